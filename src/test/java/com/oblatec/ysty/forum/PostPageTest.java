/*
 * Robolectric tests of WebViewForumDetailActivity, opened from row 2 of the forum tab's recommend
 * feed. They check the address loaded into the WebView, the comment count, the reading history in
 * LitePal, the favourite star, commenting through a popup, the JavaScript bridge registered as
 * "android", and the shared link. The CyanSdk comments account is logged out both before and after
 * each test, so a login made in one test does not carry into the next. open treats a non-empty
 * comment count as the sign that the post's data has arrived. Bridge methods are looked up by
 * reflection on the object the WebView shadow recorded.
 */
package com.oblatec.ysty.forum;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.news.WebViewForumDetailActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.fragment.forum.TabForumTestFragment;
import com.oblatec.ysty.modle.bean.Article;
import com.oblatec.ysty.modle.net.RetrofitModel;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** job 7: the post page (WebViewForumDetailActivity) of the feed's first post (post 1, 3 comments) */
@RunWith(RobolectricTestRunner.class)
public class PostPageTest {

    @Before
    public void startBackend() throws Exception {
        Backend.start();
        // and the comments' account signed out, as the app's logout leaves it
        CyanSdk.getInstance(RuntimeEnvironment.getApplication()).logOut();
    }

    /** LoginActivity signs the comments' account in too: sign it out for the tests after */
    @After
    public void signOutComments() throws Exception {
        CyanSdk.getInstance(RuntimeEnvironment.getApplication()).logOut();
    }

