/*
 * Shows one page of the user's collected items in a lazily built, refreshable list, with the page
 * chosen by the "tab_collect" argument (0, 1 or 2). In edit mode items carry checkboxes; every
 * change gathers the checked items into teamsChecked and broadcasts them under a code tied to the
 * page (13, 14 or 15). Codes 16 to 18 bring invert, delete and select-all commands, each applied
 * only when its pageIndex equals this page's type, and codes 19 and 20 switch edit mode on and
 * off. Deletion goes to the presenter after the user confirms in a dialog.
 */
package com.oblatec.ysty.fragment.slidemenu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.oblatec.ysty.adapter.slidemenu.CollectArticleAdapter;
import com.oblatec.ysty.modle.bean.ComprehensiveActicle;
import com.oblatec.ysty.presenter.slidemenu.CollectPresent;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏：
 * 收藏的文章
 * 收藏的帖子
 * 收藏的话题
 */
@RequirePresenter(CollectPresent.class)
public class CollectFragment extends ICQLazyBarFragment<CollectPresent>
        implements CollectArticleAdapter.OnCallBackBean {

    private CollectArticleAdapter mAdapter;
    private RefreshRecyclerView mRecyclerView;

    private List<ComprehensiveActicle> articleList = new ArrayList<>();

    /**
     * Page index read from the arguments in onCreateViewLazy; it picks both the broadcast code and
     * the presenter type, and filters incoming commands.
     */
    private int type = 0;

    public CollectFragment() {
        super(R.layout.fragment_article_collect, true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    private ArrayList<ComprehensiveActicle> teamsChecked = new ArrayList<>();//选中的条目

    public void sendEventToChecked() {
        // The list is reused rather than replaced, so earlier receivers of this same object see
        // its contents change.
        if (teamsChecked == null) {
            teamsChecked = new ArrayList<>();
        } else {
            teamsChecked.clear();
        }
        final List<ComprehensiveActicle> comprehensiveActicleList = mAdapter.getData();
        for (int i = 0; i < comprehensiveActicleList.size(); i++) {
            if (comprehensiveActicleList.get(i).checked) {
                teamsChecked.add(comprehensiveActicleList.get(i));
            }
        }

        //根据页面类型区分事件码
        int code = 1;
        // Maps the page to its event code and tells the presenter which page it serves: type 1
        // gives setType(1) and code 14; a type outside 0 to 2 leaves the presenter untouched and
        // sends code 1.
        if (type == 0) {
            getPresenter().setType(0);
            code = 13;
        } else if (type == 1) {
            getPresenter().setType(1);
            code = 14;
        } else if (type == 2) {
            getPresenter().setType(2);
            code = 15;
        }

        EventBusUtil.sendEvent(new Event<>(code, teamsChecked));
    }


    MaterialDialog materialDialog;

    /**
     * 弹框
     */
    private void showDialog(final int type) {
        // The dialog and its listeners are built on the first call only; later calls reuse and
        // reshow the same dialog.
        if (materialDialog == null) {
            materialDialog = new MaterialDialog.Builder(getContext())
                    .setTitle("提示")
                    .setContent("确定要取消收藏选定的记录？")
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
                            // Reads teamsChecked when the button is pressed, so it deletes
                            // whatever the selection is at that moment.
                            getPresenter().delList(teamsChecked, type);
                            materialDialog.dismiss();
                        }
                    })
                    .create();
        }
        materialDialog.show();
    }

    private void optCheck() {
        // Flips every item's checked flag, so with items [checked, unchecked] the result is
        // [unchecked, checked], then broadcasts the new selection.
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

    private void checkAll() {
        // Both branches set true, so every item ends checked before the selection is broadcast.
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
     * 修改adapter
     */
    private void isCanEdite(boolean isEdit) {
        // Does nothing until onCreateViewLazy has built the adapter; clearing every check means
        // both entering and leaving edit mode start with no selection, though no broadcast is sent
        // here.
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                mAdapter.getData().get(i).checked = false;
            }
            mAdapter.setEdit(isEdit);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            /*******************************删除*****************************/
            case 16:
                EventObject eventObject1 = (EventObject) event.getData();
                // Only this code replaces teamsChecked with the list carried in the event; invert
                // and select-all rebuild it from the adapter right away, so the carried list lasts
                // only for the delete path.
                teamsChecked = (ArrayList<ComprehensiveActicle>) eventObject1.obj;
                // codeObject is unboxed to int, so a payload that is not an Integer throws here; 0
                // means invert, 1 means delete, 2 means select all.
                if ((int) eventObject1.codeObject == 0) {
                    //处理反选按钮
                    if (eventObject1.pageIndex == type) {
                        optCheck();
                    }
                } else if ((int) eventObject1.codeObject == 1) {
                    //处理确认删除按钮，或弹框
                    if (eventObject1.pageIndex == type) {
                        // This code passes pageIndex plus one to the dialog, so page 0 asks
                        // delList for 1, while codes 17 and 18 pass pageIndex unchanged.
                        showDialog(eventObject1.pageIndex + 1);
                    }
                } else if ((int) eventObject1.codeObject == 2) {
                    //处理全选按钮
                    if (eventObject1.pageIndex == type) {
                        checkAll();
                    }
                }
                break;

            case 17:
                EventObject eventObject2 = (EventObject) event.getData();
                if ((int) eventObject2.codeObject == 0) {
                    //处理反选按钮
                    if (eventObject2.pageIndex == type) {
                        optCheck();
                    }
                } else if ((int) eventObject2.codeObject == 1) {
                    //处理确认删除按钮，或弹框
                    if (eventObject2.pageIndex == type) {
                        showDialog(eventObject2.pageIndex);
                    }
                } else if ((int) eventObject2.codeObject == 2) {
                    //处理全选按钮
                    if (eventObject2.pageIndex == type) {
                        checkAll();
                    }
                }
                break;

            case 18:
                EventObject eventObject3 = (EventObject) event.getData();
                if ((int) eventObject3.codeObject == 0) {
                    //处理反选按钮
                    if (eventObject3.pageIndex == type) {
                        optCheck();
                    }
                } else if ((int) eventObject3.codeObject == 1) {
                    //处理确认删除按钮，或弹框
                    if (eventObject3.pageIndex == type) {
                        showDialog(eventObject3.pageIndex);
                    }
                } else if ((int) eventObject3.codeObject == 2) {
                    //处理全选按钮
                    if (eventObject3.pageIndex == type) {
                        checkAll();
                    }
                }
                break;
            /*******************************编辑*****************************/

            case 19:
                isCanEdite(true);
                break;

            case 20:
                isCanEdite(false);
                break;

        }
    }


    public CollectArticleAdapter getAdapter() {
        return mAdapter;
    }

    public RefreshRecyclerView getRecyclerView() {
        return mRecyclerView;
    }


    @Override
    public void onClickErrorLoadData(View view) {
        super.onClickErrorLoadData(view);
        getPresenter().refreshData(true);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Read first because the adapter and every later event check depend on it; getArguments
        // must not be null here.
        type = getArguments().getInt("tab_collect", 0);

        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.mrl_rvdata);

        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 0, 0));

        // The adapter starts outside edit mode and gets this fragment as callback, so checkbox
        // changes reach onCallBackBean.
        mAdapter = new CollectArticleAdapter(getContext(), false, this, type);
        // articleList is still empty at this point; rows come from the presenter's refreshData
        // call below.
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
                getPresenter().loadMore();
            }
        });
        mRecyclerView.setSwipeRefreshColorsFromRes(R.color.colorPrimary);
        // Starts the first load as soon as the lazy view is built, then shows the content area
        // instead of the loading state.
        getPresenter().refreshData(true);
        showContent();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onCallBackBean(int position, ComprehensiveActicle article) {
        // The position and item are ignored; the whole selection is rebuilt from the adapter and
        // rebroadcast.
        sendEventToChecked();
    }
}
