/*
 * Single-method callback that receives a String tag when invoked.
 */
package com.oblatec.ysty.utils;

public interface WebViewJavaScriptFunction {
    void onJsFunctionCalled(String tag);
}
