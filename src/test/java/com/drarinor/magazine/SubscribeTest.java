/*
 * Robolectric tests of the subscriptions tab, the fragment tagged "subscribe" behind tab 2. Signed
 * out, it offers login; signed in, it lists, caches and opens the user's subscriptions. A second
 * user must never see the first user's list, and error or late replies must pass without a crash.
 * Subscriptions are added straight through the REST service before the page is shown, so the grid
 * is expected to hold exactly that one magazine.
 */
package com.drarinor.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarinor.magazine.activity.LoginActivity;
import com.drarinor.magazine.activity.MagazineDetailActivity;
import com.drarinor.magazine.activity.MainActivity;
import com.drarinor.magazine.model.MagazineVo;
import com.drarinor.magazine.model.SubscribeVo;
import com.drarinor.magazine.model.UserVO;
import com.drarinor.magazine.util.ACache;
import com.drarinor.magazine.util.RestServiceHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The subscriptions page. */
public class SubscribeTest extends AppTestCase {

    private static Fragment subscriptions(MainActivity main) throws Exception {
        click(((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(2));
        return main.getSupportFragmentManager().findFragmentByTag("subscribe");
    }

    @Test
    public void loggedOutAsksForLogin() throws Exception {
        MainActivity main = start(MainActivity.class);
        View page = subscriptions(main).getView();
        assertTrue(textOf(page).contains("去登录"));
        click(page.findViewById(R.id.empty_view_button));
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Login is started for a result with request code 200, unlike the messages entry's 201.
        assertEquals(200, login.requestCode);
    }

    @Test
    public void showsCachesAndOpensTheSubscriptions() throws Exception {
        UserVO user = login();
        // The user subscribes to magazine 3 on the server before the activity starts.
        RestServiceHolder.getMagService().addSubscribe(new SubscribeVo(user.getUserId(), 3)).execute();
        MainActivity main = start(MainActivity.class);
        RecyclerView grid = subscriptions(main).getView().findViewById(R.id.recyclerView_sub);
        waitFor(() -> rows(grid) == 1);
        // The fetched list is also cached as a string under "userSubscribe" in ACache and is
        // expected to hold that magazine's name.
        assertTrue(ACache.get(main).getAsString("userSubscribe").contains("山河评论"));
        clickRow(grid, 0);
        Intent intent = nextStarted(main);
        assertEquals(MagazineDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped row passes magazine 3 to the detail page under "mag".
        assertEquals(3, (int) ((MagazineVo) intent.getParcelableExtra("mag")).getMagId());
    }

    @Test
    public void anotherUserSeesNoneOfTheLastUsersSubscriptions() throws Exception {
        UserVO first = login();
        RestServiceHolder.getMagService().addSubscribe(new SubscribeVo(first.getUserId(), 3)).execute();
        // A controller is kept so the same activity can be stopped and restarted around a change
        // of user.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View page = subscriptions(controller.get()).getView();
        RecyclerView grid = page.findViewById(R.id.recyclerView_sub);
        waitFor(() -> rows(grid) == 1);
        // The activity is stopped while the second user logs in.
        controller.pause().stop();
        login();
        // the new user's list can't be had: neither the last list nor the last user's cache shows
        serverDown();
        controller.restart().resume();
        waitFor(() -> textOf(page).contains("加载失败"));
        // The grid must be emptied, not keep the first user's row.
        assertEquals(0, rows(grid));
    }

    @Test
    public void serverErrorsAndLateRepliesAreSurvived() throws Exception {
        login();
        serverAnswersErrors();
        MainActivity main = start(MainActivity.class);
        View page = subscriptions(main).getView();
        // With the server failing, the page shows its load-failure text.
        waitFor(() -> textOf(page).contains("加载失败"));

        serverAnswersAgain();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) controller.get().findViewById(R.id.main_tabs)).getChildAt(2).performClick();
        // gone before the reply comes
        controller.pause().stop().destroy();
        // The pending reply arrives after destroy; the test only requires that nothing throws.
        settle();
    }
}
