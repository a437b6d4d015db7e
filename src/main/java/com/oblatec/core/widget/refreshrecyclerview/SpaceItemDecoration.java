/*
 * Item decoration that gives every item the same fixed pixel insets on all four sides, set once in
 * the constructor.
 */
package com.oblatec.core.widget.refreshrecyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 给每个条目四边留出固定的间距（px）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int left;
    private int top;
    private int right;
    private int bottom;

    public SpaceItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items both add insets, so the gap between two rows is bottom plus top.
        outRect.set(left, top, right, bottom);
    }
}
