/*
 * Shows a ranking list read from a bundled JSON asset, with a group header row above it.
 * onViewCreated wires the views, parses the asset into rankingList and hands that list to a new
 * adapter, then shows the loading view for 500 ms before switching to content. Pull-to-refresh and
 * load-more both re-read the asset and refill the adapter, and load-more then marks itself
 * finished. While the list is dragged or flinging, Glide image requests are paused, and they
 * resume when scrolling stops.
 */
package com.oblatec.ysty.fragment.datas.detail;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.datas.football.FootBallRankingsAdapter;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.data.Ranking;
import com.oblatec.ysty.utils.LocalFileUtils;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BasketballUserInfoFragment extends ICQLazyBarFragment {
    RefreshLayout xRefreshView;

    RecyclerView mRecyclerView;

    private FootBallRankingsAdapter rankingDatasAdapter;

    /**
     * Starts empty; readLocalData replaces it with a newly parsed list rather than filling it, and
     * leaves it unchanged when the fragment has no context.
     */
    List<Ranking> rankingList = new ArrayList<>();

    public BasketballUserInfoFragment() {
        super(R.layout.view_common_xrecycleview, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // iniView must run first, because it looks up mRecyclerView, which the following lines set
        // the adapter on.
        iniView();
        // Parsing before the adapter is built means the adapter starts with the asset's rows
        // instead of the initial empty list.
        readLocalData();
        rankingDatasAdapter = new FootBallRankingsAdapter(getContext(), rankingList, R.layout.item_football_ranking);
        mRecyclerView.setAdapter(rankingDatasAdapter);
        rankingDatasAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.item_football_integral_groupheader, null, false));
        showLoading();
        // The delay is fixed and waits on nothing; the Handler is created on the main thread here,
        // so showContent runs there after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showContent();
            }
        }, 500);
    }

    private void iniView() {

        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView=(RecyclerView)findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(
                getResources().getColor(R.color.divider),
                //纵向item的分隔符
                1,
                //横向item的分隔符
                1,
                //左边距
                40, 40));

        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                readLocalData();
                // Clearing first keeps rows from doubling, since the freshly parsed list holds
                // every row again.
                rankingDatasAdapter.clear();
                rankingDatasAdapter.addAll(rankingList);

                xRefreshView.finishRefresh();
            }

        });
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The asset holds the whole ranking, so the adapter is refilled from a freshly
                // parsed list rather than appended to.
                readLocalData();
                rankingDatasAdapter.clear();
                rankingDatasAdapter.addAll(rankingList);
                xRefreshView.finishLoadmore();
                // Marks load-more as finished so the footer stops triggering; after this, only
                // pull-to-refresh rebuilds the list.
                xRefreshView.setLoadmoreFinished(true);
                showContent();
            }
        });
        /**
         * 滑动停止后进行加载
         */
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    //滑动停止
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //在这里开始加载
                        Glide.with(getContext()).resumeRequests();
                        break;
                    //手指拖动
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    // Dragging and settling fall through to the same branch, so images load only
                    // while the list is idle.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //在这里停止加载
                        Glide.with(getContext()).pauseRequests();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void readLocalData() {
        Context context = getContext();
        if (context == null) return;
        // The asset is parsed as a result wrapper whose result field holds the rows; the TypeToken
        // keeps the generic List<Ranking> type that Gson would otherwise lose to erasure.
        String jsonstring = LocalFileUtils.getStringFormAsset(context, "data_football_ranking.json");
        Type dataType = new TypeToken<BaseSingleResult<List<Ranking>>>() {
        }.getType();
        BaseSingleResult<List<Ranking>> datasResult = new Gson().fromJson(jsonstring, dataType);
        rankingList = datasResult.result;
    }
}
