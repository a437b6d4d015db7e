/*
 * The app's main screen. Five tab fragments sit in a pager that can't be swiped and is driven by a
 * bottom indicator, beside a side drawer that shows the login state, coin balance and two menu
 * grids. onCreate wires the views and listeners and asks the presenter for the function list.
 * onResume asks it for account info and balance on every return to the foreground. The public
 * callbacks setFunctionList, updateAccountInfo and initCheckVersion then fill the drawer and may
 * show an update dialog. Event codes 55 and 74 clear or re-fetch the balance, and Back first
 * closes the drawer, then needs two presses within two seconds to exit.
 */
package com.oblatec.ysty.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.oblatec.core.activity.ToolbarActivity;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.utils.LogUtils;
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.core.utils.StatusBarUtil;
import com.oblatec.core.utils.StringUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.core.widget.dialog.CustomDialog;
import com.oblatec.core.widget.dialog.ZYDownLoadDialog;
import com.oblatec.core.widget.pop.CustomPopWindow;
import com.oblatec.core.widget.stateview.ICQStatedButton;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.person.PersonCenterActivity;
import com.oblatec.ysty.activity.person.PersonEditActivity;
import com.oblatec.ysty.activity.person.PersonFootballOrBasketBetRecordActivity;
import com.oblatec.ysty.activity.person.PersonGuessRecordActivity;
import com.oblatec.ysty.activity.slidemenu.CollectActivity;
import com.oblatec.ysty.activity.slidemenu.HistoryActivity;
import com.oblatec.ysty.activity.slidemenu.MyAttentionActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.adapter.PersonMenuAdapter;
import com.oblatec.ysty.adapter.TabMainSpinnerAdapter;
import com.oblatec.ysty.adapter.video.PersonMenuFineAdapter;
import com.oblatec.ysty.config.WeakHandler;
import com.oblatec.ysty.event.MessageEvent;
import com.oblatec.ysty.fragment.datas.DatasTestFragment;
import com.oblatec.ysty.fragment.forum.TabForumIndexFragment;
import com.oblatec.ysty.fragment.index.TabIndexFragment;
import com.oblatec.ysty.fragment.match.TabMatchFragment;
import com.oblatec.ysty.fragment.video.TabVideoFragment;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.Function;
import com.oblatec.ysty.modle.bean.PersonMenu;
import com.oblatec.ysty.modle.bean.Teams;
import com.oblatec.ysty.modle.bean.apk.ApkInfo;
import com.oblatec.ysty.presenter.TabMainPresenter;
import com.oblatec.ysty.service.AlarmClockService;
import com.oblatec.ysty.utils.APPSharedPreferences;
import com.oblatec.ysty.utils.FastBlurUtil;
import com.oblatec.ysty.utils.UUIDS;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RequirePresenter(TabMainPresenter.class)
public class TabMainActivity extends ToolbarActivity<TabMainPresenter> implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, CustomDialog.CallBackChecked {

    /**
     * Its length sets the pager's page count and offscreen limit; index i must match tabIcons[i],
     * the fragment built for position i and the refresh event code sent when tab i is tapped
     * again.
     */
    private String[] tabNames = {"首页", "视频", "比赛", "论坛", "数据"};
    private DrawerLayout mDrawer;
    /**
     * Time of the last Back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast, since any current time minus 0 exceeds 2000.
     */
    private long mFirstPressBackTime = 0;
    /**
     * Backs the find grid; the click listener reads this field at click time, so after
     * setFunctionList swaps the list, positions still index the list the adapter shows.
     */
    private List<Function> functionList = new ArrayList<>();
    /**
     * Filled in onCreate; the top grid's click handler picks an action by matching these titles as
     * text.
     */
    private List<PersonMenu> mTopMenus = new ArrayList<PersonMenu>();
    private List<PersonMenu> mFindMenus = new ArrayList<PersonMenu>();
    PersonMenuAdapter mTopMenuAdapter = null;

