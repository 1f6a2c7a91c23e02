/*
 * Checks InviteActivity. The current user's own code must be shown, and an empty code, the user's
 * own code and a friend's code must each give their own toast. Sharing must start an intent whose
 * wrapped intent carries the code in its text. The friend is the first login, whose code is kept
 * before a second login becomes the user under test.
 */
package com.drarinor.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.drarinor.magazine.activity.InviteActivity;
import com.drarinor.magazine.model.UserVO;

import org.junit.Test;

/** The user's invite code and activating a friend's. */
public class InviteTest extends AppTestCase {

    private static void activate(InviteActivity invite, String code) throws Exception {
        type(invite, R.id.ed_invite_code, code);
        click(invite, R.id.btn_activate);
        // activate returns only once btn_activate is enabled again, so the toast read after it
        // belongs to the activation just sent.
        waitFor(() -> invite.findViewById(R.id.btn_activate).isEnabled());
    }

    @Test
    public void activatesAFriendsCode() throws Exception {
        // The earlier login only supplies a friend's code; the second login is the current user
        // for the activity.
        String friendsCode = login().getInviteCode();
        UserVO user = login();
        InviteActivity invite = start(InviteActivity.class);
        assertEquals(user.getInviteCode(), ((TextView) invite.findViewById(R.id.tv_invite_code)).getText().toString());

        click(invite, R.id.btn_activate);
        assertEquals("请输入邀请码", toast());
        activate(invite, user.getInviteCode());
        assertEquals("不能使用自己的邀请码", toast());
        activate(invite, friendsCode);
        assertEquals("激活成功", toast());

        click(invite, R.id.tv_share_code);
        // The started intent carries the share intent under EXTRA_INTENT, the way a chooser intent
        // made by Intent.createChooser does.
        Intent share = nextStarted(invite).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(user.getInviteCode()));
    }
}
