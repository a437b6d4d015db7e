/*
 * Feeds an indicator view pager with the pages of the followed-teams screen. Tabs are TextViews
 * inflated from tab_top and labelled from titles. Position 0 gets a new MyAttentionAllFragment and
 * position 1 a new MyAttentionedFragment. The page count comes from titles.length, so titles
 * decides how many positions the pager requests.
 */
package com.oblatec.ysty.adapter.slidemenu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatec.core.fragment.SuperFragment;
import com.oblatec.ysty.R;
import com.oblatec.ysty.fragment.slidemenu.MyAttentionAllFragment;
import com.oblatec.ysty.fragment.slidemenu.MyAttentionedFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * 我的关注
 */
public class MyAttentionIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private String[] titles;
    private LayoutInflater inflate;

    public MyAttentionIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater inflate) {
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
        if (mView == null) {
            mView = inflate.inflate(R.layout.tab_top, container, false);
        }
        TextView mTextView = (TextView) mView;
        // A recycled convertView is reused and only relabelled; a null title shows as the text
        // null.
        mTextView.setText(titles[position] + "");
        return mView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Neither fragment receives arguments, and positions past 1 return null.
        SuperFragment fragment = null;
        if (position == 0) {
            fragment = new MyAttentionAllFragment();
        } else if (position == 1) {
            fragment = new MyAttentionedFragment();
        }
        return fragment;
    }
}
