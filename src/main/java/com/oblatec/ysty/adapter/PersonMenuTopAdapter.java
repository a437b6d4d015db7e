/*
 * Shows PersonMenu items in a RecyclerAdapter list, each row built from item_person_menu_top. The
 * icon is loaded straight through Glide with CircleTransform, and a title is shown under it. The
 * adapter creates a BBSViewHolder per row, which finds its views once in onInitializeView and
 * rebinds them in setData.
 */
package com.oblatec.ysty.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblatec.core.widget.refreshrecyclerview.BaseViewHolder;
import com.oblatec.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.PersonMenu;
import com.oblatec.ysty.modle.net.CircleTransform;

public class PersonMenuTopAdapter extends RecyclerAdapter<PersonMenu> {
    private Context mContext;

    public PersonMenuTopAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<PersonMenu> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BBSViewHolder(parent);
    }

    class BBSViewHolder extends BaseViewHolder<PersonMenu> {
        private ImageView mAvatar;
        private TextView mTitle;
        /**
         * Set to the item from the most recent setData call.
         */
        private PersonMenu mBBS;

        public BBSViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_person_menu_top);
        }

        @Override
        public void onInitializeView() {
            mAvatar = (ImageView) findViewById(R.id.iv_person_menu_icon);
            mTitle = (TextView) findViewById(R.id.tv_person_menu_title);
        }

        @Override
        public void setData(PersonMenu data) {
            super.setData(data);
            this.mBBS = data;

            // Glide treats an Integer passed to load as a drawable resource id. CircleTransform
            // crops that drawable to a circle before it goes into mAvatar.
            Glide.with(mContext).load(Integer.valueOf(data.icon_id)).transform(new CircleTransform(mContext)).into(mAvatar);
            mTitle.setText(data.title);
        }

        /**
         * Row taps are ignored.
         */
        @Override
        public void onItemViewClick(PersonMenu data) {
        }
    }
}
