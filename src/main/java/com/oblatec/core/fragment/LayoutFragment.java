/*
 * Holds the view built in onCreateView through the overridable createRootView, which
 * ICQLazyFragment wraps with its header. rootView and statusLayout live from onCreateView to
 * onDestroyView, and findViewById and show*() depend on them. The status wrapper sends its retry
 * button to onClickErrorLoadData.
 */
package com.oblatec.core.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblatec.core.activity.StatusLayout;

/**
 * 页面 Fragment 的视图部分：onCreateView 填入构造时给的布局（可选包进多状态页），
 * findViewById 在整个视图里找，show*() 切换状态页（没开时什么也不做）。
 * 它不带泛型：子类常以原始类型继承 SuperFragment/ICQLazyFragment，
 * 声明在泛型类里的泛型方法 findViewById 到了原始类型上会被擦成返回 View。
 */
public abstract class LayoutFragment extends Fragment {

    private final int layoutId;
    private final boolean useStatusPages;
    /**
     * Null before onCreateView and after onDestroyView, so findViewById may only be called while
     * the view exists.
     */
    private View rootView;
    private StatusLayout statusLayout;

    LayoutFragment(int layoutId, boolean useStatusPages) {
        this.layoutId = layoutId;
        this.useStatusPages = useStatusPages;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = createRootView(inflater, container);
        return rootView;
    }

    /**
     * 页面布局，开了多状态页时包在多状态容器里。ICQLazyFragment 在上面再加头部。
     */
    View createRootView(LayoutInflater inflater, ViewGroup container) {
        if (!useStatusPages) {
            // attachToRoot is false because the Fragment machinery adds the returned view to the
            // container itself.
            return inflater.inflate(layoutId, container, false);
        }
        // The wrapper starts on its loading page, so the layout stays hidden until the subclass
        // calls showContent.
        statusLayout = new StatusLayout(getContext(), layoutId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickErrorLoadData(v);
            }
        });
        return statusLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Clearing statusLayout makes show*() no-ops once the view is gone, instead of acting on a
        // detached view.
        statusLayout = null;
    }

    /**
     * 在整个页面视图（含头部）里找。
     */
    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * 错误页的重试按钮调用，v 是按钮。默认切到加载中，子类再去重新请求。
     */
    public void onClickErrorLoadData(View v) {
        showLoading();
    }

    public void showContent() {
        if (statusLayout != null) {
            statusLayout.showContent();
        }
    }

    public void showError() {
        if (statusLayout != null) {
            statusLayout.showError();
        }
    }

    public void showEmpty() {
        if (statusLayout != null) {
            statusLayout.showEmpty();
        }
    }

    public void showLoading() {
        if (statusLayout != null) {
            statusLayout.showLoading();
        }
    }
}
