/*
 * Drives the news comment screen. It pages the comments of one news item into a list, sets the
 * collect icon from the news object passed in, and sends comments, replies, likes and collect
 * toggles. The news id and the news object are read from the intent in onCreate, and every later
 * request uses that id. Paging shares one page counter through getData. Each write action first
 * checks login and opens the login screen instead when no account is logged in. A successful
 * collect sets the icon from the state the server returns and posts an event with code 42.
 */
package com.oblatec.ysty.presenter.comment;

import android.content.Intent;

import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.comment.NewsCommentsActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.BBSModel;
import com.oblatec.ysty.modle.NewsModel;
import com.oblatec.ysty.modle.bean.BBS;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.News;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论详细逻辑处理
 */

public class CommentsPresent extends SuperPresenter<NewsCommentsActivity> {
    private int newsId;
    private int mPage = 1;
    /**
     * Serializable news passed in by the caller; only its isCollected flag is read, and only in
     * onCreate.
     */
    private News newsDetail= null;


    @Override
    public void onCreate() {

        newsId = getView().getIntent().getIntExtra("nId", -1);
        newsDetail = (News) getView().getIntent().getSerializableExtra("newsDetail");
        // The first page is requested before the icon is set, and the icon logic does not wait for
        // the response.
        getData(true);

        // Three cases fall back to the default icon: no news object, a null isCollected, or
        // isCollected false. Only true shows the checked icon.
        if (newsDetail == null){
            getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_news_collect_default));
        }else {
            if (newsDetail.isCollected != null) {
                if (newsDetail.isCollected) {
                    getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_content_collect_checked));
                } else {
                    getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_news_collect_default));
                }
            }else {
                getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_news_collect_default));
            }
        }
    }

    public void loadMore() {
        getData(false);
    }

    public void refreshData() {
        getData(true);
    }

    /**
     * Refresh resets mPage to 1, and load-more raises it before the request. For example, going
     * from 1 to 2 asks for page 2 with a page size of 20.
     */
    public void getData(final boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        // A missing nId extra gives -1; the counter is reset and the empty view is shown without
        // contacting the server.
        if (newsId == -1) {
            mPage = 1;
            getView().showEmpty();
        } else {
            BBSModel.getInstance().getCommentsByNid(newsId, 20, mPage, new ServiceResponse<BaseListResult<BBS>>() {
                @Override
                public void onNext(BaseListResult<BBS> result) {
                    super.onNext(result);
                    // The list is cleared only in a successful callback, so a pending refresh
                    // keeps the old rows on screen.
                    if (isRefresh) {
                        getView().getAdapter().clear();
                        getView().getRecyclerView().dismissSwipeRefresh();
                    }
                    List<BBS> newses = new ArrayList<BBS>();

                    // Any code other than 1 switches to the empty view, on refresh only; loaded
                    // rows stay on load-more.
                    if (result.code == 1) {
                        newses = result.result.list;
                        getView().showContent();
                        getView().getAdapter().addAll(newses);

                        // Fewer than 20 rows, such as 7, marks this page as the last one.
                        if (newses.size() < 20) {
                            getView().getRecyclerView().showNoMore();
                        }
                        // Stops the pull-to-refresh spinner if it is still showing after the data
                        // has arrived.
                        if (getView().getRecyclerView().getSwipeRefreshLayout().isRefreshing()) {
                            getView().getRecyclerView().getSwipeRefreshLayout().setRefreshing(false);
                        }

                    } else if (isRefresh) {
                        getView().showEmpty();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Errors during load-more are silent; only a failed refresh switches to the
                    // error view.
                    if (isRefresh) {
                        getView().showError();
                    }
                }
            });
        }
    }


    /**
     * 发送评论
     *
     * @param content
     */

    public void sendComment(String content) {

        // Without a login the comment is not sent, and the user is taken to the login screen.
        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        } else {

            // Nothing here reloads the list after a successful comment; only a toast is shown and
            // the popup is closed.
            NewsModel.getInstance().commentToNews(newsId, content, new ServiceResponse<BaseSingleResult<String>>() {
                @Override
                public void onNext(BaseSingleResult<String> result) {
                    if (result.code == 1) {
                        String result1 = result.result;
                        Utils.Toast(""+result.msg);
                        // The popup closes only on a success code; on any other code it stays
                        // open.
                        getView().getCommentPopWin().dismissPop();
                    } else {
                        Utils.Toast("评论失败！");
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

    /**
     * 回复别人
     */
    public void replyOtherComment(int commentId, String bbsId, String content) {
        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        } else {

            // The reply carries this screen's newsId together with the target comment id and the
            // bbsId string.
            BBSModel.getInstance().newsReplyToComment(commentId, bbsId, content, newsId,new ServiceResponse<BaseSingleResult<Boolean>>() {
                @Override
                public void onNext(BaseSingleResult<Boolean> result) {
                    if (result.code == 1) {
                        Utils.Toast("" + result.msg);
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


    /**
     * 点赞
     */
    public void replyToLike(int userId, int commentId) {
        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        } else {

            // A like result only produces a toast; the row in the list is not updated here.
            BBSModel.getInstance().likeToComment(userId, commentId, new ServiceResponse<BaseSingleResult<Boolean>>() {
                @Override
                public void onNext(BaseSingleResult<Boolean> result) {
                    if (result.code == 1) {
                        Utils.Toast("" + result.msg);
                    } else {
                        // A failed like shows the same wording as a failed reply.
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

    /**
     * 收藏
     */
    public void collectNewById() {
        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        } else {

            // Sends this screen's newsId with a fixed type argument of 1; the topic screen sends 2
            // for its own collect.
            BBSModel.getInstance().collectContent(newsId, 1, new ServiceResponse<BaseSingleResult<Boolean>>() {
                @Override
                public void onNext(BaseSingleResult<Boolean> result) {
                    if (result.code == 1) {
                        getView().getCommentPopWin().dismissPop();
                        Utils.Toast("" + result.msg);
                        // The returned Boolean chooses the icon: true shows the checked icon and
                        // false shows the default one.
                        if (result.result) {
                            getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_content_collect_checked));
                        } else {
                            getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_news_collect_default));
                        }
                        //通知刷新列表

                        EventBusUtil.sendEvent(new Event<>(42));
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
