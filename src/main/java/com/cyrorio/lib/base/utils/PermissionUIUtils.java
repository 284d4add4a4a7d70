/*
 * Answers permission and notification checks, tells the phone's maker from Build.MANUFACTURER, and
 * opens settings pages where refused rights can be granted. The page helpers try a maker-specific
 * or special settings intent first, check that some activity resolves it, and otherwise fall back
 * to the app's own details page in system settings.
 */
package com.cyrorio.lib.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/**
 * Permission checks, the phone maker, and the settings pages where the user grants what the
 * app was refused.
 */
public final class PermissionUIUtils {
    /**
     * Private constructor, since the class holds only static helpers.
     */
    private PermissionUIUtils() {
    }

    /** Whether every result is PERMISSION_GRANTED (false for none). */
    public static boolean isGranted(int[] grantResults) {
        // A null or empty array counts as not granted, so an empty request never reads as success.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Gives the same answer as isGranted(Context, String).
     */
    public static boolean isGrantedPermission(Context context, String permission) {
        return isGranted(context, permission);
    }

    public static boolean checkNotificationIsEnable(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    private static boolean maker(String... names) {
        // A null manufacturer becomes empty text, which matches no name, so every maker check
        // returns false instead of failing.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        for (String name : names) {
            // Matching ignores case but needs the whole name, so a manufacturer string that only
            // contains a name does not match.
            if (manufacturer.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMIUI() {
        return maker("Xiaomi", "Redmi");
    }

    public static boolean isVivo() {
        return maker("vivo");
    }

    public static boolean isSamsung() {
        return maker("samsung");
    }

    public static boolean isHuawei() {
        return maker("HUAWEI");
    }

    public static boolean isHONOR() {
        return maker("HONOR");
    }

    /** Opens the app's permission page (MIUI's own editor on Xiaomi phones). */
    public static void gotoMiuiPermission(Activity activity) {
        // A null activity does nothing, before any intent is built.
        if (activity == null) {
            return;
        }
        if (isMIUI()) {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", activity.getPackageName());
            // The maker's editor opens only if some activity resolves the intent; otherwise
            // control falls through to the app details page.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                return;
            }
        }
        gotoAppDetails(activity);
    }

    /** Opens the page where the app may be let run without battery limits. */
    public static void gotoBatteryManagerPage(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        // Where no activity handles the battery settings action, the app details page is shown
        // instead.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            gotoAppDetails(activity);
        }
    }

    private static void gotoAppDetails(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI picks this app's page in system settings.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
