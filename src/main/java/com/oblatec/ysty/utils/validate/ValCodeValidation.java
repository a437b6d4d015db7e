/*
 * Accepts a verification code only when it is exactly four characters long, with one toast for
 * empty input and another for any other length.
 */
package com.oblatec.ysty.utils.validate;

import android.content.Context;

import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.validation.ValidationExecutor;

public class ValCodeValidation extends ValidationExecutor {

    @Override
    public boolean doValidate(Context context, String content) {
        // 不能为空
        if (content.length()==0){
            ToastUtils.show(context,"验证码不能为空!");
            return false;
        }else if(content.length()!=4){
            ToastUtils.show(context,"您输入的验证码不合法");
            return false;
        }else{
            return true;
        }
    }
}
