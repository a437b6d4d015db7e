/*
 * Binds each search-history Item to a row by writing its name into tv_name; the row layout id
 * comes from the constructor.
 */
package com.oblatec.ysty.adapter.search;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.Item;

import java.util.List;

/**
 * 搜索历史ada
 */

public class SearchHistoryAdapter extends SuperAdapter<Item> {


    public SearchHistoryAdapter(Context context, List items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder superViewHolder, int i, int i1, Item item) {
        // Only name is shown; the two int position arguments are not used.
        superViewHolder.setText(R.id.tv_name, item.name);
    }
}
