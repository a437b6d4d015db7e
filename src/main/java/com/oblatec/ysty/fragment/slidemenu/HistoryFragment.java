/*
 * Shows one tab of history articles in a refreshable list, loading pages through the presenter and
 * letting the user check items for deletion. The tab position comes from the "tab_history"
 * argument in onCreateViewLazy and is kept in index. index both filters incoming bus events and
 * picks the code of outgoing ones. Events 11 and 12 switch the adapter's edit mode, while events
 * 8, 9 and 10 carry an EventObject whose codeObject asks the matching tab to invert (0), prompt
 * for delete (1) or check all (2). Each selection change ends in sendEventToChecked, and a
 * confirmed delete hands the resulting teamsChecked to the presenter.
 */
package com.oblatec.ysty.fragment.slidemenu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblatec.EventObject;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.widget.MaterialDialog;
import com.oblatec.core.widget.refreshrecyclerview.Action;
import com.oblatec.core.widget.refreshrecyclerview.RefreshRecyclerView;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.slidemenu.HistoryArticleAdapter;
import com.oblatec.ysty.modle.bean.Article;
import com.oblatec.ysty.presenter.slidemenu.HistoryPresent;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(HistoryPresent.class)
public class HistoryFragment extends ICQLazyBarFragment<HistoryPresent> implements HistoryArticleAdapter.OnCallBackBean {

    /**
     * Copied into the adapter once, when onCreateViewLazy builds it.
     */
    List<Article> articleList = new ArrayList<>();
    private HistoryArticleAdapter mAdapter;
    private boolean isEdit = false;
    /**
     * Tab position, -1 until onCreateViewLazy reads it; events whose pageIndex differs are
     * ignored, and it also selects the outgoing event code.
     */
    int index = -1;
    /**
     * Checked articles as last collected by sendEventToChecked; the delete dialog reads this field
     * when the user confirms.
     */
    ArrayList<Article> teamsChecked =new ArrayList<>();
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    RefreshRecyclerView mRecyclerView;

    public HistoryFragment() {
        super(R.layout.fragment_article_collect, true);
    }

