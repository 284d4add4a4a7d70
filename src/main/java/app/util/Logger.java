/*
 * Static wrappers over android.util.Log under the one TAG: d and debug log at debug level, info
 * and log at info, warn at warning, e at error.
 */
package app.util;

import android.util.Log;

/**
 * Log lines of the watch's packet handlers, under one tag.
 */
public class Logger {

    private static final String TAG = "WatchProtocol";

    private Logger() {
    }

    public static void d(String message) {
        // String.valueOf makes a null message log as the text "null".
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
