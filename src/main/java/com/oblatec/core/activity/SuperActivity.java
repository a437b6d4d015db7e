/*
 * Base Activity that ties a presenter, an EventBus subscription, status pages and common dialogs
 * to the Activity lifecycle. onCreate creates the presenter and registers on the bus; onPostCreate
 * and onResume forward to the presenter; onDestroy unregisters. setContentView either wraps the
 * layout in a StatusLayout, whose retry button calls onClickErrorLoadData, or sets the layout
 * directly, and show*() act only when that wrapper exists. The confirm dialog and the progress
 * dialog are kept in fields, so each has a single instance at a time.
 */
package com.oblatec.core.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.core.widget.dialog.ZYProgressDialog;
import com.oblatec.ysty.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity 基类：
 * - 按 @RequirePresenter 创建 presenter，在子类 onCreate 之前绑定本页面，子类 onCreate 走完后调用它的 onCreate()；
 * - isRegisterEventBus() 为 true 时注册 EventBus，收到的 Event 交给 receiveEvent；
 * - 多状态页（默认开，setContentView 之前可用 useStatusPages(false) 关掉）：show*() 切换，关掉时什么也不做。
 * P 不要求和 presenter 的 V 对得上（有页面借用别的页面的 presenter）。
 */
public abstract class SuperActivity<P extends SuperPresenter> extends AppCompatActivity {

    private P presenter;
    /**
     * Read only when setContentView runs, so changing it afterwards has no effect on the current
     * view.
     */
    private boolean useStatusPages = true;
    /**
     * Null when status pages are off or before setContentView, which turns every show*() into a
     * no-op.
     */
    private StatusLayout statusLayout;
    private AlertDialog dialog;
    private ZYProgressDialog optLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so getPresenter() already returns it when the subclass's
        // onCreate continues after its super call.
        presenter = SuperPresenter.create(this);
        super.onCreate(savedInstanceState);
        // 先有 presenter 再注册：注册时就可能收到事件，而 receiveEvent 会用 getPresenter()
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // onPostCreate runs after the subclass's onCreate has returned, so presenter.onCreate()
        // can rely on the views and fields that onCreate set up.
        super.onPostCreate(savedInstanceState);
        if (presenter != null) {
            presenter.onCreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Uses the same isRegisterEventBus() check as onCreate, so the override must return the
        // same value both times for registration and unregistration to pair up.
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(Event event) {
        receiveEvent(event);
    }

    protected void receiveEvent(Event event) {
    }

    /**
     * 在 setContentView 之前调用才有效。
     */
    protected void useStatusPages(boolean use) {
        useStatusPages = use;
    }

    public boolean isUseStatusPages() {
        return useStatusPages;
    }

    @Override
    public void setContentView(int layoutResID) {
        if (isUseStatusPages()) {
            super.setContentView(createStatusLayout(layoutResID));
        } else {
            super.setContentView(layoutResID);
        }
    }

    /**
     * 把页面布局包进多状态容器，SuperBarActivity 也用它。
     */
    View createStatusLayout(int layoutResID) {
        // The retry listener delegates to onClickErrorLoadData, so a subclass changes retry
        // behaviour by overriding that method rather than touching the button.
        statusLayout = new StatusLayout(this, layoutResID, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickErrorLoadData(v);
            }
        });
        return statusLayout;
    }

    /**
     * 错误页的重试按钮调用，v 是按钮。默认切到加载中，子类再去重新请求。
     */
    public void onClickErrorLoadData(View v) {
        showLoading();
    }

    public void showContent() {
        if (statusLayout != null) {
            statusLayout.showContent();
        }
    }

    public void showError() {
        if (statusLayout != null) {
            statusLayout.showError();
        }
    }

    public void showEmpty() {
        if (statusLayout != null) {
            statusLayout.showEmpty();
        }
    }

    public void showLoading() {
        if (statusLayout != null) {
            statusLayout.showLoading();
        }
    }

    public <T extends View> T $(int id) {
        return findViewById(id);
    }

    public int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px instead of 27.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 确认对话框；cancel 可为 null（只关掉对话框）。
     */
    public void showDialog(String msg, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        // Dismisses any previous confirm dialog first, so only the newest one is on screen and
        // held in the dialog field.
        dismissDialog();
        dialog = new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(R.string.core_base_ok, ok)
                .setNegativeButton(R.string.core_base_cancel, cancel)
                .show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 操作（登录、提交等）进行中的等待框。
     */
    public void showOptLoading() {
        // Created once and then reused, so repeated calls show the same dialog instead of stacking
        // new ones.
        if (optLoading == null) {
            optLoading = new ZYProgressDialog(this);
        }
        optLoading.show();
    }

    public void dismissOptLoading() {
        if (optLoading != null) {
            optLoading.dismiss();
        }
    }
}
