/*
 * Shows a user's bet records in two tabs, together with the user's win rate for the current tab.
 * The segment control, indicator and ViewPager are wired to follow one another, and matchType
 * mirrors the selected index. getShootNum asks JavaCourseModel for the rate for matchType and
 * writes it into shootingNum. It runs once during setup and again on each page change.
 */
package com.oblatec.ysty.activity.person;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblatec.core.activity.SuperActivity;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.widget.segment.SegmentControl;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.person.PersonfootballOrBasketballBetAdapter;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.utils.IndicatorUtils;
import com.oblatec.ysty.utils.JLog;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class PersonFootballOrBasketBetRecordActivity extends SuperActivity {

    @Bind(R.id.back_btn)
    TextView backBtn;
    @Bind(R.id.race_control_title)
    SegmentControl controlTitle;
    @Bind(R.id.race_indicator_gone)
    Indicator indicator;
    @Bind(R.id.vp_race)
    ViewPager viewPager;
    @Bind(R.id.shootingNum)
    TextView shootingNum;
    private LayoutInflater inflate;
    private IndicatorViewPager indicatorViewPager;
    private PersonfootballOrBasketballBetAdapter betAdapter;
    /**
     * Serves as the titles for both the segment control and the bet adapter, so this order decides
     * which index each tab has.
     */
    private String[] raceTitles = new String[]{"篮球", "足球"};
    private Context context;
    /**
     * 2 for index 0 and 1 for index 1. It is set on segment taps and page changes, and
     * getShootNum reads it during initView and on each page change.
     */
    private int matchType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useStatusPages(false);
        setContentView(R.layout.activity_football_or_baskerball_guess);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        init();
        initView();
    }

    private void init() {
        context = this;
    }

    private void initView() {
        controlTitle.setText(raceTitles);
        // The indicator returned by IndicatorUtils replaces the bound one, and it is the one given
        // to IndicatorViewPager.
        indicator = IndicatorUtils.getIndicator(context, indicator, R.color.text_bg_columns_checked, R.color.text_bg_columns_text_default, 16, (float) 17.6);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(context);
        viewPager.setOffscreenPageLimit(1);
        betAdapter = new PersonfootballOrBasketballBetAdapter(getSupportFragmentManager(), raceTitles, context);
        indicatorViewPager.setAdapter(betAdapter);
        //添加中奖率
        getShootNum();
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int i, int i1) {
                // Only the segment control follows the indicator; matchType and the rate follow
                // from onPageSelected.
                controlTitle.setCurrentIndex(i);
            }
        });

        controlTitle.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                JLog.i("======index======>" + index);
                // Moving the pager fires onPageSelected when the index changes, and that sets
                // matchType again and refreshes the rate; the assignment below makes no request of
                // its own.
                viewPager.setCurrentItem(index);
                indicator.setCurrentItem(index);
                if (index==0){
                    matchType = 2;
                }else if (index==1){
                    matchType = 1;
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                JLog.i("======viewPager的index======>" + position);
                controlTitle.setCurrentIndex(position);
                // Example: selecting page 1 sets matchType to 1, and the request below asks for
                // type 1.
                if (position==0){
                    matchType = 2;
                }else if (position==1){
                    matchType = 1;
                }
                // A new request is sent on every page change.
                getShootNum();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finish();
    }

    /**
     * 获取中奖率
     */
    private void getShootNum(){
        JavaCourseModel.getInstance().searchByUserIdGuessWinning(matchType, new ServiceResponse<BaseSingleResult<String>>() {

            @Override
            public void onNext(BaseSingleResult<String> baseSingleResult) {
                super.onNext(baseSingleResult);
                // A code of 1 updates the text: a result of "37.5" is shown as 37.5%, and a null
                // or empty result is shown as 0.0%. Any other code shows the server message in a
                // toast and leaves the text unchanged.
                if (baseSingleResult.code==1){
                    if (!TextUtils.isEmpty(baseSingleResult.result)){
                        shootingNum.setText(baseSingleResult.result+"%");
                    }else{
                        shootingNum.setText("0.0%");
                    }
                }else{
                    ToastUtils.show(context,baseSingleResult.msg);
                }

            }

            @Override
            public void onError(Throwable e) {
                // Errors go only to the superclass handler, so shootingNum keeps its previous
                // text.
                super.onError(e);
            }
        });
    }
}
