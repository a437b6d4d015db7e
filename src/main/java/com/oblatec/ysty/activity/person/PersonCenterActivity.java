/*
 * Shows the user's notification screen: a header with avatar, nickname and counts of comments,
 * fans and ranking, above a four-tab pager. onCreate inflates the layout, binds the fields,
 * registers itself for title-bar events and joins the tab indicator to the ViewPager through an
 * adapter. Every onResume requests account info and refills the header when it arrives.
 */
package com.oblatec.ysty.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.person.PersonEditIndicatorAdapter;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.widget.SetTitlebar;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * 我的通知
 */
public class PersonCenterActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {

    /**
     * Tab labels in page order; the array goes to the adapter, and its length sets the off-screen
     * page limit.
     */
    private String[] tabTitles = {"我的评论", "我的帖子", "回复我的", "赞我的"};
    private LayoutInflater inflate;

    private IndicatorViewPager indicatorViewPager;
    private PersonEditIndicatorAdapter personIndicatorAdapter;
    @Bind(R.id.iv_tab_icon)
    ImageView ivTabIcon;
    //用户名
    @Bind(R.id.tv_person_name)
    TextView tvPersonName;
    //我的评论
    @Bind(R.id.tv_person_comment)
    TextView tvPersonComment;
    @Bind(R.id.ll_left_comment)
    LinearLayout llLeftComment;

    //我的粉丝
    @Bind(R.id.tv_person_fan)
    TextView tvPersonFan;
    @Bind(R.id.ll_left_fan)
    LinearLayout llLeftFan;
    //我的等级
    @Bind(R.id.tv_person_ranking)
    TextView tvPersonRanking;
    @Bind(R.id.ll_left_ranking)
    LinearLayout llLeftRanking;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.login_layout)
    LinearLayout loginLayout;
    @Bind(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.fragment_indicator)
    FixedIndicatorView fragmentIndicator;
    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @Bind(R.id.view_pager_detail)
    ViewPager viewPagerDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which throws if any required id is
        // missing from it.
        setContentView(R.layout.activity_person_contain);
        ButterKnife.bind(this);

        // The last argument makes this activity the ITitleCallback, so back and rightEvent below
        // receive the title bar's events.
        new com.oblatec.ysty.widget.SetTitlebar().updateTitlebar(this, headerBar, true, "我的通知", "",
                true, 0, null, this);
        showContent();

        // These are the same views already bound to viewPagerDetail and fragmentIndicator, looked
        // up again by id.
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager_detail);
        Indicator indicator = (Indicator) findViewById(R.id.fragment_indicator);
        indicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.colorPrimary), 5));

        // With both sizes set to 16 in the listener below, the tabs change only color, not size,
        // while the pager scrolls.
        int selectColor = getResources().getColor(R.color.text_bg_columns_checked);
        int unSelectColor = getResources().getColor(R.color.text_bg_columns_text_default);
        //Indicator控件渐变的处理
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(16.0F, 16.0F));


        // A limit of 4 with four pages keeps every other page attached when the user swipes away.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(this);
        personIndicatorAdapter = new PersonEditIndicatorAdapter(getSupportFragmentManager(), tabTitles, inflate);
        indicatorViewPager.setAdapter(personIndicatorAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on every resume, not only in onCreate, so the header refreshes each time the
        // screen returns. onNext ignores its argument and redraws from AccountModel. onError does
        // nothing, so the header keeps its last values.
        AccountModel.getInstance().getInfo(new ServiceResponse<BaseSingleResult<Account>>() {
            @Override
            public void onNext(BaseSingleResult<Account> accountBaseSingleResult) {
                updateAccountInfo();
            }

            @Override
            public void onError(Throwable e) {
            }
        });

    }

    /**
     * 更新账户的信息
     */
    public void updateAccountInfo() {
        Account account = AccountModel.getInstance().getAccount();
        // With no account nothing is updated. A null count shows as 0: fans null gives "0", fans
        // 12 gives "12".
        if (account != null) {
            ShowImageUtils.showImageViewToCircle(this, R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, account.headerPic, ivTabIcon);
            tvPersonName.setText(account.nickName + "");
            tvPersonComment.setText(account.comments == null ? 0 + "" : account.comments + "");
            tvPersonFan.setText(account.fans == null ? 0 + "" : account.fans + "");
            tvPersonRanking.setText(account.ranking == null ? 0 + "" : account.ranking + "");
        }


    }

    @Override
    public void back(View view) {
        PersonCenterActivity.this.finish();
    }

    @Override
    public void rightEvent() {
        // When the user comes back from PersonEditActivity, onResume reloads the account so
        // changes show in the header.
        startActivity(new Intent(PersonCenterActivity.this, PersonEditActivity.class));
    }
}
