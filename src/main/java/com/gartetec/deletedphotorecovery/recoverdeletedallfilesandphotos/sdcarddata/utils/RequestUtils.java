package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens store pages.
 */
public class RequestUtils {

    /**
     * Opens the store page of the package in the store app, or on the web when no store app
     * answers.
     */
    public static void selectRateUs(Context context, String packageName) {
        try {
            // Only a store app handles the market: scheme. Without one, startActivity throws
            // ActivityNotFoundException and the web page is opened instead. If no app handles the
            // web address either, that call throws too.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
