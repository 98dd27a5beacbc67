/*
 * setup() takes the activity through create, start and resume first, so the bridge calls meet a
 * running activity. The log is read only after all three calls, so it prints their replies in the
 * order they were logged.
 */
package com.me;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start: Robolectric, the Android host, starts the main activity, then the bridge is
 * called as the game's scripts call it, and every message that reaches UnityPlayer.UnitySendMessage
 * is printed. Run it with: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() {
        Robolectric.buildActivity(GameCSReceiver.class).setup();
        GameCSReceiver.InitEltatorSDK();
        GameCSReceiver.GetSDKInitStatus();
        GameCSReceiver.TWLogin();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnitySendMessage")) {
            System.out.println(item.msg);
        }
    }
}
