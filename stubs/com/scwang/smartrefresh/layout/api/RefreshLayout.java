// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), written for this app: own code, not the library's.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 刷新布局的接口，只有本应用用到的成员
 */
public interface RefreshLayout {

    /** 显示拖动距离 / 手指拖动距离 */
    RefreshLayout setDragRate(float rate);

    /** 回弹动画时长（毫秒） */
    RefreshLayout setReboundDuration(int duration);

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    /** 全部加载完成后不再触发上拉加载 */
    RefreshLayout setLoadmoreFinished(boolean finished);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    /** delayed 毫秒后结束加载 */
    RefreshLayout finishLoadmore(int delayed);

    boolean isRefreshing();

    boolean isLoading();

    boolean isLoadmoreFinished();

    /** 不用手势，直接进入刷新并回调刷新监听；正在刷新、加载或禁用刷新时返回 false */
    boolean autoRefresh();
}
