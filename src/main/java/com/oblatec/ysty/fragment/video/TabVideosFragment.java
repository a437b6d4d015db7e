/*
 * Shows a two-page video screen whose pages come from VideoIndicatorAdapter with segmentTitles as
 * titles. It keeps a SegmentControl, the tab indicator and the ViewPager on the same index.
 * Picking an indicator item or swiping a page moves the segment control, and tapping a segment
 * moves both the pager and the indicator. All views are looked up in onCreateViewLazy, which ends
 * by setting up the header avatar that updateAccountInfo fills on each lazy resume.
 */
package com.oblatec.ysty.fragment.video;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.oblatec.core.fragment.ICQLazyFragment;
import com.oblatec.core.widget.segment.SegmentControl;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.video.VideoIndicatorAdapter;
import com.oblatec.ysty.event.MessageEvent;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.net.CircleTransform;
import com.oblatec.ysty.utils.IndicatorUtils;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频主界面
 */
public class TabVideosFragment extends ICQLazyFragment {
    private IndicatorViewPager indicatorViewPager;
    private VideoIndicatorAdapter videoIndicatorAdapter;
    private LayoutInflater inflate;
    private SegmentControl mSegmentControl;
    /**
     * Passed to VideoIndicatorAdapter as the page titles.
     */
    private String[] segmentTitles=new String[]{"NBA视频","足球视频"};
    private ImageView mIv_header;
    Indicator indicator;
    ViewPager viewPager;

    public TabVideosFragment() {
        super(R.layout.fragment_tab_videos,false);
    }
    /**
     * Must run before updateAccountInfo, which loads into mIv_header. Tapping the avatar posts
     * MessageEvent(true) on the default EventBus.
     */
    private void setLeftHeader() {
        mIv_header = (ImageView) findViewById(R.id.iv_left_icon);
        mIv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(true));
            }
        });
    }
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        updateAccountInfo();
    }
    /**
     * Loads a circle-cropped headerPic with placeholder and error drawables, or shows the default
     * icon when there is no account.
     */
    public void updateAccountInfo() {
        Account account = (Account) AccountModel.getInstance().getAccount();
        if(account != null){
            Glide.with(getContext()).load(account.headerPic).error(R.drawable.ic_error_index_header)
                    .placeholder(R.drawable.icon_left_menuheader).transform(new BitmapTransformation[]{new CircleTransform(getContext())})
                    .into(mIv_header);
        }else {
            mIv_header.setImageResource(R.drawable.icon_left_menuheader);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        mSegmentControl = (SegmentControl)findViewById(R.id.segment_control);
        viewPager = (ViewPager) findViewById(R.id.fragment_tabmain_viewPager);
        indicator = (Indicator) findViewById(R.id.fragment_tabmain_indicator);
        // IndicatorUtils returns the indicator to use, so its result replaces the one looked up;
        // the two colours and the 14.0F sizes are applied there.
        indicator = IndicatorUtils.getIndicator(getContext(), indicator, R.color.text_bg_columns_checked, R.color.text_bg_columns_text_default, 14.0F, 14.0F);
        // ViewPager treats any limit below 1 as 1, so one neighbouring page is still kept alive.
        viewPager.setOffscreenPageLimit(0);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(getContext());
        //设置适配器
        videoIndicatorAdapter = new VideoIndicatorAdapter(getChildFragmentManager(),segmentTitles,inflate);
        indicatorViewPager.setAdapter(videoIndicatorAdapter);

        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int select, int preSelect) {
                Log.d("ItemSelectedd", "1Fragment位置在" + select);
                // Moves the segment control to the indicator's new index; for example, selecting
                // item 1 highlights segment 1.
                mSegmentControl.setCurrentIndex(select);
            }
        });
        mSegmentControl.setOnSegmentControlClickListener((index)->{
            // Moves both the pager and the indicator so that neither lags behind the tapped
            // segment.
            viewPager.setCurrentItem(index);
            indicator.setCurrentItem(index);
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Swipes update the segment as well, so all three stay on the same index.
                mSegmentControl.setCurrentIndex(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //设置左侧头像
        setLeftHeader();
    }
}
