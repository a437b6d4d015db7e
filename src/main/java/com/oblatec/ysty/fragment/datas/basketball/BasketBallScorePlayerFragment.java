/*
 * Shows a ranked table of basketball player statistics, with a left-hand list of stat categories
 * and a top bar for stepping through or picking a competition stage. Stage labels are kept in
 * timeOpt, which initTimeSelect fills. The prev/next arrows and the picker move currentIndex and
 * then call autoRefresh, which fires the refresh listener and so presenter.refreshData. Tapping a
 * category sets dataType and asks the presenter for data directly. getData fetches the score list
 * through DatasModel and fills the adapter, switching between content, empty and error states.
 * EventBus codes 37 and 451 scroll the list to the top and reload stages for a new season.
 */
package com.oblatec.ysty.fragment.datas.basketball;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.core.validation.ValidationUtil;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.datas.basketball.BasketBallScoreRankingAdapter;
import com.oblatec.ysty.adapter.slidemenu.LeftMenuDatasAdapter;
import com.oblatec.ysty.modle.DatasModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.Forum;
import com.oblatec.ysty.modle.bean.data.TeamPlayer;
import com.oblatec.ysty.presenter.datas.BaseketBallPlayerPresent;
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
 * getPresenter() calls in this class reach a BaseketBallPlayerPresent, the type named here and as
 * the generic argument.
 */
@RequirePresenter(BaseketBallPlayerPresent.class)
public class BasketBallScorePlayerFragment extends ICQLazyBarFragment<BaseketBallPlayerPresent> {
    private RefreshLayout xRefreshView;
    private RecyclerView mRecyclerView;
    private TextView emptyText;
    private MaterialHeader header;//Material刷新控件
    private BasketBallScoreRankingAdapter teamPlayerDatasAdapter;
    private List<TeamPlayer> teamPlayerList = new ArrayList<>();
    private ListView listView;
    private LeftMenuDatasAdapter teamTypeAdapter;
    /**
     * teamsScType and teamsPosition are parallel arrays of 13 entries each. The label at index i
     * is sent as code teamsPosition[i]; for example, index 2 "抢断" becomes dataType 4.
     */
    private String[] teamsScType = new String[]{"得分", "助攻", "抢断", "盖帽", "失误", "犯规", "投篮数", "投篮命中率", "投三分数", "投三分命中率", "罚球数", "罚球命中率", "篮板数量"};
    private int[] teamsPosition = new int[]{1, 3, 4, 5, 7, 8, 9, 10, 11, 12, 13, 14, 15};
    private List<Forum> scoreTypeBeanList = new ArrayList<>();
    /**
     * Default values only: init overwrites season and competitionId from the arguments and
     * preferences.
     */
    public String season = "2017-2018";
    public Integer competitionId = 3;
    private String type;//产生命名歧义哟,表示--球类
    /**
     * Starts at 1, the code of the first category "得分", so the default matches the top menu entry.
     */
    public Integer dataType = 1; //数据类型
    public Integer matchMode = 1; //比赛模式;(1:常规赛;2:季后赛;0:季前赛)
    private ImageView ivPrevious;
    private ImageView ivNext;
    private TextView ivTitle;
    private OptionsPickerView pvOptions;
    /**
     * Index into timeOpt for the stage shown in ivTitle; the arrows and the picker move it, and
     * initTimeSelect resets it.
     */
    int currentIndex = 1;
    private ArrayList<String> timeOpt = new ArrayList<>();

    public void setType(String type) {
        this.type = type;
    }

