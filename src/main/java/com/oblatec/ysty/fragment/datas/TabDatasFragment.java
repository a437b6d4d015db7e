/*
 * Shows a web page in a pull-to-refresh layout and switches the fragment between its loading,
 * content and error views as the page loads. onViewCreated loads the base URL plus
 * "wap/index.html" and installs two clients that share the loadError flag. The WebViewClient
 * clears the flag and shows loading when a page starts, and sets it when an error is reported. The
 * WebChromeClient also sets it when the title mentions "error". When the page finishes, the
 * refresh spinners stop and the flag picks content or error; pulling to refresh reloads the page
 * and runs the same cycle again.
 */
package com.oblatec.ysty.fragment.datas;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.net.RetrofitModel;

public class TabDatasFragment extends ICQLazyBarFragment{
    private MaterialRefreshLayout materialRefreshLayout;
    public TabDatasFragment(){
        super(R.layout.fragment_datas,true, R.layout.header_fragment_base);
    }

    private WebView mWebViewData;
    /**
     * Only meaningful between onPageStarted, which clears it, and onPageFinished, which reads it;
     * errors and error titles arriving in between set it.
     */
    boolean loadError;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_rvdata);

        mWebViewData = (WebView) findViewById(R.id.wv_data);
        mWebViewData.loadUrl(RetrofitModel.getBaseUrl() + "wap/index.html");
        // 设置可以获取焦点
        mWebViewData.setFocusable(true);
        // 设置触摸焦点
        mWebViewData.setFocusableInTouchMode(true);
        // 链接在WebView内部打开
        mWebViewData.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Both refresh states are ended so the spinner stops whether the load came from a
                // pull, a link or the first load.
                materialRefreshLayout.finishRefresh();
                materialRefreshLayout.finishRefreshLoadMore();
                if (loadError==false){
                    showContent();
                }else {
                    showError();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The flag must be cleared here, or an error from the previous page would make the
                // next good page show the error view.
                loadError = false;
                showLoading();
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadError = true;
            }
        });

        // 根据网页标题判定是否加载错误
        mWebViewData.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The match ignores case, so a title "404 Error" becomes "404 error" and marks the
                // load as failed; an empty or null title leaves the flag alone.
                if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                    loadError = true;
                }
            }
        });

        // 刷新监听
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Reloading triggers onPageStarted again, which resets loadError and shows loading
                // before the new result.
                mWebViewData.reload();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            }
        });
    }
}
