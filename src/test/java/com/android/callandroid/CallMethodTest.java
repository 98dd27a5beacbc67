/*
 * Robolectric tests for CallMethod, the static bridge the game scripts call for files, assets,
 * expansion files, install, restart and battery state. init builds GameCSReceiver and passes it to
 * CallMethod.init before every test, because the CallMethod calls work against that stored
 * activity. Expected paths are built from Environment's external storage root rather than written
 * out. The zip helper writes the archives that the decompression and OBB tests then read back.
 */
package com.android.callandroid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import com.me.GameCSReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The static file bridge, given the main activity as the scripts give it. */
@RunWith(RobolectricTestRunner.class)
public class CallMethodTest {
    /**
     * Application id that the tests expect inside data, obb and FileProvider paths.
     */
    private static final String PACKAGE = "com.landebex.boomhttp";
    /**
     * Expected contents of the bundled channel.ini asset, CRLF line ends included; the asset tests
     * encode it as GBK and compare bytes, so it must match the asset exactly.
     */
    private static final String CHANNEL_INI = "[channel]\r\n; 渠道配置\r\nname=官方\r\nid=0\r\n";

    private GameCSReceiver activity;
    private File storage;

    @Before
    public void init() {
        activity = Robolectric.buildActivity(GameCSReceiver.class).setup().get();
        CallMethod.init(activity);
        storage = Environment.getExternalStorageDirectory();
    }

