package com.oblatec.core.permission.per;

/**
 * 一个权限和它的授权结果
 */
public class Permission {

    private final String permissionName;
    private int grantResult;

    public Permission(String permissionName, int grantResult) {
        this.permissionName = permissionName;
        this.grantResult = grantResult;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public int getGrantResult() {
        return grantResult;
    }

    public void setGrantResult(int grantResult) {
        this.grantResult = grantResult;
    }
}
