/*
 * Shows the top-scorer table for a football competition and season under a fixed header row. The
 * rows are fetched directly from DatasModel.getShooters rather than through a presenter. The
 * initial load, pull-to-refresh, the error retry and a season-change event all call getData with
 * refresh set. So each request replaces the whole list, and load-more is turned off once data
 * arrives.
 */
package com.oblatec.ysty.fragment.datas.football;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.datas.football.FootBallPlayerAdapter;
import com.oblatec.ysty.modle.DatasModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.data.TeamPlayer;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FootBallShooterFragment extends ICQLazyBarFragment {
    private RecyclerView mRecyclerView;
    private RefreshLayout xRefreshView;

    private List<TeamPlayer> teamPlayerList = new ArrayList<>();
    private FootBallPlayerAdapter teamPlayerDatasAdapter;
    /**
     * Overwritten in onCreateViewLazy by the season saved for this competition, and later by
     * season-change events.
     */
    private String season = "2017-2018";
    private Integer competitionId = 92;

    public FootBallShooterFragment() {
        super(R.layout.view_common_xrecycleview, true);
    }

    /**
     * 是否接收事件
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * 接收事件方法
     */
    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            // Scrolls to the top only when this page is visible and its RecyclerView exists.
            case 37:
                if (getUserVisibleHint() && mRecyclerView != null) {
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                }
                break;
            case 45:
                season = (String) event.getData();
                // The adapter is non-null only after onCreateViewLazy, so a season change that
                // arrives earlier just stores the value.
                if (teamPlayerDatasAdapter != null) {
                    getData(true, true, season, competitionId);
                }
                break;
        }
    }

    public FootBallPlayerAdapter getAdapter() {
        return teamPlayerDatasAdapter;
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
        // Unlike the schedule page, a missing "columnId" falls back to 92, the same value as the
        // field default.
        competitionId = getArguments().getInt("columnId", 92);
        // Reads the season saved under this competition's key, e.g. "football_season_pref92".
        season = (String) SPreferenceUtils.get(getContext(), "football_season_pref" + competitionId, "football_season_value" + competitionId);
        iniView();
        getData(true, true, season, competitionId);
        teamPlayerDatasAdapter = new FootBallPlayerAdapter(getContext(), teamPlayerList, R.layout.item_football_shooter);
        teamPlayerDatasAdapter.setCompetitionId(competitionId);
        mRecyclerView.setAdapter(teamPlayerDatasAdapter);
        // The header is attached as an adapter header view, so it sits above the player rows in
        // the list.
        teamPlayerDatasAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.item_football_shooter_header, null, false));
        showLoading();
    }

    private void iniView() {

        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));
        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(true, true, season, competitionId);
            }
        });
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


    @Override
    public void onClickErrorLoadData(View view) {
        super.onClickErrorLoadData(view);
        getData(true, true, season, competitionId);
    }

    /**
     * @param isRefresh 是否是下拉刷新操作,
     */
    public void getData(final boolean isRefresh, boolean load, String season, Integer competitionId) {
        // When load is false nothing is requested and the refresh indicators are left as they are.
        if (!load)
            return;
        DatasModel.getInstance().getShooters(season, competitionId, new ServiceResponse<BaseSingleResult<List<TeamPlayer>>>() {
            @Override
            public void onNext(BaseSingleResult<List<TeamPlayer>> teamBaseResult) {
                super.onNext(teamBaseResult);
                if (isRefresh) {
                    // On a refresh the old rows are cleared before the response code is checked. A
                    // failing code therefore leaves an empty list behind the error page.
                    getAdapter().clear();
                }
                showContent();
                if (teamBaseResult != null) {
                    if (teamBaseResult.code == 1) {
                        List<TeamPlayer> result = teamBaseResult.result;
                        // A null result shows the empty page on refresh, or a toast when
                        // appending.
                        if (result == null) {
                            if (isRefresh)
                                showEmpty();
                            else
                                Utils.Toast("没有更多数据");
                        } else {
                            // An empty list shows the empty page and adds no rows.
                            if (result.size() == 0) {
                                showEmpty();
                            } else {
                                if (isRefresh) {
                                    getAdapter().replaceAll(result);
                                    getRecyclerView().smoothScrollToPosition(0);
                                } else {
                                    getAdapter().addAll(result);
                                }
                            }
                            // Load-more is switched off after any non-null result, so the list
                            // never pages.
                            getRefreshLayout().setEnableLoadmore(false);
                        }
                    } else {
                        showError();
                    }
                }
                // Both indicators are closed after every response, including one with a null body.
                getRefreshLayout().finishRefresh();
                getRefreshLayout().finishLoadmore();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request shows the error page; the adapter is not cleared.
                showError();
                getRefreshLayout().finishRefresh();
                getRefreshLayout().finishLoadmore();
            }
        });


    }
}
