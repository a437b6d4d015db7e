/*
 * Shows one tab of match schedules as a list grouped under date headers. Refresh and load-more go
 * to RaceColorPresent, and a login panel can replace the list. onCreateViewLazy runs init, which
 * reads the ballType argument and builds the adapter over scheduleList, and then initView, which
 * wires views, decorations and listeners and asks the presenter for the first data. Tapping a row
 * loads match details and opens MatchsDetailsActivity. The ChooseInter callback toggles following
 * a match, and bus events trigger reloads.
 */
package com.oblatec.ysty.fragment.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.widget.stickydecoration.PowerfulStickyDecoration;
import com.oblatec.core.widget.stickydecoration.listener.PowerGroupListener;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.matchs.MatchsDetailsActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.adapter.index.RaceColorItemAdapter;
import com.oblatec.ysty.interfaces.ChooseInter;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.DatasModel;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.GuessBean;
import com.oblatec.ysty.modle.bean.Matchs;
import com.oblatec.ysty.presenter.index.RaceColorPresent;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.NoDoubleClickListenerUtils;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(RaceColorPresent.class)
public class RaceColorChildrenFragment extends ICQLazyBarFragment<RaceColorPresent> implements ChooseInter {
    private TextView login_btn;
    private LinearLayout lin_login, linRecy;
    /**
     * Last match detail loaded by getMatchsData; it is passed whole to MatchsDetailsActivity under
     * "homeaway".
     */
    private Matchs matchs;
    private RaceColorItemAdapter raceColorItemAdapter;
    private RecyclerView mRecyclerView;
    private RefreshLayout xRefreshView;
    private Context context;
    /**
     * Rows read by position in the header callbacks and click handlers; it starts empty, so
     * headers return null until rows arrive.
     */
    private List<GuessBean> scheduleList = new ArrayList<>();
    /**
     * Set from the "ballType" argument in init; event 55 uses the value 2 to show the login panel
     * instead of the list.
     */
    private int type = 0;
    private int choosePosintion;
    /**
     * Row last tapped; its competitionId, competeType and matchId drive the details request.
     */
    private GuessBean chooseBean;

    public RaceColorChildrenFragment() {
        super(R.layout.fragment_race_color_view, true);
    }

