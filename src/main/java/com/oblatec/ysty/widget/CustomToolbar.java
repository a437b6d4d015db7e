/*
 * Each of the three constructors forwards its arguments unchanged to the matching support Toolbar
 * constructor; the two- and three-argument ones are the paths that layout inflation and style
 * attributes go through.
 */
package com.oblatec.ysty.widget;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

/**
 * 详情页折叠标题栏里固定（pin）的 Toolbar，布局里以 com.oblatec.ysty.widget.CustomToolbar 使用，
 * 行为与 support Toolbar 相同。
 */
public class CustomToolbar extends Toolbar {

    public CustomToolbar(Context context) {
        super(context);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
