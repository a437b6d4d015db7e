/*
 * AppCompatButton that builds rounded, state-dependent background and text colors in code unless
 * the layout XML sets android:background or android:textColor itself. The background is a
 * StateListDrawable of three 4dp-rounded GradientDrawables. The text color list lightens the text
 * slightly when disabled.
 */
package com.oblatec.core.widget.stateview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 按状态变色的按钮：可用时蓝底、按下时深蓝、不可用时灰底，白字圆角。
 * 布局里写了 android:background / android:textColor 的以布局为准。
 */
public class ICQStatedButton extends AppCompatButton {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int COLOR_NORMAL = 0xFF0176DA;
    private static final int COLOR_PRESSED = 0xFF0160B2;
    private static final int COLOR_DISABLED = 0xFFCCCCCC;

    public ICQStatedButton(Context context) {
        this(context, null);
    }

    public ICQStatedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads only attributes written on the XML tag, so a background from a style or theme is
        // still replaced.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "background") == null) {
            StateListDrawable background = new StateListDrawable();
            // StateListDrawable uses the first matching entry, so disabled must come before
            // pressed and the empty catch-all set must be last.
            background.addState(new int[]{-android.R.attr.state_enabled}, shape(COLOR_DISABLED));
            background.addState(new int[]{android.R.attr.state_pressed}, shape(COLOR_PRESSED));
            background.addState(new int[]{}, shape(COLOR_NORMAL));
            setBackground(background);
        }
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "textColor") == null) {
            setTextColor(new ColorStateList(
                    new int[][]{{-android.R.attr.state_enabled}, {}},
                    new int[]{0xFFF5F5F5, Color.WHITE}));
        }
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        return drawable;
    }
}
