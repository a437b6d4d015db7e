/*
 * Shows one news article in a WebView. The page is built from the server's detail page, with the
 * news id, the user's id and token, and fixed comment parameters in the query. onCreate reads the
 * launching intent, builds that URL, binds the views, saves the article to local history, asks for
 * its favorite state, sets up the share board and comment popup, and then loads the page. The page
 * calls back through Js2JavaInterface, exposed as "android", to open related items, images, login
 * and the reply composer. Comments typed in CommentPopWin come back through commentContent, which
 * uses isReplay and bPostToOnePerson to choose between a new comment and a reply. onDestroy
 * detaches and destroys the WebView.
 */
package com.oblatec.ysty.activity.news;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.utils.LogUtils;
import com.oblatec.core.utils.StringUtils;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.config.WeakHandler;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.NewsModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.Article;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.modle.net.RetrofitModel;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.widget.CommentPopWin;
import com.oblatec.ysty.widget.DSBrage.DWebView;
import com.oblatec.ysty.widget.SetTitlebar;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.List;

import org.litepal.crud.DataSupport;

public class WebViewNewsDetailActivity extends SuperBarActivity implements View.OnClickListener, CommentPopWin.CallBackOpt, SetTitlebar.ITitleCallback {
    /**
     * Every onCreate replaces this starting value with the "nId" extra, which is -1 when the extra
     * is absent.
     */
    private int nId = 9336;
    private String title = null;
    private String nNid = null;
    /**
     * Holds only the base and path until onCreate adds the query, or replaces the whole string
     * with an incoming post URL. onClickErrorLoadData and onActivityResult reload whatever it
     * holds at that moment.
     */
    private String URL = RetrofitModel.getBaseUrl() + "static/detail.html?";
    @Bind(R.id.web_date)
    DWebView mWebView;
    @Bind(R.id.iv_bottom_share)
    ImageView ivBottomShare;
    @Bind(R.id.iv_bottom_more)
    ImageView ivBottomMore;
    @Bind(R.id.ivCommentLocation)
    ImageView ivCommentLocation;
    private Account account;
    private String token = "";
    private String headPic = null;
    /**
     * Set in onCreate before the first load, so every onPageFinished asks the server for the
     * favorite state again.
     */
    private boolean isActt = false;
    private MyWebViewClient myWebViewClient;
    /**
     * Starts from the number after "/" in the cNId extra and is refreshed from the server after
     * posting a comment.
     */
    private int leaveMsg = 0;//评论数
    private int uid;
    @Bind(R.id.tv_tocomment)
    TextView tvTocomment;
    @Bind(R.id.iv_btn_comment)
    TextView ivBtnComment;
    CommentPopWin commentPopWin;
    /**
     * Set by the page's getFocus call so the next commentContent sends a reply. replayContent
     * clears it on empty input, on success and on error.
     */
    private boolean isReplay = false;

    private int byReplyUser, commentId;
    /**
     * True when the page was opened from a reply link: the bottom bar is hidden and the composer
     * is prefilled with the replied user's name.
     */
    private boolean isEnterComment;// 判断通过什么方式进入该activity
    private String commentUserName;
    public Bitmap myBitmap;
    public UMWeb web;
    public Context context;
    private MyHandler myHandler;
    /**
     * Set once a KEY_POST_URL extra is loaded. It stays true for the life of this instance, so
     * every comment sent here goes out as a reply.
     */
    private boolean bPostToOnePerson = false;
    private String post_url;
    /**
     * Holds the activity weakly. Message 102 is sent from the Glide callback in the share board
     * once the avatar bitmap is ready, and it sets that bitmap as the thumbnail of the current
     * share link.
     */
    private static class MyHandler extends WeakHandler<WebViewNewsDetailActivity> {
        MyHandler(WebViewNewsDetailActivity myActivity) {
            super(myActivity);
        }

