/*
 * Routes each incoming packet, identified by an operation string, to the listener registered for
 * it. dispatch tests the operation against fixed groups of strings in order. Most matches hand the
 * raw bytes and the chosen listener to WatchCommandHandler.onRawReceived, a few call a listener
 * directly, and the sos and message operations go through a new ResponseRouter with
 * messageCallback. The setters fill the listener fields beforehand. An operation whose listener is
 * unset is not delivered by its own branch; it falls through to the later tests.
 */
package app.base;

import app.device.ResponseRouter;
import listener.ResponseListener;
import app.ble.callback.AddressCallbackListener;
import app.ble.callback.AlarmCallbackListener;
import app.ble.callback.AlarmClockCallbackListener;
import app.ble.callback.BloodOxygenCallbackListener;
import app.ble.callback.BloodPressureCallbackListener;
import app.ble.callback.BodyTemperatureCallbackListener;
import app.ble.callback.CameraStatusCallbackListener;
import app.ble.callback.ChargeCallbackListener;
import app.ble.callback.CompositeCallback;
import app.ble.callback.ConfigCallbackListener;
import app.ble.callback.ContactCallbackListener;
import app.ble.callback.ContactItemCallbackListener;
import app.ble.callback.DataCallbackListener;
import app.ble.callback.DeviceInfoCallbackListener;
import app.ble.callback.ErrorCallbackListener;
import app.ble.callback.GpsCallbackListener;
import app.ble.callback.HeartRateCallbackListener;
import app.ble.callback.HeartRateItemCallbackListener;
import app.ble.callback.HeartRateSettingCallbackListener;
import app.ble.callback.ListCallbackListener;
import app.ble.callback.LocationCallbackListener;
import app.ble.callback.MusicCallbackListener;
import app.ble.callback.PressureCallbackListener;
import app.ble.callback.ReminderCallbackListener;
import app.ble.callback.ScheduleCallbackListener;
import app.ble.callback.SessionCallbackListener;
import app.ble.callback.SettingCallbackListener;
import app.ble.callback.SleepCallbackListener;
import app.ble.callback.SleepItemCallbackListener;
import app.ble.callback.SportItemCallbackListener;
import app.ble.callback.StepCallbackListener;
import app.ble.callback.SyncCallbackListener;
import app.ble.callback.TemperatureCallbackListener;
import app.ble.callback.TemperatureItemCallbackListener;
import app.ble.callback.UserInfoCallbackListener;
import app.ble.callback.VolumeCallbackListener;
import app.ble.callback.WeatherCallbackListener;

public class CommandRouter {
    /**
     * Each field holds one listener and is null until assigned. The fields are package-private, so
     * those without a setter in this class can still be assigned from elsewhere in app.base. One
     * field can serve several operations, so a listener may receive packets of different shapes.
     */
    DataCallbackListener screenStyleCallback;
    SportItemCallbackListener sportModelCallback;
    BloodOxygenCallbackListener allSettingCallback;
    HeartRateItemCallbackListener spo2hBreathCallback;
    ContactCallbackListener breathReadCallback;
    CompositeCallback messageCallback;
    HeartRateCallbackListener batteryLowpowerCallback;
    SettingCallbackListener customProtocolCallback;
    BodyTemperatureCallbackListener functionBpCallback;
    AddressCallbackListener weatherOpCallback;
    VolumeCallbackListener sosCallback;
    VolumeCallbackListener sendContentCallback;
    ConfigCallbackListener pwdCallback;
    ReminderCallbackListener deviceMsgCallback;
    WeatherCallbackListener functionCallback;
    TemperatureItemCallbackListener heartReadCallback;
    BloodPressureCallbackListener bpCallback;
    PressureCallbackListener connectionCallback;
    ListCallbackListener gsensorCallback;
    AlarmCallbackListener batteryCallback;
    ErrorCallbackListener personInfoCallback;
    CameraStatusCallbackListener takePhotoCallback;
    TemperatureCallbackListener cardCallback;
    SleepCallbackListener sleepCallback;
    SleepItemCallbackListener checkWearCallback;
    StepCallbackListener nightTurnCallback;
    GpsCallbackListener customSettingCallback;
    HeartRateSettingCallbackListener photoCallback;
    UserInfoCallbackListener heartWarningCallback;
    AlarmClockCallbackListener spo2hReadCallback;
    ChargeCallbackListener fatigueReadCallback;
    SessionCallbackListener drinkCallback;
    SyncCallbackListener findPhoneCallback;
    ContactItemCallbackListener womenMenseCallback;
    MusicCallbackListener timerCallback;
    LocationCallbackListener screenLightCallback;
    ScheduleCallbackListener screenLightTimeCallback;
    DeviceInfoCallbackListener seatCallback;

