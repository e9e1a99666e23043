/*
 * Reads and writes booleans in the app's private "sociax_settings" preferences file; a key that
 * was never saved reads as false.
 */
package com.quareto.sociax.thinksnsbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {
    private static final String NAME = "sociax_settings";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory values at once and writes them to disk in the background.
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
