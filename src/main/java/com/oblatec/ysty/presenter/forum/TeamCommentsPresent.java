/*
 * Shows one team's header details and a paged list of its posts, 20 per page. onCreate reads the
 * team id from the intent extra "teamId", where -1 means it is missing. Every getData call with a
 * valid id fetches the team detail again for the header, then requests the page held in mPage.
 * attentionTeam updates the follow button from the server's boolean reply.
 */
package com.oblatec.ysty.presenter.forum;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.ysty.activity.forum.TeamCommentsActivity;
import com.oblatec.ysty.modle.BBSModel;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BBS;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.Teams;

import java.util.ArrayList;
import java.util.List;

public class TeamCommentsPresent extends SuperPresenter<TeamCommentsActivity> {

    private int mPage = 1;
    /**
     * -1 marks that no team id was given, and getData then shows the empty view without sending
     * any request.
     */
    private int teamId = -1;

    @Override
    public void onCreate() {
        teamId = getView().getIntent().getIntExtra("teamId", -1);
        getData(true);
    }

    public void loadMore() {
        getData(false);
    }

    public void refreshData() {
        getData(true);
    }


    /**
     * 获取数据
     */
    public void getData(final boolean isRefresh) {
        // Refresh resets the page to 1, and load-more advances it before the request.
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }

        if (teamId == -1) {
            // The page is reset even on load-more, so paging starts from 1 once a valid id is
            // present.
            mPage = 1;
            getView().showEmpty();
        } else {
            //获取球队简介
            getTeamDetail();
            // Gives the adapter the team id as its topic id.
            getView().getAdapter().setTopicId(teamId);
            BBSModel.getInstance().getBBSes(teamId, 20, mPage, new ServiceResponse<BaseListResult<BBS>>() {
                @Override
                public void onNext(BaseListResult<BBS> bBases) {
                    super.onNext(bBases);
                    if (isRefresh) {
                        getView().getAdapter().clear();
                        // On refresh the swipe indicator is dismissed and the old posts are
                        // removed before the new page is added.
                        getView().getRecyclerView().dismissSwipeRefresh();
                    }
                    List<BBS> list = new ArrayList<>();
                    if (bBases.code == 1) {
                        list = bBases.result.list;
                        getView().showContent();
                        getView().getAdapter().addAll(list);
                        // A page shorter than 20 is taken as the last one, so 13 posts show the
                        // no-more footer. A full page of exactly 20 leaves paging open even if it
                        // was the last page.
                        if (list.size() < 20) {
                            getView().getRecyclerView().showNoMore();
                        }

                        // Stops a refresh spinner that is still running after a successful
                        // response.
                        if (getView().getRecyclerView().getSwipeRefreshLayout().isRefreshing()) {
                            getView().getRecyclerView().getSwipeRefreshLayout().setRefreshing(false);
                        }

                    } else {
                        // Any code other than 1 shows the empty view, on load-more as well as on
                        // refresh.
                        getView().showEmpty();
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


    //获取球队详情

    public void getTeamDetail() {
        BBSModel.getInstance().getBBSTeamDetail(teamId, new ServiceResponse<BaseSingleResult<Teams>>() {
            @Override
            public void onNext(BaseSingleResult<Teams> tBaseSingleResult) {
                super.onNext(tBaseSingleResult);
                if (tBaseSingleResult.code == 1) {
                    Teams teams = tBaseSingleResult.result;
                    if (null != teams) {
                        if (null != teams.bgImg) {
                            // A bgImg the server returns as a relative path is prefixed with the
                            // upload image base path to make a full address. A null bgImg is left
                            // as it is.
                            teams.bgImg = "http://api.example/yys-api/uploadFiles/uploadImgs" + teams.bgImg;
                        }
                        getView().initHeaderData(teams);
                    }
                }
            }
        });

    }

    //关注球队

    public void attentionTeam() {
        JavaCourseModel.getInstance().attentionTeam(teamId, new ServiceResponse<BaseSingleResult<Boolean>>() {
            @Override
            public void onNext(BaseSingleResult<Boolean> tBaseSingleResult) {
                super.onNext(tBaseSingleResult);
                if (tBaseSingleResult.code == 1) {
                    Boolean res = tBaseSingleResult.result;
                    if (null != res) {
                        // The button shows the follow state the server returns; a null reply
                        // leaves it unchanged.
                        getView().setAttentionBtn(res);
                    }
                }
            }
        });

    }

}