    /**
     * Writes a zip whose entries come from alternating name/content pairs, with content as UTF-8;
     * an odd count throws on the missing content. A name ending in '/' with empty content gives a
     * directory entry. Parent folders are created first because FileOutputStream does not make
     * them.
     */
    private static File zip(File file, String... namesAndContents) throws IOException {
        file.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < namesAndContents.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndContents[i]));
                out.write(namesAndContents[i + 1].getBytes("UTF-8"));
                out.closeEntry();
            }
        }
        return file;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /**
     * The battery broadcast is handled only once the main looper idles; level 45 of scale 100
     * gives percent 0.45. init fills GetiniConfig from channel.ini with each CRLF turned into LF,
     * and a failed IniReader on a missing file throws without clearing what was already read.
     */
    @Test
    public void initKeepsBatteryLevelAndReadsChannelIniAsGbkLines() throws Exception {
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.45f, (float) ReflectionHelpers.getStaticField(CallMethod.class, "percent"), 1e-6f);
        assertEquals("[channel]\n; 渠道配置\nname=官方\nid=0\n", CallMethod.GetiniConfig());
        assertThrows(IOException.class, () -> CallMethod.IniReader("missing.ini", activity));
        assertEquals("[channel]\n; 渠道配置\nname=官方\nid=0\n", CallMethod.GetiniConfig());
    }

    /**
     * DoRestart(1000) must schedule an RTC alarm at the call time plus 1000 ms, bounded by the
     * clock before and after the call. The alarm's PendingIntent relaunches GameCSReceiver, and
     * the call then finishes the activity and kills the process.
     */
    @Test
    public void restartSetsAlarmThatRelaunchesAndFinishes() {
        long before = System.currentTimeMillis();
        CallMethod.DoRestart(1000);
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.type);
        assertTrue(alarm.triggerAtTime >= before + 1000);
        assertTrue(alarm.triggerAtTime <= System.currentTimeMillis() + 1000);
        Intent relaunch = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(GameCSReceiver.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Relative paths resolve under Android/data/<package>/ of external storage, and 'files/log'
     * and '/files/log' give the same result. OBB names follow main.<version>.<package>.obb, so
     * version 5 gives main.5.<package>.obb. CheckFileExist also reports true for a directory.
     */
    @Test
    public void pathsAndObbVersion() throws Exception {
        String data = storage + "/Android/data/" + PACKAGE + "/files/log";
        assertEquals(data, CallMethod.GetAbsoPathByRelPath("files/log"));
        assertEquals(data, CallMethod.GetAbsoPathByRelPath("/files/log"));
        String obb = storage + "/Android/obb/" + PACKAGE + "/main.";
        assertEquals(obb + "5." + PACKAGE + ".obb", CallMethod.GetObbFilePathByVersion(5));
        assertEquals(obb + "1." + PACKAGE + ".obb", CallMethod.GetMainObbFilePath());
        CallMethod.SetObbVersion(5);
        assertEquals(5, CallMethod.GetObbVersion());
        assertFalse(CallMethod.CheckFileExist(data));
        new File(data).mkdirs();
        assertTrue(CallMethod.CheckFileExist(data));
    }

    /**
     * InstallApk returns null on success and starts an ACTION_VIEW with the package-archive type
     * on a content URI under <package>.fileProvider. There the 'external' segment stands for
     * external storage, so update/game.apk keeps its relative path. The intent carries both the
     * read grant and NEW_TASK.
     */
    @Test
    public void installApkStartsInstallerOnFileProviderUri() throws Exception {
        File apk = zip(new File(storage, "update/game.apk"), "classes.dex", "x");
        assertNull(CallMethod.InstallApk(apk.getPath()));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://" + PACKAGE + ".fileProvider/external/update/game.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // FileProviderUtils gives that same URI. setIntentDataAndType sets exactly the read grant,
        // or read plus write when its last argument is true, and no other flag such as NEW_TASK.
        assertEquals(install.getData(), FileProviderUtils.getUriForFile(activity, apk));
        Intent readOnly = new Intent();
        FileProviderUtils.setIntentDataAndType(activity, readOnly, "text/plain", apk, false);
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, readOnly.getFlags());
        Intent writable = new Intent();
        FileProviderUtils.setIntentDataAndType(activity, writable, "text/plain", apk, true);
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION, writable.getFlags());
        assertEquals("text/plain", writable.getType());

        // A file that the provider's paths do not cover: the error text comes back, nothing starts.
        assertNotNull(CallMethod.InstallApk(new File(activity.getFilesDir(), "game.apk").getPath()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * A path that does not exist returns null and starts nothing. An existing folder is opened
     * through the external storage documents provider: the part after the storage root becomes a
     * 'primary:' document id with each '/' written as lowercase %2f, and Uri equality compares
     * that exact string.
     */
    @Test
    public void openFolderViewsLogFolderOnlyWhenPathExists() throws Exception {
        assertNull(CallMethod.OpenFolderByPath(storage + "/nowhere", "resource/folder"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        File logs = new File(CallMethod.GetAbsoPathByRelPath("files/log"));
        logs.mkdirs();
        assertNull(CallMethod.OpenFolderByPath(logs.getPath(), "resource/folder"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("resource/folder", view.getType());
        assertEquals(Uri.parse("content://com.android.externalstorage.documents/document/primary:Android%2fdata%2f"
                + PACKAGE + "%2ffiles%2flog"), view.getData());
    }

    /**
     * This zip holds a directory entry and a nested file, so DecompressFile must create assets/sub
     * under the target before it writes b.txt.
     */
    @Test
    public void decompressExtractsEntriesIntoFolders() throws Exception {
        File zip = zip(new File(storage, "dl/pack.zip"), "a.txt", "alpha", "assets/", "", "assets/sub/b.txt", "beta");
        File target = new File(storage, "unpacked");
        assertTrue(CallMethod.DecompressFile(zip.getPath(), target.getPath()));
        assertEquals("alpha", read(new File(target, "a.txt")));
        assertEquals("beta", read(new File(target, "assets/sub/b.txt")));
    }

    /**
     * __MACOSX entries are dropped and '../escaped.txt' is not written above the target, yet the
     * call still returns true because a.txt is extracted. An empty target path or a zip that does
     * not exist returns false instead.
     */
    @Test
    public void decompressSkipsMacEntriesAndEntriesOutsideAndRefusesEmptyTargetOrMissingZip() throws Exception {
        File zip = zip(new File(storage, "dl/pack.zip"),
                "__MACOSX/._a.txt", "mac", "../escaped.txt", "out", "a.txt", "alpha");
        File target = new File(storage, "unpacked");
        assertTrue(CallMethod.DecompressFile(zip.getPath(), target.getPath()));
        assertEquals("alpha", read(new File(target, "a.txt")));
        assertFalse(new File(target, "__MACOSX").exists());
        assertFalse(new File(storage, "escaped.txt").exists());
        assertFalse(CallMethod.DecompressFile(zip.getPath(), ""));
        assertFalse(CallMethod.DecompressFile(storage + "/dl/none.zip", target.getPath()));
    }

    @Test
    public void obbReadsCopyEntriesOfTheMainExpansionFile() throws Exception {
        // 500 lines give 10×7 + 90×8 + 400×9 = 4,390 bytes, and the whole entry must come back,
        // not only a prefix.
        StringBuilder big = new StringBuilder();
        for (int i = 0; i < 500; i++) {
            big.append("line ").append(i).append('\n');
        }
        // The OBB file is written at the version-3 path after that version is set, so the reads
        // below open main.3.
        CallMethod.SetObbVersion(3);
        zip(new File(CallMethod.GetObbFilePathByVersion(3)), "data/big.txt", big.toString(), "data/small.txt", "s");
        assertEquals(big.toString(), new String(CallMethod.ReadFileFromZip_S("data/big.txt"), "UTF-8"));
        File copy = new File(storage, "copy.txt");
        assertTrue(CallMethod.CopyFileFromZip_S("data/small.txt", copy.getPath()));
        assertEquals("s", read(copy));
        // CopyFileFromZip overwrites copy.txt, which already holds 's', with the full big entry.
        CallMethod.CopyFileFromZip("data/big.txt", copy.getPath());
        assertEquals(big.toString(), read(copy));
    }

    @Test
    public void obbMissingEntryOrFileFailsAsCallersExpect() throws Exception {
        CallMethod.SetObbVersion(3);
        zip(new File(CallMethod.GetObbFilePathByVersion(3)), "data/small.txt", "s");
        File copy = new File(storage, "copy.txt");
        assertNull(CallMethod.ReadFileFromZip_S("data/none.txt"));
        assertFalse(CallMethod.CopyFileFromZip_S("data/none.txt", copy.getPath()));
        assertThrows(IOException.class, () -> CallMethod.CopyFileFromZip("data/none.txt", copy.getPath()));
        CallMethod.SetObbVersion(4);
        assertNull(CallMethod.ReadFileFromZip_S("data/small.txt"));
        assertFalse(copy.exists());
    }

    @Test
    public void assetReadsAndCopies() throws Exception {
        // Both asset readers return the raw GBK bytes unchanged, and the _S and plain copies write
        // those same bytes.
        byte[] ini = CHANNEL_INI.getBytes(Charset.forName("GBK"));
        assertArrayEquals(ini, CallMethod.ReadSteamAsset("channel.ini"));
        assertArrayEquals(ini, CallMethod.readFromStreamAsset("channel.ini"));
        File copy = new File(storage, "channel_s.ini");
        assertTrue(CallMethod.CopyFromSteamAsset_S("channel.ini", copy.getPath()));
        assertArrayEquals(ini, Files.readAllBytes(copy.toPath()));
        File copy2 = new File(storage, "channel.ini");
        CallMethod.CopyFromSteamAsset("channel.ini", copy2.getPath());
        assertArrayEquals(ini, Files.readAllBytes(copy2.toPath()));

        // A missing asset gives null or false and creates no file, and the plain
        // CopyFromSteamAsset returns normally even then. Copying into a folder that does not exist
        // also returns normally and creates neither folder nor file.
        File none = new File(storage, "none.bin");
        assertNull(CallMethod.ReadSteamAsset("none.bin"));
        assertFalse(CallMethod.CopyFromSteamAsset_S("none.bin", none.getPath()));
        CallMethod.CopyFromSteamAsset("none.bin", none.getPath());
        assertFalse(none.exists());
        assertNull(CallMethod.readFromStreamAsset("none.bin"));
        File noFolder = new File(storage, "no/such/folder.ini");
        CallMethod.CopyFromSteamAsset("channel.ini", noFolder.getPath());
        assertFalse(noFolder.exists());
    }
}
