/*
 * Checks MemberActivity's state text and its price rows. order waits for the three price rows to
 * load and then taps a row's btn_recharge. Logged in, the state shows the non-member line, and
 * ordering row 1 opens a VIEW intent to the server's pay page with an orderId. Logged out, the
 * state asks for a login, and ordering starts LoginActivity.
 */
package com.drarinor.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarinor.magazine.activity.LoginActivity;
import com.drarinor.magazine.activity.MemberActivity;
import com.drarinor.magazine.util.Constants;

import org.junit.Test;

/** The member centre: status, prices, and an order's payment page. */
public class MemberTest extends AppTestCase {

    private static void order(MemberActivity member, int row) throws Exception {
        RecyclerView prices = member.findViewById(R.id.rv_price);
        waitFor(() -> rows(prices) == 3);
        click(prices.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_recharge));
    }

    @Test
    public void orderOpensItsPaymentPage() throws Exception {
        login();
        MemberActivity member = start(MemberActivity.class);
        TextView state = member.findViewById(R.id.tv_member_state);
        waitFor(() -> state.getText().toString().equals("您还不是会员"));
        order(member, 1);
        // A one-element array lets the lambda keep the started intent, since a lambda may capture
        // only effectively final locals; waitFor repeats nextStarted until the order reply has
        // opened the page.
        Intent[] payment = new Intent[1];
        waitFor(() -> (payment[0] = nextStarted(member)) != null);
        assertEquals(Intent.ACTION_VIEW, payment[0].getAction());
        // The payment page is Constants.DOMAIN plus "magworld/pay?orderId=" followed by the new
        // order's id.
        assertTrue(payment[0].getDataString().startsWith(Constants.DOMAIN + "magworld/pay?orderId="));
    }

    @Test
    public void loggedOutOrderAsksForLogin() throws Exception {
        MemberActivity member = start(MemberActivity.class);
        assertEquals("登录后开通会员", ((TextView) member.findViewById(R.id.tv_member_state)).getText().toString());
        order(member, 0);
        // nextStarted is read without waiting, so logged out the login page must start on the tap
        // itself, with no reply awaited.
        assertEquals(LoginActivity.class.getName(), nextStarted(member).getComponent().getClassName());
    }
}
