/*
 * Static shortcuts that log error and debug messages under one fixed tag.
 */
package com.oblatec.core.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "ysty";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
