/*
 * Shows basketball statistic rankings with three controls: a left list of statistic names, a
 * ranked list on the right, and a stage selector made of previous and next arrows plus a picker.
 * onCreateViewLazy runs init, which reads the arguments and the saved season, then iniView, which
 * binds the views and asks the presenter for the stage list. It then attaches the ranking adapter.
 * initTimeSelect fills timeOpt and currentIndex, which the arrows, the picker and the error retry
 * all read. A statistic click requests data directly. A stage change calls autoRefresh, which
 * reaches the presenter through the refresh listener, and event 451 swaps the season and reloads
 * the stages.
 */
package com.oblatec.ysty.fragment.datas.basketball;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.oblatec.ysty.adapter.datas.basketball.BasketBallTeamAdapter;
import com.oblatec.ysty.adapter.slidemenu.LeftMenuDatasAdapter;
import com.oblatec.ysty.modle.bean.Forum;
import com.oblatec.ysty.modle.bean.Teams;
import com.oblatec.ysty.presenter.datas.BaseketBallTeamPresent;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.OnMultiClickListener;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation names the presenter type that getPresenter() returns; every data request in this
 * class goes through it.
 */
@RequirePresenter(BaseketBallTeamPresent.class)
public class BasketBallScoreRankingFragment extends ICQLazyBarFragment<BaseketBallTeamPresent> {

    /**
     * The view fields are bound in iniView and stay null until onCreateViewLazy has run, which is
     * why receiveEvent checks mRecyclerView for null.
     */
    private ListView listView;
    private RefreshLayout xRefreshView;
    private RecyclerView mRecyclerView;

    private ImageView ivPrevious, ivNext;
    private TextView ivTitle, emptyText;
    private MaterialHeader header;

    //用来展示部分球员
    private List<Teams> teamPlayerList = new ArrayList<>();

    //左侧列表的数据类型名称，与teamsPosition中的类型编号一一对应
    private String[] teamsScType = new String[]{"得分", "助攻", "抢断", "盖帽", "失误", "犯规", "投篮数", "投篮命中率", "投三分数", "投三分命中率", "罚球数", "罚球命中率", "篮板数量",};
    /**
     * The entries line up by index with teamsScType, 13 each, and the codes skip 2 and 6, so a row
     * index is not its code: clicking row 3 ("盖帽") sends dataType 5.
     */
    private int[] teamsPosition = new int[]{1, 3, 4, 5, 7, 8, 9, 10, 11, 12, 13, 14, 15,};

    /**
     * init fills this with one Forum per statistic name, with gId set to the array index.
     */
    private List<Forum> scoreTypeBeanList = new ArrayList<>();

    /**
     * These defaults are overwritten in init from the arguments and preferences; season also
     * changes on event 451.
     */
    public String season = "2017-2018";// 赛季
    /**
     * The adapter gets this value once, in onCreateViewLazy.
     */
    public Integer competitionId = 3;// NBA赛事id或者CBA
    public Integer dataType = 1;//  具体的数据类型编号（取自teamsPosition）
    /**
     * Only the stage picker writes this, storing the chosen option index; the arrows move
     * currentIndex instead.
     */
    public Integer matchMode = 1;//  比赛类型（0:季前赛，1:常规赛，2:季后赛）

    private BasketBallTeamAdapter teamPlayerDatasAdapter;
    /**
     * Ball type forwarded to getModeStage; init sets it from the "ballType" argument.
     */
    private String type;

    private LeftMenuDatasAdapter teamTypeAdapter;
    private OptionsPickerView pvOptions;
    /**
     * Index into timeOpt for the stage shown in the title; initTimeSelect resets it, and
     * onClickErrorLoadData overwrites it with a match-mode number.
     */
    private int currentIndex = 1;

    /**
     * Stage names used by the picker and the arrows; with no entries the arrows and the error
     * retry return early.
     */
    private ArrayList<String> timeOpt = new ArrayList<>();


