package com.drarinor.magazine;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.drarinor.magazine.activity.LoginActivity;
import com.drarinor.magazine.model.UserVO;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import magserver.MagServer;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Tests run the app under Robolectric against the stand-in server of stubs/server, which answers on
 * other threads: wait for its replies with waitFor.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    static {
        try {
            MagServer.startOnce();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static int accounts = 0;

    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
    }

    /** The last verification code the server wrote to its log for the address. */
    protected static String codeFor(String address) throws IOException {
        List<String> lines = Files.readAllLines(Paths.get("target/mag-server.log"), StandardCharsets.UTF_8);
        String prefix = "verification code for " + address + ": ";
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).startsWith(prefix)) {
                return lines.get(i).substring(prefix.length());
            }
        }
        throw new AssertionError("no code for " + address);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A new e-mail address each call, so tests don't share accounts. */
    protected static String newEmail() {
        return "reader" + (++accounts) + "." + System.nanoTime() + "@example.com";
    }

    /** Logs a new user in by e-mail code, the way a reader does it. */
    protected static UserVO login() throws IOException {
        return loginByEmail(newEmail());
    }

    protected static UserVO loginByEmail(String email) throws IOException {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_login_email);
        type(login, R.id.et_email, email);
        click(login, R.id.tv_email_sendCode);
        waitFor(() -> {
            try {
                return codeFor(email) != null;
            } catch (IOException | AssertionError e) {
                return false;
            }
        });
        type(login, R.id.et_email_vercode, codeFor(email));
        click(login, R.id.btn_login_email);
        waitFor(login::isFinishing);
        return UserVO.getCurrentUser(login);
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
