/*
 * Hosts three tabs (football, basketball, followed) in a ViewPager fed by RaceColorAdapter, with a
 * SegmentControl title bar and an Indicator kept on the same index. A segment click moves the
 * pager and indicator. A page change moves the segment and indicator and posts bus event 72 with
 * the page index, which RaceColorChildrenFragment answers by reloading. Views are built lazily in
 * onCreateViewLazy, and later visibility changes reset everything to the first tab.
 */
package com.oblatec.ysty.fragment.index;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.widget.segment.SegmentControl;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.index.RaceColorAdapter;
import com.oblatec.ysty.utils.IndicatorUtils;
import com.oblatec.ysty.utils.JLog;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

/*竞彩数据-我的关注*/

public class RaceColorFragment extends ICQLazyBarFragment {
    //竞彩数据标题
    private String[] raceTitles = {
            "足球",
            "篮球",
            "关注",
    };
    private SegmentControl controlTitle;
    private ViewPager vp_race;
    private Context context;
    private RaceColorAdapter raceColorAdapter;
    private int choosePosintion;
    private Indicator indicator;

    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;

    public RaceColorFragment() {
        // The layout is inflated by the base class, and views are found in initView once
        // onCreateViewLazy runs.
        super(R.layout.fragment_race_color, false);
    }


    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        JLog.i("====onCreateViewLazy===");
        init();
        initView();
    }

    private void init() {
        context = getActivity();
    }

    /**
     * Resets to page 0 on every visibility change, shown or hidden, but only after initView has
     * created the pager and segment control; before that both fields are null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (vp_race != null && controlTitle != null) {
            vp_race.setCurrentItem(0);
            controlTitle.setCurrentIndex(0);
        }

    }

    private void initView() {
        controlTitle = (SegmentControl) findViewById(R.id.race_control_title);
        controlTitle.setText(raceTitles);

        vp_race = (ViewPager) findViewById(R.id.vp_race);
        indicator = (Indicator) findViewById(R.id.race_indicator_gone);
        // The indicator found in the layout is replaced by what IndicatorUtils.getIndicator
        // returns, and that returned object is the one kept in sync later.
        indicator = IndicatorUtils.getIndicator(getContext(), indicator, R.color.text_bg_columns_checked, R.color.text_bg_columns_text_default, 16, 17.6f);
        indicatorViewPager = new IndicatorViewPager(indicator, vp_race);
        inflate = LayoutInflater.from(getContext());
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs does not rebuild the child fragments.
        vp_race.setOffscreenPageLimit(2);
        raceColorAdapter = new RaceColorAdapter(getChildFragmentManager(), raceTitles, inflate, context);
        indicatorViewPager.setAdapter(raceColorAdapter);

        // A segment tap calls setCurrentItem, which reaches onPageSelected when the index changes,
        // so both swipes and taps post event 72 and trigger a reload.
        vp_race.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                JLog.i("--onPageSelected--" + position);

                controlTitle.setCurrentIndex(position);
                indicator.setCurrentItem(position);
                vp_race.setCurrentItem(position);
                //刷新数据
                EventBusUtil.sendEvent(new Event(72, "" + position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //监听选择事件
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View select_itemView, int select_position, int preSelect) {
                JLog.i("----" + select_position);
                controlTitle.setCurrentIndex(select_position);
            }
        });


        controlTitle.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                vp_race.setCurrentItem(index);
                indicator.setCurrentItem(index);
            }
        });
    }

}
