/*
 * Call requestPermissions first; subscribe then supplies the observer for the results.
 */
package com.oblatec.core.permission.per;

/**
 * 记下要请求的权限，订阅后发起请求
 */
public interface PermissionHandler {

    void requestPermissions(String... permissions);

    void subscribe(PermissionObserver observer);
}
