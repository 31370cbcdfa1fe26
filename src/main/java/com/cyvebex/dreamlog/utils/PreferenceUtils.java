package com.cyvebex.dreamlog.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Utilities for Preferences
 */
public class PreferenceUtils {
    /**
     * Get default SharedPreferences
     */
    public static SharedPreferences getPreferences(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * When you update a dream, do you want it to be published?
     */
    public static boolean uploadDreams(Context context) {
        SharedPreferences prefs = getPreferences(context);

        // Defaults to true when the key has never been saved, so uploads stay on until the user
        // turns them off.
        return prefs.getBoolean("uploadDreams", true);
    }
}
