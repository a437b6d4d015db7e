package com.oblatec.ysty.utils;

import android.content.Context;

/**
 * Screen helpers for the player and list rows.
 */
public class PlayerUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
