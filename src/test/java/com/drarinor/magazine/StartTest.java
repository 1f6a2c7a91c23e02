package com.drarinor.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.drarinor.magazine.activity.MainActivity;
import com.drarinor.magazine.model.UserVO;

import org.junit.Test;

public class StartTest extends AppTestCase {

    @Test
    public void launcherOpensHome() throws Exception {
        UserVO user = login();
        assertNotNull(user);
        MainActivity main = start(MainActivity.class);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("first"));
        assertEquals(4, ((android.widget.LinearLayout) main.findViewById(R.id.main_tabs)).getChildCount());
    }
}
