package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's banner sizes. */
public enum AdSize {
    BANNER, MEDIUM_RECTANGLE
}
