/*
 * Shows one forum board: a collapsing header with the board's image, icon, name, fan and post
 * counts and a follow button, above a paged, pull-to-refresh list of posts. onCreate reads the
 * intent extras and binds the views, then calls initView, initData, initBar, requestHeaderData and
 * getDatasByPage(true) in that order. The adapter created in initData must exist before any list
 * response arrives. Page loads all go through getDatasByPage, which shares pageNumber across
 * refresh, load-more, hint-tap and event-bus reloads and switches between the list and the hint
 * text. Follow state lives in flagFollow: it is seeded from the intent, then replaced by bindData
 * and by each setForumFocus response.
 */
package com.oblatec.ysty.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.oblatec.core.activity.ToolbarActivity;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.core.superadapter.SimpleMulItemViewType;
import com.oblatec.core.utils.StatusBarUtil;
import com.oblatec.core.utils.StringUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.news.WebViewForumDetailActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.adapter.forum.ForumTypeItemAdapter;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.BBSModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.forum.ForumTypeData;
import com.oblatec.ysty.modle.bean.forum.ForumsType;
import com.oblatec.ysty.utils.StrUtils;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

/**论坛板块详情*/
public class ForumDetailsActivity extends ToolbarActivity {

    @Bind(R.id.rv_datas)
    RecyclerView mRecyclerView;

    @Bind(R.id.xrefreshview)
    SmartRefreshLayout refreshLayout;

