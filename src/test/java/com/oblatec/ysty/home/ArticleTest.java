/*
 * Robolectric tests of WebViewNewsDetailActivity. Each test reaches it by launching
 * TabMainActivity through Home, waiting for the first headlines column to fill and tapping its row
 * 2. The fields main and article hold the launched screens, new for every test because JUnit
 * creates a fresh instance per test. The tests cover the address loaded into the WebView and
 * fetched again with OkHttp, the comment count, the reading history in LitePal, the favourite
 * star, commenting, and the share dialog. They also cover the JavaScript bridge named "android",
 * whose methods are called by reflection, including one call from a separate thread showing that
 * the star changes only once the main looper runs.
 */
package com.oblatec.ysty.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.news.NewsVideoDetailActivity;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.fragment.index.IndexHeadLinesTestFragment;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.Article;

import com.oblatec.ysty.modle.net.RetrofitModel;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article (WebViewNewsDetailActivity), opened from the headlines' first article (news 1, 3 comments). */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    private TabMainActivity main;
    private WebViewNewsDetailActivity article;

    @Before
    public void openArticle() {
        Backend.start();
        main = Home.launch();
        IndexHeadLinesTestFragment page = Home.column(main, 0);
        final RecyclerView list = page.getView().findViewById(R.id.rv_datas);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        Home.tapRow(list, 2);
        article = Screens.follow(main);
    }

    @Test
    public void loadsTheArticlePageShowsItsCommentCountAndKeepsItInTheHistory() throws Exception {
        WebView page = article.findViewById(R.id.web_date);
        String url = shadowOf(page).getLastLoadedUrl();
        // Logged out, uid and token are empty in the address; nid 1 is the tapped article.
        assertEquals(RetrofitModel.baseUrl + "static/detail.html?nid=1&uid=&token=&commentType=2&platform=1", url);
        // the address answers with the stand-in server's page
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, answer.code());
            assertTrue(answer.body().string().contains("<h3>详情</h3>"));
        }
        assertEquals("3", ((TextView) article.findViewById(R.id.iv_btn_comment)).getText().toString());
        // appNews/getDetail answers, and the reading history (LitePal Article, aType 1) holds the article
        Backend.waitFor(() -> DataSupport.where("nId = ?", "1").find(Article.class).size() == 1);
        Article read = DataSupport.where("nId = ?", "1").find(Article.class).get(0);
        // aType 1 marks a news entry, while the forum post in PostPageTest is stored with aType 4.
        assertEquals(1, read.aType);
        assertEquals("超级联赛第15轮：青岚队主场2比1逆转赤焰队", read.title);
    }

    @Test
    public void theStarOpensLoginWhenLoggedOutAndTogglesTheFavouriteWhenLoggedIn() {
        ImageView star = article.findViewById(R.id.iv_bottom_more);
        star.performClick();
        assertEquals(LoginActivity.class.getName(), Home.screen(Home.started(article)));

        // data.json's user keeps news 1 among the favourites: the first tap drops it
        Screens.login();
        star.performClick();
        Backend.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_news_collect_default, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        Backend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_content_collect_checked, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void commentingNeedsTheCommentsLoginThenPostsAndCounts() {
        View toComment = article.findViewById(R.id.tv_tocomment);
        toComment.performClick();
        assertEquals("您还未登录，请先登录再发表评论", ShadowToast.getTextOfLatestToast());
        // Home.loginOn completes the login screen that the tap opened, after which the same tap
        // opens the comment popup.
        Home.loginOn(Screens.follow(article));

        toComment.performClick();
        PopupWindow popup = shadowOf(article.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_comment).performClick();
        // An empty box is refused with a toast while the popup stays open, so the same popup is
        // filled in and sent again.
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.getContentView().findViewById(R.id.edt_popu_content)).setText("青岚队这场踢得真好");
        popup.getContentView().findViewById(R.id.btn_comment).performClick();
        Backend.waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        final TextView count = article.findViewById(R.id.iv_btn_comment);
        // The count goes from 3 to 4 once the comment is accepted, and the popup is closed by
        // then.
        Backend.waitFor(() -> "4".equals(count.getText().toString()));
        assertTrue(!popup.isShowing());
    }

    @Test
    public void theShareBoardOffersFivePlatforms() {
        article.findViewById(R.id.iv_bottom_share).performClick();
        AlertDialog board = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(5, board.getListView().getCount());
        shadowOf(board).clickOnItem(0);
        // Item 0 picks the first platform, and idling the looper runs the share attempt's posted
        // work before the toast is read.
        ShadowLooper.idleMainLooper();
        // this device has no share app: the share fails
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePageOpensRecommendedNewsAndAsksForALogin() throws Exception {
        WebView page = article.findViewById(R.id.web_date);
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        // With no session, isLogin starts LoginActivity; getRecommend, given the arguments the
        // page would send, opens NewsVideoDetailActivity and finishes this article.
        bridge.getClass().getMethod("isLogin").invoke(bridge);
        assertEquals(LoginActivity.class.getName(), Home.screen(Home.started(article)));
        bridge.getClass().getMethod("getRecommend", int.class, int.class, String.class, String.class)
                .invoke(bridge, 4, 2, "", "集锦：超级联赛第15轮十佳进球");
        assertEquals(NewsVideoDetailActivity.class.getName(), Home.screen(Home.started(article)));
        assertTrue(article.isFinishing());
    }

    @Test
    public void afterTheLoginThePageAskedForItReloadsWithTheNewSession() throws Exception {
        WebView page = article.findViewById(R.id.web_date);
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        bridge.getClass().getMethod("isLogin").invoke(bridge);
        ShadowActivity.IntentForResult ask = shadowOf(article).peekNextStartedActivityForResult();
        // Request code 30 pairs the login's result with this request, and receiveResult hands that
        // result back to the article.
        assertEquals(30, ask.requestCode);
        LoginActivity login = Screens.follow(article);
        Home.loginOn(login);
        shadowOf(article).receiveResult(ask.intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        ShadowLooper.idleMainLooper();
        Account account = AccountModel.getInstance().getAccount();
        // After the result, the page reloads the same address with the account's uId and token
        // filled in where they were empty.
        assertEquals(RetrofitModel.baseUrl + "static/detail.html?nid=1&uid=" + account.uId + "&token=" + account.token
                + "&commentType=2&platform=1", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void thePageMarksTheFavouriteFromItsBridgeThreadOnTheMainThread() throws Exception {
        // the favourite state's own answer comes first
        Backend.settle();
        WebView page = article.findViewById(R.id.web_date);
        ImageView star = article.findViewById(R.id.iv_bottom_more);
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        // showCollect is invoked on a thread of its own, as a WebView invokes JavaScript interface
        // methods off the main thread. Any throwable, including one wrapped by reflection, is
        // stored and checked after join.
        Thread bridgeThread = new Thread(() -> {
            try {
                bridge.getClass().getMethod("showCollect", Boolean.class).invoke(bridge, true);
            } catch (Throwable e) {
                thrown.set(e);
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        assertNull(thrown.get());
        // Robolectric lets a view change on another thread: the change must wait for the main looper
        assertNotEquals(R.drawable.ic_content_collect_checked, shadowOf(star.getDrawable()).getCreatedFromResId());
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.ic_content_collect_checked, shadowOf(star.getDrawable()).getCreatedFromResId());
    }
}
