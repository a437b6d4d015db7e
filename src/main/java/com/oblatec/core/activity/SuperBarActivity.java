/*
 * Builds a fixed root layout with a header container and a content container. It places the page
 * in the content container, wrapped in status pages when they are enabled, and exposes the header
 * container as headerBar.
 */
package com.oblatec.core.activity;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.ysty.R;

/**
 * 带标题栏的 Activity：setContentView 把页面放在标题栏容器 headerBar 下面。
 * 子类紧接着用 SetTitlebar.updateTitlebar(this, headerBar, ...) 填标题栏。
 */
public abstract class SuperBarActivity<P extends SuperPresenter> extends SuperActivity<P> {

    protected ViewGroup headerBar;

    @Override
    public void setContentView(int layoutResID) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.core_base_bar_activity, null);
        headerBar = (ViewGroup) root.findViewById(R.id.core_base_header_bar);
        ViewGroup content = (ViewGroup) root.findViewById(R.id.core_base_bar_content);
        if (isUseStatusPages()) {
            content.addView(createStatusLayout(layoutResID));
        } else {
            LayoutInflater.from(this).inflate(layoutResID, content, true);
        }
        // Passes a View, so this calls the View overload and does not recurse into this method.
        setContentView(root);
    }
}
