/*
 * Process-wide singleton, created eagerly, whose only state is the business-error listener.
 * getInstance always returns the same object, so a listener set once stays until it is replaced or
 * set to null.
 */
package com.eltator.gamesdk.net.http;

public class TwHttpUtils {
    private static final TwHttpUtils instance = new TwHttpUtils();

    private OnBusinessErrorCodeListener onBusinessErrorCodeListener;

    public static TwHttpUtils getInstance() {
        return instance;
    }

    public OnBusinessErrorCodeListener getOnBusinessErrorCodeListener() {
        return onBusinessErrorCodeListener;
    }

    public void setOnBusinessErrorCodeListener(OnBusinessErrorCodeListener listener) {
        this.onBusinessErrorCodeListener = listener;
    }

    /**
     * Hears every non-zero error code that a parsed response carries.
     */
    public interface OnBusinessErrorCodeListener {
        void onErrorCodeNotice(int errorCode, String errorMessage);
    }
}
