/*
 * Loads one video news item, shows it in NewsVideoDetailActivity, records it in the local news
 * database, and handles user actions on it. Detail data comes from the app's own news endpoints,
 * as in the text presenter. Posting comments and counting them go through the Cyan SDK, keyed by
 * the "cNId" intent value. onCreate must run first: it reads nId, nVid and title, creates the
 * database helper and DAO, then starts both the detail request and getTopicId, whose callback
 * fills topicId. sendComment depends on that topicId, and a successful post calls getComments to
 * update the count shown in the title bar.
 */
package com.oblatec.ysty.presenter.news;

import android.content.Intent;
import android.view.View;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.news.NewsVideoDetailActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.db.news.NewsDaoUtils;
import com.oblatec.ysty.db.news.NewsDatabaseHelper;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.BBSModel;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.NewsModel;
import com.oblatec.ysty.modle.bean.Article;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.News;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.List;

/**
 * 视频新闻的网络数据请求
 */
public class NewsVideoDetailPresent extends SuperPresenter<NewsVideoDetailActivity> {

    @Override
    public void onCreate() {
        // Same -1 fallback as the text presenter when the "nId" extra is missing.
        nId = getView().getIntent().getIntExtra("nId", -1);
        isNewApi = getView().getIntent().getBooleanExtra("isNewsDetailApi", false);
        // nVid, not nId, is the key for the Cyan SDK: loadTopic and getCommentCount both use it.
        nVid = getView().getIntent().getStringExtra("cNId");
        // title is used only as an argument to loadTopic in getTopicId.
        title = getView().getIntent().getStringExtra("nTitle");
        if (helper == null) {
            helper = new NewsDatabaseHelper(getView(), NewsDatabaseHelper.dbName, null, 3);
        }
        // Unlike the text presenter, the DAO is built here up front, so insertData normally finds
        // helper and userDao already set.
        if (userDao == null) {
            userDao = new NewsDaoUtils(getView(), helper);
        }
        // The detail request and the topic lookup start without waiting for each other. topicId
        // keeps its default 0 until the loadTopic callback succeeds.
        getData(nId);
        getTopicId();

    }

    //刷新活动
    public void refreshData() {
        getData(nId);
    }

    public void getData(final int nId) {
        // Null or false selects getOldNewsVideoDetail. Otherwise the shared getNewsTextDetail
        // endpoint is called with type 2, where the text presenter passes 1.
        if (isNewApi == null || isNewApi == false) {
            NewsModel.getInstance().getOldNewsVideoDetail(nId, new ServiceResponse<BaseSingleResult<News>>() {
                @Override
                public void onNext(BaseSingleResult<News> newsBaseSingleResult) {
                    setData(newsBaseSingleResult);
                }

                @Override
                public void onError(Throwable e) {
                    // setData is not reached on a transport error, so the refresh layout is
                    // finished here too.
                    super.onError(e);
                    getView().showError();
                    getView().getRefreshLayout().finishRefresh();
                }
            });
        } else {
            NewsModel.getInstance().getNewsTextDetail(nId, 2, new ServiceResponse<BaseSingleResult<News>>() {
                @Override
                public void onNext(BaseSingleResult<News> newsBaseSingleResult) {
                    setData(newsBaseSingleResult);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    getView().showError();
                    getView().getRefreshLayout().finishRefresh();
                }
            });
        }
    }

