/*
 * Pager adapter whose page count and tab titles come from the titles array passed in.
 */
package com.oblatec.ysty.adapter.forum;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.oblatec.ysty.fragment.forum.TabForumTeamFragment;
import com.oblatec.ysty.fragment.forum.TabForumTestFragment;

/**
 * 论坛首页的两页：0 推荐（TabForumTestFragment），1 论坛（TabForumTeamFragment）。
 */
public class ForumIndexAdapter extends FragmentPagerAdapter {

    private String[] titles;

    public ForumIndexAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    /**
     * Only position 0 is special; every other position, however many titles are passed, gets a new
     * TabForumTeamFragment. FragmentPagerAdapter asks for a page only when its fragment is not
     * already in the manager.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new TabForumTestFragment();
        }
        return new TabForumTeamFragment();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
