/*
 * Supplies an indicator view pager with CommentFragment pages and text tabs. Each tab is a
 * TextView inflated from tab_top and labelled from titles. Each page gets an integer under the key
 * tab_history as its arguments. The number of pages is titles.length, while getFragmentForPage
 * builds fragments only for positions 0 to 3.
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
import com.oblatec.ysty.fragment.slidemenu.CommentFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class NotifyIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private String[] titles;
    private LayoutInflater inflate;

    public NotifyIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater inflate) {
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
        // A new tab view is inflated only when no recycled one is offered. The cast below assumes
        // tab_top's root is a TextView, and a null title shows as the text null.
        if (mView == null) {
            mView = inflate.inflate(R.layout.tab_top, container, false);
        }
        TextView mTextView = (TextView) mView;
        mTextView.setText(titles[position] + "");
        return mView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Positions outside 0 to 3 match no branch and return null.
        Fragment fragment=null;
        // Positions 0, 1 and 2 pass their own index as "tab_history", position 3 passes 4.
        if (position == 0) {
            // Each branch creates a fresh Bundle and fragment, so pages never share argument
            // objects.
            Bundle bundle = new Bundle();
            bundle.putInt("tab_history", 0);
            fragment = new CommentFragment();
            fragment.setArguments(bundle);
        } else if (position == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_history", 1);
            fragment = new CommentFragment();
            fragment.setArguments(bundle);
        } else if (position == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_history", 2);
            fragment = new CommentFragment();
            fragment.setArguments(bundle);
        }else if (position == 3) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_history", 4);
            fragment = new CommentFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
