/*
 * Compares version strings, reads this app's version name, and prints a byte array as reversed
 * hex.
 */
package com.zalvelio.sportwatch.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.cyrorio.lib.base.utils.EZLog;

import java.util.ArrayList;
import java.util.Arrays;

public class VersionUtil {

    /**
     * 新旧版本号的比较
     *
     * @param newVerTmp 新版本号
     * @param oldVerTmp 旧版本号
     * @return -1表示newVerTmp比oldVerTmp小，0表示相等，+1表示newVerTMp比oldVerTmp大
     */
    public static int compareVersion(String newVerTmp, String oldVerTmp) {
        // Only the part after the last comma is used, and its dot-separated parts are compared one
        // by one as integers, a missing part counting as 0, e.g. "1.10" is newer than "1.9".
        // An empty or null version counts as 0.
        int newVerTotal = 0, oldVerTotal = 0;
        try {
            ArrayList<String> newVerParts = new ArrayList<>();
            if (!TextUtils.isEmpty(newVerTmp)) {
                String[] array = newVerTmp.split(",");
                // A version made only of commas splits into an empty array, so this index throws
                // and the outer catch returns -1.
                newVerTmp = array[array.length - 1];
                // A "T." anywhere in the new version makes it count as newer at once, before the
                // old version is even looked at.
                if (newVerTmp.contains("T.")) {
                    return 1;
                }
                String[] tmp = newVerTmp.split("\\.");
                EZLog.d("dev compareVer tmp.length:" + tmp.length);
                for (int i = 0; i < tmp.length; i++) {
                    newVerParts.add(tmp[i]);
                }
                EZLog.d("dev compareVer newVerTmp:" + newVerTmp);
            }

            ArrayList<String> oldVerParts = new ArrayList<>();
            if (!TextUtils.isEmpty(oldVerTmp)) {
                //如果版本号中包含,，只取最后一个,后面的部分
                String[] oldVerCommaParts = oldVerTmp.split(",");
                oldVerTmp = oldVerCommaParts[oldVerCommaParts.length - 1];
                oldVerParts.addAll(Arrays.asList(oldVerTmp.split("\\.")));
                EZLog.d("dev compareVer oldVerArrayT.size:" + oldVerParts.size());
                EZLog.d("dev compareVer oldVerTmp:" + oldVerTmp);
            }
            EZLog.d("dev compareVer newVerArrayT.size:" + newVerParts.size());
            int partCount = Math.max(newVerParts.size(), oldVerParts.size());
            // The loop stops at the first part that differs, and the two totals hold only that
            // part's values, not sums. "2.0" against "2" pads the old side with 0 and compares
            // equal.
            for (int i = 0; i < partCount && newVerTotal == oldVerTotal; i++) {
                newVerTotal = 0;
                oldVerTotal = 0;
                try {
                    String item = i < newVerParts.size() ? newVerParts.get(i) : "0";
                    // A part that is not an integer is logged and counts as 0.
                    int itemINT = Integer.parseInt(item);
                    newVerTotal = itemINT;
                    EZLog.d("dev compareVer newVerArrayT[" + i + "],itemINT:" + itemINT + ",item:" + item + ",newVerTotal:" + newVerTotal);
                } catch (Exception e1) {
                    EZLog.d("dev compareVer e1:" + e1);
                }
                try {
                    oldVerTotal = Integer.parseInt(i < oldVerParts.size() ? oldVerParts.get(i) : "0");
                } catch (Exception e2) {
                    EZLog.d("dev compareVer e2:" + e2);
                }
            }
            EZLog.d("dev compareVer newVerTotal:" + newVerTotal + ",oldVerTotal:" + oldVerTotal);
        } catch (Exception e) {
            EZLog.d("dev compareVer e3:" + e);
            return -1;
        }
        if (oldVerTotal == newVerTotal) {
            return 0;
        }
        if (oldVerTotal < newVerTotal) {
            return 1;
        } else {
            return -1;
        }
    }


    public static String getCleanVersionName(Context context) {
        String str = getVersionName(context);
        try {
            // Cuts the name at the first debug-test marker if one is present, otherwise at
            // "release", so "1.2.3release" becomes "1.2.3". A null name throws inside the try and
            // is returned as null.
            if (str.contains("ezon_dev_test") || str.contains("release")) {
                str = str.substring(0, str.contains("ezon_dev_test") ? str.indexOf("ezon_dev_test") : str.indexOf("release"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String getVersionName(Context context) {
        try {
            // Reads the versionName of this app's own package; any failure is printed and gives
            // null.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String bytesToHexReversed(byte[] data) {
        if (data.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        // Walks from the last byte to the first and writes two upper-case hex digits for each.
        // Negative bytes print unsigned, so {0x01, (byte) 0xFF} gives "FF01". A null array throws
        // on the length check.
        for (int i = data.length - 1; i >= 0; i--) {
            sb.append(String.format("%02X", data[i]));
        }
        return sb.toString();
    }
}
