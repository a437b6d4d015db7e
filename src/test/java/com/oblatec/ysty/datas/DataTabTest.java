/*
 * Checks the data tab against the test backend. D.dataTab launches the main screen, taps the tab
 * and waits for league tabs; the first test then compares tab titles, page classes and their
 * columnId arguments, and scrolls the standings list to test the re-tap. The second test swaps the
 * static RetrofitModel.baseUrl before the tab loads, waits for the error view, sets the URL back
 * and taps retry. Each test starts its own backend in the @Before method.
 */
package com.oblatec.ysty.datas;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.fragment.datas.DatasTestFragment;
import com.oblatec.ysty.fragment.datas.basketball.BasketBallParentFragment;
import com.oblatec.ysty.fragment.datas.football.FootBallParentFragment;
import com.oblatec.ysty.fragment.datas.football.FootBallRankingFragment;
import com.oblatec.ysty.modle.net.RetrofitModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 数据 tab: one page per league column, by ball type; tapping the tab again scrolls to the top */
@RunWith(RobolectricTestRunner.class)
public class DataTabTest {

    /**
     * Kept so a test can read the backend's base URL and derive a changed one from it.
     */
    private BackendServer server;

    @Before
    public void startBackend() {
        server = Backend.start();
    }

    @Test
    public void onePagePerLeagueByBallTypeAndTappingTheTabAgainScrollsToTheTop() {
        TabMainActivity activity = D.dataTab();
        TabLayout tabs = activity.findViewById(R.id.appscr_datas_tabs);
        // Expected titles in tab order; index i here matches page i in the child fragment manager
        // below.
        String[] names = {"超级联赛", "甲级联赛", "职业篮球联赛"};
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
        }
        // D.shown walks nested fragment managers and returns the DatasTestFragment that is visible
        // and has a view.
        DatasTestFragment data = D.shown(activity.getSupportFragmentManager(), DatasTestFragment.class);
        List<Fragment> pages = data.getChildFragmentManager().getFragments();
        Class<?>[] kinds = {FootBallParentFragment.class, FootBallParentFragment.class, BasketBallParentFragment.class};
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(kinds[i], pages.get(i).getClass());
            // The column id is one-based: page 0 carries 1 and page 2 carries 3.
            assertEquals(i + 1, pages.get(i).getArguments().getInt("columnId"));
        }

        FootBallRankingFragment ranking = D.waitShown(activity.getSupportFragmentManager(), FootBallRankingFragment.class);
        // Six rows are the header, four teams and the footer, so the list is long enough to
        // scroll.
        RecyclerView rv = D.rows(ranking.getView(), R.id.rv_datas, 6);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Frames must be drawn before the layout manager reports a first visible position other
        // than 0.
        Screens.drawFrames(activity);
        assertTrue(D.firstShown(rv) > 0);
        // Tapping the data tab a second time, while it is already selected, is what should bring
        // the list back to row 0.
        D.tapTab(activity);
        Screens.drawFrames(activity);
        assertEquals(0, D.firstShown(rv));
    }

    @Test
    public void aFailedColumnRequestShowsTheErrorPageAndRetryLoadsThePages() {
        String up = server.baseUrl();
        // Replaces the API path segment of the base URL, so the column request fails and the error
        // view appears.
        RetrofitModel.baseUrl = up.replace("/yys-api/", "/down/");
        // Launches without D.dataTab, because that helper waits for league tabs to arrive, and
        // they cannot arrive while the URL is broken.
        TabMainActivity activity = Screens.launchMain();
        D.tapTab(activity);
        DatasTestFragment data = D.shown(activity.getSupportFragmentManager(), DatasTestFragment.class);
        View error = data.getView().findViewById(R.id.core_base_error);
        Backend.waitFor(() -> error.getVisibility() == View.VISIBLE);

        // Restored before retry; otherwise retry would request the broken URL again.
        RetrofitModel.baseUrl = up;
        data.getView().findViewById(R.id.core_base_retry).performClick();
        TabLayout tabs = activity.findViewById(R.id.appscr_datas_tabs);
        // Three tabs, as in the first test, show that the retry loaded the columns.
        Backend.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals(View.GONE, error.getVisibility());
        assertNotNull(D.waitShown(activity.getSupportFragmentManager(), FootBallRankingFragment.class));
    }
}
