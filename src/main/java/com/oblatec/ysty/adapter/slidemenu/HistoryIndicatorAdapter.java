/*
 * Supplies the tabs and pages of an indicator view pager. Each tab is a TextView inflated from
 * tab_top and labelled with the matching entry of titles. Each page is a new HistoryFragment whose
 * arguments carry its page index under the key tab_history. The length of titles sets how many
 * positions the pager asks for.
 */
package com.oblatec.ysty.adapter.slidemenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatec.ysty.R;
import com.oblatec.ysty.fragment.slidemenu.HistoryFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class HistoryIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter{
    private String[] titles;
    private LayoutInflater inflate;

    public HistoryIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater inflate) {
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
        // Inflate only when the pager offers no recycled tab view; a recycled view is reused and
        // just relabelled below.
        if (mView == null) {
            mView = inflate.inflate(R.layout.tab_top, container, false);
        }
        // The cast assumes the root of tab_top is a TextView. Appending an empty string makes a
        // null title show as the text null.
        TextView mTextView = (TextView) mView;
        mTextView.setText(titles[position] + "");
        return mView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Positions 0, 1 and 2 build the same kind of fragment with only the stored index
        // differing, so position 2 gives tab_history 2. Any other position matches no branch and
        // returns null.
        Fragment fragment=null;
        if (position == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_history", position);
            fragment = new HistoryFragment();
            fragment.setArguments(bundle);
        } else if (position == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_history", position);
            fragment = new HistoryFragment();
            fragment.setArguments(bundle);
        } else if (position == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_history", position);
            fragment = new HistoryFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
