/*
 * Runs phone-number registration: the user enters a number, requests a verification code, sets and
 * confirms a password, and submits. A username watcher sets showCode, which gates sending a code,
 * and a validator enables the register button from three fields. After a successful register the
 * account is saved, then three things follow: a CyanSdk account login, a push alias posted through
 * mHandler, and a load of followed forums whose checked teams are saved to preferences. lastIntent
 * shows a success toast and finishes only once both the forum load and the CyanSdk login have
 * succeeded.
 */
package com.oblatec.ysty.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.core.utils.StringUtils;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.core.validation.EditTextValidator;
import com.oblatec.core.validation.ValidationModel;
import com.oblatec.core.widget.dialog.CustomDialog;
import com.oblatec.core.widget.stateview.ICQStatedButton;
import com.oblatec.core.widget.stateview.ICQStatedFormButton;
import com.oblatec.core.widget.time.TimeButton;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.Forum;
import com.oblatec.ysty.modle.bean.Teams;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.StrUtils;
import com.oblatec.ysty.utils.StringUtil;
import com.oblatec.ysty.utils.validate.PasswordValidation;
import com.oblatec.ysty.utils.validate.UserNameValidation;
import com.oblatec.ysty.utils.validate.ValCodeValidation;
import com.oblatec.ysty.widget.SetTitlebar;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements CustomDialog.CallBackChecked and SetTitlebar.ITitleCallback, so both the title bar
 * back action and the dialog result close the screen.
 */
public class RegisterActivity extends SuperBarActivity implements CustomDialog.CallBackChecked, SetTitlebar.ITitleCallback {
    //极光推送
    private static final int MSG_SET_ALIAS = 1001;
    @Bind(R.id.et_register_username)
    EditText etRegisterUsername;
    @Bind(R.id.et_register_password)
    EditText etRegisterPassword;
    @Bind(R.id.et_register_confirm_password)
    EditText etRegisterConfirmPassword;
    @Bind(R.id.et_register_verificationcode)
    EditText etRegisterVerificationcode;
    @Bind(R.id.sbtn_sendcode)
    ICQStatedButton sbtnSendcode;
    @Bind(R.id.sbtn_register_toregister)
    ICQStatedFormButton sbtnRegisterToregister;
    @Bind(R.id.activity_register)
    LinearLayout activityRegister;
    @Bind(R.id.password_openOrClose)
    ImageView passwordOpenOrClose;
    /**
     * True while the password field is masked; the eye icon flips it and swaps the transformation
     * method.
     */
    private boolean closePassword = true;
    @Bind(R.id.et_invite_code)
    EditText etInviteCode;
    @Bind(R.id.imgView)
    ImageView imgView;


    private Context context;
    /**
     * Built in onCreate over username, password and verification code; validate() is checked again
     * before submitting. Confirm password and invite code are not part of it.
     */
    private EditTextValidator editTextSValidator;
    /**
     * Set when the followed-forum list loads with code 1; lastIntent needs this and loginCyTrue
     * both true.
     */
    private boolean getListTrue = false;
    /**
     * Set by the CyanSdk account callback: true on success, false on error.
     */
    private boolean loginCyTrue = false;
    /**
     * Gates sending a code. It is re-evaluated on every edit and is false while the username has
     * 10 characters or fewer.
     */
    private boolean showCode=false;
    /**
     * Created anew on each accepted send-code click; started only after the server confirms the
     * send.
     */
    TimeButton timeButton = null;
    private List<Forum> forumList = new ArrayList<Forum>();
    /**
     * Teams marked as followed, in first-seen order, saved to preferences after each successful
     * list load.
     */
    private ArrayList<Teams> teamsChecked = new ArrayList<Teams>();
    /**
     * Keyed by team identify, so a team is added to teamsChecked at most once, even across
     * repeated loads.
     */
    private Map<String, Teams> teamsMap=new HashMap<String, Teams>();


