/*
 * Runs the settings screen: an about link, the app version, and a button that either logs out or,
 * when nobody is logged in, opens login. Login state decides the label. When logged out it reads
 * "请登录" and opens LoginActivity for a result, and a successful return changes it back. When logged
 * in, a confirm dialog leads to logging out of CyanSdk first and then out of the server. The
 * server's reply decides whether the local account is removed and events go out on the event bus.
 */
package com.oblatec.ysty.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.utils.StrUtils;
import com.oblatec.ysty.widget.SetTitlebar;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;

public class SettingActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {

    @Bind(R.id.tv_setting_about)
    TextView tvSettingAbout;
    @Bind(R.id.tv_setting_version)
    TextView tvSettingVersion;
    @Bind(R.id.sbtn_logout)
    TextView sbtnLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        new SetTitlebar().updateTitlebar(this, headerBar, true, "设置", "", false, 0, null, this);
        ButterKnife.bind(this);

        showContent();
        // String concatenation turns a null version name into the text "null" instead of failing.
        tvSettingVersion.setText(""+StrUtils.getVersionName(this));
        // The label is changed only when logged out; otherwise the layout's own text stays.
        if(!AccountModel.getInstance().isLogin()){
            sbtnLogout.setText("请登录");
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    /**
     * Left empty because the title bar is set up with no right-hand text.
     */
    @Override
    public void rightEvent() {
    }

    @OnClick({R.id.tv_setting_about, R.id.tv_setting_version, R.id.sbtn_logout})
    public void onViewClicked(View view) {
        // The version row has no case here, so clicking it does nothing.
        switch (view.getId()) {
            case R.id.tv_setting_about:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.sbtn_logout:
                if(!AccountModel.getInstance().isLogin()){
                    // Request code 30 is the one onActivityResult checks.
                    startActivityForResult(new Intent(this,LoginActivity.class),30);
                    return;
                }
                showDialog("确定要退出？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If the CyanSdk logout throws, the handler shows a toast and returns, so
                        // the server logout is never attempted.
                        try {
                            CyanSdk.getInstance(SettingActivity.this).logOut();
                        } catch (CyanException e) {
                            Utils.Toast("注销失败");
                            return;
                        }
                        AccountModel.getInstance().loginOut(new ServiceResponse<BaseSingleResult<Boolean>>() {
                            @Override
                            public void onNext(BaseSingleResult<Boolean> booleanBaseSingleResult) {
                                super.onNext(booleanBaseSingleResult);
                                // Code 1 with result true clears the "attentionInfo" preferences,
                                // posts event 4, deletes the account and closes the screen. Code 1
                                // with false only shows a toast. Event 55 is posted for code 1
                                // either way.
                                if (booleanBaseSingleResult.code == 1) {
                                    if (booleanBaseSingleResult.result) {
                                        SPreferenceUtils.clear(SettingActivity.this, "attentionInfo");
                                        EventBusUtil.sendEvent(new Event<>(4));
                                        AccountModel.getInstance().deleteAccount();
                                        Utils.Toast("已退出");
                                        SettingActivity.this.finish();
                                    } else {
                                        Utils.Toast("注销失败");
                                    }
                                    EventBusUtil.sendEvent(new Event<>(55));
                                } else if (booleanBaseSingleResult.code == 422) {
                                    Utils.Toast("已退出");
                                    AccountModel.getInstance().deleteAccount();
                                } else if (booleanBaseSingleResult.code == 403) {
                                    Utils.Toast("已退出");
                                    AccountModel.getInstance().deleteAccount();
                                }
                                // Runs for every code, so the loading dialog always closes after a
                                // reply.
                                SettingActivity.this.dismissDialog();//关闭加载框
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                Utils.Toast("对不起操作异常！");
                                SettingActivity.this.dismissDialog();//关闭加载框
                            }
                        });
                    }
                },null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login returns here, and the label stays "请登录".
        if(resultCode!= Activity.RESULT_OK)return;
        if(requestCode==30){
            sbtnLogout.setText("注销登录");
        }
    }
}
