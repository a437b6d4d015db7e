/*
 * Shows a news feed filtered by one followed team at a time. The followed teams are read from
 * SPreferenceUtils into teamsChecked and shown in a horizontal strip through bbsGridAdapter. The
 * checked team's identify value is passed to the presenter's getData(true, true, tag) to load the
 * feed shown by mMultiTypeItemAdapter over matchGroups. onCreateViewLazy runs iniView first, which
 * builds the strip and either shows the login prompt or requests data, then picks the starting
 * tag, then builds the feed adapter. Event 4 rereads the stored teams and reloads the feed. Event
 * 21 resets the selection to the first entry and scrolls to the top, but only while the fragment
 * is visible.
 */
package com.oblatec.ysty.fragment.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.core.superadapter.SimpleMulItemViewType;
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.core.widget.stateview.ICQStatedButton;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.slidemenu.MyAttentionActivity;
import com.oblatec.ysty.adapter.index.HeadLinesMulTypeAdapter;
import com.oblatec.ysty.adapter.index.IndexAttenGridAdapter;
import com.oblatec.ysty.event.CheckBarEvent;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.Teams;
import com.oblatec.ysty.modle.bean.TypeObject;
import com.oblatec.ysty.presenter.index.AttenNewsPresent;
import com.oblatec.ysty.utils.IntentNewsDetail;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RequirePresenter(AttenNewsPresent.class)
public class IndexAttenFragment extends ICQLazyBarFragment<AttenNewsPresent> {
    RecyclerView mRecyclerView;
    RefreshLayout xRefreshView;
    private HeadLinesMulTypeAdapter mMultiTypeItemAdapter;
    /**
     * Backing list handed to the feed adapter; items are looked up by position through
     * getAdapter().getList() in the click handler.
     */
    List<TypeObject> matchGroups = new ArrayList<>();
    private LinearLayout mLl_contain;
    private ICQStatedButton mSbtn_toselect;
    private TextView mTvShowCount;
    private LinearLayout mLl_attenheader;

    public LinearLayout getmLl_contain() {
        return mLl_contain;
    }

    public LinearLayout getmLl_attenheader() {
        return mLl_attenheader;
    }


    public TextView getShowCount() {
        return mTvShowCount;
    }


    public IndexAttenFragment() {
        super(R.layout.fragment_tab_index_atten, true, -1);
    }

    private RecyclerView mMyAttenRecyclerView;

    public IndexAttenGridAdapter getBbsGridAdapter() {
        return bbsGridAdapter;
    }

    public void setBbsGridAdapter(IndexAttenGridAdapter bbsGridAdapter) {
        this.bbsGridAdapter = bbsGridAdapter;
    }

    /**
     * Created on the first resumeAtten call and reused after that. iniView relies on it existing
     * when it sets the click listener.
     */
    IndexAttenGridAdapter bbsGridAdapter;

