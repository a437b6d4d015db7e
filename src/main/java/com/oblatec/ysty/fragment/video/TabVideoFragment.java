/*
 * Fetches the video column list once the lazy view is created, then builds one tab and one
 * VideoFragment page per column. getColumn shows the loading state and ends in the empty, error or
 * content state. Only a non-empty result with code 1 is appended to userColumnList and handed to
 * setAdapter, and tapping the error view runs getColumn again. initView must run first because it
 * sets the pager, tab and header fields. The header avatar is refreshed from the account on every
 * lazy resume.
 */
package com.oblatec.ysty.fragment.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.column.ColumnActivity;
import com.oblatec.ysty.event.MessageEvent;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.Column;
import com.oblatec.ysty.modle.net.CircleTransform;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 视屏频道
 */
public class TabVideoFragment extends ICQLazyBarFragment {
    private ImageView mIv_header;
    //视频栏目
    List<Column> userColumnList = new ArrayList<>();
    LinearLayout menuLayout;
    ImageView sort_img;
    ViewPager viewPager;
    private TabLayout mTabIndicator;
    public TabVideoFragment() {
        super(R.layout.fragment_main_column,true,R.layout.header_fragment_base);
    }
    /**
     * 失败时的提示语，点击后重新加载的事件
     *
     * @param view
     */
    @Override
    public void onClickErrorLoadData(View view) {
        super.onClickErrorLoadData(view);
        getColumn();
    }
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
    /**
     * 接收Event消息
     *
     * @param event
     */
    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        event.getCode();
    }
    /**
     * Loads the account's headerPic into mIv_header as a circle, with a placeholder while loading
     * and an error drawable on failure; with no account it shows the default icon. Requires
     * initView to have set mIv_header.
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
    public void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // initView comes first because the success path uses viewPager and mTabIndicator.
        initView();
        getColumn();
    }

    /**
     * 请求栏目列表
     */
    private void getColumn() {
        showLoading();
        JavaCourseModel.getInstance().getColumn(1, new ServiceResponse<BaseLisResult<Column>>() {
            @Override
            public void onNext(BaseLisResult<Column> result) {
                Log.d("tag", "----------栏目数据结果------------" + (result != null ? result.msg : null));
                // Empty means a null response, a null list, or a list that prints as "[]". An
                // empty list shows the empty state even when code is 1, while a non-empty list
                // with any code other than 1 shows the error state.
                if (result == null || result.result == null || result.result.toString().equals("[]")) {
                    Log.d("tag", "----------没有栏目数据------------");
                    showEmpty();
                } else {
                    if(result.code == 1){
                        // This local shadows the field, so TabVideoFragment.this is needed to
                        // append to the field.
                        List<Column> userColumnList = result.result;
                        TabVideoFragment.this.userColumnList.addAll(userColumnList);
                        showContent();
                        setAdapter();
                    }else {
                        showError();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showError();
            }
        });
    }

    /**
     * 设置viewpager的adapter
     */
    private void setAdapter(){
        if (userColumnList == null || userColumnList.size()==0){
        }else {
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
            // Keeps every page alive: with 6 columns the limit is 6, so no page is torn down when
            // switching tabs.
            viewPager.setOffscreenPageLimit(userColumnList.size());
            // 5 columns give MODE_SCROLLABLE, while 4 or fewer give MODE_FIXED.
            if (userColumnList.size() > 4) {
                mTabIndicator.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                mTabIndicator.setTabMode(TabLayout.MODE_FIXED);
            }
            // This builds the tabs from the adapter's page titles, so custom views have to be set
            // afterwards or they would be lost.
            mTabIndicator.setupWithViewPager(viewPager);

            for (int i = 0; i < mTabIndicator.getTabCount(); i++) {
                TabLayout.Tab tabAt = mTabIndicator.getTabAt(i);
                if (tabAt != null) {
                    // Every tab gets a custom view here, which the listener below relies on when
                    // it casts getCustomView to TextView.
                    View tabView = getTabView(i);
                    tabAt.setCustomView(tabView);
                }
            }

            mTabIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    //重写onTabSelected方法
                    ((TextView) tab.getCustomView()).setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    ((TextView) tab.getCustomView()).setTextColor(ContextCompat.getColor(getContext(), R.color.text_bg_columns_text_default));
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    //重写onTabReselected方法
                }
            });
            //默认是选中第一个
            mTabIndicator.getTabAt(0).select();
            ((TextView) mTabIndicator.getTabAt(0).getCustomView()).setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }

    }

    /**
     * 自定义tabview视图
     *
     * @param position
     * @return
     */
    private View getTabView(int position) {
        // The root of tab_top must be a TextView, since the inflated view is cast to one and shows
        // the column name.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.tab_top, null);
        TextView tv = (TextView) v;
        tv.setText(userColumnList.get(position).name);
        return v;
    }

    /**
     * getCount is 0 for an empty list. getItem creates a new VideoFragment carrying that column's
     * mId under "columnId".
     */
    private class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            if (userColumnList == null || userColumnList.size()==0) {
                return 0;
            }else{
                return userColumnList.size();
            }
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return userColumnList.get(position).name;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("columnId", userColumnList.get(position).mId);
            Fragment fragment = new VideoFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        updateAccountInfo();
    }

    /**
     * Hides the top menu and sets the title. sort_img opens ColumnActivity with columnType "2",
     * and tapping the avatar posts MessageEvent(true) on the default EventBus.
     */
    private void initView() {
        menuLayout = (LinearLayout) findViewById(R.id.ll_top_menu);
        menuLayout.setVisibility(View.GONE);
        sort_img = (ImageView) findViewById(R.id.sort_img);
        ((TextView) findViewById(R.id.tv_middle_title)).setText("视频");

        sort_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent =new Intent();
                intent.setClass(getContext(),ColumnActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("columnType", "2");
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabIndicator = (TabLayout) findViewById(R.id.moretab_indicator);
        mIv_header = (ImageView) findViewById(R.id.iv_left_icon);
        mIv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(true));
            }
        });
    }
}
