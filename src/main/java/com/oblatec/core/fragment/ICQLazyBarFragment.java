/*
 * Every constructor passes through to ICQLazyFragment's package-private header-aware constructor.
 * Unspecified arguments are filled with -1 for no header and false for no status pages.
 */
package com.oblatec.core.fragment;

import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.ysty.R;

/**
 * 懒加载 Fragment，可在页面布局上面加一个头部布局（如 header_fragment_base）。
 */
public abstract class ICQLazyBarFragment<P extends SuperPresenter> extends ICQLazyFragment<P> {

    /**
     * 通用的下拉刷新列表布局，带多状态页。
     */
    public ICQLazyBarFragment() {
        // Unlike the single-layout form, the no-argument form also turns status pages on.
        this(R.layout.view_common_xrecycleview, true, -1);
    }

    public ICQLazyBarFragment(int layoutId) {
        this(layoutId, false, -1);
    }

    public ICQLazyBarFragment(int layoutId, boolean useStatusPages) {
        this(layoutId, useStatusPages, -1);
    }

    /**
     * @param headerLayoutId 头部布局，-1 表示没有
     */
    public ICQLazyBarFragment(int layoutId, boolean useStatusPages, int headerLayoutId) {
        super(layoutId, useStatusPages, headerLayoutId);
    }
}
