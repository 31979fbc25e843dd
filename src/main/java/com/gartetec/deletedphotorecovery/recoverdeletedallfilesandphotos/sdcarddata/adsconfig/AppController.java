package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.adsconfig;

import android.app.Application;

import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.BuildConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The application; gives static code its context and preloads the Admob interstitial.
 */
public class AppController extends Application {
    /**
     * Set in onCreate; getInstance returns null before the application is created.
     */
    private static AppController mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static AppController getInstance() {
        return mInstance;
    }

    /**
     * Creates the shared Admob interstitial and starts loading it, so setAdmobInterstitial finds it.
     */
    public static void loadAM() {
        // Built on the application context, not an activity, so it outlives the screen that asked
        // for it. Each call replaces the previous interstitial.
        AdsConfig.mAdmobInterstitialAd = new InterstitialAd(getInstance());
        AdsConfig.mAdmobInterstitialAd.setAdUnitId(BuildConfig.adMob_INTERSTITIAL_KEY);
        AdsConfig.mAdmobInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
