/*
 * Subclass whose only member is a constructor passing the permission name and grant result to the
 * parent.
 */
package com.oblatec.core.permission.per;

/**
 * 一个权限和它的授权结果（与 com.oblatec.core.permission.Permission 相同）
 */
public class Permission extends com.oblatec.core.permission.Permission {

    public Permission(String permissionName, int grantResult) {
        super(permissionName, grantResult);
    }
}
