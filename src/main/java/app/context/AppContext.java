package app.context;

import android.content.Context;
import android.content.SharedPreferences;

import android.text.TextUtils;

import app.settings.AppSettings;

/**
 * Reads back what app.settings.AppSettings stored about the connected watch; a value never
 * stored reads as the watch's default (push of 4 frames with no first part, no feature, 0 days).
 */
public class AppContext {

    private final SharedPreferences store;

    private AppContext(Context context) {
        store = context.getApplicationContext().getSharedPreferences(AppSettings.STORE_NAME, Context.MODE_PRIVATE);
    }

    public static AppContext getInstance(Context context) {
        return new AppContext(context);
    }

    public boolean isConnected() {
        return !TextUtils.isEmpty(store.getString("connected_mac", null));
    }

    /** Whether the watch measures blood oxygen, so that its spo2h packets are read. */
    public boolean isEnabled() {
        return store.getBoolean("spo2h", false);
    }

    public boolean isFatigueSupported() {
        return store.getBoolean("fatigue", false);
    }

    public boolean isHeartMonitorOn() {
        return store.getBoolean("heart_monitor", false);
    }

    public int getCalibration() {
        return store.getInt("temperature_calibration", 0);
    }

    public boolean isFahrenheit() {
        return store.getBoolean("fahrenheit", false);
    }

    public int getWeight() {
        return store.getInt("weight", 0);
    }

    public boolean isFemale() {
        return store.getBoolean("female", false);
    }

    public boolean isNewFormat() {
        return store.getInt("protocol_version", 0) >= 3;
    }

    /** Message frames a push may hold. */
    public int getDuration() {
        return store.getInt("push_total_length", 4);
    }

    /** Length of a push's first part; 0 sends the message in one part. */
    public int getDelay() {
        return store.getInt("push_first_part_length", 0);
    }

    public int getReadDayCount() {
        return store.getInt("sport_mode_days", 0);
    }

    public int getProtocolVersion() {
        return store.getInt("protocol_version", 0);
    }

    public boolean isSleepDataEnabled() {
        return store.getBoolean("precise_sleep", false);
    }

    public boolean isSportModelSupported() {
        return store.getBoolean("sport_mode", false);
    }

    public String getPassword() {
        return store.getString("password", null);
    }

    /** The key kept for a device number: the version its upload reported. */
    public String getDeviceKey(String deviceNumber) {
        return store.getString("device_value_" + deviceNumber, null);
    }

    /** Whether the watch reported the function (a "fn_" key AppSettings stored). */
    public boolean isSupported(String function) {
        return store.getBoolean("fn_" + function, false);
    }
}
