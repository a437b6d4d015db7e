/*
 * Single no-argument callback used for pull-to-refresh and load-more triggers.
 */
package com.oblatec.core.widget.refreshrecyclerview;

/**
 * 刷新、加载更多等动作的回调
 */
public interface Action {
    void onAction();
}
