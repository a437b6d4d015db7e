/*
 * Drives a two-tab indicator pager in which every page is a PersonGuessFootballFragment, told
 * apart only by a "ballType" argument. Tab views are TextViews inflated from tab_top with the
 * stored context, and the length of titles sets the tab count.
 */
package com.oblatec.ysty.adapter.person;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatec.ysty.R;
import com.oblatec.ysty.fragment.person.PersonGuessFootballFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class PersonFoolballOrBasketBallAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private String[] titles;
    private Context context;

    public PersonFoolballOrBasketBallAdapter(FragmentManager fragmentManager, String[] titles,Context context) {
        super(fragmentManager);
        this.titles = titles;
        this.context = context;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // Inflation happens only when there is no view to reuse. The cast below requires
            // tab_top's root to be a TextView.
            convertView = LayoutInflater.from(context).inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position] + "");
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {

        // Position 0 and any position above 1 get ballType 2, and only position 1 gets ballType 1.
        // With three titles, pages 0 and 2 would carry the same ballType.
        Bundle bundle = new Bundle();
        if (position == 0) {
            bundle.putInt("ballType", 2);
            PersonGuessFootballFragment fragment = new PersonGuessFootballFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else if (position == 1) {
            bundle.putInt("ballType", 1);
            PersonGuessFootballFragment fragment = new PersonGuessFootballFragment();
            fragment.setArguments(bundle);
            return fragment;

        } else {
            bundle.putInt("ballType", 2);
            PersonGuessFootballFragment fragment = new PersonGuessFootballFragment();
            fragment.setArguments(bundle);
            return fragment;

        }
    }

}
