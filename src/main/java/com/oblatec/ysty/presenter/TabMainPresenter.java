/*
 * Serves TabMainActivity: login-gated navigation, logout, an app version check at creation, and
 * refreshes of account info, balance and the function list. Login state comes from
 * AccountModel.getInstance().isLogin(). Logging out deletes the stored account and posts
 * "check_status" on the default EventBus. Account and balance requests end in updateAccountInfo
 * whether they succeed or fail.
 */
package com.oblatec.ysty.presenter;

import android.content.DialogInterface;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.Function;
import com.oblatec.ysty.modle.bean.apk.ApkInfo;
import com.oblatec.ysty.utils.StrUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TabMainPresenter extends SuperPresenter<TabMainActivity> {

    /**
     * When logged out the user gets a toast and the login screen instead of t; t is not kept, so
     * the caller must repeat the request after login.
     */
    public void checkLogin(Class t) {
        if (!AccountModel.getInstance().isLogin()) {
            Utils.Toast("请先登录");
            getView().startActivity(LoginActivity.class);
        } else {
            getView().startActivity(t);
        }
    }

    /**
     * When logged out this behaves like checkLogin: toast and login screen, no dialog.
     */
    public void loginOut() {
        if (!AccountModel.getInstance().isLogin()) {
            Utils.Toast("请先登录");
            getView().startActivity(LoginActivity.class);
        } else {
            getView().showDialog("确定要退出？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Utils.Toast("已退出");
                    getView().dismissDialog();
                    // The account is deleted before check_status is posted, so subscribers
                    // handling the event run after the stored account is gone.
                    AccountModel.getInstance().deleteAccount();
                    EventBus.getDefault().post("check_status");
                }
            }, null);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The installed version name, read through StrUtils with the activity as context, is sent
        // for comparison.
        checkApkVersion(StrUtils.getVersionName(getView()));
    }
    /**
     * 检查app版本
     */
    public void checkApkVersion(String versionName) {
        JavaCourseModel.getInstance().checkApkVersion(versionName, new ServiceResponse<BaseSingleResult<ApkInfo>>() {

            @Override
            public void onNext(BaseSingleResult<ApkInfo> baseSingleResult) {
                super.onNext(baseSingleResult);
                // Only code 1 with a non-null result reaches initCheckVersion; any other outcome,
                // including an error, changes nothing on the view.
                if (baseSingleResult.code == 1) {
                    ApkInfo apkInfo = baseSingleResult.result;
                    if (apkInfo != null) {
                        getView().initCheckVersion(apkInfo);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }

    public void getInfo() {
        // The view refreshes on both success and failure without receiving the response object.
        AccountModel.getInstance().getInfo(new ServiceResponse<BaseSingleResult<Account>>() {
            @Override
            public void onNext(BaseSingleResult<Account> accountBaseSingleResult) {
                getView().updateAccountInfo();
            }

            @Override
            public void onError(Throwable throwable) {
                //error后照样更新账户信息
                getView().updateAccountInfo();
            }
        });
    }

    public void getPersonMoney() {
        // Same pattern as getInfo: updateAccountInfo runs whether the balance request succeeds or
        // fails.
        AccountModel.getInstance().getPersonMoney(new ServiceResponse<BaseSingleResult<Account>>() {
            @Override
            public void onNext(BaseSingleResult<Account> accountBaseSingleResult) {
                getView().updateAccountInfo();
            }

            @Override
            public void onError(Throwable throwable) {
                //error后照样更新账户信息
                getView().updateAccountInfo();
            }
        });
    }

    public void getFunctionList() {
        AccountModel.getInstance().getFunctionList(new ServiceResponse<BaseLisResult<Function>>() {
            @Override
            public void onNext(BaseLisResult<Function> accountBaseSingleResult) {
                super.onNext(accountBaseSingleResult);
                // With code 1 the result list goes to the view as is, null or empty included;
                // other codes are ignored.
                if (accountBaseSingleResult.code == 1) {
                    List<Function> functionList = accountBaseSingleResult.result;
                    getView().setFunctionList(functionList);
                }
            }

            // Errors produce no message or view change, and the base onError is not called.
            @Override
            public void onError(Throwable throwable) {

            }
        });
    }
}
