/*
 * Shows a team's players in a vertical list grouped under sticky headers, using the teamId,
 * ballType and columnId arguments. On lazy view creation the fragment binds its views and asks the
 * TeamInfoUsersPresent presenter for data with the team id and ball type. It then attaches an
 * adapter and a PowerfulStickyDecoration that both read the shared dataList, so row contents and
 * header labels come from the same entries. The getters expose the adapter, refresh layout and
 * recycler view, and pull-to-refresh is switched off after its listener is set.
 */
package com.oblatec.ysty.fragment.datas.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.widget.stickydecoration.PowerfulStickyDecoration;
import com.oblatec.core.widget.stickydecoration.listener.PowerGroupListener;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.datas.detail.TeamInfoPlayersAdapter;
import com.oblatec.ysty.modle.bean.data.OrderTeamObject;
import com.oblatec.ysty.presenter.datas.detail.TeamInfoUsersPresent;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(TeamInfoUsersPresent.class)
public class TeamInfoUsersFragment extends ICQLazyBarFragment<TeamInfoUsersPresent> {

    /**
     * Backing list handed to the adapter and read by position in the sticky-header listener; both
     * must use this same instance, or header names no longer match the rows shown.
     */
    List<OrderTeamObject> dataList = new ArrayList<>();
    RefreshLayout xRefreshView;

    private TeamInfoPlayersAdapter datasAdapter;
    RecyclerView mRecyclerView;
    Integer teamId;
    String type;
    Integer competitionId;


    public TeamInfoPlayersAdapter getAdapter() {
        return datasAdapter;
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public TeamInfoUsersFragment() {
        super(R.layout.view_common_xrecycleview, true);

    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // Missing arguments fall back to team 0, "football" and column 0; getArguments() must be
        // non-null or these calls throw.
        teamId = getArguments().getInt("teamId", 0);
        type = getArguments().getString("ballType", "football");
        competitionId = getArguments().getInt("columnId",0);
        // iniView must run first because it assigns xRefreshView and mRecyclerView, which the
        // following lines dereference.
        iniView();
        showContent();
        getPresenter().getData(true, true, teamId, type);
        // Refresh is disabled after iniView has attached its listener, so the listener stays
        // registered but a pull gesture does not start a refresh.
        xRefreshView.setEnableRefresh(false);


        datasAdapter = new TeamInfoPlayersAdapter(getContext(), dataList, R.layout.item_team_player_group);

        datasAdapter.setBallType(type);


        // Header height is 30dp converted by dip2px (83 px at density 2.75), and the divider
        // height between groups is set to 0.
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    // Returns the groupName of the row at position; positions outside 0..size-1
                    // return null instead of reaching dataList.get.
                    @Override
                    public String getGroupName(int position) {
                        //获取组名，用于判断是否是同一组
                        if (dataList.size() > position && position > -1) {
                            return dataList.get(position).groupName;
                        }
                        return null;
                    }

                    @Override
                    public View getGroupView(int position) {
                        //获取自定定义的组View
                        if (dataList.size() > position && position > -1) {
                            // A new header view is inflated on every call and labelled with that
                            // row's groupName; nothing here caches header views.
                            View view = getActivity().getLayoutInflater().inflate(R.layout.item_users_groupheader, null, false);
                            TextView textView = (TextView) view.findViewById(R.id.tv_match_schedule_time);
                            textView.setText(dataList.get(position).groupName);
                            return view;
                        } else {
                            return null;
                        }
                    }
                }).setGroupHeight(dip2px(getContext(), 30))   //设置高度
                .isAlignLeft(false)
                .setDivideHeight(0)
                .build();

        showLoading();
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(datasAdapter);
        // Glide requests are paused while the list is dragged or settling and resumed once it
        // becomes idle; any other state leaves them unchanged.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:

                        Glide.with(getContext()).resumeRequests();

                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:

                        Glide.with(getContext()).pauseRequests();

                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:

                        Glide.with(getContext()).pauseRequests();

                        break;
                }
            }
        });

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 30dp at
        // density 2.75 gives 82.5 + 0.5 = 83 px, where plain truncation would give 82.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The SpaceDividerItemDecoration added here is drawn alongside the sticky decoration that
     * onCreateViewLazy adds later.
     */
    private void iniView() {

        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true); //数据增减不会影响到整体的结构
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mRecyclerView.addItemDecoration(
                new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40)
        );
        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh hands the reload to the presenter; nothing in this fragment
                // clears dataList first.
                getPresenter().refreshData();
            }
        });

        // The load-more listener is empty, so a load-more gesture starts no request from this
        // fragment.
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }
        });
    }
}
