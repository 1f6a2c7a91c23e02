/*
 * Robolectric tests of the message list against the server, each starting with a login that leaves
 * that user one unread welcome message. One test follows that message from the badge on the mine
 * page, through its row, to its push page and back. The other tries to clear the list first while
 * the server answers with errors and then again once it answers normally. The first test keeps the
 * intent that the main activity started for a result, and feeds a cancelled result back through it
 * before it expects the badge to go.
 */
package com.drarinor.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarinor.magazine.activity.MainActivity;
import com.drarinor.magazine.activity.MessageActivity;
import com.drarinor.magazine.activity.PushActivity;
import com.drarinor.magazine.api.MagService;
import com.drarinor.magazine.model.UserVO;
import com.drarinor.magazine.util.RestServiceHolder;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Messages, their read state and the badge, and a message's own page. */
public class MessageTest extends AppTestCase {

    private final MagService service = RestServiceHolder.getMagService();

    @Test
    public void readingAMessageClearsTheBadge() throws Exception {
        UserVO user = login();
        MainActivity main = start(MainActivity.class);
        // Tab 3 is the mine page, which holds the badge and the message entry.
        click(((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(3));
        View badge = main.findViewById(R.id.iv_newmsg);
        waitFor(() -> shown(badge));
        click(main, R.id.messageNotification);
        // The message page is started for a result; its intent is kept both to start it here and
        // to return a result at the end.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();

        MessageActivity messages = start(MessageActivity.class, opened.intent);
        RecyclerView list = messages.findViewById(R.id.recycleView);
        waitFor(() -> rows(list) == 1);
        // One message row is expected, yet its view holder is read at adapter position 1: the
        // list's header row takes position 0, while clickRow below picks the same message as row
        // 0.
        View unread = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.msg_img);
        assertTrue(shown(unread));
        clickRow(list, 0);
        Intent push = nextStarted(messages);
        assertEquals(PushActivity.class.getName(), push.getComponent().getClassName());
        assertEquals("欢迎加入", push.getStringExtra("title"));
        // The unread marker goes at once on the tap, but the server's unread count is only
        // expected to reach 0 later, hence the wait.
        assertFalse(shown(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.msg_img)));
        waitFor(() -> service.countUnReadMsg(user.getUserId()).execute().body() == 0);

        PushActivity page = start(PushActivity.class, push);
        assertEquals("欢迎加入", ((TextView) page.findViewById(R.id.pushTitle)).getText().toString());
        assertEquals(push.getStringExtra("description"), ((TextView) page.findViewById(R.id.pushContent)).getText().toString());

        // Returning a cancelled result to the main activity is what this test expects to remove
        // the badge.
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> !shown(badge));
    }

    @Test
    public void cleaningRemovesTheMessages() throws Exception {
        UserVO user = login();
        MessageActivity messages = start(MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.recycleView);
        waitFor(() -> rows(list) == 1);
        // With the server failing, clearing must keep the one row and show the network error
        // toast; a refresh then fails with a different toast.
        serverAnswersErrors();
        click(find(messages.findViewById(R.id.topbar), "清空"));
        waitFor(() -> "网络连接错误,请稍后重试".equals(toast()));
        assertEquals(1, rows(list));
        ((LRecyclerView) list).refresh();
        waitFor(() -> "出错了,请稍后再试！".equals(toast()));

        serverAnswersAgain();
        click(find(messages.findViewById(R.id.topbar), "清空"));
        waitFor(() -> "消息已清空".equals(toast()));
        // Once clearing succeeds, page 1 of size 10 of the user's messages comes back empty.
        assertTrue(service.selectMsg(user.getUserId(), 1, 10).execute().body().getContent().isEmpty());
    }
}
