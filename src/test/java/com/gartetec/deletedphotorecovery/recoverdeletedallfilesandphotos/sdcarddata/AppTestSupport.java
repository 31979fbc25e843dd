package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.adsconfig.AdsConfig;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.audio.DImagesFilesCollecterUniaudio;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.document.DImagesFilesCollecterUnidoc;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.images.DImagesFilesCollecterUni;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.rest.model.VersionData;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.utils.UpdateUtils;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.videos.DImagesFilesCollecterUnivideo;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import adserver.AdDataServer;

/**
 * Shared helpers for the app's tests: the ad-data stand-in server, waiting for the ad data,
 * resetting the app's static state and turning the network off.
 */
public final class AppTestSupport {
    /**
     * One server per process, reused by every test that starts it.
     */
    private static AdDataServer server;

    private AppTestSupport() {
    }

    /** Starts the stand-in ad-data server (once) and points the app at it; returns its URL. */
    public static synchronized String startAdServer() throws IOException {
        if (server == null) {
            server = AdDataServer.start();
        }
        // Set on every start because stopAdServer clears it. ApiClient reads it each time it
        // builds a client.
        System.setProperty("server.url", server.url());
        return server.url();
    }

    /**
     * Stops the stand-in server, if running, clears server.url, then waits (at most 10 s) until no
     * ad-data call of an earlier launch is still running, so none lands in the next test.
     */
    public static synchronized void stopAdServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        // Once cleared, later clients fall back to BuildConfig.SERVER_URL.
        System.clearProperty("server.url");
        long end = System.currentTimeMillis() + 10_000;
        try {
            // Polls every 20 ms. After 10 s it returns quietly even if a call is still running.
            while (fetchRunning() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller still sees it.
            Thread.currentThread().interrupt();
        }
    }

    /** OkHttp names a thread after the URL while it runs a call and its callback. */
    private static boolean fetchRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Matches thread names of calls to http URLs only.
            if (thread.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Idles the main looper until UpdateUtils.fullAdData is set (the launch's fetch answered), at
     * most 10 s.
     */
    public static void awaitAdData() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (UpdateUtils.fullAdData == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("ad data did not arrive in 10 s");
            }
            Thread.sleep(20);
            // Runs callbacks posted to the main thread, since one of them sets fullAdData.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs any work posted after fullAdData was set.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stops the stand-in server (see stopAdServer) and puts the app's static state back to its
     * initial values; call first in each test's @Before.
     */
    public static void resetState() {
        // Stops the server first, so no fetch from an earlier launch writes into the state being
        // reset.
        stopAdServer();
        UpdateUtils.homeAdsData = null;
        UpdateUtils.fullAdData = null;
        AdsConfig.version = null;
        AdsConfig.isUpdateAvailable = false;
        VersionData.isShownUpdateDialog = false;
        AdsConfig.isfirsttime = true;
        AdsConfig.qctbannerAdsCount = 0;
        AdsConfig.blinkAdIndex = 0;
        AdsConfig.fullAdIndex = 0;
        AdsConfig.exitAdIndex = 0;
        // Unlike the indexes and counters above, fullAdStyle starts at 1, not 0.
        AdsConfig.fullAdStyle = 1;
        AdsConfig.contactAdTurn = 0;
        DImagesFilesCollecterUni.foundFiles.clear();
        DImagesFilesCollecterUni.organizedByFolder.clear();
        DImagesFilesCollecterUni.hashMapKeys.clear();
        DImagesFilesCollecterUnivideo.foundFiles.clear();
        DImagesFilesCollecterUnivideo.organizedByFolder.clear();
        DImagesFilesCollecterUnivideo.hashMapKeys.clear();
        DImagesFilesCollecterUniaudio.foundFiles.clear();
        DImagesFilesCollecterUniaudio.organizedByFolder.clear();
        DImagesFilesCollecterUniaudio.hashMapKeys.clear();
        DImagesFilesCollecterUnidoc.foundFiles.clear();
        DImagesFilesCollecterUnidoc.organizedByFolder.clear();
        DImagesFilesCollecterUnidoc.hashMapKeys.clear();
    }

    /** Reports no active network until the end of the test (Robolectric resets it afterwards). */
    public static void networkOff() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, ConnectivityChangeReceiver.isConnected returns false.
        shadowOf(cm).setActiveNetworkInfo(null);
    }
}
