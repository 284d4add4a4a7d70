/*
 * Takes a partial wake lock through the application context in the constructor and drops it in
 * releaseLock(); with no PowerManager, nothing is locked.
 */
package com.cyrorio.lib.base.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the CPU awake from creation until releaseLock().
 */
public class PowerLocker {
    private PowerManager.WakeLock wakeLock;

    public PowerLocker(Context context) {
        PowerManager manager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        if (manager != null) {
            wakeLock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "app:PowerLocker");
            wakeLock.acquire();
        }
    }

    public void releaseLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // Clearing the field makes repeat calls do nothing.
        wakeLock = null;
    }
}
