/*
 * Drives a basketball player statistics screen. It first looks up the match stages a competition
 * and season offer, fills the fragment's stage selector, and then loads the player score table for
 * the selected stage. getModeStage maps the selected stage onto the view's matchMode and then
 * calls getData. refreshData later repeats getData with the competition, mode, season and data
 * type the view currently holds. goneView and visibleView switch the table off and on as results
 * arrive.
 */
package com.oblatec.ysty.presenter.datas;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.fragment.datas.basketball.BasketBallScorePlayerFragment;
import com.oblatec.ysty.modle.DatasModel;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.data.ScheduleObject;
import com.oblatec.ysty.modle.bean.data.TeamPlayer;

import java.util.List;

public class BaseketBallPlayerPresent extends SuperPresenter<BasketBallScorePlayerFragment> {
    String type;
    int competitionId = 3;
    /**
     * Both defaults are overwritten in onCreate: competitionId by the columnId argument, which is
     * 0 if absent, and season by the view's own season.
     */
    String season = "2017-2018";

    @Override
    public void onCreate() {
        // ballType falls back to football when the argument is absent.
        type = getView().getArguments().getString("ballType", "football");
        competitionId = getView().getArguments().getInt("columnId", 0);
        season = getView().season;
        getModeStage(true, false, competitionId, type, season);
    }


    public void loadMore() {


    }

    public void refreshData() {
        // Always runs as a refresh, so the table is replaced and scrolled to the top rather than
        // appended to.
        getData(true, true, getView().competitionId, getView().matchMode, getView().season, getView().dataType);
    }

    public void getData(final boolean isRefresh, boolean load, int competitionId, int matchMode, String season, int dataType) {
        if (load) {
            // Starts the refresh indicator before the request is sent; both callbacks finish it.
            getView().getRefreshLayout().autoRefresh();
            DatasModel.getInstance().selectPlayerScore(competitionId, matchMode, season, dataType, new ServiceResponse<BaseLisResult<TeamPlayer>>() {
                @Override
                public void onNext(BaseLisResult<TeamPlayer> result) {
                    super.onNext(result);
                    if (isRefresh) {
                        getView().getAdapter().clear();
                    }

                    getView().showContent();
                    if (result != null) {
                        // Only code 1 is handled as success. Any other code hides the view, and a
                        // null result skips straight to finishRefresh and finishLoadmore.
                        if (result.code==1) {
                            List<TeamPlayer> list = result.result;
                            // A null list hides the table on a refresh. On a non-refresh call it
                            // only shows a toast saying there is no more data.
                            if ( list== null) {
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
                                        // Scrolling to position 0 makes the replaced table show
                                        // from its first row.
                                        getView().getAdapter().replaceAll(list);
                                        getView().getRecyclerView().smoothScrollToPosition(0);
                                    } else {
                                        getView().getAdapter().addAll(list);
                                    }
                                    getView().visibleView();
                                }
                                // No page number is sent with the request, so load-more is turned
                                // off after any non-null list.
                                getView().getRefreshLayout().setEnableLoadmore(false);
                            }
                        } else {
                            getView().goneView();
                        }
                    }
                    // Reached for every onNext outcome. onError hides the view and makes the
                    // same calls.
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    getView().goneView();
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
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
                    // The adapter receives the competitionId passed in here, while the getData
                    // call below reads the view's competitionId field.
                    getView().getAdapter().setCompetitionId(competitionId);
                    getView().showContent();
                    if (result != null) {
                        if (result.code==1) {
                            String[] timeSelect = result.result.modeStageList;
                            String sysTimeSelected = result.result.currentModeStage;

                            if (timeSelect != null && timeSelect.length != 0) {
                                int selectTime = 0;
                                if (sysTimeSelected != null ) {
                                    // Finds the index of the server's current stage. The loop
                                    // keeps the last match, and the index stays 0 when nothing
                                    // matches. Example: stages [季前赛, 常规赛, 季后赛] with current 常规赛
                                    // give index 1.
                                    for (int i = 0; i < timeSelect.length; i++) {
                                        if (sysTimeSelected.equals(timeSelect[i])) {
                                            selectTime = i;
                                        }
                                    }
                                } else {
                                    // With no current stage, the first entry drives both the
                                    // selector (index 0) and the mode mapping below.
                                    sysTimeSelected = timeSelect[0];

                                }
                                getView().initTimeSelect(timeSelect, selectTime);
                                // Regular season (常规赛) maps to 1, playoffs (季后赛) to 2 and
                                // preseason (季前赛) to 0. Any other name leaves matchMode as it was.
                                // In the example above, 常规赛 sets matchMode to 1.
                                if (sysTimeSelected.equals("常规赛"))
                                    getView().matchMode = 1;
                                else if (sysTimeSelected.equals("季后赛"))
                                    getView().matchMode = 2;
                                else if (sysTimeSelected.equals("季前赛"))
                                    getView().matchMode = 0;

                                // The table is requested only after the selector and matchMode are
                                // set, so the first load uses the stage chosen here.
                                getData(true, true, getView().competitionId, getView().matchMode, getView().season, getView().dataType);
                                getView().showContent();
                            } else {
                                // An empty or null stage list shows the empty state and sends no
                                // table request.
                                getView().showEmpty();
                            }
                        } else {
                            getView().showError();
                        }
                    } else {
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
