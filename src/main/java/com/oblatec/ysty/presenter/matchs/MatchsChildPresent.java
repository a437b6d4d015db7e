/*
 * Pages a match list in both directions from page 0. Pull-refresh lowers pageReFreshNumber to
 * request earlier pages and inserts them at the top, while load-more raises pageLoadNumber and
 * appends. btnRefreshData resets all counters to 0 and is the only path that clears the adapter.
 * Each refresh path reads the competition id and ball type from the arguments again. Inserted rows
 * are marked from stored alarm preferences, and the list is scrolled to the current day's match or
 * kept on the row that was on top before.
 */
package com.oblatec.ysty.presenter.matchs;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.sp.SharedPreferencesUtils;
import com.oblatec.core.utils.time.DateUtils;
import com.oblatec.ysty.fragment.match.MatchsChildFragment;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.Matchs;
import com.oblatec.ysty.utils.JLog;

import java.util.List;

public class MatchsChildPresent extends SuperPresenter<MatchsChildFragment> {
    /**
     * This counter is reset only by btnRefreshData and lowered by an empty load-more page.
     * pageLoadNumber is set from it after an empty refresh page.
     */
    int pageNumber = 0;
    Integer competitionId;
    String type;
    /**
     * Holds the refresh offset, which runs at 0 or below. Example: two pulls from 0 request pages
     * -1 and then -2.
     */
    int pageReFreshNumber = 0;
    int pageLoadNumber = 0;

    @Override
    public void onCreate() {
        competitionId = getView().getArguments().getInt("columnId", 0);
        type = getView().getArguments().getString("ballType", "basketball");
    }

    /**
     * The first load-more after a reset asks for page 1.
     */
    public void loadMore() {
        pageLoadNumber++;
        getData(pageLoadNumber, false, true, competitionId, type,false);

    }


    public void refreshData() {
        competitionId = getView().getArguments().getInt("columnId", 0);
        type = getView().getArguments().getString("ballType", "basketball");
        pageReFreshNumber--;
        getData(pageReFreshNumber, true, true, competitionId, type,false);
    }

    /**
     * Passes firstRefresh as true. In the response handler this clears the adapter, and it also
     * sets off the automatic retry of an earlier page if page 0 comes back empty.
     */
    public void btnRefreshData(){
        JLog.i("----------刷新按钮加载数据----------");
        competitionId = getView().getArguments().getInt("columnId", 0);
        type = getView().getArguments().getString("ballType", "basketball");
        pageNumber=0;
        pageLoadNumber=0;
        pageReFreshNumber=0;
        getData(pageNumber, true, true, competitionId, type,true);
    }

    /**
     * Nothing is requested when load is false. pageNumber is final so the callback can read it,
     * and it hides the field of the same name.
     */
    public void getData(final int pageNumber, final boolean isRefresh, boolean load, Integer competitionId, String type,final boolean firstRefresh) {

        if (load) {
            JavaCourseModel.getInstance().getScoreMatchs(competitionId, type, pageNumber, new ServiceResponse<BaseListResult<Matchs>>() {
                @Override
                public void onNext(BaseListResult<Matchs> matchsBaseListResult) {
                    if (isRefresh&&firstRefresh) {
                        getView().getAdapter().clear();
                    }
                    if (matchsBaseListResult != null) {
                        getView().showContent();
                        // A null result shows the error state on a refresh and the empty state on
                        // load-more.
                        if (matchsBaseListResult.result == null&&isRefresh) {
                            getView().showError();

                        } else if (matchsBaseListResult.result == null) {
                            getView().showEmpty();

                        } else {
                            if (isRefresh) {
                                    // gainNewMatchs changes the response list in place and returns
                                    // it.
                                    List<Matchs> addList = matchsBaseListResult.result.list == null ? null : gainNewMatchs(matchsBaseListResult.result.list);//判断是否存在本地闹钟，如果存在闹钟则选中
                                if (addList != null && addList.size() > 0) {
                                    // currentTime and each match date are formatted as yyyy-MM-dd,
                                    // and a null date counts as the device's current time.
                                    // Example: dates for days 5, 6 and 6 with currentTime on day 6
                                    // scroll to index 1.
                                    String currentTime = DateUtils.formatData(matchsBaseListResult.result.currentTime, "yyyy-MM-dd");
                                    getView().getAdapter().addAll(0, addList);
                                    for (int i = 0; i < addList.size(); i++) {
                                        String matchTime = DateUtils.formatData(addList.get(i).date == null ? System.currentTimeMillis() : addList.get(i).date, "yyyy-MM-dd");
                                        if (matchTime.equals(currentTime)) {
                                            getView().getRecyclerView().scrollToPosition(i);
                                            break;
                                        }
                                    }
                                    // When the requested page is below 0, this second scroll
                                    // replaces the first one and keeps the previously visible top
                                    // row in view.
                                    if (pageNumber != 0) {
                                        getView().getRecyclerView().scrollToPosition(addList.size());
                                    }
                                } else {
                                    //新数据为空数据
                                    if (matchsBaseListResult.code==1){
                                        if (!firstRefresh){
                                            // 下拉到的更早一页也是空的：前面没有比赛了，不再往下请求；
                                            // 页码退回，下次下拉仍请求这一页（同加载更多的空页）
                                            pageReFreshNumber++;
                                        }else {
                                            // refreshData lowers pageReFreshNumber to -1 and
                                            // starts that request. The two lines that follow then
                                            // set both counters back to this call's page (0), so
                                            // the next pull asks for -1 again. The automatic
                                            // request is handled as a non-first refresh.
                                            refreshData();
                                            MatchsChildPresent.this.pageReFreshNumber=pageNumber;
                                            MatchsChildPresent.this.pageLoadNumber=pageNumber;
                                        }
                                        MatchsChildPresent.this.pageLoadNumber=MatchsChildPresent.this.pageNumber;

                                    }else {
                                        getView().showError();
                                    }


                                }

                            } else {
                                List<Matchs> addList = matchsBaseListResult.result.list;
                                if (addList != null&&addList.size()>0) {
                                    getView().getAdapter().addAll(addList);
                                } else {
                                    ToastUtils.show(getView().getContext(), "暂无更多数据！");
                                    // Rolls back the counter so the next load-more asks for the
                                    // same page again. Example: an empty page 3 sets it back to 2.
                                    pageLoadNumber=pageLoadNumber-1;
                                    MatchsChildPresent.this.pageNumber=MatchsChildPresent.this.pageNumber-1;
                                }

                            }
                        }


                    } else {
                        getView().showError();
                    }

                    // Finishing both indicators covers both pull-refresh and load-more.
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }


                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    getView().showError();
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }
            });
        }
    }

    /**
     * 标记已设置本地闹钟的比赛
     */

    public List<Matchs> gainNewMatchs(List<Matchs> matchsList) {
        // Looks up a boolean in "list_alarm_clock" for each match, under the key gameId + "yys",
        // defaulting to false. The flag is set when that value is true and is never cleared. The
        // cast requires the stored value to be a Boolean.
        for (int i = 0; i < matchsList.size(); i++) {
            if ((Boolean) SharedPreferencesUtils.getParam(getView().getContext(), "list_alarm_clock", matchsList.get(i).gameId + "yys", false)) {
                matchsList.get(i).isSetClock = true;
            }
        }
        return matchsList;
    }

}
