/*
 * Robolectric tests of the mine page inside the main activity. Signed in, it shows the user name
 * and each entry opens its own activity; signed out, the guarded entries open the login page
 * instead. The night switch stores a theme that activities started later use. mine() taps tab 3
 * and returns the view of the fragment tagged "my", and opens() taps one entry and returns the
 * class name of the activity started next, so each assertion checks exactly one entry.
 */
package com.drarinor.magazine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarinor.magazine.activity.CollectActivity;
import com.drarinor.magazine.activity.FeedbackActivity;
import com.drarinor.magazine.activity.InviteActivity;
import com.drarinor.magazine.activity.LoginActivity;
import com.drarinor.magazine.activity.MainActivity;
import com.drarinor.magazine.activity.MemberActivity;
import com.drarinor.magazine.activity.MessageActivity;
import com.drarinor.magazine.activity.ScanHistoryActivity;
import com.drarinor.magazine.activity.SettingActivity;
import com.drarinor.magazine.activity.SettingInfomationActivity;
import com.drarinor.magazine.model.UserVO;
import com.drarinor.magazine.util.ACache;
import com.drarinor.magazine.util.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The mine page. */
public class MineTest extends AppTestCase {

    private static View mine(MainActivity main) throws Exception {
        click(((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(3));
        return main.getSupportFragmentManager().findFragmentByTag("my").getView();
    }

    private static String opens(MainActivity main, View page, int entry) throws Exception {
        click(page.findViewById(entry));
        return nextStarted(main).getComponent().getClassName();
    }

    @Test
    public void showsTheUserAndOpensEachEntry() throws Exception {
        UserVO user = login();
        MainActivity main = start(MainActivity.class);
        View page = mine(main);
        assertEquals(user.getUserName(), ((TextView) page.findViewById(R.id.tv_login)).getText().toString());
        assertEquals(SettingInfomationActivity.class.getName(), opens(main, page, R.id.container_user));
        assertEquals(CollectActivity.class.getName(), opens(main, page, R.id.collect));
        assertEquals(MemberActivity.class.getName(), opens(main, page, R.id.member_recharge));
        assertEquals(ScanHistoryActivity.class.getName(), opens(main, page, R.id.scan_history));
        assertEquals(InviteActivity.class.getName(), opens(main, page, R.id.invite));
        assertEquals(SettingActivity.class.getName(), opens(main, page, R.id.setting));
        assertEquals(FeedbackActivity.class.getName(), opens(main, page, R.id.feedback));
        click(page.findViewById(R.id.share));
        // Share goes through a chooser, so only the intent's action is checked, not a target
        // class.
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(main).getAction());
        click(page.findViewById(R.id.visit_web));
        // Visiting the web site starts an intent whose data is the app's domain.
        assertEquals(Constants.DOMAIN, nextStarted(main).getDataString());
        click(page.findViewById(R.id.messageNotification));
        // Messages are started for a result, with request code 201, unlike the other entries;
        // MessageTest returns a result through this route.
        ShadowActivity.IntentForResult messages = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MessageActivity.class.getName(), messages.intent.getComponent().getClassName());
        assertEquals(201, messages.requestCode);
    }

    @Test
    public void loggedOutEntriesAskForLogin() throws Exception {
        MainActivity main = start(MainActivity.class);
        View page = mine(main);
        // Signed out, the name row shows the login prompt instead of a user name.
        assertEquals("点击登录学习账号", ((TextView) page.findViewById(R.id.tv_login)).getText().toString());
        assertEquals(LoginActivity.class.getName(), opens(main, page, R.id.container_user));
        assertEquals(LoginActivity.class.getName(), opens(main, page, R.id.collect));
        assertEquals(LoginActivity.class.getName(), opens(main, page, R.id.messageNotification));
        assertEquals(LoginActivity.class.getName(), opens(main, page, R.id.invite));
    }

    @Test
    public void nightSwitchTurnsThePagesToTheNightTheme() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(mine(main).findViewById(R.id.switch_night));
        // The switch writes "night" under "themeMode" in ACache.
        assertEquals("night", ACache.get(main).getAsString("themeMode"));
        TypedValue background = new TypedValue();
        // An activity started after the switch resolves contentBackground to 0xFF202020, an opaque
        // dark grey, so the choice reaches pages opened later and not just the current one.
        start(SettingActivity.class).getTheme().resolveAttribute(R.attr.contentBackground, background, true);
        assertEquals(0xFF202020, background.data);
    }
}
