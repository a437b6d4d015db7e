/*
 * Loads one text news item from one of two detail endpoints, shows it in NewsTextDetailActivity,
 * and records it in the local news database. onCreate reads the item id and the endpoint flag from
 * the launching intent. Both getData and refreshData pass the server response to setData, which
 * sets the view state, the collect icon, the recommendation and comment lists, and the local row
 * written by insertData. The comment, reply, like and collect actions each check login first and
 * open LoginActivity, not the server, when the user is logged out.
 */
package com.oblatec.ysty.presenter.news;

import android.content.Intent;
import android.view.View;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.news.NewsTextDetailActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.db.news.NewsDaoUtils;
import com.oblatec.ysty.db.news.NewsDatabaseHelper;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.BBSModel;
import com.oblatec.ysty.modle.NewsModel;
import com.oblatec.ysty.modle.bean.Article;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.News;

import java.util.List;

/**
 * 文字新闻的网络数据请求
 */
public class NewsTextDetailPresent extends SuperPresenter<NewsTextDetailActivity> {
    /**
     * Read once from the "nId" intent extra in onCreate, with -1 when the extra is absent;
     * refreshData, sendComment, replyOtherComment and collectNewById all reuse it.
     */
    int nId;//当前ID；
    /**
     * Boxed Boolean taken from the "isNewsDetailApi" extra; getData treats null the same as false
     * and chooses the old endpoint.
     */
    private Boolean isNewApi = false;
    /**
     * Created in onCreate or on demand in insertData with database version 3. userDao below wraps
     * it and is only created inside insertData.
     */
    private NewsDatabaseHelper helper;
    private NewsDaoUtils userDao;

