// Stand-in for the Umeng share SDK (com.umeng.socialize), written for this app: own code, not the
// library's. Plain stand-in: it shares nothing; the board answers as a device with none of the
// platforms' apps installed.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {

    private static final UMShareAPI instance = new UMShareAPI();

    /** Also keeps the application context for ContextUtil (the app calls this in its Application). */
    public static UMShareAPI get(Context context) {
        ContextUtil.setContext(context);
        return instance;
    }

    /** No platform app ever answers, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
