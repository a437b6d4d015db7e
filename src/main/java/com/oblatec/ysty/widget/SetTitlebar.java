/*
 * Each update call clears headerBar, inflates R.layout.core_base_titlebar into it again, and keeps
 * the middle frame, right frame and right text view in fields. The later setters act on those
 * fields, so they need a prior update call. The two full update methods share fill and differ only
 * in where rightRes goes: an icon in the right frame, or the right text's background. Clicks on
 * back and on the whole right frame go to the callback given at update time.
 */
package com.oblatec.ysty.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatec.ysty.R;

/**
 * 填 SuperBarActivity 的标题栏 headerBar：左边返回，中间标题，右边一段文字或图标。
 * 返回和右边的点击交给 ITitleCallback。中间和右边都可以换成自己的 View。
 */
public class SetTitlebar {

    public interface ITitleCallback {
        void rightEvent();

        void back(View v);
    }

    /**
     * These refer to the views from the most recent fill; earlier ones are dropped by
     * removeAllViews.
     */
    private FrameLayout middle;
    private FrameLayout right;
    private TextView tvRight;

    /**
     * @param showBack  是否显示返回
     * @param rightText 右边的文字
     * @param showRight 是否显示右边
     * @param rightRes  右边的图标，0 表示没有
     */
    public void updateTitlebar(Activity activity, ViewGroup headerBar, boolean showBack, String title, String rightText,
                               boolean showRight, int rightRes, ITitleCallback callback) {
        // Passes no middle view, so the title text stays in place.
        updateTitlebar(activity, headerBar, showBack, title, rightText, showRight, rightRes, null, callback);
    }

    /**
     * @param middleView 不为 null 时代替标题
     */
    public void updateTitlebar(Activity activity, ViewGroup headerBar, boolean showBack, String title, String rightText,
                               boolean showRight, int rightRes, View middleView, ITitleCallback callback) {
        fill(activity, headerBar, showBack, title, rightText, showRight, middleView, callback);
        if (rightRes != 0) {
            // With rightRes 0 the icon keeps whatever visibility the freshly inflated layout gives
            // it.
            ImageView icon = (ImageView) right.findViewById(R.id.core_base_title_right_icon);
            icon.setImageResource(rightRes);
            icon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 和 updateTitlebar 一样，只是 rightRes 作右边文字的背景。
     */
    public void updateTitlebarRightBg(Activity activity, ViewGroup headerBar, boolean showBack, String title, String rightText,
                                      boolean showRight, int rightRes, View middleView, ITitleCallback callback) {
        fill(activity, headerBar, showBack, title, rightText, showRight, middleView, callback);
        if (rightRes != 0) {
            tvRight.setBackgroundResource(rightRes);
        }
    }

    private void fill(Activity activity, ViewGroup headerBar, boolean showBack, String title, String rightText,
                      boolean showRight, View middleView, final ITitleCallback callback) {
        // Clearing first stops repeated calls from stacking several bars in headerBar.
        headerBar.removeAllViews();
        // With attachToRoot true, inflate returns headerBar itself, so the lookups below search
        // inside headerBar.
        View bar = LayoutInflater.from(activity).inflate(R.layout.core_base_titlebar, headerBar, true);
        middle = (FrameLayout) bar.findViewById(R.id.core_base_title_middle);
        right = (FrameLayout) bar.findViewById(R.id.core_base_title_right);
        tvRight = (TextView) bar.findViewById(R.id.core_base_title_right_text);

        View back = bar.findViewById(R.id.core_base_title_back);
        // INVISIBLE keeps the hidden view's space in the layout, unlike GONE.
        back.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callback is only dereferenced on click, so a null callback fails at that point,
                // not during setup.
                callback.back(v);
            }
        });

        ((TextView) bar.findViewById(R.id.core_base_title_text)).setText(title);
        if (middleView != null) {
            setMiddleView(middleView);
        }

        tvRight.setText(rightText);
        // The listener is attached even when the frame is hidden; an INVISIBLE view receives no
        // touches.
        right.setVisibility(showRight ? View.VISIBLE : View.INVISIBLE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.rightEvent();
            }
        });
    }

    /**
     * 右边的文字。
     */
    public TextView getTv_title_bill() {
        return tvRight;
    }

    public void setTv_right(String text) {
        tvRight.setText(text);
    }

    /**
     * 用 view 代替标题。
     */
    public void setMiddleView(View view) {
        place(middle, view);
    }

    /**
     * 换掉中间和/或右边，传 null 的那边不变。
     */
    public void setNewViewGroup(View middleView, View rightView) {
        if (middleView != null) {
            setMiddleView(middleView);
        }
        if (rightView != null) {
            // place empties the right frame first, so the text and icon views leave the screen
            // while tvRight still refers to the removed text view.
            place(right, rightView);
            // Shown even if the update call hid the right side.
            right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * view 自带布局参数时照用，没有时（多是不带 parent inflate 的）居中包裹。
     */
    private static void place(FrameLayout parent, View view) {
        // A view can have only one parent; adding a view still attached elsewhere makes addView
        // throw IllegalStateException.
        parent.removeAllViews();
        if (view.getLayoutParams() == null) {
            parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else {
            parent.addView(view);
        }
    }
}
