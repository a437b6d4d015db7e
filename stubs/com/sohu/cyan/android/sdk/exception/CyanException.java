// Stand-in for the Sohu Changyan comments SDK (com.sohu.cyan.android.sdk), written for this app:
// own code, not the library's.
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception {
    public int error_code;
    public String error_msg;

    public CyanException(int errorCode, String errorMsg) {
        super(errorMsg);
        error_code = errorCode;
        error_msg = errorMsg;
    }
}
