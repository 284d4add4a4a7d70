/*
 * Turns start intents into watch commands and reports each outcome back as a broadcast.
 * onStartCommand reads the "request_key" extra and picks the matching WatchCommands, DeviceSyncer
 * or AgpsSyncer call. It pulls that call's arguments from typed extras such as "type_int",
 * "type_boolean", "type_String", "type_Parcel" and "type_Serializable". Each call gets a
 * ResultCallback bound to the same key; the callback moves to the main thread and passes the
 * status and value to sendCallback, which broadcasts CommandActions.ACTION_REQUEST_RESULT. A few
 * keys go through GpsCheckedCommand subclasses, which first read the watch type and send their
 * command only when GPS is reported closed.
 */
package com.zalvelio.sportwatch.ble;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.zalvelio.www.ble.ArrayListHolder;
import cn.zalvelio.www.ble.BLEManager;

import com.zalvelio.protocbuf.entity.AdvanceSettings;
import com.zalvelio.protocbuf.entity.DeviceTrainingPlan;
import com.zalvelio.protocbuf.entity.DeviceUiSettings;
import com.zalvelio.protocbuf.entity.IntervalTimer;
import com.zalvelio.sportwatch.ble.callback.ValueCallback2;
import com.zalvelio.sportwatch.ble.entity.ANCSEntity;
import com.zalvelio.sportwatch.ble.entity.AlarmEntityList;
import com.zalvelio.sportwatch.ble.entity.DisplayNodeEntityList;
import com.zalvelio.sportwatch.ble.entity.HandOnScreenEntity;
import com.zalvelio.sportwatch.ble.entity.HrWarningSetEntity;
import com.zalvelio.sportwatch.ble.entity.LapSettingEntity;
import com.zalvelio.sportwatch.ble.entity.LongSeatSettings;
import com.zalvelio.sportwatch.ble.entity.MensesInfo;
import com.zalvelio.sportwatch.ble.entity.NewSportSettingEntity;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.zalvelio.sportwatch.ble.entity.VPOCustomSettings;
import com.zalvelio.sportwatch.ble.entity.WarnBloodPressureEntity;
import com.zalvelio.sportwatch.ble.entity.WatchFaceEntity;
import com.zalvelio.sportwatch.ble.entity.WeatherEntity;
import com.zalvelio.sportwatch.ble.protocol.action.entity.WatchTypeHolder;
import com.zalvelio.sportwatch.ble.service.CommandReceiver;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;

import command.CommandActions;

import java.io.Serializable;

import app.file.AgpsSyncer;
import app.file.DeviceSyncer;
import app.file.WatchCommands;

import app.util2.Logger;

/**
 * Works only as a started service, since onBind returns null. Callers send intents through
 * startService and listen for the ACTION_REQUEST_RESULT broadcast to get their answer.
 */
public class RequestService extends Service {

    // Reads the watch type first; if GPS is open it reports that instead of running the command.
    abstract class GpsCheckedCommand {
        /**
         * Kept so execute can read its extras later, when the asynchronous watch-type reply
         * arrives.
         */
        private Intent intent;
        private String requestKey;
        /**
         * Created once per command with the caller's key, so the final command result is broadcast
         * under the same request key as the GPS or failure replies.
         */
        private ResultCallback<Boolean> callback;

        /**
         * Because this is an inner class it needs an enclosing RequestService instance. The
         * subclasses in their own files supply it with service.super(intent, key).
         */
        public GpsCheckedCommand(Intent intent, String requestKey) {
            this.intent = intent;
            this.requestKey = requestKey;
            callback = new ResultCallback<>(requestKey);
        }

        /**
         * Only a zero status with a non-null holder counts as success. On failure the reported
         * status is passed on with false as the value: for example, status 2 becomes
         * callback_status 2 with type_boolean false, and execute is not called.
         */
        private void handleResult(int status, WatchTypeHolder holder) {
            if (status == 0 && holder != null) {
                // The watch type is broadcast before the GPS check, so listeners receive it
                // whichever branch follows.
                CommandReceiver.broadcastWatchType(holder);
                if (holder.isGpsOpen()) {
                    // The caller gets callback_status -1 with gps_status true, and the prepared
                    // callback is never used.
                    sendGpsEnabled(requestKey);
                } else {
                    execute(intent, callback);
                }
            } else {
                sendCallback(requestKey, status, false);
            }
        }

