/*
 * Does the same work for the second screen. It reads its station and modes from AppState, queries
 * the taoyuan tables and calls the page's _ty functions on MainActivity_ty's WebView, decrypting
 * with AppInitializer's cryptLib, key and IV. In fare mode each one-way fare is halved, rounded
 * up, while the device clock is before the parsed cutoff. In time mode a left join adds the
 * express travel time where one exists, so a span can show two times.
 */
package com.garvoza.TaipeiMetroTimeAndFare;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SecondaryScreenUpdater {
    /**
     * Captured at first use of the class, so that first use must follow the database being opened.
     */
    static SQLiteDatabase database = MetroDatabaseHelper.getDatabase();
    static Cursor cursor;
    static String script;
    /**
     * Cleared only after rawQuery succeeds; if rawQuery throws, the last call's scripts are loaded
     * again.
     */
    private static ArrayList<String> pendingScripts = new ArrayList<String>();
    static String finalScript;
    public static void updateButtons() {
        for (String stationId : AppState.getStationSet()) {
            String script = "javascript:changeClassbutton_ty('" + stationId + "')";

            MainActivity_ty.webView.loadUrl(script);

        }

    }

    public static void updateSpans(){
        Date halfFareEnd;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        try {
            // Parsed as day/month/year: midnight at the start of 3 April, the day after the last
            // half-fare day, in the device's time zone.
            halfFareEnd = dateFormat.parse("3/4/2017");

        } catch (ParseException e) {
            halfFareEnd = null;
            e.printStackTrace();
        }
        // 在 2/4/2017（含）之前，票價以半價顯示
        boolean isHalfFare = new Date().before(halfFareEnd);
        // Fare mode always reads the One_Way_Ticket column, whatever ticket type AppPreferences
        // holds.
        if (AppState.isFareMode())
        {
            String sql = "select Departure_Station_ID, Destination_Station_ID,  One_Way_Ticket from " + MetroDatabaseHelper.taoyuanPriceTimeTable + " where Departure_Station_ID = ?";


            try {

                cursor = null;
                cursor = database.rawQuery(sql, new String[]{AppState.getCurrentStationId()});
                cursor.moveToFirst();
                pendingScripts.clear();
                for (int i = 0; i < cursor.getCount(); i++) {

                        // A value that does not parse as an integer throws NumberFormatException,
                        // which ends the loop through the catch below; the rows already queued
                        // still run.
                        int output = Integer.valueOf(AppInitializer.cryptLib.decrypt(cursor.getString(2), AppInitializer.aesKey, AppInitializer.aesIv));

                        if (isHalfFare){
                            // Halving rounds up: 25 becomes ceil(12.5) = 13, and 30 becomes 15.
                            output = (int)Math.ceil(output / 2.0);
                    }

                        script = "javascript:setSpanText_ty(" + "\'" +
                                cursor.getString(1) + "\'," + output + ")";

                    pendingScripts.add(script);
                    cursor.moveToNext();
                }

            }
            catch (Exception e) {
                // 查詢失敗時略過
            }
            finally {
                if (cursor != null)
                    cursor.close();
            }
            // The current station's own span shows 30, or 15 while half fares apply, the same
            // result ceil(30 / 2.0) gives.
            int out = 30;
            if (isHalfFare) {
                out = 15;
            }

            finalScript = "javascript:setSpanText_ty(" + "\'" +
                    AppState.getCurrentStationId() + "\'," + out + ")";

        }
        else if (!AppState.isFareMode()) {
            // The left join keeps every regular row; column 2 (ET) is null where the express table
            // has no row for that pair, and column 3 holds the regular travel time.
            String sql = " select A.Departure_Station_ID, A.Destination_Station_ID, B.Travel_Time AS ET , A.Travel_Time from "+ MetroDatabaseHelper.taoyuanPriceTimeTable +" A " +
                    " left join "+ MetroDatabaseHelper.taoyuanExpressPriceTimeTable +" B on A.Departure_Station_ID = B.Departure_Station_ID and A.Destination_Station_ID = B.Destination_Station_ID "+
                    " where A.Departure_Station_ID = ?";
            try {

                cursor = null;
                cursor = database.rawQuery(sql, new String[]{AppState.getCurrentStationId()});
                cursor.moveToFirst();
                pendingScripts.clear();
                for (int i = 0; i < cursor.getCount(); i++) {
                    // With an express time, the span gets one quoted string: the express and
                    // regular times, decrypted and joined by an ideographic space (U+3000), so 28
                    // and 35 give '28', that space, then '35'. Without one, only the regular time
                    // is passed, unquoted, as a number.
                    if (cursor.getString(2) != null && !cursor.getString(2).isEmpty()) {
                        script = "javascript:setSpanText_ty(" + "\'" +
                                cursor.getString(1) + "\'," + "\'" + AppInitializer.cryptLib.decrypt(cursor.getString(2), AppInitializer.aesKey, AppInitializer.aesIv) +"\u3000"+AppInitializer.cryptLib.decrypt(cursor.getString(3), AppInitializer.aesKey, AppInitializer.aesIv)+ "\'" + ")";
                    }
                    else{
                        script = "javascript:setSpanText_ty(" + "\'" +
                                cursor.getString(1) + "\'," + AppInitializer.cryptLib.decrypt(cursor.getString(3), AppInitializer.aesKey, AppInitializer.aesIv) + ")";
                    }

                    pendingScripts.add(script);
                    cursor.moveToNext();
                }
            }
            catch (Exception e) {
                // 查詢失敗時略過
            }
            finally {
                if (cursor != null)
                    cursor.close();
            }
            // In time mode the current station's own span is set to 0.
            finalScript = "javascript:setSpanText_ty(" + "\'" +
                    AppState.getCurrentStationId() + "\'," + 0 + ")";

        }

        // Rows run in query order, and finalScript runs after them.
        for (int i = 0; i < pendingScripts.size(); i++) {
            MainActivity_ty.webView.loadUrl(pendingScripts.get(i));
        }
        MainActivity_ty.webView.loadUrl(finalScript);

    }

    /**
     *  更新出發站按鈕
     */
    public static void updateFocusButton() {
        String stationId = AppState.getCurrentStationId();

        String script = "javascript:changeClassfocusbutton_ty('" + stationId + "')";

        MainActivity_ty.webView.loadUrl(script);

    }
    public static void hideButton() {
        String script = "javascript:invisbutton_ty()";
        MainActivity_ty.webView.loadUrl(script);
    }
    /**
     * Re-applies changeClassbutton_ty to the selected station held in AppState.
     */
    public static void updateSelectedButton() {
        String stationId = AppState.getSelectedStationId();
        String script = "javascript:changeClassbutton_ty('" + stationId + "')";
        MainActivity_ty.webView.loadUrl(script);
    }
}
