/*
 * Shows the news tab as two pages, NBA news and football news, supplied by NewsIndicatorAdapter.
 * Three controls are kept on the same index: the ViewPager, the Indicator and the SegmentControl.
 * Swiping the pager, picking an indicator item or tapping a segment each moves the others to
 * match. The header avatar posts a MessageEvent when tapped and is reloaded from the account on
 * each lazy resume.
 */
package com.oblatec.ysty.fragment.news;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.oblatec.core.fragment.ICQLazyFragment;
import com.oblatec.core.widget.segment.SegmentControl;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.news.NewsIndicatorAdapter;
import com.oblatec.ysty.event.MessageEvent;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.net.CircleTransform;
import com.oblatec.ysty.utils.IndicatorUtils;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import org.greenrobot.eventbus.EventBus;

public class TabNewsFragment extends ICQLazyFragment {

    private SegmentControl mSegmentControl;
    /**
     * The same array labels the segments and is passed to the pager adapter, so index 0 is NBA and
     * index 1 is football in every control.
     */
    private String[] segmentTitles = {"NBA新闻", "足球新闻"};
    private IndicatorViewPager indicatorViewPager;
    Indicator indicator;
    ViewPager viewPager;
    private LayoutInflater inflate;
    NewsIndicatorAdapter newsIndicatorAdapter;
    /**
     * 个人信息 头布局
     */
    private ImageView mIv_header;

    public TabNewsFragment() {
        super(R.layout.fragment_tab_news, false);
    }

    /**
     * Called at the end of onCreateViewLazy. updateAccountInfo dereferences mIv_header, so this
     * must run first.
     */
    private void setLeftHeader(){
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
     * Shows the account's picture cropped round by Glide, or the default menu icon when no account
     * is stored.
     */
    public void updateAccountInfo() {
        Account account = AccountModel.getInstance().getAccount();

        if (account != null) {
            Glide.with(getContext())
                    .load(account.headerPic)
                    .error(R.drawable.ic_error_index_header)
                    .placeholder(R.drawable.icon_left_menuheader)
                    .transform(new BitmapTransformation[]{new CircleTransform(getContext())})
                    .into(mIv_header);
        } else {
            mIv_header.setImageResource(R.drawable.icon_left_menuheader);
        }
    }
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        mSegmentControl = (SegmentControl) findViewById(R.id.segment_control);
        mSegmentControl.setText(segmentTitles);

        viewPager = (ViewPager) findViewById(R.id.fragment_tabmain_viewPager);
        indicator = (Indicator) findViewById(R.id.fragment_tabmain_indicator);
        indicator = IndicatorUtils.getIndicator(getContext(),indicator, R.color.text_bg_columns_checked, R.color.text_bg_columns_text_default,14f, 14f);
        // ViewPager raises any limit below 1 to 1, so the neighbouring page is still kept.
        viewPager.setOffscreenPageLimit(0);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate= LayoutInflater.from(getContext());
        newsIndicatorAdapter = new NewsIndicatorAdapter(getChildFragmentManager(),segmentTitles, inflate);
        indicatorViewPager.setAdapter(newsIndicatorAdapter);
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                mSegmentControl.setCurrentIndex(select);
            }
        });


        // A segment tap moves both the pager and the indicator. The pager's page listener then
        // sets the segment to the same index again.
        mSegmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                viewPager.setCurrentItem(index);
                indicator.setCurrentItem(index);
            }
        });


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageSelected(int position) {
                mSegmentControl.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

       setLeftHeader();
    }



}
