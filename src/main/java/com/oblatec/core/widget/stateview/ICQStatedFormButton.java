/*
 * Subclass of ICQStatedButton that adds no behavior; both constructors only forward, so its look
 * comes entirely from the parent.
 */
package com.oblatec.core.widget.stateview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 表单的提交按钮：由 EditTextValidator 按输入是否填全切换可用状态，外观随状态变化
 */
public class ICQStatedFormButton extends ICQStatedButton {

    public ICQStatedFormButton(Context context) {
        super(context);
    }

    public ICQStatedFormButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
