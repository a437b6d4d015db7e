/*
 * Hosts one WebView that loads the address given by the overridable url() and titles the bar from
 * title(); subclasses change only which extras these read. The view follows the activity's
 * lifecycle: it is paused, resumed and destroyed along with the activity.
 */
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
 * 站外页面（广告、直播源、集锦视频）：extra "URL" 是地址，"playName" 是标题（可以没有）。
 * WebViewUrlActivity 和 VideoWebViewActivity 是它，只是读别的 extra。
 */
public class WebViewOtherActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = title();
        setContentView(R.layout.appscr_activity_webview);
        // A missing title shows as an empty bar title rather than null.
        new SetTitlebar().updateTitlebar(this, headerBar, true, title == null ? "" : title, "", false, 0, null, this);
        // The content page is shown at once; loading happens inside the WebView.
        showContent();

        mWebView = (WebView) findViewById(R.id.appscr_webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode lays the page out at its own width and zooms
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Lets video on the page start without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // 直播、集锦页面里的视频要 WebChromeClient 才能播放
        mWebView.setWebChromeClient(new WebChromeClient());
        // With a plain WebViewClient, links open inside this WebView instead of going to an
        // outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url());
    }

    protected String url() {
        return getIntent().getStringExtra("URL");
    }

    protected String title() {
        return getIntent().getStringExtra("playName");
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
