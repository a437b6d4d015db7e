/*
 * Shows the user's collected items for page type 1 in a pull-to-refresh list and takes selection
 * and delete commands from the event bus. Codes 16 to 18 act only when the EventObject's pageIndex
 * is 1, and its codeObject picks invert (0), delete (1) or select-all (2). Codes 19 and 20 turn
 * edit mode on or off for any page. Each selection change is rebuilt from the adapter's checked
 * flags and sent as event 14, and confirmed deletions go to the presenter's delList. Loading more
 * is deferred briefly when the list is scrolling while a layout is being computed.
 */
package com.oblatec.ysty.fragment.slidemenu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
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
import com.oblatec.ysty.presenter.slidemenu.CollectVideoPresent;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(CollectVideoPresent.class)
public class CollectVideoFragment extends ICQLazyBarFragment<CollectVideoPresent> implements CollectArticleAdapter.OnCallBackBean {
    /**
     * Copied into the adapter by addAll when the view is created lazily.
     */
    List<ComprehensiveActicle> articleList = new ArrayList<>();
    private CollectArticleAdapter mAdapter;
    /**
     * Page index of this list. It is compared with EventObject.pageIndex, passed to the adapter,
     * and mapped to event code 14.
     */
    int type = 1;
    /**
     * The confirm dialog deletes this list. A code 16 event for this page replaces it with the
     * event's own list.
     */
    ArrayList<ComprehensiveActicle> teamsChecked = new ArrayList<>();
    /**
     * Created by the first showDialog call and then reused.
     */
    MaterialDialog materialDialog;
    RefreshRecyclerView mRecyclerView;

