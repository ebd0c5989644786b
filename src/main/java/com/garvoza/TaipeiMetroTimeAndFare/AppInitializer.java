/*
 * Prepares the app's metro data at startup and keeps the user's settings in step with shared
 * preferences. init stores the activity and its application context, then prepares and opens the
 * database. It loads five saved settings, the departure station ids with their names, and a set of
 * walk-time values into AppPreferences, then builds the CryptLib and fills the public key and IV
 * fields before calling back. The no-argument restoreSettings and saveSettings use the context
 * stored by init, so they depend on init having run.
 */
package com.garvoza.TaipeiMetroTimeAndFare;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.garvoza.TaipeiMetroTimeAndFare.callback.InitCallback;
import com.garvoza.TaipeiMetroTimeAndFare.cryUtil.CryptLib;
import com.garvoza.TaipeiMetroTimeAndFare.preference.PreferenceHelper;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;

import javax.crypto.NoSuchPaddingException;

public class AppInitializer {
/**
 * Filled only at the end of init; the screen updaters pass these fields with cryptLib to every
 * decrypt call, so they must run after init.
 */
public static String aesKey = "";
public static String aesIv = "";
    private  static Context appContext;
    private static MetroDatabaseHelper dbHelper;
    private static SQLiteDatabase database;
    private static Cursor cursor;
    private static Activity activity;
    public static CryptLib cryptLib;

    /**
     * Reads the five settings into AppPreferences with their defaults (ticket type One_Way_Ticket,
     * departure station a051, lock off, map shown, fares hidden), using the context saved by init.
     */
    public static void restoreSettings() {

        String ticketType = PreferenceHelper.getString(appContext, "ticketType", "One_Way_Ticket");
        AppPreferences.setTicketType(ticketType);

        String focusStationId = PreferenceHelper.getString(appContext, "focusStation", "a051");
        AppPreferences.setDepartureStationId(focusStationId);

        boolean departureLocked = PreferenceHelper.getBoolean(appContext, "isLock", false);
        AppPreferences.setDepartureLocked(departureLocked);

        boolean mapVisible = PreferenceHelper.getBoolean(appContext, "isbuttonshow", true);
        AppPreferences.setMapVisible(mapVisible);

        boolean showFare = PreferenceHelper.getBoolean(appContext, "isTicket", false);
        AppPreferences.setShowFare(showFare);
    }

    /**
     * The order is fixed: the database handle must be set before loadAllData queries it, and the
     * key and IV are filled before the callback, so the code it starts can decrypt. An exception
     * that escapes any step leaves the callback uncalled.
     */
    public static void init(Activity activity, InitCallback callback) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // 初始化主螢幕資訊
        AppInitializer.activity = activity;
        appContext = activity.getApplicationContext();
        openDatabase();
        database = MetroDatabaseHelper.getDatabase();
        // 讀取車站名稱
        loadAllData();
        // 初始化函式庫

        cryptLib = new CryptLib();
        // key and IV used to decrypt the values stored in the database
        System.loadLibrary("aesEncryption");
        // Both calls take the same argument and run after the native library load; their results
        // are what both screen updaters pass to decrypt.
        aesKey = cryptLib.k("Atropos");
        aesIv = cryptLib.i("Atropos");


