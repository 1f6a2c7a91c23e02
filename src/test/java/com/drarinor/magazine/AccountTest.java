/*
 * Runs the account screens end to end under Robolectric through the AppTestCase helpers. Each test
 * first logs in a new e-mail user. Replies arrive on other threads, so results are polled with
 * waitFor, and server failures are set up by switching the service's address before a click.
 */
package com.drarinor.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.drarinor.magazine.activity.BindEmailActivity;
import com.drarinor.magazine.activity.SettingInfomationActivity;
import com.drarinor.magazine.model.UserVO;
import com.drarinor.magazine.util.RestServiceHolder;
import com.drarinor.magazine.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The user's information, changing the e-mail, logging out. */
public class AccountTest extends AppTestCase {

    @Test
    public void changesTheEmailWithACode() throws Exception {
        String email = newEmail();
        UserVO user = loginByEmail(email);
        SettingInfomationActivity information = start(SettingInfomationActivity.class);
        TextView emailRow = information.findViewById(R.id.tv_user_email);
        // The row shows its label followed by the address the login stored.
        assertEquals("邮箱：" + email, emailRow.getText().toString());
        assertTrue(((TextView) information.findViewById(R.id.tv_user_name)).getText().toString().contains(user.getUserName()));
        click(emailRow);
        // Tapping the row only records the start of BindEmailActivity, because Robolectric doesn't
        // launch started intents, so the test starts that activity itself.
        assertEquals(BindEmailActivity.class.getName(), nextStarted(information).getComponent().getClassName());

        BindEmailActivity bind = start(BindEmailActivity.class);
        String newEmail = newEmail();
        type(bind, R.id.et_bindPhone, newEmail);
        click(bind, R.id.tv_sendCode);
        // The code is read from the server's log, which only has it once the send request is
        // handled, so it is polled.
        waitFor(() -> codeFor(newEmail) != null);
        // The "x" prefix makes the code differ from the one sent, so this first try must bring up
        // the wrong-code tip.
        type(bind, R.id.et_vertifyCode, "x" + codeFor(newEmail));
        click(bind, R.id.btn_bindPhone);
        waitFor(() -> dialogText().contains("验证码错误"));
        type(bind, R.id.et_vertifyCode, codeFor(newEmail));
        click(bind, R.id.btn_bindPhone);
        // the tip shows before the page closes
        waitFor(() -> dialogText().contains("用户信息修改成功"));
        assertFalse(bind.isFinishing());
        waitFor(bind::isFinishing);
        // The new address must reach both the locally stored user and the server's record.
        assertEquals(newEmail, UserVO.getCurrentUser(bind).getUserEmail());
        assertEquals(newEmail, RestServiceHolder.getMagService().selectUserInfo(user.getUserId()).execute().body().getData().getUserEmail());
    }

    @Test
    public void logoutForgetsTheUser() throws Exception {
        login();
        SettingInfomationActivity information = start(SettingInfomationActivity.class);
        click(information, R.id.btn_logout);
        // No waitFor here: logging out must finish the page within the click itself.
        assertTrue(information.isFinishing());
        assertNull(UserVO.getCurrentUser(information));
        assertNull(SharedPreferencesUtil.getInstance(information).get("token"));
    }

    @Test
    public void bindingTellsOfServerFailures() throws Exception {
        login();
        BindEmailActivity bind = start(BindEmailActivity.class);
        type(bind, R.id.et_bindPhone, newEmail());
        type(bind, R.id.et_vertifyCode, "123456");
        // First every call gets an error status, then no call can connect at all. Each case must
        // end in the same toast, with the loading tip gone and the page still open.
        serverAnswersErrors();
        click(bind, R.id.btn_bindPhone);
        waitFor(() -> "网络连接错误,请稍后重试".equals(toast()));
        assertFalse(dialogText().contains("加载中"));
        // Cleared so the second wait can't pass on the first toast.
        ShadowToast.reset();
        serverDown();
        click(bind, R.id.btn_bindPhone);
        waitFor(() -> "网络连接错误,请稍后重试".equals(toast()));
        assertFalse(dialogText().contains("加载中"));
        assertFalse(bind.isFinishing());
    }

    @Test
    public void bindingRefusesEmptyFields() throws Exception {
        login();
        BindEmailActivity bind = start(BindEmailActivity.class);
        click(bind, R.id.btn_bindPhone);
        // No wait: the toast must come from the click itself.
        assertEquals("邮箱和验证码不能为空", toast());
        assertFalse(bind.isFinishing());
    }
}
