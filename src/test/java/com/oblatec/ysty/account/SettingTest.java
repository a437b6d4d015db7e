/*
 * Tests the settings screen, opened from the drawer's bottom setting item. Logging out asks for
 * confirmation and then clears the account and the comment SDK's token. The main screen hides the
 * coins at once and shows the default header again after a resume. When logged out, the same
 * button opens login, and the result it returns turns the button back into logout. Other tests
 * check the about page's name and version. They also check that logout still clears the account
 * locally after the server's session has ended, but keeps the account when the server cannot be
 * reached.
 */
package com.oblatec.ysty.account;

import android.content.Intent;
import android.view.View;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.AboutUsActivity;
import com.oblatec.ysty.activity.SettingActivity;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.sohu.cyan.android.sdk.api.CyanSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Kept so the last test can stop the server before its second logout.
     */
    private BackendServer server;

    @Before
    public void startBackend() {
        server = Backend.start();
    }

    private static SettingActivity openSettings(TabMainActivity main) {
        // The settings item starts SettingActivity, and Screens.follow builds it from the intent
        // that was started.
        main.findViewById(R.id.tv_bottom_menu_setting).performClick();
        return Screens.follow(main);
    }

    @Test
    public void logoutAfterConfirmingLeavesTheDrawerLoggedOut() {
        // Logging in before the launch makes the main screen start out logged in; its coin area
        // appears only after its own request, hence the wait.
        Users.login("13800000001", "123456");
        TabMainActivity main = Screens.launchMain();
        Backend.waitFor(() -> main.findViewById(R.id.layout_money).getVisibility() == View.VISIBLE);
        SettingActivity settings = openSettings(main);
        assertEquals("1.0", Users.text(settings, R.id.tv_setting_version));
        assertEquals("注销登录", Users.text(settings, R.id.sbtn_logout));

        Users.click(settings, R.id.sbtn_logout);
        // The confirmation dialog's OK label is read from resources, so the tap follows the
        // string's text.
        Screens.tapInDialog(settings.getString(R.string.core_base_ok));
        Backend.waitFor(settings::isFinishing);
        assertEquals("已退出", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountModel.getInstance().isLogin());
        // Logout is expected to clear the comment SDK's token as well as the account.
        assertNull(CyanSdk.getInstance(settings).getAccessToken());
        // The coin area hides at once, but the header switches back only after the main screen is
        // resumed.
        assertEquals(View.GONE, main.findViewById(R.id.layout_money).getVisibility());
        Users.resume(main);
        Backend.waitFor(() -> main.findViewById(R.id.ll_header_default).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.ll_header).getVisibility());
    }

    @Test
    public void loggedOutTheButtonOpensLoginAndComesBackAsLogout() {
        SettingActivity settings = openSettings(Screens.launchMain());
        assertEquals("请登录", Users.text(settings, R.id.sbtn_logout));
        Users.click(settings, R.id.sbtn_logout);
        // Peeking leaves the intent in place for Screens.follow to consume; the peeked intent is
        // needed later to route the login result back.
        Intent started = shadowOf(settings).peekNextStartedActivityForResult().intent;
        LoginActivity login = Screens.follow(settings);
        Users.type(login, R.id.et_login_username, "13800000001");
        Users.type(login, R.id.et_login_password, "123456");
        Users.click(login, R.id.sbtn_login_tologin);
        Backend.waitFor(login::isFinishing);
        // Hands the login screen's result code and data back to settings, as Android would when
        // the login screen closes.
        shadowOf(settings).receiveResult(started, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("注销登录", Users.text(settings, R.id.sbtn_logout));
    }

    @Test
    public void aboutShowsTheAppAndItsVersion() {
        SettingActivity settings = openSettings(Screens.launchMain());
        Users.click(settings, R.id.tv_setting_about);
        AboutUsActivity about = Screens.follow(settings);
        // The about name is compared with the app_name resource, so renaming the app does not
        // break this check.
        assertEquals(about.getString(R.string.app_name), Users.text(about, R.id.appscr_about_name));
        assertEquals("版本 1.0", Users.text(about, R.id.appscr_about_version));
    }

    @Test
    public void anEndedSessionStillLogsOutLocallyAndAnUnreachableServerKeepsTheAccount() {
        Users.login("13800000001", "123456");
        SettingActivity settings = openSettings(Screens.launchMain());
        // the server's session ends first: appUser/loginOut then answers 403
        AtomicBoolean ended = new AtomicBoolean();
        // Calls the model's logout directly, so the server's session is already over when the
        // button is pressed.
        AccountModel.getInstance().loginOut(new ServiceResponse<BaseSingleResult<Boolean>>() {
            @Override
            public void onNext(BaseSingleResult<Boolean> result) {
                ended.set(true);
            }
        });
        Backend.waitFor(ended::get);
        Users.click(settings, R.id.sbtn_logout);
        Screens.tapInDialog(settings.getString(R.string.core_base_ok));
        // The button's logout is expected to clear the account locally even so; this time the
        // settings screen stays open.
        Backend.waitFor(() -> !AccountModel.getInstance().isLogin());
        assertEquals("已退出", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());

        Users.login("13800000001", "123456");
        // Signed in again, then the server is stopped, so the logout request cannot connect.
        server.stop();
        Users.click(settings, R.id.sbtn_logout);
        Screens.tapInDialog(settings.getString(R.string.core_base_ok));
        Users.waitForToast("对不起操作异常！");
        // When the request fails, the error toast appears and the account stays signed in.
        assertTrue(AccountModel.getInstance().isLogin());
    }
}
