/*
 * Shows the user's comments in a list built on the shared collect layout. The adapter is created
 * with no data and no page type. No refresh or load-more action is attached, and no presenter load
 * is started. Adapter callbacks, the selection helpers and the edit-mode handler do no work, so
 * events 19 and 20 and item toggles leave the list unchanged.
 */
package com.oblatec.ysty.fragment.slidemenu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.widget.MaterialDialog;
import com.oblatec.core.widget.refreshrecyclerview.RefreshRecyclerView;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.slidemenu.CommentArticleAdapter;
import com.oblatec.ysty.modle.bean.forum.CommentActicle;
import com.oblatec.ysty.presenter.slidemenu.CommentPresent;

@RequirePresenter(CommentPresent.class)
public class CommentFragment extends ICQLazyBarFragment<CommentPresent> implements CommentArticleAdapter.OnCallBackBean {
    private CommentArticleAdapter mAdapter;
    MaterialDialog materialDialog;
    RefreshRecyclerView mRecyclerView;

    public CommentFragment() {
        super(R.layout.fragment_article_collect, true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onCallBackBean(int pos, CommentActicle bean) {

    }

    public void sendEventToChecked() {

    }

    /**
     * Builds the dialog once and reuses it. The cancel button dismisses it, while the confirm
     * listener runs no code of its own.
     */
    private void showDialog(int type) {
        if (materialDialog == null) {
            materialDialog = new MaterialDialog.Builder(getContext()).setTitle("提示").setContent("确定要取消收藏选定的记录？").setCancelable(true).setPassiveText("取消").setOnPassiveClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    materialDialog.dismiss();
                }
            }).setPositiveText("确定").setOnPositiveClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create();
        }
        materialDialog.show();
    }

    private void optCheck() {

    }

    private void checkAll() {

    }

    private void isCanEdite(boolean b) {

    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Codes 19 and 20 reach isCanEdite, which does no work, so neither changes the list. Other
        // codes fall through to the base handling only.
        switch (event.getCode()) {
            // 19/20: 进入/退出编辑状态
            case 19:
                isCanEdite(true);
                break;
            case 20:
                isCanEdite(false);
                break;
            default:
                break;
        }
    }

    public CommentArticleAdapter getAdapter() {
        return mAdapter;
    }

    public RefreshRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onClickErrorLoadData(View view) {
        // Only the base class handles the tap; no reload is requested.
        super.onClickErrorLoadData(view);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The adapter is created before the recycler view is looked up, and it takes this fragment
        // as its item callback.
        mAdapter = new CommentArticleAdapter(getContext(), false, this);
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.mrl_rvdata);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // The content view is shown straight away, since no load is started.
        showContent();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
