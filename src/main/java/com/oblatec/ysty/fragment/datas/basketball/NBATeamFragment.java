/*
 * Shows a two-pane team list: a menu ListView on the left and a refreshable list of team entries
 * on the right, both read with Gson from bundled asset files. onViewCreated binds the views, reads
 * both assets and only then builds the adapters, because initDatas hands ballMenuList and dataList
 * to them. Pull-to-refresh and menu taps re-read the team asset and refill the adapter, and
 * tapping a row opens BasketballTeamDetailsActivity with that row's team id.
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
import android.widget.AdapterView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.datas.BasketballTeamDetailsActivity;
import com.oblatec.ysty.adapter.datas.basketball.MenusDatasAdapter;
import com.oblatec.ysty.adapter.datas.basketball.NBATeamAdapter;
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

public class NBATeamFragment extends ICQLazyBarFragment {
    ListView mLeftData;
    CustomRefreshListView mXRecyclerView;

    MenusDatasAdapter mMenusAdapter;
    NBATeamAdapter nbaDatasAdapter;
    /**
     * Replaced as a whole by readLocalBasketBallMenusData, so it must be read before the menu
     * adapter is built.
     */
    List<BallMenu> ballMenuList = new ArrayList<>();
    RecyclerView mRecyclerView;

    /**
     * Each read assigns a new list here; the refresh paths push it into the adapter with addAll or
     * replaceAll.
     */
    List<TeamPlayer> dataList = new ArrayList<>();

    public NBATeamFragment() {
        super(R.layout.fragment_menus_xlist, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: views must exist before initDatas attaches adapters, and both lists must
        // be read first so the adapters start filled.
        initView();
        readLocalBasketBallMenusData();
        readLocalPlayerDatas();
        initDatas();

    }

    private void initView() {
        mLeftData = (ListView) findViewById(R.id.lv_left);
        mXRecyclerView = (CustomRefreshListView) findViewById(R.id.xrl_datas);
        mRecyclerView = mXRecyclerView.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40f, 40f));

        mXRecyclerView.getXRefreshView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing first and then adding keeps the rows from being duplicated on every
                // refresh.
                nbaDatasAdapter.clear();
                readLocalPlayerDatas();
                nbaDatasAdapter.addAll(dataList);
                mXRecyclerView.stopRefresh();
            }
        });
        mXRecyclerView.getXRefreshView().setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The data is already complete, so load-more only re-applies the same list.
                nbaDatasAdapter.replaceAll(dataList);
                mXRecyclerView.stopLoadMore();
                // The whole list is already shown: load-more is marked finished for this list.
                mXRecyclerView.setLoadmoreFinished(true);
                showContent();
            }
        });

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

    private void initDatas() {
        mMenusAdapter = new MenusDatasAdapter(getContext(), ballMenuList, R.layout.item_menu);
        mLeftData.setAdapter(mMenusAdapter);
        // Every menu position reloads the same team asset after a 1 s delay; position is not used
        // to pick different data.
        mLeftData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mXRecyclerView.showLoading();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nbaDatasAdapter.clear();
                        readLocalPlayerDatas();
                        nbaDatasAdapter.addAll(dataList);
                        mXRecyclerView.showContent();
                    }
                }, 1000);
            }
        });
        // Posting waits until the ListView has been laid out before the first menu entry is marked
        // as checked.
        mLeftData.post(new Runnable() {
            @Override
            public void run() {
                mLeftData.setItemChecked(0, true);
            }
        });

        nbaDatasAdapter = new NBATeamAdapter(getContext(), dataList, R.layout.item_nba_team);
        // The header takes adapter position 0, which shifts every data row down by one for click
        // handling.
        nbaDatasAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.item_nba_team_header,null,false));
        mRecyclerView.setAdapter(nbaDatasAdapter);

        // Loading is shown and replaced by content after 500 ms, although the data is already in
        // place.
        showLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showContent();
            }
        }, 500);

        mXRecyclerView.showContent();

        nbaDatasAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int Type, int position) {
                // With the header present, a tap at adapter position 3 reads data index 2.
                int teamId;

                // the header occupies the first adapter position
                if (nbaDatasAdapter.hasHeaderView()){
                    teamId = nbaDatasAdapter.getData().get(position-1).tId;
                }else {
                   teamId = nbaDatasAdapter.getData().get(position).tId;
                }

                Intent intent = new Intent();
                intent.putExtra("teamId",teamId);
                intent.setClass(getContext(), BasketballTeamDetailsActivity.class);

                startActivity(intent);
            }
        });

    }

    private void readLocalBasketBallMenusData() {
        Context context = getContext();
        // Without a context (fragment detached) nothing is read and the previous list stays.
        if (context != null) {
            String json = LocalFileUtils.getStringFormAsset(context, "data_menu_basketball.json");
            Gson gson = new Gson();
            BaseSingleResult<List<BallMenu>> result = gson.fromJson(json, new TypeToken<BaseSingleResult<List<BallMenu>>>() {
            }.getType());
            ballMenuList = result.result;

        }
    }


    /**
     * Parses the same asset on every call, including each refresh and each menu tap.
     */
    private void readLocalPlayerDatas() {
        Context context = getContext();
        if (context != null) {
            String json = LocalFileUtils.getStringFormAsset(context, "data_nba_teamplayer.json");
            Gson gson = new Gson();
            BaseSingleResult<List<TeamPlayer>> result = gson.fromJson(json, new TypeToken<BaseSingleResult<List<TeamPlayer>>>() {
            }.getType());
            dataList = result.result;

        }
    }
}
