/*
 * Robolectric tests of the match tab on the main screen. openMatchTab selects the tab and waits
 * until the league page's MatchsChildFragment exists; MatchReminderTest reuses it for its own
 * setup. The tests check the league tabs and the first league's 8-match schedule. They also cover
 * the extras passed to the details and column screens, pull-to-refresh and load-more at both ends
 * of the data, and recovery from a server that cannot be reached. For the last case the test
 * points RetrofitModel.baseUrl, a static, at a dead address and puts it back before retrying.
 */
package com.oblatec.ysty.matchvideo;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.column.ColumnActivity;
import com.oblatec.ysty.activity.matchs.MatchsDetailsActivity;
import com.oblatec.ysty.fragment.match.MatchsChildFragment;
import com.oblatec.ysty.fragment.match.TabMatchFragment;
import com.oblatec.ysty.modle.bean.Matchs;

import com.oblatec.ysty.modle.net.RetrofitModel;
import com.oblatec.ysty.presenter.matchs.MatchsChildPresent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MatchTabTest {

    @Before
    public void startBackend() {
        Backend.start();
    }

    static MatchsChildFragment openMatchTab(TabMainActivity activity) {
        // Index 2 of the main screen's tabs is the match tab.
        TabMatchFragment tab = MV.mainTab(activity, 2, TabMatchFragment.class);
        // The league pages are created only after the league list arrives, so the fragment lookup
        // is polled until it succeeds.
        Backend.waitFor(() -> MV.page(tab.getChildFragmentManager(), MatchsChildFragment.class) != null);
        return MV.page(tab.getChildFragmentManager(), MatchsChildFragment.class);
    }

    @Test
    public void matchTabShowsTheLeaguesEachItsSchedule() {
        TabMainActivity activity = Screens.launchMain();
        MatchsChildFragment list = openMatchTab(activity);
        // The league tabs belong to the parent TabMatchFragment's view, not to the list page.
        TabLayout leagues = list.getParentFragment().getView().findViewById(R.id.moretab_indicator);
        String[] names = {"超级联赛", "甲级联赛", "职业篮球联赛"};
        assertEquals(names.length, leagues.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) leagues.getTabAt(i).getCustomView()).getText().toString());
        }
        RecyclerView rv = MV.rows(list.getView(), R.id.rv_datas, 8);
        assertEquals(8, rv.getAdapter().getItemCount());
        Matchs first = list.getAdapter().getItem(0);
        assertEquals("青岚队", first.leftTeamName);

        // The tapped match's gameId is passed as "teamId", alongside the ball type "football" and
        // column 1 of the first league.
        MV.tapRow(rv, 0);
        MatchsDetailsActivity details = Screens.follow(activity);
        assertEquals(first.gameId.intValue(), details.getIntent().getIntExtra("teamId", 0));
        assertEquals("football", details.getIntent().getStringExtra("ballType"));
        assertEquals(1, details.getIntent().getIntExtra("columnId", 0));

        // The sort icon opens the column editor with columnType "3"; the video tab passes "2" for
        // the same screen.
        list.getParentFragment().getView().findViewById(R.id.sort_img).performClick();
        ColumnActivity columns = Screens.follow(activity);
        assertEquals("3", columns.getIntent().getStringExtra("columnType"));
    }

    /** the page the presenter's next pull-down asks for is one below this counter */
    private static int pullCounter(MatchsChildPresent present) throws Exception {
        // Reflection is used because the presenter offers no getter. If pageReFreshNumber is
        // renamed, getDeclaredField throws NoSuchFieldException and the test fails.
        java.lang.reflect.Field field = MatchsChildPresent.class.getDeclaredField("pageReFreshNumber");
        field.setAccessible(true);
        return field.getInt(present);
    }

    @Test
    public void pullDownAtTheStartStopsAndLoadMoreAtTheEndSaysSo() throws Exception {
        MatchsChildFragment list = openMatchTab(Screens.launchMain());
        MV.rows(list.getView(), R.id.rv_datas, 8);
        SmartRefreshLayout refresh = list.getView().findViewById(R.id.xrefreshview);

        // 超级联赛 的 8 场都在第 0 页，更早的第 -1 页是空的：停下，不再一页页往下要
        MV.drag(refresh, 400);
        // A positive drag distance pulls down and starts a refresh.
        assertTrue(refresh.isRefreshing());
        Backend.waitFor(() -> !refresh.isRefreshing());
        // A counter of 0 after the empty page means the next pull asks for page -1 again instead
        // of moving on to -2.
        assertEquals(0, pullCounter(list.getPresenter()));
        assertEquals(8, list.getAdapter().getItemCount());

        // A negative drag pushes up and triggers load-more.
        MV.drag(refresh, -400);
        assertTrue(refresh.isLoading());
        Backend.waitFor(() -> !refresh.isLoading());
        assertEquals("暂无更多数据！", ShadowToast.getTextOfLatestToast());
        // The empty last page leaves the 8 loaded rows in place.
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    public void refreshButtonOnAnUnreachableServerShowsTheErrorPageAndRetryReloads() {
        TabMainActivity activity = Screens.launchMain();
        MatchsChildFragment list = openMatchTab(activity);
        MV.rows(list.getView(), R.id.rv_datas, 8);
        // The real address is kept so it can be restored; baseUrl is static, so leaving it changed
        // would affect later requests.
        String url = RetrofitModel.baseUrl;
        // Points requests at a local address the app cannot reach, so the refresh button's reload
        // fails.
        RetrofitModel.baseUrl = "http://127.0.0.1:9/yys-api/";
        list.getParentFragment().getView().findViewById(R.id.fragment_refresh_btn).performClick();
        android.view.View error = list.getView().findViewById(R.id.core_base_error);
        // The failed load swaps the list for the error view; the wait covers the network round
        // trip.
        Backend.waitFor(() -> error.getVisibility() == android.view.View.VISIBLE);

        // The address must be restored before the retry, or the retry would fail the same way.
        RetrofitModel.baseUrl = url;
        list.getView().findViewById(R.id.core_base_retry).performClick();
        Backend.waitFor(() -> list.getView().findViewById(R.id.core_base_content).getVisibility() == android.view.View.VISIBLE);
        // A successful retry hides the error view again and reloads all 8 rows.
        assertFalse(error.getVisibility() == android.view.View.VISIBLE);
        assertEquals(8, list.getAdapter().getItemCount());
    }
}
