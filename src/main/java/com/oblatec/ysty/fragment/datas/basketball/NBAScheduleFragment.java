/*
 * Shows the basketball schedule for one competition and season, one round or period option at a
 * time, with sticky date headers over the rows. On lazy creation it reads the ball type and
 * competition id from the arguments, restores the saved season and asks the presenter for the
 * option list via getModeStage. initTimeSelect fills timeOpt and sets currentIndex; the previous
 * and next arrows, the options picker and the error retry all move currentIndex and then load
 * schedules for timeOpt[currentIndex] through the refresh listener. Bus event 451 switches the
 * season and reloads the options, while event 37 scrolls the list to the top.
 */
package com.oblatec.ysty.fragment.datas.basketball;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.validation.ValidationUtil;
import com.oblatec.core.widget.stickydecoration.PowerfulStickyDecoration;
import com.oblatec.core.widget.stickydecoration.listener.PowerGroupListener;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.datas.basketball.NBAScheduleAdapter;
import com.oblatec.ysty.modle.bean.data.Schedule;
import com.oblatec.ysty.presenter.datas.NBASchedulePresent;
import com.oblatec.ysty.utils.OnMultiClickListener;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(NBASchedulePresent.class)
public class NBAScheduleFragment extends ICQLazyBarFragment<NBASchedulePresent> {
    /**
     * Exposed through getters so the presenter side can switch between content, empty and error
     * pages.
     */
    LinearLayout llErrorPage;
    ImageView ivPrevious;
    ImageView ivNext;
    TextView ivTitle;
    TextView tvErrorToLoadButton;
    TextView tvEmptyPage;

    RecyclerView mRecyclerView;
    RefreshLayout xRefreshView;
    SmartRefreshLayout mContentView;

    private NBAScheduleAdapter scheduleDatasAdapter;
    /**
     * Shared by the adapter and by the sticky decoration, which reads dates from it by position,
     * so both always see the same rows.
     */
    List<Schedule> scheduleList = new ArrayList<>();
    private OptionsPickerView pvOptions;
    /**
     * Labels for the option list; currentIndex indexes into it, and the arrows, picker and refresh
     * listener all read it.
     */
    private ArrayList<String> timeOpt = new ArrayList<>();

    /**
     * Defaults are replaced in onCreateViewLazy: competitionId from the "columnId" argument (0 if
     * absent), season from the preferences.
     */
    int competitionId = 3;
    String season = "2017-2018";
    String type;
    int currentIndex = 0;

