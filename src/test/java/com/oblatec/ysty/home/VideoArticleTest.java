/*
 * Robolectric tests of the video article screen. Before each test the headlines list loads, row 4
 * is tapped and the test follows into NewsVideoDetailActivity, waiting for its title. From that
 * ready screen the tests check the loaded content and that a related video opens the web player.
 * They also check that commenting and liking need a login and then take effect, and that the star
 * collects the video and switches its icon. Each check on a server call waits for its toast.
 */
package com.oblatec.ysty.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.news.NewsVideoDetailActivity;
import com.oblatec.ysty.activity.news.VideoWebViewActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.fragment.index.IndexHeadLinesTestFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video article (NewsVideoDetailActivity), opened from the headlines' video row (news 4). */
@RunWith(RobolectricTestRunner.class)
public class VideoArticleTest {

    private TabMainActivity main;
    private NewsVideoDetailActivity video;

    @Before
    public void openVideo() {
        Backend.start();
        main = Home.launch();
        IndexHeadLinesTestFragment page = Home.column(main, 0);
        final RecyclerView list = page.getView().findViewById(R.id.rv_datas);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Position 4 is zero-based, so this is the fifth row of the headlines list.
        Home.tapRow(list, 4);
        video = Screens.follow(main);
        final TextView title = video.findViewById(R.id.tv_news_title);
        // The title fills in asynchronously; once it is set, the tests read the rest of the screen
        // without their own waits.
        Backend.waitFor(() -> title.getText().length() > 0);
    }

    @Test
    public void showsTheVideoNewsItsRelatedVideosAndComments() {
        assertEquals("集锦：超级联赛第15轮十佳进球", ((TextView) video.findViewById(R.id.tv_news_title)).getText().toString());
        // The title bar's "1条评论" matches the single row of the comment list.
        assertEquals("1条评论", video.getTitleBar().getTv_title_bill().getText().toString());
        assertEquals(1, ((ListView) video.findViewById(R.id.clv_news_comment)).getAdapter().getCount());
        // the other video news of data.json: 12, 16, 22
        ListView related = video.findViewById(R.id.clv_video_list);
        assertEquals(3, related.getAdapter().getCount());
        // The first related row is news 12, so the player link ends with that video's file;
        // endsWith leaves the server part free.
        shadowOf(related).performItemClick(0);
        Intent play = Home.started(video);
        assertEquals(VideoWebViewActivity.class.getName(), Home.screen(play));
        assertTrue(play.getStringExtra("link").endsWith("/uploadFiles/video12.mp4"));
    }

    @Test
    public void commentsGoToTheCommentsServiceOnceLoggedIn() {
        video.findViewById(R.id.tv_tocomment).performClick();
        // The comment button shows a popup; its reference is kept and used again after logging in.
        PopupWindow popup = shadowOf(video.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.edt_popu_content)).setText("这几个进球都很精彩");
        popup.getContentView().findViewById(R.id.btn_comment).performClick();
        // The first send while logged out opens a screen, which Home.loginOn acts on.
        Home.loginOn(Screens.follow(video));

        popup.getContentView().findViewById(R.id.btn_comment).performClick();
        // After idling, the latest toast must already read "发表成功", with no wait needed.
        ShadowLooper.idleMainLooper();
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        // the title bar's comments button shows the topic's comments
        ((android.view.View) video.getTitleBar().getTv_title_bill().getParent()).performClick();
        AlertDialog comments = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The new comment comes first in the dialog, as the author's name and the text joined by a
        // full-width colon.
        assertEquals("绿茵小王：这几个进球都很精彩", comments.getListView().getAdapter().getItem(0));
    }

    @Test
    public void likingACommentNeedsALoginThenCountsIt() {
        ListView comments = video.findViewById(R.id.clv_news_comment);
        // getChildAt(0) is the first laid-out row of the comment list, whose like count starts at
        // 2.
        TextView like = comments.getChildAt(0).findViewById(R.id.tv_comment_like);
        assertEquals("2", like.getText().toString());
        like.performClick();
        // Liking while logged out opens LoginActivity and leaves the count as it was.
        assertEquals(LoginActivity.class.getName(), Home.screen(Home.started(video)));

        Screens.login();
        like.performClick();
        Backend.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // After login the like is counted: 2 becomes 3.
        assertEquals("3", like.getText().toString());
    }

    @Test
    public void theStarKeepsTheVideoAmongTheFavourites() {
        // Logging in first lets the star's tap go straight to the favourites request.
        Screens.login();
        final ImageView star = video.findViewById(R.id.iv_bottom_more);
        star.performClick();
        Backend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The shadow records which drawable resource the image was created from, which shows that
        // the icon switched to the checked one.
        Backend.waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_content_collect_checked);
    }
}
