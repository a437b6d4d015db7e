/*
 * Checks the team details screen opened from the first football league's standings. openTeam()
 * walks the UI to row 2 and follows the started screen. tab() taps a child of the indicator and
 * idles the looper. The main test covers the intent extras, the header and the three tabs:
 * schedule with month headers, videos with paging and a click-through, and players grouped by
 * position. Two more tests cover a session that ended on the server, which sends the user to
 * login, and a swapped base URL, which shows a toast and no tabs.
 */
package com.oblatec.ysty.datas;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.datas.BasketballTeamDetailsActivity;
import com.oblatec.ysty.activity.datas.PlayerDetailsActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.activity.video.VideoDetailsActivity;
import com.oblatec.ysty.fragment.datas.detail.BasketballUserVideosFragment;
import com.oblatec.ysty.fragment.datas.detail.TeamInfoScheduleFragment;
import com.oblatec.ysty.fragment.datas.detail.TeamInfoUsersFragment;
import com.oblatec.ysty.fragment.datas.football.FootBallRankingFragment;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.data.TeamPlayer;
import com.oblatec.ysty.modle.net.RetrofitModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** team details (BasketballTeamDetailsActivity), opened from a standings row */
@RunWith(RobolectricTestRunner.class)
public class TeamDetailsTest {

    private BackendServer server;

    @Before
    public void startBackend() {
        server = Backend.start();
    }

    /** the data tab's first league, its standings' row (2: 青岚队) tapped */
    private static BasketballTeamDetailsActivity openTeam() {
        TabMainActivity main = D.dataTab();
        View ranking = D.waitShown(main.getSupportFragmentManager(), FootBallRankingFragment.class).getView();
        RecyclerView rv = D.rows(ranking, R.id.rv_datas, 6);
        // Row 0 is the header and row 1 the leader, so row 2 is the second team, 青岚队.
        D.row(rv, 2).performClick();
        return Screens.follow(main);
    }

