/*
 * Shows a vertical list of Perfect items for one match in a lazily created fragment. When its view
 * is created it reads the match and competition ids from the arguments, attaches a PerfectAdapter
 * over newsList to the RecyclerView, and then asks the presenter for data. New items passed to
 * setData are appended to newsList, and a handler message triggers the adapter refresh. The
 * presenter can read the ids back through getMatchId and getCopitition.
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
import com.oblatec.ysty.presenter.matchs.VideoRecordPresent;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(VideoRecordPresent.class)
public class VideoRecordFragment extends ICQLazyBarFragment<VideoRecordPresent> implements View.OnClickListener{

    private RecyclerView mRecyclerView;
    private  PerfectAdapter adapter;
    /**
     * The same list instance is handed to the adapter in iniView; it is cleared there and only
     * grows through setData.
     */
    private List<Perfect> newsList = new ArrayList<>();
    private TextView emptyView;
    private int matchId,type;


    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public PerfectAdapter getAdapter() {
        return adapter;
    }

    public VideoRecordFragment() {
        super(R.layout.perfect_recycleview,true);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Requires an arguments bundle; Bundle.getInt returns 0 for an absent key, so a missing id
        // reads as 0.
        matchId = getArguments().getInt("match_id");
        type = getArguments().getInt("competition_id");
        iniView();
    }

    public void setData(List<Perfect> datas){
        // Appends without dropping earlier items, so two calls with 3 and then 2 items leave 5 in
        // the list.
        newsList.addAll(datas);
        mHandler.sendEmptyMessage(1);
    }

    public  int getMatchId(){
        return matchId;
    }

    public int getCopitition(){
        return type;
    }
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment; it
     * acts only on message 1, and needs adapter to have been set by iniView.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                adapter.notifyDataSetChanged();
            }
        }
    };
    private void iniView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = (TextView) findViewById(R.id.chat_empty_view);
        // Clearing before the adapter is built makes a recreated view start empty instead of
        // showing items from an earlier load.
        newsList.clear();
        adapter = new PerfectAdapter(getContext(),newsList,R.layout.item_perfect);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Data is requested only after the adapter is attached, so items given to setData have an
        // adapter to refresh.
        getPresenter().getData();
    }

    @Override
    public void onClick(View v) {
    }
}
