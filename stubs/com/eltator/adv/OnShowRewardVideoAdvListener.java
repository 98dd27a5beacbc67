/*
 * Stand-in for the ad SDK's reward video listener (the SDK is not here).
 */
package com.eltator.adv;

public interface OnShowRewardVideoAdvListener {
    void onStart();

    void onArrived(Reward reward);

    void onFail(int code, String msg);

    void onClose();
}
