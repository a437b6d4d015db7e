/*
 * Binds a list of Forum items into SuperAdapter rows, showing each forum's groupName in the
 * tv_name view and empty text when the name is null.
 */
package com.oblatec.ysty.adapter.datas;

import android.content.Context;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.Forum;

import java.util.List;

public class ColumnsAdapter extends SuperAdapter<Forum> {
    public ColumnsAdapter(Context context, List<Forum> list, int layoutResId) {
        super(context, list, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Forum item) {
        holder.setText(R.id.tv_name, item.groupName == null ? "" : item.groupName);
    }
}
