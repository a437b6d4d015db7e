/*
 * Shows the notifications screen as four pages in a ViewPager with a tab indicator, reusing the
 * collect layout and its bottom bar of select-all, all and delete buttons. Button presses go out
 * as event 16, 17 or 18, chosen by the current page and carrying the operation value. The
 * title-bar edit toggle sends event 19 or 20 and stores the mode under collect_edit_pref, which
 * back and onDestroy reset to false.
 */
package com.oblatec.ysty.activity.slidemenu;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.oblatec.EventObject;
import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.slidemenu.NotifyIndicatorAdapter;
import com.oblatec.ysty.modle.bean.ComprehensiveActicle;
import com.oblatec.ysty.utils.IndicatorUtils;
import com.oblatec.ysty.widget.SetTitlebar;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class NoticeActivity extends SuperBarActivity implements View.OnClickListener, SetTitlebar.ITitleCallback {
    /**
     * There are four titles, so pages run 0 to 3; the delete check and the event-code mapping
     * cover only pages 0, 1 and 2.
     */
    private String[] segmentTitles = new String[]{"我的评论", "我的帖子", "回复我的", "赞我的"};
    /**
     * Checked by size for pages 0, 1 and 2 before a delete is forwarded.
     */
    private ArrayList<ComprehensiveActicle> articlesLive = new ArrayList<>();
    private ArrayList<ComprehensiveActicle> articlesVideo = new ArrayList<>();
    private ArrayList<ComprehensiveActicle> articlesNews = new ArrayList<>();
    SetTitlebar titleBar;
    ViewPager viewPager;
    Indicator indicator;
    private Button mBtn_del;
    private Button mBtn_all;
    private Button mBtn_selectall;
    private LinearLayout ll_collect_bottom;
    //页码
    private int pageIndex = 0;
    NotifyIndicatorAdapter notifyIndicatorAdapter;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        //titlebar
        titleBar = new SetTitlebar();
        // Passing this activity as the callback routes back and right actions to back() and
        // rightEvent(); rightEvent acts only on the exact 编辑 and 取消 labels.
        titleBar.updateTitlebar(this, headerBar, true, "我的通知", "", true, 0, null, this);
        showContent();

        viewPager = (ViewPager) findViewById(R.id.fragment_viewPager);
        indicator = (Indicator) findViewById(R.id.fragment_indicator);
        ll_collect_bottom = (LinearLayout) findViewById(R.id.ll_collect_bottom);
        mBtn_del = (Button) findViewById(R.id.btn_del);
        mBtn_all = (Button) findViewById(R.id.btn_all);
        mBtn_selectall = (Button) findViewById(R.id.btn_selectall);

        mBtn_del.setOnClickListener(this);
        mBtn_all.setOnClickListener(this);
        mBtn_selectall.setOnClickListener(this);

        indicator = IndicatorUtils.getIndicator(this, indicator, R.color.text_bg_columns_checked, R.color.text_bg_columns_text_default, 16, 17.6f);
        // 1.设置viewpager保留界面不重新加载的页面数量；
        //  若不设置,切换时会重新加载；
        viewPager.setOffscreenPageLimit(2);

        // The adapter is attached through indicatorViewPager so tab taps and swipes move together.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(this);
        notifyIndicatorAdapter = new NotifyIndicatorAdapter(getSupportFragmentManager(), segmentTitles, inflate);

        indicatorViewPager.setAdapter(notifyIndicatorAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // pageIndex is set only here and decides which list is checked and which event
                // code is sent.
                pageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //修改共享文件时，此时为false
        SPreferenceUtils.save(NoticeActivity.this, "collect_edit_pref", "isedit_pref", false);
    }

    @Override
    public void onClick(View v) {
        // Button ids map to operation values: btn_selectall sends 2, btn_all sends 0 and btn_del
        // sends 1, carried as codeObject.
        switch (v.getId()) {
            case R.id.btn_selectall:
                sendEventToArticle(2);
                break;
            case R.id.btn_all:
                sendEventToArticle(0);
                break;
            case R.id.btn_del:
                // Delete is forwarded only if the current page's list is non-empty. The fourth
                // page (index 3) matches no branch and sends without a check.
                if (pageIndex == 0) {
                    if (articlesLive.size() == 0) {
                        Utils.Toast("对不起，您未选择！");
                        return;
                    }
                } else if (pageIndex == 1) {
                    if (articlesVideo.size() == 0) {
                        Utils.Toast("对不起，您未选择！");
                        return;
                    }

                } else if (pageIndex == 2) {
                    if (articlesNews.size() == 0) {
                        Utils.Toast("对不起，您未选择！");
                        return;
                    }
                }
                sendEventToArticle(1);
                break;
        }
    }

    /***
     * 发送信息到不同页面Fragment, 此事件为编辑与全选与全删，结合articlesLive等页面集合使用
     *
     * @param codeObject 值
     */
    public void sendEventToArticle(Integer codeObject) {
        // Pages 0, 1 and 2 map to codes 16, 17 and 18; any other index, such as the fourth tab at
        // 3, leaves code at 1.
        int code = 1;
        if (pageIndex == 0)
            code = 16;
        else if (pageIndex == 1) {
            code = 17;
        } else if (pageIndex == 2) {
            code = 18;
        }

        //发送编辑操作事件
        EventObject eventObject = new EventObject();
        eventObject.pageIndex = pageIndex;
        eventObject.codeObject = codeObject;
        EventBusUtil.sendEvent(new Event<>(code, eventObject));
    }

    @Override
    public void back(View v) {
        //销毁时false
        SPreferenceUtils.save(NoticeActivity.this, "collect_edit_pref", "isedit_pref", false);
        finish();
    }

    @Override
    public void rightEvent() {
        // The label text of the view from getTv_title_bill serves as the edit state: 编辑 shows the
        // bar, sends event 19 and stores true, while 取消 hides it, sends 20 and stores false.
        String text = titleBar.getTv_title_bill().getText().toString();
        if (text.equalsIgnoreCase("编辑")) {
            //头部修改为取消
            ll_collect_bottom.setVisibility(View.VISIBLE);
            titleBar.setTv_right("取消");
            //发送编辑后的事件
            EventBusUtil.sendEvent(new Event(19));
            // 共享文件，记录当前发出编辑的状态
            SPreferenceUtils.save(NoticeActivity.this, "collect_edit_pref", "isedit_pref", true);

        } else if (text.equalsIgnoreCase("取消")) {
            //头部修改为编辑
            ll_collect_bottom.setVisibility(View.GONE);
            titleBar.setTv_right("编辑");
            //发送编辑后的取消事件
            EventBusUtil.sendEvent(new Event(20));
            //修改共享文件状态
            SPreferenceUtils.save(NoticeActivity.this, "collect_edit_pref", "isedit_pref", false);
        }
    }
}
