/*
 * Binds one team per row of the nested list inside the attention accordion, showing its name and a
 * followed or not-followed icon picked from isAttention.
 */
package com.oblatec.ysty.adapter.slidemenu;

import android.content.Context;
import android.widget.ImageView;

import com.oblatec.core.superadapter.IMulItemViewType;
import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.Teams;

import java.util.List;

/**
 * Item圈子内li
 */

public class AttentionChildExpandAdapter extends SuperAdapter<Teams> {

    public AttentionChildExpandAdapter(Context context, List<Teams> items, int layoutResId) {
        super(context, items, layoutResId);
    }


    /**
     * Takes an IMulItemViewType in place of a single layout id; AttentionExpandableAdapter builds
     * this adapter with the layout-id constructor.
     */
    public AttentionChildExpandAdapter(Context context, List<Teams> items, IMulItemViewType<Teams> mulItemViewType) {
        super(context, items, mulItemViewType);
    }

    @Override
    public void onBind(SuperViewHolder superViewHolder, int i, int i1, Teams item) {
        ImageView img_drop = superViewHolder.getView(R.id.iv_atten_icondrop);
        // The icon is set in both branches, so a recycled row never keeps the icon of the team it
        // showed before.
        if (item.isAttention) {
            img_drop.setImageResource(R.drawable.ic_menu_atten_attened);
        } else {
            img_drop.setImageResource(R.drawable.ic_menu_atten_noatten);
        }
        // A null teamName is shown as an empty label.
        superViewHolder.setText(R.id.tv_team_name, item.teamName == null ? "" : item.teamName);

    }
}
