package com.google.android.gms.ads.reward;

/** Stand-in for the Google Mobile Ads SDK's reward; never granted, as no video ever loads. */
public interface RewardItem {
}
