/*
 * Builds, loads and wires ads from the Facebook, AdMob and StartApp SDKs through static helpers.
 * Each helper wraps the caller's listener and forwards callbacks, and some close events trigger a
 * reload. The AdMob interstitial and rewarded ads live in static fields that must be filled first:
 * mAdmobInterstitialAd before setAdmobInterstitial, and mRewardedVideoAd through getInstanceAMR
 * before setAdmobRewardedVideo. The class also holds process-wide counters such as fullAdIndex,
 * which activities read and advance between screens. Banner helpers return views and the native
 * helper fills a given container; putting banners on screen is left to the caller.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.adsconfig;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad objects kept in static fields can hold the Context they were built with for the life of the
 * process. The annotation silences the lint warning about that.
 */
@SuppressLint("StaticFieldLeak")
public class AdsConfig extends ConstantKey {

    /**
     * Not assigned in this class. It must be created and loaded elsewhere before
     * setAdmobInterstitial, which calls isLoaded on it directly.
     */
    public static InterstitialAd mAdmobInterstitialAd;
    /**
     * Not set by createFBInterstitial, whose local variable of the same name shadows it.
     */
    public static com.facebook.ads.InterstitialAd mFBInterstitialAd;


    /**
     * Boxed, so it reads null until assigned.
     */
    public static Float version;


    /**
     * Loads one native ad. Once it arrives, inflates native_ad_unit into assetsLytRootNative,
     * fills it and makes the container visible. The caller's listener hears only onError and
     * onAdLoaded; clicks, impressions and media downloads are not forwarded. Exceptions from
     * binding or from the caller's callbacks are swallowed, so a failure while binding skips the
     * final onAdLoaded.
     */
    public static void setFbNative(Context appContext, final ViewGroup assetsLytRootNative, final NativeAdListener nativeAdListener) {


       // This final local is captured by the listener, which compares the loaded ad against it,
       // binds it and later destroys it.
       final com.facebook.ads.NativeAd mFBNativeAd = new com.facebook.ads.NativeAd(appContext,
                "YOUR_FB_NATIVE_PLACEMENT_ID");


        mFBNativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                try {
                    nativeAdListener.onError(ad, adError);
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                try {
                    // Sends an extra, early notification when the callback reports a different Ad
                    // object. In that case the caller hears onAdLoaded twice: here and at the end.
                    if (mFBNativeAd != ad) {
                        nativeAdListener.onAdLoaded(ad);
                    }
                    // Drops any earlier view registration before the fresh views are registered
                    // below.
                    mFBNativeAd.unregisterView();


                    LayoutInflater inflater = LayoutInflater.from(appContext);
                    View adUnit = inflater.inflate(R.layout.native_ad_unit, assetsLytRootNative, false);
                    // Each successful load appends a new unit; nothing here clears earlier
                    // children of the container.
                    assetsLytRootNative.addView(adUnit);

                    assetsLytRootNative.setVisibility(View.VISIBLE);

                    LinearLayout adChoicesContainer = adUnit.findViewById(R.id.ad_choices_container);
                    com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(appContext, mFBNativeAd, true);
                    // Index 0 puts the AdChoices icon first in its container.
                    adChoicesContainer.addView(adChoicesView, 0);

                    AdIconView nativeAdIcon = adUnit.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adUnit.findViewById(R.id.native_ad_title);
                    TextView nativeAdBody = adUnit.findViewById(R.id.native_ad_body);


                    MediaView nativeAdMedia = adUnit.findViewById(R.id.native_ad_media);
                    TextView sponsoredLabel = adUnit.findViewById(R.id.native_ad_sponsored_label);
                    TextView nativeAdSocialContext = adUnit.findViewById(R.id.native_ad_social_context);

                    Button nativeAdCallToAction = adUnit.findViewById(R.id.native_ad_call_to_action);

                    nativeAdSocialContext.setText(mFBNativeAd.getAdSocialContext());
                    nativeAdCallToAction.setText(mFBNativeAd.getAdCallToAction());
                    // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                    // shift.
                    nativeAdCallToAction.setVisibility(
                            mFBNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                    nativeAdTitle.setText(mFBNativeAd.getAdvertiserName());
                    nativeAdBody.setText(mFBNativeAd.getAdBodyText());

                    sponsoredLabel.setText(mFBNativeAd.getSponsoredTranslation());


                    // Only the icon, media and call-to-action respond to taps; title, body and
                    // labels do not.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdIcon);
                    clickableViews.add(nativeAdMedia);
                    clickableViews.add(nativeAdCallToAction);
                    // The whole container is the tracked ad view, and the media and icon views are
                    // named so the SDK can fill them.
                    mFBNativeAd.registerViewForInteraction(assetsLytRootNative, nativeAdMedia, nativeAdIcon, clickableViews);
                    // The ad is destroyed once its container leaves the window, so the shown ad
                    // keeps tracking clicks and impressions until then.
                    assetsLytRootNative.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            mFBNativeAd.destroy();
                        }
                    });

                    // Reported after the views are bound, so the caller can rely on the container
                    // being filled.
                    nativeAdListener.onAdLoaded(ad);
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdClicked(Ad ad) {


            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }


            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        // The request starts here; everything above only prepares callbacks.
        mFBNativeAd.loadAd();
    }


