/*
 * Robolectric tests of the video tab on the main screen. The tab first loads its column list and
 * then creates a VideoFragment page per column; firstColumn opens the tab and waits until the
 * first page shows its 7 items. The tests check the column names, the header item, the extra
 * passed to the column editor, refresh and load-more, and the advert row opening a web page. They
 * also cover recovery when the backend is stopped before launch and started again before the retry
 * tap.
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
import com.oblatec.ysty.activity.video.VideoDetailsActivity;
import com.oblatec.ysty.fragment.video.TabVideoFragment;
import com.oblatec.ysty.fragment.video.VideoFragment;

import com.oblatec.ysty.activity.news.WebViewOtherActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

    @Before
    public void startBackend() {
        Backend.start();
    }

    @Test
    public void videoTabShowsTheVideoColumnsEachAVideoList() {
        TabMainActivity activity = Screens.launchMain();
        // Index 1 of the main screen's tabs is the video tab.
        TabVideoFragment tab = MV.mainTab(activity, 1, TabVideoFragment.class);
        // The column tabs are filled from the server, so the tab count is polled until it is above
        // zero.
        Backend.waitFor(() -> ((TabLayout) tab.getView().findViewById(R.id.moretab_indicator)).getTabCount() > 0);
        TabLayout columns = tab.getView().findViewById(R.id.moretab_indicator);
        String[] names = {"推荐", "足球", "篮球", "趣闻"};
        // The column tabs show exactly these four names, in this order.
        assertEquals(names.length, columns.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) columns.getTabAt(i).getCustomView()).getText().toString());
        }
        VideoFragment list = MV.page(tab.getChildFragmentManager(), VideoFragment.class);
        // 栏目 11 的 7 条：第一条做大图头部，其余 6 行
        RecyclerView rv = MV.rows(list.getView(), R.id.rv_datas, 7);
        // All 7 items count in the adapter, including the first one shown as the header.
        assertEquals(7, rv.getAdapter().getItemCount());
        assertEquals("超级联赛第15轮：青岚队2比1赤焰队全场集锦",
                ((TextView) list.getHeaderLayout(null).findViewById(R.id.tv_title)).getText().toString());

        // Position 1 is the first ordinary row after the header and opens a video's details.
        MV.tapRow(rv, 1);
        assertEquals(VideoDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tab.getView().findViewById(R.id.sort_img).performClick();
        ColumnActivity columnActivity = Screens.follow(activity);
        // The sort icon opens the column editor with columnType "2"; the match tab passes "3".
        assertEquals("2", columnActivity.getIntent().getStringExtra("columnType"));
    }

    /**
     * Opens the video tab, waits for its first column page, then waits for that page's 7 items.
     */
    private static VideoFragment firstColumn(TabMainActivity activity) {
        TabVideoFragment tab = MV.mainTab(activity, 1, TabVideoFragment.class);
        Backend.waitFor(() -> MV.page(tab.getChildFragmentManager(), VideoFragment.class) != null);
        VideoFragment list = MV.page(tab.getChildFragmentManager(), VideoFragment.class);
        MV.rows(list.getView(), R.id.rv_datas, 7);
        return list;
    }

    @Test
    public void refreshKeepsTheListAndLoadMoreEndsWhenAPageComesBackEmpty() {
        VideoFragment list = firstColumn(Screens.launchMain());
        SmartRefreshLayout refresh = list.getView().findViewById(R.id.xrefreshview);
        MV.drag(refresh, 400);
        // A positive drag distance pulls down and starts a refresh that keeps the same 7 items.
        assertTrue(refresh.isRefreshing());
        Backend.waitFor(() -> !refresh.isRefreshing());
        assertEquals(7, list.getAdapter().getItemCount());

        // 一页 20 条，栏目只有 7 条：第 2 页是空的，之后不再加载更多
        MV.drag(refresh, -400);
        // A negative drag loads the next page, which comes back empty.
        assertTrue(refresh.isLoading());
        Backend.waitFor(() -> !refresh.isLoading());
        assertEquals(7, list.getAdapter().getItemCount());
        MV.drag(refresh, -400);
        // After the empty page, load-more is turned off, so a further upward drag does not start
        // loading.
        assertFalse(refresh.isLoading());
    }

    @Test
    public void anAdvertRowOpensItsPage() {
        TabMainActivity activity = Screens.launchMain();
        VideoFragment list = firstColumn(activity);
        // 头部之后第 4 行是广告（isAdvert 1，agitateMode 2）
        assertEquals(1, list.getAdapter().getItem(3).isAdvert.intValue());
        // Adapter item 3 sits at recycler position 4 because the header takes position 0.
        MV.tapRow(list.getRecyclerView(), 4);
        WebViewOtherActivity page = Screens.follow(activity);
        // The advert's page opens in WebViewOtherActivity with its address in the "URL" extra.
        assertTrue(page.getIntent().getStringExtra("URL").endsWith("/yys-api/static/ad.html"));
    }

    @Test
    public void anUnreachableServerShowsTheErrorPageAndRetryLoadsTheColumns() {
        // Starts and at once stops the backend, so the launch finds no server and the tab shows
        // its error view.
        Backend.start().stop();
        TabMainActivity activity = Screens.launchMain();
        TabVideoFragment tab = MV.mainTab(activity, 1, TabVideoFragment.class);
        // isShown also requires every parent to be visible, so a visible error view inside a
        // hidden tab does not count.
        Backend.waitFor(() -> tab.getView().findViewById(R.id.core_base_error).isShown());

        Backend.start();
        // Restarting the backend first lets the retry tap load all four column tabs.
        tab.getView().findViewById(R.id.core_base_retry).performClick();
        Backend.waitFor(() -> ((TabLayout) tab.getView().findViewById(R.id.moretab_indicator)).getTabCount() == 4);
        assertFalse(tab.getView().findViewById(R.id.core_base_error).isShown());
    }
}
