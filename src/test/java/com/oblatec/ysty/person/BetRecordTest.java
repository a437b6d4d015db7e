/*
 * Robolectric tests of a user's bet records, run with a fresh backend and a logged-in user.
 * openFromDrawer reaches the record screen through the drawer menu and waits until its own win
 * figure has loaded. page picks the basketball or football PersonBetFragment by its "ballType"
 * argument. The tests check the bets per ball kind and the header row with the winning figure.
 * They then drive the older PersonBetRecordActivity through refresh, a failed load-more after the
 * server stops, a retry, and an empty last page.
 */
package com.oblatec.ysty.person;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.person.PersonBetRecordActivity;
import com.oblatec.ysty.activity.person.PersonFootballOrBasketBetRecordActivity;
import com.oblatec.ysty.fragment.person.PersonBetFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BetRecordTest {

    /**
     * Kept so a test can stop this backend mid-test and make loads fail.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // Every test starts its own backend and logs in, so none depends on state left by another.
        server = Backend.start();
        Screens.login();
    }

    private static PersonBetFragment page(PersonFootballOrBasketBetRecordActivity bets, int ballType) {
        for (android.support.v4.app.Fragment f : bets.getSupportFragmentManager().getFragments()) {
            // Scans all the activity's fragments and returns the bet page whose "ballType"
            // argument matches: 2 for basketball, 1 for football, as the tests use them.
            if (f instanceof PersonBetFragment && f.getArguments().getInt("ballType") == ballType) {
                return (PersonBetFragment) f;
            }
        }
        // Failing with an AssertionError names the missing ball type instead of leaving a null to
        // fail later.
        throw new AssertionError("no page for ballType " + ballType);
    }

    /** the bet record screen, opened from the drawer's menu, its own figure loaded */
    private static PersonFootballOrBasketBetRecordActivity openFromDrawer() {
        TabMainActivity main = Screens.openDrawer();
        // The menu entry is found by its label 竞猜记录 in the drawer's grid.
        Person.tapMenu(main, R.id.gv_person_menu_find, "竞猜记录");
        PersonFootballOrBasketBetRecordActivity bets = Screens.follow(main);
        // The screen's own figure reads 0.0% once loaded, which marks the screen as ready.
        Backend.waitFor(() -> "0.0%".equals(((TextView) bets.findViewById(R.id.shootingNum)).getText().toString()));
        return bets;
    }

    @Test
    public void theUsersBetsByBallKind() {
        PersonFootballOrBasketBetRecordActivity bets = openFromDrawer();

        // 篮球 first
        PersonBetFragment basketball = page(bets, 2);
        // The basketball page opens first; its adapter count is polled until both bets have
        // arrived.
        Backend.waitFor(() -> basketball.getAdapter().getCount() == 2);
        // Lays the list out so its child views exist and can be read.
        RecyclerView list = Person.layout(basketball.getRecyclerView());
        // row 0 is the winning figure's header, row 2 the older bet
        String row = Screens.text(list.getChildAt(2));
        // Passing row as the assertion message shows the full row text when a team or result is
        // missing.
        assertTrue(row, row.contains("雷霆队 VS 海狮队") && row.contains("海狮队胜") && row.contains("雷霆队胜"));

        // 足球
        Person.tapAt(bets.findViewById(R.id.race_control_title), 0.75f);
        // The tap at three quarters of the title's width above selects the football page.
        PersonBetFragment football = page(bets, 1);
        // The football page's adapter is null until the page has loaded, so that is checked before
        // the count.
        Backend.waitFor(() -> football.getAdapter() != null && football.getAdapter().getCount() == 2);
        // Item 1 is the older football bet, placed on 青岚队胜.
        assertEquals("青岚队胜", football.getAdapter().getItem(1).bettingActionName);
    }

    @Test
    public void theBetListIsHeadedByTheWinningFigure() {
        PersonFootballOrBasketBetRecordActivity bets = openFromDrawer();
        Person.tapAt(bets.findViewById(R.id.race_control_title), 0.75f);
        PersonBetFragment football = page(bets, 1);
        Backend.waitFor(() -> football.getAdapter() != null && football.getAdapter().getCount() == 2);
        RecyclerView list = Person.layout(football.getRecyclerView());
        // Child 0 of the laid-out list is the header, which holds its own shootingNum view.
        TextView figure = list.getChildAt(0).findViewById(R.id.shootingNum);
        assertNotNull("no header with the winning figure", figure);
        // of the user's two football bets one is settled, and won
        Backend.waitFor(() -> "100.0".equals(figure.getText().toString()));
    }

    @Test
    public void theOlderBetListWhenStartedRefreshesLoadsMoreAndRetries() {
        // The older record screen is built directly with its own intent, without going through the
        // drawer.
        PersonBetRecordActivity bets = Robolectric.buildActivity(PersonBetRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonBetRecordActivity.class)).setup().get();
        Backend.waitFor(() -> bets.getAdapter().getCount() == 2);
        assertEquals("骑士队胜", bets.getAdapter().getItem(0).bettingActionName);

        View refresh = bets.findViewById(R.id.xrefreshview);
        // A pull-down refresh keeps the same 2 bets.
        Person.drag(refresh, 400);
        Backend.waitFor(() -> !bets.getRefreshLayout().isRefreshing());
        assertEquals(2, bets.getAdapter().getCount());

        server.stop();
        // With the server stopped, load-more fails and the screen switches to its error view.
        Person.drag(refresh, -400);
        Backend.waitFor(() -> bets.findViewById(R.id.core_base_error).getVisibility() == View.VISIBLE);
        Backend.start();
        // The backend is started and the user logged in again in the same order as setUp before
        // the retry.
        Screens.login();
        // The retry reloads the list and brings the content view back with both bets.
        bets.findViewById(R.id.core_base_retry).performClick();
        Backend.waitFor(() -> bets.findViewById(R.id.core_base_content).getVisibility() == View.VISIBLE);
        assertEquals(2, bets.getAdapter().getCount());

        // page 2 is empty: the loaded bets stay and the user is told there is no more
        Person.drag(refresh, -400);
        // This screen's toast ends in an ASCII "!", unlike the full-width "！" used elsewhere.
        Backend.waitFor(() -> "暂无更多数据!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, bets.getAdapter().getCount());
        assertEquals(View.VISIBLE, bets.findViewById(R.id.core_base_content).getVisibility());
    }
}
