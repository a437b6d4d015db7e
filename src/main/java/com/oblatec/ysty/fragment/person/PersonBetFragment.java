/*
 * Shows the signed-in user's betting records for one ball type in a pull-to-refresh, load-more
 * list, above which a header shows one figure fetched separately. When the lazy base creates the
 * view, init builds the adapter over bettingList and inflates the header that holds shootingNum.
 * initView then binds the list widgets, fetches the header figure through JavaCourseModel and asks
 * the presenter for the first page. Pull-to-refresh and load-more gestures are both forwarded to
 * the presenter. The three getters expose the adapter, refresh layout and list to code outside the
 * fragment.
 */
package com.oblatec.ysty.fragment.person;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.person.PersonBettingAdapter;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.PersonBetting;
import com.oblatec.ysty.presenter.PersonBetRecordPresent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心  我的押注
 */
@RequirePresenter(PersonBetRecordPresent.class)
public class PersonBetFragment extends ICQLazyBarFragment<PersonBetRecordPresent> implements PersonBetRecordPresent.BetView {
    private Context context;
    private TextView shootingNum;
    private RecyclerView mRecyclerView;
    private PersonBettingAdapter bettingAdapter;
    private SmartRefreshLayout xRefreshView;

    /**
     * Handed to the adapter constructor in init as the list of records to show.
     */
    private List<PersonBetting> bettingList = new ArrayList<>();
    /**
     * Ball type sent with the header query. init replaces it with the "ballType" argument and
     * falls back to 2 when that key is missing.
     */
    private int matchType = 2;

    public PersonBetFragment() {
        super(R.layout.fragment_person_bet, true);
    }

    /**
     * Returns null until onCreateViewLazy has run init. getRefreshLayout and getRecyclerView
     * likewise return null until initView has run.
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
    public void onClickErrorLoadData(View v) {
        // Retrying from the error view reloads through refreshData(true), the same call used for
        // the first load and for pull-to-refresh.
        super.onClickErrorLoadData(v);
        getPresenter().refreshData(true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true tells the base class to treat this fragment as an event-bus subscriber
        // whose events arrive in receiveEvent.
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Every event goes to the base handler, and no event code gets any further handling here.
        super.receiveEvent(event);
        switch (event.getCode()) {

        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // init must run before initView, because initView attaches the adapter and writes to
        // shootingNum, and init creates both.
        init();
        initView();
    }

    private void init() {
        context = getActivity();
        // getArguments() must be non-null here, so this fragment has to be created with an
        // arguments Bundle.
        matchType = getArguments().getInt("ballType", 2);
        bettingAdapter = new PersonBettingAdapter(context, bettingList, R.layout.adapter_person_betting);
        // Inflated with no parent and attachToRoot false, so the adapter, not a layout, owns the
        // view as its header row.
        View header = LayoutInflater.from(context).inflate(R.layout.header_fragment_bet, null, false);
        shootingNum = (TextView) header.findViewById(R.id.shootingNum);
        bettingAdapter.addHeaderView(header);
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        xRefreshView = (SmartRefreshLayout) findViewById(R.id.xrefreshview);
        // The header figure and the first page of records are requested independently, and neither
        // call waits for the other.
        getShootNum();
        getPresenter().refreshData(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(bettingAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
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

    private void getShootNum() {
        // A response with code 1 sets the header text. For example, a result of "12.5" shows 12.5,
        // while a null or empty result shows 0.0. Any other code shows the response's msg in a
        // toast and leaves the header unchanged. onError only defers to the base handler.
        JavaCourseModel.getInstance().searchByUserIdGuessWinning(matchType, new ServiceResponse<BaseSingleResult<String>>() {
            @Override
            public void onNext(BaseSingleResult<String> stringBaseSingleResult) {
                super.onNext(stringBaseSingleResult);
                if (stringBaseSingleResult.code == 1) {
                    if (!TextUtils.isEmpty(stringBaseSingleResult.result))
                        shootingNum.setText(stringBaseSingleResult.result + "");
                    else
                        shootingNum.setText("0.0");
                } else {
                    ToastUtils.show(context, stringBaseSingleResult.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

}
