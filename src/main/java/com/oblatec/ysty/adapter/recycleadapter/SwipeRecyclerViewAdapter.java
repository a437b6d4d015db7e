/*
 * Tracks open rows the same way as the AdapterView version, but for News items in a RecyclerView.
 * The delegate on each row's swipe layout closes any open rows when a row starts or finishes
 * opening. It then records the newly opened row in mOpenedSil. Only an animated close-all is
 * offered here.
 */
package com.oblatec.ysty.adapter.recycleadapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.News;

import java.util.ArrayList;
import java.util.List;

public class SwipeRecyclerViewAdapter extends BGARecyclerViewAdapter<News> {
    /**
     * Rows currently open. It holds at most one in normal use, because each open clears it first.
     */
    private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();

    public SwipeRecyclerViewAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_swipe);
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        BGASwipeItemLayout swipeItemLayout = helper.getView(R.id.sil_item_swipe_root);
        swipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
            @Override
            public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                closeOpenedSwipeItemLayoutWithAnim();
                mOpenedSil.add(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                // A row already dropped by a close-all is not found here, and the list is left
                // unchanged.
                mOpenedSil.remove(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                closeOpenedSwipeItemLayoutWithAnim();
            }
        });
        helper.setItemChildClickListener(R.id.tv_item_swipe_delete);
        helper.setItemChildLongClickListener(R.id.tv_item_swipe_delete);
    }

    @Override
    public void fillData(BGAViewHolderHelper helper, int position, News model) {
        // Only model.title is used, so the same text fills the title, the detail and the editable
        // title views.
        helper.setText(R.id.tv_item_swipe_title, model.title)
                .setText(R.id.tv_item_swipe_detail, model.title)
                .setText(R.id.et_item_swipe_title, model.title);
    }

    public void closeOpenedSwipeItemLayoutWithAnim() {
        for (BGASwipeItemLayout sil : mOpenedSil) {
            sil.closeWithAnim();
        }
        // Clearing after the loop leaves no reference to rows that were just told to close.
        mOpenedSil.clear();
    }
}
