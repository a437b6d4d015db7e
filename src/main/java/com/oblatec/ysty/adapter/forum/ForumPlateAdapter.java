/*
 * Binds the left-hand forum section bar: each row shows the section name and takes its look from
 * the item's isSelect flag, white background with visible indicator line and primary text colour
 * when selected, grey background, hidden line and muted text otherwise. Selection lives in the
 * items, so moving it means changing the flags and rebinding.
 */
package com.oblatec.ysty.adapter.forum;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.StringUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.forum.ForumPlate;

import java.util.List;

/**
 * 论坛界面选择左侧bar
 */

public class ForumPlateAdapter extends SuperAdapter<ForumPlate.ResultBean> {


    public ForumPlateAdapter(Context context, List<ForumPlate.ResultBean> list, @LayoutRes int layoutResId) {
        super(context, list, layoutResId);
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ForumPlate.ResultBean item) {
        TextView tvForumPlate = (TextView) holder.findViewById(R.id.tvForumPlate);
        View viewLine = holder.findViewById(R.id.viewLine);
        View llBackground = holder.findViewById(R.id.llBackground);
        // A blank name writes an empty string so a recycled row does not keep the previous
        // section's name.
        if (StringUtils.isNotBlank(item.getCollocationName()))
            tvForumPlate.setText(item.getCollocationName());
        else {
            tvForumPlate.setText("");
        }
        // Both branches set the background, line visibility and text colour, so a recycled row
        // never keeps styling from another item.
        if (item.isSelect()) {
            llBackground.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            viewLine.setVisibility(View.VISIBLE);
            tvForumPlate.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else {
            llBackground.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.text_color_f6f6));
            viewLine.setVisibility(View.GONE);
            tvForumPlate.setTextColor(ContextCompat.getColor(getContext(), R.color.person_info));
        }

    }
}
