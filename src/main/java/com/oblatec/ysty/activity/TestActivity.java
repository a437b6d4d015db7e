/*
 * Plays one video whose address, title and size come from the launching intent, using the
 * YYSMediaPlayer view. onCreate wires the toolbar, battery and network listening into the player
 * and then starts playback. Network callbacks toggle a no-Wi-Fi notice, and the player's close
 * callback finishes the activity. The lifecycle methods pause and restart the underlying
 * PLMediaPlayer, and onDestroy tears the video down.
 */
package com.oblatec.ysty.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.oblatec.core.utils.LogUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.interfaces.CloseInter;
import com.oblatec.ysty.player.YYSMediaPlayer;
import com.pili.pldroid.player.PLMediaPlayer;

public class TestActivity extends Activity {

    private String title;
    private String videoUrl;
    private String appImag;
    private int commentsCount;
    private long videoTime;
    /**
     * Starts as "1M", but onCreate replaces it with the intent's video_size extra, which is null
     * when the launcher sent none.
     */
    String videoSize = "1M";
    Toolbar mToolbar;
    private LinearLayout layout_bottom;


    private YYSMediaPlayer mnViderPlayer;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        mnViderPlayer = (YYSMediaPlayer) findViewById(R.id.yysplayer);
        mToolbar = (Toolbar) this.findViewById(R.id.top_toolbar);
        videoUrl = getIntent().getStringExtra("video_uri");
        appImag = getIntent().getStringExtra("video_cover");
        commentsCount = getIntent().getIntExtra("video_commentsCount", 0);
        // The duration is read as an int extra and widened into the long field; a missing extra
        // gives 0.
        videoTime = getIntent().getIntExtra("video_duration", 0);
        title = getIntent().getStringExtra("video_title");
        videoSize = getIntent().getStringExtra("video_size");
        layout_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // The player is configured before playVideo at the end of onCreate, so the toolbar, size
        // and listeners are set when playback starts.
        mnViderPlayer.setToolBar(mToolbar);
        mnViderPlayer.setVideoSize(videoSize);
        mnViderPlayer.setIsNeedBatteryListen(true);
        mnViderPlayer.setIsNeedNetChangeListen(true);
        mnViderPlayer.getCloseInter(new CloseInter() {
            @Override
            public void finis() {
                finish();
            }
        });
        mnViderPlayer.setOnNetChangeListener(new YYSMediaPlayer.OnNetChangeListener() {
            @Override
            public void onWifi(PLMediaPlayer mediaPlayer) {
               // On Wi-Fi the no-Wi-Fi notice is hidden and onMobile shows it, while losing the
               // network leaves the view as it is.
               mnViderPlayer.showNoWifiView(false);
            }

            @Override
            public void onMobile(PLMediaPlayer mediaPlayer) {
               mnViderPlayer.showNoWifiView(true);
            }

            @Override
            public void onNoAvailable(PLMediaPlayer mediaPlayer) {

            }
        });
        mnViderPlayer.setOnCompletionListener(new YYSMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer plMediaPlayer) {

            }
        });
        mnViderPlayer.playVideo(videoUrl,title);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Both checks guard against a player that does not exist yet or is already paused.
        if (mnViderPlayer.getMediaPlayer() != null && mnViderPlayer.getMediaPlayer().isPlaying()) {
            mnViderPlayer.getMediaPlayer().pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreate, so start is called whenever the player exists but
        // is not playing at that moment.
        if (mnViderPlayer.getMediaPlayer() != null && !mnViderPlayer.getMediaPlayer().isPlaying()) {
            mnViderPlayer.getMediaPlayer().start();
        }

    }

    @Override
    public void onBackPressed() {
        // In full screen, back only returns to portrait and re-shows the bottom bar; the activity
        // closes on a later press.
        if (mnViderPlayer.isFullScreen()) {
            mnViderPlayer.setOrientationPortrait();
            layout_bottom.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mnViderPlayer != null)
            mnViderPlayer.destroyVideo();
        super.onDestroy();
        LogUtils.e("==========onDestroy================");
    }

}
