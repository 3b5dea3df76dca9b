package com.app.footfall;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import webapi.ApiServer;

/**
 * Starts a fresh stand-in web API for each test, points the app at it and signs in its seeded
 * owner the way the sign-in screen would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServerAndSignIn() throws Exception {
        start(new ApiServer(Integer.getInteger("footfall.port", 0)));
        signIn("1");
    }

    protected void start(ApiServer standIn) throws IOException {
        server = standIn;
        server.start();
        System.setProperty(Url.URL_BASE_SETTING, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(Url.URL_BASE_SETTING);
    }

    protected static void signIn(String id) {
        RuntimeEnvironment.getApplication().getSharedPreferences(SessionManager.PREF_NAME, 0).edit()
                .putString(SessionManager.KEY_ID, id).putString(SessionManager.KEY_MOBILE, "9876500011").commit();
    }

    /** Runs the main looper, where replies and frames land, until the condition holds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for the app");
    }

    /** Waits for the dialog a reply opens, past the loading dialog, and returns it. */
    protected static AlertDialog awaitAnswerDialog() throws InterruptedException {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
