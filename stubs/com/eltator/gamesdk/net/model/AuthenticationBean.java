/*
 * Stand-in for the account SDK's real-name verification state (the SDK is not here):
 * code 1 once verified, else 0.
 */
package com.eltator.gamesdk.net.model;

public class AuthenticationBean {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