    /**
     * 数据库添加数据
     * @param news
     */
    private void insertData(News news) {
        // A null item is ignored and the database is not touched.
        if (news != null) {
            if (helper == null) {
                helper = new NewsDatabaseHelper(getView(), NewsDatabaseHelper.dbName, null, 3);
            }
            // Any failure while building the DAO, querying or inserting is printed and swallowed,
            // so a database problem never stops the detail from showing.
            try {
                if (userDao == null) {
                    userDao = new NewsDaoUtils(getView(), helper);
                }
                AccountModel.getInstance().getAccount();

                // Deduplicates by news id: a row is added only when none is stored for this nId,
                // so opening or refreshing item 42 twice still leaves one row.
                List<Article> mArticles = userDao.queryById(news.nId);

                if (mArticles == null || mArticles.size() == 0) {
                    Article mArticle = new Article();
                    mArticle.title = news.title;
                    mArticle.nId = news.nId;
                    mArticle.comment = news.comment;//评论数目
                    mArticle.headerPic = news.headerPic;//图片路径
                    mArticle.checked = false;
                    // The video presenter writes 5 into the same field for its rows.
                    mArticle.aType = 6;//文字新闻
                    mArticle.time = news.dateTime;
                    userDao.addArticle(mArticle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The helper is created here, but userDao is left until the first insertData call.
     */
    @Override
    public void onCreate() {
        nId = getView().getIntent().getIntExtra("nId", -1);
        isNewApi = getView().getIntent().getBooleanExtra("isNewsDetailApi", false);
        if (helper == null) {
            helper = new NewsDatabaseHelper(getView(), NewsDatabaseHelper.dbName, null, 3);
        }
        getData(nId);
    }

    //刷新活动
    public void refreshData() {
        // Reuses the nId read in onCreate, so a refresh always reloads the same item.
        getData(nId);
    }

    public void getData(final int nId) {
        // Null or false selects getOldNewsTextDetail. True selects getNewsTextDetail with type 1;
        // the video presenter calls the same method with 2.
        if (isNewApi == null || isNewApi == false) {
            NewsModel.getInstance().getOldNewsTextDetail(nId, new ServiceResponse<BaseSingleResult<News>>() {
                @Override
                public void onNext(BaseSingleResult<News> newsBaseSingleResult) {
                    setData(newsBaseSingleResult);
                }

                @Override
                public void onError(Throwable e) {
                    // setData is never reached on a transport error, so the refresh layout has to
                    // be finished here as well.
                    super.onError(e);
                    getView().showError();
                    getView().getRefreshLayout().finishRefresh();
                }
            });
        } else {
            NewsModel.getInstance().getNewsTextDetail(nId, 1, new ServiceResponse<BaseSingleResult<News>>() {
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
     * Code 1 with a result renders the detail. Code 1 with a null result shows the empty state,
     * and any other code shows the error state. finishRefresh() on the refresh layout runs in all
     * three branches, and also on the onError path.
     */
    private void setData(BaseSingleResult<News> newsBaseSingleResult) {
        if (newsBaseSingleResult.code == 1) {
            News mNew = newsBaseSingleResult.result;
            if (mNew != null) {
                // The view is filled first; insertData then stores a history row only if this nId
                // is not saved yet.
                getView().setDataOnView(mNew);
                insertData(mNew);
                // isCollected may be absent; null is treated like false and shows the default
                // icon.
                if (mNew.isCollected != null) {
                    if (mNew.isCollected) {
                        getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_content_collect_checked));
                    } else {
                        getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_news_collect_default));
                    }
                } else {
                    getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_news_collect_default));
                }

                // Recommendations and comments are passed to their adapters with addAll only when
                // the list is non-empty.
                if (mNew.recommend != null && mNew.recommend.size() > 0) {
                    getView().getNewsRecommendAdapter().addAll(mNew.recommend);
                }
                if (mNew.comments != null && mNew.comments.size() > 0) {
                    getView().getNewsCommentsAdapter().addAll(mNew.comments);
                }
                // With at least one comment, the footer offers more comments and is made visible.
                // With none, it prompts for the first comment, and a tap on it is forwarded to the
                // activity's onClick as if tv_tocomment had been tapped.
                if (mNew.comments != null && mNew.comments.size() != 0) {
                    getView().getNoMoreView().setText("查看更多评论~");
                    getView().getNoMoreView().setVisibility(View.VISIBLE);
                } else {
                    getView().getNoMoreView().setText("没有任何评论，赶紧来抢沙发吧~");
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

    //发表评论
    public void sendComment(String content) {
        // When logged out, LoginActivity is opened and nothing is sent; the user must start the
        // comment again after logging in.
        if(!AccountModel.getInstance().isLogin()){
            getView().startActivity(new Intent(getView(), LoginActivity.class));
            return;
        }
        // On code 1 the server message is toasted, the comment popup is closed, and refreshData
        // reloads the whole detail so the new comment appears. Other codes toast a generic
        // failure. A transport error only shows a toast and does not call finishRefresh.
        ServiceResponse<BaseSingleResult<String>> newsListSubscribe = new ServiceResponse<BaseSingleResult<String>>() {
            @Override
            public void onNext(BaseSingleResult<String> newsBaseResults) {
                if (newsBaseResults.code == 1) {
                    String result = newsBaseResults.result;
                    Utils.Toast("" + newsBaseResults.msg);
                    getView().getCommentPopWin().dismissPop();
                    refreshData();//刷新评论
                } else {
                    Utils.Toast("评论失败！");
                }
                getView().getRefreshLayout().finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.Toast("对不起，网络异常！");
            }
        };
        // Posts against the field nId, the item being shown, not a caller value.
        NewsModel.getInstance().commentToNews(nId, content, newsListSubscribe);
    }

    /**
     * 回复别人评论
     *
     * @param nId
     * @param content
     * @param commentId
     */

    public void replyOtherComment(int nId, String content, String commentId) {
        // The parameter nId shadows the field. Both reach newsReplyToComment: the parameter as the
        // first argument and this.nId, the item being shown, as the fourth.
        if(!AccountModel.getInstance().isLogin()){
            getView().startActivity(new Intent(getView(), LoginActivity.class));
            return;
        }
        ServiceResponse<BaseSingleResult<Boolean>> newsListSubscribe = new ServiceResponse<BaseSingleResult<Boolean>>() {
            @Override
            public void onNext(BaseSingleResult<Boolean> newsBaseResults) {
                // A successful reply only closes the popup; unlike sendComment, it does not reload
                // the detail.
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
        BBSModel.getInstance().newsReplyToComment(nId, content, commentId, this.nId, newsListSubscribe);
    }

    /**
     * 点赞评论
     *
     * @param commentId
     * @param isReplay
     */

    public void replyToLike(int commentId, int isReplay) {
        if(!AccountModel.getInstance().isLogin()){
            getView().startActivity(new Intent(getView(), LoginActivity.class));
            return;
        }
        ServiceResponse<BaseSingleResult<Boolean>> newsListSubscribe = new ServiceResponse<BaseSingleResult<Boolean>>() {
            @Override
            public void onNext(BaseSingleResult<Boolean> newsBaseResults) {
                // A like never touches the popup and never reloads. Success toasts the server
                // message, and failure toasts the same text used for failed replies.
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

    //收藏内容
    public void collectNewById() {

        if(!AccountModel.getInstance().isLogin()){
            getView().startActivity(new Intent(getView(), LoginActivity.class));
            return;
        }
        ServiceResponse<BaseSingleResult<Boolean>> newsListSubscribe = new ServiceResponse<BaseSingleResult<Boolean>>() {
            @Override
            public void onNext(BaseSingleResult<Boolean> newsBaseResults) {
                // A true result shows the checked icon and false restores the default one, so the
                // icon follows the server's answer, not the earlier state.
                if (newsBaseResults.code == 1) {
                    getView().getCommentPopWin().dismissPop();
                    Utils.Toast("" + newsBaseResults.msg);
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
        // Collects by the field nId with a fixed 1; the video presenter uses
        // JavaCourseModel.collectOpt for this action.
        BBSModel.getInstance().collectContent(nId, 1, newsListSubscribe);
    }



}
