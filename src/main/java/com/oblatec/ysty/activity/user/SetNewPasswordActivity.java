/*
 * Lets a user set a new password. onCreate reads the user name and a code from the launching
 * intent, binds the views and attaches a validator to the first password field and the submit
 * button. onViewClicked handles two taps. The eye icon flips whether the first password field is
 * masked. The submit button validates the input, checks that both fields match, and then sends the
 * name, password and code through AccountModel. A success reply opens the main tab screen and
 * closes this one, while a failed reply or an error only shows a toast.
 */
package com.oblatec.ysty.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.utils.Utils;
import com.oblatec.core.validation.EditTextValidator;
import com.oblatec.core.validation.ValidationModel;
import com.oblatec.core.widget.stateview.ICQStatedFormButton;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.utils.validate.PasswordValidation;
import com.oblatec.ysty.widget.SetTitlebar;

/**
 * 忘记密码
 */
public class SetNewPasswordActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {


    @Bind(R.id.et_setnew_password)
    EditText etSetnewPassword;
    @Bind(R.id.password_openOrClose)
    ImageView passwordOpenOrClose;
    @Bind(R.id.et_setnew_confirm_password)
    EditText etSetnewConfirmPassword;
    @Bind(R.id.sbtn_setnew_toset)
    ICQStatedFormButton sbtnSetnewToset;
    @Bind(R.id.activity_setpassword)
    LinearLayout activitySetpassword;
    /**
     * Built in onCreate over the first password field only. The confirmation field is checked
     * separately, by string comparison, when the user submits.
     */
    private EditTextValidator editTextSValidator;
    String userName = null;
    String identifyingCode;
    /**
     * True while the first password field is masked. It starts true, so the first tap on the icon
     * unmasks the field.
     */
    private boolean closePassword = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setnewpassword);
        // The launching Intent must carry extras. An absent key leaves userName or identifyingCode
        // null, and that value is passed unchanged to updatePassword.
        userName = this.getIntent().getExtras().getString("userName", null);
        identifyingCode = this.getIntent().getExtras().getString("identifyingCode", null);
        new SetTitlebar().updateTitlebar(this, headerBar, true, "设置密码", "", false, 0, null, this);
        // Binding must come after setContentView so the views exist. It must also come before the
        // validator is built, because setButton and ValidationModel take the bound fields.
        ButterKnife.bind(this);
        editTextSValidator = new EditTextValidator(this)
                .setButton(sbtnSetnewToset)
                .add(new ValidationModel(etSetnewPassword, new PasswordValidation()))
                .execute();
        showContent();
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void rightEvent() {

    }


    @OnClick({R.id.password_openOrClose, R.id.sbtn_setnew_toset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.password_openOrClose:
                // The flag is flipped before it is tested. On the first tap closePassword goes
                // from true to false, the open icon is shown, and HideReturnsTransformationMethod
                // displays the text plainly.
                closePassword = !closePassword;
                if (closePassword) {
                    passwordOpenOrClose.setImageResource(R.drawable.passw_close);
                    etSetnewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordOpenOrClose.setImageResource(R.drawable.passw_open);
                    etSetnewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.sbtn_setnew_toset:
                // Nothing is sent unless validation passes and both password fields match, so an
                // invalid field makes a tap do nothing.
                if (editTextSValidator.validate()) {
                    if (!etSetnewPassword.getText().toString().equals(etSetnewConfirmPassword.getText().toString())) {
                        Utils.Toast("两次输入的密码不一致");
                        break;
                    }
                    AccountModel.getInstance().updatePassword(userName, etSetnewPassword.getText().toString(), identifyingCode, new ServiceResponse<BaseSingleResult<String>>() {
                        @Override
                        public void onNext(BaseSingleResult<String> result) {
                            // Only code 1 counts as success. Any other code shows the server's msg
                            // and leaves the user on this screen to try again.
                            if (result.code != 1) {
                                Utils.Toast(result.msg);
                            } else {
                                Utils.Toast("修改成功!");
                                // Starts the main tab screen and then finishes this one, so
                                // pressing back does not return to the password form.
                                SetNewPasswordActivity.this.startActivity(new Intent(SetNewPasswordActivity.this, TabMainActivity.class));
                                SetNewPasswordActivity.this.finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Utils.Toast("访问出现问题了！");
                            // The toast is shown first, and then the base ServiceResponse error
                            // handling runs.
                            super.onError(e);
                        }
                    });

                }
                break;
        }
    }
}
