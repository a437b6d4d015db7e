/*
 * Shows a mixed-type headline feed in a lazily created fragment that leaves data loading to
 * IndexHeadLinesTestPresent. iniView binds the header banner, search box, refresh layout and
 * recycler view, and wires their listeners. onCreateViewLazy then builds HeadLinesMulTypeAdapter
 * over matchGroups, picks each row's layout from TypeObject.indexType, attaches the adapter and
 * asks the presenter for the first load. Pull-to-refresh, error retry and event code 21 all go
 * through refreshData, and load-more goes through loadMore. Item and banner taps open details
 * through IntentNewsDetail, and live rows first fetch match details from DatasModel.
 */
package com.oblatec.ysty.fragment.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.core.superadapter.SimpleMulItemViewType;
import com.oblatec.core.widget.banner.Banner;
import com.oblatec.core.widget.banner.listener.OnBannerListener;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.SearchActivity;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.adapter.index.HeadLinesMulTypeAdapter;
import com.oblatec.ysty.modle.DatasModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.LoopNews;
import com.oblatec.ysty.modle.bean.Matchs;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.modle.bean.TypeObject;
import com.oblatec.ysty.presenter.index.IndexHeadLinesTestPresent;
import com.oblatec.ysty.utils.IntentNewsDetail;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.NoDoubleClickListenerUtils;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds IndexHeadLinesTestPresent as the presenter that every getPresenter() call in this class
 * returns.
 */
@RequirePresenter({IndexHeadLinesTestPresent.class})
public class IndexHeadLinesTestFragment extends ICQLazyBarFragment<IndexHeadLinesTestPresent> {

    public IndexHeadLinesTestFragment() {
        super(R.layout.fragment_tab_index_headlinestest, true, -1);
    }


    private HeadLinesMulTypeAdapter mMultiTypeItemAdapter;
    // Backing list handed to the adapter; each item's indexType selects the layout of its row.
    private List<TypeObject> matchGroups = new ArrayList<TypeObject>();

    RefreshLayout xRefreshView;

    TextView mTvSearch;

    RecyclerView mRecyclerView;

    private LinearLayout headerLayout;
    private Banner mHeaderBanner;
    public AppBarLayout mAppBarLayout;
    private Matchs matchs;
    // Created in onCreateViewLazy and used by both item taps and banner taps.
    IntentNewsDetail newsDetail;

