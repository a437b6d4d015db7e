/*
 * Shows the headline feed: a mixed list of TypeObject items, each drawn with a layout chosen from
 * its indexType. onCreateViewLazy binds the views through iniView and builds
 * HeadLinesMulTypeAdapter over matchGroups with that type-to-layout mapping. It then hands row
 * clicks to IntentNewsDetail, installs the adapter, and only then requests the first page.
 * Pull-to-refresh, pull-up and the error-retry click all go to IndexMoreViewPresent, while event
 * code 21 only scrolls back to the top.
 */
package com.oblatec.ysty.fragment.index;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.core.superadapter.SimpleMulItemViewType;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.index.HeadLinesMulTypeAdapter;
import com.oblatec.ysty.modle.bean.TypeObject;
import com.oblatec.ysty.presenter.index.IndexMoreViewPresent;
import com.oblatec.ysty.utils.IntentNewsDetail;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：头条模块
 */
@RequirePresenter(IndexMoreViewPresent.class)
public class IndexMoreViewFragment extends ICQLazyBarFragment<IndexMoreViewPresent> {

    RefreshLayout xRefreshView;

    RecyclerView mRecyclerView;

    /**
     * The same instance is passed to HeadLinesMulTypeAdapter as its data list.
     */
    List<TypeObject> matchGroups = new ArrayList<>();

    private HeadLinesMulTypeAdapter mMultiTypeItemAdapter;

    public HeadLinesMulTypeAdapter getAdapter() {
        return mMultiTypeItemAdapter;
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public IndexMoreViewFragment() {
        super(R.layout.view_common_xrecycleview, true, -1);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Code 21 here only jumps to row 0, with no reload, and only while this page is visible
        // and its view has been created; the null check covers events that arrive before lazy
        // creation.
        switch (event.getCode()) {
            // 回到顶部
            case 21:
                if (getUserVisibleHint() && mRecyclerView != null) {
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                }
                break;
        }
    }

    //懒加载，视图已经初始化适合做非耗时操作，用于实现ViewPager缓存
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        iniView();
        mMultiTypeItemAdapter = new HeadLinesMulTypeAdapter(getContext(), matchGroups, new SimpleMulItemViewType<TypeObject>() {
            @Override
            public int getItemViewType(int i, TypeObject item) {
                // The item's indexType is used unchanged as the view type, and getLayoutId below
                // maps it to a layout.
                return item.indexType;
            }

            @Override
            public int getLayoutId(int viewType) {
                // Starts from the rich-text layout, so any type not matched below, such as 0, 9 or
                // a negative value, renders like type 4. For example, indexType 7 takes the videos
                // layout that it shares with 5 and 8.
                int layoutId = R.layout.item_headline_richtext;
                if (viewType == 1) {
                    layoutId = R.layout.layout_hot_newsheader;
                } else if (viewType == 2) {
                    layoutId = R.layout.item_headline_titlehot;
                } else if (viewType == 3) {
                    layoutId = R.layout.item_headline_live;
                } else if (viewType == 4) {
                    layoutId = R.layout.item_headline_richtext;
                } else if (viewType == 5 || viewType == 7 || viewType == 8) {
                    layoutId = R.layout.item_headline_videos;
                } else if (viewType == 6) {
                    layoutId = R.layout.item_headline_pictures;
                }
                return layoutId;
            }
        });
        mMultiTypeItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View parent, int viewType, int position) {
                Log.i(getClass().getSimpleName(), "viewType：" + viewType + ",position:" + position);
                // Opening the detail is left to IntentNewsDetail, which is given the clicked view,
                // its view type, its position and this fragment's adapter.
                new IntentNewsDetail(getContext()).intentNewsDetail(getContext(), parent, viewType, position
                        , getAdapter());
            }
        });

        mRecyclerView.setAdapter(mMultiTypeItemAdapter);
        // The load starts after setAdapter, so the adapter already exists when refreshData() runs
        // and getAdapter() is not null.
        getPresenter().refreshData();
        // Both DRAGGING and SETTLING pause image requests, so they stay paused through a fling and
        // resume only once the list reaches IDLE.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // 滑动停止或者停止滑动时加载图片
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(getContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(getContext()).pauseRequests();
                        break;
                }
            }
        });
    }

    /**
     * Called from onCreateViewLazy before the adapter exists, so it only prepares the recycler
     * view, its divider and the two refresh callbacks.
     */
    private void iniView() {
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(
                getResources().getColor(R.color.divider), 1, 1, 40, 40));
        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPresenter().refreshData();
            }
        });
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                getPresenter().loadMore();
            }
        });

    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // A tap on the error view retries through refreshData.
        getPresenter().refreshData();
    }
}