    private static void tab(BasketballTeamDetailsActivity team, int index) {
        ((ViewGroup) team.findViewById(R.id.fragment_indicator)).getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void headerScheduleVideosAndPlayersByPosition() {
        BasketballTeamDetailsActivity team = openTeam();
        // The standings row passes the team id 101, the ball type and the first league's column id
        // 1.
        assertEquals(101, team.getIntent().getIntExtra("teamId", 0));
        assertEquals("football", team.getIntent().getStringExtra("ballType"));
        assertEquals(1, team.getIntent().getIntExtra("columnId", 0));
        TextView name = team.findViewById(R.id.tv_name);
        // The header fills in after its own request, so the name is waited for.
        Backend.waitFor(() -> "青岚队".equals(name.getText().toString()));
        ViewGroup tabs = team.findViewById(R.id.fragment_indicator);
        assertEquals(3, tabs.getChildCount());
        assertEquals("赛程", ((TextView) tabs.getChildAt(0)).getText().toString());

        // 赛程: the team's games by date under month headers
        View schedule = D.waitShown(team.getSupportFragmentManager(), TeamInfoScheduleFragment.class).getView();
        RecyclerView games = D.rows(schedule, R.id.rv_datas, 4);
        // Four rows exactly: the month headers are item decorations, not adapter rows.
        assertEquals(4, games.getAdapter().getItemCount());
        View first = D.row(games, 0);
        assertEquals("青岚队", D.text(first, R.id.iv_leftname));
        assertEquals("1:1", D.text(first, R.id.tv_score_statu));
        assertEquals("飞鹰队", D.text(first, R.id.iv_rightname));
        // Only the first game of a month gets a header: row 0 has top decoration, and row 1, in
        // the same month, has none.
        assertTrue(games.getLayoutManager().getTopDecorationHeight(first) > 0);
        assertEquals(0, games.getLayoutManager().getTopDecorationHeight(D.row(games, 1)));

        // 视频: the team's videos; one opens the video screen
        tab(team, 1);
        View videos = D.waitShown(team.getSupportFragmentManager(), BasketballUserVideosFragment.class).getView();
        RecyclerView list = D.rows(videos, R.id.rv_datas, 3);
        assertEquals(3, list.getAdapter().getItemCount());
        // fewer than a page (20): no more to load
        SmartRefreshLayout refresh = videos.findViewById(R.id.xrefreshview);
        // dy = -400 starts at y = 450, moves to 410, then to 50, and lifts: a drag up that asks
        // for more.
        D.drag(refresh, -400);
        // Three videos are fewer than a page, so no load starts.
        assertFalse(refresh.isLoading());
        D.row(list, 0).performClick();
        // getNextStartedActivity removes the intent it returns, so later checks see only later
        // starts.
        Intent video = shadowOf(team).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        // The first video row opens the video screen with id 1.
        assertEquals(1, video.getIntExtra("video_id", 0));

        // 球员: grouped by position; a player opens the player's details, the coach nothing
        tab(team, 2);
        View players = D.waitShown(team.getSupportFragmentManager(), TeamInfoUsersFragment.class).getView();
        RecyclerView groups = D.rows(players, R.id.rv_datas, 5);
        String[] order = {"门将", "中场", "后卫", "前锋", "主教练"};
        assertEquals(order.length, groups.getAdapter().getItemCount());
        D.layout(groups, 4000);
        // Each of the five groups, the coach included, starts with a header decoration.
        for (int i = 0; i < order.length; i++) {
            assertTrue(groups.getLayoutManager().getTopDecorationHeight(D.row(groups, i)) > 0);
        }
        GridView midfield = D.row(groups, 1).findViewById(R.id.gv_datas);
        D.layout(midfield, 400);
        assertEquals("周子轩", D.text(midfield.getChildAt(0), R.id.tv_title));
        assertEquals("8", D.text(midfield.getChildAt(0), R.id.tv_subtile));
        midfield.performItemClick(midfield.getChildAt(0), 0, 0);
        Intent player = shadowOf(team).getNextStartedActivity();
        assertEquals(PlayerDetailsActivity.class.getName(), player.getComponent().getClassName());
        // The player screen gets the player id and, passed along, the team id and ball type.
        assertEquals(10103, player.getIntExtra("playerId", 0));
        assertEquals(101, player.getIntExtra("teamId", 0));
        assertEquals("football", player.getStringExtra("ballType"));
        // The whole TeamPlayer travels as a serializable extra; the player screen builds its
        // header from it.
        assertEquals("周子轩", ((TeamPlayer) player.getSerializableExtra("player")).name);

        GridView coach = D.row(groups, 4).findViewById(R.id.gv_datas);
        D.layout(coach, 400);
        assertEquals("主教练", D.text(coach.getChildAt(0), R.id.tv_subtile));
        coach.performItemClick(coach.getChildAt(0), 0, 0);
        // Null means the coach cell started nothing, since the earlier intents were already taken
        // from the queue.
        assertNull(shadowOf(team).getNextStartedActivity());
    }

    @Test
    public void anEndedSessionIsSentToLogin() {
        Screens.login();
        // Set in the response callback and read by the wait, so an atomic flag is used.
        AtomicBoolean out = new AtomicBoolean();
        // signed out on the server (the app keeps its account and token)
        AccountModel.getInstance().loginOut(new ServiceResponse<BaseSingleResult<Boolean>>() {
            @Override
            public void onNext(BaseSingleResult<Boolean> result) {
                out.set(true);
            }
        });
        Backend.waitFor(out::get);
        assertTrue(AccountModel.getInstance().isLogin());

        BasketballTeamDetailsActivity team = openTeam();
        // The team screen finishes itself when its request meets the ended session.
        Backend.waitFor(team::isFinishing);
        Intent login = shadowOf(team).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The header never shows the team's name.
        assertFalse("青岚队".equals(((TextView) team.findViewById(R.id.tv_name)).getText().toString()));
    }

    @Test
    public void anUnreachableServerSaysSoAndShowsNoTabs() {
        // Swapped before the screen is built, so its first request fails.
        RetrofitModel.baseUrl = server.baseUrl().replace("/yys-api/", "/down/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketballTeamDetailsActivity.class);
        intent.putExtra("teamId", 101);
        intent.putExtra("ballType", "football");
        intent.putExtra("columnId", 1);
        BasketballTeamDetailsActivity team = Robolectric.buildActivity(BasketballTeamDetailsActivity.class, intent).setup().get();
        Backend.waitFor(() -> "服务器错误！".equals(ShadowToast.getTextOfLatestToast()));
        // No tab views are added when the team request fails.
        assertEquals(0, ((ViewGroup) team.findViewById(R.id.fragment_indicator)).getChildCount());
    }
}
