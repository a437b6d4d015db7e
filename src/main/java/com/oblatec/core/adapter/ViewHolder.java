/*
 * Row helper: the constructor tags the row view with itself for reuse, and getView caches child
 * lookups by id.
 */
package com.oblatec.core.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * CommonAdapter 的条目 ViewHolder，挂在条目 View 的 tag 上，缓存找过的子 View。
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // A null result is stored too, but SparseArray.get returns null for it, so a missing id is
        // searched again on every call.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public void setText(int id, String text) {
        TextView view = getView(id);
        view.setText(text);
    }
}
