/*
 * Robolectric tests that put older home fragments straight onto the main activity and check what
 * they draw from the stub backend. Before each test the backend starts and the main screen
 * launches. host() then adds a fragment with its arguments and returns its view. rows() waits
 * until a RecyclerView has data, because pages load asynchronously, and ids() reads the news ids
 * from the adapter's backing list. Each tap is checked through the Intent the activity started, by
 * its target class and its "nId" extra.
 */
package com.oblatec.ysty.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.news.NewsVideoDetailActivity;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.fragment.common.NewsHadHeaderFragment;
import com.oblatec.ysty.fragment.index.IndexForumFragment;
import com.oblatec.ysty.fragment.index.IndexMatchFragment;
import com.oblatec.ysty.fragment.index.IndexMatchsFragment;
import com.oblatec.ysty.fragment.news.TabNewsFragment;
import com.oblatec.ysty.modle.bean.News;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The older home pages and the old news tab: nothing routes to them; hosted, they show their data. */
@RunWith(RobolectricTestRunner.class)
public class OldHomePagesTest {

    /**
     * The launched main screen: fragments are hosted over it, and the Intents they start are read
     * from it.
     */
    private TabMainActivity main;

    @Before
    public void launch() {
        // The backend starts first because the main screen launches right after it and the pages
        // load from that backend.
        Backend.start();
        main = Home.launch();
    }

    /** the page shown over the main screen with the arguments its builders gave it */
    private View host(Fragment page, Bundle args) {
        // Arguments go on before the transaction adds the fragment, so they are already present
        // when it is created.
        page.setArguments(args);
        // commitNow runs the add synchronously, so getView() below already has a view;
        // android.R.id.content lays the page over the activity's own layout.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Idling the main looper runs whatever the page posted while it was being created, before
        // the caller inspects it.
        ShadowLooper.idleMainLooper();
        return page.getView();
    }

    private static RecyclerView rows(View page, int id) {
        final RecyclerView list = page.findViewById(id);
        // The wait ends only once an adapter is set and holds at least one item; a page that stays
        // empty keeps it waiting.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * The cast assumes the list's adapter is a SuperAdapter of News; any other adapter fails with
     * a ClassCastException here.
     */
    @SuppressWarnings("unchecked")
    private static List<Integer> ids(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        for (News news : ((SuperAdapter<News>) list.getAdapter()).getList()) {
            ids.add(news.nId);
        }
        return ids;
    }

    @Test
    public void theMatchNewsPageGroupsHotNewsRemindersAndResults() {
        Bundle args = new Bundle();
        args.putInt("TAB_INDEX_TYPE", 1);
        RecyclerView list = rows(host(new IndexMatchFragment(), args), R.id.rv_matchnews);
        // page 1 of news/index: the 5 newest news, the 9 matches without a result, 6 results
        assertEquals(20, list.getAdapter().getItemCount());
        // Four slots, so view types 0 to 3 can index the array; type 0 is never asserted, and 5 +
        // 9 + 6 = 20 shows that no row falls into it.
        int[] counts = new int[4];
        for (int i = 0; i < 20; i++) {
            counts[list.getAdapter().getItemViewType(i)]++;
        }
        assertEquals(Arrays.asList(5, 9, 6), Arrays.asList(counts[1], counts[2], counts[3]));
        // Row 0 is the first of the five hot-news rows, so it opens the web news detail for news
        // 1.
        Home.tapRow(list, 0);
        Intent hot = Home.started(main);
        assertEquals(WebViewNewsDetailActivity.class.getName(), Home.screen(hot));
        assertEquals(1, hot.getIntExtra("nId", 0));
    }

    @Test
    public void theMatchesAndTheForumGroupsShow() {
        RecyclerView matches = rows(host(new IndexMatchsFragment(), new Bundle()), R.id.rv_datas);
        assertEquals(10, matches.getAdapter().getItemCount());
        final ExpandableListView forums = host(new IndexForumFragment(), new Bundle()).findViewById(R.id.elv_forum_datas);
        // ExpandableListView is not a RecyclerView, so rows() cannot be used; the wait is for
        // exactly two groups instead.
        Backend.waitFor(() -> forums.getExpandableListAdapter() != null && forums.getExpandableListAdapter().getGroupCount() == 2);
    }

    @Test
    public void theOldNewsTabListsBasketballNewsUnderItsBanner() {
        TabNewsFragment tab = new TabNewsFragment();
        host(tab, new Bundle());
        // The tab shows its pages as child fragments; child 0 is the page whose list is checked.
        View basketball = tab.getChildFragmentManager().getFragments().get(0).getView();
        final RecyclerView list = rows(basketball, R.id.rv_datas);
        // ids() reads the adapter's data list, which leaves out the header row: 8 news here
        // against 9 adapter items once the header is added below.
        Backend.waitFor(() -> ids(list).size() == 8);
        assertEquals(Arrays.asList(11, 12, 13, 14, 15, 16, 17, 18), ids(list));
        // the header row: the basketball banners of loopNews
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 9);
        // Scrolling to 0 and idling lays out a holder for position 0; without it,
        // findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bb_news_banner).getVisibility());
    }

    @Test
    public void theVideoNewsListOpensTheVideoArticle() {
        Bundle args = new Bundle();
        args.putInt("ballId", 1);
        args.putInt("tabSelected", 1);
        args.putString("keyword", "Basketball");
        RecyclerView list = rows(host(new NewsHadHeaderFragment(), args), R.id.rv_datas);
        // Only news 12 and 16 come back for these arguments, in that order.
        assertEquals(Arrays.asList(12, 16), ids(list));
        // Row 0 is news 12, and tapping it opens the video detail screen rather than a web one.
        Home.tapRow(list, 0);
        Intent video = Home.started(main);
        assertEquals(NewsVideoDetailActivity.class.getName(), Home.screen(video));
        assertEquals(12, video.getIntExtra("nId", 0));
    }
}
