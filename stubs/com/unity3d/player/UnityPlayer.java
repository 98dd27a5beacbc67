/*
 * Stand-in for the Unity engine's UnityPlayer: a plain view with no engine behind it.
 * UnitySendMessage logs each message (tag "UnitySendMessage": game object, method, message),
 * where the engine would hand it to the game's scripts, so a run can read what they would receive.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    /**
     * Unity's constructor also starts the engine; this one only records the activity.
     */
    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnitySendMessage", gameObject + " " + methodName + " " + message);
    }
}
