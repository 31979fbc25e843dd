/*
 * Checks the dialog that Back opens on the home screen once ad data has arrived from the local ad
 * server. setUp starts that server, launches the home activity and waits for the data, so every
 * test begins with ad data loaded. pressBack first drains the activities the launch started, then
 * presses Back, drains the main looper and returns the latest dialog. The first visit shows a
 * rating card. After a rating has been saved, the next Back shows the suggested-app pager instead.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.adsconfig.AdsConfig;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.exitdailog.MaterialDialog;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.exitdailog.PreferenceHelper;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.rest.model.HomeAdsData;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.utils.UpdateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The exit dialog that Back opens on the home screen when online with ad data. Exit is never
 * pressed here, nor Back offline: both end the process.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    /**
     * Built fresh in setUp for each test.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetState();
        // Started before the activity is built so that the fetch made during launch can be
        // answered; awaitAdData follows the build.
        AppTestSupport.startAdServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.awaitAdData();
    }

    private MaterialDialog pressBack() {
        // Clears the activities started so far, so a later getNextStartedActivity returns only
        // what the dialog starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops what the launch started
        }
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        // The cast fails the test if the latest dialog is not a MaterialDialog.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void assertButton(MaterialDialog dialog, int id, String text, int color) {
        TextView button = (TextView) dialog.findViewById(id);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(text, button.getText().toString());
        // Colors are compared as resolved ARGB ints, so the resource color and the button's
        // current text color must match exactly.
        assertEquals(ContextCompat.getColor(activity, color), button.getCurrentTextColor());
    }

    @Test
    public void backShowsRateCard_highRatingSavesOpensStoreAndFinishes() {
        MaterialDialog dialog = pressBack();
        assertButton(dialog, R.id.buttonPositive, "Exit", R.color.red_popup);
        assertButton(dialog, R.id.buttonNegative, "Cancel", R.color.md_material_blue_600);

        View view = dialog.getCustomView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.rlReviewApp).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.view_pager).getVisibility());
        // The tip text is the app name followed by an exclamation mark.
        assertEquals(activity.getString(R.string.app_name) + "!",
                ((TextView) view.findViewById(R.id.tvHelpRateAppTip)).getText().toString());

        ((RatingBar) view.findViewById(R.id.ratingBar)).setRating(5f);

        // Setting a rating of 5 is enough to save the flag, open the store and finish the
        // activity; no button is pressed.
        assertTrue(PreferenceHelper.getBoolean(activity, "rated_app", false));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market link is built from the running package name.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lowRatingOnlySaves_thenRatedDialogShowsNextSuggestedApp_cancelCloses() {
        MaterialDialog dialog = pressBack();
        ((RatingBar) dialog.getCustomView().findViewById(R.id.ratingBar)).setRating(3f);

        // A rating of 3 still saves rated_app, but unlike 5 it starts nothing and leaves the
        // activity open.
        assertTrue(PreferenceHelper.getBoolean(activity, "rated_app", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Cancel closes only the dialog; the activity stays.
        dialog.findViewById(R.id.buttonNegative).performClick();
        assertFalse(dialog.isShowing());

        // Read before the second Back, so the expected entry is the one at exitAdIndex as that
        // dialog opens.
        HomeAdsData.FullAdsSubData next = UpdateUtils.fullAdData.get(AdsConfig.exitAdIndex);
        dialog = pressBack();
        View view = dialog.getCustomView();
        // With rated_app now true, the rating card is hidden and the pager is shown in its place.
        assertEquals(View.GONE, view.findViewById(R.id.rlReviewApp).getVisibility());
        View pager = view.findViewById(R.id.view_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());

        TextView name = (TextView) pager.findViewById(R.id.txtAppName);
        assertEquals(next.getAppName(), name.getText().toString());
        assertEquals(next.getAppDescription(), ((TextView) pager.findViewById(R.id.txtDescription)).getText().toString());
        assertEquals(next.getAppRating(), ((TextView) pager.findViewById(R.id.txtRating)).getText().toString());
        assertEquals(next.getAppDownload(), ((TextView) pager.findViewById(R.id.txtInstalls)).getText().toString());

        ((ViewGroup) pager).getChildAt(0).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        // The pager's first child opens the https store page for the entry's package, not a
        // market: link.
        assertEquals("https://play.google.com/store/apps/details?id=" + next.getAppPackage(), link.getDataString());

        // Cancel again closes the dialog without finishing the activity, after the suggested-app
        // link was opened.
        dialog.findViewById(R.id.buttonNegative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