    /**
     * Each packet gets at most one delivery, because every delivering branch returns right after
     * it. An operation that no branch accepts is ignored. rawData is indexed directly for
     * send_content_to_watch_oprate and sos_oprate, so those packets need at least three and two
     * bytes respectively.
     */
    public void dispatch(String operate, byte[] rawData, WatchCommandHandler handler) {
        ResponseListener listener;
        // Each alternative assigns the listener only when its operation string matches. If that
        // listener is null, the && fails and the next alternative is tried, so a matched but
        // unregistered operation leaves this block and reaches the later tests.
        if ((operate.equals("pwd_comfirm_oprate") && (listener = this.pwdCallback) != null) || (operate.equals("device_function") && (listener = this.functionCallback) != null)) {
            handler.onRawReceived(rawData, listener);
            return;
        }
        ResponseListener matchedListener = null;
        // This uses the same assign-and-test pattern over fifteen operations, and gsensorCallback
        // answers three of them. If deviceMsgCallback is unset, device_msg_oprate falls through
        // here and is later handed to messageCallback through ResponseRouter, provided that
        // listener is set.
        if ((operate.equals("device_msg_oprate") && (matchedListener = this.deviceMsgCallback) != null) || ((operate.equals("pwd_modify_oprate") && (matchedListener = this.pwdCallback) != null) || ((operate.equals("heart_read_oprate") && (matchedListener = this.heartReadCallback) != null) || ((operate.equals("bp_oprate") && (matchedListener = this.bpCallback) != null) || ((operate.equals("bp_model_setting_oprate") && (matchedListener = this.connectionCallback) != null) || ((operate.equals("head_gsensor") && (matchedListener = this.gsensorCallback) != null) || ((operate.equals("read_current_sport_sportmodel_oprate") && (matchedListener = this.gsensorCallback) != null) || ((operate.equals("read_current_sport_oprate") && (matchedListener = this.gsensorCallback) != null) || ((operate.equals("read_battery_oprate") && (matchedListener = this.batteryCallback) != null) || ((operate.equals("take_photo_oprate") && (matchedListener = this.takePhotoCallback) != null) || ((operate.equals("alarm_oprate") && (matchedListener = this.cardCallback) != null) || ((operate.equals("person_info_oprate") && (matchedListener = this.personInfoCallback) != null) || ((operate.equals("long_seat_oprate") && (matchedListener = this.sleepCallback) != null) || ((operate.equals("change_watch_language_oprate") && (matchedListener = this.checkWearCallback) != null) || (operate.equals("night_turn_opeate") && (matchedListener = this.nightTurnCallback) != null))))))))))))))) {
            handler.onRawReceived(rawData, matchedListener);
            return;
        }
        if (operate.equals("custom_setting_oprate")) {
            // This branch is forwarded without testing customSettingCallback, so the handler
            // receives whatever is stored there, null included.
            handler.onRawReceived(rawData, this.customSettingCallback);
            return;
        }
        if ((operate.equals("find_watch_by_phon_oprate") && (matchedListener = this.photoCallback) != null) || (operate.equals("heart_waring_oprate") && (matchedListener = this.heartWarningCallback) != null)) {
            handler.onRawReceived(rawData, matchedListener);
            return;
        }
        if ((operate.equals("spo2h_read_oprate") && (matchedListener = this.spo2hReadCallback) != null) || ((operate.equals("fatigue_read_oprate") && (matchedListener = this.fatigueReadCallback) != null) || (operate.equals("drink_oprate") && (matchedListener = this.drinkCallback) != null))) {
            handler.onRawReceived(rawData, matchedListener);
            return;
        }
        // The packet is answered with onSync alone; the raw bytes are not passed on.
        if (operate.equals("find_phone_by_watch_operate") && this.findPhoneCallback != null) {
            this.findPhoneCallback.onSync();
            return;
        }
        if ((operate.equals("women_mense_setting_oprate") && (matchedListener = this.womenMenseCallback) != null) || ((operate.equals("count_down_oprate") && (matchedListener = this.timerCallback) != null) || ((operate.equals("screen_style_oprate") && (matchedListener = this.screenStyleCallback) != null) || ((operate.equals("screen_ligth_time_oprate") && (matchedListener = this.screenLightTimeCallback) != null) || ((operate.equals("screen_ligth_oprate") && (matchedListener = this.screenLightCallback) != null) || ((operate.equals("check_wear_oprate") && (matchedListener = this.seatCallback) != null) || ((operate.equals("all_setting_oprate") && (matchedListener = this.allSettingCallback) != null) || ((operate.equals("breath_read_oprate") && (matchedListener = this.breathReadCallback) != null) || ((operate.equals("sport_model_openclose_oprate") && (matchedListener = this.sportModelCallback) != null) || ((operate.equals("battery_lowpower_oprate") && (matchedListener = this.batteryLowpowerCallback) != null) || ((operate.equals("custom_protocol_setting_oprate") && (matchedListener = this.customProtocolCallback) != null) || (operate.equals("weather_oprateweather_oprate") && (matchedListener = this.weatherOpCallback) != null)))))))))))) {
            handler.onRawReceived(rawData, matchedListener);
            return;
        }
        // Only packets whose second byte is -1 (0xFF as a signed byte) are reported, with the
        // third byte passed to onVolume. Other packets, or an unset listener, end here with no
        // delivery. Example: {x, (byte) 0xFF, 7} gives onVolume(7).
        if (operate.equals("send_content_to_watch_oprate")) {
            if (this.sendContentCallback != null) {
                if (rawData[1] == -1) {
                    this.sendContentCallback.onVolume(rawData[2]);
                    return;
                }
                return;
            }
            return;
        }
        if ((operate.equals("function_bp_oprate") && (matchedListener = this.functionBpCallback) != null) || (operate.equals("spo2h_breath_break_remind_oprate") && (matchedListener = this.spo2hBreathCallback) != null)) {
            handler.onRawReceived(rawData, matchedListener);
            return;
        }
        if (operate.equals("sos_oprate")) {
            // The second byte selects the route. A value of 5 goes to sosCallback through the
            // handler, and 1 or 4 go to messageCallback through ResponseRouter. Any other value,
            // or a missing listener for the chosen route, drops the packet.
            byte sosType = rawData[1];
            if (sosType == 5 && (matchedListener = this.sosCallback) != null) {
                handler.onRawReceived(rawData, matchedListener);
                return;
            } else if ((sosType == 4 || sosType == 1) && this.messageCallback != null) {
                new ResponseRouter().dispatch(operate, rawData, this.messageCallback);
                return;
            }
            return;
        }
        // Only auto_callback_oprate, pnone_message, knock_notify_oprate and device_msg_oprate
        // reach ResponseRouter here, and only while messageCallback is set; everything else
        // returns. A new ResponseRouter is created for each packet.
        if ((!operate.equals("auto_callback_oprate") && !operate.equals("pnone_message") && !operate.equals("knock_notify_oprate") && !operate.equals("device_msg_oprate")) || this.messageCallback == null) {
            return;
        }
        new ResponseRouter().dispatch(operate, rawData, this.messageCallback);
    }