    public NBAScheduleFragment() {
        super(R.layout.fragment_datas_nba_schedule, true);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCompetitionId(int competitionId) {
        this.competitionId = competitionId;
    }

    public NBAScheduleAdapter getAdapter() {
        return scheduleDatasAdapter;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Codes other than 451 and 37 only reach the base class handling.
     */
    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 451:
                // The event data must be a String season; it replaces the field so later schedule
                // requests use the new season too.
                season = (String) event.getData();
                getPresenter().getModeStage(true, true, competitionId, type, season);
                break;
            case 37:
                // Only the visible fragment reacts, and only after its views have been bound, so
                // hidden sibling pages keep their scroll position.
                if (getUserVisibleHint() && mRecyclerView != null){
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                }
                break;
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        iniView();

        // Requires the fragment to have been given arguments before it is created.
        type = getArguments().getString("ballType", "basketball");
        competitionId = getArguments().getInt("columnId", 0);
        // The preference name and key are both built from competitionId as read from the arguments
        // above.
        season = (String) SPreferenceUtils.get(getContext(), "basketball_season_pref" + competitionId, "basketball_season_value" + competitionId);

        // The adapter is created over the shared scheduleList rather than a copy.
        scheduleDatasAdapter = new NBAScheduleAdapter(getContext(), scheduleList, R.layout.item_nba_schedule);

        // Each row's group name is its date formatted as day plus weekday, so rows falling on the
        // same day show the same header text.
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // Positions outside the list, such as -1 or one past a list that just
                        // shrank, get null instead of an index exception.
                        if (scheduleList.size() > position && position > -1) {
                            return TimeTransform.getFormatTime(scheduleList.get(position).date, "yyyy-MM-dd EEEE");
                        }

                        return null;
                    }


                    @Override
                    public View getGroupView(int position) {
                        // 获取自定定义的组View
                        if (scheduleList.size() > position && position > -1) {
                            // A fresh header view is inflated on each call and filled with the
                            // same formatted date string as getGroupName.
                            View view = getActivity().getLayoutInflater().inflate(R.layout.item_nba_schedule_groupheader,
                                    null, false);
                            String date = TimeTransform.getFormatTime(scheduleList.get(position).date, "yyyy-MM-dd EEEE");
                            TextView textView = (TextView) view.findViewById(R.id.tv_match_schedule_time);
                            textView.setText(date);

                            return view;
                        }else {
                            return null;
                        }

                    }
                })
                .setGroupHeight(dip2px(getContext(),25))
                .setDivideHeight(0)//不设置黑色的线
                .build();

        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(scheduleDatasAdapter);
        // The loading state is shown first; the stage request that follows provides the options
        // that schedule loading depends on.
        showLoading();
        getPresenter().getModeStage(true, true, competitionId, type, season);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.625, 25dp gives
     * 65.625 + 0.5 = 66.125, so 66 px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
    public TextView getEmptyPage() {
        return tvEmptyPage;
    }

    public LinearLayout getLlErrorPage() {
        return llErrorPage;
    }

    public SmartRefreshLayout getmContentView() {
        return mContentView;
    }

    /**
     * Must run before the adapter is attached, because it binds mRecyclerView and xRefreshView
     * that onCreateViewLazy uses next.
     */
    private void iniView() {
        tvEmptyPage = (TextView) findViewById(R.id.tv_empty_page);
        tvErrorToLoadButton = (TextView) findViewById(R.id.tv_error_to_load_button);
        llErrorPage = (LinearLayout) findViewById(R.id.ll_error_page);
        // This retry reloads the option list, not the schedules of the current option.
        tvErrorToLoadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().getModeStage(true, true, competitionId, type, season);
            }
        });
        ivPrevious = (ImageView) findViewById(R.id.iv_previous);
        ivNext = (ImageView) findViewById(R.id.iv_next);
        ivTitle = (TextView) findViewById(R.id.iv_title);
        // The picker is built on first tap, so it starts with whatever timeOpt holds then; later
        // changes reach it through initTimeSelect.
        findViewById(R.id.ll_top_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pvOptions != null) {
                    pvOptions.show();
                } else {
                    initOptionsPicker();
                    pvOptions.show();
                }
            }
        });
        ivPrevious.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Taps during a refresh or load are ignored so requests for different options
                // cannot overlap.
                if (getRefreshLayout().isRefreshing() || getRefreshLayout().isLoading()) {
                    return;
                }
                if (timeOpt == null || timeOpt.size() == 0) {
                    return;
                }
                // At the first option nothing loads; the title is only reset. Otherwise, with five
                // options and currentIndex 2, the index becomes 1 and autoRefresh starts the
                // onRefresh listener that loads option 1.
                if (currentIndex == 0) {
                    ToastUtils.show(getContext(), "已经没有上一页");
                    ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                } else {
                    currentIndex = currentIndex - 1;
                    ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                    getRefreshLayout().autoRefresh();
                }
            }
        });
        ivNext.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (getRefreshLayout().isRefreshing() || getRefreshLayout().isLoading()) {
                    return;
                }
                if (timeOpt == null || timeOpt.size() == 0) {
                    return;
                }

                // The last valid index is size - 1; with five options, a tap at index 4 only shows
                // the toast.
                if (currentIndex == timeOpt.size() - 1) {
                    ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                    ToastUtils.show(getContext(), "已经是最后一页");
                } else {
                    currentIndex = currentIndex + 1;
                    ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                    getRefreshLayout().autoRefresh();
                }
            }
        });
        // The same view is bound twice, once as the RefreshLayout interface and once as the
        // concrete SmartRefreshLayout.
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mContentView = (SmartRefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40f, 40f));

        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With no options loaded, the refresh requests nothing.
                if (timeOpt != null && timeOpt.size() != 0) {
                    String time = timeOpt.get(currentIndex);
                    getPresenter().getSchedules(true, true, competitionId, type, season, time);
                }
            }
        });
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // There is no paging; load-more only closes its indicator after a 2000 ms delay.
                refreshlayout.finishLoadmore(2000);
            }
        });

        // Image loading pauses while the list is dragged or settling and resumes once it stops.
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

    /**
     * Unlike tvErrorToLoadButton, this path reloads the schedules of the current option rather
     * than the option list.
     */
    @Override
    public void onClickErrorLoadData(View btErrorLoadData) {
        super.onClickErrorLoadData(btErrorLoadData);
        if (timeOpt != null && timeOpt.size() != 0) {
            String time = timeOpt.get(currentIndex);
            getPresenter().getSchedules(true, true, competitionId, type, season, time);
        }
    }

    private void initOptionsPicker() {

        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (timeOpt.isEmpty()) {
                    return;
                }
                currentIndex = options1;
                ivTitle.setText(showLastChar(timeOpt.get(options1)));
                getRefreshLayout().autoRefresh();

            }
        }).setContentTextSize(20)
                .setSelectOptions(timeOpt.size() - 1)
                .setCancelColor(0xFF888888)
                .setSubmitColor(getContext().getResources().getColor(R.color.colorPrimary))
                .setTextColorCenter(0xFF000000)
                .isCenterLabel(false)
                .setBackgroundId(0x66000000);
        pvOptions = builder.build();
        pvOptions.setPicker(timeOpt);
    }


    /**
     * currentIndex must lie between 0 and date.length - 1. With {"1", "2", "3"} and index 2, the
     * title becomes "3轮" and both arrows are enabled; a null or empty array shows a placeholder,
     * disables the arrows and leaves the field currentIndex unchanged.
     */
    public void initTimeSelect(String[] date, int currentIndex) {
        timeOpt.clear();
        if (date == null || date.length == 0) {
            ivTitle.setText("暂无数据");
            ivNext.setEnabled(false);
            ivPrevious.setEnabled(false);
        } else {

            for (int i = 0; i < date.length; i++) {
                timeOpt.add(date[i]);
            }
            this.currentIndex = currentIndex;
            ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
            ivNext.setEnabled(true);
            ivPrevious.setEnabled(true);
        }
        if (pvOptions != null) {
            pvOptions.setPicker(timeOpt);
            // This uses the parameter, which shadows the field, so the picker is also moved when
            // the array was empty.
            pvOptions.setSelectOptions(currentIndex);
        }
    }

    /**
     * Numeric labels get 轮 (round) appended, so "12" shows as "12轮"; any other label is shown
     * unchanged.
     */
    private String showLastChar(String time) {
        if (ValidationUtil.isNumeric(time)) {
            return time + "轮";
        } else {
            return time;
        }
    }
}
