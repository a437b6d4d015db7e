/*
 * Shows a short text in a transparent popup above an anchor view, slides it up while fading it
 * out, then closes the popup. The popup is sized to the text plus the rise distance, so the text
 * has room to move inside it.
 */
package com.oblatec.core.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 点赞时在控件上方飘起并淡出的文字（“+1”、“-1”）
 */
public class GoodView extends PopupWindow {

    private static final int DURATION = 800;
    private static final int DISTANCE_DP = 60;

    private TextView mTextView;

    public GoodView(Context context) {
        super(context);
        FrameLayout container = new FrameLayout(context);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        // Anchored to the bottom so the text starts at the bottom of the window and rises toward
        // its top.
        container.addView(mTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(container);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not touchable or focusable, so taps go to the window below.
        setTouchable(false);
        setFocusable(false);
    }

    /**
     * @param textSize 字号（sp）
     */
    public void setTextInfo(String text, int textColor, int textSize) {
        mTextView.setText(text);
        mTextView.setTextColor(textColor);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * 在 anchor 正上方显示，文字上移 60dp 同时淡出，结束后关闭
     */
    public void show(View anchor) {
        // A popup that is still showing is closed first, so a repeat tap restarts the effect.
        if (isShowing()) {
            dismiss();
        }
        int distance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DISTANCE_DP,
                anchor.getResources().getDisplayMetrics());
        // Measured without constraints to get the text's natural size, so setTextInfo should be
        // called before show().
        mTextView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = mTextView.getMeasuredWidth();
        int height = mTextView.getMeasuredHeight() + distance;
        setWidth(width);
        setHeight(height);
        // showAsDropDown puts the window's top at the anchor's bottom plus the y offset;
        // subtracting the anchor height and the window height lands the window's bottom on the
        // anchor's top. Example: anchor 100x40, text 30x20, rise 120px gives a 30x140 window with
        // offsets 35 and -180.
        showAsDropDown(anchor, (anchor.getWidth() - width) / 2, -(anchor.getHeight() + height));

        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(new TranslateAnimation(0, 0, 0, -distance));
        animation.addAnimation(new AlphaAnimation(1f, 0f));
        animation.setDuration(DURATION);
        // Fill-after keeps the text invisible at the end until the popup closes.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dismissal is posted so it runs after the animation callback returns, and the
                // check skips it if the popup was already closed.
                mTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mTextView.startAnimation(animation);
    }
}
