/*
 * Shows forum sections as a two-level browser: a ListView of plates on the left and a RecyclerView
 * of child plates for the selected plate. getForumPlate loads the plates through BBSModel and
 * picks a default: the first plate whose showType is 1, or else the first plate. It then calls
 * getForumHasChildPlateList for that plate. Clicking a plate, pulling to refresh or returning from
 * login repeats that second call for forumPlateId. forumPlateId and the select flags on
 * forumPlateList are the shared state linking the two lists. A child-list response with code 0
 * turns the inline error page into a login prompt, and Glide image loading is paused while the
 * list scrolls.
 */
package com.oblatec.ysty.fragment.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.adapter.forum.ForumPlateAdapter;
import com.oblatec.ysty.adapter.forum.ForumPlateChildAdapter;
import com.oblatec.ysty.modle.BBSModel;
import com.oblatec.ysty.modle.bean.ForumHasChildPlateList;
import com.oblatec.ysty.modle.bean.forum.ForumPlate;
import com.oblatec.ysty.utils.OnSingleClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:论坛队友版块
 */
public class TabForumTeamFragment extends ICQLazyBarFragment {
    private ListView mListView;
    private RecyclerView mRecyclerView;
    /**
     * Only passed to ForumPlateChildAdapter; later changes go through the adapter's clear and
     * addAll calls.
     */
    private List<ForumHasChildPlateList.ResultBean> forumHasChildPlateList = new ArrayList<>();
    /**
     * Data for the left column, cleared and refilled by getForumPlate; each element's select flag
     * marks the highlighted plate.
     */
    private List<ForumPlate.ResultBean> forumPlateList = new ArrayList<>();
    private ForumPlateChildAdapter forumHasChildPlateAdapter;
    private ForumPlateAdapter forumPlateAdapter;
    private RefreshLayout xRefreshView;
    private TextView tvNoData;
    private TextView tvLoadData;
    private View llErrorPage;
    /**
     * Id of the selected plate, set by the default pick and by clicks, and read by pull-to-refresh
     * and the login result; it stays 0 until the first plate list loads.
     */
    private int forumPlateId;
    private TextView tvErrorContent;

    /**
     * Only a content layout is passed, with no header layout argument.
     */
    public TabForumTeamFragment() {
        super(R.layout.fragment_team_friends, true);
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
            // Only scrolls to the top when visible and built; unlike the forum list tab, this tab
            // does not reload on code 40.
            case 40:
                //滑动到顶部
                if (getUserVisibleHint() && mRecyclerView != null) {
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Retry restarts from the plate list, not just the children of the current plate.
     */
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getForumPlate();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Views must be found before the adapters attach, and forumPlateAdapter must exist before
        // getForumPlate, which notifies it.
        iniView();
        setForumPlateAdapter();
        setForumHasChildPlateAdapter();
        getForumPlate();
    }

    /**
     * 获取论坛板块
     */
    public void getForumPlate() {
        // The loading state is shown at once; each path through the callback ends it with
        // showContent, showEmpty or showError.
        showLoading();
        // Dropping earlier plates keeps a retry from appending duplicates; the adapter is notified
        // only when something was removed.
        if (forumPlateList != null && forumPlateList.size() > 0) {
            forumPlateList.clear();
            forumPlateAdapter.notifyDataSetHasChanged();
        }
        BBSModel.getInstance().getForumPlate(new ServiceResponse<ForumPlate>() {
            @Override
            public void onNext(ForumPlate plate) {
                // Code 1 is the only success; a null response or any other code shows the error
                // state.
                if (plate != null && plate.getCode() == 1) {
                    if (plate.getResult() == null || plate.getResult().size() == 0) {
                        showEmpty();
                    } else {
                        showContent();
                        forumPlateList.addAll(plate.getResult());
                        //设置默认的板块
                        forumPlateId = forumPlateList.get(0).getId();
                        forumPlateList.get(0).setSelect(true);
                        for (int i = 0; i < forumPlateList.size(); i++) {
                            if (plate.getResult().get(i).getShowType() == 1) {
                                forumPlateList.get(0).setSelect(false);
                                forumPlateList.get(i).setSelect(true);
                                forumPlateId = forumPlateList.get(i).getId();
                                break;
                            }
                        }
                        forumPlateAdapter.notifyDataSetHasChanged();
                        // Children are requested only after the default is chosen, so the right
                        // column matches the highlighted plate.
                        getForumHasChildPlateList(true, true, forumPlateId);
                    }
                } else {
                    showError();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network failure lands on the same error state as a bad response code.
                super.onError(e);
                showError();
            }
        });
    }

    private void setForumPlateAdapter() {
        forumPlateAdapter = new ForumPlateAdapter(getContext(), forumPlateList, R.layout.item_forum_plate);
        mListView.setAdapter(forumPlateAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every flag is cleared before the clicked plate is marked, so exactly one plate
                // is highlighted before its children are fetched.
                ForumPlate.ResultBean resultBean = forumPlateList.get(position);
                for (int i = 0; i < forumPlateList.size(); i++) {
                    forumPlateList.get(i).setSelect(false);
                }
                resultBean.setSelect(true);
                forumPlateAdapter.notifyDataSetHasChanged();
                forumPlateId = resultBean.getId();
                getForumHasChildPlateList(true, true, forumPlateId);

            }
        });

    }

