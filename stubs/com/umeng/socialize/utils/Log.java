// Stand-in for the Umeng share SDK (com.umeng.socialize), written for this app: own code, not the
// library's. Plain stand-in: it shares nothing; the board answers as a device with none of the
// platforms' apps installed.
package com.umeng.socialize.utils;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
