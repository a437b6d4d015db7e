/*
 * Hosts two tabs in a ViewPager linked to an indicator strip. The pages come from a
 * VideoChildIndicatorAdapter, which receives the tab titles plus a ball id and a keyword read from
 * the arguments.
 */
package com.oblatec.ysty.fragment.video;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import com.oblatec.core.fragment.ICQLazyFragment;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.video.VideoChildIndicatorAdapter;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class VideosChildFragment extends ICQLazyFragment{

    private IndicatorViewPager indicatorViewPager;

    private LayoutInflater inflate;

    private VideoChildIndicatorAdapter videoChildIndicatorAdapter;

    private String[] tabTitles = {"推荐视频","最新视频"};

    /**
     * These defaults are overwritten in onCreateViewLazy, where the same values act as fallbacks
     * when the arguments lack ballId or keyword.
     */
    private int tabParentPositionId = 1;
    private String tabParentPositionKeyWord = "Basketball";


    public VideosChildFragment() {
        super(R.layout.fragment_tab_videos_child, false);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // getArguments() must be non-null, so the fragment needs an arguments bundle even when
        // both keys are absent.
        tabParentPositionId = getArguments().getInt("ballId",1);
        tabParentPositionKeyWord = getArguments().getString("keyword","Basketball");

        //设置顶部栏
        ViewPager viewPager = findViewById(R.id.fragment_tabmain_viewPager);
        Indicator indicator = findViewById(R.id.fragment_tabmain_indicator);
        // Draws the selected-tab bar in the primary color with a height of 5.
        indicator.setScrollBar(new ColorBar(getContext(), getResources().getColor(R.color.colorPrimary), 5));

        int checkedColor = getResources().getColor(R.color.text_bg_columns_checked);
        int textColor = getResources().getColor(R.color.text_bg_columns_text_default);

        // Selected and unselected sizes are both 16, so switching tabs changes only the text
        // color.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(checkedColor, textColor).setSize(16.0F, 16.0F));

        //页面数量设置
        viewPager.setOffscreenPageLimit(0);//缓存页面数量，可减少切换回复载入的过场卡顿，但增大资源消耗

        // ViewPager raises the offscreen limit of 0 set above to its minimum of 1, so one
        // neighbouring tab is still kept.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(getContext());

        // Pages are handled through this fragment's child fragment manager, which ties them to
        // this fragment's lifecycle.
        videoChildIndicatorAdapter = new VideoChildIndicatorAdapter(getChildFragmentManager(),tabTitles,inflate,tabParentPositionId,tabParentPositionKeyWord);
        indicatorViewPager.setAdapter(videoChildIndicatorAdapter);
    }
}
