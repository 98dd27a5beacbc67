/*
 * Stand-in for the ad SDK's reward (the SDK is not here): whether the reward was earned.
 */
package com.eltator.adv;

public class Reward {
    private final boolean success;

    public Reward(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
