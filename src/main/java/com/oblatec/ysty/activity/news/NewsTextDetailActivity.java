/*
 * Shows one news article: its title, a relative publish time, the HTML body in a WebView, related
 * news, a short comment list, and a bottom bar for commenting, sharing and collecting. onCreate
 * reads the article id from the intent, binds views, builds both adapters and the share board.
 * setDataOnView and the public getters are the way to fill the screen, and a retry asks the
 * presenter for the same id again. Text typed into CommentPopWin returns through commentContent,
 * which sends either a plain comment or a reply to the comment stored in replyBBS by the last
 * reply tap. Collect state arrives as an event that repaints the bottom icon, and share outcomes
 * come back through CustomShareListener.
 */
package com.oblatec.ysty.activity.news;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.utils.StringUtils;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.utils.Utils;
import com.oblatec.core.widget.list.CustomListView;
import com.oblatec.core.widget.pop.GoodView;
import com.oblatec.core.widget.webview.MWebViewClient;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.comment.NewsCommentsActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.adapter.news.NewsDetailCommentsAdapter;
import com.oblatec.ysty.adapter.news.NewsDetailNewsAdapter;
import com.oblatec.ysty.config.Defaultcontent;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.BBSModel;
import com.oblatec.ysty.modle.bean.BBS;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.presenter.news.NewsTextDetailPresent;
import com.oblatec.ysty.utils.LocalFileUtils;
import com.oblatec.ysty.widget.CommentPopWin;
import com.oblatec.ysty.widget.MJavascriptInterface;
import com.oblatec.ysty.widget.SetTitlebar;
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

/**
 * @description 新闻详情
 */
@RequirePresenter(NewsTextDetailPresent.class)
public class NewsTextDetailActivity extends SuperBarActivity<NewsTextDetailPresent> implements NewsDetailCommentsAdapter.OnClickCallBack, CommentPopWin.CallBackOpt, SetTitlebar.ITitleCallback {
    /**
     * Shows the floating +1 or -1 text over a like counter after a like request succeeds.
     */
    GoodView mGoodView;
    @Bind(value = R.id.clv_news_relation)
    CustomListView clvNewsRelation;//相关新闻布局
    @Bind(value = R.id.tv_tocomment)
    TextView mTvTocomment;//去评论
    @Bind(value = R.id.iv_bottom_share)
    ImageView ivBottomShare;//分享
    @Bind(value = R.id.iv_bottom_more)
    ImageView ivBottomMore;//收藏

    @Bind(value = R.id.content)
    RelativeLayout content;//内容布局

