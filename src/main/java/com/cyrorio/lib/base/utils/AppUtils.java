package com.cyrorio.lib.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's name and version.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The version name, or "" when the package is unknown. */
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
