/*
 * Static entry point: with(...) returns the RequestManager tied to the support FragmentManager of
 * the Activity, or of the Fragment's Activity, and openCheck sets the manifest check used by every
 * later request.
 */
package com.oblatec.core.permission.per;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * 请求权限的调度器，通过该调度器进行权限请求
 */
public class PermissionDispatcher {
    private PermissionDispatcher() {

    }

    public static RequestManager with(FragmentActivity activity) {
        return RequestManagerRetriever.get().get(activity);
    }

    public static RequestManager with(Fragment fragment) {
        return RequestManagerRetriever.get().get(fragment);
    }

    /**
     * 开启AndroidManifest检测，该检测可以判断所申请的权限是否在AndroidManifest中存在，防止忘记声明所请求的权限
     * @param check 是否检测
     */
    public static void openCheck(boolean check) {
        RequestManagerRetriever.CHECK_PERMISSION = check;
    }
}
