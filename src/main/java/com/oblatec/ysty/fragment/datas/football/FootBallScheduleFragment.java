/*
 * Shows a football competition's schedule one round or time slot at a time. The fragment's state
 * is the competition id, the ball type, the season and a list of time labels with a current index
 * into it. The previous and next arrows and the drop-down picker all move currentIndex and then
 * start a pull-to-refresh. The refresh listener asks the presenter for the schedules of the
 * selected label. The label list starts empty and is filled only through initTimeSelect. Until
 * then, the arrows, the pull-to-refresh and the network-error retry return without requesting
 * anything.
 */
package com.oblatec.ysty.fragment.datas.football;

import android.graphics.Color;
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
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.validation.ValidationUtil;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.datas.football.FootBallScheduleAdapter;
import com.oblatec.ysty.modle.bean.data.Schedule;
import com.oblatec.ysty.presenter.datas.FootBallSchedulePresent;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.OnMultiClickListener;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(FootBallSchedulePresent.class)
public class FootBallScheduleFragment extends ICQLazyBarFragment<FootBallSchedulePresent> {

    RecyclerView mRecyclerView;
    RefreshLayout xRefreshView;
    SmartRefreshLayout mContentView;
    ImageView ivPrevious;
    TextView ivTitle;
    ImageView ivNext;
    TextView tvEmptyPage;
    TextView tvErrorToLoadButton;
    LinearLayout llErrorPage;

    /**
     * Backing list handed to the adapter. The adapter reads rows from it, so it must not be
     * replaced with a new list.
     */
    List<Schedule> scheduleList = new ArrayList<>();
    private FootBallScheduleAdapter scheduleDatasAdapter;
    private OptionsPickerView pvOptions;
    /**
     * Time labels in picker order. It is cleared and refilled by initTimeSelect, and currentIndex
     * always indexes into it.
     */
    private ArrayList<String> timeOpt = new ArrayList<>();
    String type;
    int competitionId = 658;
    String season = "2017-2018";
    /**
     * Index of the selected label in timeOpt. Every schedule request reads
     * timeOpt.get(currentIndex), so it must stay within 0..timeOpt.size()-1.
     */
    int currentIndex = 0;

    public FootBallScheduleFragment() {
        super(R.layout.fragment_datas_nba_schedule, true);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCompetitionId(int competitionId) {
        this.competitionId = competitionId;
    }

    public FootBallScheduleAdapter getAdapter() {
        return scheduleDatasAdapter;
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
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
            case 37:
                // Scrolls to the top only when this page is the visible one and its views have
                // been built; otherwise the event is ignored.
                if (getUserVisibleHint() && mRecyclerView != null) {
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                }
                break;
            case 45:
                // The new season is stored even before the view exists, but onCreateViewLazy later
                // overwrites it with the value saved in preferences.
                season = (String) event.getData();
                // A non-null adapter means onCreateViewLazy has run, so the presenter and views
                // are ready to reload the data.
                if (scheduleDatasAdapter != null) {
                    getPresenter().getModeStage(true, true, competitionId, type, season);
                }
                break;
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Views must be bound first because the calls below use mRecyclerView and the refresh
        // layout.
        iniView();
        type = getArguments().getString("ballType", "football");
        // With no "columnId" argument this sets competitionId to 0, not the field default of 658.
        competitionId = getArguments().getInt("columnId", 0);
        // The preference key is built from the competition id, so each competition keeps its own
        // season; for example, id 8 reads "football_season_pref8".
        season = (String) SPreferenceUtils.get(getContext(), "football_season_pref" + competitionId, "football_season_value" + competitionId);
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));


        scheduleDatasAdapter = new FootBallScheduleAdapter(getContext(), scheduleList, R.layout.item_football_schedule, true);
        mRecyclerView.setAdapter(scheduleDatasAdapter);
        showLoading();
        getPresenter().getModeStage(true, true, competitionId, type, season);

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

