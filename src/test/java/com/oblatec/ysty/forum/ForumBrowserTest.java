/*
 * Opens the forum tab's 论坛 page and checks its boards, their groups of forums and what tapping a
 * forum or its follow button does, with and without a signed-in user. browser() reaches the page
 * by tapping the launcher's forum tab, then the second segment, then fetching pager page 1, and
 * waits until its list has groups; forum() digs one forum row out of a group's nested list. The
 * error test stops Backend mid-test and starts it again to drive retry.
 */
package com.oblatec.ysty.forum;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.forum.ForumDetailsActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.fragment.forum.TabForumIndexFragment;
import com.oblatec.ysty.fragment.forum.TabForumTeamFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** job 3: the 论坛 page, boards (bbscollocation/getCollocation) and their forums (sportType/getBbsSportType) */
@RunWith(RobolectricTestRunner.class)
public class ForumBrowserTest {

    @Before
    public void startBackend() {
        Backend.start();
    }

    /** the 论坛 page, chosen with the segment, once its forums are in */
    static TabForumTeamFragment browser() {
        TabForumIndexFragment tab = Forum.tab();
        // the segment is split into 2 parts and part 1 is touched at x = width·(1 + 0.5)/2, three
        // quarters across.
        Forum.tapSegment(tab.getView().findViewById(R.id.race_control_title), 1, 2);
        // the page is found by the tag FragmentPagerAdapter gives its pages, so it exists only
        // once the pager has made page 1.
        TabForumTeamFragment browser = Forum.page(tab, 1);
        // the null check comes first so the adapter is not read before the page's list exists.
        Backend.waitFor(() -> browser.getRecyclerView() != null && browser.getRecyclerView().getAdapter().getItemCount() > 0);
        return browser;
    }

    /** the forum row at index of the group at position */
    static View forum(TabForumTeamFragment browser, int position, int index) {
        RecyclerView forums = Forum.row(browser.getRecyclerView(), position).findViewById(R.id.recycler_view);
        // a tenth of a second on the main looper lets the nested list lay out its forum rows
        // before one is taken.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // getChildAt counts laid-out child views, so index names a forum only while the nested
        // list is unscrolled.
        return forums.getChildAt(index);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theFirstBoardWithShowType1IsChosenAndAnotherBoardLoadsItsForums() {
        TabForumTeamFragment browser = browser();
        ListView boards = browser.getView().findViewById(R.id.lv_left);
        // 4 boards on the left; the chosen one holds 2 groups, the first being 超级联赛.
        assertEquals(4, boards.getAdapter().getCount());
        assertEquals(2, browser.getRecyclerView().getAdapter().getItemCount());
        assertEquals("超级联赛", text(Forum.row(browser.getRecyclerView(), 0), R.id.tvChildPlate));
        View forum = forum(browser, 0, 0);
        assertEquals("青岚队", text(forum, R.id.tvForumName));
        assertEquals("粉丝：1280", text(forum, R.id.tvFansCount));
        assertEquals("帖子：2", text(forum, R.id.tvTheme));
        // logged out, the forum is not followed, so the button offers + 关注.
        assertEquals("+ 关注", text(forum, R.id.tvFollow));

        boards.performItemClick(boards.getChildAt(1), 1, 1);
        // the board switch loads its forums asynchronously, so the first group's title is polled
        // until it changes.
        Backend.waitFor(() -> "职业篮球联赛".equals(text(Forum.row(browser.getRecyclerView(), 0), R.id.tvChildPlate)));
        assertEquals("雷霆队", text(forum(browser, 0, 0), R.id.tvForumName));
    }

    @Test
    public void aForumOpensItsForumPage() {
        TabForumTeamFragment browser = browser();
        Forum.tap(forum(browser, 0, 1).findViewById(R.id.rlView));
        Intent intent = shadowOf(browser.getActivity()).getNextStartedActivity();
        assertEquals(ForumDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("赤焰队", intent.getStringExtra("teamName"));
        assertEquals(2, intent.getIntExtra("teamId", 0));
        assertEquals(2, intent.getIntExtra("Id", 0));
        // the -1 default tells a missing isFocus apart from the expected 0, not followed while
        // logged out.
        assertEquals(0, intent.getIntExtra("isFocus", -1));
    }

    @Test
    public void followingLoggedOutGoesToLogin() {
        TabForumTeamFragment browser = browser();
        Forum.tap(forum(browser, 0, 0).findViewById(R.id.tvFollow));
        // the login screen is started for a result, so it is read from the for-result queue rather
        // than getNextStartedActivity.
        Intent intent = shadowOf(browser.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void unfollowAndFollowChangeTheButtonAndTheFanCount() {
        Screens.login();
        TabForumTeamFragment browser = browser();
        View forum = forum(browser, 0, 0);
        assertEquals("已关注", text(forum, R.id.tvFollow));
        Forum.tap(forum.findViewById(R.id.tvFollow));
        Backend.waitFor(() -> "+ 关注".equals(text(forum(browser, 0, 0), R.id.tvFollow)));
        // unfollowing drops the fan count by one, 1280 to 1279; following again below restores
        // 1280.
        assertEquals("粉丝：1279", text(forum(browser, 0, 0), R.id.tvFansCount));

        Forum.tap(forum(browser, 0, 0).findViewById(R.id.tvFollow));
        Backend.waitFor(() -> "已关注".equals(text(forum(browser, 0, 0), R.id.tvFollow)));
        assertEquals("粉丝：1280", text(forum(browser, 0, 0), R.id.tvFansCount));
    }

    @Test
    public void anUnreachableServerShowsTheErrorPageAndRetryLoadsTheBoards() {
        TabForumTeamFragment browser = browser();
        View root = browser.getView();
        // Backend is stopped before the pull down; the test then expects the error page in place
        // of the content.
        Backend.start().stop();
        Screens.pullDown(root.findViewById(R.id.xrefreshview), browser.getRecyclerView());
        Backend.waitFor(() -> root.findViewById(R.id.core_base_error).getVisibility() == View.VISIBLE);

        // Backend is started again before retry, so retry's reload brings back all 4 boards.
        Backend.start();
        Forum.tap(root.findViewById(R.id.core_base_retry));
        Backend.waitFor(() -> root.findViewById(R.id.core_base_content).getVisibility() == View.VISIBLE);
        assertEquals(4, ((ListView) root.findViewById(R.id.lv_left)).getAdapter().getCount());
        assertTrue(browser.getRecyclerView().getAdapter().getItemCount() > 0);
    }
}
