/*
 * After the parent's setContentView places the layout, finds the toolbar, makes it the support
 * action bar when present, and then calls the setStatusBar hook. setToolbarHomeBack works on that
 * action bar and toolbar, so it belongs after setContentView.
 */
package com.oblatec.core.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.ysty.R;

/**
 * 用布局里的 Toolbar（id top_toolbar）作 ActionBar 的 Activity。
 */
public abstract class ToolbarActivity<P extends SuperPresenter> extends SuperActivity<P> {

    private Toolbar toolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = findViewById(R.id.top_toolbar);
        // A layout without that id gets no support action bar, and the toolbar field stays null.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        setStatusBar();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * 显示/隐藏 Toolbar 左边的返回箭头，点它关闭页面。
     */
    protected void setToolbarHomeBack(boolean homeBack) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(homeBack);
        if (homeBack) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 内容设好之后调用，子类在这里给状态栏上色。
     */
    protected void setStatusBar() {
    }
}
