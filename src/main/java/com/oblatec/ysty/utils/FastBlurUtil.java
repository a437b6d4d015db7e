package com.oblatec.ysty.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for the side menu's header background.
 */
public class FastBlurUtil {

    /**
     * Returns a copy of bitmap scaled to width x height; the source is left as it is.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
