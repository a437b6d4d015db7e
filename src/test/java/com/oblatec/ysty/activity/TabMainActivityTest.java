package com.oblatec.ysty.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.oblatec.ysty.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TabMainActivityTest {

    /** 像桌面那样按启动 Intent 打开主界面 */
    private TabMainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(TabMainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<TabMainActivity> controller = Robolectric.buildActivity(TabMainActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** 抽屉的滑动随绘制推进：画上一秒的帧 */
    private static void drawFrames(TabMainActivity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            activity.getWindow().getDecorView().draw(canvas);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void launcherShowsTheFiveTabsWithHomeSelected() {
        ViewGroup tabs = launch().findViewById(R.id.tabmain_indicator);
        String[] names = {"首页", "视频", "比赛", "论坛", "数据"};
        assertEquals(names.length, tabs.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertTrue(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void choosingATabShowsItsPage() {
        TabMainActivity activity = launch();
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
        TabMainActivity activity = launch();
        // 首页标签页头部的头像
        View pager = activity.findViewById(R.id.tabmain_viewPager);
        pager.findViewById(R.id.iv_left_icon).performClick();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawFrames(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_header_default).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_header).getVisibility());
        assertEquals(4, ((GridView) activity.findViewById(R.id.gv_person_menu_top)).getAdapter().getCount());
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishes() {
        TabMainActivity activity = launch();
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
