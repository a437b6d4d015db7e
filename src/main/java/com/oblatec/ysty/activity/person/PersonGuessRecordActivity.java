/*
 * Shows the user's personal prediction record: a header with avatar, nickname, currency,
 * description, win rate, recent record and up to seven red/black result markers, above a two-tab
 * pager of record fragments. onCreate sets the layout and binds the views, then init starts a
 * request for the user's explanation data and initView builds the tabs. On a successful response
 * the result replaces userExlpainBean, and updateUserView fills the header from it and from the
 * cached account, ending with updateBg for the markers. Event code 73 on the bus closes the
 * screen, and each fragment request from the adapter posts event 0x47.
 */
package com.oblatec.ysty.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblatec.core.activity.SuperActivity;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.fragment.person.PersonGuessFragment;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.Matchs;
import com.oblatec.ysty.modle.bean.UserExlpainBean;
import com.oblatec.ysty.presenter.person.PersonGuessRecordPresent;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.StatusBarUtils;
import com.oblatec.ysty.utils.StringUtil;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人竞猜记录
 */
@RequirePresenter(PersonGuessRecordPresent.class)
public class PersonGuessRecordActivity extends SuperActivity<PersonGuessRecordPresent> {
    @Bind(R.id.per_title_other)
    ImageView perTitleOther;
    @Bind(R.id.lt_personal_title)
    TextView ltPersonalTitle;
    @Bind(R.id.iv_match_left_logo)
    ImageView ivMatchLeftLogo;
    @Bind(R.id.text1)
    TextView text1;
    @Bind(R.id.gridView1)
    ImageView gridView1;
    @Bind(R.id.gridView2)
    ImageView gridView2;
    @Bind(R.id.gridView3)
    ImageView gridView3;
    @Bind(R.id.gridView4)
    ImageView gridView4;
    @Bind(R.id.gridView5)
    ImageView gridView5;
    @Bind(R.id.gridView6)
    ImageView gridView6;
    @Bind(R.id.gridView7)
    ImageView gridView7;
    @Bind(R.id.victory_num)
    TextView victoryNum;
    @Bind(R.id.fragment_indicator)
    ScrollIndicatorView indicator;
    @Bind(R.id.view_pager_detail)
    SViewPager viewPager;
    @Bind(R.id.cl_personal)
    RelativeLayout clPersonal;
    @Bind(R.id.public_btn)
    TextView public_btn;
    @Bind(R.id.nick_name)
    TextView nickName;
    @Bind(R.id.nick_name2)
    TextView nickName2;
    @Bind(R.id.yisiMoney)
    TextView yisiMoney;
    @Bind(R.id.frame)
    FrameLayout frame;
    @Bind(R.id.per_elucidation)
    TextView perElucidation;
    @Bind(R.id.chanceNum)
    TextView chanceNum;
    @Bind(R.id.btn_myExpert)
    TextView btnMyExpert;
    /**
     * The adapter's page count is this array's length, and getFragmentForPage builds pages for
     * positions 0 and 1, so the array and that switch must change together.
     */
    private String[] tabTitles = {"足球", "篮球", };
    private LayoutInflater inflate;
    private PersonGuessIndicatorAdapter personGuessIndicatorAdapter;
    private IndicatorViewPager indicatorViewPager;
    /**
     * Starts as an empty bean and is replaced whole by the server result; updateUserView writes
     * default zero counts back into it.
     */
    private UserExlpainBean userExlpainBean;
    private List<Matchs> matchsList = new ArrayList<>();
    /**
     * Set to this activity in init and used by the public_btn listener, the image loader and the
     * toasts.
     */
    public Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind can find views, and binding must come
        // before init and initView, because the request callback and the tab setup both use the
        // bound fields.
        super.onCreate(savedInstanceState);
        useStatusPages(false);
        setContentView(R.layout.person_guess_record);
        ButterKnife.bind(this);
        init();
        initView();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Only code 73 is handled here, and it finishes the activity; all other codes get just the
        // superclass handling above.
        switch (event.getCode()) {
            case 73:
                finish();
                break;
        }
    }

    private void init() {
        context = this;
        StatusBarUtils.with(this).init();
        userExlpainBean = new UserExlpainBean();
        // The request is fired last, so the placeholder bean exists before any response can
        // arrive.
        getUserExplainInfo();
    }

    private void initView() {
        int selectColor = getResources().getColor(R.color.text_bg_columns_checked);
        int unSelectColor = getResources().getColor(R.color.text_bg_columns_text_default);
        indicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.colorPrimary), 5));
        indicator.setSplitAuto(true);
        // Selected and unselected sizes are both 16, so tab text changes only colour, not size,
        // while the pager scrolls.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(16.0F, 16.0F));//设置字体颜色的渐变
        // With two pages and a limit of one, the neighbouring page stays attached, so both
        // fragments stay alive once they are created.
        viewPager.setOffscreenPageLimit(1);
        inflate = LayoutInflater.from(this);
        // IndicatorViewPager keeps tab selection and page swipes in step; the adapter supplies
        // both the tab views and the fragments.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        personGuessIndicatorAdapter = new PersonGuessIndicatorAdapter(getSupportFragmentManager(), tabTitles, inflate);
        indicatorViewPager.setAdapter(personGuessIndicatorAdapter);
        public_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonFootballOrBasketBallGuessActivity.class);
                startActivity(intent);
            }
        });

    }


    /**
     * Fills the header from two sources: the cached Account gives the avatar, nickname and
     * currency, and the server's explanation bean gives the rest. Without an account those three
     * views keep their layout values.
     */
    private void updateUserView() {
        Account account = AccountModel.getInstance().getAccount();
        if (account != null) {
            // Loads account.headerPic into the round logo view and passes the default head image
            // for both fallback drawables.
            ShowImageUtils.showImageViewToCircle(context, R.drawable.ic_person_menu_headimg, R.drawable.ic_person_menu_headimg, account.headerPic, ivMatchLeftLogo);
            nickName.setText(account.nickName);
            yisiMoney.setText(account.secondCurrency + " ");
        }
        if (userExlpainBean.userExplain != null) {
            perElucidation.setText(userExlpainBean.userExplain + " ");
        }
        if (userExlpainBean.winning != null) {
            // winning is scaled by 100 before rounding to zero decimals, so 0.6 becomes 60.0 and
            // is shown with a percent sign. A null rate shows 0%.
            chanceNum.setText(StringUtil.TwoRoundByScale(userExlpainBean.winning.doubleValue() * 100, 0) + "%");
        } else {
            chanceNum.setText("0%");
        }
        // Null counts are replaced by 0 in the bean itself, so the record text never prints null.
        // With countNum 10 and winCount 6 the label reads 近10场中6场.
        if (userExlpainBean.countNum == null) {
            userExlpainBean.countNum = 0;
        }
        if (userExlpainBean.winCount == null) {
            userExlpainBean.winCount = 0;
        }
        victoryNum.setText("近" + userExlpainBean.countNum + "场中" + userExlpainBean.winCount + "场");
        // The markers are updated last, from the same bean as the text fields.
        updateBg();
    }

    @OnClick({R.id.per_title_other, R.id.btn_myExpert})
    public void onViewClicked(View view) {
        // Receives clicks from the two debounced views in the binder; the back icon finishes the
        // screen, and ids not listed are ignored.
        switch (view.getId()) {
            case R.id.per_title_other:
                finish();
                break;
            case R.id.btn_myExpert:
                startActivity(new Intent(PersonGuessRecordActivity.this, MyFocusGuessExpertsActivity.class));
                break;
        }
    }

    /**
     * Turns colorRedBlack into up to seven markers. The entries come from StringUtil.splitString,
     * and entry i drives gridView(i+1): "1" gives the red background and "2" the black one. A
     * non-null entry makes its marker visible even when it is neither code, and then the marker
     * keeps its existing background. Entries past the seventh, and markers without an entry, are
     * left untouched, and an empty or null string changes nothing. For entries "1","2","1" the
     * first three markers show red, black and red, and the other four keep their layout
     * visibility.
     */
    private void updateBg() {
        if (!TextUtils.isEmpty(userExlpainBean.colorRedBlack)) {
            String result[] = StringUtil.splitString(userExlpainBean.colorRedBlack);
            JLog.i("红黑大小" + result.length);
            if (result.length > 0) {
                if (result[0] != null) {
                    gridView1.setVisibility(View.VISIBLE);
                    if (result[0].equals("1")) {
                        gridView1.setBackgroundResource(R.drawable.red_bg);
                    } else if (result[0].equals("2")) {
                        gridView1.setBackgroundResource(R.drawable.black__bg);
                    }
                }
            }
            if (result.length > 1) {
                if (result[1] != null) {
                    gridView2.setVisibility(View.VISIBLE);
                    if (result[1].equals("1")) {
                        gridView2.setBackgroundResource(R.drawable.red_bg);
                    } else if (result[1].equals("2")) {
                        gridView2.setBackgroundResource(R.drawable.black__bg);
                    }
                }
            }
            if (result.length > 2) {
                if (result[2] != null) {
                    gridView3.setVisibility(View.VISIBLE);
                    if (result[2].equals("1")) {
                        gridView3.setBackgroundResource(R.drawable.red_bg);
                    } else if (result[2].equals("2")) {
                        gridView3.setBackgroundResource(R.drawable.black__bg);
                    }
                }
            }
            if (result.length > 3) {
                if (result[3] != null) {
                    gridView4.setVisibility(View.VISIBLE);
                    if (result[3].equals("1")) {
                        gridView4.setBackgroundResource(R.drawable.red_bg);
                    } else if (result[3].equals("2")) {
                        gridView4.setBackgroundResource(R.drawable.black__bg);
                    }
                }
            }
            if (result.length > 4) {
                if (result[4] != null) {
                    gridView5.setVisibility(View.VISIBLE);
                    if (result[4].equals("1")) {
                        gridView5.setBackgroundResource(R.drawable.red_bg);
                    } else if (result[4].equals("2")) {
                        gridView5.setBackgroundResource(R.drawable.black__bg);
                    }
                }
            }
            if (result.length > 5) {
                if (result[5] != null) {
                    gridView6.setVisibility(View.VISIBLE);
                    if (result[5].equals("1")) {
                        gridView6.setBackgroundResource(R.drawable.red_bg);
                    } else if (result[5].equals("2")) {
                        gridView6.setBackgroundResource(R.drawable.black__bg);
                    }
                }
            }
            if (result.length > 6) {
                if (result[6] != null) {
                    gridView7.setVisibility(View.VISIBLE);
                    if (result[6].equals("1")) {
                        gridView7.setBackgroundResource(R.drawable.red_bg);
                    } else if (result[6].equals("2")) {
                        gridView7.setBackgroundResource(R.drawable.black__bg);
                    }
                }
            }
        }
    }

    /**
     * Asks JavaCourseModel for the user's explanation data; the screen is updated by the callback,
     * not by this method.
     */
    private void getUserExplainInfo() {
        JavaCourseModel.getInstance().selectCompeteUserExplain(new ServiceResponse<BaseSingleResult<UserExlpainBean>>() {
            @Override
            public void onNext(BaseSingleResult<UserExlpainBean> result) {
                if (result != null) {
                    // Code 1 is the success case: the result replaces the bean and the header is
                    // redrawn. Any other code shows the server message as a toast and leaves the
                    // header alone, and a null result is ignored.
                    if (result.code == 1) {
                        JLog.i("===========" + result.result);
                        userExlpainBean = result.result;
                        updateUserView();
                    } else {
                        ToastUtils.show(context, "" + result.msg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // After the base ServiceResponse handling, showError is called, and the header
                // keeps whatever it showed before.
                super.onError(e);
                showError();
            }

        });

    }

    /**
     * Supplies both the tab header views and the page fragments to indicatorViewPager. titles
     * refers to the activity's tabTitles array itself.
     */
    public class PersonGuessIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        private String[] titles;
        private LayoutInflater inflate;

        public PersonGuessIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater inflate) {
            super(fragmentManager);
            this.titles = titles;
            this.inflate = inflate;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A convertView handed back by the indicator is reused, so only new tabs are inflated;
            // the root of tab_top must be a TextView for the cast below.
            if (convertView == null) {

                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            // The modulo keeps the index inside titles; position already runs from 0 to getCount()
            // - 1, so here it leaves the index unchanged.
            textView.setText(titles[position % titles.length]);
            int padding = dp2px(10);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Builds a new PersonGuessFragment on each call, and the two pages differ only in the
            // ballType argument, which equals the position.
            Fragment personGuessFragment = null;
            Bundle bundle = new Bundle();
            // Posts event 0x47 on every fragment request, before the fragment is built, so bus
            // listeners receive it each time the pager asks for a page.
            EventBusUtil.sendEvent(new Event(0x47, "重新刷向数据"));
            switch (position) {
                case 0:
                    personGuessFragment = new PersonGuessFragment();
                    bundle.putInt("ballType", 0);     //type = 0表示足球
                    break;
                case 1:
                    personGuessFragment = new PersonGuessFragment();
                    bundle.putInt("ballType", 1);     //type = 1表示蓝球
                    break;
            }
            personGuessFragment.setArguments(bundle);
            return personGuessFragment;
        }
    }
}
