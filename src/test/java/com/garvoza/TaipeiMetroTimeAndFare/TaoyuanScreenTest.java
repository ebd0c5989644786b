/*
 * Robolectric tests of the Taoyuan metro screen, reached the way a user reaches it: the Taipei
 * MainActivity is built, its page's StationClick bridge is asked to open Taoyuan, and the Intent
 * it starts launches MainActivity_ty. PageRecorder then captures the javascript: URLs the activity
 * sends to its WebView, and each test checks them as the page's orders for times, fares, button
 * visibility and focus. AppState is global and outlives each test, so resetState restores station
 * y001, fare mode off and map mode on first. The click and icon helpers use the activity field, so
 * open must run before them.
 */
package com.garvoza.TaipeiMetroTimeAndFare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaoyuanScreenTest {
    MainActivity_ty activity;

    @Before
    public void resetState() {
        AppState.setCurrentStationId("y001");
        AppState.setFareMode(false);
        AppState.setMapMode(true);
    }

    /** Opens the Taoyuan screen from the Taipei page's link; returns what its page is told. */
    PageRecorder open() {
        MainActivity taipei = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity.webView is static and was just set by the Taipei activity above, so this is
        // the bridge its page's link calls.
        TaoyuanJsBridge bridge = (TaoyuanJsBridge) shadowOf(MainActivity.webView).getJavascriptInterface("StationClick");
        bridge.openTaoyuan();
        Intent intent = shadowOf(taipei).getNextStartedActivity();
        activity = Robolectric.buildActivity(MainActivity_ty.class, intent).setup().get();
        assertEquals("file:///android_asset/taoyuanmetro.html", shadowOf(MainActivity_ty.webView).getLastLoadedUrl());
        return PageRecorder.finishPage(activity, false);
    }

    PageRecorder click(int id) {
        return PageRecorder.click(activity, id);
    }

    int icon(int id) {
        return PageRecorder.icon(activity, id);
    }

    @Test
    public void openedFromTheTaipeiMapItShowsExpressAndRegularTimes() {
        PageRecorder page = open();
        // From y001, y012 gets two times, 35 and 50, joined by an ideographic space (U+3000),
        // while y002 gets a single 5 and the current station 0.
        assertTrue(page.calls.contains("javascript:setSpanText_ty('y012','35\u300050')"));
        assertTrue(page.calls.contains("javascript:setSpanText_ty('y002',5)"));
        assertTrue(page.calls.contains("javascript:setSpanText_ty('y001',0)"));
        assertTrue(page.calls.contains("javascript:changeClassbutton_ty('y008')"));
        // The focus call for the current station must be the very last one, after every plain
        // button class.
        assertEquals("javascript:changeClassfocusbutton_ty('y001')", page.calls.get(page.calls.size() - 1));
    }

    @Test
    public void fareButtonShowsFullOneWayFaresAfterTheHalfFarePeriod() {
        open();
        PageRecorder page = click(R.id.tickettime);
        // In fare mode the current station shows 30 rather than the 0 it shows in time mode.
        assertTrue(page.calls.contains("javascript:setSpanText_ty('y012',160)"));
        assertTrue(page.calls.contains("javascript:setSpanText_ty('y001',30)"));
        assertEquals(R.drawable.money, icon(R.id.tickettime));
        assertEquals("Showing fares", ShadowToast.getTextOfLatestToast());

        page = click(R.id.tickettime);
        assertTrue(page.calls.contains("javascript:setSpanText_ty('y002',5)"));
        assertEquals(R.drawable.clock, icon(R.id.tickettime));
    }

    @Test
    public void switcherHidesAndShowsTheStationButtons() {
        open();
        PageRecorder page = click(R.id.switcher);
        // The whole list is compared, so hiding must send exactly this one call and no span
        // updates.
        assertEquals("[javascript:invisbutton_ty()]", page.calls.toString());
        assertEquals(R.drawable.mapoff, icon(R.id.switcher));
        assertEquals("Station buttons hidden", ShadowToast.getTextOfLatestToast());

        page = click(R.id.switcher);
        assertTrue(page.calls.contains("javascript:changeClassbutton_ty('y012')"));
        assertTrue(page.calls.contains("javascript:changeClassfocusbutton_ty('y001')"));
        assertEquals(R.drawable.mapon, icon(R.id.switcher));
        assertEquals("Station buttons shown", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedStationBecomesTheCurrentOne() {
        open();
        TaoyuanJsBridge bridge = (TaoyuanJsBridge) shadowOf((WebView) activity.findViewById(R.id.webView1)).getJavascriptInterface("StationClick");
        // The get(0) and get(1) checks below expect only the tap's calls, so recording starts
        // here, after open.
        PageRecorder page = PageRecorder.install(activity, false);
        bridge.click_ty("y012");
        assertEquals("y012", AppState.getCurrentStationId());
        // The old station loses its focus before the new one gains it, and times are then counted
        // from y012.
        assertEquals("javascript:changeClassbutton_ty('y001')", page.calls.get(0));
        assertEquals("javascript:changeClassfocusbutton_ty('y012')", page.calls.get(1));
        assertTrue(page.calls.contains("javascript:setSpanText_ty('y001','35\u300050')"));
        assertTrue(page.calls.contains("javascript:setSpanText_ty('y012',0)"));
    }
}
