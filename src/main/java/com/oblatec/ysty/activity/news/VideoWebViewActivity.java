package com.oblatec.ysty.activity.news;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.ysty.R;
import com.oblatec.ysty.widget.SetTitlebar;

/**
 * 在 WebView 里播放视频链接（extra "link"），视频新闻和视频广告打开它。
 */
public class VideoWebViewActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String link = getIntent().getStringExtra("link");
        setContentView(R.layout.appscr_activity_webview);
        new SetTitlebar().updateTitlebar(this, headerBar, true, "视频", "", false, 0, null, this);
        showContent();

        mWebView = (WebView) findViewById(R.id.appscr_webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(link);
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void rightEvent() {
    }

    @Override
    protected void onPause() {
        // 离开页面时停下视频
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
