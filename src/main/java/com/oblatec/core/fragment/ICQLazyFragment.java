/*
 * Builds the whole view eagerly through the parent classes, but runs subclass setup from showLazy.
 * showLazy is called from onResume when the page is already visible, and from
 * setUserVisibleHint(true) when the page is already resumed. In a ViewPager, an off-screen page
 * resumes with the hint false and does nothing. Swiping to it creates the lazy part, resumes the
 * presenter and calls onResumeLazy; swiping away calls onPauseLazy.
 */
package com.oblatec.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.oblatec.core.presenter.SuperPresenter;

/**
 * 懒加载 Fragment：onCreateView 就把布局（可选头部、多状态页）全部建好，
 * 但 onCreateViewLazy 等到页面第一次对用户可见（且已 resume）才调用，每个视图一次；
 * 之后每次可见地 resume 调 onResumeLazy，不可见或 pause 时调 onPauseLazy，视图销毁时调 onDestroyViewLazy。
 */
public abstract class ICQLazyFragment<P extends SuperPresenter> extends SuperFragment<P> {

    private int headerLayoutId = -1;
    /**
     * Kept from onCreateView because onCreateViewLazy runs later, from onResume or
     * setUserVisibleHint, and neither of those receives the bundle.
     */
    private Bundle savedInstanceState;
    /**
     * True from the first lazy creation until onDestroyView, where it is reset so a recreated view
     * gets onCreateViewLazy again.
     */
    private boolean lazyCreated;

    public ICQLazyFragment(int layoutId, boolean useStatusPages) {
        super(layoutId, useStatusPages);
    }

    /**
     * ICQLazyBarFragment 用：headerLayoutId 为 -1 时没有头部。
     */
    ICQLazyFragment(int layoutId, boolean useStatusPages, int headerLayoutId) {
        super(layoutId, useStatusPages);
        this.headerLayoutId = headerLayoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    View createRootView(LayoutInflater inflater, ViewGroup container) {
        View body = super.createRootView(inflater, container);
        if (headerLayoutId == -1) {
            return body;
        }
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        inflater.inflate(headerLayoutId, root, true);
        // Height 0 with weight 1 makes the body fill whatever space the header leaves below it.
        root.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    boolean isLazy() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            showLazy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before resume or before the view exists is ignored here; onResume
        // checks the hint again later.
        if (!isResumed() || getView() == null) {
            return;
        }
        if (isVisibleToUser) {
            showLazy();
        } else if (lazyCreated) {
            onPauseLazy();
        }
    }

    private void showLazy() {
        if (!lazyCreated) {
            lazyCreated = true;
            onCreateViewLazy(savedInstanceState);
        }
        // SuperFragment skips presenter.onResume for lazy fragments, so it is forwarded here, and
        // only when the page is visible.
        if (getPresenter() != null) {
            getPresenter().onResume();
        }
        onResumeLazy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A page that went invisible has already had onPauseLazy from setUserVisibleHint(false),
        // so the hint check avoids a second call.
        if (lazyCreated && getUserVisibleHint()) {
            onPauseLazy();
        }
    }

    @Override
    public void onDestroyView() {
        if (lazyCreated) {
            lazyCreated = false;
            onDestroyViewLazy();
        }
        super.onDestroyView();
    }

    /**
     * 页面第一次可见时调用，视图已经建好（findViewById 可用）。
     */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onResumeLazy() {
    }

    protected void onPauseLazy() {
    }

    protected void onDestroyViewLazy() {
    }
}
