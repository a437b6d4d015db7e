/*
 * Shows a two-pane basketball player screen: a left ListView of menu entries and a refreshable
 * RecyclerView of players, both filled from JSON assets rather than from the network.
 * onViewCreated wires up the views, parses the menu and player assets into ballMenuList and
 * dataList, and then builds the adapters from those lists, so the reads must come before
 * initDatas. Pull-to-refresh, load-more and menu taps all re-read the player asset and swap the
 * adapter contents. Tapping a player row opens the player details screen with that row's tId and
 * teamId.
 */
package com.oblatec.ysty.fragment.datas.basketball;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.datas.BasketballPlayerDetailsActivity;
import com.oblatec.ysty.adapter.datas.basketball.MenusDatasAdapter;
import com.oblatec.ysty.adapter.datas.basketball.NBAPlayerAdapter;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.data.BallMenu;
import com.oblatec.ysty.modle.bean.data.TeamPlayer;
import com.oblatec.ysty.utils.LocalFileUtils;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.oblatec.ysty.widget.CustomRefreshListView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NBAPlayerFragment extends ICQLazyBarFragment {

    ListView mLeftData;

    CustomRefreshListView mXRecyclerView;
    RecyclerView mRecyclerView;

    NBAPlayerAdapter nbaDatasAdapter;
    MenusDatasAdapter mMenusAdapter;

    /**
     * Both lists are replaced wholesale by the asset readers, and the adapters receive whatever
     * list these fields hold when initDatas runs.
     */
    List<BallMenu> ballMenuList = new ArrayList<>();
    List<TeamPlayer> dataList = new ArrayList<>();

    public NBAPlayerFragment() {
        super(R.layout.fragment_menus_xlist,true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters here: initView registers listeners, the two reads fill the lists, and
        // initDatas hands those lists to new adapters, so a read placed after initDatas would not
        // reach the adapters.
        initView();
        readLocalBasketBallMenusData();//读取本地篮球栏目
        readLocalPlayerDatas();//读取本地数据
        initDatas();
    }

    private void initView() {
        mLeftData = (ListView) findViewById(R.id.lv_left);
        mXRecyclerView = (CustomRefreshListView) findViewById(R.id.xrl_datas);

        // The RecyclerView sits inside CustomRefreshListView, so the layout manager and divider
        // decoration are set on the inner view it exposes.
        mRecyclerView = mXRecyclerView.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));

        // These listeners use nbaDatasAdapter, which is only created later in initDatas; they can
        // be registered now because they fire only on user gestures, after onViewCreated has
        // finished.
        mXRecyclerView.getXRefreshView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh clears the rows, re-parses the asset into a new dataList object and adds
                // that list back, then ends the refresh animation.
                nbaDatasAdapter.clear();
                readLocalPlayerDatas();
                nbaDatasAdapter.addAll(dataList);
                mXRecyclerView.stopRefresh();
            }
        });

        mXRecyclerView.getXRefreshView().setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The whole asset is a single page: rows are added only if the adapter is empty,
                // and load-more is then marked finished so it does not trigger again.
                if (nbaDatasAdapter.getData().isEmpty()) {
                    nbaDatasAdapter.addAll(dataList);
                }
                mXRecyclerView.stopLoadMore();
                mXRecyclerView.setLoadmoreFinished(true);
                showContent();
            }
        });
    }

    private void initDatas() {
        mMenusAdapter = new MenusDatasAdapter(getContext(), ballMenuList, R.layout.item_menu);
        mLeftData.setAdapter(mMenusAdapter);
        mLeftData.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // A menu tap shows the inner list's loading view, then after 1000 ms reloads the
                // player rows from the asset and shows the list again.
                mXRecyclerView.showLoading();//只在联赛改变时显示
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        nbaDatasAdapter.clear();
                        readLocalPlayerDatas();
                        nbaDatasAdapter.addAll(dataList);
                        mXRecyclerView.showContent();
                    }
                }, 1000);
            }
        });

        //设置默认选中项
        mLeftData.post(new Runnable() {
            @Override
            public void run() {
                // Checking position 0 is posted to the view's message queue rather than done at
                // once, so the first menu entry shows as selected once the list has its adapter.
                mLeftData.setItemChecked(0, true);
            }
        });

        // The adapter is built on dataList as filled by readLocalPlayerDatas, and the inflated
        // header occupies adapter position 0.
        nbaDatasAdapter = new NBAPlayerAdapter(getContext(), dataList, R.layout.item_nba_player);
        final View viewheader = LayoutInflater.from(getContext()).inflate(R.layout.item_nba_player_header,null,false);
        nbaDatasAdapter.addHeaderView(viewheader);
        mRecyclerView.setAdapter(nbaDatasAdapter);
        // The adapter already holds the rows read above. The loading view only stays up for the
        // 200 ms delay.
        showLoading();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showContent();
            }
        }, 200);
        // The inner list's own loading state is cleared immediately, separately from the
        // fragment-level loading view handled above.
        mXRecyclerView.showContent();

        nbaDatasAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int position) {
                int tid = -1;
                Integer teamId = -1;
                // Row positions count the header, so with a header, position 3 maps to data index
                // 2; without one, the position is used as it is.
                if (nbaDatasAdapter.hasHeaderView()) {
                    tid = nbaDatasAdapter.getData().get(position - 1).tId;
                    teamId = nbaDatasAdapter.getData().get(position - 1).teamId;
                } else {
                    tid = nbaDatasAdapter.getData().get(position).tId;
                    teamId = nbaDatasAdapter.getData().get(position).teamId;
                }
                Intent intent = new Intent();
                // The details screen receives the player's tId under the key nId, along with the
                // team id.
                intent.putExtra("nId", tid);
                intent.putExtra("teamId", teamId);
                intent.setClass(getContext(), BasketballPlayerDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    private void readLocalBasketBallMenusData() {
        Context context = getContext();
        // Returns without touching the list when the fragment has no context.
        if (context == null) {
            return;
        }
        String localfilejson = LocalFileUtils.getStringFormAsset(context, "data_menu_basketball.json");
        // The asset is wrapped like a server reply, and only its result list is kept, replacing
        // ballMenuList.
        BaseSingleResult<List<BallMenu>> ballmenulist = new Gson().fromJson(localfilejson, new TypeToken<BaseSingleResult<List<BallMenu>>>() {
        }.getType());
        ballMenuList = ballmenulist.result;
    }

    private void readLocalPlayerDatas() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String localfilejson = LocalFileUtils.getStringFormAsset(context, "data_nba_teamplayer.json");
        BaseSingleResult<List<TeamPlayer>> ballmenulist = new Gson().fromJson(localfilejson, new TypeToken<BaseSingleResult<List<TeamPlayer>>>() {
        }.getType());
        // Each call stores a new list object, so callers must push it into the adapter themselves,
        // as refresh and menu taps do.
        dataList = ballmenulist.result;
    }


}
