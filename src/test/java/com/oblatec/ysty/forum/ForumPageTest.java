/*
 * Opens a forum's page the way a user does, through the 论坛 page's forum row, and checks its
 * header, its post list, the empty-forum message and what its follow and post buttons do. open()
 * reuses ForumBrowserTest's browser() and forum(), follows the started intent into
 * ForumDetailsActivity and waits for the header before returning; waitForPosts then waits for a
 * given post count. Follow and post lead to login when logged out, and to a follow toggle or the
 * new-post screen after Screens.login().
 */
package com.oblatec.ysty.forum;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.forum.ForumDetailsActivity;
import com.oblatec.ysty.activity.forum.ReleaseActivity;
import com.oblatec.ysty.activity.news.WebViewForumDetailActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.fragment.forum.TabForumTeamFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** job 4: a forum's page (ForumDetailsActivity), opened from the 论坛 page */
@RunWith(RobolectricTestRunner.class)
public class ForumPageTest {

    @Before
    public void startBackend() {
        Backend.start();
    }

    /** the forum at index of the 足球 board's 超级联赛 group (0 青岚队, 1 赤焰队, 2 北辰队), its header in */
    static ForumDetailsActivity open(int index) {
        TabForumTeamFragment browser = ForumBrowserTest.browser();
        Forum.tap(ForumBrowserTest.forum(browser, 0, index).findViewById(R.id.rlView));
        ForumDetailsActivity page = Screens.follow(browser.getActivity());
        // the layout shows 0 fans until the header's answer (every forum of the data has fans)
        Backend.waitFor(() -> !"0".equals(text(page, R.id.tv_fans)));
        return page;
    }

    static String text(ForumDetailsActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * waits for an exact count, so a list that passes the count without stopping on it never
     * satisfies the wait.
     */
    static void waitForPosts(ForumDetailsActivity page, int count) {
        Backend.waitFor(() -> page.getAdapter().getItemCount() == count);
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) Forum.row(list, position).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void headerAndPostsOfTheForumAndTheEndOfItsPages() {
        ForumDetailsActivity page = open(0);
        assertEquals("青岚队", text(page, R.id.tv_name));
        assertEquals("1280", text(page, R.id.tv_fans));
        assertEquals("2", text(page, R.id.tv_follows));
        assertEquals("+关注", text(page, R.id.btn_team_atten));
        // the first forum has 2 posts, so the adapter count settles at 2.
        waitForPosts(page, 2);
        // the top post first
        assertEquals("青岚队逆转赤焰，这场球踢得太提气了！", title(page.getRecyclerView(), 0));

        // pulling up past the 2 posts brings only the end toast; the count stays 2.
        Screens.pullUp(page.findViewById(R.id.xrefreshview), page.getRecyclerView());
        Backend.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, page.getAdapter().getItemCount());
    }

    @Test
    public void aForumWithoutPostsSaysSo() {
        ForumDetailsActivity page = open(2);
        // 北辰队, index 2, has no posts, so the request-status text is expected to read 还没有人发贴.
        Backend.waitFor(() -> "还没有人发贴".equals(text(page, R.id.tv_request)));
    }

    @Test
    public void aPostOpensThePostPage() {
        ForumDetailsActivity page = open(0);
        waitForPosts(page, 2);
        // row 1 is the second post; its page is expected to open with nId 3.
        Forum.tap(Forum.row(page.getRecyclerView(), 1));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewForumDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("nId", 0));
    }

    @Test
    public void followAndPostGoToLoginWhenLoggedOut() {
        ForumDetailsActivity page = open(0);
        Forum.tap(page.findViewById(R.id.btn_team_atten));
        // logged out, both buttons start the login screen instead of acting.
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        Forum.tap(page.findViewById(R.id.iv_forum_post));
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unfollowAndFollowChangeTheButtonAndTheFans() {
        Screens.login();
        ForumDetailsActivity page = open(0);
        // the signed-in user already follows 青岚队, so the button starts as 已关注.
        assertEquals("已关注", text(page, R.id.btn_team_atten));
        Forum.tap(page.findViewById(R.id.btn_team_atten));
        Backend.waitFor(() -> "+关注".equals(text(page, R.id.btn_team_atten)));
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
        // unfollowing toasts 取消关注 and drops the fans from 1280 to 1279; following again below
        // restores 1280.
        assertEquals("1279", text(page, R.id.tv_fans));

        Forum.tap(page.findViewById(R.id.btn_team_atten));
        // after following on this page the button reads 取消关注, not the 已关注 it showed on opening.
        Backend.waitFor(() -> "取消关注".equals(text(page, R.id.btn_team_atten)));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1280", text(page, R.id.tv_fans));
    }

    @Test
    public void thePostButtonOpensTheNewPostOfThisForum() {
        Screens.login();
        ForumDetailsActivity page = open(1);
        Forum.tap(page.findViewById(R.id.iv_forum_post));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ReleaseActivity.class.getName(), intent.getComponent().getClassName());
        // 赤焰队 at index 1 is forum 2, so the new post is expected to go to Id 2 and teamId 2.
        assertEquals(2, intent.getIntExtra("Id", 0));
        assertEquals(2, intent.getIntExtra("teamId", 0));
    }
}
