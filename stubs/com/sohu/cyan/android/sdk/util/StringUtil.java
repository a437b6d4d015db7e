// Stand-in for the Sohu Changyan comments SDK (com.sohu.cyan.android.sdk), written for this app:
// own code, not the library's.
package com.sohu.cyan.android.sdk.util;

public class StringUtil {

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
