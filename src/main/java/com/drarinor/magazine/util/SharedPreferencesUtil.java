/*
 * Wraps the private preferences file "magazine" for string values. Each getInstance call makes a
 * new wrapper, but they all use the same file.
 */
package com.drarinor.magazine.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings of the app: token, userInfo, fontSize. Putting null removes a key.
 */
public class SharedPreferencesUtil {

    private final SharedPreferences preferences;

    private SharedPreferencesUtil(Context context) {
        preferences = context.getSharedPreferences("magazine", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance(Context context) {
        return new SharedPreferencesUtil(context);
    }

    public void put(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after this sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public String get(String key) {
        return preferences.getString(key, null);
    }
}
