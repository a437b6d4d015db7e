/*
 * Hosts a WebView that loads the page whose address comes from the "url" argument and bridges it
 * to native screens. A Js2JavaInterface object is exposed to page scripts as
 * window.Js2JavaInterface, letting the page open news or video details, the photo browser and the
 * login screen, and read login state. MyWebViewClient drives the loading and content states:
 * network images stay blocked until onPageFinished, which unblocks them and injects script that
 * sends taps on images inside the element with id content to openImage. MyWebChromeClient moves a
 * full-screen custom view into the window's decor view and switches orientation, while
 * onConfigurationChanged toggles the window's fullscreen flags. Links whose scheme is not http,
 * https, about or javascript are handed to other apps.
 */
package com.oblatec.ysty.fragment.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.Browser;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.ysty.App;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.news.NewsVideoDetailActivity;
import com.oblatec.ysty.activity.news.PhotoBrowserActivity;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.StrUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class WebViewCommonFragment extends ICQLazyBarFragment {


    /**
     * Assigned in onCreateViewLazy; onSaveInstanceState and onDestroy check it for null because
     * they can run before that.
     */
    WebView mWebView;

    private MyWebChromeClient mWebChromeClient;

    /**
     * Replaced by the "url" argument in onCreateViewLazy; the error retry reloads whatever value
     * it holds then.
     */
    private String URL="http://192.168.3.100:8184/h5/post.html";

    public WebViewCommonFragment() {
        super(R.layout.layout_fragment_webview,true);
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        mWebView.loadUrl(URL);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        mWebView = (WebView) findViewById(R.id.web_date);
        // getArguments() must be non-null here; the value read becomes the page that the error
        // retry reloads.
        URL = getArguments().getString("url");
        JLog.i("============"+URL);
        // The loading state set here is set again by onPageStarted, and onPageFinished switches to
        // content.
        showLoading();

        mWebChromeClient = new MyWebChromeClient();
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setWebViewClient(new MyWebViewClient());
        WebSettings settings = mWebView.getSettings();
        // JavaScript must be on for both the injected image script and the Js2JavaInterface calls
        // from the page.
        settings.setJavaScriptEnabled(true);

        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Images are held back so the text renders first; onPageFinished lifts this block once the
        // page is done.
        settings.setBlockNetworkImage(true);
        settings.setAppCacheEnabled(true);
        // When StrUtils.getAPNType returns 1 the WebView uses normal cache rules; for any other
        // value it serves cached copies even when stale and goes to the network only when nothing
        // is cached.
        if (StrUtils.getAPNType(getContext()) == 1) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled in the WebView; the URL is offered to another app
                // through an ACTION_VIEW intent.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // Registered before loadUrl so the object is present when the page's scripts run; the name
        // must match window.Js2JavaInterface in the injected script.
        mWebView.addJavascriptInterface(new Js2JavaInterface(getContext()), "Js2JavaInterface");
        mWebView.loadUrl(URL);

    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the WebView's back/forward history into the saved state.
        if (mWebView!=null)
            mWebView.saveState(outState);
    }



    // Makes every image inside #content open the native photo browser when tapped
    private void addImageClickListner() {
        // For each img inside #content it records the src in document order and attaches a click
        // handler. The inner function binds the current index per image, so tapping the second of
        // three images calls openImage with all three URLs and index 1. If the page has no element
        // with id content, _content is null and the script stops before any handler is set.
        String js = "javascript:("
                + "function linkForImg() {"
                + "    var img_urls = [];"
                + "    var _content = document.getElementById('content');"
                + "    var images = _content.getElementsByTagName('img');"
                + "    var imgLen = images.length;"
                + "    for (var i = 0; i < imgLen; i++) {"
                + "        img_urls.push(images[i].src); (function(index) {"
                + "            images[i].onclick = function() {window.Js2JavaInterface.openImage(img_urls,index);"
                + "            };"
                + "        })(i);"
                + "    }"
                + "}"
                + ")()";
        // A javascript: URL runs the script inside the current page instead of navigating away.
        mWebView.loadUrl(js);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only when the hosting activity handles orientation changes itself;
        // landscape switches the window to fullscreen and portrait switches it back.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            break;
            case Configuration.ORIENTATION_PORTRAIT: {
                getActivity().getWindow().clearFlags((WindowManager.LayoutParams.FLAG_FULLSCREEN));
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // The view is taken out of its parent first so destroy runs on a detached WebView.
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the Umeng share API so flows it started receive their
        // result.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }


    public class Js2JavaInterface {
        private Context mContext;

        public Js2JavaInterface(Context mContext) {
            this.mContext = mContext;

        }

        @JavascriptInterface
        public void sharePlatform(int platform) {
            ToastUtils.show(mContext, "暂无平台分享功能");
        }

        @JavascriptInterface
        public void getAdvUrl(String url) {


        }

        @JavascriptInterface
        public void getRecommend(int id, int kindType, String imgUrl, String title) {
            Intent intent = new Intent();
            intent.putExtra("nId", id);
            intent.putExtra("isNewsDetailApi", true);
            intent.putExtra("nTitle", title);
            // kindType 2 opens the video screen with cNId "v" plus id; any other value opens the
            // web news screen with "n" plus id, so id 7 with kindType 1 gives "n7".
            if (kindType == 2) {
                intent.putExtra("cNId", "v" + id);
                intent.setClass(mContext, NewsVideoDetailActivity.class);
            } else {
                intent.putExtra("cNId", "n" + id);
                intent.setClass(mContext, WebViewNewsDetailActivity.class);
            }

            mContext.startActivity(intent);

        }

        @JavascriptInterface
        public void getRecommend(int id, int kindType, String imgUrl) {
            // Same routing as the four-argument version, without the nTitle extra.
            Intent intent = new Intent();
            intent.putExtra("nId", id);
            intent.putExtra("isNewsDetailApi", true);
            if (kindType == 2) {
                intent.putExtra("cNId", "v" + id);
                intent.setClass(mContext, NewsVideoDetailActivity.class);
            } else {
                intent.putExtra("cNId", "n" + id);
                intent.setClass(mContext, WebViewNewsDetailActivity.class);
            }

            mContext.startActivity(intent);

        }

        @JavascriptInterface
        public void getSource(int sourceId) {

        }

        @JavascriptInterface
        public void getUser(int userId) {
            ToastUtils.show(mContext, "用户详情id："
                    + userId);

        }

        @JavascriptInterface
        public void getComment(int commentId) {
            ToastUtils.show(mContext, "评论id："
                    + commentId);

        }

        @JavascriptInterface
        public void toMoreComment(int moreCommentId) {

            ToastUtils.show(mContext, "更多评论："
                    + moreCommentId);

        }

        @JavascriptInterface
        public void errorLike() {
            ToastUtils.show(mContext, "服务器出错！");
        }
        @JavascriptInterface
        public boolean isLogin(){
            // Returns true only when an account with a non-null token exists; otherwise it opens
            // LoginActivity and the page gets false straight away, before login has happened.
            if (AccountModel.getInstance().getAccount()!= null && AccountModel.getInstance().getAccount().token != null){
                return true;
            }else{
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return false;
            }
        }
        @JavascriptInterface
        public long getUId(){
            // Returns the account's uId as a long, or -1 when there is no account or no uId.
            return AccountModel.getInstance().getAccount() !=null && AccountModel.getInstance().getAccount().uId != null ? AccountModel.getInstance().getAccount().uId.longValue() : -1L;
        }


        @JavascriptInterface
        public void showCollect(Boolean ifShow) {
        }

        @JavascriptInterface
        public void openImage(String[] imageUrlArray, int index) {

            Intent intent = new Intent();
            intent.putExtra("imageUrls", imageUrlArray);
            // index must lie inside imageUrlArray or this line throws; the injected script always
            // passes a position taken from the same array.
            intent.putExtra("curImageUrl", imageUrlArray[index]);
            intent.setClass(mContext, PhotoBrowserActivity.class);
            mContext.startActivity(intent);

        }

    }

    /**
     * Keeps at most one custom view at a time, along with the callback needed to dismiss it.
     */
    private class MyWebChromeClient extends WebChromeClient {

        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            // A second show request while one view is already up is dismissed at once through its
            // own callback.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
            } else {
                // The custom view covers the decor view at full size while the WebView is hidden
                // and the screen is forced to landscape.
                mCustomView = view;
                mCustomViewCallback = callback;
                ((ViewGroup) getActivity().getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                mWebView.setVisibility(View.GONE);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            }
        }

        @Override
        public void onHideCustomView() {
            // The WebView is made visible even when no custom view is recorded, and only then does
            // the method return early.
            mWebView.setVisibility(View.VISIBLE);
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            ((ViewGroup) getActivity().getWindow().getDecorView()).removeView(mCustomView);
            // The callback is told after the view is removed, and clearing mCustomView lets the
            // next onShowCustomView be accepted.
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }
    }

    private class MyWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading these URLs, and no other action is
            // taken.
            if (url.startsWith("zttmall://")) {
                return true;
            }

            Uri uri = Uri.parse(url);
            List<String> schemes = new ArrayList<String>();
            schemes.add("http");
            schemes.add("https");
            schemes.add("about");
            schemes.add("javascript");
            // A URI with another scheme, such as "tel:123", is sent to an app that can view it.
            // NEW_TASK is needed because the activity is started from the application context, and
            // when no app can handle it the link is still consumed.
            if (!schemes.contains(uri.getScheme())) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Browser.EXTRA_APPLICATION_ID, App.getInstance().getApplicationContext().getPackageName());
                try {
                    App.getInstance().startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException a) {
                    return true;
                }
            }
            // false lets the WebView load http, https, about and javascript URLs itself.
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            builder.setMessage("error_ssl_cert_invalid");
            builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            handler.cancel();
                        }
                    }
            );
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    }
            );
            final AlertDialog dialog = builder.create();


            dialog.show();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This runs after every page load, including links followed inside the WebView, so the
            // content state, image unblocking and script injection repeat each time.
            showContent();

            view.getSettings().setBlockNetworkImage(false);
            // Injected only after loading finishes, so the #content element and its images already
            // exist in the page.
            addImageClickListner();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each navigation, including links followed inside the page, shows the loading state
            // again until onPageFinished.
            showLoading();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {

            super.onScaleChanged(view, oldScale, newScale);
            // After a zoom change focus is requested again for the WebView, both normally and as
            // if from a touch.
            mWebView.requestFocus();
            mWebView.requestFocusFromTouch();
        }

    }
}
