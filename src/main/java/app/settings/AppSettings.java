/*
 * Each method opens an editor on the one preferences file, puts a group of related keys and
 * applies it, so the values are visible in memory at once and reach disk in the background.
 * supported folds the watch's function status into one boolean for the function-list and
 * custom-setting saves.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.veepoo.protocol.model.enums.EFunctionStatus;

import app.entity.CustomSettingData;
import device.data.FunctionList;
import device.data.PwdData;
import device.data.SocialFunctionStatus;

/**
 * Writes what the watch reported and what the phone sent it into one preferences file
 * (STORE_NAME); app.context.AppContext reads the same keys back.
 */
public class AppSettings {

    public static final String STORE_NAME = "watch_device_store";

    private final SharedPreferences store;

    private AppSettings(Context context) {
        // The application context is used so a wrapper made from an Activity does not keep that
        // Activity, and MODE_PRIVATE limits the file to this app.
        store = context.getApplicationContext().getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
    }

    public static AppSettings getInstance(Context context) {
        return new AppSettings(context);
    }

    private static boolean supported(EFunctionStatus status) {
        // Any of the three supported states counts as true, whether the feature is on or off, and
        // every other status, including null, gives false; for example SUPPORT_CLOSE gives true.
        return status == EFunctionStatus.SUPPORT || status == EFunctionStatus.SUPPORT_OPEN
                || status == EFunctionStatus.SUPPORT_CLOSE;
    }

    public void setDetecting(boolean detecting) {
        store.edit().putBoolean("bp_detecting", detecting).apply();
    }

    public void saveFunctionList(FunctionList functions) {
        // All keys go through one editor and one apply, so readers never see half of a function
        // list; the four int values are stored as reported and the rest as supported flags.
        store.edit()
                .putInt("protocol_version", functions.getProtocolVersion())
                .putInt("push_total_length", functions.getPushTotalLength())
                .putInt("push_first_part_length", functions.getPushFirstPartLength())
                .putInt("sport_mode_days", functions.getSportModeDays())
                .putBoolean("fatigue", supported(functions.getFatigue()))
                .putBoolean("spo2h", supported(functions.getBloodOxygen()))
                .putBoolean("precise_sleep", supported(functions.getPreciseSleep()))
                .putBoolean("sport_mode", supported(functions.getSportModeFunc()))
                .putBoolean("fn_alarm", supported(functions.getAlarmV2()))
                .putBoolean("fn_countdown", supported(functions.getCountdown()))
                .putBoolean("fn_bp_mode", supported(functions.getBloodPressure()))
                .putBoolean("fn_heart_warning", supported(functions.getHeartRateWarning()))
                .putBoolean("fn_long_seat", supported(functions.getSedentaryReminder()))
                .putBoolean("fn_night_turn", supported(functions.getNightWristTurn()))
                .putBoolean("fn_photo", supported(functions.getShakePhoto()))
                .putBoolean("fn_screen_light", supported(functions.getScreenBrightness()))
                .putBoolean("fn_screen_light_time", supported(functions.getBrightScreenDuration()))
                .putBoolean("fn_screen_style", supported(functions.getScreenStyle()))
                .putBoolean("fn_women", supported(functions.getFemaleReminder()))
                .putBoolean("fn_hrv", supported(functions.getHrv()))
                .apply();
    }

    public void saveSocialFunctionStatus(SocialFunctionStatus status) {
        // A null status is stored as the text null; otherwise the stored text is whatever the
        // status object's toString gives.
        store.edit().putString("social_function_status", String.valueOf(status)).apply();
    }

    public void updateCustomSetting(CustomSettingData setting) {
        // The two keys use different tests: heart_monitor needs SUPPORT_OPEN, while fn_anti_loss
        // accepts any supported state, so SUPPORT_CLOSE for both gives heart_monitor false and
        // fn_anti_loss true.
        store.edit().putBoolean("heart_monitor", setting.getAutoHeartDetect() == EFunctionStatus.SUPPORT_OPEN)
                .putBoolean("fn_anti_loss", supported(setting.getDisconnectReminder())).apply();
    }

    public void updatePwdData(PwdData pwdData) {
        store.edit().putInt("device_number", pwdData.getDeviceNumber())
                .putString("device_version", pwdData.getDeviceVersion()).apply();
    }

    public void saveConnectInfo(String mac, String mode, boolean oadModel) {
        store.edit().putString("connected_mac", mac).putString("connect_mode", mode)
                .putBoolean("oad_model", oadModel).apply();
    }

    public void saveCurrentPassword(String password) {
        store.edit().putString("password", password).apply();
    }

    public void clearPassword() {
        // Removing the key, rather than storing an empty string, makes later reads fall back to
        // their default value.
        store.edit().remove("password").apply();
    }

    public void saveHeight(int height) {
        store.edit().putInt("height", height).apply();
    }

    /** The version the upload reported for a device number. */
    public void saveDeviceValue(String deviceNumber, String value) {
        // The device number becomes part of the key, so each device keeps its own entry; for
        // example number 12 writes device_value_12, and a null number writes device_value_null.
        store.edit().putString("device_value_" + deviceNumber, value).apply();
    }

    public void saveUserKey(String key) {
        store.edit().putString("user_key", key).apply();
    }

    public void setAppInfo(String packageName, String appName, String appVersion) {
        store.edit().putString("app_package", packageName).putString("app_name", appName)
                .putString("app_version", appVersion).apply();
    }

    public void setPhoneInfo(String model, String release, String sdkInt) {
        store.edit().putString("phone_model", model).putString("phone_release", release)
                .putString("phone_sdk", sdkInt).apply();
    }

    public void setSdkVersion(String version) {
        store.edit().putString("sdk_version", version).apply();
    }

    /** Writes what the saves above queued to disk now. */
    public void commitSettings() {
        // commit runs on the calling thread and returns whether the write succeeded, a result this
        // method drops.
        store.edit().commit();
    }
}