    private void setForumHasChildPlateAdapter() {
        forumHasChildPlateAdapter = new ForumPlateChildAdapter(getActivity(), forumHasChildPlateList, R.layout.item_forum_plate_title, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(forumHasChildPlateAdapter);
    }

    private void iniView() {
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mListView = (ListView) findViewById(R.id.lv_left);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        tvLoadData = (TextView) findViewById(R.id.tvLoadData);
        llErrorPage = findViewById(R.id.llErrorPage);
        mRecyclerView.setHasFixedSize(true);
        tvErrorContent = (TextView) findViewById(R.id.tvErrorContent);
        // Starts as a full plate reload; the login branches below rebind this button, and
        // onActivityResult restores this behavior.
        tvLoadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getForumPlate();
            }
        });
        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads only the children of the current plate, not the plate
                // list.
                getForumHasChildPlateList(true, true, forumPlateId);
            }
        });
        // With load-more off, every call in this class passes isRefresh true, so each response
        // replaces the rows rather than appending.
        xRefreshView.setEnableLoadmore(false);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Image requests pause while dragging or settling and resume when idle, so
                    // images load only once scrolling stops.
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

    /**
     * 获取论坛板块列表
     *
     * @param isRefresh 是否刷新
     * @param error     为 false 时不加载
     */
    public void getForumHasChildPlateList(final boolean isRefresh, boolean error, int forumPalateld) {
        // Hides the inline error page and empty text before the request so an earlier state does
        // not linger over the new result.
        if (error) {
            llErrorPage.setVisibility(View.GONE);
            tvNoData.setVisibility(View.GONE);
            BBSModel.getInstance().getForumChildList(forumPalateld, new ServiceResponse<ForumHasChildPlateList>() {
                @Override
                public void onNext(ForumHasChildPlateList forumHasChildPlateList) {
                    // The clear happens before the code is checked, so the login prompt, empty and
                    // error outcomes also leave no old rows.
                    if (isRefresh) {
                        forumHasChildPlateAdapter.clear();
                    }
                    showContent();
                    // Every response ends the refresh animation, whatever its code.
                    getRefreshLayout().finishRefresh();
                    getRefreshLayout().finishLoadmore();
                    // Code 0 turns the error page into a login prompt: the detail text is hidden,
                    // the button is relabelled and rebound to LoginActivity, and the return skips
                    // filling rows.
                    if (forumHasChildPlateList != null && forumHasChildPlateList.code == 0) {
                        llErrorPage.setVisibility(View.VISIBLE);
                        tvLoadData.setText("请先登录");
                        tvErrorContent.setVisibility(View.GONE);
                        tvLoadData.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void OnSingleClick(View v) {
                                // Request code 30 is the one onActivityResult checks for.
                                startActivityForResult(new Intent(getContext(), LoginActivity.class), 30);
                            }
                        });
                        return;

                    }
                    if (forumHasChildPlateList != null && forumHasChildPlateList.code == 1) {
                        // Code 1 with a null or empty result shows the no-data text; otherwise the
                        // rows are added and the list jumps to the top.
                        if (forumHasChildPlateList.result == null || forumHasChildPlateList.result.size() == 0) {
                            tvNoData.setVisibility(View.VISIBLE);
                        } else {
                            if (isRefresh) {
                                forumHasChildPlateAdapter.addAll(forumHasChildPlateList.result);
                                mRecyclerView.smoothScrollToPosition(0);
                                mRecyclerView.getLayoutManager().scrollToPosition(0);
                            } else {
                                forumHasChildPlateAdapter.addAll(forumHasChildPlateList.result);

                            }
                        }
                    } else {
                        // Any code other than 0 or 1, or a null response, shows the inline error
                        // page with its detail text visible.
                        llErrorPage.setVisibility(View.VISIBLE);
                        tvErrorContent.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A failed request uses the base error state instead of the inline page, and
                    // still ends the refresh animation.
                    showError();
                    getRefreshLayout().finishRefresh();
                    getRefreshLayout().finishLoadmore();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Only a successful return from the login launched with code 30 counts. It restores the
        // button label, reloads the children for the same plate, and rebinds the button to a full
        // plate reload, undoing the login prompt.
        if (resultCode == Activity.RESULT_OK && requestCode == 30) {
            tvLoadData.setText("重新加载");
            getForumHasChildPlateList(true, true, forumPlateId);
            tvLoadData.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void OnSingleClick(View v) {
                    getForumPlate();
                }
            });
        }

    }

}
