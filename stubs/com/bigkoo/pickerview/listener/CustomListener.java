// Stand-in for Android-PickerView (com.bigkoo.pickerview) written for this app: own code, not the library's.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * 自定义布局回调: 布局填充后交给调用方找控件、设点击
 */
public interface CustomListener {
    void customLayout(View v);
}
