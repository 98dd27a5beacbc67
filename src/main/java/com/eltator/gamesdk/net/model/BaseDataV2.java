/*
 * Base bean that Gson fills from a response's errorCode and errorMessage keys; they stay 0 and
 * null when the keys are absent.
 */
package com.eltator.gamesdk.net.model;

/**
 * The error code and message that every response carries; 0 is no error. The keys are the field
 * names.
 */
public class BaseDataV2 {
    private int errorCode;
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
