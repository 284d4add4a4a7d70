/*
 * Persists protobuf responses as private files named from a user id plus a fixed suffix and reads
 * them back with the matching parser. Writes go through FileUtil.saveProtoBuf and reads through
 * FileUtil.getFileInputStream, with each stream closed by FileSaver.closeQuietly. Readers return
 * null when no stream is available or parsing throws, except getUserBestPerformance, which returns
 * an empty default instance. A save and its reader must build the same name, e.g. saveMyRaces and
 * getMyRaces both use uid + "_MyRace". saveWithBackup and getDeviceSettingsLatest form a second
 * scheme whose names come from buildKey and whose lookup scans the app's file list.
 */
package app.support;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.DeviceTrainingPlan;
import com.zalvelio.protocbuf.entity.Medal;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.Race;
import com.zalvelio.protocbuf.entity.User;
import com.google.protobuf.GeneratedMessageV3;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ProtoFileCache {


    /**
     * Writes the same message under buildKey(uid, cacheKey) and buildKey(uid, "backup"), so all
     * cache keys of one user share one backup name. With uid "42" and cacheKey "a b" the names are
     * "42_a%20b_v1" and "42_backup_v1".
     */
    public static void saveWithBackup(Context context, String uid, String cacheKey, GeneratedMessageV3 message) {
        FileUtil.saveProtoBuf(context, buildKey(uid, cacheKey), message);
        FileUtil.saveProtoBuf(context, buildKey(uid, "backup"), message);
    }

    public static Device.GetDeviceSettingResponse getDeviceSettings(Context context, String uid) {
        Device.GetDeviceSettingResponse response;
        InputStream inputStream = FileUtil.getFileInputStream(context, uid + "_deviceSettings");
        if (inputStream == null) {
            return null;
        }
        try {
            response = Device.GetDeviceSettingResponse.parseFrom(inputStream);
        } catch (IOException e) {
            response = null;
            e.printStackTrace();
        } finally {
            FileSaver.closeQuietly(inputStream);
        }
        return response;
    }

    public static void saveBestScore(Context context, String uid, GeneratedMessageV3 message) {
        FileUtil.saveProtoBuf(context, uid + "_BestScore", message);
    }

    public static void saveDeviceSettings(Context context, String uid, GeneratedMessageV3 message) {
        FileUtil.saveProtoBuf(context, uid + "_deviceSettings", message);
    }

    public static Movement.FitDistanceResponse getFitDistance(Context context, String uid) {
        Movement.FitDistanceResponse response;
        InputStream inputStream = FileUtil.getFileInputStream(context, uid + "_FitDistance");
        if (inputStream == null) {
            return null;
        }
        try {
            response = Movement.FitDistanceResponse.parseFrom(inputStream);
        } catch (IOException e) {
            response = null;
            e.printStackTrace();
        } finally {
            FileSaver.closeQuietly(inputStream);
        }
        return response;
    }

    public static void saveFitDistance(Context context, String uid, GeneratedMessageV3 message) {
        FileUtil.saveProtoBuf(context, uid + "_FitDistance", message);
    }

    /**
     * The medal list uses one fixed name with no uid, so every user shares it.
     */
    public static Medal.MedalResponse getMedalList(Context context) {
        com.zalvelio.protocbuf.entity.Medal.MedalResponse response;
        InputStream inputStream = FileUtil.getFileInputStream(context, "medal_list_file");
        if (inputStream == null) {
            return null;
        }
        try {
            response = com.zalvelio.protocbuf.entity.Medal.MedalResponse.parseFrom(inputStream);
        } catch (IOException e) {
            response = null;
            e.printStackTrace();
        } finally {
            FileSaver.closeQuietly(inputStream);
        }
        return response;
    }

    public static void saveMedalList(Context context, GeneratedMessageV3 message) {
        FileUtil.saveProtoBuf(context, "medal_list_file", message);
    }

    /**
     * key is used as the file name unchanged. getDeviceSettingsLatest passes names found by
     * findCachedFileName here.
     */
    public static Device.GetDeviceSettingResponse getDeviceSettingsByKey(Context context, String key) {
        Device.GetDeviceSettingResponse response;
        InputStream inputStream = FileUtil.getFileInputStream(context, key);
        if (inputStream == null) {
            return null;
        }
        try {
            response = Device.GetDeviceSettingResponse.parseFrom(inputStream);
        } catch (IOException e) {
            response = null;
            e.printStackTrace();
        } finally {
            FileSaver.closeQuietly(inputStream);
        }
        return response;
    }

    public static Movement.UserTotalIndicator getUserTotalIndicator(Context context, String uid, boolean isNew) {
        Movement.UserTotalIndicator response;
        // isNew picks one of two files per user, e.g. uid "42" and true gives
        // "42_UserTotalIndicator_New". saveUserTotalIndicator builds the same name, so both calls
        // must pass the same flag.
        String key = uid + "_UserTotalIndicator" + (isNew ? "_New" : "_Old");
        InputStream inputStream = FileUtil.getFileInputStream(context, key);
        if (inputStream == null) {
            return null;
        }
        try {
            response = com.zalvelio.protocbuf.entity.Movement.UserTotalIndicator.parseFrom(inputStream);
        } catch (IOException e) {
            response = null;
            e.printStackTrace();
        } finally {
            FileSaver.closeQuietly(inputStream);
        }
        // Logged on every path past the null check, including a failed parse.
        EZLog.d("Gomore- 指标数据获取 fileName:" + key);
        return response;
    }

    public static User.UserBestPerformanceResponse getUserBestPerformance(Context context, String uid) {
        User.UserBestPerformanceResponse response;
        String key = uid + "_BestScore";
        // Starting from the default instance means a missing file or failed parse returns an empty
        // message, never null.
        response = User.UserBestPerformanceResponse.getDefaultInstance();
        InputStream inputStream = FileUtil.getFileInputStream(context, key);
        if (inputStream == null) {
            return response;
        }
        try {
            response = com.zalvelio.protocbuf.entity.User.UserBestPerformanceResponse.parseFrom(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileSaver.closeQuietly(inputStream);
        }
        return response;
    }

    public static Race.RaceListResponse getMyRaces(Context context, String uid) {
        Race.RaceListResponse response;
        InputStream inputStream = FileUtil.getFileInputStream(context, uid + "_MyRace");
        if (inputStream == null) {
            return null;
        }
        try {
            response = Race.RaceListResponse.parseFrom(inputStream);
        } catch (IOException e) {
            response = null;
            e.printStackTrace();
        } finally {
            FileSaver.closeQuietly(inputStream);
        }
        return response;
    }

    public static void saveMyRaces(Context context, String uid, GeneratedMessageV3 message) {
        FileUtil.saveProtoBuf(context, uid + "_MyRace", message);
    }

    /**
     * Parses whichever of the keyed file or the user's backup file findCachedFileName finds first,
     * so the backup can be returned even when the keyed file exists. saveWithBackup accepts any
     * message type, so the caller must have stored a GetDeviceSettingResponse there. Returns null
     * when neither name is listed.
     */
    public static Device.GetDeviceSettingResponse getDeviceSettingsLatest(Context context, String uid, String key) {
        String fileName = findCachedFileName(context, uid, key);
        if (!TextUtils.isEmpty(fileName)) {
            return getDeviceSettingsByKey(context, fileName);
        }
        return null;
    }

    public static DeviceTrainingPlan.DeviceTrainingPlanPush getTrainingPlan(Context context, String uid) {
        DeviceTrainingPlan.DeviceTrainingPlanPush response;
        InputStream inputStream = FileUtil.getFileInputStream(context, uid + "_TrainingPlan_ve1");
        if (inputStream == null) {
            return null;
        }
        try {
            response = DeviceTrainingPlan.DeviceTrainingPlanPush.parseFrom(inputStream);
        } catch (IOException e) {
            response = null;
            e.printStackTrace();
        } finally {
            FileSaver.closeQuietly(inputStream);
        }
        return response;
    }

    public static void saveTrainingPlan(Context context, String uid, GeneratedMessageV3 message) {
        EZLog.d("saveTrainingPlan  : " + message);
        FileUtil.saveProtoBuf(context, uid + "_TrainingPlan_ve1", message);
    }

    public static void saveUserTotalIndicator(Context context, String uid, boolean isNew, GeneratedMessageV3 message) {
        String key = uid + "_UserTotalIndicator" + (isNew ? "_New" : "_Old");
        FileUtil.saveProtoBuf(context, key, message);
        EZLog.d("Gomore- 指标数据保存");
    }

    /**
     * Uri.encode percent-escapes characters such as space and "/", so cacheKey cannot add a path
     * level to the file name.
     */
    private static String buildKey(String uid, String cacheKey) {
        return uid + "_" + Uri.encode(cacheKey) + "_v1";
    }

    /**
     * Returns the first name in context.fileList() that equals, after trimming, either the keyed
     * or the backup name, so list order decides which wins. Returns an empty string, never null,
     * when nothing matches or listing throws.
     */
    private static String findCachedFileName(Context context, String uid, String cacheKey) {
        try {
            String[] names = context.fileList();
            if (names != null) {
                for (int i = 0; i < names.length; i++) {
                    File fileTmp = new File(names[i]);
                    if (!fileTmp.isDirectory()) {
                        String fileName = fileTmp.getName();
                        if (fileName.trim().equals(buildKey(uid, cacheKey))
                                || fileName.trim().equals(buildKey(uid, "backup"))) {
                            return fileName;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
