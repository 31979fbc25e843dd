/*
 * Shows the folders found by the image scan as a grid and, when a folder is tapped, runs an
 * interstitial and then opens DImageView_ActivityUni with that folder's position. If
 * DImagesFilesCollecterUni.organizedByFolder is empty, a no-data text replaces the grid. Two ad
 * areas sit alongside. The banner in adView is loaded in onStart through a fallback chain in
 * loadBannerAd and removed again in onStop. The pulsing circle ad in llAdView is refilled on each
 * onResume from a shared list, using AdsConfig.blinkAdIndex, which wraps to 0 at the end of that
 * list and also advances when the ad is clicked.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.images;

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

public class DMain_ActivityUni extends AppCompatActivity implements View.OnClickListener {
    /**
     * Container for the banner; onStart adds a banner view to it and onStop empties it, so the two
     * calls must stay paired.
     */
    private RelativeLayout adView;
    ImageView backButton;
    TextView noDataText;
    /**
     * Static screen size in pixels, written in onCreate; DSquareImageViewUni reads screenWidth
     * when its class loads to size grid cells.
     */
    static int screenHeight;
    static int screenWidth;
    /**
     * Written before each launch, but only the "position" extra carries the tapped index to the
     * next activity.
     */
    int selectedPosition;

    private ImageView imgAd;
    private RelativeLayout llAdView;

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_activity_uni);
        this.adView = findViewById(R.id.adView);
        this.backButton = findViewById(R.id.back);
        this.backButton.setOnClickListener(new CloseClickListener(this));
        this.noDataText = findViewById(R.id.tv_no_data);
        screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        screenHeight = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        Log.d("DCIMfolder", Environment.getExternalStorageDirectory().getPath() + "/PhotoRecovery_CD");
        GridView gridview = findViewById(R.id.gridView1);
        // Two columns with a small gap, e.g. a 1080-pixel-wide screen gives 1080 / 2 - 10 = 530.
        gridview.setColumnWidth((screenWidth / 2) - 10);
        if (DImagesFilesCollecterUni.organizedByFolder.size() > 0) {
            gridview.setVisibility(View.VISIBLE);
            this.noDataText.setVisibility(View.GONE);
            gridview.setAdapter(new DGridViewFolderAdapterUni(this));
            // The grouped lists in organizedByFolder hold their own references to the files, so
            // the flat scan list can be emptied once the grid is set up.
            DImagesFilesCollecterUni.foundFiles.clear();
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                    // Both callbacks run the same navigation, so the folder opens whether the
                    // interstitial was shown and closed or failed to load; i is the tapped
                    // folder's position.
                    AdsConfig.setAdmobInterstitial(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            DMain_ActivityUni.this.selectedPosition = i;
                            Intent intent = new Intent(DMain_ActivityUni.this, DImageView_ActivityUni.class);
                            intent.putExtra("position", i);
                            DMain_ActivityUni.this.startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            DMain_ActivityUni.this.selectedPosition = i;
                            Intent intent = new Intent(DMain_ActivityUni.this, DImageView_ActivityUni.class);
                            intent.putExtra("position", i);
                            DMain_ActivityUni.this.startActivity(intent);
                        }
                    });
                }
            });
        } else {
            gridview.setVisibility(View.GONE);
            this.noDataText.setVisibility(View.VISIBLE);
        }
        System.gc();

        final Animation zoom_out_img_animation = AnimationUtils.loadAnimation(DMain_ActivityUni.this, R.anim.zoom_out_img_animation);
        final Animation zoom_in_img_animation = AnimationUtils.loadAnimation(DMain_ActivityUni.this, R.anim.zoom_in_img_animation);

        llAdView = findViewById(R.id.llAdView);
        imgAd = findViewById(R.id.imgAd);
        imgAd.setOnClickListener(this);

        // The two animations start each other from onAnimationEnd, so llAdView zooms in and out in
        // an endless loop once this first one runs.
        llAdView.startAnimation(zoom_in_img_animation);

        zoom_in_img_animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llAdView.startAnimation(zoom_out_img_animation);
            }
        });


        zoom_out_img_animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llAdView.startAnimation(zoom_in_img_animation);
            }
        });

    }

    /**
     * Holds the activity so the back button can finish it.
     */
    class CloseClickListener
            implements View.OnClickListener {
        final DMain_ActivityUni activity;

        CloseClickListener(DMain_ActivityUni activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            this.activity.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Each link of the chain is checked before showBlinkingAds, which indexes the list;
            // any exception is swallowed and leaves llAdView as it was.
            if (ConnectivityChangeReceiver.isConnected() && UpdateUtils.homeAdsData != null
                    && UpdateUtils.homeAdsData.getAdvDetailCircleAds() != null
                    && UpdateUtils.homeAdsData.getAdvDetailCircleAds().size() != 0) {
                showBlinkingAds();
            } else {
                llAdView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
    }

    private void showBlinkingAds() {
        // The index advances before use, so each resume shows the next ad; e.g. with 3 ads, an
        // index of 2 becomes 3 and wraps to 0.
        AdsConfig.blinkAdIndex++;

        if (AdsConfig.blinkAdIndex >= UpdateUtils.homeAdsData.getAdvDetailCircleAds().size())
            AdsConfig.blinkAdIndex = 0;
        llAdView.setVisibility(View.VISIBLE);

        String strImgUrl = "http://ads.example/" + UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(AdsConfig.blinkAdIndex).getAppIcon();
        // Glide loads the icon asynchronously into imgAd.
        Glide.with(DMain_ActivityUni.this).load(strImgUrl).into(imgAd);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgAd:
                try {
                    // Opens the link of the ad at the current index, then advances the index; the
                    // shown icon only changes when showBlinkingAds runs again.
                    RequestUtils.selectRateUs(DMain_ActivityUni.this, UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(AdsConfig.blinkAdIndex).getAppLink());

                    AdsConfig.blinkAdIndex++;

                    if (AdsConfig.blinkAdIndex >= UpdateUtils.homeAdsData.getAdvDetailCircleAds().size())
                        AdsConfig.blinkAdIndex = 0;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            if (ConnectivityChangeReceiver.isConnected()) {
                // Starts the banner chain with the Facebook banner first.
                loadBannerAd(true, false);
            } else {
                this.adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fallback chain: (true, false) adds a Facebook banner, whose onError calls (false, true) to
     * add an AdMob banner, whose load failure calls (false, false) to hide the container. Any
     * exception hides it as well.
     */
    private void loadBannerAd(boolean isFb, final boolean isAdmob) {
        try {
            if (isFb) {
                this.adView.addView(AdsConfig.setFbBanner(this, new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        DMain_ActivityUni.this.loadBannerAd(false, true);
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
            } else if (isAdmob) {
                this.adView.addView(AdsConfig.setAdmobBanner(this, new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        DMain_ActivityUni.this.loadBannerAd(false, false);
                    }
                }));
            } else {
                this.adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            this.adView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Without this, the next onStart would add a second banner beside the old one.
            this.adView.removeAllViews();
        } catch (Exception e) {
        }
    }
}
