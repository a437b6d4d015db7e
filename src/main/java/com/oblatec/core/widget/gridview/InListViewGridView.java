/*
 * A GridView that reports the full height of all its rows, for use inside a list item.
 */
package com.oblatec.core.widget.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在列表条目里的 GridView：按全部条目撑开高度，自己不滚动
 */
public class InListViewGridView extends GridView {

    public InListViewGridView(Context context) {
        super(context);
    }

    public InListViewGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size it
        // can hold; AT_MOST with that size lets the grid take its full height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
