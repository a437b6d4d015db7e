/*
 * Robolectric tests of the forum tab fragment obtained through Forum.tab: its two-page pager, the
 * segment control that switches between the pages, and the post button, whose visibility follows
 * the page and whose target follows the login state. Each test starts with Backend.start and ends
 * with Backend.settle followed by a main-looper idle, so that any feed answer still pending is
 * handled inside the test that caused it. The Forum and Screens helpers drive the taps and the
 * login. The assertions read the pager's current item, the button's visibility and the component
 * of the next started activity.
 */
package com.oblatec.ysty.forum;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.forum.SendPostActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.fragment.forum.TabForumIndexFragment;
import com.oblatec.ysty.fragment.forum.TabForumTeamFragment;
import com.oblatec.ysty.fragment.forum.TabForumTestFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** job 1: the forum tab, its 推荐/论坛 segment and its post button */
@RunWith(RobolectricTestRunner.class)
public class ForumTabTest {

    @Before
    public void startBackend() {
        Backend.start();
    }

    /** the feed's late answer is laid out within this test, not in the next one's set-up */
    @After
    public void settleTheFeed() {
        Backend.settle();
        // Settling alone is not enough: idling the main looper afterwards runs the work that the
        // settled answers posted to the main thread.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void segmentSwitchesThePagesAndThePostButtonShowsOnRecommendOnly() {
        TabForumIndexFragment tab = Forum.tab();
        View root = tab.getView();
        ViewPager pager = root.findViewById(R.id.vp_race);
        View post = root.findViewById(R.id.iv_forum_post);
        assertTrue(Forum.page(tab, 0) instanceof TabForumTestFragment);
        assertTrue(Forum.page(tab, 1) instanceof TabForumTeamFragment);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, post.getVisibility());

        // Tapping segment 1 of 2 moves the pager to page 1 and sets the post button to GONE;
        // tapping segment 0 brings both back, so the button tracks the selected page.
        Forum.tapSegment(root.findViewById(R.id.race_control_title), 1, 2);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, post.getVisibility());

        Forum.tapSegment(root.findViewById(R.id.race_control_title), 0, 2);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, post.getVisibility());
    }

    @Test
    public void postButtonOpensLoginWhenLoggedOutAndTheNewPostWhenLoggedIn() {
        TabForumIndexFragment tab = Forum.tab();
        Forum.tap(tab.getView().findViewById(R.id.iv_forum_post));
        // getNextStartedActivity removes the intent it returns, so the later check after login
        // sees only the intent from the second tap.
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        Screens.login();
        Forum.tap(tab.getView().findViewById(R.id.iv_forum_post));
        next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(SendPostActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theFeedsAddButtonSendsEvent70WhichSwitchesToTheForumPage() {
        TabForumIndexFragment tab = Forum.tab();
        TabForumTestFragment feed = Forum.page(tab, 0);
        // Row 1 is tapped only once the adapter holds more than two items, so the row and its add
        // view are laid out when the tap lands.
        Backend.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 2);
        Forum.tap(Forum.row(feed.getRecyclerView(), 1).findViewById(R.id.ll_toadd));
        assertEquals(1, ((ViewPager) tab.getView().findViewById(R.id.vp_race)).getCurrentItem());
    }
}
