/*
 * Persists one boolean flag in shared preferences under a fixed key; reading returns false until a
 * value has been saved.
 */
package com.zalvelio.sport.utils;

import com.cyrorio.lib.base.utils.SPUtils;

public class AmapTypePrefs {

    private static String amapTypeKey = "AMAP_TYPE";

    public static boolean isAmapType() {
        return SPUtils.readSP(amapTypeKey, false);
    }

    public static void setAmapType(boolean isAmapType) {
        SPUtils.saveSP(amapTypeKey, isAmapType);
    }

}
