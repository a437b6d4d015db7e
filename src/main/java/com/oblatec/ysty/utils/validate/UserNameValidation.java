/*
 * Accepts a user name under these rules: numeric input, as judged by ValidationUtil.isNumeric,
 * must be exactly 11 characters long. Any other input passes if ValidationUtil calls it an email,
 * if it fits the mobile-number pattern, or if it is longer than six characters. Anything else gets
 * a toast and false.
 */
package com.oblatec.ysty.utils.validate;

import android.content.Context;

import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.validation.ValidationExecutor;
import com.oblatec.core.validation.ValidationUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证是否手机号码
 */

public class UserNameValidation extends ValidationExecutor {

    @Override
    public boolean doValidate(Context context, String content) {

        // Eleven digits whose first three are an allowed prefix, such as 13x, 145, 147, 15x other
        // than 154, 176 to 178, or 18x.
        String str = "^(13[0-9]|14[57]|15[0-35-9]|17[6-8]|18[0-9])[0-9]{8}$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(content);

        // For example, "abcdefg" (7 characters, not numeric) passes on the length test. "abc"
        // falls to the else branch, where its length of 3 is under 10, so the toast is shown.
        if (ValidationUtil.isNumeric(content) || ValidationUtil.isEmail(content) || (m.matches()) || (content.length() > 6)) {
            if(ValidationUtil.isNumeric(content)){
                if(content.length()==11){
                    return true;
                }else{
                    ToastUtils.show(context,"您输入的手机号不合法!");
                    return false;
                }
            }else {
                return true;
            }
        }else {
            if(content.length()<10){
                ToastUtils.show(context,"您输入的手机号不合法");
                return false;
            }else{
                return true;
            }
        }
    }
}
