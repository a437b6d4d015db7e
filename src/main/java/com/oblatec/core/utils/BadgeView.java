/*
 * Styling happens once in the constructor with sizes scaled by display density; the badge number
 * is only text, so redraw must follow setBadgeNum for it to show.
 */
package com.oblatec.core.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 红底白字的数字角标。setBadgeNum 记下数字，redraw 时显示
 */
public class BadgeView extends TextView {

    private int badgeNum;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // dp to px: e.g. density 3 gives a 24px corner radius and a 48px minimum width.
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        setBackground(background);
        setTextColor(Color.WHITE);
        // The one-argument setTextSize is in sp.
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (16 * density));
        int padding = (int) (4 * density);
        // Horizontal padding only; the height comes from the text.
        setPadding(padding, 0, padding, 0);
    }

    public void setBadgeNum(int badgeNum) {
        this.badgeNum = badgeNum;
    }

    public void redraw() {
        setText(String.valueOf(badgeNum));
    }
}