    private void iniView() {
        tvEmptyPage = (TextView) findViewById(R.id.tv_empty_page);
        tvErrorToLoadButton = (TextView) findViewById(R.id.tv_error_to_load_button);
        llErrorPage = (LinearLayout) findViewById(R.id.ll_error_page);
        // The error-page button reloads through getModeStage, which starts from the beginning
        // rather than re-requesting the current label as onClickErrorLoadData does.
        tvErrorToLoadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().getModeStage(true, true, competitionId, type, season);
            }
        });
        ivPrevious = (ImageView) findViewById(R.id.iv_previous);
        ivTitle = (TextView) findViewById(R.id.iv_title);
        ivNext = (ImageView) findViewById(R.id.iv_next);

        findViewById(R.id.ll_top_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the picker already exists, it is moved to the current index first so that
                // it matches any change made with the arrows.
                if (pvOptions != null) {
                    pvOptions.setSelectOptions(currentIndex);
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
                // Taps are ignored while a refresh or load is running, so currentIndex cannot
                // change under a request in flight.
                if (getRefreshLayout().isRefreshing() || getRefreshLayout().isLoading())
                    return;
                if (timeOpt == null || timeOpt.size() == 0) {
                    return;
                }
                // At the first label the index stays at 0, a toast is shown and the title is
                // redrawn; no request is made.
                if (currentIndex == 0) {
                    com.oblatec.core.utils.ToastUtils.show(getContext(), "已经没有上一页");
                    ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                } else {
                    // For example, with 3 labels and currentIndex 1 this moves to 0. The title
                    // shows label 0, and autoRefresh runs onRefresh, which loads timeOpt.get(0).
                    currentIndex--;
                    ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                    // autoRefresh must come after the index change because the refresh listener
                    // reads currentIndex.
                    getRefreshLayout().autoRefresh();
                }
            }
        });

        ivNext.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (getRefreshLayout().isRefreshing() || getRefreshLayout().isLoading())
                    return;
                if (timeOpt == null || timeOpt.size() == 0) {
                    return;
                }

                // At the last label nothing is loaded; with 5 labels this happens when
                // currentIndex is 4.
                if (currentIndex == timeOpt.size() - 1) {
                    ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                    com.oblatec.core.utils.ToastUtils.show(getContext(), "已经是最后一页");
                } else {
                    currentIndex++;
                    ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                    getRefreshLayout().autoRefresh();
                }
            }
        });
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        // Both fields are bound to the same view id, so they refer to the same refresh layout.
        mContentView = (SmartRefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (timeOpt == null || timeOpt.size() == 0) {
                    // The refresh is closed at once so the spinner does not stay on when there is
                    // no label to load.
                    refreshLayout.finishRefresh();
                    return;
                }
                String time = timeOpt.get(currentIndex);
                getPresenter().getSchedules(true, true, competitionId, type, season, time);
            }
        });
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more has no paging here; the indicator only closes after 2000 ms.
                refreshlayout.finishLoadmore(2000);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Glide image requests are paused while the list is dragged or settling and
                    // resumed once it is idle.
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
        // With no labels there is no time to request, so the retry only logs.
        if (timeOpt == null || timeOpt.size() == 0) {
            JLog.i("=======网路断开重新加载数据时：" + timeOpt);
            return;
        }
        String time = timeOpt.get(currentIndex);
        getPresenter().getSchedules(true, true, competitionId, type, season, time);
    }

    private void initOptionsPicker() {
        pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                currentIndex = options1;
                ivTitle.setText(showLastChar(timeOpt.get(options1)));
                getRefreshLayout().autoRefresh();
            }
        }).setContentTextSize(20)
                .setSelectOptions(timeOpt.size() - 1)
                .setCancelColor(Color.GRAY)
                .setSubmitColor(getContext().getResources().getColor(R.color.colorPrimary))
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false)
                .setBackgroundId(0x66000000)
                .build();

        // This later call decides the initial selection, replacing the last-item selection set in
        // the builder.
        pvOptions.setSelectOptions(currentIndex);
        // The raw List cast passes the String labels to the picker's setPicker.
        pvOptions.setPicker((List) timeOpt);//添加数据

    }

    /**
     * Replaces the labels with the given array and selects current, which must be a valid index
     * into time or get throws. A null or empty array leaves the labels empty and disables both
     * arrows.
     */
    public void initTimeSelect(String[] time, int current) {
        timeOpt.clear();
        if (time == null || time.length == 0) {
            ivTitle.setText("暂无数据");
            ivNext.setEnabled(false);
            ivPrevious.setEnabled(false);
        } else {
            for (int i = 0; i < time.length; i++) {
                timeOpt.add(time[i]);
            }
            currentIndex = current;
            // The title uses the same formatting as the arrow and picker handlers.
            ivTitle.setText(showLastChar(timeOpt.get(current)));
            ivNext.setEnabled(true);
            ivPrevious.setEnabled(true);
        }
    }

    private String showLastChar(String content) {
        // Numeric labels get the suffix 轮, so "12" becomes "12轮"; other labels are shown as they
        // are.
        if (ValidationUtil.isNumeric(content))
            return content + "轮";
        else
            return content;
    }

}
