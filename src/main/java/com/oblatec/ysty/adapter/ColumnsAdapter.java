/*
 * Shows news column tags as a grid of text cells. getView reuses each row's ViewHolder, sets the
 * tag name, and paints the cell as checked or default according to the item's isChecked flag. Taps
 * go back through CallBackSelect with the position and tag name. The adapter never changes
 * isChecked itself, so the callback's owner has to update the items and refresh the grid for the
 * highlight to move.
 */
package com.oblatec.ysty.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.oblatec.ysty.R;
import com.oblatec.ysty.listener.CallBackSelect;
import com.oblatec.ysty.modle.bean.BallTeam;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻栏目标签适配器
 */
public class ColumnsAdapter extends ArrayAdapter<BallTeam> {
    private Context mContext;
    private int layoutResourceId;
    private List<BallTeam> mGridData = new ArrayList<>();
    CallBackSelect callBackSelect;
    public ColumnsAdapter(Context mContext, int layoutResourceId, List<BallTeam> mGridData,CallBackSelect callBackSelectArg) {
        super(mContext, layoutResourceId, mGridData);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
        this.callBackSelect=callBackSelectArg;
    }

    /**
     * Swaps the list that getCount and getView read, then redraws the grid.
     */
    public void setGridData(ArrayList<BallTeam> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        final ViewHolder holder;
        if (row == null) {
            // Casts the context to Activity, so the adapter must be built with an Activity context
            // or inflation fails with a ClassCastException.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.mName = (TextView) row.findViewById(R.id.tv_news_column);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        final BallTeam item = mGridData.get(position);
        holder.mName.setText(item.tagname == null ? "" : item.tagname);
        if (item.isChecked) {
            holder.mName.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_rectangle_stroke_checked));
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.mName.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_rectangle_stroke_default));
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.color_black33_text));
        }
        // The listener is set again on every call, so a reused row reports the position and tag
        // name of the item it now shows.
        holder.mName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBackSelect.selectForumPos(position,item.tagname);
            }
        });
        return row;
    }

    private class ViewHolder {
        TextView mName;
    }
}
