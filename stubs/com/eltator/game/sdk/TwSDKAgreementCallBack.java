/*
 * Stand-in for the account SDK's agreement callback (the SDK is not here): the user accepted.
 */
package com.eltator.game.sdk;

public interface TwSDKAgreementCallBack {
    void onAccept();
}
