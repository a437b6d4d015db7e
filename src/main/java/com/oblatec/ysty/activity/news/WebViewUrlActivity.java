package com.oblatec.ysty.activity.news;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.ysty.R;
import com.oblatec.ysty.widget.SetTitlebar;

/**
 * 打开一个网址（extra "URL"），标题栏显示 extra "title"，如投注规则。
 */
public class WebViewUrlActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("URL");
        String title = getIntent().getStringExtra("title");
        setContentView(R.layout.appscr_activity_webview);
        new SetTitlebar().updateTitlebar(this, headerBar, true, title == null ? "" : title, "", false, 0, null, this);
        showContent();

        mWebView = (WebView) findViewById(R.id.appscr_webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 页内链接留在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void rightEvent() {
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
