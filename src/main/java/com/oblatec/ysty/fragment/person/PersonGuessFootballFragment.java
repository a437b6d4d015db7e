/*
 * Shows a page of guessable matches with sticky date headers, loaded through
 * PersonFootballOrBasketballPresent with pull-down refresh and pull-up load more. init reads the
 * ball type and builds the adapter over scheduleList, then initView binds views, decorations and
 * listeners and sends the first refresh. Tapping a row toggles that match in checkScheduleList,
 * capped at four, and broadcasts the selection as event code 60. refreshDate and setCheckedData
 * rebuild the comma-joined compIdList from chosen competitions, clear the selection and refresh
 * once the views exist.
 */
package com.oblatec.ysty.fragment.person;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.widget.stickydecoration.PowerfulStickyDecoration;
import com.oblatec.core.widget.stickydecoration.listener.PowerGroupListener;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.match.ChooseBallTypeAdapter;
import com.oblatec.ysty.interfaces.ChooseBallTypeInter;
import com.oblatec.ysty.modle.bean.GuessMatchItemBean;
import com.oblatec.ysty.modle.bean.GuessMatchTyeBean;
import com.oblatec.ysty.presenter.person.PersonFootballOrBasketballPresent;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.StrUtils;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注界面的猜球的
 */
@RequirePresenter(PersonFootballOrBasketballPresent.class)
public class PersonGuessFootballFragment extends ICQLazyBarFragment<PersonFootballOrBasketballPresent> implements ChooseBallTypeInter {


