/*
 * Shows two lists of experts. One is a four-column grid of recommended experts, loaded once
 * through JavaCourseModel. The other is a refreshable list of followed experts, whose loading is
 * done by RecommendExpertsPresenter. The presenter reaches the views and adapters through the
 * public getters, and weatherShowEmpty switches which of the two areas is visible. The followed
 * list is reloaded on every onResume and on pull-to-refresh, and load-more asks the presenter for
 * more.
 */
package com.oblatec.ysty.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblatec.core.activity.SuperActivity;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.matchs.RaceColorDetailActivity;
import com.oblatec.ysty.adapter.person.MyRecommendExpertAdapter;
import com.oblatec.ysty.adapter.person.RecommendExperAdapter;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.MyRecommendExpertBean;
import com.oblatec.ysty.modle.bean.RecommendExpertBean;
import com.oblatec.ysty.presenter.person.RecommendExpertsPresenter;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.oblatec.ysty.widget.DampScrollView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的推荐专家
 */
@RequirePresenter(RecommendExpertsPresenter.class)
public class MyFocusGuessExpertsActivity extends SuperActivity<RecommendExpertsPresenter> implements DampScrollView.ScrollViewListener {

    @Bind(R.id.iv_left_icon)
    ImageView ivLeftIcon;
    @Bind(R.id.tv_middle_title)
    TextView tvMiddleTitle;
    @Bind(R.id.top_toolbar)
    Toolbar topToolbar;

    @Bind(R.id.gv_focus_experts)
    RecyclerView recyclerView;
    @Bind(R.id.banner)
    LinearLayout ivBanner;
    @Bind(R.id.scrollView)
    DampScrollView scrollView;
    @Bind(R.id.header)
    MaterialHeader header;
    @Bind(R.id.rv_datas)
    RecyclerView rvDatas;
    @Bind(R.id.xrefreshview)
    SmartRefreshLayout xrefreshview;

    /**
     * Both adapters are created in init over the lists below and are reached by the presenter
     * through the getters.
     */
    private RecommendExperAdapter recommendExperAdapter;
    private MyRecommendExpertAdapter myRecommendExpertAdapter;
    public Context context;
    /**
     * The banner layout's height in pixels, read again on each global layout pass.
     */
    private int height;


    private List<RecommendExpertBean> recommendExpertBeanList = new ArrayList<>();
    private List<MyRecommendExpertBean> myRecommendExpertBeanList = new ArrayList<>();

    /**
     * These getters let the presenter work on the refresh layout, both lists and both adapters.
     */
    public SmartRefreshLayout getrefreshview() {
        return xrefreshview;
    }

    public RecyclerView getMyRecyclerView() {
        return rvDatas;
    }

    public MyRecommendExpertAdapter getMyRecommendExpertAdapter() {
        return myRecommendExpertAdapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecommendExperAdapter getAdapter() {
        return recommendExperAdapter;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_my_focus_experts);
        ButterKnife.bind(this);
        showContent();
        // init must run before getSelectRecommendExpert and initView, because both of them use the
        // adapters it creates.
        init();
        getSelectRecommendExpert();//推荐专家列表
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first start, this follows the refreshData call already made in initView, so the
        // presenter is asked twice.
        getPresenter().refreshData();
    }

    private void init() {
        context = this;
        recommendExperAdapter = new RecommendExperAdapter(context, recommendExpertBeanList, R.layout.adapter_recommend_expert);
        myRecommendExpertAdapter = new MyRecommendExpertAdapter(context, myRecommendExpertBeanList, R.layout.adapter_my_recommend_expert);

    }


    /**
     * @param isEmpty true 推荐专家列表    false 我关注的推荐专家
     */
    public void weatherShowEmpty(boolean isEmpty) {
        // true hides the followed-experts refresh layout and shows the recommended grid in its
        // place; false does the reverse, so only one of the two is visible at a time.
        if (isEmpty) {
            xrefreshview.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            xrefreshview.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }
    }

    //推荐专家列表
    private void initView() {
        Account account = AccountModel.getInstance().getAccount();
        if (account != null) {
            ShowImageUtils.showImageViewToCircle(this, R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, account.headerPic, ivLeftIcon);
        }

        // The grid has four columns per row. The next line only sets the vertical direction again.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 4);
        //设置布局管理器
        ((GridLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        View view = LayoutInflater.from(this).inflate(R.layout.header_my_focus_expert, null, false);
        // The header takes adapter position 0, which is why the recommended-item click below
        // subtracts one.
        recommendExperAdapter.addHeaderView(view);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(recommendExperAdapter);
        ivBanner.setFocusable(true);
        ivBanner.setFocusableInTouchMode(true);
        // Making the banner focusable in touch mode lets it take focus here, ahead of the lists
        // below it.
        ivBanner.requestFocus();
        initListeners();
        getPresenter().refreshData();

        //我关注的专家
        rvDatas.setHasFixedSize(true);
        rvDatas.setLayoutManager(new LinearLayoutManager(this));
        rvDatas.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));
        rvDatas.setAdapter(myRecommendExpertAdapter);

        myRecommendExpertAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int holderPosition, int position) {
                // position indexes getData directly, because no header is added to this adapter.
                MyRecommendExpertBean data = getMyRecommendExpertAdapter().getData().get(position);
                //跳转到专家比赛详情
                Intent intent = new Intent(context, RaceColorDetailActivity.class);
                // RaceColorDetailActivity receives the expert's userId under user_id and the
                // item's colorId under competecolor_id.
                intent.putExtra("user_id", getMyRecommendExpertAdapter().getData().get(position).simpleUserInfoModel.userId);
                intent.putExtra("competecolor_id", getMyRecommendExpertAdapter().getData().get(position).colorId);
                context.startActivity(intent);
            }
        });

        //跳转到专家详情
        recommendExperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int holderPosition, int position) {
                Intent intent = new Intent(context, OtherPersonColorActivity.class);
                // Example: tapping the first expert under the header gives position 1, which reads
                // data index 0.
                intent.putExtra("user_id", getAdapter().getData().get(position - 1).userId);
                context.startActivity(intent);
            }
        });
        // Pull-to-refresh and load-more both go to the presenter; this activity does not change
        // the list itself here.
        xrefreshview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                 getPresenter().refreshData();

            }
        });
        xrefreshview.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getPresenter().loadMoreData();
            }
        });
    }

    private void initListeners() {

        // The listener stays registered, so each global layout pass reads the banner height again
        // and sets this activity as the scroll view's listener once more.
        ivBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                height = ivBanner.getHeight();
                scrollView.setScrollViewListener(MyFocusGuessExpertsActivity.this);

            }
        });
    }

    /**
     * Scroll events arrive once initListeners has set this activity as the listener, but nothing
     * is done with them.
     */
    @Override
    public void onScrollChanged(DampScrollView scrollView, int x, int y, int oldx, int oldy) {

    }

    private void getSelectRecommendExpert() {
        JavaCourseModel.getInstance().getSelectRecommendExpert(new ServiceResponse<BaseLisResult<RecommendExpertBean>>() {
            @Override
            public void onNext(BaseLisResult<RecommendExpertBean> result) {
                super.onNext(result);
                // Only a code of 1 with a non-empty result fills the grid. Any other code shows
                // the server's msg as a toast. An empty result leaves the grid with just its
                // header.
                if (result.code == 1) {
                    if (!result.result.isEmpty()) {
                        recommendExpertBeanList = result.result;
                        recommendExperAdapter.addAll(result.result);
                    }
                } else {
                    ToastUtils.show(context, "" + result.msg);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request shows the error view provided by the base activity.
                showError();

            }
        });

    }
}
