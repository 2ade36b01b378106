/*
 * Keeps the default SharedPreferences in static fields that only the constructor fills, so the
 * static methods throw NullPointerException until an instance exists. Each new instance replaces
 * the shared context and settings.
 */
package com.galnevik.gundamshuu;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesStorage {

    private static SharedPreferences settings;
    private static Context context;

    public PreferencesStorage(Context activityContext){

       context = activityContext;
       settings = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void newSharedPreference(String name, String value) {
        settings.edit().putString(name, value).apply();
    }

    public static String getSharedPreference(String name, String value) {
        return settings.getString(name, value);
    }

    public static void clearPreferences() {
        settings.edit().clear().apply();
        // Requires that the stored context is an Activity.
        Messages.defaultMessage(context);
    }
}
