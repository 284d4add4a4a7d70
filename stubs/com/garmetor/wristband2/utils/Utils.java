// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// The wristband's language code for the phone's language: 0 (English) or 1 (Chinese).
package com.garmetor.wristband2.utils;

import android.content.Context;

import java.util.Locale;

public class Utils {
    public static int getSystemLanguageType(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return "zh".equals(locale.getLanguage()) ? 1 : 0;
    }
}
