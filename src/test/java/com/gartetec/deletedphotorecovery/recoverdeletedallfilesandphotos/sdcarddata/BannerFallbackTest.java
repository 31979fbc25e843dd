package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Online, no ad network fills: the home banner tries Facebook native, then the AdMob rectangle,
 * then the Facebook banner, and finally hides its ad area.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerFallbackTest {

    @Before
    public void setUp() {
        AppTestSupport.resetState();
    }

    @Test
    public void homeBannerChainEndsWithAdAreaGone() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup adView = activity.findViewById(R.id.adView);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, adView.getVisibility());
        // The AdMob rectangle and then the Facebook banner were each tried in turn.
        assertEquals(2, adView.getChildCount());
        assertTrue(adView.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertTrue(adView.getChildAt(1) instanceof com.facebook.ads.AdView);
    }
}
