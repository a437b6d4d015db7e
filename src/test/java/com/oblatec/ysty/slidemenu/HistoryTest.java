/*
 * These tests cover reading history. Opening news, a video or a post from 收藏 stores an `Article`
 * row in LitePal, and the queries here read news as aType 1, videos as 2 and posts as 4.
 * `HistoryActivity` shows one `HistoryFragment` per kind, found through the fragment's
 * "tab_history" argument, and its rows open the detail screens again. Deleting works on ticked
 * rows and clears the matching rows from the table. Each test empties the table first, so only
 * rows the test itself stores are present.
 */
package com.oblatec.ysty.slidemenu;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.news.WebViewForumDetailActivity;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.activity.slidemenu.CollectActivity;
import com.oblatec.ysty.activity.slidemenu.HistoryActivity;
import com.oblatec.ysty.fragment.slidemenu.CollectFragment;
import com.oblatec.ysty.fragment.slidemenu.CollectFrumFragment;
import com.oblatec.ysty.fragment.slidemenu.CollectVideoFragment;
import com.oblatec.ysty.fragment.slidemenu.HistoryFragment;
import com.oblatec.ysty.modle.bean.Article;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void startBackend() {
        Backend.start();
        // the LitePal stand-in keeps its database open across tests of one run
        DataSupport.deleteAll(Article.class);
    }

    @Test
    public void openedItemsAreListedAndOpenAgain() {
        // news read before with the ids of the video and the post opened below: each kind keeps its own
        record(1, "新闻甲");
        record(2, "新闻乙");
        Screens.login();
        TabMainActivity main = Screens.openDrawer();
        Menu.tapTopMenu(main, "我的收藏");
        CollectActivity collect = Screens.follow(main);
        ViewGroup tabs = collect.findViewById(R.id.fragment_indicator);
        // 打开收藏里的新闻、视频、帖子各一条：详情页记下阅读历史
        openFirst(collect, Screens.page(collect, CollectFragment.class).getRecyclerView(), 1);
        Backend.waitFor(() -> DataSupport.where("aType = ?", "1").find(Article.class).size() == 3);
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        openFirst(collect, Screens.page(collect, CollectVideoFragment.class).getRecyclerView(), 0);
        Backend.waitFor(() -> DataSupport.where("aType = ?", "2").find(Article.class).size() == 1);
        tabs.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        openFirst(collect, Screens.page(collect, CollectFrumFragment.class).getRecyclerView(), 0);
        // Each kind is counted on its own aType, so the video's nId 2 and the post's nId 1 do not
        // clash with the recorded news items that have the same ids.
        Backend.waitFor(() -> DataSupport.where("aType = ?", "4").find(Article.class).size() == 1);

        Menu.tapTopMenu(main, "阅读历史");
        HistoryActivity history = Screens.follow(main);
        HistoryFragment news = historyPage(history, 0);
        RecyclerView list = news.getRecyclerView().getRecyclerView();
        layout(list);
        // The news opened last is listed first, ahead of the two recorded earlier.
        assertTrue(Screens.text(list.getChildAt(0)).startsWith("图集：星河联青训营开放日"));
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(history).getNextStartedActivity();
        assertEquals(WebViewNewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("nId", 0));
        ViewGroup htabs = history.findViewById(R.id.fragment_indicator);
        htabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, historyPage(history, 1).getAdapter().getData().size());
        assertEquals(2, historyPage(history, 1).getAdapter().getData().get(0).nId);
        // The video tab holds a single record, nId 2, with the video's title, even though a news
        // record shares that id.
        assertEquals("总决赛第一场：雷霆队末节逆转", historyPage(history, 1).getAdapter().getData().get(0).title);
        htabs.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        list = historyPage(history, 2).getRecyclerView().getRecyclerView();
        layout(list);
        assertTrue(Screens.text(list.getChildAt(0)).contains("绿茵小王"));
        list.getChildAt(0).performClick();
        opened = shadowOf(history).getNextStartedActivity();
        assertEquals(WebViewForumDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The post record opens the post detail screen with nId 1.
        assertEquals(1, opened.getIntExtra("nId", 0));
    }

    @Test
    public void selectedRecordsAreDeletedAndNoneSelectedIsRefused() {
        record(11, "新闻甲");
        record(12, "新闻乙");
        // No sign-in happens here: the history is read from the local table.
        TabMainActivity main = Screens.openDrawer();
        Menu.tapTopMenu(main, "阅读历史");
        HistoryActivity history = Screens.follow(main);
        HistoryFragment news = historyPage(history, 0);
        // This is checked right after the screen opens, with no wait, because the records come
        // from the local table.
        assertEquals(2, news.getAdapter().getData().size());
        history.findViewById(R.id.core_base_title_right).performClick();
        history.findViewById(R.id.btn_del).performClick();
        assertEquals("对不起，您未选择！", ShadowToast.getTextOfLatestToast());

        RecyclerView list = news.getRecyclerView().getRecyclerView();
        layout(list);
        // newest first
        assertEquals("新闻乙", news.getAdapter().getData().get(0).title);
        list.getChildAt(0).performClick();
        history.findViewById(R.id.btn_del).performClick();
        ShadowLooper.idleMainLooper();
        Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, news.getAdapter().getData().size());
        List<Article> left = DataSupport.where("aType = ?", "1").find(Article.class);
        assertEquals(1, left.size());
        // Only nId 11 is left in the table.
        assertEquals(11, left.get(0).nId);

        // 全选 then 删除 deletes what is checked now
        history.findViewById(R.id.btn_selectall).performClick();
        history.findViewById(R.id.btn_del).performClick();
        ShadowLooper.idleMainLooper();
        // Select all ticks the remaining row, so deleting opens the dialog again instead of
        // refusing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, news.getAdapter().getData().size());
        assertEquals(0, DataSupport.where("aType = ?", "1").find(Article.class).size());
    }

    /** a news record as the article screens store it */
    private static void record(int nId, String title) {
        Article article = new Article();
        article.nId = nId;
        // Every record made here is news, aType 1, so it shows on the history's first tab.
        article.aType = 1;
        article.title = title;
        article.save();
    }

    /** waits for the list's rows, taps row i and shows the screen it opens */
    private static void openFirst(CollectActivity collect, com.oblatec.core.widget.refreshrecyclerview.RefreshRecyclerView rv, int i) {
        // The wait is for more than one row, because `i` can be 1.
        Backend.waitFor(() -> rv.getRecyclerView().getAdapter() != null && rv.getRecyclerView().getAdapter().getItemCount() > 1);
        layout(rv.getRecyclerView());
        rv.getRecyclerView().getChildAt(i).performClick();
        // Bringing up the detail screen runs its startup, which is where the history record gets
        // written.
        Screens.follow(collect);
    }

    static HistoryFragment historyPage(HistoryActivity history, int index) {
        for (Fragment f : history.getSupportFragmentManager().getFragments()) {
            // Only fragments that are `HistoryFragment` have their arguments read, and the tab
            // index in "tab_history" picks the page.
            if (f instanceof HistoryFragment && f.getArguments().getInt("tab_history") == index) {
                return (HistoryFragment) f;
            }
        }
        // A page index with no matching fragment fails the test here instead of returning null.
        throw new AssertionError("no page " + index);
    }

    static void layout(View list) {
        // Like the other layout helpers, this gives the list a fixed 480 by 800 size so its child
        // rows exist before they are tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
