/*
 * Lets the user pick a forum section when publishing a post, using two panes: a ListView of
 * top-level plates on the left and a RecyclerView of the selected plate's child sections on the
 * right. onCreate finds the views, attaches both adapters, and then requests the top-level list.
 * When that list arrives, one plate is marked selected and its id is stored in forumPlateId, which
 * drives the child request. Tapping another plate, pulling to refresh and retrying from the error
 * page all feed back into the same two request methods, and both adapters are built over the two
 * list fields that the callbacks fill.
 */
package com.oblatec.ysty.activity.forum;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.utils.StringUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.forum.ForumPlateAdapter;
import com.oblatec.ysty.adapter.forum.ForumPlateChildAdapter;
import com.oblatec.ysty.modle.BBSModel;
import com.oblatec.ysty.modle.bean.ForumHasChildPlateList;
import com.oblatec.ysty.modle.bean.forum.ForumPlate;
import com.oblatec.ysty.widget.SetTitlebar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表帖子时选择社区 的界面
 */
public class ChooseForumActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {
    public final static String CHOOSE_FORUM = "chooseForum";

    //structure相关
    private ListView mListView;
    private RecyclerView mRecyclerView;
    private TextView tvNoData;
    private View tvLoadData;
    private View llErrorPage;
    private ForumPlateAdapter forumPlateAdapter;
    private TextView tvErrorContent;
    private RefreshLayout xRefreshView;

    //data
    private List<ForumHasChildPlateList.ResultBean> forumHasChildPlateList = new ArrayList<>();
    private ForumPlateChildAdapter forumHasChildPlateAdapter;
    /**
     * Backing list of the left adapter: the success callback adds to it directly and the item
     * listener flips each entry's select flag in it, so the adapter has to be notified after
     * either change.
     */
    private List<ForumPlate.ResultBean> forumPlateList = new ArrayList<>();
    /**
     * Id of the plate currently selected on the left; the pull-to-refresh listener reloads the
     * children of this id.
     */
    private int forumPlateId;

    public ForumPlateChildAdapter getAdapter() {
        return forumHasChildPlateAdapter;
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
    public void onClickErrorLoadData(View view) {
        // Retrying from the base class's error state restarts from the top-level list, because
        // either request can reach showError.
        super.onClickErrorLoadData(view);
        getForumPlate();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_team_friends);
        SetTitlebar setTitleBarModle = new SetTitlebar();
        setTitleBarModle.updateTitlebar(this, headerBar, true, "选择论坛", "", false, 0, null, ChooseForumActivity.this);
        showLoading();
        // iniView must run before the two adapter setups, which call setAdapter on mListView and
        // mRecyclerView. Both adapters must exist before getForumPlate, whose callback notifies
        // forumPlateAdapter.
        iniView();
        setForumPlateAdapter();//左边导航的设置
        setForumHasChildPlateAdapter();//右侧列表的设置
        getForumPlate();
    }

