/*
 * Drives the password-recovery flow the way a user reaches it, from the launcher through the login
 * screen's link. The first test goes all the way through: it sends a code, enters it, and sets a
 * new password. That password must first match its confirmation, and a sign-in check then shows it
 * replaced the old one. The second test covers the server's refusals: an unknown number, and then
 * a wrong code.
 */
package com.oblatec.ysty.account;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.user.FindPasswordActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.activity.user.SetNewPasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

    @Before
    public void startBackend() {
        // A fresh server with the data's records and a logged-out app for every test, so the
        // password changed in one test is gone in the next.
        Backend.start();
    }

    private static FindPasswordActivity openFindPassword() {
        TabMainActivity main = Screens.launchMain();
        // The launcher's login button starts LoginActivity; Screens.follow then builds whatever
        // activity was started last, so each click must come before its follow.
        main.findViewById(R.id.sbtn_tologin).performClick();
        LoginActivity login = Screens.follow(main);
        Users.click(login, R.id.tv_login_misspassword);
        return Screens.follow(login);
    }

    @Test
    public void aTextedCodeSetsANewPasswordThatSignsIn() {
        FindPasswordActivity find = openFindPassword();
        Users.type(find, R.id.et_register_username, "13800000001");
        // Whatever Users.sendCode returns is typed in as the verification code.
        String code = Users.sendCode(find, R.id.sbtn_sendcode, "13800000001");
        Users.waitForToast("发送成功!");
        Users.type(find, R.id.et_register_verificationcode, code);
        Users.click(find, R.id.sbtn_password_next);
        // The code check answers asynchronously, so the test idles the main looper, for up to 10
        // s, until the screen closes itself.
        Backend.waitFor(find::isFinishing);

        SetNewPasswordActivity set = Screens.follow(find);
        Users.type(set, R.id.et_setnew_password, "newpass1");
        Users.type(set, R.id.et_setnew_confirm_password, "newpass2");
        Users.click(set, R.id.sbtn_setnew_toset);
        // Mismatched passwords are caught on the screen itself: the toast appears at once, with no
        // wait, and the activity stays open.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        Users.type(set, R.id.et_setnew_confirm_password, "newpass1");
        Users.click(set, R.id.sbtn_setnew_toset);
        Backend.waitFor(set::isFinishing);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        // After a successful change, the screen closes and opens the main screen.
        assertEquals(TabMainActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        // Users.login is expected to give 0 for the old password and 1 for the new one.
        assertEquals(0, Users.login("13800000001", "123456"));
        assertEquals(1, Users.login("13800000001", "newpass1"));
    }

    @Test
    public void aWrongCodeOrAnUnknownNumberIsRefused() {
        FindPasswordActivity find = openFindPassword();
        // A number with no user in the data, so the server refuses to send a code.
        Users.type(find, R.id.et_register_username, "13800000099");
        Users.click(find, R.id.sbtn_sendcode);
        Users.waitForToast("该手机号未注册");

        Users.type(find, R.id.et_register_username, "13800000001");
        // The number is now known, but "0000" is not the code; the screen must stay open and start
        // nothing.
        Users.type(find, R.id.et_register_verificationcode, "0000");
        Users.click(find, R.id.sbtn_password_next);
        Users.waitForToast("验证码错误");
        assertFalse(find.isFinishing());
        assertNull(shadowOf(find).getNextStartedActivity());
    }
}
