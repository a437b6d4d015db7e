/*
 * Checks a password by searching it for a run of 5 to 17 letters, digits or underscores, showing
 * the e_password_hint toast and returning false when no such run exists.
 */
package com.oblatec.ysty.utils.validate;

import android.content.Context;
import android.widget.Toast;

import com.oblatec.core.validation.ValidationExecutor;
import com.oblatec.ysty.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 校验密码中是否含有5-17位连续的字母、数字或下划线
 */

public class PasswordValidation extends ValidationExecutor {

    @Override
    public boolean doValidate(Context context, String content) {
        String regex = "[a-zA-Z0-9_]{5,17}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        // find() accepts a run anywhere in the input, so "ab#12345" passes on "12345", and a
        // 20-character run passes too because find() takes its first 17 characters.
        if(!matcher.find()){
            Toast.makeText(context,context.getString(R.string.e_password_hint),Toast.LENGTH_SHORT).show();
            return false;
        }else{
            return true;
        }
    }
}
