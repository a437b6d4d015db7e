/*
 * Lists the user's UserCompeteColorBean plans in a refreshable RecyclerView backed by
 * PersonGuessPresenter. onCreateViewLazy runs init, which shows content and builds the adapter. It
 * then runs initView, which finds the views, sends the first getCurrentTimeData request and wires
 * refresh, load more and item clicks. Event code 71 repeats that first request, and tapping a row
 * opens RaceColorDetailActivity for that plan.
 */
package com.oblatec.ysty.fragment.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.matchs.RaceColorDetailActivity;
import com.oblatec.ysty.adapter.match.PersonGuessAdapter;
import com.oblatec.ysty.interfaces.CloseInter;
import com.oblatec.ysty.modle.bean.UserCompeteColorBean;
import com.oblatec.ysty.presenter.person.PersonGuessPresenter;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注界面的竞彩方案
 */
@RequirePresenter(PersonGuessPresenter.class)
public class PersonGuessFragment extends ICQLazyBarFragment<PersonGuessPresenter> implements CloseInter {

    private RecyclerView mRecyclerView;
    private RefreshLayout xRefreshView;
    /**
     * Backing list given to the adapter; item clicks read rows back through the adapter's getItem.
     */
    private List<UserCompeteColorBean> dataList = new ArrayList<>();
    private PersonGuessAdapter personGuessAdapter;
    private Context context;


    public PersonGuessAdapter getAdapter() {
        return personGuessAdapter;
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            // Event code 71 triggers the same current-time request as the first load.
            case 71:
                getPresenter().getCurrentTimeData();
                break;
        }
    }

    public PersonGuessFragment() {
        super(R.layout.view_common_xrecycleview, true);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // init must come first, because initView attaches the adapter that init creates.
        init();
        initView();

        
    }


    private void init(){
        showContent();
        context = getActivity();
        // The fragment passes itself to the adapter as its CloseInter callback.
        personGuessAdapter = new PersonGuessAdapter(context,dataList,R.layout.adapter_person_item_guess,this);

    }

    private void initView(){
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        // The first load uses getCurrentTimeData, while pull-down refresh uses refreshData and
        // pull-up uses loadMore.
        getPresenter().getCurrentTimeData();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //分隔线
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));
        mRecyclerView.setAdapter(personGuessAdapter);
        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPresenter().refreshData();
            }
        });

        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                getPresenter().loadMore();
            }
        });


        /**
         * 点击事件
         */
        personGuessAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int type, int position) {

                //跳转到竞彩方案的详情界面
                Intent intent = new Intent(context, RaceColorDetailActivity.class);
                // The colorId of the plan at the tapped position is sent to the detail screen as
                // the "competecolor_id" extra.
                JLog.i("方案详情的id"+  getAdapter().getItem(position).colorId);
                intent.putExtra("competecolor_id",getAdapter().getItem(position).colorId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void finis() {

    }
}
