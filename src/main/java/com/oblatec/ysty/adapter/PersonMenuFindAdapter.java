/*
 * Shows PersonMenu items in a RecyclerAdapter list, each row built from item_person_menu_find with
 * a circular icon and a title. The adapter creates a BBSViewHolder for every row. That holder
 * looks up its two views once in onInitializeView and fills them on each setData call.
 */
package com.oblatec.ysty.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.core.widget.refreshrecyclerview.BaseViewHolder;
import com.oblatec.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.PersonMenu;

public class PersonMenuFindAdapter extends RecyclerAdapter<PersonMenu> {
    private Context mContext;

    public PersonMenuFindAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<PersonMenu> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder.
        return new BBSViewHolder(parent);
    }

    class BBSViewHolder extends BaseViewHolder<PersonMenu> {

        private ImageView mAvatar;
        private TextView mTitle;

        public BBSViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_person_menu_find);
        }

        @Override
        public void onInitializeView() {
            // Runs once per holder, so each later setData reuses these references.
            mAvatar = (ImageView) findViewById(R.id.iv_person_menu_icon);
            mTitle = (TextView) findViewById(R.id.tv_person_menu_title);

        }

        @Override
        public void setData(PersonMenu data) {
            super.setData(data);
            // The same drawable fills both fallback slots, and icon_id is passed unconverted.
            ShowImageUtils.showImageViewToCircle(mContext,
                    R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head,
                    data.icon_id, mAvatar);
            mTitle.setText(data.title);
        }

        /**
         * Tapping a row has no effect in this adapter.
         */
        @Override
        public void onItemViewClick(PersonMenu data) {
        }
    }
}
