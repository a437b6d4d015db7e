/*
 * Lets the user pick competitions for guessing: it loads the competition list for the "type" in
 * the launching Intent and shows it in a grid, keeping two lists in step. stringList holds every
 * loaded GuessMatchTyeBean and is the list given to GridViewAdapter. checkScheduleList collects
 * the beans chosen by tapping, select all or invert. Each change to the selection recolors the
 * "all selected" label: colorPrimary when both lists have the same size, text_6c6c otherwise.
 * Confirming posts event 59 with the chosen list, returns it under the "list" extra with result
 * code 1, and finishes.
 */
package com.oblatec.ysty.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.oblatec.core.activity.SuperActivity;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.person.GridViewAdapter;
import com.oblatec.ysty.interfaces.CloseInter;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.GuessMatchTyeBean;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.StatusBarUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 猜球 选择赛事页面
 */
public class SelectMatchActivity extends SuperActivity implements View.OnClickListener, CloseInter {
    private Context context;
    private TextView sureBtn, backBtn, allSelected;
    private GridView gvChannel;
    private GridViewAdapter gridViewAdapter;
    /**
     * Every bean returned by the request, in server order; this list object is handed to
     * GridViewAdapter, and grid positions index into it.
     */
    private List<GuessMatchTyeBean> stringList = new ArrayList<>();
    /**
     * Holds the beans taken from stringList that are currently chosen; this is what onClick hands
     * back when the user confirms.
     */
    public List<GuessMatchTyeBean> checkScheduleList = new ArrayList<>();//已选中的赛事
    /**
     * Scratch flag for updateSelectData: the state the tapped item is about to take, which is the
     * inverse of its current isChecked().
     */
    private boolean isChecked;
    private int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_match);
        init();
        initView();
    }

    private void init() {
        context = this;
        // The launching Intent must carry extras, because getExtras() returns null when none were
        // set; a missing "type" key reads as 0.
        type = getIntent().getExtras().getInt("type");
        StatusBarUtils.with(this).setColor(getResources().getColor(R.color.colorPrimary)).init();
        // Starts the asynchronous load; the adapter is built on the next line over the still-empty
        // stringList, and rows are added when the response arrives.
        getDate();
        // Passing this gives the adapter the activity as its CloseInter, whose finis() does
        // nothing here.
        gridViewAdapter = new GridViewAdapter(context, stringList, this);
    }

    private void getDate() {
        JavaCourseModel.getInstance().getColorCompetitionlist(type, new ServiceResponse<BaseLisResult<GuessMatchTyeBean>>() {
            @Override
            public void onNext(BaseLisResult<GuessMatchTyeBean> guessMatchTyeBeanBaseLisResult) {
                super.onNext(guessMatchTyeBeanBaseLisResult);

                // A null response shows the error state. Code 1 with a null or empty result shows
                // the empty state. Code 1 with rows fills the grid.
                if (guessMatchTyeBeanBaseLisResult != null) {
                    if (guessMatchTyeBeanBaseLisResult.code == 1) {
                        if(guessMatchTyeBeanBaseLisResult.result==null||guessMatchTyeBeanBaseLisResult.result.isEmpty()){
                            showEmpty();
                        }else {
                            // Rows are appended to stringList and the same result list is passed
                            // to the adapter.
                            stringList.addAll(guessMatchTyeBeanBaseLisResult.result);
                            gridViewAdapter.setDate(guessMatchTyeBeanBaseLisResult.result);
                        }
                    } else {
                        // Any code other than 1 shows the server message; concatenating with ""
                        // turns a null msg into the text "null" instead of throwing.
                        ToastUtils.show(context, "" + guessMatchTyeBeanBaseLisResult.msg);
                    }
                } else {
                    showError();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showError();
            }
        });
    }

    private void initView() {
        showContent();
        backBtn = (TextView) findViewById(R.id.back_btn);
        sureBtn = (TextView) findViewById(R.id.sure_btn);
        allSelected = (TextView) findViewById(R.id.all_selected);
        gvChannel = (GridView) findViewById(R.id.gv_channel);
        TextView selectedBtn = (TextView) findViewById(R.id.selected_btn);
        backBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        allSelected.setOnClickListener(this);
        selectedBtn.setOnClickListener(this);
        gvChannel.setAdapter(gridViewAdapter);
        // A tap is routed by grid position, which matches the index in stringList.
        gvChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                updateSelectData(position);
            }
        });

    }

    /**
     * Chooses add or remove from the tapped item's current flag: an unchecked item is added and a
     * checked one removed. Both paths look the item up again by competitionId rather than by
     * position.
     */
    private void updateSelectData(int position) {
        isChecked = !stringList.get(position).isChecked();
        if (isChecked) {
            addCheckBall(stringList.get(position).competitionId);
        } else {
            delCheckBall(stringList.get(position).competitionId);
        }
    }

    /**
     * 功能：添加已选中的赛事
     *
     * @param date 选中的赛事ID
     */
    public void addCheckBall(int date) {
        // Looks for the first bean with the given id that is still unchecked; an already-checked
        // match is skipped, so a repeat call never adds a duplicate to checkScheduleList.
        for (int i = 0; i < stringList.size(); i++) {
            if (stringList.get(i).competitionId == date) {
                if (!stringList.get(i).isChecked()) {
                    checkScheduleList.add(stringList.get(i));
                    JLog.i("选中checkScheduleList增加数量---》" + checkScheduleList.size());
                    // The color is set after the add. For example, with 4 items loaded and 3
                    // already chosen, adding the fourth makes both sizes 4 and the label turns
                    // colorPrimary.
                    if (stringList.size() == checkScheduleList.size()) {
                        allSelected.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        allSelected.setTextColor(getResources().getColor(R.color.text_6c6c));
                    }
                    stringList.get(i).setChecked(true);
                    gridViewAdapter.notifyDataSetHasChanged();
                    break;
                }
            }
        }
    }

    /**
     * 功能：减少已选中的赛事集合
     *
     * @param date 反选的赛事ID
     */
    public void delCheckBall(int date) {
        //减少选中的赛事数量
        for (int i = 0; i < checkScheduleList.size(); i++) {
            // Removes only the first entry with the id; if no entry matches, checkScheduleList is
            // left unchanged.
            if (checkScheduleList.get(i).competitionId == date) {
                checkScheduleList.remove(i);
                JLog.i("选中checkScheduleList减少数量---》" + checkScheduleList.size());
                break;
            }
        }
        //在集合内刷新下使其状态改变
        for (int i = 0; i < stringList.size(); i++) {
            // Clears the flag on the first still-checked bean with the id and refreshes the grid
            // once.
            if (stringList.get(i).competitionId == date) {
                if (stringList.get(i).isChecked()) {
                    stringList.get(i).setChecked(false);
                    gridViewAdapter.notifyDataSetHasChanged();
                    break;
                }
            }
        }
        // Recolors after both lists are updated; with an empty grid both sizes are 0, so the label
        // shows colorPrimary.
        if (stringList.size() == checkScheduleList.size()) {
            allSelected.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            allSelected.setTextColor(getResources().getColor(R.color.text_6c6c));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.sure_btn:
                // The chosen beans leave two ways: as event code 59 on the event bus, and as a
                // Serializable "list" extra with result code 1 for a caller using
                // startActivityForResult.
                EventBusUtil.sendEvent(new Event(59, checkScheduleList));
                Intent intent = new Intent();
                Bundle bundlea = new Bundle();
                bundlea.putSerializable("list", (Serializable) checkScheduleList);
                intent.putExtras(bundlea);
                setResult(1, intent);
                finish();
                break;
            case R.id.all_selected:
                // Select all replaces checkScheduleList with every loaded bean, so the sizes match
                // afterwards. It then asks the adapter to redraw through changeState(2).
                if (null != checkScheduleList && null != stringList) {
                    checkScheduleList.clear();
                    checkScheduleList.addAll(stringList);
                }
                JLog.i("==========数据的总数量==》" + stringList.size());
                JLog.i("==========选中数据的总数量==》" + checkScheduleList.size());
                if (stringList.size() == checkScheduleList.size()) {
                    allSelected.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    allSelected.setTextColor(getResources().getColor(R.color.text_6c6c));
                }
                gridViewAdapter.changeState(2);
                break;
            case R.id.selected_btn:
                fanxuan();
                break;
            default:
                break;
        }
    }

    /**
     * Inverts every bean's checked flag and rebuilds checkScheduleList from scratch with the beans
     * that end up checked. For example, 5 loaded with 2 chosen gives 3 chosen, and sizes 5 versus
     * 3 leave the label text_6c6c.
     */
    private void fanxuan() {
        checkScheduleList.clear();
        for (int i = 0; i < stringList.size(); i++) {
            stringList.get(i).setChecked(!stringList.get(i).isChecked());
            if (stringList.get(i).isChecked()) {
                checkScheduleList.add(stringList.get(i));
            }
        }
        JLog.i("反选之后选中的数据" + checkScheduleList.size());
        if (stringList.size() == checkScheduleList.size()) {
            allSelected.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            allSelected.setTextColor(getResources().getColor(R.color.text_6c6c));
        }
        gridViewAdapter.notifyDataSetHasChanged();
    }

    /**
     * Callback required by CloseInter; nothing happens when it fires.
     */
    @Override
    public void finis() {

    }
}
