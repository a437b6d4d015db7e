// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei), written for this app: own code, not the library's.
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

/**
 * 标签栏在选中标签处画的条
 */
public interface ScrollBar {

    enum Gravity {
        /** 贴着标签底部 */
        BOTTOM,
        /** 垂直居中，画在标签背后 */
        CENTENT_BACKGROUND
    }

    Gravity getGravity();

    /** 条的高度，tabHeight 为标签栏高度 */
    int getHeight(int tabHeight);

    /** 条的宽度，tabWidth 为选中标签的宽度 */
    int getWidth(int tabWidth);

    /** 画出来的 View */
    View getSlideView();
}
