package com.startapp.android.publish.adsCommon;

/** Stand-in for the StartApp SDK's ad type: what its display listener reports about. */
public interface Ad {
}
