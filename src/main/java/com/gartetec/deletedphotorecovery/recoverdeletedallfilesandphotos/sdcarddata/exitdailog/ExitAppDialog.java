/*
 * Builds an exit confirmation dialog in which Exit ends the app and Cancel closes the dialog. Its
 * custom view shows either a rating card or a paging view holding one suggested app. The app is
 * taken from UpdateUtils.fullAdData, and successive dialogs rotate through that list using the
 * static AdsConfig.exitAdIndex. The constructor does all setup, including reading and writing
 * flags through PreferenceHelper, and show only displays the built dialog.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.exitdailog;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.R;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.adsconfig.AdsConfig;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.rest.model.HomeAdsData;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.utils.RequestUtils;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.utils.UpdateUtils;

import java.util.ArrayList;
import java.util.List;

public class ExitAppDialog {

    private Activity mActivity;
    public MaterialDialog dialog;
    private AutoScrollViewPager mViewPager;
    /**
     * Holds at most one entry, rebuilt each time loadData runs.
     */
    public List<SuggestedAppModel> listApp;
    private SuggestedAppAdapter suggestedAppAdapter;
    private View rlReviewApp;
    private HomeAdsData.FullAdsSubData fullSubAdData;


    public ExitAppDialog(Activity activity) {
        mActivity = activity;

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_exit_app, false)
                .positiveText(R.string.dialog_exit)
                .negativeText(R.string.dialog_cancel)
                .positiveColorRes(R.color.red_popup)
                .neutralColorRes(R.color.colorAccent)
                .negativeColorRes(R.color.md_material_blue_600)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // finishAffinity exists from API 16. Below that level only System.exit
                        // runs.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                            activity.finishAffinity();
                        System.exit(0);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.cancel();
                    }
                });
        // The dialog must be built before getCustomView can return the views looked up below.
        dialog = builder.build();

        View view = dialog.getCustomView();
        rlReviewApp = view.findViewById(R.id.rlReviewApp);
        mViewPager = view.findViewById(R.id.view_pager);

        //hide rate card
        rlReviewApp.setVisibility(View.GONE);

        // The rating card is shown only when the counter is zero and rated_app is unset. A
        // positive counter is bumped instead, for example 2 is saved as 3, and the pager stays
        // visible.
        int count = PreferenceHelper.getInt(mActivity, "open_exit_app_rating", 0);
        if (count > 0) {
            PreferenceHelper.saveInt(mActivity, "open_exit_app_rating", count + 1);
        } else {
            if (!PreferenceHelper.getBoolean(mActivity, "rated_app", false)) {

                //show rate card
                mViewPager.setVisibility(View.GONE);
                rlReviewApp.setVisibility(View.VISIBLE);

                TextView textView = view.findViewById(R.id.tvHelpRateAppTip);
                textView.setText(mActivity.getString(R.string.app_name) + "!");
                // Tapping this marks the app as rated, opens the rating page and finishes the
                // activity.
                view.findViewById(R.id.playstore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PreferenceHelper.saveBoolean(mActivity, "rated_app", true);
                        Toast.makeText(mActivity, "Thanks you very much! Please " +
                                "scroll down and review in Google Play..", Toast.LENGTH_SHORT).show();
                        RequestUtils.selectRateUs(mActivity, mActivity.getPackageName());
                        mActivity.finish();
                    }
                });
                RatingBar ratingBar = view.findViewById(R.id.ratingBar);

                ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // Any rating marks the app as rated, so the card is not offered again.
                        // Only more than 3 stars opens the store and finishes the activity, while
                        // exactly 3.0 just saves the flag.
                        PreferenceHelper.saveBoolean(mActivity, "rated_app", true);
                        if (rating > 3.0f) {
                            Toast.makeText(mActivity, "Thanks you very much! " +
                                    "Please scroll down and review in Google Play..", Toast.LENGTH_SHORT).show();
                            RequestUtils.selectRateUs(mActivity, mActivity.getPackageName());
                            mActivity.finish();
                        }
                    }
                });


            }
        }

        listApp = new ArrayList<>();

        // Takes the ad at the current index, then advances and wraps. With 3 ads, the indices go
        // 0, 1, 2, 0. fullAdData must hold at least one entry.
        fullSubAdData = UpdateUtils.fullAdData.get(AdsConfig.exitAdIndex);
        AdsConfig.exitAdIndex++;
        if (AdsConfig.exitAdIndex > UpdateUtils.fullAdData.size() -1)
            AdsConfig.exitAdIndex = 0;

        loadData();
    }

    private void loadData() {
        listApp = new ArrayList<>();

        SuggestedAppModel suggestedAppModel = new SuggestedAppModel();
        suggestedAppModel.appName = fullSubAdData.getAppName();
        // The icon and banner addresses are the ad's file names prefixed with one fixed base.
        suggestedAppModel.icon = "http://ads.example/" + fullSubAdData.getAppIcon();
        suggestedAppModel.description = fullSubAdData.getAppDescription();
        suggestedAppModel.installs = fullSubAdData.getAppDownload();
        suggestedAppModel.rating = fullSubAdData.getAppRating();
        suggestedAppModel.promotionPhoto = "http://ads.example/" + fullSubAdData.getAppBanner();
        // Links to the store page of the advertised package.
        suggestedAppModel.promotionLink = "https://play.google.com/store/apps/details?id=" + fullSubAdData.getAppPackage();
        suggestedAppModel.packageName = fullSubAdData.getAppPackage();

        // An ad for this app itself is left out.
        if (suggestedAppModel.packageName == null ||
                suggestedAppModel.packageName.contains(mActivity.getPackageName()) == false)
            listApp.add(suggestedAppModel);


        // post queues the adapter setup on the view's UI thread. The pager cycles through its
        // items every 2000 ms.
        mViewPager.post(() -> {
            suggestedAppAdapter = new SuggestedAppAdapter(mActivity, listApp);

            mViewPager.setAdapter(suggestedAppAdapter);
            mViewPager.startAutoScroll();
            mViewPager.setCycle(true);
            mViewPager.setInterval(2000);
        });
    }

    public void show() {
        dialog.show();
    }
}
