/*
 * Shows the audio files found by the search as a grid of folder groups, or a no-data message when
 * the grouped map is empty. Tapping a folder requests an interstitial and, once it closes or fails
 * to load, opens the file viewer with the tapped position. A circular ad image pulses through an
 * endless pair of zoom animations. While the device is online, each resume shows the next entry of
 * the shared ad list, and tapping the image opens that entry's link. A banner is added on start,
 * with the Facebook banner tried first and AdMob second, and removed on stop.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.audio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.R;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.adsconfig.AdsConfig;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.receiver.ConnectivityChangeReceiver;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.utils.RequestUtils;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.utils.UpdateUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;

public class DMain_ActivityUniaudio extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so the last measured size is shared by every instance and by any code reading these
     * fields; both are refreshed in each onCreate.
     */
    static int screenHeight = 0;
    static int screenWidth = 0;
    ImageView backButton;
    TextView noDataText;
    int selectedPosition;
    private ImageView imgAd;
    private RelativeLayout adView, llAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_activity_uni);
        adView = findViewById(R.id.adView);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new BackButtonListener(this));
        noDataText = findViewById(R.id.tv_no_data);
        // Width and height are read from the default display in pixels before the grid column
        // width is derived from them.
        screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        screenHeight = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        Log.d("DCIMfolder", Environment.getExternalStorageDirectory().getPath() + "/PhotoRecovery_CD");
        GridView imagegrid = findViewById(R.id.gridView1);
        // Half the screen less 10 pixels, so a 1080-pixel-wide screen gives 530-pixel columns,
        // sized for two across.
        imagegrid.setColumnWidth((screenWidth / 2) - 10);

        // The search task fills this map before it starts this screen, so an empty map means no
        // audio file was found.
        if (DImagesFilesCollecterUniaudio.organizedByFolder.size() > 0) {

            imagegrid.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);

            DGridViewFolderAdapterUniaudio adapter = new DGridViewFolderAdapterUniaudio(DMain_ActivityUniaudio.this);
            imagegrid.setAdapter(adapter);

            // Once the files are grouped by folder the flat list is no longer needed; the grouped
            // map still holds the File objects the adapter shows.
            DImagesFilesCollecterUniaudio.foundFiles.clear();

            imagegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                    // The viewer opens only from the interstitial's close or load-failure
                    // callback, so navigation waits for the ad outcome.
                    AdsConfig.setAdmobInterstitial(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            selectedPosition = position;
                            Intent intent = new Intent(DMain_ActivityUniaudio.this, DImageView_ActivityUniaudio.class);
                            // The viewer receives the grid position of the tapped folder under the
                            // "position" key.
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {

                            selectedPosition = position;
                            Intent intent = new Intent(DMain_ActivityUniaudio.this, DImageView_ActivityUniaudio.class);
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    });
                }
            });
        } else {
            imagegrid.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
        System.gc();

        final Animation animZoomOut = AnimationUtils.loadAnimation(DMain_ActivityUniaudio.this, R.anim.zoom_out_img_animation);
        final Animation animZoomIn = AnimationUtils.loadAnimation(DMain_ActivityUniaudio.this, R.anim.zoom_in_img_animation);

        llAdView = findViewById(R.id.llAdView);
        imgAd = findViewById(R.id.imgAd);

        imgAd.setOnClickListener(this);

        // Each animation starts the other when it ends, so the ad container pulses in and out for
        // as long as the screen lives. Attaching the listeners after starting still works because
        // end callbacks arrive later on the UI thread.
        llAdView.startAnimation(animZoomIn);
        animZoomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llAdView.startAnimation(animZoomOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animZoomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llAdView.startAnimation(animZoomIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The blinking ad is shown only when online and the ad list exists and is non-empty;
            // otherwise its container is hidden. Any exception is swallowed and the container
            // keeps its current visibility.
            if (ConnectivityChangeReceiver.isConnected() && UpdateUtils.homeAdsData != null && UpdateUtils.homeAdsData.getAdvDetailCircleAds() != null && UpdateUtils.homeAdsData.getAdvDetailCircleAds().size() != 0) {
                showBlinkingAds();
            } else {
                llAdView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    private void showBlinkingAds() {
        // The shared index advances before use, so each resume shows the next entry: with three
        // ads, an index of 1 becomes 2 and shows the third ad, while 2 becomes 3 and wraps to 0.
        AdsConfig.blinkAdIndex++;
        // An index at or past the list size resets, also after the list shrank.
        if (AdsConfig.blinkAdIndex >= UpdateUtils.homeAdsData.getAdvDetailCircleAds().size()) {
            AdsConfig.blinkAdIndex = 0;
        }
        llAdView.setVisibility(View.VISIBLE);
        String strImgUrl = "http://ads.example/" + UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(AdsConfig.blinkAdIndex).getAppIcon();
        // Glide loads the icon asynchronously into the ad image, bound to this activity's
        // lifecycle.
        Glide.with(DMain_ActivityUniaudio.this).load(strImgUrl).into(imgAd);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgAd) {
            try {
                // Opens the link of the ad currently at the shared index, then advances the index;
                // the image itself changes only when showBlinkingAds runs again on a later resume.
                RequestUtils.selectRateUs(DMain_ActivityUniaudio.this, UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(AdsConfig.blinkAdIndex).getAppLink());
                AdsConfig.blinkAdIndex++;
                if (AdsConfig.blinkAdIndex >= UpdateUtils.homeAdsData.getAdvDetailCircleAds().size()) {
                    AdsConfig.blinkAdIndex = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            if (ConnectivityChangeReceiver.isConnected()) {
                // Only the Facebook banner is requested here; AdMob is reached solely through its
                // error callback.
                loadBannerAd(true, false);
            } else {
                adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Banner fallback chain: (true, false) adds the Facebook banner, and its error calls (false,
     * true), which adds the AdMob banner. AdMob's load failure then calls (false, false), which
     * hides the container. An exception while building either banner also hides it.
     */
    private void loadBannerAd(final boolean isFbEnabled, final boolean isAdmobEnabled) {
        try {
            if (isFbEnabled) {
                adView.addView(AdsConfig.setFbBanner(DMain_ActivityUniaudio.this, new com.facebook.ads.AdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        loadBannerAd(false, true);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                }));
            } else if (isAdmobEnabled) {
                adView.addView(AdsConfig.setAdmobBanner(DMain_ActivityUniaudio.this, new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        loadBannerAd(false, false);
                    }
                }));
            } else {
                adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Each onStart adds a new banner view, so emptying the container here keeps banners
            // from piling up across start and stop cycles.
            adView.removeAllViews();
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Keeps the activity it was built with and finishes it on click, returning to the previous
     * screen.
     */
    class BackButtonListener implements View.OnClickListener {
        final DMain_ActivityUniaudio activity;

        BackButtonListener(DMain_ActivityUniaudio activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            this.activity.finish();
        }
    }
}
