/*
 * Groups are found by comparing each item's groupName with the one before it in a private copy of
 * the list. getItemOffsets opens titleHeight of space above a group's first row, onDraw fills that
 * space with a grey bar and the name, and onDrawOver paints the title of the first attached child
 * at the top padding, over all rows. The copy changes only through replaceAll and addAll, so the
 * owner must call them alongside each adapter update and before the next layout, or titles land on
 * the wrong rows.
 */
package com.oblatec.ysty.utils.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.oblatec.ysty.modle.bean.News;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组标题: draws a title bar with the item's groupName above the first item of each group (an
 * item whose groupName differs from the one before it), and keeps the title of the group at the
 * top of the list pinned over it. Positions follow the list given here, so it must hold the same
 * items as the adapter (replaceAll on refresh, addAll on load-more).
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Indexed by adapter position. The constructor copies the given list's elements, so later
     * changes to that list are not seen here.
     */
    private final List<News> datas = new ArrayList<>();
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private final int titleHeight;
    private final int textPaddingLeft;

    public TitleItemDecoration(Context context, List<News> datas) {
        this.datas.addAll(datas);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 30 dp and 15 dp are converted to px once for the current density; at density 3 the bar
        // is 90 px high.
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, dm);
        textPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
        bgPaint.setColor(Color.parseColor("#F2F2F2"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm));
    }

    public void replaceAll(List<News> list) {
        datas.clear();
        datas.addAll(list);
    }

    public void addAll(List<News> list) {
        datas.addAll(list);
    }

    /**
     * Out-of-range positions give null, including RecyclerView.NO_POSITION (-1) for a child being
     * removed, and so does an item whose groupName is null.
     */
    private String getTitle(int position) {
        return position >= 0 && position < datas.size() ? datas.get(position).groupName : null;
    }

    private boolean isGroupStart(int position) {
        String title = getTitle(position);
        // An item with a null title never starts a group, while an item that follows a null-titled
        // one does.
        return title != null && (position == 0 || !title.equals(getTitle(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example: groupNames A, A, B give the extra top offset to positions 0 and 2 only.
        outRect.set(0, isGroupStart(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isGroupStart(position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The title ends at the child's top margin, so drawing from bottom - titleHeight
                // fills exactly the offset area above the child.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - titleHeight, getTitle(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // An empty list has no first child to read a title from.
        if (parent.getChildCount() == 0) {
            return;
        }
        // Uses the first attached child, which may already be partly scrolled off the top; its
        // group's title stays pinned whether or not that child starts a group.
        String title = getTitle(parent.getChildAdapterPosition(parent.getChildAt(0)));
        if (title != null) {
            drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(),
                    parent.getPaddingTop(), title);
        }
    }

    private void drawTitle(Canvas c, int left, int right, int top, String title) {
        c.drawRect(left, top, right, top + titleHeight, bgPaint);
        textPaint.getTextBounds(title, 0, title.length(), bounds);
        // The baseline is set at the bar's middle plus half the measured text height, which
        // roughly centres the glyphs vertically; bounds is a shared field overwritten on each
        // call.
        c.drawText(title, left + textPaddingLeft, top + titleHeight / 2 + bounds.height() / 2, textPaint);
    }
}
