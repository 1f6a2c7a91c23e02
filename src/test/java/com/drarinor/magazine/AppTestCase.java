package com.drarinor.magazine;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.drarinor.magazine.activity.LoginActivity;
import com.drarinor.magazine.api.MagService;
import com.drarinor.magazine.model.UserVO;
import com.drarinor.magazine.util.Constants;
import com.drarinor.magazine.util.RestServiceHolder;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import magserver.MagServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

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

    /** Runs what the main thread has to do now, frames included. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main thread for half a second, so that replies on their way arrive. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    /** From now on the app's calls reach a server that answers each of them with an error status. */
    protected static void serverAnswersErrors() throws Exception {
        useServer(Constants.DOMAIN + "broken/");
    }

    /** From now on the app's calls fail on the network: nothing listens where they go. */
    protected static void serverDown() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            useServer("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
    }

    /** Gives the app a MagService made as RestServiceHolder makes it, for another address. */
    private static void useServer(String address) throws Exception {
        Field service = RestServiceHolder.class.getDeclaredField("magService");
        service.setAccessible(true);
        service.set(null, address == null ? null : new Retrofit.Builder()
                .baseUrl(address)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build()
                .create(MagService.class));
    }

    @After
    public void serverAnswersAgain() throws Exception {
        useServer(null);
    }

    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.call()) {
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

    /** The last verification code the server wrote to its log for the address, or null. */
    protected static String codeFor(String address) throws IOException {
        if (!Files.exists(Paths.get("target/mag-server.log"))) {
            return null;
        }
        List<String> lines = Files.readAllLines(Paths.get("target/mag-server.log"), StandardCharsets.UTF_8);
        String prefix = "verification code for " + address + ": ";
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).startsWith(prefix)) {
                return lines.get(i).substring(prefix.length());
            }
        }
        return null;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    /**
     * ButterKnife takes one click at a time and lets the next one through from the main thread, so
     * a click runs the main thread after it.
     */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps a row by its position in the list's data; an LRecyclerView has its header row first. */
    protected static void clickRow(RecyclerView list, int position) {
        int row = list instanceof LRecyclerView ? position + 1 : position;
        list.scrollToPosition(row);
        idle();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    /** Rows of a list's data; an LRecyclerView adds a header and a footer row. */
    protected static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount() - (list instanceof LRecyclerView ? 2 : 0);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** All text that the latest dialog shows. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? textOf(dialog.getWindow().getDecorView()) : "";
    }

    protected static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(textOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** The view under root that shows the text, or null. */
    protected static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A new e-mail address each call, so tests don't share accounts. */
    protected static String newEmail() {
        return "reader" + (++accounts) + "." + System.nanoTime() + "@example.com";
    }

    /** Logs a new user in by e-mail code, the way a reader does it. */
    protected static UserVO login() throws Exception {
        return loginByEmail(newEmail());
    }

    protected static UserVO loginByEmail(String email) throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_login_email);
        type(login, R.id.et_email, email);
        click(login, R.id.tv_email_sendCode);
        waitFor(() -> codeFor(email) != null);
        type(login, R.id.et_email_vercode, codeFor(email));
        click(login, R.id.btn_login_email);
        waitFor(login::isFinishing);
        return UserVO.getCurrentUser(login);
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
