/*
 * Drives a tab indicator and its pager of news pages. Each entry in titles becomes a tab:
 * getViewForTab reuses a passed view or inflates tab_top, then sets the title on it as a TextView.
 * Each page is a new TabNewChildFragment whose argument bundle carries a keyword string and a news
 * type chosen by page position.
 */
package com.oblatec.ysty.adapter.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatec.ysty.R;
import com.oblatec.ysty.fragment.news.TabNewChildFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class NewsIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    /**
     * Set by getFragmentForPage just before it is put in the bundle. A position other than 0 or 1
     * reuses the value left by the previous call, or null if none.
     */
    String ballKeyWord;//固定值keyWord

    private String[] titles;

    private LayoutInflater inflate;


    public NewsIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater inflate) {
        super(fragmentManager);
        this.titles = titles;
        this.inflate = inflate;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View contentView, ViewGroup container) {
        if (contentView == null) {
            contentView = inflate.inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) contentView;
        textView.setText("" + titles[position]);
        return contentView;
    }




    @Override
    public Fragment getFragmentForPage(int position) {
        // Defaults to 1 and changes only for position 1.
        int newsType = 1;//固定值：篮球新闻:1,足球新闻:2
        TabNewChildFragment newsItemFragment = new TabNewChildFragment();
        // Position 0 yields keyword Basketball with type 1. Position 1 yields the two football
        // keywords joined by a comma, with type 2.
        if (position == 0) {
            ballKeyWord = "Basketball";
        } else if (position == 1) {
            newsType = 2;
            ballKeyWord = "ChinaFootball,InternationalFootball";
        }

        Bundle bundle = new Bundle();
        bundle.putString("keyword", ballKeyWord);
        bundle.putInt("newType", newsType);

        newsItemFragment.setArguments(bundle);
        return newsItemFragment;
    }
}
