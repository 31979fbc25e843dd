package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.rest;

import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.BuildConfig;

import retrofit2.Retrofit;

/**
 * Retrofit client for the app's ad-data server. The address is the system property server.url,
 * else BuildConfig.SERVER_URL.
 */
public class ApiClient {

    public static Retrofit getClient() {
        // A new client is built on every call, so a changed server.url takes effect on the next
        // call. The tests rely on that.
        return new Retrofit.Builder().baseUrl(System.getProperty("server.url", BuildConfig.SERVER_URL)).build();
    }
}
