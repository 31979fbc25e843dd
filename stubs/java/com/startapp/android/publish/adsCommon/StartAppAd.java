package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.startapp.android.publish.ads.splash.SplashConfig;

/**
 * Stand-in for the StartApp SDK's interstitial and splash. No ad network is reachable, so nothing
 * ever loads: loadAd reports onFailedToReceiveAd and showAd reports adNotDisplayed, both on the main
 * looper, and showSplash shows nothing.
 */
public class StartAppAd implements Ad {

    public enum AdMode {
        AUTOMATIC, VIDEO, OFFERWALL, FULLPAGE
    }

    public StartAppAd(Context context) {
    }

    public void loadAd(AdMode adMode, final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailedToReceiveAd(this));
    }

    public void showAd(final AdDisplayListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.adNotDisplayed(this));
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig splashConfig) {
    }
}
