/*
 * Tests BuglyControl against the Bugly CrashReport library. SetStrategy stores values by key,
 * fillStrategy copies them into a UserStrategy, and InitBugly uses them. startApp clears the
 * static mapStrategy so values from an earlier test do not carry over, and starts the app so
 * GameCSReceiver.GetInstance has an activity.
 */
package com.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Crash reporting through the real Bugly package. */
@RunWith(RobolectricTestRunner.class)
public class BuglyControlTest {

    @Before
    public void startApp() {
        ReflectionHelpers.setStaticField(BuglyControl.class, "mapStrategy", null);
        AppHost.start();
    }

    @Test
    public void initStartsCrashReportingWithStrategyValuesAndPostExceptionReports() throws Exception {
        // Strategy values are set before InitBugly so they reach the CrashReport that init starts.
        BuglyControl.SetStrategy("AppChannel", "test");
        BuglyControl.SetStrategy("AppVersion", "2.3.4");
        BuglyControl.InitBugly("0123456789", true);
        assertEquals("0123456789", CrashReport.getAppID());
        assertEquals("test", CrashReport.getAppChannel());
        assertEquals("2.3.4", CrashReport.getAppVer());

        BuglyControl.postException(4, "LuaError", "attempt to index nil", "main.lua:1", "user42");
        // The report is stored on another thread, so the log is polled every 100 ms for up to 20 s
        // until the insert line appears.
        long deadline = System.currentTimeMillis() + 20000;
        while (!AppHost.logged("CrashReport").contains("insert t_cr success!")) {
            assertTrue("no crash record", System.currentTimeMillis() < deadline);
            Thread.sleep(100);
        }
        assertTrue(AppHost.logged("CrashReport").contains("# CRASH TYPE: Unity"));
    }

    @Test
    public void strategyKeysBooleansAndNumbers() {
        // Booleans parse like Boolean.parseBoolean, so 'TRUE' counts as true but '1' as false.
        // Numbers become ints, and the unknown key is ignored without error.
        String[][] values = {{"AppChannel", "store"}, {"AppPackageName", "com.example"}, {"AppReportDelay", "5000"},
                {"AppVersion", "1.2"}, {"DeviceID", "dev-1"}, {"DeviceModel", "Pixel"},
                {"EnableNativeCrashMonitor", "TRUE"}, {"EnableUserInfo", "1"}, {"EnableCatchAnrTrace", "true"},
                {"EnableRecordAnrMainStack", "true"}, {"EnableANRCrashMonitor", "false"}, {"CallBackType", "3"},
                {"Unknown", "ignored"}};
        for (String[] value : values) {
            BuglyControl.SetStrategy(value[0], value[1]);
        }
        // A second value for a key replaces the first.
        BuglyControl.SetStrategy("AppChannel", "store2");
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(GameCSReceiver.GetInstance());
        BuglyControl.fillStrategy(strategy);
        assertEquals("store2", strategy.getAppChannel());
        assertEquals("com.example", strategy.getAppPackageName());
        assertEquals(5000, strategy.getAppReportDelay());
        assertEquals("1.2", strategy.getAppVersion());
        assertEquals("dev-1", strategy.getDeviceID());
        assertEquals("Pixel", strategy.getDeviceModel());
        assertTrue(strategy.isEnableNativeCrashMonitor());
        assertFalse(strategy.isEnableUserInfo());
        assertTrue(strategy.isEnableCatchAnrTrace());
        assertTrue(strategy.isEnableRecordAnrMainStack());
        assertFalse(strategy.isEnableANRCrashMonitor());
        assertEquals(3, strategy.getCallBackType());

        // Values are kept as strings and parsed only in fillStrategy, so 'soon' is accepted here
        // and throws there.
        BuglyControl.SetStrategy("AppReportDelay", "soon");
        assertThrows(NumberFormatException.class, () -> BuglyControl.fillStrategy(strategy));
    }
}
