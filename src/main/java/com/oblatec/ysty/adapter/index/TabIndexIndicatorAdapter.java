/*
 * Supplies one fragment per Column to a FragmentPagerAdapter-driven pager, taking the tab title
 * from the column's name and choosing the fragment class and its arguments from the column's
 * firstPageType.
 */
package com.oblatec.ysty.adapter.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.oblatec.ysty.fragment.index.IndexAttenFragment;
import com.oblatec.ysty.fragment.index.IndexHeadLinesTestFragment;
import com.oblatec.ysty.fragment.index.IndexMoreViewFragment;
import com.oblatec.ysty.fragment.index.IndexOtherNewsFragment;
import com.oblatec.ysty.fragment.index.RaceColorFragment;
import com.oblatec.ysty.modle.bean.Column;

import java.util.List;

/*
首页栏目页适配器，按栏目类型生成不同的fragment
 */
public class TabIndexIndicatorAdapter extends FragmentPagerAdapter {

    /**
     * The list is read on every call, so the page count and titles follow it; getCount treats a
     * null list as zero pages.
     */
    private final List<Column> mColumnList;

    public TabIndexIndicatorAdapter(FragmentManager fm, List<Column> mColumnList) {
        super(fm);
        this.mColumnList = mColumnList;
    }

    @Override
    public int getCount() {
        return mColumnList == null ? 0 : mColumnList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mColumnList.get(position).name;
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position, so the
     * arguments are fixed when the fragment is created.
     */
    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        int type=mColumnList.get(position).firstPageType;
        if (type==1){
            fragment = new IndexHeadLinesTestFragment();
        }else if (type==4) {
            fragment = new RaceColorFragment();
        }else if (type==2||type==5||type==6){
            // Maps type 2, 5 and 6 to 1, 2 and 3; e.g. type 5 stores 2. The trailing 1 cannot be
            // reached inside this branch.
            bundle.putInt("indexFragmentSelectedType",type==2?1:type==5?2:type==6?3:1);
            fragment = new IndexMoreViewFragment();
            fragment.setArguments(bundle);
        }else if(type==3){
            bundle.putInt("TAB_INDEX_TYPE", 1);
            fragment = new IndexAttenFragment();   //关注
            fragment.setArguments(bundle);
        }else {
            // Every type not matched above, such as 0 or 7, gets an IndexOtherNewsFragment with
            // the column's tags string.
            bundle.putString("otherNewTag",mColumnList.get(position).tags);
            fragment = new IndexOtherNewsFragment();   //其他
            fragment.setArguments(bundle);
        }



        return fragment;
    }

}
