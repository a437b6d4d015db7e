/*
 * Ties a list of input fields to one submit button. execute() watches every field and enables the
 * button only while no field is empty, and validate() runs each field's rule in the order the
 * fields were added. setButton() and every add() must come before execute(): fields added later
 * are not watched, and updateButton() needs the button.
 */
package com.oblatec.core.validation;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单校验：execute() 之后按钮只在所有输入框都有内容时可点；validate() 依次执行各规则，遇到第一个失败即停止
 */
public class EditTextValidator {

    private final Context context;
    private final List<ValidationModel> models = new ArrayList<>();
    private View button;

    public EditTextValidator(Context context) {
        this.context = context;
    }

    public EditTextValidator setButton(View button) {
        this.button = button;
        return this;
    }

    public EditTextValidator add(ValidationModel model) {
        models.add(model);
        return this;
    }

    /**
     * 监听各输入框，内容变化时刷新按钮的可用状态
     */
    public EditTextValidator execute() {
        // One watcher is shared by all fields, because it always rechecks every field rather than
        // only the one that changed.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButton();
            }
        };
        for (ValidationModel model : models) {
            model.getEditText().addTextChangedListener(watcher);
        }
        updateButton();
        return this;
    }

    private void updateButton() {
        boolean allFilled = true;
        for (ValidationModel model : models) {
            // Only the length is checked, so a field holding just spaces counts as filled; with no
            // fields at all, the button is enabled.
            if (model.getEditText().getText().length() == 0) {
                allFilled = false;
                break;
            }
        }
        button.setEnabled(allFilled);
    }

    /**
     * 规则自己提示失败原因
     */
    public boolean validate() {
        for (ValidationModel model : models) {
            // The text is passed untrimmed. The first rule that returns false ends the loop, so
            // later rules and their messages are skipped.
            String content = model.getEditText().getText().toString();
            if (!model.getValidationExecutor().doValidate(context, content)) {
                return false;
            }
        }
        return true;
    }
}
