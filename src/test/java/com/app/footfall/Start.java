package com.app.footfall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start here (README): the stand-in web API, the seeded owner signed in, the launcher
 * DashBoard opened under Robolectric, and what it shows printed. Not one of the tests.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in web API at " + server.baseUrl() + ", signed in as owner 1");
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        ListView customers = dashBoard.findViewById(R.id.lv_customers);
        await(() -> customers.getCount() > 0);
        System.out.println("DashBoard");
        ViewGroup screen = (ViewGroup) customers.getParent();
        for (int i = 0; i < screen.getChildCount(); i++) {
            View view = screen.getChildAt(i);
            if (view instanceof Button) {
                System.out.println("  [" + ((Button) view).getText() + "]");
            }
        }
        System.out.println("  Customers:");
        for (int i = 0; i < customers.getCount(); i++) {
            System.out.println("    " + customers.getItemAtPosition(i));
        }
    }
}
