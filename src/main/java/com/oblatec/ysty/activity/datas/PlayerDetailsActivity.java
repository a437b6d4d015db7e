/*
 * Shows a player detail screen: a collapsing header with the player's photo and name above a
 * two-tab pager. onCreate reads the player object and ids from the intent extras, sets the layout,
 * binds the views and lets the window draw under the status bar. It then calls initView for the
 * tabs, pager and sport background, initBar for the scroll-driven title, and bundData to fill the
 * header. The inner adapter builds both tab fragments from the ids stored in the activity's
 * fields. getData fetches player info and passes a successful result to bundData as well.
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
import com.oblatec.ysty.fragment.datas.detail.BasketballUserVideosFragment;
import com.oblatec.ysty.fragment.datas.detail.PlayerInfoFragment;
import com.oblatec.ysty.modle.DatasModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.data.TeamPlayer;
import com.oblatec.ysty.utils.StrUtils;
import com.oblatec.ysty.widget.CustomToolbar;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.umeng.socialize.utils.ContextUtil;

public class PlayerDetailsActivity extends ToolbarActivity {
    @Bind(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.fragment_indicator)
    Indicator indicator;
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
     * Position matters: index 0 pairs with PlayerInfoFragment and index 1 with
     * BasketballUserVideosFragment in getFragmentForPage. The array length also sets the tab count
     * and the offscreen page limit.
     */
    private String[] tabTitles = {"个人资料", "视频"};


    private IndicatorViewPager indicatorViewPager;

    private BasketballPlayerIndicatorAdapter indicatorAdapter;
    private LayoutInflater inflate;
    private TeamPlayer teamPlayer;


    /**
     * Holds "football" until onCreate reads the extra. The same default is used again when the
     * extra is absent.
     */
    private String type = "football";
    private int playerId;
    /**
     * Boxed, but filled from getInt with a default of 0, so it is never null here; the adapter
     * unboxes it into the fragment arguments.
     */
    private Integer teamId;
    private int competitionId;
    private Boolean isCoach = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras, including a serializable "player" TeamPlayer,
        // because bundData and the scroll listener dereference it.
        Bundle bundle = getIntent().getExtras();

        teamPlayer = (TeamPlayer) bundle.getSerializable("player");
        isCoach = bundle.getBoolean("isCoach", false);
        type = bundle.getString("ballType", "football");
        playerId = bundle.getInt("playerId", 0);
        teamId = bundle.getInt("teamId", 0);     //球员属于那个teamId
        // The value is read under the "columnId" key and passed on under the same key to the
        // videos fragment.
        competitionId = bundle.getInt("columnId", 0);

        useStatusPages(false);
        setContentView(R.layout.activity_indicator);
        setToolbarHomeBack(true);
        // Must follow setContentView: binding looks the ids up in the layout that has just been
        // set.
        ButterKnife.bind(this);

        // These flags let the content extend under the status bar, so the header background image
        // reaches the top of the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // The order is kept because initView and initBar use bound views, and bundData needs
        // ivHeadlogo and tvName, so all three run after binding.
        initView();
        initBar();            //设置toolbar 以及 collapsingToolbarLayout 的滑动标题
        bundData(teamPlayer);

    }

    private void initBar() {

        // The system title, logo and up arrow are turned off; the left title text acts as back,
        // and the collapsing layout shows the name.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setLogo(null);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        //不显示toolbar标题，而使用collapsingToolbarLayout标题代替toolbar标题
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        //滑动监听
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the header is fully expanded and grows negative as it
                // collapses. With headLayout 400 px tall, the threshold is -200: an offset of -250
                // shows the name and -150 shows a blank title. Integer division truncates toward
                // zero, so a 401 px height also gives -200.
                if (verticalOffset <= -headLayout.getHeight() / 2) {
                    // Reads teamPlayer.name, not playerName as bundData does, and falls back to
                    // the app name when name is null.
                    collapsingToolbarLayout.setTitle(teamPlayer.name == null ? "" + getResources().getString(R.string.app_name) : teamPlayer.name);
                } else {
                    collapsingToolbarLayout.setTitle(" ");
                }
            }
        });

    }

    private void initView() {

        //顶部导航标签 样式设置
        indicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.colorPrimary), 5));
        // The selected and unselected tabs use different colors but the same 16 size, so switching
        // tabs changes only the text color.
        int selectColor = getResources().getColor(R.color.text_bg_columns_checked);
        int unSelectColor = getResources().getColor(R.color.text_bg_columns_text_default);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(16.0F, 16.0F));
        // A limit equal to the tab count keeps both pages alive, so switching tabs does not
        // recreate either fragment.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);

        inflate = LayoutInflater.from(this);
        indicatorAdapter = new BasketballPlayerIndicatorAdapter(getSupportFragmentManager(), tabTitles, inflate);
        indicatorViewPager.setAdapter(indicatorAdapter);

        ltMainTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts from the basketball image, so any type other than "football" (compared
        // case-insensitively) gets the basketball background.
        int resIds = R.drawable.pic_bg_basketball;
        if (type.equalsIgnoreCase("football")) {
            resIds = R.drawable.pic_bg_football;
        } else if (type.equalsIgnoreCase("basketball")) {
            resIds = R.drawable.pic_bg_basketball;
        }

        // The drawable id is loaded through Glide to center-crop it into the header, and the
        // transformed result is cached.
        Glide.with(this).load(Integer.valueOf(resIds)).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(ivHeaderBg);
    }



    /**
     * Declared as a non-static inner class so that getFragmentForPage can read type, isCoach,
     * playerId, teamId and competitionId at the moment a page is first created.
     */
    public class BasketballPlayerIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        private String[] titles;
        private LayoutInflater inflate;

        public BasketballPlayerIndicatorAdapter(FragmentManager fragmentManager, String[] titlies, LayoutInflater inflate) {
            super(fragmentManager);
            this.titles = titlies;
            this.inflate = inflate;
        }

        @Override
        public int getCount() {
            // getFragmentForPage only builds fragments for positions 0 and 1, so titles must stay
            // at two entries to match this count.
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // convertView is reused when the indicator supplies one; the root of tab_top must be a
            // TextView for the cast below.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles[position] + "");
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment = null;
            // The info tab receives the sport, the coach flag and both ids, so it can load the
            // player's own data.
            if (position == 0) {
                Bundle args = new Bundle();
                args.putString("ballType", type);
                args.putBoolean("isCoach",isCoach);
                args.putInt("playerId",playerId);
                args.putInt("teamId",teamId);
                fragment = new PlayerInfoFragment();
                fragment.setArguments(args);
            } else if (position == 1) {
                Bundle args = new Bundle();
                args.putInt("tab_history", position);
                args.putInt("teamId",teamId);
                args.putString("ballType", type);
                args.putInt("columnId",competitionId);
                args.putInt("team_or_player",2);
                args.putInt("playerId",playerId);
                fragment = new BasketballUserVideosFragment();
                //为Fragment传入数据
                fragment.setArguments(args);
            }
            return fragment;
        }

    }

    /**
     * Logs the request and asks the DatasModel singleton for the player. On a response, only code
     * 1 is acted on: a non-null result refills the header and a null result shows a toast. Other
     * codes are passed to the superclass and nothing else happens. Transport errors show a
     * server-error toast.
     */
    private void getData(String mType,Boolean isCoach,int mPlayerId,int mTeamId) {
        Log.d(getClass().getSimpleName(),"playerId;" + mPlayerId + ",type:" + mType + ",isCoach:" + isCoach);
        DatasModel.getInstance().getPlayerInfo(mType,isCoach, mPlayerId,mTeamId, new ServiceResponse<BaseSingleResult<TeamPlayer>>() {
            @Override
            public void onNext(BaseSingleResult<TeamPlayer> response) {
                super.onNext(response);
                if (response.code == 1) {
                    if (response.result != null) {
                        bundData(response.result);
                    } else {
                        ToastUtils.show(PlayerDetailsActivity.this, "数据出现错误！");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show(PlayerDetailsActivity.this, "服务器错误！");
            }
        });
    }

    private void bundData(TeamPlayer resultDataBean) {
        // The player-specific fields playerPhoto and playerName win; photo and name are used only
        // when those are null.
        String img = resultDataBean.playerPhoto ==null ? resultDataBean.photo : resultDataBean.playerPhoto;
        String title = resultDataBean.playerName ==null ? resultDataBean.name : resultDataBean.playerName;
        img = StrUtils.getTrueHttp(img,"http://api.example/yys-api/uploadFiles/uploadImgs");

        // The default head drawable is given as both placeholder and fallback, so a null or
        // failing image still shows a round default avatar.
        ShowImageUtils.showImageViewToCircle(ContextUtil.getContext(),R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head,img, ivHeadlogo);       //如果为空则显示默认头像
        // A null title becomes an empty string, so the header name is cleared rather than kept
        // from an earlier bind.
        tvName.setText(title == null ? "" : title);

    }

}
