/*
 * Drives a PLMediaPlayer and its on-screen controls from a few shared flags: prepared,
 * inBackground, resumeOnForeground and the visibility of the no-wifi view decide whether
 * onPrepared, resumeVideo or showNoWifiView call start. start posts progressTask, which refreshes
 * the time and seek bar each second while playing, and showControls schedules hideControlTask only
 * while playing. Surface callbacks attach and detach the display, and playVideo attaches it at
 * once when the surface already exists. Full screen moves this view into the Activity's content
 * root and remembers its parent, index and layout params so setOrientationPortrait can put it
 * back.
 */
package com.oblatec.ysty.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.oblatec.ysty.R;
import com.oblatec.ysty.interfaces.CloseInter;
import com.pili.pldroid.player.PLMediaPlayer;

import java.io.IOException;
import java.util.Locale;

/**
 * 视频播放控件（PLMediaPlayer 播放，SurfaceView 显示）：顶栏（返回、标题、电量）、底栏（播放/暂停、
 * 当前时间、进度条、总时长、全屏），点画面显示/隐藏控制栏，播放中几秒后自动隐藏；
 * 全屏时把自己移到 Activity 的内容区铺满并横屏，竖屏时放回原处；
 * 可监听电量和网络变化，移动网络下显示流量提示（由 OnNetChangeListener 决定何时 showNoWifiView）。
 * 所在页面在 onPause/onResume/onDestroy 里调 pauseVideo/resumeVideo/destroyVideo。
 */
public class YYSMediaPlayer extends FrameLayout implements View.OnClickListener, SurfaceHolder.Callback {

    private static final String TAG = "YYSMediaPlayer";
    /**
     * Milliseconds; while playing, the bars hide this long after the last showControls.
     */
    private static final int HIDE_CONTROL_DELAY = 4000;
    /**
     * Milliseconds between progress refreshes.
     */
    private static final int PROGRESS_INTERVAL = 1000;
    /**
     * Seek bar resolution: progress runs from 0 to 1000 as thousandths of the duration.
     */
    private static final int SEEK_MAX = 1000;

    private SurfaceHolder surfaceHolder;
    /**
     * Kept in step by surfaceCreated and surfaceDestroyed, so playVideo can attach the display
     * immediately when the surface exists; otherwise surfaceCreated attaches it later.
     */
    private boolean surfaceReady;
    private ProgressBar loading;
    private ImageView centerPlay;
    private ImageView playButton;
    private View topBar;
    private View bottomBar;
    private View noWifiView;
    private TextView titleView;
    private TextView batteryView;
    private TextView timeView;
    private TextView durationView;
    private TextView fullscreenView;
    private TextView noWifiTip;
    private SeekBar seekBar;

    private PLMediaPlayer mediaPlayer;
    /**
     * True from onPrepared until releasePlayer; it guards seeking, starting and the centre play
     * key.
     */
    private boolean prepared;
    // 页面在后台（pauseVideo 之后、resumeVideo 之前）
    private boolean inBackground;
    // 回到前台时要继续播放
    private boolean resumeOnForeground;
    private boolean fullScreen;
    /**
     * Where this view sat before going full screen; filled in setOrientationLandscape and cleared
     * on return.
     */
    private ViewGroup portraitParent;
    private int portraitIndex;
    private ViewGroup.LayoutParams portraitParams;

    private Toolbar toolbar;
    private String videoSize;
    private CloseInter closeInter;
    private OnNetChangeListener onNetChangeListener;
    private OnCompletionListener onCompletionListener;
    private YYSOnVideoFrameListener videoFrameListener;
    /**
     * Each receiver is non-null only while registered, which stops the setIsNeed calls from
     * registering twice or unregistering one that is not registered.
     */
    private BroadcastReceiver batteryReceiver;
    private BroadcastReceiver netReceiver;

