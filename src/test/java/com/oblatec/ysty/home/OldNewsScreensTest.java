/*
 * Robolectric tests that start older article and comment activities directly from Intents and
 * drive them against the stub backend. start() puts the extras on an explicit Intent, runs the
 * activity through setup() and idles the looper. Posting a comment or reply takes the same steps
 * each time. First the entry button is tapped and send() fills in and submits the newest popup,
 * which leads to LoginActivity. After Screens.login() the same send succeeds, and a toast confirms
 * it. The web-article tests check the URL the WebView loads and the URL that is shared. They also
 * check how the WebViewClient treats links to its own host and to other hosts.
 */
package com.oblatec.ysty.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblatec.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.oblatec.core.widget.refreshrecyclerview.RefreshRecyclerView;
import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.comment.CommentRepliesActivity;
import com.oblatec.ysty.activity.comment.NewsCommentsActivity;
import com.oblatec.ysty.activity.news.NewsPictureDetailActivity;
import com.oblatec.ysty.activity.news.NewsTextDetailActivity;
import com.oblatec.ysty.activity.news.WebViewDetailDetailActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.modle.bean.Picture;

import com.oblatec.ysty.modle.net.RetrofitModel;
import com.umeng.socialize.ShareAction;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older native article and comment screens, started with the extras they read (nothing starts them now). */
@RunWith(RobolectricTestRunner.class)
public class OldNewsScreensTest {

    @Before
    public void startBackend() {
        // Runs before every test; each activity here loads its content from the backend as it
        // starts.
        Backend.start();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and its
     * first requests are already sent when this returns.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** the rows of a RefreshRecyclerView's list, without its "load more" footer */
    private static int rows(RecyclerView list) {
        // Counts getData() rather than getItemCount(), so a "load more" footer never adds one; the
        // cast assumes the list uses RecyclerAdapter.
        return ((RecyclerAdapter<?>) list.getAdapter()).getData().size();
    }

    /** types into the comment popup the screen showed last and sends */
    private static void send(Activity screen, String words) {
        // Takes the popup the application showed most recently, so send() must come right after
        // the tap that opens the comment popup.
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.edt_popu_content)).setText(words);
        popup.getContentView().findViewById(R.id.btn_comment).performClick();
        // Idling lets the send's click handling and any posted work run before the caller checks
        // for a started screen or a toast.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theTextDetailShowsTheNewsCommentsAndRelatedNewsTakesACommentAndCollects() {
        final NewsTextDetailActivity text = start(NewsTextDetailActivity.class, new Intent().putExtra("nId", 1));
        final TextView title = text.findViewById(R.id.tv_news_title);
        // The title fills in asynchronously; the comment and related-news counts below are read
        // after this single wait.
        Backend.waitFor(() -> title.getText().length() > 0);
        assertEquals("超级联赛第15轮：青岚队主场2比1逆转赤焰队", title.getText().toString());
        // The comment list holds 3 rows and the related-news list 4.
        assertEquals(3, ((ListView) text.findViewById(R.id.clv_news_comment)).getAdapter().getCount());
        assertEquals(4, ((ListView) text.findViewById(R.id.clv_news_relation)).getAdapter().getCount());
        TextView more = text.findViewById(R.id.no_more_view);
        assertEquals("查看更多评论~", more.getText().toString());
        // The "more comments" row opens the full comments list for the same news (nId 1).
        more.performClick();
        Intent comments = Home.started(text);
        assertEquals(NewsCommentsActivity.class.getName(), Home.screen(comments));
        assertEquals(1, comments.getIntExtra("nId", 0));

        text.findViewById(R.id.tv_tocomment).performClick();
        // Sent while logged out, so the next started screen is LoginActivity and nothing is
        // posted.
        send(text, "逆转太精彩了");
        assertEquals(LoginActivity.class.getName(), Home.screen(Home.started(text)));
        Screens.login();
        // The same words are sent again after logging in, and this time they are posted.
        send(text, "逆转太精彩了");
        // (the screen's own toast of the picture address follows it)
        Backend.waitFor(() -> ShadowToast.showedToast("评论成功"));

        // Now logged in, the star collects the news and confirms with a toast.
        text.findViewById(R.id.iv_bottom_more).performClick();
        Backend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void thePictureDetailOpensAtThePictureSwipesAndLeadsToTheComments() {
        ArrayList<Picture> pictures = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            // Three pictures, 1 to 3; imgUrl gets the same value as url so both fields are filled.
            Picture picture = new Picture(i, "http://h/p" + i + ".png", "图" + i);
            picture.imgUrl = picture.url;
            pictures.add(picture);
        }
        NewsPictureDetailActivity detail = start(NewsPictureDetailActivity.class,
                new Intent().putExtra("nId", 2).putExtra("pictures", pictures).putExtra("pictures_position", 1));
        TextView caption = detail.findViewById(R.id.edt_picture_detail);
        assertEquals("2/3  图2", caption.getText().toString());
        ViewPager pager = detail.findViewById(R.id.vp_picture_datas);
        pager.setCurrentItem(2);
        // After setCurrentItem(2) the frames are drawn so the page change reaches the caption,
        // which then reads "3/3".
        Screens.drawFrames(detail);
        assertEquals("3/3  图3", caption.getText().toString());

