/*
 * Builds data activities and fragments straight from the intents and argument bundles their
 * callers would pass, then checks what they show and what their taps start. Activities come up
 * through start(), which aims the given intent at the wanted class and runs Robolectric's full
 * setup, while fragments get their Bundle before being hosted. Every test runs after
 * Backend.start(), and the screens' asynchronous loads are awaited either by idling the main
 * looper for a fixed second or with Backend.waitFor on a condition. The player test chains the two
 * paths: the intent the list fragment starts is fed back into start() to open the details screen.
 */
package com.oblatec.ysty.datas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.datas.BasketballPlayerDetailsActivity;
import com.oblatec.ysty.activity.datas.BasketballTeamDetailsActivity;
import com.oblatec.ysty.activity.datas.FootballDetailActivity;
import com.oblatec.ysty.activity.datas.TeamDetailsActivity;
import com.oblatec.ysty.fragment.datas.basketball.NBAParentFragment;
import com.oblatec.ysty.fragment.datas.basketball.NBAPlayerFragment;
import com.oblatec.ysty.fragment.datas.basketball.NBARankingFragment;
import com.oblatec.ysty.fragment.datas.basketball.NBATeamFragment;
import com.oblatec.ysty.fragment.datas.detail.BasketballUserInfoFragment;
import com.oblatec.ysty.fragment.datas.detail.BasketballUserVideosFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the data screens nothing starts, started or hosted with what their callers give them */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {

    /**
     * runs before each test, so every screen below loads while Backend is started.
     */
    @Before
    public void startBackend() {
        Backend.start();
    }

    /**
     * setClass replaces only the component, so an intent carrying extras keeps them, and it
     * changes the passed intent itself; setup() takes the activity through create, start,
     * post-create, resume and visible before get() hands back the instance.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void theTitledPlaceholderScreensCloseOnBack() {
        // titles[i] is the title expected of types[i], so both arrays must keep the same length
        // and order.
        String[] titles = {"足球-球队详情", "球员详情"};
        Class<?>[] types = {FootballDetailActivity.class, TeamDetailsActivity.class};
        for (int i = 0; i < types.length; i++) {
            // asSubclass is needed because the array is Class<?>[] while start() wants an Activity
            // subtype; the empty Intent gives each screen no extras at all.
            Activity screen = start(types[i].asSubclass(Activity.class), new Intent());
            assertEquals(titles[i], D.text(screen.getWindow().getDecorView(), R.id.core_base_title_text));
            screen.findViewById(R.id.core_base_title_back).performClick();
            // isFinishing() turning true shows the back tap called finish() on the screen.
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void theNBAParentPageShowsItsPagesAndSeasons() {
        // its presenter reads the league; its pages are those of league 3
        Bundle args = new Bundle();
        // the 3 here is also the suffix of both preference names read further down.
        args.putInt("columnId", 3);
        args.putString("ballType", "basketball");
        NBAParentFragment parent = new NBAParentFragment();
        parent.setArguments(args);
        D.host(parent);
        View view = parent.getView();
        ViewGroup tabs = view.findViewById(R.id.fragment_tabmain_indicator);
        assertEquals(4, tabs.getChildCount());
        View ranking = D.waitShown(parent.getChildFragmentManager(), NBARankingFragment.class).getView();
        RecyclerView rv = D.rows(ranking, R.id.rv_datas, 5);
        assertEquals("雷霆队", D.text(D.row(rv, 1), R.id.tv_match_teamname));
        // the seasons arrived (the presenter keeps the first for the league)
        Backend.waitFor(() -> "2017-2018".equals(SPreferenceUtils.get(parent.getContext(), "basketball_season_pref3", "basketball_season_value3")));
        // tapping the season field opens the picker; the kept 2017-2018 is the first value, so
        // picking index 1 shows the second season, 2016-2017.
        view.findViewById(R.id.tv_selectopt).performClick();
        assertEquals(2, D.pickerValues().length);
        D.pick(1);
        assertEquals("2016-2017", D.text(view, R.id.tv_selectopt));
    }

    @Test
    public void theNBATeamListShowsTheAssetAndOpensATeam() {
        NBATeamFragment teams = new NBATeamFragment();
        teams.setArguments(new Bundle());
        AppCompatActivity host = D.host(teams);
        // a fixed second of main-looper time lets the team list load and lay out before anything
        // is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView menu = teams.getView().findViewById(R.id.lv_left);
        assertEquals(6, menu.getAdapter().getCount());
        RecyclerView rv = D.find(teams.getView(), RecyclerView.class);
        assertEquals(9, rv.getAdapter().getItemCount());
        View first = D.row(rv, 1);
        assertEquals("火箭", D.text(first, R.id.tv_team_name));
        assertEquals("30.5", D.text(first, R.id.tv_team_data));
        first.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(BasketballTeamDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // getIntExtra falls back to 0 here, so a click that starts the screen without teamId fails
        // the 501 check.
        assertEquals(501, intent.getIntExtra("teamId", 0));
    }

    @Test
    public void pullingUpTheNBATeamListKeepsOneRowPerTeam() {
        NBATeamFragment teams = new NBATeamFragment();
        teams.setArguments(new Bundle());
        D.host(teams);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView rv = D.find(teams.getView(), RecyclerView.class);
        // 9 rows before the pull is the baseline the count after load more is compared with.
        assertEquals(9, rv.getAdapter().getItemCount());
        SmartRefreshLayout refresh = teams.getView().findViewById(R.id.xrefreshview);
        // tall enough for every row: the list has nowhere left to scroll, so the pull loads more
        D.layout(refresh, 4000);
        // the negative distance drags upward; load more then has to finish with the list still at
        // 9 rows, no team added twice.
        D.drag(refresh, -400);
        assertTrue(refresh.isLoadmoreFinished());
        assertEquals(9, rv.getAdapter().getItemCount());
    }

    @Test
    public void theNBAPlayerListShowsTheAssetAndOpensThePlayersScreen() {
        NBAPlayerFragment players = new NBAPlayerFragment();
        players.setArguments(new Bundle());
        AppCompatActivity host = D.host(players);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView rv = D.find(players.getView(), RecyclerView.class);
        View first = D.row(rv, 1);
        assertEquals("张伟", D.text(first, R.id.tv_player_name));
        assertEquals("火箭", D.text(first, R.id.tv_player_team));
        first.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(BasketballPlayerDetailsActivity.class.getName(), intent.getComponent().getClassName());

        // the very intent the list started opens the details screen, so it sees exactly the extras
        // the list put in.
        BasketballPlayerDetailsActivity player = start(BasketballPlayerDetailsActivity.class, intent);
        ViewGroup tabs = player.findViewById(R.id.fragment_indicator);
        assertEquals("视频", ((TextView) tabs.getChildAt(0)).getText().toString());
        View videos = D.waitShown(player.getSupportFragmentManager(), BasketballUserVideosFragment.class).getView();
        // waiting for the empty view marks that the videos page has finished its load with nothing
        // to list.
        Backend.waitFor(() -> videos.findViewById(R.id.core_base_empty).getVisibility() == View.VISIBLE);
        // the second tab switches to the info page; the second of looper time lets the switch and
        // its load settle before that fragment is looked up.
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View info = D.waitShown(player.getSupportFragmentManager(), BasketballUserInfoFragment.class).getView();
        RecyclerView ranking = D.rows(info, R.id.rv_datas, 2);
        assertEquals("红星队", D.text(D.row(ranking, 1), R.id.tv_team_name));
    }
}
