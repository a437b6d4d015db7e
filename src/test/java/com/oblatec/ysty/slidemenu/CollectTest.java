/*
 * These tests cover the 我的收藏 screen, opened from the drawer, with news, video and post tabs. Each
 * tab's rows open their detail screens, and the title bar's right button switches to edit mode,
 * where rows are ticked, selected all or inverted, and deleted after a confirmation dialog. A test
 * that stops the backend sees the error page, and its retry reloads the list once a new backend is
 * running. When the server refuses a delete, the list is kept. `newsRows` waits for an exact row
 * count, and views are laid out before their children are read.
 */
package com.oblatec.ysty.slidemenu;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.news.WebViewForumDetailActivity;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.activity.slidemenu.CollectActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.activity.video.VideoDetailsActivity;
import com.oblatec.ysty.fragment.slidemenu.CollectFragment;
import com.oblatec.ysty.fragment.slidemenu.CollectFrumFragment;
import com.oblatec.ysty.fragment.slidemenu.CollectVideoFragment;
import com.oblatec.ysty.modle.AccountModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    /**
     * The server is kept so that one test can stop it in the middle of the flow.
     */
    private BackendServer server;

    @Before
    public void startBackend() {
        server = Backend.start();
    }

    /** 我的收藏 from the drawer, signed in */
    private static CollectActivity open() {
        Screens.login();
        TabMainActivity main = Screens.openDrawer();
        Menu.tapTopMenu(main, "我的收藏");
        return Screens.follow(main);
    }

    /** the news page's rows once loaded, laid out */
    private static RecyclerView newsRows(CollectActivity collect, int count) {
        CollectFragment news = Screens.page(collect, CollectFragment.class);
        // The wait is for exactly `count` rows, so a list that is still loading or has more rows
        // keeps the test waiting.
        Backend.waitFor(() -> news.getAdapter() != null && news.getAdapter().getData().size() == count);
        RecyclerView list = news.getRecyclerView().getRecyclerView();
        layout(list);
        return list;
    }

    @Test
    public void loggedOutTheDrawerSendsToLogin() {
        TabMainActivity main = Screens.openDrawer();
        Menu.tapTopMenu(main, "我的收藏");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collectionsListOpenAndRemove() {
        CollectActivity collect = open();
        RecyclerView list = newsRows(collect, 2);
        assertTrue(Screens.text(list.getChildAt(0)).startsWith("超级联赛第15轮"));
        // 第二页为空：列表底部“没有更多了”
        Backend.waitFor(() -> {
            // The footer appears only after the empty second page loads, so the list is laid out
            // again on every check until its text ends with 没有更多了.
            layout(list);
            return Screens.text(list).endsWith("没有更多了|");
        });
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(collect).getNextStartedActivity();
        assertEquals(WebViewNewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The first collected news row opens the news detail screen with nId 1.
        assertEquals(1, opened.getIntExtra("nId", 0));

        // 视频、帖子
        ViewGroup tabs = collect.findViewById(R.id.fragment_indicator);
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertOpens(collect, Screens.page(collect, CollectVideoFragment.class).getRecyclerView().getRecyclerView(), VideoDetailsActivity.class);
        tabs.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView posts = Screens.page(collect, CollectFrumFragment.class).getRecyclerView().getRecyclerView();
        assertOpens(collect, posts, WebViewForumDetailActivity.class);
        // The first collected post shows a comment count of 3.
        assertEquals("3", ((TextView) posts.getChildAt(0).findViewById(R.id.tiezi_comment_count)).getText().toString());

        // 编辑：勾选第一条新闻，删除，确定：服务器不再列出
        tabs.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // The title bar's right button switches on edit mode and shows the bottom bar; in this
        // mode, tapping a row ticks it instead of opening it.
        collect.findViewById(R.id.core_base_title_right).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, collect.findViewById(R.id.ll_collect_bottom).getVisibility());
        layout(list);
        list.getChildAt(0).performClick();
        collect.findViewById(R.id.btn_del).performClick();
        ShadowLooper.idleMainLooper();
        Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Backend.waitFor(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
        CollectFragment news = Screens.page(collect, CollectFragment.class);
        Backend.waitFor(() -> news.getAdapter().getData().size() == 1);
        // After the server deletes nId 1, the reloaded news list holds only nId 3.
        assertEquals(3, (int) news.getAdapter().getData().get(0).nId);
    }

    private static void assertOpens(CollectActivity collect, RecyclerView list, Class<?> screen) {
        // Each tab is expected to show two rows, and its first row must open the given detail
        // screen.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);
        list.getChildAt(0).performClick();
        assertEquals(screen.getName(), shadowOf(collect).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteNeedsASelectionAndTheBarSelectsAllOrInverts() {
        CollectActivity collect = open();
        RecyclerView list = newsRows(collect, 2);
        collect.findViewById(R.id.core_base_title_right).performClick();
        collect.findViewById(R.id.btn_del).performClick();
        // Deleting with no ticked row shows a toast and opens no confirmation dialog.
        assertEquals("对不起，您未选择！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        collect.findViewById(R.id.btn_selectall).performClick();
        // Laying out again makes the rows bind the new checked state before the checkboxes are
        // read.
        layout(list);
        assertTrue(checked(list, 0) && checked(list, 1));
        // The `btn_all` button inverts the selection, so two ticked rows both become unticked.
        collect.findViewById(R.id.btn_all).performClick();
        layout(list);
        assertTrue(!checked(list, 0) && !checked(list, 1));
    }

    private static boolean checked(RecyclerView list, int row) {
        return ((CheckBox) list.getChildAt(row).findViewById(R.id.cb_checked)).isChecked();
    }

    @Test
    public void anUnreachableServerShowsTheErrorPageAndRetryLoads() {
        Screens.login();
        TabMainActivity main = Screens.openDrawer();
        Menu.tapTopMenu(main, "我的收藏");
        // Robolectric starts a screen only when `follow` builds it, so stopping the server after
        // the tap makes that screen's first load fail.
        server.stop();
        CollectActivity collect = Screens.follow(main);
        CollectFragment news = Screens.page(collect, CollectFragment.class);
        View page = news.getView();
        Backend.waitFor(() -> page.findViewById(R.id.core_base_error).getVisibility() == View.VISIBLE);

        Backend.start();
        // The backend is brought up again and the user signs in again before retry, so the reload
        // can return the two news rows.
        Screens.login();
        page.findViewById(R.id.core_base_retry).performClick();
        Backend.waitFor(() -> news.getAdapter().getData().size() == 2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.core_base_content).getVisibility());
    }

    @Test
    public void selectAllThenDeleteRemovesEveryVideo() {
        CollectActivity collect = open();
        newsRows(collect, 2);
        ((ViewGroup) collect.findViewById(R.id.fragment_indicator)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        CollectVideoFragment videos = Screens.page(collect, CollectVideoFragment.class);
        // The video tab holds one collection, and after select all and confirm, the server's reply
        // empties it.
        Backend.waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getData().size() == 1);
        collect.findViewById(R.id.core_base_title_right).performClick();
        collect.findViewById(R.id.btn_selectall).performClick();
        collect.findViewById(R.id.btn_del).performClick();
        Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Backend.waitFor(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
        Backend.waitFor(() -> videos.getAdapter().getData().isEmpty());
    }

    @Test
    public void aDeleteTheServerRefusesKeepsTheList() {
        CollectActivity collect = open();
        RecyclerView list = newsRows(collect, 2);
        collect.findViewById(R.id.core_base_title_right).performClick();
        layout(list);
        list.getChildAt(1).performClick();
        // Removing the account makes the delete request go out without a valid session, so the
        // server refuses it.
        AccountModel.getInstance().deleteAccount(); // 会话失效：服务器答 403
        collect.findViewById(R.id.btn_del).performClick();
        Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Backend.waitFor(() -> "对不起，操作失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The refused delete keeps both rows.
        assertEquals(2, Screens.page(collect, CollectFragment.class).getAdapter().getData().size());
    }

    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
