/*
 * Aligns item n with the list's top edge at zero offset in one step, without animation.
 */
package com.oblatec.ysty.widget;

import android.support.v7.widget.LinearLayoutManager;

/**
 * 列表相关的小工具
 */
public class UIUtils {

    /**
     * 把列表第 n 项滚到顶部
     */
    public void MoveToPosition(LinearLayoutManager manager, int n) {
        manager.scrollToPositionWithOffset(n, 0);
    }
}
