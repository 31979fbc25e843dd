/*
 * Lists the recovered-document folders from DImagesFilesCollecterUnidoc.organizedByFolder in a
 * two-column grid. It shows a no-data message when that list is empty. Tapping a folder first runs
 * an AdMob interstitial through AdsConfig. When the interstitial closes or fails to load, the
 * screen opens DImageView_ActivityUnidoc with the folder index. onCreate records the screen size
 * in static fields that the folder screen uses for its column width. A banner is loaded on each
 * start and removed on each stop. A pulsing promotional image cycles through the same shared ad
 * index as the folder screen.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.document;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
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

public class DMain_ActivityUnidoc extends AppCompatActivity implements View.OnClickListener {
    /**
     * Index of the last tapped folder, set just before the folder screen is opened.
     */
    int selectedPosition;
    ImageView backImage;
    TextView noDataText;
    /**
     * Static so DImageView_ActivityUnidoc can size its grid columns without measuring the display
     * itself.
     */
    static int screenWidth, screenHeight;
    private RelativeLayout llAdView;
    private ImageView imgAd;
    private RelativeLayout adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_activity_uni);

        adView = findViewById(R.id.adView);
        backImage = findViewById(R.id.back);
        backImage.setOnClickListener(new BackClickListener(this));
        noDataText = findViewById(R.id.tv_no_data);
        Display disp = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth = disp.getWidth();
        disp = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        screenHeight = disp.getHeight();
        Log.d("DCIMfolder", Environment.getExternalStorageDirectory().getPath() + "/PhotoRecovery_CD");
        final GridView gridView = findViewById(R.id.gridView1);
        // Half the width minus 10 px per column; a 720 px display gives 350 px.
        gridView.setColumnWidth(screenWidth / 2 - 10);
        // The collector must have filled organizedByFolder before this screen starts; otherwise
        // only the no-data text appears.
        if (DImagesFilesCollecterUnidoc.organizedByFolder.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            final DGridViewFolderAdapterUnidoc folderAdapter = new DGridViewFolderAdapterUnidoc(DMain_ActivityUnidoc.this);
            gridView.setAdapter(folderAdapter);
            // The flat foundFiles list is emptied once the folder adapter has been built.
            DImagesFilesCollecterUnidoc.foundFiles.clear();
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Navigation waits on the interstitial callbacks. Both closing the ad and
                    // failing to load it open the same folder screen.
                    AdsConfig.setAdmobInterstitial(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            selectedPosition = position;
                            final Intent intent = new Intent(DMain_ActivityUnidoc.this, DImageView_ActivityUnidoc.class);
                            // The key "position" matches what DImageView_ActivityUnidoc reads with
                            // getInt and saves on rotation.
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            selectedPosition = position;
                            final Intent intent = new Intent(DMain_ActivityUnidoc.this, DImageView_ActivityUnidoc.class);
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    });
                }
            });
        } else {
            gridView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
        System.gc();
        Animation zoomOutImgAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out_img_animation);
        Animation zoomInImgAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_img_animation);

        llAdView = findViewById(R.id.llAdView);
        imgAd = findViewById(R.id.imgAd);
        imgAd.setOnClickListener(this);
        // Each animation's end listener starts the other, so the image pulses continuously.
        llAdView.startAnimation(zoomInImgAnimation);
        zoomInImgAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llAdView.startAnimation(zoomOutImgAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        zoomOutImgAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llAdView.startAnimation(zoomInImgAnimation);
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
            // The image is shown only when online and the circle-ad list is non-empty. Exceptions
            // are swallowed, leaving the view unchanged.
            if (ConnectivityChangeReceiver.isConnected() && UpdateUtils.homeAdsData != null &&
                    UpdateUtils.homeAdsData.getAdvDetailCircleAds() != null &&
                    UpdateUtils.homeAdsData.getAdvDetailCircleAds().size() != 0) {
                showBlinkingAds();
            } else {
                llAdView.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {

        }
    }

    private void showBlinkingAds() {
        // Steps the index shared through AdsConfig and wraps it to 0 at the list size. With 2 ads,
        // index 1 becomes 2 and then resets to 0.
        AdsConfig.blinkAdIndex++;
        if (AdsConfig.blinkAdIndex >= UpdateUtils.homeAdsData.getAdvDetailCircleAds().size()) {
            AdsConfig.blinkAdIndex = 0;
        }
        llAdView.setVisibility(View.VISIBLE);
        String bgImageUrl = "http://ads.example/" + UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(AdsConfig.blinkAdIndex).getAppIcon();
        Glide.with(this).load(bgImageUrl).into(imgAd);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgAd) {
            try {
                // Opens the link of the ad now displayed, then advances the shared index with the
                // same wrap rule.
                RequestUtils.selectRateUs(this, UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(AdsConfig.blinkAdIndex).getAppLink());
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
            // When offline, the banner area is hidden instead of attempting a load.
            if (ConnectivityChangeReceiver.isConnected()) {
                loadBannerAd(true,  false);
            } else {
                adView.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * The flag pair picks the network. (true, false) tries Facebook, whose error retries with
     * (false, true) for AdMob. An AdMob failure calls (false, false), which hides the area. Any
     * exception while adding a banner also hides it.
     */
    private void loadBannerAd(boolean isFacebookBanner, boolean isAdMobBanner) {
        try {
            if (isFacebookBanner) {
                adView.addView(AdsConfig.setFbBanner(this, new com.facebook.ads.AdListener() {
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
            } else if (isAdMobBanner) {
                    adView.addView(AdsConfig.setAdmobBanner(this, new AdListener() {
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
            // Clearing the banner here matters because onStart adds a new view each time. Without
            // it, banners would stack up after each return to the screen.
            adView.removeAllViews();
        } catch (Exception ignored) {

        }
    }

    class BackClickListener implements View.OnClickListener {
        final DMain_ActivityUnidoc outerActivity;

        BackClickListener(DMain_ActivityUnidoc outerActivity) {
            this.outerActivity = outerActivity;
        }

        public void onClick(View view) {
            outerActivity.finish();
        }
    }


}
