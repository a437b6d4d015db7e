/*
 * Hosts the NBA data pages under four titles and keeps a SegmentControl, an Indicator and a
 * ViewPager on the same index. Segment clicks move the pager and the indicator, while indicator
 * selection and page swipes update the segment. A season text opens an options picker built from
 * timeOpt, and initTimeSelect appends the seasons it is given or a run of recent years.
 * initFragments builds one child fragment per title, and changeTab hides the current one and adds
 * or shows the chosen one in fl_container.
 */
package com.oblatec.ysty.fragment.datas.basketball;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.oblatec.core.fragment.ICQLazyFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.widget.segment.SegmentControl;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.datas.basketball.NBAIndicatorAdapter;
import com.oblatec.ysty.presenter.datas.NBAParentPresent;
import com.oblatec.ysty.utils.IndicatorUtils;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * NBA父布局：排名、赛程、球队、球员
 */
@RequirePresenter(NBAParentPresent.class)
public class NBAParentFragment extends ICQLazyFragment<NBAParentPresent> {


    /**
     * viewPager and indicator are bound in initView; indicator is then replaced by the configured
     * instance from IndicatorUtils.
     */
    ViewPager viewPager;
    Indicator indicator;
    private IndicatorViewPager indicatorViewPager;

    private LayoutInflater inflate;
    private TextView mTvTimeOption;


    private SegmentControl mSegmentControl;
    /**
     * The title count sets the pager's offscreen limit and the loop bound in initFragments.
     */
    private String[] segmentTitles = new String[]{"排名", "赛程", "球队", "球员"};
    private Fragment mCurrentFragment;

    private OptionsPickerView pvOptions;

    NBAIndicatorAdapter nbaIndicatorAdapter;

    List<Fragment> fragmentList = new ArrayList<>();

    private ArrayList<String> timeOpt = new ArrayList<>();

    /**
     * Only changeTab writes this, setting it to the position being shown.
     */
    private int currentIndex = 0;


    public NBAParentFragment() {
        super(R.layout.fragment_nba_parent, false);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        initView();
    }

    private void initView() {
        /**  第一步，初始化SegmentControl*/
        mSegmentControl = (SegmentControl) findViewById(R.id.segment_control);
        mSegmentControl.setText(segmentTitles);
        mTvTimeOption = (TextView) findViewById(R.id.tv_selectopt);

        viewPager = (ViewPager) findViewById(R.id.vp_container);
        indicator = (Indicator) findViewById(R.id.fragment_tabmain_indicator);


        // The configured indicator must be in place before IndicatorViewPager wraps it.
        indicator = IndicatorUtils.getIndicator(getContext(), indicator, R.color.text_bg_columns_checked, R.color.text_bg_columns_text_default, 16, 17.6f);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);

        /**  第二步，初始化viewPager*/
        inflate = LayoutInflater.from(getContext());
        // With the limit equal to 4 titles, all pages stay alive, so switching never recreates
        // them.
        viewPager.setOffscreenPageLimit(segmentTitles.length);//一次性加载所有页面

        // The adapter uses the child fragment manager, so the pages are nested under this
        // fragment.
        nbaIndicatorAdapter = new NBAIndicatorAdapter(getChildFragmentManager(), segmentTitles, inflate, 3, "basketball", "");
        indicatorViewPager.setAdapter(nbaIndicatorAdapter);

        /**第三步，indicator联动*/
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View select_itemView, int select, int preSelect) {
                Log.d("ItemSelectedd", "1Fragment位置在" + select);
                // Mirrors indicator selection onto the segment.
                mSegmentControl.setCurrentIndex(select);
            }
        });

        /**第四步，segmentControl联动*/
        mSegmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // A segment click moves the pager and the indicator together.
                viewPager.setCurrentItem(index);
                indicator.setCurrentItem(index);
            }
        });

        /**第五步，viewPager联动*/
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Mirrors a swiped page onto the segment.
                mSegmentControl.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



        // The picker is built at once, while timeOpt may still be empty; the click handler
        // rebuilds only if building was skipped because the fragment was not yet added.
        initOptionsPicker();
        mTvTimeOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pvOptions != null)
                    pvOptions.show();
                else {
                    initOptionsPicker();
                    pvOptions.show();
                }
            }
        });


    }

    private void initFragments() {

        // Clearing first keeps repeated calls from stacking duplicate fragments.
        fragmentList.clear();

        // The loop index picks the type: 0 ranking, 1 schedule, 2 team, 3 player, each with an
        // empty Bundle.
        for (int i = 0; i < segmentTitles.length; i++) {
            if (i == 0) { //排名
                Bundle bundle = new Bundle();
                NBARankingFragment fragment = new NBARankingFragment();
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            } else if (i == 1) {//赛程
                Bundle bundle = new Bundle();
                NBAScheduleFragment fragment = new NBAScheduleFragment();
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            } else if (i == 2) {//球队
                Bundle bundle = new Bundle();
                NBATeamFragment fragment = new NBATeamFragment();
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            } else if (i == 3) {//球员
                Bundle bundle = new Bundle();
                NBAPlayerFragment fragment = new NBAPlayerFragment();
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }
        }
    }

    private void setFragment(Fragment fragment) {
        // The isAdded check avoids using the child fragment manager while the fragment is
        // detached, which would throw.
        if (isAdded())
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, fragment)
                    .commit();
    }

    /**
     * Entries are appended without clearing. Without seasons, the loop adds year-10 through the
     * current year, which is 11 entries from Y-10 to Y.
     */
    public void initTimeSelect(String[] seasons) {
        if (seasons != null && seasons.length != 0) {
            for (int i = 0; i < seasons.length; i++) {
                timeOpt.add(seasons[i]);
            }
        } else {
            Time time = new Time();
            time.setToNow();
            int year = time.year;
            for (int i = year - 10; i < year + 1; i++) {
                timeOpt.add(i + "");
            }
        }
    }

    /**
     * 条件选择器初始化
     */
    private void initOptionsPicker() {
        // When not added, pvOptions stays null, so the click handler tries again later.
        if (isAdded()) {
            pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {


                    // A selection only updates the label text.
                    mTvTimeOption.setText(timeOpt.get(options1) + "");
                }
            })
                    .setContentTextSize(20).setSelectOptions(timeOpt.size() - 1).setCancelColor(0xFF888888).setSubmitColor(getContext().getResources().getColor(R.color.colorPrimary))
                    .setTextColorCenter(0xFF000000).isCenterLabel(false).setBackgroundId(0x66000000)
                    .build();
            pvOptions.setPicker(timeOpt);

        }
    }

    private void changeTab(int position) {
        currentIndex = position;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Log.e(NBAParentFragment.class.getSimpleName(), ",mCurrentFragment是否为空：" + mCurrentFragment);
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }

        // The lookup result is replaced on the next line by the list entry at position.
        Fragment fragment = getFragmentManager().findFragmentByTag(fragmentList.get(currentIndex).getClass().getName());
        fragment = fragmentList.get(position);
        mCurrentFragment = fragment;
        Log.e(NBAParentFragment.class.getSimpleName(), "fragment是否为空：" + fragment + ",mCurrentFragment是否为空：" + mCurrentFragment);
        // On first use the fragment is added with its class name as tag; afterwards it is only
        // shown again.
        if (!fragment.isAdded()) {
            transaction.add(R.id.fl_container, fragment, fragment.getClass().getName());
        } else {
            transaction.show(fragment);
        }
        // commitAllowingStateLoss lets the commit run even after state is saved, at the cost of
        // that change possibly being lost on restore.
        transaction.commitAllowingStateLoss();
    }

}
