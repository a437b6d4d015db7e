/*
 * Drives a forum topic's comment screen. It reads the topic id and a Teams header from the intent,
 * loads comments in pages with a chosen sort order and team filter, and sends likes, comments,
 * replies and collect requests for the topic. Paging state lives in pageNumber and sorting, and
 * refreshData and loadMore pass the current field values into getData. Each write action checks
 * login first and opens the login screen instead of sending when no account is logged in.
 */
package com.oblatec.ysty.presenter.comment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.activity.forum.MainThemeContentActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.BBSModel;
import com.oblatec.ysty.modle.bean.BBS;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.Teams;

import java.util.List;

/**
 * 话题 内容评论
 */

public class MainThemePresent extends SuperPresenter<MainThemeContentActivity> {
    int topicId;
    /**
     * Sort order sent to the server. It starts at 2, and setSorting switches it between 2 and 1.
     */
    int sorting = 2;//排序
    int pageSize = 20;//每页大小
    int pageNumber = 1;//页码
    /**
     * Team filter, taken from the Teams header in onCreate; it is -1 only until then.
     */
    int tId = -1;

    Teams teamsHeader;

    @Override
    public void onCreate() {
        topicId = getView().getIntent().getIntExtra("BBSId", -1);
        teamsHeader = (Teams) getView().getIntent().getSerializableExtra("team");
        // tId is read directly from the header, so onCreate needs the "team" extra to be present.
        tId = teamsHeader.tId;
        getData(true, topicId, sorting, tId);
    }

    /**
     * 设置排序评论
     */
    public void setSorting() {
        // Only 1 and 2 are switched; any other value is left as it is. No reload happens here, so
        // the new order is first sent on the next refreshData or loadMore.
        if (sorting == 1) {
            sorting = 2;
        } else if (sorting == 2) {
            sorting = 1;
        }
    }

    public void refreshData() {
        getData(true, topicId, sorting, tId);
    }

    public void loadMore() {
        getData(false, topicId, sorting, tId);
    }

    /**
     * 加载评论
     *
     * @param isRefresh
     * @param topicId
     * @param sorting
     * @param teamId
     */
    public void getData(final boolean isRefresh, int topicId, int sorting, int teamId) {
        if (isRefresh) {
            pageNumber = 1;
        } else {
            // Raised before the request, for example from 1 to 2 on the first load-more.
            pageNumber++;
        }

        Log.d(getClass().getSimpleName(), "topicId;" + topicId + ",sorting:" + sorting + ",tId:" + teamId);
        BBSModel.getInstance().getTopicComments(topicId, sorting, teamId, pageSize, pageNumber, new ServiceResponse<BaseListResult<BBS>>() {
            @Override
            public void onNext(BaseListResult<BBS> result) {
                super.onNext(result);

                if (result.code == 1) {
                    if (result.result != null) {
                        if (result.result.list != null) {
                            List<BBS> bbsList = result.result.list;
                            // A missing or empty list leaves both the adapter and the load-more
                            // flag unchanged.
                            if (bbsList.size() > 0) {
                                // A page shorter than pageSize, such as 12 of 20, turns load-more
                                // off; a full page turns it back on.
                                if (bbsList.size() < pageSize) {
                                    getView().getRefreshLayout().setLoadMore(false);
                                } else {
                                    getView().getRefreshLayout().setLoadMore(true);
                                }
                                // On refresh the rows go to the adapter through addAll; on
                                // load-more they go through addMoreDatas.
                                if (isRefresh) {

                                    getView().getNewsCommentsAdapter().addAll(result.result.list);

                                } else {

                                    getView().getNewsCommentsAdapter().addMoreDatas(result.result.list);
                                }
                            }
                        }
                    }
                }
                // Runs after every successful callback, whatever the code, so the content view
                // shows and the refresh ends even when no rows came back.
                getView().showContent();
                getView().getRefreshLayout().finishRefresh();

            }

            @Override
            public void onError(Throwable e) {
                // The error path only ends the refresh indicator; no error view or toast is shown.
                super.onError(e);
                //更新刷新完成
                getView().getRefreshLayout().finishRefresh();
            }
        });

    }


    /**
     * 喜欢
     */
    public void likeOpt() {

        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        } else {

            // The like applies to the topic id read in onCreate, not to a single comment.
            BBSModel.getInstance().likeBBSOpt(topicId, new ServiceResponse<BaseSingleResult<Boolean>>() {
                @Override
                public void onNext(BaseSingleResult<Boolean> result) {
                    super.onNext(result);
                    if (result.code == 1) {
                        if (result.result != null) {
                            // The returned Boolean goes to setLikeView; a null result leaves the
                            // like view unchanged.
                            getView().setLikeView(result.result, true);
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ToastUtils.show((Context) getView(), "操作异常！");

                }
            });
        }


    }

    /**
     * 发送评论
     */

    public void sendComment(int teamId, String content, String images) {
        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        } else {


            // The caller supplies the target team, while the topic comes from the field read in
            // onCreate.
            BBSModel.getInstance().replyToTopicTeam(topicId, teamId, content, images, new ServiceResponse<BaseSingleResult<Object>>() {
                @Override
                public void onNext(BaseSingleResult<Object> result) {
                    if (result.code == 1) {

                        Utils.Toast("" + result.msg);
                        getView().getCommentPopWin().dismissPop();
                    } else {
                        Utils.Toast("评论失败！");
                    }
                    // The refresh indicator ends on both success and failure codes; the error path
                    // only shows a toast.
                    getView().getRefreshLayout().finishRefresh();

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Utils.Toast("对不起，网络异常！");
                }
            });
        }
    }


    /**
     * 回复评论
     *
     * @param commentId
     * @param content
     * @param images
     */
    public void replyComment(int commentId, int replyId, String content, String images) {
        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        } else {

            // The model is called with the topic, then replyId, then commentId, which differs from
            // this method's own parameter order.
            BBSModel.getInstance().replyToComment(topicId, replyId, commentId, content, images, new ServiceResponse<BaseSingleResult<Boolean>>() {
                @Override
                public void onNext(BaseSingleResult<Boolean> result) {
                    if (result.code == 1) {
                        Utils.Toast("" + result.msg);
                        getView().getCommentPopWin().dismissPop();

                    } else {
                        Utils.Toast("回复失败！");
                    }
                    getView().getRefreshLayout().finishRefresh();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Utils.Toast("对不起，网络异常！");
                }
            });
        }
    }

    /**
     * 话题收藏
     */
    public void collectTopic() {
        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        } else {
            // Unlike the news screen, the returned state does not change any icon here; the result
            // only produces a toast and, on success, closes the popup.
            BBSModel.getInstance().collectContent(topicId, 2, new ServiceResponse<BaseSingleResult<Boolean>>() {

                @Override
                public void onNext(BaseSingleResult<Boolean> result) {

                    if (result.code == 1) {
                        Utils.Toast("" + result.msg);
                        getView().getCommentPopWin().dismissPop();
                    } else {
                        Utils.Toast("操作失败！");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Utils.Toast("对不起，网络异常！");
                }
            });
        }
    }


}
