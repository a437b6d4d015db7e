/*
 * Shows one news article in a WebView loaded from the server's detail page, with a bottom bar for
 * commenting, favouriting and sharing. onCreate reads the article id and the cNId text from the
 * intent, builds the page URL from the logged-in account if there is one, asks the server for the
 * article so it can be stored in the local Article table, and wires up a WebViewClient, a
 * WebChromeClient and a JavaScript bridge. Through that bridge the page can open images, related
 * articles and login. Favourite state is read from the server on every post-resume and after every
 * toggle. The comment count starts from the cNId suffix and is fetched again after a comment is
 * posted. Sharing goes through the Umeng share board, and MyHandler adds the avatar thumbnail
 * later.
 */
package com.oblatec.ysty.activity.news;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.App;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.config.WeakHandler;
import com.oblatec.ysty.db.news.NewsDaoUtils;
import com.oblatec.ysty.db.news.NewsDatabaseHelper;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.NewsModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.Article;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.modle.net.RetrofitModel;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.StrUtils;
import com.oblatec.ysty.widget.CommentPopWin;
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
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 资讯详情
 */
public class WebViewDetailDetailActivity extends SuperBarActivity implements View.OnClickListener, CommentPopWin.CallBackOpt, SetTitlebar.ITitleCallback {
    /**
     * Default page address. onCreate always replaces it with one carrying the nid, uid and token
     * query parameters, and that address is used both for the first GET load and for the POST
     * retry.
     */
    private String URL = RetrofitModel.getBaseUrl() + "static/detail.html?";
    /**
     * POST body used only by onClickErrorLoadData; its keys differ between the logged-in and
     * logged-out branches of onCreate.
     */
    private String urlParameter = "";
    /**
     * Text id from the cNId extra, passed to the Cyan comment SDK. When it contains a slash, the
     * part after the first slash is the starting comment count.
     */
    private String nNid = null;
    /**
     * This initializer never survives onCreate, which sets nId from the extra and falls back to -1
     * when the extra is missing.
     */
    private int nId = 9336;
    /**
     * type and osType appear only in the logged-out POST body.
     */
    private int type = 1;
    private int osType = 1;
    private String token = "";
    private String title = null;
    private String headPic = null;
    private int comment = 0;
    /**
     * Set only by a successful getTopicId callback; it stays null if the Cyan request fails.
     */
    private Long topicId = null;
    /**
     * Set at the very end of onCreate, so onPostResume reads favourite status only after setup,
     * including commentPopWin, is complete.
     */
    private boolean isActt = false;
    WebView mWebView;
    CommentPopWin commentPopWin;
    private MyWebViewClient myWebViewClient;
    private MyWebChromeClient mWebChromeClient;
    @Bind(R.id.iv_bottom_share)
    ImageView ivBottomShare;
    @Bind(R.id.iv_bottom_more)
    ImageView ivBottomMore;
    @Bind(R.id.tv_tocomment)
    TextView tvTocomment;
    @Bind(R.id.iv_btn_comment)
    TextView ivBtnComment;
    LinearLayout ll_bottomComment;
    private Account account;
    SetTitlebar titleBar;
    /**
     * Comment count shown in ivBtnComment. It starts from the cNId suffix and is replaced by the
     * server value after a comment is posted.
     */
    private int leaveMsg;//评价条数
    private NewsDaoUtils userDao;
    private NewsDatabaseHelper helper;

