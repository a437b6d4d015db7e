/*
 * Shows a video news item: its title and time, a list of related videos, a comment list with like
 * buttons, and a bottom bar for commenting, sharing and marking the item as a favourite. onCreate
 * reads the item id, comment-thread id and title from the intent, builds the title bar, binds the
 * views, creates the adapters and the share board, and wires pull-to-refresh to the presenter. The
 * presenter reaches the screen through setDataOnView and the public getters. Favourite changes
 * arrive as bus events, and text typed in the comment pop-up comes back through commentContent,
 * which sends it to the presenter as a new comment or a reply.
 */
package com.oblatec.ysty.activity.news;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.core.widget.list.CustomListView;
import com.oblatec.core.widget.pop.GoodView;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.adapter.news.NewsDetailCommentsAdapter;
import com.oblatec.ysty.adapter.news.NewsDetailVideosAdapter;
import com.oblatec.ysty.config.Defaultcontent;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.BBSModel;
import com.oblatec.ysty.modle.bean.BBS;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.presenter.news.NewsVideoDetailPresent;
import com.oblatec.ysty.widget.CommentPopWin;
import com.oblatec.ysty.widget.SetTitlebar;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The annotation names the presenter class behind getPresenter. The activity also serves as the
 * callback for comment-row clicks, for the comment pop-up and for the title bar.
 */
@RequirePresenter(NewsVideoDetailPresent.class)
public class NewsVideoDetailActivity extends SuperBarActivity<NewsVideoDetailPresent> implements NewsDetailCommentsAdapter.OnClickCallBack, CommentPopWin.CallBackOpt, SetTitlebar.ITitleCallback {
    @Bind(R.id.tv_tocomment)
    TextView mTvTocomment;

