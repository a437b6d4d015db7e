/*
 * Binds each Forum of the left menu's forum list to a row built from the layout resource given to
 * the constructor, and shows only the forum's name.
 */
package com.oblatec.ysty.adapter.slidemenu;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.Forum;

import java.util.List;

// 左侧菜单中的论坛列表
public class LeftMenuDatasAdapter extends SuperAdapter<Forum> {

    public LeftMenuDatasAdapter(Context context, List<Forum> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Forum item) {
        // Concatenating with an empty string makes a null name show as the text null.
        holder.setText(R.id.tv_name,""+item.name);
    }
}