        /**
         * Each subclass sends exactly one command here and passes this callback on, so its result
         * reaches the caller under requestKey.
         */
        abstract void execute(Intent intent, ResultCallback<Boolean> callback);

        /**
         * Sends only the watch-type request. The real command is sent from handleResult once that
         * reply comes back, so nothing else is sent until then.
         */
        public void start() {
            WatchCommands.requestWatchType((status, holder) -> GpsCheckedCommand.this.handleResult(status, holder));
        }
    }

    // Broadcasts the result for a request key, always from the main thread.
    class ResultCallback<T> implements ValueCallback2<T> {
        /**
         * Echoed back in the broadcast so the receiver can match the result to its request.
         */
        private String key;

        public ResultCallback(String key) {
            this.key = key;
        }

        /**
         * Target of the posted runnable. It has the same effect as calling sendCallback directly.
         */
        private void deliver(int status, Object value) {
            RequestService.this.sendCallback(key, status, value);
        }

        @Override
        public void onResult(int status, T value) {
            // When called off the main thread, the broadcast is posted through a new Handler on
            // the main looper. A call already on the main thread is sent at once, with no queue
            // hop.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper())
                        .post(() -> ResultCallback.this.deliver(status, value));
            } else {
                RequestService.this.sendCallback(key, status, value);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets Android restart the service with a null intent, so a null intent is
        // ignored here instead of being dereferenced.
        if (intent == null) {
            return START_STICKY;
        }
        // The key selects the branch below and is also the tag echoed in every result broadcast
        // for this request.
        String key = intent.getStringExtra("request_key");
        // With no key, no result could be matched, so the request is dropped without any
        // broadcast.
        if (TextUtils.isEmpty(key)) {
            return START_STICKY;
        }

        Logger.logInfo("dev action RequestService onStartCommand  key :" + key);
        // While BLEManager.isSporting() is true, every key, including the no-action ones, is
        // rejected with status -3 and no value, and no command is sent.
        if (BLEManager.getInstance().isSporting()) {
                sendCallback(key, -3);
        } else if ("sendMatchCode".equals(key)) {
            WatchCommands.requestDeviceString(new ResultCallback<>(key));
        }
        else if ("clearMatchCode".equals(key)) {
            WatchCommands.requestDeviceInfoString(new ResultCallback<>(key));
        }    else if ("getDeviceTypeCode".equals(key)) {
            WatchCommands.requestWatchType(new ResultCallback<>(key));
        }   else if ("getGpsOpenState".equals(key)) {
            WatchCommands.requestLegacyEsstate(new ResultCallback<>(key));
        }


        else if ("getECGData".equals(key)) {
            WatchCommands.requestEcgData(new ResultCallback<>(key));
        } else if ("newPhoneInfo".equals(key)) {
            WatchCommands.requestDeviceStatus(new ResultCallback<>(key));
        } else if ("userSetWeight".equals(key)) {
            WatchCommands.sendUserWeight(intent.getIntExtra("type_int", 0), new ResultCallback<>(key));
        } else if ("userSetHeight".equals(key)) {
            WatchCommands.sendUserHeight(intent.getIntExtra("type_int", 0), new ResultCallback<>(key));
        } else if ("userSetStepLen".equals(key)) {
            // A missing type_String is replaced with an empty string before it is sent.
            WatchCommands.sendUserPermission(intent.getIntExtra("type_int", 0), intent.getStringExtra("type_String") == null ? "" : intent.getStringExtra("type_String"), new ResultCallback<>(key));
        } else if ("userSetSex".equals(key)) {
            WatchCommands.sendUserSex(intent.getBooleanExtra("type_boolean", false), new ResultCallback<>(key));
        } else if ("userSetHeartMonitorSwitch".equals(key)) {
            WatchCommands.sendHeartRateAutoSwitch(intent.getBooleanExtra("type_boolean", false), new ResultCallback<>(key));
        } else if ("userSetTime".equals(key)) {
            WatchCommands.sendCurrentTime(new ResultCallback<>(key));
        } else if ("userSetDefaultLang".equals(key)) {
            WatchCommands.sendDefaultBasic(intent.getIntExtra("type_int", 0), new ResultCallback<>(key));
        } else if ("userSetClock".equals(key)) {
            WatchCommands.sendAlarmLegacy(intent.getBooleanExtra("type_boolean", false), intent.getStringExtra("type_String"), new ResultCallback<>(key));
        } else if ("userSetNewClock".equals(key)) {
            EZLog.d("设置闹钟 SET_E2_CLOCK");
            WatchCommands.sendAlarmClocks(((AlarmEntityList) intent.getParcelableExtra("type_Parcel")).getAlarmEntityList(), new ResultCallback<>(key));
        } else if ("userSetC1DeviceUI".equals(key)) {
            WatchCommands.sendStringCommand(intent.getStringExtra("type_String"), new ResultCallback<>(key));
        } else if ("userANCSSet".equals(key)) {
            WatchCommands.sendAncs((ANCSEntity) intent.getParcelableExtra("type_Parcel"), new ResultCallback<>(key));
        } else if ("getWatchID".equals(key)) {
            WatchCommands.requestWatchFaces(new ResultCallback<>(key));
        } else if ("setWatchID".equals(key)) {
            // setWatchID and setWatchFace take the same path. If the WatchFaceEntity is missing,
            // readSerializableExtra has already broadcast -2 and nothing is sent.
            WatchFaceEntity watchFaceEntity = readSerializableExtra(intent, key, false);
            if (watchFaceEntity != null) {
                WatchCommands.sendWatchFaceChange(watchFaceEntity, new ResultCallback<>(key));
            }
        } else if ("getWatchAlarm".equals(key)) {
            WatchCommands.requestDeviceSettings(new ResultCallback<>(key));
        } else if ("appctrlstart".equals(key)) {
            WatchCommands.sendWristSwitch(true, new ResultCallback<>(key));
        } else if ("appctrlend".equals(key)) {
            WatchCommands.sendWristSwitch(false, new ResultCallback<>(key));
        } else if ("rapidtest".equals(key)) {
            // rapidtest and rapidtestend differ only in the argument they pass to
            // requestCommonBool: 1 and 2.
            WatchCommands.requestCommonBool(1, new ResultCallback<>(key));
        } else if ("rapidtestend".equals(key)) {
            WatchCommands.requestCommonBool(2, new ResultCallback<>(key));
        } else if ("rapidtestadd".equals(key)) {
            WatchCommands.requestCommonSettings(new ResultCallback<>(key));
        } else if ("syncNewProtoUserEntity".equals(key)) {
            UserInfoEntity entity = readSerializableExtra(intent, key, false);
            if (entity != null) {
                DeviceSyncer.syncUserInfo(entity, new ResultCallback<>(key));
            }
        } else if ("setVPOCustomSettings".equals(key)) {
            // These settings arrive as a Parcelable, not through readSerializableExtra. If the
            // object is missing, the request is skipped with no broadcast at all, unlike the
            // Serializable branches, which report -2.
            VPOCustomSettings settings = intent.getParcelableExtra("type_Parcel");
            if (settings != null) {
                DeviceSyncer.syncVpoSettings(settings, new ResultCallback<>(key));
            }
            // Returning here gives the same result as falling through to the end of the method,
            // which also returns START_STICKY.
            return START_STICKY;
        } else if ("enterTakePhone".equals(key)) {
            WatchCommands.sendTakePhone(intent.getBooleanExtra("type_boolean", false), new ResultCallback<>(key));
        } else if ("syncNewIndicator".equals(key)) {
            DeviceSyncer.syncAdvancedSettings(new ResultCallback<>(key));
            return START_STICKY;
        } else if ("fileTransmission".equals(key)) {
            // The holder's two lists, getArrayList and getTypeArrayList, are passed to
            // syncFileStrings in that order.
            ArrayListHolder holder = intent.getParcelableExtra("type_Parcel");
            DeviceSyncer.syncFileStrings(holder.getArrayList(), holder.getTypeArrayList(), new ResultCallback<>(key));
        } else if ("syncAgps".equals(key)) {
            EZLog.d("dev syncAgps 接收到同步agps广播");
            // AGPS sync reads no extras; only the key is used.
            AgpsSyncer.syncAgps(new ResultCallback<>(key));
        } else if ("userC1DeviceUILightSet".equals(key)) {
            // If type_int is absent, the mode defaults to 0b10000000, which is 128, rather than 0.
            WatchCommands.sendDisplayMode(intent.getIntExtra("type_int", 0b10000000), new ResultCallback<>(key));
        } else if ("userWeatherSet".equals(key)) {
            EZLog.d("** dev weather REQUSET_KEY_USER_SET_WEATHER **");
            WeatherEntity e = readSerializableExtra(intent, key, false);
            if (e != null) {
                WatchCommands.sendWeatherInfo(e, new ResultCallback<>(key));
            }
        } else if ("setWatchFace".equals(key)) {
            WatchFaceEntity e = readSerializableExtra(intent, key, false);
            // Unlike setWatchID, this branch returns as soon as the extra is missing. The caller
            // sees the same outcome, because readSerializableExtra has already reported -2.
            if (e == null) {
                return START_STICKY;
            }
            WatchCommands.sendWatchFaceChange(e, new ResultCallback<>(key));
        } else if ("getWatchFace".equals(key)) {
            WatchCommands.requestWatchFaces(new ResultCallback<>(key));
        } else if ("userSetBirthdayClock".equals(key)) {
            WatchCommands.sendBindDeviceSwitch(intent.getBooleanExtra("type_boolean", false), intent.getStringExtra("type_String"), new ResultCallback<>(key));
        } else if ("userOpenGiveTime".equals(key)) {
            WatchCommands.sendAccSwitch(intent.getBooleanExtra("type_boolean", false), new ResultCallback<>(key));
        } else if ("userOpenCall".equals(key)) {
            WatchCommands.sendIncomingCallNotify(intent.getBooleanExtra("type_boolean", false), new ResultCallback<>(key));
        } else if ("userOpenHighLand".equals(key)) {
            WatchCommands.sendWristRaiseSwitch(intent.getBooleanExtra("type_boolean", false), new ResultCallback<>(key));
        } else if ("REQUEST_KEY_SET_SYNC_MODE".equals(key)) {
            WatchCommands.requestDeviceInfo(intent.getBooleanExtra("type_boolean", false), new ResultCallback<>(key));
        } else if ("sendDeviceCountDown".equals(key)) {
            WatchCommands.sendDeviceCountDown(intent.getBooleanExtra("type_boolean", false), intent.getIntExtra("type_int", 0), new ResultCallback<>(key));
        } else if ("sendDeviceLightSettings".equals(key)) {
            WatchCommands.sendDeviceLightSettings(intent.getBooleanExtra("type_boolean", false), intent.getIntExtra("type_int", 0), new ResultCallback<>(key));
        } else if ("REQUEST_KEY_SEND_WEAR_MONITOR".equals(key)) {
            WatchCommands.sendDeviceWearMonitor(intent.getBooleanExtra("type_boolean", false), new ResultCallback<>(key));
        } else if ("REQUEST_KEY_SEND_VPO_MENSES_REMINDER".equals(key)) {
            WatchCommands.sendMensesInfo((MensesInfo) intent.getParcelableExtra("type_Parcel"), new ResultCallback<>(key));
        } else if ("resetDevice".equals(key)) {
            WatchCommands.sendRestartDevice(new ResultCallback<>(key));
        } else if ("restoreDevice".equals(key)) {
            WatchCommands.sendResetDevice(new ResultCallback<>(key));
        } else if ("userLostRemind".equals(key)) {
            WatchCommands.sendLostRemind(intent.getBooleanExtra("type_boolean", false), new ResultCallback<>(key));
        } else if ("setSeatNotify".equals(key)) {
            WatchCommands.sendSedentaryReminder((LongSeatSettings) intent.getParcelableExtra("type_Parcel"), new ResultCallback<>(key));
        } else if ("readWatchTime".equals(key)) {
            WatchCommands.requestTimeHolder(new ResultCallback<>(key));
        } else if ("readE1PayBalance".equals(key)) {
            WatchCommands.requestSensorValue(new ResultCallback<>(key));
        } else if ("readWatchIdName".equals(key)) {
            WatchCommands.requestDeviceLinkName(new ResultCallback<>(key));
        } else if ("changeWatchId".equals(key)) {
            WatchCommands.sendWatchId(intent.getStringExtra("type_String"), new ResultCallback<>(key));
        } else if ("checkS3IsResultState".equals(key)) {
            WatchCommands.requestBatteryStatus(new ResultCallback<>(key));
        } else if ("userSetTimeExt".equals(key)) {
            // Four ints, type_int through type_int3, are passed in that order, each 0 when absent.
            WatchCommands.sendUserTargetSetting(
                    intent.getIntExtra("type_int", 0),
                    intent.getIntExtra("type_int1", 0),
                    intent.getIntExtra("type_int2", 0),
                    intent.getIntExtra("type_int3", 0),
                    new ResultCallback<>(key));
        } else if ("userSet1KMRemind".equals(key)) {
            // These keys go through GpsCheckedCommand. The command waits for a watch-type read and
            // is replaced by a gps_status broadcast if GPS is open.
            new SetKmRemindCommand(this, intent, key).start();
        } else if ("userSetAltitute".equals(key)) {
            new SetAltitudeCommand(this, intent, key).start();
        } else if ("userSetAutoKMCheckin".equals(key)) {
            new SetAutoKmCheckinCommand(this, intent, key).start();
        } else if ("setSportTime".equals(key)) {
            new SetSportTimeCommand(this, intent, key).start();
        } else if ("setSleepMonitor".equals(key)) {
            WatchCommands.sendSleepSettingTime(intent.getBooleanExtra("type_boolean", false), intent.getStringExtra("type_String"), intent.getStringExtra("type_String1"), new ResultCallback<>(key));
        } else if ("setSportModeList".equals(key)) {
            WatchCommands.sendSportNotifyList(intent.getIntegerArrayListExtra("type_int_array"), new ResultCallback<>(key));
        } else if ("setE2SportTarget".equals(key)) {
            // When extras are missing, type_int through type_int4 default to 5000, 5000, 2000,
            // 1800 and 20.
            WatchCommands.sendTargetSport(
                    intent.getBooleanExtra("type_boolean", false),
                    intent.getIntExtra("type_int", 5000),
                    intent.getIntExtra("type_int1", 5000),
                    intent.getIntExtra("type_int2", 2000),
                    intent.getIntExtra("type_int3", 1800),
                    intent.getIntExtra("type_int4", 20),
                    new ResultCallback<>(key));
        } else if ("setSportTarget".equals(key)) {
            new SetSportTargetCommand(this, intent, key).start();
        } else if ("userSetSpeed".equals(key)) {
            new SetSportSpeedCommand(this, intent, key).start();
        } else if ("userSetHRWarning".equals(key)) {
            WatchCommands.sendHeartRateWarning((HrWarningSetEntity) intent.getParcelableExtra("type_Parcel"), new ResultCallback<>(key));
        } else if ("userSetSportType".equals(key)) {
            new SetSportTypeCommand(this, intent, key).start();
        } else if ("otaVersion".equals(key)) {
            // no action for this key
        } else if ("userSetSportIntervalTime".equals(key)) {
            // On a missing extra, the -2 broadcast carries false as its value, as in the other
            // readSerializableExtra branches.
            IntervalTimer.SetIntervalTimerPush para = readSerializableExtra(intent, key, false);
            if (para != null) {
                WatchCommands.sendIntervalTimer(para, new ResultCallback<>(key));
            }
        } else if ("STOPSEARCH_AND_CONNECT".equals(key)) {
            Logger.logError("key :" + key);
            // No command is sent here. Success is broadcast 800 ms later on the application's main
            // looper, whereas STARTSEARCH_AND_CONNECT below answers at once.
            new Handler(LibApplication.getApplication().getMainLooper()).postDelayed(() -> sendSuccess(key), 800);
        } else if ("STARTSEARCH_AND_CONNECT".equals(key)) {
            Logger.logError("key :" + key);
            sendCallback(key, 0, true);
        } else if ("REQUEST_KEY_SET_ROPE_MODE".equals(key)) {
            WatchCommands.sendMdParam(intent.getIntExtra("type_int", 0), new ResultCallback<>(key));
        } else if ("REQUEST_KEY_SET_ROPE_COUNT_DOWN".equals(key)) {
            WatchCommands.sendCtParam(intent.getIntExtra("type_int", 0), new ResultCallback<>(key));
        } else if ("REQUEST_KEY_SET_ROPE_COUNT_DOWN_NUM".equals(key)) {
            WatchCommands.sendCnParam(intent.getIntExtra("type_int", 0), new ResultCallback<>(key));
        } else if ("REQUEST_KEY_SET_ROPE_SPORT_CONTROL".equals(key)) {
            WatchCommands.sendBleSwitch(intent.getBooleanExtra("type_boolean", false), new ResultCallback<>(key));
        } else if ("setDeviceStyle".equals(key)) {
            WatchCommands.sendWatchStyle(intent.getIntExtra("type_int", 0), new ResultCallback<>(key));
        } else if ("setHandOnScreen".equals(key)) {
            WatchCommands.sendHandOnScreen((HandOnScreenEntity) intent.getParcelableExtra("type_Parcel"), new ResultCallback<>(key));
        } else if ("setNewHrMonitor".equals(key)) {
            WatchCommands.sendHrMonitor(intent.getBooleanExtra("type_boolean", false), intent.getIntExtra("type_int", 0), new ResultCallback<>(key));
        } else if ("setNewTempUnit".equals(key)) {
            WatchCommands.sendTempUnit(intent.getBooleanExtra("type_boolean", false), new ResultCallback<>(key));
        } else if ("setNewSportSetting".equals(key)) {
            WatchCommands.sendNewSportSetting((NewSportSettingEntity) intent.getParcelableExtra("type_Parcel"), new ResultCallback<>(key));
        } else if ("setNewWaterRemind".equals(key)) {
            // Besides the switch, this sends two strings, type_String and type_String1, and an int
            // that defaults to 0.
            WatchCommands.sendWaterRemind(intent.getBooleanExtra("type_boolean", false), intent.getStringExtra("type_String"), intent.getStringExtra("type_String1"), intent.getIntExtra("type_int", 0), new ResultCallback<>(key));
        } else if ("setNewDeviceDisplay".equals(key)) {
            // If the list is missing, the request is skipped without any broadcast.
            DisplayNodeEntityList entiyList = intent.getParcelableExtra("type_Parcel");
            if (entiyList != null) {
                WatchCommands.sendDeviceDisplay(entiyList.getNodeEntityList(), new ResultCallback<>(key));
            }
        } else if ("sendDeviceDefaultSet".equals(key)) {
            AdvanceSettings.DeviceDefaultSetPush para = readSerializableExtra(intent, key, false);
            if (para != null) {
                WatchCommands.sendDeviceDefaultSet(para, new ResultCallback<>(key));
            }
        } else if ("sendProtoBufDeviceNameSet".equals(key)) {
            AdvanceSettings.ChangeDeviceNamePush para = readSerializableExtra(intent, key, false);
            if (para != null) {
                WatchCommands.sendDeviceNameSet(para, new ResultCallback<>(key));
            }
        } else if ("setAutoPageTurning".equals(key)) {
            WatchCommands.sendAutoPageTurning(intent.getIntExtra("type_int", 0), new ResultCallback<>(key));
        } else if ("setBtnVoice".equals(key)) {
            WatchCommands.sendBtnVoice(intent.getBooleanExtra("type_boolean", false), new ResultCallback<>(key));
        } else if ("setDoNotDisturbAction".equals(key)) {
            // The boolean is read first but passed last, after the two strings type_String and
            // type_String1.
            boolean isSet = intent.getBooleanExtra("type_boolean", false);
            WatchCommands.sendDoNotDisturb(intent.getStringExtra("type_String"), intent.getStringExtra("type_String1"), isSet, new ResultCallback<>(key));
        } else if ("setLockScreen".equals(key)) {
            WatchCommands.sendLockScreen(intent.getIntExtra("type_int", 0), new ResultCallback<>(key));
        } else if ("sendHrChartLength".equals(key)) {
            WatchCommands.sendHrChartLength(intent.getBooleanExtra("type_boolean", false), intent.getIntExtra("type_int", 0), new ResultCallback<>(key));
        } else if ("sendThemeColor".equals(key)) {
            WatchCommands.sendThemeColor(intent.getIntExtra("type_int", 0), new ResultCallback<>(key));
        } else if ("sendBackgroundColor".equals(key)) {
            WatchCommands.sendBackgroundColor(intent.getIntExtra("type_int", 0), new ResultCallback<>(key));
        } else if ("sendAutoSuspend".equals(key)) {
            WatchCommands.sendAutoSuspend(intent.getBooleanExtra("type_boolean", false), new ResultCallback<>(key));
        } else if ("sendSportLock".equals(key)) {
            WatchCommands.sendSportLock(intent.getBooleanExtra("type_boolean", false), new ResultCallback<>(key));
        } else if ("setMensesReminder".equals(key)) {
            boolean isSet = intent.getBooleanExtra("type_boolean", false);
            WatchCommands.sendMensesReminder(intent.getStringExtra("type_String"), intent.getStringExtra("type_String1"), isSet, new ResultCallback<>(key));
        } else if ("setNightSportLight".equals(key)) {
            boolean isSet = intent.getBooleanExtra("type_boolean", false);
            WatchCommands.sendNightSportLight(intent.getStringExtra("type_String"), intent.getStringExtra("type_String1"), isSet, new ResultCallback<>(key));
        } else if ("setPowerSaving".equals(key)) {
            WatchCommands.sendPowerSaving(intent.getBooleanExtra("type_boolean", false), new ResultCallback<>(key));
        } else if ("setAutoSport".equals(key)) {
            WatchCommands.sendAutoSport(intent.getBooleanExtra("type_boolean", false), new ResultCallback<>(key));
        } else if ("sendDeviceVirtualRabbit".equals(key)) {
            WatchCommands.sendDeviceVirtualRabbit(intent.getIntExtra("type_int", 0), intent.getIntExtra("type_int1", 0), new ResultCallback<>(key));
        } else if ("sendDeviceLapSet".equals(key)) {
            LapSettingEntity para = intent.getParcelableExtra("type_Parcel");
            // The LapSettingEntity fields are passed separately, in the order open flag, lap
            // distance, value.
            WatchCommands.sendDeviceLapSet(para.getOpen(), para.getDistanceLap(), para.getValue(), new ResultCallback<>(key));
        } else if ("sendDeviceSportConfigTips".equals(key)) {
            DeviceTrainingPlan.SportTipsSettingPush para = readSerializableExtra(intent, key, false);
            if (para != null) {
                WatchCommands.sendDeviceSportConfigTips(para, new ResultCallback<>(key));
            }
        } else if ("sendDeviceSportUIStyle".equals(key)) {
            DeviceUiSettings.DeviceSportUIStylePush para = readSerializableExtra(intent, key, false);
            if (para != null) {
                WatchCommands.sendDeviceSportUiStyle(para, new ResultCallback<>(key));
            }
        } else if ("sendDeviceTrainingPlan".equals(key)) {
            EZLog.d("dev plan sendDeviceTrainingPlan 3");
            DeviceTrainingPlan.DeviceTrainingPlanPush para = readSerializableExtra(intent, key, false);
            if (para != null) {
                WatchCommands.sendDeviceTrainingPlan(para, new ResultCallback<>(key));
            }
        } else if ("sendDeviceTrainingScope".equals(key)) {
            DeviceTrainingPlan.DeviceTrainingScopePush para = readSerializableExtra(intent, key, false);
            if (para != null) {
                WatchCommands.sendDeviceTrainingScope(para, new ResultCallback<>(key));
            }
        } else if ("sendDeviceTrainingReminder".equals(key)) {
            WatchCommands.sendTextSetting(
                    intent.getStringExtra("type_String"),
                    intent.getIntExtra("type_int", 0),
                    intent.getBooleanExtra("type_boolean", false),
                    new ResultCallback<>(key)
            );
        } else if ("singleHistory".equals(key)) {
            // no action for this key
        } else if ("allHistory".equals(key)) {
            // no action for this key
        } else if ("setTime".equals(key)) {
            // no action for this key
        } else if ("stopHistory".equals(key)) {
            // no action for this key
        }
        // fit829独有
        else if ("Fit829Metric".equals(key)) {
            // Each of these keys forwards a single boolean extra, which is false when absent.
            boolean state = intent.getBooleanExtra("type_boolean", false);
            WatchCommands.sendMetricUnit(state, new ResultCallback<>(key));
        } else if ("Fit829WearWay".equals(key)) {
            boolean state = intent.getBooleanExtra("type_boolean", false);
            WatchCommands.sendWearWay(state, new ResultCallback<>(key));
        } else if ("Fit829_Strengthen_Test".equals(key)) {
            boolean state = intent.getBooleanExtra("type_boolean", false);
            WatchCommands.sendStrengthenTest(state, new ResultCallback<>(key));
        } else if ("Fit829_Dfu".equals(key)) {
            ArrayListHolder holder = intent.getParcelableExtra("type_Parcel");
            // Uses the same holder shape as fileTransmission but sends it through syncFileNames
            // instead of syncFileStrings.
            DeviceSyncer.syncFileNames(holder.getArrayList(), holder.getTypeArrayList(), new ResultCallback<>(key));
        } else if ("Fit829_Find_Device".equals(key)) {
            WatchCommands.sendFindDevice(new ResultCallback<>(key));
        } else if ("FIT829_WARN_BLOOD_PRESSURE".equals(key)) {
            WarnBloodPressureEntity entity = intent.getParcelableExtra("type_Parcel");
            WatchCommands.sendWarnBloodPressure(entity, new ResultCallback<>(key));
        }
        // Apart from the sporting case, keys that match no branch and the no-action keys produce
        // no broadcast. Callers waiting on them get no reply.
        return START_STICKY;
    }

