/*
 * Builds a lazily created tab that lists News rows in a RecyclerView inside a
 * MaterialRefreshLayout and hands every data request to PersonPresent. onCreateViewLazy finds the
 * views and wires a button that opens MyAttentionActivity. It then builds a multi-type adapter
 * over matchGroups, issues the first request and attaches refresh and load-more listeners. Each
 * load passes tabId to getData and varies only the boolean flags; the error-state retry repeats
 * the first load. Tapping a row of type 1 opens a news detail screen, while types 2 and 3 only
 * show toasts.
 */
package com.oblatec.ysty.fragment.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.core.superadapter.SimpleMulItemViewType;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.widget.stateview.ICQStatedButton;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.activity.slidemenu.MyAttentionActivity;
import com.oblatec.ysty.adapter.index.MatchNewTypeItemAdapter;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.presenter.person.PersonPresent;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注fragment类
 */
@RequirePresenter(PersonPresent.class)
public class PersonFragment extends ICQLazyBarFragment<PersonPresent> {


    private MaterialRefreshLayout materialRefreshLayout;

    private RecyclerView mRecyclerView;

    private MatchNewTypeItemAdapter mMultiTypeItemAdapter;

    /**
     * Backing list handed to the adapter at construction; click handling reads rows back through
     * the adapter's getList rather than through this field.
     */
    private List<News> matchGroups = new ArrayList<>();


    private LinearLayout mLl_contain;
    /**
     * 跳转到选择关注球队的按钮
     */
    private ICQStatedButton mSbtn_toselect;


    public PersonFragment() {
        super(R.layout.fragment_tab_person, true, -1);

    }

    /**
     * These accessors return null until onCreateViewLazy has assigned the views and adapter.
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public MatchNewTypeItemAdapter getAdapter() {
        return mMultiTypeItemAdapter;
    }

    public MaterialRefreshLayout getRefreshLayout() {
        return materialRefreshLayout;
    }

    public LinearLayout getmLl_contain() {
        return mLl_contain;
    }

    //页面标记，用于刷新加载
    int tabId = 1;
    //标记当前界面是否执行完onCreateViewLazy
    boolean isLazyFinish = false;

    /**
     * 点击重新加载
     */
    @Override
    public void onClickErrorLoadData(View view) {
        super.onClickErrorLoadData(view);
        // Repeats the same request as the first load in onCreateViewLazy, with the same flags.
        getPresenter().getData(true, true, tabId, true);
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // Set before any view lookup; it stays false until the base class runs this lazy creation.
        isLazyFinish = true;

        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_rvdata);
        mLl_contain = (LinearLayout) findViewById(R.id.ll_toselectteam);
        mSbtn_toselect = (ICQStatedButton) findViewById(R.id.sbtn_toselectteam);
        mSbtn_toselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MyAttentionActivity.class));

            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_matchnews);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mMultiTypeItemAdapter = new MatchNewTypeItemAdapter(getContext(), matchGroups, new SimpleMulItemViewType<News>() {

            @Override
            public int getItemViewType(int position, News s) {
                // The view type is the News type field itself, so a row's layout follows its data.
                return s.type;
            }

            @Override
            public int getLayoutId(int itemType) {
                // Types 1, 2 and 3 map to the hot, remind and history layouts; any other value,
                // e.g. 5, falls back to the hot layout.
                if (itemType == 1) {
                    return R.layout.item_news_match_hot;
                } else if (itemType == 2) {
                    return R.layout.item_news_match_remind;
                } else if (itemType == 3) {
                    return R.layout.item_news_match_history;
                }
                return R.layout.item_news_match_hot;
            }
        });
        mRecyclerView.setAdapter(mMultiTypeItemAdapter);
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));

        //初始化第一页的数据
        getPresenter().getData(true, true, tabId, true);
        // Pull-to-refresh and load-more listeners are attached only after the first request has
        // been issued.
        initData();

        /**
         * 点击事件
         */
        mMultiTypeItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int type, int position) {
                //类型1：打开新闻详情
                if (type == 1) {
                    // Row values are read from the adapter's list at the clicked position; with
                    // nId 42 the extras are nId 42, the title, and cNId "n42".
                    Intent intent = new Intent();
                    intent.putExtra("nId", mMultiTypeItemAdapter.getList().get(position).nId);
                    intent.putExtra("isNewsDetailApi", true);
                    intent.putExtra("nTitle", mMultiTypeItemAdapter.getList().get(position).title);
                    intent.putExtra("cNId", "n" + mMultiTypeItemAdapter.getList().get(position).nId);
                    intent.setClass(getContext(), WebViewNewsDetailActivity.class);
                    getContext().startActivity(intent);
                } else if (type == 2) {
                    ToastUtils.show(getContext(), "直播中与提醒");
                } else if (type == 3) {//完赛
                    ToastUtils.show(getContext(), "完赛");
                }
            }
        });

    }

    /**
     * 初始化materiralLayoutt控件
     */
    private void initData() {
        // Pull-down refresh and load-more differ only in the second flag (true versus false). Both
        // pass false as the first flag, unlike the initial load and retry, which pass true.
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getPresenter().getData(false, true, tabId, true);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                //加载更多
                getPresenter().getData(false, false, tabId, true);
            }
        });
    }


}
