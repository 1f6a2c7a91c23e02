/*
 * Robolectric tests of the main activity's four tabs, which show the fragments tagged "first",
 * "class", "subscribe" and "my", of the unread badge on the mine page, and of the exit entry.
 * page() clicks one tab directly, drains the main looper, and checks that the fragment with the
 * given tag is then visible.
 */
package com.drarinor.magazine;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.drarinor.magazine.activity.MainActivity;
import com.drarinor.magazine.activity.SettingActivity;
import com.drarinor.magazine.fragment.ClassFragment;
import com.drarinor.magazine.fragment.FirstFragment;
import com.drarinor.magazine.fragment.MyFragment;
import com.drarinor.magazine.fragment.SubscribeFragment;

import org.junit.Test;

/** The launcher's four pages, the unread badge, exit. */
public class StartTest extends AppTestCase {

    private static Fragment page(MainActivity main, int tab, String tag) {
        ((android.view.ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(tab).performClick();
        idle();
        Fragment page = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(page.isVisible());
        return page;
    }

    @Test
    public void launcherShowsFourPagesWithTheUnreadBadge() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        // The first page is there on launch, without a tap.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("first") instanceof FirstFragment);
        assertTrue(page(main, 1, "class") instanceof ClassFragment);
        assertTrue(page(main, 2, "subscribe") instanceof SubscribeFragment);
        Fragment mine = page(main, 3, "my");
        assertTrue(mine instanceof MyFragment);
        // a new reader has one unread welcome message
        waitFor(() -> shown(mine.getView().findViewById(R.id.iv_newmsg)));
        // Going back to tab 0 shows the first page again.
        assertTrue(page(main, 0, "first").isVisible());
    }

    @Test
    public void exitFinishesEveryActivity() throws Exception {
        MainActivity main = start(MainActivity.class);
        // A second activity is open so the test can tell that exit finishes every activity, not
        // only the main one.
        SettingActivity setting = start(SettingActivity.class);
        click(page(main, 3, "my").getView().findViewById(R.id.exit));
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
    }
}
