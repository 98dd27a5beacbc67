/*
 * Test helpers shared by the com.me tests. start resets the SDK singletons and
 * GameCSReceiver.bInitSuccess before building the activity, because static state survives between
 * tests in one Robolectric run. sent and logged read back what ShadowLog captured, in order.
 */
package com.me;

import static org.junit.Assert.assertTrue;

import com.eltator.adv.TwAdvApi;
import com.eltator.gamesdk.TwAPI;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The host's part for tests: the app started afresh, and what reached the stand-ins. */
final class AppHost {
    /**
     * Every UnitySendMessage log line begins with this, followed by a JSON object holding
     * methodName and params.
     */
    private static final String PREFIX = "gamemain OnSDKMsg ";

    /** Starts the main activity as in a new process: the SDKs and the init flag afresh. */
    static ActivityController<GameCSReceiver> start() {
        ReflectionHelpers.setStaticField(TwAPI.class, "instance", null);
        ReflectionHelpers.setStaticField(TwAdvApi.class, "instance", null);
        GameCSReceiver.bInitSuccess = -1;
        return Robolectric.buildActivity(GameCSReceiver.class).setup();
    }

    /** Each message to the scripts so far, as "methodName params". */
    static List<String> sent() throws JSONException {
        List<String> sent = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnitySendMessage")) {
            // A line without the prefix fails the test and shows that line.
            assertTrue(item.msg, item.msg.startsWith(PREFIX));
            JSONObject json = new JSONObject(item.msg.substring(PREFIX.length()));
            // Empty params leave a trailing space, e.g. 'onTWSDKInitSuccess '.
            sent.add(json.getString("methodName") + " " + json.getString("params"));
        }
        return sent;
    }

    static List<String> logged(String tag) {
        List<String> logged = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logged.add(item.msg);
        }
        return logged;
    }

    private AppHost() {
    }
}
