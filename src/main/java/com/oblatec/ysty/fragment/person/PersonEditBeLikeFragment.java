/*
 * Shows a paged list of MyReplyActicle items in a RefreshRecyclerView that its presenter feeds.
 * onCreateViewLazy binds the list, adds a divider, builds the adapter and wires pull-to-refresh to
 * refreshData(true) and load-more to loadMore. It then requests the first data and shows the
 * content at once. Unlike the sibling screens, it does not pause image loading while the list
 * scrolls. The adapter and list fields are set only in onCreateViewLazy, so the getters return
 * null before it runs.
 */
package com.oblatec.ysty.fragment.person;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.widget.refreshrecyclerview.Action;
import com.oblatec.core.widget.refreshrecyclerview.RefreshRecyclerView;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.person.PersonEditBeLikeAdapter;
import com.oblatec.ysty.modle.bean.forum.MyReplyActicle;
import com.oblatec.ysty.presenter.person.PersonEditBeLikePresent;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(PersonEditBeLikePresent.class)
public class PersonEditBeLikeFragment extends ICQLazyBarFragment<PersonEditBeLikePresent> {


    private PersonEditBeLikeAdapter mAdapter;
    /**
     * Empty when created. The adapter is seeded from it, so the list starts with whatever rows it
     * holds at that moment.
     */
    List<MyReplyActicle> articleList = new ArrayList<>();
    int type = 1;
    RefreshRecyclerView mRecyclerView;

    public PersonEditBeLikeFragment() {
        super(R.layout.fragment_personedit_common, true);
    }

    public PersonEditBeLikeAdapter getAdapter() {
        return mAdapter;
    }

    public RefreshRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // Retrying from the error view reloads through the same refreshData(true) call used on
        // first load.
        getPresenter().refreshData(true);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Falls back to 0 when "tab_collect" is missing, which replaces the starting value of 1.
        // getArguments() must be non-null here.
        type = getArguments().getInt("tab_collect", 0);

        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.mrl_rvdata);
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));
        mAdapter = new PersonEditBeLikeAdapter(getContext());
        mAdapter.addAll(articleList);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getPresenter().refreshData(true);
            }
        });

        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // loadMore runs at once unless the list is both scrolling and in a layout pass.
                // Only then is the call posted through a Handler on the calling thread's looper
                // and run 200 ms later, so it does not land during layout.
                if (getRecyclerView().getRecyclerView().getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                        || !getRecyclerView().getRecyclerView().isComputingLayout()) {
                    getPresenter().loadMore();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getPresenter().loadMore();
                        }
                    }, 200);
                }
            }
        });
        mRecyclerView.setSwipeRefreshColorsFromRes(R.color.colorPrimary);
        // Requested after both actions are set. showContent runs without waiting for the response.
        getPresenter().refreshData(true);
        showContent();
    }
}