    private  String TAG="LoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        SetTitlebar titlebar = new SetTitlebar();
        titlebar.updateTitlebar(this, headerBar, true, "注册", "", false, 0, null, this);
        // Must run before the validator below, because the bound fields are null until ButterKnife
        // fills them.
        ButterKnife.bind(this);
        // setButton ties the register button's state to the three validated fields, and execute
        // starts watching them.
        editTextSValidator = new EditTextValidator(this).setButton(sbtnRegisterToregister)
                .add(new ValidationModel(etRegisterUsername, new UserNameValidation()))
                .add(new ValidationModel(etRegisterPassword, new PasswordValidation()))
                .add(new ValidationModel(etRegisterVerificationcode, new ValCodeValidation()))
                .execute();
        this.context = this;
        showContent();
        initView();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    private void initView() {
        etRegisterUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a username longer than 10 characters is checked as a phone number. For
                // example, 11 digits trigger the check, while 10 just clear showCode without a
                // toast. Because this runs after every edit, an invalid entry of 11 or more
                // characters shows the toast on each keystroke.
                if (editable.length() > 10) {
                    if (StringUtil.isPhoneNumberValid(etRegisterUsername.getText().toString())) {

                        showCode=true;
                    } else {
                        showCode=false;

                        ToastUtils.show(context, "请输入正确手机号");

                    }
                } else
                    showCode = false;
            }
        });

        etInviteCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * One handler serves the three clickable views, reached through the view binder's debouncing
     * listeners.
     */
    @OnClick({R.id.sbtn_sendcode, R.id.sbtn_register_toregister,R.id.password_openOrClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sbtn_sendcode:


                // Needs both a non-empty number and showCode, which is only true for a number over
                // 10 characters that passed the phone check.
                if (!TextUtils.isEmpty(etRegisterUsername.getText().toString())&&showCode) {
                    //获取验证码
                    timeButton = new TimeButton(sbtnSendcode, "发送校验码", "s后重发", 60, 1);
                    // When the countdown ends, imgView is shown again; it stays hidden while the
                    // countdown runs.
                    timeButton.setOnFinishListener(new TimeButton.OnFinishListener() {
                        @Override
                        public void finish() {
                            imgView.setVisibility(View.VISIBLE);
                        }
                    });
                    AccountModel.getInstance().sendVerificationcode(etRegisterUsername.getText().toString(), "1", new ServiceResponse<BaseSingleResult<String>>() {
                        @Override
                        public void onNext(BaseSingleResult<String> stringBaseSingleResult) {

                            // Code 1 means the server sent the code, and only then does the
                            // countdown start. A rejected request leaves the button usable and
                            // shows the server's message instead.
                            if (stringBaseSingleResult.code == 1) {
                                Utils.Toast("发送成功");
                                if (timeButton != null) {
                                    timeButton.start();
                                }
                                imgView.setVisibility(View.GONE);
                            } else {
                                Utils.Toast(stringBaseSingleResult.msg);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.show(getApplicationContext(),"访问错误");
                            super.onError(e);
                        }
                    });
                } else {
                    Utils.Toast("手机号格式不正确！");
                    etRegisterUsername.setFocusable(true);
                }
                break;
            case R.id.sbtn_register_toregister:
                registerLogin();
                break;
            case R.id.password_openOrClose:

                // Starting from true, the first click shows the password in plain text with the
                // open-eye icon, and the next click masks it again.
                closePassword = closePassword ? false : true;
                if (closePassword) {

                    passwordOpenOrClose.setImageResource(R.drawable.passw_close);
                    etRegisterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordOpenOrClose.setImageResource(R.drawable.passw_open);
                    etRegisterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

                break;
        }
    }

    private void registerLogin() {
        // The confirm field is compared here because the validator does not cover it; a mismatch
        // returns before validation and before any request.
        if (!etRegisterPassword.getText().toString().equals(etRegisterConfirmPassword.getText().toString())) {
            Utils.Toast("两次输入的密码不一致");
            return;
        }
        if (editTextSValidator.validate()) {
            // Username, password and verification code are sent as typed; only the invite code is
            // trimmed.
            AccountModel.getInstance().register1(
                    etRegisterUsername.getText().toString(),
                    etRegisterPassword.getText().toString(),
                    "0",
                    etRegisterVerificationcode.getText().toString(),etInviteCode.getText().toString().trim(),
                    new ServiceResponse<BaseSingleResult<Account>>() {
                        @Override
                        public void onNext(BaseSingleResult<Account> baseSingleResult) {
                            if (baseSingleResult.code == 1) {

                                Account account = baseSingleResult.result;

                                if (account != null) {
                                    // The token comes on the wrapper, not on the account, so it is
                                    // copied in before saveAccount stores the account.
                                    account.token = baseSingleResult.token;
                                    String h = StrUtils.getTrueHttp(account.headerPic, "http://api.sports-app.example/yys-api/uploadFiles/uploadImgs");
                                    // A blank nickname becomes null, which makes requestCyanLogin
                                    // skip the SDK call, so loginCyTrue stays false.
                                    String n = StringUtils.isNotBlank(account.nickName) ? account.nickName : null;
                                    AccountModel.getInstance().saveAccount(account);
                                    EventBusUtil.sendEvent(new Event<>(74));
                                    requestCyanLogin(n,""+account.uId,h);

                                    setAlias(account.uId);
                                    startActivity(new Intent(RegisterActivity.this, RecommendAttentionActivity.class));
                                    // getData runs here and again from the CyanSdk success
                                    // callback, so the forum list can be requested twice; teamsMap
                                    // keeps the checked list free of duplicates.
                                    getData();
                                    setResult(RESULT_OK);
                                }
                                // Reached for any code 1 response, even one with a null account,
                                // so the screen closes without waiting for the follow-up calls.
                                finish();
                            } else {
                                Utils.Toast(baseSingleResult.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                            super.onError(e);
                        }
                    });
        }
    }


    /**
     * Saves the response's result as the current account; the code field is not consulted and
     * errors are ignored.
     */
    public void getPersonMoney() {
        AccountModel.getInstance().getPersonMoney(new ServiceResponse<BaseSingleResult<Account>>() {
            @Override
            public void onNext(BaseSingleResult<Account> baseSingleResult) {
                AccountModel.getInstance().saveAccount(baseSingleResult.result);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeButton != null) {
            timeButton = null;
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void rightEvent() {

    }

    /**
     * Closes the screen whatever the flag is.
     */
    @Override
    public void callBackCheckedResult(boolean flag) {
        finish();
    }

    private void requestCyanLogin(String name, String userId, String imgUrl) {

        // Does nothing unless both name and userId are non-empty; userId is built by string
        // concatenation, so in practice the nickname decides.
        if (com.sohu.cyan.android.sdk.util.StringUtil.isNotEmpty(name) && com.sohu.cyan.android.sdk.util.StringUtil.isNotEmpty(userId)) {
            AccountInfo account = new AccountInfo();
            account.isv_refer_id = userId;
            account.nickname = name;
            account.img_url = StrUtils.getTrueHttp(imgUrl, "http://api.sports-app.example/yys-api/uploadFiles/uploadImgs");
            CyanSdk.getInstance(this).setAccountInfo(account, new CallBack() {
                @Override
                public void success() {
                    loginCyTrue = true;
                    // Success starts a second forum-list load, whose callback can then see both
                    // flags set and finish through lastIntent.
                    getData();
                }

                @Override
                public void error(CyanException e) {
                    loginCyTrue = false;
                }
            });
        }
    }

    private void getData() {
        Utils.getDeviceIMEI(ContextUtil.getContext());
        JavaCourseModel.getInstance().attentionGetList(new ServiceResponse<BaseSingleResult<List<Forum>>>() {
            @Override
            public void onNext(BaseSingleResult<List<Forum>> baseSingleResult) {
                super.onNext(baseSingleResult);
                dismissOptLoading();
                // Only a code 1 response that carries a list replaces forumList and refreshes the
                // saved checked teams; event 4 is posted after the save.
                if (baseSingleResult.code == 1 && baseSingleResult.result != null) {
                    getListTrue = true;
                    forumList.clear();
                    forumList.addAll(baseSingleResult.result);
                    firstInit();
                    SPreferenceUtils.save(RegisterActivity.this, "attentionInfo", "attentionChecked", teamsChecked);
                    EventBusUtil.sendEvent(new Event<>(4));

                }
                // Runs whatever the response code, but finishes only when both flags are set; the
                // error path never calls it.
                lastIntent();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissOptLoading();
            }
        });
    }


    /**
     * Collects every followed team with a non-empty identify across all forums. For example, if
     * two forums both list a followed team with identify A, it is stored once, from the first
     * forum.
     */
    private void firstInit() {

        for (int i = 0; i < forumList.size(); i++) {
            for (int j = 0; j < forumList.get(i).teams.size(); j++) {
                if (forumList.get(i).teams.get(j).identify != null
                        && !forumList.get(i).teams.get(j).identify.equals(null)
                        && !forumList.get(i).teams.get(j).identify.equals("")
                ) {
                    if (forumList.get(i).teams.get(j).attention && !teamsMap.containsKey(forumList.get(i).teams.get(j).identify)) {
                        teamsMap.put(forumList.get(i).teams.get(j).identify, forumList.get(i).teams.get(j));
                        teamsChecked.add(forumList.get(i).teams.get(j));
                    }

                }
            }


        }
    }

    private void lastIntent() {
        // Both the list load and the CyanSdk login must have succeeded. Either callback can arrive
        // last, and whichever does finishes the screen.
        if (getListTrue && loginCyTrue) {
            Utils.Toast("登录成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    private void setAlias(Long uId) {
        // Posts the alias through mHandler rather than calling the push API directly, so the first
        // request and any retry take the same path; for example, uId 42 gives yys42.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "yys"+uId));
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    JLog.i( "====极光别名设置成功===");
                    break;
                // Code 6002 reschedules the same alias after 1000 * 60 = 60000 ms, and this
                // repeats for as long as 6002 comes back. Other non-zero codes are only logged.
                case 6002:
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    JLog.i( "====极光别名设置失败=======重新设置-----");
                    break;
                default:
                    JLog.i("====极光别名设置失败=======错误码==" + code);
                    break;
            }
        }

    };
    /**
     * Created while the activity is constructed, so its messages run on that thread's looper; both
     * the first alias request and any delayed retry arrive here.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // Tags are passed as null, and the result goes to mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
}
