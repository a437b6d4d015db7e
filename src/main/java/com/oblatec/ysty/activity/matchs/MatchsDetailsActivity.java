/*
 * Match-detail screen: it reads a match from the launching intent, picks a tab set and an opening
 * tab from the sport type and status code, and fills a header with team logos, names, scores and a
 * status label. Tab pages come from the inner pager adapter, which hands each index to one of six
 * builders chosen by sport and fragmentType. Several builders wrap a server-hosted HTML page in
 * WebViewCommonFragment, with the match's ids and double-encoded team names in the query. bundData
 * draws the header; it is called directly from getData's reply and through message 101 on
 * CoreHandler, which initView and getMatchDetailInfo post. Because mdata, type, fragmentType and
 * choosePosition are shared by these paths, onCreate must read the intent extras before initView
 * runs setMatchStatus and builds the adapter.
 */
package com.oblatec.ysty.activity.matchs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.oblatec.core.activity.ToolbarActivity;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.utils.StatusBarUtil;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.news.WebViewOtherActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.config.WeakHandler;
import com.oblatec.ysty.fragment.common.WebViewCommonFragment;
import com.oblatec.ysty.fragment.match.GuessGameFragment;
import com.oblatec.ysty.fragment.match.MatchGrandFragment;
import com.oblatec.ysty.fragment.match.MatchRaceColorFragment;
import com.oblatec.ysty.interfaces.CloseInter;
import com.oblatec.ysty.modle.DatasModel;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.LiveRoom;
import com.oblatec.ysty.modle.bean.Matchs;
import com.oblatec.ysty.modle.bean.Perfect;
import com.oblatec.ysty.modle.bean.data.LiveMethod;
import com.oblatec.ysty.modle.net.RetrofitModel;
import com.oblatec.ysty.player.YYSMediaPlayer;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.StatusBarUtils;
import com.oblatec.ysty.utils.StrUtils;
import com.pili.pldroid.player.PLMediaPlayer;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the tabbed pages, it plays video inline when event 54 arrives and lists live-watching
 * methods in an action sheet, which reports the chosen entry back through onItemClick.
 */
public class MatchsDetailsActivity extends ToolbarActivity implements OnItemClickListener {
    /**
     * Static, so one value is shared by every instance and visible to other classes. bundData
     * first sets it to the app_name string, then to a status label when both scores are present,
     * or to the not-started text when a score is absent.
     */
    public static String statusStr = "未开始";
    private Bundle bundle;
    private Context context;
    @Bind(R.id.tv_close_video_icon)
    View closeVideo;
    /**
     * Created in initView; message 101, the only code it handles, redraws the header from mdata
     * through bundData.
     */
    private CoreHandler handler;
    @Bind(R.id.head_layout)
    LinearLayout headLayout;
    @Bind(R.id.fragment_indicator)
    ScrollIndicatorView indicator;
    private BasketballPlayerIndicatorAdapter indicatorAdapter;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    @Bind(R.id.iv_header_bg)
    ImageView ivHeaderBg;
    @Bind(R.id.iv_leftlogo)
    ImageView ivLeftlogo;
    @Bind(R.id.iv_rightlogo)
    ImageView ivRightlogo;
    @Bind(R.id.ll_header)
    RelativeLayout llHeader;
    /**
     * Found in initView under R.id.tv_match_status, the same view that is bound to
     * tv_match_status, and cast to Button. showBlueBg and hintBlueBg enable or disable it, and its
     * click runs getLiveInfo.
     */
    private Button lookVideo;
    @Bind(R.id.tv_titlebar_title)
    TextView ltMainTitle;
    @Bind(R.id.tv_titlebar_back_icon)
    TextView ltMainTitleLeft;
    @Bind(R.id.tv_titlebar_title_bill)
    TextView ltMainTitleRight;
    private Toolbar mToolbar;
    @Bind(R.id.top_toolbar)
    Toolbar topToolbar;
    /**
     * Starts as the serialized homeaway extra and is replaced by each server reply in getData and
     * bundData. setMatchStatus and every page builder dereference it, so the launching intent must
     * supply it.
     */
    public Matchs mdata;
    private YYSMediaPlayer mnViderPlayer;
    private AlertView playAlertView;
    /**
     * Filled from the teamId, ballType and columnId extras in onCreate. All three go to
     * getScoreMatchsDetails, and gameId also keys the live-method request.
     */
    private Integer gameId = -1;
    /**
     * Only football and basketball get tabs and pages. For any other value setMatchStatus has no
     * case, and getFragmentForPage returns a bare Fragment.
     */
    private String type = "football";
    private int competitionId = 0;
    @Bind(R.id.tv_left_name)
    TextView tv_left_name;
    @Bind(R.id.tv_right_name)
    TextView tv_right_name;
    @Bind(R.id.tv_left_score)
    TextView tv_left_score;
    @Bind(R.id.tv_right_score)
    TextView tv_right_score;
    @Bind(R.id.tv_match_status)
    TextView tv_match_status;
    @Bind(R.id.tv_match_status1)
    TextView tvMatchStatus1;
    private String footballStatus;
    /**
     * Five-entry default, kept only when setMatchStatus changes nothing, as when matchStatus is
     * null. Otherwise it is replaced by a nine- or ten-entry array before initView hands the array
     * to the adapter.
     */
    private String[] tabTitles = {"直播间", "聊天室", "赛况", "盘路", "分析"};
    /**
     * Running sum of frame byte lengths for frames stamped at or before 1000. The listener set in
     * playVideo adds to it, and it keeps growing across playVideo calls.
     */
    private long videoFrameSize = 0;
    private String videoSize;
    @Bind(R.id.view_pager_detail)
    SViewPager viewPager;
    /**
     * Set from getLiveInfo's reply; sheet positions received in onItemClick index into this list.
     */
    List<LiveMethod> liveMethod;
    /**
     * Index into the tab titles of the page to build. setMatchStatus sets the opening value, and
     * getFragmentForPage overwrites it with each requested index after its first call.
     */
    private int choosePosition = 0;
    /**
     * Group chosen by setMatchStatus: 0 for the not-started codes, 1 for in-progress and 2 for
     * ended, as its inline comments mark. getFragmentForPage uses it to pick which builder runs.
     */
    private int fragmentType = 0;

