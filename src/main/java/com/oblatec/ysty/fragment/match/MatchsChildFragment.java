/*
 * Shows a refreshable schedule of matches grouped under sticky date headers, and opens match
 * details or an advert web page when an item is tapped. On lazy view creation it reads the column
 * id and ball type from the arguments, binds the refresh layout and triggers a presenter refresh.
 * It then builds the adapter over scheduleList and adds the header and divider decorations, the
 * scroll listener and the click handler. Event-bus codes 51 and 29 reload and scroll back to the
 * top, or only scroll back, while the fragment is the visible page. Pull-to-refresh, load-more and
 * error retry go to the presenter.
 */
package com.oblatec.ysty.fragment.match;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.widget.stickydecoration.PowerfulStickyDecoration;
import com.oblatec.core.widget.stickydecoration.listener.PowerGroupListener;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.matchs.MatchsDetailsActivity;
import com.oblatec.ysty.activity.news.WebViewOtherActivity;
import com.oblatec.ysty.adapter.index.MatchsAdapter;
import com.oblatec.ysty.modle.bean.Matchs;
import com.oblatec.ysty.presenter.matchs.MatchsChildPresent;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.NoDoubleClickListenerUtils;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(MatchsChildPresent.class)
public class MatchsChildFragment extends ICQLazyBarFragment<MatchsChildPresent> {


    /**
     * Built over scheduleList in onCreateViewLazy, so getAdapter returns null until the view has
     * been created.
     */
    private MatchsAdapter scheduleDatasAdapter;
    RecyclerView mRecyclerView;
    RefreshLayout xRefreshView;
    /**
     * Both are set from the "columnId" and "ballType" arguments and forwarded in the match-detail
     * intent.
     */
    Integer competitionId;
    String type;


    public MatchsAdapter getAdapter() {
        return scheduleDatasAdapter;
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }


