/*
 * Wraps the default SharedPreferences in a process-wide instance. INSTANCE stays null until init
 * runs, and calling init again replaces it. Each setter commits its change with apply().
 */
package com.zenrolin.mycommon.prefrences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings store, kept in the default SharedPreferences. The application calls
 * init(Context) at start-up, so getDefaultInstance() is ready for every caller after that.
 */
public class PreferencesRepository {
    private static PreferencesRepository INSTANCE;
    private final SharedPreferences preferences;

    private PreferencesRepository(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void init(Context context) {
        // Using the application context keeps the static instance from holding on to an activity.
        INSTANCE = new PreferencesRepository(context.getApplicationContext());
    }

    public static PreferencesRepository getDefaultInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void setString(String key, String value) {
        // apply() writes to disk asynchronously, but getString sees the new value at once through
        // the in-memory copy.
        preferences.edit().putString(key, value).apply();
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
