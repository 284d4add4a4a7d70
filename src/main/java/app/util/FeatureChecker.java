package app.util;

import android.content.Context;

import app.context.AppContext;

/**
 * Answers which functions the connected watch reported (its function list and custom settings,
 * as AppSettings stored them), so DeviceManager only sends what the watch supports.
 */
public class FeatureChecker {

    private final AppContext store;

    public FeatureChecker(AppContext store, Context context) {
        this.store = store;
    }

    public boolean isAlarmSupported() {
        return store.isSupported("alarm");
    }

    public boolean isAntiLossSupported() {
        return store.isSupported("anti_loss");
    }

    public boolean isBpModeSupported() {
        return store.isSupported("bp_mode");
    }

    /** No function list field reports wear checking, so it is sent to every watch. */
    public boolean isCheckWearSupported() {
        return true;
    }

    public boolean isCountDownSupported() {
        return store.isSupported("countdown");
    }

    public boolean isHeartWarningSupported() {
        return store.isSupported("heart_warning");
    }

    public boolean isLongSeatSupported() {
        return store.isSupported("long_seat");
    }

    public boolean isNightTurnSupported() {
        return store.isSupported("night_turn");
    }

    /** Nothing reports a second connection to the watch, so DeviceManager's own is the only one. */
    public boolean isOtherConnected() {
        return false;
    }

    public boolean isPhotoSupported() {
        return store.isSupported("photo");
    }

    public boolean isReturnHrv() {
        return store.isSupported("hrv");
    }

    public boolean isReturnAllSpow2hData() {
        return store.isEnabled();
    }

    public boolean isScreenLightSupported() {
        return store.isSupported("screen_light");
    }

    public boolean isScreenLightTimeSupported() {
        return store.isSupported("screen_light_time");
    }

    public boolean isScreenStyleSupported() {
        return store.isSupported("screen_style");
    }

    public boolean isSportModeSupported() {
        return store.isSportModelSupported();
    }

    public boolean isWomenSupported() {
        return store.isSupported("women");
    }
}
