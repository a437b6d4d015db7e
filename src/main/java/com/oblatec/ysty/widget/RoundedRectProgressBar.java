/*
 * Draws in two passes with one reused paint and rect: first the whole view as a rounded track in
 * backColor, then the same rect cut to the progress fraction in barColor. Each setter stores its
 * value and calls invalidate, so the change shows on the next draw.
 */
package com.oblatec.ysty.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角条形进度：底色铺满整条，进度色按 progress/100 的比例从左画起，两端半圆。
 */
public class RoundedRectProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int backColor = 0xffe6e6e6;
    private int barColor = 0xffe74149;
    private int progress;

    public RoundedRectProgressBar(Context context) {
        this(context, null);
    }

    public RoundedRectProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 进度，0~100
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 shows as full and -5 as empty.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
        invalidate();
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(backColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (progress > 0) {
            // Example: width 300 and progress 40 end the bar at x 120; with height 20 both passes
            // use corner radius 10.
            rect.right = getWidth() * progress / 100f;
            paint.setColor(barColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
