/*
 * Runs Buy_sms against the local ApiServer. The plans load, a tap starts the payment gateway
 * activity for a result, and that result decides whether an order reaches the server. The first
 * test feeds two unpaid outcomes and checks that no order arrived and the credit stayed 0. The
 * second feeds a successful gateway reply and checks the recorded order, the credited totals and
 * the closing dialog.
 */
package com.app.footfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.test.pg.secure.pgsdkv4.PGConstants;
import com.test.pg.secure.pgsdkv4.PaymentActivity;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class BuySmsTest extends AppTest {

    /**
     * Reads a laid-out child by index; the index equals the adapter position only because all
     * three rows are visible and the list is not scrolled.
     */
    private static String row(Buy_sms buy, int position, int view) {
        return ((TextView) buy.recyclerView.getChildAt(position).findViewById(view)).getText().toString();
    }

    /** Opens the plans and taps the given one: the app asks the gateway for a payment. */
    private static ShadowActivity.IntentForResult buyPlan(Buy_sms buy, int position) throws Exception {
        // Three is the number of plans the server lists; until they are bound there is no row to
        // tap.
        await(() -> buy.recyclerView.getChildCount() == 3);
        buy.recyclerView.getChildAt(position).performClick();
        return shadowOf(buy).getNextStartedActivityForResult();
    }

    @Test
    public void plansAreListedAndTheStandInGatewayLeavesThemUnpaid() throws Exception {
        Buy_sms buy = Robolectric.buildActivity(Buy_sms.class).setup().get();
        ShadowActivity.IntentForResult payment = buyPlan(buy, 1);
        assertEquals("Starter", row(buy, 0, R.id.tv_title));
        assertEquals("Business", row(buy, 1, R.id.tv_title));
        assertEquals("1500 SMS", row(buy, 1, R.id.tv_sms));
        assertEquals("3000 emails", row(buy, 1, R.id.tv_email));
        assertEquals("Pro", row(buy, 2, R.id.tv_title));
        // Row 1 is Business at 499; name carries the session's owner id "1", and phone carries the
        // mobile that signIn stored.
        assertEquals(PGConstants.REQUEST_CODE, payment.requestCode);
        assertEquals("499", payment.intent.getStringExtra("amount"));
        assertEquals("1", payment.intent.getStringExtra("name"));
        assertEquals("9876500011", payment.intent.getStringExtra("phone"));

        // Built from that intent, the gateway activity finishes at once, and its result code and
        // data are handed back to Buy_sms as its result.
        Activity gateway = Robolectric.buildActivity(PaymentActivity.class, payment.intent).setup().get();
        assertTrue(gateway.isFinishing());
        shadowOf(buy).receiveResult(payment.intent, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        assertEquals("Payment Unsuccessful", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // A cancelled result with no data must also give the unsuccessful toast.
        shadowOf(buy).receiveResult(buyPlan(buy, 0).intent, Activity.RESULT_CANCELED, null);
        assertEquals("Payment Unsuccessful", ShadowToast.getTextOfLatestToast());
        // The sleep and one looper pass give any order call time to reach the server and its reply
        // time to land before the server state is checked.
        Thread.sleep(200); // time for a wrongly sent order to reach the server
        await(() -> true);
        assertTrue(server.orders.isEmpty());
        assertEquals(0, server.owner(1).get("Smscredit").getAsInt());
    }

    @Test
    public void aPaidPlanIsOrderedAndCredited() throws Exception {
        Buy_sms buy = Robolectric.buildActivity(Buy_sms.class).setup().get();
        // Row 2 is Pro, whose totals of 4000 SMS and 8000 emails appear in the order below.
        ShadowActivity.IntentForResult payment = buyPlan(buy, 2);
        JSONObject paid = new JSONObject().put("transaction_id", "TX42").put("amount", "999")
                .put("payment_mode", "UPI").put("payment_datetime", "2026-12-18 10:00:00")
                .put("response_message", "Transaction successful");
        // RESULT_OK with PAYMENT_RESPONSE holding the gateway JSON counts as paid; transaction_id
        // turns up as the order's TransactionId.
        shadowOf(buy).receiveResult(payment.intent, Activity.RESULT_OK,
                new Intent().putExtra(PGConstants.PAYMENT_RESPONSE, paid.toString()));
        AlertDialog done = awaitAnswerDialog();
        assertEquals("Your SMS credit has been placed successfully.",
                ((TextView) done.findViewById(R.id.txt)).getText().toString());

        assertEquals(1, server.orders.size());
        Map<String, String> order = server.orders.get(0);
        assertEquals("1", order.get("Id"));
        assertEquals("TX42", order.get("TransactionId"));
        assertEquals("999", order.get("Amount"));
        assertEquals("4000", order.get("Totalsms"));
        assertEquals("8000", order.get("Totalemail"));
        // Credits start at 0 on the fresh server, so after one order they equal the plan totals.
        assertEquals(4000, server.owner(1).get("Smscredit").getAsInt());
        assertEquals(8000, server.owner(1).get("Emailcredit").getAsInt());

        done.findViewById(R.id.bt_cls).performClick();
        Intent dashBoard = shadowOf(buy).getNextStartedActivity();
        assertEquals(DashBoard.class.getName(), dashBoard.getComponent().getClassName());
        // CLEAR_TASK removes the purchase screen from the back stack.
        assertTrue((dashBoard.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
