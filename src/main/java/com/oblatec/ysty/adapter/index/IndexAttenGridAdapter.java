/*
 * Binds Teams items to grid cells that show a logo and a team name. A cell whose tId is -1 gets a
 * bundled drawable in place of a downloaded logo. The name color follows the item's isChected
 * flag.
 */
package com.oblatec.ysty.adapter.index;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.Teams;
import com.oblatec.ysty.utils.StrUtils;

import java.util.List;

/**
 * 首页关注
 */

public class IndexAttenGridAdapter extends SuperAdapter<Teams> {

    public IndexAttenGridAdapter(Context context, List<Teams> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Teams item) {
        ImageView ivLogo= (ImageView) holder.findViewById(R.id.iv_logo);
        TextView tvName= (TextView) holder.findViewById(R.id.tv_name);
        TextView tvAttenpop= (TextView) holder.findViewById(R.id.tv_attenpop);
        LinearLayout llContent= (LinearLayout) holder.findViewById(R.id.ll_content);
        tvName.setText(item.teamName==null?"":item.teamName);
        String trueHttp= StrUtils.getTrueHttp(item.teamPhoto,"http://api.sportsnews.example/yys-api/uploadFiles/uploadImgs");
        // The address above is only used for real teams; a cell with tId -1 passes a local
        // drawable to ShowImageUtils as its image source.
        if(item.tId==-1){
            ShowImageUtils.showImageView(getContext(),R.drawable.ic_toolbar_head,R.drawable.ic_error_index_header,R.drawable.forum_myatt_toadd,ivLogo);
        }else {
            ShowImageUtils.showImageView(getContext(),R.drawable.ic_toolbar_head,R.drawable.ic_error_index_header,trueHttp,ivLogo);
        }
        // The tv_attenpop view is hidden on every bind, whatever the item holds.
        tvAttenpop.setVisibility(View.GONE);
        // Both branches set a color, so a reused cell never keeps the color of the item it showed
        // before.
        if(item.isChected){
            tvName.setTextColor(getContext().getResources().getColor(R.color.att_checked_color));
        }else {
            tvName.setTextColor(getContext().getResources().getColor(R.color.att_default_color));
        }
    }
}
