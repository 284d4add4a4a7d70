package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Text values kept in the app's shared preferences file, read and written with a context.
 */
public final class SpHelper {
    private static final String FILE_NAME = "sp_helper";

    private SpHelper() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key, String def) {
        return preferences(context).getString(key, def);
    }

    public static void put(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
