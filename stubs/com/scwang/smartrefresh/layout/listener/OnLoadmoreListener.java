// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), written for this app: own code, not the library's.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 上拉加载被触发（列表到底后上拉释放）时回调
 */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
