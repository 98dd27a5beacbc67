/*
 * Stand-in for the ad SDK's entry point: no ads are fetched or shown. A reward video on the main
 * activity given to onMainActivityInit plays through at once (start, a successful reward, close);
 * on any other activity it fails.
 */
package com.eltator.adv;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class TwAdvApi {
    private static final String TAG = "TwAdvApi";
    private static TwAdvApi instance;

    private Activity mainActivity;

    public static synchronized TwAdvApi getInstance() {
        if (instance == null) {
            instance = new TwAdvApi();
        }
        return instance;
    }

    public void init(Application application) {
        Log.i(TAG, "init " + application.getPackageName());
    }

    public void onMainActivityInit(Activity activity, boolean debug) {
        Log.i(TAG, "onMainActivityInit " + debug);
        mainActivity = activity;
    }

    public void showRewardVideoAdv(Activity activity, String adId, OnShowRewardVideoAdvListener listener) {
        if (activity == null || activity != mainActivity) {
            listener.onFail(-1, "ad SDK not initialised for this activity");
            return;
        }
        listener.onStart();
        listener.onArrived(new Reward(true));
        listener.onClose();
    }
}
