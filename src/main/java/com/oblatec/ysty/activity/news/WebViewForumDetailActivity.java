/*
 * Shows one forum post in a DWebView loaded from the server's static post page, with a bottom bar
 * for commenting, sharing and collecting. onCreate reads the post id and options from the intent,
 * builds the uid/token query from the stored account and loads the page. getLevelSportByPostId
 * then fetches the comment count and collect flag and records the post in local history. Page
 * JavaScript calls back through Js2JavaInterface, registered as "android", which can open other
 * screens, ask for login with request code 30, or post message 30 to mHandler so the comment popup
 * is shown on the main thread. commentContent sends either a top-level comment or, when isReplay
 * or bPostToOnePerson is set, a reply to commentId and byReplyUser, then reloads the page.
 */
package com.oblatec.ysty.activity.news;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.View;
import android.view.ViewGroup;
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

import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.utils.LogUtils;
import com.oblatec.core.utils.StringUtils;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.NewsModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.Article;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.forum.ForumTypeData;
import com.oblatec.ysty.modle.net.RetrofitModel;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.widget.CommentPopWin;
import com.oblatec.ysty.widget.DSBrage.DWebView;
import com.oblatec.ysty.widget.SetTitlebar;
import com.sohu.cyan.android.sdk.api.CyanSdk;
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

import org.litepal.crud.DataSupport;

/**
 * Serves as its own comment-popup callback (commentContent) and title-bar callback (back,
 * rightEvent); the View.OnClickListener onClick is empty, and bottom-bar clicks arrive through
 * onViewClicked instead.
 */
public class WebViewForumDetailActivity extends SuperBarActivity implements View.OnClickListener, CommentPopWin.CallBackOpt, SetTitlebar.ITitleCallback {
    private int nId;//帖子的ID
    /**
     * String form of nId, filled in onCreate and handed to CyanSdk.viewComment in rightEvent.
     */
    private String nNid = null;
    private String title, commentUserName;
    private Long topicId = null;
    /**
     * Set by getFocus from page JavaScript and cleared after each reply attempt; while it is true,
     * commentContent posts a reply instead of a top-level comment.
     */
    private boolean isReplay = false;//是否回复
    /**
     * Ends in "?" so the query in urlParameter can be appended directly, e.g. base +
     * "static/post.html?pid=42&uid=7&token=abc".
     */
    private String URL = RetrofitModel.getBaseUrl() + "static/post.html?";
    private boolean isActt = false;
    /**
     * User being replied to; starts from the intent extra and is overwritten by getFocus and
     * linkUrl.
     */
    private int byReplyUser;
    // pid=帖子id&uid=用户id&token=认证token
    private String urlParameter = "";
    private String type = "1";//帖子类型
    private Account account;
    private String token = "";
    /**
     * Only forwarded to the reply screen in linkUrl; this screen does not display it.
     */
    private int leaveMsg = 0; //新评论数,默认是0
    private MyWebViewClient myWebViewClient;
    /**
     * True in the reply-thread screen that linkUrl starts; it hides the bottom bar icons and
     * prefills the popup with the reply prefix.
     */
    private boolean isEnterComment;
    /**
     * Full page address passed by linkUrl; when present it replaces the post page URL and sets
     * bPostToOnePerson.
     */
    private String post_url;
    @Bind(R.id.web_date)
    DWebView mWebView;
    @Bind(R.id.tv_tocomment)
    TextView tvTocomment;
    @Bind(R.id.iv_bottom_share)
    ImageView ivBottomShare;
    @Bind(R.id.iv_btn_comment)
    TextView ivBtnComment;
    @Bind(R.id.iv_bottom_more)
    ImageView ivBottomMore;
    @Bind(R.id.ivCommentLocation)
    ImageView ivCommentLocation;
    /**
     * Set when post_url was given, so every comment sent from this screen goes out as a reply to
     * commentId and byReplyUser.
     */
    private boolean bPostToOnePerson = false;

    /**
     * Comment being replied to; 0 unless set by the intent, getFocus or linkUrl.
     */
    private int commentId;

