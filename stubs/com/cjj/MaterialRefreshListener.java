// Stand-in for android-cjj MaterialRefreshLayout (com.cjj), written for this app: own code, not the library's.
package com.cjj;

/**
 * 刷新回调：下拉刷新时 onRefresh，上拉加载更多（setLoadMore(true) 时）时 onRefreshLoadMore
 */
public abstract class MaterialRefreshListener {

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
