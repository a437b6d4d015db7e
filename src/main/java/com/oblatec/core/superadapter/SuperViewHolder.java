/*
 * ViewHolder for both RecyclerView and ListView rows that memoizes findViewById lookups by id in a
 * SparseArray, so the setters below each resolve a child once per holder.
 */
package com.oblatec.core.superadapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * SuperAdapter 的 ViewHolder，缓存找过的子 View。
 */
public class SuperViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A null result is stored, but get returns null again, so a missing id is searched on
            // every call.
            views.put(id, view);
        }
        // Unchecked cast: a wrong T fails with ClassCastException at the caller.
        return (T) view;
    }

    public <T extends View> T getView(int id) {
        return findViewById(id);
    }

    public void setText(int id, CharSequence text) {
        // Throws ClassCastException if the id is not a TextView.
        TextView view = findViewById(id);
        view.setText(text);
    }

    public void setVisibility(int id, int visibility) {
        findViewById(id).setVisibility(visibility);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    public void setTag(int id, Object tag) {
        findViewById(id).setTag(tag);
    }
}
