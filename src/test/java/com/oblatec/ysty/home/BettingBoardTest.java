/*
 * Exercises the betting board, home column 5, whose segment control switches among three child
 * pages picked by their "ballType" argument: 0 football, 1 basketball, 2 followed. Tests reach a
 * page through page and wait for its list through list. They switch pages with synthetic touches
 * in tapSegment and follow matches with tapFollow. Match ids are read from the
 * RaceColorItemAdapter's beans. Logging in goes through the drawer and Home.loginOn, after which a
 * follow tap reaches the backend and the followed page lists the match.
 */
package com.oblatec.ysty.home;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.oblatec.core.widget.segment.SegmentControl;
import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.matchs.MatchsDetailsActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.adapter.index.RaceColorItemAdapter;
import com.oblatec.ysty.fragment.index.RaceColorChildrenFragment;
import com.oblatec.ysty.fragment.index.RaceColorFragment;
import com.oblatec.ysty.modle.bean.GuessBean;
import com.oblatec.ysty.modle.bean.Matchs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Betting board (competeColor/selectListOfSynthesizeInfo): football, basketball and followed pages. */
@RunWith(RobolectricTestRunner.class)
public class BettingBoardTest {

    private TabMainActivity main;
    private RaceColorFragment board;

    @Before
    public void openBoard() {
        Backend.start();
        main = Home.launch();
        board = Home.column(main, 5);
    }

    @Test
    public void footballAndBasketballListTheirMatchesAndTheFollowedPageAsksToLogIn() {
        // Ids are compared in the adapter's order as the backend returns them, not sorted.
        assertEquals(Arrays.asList(4, 5, 6, 7, 11, 12, 1, 8, 2, 13, 9, 10), ids(list(0)));
        tapSegment(1);
        assertEquals(Arrays.asList(14, 15, 16, 17, 18, 3, 19, 20), ids(list(1)));
        tapSegment(2);
        View followed = page(2).getView();
        // Logged out, the followed page shows lin_login in place of a list, and its button starts
        // LoginActivity.
        assertTrue(followed.findViewById(R.id.lin_login).isShown());
        followed.findViewById(R.id.login_btn).performClick();
        assertEquals(LoginActivity.class.getName(), Home.screen(Home.started(main)));
    }

    @Test
    public void aMatchWithPicksOpensItsDetailsAndOneWithoutSaysSo() {
        RecyclerView football = list(0);
        Home.tapRow(football, 0);
        Intent details = Home.started(main);
        assertEquals(MatchsDetailsActivity.class.getName(), Home.screen(details));
        // The tapped match travels as the Serializable "homeaway" extra; row 0 of the football
        // list is match 4.
        assertEquals(4, ((Matchs) details.getSerializableExtra("homeaway")).gameId.intValue());
        assertTrue(details.getBooleanExtra("weather_guess", false));

        // Row 4 is match 11 in the list above; no screen starts for it, and only the toast is
        // shown.
        Home.tapRow(football, 4);
        assertEquals("暂无竞彩方案", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followingAMatchNeedsALoginAndPutsItOnTheFollowedPage() {
        RecyclerView football = list(0);
        // Logged out, the follow tap starts LoginActivity; only the second tap on the same row,
        // after login, reaches the backend.
        tapFollow(football, 0);
        assertEquals(LoginActivity.class.getName(), Home.screen(Home.started(main)));

        main.findViewById(R.id.sbtn_tologin).performClick();
        Home.loginOn(Screens.follow(main));
        tapFollow(football, 0);
        // Waits on the toast text because the follow answer arrives asynchronously.
        Backend.waitFor(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));
        tapSegment(2);
        final RecyclerView followed = page(2).getView().findViewById(R.id.rv_datas);
        // data.json's user already follows match 8
        Backend.waitFor(() -> ids(followed).equals(Arrays.asList(4, 8)));
    }

    private RecyclerView list(int ballType) {
        final RecyclerView list = page(ballType).getView().findViewById(R.id.rv_datas);
        // The adapter can still be null before the page sets it, so both conditions are checked
        // before counting.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // the page loads again on each page change (event 72): let that answer land first
        Backend.settle();
        return list;
    }

    private void tapFollow(RecyclerView list, int position) {
        // Scrolls and idles the main looper so the holder exists, then Home.calm resets the
        // double-tap guard statics so this tap is not dropped as coming too soon after an earlier
        // one.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        Home.calm();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.focusBtn).performClick();
        ShadowLooper.idleMainLooper();
    }

    private RaceColorChildrenFragment page(int ballType) {
        for (Fragment fragment : board.getChildFragmentManager().getFragments()) {
            // Every child fragment is expected to carry arguments; the first one whose "ballType"
            // matches is returned.
            if (fragment.getArguments().getInt("ballType") == ballType) {
                return (RaceColorChildrenFragment) fragment;
            }
        }
        throw new AssertionError("no page " + ballType);
    }

    /** a tap on the segment (足球/篮球/关注) at index */
    private void tapSegment(int index) {
        SegmentControl segments = board.getView().findViewById(R.id.race_control_title);
        // Aims at the middle of segment index out of three equal parts; for index 1 on a
        // 300-pixel-wide control, x = 300 × 1.5 / 3 = 150.
        float x = segments.getWidth() * (index + 0.5f) / 3;
        long t = SystemClock.uptimeMillis();
        // Down and up land at the same x and y 5, 50 ms apart; drawFrames then lets the page
        // switch lay out before the caller reads it.
        segments.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        segments.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
        Screens.drawFrames(main);
    }

    private static List<Integer> ids(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        for (GuessBean bean : ((RaceColorItemAdapter) list.getAdapter()).getList()) {
            ids.add(bean.matchId);
        }
        return ids;
    }
}
