/*
 * Lists match news for one tab in a lazily created fragment that loads through MatchNewsPresent.
 * onCreateViewLazy reads tabId from the arguments, sets up MatchNewTypeItemAdapter over
 * matchGroups with the row layout chosen by News.type, starts the first getData call and wires the
 * refresh listeners in initData. Event code 21, CheckBarEvent, error retry and pull-to-refresh all
 * call getData(false, true, tabId, true), and pull-up calls it with false as the second argument.
 * Tapping a type 1 row opens the web news detail, and types 2 and 3 show the toast_develop string.
 */
package com.oblatec.ysty.fragment.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.core.superadapter.SimpleMulItemViewType;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.adapter.index.MatchNewTypeItemAdapter;
import com.oblatec.ysty.event.CheckBarEvent;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.presenter.index.MatchNewsPresent;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc: 主页比赛新闻
 */
@RequirePresenter({MatchNewsPresent.class})
public class IndexMatchFragment extends ICQLazyBarFragment<MatchNewsPresent> {


    public IndexMatchFragment() {
        super(R.layout.fragment_tab_index_matchnew, true, -1);
    }

    private RecyclerView mRecyclerView;

    private MaterialRefreshLayout materialRefreshLayout;

    private MatchNewTypeItemAdapter mMultiTypeItemAdapter;

    // Backing list handed to the adapter; each News.type selects the layout of its row.
    private List<News> matchGroups = new ArrayList<News>();

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public MatchNewTypeItemAdapter getAdapter() {
        return mMultiTypeItemAdapter;
    }

    public MaterialRefreshLayout getRefreshLayout() {
        return materialRefreshLayout;
    }

    private String jsonStr;

    //监听 onCheckBarId 事件
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            // Code 21 reloads only while this fragment is the visible page and its views exist,
            // and then scrolls back to the top with animation.
            case 21:
                if (getUserVisibleHint() && mRecyclerView != null) {
                    getPresenter().getData(false, true, tabId, true);
                    mRecyclerView.smoothScrollToPosition(0);
                }
                break;
        }
    }

    // Stays -1 until onCreateViewLazy reads it from the arguments; every getData call passes it.
    int tabId = -1;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        Bundle bundle = getArguments();
        // From this point on, onCheckBarId reloads the list; CheckBarEvents delivered before this
        // are ignored.
        isLazyFinish = true;
        // Falls back to 2 when the arguments lack TAB_INDEX_TYPE.
        tabId = bundle.getInt("TAB_INDEX_TYPE", 2);
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_rvdata);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_matchnews);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mMultiTypeItemAdapter = new MatchNewTypeItemAdapter(getContext(), matchGroups, new SimpleMulItemViewType<News>() {
            @Override
            public int getItemViewType(int position, News news) {
                return news.type;
            }

            @Override
            public int getLayoutId(int viewType) {
                // Any type other than 2 or 3, including 1, gets the hot-news row.
                int layoutId = R.layout.item_news_match_hot;//新闻 hotNew
                if (viewType == 2) {//提示 remind
                    layoutId = R.layout.item_news_match_remind;
                } else if (viewType == 3) {// 历史 historyNew
                    layoutId = R.layout.item_news_match_history;
                }
                return layoutId;
            }
        });
        mRecyclerView.setAdapter(mMultiTypeItemAdapter);
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));
        // The first load differs from a pull-to-refresh only in its first argument being true.
        getPresenter().getData(true, true, tabId, true);
        // materialRefreshLayout was assigned above, which initData requires before it can attach
        // its listener.
        initData();
        mMultiTypeItemAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                // Only type 1 navigates. Its extras are the news id, the title and "n" plus the
                // id, and any type outside 1 to 3 does nothing.
                if (viewType == 1) {//hotNews
                    Intent intent = new Intent();
                    intent.putExtra("nId", mMultiTypeItemAdapter.getList().get(position).nId);
                    intent.putExtra("isNewsDetailApi", true);
                    intent.putExtra("nTitle", mMultiTypeItemAdapter.getList().get(position).title);
                    intent.putExtra("cNId", "n" + mMultiTypeItemAdapter.getList().get(position).nId);
                    intent.setClass(getContext(), WebViewNewsDetailActivity.class);
                    getContext().startActivity(intent);
                } else if (viewType == 2) {//remindNews
                    ToastUtils.show(getContext(), getContext().getResources().getString(R.string.toast_develop));
                } else if (viewType == 3) {// historyNews
                    ToastUtils.show(getContext(), getContext().getResources().getString(R.string.toast_develop));
                }
            }
        });
        // Image requests are paused while the list is dragged or settling and resumed once it is
        // idle.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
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

    boolean isLazyFinish = false;

    // Because the subscription is sticky, the latest CheckBarEvent can arrive as soon as this
    // object registers; the isLazyFinish check keeps such an early delivery from calling the
    // presenter before tabId and the views are set.
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.POSTING)
    public void onCheckBarId(CheckBarEvent event) {
        event.getCheckType();
        if (isLazyFinish) {
            getPresenter().getData(false, true, tabId, true);
        }
    }


    @Override
    public void onClickErrorLoadData(View bt_retry) {
        super.onClickErrorLoadData(bt_retry);
        // Retry from the error view uses the same arguments as pull-to-refresh.
        getPresenter().getData(false, true, tabId, true);
    }

    private void initData() {
        // Pull-down and pull-up differ only in the second argument to getData, true for refresh
        // and false for load-more; both keep the current tabId.
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getPresenter().getData(false, true, tabId, true);//刷新
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

                getPresenter().getData(false, false, tabId, true);//加载更多
            }
        });
    }

}
