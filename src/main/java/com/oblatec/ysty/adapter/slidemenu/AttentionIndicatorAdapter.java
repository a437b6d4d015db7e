/*
 * Supplies the tabs and pages of a two-page attention screen for the IndicatorViewPager library.
 * Each tab is a TextView labelled from titles, and each page is a new fragment picked by position.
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
import com.oblatec.ysty.fragment.slidemenu.AttentionAllFragment;
import com.oblatec.ysty.fragment.slidemenu.AttentionedFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * @Description: 关注界面tabViewpager适配器
 */

public class AttentionIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private String[] titles;
    private LayoutInflater inflate;

    public AttentionIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater inflate) {
        super(fragmentManager);
        this.titles = titles;
        this.inflate = inflate;
    }

    @Override
    public int getCount() {
        // The page count follows titles, but only positions 0 and 1 get a fragment.
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // The root of tab_top must be a TextView, because the view is cast to one below.
            convertView = inflate.inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        // The concatenation turns a null title into the text "null".
        textView.setText("" + titles[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Position 0 builds AttentionAllFragment and position 1 builds AttentionedFragment; any
        // other position returns null.
        SuperFragment fragment = null;
        if (position == 0) {
            fragment = new AttentionAllFragment();
        } else if (position == 1) {
            fragment = new AttentionedFragment();
        }
        return fragment;
    }
}
