/*
 * Tests the typed news columns, home columns 2 to 4, and the tagged-news column, column 6. Each
 * column is picked through Home.column and its list awaited. Its news ids are then read from the
 * adapter's list and compared with the data's news. A row, or in the tagged column a thumbnail, is
 * then tapped, and the nId of the started article is checked.
 */
package com.oblatec.ysty.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.adapter.index.HeadLinesMulTypeAdapter;
import com.oblatec.ysty.fragment.index.IndexMoreViewFragment;
import com.oblatec.ysty.fragment.index.IndexOtherNewsFragment;
import com.oblatec.ysty.modle.bean.OtherNews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Typed news lists (index/getNewsInformation) and tagged news (appLayout/getFirstPageNewsByTags). */
@RunWith(RobolectricTestRunner.class)
public class NewsListsTest {

    private TabMainActivity main;

    @Before
    public void launch() {
        Backend.start();
        main = Home.launch();
    }

    @Test
    public void eachTypedColumnListsItsBallTypesNewsAndATapOpensTheArticle() {
        // 足球 / 篮球 / 综合: the news of data.json by ballType football / basketball / other
        List<List<Integer>> expected = Arrays.asList(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 25),
                Arrays.asList(11, 12, 13, 14, 15, 16, 17, 18), Arrays.asList(19, 20, 21, 22, 23, 24, 26));
        // Kept from the first pass of the loop, so it can be tapped after the other columns have
        // been visited.
        RecyclerView football = null;
        // column - 2 indexes the expected lists: column 2 uses index 0, and column 4 uses index 2.
        for (int column = 2; column <= 4; column++) {
            IndexMoreViewFragment page = Home.column(main, column);
            final RecyclerView list = page.getView().findViewById(R.id.rv_datas);
            Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // Ids come from the adapter's list rather than views, so rows off screen are
                // counted too.
                ids.add(((HeadLinesMulTypeAdapter) list.getAdapter()).getList().get(i).news.nId);
            }
            assertEquals(expected.get(column - 2), ids);
            if (column == 2) {
                football = list;
            }
        }
        // Column 2 is chosen again before tapping, so its list is the one on screen; row 4 of it
        // is news 5.
        Home.column(main, 2);
        Home.tapRow(football, 4);
        Intent article = Home.started(main);
        assertEquals(WebViewNewsDetailActivity.class.getName(), Home.screen(article));
        assertEquals(5, article.getIntExtra("nId", 0));
    }

    @Test
    public void theTaggedColumnListsTheNewsOfItsTagsAndARowOrAThumbnailOpensTheArticle() {
        IndexOtherNewsFragment page = Home.column(main, 6);
        final RecyclerView list = page.getView().findViewById(R.id.rv_datas);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        @SuppressWarnings("unchecked")
        SuperAdapter<OtherNews.ResultBean> adapter = (SuperAdapter<OtherNews.ResultBean>) list.getAdapter();
        List<Integer> ids = new ArrayList<>();
        for (OtherNews.ResultBean item : adapter.getList()) {
            ids.add(item.nId);
        }
        // data.json's news whose tags hold 超级联赛
        assertEquals(Arrays.asList(1, 2, 4, 5, 6, 9, 10, 25), ids);

        // Row 0 of the tagged list is news 1.
        Home.tapRow(list, 0);
        Intent row = Home.started(main);
        assertEquals(WebViewNewsDetailActivity.class.getName(), Home.screen(row));
        assertEquals(1, row.getIntExtra("nId", 0));

        // news 2 has three pictures: a strip of thumbnails instead of the one picture
        View item = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, item.findViewById(R.id.llOnePicture).getVisibility());
        RecyclerView strip = item.findViewById(R.id.rcMoreImage);
        // Idles so the nested strip lays out its thumbnails before they are counted and read.
        ShadowLooper.idleMainLooper();
        assertEquals(3, strip.getAdapter().getItemCount());
        // The middle thumbnail opens its row's article, news 2, rather than the picture itself.
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivImage).performClick();
        Intent thumbnail = Home.started(main);
        assertEquals(WebViewNewsDetailActivity.class.getName(), Home.screen(thumbnail));
        assertEquals(2, thumbnail.getIntExtra("nId", 0));
    }
}
