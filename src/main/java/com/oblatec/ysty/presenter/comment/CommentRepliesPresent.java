/*
 * Loads one comment's replies into the activity's list, page by page, and posts a reply to that
 * comment. onCreate reads the news id and the comment id from the launching intent and fetches
 * page 1. refreshData and loadMore both go through getData, which moves the shared page counter
 * before each request. The reply call also uses the news id read in onCreate, and it opens the
 * login screen instead of sending when no account is logged in.
 */
package com.oblatec.ysty.presenter.comment;

import android.content.Intent;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.activity.comment.CommentRepliesActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.BBSModel;
import com.oblatec.ysty.modle.bean.BBS;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.BaseSingleResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论 回复
 */

public class CommentRepliesPresent extends SuperPresenter<CommentRepliesActivity> {
    /**
     * Page last requested: 1 after any refresh, and one higher after each load-more.
     */
    private int mPage = 1;
    private int newsId;
    private int commentId;

    @Override
    public void onCreate() {


        // -1 marks a missing extra; getData then shows the empty view and sends no request.
        newsId = getView().getIntent().getIntExtra("nId", -1);
        commentId = getView().getIntent().getIntExtra("BBSId",-1);
        getData(true);
    }

    public void loadMore() {
        getData(false);
    }

    public void refreshData() {
        getData(true);
    }

    /**
     * Example: page 1 followed by two loadMore calls requests pages 2 and 3, each of size 20.
     */
    public void getData(final boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        if (newsId == -1) {
            mPage = 1;
            getView().showEmpty();
        } else {
            BBSModel.getInstance().newsReplyCommentlist(commentId, newsId, 20, mPage, new ServiceResponse<BaseListResult<BBS>>() {
                @Override
                public void onNext(BaseListResult<BBS> result) {
                    super.onNext(result);
                    // The list is cleared only when the response arrives, so the old rows stay
                    // visible while a refresh is pending.
                    if (isRefresh) {
                        getView().getAdapter().clear();
                        getView().getRecyclerView().dismissSwipeRefresh();
                    }
                    List<BBS> newses = new ArrayList<BBS>();

                    if (result.code == 1) {
                        newses = result.result.list;
                        getView().showContent();
                        getView().getAdapter().addAll(newses);

                        // A short page, such as 13 rows out of 20, is taken as the last one, so
                        // the footer stops further loading.
                        if (newses.size() < 20) {
                            getView().getRecyclerView().showNoMore();
                        }
                        if (getView().getRecyclerView().getSwipeRefreshLayout().isRefreshing()) {
                            getView().getRecyclerView().getSwipeRefreshLayout().setRefreshing(false);
                        }

                    } else if (isRefresh) {
                        getView().showEmpty();
                    } else {
                        getView().getRecyclerView().showNoMore();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // An error during load-more leaves the list as it was, with no error view.
                    if (isRefresh) {
                        getView().showError();
                    }
                }
            });
        }
    }


    /**
     * 回复别人
     */
    public void replyOtherComment(int replyId , String bbsId, String content) {
        // When no one is logged in, only the login screen opens; the reply is not sent and must be
        // sent again.
        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        } else {

            BBSModel.getInstance().newsReplyToComment(replyId, bbsId, content,newsId, new ServiceResponse<BaseSingleResult<Boolean>>() {
                @Override
                public void onNext(BaseSingleResult<Boolean> result) {
                    if (result.code == 1) {
                        Utils.Toast(""+result.msg);
                        // The input popup closes only on a success code; on failure it stays open.
                        getView().getCommentPopWin().dismissPop();
                    } else {
                        Utils.Toast("回复失败！");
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
