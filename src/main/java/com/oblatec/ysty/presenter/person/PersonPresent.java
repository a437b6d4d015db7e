/*
 * Loads a paged news list for the current tab into the fragment's adapter and gives a
 * TitleItemDecoration the same items. loadMore and refreshData pass the tabId and lazyFinish
 * fields to getData. getData reads the ball-type preference but sends nothing unless lazyFinish is
 * true; a refresh resets pageNumber to 1 and a load-more raises it. Each response first clears the
 * adapter on refresh, hides mLl_contain and finishes both refresh-layout states, then replaces or
 * appends the items.
 */
package com.oblatec.ysty.presenter.person;

import android.util.Log;
import android.view.View;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.core.utils.sp.SharedPreferencesUtils;
import com.oblatec.ysty.fragment.person.PersonFragment;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.modle.bean.Teams;
import com.oblatec.ysty.utils.decoration.TitleItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PersonPresent extends SuperPresenter<PersonFragment> {
    /**
     * Sent as the type id of every request getData makes.
     */
    int typeId = 2;


    int pageSize = 20;
    int pageNumber = 1;

    /**
     * Gates loading: loadMore and refreshData both pass it as shouldLoad, so no request goes out
     * until setLazyFinish(true) has been called.
     */
    private boolean lazyFinish = false;

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    /**
     * Tab sent with each request; set through setTabId and read by loadMore and refreshData at
     * call time.
     */
    int tabId = 1;
    /**
     * Replaced on each loading call by the list stored under "attentionInfo"/"attentionChecked".
     * It decides whether mLl_contain shows when the response has no list.
     */
    private ArrayList<Teams> teamsChecked = new ArrayList<Teams>();
    /**
     * Created on the first refresh that returns items and reused after that; a load-more before it
     * exists updates only the adapter.
     */
    TitleItemDecoration titleItemDecoration = null;

    public boolean isLazyFinish() {
        return lazyFinish;
    }

    public void setLazyFinish(boolean lazyFinish) {
        this.lazyFinish = lazyFinish;
    }

    @Override
    public void onCreate() {
    }

    public void loadMore() {
        getData(false, false, tabId, lazyFinish);
    }

    public void refreshData() {
        // loadMore and refreshData both pass false as isFirstRes, so the decoration is attached to
        // the RecyclerView only when getData is called directly with true.
        getData(false, true, tabId, lazyFinish);
    }


    public void getData(final boolean isFirstRes, final boolean isRefresh, int tabId, boolean shouldLoad) {

        int ballType = 0;
        int Type = 0;
        ballType = SharedPreferencesUtils.getInt(getView().getContext(), "index_balltype_pref", "index_balltype_id", 0);
        // 根据首页球类设置换算展示类型
        switch (ballType) {
            case 0:
                Type = 4;
                break;
            case 1:
                Type = 3;
                break;
            case 3:
                Type = 3;
                break;
            case 2:
                Type = 2;
                break;
            default:
                Type = ballType;
                break;
        }
        if (shouldLoad) {
            if (isRefresh) {
                pageNumber = 1;
            } else {
                pageNumber++;
            }
            teamsChecked = (ArrayList<Teams>) SPreferenceUtils.get(getView().getContext(), "attentionInfo", "attentionChecked");
            Log.i(getView().getContext().getPackageName(), "getData关注、重要、全部、完赛接口---------+typeId：" + Type + ",tabId:" + tabId + ",pageSize:" + pageSize + ",pageNumber:" + pageNumber);
            // Page size 20 and the device IMEI go along with typeId, tabId and pageNumber. The
            // tabId here is the parameter, which shadows the field.
            JavaCourseModel.getInstance().getNewsByTypTabTagToGroup(typeId, tabId, Utils.getDeviceIMEI(getView().getContext()), pageSize, pageNumber, new ServiceResponse<BaseSingleResult<List<News>>>() {
                @Override
                public void onNext(final BaseSingleResult<List<News>> result) {
                    // The adapter is cleared on refresh before the result is checked, so a refresh
                    // whose response is null or has no items leaves the list empty.
                    if (isRefresh) {
                        getView().getAdapter().clear();
                    }
                    getView().getmLl_contain().setVisibility(View.GONE);
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishRefreshLoadMore();
                    getView().showContent();
                    if (result != null) {
                        if (result.result == null) {
                            // With no list in the response, mLl_contain is shown only when no
                            // checked teams are stored; otherwise it stays hidden.
                            if (teamsChecked != null && teamsChecked.size() != 0) {
                                getView().getmLl_contain().setVisibility(View.GONE);
                            } else {
                                getView().getmLl_contain().setVisibility(View.VISIBLE);
                            }
                            getView().showContent();
                        } else {
                            getView().showContent();
                            if (result.result != null) {
                                if (result.result.size() == 0) {
                                    getView().showContent();
                                } else {
                                    if (isRefresh) {
                                        getView().showContent();
                                        if (titleItemDecoration != null) {

                                            // On every refresh the decoration gets the same list
                                            // as the adapter, and load-more appends to both, so
                                            // the two stay in step.
                                            titleItemDecoration.replaceAll(result.result);
                                        } else {
                                            titleItemDecoration = new TitleItemDecoration(getView().getContext(), result.result);
                                        }


                                        getView().getAdapter().replaceAll(result.result);

                                        if (isFirstRes) {
                                            getView().getRecyclerView().addItemDecoration(titleItemDecoration);
                                        }
                                    } else {
                                        getView().showContent();
                                        if (titleItemDecoration != null) {
                                            titleItemDecoration.addAll(result.result);
                                        }

                                        getView().getAdapter().addAll(result.result);
                                    }
                                }

                            } else {
                                getView().showContent();
                            }
                        }
                    } else {
                        getView().showError();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    getView().showError();
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishRefreshLoadMore();
                }
            });
        }
    }

}