    /**
     * The extra name for the value depends on its runtime type, checked in the order String,
     * Boolean, Integer, Parcelable, Serializable. Boxed values are also Serializable, so this
     * order keeps them under their own names, and an object that is both Parcelable and
     * Serializable goes under type_Parcel. A null value, or one of any other type, adds no value
     * extra. For example, status 0 with Integer 42 gives callback_status 0 and type_int 42.
     */
    private void sendCallback(String key, int requestStatus, Object result) {
        Intent intent = new Intent(CommandActions.ACTION_REQUEST_RESULT);
        intent.putExtra("request_key", key);
        intent.putExtra("callback_status", requestStatus);

        if (result != null) {
            if (result instanceof String) {
                intent.putExtra("type_String", (String) result);
            } else if (result instanceof Boolean) {
                intent.putExtra("type_boolean", (Boolean) result);
            } else if (result instanceof Integer) {
                intent.putExtra("type_int", (Integer) result);
            } else if (result instanceof Parcelable) {
                intent.putExtra("type_Parcel", (Parcelable) result);
            } else if (result instanceof Serializable) {
                intent.putExtra("type_Serializable", (Serializable) result);
            }
        }
        // The broadcast carries only the action and has no target component. Receivers filter on
        // ACTION_REQUEST_RESULT and match request_key themselves.
        sendBroadcast(intent);
    }

