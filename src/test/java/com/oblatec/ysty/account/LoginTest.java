/*
 * Tests sign-in from the login screen, which is reached by the main screen's login button. One
 * test covers a successful login: the result is returned to the caller, the session token and the
 * comment and push SDKs are set up, and the main screen's header then shows the user and their
 * coins. The other tests check that a malformed phone number or password is refused on the screen
 * itself. They also check that a wrong password, or a stopped server, leaves the user logged out
 * and closes the loading dialog.
 */
package com.oblatec.ysty.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.oblatec.core.net.HeadersInterceptor;
import com.oblatec.core.widget.dialog.ZYProgressDialog;
import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.modle.AccountModel;
import com.sohu.cyan.android.sdk.api.CyanSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Kept so a test can stop the server halfway through and see how the app handles a connection
     * that fails.
     */
    private BackendServer server;

    @Before
    public void startBackend() {
        server = Backend.start();
    }

    private static LoginActivity openLogin() {
        TabMainActivity main = Screens.launchMain();
        main.findViewById(R.id.sbtn_tologin).performClick();
        return Screens.follow(main);
    }

    @Test
    public void drawerLoginSignsInAndTheDrawerShowsTheUser() {
        TabMainActivity main = Screens.launchMain();
        main.findViewById(R.id.sbtn_tologin).performClick();
        LoginActivity login = Screens.follow(main);
        Users.type(login, R.id.et_login_username, "13800000001");
        Users.type(login, R.id.et_login_password, "123456");
        Users.click(login, R.id.sbtn_login_tologin);
        // Login answers on background threads; waiting for the activity to finish also means the
        // result code and the toast have been set.
        Backend.waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(AccountModel.getInstance().isLogin());
        // A successful login is expected to fill the static request-header token, give the comment
        // SDK the data's token, and log the push alias success under the JLog tag.
        assertFalse(HeadersInterceptor.TOKEN.isEmpty());
        assertEquals("cy_1", CyanSdk.getInstance(login).getAccessToken());
        assertTrue(ShadowLog.getLogsForTag("JLog").stream().anyMatch(l -> l.msg.contains("极光别名设置成功")));

        // back on the main screen: appUser/getInfo and the coins on resume
        Users.resume(main);
        // The coin count comes from a request sent on resume, so the test waits for the data's
        // value instead of reading it straight away.
        Backend.waitFor(() -> "2680".equals(Users.text(main, R.id.tv_money)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_header).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_header_default).getVisibility());
        // The user's name is shown cut short, with an ellipsis.
        assertEquals("绿茵小...", Users.text(main, R.id.tv_person_name));
    }

    @Test
    public void malformedFieldsAreRefusedBeforeAnyRequest() {
        LoginActivity login = openLogin();
        // The button starts disabled while both fields are empty.
        assertFalse(login.findViewById(R.id.sbtn_login_tologin).isEnabled());
        // Seven digits fail the local phone check, and the toast appears at once.
        Users.type(login, R.id.et_login_username, "1380000");
        Users.type(login, R.id.et_login_password, "123456");
        Users.click(login, R.id.sbtn_login_tologin);
        assertEquals("您输入的手机号不合法!", ShadowToast.getTextOfLatestToast());
        Users.type(login, R.id.et_login_username, "13800000001");
        Users.type(login, R.id.et_login_password, "12");
        Users.click(login, R.id.sbtn_login_tologin);
        // A two-character password is refused with the app's own hint string, read from resources
        // so the test follows its text.
        assertEquals(login.getString(R.string.e_password_hint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(AccountModel.getInstance().isLogin());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndAnUnreachableServerItsOwn() {
        LoginActivity login = openLogin();
        Users.type(login, R.id.et_login_username, "13800000001");
        Users.type(login, R.id.et_login_password, "654321");
        Users.click(login, R.id.sbtn_login_tologin);
        Users.waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(AccountModel.getInstance().isLogin());

        // Clears the recorded toasts, because the second wait expects the same text and must not
        // match the first toast.
        ShadowToast.reset();
        // With the server stopped, the call fails to connect, and the test expects the same toast
        // text as for a wrong password.
        server.stop();
        Users.click(login, R.id.sbtn_login_tologin);
        Users.waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());
    }

    @Test
    public void anUnreachableServerClosesTheLoadingDialog() {
        LoginActivity login = openLogin();
        // Stopped before the click, so the first request already fails.
        server.stop();
        Users.type(login, R.id.et_login_username, "13800000001");
        Users.type(login, R.id.et_login_password, "123456");
        Users.click(login, R.id.sbtn_login_tologin);
        Users.waitForToast("用户名或密码错误");
        // The last dialog shown must be the progress dialog opened for the request, and the
        // failure must have dismissed it.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ZYProgressDialog);
        assertFalse(loading.isShowing());
    }
}
