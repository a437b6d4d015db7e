/*
 * Shows one news list page: a pull-to-refresh RecyclerView of News items plus a header holding a
 * hot-news banner. Loading, refresh and paging are delegated to NewsChildPresent. onCreateViewLazy
 * builds the views first and only then asks the presenter for header data using the "newType"
 * argument, which defaults to 1. Public getters expose the adapter, refresh layout, recycler and
 * header views to callers outside the fragment. Tapping a list item or a banner slide opens
 * WebViewNewsDetailActivity with that item's id and title.
 */
package com.oblatec.ysty.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.core.widget.banner.Banner;
import com.oblatec.core.widget.banner.listener.OnBannerListener;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.adapter.NewsRichTextCommAdapter;
import com.oblatec.ysty.modle.bean.LoopNews;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.presenter.news.NewsChildPresent;
import com.oblatec.ysty.utils.IntentNewsDetail;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(NewsChildPresent.class)
public class TabNewChildFragment extends ICQLazyBarFragment<NewsChildPresent> {

    RecyclerView mRecyclerView;
    RefreshLayout xRefreshView;
    private View headerColumnView;
    private Banner mHeaderBanner;
    private LinearLayout headerLayout;
    private NewsRichTextCommAdapter newsRichTextCommAdapter;

    List<News> newsList = new ArrayList<>();

    public TabNewChildFragment() {
        super(R.layout.view_common_xrecycleview,true,-1);
    }

    public NewsRichTextCommAdapter getAdapter() {
        return newsRichTextCommAdapter;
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

    /**
     * Event 36 refreshes and scrolls to the top only when this page is visible and its recycler
     * exists, so sibling pages receiving the same event stay untouched.
     */
    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {

            case 36:
                if (getUserVisibleHint() && mRecyclerView!=null ) {
                    getPresenter().refreshData();//刷新
                    mRecyclerView.smoothScrollToPosition(0);
                }
                break;
            default:

        }
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {

        super.onCreateViewLazy(savedInstanceState);

        int nesType=getArguments().getInt("newType",1);

        iniView();
        getPresenter().getHeaderData(nesType);

        // The int argument is the position in the adapter's data list, and the "cNId" extra is the
        // news id prefixed with "n".
        getAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int data) {
                //跳转新闻详情
                Intent mIntent = new Intent();
                mIntent.putExtra("nId", getAdapter().getData().get(data).nId);
                mIntent.putExtra("isNewsDetailApi", true);
                mIntent.putExtra("nTitle",getAdapter().getData().get(data).title);
                mIntent.putExtra("cNId",  "n"+getAdapter().getData().get(data).nId);
                mIntent.putExtra("pictrue",getAdapter().getData().get(data).headerPic);
                mIntent.setClass(getContext(), WebViewNewsDetailActivity.class);
                getContext().startActivity(mIntent);
            }
        });
    }

    /**
     * Must run before getAdapter is used, since the adapter is created here over newsList. Refresh
     * and load-more gestures both go to the presenter.
     */
    private void iniView() {

        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        newsRichTextCommAdapter=new NewsRichTextCommAdapter(getContext(),newsList,R.layout.item_news_rich,false);
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40f, 40f));
        mRecyclerView.setAdapter(newsRichTextCommAdapter);

        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPresenter().refreshData();
            }
        });

        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout xREfreshView) {
                getPresenter().loadMore();
            }
        });

        // Pauses Glide requests while the list is dragged or settling and resumes them once it is
        // idle, so images load only after scrolling stops.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                switch (scrollState) {

                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(getContext()).pauseRequests();
                        break;

                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(getContext()).resumeRequests();
                        break;
                }

            }

        });

        // The header is inflated with no parent and not attached here; it is reachable only
        // through getHeaderLayout. Its column area is hidden further down.
        headerLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_news_header,null);
        headerColumnView = headerLayout.findViewById(R.id.ll_news_header);
        mHeaderBanner = (Banner) headerLayout.findViewById(R.id.bb_news_banner);

        mHeaderBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //跳转新闻详情
                Intent mIntent = new Intent();
                // Banner positions index the presenter's hot news list. The list item with the
                // same id, if one exists, supplies the comment extra.
                mIntent.putExtra("nId",getPresenter().getHotNews().get(position).contentId);

                mIntent.putExtra("isNewsDetailApi", true);
                mIntent.putExtra("nTitle",getPresenter().getHotNews().get(position).title);
                mIntent.putExtra("cNId",  "n" +getPresenter().getHotNews().get(position).contentId);
                News commentNews = findNewsById(getPresenter().getHotNews().get(position).contentId);
                if (commentNews != null) {
                    mIntent.putExtra("comment",commentNews.comment);
                }
                mIntent.setClass(getContext(), WebViewNewsDetailActivity.class);
                getContext().startActivity(mIntent);


                // After the detail screen starts, the hot item is turned into a News and passed to
                // IntentNewsDetail.insertData. typeId 1 gives type 6 and typeId 2 gives type 5.
                // typeId 3 returns without inserting, a null typeId skips the insert, and any
                // other value inserts without setting a type.
                LoopNews newsT=getPresenter().getHotNews().get(position);
                News news=new News();
                if(newsT.typeId != null){

                    if (newsT.typeId == 1) {
                        news.type = 6;
                    } else if (newsT.typeId == 2) {
                        news.type = 5;
                    }else if (newsT.typeId == 3) {

                        return;
                    }

                    news.nId = newsT.contentId;
                    news.title=newsT.title;
                    news.dateTime=newsT.createDate;

                    IntentNewsDetail intentNewsDetailApi= new IntentNewsDetail(getContext());
                    intentNewsDetailApi.insertData(news);
                }

            }
        });

        headerColumnView.setVisibility(View.GONE);
        mRecyclerView.setAdapter(getAdapter());

    }


    /**
     * Retrying from the error view reloads through the presenter's refresh.
     */
    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getPresenter().refreshData();
    }


    public LinearLayout getHeaderLayout() {
        return headerLayout;
    }

    /**
     * Searches the adapter data linearly, comparing ids as strings, so a number matches its text
     * form (42 matches "42"). Returns null when nothing matches.
     */
    private News findNewsById(Object id) {
        for (News item : getAdapter().getData()) {
            if (String.valueOf(item.nId).equals(String.valueOf(id))) {
                return item;
            }
        }
        return null;
    }

    public Banner getmHeaderBanner() {
        return mHeaderBanner;
    }

    public View getHeaderColumnView() {
        return headerColumnView;
    }

}
