/*
 * Wraps a private SharedPreferences file named settings in static helpers. The getters return the
 * given default when a key is missing, and each setter writes one key.
 */
package com.garvoza.TaipeiMetroTimeAndFare.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's one SharedPreferences file. Writes commit at once: back saves and
 * then ends the process.
 */
public class PreferenceHelper {
    private static final String PREFERENCES_NAME = "settings";

    /**
     * Looked up on every call; the framework returns the same instance for the same name.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes to disk before it returns and blocks the caller until then, unlike apply.
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).commit();
    }
}
