// Stand-in for the Sohu Changyan comments SDK (com.sohu.cyan.android.sdk), written for this app:
// own code, not the library's.
package com.sohu.cyan.android.sdk.http;

import com.sohu.cyan.android.sdk.exception.CyanException;

/**
 * Answered on the main thread.
 */
public interface CyanRequestListener<T> {

    void onRequestSucceeded(T resp);

    void onRequestFailed(CyanException e);
}
