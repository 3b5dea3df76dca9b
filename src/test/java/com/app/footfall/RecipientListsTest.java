/*
 * Hosts Check_sms_lists_Adapter and Check_email_lists_Adapter in a bare RecyclerView and taps
 * their row checkboxes. Each change of selection hands the listener a JSON array of every selected
 * item in source-list order, including items the current filter hides. The tests also check that
 * filter narrows the rows, that selectAll and unselectall cover the whole list, and that checks
 * survive row reuse.
 */
package com.app.footfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecipientListsTest {
    /**
     * A one-element array, so the listener lambda can store the latest JSON it receives.
     */
    private final String[] selected = {null};

    /** A RecyclerView in a plain screen, as the app's recipient screens host these adapters. */
    private static RecyclerView host(Activity screen, RecyclerView.Adapter<?> adapter) throws Exception {
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(adapter);
        screen.setContentView(list);
        laidOut(list);
        return list;
    }

    /**
     * Rows are located by child index, which equals the adapter position while the list is
     * unscrolled.
     */
    private static void tap(RecyclerView list, int row) {
        ((CheckBox) list.getChildAt(row).findViewById(R.id.check)).performClick();
    }

    /** Lets the list lay its rows out again after a change. */
    private static void laidOut(RecyclerView list) throws Exception {
        // Waits until rows exist, no layout is pending and no adapter change is waiting, so
        // getChildAt reflects the latest filter or scroll.
        AppTest.await(() -> list.getChildCount() > 0 && !list.isLayoutRequested() && !list.hasPendingAdapterUpdates());
    }

    @Test
    public void mobilesFilterAndHandOnTheSelectedOnes() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Sms_list_pojo> mobiles = new Gson().fromJson("[{\"Mobile\":\"9820000101\"},{\"Mobile\":\"9811100102\"},"
                + "{\"Mobile\":\"9820000103\"},{\"Mobile\":\"9820000104\"}]", new TypeToken<ArrayList<Sms_list_pojo>>() {}.getType());
        Check_sms_lists_Adapter adapter = new Check_sms_lists_Adapter(screen, mobiles);
        adapter.setOnItemClickListener(json -> selected[0] = json);
        RecyclerView list = host(screen, adapter);

        // "98200" keeps 9820000101, 9820000103 and 9820000104 and drops 9811100102.
        adapter.filter("98200");
        laidOut(list);
        assertEquals(3, adapter.getItemCount());
        assertEquals("9820000103", ((CheckBox) list.getChildAt(1)).getText().toString());
        tap(list, 0);
        tap(list, 2);
        // Filtered rows 0 and 2 are 101 and 104, and the JSON lists them in source order.
        assertEquals("[{\"Mobile\":\"9820000101\"},{\"Mobile\":\"9820000104\"}]", selected[0]);
        tap(list, 0);
        assertEquals("[{\"Mobile\":\"9820000104\"}]", selected[0]);
        // a number the filter hides stays selected
        adapter.filter("9811");
        laidOut(list);
        tap(list, 0);
        // 102 comes before 104 because order follows the full list, not the order of tapping.
        assertEquals("[{\"Mobile\":\"9811100102\"},{\"Mobile\":\"9820000104\"}]", selected[0]);

        adapter.filter("");
        adapter.selectAll();
        // Splitting on "Mobile" gives one more piece than there are keys, so four selected items
        // give 5 pieces and a count of 4.
        assertEquals(4, selected[0].split("Mobile").length - 1);
        adapter.unselectall();
        assertEquals("[]", selected[0]);
    }

    @Test
    public void emailsFilterIgnoringCaseKeepTheirChecksWhenRowsAreReusedAndAllCanBeSelected() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder guests = new StringBuilder();
        for (int i = 1; i <= 40; i++) {
            guests.append(",{\"Email\":\"guest").append(i).append("@walk.example\"}");
        }
        ArrayList<Email_list_pojo> emails = new Gson().fromJson("[{\"Email\":\"asha@mail.example\"},{\"Email\":\"Ravi@Shop.example\"},"
                + "{\"Email\":\"meera@shop.example\"}" + guests + "]", new TypeToken<ArrayList<Email_list_pojo>>() {}.getType());
        Check_email_lists_Adapter adapter = new Check_email_lists_Adapter(screen, emails);
        adapter.setOnItemClickListener(json -> selected[0] = json);
        RecyclerView list = host(screen, adapter);

        adapter.filter("SHOP");
        laidOut(list);
        assertEquals(2, adapter.getItemCount());
        tap(list, 0);
        tap(list, 1);
        // A second tap on the same row unselects it, leaving only Ravi.
        tap(list, 1);
        assertEquals("[{\"Email\":\"Ravi@Shop.example\"}]", selected[0]);

        adapter.filter("");
        laidOut(list);
        assertEquals(43, adapter.getItemCount());
        // Scrolling to the end and back rebinds the top rows from recycled views, so the check
        // below must come from the item's selected flag.
        list.scrollToPosition(42);
        laidOut(list);
        list.scrollToPosition(0);
        laidOut(list);
        assertTrue(((CheckBox) list.getChildAt(1)).isChecked());
        tap(list, 0);
        // Asha is index 0 in the source, so she comes before Ravi in the JSON.
        assertEquals("[{\"Email\":\"asha@mail.example\"},{\"Email\":\"Ravi@Shop.example\"}]", selected[0]);

        adapter.selectAll();
        // Three named addresses plus 40 guests make 43.
        assertEquals(43, selected[0].split("Email").length - 1);
        adapter.unselectall();
        assertEquals("[]", selected[0]);
    }
}