    /**
     * 获取论坛板块的一级列表
     */
    public void getForumPlate() {

        // Clears the left adapter before each request; the null check covers a call made before
        // setForumPlateAdapter has run.
        if (forumPlateAdapter != null) {
            forumPlateAdapter.clear();
        }
        BBSModel.getInstance().getForumPlate(new ServiceResponse<ForumPlate>() {
            @Override
            public void onNext(ForumPlate forumPlate) {
                // Only code 1 counts as success. A null body or any other code shows the error
                // state, and an empty result shows the empty state without requesting any
                // children.
                if (forumPlate != null && forumPlate.getCode() == 1) {
                    if (forumPlate.getResult() == null || forumPlate.getResult().size() == 0) {
                        showEmpty();
                    } else {
                        showContent();
                        forumPlateList.addAll(forumPlate.getResult());
                        // Default selection: the first plate is selected, then the loop moves the
                        // selection to the first plate whose showType is 1 and stops. With
                        // showType values 0, 1, 1 the second plate is selected; with 0, 0, 0 the
                        // first stays selected.
                        forumPlateId = forumPlateList.get(0).getId();
                        forumPlateList.get(0).setSelect(true);
                        for (int i = 0; i < forumPlateList.size(); i++) {
                            if (forumPlate.getResult().get(i).getShowType() == 1) {//showType为1的板块默认选中
                                forumPlateList.get(0).setSelect(false);
                                forumPlateList.get(i).setSelect(true);
                                forumPlateId = forumPlateList.get(i).getId();
                                break;
                            }
                        }
                        forumPlateAdapter.notifyDataSetChanged();
                        // The child list is requested only after a plate id is chosen, and as a
                        // refresh, so the right pane is replaced rather than extended.
                        getForumHasChildPlateList(true, true, forumPlateId);//获取子目录
                    }
                } else {//error
                    showError();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showError();
            }
        });
    }

    /**
     * 左侧的Adapter的设置
     */
    private void setForumPlateAdapter() {
        forumPlateAdapter = new ForumPlateAdapter(this, forumPlateList, R.layout.item_forum_plate);
        mListView.setAdapter(forumPlateAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ForumPlate.ResultBean resultsBean = forumPlateList.get(position);
                // Every flag is cleared before the tapped one is set, so only the tapped plate
                // shows as selected.
                for (int i = 0; i < forumPlateList.size(); i++) {
                    forumPlateList.get(i).setSelect(false);
                }
                resultsBean.setSelect(true);
                forumPlateAdapter.notifyDataSetHasChanged();

                // Storing the id here means a later pull-to-refresh reloads this plate's children.
                forumPlateId = resultsBean.getId();
                getForumHasChildPlateList(true, true, forumPlateId);//根据板块的id获取子目录
            }
        });
    }


    /**
     * 右侧列表的设置
     */
    private void setForumHasChildPlateAdapter() {
        forumHasChildPlateAdapter = new ForumPlateChildAdapter(this, forumHasChildPlateList, R.layout.item_forum_plate_title, true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        mRecyclerView.setAdapter(forumHasChildPlateAdapter);
    }


    /**
     * 初始化控件
     */
    private void iniView() {
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) this.findViewById(R.id.rv_datas);
        mListView = (ListView) this.findViewById(R.id.lv_left);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        tvLoadData = findViewById(R.id.tvLoadData);
        llErrorPage = findViewById(R.id.llErrorPage);
        // Tells RecyclerView that changes to its content do not change its own size, so it can
        // skip resizing itself on adapter updates.
        mRecyclerView.setHasFixedSize(true);
        tvErrorContent = (TextView) findViewById(R.id.tvErrorContent);

        //重新进行请求
        tvLoadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getForumPlate();
            }
        });
        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads only the right pane for the stored plate id; the left
                // list is not fetched again.
                getForumHasChildPlateList(true, true, forumPlateId);
            }
        });
        // Load-more is switched off, so only pull-to-refresh reaches the refresh layout's
        // listener.
        xRefreshView.setEnableLoadmore(false);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image requests are paused while the list is dragged or settling and resumed once
                // it stops, so image loading does not compete with scrolling; the three cases
                // cover RecyclerView's three scroll states.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //UI停止，开启图片请求
                        Glide.with(ChooseForumActivity.this).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //UI滑动，暂停图片请求
                        Glide.with(ChooseForumActivity.this).pauseRequests();
                        break;
                }
            }
        });
    }


    /**
     * 获取论坛板块的子列表
     */
    public void getForumHasChildPlateList(final boolean isRefresh, boolean isNeedLoadData, final int forumPlateId) {

        // With isNeedLoadData false the method does nothing. Otherwise the empty text and error
        // page are hidden first, so a state left from the previous plate does not cover the new
        // result.
        if (isNeedLoadData) {
            llErrorPage.setVisibility(View.GONE);
            tvNoData.setVisibility(View.GONE);

            // forumPlateId here is the parameter, which shadows the field. Inside the callback,
            // forumHasChildPlateList is the response, which shadows the list field, so .result
            // below is the server's data.
            BBSModel.getInstance().getForumChildList(forumPlateId, new ServiceResponse<ForumHasChildPlateList>() {
                @Override
                public void onNext(ForumHasChildPlateList forumHasChildPlateList) {
                    // On refresh the old children are cleared when the response arrives, not when
                    // the request starts, so the previous list stays visible while waiting; this
                    // also happens when the code is not 1.
                    if (isRefresh) {
                        forumHasChildPlateAdapter.clear();
                    }
                    showContent();//切换到内容界面
                    // Both indicators are stopped on every response, success or not, so the
                    // pull-to-refresh spinner does not stay open.
                    getRefreshLayout().finishRefresh();
                    getRefreshLayout().finishLoadmore();

                    if (forumHasChildPlateList != null && forumHasChildPlateList.code == 1) {
                        if (forumHasChildPlateList.result == null || forumHasChildPlateList.result.size() == 0) {//显示无数据
                            tvNoData.setVisibility(View.VISIBLE);
                        } else {
                            // Both branches append the result; only a refresh also scrolls back to
                            // the top.
                            if (isRefresh) {
                                forumHasChildPlateAdapter.addAll(forumHasChildPlateList.result);
                                getRecyclerView().smoothScrollToPosition(0);//请求刷新后，回到顶部
                            } else {
                                forumHasChildPlateAdapter.addAll(forumHasChildPlateList.result);
                            }
                        }
                    } else {//error
                        // A non-success code shows the inline error page. The server's msg
                        // replaces the error text only when it is not blank; otherwise the earlier
                        // text stays.
                        llErrorPage.setVisibility(View.VISIBLE);
                        if (forumHasChildPlateList != null && StringUtils.isNotBlank(forumHasChildPlateList.msg)) {
                            tvErrorContent.setText(forumHasChildPlateList.msg);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A request failure switches to the base class's error state instead of the
                    // inline error page, and it also stops both indicators.
                    showError();
                    getRefreshLayout().finishRefresh();
                    getRefreshLayout().finishLoadmore();
                }
            });
        }
    }


    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void rightEvent() {
    }
}
