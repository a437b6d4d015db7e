/*
 * FrameLayout holding a SwipeRefreshLayout that wraps a RecyclerView, both filling the parent.
 * Pull-down stays disabled until setRefreshAction is called. The load-more action is wrapped so it
 * is skipped while the refresh spinner shows. It is handed to the adapter whichever of setAdapter
 * and setLoadMoreAction comes first. Callers stop the spinner with dismissSwipeRefresh and end
 * paging with showNoMore.
 */
package com.oblatec.core.widget.refreshrecyclerview;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 下拉刷新（SwipeRefreshLayout）+ RecyclerView，列表末尾带“加载更多”底部。
 * 设置了刷新动作才能下拉；设置了加载更多动作，RecyclerAdapter 才显示底部。
 */
public class RefreshRecyclerView extends FrameLayout {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerAdapter<?> mAdapter;
    private Action mLoadMoreAction;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        // Disabled at start so the list cannot be pulled before a refresh action exists.
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView = new RecyclerView(context);
        mSwipeRefreshLayout.addView(mRecyclerView,
                new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerAdapter<?> adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
        // Covers the order where the load-more action was set before the adapter.
        if (mLoadMoreAction != null) {
            adapter.setLoadMoreAction(mLoadMoreAction);
        }
    }

    public void setSwipeRefreshColorsFromRes(@ColorRes int... colors) {
        mSwipeRefreshLayout.setColorSchemeResources(colors);
    }

    /**
     * 下拉刷新时调用
     */
    public void setRefreshAction(final Action action) {
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                action.onAction();
            }
        });
    }

    /**
     * 滑到底部（“加载更多”出现）时调用；正在下拉刷新时不加载
     */
    public void setLoadMoreAction(final Action action) {
        mLoadMoreAction = new Action() {
            @Override
            public void onAction() {
                // When skipped here, the adapter's loading flag stays set, so no new load fires
                // until addAll, clear or showNoMore resets it.
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    action.onAction();
                }
            }
        };
        // Covers the order where the adapter already exists; the adapter then notifies so the
        // footer can appear.
        if (mAdapter != null) {
            mAdapter.setLoadMoreAction(mLoadMoreAction);
        }
    }

    public void dismissSwipeRefresh() {
        // SwipeRefreshLayout keeps spinning after onRefresh until this is called.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 底部显示“没有更多了”，不再触发加载更多（clear 后恢复）
     */
    public void showNoMore() {
        // Does nothing before setAdapter.
        if (mAdapter != null) {
            mAdapter.showNoMore();
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }
}
