/*
 * Shows a basketball team standings table for one competition, fetched from the server through
 * DatasModel and displayed in a RecyclerView with a header row. onCreateViewLazy reads the
 * competition id and name from the arguments, restores the saved season, builds the views and
 * starts the first request. Later requests come from season events, the two area buttons and the
 * error view's retry. Each response that reaches onNext fills the adapter and then triggers a
 * second request for an explanatory text, which is added as a footer. Tapping a team row opens the
 * team details screen.
 */
package com.oblatec.ysty.fragment.datas.basketball;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.datas.BasketballTeamDetailsActivity;
import com.oblatec.ysty.adapter.datas.basketball.RankingDatasAdapter;
import com.oblatec.ysty.modle.DatasModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.data.Ranking;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NBARankingFragment extends ICQLazyBarFragment implements View.OnClickListener {


    LinearLayout ll_lv_header;
    Button mBtnLeft;
    Button mBtnRight;
    RecyclerView mRecyclerView;
    RefreshLayout xRefreshView;

    RankingDatasAdapter rankingDatasAdapter;
    List<Ranking> rankingList = new ArrayList<>();

    /**
     * These request parameters are shared by every getData call: season and areaId change through
     * events and buttons, while competitionId and title come from the fragment arguments.
     */
    String season = "2017";//赛季
    Integer competitionId = 4;//联赛id
    String title = "NBA";
    String type = "basketball";
    String areaId = "1";

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Event 451 carries a new season string and refetches only once the adapter exists. Event
        // 37 scrolls back to the top, but only while this fragment is visible to the user.
        switch (event.getCode()) {
            case 451:
                season = (String) event.getData();
                if (getAdapter() != null) {
                    getData(true, true, season, competitionId, areaId);
                }
                break;
            case 37:
                if (getUserVisibleHint() && mRecyclerView != null) {
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                }
                break;
        }
    }

    /**
     * These accessors are what the response callbacks in getData use to reach the adapter, refresh
     * layout and list.
     */
    public RankingDatasAdapter getAdapter() {
        return rankingDatasAdapter;
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public NBARankingFragment() {
        super(R.layout.fragment_nba_ranking_parent, true);
    }

    @Override
    public void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // Missing arguments fall back to competition 4 and the name CBA, so the area buttons stay
        // hidden unless the caller passes the column name NBA.
        competitionId = getArguments().getInt("columnId", 4);
        title = getArguments().getString("columnName", "CBA");

        // The saved season is stored per competition, with the competition id appended to the key;
        // a null value falls back to 2017.
        season = (String) SPreferenceUtils.get(getContext(), "basketball_season_pref"+competitionId, "basketball_season_value"+competitionId);
        if (season == null) {
            season = "2017";
        }

        // iniView must run before getData because it sets areaId from title, and getData sends
        // areaId to the server.
        iniView();
        // The request starts before the adapter below is created; the response reaches the adapter
        // only through getAdapter() in onNext.
        getData(true, true, season, competitionId,areaId);
        //设置适配器
        rankingDatasAdapter = new RankingDatasAdapter(getContext(), rankingList, R.layout.item_nba_ranking,"");
        mRecyclerView.setAdapter(rankingDatasAdapter);
        final View viewheader = LayoutInflater.from(getContext()).inflate(R.layout.item_nba_ranking_header,null,false);
        // The header takes adapter position 0, which the click listener below skips.
        rankingDatasAdapter.addHeaderView(viewheader);

        rankingDatasAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int position) {
                // Position 0 is the header and every other position shifts by one, so position 1
                // opens the team of the first ranking.
                if (position != 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("teamId", ((Ranking) NBARankingFragment.this.rankingDatasAdapter.getList().get(position - 1)).teamId);
                    bundle.putInt("columnId", NBARankingFragment.this.competitionId);
                    bundle.putString("ballType", "basketball");
                    intent.putExtras(bundle);
                    intent.setClass(NBARankingFragment.this.getContext(), BasketballTeamDetailsActivity.class);
                    NBARankingFragment.this.getContext().startActivity(intent);
                }
            }
        });
        // The loading view stays until onNext calls showContent or onError calls showError.
        showLoading();
    }


    private void iniView() {
        ll_lv_header = (LinearLayout) findViewById(R.id.ll_lv_header);
        mBtnLeft = (Button) findViewById(R.id.btn_left);
        mBtnRight = (Button) findViewById(R.id.btn_right);
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);

        // Only NBA standings are split by area: areaId is 1 by default and 2 if the right button
        // is selected. Other competitions send an empty area and hide the button row.
        if (title.equals("NBA")) {
            ll_lv_header.setVisibility(View.VISIBLE);
            areaId = "1";
            if (mBtnLeft.isSelected()) {
                areaId = "1";
            }
            if (mBtnRight.isSelected()) {
                areaId = "2";
            }
        } else {
            ll_lv_header.setVisibility(View.GONE);
            areaId = "";
        }

        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));

        //是否启用加载更多功能
        xRefreshView.setEnableRefresh(false);

        // Glide image requests are paused while the list is dragged or settling and resumed when
        // it goes idle.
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
    public void onClick(View v) {
        // Each button highlights itself, turns the other button black, sets its area (left 1,
        // right 2) and reloads as a refresh.
        switch (v.getId()) {
            case R.id.btn_left:
                mBtnLeft.setTextColor(getResources().getColor(R.color.colorPrimary));
                mBtnRight.setTextColor(getResources().getColor(R.color.black));
                areaId = "1";
                getData(true, true, season, competitionId, areaId);
                break;
            case R.id.btn_right:
                mBtnRight.setTextColor(getResources().getColor(R.color.colorPrimary));
                mBtnLeft.setTextColor(getResources().getColor(R.color.black));
                areaId = "2";
                getData(true, true, season, competitionId, areaId);
                break;
        }
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // Retry repeats the request with the current season, competition and area.
        getData(true, true, season, competitionId, areaId);
    }

    public void getData(final boolean isRefresh, final boolean isLoadListener, final String season, final Integer competitionId, final String area) {
        // With isLoadListener false nothing is requested; every call in this class passes true.
        if (isLoadListener) {
            Log.d(getContext().getPackageName(),"BasketBallRankingFragment competitionId:"+competitionId+",areaId:"+area+",season:"+season+",ddddtitle:"+ title);
            DatasModel.getInstance().getBasketBallTeamRankings(season, competitionId, area, new ServiceResponse<BaseSingleResult<List<Ranking>>>() {
                @Override
                public void onNext(BaseSingleResult<List<Ranking>> listBaseSingleResult) {
                    super.onNext(listBaseSingleResult);
                    // For a refresh the old rows are cleared before the result is examined, so a
                    // failed or empty refresh leaves the table empty.
                    if (isRefresh) {
                        getAdapter().clear();
                    }
                    showContent();
                    if (listBaseSingleResult != null) {
                        // A code of 1 marks success; any other code shows the error view.
                        if (listBaseSingleResult.code == 1) {
                            List<Ranking> mList = listBaseSingleResult.result;
                            if (mList != null && mList.size() != 0) {
                                // A refresh replaces every row and scrolls to the top; otherwise
                                // the page is appended. Load-more is disabled after any non-empty
                                // result, so the standings arrive as a single page.
                                if (isRefresh) {
                                    getAdapter().replaceAll(mList);//下拉刷新后代替所有
                                    getRecyclerView().smoothScrollToPosition(0);
                                } else {
                                    getAdapter().addAll(mList);
                                }
                                getRefreshLayout().setEnableLoadmore(false);
                            } else {
                                // An empty result shows the empty view on a refresh, or a
                                // no-more-data toast when appending.
                                if (isRefresh) {//仍旧是刷新时
                                    showEmpty();
                                } else {
                                    Utils.Toast("没有更多数据");
                                }
                            }
                        } else {
                            showError();
                        }
                    }
                    // The refresh and load-more animations are finished whatever the outcome,
                    // including a null response.
                    getRefreshLayout().finishRefresh();
                    getRefreshLayout().finishLoadmore();

                    // The explanation request follows every response that reaches onNext and uses
                    // the fixed type basketball.
                    getDataExplain(season, type, competitionId);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    showError();
                }
            });
        }
    }

    private void getDataExplain(String season, String type, Integer competition) {
        DatasModel.getInstance().getDataExplain(season, type, competition, new ServiceResponse<BaseSingleResult<String>>() {
            @Override
            public void onNext(BaseSingleResult<String> baseSingleResult) {
                super.onNext(baseSingleResult);
                // The footer is added only when there is explanatory text and the table already
                // has rows, so an empty table gets no note.
                if (baseSingleResult != null && baseSingleResult.result != null && getAdapter().getData() != null && getAdapter().getData().size() != 0) {
                    TextView textView = new TextView(getContext());
                    textView.setText(baseSingleResult.result);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Padding values are raw pixels (left 60, top 80, right 60, bottom 100), not
                    // dp.
                    textView.setPadding(60, 80, 60, 100);
                    textView.setLayoutParams(params);
                    getAdapter().addFooterView(textView);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Nothing beyond the base handling is done here, so a failed explanation request
                // leaves the table as it is.
                super.onError(e);
            }
        });
    }
}
