/*
 * Loads a basketball competition's schedule into NBAScheduleFragment. getModeStage fetches the
 * stages and the current stage, fills the fragment's time selector, then calls getSchedules for
 * that stage. onCreate copies the competition id and ball type from the fragment arguments into
 * the fragment. getSchedules inserts the rows at the front of the adapter and scrolls the list to
 * the first game dated today, and each of the three show methods leaves exactly one of the
 * content, empty and error views visible.
 */
package com.oblatec.ysty.presenter.datas;

import android.view.View;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.Utils;
import com.oblatec.core.utils.time.DateUtils;
import com.oblatec.ysty.fragment.datas.basketball.NBAScheduleFragment;
import com.oblatec.ysty.modle.DatasModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.data.Schedule;
import com.oblatec.ysty.modle.bean.data.ScheduleObject;

import java.util.List;

public class NBASchedulePresent extends SuperPresenter<NBAScheduleFragment> {
    /**
     * Overwritten in onCreate by the columnId argument, which defaults to 0.
     */
    private int competitionId = 3;
    /**
     * Not reassigned here; onCreate hands this fixed season to getModeStage.
     */
    private String season = "2017-2018";
    private String type;

    @Override
    public void onCreate() {
        // A missing ballType argument yields football.
        type = getView().getArguments().getString("ballType", "football");
        competitionId = getView().getArguments().getInt("columnId", 0);
        getView().setCompetitionId(competitionId);
        getView().setType(type);
        // With load false, getModeStage returns without a request; loading happens only when it is
        // called with load true.
        getModeStage(true, false, competitionId, type, season);
    }

