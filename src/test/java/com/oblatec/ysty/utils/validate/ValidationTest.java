/*
 * Checks the app's field validators and the EditTextValidator that ties them to a form button.
 * Each validator's doValidate returns whether the text passes and, on failure, shows a toast that
 * the test reads back through ShadowToast. The last test wires two fields and a button together.
 * It checks that the button follows whether the fields are filled, while validate() reports only
 * the first field that fails.
 */
package com.oblatec.ysty.utils.validate;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import com.oblatec.core.validation.EditTextValidator;
import com.oblatec.core.validation.ValidationModel;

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

    /**
     * The test application context is enough both to show toasts and to resolve string resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void userNameTakesElevenDigitsOrLongTextAndRefusesTheRest() {
        UserNameValidation validation = new UserNameValidation();
        // Accepted are an eleven-digit number and a longer non-numeric text. Seven digits and a
        // three-letter text are refused with different toasts, one ending in '!' and one without,
        // so the two refusals come from different branches.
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
        // "abc_123" is seven word characters, inside five to seventeen. In "a!b!c" each '!' splits
        // the letters into runs of one, so no run reaches five.
        assertTrue(validation.doValidate(context, "abc_123"));
        assertFalse(validation.doValidate(context, "a!b!c"));
        assertEquals(context.getString(com.oblatec.ysty.R.string.e_password_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void verificationCodeMustHaveFourCharacters() {
        ValCodeValidation validation = new ValCodeValidation();
        assertTrue(validation.doValidate(context, "1234"));
        // Empty and too-short codes fail with different messages, so emptiness is checked before
        // length.
        assertFalse(validation.doValidate(context, ""));
        assertEquals("验证码不能为空!", ShadowToast.getTextOfLatestToast());
        assertFalse(validation.doValidate(context, "123"));
        assertEquals("您输入的验证码不合法", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formButtonWaitsForEveryFieldAndValidationStopsAtTheFirstFailure() {
        EditText user = new EditText(context);
        EditText password = new EditText(context);
        Button button = new Button(context);
        EditTextValidator validator = new EditTextValidator(context).setButton(button)
                .add(new ValidationModel(user, new UserNameValidation()))
                .add(new ValidationModel(password, new PasswordValidation()))
                .execute();
        // Right after execute() the button is disabled, since both fields are empty.
        assertFalse(button.isEnabled());
        user.setText("123");
        // One filled field is not enough: the button waits for every field.
        assertFalse(button.isEnabled());
        password.setText("!");
        // The button enables even though "123" and "!" are both invalid, so enabling depends only
        // on every field holding text, not on validity.
        assertTrue(button.isEnabled());

        // validate() stops at the first failing model in the order added. Only the user-name toast
        // appears here, even though the password is also bad.
        assertFalse(validator.validate());
        assertEquals("您输入的手机号不合法!", ShadowToast.getTextOfLatestToast());
        user.setText("13812345678");
        // With a valid user name, the password model is reached and shows its hint toast.
        assertFalse(validator.validate());
        assertEquals(context.getString(com.oblatec.ysty.R.string.e_password_hint), ShadowToast.getTextOfLatestToast());
        password.setText("secret1");
        // "secret1" is seven word characters, so both fields now pass.
        assertTrue(validator.validate());
    }
}
