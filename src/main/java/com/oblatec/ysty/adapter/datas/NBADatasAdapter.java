/*
 * Supplies Teams rows to a RecyclerAdapter list: onCreateBaseViewHolder makes one NBAViewHolder
 * per row from the item_menu layout, and each holder shows the team name. The holder looks up its
 * tv_name view in onInitializeView and fills it in setData.
 */
package com.oblatec.ysty.adapter.datas;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.widget.refreshrecyclerview.BaseViewHolder;
import com.oblatec.core.widget.refreshrecyclerview.RecyclerAdapter;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.Teams;

public class NBADatasAdapter extends RecyclerAdapter<Teams> {
    public NBADatasAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<Teams> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new NBAViewHolder(parent);
    }

    public class NBAViewHolder extends BaseViewHolder<Teams> implements View.OnClickListener {

        private TextView mName;

        public NBAViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_menu);
        }


        @Override
        public void onClick(View view) {
            ToastUtils.show(NBADatasAdapter.this.getContext(), "点击头像及用户名");
        }

        @Override
        public void onInitializeView() {
            mName = (TextView) findViewById(R.id.tv_name);
        }

        @Override
        public void setData(Teams data) {
            super.setData(data);
            // mName is only assigned in onInitializeView, so this line relies on that having run
            // before setData; a null teamName shows as empty text.
            mName.setText(data.teamName == null ? "" : data.teamName);
        }
    }

}
