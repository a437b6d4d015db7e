/*
 * Shows a list of matches split into day groups by sticky date headers, with pull-to-refresh and
 * load-more handed to IndexMatchsPresent. When the base class creates the view lazily,
 * onCreateViewLazy binds the views through iniView, asks the presenter for the first page, then
 * builds MatchsAdapter over scheduleList. The header callbacks read that same list by position, so
 * header text follows whatever rows it holds. Event code 21 and the error-retry click both call
 * refreshData again.
 */
package com.oblatec.ysty.fragment.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.widget.stickydecoration.PowerfulStickyDecoration;
import com.oblatec.core.widget.stickydecoration.listener.PowerGroupListener;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.matchs.MatchsDetailsActivity;
import com.oblatec.ysty.adapter.index.MatchsAdapter;
import com.oblatec.ysty.modle.bean.Matchs;
import com.oblatec.ysty.presenter.index.IndexMatchsPresent;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：赛程模块
 */
@RequirePresenter(IndexMatchsPresent.class)
public class IndexMatchsFragment extends ICQLazyBarFragment<IndexMatchsPresent> {
    RefreshLayout xRefreshView;

    RecyclerView mRecyclerView;


    /**
     * The same list instance is given to MatchsAdapter and read by position in getGroupName and
     * getGroupView, so rows and headers index into one sequence.
     */
    List<Matchs> scheduleList = new ArrayList<>();
    private MatchsAdapter scheduleDatasAdapter;

    public IndexMatchsFragment() {
        super(R.layout.view_common_xrecycleview, true);
    }

    public MatchsAdapter getAdapter() {
        return scheduleDatasAdapter;
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }


    //懒加载，视图已经初始化适合做非耗时操作，用于实现ViewPager缓存
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Has to run first, because mRecyclerView and xRefreshView stay null until iniView assigns
        // them and every later step uses them.
        iniView();
        showContent();
        // The first load is requested before scheduleDatasAdapter is assigned on the next
        // statement, so getAdapter() still returns null at the moment refreshData() is entered.
        getPresenter().refreshData();
        scheduleDatasAdapter = new MatchsAdapter(getContext(), scheduleList, R.layout.item_news_match);
        // Both callbacks format the item's date with the same pattern, so the group name and the
        // header text agree. Each header is 25 dp high, converted by dip2px, and the divide height
        // is 0.
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder.init(new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                //获取群组名
                if (scheduleList.size() > position && position > -1) {
                    // The pattern keeps year, month, day and weekday but no time, so two matches
                    // on the same calendar day yield the same group name whatever their time of
                    // day.
                    return TimeTransform.getFormatTime(scheduleList.get(position).date, "yyyy-MM-dd EEEE");
                }
                // Positions outside 0 to size-1, such as -1 or size, return null instead of
                // throwing from scheduleList.get.
                return null;
            }

            @Override
            public View getGroupView(int position) {
                //获取自定定义的组View
                if (scheduleList.size() > position && position > -1) {
                    // A new header view is inflated on each call, with no parent, so it is not
                    // attached to any layout here.
                    View view = getActivity().getLayoutInflater().inflate(R.layout.item_matchs_groupheader, null, false);
                    String scheduleTime = TimeTransform.getFormatTime(scheduleList.get(position).date, "yyyy-MM-dd EEEE");
                    TextView tv_match_schedule_time = (TextView) view.findViewById(R.id.tv_match_schedule_time);
                    tv_match_schedule_time.setText(scheduleTime);
                    return view;
                } else {
                    return null;
                }
            }
        })
                .setGroupHeight(dip2px(getContext(), 25))
                .setDivideHeight(0)
                .build();

        showLoading();
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(
                getResources().getColor(R.color.divider), 1, 1, 50, 50));
        mRecyclerView.setAdapter(scheduleDatasAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // DRAGGING and SETTLING both pause Glide, so a fling keeps image requests paused
                // until the list fully stops at IDLE. Any other state leaves them as they are.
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
        // A tap on any row starts MatchsDetailsActivity with teamId, ballType and columnId extras.
        scheduleDatasAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View parent, int viewType, int position) {
                Intent intent = new Intent();
                intent.putExtra("teamId", 500);
                intent.putExtra("ballType", "football");
                intent.putExtra("columnId", 39);
                intent.setClass(getContext(), MatchsDetailsActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast. For example, 25 dp at density
     * 1.5 gives 37.5 + 0.5 = 38.0, so 38 px, where a plain cast would give 37.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Binds the two views and wires pull-to-refresh to refreshData and pull-up to loadMore.
     * setHasFixedSize(true) lets RecyclerView skip re-measuring itself when the adapter's contents
     * change.
     */
    private void iniView() {
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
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
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Code 21 acts only while this fragment is the visible page and its view exists. The null
        // check covers events that arrive before onCreateViewLazy has run. It reloads and jumps to
        // row 0 without animation.
        switch (event.getCode()) {
            // 回到顶部
            case 21:
                if (getUserVisibleHint() && mRecyclerView != null) {
                    getPresenter().refreshData();
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                }
                break;
        }
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // Retrying after a load error calls refreshData, the same entry point as pull-to-refresh.
        getPresenter().refreshData();
    }
}
