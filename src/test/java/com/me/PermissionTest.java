/*
 * Tests of the runtime-permission flow: CheckPermission's result codes, and RequestPermission's
 * path through a tip dialog, a system request under code 1000, the reply to the game, a repeated
 * tip, and a settings dialog whose page is opened under code 666. Setup grants READ and denies
 * WRITE, so WRITE is the only permission ever missing. The system's answers are injected through
 * Activity's own dispatchRequestPermissionsResult, so they reach the activity by the same path as
 * real ones. Each answer therefore shows up both in the game's replies and in the TwAPI log.
 */
package com.me;

import static com.me.AppHost.logged;
import static com.me.AppHost.sent;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.Collections;

/** CheckPermission and RequestPermission's tip, system request, settings and answers. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    /**
     * Every test starts with READ granted and WRITE denied, so a request for both misses WRITE
     * alone.
     */
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * A fresh activity for each test, set in startApp.
     */
    private GameCSReceiver activity;

    @Before
    public void startApp() {
        activity = AppHost.start().get();
        shadowOf(activity.getApplication()).grantPermissions(READ);
        shadowOf(activity.getApplication()).denyPermissions(WRITE);
    }

    /**
     * The dialog runs a button's listener through a message on the main looper, so the looper is
     * idled to let the listener run before the test goes on.
     */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system's answer for WRITE, delivered through the activity as the system delivers it. */
    private void answer(int result) {
        // Built the way the system builds a permission result: parallel arrays of names and
        // results under PackageManager's extras. Request code 1000 matches the request that the
        // tip starts.
        Intent data = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {WRITE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {result});
        // Reached by reflection, so the answer passes through the activity's
        // onRequestPermissionsResult just as a real system answer does.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, 1000), ClassParameter.from(Intent.class, data));
    }

    /** Asks for READ and WRITE; only WRITE is missing, so the tip asks for it alone. */
    private void requestAndAcceptTip(String necessary) {
        // The permissions are joined by "/". The later arguments are whether the permission is
        // necessary, the tip message, the settings message and two button labels, the second of
        // which labels the negative button, as the dialogs below show.
        GameCSReceiver.RequestPermission(READ + "/" + WRITE, necessary, "why", "go to settings", "OK", "No");
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("why", shadowOf(tip).getMessage().toString());
        // Accepting the tip starts the system request.
        click(tip, AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        // READ is already granted, so only WRITE is asked for.
        assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);
    }

    @Test
    public void checkAndRequestOfGrantedPermissionsAnswerAtOnce() throws Exception {
        // The codes follow PackageManager: 0 for granted, -1 for denied.
        assertEquals(0, GameCSReceiver.CheckPermission(READ));
        assertEquals(-1, GameCSReceiver.CheckPermission(WRITE));
        GameCSReceiver.RequestPermission(READ, "true", "why", "go", "OK", "No");
        // A request for a permission that is already granted shows no tip and replies 0 at once.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList("onRequestPermission 0"), sent());
    }

    @Test
    public void grantedThroughTipAndSystemRequestAnswersZero() throws Exception {
        requestAndAcceptTip("true");
        answer(PackageManager.PERMISSION_GRANTED);
        // The game gets a single reply, 0, and TwAPI gets the system's result unchanged.
        assertEquals(Arrays.asList("onRequestPermission 0"), sent());
        assertTrue(logged("TwAPI").contains("onRequestPermissionsResult 1000 [" + WRITE + "] [0]"));
    }

    @Test
    public void deniedWithRationaleAsksAgainWhenNecessaryAndAnswersMinusOneWhenOptional() throws Exception {
        // The system now says a rationale should be shown for WRITE, which sends a denial back to
        // the tip rather than to the settings dialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        requestAndAcceptTip("true");
        AlertDialog firstTip = ShadowAlertDialog.getLatestAlertDialog();
        answer(PackageManager.PERMISSION_DENIED);
        // A necessary permission denied with a rationale brings up a new tip with the same
        // message. Nothing is sent to the game, since the list below holds only the optional
        // round's reply.
        assertNotSame(firstTip, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("why", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        requestAndAcceptTip("false");
        AlertDialog optionalTip = ShadowAlertDialog.getLatestAlertDialog();
        answer(PackageManager.PERMISSION_DENIED);
        // An optional permission denied with a rationale shows no further dialog and replies -1.
        assertEquals(optionalTip, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList("onRequestPermission -1"), sent());
        answer(PackageManager.PERMISSION_DENIED); // no game request pending: the SDK's own
        assertEquals(Arrays.asList("onRequestPermission -1"), sent());
        // The TwAPI log holds all three denials, including the one the game never asked for.
        assertEquals(3, Collections.frequency(logged("TwAPI"), "onRequestPermissionsResult 1000 [" + WRITE + "] [-1]"));
    }

    @Test
    public void deniedWithoutRationaleLeadsToSettingsAndNecessaryIsAskedAgainOnReturn() throws Exception {
        requestAndAcceptTip("true");
        // Without a rationale, a denial opens the settings dialog instead of a new tip.
        answer(PackageManager.PERMISSION_DENIED);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("go to settings", shadowOf(settings).getMessage().toString());
        // For a necessary permission the negative button is hidden, so the only way out is to the
        // settings page.
        assertEquals(View.GONE, settings.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        click(settings, AlertDialog.BUTTON_POSITIVE);
        // The settings page is opened for a result under request code 666, on this app's details
        // page.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.intent.getAction());
        assertEquals("package:com.landebex.boomhttp", opened.intent.getDataString());
        assertEquals(666, opened.requestCode);

        // Returning from settings with that code asks the system again, this time under 666 rather
        // than 1000.
        activity.onActivityResult(666, 0, new Intent());
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        assertEquals(666, again.requestCode);
        assertArrayEquals(new String[] {WRITE}, again.requestedPermissions);
    }

    @Test
    public void optionalDeniedWithoutRationaleCanBeRejectedInSettingsDialog() throws Exception {
        requestAndAcceptTip("false");
        answer(PackageManager.PERMISSION_DENIED);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        // For an optional permission the negative button is shown, labelled with the last argument
        // of RequestPermission.
        assertEquals("No", settings.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(settings, AlertDialog.BUTTON_NEGATIVE);
        // Refusing in the settings dialog replies -1 to the game.
        assertEquals(Arrays.asList("onRequestPermission -1"), sent());
    }
}
