/*
 * Callback giving each adapter position's group name and the view drawn as its header.
 */
package com.oblatec.core.widget.stickydecoration.listener;

import android.view.View;

/**
 * 分组信息：相邻位置组名相同即同一组；返回 null 表示该位置不属于任何组
 */
public interface PowerGroupListener {

    String getGroupName(int position);

    View getGroupView(int position);
}