    public BasketBallScoreRankingFragment() {
        super(R.layout.fragment_data_basketball_team, true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true lets the base class deliver bus events to receiveEvent.
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Code 37 only scrolls to the top, while 451 carries the new season as a String in its
        // data.
        switch (event.getCode()) {
            case 37:


                // The visibility hint limits the scroll to the page the user sees, and the null
                // check covers events that arrive before the lazy view exists.
                if (getUserVisibleHint() && mRecyclerView != null) {
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                }

                break;
            case 451://切换赛季
                season = (String) event.getData();
                // This reloads the stage list for the new season rather than the rankings.
                getPresenter().getModeStage(true, true, competitionId, type, season);
                break;
        }
    }


    public BasketBallTeamAdapter getAdapter() {
        return teamPlayerDatasAdapter;
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Hides the list and refresh header and shows the empty text; visibleView undoes exactly these
     * three changes.
     */
    public void goneView() {
        mRecyclerView.setVisibility(View.GONE);
        header.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    public void visibleView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        header.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
    }

    /**
     * init overwrites type from the arguments, so only a call made after view creation affects
     * later stage requests.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);


        // init must come first, because iniView sets teamTypeAdapter on the list and requests
        // stages with the competitionId, type and season that init reads.
        init();
        iniView();

        // The adapter is created after iniView, so the stage request is already sent before it is
        // attached; the header is inflated with no parent and added through the adapter.
        teamPlayerDatasAdapter = new BasketBallTeamAdapter(getContext(), teamPlayerList, R.layout.item_score_ranking);
        teamPlayerDatasAdapter.setCompetitionId(competitionId);
        mRecyclerView.setAdapter(teamPlayerDatasAdapter);
        teamPlayerDatasAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.recycle_header_score_ranking, null, false));
        showLoading();
    }

    /**
     * Reads the column id from the fragment arguments, then the saved season, then the ball type
     * from the arguments. It also builds one left-menu entry per statistic name.
     */
    private void init() {
         // competitionId is read first because the saved-season preference lookup appends it to
         // its keys, e.g. id 3 reads "basketball_season_pref3"; getArguments() must not be null.
         competitionId = getArguments().getInt("columnId", 3);// NBA赛事id或者CBA
        /** 读取保存的赛季**/
        season = (String) SPreferenceUtils.get(getContext(), "basketball_season_pref" + competitionId, "basketball_season_value" + competitionId);
        type = getArguments().getString("ballType", "basketball");

        // Each entry's gId equals its array index, so a clicked row maps straight onto
        // teamsPosition.
        for (int i = 0; i < teamsScType.length; i++) {
            Forum forum = new Forum();
            forum.gId = i;
            forum.name = teamsScType[i];
            scoreTypeBeanList.add(forum);
        }
        teamTypeAdapter = new LeftMenuDatasAdapter(getContext(), scoreTypeBeanList, R.layout.item_atten_menu);
    }

    private void iniView() {
        listView = (ListView) findViewById(R.id.NBA_ST_team);
        listView.setAdapter(teamTypeAdapter);
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        ivPrevious = (ImageView) findViewById(R.id.team_choose_previous);
        ivNext = (ImageView) findViewById(R.id.team_choose_next);
        ivTitle = (TextView) findViewById(R.id.team_choose_season);
        emptyText = (TextView) findViewById(R.id.empty_data);
        header = (MaterialHeader) findViewById(R.id.header);

        // Fixed size, a vertical linear layout and a colored divider decoration are set before any
        // data arrives.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));

        // The first stage request goes out as soon as the views are bound, using the season
        // restored in init.
        getPresenter().getModeStage(true, true, competitionId, type, season);

        // Pulling to refresh and every autoRefresh call from the arrows or picker end here in
        // refreshData.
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

        // Glide requests pause while the list is dragged or settling and resume when it is idle,
        // so images load only once scrolling stops.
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

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //当左侧列表点击的时候刷新
                dataType = teamsPosition[i];
                JLog.i("----左侧选中item的位置：" + i);
                // The request uses matchMode from the picker, not the stage currentIndex points
                // at.
                getPresenter().getData(true, true, competitionId, matchMode, season, dataType);

            }
        });