    PersonMenuFineAdapter mFindMenuAdapter = null;
    /**
     * 判断导航是否拉下
     */
    boolean drawerLayoutIsOpen = false;
    /**
     * 头像
     */
    private ImageView mAvatar;
    /**
     * 昵称
     */
    private TextView mName;
    /**
     * 设置
     */
    private TextView mSetting;
    /**
     * 顶部两布局 1.未登录的布局 2.登录后的布局
     */
    LinearLayout mLl_login_default, mLl_logined;
    /**
     * 去点录登录button
     */
    ICQStatedButton mSbtn_toLogin;
    /**
     * 顶部菜单
     */
    private GridView mRv_menu_top;
    /**
     * 发现菜单
     */
    private GridView mRv_menu_find;
    /**
     * 中间信息例如首页 全部
     */
    TextView mToolBarTitle;
    /**
     * Set from colorPrimary in setStatusBar and reused by the drawer status-bar calls in onCreate.
     */
    private int mStatusBarColor;

    private IndicatorViewPager indicatorViewPager;

    /**
     * Carries the avatar bitmap from the Glide callback in updateAccountInfo to handleMessage as
     * message 101.
     */
    private CoreHandler coreHandler;

    private ImageView img_person_bg;

    public ImageView imgLoginHead, img_person_login_bg;

    /**
     * Last avatar bitmap delivered by Glide; CoreHandler reads it when message 101 arrives.
     */
    public Bitmap blurBitmap2;

    @Override
    protected void setStatusBar() {
        mStatusBarColor = getResources().getColor(R.color.colorPrimary);
        StatusBarUtil.setColorForDrawerLayout(this, (DrawerLayout) findViewById(R.id.drawer_layout), mStatusBarColor, 100);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true opts this activity into the base class's event bus handling, which
        // onMoonEvent and receiveEvent depend on.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useStatusPages(false);
        setContentView(R.layout.activity_tabmain);

        setToolbarHomeBack(false);

        UUIDS.buidleID(TabMainActivity.this).check();
        // 比赛提醒：服务登记提醒的设置/取消广播，并恢复以前设置的提醒
        startService(new Intent(this, AlarmClockService.class));

        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The navigation icon, title, logo and description are cleared so the layout's own
        // iv_left_icon and tv_middle_title views take their place.
        getToolbar().setNavigationIcon(null);


        getToolbar().setTitle(null);


        getToolbar().setLogo(null);


        getToolbar().setNavigationContentDescription(null);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);

