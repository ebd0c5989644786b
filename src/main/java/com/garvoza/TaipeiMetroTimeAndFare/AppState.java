/*
 * Holds the second map screen's state in static fields: the station id set, the id-to-name map,
 * the current and selected station (both starting at y001), and the map and fare toggles. The
 * collection getters return the live objects, so StationLoader can clear them in place before
 * swapping in new ones. The icon and toast getters turn each toggle into a resource id.
 */
package com.garvoza.TaipeiMetroTimeAndFare;

import java.util.HashMap;
import java.util.HashSet;

public class AppState {
    private static HashSet<String> stationSet = new HashSet();
    private static HashMap<String, String> stationMap = new HashMap();
    private static String currentStationId = "y001";
    private static String selectedStationId = "y001";
    private static boolean mapMode = true;
	private static boolean fareMode = false;
    private static boolean isLocked = false;

    public static String getCurrentStationId() { return currentStationId; }

    public static boolean isMapMode() { return mapMode; }

    public static String getSelectedStationId() { return selectedStationId; }

    public static HashSet<String> getStationSet() { return stationSet; }

    public static boolean isLocked() { return isLocked; }

	public static boolean isFareMode() {		return fareMode;	}

	public static HashMap<String, String> getStationMap() { return stationMap; }

    public static void setMapMode(boolean mapMode) {
        AppState.mapMode = mapMode;
    }

    public static void setCurrentStationId(String currentStationId) {
        AppState.currentStationId = currentStationId;
    }

    public static void setSelectedStationId(String selectedStationId) {
        AppState.selectedStationId = selectedStationId;
    }

    public static void setStationSet(HashSet<String> stationSet) {
        AppState.stationSet = stationSet;
    }

    public static void setStationMap(HashMap<String, String> stationMap) {
        AppState.stationMap = stationMap;
    }

	public static void setFareMode(boolean fareMode) {
		AppState.fareMode = fareMode;
	}

	public static int getMapIcon(){
        if (mapMode) {
            return R.drawable.mapon;
        } else {
            return R.drawable.mapoff;
        }
    }

    /**
     * The pairing is the reverse of getMapIcon: mapMode true gives toastmapoff, where the icon is
     * mapon; false gives toastmapon.
     */
    public static int getMapToastText() {
        if (mapMode) {
            return R.string.toastmapoff;
        } else {
            return R.string.toastmapon;
        }
    }

	public static int getModeIcon() {
		if (fareMode) {
			return R.drawable.money;
		} else {
			return R.drawable.clock;
		}
	}

	/**
	 * fareMode true gives toastshowfare, alongside the money icon; false gives toastshowtime,
	 * alongside the clock.
	 */
	public static int getModeToastText() {
		if (fareMode) {
			return R.string.toastshowfare;
		} else {
			return R.string.toastshowtime;
		}
	}
}
