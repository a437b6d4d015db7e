/*
 * Lets the user pick teams to attend in two panes: a list of forums on the left and a grid of the
 * chosen forum's teams on the right. getData fetches the forums, firstInit seeds teamsMap from
 * teams already marked as attended, and the grid is reset to forum 0. teamsMap, keyed by identify,
 * is the record of the selection. Each grid tap updates it, resumeData rewrites every team's
 * attention flag from it, and sendEventToAtted posts its values as events 1 and 3. checkedLeftPos,
 * set by left-list taps, tells the grid handler and updateCheckItem which forum's teams the grid
 * shows.
 */
package com.oblatec.ysty.fragment.slidemenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.fragment.SuperFragment;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.slidemenu.LeftMenuDatasAdapter;
import com.oblatec.ysty.adapter.slidemenu.MyAttentionAllAdapter;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.Forum;
import com.oblatec.ysty.modle.bean.InnerList;
import com.oblatec.ysty.modle.bean.Teams;
import com.oblatec.ysty.utils.LocalFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAttentionAllFragment extends SuperFragment{
    ListView mLeftMenu;
    GridView mRightData;
    private LeftMenuDatasAdapter leftMenuDatasAdapter;
    private MyAttentionAllAdapter rightAttAdapter;
    /**
     * Loaded forums with their teams; positions match rows of the left list.
     */
    private List<Forum> forumList=new ArrayList<>();
    /**
     * Backing list handed to the grid adapter; a left-list tap refills it.
     */
    private List<Teams> rightData=new ArrayList<>();
    /**
     * Flat list of attended teams, rebuilt by firstInit, resumeData and sendEventToAtted.
     */
    private ArrayList<Teams> teamsChecked=new ArrayList<>();
    /**
     * Attended teams by identify, so a team listed under several forums is counted once.
     */
    private Map<String,Teams> teamsMap=new HashMap<>();

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    public MyAttentionAllFragment() {
        super(R.layout.fragment_menu_myattentionall, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("MyAttentionAllFragment", "进来了");
    }

    /**
     * Rebuilds teamsChecked from teamsMap values, in the map's own iteration order, and posts it
     * twice, as events 1 and 3. The clear empties the old list instance, including one passed in
     * an earlier event, before the field points at the new copy.
     */
    public void sendEventToAtted() {
            teamsChecked.clear();
            teamsChecked = new ArrayList<Teams>(teamsMap.values());
            EventBusUtil.sendEvent(
                    new Event<ArrayList<Teams>>(1, teamsChecked));
            EventBusUtil.sendEvent(
                    new Event<ArrayList<Teams>>(3, teamsChecked));
    }
    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            // Code 49 reloads from the server; code 2 carries a single Teams whose attention flag
            // is copied into every forum.
            case 49:
                getData();
                break;
            case 2:
                Teams updateData = (Teams) event.getData();
                updateCheckItem(updateData);
                break;
        }
    }

    /**
     * Changes only the flags, not teamsMap. It needs checkedLeftPos within forumList.
     */
    private void updateCheckItem(Teams teams) {
        for (int i=0;i<forumList.size();i++){
            for (int j=0;j<forumList.get(i).teams.size();j++){
                // Matches on identify across all forums, so every copy of the same team gets the
                // flag; an incoming team with a null identify changes nothing.
                if (teams.identify!=null&&teams.identify.equals(forumList.get(i).teams.get(j).identify)){
                    forumList.get(i).teams.get(j).attention=teams.attention;
                }
            }
        }
        rightAttAdapter.replaceAll(forumList.get(checkedLeftPos).teams);
    }

    public MyAttentionAllAdapter getAdapter() {
        return rightAttAdapter;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         getData();
    }
    private void getData() {
        Utils.getDeviceIMEI(getContext());
        showLoading();
        JavaCourseModel.getInstance().attentionGetList(new ServiceResponse<BaseSingleResult<List<Forum>>>() {
            @Override
            public void onNext(BaseSingleResult<List<Forum>> forumBaseSingleResult) {
                super.onNext(forumBaseSingleResult);
                // Only code 1 with a non-null result counts as success; any other response, or an
                // error from the call, shows the error view.
                if (forumBaseSingleResult.code == 1) {
                    if (forumBaseSingleResult.result != null) {
                        forumList.clear();
                        forumList.addAll(forumBaseSingleResult.result);
                        // firstInit rebuilds teamsMap and teamsChecked from this load alone.
                        firstInit();
                        // When signed in, the freshly seeded selection is saved to preferences
                        // under attentionInfo/attentionChecked, and event 4 is posted without
                        // data.
                        if (AccountModel.getInstance().isLogin()){
                            SPreferenceUtils.save(getContext(), "attentionInfo", "attentionChecked", teamsChecked);
                            EventBusUtil.sendEvent(
                                    new Event<ArrayList<Teams>>(4));
                        }

                        sendEventToAtted();
                        // The grid always shows forum 0 after a load, or nothing if there is none.
                        checkedLeftPos = 0;
                        if (!forumList.isEmpty()) {
                            rightAttAdapter.replaceAll(forumList.get(0).teams);
                        } else {
                            // With no forums, the grid adapter's own data is emptied and redrawn.
                            rightAttAdapter.getData().clear();
                            rightAttAdapter.notifyDataSetHasChanged();
                        }
                        showContent();
                    }else
                        showError();
                }else
                    showError();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showError();

            }
        });
    }

    /**
     * Resets teamsMap and teamsChecked and fills them with each attended team whose identify is
     * non-empty. When an identify repeats, the first forum's object wins; for example, team x
     * attended in forums 0 and 2 yields one map entry, the forum-0 object. attention is unboxed
     * last, so a null flag on a team with a usable identify throws NullPointerException. The map
     * itself is then posted as event 48.
     */
    private void firstInit() {
        teamsMap.clear();
        teamsChecked.clear();
        for (int i=0;i<forumList.size();i++){
            for (int j=0;j<forumList.get(i).teams.size();j++){
                if (forumList.get(i).teams.get(j).identify!=null&&!forumList.get(i).teams.get(j).identify.equals(null)&&!forumList.get(i).teams.get(j).identify.equals("")&&forumList.get(i).teams.get(j).attention){
                    if (!teamsMap.containsKey(forumList.get(i).teams.get(j).identify)){
                        teamsMap.put(forumList.get(i).teams.get(j).identify,forumList.get(i).teams.get(j));
                        teamsChecked.add(forumList.get(i).teams.get(j));
                    }
                }
            }
        }
        EventBusUtil.sendEvent(new Event<Map<String, Teams>>(48,teamsMap));

    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getData();
    }

    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        // Posts the current selection, which stays empty until a load has seeded teamsMap.
        super.onActivityCreated(savedInstanceState);
        sendEventToAtted();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRightData = (GridView) findViewById(R.id.gv_rightdata);
        mLeftMenu = (ListView) findViewById(R.id.lv_left);
        leftMenuDatasAdapter = new LeftMenuDatasAdapter(getContext(),forumList, R.layout.item_atten_menu);
        rightAttAdapter = new MyAttentionAllAdapter(getContext(),rightData, R.layout.item_att_attention);
        mLeftMenu.setAdapter(leftMenuDatasAdapter);
        mRightData.setAdapter(rightAttAdapter);
       mLeftMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // Remembered so grid taps and updateCheckItem know which forum is shown.
               checkedLeftPos = position;
               rightData.clear();
               rightData.addAll(forumList.get(position).teams);
                // The adapter's own list is cleared and refilled; for a forum with no teams it is
                // only redrawn empty.
                rightAttAdapter.getData().clear();
                if (forumList.get(position).teams != null&&forumList.get(position).teams.size()!=0) {
                    rightAttAdapter.addAll(forumList.get(position).teams);
                    rightAttAdapter.notifyDataSetChanged();
                } else {
                    rightAttAdapter.notifyDataSetHasChanged();
                }
           }
       });
        mRightData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped team: the adapter item and the matching forumList entry get
                // the same flag, the cell is redrawn directly, and teamsMap gains or loses the
                // identify. Then resumeData spreads the flag to copies in other forums, and
                // sendEventToAtted posts the result. For example, checking team x shown in forums
                // 0 and 3 marks both copies and adds one x to the events.
                LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
                ImageView iv_check = (ImageView) view.findViewById(R.id.iv_check);
                Teams teams = rightAttAdapter.getData().get(position);
                // A null attention flag counts as not attended.
                if (rightAttAdapter.getData().get(position).attention != null && rightAttAdapter.getData().get(position).attention) {
                    rightAttAdapter.getData().get(position).attention = false;
                    // Grid positions equal indexes in the shown forum's teams because the grid was
                    // filled from that list.
                    forumList.get(checkedLeftPos).teams.get(position).attention=false;
                    iv_check.setVisibility(View.GONE);
                    ll_content.setBackground(null);
                    if (teamsMap.containsKey(teams.identify)) {
                        teamsMap.remove(teams.identify);
                    }
                } else {
                    rightAttAdapter.getData().get(position).attention = true;
                    forumList.get(checkedLeftPos).teams.get(position).attention=true;
                    iv_check.setVisibility(View.VISIBLE);
                    ll_content.setBackgroundResource(R.drawable.bg_att_rectangle_whitebgsysborder);
                    teamsMap.put(teams.identify, rightAttAdapter.getData().get(position));
                }
                resumeData();
                sendEventToAtted();
           }
       });
        mLeftMenu.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Fast scroll is turned on once the list holds more rows than are visible; nothing
                // here turns it off again.
                if (i2 > i1)
                    mLeftMenu.setFastScrollEnabled(true);
            }
        });
        // Posted so the check is applied after the list is laid out; it highlights row 0, matching
        // checkedLeftPos after a load.
        mLeftMenu.post(new Runnable() {
            @Override
            public void run() {
                mLeftMenu.setItemChecked(0,true);

            }
        });

        }
     /**
      * Index into forumList of the forum whose teams the grid shows; reset to 0 after each load.
      */
     int checkedLeftPos=0;

    /**
     * Rewrites every team's attention flag from teamsMap membership and rebuilds teamsChecked in
     * forum order, so a team listed in two forums appears twice. In the grid tap path,
     * sendEventToAtted replaces that list right after, from the map.
     */
    private void resumeData() {
        teamsChecked.clear();
        for (int i = 0; i < forumList.size(); i++) {
            for (int j = 0; j < forumList.get(i).teams.size(); j++) {
                if (teamsMap.containsKey(forumList.get(i).teams.get(j).identify)) {
                    forumList.get(i).teams.get(j).attention=true;
                    teamsChecked.add(forumList.get(i).teams.get(j));
                } else {
                    forumList.get(i).teams.get(j).attention=false;
                }
            }
        }
    }
    private void getLocalData() {
        String attentionJson = LocalFileUtils.getStringFormAsset(getContext(), "attention.json");
        InnerList<Forum> innerList = new Gson().fromJson(attentionJson,new TypeToken<InnerList<Forum>>(){}.getType());
        forumList=innerList.result;
    }

}
