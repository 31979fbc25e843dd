/*
 * Shows one house ad in a full-screen activity and returns the caller's result code when the
 * screen closes. onCreate reads the code from the launch extras, takes the next entry from the
 * shared UpdateUtils.fullAdData list using AdsConfig.fullAdIndex, and advances that index. It then
 * binds the entry's icon, name, banner, rating and install count to views that all send taps to
 * onClick. onClick either passes the advertised package to RequestUtils.selectRateUs and closes,
 * or just closes, and both paths call setResult(resultCode) first.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.R;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.adsconfig.AdsConfig;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.rest.model.HomeAdsData;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.utils.RequestUtils;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.utils.UpdateUtils;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.views.CircleImageView;

/**
 * Full-screen house ad that shows one entry from UpdateUtils.fullAdData, chosen round-robin
 * through the shared AdsConfig.fullAdIndex, and returns the caller's resultCode when it closes.
 */
@SuppressLint("ClickableViewAccessibility")
public class FullScreenAdGradient extends AppCompatActivity implements View.OnClickListener {

    /**
     * Entry picked for this screen. It is null only if the list held null at the chosen index; the
     * views then keep their layout defaults and ad taps do nothing.
     */
    private HomeAdsData.FullAdsSubData fullSubAdData;

    private Activity localActivity;
    /**
     * Returned to the launching activity on every close. It is 0 when no "resultCode" extra was
     * passed.
     */
    private int resultCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_ad_gradient);

        // Hides the status bar so the ad covers the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        localActivity = this;

        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                resultCode = bundle.getInt("resultCode", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The list must be non-empty and the index inside it, otherwise get throws. With 3
        // entries, index 2 picks the third entry and becomes 3; since 3 > 2 it wraps to 0, so the
        // next ad screen starts again with the first entry.
        fullSubAdData = UpdateUtils.fullAdData.get(AdsConfig.fullAdIndex);
        AdsConfig.fullAdIndex++;
        if (AdsConfig.fullAdIndex > UpdateUtils.fullAdData.size() - 1) {
            AdsConfig.fullAdIndex = 0;
        }

        // Every ad view, the root included, uses this activity as its listener, so a tap anywhere
        // counts as a tap on the ad.
        View rootView = findViewById(R.id.rootView);
        rootView.setOnClickListener(this);

        CircleImageView imgAppIcon = findViewById(R.id.imgAppIcon);
        imgAppIcon.setOnClickListener(this);

        TextView txtAppName = findViewById(R.id.txtAppName);
        txtAppName.setOnClickListener(this);

        ImageView imgAppBanner = findViewById(R.id.imgAppBanner);
        imgAppBanner.setOnClickListener(this);

        TextView txtRating = findViewById(R.id.txtRating);
        txtRating.setOnClickListener(this);

        TextView txtInstalls = findViewById(R.id.txtInstalls);
        txtInstalls.setOnClickListener(this);

        TextView btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);

        if (fullSubAdData != null) {
            // Each getter result is dereferenced by isEmpty, so icon, name and banner must be
            // non-null. An empty value leaves the layout default in place.
            if (!fullSubAdData.getAppIcon().isEmpty()) {
                String appIcon = "http://ads.example/" + fullSubAdData.getAppIcon();
                // Loading with the application context ties the request to the app rather than to
                // this activity.
                Glide.with(getApplicationContext()).load(appIcon).into(imgAppIcon);
            }

            if (!fullSubAdData.getAppName().isEmpty()) {
                txtAppName.setText(fullSubAdData.getAppName());
            }

            if (!fullSubAdData.getAppBanner().isEmpty()) {
                String appBanner = "http://ads.example/" + fullSubAdData.getAppBanner();
                Glide.with(getApplicationContext()).load(appBanner).into(imgAppBanner);
            }

            txtRating.setText(fullSubAdData.getAppRating());
            txtInstalls.setText(fullSubAdData.getAppDownload());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rootView:
            case R.id.imgAppIcon:
            case R.id.txtAppName:
            case R.id.imgAppBanner:
            case R.id.txtRating:
            case R.id.txtInstalls:
                // Without a package name the tap is ignored and the screen stays open; only
                // btnClose can then leave.
                if (fullSubAdData != null && fullSubAdData.getAppPackage() != null) {
                    RequestUtils.selectRateUs(localActivity, fullSubAdData.getAppPackage());
                    setResult(resultCode);
                    finish();
                }
                break;

            case R.id.btnClose:
                setResult(resultCode);
                finish();
                break;
        }
    }
}
