/*
 * Application subclass that keeps a static reference to itself and initializes LitePal and
 * UMShareAPI. It then restores the request headers from any saved account at cold start.
 */
package com.oblatec.ysty;

import android.app.Application;
import android.content.Context;

import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.Account;
import com.umeng.socialize.UMShareAPI;

import org.litepal.LitePal;

public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the library setup so code reached from it can use getInstance or
        // getContext; before onCreate getContext would throw.
        instance = this;
        LitePal.initialize(this);
        UMShareAPI.get(this);
        // 冷启动时把已保存账号的 token 放回请求头
        Account account = AccountModel.getInstance().getAccount();
        if (account != null) {
            AccountModel.getInstance().setHeaders(account);
        }
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }
}
