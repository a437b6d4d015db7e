package com.oblatec.ysty.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener for buttons tapped in a row (previous/next round): clicks coming within
 * MIN_CLICK_DELAY_TIME of the last accepted one are dropped.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 500;

    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);
}
