/*
 * Shows forum data in an expandable list under a pull-to-refresh layout, with the account avatar
 * in the header bar. Loading goes through the TabForumPresent presenter named in the annotation.
 * The first getData call is made in onCreateViewLazy once the views are found. Reloads come from
 * the pull gesture, the error-page retry, or an event with code 40 while the tab is visible. The
 * adapter, refresh layout, openGroup and stopRefresh are public members through which other code
 * can fill and settle the views; nothing in this class calls them.
 */
package com.oblatec.ysty.fragment.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.ExpandableAdapter;
import com.oblatec.ysty.event.MessageEvent;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.Forum;
import com.oblatec.ysty.modle.net.CircleTransform;
import com.oblatec.ysty.presenter.TabForumPresent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 论坛主界面
 */
@RequirePresenter(TabForumPresent.class)
public class TabForumFragment extends ICQLazyBarFragment<TabForumPresent> {
    ExpandableAdapter mAdapter;
    ExpandableListView mExpandableListView;
    MaterialRefreshLayout materialRefreshLayout;
    /**
     * Backing list handed to the adapter in onCreateViewLazy; this class never adds to it itself.
     */
    private List<Forum> forumList = new ArrayList<>();
    private ImageView mIv_header;

    public TabForumFragment() {
        super(R.layout.fragment_forum, true, R.layout.header_fragment_base);
    }

    /**
     * updateAccountInfo dereferences mIv_header, so this lookup must have run before the first
     * avatar update.
     */
    private void setLeftHeader() {
        mIv_header = (ImageView) findViewById(R.id.iv_left_icon);
        mIv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击头像打开左菜单栏
                EventBus.getDefault().post(new MessageEvent(true));
            }
        });
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Re-reading the account on each lazy resume lets a login or logout made elsewhere show up
        // when the tab returns.
        updateAccountInfo();
    }

    /**
     * 更新用户资料信息
     */
    public void updateAccountInfo() {
        // With an account, Glide loads headerPic cropped by CircleTransform, showing
        // icon_left_menuheader while loading and ic_error_index_header on failure; with none, the
        // default icon is set directly.
        Account account = AccountModel.getInstance().getAccount();
        if (account != null) {
            Glide.with(getContext()).load(account.headerPic).error(R.drawable.ic_error_index_header).placeholder(R.drawable.icon_left_menuheader).transform(new BitmapTransformation[]{new CircleTransform(getContext())}).into(mIv_header);
        } else {
            mIv_header.setImageResource(R.drawable.icon_left_menuheader);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            // The visibility check limits the reload to the tab the user is looking at, and the
            // null check skips it when the lazy view has not been built yet; codes other than 40
            // are ignored.
            case 40:
                //刷新数据并滑动到顶部
                if (getUserVisibleHint() && mExpandableListView != null) {
                    getPresenter().refreshData(true);
                    mExpandableListView.smoothScrollToPosition(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Retrying from the error page repeats the same getData(true, true) call as the initial load.
     */
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getPresenter().getData(true, true);
    }

    public ExpandableAdapter getAdapter() {
        return mAdapter;
    }

    public MaterialRefreshLayout getRefreshLayout() {
        return materialRefreshLayout;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_rvdata);
        mExpandableListView = (ExpandableListView) findViewById(R.id.elv_forum_datas);
        getPresenter().getData(true, true);
        mAdapter = new ExpandableAdapter(getContext(), forumList);
        mExpandableListView.setAdapter(mAdapter);
        //设置分组项的点击监听事件
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so this toggle replaces the list's default
                // group handling.
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition);
                }
                return true;
            }
        });
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh uses the same refreshData(true) call as the code-40 event.
                getPresenter().refreshData(true);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

            }
        });
        setLeftHeader();
    }

    /**
     * Expands groups 0 through getGroupCount() - 1; with an empty adapter the loop does nothing.
     */
    public void openGroup() {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    /**
     * Ends both the refresh and load-more animations, so one call settles the layout whichever
     * gesture started it.
     */
    public void stopRefresh(){
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
    }


}