    /**
     * True until the first getFragmentForPage call; that call builds choosePosition's page instead
     * of the requested index.
     */
    private boolean firstEntrty = true;
    private final String url2 = "http://bvideo.spriteapp.cn/video/2016/0704/577a4c29e1f14_wpd.mp4";
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow();
        // A window feature must be requested before any content is added, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Extras are read before initView, because setMatchStatus inside it reads mdata, type and
        // weatherGuess.
        this.bundle = getIntent().getExtras();
        // Absent keys fall back to their defaults: 0 for teamId and columnId, and football for
        // ballType.
        gameId = this.bundle.getInt("teamId", 0);
        type = this.bundle.getString("ballType", "football");
        competitionId = this.bundle.getInt("columnId", 0);
        mdata = (Matchs) this.bundle.getSerializable("homeaway");
        weatherGuess = getIntent().getExtras().getBoolean("weather_guess", false);
        StatusBarUtils.with(this).init();
        useStatusPages(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_matchs_details);
        // Binding must run before initView, which reads the bound indicator, viewPager and text
        // views.
        ButterKnife.bind(this);
        // These flags let the window lay out past the screen edges and under a translucent status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // initView also assigns mToolbar and lookVideo, both used just below, so it must run
        // before the player setup and the click listeners.
        initView();
        initBar();
        mnViderPlayer = (YYSMediaPlayer) findViewById(R.id.yysplayer);
        mnViderPlayer.setVideoSize(videoSize);
        mnViderPlayer.setToolBar(mToolbar);
        mnViderPlayer.setIsNeedBatteryListen(true);
        mnViderPlayer.setIsNeedNetChangeListen(true);
        // Requests fresh match data. The reply redraws the header through bundData but does not
        // rerun setMatchStatus, so the tab set stays the one chosen from the intent's match.
        getData(competitionId, type, gameId);
        ltMainTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchsDetailsActivity.this.finish();
            }
        });
        closeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVideo();
            }
        });
        lookVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLiveInfo();
            }
        });
        // Built here and connected in onStart, which always follows onCreate, so client is set by
        // the time onStart uses it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Code 52 only writes a log line; every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        switch (event.getCode()) {
            case 52:
                JLog.i("=========changeMatchData==============");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses and resumes together with the activity, so the player does not keep
        // running while the screen is in the background.
        mnViderPlayer.pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        mnViderPlayer.resumeVideo();
    }

    @Override
    public void onBackPressed() {
        if (mnViderPlayer.isFullScreen()) { // 全屏的时候，点击返回键是设置其状态为竖屏
            mnViderPlayer.setOrientationPortrait();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide requests are paused only on the main thread and only when the activity is not
        // finishing; a normal finish skips this step.
        if (Util.isOnMainThread() && !isFinishing()) {
            Glide.with(this).pauseRequests();
        }
        if (mnViderPlayer != null) {
            mnViderPlayer.destroyVideo();
        }
    }

    public Matchs getMatchData() {
        return mdata;
    }

    /**
     * Fetches the live methods for gameId and shows an action sheet. A reply with a code other
     * than 1 shows its msg as a toast. A null reply shows nothing, and errors go only to the base
     * handler.
     */
    private void getLiveInfo() {
        DatasModel.getInstance().getLiveInfo(gameId, new ServiceResponse<BaseLisResult<LiveMethod>>() {
            @Override
            public void onNext(BaseLisResult<LiveMethod> result) {
                super.onNext(result);
                if (result != null) {
                    if (result.code == 1) {
                        liveMethod = result.result;
                        // Null and empty lists both get an untitled sheet with one placeholder
                        // entry. onItemClick then finds no method at that position, because its
                        // bounds check fails against an empty or null list.
                        if (null == liveMethod || liveMethod.size() < 1) {
                            playAlertView = new AlertView(null, null, "取消", null, new String[]{"无直播方式"}, MatchsDetailsActivity.this, AlertView.Style.ActionSheet, MatchsDetailsActivity.this);
                        } else {
                            // Each name becomes one sheet entry, so sheet positions line up with
                            // liveMethod indices. For names "A" and "B" the sheet gets {"A", "B"},
                            // at positions 0 and 1.
                            String[] names = new String[liveMethod.size()];
                            for (int i = 0; i < liveMethod.size(); i++) {//直播方式列表
                                names[i] = liveMethod.get(i).playName;
                            }
                            playAlertView = new AlertView("请选择直播方式", null, "取消", null, names, MatchsDetailsActivity.this, AlertView.Style.ActionSheet, MatchsDetailsActivity.this);
                        }
                        playAlertView.show();
                    } else {
                        ToastUtils.show(MatchsDetailsActivity.this, result.msg);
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
     * Turns off the action bar's up arrow, logo and built-in title; the layout's own title text
     * views carry the title instead.
     */
    private void initBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setLogo(null);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void initView() {
        context = this;
        // The handler must exist before message 101 is posted at the end of this method.
        handler = new CoreHandler(this);
        mToolbar = (Toolbar) findViewById(R.id.top_toolbar);
        mToolbar.setNavigationIcon(null);
        tv_match_status.setSelected(false);
        int selectedColor = getResources().getColor(R.color.text_bg_columns_checked);
        int unSelectedColor = getResources().getColor(R.color.text_bg_columns_text_default);
        // The scroll bar uses colorPrimary with a height argument of 5. Tab text is size 16 in
        // both states, with the selected and unselected colours read just above.
        indicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.colorPrimary), 5));
        indicator.setSplitAuto(true);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectedColor, unSelectedColor).setSize(16, 16));
        viewPager.setOffscreenPageLimit(0);

        // Must run before the adapter is built. It replaces tabTitles, and the adapter keeps the
        // array it is given, so a later reassignment of tabTitles would not reach the tabs.
        setMatchStatus();

        inflate = LayoutInflater.from(this);
        indicatorAdapter = new BasketballPlayerIndicatorAdapter(getSupportFragmentManager(), this.tabTitles, this.inflate);
        indicatorViewPager = new IndicatorViewPager(this.indicator, this.viewPager);
        indicatorViewPager.setAdapter(this.indicatorAdapter);
        // Same view as the bound tv_match_status field, used here as the play button.
        lookVideo = (Button) findViewById(R.id.tv_match_status);
        // The title starts from the intent's match date and name; bundData rewrites it once both
        // scores are present.
        if (mdata != null && mdata.date != null) {
            ltMainTitleLeft.setText(TimeTransform.getFormatTime(mdata.date, "yyyy-MM-dd") + " " + mdata.matchName);
        }
        // The comparison ignores case, and any type other than basketball gets the football
        // background.
        int headIV = type.equalsIgnoreCase("football") ? R.drawable.bg_football
                : type.equalsIgnoreCase("basketball") ? R.drawable.bg_basketball : R.drawable.bg_football;
        Glide.with(this).load(headIV).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(ivHeaderBg);

        // Opens the tab chosen by setMatchStatus. For example, a football match that has not
        // started, with no weather_guess extra, opens at index 3.
        indicatorViewPager.setCurrentItem(choosePosition, true);

        // Posting 101 instead of calling bundData directly makes bundData run from the message
        // queue after initView returns, still using the intent's copy of mdata.
        if (mdata != null && handler != null) {
            handler.sendEmptyMessage(101);
        }
    }

    /**
     * 根据比赛类型和状态设置页签、页面类型和默认选中页
     */
    private void setMatchStatus() {
        // A null matchStatus leaves fragmentType 0, choosePosition 0 and the five default titles,
        // so pages come from the not-started builder of the intent's sport.
        if (mdata.matchStatus != null) {
            // Status codes group differently per sport. Basketball treats 0 and 12–16 as not
            // started, 1–8 and 10 as live, and 9 and 11 as ended. Football treats 5, 6, 13–15 and
            // 17 as not started, 1–3, 7–9, 11 and 16 as live, and 4, 10 and 12 as ended. Any other
            // code takes the not-started branch.
            switch (type) {
                case "basketball":
                    if (mdata.matchStatus == 0 || mdata.matchStatus == 12 || mdata.matchStatus == 13 || mdata.matchStatus == 14 || mdata.matchStatus == 15 || mdata.matchStatus == 16) {//未开始
                        fragmentType = 0;
                        // With weather_guess set, every branch of both sports opens on the page
                        // built as MatchRaceColorFragment. That is index 4 for basketball and for
                        // ended football, and index 5 for the other football groups, matching
                        // where each builder places that fragment.
                        if (weatherGuess) {
                            choosePosition = 4;
                        } else {
                            // Index 2 is GuessGameFragment in basketBallNoStartFragment.
                            choosePosition = 2;
                        }
                        tabTitles = new String[]{"直播间", " 数据 ", "竞猜", "聊天室 ", "推荐", " 盘路 ", " 分析 ", "集锦", "录像"};
                    } else if (mdata.matchStatus == 1 || mdata.matchStatus == 2 || mdata.matchStatus == 3 || mdata.matchStatus == 4
                            || mdata.matchStatus == 5 || mdata.matchStatus == 6 || mdata.matchStatus == 7 || mdata.matchStatus == 8 || mdata.matchStatus == 10) {//正在进行
                        fragmentType = 1;
                        if (weatherGuess) {
                            choosePosition = 4;
                        } else {
                            choosePosition = 0;
                        }
                        tabTitles = new String[]{"直播间", " 数据 ", "竞猜", "聊天室 ", "推荐", " 盘路 ", " 分析 ", "集锦", "录像"};
                    } else if (mdata.matchStatus == 9 || mdata.matchStatus == 11) {//已结束
                        fragmentType = 2;

                        if (weatherGuess) {
                            choosePosition = 4;
                        } else {
                            choosePosition = 0;
                        }
                        // Nine titles, one for each index 0–8 handled by
                        // basketBallShowGrandFragment.
                        tabTitles = new String[]{"战报", "集锦", " 数据 ", "录像", "推荐", "竞猜", " 盘路 ", "聊天室 ", "直播间"};
                    } else {
                        fragmentType = 0;
                        if (weatherGuess) {
                            choosePosition = 4;
                        } else {
                            choosePosition = 2;
                        }
                        tabTitles = new String[]{"直播间", " 数据 ", "竞猜", "聊天室 ", "推荐", " 盘路 ", " 分析 ", "集锦", "录像"};
                    }
                    break;
                case "football":
                    if (mdata.matchStatus == 17 || mdata.matchStatus == 13 || mdata.matchStatus == 5 || mdata.matchStatus == 6 || mdata.matchStatus == 14 || mdata.matchStatus == 15) {//未开始
                        fragmentType = 0;
                        // In FootballNoStartFragmentShow, index 5 is MatchRaceColorFragment and
                        // index 3 is GuessGameFragment.
                        if (weatherGuess) {
                            choosePosition = 5;
                        } else {
                            choosePosition = 3;
                        }
                        // Ten titles, matching indices 0–9, which both the football not-started
                        // and live builders handle.
                        tabTitles = new String[]{"直播间", " 统计 ", "阵容", "竞猜", "聊天室 ", "推荐", " 盘路 ", " 分析 ", "集锦", "录像"};
                    } else if (mdata.matchStatus == 1 || mdata.matchStatus == 2 || mdata.matchStatus == 3 || mdata.matchStatus == 7
                            || mdata.matchStatus == 8 || mdata.matchStatus == 9 || mdata.matchStatus == 11 || mdata.matchStatus == 16) {//正在进行
                        fragmentType = 1;
                        if (weatherGuess) {
                            choosePosition = 5;
                        } else {
                            choosePosition = 0;
                        }
                        tabTitles = new String[]{"直播间", " 统计 ", "阵容", "竞猜", "聊天室 ", "推荐", " 盘路 ", " 分析 ", "集锦", "录像"};
                    } else if (mdata.matchStatus == 4 || mdata.matchStatus == 10 || mdata.matchStatus == 12) {//已结束
                        fragmentType = 2;

                        // Index 4 is MatchRaceColorFragment in FootballShowGrandFragmentShow, the
                        // same page that index 5 reaches in the other football builders.
                        if (weatherGuess) {
                            choosePosition = 4;
                        } else {
                            choosePosition = 0;
                        }
                        // Nine titles for FootballShowGrandFragmentShow's indices 0–8. Without the
                        // flag the screen opens at 0, which is MatchGrandFragment.
                        tabTitles = new String[]{"战报", "统计", "集锦", "录像", "推荐", "竞猜", " 盘路 ", "聊天室 ", "直播间"};
                    } else {
                        fragmentType = 0;
                        if (weatherGuess) {
                            choosePosition = 5;
                        } else {
                            choosePosition = 3;
                        }
                        tabTitles = new String[]{"直播间", " 统计 ", "阵容", "竞猜", "聊天室 ", "推荐", " 盘路 ", " 分析 ", "集锦", "录像"};
                    }
                    break;
            }

        }
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            case 54:
                // The payload must be a Perfect. A null payload is skipped; otherwise its
                // videoLink and title are played inline.
                Perfect perfect = (Perfect) event.getData();
                if (perfect != null) {
                    playVideo(perfect);
                }
                break;
        }
    }

    /**
     * 隐藏头部界面并初始化视频播放器
     */
    private void playVideo(Perfect perfect) {
        // Swaps the header and title views for the player and its close button; closeVideo
        // reverses each of these visibility changes.
        llHeader.setVisibility(View.GONE);
        mnViderPlayer.setVisibility(View.VISIBLE);
        closeVideo.setVisibility(View.VISIBLE);
        ltMainTitleLeft.setVisibility(View.GONE);
        ltMainTitle.setVisibility(View.GONE);


        // The player's own close callback finishes the whole activity. The close button, by
        // contrast, only stops playback and restores the header.
        mnViderPlayer.getCloseInter(new CloseInter() {
            @Override
            public void finis() {
                finish();
            }
        });
        // On mobile data the player shows its no-wifi view, and on wifi it hides it; losing the
        // network changes nothing.
        mnViderPlayer.setOnNetChangeListener(new YYSMediaPlayer.OnNetChangeListener() {
            @Override
            public void onWifi(PLMediaPlayer plMediaPlayer) {
                mnViderPlayer.showNoWifiView(false);
            }

            @Override
            public void onMobile(PLMediaPlayer plMediaPlayer) {
                mnViderPlayer.showNoWifiView(true);
            }

            @Override
            public void onNoAvailable(PLMediaPlayer plMediaPlayer) {
            }
        });
        mnViderPlayer.setOnCompletionListener(new YYSMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer plMediaPlayer) {
            }
        });

        // Any exception from starting playback is printed and swallowed, and the frame listener
        // below is then never attached.
        try {
            mnViderPlayer.playVideo(perfect.videoLink, perfect.title);
            mnViderPlayer.setYYSOnVideoFrameListener(new YYSMediaPlayer.YYSOnVideoFrameListener() {
                @Override
                public void onVideoFrameAvailable(byte[] bytes, int i, int i1, int i2, int i3, long timeStamp) {
                    // Only frames stamped at or before 1000 count. For example, frames of 4000 and
                    // 3000 bytes stamped 0 and 900 add 7000, while a frame stamped 1200 adds
                    // nothing.
                    if (timeStamp <= 1000) {
                        videoFrameSize = videoFrameSize + bytes.length;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭视频播放
     */
    private void closeVideo() {
        // Playback stops first, then the header views come back. The player goes INVISIBLE and so
        // keeps its layout space, while the close button goes GONE.
        mnViderPlayer.stopVideo();
        closeVideo.setVisibility(View.GONE);
        mnViderPlayer.setVisibility(View.INVISIBLE);
        ltMainTitleLeft.setVisibility(View.VISIBLE);
        llHeader.setVisibility(View.VISIBLE);
        ltMainTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black),0);
    }

    /**
     * Delivers message 101 to the owning activity's bundData with its current mdata; other message
     * codes are ignored.
     */
    private static class CoreHandler extends WeakHandler<MatchsDetailsActivity> {

        CoreHandler(MatchsDetailsActivity context) {
            super(context);
        }

        @Override
        public void handleMessage(MatchsDetailsActivity owner, Message msg) {
            switch (msg.what) {
                case 101:
                    owner.bundData(owner.mdata);
                    break;
            }
        }
    }

    /**
     * Pager adapter whose tab count and labels come from the title array given at construction;
     * each page is built by one of the activity's builders.
     */
    public class BasketballPlayerIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private LayoutInflater inflate;
        private String[] titles;

        public BasketballPlayerIndicatorAdapter(FragmentManager fragmentManager, String[] strings, LayoutInflater layoutInflater) {
            super(fragmentManager);
            this.titles = strings;
            this.inflate = layoutInflater;
        }

        @Override
        public int getCount() {
            return this.titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Inflates tab_top only when there is no view to reuse, and the cast below requires
            // that layout's root to be a TextView.
            if (convertView == null) {
                convertView = this.inflate.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            // The modulo keeps the index inside the array. getCount already limits positions to
            // the array length, so for nine titles it leaves positions 0–8 unchanged.
            textView.setText(this.titles[position % this.titles.length]);
            int padding = MatchsDetailsActivity.this.dp2px(10.0f);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }


        @Override
        public Fragment getFragmentForPage(int i) {
            // The first request builds the page chosen by setMatchStatus, whatever index was asked
            // for; a live basketball match without the flag thus gets LiveRoomFragment. Every
            // later request stores its index in choosePosition and builds that page.
            if (firstEntrty) {
                firstEntrty = false;
            } else {
                choosePosition = i;
            }
            // A plain Fragment is returned when type is neither sport or when fragmentType is
            // outside 0–2.
            Fragment fragment = new Fragment();
            switch (type) {
                case "football":
                    if (fragmentType == 0) {
                        fragment = FootballNoStartFragmentShow(choosePosition, titles);
                    } else if (fragmentType == 1) {
                        fragment = FootballLiveFragmentShow(choosePosition, titles);
                    } else if (fragmentType == 2) {
                        fragment = FootballShowGrandFragmentShow(choosePosition, titles);
                    }
                    break;
                case "basketball":
                    if (fragmentType == 0) {
                        JLog.i("===================>> 进入篮球比赛未开始");
                        fragment = basketBallNoStartFragment(choosePosition, titles);
                    } else if (fragmentType == 1) {
                        fragment = basketBallLiveFragment(choosePosition, titles);
                    } else if (fragmentType == 2) {
                        fragment = basketBallShowGrandFragment(choosePosition, titles);
                    }
                    break;
            }
            return fragment;
        }
    }

    /**
     * Builds the page for each of the nine ended-football indices. The shared bundle carries
     * match_id and competition_id, and only the native fragments at 0, 2, 3, 4 and 5 receive it.
     * The web pages at 1 and 6 build their own URLs, 7 and 8 get no arguments, and any index past
     * 8 returns a plain Fragment.
     */
    private Fragment FootballShowGrandFragmentShow(int position, String[] strings) {
        Fragment fragment = new Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("match_id", mdata.gameId);
        bundle.putInt("competition_id", mdata.competionId);
        if (position == 0) {
            fragment = new MatchGrandFragment();
            fragment.setArguments(bundle);
        } else if (position == 1) {
            fragment = showFootballCondition(fragment);
        } else if (position == 2) {
            fragment = new PerfectFragment();
            fragment.setArguments(bundle);
        } else if (position == 3) {
            fragment = new VideoRecordFragment();
            fragment.setArguments(bundle);
        } else if (position == 4) {
            bundle.putInt("match_id", mdata.gameId);
            fragment = new MatchRaceColorFragment();
            fragment.setArguments(bundle);
        } else if (position == 5) {
            // GuessGameFragment also receives the sport as game_type.
            bundle.putString("game_type", type);
            fragment = new GuessGameFragment();
            fragment.setArguments(bundle);
        } else if (position == 6) {
            fragment = showFootballOdds(fragment);
        } else if (position == 7) {
            fragment = new ChatRoomFragment();
        } else if (position == 8) {
            fragment = new LiveRoomFragment();
        }
        return fragment;
    }

    /**
     * Maps the ten live-football indices: native fragments at 0, 3, 4, 5, 8 and 9, web pages at 1,
     * 2, 6 and 7. Only 3, 5, 8 and 9 receive the match_id and competition_id bundle.
     */
    private Fragment FootballLiveFragmentShow(int position, String[] strings) {
        Fragment fragment = new Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("match_id", mdata.gameId);
        bundle.putInt("competition_id", mdata.competionId);
        if (position == 0) {
            fragment = new LiveRoomFragment();

        } else if (position == 1) {
            fragment = showFootballCondition(fragment);

        } else if (position == 2) {
            fragment = showFootballbattle(fragment);

        } else if (position == 3) {
            bundle.putString("game_type", type);
            fragment = new GuessGameFragment();
            fragment.setArguments(bundle);
        } else if (position == 4) {
            fragment = new ChatRoomFragment();

        } else if (position == 5) {
            bundle.putInt("match_id", mdata.gameId);
            fragment = new MatchRaceColorFragment();
            fragment.setArguments(bundle);
        } else if (position == 6) {
            fragment = showFootballOdds(fragment);

        } else if (position == 7) {
            fragment = showFootballFenxi(fragment);

        } else if (position == 8) {
            fragment = new PerfectFragment();
            fragment.setArguments(bundle);
        }
        //视频集锦fragment
        else if (position == 9) {
            fragment = new VideoRecordFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Uses the same index-to-page mapping as FootballLiveFragmentShow, except that
     * MatchRaceColorFragment here also receives game_type.
     */
    private Fragment FootballNoStartFragmentShow(int position, String[] strings) {
        Fragment fragment = new Fragment();
        Bundle mBundle = new Bundle();
        // 集锦、录像页也读 match_id、competition_id
        mBundle.putInt("match_id", mdata.gameId);
        mBundle.putInt("competition_id", mdata.competionId);
        if (position == 0) {
            fragment = new LiveRoomFragment();

        } else if (position == 1) {
            fragment = showFootballCondition(fragment);
        } else if (position == 2) {
            fragment = showFootballbattle(fragment);
        } else if (position == 3) {
            mBundle.putInt("match_id", mdata.gameId);
            mBundle.putInt("competition_id", mdata.competionId);
            mBundle.putString("game_type", type);
            fragment = new GuessGameFragment();
            fragment.setArguments(mBundle);
        } else if (position == 4) {
            fragment = new ChatRoomFragment();

        } else if (position == 5) {
            mBundle.putInt("match_id", mdata.gameId);
            mBundle.putInt("competition_id", mdata.competionId);
            mBundle.putString("game_type", type);
            fragment = new MatchRaceColorFragment();
            fragment.setArguments(mBundle);
        } else if (position == 6) {
            fragment = showFootballOdds(fragment);
        } else if (position == 7) {
            fragment = showFootballFenxi(fragment);

        } else if (position == 8) {
            fragment = new PerfectFragment();
            fragment.setArguments(mBundle);

        } else if (position == 9) {
            fragment = new VideoRecordFragment();
            fragment.setArguments(mBundle);
        }
        return fragment;
    }

    /**
     * 篮球比赛结束后的集锦界面
     */
    private Fragment basketBallShowGrandFragment(int chooseItem, String[] mTitles) {
        // Nine ended-basketball indices: 0 MatchGrandFragment, 1 PerfectFragment, 2 the
        // showNBAcondition page, 3 VideoRecordFragment, 4 MatchRaceColorFragment, 5
        // GuessGameFragment, 6 the showWay page, 7 ChatRoomFragment and 8 LiveRoomFragment. The
        // natives at 0–5 get the id bundle; 7 and 8 get none.
        Fragment fragment = new Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("match_id", mdata.gameId);
        bundle.putInt("competition_id", mdata.competionId);
        if (chooseItem == 0) {
            fragment = new MatchGrandFragment();
            fragment.setArguments(bundle);
        } else if (chooseItem == 1) {
            fragment = new PerfectFragment();
            fragment.setArguments(bundle);
        } else if (chooseItem == 2) {
            //篮球比赛的数据展示
            fragment = showNBAcondition(fragment);
        } else if (chooseItem == 3) {
            fragment = new VideoRecordFragment();
            fragment.setArguments(bundle);
        } else if (chooseItem == 4) {
            bundle.putInt("match_id", mdata.gameId);
            fragment = new MatchRaceColorFragment();
            fragment.setArguments(bundle);
        } else if (chooseItem == 5) {
            bundle.putInt("match_id", mdata.gameId);
            bundle.putInt("competition_id", mdata.competionId);
            bundle.putString("game_type", type);
            fragment = new GuessGameFragment();
            fragment.setArguments(bundle);
        } else if (chooseItem == 6) {
            //篮球的走势
            fragment = showWay(fragment);
        } else if (chooseItem == 7) {
            fragment = new ChatRoomFragment();
        } else if (chooseItem == 8) {
            fragment = new LiveRoomFragment();
        }
        return fragment;
    }

    /**
     * 获得篮球直播状态时候的的fragment
     */
    private Fragment basketBallLiveFragment(int chooseItem, String[] mTitles) {
        // Index 0 is LiveRoomFragment, 1 showNBAcondition, 2 GuessGameFragment, 3
        // ChatRoomFragment, 4 MatchRaceColorFragment, 5 showWay, 6 showAnalysis, 7 PerfectFragment
        // and 8 VideoRecordFragment. The nine not-started and live basketball titles index into
        // this list.
        Fragment fragment = new Fragment();
        Bundle bundle = new Bundle();
        // 集锦、录像页也读 match_id、competition_id
        bundle.putInt("match_id", mdata.gameId);
        bundle.putInt("competition_id", mdata.competionId);
        if (chooseItem == 0) {
            fragment = new LiveRoomFragment();
        } else if (chooseItem == 1) {
            //篮球比赛的数据展示
            fragment = showNBAcondition(fragment);
        } else if (chooseItem == 2) {
            bundle.putInt("match_id", mdata.gameId);
            bundle.putInt("competition_id", mdata.competionId);
            bundle.putString("game_type", type);
            fragment = new GuessGameFragment();
            fragment.setArguments(bundle);
        } else if (chooseItem == 3) {
            fragment = new ChatRoomFragment();
        } else if (chooseItem == 4) {
            bundle.putInt("match_id", mdata.gameId);
            fragment = new MatchRaceColorFragment();
            fragment.setArguments(bundle);
        } else if (chooseItem == 5) {
            //篮球的走势
            fragment = showWay(fragment);
        } else if (chooseItem == 6) {
            //NBA比赛的分析盘路数据显示
            fragment = showAnalysis(fragment);
        } else if (chooseItem == 7) {
            fragment = new PerfectFragment();
            fragment.setArguments(bundle);
        } else if (chooseItem == 8) {
            fragment = new VideoRecordFragment();
            fragment.setArguments(bundle);
        }

        return fragment;
    }


    /**
     * 获得篮球比赛未开始时候的内容
     */
    private Fragment basketBallNoStartFragment(int chooseItem, String[] mTitles) {
        // Same mapping as basketBallLiveFragment, so a basketball match's pages stay the same
        // between not started and live; only the opening index differs, 2 against 0.
        Fragment fragment = new Fragment();
        Bundle bundle = new Bundle();
        // 集锦、录像页也读 match_id、competition_id
        bundle.putInt("match_id", mdata.gameId);
        bundle.putInt("competition_id", mdata.competionId);
        if (chooseItem == 0) {
            fragment = new LiveRoomFragment();
        } else if (chooseItem == 1) {
            //篮球比赛的数据展示
            fragment = showNBAcondition(fragment);
        } else if (chooseItem == 2) {
            bundle.putInt("match_id", mdata.gameId);
            bundle.putInt("competition_id", mdata.competionId);
            bundle.putString("game_type", type);
            fragment = new GuessGameFragment();
            fragment.setArguments(bundle);
        } else if (chooseItem == 3) {
            fragment = new ChatRoomFragment();
        } else if (chooseItem == 4) {
            bundle.putInt("match_id", mdata.gameId);
            fragment = new MatchRaceColorFragment();
            fragment.setArguments(bundle);
        } else if (chooseItem == 5) {
            //篮球的走势
            fragment = showWay(fragment);
        } else if (chooseItem == 6) {
            //NBA比赛的分析盘路数据显示
            fragment = showAnalysis(fragment);
        } else if (chooseItem == 7) {
            fragment = new PerfectFragment();
            fragment.setArguments(bundle);
        } else if (chooseItem == 8) {
            fragment = new VideoRecordFragment();
            fragment.setArguments(bundle);

        }
        return fragment;
    }


    private Fragment beforeFragmentShow(int position, String[] strings) {
        Fragment fragment = new Fragment();
        if (position == 0) {
            fragment = new LiveRoomFragment();
        } else if (position == 1) {
            fragment = new ChatRoomFragment();
        } else if (position == 2) {
            fragment = new PerfectFragment();
            fragment.setArguments(bundle);
        } else if (position == 3) {
            fragment = new VideoRecordFragment();
            fragment.setArguments(bundle);
        } else if (strings.length == 7) {
            switch (position) {
                case 4:
                    fragment = showFootballCondition(fragment);
                    break;
                case 5:
                    fragment = showFootballFenxi(fragment);
                    break;
                case 6:
                    fragment = showFootballOdds(fragment);
                    break;
            }

        } else if (strings.length == 8) {
            switch (position) {
                case 4:
                    fragment = showNBAcondition(fragment);
                    break;
                case 5:
                    fragment = showWay(fragment);
                    break;
                case 6:
                    fragment = showAnalysis(fragment);
                    break;
                case 7:
                    fragment = showOdds(fragment);
                    break;
            }
        }

        return fragment;
    }

    /**
     * Replaces the incoming fragment with a WebViewCommonFragment whose url argument points at the
     * condition page under RetrofitModel's base URL. The query carries team ids, gameId, logos, a
     * millisecond timestamp and team names encoded twice. If encoding throws, the URL stays the
     * bare page without a query.
     */
    private Fragment showFootballCondition(Fragment fragment) {
        Bundle bundle = new Bundle();
        fragment = new WebViewCommonFragment();
        String url = RetrofitModel.getBaseUrl() + "static/condition.html";
        try {
            // Double encoding works like this: a name A B becomes A+B after the first pass and
            // A%2BB after the second, so the page must decode twice to get the name back. The
            // timestamp makes each build's URL different even for the same match.
            url = RetrofitModel.getBaseUrl() + "static/condition.html" + "?" + "homeId=" + mdata.leftTeamId + "&gameId=" + mdata.gameId + "&awayId=" + mdata.rightTeamId
                    + "&homeName=" + URLEncoder.encode(URLEncoder.encode(mdata.leftTeamName, "UTF-8"), "UTF-8") + "&awayName=" + URLEncoder.encode(URLEncoder.encode(mdata.rightTeamName, "UTF-8"), "UTF-8")
                    + "&homePic=" + mdata.leftTeamLogo + "&awayPic=" + mdata.rightTeamLogo + "&currentTimes=" + System.currentTimeMillis();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Follows showFootballCondition's pattern for the ZQway page, but adds competitionId and has
     * no timestamp, so repeated builds for one match give the same URL.
     */
    private Fragment showFootballOdds(Fragment fragment) {
        Bundle bundle = new Bundle();
        fragment = new WebViewCommonFragment();
        String url = RetrofitModel.getBaseUrl() + "static/ZQway.html";
        try {
            url = RetrofitModel.getBaseUrl() + "static/ZQway.html" + "?" + "gameId=" + mdata.gameId + "&homeId=" + mdata.leftTeamId + "&awayId=" + mdata.rightTeamId
                    + "&competitionId=" + mdata.competionId + "&homeName=" + URLEncoder.encode(URLEncoder.encode(mdata.leftTeamName, "UTF-8"), "UTF-8")
                    + "&awayName=" + URLEncoder.encode(URLEncoder.encode(mdata.rightTeamName, "UTF-8"), "UTF-8")
                    + "&homePic=" + mdata.leftTeamLogo + "&awayPic=" + mdata.rightTeamLogo;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same double-encoded names, ids, logos and timestamp as showFootballCondition, pointed at the
     * battle page.
     */
    private Fragment showFootballbattle(Fragment fragment) {
        Bundle bundle = new Bundle();
        fragment = new WebViewCommonFragment();
        String url = RetrofitModel.getBaseUrl() + "static/battle.html";
        try {
            url = RetrofitModel.getBaseUrl() + "static/battle.html" + "?" + "gameId=" + mdata.gameId + "&homeId=" + mdata.leftTeamId + "&awayId=" + mdata.rightTeamId
                    + "&homeName=" + URLEncoder.encode(URLEncoder.encode(mdata.leftTeamName, "UTF-8"), "UTF-8")
                    + "&awayName=" + URLEncoder.encode(URLEncoder.encode(mdata.rightTeamName, "UTF-8"), "UTF-8")
                    + "&homePic=" + mdata.leftTeamLogo + "&awayPic=" + mdata.rightTeamLogo + "&currentTimes=" + System.currentTimeMillis();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sends team ids, double-encoded names, logos and a timestamp but no gameId, so the fenxi page
     * gets only the two teams to work from.
     */
    private Fragment showFootballFenxi(Fragment fragment) {
        Bundle bundle = new Bundle();
        fragment = new WebViewCommonFragment();
        String url = RetrofitModel.getBaseUrl() + "static/fenxi.html";
        try {
            url = RetrofitModel.getBaseUrl() + "static/fenxi.html" + "?" + "homeId=" + mdata.leftTeamId + "&awayId=" + mdata.rightTeamId
                    + "&homeName=" + URLEncoder.encode(URLEncoder.encode(mdata.leftTeamName, "UTF-8"), "UTF-8") + "&awayName=" + URLEncoder.encode(URLEncoder.encode(mdata.rightTeamName, "UTF-8"), "UTF-8")
                    + "&homePic=" + mdata.leftTeamLogo + "&awayPic=" + mdata.rightTeamLogo + "&currentTimes=" + System.currentTimeMillis();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClickErrorLoadData(View view) {
        // Runs the base handler first, then repeats getData with the ids read in onCreate.
        super.onClickErrorLoadData(view);
        getData(competitionId, type, gameId);
    }

    /**
     * 请求服务器获得相应的比赛信息
     */
    private void getData(Integer competitionId, String type, Integer gameId) {
        JLog.i("======>BasketballTeamDetailsActivity" + "competitionId:" + competitionId + ",gameId;" + gameId + ",type:" + type);
        DatasModel.getInstance().getScoreMatchsDetails(competitionId, type, gameId, new ServiceResponse<BaseSingleResult<Matchs>>() {
            @Override
            public void onNext(BaseSingleResult<Matchs> result) {
                super.onNext(result);
                // Code 1 with a body redraws the header, and code 1 without one shows a data-error
                // toast. Code 403 closes this screen and opens LoginActivity; other codes are
                // dropped without a message.
                if (result.code == 1) {
                    if (null != result.result) {
                        // The server's match replaces the intent's, so later page builds use its
                        // ids and names, while the tab set stays the one chosen in initView.
                        bundData(result.result);
                        mdata = result.result;

                    } else {
                        ToastUtils.show(MatchsDetailsActivity.this, "数据出现错误！");
                    }
                } else if (result.code == 403) {
                    finish();
                    startActivity(LoginActivity.class);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show(MatchsDetailsActivity.this, "服务器错误！");
            }
        });
    }

    /**
     * Copies a LiveRoom's state and its two score numbers, as strings, into mdata, then posts 101
     * so bundData redraws the header from the changed match. The tab set is not rebuilt even when
     * the new state falls in another status group.
     */
    public void getMatchDetailInfo(LiveRoom liveRoom) {

        mdata.matchStatus = liveRoom.state;
        mdata.leftTeamScore = liveRoom.leftNum + "";
        mdata.rightTeamScore = liveRoom.rightNum + "";

        footballStatus = liveRoom.footballStatus;
        if (handler != null) {

            handler.sendEmptyMessage(101);
        }

    }

    /**
     * 将数据填充到界面中
     */
    public void bundData(final Matchs bdata) {
        // Assigning mdata first means both the handler path and the getData path leave it pointing
        // at the match being drawn.
        mdata = bdata;
        // Logo paths go through StrUtils.getTrueHttp with a fixed base and load as circles, with
        // ic_toolbar_head passed for both drawable arguments.
        ShowImageUtils.showImageViewToCircle(this.getApplicationContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, StrUtils.getTrueHttp(bdata.leftTeamLogo, "http://api.matchcenter.example/yys-api/uploadFiles/uploadImgs"), ivLeftlogo);
        ShowImageUtils.showImageViewToCircle(this.getApplicationContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, StrUtils.getTrueHttp(bdata.rightTeamLogo, "http://api.matchcenter.example/yys-api/uploadFiles/uploadImgs"), ivRightlogo);

        // Null team names are shown as empty text.
        tv_left_name.setText(bdata.leftTeamName == null ? "" : bdata.leftTeamName);

        tv_right_name.setText(bdata.rightTeamName == null ? "" : bdata.rightTeamName);

        // This is the fallback label: if both scores pass the check but matchStatus is null,
        // tvMatchStatus1 shows the app_name string.
        statusStr = getResources().getString(R.string.app_name);
        // Both scores must be non-null and not the literal text null; only then are scores, title,
        // label and play button updated. Otherwise statusStr gets the not-started text and the
        // views keep their current content.
        if (bdata.leftTeamScore != null && !"null".equals(bdata.leftTeamScore) && bdata.rightTeamScore != null && !bdata.rightTeamScore.equals("null")) {
            tv_left_score.setText(bdata.leftTeamScore);
            tv_right_score.setText(bdata.rightTeamScore);
            ltMainTitleLeft.setText(TimeTransform.getFormatTime(bdata.date, "yyyy-MM-dd") + " " + bdata.matchName);
            // Uses the match's own type from the server, not the activity's type field; any value
            // other than basketball takes the football table.
            if (bdata.type.equals("basketball")) {//篮球
                if (bdata.matchStatus != null) {
                    // Live-period codes call showBlueBg, which enables the play button and sends
                    // event 58; the others call hintBlueBg, which disables it and sends 57. For
                    // example, basketball code 10 enables the button and code 9 disables it.
                    switch (bdata.matchStatus) {
                        case 1://一节
                            statusStr = "第一节";
                            showBlueBg();
                            break;
                        case 0:
                            statusStr = "未开始";
                            hintBlueBg();
                            break;
                        case 13:
                            hintBlueBg();
                            statusStr = "取消";
                            break;
                        case 14:
                            hintBlueBg();
                            statusStr = "延期";
                            break;
                        case 15:
                            hintBlueBg();
                            statusStr = "腰斩";
                            break;
                        case 16:
                            hintBlueBg();
                            statusStr = "待定";
                            break;
                        case 2:
                            statusStr = "第一节完";
                            showBlueBg();
                            break;
                        case 3://二节
                            showBlueBg();
                            statusStr = "第二节";
                            break;
                        case 4:
                            statusStr = "第二节完";
                            showBlueBg();
                            break;
                        case 5://三节
                            showBlueBg();
                            statusStr = "第三节";
                            break;
                        case 6:
                            showBlueBg();
                            statusStr = "第三节完";
                            break;
                        case 7://四节
                            showBlueBg();
                            statusStr = "第四节";
                            break;
                        case 12:
                            hintBlueBg();
                            statusStr = "中断";
                            break;
                        case 11:
                            statusStr = "完场";
                            hintBlueBg();
                            break;
                        case 10:
                            statusStr="加时";
                            showBlueBg();
                            break;
                        case 9:
                            statusStr = "完场";
                            hintBlueBg();
                            break;
                        case 8:
                            showBlueBg();
                            statusStr = "第四节完";
                            break;
                        default:
                            statusStr = "未开始";
                            hintBlueBg();
                            break;
                    }
                }
            } else {
                if (bdata.matchStatus != null) { //足球界面
                    // Football codes 0–33 each have a label. Codes 7, 8 and 9 share one label and
                    // all enable the button, and any code outside 0–33 falls to the default:
                    // not-started label and disabled button.
                    switch (bdata.matchStatus) {
                        case 0:
                            statusStr = "未开始";
                            hintBlueBg();
                            break;
                        case 1:
                            showBlueBg();
                            statusStr = "上半场";
                            break;
                        case 2:
                            showBlueBg();
                            statusStr = "中场";
                            break;
                        case 3:
                            showBlueBg();
                            statusStr = "下半场";
                            break;
                        case 4:
                            statusStr = "完场";
                            hintBlueBg();
                            break;
                        case 10:
                            statusStr = "完场";
                            hintBlueBg();
                            break;
                        case 5:
                            statusStr = "中断";
                            hintBlueBg();
                            break;
                        case 6:
                            hintBlueBg();
                            statusStr = "取消";
                            break;
                        case 17:
                            statusStr = "未开始";
                            hintBlueBg();
                            break;
                        case 7:
                        case 8:
                        case 9:
                            showBlueBg();
                            statusStr = "加时";
                            break;
                        case 11:
                            showBlueBg();
                            statusStr = "点球大战";
                            break;
                        case 12:
                            hintBlueBg();
                            statusStr = "全场结束";
                            break;
                        case 13:
                            statusStr = "延期";
                            hintBlueBg();
                            break;
                        case 14:
                            hintBlueBg();
                            statusStr = "腰斩";
                            break;
                        case 15:
                            hintBlueBg();
                            statusStr = "待定";
                            break;
                        case 16:
                            statusStr = "金球";
                            showBlueBg();
                            break;
                        case 18:
                            hintBlueBg();
                            statusStr = "未开赛";
                            break;
                        case 19:
                            hintBlueBg();
                            statusStr = "上半场";
                            break;
                        case 20:
                            hintBlueBg();
                            statusStr = "中场休息";
                            break;
                        case 21:
                            showBlueBg();
                            statusStr = "下半场";
                            break;
                        case 22:
                            hintBlueBg();
                            statusStr = "(点球)完场,";
                            break;
                        case 23:
                            statusStr = "加时准备";
                            hintBlueBg();
                            break;
                        case 24:
                            statusStr = "加时上";
                            showBlueBg();
                            break;
                        case 25:
                            statusStr = "加时场休息";
                            showBlueBg();
                            break;
                        case 26:
                            statusStr = "加时下";
                            showBlueBg();
                            break;
                        case 27:
                            statusStr = "点球大战";
                            showBlueBg();
                            break;
                        case 28:
                            statusStr = "点球中";
                            showBlueBg();
                            break;
                        case 29:
                            hintBlueBg();
                            statusStr = "(点球)完场";
                            break;
                        case 30:
                            hintBlueBg();
                            statusStr = "比赛结果";
                            break;
                        case 31:
                            statusStr = "完场";
                            hintBlueBg();
                            break;
                        case 32:
                            showBlueBg();
                            statusStr = "暂停";
                            break;
                        case 33:
                            showBlueBg();
                            statusStr = "比赛中断";
                            break;
                        default:
                            statusStr = "未开始";
                            hintBlueBg();
                            break;
                    }
                }
            }
            // The label is written only inside the score branch, so when a score is absent
            // tvMatchStatus1 keeps its previous text.
            tvMatchStatus1.setText(statusStr);
            tvMatchStatus1.setTextColor(Color.WHITE);

        } else {
            statusStr = "未开始";
        }
    }

    /**
     * 显示蓝色的背景按钮和tvMatchStatus1（中间的VS）
     */
    private void showBlueBg() {
        // tvMatchStatus1 is made visible here, but hintBlueBg never hides it, so once shown it
        // stays visible.
        tvMatchStatus1.setVisibility(View.VISIBLE);
        lookVideo.setEnabled(true);
        lookVideo.setBackground(getResources().getDrawable(R.drawable.ic_play_video));
        //发送播放按键的状态
        EventBusUtil.sendEvent(new Event<>(58));
    }

    /**
     * 显示灰色的背景按钮
     */
    private void hintBlueBg() {
        lookVideo.setEnabled(false);
        lookVideo.setBackground(getResources().getDrawable(R.drawable.ic_no_play_video));
        //发送结束按键的状态
        EventBusUtil.sendEvent(new Event<>(57));
    }

    /**
     * Same double-encoded query as showFootballCondition, including gameId and a timestamp,
     * pointed at the NBAcondition page.
     */
    private Fragment showNBAcondition(Fragment fragment) {
        Bundle bundle = new Bundle();
        fragment = new WebViewCommonFragment();
        String url = RetrofitModel.getBaseUrl() + "static/NBAcondition.html";
        try {
            url = RetrofitModel.getBaseUrl() + "static/NBAcondition.html" + "?" + "gameId=" + mdata.gameId + "&homeId=" + mdata.leftTeamId + "&awayId=" + mdata.rightTeamId
                    + "&homeName=" + URLEncoder.encode(URLEncoder.encode(mdata.leftTeamName, "UTF-8"), "UTF-8") + "&awayName=" + URLEncoder.encode(URLEncoder.encode(mdata.rightTeamName, "UTF-8"), "UTF-8")
                    + "&homePic=" + mdata.leftTeamLogo + "&awayPic=" + mdata.rightTeamLogo + "&currentTimes=" + System.currentTimeMillis();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 篮球的走势
     */
    private Fragment showWay(Fragment fragment) {
        // Same query fields as showNBAcondition, pointed at the way page; if encoding throws, the
        // bare page URL is used.
        Bundle bundle = new Bundle();
        fragment = new WebViewCommonFragment();
        String basketBallWay = RetrofitModel.getBaseUrl() + "static/way.html";
        try {
            basketBallWay = RetrofitModel.getBaseUrl() + "static/way.html" + "?" + "gameId=" + mdata.gameId + "&homeId=" + mdata.leftTeamId + "&awayId=" + mdata.rightTeamId
                    + "&homeName=" + URLEncoder.encode(URLEncoder.encode(mdata.leftTeamName, "UTF-8"), "UTF-8") + "&awayName=" + URLEncoder.encode(URLEncoder.encode(mdata.rightTeamName, "UTF-8"), "UTF-8")
                    + "&homePic=" + mdata.leftTeamLogo + "&awayPic=" + mdata.rightTeamLogo + "&currentTimes=" + System.currentTimeMillis();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bundle.putString("url", basketBallWay);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * NBA比赛的分析盘路数据显示
     */
    private Fragment showAnalysis(Fragment fragment) {
        // Like showFootballFenxi, it sends team ids, names, logos and a timestamp but no gameId,
        // here for the fenxi-nba page.
        Bundle bundle = new Bundle();
        fragment = new WebViewCommonFragment();
        String url = RetrofitModel.getBaseUrl() + "static/fenxi-nba.html";
        try {
            url = RetrofitModel.getBaseUrl() + "static/fenxi-nba.html" + "?" + "homeId=" + mdata.leftTeamId + "&awayId=" + mdata.rightTeamId
                    + "&homeName=" + URLEncoder.encode(URLEncoder.encode(mdata.leftTeamName, "UTF-8"), "UTF-8") + "&awayName=" + URLEncoder.encode(URLEncoder.encode(mdata.rightTeamName, "UTF-8"), "UTF-8")
                    + "&homePic=" + mdata.leftTeamLogo + "&awayPic=" + mdata.rightTeamLogo + "&currentTimes=" + System.currentTimeMillis();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 篮球的开盘指数
     */
    private Fragment showOdds(Fragment fragment) {
        Bundle bundle = new Bundle();
        fragment = new WebViewCommonFragment();
        String url = RetrofitModel.getBaseUrl() + "static/NBAodds.html";
        try {
            url = RetrofitModel.getBaseUrl() + "static/NBAodds.html" + "?" + "gameId=" + mdata.gameId + "&homeId=" + mdata.leftTeamId + "&awayId=" + mdata.rightTeamId
                    + "&homeName=" + URLEncoder.encode(URLEncoder.encode(mdata.leftTeamName, "UTF-8"), "UTF-8") + "&awayName=" + URLEncoder.encode(URLEncoder.encode(mdata.rightTeamName, "UTF-8"), "UTF-8")
                    + "&homePic=" + mdata.leftTeamLogo + "&awayPic=" + mdata.rightTeamLogo + "&currentTimes=" + System.currentTimeMillis();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Only clicks from the live-method sheet are handled. The bounds check rejects -1 and any
        // position past the list, so with the placeholder sheet a tap on its single entry at
        // position 0 does nothing.
        if (o == playAlertView) {
            if (position != -1 && liveMethod != null && position < liveMethod.size()) {//直播方式类型是1，那么去调用WebView播放
                // Other playType values are ignored. For type 1, playName and playLink travel as
                // the playName and URL extras.
                if (liveMethod.get(position).playType == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("playName", liveMethod.get(position).playName);
                    intent.putExtra("URL", liveMethod.get(position).playLink);
                    intent.setClass(this, WebViewOtherActivity.class);
                    startActivity(intent);
                }
            }
        }

    }

    /**
     * Read from the weather_guess extra in onCreate, before initView runs. Its false initializer
     * runs at construction, before onCreate, so declaring it below onCreate changes nothing.
     */
    private boolean weatherGuess = false;

    @Override
    public void onStart() {
        super.onStart();
        // connect comes before the indexing start, and onStop mirrors the order by ending the
        // indexing action before disconnecting.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    /**
     * App Indexing 的页面浏览动作
     */
    public Action getIndexApiAction() {
        // Describes this screen as a completed view action for App Indexing; onStart and onStop
        // pass the same description to start and end.
        Thing object = new Thing.Builder()
                .setName("MatchsDetails Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }
}
