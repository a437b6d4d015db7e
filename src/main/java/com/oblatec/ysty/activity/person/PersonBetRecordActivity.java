/*
 * Shows a paged list of PersonBetting records under a title bar reading 竞猜记录. onCreate inflates
 * the layout, init builds the title bar and adapter, and initView finds the refresh layout and
 * list, attaches the adapter, starts the first load and wires pull-to-refresh and load-more to the
 * presenter. Every first-page load, whether initial, pulled or retried from the error page, calls
 * refreshData(true). The getters give outside code the adapter, refresh layout and list view.
 */
package com.oblatec.ysty.activity.person;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.person.PersonBettingAdapter;
import com.oblatec.ysty.modle.bean.PersonBetting;
import com.oblatec.ysty.presenter.PersonBetRecordPresent;
import com.oblatec.ysty.widget.SetTitlebar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(PersonBetRecordPresent.class)
public class PersonBetRecordActivity extends SuperBarActivity<PersonBetRecordPresent> implements SetTitlebar.ITitleCallback, PersonBetRecordPresent.BetView {
    /**
     * Starts empty and is the list handed to the adapter constructor in init.
     */
    private List<PersonBetting> bettingList = new ArrayList<>();
    private Context context;
    private SmartRefreshLayout xRefreshView;
    private RecyclerView mRecyclerView;
    private PersonBettingAdapter bettingAdapter;

    /**
     * xRefreshView and mRecyclerView stay null until initView runs; the adapter is null until
     * init.
     */
    public PersonBettingAdapter getAdapter() {
        return bettingAdapter;
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_bet_record);
        // init must run first, because initView attaches the adapter created there.
        init();
        initView();
    }

    private void init() {
        context = this;
        // headerBar is supplied by SuperBarActivity; passing this as the callback routes title-bar
        // presses to back and rightEvent.
        new SetTitlebar().updateTitlebar(this, headerBar, true, "竞猜记录", "", false, 0, null,this);
        bettingAdapter = new PersonBettingAdapter(context, bettingList, R.layout.adapter_person_betting);
    }

    private void initView() {
        xRefreshView = (SmartRefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(bettingAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // 第一页: 和 PersonBetFragment 一样在建好列表时加载, 加载页上拉不动也点不了重试
        getPresenter().refreshData(true);
        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPresenter().refreshData(true);
            }
        });
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getPresenter().loadMore();
            }
        });

    }

    /**
     * Retry from the error page reloads the first page with the same flag as the initial load.
     */
    @Override
    public void onClickErrorLoadData(View view) {
        super.onClickErrorLoadData(view);
        getPresenter().refreshData(true);
    }

    /**
     * The title bar is built with an empty right label, and the right action does nothing here.
     */
    @Override
    public void rightEvent() {

    }

    /**
     * The title bar's back press closes this screen.
     */
    @Override
    public void back(View v) {
        finish();
    }
}
