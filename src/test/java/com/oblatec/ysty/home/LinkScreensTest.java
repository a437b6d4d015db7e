/*
 * Checks the screens opened by links: the photo browser, the ad and video web pages, the betting
 * rules page and the match page's web tab. Setup opens the headlines column and waits for its
 * first page. Each test then taps a row or a banner page, or calls a WebView's JavaScript
 * interface by reflection the way page script would. It then checks the started screen, its title
 * and the URL its WebView last loaded.
 */
package com.oblatec.ysty.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.oblatec.core.widget.banner.Banner;
import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.news.PhotoBrowserActivity;
import com.oblatec.ysty.activity.news.VideoWebViewActivity;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.activity.news.WebViewOtherActivity;
import com.oblatec.ysty.activity.news.WebViewUrlActivity;
import com.oblatec.ysty.fragment.index.IndexHeadLinesTestFragment;
import com.oblatec.ysty.fragment.common.WebViewCommonFragment;
import com.oblatec.ysty.modle.net.RetrofitModel;
import com.oblatec.ysty.widget.dialog.GuessBetPopWin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The link screens: pictures, ad and video pages, the betting rules page. */
@RunWith(RobolectricTestRunner.class)
public class LinkScreensTest {

    private TabMainActivity main;
    private RecyclerView headlines;

    @Before
    public void openHeadlines() {
        Backend.start();
        main = Home.launch();
        IndexHeadLinesTestFragment page = Home.column(main, 0);
        headlines = page.getView().findViewById(R.id.rv_datas);
        // Rows must be present, since the tests tap positions 2 and 9 and read the banner at
        // position 0.
        Backend.waitFor(() -> headlines.getAdapter().getItemCount() > 0);
    }

    @Test
    public void anArticlesPictureOpensTheBrowserAtItAndSwipesThroughThem() throws Exception {
        Home.tapRow(headlines, 2);
        WebViewNewsDetailActivity article = Screens.follow(main);
        // The article registers an object under the JavaScript name "android"; it is fetched
        // through the WebView shadow, and its openImage method is invoked by reflection.
        Object page = shadowOf((WebView) article.findViewById(R.id.web_date)).getJavascriptInterface("android");
        String[] pictures = {"http://h/p1.png", "http://h/p2.png", "http://h/p3.png"};
        // Opens at index 1 of three pictures, so the browser starts on the second one and shows
        // "2/3".
        page.getClass().getMethod("openImage", String[].class, int.class).invoke(page, pictures, 1);
        PhotoBrowserActivity browser = Screens.follow(article);
        ViewPager pager = browser.findViewById(R.id.appscr_photo_pager);
        TextView index = browser.findViewById(R.id.appscr_photo_index);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", index.getText().toString());
        // After moving to item 2, drawFrames runs the page-change callback that updates the index
        // to "3/3".
        pager.setCurrentItem(2);
        Screens.drawFrames(browser);
        assertEquals("3/3", index.getText().toString());
    }

    @Test
    public void theBannerAdOpensItsPageWithTheTitle() {
        // Row 0 is the banner, and it is on screen after setup without scrolling.
        Banner banner = headlines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bb_news_banner);
        // Banner page 3 is the ad; its screen takes the title and loads the ad page.
        Home.tapBanner(banner, 3);
        WebViewOtherActivity ad = Screens.follow(main);
        assertEquals("星河赛事", ((TextView) ad.findViewById(R.id.core_base_title_text)).getText().toString());
        assertTrue(shadowOf((WebView) ad.findViewById(R.id.appscr_webview)).getLastLoadedUrl().endsWith("/yys-api/static/ad.html"));
    }

    @Test
    public void theAdRowPlaysItsLink() {
        Home.tapRow(headlines, 9);
        VideoWebViewActivity player = Screens.follow(main);
        assertEquals("视频", ((TextView) player.findViewById(R.id.core_base_title_text)).getText().toString());
        // Only the link's tail is checked, because its prefix holds the backend's host.
        assertTrue(shadowOf((WebView) player.findViewById(R.id.appscr_webview)).getLastLoadedUrl().endsWith("/yys-api/static/ad.html"));
    }

    @Test
    public void theBetsRulesOpenInTheTitledPage() {
        // the betting popup (GuessBetPopWin) is its only caller
        GuessBetPopWin bet = new GuessBetPopWin(main, null);
        // The popup is built with main and null and is never shown; only its content view's rule
        // button is used.
        bet.getContentView().findViewById(R.id.bet_rule).performClick();
        WebViewUrlActivity rules = Screens.follow(main);
        assertEquals("投注规则", ((TextView) rules.findViewById(R.id.core_base_title_text)).getText().toString());
        // The expected URL is built from RetrofitModel.baseUrl, so the whole URL is compared.
        assertEquals(RetrofitModel.baseUrl + "static/touzhu.html", shadowOf((WebView) rules.findViewById(R.id.appscr_webview)).getLastLoadedUrl());
    }

    @Test
    public void theMatchPagesWebTabLoadsItsPageAndOpensRecommendedNews() throws Exception {
        // MatchsDetailsActivity's tabs give it the page under "url"
        WebViewCommonFragment tab = new WebViewCommonFragment();
        Bundle args = new Bundle();
        args.putString("url", "http://h/yys-api/static/battle.html?gameId=1");
        tab.setArguments(args);
        // commitNow and the idle let the fragment create its view and load its page before the
        // view is read.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ShadowLooper.idleMainLooper();
        WebView page = tab.getView().findViewById(R.id.web_date);
        assertEquals("http://h/yys-api/static/battle.html?gameId=1", shadowOf(page).getLastLoadedUrl());
        // The tab registers "Js2JavaInterface"; getRecommend is called with 6, 1 and two strings,
        // and the first int, 6, becomes the started article's nId.
        Object bridge = shadowOf(page).getJavascriptInterface("Js2JavaInterface");
        bridge.getClass().getMethod("getRecommend", int.class, int.class, String.class, String.class)
                .invoke(bridge, 6, 1, "", "德比前瞻");
        Intent news = Home.started(main);
        assertEquals(WebViewNewsDetailActivity.class.getName(), Home.screen(news));
        assertEquals(6, news.getIntExtra("nId", 0));
    }
}
