/*
 * Loads a team's schedule for one competition and shows it in TeamInfoScheduleFragment's adapter.
 * onCreate reads the team, ball type and competition from the fragment arguments, plus a saved
 * season for basketball, into fields that refreshData later passes to getData. getData asks
 * DatasModel for the schedules, and its callback drives the fragment's content, empty and error
 * states and stops the refresh layout's refresh and load-more spinners. Non-empty results replace
 * the whole list and switch load-more off, so the schedule is shown as a single page.
 */
package com.oblatec.ysty.presenter.datas.detail;

import android.util.Log;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.fragment.datas.detail.TeamInfoScheduleFragment;
import com.oblatec.ysty.modle.DatasModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.data.Schedule;

import java.util.List;

public class TeamInfoSchedulePresent extends SuperPresenter<TeamInfoScheduleFragment> {
    private int mPage = 0;// 页数

    Integer teamId, competitionId;
    String type, season;

    @Override
    public void onCreate() {
        teamId = getView().getArguments().getInt("teamId", 0);
        type = getView().getArguments().getString("ballType", "football");
        competitionId = getView().getArguments().getInt("columnId", 0);
        // season stays null for any ball type other than basketball and is sent to the request as
        // null.
        if (type.equals("basketball")) {
            // Both the preference key and its fallback carry competitionId, so each competition
            // keeps its own stored season; when nothing is stored, the fallback string itself
            // becomes the season.
            season= (String) SPreferenceUtils.get(getView().getContext(),"basketball_season_pref"+competitionId,"basketball_season_value"+competitionId);
        }
        // With shouldLoad false this call sends no request; the first load happens through
        // refreshData.
        getData(true, false, competitionId, teamId, type, season);
    }

    public void refreshData() {
        getData(true, true, competitionId, teamId, type, season);
    }

    public void getData(final boolean isRefresh, boolean shouldLoad, Integer competitionId, int teamId, String type, String season) {
        if (shouldLoad) {
            if (isRefresh) {
                mPage = 0;
            } else {
                mPage++;
            }
            Log.e("TeamInfoSchedulePresent","teamId"+teamId+"ballType:"+type+",competitionId:"+competitionId);
            DatasModel.getInstance().getBallTeamSchedules(competitionId, teamId, type, season, new ServiceResponse<BaseSingleResult<List<Schedule>>>() {
                @Override
                public void onNext(BaseSingleResult<List<Schedule>> result) {
                    super.onNext(result);
                    // On refresh the old rows are cleared before the result is checked, so a
                    // failed refresh leaves the adapter empty behind the error view.
                    if (isRefresh) {
                        getView().getAdapter().clear();
                    }

                    // showContent runs first and is followed by showError or showEmpty when the
                    // result is unusable.
                    getView().showContent();
                    if (result == null) {
                        getView().showError();
                    } else if (result.code == 1) {
                        List<Schedule> schedules = result.result;
                        if (schedules != null && schedules.size() != 0) {
                            getView().getAdapter().replaceAll(schedules);
                            // No page number is sent with the request, so load-more is turned off
                            // once rows are shown.
                            getView().getRefreshLayout().setEnableLoadmore(false);
                        } else {
                            if (isRefresh) {
                                getView().showEmpty();
                            } else {
                                Utils.Toast("没有更多数据");
                            }
                        }
                    } else {
                        getView().showError();
                    }
                    // Both spinners are stopped whichever branch ran, since one callback serves
                    // both refresh and load-more.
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
}