    /**
     * 赛程列表
     */
    private List<GuessMatchItemBean> scheduleList = new ArrayList<>();
    /**
     * Matches the user has ticked, in tick order. ViewOnClick caps it at four and sends it on the
     * event bus, and refreshDate, setCheckedData and clearCheckBall empty it.
     */
    public List<GuessMatchItemBean> checkScheduleList = new ArrayList<>();
    private ChooseBallTypeAdapter chooseBallTypeAdapter;
    private SmartRefreshLayout xRefreshView;
    private RecyclerView mRecyclerView;
    private Context context;
    public int type = 1;
    /**
     * Comma-joined competition ids of the chosen competitions, e.g. ids 3 and 7 give "3,7";
     * rebuilt by refreshDate and setCheckedData.
     */
    public String compIdList = " ";
    /**
     * 选中的赛事类型
     */
    private List<GuessMatchTyeBean> checkGameTypeList1 = new ArrayList<>();


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        JLog.i("=====onCreateViewLazy=====");
        // init must run first, because it builds the adapter that initView attaches to the
        // RecyclerView.
        init();
        initView();

    }

    /**
     * 是否需要绑定eventbus
     *
     * @return true：绑定
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);

        switch (event.getCode()) {


        }

    }


    /**
     * Takes a list of chosen competitions, rebuilds compIdList from it and drops the current
     * selection before asking the presenter for fresh data.
     */
    public void refreshDate(List<GuessMatchTyeBean> chooseList){
        if (checkGameTypeList1 == null){
            checkGameTypeList1 = new ArrayList<>();
        }
        checkGameTypeList1.clear();
        // The field now refers to the caller's list rather than a copy.
        checkGameTypeList1 = chooseList;
        JLog.i("======activity界面传过来的值====="+checkGameTypeList1.size());
        // The empty case is handled apart because substring(0, length - 1) on an empty string
        // would throw.
        if (checkGameTypeList1.isEmpty()){
            compIdList = "";
        }else {
            compIdList = "";
            for (int i=0;i<checkGameTypeList1.size();i++){
                compIdList=compIdList.concat(checkGameTypeList1.get(i).competitionId+",");
            }
            // The loop always leaves a trailing comma, e.g. "3,7,", which this cuts to "3,7".
            compIdList = compIdList.substring(0, compIdList.length()-1);
        }
        JLog.i("======compIdList的值====="+compIdList);
        if (checkScheduleList != null) {
            checkScheduleList.clear();
        }
        // Before initView has run these are null, so an early call only updates compIdList and the
        // selection; the first request then comes from initView.
        if (chooseBallTypeAdapter != null && mRecyclerView != null && xRefreshView != null) {
            getPresenter().refreshData();
            chooseBallTypeAdapter.notifyDataSetHasChanged();
        }

    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        JLog.i("=====onCreateViewLazy=====");
    }

    /**
     * 重新加载的时候
     */
    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getPresenter().refreshData();
    }

    private void init() {
        // Requires fragment arguments; a missing "ballType" key defaults to 1.
        type = getArguments().getInt("ballType", 1);
        context = getActivity();
        chooseBallTypeAdapter = new ChooseBallTypeAdapter(context, scheduleList, R.layout.adapter_choose_balltype, this);
    }


    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public ChooseBallTypeAdapter getAdapter() {
        return chooseBallTypeAdapter;
    }


    public void getList(List<GuessMatchItemBean> scheduleList) {
        // Only the field is replaced. The sticky header callbacks and the check helpers read the
        // field, so they use the new list from here on.
        this.scheduleList = scheduleList;
    }


    private void compeIdList(List<GuessMatchTyeBean> chooseList){
        compIdList = "";
        if (chooseList.size()==0){
            compIdList="";
        }else {
            compIdList="";
            for (int i=0;i<chooseList.size();i++){
                compIdList=compIdList.concat(chooseList.get(i).competitionId+",");
            }
            // For a non-empty list the string always ends in a comma at this point, so the check
            // holds and the last character is cut.
            if (compIdList.substring(compIdList.length()-1, compIdList.length()).equals(",")){ //如果末尾是逗号
                compIdList = compIdList.substring(0,compIdList.length()-1); //把逗号删掉
            }
        }
    }


    private void initView() {
        showContent();
        /**
         * 初始化
         */
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        xRefreshView = (SmartRefreshLayout) findViewById(R.id.xrefreshview);
        // The first page is requested as soon as the views are found, before the adapter and
        // listeners are attached.
        getPresenter().refreshData();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(chooseBallTypeAdapter);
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



        //--------------------实现滑动粘性头部
        final PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                          @Override
                          public String getGroupName(int position) {

                              // Positions outside the list, e.g. -1 or size, get no group name.
                              if (scheduleList.size() > position && position > -1) {
                                  // The name is the item's date formatted to the day, so
                                  // neighbouring matches on the same date yield the same header
                                  // text.
                                  return TimeTransform.getFormatTime(scheduleList.get(position).date, "yyyy-MM-dd EEEE");
                              }
                              return null;
                          }

                          @Override
                          public View getGroupView(int position) {
                              //获取自定定义的组View
                              if (scheduleList.size() > position && position > -1) {
                                  // A fresh header view is inflated on each call, with no parent,
                                  // and labelled with the same date text as getGroupName.
                                  View view = getActivity().getLayoutInflater().inflate(R.layout.item_matchs_groupheader, null, false);
                                  String time = TimeTransform.getFormatTime(scheduleList.get(position).date, "yyyy-MM-dd EEEE");
                                  ((TextView) view.findViewById(R.id.tv_match_schedule_time)).setText(time);
                                  return view;

                              } else {
                                  return null;
                              }

                          }
                      }
                )
                .setGroupHeight(StrUtils.dip2px(context, 25))
                .setDivideHeight(0)
                .build();

        //添加悬停
        mRecyclerView.addItemDecoration(decoration);

        //分隔线
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 50, 50));

    }


    /**
     * 根据选中的赛事重新生成赛事ID并刷新数据
     */
    public void setCheckedData(List<GuessMatchTyeBean> chooseList) {
        // The id string is rebuilt from scratch each time. Like refreshDate, this also strips
        // the trailing comma.
        compeIdList(chooseList);
        if (checkScheduleList != null) {
            checkScheduleList.clear();
        }
        if (chooseBallTypeAdapter != null && mRecyclerView != null && xRefreshView != null) {
            getPresenter().refreshData();
            chooseBallTypeAdapter.notifyDataSetHasChanged();
        }

    }


    /**
     * 添加选中的比赛item到过关中去
     */
    public void addCheckBall(int matchId) {
        // Only the first unchecked item with this id is added and checked, so an already ticked
        // match is never added twice.
        for (int i = 0; i < scheduleList.size(); i++) {
            if (scheduleList.get(i).matchId == matchId && !scheduleList.get(i).isChecked()) {
                checkScheduleList.add(scheduleList.get(i));
                scheduleList.get(i).setChecked(true);
                chooseBallTypeAdapter.notifyDataSetHasChanged();
                break;
            }
        }
    }

    /**
     * 取消选中
     */
    public void clearCheckBall() {
        if (checkScheduleList != null) {
            checkScheduleList.clear();
        }

        // Every checked item in the list is reset, not just the ones held in the selection list.
        for (int i = 0; i < scheduleList.size(); i++) {
            if (scheduleList.get(i).isChecked()) {
                scheduleList.get(i).setChecked(false);
                chooseBallTypeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 删除竞彩中的选中的比赛item
     */
    public void delCheckBall(int matchId) {
        // The selection entry and the list item are matched separately by id; if the id is absent
        // from either list, that step does nothing.
        for (int i = 0; i < checkScheduleList.size(); i++) {
            if (checkScheduleList.get(i).matchId == matchId) {
                checkScheduleList.remove(i);
                break;
            }
        }

        for (int i = 0; i < scheduleList.size(); i++) {
            if (scheduleList.get(i).matchId == matchId && scheduleList.get(i).isChecked()) {
                scheduleList.get(i).setChecked(false);
                chooseBallTypeAdapter.notifyDataSetHasChanged();
                break;
            }
        }
    }

    /**
     * 返回一行等于matchId的参数
     */
    public GuessMatchItemBean getGuessMatchItemByMatchid(int matchId) {
        // Linear scan returning the first item with this id, or null when none matches.
        for (int i = 0; i < scheduleList.size(); i++) {
            if (scheduleList.get(i).matchId == matchId) {
                return scheduleList.get(i);
            }
        }
        return null;
    }


    @Override
    public void ViewOnClick(View v, int position) {
        // The position argument is passed to the lookup as a match id. Both ticking and unticking
        // end by sending event code 60 with the selection list object itself.
        GuessMatchItemBean item = getGuessMatchItemByMatchid(position);
        if (item.isChecked()) {
            ((CheckBox) v.findViewById(R.id.cb_checked)).setChecked(false);
            delCheckBall(item.matchId);
        } else {
            // With four matches already ticked, a fifth tap resets its checkbox, shows a toast and
            // returns before any event is sent.
            if (checkScheduleList.size() == 4) {
                ((CheckBox) v.findViewById(R.id.cb_checked)).setChecked(false);
                ToastUtils.show(context, "最多只能选择四个");
                return;
            }
            ((CheckBox) v.findViewById(R.id.cb_checked)).setChecked(true);
            addCheckBall(item.matchId);
        }

        //跟新投注单的数量
        EventBusUtil.sendEvent(new Event<List<GuessMatchItemBean>>(60, checkScheduleList));
    }
}
