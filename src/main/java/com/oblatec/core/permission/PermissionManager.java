/*
 * Process-wide singleton that hands out one PermissionHandler per Fragment. Each handler is built
 * by AbstractPermissionHandler.build on the first lookup and cached in a WeakHashMap, so an entry
 * goes once its Fragment key is no longer strongly reachable. checkPermission is a static grant
 * check that needs no Fragment.
 */
package com.oblatec.core.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 每个 Fragment 一个 PermissionHandler，Fragment 被回收后随之释放
 */
public class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();

    private final Map<Fragment, PermissionHandler> handlers = new WeakHashMap<>();

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Repeated calls with the same Fragment return the same handler.
     */
    public PermissionHandler getPermissionHandler(Fragment fragment) {
        PermissionHandler handler = handlers.get(fragment);
        if (handler == null) {
            handler = AbstractPermissionHandler.build(fragment);
            handlers.put(fragment, handler);
        }
        return handler;
    }
}
