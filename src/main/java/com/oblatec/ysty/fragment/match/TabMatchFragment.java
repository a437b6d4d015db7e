/*
 * Shows the match tab. It fetches the match columns from the server, turns each one into a
 * ColumnItem, and builds one MatchsChildFragment page per column in a ViewPager linked to a
 * TabLayout with custom text tabs. onCreateViewLazy must run initView before getColumn, because
 * the response handler calls setAdapter, which uses the views found there. The fetched columns are
 * also stored through ColumnManage under type "3", and the sort button opens ColumnActivity with
 * that same type.
 */
package com.oblatec.ysty.fragment.match;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.column.ColumnActivity;
import com.oblatec.ysty.event.MessageEvent;
import com.oblatec.ysty.fragment.datas.ColumnItem;
import com.oblatec.ysty.fragment.datas.ColumnManage;
import com.oblatec.ysty.fragment.datas.SQLHelper;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.Column;
import com.oblatec.ysty.modle.net.CircleTransform;
import com.oblatec.ysty.utils.JLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TabMatchFragment extends ICQLazyBarFragment implements View.OnClickListener {


    /**
     * 顶部菜单布局
     */
    private LinearLayout menuLayout;
    private ImageView sort_img,refreshBtn;
    private TabLayout mTabIndicator;
    private ImageView mIv_header;
    private ViewPager viewPager;
    private SQLHelper sqlHelper;
    /**
     * Columns shown as tabs, in server order. setAdapter, getTabView and MyAdapter all read it by
     * position, so it must hold the entries the pager was built with.
     */
    private List<ColumnItem> userColumnList = new ArrayList<>();

    public TabMatchFragment() {
        super(R.layout.fragment_main_match, true, R.layout.header_fragment_base);
    }

    @Override
    public void onClickErrorLoadData(View view) {
        super.onClickErrorLoadData(view);
        //获取用户设置数据
        getColumn();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        initView();
        getColumn();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {

        }
    }

    /**
     * Shows loading, then requests the columns with argument 2. The callback has three outcomes:
     * content when the result has data and code is 1, error when the code differs or the request
     * fails, and empty when the result or its list is null or prints as an empty list.
     */
    private void getColumn() {
        showLoading();
        JavaCourseModel.getInstance().getColumn(2, new ServiceResponse<BaseLisResult<Column>>() {

            @Override
            public void onNext(BaseLisResult<Column> columnBaseLisResult) {
                // A list whose toString is "[]" counts as empty, so a reply with no columns goes
                // to showEmpty instead of a pager with zero pages.
                if(columnBaseLisResult!=null &&columnBaseLisResult.result!=null
                        && !columnBaseLisResult.result.toString().equals("[]")) {

                    /**
                     * 列表接口有数据返回
                     */
                    if (columnBaseLisResult.code == 1) {
                        List<Column> columnList = columnBaseLisResult.result;

                        // Each Column becomes a ColumnItem with its id and name. A type of
                        // "basketball" sets ballType 1, which MyAdapter.getItem maps back to the
                        // basketball page type.
                        for (int i = 0; i < columnList.size(); i++) {
                            ColumnItem itemC=new ColumnItem();
                            itemC.id=columnList.get(i).mId;
                            itemC.name=columnList.get(i).name;
                            if(columnList.get(i).type.equals("basketball"))
                                itemC.ballType=1;
                            else if(columnList.get(i).type.equals(2))
                                itemC.ballType=2;
                            userColumnList.add(itemC);
                        }
                        // 还没存过比赛栏目时全部存为用户栏目（栏目管理也这样显示），比分页由此读取
                        ColumnManage columnManage = ColumnManage.getManage(new SQLHelper(getContext()));
                        // Saves the list under type "3" only when no user columns of that type are
                        // stored yet, so an existing stored set is not overwritten. The pager
                        // itself is still built from the freshly fetched list.
                        if (columnManage.getUserColumn("3").isEmpty()) columnManage.saveUserColumn(userColumnList, "3");
                        setAdapter();
                        showContent();
                    } else {
                        /**
                         * 列表接口服务器返回错误
                         */
                        showError();
                    }
                }else{
                    /**
                     * 列表接口无数据
                     */
                    showEmpty();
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
     * Reloads the avatar on each lazy resume, so a change to the stored account shows when the tab
     * comes back.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();

        updateAccountInfo();
    }

    /**
     * Binds the header bar and pager views. The top menu stays hidden, and the refresh and sort
     * buttons both go to onClick.
     */
    private void initView() {

        menuLayout=(LinearLayout)findViewById(R.id.ll_top_menu);
        menuLayout.setVisibility(View.GONE);
        sort_img = (ImageView) findViewById(R.id.sort_img);
        refreshBtn=(ImageView) findViewById(R.id.fragment_refresh_btn);
        TextView tv_middle_title = (TextView) findViewById(R.id.tv_middle_title);
        tv_middle_title.setText("比赛");
        sort_img.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabIndicator = (TabLayout) findViewById(R.id.moretab_indicator);
        mIv_header = (ImageView) findViewById(R.id.iv_left_icon);
        mIv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar tap only posts MessageEvent(true) on the default EventBus; the
                // fragment does nothing else for it.
                EventBus.getDefault().post(new MessageEvent(true));

            }
        });


    }


    /**
     * Returns early on an empty list, so tab 0 always exists when the selection step at the end
     * runs.
     */
    private void setAdapter(){

        if(userColumnList==null || userColumnList.size()==0)
            return;

        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        // The offscreen limit equals the column count, so pages stay alive once created; with 6
        // columns, up to 6 pages on each side of the current one are kept.
        viewPager.setOffscreenPageLimit(userColumnList.size());

        // More than 4 tabs scroll horizontally, and 4 or fewer share the bar width; 5 columns, for
        // example, give a scrollable bar.
        if(userColumnList.size()>4)
            mTabIndicator.setTabMode(TabLayout.MODE_SCROLLABLE);
        else
            mTabIndicator.setTabMode(TabLayout.MODE_FIXED);
        //将TabLayout和ViewPager关联起来。
        mTabIndicator.setupWithViewPager(viewPager);

        // setupWithViewPager creates the tabs from the adapter titles, so custom views can only be
        // attached after it. Each tab gets the TextView that getTabView returns for the same
        // position.
        for (int i = 0; i < mTabIndicator.getTabCount(); i++) {
            TabLayout.Tab tab = mTabIndicator.getTabAt(i);

            if (tab != null) {

                tab.setCustomView(getTabView(i));
            }

        }

        // Text color follows selection: the primary color when selected, the default column color
        // otherwise. The casts depend on every tab's custom view being the TextView set above.
        mTabIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                ((TextView) tab.getCustomView())
                        .setTextColor(ContextCompat.getColor(getContext(),
                                R.color.colorPrimary));

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView())
                        .setTextColor(ContextCompat.getColor(getContext(),
                                R.color.text_bg_columns_text_default));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // After setupWithViewPager, tab 0 is normally already selected, so select() reports a
        // reselection, which the listener ignores. That is why the primary color is applied by
        // hand here.
        TabLayout.Tab tab= mTabIndicator.getTabAt(0);
        tab.select();
        ((TextView) tab.getCustomView())
                .setTextColor(ContextCompat.getColor(getContext(),
                        R.color.colorPrimary));
    }

    /**
     * 自定义TabItem
     * @param position
     * @return view
     */
    private View getTabView(int position) {
        // Inflated with no parent and cast directly, so the root of the tab_top layout must be a
        // TextView or the cast throws.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_top, null);
        TextView tv = (TextView) view;
        tv.setText(userColumnList.get(position).name);
        return view;
    }

    /**
     * FragmentPagerAdapter calls getItem only when the child fragment manager holds no fragment
     * for a position, so each page's arguments are built once.
     */
    private class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return userColumnList==null || userColumnList.size()==0?0:userColumnList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return userColumnList.get(position).name;
        }

        /**
         * Maps ballType to the page type string: 1 gives "basketball", and any other value gives
         * "football". A page with ballType 1 thus receives "basketball" plus the column id, name
         * and child columns.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();

            String ballType="football";
            if(userColumnList.get(position).ballType==2)
                ballType="football";
            else if(userColumnList.get(position).ballType==1)
                ballType="basketball";
            else
                ballType="football";

            // Event 53 carrying the page type is sent whenever a page fragment is created here,
            // not when a tab is selected.
            EventBusUtil.sendEvent(new Event<String>(53, ballType));

            bundle.putInt("TAB_INDEX_TYPE",2);
            bundle.putString("ballType",ballType);
            bundle.putInt("columnId",userColumnList.get(position).id);
            bundle.putString("columnName",userColumnList.get(position).name);
            bundle.putString("columnChild",userColumnList.get(position).childColumns);

            Log.d(getContext().getPackageName(),"TabMatchFragment ballType:"+ballType+",childColumns:"+
                    userColumnList.get(position).childColumns+",name:"+userColumnList.get(position).name+",competitionId:"+userColumnList.get(position).id);


            MatchsChildFragment matchsChildFragment =new MatchsChildFragment();
            matchsChildFragment.setArguments(bundle);
            return matchsChildFragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            JLog.d("====================destroyItem==================position="+position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Rotates the refresh icon and broadcasts event 51; the fragment does not reload its
            // own columns on this click.
            case R.id.fragment_refresh_btn:
                //添加刷新旋转动画
                Animation alphaAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
                if (alphaAnimation != null) {
                    refreshBtn.startAnimation(alphaAnimation);
                } else {
                    refreshBtn.setAnimation(alphaAnimation);
                    refreshBtn.startAnimation(alphaAnimation);
                }

                EventBusUtil.sendEvent(new Event<>(51));
                break;
            case R.id.sort_img:
                Intent intent=new Intent();
                intent.setClass(getContext(), ColumnActivity.class);
                Bundle bundle = new Bundle();
                // Type "3" is the same key getColumn saves the match columns under.
                bundle.putString("columnType","3");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Loads the account's header picture into the round avatar, with the menu icon as placeholder
     * and the error icon on failure. With no account, the default icon is set directly. mIv_header
     * must already be bound by initView.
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
}
