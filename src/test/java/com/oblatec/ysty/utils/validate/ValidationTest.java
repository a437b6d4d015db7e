package com.oblatec.ysty.utils.validate;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void userNameTakesElevenDigitsOrLongTextAndRefusesTheRest() {
        UserNameValidation validation = new UserNameValidation();
        assertTrue(validation.doValidate(context, "13812345678"));
        assertTrue(validation.doValidate(context, "someone@example.com"));
        assertFalse(validation.doValidate(context, "1381234"));
        assertEquals("您输入的手机号不合法!", ShadowToast.getTextOfLatestToast());
        assertFalse(validation.doValidate(context, "abc"));
        assertEquals("您输入的手机号不合法", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordNeedsARunOfFiveToSeventeenWordCharacters() {
        PasswordValidation validation = new PasswordValidation();
        assertTrue(validation.doValidate(context, "abc_123"));
        assertFalse(validation.doValidate(context, "a!b!c"));
        assertEquals(context.getString(com.oblatec.ysty.R.string.e_password_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void verificationCodeMustHaveFourCharacters() {
        ValCodeValidation validation = new ValCodeValidation();
        assertTrue(validation.doValidate(context, "1234"));
        assertFalse(validation.doValidate(context, ""));
        assertEquals("验证码不能为空!", ShadowToast.getTextOfLatestToast());
        assertFalse(validation.doValidate(context, "123"));
        assertEquals("您输入的验证码不合法", ShadowToast.getTextOfLatestToast());
    }
}
