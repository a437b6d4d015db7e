/*
 * Callback that Banner invokes when a page is tapped, passing that image's index.
 */
package com.oblatec.core.widget.banner.listener;

/**
 * 点击轮播图，position 是图片列表里的下标
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
