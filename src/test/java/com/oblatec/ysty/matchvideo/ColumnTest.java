/*
 * Tests for the column chooser (ColumnActivity) that the match and video tabs open from their sort
 * buttons. They check that the match tab's league choice survives reopening the chooser and limits
 * the leagues on the score screen, which is reached through the headlines' 更多. With no saved
 * choice the score screen shows all three leagues, and on the video columns the last checked
 * column cannot be unchecked. grid waits for the column count, column reads an item's BallTeam,
 * and tap clicks a cell built by the adapter.
 */
package com.oblatec.ysty.matchvideo;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.MatchScoreActivity;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.column.ColumnActivity;
import com.oblatec.ysty.fragment.index.IndexHeadLinesTestFragment;
import com.oblatec.ysty.fragment.match.MatchsChildFragment;
import com.oblatec.ysty.fragment.match.TabMatchFragment;
import com.oblatec.ysty.fragment.video.TabVideoFragment;
import com.oblatec.ysty.modle.bean.BallTeam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ColumnTest {

    @Before
    public void startBackend() {
        Backend.start();
    }

    /**
     * Columns arrive from the backend asynchronously, so the helper waits until the adapter holds
     * exactly n of them.
     */
    private static GridView grid(ColumnActivity columns, int n) {
        GridView grid = columns.findViewById(R.id.appscr_column_grid);
        Backend.waitFor(() -> grid.getAdapter().getCount() == n);
        return grid;
    }

    private static BallTeam column(GridView grid, int i) {
        return (BallTeam) grid.getAdapter().getItem(i);
    }

    /**
     * Builds a fresh cell with no convertView and clicks its label; the checks then read the
     * item's isChecked rather than any cell.
     */
    private static void tap(GridView grid, int i) {
        grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_news_column).performClick();
    }

    @Test
    public void leagueChoiceIsSavedReadBackAndShownOnTheScoreScreen() {
        TabMainActivity main = Screens.launchMain();
        // Index 2 of the main tabs is the match tab.
        TabMatchFragment tab = MV.mainTab(main, 2, TabMatchFragment.class);
        tab.getView().findViewById(R.id.sort_img).performClick();
        ColumnActivity columns = Screens.follow(main);
        // Three leagues, all checked before anything has been saved.
        GridView grid = grid(columns, 3);
        // 从未保存过：全部选中
        for (int i = 0; i < 3; i++) {
            assertTrue(column(grid, i).isChecked);
        }
        // Unchecks league 1, leaving leagues 0 and 2.
        tap(grid, 1);
        assertFalse(column(grid, 1).isChecked);
        // Finishing the chooser lets the next sort tap start a new ColumnActivity, which must read
        // the choice back.
        columns.finish();

        tab.getView().findViewById(R.id.sort_img).performClick();
        grid = grid(Screens.follow(main), 3);
        // League 1 is 甲级联赛, and it is still unchecked after reopening.
        assertEquals("甲级联赛", column(grid, 1).tagname);
        assertFalse(column(grid, 1).isChecked);
        assertTrue(column(grid, 0).isChecked && column(grid, 2).isChecked);

        // 首页头条里「赛程赛果」的「更多」打开比分页：只有保存的两个联赛
        MatchScoreActivity score = openScores(main);
        ViewGroup tabs = scoreTabs(score);
        // Only the two checked leagues (0 超级联赛 and 2 职业篮球联赛) become tabs on the score screen; 甲级联赛
        // is left out.
        assertEquals(2, tabs.getChildCount());
        assertEquals("超级联赛", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("职业篮球联赛", ((TextView) tabs.getChildAt(1)).getText().toString());
        MatchsChildFragment first = MV.page(score.getSupportFragmentManager(), MatchsChildFragment.class);
        // The first league's page lists at least 8 rows.
        MV.rows(first.getView(), R.id.rv_datas, 8);
    }

    @Test
    public void beforeAnyChoiceTheScoreScreenShowsEveryLeague() {
        TabMainActivity main = Screens.launchMain();
        // the match tab has loaded its leagues
        TabMatchFragment tab = MV.mainTab(main, 2, TabMatchFragment.class);
        // Waits until a league page exists, so the leagues are known before the score screen is
        // opened.
        Backend.waitFor(() -> MV.page(tab.getChildFragmentManager(), MatchsChildFragment.class) != null);
        ViewGroup tabs = scoreTabs(openScores(main));
        // Nothing was saved, so all three leagues appear, with 甲级联赛 second.
        assertEquals(3, tabs.getChildCount());
        assertEquals("甲级联赛", ((TextView) tabs.getChildAt(1)).getText().toString());
    }

    /** the headlines' 「赛程赛果」 row's 「更多」 */
    private static MatchScoreActivity openScores(TabMainActivity main) {
        // Index 0 is the headlines tab. Fragment.class is passed only to tap the tab, and the
        // returned page is ignored.
        MV.mainTab(main, 0, Fragment.class);
        Backend.waitFor(() -> MV.page(main.getSupportFragmentManager(), IndexHeadLinesTestFragment.class) != null);
        IndexHeadLinesTestFragment headlines = MV.page(main.getSupportFragmentManager(), IndexHeadLinesTestFragment.class);
        // Waits for six headline rows and lays them out, so that the 更多 row is among the children.
        RecyclerView rv = MV.rows(headlines.getView(), R.id.rv_datas, 6);
        View more = null;
        // Searches the laid-out rows for the first one that has a 更多 view. If none has it, more
        // stays null and the click throws NullPointerException.
        for (int i = 0; i < rv.getChildCount() && more == null; i++) {
            more = rv.getChildAt(i).findViewById(R.id.tv_header_more);
        }
        more.performClick();
        return Screens.follow(main);
    }

    private static ViewGroup scoreTabs(MatchScoreActivity score) {
        // The indicator's first child is the container that holds one TextView per league tab.
        return (ViewGroup) ((ViewGroup) score.findViewById(R.id.mScore_indicator)).getChildAt(0);
    }

    @Test
    public void videoColumnsAndTheLastOneCannotBeDropped() {
        TabMainActivity main = Screens.launchMain();
        // Index 1 of the main tabs is the video tab, which has four columns.
        TabVideoFragment tab = MV.mainTab(main, 1, TabVideoFragment.class);
        tab.getView().findViewById(R.id.sort_img).performClick();
        GridView grid = grid(Screens.follow(main), 4);
        assertEquals("推荐", column(grid, 0).tagname);
        tap(grid, 0);
        tap(grid, 1);
        tap(grid, 2);
        // The first three taps uncheck columns 0 to 2. The fourth would leave no column checked,
        // so it is refused with a toast and column 3 stays checked.
        tap(grid, 3);
        assertEquals("至少保留一个栏目", ShadowToast.getTextOfLatestToast());
        assertTrue(column(grid, 3).isChecked);
    }
}
