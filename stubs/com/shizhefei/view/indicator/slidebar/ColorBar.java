// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei), written for this app: own code, not the library's.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.View;

/**
 * 纯色条，宽度同选中标签；height 为 0 时和标签栏一样高
 */
public class ColorBar implements ScrollBar {

    private final View mView;
    private final int mHeight;
    private final Gravity mGravity;

    public ColorBar(Context context, int color, int height) {
        this(context, color, height, Gravity.BOTTOM);
    }

    public ColorBar(Context context, int color, int height, Gravity gravity) {
        mView = new View(context);
        mView.setBackgroundColor(color);
        mHeight = height;
        mGravity = gravity;
    }

    @Override
    public Gravity getGravity() {
        return mGravity;
    }

    @Override
    public int getHeight(int tabHeight) {
        return mHeight == 0 ? tabHeight : mHeight;
    }

    @Override
    public int getWidth(int tabWidth) {
        // This stub always uses the tab's width; the library's ColorBar can also be given a width
        // of its own.
        return tabWidth;
    }

    @Override
    public View getSlideView() {
        return mView;
    }
}
