/*
 * Creates the presenter in onCreate before registering on the bus, and calls presenter.onCreate
 * once, from onActivityCreated. onResume is forwarded to the presenter unless isLazy() is true,
 * and the bus is unregistered in onDestroy. ICQLazyFragment overrides isLazy so that it handles
 * resume forwarding itself.
 */
package com.oblatec.core.fragment;

import android.os.Bundle;

import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.presenter.SuperPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment 基类（视图部分见 LayoutFragment）。
 * presenter 按 @RequirePresenter 在 onCreate 里创建，先于 EventBus 注册；
 * 它的 onCreate() 在第一次 onActivityCreated 时调用，这时子类的 onCreate/onViewCreated 已经走完。
 * isRegisterEventBus() 为 true 时 onCreate 注册、onDestroy 注销，收到的 Event 交给 receiveEvent。
 */
public abstract class SuperFragment<P extends SuperPresenter> extends LayoutFragment {

    private P presenter;
    /**
     * onActivityCreated runs again each time the view is recreated, for example on return from the
     * back stack, so this flag limits presenter.onCreate to once per fragment instance.
     */
    private boolean presenterCreated;

    /**
     * 给自己重写 onCreateView 的子类。
     */
    public SuperFragment() {
        this(0, false);
    }

    public SuperFragment(int layoutId, boolean useStatusPages) {
        super(layoutId, useStatusPages);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter = SuperPresenter.create(this);
        super.onCreate(savedInstanceState);
        // 注册时就可能收到事件（视图还没有），receiveEvent 会用 getPresenter()
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (presenter != null && !presenterCreated) {
            presenterCreated = true;
            presenter.onCreate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // For a lazy fragment, calling it here would resume the presenter of a page the user
        // cannot see.
        if (presenter != null && !isLazy()) {
            presenter.onResume();
        }
    }

    /**
     * 懒加载的 Fragment 只在可见时才转发 presenter 的 onResume。
     */
    boolean isLazy() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Uses the same isRegisterEventBus() check as onCreate, so the override must return the
        // same value both times for registration and unregistration to pair up.
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(Event event) {
        receiveEvent(event);
    }

    protected void receiveEvent(Event event) {
    }
}
