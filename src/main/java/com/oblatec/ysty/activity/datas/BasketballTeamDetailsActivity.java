/*
 * Shows one team's detail page: a collapsing header with a sport background, logo and name, above
 * a tab strip whose three pages hold a schedule, videos and players. onCreate reads teamId,
 * ballType and columnId from the intent, binds the views, sets up the indicator, pager and header,
 * then asks DatasModel for the team. The success callback fills the header and only then attaches
 * the pager adapter, so the tabs stay empty until a good reply arrives. The three intent values
 * live in shared fields that are copied into each page fragment's arguments and reused when the
 * error page asks for a retry.
 */
package com.oblatec.ysty.activity.datas;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.oblatec.core.activity.ToolbarActivity;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.fragment.datas.detail.BasketballUserVideosFragment;
import com.oblatec.ysty.fragment.datas.detail.TeamInfoScheduleFragment;
import com.oblatec.ysty.fragment.datas.detail.TeamInfoUsersFragment;
import com.oblatec.ysty.modle.DatasModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.data.BallTeam;
import com.oblatec.ysty.utils.StrUtils;
import com.oblatec.ysty.widget.CustomToolbar;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.umeng.socialize.utils.ContextUtil;

/**
 * 球队详情：顶部球队信息，下方 Indicator + ViewPager 切换赛程、视频、球员
 */
public class BasketballTeamDetailsActivity extends ToolbarActivity {

    @Bind(R.id.collapsing_toolbar_layout)  CollapsingToolbarLayout collapsingToolbarLayout; // 伸缩布局
    @Bind(R.id.fragment_indicator)  Indicator indicator;
    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @Bind(R.id.view_pager_detail)
    ViewPager viewPager;