        @Override
        public void handleMessage(WebViewNewsDetailActivity myActivity, Message msg) {
            switch (msg.what) {
                case 102:
                    myActivity.web.setThumb(new UMImage(myActivity.context, myActivity.myBitmap));
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        mWebView.loadUrl(URL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, which comes later in this
        // method.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        account = AccountModel.getInstance().getAccount();
        // Missing extras give -1 for nId and 0 for the reply target and comment id.
        nId = getIntent().getIntExtra("nId", -1);
        title = getIntent().getStringExtra("nTitle");
        nNid = getIntent().getStringExtra("cNId");
        headPic = getIntent().getStringExtra("pictrue");
        byReplyUser = getIntent().getIntExtra("byReplyUser", 0);
        commentId = getIntent().getIntExtra("commentId", 0);
        post_url=getIntent().getStringExtra("KEY_POST_URL");
        isEnterComment = getIntent().getBooleanExtra("is_comment", false);
        commentUserName = getIntent().getStringExtra("commentUserName");
        context = this;
        myHandler = new MyHandler(this);
        // Only a cNId with a "/" sets a count. For example, "n42/17" gives leaveMsg 17. A
        // non-numeric suffix makes parseInt throw and stops onCreate.
        if ((nNid != null) && (nNid.contains("/"))) {
            leaveMsg = Integer.parseInt(nNid.substring(nNid.indexOf("/") + 1));

        }

        // Counts as logged in only when token and uId are both set. For example, nId 42, uId 7 and
        // token "abc" give "...detail.html?nid=42&uid=7&token=abc". Otherwise uid is left empty
        // and token stays "", giving "nid=42&uid=&token=".
        if (account != null && account.token != null && account.uId != null) {
            token = account.token;
            URL = URL + "nid=" + nId + "&uid=" + account.uId + "&token=" + token;
            uid = account.uId.intValue();
        } else {
            URL = URL + "nid=" + nId + "&uid=&token=" + token;
        }

        setContentView(R.layout.layout_webview);
        // Must follow setContentView: before this the @Bind fields are null, and the visibility
        // changes below would throw.
        ButterKnife.bind(WebViewNewsDetailActivity.this);
        // Passing this as the callback sends the title bar's back and right actions to back() and
        // rightEvent().
        new SetTitlebar().updateTitlebar(WebViewNewsDetailActivity.this, headerBar, true,
                "\u76ca\u6cd7\u4f53\u80b2", "", false, 0, null, this);
        isActt = true;
        // Added after the identity part, so the query ends with "&commentType=2&platform=1".
        URL = URL + "&commentType=2&platform=1";
        if(StringUtils.isNotBlank(post_url)){
            URL=post_url;//如果有外部传入的连接地址，以外部为准
            bPostToOnePerson=true;
        }

        // In reply mode only the composer field stays usable. Share, collect and the comment badge
        // are hidden.
        if (isEnterComment) {
            ivCommentLocation.setVisibility(View.GONE);
            ivBottomMore.setVisibility(View.GONE);
            ivBottomShare.setVisibility(View.GONE);
            ivBtnComment.setVisibility(View.GONE);
        }
        // The client and the bridge are set before loadUrl so the first page already has the
        // loading handlers and can call window.android.
        myWebViewClient = new MyWebViewClient();

        // Saves the article to history by id. The favorite state is asked for here and again after
        // each page load.
        getNewDetail(nId);
        getFavoStatusById(nId + "");
        // Shows the count parsed from cNId right away. It stays blank when nothing was parsed.
        updateView(leaveMsg);
        mWebView.setWebViewClient(myWebViewClient);
        mWebView.addJavascriptInterface(new Js2JavaInterface(this), "android");
        mWebView.loadUrl(URL);
        LogUtils.e("-----url---->" + URL);
        mShareListener = new CustomShareListener(this);
        // The board offers five platforms. Its callback handles the copy keywords, SMS and the
        // rest separately, and every real share reports back to mShareListener.
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (snsPlatform.mKeyword.equals("umeng_sharebutton_copy")) {
                            Toast.makeText(WebViewNewsDetailActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mKeyword.equals("umeng_sharebutton_copyurl")) {
                            Toast.makeText(WebViewNewsDetailActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                        } else if (share_media == SHARE_MEDIA.SMS) {
                            new ShareAction(WebViewNewsDetailActivity.this).withText(title).setPlatform(share_media).setCallback(mShareListener).share();
                        } else {
                            // Shared links carry only the nid, not the viewer's uid or token. Each
                            // tap builds a new UMWeb, and the bitmap handler sets the thumbnail on
                            // whichever one is current.
                            web = new UMWeb(RetrofitModel.getBaseUrl() + "static/detail.html?nid=" + nId);
                            web.setTitle(title);/*设置标题*/
                            // The names are compared in lowercase. Sina gets the article title as
                            // its description, and every other platform gets the escaped literal.
                            if (share_media.toString().toLowerCase().equals(SHARE_MEDIA.SINA.toString().toLowerCase())) {
                                web.setDescription(title);
                            } else {
                                web.setDescription("\u76ca\u6cd7\u4f53\u80b2\u6700\u4e13\u4e1a\u7684\u8d5b\u4e8b\u6570\u636e\u5ba2\u6237\u7aef");
                            }

                            if (account != null && !TextUtils.isEmpty(account.headerPic)){
                                // Glide loads the avatar at 150 by 150 off the main thread. The
                                // bitmap goes to MyHandler so the thumbnail is set on the main
                                // thread. If there is no account or no avatar URL, no thumbnail is
                                // set.
                                Glide.with(WebViewNewsDetailActivity.this).load(account.headerPic).asBitmap().into(new SimpleTarget<Bitmap>(150, 150) { // Width and height
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        myBitmap = resource;
                                        myHandler.sendEmptyMessage(102);
                                    }
                                });

                            }
                            new ShareAction(WebViewNewsDetailActivity.this).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
                        }
                    }
                });

        // The favorite and collect responses close and clear whatever popup this field holds, and
        // opening the composer builds a new one.
        commentPopWin = new CommentPopWin(WebViewNewsDetailActivity.this, WebViewNewsDetailActivity.this);
        getTopicId();

    }


