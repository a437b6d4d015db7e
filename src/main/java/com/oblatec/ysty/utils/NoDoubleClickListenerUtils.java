package com.oblatec.ysty.utils;

import android.os.SystemClock;

/**
 * 防止重复点击: each check returns true when the click may go ahead, false for a click within
 * the interval after the last accepted one. The two checks keep separate clocks.
 */
public class NoDoubleClickListenerUtils {

    private static final long MIN_CLICK_DELAY_TIME = 1000;

    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;
    private static long last1ClickTime = -MIN_CLICK_DELAY_TIME;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    public static boolean isFast1Click() {
        long now = SystemClock.elapsedRealtime();
        if (now - last1ClickTime >= MIN_CLICK_DELAY_TIME) {
            last1ClickTime = now;
            return true;
        }
        return false;
    }
}
