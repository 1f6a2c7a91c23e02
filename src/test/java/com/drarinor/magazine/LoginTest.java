/*
 * Checks LoginActivity's phone and e-mail forms. The phone test uses a new number each run and
 * reads the code sent to it through codeFor. It tries a wrong code and then the right one, and
 * finally expects a "loginResult" result plus a stored token and userInfo. Other tests check the
 * failure toasts, the empty-field toasts and the switching between the two forms. The last one
 * checks that the QQ and Xiaomi buttons fail without storing a user.
 */
package com.drarinor.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;
import com.drarinor.magazine.activity.LoginActivity;
import com.drarinor.magazine.model.ThirdLoginParam;
import com.drarinor.magazine.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Logging in by phone or e-mail code; the QQ and Xiaomi sign-ins are not available. */
public class LoginTest extends AppTestCase {

    @Test
    public void phoneCodeLogsInAndStoresTheUser() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // nanoTime modulo 100000000 gives up to eight digits, zero-padded after "139" to eleven; a
        // remainder of 42 gives 13900000042, so runs are unlikely to reuse a number.
        String phone = String.format("139%08d", System.nanoTime() % 100000000);
        type(login, R.id.et_phone, "1234");
        // With only four digits, the send-code button stays disabled.
        assertFalse(login.findViewById(R.id.tv_sendCode).isEnabled());
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_sendCode);
        // tv_time shows as soon as the button is clicked, before any reply.
        assertTrue(shown(login.findViewById(R.id.tv_time)));
        waitFor(() -> codeFor(phone) != null);

        String code = codeFor(phone);
        // The wrong code always differs from the real one: "000000", or "111111" when the real
        // code is "000000".
        type(login, R.id.et_vercode, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_login);
        waitFor(() -> "验证码错误或已失效".equals(toast()));
        assertFalse(login.isFinishing());

        type(login, R.id.et_vercode, code);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        // The result intent is the one handed to setResult before finishing.
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("loginResult", false));
        SharedPreferencesUtil preferences = SharedPreferencesUtil.getInstance(login);
        assertFalse(preferences.get("token").isEmpty());
        // userInfo is stored as a JSON string whose userPhone must be the number that logged in.
        assertEquals(phone, JSON.parseObject(preferences.get("userInfo")).getString("userPhone"));
    }

    @Test
    public void serverFailuresAreTold() throws Exception {
        serverAnswersErrors();
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_login_email);
        type(login, R.id.et_email, "someone@example.com");
        // With error answers, sending the code and logging in each fail with their own toast, and
        // the activity stays open.
        click(login, R.id.tv_email_sendCode);
        waitFor(() -> "验证码发送失败,请稍后重试".equals(toast()));
        type(login, R.id.et_email_vercode, "123456");
        click(login, R.id.btn_login_email);
        waitFor(() -> "网络连接错误,请稍后重试".equals(toast()));
        assertFalse(login.isFinishing());

        // a QQ or Xiaomi sign-in handed on to a server that can't be reached
        ShadowToast.reset();
        serverDown();
        // Called directly with an empty ThirdLoginParam, so the server request runs without a real
        // QQ or Xiaomi sign-in.
        login.loginWithAuth(new ThirdLoginParam());
        waitFor(() -> "网络连接错误,请稍后重试".equals(toast()));
    }

    @Test
    public void emptyFieldsAreRefusedInBothForms() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_login);
        assertEquals("手机号和验证码不能为空", toast());
        click(login, R.id.tv_login_email);
        assertFalse(shown(login.findViewById(R.id.container_phone)));
        assertTrue(shown(login.findViewById(R.id.container_email)));
        // Only the address is filled, so the missing code alone must bring the empty-fields toast.
        type(login, R.id.et_email, "someone@example.com");
        click(login, R.id.btn_login_email);
        assertEquals("邮箱和验证码不能为空", toast());
        click(login, R.id.tv_login_phone);
        assertTrue(shown(login.findViewById(R.id.container_phone)));
    }

    @Test
    public void qqAndXiaomiAnswerThatTheyAreNotAvailable() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_qq);
        // QQ reports its failure through a toast starting with "onError", Xiaomi through a dialog.
        waitFor(() -> toast() != null && toast().startsWith("onError"));
        click(login, R.id.tv_xiaomi);
        waitFor(() -> dialogText().contains("登录失败"));
        assertFalse(login.isFinishing());
        // userInfo stays null, so neither failed sign-in stored a user.
        assertNull(SharedPreferencesUtil.getInstance(login).get("userInfo"));
    }
}
