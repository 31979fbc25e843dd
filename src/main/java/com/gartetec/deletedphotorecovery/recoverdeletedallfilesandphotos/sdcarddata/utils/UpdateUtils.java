package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.utils;

import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.rest.model.HomeAdsData;

import java.util.ArrayList;

/**
 * The ad data fetched at launch, shared by all screens; null until it arrives.
 */
public class UpdateUtils {

    public static HomeAdsData homeAdsData;

    /**
     * Set apart from homeAdsData. The tests treat a non-null value as the launch's fetch having
     * answered.
     */
    public static ArrayList<HomeAdsData.FullAdsSubData> fullAdData;
}
