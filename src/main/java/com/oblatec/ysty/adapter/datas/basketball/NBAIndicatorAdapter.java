/*
 * Feeds a tabbed IndicatorViewPager: each title becomes a tab view inflated from tab_top, and each
 * page position gets a new fragment. Every fragment receives the same arguments, built from the
 * ball type, competition id and title passed to the constructor. Positions 0 to 3 map to the
 * ranking, schedule, score-ranking and score-player fragments. Any other position falls back to
 * the ranking fragment.
 */
package com.oblatec.ysty.adapter.datas.basketball;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatec.ysty.R;
import com.oblatec.ysty.fragment.datas.basketball.BasketBallScorePlayerFragment;
import com.oblatec.ysty.fragment.datas.basketball.BasketBallScoreRankingFragment;
import com.oblatec.ysty.fragment.datas.basketball.NBARankingFragment;
import com.oblatec.ysty.fragment.datas.basketball.NBAScheduleFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class NBAIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private String[] titles;
    private LayoutInflater inflate;
    int competitionId;
    /**
     * These defaults are replaced by whatever the constructor receives, including null.
     */
    String ballType = "basketball";
    String ballNameTitle = "NBA";

    public NBAIndicatorAdapter(FragmentManager fm, String[] titles, LayoutInflater inflater, int competitionId, String ballType, String ballNameTitle) {
        super(fm);
        this.titles = titles;
        this.inflate = inflater;
        this.competitionId = competitionId;
        this.ballType = ballType;
        this.ballNameTitle = ballNameTitle;
    }

    @Override
    public int getCount() {
        return titles.length;// title数量，就是多少个tab，要和indicator一致
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Reused tab views skip inflation; the root of tab_top is cast to TextView below, so that
        // layout's root must be a TextView.
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.tab_top, container, false);
            // 初始化一个TextView
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position] + "");

        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Fragment fragment;
        Bundle bundle = new Bundle();
        // A fresh Bundle on each call keeps fragments from sharing argument objects.
        bundle.putString("ballType", ballType);
        bundle.putInt("columnId", competitionId);

        bundle.putString("columnName",ballNameTitle);
        // The title is stored under both the columnName and player keys.
        bundle.putString("player", ballNameTitle);
        Log.e(NBAIndicatorAdapter.class.getSimpleName(), "位置：" + "position:" + position + ",ballType是否为空：" + ballType + ",title:" + ballNameTitle);

        if (position == 0) {
            fragment = new NBARankingFragment();
            fragment.setArguments(bundle);
        } else if (position == 1) {
            fragment = new NBAScheduleFragment();
            fragment.setArguments(bundle);
        } else if (position == 2) {
            fragment = new BasketBallScoreRankingFragment();
            fragment.setArguments(bundle);
        } else if (position == 3) {
            fragment = new BasketBallScorePlayerFragment();
            fragment.setArguments(bundle);
        } else {
            fragment = new NBARankingFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

}
