package com.oblatec.ysty.utils;

import android.util.Log;

/**
 * App log: messages go to logcat under the tag "JLog" unless a tag is given.
 */
public class JLog {

    private static final String TAG = "JLog";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
