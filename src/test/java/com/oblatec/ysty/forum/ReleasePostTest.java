/*
 * Robolectric tests of ReleaseActivity, opened from the post button on forum 2's page
 * (ForumPageTest.open) with the user logged in before each test. An empty title and then an empty
 * content are each refused with a toast while the screen stays open. A post with one picture is
 * published and then heads the forum's reloaded list.
 */
package com.oblatec.ysty.forum;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.forum.ForumDetailsActivity;
import com.oblatec.ysty.activity.forum.ReleaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** job 6: a new post in a known forum (ReleaseActivity), from the forum's page */
@RunWith(RobolectricTestRunner.class)
public class ReleasePostTest {

    @Before
    public void startBackend() {
        Backend.start();
        Screens.login();
    }

    @Test
    public void aMissingTitleOrContentIsRefused() {
        ForumDetailsActivity forum = ForumPageTest.open(2);
        Forum.tap(forum.findViewById(R.id.iv_forum_post));
        ReleaseActivity post = Screens.follow(forum);
        // With nothing typed, the title check answers first; the content check is reached only
        // after a title has been entered.
        Forum.tapRight(post);
        assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
        Forum.type(post, R.id.et_release_title, "标题");
        Forum.tapRight(post);
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(!post.isFinishing());
    }

    @Test
    public void aPostWithAPictureIsPublishedAndTheForumPageReloads() throws Exception {
        ForumDetailsActivity forum = ForumPageTest.open(2);
        // The forum starts with no posts, shown by its empty-list text, so the single post found
        // afterwards must be the new one.
        Backend.waitFor(() -> "还没有人发贴".equals(ForumPageTest.text(forum, R.id.tv_request)));
        Forum.tap(forum.findViewById(R.id.iv_forum_post));
        ReleaseActivity post = Screens.follow(forum);
        Forum.pickPicture(post);
        Forum.type(post, R.id.et_release_title, "北辰队客场之旅");
        Forum.type(post, R.id.et_release_content, "下周一起去客场助威。");
        Forum.tapRight(post);
        Backend.waitFor(post::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // event 50 reloads the forum's posts
        ForumPageTest.waitForPosts(forum, 1);
        android.view.View row = Forum.row(forum.getRecyclerView(), 0);
        assertEquals("北辰队客场之旅", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        // The row's image list holds exactly one item, matching the one picture picked before
        // publishing.
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.rcImage)).getAdapter().getItemCount());
    }
}
