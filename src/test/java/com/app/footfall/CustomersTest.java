/*
 * Checks the customer flow against the three customers the server holds for owner 1. DashBoard
 * lists them as "Name - Mobile", and a tap passes the matching Id to View_user. View_user then
 * shows the server's record in disabled fields, or leaves them empty when the customer is unknown
 * or the server is stopped.
 */
package com.app.footfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CustomersTest extends AppTest {

    /**
     * Returns "" while the screen has filled nothing.
     */
    private static String text(View_user screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void dashBoardListsTheOwnersCustomersAndATapShowsOne() throws Exception {
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        ListView list = dashBoard.findViewById(R.id.lv_customers);
        await(() -> list.getCount() == 3);
        assertEquals("Asha Patel - 9820000101", list.getItemAtPosition(0));
        assertEquals("Meera Iyer - 9820000103", list.getItemAtPosition(2));

        // Position 1 is the second row, so the "id" extra is "102", the id stored at index 1.
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(dashBoard).getNextStartedActivity();
        assertEquals(View_user.class.getName(), open.getComponent().getClassName());
        assertEquals("102", open.getStringExtra("id"));

        View_user view = Robolectric.buildActivity(View_user.class, open).setup().get();
        // The fields are filled only when the reply lands, so the test waits for a non-empty name.
        await(() -> !text(view, R.id.ed_name).isEmpty());
        assertEquals("Ravi Shah", text(view, R.id.ed_name));
        assertEquals("ravi@mail.example", text(view, R.id.ed_email));
        assertEquals("9820000102", text(view, R.id.ed_mobile));
        assertEquals("4 Lake View", text(view, R.id.ed_address));
        assertEquals("Asked about catering", text(view, R.id.ed_other));
        assertEquals("Warm", text(view, R.id.ed_lead));
        assertFalse(view.findViewById(R.id.ed_name).isEnabled());

        view.findViewById(R.id.back).performClick();
        assertTrue(view.isFinishing());
    }

    @Test
    public void unknownCustomerLeavesTheFieldsEmptyAndNoServerGivesTheErrorToast() throws Exception {
        View_user unknown = Robolectric.buildActivity(View_user.class, new Intent().putExtra("id", "999")).setup().get();
        // For an unknown id the reply closes the loading dialog without filling fields or showing
        // a toast, so the dialog closing is the signal to check.
        await(() -> !unknown.progressDialog.isShowing());
        assertEquals("", text(unknown, R.id.ed_name));
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // With the server stopped the call fails, and the only feedback is the R.string.error
        // toast.
        server.stop();
        View_user view = Robolectric.buildActivity(View_user.class, new Intent().putExtra("id", "101")).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(view, R.id.ed_name));
    }
}
