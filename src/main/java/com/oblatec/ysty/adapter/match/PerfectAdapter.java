/*
 * Shows each Perfect item as a title on a tappable layout whose action depends on linkType: "1"
 * opens WebViewOtherActivity with videoLink under the key URL, "2" posts the item on the event
 * bus, and any other value does nothing.
 */
package com.oblatec.ysty.adapter.match;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.news.WebViewOtherActivity;
import com.oblatec.ysty.interfaces.VideoPlayCallBack;
import com.oblatec.ysty.modle.bean.Perfect;

import java.util.List;

public class PerfectAdapter extends SuperAdapter<Perfect> {
    private Context mContext;
    private List<Perfect> items;
    private VideoPlayCallBack callBack;

    public PerfectAdapter(Context context, List<Perfect> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
        this.mContext = context;

    }


    @Override
    public void onBind(SuperViewHolder holder, int viewtype, final int layoutPosition, final Perfect item) {
        // Views are fetched by id on every bind, and the casts must match the widget types in the
        // row layout.
        TextView title = (TextView) holder.getView(R.id.title);
        ImageView perfect_img = (ImageView) holder.getView(R.id.perfect_img);
        RelativeLayout relative_layout = (RelativeLayout) holder.getView(R.id.relative_layout);
        title.setText(item.title);

        // linkType is compared by calling equals on the field itself, so it must be non-null when
        // the layout is tapped.
        relative_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.linkType.equals("1")) {
                    Intent intent = new Intent();
                    intent.putExtra("URL", item.videoLink);
                    intent.setClass(getContext(), WebViewOtherActivity.class);
                    getContext().startActivity(intent);
                }else if(item.linkType.equals("2")){
                    // The event carries code 54 and this row's item, and what happens next is up
                    // to the bus subscribers.
                    EventBusUtil.sendEvent(new Event<Perfect>(54,item));
                }
            }
        });

    }

}
