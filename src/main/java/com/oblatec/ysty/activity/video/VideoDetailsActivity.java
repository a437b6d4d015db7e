/*
 * Plays one video at the top of the screen, with a header below it that shows the title, like and
 * play counts, recommended videos and an ad, and an embedded web page that lists comments.
 * onCreate reads the video's extras, parses a bundled JSON list, builds the list and the header,
 * and requests the ad. It then either fills the screen from the extras (when video_type is
 * present) or stores a history record. Network callbacks and JavaScript calls from the WebView
 * write into fields, and two handlers move the resulting view work onto the main thread:
 * CoreHandler shows the ad and mHandler opens the reply popup. Comment, reply, like and collect
 * actions check the account first and open login when there is none.
 */
package com.oblatec.ysty.activity.video;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblatec.core.activity.ToolbarActivity;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.core.utils.LogUtils;
import com.oblatec.core.utils.StatusBarUtil;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.news.PhotoBrowserActivity;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.activity.news.WebViewOtherActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.adapter.video.VideoChildAdapter;
import com.oblatec.ysty.adapter.video.VideoDetailsHeaderAdapter;
import com.oblatec.ysty.config.WeakHandler;
import com.oblatec.ysty.interfaces.CloseInter;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.AdvertBean;
import com.oblatec.ysty.modle.bean.Article;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.LoopNews;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.modle.bean.Video;
import com.oblatec.ysty.modle.bean.VideoDetails;
import com.oblatec.ysty.modle.net.RetrofitModel;
import com.oblatec.ysty.player.YYSMediaPlayer;
import com.oblatec.ysty.presenter.video.VideoDetailsPresent;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.LocalFileUtils;
import com.oblatec.ysty.utils.StrUtils;
import com.oblatec.ysty.utils.StringUtil;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.oblatec.ysty.widget.CommentPopWin;
import com.oblatec.ysty.widget.DSBrage.DWebView;
import com.pili.pldroid.player.PLMediaPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Binds this screen to VideoDetailsPresent, which getPresenter() returns for like, collect and
 * comment requests. Implementing CommentPopWin.CallBackOpt lets the comment popup hand typed text
 * back through commentContent.
 */
