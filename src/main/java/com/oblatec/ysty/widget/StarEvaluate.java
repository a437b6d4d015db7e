/*
 * One star path, built at construction, is drawn five times, and the canvas moves right by one
 * star width plus one gap after each. Each star is painted grey first, then painted again in
 * colour through a clip as wide as its share of the mark. onMeasure asks for exactly five stars,
 * four gaps and the padding. setMark is the only input: it clamps, redraws and notifies.
 */
package com.oblatec.ysty.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 一排 5 颗星显示评分（0~5，可为小数）：整数部分画满星，小数部分按比例画半截星，其余为灰星。
 */
public class StarEvaluate extends View {

    private static final int STAR_COUNT = 5;
    private static final int STAR_COLOR = 0xffffb400;
    private static final int EMPTY_COLOR = 0xffdddddd;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final float starSize;
    private final float starSpace;
    private float mark;
    private OnStarChangeListener starChangeLister;

    public StarEvaluate(Context context) {
        this(context, null);
    }

    public StarEvaluate(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 14 dp stars with 3 dp gaps; at density 2 a star is 28 px and a gap 6 px.
        starSize = 14 * density;
        starSpace = 3 * density;
        buildStar(starSize);
    }

    /**
     * 设置分数并重画，分数变化时通知监听
     */
    public void setMark(float mark) {
        mark = Math.max(0, Math.min(STAR_COUNT, mark));
        // Setting the current mark again neither redraws nor notifies; since mark starts at 0, a
        // first call with 0 is skipped too.
        if (mark == this.mark) {
            return;
        }
        this.mark = mark;
        invalidate();
        if (starChangeLister != null) {
            // The listener gets the clamped value, boxed as Float.
            starChangeLister.onStarChange(mark);
        }
    }

    public void setStarChangeLister(OnStarChangeListener starChangeLister) {
        this.starChangeLister = starChangeLister;
    }

    public interface OnStarChangeListener {
        void onStarChange(Float mark);
    }

    // 以 (size/2, size/2) 为中心的五角星
    private void buildStar(float size) {
        float r = size / 2f;
        float inner = r * 0.4f;
        star.reset();
        // Ten points alternate between outer radius r and inner radius 0.4r, 36 degrees apart,
        // starting at -90 degrees, so point 0 is the top tip.
        for (int i = 0; i < 10; i++) {
            float radius = i % 2 == 0 ? r : inner;
            double angle = Math.PI / 5 * i - Math.PI / 2;
            // Offsetting by r puts the centre at (r, r), which keeps the star inside a
            // size-by-size square at the origin.
            float x = r + (float) (radius * Math.cos(angle));
            float y = r + (float) (radius * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: at density 2 with no padding, width is 5 × 28 + 4 × 6 = 164 px and height 28
        // px; resolveSize then fits both to the parent's constraints.
        int width = (int) (getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpace);
        int height = (int) (getPaddingTop() + getPaddingBottom() + starSize);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.translate(getPaddingLeft(), getPaddingTop());
        for (int i = 0; i < STAR_COUNT; i++) {
            // Example: mark 3.4 gives fill 1, 1, 1, 0.4 and 0 for stars 0 to 4.
            float fill = Math.max(0, Math.min(1, mark - i));
            paint.setColor(EMPTY_COLOR);
            canvas.drawPath(star, paint);
            if (fill > 0) {
                // save and restore limit the clip to this star, while the translate after restore
                // persists and carries the canvas on to the next slot.
                canvas.save();
                canvas.clipRect(0, 0, starSize * fill, starSize);
                paint.setColor(STAR_COLOR);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
            canvas.translate(starSize + starSpace, 0);
        }
    }
}