    /**
     * Rescans the adapter, gathers every checked article into teamsChecked in list order and posts
     * that list under a code derived from index. For example, on tab 1 with the first and third
     * items checked, event 6 carries those two articles. It reads mAdapter without a null check,
     * so onCreateViewLazy must already have run.
     */
    public void sendEventToChecked() {
        if (teamsChecked == null) {
            teamsChecked = new ArrayList<>();
        } else {
            teamsChecked.clear();
        }
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).checked) {
                teamsChecked.add(mAdapter.getData().get(i));
            }
        }
        // Tabs 0, 1 and 2 map to codes 5, 6 and 7; any other index, including the initial -1,
        // sends code -1.
        int i=-1;
        if (index==0){
             i = 5;
        }else if (index==1){
             i = 6;
           }else if (index==2){
             i = 7;
           }
        EventBusUtil.sendEvent(
                new Event<ArrayList<Article>>(i, teamsChecked));

    }
  /**
   * Built on first use and reused for every later delete prompt.
   */
  MaterialDialog materialDialog;
    private void showDialog() {
        if (materialDialog == null) {
            materialDialog = new MaterialDialog.Builder(getContext())
                    .setTitle("提示")
                    .setContent("确定要删除选定的记录？")
                    .setCancelable(true)
                    .setPassiveText("取消")
                    .setOnPassiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            materialDialog.dismiss();
                        }
                    })
                    .setPositiveText("确定")
                    .setOnPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // teamsChecked is read at click time, so the deletion uses the
                            // selection current when the user confirms, not when the dialog was
                            // first built.
                            getPresenter().delList(teamsChecked);
                            materialDialog.dismiss();
                        }
                    })
                    .create();
        }
        materialDialog.show();
    }

    /**
     * Inverts every item's checked flag, then rebuilds and resends teamsChecked.
     */
    private void optCheck() {
        for (int i = 0; i < mAdapter.getData().size(); i++) {

            if (mAdapter.getData().get(i).checked) {
                mAdapter.getData().get(i).checked = false;
            } else {
                mAdapter.getData().get(i).checked = true;
            }
        }
        mAdapter.notifyDataSetChanged();
        sendEventToChecked();

    }

    /**
     * Sets every loaded article's flag to true, redraws, and resends the selection, which then
     * holds the whole adapter list.
     */
    private void checkAll() {

        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).checked) {
                mAdapter.getData().get(i).checked = true;
            } else {
                mAdapter.getData().get(i).checked = true;
            }
        }
        mAdapter.notifyDataSetChanged();
        sendEventToChecked();
    }

    /**
     * Clears every check and switches the adapter into or out of edit mode. If onCreateViewLazy
     * has not yet created the adapter, the request is dropped. No selection event is sent, so
     * teamsChecked keeps its last contents until the next sendEventToChecked.
     */
    private void isCanEdite(boolean isEdi) {
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            mAdapter.getData().get(i).checked = false;
        }
        mAdapter.setEdit(isEdi);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 8:
                // The payload must be an EventObject with an Integer codeObject; another type
                // throws ClassCastException and a null codeObject throws NullPointerException on
                // unboxing.
                EventObject eventObject = (EventObject) event.getData();
                int eventCode = (int) eventObject.codeObject;
                switch (eventCode) {
                    case 0:
                        // Each tab acts only when the event's pageIndex names its own tab.
                        if (eventObject.pageIndex == index) {
                            optCheck();
                        }
                        break;
                    case 1:
                        if (eventObject.pageIndex == index) {
                            showDialog();
                        }
                        break;
                    case 2:
                        if (eventObject.pageIndex == index) {
                            checkAll();
                        }
                        break;
                }
                break;
            // Codes 9 and 10 are handled exactly like 8, with the same sub-codes and the same tab
            // check.
            case 9:
                EventObject greatOrLatest = (EventObject) event.getData();
                int getGreatOrLatestCode = (int) greatOrLatest.codeObject;
                switch (getGreatOrLatestCode) {
                    case 0:
                        if (greatOrLatest.pageIndex == index) {
                            optCheck();
                        }
                        break;
                    case 1:
                        if (greatOrLatest.pageIndex == index) {
                            showDialog();
                        }
                        break;
                    case 2:
                        if (greatOrLatest.pageIndex == index) {
                            checkAll();
                        }
                        break;
                }
                break;

            case 10:
                EventObject two = (EventObject) event.getData();
                int getCollectOrRecent = (int) two.codeObject;
                switch (getCollectOrRecent) {
                    case 0:
                        if (two.pageIndex == index) {
                            optCheck();
                        }
                        break;
                    case 1:
                        if (two.pageIndex == index) {
                            showDialog();
                        }
                        break;
                    case 2:
                        if (two.pageIndex == index) {
                            checkAll();
                        }
                        break;
                }
                break;
            // Edit mode switches ignore pageIndex, so every history tab enters or leaves edit mode
            // together.
            case 11:
                isCanEdite(true);
                break;
            case 12:
                isCanEdite(false);
                break;
        }
    }


    public HistoryArticleAdapter getAdapter() {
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
        // Read before the adapter is built because the adapter receives index; a missing key gives
        // tab 0, and null arguments throw NullPointerException.
        index=getArguments().getInt("tab_history",0);
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.mrl_rvdata);
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1,40,40));
        mAdapter = new HistoryArticleAdapter(getContext(), false,this,index);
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
                // Changing adapter data while a RecyclerView is computing layout makes it throw
                // IllegalStateException. So when the list is both scrolling and computing layout,
                // the call is deferred once by 200 ms on this thread's looper. If either condition
                // is false, the presenter is called at once.
                if(getRecyclerView().getRecyclerView().getScrollState() != RecyclerView.SCROLL_STATE_IDLE && getRecyclerView().getRecyclerView().isComputingLayout()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getPresenter().loadMore();
                        }
                    }, 200);
                } else {
                    getPresenter().loadMore();
                }
            }
        });
        mRecyclerView.setSwipeRefreshColorsFromRes(R.color.colorPrimary);
       //请求数据
        getPresenter().refreshData(true);

      // Content is shown right away rather than after the first load returns.
      showContent();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onCallBackBean(int pos, Article bean) {
        sendEventToChecked();
    }
}
