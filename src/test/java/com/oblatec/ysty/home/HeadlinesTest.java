/*
 * Tests the headlines column, home column 0, whose list mixes row types and loads twenty rows a
 * page. Setup waits for the first page. The tests check each row's view type, then pull up for
 * more and pull down to refresh through Screens. They tap rows, banner pages and flipper items and
 * read each started Intent through Home.started. They also compare title colours before and after
 * an article is read, and stop the backend to reach the error page and its retry.
 */
package com.oblatec.ysty.home;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatec.core.widget.banner.Banner;
import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.MatchScoreActivity;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.matchs.MatchsDetailsActivity;
import com.oblatec.ysty.activity.news.NewsVideoDetailActivity;
import com.oblatec.ysty.activity.news.VideoWebViewActivity;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.activity.news.WebViewOtherActivity;
import com.oblatec.ysty.fragment.index.IndexHeadLinesTestFragment;
import com.oblatec.ysty.modle.bean.Matchs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Headlines feed (index/getFirstTitle): rows by type, refresh, load more and its end, taps, read titles. */
@RunWith(RobolectricTestRunner.class)
public class HeadlinesTest {

    private TabMainActivity main;
    private IndexHeadLinesTestFragment page;
    private RecyclerView list;

    @Before
    public void openHeadlines() {
        Backend.start();
        main = Home.launch();
        page = Home.column(main, 0);
        list = page.getView().findViewById(R.id.rv_datas);
        // Every test starts from the first page, so the positions used later refer to it: 2 an
        // article, 4 a video, 5 a match, 9 an ad.
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void rowsComeByTypeTwentyAPageUntilTheLastShortPage() {
        // data.json's headlines in order: banner, flipper, articles, a video, a match, pictures, ads
        int[] types = {1, 2, 4, 4, 5, 3, 6, 4, 4, 7, 8, 4, 5, 3, 4, 6, 6, 4, 4, 4};
        // The first page holds exactly 20 rows, the page size.
        assertEquals(types.length, list.getAdapter().getItemCount());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], list.getAdapter().getItemViewType(i));
        }
        View refresh = page.getView().findViewById(R.id.xrefreshview);
        // Pulling up asks for page 2, which adds 11 rows: 20 + 11 = 31.
        Screens.pullUp(refresh, list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 31);
        // 11 rows < 20: load more is off, pulling up again asks for nothing
        Screens.pullUp(refresh, list);
        // isLoading staying false shows that the second pull started no request once a short page
        // had arrived.
        assertFalse(page.getRefreshLayout().isLoading());
        assertEquals(31, list.getAdapter().getItemCount());

        // pull to refresh: page 1 again, and the search box (hidden at first) shows
        assertEquals(View.GONE, page.getView().findViewById(R.id.appbar).getVisibility());
        Screens.pullDown(refresh, list);
        // Waits for the count to drop back to 20, so page 1 has replaced the 31 rows rather than
        // joined them. It also waits for refreshing to end, so the appbar check runs after the
        // refresh has finished.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 20 && !page.getRefreshLayout().isRefreshing());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.appbar).getVisibility());
    }

    @Test
    public void aTapOpensTheScreenItsTypeNames() {
        Home.tapRow(list, 2);
        Intent article = Home.started(main);
        assertEquals(WebViewNewsDetailActivity.class.getName(), Home.screen(article));
        // Position 2 is the first article; its intent carries nId 1 and the cNId string.
        assertEquals(1, article.getIntExtra("nId", 0));
        assertEquals("n1/3", article.getStringExtra("cNId"));

        Home.tapRow(list, 4);
        Intent video = Home.started(main);
        assertEquals(NewsVideoDetailActivity.class.getName(), Home.screen(video));
        assertEquals("v4", video.getStringExtra("cNId"));

        // a match first asks schedule/detail, then opens with it
        Home.tapRow(list, 5);
        Intent match = Home.started(main);
        assertEquals(MatchsDetailsActivity.class.getName(), Home.screen(match));
        // The match row opens its details only after the schedule answer, so Home.started waits
        // for it; this row is game 1.
        assertEquals(1, ((Matchs) match.getSerializableExtra("homeaway")).gameId.intValue());

        Home.tapRow(list, 6);
        assertEquals(WebViewNewsDetailActivity.class.getName(), Home.screen(Home.started(main)));

        Home.tapRow(list, 9);
        Intent ad = Home.started(main);
        assertEquals(VideoWebViewActivity.class.getName(), Home.screen(ad));
        // Only the tail of the link is compared, because its prefix holds the backend's host.
        assertTrue(ad.getStringExtra("link").endsWith("/yys-api/static/ad.html"));

        // tv_header_more sits inside the match row at position 5, so the row is scrolled to and
        // laid out before the view is looked up in it.
        list.scrollToPosition(5);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.tv_header_more).performClick();
        assertEquals(MatchScoreActivity.class.getName(), Home.screen(Home.started(main)));
    }

    @Test
    public void bannerAndFlipperOpenTheirNewsOrTheAd() {
        list.scrollToPosition(0);
        // Row 0 is on screen after setup, so its holder is read without scrolling.
        Banner banner = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bb_news_banner);
        // Banner page 2 is a news item, and page 3 is the ad, which opens a different screen with
        // the link under "URL".
        Home.tapBanner(banner, 2);
        Intent news = Home.started(main);
        assertEquals(WebViewNewsDetailActivity.class.getName(), Home.screen(news));
        assertEquals(4, news.getIntExtra("nId", 0));
        Home.tapBanner(banner, 3);
        Intent ad = Home.started(main);
        assertEquals(WebViewOtherActivity.class.getName(), Home.screen(ad));
        assertTrue(ad.getStringExtra("URL").endsWith("/yys-api/static/ad.html"));

        ViewGroup flipper = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.flipper);
        // The flipper holds three children; the second one opens news 17.
        assertEquals(3, flipper.getChildCount());
        flipper.getChildAt(1).performClick();
        Intent exclusive = Home.started(main);
        assertEquals(WebViewNewsDetailActivity.class.getName(), Home.screen(exclusive));
        assertEquals(17, exclusive.getIntExtra("nId", 0));
    }

    @Test
    public void aReadArticleTurnsGrey() {
        // Before anything is opened, the title at row 2 has the unread colour.
        assertEquals(Color.parseColor("#1e1e1e"), title(2).getCurrentTextColor());
        Home.tapRow(list, 2);
        WebViewNewsDetailActivity article = Screens.follow(main);
        // Finishing the article returns to the list. Row 2's title then shows the read colour,
        // while row 3, never opened, keeps the unread one.
        article.finish();
        assertEquals(Color.parseColor("#9c9c9c"), title(2).getCurrentTextColor());
        assertEquals(Color.parseColor("#1e1e1e"), title(3).getCurrentTextColor());
    }

    @Test
    public void anUnreachableServerShowsTheErrorPageAndRetryReloads() {
        // Starting and then stopping leaves no server, so the refresh fails and the error page
        // appears.
        Backend.start().stop();
        View refresh = page.getView().findViewById(R.id.xrefreshview);
        Screens.pullDown(refresh, list);
        Backend.waitFor(() -> page.getView().findViewById(R.id.core_base_error).isShown());
        // The backend is restarted before retry, so the retried request reaches it.
        Backend.start();
        page.getView().findViewById(R.id.core_base_retry).performClick();
        Backend.waitFor(() -> page.getView().findViewById(R.id.core_base_content).isShown());
        assertEquals(20, list.getAdapter().getItemCount());
        // Neither the error nor the retry started any screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private TextView title(int position) {
        // Scrolls and idles so the holder exists before its title view is read.
        list.scrollToPosition(position);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_headline_title);
    }
}
