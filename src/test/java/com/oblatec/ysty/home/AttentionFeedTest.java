/*
 * Drives the followed-teams column, home column 1, against the test backend in its logged-out and
 * logged-in states. openFollowed starts the backend, launches the main screen and picks that
 * column before each test. The logged-out test checks the select-team panel and the screen its
 * button starts. The logged-in test logs in through the drawer and waits for the feed. It then
 * reads team names from the team row and news ids from the feed adapter, and taps the second team
 * to re-filter the feed.
 */
package com.oblatec.ysty.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.slidemenu.MyAttentionActivity;
import com.oblatec.ysty.adapter.index.HeadLinesMulTypeAdapter;
import com.oblatec.ysty.fragment.index.IndexAttenFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Followed-teams feed (index/attentionNews): the panel when logged out; teams and their news when logged in. */
@RunWith(RobolectricTestRunner.class)
public class AttentionFeedTest {

    private TabMainActivity main;
    private IndexAttenFragment page;

    /**
     * Runs before every test, so each one gets a fresh backend and a new activity. The column is
     * chosen only after Home.launch, because launch is what waits until the tab strip has its
     * tabs.
     */
    @Before
    public void openFollowed() {
        Backend.start();
        main = Home.launch();
        page = Home.column(main, 1);
    }

    @Test
    public void loggedOutTheFeedShowsThePanelThatOpensMyAttention() {
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.ll_toselectteam).getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.ll_attenheader).getVisibility());
        page.getView().findViewById(R.id.sbtn_toselectteam).performClick();
        assertEquals(MyAttentionActivity.class.getName(), Home.screen(Home.started(main)));
    }

    @Test
    public void loggedInTheFeedShowsTheFollowedTeamsAndATapFiltersByTeam() {
        // 登录 from the drawer; the login screen keeps the user's followed teams and tells the pages
        main.findViewById(R.id.sbtn_tologin).performClick();
        // Screens.follow is given main, so it takes the login screen that the drawer button just
        // started; loginOn returns once that screen is finishing.
        Home.loginOn(Screens.follow(main));
        final RecyclerView teams = page.getView().findViewById(R.id.rv_myatten);
        final RecyclerView feed = page.getView().findViewById(R.id.rv_datas);
        // The feed is awaited first, so the header, team list and news ids are all checked after
        // the logged-in load has come back.
        Backend.waitFor(() -> feed.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.ll_attenheader).getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.ll_toselectteam).getVisibility());
        assertEquals(2, teams.getAdapter().getItemCount());
        assertEquals("青岚队", name(teams, 0));
        assertEquals("雷霆队", name(teams, 1));
        // the first team's news (data.json: identify qinglan)
        assertEquals(Arrays.asList(1, 6, 9, 25), newsIds(feed));

        Home.tapRow(teams, 1);
        // Waits for the exact count of three, since the second team's feed replaces the first
        // team's four rows.
        Backend.waitFor(() -> feed.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList(11, 13, 15), newsIds(feed));
    }

    /**
     * Reads tv_name from the row's view holder, so the row must already be laid out; otherwise
     * findViewHolderForAdapterPosition gives null and the call throws.
     */
    private static String name(RecyclerView teams, int position) {
        return ((TextView) teams.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    private static List<Integer> newsIds(RecyclerView feed) {
        List<Integer> ids = new ArrayList<>();
        HeadLinesMulTypeAdapter adapter = (HeadLinesMulTypeAdapter) feed.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Ids are read from the adapter's list rather than from views, so rows scrolled off
            // screen still count.
            ids.add(adapter.getList().get(i).news.nId);
        }
        return ids;
    }
}
