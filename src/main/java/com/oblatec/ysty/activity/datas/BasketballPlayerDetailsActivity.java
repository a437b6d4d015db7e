/*
 * Shows a basketball player's detail screen: a collapsing header above two tabs whose pages are
 * fragments. onCreate sets the layout, binds the view fields through ButterKnife and lets the
 * window draw under a translucent status bar. initView then joins the tab indicator and the
 * ViewPager through IndicatorViewPager with the inner adapter. initBar hides the action bar's own
 * decorations and switches the collapsing title according to scroll offset. The tabTitles array
 * sets the tab count and the offscreen page limit, while the adapter builds a fragment only for
 * positions 0 and 1.
 */
package com.oblatec.ysty.activity.datas;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblatec.core.activity.ToolbarActivity;
import com.oblatec.ysty.R;
import com.oblatec.ysty.fragment.datas.detail.BasketballUserInfoFragment;
import com.oblatec.ysty.fragment.datas.detail.BasketballUserVideosFragment;
import com.oblatec.ysty.widget.CustomToolbar;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * 篮球球员
 */
public class BasketballPlayerDetailsActivity extends ToolbarActivity {

    @Bind(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.fragment_indicator)
    Indicator indicator;
    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @Bind(R.id.view_pager_detail)
    ViewPager viewPager;
    @Bind(R.id.iv_leftlogo)
    ImageView ivLeftlogo;
    @Bind(R.id.iv_headlogo)
    ImageView ivHeadlogo;
    @Bind(R.id.iv_jersey)
    ImageView ivJersey;
    @Bind(R.id.iv_jerseynum)
    TextView ivJerseynum;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.head_layout)
    LinearLayout headLayout;
    @Bind(R.id.ll_header)
    RelativeLayout llHeader;
    @Bind(R.id.lt_main_title_left)
    TextView ltMainTitleLeft;
    @Bind(R.id.lt_main_title)
    TextView ltMainTitle;
    @Bind(R.id.lt_main_title_right)
    TextView ltMainTitleRight;
    @Bind(R.id.top_toolbar)
    CustomToolbar topToolbar;
    @Bind(R.id.root_layout)
    CoordinatorLayout rootLayout;

    /**
     * Its length drives getCount and the offscreen page limit; adding a title without a matching
     * branch in getFragmentForPage would leave that page with a null fragment.
     */
    private String[] tabTitles = new String[]{"视频", "个人资料"};
    private BasketballPlayerIndicatorAdapter indicatorAdapter;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useStatusPages(false);
        setContentView(R.layout.activity_indicator);
        setToolbarHomeBack(true);
        // Must follow setContentView, since the binder looks views up in the content already set;
        // initView and initBar dereference these fields, so they run only after this call.
        ButterKnife.bind(this);

        // Together with the translucent-status flag, this lets the layout extend behind the status
        // bar so the collapsing header can reach the top edge of the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
        initBar();
    }

    private void initBar() {
        // Turns off the up arrow, logo and title on the support action bar so only the custom
        // toolbar's own views and the collapsing title are shown.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setLogo(null);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Looks up the same id ButterKnife already bound, so the field keeps pointing at the same
        // view.
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
        // collapses; with a 400 px headLayout the threshold is -200, so -250 shows the title while
        // -100 sets a single space.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Show the title once the header is scrolled more than halfway out
                if (verticalOffset <= -headLayout.getHeight() / 2) {
                    collapsingToolbarLayout.setTitle("示例应用");
                } else {
                    collapsingToolbarLayout.setTitle(" ");
                }
            }
        });
    }


    private void initView() {
        // Draws a ColorBar of height 5 in the primary color under the selected tab.
        indicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.colorPrimary), 5));
        int selectColor = getResources().getColor(R.color.text_bg_columns_checked);
        int unSelectColor = getResources().getColor(R.color.text_bg_columns_text_default);
        // Both text sizes are 16, so tabs change only color, not size, between the selected and
        // unselected states.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(16, 16));
        // With a limit equal to the tab count (2), both pages stay alive off screen and switching
        // tabs does not recreate their fragments.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        // IndicatorViewPager keeps the tab strip and the pager in step, so a swipe moves the
        // selection and a tab tap moves the pager; the adapter supplies both the tab views and the
        // pages.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(this);
        indicatorAdapter = new BasketballPlayerIndicatorAdapter(getSupportFragmentManager(), tabTitles, inflate);
        indicatorViewPager.setAdapter(indicatorAdapter);
    }


    /**
     * 球员详情Tab的适配器
     */
    public class BasketballPlayerIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * Holds the same array as the activity, so the tab count and texts follow tabTitles.
         */
        private String[] titles;
        private LayoutInflater inflate;


        public BasketballPlayerIndicatorAdapter(FragmentManager fragmentManager, String[] tabTitles, LayoutInflater inflate) {
            super(fragmentManager);
            titles = tabTitles;
            this.inflate = inflate;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused as is, and tab_top is inflated only when none is
            // supplied; the cast below assumes the root of tab_top is a TextView.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles[position] + "");
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {

            // Position 0 yields the videos fragment and position 1 the info fragment, each given
            // its position under the "tab_history" key; any other position returns null.
            Fragment fragment = null;
            if (position == 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("tab_history", position);//0
                fragment = new BasketballUserVideosFragment();
                fragment.setArguments(bundle);
            } else if (position == 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("tab_history", position);//1
                fragment = new BasketballUserInfoFragment();
                fragment.setArguments(bundle);
            }
            return fragment;
        }
    }
}
