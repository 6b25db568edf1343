/*
 * Reads and writes single values in the app's default SharedPreferences.
 */
package com.torteren.show.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torteren.show.App;

/**
 * Static access to the app's default SharedPreferences, through the application context.
 */
public class PreferencesUtils {

    /**
     * The preferences are looked up again on every call through App.getInstance(), so they are
     * usable only once the application object exists.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance());
    }

    /**
     * Null when the key was never written.
     */
    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once and writes them to disk in the background, so
        // a get right after a put already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * A key stored under another type makes SharedPreferences throw ClassCastException.
     */
    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * True until "ISFIRST" is written false.
     */
    public static boolean isFrist() {
        // Nothing in this class writes "ISFIRST"; the caller must store false with putBoolean.
        return getBoolean("ISFIRST", true);
    }
}