    private ShareAction mShareAction;
    /**
     * Rebuilt on every share-board click and read later by MyHandler to attach the thumbnail, so
     * the handler always acts on the most recent share.
     */
    public UMWeb web;
    public Context context;
    private UMShareListener mShareListener;
    private MyHandler myHandler;
    /**
     * Avatar bitmap passed from the Glide callback to MyHandler through message 102.
     */
    public Bitmap myBitmap;


    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // Retries the page as a POST of urlParameter to URL, instead of the GET used on the first
        // load.
        mWebView.postUrl(URL, urlParameter.getBytes());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which comes further down;
        // Android throws if they are requested afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        account = AccountModel.getInstance().getAccount();
        nId = getIntent().getIntExtra("nId", -1);
        title = getIntent().getStringExtra("nTitle");
        nNid = getIntent().getStringExtra("cNId");
        headPic = getIntent().getStringExtra("pictrue");
        comment = getIntent().getIntExtra("comment",0);
        context = this;
        myHandler = new MyHandler(this);

        JLog.i("--------截取获取评价条数---------》" + nNid);
        // For a cNId of n123/45, the text after the first slash gives leaveMsg 45. Without a slash
        // leaveMsg stays 0, and a non-numeric suffix makes parseInt throw.
        if (nNid != null && nNid.contains("/")) {
            leaveMsg = Integer.parseInt(nNid.substring(nNid.indexOf("/") + 1));
            JLog.i("--------截取获取评价条数---------》" + leaveMsg);
        }
        // Both branches put &token= into URL, and the log line after loadUrl relies on that to cut
        // the token off. Without a full account, the uid and token parameters are empty.
        if (account != null && account.token != null && account.uId != null) {
            token = account.token;
            urlParameter = "nid=" + nId + "&uid=" + account.uId + "&token=" + token;
            URL = RetrofitModel.getBaseUrl() + "static/detail.html?nid=" + nId + "&uid=" + account.uId + "&token=" + token;
        } else {
            urlParameter = "nId=" + nId + "&type=" + type + "&osType=" + osType + "&token=";
            URL = RetrofitModel.getBaseUrl() + "static/detail.html?nid=" + nId + "&uid=&token=" + token;
        }
        setContentView(R.layout.layout_webview);
        // Binding must come after setContentView so the ViewBinder can find the bottom-bar views;
        // updateView below writes to ivBtnComment and needs it bound.
        ButterKnife.bind(this);
        myWebViewClient = new MyWebViewClient();
        titleBar = new SetTitlebar();
        showLoading();
        // Runs asynchronously; its callback stores the article in the local table once the server
        // answers.
        getNewDetail(nId);
        updateView(leaveMsg);
        RelativeLayout mWebViewParentView = (RelativeLayout) this.findViewById(R.id.content);
        ll_bottomComment = (LinearLayout) findViewById(R.id.ll_bottom);
        // The WebView is built in code and added to the content layout only at the end of this
        // setup, after its clients, settings and bridge are in place.
        mWebView = new WebView(this);
        mWebView.setId(R.id.webview);
        mWebChromeClient = new MyWebChromeClient();
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setWebViewClient(myWebViewClient);
        titleBar.updateTitlebarRightBg(this, headerBar, true, myWebViewClient.Title, "", true, R.drawable.bg_rectangle_stroke_redbgwhitetext, null, this);
        titleBar.getTv_title_bill().setVisibility(View.GONE);
        //设置websetting支持JavaScript的执行
        WebSettings mWebSettings = mWebView.getSettings();  //得到mWebView的设置
        mWebSettings.setJavaScriptEnabled(true);            //声明启用JavaScript
        mWebSettings.setDomStorageEnabled(true);            //声明启用DomStorage
        mWebSettings.setDefaultTextEncodingName("utf-8");  //设置默认的文字编码
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);          // 缩放至屏幕的大小
        mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network images are held back while the page loads; onPageFinished lifts the block, so
        // the text arrives before the images.
        mWebSettings.setBlockNetworkImage(true);
        mWebSettings.setAppCacheEnabled(true);
        // When StrUtils.getAPNType returns 1 the normal cache rules apply; for any other value,
        // cached content is used whenever it is present, even if it is stale.
        if (StrUtils.getAPNType(this) == 1) {
            mWebSettings.setCacheMode(mWebSettings.LOAD_DEFAULT);
        } else {
            mWebSettings.setCacheMode(mWebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Downloads are not handled in the WebView; the URL is handed to whatever app takes
        // ACTION_VIEW for it, and startActivity throws if no app matches.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // The bridge name must match window.Js2JavaInterface in the script injected by
        // addImageClickListner.
        mWebView.addJavascriptInterface(new Js2JavaInterface(this), "Js2JavaInterface");

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Placing the WebView above ll_bottom keeps the comment bar visible below the page.
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_bottom);
        mWebView.setLayoutParams(layoutParams);
        mWebView.loadUrl(URL);
        // 不输出token
        JLog.i("-----url---->" + URL.substring(0, URL.indexOf("&token=")));
        mWebViewParentView.addView(mWebView);

        //分享
        mShareListener = new CustomShareListener(this);

        // The share board lists five platforms, and the click callback decides what content each
        // choice shares.
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
                ).setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The copy-text and copy-link buttons only show a toast; nothing is copied
                        // here.
                        if (snsPlatform.mKeyword.equals("umeng_sharebutton_copy")) {
                            Toast.makeText(WebViewDetailDetailActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mKeyword.equals("umeng_sharebutton_copyurl")) {
                            Toast.makeText(WebViewDetailDetailActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                        } else if (share_media == SHARE_MEDIA.SMS) {
                            // SMS shares only the article title, as plain text.
                            new ShareAction(WebViewDetailDetailActivity.this).withText(title).setPlatform(share_media).setCallback(mShareListener).share();
                        } else {
                            // The shared link carries only nid, so none of the uid or token from
                            // URL goes into it.
                            web = new UMWeb(RetrofitModel.getBaseUrl() + "static/detail.html?nid=" + nId);
                            web.setTitle(title);
                            web.setDescription("星河体育最专业的赛事数据客户端");
                            // Without an account avatar, the share has no thumbnail. With one,
                            // Glide loads it at 150 by 150 in the background, and the thumbnail
                            // reaches web only when message 102 is handled, which can happen after
                            // share() below has started.
                            if (account != null && !TextUtils.isEmpty(account.headerPic)) {
                                Glide.with(WebViewDetailDetailActivity.this).load(account.headerPic).asBitmap().into(new SimpleTarget<Bitmap>(150, 150) {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                        myBitmap = bitmap;
                                        myHandler.sendEmptyMessage(102);
                                    }
                                });
                            }
                            new ShareAction(WebViewDetailDetailActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }
                    }
                });
        // Created before any server callback can run, because the favourite callbacks call
        // dismissPop on it.
        commentPopWin = new CommentPopWin(this, this);
        // Loads the Cyan topic for nNid and stores its id in topicId.
        getTopicId();
        isActt = true;
    }

    //获取新闻详细信息
    public void getNewDetail(int nid) {
        NewsModel.getInstance().getNewsTextDetail(nid, 1, new ServiceResponse<BaseSingleResult<News>>() {
            @Override
            public void onNext(BaseSingleResult<News> result) {
                // Only code 1 is acted on; other codes and errors leave the local table unchanged.
                if (result.code == 1) {
                    final News news = result.result;
                    // Stores the article as type 1 with the intent's picture, the current leaveMsg
                    // and the title returned by the server.
                    addLocationData(1, nid, headPic, leaveMsg, news.title, 0, null, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Adds one Article row for the given id and type unless one already exists, so opening the
     * same article again never creates a duplicate row.
     */
    private void addLocationData(int types, int nids, String headerPic, int leaveMsg, String title, long sDate, String venueName, String mobile) {
        /**
         * 必须先判断数据在本地数据库中是否已经存在
         */
        List<Article> articles = DataSupport.where("nId = ? and aType = ?", nids + "", types + "").find(Article.class);
        if (articles.size() <= 0) {
            Article article = new Article();
            JLog.i("------查询本地数据是不存在---------" + nids);
            JLog.i("-----新闻页面图像地址---------" + headerPic);
            article.nId = nids;
            article.aType = types;
            article.title = title;
            article.headerPic = headerPic;
            article.comment = leaveMsg;
            article.save();
            JLog.i("-----历史类型---------" + article.headerPic);
        }
        // Counts every type-1 row only for the log; the result is not used anywhere else.
        List<Article> articles1 = DataSupport.where("aType = ?", "1").find(Article.class);
        JLog.i("------查询本地数据是否存在---------" + articles1.size());
    }

    //更新评论数显示
    private void updateView(int count) {

        JLog.i("-------updateView-------" + count);
        // A count of 0 clears the text instead of showing 0.
        if (count != 0) {
            ivBtnComment.setText(count + "");
        } else {
            ivBtnComment.setText("");
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // onPostResume runs after every resume, so favourite state is read again each time the
        // activity comes back, for example from the login screen.
        if (isActt) {
            getFavoStatusById(nId + "");
        }
    }


    public void getFavoStatusById(final String nId) {
        NewsModel.getInstance().getFavoStatusById(1, nId, new ServiceResponse<BaseSingleResult<Boolean>>() {
            @Override
            public void onNext(BaseSingleResult<Boolean> result) {
                // Only code 1 changes the icon: true shows the checked icon and false shows the
                // default one.
                if (result.code == 1) {
                    commentPopWin.dismissPop();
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
        // mWebView is null after clearWebViewResource, which is why it is checked here.
        if (mWebView != null)
            mWebView.saveState(outState);
    }

    /*控制图片可以点击放大*/
    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是发生点击事件时触发操作
        //这里的接口最好和下文中的JavaScriptInterface接口中的方法名一致
        mWebView.loadUrl("javascript:(" +
                "function linkForImg() {" +
                "    var img_urls = [];" +
                "    var _content = document.getElementById('content');" +
                "    var images = _content.getElementsByTagName('img');" +
                "    var imgLen = images.length;" +
                "    for (var i = 0; i < imgLen; i++) {" +
                "        img_urls.push(images[i].src); (function(index) {" +
                "            images[i].onclick = function() {" +
                "window.Js2JavaInterface.openImage(img_urls,index);" +
                "            };" +
                "        })(i);" +
                "    }" +
                "})()");
    }

    @OnClick({R.id.tv_tocomment, R.id.iv_bottom_more, R.id.iv_bottom_share})
    public void onViewClicked(View view) {
        // All three bottom-bar clicks arrive here through the ViewBinder, and the view id picks
        // the action.
        switch (view.getId()) {
            case R.id.tv_tocomment:
                // The check uses the Cyan SDK's access token rather than the app account; when
                // that token is null, the login screen opens instead of the comment popup.
                if (CyanSdk.getInstance(getApplicationContext()).getAccessToken() == null) {
                    Toast.makeText(this, "您还未登录，请先登录再发表评论", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // Recreated if it is null, so showAtLocation always has a popup to show.
                    if (commentPopWin == null) {
                        commentPopWin = new CommentPopWin(this, this);
                    }
                    commentPopWin.showAtLocation(findViewById(R.id.content));
                    ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.iv_bottom_more:
                // Toggles the favourite on the server; the icon follows the server's answer, not
                // the local state.
                collectNewById();
                break;
            case R.id.iv_bottom_share:
                ShareBoardConfig config = new ShareBoardConfig();
                // Menu items are drawn without background shapes, then the board built in onCreate
                // opens.
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                mShareAction.open(config);

                break;
        }
    }


    public ImageView getIvBottomMore() {
        return ivBottomMore;
    }

    public void collectNewById() {
        // Logged-out users go to the login screen; onPostResume reads the favourite status again
        // when they return.
        if (!AccountModel.getInstance().isLogin()) {
            startActivity(new Intent(WebViewDetailDetailActivity.this, LoginActivity.class));
        } else {
            NewsModel.getInstance().updateFavByNIdType(nId + "", "1", new ServiceResponse<BaseSingleResult<Boolean>>() {
                @Override
                public void onNext(BaseSingleResult<Boolean> result) {
                    // On code 1 the server's message is shown and a true result shows the checked
                    // icon; any other code shows a failure toast and leaves the icon as it is.
                    if (result.code == 1) {
                        commentPopWin.dismissPop();
                        Utils.Toast("" + result.msg);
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

    /*评论*/
    @Override
    public void commentContent(String content) {
        // Empty content is refused before any request is sent.
        if (content.isEmpty()) {
            Utils.Toast("内容不能为空！");
        } else {
            // The account's uId is converted to an int through its decimal text, so it must be
            // non-null and within int range, or parseInt throws.
            Long uId = AccountModel.getInstance().getAccount().uId;
            AccountModel.getInstance().insertCommentsOrRepl(nId, content, Integer.parseInt(uId + ""), 2, 1, 0, 0, new ServiceResponse<BaseSingleResult<String>>() {
                @Override
                public void onNext(BaseSingleResult<String> result) {
                    Utils.Toast("发布成功");
                    commentPopWin.dismissPop();
                    // After posting, the page is reloaded and the no-argument getNewDetail fetches
                    // the comment count again.
                    mWebView.reload();
                    getNewDetail();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Utils.Toast("" + e.getMessage());
                }
            });
        }
    }

    /**
     * Unlike getNewDetail(int), which stores the article locally, this overload only refreshes
     * leaveMsg and its display from the server, and only on code 1.
     */
    private void getNewDetail() {
        NewsModel.getInstance().getOldNewsTextDetail(nId, new ServiceResponse<BaseSingleResult<News>>() {
            @Override
            public void onNext(BaseSingleResult<News> result) {
                if (result.code == 1) {
                    JLog.i("==========评论数======" + result.result.leaveMsg);
                    leaveMsg = result.result.leaveMsg;
                    updateView(leaveMsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });

    }

    private void getTopicId() {
        // Requests the Cyan topic for nNid with the article title. On success topicId holds its
        // id; a failure is ignored and topicId stays null.
        CyanSdk.getInstance(getApplicationContext()).loadTopic(nNid, null, title, "", 30, 1, "", "", 30, 5, new CyanRequestListener<TopicLoadResp>() {
            @Override
            public void onRequestSucceeded(TopicLoadResp resp) {
                topicId = resp.topic_id;
            }

            @Override
            public void onRequestFailed(CyanException e) {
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
        // Opens the Cyan comment screen for nNid and the article title.
        CyanSdk.getInstance(getApplicationContext()).viewComment(nNid, title, this);
    }

    /**
     * Methods the page's JavaScript can call under the name registered in onCreate. getRecommend
     * and getNewsId open further detail screens, isLogin and getUId report on the account,
     * openImage opens the photo browser, and showCollect sets the favourite icon.
     */
    public class Js2JavaInterface {
        private Context mContext;

        public Js2JavaInterface(Context mContext) {
            this.mContext = mContext;
        }

        @JavascriptInterface
        public void getSource(int code) {
        }

        @JavascriptInterface
        public void sharePlatform(int code) {
            // The message is the same whatever code is passed.
            ToastUtils.show(mContext, "暂无" + "" + "平台分享功能");
        }

        @JavascriptInterface
        public void getAdvUrl(String url) {
        }

        /**
         * type 2 opens the video detail screen with cNId set to v plus the id. Any other type
         * reopens this screen with n plus the id; for nid 42 that gives cNId n42, which has no
         * slash, so leaveMsg starts at 0 in the new screen.
         */
        @JavascriptInterface
        public void getRecommend(int nid, int type, String headerPic, String title) {
            Intent intent = new Intent();
            intent.putExtra("nId", nid);
            intent.putExtra("isNewsDetailApi", true);
            intent.putExtra("nTitle", title);
            if (type == 2) {
                intent.putExtra("cNId", "v" + nid);
                intent.setClass(mContext, NewsVideoDetailActivity.class);
            } else {
                intent.putExtra("cNId", "n" + nid);
                intent.setClass(mContext, WebViewDetailDetailActivity.class);
            }
            mContext.startActivity(intent);
        }

        @JavascriptInterface
        public void getRecommend(int nid, int type, String headerPic) {
            Intent intent = new Intent();
            intent.putExtra("nId", nid);
            intent.putExtra("isNewsDetailApi", true);
            if (type == 2) {
                intent.putExtra("cNId", "v" + nid);
                intent.setClass(mContext, NewsVideoDetailActivity.class);
            } else {
                intent.putExtra("cNId", "n" + nid);
                intent.setClass(mContext, WebViewDetailDetailActivity.class);
            }
            mContext.startActivity(intent);
        }

        @JavascriptInterface
        public void getUser(int user) {
            ToastUtils.show(mContext, "用户详情id：" + user);
        }

        @JavascriptInterface
        public void getComment(int comment) {
            ToastUtils.show(mContext, "评论id：" + comment);
        }

        @JavascriptInterface
        public void toMoreComment(int id) {
            ToastUtils.show(mContext, "更多评论：" + id);
        }

        @JavascriptInterface
        public void getNewsId(int nid) {
            // Only nId is passed, so the new screen gets no cNId and no title; its nNid stays null
            // and the slash check in onCreate is skipped.
            Intent intent = new Intent();
            intent.putExtra("nId", nid);
            intent.setClass(mContext, WebViewDetailDetailActivity.class);
            mContext.startActivity(intent);
        }

        @JavascriptInterface
        public void errorLike() {
            ToastUtils.show(mContext, "服务器出错！");
        }

        @JavascriptInterface
        public boolean isLogin() {
            // A stored token counts as logged in. Otherwise the login screen opens and the page
            // receives false.
            if (AccountModel.getInstance().getAccount() != null && AccountModel.getInstance().getAccount().token != null) {
                return true;
            } else {
                WebViewDetailDetailActivity.this.startActivity(new Intent(WebViewDetailDetailActivity.this, LoginActivity.class));
                return false;
            }
        }

        @JavascriptInterface
        public long getUId() {
            // Returns -1 when there is no account or the account has no uId.
            if (AccountModel.getInstance().getAccount() != null && AccountModel.getInstance().getAccount().uId != null) {
                return AccountModel.getInstance().getAccount().uId;
            } else {
                return -1L;
            }
        }

        @JavascriptInterface
        public void openImage(String[] img, int currentIndex) {
            Intent intent = new Intent();
            intent.putExtra("imageUrls", img);//给大图的集合
            // currentIndex must lie within img; the injected image script passes the loop index of
            // that same array.
            intent.putExtra("curImageUrl", img[currentIndex]);
            intent.setClass(mContext, PhotoBrowserActivity.class);
            mContext.startActivity(intent);
        }


        @JavascriptInterface
        public void showCollect(final Boolean iscollect) {
            // Called on the bridge thread: the icon is changed on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (iscollect != null && iscollect) {
                        getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_content_collect_checked));
                    } else {
                        getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_news_collect_default));
                    }
                }
            });
        }

    }

    /**
     * Handles full-screen video. Showing one hides the WebView and forces landscape, and hiding it
     * makes the WebView visible again and forces portrait.
     */
    private class MyWebChromeClient extends WebChromeClient {
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            if (mCustomView != null) { // 已经进入全屏模式，必须先退出全屏，才能切换当前视频
                callback.onCustomViewHidden();
                return;
            }

            // The view and its callback are kept so that onHideCustomView can dismiss this exact
            // view.
            mCustomView = view;
            mCustomViewCallback = callback;
            mWebView.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // The WebView is made visible even when no custom view is recorded, because this runs
            // before the null check returns.
            mWebView.setVisibility(View.VISIBLE);

            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);

            // The callback is notified before the reference is cleared; clearing mCustomView lets
            // a later onShowCustomView be accepted.
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置成竖屏模式。
            super.onHideCustomView();
        }
    }

    private class MyWebViewClient extends android.webkit.WebViewClient {
        /**
         * Page title, assigned in onPageFinished; it is null until the first page finishes.
         */
        public String Title;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs with the zttmall scheme are swallowed: true is returned and nothing is loaded.
            if (url.startsWith("zttmall://")) {
            } else {
                Uri uri = Uri.parse(url);
                List schemes = new ArrayList();
                schemes.add("http");
                schemes.add("https");
                schemes.add("about");
                schemes.add("javascript");

                // Other schemes, and pages of other hosts, open outside this WebView and its bridge.
                if (!(schemes.contains(uri.getScheme())) || uri.getHost() != null && !uri.getHost().equals(Uri.parse(RetrofitModel.getBaseUrl()).getHost())) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("com.android.browser.application_id", App.getInstance().getApplicationContext().getPackageName());

                    // If no app can take the intent, the exception is ignored and false lets the
                    // WebView try the URL itself.
                    try {
                        App.getInstance().startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException e) {

                    }
                }
                // false lets the WebView load listed-scheme URLs on the base host itself.
                return false;
            }
            return true;
        }


        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The title is captured and the content shown before images are unblocked and the
            // image-click script is injected; that script needs the loaded page's content element.
            Title = view.getTitle();
            WebViewDetailDetailActivity.this.showContent();
            view.getSettings().setBlockNetworkImage(false);
            /*控制图片可以点击放大*/
            addImageClickListner();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Every new page, including the reload after a comment, shows the loading state until
            // onPageFinished.
            WebViewDetailDetailActivity.this.showLoading();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            mWebView.requestFocus();
            mWebView.requestFocusFromTouch();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any open share board is closed on rotation.
        mShareAction.close();
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:  //竖屏
                // Portrait drops full screen, and landscape, as forced during video, turns it on.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

                break;
            case Configuration.ORIENTATION_LANDSCAPE: //横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarding pause and resume lets the WebView pause and resume its own processing
        // together with the activity.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Account account = AccountModel.getInstance().getAccount();
        if (account != null && account.token == null) {
            token = account.token;
        }
        mWebView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the WebView after the activity is torn down.
        clearWebViewResource();
    }

    public void clearWebViewResource() {
        // The WebView is removed from its parent before destroy. Setting the field to null makes
        // later calls skip all of this, and it is the reason for the null check in
        // onSaveInstanceState.
        if (mWebView != null) {
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forward is how the share SDK receives results returned by the platform apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private static class MyHandler extends WeakHandler<WebViewDetailDetailActivity> {
        MyHandler(WebViewDetailDetailActivity t) {
            super(t);
        }

        @Override
        public void handleMessage(WebViewDetailDetailActivity t, Message msg) {
            // Message 102 is sent when Glide delivers the avatar; it sets the bitmap as the
            // thumbnail of the latest web.
            switch (msg.what) {
                case 102:
                    // web is the UMWeb built at the last share click, so the thumbnail goes to
                    // that object.
                    t.web.setThumb(new UMImage(t.context, t.myBitmap));//缩略图
                    break;
            }
        }
    }

    /**
     * Reports share outcomes with toasts. The platforms listed in onResult and onError get no
     * success or failure toast, while a cancel is toasted for every platform.
     */
    private class CustomShareListener implements UMShareListener {

        private WeakReference<WebViewDetailDetailActivity> mActivity;

        private CustomShareListener(WebViewDetailDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // Matched by enum name, WEIXIN_FAVORITE gets a collected toast instead of a shared
            // one.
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
                // The throwable's message is logged only when a throwable is supplied.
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
}