    /**
     * Same state rules as the text presenter. Code 1 with a result shows content, code 1 with a
     * null result shows empty, any other code shows error. finishRefresh() runs in every branch,
     * and also on the onError path.
     */
    private void setData(BaseSingleResult<News> newsBaseSingleResult) {
        if (newsBaseSingleResult.code == 1) {
            News mNew = newsBaseSingleResult.result;
            if (mNew != null) {
                getView().setDataOnView(mNew);
                // The view is filled first; insertData then stores a history row only if nothing
                // is saved under this nId yet.
                insertData(mNew);


                // A missing isCollected is treated like false and shows the default icon.
                if (mNew.isCollected != null) {
                    if (mNew.isCollected) {
                        getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_content_collect_checked));
                    } else {
                        getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_news_collect_default));
                    }
                } else {
                    getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_news_collect_default));
                }
                // Related videos go into the recommendation adapter. The try/catch keeps a failure
                // here from skipping the comment list and showContent below.
                try {
                    List<News> videoContent = mNew.videoContent;
                    if (videoContent != null && videoContent.size() > 0) {
                        getView().getNewsRecommendAdapter().addAll(videoContent);
                        getView().getNewsRecommendAdapter().notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mNew.comments != null && mNew.comments.size() > 0) {
                    getView().getNewsCommentsAdapter().addAll(mNew.comments);
                }
                // With no comments, only a click handler is attached, which forwards to the
                // activity's onClick as if tv_tocomment had been tapped. Unlike the text
                // presenter, no footer text is set in this branch.
                if (mNew.comments != null && mNew.comments.size() != 0) {
                    getView().getNoMoreView().setText("查看更多评论~");
                    getView().getNoMoreView().setVisibility(View.VISIBLE);
                } else {
                    getView().getNoMoreView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getView().onClick(getView().findViewById(R.id.tv_tocomment));
                        }
                    });

                }
                getView().showContent();
            } else {
                getView().showEmpty();
            }
        } else {
            getView().showError();

        }
        getView().getRefreshLayout().finishRefresh();
    }

    private void insertData(News news) {
        if (news != null) {
            if (helper == null) {
                helper = new NewsDatabaseHelper(getView(), NewsDatabaseHelper.dbName, null, 3);
            }
            try {
                if (helper == null) {
                    helper = new NewsDatabaseHelper(getView(), NewsDatabaseHelper.dbName, null, 3);
                }
                if (userDao == null) {
                    userDao = new NewsDaoUtils(getView(), helper);
                }
                // Deduplicates by nId: if item 42 is already stored, queryById returns its row and
                // nothing is added. Any exception in this block is printed and swallowed.
                List<Article> mArticles = userDao.queryById(news.nId);
                if (mArticles == null || mArticles.size() == 0) {
                    Article mArticle = new Article();
                    mArticle.nId = news.nId;
                    mArticle.title = news.title;
                    mArticle.checked = false;
                    // Type 5 marks video rows; the text presenter writes 6 into the same table.
                    mArticle.aType = 5;
                    mArticle.time = news.dateTime;
                    userDao.addArticle(mArticle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    //发表评论
    public void sendComment(String content) {
        // When logged out, LoginActivity opens and nothing is posted.
        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
            return;
        }
        try {
            // On success the popup closes and getComments updates the count in the title bar; the
            // comment list itself is not reloaded. On failure the SDK's error message is toasted.
            CyanRequestListener<SubmitResp> submitResp = new CyanRequestListener<SubmitResp>() {
                @Override
                public void onRequestSucceeded(SubmitResp resp) {
                    Utils.Toast("发表成功");
                    getView().getCommentPopWin().dismissPop();
                    getComments();

                }

                @Override
                public void onRequestFailed(CyanException exception) {
                    Utils.Toast(exception.error_msg + "");

                }
            };
            // Posts to topicId, which comes from the loadTopic callback and is still 0 if that has
            // not succeeded.
            CyanSdk.getInstance(getView().getApplicationContext())
                    .submitComment(topicId, content, 0, null, 42, 0, "metadata", submitResp);
        } catch (CyanException exception) {
            Utils.Toast(exception.error_msg + "");
        }
    }

    private void getComments() {
        CyanRequestListener<TopicCountResp> submitResp = new CyanRequestListener<TopicCountResp>() {
            @Override
            public void onRequestSucceeded(TopicCountResp resp) {
                // The right-hand title text becomes the count plus "条评论", so 3 gives "3条评论". A
                // count of 0 hides the tv_title_bill view, and any other count shows it.
                getView().getTitleBar().setTv_right(String.valueOf(resp.count) + "条评论");
                if (resp.count == 0) {
                    getView().getTitleBar().getTv_title_bill().setVisibility(View.GONE);
                } else {
                    getView().getTitleBar().getTv_title_bill().setVisibility(View.VISIBLE);
                }
            }

            // Failures are ignored, and the title bar keeps its previous count.
            @Override
            public void onRequestFailed(CyanException exception) {

            }
        };
        // Counts by nVid, the same key used to load the topic.
        CyanSdk.getInstance(getView().getApplicationContext())
                .getCommentCount(nVid, null, 0, submitResp);
    }

    private void getTopicId() {
        CyanRequestListener<TopicLoadResp> submitResp = new CyanRequestListener<TopicLoadResp>() {
            @Override
            public void onRequestSucceeded(TopicLoadResp resp) {
                // Only success stores a topic id. The failure handler below does nothing, so
                // sendComment keeps posting with 0.
                topicId = resp.topic_id;
            }

            @Override
            public void onRequestFailed(CyanException exception) {

            }
        };
        // Looks up the topic by nVid and title; the result reaches topicId only through the
        // callback above.
        CyanSdk.getInstance(getView().getApplicationContext())
                .loadTopic(nVid, null, title, "", 30, 1, "", "", 30, 5, submitResp);
    }


    /**
     * 回复别人评论
     *
     * @param nId
     * @param content
     * @param commentId
     */

    public void replyOtherComment(int nId, String content, String commentId) {
        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
            return;
        }
        ServiceResponse<BaseSingleResult<Boolean>> newsListSubscribe = new ServiceResponse<BaseSingleResult<Boolean>>() {
            @Override
            public void onNext(BaseSingleResult<Boolean> newsBaseResults) {
                // A successful reply only closes the popup and toasts the server message; the
                // detail is not reloaded.
                if (newsBaseResults.code == 1) {
                    Utils.Toast("" + newsBaseResults.msg);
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
        };
        // The parameter nId shadows the field. The parameter goes as the first argument, and
        // this.nId, the video being shown, goes as the fourth.
        BBSModel.getInstance().newsReplyToComment(nId, content, commentId, this.nId, newsListSubscribe);
    }

    /**
     * 点赞评论
     *
     * @param commentId
     * @param isReplay
     */

    public void replyToLike(int commentId, int isReplay) {
        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
            return;
        }
        ServiceResponse<BaseSingleResult<Boolean>> newsListSubscribe = new ServiceResponse<BaseSingleResult<Boolean>>() {
            @Override
            public void onNext(BaseSingleResult<Boolean> newsBaseResults) {
                // A like only shows a toast. Failure reuses the reply failure text, and the popup
                // is left as it is.
                if (newsBaseResults.code == 1) {
                    Utils.Toast("" + newsBaseResults.msg);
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
        };
        BBSModel.getInstance().likeToComment(commentId, isReplay, newsListSubscribe);

    }

    int nId;//当前ID；
    /**
     * opType and type are both fixed at 2 and are read only by collectOpt in collectNewById.
     */
    int opType = 2;
    int type = 2;
    private Boolean isNewApi = false;
    private NewsDatabaseHelper helper;
    private NewsDaoUtils userDao;

    //收藏内容
    public void collectNewById() {
        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
            return;
        }
        ServiceResponse<BaseSingleResult<Boolean>> newsListSubscribe = new ServiceResponse<BaseSingleResult<Boolean>>() {
            @Override
            public void onNext(BaseSingleResult<Boolean> newsBaseResults) {
                if (newsBaseResults.code == 1) {
                    getView().getCommentPopWin().dismissPop();
                    Utils.Toast("" + newsBaseResults.msg);
                    // A true result shows the checked icon and false the default one, so the icon
                    // follows the server's answer.
                    if (newsBaseResults.result){
                        getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_content_collect_checked));}
                    else{
                        getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_news_collect_default));}

                } else {
                    Utils.Toast("操作失败！");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.Toast("对不起，网络异常！");
            }
        };
        // Collects through JavaCourseModel.collectOpt with opType 2, type 2 and the field nId, not
        // through BBSModel.collectContent as the text presenter does.
        JavaCourseModel.getInstance().collectOpt(opType, type, nId, newsListSubscribe);
    }

    /**
     * 用户收藏视频
     *
     * @param newsId
     */

    public void updateFavByNIdType(String newsId) {
        // Requires login like the other actions; a logged-out user is sent to LoginActivity and no
        // request is made.
        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
            return;
        }
        ServiceResponse<BaseSingleResult<Boolean>> newsListSubscribe = new ServiceResponse<BaseSingleResult<Boolean>>() {
            @Override
            public void onNext(BaseSingleResult<Boolean> newsBaseResults) {
                // refreshData runs after any code, so the detail reloads even when the operation
                // fails. A transport error only shows a toast.
                if (newsBaseResults.code == 1) {
                    Boolean result = newsBaseResults.result;
                    Utils.Toast("" + newsBaseResults.msg);
                    getView().getCommentPopWin().dismissPop();
                } else {
                    Utils.Toast("评论失败！");
                }
                refreshData();
                getView().getRefreshLayout().finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.Toast("对不起，网络异常！");
            }
        };
        // Sends the caller's newsId string, not the field nId, with the type "2".
        NewsModel.getInstance().updateFavByNIdType(newsId, "2", newsListSubscribe);
    }


    private String title;
    /**
     * A long, so it defaults to 0 until the success callback in getTopicId assigns it.
     */
    private long topicId;
    private String nVid;
}
