package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK's load error: the stand-in loads end with "no fill". */
public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
