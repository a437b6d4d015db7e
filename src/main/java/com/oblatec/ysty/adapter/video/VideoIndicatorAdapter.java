/*
 * Supplies the top-level video pager. Tabs are TextViews inflated from tab_top and labelled from
 * titles. Each page is a new VideosChildFragment whose arguments carry a ballId and keyword fixed
 * for that position. The page count is titles.length, while only positions 0 and 1 produce a
 * fragment.
 */
package com.oblatec.ysty.adapter.video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatec.ysty.R;
import com.oblatec.ysty.fragment.video.VideosChildFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class VideoIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private String[] titles;
    private LayoutInflater inflate;

    public VideoIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater inflate) {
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
        View mView = convertView;
        // Inflation happens only when no recycled tab is offered; a null title shows as the text
        // null.
        if (mView == null) {
            mView = inflate.inflate(R.layout.tab_top, container, false);
        }
        TextView mTextView = (TextView) mView;
        mTextView.setText(titles[position] + "");
        return mView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Fragment fragment=null;
        // The ballId and keyword pairs are fixed per position rather than taken from the
        // constructor. Position 1 passes two comma-separated keywords in one string, and any other
        // position returns null.
        if (position == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("ballId", 1);
            bundle.putString("keyword", "Basketball");
            fragment = new VideosChildFragment();
            fragment.setArguments(bundle);
        } else if (position == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("ballId", 2);
            bundle.putString("keyword", "ChinaFootball,InternationalFootball");
            fragment = new VideosChildFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