    /**
     * Asks for stages only when load is true; on success it chooses a starting stage and starts a
     * refreshing schedule load for it.
     */
    public void getModeStage(final boolean isRefresh, final boolean load, final int competitionId, String type, String season) {
        if (load) {
            DatasModel.getInstance().getModeStage(competitionId, type, season, new ServiceResponse<BaseSingleResult<ScheduleObject>>() {
                @Override
                public void onNext(BaseSingleResult<ScheduleObject> baseSingleResult) {
                    super.onNext(baseSingleResult);
                    // Set before any branch, so the adapter has the id and type even when the
                    // reply is an error.
                    getView().getAdapter().setCompetitionId(competitionId);
                    getView().getAdapter().setType(type);
                    getView().showContent();
                    // A null result or a code other than 1 shows the error page.
                    if (baseSingleResult != null) {
                        if (baseSingleResult.code == 1) {
                            String[] modeStageList = baseSingleResult.result.modeStageList;
                            String currentModeStage = baseSingleResult.result.currentModeStage;
                            int initIndex = 0;
                            // A missing or empty stage list shows the empty page and stops before
                            // the selector is filled or any schedule request is made.
                            if (modeStageList == null || modeStageList.length == 0) {
                                showEmpty();
                                return;
                            }
                            if (currentModeStage != null) {
                                // The loop does not break, so the last equal entry wins: stages
                                // [X, Y, X] with current X give index 2. A current stage that is
                                // not in the list keeps index 0 but is still the stage loaded.
                                for (int i = 0; i < modeStageList.length; i++) {
                                    if (currentModeStage.equals(modeStageList[i])) {
                                        initIndex = i;
                                    }
                                }
                            } else {
                                // With no current stage, the first stage is used, matching index
                                // 0.
                                currentModeStage = modeStageList[0];
                            }
                            getView().initTimeSelect(modeStageList, initIndex);
                            getSchedules(true, true, competitionId, type, season, currentModeStage);
                            showContent();
                        } else {
                            showError();
                        }
                    } else {
                        showError();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Uses the fragment's showError here rather than this presenter's toggle.
                    getView().showError();
                }
            });
        }
    }

    /**
     * Does nothing unless load is true. A reply is split into a non-1 code, a null result, a null
     * or empty list, or rows; paging is disabled in each branch with code 1, and both refresh
     * indicators are finished after any reply.
     */
    public void getSchedules(final boolean isRefresh, final boolean load, final int competitionId, String type, String season, String modeState) {
        if (load) {
            DatasModel.getInstance().getSchedulesByQuerys(competitionId, type, season, modeState, new ServiceResponse<BaseSingleResult<ScheduleObject>>() {
                @Override
                public void onNext(BaseSingleResult<ScheduleObject> baseSingleResult) {
                    super.onNext(baseSingleResult);
                    if (isRefresh) {
                        // Clearing on refresh makes the later insert at index 0 act as a full
                        // replacement; on a paging load the new rows go in front of the old ones.
                        getView().getAdapter().clear();
                    }
                    getView().getAdapter().setCompetitionId(competitionId);
                    getView().getAdapter().setType(type);
                    getView().showContent();
                    // Content is shown up front and only the empty branches hide it, so a null
                    // reply leaves the current rows visible.
                    showContent();
                    if (baseSingleResult != null) {
                        if (baseSingleResult.code != 1) {
                            // On refresh a failed code shows the empty page; on a paging load the
                            // rows stay and a toast is shown.
                            if (isRefresh) {
                                getView().showEmpty();
                            } else {
                                Utils.Toast("没有更多数据");
                            }
                        } else if (baseSingleResult.result == null) {
                            // A null result shows the empty page only on refresh; a paging load
                            // just turns paging off, with no message.
                            if (isRefresh) getView().showEmpty();
                            getView().getRefreshLayout().setEnableLoadmore(false);

                        } else {
                            List<Schedule> schedules = baseSingleResult.result.scheduleList;
                            if (schedules == null) {
                                // Null and empty lists both show this presenter's empty page; the
                                // call after these branches disables paging for both.
                                showEmpty();
                                getView().getRefreshLayout().setEnableLoadmore(false);
                            } else if (schedules.size() == 0) {
                                showEmpty();
                            } else {
                                showContent();
                                // Inserting at index 0 makes each schedule's index in the list
                                // equal its adapter position, which the scroll below relies on.
                                getView().getAdapter().addAll(0, schedules);
                                // 显示当天的数据条目
                                String current = DateUtils.formatData(System.currentTimeMillis(), "yyyy-MM-dd");
                                // Dates are compared as yyyy-MM-dd strings, so only the day
                                // counts; the break makes the first match win.
                                for (int i = 0; i < schedules.size(); i++) {
                                    // A schedule without a date is formatted from the current
                                    // time, so it counts as today: with rows dated yesterday, null
                                    // and today, the list scrolls to the null row at index 1.
                                    String compare = DateUtils.formatData(schedules.get(i).date == null ? System.currentTimeMillis() : schedules.get(i).date, "yyyy-MM-dd");
                                    if (compare.equals(current)) {
                                        getView().getRecyclerView().scrollToPosition(i);
                                        break;
                                    }
                                }
                            }
                            // Runs for null, empty and full lists alike, so no paging follows a
                            // successful reply.
                            getView().getRefreshLayout().setEnableLoadmore(false);
                        }
                    }
                    // Both indicators are stopped after every reply, null ones included.
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A failure stops both indicators as well and leaves the rows in place.
                    getView().showError();
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }
            });
        }
    }

    /**
     * Each of these three toggles leaves exactly one of the content, empty and error views
     * visible.
     */
    public void showContent() {
        getView().getmContentView().setVisibility(View.VISIBLE);
        getView().getEmptyPage().setVisibility(View.GONE);
        getView().getLlErrorPage().setVisibility(View.GONE);
    }

    public void showError() {
        getView().getmContentView().setVisibility(View.GONE);
        getView().getEmptyPage().setVisibility(View.GONE);
        getView().getLlErrorPage().setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        getView().getmContentView().setVisibility(View.GONE);
        getView().getEmptyPage().setVisibility(View.VISIBLE);
        getView().getLlErrorPage().setVisibility(View.GONE);
    }
}
