/*
 * Holds one input field together with the rule that checks it; EditTextValidator reads the field's
 * text and passes it to that rule.
 */
package com.oblatec.core.validation;

import android.widget.EditText;

/**
 * 一个输入框和它的校验规则
 */
public class ValidationModel {

    private final EditText editText;
    private final ValidationExecutor validationExecutor;

    public ValidationModel(EditText editText, ValidationExecutor validationExecutor) {
        this.editText = editText;
        this.validationExecutor = validationExecutor;
    }

    public EditText getEditText() {
        return editText;
    }

    public ValidationExecutor getValidationExecutor() {
        return validationExecutor;
    }
}
