package com.eltator.gamesdk.net.http;

/**
 * One request of the SDK's HTTP layer.
 */
public class TwHttpRequest {
    /** The parameters as sent, handed back with a parse error. */
    public String mParameters;
}
