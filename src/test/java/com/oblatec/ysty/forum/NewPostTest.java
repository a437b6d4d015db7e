/*
 * Robolectric tests of SendPostActivity, reached as a logged-in user by tapping the forum tab's
 * post button. They cover the validation toasts on publish, the confirm dialog on back, and a full
 * publish with one picture that the forum's page then lists. The forum is picked by starting
 * ChooseForumActivity for a result, tapping a forum in the chooser's first group, and returning
 * the chooser's result intent to the post screen with receiveResult. Each refusal check taps the
 * title bar's right button, expects a toast and requires the screen to stay open.
 */
package com.oblatec.ysty.forum;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.forum.ChooseForumActivity;
import com.oblatec.ysty.activity.forum.ForumDetailsActivity;
import com.oblatec.ysty.activity.forum.SendPostActivity;
import com.oblatec.ysty.fragment.forum.TabForumIndexFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** job 5: a new post from the forum tab's post button, its forum chosen in ChooseForumActivity */
@RunWith(RobolectricTestRunner.class)
public class NewPostTest {

    @Before
    public void startBackend() {
        Backend.start();
        // Logging in here makes the post button open SendPostActivity instead of the login screen
        // seen in ForumTabTest.
        Screens.login();
    }

    private static SendPostActivity newPost() {
        TabForumIndexFragment tab = Forum.tab();
        Forum.tap(tab.getView().findViewById(R.id.iv_forum_post));
        return Screens.follow(tab.getActivity());
    }

    /** the forum at index of the 足球 board's first group, chosen in ChooseForumActivity */
    private static void chooseForum(SendPostActivity post, int index) {
        Forum.tap(post.findViewById(R.id.tvPlate));
        // peekNextStartedActivityForResult leaves the request recorded, and its intent is kept so
        // that the chooser's result can be paired with this request at the end of the method.
        Intent choose = shadowOf(post).peekNextStartedActivityForResult().intent;
        ChooseForumActivity chooser = Screens.follow(post);
        Backend.waitFor(() -> chooser.getRecyclerView().getAdapter().getItemCount() > 0);
        // Row 0 of the chooser is a group with its own nested list of forums, and index selects a
        // child of that nested list; index 1, for example, yields the plate text 赤焰队 checked by
        // the first test.
        android.support.v7.widget.RecyclerView forums = Forum.row(chooser.getRecyclerView(), 0).findViewById(R.id.recycler_view);
        Forum.tap(forums.getChildAt(index).findViewById(R.id.rlView));
        assertTrue(chooser.isFinishing());
        shadowOf(post).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
    }

    private static void refused(SendPostActivity post, String message) {
        Forum.tapRight(post);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertTrue(!post.isFinishing());
    }

    @Test
    public void aMissingForumTitleOrContentIsRefused() {
        SendPostActivity post = newPost();
        refused(post, "请选择论坛版块！");
        chooseForum(post, 1);
        assertEquals("赤焰队", ((TextView) post.findViewById(R.id.tvPlate)).getText().toString());
        refused(post, "标题不能为空！");
        // Builds a 51-character title by filling a NUL-filled array of 51 chars with one
        // character, one character past the 50-character limit named in the expected toast.
        Forum.type(post, R.id.et_release_title, new String(new char[51]).replace('\0', '字'));
        refused(post, "长度不能大于50个字符！");
        Forum.type(post, R.id.et_release_title, "标题");
        Forum.type(post, R.id.et_release_content, "  ");
        refused(post, "内容不能为空！");
    }

    @Test
    public void backingOutAsksOnlyWhenSomethingWasTyped() {
        SendPostActivity post = newPost();
        Forum.type(post, R.id.et_release_title, "标题");
        Forum.tap(post.findViewById(R.id.core_base_title_back));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的杰作还未发布真的要退出吗？", shadowOf(ask).getMessage().toString());
        assertTrue(!post.isFinishing());

        Forum.type(post, R.id.et_release_title, "");
        Forum.tap(post.findViewById(R.id.core_base_title_back));
        assertTrue(post.isFinishing());
    }

    @Test
    public void aPostWithAPictureIsPublishedAndShowsInItsForum() throws Exception {
        SendPostActivity post = newPost();
        chooseForum(post, 2);
        Forum.pickPicture(post);
        GridView photos = post.findViewById(R.id.gv_photos);
        // Picking one picture gives the photo grid a count of 2, one more than the number of
        // pictures picked.
        assertEquals(2, photos.getAdapter().getCount());
        Forum.type(post, R.id.et_release_title, "北辰队新赛季主场首胜");
        Forum.type(post, R.id.et_release_content, "三比零完胜，全场气氛火爆。");
        Forum.tapRight(post);
        // Publishing is asynchronous, so the test waits for the activity to finish before it reads
        // the success toast.
        Backend.waitFor(post::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Forum 2 is the forum chosen with index 2 above; its page must list the new post as its
        // first row, carrying the one picked image.
        ForumDetailsActivity forum = ForumPageTest.open(2);
        ForumPageTest.waitForPosts(forum, 1);
        android.view.View row = Forum.row(forum.getRecyclerView(), 0);
        assertEquals("北辰队新赛季主场首胜", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(1, ((android.support.v7.widget.RecyclerView) row.findViewById(R.id.rcImage)).getAdapter().getItemCount());
    }
}
