// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// The SDK's error log, written to Android's log.
package com.garmetor.wristband2.utils;

import android.util.Log;

public class WristbandLog {
    private static final String TAG = "Wristband";

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }
}
