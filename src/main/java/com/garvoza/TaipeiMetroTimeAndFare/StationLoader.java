/*
 * Initializes the second screen. init stores the activity, then prepares and opens the database
 * through a new helper. It loads station ids and their names from the taoyuan info table into
 * AppState, creates this class's CryptLib, loads the native library and calls back with 0.
 * SecondaryScreenUpdater decrypts with AppInitializer's cryptLib, key and IV, so those must be set
 * before it runs.
 */
package com.garvoza.TaipeiMetroTimeAndFare;

import android.app.Activity;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.garvoza.TaipeiMetroTimeAndFare.callback.InitCallback;
import com.garvoza.TaipeiMetroTimeAndFare.cryUtil.CryptLib;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;

import javax.crypto.NoSuchPaddingException;

public class StationLoader {
    private static Activity activity;
    private static MetroDatabaseHelper dbHelper;
    private static SQLiteDatabase database;
    private static Cursor cursor;
    /**
     * A failure to prepare the database becomes an unchecked Error, and an SQLException from
     * opening is rethrown.
     */
    private static void openDatabase() {
        // 打開車站資料庫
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
    public static CryptLib cryptLib;
    /**
     * The activity must be stored before openDatabase, which builds the helper from it, and the
     * station map is loaded before the callback, so the code it starts sees that map. An exception
     * that escapes any step leaves the callback uncalled.
     */
    public static void init(Activity activity, InitCallback callback) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // 初始化主螢幕資訊
        StationLoader.activity = activity;
        openDatabase();
        database = MetroDatabaseHelper.getDatabase();
        // 讀取車站名稱
        loadData();
        // 初始化函式庫
        cryptLib = new CryptLib();
        System.loadLibrary("aesEncryption");
        String aesKey = cryptLib.k("Atropos");
        String aesIv = cryptLib.i("Atropos");

        callback.onInitFinished(0);


    }
    private static void loadData(){
        loadStationMap();
    }
    /**
     * Fills AppState with the id set and the id-to-name map; a repeated id keeps its last row's
     * name. The live collections are first cleared through the getters, then replaced by new ones.
     * Exceptions are swallowed: if rawQuery throws, the old data stays, and if a later step
     * throws, AppState is left with the cleared collections.
     */
    private static void loadStationMap() {
        String sql;

        sql = "select Departure_Station_ID, Station  from "+ MetroDatabaseHelper.taoyuanInfoTable;

        try {
            cursor = null;
            cursor = database.rawQuery(sql, null);
            cursor.moveToFirst();
            AppState.getStationSet().clear();
            AppState.getStationMap().clear();
            HashSet<String> stationSet = new HashSet<String>();
            HashMap<String, String> stationMap = new HashMap<String, String>();

            for (int i = 0; i < cursor.getCount(); i++) {

                String stationId = cursor.getString(0);
                String stationName = cursor.getString(1);

                stationSet.add(stationId);
                stationMap.put(stationId, stationName);
                cursor.moveToNext();

            }
            AppState.setStationSet(stationSet);
            AppState.setStationMap(stationMap);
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
}
