/*
 * Holds path constants computed once, when the class loads, from the external storage directory at
 * that time. Every app folder lies under DIR, and nothing here creates the folders. Each AGPS
 * version file sits in the AGPS folder under its own fixed name.
 */
package com.cyrorio.lib.base.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on the external storage, and the files that keep the version of each AGPS
 * (satellite assistance) download. DIR_OTA_CACHES and DIR_DCIM_CAMERA end with a separator.
 */
public final class ConstantValue {
    private ConstantValue() {
    }

    /**
     * Built with File.separator, while the sub-folders below add '/' literally; on Android both
     * are '/'.
     */
    public static final String DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "sport";
    public static final String DIR_BITMAP_CACHES = DIR + "/bitmap";
    /**
     * Nested in DIR_BITMAP_CACHES, so mkdirs on this path also makes its parent.
     */
    public static final String DIR_BITMAP_DIAL_CACHES = DIR + "/bitmap/dial";
    public static final String DIR_AGPS_CACHES = DIR + "/agps";
    public static final String DIR_TXT_CACHES = DIR + "/txt";
    public static final String DIR_LOG_CACHES = DIR + "/log";
    /**
     * The zip and upload folders lie inside the log folder.
     */
    public static final String DIR_LOG_ZIP_CACHES = DIR + "/log/zip";
    public static final String DIR_LOG_UPLOAD_CACHES = DIR + "/log/upload";
    public static final String DIR_TEST_FILE_CACHES = DIR + "/test";
    public static final String DIR_OTA_CACHES = DIR + "/ota/";
    public static final String DIR_COMMON_FILE_CACHES = DIR + "/file";
    public static final String DIR_DIAL_CACHES = DIR + "/dial";
    public static final String DIR_DIAL_CONFIG_CACHES = DIR + "/dial/config";
    public static final String DIR_AUDIO_CACHES = DIR + "/audio";
    /**
     * Built from the storage root rather than DIR, so it lies outside the app folder in the shared
     * DCIM Camera folder.
     */
    public static final String DIR_DCIM_CAMERA = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
    /**
     * Same parent as DIR_DCIM_CAMERA but with no trailing separator, so callers must add one
     * before a file name.
     */
    public static final String DIR_DCIM_VIDEO = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Video";

    /**
     * Each version file path is DIR_AGPS_CACHES plus a fixed name, so moving the AGPS folder moves
     * all of them.
     */
    public static final String AGPS_VERSION_FILE_PATH = DIR_AGPS_CACHES + "/agps_version";
    public static final String AGPS_VERSION_FILE_PATH_LONG = DIR_AGPS_CACHES + "/agps_version_long";
    public static final String AGPS_VERSION_FILE_PATH_MTK_3 = DIR_AGPS_CACHES + "/agps_version_mtk_3";
    public static final String AGPS_VERSION_FILE_PATH_MTK_838 = DIR_AGPS_CACHES + "/agps_version_mtk_838";
    public static final String AGPS_VERSION_FILE_PATH_SONY = DIR_AGPS_CACHES + "/agps_version_sony";
    public static final String AGPS_VERSION_FILE_PATH_SONY_LONG = DIR_AGPS_CACHES + "/agps_version_sony_long";
    public static final String AGPS_VERSION_FILE_PATH_SONY_CAL = DIR_AGPS_CACHES + "/agps_version_sony_cal";
    public static final String AGPS_VERSION_FILE_PATH_GPS = DIR_AGPS_CACHES + "/agps_version_gps";
    public static final String AGPS_VERSION_FILE_PATH_GLONASS = DIR_AGPS_CACHES + "/agps_version_glonass";
    public static final String AGPS_VERSION_FILE_PATH_GALILEO = DIR_AGPS_CACHES + "/agps_version_galileo";
    public static final String AGPS_VERSION_FILE_PATH_BEIDOU = DIR_AGPS_CACHES + "/agps_version_beidou";
    public static final String AGPS_VERSION_FILE_PATH_QZSS = DIR_AGPS_CACHES + "/agps_version_qzss";
}
