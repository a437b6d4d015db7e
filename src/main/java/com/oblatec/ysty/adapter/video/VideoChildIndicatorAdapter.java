/*
 * Builds the two pages of a tab pager, each a new NewsHadHeaderFragment, plus text tabs inflated
 * from tab_top. The sport id and keyword given to the constructor are stored and copied into every
 * page's arguments. One adapter instance therefore serves one sport.
 */
package com.oblatec.ysty.adapter.video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatec.ysty.R;
import com.oblatec.ysty.fragment.common.NewsHadHeaderFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class VideoChildIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private String[] titles;
    private LayoutInflater inflate;
    /**
     * The constructor always overwrites the defaults 1 and Basketball, so a null ballKeyWord
     * passed in is stored as null.
     */
    private int ballType=1;// 球类
    private String ballKeyWord="Basketball";

    public VideoChildIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater inflate, int typeId, String ballKeyWord) {
        super(fragmentManager);
        Log.i("VideoChildIndicatorAdapter","typeId:"+typeId);
        this.titles = titles;
        this.inflate = inflate;
        this.ballType=typeId;
        this.ballKeyWord=ballKeyWord;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused and relabelled. The cast assumes tab_top's root is a
        // TextView.
        View mView = convertView;
        if (mView == null) {
            mView = inflate.inflate(R.layout.tab_top, container, false);
        }
        TextView mTextView = (TextView) mView;
        mTextView.setText(titles[position] + "");
        return mView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Fragment fragment=null;
        // Both pages share ballId, keyword and teamSelectedId 385. Only tabSelected differs, being
        // the position plus one, so position 1 passes tabSelected 2. Positions past 1 return null.
        if (position == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("ballId", ballType);
            bundle.putInt("tabSelected", 1);
            bundle.putInt("teamSelectedId", 385);
            bundle.putString("keyword", ballKeyWord);
            fragment = new NewsHadHeaderFragment();
            fragment.setArguments(bundle);
        } else if (position == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("ballId", ballType);
            bundle.putInt("tabSelected", 2);
            bundle.putInt("teamSelectedId", 385);
            bundle.putString("keyword", ballKeyWord);
            fragment = new NewsHadHeaderFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
