/*
 * Presenter for TabMainActivity that gates actions on the login state held by AccountModel. Both
 * entry points first check isLogin and, for a logged-out user, show a login prompt toast and open
 * LoginActivity instead. Logging out asks for confirmation, then clears the stored account and
 * posts a "check_status" event so subscribers can refresh.
 */
package com.oblatec.ysty.presenter;

import android.content.DialogInterface;

import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.modle.AccountModel;

import org.greenrobot.eventbus.EventBus;

public class MainPresenter  extends SuperPresenter<TabMainActivity> {

    /**
     * clz is opened only for a logged-in user; otherwise LoginActivity is opened in its place.
     */
    public void checkLogin(Class clz) {
        if (!AccountModel.getInstance().isLogin()) {
            Utils.Toast("请先登录");
            getView().startActivity(LoginActivity.class);
        } else {
            getView().startActivity(clz);
        }
    }

    public void loginOut() {
        if (!AccountModel.getInstance().isLogin()) {
            Utils.Toast("请先登录");
            getView().startActivity(LoginActivity.class);
        } else {
            getView().showDialog("确定要退出？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Utils.Toast("已退出");
                    // The dialog is dismissed before the account is deleted, and the posted string
                    // must match what subscribers compare against.
                    getView().dismissDialog();
                    AccountModel.getInstance().deleteAccount();
                    EventBus.getDefault().post("check_status");
                }
            }, null);
        }
    }
}
