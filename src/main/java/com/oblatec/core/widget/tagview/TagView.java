/*
 * ViewGroup that shows each added Tag as a styled TextView and flows them left to right, wrapping
 * when the next one would pass the content width. onMeasure and onLayout walk the children with
 * the same wrapping rule and 8dp spacing, so layout positions match the height found in measure. A
 * click reports the tag and the index it was added at.
 */
package com.oblatec.core.widget.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 流式排列的标签：一行放不下就换行。每个标签按 Tag 的颜色、边框、圆角画背景，点击回调 OnTagClickListener。
 */
public class TagView extends ViewGroup {

    private OnTagClickListener mOnTagClickListener;
    private int mSpacing;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = dp(8);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void addTag(final Tag tag) {
        // The index is fixed at add time; after removeAllTags numbering restarts at 0.
        final int position = getChildCount();

        TextView textView = new TextView(getContext());
        textView.setText(tag.text);
        textView.setTextColor(tag.tagTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(dp(10), dp(5), dp(10), dp(5));
        GradientDrawable background = new GradientDrawable();
        background.setColor(tag.layoutColor);
        background.setCornerRadius(dp(tag.radius));
        if (tag.layoutBorderSize > 0) {
            // Kept at least 1px so a thin dp border does not truncate to zero, e.g. 0.5dp at
            // density 1 gives 0, raised to 1.
            background.setStroke(Math.max(1, dp(tag.layoutBorderSize)), tag.layoutBorderColor);
        }
        textView.setBackground(background);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(position, tag);
                }
            }
        });
        addView(textView);
    }

    public void removeAllTags() {
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxLine = width - getPaddingLeft() - getPaddingRight();
        // AT_MOST with the content width keeps a long tag within one line, and the single-line
        // ellipsize then cuts its text.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(maxLine, 0), MeasureSpec.AT_MOST);
        // Height unconstrained, so each tag takes its natural height.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            // The x > 0 test puts an over-wide tag alone on its line instead of leaving an empty
            // line before it.
            if (x > 0 && x + child.getMeasuredWidth() > maxLine) {
                x = 0;
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            // Spacing follows every tag. E.g. maxLine 200, spacing 8, tags 80 and 110 wide: the
            // second starts at 88 and fits (198). x becomes 206, so a third of width 10 (216)
            // wraps.
            x += child.getMeasuredWidth() + mSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Top of the last line plus its tallest tag; with no tags this is only the padding.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        // Width is the spec size in every mode, so wrap_content width still takes all the parent
        // offers.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Must follow exactly the same wrapping steps as onMeasure, or tags land outside the
        // measured height.
        int maxLine = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxLine) {
                x = 0;
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + mSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
