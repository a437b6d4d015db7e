package com.oblatec.ysty.activity;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TabMainActivityTest {

    @Before
    public void startBackend() {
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
        assertTrue(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void choosingATabShowsItsPage() {
        TabMainActivity activity = Screens.launchMain();
        ViewGroup tabs = activity.findViewById(R.id.tabmain_indicator);
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.tabmain_viewPager);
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
        pager.findViewById(R.id.iv_left_icon).performClick();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Screens.drawFrames(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_header_default).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_header).getVisibility());
        assertEquals(4, ((GridView) activity.findViewById(R.id.gv_person_menu_top)).getAdapter().getCount());
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishes() {
        TabMainActivity activity = Screens.launchMain();
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
