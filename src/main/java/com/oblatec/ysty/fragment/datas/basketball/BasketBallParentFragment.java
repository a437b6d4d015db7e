/*
 * Basketball data screen with four tabs (ranking, schedule, teams, players) in a ViewPager, plus a
 * season picker. Setup starts at the public initTimeSelect1, which fills the season list. It then
 * calls initAll, which reads competition id, ball type and column name from the arguments. That in
 * turn calls initView, which builds the pager, indicator and segment control and keeps them in
 * step. Picking a season shows it, saves it in preferences under keys built from the competition
 * id, and posts event 451 with the season string on the event bus this fragment registers with.
 */
package com.oblatec.ysty.fragment.datas.basketball;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.fragment.ICQLazyFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.core.widget.segment.SegmentControl;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.datas.basketball.NBAIndicatorAdapter;
import com.oblatec.ysty.presenter.datas.NBAParentPresent;
import com.oblatec.ysty.utils.IndicatorUtils;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

@RequirePresenter(NBAParentPresent.class)
public class BasketBallParentFragment extends ICQLazyFragment<NBAParentPresent> {
    private IndicatorViewPager indicatorViewPager;
    private Indicator indicator;
    private ViewPager viewPager;
    private LayoutInflater inflate;
    private NBAIndicatorAdapter indicatorAdapter;
    private String[] segmentTitles = {"排名","赛程","球队","球员"};
    private SegmentControl mSegmentControl;
    private OptionsPickerView pvOptions;
    /**
     * Season labels; they must be filled before initView, which shows the entry at index 0 and
     * throws if the list is empty.
     */
    private ArrayList<String> mTimeOpt = new ArrayList<String>();
    private TextView mTvTimeOption;
    /**
     * These defaults are overwritten by initAll from the arguments before the adapter is created.
     */
    private int competitionId = 3;
    private String ballType = "basketball";
    private String title = "";
    public BasketBallParentFragment() {
        super(R.layout.fragment_nba_parent,false);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
    }

    private void initView() {
        mSegmentControl = (SegmentControl) findViewById(R.id.segment_control);
        mSegmentControl.setText(segmentTitles);
        mTvTimeOption = (TextView)findViewById(R.id.tv_selectopt);
        viewPager = (ViewPager)findViewById(R.id.vp_container);
        indicator = (Indicator) findViewById(R.id.fragment_tabmain_indicator);
        indicator = IndicatorUtils.getIndicator(getContext(),indicator,R.color
                .text_bg_columns_checked,R.color.text_bg_columns_text_default,
                16.0F,17.6F);
        indicatorViewPager = new IndicatorViewPager(indicator,viewPager);
        inflate = LayoutInflater.from(getContext());
        // Keeps two pages on each side of the current one alive; from page 0 pages 1 and 2 stay
        // loaded, and page 3 is rebuilt when reached.
        viewPager.setOffscreenPageLimit(2);

        // The adapter gets the values initAll has just read, which is why initView runs only at
        // the end of initAll.
        indicatorAdapter = new NBAIndicatorAdapter(getChildFragmentManager(),segmentTitles,inflate ,competitionId,ballType,title);
        /** indicatorAdapter是Adapter的一个子类,为IndicatorViewPager提供数据 */
        indicatorViewPager.setAdapter(indicatorAdapter);

        // An indicator selection updates the segment control.
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View select_itemView, int select_position, int preSelect_position) {
                mSegmentControl.setCurrentIndex(select_position);
            }
        });
        mSegmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // A segment tap moves both the pager and the indicator, because changing only one
                // would leave the other on the old tab.
                viewPager.setCurrentItem(index);
                indicator.setCurrentItem(index);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates the segment control so its highlight matches the visible page.
                mSegmentControl.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTvTimeOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The picker is built on the first tap and reused afterwards, holding the
                    // season list as it was at that moment.
                    if (pvOptions != null) {
                        pvOptions.show();
                    } else {
                        initOptionsPicker();
                        pvOptions.show();
                    }
            }
        });
        mTvTimeOption.setText(mTimeOpt.get(0));
    }
    public void initTimeSelect1(String[] times) {
        // Clearing first means a repeated call replaces the seasons instead of appending
        // duplicates.
        mTimeOpt.clear();
        // With no seasons given, a range is built from year-10 up to the current year inclusive,
        // because year_end is exclusive: for year Y that is 11 entries, Y-10 through Y.
        if (times == null || times.length == 0) {
            Time t = new Time();
            t.setToNow(); // 取得系统时间。
            int year = t.year;
            int year_end = year + 1;
            int year_start = year - 10;
            for (int i = year_start; i < year_end; i++) {
                mTimeOpt.add(i + "");
            }
        } else {
            for (int i = 0; i < times.length; i++) {
                mTimeOpt.add(times[i]);
            }
        }
        initAll();
    }
    private void initAll() {
        Bundle arguments = getArguments();
        // A missing columnId becomes -1, and that value then goes into the preference keys used
        // when a season is picked.
        competitionId = arguments.getInt("columnId",-1);
        ballType = arguments.getString("ballType","basketball");
        title = arguments.getString("columnName","无");
        initView();
    }
    private void initOptionsPicker() {// 条件选择器
        pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the chosen index into mTimeOpt, the same list passed to setPicker.
                mTvTimeOption.setText("" + mTimeOpt.get(options1));
                // The key and value names both include the competition id, so each competition
                // remembers its own season.
                SPreferenceUtils.save(getView().getContext(),"basketball_season_pref" + competitionId,"basketball_season_value" + competitionId,mTimeOpt.get(options1));
                EventBusUtil.sendEvent(new Event<>(451,mTimeOpt.get(options1)));
            }
        }).setContentTextSize(20)//设置选项上下文的字体大小
                .setSelectOptions(mTimeOpt.size()-1)//默认显示的上下文
                .setCancelColor(0xFF888888)//取消按钮文字颜色
                .setSubmitColor(getContext().getResources().getColor(R.color.colorPrimary))//确定按钮的颜色
                .setTextColorCenter(0Xff000000)//设置选中项的颜色
                .isCenterLabel(false)
                .setBackgroundId(0x66000000)//阴影的颜色
                .build();
        // 设置选项数据
        pvOptions.setPicker(mTimeOpt);

    }

}
