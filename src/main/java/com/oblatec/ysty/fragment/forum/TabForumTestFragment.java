/*
 * Shows a forum list with pull-to-refresh and load-more, and leaves all fetching to
 * TabForumsPresent through refreshData and loadMore. The public getters expose the adapter,
 * refresh layout and list. The view is built lazily: iniView finds the views and wires the refresh
 * listeners, then the adapter is created over refreshDatas, a loading state is shown and the first
 * refresh is requested. A refresh is also requested after the attention screen returns (request
 * code 112), on event code 4 and on error retry. Event code 40 only scrolls the visible list back
 * to the top.
 */
package com.oblatec.ysty.fragment.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.core.superadapter.SimpleMulItemViewType;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.news.WebViewForumDetailActivity;
import com.oblatec.ysty.activity.slidemenu.MyAttentionActivity;
import com.oblatec.ysty.adapter.forum.ForumTypeItemAdapter;
import com.oblatec.ysty.modle.bean.forum.ForumsType;
import com.oblatec.ysty.presenter.forum.TabForumsPresent;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动社区fragment
 */
@RequirePresenter(TabForumsPresent.class)
public class TabForumTestFragment extends ICQLazyBarFragment<TabForumsPresent> {

    RecyclerView mRecyclerView;
    RefreshLayout xRefreshView;
    private ForumTypeItemAdapter mMultiTypeItemAdapter;
    /**
     * Passed to the adapter and read by position in the click handler, so it must hold the same
     * items in the same order as the rows on screen.
     */
    private List<ForumsType> refreshDatas = new ArrayList<>();

    public TabForumTestFragment() {
        super(R.layout.fragment_tab_forum_test, true);
    }

    public ForumTypeItemAdapter getAdapter() {
        return mMultiTypeItemAdapter;
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Must run before the adapter is attached, because mRecyclerView is only assigned inside
        // iniView.
        iniView();
        mMultiTypeItemAdapter = new ForumTypeItemAdapter(getContext(), false, refreshDatas, new SimpleMulItemViewType<ForumsType>() {
            @Override
            public int getItemViewType(int position, ForumsType news) {
                // The row type is read straight from each item's indexType, so the presenter
                // decides which layout each entry gets.
                return news.indexType;
            }

            @Override
            public int getLayoutId(int itemType) {
                int layoutId = R.layout.item_forum_richtext;
                // Type 1 gets the hot header and type 2 the attention header; every other value, 4
                // included, falls back to the rich-text row.
                if (itemType == 1)
                    layoutId = R.layout.layout_hot_newsheader;
                else if (itemType == 2)
                    layoutId = R.layout.item_forum_header_myatt;
                else
                    layoutId = R.layout.item_forum_richtext;
                return layoutId;
            }
        }, true);
        mMultiTypeItemAdapter.setOnItemClickListener(new com.oblatec.core.superadapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int position) {
                // Only type 4 rows open a detail screen. They read sportsPost from the item at the
                // same position, and clicks on header rows do nothing here.
                if (viewType == 4) {
                    Intent intent = new Intent();
                    intent.putExtra("nId", refreshDatas.get(position).sportsPost.id);
                    intent.putExtra("newNum", refreshDatas.get(position).sportsPost.commentNum);
                    intent.putExtra("nTitle", refreshDatas.get(position).sportsPost.postName);
                    intent.putExtra("create_user", refreshDatas.get(position).sportsPost.createUser);
                    intent.putExtra("type", "4");
                    intent.setClass(getContext(), WebViewForumDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
        mRecyclerView.setAdapter(mMultiTypeItemAdapter);
        mMultiTypeItemAdapter.setOnClickListener(new ForumTypeItemAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                Intent intent = new Intent(getContext(), MyAttentionActivity.class);
                // 112 is the request code that onActivityResult matches to refresh the list on
                // return.
                startActivityForResult(intent, 112);
            }
        });
        // The loading state is shown before the first request so the empty list is not displayed
        // while data is fetched.
        showLoading();
        getPresenter().refreshData();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * 刷新事件
     *
     * @param event
     */
    @Override
    protected void receiveEvent(Event event) {
        // Code 4 reloads from the first page, and code 40 returns to the top of the list.
        switch (event.getCode()) {
            case 4:
                getPresenter().refreshData();
                break;
            case 40:
                // Only the visible tab scrolls. The null check covers events that arrive before
                // the lazy view has been created.
                if (getUserVisibleHint())
                    if (mRecyclerView != null)
                        mRecyclerView.getLayoutManager().scrollToPosition(0);
                break;
        }
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getPresenter().refreshData();
    }

    private void iniView() {
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);//让所有的item大小固定
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));

        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getPresenter().refreshData();
            }
        });
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getPresenter().loadMore();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TabForumFragment", "-------------------" + requestCode + "---------" + resultCode);
        // The list is refreshed whatever the resultCode, so a cancelled attention screen also
        // causes a reload.
        if (requestCode == 112) {
            getPresenter().refreshData();
        }
    }
}
