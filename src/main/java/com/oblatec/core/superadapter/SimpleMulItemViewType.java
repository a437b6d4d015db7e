package com.oblatec.core.superadapter;

/**
 * 只用在 RecyclerView 上的多布局，不关心 viewType 的个数。
 */
public abstract class SimpleMulItemViewType<T> implements IMulItemViewType<T> {

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
