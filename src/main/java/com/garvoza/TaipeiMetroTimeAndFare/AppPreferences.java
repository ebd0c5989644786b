/*
 * Holds the Taipei screen's selections in static fields that start at a one-way ticket, departure
 * and destination a051, station buttons shown and travel times displayed. It also maps each flag
 * to the drawable or string resource the screen shows for it. Callers change state through the
 * setters and then read the matching icon and toast getters, so these always describe the state
 * just set. The station sets and the name map are handed out and replaced by reference, so a
 * change made through a getter's result is seen by every later reader.
 */
package com.garvoza.TaipeiMetroTimeAndFare;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Process-wide static state of the Taipei screen, the sibling of AppState. The ticket type names
 * are the column names of the price/time table.
 */
public class AppPreferences {
    private static final String ONE_WAY_TICKET = "One_Way_Ticket";
    private static final String EASY_CARD = "EasyCard";
    private static final String SENIOR_DISABLED = "Senior_Disabled";
    private static HashSet<String> departureStationSet = new HashSet<String>();
    private static HashSet<String> destinationStationSet = new HashSet<String>();
    private static HashSet<String> routeSet = new HashSet<String>();
    /**
     * Maps a station id to the name that StationGeoLookup puts in the geo query; for a051 the
     * tests expect Taipei Main Station.
     */
    private static HashMap<String, String> stationNames = new HashMap<String, String>();
    /**
     * The icon and toast getters tell types apart only by the three constants; any other string,
     * null included, falls to the one-way resources.
     */
    private static String ticketType = ONE_WAY_TICKET;
    private static String departureStationId = "a051";
    /**
     * TaoyuanJsBridge.click sets this to the departure being replaced, just before it stores the
     * new one.
     */
    private static String lastDepartureStationId = "a051";
    private static String destinationStationId = "a051";
    /**
     * While true, a tapped Taipei station becomes the destination instead of the departure.
     */
    private static boolean departureLocked = false;
    private static boolean mapVisible = true;
    private static boolean showFare = false;

    public static String getTicketType() { return ticketType; }

    public static String getOneWayTicketType() { return ONE_WAY_TICKET; }

    public static String getEasyCardType() { return EASY_CARD; }

    public static String getSeniorDisabledType() { return SENIOR_DISABLED; }

    public static String getDepartureStationId() { return departureStationId; }

    public static String getLastDepartureStationId() { return lastDepartureStationId; }

    public static String getDestinationStationId() { return destinationStationId; }

    public static boolean isDepartureLocked() { return departureLocked; }

    public static boolean isMapVisible() { return mapVisible; }

    public static boolean isShowFare() { return showFare; }

    public static HashSet<String> getDepartureStationSet() { return departureStationSet; }

    public static HashSet<String> getDestinationStationSet() { return destinationStationSet; }

    /** Nothing fills it. */
    public static HashSet<String> getRouteSet() { return routeSet; }

    public static HashMap<String, String> getStationNames() { return stationNames; }

    /**
     * Takes any string unchecked; the restart test restores the default with the literal
     * One_Way_Ticket, which equals ONE_WAY_TICKET.
     */
    public static void setTicketType(String ticketType) {
        AppPreferences.ticketType = ticketType;
    }

    /**
     * 1 is the one-way ticket, 2 EasyCard and 3 senior/disabled; any other index leaves the type.
     */
    public static void setTicketTypeIndex(int index) {
        if (index == 1) {
            ticketType = ONE_WAY_TICKET;
        } else if (index == 2) {
            ticketType = EASY_CARD;
        } else if (index == 3) {
            ticketType = SENIOR_DISABLED;
        }
    }

    public static void setDepartureStationId(String departureStationId) {
        AppPreferences.departureStationId = departureStationId;
    }

    public static void setLastDepartureStationId(String lastDepartureStationId) {
        AppPreferences.lastDepartureStationId = lastDepartureStationId;
    }

    public static void setDestinationStationId(String destinationStationId) {
        AppPreferences.destinationStationId = destinationStationId;
    }

    public static void setDepartureLocked(boolean departureLocked) {
        AppPreferences.departureLocked = departureLocked;
    }

    public static void setMapVisible(boolean mapVisible) {
        AppPreferences.mapVisible = mapVisible;
    }

    public static void setShowFare(boolean showFare) {
        AppPreferences.showFare = showFare;
    }

    public static void setDepartureStationSet(HashSet<String> departureStationSet) {
        AppPreferences.departureStationSet = departureStationSet;
    }

    public static void setDestinationStationSet(HashSet<String> destinationStationSet) {
        AppPreferences.destinationStationSet = destinationStationSet;
    }

    public static void setStationNames(HashMap<String, String> stationNames) {
        AppPreferences.stationNames = stationNames;
    }

    public static int getMapIcon() {
        return mapVisible ? R.drawable.mapon : R.drawable.mapoff;
    }

    /** Names the state the switcher has just set. */
    public static int getMapToast() {
        return mapVisible ? R.string.toastmapon : R.string.toastmapoff;
    }

    public static int getFareIcon() {
        return showFare ? R.drawable.money : R.drawable.clock;
    }

    public static int getFareToast() {
        return showFare ? R.string.toastshowfare : R.string.toastshowtime;
    }

    /**
     * From the unlocked start, the tests expect lock after one tap on the lock button and unlock
     * after a second.
     */
    public static int getDepartureLockIcon() {
        return departureLocked ? R.drawable.lock : R.drawable.unlock;
    }

    public static int getDepartureLockText() {
        return departureLocked ? R.string.toastlock : R.string.toastunlock;
    }

    public static int getTicketColor() {
        // The constant is the receiver of equals, so a null ticketType lands in the one-way branch
        // instead of throwing.
        if (EASY_CARD.equals(ticketType)) {
            return R.drawable.easycard;
        } else if (SENIOR_DISABLED.equals(ticketType)) {
            return R.drawable.senior;
        } else {
            return R.drawable.oneway;
        }
    }

    public static int getTicketToast() {
        if (EASY_CARD.equals(ticketType)) {
            return R.string.toasteasycard;
        } else if (SENIOR_DISABLED.equals(ticketType)) {
            return R.string.toastsenior;
        } else {
            return R.string.toastoneway;
        }
    }
}
