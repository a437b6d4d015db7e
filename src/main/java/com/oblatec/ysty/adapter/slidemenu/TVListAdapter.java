/*
 * Binds TVChannel items to rows that show a logo image and the channel name. Rows use either one
 * fixed layout or layouts chosen per item through IMulItemViewType.
 */
package com.oblatec.ysty.adapter.slidemenu;

import android.content.Context;
import android.widget.ImageView;

import com.oblatec.core.superadapter.IMulItemViewType;
import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.TVChannel;

import java.util.List;

public class TVListAdapter extends SuperAdapter<TVChannel> {

    public TVListAdapter(Context context, List<TVChannel> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    /**
     * With this constructor iMulItemViewType picks the row layout per item. onBind binds the same
     * iv_logo and tv_name views whatever the viewType.
     */
    public TVListAdapter(Context context, List<TVChannel> items, IMulItemViewType<TVChannel> iMulItemViewType) {
        super(context, items, iMulItemViewType);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, TVChannel item) {
        ImageView imgLogo = (ImageView) holder.getView(R.id.iv_logo);
        // 所有频道统一显示默认台标
        ShowImageUtils.showImageView(getContext(),R.drawable.ic_match_item,R.drawable.ic_error_index_header,R.drawable.ic_tv_listlogo, imgLogo);
        // A null channel name is shown as empty text.
        holder.setText(R.id.tv_name, item.channelName == null ? "" : item.channelName);
    }
}
