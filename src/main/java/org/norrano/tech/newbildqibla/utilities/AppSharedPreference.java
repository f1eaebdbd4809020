/*
 * Static typed getters and setters over one private SharedPreferences file named PREFS_NAME,
 * reached through the App singleton, so App.getInstance() must be non-null. Every method
 * lowercases its key, so keys that differ only in case share one entry. Setters use apply, which
 * updates memory at once and writes to disk in the background without reporting success. Missing
 * keys give fixed defaults: "" for strings, false for booleans, 0 for ints and longs, and -1 for
 * floats.
 */
package org.norrano.tech.newbildqibla.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import org.norrano.tech.newbildqibla.App;

public class AppSharedPreference {
    private static final String PREFS_NAME = "Qibla";

    public static void setStringSharedPrefrence(String key, String data) {
        SharedPreferences settings = App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Lowercasing here must match the getters; otherwise stored values would never be found
        // again.
        editor.putString(key.toLowerCase(), data);
        editor.apply();
    }

    public static String getStringSharedPrefrence(String key) {
        SharedPreferences settings = App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns "" when the key is missing, so an unset value and a stored empty string look the
        // same.
        return settings.getString(key.toLowerCase(), "");
    }

    public static void setBooleanSharedPrefrence(String key, boolean data) {
        SharedPreferences settings = App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key.toLowerCase(), data);
        editor.apply();
    }

    public static boolean getBooleanSharedPrefrence(String key) {
        SharedPreferences settings = App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Reading a key that holds another type throws ClassCastException. Only the long getter
        // catches this.
        return settings.getBoolean(key.toLowerCase(), false);
    }

    public static void setIntegerSharedPrefrence(String key, int data) {
        SharedPreferences settings = App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key.toLowerCase(), data);
        editor.apply();
    }

    public static int getIntegerSharedPrefrence(String key) {
        SharedPreferences settings = App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A stored 0 cannot be told apart from a missing key.
        return settings.getInt(key.toLowerCase(), 0);
    }

    public static void setLongSharedPrefrence(String key, long data) {
        SharedPreferences settings = App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key.toLowerCase(), data);
        editor.apply();
    }

    public static long getLongSharedPrefrence(String key) {
        SharedPreferences settings = App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long data = 0;
        try {
            data = settings.getLong(key.toLowerCase(), 0);
        } catch (Exception e) {
            // a value of another type under this key falls back to 0
        }
        return data;
    }

    public static void setFloatSharedPreference(String key, float data) {
        SharedPreferences settings = App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(key.toLowerCase(), data);
        editor.apply();
    }

    public static float getFloatSharedPreference(String key) {
        SharedPreferences settings = App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to -1, so a stored -1 reads the same as an unset key.
        return settings.getFloat(key.toLowerCase(), -1);
    }
}
