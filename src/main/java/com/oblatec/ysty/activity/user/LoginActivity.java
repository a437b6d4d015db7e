/*
 * Shows the login screen, checks the username and password, and after a successful login runs
 * three follow-up steps: signing the user in to the Cyan comment SDK, registering a JPush alias,
 * and fetching the lists of followed teams. The login callback saves the account and starts both
 * the Cyan sign-in and the list fetch, and the Cyan success callback fetches the list again. The
 * flags getListTrue and loginCyTrue are shared across these callbacks, and lastIntent finishes
 * with RESULT_OK only once both are set. The alias is set through mHandler so that a timeout can
 * be retried later.
 */
package com.oblatec.ysty.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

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
import com.oblatec.core.utils.Utils;
import com.oblatec.core.validation.EditTextValidator;
import com.oblatec.core.validation.ValidationModel;
import com.oblatec.core.widget.stateview.ICQStatedFormButton;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.Forum;
import com.oblatec.ysty.modle.bean.Teams;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.StrUtils;
import com.oblatec.ysty.utils.validate.PasswordValidation;
import com.oblatec.ysty.utils.validate.UserNameValidation;
import com.oblatec.ysty.widget.SetTitlebar;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.util.StringUtil;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LoginActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {

    @Bind(R.id.et_login_username)
    EditText etLoginUsername;
    @Bind(R.id.et_login_password)
    EditText etLoginPassword;
    @Bind(R.id.tv_login_misspassword)
    TextView tvLoginMisspassword;
    @Bind(R.id.sbtn_login_tologin)
    ICQStatedFormButton sbtnLoginTologin;
    @Bind(R.id.ibtn_weibo)
    ImageButton ibtnWeibo;
    @Bind(R.id.ibtn_qq)
    ImageButton ibtnQq;
    @Bind(R.id.ibtn_wechat)
    ImageButton ibtnWechat;
    @Bind(R.id.tv_toregister)
    TextView tvToregister;
    private EditTextValidator editTextSValidator;
    /**
     * Set true only when the followed-list fetch returns code 1 with a non-null result; together
     * with loginCyTrue it gates lastIntent.
     */
    private boolean getListTrue = false;
    /**
     * Set by the Cyan account callback; on error it stays false, so lastIntent keeps the screen
     * open.
     */
    private boolean loginCyTrue = false;
    /**
     * Refilled from each successful fetch and then read by firstInit.
     */
    private List<Forum> forumList = new ArrayList<>();
    private ArrayList<Teams> teamsChecked = new ArrayList<>();//首次登录已关注的球队列表
    private Map<String, Teams> teamsMap = new HashMap<>();//球队identify对应球队实体类
    private String TAG = "LoginActivity";
    // 设置别名
    private static final int MSG_SET_ALIAS = 1001;


    @Override
    public void onResume() {
        super.onResume();
        // Clears the password each time the screen comes back to the foreground, for example on
        // return from FindPasswordActivity; the null check guards a field that binding has not yet
        // assigned.
        if (etLoginPassword != null) {
            etLoginPassword.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        new SetTitlebar().updateTitlebar(this, headerBar, true, "登录", "注册", true, 0, null, this);
        // Binding must come before the validator is built, because the validator takes the bound
        // button and edit texts, which are null until this line.
        ButterKnife.bind(this);
        editTextSValidator = new EditTextValidator(this)
                .setButton(sbtnLoginTologin)
                .add(new ValidationModel(etLoginUsername, new UserNameValidation()))
                .add(new ValidationModel(etLoginPassword, new PasswordValidation()))
                .execute();

        showContent();
    }

    @OnClick({R.id.tv_login_misspassword, R.id.sbtn_login_tologin, R.id.ibtn_weibo, R.id.ibtn_qq, R.id.ibtn_wechat, R.id.tv_toregister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login_misspassword:
                startActivity(new Intent(this, FindPasswordActivity.class));
                break;
            case R.id.sbtn_login_tologin:

                final String userName = etLoginUsername.getText().toString();
                String password = etLoginPassword.getText().toString();
                // The typed values go to the server only when both the username and password
                // validations pass.
                if (editTextSValidator.validate()) {

                    // After a successful login the loading indicator stays up; only the failure
                    // paths here or getData's callbacks dismiss it.
                    showOptLoading();
                    AccountModel.getInstance().login(userName, password, new ServiceResponse<BaseSingleResult<Account>>() {
                        @Override
                        public void onNext(BaseSingleResult<Account> result) {
                            // Only code 1 counts as success; any other code shows the server
                            // message and ends the attempt.
                            if (result.code == 1) {//성공
                                Account account = result.result;
                                if (account != null) {
                                    String tx = StrUtils.getTrueHttp(account.headerPic, "http://api.example/yys-api/uploadFiles/uploadImgs");
                                    // Uses the typed username when the account has no non-blank
                                    // nickname, so the Cyan sign-in still gets a name.
                                    String nch = StringUtils.isNotBlank(account.nickName) ? account.nickName : userName;
                                    AccountModel.getInstance().saveAccount(result.result);
                                    EventBusUtil.sendEvent(new Event<>(74));//EventBus 로그인성공 통지
                                    // The Cyan sign-in and getData run at the same time; the
                                    // screen closes only after both report success, whichever
                                    // finishes last.
                                    requestCyanLogin(nch, account.uId + "", tx);

                                    //极光推送设置别名
                                    setAlias(account.uId);
                                    getData();
                                }
                            } else {//실패
                                Utils.Toast(result.msg + "");
                                dismissOptLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any transport or parsing error is reported as a wrong username or
                            // password.
                            Utils.Toast("用户名或密码错误");//사용자이름 또는암호오류
                            dismissOptLoading();
                        }
                    });
                }
                break;


            case R.id.tv_toregister:
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void rightEvent() {
        startActivity(new Intent(this, RegisterActivity.class));
        finish();
    }


    //로그인후 들어가는 종료
    private void lastIntent() {
        // Both flags must be true. If the list arrives before the Cyan sign-in, this check fails
        // the first time, and the Cyan success path calls getData again, whose callback then
        // finishes the screen.
        if (getListTrue && loginCyTrue) {
            Utils.Toast("登录成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 畅言账号登录
     */
    private void requestCyanLogin(String nickname, String isv_refer_id, String headerPic) {
        // Skips the Cyan sign-in when the nickname or the id is empty, which leaves loginCyTrue
        // false.
        if (!StringUtil.isNotEmpty(nickname) || !StringUtil.isNotEmpty(isv_refer_id)) {
            return;
        }
        final AccountInfo account = new AccountInfo();
        account.isv_refer_id = isv_refer_id;//帐户 ID
        account.nickname = nickname;//用户名称
        account.img_url = StrUtils.getTrueHttp(headerPic, "http://api.example/yys-api/uploadFiles/uploadImgs");//用户图标
        // On success getData runs again so that lastIntent is checked again after loginCyTrue
        // becomes true.
        CyanSdk.getInstance(this).setAccountInfo(account, new CallBack() {
            @Override
            public void success() {
                loginCyTrue = true;
                getData();

            }

            @Override
            public void error(CyanException e) {
                loginCyTrue = false;
            }
        });
    }

    //获得运动队首次登录的数据
    private void getData() {
        Utils.getDeviceIMEI(ContextUtil.getContext());
        JavaCourseModel.getInstance().attentionGetList(new ServiceResponse<BaseSingleResult<List<Forum>>>() {
            @Override
            public void onNext(BaseSingleResult<List<Forum>> result) {
                super.onNext(result);
                dismissOptLoading();
                // A code other than 1 or a null list leaves getListTrue as it was, so the
                // lastIntent call below does not finish the screen.
                if (result.code == 1) {//성공
                    if (result.result != null) {
                        getListTrue = true;
                        forumList.clear();
                        forumList.addAll(result.result);
                        firstInit();
                        // Saves teamsChecked only after firstInit has merged in the newly followed
                        // teams, under the names attentionInfo and attentionChecked.
                        SPreferenceUtils.save(LoginActivity.this, "attentionInfo", "attentionChecked", teamsChecked);
                        EventBusUtil.sendEvent(new Event<>(4));//EventBus联赛中的团队关注发生了改变
                    }
                }
                lastIntent();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On error only the loading indicator is hidden; the flags stay as they are and
                // the screen stays open.
                dismissOptLoading();
            }
        });
    }

    /**
     * Collects each followed team with a non-empty identify into teamsChecked and uses teamsMap to
     * skip identifies already seen. Both collections are fields kept across calls, so a second
     * fetch adds nothing twice: if forum 1 and forum 2 both list followed team A, only the first
     * occurrence is stored.
     */
    private void firstInit() {
        for (int i = 0; i < forumList.size(); i++) {
            for (int j = 0; j < forumList.get(i).teams.size(); j++) {
                if (forumList.get(i).teams.get(j).identify != null && !forumList.get(i).teams.get(j).identify.equals(null) && !forumList.get(i).teams.get(j).identify.equals("")) {
                    if (forumList.get(i).teams.get(j).attention) {
                        if (!teamsMap.containsKey(forumList.get(i).teams.get(j).identify)) {
                            teamsMap.put(forumList.get(i).teams.get(j).identify, forumList.get(i).teams.get(j));
                            teamsChecked.add(forumList.get(i).teams.get(j));
                        }
                    }
                }
            }
        }
    }

    /**
     * 极光推送设置别名
     */
    private void setAlias(Long uId) {
        //발신 메세지
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "yys" + uId));
    }

    /**
     * Handles the result of the JPush alias call. Code 0 is only logged, 6002 posts the same alias
     * back to mHandler after a delay so the call is tried again, and any other code is only
     * logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    // 设置成功
                    JLog.i("====极光别名设置成功===");

                    break;

                case 6002://Timeout
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    JLog.i("====极光别名设置失败=======重新设置-----");
                    break;

                default:
                    // 设置失败
                    JLog.i("====极光别名设置失败=======错误码==" + code);
                    break;
            }
        }
    };
    /**
     * Built with the no-argument constructor while the activity is created, so it runs on the main
     * thread's looper. Both the first alias request and the delayed retries pass through it.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // msg.obj carries the alias string, which is yys followed by the user id.
                    String alius = (String) msg.obj;
                    // Tags are passed as null, and the result comes back in mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), alius, null, mAliasCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
}
