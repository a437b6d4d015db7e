/*
 * Drives a basketball team ranking screen. It asks for the match stages of a competition and
 * season, sets up the fragment's stage selector, and then loads the team score table for the
 * chosen stage. getModeStage turns the server's current stage into the view's matchMode before
 * calling getData. refreshData repeats the table request with the values the view holds at that
 * moment. Team lists go to the fragment's adapter, and goneView and visibleView switch the table
 * off and on.
 */
package com.oblatec.ysty.presenter.datas;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.fragment.datas.basketball.BasketBallScoreRankingFragment;
import com.oblatec.ysty.modle.DatasModel;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.Teams;
import com.oblatec.ysty.modle.bean.data.ScheduleObject;

import java.util.List;

@RequirePresenter(BaseketBallTeamPresent.class)
public class BaseketBallTeamPresent extends SuperPresenter<BasketBallScoreRankingFragment> {
    String type;
    int competitionId = 3;
    /**
     * These starting values are replaced in onCreate by the columnId argument, which is 0 when
     * absent, and by the view's season.
     */
    String season = "2017-2018";

    @Override
    public void onCreate() {
        // A missing ballType argument reads as football.
        type = getView().getArguments().getString("ballType", "football");
        competitionId = getView().getArguments().getInt("columnId", 0);
        season = getView().season;
        getModeStage(true, false, competitionId, type, season);
    }


    public void loadMore() {


    }

    public void refreshData() {
        // Passes isRefresh as true, so the current rows are always replaced instead of extended.
        getData(true, true, getView().competitionId, getView().matchMode, getView().season, getView().dataType);
    }

    public void getData(final boolean isRefresh, boolean load, int competitionId, int matchMode, String season, int dataType) {
        if (load) {
            // Shows the refresh indicator before the request is sent. onNext finishes it on every
            // path and onError finishes it too.
            getView().getRefreshLayout().autoRefresh();
            DatasModel.getInstance().selectTeamScore(competitionId, matchMode, season, dataType, new ServiceResponse<BaseLisResult<Teams>>() {
                @Override
                public void onNext(BaseLisResult<Teams> result) {
                    super.onNext(result);
                    if (isRefresh) {
                        getView().getAdapter().clear();
                    }

                    getView().showContent();
                    if (result != null) {
                        // Only code 1 counts as success. Other codes hide the view, and a null
                        // result changes nothing before finishRefresh and finishLoadmore.
                        if (result.code==1) {
                            List<Teams> list = result.result;
                            // On a refresh a null list hides the table. Otherwise a toast reports
                            // that there is no more data and the rows stay.
                            if (list == null) {
                                if (isRefresh) {
                                    getView().goneView();
                                } else {
                                    Utils.Toast("没有更多数据");
                                }

                            } else {
                                if (list.size() == 0) {
                                    getView().goneView();
                                } else {
                                    if (isRefresh) {
                                        // A replaced table is scrolled back to its first row.
                                        getView().getAdapter().replaceAll(list);
                                        getView().getRecyclerView().smoothScrollToPosition(0);
                                    } else {
                                        getView().getAdapter().addAll(list);
                                    }
                                    getView().visibleView();
                                }
                                // Every request returns the full table without a page number, so
                                // load-more is disabled once any non-null list arrives.
                                getView().getRefreshLayout().setEnableLoadmore(false);
                            }
                        } else {
                            getView().goneView();
                        }
                    }
                    // Runs for every onNext outcome. onError hides the view and finishes the refresh.
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    getView().goneView();
                    getView().getRefreshLayout().finishRefresh();
                }
            });
        }
    }

    public void getModeStage(boolean isRefresh, boolean load, int competitionId, String type, String season) {
        if (load) {
            DatasModel.getInstance().getModeStage(competitionId, type, season, new ServiceResponse<BaseSingleResult<ScheduleObject>>() {
                @Override
                public void onNext(BaseSingleResult<ScheduleObject> result) {
                    super.onNext(result);
                    // The adapter takes the competitionId argument, whereas getData below uses the
                    // view's competitionId field.
                    getView().getAdapter().setCompetitionId(competitionId);
                    getView().showContent();
                    if (result != null) {
                        if (result.code==1) {
                            String[] timeSelect = result.result.modeStageList;
                            String sysTimeSelected = result.result.currentModeStage;

                            if (timeSelect != null && timeSelect.length != 0) {
                                int selectTime = 0;
                                if (sysTimeSelected != null ) {
                                    // Each match overwrites selectTime, so the last equal entry
                                    // wins, and no match leaves 0. Example: [季前赛, 季后赛] with
                                    // current 季后赛 gives index 1.
                                    for (int i = 0; i < timeSelect.length; i++) {
                                        if (sysTimeSelected.equals(timeSelect[i])) {
                                            selectTime = i;
                                        }
                                    }
                                } else {
                                    // A null current stage falls back to the first listed stage at
                                    // index 0.
                                    sysTimeSelected = timeSelect[0];

                                }
                                getView().initTimeSelect(timeSelect, selectTime);
                                // Regular season (常规赛) sets matchMode to 1, playoffs (季后赛) to 2
                                // and preseason (季前赛) to 0. Other names keep the previous
                                // matchMode. In the example, 季后赛 gives 2.
                                if (sysTimeSelected.equals("常规赛"))
                                    getView().matchMode = 1;
                                else if (sysTimeSelected.equals("季后赛"))
                                    getView().matchMode = 2;
                                else if (sysTimeSelected.equals("季前赛"))
                                    getView().matchMode = 0;

                                // Runs only after matchMode is set, so the first table request
                                // matches the selected stage.
                                getData(true, true, getView().competitionId, getView().matchMode, getView().season,getView().dataType);
                                getView().showContent();
                            } else {
                                // No stages means no selector and no table request; only the empty
                                // state is shown.
                                getView().showEmpty();
                            }
                        } else {
                            getView().showError();
                        }
                    } else {
                        // A null response shows the error state, as a non-1 code does.
                        getView().showError();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    getView().showError();
                }
            });
        }
    }


}
