/*
 * Binds BallMenu items into SuperAdapter rows, writing each menu's mName into tv_name with empty
 * text for null. It can use one layout, or different layouts per item through IMulItemViewType. In
 * both cases onBind fills only tv_name.
 */
package com.oblatec.ysty.adapter.datas.basketball;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.oblatec.core.superadapter.IMulItemViewType;
import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.data.BallMenu;

import java.util.List;

public class MenusDatasAdapter extends SuperAdapter<BallMenu> {

    public MenusDatasAdapter(Context context, List<BallMenu> list, @LayoutRes int layoutResId) {
        super(context, list, layoutResId);
    }

    public MenusDatasAdapter(Context context, List<BallMenu> list, IMulItemViewType<BallMenu> mulItemViewType) {
        super(context, list, mulItemViewType);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final BallMenu item) {
        holder.setText(R.id.tv_name, item.mName == null ? "" : item.mName);
    }
}
