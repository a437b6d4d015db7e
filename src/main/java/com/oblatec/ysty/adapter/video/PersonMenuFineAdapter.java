/*
 * Backs a grid or list of Function entries, with each row showing iconName as text and the image
 * at iconLink. Rows are inflated from the layout resource given to the constructor. Their views
 * are cached in a ViewHolder stored as the row's tag, so recycled rows skip the findViewById
 * lookups. setGridData swaps the list that getCount and getView read, then tells the view to
 * redraw.
 */
package com.oblatec.ysty.adapter.video;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.Function;

import java.util.ArrayList;
import java.util.List;

public class PersonMenuFineAdapter extends ArrayAdapter<Function> {

    private Context mContext;
    private int layoutResourceId;
    /**
     * Holds the list that getCount and getView read; the constructor and setGridData replace it.
     */
    private List<Function> mGridData = new ArrayList<Function>();


    public PersonMenuFineAdapter(Context mContext, int layoutResourceId, List<Function> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    public void setGridData(List<Function> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        if (row == null) {
            // mContext must be an Activity, since its layout inflater is reached through this
            // cast.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.mAvatar = (ImageView) row.findViewById(R.id.iv_person_menu_icon);
            holder.mTitle = (TextView) row.findViewById(R.id.tv_person_menu_title);
            holder.mItem = (LinearLayout) row.findViewById(R.id.find_layout);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        Function item = mGridData.get(position);
        holder.mTitle.setText(item.iconName);
        // iconLink is passed to the image loader as given, without the StrUtils.getTrueHttp step
        // that the other adapters here use.
        ShowImageUtils.showImageView(mContext, R.drawable.ic_error_guess_header, R.drawable.ic_toolbar_head, item.iconLink , holder.mAvatar);
        return row;
    }

    private class ViewHolder {
        TextView mTitle;
        LinearLayout mItem;
        ImageView mAvatar;
    }

}
