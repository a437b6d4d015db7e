/*
 * Demonstrates a news tab screen. A banner pager shows four hard-coded News items, and team
 * columns read from an asset JSON file appear both as a five-tab strip and as a grid. Tapping a
 * grid cell marks that column checked and moves the banner indicator to the same position.
 * Selecting in the banner indicator marks the column at its position checked, so both handlers
 * share the isChecked flags in columnList. An icon toggles between the grid and the tab strip.
 */
package com.oblatec.ysty.demo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblatec.core.activity.SuperActivity;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.ColumnsAdapter;
import com.oblatec.ysty.listener.CallBackSelect;
import com.oblatec.ysty.modle.bean.BallTeam;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.modle.net.RetrofitModel;
import com.oblatec.ysty.utils.LocalFileUtils;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

public class DemoActivity extends SuperActivity {
    private IndicatorViewPager indicatorViewPager;

    private List<News> banners = new ArrayList<>();
    private List<BallTeam> columnList = new ArrayList<>();
    private LayoutInflater inflate;
    private GridView mRv_columns;
    private TextView mTv_switch;
    private ImageView mIv_column_switch;
    private ColumnsAdapter columnsMenuAdapter;
    FixedIndicatorView fixedIndicatorView;
    Indicator indicator;
    ViewPager viewPager;
    /**
     * True means the next tap on the switch icon reveals the grid and hides the tab strip.
     */
    boolean isShowGrid = true;