        // The picker is built on first tap, after timeOpt may have been filled; later changes
        // reach it through initTimeSelect.
        findViewById(R.id.ll_top_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pvOptions != null)
                    pvOptions.show();
                else {
                    initOptionsPicker();
                    pvOptions.show();
                }
            }
        });
        ivPrevious.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Taps are ignored while a refresh or load runs, and also when there are no
                // stages.
                if (getRefreshLayout().isRefreshing() || getRefreshLayout().isLoading()) {
                    /** 如果当前正在刷新*/
                    return;
                } else if (timeOpt == null || timeOpt.size() == 0) {
                    return;
                }
                /** 如果当前已经是第一页了，不允许再向前*/
                if (currentIndex == 0) {
                    // At index 0 the title is redrawn with the same stage and no request is made.
                    ToastUtils.show(getContext(), "已经没有上一页");
                    ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                } else {
                    // With currentIndex 2 this moves to 1, shows timeOpt[1] and starts a refresh.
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
                    //如果当前正在刷新
                    return;
                } else if (timeOpt == null || timeOpt.size() == 0) {
                    return;
                }
                // The last index is size-1, so with 5 stages the arrow stops at index 4.
                if (currentIndex == timeOpt.size() - 1) {
                    //如果当前已经是最后一页了，不允许再向后
                    ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                    ToastUtils.show(getContext(), "已经是最后一页");
                } else {
                    currentIndex = currentIndex + 1;
                    ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                    getRefreshLayout().autoRefresh();
                }
            }
        });
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        if (timeOpt == null || timeOpt.size() == 0) {
            return;
        }
        String s = timeOpt.get(currentIndex);
        if (s.equals("常规赛")) {
            /**1 常规赛*/
            currentIndex = 1;
        } else if (s.equals("季后赛")) { /**2 季后赛*/
            currentIndex = 2;
        } else if (s.equals("季前赛")) {/** 0季前赛*/
            currentIndex = 0;
        }
        getPresenter().getData(true, true, competitionId, currentIndex, season, dataType);
    }


    /**
     * 条件选择器初始化
     */
    private void initOptionsPicker() {
        // The chosen option index is stored directly as matchMode, so the order of timeOpt decides
        // the mode number; currentIndex is not updated.
        pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //（0:季前赛，1:常规赛，2:季后赛）
                matchMode = options1;
                /** 设置选中的type*/
                ivTitle.setText(showLastChar(timeOpt.get(options1)));
                BasketBallScoreRankingFragment.this.getRefreshLayout().autoRefresh();
            }
        })
                .setContentTextSize(20).setSelectOptions(timeOpt.size() - 1).setCancelColor(0xFF888888).setSubmitColor(getContext().getResources().getColor(R.color.colorPrimary))
                .setTextColorCenter(0xFF000000).isCenterLabel(false).setBackgroundId(0x66000000)
                .build();
        // The picker starts on the last entry of timeOpt.
        pvOptions.setPicker(timeOpt);
    }

    /**
     * Rebuilds timeOpt from seasons. Null or empty shows a placeholder and disables both arrows;
     * otherwise index must lie in 0..length-1, because it becomes currentIndex and is used to read
     * the title. An already built picker is resynced.
     */
    public void initTimeSelect(String[] seasons, int index) {
        timeOpt.clear();
        if (seasons == null || seasons.length == 0) {
            ivTitle.setText("暂无数据");
            ivNext.setEnabled(false);
            ivPrevious.setEnabled(false);
        } else {
            for (int i = 0; i < seasons.length; i++) {
                timeOpt.add(seasons[i]);
            }
            currentIndex = index;
            ivTitle.setText(showLastChar(timeOpt.get(index)));
            ivNext.setEnabled(true);
            ivPrevious.setEnabled(true);
        }

        if (pvOptions != null) {
            pvOptions.setPicker(timeOpt);
            pvOptions.setSelectOptions(index);
        }
    }

    /**
     * @param str 如果一串字符串全部是数字就在后面加上“轮”
     * @return
     */
    private String showLastChar(String str) {
        // A purely numeric stage gets the round suffix, e.g. "12" becomes "12轮", while "常规赛" is
        // returned unchanged.
        return ValidationUtil.isNumeric(str) ? str + "轮" : str;
    }
}
