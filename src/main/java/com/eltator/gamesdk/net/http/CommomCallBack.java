/*
 * Abstract receiver for one HTTP exchange: onSucceed gets the raw body with its URL and request,
 * and onFailure gets a code and message.
 */
package com.eltator.gamesdk.net.http;

/**
 * What the SDK's HTTP layer hands a response body, or a transport failure, to.
 */
public abstract class CommomCallBack {

    public abstract void onSucceed(String json, String url, TwHttpRequest request);

    public abstract void onFailure(int errorCode, String errorMsg);
}
