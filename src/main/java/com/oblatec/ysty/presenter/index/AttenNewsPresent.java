/*
 * Loads the news feed for the teams the user follows, 20 items per page, filtered by a tag that
 * holds a followed team's identify. The followed-team list is read from preferences file
 * "attentionInfo" under key "attentionChecked" on create and again before each request. onCreate
 * selects the first followed team, marks it checked in the grid, and makes that team's identify
 * the tag. getData stores the type it is given in tag, so loadMore and refreshData keep the last
 * filter. A refresh replaces the adapter's items and a load-more appends them. When a refresh
 * finds no news and no teams are followed, the view prompts the user to follow teams.
 * getMatchsData fetches one match separately into the matchs field.
 */
package com.oblatec.ysty.presenter.index;

import android.util.Log;
import android.view.View;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.fragment.index.IndexAttenFragment;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.DatasModel;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.Matchs;
import com.oblatec.ysty.modle.bean.Teams;
import com.oblatec.ysty.modle.bean.TypeObject;
import com.oblatec.ysty.utils.JLog;

import java.util.ArrayList;
import java.util.List;

public class AttenNewsPresent extends SuperPresenter<IndexAttenFragment> {
    /**
     * Only read and written through its getter and setter here; the fragment decides what it
     * means.
     */
    private boolean lazyFinish = false;

    public boolean isLazyFinish() {
        return lazyFinish;
    }

    public void setLazyFinish(boolean lazyFinish) {
        this.lazyFinish = lazyFinish;
    }

    int pageSize = 20;
    int pageNumber = 1;
    /**
     * The current filter: empty when no team is followed, otherwise the selected team's identify.
     */
    String tag = "";

    @Override
    public void onCreate() {
        // The stored object is cast to ArrayList of Teams, so anything else saved under that key
        // would fail here.
        teamsChecked= (ArrayList<Teams>) SPreferenceUtils.get(getView().getContext(), "attentionInfo", "attentionChecked");
        getView().getArguments();
        if (null == teamsChecked || teamsChecked.size() == 0) {
            tag = "";
        } else {
            tag = teamsChecked.get(0).identify;
            // Marks the first team as selected, and the grid redraws only that item if its adapter
            // already exists.
            teamsChecked.get(0).isChected = true;
            if (null != getView().getBbsGridAdapter()) {
                getView().getBbsGridAdapter().notifyItemChanged(0);
            }
        }
        // load is false, so this call only records tag and sends no request; the feed loads on a
        // later refresh or load-more.
        getData(true, false, tag);
    }

    public void loadMore() {
        getData(false, true, tag);
    }

    /**
     *刷新
     */
    public void refreshData() {
        getData(true,true, tag);
    }


    /**
     * 已选的关注球队列表
     */
    private ArrayList<Teams> teamsChecked = new ArrayList<>();

    public void getData(final boolean isRefresh, boolean load, String type) {
        if (load) {
            if (isRefresh) {
                pageNumber = 1;
            } else {
                pageNumber++;
            }
            // Stored so that later loadMore and refreshData calls reuse this filter.
            tag = type;
            // Read again so the no-followed-teams prompt below reflects the current selection, not
            // the one at creation.
            teamsChecked= (ArrayList<Teams>) SPreferenceUtils.get(getView().getContext(), "attentionInfo", "attentionChecked");
            Log.i(getView().getContext().getPackageName(), "getData关注、重要、全部、完赛接口---------+type：" + type + ",pageSize:" + pageSize + ",pageNumber:" + pageNumber);
            JavaCourseModel.getInstance().getAttentionNews(pageSize, pageNumber, type, new ServiceResponse<BaseSingleResult<List<TypeObject>>>() {
                @Override
                public void onNext(BaseSingleResult<List<TypeObject>> baseSingleResult) {
                        if (isRefresh) {
                            getView().getAdapter().clear();
                        }
                        if (AccountModel.getInstance().isLogin()){
                            // Logged-in users start with the prompt container hidden; it is shown
                            // again below only if a refresh finds nothing and no teams are
                            // followed.
                            getView().getmLl_contain().setVisibility(View.GONE);
                        }
                        getView().showContent();
                        getView().getmLl_attenheader().setVisibility(View.VISIBLE);
                        if (null != baseSingleResult) {
                            if (baseSingleResult.result == null) {
                                //到这里说明没找到数据
                                if (isRefresh) {
                                    //没有选择球队时提示添加关注
                                    if (teamsChecked==null||teamsChecked.size()==0){
                                        // The prompt replaces the header, so the header is hidden
                                        // while the prompt text is shown.
                                        getView().getmLl_contain().setVisibility(View.VISIBLE);
                                        getView().getmLl_attenheader().setVisibility(View.GONE);
                                        getView().getShowCount().setText("你还没有添加关注的球队哦，赶紧添加吧");
                                    }
                                    getView().showContent();
                                } else {
                                    Utils.Toast("没有更多数据");
                                }
                            } else {
                                if (null == baseSingleResult.result || baseSingleResult.result.size() == 0) {
                                    if (!isRefresh) {
                                        Utils.Toast("没有更多数据");
                                    }
                                    // An empty list turns load-more off, and it stays off until a
                                    // later response with a full page.
                                    getView().getRefreshLayout().setEnableLoadmore(false);
                                } else {
                                    // This is true exactly when the page holds fewer than 20
                                    // items, so 15 items turns load-more off, and 20 or 25 items
                                    // turn it on.
                                    if (baseSingleResult.result.size() <= 20 && baseSingleResult.result.size() != 20) {
                                        getView().getRefreshLayout().setEnableLoadmore(false);
                                    } else {
                                        getView().getRefreshLayout().setEnableLoadmore(true);
                                    }
                                    if (isRefresh) {
                                        // replaceAll swaps in the new page, and the list is
                                        // scrolled to the top.
                                        getView().getAdapter().replaceAll(baseSingleResult.result);
                                        getView().getRecyclerView().smoothScrollToPosition(0);
                                    } else {
                                        // Load-more appends the page after the existing items.
                                        getView().getAdapter().addAll(baseSingleResult.result);
                                    }
                                }
                            }
                        }
                        // finishRefresh and finishLoadmore are called on both the success and the error path.
                        getView().getRefreshLayout().finishRefresh();
                        getView().getRefreshLayout().finishLoadmore();
                }


                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Errors show the error view whatever the mode.
                    getView().showError();
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }
            });

        }
    }

    /**
     * 比赛数据
     */
    private Matchs matchs = new Matchs();

    /**
     * The request is asynchronous, so the returned value is whatever matchs held when this was
     * called. The callback only replaces the field, which a later call then returns.
     */
    public Matchs getMatchsData(int matchId, String statusCode) {
        DatasModel.getInstance().getScheduleSeasonsByBall1(matchId, statusCode, new ServiceResponse<BaseSingleResult<Matchs>>() {
            @Override
            public void onNext(BaseSingleResult<Matchs> baseSingleResult) {
                super.onNext(baseSingleResult);
                if (baseSingleResult.code == 1) {
                    // The field is replaced only on code 1, and the chat and live room ids are
                    // logged.
                    matchs = baseSingleResult.result;
                    JLog.i("===========chatRoomId:" + matchs.chatRoomId);
                    JLog.i("===========liveRoomId:" + matchs.liveRoomId);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
        return matchs;
    }

}
