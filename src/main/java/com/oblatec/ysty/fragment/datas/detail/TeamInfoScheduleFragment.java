/*
 * Shows a team's match schedule grouped by month under sticky headers, with data handled by the
 * TeamInfoSchedulePresent presenter. Setup happens in onCreateViewLazy. It reads the team, ball
 * type and competition from the arguments, looks up a stored season for basketball and asks the
 * presenter for data. It then builds the adapter and the month header decoration. Pull-to-refresh
 * is disabled after its listener is set, and the public getters let the presenter reach the
 * adapter, refresh layout and list.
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
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.widget.stickydecoration.PowerfulStickyDecoration;
import com.oblatec.core.widget.stickydecoration.listener.PowerGroupListener;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.datas.football.FootBallScheduleAdapter;
import com.oblatec.ysty.modle.bean.data.Schedule;
import com.oblatec.ysty.presenter.datas.detail.TeamInfoSchedulePresent;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(TeamInfoSchedulePresent.class)
public class TeamInfoScheduleFragment extends ICQLazyBarFragment<TeamInfoSchedulePresent> {
    RefreshLayout xRefreshView;

    RecyclerView mRecyclerView;

    private FootBallScheduleAdapter scheduleDatasAdapter;

    List<Schedule> scheduleList = new ArrayList<>();
    /**
     * teamId and competitionId default to 0 and type to "football" when the arguments lack them;
     * season stays null unless the type is basketball.
     */
    Integer teamId;
    String type;
    Integer competitionId;
    String season;

    public TeamInfoScheduleFragment() {
        super(R.layout.view_common_xrecycleview, true);
    }

    /**
     * 对presenter开放的接口
     */

    public FootBallScheduleAdapter getAdapter() {
        return scheduleDatasAdapter;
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
        teamId = getArguments().getInt("teamId", 0);
        type = getArguments().getString("ballType", "football");
        competitionId = getArguments().getInt("columnId", 0);
        if (type.equals("basketball")) {
            // Both strings passed to SPreferenceUtils.get end in competitionId, so each
            // competition has its own stored season.
            season = (String) SPreferenceUtils.get(getActivity(), "basketball_season_pref" + competitionId, "basketball_season_value" + competitionId);
        }
        iniView();
        showContent();
        // The presenter receives a season only for basketball; for any other type it gets null.
        getPresenter().getData(true, true, competitionId, teamId, type, season);
        // Disabling refresh after iniView has set its listener means the pull gesture never
        // reaches onRefresh.
        xRefreshView.setEnableRefresh(false);

        scheduleDatasAdapter = new FootBallScheduleAdapter(getContext(), scheduleList, R.layout.item_football_schedule, false);
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        //获取组名，用于判断是否是同一组
                        return scheduleList.size() > position && position > -1 ? TimeTransform.getFormatTime(scheduleList.get(position).date.longValue(), "yyyy-MM") : null;
                    }

                    @Override
                    public View getGroupView(int position) {
                        View view = null;
                        if (scheduleList.size() > position && position > -1) {
                            //获取自定定义的组View
                            view = getActivity().getLayoutInflater().inflate(R.layout.item_nba_schedule_groupheader, null, false);
                            String formatTime = TimeTransform.getFormatTime(scheduleList.get(position).date, "yyyy-MM");
                            TextView textView = (TextView) view.findViewById(R.id.tv_match_schedule_time);
                            textView.setText(formatTime);
                        }
                        return view;
                    }
                })
                .setGroupHeight(dip2px(getContext(), 25))
                .setDivideHeight(0)
                .build();
        // This overrides the earlier showContent call, so the loading view is what remains when
        // this method returns.
        showLoading();

        // Added after the divider decoration from iniView, so RecyclerView applies it second.
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(scheduleDatasAdapter);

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
    }

    /**
     * Only calls super; the view setup is done in onCreateViewLazy.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel: at density 1.5, 25 dp gives
        // 37.5 + 0.5 = 38, and at density 2.0 it gives 50.5, which truncates to 50.
        return (int) (dpValue * scale + 0.5f);
    }

    private void iniView() {

        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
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
                getPresenter().refreshData();

            }

        });
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {


            }
        });
    }

}
