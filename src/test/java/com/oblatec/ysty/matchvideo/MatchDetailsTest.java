/*
 * Tests the match details screen for a finished football match, a live one and two not-started
 * ones. It also provides openMatch, tabStrip, tabs and tab, which BettingTest and LiveChatTest
 * use. openMatch launches the main screen and goes to the match tab, where it selects a league,
 * finds the row with the given gameId and taps it. It then follows to the details screen and waits
 * until the header data has been replaced by the backend's answer. tab clicks a tab in the strip
 * and finds the shown page through MV.page, throwing if none of that type is visible.
 */
package com.oblatec.ysty.matchvideo;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.matchs.LiveRoomFragment;
import com.oblatec.ysty.activity.matchs.MatchsDetailsActivity;
import com.oblatec.ysty.activity.matchs.PerfectFragment;
import com.oblatec.ysty.activity.matchs.VideoRecordFragment;
import com.oblatec.ysty.activity.news.WebViewOtherActivity;
import com.oblatec.ysty.fragment.common.WebViewCommonFragment;
import com.oblatec.ysty.fragment.match.GuessGameFragment;
import com.oblatec.ysty.fragment.match.MatchGrandFragment;
import com.oblatec.ysty.fragment.match.MatchRaceColorFragment;
import com.oblatec.ysty.fragment.match.MatchsChildFragment;
import com.oblatec.ysty.fragment.match.TabMatchFragment;
import com.oblatec.ysty.modle.net.RetrofitModel;
import com.oblatec.ysty.player.YYSMediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchDetailsTest {

    @Before
    public void startBackend() {
        Backend.start();
    }

    /** 比赛 tab，第 league 个联赛，点 gameId 那一场 */
    static MatchsDetailsActivity openMatch(int league, int gameId) {
        TabMainActivity main = Screens.launchMain();
        TabMatchFragment tab = MV.mainTab(main, 2, TabMatchFragment.class);
        // League tabs arrive from the backend; waiting for more than league tabs guarantees that
        // getTabAt(league) is not null.
        Backend.waitFor(() -> ((TabLayout) tab.getView().findViewById(R.id.moretab_indicator)).getTabCount() > league);
        ((TabLayout) tab.getView().findViewById(R.id.moretab_indicator)).getTabAt(league).select();
        // Idling lets the selected league's page become the shown MatchsChildFragment that MV.page
        // looks for.
        ShadowLooper.idleMainLooper();
        MatchsChildFragment list = MV.page(tab.getChildFragmentManager(), MatchsChildFragment.class);
        // Waits for at least four rows before searching for the match.
        RecyclerView rv = MV.rows(list.getView(), R.id.rv_datas, 4);
        // row keeps the last index whose gameId matches, and stays -1 when the league does not
        // list that match.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItem(i).gameId == gameId) {
                row = i;
            }
        }
        // Scrolls the row into view before tapRow looks up its view holder.
        rv.scrollToPosition(row);
        MV.tapRow(rv, row);
        MatchsDetailsActivity details = Screens.follow(main);
        // the header is drawn from the list's match, then again from schedule/detail's answer
        Object fromList = details.getIntent().getExtras().getSerializable("homeaway");
        // This is an identity comparison: the wait ends once getMatchData returns a different
        // object from the one passed in the intent.
        Backend.waitFor(() -> details.getMatchData() != fromList);
        // Runs the posted redraw so the header shows the second answer before the tests read it.
        ShadowLooper.idleMainLooper();
        return details;
    }

    /** the tab views (the scrolling indicator holds them in a fixed one) */
    static ViewGroup tabStrip(MatchsDetailsActivity details) {
        return (ViewGroup) ((ViewGroup) details.findViewById(R.id.fragment_indicator)).getChildAt(0);
    }

    static String[] tabs(MatchsDetailsActivity details) {
        ViewGroup indicator = tabStrip(details);
        String[] titles = new String[indicator.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            // Titles are trimmed because the tests compare them as plain comma-joined words.
            titles[i] = ((TextView) indicator.getChildAt(i)).getText().toString().trim();
        }
        return titles;
    }

    /** 点详情页第 index 个页签，答它的页面 */
    static <T extends Fragment> T tab(MatchsDetailsActivity details, int index, Class<T> type) {
        tabStrip(details).getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
        // Looks the page up by type among the visible fragments, so the wrong index makes it fail
        // here instead of in a later cast.
        T page = MV.page(details.getSupportFragmentManager(), type);
        if (page == null) {
            throw new AssertionError("tab " + index + " shows no " + type.getSimpleName());
        }
        return page;
    }

    private static String text(MatchsDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void finishedFootballMatchHeaderReportDataPagesHighlightsAndRecording() {
        // League 0, match 6 is the finished football match between 青岚队 and 赤焰队, which ended 2-1.
        MatchsDetailsActivity details = openMatch(0, 6);
        assertEquals("青岚队", text(details, R.id.tv_left_name));
        assertEquals("赤焰队", text(details, R.id.tv_right_name));
        assertEquals("2", text(details, R.id.tv_left_score));
        assertEquals("1", text(details, R.id.tv_right_score));
        assertEquals("完场", text(details, R.id.tv_match_status1));
        // A finished match shows nine tabs, with 战报 first and 直播间 last.
        assertEquals("战报,统计,集锦,录像,推荐,竞猜,盘路,聊天室,直播间", String.join(",", tabs(details)));

        // 默认页签：战报（本场的两篇新闻）
        MatchGrandFragment report = MV.page(details.getSupportFragmentManager(), MatchGrandFragment.class);
        // The default report page lists the match's two news items once they load.
        Backend.waitFor(() -> report.getAdapter().getList().size() == 2);

        WebViewCommonFragment data = tab(details, 1, WebViewCommonFragment.class);
        String url = shadowOf((WebView) data.getView().findViewById(R.id.web_date)).getLastLoadedUrl();
        // The data tab loads condition.html for home team 101 and game 6; the awayId value is not
        // checked.
        assertTrue(url, url.startsWith(RetrofitModel.baseUrl + "static/condition.html?homeId=101&gameId=6&awayId="));

        PerfectFragment highlights = tab(details, 2, PerfectFragment.class);
        RecyclerView rv = MV.rows(highlights.getView(), R.id.rv_datas, 3);
        assertEquals(3, rv.getAdapter().getItemCount());
        // 「赛后采访」是站内视频：在头部的播放器里放，关掉回到比分头部
        MV.layout(rv);
        // The third highlight is an in-app video: it plays in the header's player, which hides the
        // score header until tv_close_video_icon is tapped.
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.relative_layout).performClick();
        ShadowLooper.idleMainLooper();
        YYSMediaPlayer player = details.findViewById(R.id.yysplayer);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ll_header).getVisibility());
        assertTrue(player.getMediaPlayer().getDataSource().endsWith("/uploadFiles/video6-4.mp4"));
        details.findViewById(R.id.tv_close_video_icon).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_header).getVisibility());

        VideoRecordFragment recording = tab(details, 3, VideoRecordFragment.class);
        MV.rows(recording.getView(), R.id.rv_datas, 1);
        // The recording tab lists exactly one video.
        assertEquals(1, recording.getAdapter().getItemCount());
    }

    @Test
    public void liveFootballMatchOpensTheLiveRoomItsPicksAndAWatchLink() {
        // League 0, match 1 is live and in the second half.
        MatchsDetailsActivity details = openMatch(0, 1);
        assertEquals("下半场", text(details, R.id.tv_match_status1));
        assertEquals("直播间,统计,阵容,竞猜,聊天室,推荐,盘路,分析,集锦,录像", String.join(",", tabs(details)));
        // getClass() throws NullPointerException if no LiveRoomFragment is shown, so this line
        // checks that the live room is the default tab.
        MV.page(details.getSupportFragmentManager(), LiveRoomFragment.class).getClass();

        // 「推荐」页（原来没有参数，一打开就崩）：本场的专家方案
        MatchRaceColorFragment picks = tab(details, 5, MatchRaceColorFragment.class);
        MV.rows(picks.getView(), R.id.rv_datas, 1);
        // Index 5 is 推荐, and its page carries the match id 1.
        assertEquals(1, picks.matchId);

        // 看直播：选一种直播方式，打开它的页面
        details.findViewById(R.id.tv_match_status).performClick();
        // The watch tap shows a dialog of live options once the backend answers, hence the wait.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "高清直播").performClick();
        WebViewOtherActivity live = Screens.follow(details);
        // The 高清直播 choice opens a WebViewOtherActivity whose URL ends with the detail page for
        // live=1 and q=hd.
        assertTrue(live.getIntent().getStringExtra("URL").endsWith("/static/detail.html?live=1&q=hd"));
    }

    @Test
    public void matchesNotStartedOpenOnBettingAndTheirVideoPagesKnowTheMatch() {
        // League 2, match 19 has not started and shows nine tabs.
        MatchsDetailsActivity details = openMatch(2, 19);
        assertEquals("直播间,数据,竞猜,聊天室,推荐,盘路,分析,集锦,录像", String.join(",", tabs(details)));
        // As above, getClass() fails unless 竞猜 is the page shown first.
        MV.page(details.getSupportFragmentManager(), GuessGameFragment.class).getClass();
        // Indexes 7 and 8 are 集锦 and 录像 in this strip; each page must know match 19.
        assertEquals(19, tab(details, 7, PerfectFragment.class).getMatchId());
        assertEquals(19, tab(details, 8, VideoRecordFragment.class).getMatchId());

        // A not-started football match (league 0, match 8) also opens on 竞猜; in its strip 集锦 and
        // 录像 are at 8 and 9.
        MatchsDetailsActivity football = openMatch(0, 8);
        MV.page(football.getSupportFragmentManager(), GuessGameFragment.class).getClass();
        assertEquals(8, tab(football, 8, PerfectFragment.class).getMatchId());
        assertEquals(8, tab(football, 9, VideoRecordFragment.class).getMatchId());
    }
}
