/*
 * Drives the Taipei screen through its buttons, the StationClick bridge and the map dialog, and
 * checks the javascript calls sent to the page, the button icons, the toasts and AppPreferences.
 * Each test starts the screen and finishes its page first. Every helper installs a new
 * PageRecorder, so a recorder holds only the calls of one action. The restart test resets the
 * fields by hand so that only saved settings can bring them back.
 */
package com.garvoza.TaipeiMetroTimeAndFare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaipeiScreenTest {
    /**
     * Kept so a test can drive pause, stop and destroy.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** Starts the screen and tells it that the page has finished; returns what the page is told. */
    PageRecorder start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return PageRecorder.finishPage(activity, false);
    }

    PageRecorder click(int id) {
        return PageRecorder.click(activity, id);
    }

    /**
     * runOnUiThread runs the work at once because the test is already on the main thread, so the
     * calls are recorded before tap returns.
     */
    PageRecorder tap(String stationId) {
        WebView view = (WebView) activity.findViewById(R.id.webView1);
        PageRecorder page = PageRecorder.install(activity, false);
        ((TaoyuanJsBridge) shadowOf(view).getJavascriptInterface("StationClick")).click(stationId);
        return page;
    }

    int icon(int id) {
        return PageRecorder.icon(activity, id);
    }

    /**
     * Only the latest toast; earlier toasts in the same test are not checked.
     */
    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void startTellsThePageTheTravelTimesFromTheDeparture() {
        PageRecorder page = start();
        // With times shown and the departure at a051, each span gets its travel time: 38 at a080,
        // 2 at a050 and 0 at the departure itself.
        assertTrue(page.calls.contains("javascript:setSpanText('a080',38)"));
        assertTrue(page.calls.contains("javascript:setSpanText('a050',2)"));
        assertTrue(page.calls.contains("javascript:setSpanText('a051',0)"));
        // a080 gets the plain button class and a051 the focus class, and the focus call comes
        // last.
        assertTrue(page.calls.contains("javascript:changeClassbutton('a080')"));
        assertEquals("javascript:changeClassfocusbutton('a051')", page.calls.get(page.calls.size() - 1));
        // The icons show the defaults: times, one-way, unlocked and buttons shown.
        assertEquals(R.drawable.clock, icon(R.id.tickettime));
        assertEquals(R.drawable.oneway, icon(R.id.tickettype));
        assertEquals(R.drawable.unlock, icon(R.id.lockButton));
        assertEquals(R.drawable.mapon, icon(R.id.switcher));
    }

    @Test
    public void fareButtonTogglesBetweenFaresAndTimes() {
        start();
        PageRecorder page = click(R.id.tickettime);
        // One-way fares from a051: 50 to a080, and 20 at the departure itself, where the time was
        // 0.
        assertTrue(page.calls.contains("javascript:setSpanText('a080',50)"));
        assertTrue(page.calls.contains("javascript:setSpanText('a051',20)"));
        assertEquals(R.drawable.money, icon(R.id.tickettime));
        assertEquals("Showing fares", toast());

        // A second tap goes back to times, and the toast names the mode just set.
        page = click(R.id.tickettime);
        assertTrue(page.calls.contains("javascript:setSpanText('a080',38)"));
        assertEquals(R.drawable.clock, icon(R.id.tickettime));
        assertEquals("Showing travel times", toast());
    }

    @Test
    public void ticketTypeButtonSwitchesBetweenOneWayAndEasyCard() {
        start();
        // From one-way, the ticket button picks EasyCard and also switches to fares: the spans
        // show 40 and 16, and the fare icon becomes money.
        PageRecorder page = click(R.id.tickettype);
        assertEquals("EasyCard", AppPreferences.getTicketType());
        assertTrue(page.calls.contains("javascript:setSpanText('a080',40)"));
        assertTrue(page.calls.contains("javascript:setSpanText('a051',16)"));
        assertEquals(R.drawable.money, icon(R.id.tickettime));
        assertEquals(R.drawable.easycard, icon(R.id.tickettype));
        assertEquals("EasyCard fares", toast());

        // A second tap returns to one-way with fares still shown, so a080 shows 50 again.
        page = click(R.id.tickettype);
        assertTrue(page.calls.contains("javascript:setSpanText('a080',50)"));
        assertEquals(R.drawable.oneway, icon(R.id.tickettype));
    }

    @Test
    public void seniorTicketTypeGoesOnToEasyCard() {
        start();
        // Index 3 selects senior/disabled; 4 is out of range and leaves it in place.
        AppPreferences.setTicketTypeIndex(3);
        assertEquals("Senior_Disabled", AppPreferences.getTicketType());
        AppPreferences.setTicketTypeIndex(4);
        assertEquals("Senior_Disabled", AppPreferences.getTicketType());
        AppPreferences.setShowFare(true);
        // Tapping the current departure redraws the spans with senior fares: 20 to a080 and 8 at
        // a051.
        PageRecorder page = tap("a051");
        assertTrue(page.calls.contains("javascript:setSpanText('a080',20)"));
        assertTrue(page.calls.contains("javascript:setSpanText('a051',8)"));

        // From senior/disabled, the ticket button goes to EasyCard, not back to one-way.
        click(R.id.tickettype);
        assertEquals("EasyCard", AppPreferences.getTicketType());
    }

    @Test
    public void lockedDepartureMakesATappedStationTheDestination() {
        start();
        click(R.id.lockButton);
        assertEquals(R.drawable.lock, icon(R.id.lockButton));
        assertEquals("Departure locked: a tapped station is the destination", toast());

        PageRecorder page = tap("a080");
        // While locked, a tap sends one call that marks a080 as the destination, and the departure
        // stays a051.
        assertEquals("[javascript:changeClassdestinationbutton('a080')]", page.calls.toString());
        assertEquals("a051", AppPreferences.getDepartureStationId());

        // Unlocking redraws the station buttons with a051 still in focus.
        page = click(R.id.lockButton);
        assertEquals(R.drawable.unlock, icon(R.id.lockButton));
        assertTrue(page.calls.contains("javascript:changeClassbutton('a080')"));
        assertTrue(page.calls.contains("javascript:changeClassfocusbutton('a051')"));
    }

    @Test
    public void tappedStationBecomesTheDepartureWhileUnlocked() {
        start();
        // Unlocked, the tap moves the departure to a080: the old departure's button is reset
        // first, then the new one is focused, and the times swap, with 38 at a051 and 0 at a080.
        PageRecorder page = tap("a080");
        assertEquals("a080", AppPreferences.getDepartureStationId());
        assertEquals("javascript:changeClassbutton('a051')", page.calls.get(0));
        assertEquals("javascript:changeClassfocusbutton('a080')", page.calls.get(1));
        assertTrue(page.calls.contains("javascript:setSpanText('a051',38)"));
        assertTrue(page.calls.contains("javascript:setSpanText('a080',0)"));
    }

    @Test
    public void switcherHidesTheStationButtonsAndDisablesTheOthers() {
        start();
        // Hiding sends only invisbutton and makes the ticket and map buttons unclickable.
        PageRecorder page = click(R.id.switcher);
        assertEquals("[javascript:invisbutton()]", page.calls.toString());
        assertEquals(R.drawable.mapoff, icon(R.id.switcher));
        assertEquals("Station buttons hidden", toast());
        assertFalse(activity.findViewById(R.id.tickettype).isClickable());
        assertFalse(activity.findViewById(R.id.map).isClickable());

        // Showing the buttons again redraws them and makes the ticket and lock buttons clickable.
        page = click(R.id.switcher);
        assertTrue(page.calls.contains("javascript:changeClassbutton('a080')"));
        assertTrue(page.calls.contains("javascript:changeClassfocusbutton('a051')"));
        assertEquals("Station buttons shown", toast());
        assertTrue(activity.findViewById(R.id.tickettype).isClickable());
        assertTrue(activity.findViewById(R.id.lockButton).isClickable());
    }

    @Test
    public void fareButtonWhileHiddenOnlyShowsTheButtonsAgain() {
        start();
        AppPreferences.setMapVisible(false);
        // While hidden, the fare button only shows the buttons again: fares stay off and the
        // station buttons are redrawn.
        PageRecorder page = click(R.id.tickettime);
        assertTrue(AppPreferences.isMapVisible());
        assertFalse(AppPreferences.isShowFare());
        assertTrue(page.calls.contains("javascript:changeClassbutton('a080')"));

        // The same goes for the ticket button: with the buttons hidden again, its click leaves the
        // ticket one-way.
        AppPreferences.setMapVisible(false);
        click(R.id.tickettype);
        assertEquals("One_Way_Ticket", AppPreferences.getTicketType());
    }

    /** Taps the map button, then the dialog's button. */
    AlertDialog answerMapDialog(int which) {
        activity.findViewById(R.id.map).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void mapDialogOpensTheDepartureOnAMapOnlyWhenConfirmed() {
        start();
        // With no app registered for geo URIs, confirming starts nothing.
        AlertDialog dialog = answerMapDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Show Taipei Main Station on the map?", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The geo intent for a051 with its name encoded; registering a resolver for it gives the
        // screen a map app to find.
        Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=Taipei%20Main%20Station"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "maps";
        info.activityInfo.name = "maps.Map";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(geo, info);
        answerMapDialog(DialogInterface.BUTTON_POSITIVE);
        // Now confirming starts an activity whose data is that URI.
        assertEquals(geo.getData(), shadowOf(activity).getNextStartedActivity().getData());

        // Cancelling closes the dialog and starts nothing.
        dialog = answerMapDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void settingsSavedOnPauseAreRestoredAtTheNextStart() {
        start();
        // EasyCard, which also turns fares on, then departure a080, the lock and hidden buttons.
        click(R.id.tickettype);
        tap("a080");
        click(R.id.lockButton);
        click(R.id.switcher);
        // Ending this instance means the next start builds a fresh activity that must read the
        // saved settings.
        controller.pause().stop().destroy();
        AppPreferences.setTicketType("One_Way_Ticket");
        AppPreferences.setDepartureStationId("a051");
        AppPreferences.setDepartureLocked(false);
        AppPreferences.setMapVisible(true);

        start();
        assertEquals("EasyCard", AppPreferences.getTicketType());
        assertEquals("a080", AppPreferences.getDepartureStationId());
        assertTrue(AppPreferences.isDepartureLocked());
        assertFalse(AppPreferences.isMapVisible());
        // showFare was not reset above, so this holds whether or not it is saved.
        assertTrue(AppPreferences.isShowFare());
        assertEquals(R.drawable.easycard, icon(R.id.tickettype));
        assertEquals(R.drawable.lock, icon(R.id.lockButton));
    }
}
