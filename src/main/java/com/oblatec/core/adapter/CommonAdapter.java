/*
 * Adapts a List to ListView rows built from one layout. getView inflates a row only when no
 * recycled convertView is passed; otherwise it reuses the ViewHolder kept in the view's tag, then
 * hands holder, item and position to convertItem. Item ids are the positions themselves.
 */
package com.oblatec.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 的单布局适配器，子类在 convertItem 里填一个条目。
 * mDatas 就是构造时传入的 List。
 */
public abstract class CommonAdapter extends BaseAdapter {

    protected Context mContext;
    protected List mDatas;
    private final int layoutId;

    public CommonAdapter(Context context, List datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    public abstract void convertItem(ViewHolder holder, Object item, int position);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView was produced by this adapter, and the ViewHolder constructor
        // stored itself as that view's tag, so the cast finds it.
        ViewHolder holder = convertView == null
                ? new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false))
                : (ViewHolder) convertView.getTag();
        convertItem(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * 刷新：用 datas 换掉现有数据。
     */
    @SuppressWarnings("unchecked")
    public void addAll(List datas) {
        // Copying first keeps the call correct when datas is mDatas itself; without the copy,
        // clear() would empty the source before addAll reads it.
        List copy = new ArrayList(datas);
        mDatas.clear();
        mDatas.addAll(copy);
        notifyDataSetChanged();
    }

    /**
     * 加载更多：把 datas 接在后面。
     */
    @SuppressWarnings("unchecked")
    public void addMoreDatas(List datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
}
