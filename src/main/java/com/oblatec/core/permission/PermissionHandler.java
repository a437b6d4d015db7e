/*
 * Declares how runtime permissions are requested with a listener, optionally under a request code,
 * and how the system's grant results for that code are passed back through notifyPermissionChange.
 */
package com.oblatec.core.permission;

import android.support.annotation.NonNull;

/**
 * 发起权限请求，并把系统的回答（onRequestPermissionsResult）交回来
 */
public interface PermissionHandler {

    /**
     * Variant without a request code, so the handler must supply one for notifyPermissionChange to
     * match.
     */
    void requestPermission(@NonNull RequestPermissionListener listener, @NonNull String... permissions);

    void requestPermission(@NonNull RequestPermissionListener listener, int requestCode, @NonNull String... permissions);

    void notifyPermissionChange(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    boolean shouldShowRequestPermissionRationale(@NonNull String permission);
}
