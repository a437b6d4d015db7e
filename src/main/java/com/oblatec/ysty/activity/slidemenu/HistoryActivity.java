/*
 * Shows the history screen as three pages in a ViewPager linked to a tab indicator. A title-bar
 * toggle enters and leaves an edit mode, and a bottom bar holds select-all, all and delete
 * buttons. Page fragments report their current selections over the event bus as codes 5, 6 and 7,
 * and this activity keeps them in three lists. Button presses go back out as event 8, 9 or 10,
 * chosen by the page in view. The edit toggle broadcasts event 11 or 12 and stores the mode as a
 * boolean under history_edit_pref, which back and onDestroy reset to false.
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
import com.oblatec.ysty.adapter.slidemenu.HistoryIndicatorAdapter;
import com.oblatec.ysty.modle.bean.Article;
import com.oblatec.ysty.utils.IndicatorUtils;
import com.oblatec.ysty.widget.SetTitlebar;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class HistoryActivity extends SuperBarActivity implements View.OnClickListener, SetTitlebar.ITitleCallback {
    /**
     * Passed to the adapter as the tab titles; the index checks in onClick and sendEventToArticle
     * cover positions 0 to 2, one per title.
     */
    private String[] segmentTitles = new String[]{"新闻", "视频", "帖子"};
    /**
     * Selection reported for page 0 by event code 5; articlesVideo follows code 6 for page 1 and
     * articlesNews code 7 for page 2. Only their sizes are read here, to decide whether a delete
     * may be forwarded.
     */
    private ArrayList<Article> articlesLive = new ArrayList<>();
    private ArrayList<Article> articlesVideo = new ArrayList<>();
    private ArrayList<Article> articlesNews = new ArrayList<>();
    SetTitlebar titleBar;
    ViewPager viewPager;
    Indicator indicator;
    private Button mBtn_del;
    private Button mBtn_all;
    private Button mBtn_selectall;
    private LinearLayout ll_history_bottom;
    //页码
    private int pageIndex = 0;
    HistoryIndicatorAdapter historyIndicatorAdapter;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Each of codes 5, 6 and 7 replaces the matching list's contents with the event data, and
        // a null payload empties it, so each list holds the latest report rather than an
        // accumulation.
        switch (event.getCode()) {
            case 5:
                // The payload must be an ArrayList; its element type is not checked by this cast
                // and would only fail later when an element is used as an Article.
                ArrayList<Article> articles = (ArrayList<Article>) event.getData();
                if (articles == null) {
                    articlesLive.clear();
                } else {
                    if (articlesLive == null) {
                        this.articlesLive = new ArrayList<>();
                        articlesLive.addAll(articles);
                    } else {
                        articlesLive.clear();
                        articlesLive.addAll(articles);
                    }
                }

                break;
            case 6:
                ArrayList<Article> articlesv = (ArrayList<Article>) event.getData();
                if (articlesv == null) {
                    articlesVideo.clear();
                } else {
                    if (articlesVideo == null) {
                        this.articlesVideo = new ArrayList<>();
                        articlesVideo.addAll(articlesv);
                    } else {
                        articlesVideo.clear();
                        articlesVideo.addAll(articlesv);
                    }
                }

                break;
            case 7:
                ArrayList<Article> articlesn = (ArrayList<Article>) event.getData();
                if (articlesn == null) {
                    articlesNews.clear();
                } else {
                    if (articlesNews == null) {
                        this.articlesNews = new ArrayList<>();
                        articlesNews.addAll(articlesn);
                    } else {
                        articlesNews.clear();
                        articlesNews.addAll(articlesn);
                    }
                }

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        //titlebar
        titleBar = new SetTitlebar();
        // Passing this activity as the callback routes the title bar's back and right actions to
        // back() and rightEvent() below.
        titleBar.updateTitlebar(this, headerBar, true, "历史记录", "编辑", true, 0, null, this);
        showContent();

        viewPager = (ViewPager) findViewById(R.id.fragment_viewPager);
        indicator = (Indicator) findViewById(R.id.fragment_indicator);
        ll_history_bottom = (LinearLayout) findViewById(R.id.ll_history_bottom);
        mBtn_del = (Button) findViewById(R.id.btn_del);
        mBtn_all = (Button) findViewById(R.id.btn_all);
        mBtn_selectall = (Button) findViewById(R.id.btn_selectall);

        mBtn_del.setOnClickListener(this);
        mBtn_all.setOnClickListener(this);
        mBtn_selectall.setOnClickListener(this);

        // getIndicator returns the indicator to use, and the field is reassigned to that result
        // before it is bound to the pager.
        indicator = IndicatorUtils.getIndicator(this, indicator, R.color.text_bg_columns_checked, R.color.text_bg_columns_text_default, 16, 17.6f);
        // 1.设置viewpager保留界面不重新加载的页面数量；
        //  若不设置,切换时会重新加载；
        viewPager.setOffscreenPageLimit(2);
        // The adapter is attached through indicatorViewPager rather than directly to the
        // ViewPager, so tab taps and swipes move together.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(this);

        historyIndicatorAdapter=new HistoryIndicatorAdapter(getSupportFragmentManager(), segmentTitles, inflate);

        indicatorViewPager.setAdapter(historyIndicatorAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // pageIndex starts at 0 and is set only here; onClick and sendEventToArticle read
                // it to pick which list and which event code apply.
                pageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean isUseStatusPages() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //修改共享文件时，此时为false
        SPreferenceUtils.save(HistoryActivity.this, "history_edit_pref", "isedit_pref", false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_selectall:
                // Button ids map to operation values: btn_selectall sends 2, btn_all sends 0 and
                // btn_del sends 1, each carried as codeObject in the event.
                sendEventToArticle(2);
                break;
            case R.id.btn_all:
                sendEventToArticle(0);
                break;
            case R.id.btn_del:
                // Delete is forwarded only when the current page's list is non-empty. For example,
                // on page 1 with articlesVideo empty, a toast shows and no event is sent. A
                // pageIndex outside 0 to 2 skips every check and sends anyway.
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
        // Maps pages 0, 1 and 2 to event codes 8, 9 and 10; any other index leaves code at -1. The
        // page index also travels inside the EventObject next to the operation value.
        int code = -1;
        if (pageIndex == 0)
            code = 8;
        else if (pageIndex == 1) {
            code = 9;
        } else if (pageIndex == 2) {
            code = 10;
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
        SPreferenceUtils.save(HistoryActivity.this, "history_edit_pref", "isedit_pref", false);
        finish();
    }

    @Override
    public void rightEvent() {
        // The mode is read back from the text of the view returned by getTv_title_bill, so that
        // text serves as the edit state. Text matching neither label leaves everything unchanged.
        String text = titleBar.getTv_title_bill().getText().toString();
        // Entering edit mode shows the bottom bar, switches the label, broadcasts event 11 and
        // stores true. The other branch reverses each step with event 12 and false.
        if (text.equalsIgnoreCase("编辑")) {
            //头部修改为取消
            ll_history_bottom.setVisibility(View.VISIBLE);
            titleBar.setTv_right("取消");
            //发送编辑后的事件
            EventBusUtil.sendEvent(new Event(11));
            // 共享文件，记录当前发出编辑的状态
            SPreferenceUtils.save(HistoryActivity.this, "history_edit_pref", "isedit_pref", true);

        } else if (text.equalsIgnoreCase("取消")) {
            //头部修改为编辑
            ll_history_bottom.setVisibility(View.GONE);
            titleBar.setTv_right("编辑");
            //发送编辑后的取消事件
            EventBusUtil.sendEvent(new Event(12));
            //修改共享文件状态
            SPreferenceUtils.save(HistoryActivity.this, "history_edit_pref", "isedit_pref", false);
        }

    }
}
