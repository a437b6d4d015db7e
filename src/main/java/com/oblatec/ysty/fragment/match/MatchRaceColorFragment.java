/*
 * Shows a list of race-color entries for one match and opens the detail screen for a tapped entry.
 * On lazy view creation it shows content, reads the match id, and builds the adapter over the
 * items list. It then binds the list views and asks the presenter for current data. Error retry
 * repeats that same request.
 */
package com.oblatec.ysty.fragment.match;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.matchs.RaceColorDetailActivity;
import com.oblatec.ysty.adapter.match.MatchRaceColorAdapter;
import com.oblatec.ysty.modle.bean.MatchRaceColorBean;
import com.oblatec.ysty.presenter.matchs.MatchRaceColorPresent;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(MatchRaceColorPresent.class)
public class MatchRaceColorFragment extends ICQLazyBarFragment<MatchRaceColorPresent> {


    private MatchRaceColorAdapter adapter;
    private List<MatchRaceColorBean> items = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private RefreshLayout xRefreshView;
    /**
     * Both fields are public: context is set from getActivity() and matchId from the "match_id"
     * argument (default 0) in init.
     */
    public Context context;
    public int matchId;

    public MatchRaceColorFragment() {
        super(R.layout.view_common_xrecycleview1, true);
    }

    public MatchRaceColorAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // init must run first, so the adapter already exists when initView attaches it and when
        // the presenter request starts.
        init();
        initView();
    }

    private void init() {
        showContent();
        matchId = getArguments().getInt("match_id", 0);
        context = getActivity();
        adapter = new MatchRaceColorAdapter(context, items, R.layout.fragment_item_match_race_color);

    }

    @Override
    public void onClickErrorLoadData(View view) {
        super.onClickErrorLoadData(view);
        getPresenter().getCurrentTimeData();
    }

    private void initView() {
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        // The data request starts before the list is configured; getAdapter already returns the
        // adapter built in init at this point.
        getPresenter().getCurrentTimeData();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.red), 20, 1, 12.0F, 12.0F));

        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int position) {
                MatchRaceColorBean raceColorBean = getAdapter().getData().get(position);
                Intent intent = new Intent(context, RaceColorDetailActivity.class);
                // Sends the tapped entry's id and userId, looked up by adapter position, as
                // competecolor_id and user_id.
                intent.putExtra("competecolor_id", getAdapter().getData().get(position).id);
                intent.putExtra("user_id", getAdapter().getData().get(position).userId);
                context.startActivity(intent);
            }
        });


    }

}