    /**
     * An instance method, so it needs an AdsConfig object. Loading starts before any listener is
     * set; pass the result to setFBInterstitial to receive callbacks.
     */
    public com.facebook.ads.InterstitialAd createFBInterstitial(Activity activity) {

        com.facebook.ads.InterstitialAd mFBInterstitialAd = new com.facebook.ads.InterstitialAd(activity,
                "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        mFBInterstitialAd.loadAd();
        return mFBInterstitialAd;
    }


    /**
     * Wraps the caller's listener and returns the same instance, so it can be chained after
     * createFBInterstitial.
     */
    public com.facebook.ads.InterstitialAd setFBInterstitial(final com.facebook.ads.InterstitialAd mFBInterstitialAd,
                                                             final InterstitialAdListener interstitialAdListener) {
        mFBInterstitialAd.setAdListener(new InterstitialAdListener() {


            @Override
            public void onError(Ad ad, AdError adError) {
                interstitialAdListener.onError(ad, adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAdListener.onAdLoaded(ad);
            }

            @Override
            public void onAdClicked(Ad ad) {
                interstitialAdListener.onAdClicked(ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                interstitialAdListener.onLoggingImpression(ad);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                interstitialAdListener.onInterstitialDisplayed(ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloading before notifying means a new request is already under way when the
                // caller hears of the dismissal.
                mFBInterstitialAd.loadAd();
                interstitialAdListener.onInterstitialDismissed(ad);
            }
        });
        return mFBInterstitialAd;
    }


    /**
     * Returns a banner 50 high that is already loading. The caller must add it to a layout for it
     * to show.
     */
    public static com.facebook.ads.AdView setFbBanner(Context appContext, final AdListener adListener) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(appContext, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Set a listener to get notified on changes or when the user interact with the ad.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                adListener.onError(ad, adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adListener.onAdLoaded(ad);
            }

            @Override
            public void onAdClicked(Ad ad) {
                adListener.onAdClicked(ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                adListener.onLoggingImpression(ad);
            }
        });
        adView.loadAd();
        return adView;
    }

    /**
     * Same as setFbBanner, but sized as a rectangle 250 high.
     */
    public static com.facebook.ads.AdView setFbMediumRectBanner(Context appContext, final AdListener adListener) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(appContext, "YOUR_FB_MEDIUM_RECT_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);

        // Set a listener to get notified on changes or when the user interact with the ad.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                adListener.onError(ad, adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adListener.onAdLoaded(ad);
            }

            @Override
            public void onAdClicked(Ad ad) {
                adListener.onAdClicked(ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                adListener.onLoggingImpression(ad);
            }
        });
        adView.loadAd();
        return adView;
    }

    // Admob Banner Ads Start
    public static com.google.android.gms.ads.AdView setAdmobBanner(Context appContext, final com.google.android.gms.ads.AdListener adListener) {
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(appContext);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                adListener.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adListener.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                adListener.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                adListener.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                adListener.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                adListener.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                adListener.onAdImpression();
            }
        });
        // An empty builder gives a request with no targeting extras.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        return adView;
    }

    /**
     * The medium-rectangle counterpart of setAdmobBanner; only the size differs.
     */
    public static com.google.android.gms.ads.AdView setAdmobBanner_Medium_Rectangle(Context appContext, final com.google.android.gms.ads.AdListener adListener) {
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(appContext);
        adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                adListener.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adListener.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                adListener.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                adListener.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                adListener.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                adListener.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                adListener.onAdImpression();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        return adView;
    }


    /**
     * Shows the shared interstitial if it is ready. Otherwise it starts a load and reports failure
     * code 1 at once, so the caller can carry on without an ad.
     */
    public static void setAdmobInterstitial(final com.google.android.gms.ads.AdListener adListener) {
        if (mAdmobInterstitialAd.isLoaded()) {
            // The forwarding listener is installed just before show, replacing any earlier one, so
            // this caller receives the events of this display.
            mAdmobInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    adListener.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    adListener.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdOpened() {
                    adListener.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    adListener.onAdLeftApplication();
                }

                @Override
                public void onAdClosed() {
                    // Reloads on close so the next call finds an ad already loading or loaded.
                    mAdmobInterstitialAd.loadAd(new AdRequest.Builder().build());
                    adListener.onAdClosed();
                }
            });
            mAdmobInterstitialAd.show();
        } else {
            mAdmobInterstitialAd.loadAd(new AdRequest.Builder().build());
            // 1 is a fixed code passed here, not one returned by the SDK.
            adListener.onAdFailedToLoad(1);
        }
    }

    /**
     * Filled by getInstanceAMR and null until then.
     */
    public static RewardedVideoAd mRewardedVideoAd;

    /**
     * Shows the rewarded video if it is loaded. Otherwise it starts a new load and reports failure
     * code 1 at once. The forwarding listener is attached after the show or load call and replaces
     * any listener from an earlier call.
     */
    public static void setAdmobRewardedVideo(final RewardedVideoAdListener adListener) {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            mRewardedVideoAd.loadAd("YOUR_ADMOB_REWARDED_VIDEO_UNIT_ID", new AdRequest.Builder().build());
            adListener.onRewardedVideoAdFailedToLoad(1);
        }
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                adListener.onRewardedVideoAdLoaded();
            }

            @Override
            public void onRewardedVideoAdOpened() {
                adListener.onRewardedVideoAdOpened();
            }

            @Override
            public void onRewardedVideoStarted() {
                adListener.onRewardedVideoStarted();
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Reloading on close keeps an ad in preparation for the next request.
                mRewardedVideoAd.loadAd("YOUR_ADMOB_REWARDED_VIDEO_UNIT_ID", new AdRequest.Builder().build());
                adListener.onRewardedVideoAdClosed();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                adListener.onRewarded(rewardItem);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                adListener.onRewardedVideoAdLeftApplication();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                adListener.onRewardedVideoAdFailedToLoad(errorCode);
            }

            @Override
            public void onRewardedVideoCompleted() {
                adListener.onRewardedVideoCompleted();
            }
        });
    }

    // StartApp Banner Ads Start
    public static Banner setStartAppBanner(Activity activity) {
        // The listener callbacks are empty, so load results and clicks are not reported. The
        // caller must add the returned banner to a layout.
        Banner mSABanner = new Banner(activity, new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
            }

            @Override
            public void onFailedToReceiveAd(View view) {
            }

            @Override
            public void onClick(View view) {
            }
        });
        return mSABanner;
    }
    // StartApp Banner Ads End


    // StartApp Interstitial Ads Start
    public static void setStartAppInterstitialAds(Activity activity, StartAppAd.AdMode adMode, final AdDisplayListener adDisplayListener) {
        // A fresh StartAppAd is created for each call and is not stored in any field.
        final StartAppAd mSAInterstitialAd = new StartAppAd(activity);
        // Forwards each display event to the caller's listener unchanged.
        AdDisplayListener adDisplayListener_ = new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                adDisplayListener.adHidden(ad);
            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                adDisplayListener.adDisplayed(ad);
            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                adDisplayListener.adNotDisplayed(ad);
            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
                adDisplayListener.adClicked(ad);
            }
        };
        // The ad is shown once it has loaded; a failed load is reported as not displayed.
        AdEventListener showOnLoad = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                mSAInterstitialAd.showAd(adDisplayListener_);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                adDisplayListener_.adNotDisplayed(ad);
            }
        };
        // AUTOMATIC, VIDEO and OFFERWALL pass through as they are; any other mode, FULLPAGE
        // included, loads FULLPAGE.
        switch (adMode) {
            case AUTOMATIC:
                mSAInterstitialAd.loadAd(StartAppAd.AdMode.AUTOMATIC, showOnLoad);
                break;

            case VIDEO:
                mSAInterstitialAd.loadAd(StartAppAd.AdMode.VIDEO, showOnLoad);
                break;

            case OFFERWALL:
                mSAInterstitialAd.loadAd(StartAppAd.AdMode.OFFERWALL, showOnLoad);
                break;

            default:
                mSAInterstitialAd.loadAd(StartAppAd.AdMode.FULLPAGE, showOnLoad);
                break;
        }
    }
    // StartApp Interstitial Ads End


    // StartApp Splash Screen Ads Start
    public static void setStartAppSplashScreen(Activity activity, Bundle savedInstanceState) {
        // Shows the library's splash with the app's own activity_splash layout, using the
        // USER_DEFINED theme.
        StartAppAd.showSplash(activity, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.USER_DEFINED)
                        .setCustomScreen(R.layout.activity_splash)
        );
    }

    /**
     * These process-wide values start as shown and are not changed anywhere in this class.
     */
    public static int qctbannerAdsCount = 0;

    public static int blinkAdIndex = 0;

    public static boolean isfirsttime = true;

    /**
     * Shared by both full-screen ad activities, which read it, advance it and wrap it to 0 after
     * the last entry of UpdateUtils.fullAdData.
     */
    public static int fullAdIndex = 0;

    public static int exitAdIndex = 0;

    public static int fullAdStyle = 1;

    public static int contactAdTurn = 0;


    /**
     * Must run before setAdmobRewardedVideo. It fills mRewardedVideoAd and starts the first load
     * so an ad can be ready by then.
     */
    public static void getInstanceAMR(Context context) {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        mRewardedVideoAd.loadAd("YOUR_ADMOB_REWARDED_VIDEO_UNIT_ID", new AdRequest.Builder().build());
    }


}
