/*
 * Stand-in for the account SDK's real-name verification callback (the SDK is not here).
 */
package com.eltator.gamesdk.callback;

public interface AuthenticationCallBack {
    void realNameAuthenticatSucc(int code, String msg);

    void realNameAuthenticatError(int code, String msg);
}
