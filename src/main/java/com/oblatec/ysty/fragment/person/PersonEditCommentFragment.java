/*
 * Shows the user's comments (MyComments) in a paged RefreshRecyclerView that its presenter feeds.
 * onCreateViewLazy binds the list, adds a divider, builds the adapter and wires pull-to-refresh to
 * refreshData(true) and load-more to loadMore. It then requests the first data, shows the content
 * and attaches a scroll listener that pauses Glide image requests while the list moves. Unlike the
 * sibling screens, load-more here calls the presenter directly, with no check for scroll state or
 * layout. The getters return null until onCreateViewLazy has assigned their fields.
 */
package com.oblatec.ysty.fragment.person;

import android.os.Bundle;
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
import com.oblatec.ysty.adapter.person.PersonEditCommentAdapter;
import com.oblatec.ysty.modle.bean.MyComments;
import com.oblatec.ysty.presenter.person.PersonEditCommentPresent;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(PersonEditCommentPresent.class)
public class PersonEditCommentFragment extends ICQLazyBarFragment<PersonEditCommentPresent> {

    private PersonEditCommentAdapter mAdapter;
    /**
     * Empty when created. The adapter is seeded from this list, so it starts with whatever rows
     * the list holds at that moment.
     */
    List<MyComments> articleList = new ArrayList<>();
    int type = 1;
    RefreshRecyclerView mRecyclerView;

    public PersonEditCommentFragment() {
        super(R.layout.fragment_personedit_common, true);
    }

    public PersonEditCommentAdapter getAdapter() {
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
        mAdapter = new PersonEditCommentAdapter(getContext());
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
                // Called as soon as the widget fires load-more, even if the list is scrolling or
                // in a layout pass.
                getPresenter().loadMore();
            }
        });
        mRecyclerView.setSwipeRefreshColorsFromRes(R.color.colorPrimary);
        // Requested before the scroll listener is attached. showContent runs without waiting for
        // the response.
        getPresenter().refreshData(true);
        showContent();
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
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only defers to the base class, because all view setup happens in onCreateViewLazy.
        super.onViewCreated(view, savedInstanceState);
    }
}
