/*
 * Opens each of the eight screens under setup and asserts that none finishes on its own, which
 * shows that each is declared and inflates under the app's theme. It then checks the two labels
 * Topup shows.
 */
package com.app.footfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends AppTest {

    @Test
    public void everyScreenOpensThroughTheManifestAndTheme() {
        Class<?>[] screens = {DashBoard.class, User_profile.class, View_user.class, Support.class,
                Buy_sms.class, Topup.class, Check_sms.class, Check_email.class};
        for (Class<?> screen : screens) {
            // The class name is the failure message, so a failure names the screen that closed
            // itself.
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            assertFalse(screen.getSimpleName(), activity.isFinishing());
        }
        Topup topup = Robolectric.buildActivity(Topup.class).setup().get();
        assertEquals("Top up your SMS credit", ((TextView) topup.findViewById(R.id.tv_sms)).getText().toString());
        assertEquals("Top up your email credit", ((TextView) topup.findViewById(R.id.tv_email)).getText().toString());
    }
}