    public CollectVideoFragment() {
        super(R.layout.fragment_article_collect, true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onCallBackBean(int pos, ComprehensiveActicle bean) {
        sendEventToChecked();
    }

    /**
     * 将选中的数据通过事件发送出去
     */
    public void sendEventToChecked() {
        // mAdapter must already exist, so this can run only after onCreateViewLazy. The list is
        // cleared in place, so a list that arrived with a code 16 event is the one refilled here.
        if (teamsChecked == null) {
            teamsChecked = new ArrayList<>();
        } else {
            teamsChecked.clear();
        }
        // For example, flags [false,true,true] leave items 1 and 2 in teamsChecked, in adapter
        // order.
        List<ComprehensiveActicle> att = mAdapter.getData();
        for (int i = 0; i < att.size(); i++) {
            if (att.get(i).checked) {
                teamsChecked.add(att.get(i));
            }
        }
        // 事件码按页面类型区分
        int posi = type == 0 ? 13 : type == 1 ? 14 : type == 2 ? 15 : 1;
        // For type 1 the chain above yields code 14, and the event carries the reused list object
        // itself.
        EventBusUtil.sendEvent(new Event<>(posi, teamsChecked));
    }

    /**
     * The dialog is created once, so its confirm listener keeps the type from the first call.
     * Later calls with another type only show the same dialog. teamsChecked is read when the
     * button is pressed.
     */
    private void showDialog(final int type) {
        if (materialDialog == null) {
            materialDialog = new MaterialDialog.Builder(getContext()).setTitle("提示").setContent("确定要取消收藏选定的记录？").setCancelable(true).setPassiveText("取消").setOnPassiveClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    materialDialog.dismiss();
                }
            }).setPositiveText("确定").setOnPositiveClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Passes the current teamsChecked, as last set by a selection broadcast or by
                    // a code 16 event.
                    getPresenter().delList(teamsChecked, type);
                    materialDialog.dismiss();
                }
            }).create();
        }
        materialDialog.show();
    }

    /**
     * 反选
     */
    private void optCheck() {
        // Inverts each flag. For example, [true,true,false] becomes [false,false,true], and one
        // item is broadcast.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).checked) {
                mAdapter.getData().get(i).checked = false;
            } else {
                mAdapter.getData().get(i).checked = true;
            }
        }
        // Rows must be redrawn so the check boxes show the new flags before the selection is sent.
        mAdapter.notifyDataSetChanged();
        sendEventToChecked();
    }

    /**
     * Every item ends up checked whatever it held before. The broadcast then holds all items, or
     * none if the adapter is empty.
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
     * 是否可以编辑化
     */
    private void isCanEdite(boolean b) {
        // Has no effect before the adapter exists. Changing edit mode unchecks every item but
        // broadcasts nothing.
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                mAdapter.getData().get(i).checked = false;
            }
            mAdapter.setEdit(b);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Base handling runs first. Only codes 16 to 20 do anything here.
        switch (event.getCode()) {
            // 16-18: 选择操作（0 反选，1 删除，2 全选）
            case 16:
                // The data must be an EventObject whose codeObject holds an integer, or the casts
                // fail.
                final EventObject obj = (EventObject) event.getData();
                // This requires obj to be an ArrayList of ComprehensiveActicle. The field is
                // replaced only when pageIndex equals type.
                if (obj.pageIndex == type) {
                    // Later selection broadcasts clear and refill this list supplied by the event.
                    teamsChecked = (ArrayList<ComprehensiveActicle>) obj.obj;
                }
                int state = (int) obj.codeObject;
                if (state == 0) {
                    if (obj.pageIndex == type) {
                        optCheck();
                    }
                } else if (state == 1) {
                    if (obj.pageIndex == type) {
                        // Code 16 passes pageIndex + 1, which is 2 for this page. Codes 17 and 18
                        // pass pageIndex, which is 1.
                        showDialog(obj.pageIndex + 1);
                    }
                } else if (state == 2) {
                    if (obj.pageIndex == type) {
                        checkAll();
                    }
                }
                break;
            case 17:
                // Handled like code 16 except that teamsChecked is kept. Unknown states and other
                // pages' events do nothing.
                final EventObject obj1 = (EventObject) event.getData();
                int state1 = (int) obj1.codeObject;
                if (state1 == 0) {
                    if (obj1.pageIndex == type) {
                        optCheck();
                    }
                } else if (state1 == 1) {
                    if (obj1.pageIndex == type) {
                        showDialog(obj1.pageIndex);
                    }
                } else if (state1 == 2) {
                    if (obj1.pageIndex == type) {
                        checkAll();
                    }
                }
                break;
            case 18:
                final EventObject obj2 = (EventObject) event.getData();
                int state2 = (int) obj2.codeObject;
                if (state2 == 0) {
                    if (obj2.pageIndex == type) {
                        optCheck();
                    }
                } else if (state2 == 1) {
                    if (obj2.pageIndex == type) {
                        showDialog(obj2.pageIndex);
                    }
                } else if (state2 == 2) {
                    if (obj2.pageIndex == type) {
                        checkAll();
                    }
                }
                break;
            // 19/20: 进入/退出编辑状态
            case 19:
                // Edit mode changes here without any pageIndex check.
                isCanEdite(true);
                break;
            case 20:
                isCanEdite(false);
                break;
            default:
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
        // Tapping the error view asks the presenter to refresh again.
        getPresenter().refreshData(true);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        getArguments();
        // The recycler view has to be found before its decoration, adapter and actions are
        // attached.
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.mrl_rvdata);
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider),
                1, 1, 40, 40));
        // The adapter gets the page type and this fragment as its callback, so toggles return
        // through onCallBackBean.
        mAdapter = new CollectArticleAdapter(getContext(), false, this, type);
        mAdapter.addAll(articleList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshAction(new Action() {
            /**下拉刷新*/
            @Override
            public void onAction() {
                getPresenter().refreshData(true);
            }
        });
        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // 列表滚动且正在布局时延迟加载
                if (getRecyclerView().getRecyclerView().getScrollState() != 0) {
                    // A non-zero scroll state means RecyclerView is not idle. Only when it is also
                    // computing a layout is the load pushed back 200 ms, because changing the
                    // adapter during layout computation makes RecyclerView throw. In every other
                    // case loadMore runs at once.
                    if (getRecyclerView().getRecyclerView().isComputingLayout()) {
                        // The delayed call does not recheck the layout state; it simply runs
                        // loadMore after 200 ms on this thread's looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getPresenter().loadMore();
                            }
                        }, 200);
                    } else {
                        getPresenter().loadMore();
                    }
                } else {
                    getPresenter().loadMore();
                }
            }
        });
        mRecyclerView.setSwipeRefreshColorsFromRes(R.color.colorPrimary);
        // The first load starts once the actions are wired, then the content view is shown.
        getPresenter().refreshData(true);
        showContent();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