    //请求新闻详情
    public void getNewDetail(final int newsId) {
        // Type 1 selects the text-news detail. Only a response with code 1 saves history, using
        // the headPic and leaveMsg from the intent plus the title the server returned. Errors go
        // only to the ServiceResponse default.
        NewsModel.getInstance().getNewsTextDetail(newsId,1, new ServiceResponse<BaseSingleResult<News>>() {
            @Override
            public void onNext(BaseSingleResult<News> newsBaseSingleResult) {
                if (newsBaseSingleResult.code == 1) {
                    News news = newsBaseSingleResult.result;
                    addLocationData(1, newsId, headPic, leaveMsg, news.title, 0, null, null);

                }
            }

            @Override
            public void onError(Throwable e) {

                super.onError(e);
            }
        });
    }

    /**
     * 存储本地数据
     *
     * @param newsId
     * @param title
     */
    private void addLocationData(int aType, int newsId, String headPic, int leaveCounts, String title, long nLikeId, String filmMakername, String filmDesc) {
        // Looks for a LitePal Article row with the same nId and aType and saves a new one only
        // when none exists. An article already in history is never updated here.
        List<Article> articleList = DataSupport.where("nId = ? and aType = ?", "" + newsId, "" + aType).find(Article.class);
        if (articleList.size() <= 0) {
            Article article = new Article();
            JLog.i("------查询本地数据是不存在---------" + newsId);
            JLog.i("-----新闻页面图像地址---------" + headPic);
            article.nId = newsId;
            article.aType = aType;
            article.title = title;
            article.headerPic = headPic;
            article.comment = leaveCounts;
            article.save();
            JLog.i("-----历史类型---------" + article.headerPic);
        }
        List<Article> articleList1 = DataSupport.where("aType = ?", "1").find(Article.class);
    }

