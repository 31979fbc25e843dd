package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.adsconfig;

/**
 * Base of AdsConfig holding flags shared across screens.
 */
public class ConstantKey {

    /**
     * Set when the ad data names a version above the installed one; MainActivity then offers the
     * update on resume.
     */
    public static boolean isUpdateAvailable;
}
