/*
 * Reserves room after each child in getItemOffsets and paints a solid bar into exactly that room
 * in onDraw, so the two methods must agree on the edge and the pixel count. Both ask isHorizontal
 * on every pass, so a new layout manager or orientation takes effect on the next layout without
 * rebuilding the decoration.
 */
package com.oblatec.ysty.utils.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider for LinearLayoutManager lists, all sizes in px: in a vertical list each item gets a
 * verticalSpace-high line of color below it, inset by leftMargin and rightMargin; in a
 * horizontal list a horizontalSpace-wide line to its right.
 */
public class SpaceDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int verticalSpace;
    private final int horizontalSpace;
    private final float leftMargin;
    private final float rightMargin;

    public SpaceDividerItemDecoration(int color, int verticalSpace, int horizontalSpace,
                                      float leftMargin, float rightMargin) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        this.verticalSpace = verticalSpace;
        this.horizontalSpace = horizontalSpace;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    /**
     * A null manager, or any manager that is not a LinearLayoutManager, falls to the vertical
     * branch; GridLayoutManager subclasses LinearLayoutManager and so follows its orientation
     * here.
     */
    private boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isHorizontal(parent)) {
            // Every item gets the gap, the last one included, so the list ends with one extra
            // space.
            outRect.set(0, 0, horizontalSpace, 0);
        } else {
            outRect.set(0, 0, 0, verticalSpace);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean horizontal = isHorizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (horizontal) {
                // The bar starts past the child's right margin, where the offset area begins, and
                // spans the parent's height inside its vertical padding.
                float left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + horizontalSpace,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            } else {
                // Example: a child with bottom 200, bottomMargin 8 and verticalSpace 2 gets a bar
                // from y 208 to 210, across the parent's padded width shortened by leftMargin and
                // rightMargin.
                float top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft() + leftMargin, top,
                        parent.getWidth() - parent.getPaddingRight() - rightMargin, top + verticalSpace, paint);
            }
        }
    }
}