    // Null until onCreateViewLazy has built the adapter.
    public HeadLinesMulTypeAdapter getAdapter() {
        return mMultiTypeItemAdapter;
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            // Code 21 reloads only while this fragment is the visible page and its views exist; it
            // refreshes through the presenter and jumps to the top without animation.
            case 21:
                if (getUserVisibleHint() && mRecyclerView != null) {
                    getPresenter().refreshData();
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                }
                break;
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        newsDetail = new IntentNewsDetail(getContext());
        // iniView must run first, because it assigns mRecyclerView and the refresh layout that the
        // rest of this method uses.
        iniView();
        mMultiTypeItemAdapter = new HeadLinesMulTypeAdapter(getContext(), matchGroups, new SimpleMulItemViewType<TypeObject>() {
            @Override
            public int getItemViewType(int position, TypeObject matchGroup) {
                return matchGroup.indexType;
            }

            @Override
            public int getLayoutId(int viewType) {
                // Type 4 and any type outside 1 to 8 (for example 0 or 9) get the rich-text row,
                // and types 5, 7 and 8 share the video row.
                int layoutResId = R.layout.item_headline_richtext;
                if (viewType == 1) {//header
                    layoutResId = R.layout.layout_hot_newsheader;
                } else if (viewType == 2) {
                    layoutResId = R.layout.item_headline_titlehot;
                } else if (viewType == 3) {
                    layoutResId = R.layout.item_headline_live;
                } else if (viewType == 4) {
                    layoutResId = R.layout.item_headline_richtext;
                } else if (viewType == 5 || viewType == 7 || viewType == 8) {
                    layoutResId = R.layout.item_headline_videos;
                } else if (viewType == 6) {
                    layoutResId = R.layout.item_headline_pictures;
                }
                return layoutResId;
            }

        });

        mMultiTypeItemAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View itemView, int viewType, final int position) {
                //防止双击
                if (NoDoubleClickListenerUtils.isFastClick()) {
                    Log.i(this.getClass().getSimpleName(), "viewType：" + viewType + ",position:" + position);
                    // Runs only when isFastClick() returns true. Live rows (type 3) need match
                    // details first, so they fetch them using the row's competition id, type and
                    // game id and open the detail from the response. Every other type opens at
                    // once with an empty Matchs.
                    if (viewType == 3) {
                        getMatchsData(itemView, viewType, position, getAdapter().getList().get(position).appMatch.competionId,
                                getAdapter().getList().get(position).appMatch.type, getAdapter().getList().get(position).appMatch.gameId);
                    } else {
                        newsDetail.intentNewsDetail(getContext(), itemView, viewType, position, getAdapter(), new Matchs());
                    }
                }
            }
        });

        // The adapter is attached before refreshData so that the first results have somewhere to
        // go.
        mRecyclerView.setAdapter(mMultiTypeItemAdapter);
        getPresenter().refreshData();
        // The app bar starts hidden, and the refresh listener in iniView shows it on the first
        // refresh.
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        mAppBarLayout.setVisibility(View.GONE);
    }

    // Opens the detail only when the response code is 1, and also keeps the result in the matchs
    // field; for any other code, or on error, nothing is opened.
    public void getMatchsData(final View itemView, final int viewType, final int position, int gameCompetionID, String type, int gagmeID) {
        DatasModel.getInstance().getScoreMatchsDetails(gameCompetionID, type, gagmeID, new ServiceResponse<BaseSingleResult<Matchs>>() {
            @Override
            public void onNext(BaseSingleResult<Matchs> matchsBaseSingleResult) {
                super.onNext(matchsBaseSingleResult);
                if (matchsBaseSingleResult.code == 1) {
                    matchs = matchsBaseSingleResult.result;
                    newsDetail.intentNewsDetail(getContext(), itemView, viewType, position, getAdapter(), matchs);
                    JLog.i("===========chatRoomId:" + matchs.chatRoomId);
                    JLog.i("===========liveRoomId:" + matchs.liveRoomId);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });

    }


    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
    }

    @Override
    public void onClickErrorLoadData(View bt_retry) {
        super.onClickErrorLoadData(bt_retry);
        // Retry from the error view reloads through the same refreshData path as pull-to-refresh.
        getPresenter().refreshData();
    }

    public Banner getHeaderBanner() {
        return mHeaderBanner;
    }

    // Stays true until the first refresh has made the app bar visible.
    private boolean isFirst = true;

    private void iniView() {
        // Inflated with no parent, so it is not added to the screen here; other code reaches it
        // and its banner through getHeaderLayout and getHeaderBanner.
        headerLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_newsheader, null);
        mHeaderBanner = (Banner) (headerLayout.findViewById(R.id.bb_news_banner));
        mHeaderBanner.setOnBannerListener(new OnBannerListener() {

            @Override
            public void OnBannerClick(int position) {

                // A banner tap looks up the same index in getPresenter().getHotNews(), so that
                // list must line up with the banner's items. The detail activity receives the id,
                // the title and a cNId made of "n" plus the id; id 42 gives "n42".
                Intent intent = new Intent();
                intent.putExtra("nId", getPresenter().getHotNews().get(position).id);
                intent.putExtra("isNewsDetailApi", true);
                intent.putExtra("nTitle", getPresenter().getHotNews().get(position).title);
                intent.putExtra("cNId", "n" + getPresenter().getHotNews().get(position).id);
                intent.setClass(getContext(), WebViewNewsDetailActivity.class);
                getContext().startActivity(intent);

                // After the activity starts, the item is copied into a News for insertData. typeId
                // 1 maps to type 6 and 2 maps to type 5. typeId 3 returns without inserting, and a
                // null typeId inserts nothing. Any other value is inserted with the type the new
                // News already had.
                LoopNews news = getPresenter().getHotNews().get(position);
                News mHotNewsIndex = new News();
                if (news.typeId != null) {
                    if(news.typeId == 1){
                        mHotNewsIndex.type = 6;
                    }else if(news.typeId == 2){
                        mHotNewsIndex.type = 5;
                    }else if(news.typeId == 3){
                        return;
                    }
                    mHotNewsIndex.nId = news.contentId;
                    mHotNewsIndex.title = news.title;
                    mHotNewsIndex.dateTime = news.createDate;
                    newsDetail.insertData(mHotNewsIndex);
                }
            }
        });
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SearchActivity.class));
            }
        });

        // Both lookups must happen before the listeners below are attached and before
        // onCreateViewLazy calls setAdapter.
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));

        xRefreshView.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The app bar, hidden at creation, is shown on the first refresh for which
                // refreshlayout.isRefreshing() returns true. isFirst makes this happen only once.
                if (refreshlayout.isRefreshing() && isFirst == true) {
                    mAppBarLayout.setVisibility(View.VISIBLE);
                    isFirst = false;
                }
                // Every refresh reloads through the presenter, whether or not it revealed the app
                // bar.
                getPresenter().refreshData();
            }
        });

        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                JLog.i("-------onLoadmore---------");
                // Paging is left to the presenter's loadMore; the fragment keeps no page state of
                // its own.
                getPresenter().loadMore();
            }
        });

        // Image requests are paused while the list is dragged or settling and resumed once it is
        // idle, so that image loading does not run during a fling.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(getContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(getContext()).pauseRequests();
                        break;
                }
            }
        });
    }

    public LinearLayout getHeaderLayout() {
        return headerLayout;
    }

}
