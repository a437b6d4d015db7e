/*
 * Drives SuperAdapter through its list-style calls (getCount, getView, getViewTypeCount) and
 * through getItemCount, using an IMulItemViewType that picks one of two layouts from an item's
 * first character. Rows come from getView with a throwaway FrameLayout parent and no recycled
 * view, and the tests assert on which views they contain.
 */
package com.oblatec.core;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oblatec.core.superadapter.IMulItemViewType;
import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.ysty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SuperAdapterTest {

    private static class NameAdapter extends SuperAdapter<String> {
        NameAdapter(IMulItemViewType<String> types) {
            // Starts empty, so every item comes from the add and replace calls under test.
            super(RuntimeEnvironment.getApplication(), new ArrayList<String>(), types);
        }

        @Override
        public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, String item) {
            // Only type 0 rows have tv_name; the foot layout is left unbound.
            if (viewType == 0) {
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(item);
            }
        }
    }

    /** 以 "-" 开头的一项用脚布局，其余用名字布局 */
    private final IMulItemViewType<String> types = new IMulItemViewType<String>() {
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position, String item) {
            // Example: "-foot" gives type 1 and "name" gives type 0.
            return item.startsWith("-") ? 1 : 0;
        }

        @Override
        public int getLayoutId(int viewType) {
            return viewType == 0 ? R.layout.item_search_history : R.layout.item_search_history_foot;
        }
    };

    private View row(NameAdapter adapter, int position) {
        // A null convertView means there is no recycled row to reuse.
        return adapter.getView(position, null, new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void addReplaceAndClearChangeTheRows() {
        NameAdapter adapter = new NameAdapter(types);
        adapter.addAll(Arrays.asList("a", "b"));
        // A second addAll appends instead of replacing, so "c" lands at position 2.
        adapter.addAll(Arrays.asList("c"));
        assertEquals(3, adapter.getCount());
        assertEquals("c", ((TextView) row(adapter, 2).findViewById(R.id.tv_name)).getText().toString());

        adapter.replaceAll(Arrays.asList("x"));
        // getItemCount is checked here and getCount elsewhere, so both counts have to follow the
        // same data.
        assertEquals(1, adapter.getItemCount());
        assertEquals("x", adapter.getItem(0));

        adapter.clear();
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void eachTypeGetsItsOwnLayout() {
        NameAdapter adapter = new NameAdapter(types);
        adapter.addAll(Arrays.asList("name", "-foot"));
        assertEquals(2, adapter.getViewTypeCount());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertNotNull(row(adapter, 0).findViewById(R.id.tv_name));
        // The foot row comes from the other layout, which has no tv_name, so the lookup returns
        // null.
        assertNull(row(adapter, 1).findViewById(R.id.tv_name));
    }
}