    public HeadLinesMulTypeAdapter getAdapter() {
        return mMultiTypeItemAdapter;
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    LinearLayout llToadd;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    /**
     * Set to true once onCreateViewLazy has started.
     */
    boolean isLazyFinish = false;

    /**
     * 刷新事件
     *
     * @param event
     */
    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            case 4:
                // mMyAttenRecyclerView is null until the lazy view is created, so an event
                // arriving earlier is ignored.
                if (mMyAttenRecyclerView != null) {
                    resumeAtten();
                    // The feed adapter is built after iniView, so a null value means the lazy
                    // setup has not reached that point and no reload is sent.
                    if (getAdapter() == null) {
                        return;
                    }
                    // The tag is chosen the same way as in onCreateViewLazy. An empty or one-entry
                    // list gives an empty tag. With two or more entries, entry 0 is checked and
                    // its identify value becomes the tag.
                    if (teamsChecked != null && teamsChecked.size() != 0) {
                        if (teamsChecked.size() == 1) {
                            tag = "";
                        } else {
                            tag = teamsChecked.get(0).identify;
                            teamsChecked.get(0).isChected = true;
                            bbsGridAdapter.notifyItemChanged(0);
                        }
                    } else {
                        tag = "";
                    }
                    getPresenter().getData(true, true, tag);
                }
                break;
            case 21:
                if (getUserVisibleHint()) {
                    if (teamsChecked != null && teamsChecked.size() != 0) {
                        if (teamsChecked.size() == 1) {
                            tag = "";
                        } else {
                            // Every checked flag is cleared first so that only entry 0 ends up
                            // checked. For example, with entry 2 checked, rows 2 and 0 are both
                            // redrawn.
                            for (int i = 0; i < teamsChecked.size(); i++) {
                                if (teamsChecked.get(i).isChected) {
                                    teamsChecked.get(i).isChected = false;
                                    bbsGridAdapter.notifyItemChanged(i);
                                }
                            }
                            tag = teamsChecked.get(0).identify;
                            teamsChecked.get(0).isChected = true;
                            bbsGridAdapter.notifyItemChanged(0);
                        }
                    } else {
                        tag = "";
                    }
                    // The reload and the scroll only happen once the lazy view exists.
                    if (mRecyclerView != null) {
                        getPresenter().getData(true, true, tag);
                        mRecyclerView.smoothScrollToPosition(0);
                    }
                }
                break;
        }
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getPresenter().refreshData();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        isLazyFinish = true;
        iniView();
        // bbsGridAdapter is never null here, because iniView just ran resumeAtten. The rule is the
        // same: two or more stored teams select entry 0.
        if (teamsChecked != null && teamsChecked.size() != 0) {
            if (teamsChecked.size() == 1) {
                tag = "";
            } else {
                tag = teamsChecked.get(0).identify;
                teamsChecked.get(0).isChected = true;
                bbsGridAdapter.notifyItemChanged(0);
            }
        } else {
            tag = "";
        }
        mMultiTypeItemAdapter = new HeadLinesMulTypeAdapter(getContext(), matchGroups, new SimpleMulItemViewType<TypeObject>() {
            @Override
            public int getItemViewType(int position, TypeObject news) {
                return news.indexType;
            }

            @Override
            public int getLayoutId(int itemType) {
                int layoutId = R.layout.item_headline_richtext;
                // Types map as follows: 1 is the hot header, 2 the title row, 3 live, 4 rich text,
                // 5, 7 and 8 video, and 6 pictures. Any other value keeps the rich-text default.
                if (itemType == 1)
                    layoutId = R.layout.layout_hot_newsheader;
                else if (itemType == 2)
                    layoutId = R.layout.item_headline_titlehot;
                else if (itemType == 3)
                    layoutId = R.layout.item_headline_live;
                else if (itemType == 4) {
                    layoutId = R.layout.item_headline_richtext;
                } else if (itemType == 5 || itemType == 7 || itemType == 8)
                    layoutId = R.layout.item_headline_videos;
                else if (itemType == 6) {
                    layoutId = R.layout.item_headline_pictures;

                }
                return layoutId;
            }
        });
        mMultiTypeItemAdapter.setOnItemClickListener(new com.oblatec.core.superadapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int position) {
                Log.i(getClass().getSimpleName(), "viewType：" + viewType + ",position:" + position);
                IntentNewsDetail detail = new IntentNewsDetail(getContext());
                // Live rows (type 3) also pass match data, which the presenter looks up from the
                // row's appMatch competionId and type.
                if (viewType == 3) {
                    detail.intentNewsDetail(getContext(), view, viewType, position, getAdapter(), getPresenter().getMatchsData(getAdapter().getList().get(position).appMatch.competionId, getAdapter().getList().get(position).appMatch.type));
                } else {
                    detail.intentNewsDetail(getContext(), view, viewType, position, getAdapter());
                }
            }
        });
        mRecyclerView.setAdapter(mMultiTypeItemAdapter);
        //优化页面滑动，如果快速滑动将不加载网络图
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image requests are paused while dragging or settling and resumed when the
                // list goes idle.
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

    /**
     * 查询TEAM的Tag
     */
    String tag = "";

    private void iniView() {
        mLl_contain = (LinearLayout) findViewById(R.id.ll_toselectteam);
        mLl_attenheader = (LinearLayout) findViewById(R.id.ll_attenheader);
        mSbtn_toselect = (ICQStatedButton) findViewById(R.id.sbtn_toselectteam);
        mTvShowCount = (TextView) findViewById(R.id.tv_showcount);
        mSbtn_toselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的——关注——规则
                startActivity(new Intent(getContext(), MyAttentionActivity.class));
            }
        });
        mMyAttenRecyclerView = (RecyclerView) findViewById(R.id.rv_myatten);
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        // Fixed size lets RecyclerView skip relayout of the list itself when the adapter contents
        // change.
        mRecyclerView.setHasFixedSize(true);//让所有的item大小固定
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));

        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下拉刷新
                getPresenter().refreshData();

            }
        });
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getPresenter().loadMore();
            }
        });
        // Tapping this view opens the attention screen, like the select-team button.
        llToadd = (LinearLayout) findViewById(R.id.ll_toadd);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMyAttenRecyclerView.setLayoutManager(manager);
        // Must run before bbsGridAdapter.setOnItemClickListener below, since the first call is
        // what creates bbsGridAdapter.
        resumeAtten();
        llToadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的——关注——规则
                startActivity(new Intent(getContext(), MyAttentionActivity.class));
            }
        });
        bbsGridAdapter.setOnItemClickListener(new com.oblatec.core.superadapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int position) {
                // An entry with tId -1 is the add button and opens the attention screen instead of
                // filtering.
                if (teamsChecked.get(position).tId == -1) {//点击了加号
                    //我的——关注——规则
                    startActivity(new Intent(getContext(), MyAttentionActivity.class));
                } else {//切换选中的球队并加载其数据
                    // Finds the last checked index and defaults to 0 when none is checked. For
                    // example, with entry 1 checked and entry 3 tapped, 1 is cleared, 3 is set,
                    // both rows are redrawn, and the feed reloads with entry 3's identify value.
                    int checked = 0;
                    for (int i = 0; i < teamsChecked.size(); i++) {
                        if (teamsChecked.get(i).isChected) {
                            checked = i;
                        }
                    }
                    teamsChecked.get(checked).isChected = false;
                    teamsChecked.get(position).isChected = true;
                    bbsGridAdapter.notifyItemChanged(checked);
                    bbsGridAdapter.notifyItemChanged(position);
                    getPresenter().getData(true, true, teamsChecked.get(position).identify);
                }
            }
        });
        // Logged-out users see the select-team prompt instead of the team strip, and no data
        // request is made.
        if (!AccountModel.getInstance().isLogin()) {
            mLl_attenheader.setVisibility(View.GONE);
            mLl_contain.setVisibility(View.VISIBLE);
            showContent();
        } else {
            mLl_attenheader.setVisibility(View.VISIBLE);
            getPresenter().refreshData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
    }

    /**
     * Replaced on every resumeAtten call with the list read from preferences. Positions in the
     * strip index into this list.
     */
    private ArrayList<Teams> teamsChecked = new ArrayList<>();

    /**
     * 重置关注
     */
    private void resumeAtten() {
        //关注
        teamsChecked = (ArrayList<Teams>) SPreferenceUtils.get(getContext(), "attentionInfo", "attentionChecked");
        // A null result from preferences becomes an empty list, so later size checks never see
        // null.
        if (teamsChecked == null) {
            teamsChecked = new ArrayList<>();
        }
        // On the first call the adapter is created and attached. Later calls refill the adapter's
        // own list in place, since teamsChecked was just reassigned, which keeps its order
        // matching what the strip shows.
        if (bbsGridAdapter == null) {
            bbsGridAdapter = new IndexAttenGridAdapter(getContext(), teamsChecked, R.layout.item_atten_checked);
            mMyAttenRecyclerView.setAdapter(bbsGridAdapter);
            bbsGridAdapter.notifyDataSetChanged();
        } else {
            bbsGridAdapter.getData().clear();
            bbsGridAdapter.getData().addAll(teamsChecked);
            bbsGridAdapter.notifyDataSetChanged();
        }
    }

    //粘性事件
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.POSTING)
    public void onCheckBarId(CheckBarEvent event) {
        event.getCheckType();
        if (isLazyFinish) {
        }
    }
}