    public void setConnectionCallback(PressureCallbackListener connectionCallback) {
        this.connectionCallback = connectionCallback;
    }

    public void setBatteryCallback(AlarmCallbackListener batteryCallback) {
        this.batteryCallback = batteryCallback;
    }

    /**
     * The value is stored in takePhotoCallback, so this listener answers take_photo_oprate.
     */
    public void setSyncCallback(CameraStatusCallbackListener syncCallback) {
        this.takePhotoCallback = syncCallback;
    }

    /**
     * This listener answers check_wear_oprate.
     */
    public void setSeatCallback(DeviceInfoCallbackListener seatCallback) {
        this.seatCallback = seatCallback;
    }

    public void setTimerCallback(MusicCallbackListener timerCallback) {
        this.timerCallback = timerCallback;
    }

    public void setCustomSettingCallback(GpsCallbackListener customSettingCallback) {
        this.customSettingCallback = customSettingCallback;
    }

    /**
     * This listener receives sos types 1 and 4 and the four message operations at the end of
     * dispatch, in both cases through ResponseRouter rather than the handler.
     */
    public void setMessageCallback(CompositeCallback callback) {
        this.messageCallback = callback;
    }

    public void setFunctionCallback(WeatherCallbackListener functionCallback) {
        this.functionCallback = functionCallback;
    }

