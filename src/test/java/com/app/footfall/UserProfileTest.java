/*
 * Tests the business-profile screen against the in-process web API held in server: it loads the
 * owner, refuses an empty name, saves edits and opens the dashboard, and uploads a logo picked
 * from the gallery or taken with the camera. Each test checks the screen's widgets and also the
 * owner record that server.owner(1) reads back, so a save counts only if it really changed the
 * server's data. Image tests route the media store to a temporary folder, so they can compare the
 * bytes of the file on disk with the bytes the server later serves.
 */
package com.app.footfall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webapi.ApiServer;

public class UserProfileTest extends AppTest {
    /**
     * TemporaryFolder gives each test a new folder and deletes it afterwards, so files left by one
     * image test never show up in another.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Runs before each test, so the media store provider is registered for the current test's
     * folder before any activity starts.
     */
    @Before
    public void playTheMediaStore() {
        // The provider's folder is set before it is registered, so whatever the app puts into the
        // media store lands in this test's folder; the camera test lists that folder to find the
        // stored photo.
        MediaStoreProvider.folder = temp.getRoot();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * Waits for both requests the screen makes: four categories in the spinner and a non-empty
     * business name from the owner record. Asserting after only one of them could race with the
     * other.
     */
    private static User_profile openLoaded() throws Exception {
        User_profile profile = Robolectric.buildActivity(User_profile.class).setup().get();
        await(() -> profile.sp_cats.getCount() == 4 && profile.ed_business_name.length() > 0);
        return profile;
    }

    /**
     * Clicks submit and returns the dialog that awaitAnswerDialog yields, which the tests treat as
     * the server's answer to the save.
     */
    private AlertDialog save(User_profile profile) throws Exception {
        profile.findViewById(R.id.bt_submit).performClick();
        return awaitAnswerDialog();
    }

    /**
     * Fetches the current logo as the app would show it: base URL plus "uploads/" plus the stored
     * name. The request sends no API key, and ApiServer serves uploaded files without one.
     */
    private byte[] servedLogo() throws Exception {
        try (InputStream in = new URL(server.baseUrl() + "uploads/" + server.owner(1).get("Logo").getAsString()).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void loadsTheOwnerThenSavesTheEditsAfterAnEmptyNameIsRefused() throws Exception {
        User_profile profile = openLoaded();
        assertEquals("Sunrise Bakery", profile.ed_business_name.getText().toString());
        assertEquals("9876500011", profile.ed_mobile.getText().toString());
        assertFalse(profile.ed_mobile.isEnabled());
        assertEquals("Fresh bread and cakes, Navrangpura", profile.ed_other.getText().toString());
        assertEquals("Food", profile.sp_cats.getSelectedItem());
        await(() -> profile.profile.getDrawable() instanceof BitmapDrawable);

        profile.findViewById(R.id.link).performClick();
        Intent site = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://www.northwood-digital.example/", site.getDataString());

        // An empty name must be refused on the screen itself. No progress dialog appears, and the
        // server still holds the old name.
        profile.ed_business_name.setText("");
        profile.findViewById(R.id.bt_submit).performClick();
        assertEquals("Required", profile.ed_business_name.getError().toString());
        assertFalse(profile.progressDialog.isShowing());
        assertEquals("Sunrise Bakery", server.owner(1).get("Business Name").getAsString());

        profile.ed_business_name.setText("Sunrise Cakes");
        // Index 2 of the four categories is "Salon", as the server record shows after the save.
        profile.sp_cats.setSelection(2);
        profile.ed_other.setText("Open 7 to 9");
        AlertDialog done = save(profile);
        assertEquals("Details Updated Successfully", shadowOf(done).getMessage().toString());
        assertEquals("Salon", server.owner(1).get("Buisness Category").getAsString());
        // No image was chosen, so no Logo file part is sent and editOwner keeps the seeded name.
        assertEquals("logo.png", server.owner(1).get("Logo").getAsString());

        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent dashBoard = shadowOf(profile).getNextStartedActivity();
        assertEquals(DashBoard.class.getName(), dashBoard.getComponent().getClassName());
        // CLEAR_TASK must be set, so going back from the dashboard cannot return to the profile
        // screen.
        assertTrue((dashBoard.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // A new activity reloads from the server, which proves the edits were stored and not just
        // kept in the old screen.
        User_profile again = openLoaded();
        assertEquals("Sunrise Cakes", again.ed_business_name.getText().toString());
        assertEquals("Open 7 to 9", again.ed_other.getText().toString());
        assertEquals("Salon", again.sp_cats.getSelectedItem());
    }

    @Test
    public void aLateCategoryListStillSelectsTheOwnersCategoryAndSavingBeforeItIsRefused() throws Exception {
        CountDownLatch categories = new CountDownLatch(1);
        server.stop();
        // The override blocks only the category request until the latch is released. The wait
        // happens before the synchronized super.serve, so the owner request can still get through
        // meanwhile.
        start(new ApiServer(0) {
            @Override
            public Response serve(IHTTPSession session) {
                if (session.getUri().endsWith(Url.PROFILE_SELECTION)) {
                    try {
                        categories.await();
                    } catch (InterruptedException ignored) {
                    }
                }
                return super.serve(session);
            }
        });
        User_profile profile = Robolectric.buildActivity(User_profile.class).setup().get();
        await(() -> profile.ed_business_name.length() > 0);
        // Saving while the categories are still missing must give the error toast and must not
        // start the progress dialog.
        profile.findViewById(R.id.bt_submit).performClick();
        assertEquals(profile.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertFalse(profile.progressDialog.isShowing());

        categories.countDown();
        await(() -> profile.sp_cats.getCount() == 4);
        // The owner was loaded before the categories, yet its category is still selected once the
        // list arrives.
        assertEquals("Food", profile.sp_cats.getSelectedItem());
    }

    @Test
    public void galleryAsksForStorageThenItsImageIsUploadedAsTheLogo() throws Exception {
        User_profile profile = openLoaded();
        profile.profile.performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        // The close button must dismiss the chooser without starting anything.
        chooser.findViewById(R.id.ivbChooseClose).performClick();
        assertFalse(chooser.isShowing());

        profile.profile.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llGallery).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(profile).getLastRequestedPermission();
        assertEquals(401, asked.requestCode);
        // Clears the queue of started activities, so the next intent read below is the one started
        // after the grant.
        shadowOf(profile).clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric does not deliver permission results by itself. The test grants the
        // permission and then calls the callback with request code 401, which the app must answer
        // by opening the picker with code 501.
        profile.onRequestPermissionsResult(401, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(501, pick.requestCode);

        // The space in the file name is on purpose. The stored logo name ends with
        // "shop_front.png", so the name reaches the server with an underscore, and editOwner puts
        // the owner Id and an upload counter in front of it.
        File image = temp.newFile("shop front.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.WHITE}, 2, 2, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(pick.intent, User_profile.RESULT_OK, new Intent().setData(MediaStoreProvider.add(image)));
        assertTrue(profile.profile.getDrawable() instanceof BitmapDrawable);

        save(profile);
        assertTrue(server.owner(1).get("Logo").getAsString().endsWith("shop_front.png"));
        // Byte-for-byte equality shows the picked file was uploaded unchanged.
        assertArrayEquals(Files.readAllBytes(image.toPath()), servedLogo());
    }

    @Test
    public void cameraPhotoIsStoredInTheMediaStoreAndUploadedAsTheLogo() throws Exception {
        // The permissions are granted up front, so tapping the camera must start capture with code
        // 502 at once, with no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        User_profile profile = openLoaded();
        profile.profile.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llCamera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(502, camera.requestCode);

        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.MAGENTA);
        // The photo comes back as the "data" bitmap extra, and the app must store it in the media
        // store; exactly one file in the folder confirms that.
        shadowOf(profile).receiveResult(camera.intent, User_profile.RESULT_OK, new Intent().putExtra("data", photo));
        File[] stored = temp.getRoot().listFiles();
        assertEquals(1, stored.length);

        save(profile);
        // Only the stored name changing is checked, since it is built from the upload counter. The
        // bytes check ties the upload to the stored photo.
        assertNotEquals("logo.png", server.owner(1).get("Logo").getAsString());
        assertArrayEquals(Files.readAllBytes(stored[0].toPath()), servedLogo());
    }
}
