/*
 * Drives the home screen's apps-hub tile and the full-screen house ads with Robolectric, against
 * the ad-data server from AppTestSupport. Each test resets the static state, starts the server and
 * launches MainActivity. It clears what the launch started, then clicks views and reads the next
 * started activity, its intent and its result code. The hub tile leads to FullScreenAdBasic for a
 * result, and feeding its result back makes the home screen start AppsHubActivity. One test checks
 * the toasts shown with no ad data and with no network. Another builds each of the three ad styles
 * directly and checks the rotation through the entries.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.activities.AppsHubActivity;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.activities.FullScreenAdBasic;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.activities.FullScreenAdGradient;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.activities.FullScreenAdRoundRect;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.adsconfig.AdsConfig;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.rest.model.HomeAdsData;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.utils.UpdateUtils;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.views.MyRecyclerView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The apps-hub tile, the three full-screen house ads it opens in turn, and the hub itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsHubTest {

    @Before
    public void setUp() throws Exception {
        // resetState stops the server and clears server.url, so it must come before startAdServer,
        // or the new address would be wiped.
        AppTestSupport.resetState();
        AppTestSupport.startAdServer();
    }

    @After
    public void tearDown() {
        // stopAdServer also waits for running OkHttp calls, so a late answer from this test cannot
        // set ad data in the next one.
        AppTestSupport.stopAdServer();
    }

    private MainActivity launchHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains every activity the launch started, so later getNextStartedActivity calls see only
        // what a click started.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drops what the launch started
        }
        return home;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void assertStorePage(Activity from, String appPackage) {
        Intent store = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + appPackage, store.getDataString());
    }

    @Test
    public void hubTileOpensAdThenHubListingEveryEntry() throws Exception {
        MainActivity home = launchHome();
        AppTestSupport.awaitAdData();
        // The entries are kept now because UpdateUtils.fullAdData is static state that later
        // screens read.
        List<HomeAdsData.FullAdsSubData> entries = UpdateUtils.fullAdData;

        home.findViewById(R.id.app_hub).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(100, forResult.requestCode);
        assertEquals(FullScreenAdBasic.class.getName(), forResult.intent.getComponent().getClassName());

        FullScreenAdBasic ad = Robolectric.buildActivity(FullScreenAdBasic.class, forResult.intent).setup().get();
        ad.findViewById(R.id.btnClose).performClick();
        assertTrue(ad.isFinishing());
        // Robolectric does not deliver activity results by itself, so the ad's result code is
        // handed to home by hand, and only then does home start the hub.
        shadowOf(home).receiveResult(forResult.intent, shadowOf(ad).getResultCode(), null);

        Intent hubIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(AppsHubActivity.class.getName(), hubIntent.getComponent().getClassName());
        AppsHubActivity hub = Robolectric.buildActivity(AppsHubActivity.class, hubIntent).setup().get();
        // Idling lets the RecyclerView lay out its rows. getChildCount counts only attached rows,
        // so this check expects every entry to fit on screen.
        shadowOf(getMainLooper()).idle();
        MyRecyclerView list = (MyRecyclerView) hub.findViewById(R.id.recyclerView);
        assertEquals(entries.size(), list.getChildCount());
        for (int i = 0; i < entries.size(); i++) {
            View row = list.getChildAt(i);
            assertEquals(entries.get(i).getAppName(), text(row, R.id.txtAppName));
            assertEquals(entries.get(i).getAppRating(), text(row, R.id.txtRating));
            assertEquals(entries.get(i).getAppDownload(), text(row, R.id.txtInstalls));
        }

        // Tapping row 1 needs at least two entries in the ad data.
        list.getChildAt(1).performClick();
        assertStorePage(hub, entries.get(1).getAppPackage());

        hub.findViewById(R.id.back).performClick();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void hubTileToastsOfflineAndWithoutAdData() throws Exception {
        MainActivity home = launchHome();
        AppTestSupport.awaitAdData();
        // Clearing both fields after the fetch answered makes the tile see no ad data while still
        // online.
        UpdateUtils.homeAdsData = null;
        UpdateUtils.fullAdData = null;
        home.findViewById(R.id.app_hub).performClick();
        assertEquals("No Data Available!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // The second click runs with no active network and must show the no-internet string and
        // start nothing.
        AppTestSupport.networkOff();
        home.findViewById(R.id.app_hub).performClick();
        assertEquals(home.getString(R.string.nointernet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void fullScreenAdsShowEntriesInTurnAndCloseOrOpenStore() throws Exception {
        // The JSON is read from a path relative to the working directory. fullAdData is set
        // directly, because no MainActivity launch fetches it here.
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/home_ads.json")), StandardCharsets.UTF_8);
        UpdateUtils.fullAdData = new Gson().fromJson(json, HomeAdsData.class).getFullAdsSubList();
        int size = UpdateUtils.fullAdData.size();
        Class<?>[] styles = {FullScreenAdBasic.class, FullScreenAdGradient.class, FullScreenAdRoundRect.class};
        int shown = 0;
        for (Class<?> style : styles) {
            for (int closeId : new int[]{R.id.btnClose, R.id.imgAppBanner}) {
                // The entry expected for ad number shown is shown % size. With 4 entries, the six
                // ads show entries 0, 1, 2, 3, 0, 1.
                HomeAdsData.FullAdsSubData entry = UpdateUtils.fullAdData.get(shown % size);
                // Each ad gets its own resultCode extra, and the ad must finish with it as its
                // result.
                Intent intent = new Intent().putExtra("resultCode", 600 + shown);
                @SuppressWarnings("unchecked")
                Activity ad = Robolectric.buildActivity((Class<Activity>) style, intent).setup().get();
                shown++;
                // After an ad is built, fullAdIndex points at the next entry. With 4 entries,
                // after the fourth ad (shown = 4) it wraps to 0.
                assertEquals(shown % size, AdsConfig.fullAdIndex);
                assertEquals(entry.getAppName(), text(ad.getWindow().getDecorView(), R.id.txtAppName));
                assertEquals(entry.getAppRating(), text(ad.getWindow().getDecorView(), R.id.txtRating));
                assertEquals(entry.getAppDownload(), text(ad.getWindow().getDecorView(), R.id.txtInstalls));

                ad.findViewById(closeId).performClick();
                assertTrue(ad.isFinishing());
                assertEquals(600 + shown - 1, shadowOf(ad).getResultCode());
                // btnClose only finishes the ad. The banner tap also opens the store page of the
                // entry shown.
                if (closeId == R.id.btnClose) {
                    assertNull(shadowOf(ad).getNextStartedActivity());
                } else {
                    assertStorePage(ad, entry.getAppPackage());
                }
            }
        }
    }
}
