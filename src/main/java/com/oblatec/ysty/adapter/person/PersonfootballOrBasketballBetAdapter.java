/*
 * Builds a betting pager whose pages are PersonBetFragment instances, told apart only by a
 * "ballType" argument. Position 1 gets ballType 1, and every other position gets 2. Each time the
 * pager asks for a page fragment, an Event with code 75 is posted through EventBusUtil before the
 * fragment is created, so subscribers hear of every page creation.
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

import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.ysty.R;
import com.oblatec.ysty.fragment.person.PersonBetFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class PersonfootballOrBasketballBetAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private String[] titles;
    private Context context;

    public PersonfootballOrBasketballBetAdapter(FragmentManager fragmentManager, String[] titles, Context context) {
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
            // Inflation happens only when no tab view is offered for reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.tab_top, container, false);
        }
        // The tab view shows the title for its position; titles also decides the page count.
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Bundle bundle = new Bundle();
        // Posted on every call, before the branch, so creating both tabs sends two events.
        EventBusUtil.sendEvent(new Event(75, "重新刷向数据"));
        // Position 0 and any position above 1 get ballType 2, and only position 1 gets ballType 1.
        if (position == 0) {
            bundle.putInt("ballType", 2);
            PersonBetFragment fragment = new PersonBetFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else if (position == 1) {
            bundle.putInt("ballType", 1);
            PersonBetFragment fragment = new PersonBetFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else {
            bundle.putInt("ballType", 2);
            PersonBetFragment fragment = new PersonBetFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
