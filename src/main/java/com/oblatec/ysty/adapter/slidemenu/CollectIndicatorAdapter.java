/*
 * Supplies the tabs and pages of the collection pager. Each title becomes a tab label, and
 * positions 0, 1 and 2 each create a fragment with "tab_collect" set to that position.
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
import com.oblatec.ysty.fragment.slidemenu.CollectFragment;
import com.oblatec.ysty.fragment.slidemenu.CollectFrumFragment;
import com.oblatec.ysty.fragment.slidemenu.CollectVideoFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * 收藏指示器适配器
 */

public class CollectIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    /**
     * The tab count and labels come from this array.
     */
    private String[] titles;
    private LayoutInflater inflate;

    public CollectIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater inflate) {
        super(fragmentManager);
        this.titles = titles;
        this.inflate = inflate;
    }


    @Override
    public int getCount() {
        // The number of tabs is the number of titles, not the number of fragment kinds handled
        // below.
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Reuses the recycled tab view when there is one; otherwise it inflates tab_top, whose
        // root is then cast to a TextView.
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        // Joining with an empty string turns a null title into the text "null".
        textView.setText(titles[position] + "");
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Each call creates a new fragment. Position 0 gives CollectFragment, 1 gives
        // CollectVideoFragment and 2 gives CollectFrumFragment; any other position returns null.
        Fragment fragment = null;
        if (position == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_collect", 0);
            fragment = new CollectFragment();
            fragment.setArguments(bundle);
        } else if (position == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_collect", 1);
            fragment = new CollectVideoFragment();
            fragment.setArguments(bundle);
        } else if (position == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_collect", 2);
            fragment = new CollectFrumFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
