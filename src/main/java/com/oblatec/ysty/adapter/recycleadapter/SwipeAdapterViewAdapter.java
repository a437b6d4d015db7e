/*
 * Adapts RefreshModel items to swipe-to-reveal rows in an AdapterView, using the BGA adapter and
 * swipe-item-layout libraries. Each row's swipe layout reports open, close and start-open events
 * to a delegate, which keeps mOpenedSil, the rows currently open. When a row starts or finishes
 * opening, the delegate first closes every other open row. Clicks and long clicks on the delete
 * view go through the helper's item-child listeners, and fillData writes the row texts.
 */
package com.oblatec.ysty.adapter.recycleadapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.oblatec.ysty.R;

import java.util.ArrayList;
import java.util.List;

public class SwipeAdapterViewAdapter extends BGAAdapterViewAdapter<RefreshModel> {
    /**
     * Rows currently open. Every open clears the list before adding, so it normally holds at most
     * one row.
     */
    private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();

    public SwipeAdapterViewAdapter(Context context) {
        super(context, R.layout.item_swipe);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        BGASwipeItemLayout swipeItemLayout = helper.getView(R.id.sil_item_swipe_root);
        swipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
            @Override
            public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                // Closing and clearing before the add means that opening a row while another is
                // open closes the other one, leaving only the new row recorded.
                closeOpenedSwipeItemLayoutWithAnim();
                mOpenedSil.add(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                // If a close-all has already cleared the list, this remove finds nothing and
                // returns without change.
                mOpenedSil.remove(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                // This runs as a swipe begins, so other rows start closing before the new row is
                // fully open.
                closeOpenedSwipeItemLayoutWithAnim();
            }
        });

        helper.setItemChildClickListener(R.id.tv_item_swipe_delete);
        helper.setItemChildLongClickListener(R.id.tv_item_swipe_delete);
    }

    @Override
    public void fillData(BGAViewHolderHelper helper, int position, RefreshModel model) {
        // The title is written twice, to the title TextView and to et_item_swipe_title.
        helper.setText(R.id.tv_item_swipe_title, model.title)
                .setText(R.id.tv_item_swipe_detail, model.detail)
                .setText(R.id.et_item_swipe_title, model.title);
    }

    public void closeOpenedSwipeItemLayoutWithAnim() {
        for (BGASwipeItemLayout sil : mOpenedSil) {
            sil.closeWithAnim();
        }
        // Empties the list after the loop, so it is empty afterwards whatever the close callbacks
        // do.
        mOpenedSil.clear();
    }

    /**
     * Same as closeOpenedSwipeItemLayoutWithAnim but calls close() instead of closeWithAnim() on each
     * row; both empty the list.
     */
    public void closeOpenedSwipeItemLayout() {
        for (BGASwipeItemLayout sil : mOpenedSil) {
            sil.close();
        }
        mOpenedSil.clear();
    }
}
