/*
 * Binds PersonMenu entries to rows of an AbsListView, with each row inflated from the layout id
 * given to the constructor and showing an icon and a title. Row count, items and binding all read
 * this class's own mGridData rather than the ArrayAdapter's list, so setGridData can replace the
 * data and redraw. Recycled rows reuse child views through a ViewHolder stored as the row's tag.
 */
package com.oblatec.ysty.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.PersonMenu;

import java.util.ArrayList;
import java.util.List;

public class PersonMenuAdapter extends ArrayAdapter<PersonMenu> {

    private int layoutResourceId;
    /**
     * Backs getCount, getItem and getView, and is replaced wholesale by setGridData.
     */
    private List<PersonMenu> mGridData = new ArrayList<>();
    private Context mContext;


    public PersonMenuAdapter(Context mContext, int layoutResourceId, List<PersonMenu> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
    }

    public void setGridData(ArrayList<PersonMenu> mGridData) {
        this.mGridData = mGridData;
        // Makes attached views query getCount and getView again against the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public PersonMenu getItem(int position) {
        return mGridData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            // The cast requires mContext to be an Activity; any other Context throws
            // ClassCastException when the first row is inflated.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            // attachToRoot is false because the list view adds the returned row itself.
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.mAvatar = (ImageView) row.findViewById(R.id.iv_person_menu_icon);
            holder.mTitle = (TextView) row.findViewById(R.id.tv_person_menu_title);
            // With the holder kept as the tag, recycled rows skip the findViewById lookups on
            // later calls.
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        PersonMenu pm = mGridData.get(position);
        holder.mTitle.setText(pm.title);

        // icon_id is passed boxed as an Integer, together with two fallback drawables.
        ShowImageUtils.showImageView(mContext, R.drawable.ic_error_guess_header, R.drawable.ic_toolbar_head,
                Integer.valueOf(pm.icon_id), holder.mAvatar);

        return row;
    }

    private class ViewHolder {
        TextView mTitle;
        ImageView mAvatar;
    }


}
