/*
 * Shows forums parsed from an asset JSON file in an expandable list inside a pull-to-refresh
 * layout. Group clicks toggle expansion by hand. Both pull-down refresh and load-more only wait
 * half a second and then end, without changing forumList.
 */
package com.oblatec.ysty.demo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.ExpandableAdapter;
import com.oblatec.ysty.modle.bean.Forum;
import com.oblatec.ysty.modle.bean.InnerList;
import com.oblatec.ysty.utils.LocalFileUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ExpandableListActivity extends AppCompatActivity {

    ExpandableListView expandableListView;
    ExpandableAdapter expandableAdapter;
    private MaterialRefreshLayout materialRefreshLayout;
    private List<Forum> forumList = new ArrayList<>();
    private String jsonStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_forum);
        jsonStr = LocalFileUtils.getStringFormAsset(this,"forums.json");
        // The anonymous TypeToken subclass keeps the generic InnerList<Forum> type, so Gson builds
        // Forum objects for result rather than generic maps.
        Type type = new TypeToken<InnerList<Forum>>() {
        }.getType();
        // Only result, the list held inside the wrapper, is kept; the cast is unchecked, so a
        // wrong element type would only show up later when the adapter reads it.
        forumList = (List<Forum>) ((InnerList) new Gson().fromJson(jsonStr, type)).result;
        //下拉刷新
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_rvdata);
        expandableListView = (ExpandableListView) findViewById(R.id.elv_forum_datas);
        expandableAdapter = new ExpandableAdapter(this, forumList);
        expandableListView.setAdapter(expandableAdapter);

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition);
                }
                // Returning true consumes the click, so the list's own toggle does not also run
                // and undo the manual one.
                return true;
            }
        });
        initData();
    }

    private void initData() {
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Ends the refresh after 500 ms on the layout's thread; no data is reloaded.
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopRefresh();
                    }
                }, 500);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopRefresh();
                    }
                }, 500);
            }
        });

    }

    /**
     * Calls both finish methods, so it ends whichever of refresh or load-more is active.
     */
    private void stopRefresh() {
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
    }
}
