/*
 * doValidate returns true when the field's text passes the rule.
 */
package com.oblatec.core.validation;

import android.content.Context;

/**
 * 一个输入框的校验规则，校验失败时自行提示
 */
public abstract class ValidationExecutor {

    public abstract boolean doValidate(Context context, String content);
}
