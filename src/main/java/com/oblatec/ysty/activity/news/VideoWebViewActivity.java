/*
 * Only the address extra and a fixed title differ from WebViewOtherActivity; setup and lifecycle
 * are inherited.
 */
package com.oblatec.ysty.activity.news;

/**
 * 在 WebView 里播放视频链接（extra "link"），视频新闻和视频广告打开它。
 */
public class VideoWebViewActivity extends WebViewOtherActivity {

    @Override
    protected String url() {
        return getIntent().getStringExtra("link");
    }

    @Override
    protected String title() {
        return "视频";
    }
}
