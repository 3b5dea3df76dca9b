/*
 * Drives the Support screen against the local server. Its submit sends the selected category and
 * query for the signed-in owner; the server records each request in supports, or refuses with a
 * message that appears as a toast. An empty query is stopped on the screen with a field error
 * before any request is made.
 */
package com.app.footfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SupportTest extends AppTest {

    /**
     * Resetting the dialogs first means awaitAnswerDialog cannot return the previous submit's
     * dialog.
     */
    private static AlertDialog file(Support support, String query) throws Exception {
        ShadowAlertDialog.reset();
        support.query.setText(query);
        support.submit.performClick();
        return awaitAnswerDialog();
    }

    @Test
    public void twoRequestsInARowAreRecordedAndCloseLeavesTheScreen() throws Exception {
        Support support = Robolectric.buildActivity(Support.class).setup().get();
        Spinner categories = support.findViewById(R.id.sp_end_time);
        // The spinner holds three entries, and index 1 is the category the first request must
        // carry.
        assertEquals(3, categories.getCount());
        assertEquals("Technical Issue", categories.getItemAtPosition(1));

        categories.setSelection(1);
        List<String> logged = new ArrayList<>();
        Handler log = new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        // The handler collects what the HTTP client logs under its class logger during the first
        // submit; the test requires a log line without the query text.
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(log);
        file(support, "Payment not reflected");
        Logger.getLogger(OkHttpClient.class.getName()).removeHandler(log);
        assertFalse(logged.isEmpty());
        assertFalse(String.join("\n", logged).contains("Payment not reflected"));
        AlertDialog done = file(support, "SMS not delivered");
        // Two submits from one screen give two records in the order they were sent.
        assertEquals(2, server.supports.size());
        Map<String, String> first = server.supports.get(0);
        assertEquals("1", first.get("UserId"));
        assertEquals("Technical Issue", first.get("Category"));
        assertEquals("Payment not reflected", first.get("Message"));
        assertEquals("SMS not delivered", server.supports.get(1).get("Message"));

        done.findViewById(R.id.bt_cls).performClick();
        assertTrue(support.isFinishing());
    }

    @Test
    public void anEmptyQueryIsRequiredAndARefusalShowsTheServersMessage() throws Exception {
        Support support = Robolectric.buildActivity(Support.class).setup().get();
        support.submit.performClick();
        assertEquals("Required", ((EditText) support.findViewById(R.id.ed_query)).getError().toString());
        // With the query empty, no loading dialog means no request was started.
        assertFalse(support.progressDialog.isShowing());

        // Switching the stored id to 99 makes the server answer "User not found", which is shown
        // as a toast and records nothing.
        signIn("99");
        support.query.setText("Hello");
        support.submit.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("User not found", ShadowToast.getTextOfLatestToast());
        assertTrue(server.supports.isEmpty());
    }
}