    /**
     * 评论pop
     */
    CommentPopWin commentPopWin;

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // Reloads URL + urlParameter as built in onCreate or after a successful login.
        mWebView.loadUrl(URL + urlParameter);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requesting a window feature after content has
        // been set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏

        account = AccountModel.getInstance().getAccount();

        // Missing extras fall back to -1 for the post id and to 0 for the new count, the reply
        // user and the comment id.
        nId = getIntent().getIntExtra("nId", -1);
        type = getIntent().getStringExtra("type");
        leaveMsg = getIntent().getIntExtra("newNum", 0);
        title = getIntent().getStringExtra("nTitle");
        byReplyUser = getIntent().getIntExtra("byReplyUser", 0);
        commentId = getIntent().getIntExtra("commentId", 0);
        post_url = getIntent().getStringExtra("KEY_POST_URL");
        commentUserName = getIntent().getStringExtra("commentUserName");
        isEnterComment = getIntent().getBooleanExtra("is_comment", false);

        // getStringExtra returns null when the extra is absent, so type falls back to "1", which
        // getFavoStatusById later parses as an integer.
        type = type == null ? "1" : type;
        nNid = nId + "";
        // With a token, e.g. nId 42 and uId 7, the query is "pid=42&uid=7&token=<token>"; without
        // one the uid and token values are left empty, so the page loads logged out.
        if (account != null && account.token != null) {
            token = account.token;
            urlParameter = "pid=" + nId + "&uid=" + account.uId + "&token=" + token;
        } else {
            urlParameter = "pid=" + nId + "&uid=&token=";
        }

        setContentView(R.layout.layout_webview);
        // Binding needs the layout set first; it fills the @Bind fields through the ViewBinder and
        // attaches the click handlers.
        ButterKnife.bind(this);
        SetTitlebar setTitlebar = new SetTitlebar();
        setTitlebar.updateTitlebar(this, headerBar, true, "云帆体育", "", false, 0, null, this);

        // The reply-thread screen keeps only the comment prompt; the location, collect and share
        // icons and the count label are hidden.
        if (isEnterComment) {
            ivCommentLocation.setVisibility(View.GONE);
            ivBottomMore.setVisibility(View.GONE);
            ivBottomShare.setVisibility(View.GONE);
            ivBtnComment.setVisibility(View.GONE);
        }

