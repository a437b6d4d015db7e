/*
 * Binds a list of PraiseModelsBean entries to rows that show each user's avatar image and name.
 * Every view type gets the same BBSViewHolder, which finds its two views in onInitializeView and
 * fills them in setData.
 */
package com.oblatec.ysty.adapter.person;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.oblatec.core.widget.refreshrecyclerview.BaseViewHolder;
import com.oblatec.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.PraiseModelsBean;
import com.oblatec.ysty.modle.net.CircleTransform;

public class LikePersonAdapter extends RecyclerAdapter<PraiseModelsBean>{

    public LikePersonAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<PraiseModelsBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // The viewType is ignored, so all rows share the adapter_prais_list layout.
        return new BBSViewHolder(parent);
    }

    class BBSViewHolder extends BaseViewHolder<PraiseModelsBean> implements View.OnClickListener {
        private ImageView imageView;
        private TextView prais_name;

        public BBSViewHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_prais_list);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // setData writes into both views, so they must be found here before any data is bound.
            imageView = (ImageView) findViewById(R.id.prais_img);
            prais_name = (TextView) findViewById(R.id.prais_name);
        }

        @Override
        public void setData(PraiseModelsBean data) {
            super.setData(data);
            // Glide shows icon_left_menuheader while the image loads and ic_error_index_header if
            // loading fails; the loaded bitmap is passed through CircleTransform before it reaches
            // imageView.
            Glide.with(LikePersonAdapter.this.getContext())
                    .load(data.userHeadImg).error(R.drawable.ic_error_index_header).placeholder(R.drawable.icon_left_menuheader).transform(
                    new BitmapTransformation[]{new CircleTransform(LikePersonAdapter.this.getContext())}).into(imageView);
            prais_name.setText(data.userName);
        }

        @Override
        public void onItemViewClick(PraiseModelsBean data) {
            super.onItemViewClick(data);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