    @Bind(value = R.id.tv_news_title)
    TextView tvNewsTitle;//新闻标题
    @Bind(value = R.id.tv_news_datetime)
    TextView tvNewsDatetime;//发布时间
    @Bind(value = R.id.wv_data)
    WebView wvData;//内容详情
    @Bind(value = R.id.clv_news_comment)
    CustomListView customListView;
    @Bind(value = R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(value = R.id.no_more_view)
    TextView noMoreView;//查看更多评论
    private MaterialRefreshLayout materialRefreshLayout;
    /**
     * Comes from the "nId" intent extra and is -1 when the extra is absent. It is reused for
     * reloads and passed on to the comments screen.
     */
    private int nId;//新闻Id
    private NewsDetailCommentsAdapter commentsAdapter;//评论Adapter
    private NewsDetailNewsAdapter newsDetailNewsAdapter;//相关新闻Adapter
    private ShareAction mShareAction;
    private UMShareListener mShareListener;

    SetTitlebar titleBar;
    /**
     * Set by setDataOnView or getLocalData and null until then. The share board falls back to a
     * default title while it is null, and rightEvent passes it on as it is.
     */
    News newsDetail = null;
    /**
     * The comment whose reply was last tapped. commentContent reads its commentId when sending a
     * reply.
     */
    BBS replyBBS = null;


    /**
     * Both lists are handed to their adapters in onCreate.
     */
    protected List<BBS> comments = new ArrayList<BBS>();        //评论List
    protected List<News> recommend = new ArrayList<News>();     //相关新闻List


    /**
     * Only event code 42 is handled, and its data is read as a Boolean collect state. A null state
     * shows the same default icon as false, and nothing changes if the collect icon is not bound.
     */
    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            case 42: {
                Boolean isCollected = (Boolean) event.getData();
                if (getIvBottomMore() != null) {
                    if (isCollected != null) {
                        if (isCollected) {
                            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_content_collect_checked));
                        } else {
                            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_news_collect_default));
                        }
                    } else {
                        getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_news_collect_default));
                    }
                    // The cached article takes the received value, null included, so it agrees
                    // with the icon just drawn.
                    if (newsDetail != null) newsDetail.isCollected = isCollected;
                }

                break;
            }
        }
    }

    public ImageView getIvBottomMore() {
        return ivBottomMore;
    }

    public TextView getNoMoreView() {
        return noMoreView;
    }

    public MaterialRefreshLayout getRefreshLayout() {
        return materialRefreshLayout;
    }

    public NewsDetailNewsAdapter getNewsRecommendAdapter() {
        return newsDetailNewsAdapter;
    }

    public NewsDetailCommentsAdapter getNewsCommentsAdapter() {
        return commentsAdapter;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_textdetail);

        // The -1 default means a missing extra still reaches reloads and the comments screen as id
        // -1.
        nId = getIntent().getIntExtra("nId", -1);
        titleBar = new SetTitlebar();
        // The title bar starts with a placeholder title and "0条评论". setDataOnView later replaces
        // that count with the article's real one.
        titleBar.updateTitlebarRightBg(this, headerBar, true, "示例体育", "0条评论", true, R.drawable.bg_rectangle_stroke_redbgwhitetext, null, this);
        // Binding must follow setContentView so the lookups find the inflated views. Fields such
        // as customListView are null before this line.
        ButterKnife.bind(this);
        commentPopWin = new CommentPopWin(this, this);
        // Only pull-down refresh is used: load-more is switched off, and initData wires refresh to
        // the presenter.
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_rvdata);
        materialRefreshLayout.setLoadMore(false);
        mGoodView = new GoodView(this);
        // Related news rows use the item_news_match_hot layout. The comments adapter also gets
        // this activity as the callback for the like and reply taps inside each row.
        newsDetailNewsAdapter = new NewsDetailNewsAdapter(this, recommend, R.layout.item_news_match_hot);
        commentsAdapter = new NewsDetailCommentsAdapter(this, comments, R.layout.item_comment, this);
        customListView.setAdapter(commentsAdapter);
        clvNewsRelation.setAdapter(newsDetailNewsAdapter);
        // Tapping a related item opens another instance of this same activity on top, keyed by
        // that item's nId, so articles can stack one over another.
        clvNewsRelation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("nId", ((News) newsDetailNewsAdapter.getItem(position)).nId);
                intent.setClass(NewsTextDetailActivity.this, NewsTextDetailActivity.class);
                startActivity(intent);
            }
        });
        //初始化数据
        initData();
        // Opens the full comment list with only the id. rightEvent opens the same screen but also
        // passes the loaded article.
        noMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("nId", nId);
                intent.setClass(NewsTextDetailActivity.this, NewsCommentsActivity.class);
                startActivity(intent);
            }
        });

        // The listener is created before the share board because every share started from the
        // board reports to mShareListener.
        mShareListener = new CustomShareListener(this);

        // The board lists five platforms, and each tap builds a fresh ShareAction aimed at that
        // one platform.
        mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // This default title stays unless an article with a non-null title has
                        // loaded.
                        String title = "示例体育";
                        int imgId;
                        if (newsDetail != null && newsDetail.title != null) {
                            title = newsDetail.title;
                            imgId = newsDetail.nId;
                        }
                        // The two copy buttons are matched by keyword and only show a toast;
                        // nothing is shared.
                        if (snsPlatform.mKeyword.equals("umeng_sharebutton_copy")) {
                            Toast.makeText(NewsTextDetailActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mKeyword.equals("umeng_sharebutton_copyurl")) {
                            Toast.makeText(NewsTextDetailActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                        } else if(share_media==SHARE_MEDIA.SMS){
                            new ShareAction(NewsTextDetailActivity.this).withText(title)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }else {
                                UMWeb web = new UMWeb(Defaultcontent.url);
                                web.setTitle(title);//标题
                                // Platforms are compared by lower-cased name. Sina gets the title
                                // as its description, and the others get a fixed slogan.
                                if (share_media.toString().toLowerCase().equals(SHARE_MEDIA.SINA.toString().toLowerCase())) {
                                    web.setDescription(title);//描述
                                } else {
                                    web.setDescription("示例体育最专业的赛事数据客户端");//描述
                                }
                                web.setThumb(new UMImage(NewsTextDetailActivity.this,R.drawable.share_logo));
                                new ShareAction(NewsTextDetailActivity.this).withMedia(web)
                                        .setPlatform(share_media)
                                        .setCallback(mShareListener)
                                        .share();
                            }
                    }
                });
    }


    /**
     * A retry after a load error asks the presenter for the same article id again.
     */
    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getPresenter().getData(nId);

    }

    public void setDataOnView(News newsDetail) {
        this.newsDetail = newsDetail;
        // A null or empty body hides the WebView; any other body is loaded inline as HTML.
        if (newsDetail.content != null && !newsDetail.content.isEmpty()) {
            // Image URLs are pulled out of the HTML so the JavaScript bridge, exposed to the page
            // as "imagelistener", receives the full list.
            imageUrls = StringUtils.returnImageUrlsFromHtml(newsDetail.content);
            wvData.setWebViewClient(new MWebViewClient());
            wvData.addJavascriptInterface(new MJavascriptInterface(this, imageUrls), "imagelistener");
            wvData.getSettings().setDefaultTextEncodingName("utf-8");
            // TEXT_AUTOSIZING exists only from API 19, so older devices fall back to NORMAL.
            if (Build.VERSION.SDK_INT >= 19) {//19以上 4.4以上
                wvData.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } else {
                wvData.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);//4.4以下
            }
            // The body is loaded as data with no base URL, so only absolute image and link URLs
            // inside it resolve.
            wvData.loadDataWithBaseURL(null, newsDetail.content, "text/html", "UTF-8", null);
            wvData.setVisibility(View.VISIBLE);
        } else {
            wvData.setVisibility(View.GONE);
        }
        // leaveMsg is shown as the comment count, so a value of 5 gives "5条评论".
        titleBar.setTv_right(newsDetail.leaveMsg + "条评论");
        // Concatenating with "" turns a null title into the text "null" instead of passing null to
        // setText.
        tvNewsTitle.setText("" + newsDetail.title);
        String recentlyDate = TimeTransform.getRecentlyDate(newsDetail.dateTime);
        tvNewsDatetime.setText("" + recentlyDate);
        // The title bar's tv_title_bill view is hidden when there are no comments. A leaveMsg of 0
        // hides it, and 3 shows it.
        if (newsDetail.leaveMsg == 0) {
            titleBar.getTv_title_bill().setVisibility(View.GONE);
        } else {
            titleBar.getTv_title_bill().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy. Emptying content first detaches the WebView, which is
        // the state WebView.destroy expects.
        destroyWebView();

    }

    /**
     * 移除内容布局中的所有视图（含WebView）。
     */
    public void destroyWebView() {
        content.removeAllViews();
        wvData.destroy();
    }

    @Override
    public void commentContent(String comment) {
        //只评论
        if (comment.isEmpty()) {
            Utils.Toast("内容不能为空！");
        } else {
            // Only input longer than four characters can hold the reply prefix plus text. For
            // example, a 7-character input whose first four characters equal
            // commentPopWin.spannStr sends its last three characters as a reply. Input of four
            // characters or fewer is always sent as a plain comment.
            if (comment.length() > 4) {
                if (comment.substring(0, 4).equals(commentPopWin.spannStr)) {
                    //有评论回复的情况
                    String replyContent = comment.substring(4, comment.length());
                    // The reply part is trimmed before the empty check, so a prefix followed by
                    // spaces is refused. Plain comments are refused only when the string is empty.
                    if (replyContent.trim().length() == 0) {
                        Utils.Toast("内容不能为空！");
                    } else {
                        // replyBBS must already have been set by a reply tap in onCallBackClick
                        // when this branch runs.
                        getPresenter().replyOtherComment(replyBBS.commentId, "", replyContent);
                    }
                } else {
                    //就正常的评论
                    getPresenter().sendComment(comment);
                }
            } else {  //就评论一般内容
                getPresenter().sendComment(comment);
            }
        }
    }

    CommentPopWin commentPopWin;

    public CommentPopWin getCommentPopWin() {
        return commentPopWin;
    }


    @OnClick(value = {R.id.tv_tocomment, R.id.iv_bottom_more, R.id.iv_bottom_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tocomment: {
                // commentPopWin is normally created in onCreate, so this only rebuilds it if the
                // field was cleared.
                if (commentPopWin == null) {
                    commentPopWin = new CommentPopWin(this, this);
                }
                // The popup is anchored on the content layout, and the keyboard is toggled so
                // typing can start at once.
                commentPopWin.showAtLocation(findViewById(R.id.content));
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            }
            case R.id.iv_bottom_share: {
                // A new config on each open removes the background shape behind the board's
                // platform icons.
                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                mShareAction.open(config);
                break;
            }
            case R.id.iv_bottom_more: {
                // Collecting is left to the presenter. This activity changes the icon only when
                // the collect event reaches receiveEvent.
                getPresenter().collectNewById();
                break;
            }
        }
    }

    @Override
    public void back(View view) {
        finish();
    }

    /**
     * Opens the full comments from the header's right button. It passes the id and the loaded
     * article, which is still null if the data has not arrived yet.
     */
    @Override
    public void rightEvent() {
        Intent intent = new Intent();
        intent.putExtra("nId", nId);
        intent.putExtra("newsDetail", newsDetail);
        intent.setClass(this, NewsCommentsActivity.class);
        startActivity(intent);
    }

    /**
     * Parses the bundled news_detail.json asset into a News and takes its comment and related
     * lists as this screen's lists. This replaces the list fields themselves, not the contents of
     * the lists the adapters were given.
     */
    private void getLocalData() {
        String json = LocalFileUtils.getStringFormAsset(this, "news_detail.json");
        News newsDetail = new Gson().fromJson(json, new TypeToken<News>() {
        }.getType());
        this.newsDetail = newsDetail;
        this.comments = newsDetail.comments;
        this.recommend = newsDetail.recommend;
    }

    /**
     * A pull-down refresh goes to the presenter. The load-more callback is empty, which matches
     * setLoadMore(false) in onCreate.
     */
    private void initData() {
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //下拉刷新
                getPresenter().refreshData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

            }
        });
    }

    /**
     * Handles like and reply taps inside comment rows. Both need a logged-in user. The row
     * becomes replyBBS when its reply is tapped.
     */
    @Override
    public void onCallBackClick(View view, final Object obj, final int position) {
        // A user who is not logged in is sent to the login screen, and the tap does nothing else.
        if (!AccountModel.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            switch (view.getId()) {
                case R.id.tv_comment_like:
                    //点赞(取消)
                    if (!AccountModel.getInstance().isLogin()) {
                        startActivity(new Intent(this, LoginActivity.class));
                        return;
                    }
                    final TextView tvlike = ((TextView) view);
                    // Sends a like request for this comment. The result says whether the comment
                    // is now liked.
                    BBSModel.getInstance().likeToComment(((BBS) obj).commentId, 1, new ServiceResponse<BaseSingleResult<Boolean>>() {
                        @Override
                        public void onNext(BaseSingleResult<Boolean> booleanBaseSingleResult) {
                            // A code of 1 counts as success, and the result is the new liked
                            // state, written to both the adapter item and obj.
                            if (booleanBaseSingleResult.code == 1) {
                                Utils.Toast("" + booleanBaseSingleResult.msg);
                                ((BBS) commentsAdapter.getItem(position)).isLiked = booleanBaseSingleResult.result;
                                boolean isLiked = booleanBaseSingleResult.result;
                                // The new count comes from the counter's current text. "12"
                                // becomes "13" when liked and "11" when unliked, so the text must
                                // be a plain integer or parseInt throws.
                                int likeCount = Integer.parseInt(tvlike.getText().toString());
                                ((BBS) obj).isLiked = isLiked;
                                Drawable drawable;
                                if (isLiked) {
                                    drawable = getResources().getDrawable(R.drawable.ic_content_like);
                                    mGoodView.setTextInfo("+1", getResources().getColor(R.color.colorPrimary), 12);
                                    tvlike.setTextColor(getResources().getColor(R.color.colorPrimary));
                                    tvlike.setText("" + (likeCount + 1));
                                } else {
                                    drawable = getResources().getDrawable(R.drawable.ic_content_like_default);
                                    mGoodView.setTextInfo("-1", getResources().getColor(R.color.textColorDefault), 12);
                                    tvlike.setTextColor(getResources().getColor(R.color.textColorDefault));
                                    tvlike.setText("" + (likeCount - 1));
                                }
                                // setCompoundDrawables draws nothing without bounds, so the icon
                                // is given a 50 by 50 pixel box.
                                drawable.setBounds(0, 0, 50, 50);
                                tvlike.setCompoundDrawables(drawable, null, null, null);
                                mGoodView.show(view);
                            } else {
                                Utils.Toast("回复失败！");
                            }
                            // The refresh indicator is stopped after every server reply, whether
                            // or not it succeeded.
                            getRefreshLayout().finishRefresh();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Utils.Toast("对不起，网络异常！");
                        }
                    });
                    break;
                case R.id.tv_comment_reply:
                    //你点击了回复
                    replyBBS = (BBS) obj;
                    String tagReplyName = "" + replyBBS.nickName;

                    if (commentPopWin == null) {
                        commentPopWin = new CommentPopWin(this, this);
                    }
                    commentPopWin.addEditTextName(tagReplyName);
                    commentPopWin.showAtLocation(findViewById(R.id.content));
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
            }
        }

    }

    //begin分享代码

    /**
     * 自定义分享的监听器
     */
    private class CustomShareListener implements UMShareListener {

        /**
         * Holds the activity weakly so that the share SDK keeping this listener does not keep a
         * finished activity alive.
         */
        private WeakReference<NewsTextDetailActivity> mActivity;

        private CustomShareListener(NewsTextDetailActivity activity) {
            mActivity = new WeakReference<NewsTextDetailActivity>(activity);
        }


        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // WEIXIN_FAVORITE is matched by name and is a save rather than a share, so it gets its
            // own toast.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Utils.Toast("收藏成功");
            } else {
                // The listed platforms get no success toast; every other platform does.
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
            // The same platforms are excluded here. Every other platform shows a failure toast and
            // logs the error message under the tag "throw".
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
            // A cancel shows a toast for every platform, with no exclusions.
            Utils.Toast("取消分享");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands results returned by platform screens to the share SDK so it can complete shares
        // started there.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

//分享代码end

    private String[] imageUrls = null;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the open share board on a configuration change such as rotation. mShareAction is
        // the board built in onCreate.
        mShareAction.close();
    }
}
