/*
 * Starts the Taipei screen and runs all pending main-looper work. It then expects the ADS layout
 * to hold exactly one child, the activity's facebookAdView.
 */
package com.garvoza.TaipeiMetroTimeAndFare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void failedAdMobBannerIsReplacedByOneFacebookBanner() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs everything queued on the main looper first, so the layout is checked only after
        // deferred work has finished.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout ads = (LinearLayout) activity.findViewById(R.id.ADS);
        assertEquals(1, ads.getChildCount());
        assertEquals(activity.facebookAdView, ads.getChildAt(0));
    }
}
