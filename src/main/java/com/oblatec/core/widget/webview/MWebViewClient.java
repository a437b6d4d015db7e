/*
 * WebViewClient that turns on JavaScript as each page starts. When the page finishes, it runs a
 * script giving every img element a click handler that passes its src to
 * window.imagelistener.openImage.
 */
package com.oblatec.core.widget.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页加载完后给每张图片加点击事件：点击时调用 JS 对象 imagelistener 的 openImage(图片地址)
 * （由页面 addJavascriptInterface(..., "imagelistener") 提供）
 */
public class MWebViewClient extends WebViewClient {

    private static final String IMAGE_CLICK_JS = "javascript:(function(){"
            + "var imgs=document.getElementsByTagName('img');"
            + "for(var i=0;i<imgs.length;i++){"
            + "imgs[i].onclick=function(){window.imagelistener.openImage(this.src);};"
            + "}})()";

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after load so the img elements exist; images added to the page later get no
        // handler.
        view.loadUrl(IMAGE_CLICK_JS);
    }
}
