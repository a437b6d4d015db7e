/*
 * Builds an explicit intent for PhotoBrowserActivity that carries the array given at construction
 * as imageUrls and the tapped address as curImageUrl, then starts it from the stored context; the
 * page's script supplies img.
 */
package com.oblatec.ysty.widget;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.oblatec.ysty.activity.news.PhotoBrowserActivity;

/**
 * 正文 WebView 的 JS 对象（名字 imagelistener）：点正文里的图片时，页面脚本调用 openImage(图片地址)，
 * 打开图片浏览页，带上正文全部图片地址和当前这张。
 */
public class MJavascriptInterface {

    private Context context;
    private String[] imageUrls;

    public MJavascriptInterface(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    /**
     * Called on the WebView's JavaScript thread, not the UI thread.
     */
    @JavascriptInterface
    public void openImage(String img) {
        Intent intent = new Intent();
        intent.putExtra("imageUrls", imageUrls);
        intent.putExtra("curImageUrl", img);
        intent.setClass(context, PhotoBrowserActivity.class);
        context.startActivity(intent);
    }
}
