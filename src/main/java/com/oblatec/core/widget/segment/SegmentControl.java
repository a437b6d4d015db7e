/*
 * Custom View drawing a row of equal-width text segments in a rounded border, with the segment at
 * mCurrentIndex filled blue and its text white. onMeasure sizes each segment by the widest text
 * plus horizontal padding, while onDraw splits the real width evenly. A lift over a different
 * segment selects it, redraws and notifies the listener. setCurrentIndex changes the selection
 * silently.
 */
package com.oblatec.core.widget.segment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 分段选择控件：一排等宽的文字段，选中段填充主色。点到另一段时切换并回调 onSegmentControlClick。
 */
public class SegmentControl extends View {

    private static final int COLOR_SELECTED = 0xFF0176DA;

    private String[] mTexts = new String[0];
    private int mCurrentIndex;
    private OnSegmentControlClickListener mListener;

    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();
    private Path mClip = new Path();
    private float mRadius;
    private float mStroke;
    private int mPaddingH;
    private int mPaddingV;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mRadius = dp(4);
        mStroke = dp(1);
        mPaddingH = (int) dp(14);
        mPaddingV = (int) dp(5);
    }

    public void setText(String[] texts) {
        mTexts = texts;
        // Falls back to segment 0 when the old index is past the new array, e.g. index 3 with 2
        // texts becomes 0.
        if (mCurrentIndex >= texts.length) {
            mCurrentIndex = 0;
        }
        requestLayout();
        invalidate();
    }

    /**
     * 只改变选中段，不回调
     */
    public void setCurrentIndex(int index) {
        // Stored as given; an index outside 0..count-1 paints its fill outside the clip, so no
        // segment looks selected.
        mCurrentIndex = index;
        invalidate();
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxText = 0;
        for (String text : mTexts) {
            maxText = Math.max(maxText, mTextPaint.measureText(text));
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // E.g. widest text 40px, mPaddingH 14px, 3 segments: (40 + 28) * 3 = 204px before the
        // view's own padding.
        int width = (int) ((maxText + mPaddingH * 2) * mTexts.length) + getPaddingLeft() + getPaddingRight();
        // One text line from ascent to descent, plus vertical padding above and below.
        int height = (int) (fm.descent - fm.ascent) + mPaddingV * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mTexts.length;
        if (count == 0) {
            return;
        }
        // Inset by half the stroke because a stroke is drawn centered on the rect edge; this keeps
        // the whole border inside the view.
        float half = mStroke / 2;
        mRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        // Each segment gets an equal share of the inset width whatever its text length.
        float segment = mRect.width() / count;

        // 背景与选中段
        mClip.reset();
        mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        canvas.save();
        // Clipping to the rounded path stops the square fill of an end segment from covering the
        // rounded corners.
        canvas.clipPath(mClip);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(mRect, mPaint);
        mPaint.setColor(COLOR_SELECTED);
        // E.g. inset width 300, 3 segments, index 1 fills from 100 to 200 past mRect.left.
        canvas.drawRect(mRect.left + segment * mCurrentIndex, mRect.top,
                mRect.left + segment * (mCurrentIndex + 1), mRect.bottom, mPaint);
        canvas.restore();

        // 边框和分隔线
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStroke);
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
        // Starts at 1 so no line overlaps the outer border; count segments need count - 1
        // dividers.
        for (int i = 1; i < count; i++) {
            float x = mRect.left + segment * i;
            canvas.drawLine(x, mRect.top, x, mRect.bottom, mPaint);
        }

        // 文字
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative, so subtracting the mean of ascent and descent puts the glyphs'
        // vertical middle on the rect's center.
        float baseline = mRect.centerY() - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < count; i++) {
            mTextPaint.setColor(i == mCurrentIndex ? Color.WHITE : COLOR_SELECTED);
            canvas.drawText(mTexts[i], mRect.left + segment * i + segment / 2, baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming ACTION_DOWN is what makes the view receive the later ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                int count = mTexts.length;
                float width = getWidth() - getPaddingLeft() - getPaddingRight();
                if (count > 0 && width > 0) {
                    // E.g. content width 300, 3 segments, lift at x 250 past the left padding: 250
                    // / 100 gives index 2.
                    int index = (int) ((event.getX() - getPaddingLeft()) / (width / count));
                    // Clamped so a lift past either edge still picks the first or last segment.
                    index = Math.max(0, Math.min(count - 1, index));
                    if (index != mCurrentIndex) {
                        mCurrentIndex = index;
                        invalidate();
                        if (mListener != null) {
                            mListener.onSegmentControlClick(index);
                        }
                    }
                }
                // Runs on every lift, changed or not, so click listeners and accessibility still
                // see the tap.
                performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }
}
