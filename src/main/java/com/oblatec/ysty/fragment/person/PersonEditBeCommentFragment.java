/*
 * Shows a paged list of MyPostBean items in a RefreshRecyclerView that its presenter feeds. When
 * the lazy base creates the view, onCreateViewLazy binds the list and adds a divider, builds the
 * adapter, and wires pull-to-refresh to refreshData(true) and load-more to loadMore. It also
 * pauses Glide image requests while the list scrolls. Last, it requests the first data and shows
 * the content. mAdapter and mRecyclerView are assigned only here, so both getters return null
 * until this has run.
 */
package com.oblatec.ysty.fragment.person;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.widget.refreshrecyclerview.Action;
import com.oblatec.core.widget.refreshrecyclerview.RefreshRecyclerView;
import com.oblatec.ysty.App;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.person.PersonEditBeCommentAdapter;
import com.oblatec.ysty.modle.bean.MyPostBean;
import com.oblatec.ysty.presenter.person.PersonEditBeCommentPresent;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(PersonEditBeCommentPresent.class)
public class PersonEditBeCommentFragment extends ICQLazyBarFragment<PersonEditBeCommentPresent> {

    private PersonEditBeCommentAdapter mAdapter;
    /**
     * Empty when created. The adapter is seeded from this list, so it starts with whatever rows
     * the list holds at that moment.
     */
    List<MyPostBean> articleList = new ArrayList<>();
    int type = 1;
    RefreshRecyclerView mRecyclerView;

    public PersonEditBeCommentFragment() {
        super(R.layout.fragment_personedit_common, true);
    }

    public PersonEditBeCommentAdapter getAdapter() {
        return mAdapter;
    }

    public RefreshRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getPresenter().refreshData(true);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Falls back to 0 when "tab_collect" is missing, which replaces the field's starting value
        // of 1. getArguments() must be non-null here.
        type = getArguments().getInt("tab_collect", 0);

        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.mrl_rvdata);
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));
        mAdapter = new PersonEditBeCommentAdapter(getContext());
        mAdapter.addAll(articleList);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                // Pull-to-refresh uses the same refreshData(true) call as the first load and the
                // error retry.
                getPresenter().refreshData(true);
            }
        });

        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // loadMore runs at once unless the list is both scrolling and in a layout pass.
                // Only in that case is the call posted through a Handler on the calling thread's
                // looper and run 200 ms later, so it does not land during layout.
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
        mRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             RecyclerView mRecyclerView中的状态分为三种
             SCROLL_STATE_IDLE 是当屏幕停止滚动时
             SCROLL_STATE_DRAGGING 是当屏幕滚动且用户仍在拖动屏幕时
             SCROLL_STATE_SETTLING 是由于用户的操作屏幕引起停止后又自己滚动

             而此处则是看到滚动状态的变化，然后根据用户的操作做判断
             * @param recyclerView
             * @param newState
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 当滚动停止的时候我们恢复请求
                        Glide.with(App.getContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // 在你滚动的时候 我们停止Glide自动请求
                        Glide.with(App.getContext()).pauseRequests();
                        break;
                }
            }
        });
        // The first load is requested only after the refresh action, the load-more action and the
        // scroll listener are all in place. showContent is called straight away instead of waiting
        // for the response.
        getPresenter().refreshData(true);
        showContent();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only defers to the base class, because all view setup happens in onCreateViewLazy.
        super.onViewCreated(view, savedInstanceState);
    }
}
