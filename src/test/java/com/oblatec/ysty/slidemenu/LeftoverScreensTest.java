/*
 * Starts demo and scratch activities under Robolectric and checks that each comes up with its
 * expected content instead of finishing. Each test builds an explicit intent for the target class
 * through intent, adds any extras, and passes it to start. Assertions then read views by id or
 * check isFinishing. demosOpen builds its first screen by hand and only runs the later screens
 * through start.
 */
package com.oblatec.ysty.slidemenu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TestActivity;
import com.oblatec.ysty.activity.TextActivity;
import com.oblatec.ysty.demo.DemoActivity;
import com.oblatec.ysty.demo.DemoItemActivity;
import com.oblatec.ysty.demo.ExpandableListActivity;
import com.oblatec.ysty.demo.MainButterknifeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** the scratch and demo screens nothing starts: each opens */
@RunWith(RobolectricTestRunner.class)
public class LeftoverScreensTest {

    /**
     * setup() drives the activity through create, start, postCreate, resume and visible. Idling
     * the main looper afterwards runs whatever the activity posted during those steps, so
     * assertions see the settled screen.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Explicit intent against the test application context. putExtra returns the same intent, so
     * callers can chain extras onto it.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void textShowsTheChannelMetaData() {
        // Passes only if TextActivity has written exactly "local" into R.id.text once setup and
        // the looper idle are done.
        TextActivity text = start(TextActivity.class, intent(TextActivity.class));
        assertEquals("local", ((TextView) text.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void testPlayerOpensWithTheVideoExtras() {
        // The URI points at the loopback address, so any request made with it stays on the test
        // machine.
        Intent intent = intent(TestActivity.class)
                .putExtra("video_uri", "http://127.0.0.1:1/v.mp4")
                .putExtra("video_title", "测试视频")
                .putExtra("video_size", "2M");
        TestActivity test = start(TestActivity.class, intent);
        // isFinishing is false only if the activity did not call finish while being set up with
        // these extras.
        assertFalse(test.isFinishing());
    }

    @Test
    public void demosOpen() {
        // created and resumed but not laid out: its banners name outside image hosts, which no test may reach
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, intent(DemoActivity.class)).create().start().resume().get();
        ViewGroup columns = demo.findViewById(R.id.fiv_news_column);
        // Only the first eight characters are compared, so the check holds whatever columns follow
        // NBA and CBA. substring throws if the joined text is shorter than eight characters.
        assertEquals("NBA|CBA|", Screens.text(columns).substring(0, 8));
        // performClick runs the click listener synchronously, so the menu's visibility can be read
        // straight away without idling the looper.
        demo.findViewById(R.id.iv_column_switch).performClick();
        assertEquals(View.VISIBLE, demo.findViewById(R.id.gv_colums_menu).getVisibility());
        // These screens go through the full setup path of start, unlike DemoActivity above.
        assertFalse(start(DemoItemActivity.class, intent(DemoItemActivity.class)).isFinishing());
        assertFalse(start(MainButterknifeActivity.class, intent(MainButterknifeActivity.class)).isFinishing());
        ExpandableListActivity forums = start(ExpandableListActivity.class, intent(ExpandableListActivity.class));
        // A group count above zero shows only that the forum adapter held at least one group by
        // the end of setup.
        assertTrue(((ExpandableListView) forums.findViewById(R.id.elv_forum_datas)).getExpandableListAdapter().getGroupCount() > 0);
    }
}
