/*
 * Shows a football competition's team standings for one season in a list with a header row. When
 * rows exist, it adds a footer holding explanation text fetched for that season. On lazy creation
 * it reads the competition id from its arguments and the season that FootBallParentFragment stored
 * in SharedPreferences, then builds the list and requests the rankings. Tapping a row opens a team
 * detail activity. Event code 45 (a season picked in the parent) reloads the rankings for the new
 * season, code 37 scrolls the visible list back to the top, and every rankings onNext is followed
 * by a request for the explanation text.
 */
package com.oblatec.ysty.fragment.datas.football;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.oblatec.ysty.adapter.datas.football.FootBallRankingsAdapter;
import com.oblatec.ysty.modle.DatasModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.data.Ranking;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FootBallRankingFragment extends ICQLazyBarFragment {


    private List<Ranking> rankingList = new ArrayList<>();
    private RefreshLayout xRefreshView;
    private FootBallRankingsAdapter rankingDatasAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Default season; onCreateViewLazy replaces it with the stored value whenever that value is
     * non-null.
     */
    private String season = "2017";
    private Integer competitionId = 92;
    private Integer homeAway=1;
    private String type="football";


    public FootBallRankingsAdapter getAdapter() {
        return rankingDatasAdapter;
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public FootBallRankingFragment() {
        super(R.layout.view_common_xrecycleview, true);

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 37:

                // Only the visible page reacts, and only once iniView has assigned mRecyclerView,
                // so hidden sibling pages keep their scroll position.
                if (getUserVisibleHint() && mRecyclerView != null) {
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                }
                break;
            case 45:
                // Storing the season in the field as well makes onClickErrorLoadData retry with
                // the newly picked season rather than the one read at creation.
                String season=(String)event.getData();
                this.season=season;
                getData(true,true,season,competitionId,homeAway);
                break;
        }
    }

    @Override
    public void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The default of 92 applies only when no columnId was passed; the parent passes -1 when
        // its own argument is missing.
        competitionId=getArguments().getInt("columnId",92);
        // Reads the entry FootBallParentFragment wrote before creating its pages, e.g. name
        // football_season_pref92 with key football_season_value92 for competition 92; a null
        // result falls back to "2017".
        season=(String) SPreferenceUtils.get(getContext(),"football_season_pref" + competitionId, "football_season_value" + competitionId);
        if(season==null){
            season="2017";
        }
        homeAway=getArguments().getInt("homeaway",1);
        homeAway=1;
        iniView();

        getData(true, true, season,competitionId,homeAway);


        rankingDatasAdapter = new FootBallRankingsAdapter(getContext(), rankingList, R.layout.item_football_ranking);
        mRecyclerView.setAdapter(rankingDatasAdapter);
        // The header takes adapter position 0, which is why the click handler below subtracts one
        // when mapping a position to a ranking.
        rankingDatasAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.item_football_integral_groupheader, null, false));

        rankingDatasAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int ViewType, int position) {

                // With the header present, tapping the first team row gives position 1 and reads
                // data index 0; without the header, position and index are the same.
                int id= rankingDatasAdapter.hasHeaderView()?rankingDatasAdapter.getData().get(position-1).teamId:rankingDatasAdapter.getData().get(position).teamId;

                Intent intent = new Intent();
                // The extras use the keys teamId, ballType and columnId, the same argument keys
                // that TeamInfoUsersFragment reads.
                intent.putExtra("teamId",id);
                intent.putExtra("ballType","football");
                intent.putExtra("columnId", competitionId);
                intent.setClass(getContext(), BasketballTeamDetailsActivity.class);
                startActivity(intent);
            }
        });
        showLoading();
    }

    private void iniView() {

        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true); //数据增减不会影响到整体的结构
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mRecyclerView.addItemDecoration(
                new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40)
        );



        // Pull-to-refresh is off, so after creation the rankings reload only through event 45 or
        // the error retry.
        xRefreshView.setEnableRefresh(false);

        // Glide requests pause while the list moves and resume when it becomes idle.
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
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getData(true,true,season,competitionId,homeAway);
    }


    /**
     * Does nothing when load is false. The season and competitionId parameters shadow the fields,
     * so the request uses exactly the values passed in. isRefresh chooses between replacing and
     * appending, and for an empty list between the empty view and a toast.
     */
    public void getData(final boolean isRefresh, boolean load, final String season, final Integer competitionId, Integer homeAway) {

        if (load) {

            DatasModel.getInstance().getTeamRankings(season, competitionId, 1, new ServiceResponse<BaseSingleResult<List<Ranking>>>() {
                @Override
                public void onNext(BaseSingleResult<List<Ranking>> baseSingleResult) {
                    super.onNext(baseSingleResult);

                    // On refresh the old rows are cleared before the response is checked, so a
                    // null response or an error code leaves the list empty.
                    if (isRefresh) {
                        getAdapter().clear();
                    }

                    showContent();


                    if (baseSingleResult != null) {
                        // Only code 1 counts as success and any other code shows the error view; a
                        // null response shows neither and leaves the content view visible.
                        if (baseSingleResult.code == 1) {
                            List<Ranking> list = baseSingleResult.result;


                            if (list != null && list.size() != 0) {
                                if (isRefresh) {
                                    getAdapter().replaceAll(list);
                                    getRecyclerView().smoothScrollToPosition(0);
                                } else {
                                    getAdapter().addAll(list);
                                }
                                // Load-more is disabled once rows arrive; this fragment sets no
                                // load-more listener.
                                getRefreshLayout().setEnableLoadmore(false);
                            } else {
                                if (isRefresh) {
                                    showEmpty();
                                } else {
                                    Utils.Toast("没有更多数据");
                                }
                            }


                        } else {
                            showError();
                        }

                    }
                    // Both finish calls run on every onNext path, so the refresh layout's
                    // indicators also stop after an error code or an empty result.
                    getRefreshLayout().finishRefresh();
                    getRefreshLayout().finishLoadmore();

                    // The explanation request follows every onNext, including empty or failed
                    // codes; its footer is added only if rows are present when that response
                    // arrives.
                    getDataExplain(season,type,competitionId);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    showError();
                }
            });
        }
    }

    private void getDataExplain(String season,String type,Integer competitionId){
        DatasModel.getInstance().getDataExplain(season,type,competitionId,new ServiceResponse<BaseSingleResult<String>>() {
            @Override
            public void onNext(BaseSingleResult<String> s) {
                super.onNext(s);
                if(s!=null&&s.result!=null){
                    // Rows are checked when the explanation arrives, so an empty standings list
                    // gets no footer.
                    if(getAdapter().getData()!=null&&getAdapter().getData().size()!=0) {

                        TextView view=new TextView(getContext());
                        view.setText(s.result);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Padding is in pixels, not dp: 60 left and right, 80 at the top and 100
                        // at the bottom.
                        view.setPadding(60,80,60,100);

                        view.setLayoutParams(lp);

                        getAdapter().addFooterView(view);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
