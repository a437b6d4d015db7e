/*
 * Robolectric tests for the search screen opened from the headlines column. Before each test the
 * headlines list is filled and pulled down once, and the test waits for that refresh to end.
 * openSearch() then taps the search box, follows into SearchActivity and waits for the hot tags.
 * The tests cover searching from a tag and from typed words, with paged results. They also cover a
 * history kept from one opening to the next, suggestions narrowed by what is typed, clearing the
 * history, and an empty query. ids() and names() read the result news ids and the history names
 * straight from the adapters.
 */
package com.oblatec.ysty.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.SearchActivity;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.adapter.index.HeadLinesMulTypeAdapter;
import com.oblatec.ysty.fragment.index.IndexHeadLinesTestFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Search (index/hotTag, index/search) from the headlines' search box, with its history in SQLite. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private TabMainActivity main;
    private IndexHeadLinesTestFragment headlines;

    @Before
    public void launch() {
        Backend.start();
        main = Home.launch();
        // Column 0 of the home tabs is the headlines page.
        headlines = Home.column(main, 0);
        final RecyclerView list = headlines.getView().findViewById(R.id.rv_datas);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // the search box shows with the first pull to refresh
        Screens.pullDown(headlines.getView().findViewById(R.id.xrefreshview), list);
        // Waiting for the refresh to end makes sure the search box is in place before it is
        // tapped.
        Backend.waitFor(() -> !headlines.getRefreshLayout().isRefreshing());
    }

    private SearchActivity openSearch() {
        headlines.getView().findViewById(R.id.tv_search).performClick();
        final SearchActivity search = Screens.follow(main);
        final ViewGroup tags = search.findViewById(R.id.tagview);
        // Hot tags arrive asynchronously; at least one tag view means that request has finished.
        Backend.waitFor(() -> tags.getChildCount() > 0);
        return search;
    }

    @Test
    public void hotTagsSearchAndResultsComeTwentyAPage() {
        SearchActivity search = openSearch();
        ViewGroup tags = search.findViewById(R.id.tagview);
        // Six hot tags, the first being "德比".
        assertEquals(6, tags.getChildCount());
        assertEquals("德比", ((TextView) tags.getChildAt(0)).getText().toString());
        // Tapping a tag searches for it and puts its text in the box, which the two asserts below
        // check.
        tags.getChildAt(0).performClick();
        final RecyclerView results = search.findViewById(R.id.rv_datas);
        Backend.waitFor(() -> results.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList(5, 6), ids(results));
        assertEquals("德比", ((EditText) search.findViewById(R.id.edt_search)).getText().toString());

        // 24 news hold 赛 in their titles or tags
        enter(search, "赛");
        // The first page holds 20 of the 24 matches.
        Backend.waitFor(() -> results.getAdapter().getItemCount() == 20);
        Screens.pullUp(search.findViewById(R.id.xrefreshview), results);
        // One pull-up loads the remaining 4: 20 + 4 = 24.
        Backend.waitFor(() -> results.getAdapter().getItemCount() == 24);
        Screens.pullUp(search.findViewById(R.id.xrefreshview), results);
        // Another pull-up with nothing left must not leave the layout in the loading state.
        assertFalse(search.getRefreshLayout().isLoading());

        Home.tapRow(results, 0);
        Intent article = Home.started(search);
        assertEquals(WebViewNewsDetailActivity.class.getName(), Home.screen(article));
        assertEquals(1, article.getIntExtra("nId", 0));
    }

    @Test
    public void theHistoryIsKeptSuggestedAsYouTypeAndCleared() {
        SearchActivity search = openSearch();
        ((ViewGroup) search.findViewById(R.id.tagview)).getChildAt(0).performClick();
        enter(search, "转会");
        search.finish();

        search = openSearch();
        ListView history = search.findViewById(R.id.lv_search_history);
        // Opened again, the history lists the newest term first.
        assertEquals(Arrays.asList("转会", "德比"), names(history));
        EditText box = search.findViewById(R.id.edt_search);
        // the lower row: putting its name in the box narrows the list before the search reads it
        shadowOf(history).performItemClick(1);
        assertEquals("德比", box.getText().toString());
        final RecyclerView found = search.findViewById(R.id.rv_datas);
        Backend.waitFor(() -> ids(found).equals(Arrays.asList(5, 6)));
        // Typing "德" leaves only the history entry that contains it.
        box.setText("德");
        assertEquals(Arrays.asList("德比"), names(history));
        // With the list narrowed, row 0 is "德比".
        shadowOf(history).performItemClick(0);
        final RecyclerView results = search.findViewById(R.id.rv_datas);
        Backend.waitFor(() -> results.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList(5, 6), ids(results));
        // Enter on a term already in the history searches again
        enter(search, "转会");
        Backend.waitFor(() -> ids(results).equals(Arrays.asList(7, 17)));

        search.findViewById(R.id.iv_delete).performClick();
        // After the delete icon the history shows both terms again rather than the one narrowed
        // row.
        assertEquals(2, names(history).size());
        // the last row is the footer "清除搜索记录"
        shadowOf(history).performItemClick(2);
        // The footer counts in the adapter, so 0 means the rows and the footer are both gone.
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void anEmptyQueryFindsNothing() {
        SearchActivity search = openSearch();
        enter(search, "");
        Backend.waitFor(() -> search.findViewById(R.id.core_base_empty).isShown());
        // An empty query shows the empty view and leaves no result rows.
        assertEquals(0, search.getAdapter().getItemCount());
    }

    /** types the words and presses Enter */
    private static void enter(SearchActivity search, String words) {
        EditText box = search.findViewById(R.id.edt_search);
        box.setText(words);
        // Only an ACTION_DOWN Enter is sent; the box reacts to that alone.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
    }

    private static List<Integer> ids(RecyclerView results) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < results.getAdapter().getItemCount(); i++) {
            // Walks the adapter's item count and reads the same index of its list, so the cast
            // assumes HeadLinesMulTypeAdapter and one list entry per row.
            ids.add(((HeadLinesMulTypeAdapter) results.getAdapter()).getList().get(i).news.nId);
        }
        return ids;
    }

    /** the history rows shown (without the footer) */
    private static List<String> names(ListView history) {
        List<String> names = new ArrayList<>();
        // The footer rows are left out; for example, 2 terms plus the clear-history footer give a
        // count of 3, of which 2 are read.
        for (int i = 0; i < history.getAdapter().getCount() - history.getFooterViewsCount(); i++) {
            names.add(((com.oblatec.ysty.modle.bean.Item) history.getAdapter().getItem(i)).name);
        }
        return names;
    }
}
