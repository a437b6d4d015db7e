/*
 * Wraps a PopupWindow whose content view, size, focus and outside-touch settings come from
 * PopupWindowBuilder; create() builds the window and showAtLocation() displays it. The instance
 * holds only the PopupWindow and listens for its dismissal.
 */
package com.oblatec.core.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow 的封装，用 PopupWindowBuilder 创建
 */
public class CustomPopWindow implements PopupWindow.OnDismissListener {

    private PopupWindow mPopupWindow;

    private CustomPopWindow(PopupWindowBuilder builder) {
        // Width and height are passed as given, so they may be pixel sizes or LayoutParams
        // constants; both default to 0 when size() is not called.
        mPopupWindow = new PopupWindow(builder.mView, builder.mWidth, builder.mHeight);
        mPopupWindow.setFocusable(builder.mFocusable);
        mPopupWindow.setOutsideTouchable(builder.mOutsideTouchable);
        if (builder.mOutsideTouchable) {
            // 有背景时点击外部才会关闭
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mPopupWindow.setOnDismissListener(this);
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * The isShowing check makes repeated calls do nothing once the window is closed.
     */
    public void dissmiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // By the time this runs, the window already reports that it is not showing, so the call
        // inside does nothing and no dismiss loop forms.
        dissmiss();
    }

    public static class PopupWindowBuilder {

        private View mView;
        private int mWidth;
        private int mHeight;
        private boolean mFocusable;
        /**
         * Focusable and outside-touchable both default to false.
         */
        private boolean mOutsideTouchable;

        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View view) {
            mView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            mOutsideTouchable = outsideTouchable;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
