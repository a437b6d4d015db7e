/*
 * Shows one team's post list. The team comes from the "team" intent extra and is used to build a
 * header with logo, name and follow button, which is placed in a BBSAdapter inside a
 * RefreshRecyclerView. Pull-to-refresh and load-more call the presenter's refreshData and
 * loadMore. A floating button appears once the list is scrolled past item 5 and scrolls back to
 * the top when tapped. The follow button and the title bar's right action require login, otherwise
 * they open LoginActivity; the right action opens ReleaseActivity with the team's id.
 */
package com.oblatec.ysty.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.utils.Utils;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.core.widget.refreshrecyclerview.Action;
import com.oblatec.core.widget.refreshrecyclerview.RefreshRecyclerView;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.adapter.forum.BBSAdapter;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.BBS;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.Teams;
import com.oblatec.ysty.presenter.forum.TeamCommentsPresent;
import com.oblatec.ysty.utils.LocalFileUtils;
import com.oblatec.ysty.widget.SetTitlebar;
import com.oblatec.ysty.widget.UIUtils;
import com.melnykov.fab.FloatingActionButton;
import com.melnykov.fab.ScrollDirectionListener;

import java.util.List;

/**
 * 梯队详情
 */
@RequirePresenter(TeamCommentsPresent.class)
public class TeamCommentsActivity extends SuperBarActivity<TeamCommentsPresent> implements View.OnClickListener, SetTitlebar.ITitleCallback {

    /**
     * Getters give code outside the activity access to the adapter and the list.
     */
    public BBSAdapter getAdapter() {
        return mAdapter;
    }

    public RefreshRecyclerView getRecyclerView() {
        return mRecyclerView;
    }


    private BBSAdapter mAdapter;
    RefreshRecyclerView mRecyclerView;
    FloatingActionButton fab_totop;

