/*
 * Receives a request's outcome, with the affected permissions for denied or denied-forever, then
 * onFinish.
 */
package com.oblatec.core.permission;

/**
 * 权限请求结果的监听。只回调最差的一组结果（永不再提示 > 拒绝 > 授权），最后总会回调 onFinish
 */
public interface RequestPermissionListener {

    void onGranted();

    void onDenied(String[] permissions);

    void onDeniedForever(String[] permissions);

    void onFinish();
}