    public BasketBallScoreRankingAdapter getAdapter() {
        return teamPlayerDatasAdapter;
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Hides the list and refresh header and shows the empty-data text; visibleView undoes this.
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
     * Passes the layout to the lazy-loading base together with a boolean flag.
     */
    public BasketBallScorePlayerFragment() {
        super(R.layout.fragment_data_basketball_player, true);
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
                // Only the fragment the user can see scrolls, so other pages that get the same
                // event keep their positions.
                if (getUserVisibleHint()) {
                    // The RecyclerView stays null until onCreateViewLazy has run.
                    if (mRecyclerView != null)
                        mRecyclerView.getLayoutManager().scrollToPosition(0);
                }
                break;
            case 451:

                // Event 451 carries the new season as a String, and the stage list is reloaded for
                // that season.
                season = (String) event.getData();
                getPresenter().getModeStage(true, true, competitionId, type, season);
                break;
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // init must run before iniView: iniView attaches teamTypeAdapter and requests stages using
        // competitionId, type and season, and init sets all of these.
        init();
        iniView();

        // The adapter shares teamPlayerList, and the list is bound only after iniView has found
        // mRecyclerView.
        teamPlayerDatasAdapter = new BasketBallScoreRankingAdapter(getContext(), teamPlayerList, R.layout.item_score_player);
        teamPlayerDatasAdapter.setCompetitionId(competitionId);
        mRecyclerView.setAdapter(teamPlayerDatasAdapter);
        teamPlayerDatasAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.recycle_header_score_player, null, false));
        // The loading state stays until getData's callbacks switch to content, empty or error.
        showLoading();
    }

    /**
     * 初始化
     */
    private void init() {
        // getArguments() must be non-null here; a missing "columnId" falls back to competition 3.
        competitionId = getArguments().getInt("columnId", 3);
        // Both preference strings end with competitionId, so each competition keeps its own stored
        // season.
        season = (String) SPreferenceUtils.get(getContext(), "basketball_season_pref" + competitionId, "basketball_season_value" + competitionId);
        type = getArguments().getString("ballType", "basketball");
        //初始化数据类型菜单
        for (int i = 0; i < teamsScType.length; i++) {
            Forum forum = new Forum();
            forum.gId = i;
            forum.name = teamsScType[i];
            scoreTypeBeanList.add(forum);
        }
        teamTypeAdapter = new LeftMenuDatasAdapter(getContext(), scoreTypeBeanList, R.layout.item_atten_menu);
    }

    /**
     * 初始化
     */
    private void iniView() {
        listView = (ListView) findViewById(R.id.NBA_ST_team);
        listView.setAdapter(teamTypeAdapter);
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        ivPrevious = (ImageView) findViewById(R.id.player_choose_previous);
        ivNext = (ImageView) findViewById(R.id.player_choose_next);
        ivTitle = (TextView) findViewById(R.id.player_choose_title);
        emptyText = (TextView) findViewById(R.id.empty_data);
        header = (MaterialHeader) findViewById(R.id.header);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));
        // Stages are requested as soon as the views exist, before any stat data is shown.
        getPresenter().getModeStage(true, true, competitionId, type, season);
        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The arrows and the picker reach this listener through autoRefresh, so all stage
                // changes reload through refreshData.
                getPresenter().refreshData();
            }
        });

        // Load-more does nothing here, and getData disables load-more after any non-null list.
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }
        });
        //设置滑动时时停止加载图片--Glide优化
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image requests pause while the list is dragged or settling and resume once
                // it is idle, which keeps scrolling smooth.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://静止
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JLog.i("----左侧选中item的位置：" + position);
                // Turns the tapped position into the server code; for example, position 7 "投篮命中率"
                // gives dataType 10.
                dataType = teamsPosition[position];
                getPresenter().getData(true, true, competitionId, matchMode, season, dataType);
            }
        });

        findViewById(R.id.ll_top_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is built on the first tap only, from timeOpt as it is then;
                // initTimeSelect updates it later.
                if (pvOptions != null) {
                    pvOptions.show();
                } else {
                    initOptionsPicker();
                    pvOptions.show();
                }
            }
        });

        //增加点击上一页，当前页，下一页的操作
        ivPrevious.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Taps are ignored while a refresh or load is running, or before any stages are
                // loaded.
                if (getRefreshLayout().isRefreshing() || getRefreshLayout().isLoading() || timeOpt == null || timeOpt.size() == 0) {
                    return;
                }
                // At the first stage the index stays put and a toast is shown; the title is set
                // again to the same label.
                if (currentIndex == 0) {
                    ToastUtils.show(getContext(), "已经没有上一页");
                    ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                } else {
                    currentIndex--;
                    ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                    // Starts the refresh animation, which calls the refresh listener for the newly
                    // selected stage.
                    getRefreshLayout().autoRefresh();

                }
            }
        });

        ivNext.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (getRefreshLayout().isRefreshing() || getRefreshLayout().isLoading() || timeOpt == null || timeOpt.size() == 0) {
                    return;
                }
                // Mirrors the previous-arrow case, with the last index of timeOpt as the boundary.
                if (currentIndex == timeOpt.size() - 1) {
                    ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));

                    ToastUtils.show(getContext(), "已经是最后一页");
                } else {
                    currentIndex++;
                    ivTitle.setText(showLastChar(timeOpt.get(currentIndex)));
                    getRefreshLayout().autoRefresh();

                }
            }

        });
    }

    /**
     * 赛程类型选择器初始化
     */
    private void initOptionsPicker() {
        // 创建选项选择器
        pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 赛程选择之后刷新
                matchMode = options1;
                // The picked row index is stored both as matchMode and as currentIndex, so the
                // arrows continue from the picked stage.
                currentIndex = options1;
                ivTitle.setText(showLastChar(timeOpt.get(options1)));
                getRefreshLayout().autoRefresh();
            }
        }).setContentTextSize(20).setSelectOptions(timeOpt.size() - 1).setCancelColor(0xFF888888)
                .setSubmitColor(getContext().getResources().getColor(R.color.colorPrimary)).setTextColorCenter(0xFF000000)
                .isCenterLabel(false).setBackgroundId(0x66000000)
                .build();

        pvOptions.setPicker(timeOpt);

    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        if (timeOpt == null || timeOpt.size() == 0) {
            return;
        }
        // Turns the current stage label into the match-mode code (常规赛 1, 季后赛 2, 季前赛 0) and sends
        // it as the matchMode argument. Any other label sends currentIndex instead.
        String matchModeString = timeOpt.get(currentIndex);
        // Starts from the index so that labels other than the three named stages still produce a
        // value.
        int mode = currentIndex;
        if (matchModeString.equals("常规赛")) {
            mode = 1;
        } else if (matchModeString.equals("季后赛")) {
            mode = 2;
        } else if (matchModeString.equals("季前赛")) {
            mode = 0;
        }
        getPresenter().getData(true, true, competitionId, mode, season, dataType);
    }

    /**
     * Sends a request only when isShowProgressBar is true; otherwise the call does nothing. The
     * season and competitionId parameters hide the fields of the same names.
     */
    public void getData(final boolean isRefresh, boolean isShowProgressBar, String season, Integer competitionId) {
        if (isShowProgressBar) {
            Log.d(getContext().getPackageName(), "BasketBallScoreRankingFragment competitionId:" + competitionId + ",season:" + season);
            // A null competitionId is sent as an empty string; 3 is sent as "3".
            DatasModel.getInstance().getScoreList(season, (competitionId == null ? "" : competitionId) + "", new ServiceResponse<BaseSingleResult<List<TeamPlayer>>>() {

                @Override
                public void onNext(BaseSingleResult<List<TeamPlayer>> bBasketBallTeamBeandBaseSingleResult) {
                    super.onNext(bBasketBallTeamBeandBaseSingleResult);

                    // On refresh the adapter is cleared before anything else, so the old rows
                    // vanish even when the response is empty or fails.
                    if (isRefresh) {
                        getAdapter().clear();
                    }
                    showContent();
                    if (null != bBasketBallTeamBeandBaseSingleResult) {
                        // Only code 1 counts as success; any other code shows the error view. A
                        // null response skips this whole block.
                        if (bBasketBallTeamBeandBaseSingleResult.code == 1) {
                            List<TeamPlayer> datas = bBasketBallTeamBeandBaseSingleResult.result;
                            if (null == datas) {
                                // A null list shows the empty view on refresh but only a toast on
                                // load-more, so rows already loaded stay visible.
                                if (isRefresh) {

                                    showEmpty();
                                } else Utils.Toast("没有更多数据");
                            } else {

                                // An empty list shows the empty view whether the call was a
                                // refresh or a load-more.
                                if (datas.size() == 0) {

                                    showEmpty();
                                } else {
                                    if (isRefresh) {
                                        // Refresh replaces the rows and scrolls back to the top;
                                        // load-more appends them.
                                        getAdapter().replaceAll(datas);
                                        getRecyclerView().smoothScrollToPosition(0);
                                    } else {
                                        getAdapter().addAll(datas);
                                    }
                                }
                                // Runs for every non-null list, empty or not, so no further page
                                // is offered.
                                getRefreshLayout().setEnableLoadmore(false);
                            }
                        } else {

                            showError();
                        }
                    }

                    // These run for every response that reaches onNext, including a null one.
                    // onError runs them as well.
                    getRefreshLayout().finishRefresh();
                    getRefreshLayout().finishLoadmore();


                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Both refresh and load-more indicators are stopped so the layout does not
                    // stay stuck in a busy state.
                    showError();
                    getRefreshLayout().finishRefresh();
                    getRefreshLayout().finishLoadmore();
                }
            });
        }

    }

    /**
     * 初始化赛程数据
     */
    public void initTimeSelect(String[] stageArray, int stage) {
        // Clears timeOpt first, so an empty stage array leaves no stale labels for the arrows or
        // picker.
        timeOpt.clear();
        // With no stages the title shows a placeholder and both arrows are disabled.
        if (stageArray == null || stageArray.length == 0) {
            ivTitle.setText("暂无数据");
            ivNext.setEnabled(false);
            ivPrevious.setEnabled(false);
        } else {
            for (int i = 0; i < stageArray.length; i++) {
                timeOpt.add(stageArray[i]);
            }
            // stage must be a valid index into stageArray; for example {"常规赛","季后赛"} with stage 1
            // shows "季后赛".
            currentIndex = stage;
            ivTitle.setText(showLastChar(timeOpt.get(stage)));
            ivNext.setEnabled(true);
            ivPrevious.setEnabled(true);
        }
        // The picker exists only after it has been opened once; if it exists, its options and
        // selection follow the new stages.
        if (pvOptions != null) {
            pvOptions.setPicker(timeOpt);
            pvOptions.setSelectOptions(stage);
        }
    }

    /**
     * Numeric stage labels get a round suffix, so "12" is shown as "12轮"; all other labels are
     * returned unchanged.
     */
    private String showLastChar(String string) {
        if (ValidationUtil.isNumeric(string)) {
            return string + "轮";
        }
        return string;
    }
}