        // The message-count button opens the comments of the news this screen was started with
        // (nId 2).
        detail.findViewById(R.id.bv_picture_msgcount).performClick();
        Intent comments = Home.started(detail);
        assertEquals(NewsCommentsActivity.class.getName(), Home.screen(comments));
        assertEquals(2, comments.getIntExtra("nId", 0));
    }

    @Test
    public void theCommentsListLeadsToACommentsRepliesWhereAReplyIsPosted() {
        NewsCommentsActivity comments = start(NewsCommentsActivity.class, new Intent().putExtra("nId", 1));
        final RecyclerView list = ((RefreshRecyclerView) comments.findViewById(R.id.rv_comments)).getRecyclerView();
        // rows() leaves out the footer, so this waits for exactly the 3 comments of news 1.
        Backend.waitFor(() -> rows(list) == 3);
        // newest first: the oldest comment (1, with one reply) is last
        Home.tapRow(list, 2);
        Intent intent = Home.started(comments);
        assertEquals(CommentRepliesActivity.class.getName(), Home.screen(intent));
        // Robolectric only records the started Intent, so the replies screen is built by hand from
        // that Intent.
        CommentRepliesActivity replies = Robolectric.buildActivity(CommentRepliesActivity.class, intent).setup().get();
        final RecyclerView replyList = ((RefreshRecyclerView) replies.findViewById(R.id.rv_comments)).getRecyclerView();
        Backend.waitFor(() -> rows(replyList) == 1);

        replies.findViewById(R.id.tv_tocomment).performClick();
        send(replies, "我也这么觉得");
        // A reply sent while logged out also leads to LoginActivity first.
        assertEquals(LoginActivity.class.getName(), Home.screen(Home.started(replies)));
        Screens.login();
        send(replies, "我也这么觉得");
        Backend.waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));

        // A second screen built from the same Intent loads the replies again; 2 rows instead of 1
        // shows the new reply was stored.
        CommentRepliesActivity again = Robolectric.buildActivity(CommentRepliesActivity.class, intent).setup().get();
        final RecyclerView againList = ((RefreshRecyclerView) again.findViewById(R.id.rv_comments)).getRecyclerView();
        Backend.waitFor(() -> rows(againList) == 2);
    }

    @Test
    public void theOlderWebArticleLoadsThePageCountsANewCommentAndKeepsTheFavourite() {
        WebViewDetailDetailActivity article = olderWebArticle();
        WebView page = article.findViewById(R.id.webview);
        // Logged out, so the page URL carries the news id with an empty uid and token.
        assertEquals(RetrofitModel.baseUrl + "static/detail.html?nid=1&uid=&token=", shadowOf(page).getLastLoadedUrl());

        article.findViewById(R.id.tv_tocomment).performClick();
        // The first tap while logged out opens a screen; Home.loginOn acts on it before the
        // comment entry is tapped again.
        Home.loginOn(Screens.follow(article));
        article.findViewById(R.id.tv_tocomment).performClick();
        send(article, "期待下一轮");
        Backend.waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        final TextView count = article.findViewById(R.id.iv_btn_comment);
        // The comment count goes to 4, one more than the 3 comments news 1 shows in the other
        // tests.
        Backend.waitFor(() -> "4".equals(count.getText().toString()));

        // data.json's user keeps news 1: the star drops it
        article.findViewById(R.id.iv_bottom_more).performClick();
        Backend.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** the older web article of news 1, with the extras its own recommendation links build */
    private static WebViewDetailDetailActivity olderWebArticle() {
        // The extras its recommendation links build: the news id, a flag to use the news-detail
        // API, the title and a string id.
        return start(WebViewDetailDetailActivity.class, new Intent().putExtra("nId", 1)
                .putExtra("isNewsDetailApi", true).putExtra("nTitle", "超级联赛第15轮：青岚队主场2比1逆转赤焰队").putExtra("cNId", "n1"));
    }

    @Test
    public void theOlderWebArticleSharesTheArticlesAddressWithoutTheSession() {
        // Logging in first means a session exists, so the assertion shows that the shared URL
        // still leaves uid and token out.
        Screens.login();
        WebViewDetailDetailActivity article = olderWebArticle();
        article.findViewById(R.id.iv_bottom_share).performClick();
        // Picks the first entry of the share dialog; idling lets the share action run before it is
        // read.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals(RetrofitModel.baseUrl + "static/detail.html?nid=1", ShareAction.lastShared(article).toUrl());
    }

    @Test
    public void theOlderWebArticleOpensOtherHostsPagesOutsideAndKeepsItsOwnHostsInPlace() {
        WebViewDetailDetailActivity article = olderWebArticle();
        WebView page = article.findViewById(R.id.webview);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // true means the client handled the link itself, by starting an ACTION_VIEW activity for
        // it, instead of letting the WebView load it.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://elsewhere.example/page"));
        // getNextStartedActivity removes the Intent it returns, so the assertNull below sees only
        // what happens afterwards.
        Intent outside = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("https://elsewhere.example/page"), outside.getData());

        // A page on the app's own base URL returns false, so the WebView loads it and no activity
        // is started.
        assertFalse(client.shouldOverrideUrlLoading(page, RetrofitModel.getBaseUrl() + "static/detail.html?nid=2"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
