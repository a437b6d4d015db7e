/*
 * Drives TabMainActivity under Robolectric with Backend started. It covers the five tab labels and
 * tab switching, the drawer opened from the home page's icon, exit on a second back press, the
 * drawer menus' targets when logged out and logged in, the ball-kind title popup, and how the coin
 * count is written. started reports which screen a tap opened by taking the next started intent.
 * tap finds a drawer grid item by its title and clicks it through the grid.
 */
package com.oblatec.ysty.activity;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabMainActivityTest {

    @Before
    public void startBackend() {
        // Runs before each test, so every launch has the server up; the logged-in test also calls
        // Screens.login before launching.
        Backend.start();
    }

    @Test
    public void launcherShowsTheFiveTabsWithHomeSelected() {
        ViewGroup tabs = Screens.launchMain().findViewById(R.id.tabmain_indicator);
        String[] names = {"首页", "视频", "比赛", "论坛", "数据"};
        assertEquals(names.length, tabs.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        // Home is the first child and starts selected.
        assertTrue(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void choosingATabShowsItsPage() {
        TabMainActivity activity = Screens.launchMain();
        ViewGroup tabs = activity.findViewById(R.id.tabmain_indicator);
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.tabmain_viewPager);
        // Child 3 is 论坛; idling the main looper lets the click reach the pager before it is
        // checked.
        tabs.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(3).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void leftIconOpensTheDrawerWithTheLoggedOutHeaderAndMenu() {
        TabMainActivity activity = Screens.launchMain();
        // 首页标签页头部的头像
        View pager = activity.findViewById(R.id.tabmain_viewPager);
        // The icon is looked up inside the pager because it sits in the home page's header, not in
        // the activity's own layout.
        pager.findViewById(R.id.iv_left_icon).performClick();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Frames are drawn before checking, so the drawer has finished opening.
        Screens.drawFrames(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_header_default).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_header).getVisibility());
        // Logged out, the default header shows in place of the account header, and the top grid
        // holds four items.
        assertEquals(4, ((GridView) activity.findViewById(R.id.gv_person_menu_top)).getAdapter().getCount());
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishes() {
        TabMainActivity activity = Screens.launchMain();
        // The first back press only shows the toast; the second comes at once, well within two
        // seconds, and finishes the activity.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** the drawer's grids by title: the top menu's fixed items, the lower menu's from appIcons/getAppIconList */
    private static void tap(GridView grid, String title) {
        // Only the grid's laid-out children are searched, so an item must have been drawn to be
        // found; both position and id are passed as the child index.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tv_person_menu_title);
            if (title.equals(name.getText().toString())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Fails the test when no child has that title.
        throw new AssertionError("no menu item " + title);
    }

    private static String started(TabMainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call sees only what was
        // started since the last one. The short name is relative to the package, such as
        // .activity.user.LoginActivity.
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    @Test
    public void drawerMenusAskForLoginWhenLoggedOut() {
        TabMainActivity activity = Screens.launchMain();
        GridView top = activity.findViewById(R.id.gv_person_menu_top);
        GridView find = activity.findViewById(R.id.gv_person_menu_find);
        // The lower grid's items come from the server, so the taps wait until all four are there.
        Backend.waitFor(() -> find.getChildCount() == 4);
        tap(find, "我的推荐");
        assertEquals(".activity.user.LoginActivity", started(activity));
        tap(top, "我的收藏");
        assertEquals(".activity.user.LoginActivity", started(activity));
        tap(top, "我的通知");
        assertEquals(".activity.user.LoginActivity", started(activity));
        tap(top, "阅读历史");
        // Reading history opens even when logged out.
        assertEquals(".activity.slidemenu.HistoryActivity", started(activity));
        tap(top, "系统消息");
        assertEquals(activity.getString(R.string.toast_develop), ShadowToast.getTextOfLatestToast());
        // 系统消息 only shows the toast_develop text and starts nothing.
        assertNull(started(activity));
        activity.findViewById(R.id.tv_bottom_menu_setting).performClick();
        assertEquals(".activity.SettingActivity", started(activity));
    }

    @Test
    public void drawerMenusOpenTheirScreensWhenLoggedIn() {
        Screens.login();
        TabMainActivity activity = Screens.launchMain();
        GridView top = activity.findViewById(R.id.gv_person_menu_top);
        GridView find = activity.findViewById(R.id.gv_person_menu_find);
        Backend.waitFor(() -> find.getChildCount() == 4);
        tap(find, "我的推荐");
        // Logged in, the same items open their own screens instead of the login screen.
        assertEquals(".activity.person.PersonGuessRecordActivity", started(activity));
        tap(find, "竞猜记录");
        assertEquals(".activity.person.PersonFootballOrBasketBetRecordActivity", started(activity));
        tap(find, "积分商城");
        // 积分商城 starts no screen.
        assertNull(started(activity));
        tap(top, "我的收藏");
        assertEquals(".activity.slidemenu.CollectActivity", started(activity));
        tap(top, "我的通知");
        assertEquals(".activity.person.PersonCenterActivity", started(activity));
        activity.findViewById(R.id.tv_person_name).performClick();
        assertEquals(".activity.person.PersonEditActivity", started(activity));
    }

    @Test
    public void titlePopupListsTheBallKindsAndAPickBecomesTheTitle() {
        TabMainActivity activity = Screens.launchMain();
        TextView title = activity.findViewById(R.id.tv_middle_title);
        // Picking index 1 writes 篮球 into the title and closes the popup.
        PopupWindow popup = Screens.pickBallKind(title, 1);
        assertEquals("篮球", title.getText().toString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void coinsFromTenThousandAreShownInWanWithoutRounding() {
        TabMainActivity activity = Screens.launchMain();
        try {
            // money is static, so the test sets it and calls updateAccountInfo directly. 12345
            // gives 1.23万 (12345 / 10000 = 1.2345, shown to two places), 20000 keeps its zeros as
            // 2.00万, and 9999, under ten thousand, prints as is.
            TabMainActivity.money = 12345;
            activity.updateAccountInfo();
            assertEquals("1.23万", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());
            TabMainActivity.money = 20000;
            activity.updateAccountInfo();
            assertEquals("2.00万", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());
            TabMainActivity.money = 9999;
            activity.updateAccountInfo();
            assertEquals("9999", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());
        } finally {
            // Reset in finally, so a failed check does not leave the changed static value for
            // later tests.
            TabMainActivity.money = 0;
        }
    }
}
