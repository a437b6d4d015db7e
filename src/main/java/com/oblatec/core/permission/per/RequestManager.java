/*
 * Chained front end that forwards request and subscribe to the handler RequestManagerRetriever
 * sets; call request before subscribe.
 */
package com.oblatec.core.permission.per;

public class RequestManager {
    private PermissionHandler mPermissionHandler;

    RequestManager() {

    }

    public RequestManager request(String... permissions) {
        mPermissionHandler.requestPermissions(permissions);
        return this;
    }

    void setPermissionHandler(PermissionHandler permissionHandler) {
        this.mPermissionHandler = permissionHandler;
    }

    public void subscribe(PermissionObserver observer) {
        mPermissionHandler.subscribe(observer);
    }
}