    public RaceColorItemAdapter getAdapter() {
        return raceColorItemAdapter;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 55:
                JLog.i("==========收到推出登录的信息" + type);
                if (type == 2) {
                    linRecy.setVisibility(View.GONE);
                    lin_login.setVisibility(View.VISIBLE);
                } else {
                    linRecy.setVisibility(View.VISIBLE);
                    lin_login.setVisibility(View.GONE);
                }
                break;
            case 72:
                //获取当前类别的赛事
                getPresenter().refreshData();
                break;
            case 74:
                getPresenter().refreshData();
                break;
        }
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getPresenter().refreshData();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // init must run before initView, because initView attaches the adapter that init creates.
        super.onCreateViewLazy(savedInstanceState);
        init();
        initView();
    }

    private void init() {
        context = getActivity();
        // getArguments() must be non-null here; if "ballType" is absent, Bundle.getInt yields 0.
        type = getArguments().getInt("ballType");
        // Passing this as the ChooseInter makes ViewOnClick the adapter's callback into this
        // fragment.
        raceColorItemAdapter = new RaceColorItemAdapter(getContext(), scheduleList, R.layout.item_race_color, this);
    }

    public void getList(List<GuessBean> beans) {
        // Replaces the field reference, then refreshes the adapter only when it exists; it is null
        // until init has run.
        this.scheduleList = beans;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetHasChanged();
        }

    }

    private void initView() {
        lin_login = (LinearLayout) findViewById(R.id.lin_login);
        login_btn = (TextView) findViewById(R.id.login_btn);
        linRecy = (LinearLayout) findViewById(R.id.linRecy);
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        // The first load is requested once the views are found, before the list setup below.
        getPresenter().getCurrentTimeData();

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mRecyclerView.setAdapter(raceColorItemAdapter);

        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getPresenter().refreshData();
                //刷新
            }
        });

        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getPresenter().loadMore();
            }
        });


        // Both header callbacks format the row's date with "yyyy-MM-dd EEEE" (date plus weekday
        // name) and return null for positions outside scheduleList, so an empty or shrinking list
        // does not throw. The header height is 25 dp passed through dip2px.
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        if (scheduleList.size() > position) {
                            if (position > -1) {
                                String formatData = TimeTransform.getFormatTime(scheduleList.get(position).date, "yyyy-MM-dd EEEE");
                                return formatData;
                            }
                        }
                        return null;
                    }

                    @Override
                    public View getGroupView(int position) {
                        if (scheduleList.size() > position) {
                            if (position > -1) {
                                //获取groupView
                                View view = getActivity().getLayoutInflater().inflate(R.layout.item_matchs_groupheader, null, false);
                                String formatData = TimeTransform.getFormatTime(scheduleList.get(position).date, "yyyy-MM-dd EEEE");
                                ((TextView) view.findViewById(R.id.tv_match_schedule_time)).setText(formatData);
                                return view;
                            }
                        }
                        return null;
                    }
                })
                .setGroupHeight(dip2px(getContext(), 25))
                .setDivideHeight(0)
                .build();
        mRecyclerView.addItemDecoration(decoration);
        // A second decoration draws row dividers in the divider colour after the sticky headers.
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 50, 50));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide requests pause while the list is dragged or settling and resume once it is
                // idle, so image loading does not run during scrolls.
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


        raceColorItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int position) {
                // Only taps that isFast1Click accepts are handled. Rows with competeCount 0 only
                // show a toast; others request match details.
                if (NoDoubleClickListenerUtils.isFast1Click()) {

                    chooseBean = scheduleList.get(position);
                    if (chooseBean.competeCount > 0) {
                        getMatchsData(chooseBean.competitionId, chooseBean.competeType, chooseBean.matchId);
                    } else {
                        ToastUtils.show(context, "暂无竞彩方案");
                    }


                }
            }
        });


        // The login button opens LoginActivity from the activity context captured in init.
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        });

    }


    /**
     * Multiplies by screen density and adds 0.5 before the int cast, which rounds to the nearest
     * pixel; for example, 25 dp at density 3.0 gives 75.5, cast to 75.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Looks the three views up again, so it works even before initView. When logged out, it calls
     * showContent, shows the login panel and returns false; otherwise it shows the list and
     * returns true.
     */
    public boolean weathetLogin() {
        lin_login = (LinearLayout) findViewById(R.id.lin_login);
        login_btn = (TextView) findViewById(R.id.login_btn);
        linRecy = (LinearLayout) findViewById(R.id.linRecy);
        if (!AccountModel.getInstance().isLogin()) {
            showContent();
            linRecy.setVisibility(View.GONE);
            lin_login.setVisibility(View.VISIBLE);
            return false;
        } else {
            linRecy.setVisibility(View.VISIBLE);
            lin_login.setVisibility(View.GONE);
            return true;
        }

    }

    //获取比赛详情数据
    public void getMatchsData(int competitionId, int ballType, int matchId) {
        String basketball = "basketball";
        switch (ballType) {
            case 0:
                //足球
                basketball = "football";
                break;
            case 1:
                //篮球
                basketball = "basketball";
                break;
            case 2:
                //直接跳转篮球
                basketball = "basketball";
                break;
        }
        DatasModel.getInstance().getScoreMatchsDetails(competitionId, basketball, matchId, new ServiceResponse<BaseSingleResult<Matchs>>() {
            @Override
            public void onNext(BaseSingleResult<Matchs> matchsDetails) {
                super.onNext(matchsDetails);
                // Only code 1 counts as success, and even then the activity opens only if the
                // result and its type are non-null; other codes toast the server message.
                if (matchsDetails.code == 1) {
                    matchs = matchsDetails.result;
                    if (matchs != null && matchs.type != null) {
                        Intent intent = new Intent(getContext(), MatchsDetailsActivity.class);
                        intent.putExtra("ballType", matchs.type);
                        intent.putExtra("homeaway", matchs);
                        intent.putExtra("weather_guess", true);
                        startActivity(intent);

                    }
                } else {
                    ToastUtils.show(context, matchsDetails.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A request failure shows the exception's message.
                ToastUtils.show(context, e.getMessage());
            }
        });
    }

    @Override
    public void ViewOnClick(View view, int position) {
        choosePosintion = position;
        if (NoDoubleClickListenerUtils.isFastClick()) {
            if (AccountModel.getInstance().isLogin()) {
                choosePosintion = position;
                if (scheduleList.get(position).flagFollow == 0) {
                    addFollowStatu(scheduleList.get(position).matchId, scheduleList.get(position).competeType, true);
                } else {
                    addFollowStatu(scheduleList.get(position).matchId, scheduleList.get(position).competeType, false);
                }
            } else {
                startActivity(new Intent(context, LoginActivity.class));
            }
        }
    }

    /**
     * addFollow only chooses the toast text; the same followMatch call is made in both directions.
     * On code 1 the list reloads through the presenter so the new flagFollow is fetched; other
     * codes toast msg.
     */
    private void addFollowStatu(Integer matchId, Integer ballType, final boolean addFollow) {
        JavaCourseModel.getInstance().followMatch(matchId, ballType, new ServiceResponse<BaseSingleResult<String>>() {
            @Override
            public void onNext(BaseSingleResult<String> stringResponse) {
                super.onNext(stringResponse);
                if (stringResponse.code == 1) {
                    if (addFollow) {
                        ToastUtils.show(context, "关注成功！");
                    } else {
                        ToastUtils.show(context, "取消关注！");
                    }
                    getPresenter().refreshData();
                    getAdapter().notifyDataSetHasChanged();
                } else {
                    ToastUtils.show(context, "" + stringResponse.msg);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });

    }

}
