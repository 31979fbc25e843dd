package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's ad request (no targeting). */
public class AdRequest {
    /** Error code that the stand-in loads report: no ad network is reachable, so nothing fills. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
