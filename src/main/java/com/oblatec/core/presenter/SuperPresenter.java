package com.oblatec.core.presenter;

/**
 * presenter 基类。V 是它服务的页面（Activity/Fragment），由基类页面在 onCreate 时绑定。
 * 需要公开的无参构造，基类页面按 @RequirePresenter 反射创建。
 */
public class SuperPresenter<V> {

    private V view;

    public V getView() {
        return view;
    }

    /**
     * 页面的 onCreate 走完后调用（Activity 在 onPostCreate，Fragment 在第一次 onActivityCreated）。
     */
    public void onCreate() {
    }

    /**
     * 页面每次回到前台时调用（懒加载 Fragment 在可见时）。
     */
    public void onResume() {
    }

    /**
     * 按 view 类上的 @RequirePresenter 创建 presenter 并绑定 view；没有注解时返回 null。
     * 注解里的 presenter 的 V 不一定就是这个 view 的类型，所以这里不做类型检查。
     */
    @SuppressWarnings("unchecked")
    public static <P extends SuperPresenter> P create(Object view) {
        RequirePresenter require = view.getClass().getAnnotation(RequirePresenter.class);
        if (require == null) {
            return null;
        }
        try {
            SuperPresenter presenter = require.value()[0].newInstance();
            presenter.view = view;
            return (P) presenter;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("cannot create " + require.value()[0], e);
        }
    }
}
