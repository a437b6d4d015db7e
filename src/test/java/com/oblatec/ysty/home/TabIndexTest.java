/*
 * Robolectric tests of the home tab, whose tabs are built from the backend's category-3 columns.
 * One test checks each tab's label, its fragment class and the arguments some pages get, and
 * another the title's ball-kind picker. Two more cover the error page with its retry when the
 * server cannot be reached, and the empty page when no category-3 columns exist. The empty-page
 * test writes a filtered copy of the stub data to a temp file and sets the "server.data" property
 * before starting the backend; the @After method clears that property again.
 */
package com.oblatec.ysty.home;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.fragment.index.IndexAttenFragment;
import com.oblatec.ysty.fragment.index.IndexHeadLinesTestFragment;
import com.oblatec.ysty.fragment.index.IndexMoreViewFragment;
import com.oblatec.ysty.fragment.index.IndexOtherNewsFragment;
import com.oblatec.ysty.fragment.index.RaceColorFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

/** Home tab: the columns of category 3 as tabs, each page by its firstPageType; empty and error pages. */
@RunWith(RobolectricTestRunner.class)
public class TabIndexTest {

    @Before
    public void startBackend() {
        Backend.start();
    }

    @After
    public void defaultData() {
        // Clearing the property stops the filtered data of one test from carrying into the next.
        System.clearProperty("server.data");
    }

    @Test
    public void columnsAreTabsAndEachPageIsChosenByItsType() {
        TabMainActivity main = Home.launch();
        TabLayout tabs = main.findViewById(R.id.moretab_indicator);
        // names and pages line up by index: tab i must show names[i] and be backed by an instance
        // of pages[i].
        String[] names = {"头条", "关注", "足球", "篮球", "综合", "竞彩", "超级联赛"};
        Class<?>[] pages = {IndexHeadLinesTestFragment.class, IndexAttenFragment.class, IndexMoreViewFragment.class,
                IndexMoreViewFragment.class, IndexMoreViewFragment.class, RaceColorFragment.class, IndexOtherNewsFragment.class};
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
            // assertSame on the class demands that exact class; a subclass would fail.
            assertSame(pages[i], Home.column(main, i).getClass());
        }
        // 足球/篮球/综合 (firstPageType 2/5/6) open the typed list as type 1/2/3; 超级联赛 passes its tags
        for (int i = 2; i <= 4; i++) {
            assertEquals(i - 1, Home.column(main, i).getArguments().getInt("indexFragmentSelectedType"));
        }
        assertEquals("超级联赛", Home.column(main, 6).getArguments().getString("otherNewTag"));
    }

    @Test
    public void theTitleOpensTheBallKindListAndAPickBecomesTheTitle() {
        TabMainActivity main = Home.launch();
        TextView title = Home.homeTab(main).getView().findViewById(R.id.tv_middle_title);
        // Picking entry 2 makes "足球" the title and closes the popup.
        PopupWindow popup = Screens.pickBallKind(title, 2);
        assertEquals("足球", title.getText().toString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void anUnreachableServerShowsTheErrorPageAndRetryLoadsTheColumns() {
        // Started and then stopped, so the screen launched next cannot reach the server and shows
        // the error page.
        Backend.start().stop();
        TabMainActivity main = Screens.launchMain();
        final View home = Home.homeTab(main).getView();
        Backend.waitFor(() -> home.findViewById(R.id.core_base_error).isShown());

        Backend.start();
        // With the backend up again, retry must build all 7 tabs, show the content and hide the
        // error page.
        home.findViewById(R.id.core_base_retry).performClick();
        final TabLayout tabs = main.findViewById(R.id.moretab_indicator);
        Backend.waitFor(() -> tabs.getTabCount() == 7);
        assertEquals(View.VISIBLE, home.findViewById(R.id.core_base_content).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.core_base_error).getVisibility());
    }

    @Test
    public void noHomeColumnsShowTheEmptyPage() throws Exception {
        // the data without the home columns (category 3)
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray others = new JsonArray();
        for (JsonElement column : data.getAsJsonArray("columns")) {
            // A column without a "category" field would fail here, since get returns null and
            // getAsInt is then called on it.
            if (column.getAsJsonObject().get("category").getAsInt() != 3) {
                others.add(column);
            }
        }
        data.add("columns", others);
        File file = File.createTempFile("home-data", ".json");
        // The temp file is removed when the JVM exits, not when this test ends.
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The property is set before Backend.start(), so that start uses the filtered file.
        System.setProperty("server.data", file.getPath());
        Backend.start();

        TabMainActivity main = Screens.launchMain();
        final View home = Home.homeTab(main).getView();
        Backend.waitFor(() -> home.findViewById(R.id.core_base_empty).isShown());
        // No home columns means no tabs and the empty page.
        assertEquals(0, ((TabLayout) main.findViewById(R.id.moretab_indicator)).getTabCount());
    }
}
