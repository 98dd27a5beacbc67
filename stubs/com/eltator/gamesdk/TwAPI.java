/*
 * Stand-in for the account and pay SDK's entry point: sign-in and billing are not rebuilt here.
 * The agreement is accepted at once, init reports done, login signs in a new local account (the
 * next user id, a fresh random token), real-name verification completes at once, and pay answers
 * unpaid (11) unless a test's own call to setPayResult says otherwise. Every other call is logged
 * (tag "TwAPI") with what it got.
 */
package com.eltator.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.TwSDKAgreementCallBack;
import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.gamesdk.callback.AuthenticationCallBack;
import com.eltator.gamesdk.net.model.AuthenticationBean;
import com.eltator.gamesdk.net.model.TwUser;

import java.util.Arrays;
import java.util.UUID;

public class TwAPI {
    private static final String TAG = "TwAPI";
    private static TwAPI instance;

    private final AuthenticationBean authenticationBean = new AuthenticationBean();
    private TwSDKCallBack callBack;
    private TwUser user;
    private int lastUserID = 0;
    private int payResult = 11;

    public static synchronized TwAPI getInstance() {
        if (instance == null) {
            instance = new TwAPI();
        }
        return instance;
    }

    public void setScreenOrientation(int orientation) {
        Log.i(TAG, "setScreenOrientation " + orientation);
    }

    public void showAgreement(Activity activity, TwSDKAgreementCallBack agreementCallBack) {
        Log.i(TAG, "showAgreement: accepted");
        agreementCallBack.onAccept();
    }

    public void initSDK(Activity activity, Bundle savedInstanceState, TwSDKCallBack sdkCallBack) {
        Log.i(TAG, "initSDK");
        callBack = sdkCallBack;
        callBack.onInitResult(1);
    }

    public void login(Activity activity) {
        user = new TwUser();
        user.setUserID(++lastUserID);
        user.setToken(UUID.randomUUID().toString());
        user.setSuc(true);
        Log.i(TAG, "login " + user.getUserID());
        callBack.onLoginResult(user);
    }

    public AuthenticationBean getAuthenticationBean() {
        return authenticationBean;
    }

    public void setAuthenticationCallBack(AuthenticationCallBack authenticationCallBack) {
        Log.i(TAG, "setAuthenticationCallBack: verified");
        authenticationBean.setCode(1);
        authenticationCallBack.realNameAuthenticatSucc(1, "verified");
    }

    public void logout(Activity activity) {
        Log.i(TAG, "logout");
        user = null;
        callBack.onLogoutResult(1);
    }

    public void deleteAccount(Activity activity) {
        boolean signedIn = user != null;
        Log.i(TAG, "deleteAccount " + signedIn);
        user = null;
        callBack.onDeleteAccountResult(signedIn);
    }

    public void exit(Activity activity) {
        Log.i(TAG, "exit");
        callBack.onExitResult(true);
    }

    public void payV2(Activity activity, TWPayParams params) {
        Log.i(TAG, "payV2 " + params);
        callBack.onPayResult(payResult);
    }

    /** For tests only: the code that payV2 answers (10 paid, 11 unpaid, 33 cancelled). */
    public void setPayResult(int code) {
        payResult = code;
    }

    public void submitExtendData(Activity activity, TWUserExtraData extraData) {
        Log.i(TAG, "submitExtendData " + extraData);
    }

    public void startGameCenter() {
        Log.i(TAG, "startGameCenter");
    }

    public void showAgreementDialog() {
        Log.i(TAG, "showAgreementDialog");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged " + newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged " + hasFocus);
    }

    public void onStart() {
        Log.i(TAG, "onStart");
    }

    public void onRestart() {
        Log.i(TAG, "onRestart");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
