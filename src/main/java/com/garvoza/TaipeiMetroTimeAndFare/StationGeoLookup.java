package com.garvoza.TaipeiMetroTimeAndFare;

import android.net.Uri;

/**
 * The geo: URI that the map button opens for the departure station.
 */
public class StationGeoLookup {
    /**
     * Builds a geo query from the departure station's URI-encoded name; an id missing from the
     * name map leaves nothing usable.
     */
    public static String getGeoUri() {
        return "geo:0,0?q=" + Uri.encode(AppPreferences.getStationNames().get(AppPreferences.getDepartureStationId()));
    }
}