            actionBar.setDisplayShowTitleEnabled(false);

        }

        // The custom left icon opens the drawer from the start edge.
        findViewById(R.id.iv_left_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawer.openDrawer(Gravity.START);
            }
        });


        // Created here, before onResume can reach updateAccountInfo, so the Glide callback always
        // has a handler to post to.
        coreHandler = new CoreHandler(this);

        // Keeps drawerLayoutIsOpen in step with the drawer for onBackPressed; setDrawerListener
        // replaces any listener set earlier.
        mDrawer.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                drawerLayoutIsOpen = false;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                drawerLayoutIsOpen = true;
            }
        });


        mLl_login_default = $(R.id.ll_header_default);
        mLl_logined = $(R.id.ll_header);
        mSbtn_toLogin = $(R.id.sbtn_tologin);
        mSbtn_toLogin.setOnClickListener(this);

        final SViewPager viewPager = (SViewPager) findViewById(R.id.tabmain_viewPager);

        indicator = (FixedIndicatorView) findViewById(R.id.tabmain_indicator);

        // The selected tab's text takes colorPrimary and the others a fixed grey.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.colorPrimary), Color.parseColor("#9c9c9c")));

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);


        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));

        // With swiping off, pages change only through indicator taps.
        viewPager.setCanScroll(false);
        // An offscreen limit equal to the tab count keeps all five fragments alive, so switching
        // tabs doesn't rebuild them.
        viewPager.setOffscreenPageLimit(tabNames.length);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Read by the indicator listener to tell a tap on the current tab from a switch.
                currentPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        StatusBarUtil.setColorForDrawerLayout(this, mDrawer, mStatusBarColor, 110);
        StatusBarUtil.setColorForDrawerLayout(this, (DrawerLayout) findViewById(R.id.drawer_layout), mStatusBarColor, 0);

        mRv_menu_top = (GridView) findViewById(R.id.gv_person_menu_top);

        mRv_menu_find = (GridView) findViewById(R.id.gv_person_menu_find);

        mAvatar = (ImageView) findViewById(R.id.iv_tab_icon);
        mAvatar.setOnClickListener(this);
        mName = (TextView) findViewById(R.id.tv_person_name);
        mName.setOnClickListener(this);
        mSetting = (TextView) findViewById(R.id.tv_bottom_menu_setting);

        tvMoney = (TextView) findViewById(R.id.tv_money);

        mL1_money = (LinearLayout) findViewById(R.id.layout_money);
        img_person_bg = (ImageView) findViewById(R.id.img_person_bg);

        img_person_login_bg = (ImageView) findViewById(R.id.img_person_login_bg);

        imgLoginHead = (ImageView) findViewById(R.id.imageView2);

        imgLoginHead.setOnClickListener(this);

        // Titles must stay identical to the strings in the top grid's click handler, or the item
        // falls through to the under-development toast.
        mTopMenus.add(new PersonMenu(R.drawable.ic_person_menu_collection, "我的收藏"));
        mTopMenus.add(new PersonMenu(R.drawable.ic_person_menu_message, "我的通知"));
        mTopMenus.add(new PersonMenu(R.drawable.ic_person_menu_readhistory, "阅读历史"));
        mTopMenus.add(new PersonMenu(R.drawable.ic_person_menu_sysmsg, "系统消息"));

        mFindMenus.add(new PersonMenu(R.drawable.ic_person_menu_live, "电视直播"));
        mFindMenus.add(new PersonMenu(R.drawable.ic_person_menu_guess, "竞猜"));
        mFindMenus.add(new PersonMenu(R.drawable.ic_person_menu_img, "图库"));
        mFindMenus.add(new PersonMenu(R.drawable.ic_person_menu_yuyue, "球场预定"));
        mFindMenus.add(new PersonMenu(R.drawable.ic_person_menu_menpiao, "特价门票"));
        mFindMenus.add(new PersonMenu(R.drawable.ic_person_menu_mall, "商城   "));
        mFindMenus.add(new PersonMenu(R.drawable.ic_person_menu_ticai, "体彩"));
        mFindMenus.add(new PersonMenu(R.drawable.ic_person_menu_huiyuan, "会员"));
        mFindMenus.add(new PersonMenu(R.drawable.ic_person_menu_dashang, "打赏"));
        mFindMenus.add(new PersonMenu(R.drawable.ic_person_menu_chongzhi, "充值   "));
        mFindMenus.add(new PersonMenu(R.drawable.ic_person_menu_pill, "订单"));

        // The find grid starts on an empty list and fills once setFunctionList is called.
        getPresenter().getFunctionList();


        mTopMenuAdapter = new PersonMenuAdapter(this, R.layout.item_person_menu_top, mTopMenus);
        mFindMenuAdapter = new PersonMenuFineAdapter(this, R.layout.item_person_menu_find, functionList);

        mRv_menu_top.setAdapter(mTopMenuAdapter);
        mRv_menu_find.setAdapter(mFindMenuAdapter);
        mRv_menu_find.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guests are sent to login whatever item they tap; a logged-in user is routed by
                // linkAddressAndroid, and any value other than the two matched here does nothing.
                Function entityValuesBeans = functionList.get(position);
                if (!AccountModel.getInstance().isLogin()) {
                    startActivity(new Intent(TabMainActivity.this, LoginActivity.class));
                } else {
                    if (entityValuesBeans.linkAddressAndroid.equals("PersonGuessRecordActivity")) {
                        Intent intent = new Intent(TabMainActivity.this, PersonGuessRecordActivity.class);
                        startActivity(intent);
                    } else if (entityValuesBeans.linkAddressAndroid.equals("PersonBetRecordActivity")) {
                        Intent intent = new Intent(TabMainActivity.this, PersonFootballOrBasketBetRecordActivity.class);
                        startActivity(intent);
                    }
                }
            }


        });


        mRv_menu_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Dispatch is by title text; titles with no branch get the same toast as 系统消息.
                PersonMenu personMenu = mTopMenus.get(position);
                if (personMenu.title.equals("关注")) {
                    startActivity(new Intent(TabMainActivity.this, MyAttentionActivity.class));
                } else if (personMenu.title.equals("我的通知")) {
                    if (AccountModel.getInstance().isLogin()) {
                        startActivity(new Intent(TabMainActivity.this, PersonCenterActivity.class));

                    } else {
                        startActivity(new Intent(TabMainActivity.this, LoginActivity.class));
                    }
                } else if (personMenu.title.equals("阅读历史")) {
                    // Reading history opens without a login check, unlike notices and favourites.
                    startActivity(HistoryActivity.class);
                } else if (personMenu.title.equals("系统消息")) {
                    Utils.Toast(getResources().getString(R.string.toast_develop));
                } else if (personMenu.title.equals("我的收藏")) {
                    if (AccountModel.getInstance().isLogin()) {
                        startActivity(new Intent(TabMainActivity.this, CollectActivity.class));
                    } else {
                        startActivity(new Intent(TabMainActivity.this, LoginActivity.class));
                    }
                } else {
                    Utils.Toast(getResources().getString(R.string.toast_develop));
                }
            }


        });


        mToolBarTitle = (TextView) findViewById(R.id.tv_middle_title);
        mToolBarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopListView();
            }
        });

        mSetting.setOnClickListener(this);

        // A tap on the tab already shown broadcasts that page's refresh code; any tap then
        // switches pages without a scroll animation.
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                // 再次点击当前页的标签时通知该页刷新
                if (select == currentPageIndex) {
                    // Example: with page 2 showing, tapping tab 2 sends code 29 and stays put;
                    // tapping tab 3 sends nothing and switches to page 3.
                    if (select == 0) {
                        EventBusUtil.sendEvent(new Event<>(21));
                    } else if (select == 1) {
                        EventBusUtil.sendEvent(new Event<>(28));
                    } else if (select == 2) {
                        EventBusUtil.sendEvent(new Event<>(29));
                    } else if (select == 3) {
                        EventBusUtil.sendEvent(new Event<>(40));
                    } else if (select == 4) {
                        EventBusUtil.sendEvent(new Event<>(37));
                    }
                }
                viewPager.setCurrentItem(select, false);
            }
        });

        LogUtils.e("------------deviceInfo="+Utils.getDeviceInfo(this));
    }

    /**
     * Picks a display name by precedence: nickname cut to nameMaxLen (6), else a masked user name,
     * else a placeholder. A null account leaves the text as it was.
     */
    private void setNickName(Account entityValues) {
        if (entityValues != null) {
            if (StringUtils.isNotBlank(entityValues.nickName)) {
                String nikiname = StringUtils.subStringByLength(entityValues.nickName, nameMaxLen);
                mName.setText(nikiname);
            } else if (StringUtils.isNotBlank(entityValues.userName)) {
                String phone = null;
                try {
                    // Masks the middle four of eleven digits, e.g. "13812345678" becomes
                    // "138****5678"; a name that doesn't match the pattern is shown unchanged.
                    phone = (entityValues.userName.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                    mName.setText(phone);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Only this branch sets a text colour; the other branches keep whatever colour the
                // view already has.
                mName.setText("昵称");
                mName.setTextColor(ContextCompat.getColor(TabMainActivity.this, R.color.colorPrimary));
            }
        }
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Returning false reports that no navigation item was handled.
        return false;
    }


    /**
     * Delivered on the main thread; an event whose isShow is true opens the drawer, and false does
     * nothing, not even close it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent moonEvent) {
        if (moonEvent.isShow()) {
            mDrawer.openDrawer(Gravity.START);
        }


    }


    @Override
    public void onBackPressed() {

        // An open drawer absorbs the press. Otherwise, with the last toast at t=10000 ms, a press
        // at 11500 (1500 ≤ 2000) finishes, while a press at 12500 (2500 > 2000) shows the toast
        // again and restarts the window.
        if (drawerLayoutIsOpen) {
            mDrawer.closeDrawer(Gravity.START);
        } else {
            long secondPressBackTime = System.currentTimeMillis();
            if (secondPressBackTime - mFirstPressBackTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mFirstPressBackTime = secondPressBackTime;
            } else {
                finish();
            }
        }
    }

    /**
     * Maps pager position i to tabNames[i], tabIcons[i] and a new fragment; getCount bounds the
     * positions to the tab count.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * Must stay as long as tabNames, since getViewForTab indexes both with the same position.
         */
        private int[] tabIcons = {R.drawable.maintab_1_selector, R.drawable.maintab_2_selector, R.drawable.maintab_3_selector, R.drawable.maintab_4_selector, R.drawable.maintab_5_selector};
        private LayoutInflater inflater;

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses the recycled tab view when one is passed in and inflates only when it is
            // null.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = (TextView) inflater.inflate(R.layout.home_tab_main_text, container, false);
            }
            textView.setText(tabNames[position]);
            // The selector icon is drawn above the tab label.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[position], 0, 0);

            return textView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Positions 0 to 4 each get a new fragment; any other position returns null.
            Fragment fragment = null;
            if (position == 0) {
                fragment = new TabIndexFragment();
                // Only the index fragment gets an arguments Bundle, and it is empty.
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);
            } else if (position == 1) {
                fragment = new TabVideoFragment();
            } else if (position == 2) {
                fragment = new TabMatchFragment();
            } else if (position == 3) {
                fragment = new TabForumIndexFragment();

            } else if (position == 4) {
                fragment = new DatasTestFragment();
            }
            return fragment;
        }

    }

    /**
     * Reassigned on each showPopListView call; the list adapter's callback dismisses whichever
     * window is current.
     */
    private CustomPopWindow mListPopWindow;
    /**
     * 底部导航指示器
     */
    private FixedIndicatorView indicator;


    @Override
    public void onClick(View v) {
        // The login button and the login head image both open login, while the avatar and the name
        // both open profile editing.
        if (v.getId() == R.id.sbtn_tologin || v.getId() == R.id.imageView2) {
            startActivity(LoginActivity.class);
        } else if (v.getId() == R.id.tv_bottom_menu_setting) {//设置
            startActivity(SettingActivity.class);
        } else if (v.getId() == R.id.iv_tab_icon) {
            startActivity(new Intent(TabMainActivity.this, PersonEditActivity.class));
        } else if (v.getId() == R.id.tv_person_name) {
            startActivity(new Intent(TabMainActivity.this, PersonEditActivity.class));
        }
    }

    /**
     * 点击标题栏时弹窗
     */
    private void showPopListView() {
        // 创建一个PopuWidow对象

        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_balls_pop_list, null);
        // 处理popWindow 显示内容
        handleListView(contentView);
        // 创建并显示popWindow
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create()
                .showAtLocation(mToolBarTitle, Gravity.TOP, 0, 180);

    }


    /**
     * Fills the popup with four fixed entries, 全部 preselected. handleListView runs before
     * mListPopWindow is assigned, but the callback reads the field only on a later tap, once it is
     * set.
     */
    private void handleListView(View contentView) {
        RecyclerView rv_balls_pop = (RecyclerView) contentView
                .findViewById(R.id.rv_balls_pop);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_balls_pop.setLayoutManager(layoutManager);

        TabMainSpinnerAdapter adapter = new TabMainSpinnerAdapter(this, new TabMainSpinnerAdapter.CallBackTeamPosition() {
            @Override
            public void getAttentionId(Teams position) {
                mToolBarTitle.setText("" + position.teamName);
                mListPopWindow.dissmiss();
            }
        });

        List<Teams> data = new ArrayList<Teams>();
        data.add(new Teams(0, "全部", true));
        data.add(new Teams(1, "篮球", false));
        data.add(new Teams(2, "足球", false));
        data.add(new Teams(3, "NBA", false));
        adapter.addAll(data);
        rv_balls_pop.setAdapter(adapter);
    }

    /**
     * Handles only what 101, putting blurBitmap2 into the logged-in header background; other
     * message codes are ignored.
     */
    private static class CoreHandler extends WeakHandler<TabMainActivity> {

        CoreHandler(TabMainActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(TabMainActivity activity, Message msg) {

            if (msg.what == 101) {

                activity.img_person_login_bg.setImageBitmap(activity.blurBitmap2);
            }
        }


    }

    LinearLayout mL1_money;
    /**
     * Static, so the balance outlives this activity instance; event 55 resets it to 0, and
     * updateAccountInfo formats it.
     */
    public static int money = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so a login, logout or spend elsewhere shows up
        // here.
        getPresenter().getInfo();
        getPresenter().getPersonMoney();

    }

    private TextView tvMoney;

    /**
     * Switches the drawer header on whether AccountModel holds an account, then writes the balance
     * and the display name.
     */
    public void updateAccountInfo() {

        Account mAccountEntity = AccountModel.getInstance().getAccount();
        if (mAccountEntity != null) {

            ShowImageUtils.showImageViewToCircle(this, R.drawable.ic_toolbar_head,
                    R.drawable.ic_toolbar_head, mAccountEntity.headerPic, mAvatar);


            mLl_login_default.setVisibility(View.GONE);
            img_person_bg.setVisibility(View.GONE);
            mLl_logined.setVisibility(View.VISIBLE);

            mL1_money.setVisibility(View.VISIBLE);

            // Glide loads the head picture at 150×150 and its callback only stores the bitmap and
            // posts 101, leaving the ImageView update to handleMessage.
            Glide.with(this).load(mAccountEntity.headerPic).asBitmap().into(new SimpleTarget<Bitmap>(150, 150) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    blurBitmap2 = resource;
                    coreHandler.sendEmptyMessage(101);
                }
            });
        } else {
            // Guest state: hides the balance row, shows the default header and sets a placeholder
            // avatar.
            mL1_money.setVisibility(View.GONE);
            mLl_login_default.setVisibility(View.VISIBLE);
            img_person_bg.setVisibility(View.VISIBLE);
            mLl_logined.setVisibility(View.GONE);
            mAvatar.setImageResource(R.drawable.ic_avatar);
            Bitmap mOriginBitmap2 = null;
            Resources res2 = getResources();
            mOriginBitmap2 = BitmapFactory.decodeResource(res2, R.drawable.icon_left_menuheader);
            // The default header image is decoded from resources and passed through
            // FastBlurUtil.zoomBitmap at 300×180 before display.
            img_person_bg.setImageBitmap(FastBlurUtil.zoomBitmap(mOriginBitmap2, 300, 180));
        }

        // Below 10000 the raw number is shown; from 10000 up, e.g. 12345 shows "1.23万".
        if (money >= 10000) {
            tvMoney.setText(getMoneySimple() + "万");
        } else {

            tvMoney.setText("" + money);
        }

        setNickName(mAccountEntity);

    }

    /**
     * method desc：将金额数字按万为单位简写（不四舍五入）
     */
    public String getMoneySimple() {
        // Emits one digit group per pass, starting with the 万 quotient and its dot, and truncates
        // rather than rounds.
        StringBuilder sb = new StringBuilder();
        int keyCount = money;
        /**
         * 权重
         */
        int weight = 10000;
        /**
         * 第一个数字标识
         */
        boolean isFirst = true;

        // Trace for 12345: "1." (rest 2345), "1.2" (rest 345), "1.23" (rest 45), then the length
        // check stops it; 123456 gives "12.3".
        while (weight > 0) {

            if (weight == 1) {
                sb.append(keyCount);
                break;
            }

            int temp = keyCount / weight;
            // Checked after dividing but before appending, so the result is at most four
            // characters plus whatever the current pass would have added.
            if (sb.length() > 3) {
                break;
            }
            sb.append(temp);
            if (isFirst) {
                sb.append(".");
                isFirst = false;
            }
            // The remainder carries the lower digits into the next, ten-times-smaller weight.
            keyCount = keyCount % weight;
            weight = weight / 10;
            Log.e("tag", "============" + temp);
        }
        return sb.toString();
    }

    /**
     * Maximum nickname length passed to StringUtils.subStringByLength in setNickName.
     */
    private int nameMaxLen = 6;

    @Override
    protected void receiveEvent(Event event) {
        // Code 55 clears the stored and shown balance and hides its row; code 74 asks the
        // presenter for the balance again. Other codes are ignored.
        switch (event.getCode()) {
            case 55:

                money = 0;
                tvMoney.setText("");
                mL1_money.setVisibility(View.GONE);

                break;
            case 74:
                getPresenter().getPersonMoney();
                break;
        }
    }

    /**
     * Starts at 0 to match the pager's first page; updated by onPageSelected.
     */
    int currentPageIndex = 0;

    /**
     * Replaces both the field and the adapter's data, so the click handler's positions keep
     * matching the visible items.
     */
    public void setFunctionList(List<Function> functionList) {
        this.functionList = functionList;

        mFindMenuAdapter.setGridData(functionList);

    }

    /**
     * Version info last offered; the 以后再说 button saves it as the ignored version.
     */
    private ApkInfo apkInfo;

    /**
     * Set by the dialog checkbox through callBackCheckedResult and saved when 以后再说 is pressed.
     */
    private boolean isIgnore = false;

    public void initCheckVersion(ApkInfo apkInfo2) {
        // This local apkInfo is the copy saved earlier and shadows the field, which receives
        // apkInfo2 below.
        ApkInfo apkInfo = (ApkInfo) SPreferenceUtils.get(TabMainActivity.this, "appignore", "appupdateinfo");
        boolean isShow = false;
        boolean isMustUp = false;
        // A null apkInfo2 shows nothing and leaves the field as it was.
        if (apkInfo2 != null) {
            this.apkInfo = apkInfo2;
            // An ismustup value of 1 (must update) keeps isMustUp and isShow false: the dialog then
            // has no "以后再说" and can't be cancelled. Any other value sets both to true.
            if (apkInfo2.ismustup == 1) {
                isShow = false;
            } else {
                isMustUp = true;
                isShow = true;
            }

            Boolean ignore = APPSharedPreferences.getIsIgnore(getApplicationContext());
            // If nothing was saved, or the ignore flag is off, the dialog shows. With the flag on
            // it shows only for a new version: saved "2.0" and offered "2.0" is silent, offered
            // "2.1" shows.
            if (null == apkInfo) {//还没提示过
                initDialogView("提示", apkInfo2.versionNum, apkInfo2.upgradeNotice, apkInfo2.newVersionUrl, isMustUp, isShow);
            } else {//提示过
                if (ignore) {//如果忽略
                    if (!apkInfo.versionNum.equalsIgnoreCase(apkInfo2.versionNum)) {
                        //版本不同，则显示
                        initDialogView("提示", apkInfo2.versionNum, apkInfo2.upgradeNotice, apkInfo2.newVersionUrl, isMustUp, isShow);
                    }
                } else {//如果不是忽略版本，则显示
                    initDialogView("提示", apkInfo2.versionNum, apkInfo2.upgradeNotice, apkInfo2.newVersionUrl, isMustUp, isShow);
                }
            }
        }
    }

    /**
     * Builds the update dialog: 立即更新 opens a download dialog for url, and 以后再说 saves the ignore
     * flag and the offered version for the next initCheckVersion.
     */
    public void initDialogView(String title, String newVersion, String message, final String url, boolean isMustUp, boolean isShow) {
        // The activity is passed twice, as context and as the CallBackChecked that receives the
        // checkbox state.
        CustomDialog.Builder builder = new CustomDialog.Builder(this, this, isMustUp, isShow);
        builder.setMessage(message);
        builder.setTitle("发现新版本" + newVersion);

        builder.setPositiveButton("立即更新", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //开始下载
                ZYDownLoadDialog downDialog = new ZYDownLoadDialog(TabMainActivity.this, url, true);
                downDialog.show();
                return;
            }
        });

        builder.setNegativeButton("以后再说", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // isIgnore is read when the button is pressed, so it holds the checkbox's latest
                // state; the saved apkInfo is the field set in initCheckVersion.
                APPSharedPreferences.cacheIsIgnore(getApplicationContext(), isIgnore);
                SPreferenceUtils.save(TabMainActivity.this, "appignore", "appupdateinfo", apkInfo);
            }
        });

        builder.create().show();
    }

    @Override
    public void callBackCheckedResult(boolean checked) {
        this.isIgnore = checked;
    }
}
