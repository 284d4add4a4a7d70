// Stand-in for Tray (net.grandcentrix.tray, not served by any registry): preferences that persist across runs,
// kept in one Android SharedPreferences file.
package net.grandcentrix.tray.core;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class AbstractTrayPreference<T> {
    private final SharedPreferences preferences;

    protected AbstractTrayPreference(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean put(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public boolean put(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    public boolean put(String key, int value) {
        return preferences.edit().putInt(key, value).commit();
    }

    public boolean put(String key, long value) {
        return preferences.edit().putLong(key, value).commit();
    }

    /**
     * Here each value keeps the type it was put with, so reading it through a getter of another
     * type throws ClassCastException. Tray keeps values as strings and converts them when they are
     * read.
     */
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public boolean remove(String key) {
        return preferences.edit().remove(key).commit();
    }
}
