/*
 * Single-method callback that receives a string return value.
 */
package com.oblatec.ysty.widget.DSBrage;

public interface OnReturnValue {
    public void onValue(String retValue);
}
