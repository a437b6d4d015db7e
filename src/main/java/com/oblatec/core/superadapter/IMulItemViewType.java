/*
 * SuperAdapter asks getItemViewType for each data item, then getLayoutId to inflate that type.
 */
package com.oblatec.core.superadapter;

/**
 * 多种条目布局：按条目给出 viewType，再按 viewType 给出布局。
 */
public interface IMulItemViewType<T> {

    int getViewTypeCount();

    int getItemViewType(int position, T t);

    int getLayoutId(int viewType);
}