    @Bind(R.id.iv_leftlogo)
    ImageView ivLeftlogo;
    @Bind(R.id.iv_headlogo)
    ImageView ivHeadlogo;
    @Bind(R.id.iv_jersey)
    ImageView ivJersey;
    @Bind(R.id.iv_jerseynum)
    TextView ivJerseynum;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.head_layout)
    LinearLayout headLayout;
    @Bind(R.id.ll_header)
    RelativeLayout llHeader;
    @Bind(R.id.lt_main_title_left)
    TextView ltMainTitleLeft;
    @Bind(R.id.lt_main_title)
    TextView ltMainTitle;
    @Bind(R.id.lt_main_title_right)
    TextView ltMainTitleRight;
    @Bind(R.id.top_toolbar)
    CustomToolbar topToolbar;
    @Bind(R.id.root_layout)
    CoordinatorLayout rootLayout;
    @Bind(R.id.iv_header_bg)
    ImageView ivHeaderBg;

    /**
     * Created in initView and handed to the pager adapter in bundData to inflate tab views, so
     * initView must run before any response arrives.
     */
    private LayoutInflater inflate;

    /**
     * These starting values are replaced in onCreate by intent extras, where a missing teamId or
     * columnId becomes 0 and a missing ballType becomes "football".
     */
    private Integer teamId = -1;
    private String type="football";
    private int competitionId=92;
    /**
     * The order fixes the page positions 0, 1, 2 used in getFragmentForPage, and the length sets
     * both the tab count and the pager's offscreen limit.
     */
    private String[] tabTitles = {"赛程", "视频", "球员"};
    private IndicatorViewPager indicatorViewPager;
    private BasketballPlayerIndicatorAdapter indicatorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras bundle is read without a check, so the starting intent is expected to carry
        // one.
        Bundle bundle = getIntent().getExtras();
        teamId =bundle.getInt("teamId",0);
        type = bundle.getString("ballType","football");
        competitionId = bundle.getInt("columnId",0);
        Log.d(ContextUtil.getContext().getPackageName(),"BasketballTeamDetailsActivity teamId:"+teamId+",type:"+type+",competitionId:"+competitionId);

        useStatusPages(false);
        setContentView(R.layout.activity_indicator);
        //初始化actionBar
        setToolbarHomeBack(true);

        // Must follow setContentView because the binder looks the ids up in the inflated layout;
        // initView and initBar use the bound views, so they come after it.
        ButterKnife.bind(this);
        initView();

        initBar();

        // The request is asynchronous; the header and the tabs are filled later by its callback,
        // not here.
        getData(competitionId,teamId,type);

        // The left title view works as a back button and closes this screen.
        ltMainTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //布局可延伸到屏幕之外
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        //透明状态栏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    // 初始化bar
    private void initBar() {
        // Turns off the up arrow, logo and title on the support action bar. This runs after
        // setToolbarHomeBack(true), so these settings are the ones that last.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setLogo(null);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);//不显示标题


        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);

        // verticalOffset is 0 when the header is fully open and grows more negative as it
        // collapses. For example, with headLayout 400 px high the threshold is -200: an offset of
        // -250 shows the title and -150 sets a single space. With 401 px, integer division still
        // gives -200.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 折叠超过头部一半高度时显示标题
                if (verticalOffset <= -(headLayout.getHeight() / 2)) {
                    collapsingToolbarLayout.setTitle("示例应用");
                } else {
                    collapsingToolbarLayout.setTitle(" ");
                }
            }
        });
    }

    // 初始化views
    private void initView() {
        // init custom indicator
        indicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.colorPrimary), 5));

        // Selected and unselected tabs share size 16, so switching tabs changes only the text
        // color.
        float unSelectSize = 16;
        float selectSize = unSelectSize;
        int selectSizeColor = getResources().getColor(R.color.text_bg_columns_checked);
        int unSelectSizeColor = getResources().getColor(R.color.text_bg_columns_text_default);

        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectSizeColor, unSelectSizeColor).setSize(selectSize, unSelectSize));

        //init viewpager
        viewPager.setOffscreenPageLimit(tabTitles.length);//必须要
        // Couples the tab strip and the pager, so a tab tap moves the page and a swipe moves the
        // tab. No adapter is set until bundData, so both stay empty until then.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(this);

        int pic_bg_res = R.drawable.pic_bg_football;
        // Uses the basketball image only when type equals "basketball", ignoring case. "football"
        // and any other value keep the football image.
        if (!type.equalsIgnoreCase("football")){
            if (type.equalsIgnoreCase("basketball")){
                pic_bg_res = R.drawable.pic_bg_basketball;
            }
        }
        // Glide loads the drawable resource center-cropped. DiskCacheStrategy.RESULT keeps the
        // transformed result in the disk cache.
        Glide.with(this).load(pic_bg_res).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(ivHeaderBg);

    }

    /**
     * A retry from the error page repeats the request with the same three fields read in onCreate.
     */
    @Override
    public void onClickErrorLoadData(View view) {
        super.onClickErrorLoadData(view);
        getData(competitionId,teamId,type);
    }

    /**
     * 获取球队信息
     */
    private void getData(Integer competitionId, Integer teamId, String ballType) {
        Log.d(getClass().getSimpleName(),"BasketballTeamDetailsActivitycompetitionId:"+competitionId
                +",teamId;"+teamId
                +",type:"+ballType);
        // The callback runs once the model answers; everything the page shows about the team comes
        // through onNext here.
        DatasModel.getInstance().getBallTeamInfo(competitionId, teamId, ballType, new ServiceResponse<BaseSingleResult<BallTeam>>() {
            @Override
            public void onNext(BaseSingleResult<BallTeam> ballBaseSingleResult) {
                super.onNext(ballBaseSingleResult);
                // If the code is 1 and there is a result, the page is filled. If the code is 1 and
                // the result is null, a data error toast appears. A 403 closes this screen and
                // opens login. Any other code does nothing, which leaves the header blank and the
                // tabs empty.
                if (ballBaseSingleResult.code == 1) {
                    if (ballBaseSingleResult.result!=null){
                        bundData(ballBaseSingleResult.result);
                    }else {
                        ToastUtils.show(BasketballTeamDetailsActivity.this, "数据出现错误！");
                    }
                }else if (ballBaseSingleResult.code == 403){
                    // finish only marks the activity to close, so the login screen is still
                    // started by the next line.
                    finish();
                    startActivity(LoginActivity.class);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only a toast is shown here; the request is not retried on its own.
                super.onError(e);
                ToastUtils.show(BasketballTeamDetailsActivity.this, "服务器错误！");
            }
        });
    }

    /**
     * 绑定数据
     */
    private void bundData(BallTeam basketballTeam) {

        // The logo value goes through StrUtils.getTrueHttp together with the upload base address
        // before it is loaded.
        String img_url =StrUtils.getTrueHttp(basketballTeam.logo
                ,"http://files.sportsapp.example/api/uploadFiles/uploadImgs");
        // Passes ic_toolbar_head for both image arguments and draws the logo cropped to a circle
        // in the header.
        ShowImageUtils.showImageViewToCircle(ContextUtil.getContext(), R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, img_url, ivHeadlogo);

        // A null name shows as empty text, never as "null".
        tvName.setText(basketballTeam.name==null?"":basketballTeam.name);

        // A new adapter is built on every successful reply, so a successful retry replaces the
        // earlier one along with its pages.
        indicatorAdapter = new BasketballPlayerIndicatorAdapter(getSupportFragmentManager(), tabTitles, inflate);
        this.indicatorViewPager.setAdapter(indicatorAdapter);
    }

    /**
     * As an inner class it reads the activity's teamId, type and competitionId at the moment each
     * page fragment is created.
     */
    public class BasketballPlayerIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private String[] titles;
        private LayoutInflater inflate;

        public BasketballPlayerIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater inflate) {
            super(fragmentManager);
            this.titles = titles;
            this.inflate = inflate;
        }

        @Override
        public int getCount() {
            // Always 3 with the shown titles. It must not exceed the positions that
            // getFragmentForPage handles.
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {

            // Reuses the tab view when one is given. The root of tab_top must be a TextView,
            // because of the cast below.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            // Appending "" turns a null title into the text "null" instead of throwing.
            textView.setText(titles[position] + "");
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Only positions 0, 1 and 2 build a fragment; any other position returns null.
            Fragment fragment = null;
            Bundle bundle;
            if (position == 0) {
                // 赛程
                bundle = new Bundle();
                // All three pages get the same teamId, ballType and columnId keys that the
                // activity itself reads from its intent.
                bundle.putInt("teamId",teamId);
                bundle.putString("ballType",type);
                bundle.putInt("columnId",competitionId);
                fragment = new TeamInfoScheduleFragment();
                fragment.setArguments(bundle);
            }
            if (position == 1) {
                // 视频
                bundle = new Bundle();
                // tab_history carries the position, which is always 1 inside this branch.
                bundle.putInt("tab_history",position);
                bundle.putInt("teamId",teamId);
                bundle.putString("ballType",type);
                bundle.putInt("columnId",competitionId);
                bundle.putInt("team_or_player",1);// 1:球队
                fragment = new BasketballUserVideosFragment();
                fragment.setArguments(bundle);
            }
            if (position == 2) {
                // 球员
                bundle = new Bundle();
                bundle.putInt("teamId",teamId);
                bundle.putString("ballType",type);
                bundle.putInt("columnId",competitionId);
                fragment = new TeamInfoUsersFragment();
                fragment.setArguments(bundle);
            }
            return fragment;
        }

    }
}