    public void setPhotoCallback(HeartRateSettingCallbackListener photoCallback) {
        this.photoCallback = photoCallback;
    }

    public void setFindPhoneCallback(SyncCallbackListener findPhoneCallback) {
        this.findPhoneCallback = findPhoneCallback;
    }

    public void setHeartWarningCallback(UserInfoCallbackListener heartWarningCallback) {
        this.heartWarningCallback = heartWarningCallback;
    }

    /**
     * This listener answers change_watch_language_oprate.
     */
    public void setCheckWearCallback(SleepItemCallbackListener checkWearCallback) {
        this.checkWearCallback = checkWearCallback;
    }

    /**
     * This listener answers long_seat_oprate.
     */
    public void setSleepCallback(SleepCallbackListener sleepCallback) {
        this.sleepCallback = sleepCallback;
    }

    public void setNightTurnCallback(StepCallbackListener nightTurnCallback) {
        this.nightTurnCallback = nightTurnCallback;
    }

    public void setPersonInfoCallback(ErrorCallbackListener personInfoCallback) {
        this.personInfoCallback = personInfoCallback;
    }

    /**
     * This listener serves both pwd_comfirm_oprate and pwd_modify_oprate.
     */
    public void setPwdCallback(ConfigCallbackListener pwdCallback) {
        this.pwdCallback = pwdCallback;
    }

    public void setScreenLightCallback(LocationCallbackListener screenLightCallback) {
        this.screenLightCallback = screenLightCallback;
    }

    public void setScreenLightTimeCallback(ScheduleCallbackListener screenLightTimeCallback) {
        this.screenLightTimeCallback = screenLightTimeCallback;
    }

    public void setScreenStyleCallback(DataCallbackListener screenStyleCallback) {
        this.screenStyleCallback = screenStyleCallback;
    }

    /**
     * While this is unset, device_msg_oprate packets go to messageCallback through ResponseRouter
     * instead.
     */
    public void setDeviceMsgCallback(ReminderCallbackListener deviceMsgCallback) {
        this.deviceMsgCallback = deviceMsgCallback;
    }

    /**
     * This listener serves head_gsensor and both read_current_sport operations.
     */
    public void setGsensorCallback(ListCallbackListener gsensorCallback) {
        this.gsensorCallback = gsensorCallback;
    }

    public void setWomenMenseCallback(ContactItemCallbackListener womenMenseCallback) {
        this.womenMenseCallback = womenMenseCallback;
    }
}
