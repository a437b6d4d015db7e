// Stand-in for the Umeng share SDK (com.umeng.socialize), written for this app: own code, not the
// library's. Plain stand-in: it shares nothing; the board answers as a device with none of the
// platforms' apps installed.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A thumb for a shared link; as nothing is sent, the image is not kept.
 */
public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, String url) {
    }
}
