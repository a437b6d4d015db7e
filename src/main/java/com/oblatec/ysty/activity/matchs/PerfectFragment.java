/*
 * Lists the Perfect entries of one match in a RecyclerView. The match id and competition id come
 * from the fragment arguments when the view is created, and getMatchId and getCopitition expose
 * them. After the adapter is set up the presenter is asked for data, which it returns through
 * setData; that method appends the items and posts a handler message so the adapter redraws on the
 * handler's looper.
 */
package com.oblatec.ysty.activity.matchs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.match.PerfectAdapter;
import com.oblatec.ysty.modle.bean.Perfect;
import com.oblatec.ysty.presenter.matchs.PerfectPresent;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(PerfectPresent.class)
public class PerfectFragment extends ICQLazyBarFragment<PerfectPresent> implements View.OnClickListener{

    private RecyclerView mRecyclerView;
    private List<Perfect> newsList;
    private PerfectAdapter adapter;
    private TextView emptyView;
    /**
     * Filled from the competition_id argument.
     */
    private int type;// 赛事CompetitionId
    private int matchId;

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }


    public PerfectAdapter getAdapter() {
        return adapter;
    }


    public PerfectFragment() {
        super(R.layout.perfect_recycleview, true);
        newsList = new ArrayList<>();
    }
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Both values come from the arguments, so the fragment must be created with a Bundle; a
        // missing key reads as 0.
        matchId = getArguments().getInt("match_id");
        type = getArguments().getInt("competition_id");
        iniView();
    }
    public int getMatchId() {
        return matchId;
    }

    public int getCopitition() {
        return type;
    }
    /**
     * 添加数据到Adapter
     */
    public void setData(List<Perfect> str) {
        newsList.addAll(str);
        mHandler.sendEmptyMessage(1);
    }
    private void iniView() {

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = (TextView) findViewById(R.id.chat_empty_view);
        // Emptied before the adapter is built, so a recreated view does not show entries from an
        // earlier load.
        newsList.clear();

        adapter = new PerfectAdapter(getContext(), newsList, R.layout.item_perfect);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Data is requested only after the adapter is attached, so results passed to setData have
        // a list and adapter to update.
        getPresenter().getData();

    }

    /**
     * Message 1 is the only case handled; it redraws the list after setData has appended items.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                    adapter.notifyDataSetChanged();

                    break;
                default:break;
            }

        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;

        }
    }

}
