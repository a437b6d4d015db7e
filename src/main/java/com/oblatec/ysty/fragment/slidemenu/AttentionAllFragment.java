/*
 * Shows forums and their teams in an expandable list where the user picks which teams to follow,
 * and keeps the picked teams in sync with other screens over the event bus. Checkbox changes come
 * back from the adapter through onCallBackTeam, which rebuilds the selection from the adapter's
 * map and broadcasts it under codes 1 and 3. Code 2 events from AttentionedFragment go the other
 * way, copying a team's follow flag into forumList and redrawing the list. The adapter wraps the
 * forumList reference that exists when the view is created.
 */
package com.oblatec.ysty.fragment.slidemenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.fragment.SuperFragment;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.slidemenu.AttentionExpandableAdapter;
import com.oblatec.ysty.modle.bean.Forum;
import com.oblatec.ysty.modle.bean.InnerList;
import com.oblatec.ysty.modle.bean.Teams;
import com.oblatec.ysty.utils.LocalFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionAllFragment extends SuperFragment
        implements AttentionExpandableAdapter.OnCallBackAttTeam {

    /**
     * Backing data for the adapter; getLocalData replaces this reference instead of filling it, so
     * the adapter keeps whatever list existed when onViewCreated ran.
     */
    private List<Forum> forumList = new ArrayList<>();

    AttentionExpandableAdapter mAdapter;
    ExpandableListView mExpandableListView;
    MaterialRefreshLayout materialRefreshLayout;

    /**
     * Selection that is broadcast; teamsMap below is keyed by tId so a team is held once even if
     * it appears under several forums.
     */
    private ArrayList<Teams> teamsChecked = new ArrayList<>();//选中的条目
    private Map<Integer, Teams> teamsMap = new HashMap<Integer, Teams>();//去重复

    public AttentionAllFragment() {
        super(R.layout.fragment_menu_attentionall, true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    public void sendEventToAtted() {
        // The same list object goes out under code 1, which AttentionedFragment copies into its
        // own list and shows, and under code 3; a later checkOpt swaps in a new list, so earlier
        // receivers keep the old object.
        EventBusUtil.sendEvent(new Event<>(1, teamsChecked));
        EventBusUtil.sendEvent(new Event<>(3, teamsChecked));
    }


    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Code 2 is sent by AttentionedFragment.sendEvent with the Teams whose follow flag was
        // just toggled there.
        switch (event.getCode()) {
            case 2:
                updateCheckItem((Teams) event.getData());
                break;
        }
    }


    public AttentionExpandableAdapter getAdapter() {
        return mAdapter;
    }

    public MaterialRefreshLayout getRefreshLayout() {
        return materialRefreshLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
    }

    private void getData() {
        // Only asks for the device IMEI; nothing here fills forumList, so pull-to-refresh and the
        // error retry both end in this call.
        Utils.getDeviceIMEI(getContext());
    }

    @Override
    public void onClickErrorLoadData(View view) {
        super.onClickErrorLoadData(view);
        getData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the activity exists, so listeners registered by then receive the current
        // selection.
        sendEventToAtted();
    }

    /**
     * 第一次读取数据后的处理操作
     */
    private void firstInit() {
        // Walks every team of every forum; tId must be positive, which skips the negative "全部"
        // rows, and the map check stops a followed team shared by two forums from being added
        // twice.
        for (int i = 0; i < forumList.size(); i++) {
            for (int j = 0; j < forumList.get(i).teamTotals.size(); j++) {
                if (forumList.get(i).teamTotals.get(j).tId > 0) {
                    if (forumList.get(i).teamTotals.get(j).isAttention && !teamsMap.containsKey(forumList.get(i).teamTotals.get(j).tId))
                    {
                        teamsMap.put(forumList.get(i).teamTotals.get(j).tId, forumList.get(i).teamTotals.get(j));
                        teamsChecked.add(forumList.get(i).teamTotals.get(j));
                    }
                }

            }
        }
    }


    /**
     * 关注页面复选框操作，并发广播
     */
    private void checkOpt() {
        // The adapter's map is taken as the source of truth; teamsChecked is then rebuilt from the
        // map values, so its order follows HashMap iteration rather than list order.
        teamsMap.clear();
        teamsMap.putAll(getAdapter().getTeamsMap());
        teamsChecked.clear();
        teamsChecked = new ArrayList<Teams>(teamsMap.values());
        sendEventToAtted();
    }

    /**
     * 更新选中的条目
     */
    private void updateCheckItem(Teams teams) {
        for (int i = 0; i < forumList.size(); i++) {
            for (int j = 0; j < forumList.get(i).teamTotals.size(); j++) {
                // Matches by tId, so every copy of the team in any forum gets the new flag.
                if (forumList.get(i).teamTotals.get(j).tId == teams.tId) {
                    forumList.get(i).teamTotals.get(j).isAttention = teams.isAttention;
                }
            }
        }
        getAdapter().notifyDataSetChanged();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_rvdata);
        mExpandableListView = (ExpandableListView) findViewById(R.id.elv_forum_datas);

        // Passing this fragment as the callback is what routes checkbox changes to onCallBackTeam
        // and so to checkOpt.
        mAdapter = new AttentionExpandableAdapter(getContext(), forumList, this);
        mExpandableListView.setAdapter(mAdapter);

        //第二次点击折叠
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (parent.isGroupExpanded(groupPosition))
                    parent.collapseGroup(groupPosition);
                else
                    parent.expandGroup(groupPosition);
                // Returning true consumes the click, so the list's default group handling does not
                // toggle the group a second time and undo this one.
                return true;
            }
        });

        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

            }
        });

        // Opens every group at start; groups exist only if forumList already had entries when the
        // adapter was built.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    public void openGroup() {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    public void stopRefresh() {
        // Ends both the pull-to-refresh and the load-more animation, whichever one is running.
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
    }


    private void getLocalData() {
        String resultJson = LocalFileUtils.getStringFormAsset(getContext(), "attention.json");

        InnerList<Forum> innerList = new Gson().fromJson(resultJson, new TypeToken<InnerList<Forum>>() {
        }.getType());

        // Gson fills InnerList from the asset text; a missing or malformed file would leave
        // innerList or result null and the loop below would throw.
        forumList = innerList.result;

        for (int j = 0; j < forumList.size(); j++) {
            //负数 id 是"全部"
            forumList.get(j).teamTotals.add(0, new Teams(-(j + 1), "全部", true));
            // The placeholder starts checked and is swapped for an unchecked one as soon as any
            // team is not followed; with teams [followed, not followed] it ends false, and with no
            // real teams it stays true.
            for (int i = 0; i < forumList.get(j).teamTotals.size(); i++) {
                if (!forumList.get(j).teamTotals.get(i).isAttention) {
                    forumList.get(j).teamTotals.set(0, new Teams(-(j + 1), "全部", false));
                }
            }
        }

    }

    @Override
    public void onCallBackTeam(int groupPosition, int childPosition, int position, Teams teams, List<Teams> teamsList) {
        // The positions and arguments are only logged; the new selection is read from the adapter
        // as a whole in checkOpt.
        Log.d("回调", "groupPosition:" + groupPosition + ", childPosition:" + childPosition + ", position:" + position);
        checkOpt();
    }
}
