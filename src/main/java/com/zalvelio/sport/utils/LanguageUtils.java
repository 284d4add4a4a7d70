package com.zalvelio.sport.utils;

import android.os.Build;

import java.util.Locale;

/**
 * The phone's language and what it is (system version, model, maker), as the splash screen stores
 * and the main screen logs them.
 */
public class LanguageUtils {

    /** The system language, e.g. "zh" or "en". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }
}