    private void updateView(int leaveCounts) {
        // Zero shows an empty badge instead of "0". For example, 12 shows "12".
        JLog.i("-------updateView-------" + leaveCounts);
        if (0 != leaveCounts) {
            ivBtnComment.setText(leaveCounts + "");
        } else {
            ivBtnComment.setText("");
        }
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    public void getFavoStatusById(String nId) {
        JLog.i("==nId==>" + nId);
        // Type 1 with the news id as a string. On code 1 it closes any open popup and shows the
        // checked icon when result is true, otherwise the default icon. A network error shows a
        // toast.
        NewsModel.getInstance().getFavoStatusById(1, nId, new ServiceResponse<BaseSingleResult<Boolean>>() {
            @Override
            public void onNext(BaseSingleResult<Boolean> result) {
                if (result.code == 1) {
                    if (commentPopWin != null) {
                        commentPopWin.dismissPop();
                        commentPopWin = null;
                    }
                    if (result.result) {
                        getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_content_collect_checked));
                    } else {
                        getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_news_collect_default));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.Toast("对不起，网络异常！");
            }
        });


    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView's back/forward state into the bundle. It is skipped once
        // clearWebViewResource has set the field to null.
        if (mWebView != null) {
            mWebView.saveState(outState);
        }

    }

    /*注入js函数监听*/
    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，
        // 函数的功能是在图片点击的时候调用本地java接口并传递url过去
        mWebView.loadUrl("javascript:("+
                "function linkForImg() {" +
                "    var img_urls = [];" +
                "    var _content = document.getElementById('content');" +
                "    var images = _content.getElementsByTagName('img');" +
                "    var imgLen = images.length;" +
                "    for (var i = 0; i < imgLen; i++) {" +
                "        img_urls.push(images[i].src); " +
                "(function(index) {" +
                "            images[i].onclick = function() {"+
                "window.android.openImage(img_urls,index);" +
                "            };" +
                "        })(i);" +
                "    }" +
                "}"
                                                +")()");
    }
    @OnClick({R.id.tv_tocomment, R.id.iv_bottom_more, R.id.iv_bottom_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tocomment://发表评论
                // Login for commenting is judged by the comment SDK's access token, not by
                // AccountModel. Without that token the login screen opens and no popup is shown.
                if (CyanSdk.getInstance(getApplicationContext()).getAccessToken() == null) {
                    Toast.makeText(WebViewNewsDetailActivity.this, "您还未登录，请先登录再发表评论", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    commentPopWin = new CommentPopWin(WebViewNewsDetailActivity.this, WebViewNewsDetailActivity.this);
                    if (isEnterComment) {
                        commentPopWin.setEditCommit("@回复" + commentUserName + ":");
                    }
                    // The popup is anchored to the layout's content view, then the soft keyboard
                    // is toggled so typing can start at once.
                    commentPopWin.showAtLocation(findViewById(R.id.content));
                    InputMethodManager imm = (InputMethodManager) getApplicationContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.iv_bottom_more:
                collectNewById();
                break;
            case R.id.iv_bottom_share:
                // Opens the board set up in onCreate, with no background shape behind its items.
                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                mShareAction.open(config);
        }
    }


    public ImageView getIvBottomMore() {
        return ivBottomMore;
    }


    public void collectNewById() {
        // Without a login it opens LoginActivity as a plain start, not for a result, so the page
        // URL is not rebuilt when the user returns.
        if (!AccountModel.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        } else {
            // Asks the server to flip the favorite for this news id with type "1". result is the
            // new state: true shows the checked icon and the server's msg as a toast. A code other
            // than 1 shows a failure toast.
            NewsModel.getInstance().updateFavByNIdType(nId + "", 1 + "", new ServiceResponse<BaseSingleResult<Boolean>>() {
                @Override
                public void onNext(BaseSingleResult<Boolean> result) {
                    if (result.code == 1) {
                        if (commentPopWin != null) {
                            commentPopWin.dismissPop();
                            commentPopWin = null;
                        }
                        Utils.Toast(result.msg + "");
                        if (result.result) {
                            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_content_collect_checked));
                        } else {
                            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_news_collect_default));
                        }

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

    //发布评论
    @Override
    public void commentContent(String content) {
        // A reply is sent when the page asked for one (isReplay) or this instance was opened on a
        // reply URL (bPostToOnePerson). Otherwise a top-level comment is posted.
        if (!isReplay&&!bPostToOnePerson)
       {
            // isEmpty does not trim, so a comment of only spaces is still sent.
            if (content.isEmpty()) {
                Utils.Toast("内容不能为空！");
            } else {
                int uId = AccountModel.getInstance().getAccount().uId.intValue();
                // A top-level comment passes 1 and two zeros in the last three number slots. A
                // reply passes 2 with the parent comment id and the replied user.
                AccountModel.getInstance().insertCommentsOrRepl(nId, content, uId, 2, 1, 0, 0, new ServiceResponse<BaseSingleResult<String>>() {
                    @Override
                    public void onNext(BaseSingleResult<String> cmntArtOrGkResult) {
                        Utils.Toast("发布成功");
                        if (commentPopWin != null) {
                            commentPopWin.dismissPop();
                            commentPopWin = null;
                        }
                        // The reload shows the new comment in the page, and the second call
                        // refreshes the count badge.
                        mWebView.reload();
                        getNewDetail();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Utils.Toast(e.getMessage() + "");
                    }
                });
            }
        }else{
            replayContent(content, AccountModel.getInstance().getAccount().uId.intValue(), commentId, byReplyUser);
        }

    }

    private void getNewDetail() {
        // Unlike the overload that takes an id, this one writes no history. It only reads leaveMsg
        // from the response to update the badge.
        NewsModel.getInstance().getOldNewsTextDetail(nId, new ServiceResponse<BaseSingleResult<News>>() {
            @Override
            public void onNext(BaseSingleResult<News> newsBaseSingleResult) {
                if (newsBaseSingleResult.code == 1) {
                    JLog.i("==========评论数======" + newsBaseSingleResult.result.leaveMsg);
                    leaveMsg = newsBaseSingleResult.result.leaveMsg;
                    updateView(leaveMsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void rightEvent() {
        // Opens the comment SDK's own comment view for the same nNid and title that getTopicId
        // loaded.
        CyanSdk.getInstance(getApplicationContext()).viewComment(nNid, title, WebViewNewsDetailActivity.this);
    }
    private UMShareListener mShareListener;
    private ShareAction mShareAction;
    @Override
    public void onConfigurationChanged(Configuration newConfig) {//翻转之前关掉
        super.onConfigurationChanged(newConfig);
        // The share board is closed before the window flags change. Each case clears the opposite
        // flag first so fullscreen and forced-not-fullscreen are never set together.
        mShareAction.close();
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Updates only the token field, which linkUrl reads when it builds reply URLs. The loaded
        // page URL keeps its old token.
        Account myAccount = AccountModel.getInstance().getAccount();
        if (myAccount!=null&&null != myAccount.token) {
            token = myAccount.token;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. The WebView is torn down and the field cleared so later null
        // checks skip it.
        clearWebViewResource();
    }

    public void clearWebViewResource() {
        if (mWebView != null) {
            // The WebView is removed from its parent before destroy, and history is cleared first.
            // This assumes the view is still attached, because the parent is cast without a check.
            mWebView.removeAllViews();
            ViewParent parent = mWebView.getParent();
            ((ViewGroup) parent).removeView(mWebView);
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are passed to the share library first so platform login and share flows
        // reach mShareListener. Request 30 is the login that the page's isLogin call started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 30) {
            // The page was opened logged out: it is reloaded with the new login's uid and token.
            account = AccountModel.getInstance().getAccount();
            token = account.token;
            uid = account.uId.intValue();
            // For example, "nid=42&uid=&token=&commentType=2" becomes
            // "nid=42&uid=7&token=abc&commentType=2" with uid 7 and token "abc". The regex only
            // matches the digits of uid, so any text after "token=" stays where it was.
            URL = URL.replaceFirst("uid=\\d*&token=", "uid=" + uid + "&token=" + token);
            mWebView.loadUrl(URL);
        }
    }
    /**
     * Exposed to the page as window.android. The WebView calls its methods on a background thread,
     * so the ones that touch views go through runOnUiThread or mHandler.
     */
    public class Js2JavaInterface {
        private Context mContext;


        public Js2JavaInterface(Context context) {
            this.mContext = context;
        }
       @JavascriptInterface
       public  void getSource(int source){}//内容来源

        @JavascriptInterface
        public void sharePlatform(int sourceType) {
            ToastUtils.show(mContext, "暂无" + "" + "平台分享功能");
        }

        @JavascriptInterface
        public void getAdvUrl(String advUrl){
        }

        @JavascriptInterface
        public void getRecommend(int nId, int newsType, String catId,String nTitle) {
            Intent intent = new Intent();
            intent.putExtra("nId",nId);
            intent.putExtra("isNewsDetailApi", true);
            intent.putExtra("nTitle", nTitle);
            // Overwritten by the "v" or "n" value below. Each branch sets its own cNId.
            intent.putExtra("cNId", nNid);
               if(newsType==2){
                   intent.putExtra("cNId", "v" + nId);

                   intent.setClass(mContext, NewsVideoDetailActivity.class);

               }else{
                   intent.putExtra("cNId", "n" + nId);
                   intent.setClass(mContext, WebViewNewsDetailActivity.class);
               }

            mContext.startActivity(intent);
            finish();

        }
        @JavascriptInterface
        public void getRecommend(int nId, int newsType, String catId) {// 接口调用其他的新闻
            Intent intent = new Intent();
            intent.putExtra("nId", nId);
            if(newsType==2){
                intent.putExtra("cNId", "v" + nId);
                intent.setClass(mContext, NewsVideoDetailActivity.class);
            }else{
                intent.putExtra("cNId", "n" + nId);
                intent.setClass(mContext, WebViewNewsDetailActivity.class);
            }
            mContext.startActivity(intent);
            finish();

        }

        @JavascriptInterface
        public void getUser(int userId) {
            ToastUtils.show(mContext, "用户详情id：" + userId);
        }

        @JavascriptInterface
        public void getComment(int commentId) {
            ToastUtils.show(mContext, "评论id：" + commentId);
        }

        @JavascriptInterface
        public void toMoreComment(int commentId) {
            ToastUtils.show(mContext, "更多评论：" + commentId);
        }

        @JavascriptInterface
        public void getNewsId(int newsId) {
            // Sends only the id, so the new screen has no cNId or title. Its comment count stays
            // 0, and the comment topic is loaded with null for both.
            Intent intent = new Intent();
            intent.putExtra("nId", newsId);
            intent.setClass(mContext, WebViewNewsDetailActivity.class);
            mContext.startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void errorLike() {
            ToastUtils.show(mContext, "服务器出错！");
        }

        @JavascriptInterface
        public boolean isLogin() {
            if (AccountModel.getInstance().getAccount() != null && AccountModel.getInstance().getAccount().token != null) {
                return true;
            } else {
                startActivityForResult(new Intent(WebViewNewsDetailActivity.this, LoginActivity.class), 30);
                return false;
            }
        }

        @JavascriptInterface
        public void getFocus(int byReplyUser, int commentId, String commentUserName) {
            LogUtils.e("===byReplyUser=" + byReplyUser + "====commentId=" + commentId + "====commentUserName=" + commentUserName);

            // The reply target is stored before the message is sent, so the popup built by
            // mHandler reads the current name. Without a login, LoginActivity opens as a plain
            // start.
            if (AccountModel.getInstance().getAccount() != null && AccountModel.getInstance().getAccount().token != null) {
                isReplay = true;
                WebViewNewsDetailActivity.this.byReplyUser = byReplyUser;
                WebViewNewsDetailActivity.this.commentId = commentId;
                WebViewNewsDetailActivity.this.commentUserName = commentUserName;
                // The bridge runs off the main thread, so building and showing the popup is handed
                // to mHandler.
                mHandler.sendEmptyMessage(30);
                LogUtils.e("===byReplyUser=" + byReplyUser + "====commentId=" + commentId + "====commentUserName=" + commentUserName);

            } else {
                WebViewNewsDetailActivity.this.startActivity(new Intent(WebViewNewsDetailActivity.this, LoginActivity.class));
            }
        }

        @JavascriptInterface
        public  void linkUrl(int replayId,int commentId,String commentUserName){
            // uid and token are fields, so a user who is not logged in produces "uid=0&token=".
            // rid is the replied user, and pid is this news id.
            String postUrl = RetrofitModel.getBaseUrl() + "static/allReplyDetail.html?uid=" + uid + "&token=" + token + "&rid="+ replayId + "&pid=" + nId
                    +"&commentType=2" +"&commentId="+commentId+"&platform=1";
            WebViewNewsDetailActivity.this.commentId = commentId;
            // byReplyUser below reads this outer field, so the extra gets replayId. For example,
            // replayId 8 and commentId 3 give the new screen byReplyUser 8 and commentId 3, and
            // its replies call replayContent with pid 3 and reUId 8.
            WebViewNewsDetailActivity.this.byReplyUser = replayId;
            Intent intent = new Intent();
            intent.putExtra("KEY_POST_URL",postUrl);
            intent.putExtra("nId", nId);
            intent.putExtra("nTitle", title);
            intent.putExtra("cNId", nNid);
            intent.putExtra("pictrue", headPic);
            // Opens this activity again in reply mode. The new instance loads postUrl instead of
            // building its own URL, hides the bottom bar, and sends every comment as a reply.
            intent.putExtra("is_comment",true);
            intent.putExtra("byReplyUser", byReplyUser);
            intent.putExtra("commentId", WebViewNewsDetailActivity.this.commentId);
            intent.putExtra("commentUserName", commentUserName);
            intent.setClass(mContext, WebViewNewsDetailActivity.class);
            mContext.startActivity(intent);
            finish();
        }
        @JavascriptInterface
        public long getUId() {
            // The boxed uId is unboxed to long. Without an account or uId it returns -1.
            return AccountModel.getInstance().getAccount() != null && AccountModel.getInstance().getAccount().uId != null ? AccountModel.getInstance().getAccount().uId : -1;
        }
        @JavascriptInterface
        public void openImage(String[] imgUrls, int curImageIndex) {
            /*
            * 参数说明：
            * 参数一：从几张图片中调整
            * 参数二：当前点击项
            * */
            // 图片被点击,从现有页面跳转到图片页面

            Intent intent = new Intent();
            // curImageIndex must be inside the array, or the lookup below throws on the bridge
            // thread before the browser opens.
            intent.putExtra("imageUrls", imgUrls);
            intent.putExtra("curImageUrl", imgUrls[curImageIndex]);
            intent.setClass(mContext, PhotoBrowserActivity.class);
            mContext.startActivity(intent);
        }

        @JavascriptInterface
        public void showCollect(final Boolean hasCollect) {
            // Called on the bridge thread: the icon is changed on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null from the page counts as not collected.
                    if( hasCollect != null &&hasCollect) {
                        getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_content_collect_checked));
                    } else {
                        getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_news_collect_default));
                    }
                }
            });
        }
    }

    /**
     * Created as a field, so it runs on the thread that builds the activity, which is the main
     * thread. That makes it safe for getFocus to post UI work to it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 30:
                    // Builds a new popup each time, prefilled with "@" and the name getFocus
                    // stored, then opens the keyboard the same way onViewClicked does.
                    commentPopWin = new CommentPopWin(WebViewNewsDetailActivity.this, WebViewNewsDetailActivity.this);
                    commentPopWin.setEditCommit("@回复" + commentUserName + ":");
                    commentPopWin.showAtLocation(findViewById(R.id.content));
                    InputMethodManager imm = (InputMethodManager) getApplicationContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
            }
        }
    };

    /**
     * 回复评论
     *
     * @param eComments
     * @param eUId
     * @param pId
     * @param reUId
     */
    public void replayContent(String eComments, int eUId, int pId, int reUId) {
        // Empty input resets isReplay here, so the next comment is a top-level one unless
        // bPostToOnePerson is set.
        if (eComments.isEmpty()) {
            Utils.Toast("内容不能为空！");
            isReplay = false;
        } else {

            // Posts into the same comment store as commentContent, but with type 2 and the parent
            // comment id and replied user. The count badge is not refreshed after a reply.
            AccountModel.getInstance().insertCommentsOrRepl(nId, eComments, eUId, 2, 2, pId, reUId, new ServiceResponse<BaseSingleResult<String>>() {
                @Override
                public void onNext(BaseSingleResult<String> cmntArtOrGkResult) {
                    Utils.Toast("发表成功");
                    isReplay = false;
                    // The popup is closed only if it is still showing. Otherwise the field keeps
                    // the old popup.
                    if (commentPopWin != null && commentPopWin.isShowing()) {
                        commentPopWin.dismissPop();
                        commentPopWin = null;
                    }
                    mWebView.reload();//重新加载评论的接过
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    isReplay = false;
                    Utils.Toast("操作异常！");
                }
            });
        }
    }

    /*
       新闻的评论显示
     */
    private void getTopicId() {
        //获取文章评论信息
        CyanSdk.getInstance(getApplicationContext()).loadTopic(nNid, null, title, "", 30, 1, "", "", 30, 5, new CyanRequestListener<TopicLoadResp>() {
            @Override
            public void onRequestSucceeded(TopicLoadResp resp) {
            }

            @Override
            public void onRequestFailed(CyanException e) {
            }

        });
    }

    private class MyWebViewClient extends WebViewClient {

        /**
         * Pages of other hosts open in the browser, away from this page's bridge.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String host = Uri.parse(url).getHost();
            // Only URLs whose host differs from the API base host leave the WebView. URLs with no
            // host, such as javascript: calls, and links on the same host load in place, where the
            // bridge stays available.
            if (host != null && !host.equals(Uri.parse(RetrofitModel.getBaseUrl()).getHost())) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            return false;
        }

        /**
         * 开始加载网页。
         *
         * @param view    WebView 控件
         * @param url     开始加载的url链接
         * @param favicon 链接的favicon图标
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shows the base activity's loading view for every load, including reloads after
            // posting a comment.
            showLoading();
        }

        /**
         * 网页加载结束。
         *
         * @param view WebView 控件
         * @param url  加载结束的链接
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Replaces the loading view, then asks for the favorite state again, so the icon
            // matches the server after each reload.
            showContent();
            if (isActt) {
                getFavoStatusById(nId + "");
            }

        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler,
                                       SslError error) {
            // The dialog offers two buttons. Both call handler.cancel, so the load stops whichever
            // one is chosen.
            AlertDialog.Builder builder = new AlertDialog.Builder(WebViewNewsDetailActivity.this);
            builder.setMessage("error_ssl_cert_invalid");
            builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }


    }
    private class CustomShareListener implements UMShareListener {

        /**
         * Only a weak reference to the activity is kept, so a pending share callback does not hold
         * the activity in memory.
         */
        private WeakReference<WebViewNewsDetailActivity> mActivity;

        private CustomShareListener(WebViewNewsDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // WEIXIN_FAVORITE is matched by enum name and gets its own saved-to-favorites toast
            // instead of the share toast.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Utils.Toast("收藏成功");

            } else {
                // The success toast is skipped for the eleven listed platforms, none of which are
                // on this board.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Utils.Toast("分享成功");
                }
            }


        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            // The same eleven platforms are excluded from the failure toast. The cause is logged
            // only when the share library passes one.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Utils.Toast("分享失败");

                if (t != null) {
                    Log.e("throw", "throw:" + t.getMessage());
                }
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Every cancel shows a toast, whatever the platform.
            Utils.Toast("取消分享");
        }
    }
}