    public MatchsChildFragment() {
        super(R.layout.view_common_xrecycleview, true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Both codes act only while the fragment is the visible page and its list exists; the null
        // check covers events that arrive before the lazy view is created.
        switch (event.getCode()) {
            // Code 51 asks the presenter for fresh data and jumps back to the first row.
            case 51:
                JLog.i("----------收到刷新数据消息----------");
                if (getUserVisibleHint()) {
                    if (mRecyclerView != null) {
                        getPresenter().btnRefreshData();
                        mRecyclerView.getLayoutManager().scrollToPosition(0);
                    }
                }
                break;
            // Code 29 only jumps back to the first row, without reloading.
            case 29: {
                if (getUserVisibleHint()) {
                    if (mRecyclerView != null) {
                        mRecyclerView.getLayoutManager().scrollToPosition(0);
                    }

                }
            }
            break;
        }
    }

    @Override
    public void onClickErrorLoadData(View view) {
        super.onClickErrorLoadData(view);
        // Retry from the error screen uses the same refresh call as event code 51.
        getPresenter().btnRefreshData();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        competitionId = getArguments().getInt("columnId", 0);
        // A missing ballType argument defaults to "basketball", and a missing columnId gives 0.
        type = getArguments().getString("ballType", "basketball");
        // iniView must run before the decorations and the adapter below, because it assigns
        // mRecyclerView and xRefreshView.
        iniView();
        showContent();
        getPresenter().btnRefreshData();


        // scheduleList is passed to the adapter and is also read directly, by position, by the
        // sticky-header callbacks below.
        scheduleDatasAdapter = new MatchsAdapter(getContext(), scheduleList, R.layout.item_news_match);

        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder.init(new PowerGroupListener() {

            @Override
            public String getGroupName(int position) {
                // The group name is the item's date formatted as year-month-day plus the weekday
                // name. A null date gives "", and positions outside the list give null.
                if (scheduleList.size() > position && position > -1) {
                    return scheduleList.get(position).date != null ? TimeTransform.getFormatTime(scheduleList.get(position).date, "yyyy-MM-dd EEEE") : "";
                }
                return null;
            }

            @Override
            public View getGroupView(int position) {
                // Inflates a new header view on each call. When the date is null the text view
                // keeps its layout default, and positions outside the list return null.
                if (scheduleList.size() > position && position > -1) {
                    View view = getActivity().getLayoutInflater().inflate(R.layout.item_matchs_groupheader, null, false);
                    if (scheduleList.get(position).date != null) {
                        String time = TimeTransform.getFormatTime(scheduleList.get(position).date, "yyyy-MM-dd EEEE");
                        TextView tv_match_schedule_time = ((TextView) view.findViewById(R.id.tv_match_schedule_time));
                        tv_match_schedule_time.setText(time);
                    }
                    return view;
                }

                return null;
            }
        }).setGroupHeight(dip2px(getContext(), 25)).setDivideHeight(0).build();
        showLoading();
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 50, 50));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(scheduleDatasAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Pauses Glide image loads while dragging or flinging and resumes them once
                    // scrolling stops. AbsListView and RecyclerView use the same numeric values
                    // for these states.
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        Glide.with(getContext()).pauseRequests();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        Glide.with(getContext()).resumeRequests();
                        break;
                    default:
                        break;
                }
            }
        });


        scheduleDatasAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int position) {
                // The tap is handled only when NoDoubleClickListenerUtils.isFastClick() returns
                // true.
                if (NoDoubleClickListenerUtils.isFastClick()) {
                    //跳转详情
                    Intent intent = new Intent();
                    Matchs item = getAdapter().getItem(position);

                    // An infoType of "8" marks an advert row. A null or any other infoType opens
                    // MatchsDetailsActivity with gameId as teamId, the ball type, the column id
                    // and the whole item under "homeaway".
                    if (item.infoType != null) {
                        if (!item.infoType.equals("8")) {
                            intent.putExtra("teamId", item.gameId);
                            intent.putExtra("ballType", type);
                            intent.putExtra("columnId", competitionId);
                            intent.putExtra("homeaway", item);
                            intent.setClass(getContext(), MatchsDetailsActivity.class);
                            startActivity(intent);

                        } else {
                            // Advert rows open WebViewOtherActivity with targetUrl only when
                            // agitateMode is 2 or 3; other modes do nothing. The null checks come
                            // first because agitateMode is unboxed for the comparison.
                            if (item.adInfoModel != null && item.adInfoModel.agitateMode != null) {
                                if (item.adInfoModel.agitateMode == 2 || item.adInfoModel.agitateMode == 3) {
                                    Intent intent1 = new Intent();
                                    intent1.putExtra("playName", "示例平台");
                                    intent1.putExtra("URL", item.adInfoModel.targetUrl);
                                    intent1.setClass(getContext(), WebViewOtherActivity.class);
                                    startActivity(intent1);
                                }

                            }


                        }

                    } else {
                        intent.putExtra("teamId", item.gameId);
                        intent.putExtra("ballType", type);
                        intent.putExtra("columnId", competitionId);
                        intent.putExtra("homeaway", item);
                        intent.setClass(getContext(), MatchsDetailsActivity.class);
                        startActivity(intent);

                    }

                }
            }
        });

    }


    /**
     * Converts dp to pixels, rounding to the nearest pixel. At density 3.0, 25dp gives 25*3+0.5 =
     * 75.5, which truncates to 75; at density 1.5 it gives 37.5+0.5 = 38.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Initialised at construction, so the adapter and the header callbacks see a non-null, empty
     * list before any data arrives.
     */
    List<Matchs> scheduleList = new ArrayList<>();


    private void iniView() {
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        // Tells RecyclerView that its own size does not depend on the adapter contents.
        mRecyclerView.setHasFixedSize(true);

        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh calls refreshData and load-more calls loadMore on the presenter;
                // neither callback changes the list here.
                getPresenter().refreshData();
            }
        });
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getPresenter().loadMore();
            }
        });
    }

}
