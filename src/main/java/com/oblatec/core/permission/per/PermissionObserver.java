/*
 * Observer counterpart of RequestPermissionListener, with onComplete in place of onFinish.
 */
package com.oblatec.core.permission.per;

/**
 * 权限请求结果的观察者。只回调最差的一组结果（永不再提示 > 拒绝 > 授权），最后总会回调 onComplete
 */
public interface PermissionObserver {

    void onGranted();

    void onDenied(String[] permission);

    void onDeniedForever(String[] permission);

    void onComplete();
}
