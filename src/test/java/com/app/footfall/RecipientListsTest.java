package com.app.footfall;

import static org.junit.Assert.assertEquals;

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
    private final String[] selected = {null};

    /** A RecyclerView in a plain screen, as the app's recipient screens host these adapters. */
    private static RecyclerView host(Activity screen, RecyclerView.Adapter<?> adapter) throws Exception {
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(adapter);
        screen.setContentView(list);
        AppTest.await(() -> list.getChildCount() == adapter.getItemCount());
        return list;
    }

    private static void tap(RecyclerView list, int row) {
        ((CheckBox) list.getChildAt(row).findViewById(R.id.check)).performClick();
    }

    private static void showAll(RecyclerView list, Runnable change) throws Exception {
        change.run();
        AppTest.await(() -> list.getChildCount() == list.getAdapter().getItemCount());
    }

    @Test
    public void mobilesFilterAndHandOnTheSelectedOnes() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Sms_list_pojo> mobiles = new Gson().fromJson("[{\"Mobile\":\"9820000101\"},{\"Mobile\":\"9811100102\"},"
                + "{\"Mobile\":\"9820000103\"},{\"Mobile\":\"9820000104\"}]", new TypeToken<ArrayList<Sms_list_pojo>>() {}.getType());
        Check_sms_lists_Adapter adapter = new Check_sms_lists_Adapter(screen, mobiles);
        adapter.setOnItemClickListener(json -> selected[0] = json);
        RecyclerView list = host(screen, adapter);

        showAll(list, () -> adapter.filter("98200"));
        assertEquals(3, adapter.getItemCount());
        assertEquals("9820000103", ((CheckBox) list.getChildAt(1)).getText().toString());
        tap(list, 0);
        tap(list, 2);
        assertEquals("[{\"Mobile\":\"9820000101\"},{\"Mobile\":\"9820000104\"}]", selected[0]);
        tap(list, 0);
        assertEquals("[{\"Mobile\":\"9820000104\"}]", selected[0]);

        showAll(list, () -> adapter.filter(""));
        assertEquals(4, adapter.getItemCount());
        showAll(list, adapter::selectAll);
        assertEquals(4, selected[0].split("Mobile").length - 1);
        showAll(list, adapter::unselectall);
        assertEquals("[]", selected[0]);
    }

    @Test
    public void emailsFilterIgnoringCaseAndHandOnTheSelectedOnes() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Email_list_pojo> emails = new Gson().fromJson("[{\"Email\":\"asha@mail.example\"},{\"Email\":\"Ravi@Shop.example\"},"
                + "{\"Email\":\"meera@shop.example\"}]", new TypeToken<ArrayList<Email_list_pojo>>() {}.getType());
        Check_email_lists_Adapter adapter = new Check_email_lists_Adapter(screen, emails);
        adapter.setOnItemClickListener(json -> selected[0] = json);
        RecyclerView list = host(screen, adapter);

        showAll(list, () -> adapter.filter("SHOP"));
        assertEquals(2, adapter.getItemCount());
        tap(list, 0);
        tap(list, 1);
        tap(list, 1);
        assertEquals("[{\"Email\":\"Ravi@Shop.example\"}]", selected[0]);
        showAll(list, () -> adapter.filter(""));
        assertEquals(3, adapter.getItemCount());
    }
}
