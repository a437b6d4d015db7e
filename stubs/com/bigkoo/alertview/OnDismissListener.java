// Stand-in for Android-AlertView (com.bigkoo.alertview) written for this app: own code, not the library's.
package com.bigkoo.alertview;

public interface OnDismissListener {
    void onDismiss(Object o);
}
