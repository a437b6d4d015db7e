/*
 * Loads a paged list of videos for either a team or a player and shows it in
 * BasketballUserVideosFragment. onCreate decides from the fragment arguments which id is sent and
 * sets the other to -1; refreshData and loadMore then call getData, which moves pageNumber and
 * asks JavaCourseModel for that page. The callback replaces the adapter contents on refresh or
 * appends on load-more, enables load-more only after a full page of 20, and stops the refresh
 * layout's spinners.
 */
package com.oblatec.ysty.presenter.datas.detail;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.fragment.datas.detail.BasketballUserVideosFragment;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.TeamVedio;
import com.oblatec.ysty.utils.JLog;

/**
 * 球队或球员视频列表
 */
public class TeamOrVedioPresent extends SuperPresenter<BasketballUserVideosFragment> {

    int pageSize = 20;
    /**
     * Pages count from 1; getData resets it to 1 on refresh and adds one before each load-more
     * request.
     */
    int pageNumber = 1;

    Integer player;
    Integer competitionId;
    Integer teamId;
    /**
     * 1是team 否则是 player
     */
    private int TeamOrPlayer = 1;

    @Override
    public void onCreate() {
        competitionId = getView().getArguments().getInt("columnId", 0);

        // getInt without a default gives 0 when the key is absent, which selects the player
        // branch.
        TeamOrPlayer = getView().getArguments().getInt("team_or_player");
        if (TeamOrPlayer == 1) {
            player = -1;
            teamId = getView().getArguments().getInt("teamId", 0);
        } else {
            teamId = -1;
            player = getView().getArguments().getInt("playerId", 0);
        }
        // isRefresh true resets to page 1, and this call does send the first request.
        getData(true, false);
    }

    public void loadMore() {
        getData(false, true);
    }

    public void refreshData() {
        getData(true, true);
    }

    public void getData(final boolean isRefresh, boolean shouldLoad) {
        if (isRefresh) {
            pageNumber = 1;
        } else {
            pageNumber++;
        }
        JLog.i("player--->" + player);
        JLog.i("teamId--->" + teamId);
        JLog.i("competitionId--->" + competitionId);
        JavaCourseModel.getInstance().getTeamOrPlayerVideoList(pageNumber, player, teamId, competitionId, new ServiceResponse<BaseLisResult<TeamVedio>>() {
            @Override
            public void onNext(BaseLisResult<TeamVedio> result) {
                if (isRefresh) {
                    getView().getAdapter().clear();
                }

                // A null response only stops the spinners; the list and view state stay as they
                // were, apart from the clearing done on refresh.
                if (result != null) {
                    // A null list shows empty or a toast without calling showContent or changing
                    // the load-more setting.
                    if (result.result == null) {
                        if (isRefresh) {
                            getView().showEmpty();
                        } else {
                            Utils.Toast("没有更多数据");
                        }
                    } else {
                        getView().showContent();
                        if (result.result == null || result.result.size() == 0) {
                            if (isRefresh) {
                                getView().showEmpty();
                            } else {
                                Utils.Toast("没有更多数据");
                            }
                            getView().getRefreshLayout().setEnableLoadmore(false);
                        } else {
                            // The condition holds for any size below 20; e.g. 13 videos turn
                            // load-more off, while exactly 20 turn it on because another page may
                            // follow.
                            if (result.result.size() <= 20 && result.result.size() != 20) {
                                getView().getRefreshLayout().setEnableLoadmore(false);
                            } else {
                                getView().getRefreshLayout().setEnableLoadmore(true);
                            }
                            // A refresh replaces the list and scrolls back to the top; a load-more
                            // appends the new page after the rows already shown.
                            if (isRefresh) {
                                getView().getAdapter().replaceAll(result.result);
                                getView().getRecyclerView().smoothScrollToPosition(0);
                            } else {
                                getView().getAdapter().addAll(result.result);
                            }
                        }
                    }
                }
                // Stopping both spinners here covers every onNext branch, including a null
                // response.
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();

            }

            @Override
            public void onError(Throwable e) {
                // On failure the adapter is not cleared; the error view is shown and both spinners
                // stop.
                super.onError(e);
                getView().showError();
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }
        });
    }

}
