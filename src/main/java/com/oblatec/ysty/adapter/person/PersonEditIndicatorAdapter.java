/*
 * Feeds a tabbed indicator pager with four pages: the user's comments, comments on the user, likes
 * on the user, and the user's collection. The length of titles gives the page count, and
 * titles[position] labels each tab. Each page fragment gets a fresh Bundle holding its own
 * position under "tab_history".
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
import com.oblatec.ysty.fragment.person.PersonEditBeCommentFragment;
import com.oblatec.ysty.fragment.person.PersonEditBeLikeFragment;
import com.oblatec.ysty.fragment.person.PersonEditCollectFragment;
import com.oblatec.ysty.fragment.person.PersonEditCommentFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class PersonEditIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private String[] titles;
    private LayoutInflater inflate;

    public PersonEditIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater layoutInflater) {
        super(fragmentManager);
        this.titles = titles;
        this.inflate = layoutInflater;
    }

    @Override
    public int getCount() {
        // Page count follows the titles array, so titles should have exactly as many entries as
        // getFragmentForPage handles.
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A tab view is inflated only when the indicator offers none to reuse. The cast below
        // requires tab_top's root to be a TextView.
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        // Concatenation with "" turns a null title into the text "null" rather than an empty
        // label.
        textView.setText(titles[position] + "");
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Fragment fragment = null;
        // Each branch stores its own index, so for example the collection page reads 3 from
        // "tab_history".
        if(position==0){//我的评论
            Bundle bundle = new Bundle();
            bundle.putInt("tab_history", position);
            fragment = new PersonEditCommentFragment();
            fragment.setArguments(bundle);
        }else if(position==1){//别人评论我的
            Bundle bundle = new Bundle();
            bundle.putInt("tab_history", position);
            fragment = new PersonEditBeCommentFragment();
            fragment.setArguments(bundle);
        }else if(position==2){//别人点赞我的
            Bundle bundle = new Bundle();
            bundle.putInt("tab_history", position);
            fragment = new PersonEditBeLikeFragment();
            fragment.setArguments(bundle);
        }else if(position==3){//我的收藏
            Bundle bundle = new Bundle();
            bundle.putInt("tab_history", position);
            fragment = new PersonEditCollectFragment();
            fragment.setArguments(bundle);
        }

        // Positions above 3 match no branch and return null.
        return fragment;
    }
}
