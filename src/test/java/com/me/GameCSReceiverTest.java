/*
 * Robolectric tests that start the main activity through AppHost.start and then drive it as the
 * game's scripts and the system would: through its static bridge methods, the ActivityController
 * lifecycle and Robolectric shadows. Each test reads its outcome from up to three places: the
 * activity's views and shadows, the log lines AppHost.logged returns for a tag (TwAPI and TwAdvApi
 * log under their own names), and the replies to the game that AppHost.sent returns as "method
 * argument" strings. Every test starts the activity before it calls any static method.
 */
package com.me;

import static com.me.AppHost.logged;
import static com.me.AppHost.sent;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The activity's own start, views, files and callbacks. */
@RunWith(RobolectricTestRunner.class)
public class GameCSReceiverTest {

    /**
     * The UnityPlayer is expected as the first child of the window's content view, and the splash
     * image views sit inside it, so the splash tests count its children; another layout fails here
     * with a ClassCastException rather than an assertion.
     */
    private static UnityPlayer unityView(GameCSReceiver activity) {
        return (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startKeepsInstancePackageCutoutSplashAdsAndStartTime() {
        // Read before the start, so the recorded start time must fall between this value and the
        // clock read in the last assertion.
        long before = System.currentTimeMillis();
        GameCSReceiver activity = AppHost.start().get();
        assertSame(activity, GameCSReceiver.GetInstance());
        assertEquals("com.landebex.boomhttp", GameCSReceiver.packageName);
        assertNotNull(GameCSReceiver.packageManager);
        // Short-edges mode lets the window draw into the display cutout area on the screen's short
        // edges.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // Two children: the white background and the splash image that the next test checks.
        assertEquals(2, unityView(activity).getChildCount());
        // TwAdvApi logs "init" with the package of the Application it is given, so this shows that
        // init ran with this app.
        assertTrue(logged("TwAdvApi").contains("init com.landebex.boomhttp"));
        assertTrue(GameCSReceiver.GetSystemStartTimeMilli() >= before);
        assertTrue(GameCSReceiver.GetSystemStartTimeMilli() <= System.currentTimeMillis());
    }

    @Test
    public void splashShowsWhiteAndSplashOverUnityViewAndHides() {
        GameCSReceiver activity = AppHost.start().get();
        UnityPlayer unityView = unityView(activity);
        ImageView background = (ImageView) unityView.getChildAt(0);
        ImageView splash = (ImageView) unityView.getChildAt(1);
        // Drawables are matched by resource id, looked up by name in the app's package, because
        // the shadow records the id each drawable was created from.
        assertEquals(activity.getResources().getIdentifier("white", "drawable", GameCSReceiver.packageName),
                shadowOf(background.getBackground()).getCreatedFromResId());
        assertEquals(activity.getResources().getIdentifier("splash", "drawable", GameCSReceiver.packageName),
                shadowOf(splash.getDrawable()).getCreatedFromResId());
        // Showing the splash while it is already shown must not add the pair again: the count
        // stays 2, not 4.
        GameCSReceiver.ShowSplash();
        assertEquals(2, unityView.getChildCount());
        GameCSReceiver.HideSplash();
        // Hiding removes both the background and the splash image.
        assertEquals(0, unityView.getChildCount());
        // The pair can be shown again after a hide.
        GameCSReceiver.ShowSplash();
        assertEquals(2, unityView.getChildCount());
    }

    @Test
    public void screenshotGoesToMediaStoreAndBadBase64Fails() throws Exception {
        GameCSReceiver activity = AppHost.start().get();
        // Eleven bytes that begin like a PNG file; the test compares them byte for byte after the
        // round trip through the gallery.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        GameCSReceiver.SaveImageToGallery(Base64.encodeToString(png, Base64.DEFAULT));
        // '*' is not in the Base64 alphabet, so this call must end in the failure reply.
        GameCSReceiver.SaveImageToGallery("not*base64");
        List<String> sent = sent();
        // There is one reply per call, in call order, and the success reply carries the saved file
        // name after "onImageSaveSuccess ".
        assertEquals(2, sent.size());
        String fileName = sent.get(0).replace("onImageSaveSuccess ", "");
        // For example, "screenshot_123_0042.png" matches: any digits, an underscore, then exactly
        // four digits.
        assertTrue(fileName, fileName.matches("screenshot_\\d+_\\d{4}\\.png"));
        assertTrue(sent.get(1), sent.get(1).startsWith("onImageSaveFailed "));

        ContentResolver resolver = activity.getContentResolver();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The saved file is looked up in the MediaStore images table by the display name that the
        // reply reported.
        try (Cursor cursor = resolver.query(images, new String[] {MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DISPLAY_NAME + "=?", new String[] {fileName}, null)) {
            // Exactly one row means the image was stored once under that name.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // The row's _ID appended to the table URI gives the image's content URI, and its
            // stream must hold exactly the bytes that were encoded.
            try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(images, cursor.getLong(0)))) {
                assertArrayEquals(png, in.readAllBytes());
            }
        }
    }

    @Test
    public void manifestValues() {
        AppHost.start();
        // Values come from the application's manifest metadata and are read back as strings.
        assertEquals("false", GameCSReceiver.GetMetaData("unity.splash-enable"));
        // An absent key gives an empty string, not null.
        assertEquals("", GameCSReceiver.GetMetaData("no.such.key"));
        assertEquals(0, GameCSReceiver.GetMetaDataInt("unity.splash-mode"));
    }

    @Test
    public void toastOnlyWithDebugOnAndPrintLogs() {
        AppHost.start();
        // SetDebug takes a string; of the three values tried, only "true" lets ShowToast show
        // anything.
        GameCSReceiver.SetDebug("false");
        GameCSReceiver.ShowToast("hidden");
        assertNull(ShadowToast.getLatestToast());
        GameCSReceiver.SetDebug("true");
        GameCSReceiver.ShowToast("shown");
        assertEquals("shown", ShadowToast.getTextOfLatestToast());
        GameCSReceiver.SetDebug("yes");
        GameCSReceiver.ShowToast("hidden again");
        // There is still only one toast, so "yes" counted as off and "hidden again" was never
        // shown.
        assertEquals(1, ShadowToast.shownToastCount());
        // print writes to the log under the tag Unity rather than showing a toast.
        GameCSReceiver.print("from the scripts");
        assertTrue(logged("Unity").contains("from the scripts"));
    }

    @Test
    public void lifecycleCallbacksReachTheSdk() {
        ActivityController<GameCSReceiver> controller = AppHost.start();
        // Drives the remaining lifecycle steps; TwAPI logs each callback with its name as the
        // first word.
        controller.windowFocusChanged(true).configurationChange(new Configuration())
                .pause().saveInstanceState(new Bundle()).stop().restart().destroy();
        List<String> calls = new ArrayList<String>();
        for (String m : logged("TwAPI")) {
            // Only the first word is kept, so arguments such as the focus flag or the
            // configuration do not affect the check.
            calls.add(m.split(" ")[0]);
        }
        // containsAll checks that each callback reached the SDK at least once, but not their
        // order.
        assertTrue(calls.toString(), calls.containsAll(Arrays.asList("onStart", "onResume",
                "onWindowFocusChanged", "onConfigurationChanged", "onPause", "onSaveInstanceState",
                "onStop", "onRestart", "onDestroy")));
    }

    @Test
    public void activityResultsReachSdkAndListenersUntilRemoved() {
        GameCSReceiver activity = AppHost.start().get();
        final List<Integer> heard = new ArrayList<Integer>();
        IActivityListener listener = new IActivityListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                heard.add(requestCode);
            }
        };
        // Only a listener that is still added hears a result: 5 arrives before the removal and 6
        // after it.
        activity.addActivityListener(listener);
        activity.onActivityResult(5, 0, null);
        activity.removeActivityListener(listener);
        activity.onActivityResult(6, 0, null);
        // The listener heard only 5, while the TwAPI log holds both results, so removal stops only
        // the listeners.
        assertEquals(Arrays.asList(5), heard);
        assertTrue(logged("TwAPI").containsAll(Arrays.asList("onActivityResult 5 0", "onActivityResult 6 0")));
    }

    @Test
    public void backgroundDownloadReceiverIsReplacedClearedAndDroppedOnDestroy() {
        ActivityController<GameCSReceiver> controller = AppHost.start();
        GameCSReceiver activity = controller.get();
        final List<String> heard = new ArrayList<String>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        };
        // Registers the receiver for the "bg.download" action through the activity.
        activity.SetBGDownloadReceiver(receiver, new IntentFilter("bg.download"));
        activity.sendBroadcast(new Intent("bg.download"));
        // Robolectric delivers broadcasts through the main looper, so the looper is idled before
        // anything can be heard.
        shadowOf(Looper.getMainLooper()).idle();
        // After the clear, the second broadcast must go unheard, so heard keeps a single action.
        activity.ClearBGDownloadReceiver();
        activity.sendBroadcast(new Intent("bg.download"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("bg.download"), heard);

        // The receiver is registered again and left registered, so only the activity's destroy can
        // remove it.
        activity.SetBGDownloadReceiver(receiver, new IntentFilter("bg.download"));
        controller.pause().stop().destroy();
        // No receiver may remain for the action once the activity has been destroyed.
        assertTrue(shadowOf(activity.getApplication()).getReceiversForIntent(new Intent("bg.download")).isEmpty());
    }
}