@RequirePresenter(VideoDetailsPresent.class)
public class VideoDetailsActivity extends ToolbarActivity<VideoDetailsPresent> implements CommentPopWin.CallBackOpt {
    /**
     * Weak-reference handler created in onCreate. The ad request posts message 101 to it, so
     * updateAd runs through handleMessage rather than inside the network callback.
     */
    private CoreHandler handler;
    public VideoChildAdapter getAdapter() {
        return videoChildAdapter;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    private CustomShareListener mShareListener;
    private Context context;
    private View ll_bottom;
    /**
     * Set by the first showVideoSize call. Later frames past the first second then no longer
     * recompute totalSize.
     */
    boolean isShow = false;
    private TextView iv_comment_size;
    private ImageView iv_collect;
    private ImageView iv_share;

    Toolbar mToolbar;
    TextView mToolbarBack;
    TextView mToolbarMenu;
    private ShareAction mShareAction;
    VideoChildAdapter videoChildAdapter; //列表适配器
    RecyclerView mRecyclerView;//列表
    /**
     * Replaced by getLocalData with the list parsed from the bundled asset, before initView builds
     * the adapter from it.
     */
    List<News> newsList = new ArrayList<>();//试数据
    YYSMediaPlayer mnViderPlayer;
    private DWebView mWebView;
    TextView tv_comment;
    /**
     * Running sum of the byte lengths of decoded frames whose timestamp is at most 1000.
     * showVideoSize scales this sample to estimate the whole video.
     */
    private long videoFrameSize = 0;
    private double totalSize = 0;
    /**
     * Set to true by getFocus and reset when a reply request succeeds or fails. While it is true,
     * commentContent sends a reply to commentId and byReplyUser instead of posting a new comment.
     */
    private boolean isReplay = false;
    private int byReplyUser;
    private int commentId;
    private String commentUserName;

    /**
     * Filled from the account in initViews only when a token exists. linkUrl builds its
     * reply-detail URL from these two fields, so for a guest they stay 0 and empty.
     */
    private int uid = 0;
    private String token = "";
    /**
     * Written by the ad request callback when the response code is 1. Read by updateAd and by the
     * ad image click handler, both of which do nothing while it is null.
     */
    private AdvertBean advertBean;


    //头部数据
    RelativeLayout mRlHeaderLayout;
    TextView header_title;
    RecyclerView mHeaderRecyclerView;
    TextView header_likecount, header_playcount;
    RelativeLayout mRlHeaderAdv;
    ImageView mIvHeaderAdv_pic;
    TextView mTvHeaderAdv_title, mTvHeaderAdv_isadv;

    VideoDetailsHeaderAdapter mVideoRecommendAdapter;
    List<Video> recommendVideos = new ArrayList<>();
    /**
     * Taken from the video_id extra, with -1 when the extra is absent. It is the pid in both
     * comment-page URLs and is used to ignore taps on a recommended item that is this same video.
     */
    private int videoId;
    private String videoUrl;
    String video_url;
    private String title;
    private String videoSize;
    String video_title;
    int videoLikeNumber = 0;
    private String appImage;
    private String appImag;
    private long videoTime;
    /**
     * Set from video.videoTime in setViewData, with 0 when that is null. It is the multiplier in
     * showVideoSize, so a 0 here makes the estimate 0.
     */
    private int videoTimes;
    private int commentsCount;



    /**
     * Comment page URL built in initViews and loaded into mWebView.
     */
    String url;
    private CommentPopWin commentPopWin;
    private VideoDetails videoDetails;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useStatusPages(false);
        // Extras are read before setContentView; missing ints fall back to -1 or 0 and missing
        // strings stay null.
        videoId = getIntent().getIntExtra("video_id", -1);
        videoUrl = getIntent().getStringExtra("video_uri");
        appImag = getIntent().getStringExtra("video_cover");
        commentsCount = getIntent().getIntExtra("video_commentsCount", 0);
        videoTime = getIntent().getIntExtra("video_duration", 0);
        title = getIntent().getStringExtra("video_title");
        videoSize = getIntent().getStringExtra("video_size");
        setContentView(R.layout.activity_video_details);
        context = VideoDetailsActivity.this;
        // Created before getAdvInfor so the ad callback has a handler to post to.
        handler = new CoreHandler(this);
        // Must run before initView, because initView builds the adapter from newsList.
        getLocalData();
        initView();
        // getHeaderLayout inflates lazily and caches the result, so the views bound here belong to
        // the same instance that the next lines add to the adapter.
        initHeaderLayout(getHeaderLayout());
        // Runs after initHeaderLayout because updateAd, reached from this request's callback, uses
        // mRlHeaderAdv and the other ad views.
        getAdvInfor();
        videoChildAdapter.addHeaderView(getHeaderLayout());
        // Must run before the setViewData call below, since setViewData uses the player and the
        // bottom-bar views found in initViews as well as the header views.
        initViews();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // When a video_type extra is present, builds a Video from the extras alone (title, cover,
        // url, comment count) and fills the screen right away.
        if (getIntent().getStringExtra("video_type") != null) {
            Video video = new Video();
            video.title = title;
            video.appImage = appImag;
            video.url = videoUrl;
            video.commentsCount = commentsCount;
            setViewData(new VideoDetails(video));
        } else {
            // Otherwise only a history row is stored; setViewData is not called in this branch.
            addLocationData(2, videoId, appImag, commentsCount, title, videoTime, "", "");
        }


    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black), 0);
    }

    /*
    *  添加视频记录
    * */
    private void addLocationData(final int aType, final int nId, String headerPic, final int comment, final String title,
                                 final long time, final String foumName, String praise) {
        // Matches on nId and aType, both passed as strings. A row is inserted only when none
        // matches, so reopening the same video adds no duplicate.
        List<Article> all = DataSupport.where("nId = ? and aType = ?", "" + nId, "" + aType).find(Article.class);
        if (all.size() <= 0) {//当数据库不存在时，添加历史记录
            Article article = new Article();
            JLog.i("------视频数据是不存在---------" + nId);
            JLog.i("-----视频id---------" + foumName);
            article.nId = nId;
            article.aType = aType;
            article.title = title;
            article.headerPic = headerPic;
            article.comment = comment;
            article.foumName = foumName;
            article.time = time;
            article.save();
            JLog.i("-----历史类型---------" + article.headerPic);
        }

    }


    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.top_toolbar);
        // Clears the toolbar's navigation icon; the separate back text view made visible below
        // takes its place.
        mToolbar.setNavigationIcon(null);
        mToolbarBack = (TextView) findViewById(R.id.tv_titlebar_back_icon);
        mToolbarMenu = (TextView) findViewById(R.id.tv_titlebar_title_bill);
        ll_bottom = (View) findViewById(R.id.ll_bottom);
        mToolbarBack.setVisibility(View.VISIBLE);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 1px divider with 40px insets between list rows.
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));
        videoChildAdapter = new VideoChildAdapter(this, newsList, R.layout.item_video_small);
        mRecyclerView.setAdapter(videoChildAdapter);
        mRecyclerView.setItemViewCacheSize(10);
        // The adapter is cleared right after it is attached to the list.
        videoChildAdapter.clear();
    }


    //初始化页面
    private void initViews() {

        mnViderPlayer = (YYSMediaPlayer) findViewById(R.id.yysplayer);
        mWebView = (DWebView) findViewById(R.id.web_date);
        tv_comment = (TextView) findViewById(R.id.tv_tocomment);
        iv_comment_size = (TextView) findViewById(R.id.iv_bottom_comments);
        iv_collect = (ImageView) findViewById(R.id.iv_bottom_more);
        iv_share = (ImageView) findViewById(R.id.iv_bottom_share);

        // With a token, the page gets the user's uid and token. Otherwise uid and token are sent
        // empty. Example: videoId 42, uId 7, token t gives the query
        // pid=42&uid=7&token=t&commentType=3&platform=1.
        Account account = AccountModel.getInstance().getAccount();
        if (account != null && account.token != null) {
            url = RetrofitModel.getBaseUrl() + "static/reply.html?pid=" + videoId + "&uid=" + account.uId + "&token=" + account.token;
            uid = account.uId.intValue();
            token = account.token;
        } else {
            url = RetrofitModel.getBaseUrl() + "static/reply.html?pid=" + videoId + "&uid=" +
                    "&token=";
        }
        url += "&commentType=3&platform=1";

        // Registered under the name "android" before loading, so the page's scripts can reach
        // Js2JavaInterface from the first load.
        mWebView.addJavascriptInterface(new Js2JavaInterface(this), "android");
        mWebView.loadUrl(url);

        //证书出错时不继续加载
        mWebView.setWebViewClient(new WebViewClient() {
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        VideoDetailsActivity.this);
                builder.setMessage("error_ssl_cert_invalid");
                builder.setPositiveButton("continue",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                builder.setNegativeButton("cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                builder.create().show();
            }
        });
        mnViderPlayer.setVideoSize(videoSize);
        mnViderPlayer.setToolBar(mToolbar);
        mnViderPlayer.setIsNeedBatteryListen(true);
        mnViderPlayer.setIsNeedNetChangeListen(true);
        // The player's close callback finishes this activity.
        mnViderPlayer.getCloseInter(new CloseInter() {
            @Override
            public void finis() {
                finish();
            }
        });
        // On mobile data the player shows its no-wifi overlay, and it hides it again on wifi. When
        // no network is available, only a toast is shown.
        mnViderPlayer.setOnNetChangeListener(new YYSMediaPlayer.OnNetChangeListener() {
            @Override
            public void onWifi(PLMediaPlayer mp) {
                mnViderPlayer.showNoWifiView(false);
            }

            @Override
            public void onMobile(PLMediaPlayer mp) {
                mnViderPlayer.showNoWifiView(true);
            }

            @Override
            public void onNoAvailable(PLMediaPlayer mp) {
                Toast.makeText(VideoDetailsActivity.this, "当前网络不可用,检查网络设置", Toast.LENGTH_LONG).show();
            }
        });
        mnViderPlayer.setOnCompletionListener(new YYSMediaPlayer.OnCompletionListener() {//播放结束的回调
            @Override
            public void onCompletion(PLMediaPlayer plMediaPlayer) {
            }
        });

        //返回事件
        mToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Logged-in users get one popup that is created on first use and reused, and the soft
        // keyboard is toggled open with it. Guests are sent to login.
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Account account = AccountModel.getInstance().getAccount();
                if (account != null && account.token != null) {
                    if (commentPopWin == null) {
                        commentPopWin = new CommentPopWin(VideoDetailsActivity.this, VideoDetailsActivity.this);
                    }
                    commentPopWin.showAtLocation(mnViderPlayer);
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    startActivity(new Intent(VideoDetailsActivity.this, LoginActivity.class));
                }

            }
        });

    }

    /**
     * Inflated with a null parent so the view can be added to the adapter as a header later.
     */
    public RelativeLayout getHeaderLayout() {
        if (mRlHeaderLayout == null) {
            mRlHeaderLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_video_header, null);
        }
        return mRlHeaderLayout;
    }

    //初始化头部布局
    private void initHeaderLayout(View mRlHeaderLayout) {
        header_title = (TextView) mRlHeaderLayout.findViewById(R.id.tv_video_title);
        header_likecount = (TextView) mRlHeaderLayout.findViewById(R.id.tv_videolikes);
        header_playcount = (TextView) mRlHeaderLayout.findViewById(R.id.tv_videoplays);
        mHeaderRecyclerView = (RecyclerView) mRlHeaderLayout.findViewById(R.id.rv_video_recommend);
        mRlHeaderAdv = (RelativeLayout) mRlHeaderLayout.findViewById(R.id.rl_adv);
        mIvHeaderAdv_pic = (ImageView) mRlHeaderLayout.findViewById(R.id.iv_video_recommend_adv);
        mTvHeaderAdv_title = (TextView) mRlHeaderLayout.findViewById(R.id.tv_video_recommend_adv_title);
        mTvHeaderAdv_isadv = (TextView) mRlHeaderLayout.findViewById(R.id.tv_video_recommend_adv_icon);

        // Acts only when advertBean and its agitateMode are set. Modes 2 and 3 both open
        // WebViewOtherActivity with targetUrl; any other mode does nothing.
        mIvHeaderAdv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (advertBean != null) {
                    if (advertBean.agitateMode != null) {
                        if (advertBean.agitateMode == 2) {
                            Intent intent = new Intent();
                            intent.putExtra("playName", "星河运动");
                            intent.putExtra("URL", advertBean.targetUrl);
                            intent.setClass(VideoDetailsActivity.this, WebViewOtherActivity.class);
                            startActivity(intent);
                        } else if (advertBean.agitateMode == 3) {
                            Intent intent = new Intent();
                            intent.putExtra("playName", "星河运动");
                            intent.putExtra("URL", advertBean.targetUrl);
                            intent.setClass(VideoDetailsActivity.this, WebViewOtherActivity.class);
                            startActivity(intent);
                        }
                    }
                }

            }
        });

        // Horizontal layout for the recommended-video strip.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHeaderRecyclerView.setLayoutManager(linearLayoutManager);

    }

    //更新广告
    public void updateAd() {
        // Takes the first entry when sourceUrls contains "|", as returned by splitString1, and
        // otherwise the whole string. An empty sourceUrls leaves adPath as "" and the loader falls
        // back to the adv_banner drawable.
        String adPath = "";
        if (advertBean != null) {
            if (!TextUtils.isEmpty(advertBean.sourceUrls)) {
                if (advertBean.sourceUrls.contains("|")) {
                    String[] split = StringUtil.splitString1(advertBean.sourceUrls);
                    adPath = split[0];
                } else {
                    adPath = advertBean.sourceUrls;
                }

            }
            // The ad row is only shown once an advert has arrived.
            mRlHeaderAdv.setVisibility(View.VISIBLE);
            ShowImageUtils.showImageView(this, R.drawable.adv_banner, R.drawable.adv_banner,
                    StrUtils.getTrueHttp(adPath, "http://api.sports-app.example/yys-api/uploadFiles/uploadImgs"), mIvHeaderAdv_pic);
            mTvHeaderAdv_title.setText(advertBean.mainTitle == null ? "" : advertBean.mainTitle);
        }
    }

    /**
     * Fills the header, the bottom bar, the share board and the player from one VideoDetails. Each
     * call replaces all click listeners, so they always act on the latest video.
     */
    public void setViewData(VideoDetails videoDetails) {
        final Video video = videoDetails.video;
        video_url = video.url;
        videoTimes = video.videoTime == null ? 0 : video.videoTime;
        video_title = video.title;
        videoLikeNumber = video.clickTotals == null ? 0 : video.clickTotals;
        appImage = video.appImage == null ? "" : video.appImage;
        // Cleared and refilled before the adapter is created or refreshed at the end of this
        // method.
        recommendVideos.clear();
        if (videoDetails.list != null) {
            recommendVideos.addAll(videoDetails.list);
        }

        if (videoDetails.advert != null) {
            LoopNews advert = videoDetails.advert;
        }
        header_title.setText(video.title == null ? "无标题" : video.title);
        header_likecount.setText(" " + (video.clickTotals == null ? 0 : video.clickTotals));
        header_playcount.setText((video.hits == null ? 0 : video.hits) + "播放");
        // The comment-count label is cleared.
        iv_comment_size.setText("");
        if (video.flagFavorite) {
            iv_collect.setImageDrawable(getResources().getDrawable(R.drawable.ic_collect_checked));
        } else {
            iv_collect.setImageDrawable(getResources().getDrawable(R.drawable.tool_icon_clllect_normal));
        }
        if (video.like) {
            Drawable toast_warn_image = getResources().getDrawable(R.drawable.video_content_like_pressed);
            toast_warn_image.setBounds(0, 0, toast_warn_image.getMinimumWidth(), toast_warn_image.getMinimumHeight());
            header_likecount.setCompoundDrawables(toast_warn_image, null, null, null);
        } else {
            Drawable toast_warn_image = getResources().getDrawable(R.drawable.video_content_like_normal);
            toast_warn_image.setBounds(0, 0, toast_warn_image.getMinimumWidth(), toast_warn_image.getMinimumHeight());
            header_likecount.setCompoundDrawables(toast_warn_image, null, null, null);
        }
        // Uses the captured video's vid. Guests are sent to login instead of the presenter.
        header_likecount.setOnClickListener(new View.OnClickListener() {//视频点赞
            @Override
            public void onClick(View v) {
                if (AccountModel.getInstance().isLogin()) {
                    getPresenter().agree(video.vid, 2);
                } else {
                    startActivity(new Intent(VideoDetailsActivity.this, LoginActivity.class));
                }

            }
        });
        // The share action is rebuilt for this video's url, title and cover before the share
        // button can open it.
        initShare(video.url, video.title, video.appImage);
        iv_share.setOnClickListener(new View.OnClickListener() {//视频分享
            @Override
            public void onClick(View v) {
                //打开分享面板
                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                mShareAction.open(config);
            }
        });
        iv_collect.setOnClickListener(new View.OnClickListener() {//视频收藏
            @Override
            public void onClick(View v) {
                if (AccountModel.getInstance().isLogin()) {
                    Account account = AccountModel.getInstance().getAccount();
                    getPresenter().favoModify(account.token, 2, video.vid);
                } else {
                    startActivity(new Intent(VideoDetailsActivity.this, LoginActivity.class));
                }
            }
        });
        mnViderPlayer.playVideo(video.url, video.title);
        // Samples frame sizes during the first second of playback to estimate the file size.
        mnViderPlayer.setYYSOnVideoFrameListener(new YYSMediaPlayer.YYSOnVideoFrameListener() {
            @Override
            public void onVideoFrameAvailable(byte[] data, int size, int width, int height,
                                              int gl_format, long pts) {
                // With pts=1000 both branches run, so that frame is counted and then reported.
                // Example: frames at pts 0, 400 and 800 are summed, and the first frame with pts
                // of 1000 or more triggers showVideoSize.
                if (pts <= 1000) {
                    int i = data.length;
                    videoFrameSize += i;
                    Log.d("zjj1", "data:" + data.length + " ts:" + pts + " videoFrameSize:" + videoFrameSize);
                }

                if (pts >= 1000) {
                    showVideoSize(videoFrameSize);
                }

            }
        });
        // The adapter is created and its click listener attached only once; later calls just swap
        // in the refilled list.
        if (mVideoRecommendAdapter == null) {
            mVideoRecommendAdapter = new VideoDetailsHeaderAdapter(this, recommendVideos, R.layout.item_video_detailheader_reconmend);
            mHeaderRecyclerView.setAdapter(mVideoRecommendAdapter);
            mVideoRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int viewType, final int position) {
                    // Tapping the video already playing does nothing.
                    if (recommendVideos.get(position).vid == videoId) {
                        return;
                    } else {
                        // Finishes this screen and starts a new one for the tapped video. The
                        // extras omit video_type and video_size, so the new onCreate takes the
                        // history branch.
                        finish();
                        Intent intent = new Intent(VideoDetailsActivity.this, VideoDetailsActivity.class);
                        intent.putExtra("video_id", recommendVideos.get(position).vid);
                        intent.putExtra("video_uri", recommendVideos.get(position).url);
                        intent.putExtra("video_cover", recommendVideos.get(position).appImage);
                        intent.putExtra("video_duration", recommendVideos.get(position).videoTime);
                        intent.putExtra("video_commentsCount", recommendVideos.get(position).commentsCount);
                        intent.putExtra("video_title", recommendVideos.get(position).title);
                        startActivity(intent);

                    }

                }
            });
        } else {
            mVideoRecommendAdapter.replaceAll(recommendVideos);
        }

    }


    public void showVideoSize(long videoFrameSize) {
        if (!isShow) {
            // Uses long arithmetic, so each division truncates before the result becomes a double.
            // Example: 2,097,152 bytes × 30 = 62,914,560; /1024 = 61,440; /1024 = 60, giving 60.0.
            totalSize = ((videoFrameSize * videoTimes) / 1024) / 1024;
            Log.d("zjj11", "视频总大小" + totalSize + "MB");
            isShow = true;
        }
    }

    /**
     * A value of 1 counts as liked, adds one and shows the pressed icon. Any other value subtracts
     * one and shows the normal icon. Example: count 5 becomes 6 on 1 and 4 otherwise.
     */
    public void setLike(Double isLike) {
        if (isLike == 1) {
            ToastUtils.show(this, "点赞成功");
            videoLikeNumber = videoLikeNumber + 1;
            Drawable toast_warn_image = getResources().getDrawable(R.drawable.video_content_like_pressed);
            toast_warn_image.setBounds(0, 0, toast_warn_image.getMinimumWidth(), toast_warn_image.getMinimumHeight());
            header_likecount.setCompoundDrawables(toast_warn_image, null, null, null);
            header_likecount.setText(" " + videoLikeNumber);
        } else {
            videoLikeNumber = videoLikeNumber - 1;
            ToastUtils.show(this, "取消点赞");
            Drawable toast_warn_image = getResources().getDrawable(R.drawable.video_content_like_normal);
            toast_warn_image.setBounds(0, 0, toast_warn_image.getMinimumWidth(), toast_warn_image.getMinimumHeight());
            header_likecount.setCompoundDrawables(toast_warn_image, null, null, null);
            header_likecount.setText(" " + videoLikeNumber);
        }
    }


    /**
     * Only code 1 reloads the comment page so the new comment appears.
     */
    public void refreshComment(int code) {
        if (code == 1) {
            mWebView.reload();
        }

    }


    /**
     * Swaps the collect icon to match the given state.
     */
    public void refreshCollect(boolean status) {
        if (status) {
            iv_collect.setImageDrawable(getResources().getDrawable(R.drawable.tool_icon_clllect_pressed));
        } else {
            iv_collect.setImageDrawable(getResources().getDrawable(R.drawable.tool_icon_clllect_normal));
        }
    }

    public void getLocalData() {
        // Parses the bundled video_new.json asset; tBeanList.result must be present in that file
        // or the assignment below fails.
        String data = LocalFileUtils.getStringFormAsset(this, "video_new.json");
        Gson gson = new Gson();
        BaseListResult<News> tBeanList = gson.fromJson(data,
                new TypeToken<BaseListResult<News>>() {
                }.getType());
        newsList = tBeanList.result.list;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming the player follow the activity's lifecycle.
        mnViderPlayer.pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        mnViderPlayer.resumeVideo();
    }


    /*
    * 按下返回键事件
    * */
    @Override
    public void onBackPressed() {
        // Back leaves full screen by rotating to portrait, and only closes the screen when
        // playback is not full screen.
        if (mnViderPlayer.isFullScreen()) {
            mnViderPlayer.setOrientationPortrait();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the WebView, then releases the player if it was created.
        clearWebViewResource();
        if (mnViderPlayer != null) {
            mnViderPlayer.destroyVideo();
        }
    }

    /*
    * 清理WebView
    * */
    public void clearWebViewResource() {
        if (mWebView != null) {
            // The WebView is removed from its parent before destroy(), and the field is nulled so
            // a second call does nothing.
            mWebView.removeAllViews();
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            parent.removeView(mWebView);
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
    }


    @Override
    public void commentContent(String content) {
        // In reply mode the current account's uId is used when available, else the uid cached in
        // initViews; replayContent checks for empty text itself.
        if (isReplay) {
            Account replyAccount = AccountModel.getInstance().getAccount();
            replayContent(content, replyAccount != null && replyAccount.uId != null ? replyAccount.uId.intValue() : uid, commentId, byReplyUser);
        } else {
            if (!content.isEmpty()) {
                if (commentPopWin != null) {
                    commentPopWin.dismissPop();
                }
                Account account = AccountModel.getInstance().getAccount();
                // Assumes an account, since tv_comment opens the popup only for logged-in users.
                getPresenter().setComment(content, account.uId.intValue());
            } else {
                Utils.Toast("内容不能为空！");
            }
        }

    }

    /**
     * Bridge exposed to the comment page's JavaScript. WebView calls these methods off the main
     * thread, which is why getFocus hands its UI work to mHandler instead of opening the popup
     * directly.
     */
    public class Js2JavaInterface {
        private Context mContext;

        public Js2JavaInterface(Context mContext) {
            this.mContext = mContext;
        }

        @JavascriptInterface
        public boolean isLogin() {
            // Without an account or token, opens login with request code 30 and reports false to
            // the page.
            if (AccountModel.getInstance().getAccount() == null || AccountModel.getInstance().getAccount().token == null) {
                startActivityForResult(new Intent(VideoDetailsActivity.this, LoginActivity.class), 30);
                return false;
            }
            return true;
        }

        @JavascriptInterface
        public void getFocus(int byReplyUser, int commentId, String commentUserName) {
            LogUtils.e("===byReplyUser=" + byReplyUser + "====commentId=" + commentId + "====commentUserName=" + commentUserName);
            if (AccountModel.getInstance().getAccount() == null || AccountModel.getInstance().getAccount().token == null) {
                //弹出登陆框
                startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                // Stores the reply target in the activity's fields, then posts message 30 so the
                // popup is built on the main thread.
                isReplay = true;
                VideoDetailsActivity.this.byReplyUser = byReplyUser;
                VideoDetailsActivity.this.commentId = commentId;
                VideoDetailsActivity.this.commentUserName = commentUserName;
                mHandler.sendEmptyMessage(30);
            }
        }

        @JavascriptInterface
        public void linkUrl(int rid, int indexId, String mUserNameStr) {
            // Uses the uid and token cached in initViews plus the tapped comment's ids to build
            // the reply-detail page.
            String postUrl = RetrofitModel.getBaseUrl() + "static/allReplyDetail.html?uid=" + uid + "&token=" + token
                    + "&rid=" + rid + "&pid=" + videoId + "&commentType=3&commentId=" + indexId
                    + "&platform=1";
            // The activity's reply fields are overwritten with rid and indexId and forwarded in
            // the intent.
            commentId = rid;
            byReplyUser = indexId;
            Intent intent = new Intent();
            intent.putExtra("KEY_POST_URL", postUrl);
            intent.putExtra("nId", videoId);
            intent.putExtra("nTitle", title);

            intent.putExtra("is_comment", true);
            intent.putExtra("byReplyUser", byReplyUser);
            intent.putExtra("commentId", commentId);
            intent.putExtra("commentUserName", mUserNameStr);

            intent.setClass(mContext,WebViewNewsDetailActivity.class);
            mContext.startActivity(intent);
        }

        @JavascriptInterface
        public long getUId() {
            // Returns -1 when there is no account or its uId is null.
            return AccountModel.getInstance().getAccount() == null || AccountModel.getInstance().getAccount().uId == null ? -1 : AccountModel.getInstance().getAccount().uId;
        }

        @JavascriptInterface
        public void openImage(String[] imageUrls, int clickIndex) {
            Intent intent = new Intent();
            intent.putExtra("imageUrls", imageUrls);
            // clickIndex must be a valid index into imageUrls, or this lookup throws.
            intent.putExtra("curImageUrl", imageUrls[clickIndex]);
            intent.setClass(mContext, PhotoBrowserActivity.class);
            mContext.startActivity(intent);
        }

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes any open share board before the layout changes.
        if (mShareAction != null) {
            mShareAction.close();
        }
        // Landscape hides the bottom comment bar and portrait shows it again.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: //切换到横屏
                ll_bottom.setVisibility(View.GONE);
                break;

            case Configuration.ORIENTATION_PORTRAIT: //切换到竖屏
                ll_bottom.setVisibility(View.VISIBLE);
                break;

        }


    }

    //分享构造
    public void initShare(final String url, final String title, final String appImage) {
        // The share listener and action are recreated for each video.
        mShareListener = new CustomShareListener(this);
        mShareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform,
                                        SHARE_MEDIA share_media) {
                        // The two copy buttons only show a toast. SMS shares plain text. Every
                        // other platform shares a web link titled with the video title, described
                        // by it and using the cover as thumbnail.
                        if (snsPlatform.mKeyword.equals("umeng_sharebutton_copy")) {
                            Toast.makeText(VideoDetailsActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mKeyword.equals("umeng_sharebutton_copyurl")) {
                            Toast.makeText(VideoDetailsActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                        } else if (share_media == SHARE_MEDIA.SMS) {

                            new ShareAction(VideoDetailsActivity.this).withText(title)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        } else {
                            UMWeb web = new UMWeb(url);
                            web.setTitle(title);
                            web.setDescription(title);//描述
                            web.setThumb(new UMImage(VideoDetailsActivity.this, appImage));

                            new ShareAction(VideoDetailsActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }

                    }
                });
    }

    /**
     * Result listener for share actions, turning each outcome into a toast.
     */
    private class CustomShareListener implements UMShareListener {
        private WeakReference<WebViewNewsDetailActivity> mActivity;

        private CustomShareListener(VideoDetailsActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A favorite on the WEIXIN_FAVORITE platform gets its own message. Other platforms
            // show a success toast unless they are in the excluded list below.
            if (platform.name().equals("WEIXIN_FAVORITE")) {//微信收藏
                Utils.Toast("收藏成功");
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS &&
                        platform != SHARE_MEDIA.EMAIL &&
                        platform != SHARE_MEDIA.FLICKR &&
                        platform != SHARE_MEDIA.FOURSQUARE &&
                        platform != SHARE_MEDIA.TUMBLR &&
                        platform != SHARE_MEDIA.POCKET &&
                        platform != SHARE_MEDIA.PINTEREST &&
                        platform != SHARE_MEDIA.INSTAGRAM &&
                        platform != SHARE_MEDIA.GOOGLEPLUS &&
                        platform != SHARE_MEDIA.YNOTE &&
                        platform != SHARE_MEDIA.EVERNOTE) {
                    Utils.Toast("分享成功");
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The same platforms are excluded from the failure toast; the error message is logged
            // only when a throwable is given.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS &&
                    platform != SHARE_MEDIA.EMAIL &&
                    platform != SHARE_MEDIA.FLICKR &&
                    platform != SHARE_MEDIA.FOURSQUARE &&
                    platform != SHARE_MEDIA.TUMBLR &&
                    platform != SHARE_MEDIA.POCKET &&
                    platform != SHARE_MEDIA.PINTEREST &&
                    platform != SHARE_MEDIA.INSTAGRAM &&
                    platform != SHARE_MEDIA.GOOGLEPLUS &&
                    platform != SHARE_MEDIA.YNOTE &&
                    platform != SHARE_MEDIA.EVERNOTE) {
                Utils.Toast("分享失败");
                if (t != null) {
                    com.umeng.socialize.utils.Log.e("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancelling shows a toast on every platform.
            Utils.Toast("取消分享");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share library so its callbacks can fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /*
    * 发表回复评论
    * */
    public void replayContent(String content, int uid, int commentId, int byReplyUserId) {
        // Empty text stops here with a toast and no request.
        if (content.isEmpty()) {
            Utils.Toast("内容不能为空！");
            return;
        }
        AccountModel.getInstance().insertCommentsOrRepl(videoId, content, uid, 3, 2, commentId
                , byReplyUserId, new ServiceResponse<BaseSingleResult<String>>() {
                    @Override
                    public void onNext(BaseSingleResult<String> result) {
                        Utils.Toast("发表成功");
                        // Reply mode ends on success and on error alike. On success the popup is
                        // dismissed and dropped, and the page is reloaded to show the reply.
                        isReplay = false;
                        if (commentPopWin != null && commentPopWin.isShowing()) {
                            commentPopWin.dismissPop();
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
                }
        );

    }

    /**
     * Main-thread handler for work requested by the JavaScript bridge.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 30:
                    // Each reply opens a new popup whose input is prefilled with an @-reply prefix
                    // naming the target user.
                    commentPopWin = new CommentPopWin(VideoDetailsActivity.this, VideoDetailsActivity.this);
                    commentPopWin.setEditCommit("@回复" + commentUserName + ":");
                    commentPopWin.showAtLocation(mnViderPlayer);
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
            }
        }
    };

    //获取广告
    private void getAdvInfor() {
        JavaCourseModel.getInstance().adInfoSelectList(6, new ServiceResponse<BaseSingleResult<AdvertBean>>() {
            @Override
            public void onNext(BaseSingleResult<AdvertBean> adList) {
                super.onNext(adList);
                // Only a response with code 1 stores the advert and asks CoreHandler to show it;
                // any other code, or an error, leaves the ad row hidden.
                if (adList.code == 1) {
                    advertBean = adList.result;
                    if (handler != null) {
                        handler.sendEmptyMessage(101);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });
    }


    /**
     * Static class holding the activity through WeakHandler. It handles only message 101, which
     * calls updateAd.
     */
    private static class CoreHandler extends WeakHandler<VideoDetailsActivity> {
        CoreHandler(VideoDetailsActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(VideoDetailsActivity activity, Message msg) {
            switch (msg.what) {
                case 101://刷新广告显示
                    activity.updateAd();
                    break;
            }
        }
    }

}
