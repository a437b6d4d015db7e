/*
 * Shows a pull-to-refresh list of news items whose data is requested from the NewsHeaderPresent
 * presenter, using the tab, keyword and tags held in this fragment. When the view is lazily
 * created it reads the arguments, binds the views, asks the presenter for data and then attaches
 * an adapter over newsList. Pull-to-refresh, the error retry and event code 28 all make the same
 * getNewData call, and load-more differs only in passing false as the first argument. Tapping an
 * item opens NewsVideoDetailActivity and passes the item to IntentNewsDetail with type set to 5.
 * Glide image requests are paused while the list moves and resumed when it stops.
 */
package com.oblatec.ysty.fragment.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.news.NewsVideoDetailActivity;
import com.oblatec.ysty.adapter.NewsRichTextCommAdapter;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.presenter.common.NewsHeaderPresent;
import com.oblatec.ysty.utils.IntentNewsDetail;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(NewsHeaderPresent.class)
public class NewsHadHeaderFragment extends ICQLazyBarFragment<NewsHeaderPresent> {


    private NewsRichTextCommAdapter newsRichTextCommAdapter;

    RefreshLayout xRefreshView;

    RecyclerView mRecyclerView;

    /**
     * These accessors return null until onCreateViewLazy has run iniView and built the adapter.
     */
    public NewsRichTextCommAdapter getAdapter() {
        return newsRichTextCommAdapter;
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Starts empty and is the list handed to the adapter when it is constructed.
     */
    List<News> newsList = new ArrayList<News>();

    /**
     * Defaults used until onCreateViewLazy overwrites them from the arguments "ballId" and
     * "tabSelected", which also fall back to 1.
     */
    int typeId = 1;
    int tab = 1;
    String keyword;
    String tags;

    public NewsHadHeaderFragment() {
        super(R.layout.view_common_xrecycleview, true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            case 28:
                // Only the visible instance reacts, so hidden sibling tabs do not reload, and the
                // null check ignores events that arrive before iniView has bound the list.
                if (getUserVisibleHint() && mRecyclerView != null) {
                    getPresenter().getNewData(true, true, tab, keyword, tags);
                    mRecyclerView.smoothScrollToPosition(0);
                }


                break;

        }
    }

    /**
     * Derived from typeId in onCreateViewLazy: typeId 1 gives 3 with the basketball preference
     * name, typeId 2 gives 2 with the football one, and any other value keeps -1 and "".
     */
    int saveSpId = -1;
    String saveFile = "";

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // getArguments() must be non-null here, or the first read throws; keyword falls back to
        // "Basketball" when it is absent.
        typeId = getArguments().getInt("ballId", 1);
        tab = getArguments().getInt("tabSelected", 1);
        keyword = getArguments().getString("keyword", "Basketball");

        if (typeId == 1) {
            saveSpId = 3;
            saveFile = "vedio_nba_checktype_pref";
        } else if (typeId == 2) {
            saveSpId = 2;
            saveFile = "vedio_football_checktype_pref";

        }

        Log.d(NewsHadHeaderFragment.class.getSimpleName(), "数据为：" + "typeId:"
                + typeId + ",tab:" + tab + ",saveSpId:" + saveSpId + ",saveFile:" + saveFile);
        // Must run before setAdapter below, because it is what assigns mRecyclerView.
        iniView();
        getPresenter().getNewData(true, true, tab, keyword, tags);

        newsRichTextCommAdapter = new NewsRichTextCommAdapter(getContext(), newsList, R.layout.item_news_rich, true);
        mRecyclerView.setAdapter(newsRichTextCommAdapter);

        newsRichTextCommAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                // position indexes the adapter's current data, so the clicked item is looked up
                // again on each tap rather than captured when the row was bound.
                News news = (News) newsRichTextCommAdapter.getData().get(position);

                Intent intent = new Intent();
                intent.putExtra("nId", ((News) newsRichTextCommAdapter.getData().get(position)).nId);
                intent.putExtra("isNewsDetailApi", true);
                // The detail screen gets the id twice: raw as nId and prefixed with "v" as cNId,
                // so nId 42 gives "v42".
                intent.putExtra("cNId", "v" + ((News) newsRichTextCommAdapter.getData().get(position)).nId);
                intent.setClass(getContext(), NewsVideoDetailActivity.class);
                getContext().startActivity(intent);

                IntentNewsDetail intentNewsDetail = new IntentNewsDetail(getContext());
                // type is changed on the item object itself before it is passed to insertData.
                news.type = 5;
                intentNewsDetail.insertData(news);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Pausing Glide during drag and fling avoids decoding images for rows that scroll
                // past; idle resumes them.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(NewsHadHeaderFragment.this.getContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(NewsHadHeaderFragment.this.getContext()).pauseRequests();
                        break;
                    default:
                        break;
                }
            }

        });

    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // Retrying after an error repeats the initial request with the current tab, keyword and
        // tags.
        getPresenter().getNewData(true, true, tab, keyword, tags);
    }


    private void iniView() {
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(
                getResources().getColor(R.color.divider), 1, 1,
                40.0F, 40.0F));


        // Pull-to-refresh repeats the initial request with true as the first argument.
        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPresenter().getNewData(true, true, tab, keyword, tags);
            }
        });


        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more sends the same parameters as refresh except for false as the first
                // argument.
                getPresenter().getNewData(false, true, tab, keyword, tags);
            }
        });

    }

}
