/*
 * Robolectric tests cover the guess record screen, reached from "我的推荐" in the drawer's find grid,
 * against a backend started before each test. Login is left to each test so that the logged-out
 * route can be tested. open() returns once the win line reads "近1场中0场". The football page is the
 * screen's first PersonGuessFragment and basketball the second, told apart by its ballType
 * argument. The tests cover the header, row clicks, drag-driven load-more and refresh, and the
 * status text of a row that a test adds itself.
 */
package com.oblatec.ysty.person;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.matchs.RaceColorDetailActivity;
import com.oblatec.ysty.activity.person.PersonGuessRecordActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.fragment.person.PersonGuessFragment;
import com.oblatec.ysty.modle.bean.UserCompeteColorBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonGuessRecordActivityTest {

    /**
     * kept so the refresh test can stop the backend.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** the drawer's find grid opens the record */
    static PersonGuessRecordActivity open() {
        TabMainActivity main = Screens.openDrawer();
        Person.tapMenu(main, R.id.gv_person_menu_find, "我的推荐");
        PersonGuessRecordActivity record = Screens.follow(main);
        // the win line is only filled in once the header data has arrived.
        Backend.waitFor(() -> text(record.getWindow().getDecorView(), R.id.victory_num).equals("近1场中0场"));
        return record;
    }

    @Test
    public void headerFiguresAndTheRecordsByBallKind() {
        Screens.login();
        PersonGuessRecordActivity record = open();
        assertEquals("绿茵小王", text(record.getWindow().getDecorView(), R.id.nick_name));
        assertEquals("0%", text(record.getWindow().getDecorView(), R.id.chanceNum));
        assertEquals("业余看球十年，偏爱主场稳胆。 ", text(record.getWindow().getDecorView(), R.id.per_elucidation));
        // 近 7 场红黑: one black cell ("2"), the others empty
        assertEquals(R.drawable.black__bg, shadowOf(record.findViewById(R.id.gridView1).getBackground()).getCreatedFromResId());
        // only the first of the seven red-black cells has a background.
        assertEquals(null, record.findViewById(R.id.gridView2).getBackground());

        // 足球
        PersonGuessFragment football = Screens.page(record, PersonGuessFragment.class);
        Backend.waitFor(() -> football.getAdapter() != null && football.getAdapter().getCount() == 1);
        RecyclerView list = Person.layout(football.getRecyclerView());
        // the title joins both team names with the pick.
        assertEquals("飞鹰队赤焰队防冷平局", text(list.getChildAt(0), R.id.title));
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(record).getNextStartedActivity();
        assertEquals(RaceColorDetailActivity.class.getName(), detail.getComponent().getClassName());
        // a row opens the pick's detail page with competecolor_id 7.
        assertEquals(7, detail.getIntExtra("competecolor_id", 0));

        // 篮球
        Screens.find(record.findViewById(R.id.fragment_indicator), "篮球").performClick();
        ShadowLooper.idleMainLooper();
        // after the switch, the basketball page is the fragment manager's second fragment, and its
        // argument ballType is 1.
        PersonGuessFragment basketball = (PersonGuessFragment) record.getSupportFragmentManager().getFragments().get(1);
        assertEquals(1, basketball.getArguments().getInt("ballType"));
        Backend.waitFor(() -> basketball.getAdapter() != null && basketball.getAdapter().getCount() == 1);
        assertEquals("海狮队主场取胜", basketball.getAdapter().getItem(0).title);
    }

    @Test
    public void loggedOutTheFindGridSendsToLogin() {
        TabMainActivity main = Screens.openDrawer();
        // tapMenu throws if no grid item has the title, so the grid must have its items before it
        // is tapped.
        Backend.waitFor(() -> ((android.widget.GridView) main.findViewById(R.id.gv_person_menu_find)).getChildCount() > 0);
        Person.tapMenu(main, R.id.gv_person_menu_find, "我的推荐");
        // with no login, the item starts the login screen and not the record.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadMoreEndsWithAToastAndAFailedRefreshShowsRetry() {
        PersonGuessFragment football = loggedInFootballPage();
        View refresh = football.getView().findViewById(R.id.xrefreshview);

        // dragging up by 400 asks for more; none comes, so the toast shows and the page keeps its
        // one row.
        Person.drag(refresh, -400);
        Backend.waitFor(() -> "暂无更多数据！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, football.getAdapter().getCount());
        // the load must end before the next drag, or that drag would meet a list still loading.
        Backend.waitFor(() -> !football.getRefreshLayout().isLoading());

        server.stop();
        // dragging down by 400 refreshes, and with the server stopped the refresh fails into the
        // error view.
        Person.drag(refresh, 400);
        Backend.waitFor(() -> football.getView().findViewById(R.id.core_base_error).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRecordWithoutBallKindShowsTheDefaultStatus() {
        PersonGuessFragment football = loggedInFootballPage();
        // the stand-in lists picks by their ball kind, so one without it is handed to the list here
        UserCompeteColorBean row = new UserCompeteColorBean();
        row.title = "飞鹰队主场不败";
        row.homeName = "飞鹰队";
        row.awayName = "赤焰队";
        row.colorRedBlack = 0;
        row.status = 1;
        // the row is added after the loaded pick, so it is bound as child 1.
        football.getAdapter().addAll(Collections.singletonList(row));
        RecyclerView list = Person.layout(football.getRecyclerView());
        // with no ball kind set, status 1 shows "未开始".
        assertEquals("未开始", text(list.getChildAt(1), R.id.show_redOrBlack));
    }

    /** the logged-in user's record screen, its football page loaded (one pick) */
    private static PersonGuessFragment loggedInFootballPage() {
        // logs in first, because setUp only starts the backend.
        Screens.login();
        PersonGuessRecordActivity record = open();
        PersonGuessFragment football = Screens.page(record, PersonGuessFragment.class);
        Backend.waitFor(() -> football.getAdapter() != null && football.getAdapter().getCount() == 1);
        return football;
    }
}
