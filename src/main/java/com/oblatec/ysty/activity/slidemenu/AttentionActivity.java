/*
 * Lets the user pick teams to follow. Two pages, "关注球队" and "已选球队", sit in a ViewPager driven by
 * an Indicator, and a SegmentControl in the title bar is kept on the same page. The selection is
 * changed only by event bus code 3, which replaces teamsChecked. The finish button joins the
 * selected team ids into a comma list and sends it with attentionTeam. On success the selection is
 * saved to preferences, the screen closes and event 4 is posted.
 */
package com.oblatec.ysty.activity.slidemenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.core.widget.segment.SegmentControl;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.adapter.slidemenu.AttentionIndicatorAdapter;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.Teams;
import com.oblatec.ysty.utils.IndicatorUtils;
import com.oblatec.ysty.widget.SetTitlebar;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class AttentionActivity extends SuperBarActivity {


    Indicator indicator;
    ViewPager viewPager;

    /**
     * Used both as the segment labels and as the adapter's page titles, so the segment control and
     * the pager have the same two entries.
     */
    private String[] segmentTitles = {"关注球队", "已选球队"};

    AttentionIndicatorAdapter attentionIndicatorAdapter;
    SetTitlebar titleBar;
    private Button mBtn_selectfinish;
    private LayoutInflater inflate;

    private IndicatorViewPager indicatorViewPager;

    private SegmentControl mSegmentControl;

    /**
     * Filled only in receiveEvent; it is what the finish button submits and what is saved to
     * preferences on success.
     */
    private ArrayList<Teams> teamsChecked = new ArrayList<>();

    /**
     * Returning true subscribes this activity, so receiveEvent gets event code 3.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_attention);
        titleBar = new SetTitlebar();
        titleBar.updateTitlebar(this, headerBar, true, "", "", false, 0, null, new SetTitlebar.ITitleCallback() {
            @Override
            public void back(View v) {
                finish();
            }

            @Override
            public void rightEvent() {

            }
        });

        // The segment control is inflated without a parent and then placed into the title bar
        // through setNewViewGroup, next to the empty title passed above.
        mSegmentControl = (SegmentControl) getLayoutInflater().inflate(R.layout.bar_layout_attention, null);
        mSegmentControl.setText(segmentTitles);
        titleBar.setNewViewGroup(mSegmentControl, null);
        showContent();
        initView();
    }

    private void initView() {
        mBtn_selectfinish = (Button) findViewById(R.id.btn_selectfinish);
        mBtn_selectfinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imei = Utils.getDeviceIMEI(AttentionActivity.this);
                String cIds = null;
                StringBuffer buffer = new StringBuffer();
                // Builds the id list. For example, tIds 5, 8 and 12 become "5,8,12", a single team
                // gives just its id, and no selection sends an empty string.
                if (teamsChecked.size() == 0) {
                    cIds = "";
                } else {
                    for (int i = 0; i < teamsChecked.size(); i++) {
                        if (teamsChecked.size() == 1 || i == teamsChecked.size() - 1) {
                            buffer.append(teamsChecked.get(i).tId);
                        } else {
                            buffer.append(teamsChecked.get(i).tId + ",");
                        }
                    }
                    cIds = buffer.toString();
                }
                updateDate( imei, cIds);
            }
        });

        viewPager = (ViewPager) findViewById(R.id.fragment_atten_viewPager);
        indicator = (Indicator) findViewById(R.id.fragment_atten_indicator);
        indicator = IndicatorUtils.getIndicator(this, indicator, R.color.text_bg_columns_checked, R.color.text_bg_columns_text_default, 16, 17.6f);

        // With two pages, a limit of 2 keeps both fragments alive when switching.
        viewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(this);

        attentionIndicatorAdapter = new AttentionIndicatorAdapter(getSupportFragmentManager(), segmentTitles, inflate);
        indicatorViewPager.setAdapter(attentionIndicatorAdapter);

        // Three listeners keep the pager, indicator and segment control on one index. An indicator
        // selection moves the segment, a segment tap moves the pager and indicator, and a page
        // swipe moves the segment.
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

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            case 3:
                // Code 3 carries the whole current selection as an ArrayList<Teams>. A null
                // payload clears it; otherwise teamsChecked is emptied and refilled from data, so
                // it keeps its own list object.
                ArrayList<Teams> data = (ArrayList<Teams>) event.getData();
                if (data == null) {
                    teamsChecked.clear();
                } else {
                    if (teamsChecked == null) {
                        teamsChecked = new ArrayList<Teams>();
                        teamsChecked.clear();
                        teamsChecked.addAll(data);
                    } else {
                        teamsChecked.clear();
                        teamsChecked.addAll(data);
                    }

                }
                break;
        }
    }


    private void updateDate( String imei, String cIds) {
        // The comma-separated id list is sent as the first argument, with an empty string as the
        // second.
        JavaCourseModel.getInstance().attentionTeam(cIds, "", new ServiceResponse<BaseSingleResult<Object>>() {
            @Override
            public void onNext(BaseSingleResult<Object> objectBaseSingleResult) {
                super.onNext(objectBaseSingleResult);
                // Code 1 saves the submitted teams under "attentionInfo"/"attentionChecked",
                // closes the screen and posts event 4. Code 0 only toasts, 403 opens LoginActivity
                // while this screen stays, and any other code does nothing.
                if (objectBaseSingleResult.code == 1) {
                    Utils.Toast("关注成功！");
                    SPreferenceUtils.save(AttentionActivity.this, "attentionInfo", "attentionChecked", teamsChecked);
                    finish();
                    EventBusUtil.sendEvent(new Event(4));
                } else if (objectBaseSingleResult.code == 0) {
                    Utils.Toast("关注失败！");
                } else if (objectBaseSingleResult.code == 403) {
                    Utils.Toast("请重新登录");
                    startActivity(new Intent(AttentionActivity.this, LoginActivity.class));
                }
            }

            // A transport failure only shows a toast; the screen stays open with the selection
            // kept.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.Toast("网络出现异常！");
            }
        });

    }

}
