/*
 * Immutable pair of the code and message from an ad source's failure. The Facebook listeners build
 * one per failed load, then pass it to adFailed or keep it in lastError. For example, code 3 with
 * message "late" prints as AdvertisingError(3, late).
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.advertising;

/**
 * A failed ad load as reported by an ad source: the SDK's error code and a message.
 */
public class AdvertisingError {

    private final int errorCode;
    private final String message;

    public AdvertisingError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdvertisingError(" + errorCode + ", " + message + ")";
    }
}