    public YYSMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.appwid_yys_media_player, this);
        setBackgroundColor(Color.BLACK);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.appwid_surface);
        surfaceHolder = surfaceView.getHolder();
        // Surface callbacks come to this view, which keeps surfaceReady current and hands the
        // holder to the player.
        surfaceHolder.addCallback(this);
        loading = (ProgressBar) findViewById(R.id.appwid_loading);
        centerPlay = (ImageView) findViewById(R.id.appwid_center_play);
        playButton = (ImageView) findViewById(R.id.appwid_play);
        topBar = findViewById(R.id.appwid_top_bar);
        bottomBar = findViewById(R.id.appwid_bottom_bar);
        noWifiView = findViewById(R.id.appwid_no_wifi);
        titleView = (TextView) findViewById(R.id.appwid_title);
        batteryView = (TextView) findViewById(R.id.appwid_battery);
        timeView = (TextView) findViewById(R.id.appwid_time);
        durationView = (TextView) findViewById(R.id.appwid_duration);
        fullscreenView = (TextView) findViewById(R.id.appwid_fullscreen);
        noWifiTip = (TextView) findViewById(R.id.appwid_no_wifi_tip);
        seekBar = (SeekBar) findViewById(R.id.appwid_seek);

        // Taps on the view itself, meaning the video area, toggle the bars in onClick.
        setOnClickListener(this);
        findViewById(R.id.appwid_back).setOnClickListener(this);
        findViewById(R.id.appwid_no_wifi_play).setOnClickListener(this);
        centerPlay.setOnClickListener(this);
        playButton.setOnClickListener(this);
        fullscreenView.setOnClickListener(this);
        seekBar.setMax(SEEK_MAX);
        // Seeking stays off until onPrepared reports a positive duration.
        seekBar.setEnabled(false);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags update the time label, previewing the target, e.g. at progress
                // 250 on a 200000 ms video it shows 00:50; the actual seek waits for release.
                if (fromUser && mediaPlayer != null) {
                    timeView.setText(formatTime(mediaPlayer.getDuration() * progress / SEEK_MAX));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Stops the bars hiding during a drag; onStopTrackingTouch calls showControls,
                // which reschedules the hide.
                removeCallbacks(hideControlTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Seeks only when prepared and the duration is known, mapping progress back to
                // milliseconds, e.g. 250 of 1000 on 200000 ms goes to 50000 ms.
                if (prepared && mediaPlayer.getDuration() > 0) {
                    mediaPlayer.seekTo(mediaPlayer.getDuration() * bar.getProgress() / SEEK_MAX);
                }
                showControls();
            }
        });
    }

    /**
     * 播放地址 url，顶栏显示 title；先释放正在放的视频
     */
    public void playVideo(String url, String title) {
        titleView.setText(title);
        // Releasing first resets prepared, the pending tasks, the labels and the tip, so nothing
        // from the previous video carries over.
        releasePlayer();
        mediaPlayer = new PLMediaPlayer(getContext());
        mediaPlayer.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer mp, int preparedTime) {
                prepared = true;
                loading.setVisibility(GONE);
                long duration = mp.getDuration();
                durationView.setText(formatTime(duration));
                // A duration of 0 or less leaves seeking disabled.
                seekBar.setEnabled(duration > 0);
                // With the mobile data tip up, the video stays paused and only the icons refresh;
                // in the background, start waits for resumeVideo; otherwise playback starts now.
                if (noWifiView.getVisibility() == VISIBLE) {
                    updatePlayState();
                } else if (inBackground) {
                    resumeOnForeground = true;
                } else {
                    start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer mp) {
                // The player has stopped playing, so the icons switch to play and the bars stay
                // up, because showControls only schedules hiding while playing.
                updatePlayState();
                showControls();
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer mp, int errorCode) {
                Log.e(TAG, "play error " + errorCode);
                // Hides the spinner so updatePlayState can show the centre play key if the player
                // had already prepared.
                loading.setVisibility(GONE);
                updatePlayState();
                return true;
            }
        });
        // Re-attaches a frame listener set earlier, because each new player instance starts
        // without one.
        applyVideoFrameListener();
        // If the surface does not exist yet, surfaceCreated attaches it to this player later.
        if (surfaceReady) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException e) {
            Log.e(TAG, "bad video url " + url, e);
            // On a bad URL the new player stays unprepared and no loading spinner is shown.
            return;
        }
        loading.setVisibility(VISIBLE);
        centerPlay.setVisibility(GONE);
        // Preparation ends in onPrepared; until then the spinner shows and the centre play key is
        // hidden.
        mediaPlayer.prepareAsync();
        // With network listening on, the listener hears the current network for each new video,
        // with the new player as its argument.
        if (netReceiver != null) {
            notifyNetState();
        }
    }

    public PLMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * 页面进入后台：正在放就暂停，回到前台（resumeVideo）时继续
     */
    public void pauseVideo() {
        // Set even when nothing is playing, so an onPrepared that arrives in the background defers
        // start to resumeVideo.
        inBackground = true;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            resumeOnForeground = true;
            updatePlayState();
        }
    }

    public void resumeVideo() {
        inBackground = false;
        // Starts only if pauseVideo paused the video or onPrepared deferred it; the flag is
        // cleared either way, so a later resume does not restart a video the user paused.
        if (resumeOnForeground && mediaPlayer != null) {
            start();
        }
        resumeOnForeground = false;
    }

    /**
     * 停止播放并释放播放器，之后可再 playVideo
     */
    public void stopVideo() {
        releasePlayer();
    }

    /**
     * 页面销毁时调用：释放播放器，注销电量和网络监听
     */
    public void destroyVideo() {
        releasePlayer();
        // Receivers are registered on the context, so they are removed here; otherwise they would
        // keep calling into this view after the page is gone.
        setIsNeedBatteryListen(false);
        setIsNeedNetChangeListen(false);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * 退出全屏：竖屏，放回原来的父布局和位置
     */
    public void setOrientationPortrait() {
        // Does nothing when not full screen, so the back key and the full-screen button can both
        // call it.
        if (!fullScreen) {
            return;
        }
        fullScreen = false;
        Activity activity = getActivity();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((ViewGroup) getParent()).removeView(this);
        portraitParent.addView(this, portraitIndex, portraitParams);
        // Cleared so the page's parent is not held while the player is in portrait.
        portraitParent = null;
        portraitParams = null;
        if (toolbar != null) {
            toolbar.setVisibility(VISIBLE);
        }
        fullscreenView.setText(R.string.appwid_player_fullscreen);
        // Shows the bars again and restarts the hide timer after the layout change.
        showControls();
    }

    /**
     * 全屏：横屏并隐藏状态栏，把自己移到 Activity 内容区的最上层铺满
     */
    private void setOrientationLandscape() {
        Activity activity = getActivity();
        // Without an Activity in the context chain, full screen is skipped and all state stays
        // unchanged.
        if (activity == null) {
            return;
        }
        fullScreen = true;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Parent, index and params are saved before removal, since indexOfChild returns -1 once
        // the view is detached.
        portraitParent = (ViewGroup) getParent();
        portraitIndex = portraitParent.indexOfChild(this);
        portraitParams = getLayoutParams();
        portraitParent.removeView(this);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Added last, so it draws above the page content at full size.
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (toolbar != null) {
            toolbar.setVisibility(GONE);
        }
        fullscreenView.setText(R.string.appwid_player_exit_fullscreen);
        showControls();
    }

    /**
     * 页面的标题栏：全屏时隐藏，竖屏时显示
     */
    public void setToolBar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * 视频大小（如 "12M"），用在移动网络流量提示里
     */
    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    /**
     * 竖屏时点顶栏返回调 closeInter.finis()（全屏时返回只退出全屏）
     */
    public void getCloseInter(CloseInter closeInter) {
        this.closeInter = closeInter;
    }

    /**
     * 显示/隐藏移动网络流量提示；显示时暂停，提示被关掉（点继续播放或换回 wifi）时接着播
     */
    public void showNoWifiView(boolean show) {
        if (show) {
            // Uses the message with the size when setVideoSize gave one, and the plain message
            // otherwise.
            noWifiTip.setText(videoSize == null ? getContext().getString(R.string.appwid_player_no_wifi)
                    : getContext().getString(R.string.appwid_player_no_wifi_size, videoSize));
            noWifiView.setVisibility(VISIBLE);
            // Pauses without setting resumeOnForeground, so only showNoWifiView(false) resumes
            // playback.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            updatePlayState();
        } else if (noWifiView.getVisibility() == VISIBLE) {
            noWifiView.setVisibility(GONE);
            // Starts only when prepared and in the foreground; a player still preparing starts
            // from onPrepared, which then finds the tip gone.
            if (prepared && !inBackground) {
                start();
            }
        }
    }

    /**
     * 顶栏显示电量
     */
    public void setIsNeedBatteryListen(boolean need) {
        if (need && batteryReceiver == null) {
            batteryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                    // Percentage from level and scale, e.g. level 57 of scale 100 gives 57;
                    // Math.max turns a scale of 0 into 1 to avoid dividing by zero.
                    batteryView.setText(context.getString(R.string.appwid_player_battery, level * 100 / Math.max(scale, 1)));
                }
            };
            getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            batteryView.setVisibility(VISIBLE);
        } else if (!need && batteryReceiver != null) {
            getContext().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
            batteryView.setVisibility(GONE);
        }
    }

    /**
     * 网络变化时（以及每次 playVideo 时）按当前网络回调 OnNetChangeListener
     */
    public void setIsNeedNetChangeListen(boolean need) {
        if (need && netReceiver == null) {
            netReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    notifyNetState();
                }
            };
            // Connectivity broadcasts call notifyNetState, which queries ConnectivityManager for
            // the current network instead of reading the intent.
            getContext().registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (!need && netReceiver != null) {
            getContext().unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    public void setOnNetChangeListener(OnNetChangeListener onNetChangeListener) {
        this.onNetChangeListener = onNetChangeListener;
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public void setYYSOnVideoFrameListener(YYSOnVideoFrameListener videoFrameListener) {
        this.videoFrameListener = videoFrameListener;
        applyVideoFrameListener();
    }

    public interface OnNetChangeListener {
        void onWifi(PLMediaPlayer mediaPlayer);

        void onMobile(PLMediaPlayer mediaPlayer);

        void onNoAvailable(PLMediaPlayer mediaPlayer);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer mediaPlayer);
    }

    /**
     * 解码出的每帧数据（PLMediaPlayer 的视频帧回调）
     */
    public interface YYSOnVideoFrameListener {
        void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.appwid_back) {
            // In full screen, back only leaves full screen; in portrait it calls closeInter, if
            // one is set.
            if (fullScreen) {
                setOrientationPortrait();
            } else if (closeInter != null) {
                closeInter.finis();
            }
        } else if (id == R.id.appwid_play || id == R.id.appwid_center_play) {
            // A tap while playing pauses and keeps the bars up; otherwise it starts a prepared
            // player only, so taps while loading do nothing.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                updatePlayState();
                showControls();
            } else if (prepared) {
                start();
            }
        } else if (id == R.id.appwid_fullscreen) {
            if (fullScreen) {
                setOrientationPortrait();
            } else {
                setOrientationLandscape();
            }
        } else if (id == R.id.appwid_no_wifi_play) {
            showNoWifiView(false);
        } else if (v == this) {
            if (bottomBar.getVisibility() == VISIBLE) {
                hideControlTask.run();
            } else {
                showControls();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // A player created before the surface existed gets its display here.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (mediaPlayer != null) {
            // Detaches the display because the surface is gone; the next surfaceCreated attaches
            // it again.
            mediaPlayer.setDisplay(null);
        }
    }

    /**
     * Callers check prepared or hold a prepared player first; this starts playback, restarts the
     * progress loop and schedules the bars to hide.
     */
    private void start() {
        mediaPlayer.start();
        updatePlayState();
        // Removing first keeps a single progress loop when start runs while a refresh is already
        // posted.
        removeCallbacks(progressTask);
        post(progressTask);
        showControls();
    }

    private void releasePlayer() {
        // Pending tasks are dropped before the player goes, so no refresh or hide from the old
        // video runs later.
        removeCallbacks(progressTask);
        removeCallbacks(hideControlTask);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // These resets are what onPrepared, showNoWifiView and onClick rely on for the next video.
        prepared = false;
        resumeOnForeground = false;
        loading.setVisibility(GONE);
        noWifiView.setVisibility(GONE);
        timeView.setText(R.string.appwid_player_time_zero);
        durationView.setText(R.string.appwid_player_time_zero);
        seekBar.setProgress(0);
        seekBar.setEnabled(false);
        // With no player and prepared false, this shows the play icon and hides the centre key.
        updatePlayState();
    }

    private void applyVideoFrameListener() {
        if (mediaPlayer == null || videoFrameListener == null) {
            return;
        }
        // The listener is captured at this call; setting a new non-null listener calls this again
        // and replaces the wrapper.
        final YYSOnVideoFrameListener listener = videoFrameListener;
        mediaPlayer.setOnVideoFrameListener(new PLMediaPlayer.OnVideoFrameListener() {
            @Override
            public void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts) {
                listener.onVideoFrameAvailable(data, size, width, height, format, ts);
            }
        });
    }

    private void notifyNetState() {
        if (onNetChangeListener == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as none; any connected type
        // other than wifi is reported as mobile. The player passed is null when nothing is loaded.
        if (info == null || !info.isConnected()) {
            onNetChangeListener.onNoAvailable(mediaPlayer);
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            onNetChangeListener.onWifi(mediaPlayer);
        } else {
            onNetChangeListener.onMobile(mediaPlayer);
        }
    }

    // 播放/暂停图标，暂停且不在加载时显示中间的播放键
    private void updatePlayState() {
        boolean playing = mediaPlayer != null && mediaPlayer.isPlaying();
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // The centre key shows only when paused after preparing and not loading, e.g. after an
        // error before preparation prepared is false, so it stays hidden.
        centerPlay.setVisibility(!playing && prepared && loading.getVisibility() != VISIBLE ? VISIBLE : GONE);
    }

    private void showControls() {
        topBar.setVisibility(VISIBLE);
        bottomBar.setVisibility(VISIBLE);
        removeCallbacks(hideControlTask);
        // Only schedules the hide while playing, so a paused video keeps its bars on screen.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            postDelayed(hideControlTask, HIDE_CONTROL_DELAY);
        }
    }

    private final Runnable hideControlTask = new Runnable() {
        @Override
        public void run() {
            topBar.setVisibility(GONE);
            bottomBar.setVisibility(GONE);
        }
    };

    // 播放中每秒刷新时间和进度条
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null) {
                return;
            }
            long position = mediaPlayer.getCurrentPosition();
            long duration = mediaPlayer.getDuration();
            timeView.setText(formatTime(position));
            // Progress in thousandths, e.g. position 50000 of 200000 ms gives 250; an unknown
            // duration gives 0.
            seekBar.setProgress(duration > 0 ? (int) (position * SEEK_MAX / duration) : 0);
            // Reposts only while playing; after a pause or completion the loop stops until start
            // posts it again.
            if (mediaPlayer.isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private static String formatTime(long ms) {
        // Whole seconds, truncated; hours appear only from 3600 s on, e.g. 3725000 ms gives
        // 1:02:05 and 125000 ms gives 02:05.
        long s = ms / 1000;
        if (s >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    private Activity getActivity() {
        Context context = getContext();
        // Walks the ContextWrapper chain because the view's context can be a wrapper around the
        // Activity; returns null when no Activity is found.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