        // Created before initWebView, which installs it on the WebView.
        myWebViewClient = new MyWebViewClient();
        initWebView();
    }

    private void initWebView() {
        // Starts the count and collect-state request alongside the page load below.
        getLevelSportByPostId(this.nId);
        showContent();
        mWebView.setWebViewClient(myWebViewClient);
        // The name "android" is what the page and the injected image script reach as
        // window.android.
        mWebView.addJavascriptInterface(new Js2JavaInterface(this), "android");
        // The platform=1 flag is only added on this first load; a post_url from linkUrl replaces
        // the whole address and switches comments to reply mode.
        String mURL = URL + urlParameter + "&platform=1";
        if (StringUtils.isNotBlank(post_url)) {
            mURL = post_url;
            bPostToOnePerson = true;
        }
        LogUtils.e("-------------" + mURL);
        mWebView.loadUrl(mURL);

        mShareListener = new CustomShareListener();

        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
        ).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // The copy-button keywords only show a toast, SMS shares the title as plain text,
                // and any other platform shares a web link card.
                if (snsPlatform.mKeyword.equals("umeng_sharebutton_copy")) {
                    Toast.makeText(WebViewForumDetailActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                } else if (snsPlatform.mKeyword.equals("umeng_sharebutton_copyurl")) {
                    Toast.makeText(WebViewForumDetailActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                } else if (share_media == SHARE_MEDIA.SMS) {
                    new ShareAction(WebViewForumDetailActivity.this)
                            .withText(title)
                            .setPlatform(share_media)
                            .setCallback(mShareListener)
                            .share();
                } else {
                    // The shared link carries only the post id, e.g. URL + "pid=42", with no uid
                    // or token.
                    UMWeb web = new UMWeb(URL + "pid=" + nId);
                    web.setTitle(title);
                    // Platforms are compared by lower-cased name; SINA gets the title as its
                    // description and the rest get a fixed slogan.
                    if (share_media.toString().toLowerCase().equals(SHARE_MEDIA.SINA.toString().toLowerCase())) {
                        web.setDescription(title);
                    } else {
                        web.setDescription("云帆体育最专业的赛事数据客户端");
                    }
                    web.setThumb(new UMImage(WebViewForumDetailActivity.this, R.drawable.share_logo));

                    new ShareAction(WebViewForumDetailActivity.this).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
                }

            }
        });
        // Made here so the first tap has a popup; later sends may null it, and the other paths
        // recreate it.
        commentPopWin = new CommentPopWin(this, this);
        isActt = true;
    }


    private UMShareListener mShareListener;


    @Override
    protected void onPostResume() {
        super.onPostResume();
        // nNid is set in onCreate and never cleared, so every resume refetches the comment count
        // and collect flag, e.g. after returning from login or from the reply screen.
        if (nNid != null) {
            getLevelSportByPostId(this.nId);
        }
    }

    /**
     * Fetches the post summary. Only code 1 updates the bottom bar and writes the history row; any
     * other code is ignored without a message, and a network error only shows a toast.
     */
    public void getLevelSportByPostId(int nId) {
        NewsModel.getInstance().getLevelSportByPostId(nId, new ServiceResponse<BaseSingleResult<ForumTypeData.SportsPostBean>>() {
            @Override
            public void onNext(BaseSingleResult<ForumTypeData.SportsPostBean> baseObjectResult) {
                if (baseObjectResult.code == 1) {
                    updateView(baseObjectResult.result.commentNum, baseObjectResult.result.flagCollection);
                    // Recorded as history type 4 with no picture, using the post content as title
                    // along with the poster and project names.
                    addLocationData(4, WebViewForumDetailActivity.this.nId, "", baseObjectResult.result.commentNum, baseObjectResult.result.postContent, 123l, baseObjectResult.result.createUserName, baseObjectResult.result.projectName);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.Toast("对不起，网络异常！");
            }
        });
    }

    /**
     * Sends a reply (kind 2) to commentId and byReplyUser. Empty content is refused before any
     * request. isReplay is cleared on empty input, on success and on error alike, so the next send
     * is a top-level comment unless bPostToOnePerson holds. Success closes the popup and reloads
     * the page to show the new reply.
     */
    public void replayContent(String content, int uId, int commentId, int byReplyUser) {
        if (content.isEmpty()) {
            Utils.Toast("内容不能为空！");
            isReplay = false;
        } else {
            AccountModel.getInstance().insertCommentsOrRepl(nId, content, uId, 1, 2, commentId, byReplyUser, new ServiceResponse<BaseSingleResult<String>>() {
                @Override
                public void onNext(BaseSingleResult<String> baseObjectResult) {
                    Utils.Toast("发表成功");
                    isReplay = false;
                    if (commentPopWin != null && commentPopWin.isShowing()) {
                        commentPopWin.dismissPop();
                        // Nulled so the next reply path builds a fresh popup.
                        commentPopWin = null;
                    }
                    mWebView.reload();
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


    /**
     * 收藏的话
     */

    public void getFavoStatusById(String nId) {
        JLog.i("===nId==>" + nId);
        {

            // Asks the server whether this item is collected, using the numeric type; a type
            // string that is not an integer throws NumberFormatException here. On code 1 the
            // collect icon is set to checked or default, and hasCollect only ever changes to true.
            NewsModel.getInstance().getFavoStatusById(Integer.parseInt(type), nId, new ServiceResponse<BaseSingleResult<Boolean>>() {
                @Override
                public void onNext(BaseSingleResult<Boolean> baseObjectResult) {

                    if (baseObjectResult.code == 1) {
                        if (commentPopWin != null) {
                            commentPopWin.dismissPop();
                            commentPopWin = null;
                        }
                        {
                            if (baseObjectResult.result) {
                                hasCollect = baseObjectResult.result;
                                getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_content_collect_checked));

                            } else {
                                getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_news_collect_default));
                            }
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
    }

    /**
     * 收藏新闻
     */
    public void collectFrum(Integer nId, Integer uId, Integer flag) {

        // Records a collect (flag 1) or uncollect (flag 2) for this post and user, as called from
        // collectNewById; success only closes the comment popup, and failure shows a toast.
        NewsModel.getInstance().collectFrum(nId, uId, flag, new ServiceResponse<BaseSingleResult<Boolean>>() {
            @Override
            public void onNext(BaseSingleResult<Boolean> baseObjectResult) {

                if (baseObjectResult.code == 1) {
                    if (commentPopWin != null) {
                        commentPopWin.dismissPop();
                        commentPopWin = null;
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

    /**
     * Keeps same-host navigation inside the WebView, drives the loading and content states, and
     * re-injects the image click script after every page load.
     */
    private class MyWebViewClient extends WebViewClient {

        public String Title;

        /**
         * Pages of other hosts open in the browser, away from this page's bridge.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String host = Uri.parse(url).getHost();
            // A null host, as for about: or javascript: addresses, and the API's own host both
            // return false, so the WebView loads them itself.
            if (host != null && !host.equals(Uri.parse(RetrofitModel.getBaseUrl()).getHost())) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after each finished load, reloads included, because a new DOM has no click
            // handlers on its images.
            addImageClickListner();
            Title = view.getTitle();

            showContent();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Paired with showContent in onPageFinished.
            showLoading();
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // Both buttons call handler.cancel(), so the load with the failed certificate stops
            // whichever one is chosen.
            AlertDialog.Builder builder = new AlertDialog.Builder(WebViewForumDetailActivity.this);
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mWebView != null) {
            // Writes the WebView's back-forward list into the saved state bundle; mWebView is null
            // after onDestroy, hence the check.
            mWebView.saveState(outState);
        }
    }

    /**
     * html js 通信
     */
    public class Js2JavaInterface {
        private Context mContext;

        public Js2JavaInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void getSource(int sourceId) {
        }

        @JavascriptInterface
        public void sharePlatform(int platform) {
            ToastUtils.show(mContext, "暂无平台分享功能");
        }

        @JavascriptInterface
        public void getAdvUrl(String advUrl) {
        }

        /**
         * Opens a recommended item. aType 2 goes to the video screen with cNId "v"+id, and any
         * other type reopens this screen with "n"+id, e.g. aType 1 and id 42 give "n42". The title
         * is passed as nTitle for the share card and history.
         */
        @JavascriptInterface
        public void getRecommend(int nId, int aType, String sourceId, String title) {

            Intent intent = new Intent();
            intent.putExtra("nId", nId);
            intent.putExtra("isNewsDetailApi", true);
            intent.putExtra("nTitle", title);
            if (aType == 2) {
                intent.putExtra("cNId", "v" + nId);
                intent.setClass(mContext, NewsVideoDetailActivity.class);
            } else {
                intent.putExtra("cNId", "n" + nId);
                intent.setClass(mContext, WebViewForumDetailActivity.class);
            }
            mContext.startActivity(intent);
        }

        @JavascriptInterface
        public void getRecommend(int nId, int aType, String sourceId) {
            Intent intent = new Intent();
            intent.putExtra("nId", nId);
            intent.putExtra("isNewsDetailApi", true);
            if (aType == 2) {
                intent.putExtra("cNId", "v" + nId);
                intent.setClass(mContext, NewsVideoDetailActivity.class);
            } else {
                intent.putExtra("cNId", "n" + nId);
                intent.setClass(mContext, WebViewForumDetailActivity.class);
            }
            mContext.startActivity(intent);
        }

        @JavascriptInterface
        public void getUser(int uId) {
            ToastUtils.show(mContext, "用户详情id：" + uId);
        }

        @JavascriptInterface
        public void getComment(int commentId) {
            ToastUtils.show(mContext, "评论id：" + commentId);
        }

        @JavascriptInterface
        public void toMoreComment(int nId) {
            ToastUtils.show(mContext, "更多评论：" + nId);
        }


        @JavascriptInterface
        public void errorLike() {
            ToastUtils.show(mContext, "服务器出错！");
        }


        @JavascriptInterface
        public void getNewsId(int nId) {
            Intent intent = new Intent();
            intent.putExtra("nId", nId);
            intent.setClass(mContext, WebViewNewsDetailActivity.class);
            mContext.startActivity(intent);
        }

        @JavascriptInterface
        public boolean isLogin() {
            JLog.i("-----isLogin------");

            if (AccountModel.getInstance().getAccount() == null || AccountModel.getInstance().getAccount().token == null) {
                startActivityForResult(new Intent(WebViewForumDetailActivity.this, LoginActivity.class), 30);
                return false;
            }
            return true;
        }

        @JavascriptInterface
        public void getFocus(int byReplyUserId, int commentId, String byReplyUserName) {
            LogUtils.e("===byReplyUser=" + byReplyUserId + "====commentId=" + commentId + "====commentUserName=" + byReplyUserName);
            if (AccountModel.getInstance().getAccount() == null || AccountModel.getInstance().getAccount().token == null) {
                startActivity(new Intent(WebViewForumDetailActivity.this, LoginActivity.class));
            } else {
                isReplay = true;
                byReplyUser = byReplyUserId;
                WebViewForumDetailActivity.this.commentId = commentId;
                commentUserName = byReplyUserName;
                mHandler.sendEmptyMessage(30);
            }
        }

        /**
         * linkUrl下跳转到下个网页
         */

        @JavascriptInterface
        public void linkUrl(int byReplyUserId, int commentId, String byPostName) {

            // Builds the reply-thread page address, e.g. uid 7, reply user 9, post 42 and comment
            // 5 give
            // "...allReplyDetail.html?uid=7&token=<token>&rid=9&pid=42&commentType=1&commentId=5&platform=1";
            // uid is -1 when logged out.
            String mPost_url = RetrofitModel.getBaseUrl() + "static/allReplyDetail.html?uid=" + getUId() + "&token=" + token + "&rid=" + byReplyUserId + "&pid=" + nId + "&commentType=1&commentId=" + commentId + "&platform=1";

            WebViewForumDetailActivity.this.commentId = commentId;
            byReplyUser = byReplyUserId;

            // Starts a new instance of this screen with KEY_POST_URL and is_comment set, so it
            // loads that page, hides the bottom icons and sends every comment as a reply.
            Intent intent = new Intent();
            intent.putExtra("KEY_POST_URL", mPost_url); //跳转到另个评论界面
            intent.putExtra("nId", nId);            //当前帖子ID
            intent.putExtra("type", type);              //当前类型
            intent.putExtra("newNum", leaveMsg);        //当前评论数
            intent.putExtra("nTitle", title);           //当前标题
            intent.putExtra("byReplyUser", byReplyUser);  //被回复的用户ID
            intent.putExtra("commentId", WebViewForumDetailActivity.this.commentId);      //被回复的评论ID
            intent.putExtra("commentUserName", commentUserName);
            intent.putExtra("is_comment", true);
            intent.putExtra("commentUserName", byPostName);
            intent.setClass(mContext, WebViewForumDetailActivity.class);
            mContext.startActivity(intent);
        }

        @JavascriptInterface
        public long getUId() {
            // 此处加入相关判空处理
            return AccountModel.getInstance().getAccount() != null && AccountModel.getInstance().getAccount().uId != null ? AccountModel.getInstance().getAccount().uId : -1;
        }

        @JavascriptInterface
        public void openImage(String[] imageUrls, int curImageIndex) {
            Intent intent = new Intent();
            intent.putExtra("imageUrls", imageUrls);
            intent.putExtra("curImageUrl", imageUrls[curImageIndex]);
            intent.setClass(mContext, PhotoBrowserActivity.class);
            mContext.startActivity(intent);

        }

        @JavascriptInterface
        public void showCollect(final Boolean iscollected) {
            // Called on the bridge thread: the icon is changed on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null value from the page counts as not collected.
                    if (iscollected != null && iscollected) {
                        getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_content_collect_checked));

                    } else {
                        getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_news_collect_default));
                    }
                }
            });
        }

    }


    /**
     * Set to true by getFavoStatusById; nothing in this class sets it back to false.
     */
    boolean hasCollect = false;

    /**
     * Moves popup work to the main thread. Message 30 comes from getFocus on the bridge thread; it
     * rebuilds the popup if a send had nulled it, shows it over R.id.content and prefills the
     * reply prefix with commentUserName.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 30:
                    if (commentPopWin == null) {
                        commentPopWin = new CommentPopWin(WebViewForumDetailActivity.this, WebViewForumDetailActivity.this);
                    }

                    commentPopWin.showAtLocation(findViewById(R.id.content));
                    commentPopWin.setEditCommit("@回复" + commentUserName + ":");

                    break;


            }
        }
    };


    /**
     * Injects a script into the loaded page. It expects an element with id content, so a page
     * without one gets a script error and no image handlers. The inner function captures each i as
     * index, so every image opens the browser at its own position in img_urls.
     */
    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，在执行的时候调用本地接口传递url过去
        mWebView.loadUrl("javascript:("
                + "function linkForImg() {"
                + "    var img_urls = [];"
                + "    var _content = document.getElementById('content');"
                + "    var images = _content.getElementsByTagName('img');"
                + "    var imgLen = images.length;"
                + "    for (var i = 0; i < imgLen; i++) {"
                + "        img_urls.push(images[i].src);" + " (function(index) {"
                + "            images[i].onclick = function() {"
                + "window.android.openImage(img_urls,index);" + "            };"
                + "        })(i);" + "    }" + "}" + ")()");
    }

    /**
     * The ids match those whose listeners the ViewBinder installs; the count label and the
     * location icon have no handler.
     */
    @OnClick({R.id.tv_tocomment, R.id.iv_bottom_more, R.id.iv_bottom_share})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_tocomment:
                // Login for commenting is judged by the CyanSdk access token, not by the account
                // model used elsewhere.
                if (CyanSdk.getInstance(getApplicationContext()).getAccessToken() == null) {
                    Toast.makeText(WebViewForumDetailActivity.this, "您还未登录，请先登录再发表评论", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(WebViewForumDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (commentPopWin == null) {
                        commentPopWin = new CommentPopWin(this, this);
                    }
                    // In the reply-thread screen the edit box is prefilled before showing; the
                    // forced soft-input toggle then opens the keyboard for it.
                    if (isEnterComment) {
                        commentPopWin.setEditCommit("@回复" + commentUserName + ":");
                    }
                    commentPopWin.showAtLocation(findViewById(R.id.content));

                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(500,
                            InputMethodManager.SHOW_FORCED);

                }
                break;
            case R.id.iv_bottom_more:
                collectNewById();
                break;
            case R.id.iv_bottom_share:
                // The share board is drawn with no item background shape; the platforms and click
                // handling were set in initWebView.
                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                mShareAction.open(config); //分享
                break;
        }
    }


    private ShareAction mShareAction;

    public ImageView getIvBottomMore() {
        return ivBottomMore;
    }

    /**
     * Result toasts: WEIXIN_FAVORITE reports a collect, success and failure toasts are skipped for
     * the listed platforms, and a cancel always shows a toast.
     */
    private class CustomShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Utils.Toast("收藏成功");
            } else {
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
            Utils.Toast("取消分享");
        }

    }

    /**
     * 论坛浏览历史记录
     */
    private void addLocationData(int type, int nId, String img, int i, String title, long timestamp, String createUserName, String foumName) {
        // Inserts a LitePal Article row only when none exists with the same nId and aType, so
        // revisits neither duplicate nor update it; e.g. a second visit with a changed comment
        // count leaves the first count stored. The img argument becomes headerPic and i becomes
        // the comment count.
        if (DataSupport.where("nId = ? and aType = ?", nId + "", type + "").find(Article.class).size() <= 0) {
            Article bean = new Article();
            JLog.i("------论坛数据是不存在---------" + nId);
            JLog.i("-----论坛发帖人---------"+createUserName);
            bean.nId = nId;
            bean.aType = type;
            bean.title = title;
            bean.headerPic = img;
            bean.comment = i;
            bean.createUserName = createUserName;
            bean.foumName = foumName;
            bean.save();
            JLog.i("-----历史类型---------" + bean.headerPic);
        }
    }

    /**
     * 收藏新闻
     */
    public void collectNewById() {

        // When logged out it only opens login. Otherwise the server toggles the favorite and its
        // result gives the new state: true sets the checked icon and records flag 1 through
        // collectFrum, false sets the default icon and records flag 2.
        if (!AccountModel.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            NewsModel.getInstance().updateFavByNIdType(nId + "", type, new ServiceResponse<BaseSingleResult<Boolean>>() {
                @Override
                public void onNext(BaseSingleResult<Boolean> baseObjectResult) {

                    if (baseObjectResult.code == 1) {
                        if (commentPopWin != null) {
                            commentPopWin.dismissPop();
                            commentPopWin = null;
                        }
                        Utils.Toast(baseObjectResult.msg + "");
                        if (baseObjectResult.result) {
                            collectFrum(nId, AccountModel.getInstance().getAccount().uId.intValue(), 1);
                            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_content_collect_checked));
                        } else {
                            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_news_collect_default));
                            collectFrum(nId, AccountModel.getInstance().getAccount().uId.intValue(), 2);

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

    /**
     * A commentNum of 0 clears the count label and any other value is shown as text, e.g. 12 as
     * "12"; a positive flagCollection shows the checked collect icon.
     */
    private void updateView(final int commentNum, int flagCollection) {
        if (commentNum != 0) {
            ivBtnComment.setText(commentNum + "");
        } else {
            ivBtnComment.setText("");
        }
        if (flagCollection > 0) {
            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_content_collect_checked));
        } else {
            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_news_collect_default));

        }

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void rightEvent() {
        // Opens the CyanSdk comment view for this post by its string id.
        CyanSdk.getInstance(getApplicationContext()).viewComment(nNid, title, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mShareAction is built in initWebView during onCreate, so it exists here; the share board
        // is closed before the window flags change.
        mShareAction.close();
        switch (newConfig.orientation) {
            // Portrait drops fullscreen and landscape forces it; other orientations leave the
            // flags as they are.
            case Configuration.ORIENTATION_PORTRAIT:
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    @Override
    public void commentContent(String content) {
        // Replies go out when getFocus set isReplay or the screen was opened with post_url; both
        // paths read uId from the current account, which must be logged in.
        if (isReplay || bPostToOnePerson) {
            int mUId = AccountModel.getInstance().getAccount().uId.intValue();
            replayContent(content, mUId, commentId, byReplyUser);
        } else {
            if (content.isEmpty()) {
                Utils.Toast("内容不能为空！");
            } else {
                Long accountID = AccountModel.getInstance().getAccount().uId;

                // Top-level comment: kind 1, with comment and reply user both 0. Success closes
                // the popup, reloads the page and refetches the count, because this path changes
                // the count in the bottom bar.
                AccountModel.getInstance().insertCommentsOrRepl(nId, content, Integer.parseInt(accountID + ""), 1, 1, 0, 0, new ServiceResponse<BaseSingleResult<String>>() {
                    @Override
                    public void onNext(BaseSingleResult<String> baseObjectResult) {
                        Utils.Toast("发表成功");
                        if (commentPopWin != null) {
                            commentPopWin.dismissPop();
                            commentPopWin = null;
                        }
                        mWebView.reload();
                        getLevelSportByPostId(nId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Utils.Toast("操作异常！");
                    }
                });
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded so the share SDK receives the results of the platform logins it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);


        // Only the login started by isLogin uses request code 30; the logins from getFocus and the
        // comment button start without a result.
        if (resultCode == Activity.RESULT_OK && requestCode == 30) {
            // The page was opened logged out: it is reloaded with the new login's uid and token.
            account = AccountModel.getInstance().getAccount();
            token = account.token;
            urlParameter = "pid=" + nId + "&uid=" + account.uId + "&token=" + token;
            mWebView.loadUrl(URL + urlParameter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only token is refreshed, and linkUrl puts it into reply URLs; urlParameter and the
        // loaded page keep their earlier values.
        Account account = AccountModel.getInstance().getAccount();
        if (account != null && account.token != null) {
            token = account.token;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending message 30 so the popup is not shown for a finished activity.
        mHandler.removeCallbacksAndMessages(null);
        clearWebViewResource();
    }

    /**
     * Detaches the WebView from its parent before destroy and clears its history; afterwards
     * mWebView is null, which the null checks here and in onSaveInstanceState rely on.
     */
    public void clearWebViewResource() {
        if (mWebView != null) {
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.destroy();

            mWebView = null;
        }

    }
}
