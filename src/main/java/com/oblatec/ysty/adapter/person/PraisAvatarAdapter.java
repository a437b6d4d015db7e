/*
 * Shows a list of PraiseModelsBean entries as round avatar images. onCreateBaseViewHolder inflates
 * adapter_prais_avatar for every row, whatever the view type. The holder finds its ImageView in
 * onInitializeView. setData then loads the bean's userHeadImg into that view through Glide.
 */
package com.oblatec.ysty.adapter.person;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.oblatec.core.widget.refreshrecyclerview.BaseViewHolder;
import com.oblatec.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.PraiseModelsBean;
import com.oblatec.ysty.modle.net.CircleTransform;

public class PraisAvatarAdapter extends RecyclerAdapter<PraiseModelsBean> {

    public PraisAvatarAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<PraiseModelsBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BBSViewHolder(parent);
    }

    class BBSViewHolder extends BaseViewHolder<PraiseModelsBean> implements View.OnClickListener {
        ImageView imageView;
        public BBSViewHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_prais_avatar);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // setData writes into this field, so the lookup has to run before any bean is bound to
            // the holder.
            imageView=(ImageView) findViewById(R.id.adapter_item_prais);
        }

        @Override
        public void setData(PraiseModelsBean data) {
            super.setData(data);
            // The placeholder drawable shows while the image loads and the error drawable shows if
            // the load fails. A new CircleTransform is built on each bind with the adapter's
            // context, so the avatar is drawn round.
            Glide.with(PraisAvatarAdapter.this.getContext())
                    .load(data.userHeadImg)
                    .error(R.drawable.ic_error_index_header)
                    .placeholder(R.drawable.icon_left_menuheader)
                    .transform(new BitmapTransformation[]{new CircleTransform(PraisAvatarAdapter.this.getContext())})
                    .into(imageView);
        }

        @Override
        public void onItemViewClick(PraiseModelsBean data) {
            super.onItemViewClick(data);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
