/*
 * Tests registration, reached from the login screen's register link. The successful path is
 * covered in full: a code is sent, and the send button turns into a countdown. Registering with
 * that code then signs the new user in. After that, the recommended-topics screen needs at least
 * one choice, saves two, and goes to the main screen once the reward dialog is closed. The refusal
 * test checks the local checks in the order the screen applies them, then the server's answers for
 * a number that is already registered and for a wrong code.
 */
package com.oblatec.ysty.account;

import android.widget.GridView;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.activity.user.RecommendAttentionActivity;
import com.oblatec.ysty.activity.user.RegisterActivity;
import com.oblatec.ysty.modle.AccountModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void startBackend() {
        Backend.start();
    }

    private static RegisterActivity openRegister() {
        TabMainActivity main = Screens.launchMain();
        main.findViewById(R.id.sbtn_tologin).performClick();
        LoginActivity login = Screens.follow(main);
        Users.click(login, R.id.tv_toregister);
        // Screens.follow takes the activity started last, which here is the one opened by the
        // register link.
        return Screens.follow(login);
    }

    @Test
    public void registerWithTheTextedCodeThenFollowTopicsAndGoToTheMainScreen() {
        RegisterActivity register = openRegister();
        Users.type(register, R.id.et_register_username, "13900000009");
        // A number the test expects to be free; whatever Users.sendCode returns is used later as
        // the verification code.
        String code = Users.sendCode(register, R.id.sbtn_sendcode, "13900000009");
        Users.waitForToast("发送成功");
        // After a successful send, the button is disabled; two idled seconds later, its text ends
        // with the countdown suffix.
        assertFalse(register.findViewById(R.id.sbtn_sendcode).isEnabled());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(Users.text(register, R.id.sbtn_sendcode).endsWith("s后重发"));

        Users.type(register, R.id.et_register_password, "abc123");
        Users.type(register, R.id.et_register_confirm_password, "abc123");
        Users.type(register, R.id.et_register_verificationcode, code);
        Users.click(register, R.id.sbtn_register_toregister);
        // Registration answers asynchronously; once it is done, the screen has closed, and the new
        // account is the one signed in.
        Backend.waitFor(register::isFinishing);
        assertTrue(AccountModel.getInstance().isLogin());
        assertEquals("13900000009", AccountModel.getInstance().getAccount().userName);

        // 推荐关注: the topics from the server, two chosen, saved, then the reward and the main screen
        RecommendAttentionActivity recommend = Screens.follow(register);
        GridView grid = recommend.findViewById(R.id.gv_rightdata);
        // The topics come from the server, so the test waits until the grid's adapter holds all
        // six.
        Backend.waitFor(() -> grid.getAdapter().getCount() == 6);
        Users.click(recommend, R.id.btn_goUse);
        // Pressing with nothing chosen is refused at once, with a toast.
        assertEquals("请选择赛事！", ShadowToast.getTextOfLatestToast());
        // Item clicks at positions 0 and 2 choose two topics.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Users.click(recommend, R.id.btn_goUse);
        Users.waitForToast("关注成功！");
        // Closing the reward dialog is what finishes the screen and starts the main screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.reward_close).performClick();
        assertTrue(recommend.isFinishing());
        assertEquals(TabMainActivity.class.getName(), shadowOf(recommend).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBadNumberGetsNoCodeAndAWrongCodeIsRefused() {
        RegisterActivity register = openRegister();
        Users.type(register, R.id.et_register_username, "12345678901");
        // The toast appears from typing alone, before any click, so the number is checked as it is
        // entered.
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        Users.click(register, R.id.sbtn_sendcode);
        // The send button repeats the format check, so no code is asked for.
        assertEquals("手机号格式不正确！", ShadowToast.getTextOfLatestToast());

        // a number already registered
        Users.type(register, R.id.et_register_username, "13800000001");
        Users.click(register, R.id.sbtn_sendcode);
        Users.waitForToast("该手机号已注册");
        // Since the server refused, no countdown starts, and the button stays enabled.
        assertTrue(register.findViewById(R.id.sbtn_sendcode).isEnabled());

        Users.type(register, R.id.et_register_username, "13900000009");
        Users.type(register, R.id.et_register_password, "abc123");
        // The checks run in order: the password match first, and only then the code, so the toast
        // shows the first rule broken.
        Users.type(register, R.id.et_register_confirm_password, "abc124");
        Users.type(register, R.id.et_register_verificationcode, "12");
        Users.click(register, R.id.sbtn_register_toregister);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        Users.type(register, R.id.et_register_confirm_password, "abc123");
        Users.click(register, R.id.sbtn_register_toregister);
        // "12" is too short for a code and is refused locally; "1234" has the right form and is
        // refused by the server.
        assertEquals("您输入的验证码不合法", ShadowToast.getTextOfLatestToast());
        Users.type(register, R.id.et_register_verificationcode, "1234");
        Users.click(register, R.id.sbtn_register_toregister);
        Users.waitForToast("验证码错误");
        assertFalse(register.isFinishing());
        assertFalse(AccountModel.getInstance().isLogin());
    }
}
