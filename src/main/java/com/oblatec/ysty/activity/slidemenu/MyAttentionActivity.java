/*
 * Lets the user edit followed teams across two pages. The tab indicator, a title-bar segment
 * control and the ViewPager are kept on the same index through cross-wired listeners. The teams
 * followed before editing arrive by event 48 as a map, and the current selection arrives by event
 * 3 as a list. Tapping the 完成 text in the title bar diffs the two into added and removed id
 * strings and, when logged in, sends both in one attentionTeam request. On success the selection
 * is saved to preferences, event 4 is broadcast and the screen closes.
 */
package com.oblatec.ysty.activity.slidemenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.core.widget.segment.SegmentControl;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.adapter.slidemenu.MyAttentionIndicatorAdapter;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.Teams;
import com.oblatec.ysty.utils.IndicatorUtils;
import com.oblatec.ysty.widget.SetTitlebar;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyAttentionActivity extends SuperBarActivity {
    private String[] segmentTitles = new String[]{"关注球队", "已选球队"};
    /**
     * Latest selection from event 3, replaced whole on each event. finishAtt compares it against
     * teamsOldChecked, and it is what gets saved to preferences on success.
     */
    private ArrayList<Teams> teamsChecked = new ArrayList<>();
    SetTitlebar titleBar;
    ViewPager viewPager;
    Indicator indicator;
    private int currentIndex = 0;

    /**
     * finishAtt works on a copy of this map and never mutates it, so the baseline survives a
     * failed request and a second tap on 完成.
     */
    private Map<String, Teams> teamsOldChecked = new HashMap<>();
    MyAttentionIndicatorAdapter attentionIndicatorAdapter;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    private TextView mRightText;
    private SegmentControl mSegmentControl;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            case 3:
                // The payload must be an ArrayList; element types are not checked by this cast.
                ArrayList<Teams> teams = (ArrayList<Teams>) event.getData();
                if (teams == null) {
                    teamsChecked.clear();
                } else {
                    if (teamsChecked == null) {
                        teamsChecked = new ArrayList<Teams>();
                        teamsChecked.clear();
                        teamsChecked.addAll(teams);
                    } else {
                        teamsChecked.clear();
                        teamsChecked.addAll(teams);
                    }
                }
                break;
            case 44:
                // Event 44 moves the pager from outside. If the page actually changes, the
                // page-change listener below also updates the segment control.
                int current = (int) event.getData();
                viewPager.setCurrentItem(current);
                currentIndex = current;
                break;
            case 48:
                // This is an unchecked cast. Keys must be team identify values for the lookups in
                // finishAtt to match. Each load replaces the old set.
                teamsOldChecked.clear();
                teamsOldChecked.putAll((Map<? extends String, ? extends Teams>) event.getData());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_att_attention);
        //titlebar
        titleBar = new SetTitlebar();
        // This callback handles only back. Its rightEvent is empty because the done action comes
        // from mRightText, which setNewViewGroup installs.
        titleBar.updateTitlebar(this, headerBar, true, "", "编辑", true, 0, null, new SetTitlebar.ITitleCallback() {
            @Override
            public void back(View v) {
                finish();
            }

            @Override
            public void rightEvent() {

            }
        });

        // The segment control and mRightText are built here and handed to the title bar together
        // by setNewViewGroup.
        mSegmentControl = (SegmentControl) getLayoutInflater().inflate(R.layout.bar_layout_attention, null);
        mSegmentControl.setText(segmentTitles);
        mRightText = new TextView(this);
        mRightText.setText("完成");
        mRightText.setTextColor(getResources().getColor(R.color.white));
        mRightText.setTextSize(13);

        titleBar.setNewViewGroup(mSegmentControl, mRightText);

        showContent();

        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAtt runs first, and event 43 with false is sent as soon as it returns,
                // whatever the login state or the request's eventual result.
                finishAtt();
                EventBusUtil.sendEvent(new Event(43, false));
            }
        });
        viewPager = (ViewPager) findViewById(R.id.fragment_atten_viewPager);
        indicator = (Indicator) findViewById(R.id.fragment_atten_indicator);

        indicator = IndicatorUtils.getIndicator(this, indicator, R.color.text_bg_columns_checked, R.color.text_bg_columns_text_default, 16, 17.6f);
        // 1.设置viewpager保留界面不重新加载的页面数量；
        //  若不设置,切换时会重新加载；
        viewPager.setOffscreenPageLimit(2);

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(this);
        attentionIndicatorAdapter = new MyAttentionIndicatorAdapter(getSupportFragmentManager(), segmentTitles, inflate);

        indicatorViewPager.setAdapter(attentionIndicatorAdapter);
        // Three listeners keep the views in step: selecting an indicator tab updates the segment
        // control, a segment tap moves both pager and indicator, and a page change updates the
        // segment control and currentIndex.
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                mSegmentControl.setCurrentIndex(select);
            }
        });

        mSegmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                viewPager.setCurrentItem(index);
                indicator.setCurrentItem(index);

            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mSegmentControl.setCurrentIndex(position);
                currentIndex = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /***
     * 头部右边完成方法
     ***/
    private void finishAtt() {
        // Builds two comma-separated id strings by diffing old against new. In a copy of
        // teamsOldChecked, each checked team already present is removed as unchanged, and each one
        // missing is collected in ids as newly followed; keys left in the copy were unfollowed.
        // Example: old {A, B} and checked [B, C] give array "C" and result "A".
        String deviceId = Utils.getDeviceIMEI(this);
        StringBuffer rs = new StringBuffer();
        // 增加关注球队
        List<String> ids = new ArrayList<>();
        Map<String, Teams> teamsBool = new HashMap<>();
        teamsBool.putAll(teamsOldChecked);
        //首先判断添加关注的比旧关注的多出的数组
        if (teamsChecked.size() != 0) {
            for (int i = 0; i < teamsChecked.size(); i++) {
                if (teamsBool.containsKey(teamsChecked.get(i).identify)) {
                    teamsBool.remove(teamsChecked.get(i).identify);
                } else {
                    ids.add(teamsChecked.get(i).identify);
                }
            }
        }
        //遍历原始关注球队数组，Map中未删除的即为被取消的
        Iterator iter = teamsBool.keySet().iterator();
        while (iter.hasNext()) {
            String id = (String) iter.next();
            rs.append(id + ",");
        }
        String result = rs.toString();
        // Drops the trailing comma; the length check keeps substring from failing when nothing was
        // unfollowed.
        if (result.length() > 0) {
            result = result.substring(0, result.length() - 1);
        }
        String array = "";
        if (ids.size() > 0) {
            //遍历新增关注的ids
            for (int i = 0; i < ids.size(); i++) {
                array += ids.get(i) + ",";
            }
            // array stays empty when nothing was added. updateDate is called even when both
            // strings are empty.
            if (array.length() > 0) {
                array = array.substring(0, array.length() - 1);
            }
        }

        updateDate(deviceId, array, result);
    }

    /***
     * 更新关注球队操作
     *
     * @param deviceId 设备标识
     * @param array    新增关注的球队id
     * @param desc     取消关注的球队id
     */

    private void updateDate(String deviceId, String array, final String desc) {

        // Without a login, the login screen opens, no request is made and this screen stays open.
        if (!AccountModel.getInstance().isLogin()) {
            startActivity(new Intent(MyAttentionActivity.this,
                    LoginActivity.class));
        } else {
            //关注按钮
            JavaCourseModel.getInstance().attentionTeam(array, desc, new ServiceResponse<BaseSingleResult<Object>>() {
                @Override
                public void onNext(BaseSingleResult<Object> baseSingleResult) {
                    super.onNext(baseSingleResult);
                    // Result codes: 1 saves teamsChecked under attentionInfo/attentionChecked,
                    // broadcasts event 4 and closes; 0 shows a failure toast; 403 asks for a new
                    // login and opens the login screen. Any other code produces no visible
                    // response.
                    if (baseSingleResult.code == 1) {
                        Utils.Toast("关注成功！");
                        //发出已关注球队事件
                        SPreferenceUtils.save(MyAttentionActivity.this, "attentionInfo", "attentionChecked", teamsChecked);
                        EventBusUtil.sendEvent(new Event(4));
                        finish();
                    } else if (baseSingleResult.code == 0) {
                        Utils.Toast("关注失败！");
                    } else if (baseSingleResult.code == 403) {
                        Utils.Toast("请重新登录");
                        startActivity(new Intent(MyAttentionActivity.this,
                                LoginActivity.class));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Network errors only show a toast. The screen and both team collections stay
                    // as they were, so the user can tap done again.
                    Utils.Toast("网络出现异常！");
                }
            });
        }
    }


}