    private static WebViewForumDetailActivity open() {
        TabForumTestFragment feed = Forum.page(Forum.tab(), 0);
        // The feed must hold more than two items so that row 2 exists to be tapped.
        Backend.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 2);
        Forum.tap(Forum.row(feed.getRecyclerView(), 2));
        WebViewForumDetailActivity post = Screens.follow(feed.getActivity());
        Backend.waitFor(() -> !count(post).isEmpty());
        return post;
    }

    private static String count(WebViewForumDetailActivity post) {
        return ((TextView) post.findViewById(R.id.iv_btn_comment)).getText().toString();
    }

    @Test
    public void loadsThePostPageShowsTheCommentCountAndKeepsTheReadingHistory() {
        WebViewForumDetailActivity post = open();
        WebView page = post.findViewById(R.id.web_date);
        // No login has happened, so uid and token are empty in the address; pid 1 is the tapped
        // post.
        assertEquals(RetrofitModel.baseUrl + "static/post.html?pid=1&uid=&token=&platform=1", shadowOf(page).getLastLoadedUrl());
        assertEquals("3", count(post));
        // Opening the post writes a history row keyed by nId 1 with aType 4 and the forum's name,
        // while a news article in ArticleTest is stored with aType 1.
        Article read = DataSupport.where("nId = ?", "1").find(Article.class).get(0);
        assertEquals(4, read.aType);
        assertEquals("青岚队", read.foumName);
    }

    @Test
    public void theStarOpensLoginWhenLoggedOutAndTogglesTheFavouriteWhenLoggedIn() {
        WebViewForumDetailActivity post = open();
        ImageView star = post.findViewById(R.id.iv_bottom_more);
        Forum.tap(star);
        assertEquals(LoginActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());

        // data.json's user keeps post 1 among the favourites: the first tap drops it
        Screens.login();
        Forum.tap(star);
        Backend.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // getCreatedFromResId gives the drawable resource the star was last set from, so this
        // assertion checks the icon as well as the toast.
        assertEquals(R.drawable.ic_news_collect_default, shadowOf(star.getDrawable()).getCreatedFromResId());
        Forum.tap(star);
        Backend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_content_collect_checked, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    private static PopupWindow send(WebViewForumDetailActivity post, String text) {
        // send requires the popup to be already open; waiting for the answer is left to the
        // caller.
        PopupWindow popup = shadowOf(post.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.edt_popu_content)).setText(text);
        popup.getContentView().findViewById(R.id.btn_comment).performClick();
        return popup;
    }

    @Test
    public void commentingNeedsTheCommentsLoginThenPostsAndCounts() {
        WebViewForumDetailActivity post = open();
        Forum.tap(post.findViewById(R.id.tv_tocomment));
        // When logged out, the comment tap only shows this toast and starts LoginActivity, and the
        // test then logs in through that screen's own fields.
        assertEquals("您还未登录，请先登录再发表评论", ShadowToast.getTextOfLatestToast());
        LoginActivity login = Screens.follow(post);
        Forum.type(login, R.id.et_login_username, "13800000001");
        Forum.type(login, R.id.et_login_password, "123456");
        Forum.tap(login.findViewById(R.id.sbtn_login_tologin));
        Backend.waitFor(login::isFinishing);

        Forum.tap(post.findViewById(R.id.tv_tocomment));
        PopupWindow popup = send(post, "逆转的比赛最好看");
        // The count goes from 3 to 4 once the comment is accepted, and the popup must be closed by
        // then.
        Backend.waitFor(() -> "4".equals(count(post)));
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!popup.isShowing());
    }

    @Test
    public void thePageAsksForAReplyToAComment() throws Exception {
        Screens.login();
        WebViewForumDetailActivity post = open();
        Object bridge = shadowOf((WebView) post.findViewById(R.id.web_date)).getJavascriptInterface("android");
        // comment 2 of user 2, as the page's reply link sends it
        bridge.getClass().getMethod("getFocus", int.class, int.class, String.class).invoke(bridge, 2, 2, "篮下老李");
        // The bridge call runs on the test thread, and idling the main looper runs what it posted,
        // which here is the reply popup that send then finds.
        ShadowLooper.idleMainLooper();
        PopupWindow popup = send(post, "同意，下轮得轮换");
        Backend.waitFor(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!popup.isShowing());
        // a reply is no comment of the post: the count stays
        assertEquals("3", count(post));
    }

    @Test
    public void theSharedLinkIsThePostsAddressWithoutTheSession() {
        Screens.login();
        WebViewForumDetailActivity post = open();
        Forum.tap(post.findViewById(R.id.iv_bottom_share));
        // Item 0 of the share dialog is chosen; the link read back through ShareAction.lastShared
        // is the post's address with no uid, token or platform.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals(RetrofitModel.baseUrl + "static/post.html?pid=1", ShareAction.lastShared(post).toUrl());
    }

    @Test
    public void theRepliesLinkOpensTheRepliesOfThatCommentToThatUser() throws Exception {
        WebViewForumDetailActivity post = open();
        Object bridge = shadowOf((WebView) post.findViewById(R.id.web_date)).getJavascriptInterface("android");
        // the replies of comment 2, at the reply of user 3, as the page's link sends them
        bridge.getClass().getMethod("linkUrl", int.class, int.class, String.class).invoke(bridge, 3, 2, "晴天球迷");
        Intent replies = shadowOf(post).getNextStartedActivity();
        assertEquals(WebViewForumDetailActivity.class.getName(), replies.getComponent().getClassName());
        // The arguments are passed as (3, 2, name), and the intent carries 2 as commentId and 3 as
        // byReplyUser.
        assertEquals(2, replies.getIntExtra("commentId", 0));
        assertEquals(3, replies.getIntExtra("byReplyUser", 0));
    }

    @Test
    public void theImageScriptCallsTheBridgeUnderItsRegisteredName() {
        WebViewForumDetailActivity post = open();
        WebView page = post.findViewById(R.id.web_date);
        // onPageFinished is called by hand because the shadow WebView loads no page; the script
        // the client loads afterwards is read back as the last loaded URL.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // The group captures the object name in front of .openImage(, so window.x.openImage( gives
        // x, and an interface must be registered under that name.
        Matcher call = Pattern.compile("window\\.(\\w+)\\.openImage\\(").matcher(shadowOf(page).getLastLoadedUrl());
        assertTrue(call.find());
        assertNotNull("no bridge named " + call.group(1), shadowOf(page).getJavascriptInterface(call.group(1)));
    }
}
