/*
 * Installs one Bridge object under the name _dsbridge at construction. Bridge routes every page
 * call by reflection onto whatever object setJavascriptInterface last stored, so that object can
 * be swapped at any time, and while it is null every call returns null. Traffic toward the page
 * goes as evaluateJavascript scripts: callHandler builds one from a JSON array of arguments, and
 * JsCompletionHandler builds one per result and posts it to the UI thread.
 */
package com.oblatec.ysty.widget.DSBrage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;

/**
 * JS 桥 WebView。
 * 页面调 Java：window._dsbridge.call("方法名", JSON 参数串)，调到 setJavascriptInterface 给的对象上
 * 标了 @JavascriptInterface 的同名方法：同步方法形如 String m(JSONObject)，返回值直接交给页面；
 * 参数里带 "_dscbstub"（页面回调函数名）时调异步方法 void m(JSONObject, CompletionHandler)，
 * 结果经 CompletionHandler 回到页面的 window[_dscbstub](结果)。Java 方法在 JS 桥线程上执行。
 * Java 调页面：callHandler("函数名", 参数, OnReturnValue) 执行 window[函数名](参数...)，返回值转成字符串交给 OnReturnValue。
 */
public class DWebView extends WebView {

    private static final String TAG = "DWebView";
    private static final String BRIDGE_NAME = "_dsbridge";
    private static final String CALLBACK_KEY = "_dscbstub";

    private Object jsInterface;

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // JavaScript must be on for the page to reach the bridge and for callHandler scripts to
        // run.
        getSettings().setJavaScriptEnabled(true);
        // Only the Bridge is registered, so the page never reaches the target object directly,
        // only through what Bridge.call forwards.
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /**
     * 页面可调用的 Java 对象
     */
    public void setJavascriptInterface(Object object) {
        jsInterface = object;
    }

    /**
     * 调页面上的 JS 函数 window[method](args...)，结果（字符串形式，undefined/null 为 null）交给 handler
     */
    public void callHandler(String method, Object[] args, final OnReturnValue handler) {
        JSONArray params = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                // JSONArray.put keeps numbers, booleans, strings, JSONObject and JSONArray as JSON
                // values. The array's text then becomes the argument list of apply; for example,
                // args {"a", 1} give window["m"].apply(window,["a",1]).
                params.put(arg);
            }
        }
        // JSONObject.quote turns the method name into a JS string literal, so quotes or
        // backslashes in the name stay part of the looked-up key.
        String script = "window[" + JSONObject.quote(method) + "].apply(window," + params + ")";
        // With a null handler the result is discarded.
        evaluateJavascript(script, handler == null ? null : new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                handler.onValue(decode(value));
            }
        });
    }

    // evaluateJavascript 的结果是 JSON 文本：字符串带引号，null/undefined 为 "null"
    private static String decode(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Example: the JSON text "\"ok\"" becomes ok, "42" becomes 42, and "null" becomes Java
            // null; text that is not valid JSON is returned unchanged.
            Object v = new JSONTokener(value).nextValue();
            return v == JSONObject.NULL ? null : v.toString();
        } catch (Exception e) {
            return value;
        }
    }

    private class Bridge {

        @JavascriptInterface
        public String call(String method, String argsJson) {
            if (jsInterface == null) {
                return null;
            }
            try {
                // A null argument string is treated as an empty object, which also selects the
                // synchronous form.
                JSONObject args = argsJson == null ? new JSONObject() : new JSONObject(argsJson);
                String callback = args.has(CALLBACK_KEY) ? args.getString(CALLBACK_KEY) : null;
                Method m;
                if (callback != null) {
                    // getMethod finds only public methods with exactly these parameter types,
                    // inherited ones included; if none matches, NoSuchMethodException is caught
                    // below and null is returned.
                    m = jsInterface.getClass().getMethod(method, JSONObject.class, CompletionHandler.class);
                } else {
                    m = jsInterface.getClass().getMethod(method, JSONObject.class);
                }
                // Only annotated methods can be reached, so a public method with a matching
                // signature but no annotation still cannot be called from the page.
                if (!m.isAnnotationPresent(JavascriptInterface.class)) {
                    Log.w(TAG, "not a @JavascriptInterface method: " + method);
                    return null;
                }
                if (callback != null) {
                    // The async form returns null at once; the page gets the real result later
                    // through the handler's script.
                    m.invoke(jsInterface, args, new JsCompletionHandler(callback));
                    return null;
                }
                Object ret = m.invoke(jsInterface, args);
                // Any return type is allowed; the page receives its toString.
                return ret == null ? null : ret.toString();
            } catch (Exception e) {
                // Every exception ends here and becomes a null return, including one thrown by the
                // target method, which invoke wraps.
                Log.e(TAG, "call " + method + " failed", e);
                return null;
            }
        }
    }

    /**
     * 把异步结果交回页面的回调函数；complete 之后删掉该回调，setProgressData 可多次回传中间结果
     */
    private class JsCompletionHandler implements CompletionHandler {

        private final String callback;

        JsCompletionHandler(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete() {
            // Passes JS null and deletes the callback, so later calls through this handler reach
            // nothing.
            send(null, true);
        }

        @Override
        public void complete(String retValue) {
            send(retValue, true);
        }

        @Override
        public void setProgressData(String value) {
            send(value, false);
        }

        private void send(String value, boolean done) {
            String fn = "window[" + JSONObject.quote(callback) + "]";
            // Example: callback cb1, value hi and done give try{window["cb1"]("hi");delete
            // window["cb1"];}catch(e){}; the try/catch stops a missing or already deleted callback
            // from raising an error in the page.
            final String script = "try{" + fn + "(" + (value == null ? "null" : JSONObject.quote(value)) + ");"
                    + (done ? "delete " + fn + ";" : "") + "}catch(e){}";
            // evaluateJavascript 只能在主线程调用
            post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }
}
