/*
 * Runs the first step of password recovery: the user enters a phone number, asks for a
 * verification code, and submits the code for checking. A text watcher on the number field keeps
 * showCode current. The send button starts a TimeButton countdown and calls
 * AccountModel.sendVerificationcode only when that flag is set. The next button runs the
 * EditTextValidator over both fields and then calls AccountModel.checkVerificationcode. A server
 * code of 1 opens SetNewPasswordActivity with the number and the code and closes this screen.
 */
package com.oblatec.ysty.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.core.validation.EditTextValidator;
import com.oblatec.core.validation.ValidationModel;
import com.oblatec.core.widget.stateview.ICQStatedButton;
import com.oblatec.core.widget.stateview.ICQStatedFormButton;
import com.oblatec.core.widget.time.TimeButton;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.utils.StringUtil;
import com.oblatec.ysty.utils.validate.UserNameValidation;
import com.oblatec.ysty.utils.validate.ValCodeValidation;
import com.oblatec.ysty.widget.SetTitlebar;

public class FindPasswordActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {

    @Bind(R.id.et_register_username)
    EditText etRegisterUsername;
    @Bind(R.id.et_register_verificationcode)
    EditText etRegisterVerificationcode;
    @Bind(R.id.sbtn_sendcode)
    ICQStatedButton sbtnSendcode;
    @Bind(R.id.sbtn_password_next)
    ICQStatedFormButton sbtnPasswordNext;
    private EditTextValidator editTextSValidator;
    private Context context;
    //是否可以获取验证码
    private boolean showCode;
    /**
     * A new instance replaces this on each accepted send-code tap.
     */
    TimeButton timeButton;
    @Bind(R.id.img_code_back)
    ImageView imgCodeBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_findpassword);

        SetTitlebar titlebar = new SetTitlebar();
        titlebar.updateTitlebar(this, headerBar, true, "找回密码", "", false, 0, null, this);
        // Binding must come before the validator setup below, which reads the bound EditText and
        // button fields; before binding they are null.
        ButterKnife.bind(this);
        context = this;
        // Pairs the username field with UserNameValidation and the code field with
        // ValCodeValidation, tied to the next button; validate() is called when that button is
        // tapped.
        editTextSValidator = new EditTextValidator(this)
                .setButton(sbtnPasswordNext)
                .add(new ValidationModel(etRegisterUsername, new UserNameValidation()))
                .add(new ValidationModel(etRegisterVerificationcode, new ValCodeValidation()))
                .execute();
        showContent();
        initView();
    }

    private void initView() {

        // Example: a valid 11-character number sets showCode to true; deleting one character to
        // leave 10 sets it false again, with no toast.
        etRegisterUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only input longer than 10 characters is checked; shorter input clears showCode.
                // An invalid number shows the notice on every edit past that
                // length.
                if (s.length() > 10) {
                    if (StringUtil.isPhoneNumberValid(etRegisterUsername.getText().toString()))
                        showCode = true;
                    else {
                        showCode = false;
                        ToastUtils.show(context, "请输入正确手机号");
                    }

                } else
                    showCode = false;
            }
        });
    }

    @OnClick({R.id.sbtn_sendcode, R.id.sbtn_password_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sbtn_sendcode:
                // Both checks must pass: the text must not be empty, and the watcher must have
                // last judged it a valid number.
                if (!etRegisterUsername.getText().toString().isEmpty() && showCode) {
                    // imgCodeBack is hidden while the countdown runs, and the finish listener
                    // below shows it again.
                    imgCodeBack.setVisibility(View.GONE);
                    timeButton = new TimeButton(sbtnSendcode, "发送校证码", "s后重发", 60, 1);
                    timeButton.setOnFinishListener(new TimeButton.OnFinishListener() {
                        @Override
                        public void finish() {
                            imgCodeBack.setVisibility(View.VISIBLE);
                        }
                    });
                    // The countdown starts before the request is sent, so it runs whether the
                    // server call succeeds, fails or errors.
                    timeButton.start();
                    AccountModel.getInstance().sendVerificationcode(etRegisterUsername.getText().toString(), "2", new ServiceResponse<BaseSingleResult<String>>() {
                        @Override
                        public void onNext(BaseSingleResult<String> baseSingleResult) {
                            // Any code other than 1 counts as failure, and the server's msg is
                            // shown as it is.
                            if (baseSingleResult.code != 1) {
                                Utils.Toast(baseSingleResult.msg);
                            } else
                                Utils.Toast("发送成功!");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Utils.Toast("访问出现问题了！");
                            super.onError(e);
                        }
                    });
                } else
                    Utils.Toast("对不起号码为空或格式不正确！");
                break;
            case R.id.sbtn_password_next:
                // Nothing is sent unless both field rules pass.
                if (editTextSValidator.validate()) {
                    // Stored in final locals so the callback forwards exactly the values that were
                    // checked, even if the fields change before the response arrives.
                    final String userName=etRegisterUsername.getText().toString();
                    final String verificationCode=etRegisterVerificationcode.getText().toString();
                    AccountModel.getInstance().checkVerificationcode(userName,verificationCode,
                            new ServiceResponse<BaseSingleResult<String>>()
                                    {
                                        @Override
                                        public void onNext(BaseSingleResult<String> baseSingleResult)
                                        {
                                            // Only code 1 moves on; any other value shows the
                                            // server's msg and keeps the user on this screen.
                                            if (baseSingleResult.code==1)
                                            {
                                                Intent intent = new Intent(FindPasswordActivity.this, SetNewPasswordActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("userName", userName);
                                                // This passes the value that was sent for checking.
                                                bundle.putString("identifyingCode", verificationCode);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                                // Finishing takes this step off the back stack, so
                                                // pressing Back on the next screen skips it.
                                                finish();
                                            }
                                            else
                                            {
                                                Utils.Toast(baseSingleResult.msg);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Utils.Toast("访问出现问题了！");
                                            super.onError(e);
                                        }
                                    }
                    );
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference to the last countdown created by the send-code branch.
        if (timeButton != null)
            timeButton = null;
    }

    @Override
    public void back(View view) {
        // The title bar's back arrow, set up in onCreate, closes this screen.
        finish();
    }

    @Override
    public void rightEvent() {

    }
}
