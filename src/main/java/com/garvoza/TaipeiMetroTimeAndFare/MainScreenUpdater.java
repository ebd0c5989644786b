/*
 * Drives the main screen's WebView by loading javascript: URLs that call functions on the page.
 * Station ids and modes come from AppPreferences. updateSpans queries the price and time table for
 * the departure station and decrypts each value with the cryptLib, key and IV filled by
 * AppInitializer.init. It queues one script per destination row, runs them all, and ends with one
 * script for the departure station itself. The button methods each load one script per id.
 */
package com.garvoza.TaipeiMetroTimeAndFare;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class MainScreenUpdater {
    /**
     * Captured once, when the class is first used, so that first use must come after the database
     * has been opened.
     */
    static SQLiteDatabase database = MetroDatabaseHelper.getDatabase();
    static Cursor cursor;
    static String script;
    /**
     * Reused across calls and cleared only after rawQuery succeeds, so if rawQuery throws, the
     * previous call's scripts are loaded again.
     */
    private static ArrayList<String> pendingScripts = new ArrayList<String>();
    static String finalScript;
    public static void updateButtons() {
        for (String stationId : AppPreferences.getDepartureStationSet()) {
            String script = "javascript:changeClassbutton('" + stationId + "')";

            MainActivity.webView.loadUrl(script);

        }

    }

    public static void updateSpans(){
        // 依目前模式（票價或行車時間）更新各目的站顯示的數字

        if (AppPreferences.isShowFare())
        {
            // The ticket type becomes the column name, so it must name a column of the table, such
            // as One_Way_Ticket or EasyCard; the value is then read from index 2.
            String sql = "select Departure_Station_ID, Destination_Station_ID, " +
                    AppPreferences.getTicketType() + " from " + MetroDatabaseHelper.taipeiPriceTimeTable + " where Departure_Station_ID = ?";

            try {

                cursor = null;
                cursor = database.rawQuery(sql, new String[]{AppPreferences.getDepartureStationId()});
                cursor.moveToFirst();
                pendingScripts.clear();

                for (int i = 0; i < cursor.getCount(); i++) {
                    // The decrypted value is spliced in unquoted, as a number: destination a052
                    // with value 25 yields javascript:setSpanText('a052',25). An exception ends
                    // the loop, but the rows already queued still run.
                    script = "javascript:setSpanText(" + "\'" +
                            cursor.getString(1) + "\'," + AppInitializer.cryptLib.decrypt(cursor.getString(2), AppInitializer.aesKey, AppInitializer.aesIv) + ")";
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
            // The departure station's own span gets a fixed value per ticket type: 16 for
            // EasyCard, 20 for One_Way_Ticket and 8 for any other type.
            if (AppPreferences.getTicketType().equals("EasyCard")) {
                finalScript = "javascript:setSpanText(" + "\'" +
                        AppPreferences.getDepartureStationId() + "\'," + 16 + ")";
            }
            else if (AppPreferences.getTicketType().equals("One_Way_Ticket")) {
                finalScript = "javascript:setSpanText(" + "\'" +
                        AppPreferences.getDepartureStationId() + "\'," + 20 + ")";
            }
            else {
                finalScript = "javascript:setSpanText(" + "\'" +
                        AppPreferences.getDepartureStationId() + "\'," + 8 + ")";
            }

        }
        else if (!AppPreferences.isShowFare()) {
            // Time mode reads Travel_Time for every destination, and the departure station's own
            // span is set to 0.
            String sql = "select Departure_Station_ID, Destination_Station_ID, Travel_Time from "+ MetroDatabaseHelper.taipeiPriceTimeTable +" where Departure_Station_ID = ?";
            try {

                cursor = null;
                cursor = database.rawQuery(sql, new String[]{AppPreferences.getDepartureStationId()});
                cursor.moveToFirst();
                pendingScripts.clear();
                for (int i = 0; i < cursor.getCount(); i++) {

                    script = "javascript:setSpanText(" + "\'" +
                            cursor.getString(1) + "\'," + AppInitializer.cryptLib.decrypt(cursor.getString(2), AppInitializer.aesKey, AppInitializer.aesIv) + ")";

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
            finalScript = "javascript:setSpanText(" + "\'" +
                    AppPreferences.getDepartureStationId() + "\'," + 0 + ")";

        }

        // Destination scripts run in query order, and finalScript runs after them.
        for (int i = 0; i < pendingScripts.size(); i++) {
            MainActivity.webView.loadUrl(pendingScripts.get(i));
        }
        MainActivity.webView.loadUrl(finalScript);

    }
    /**
     *  更新目的車站按鈕
     */
    public static void updateDestinationButton() {
        String script = "javascript:changeClassdestinationbutton('" + AppPreferences.getDestinationStationId() + "')";
        MainActivity.webView.loadUrl(script);
    }
    /**
     *  更新出發站按鈕
     */
    public static void updateFocusButton() {
        String stationId = AppPreferences.getDepartureStationId();

        String script = "javascript:changeClassfocusbutton('" + stationId + "')";

        MainActivity.webView.loadUrl(script);

    }
    public static void hideButton() {
        String script = "javascript:invisbutton()";
        MainActivity.webView.loadUrl(script);
    }
    /**
     * Re-applies changeClassbutton to the id from getLastDepartureStationId, the same call that
     * updateButtons makes for each station.
     */
    public static void updateSelectedButton() {
        String stationId = AppPreferences.getLastDepartureStationId();
        String script = "javascript:changeClassbutton('" + stationId + "')";
        MainActivity.webView.loadUrl(script);
    }
    public static void updateRouteButtons() {
        for (String stationId : AppPreferences.getRouteSet()) {
            String script = "javascript:changeClassroutebutton('" + stationId + "')";

            MainActivity.webView.loadUrl(script);

        }

    }
}
