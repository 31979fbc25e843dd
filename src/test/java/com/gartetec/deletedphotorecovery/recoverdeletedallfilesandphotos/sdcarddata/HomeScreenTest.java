/*
 * Launches the home activity under Robolectric and checks what it shows and starts: the six tiles,
 * the ad data fetched from the local ad server and cached to a file, the update prompt shown on
 * resume, and the share and rate intents. setUp starts the ad server for every test, and the
 * offline test turns the network off so that nothing is fetched. Tests that depend on the fetched
 * data call awaitAdData after building the activity and before asserting on that data. The update
 * tests compare dialog counts across the process, so the order of resume and idle calls matters.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.adsconfig.ConstantKey;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.utils.FileUtil;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.utils.UpdateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The home screen as launched: tiles, the ad-data fetch, the update prompt, share and rate.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The application id from the build config; the market and share links are expected to end
     * with it.
     */
    private static final String PKG = BuildConfig.APPLICATION_ID;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetState();
        AppTestSupport.startAdServer();
    }

    @Test
    public void launchShowsTilesAndFetchesAdData() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ids and words pair by index. Each tile must be shown, and its first child must be a
        // TextView with that word.
        int[] ids = {R.id.llcontact, R.id.llimages, R.id.llvideos, R.id.llaudio, R.id.lldoc, R.id.app_hub};
        String[] words = {"Contacts", "Photos", "Videos", "Audio", "Documents", "Apps Hub"};
        for (int i = 0; i < ids.length; i++) {
            View tile = activity.findViewById(ids[i]);
            assertTrue(words[i], tile.isShown());
            assertEquals(words[i], ((TextView) ((ViewGroup) tile).getChildAt(0)).getText().toString());
        }

        AppTestSupport.awaitAdData();
        // The counts and the first app name are what the data in stubs/server/home_ads.json should
        // yield: 3 full-ad entries and 2 circle ads.
        assertEquals(3, UpdateUtils.fullAdData.size());
        assertEquals("Photo Vault Example", UpdateUtils.fullAdData.get(0).getAppName());
        assertEquals(2, UpdateUtils.homeAdsData.getAdvDetailCircleAds().size());
        File saved = FileUtil.getHomeAdFile(activity.getApplicationContext());
        // The cache file may appear after the data does, so this polls up to 200 times at 20 ms
        // each, about 4 seconds, before comparing.
        for (int i = 0; i < 200 && !saved.exists(); i++) {
            Thread.sleep(20);
        }
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/home_ads.json")), StandardCharsets.UTF_8);
        // The saved file must match the served JSON exactly once both are decoded as UTF-8.
        assertEquals(json, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void offlineLaunchFetchesNothingAndHidesAdArea() {
        AppTestSupport.networkOff();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Offline, homeAdsData stays null and the ad area is already hidden right after setup,
        // with no looper drain.
        assertNull(UpdateUtils.homeAdsData);
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void updatePromptShowsOnceAtNextResumeAndOpensStore() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.awaitAdData();
        // The fetched data must have marked an update as available before any resume can prompt.
        assertTrue(ConstantKey.isUpdateAvailable);

        // The resume after the data arrived asks (the launch's own resume, when the local server
        // answered first).
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Counts every dialog shown in this test so far, so exactly one means the prompt appeared
        // once and nothing else did.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("New Version 5.1 Available", title.getText().toString());

        // Pressing the positive button must open the market page for this package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + PKG, store.getDataString());

        // Once per process: the next resume does not ask again.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Still one: the second resume showed no new dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void updateOpensWebPageWhenNoStoreApp() throws Exception {
        // Registers a browser only for the http store page. With activity checks on, the market:
        // intent then has no handler, and the app is expected to open this page instead.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + PKG));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.awaitAdData();
        // Turned on after setup so the launch itself is not checked. From here on, an unresolved
        // startActivity throws ActivityNotFoundException.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        // Only the data string is compared: the page opened must carry the same http store URL.
        assertEquals(web.getDataString(), opened.getDataString());
    }

    @Test
    public void shareSendsAppLinkAndRateOpensMarket() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text is a fixed prefix followed by the package id.
        assertEquals("http://apps.example/" + PKG, share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.rate).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + PKG, rate.getDataString());
    }
}
