/*
 * Wraps a page layout in a frame that also holds loading, empty and error pages, and shows one
 * page at a time. The constructor first inflates the shared status layout into itself. It then
 * inflates the page layout into the content container, so the page lives inside that container and
 * is hidden along with it. Every show*() call goes through show(View), which compares the pages by
 * identity.
 */
package com.oblatec.core.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.oblatec.ysty.R;

/**
 * 页面基类用的多状态容器：把页面布局包在里面，在内容、加载中、空、错误四页之间切换，一开始是加载中。
 * 错误页的重试按钮把自己交给 retry。
 */
public class StatusLayout extends FrameLayout {

    private final View mContent;
    private final View mLoading;
    private final View mEmpty;
    private final View mError;

    public StatusLayout(Context context, int layoutResID, View.OnClickListener retry) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.core_base_status_pages, this, true);
        mContent = findViewById(R.id.core_base_content);
        mLoading = findViewById(R.id.core_base_loading);
        mEmpty = findViewById(R.id.core_base_empty);
        mError = findViewById(R.id.core_base_error);
        inflater.inflate(layoutResID, (FrameLayout) mContent, true);
        findViewById(R.id.core_base_retry).setOnClickListener(retry);
        showLoading();
    }

    public void showContent() {
        show(mContent);
    }

    public void showLoading() {
        show(mLoading);
    }

    public void showEmpty() {
        show(mEmpty);
    }

    public void showError() {
        show(mError);
    }

    private void show(View page) {
        // Exactly one page ends VISIBLE and the other three GONE, so a stale page never stays on
        // screen under the new one.
        mContent.setVisibility(page == mContent ? VISIBLE : GONE);
        mLoading.setVisibility(page == mLoading ? VISIBLE : GONE);
        mEmpty.setVisibility(page == mEmpty ? VISIBLE : GONE);
        mError.setVisibility(page == mError ? VISIBLE : GONE);
    }
}
