/*
 * Shows live-room commentary rows, each with its content, a time string and a state label that is
 * shown only when the item has one.
 */
package com.oblatec.ysty.adapter.match;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.LiveRoom;

import java.util.List;

/**
 *直播间adapter
 */

public class LiveRoomAdapter extends SuperAdapter<LiveRoom> {

    public LiveRoomAdapter(Context context, List<LiveRoom> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, LiveRoom item) {
        // Views are fetched with getView here, unlike the other adapters in this package, which
        // use findViewById.
        TextView tv_content=holder.getView(R.id.tv_content);//text
        TextView tv_statename=holder.getView(R.id.tv_statename);
        TextView tv_time=holder.getView(R.id.tv_time);
        //设置数值
        tv_content.setText(item.content);
        tv_time.setText(item.time);
        // Only null hides the label; an empty string still leaves the view visible with no text.
        // VISIBLE is set again in the first branch because a reused holder may have been hidden
        // earlier.
        if (item.stateName!=null) {
            tv_statename.setVisibility(View.VISIBLE);
            tv_statename.setText(item.stateName);
        }else{
            tv_statename.setVisibility(View.GONE);
        }

    }
}