        callback.onInitFinished(0);
    }

    /**
     * Takes its context from the caller, so it does not need init's stored one; it restores four
     * of the five settings and leaves the departure-lock flag as it is.
     */
    public static void restoreSettings(Context context) {
        //*取出shared preferences的狀態及ticket type*//

        String ticketType = PreferenceHelper.getString(context, "ticketType", "One_Way_Ticket");
        AppPreferences.setTicketType(ticketType);

        String focusStationId = PreferenceHelper.getString(context, "focusStation", "a051");
        AppPreferences.setDepartureStationId(focusStationId);


        boolean mapVisible = PreferenceHelper.getBoolean(context, "isbuttonshow", true);
        AppPreferences.setMapVisible(mapVisible);

        boolean showFare = PreferenceHelper.getBoolean(context, "isTicket", false);
        AppPreferences.setShowFare(showFare);

    }

    /**
     * Writes the five values back under the same keys the loaders read, so a later loadSettings or
     * restoreSettings gets them back.
     */
    public static void saveSettings() {
        PreferenceHelper.putString(appContext, "ticketType", AppPreferences.getTicketType());
        PreferenceHelper.putString(appContext, "focusStation", AppPreferences.getDepartureStationId());
        PreferenceHelper.putBoolean(appContext, "isLock", AppPreferences.isDepartureLocked());
        PreferenceHelper.putBoolean(appContext, "isbuttonshow", AppPreferences.isMapVisible());
        PreferenceHelper.putBoolean(appContext, "isTicket", AppPreferences.isShowFare());
    }

    // ====================
    // 初始化資訊
    // ====================
    private static void openDatabase() {
        // A failure to prepare the database becomes an unchecked Error that stops init without
        // adding IOException to its signature.
        dbHelper = new MetroDatabaseHelper(activity);

        try {
            dbHelper.prepareDatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        try {
            dbHelper.openDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
    }
    private static void loadAllData() {
        loadSettings();
        loadStationMap();
        loadWalkTimes();
    }
    /**
     * Collects the Station_WalkTime values (column 1; the selected Departure_Station_ID is never
     * read) and stores them as the destination station set.
     */
    private static void loadWalkTimes() {
        String sql;
        cursor = null;

        sql = "select Departure_Station_ID, Station_WalkTime from "+ MetroDatabaseHelper.taipeiStationTable;

        cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        AppPreferences.getDestinationStationSet().clear();
        HashSet<String> destinationStationSet = new HashSet<String>();


        // Null and empty values are skipped and duplicates collapse; rows holding 5, 5 and an
        // empty value yield {5}. With no rows the loop does not run and an empty set is stored.
        for (int i = 0; i < cursor.getCount(); i++) {

            String stationId = cursor.getString(1);
            if (stationId != null && !stationId.equals("")) {
                destinationStationSet.add(stationId);
            }

            cursor.moveToNext();
        }
        cursor.close();

        AppPreferences.setDestinationStationSet(destinationStationSet);
    }
    /**
     * Builds the departure id set and the id-to-name map; a repeated id keeps its last row's name.
     * Exceptions are swallowed, so on failure AppPreferences keeps its old data if rawQuery threw,
     * or whatever the clear calls left if a later step threw.
     */
    private static void loadStationMap() {
        String sql;

        sql = "select Departure_Station_ID, Station  from "+ MetroDatabaseHelper.taipeiInfoTable;

        try {
            cursor = null;
            cursor = database.rawQuery(sql, null);
            cursor.moveToFirst();
            AppPreferences.getDepartureStationSet().clear();
            AppPreferences.getStationNames().clear();
            HashSet<String> departureStationSet = new HashSet<String>();
            HashMap<String, String> stationNames = new HashMap<String, String>();

            for (int i = 0; i < cursor.getCount(); i++) {

                String stationId = cursor.getString(0);
                String stationName = cursor.getString(1);

                departureStationSet.add(stationId);
                stationNames.put(stationId, stationName);
                cursor.moveToNext();

            }
            AppPreferences.setDepartureStationSet(departureStationSet);
            AppPreferences.setStationNames(stationNames);
        }
        catch (Exception e) {
            // 讀取失敗時略過
        }
        finally {
            // Runs on both paths; the cursor is null only when rawQuery threw.
            if (cursor != null)
                cursor.close();
        }
    }
    /**
     * The same five settings and defaults as restoreSettings(), in a different order; init reaches
     * this copy through loadAllData.
     */
    private static void loadSettings() {

        String ticketType = PreferenceHelper.getString(appContext, "ticketType", "One_Way_Ticket");
        AppPreferences.setTicketType(ticketType);

        String focusStationId = PreferenceHelper.getString(appContext, "focusStation", "a051");
        AppPreferences.setDepartureStationId(focusStationId);

        boolean mapVisible = PreferenceHelper.getBoolean(appContext, "isbuttonshow", true);
        AppPreferences.setMapVisible(mapVisible);

        boolean showFare = PreferenceHelper.getBoolean(appContext, "isTicket", false);
        AppPreferences.setShowFare(showFare);

        boolean departureLocked = PreferenceHelper.getBoolean(appContext, "isLock", false);
        AppPreferences.setDepartureLocked(departureLocked);

    }
}
