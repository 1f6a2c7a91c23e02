/*
 * Exercises MagazineDetailActivity, which reads a MagazineVo from "mag", and
 * MagazineDirectoryActivity, which reads a MagIssue from "issue". Logged out, subscribing must
 * start LoginActivity for a result. Logged in, the issue list loads, unsubscribing and subscribing
 * are checked against the server's selectIsSubscribe count, and an issue row opens its directory.
 * Error answers and an unreachable server must leave the subscribe button enabled and the issue
 * list's header collapsed. In the directory, a non-member can open only some rows; another row
 * shows a member-only dialog, and recharge_container leads to MemberActivity.
 */
package com.drarinor.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.drarinor.magazine.activity.LoginActivity;
import com.drarinor.magazine.activity.MagazineContentActivity;
import com.drarinor.magazine.activity.MagazineDetailActivity;
import com.drarinor.magazine.activity.MagazineDirectoryActivity;
import com.drarinor.magazine.activity.MemberActivity;
import com.drarinor.magazine.model.MagDir;
import com.drarinor.magazine.model.MagIssue;
import com.drarinor.magazine.model.MagazineVo;
import com.drarinor.magazine.model.SubscribeVo;
import com.drarinor.magazine.model.UserVO;
import com.drarinor.magazine.util.RestServiceHolder;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** A magazine's issues and subscription, an issue's directory and the member rule. */
public class MagazineTest extends AppTestCase {

    /**
     * Only the id and name are set; magazine 1 is the one the server gives two issues.
     */
    private static Intent magazine(int magId) {
        MagazineVo mag = new MagazineVo();
        mag.setMagId(magId);
        mag.setMagName("晨读文苑");
        return new Intent().putExtra("mag", mag);
    }

    @Test
    public void loggedOutSubscribeAsksForLogin() throws Exception {
        MagazineDetailActivity detail = start(MagazineDetailActivity.class, magazine(1));
        click(detail, R.id.btn_sub);
        ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login page is started for a result with request code 200.
        assertEquals(200, login.requestCode);
    }

    @Test
    public void listsIssuesSubscribesAndOpensTheDirectory() throws Exception {
        UserVO user = login();
        // subscribed already, so the page's own status reply is seen before the buttons are used
        RestServiceHolder.getMagService().addSubscribe(new SubscribeVo(user.getUserId(), 1)).execute();
        MagazineDetailActivity detail = start(MagazineDetailActivity.class, magazine(1));
        RecyclerView issues = detail.findViewById(R.id.magList);
        waitFor(() -> rows(issues) == 2);
        waitFor(() -> shown(detail.findViewById(R.id.btn_sub_delete)));
        click(detail, R.id.btn_sub_delete);
        waitFor(() -> shown(detail.findViewById(R.id.btn_sub)));
        // Checking the server's count, 0 here and 1 after subscribing again, shows each change was
        // stored, not only that the buttons swapped.
        assertEquals(0, (int) RestServiceHolder.getMagService().selectIsSubscribe(user.getUserId(), 1).execute().body());
        click(detail, R.id.btn_sub);
        waitFor(() -> shown(detail.findViewById(R.id.btn_sub_delete)));
        assertEquals(1, (int) RestServiceHolder.getMagService().selectIsSubscribe(user.getUserId(), 1).execute().body());

        clickRow(issues, 0);
        Intent intent = nextStarted(detail);
        assertEquals(MagazineDirectoryActivity.class.getName(), intent.getComponent().getClassName());
        // Row 0 is issue 1, passed whole as a MagIssue under "issue".
        assertEquals(1, (int) ((MagIssue) intent.getParcelableExtra("issue")).getIssueId());
    }

    @Test
    public void serverErrorsLeaveTheButtonAndTheListUsable() throws Exception {
        login();
        serverAnswersErrors();
        MagazineDetailActivity detail = start(MagazineDetailActivity.class, magazine(1));
        // The page's first requests get error answers, which raise this toast.
        waitFor(() -> "出错了,请稍后再试！".equals(toast()));
        Button subscribe = detail.findViewById(R.id.btn_sub);
        click(subscribe);
        // The button is enabled again once the request ends, and its text stays "+订阅" because the
        // failed request changed nothing.
        waitFor(subscribe::isEnabled);
        assertEquals("+订阅", subscribe.getText().toString());
        // The same check with no server reachable at all.
        serverDown();
        click(subscribe);
        waitFor(subscribe::isEnabled);
        LRecyclerView issues = detail.findViewById(R.id.magList);
        issues.refresh();
        idle();
        View header = issues.findViewHolderForAdapterPosition(0).itemView;
        // After a failed refresh the header at adapter position 0 must shrink to height 0.
        waitFor(() -> header.getLayoutParams().height == 0);
    }

    @Test
    public void directoryOpensFreeArticlesOnlyToNonMembers() throws Exception {
        login();
        MagIssue issue = new MagIssue();
        issue.setIssueId(1);
        issue.setMagName("晨读文苑");
        issue.setIssue("2024年第3期");
        MagazineDirectoryActivity directory = start(MagazineDirectoryActivity.class, new Intent().putExtra("issue", issue));
        RecyclerView rows = directory.findViewById(R.id.rv_directory);
        // Fourteen rows, title rows included; recharge_container is shown because the logged-in
        // user is not a member.
        waitFor(() -> rows(rows) == 14 && shown(directory.findViewById(R.id.recharge_container)));

        clickRow(rows, 0); // a title row
        assertNull(nextStarted(directory));
        // Row 10 is free: it opens the reader with index 10, memberState 0 and all fourteen
        // directory rows under "dataList".
        clickRow(rows, 10);
        Intent intent = nextStarted(directory);
        assertEquals(MagazineContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(10, intent.getIntExtra("index", -1));
        assertEquals(0, intent.getIntExtra("memberState", -1));
        ArrayList<MagDir> dataList = intent.getParcelableArrayListExtra("dataList");
        assertEquals(14, dataList.size());

        // Row 11 is not free for a non-member, so no activity starts and a member-only dialog
        // appears instead.
        clickRow(rows, 11);
        assertNull(nextStarted(directory));
        assertTrue(dialogText().contains("会员专享"));

        click(directory, R.id.recharge_container);
        assertEquals(MemberActivity.class.getName(), nextStarted(directory).getComponent().getClassName());
    }
}
