/*
 * Loads a football competition's schedule into FootBallScheduleFragment in two steps. getModeStage
 * fetches the list of stages and the current stage, passes them to the fragment's time selector,
 * then calls getSchedules for the chosen stage, which fills the fragment's adapter. onCreate reads
 * the competition id and ball type from the fragment arguments and pushes them to the fragment
 * before any request. Both callbacks set the same id and type on the adapter, and each of the
 * three show methods leaves exactly one of the content, empty and error views visible.
 */
package com.oblatec.ysty.presenter.datas;

import android.util.Log;
import android.view.View;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.fragment.datas.football.FootBallScheduleFragment;
import com.oblatec.ysty.modle.DatasModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.data.Schedule;
import com.oblatec.ysty.modle.bean.data.ScheduleObject;

import java.util.List;

public class FootBallSchedulePresent extends SuperPresenter<FootBallScheduleFragment> {
    /**
     * Replaced in onCreate by the columnId argument, which falls back to 0 when that argument is
     * absent.
     */
    int competitionId = 658;
    /**
     * Never reassigned here; onCreate passes this fixed season to getModeStage, which forwards it
     * to getSchedules.
     */
    String season = "2017-2018";
    String type;

    @Override
    public void onCreate() {
        // Defaults to football when the fragment was given no ballType argument.
        type = getView().getArguments().getString("ballType", "football");
        competitionId = getView().getArguments().getInt("columnId", 0);
        getView().setCompetitionId(competitionId);
        getView().setType(type);
        // With load false, getModeStage returns without a request, so this call fetches nothing;
        // data is fetched only when getModeStage is called with load true.
        getModeStage(true, false, competitionId, type, season);
    }

    /**
     * Requests the stages only when load is true; a successful answer with a non-empty stage list
     * always starts a refreshing getSchedules call for one stage.
     */
    public void getModeStage(final boolean isRefresh, final boolean load, final int competitionId, final String type, final String season) {
        if (load) {
            DatasModel.getInstance().getModeStage(competitionId, type, season, new ServiceResponse<BaseSingleResult<ScheduleObject>>() {
                @Override
                public void onNext(BaseSingleResult<ScheduleObject> baseSingleResult) {
                    super.onNext(baseSingleResult);

                    // The adapter gets the id and type before any branch, so they are set even
                    // when the answer is an error.
                    getView().getAdapter().setCompetitionId(competitionId);
                    getView().getAdapter().setType(type);
                    getView().showContent();
                    // A null result or a code other than 1 shows the presenter's error page.
                    if (baseSingleResult != null) {
                        if (baseSingleResult.code == 1) {
                            String[] modeStageList = baseSingleResult.result.modeStageList;
                            String currentModeStage = baseSingleResult.result.currentModeStage;
                            int initIndex = 0;
                            if (modeStageList == null || modeStageList.length == 0) {
                                showEmpty();
                                return;
                            }
                            if (currentModeStage != null) {
                                // The loop has no break, so with duplicate entries the last match
                                // wins: stages [A, B, A] with current A give initIndex 2. A
                                // current stage missing from the list keeps initIndex 0 while the
                                // server's stage is still the one loaded.
                                for (int i = 0; i < modeStageList.length; i++) {
                                    if (currentModeStage.equals(modeStageList[i])) {
                                        initIndex = i;
                                    }
                                }
                            } else {
                                // Without a current stage, the first stage is both selected and
                                // loaded, matching initIndex 0.
                                currentModeStage = modeStageList[0];
                            }
                            getView().initTimeSelect(modeStageList, initIndex);
                            // Refresh true makes getSchedules clear the adapter before the new
                            // stage's rows are set.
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
                    // Uses the fragment's own showError rather than this presenter's view toggle.
                    getView().showError();
                }
            });
        }
    }

    /**
     * Returns without a request when load is false. A reply is sorted into a non-1 code, a missing
     * result, a missing or empty list, or rows; paging is turned off in every branch where the
     * code is 1, and both refresh indicators are finished after any reply.
     */
    public void getSchedules(final boolean isRefresh, final boolean load, final int competitionId, String type, String season, String modeState) {
        if (load) {
            Log.d(getView().getContext().getPackageName(), "FootBallScheduleFragment getSchedules() competitionId:" + competitionId + ",type:" + type + ",season:" + season + ",modeStage:" + modeState);
            DatasModel.getInstance().getSchedulesByQuerys(competitionId, type, season, modeState, new ServiceResponse<BaseSingleResult<ScheduleObject>>() {
                @Override
                public void onNext(BaseSingleResult<ScheduleObject> dataScheduleRet) {
                    super.onNext(dataScheduleRet);
                    if (isRefresh) {

                        // Clearing on refresh means replaceAll and the empty branches below start
                        // from an empty adapter.
                        getView().getAdapter().clear();
                    }
                    getView().getAdapter().setCompetitionId(competitionId);
                    getView().getAdapter().setType(type);
                    getView().showContent();
                    // Content is shown first and only the empty branches switch away from it, so a
                    // null reply leaves content visible with the rows unchanged.
                    showContent();
                    if (dataScheduleRet != null) {
                        if (dataScheduleRet.code != 1) {
                            // On refresh a failed code shows the fragment's empty page; on a
                            // paging load the rows are kept and a toast is shown instead.
                            if (isRefresh) {

                                getView().showEmpty();
                            } else {
                                Utils.Toast("没有更多数据");
                            }
                        } else if (dataScheduleRet.result == null) {
                            if (isRefresh) {
                                getView().showEmpty();

                            } else {
                                Utils.Toast("没有任何数据");
                            }
                            // A missing result ends paging, whether or not this was a refresh.
                            getView().getRefreshLayout().setEnableLoadmore(false);

                        } else {
                            List<Schedule> schedules = dataScheduleRet.result.scheduleList;
                            if (schedules == null) {
                                // Null and empty lists both show this presenter's empty page;
                                // paging is disabled for both by the call after these branches.
                                showEmpty();
                                getView().getRefreshLayout().setEnableLoadmore(false);
                            } else if (schedules.size() == 0) {
                                showEmpty();
                            } else {
                                showContent();
                                // Replaces the adapter's rows with this page, so a paging load
                                // also shows only the latest rows.
                                getView().getAdapter().replaceAll(schedules);
                            }
                            getView().getRefreshLayout().setEnableLoadmore(false);
                        }
                    }
                    // Runs for every reply, including a null one, so both indicators are stopped
                    // after any answer.
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A failure stops both indicators too and leaves the rows as they were.
                    getView().showError();
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }
            });
        }
    }

    /**
     * Each of these three toggles makes exactly one of the content, empty and error views visible;
     * the callbacks also call the fragment's own show methods alongside them.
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