    /**
     * Status-only form, used for the -3 rejection while sporting.
     */
    private void sendCallback(String key, int requestStatus) {
        sendCallback(key, requestStatus, null);
    }

    /**
     * Success is reported as status 0 with type_boolean true.
     */
    private void sendSuccess(String key) {
        sendCallback(key, 0, true);
    }

    /**
     * Unlike sendCallback, this sends status -1 plus a gps_status true extra and no value extra.
     * Receivers can tell a GPS refusal from a command failure by the presence of gps_status.
     */
    private void sendGpsEnabled(String key) {
        Intent intent = new Intent(CommandActions.ACTION_REQUEST_RESULT);
        intent.putExtra("request_key", key);
        intent.putExtra("callback_status", -1);
        intent.putExtra("gps_status", true);
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Returns the type_Serializable extra cast to whatever type the caller assigns it to. If the
     * extra is absent or reading it throws, it broadcasts status -2 with errorResult as the value
     * and returns null, so callers only need a null check. With errorResult false, that broadcast
     * carries type_boolean false.
     */
    private <T, K> T readSerializableExtra(Intent intent, String key, K errorResult) {
        try {
            String typeName = "type_Serializable";
            if (intent.hasExtra(typeName)) {
                return (T)intent.getSerializableExtra(typeName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendCallback(key, -2, errorResult);
        return null;
    }

}