    /**
     * Handles the three bottom-bar views that have click listeners, choosing the action by view
     * id.
     */
    @OnClick({R.id.tv_tocomment, R.id.iv_bottom_share, R.id.iv_bottom_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tocomment:
                // If the pop-up field is null, a new pop-up is created before it is shown anchored
                // on the root content layout.
                if(commentPopWin==null){
                    commentPopWin = new CommentPopWin(this,this);
                }
                commentPopWin.showAtLocation(findViewById(R.id.content));

                // The soft keyboard is toggled right after the pop-up appears so the user can type
                // at once. toggleSoftInput shows it when hidden and hides it when shown.
                InputMethodManager imm = (InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.iv_bottom_share:
                // mShareAction is built by initShare during onCreate, so it exists by the time
                // this view can be clicked.
                mShareAction.open();
                break;
            case R.id.iv_bottom_more:
                // This branch does not change the icon itself. receiveEvent updates it when a
                // code-42 event arrives.
                getPresenter().updateFavByNIdType("" + nId);

                break;
        }
    }

    public ImageView getIvBottomMore() {
        return ivBottomMore;
    }

    @Bind(R.id.iv_bottom_share)
    ImageView ivBottomShare;
    @Bind(R.id.iv_bottom_more)
    ImageView ivBottomMore;
    public TextView getNoMoreView() {
        return noMoreView;
    }
    @Bind(R.id.no_more_view)
    TextView noMoreView;

    /**
     * Created in onCreate and reused for both new comments and replies. Its spannStr is the prefix
     * that commentContent checks to spot a reply.
     */
    CommentPopWin commentPopWin;
    @Bind(R.id.content)
    RelativeLayout content;
    /**
     * Floating +1 or -1 indicator shown over a like counter after a like request succeeds.
     */
    GoodView mGoodView;
    private NewsDetailVideosAdapter newsDetailNewsAdapter;
    private MaterialRefreshLayout materialRefreshLayout;

    public MaterialRefreshLayout getRefreshLayout() {
        return materialRefreshLayout;
    }

    public NewsDetailVideosAdapter getNewsRecommendAdapter() {
        return newsDetailNewsAdapter;
    }

    public NewsDetailCommentsAdapter getNewsCommentsAdapter() {
        return commentsAdapter;
    }

    private NewsDetailCommentsAdapter commentsAdapter;
    /**
     * nId is -1 when the intent has no "nId" extra. nVid comes from the "cNId" extra and is the
     * thread id handed to the comment SDK.
     */
    private int nId;
    private String nVid;

    @Override
    public void onClickErrorLoadData(View view) {
        // After the base class handles the error view, the item is loaded again by nId.
        super.onClickErrorLoadData(view);
        getPresenter().getData(nId);

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            // favourite state changed
            case 42:
                // A null payload is shown the same as false, with the default icon. The icon and
                // newsDetail's collected flag are changed only while the bottom view is bound.
                Boolean isFav = (Boolean) event.getData();
                if (getIvBottomMore() != null) {
                    if (isFav != null) {
                        if (isFav) {
                            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_content_collect_checked));
                        } else {
                            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_news_collect_default));
                        }
                    } else {
                        getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_news_collect_default));
                    }
                    if (newsDetail != null) newsDetail.isCollected = isFav;
                }

                break;
        }
    }

    public SetTitlebar getTitleBar() {
        return titleBar;
    }

    /**
     * Built in onCreate before the views are bound. setDataOnView writes to it, so that method
     * only works after onCreate.
     */
    SetTitlebar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_videodetail);
        nId = getIntent().getIntExtra("nId", -1);
        nVid = getIntent().getStringExtra("cNId");
        this.title = getIntent().getStringExtra("nTitle");
        titleBar = new SetTitlebar();
        // The right-hand title text starts at zero comments. setDataOnView replaces it once the
        // item has loaded.
        titleBar.updateTitlebarRightBg(this, headerBar, true, "益泗体育", "0条评论", true, R.drawable.bg_rectangle_stroke_redbgwhitetext, null, this);
        // Binding has to come before the adapters are attached and noMoreView is used below,
        // because those fields stay null until then.
        ButterKnife.bind(this);
        commentPopWin = new CommentPopWin(this,this);

        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_rvdata);
        // Only pull-to-refresh is used. Load-more is switched off, which matches the empty
        // onRefreshLoadMore in initData.
        materialRefreshLayout.setLoadMore(false);
        mGoodView = new GoodView(this);
        initShare();
        Log.d(WebViewNewsDetailActivity.class.getSimpleName(), "NewsVideoDetailActivity :nId：" + nVid + ".articleTitle:" + this.title);
        // Both adapters are given lists owned by this activity. The comment adapter also gets this
        // activity as its click callback, which leads to onCallBackClick.
        newsDetailNewsAdapter = new NewsDetailVideosAdapter(this, recommend, R.layout.item_news_detail_videos);
        commentsAdapter = new NewsDetailCommentsAdapter(this, comments, R.layout.item_comment,this);
        customListView.setAdapter(commentsAdapter);
        clvVideoList.setAdapter(newsDetailNewsAdapter);
        clvVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping a related video opens VideoWebViewActivity and passes it only the item's
                // link.
                News item = (News) newsDetailNewsAdapter.getItem(i);
                Intent intent = new Intent();
                intent.putExtra("link", item.link);
                intent.setClass(NewsVideoDetailActivity.this, VideoWebViewActivity.class);
                startActivity(intent);

            }
        });
        initData();
        // The "no more" footer starts hidden. When it is shown, tapping it opens the full comment
        // thread in the comment SDK, as rightEvent does.
        noMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CyanSdk.getInstance(getApplicationContext()).viewComment(nVid, title,  NewsVideoDetailActivity.this);

            }
        });
        noMoreView.setVisibility(View.GONE);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.content);
        String title = this.title;
    }

    @Bind(R.id.tv_news_title)
    TextView tvNewsTitle;
    @Bind(R.id.tv_news_datetime)
    TextView tvNewsDatetime;
    @Bind(R.id.clv_video_list)
    CustomListView clvVideoList;
    @Bind(R.id.clv_news_comment)
    CustomListView customListView;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    protected List<BBS> comments = new ArrayList<BBS>();
    protected List<News> recommend = new ArrayList<News>();
    private String title=null;
    private News newsDetail=null;
    /**
     * Fills the header from a loaded item and keeps the item in newsDetail, where sharing and the
     * favourite flag read it. For example, leaveMsg 3 sets the right text to 3 plus the comment
     * suffix and shows the bill view, while leaveMsg 0 hides it. Prefixing with "" turns a null
     * title into the text "null" instead of throwing.
     */
    public void setDataOnView(News newsDetail) {
        this.newsDetail=newsDetail;
        titleBar.setTv_right(newsDetail.leaveMsg + "条评论");
        tvNewsTitle.setText("" + newsDetail.title);
        String recentlyDate = TimeTransform.getRecentlyDate(newsDetail.dateTime);
        tvNewsDatetime.setText("" + recentlyDate);
        if (newsDetail.leaveMsg == 0) {
            titleBar.getTv_title_bill().setVisibility(View.GONE);

        } else {
            titleBar.getTv_title_bill().setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base teardown, all child views are removed from the content layout.
        destroyWebView();
    }

    public void destroyWebView() {
        content.removeAllViews();
    }

    @Override
    public void commentContent(String content) {
        if(content.isEmpty()){
            Utils.Toast("内容不能为空！");
        }else {
            if(content.length()>4){
                if(content.substring(0,4).equals(commentPopWin.spannStr)){
                    String substring = content.substring(4, content.length());
                    if(substring.trim().length()==0){
                        Utils.Toast("内容不能为空！");
                    }else {
                        getPresenter().replyOtherComment(replyBBS.commentId,"", substring);
                    }
                }else {
                    getPresenter().sendComment(content);

                }
            }else {
                getPresenter().sendComment(content);

            }
        }
    }

    public   CommentPopWin getCommentPopWin() {
        return commentPopWin;
    }


    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void rightEvent() {
        // Opens the full comment thread for nVid in the comment SDK, passing the item's title.
        CyanSdk mSdk = CyanSdk.getInstance(getApplicationContext());

        mSdk.viewComment(nVid, title, this);

    }
    private void initData() {
        // Pull-to-refresh is passed to the presenter's refreshData. Nothing in this listener stops
        // the refresh indicator.
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                getPresenter().refreshData();
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {

            }

        });
    }

    @Override
    public void onCallBackClick(final View view, Object object, final int position) {
        if (!AccountModel.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {

        replyBBS = (BBS) object;

            switch (view.getId()) {
                case R.id.tv_comment_like:
                    if (!AccountModel.getInstance().isLogin()) {
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
                        // The tapped view is the like counter itself: its text holds the current
                        // count and its left drawable shows the liked state.
                        final TextView textView= (TextView) view;
                        // Sends a like request for the comment, with 1 as the second argument.
                        // When the response code is 1, the result tells whether the comment is now
                        // liked.
                        BBSModel.getInstance().likeToComment(replyBBS.commentId, 1, new ServiceResponse<BaseSingleResult<Boolean>>() {
                            @Override
                            public void onNext(BaseSingleResult<Boolean> booleanBaseSingleResult) {
                                if (booleanBaseSingleResult.code == 1) {
                                    Utils.Toast(""+booleanBaseSingleResult.msg);
                                    // The new state is stored both on the adapter item at position
                                    // and on replyBBS.
                                    BBS item = (BBS) commentsAdapter.getItem(position);
                                    item.isLiked=booleanBaseSingleResult.result;
                                    boolean isLike = booleanBaseSingleResult.result;
                                    // The count is read back from the view's text rather than from
                                    // the model and moved by one. For example, text 7 with a true
                                    // result becomes 8 in the primary colour with a +1 pop-up;
                                    // with false it becomes 6 with a -1 pop-up.
                                    int likeNumb= Integer.parseInt(textView.getText().toString());
                                    replyBBS.isLiked=isLike;
                                    int resource;
                                    if(isLike){
                                        resource= R.drawable.ic_content_like;
                                        mGoodView.setTextInfo("+1", getResources().getColor(R.color.colorPrimary), 12);
                                        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                                        textView.setText(""+(likeNumb+1));
                                    }else{
                                        resource= R.drawable.ic_content_like_default;
                                        mGoodView.setTextInfo("-1", getResources().getColor(R.color.textColorDefault), 12);
                                        textView.setTextColor(getResources().getColor(R.color.textColorDefault));
                                        textView.setText(""+(likeNumb-1));
                                    }
                                    Drawable img_like =getResources().getDrawable(resource);
                                    // setCompoundDrawables draws using the drawable's own bounds,
                                    // so they are set to 50 by 50 first. Without bounds the icon
                                    // would not appear.
                                    img_like.setBounds(0, 0, 50, 50);
                                    textView.setCompoundDrawables(img_like, null, null, null);
                                    mGoodView.show(view);
                                } else {
                                    Utils.Toast("回复失败！");
                                }
                                getRefreshLayout().finishRefresh();
                            }
                            @Override
                            public void onError(Throwable throwable) {
                                // A network error only shows a toast, and the counter and icon
                                // keep their old state.
                                super.onError(throwable);
                                Utils.Toast("对不起，网络异常！");
                            }
                        });
                    }
                    break;
                case R.id.tv_comment_reply:
                    // The reply button only shows a toast and sends nothing.
                    ToastUtils.show(this, "对不起，功能尚未完善");
                    break;

            }
        }
    }

    /**
     * 分享的回调
     */
    private UMShareListener mShareListener;
    /**
     * 分享控制板
     */
    private ShareAction mShareAction;

    /**
     * 初始化分享数据
     */
    private void initShare() {
        // One listener is created here and reused by every share started from the board.
        mShareListener = new CustomShareListener(this);


        // The board offers five platforms. The click callback builds the content at tap time, so
        // it uses newsDetail if it has loaded by then. Otherwise it falls back to the default
        // title and id 0.
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {

                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        String title="益泗体育";
                        int id=0;
                        if(newsDetail!=null&&newsDetail.title!=null){
                            title=newsDetail.title;
                            id=newsDetail.nId;
                        }
                        // The copy-text and copy-link board buttons only show a toast.
                        if (snsPlatform.mKeyword.equals("umeng_sharebutton_copy")) {
                            Toast.makeText(NewsVideoDetailActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();

                        } else if (snsPlatform.mKeyword.equals("umeng_sharebutton_copyurl")) {
                            Toast.makeText(NewsVideoDetailActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();

                        } else if (share_media == SHARE_MEDIA.SMS) {


                            // SMS shares plain text, which is just the title.
                            ShareAction shareAction = new ShareAction(NewsVideoDetailActivity.this).withText(title).setPlatform(share_media).setCallback(mShareListener);
                            shareAction.share();



                        } else {

                            // Every other platform gets a web card for the fixed
                            // Defaultcontent.url with the share logo. SINA gets the title as its
                            // description, and the rest get a fixed tagline.
                            UMWeb web = new UMWeb(Defaultcontent.url);
                            web.setTitle(title);
                            if (share_media.toString().toLowerCase().equals(SHARE_MEDIA.SINA.toString().toLowerCase())) {
                                web.setDescription(title);
                            } else {
                                web.setDescription("益泗体育最专业的赛事数据客户端");
                            }
                            web.setThumb(new UMImage(NewsVideoDetailActivity.this, R.drawable.share_logo));
                            new ShareAction(NewsVideoDetailActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();

                        }
                    }
                });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also passed to UMShareAPI, so the share library can complete shares that
        // returned through another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Turns share outcomes into toasts. The activity is held only through a weak reference, so a
     * pending share cannot keep a finished activity in memory.
     */
    private class CustomShareListener implements UMShareListener {

        private WeakReference<NewsVideoDetailActivity> mActivity;

        private CustomShareListener(NewsVideoDetailActivity activity) {
            mActivity = new WeakReference<NewsVideoDetailActivity>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // WEIXIN_FAVORITE is matched by name and reported as saved rather than shared.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Utils.Toast( "收藏成功");
            } else {
                // Platforms named in this condition finish without any success toast.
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
            // Uses the same exclusions as onResult. For any other platform a failure toast is
            // shown, and the error message is logged when a throwable is present.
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
            // Cancelling shows a toast for every platform; unlike the other callbacks, no
            // platforms are excluded.
            Utils.Toast("取消分享");

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change closes the share board if it is open.
        mShareAction.close();
    }


    /**
     * The comment last tapped in the list. It stays null until a logged-in user taps a row, and
     * commentContent reads it as the reply target.
     */
    BBS replyBBS=null;

}
