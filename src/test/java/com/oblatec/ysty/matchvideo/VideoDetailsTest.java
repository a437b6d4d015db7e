/*
 * Robolectric tests of a video's details screen. openVideo2 opens the video tab's first column,
 * taps the first row after the header and waits until the header title has loaded. header reads
 * views from the details screen's header layout, and typeInPopup fills and sends the comment
 * popup. The tests cover playback and the mobile-data prompt, switching to a recommended video,
 * liking, favourites, sharing, commenting and replying. They also check that likes and comments
 * ask a logged-out user to log in. The like and favourite checks rely on the state user 1 already
 * has on the backend.
 */
package com.oblatec.ysty.matchvideo;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.activity.video.VideoDetailsActivity;
import com.oblatec.ysty.fragment.video.TabVideoFragment;
import com.oblatec.ysty.fragment.video.VideoFragment;
import com.oblatec.ysty.player.YYSMediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsTest {

    @Before
    public void startBackend() {
        Backend.start();
    }

    /** 视频 tab「推荐」栏目的第二条（头部之后第一行）：视频 2 */
    private static VideoDetailsActivity openVideo2() {
        TabMainActivity activity = Screens.launchMain();
        // Index 1 of the main screen's tabs is the video tab; its column pages appear only after
        // the columns load.
        TabVideoFragment tab = MV.mainTab(activity, 1, TabVideoFragment.class);
        Backend.waitFor(() -> MV.page(tab.getChildFragmentManager(), VideoFragment.class) != null);
        VideoFragment list = MV.page(tab.getChildFragmentManager(), VideoFragment.class);
        // Row 0 is the column's large header item, so row 1 is the first ordinary video, video 2.
        MV.tapRow(MV.rows(list.getView(), R.id.rv_datas, 7), 1);
        VideoDetailsActivity details = Screens.follow(activity);
        TextView title = details.getHeaderLayout().findViewById(R.id.tv_video_title);
        // The title is empty until the video's details arrive from the backend.
        Backend.waitFor(() -> title.getText().length() > 0);
        return details;
    }

    private static TextView header(VideoDetailsActivity details, int id) {
        // Title, plays, likes and recommendations live in the header layout, not in the activity's
        // own view tree.
        return details.getHeaderLayout().findViewById(id);
    }

    private static PopupWindow typeInPopup(String text) {
        // The popup that opened last must already be showing; the text is typed into its edit
        // field and sent with its button.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ((EditText) pop.getContentView().findViewById(R.id.edt_popu_content)).setText(text);
        pop.getContentView().findViewById(R.id.btn_comment).performClick();
        return pop;
    }

    @Test
    public void playsTheVideoWithItsDetailsAndOpensARecommendation() {
        VideoDetailsActivity details = openVideo2();
        assertEquals("总决赛第一场：雷霆队末节逆转", header(details, R.id.tv_video_title).getText().toString());
        // The play count is shown with the suffix 播放 appended to the number.
        assertEquals("391播放", header(details, R.id.tv_videoplays).getText().toString());
        YYSMediaPlayer player = details.findViewById(R.id.yysplayer);
        // The player's data source is the video file served under the backend's uploadFiles path.
        assertTrue(player.getMediaPlayer().getDataSource().endsWith("/yys-api/uploadFiles/video102.mp4"));
        // Lets the player's posted setup run, which shows the mobile-data prompt.
        ShadowLooper.idleMainLooper();
        // 移动网络下先提示流量，点「继续播放」才播
        assertEquals(android.view.View.VISIBLE, player.findViewById(R.id.appwid_no_wifi).getVisibility());
        // Continuing past the prompt is what starts playback.
        player.findViewById(R.id.appwid_no_wifi_play).performClick();
        assertTrue(player.getMediaPlayer().isPlaying());

        // 同栏目的其它 6 条做推荐；点第一条（视频 1）换到它的详情
        RecyclerView recommend = details.getHeaderLayout().findViewById(R.id.rv_video_recommend);
        // The column has 7 videos; the 6 recommendations are all of them except the one being
        // shown.
        assertEquals(6, recommend.getAdapter().getItemCount());
        MV.tapRow(recommend, 0);
        // Opening a recommendation finishes the current details screen instead of stacking a
        // second one on top.
        assertTrue(details.isFinishing());
        VideoDetailsActivity next = Screens.follow(details);
        // The recommended video's id is passed as "video_id", and its title loads afterwards.
        assertEquals(1, next.getIntent().getIntExtra("video_id", -1));
        Backend.waitFor(() -> header(next, R.id.tv_video_title).getText().toString().startsWith("超级联赛第15轮"));
    }

    @Test
    public void likeFavouriteAndShareBoard() {
        Screens.login();
        VideoDetailsActivity details = openVideo2();
        header(details, R.id.tv_videolikes).performClick();
        Backend.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The like count text keeps a leading space, so the comparison is against " 6" and not
        // "6".
        assertEquals(" 6", header(details, R.id.tv_videolikes).getText().toString());

        // 视频 2 已在用户 1 的收藏里：再点是取消
        details.findViewById(R.id.iv_bottom_more).performClick();
        // Each tap on the favourite icon toggles on the server, so the two toasts alternate:
        // cancel first, then add.
        Backend.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        details.findViewById(R.id.iv_bottom_more).performClick();
        Backend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        details.findViewById(R.id.iv_bottom_share).performClick();
        // Picks the first share target; under Robolectric the share ends in the 分享失败 toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentAndReplyWhenLoggedIn() {
        Screens.login();
        VideoDetailsActivity details = openVideo2();
        details.findViewById(R.id.tv_tocomment).performClick();
        // A new comment is confirmed with 发布成功, while a reply below is confirmed with 发表成功.
        typeInPopup("好球！");
        Backend.waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        // 评论页里点某条评论的「回复」：页面经 js 接口 getFocus 交给原生回复框
        details.new Js2JavaInterface(details).getFocus(2, 1, "球迷小王");
        // The JavaScript bridge call posts its popup work, so the looper is idled before the popup
        // is read.
        ShadowLooper.idleMainLooper();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The reply popup's hint names the person being replied to.
        assertEquals("@回复球迷小王:", ((EditText) pop.getContentView().findViewById(R.id.edt_popu_content)).getHint().toString());
        typeInPopup("同意");
        Backend.waitFor(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
        // A sent reply closes the popup.
        assertFalse(pop.isShowing());
    }

    @Test
    public void likeAndCommentAskForLoginWhenLoggedOut() {
        VideoDetailsActivity details = openVideo2();
        header(details, R.id.tv_videolikes).performClick();
        // The like tap does not like anything when logged out; it starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        details.findViewById(R.id.tv_tocomment).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }
}
