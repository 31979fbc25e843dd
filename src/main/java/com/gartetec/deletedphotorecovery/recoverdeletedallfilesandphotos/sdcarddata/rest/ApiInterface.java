package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.rest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Calls of the app's ad-data server.
 */
public interface ApiInterface {

    /**
     * The house ads and latest version for the given app package, as JSON (see HomeAdsData).
     */
    @GET("home_ads")
    Call<ResponseBody> getHomeAdsData(@Query("package") String packageName);
}