    private LinearLayoutManager manager;
    ImageView ivTeamTop;
    ImageView ivTeamLogo;
    TextView tvTeamName;
    Button btnTeamAtten;
    /**
     * 梯队Logo
     */
    ImageView ivTeamSallLogo;
    View headerView;
    Teams forumTeam = null;
    UIUtils uiUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiUtils = new UIUtils();
        // The team extra is used right away for the title and the header. Because the title uses
        // "" + teamName, a null name shows as the text "null".
        forumTeam = (Teams) getIntent().getSerializableExtra("team");
        setContentView(R.layout.activity_forum_team);
        new SetTitlebar().updateTitlebar(TeamCommentsActivity.this, headerBar, true,
                "" + forumTeam.teamName, "", true, R.drawable.ic_right_pulish, null, TeamCommentsActivity.this);
        // initHeader must run before the listener is set, because it is what assigns btnTeamAtten.
        initHeader(forumTeam);
        btnTeamAtten.setOnClickListener(this);
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.mrl_rvdata);
        fab_totop = (FloatingActionButton) findViewById(R.id.fab_totop);
        fab_totop.setVisibility(View.GONE);
        // The adapter receives the team before the header and data are added.
        mAdapter = new BBSAdapter(this);
        mAdapter.setTeams(forumTeam);
        manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        // Pull-to-refresh and scroll-to-end are each handed to the presenter; this activity holds
        // no paging state.
        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getPresenter().refreshData();
            }
        });
        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getPresenter().loadMore();
            }
        });
        mAdapter.setHeader(headerView);
        mRecyclerView.setSwipeRefreshColorsFromRes(R.color.colorPrimary);
        initView();
    }

    /**
     * 回到顶部按钮的动画过程
     */
    private void initView() {
        // The button starts hidden without animation, is hidden on downward scrolls and shown on
        // upward ones, and the extra listener decides visibility from the list position.
        fab_totop.hide(false);
        fab_totop.attachToRecyclerView(mRecyclerView.getRecyclerView(), new ScrollDirectionListener() {
            @Override
            public void onScrollDown() {
                fab_totop.hide();
            }

            @Override
            public void onScrollUp() {
                fab_totop.show();
            }
        }, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = mRecyclerView.getRecyclerView().getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // The button shows only when the first visible item is past index 5. For
                    // example, with item 6 at the top it appears, and back at item 3 it hides.
                    if (linearLayoutManager.findFirstVisibleItemPosition() > 5)
                    {
                        fab_totop.show();
                        fab_totop.setVisibility(View.VISIBLE);
                    }else{
                        fab_totop.hide();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
        fab_totop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves the list to position 0 through UIUtils with the same layout manager, and
                // then hides the button.
                uiUtils.MoveToPosition(manager,0);
                fab_totop.hide();
            }
        });

    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getPresenter().getData(true);
    }

    private void initHeader(Teams forumTeamList) {
        // The header is inflated without a parent, so its layout params are set here: full width
        // and a height of 110dp converted to pixels.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_attention_team_header, null);
        headerView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                Utils.dip2px(110)));
        ivTeamTop = (ImageView) headerView.findViewById(R.id.iv_team_top);
        ivTeamLogo = (ImageView) headerView.findViewById(R.id.iv_team_logo);
        tvTeamName = (TextView) headerView.findViewById(R.id.tv_team_name);
        btnTeamAtten = (Button) headerView.findViewById(R.id.btn_team_atten);
        ivTeamSallLogo = (ImageView) headerView.findViewById(R.id.iv_team_top_samlllogo);
        btnTeamAtten.setOnClickListener(this);
        initHeaderData(forumTeamList);
    }


    /**
     * 初始化梯队
     */
    public void initHeaderData(Teams forumTeamList) {
        // The same team logo goes into both the large and the small circular view, with
        // ic_toolbar_head as placeholder and error image.
        ShowImageUtils.showImageViewToCircle(TeamCommentsActivity.this, R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head,
                forumTeamList.teamLogo, ivTeamLogo);
        ShowImageUtils.showImageViewToCircle(TeamCommentsActivity.this, R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head,
                forumTeamList.teamLogo, ivTeamSallLogo);
        Glide.with(this).load(R.drawable.bg_forum_theme).into(ivTeamTop);
        setAttentionBtn(forumTeamList.hasFavorite);
        tvTeamName.setText("" + forumTeamList.teamName);

    }

    /**
     * 设置关注按钮
     */
    public void setAttentionBtn(Boolean attenTag) {
        // A null flag counts as not followed. A followed team shows the red background with the
        // cancel-follow label, otherwise the gray background with the follow label.
        if (attenTag != null && attenTag) {
            btnTeamAtten.setBackground(getResources().getDrawable(R.drawable.bg_rectangle_corners_redbg));
            btnTeamAtten.setText("取消关注");
        } else {
            btnTeamAtten.setBackground(getResources().getDrawable(R.drawable.bg_rectangle_corners_graybg));
            btnTeamAtten.setText("关注");
        }
    }

    /**
     * 加载主题列表总的内容
     */
    private void readLocalJson() {

        // Parses team_bbs.json from the assets as a BaseListResult of BBS and appends its list to
        // the adapter.
        String json = LocalFileUtils.getStringFormAsset(this, "team_bbs.json");

        BaseListResult<BBS> list = new Gson().fromJson(json, new TypeToken<BaseListResult<BBS>>() {
        }.getType());
        List<BBS> mlist = list.result.list;
        mAdapter.addAll(mlist);
    }


    @Override
    public void onClick(View v) {
        // Only the follow button is handled. Without a login it opens the login screen and no
        // follow request is made.
        switch (v.getId()) {
            case R.id.btn_team_atten:
                // 关注球队
                if (AccountModel.getInstance().isLogin()) {
                    getPresenter().attentionTeam();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }


    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void rightEvent() {
        // Posting requires login. ReleaseActivity receives the team id as teamId.
        if (AccountModel.getInstance().isLogin()) {
            // 登陆后
            Intent intents = new Intent();
            intents.putExtra("teamId", forumTeam.tId);
            intents.setClass(this, ReleaseActivity.class);
            startActivity(intents);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }

    }


}
