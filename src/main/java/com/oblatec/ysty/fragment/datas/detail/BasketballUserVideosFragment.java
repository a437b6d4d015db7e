/*
 * Lists videos in a pull-to-refresh RecyclerView whose data is handled by the TeamOrVedioPresent
 * presenter named in the annotation. The fragment only builds the adapter and the views. Refresh
 * and load-more are passed straight to the presenter, which can reach the adapter, refresh layout
 * and list through the public getters. Tapping a row opens VideoDetailsActivity with that row's
 * id, title, URL, cover and duration as extras, and Glide requests are paused while the list
 * moves.
 */
package com.oblatec.ysty.fragment.datas.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.video.VideoDetailsActivity;
import com.oblatec.ysty.adapter.datas.detail.AboutPlayerVideoAdapter;
import com.oblatec.ysty.modle.bean.TeamVedio;
import com.oblatec.ysty.modle.bean.data.Ranking;
import com.oblatec.ysty.presenter.datas.detail.TeamOrVedioPresent;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(TeamOrVedioPresent.class)
public class BasketballUserVideosFragment extends ICQLazyBarFragment<TeamOrVedioPresent> {

    private RefreshLayout xRefreshView;

    private RecyclerView mRecyclerView;

    private List<TeamVedio> aboutPlayerVedioBeanList;

    private AboutPlayerVideoAdapter aboutPlayerVideoAdapter;

    private Context context;

    private List<Ranking> rankingList = new ArrayList<>();
    private int TeamOrPlayer = 1;

    public BasketballUserVideosFragment() {
        super(R.layout.view_common_xrecycleview, true);

    }

    /**
     * Exposed for the presenter; returns null until onViewCreated has run init.
     */
    public AboutPlayerVideoAdapter getAdapter() {
        return aboutPlayerVideoAdapter;
    }

    /**
     * Set in iniView, so it is null before onViewCreated.
     */
    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must come before iniView, which sets the adapter on the list and attaches the click
        // listener to it; the reverse order would dereference a null adapter.
        init();
        iniView();
    }

    private void init() {
        // The hosting activity becomes the adapter's context, while the layout manager and Glide
        // use getContext().
        context = getActivity();
        // The adapter is created over this empty list, so the screen starts with no rows.
        aboutPlayerVedioBeanList = new ArrayList<>();
        aboutPlayerVideoAdapter = new AboutPlayerVideoAdapter(context, aboutPlayerVedioBeanList, R.layout.adapter_player_vedio);
    }

    private void iniView() {
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);

        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Both gestures go to the presenter unchanged and with no arguments; this fragment keeps
        // no paging state of its own.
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
        // Dividers are inset 50 here, compared with 40 in the other list fragments in this
        // package.
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(
                getResources().getColor(R.color.divider),
                //纵向item的分隔符
                1,
                //横向item的分隔符
                1,
                //左边距
                50, 50));
        mRecyclerView.setAdapter(aboutPlayerVideoAdapter);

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
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //在这里停止加载
                        Glide.with(getContext()).pauseRequests();
                        break;
                    default:
                        break;
                }
            }
        });
        aboutPlayerVideoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int viewType, int position) {
                Intent intent = new Intent();
                // Each extra rereads the row at the clicked position from the adapter's current
                // list, so the values match what was on screen when it was tapped.
                intent.putExtra("video_id", getAdapter().getList().get(position).vid);
                intent.putExtra("video_title", getAdapter().getList().get(position).title);
                intent.putExtra("video_uri", getAdapter().getList().get(position).url);
                intent.putExtra("video_cover", getAdapter().getList().get(position).appImage);
                intent.putExtra("video_duration", getAdapter().getList().get(position).videoTime);
                intent.setClass(getContext(), VideoDetailsActivity.class);
                startActivity(intent);
            }
        });
    }
}
