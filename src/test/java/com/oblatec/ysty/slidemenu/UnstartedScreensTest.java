/*
 * Starts four screens with plain intents under Robolectric and checks what each shows. The notice
 * tabs must switch pager pages, the TV list must load channels, the live player must open, and the
 * report list must keep a single choice. Backend.start runs before every test, and the TV test
 * polls through Backend.waitFor until its adapter fills. The report test lays its list out by hand
 * so that rows exist to inspect.
 */
package com.oblatec.ysty.slidemenu;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.ReportActivity;
import com.oblatec.ysty.activity.slidemenu.NoticeActivity;
import com.oblatec.ysty.activity.slidemenu.PlayerLiveActivity;
import com.oblatec.ysty.activity.slidemenu.TVListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** the screens nothing starts, built with the intent a caller would build (none reads extras) */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    @Before
    public void startBackend() {
        // Runs before each test, so every screen starts with the backend already running, whether
        // or not it loads anything.
        Backend.start();
    }

    /**
     * Same steps as the helper in LeftoverScreensTest but with no extras. setup() takes the
     * activity to visible, and idling the looper flushes what it posted.
     */
    private static <T extends android.app.Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void noticeShowsItsFourTabs() {
        NoticeActivity notice = start(NoticeActivity.class);
        ViewGroup tabs = notice.findViewById(R.id.fragment_indicator);
        // The indicator's children are compared in order. The loop below relies on child i being
        // the tab for page i.
        assertEquals("我的评论|我的帖子|回复我的|赞我的|", Screens.text(tabs));
        ViewPager pager = notice.findViewById(R.id.fragment_viewPager);
        // Clicking tab i must move the pager to page i. Idling the looper lets any posted page
        // change land before getCurrentItem is read.
        for (int i = 0; i < 4; i++) {
            tabs.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(i, pager.getCurrentItem());
        }
    }

    @Test
    public void tvListShowsTheChannels() {
        TVListActivity tv = start(TVListActivity.class);
        // The channels arrive after setup has returned, so the test waits until the activity's own
        // adapter has items before it reads the list.
        Backend.waitFor(() -> tv.getAdapter().getCount() > 0);
        ListView list = tv.findViewById(R.id.lv_datas);
        // Equal counts check that the ListView shows every channel the activity's adapter holds.
        assertEquals(tv.getAdapter().getCount(), list.getAdapter().getCount());
        assertEquals("体育一台", tv.getAdapter().getItem(0).channelName);
        // Passing a null view and position 0 fires only the item listener for the first row. The
        // toast then shows that the tap is answered with a message.
        list.performItemClick(null, 0, 0);
        assertEquals("正在苦逼研发中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerLiveOpens() {
        assertFalse(start(PlayerLiveActivity.class).isFinishing());
    }

    @Test
    public void reportChoosesOneReason() {
        ReportActivity report = start(ReportActivity.class);
        ListView reasons = report.findViewById(R.id.clv_reports);
        // A ListView creates no row views until it is measured and laid out, so layout must run
        // before getChildCount or getChildAt.
        layout(reasons);
        // All seven reasons must fit in the 480 by 800 box to be children at once. The first row
        // starts out checked.
        assertEquals(7, reasons.getChildCount());
        assertEquals(View.VISIBLE, reasons.getChildAt(0).findViewById(R.id.iv_check).getVisibility());
        // Picking row 3 must move the single check mark. The second layout lets the list redraw
        // its rows after the click.
        reasons.performItemClick(reasons.getChildAt(3), 3, 3);
        layout(reasons);
        assertEquals(View.GONE, reasons.getChildAt(0).findViewById(R.id.iv_check).getVisibility());
        assertEquals(View.VISIBLE, reasons.getChildAt(3).findViewById(R.id.iv_check).getVisibility());
        // The title bar's right button is expected to answer with the send toast.
        report.findViewById(R.id.core_base_title_right).performClick();
        assertEquals("点击发送", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Measures the view and lays it out in an exact 480 by 800 pixel box, so its children exist
     * and have positions whatever the window does.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
