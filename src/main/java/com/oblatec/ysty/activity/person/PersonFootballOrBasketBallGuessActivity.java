/*
 * Lets the user pick matches for one of two sport tabs and then move on to publishing a guess. A
 * segment control, an indicator and a ViewPager are kept on the same index by listeners wired to
 * one another. Each page change sets type (2 for index 0, 1 for index 1), clears the picks in the
 * fragment being left and posts event 59 with an empty list. Chosen matches arrive through event
 * 60 into checkMatchList. The select button opens SelectMatchActivity, whose schedule list comes
 * back in onActivityResult, is posted as event 59 and is handed to the current fragment.
 */
package com.oblatec.ysty.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblatec.core.activity.SuperActivity;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.widget.segment.SegmentControl;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.person.PersonFoolballOrBasketBallAdapter;
import com.oblatec.ysty.fragment.person.PersonGuessFootballFragment;
import com.oblatec.ysty.modle.bean.GuessMatchItemBean;
import com.oblatec.ysty.modle.bean.GuessMatchTyeBean;
import com.oblatec.ysty.utils.IndicatorUtils;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.NoDoubleClickListenerUtils;
import com.oblatec.ysty.utils.StatusBarUtils;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class PersonFootballOrBasketBallGuessActivity extends SuperActivity {

    @Bind(R.id.back_btn)
    TextView backBtn;
    @Bind(R.id.segment_control)
    SegmentControl mSegmentControl;
    @Bind(R.id.select_btn)
    TextView selectBtn;
    @Bind(R.id.vp_container)
    ViewPager viewPager;
    @Bind(R.id.next_btn)
    TextView nextBtn;
    private Context context;
    /**
     * Serves as the titles for both the segment control and the pager adapter, so this order
     * decides which page index means which sport.
     */
    private String[] segmentTitles = new String[]{"足球", "篮球"};
    private Intent intent;
    @Bind(R.id.indicator)
    Indicator indicator;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    private PersonFoolballOrBasketBallAdapter indicatorAdapter;
    /**
     * Sent as the "type" extra to both launched activities; it starts at 2 to match page 0, the
     * page a ViewPager shows first.
     */
    private int type = 2;
    /**
     * Replaced as a whole by event 60; next_btn refuses to continue while it is empty.
     */
    public List<GuessMatchItemBean> checkMatchList = new ArrayList<>();
    private List<GuessMatchTyeBean> checkScheduleList = new ArrayList<>();
    /**
     * Index of the page last reported by onPageSelected, 0 until the first change; onPageSelected
     * reads it before overwriting it, so the fragment being left is the one that gets cleared.
     */
    private int fragmentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseket_or_football_guess);
        // Binding must run before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        init();
        initView();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Codes other than 60 and 73 are ignored here after the superclass has seen the event.
        switch (event.getCode()) {
            case 60:
                checkMatchList = (List<GuessMatchItemBean>) event.getData();
                break;
            case 73:
                finish();
                break;
        }
    }

    private void init() {
        context = this;
        StatusBarUtils.with(this).setColor(getResources().getColor(R.color.colorPrimary)).init();
    }

    private void initView() {

        showContent();
        mSegmentControl.setText(segmentTitles);
        indicator = (Indicator) findViewById(R.id.indicator);
        // IndicatorUtils returns the indicator to use from here on, so the field is overwritten
        // before IndicatorViewPager is built from it.
        indicator = IndicatorUtils.getIndicator(context, indicator, R.color.text_bg_columns_checked, R.color.text_bg_columns_text_default, 16, (float) 17.6);

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(context);
        // With only two pages, a limit of one keeps both fragments loaded.
        viewPager.setOffscreenPageLimit(1);
        indicatorAdapter = new PersonFoolballOrBasketBallAdapter(getSupportFragmentManager(), segmentTitles, context);
        indicatorViewPager.setAdapter(indicatorAdapter);
        //监听滑动状态
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                //切换标题
                JLog.i("ItemSelectedd", "1Fragment位置在" + select);
                // Indicator selection only moves the segment control; type and the fragments are
                // updated in onPageSelected.
                mSegmentControl.setCurrentIndex(select);
            }
        });
        //监听segment点击状态
        mSegmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                //切换内容
                viewPager.setCurrentItem(index);
                indicator.setCurrentItem(index);
            }
        });
        //监听滑动状态
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mSegmentControl.setCurrentIndex(position);
                // Example: swiping to page 1 sets type to 1; any index other than 0 or 1 leaves
                // type unchanged.
                if (position == 0) {
                    type = 2;
                } else if (position == 1) {
                    type = 1;
                }
                ((PersonGuessFootballFragment) indicatorAdapter.getExitFragment(fragmentPosition)).clearCheckBall();

                fragmentPosition = position;
                JLog.i("===================切换标题，重新刷新数据" + position);
                List list = new ArrayList();
                // Event 59 goes out with an empty list on every page change; onActivityResult
                // posts the same code with the selected schedules.
                EventBusUtil.sendEvent(new Event<List>(59, list));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * dip转为PX
     */
    public int dip2px(Context context, float dipValue) {
        // Rounds to nearest by adding 0.5 before truncating: at density 2.0, 17.6 dip gives 35.2 +
        // 0.5 = 35.7, which is returned as 35.
        float fontScale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * fontScale + 0.5f);
    }

    @OnClick({R.id.back_btn, R.id.select_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.select_btn:
                // Both the select and next actions run only when
                // NoDoubleClickListenerUtils.isFastClick() returns true.
                if (NoDoubleClickListenerUtils.isFastClick()) {
                    intent = new Intent(context, SelectMatchActivity.class);
                    intent.putExtra("type", type);
                    // Request code 0 is the value onActivityResult checks for.
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.next_btn:
                if (NoDoubleClickListenerUtils.isFastClick()) {
                    if (checkMatchList.isEmpty()) {
                        ToastUtils.show(context, "请选择比赛");
                    } else {
                        // Removes every stored GuessMatchItemBean row through LitePal before the
                        // next screen starts; checkMatchList itself is still sent in the bundle
                        // below.
                        DataSupport.deleteAll(GuessMatchItemBean.class);
                        intent = new Intent(context, PublicRecommendGuessActivity.class);
                        Bundle bundle = new Bundle();
                        JLog.i("获取用户选中的list大小===》" + checkMatchList.size());
                        // The next screen receives the list under the key "matchList" alongside
                        // the "type" extra.
                        bundle.putSerializable("matchList", (Serializable) checkMatchList);
                        intent.putExtra("type", type);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when the result carries no extras, for example when the picker closes
        // without setting a result.
        if (data == null || data.getExtras() == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        // Only result code 1 for request 0 is handled; the list stored under the key "list" is
        // posted as event 59 and then passed to the fragment at fragmentPosition.
        if (requestCode == 0 && resultCode == 1) {
            checkScheduleList = (List<GuessMatchTyeBean>) bundle.getSerializable("list");

            EventBusUtil.sendEvent(new Event<List>(59, checkScheduleList));

            if (indicatorAdapter != null) {
                ((PersonGuessFootballFragment) indicatorAdapter.getExitFragment(fragmentPosition)).setCheckedData(checkScheduleList);
            }
        }
    }

}