    @Bind(R.id.iv_header_bg)
    ImageView ivHeaderBg;
    @Bind(R.id.iv_headlogo)
    ImageView ivHeadlogo;

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.btn_team_atten)
    TextView btn_team_atten;
    @Bind(R.id.tv_fans)
    TextView tvFans;
    @Bind(R.id.tv_follows)
    TextView tvFollows;
    @Bind(R.id.lt_main_title_left)
    TextView tvBack;
    @Bind(R.id.toolbar_focus_title)
    TextView tvTitle;
    @Bind(R.id.tv_title_right_menu)
    TextView tvRightMenu;

    @Bind(R.id.top_toolbar)
    Toolbar topToolbar;
    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @Bind(R.id.root_layout)
    CoordinatorLayout rootLayout;
    @Bind(R.id.head_layout)
    LinearLayout headLayout;
    @Bind(R.id.ll_header)
    RelativeLayout llHeader;

    /**
     * 页面提示
     */
    @Bind(R.id.tv_request)
    TextView mTvShow;

    /**
     * Created once in initData; getAdapter returns it, so list callbacks must not fire before
     * initData has run.
     */
    private ForumTypeItemAdapter mMultiTypeItemAdapter;

    private String TAG= "ForumDetailsActivity";
    /**
     * 1 means followed. Seeded from "isFocus", overwritten by the header response and by each
     * follow or unfollow reply, and read by onViewClicked to choose which request to send.
     */
    private int flagFollow=0;
    /**
     * Sent as the board id to setForumFocus and passed on to ReleaseActivity; defaults to 1 when
     * the intent has no "Id".
     */
    private int id;
    /**
     * Only used to fill tvName before the header response arrives.
     */
    private String forumName;

    public ForumTypeItemAdapter getAdapter() {
        return mMultiTypeItemAdapter;
    }

    /**
     * 获得刷新布局
     *
     * @return {@link #refreshLayout }
     */
    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * 获得RecyclerView
     *
     * @return {@link #mRecyclerView}
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * The list handed to the adapter in initData; the item click handler looks posts up in it by
     * position.
     */
    private List<ForumsType> refreshDatas = new ArrayList<>();
    /**
     * Board id used for the header and page requests; 0 when the intent lacks "teamId".
     */
    private int teamId;
    /**
     * Null until requestHeaderData succeeds; setForumFocus checks it before adjusting the fan
     * count.
     */
    private ForumTypeData.UserFollowProjectBean teamInfo;

    /**
     * Page last requested; reset to 1 by every refresh and raised before each load-more request.
     */
    int pageNumber=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useStatusPages(false);
        // Extras are read before setContentView because initView, called below, uses forumName and
        // flagFollow to fill the header.
        id = getIntent().getIntExtra("Id",1);
        forumName = getIntent().getStringExtra("teamName");
        flagFollow = getIntent().getIntExtra("isFocus",0);
        teamId = getIntent().getIntExtra("teamId", 0);
        setContentView(R.layout.activity_forum_detail);
        // Must follow setContentView, since every bound view is required and the layout has to be
        // inflated first.
        ButterKnife.bind(this);

        // Transparent status bar colour with alpha 0, so the header image can show behind the
        // status bar.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.transparent),0);
        initView();
        initData();
        initBar();
        requestHeaderData();
        // The header and the first page are requested independently, and either may return first.
        getDatasByPage(true);

        mTvShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when the hint reads the no-data or error text is the loading text shown first.
                // Either way, a tap reloads from page 1.
                String hint = mTvShow.getText().toString().trim();
                if (hint.equals("还没有人发贴") || hint.equals("数据加载错误，点击重新加载")){
                    showTextLoading();
                }
                getDatasByPage(true);
            }
        });

    }

    /**
     * Fills the header from the server's board data and replaces the intent's follow flag with
     * teamInfo.flagFollow, treating any value above 0 as followed.
     */
    private void bindData(ForumTypeData.UserFollowProjectBean data) {
        this.teamInfo=data;
        if (StringUtils.isNotBlank(teamInfo.projectBackImg)){
            // The background image is loaded only when a path is present; otherwise the layout's
            // default stays.
            ShowImageUtils.showImageView(ContextUtil.getContext(), R.drawable.ic_error_personcenter_header, R.drawable.ic_error_personcenter_header, teamInfo.projectBackImg,
                    ivHeaderBg);
        }
        // StrUtils.getTrueHttp receives the icon path together with an upload base path. The
        // resulting URL goes to a circular loader that uses the same drawable as placeholder and
        // error image.
        String url = StrUtils.getTrueHttp(teamInfo.projectIcon, "http://api.forum.example/yys-api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageViewToCircle(ContextUtil.getContext(), R.drawable.ic_error_personcenter_header,
                R.drawable.ic_error_personcenter_header, url,
                ivHeadlogo);

        tvName.setText(teamInfo.projectName==null ? "":teamInfo.projectName);
        tvTitle.setText(teamInfo.projectName==null ? "" :teamInfo.projectName);
        // The toolbar title stays hidden here; the AppBarLayout offset listener in initBar shows
        // it once the header is fully collapsed.
        tvTitle.setVisibility(View.GONE);
        tvFans.setText(teamInfo.fansNum + "");
        tvFollows.setText(teamInfo.postNum + "");
        flagFollow = teamInfo.flagFollow;
        if(teamInfo.flagFollow > 0){
            btn_team_atten.setText("已关注");
            tvRightMenu.setText("已关注");
            tvRightMenu.setPressed(true);
            btn_team_atten.setSelected(false);
        }else{
            tvRightMenu.setPressed(true);
            btn_team_atten.setSelected(true);
            btn_team_atten.setText("+关注");
            tvRightMenu.setText("+关注");
        }
    }

    private void requestHeaderData() {
        BBSModel.getInstance().getForumDetailByIdType(teamId,new ServiceResponse<BaseSingleResult<ForumTypeData.UserFollowProjectBean>>() {
            @Override
            public void onNext(BaseSingleResult<ForumTypeData.UserFollowProjectBean> ubi) {
                super.onNext(ubi);

                   // A null body or result leaves the header as initView set it; onError only
                   // delegates to the base handler.
                   if (ubi != null && ubi.result != null) {
                       bindData(ubi.result);
                   }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * The four showText helpers toggle between mTvShow and refreshLayout. Every state except
     * have-data hides the list and shows the hint text.
     */
    private void showTextLoading() {
        mTvShow.setText("正在加载中");
        mTvShow.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    private void showTextError() {
        mTvShow.setText("数据加载错误，点击重新加载");
        mTvShow.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    private void showTextNoData() {
        mTvShow.setText("还没有人发贴");
        mTvShow.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    private void showTextHaveData() {
        mTvShow.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Loads one page of posts for teamId. A refresh resets pageNumber to 1, while load-more
     * increments it first, e.g. from 2 to 3. onError steps it back to 2, so the next load-more
     * asks for page 3 again.
     */
    private void getDatasByPage(final boolean isRefresh) {
        if(isRefresh){
            pageNumber = 1;
        }else{
            pageNumber++;
        }
        BBSModel.getInstance().getDatasByPage(teamId,pageNumber, new ServiceResponse<BaseSingleResult<List<ForumTypeData.SportsPostBean>>>() {
            @Override
            public void onNext(BaseSingleResult<List<ForumTypeData.SportsPostBean>> object) {
                super.onNext(object);

                if(isRefresh){
                    // Clearing on refresh happens before the body is checked, so a refresh whose
                    // body is null or empty also empties the list.
                    getAdapter().clear();
                }

                if(object != null){
                    List<ForumTypeData.SportsPostBean> data = object.result;
                    if(data != null && data.size() != 0){
                        showTextHaveData();
                        // This local list shadows the field of the same name. Each post is wrapped
                        // with indexType 4, which getLayoutId maps to the rich-text item layout
                        // and which the click handler opens.
                        List<ForumsType> refreshDatas = new ArrayList<>();
                        if (data != null && data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                ForumsType forumstyle = new ForumsType();
                                forumstyle.indexType = 4;
                                forumstyle.sportsPost = data.get(i);
                                refreshDatas.add(forumstyle);
                            }
                        }

                        if (isRefresh) {
                            getAdapter().replaceAll(refreshDatas);
                            // A refresh with data re-enables load-more, which an earlier empty
                            // page may have switched off, and scrolls back to the top.
                            getRefreshLayout().setEnableLoadmore(true);
                            getRecyclerView().smoothScrollToPosition(0);
                        } else {
                            getAdapter().addAll(refreshDatas);
                        }
                    }else{
                        if(isRefresh){
                            showTextNoData();
                        }else{
                            Utils.Toast("没有更多数据");
                        }
                        // An empty page, on refresh or load-more, disables further load-more until
                        // the next refresh that returns data.
                        getRefreshLayout().setEnableLoadmore(false);
                    }
                }else{
                    showTextError();
                    Utils.Toast("没有更多数据");
                }

                // Both finish calls run on every path, so whichever indicator is active stops.
                getRefreshLayout().finishRefresh();
                getRefreshLayout().finishLoadmore();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed refresh swaps the list for the tappable error text; a failed load-more
                // keeps the list and only shows a toast.
                if (isRefresh) {
                    showTextError();
                } else {
                    pageNumber--;
                    Utils.Toast("数据加载错误");
                }
                getRefreshLayout().finishRefresh();
                getRefreshLayout().finishLoadmore();
            }
        });
    }

    private void initView() {
        if (StringUtils.isNotBlank(forumName)) {
            tvName.setText(forumName);
        }else {
            tvName.setText("");
        }
        // Provisional follow state from the intent; bindData overwrites it once the header
        // response arrives.
        if(flagFollow==1){
            btn_team_atten.setText("取消关注");
            tvRightMenu.setText("取消关注");
            tvRightMenu.setPressed(false);
            btn_team_atten.setSelected(false);
        }else {
            tvRightMenu.setText("+关注");
            btn_team_atten.setText("+关注");
            tvRightMenu.setPressed(true);
            btn_team_atten.setSelected(true);
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        //设置固定大小
        mRecyclerView.setHasFixedSize(true);
        //初始化布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ContextUtil.getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));

        // Pull-down always reloads page 1; pull-up asks for the next page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                getDatasByPage(true);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getDatasByPage(false);
                return;
            }
        });
    }

    private void initBar() {
        // The action bar's own title, logo and home arrow are turned off, so only the custom title
        // views show.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setLogo(null);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int heightHead = headLayout.getHeight();
                // Fraction of the header scrolled away: verticalOffset is 0 when expanded and
                // negative while collapsing. With a 300 px header, an offset of -150 gives 0.5 and
                // -300 gives 1. A zero height before layout is replaced by 1 to avoid dividing by
                // zero.
                float isChanle = Math.abs(verticalOffset * 1.0f / (heightHead == 0 ? 1 : heightHead));
                // Title and right menu appear only at full collapse; a fraction of 0.5 keeps them
                // gone.
                if (isChanle >= 1) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvRightMenu.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setVisibility(View.GONE);
                    tvRightMenu.setVisibility(View.GONE);
                }
                // The header content fades opposite to the title: at 0.5 both are half
                // transparent, and at 1 the header is invisible.
                float alpha = 1f - isChanle;
                alpha = Math.min(1f, alpha);
                tvTitle.setAlpha(isChanle);
                tvRightMenu.setAlpha(isChanle);
                llHeader.setAlpha(alpha);
            }
        });
        topToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The view-type callback returns each item's indexType. Types 1 and 2 map to header
        // layouts, and every other type, including the 4 used for posts, maps to the rich-text
        // layout.
        mMultiTypeItemAdapter = new ForumTypeItemAdapter(this,true, refreshDatas, new SimpleMulItemViewType<ForumsType>() {
            @Override
            public int getItemViewType(int position, ForumsType data) {
                return data.indexType;
            }

            @Override
            public int getLayoutId(int viewType) {
                return viewType == 1 ? R.layout.layout_hot_newsheader:
                        viewType == 2 ? R.layout.item_forum_header_myatt:
                                R.layout.item_forum_richtext;
            }
        },false);

        mMultiTypeItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                // Only post items open the detail page, passing the post's id and name taken from
                // refreshDatas at the clicked position.
                if(viewType == 4){
                    Intent intent = new Intent();
                    intent.putExtra("nId",refreshDatas.get(position).sportsPost.id);
                    intent.putExtra("nTitle",refreshDatas.get(position).sportsPost.postName);
                    intent.setClass(ContextUtil.getContext(), WebViewForumDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
        mRecyclerView.setAdapter(mMultiTypeItemAdapter);


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image requests pause while the list is dragged or settling and resume when
                // it stops, so image loading does not compete with scrolling.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(ForumDetailsActivity.this).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(ForumDetailsActivity.this).pauseRequests();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    protected boolean isRegisterEventBus() {
        // Opts in to event-bus delivery, so receiveEvent gets called.
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Event code 50 reloads the post list from page 1; other codes are ignored.
        switch (event.getCode()) {
            // 论坛数据需要刷新
            case 50:
                getDatasByPage(true);
                break;
        }
    }

    @OnClick({R.id.btn_team_atten, R.id.tv_title_right_menu,R.id.lt_main_title_left,R.id.toolbar_focus_title,R.id.iv_headlogo,R.id.tv_name,R.id.iv_forum_post})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // finish() then falls through into the next case, which only breaks.
            case R.id.lt_main_title_left:
                finish();
            // Title, head icon and name are bound for clicks but do nothing here.
            case R.id.toolbar_focus_title:
                break;
            case R.id.iv_headlogo:
                break;
            case R.id.tv_name:
                break;
            case R.id.tv_title_right_menu:
            case R.id.btn_team_atten:
                // Both follow controls send the opposite of the current flagFollow for board id; a
                // logged-out user is sent to LoginActivity instead.
                if (AccountModel.getInstance().isLogin()) {
                    if(flagFollow== 1 ){
                        setForumFocus(id,0);
                    }else{
                        setForumFocus(id,1);
                    }
                } else {
                    startActivity(new Intent(ForumDetailsActivity.this, LoginActivity.class));
                }
                break;
            case R.id.iv_forum_post:
                // Posting needs a login; ReleaseActivity gets both the board id and teamId.
                if(AccountModel.getInstance().isLogin()){
                    Intent intent = new Intent();
                    intent.putExtra("Id",id);
                    intent.putExtra("teamId",teamId);
                    intent.setClass(this,ReleaseActivity.class);
                    startActivity(intent);
                }else {
                    startActivity(new Intent(ForumDetailsActivity.this, LoginActivity.class));
                }
                break;
        }
    }
    /**
     * Sends the follow (1) or unfollow (0) request for btn_id. Only a response with code 1 changes
     * anything: flagFollow becomes the returned result, and the toast, labels and pressed or
     * selected states follow it. The fan count moves by one if the header has loaded. Other codes
     * and errors leave the screen unchanged.
     */
    public void setForumFocus(int btn_id, final int isSelect) {
        BBSModel.getInstance().setForumFocus(btn_id,isSelect, new ServiceResponse<BaseSingleResult<Integer>> () {

            @Override
            public void onNext(BaseSingleResult<Integer> dataS){
                if(dataS != null &&dataS.code==1){
                    flagFollow=dataS.result;
                    if(flagFollow==1){
                        com.oblatec.core.utils.ToastUtils.show(ContextUtil.getContext(), "关注成功");
                        if (teamInfo != null) {
                            teamInfo.fansNum++;
                            tvFans.setText(teamInfo.fansNum+"");
                        }
                        btn_team_atten.setText("取消关注");
                        tvRightMenu.setText("取消关注");
                        tvRightMenu.setPressed(false);
                        btn_team_atten.setSelected(false);
                    }else {
                        com.oblatec.core.utils.ToastUtils.show(ContextUtil.getContext(), "取消关注");
                        if (teamInfo != null) {
                            teamInfo.fansNum--;
                            tvFans.setText(teamInfo.fansNum+"");
                        }
                        btn_team_atten.setText("+关注");
                        tvRightMenu.setText("+关注");
                        tvRightMenu.setPressed(true);
                        btn_team_atten.setSelected(true);
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
