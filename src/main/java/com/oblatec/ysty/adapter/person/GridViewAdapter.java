/*
 * Fills a grid of toggleable labels from a list of GuessMatchTyeBean items, showing each item's
 * competitionIdName and styling it from its checked flag. setDate swaps the list, and changeState
 * clears or sets every flag at once; both end in a refresh, so getView repaints every cell from
 * the current flags.
 */
package com.oblatec.ysty.adapter.person;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatec.ysty.R;
import com.oblatec.ysty.interfaces.CloseInter;
import com.oblatec.ysty.modle.bean.GuessMatchTyeBean;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private List<GuessMatchTyeBean> channelList;
    private Context mContext;
    /**
     * Reassigned on every getView call, so it only points at the holder of the cell being bound at
     * that moment.
     */
    private ViewHolder holder = null;

    private CloseInter closeInter;

    public class ViewHolder {
        TextView textView;
    }

    public GridViewAdapter(Context mContext, List<GuessMatchTyeBean> channelList, CloseInter closeInter) {
        this.mContext = mContext;
        this.channelList = channelList;
        this.closeInter = closeInter;
    }

    /**
     * 数据源更改
     */
    public void setDate(List<GuessMatchTyeBean> channelList) {
        this.channelList = channelList;
        notifyDataSetHasChanged();
    }

    /**
     * 刷新适配器
     */
    public void notifyDataSetHasChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Requires a non-null list; getItem and getView index this same list.
        return channelList.size();
    }

    @Override
    public Object getItem(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return channelList == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout once and stores its TextView in the tag; a recycled row
        // reads the holder back instead of calling findViewById again.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.guess_item_gridview, null);
            holder.textView = (TextView) convertView.findViewById(R.id.team_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(channelList.get(position).competitionIdName);

        // Both branches set selection and colour because a recycled cell still carries the
        // previous item's state.
        if (channelList.get(position).isChecked()) {
            holder.textView.setSelected(true);//选中
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.textView.setSelected(false);
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.person_info));
        }

        return convertView;
    }

    //修改Grid状态
    public void changeState(int pos) {
        // pos 1 unchecks every item and calls finis once per item, so an empty list never calls
        // it; pos 2 checks every item; any other value only refreshes.
        if (pos == 1) {
            for (int i = 0; i < channelList.size(); i++) {
                channelList.get(i).setChecked(false);
                notifyDataSetHasChanged();
                closeInter.finis();
            }
        } else if (pos == 2) {
            for (int i = 0; i < channelList.size(); i++) {
                channelList.get(i).setChecked(true);
                notifyDataSetHasChanged();
            }
        }
        notifyDataSetChanged();
    }


}
