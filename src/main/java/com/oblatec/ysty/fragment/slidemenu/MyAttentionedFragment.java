/*
 * Shows the teams the user follows as a four-column grid, or an empty-state layout when there are
 * none. Team lists arrive through receiveEvent with code 1; they are copied into teamsChecked and
 * then pushed into the adapter. Code 43 switches the adapter's edit look. Tapping a team clears
 * its attention flag, posts the still-followed teams (code 3) and the tapped team (code 2), then
 * removes the team from the grid. onCreateView binds the ButterKnife fields before onViewCreated
 * wires up the grid and button, and setViewVisibility re-checks emptiness after each data change.
 */
package com.oblatec.ysty.fragment.slidemenu;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.fragment.SuperFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.core.widget.recycleview.GridSpacingItemDecoration;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.Teams;
import com.oblatec.ysty.presenter.slidemenu.AttentionedPresent;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注都有那些队伍
 */
@RequirePresenter(AttentionedPresent.class)
public class MyAttentionedFragment extends SuperFragment<AttentionedPresent>{

    //按钮，去关注
    @Bind(R.id.btn_toatt)
    Button btnToatt;
    //空布局
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Looked up by hand in onViewCreated rather than bound, so it is null until then;
     * setViewVisibility checks for that.
     */
    RecyclerView mRecyclerView;
    //分组gridview
    private AttentionedAdapter mAttAdapter;
    /**
     * The fragment's own copy of the last list received with code 1. onActivityCreated reloads it
     * into the adapter, and sendEvent filters it.
     */
    private ArrayList<Teams> teamsChecked = new ArrayList<>();
    public MyAttentionedFragment() {
        super(R.layout.fragment_menu_myattentioned,false);
    }
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
    /**
     * Builds a fresh list of the teams in teamsChecked whose attention flag is still true and
     * posts it with code 3, then posts the given team with code 2. For example, teams A(true),
     * B(false), C(true) give a code 3 list of [A, C].
     */
    public void sendEvent(Teams teams) {
        ArrayList<Teams> list = new ArrayList<>();
        for (int i = 0; i < teamsChecked.size(); i++) {
            if (teamsChecked.get(i).attention==true){
                list.add(teamsChecked.get(i));
            }
        }
        EventBusUtil.sendEvent(new Event<ArrayList<Teams>>(3, list));
        EventBusUtil.sendEvent(new Event<Teams>(2, teams));
    }
    /**
     * 接收Event消息
     *
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 1:
                Log.d("EventBus","接收到AttentionAll类型的Event");
                if (teamsChecked != null) {
                    teamsChecked.clear();
                    // The payload is cast without a check, so a code 1 event whose data is not an
                    // ArrayList fails here with ClassCastException.
                    ArrayList<Teams> datas=((ArrayList<Teams>) event.getData());
                    teamsChecked.addAll(datas);
                    // An event can arrive before onViewCreated has made the adapter, so one is
                    // created here; onViewCreated then reuses it.
                    if (mAttAdapter == null){
                        mAttAdapter = new AttentionedAdapter(getContext(),false,datas,R.layout.item_att_attention);
                    }
                    // Clearing before replacing makes the grid hold exactly teamsChecked.
                    // setViewVisibility below does nothing until the views exist.
                    mAttAdapter.clear();
                    mAttAdapter.replaceAll(teamsChecked);
                }
                setViewVisibility();
                break;
            case 43:
                Boolean isEdit = (Boolean) event.getData();
                // The flag only affects how onBind draws rows, so notifyDataSetChanged is needed
                // to redraw the rows already shown.
                mAttAdapter.isEdit(isEdit);
                mAttAdapter.notifyDataSetChanged();
                break;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("MyAttentionedFragment","进来了");
    }
    /**
     * Called when the fragment's activity has been created and this
     * fragment's view hierarchy instantiated.  It can be used to do final
     * initialization once these pieces are in place, such as retrieving
     * views or restoring state.  It is also useful for fragments that use
     * {@link #setRetainInstance(boolean)} to retain their instance,
     * as this callback tells the fragment when it is fully associated with
     * the new activity instance.  This is called after {@link #onCreateView}
     * and before {@link #onViewStateRestored(Bundle)}.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the adapter exists by now; reloading from teamsChecked
        // restores teams that were received while no view existed.
        mAttAdapter.clear();
        mAttAdapter.replaceAll(teamsChecked);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        //gridview的item
        if (mAttAdapter == null){
            mAttAdapter = new AttentionedAdapter(getContext(),false,teamsChecked,R.layout.item_att_attention);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 30, false));
        mRecyclerView.setAdapter(mAttAdapter);
        mAttAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int position) {
                JLog.i("----mAttAdapter---->"+position);
                // A position of -1 means no row, and such clicks are ignored.
                if (position!=-1){
                    Teams teams = mAttAdapter.getItem(position);
                    // The flag is cleared before sendEvent. If this is the same Teams object held
                    // in teamsChecked, that leaves it out of the code 3 list.
                    teams.attention = false;
                    sendEvent(teams);
                    // The team is removed only after the events are posted. setViewVisibility then
                    // runs last, so removing the final team switches to the empty layout.
                    mAttAdapter.remove(teams);
                    setViewVisibility();
                }
            }
        });
        setViewVisibility();
        btnToatt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtil.sendEvent(new Event<>(44,0));
            }
        });
    }
    /**
     * 设置视图的显示
     */
    private void setViewVisibility() {
        // If any of the three is missing (before onViewCreated, or after unbind nulls llEmpty),
        // the call changes nothing.
        if (mAttAdapter != null && llEmpty!= null&& mRecyclerView != null){
            // Null or zero-size data shows the empty layout and hides the grid; one or more teams
            // does the reverse.
            if (mAttAdapter.getData() == null || mAttAdapter.getData().size()==0){
                llEmpty.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }else{
                llEmpty.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must follow the base class's inflation and come before onViewCreated, which sets
        // a listener on btnToatt.
        View rootView = super.onCreateView(inflater,container,savedInstanceState);
        // 将当前fragment绑定到butterknife
        ButterKnife.bind(this, rootView);
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Grid adapter that draws each team's name and logo. isEdit changes only the look of rows, not
     * what a tap does.
     */
    public class AttentionedAdapter extends SuperAdapter<Teams> {
        private boolean isEdit=false;
        public AttentionedAdapter(Context context, boolean isEdit,List items, @LayoutRes int layoutResId) {
            super(context, items, layoutResId);
            this.isEdit = isEdit;
        }
        public void isEdit(boolean inEditMode){
            this.isEdit=inEditMode;
        }
        public boolean getIsEdit(){
            return isEdit;
        }
        @Override
        public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Teams item) {
            LinearLayout ll_content = (LinearLayout) holder.findViewById(R.id.ll_content);
            ImageView iv_delete = (ImageView)holder.findViewById(R.id.iv_delete);
            holder.setText(R.id.tv_name, item.teamName);
            ImageView iv_logo = (ImageView) holder.findViewById(R.id.iv_logo);
            // The stored photo path goes through StrUtils.getTrueHttp with a base prefix before
            // loading, with placeholder and error drawables for the loading and failure cases.
            String teamPhoto =StrUtils.getTrueHttp(item.teamPhoto, "http://img.example/uploadFiles/uploadImgs");
            ShowImageUtils.showImageView(getContext(), R.drawable.ic_match_item, R.drawable.ic_error_index_header, teamPhoto, iv_logo);
            // Both branches set the icon and the background because row views are reused; without
            // the else, a recycled row would keep the edit look.
            if (isEdit) {
                iv_delete.setVisibility(View.VISIBLE);
                ll_content.setBackgroundResource(R.drawable.bg_att_rectangle_whitebggrayborder);
            }else {
                iv_delete.setVisibility(View.GONE);
                ll_content.setBackground(null);
            }
        }
    }
}
