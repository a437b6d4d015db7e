/*
 * Feeds an indicator view pager one tab view and one RaceColorChildrenFragment per title. The page
 * count is the number of titles, and each page's position chooses the fragment's ballType
 * argument.
 */
package com.oblatec.ysty.adapter.index;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatec.ysty.R;
import com.oblatec.ysty.fragment.index.RaceColorChildrenFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class RaceColorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter{

    private LayoutInflater inflate;
    private String[] titles;
    private Context context;

    public RaceColorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater inflate, Context context) {
        super(fragmentManager);
        this.titles = titles;
        this.inflate = inflate;
        this.context= context;
    }


    @Override
    public int getCount() {
        // Tab count and page count both come from titles, so getViewForTab only indexes titles
        // with positions below this length.
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused when given. Only a root that is a TextView receives the
        // title; any other layout root is returned unlabelled.
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.tab_top, container, false);
        }
        if (convertView instanceof TextView) {
            ((TextView) convertView).setText(titles[position]);
        }
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Bundle bundle = new Bundle();
        Fragment fragment = null;
        // Positions 0, 1 and 2 pass ballType 0, 1 and 2. Any other position, such as 3, falls back
        // to ballType 0. A new fragment is built on every call.
        if(position==0) {
            bundle.putInt("ballType",0);
            fragment = new RaceColorChildrenFragment();
            fragment.setArguments(bundle);
        } else if (position==1){
            bundle.putInt("ballType",1);
            fragment = new RaceColorChildrenFragment();
            fragment.setArguments(bundle);
        } else if (position==2){
            bundle.putInt("ballType",2);
            fragment = new RaceColorChildrenFragment();
            fragment.setArguments(bundle);
        } else{
            bundle.putInt("ballType",0);
            fragment = new RaceColorChildrenFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

}
