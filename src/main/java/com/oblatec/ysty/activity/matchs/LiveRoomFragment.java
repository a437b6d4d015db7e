/*
 * Shows a match's live-commentary entries in a RecyclerView inside a RefreshLayout whose
 * pull-to-refresh is turned off. On each resume the list is emptied and the match type, live-room
 * id and status from the host MatchsDetailsActivity are handed to the presenter, which also
 * receives them from event 53 when it carries a Matchs. The presenter feeds entries back through
 * setData, which appends them, posts a handler message to refresh and scroll to the bottom, and
 * passes the newest entry to the activity. Event 21 makes the visible fragment reload through the
 * presenter and scroll to the top.
 */
package com.oblatec.ysty.activity.matchs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.match.LiveRoomAdapter;
import com.oblatec.ysty.modle.bean.LiveRoom;
import com.oblatec.ysty.modle.bean.Matchs;
import com.oblatec.ysty.presenter.matchs.LiveRoomPresent;
import com.oblatec.ysty.utils.JLog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe :直播间界面
 */

@RequirePresenter(LiveRoomPresent.class)
public class LiveRoomFragment extends ICQLazyBarFragment<LiveRoomPresent>  {

    RecyclerView mRecyclerView;
    RefreshLayout xRefreshView;
    List<LiveRoom> newsList;
    private LiveRoomAdapter adapter;
    /**
     * Set to the host activity in onCreateViewLazy; setData and getMatchData cast it to
     * MatchsDetailsActivity, so both need it set first.
     */
    public Context context;
    public String liveRoomId;
    public LiveRoomAdapter getAdapter() {
        return adapter;
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public LiveRoomFragment() {
        super(R.layout.view_common_xrecycleview);
        newsList = new ArrayList<>();
    }



    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        JLog.i("=====setUserVisibleHint====");
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        JLog.i("=====onResumeLazy====");
        // The list is emptied and redrawn before the match ids are handed over, so newly loaded
        // entries do not pile onto old ones.
        newsList.clear();
        adapter.notifyDataSetChanged();
        getMatchData();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        context = getActivity();
        newsList.clear();
        iniView();

    }
    /**
     *  初始化RecycleView
     */
    private void iniView() {


        xRefreshView = (RefreshLayout)findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LiveRoomAdapter(getContext(), newsList, R.layout.item_live_room);
        mRecyclerView.setAdapter(adapter);
        // Pull-to-refresh is turned off; reloading happens through event 21 instead.
        xRefreshView.setEnableRefresh(false);


    }


    /**
     * Message 1 redraws the list and scrolls to its last entry, so new commentary appears at the
     * bottom.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 刷新数据
                    adapter.notifyDataSetChanged();
                    // 将内容区域定位到最后一行
                    mRecyclerView.scrollToPosition(newsList.size() - 1);
                    break;
                default:
                    break;
            }

        }
    };


    /***
     * 设置数据源（或新数据）
     *
     * @param str
     */
    public void setData(final List<LiveRoom> str) {
        // New entries are appended to those already held; the list is emptied only on view
        // creation and on resume.
        newsList.addAll(str);
        mHandler.sendEmptyMessage(1);

        // When any entries exist, the last element of the accumulated list goes to the activity;
        // after batches of 3 and 2 entries, index 4 is passed.
        if (!newsList.isEmpty() && newsList.size() > 0) {

            Thread thread = new Thread() {


                @Override
                public void run() {
                    super.run();
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();
            ((MatchsDetailsActivity) context).getMatchDetailInfo(newsList.get(newsList.size() - 1));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * 获取Activity界面的数据
     */
    private void getMatchData() {
        Matchs matchs = ((MatchsDetailsActivity) context).getMatchData();
        // A missing status is set to 0 on the returned Matchs object before it is handed to the
        // presenter.
        if (matchs.matchStatus == null) {
            matchs.matchStatus = 0;
        }
        //更新统计的ID：
        getPresenter().setCompetitionId(matchs.type,matchs.liveRoomId,matchs.matchStatus);
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 21:
                JLog.i("-----------收到tab_index-------------");
                // Only a fragment that is visible and has its view built reacts, so hidden tabs do
                // not reload.
                if (getUserVisibleHint() && mRecyclerView != null) {
                    getPresenter().refreshData();
                    // 滑动到顶部
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                }
                break;
            case 53:
                JLog.i("-----------直播间收到比赛状态-------------");
                // 53 也是比赛 tab / 比分页建联赛页时发的球类（String）：只有带 Matchs 的才是比赛状态
                if (event.getData() instanceof Matchs) {
                    Matchs matchs = (Matchs) event.getData();
                    getPresenter().setCompetitionId(matchs.type, matchs.liveRoomId, matchs.matchStatus);
                }
                break;
            // Code 888 is only logged.
            case 888:
                JLog.i("-----------888-------------");
                break;
            default:
                break;
        }
    }
}
