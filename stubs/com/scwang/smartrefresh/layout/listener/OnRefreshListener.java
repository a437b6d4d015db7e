// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), written for this app: own code, not the library's.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 下拉刷新被触发（下拉释放或 autoRefresh）时回调
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
