/*
 * Copies metro.db from the app's assets into the app's database directory once, then opens it
 * read-only into a static field that getDatabase hands out. prepareDatabase has to run before
 * openDatabase, because opening needs the file on disk. The constants give the table names for the
 * Taipei and Taoyuan lines.
 */
package com.garvoza.TaipeiMetroTimeAndFare;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the station database out of the assets and opens it. Both screens share the one
 * database that getDatabase returns.
 */
public class MetroDatabaseHelper {
    public static final String taipeiInfoTable = "Taipei_Info";
    public static final String taipeiStationTable = "Taipei_Station";
    public static final String taipeiPriceTimeTable = "Taipei_Price_Time";
    public static final String taoyuanInfoTable = "Taoyuan_Info";
    public static final String taoyuanPriceTimeTable = "Taoyuan_Price_Time";
    public static final String taoyuanExpressPriceTimeTable = "Taoyuan_Express_Price_Time";
    private static final String DATABASE_NAME = "metro.db";
    /**
     * Static, so every helper instance and both screens share one connection; it is null until
     * openDatabase succeeds.
     */
    private static SQLiteDatabase database;
    private final Context context;

    public MetroDatabaseHelper(Context context) {
        this.context = context;
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Copies the asset only when the database file is not there yet.
     */
    public void prepareDatabase() throws IOException {
        File file = context.getDatabasePath(DATABASE_NAME);
        // An existing file is kept as it is, even if the asset has since changed.
        if (file.exists()) {
            return;
        }
        // The database directory may not exist before the app's first database is made.
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DATABASE_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            // The loop ends when read returns -1 at the end of the stream.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }

    /**
     * Keeps a database that is still open, since the screen updaters hold it.
     */
    public void openDatabase() throws SQLException {
        if (database == null || !database.isOpen()) {
            // Opened read-only, so any write through getDatabase fails.
            database = SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        }
    }
}
