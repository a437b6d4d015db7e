/*
 * Hosts the user's saved items in three pages, "新闻", "视频" and "帖子", with an edit mode for deleting
 * them. The pages' current selections arrive through event codes 13, 14 and 15 and are stored per
 * page, while onPageSelected records the visible page in pageIndex. The title bar's right action
 * toggles edit mode: it shows or hides the bottom bar, posts event 19 or 20 and stores the flag in
 * the "collect_edit_pref" preference. Each bottom-bar button becomes one event (16, 17 or 18 by
 * page) carrying that page's list, pageIndex and an action code.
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
import com.oblatec.ysty.adapter.slidemenu.CollectIndicatorAdapter;
import com.oblatec.ysty.modle.bean.ComprehensiveActicle;
import com.oblatec.ysty.utils.IndicatorUtils;
import com.oblatec.ysty.widget.SetTitlebar;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class CollectActivity extends SuperBarActivity implements View.OnClickListener, SetTitlebar.ITitleCallback {

    Indicator indicator;
    ViewPager viewPager;
    private LinearLayout ll_collect_bottom;
    private Button mBtn_del;
    private Button mBtn_all;
    private Button mBtn_selectall;
    private String[] segmentTitles = {"新闻", "视频", "帖子"};

    CollectIndicatorAdapter collectIndicatorAdapter;
    SetTitlebar titleBar;
    private LayoutInflater inflate;

    private IndicatorViewPager indicatorViewPager;


    /**
     * Selections by page: pageIndex 0 uses articlesLive (event 13), 1 uses articlesVideo (14) and
     * 2 uses articlesNews (15). Each stays non-null because receiveEvent replaces a null payload
     * with an empty list.
     */
    private ArrayList<ComprehensiveActicle> articlesLive = new ArrayList<>();
    private ArrayList<ComprehensiveActicle> articlesVideo = new ArrayList<>();
    private ArrayList<ComprehensiveActicle> articlesNews = new ArrayList<>();
    /**
     * Follows onPageSelected; it starts at 0, matching the first page shown.
     */
    private int pageIndex = 0;

    /**
     * Returning true subscribes this activity, so receiveEvent gets codes 13 to 15.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {

        // Each code replaces the whole field with the event payload rather than merging into the
        // old list.
        switch (event.getCode()) {
            case 13:
                articlesLive = (ArrayList<ComprehensiveActicle>) event.getData();
                if (articlesLive == null) {
                    articlesLive = new ArrayList<>();
                }
                break;
            case 14:
                articlesVideo = (ArrayList<ComprehensiveActicle>) event.getData();
                if (articlesVideo == null) {
                    articlesVideo = new ArrayList<>();
                }
                break;
            case 15:
                articlesNews = (ArrayList<ComprehensiveActicle>) event.getData();
                if (articlesNews == null) {
                    articlesNews = new ArrayList<>();
                }
                break;
        }
    }


    /**
     * Only defers to the base class.
     */
    @Override
    public void onClickErrorLoadData(View view) {
        super.onClickErrorLoadData(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        titleBar = new SetTitlebar();
        // The activity is its own ITitleCallback, so the right action "编辑" lands in rightEvent and
        // the back arrow in back.
        titleBar.updateTitlebar(this, headerBar, true, "我的收藏", "编辑", true, 0, null, this);
        showContent();
        initView();
    }

    private void initView() {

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

        // A limit above the three pages means no page fragment is torn down when switching.
        viewPager.setOffscreenPageLimit(5);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(this);
        collectIndicatorAdapter = new CollectIndicatorAdapter(getSupportFragmentManager(), segmentTitles, inflate);

        indicatorViewPager.setAdapter(collectIndicatorAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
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
        // Edit mode is reset here as well as in back(), so the stored flag does not stay true once
        // the screen is gone.
        SPreferenceUtils.save(CollectActivity.this, "collect_edit_pref", "isedit_pref", false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Action codes sent to the current page are 2 for select all, 0 for btn_all and 1 for
            // delete.
            case R.id.btn_selectall:
                sendEventToArticle(2);
                break;
            case R.id.btn_all:
                sendEventToArticle(0);
                break;
            case R.id.btn_del:
                // Delete is refused with a toast when the current page's selection is empty; for
                // example, on page 1 with articlesVideo empty nothing is sent. A pageIndex outside
                // 0..2 skips the check.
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

    public void sendEventToArticle(Integer codeObject) {
        // The event code is 16 plus pageIndex; for example, page 2 sends 18 with articlesNews. Any
        // other pageIndex keeps code 1 with a null obj.
        int code = 1;
        EventObject eventObj = new EventObject();
        if (pageIndex == 0) {
            code = 16;
            eventObj.obj = articlesLive;
        } else if (pageIndex == 1) {
            code = 17;
            eventObj.obj = articlesVideo;
        } else if (pageIndex == 2) {
            code = 18;
            eventObj.obj = articlesNews;
        }

        // The page index and action code travel with the list in one EventObject.
        eventObj.pageIndex = pageIndex;
        eventObj.codeObject = codeObject;
        EventBusUtil.sendEvent(new Event(code, eventObj));
    }

    @Override
    public void back(View v) {
        // Resets the stored edit flag before closing, in the same way as onDestroy.
        SPreferenceUtils.save(CollectActivity.this, "collect_edit_pref", "isedit_pref", false);
        finish();
    }

    @Override
    public void rightEvent() {
        // The toggle is driven by the text of getTv_title_bill(): "编辑" enters edit mode, "取消"
        // leaves it, and any other text does nothing. Entering shows the bottom bar, relabels the
        // right action, posts event 19 and stores true; leaving reverses each step with event 20
        // and false.
        String s = titleBar.getTv_title_bill().getText().toString();
        if (s.equalsIgnoreCase("编辑")) {
            ll_collect_bottom.setVisibility(View.VISIBLE);
            titleBar.setTv_right("取消");
            EventBusUtil.sendEvent(new Event(19));
            SPreferenceUtils.save(CollectActivity.this, "collect_edit_pref", "isedit_pref", true);
        } else if (s.equalsIgnoreCase("取消")) {
            ll_collect_bottom.setVisibility(View.GONE);
            titleBar.setTv_right("编辑");
            EventBusUtil.sendEvent(new Event(20));
            SPreferenceUtils.save(CollectActivity.this, "collect_edit_pref", "isedit_pref", false);
        }
    }

    public static int num = 0;
}
