/*
 * Hosts three child data pages behind a ViewPager, plus a tab indicator and a segment control that
 * are kept in step with each other, and a season picker. On lazy creation it fetches the
 * competition's seasons and stores a default season in SharedPreferences under a per-competition
 * name and key. Only after that does it fill the picker list and build the pager, so child pages
 * created by the adapter can read the stored season. Picking a season saves it again and posts
 * event 45, which FootBallRankingFragment handles by reloading. A failed fetch leaves the pager
 * unbuilt until onClickErrorLoadData retries.
 */
package com.oblatec.ysty.fragment.datas.football;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.core.widget.segment.SegmentControl;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.DatasModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.utils.IndicatorUtils;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class FootBallParentFragment extends ICQLazyBarFragment {

    private SegmentControl mSegmentControl;//分段选项卡
    /**
     * Tab labels: their order must match the position branches in getFragmentForPage, and their
     * count sets the page count.
     */
    private String segmentTitles[] = new String[]{"积分", "赛程", "射手"};
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    private Indicator indicator;
    private ViewPager viewPager;

    private TextView mTvTimeOption;
    private OptionsPickerView pvOptions;

    /**
     * Season entries shown by the picker and the time label; the list is rebuilt from scratch on
     * every seasons response.
     */
    private ArrayList<String> timeOpt = new ArrayList<String>();
    private FootBallIndicatorAdapter footballIndicatorAdapter;
    /**
     * 92 is only the starting value; onCreate replaces it with the columnId argument, or with -1
     * when that argument is absent.
     */
    private int competitionId=92;
    private String ballType="football";
    private Bundle bundle;

    public FootBallParentFragment() {
        super(R.layout.fragment_football_parent, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here; initAll reads the same values again before the
        // pager is built.
        bundle = getArguments();
        competitionId = bundle.getInt("columnId", -1);
        ballType=bundle.getString("ballType", "football");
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
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getData();
    }

    @Override
    protected void onCreateViewLazy(@Nullable Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        getData();
    }

    public void getData() {

        DatasModel.getInstance().getScheduleSeasonsByBall(competitionId, ballType, new ServiceResponse<BaseSingleResult<String[]>>() {
            @Override
            public void onNext(BaseSingleResult<String[]> baseSingleResult) {
                super.onNext(baseSingleResult);
                // The response can arrive after the view is destroyed; getView() is then null and
                // the context calls below would fail, so the result is dropped.
                if (getView() == null) {
                    return;
                }
                // With no seasons, null is stored as the default and the picker falls back to a
                // year list; otherwise the first season returned becomes the stored default. The
                // save happens before initTimeSelect1 builds the pager, so child pages created
                // afterwards read this value.
                if (baseSingleResult == null || baseSingleResult.result == null || baseSingleResult.result.length == 0) {
                    // clear targets the base preference name, while save uses the name suffixed
                    // with competitionId, e.g. football_season_pref92 with key
                    // football_season_value92.
                    SPreferenceUtils.clear(getView().getContext(), "football_season_pref");
                    SPreferenceUtils.save(getView().getContext(), "football_season_pref" + competitionId, "football_season_value" + competitionId, null);
                    initTimeSelect1(null);
                } else {
                    SPreferenceUtils.clear(getView().getContext(), "football_season_pref");
                    SPreferenceUtils.save(getView().getContext(), "football_season_pref" + competitionId, "football_season_value" + competitionId, baseSingleResult.result[0]);
                    initTimeSelect1(baseSingleResult.result);

                }
            }

            @Override
            public void onError(Throwable e) {
                // The error only reaches the base class; no season is stored and initView is not
                // run.
                super.onError(e);
            }
        });
    }


    /**
     * Runs on each successful seasons response, so each response creates a new adapter and
     * attaches these listeners again.
     */
    private void initView() {

        mSegmentControl = (SegmentControl) findViewById(R.id.segment_control);
        /**
         * 设置分段选项卡
         */
        mSegmentControl.setText(segmentTitles);

        /**
         * 时间选择
         */
        mTvTimeOption = (TextView) findViewById(R.id.tv_selectopt);
        /**
         * ViewPager绑定选项卡
         */
        viewPager = (ViewPager) findViewById(R.id.vp_container);

        indicator = (Indicator) findViewById(R.id.fragment_tabmain_indicator);
        // The indicator returned by IndicatorUtils replaces the one found in the layout, and only
        // that returned indicator is bound to the pager and listened to below.
        indicator = IndicatorUtils.getIndicator(getContext(), indicator, R.color.text_bg_columns_checked, R.color.text_bg_columns_text_default, 16, 17.6f);

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(getContext());
        // With three pages, an offscreen limit of 2 keeps every page attached from any position.
        viewPager.setOffscreenPageLimit(2);
        footballIndicatorAdapter = new FootBallIndicatorAdapter(getChildFragmentManager(), segmentTitles, inflate);
        indicatorViewPager.setAdapter(footballIndicatorAdapter);


        /**
         * 上部选项卡选中监听
         */
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            // Three listeners keep the controls aligned: an indicator selection or a page swipe
            // moves the segment control, and a segment click moves both the pager and the
            // indicator.
            @Override
            public void onItemSelected(View selectItemView, int select, int prevSelect) {
                Log.d("ItemSelectedd", "1Fragment位置在" + select);
                mSegmentControl.setCurrentIndex(select);
            }
        });

        /**
         * 分段选项卡点击
         */
        mSegmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // When the page changes, this also fires onPageSelected, which sets the segment
                // index again to the same value.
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
                mSegmentControl.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        mTvTimeOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is built on the first click, after timeOpt has been filled, and is
                // reused on later clicks.
                if (pvOptions != null) {
                    pvOptions.show();
                } else {
                    initOptionsPicker();
                    pvOptions.show();
                }
            }
        });

        // The label starts at the first entry: the first season from the server, or, in the
        // fallback list, ten years before the current year.
        if (timeOpt.size() > 0) {
            mTvTimeOption.setText("" + timeOpt.get(0));
        }
    }

    public void initTimeSelect1(String[] seasons) {
        timeOpt.clear();
        // The fallback covers the current year and the ten before it in ascending order: for
        // current year Y the list is Y-10 through Y, 11 entries. Server seasons are kept in the
        // order they were received.
        if (seasons == null || seasons.length == 0) {
            Time time = new Time();
            time.setToNow();
            int year = time.year;

            for (int i = year - 10; i < year + 1; i++) {
                timeOpt.add("" + i);
            }
        } else {
            for (int i = 0; i < seasons.length; i++) {
                timeOpt.add(seasons[i]);
            }
        }

        initAll();

    }


    /**
     * Reads columnId and ballType from the arguments again, so the child bundles built by the
     * adapter carry them, then builds the views.
     */
    private void initAll() {
        Bundle bundle = getArguments();
        competitionId = bundle.getInt("columnId", -1);
        ballType=bundle.getString("ballType", "football");
        initView();
    }

    private void initOptionsPicker() {//条件选择器初始化
        pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mTvTimeOption.setText("" + timeOpt.get(options1));

                // Saved under the same per-competition name and key that getData writes and
                // FootBallRankingFragment reads at creation, so pages created later start from the
                // picked season.
                SPreferenceUtils.save(getView().getContext(), "football_season_pref" + competitionId, "football_season_value" + competitionId, timeOpt.get(options1));

                // Event code 45 carries the picked season string; FootBallRankingFragment reloads
                // its rankings for that season.
                EventBusUtil.sendEvent(new Event<String>(45, timeOpt.get(options1)));


            }
        })
                .setContentTextSize(20)
                .setSelectOptions(timeOpt.size() - 1)
                .setCancelColor(Color.GRAY)
                .setSubmitColor(getContext().getResources().getColor(R.color.colorPrimary))
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false)
                .setBackgroundId(0x66000000)
                .build();


        // The builder was given the last index; this call passes index 0, the entry the label
        // shows at start.
        pvOptions.setSelectOptions(0);//设置默认选中项
        pvOptions.setPicker(timeOpt);
    }

    /**
     * Supplies one tab view and one child fragment for each title.
     */
    public class FootBallIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private String[] titles;
        private LayoutInflater inflate;


        public FootBallIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater inflate) {
            super(fragmentManager);
            this.titles = titles;
            this.inflate = inflate;
        }


        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Tab views are reused when supplied; the root of tab_top must be a TextView for the
            // cast below to succeed.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;

            textView.setText(titles[position] + "");


            return textView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each page gets a new bundle holding the outer fragment's ballType and competitionId
            // as they are when the page is created. Positions 0, 1 and 2 map to the ranking,
            // schedule and shooter pages, and any other position also gets a shooter page.
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            bundle.putString("ballType", ballType);
            bundle.putInt("columnId", competitionId);
            if (position == 0) {
                fragment = new FootBallRankingFragment();
                fragment.setArguments(bundle);
            } else if (position == 1) {
                fragment = new FootBallScheduleFragment();
                fragment.setArguments(bundle);
            } else if (position == 2) {
                fragment = new FootBallShooterFragment();
                fragment.setArguments(bundle);
            } else {
                fragment = new FootBallShooterFragment();
                fragment.setArguments(bundle);
            }
            return fragment;
        }
    }
}
