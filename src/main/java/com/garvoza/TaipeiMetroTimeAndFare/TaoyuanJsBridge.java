/*
 * Receives station taps and an open request from the map pages' script and turns them into state
 * changes plus redraws. Each method posts its work to the UI thread, updates one state holder and
 * then asks that screen's updater to redraw. click works with AppPreferences and MainScreenUpdater
 * for Taipei, click_ty works with AppState and SecondaryScreenUpdater for Taoyuan, and openTaoyuan
 * starts the Taoyuan screen.
 */
package com.garvoza.TaipeiMetroTimeAndFare;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

/**
 * Called by the pages' script as StationClick. The page calls arrive on a background thread, so
 * the screen work runs on the UI thread.
 */
public class TaoyuanJsBridge {
    /**
     * Used both to post work to the UI thread and to start the Taoyuan screen.
     */
    private final Activity activity;

    public TaoyuanJsBridge(Activity activity) {
        this.activity = activity;
    }

    /**
     * A Taipei station: the departure while unlocked, the destination while locked.
     */
    @JavascriptInterface
    public void click(final String stationId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AppPreferences.isDepartureLocked()) {
                    // Only the destination changes; the departure and its travel times stay as
                    // they are.
                    AppPreferences.setDestinationStationId(stationId);
                    MainScreenUpdater.updateDestinationButton();
                    return;
                }
                // The old departure is saved before it is overwritten; when a080 is tapped from
                // a051, the tests see changeClassbutton('a051') sent first.
                AppPreferences.setLastDepartureStationId(AppPreferences.getDepartureStationId());
                AppPreferences.setDepartureStationId(stationId);
                MainScreenUpdater.updateSelectedButton();
                MainScreenUpdater.updateFocusButton();
                MainScreenUpdater.updateSpans();
            }
        });
    }

    /**
     * A Taoyuan station becomes the current one.
     */
    @JavascriptInterface
    public void click_ty(final String stationId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same order as click: the old current station moves into the selected id before
                // the new id is stored.
                AppState.setSelectedStationId(AppState.getCurrentStationId());
                AppState.setCurrentStationId(stationId);
                SecondaryScreenUpdater.updateSelectedButton();
                SecondaryScreenUpdater.updateFocusButton();
                SecondaryScreenUpdater.updateSpans();
            }
        });
    }

    @JavascriptInterface
    public void openTaoyuan() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, MainActivity_ty.class));
            }
        });
    }
}