    /**
     * Feeds the banner: each page shows one News title and image, while tab views only inflate a
     * layout and bind no data.
     */
    private IndicatorViewPager.IndicatorPagerAdapter adapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // Uses the inflate field, which onCreate assigns before this adapter is installed.
                convertView = inflate.inflate(R.layout.item_news_tab_banner, container, false);
            }
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(DemoActivity.this).inflate(R.layout.item_news_banner, container, false);
            }
            ImageView iv_news_banner_img = (ImageView) convertView.findViewById(R.id.iv_news_banner_img);
            TextView tv_news_banner_title = (TextView) convertView.findViewById(R.id.tv_news_banner_title);
            tv_news_banner_title.setText(banners.get(position).title);
            ShowImageUtils.showImageView(tv_news_banner_title.getContext(), R.drawable.ic_match_item, R.drawable.ic_error_index_header, banners.get(position).headerPic, iv_news_banner_img);
            return convertView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager that every page is stale, so each notifyDataSetChanged
            // rebuilds all pages instead of keeping the old ones.
            return PagerAdapter.POSITION_NONE;
        }


        @Override
        public int getCount() {
            // Four pages once onCreate has added its items.
            return banners.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useStatusPages(false);
        setContentView(R.layout.fragment_tab_news);
        banners.add(new News("标题内容", "文章内容", "http://img30.360buyimg.com/da/jfs/t3265/291/1948857672/131035/e42797fb/57d8afd4N280f1c83.jpg"));
        banners.add(new News("标题内容", "文章内容", "http://img11.360buyimg.com/da/jfs/t3052/116/1975555484/106427/d22be3c0/57d7ba94N8560eee6.jpg"));
        banners.add(new News("标题内容", "文章内容", "http://img13.360buyimg.com/da/jfs/t3304/122/2298991539/98540/900e4f81/57df4a1cNf97c9b00.jpg"));
        banners.add(new News("标题内容", "文章内容", RetrofitModel.getBaseUrl() + "uploadFiles/p2.png\",\"" + RetrofitModel.getBaseUrl() + "uploadFiles/p1.png"));
        viewPager = (ViewPager) findViewById(R.id.vp_news_banner);
        indicator = (Indicator) findViewById(R.id.fiv_news_banner);
        //设置indicator和viewpager
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        // Assigned before setAdapter, so getViewForTab never meets a null inflater.
        inflate = LayoutInflater.from(getApplicationContext());
        indicatorViewPager.setAdapter(adapter);
        //显示所有columns
        columnList.addAll(new Gson().<List<BallTeam>>fromJson(LocalFileUtils.getStringFormAsset(this, "all_team.json"), new TypeToken<List<BallTeam>>() {
        }.getType()));
        mRv_columns = (GridView) findViewById(R.id.gv_colums_menu);
        mTv_switch = (TextView) findViewById(R.id.tv_switch);
        mIv_column_switch = (ImageView) findViewById(R.id.iv_column_switch);

        // The callback gets the grid position. It clears every isChecked, checks that one column,
        // refreshes the grid and moves the banner indicator, not the tab strip, to the same index.
        columnsMenuAdapter = new ColumnsAdapter(this, R.layout.item_more_columns, columnList, new CallBackSelect() {
            @Override
            public void selectForumPos(int position, String forumname) {
                //设置checked为false，重置所有的状态
                for (int i = 0; i < columnList.size(); i++) {
                    columnList.get(i).isChecked = false;
                }
                //设定当前点击的为checked状态
               columnList.get(position).isChecked = true;
                columnsMenuAdapter.notifyDataSetChanged();
                //同时控制indicator
                indicator.setCurrentItem(position);

            }
        });
        // Banner selection drives the grid's checked state: moving to page 2 checks
        // columnList.get(2), so columnList needs at least as many entries as there are banner
        // pages.
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                //设置checked为false，重置所有的状态
                for (int i = 0; i < columnList.size(); i++) {
                    columnList.get(i).isChecked = false;
                }
                //设定当前点击的为checked状态
                columnList.get(select).isChecked = true;
                columnsMenuAdapter.notifyDataSetChanged();
            }
        });

        mRv_columns.setAdapter(columnsMenuAdapter);
        fixedIndicatorView = (FixedIndicatorView) findViewById(R.id.fiv_news_column);
        // The tab strip reads the same columnList as the grid, so titles and checked flags come
        // from one list.
        setDatas(fixedIndicatorView, columnList);
        mIv_column_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips isShowGrid: from true it shows the grid and the hint text and
                // hides the tab strip; from false it does the reverse.
                if (isShowGrid) {
                    mRv_columns.setVisibility(View.VISIBLE);
                    mTv_switch.setVisibility(View.VISIBLE);
                    fixedIndicatorView.setVisibility(View.GONE);
                    isShowGrid = false;
                } else {
                    mRv_columns.setVisibility(View.GONE);
                    mTv_switch.setVisibility(View.GONE);
                    fixedIndicatorView.setVisibility(View.VISIBLE);
                    isShowGrid = true;
                }
            }
        });

    }

    /**
     * The parameter indicator shadows the banner indicator field, so everything here configures
     * only the tab strip passed in.
     */
    private void setDatas(Indicator indicator, List<BallTeam> columnList) {
        indicator.setAdapter(new MyAdapter(columnList));
        indicator.setScrollBar(new ColorBar(getApplicationContext(), 0, 0, ScrollBar.Gravity.CENTENT_BACKGROUND));

        int checkedColor = getResources().getColor(R.color.text_bg_columns_checked);
        int defaultColor = getResources().getColor(R.color.text_bg_columns_text_default);
        // Selected tabs take checkedColor and the others defaultColor; both sizes are 16, so text
        // size never changes during a transition.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(checkedColor, defaultColor).setSize(16.0F, 16.0F));
        // Starts on the third tab, index 2, which the fixed count of five keeps in range.
        indicator.setCurrentItem(2, true);
    }

    /**
     * Converts dp to pixels with the screen density; 50 dp at density 2.0 gives 100 px, and the
     * cast drops any fraction.
     */
    public int dipToPix(Context context, int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    private class MyAdapter extends Indicator.IndicatorAdapter {
        private List<BallTeam> columnList;

        public MyAdapter(List<BallTeam> columnList) {
            this.columnList = columnList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tab_top, parent, false);
            }
            // The cast requires the root view of tab_top to be a TextView.
            TextView textView = (TextView) convertView;
            textView.setWidth(dipToPix(getApplicationContext(), 50));
            textView.setText(columnList.get(position).tagname);
            return convertView;
        }

        @Override
        public int getCount() {
            // Fixed at five, so only the first five columns become tabs, and columnList must hold
            // at least five or get(position) throws.
            return 5;
        }
    }
}
