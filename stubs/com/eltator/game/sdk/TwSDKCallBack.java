/*
 * Stand-in for the account and pay SDK's callback (the SDK is not here): the results that
 * TwAPI's stand-in reports.
 */
package com.eltator.game.sdk;

import com.eltator.gamesdk.net.model.ExtensionBean;
import com.eltator.gamesdk.net.model.TwUser;

public interface TwSDKCallBack {
    void onInitResult(int code);

    void onLoginResult(TwUser user);

    void onLogoutResult(int code);

    void onExtension(ExtensionBean extensionBean);

    void onDeleteAccountResult(boolean isSuccess);

    void onPayResult(int code);

    void onExitResult(boolean isSuccess);
}
