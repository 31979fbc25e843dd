/*
 * Shows the folders found by the video scan as a two-column grid, and opens a tapped folder after
 * an interstitial ad closes or fails to load. It reads the static collections of
 * DImagesFilesCollecterUnivideo that the scan task filled, and clears their flat foundFiles list
 * once the grid adapter is set. While the screen is visible it also shows a circle ad image that
 * pulses by chaining two animations. It shows a banner that tries Facebook first, then AdMob, then
 * hides. AdsConfig.blinkAdIndex is static state shared with other screens, and it moves forward on
 * each resume and on each circle ad click.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.videos;

import android.annotation.SuppressLint;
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

public class DMain_ActivityUnivideo extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so the sizes read from the default display in onCreate stay readable beyond this
     * instance; the width sizes the grid columns.
     */
    static int screenHeight;
    static int screenWidth;
    /**
     * Index of the last tapped folder, stored just before the folder screen starts.
     */
    int selectedPosition;
    ImageView backButton;
    TextView noDataText;
    private RelativeLayout adView;
    private RelativeLayout llAdView;
    private ImageView imgAd;

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_activity_uni);
        adView = findViewById(R.id.adView);
        this.backButton = findViewById(R.id.back);
        // The back button only finishes this activity, returning to whatever started it.
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.noDataText = findViewById(R.id.tv_no_data);
        DMain_ActivityUnivideo.screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        DMain_ActivityUnivideo.screenHeight = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        Log.d("DCIMfolder", Environment.getExternalStorageDirectory().getPath() + "/PhotoRecovery_CD");
        GridView gridView = findViewById(R.id.gridView1);
        // Each column takes half the screen width minus 10 px, so a 1080 px wide screen gives 530
        // px columns.
        gridView.setColumnWidth((screenWidth / 2) - 10);
        // The grid appears only if the scan produced at least one folder; otherwise the no-data
        // text shows.
        if (DImagesFilesCollecterUnivideo.organizedByFolder.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            this.noDataText.setVisibility(View.GONE);
            gridView.setAdapter(new DGridViewFolderAdapterUnivideo(this));
            // By this point the scan has copied every found file into organizedByFolder, so the
            // grid no longer needs the flat list.
            DImagesFilesCollecterUnivideo.foundFiles.clear();
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int i, long j) {
                    // Both callbacks do the same thing, so the folder opens whether the ad is
                    // shown and closed or fails to load.
                    AdsConfig.setAdmobInterstitial(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            selectedPosition = i;
                            Intent intent = new Intent(DMain_ActivityUnivideo.this, DImageView_ActivityUnivideo.class);
                            // The extra carries the tapped grid index, which the next screen reads
                            // as "position".
                            intent.putExtra("position", i);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            selectedPosition = i;
                            Intent intent = new Intent(DMain_ActivityUnivideo.this, DImageView_ActivityUnivideo.class);
                            intent.putExtra("position", i);
                            startActivity(intent);
                        }
                    });
                }
            });
        } else {
            gridView.setVisibility(View.GONE);
            this.noDataText.setVisibility(View.VISIBLE);
        }
        System.gc();

        final Animation zoomOutImgAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out_img_animation);
        final Animation zoomInImgAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_img_animation);

        llAdView = findViewById(R.id.llAdView);
        imgAd = findViewById(R.id.imgAd);

        imgAd.setOnClickListener(this);

        // Each animation's end starts the other one, so the ad view keeps zooming in and out for
        // as long as the activity lives.
        llAdView.startAnimation(zoomInImgAnimation);
        zoomInImgAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                llAdView.startAnimation(zoomOutImgAnimation);
            }
        });

        zoomOutImgAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                llAdView.startAnimation(zoomInImgAnimation);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // The circle ad shows only when the device is connected and the home ad data holds at
            // least one circle ad; otherwise it is hidden. Any exception here is ignored.
            if (ConnectivityChangeReceiver.isConnected() && UpdateUtils.homeAdsData != null && UpdateUtils.homeAdsData.getAdvDetailCircleAds() != null && UpdateUtils.homeAdsData.getAdvDetailCircleAds().size() != 0) {
                showBlinkingAds();
            } else {
                llAdView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The index moves forward before loading, so each resume shows the next ad, and it wraps at
     * the list size; with 3 ads, index 2 becomes 3 and is reset to 0.
     */
    private void showBlinkingAds() {
        AdsConfig.blinkAdIndex++;
        if (AdsConfig.blinkAdIndex >= UpdateUtils.homeAdsData.getAdvDetailCircleAds().size())
            AdsConfig.blinkAdIndex = 0;

        llAdView.setVisibility(View.VISIBLE);

        // The image URL is a fixed prefix plus the ad's icon name, and Glide loads it into imgAd
        // asynchronously.
        String imgPath = "http://ads.example/" + UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(AdsConfig.blinkAdIndex).getAppIcon();

        Glide.with(this).load(imgPath).into(imgAd);
    }

    @Override
    public void onClick(View v) {
        // Opens the link of the ad currently shown, then advances the index with the same wrap
        // rule as showBlinkingAds. A failure, such as missing ad data, is only logged.
        if (v.getId() == R.id.imgAd) {
            try {
                RequestUtils.selectRateUs(this, UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(AdsConfig.blinkAdIndex).getAppLink());

                AdsConfig.blinkAdIndex++;
                if (AdsConfig.blinkAdIndex >= UpdateUtils.homeAdsData.getAdvDetailCircleAds().size())
                    AdsConfig.blinkAdIndex = 0;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // The banner is requested on every start; onStop removes it again, so views do not
            // pile up.
            if (ConnectivityChangeReceiver.isConnected()) {
                loadBannerAd(true, false);
            } else {
                adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The flags select one step of a fallback chain: (true, any) requests a Facebook banner,
     * (false, true) requests AdMob after a Facebook error, and (false, false) hides the container.
     * Each failure callback calls the next step, so after two failures the container ends up
     * hidden. A thrown exception hides it as well.
     */
    private void loadBannerAd(boolean isFirstRequest, boolean isFbAdFail) {
        try {
            if (isFirstRequest) {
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
            } else if (isFbAdFail) {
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
            // Clears the banner added in onStart, so the next start does not add a second one
            // beside it.
            adView.removeAllViews();
        } catch (Exception e) {
        }

    }

    /**
     * Holds the activity it was created with and finishes that activity on click.
     */
    class BackClickListener implements View.OnClickListener {
        final DMain_ActivityUnivideo activity;

        BackClickListener(DMain_ActivityUnivideo activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            this.activity.finish();
        }
    }
}
