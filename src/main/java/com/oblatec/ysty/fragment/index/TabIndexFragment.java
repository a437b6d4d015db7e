/*
 * Shows a tabbed home screen whose tabs come from a server column list, with a toolbar title that
 * opens a popup menu of four fixed ball types. On lazy view creation it binds views, builds the
 * menu from the saved ball type, then requests columns. Only a non-empty successful reply fills
 * mColumnList and builds the ViewPager tabs; otherwise the empty or error state is shown, and an
 * error retry repeats the request. Picking a menu entry saves its id in shared preferences,
 * reflags the menu and posts a CheckBarEvent on EventBus, and each lazy resume reloads the toolbar
 * avatar.
 */
package com.oblatec.ysty.fragment.index;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.utils.sp.SharedPreferencesUtils;
import com.oblatec.core.widget.pop.CustomPopWindow;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.TabMainSpinnerAdapter;
import com.oblatec.ysty.adapter.index.TabIndexIndicatorAdapter;
import com.oblatec.ysty.event.CheckBarEvent;
import com.oblatec.ysty.event.MessageEvent;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.Column;
import com.oblatec.ysty.modle.bean.Teams;
import com.oblatec.ysty.modle.net.CircleTransform;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TabIndexFragment extends ICQLazyBarFragment {
    /**
     * 栏目父类
     */
    private List<Column> mColumnList = new ArrayList<>();
    /**
     * Created anew on every setAdapter call from the child fragment manager, so the column pages
     * are child fragments of this one.
     */
    private TabIndexIndicatorAdapter tabIndexIndicatorAdapter;
    private ViewPager viewPager;
    private TabLayout mTabIndicator;

    /**
     * Toolbar avatar: clicking it posts MessageEvent(true), and updateAccountInfo resets its image
     * on each lazy resume.
     */
    private ImageView mIv_header;

    public TabIndexFragment() {
        super(R.layout.fragment_tab_index, true, R.layout.header_fragment_base);

    }

    @Override
    public void onClickErrorLoadData(View view) {
        // Retries the column request; getColumn only adds to mColumnList and never clears it.
        super.onClickErrorLoadData(view);
        getColumn();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true opts this fragment into the base class's EventBus registration.
        return true;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // Order matters: initView must bind mToolBarTitle before initMenuData writes the saved
        // ball type's name into it, and the pager views must exist before getColumn's reply
        // reaches setAdapter.
        initView();
        initMenuData();
        getColumn();
    }

    private void setAdapter() {
        // Keeps every column page alive off screen; with 6 columns the limit is 6, so swiping back
        // never recreates a page.
        viewPager.setOffscreenPageLimit(mColumnList.size());
        tabIndexIndicatorAdapter = new TabIndexIndicatorAdapter(getChildFragmentManager(), mColumnList);
        viewPager.setAdapter(tabIndexIndicatorAdapter);
        mTabIndicator.setupWithViewPager(viewPager);
        if (mColumnList.size() > 4)
            mTabIndicator.setTabMode(TabLayout.MODE_SCROLLABLE);
        else
            mTabIndicator.setTabMode(TabLayout.MODE_FIXED);
        mTabIndicator.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabIndicator.setupWithViewPager(viewPager);
        // Replaces each tab's default view with the tab_top TextView holding the column name; the
        // listener below relies on every tab having this TextView.
        for (int i = 0; i < mTabIndicator.getTabCount(); i++) {
            TabLayout.Tab tab = mTabIndicator.getTabAt(i);
            if (tab != null)
                tab.setCustomView(getTabView(i));
        }
        // Tab colors change only through the custom views: the newly selected tab gets
        // colorPrimary and the one left behind gets the default column text color.
        mTabIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView customView = (TextView) tab.getCustomView();
                customView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView customView1 = (TextView) tab.getCustomView();
                customView1.setTextColor(ContextCompat.getColor(getContext(), R.color.text_bg_columns_text_default));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Tab 0 is normally already selected after setupWithViewPager, and selecting the current
        // tab fires onTabReselected rather than onTabSelected, so its color is set by hand on the
        // next line.
        mTabIndicator.getTabAt(0).select();
        ((TextView) mTabIndicator.getTabAt(0).getCustomView()).setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.fragment_tabmain_viewPager);
        mTabIndicator = (TabLayout) findViewById(R.id.moretab_indicator);

        mIv_header = (ImageView) findViewById(R.id.iv_left_icon);
        mToolBarTitle = (TextView) findViewById(R.id.tv_middle_title);
        // Tapping the title toggles the ball-type popup.
        mToolBarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopListView();
            }
        });
        mIv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MessageEvent(true));
            }
        });
    }


    private View getTabView(int index) {
        // Inflated without a parent, so the layout root must itself be a TextView for the cast
        // below; index must be a valid position in mColumnList.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.tab_top, null);
        TextView tv = (TextView) v;
        tv.setText(mColumnList.get(index).name);
        return v;
    }

    private void getColumn() {
        // The screen goes from loading to exactly one of content, error or empty, decided in
        // onNext or onError.
        showLoading();
        JavaCourseModel.getInstance().getColumn(3, new ServiceResponse<BaseLisResult<Column>>() {
            @Override
            public void onNext(BaseLisResult<Column> baseLisResult) {
                // A reply counts as empty when it or its list is null or the list prints as "[]",
                // which is what an empty java.util list prints; a non-empty list whose code is not
                // 1 shows the error state instead.
                if (baseLisResult != null && baseLisResult.result != null && !baseLisResult.result.toString().equals("[]")) {
                    if (baseLisResult.code == 1) {
                        List<Column> columnList = baseLisResult.result;
                        // Appends rather than replaces, then rebuilds the pager over the whole
                        // list.
                        mColumnList.addAll(columnList);
                        setAdapter();
                        showContent();
                    } else {
                        showError();

                    }
                } else {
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

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Runs on every lazy resume so a changed avatar, or a logout, shows when the user returns.
        updateAccountInfo();


    }

    public void updateAccountInfo() {
        Account account = AccountModel.getInstance().getAccount();
        // With an account, Glide loads headerPic cropped by CircleTransform, showing the menu
        // header icon while loading and a separate error icon on failure; without one the menu
        // header icon is set directly.
        if (account != null) {
            Glide.with(getContext())
                    .load(account.headerPic)
                    .error(R.drawable.ic_error_index_header)
                    .placeholder(R.drawable.icon_left_menuheader)

                    .transform(new BitmapTransformation[]{new CircleTransform(getContext())}).into(mIv_header);
        } else {
            mIv_header.setImageResource(R.drawable.icon_left_menuheader);
        }

    }



    private RecyclerView titleMenuRecyclerView;
    private TabMainSpinnerAdapter menuAdapter;
    //列表PopWindow
    private CustomPopWindow mListPopWindow;
    private View menuContentView;

    /**
     * Fixed pixel offset: the popup opens titleHeight + 20 = 120 px down from the top of the
     * window.
     */
    private int titleHeight = 100;
    private TextView mToolBarTitle;
    /**
     * Four fixed ball-type entries built by initMenuData; isAttention marks the one currently
     * selected.
     */
    private List<Teams> menuballsList = new ArrayList<>();

    private void showPopListView() {

        // Popup content and window are built once, on the first title tap, and reused afterwards.
        if (menuContentView == null) {
            menuContentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_balls_pop_list, null, false);
            //handle click action
            handleListView(menuContentView);
        }

        if (mListPopWindow == null) {
            mListPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                    .setView(menuContentView)
                    .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                    .setFocusable(true)//是否获取焦点
                    .setOutsideTouchable(true)//是否PopupWindow以外触摸dissmiss
                    .create();
        }

        // A second tap on the title closes the popup instead of showing it again.
        if (mListPopWindow.isShowing())
            mListPopWindow.onDismiss();
        else
            mListPopWindow.showAtLocation(mToolBarTitle, Gravity.TOP, 0, titleHeight + 20);
    }

    private void handleListView(View contentView) {
        titleMenuRecyclerView = (RecyclerView) contentView.findViewById(R.id.rv_balls_pop);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        titleMenuRecyclerView.setLayoutManager(linearLayoutManager);

        // On a pick: update the title, close the popup, persist the id, reflag the list and post
        // CheckBarEvent for subscribers.
        menuAdapter = new TabMainSpinnerAdapter(getContext(), new TabMainSpinnerAdapter.CallBackTeamPosition() {
            @Override
            public void getAttentionId(Teams teams) {
                // The 全部 entry is shown with the fixed title 示例球讯; any other entry shows its own
                // name.
                if (teams.teamName.equalsIgnoreCase("全部")) mToolBarTitle.setText("示例球讯");
                else
                    mToolBarTitle.setText("" + teams.teamName);
                mListPopWindow.dissmiss();
                SharedPreferencesUtils.setParam(getContext(), "index_balltype_pref", "index_balltype_id", teams.tId);

                // The copy holds the same Teams objects, so setting flags here also changes the
                // entries in menuballsList; exactly the entry whose tId matches ends up true, e.g.
                // picking 足球 (tId 2) leaves 全部, 篮球 and NBA false.
                List<Teams> saveList = new ArrayList<>();
                saveList.addAll(menuballsList);
                for (int a = 0; a < saveList.size(); a++) {
                    if (saveList.get(a).tId == teams.tId) {
                        saveList.get(a).isAttention = true;
                    } else {
                        saveList.get(a).isAttention = false;
                    }
                }

                //派发所选球类更新事件
                EventBus.getDefault().post(new CheckBarEvent(teams.tId));

                menuballsList.clear();
                menuballsList.addAll(saveList);
                menuAdapter.notifyDataSetChanged();
            }
        });

        // onCreateViewLazy already filled the list once and initMenuData only appends, so clearing
        // first avoids eight entries; the rebuild also rereads the saved id.
        menuballsList.clear();
        initMenuData();
        menuAdapter.addAll(menuballsList);

        titleMenuRecyclerView.setAdapter(menuAdapter);

    }

    private void initMenuData() {

        // Defaults to 0, the 全部 entry, when nothing has been saved.
        int selectedId = SharedPreferencesUtils.getInt(getContext(), "index_balltype_pref", "index_balltype_id", 0);

        Log.d(TabIndexFragment.class.getSimpleName(), "selectedId:" + selectedId);

        menuballsList.add(new Teams(0, "全部", true));
        menuballsList.add(new Teams(1, "篮球", false));
        menuballsList.add(new Teams(2, "足球", false));
        menuballsList.add(new Teams(3, "NBA", false));

        // Flags the entry matching the saved id and mirrors its name in the title; saved id 3
        // flags NBA and titles the bar NBA, while an id matching no entry leaves all four
        // unflagged and the title unchanged.
        for (int a = 0; a < menuballsList.size(); a++) {
            if (selectedId == menuballsList.get(a).tId) {
                menuballsList.get(a).isAttention = true;
                if (menuballsList.get(a).teamName.equalsIgnoreCase("全部")) mToolBarTitle.setText("示例球讯");
                else
                    mToolBarTitle.setText("" + menuballsList.get(a).teamName);
            } else {
                menuballsList.get(a).isAttention = false;
            }

        }
    }

}
