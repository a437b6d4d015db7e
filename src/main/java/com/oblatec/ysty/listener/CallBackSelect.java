/*
 * Callback interface that passes a chosen forum position and its plate id.
 */
package com.oblatec.ysty.listener;

public interface CallBackSelect {
    void selectForumPos(int pos,String plateId);
}
