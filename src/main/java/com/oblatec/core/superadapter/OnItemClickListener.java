/*
 * viewType is the value SuperAdapter.getItemViewType returned for the clicked row.
 */
package com.oblatec.core.superadapter;

import android.view.View;

/**
 * SuperAdapter 的条目点击；position 是适配器里的位置（有头部时头部占 0）。
 */
public interface OnItemClickListener {

    void onItemClick(View itemView, int viewType, int position);
}
