/*
 * Runs the same full-screen house ad flow as the gradient screen, but inflates
 * full_screen_ad_round_rect, where the icon and the close button are plain ImageViews. Both
 * screens read and advance the same AdsConfig.fullAdIndex, so alternating between them still walks
 * one sequence through UpdateUtils.fullAdData. A tap on any ad view hands the entry's package to
 * RequestUtils.selectRateUs and closes. The close button only closes. Either way the launcher
 * receives resultCode.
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

@SuppressLint("ClickableViewAccessibility")
public class FullScreenAdRoundRect extends AppCompatActivity implements View.OnClickListener {

    /**
     * The chosen entry. If that list slot held null, nothing is bound and only btnClose closes the
     * screen.
     */
    private HomeAdsData.FullAdsSubData fullSubAdData;

    private Activity localActivity;
    /**
     * Defaults to 0 when the intent has no extras or no "resultCode" key.
     */
    private int resultCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_ad_round_rect);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        localActivity = this;

        // The try keeps a failure while reading extras from aborting onCreate; resultCode then
        // stays 0.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                resultCode = bundle.getInt("resultCode", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The index must lie inside a non-empty list or get throws. With a single entry, index 0
        // is used, becomes 1, exceeds 0 and wraps back, so that entry is shown every time.
        fullSubAdData = UpdateUtils.fullAdData.get(AdsConfig.fullAdIndex);
        AdsConfig.fullAdIndex++;
        if (AdsConfig.fullAdIndex > UpdateUtils.fullAdData.size() - 1) {
            AdsConfig.fullAdIndex = 0;
        }

        View rootView = findViewById(R.id.rootView);
        rootView.setOnClickListener(this);

        ImageView imgAppIcon = findViewById(R.id.imgAppIcon);
        imgAppIcon.setOnClickListener(this);

        TextView txtAppName = findViewById(R.id.txtAppName);
        txtAppName.setOnClickListener(this);

        ImageView imgAppBanner = findViewById(R.id.imgAppBanner);
        imgAppBanner.setOnClickListener(this);

        TextView txtRating = findViewById(R.id.txtRating);
        txtRating.setOnClickListener(this);

        TextView txtInstalls = findViewById(R.id.txtInstalls);
        txtInstalls.setOnClickListener(this);

        ImageView btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);

        // A null entry skips all binding, so the layout's placeholder content stays visible.
        if (fullSubAdData != null) {
            if (!fullSubAdData.getAppIcon().isEmpty()) {
                String appIcon = "http://ads.example/" + fullSubAdData.getAppIcon();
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
                // Both the entry and its package must be non-null; otherwise the case falls
                // through to break and nothing happens.
                if (fullSubAdData != null && fullSubAdData.getAppPackage() != null) {
                    RequestUtils.selectRateUs(localActivity, fullSubAdData.getAppPackage());
                    // The result is set before finish so the launcher receives it with the closing
                    // activity.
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
