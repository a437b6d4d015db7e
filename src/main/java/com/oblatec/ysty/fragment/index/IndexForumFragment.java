/*
 * Shows forums grouped in an expandable list with a material pull-to-refresh, with data supplied
 * by IndexForumPresent. onCreateViewLazy finds the views and asks for data with getData(true,
 * true), then builds the adapter over forumList and attaches it. getAdapter therefore returns null
 * until that step is done. Group clicks toggle expansion directly. Refresh and the error-retry
 * button call refreshData(true), while the load-more callback does nothing. openGroup expands
 * every group, and stopRefresh ends both the refresh and load-more animations.
 */
package com.oblatec.ysty.fragment.index;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.oblatec.core.fragment.ICQLazyFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.ExpandableAdapter;
import com.oblatec.ysty.modle.bean.Forum;
import com.oblatec.ysty.presenter.index.IndexForumPresent;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(IndexForumPresent.class)
public class IndexForumFragment extends ICQLazyFragment<IndexForumPresent> {
    MaterialRefreshLayout materialRefreshLayout;
    ExpandableAdapter mAdapter;
    ExpandableListView mExpandableListView;
    private List<Forum> forumList = new ArrayList<>();
    public ExpandableAdapter getAdapter() {
        return mAdapter;
    }

    public MaterialRefreshLayout getRefreshLayout() {
        return materialRefreshLayout;
    }

    public IndexForumFragment() {
        super(R.layout.fragment_tab_index_forum, false);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_rvdata);
        mExpandableListView = (ExpandableListView) findViewById(R.id.elv_forum_datas);
        getPresenter().getData(true, true);
        mAdapter = new ExpandableAdapter(getContext(), forumList);
        mExpandableListView.setAdapter(mAdapter);
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Expansion is toggled by hand using the current expanded state of the clicked
                // group.
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition);
                }
                // Returning true consumes the click, so the list's default handling does not
                // toggle the group a second time.
                return true;
            }
        });
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getPresenter().refreshData(true);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            }
        });
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getPresenter().refreshData(true);

    }

    public void openGroup() {
        // Needs mAdapter to be set. Each call expands every group present at that moment, from 0
        // up to getGroupCount() - 1.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    public void stopRefresh() {
        // Both finish calls are made so that whichever animation is running stops.
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
    }
}
