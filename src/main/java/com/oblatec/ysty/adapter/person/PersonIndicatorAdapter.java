/*
 * Supplies an indicator pager whose tabs are titled from titles and whose pages are all new
 * PersonFragment instances. The page position is ignored.
 */
package com.oblatec.ysty.adapter.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatec.ysty.R;
import com.oblatec.ysty.fragment.person.PersonFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class PersonIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private String[] titles;
    private LayoutInflater inflate;

    public PersonIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater layoutInflater) {
        super(fragmentManager);
        this.titles = titles;
        this.inflate = layoutInflater;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // A tab view is inflated only when the pager passes none to reuse. The cast requires
            // tab_top's root to be a TextView.
            convertView = inflate.inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position] + "");
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {

        // Every position gets a new PersonFragment with an empty Bundle, so nothing tells the
        // pages apart except their tab titles.
        Bundle bundle = new Bundle();
        Fragment fragment = new PersonFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

}
