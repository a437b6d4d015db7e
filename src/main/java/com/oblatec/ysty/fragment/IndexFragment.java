/*
 * Shows a pull-to-refresh, load-more list whose rows come from ImageTextAdapter, and passes each
 * refresh, load-more and error-retry action to IndexPresent through getPresenter(). The list view
 * and adapter are created in onViewCreated and exposed through getters. Those getters return null
 * if called before the view has been created.
 */
package com.oblatec.ysty.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.oblatec.core.fragment.SuperFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.widget.refreshrecyclerview.Action;
import com.oblatec.core.widget.refreshrecyclerview.RefreshRecyclerView;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.ImageTextAdapter;
import com.oblatec.ysty.presenter.IndexPresent;

/**
 * description: 首页
 */
@RequirePresenter(IndexPresent.class)
public class IndexFragment extends SuperFragment<IndexPresent> {
    private RefreshRecyclerView mRecyclerView;
    private ImageTextAdapter mAdapter;

    public IndexFragment() {
        super(R.layout.fragment_index, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ImageTextAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        // Both actions only call into the presenter; filling the adapter and ending the refresh
        // state happen outside this class.
        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getPresenter().refreshData();
            }
        });
        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getPresenter().loadMore();
            }
        });
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // After the base class handles the error view, the presenter is asked to load again with
        // the flag set to true.
        getPresenter().getData(true);
    }

    public ImageTextAdapter getAdapter() {
        return mAdapter;
    }

    public RefreshRecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
