/*
 * Helpers for the account tests. login drives AccountModel.login and returns the reply's code once
 * it arrives, click and type work on views by id, text reads a TextView, and resume replays pause
 * then resume. sendCode copies System.out into a buffer through Tee while the send-code button is
 * tapped, then takes the four-digit code for the given phone from what was printed.
 */
package com.oblatec.ysty.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.ysty.Backend;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.BaseSingleResult;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.test.platform.app.InstrumentationRegistry;

/** the account tests' small aids */
final class Users {

    private Users() {
    }

    /** signs in through the app's own login call; answers the reply's code */
    static int login(String userName, String password) {
        // The callback may run on a thread other than the waiting one, so the reply passes through
        // an AtomicReference.
        final AtomicReference<BaseSingleResult<Account>> reply = new AtomicReference<>();
        AccountModel.getInstance().login(userName, password, new ServiceResponse<BaseSingleResult<Account>>() {
            @Override
            public void onNext(BaseSingleResult<Account> result) {
                reply.set(result);
            }
        });
        Backend.waitFor(() -> reply.get() != null);
        // Only the code is returned; the Account in the reply is dropped.
        return reply.get().code;
    }

    /** a tap; then the main looper runs (ButterKnife takes one click per frame) */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView, and
        // NullPointerException if no view has that id.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void waitForToast(String text) {
        // Compares against the latest toast only, so an earlier toast with this text does not
        // count.
        Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** the user comes back to a screen left in the background */
    static void resume(Activity activity) {
        // Only pause and resume are replayed; onStop and onStart are not called.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    /**
     * Taps the send-code button; the stand-in server prints the code it would text (see README):
     * answers it, read from that output.
     */
    static String sendCode(Activity activity, int button, String phone) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // With autoflush, each println reaches both streams at once, so the buffer can be checked
        // during the wait; the console still gets everything through the first stream.
        System.setOut(new PrintStream(new Tee(out, printed), true));
        // For phone 123, a printed line 验证码 123: 4821 matches and group 1 is 4821; a code of any
        // other length does not match.
        Pattern code = Pattern.compile("验证码 " + phone + ": (\\d{4})");
        try {
            click(activity, button);
            Backend.waitFor(() -> code.matcher(printed.toString("UTF-8")).find());
        } finally {
            // Restored in finally, so a failed wait does not leave System.out wrapped for later
            // tests.
            System.setOut(out);
        }
        Matcher m = code.matcher(new String(printed.toByteArray(), java.nio.charset.StandardCharsets.UTF_8));
        // find must run before group; the wait above has already seen a match in the same bytes.
        m.find();
        return m.group(1);
    }

    private static class Tee extends OutputStream {
        private final OutputStream a;
        private final OutputStream b;

        Tee(OutputStream a, OutputStream b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public synchronized void write(int c) throws java.io.IOException {
            // Each byte goes to the first stream, then to the second; synchronized keeps two
            // threads' writes from interleaving between the two.
            a.write(c);
            b.write(c);
        }

        @Override
        public synchronized void write(byte[] bytes, int off, int len) throws java.io.IOException {
            a.write(bytes, off, len);
            b.write(bytes, off, len);
        }
    }
}
