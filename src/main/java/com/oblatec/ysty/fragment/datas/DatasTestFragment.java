/*
 * Builds the data tab's pager from the server's league columns. getColumn fetches them and fills
 * userColumnList, and setAdapter then creates the pages, tabs and custom tab labels, all indexed
 * by that same list. The header avatar posts a MessageEvent when tapped and is refreshed from the
 * stored account on every lazy resume. Loading, empty, error and retry states come from the lazy
 * base fragment.
 */
package com.oblatec.ysty.fragment.datas;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.ysty.R;
import com.oblatec.ysty.event.MessageEvent;
import com.oblatec.ysty.fragment.datas.basketball.BasketBallParentFragment;
import com.oblatec.ysty.fragment.datas.football.FootBallParentFragment;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.Column;
import com.oblatec.ysty.modle.net.CircleTransform;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据 tab：和比赛 tab 一样取联赛栏目（getColumn(2)），每个联赛一页，
 * 篮球联赛是 BasketBallParentFragment，其余是 FootBallParentFragment。
 * 再次点击 tab 发出的 Event 37 由各页里的列表自己处理。
 */
public class DatasTestFragment extends ICQLazyBarFragment {

    private ImageView mIv_header;
    private ViewPager viewPager;
    private TabLayout mTabIndicator;
    /**
     * 第 i 个 tab、第 i 页、第 i 项是同一个联赛。
     */
    private List<ColumnItem> userColumnList = new ArrayList<>();

    public DatasTestFragment() {
        super(R.layout.appscr_fragment_datas, true, R.layout.header_fragment_base);
    }

    /**
     * Retry reruns the request; setAdapter then replaces the pager adapter with a new one.
     */
    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getColumn();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // initView must run before getColumn, because the response handler uses viewPager and
        // mTabIndicator.
        initView();
        getColumn();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Runs on every resume, so a login or logout made elsewhere shows up when the tab returns.
        updateAccountInfo();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_middle_title)).setText("数据");
        viewPager = (ViewPager) findViewById(R.id.appscr_datas_pager);
        mTabIndicator = (TabLayout) findViewById(R.id.appscr_datas_tabs);
        mIv_header = (ImageView) findViewById(R.id.iv_left_icon);
        mIv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击头像打开左菜单栏
                EventBus.getDefault().post(new MessageEvent(true));
            }
        });
    }

    private void getColumn() {
        showLoading();
        JavaCourseModel.getInstance().getColumn(2, new ServiceResponse<BaseLisResult<Column>>() {
            @Override
            public void onNext(BaseLisResult<Column> result) {
                // Empty or missing results show the empty page before the code is looked at. As a
                // result, setAdapter only ever runs with at least one column, which its use of tab
                // 0 needs.
                if (result == null || result.result == null || result.result.isEmpty()) {
                    showEmpty();
                } else if (result.code == 1) {
                    // The list is rebuilt, not appended to, so a retry does not duplicate leagues.
                    userColumnList.clear();
                    for (Column column : result.result) {
                        ColumnItem item = new ColumnItem();
                        item.id = column.mId;
                        item.name = column.name;
                        // Any type other than the basketball string, including null, is treated as
                        // football.
                        item.ballType = ColumnItem.TYPE_BASKETBALL_STR.equals(column.type)
                                ? ColumnItem.TYPE_BASKETBALL : ColumnItem.TYPE_FOOTBALL;
                        userColumnList.add(item);
                    }
                    setAdapter();
                    showContent();
                } else {
                    showError();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showError();
            }
        });
    }

    private void setAdapter() {
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        // Keeping as many off-screen pages as there are leagues means every page, once created,
        // stays alive; with 6 leagues the limit is 6.
        viewPager.setOffscreenPageLimit(userColumnList.size());
        // 4 个以内平分宽度，多了可滚动
        mTabIndicator.setTabMode(userColumnList.size() > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the custom views
        // must be set after it.
        mTabIndicator.setupWithViewPager(viewPager);
        for (int i = 0; i < mTabIndicator.getTabCount(); i++) {
            mTabIndicator.getTabAt(i).setCustomView(getTabView(i));
        }
        // Only the text colour changes on selection; the tab views are the TextViews from
        // getTabView.
        mTabIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView()).setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView()).setTextColor(ContextCompat.getColor(getContext(), R.color.text_bg_columns_text_default));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Tab 0 is already selected after setup, so select() counts as a reselect and fires
        // onTabReselected rather than onTabSelected. Its colour is therefore set by hand here.
        TabLayout.Tab first = mTabIndicator.getTabAt(0);
        ((TextView) first.getCustomView()).setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        first.select();
    }

    /**
     * tab_top 的根是 TextView。
     */
    private View getTabView(int position) {
        // Inflated with no parent, so the root's layout params from the XML are not applied.
        TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tab_top, null);
        tv.setText(userColumnList.get(position).name);
        return tv;
    }

    public void updateAccountInfo() {
        Account account = AccountModel.getInstance().getAccount();
        if (account != null) {
            // With an account, the avatar loads from headerPic cropped to a circle, showing the
            // default icon while loading and a separate icon on failure. Without an account, the
            // default icon is set directly.
            Glide.with(getContext()).load(account.headerPic).error(R.drawable.ic_error_index_header)
                    .placeholder(R.drawable.icon_left_menuheader).transform(new CircleTransform(getContext()))
                    .into(mIv_header);
        } else {
            mIv_header.setImageResource(R.drawable.icon_left_menuheader);
        }
    }

    private class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return userColumnList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return userColumnList.get(position).name;
        }

        @Override
        public Fragment getItem(int position) {
            // The arguments carry the column's id, name and childColumns, plus a ball-type string
            // mapped back from the int ballType.
            ColumnItem item = userColumnList.get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("columnId", item.id);
            bundle.putString("columnName", item.name);
            bundle.putString("columnChild", item.childColumns);
            Fragment fragment;
            // Only TYPE_BASKETBALL picks the basketball page; every other value gets the football
            // page and the football string.
            if (item.ballType == ColumnItem.TYPE_BASKETBALL) {
                bundle.putString("ballType", ColumnItem.TYPE_BASKETBALL_STR);
                fragment = new BasketBallParentFragment();
            } else {
                bundle.putString("ballType", ColumnItem.TYPE_FOOTBALL_STR);
                fragment = new FootBallParentFragment();
            }
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
