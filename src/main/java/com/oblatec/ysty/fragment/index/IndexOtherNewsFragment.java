/*
 * Shows a plain list of OtherNews.ResultBean news items and opens the tapped one in
 * WebViewNewsDetailActivity. onCreateViewLazy shows the loading state, binds views and listeners
 * in iniView, builds the adapter over arrayList in setAdapter, and then asks IndexOtherNewsPresent
 * for the first page. Pull-to-refresh, pull-up and the error-retry click go to the presenter, and
 * event code 21 scrolls back to the top.
 */
package com.oblatec.ysty.fragment.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.adapter.index.IndexOtherNewsAdapter;
import com.oblatec.ysty.modle.bean.OtherNews;
import com.oblatec.ysty.presenter.index.IndexOtherNewsPresent;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(IndexOtherNewsPresent.class)
public class IndexOtherNewsFragment extends ICQLazyBarFragment<IndexOtherNewsPresent> {
    private IndexOtherNewsAdapter indexOtherNewsAdapter;
    private RecyclerView mRecyclerView;
    private RefreshLayout xRefreshView;
    /**
     * Passed to IndexOtherNewsAdapter and also indexed directly in the click handler, so it has to
     * hold the rows in the order they are shown.
     */
    private List<OtherNews.ResultBean> arrayList = new ArrayList<>();

    public IndexOtherNewsAdapter getAdapter() {
        return indexOtherNewsAdapter;
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public IndexOtherNewsFragment() {
        super(R.layout.view_common_xrecycleview, true, -1);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            // 回到顶部
            case 21:
                // Only jumps to row 0, and only while this page is visible; the null check covers
                // events that arrive before the lazy view has been built.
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
        // The loading state is shown first, ahead of view binding and the first request.
        showLoading();
        iniView();
        setAdapter();
        // Runs last, so the adapter and the refresh callbacks are in place before the first load
        // is requested.
        getPresenter().refreshData();
    }

    /**
     * Creates the adapter over arrayList with the item_other_news row layout, attaches it and
     * installs the click handler. It relies on iniView having already set mRecyclerView.
     */
    private void setAdapter() {
        indexOtherNewsAdapter = new IndexOtherNewsAdapter(getContext(), arrayList, R.layout.item_other_news);
        mRecyclerView.setAdapter(indexOtherNewsAdapter);
        indexOtherNewsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View parent, int viewType, int position) {
                Intent intent = new Intent();
                // nId comes from the adapter data, while title and cNId are read from arrayList
                // at the same position; the two must stay aligned.
                intent.putExtra("nId", getAdapter().getData().get(position).nId);
                intent.putExtra("isNewsDetailApi",true);
                // A null title is replaced by an empty string, so nTitle is never a null extra.
                intent.putExtra("nTitle", arrayList.get(position).title == null ? "" : arrayList.get(position).title);
                // Comment id is the article id with an "n" prefix.
                intent.putExtra("cNId", "n" + arrayList.get(position).nId);
                // For example, an item whose nId is 42 is sent with nId 42 and cNId "n42".
                intent.setClass(getContext(), WebViewNewsDetailActivity.class);
                getContext().startActivity(intent);
            }
        });

    }

    /**
     * Binds both views and sets a vertical, non-reversed LinearLayoutManager and the divider. It
     * then wires pull-to-refresh to refreshData, pull-up to loadMore, and adds the Glide
     * pause/resume scroll listener.
     */
    private void iniView() {
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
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

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // DRAGGING and SETTLING both pause Glide, so requests stay paused through a fling
                // and resume only at IDLE.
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

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // Retries after a load error through refreshData.
        getPresenter().refreshData();
    }


}
