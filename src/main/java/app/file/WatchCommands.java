/*
 * Builds and dispatches every command this app sends to the connected watch. Each public method
 * reads the connected device's scan result from the BLEManager singleton and uses WatchModelUtils
 * predicates to pick one message form for it. That form is a BleAction or command task with the
 * caller's ValueCallback2 attached and queued through sendAsyncCommand, a keyed ActionRequestImpl
 * passed to bindDataCallback, or a sender task posted on TaskExecutor. Most methods return
 * BLEManager's dispatch answer, or false when the model has no matching branch; in that case they
 * return before any callback is set. A few paths answer the caller themselves through
 * postDelayedCallback on the main handler, using result 0 for success and -2 for rejected input.
 * Branches are tested in a fixed order, so a device that matches several predicates always takes
 * the first matching branch.
 */
package app.file;

import android.util.Log;

import cn.zalvelio.www.ble.BleState;
import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.WatchModelUtils;

import com.zalvelio.protocbuf.entity.AdvanceSettings;
import com.zalvelio.protocbuf.entity.Agps;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.DeviceInfo;
import com.zalvelio.protocbuf.entity.DeviceTrainingPlan;
import com.zalvelio.protocbuf.entity.DeviceUiSettings;
import com.zalvelio.protocbuf.entity.FileCount;
import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.protocbuf.entity.HrDay;
import com.zalvelio.protocbuf.entity.IntervalTimer;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.protocbuf.entity.StepDay;
import com.zalvelio.protocbuf.entity.WatchFaceOuterClass;
import com.zalvelio.sportwatch.ble.callback.ValueCallback2;
import com.zalvelio.sportwatch.ble.entity.ANCSEntity;
import com.zalvelio.sportwatch.ble.entity.AlarmEntity;
import com.zalvelio.sportwatch.ble.entity.DeviceAgpsTimeEntity;
import com.zalvelio.sportwatch.ble.entity.CountDownSettings;
import com.zalvelio.sportwatch.ble.entity.DisplayNodeEntity;
import com.zalvelio.sportwatch.ble.entity.HandOnScreenEntity;
import com.zalvelio.sportwatch.ble.entity.HrWarningSetEntity;
import com.zalvelio.sportwatch.ble.entity.ScreenLightEntity;
import com.zalvelio.sportwatch.ble.entity.LongSeatSettings;
import com.zalvelio.sportwatch.ble.entity.MensesInfo;
import com.zalvelio.sportwatch.ble.entity.NewSportSettingEntity;
import com.zalvelio.sportwatch.ble.entity.ScaleHistoryEntity;
import com.zalvelio.sportwatch.ble.entity.TargetEntity;
import com.zalvelio.sportwatch.ble.entity.WarnBloodPressureEntity;
import com.zalvelio.sportwatch.ble.entity.WatchFaceEntity;
import com.zalvelio.sportwatch.ble.entity.WeatherEntity;
import com.zalvelio.sportwatch.ble.protocol.action.entity.ECGData;
import com.zalvelio.sportwatch.ble.protocol.action.entity.RopeEntity;
import com.zalvelio.sportwatch.ble.protocol.action.entity.TimeHolder;
import com.zalvelio.sportwatch.ble.protocol.action.entity.WatchTypeHolder;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.AlarmListAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.SetAncsReminderAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.SetAncsSettingsAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.DefaultSettingsAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.DeviceInfoAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.GomoreKeyAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.DeviceInfoOpenAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.DeviceOperateAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.DeviceResetAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.SetIndicatorSwitchAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.GetDeviceSetAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.GomoreDailyAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.IndicatorDataAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.LongSeatAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.PairCodeInfoAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.PairCodeSettingsAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.RetryAgpsPushAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.SedentaryReminderAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.SleepMonitorAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.SetBirthdayReminderAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.SetCommonTextAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.SetCommonTimeAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.SetDeviceTextAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.SetDeviceTimeAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.SetHrWarningAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.SetHrWarningCommonAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.SetIntervalTimerAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.SetSportModeListAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.SetSportTargetAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.SetThreeValuesAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.SettingsValueAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.ToggleSettingsAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.SetCommonSwitchAction;
import com.zalvelio.sportwatch.util.DeviceModelUtil;
import com.garmetor.wristband2.bean.config.DrinkWaterConfig;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.MetaDataUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.SPUtils;
import com.cyrorio.lib.base.utils.TimeUtils;

import ble.sync.action.FileCountAction;
import ble.sync.action.GpsTimeDetailAction;
import ble.sync.action.GpsTimeDetailShortAction;
import syncaction.GpsTimeDetailShortPageAction;
import ble.sync.action.GpsTimeLapListAction;
import ble.sync.action.GpsTimeLapSettingsAction;
import ble.sync.action.GpsTimeListAction;
import ble.sync.action.GpsTimeSettingsDetailAction;
import ble.sync.action.GpsTimeSettingsListAction;
import ble.sync.action.GpsTimeSuspendListAction;
import ble.sync.action.GpsTimeSuspendSettingsAction;
import syncaction.HrDayDetailAction;
import ble.sync.action.HrDayListAction;
import ble.sync.action.HrDaySettingsListAction;
import syncaction.IntervalLoopLapAction;
import syncaction.IntervalLoopLapListAction;
import ble.sync.action.StepDayDetailAction;
import syncaction.StepDayDetailBasicAction;
import syncaction.StepDayDetailFirstAction;
import ble.sync.action.StepDayDetailLoggingAction;
import syncaction.StepDayDetailShortAction;
import ble.sync.action.StepDayDetailSyncAction;
import ble.sync.action.StepDayIndexListAction;
import syncaction.StepDayListLatestCommonAction;
import syncaction.StepDayListSecondAction;
import syncaction.StepDayListTwoAction;
import ble.sync.action.StepDayPageListAction;
import ble.sync.action.StepDayRangeListAction;
import ble.sync.action.StepDayWindowListAction;

import app.device.settings.AutoPageTurnAction;
import app.device.settings.FirstValueSettingAction;
import app.device.settings.AutoSportAction;
import app.device.settings.OpenSettingAction;
import app.device.settings.BtnVoiceAction;
import app.device.settings.VoiceOpenAction;
import app.device.settings.ColorSettingAction;
import app.device.settings.CommonLapAction;
import app.device.settings.DeviceStyleAction;
import app.device.settings.IntSettingAction;
import app.device.settings.DisplayNodeAction;
import app.device.settings.DoNotDisturbAction;
import app.device.settings.TextPairAction;
import app.device.settings.GeneralOpenAction;
import app.device.settings.HandOnScreenAction;
import app.device.settings.ValueOpenAction;
import app.device.settings.HrChartLengthAction;
import app.device.settings.HrChartValueAction;
import app.device.settings.HrMonitoringAction;
import app.device.settings.HrMonitoringValueAction;
import app.device.settings.LockScreenAction;
import app.device.settings.LockScreenValueAction;
import app.device.settings.MensesReminderAction;
import app.device.settings.TextSettingAction;
import app.device.settings.StepLengthAction;
import app.device.settings.StepLengthSettingAction;
import app.device.settings.NightRotateAction;
import app.device.settings.OpenTextSettingAction;
import app.device.settings.PowerSavingAction;
import app.device.settings.PowerSaveToggleAction;
import app.device.settings.SetLapAction;
import app.device.settings.SportTipsAction;
import app.device.settings.SwitchSettingAction;
import app.device.settings.TempUnitAction;
import app.device.settings.VirtualRabbitAction;
import app.device.settings.PairValueAction;
import app.device.settings.WatchFaceAction;
import app.device.settings.WatchFaceListAction;
import app.device.settings.WaterRemindAction;
import app.device.settings.TextValueSettingAction;

import agps.sync.AlarmSender;
import agps.sync.WeatherSyncTask;

import app.action.ActionRequestImpl;
import app.transfer.TransferListener;
import app.ble.parser.BleAction;
import watch.task.BaseCommandTask;
import executor.TaskExecutor;

import watch.command.AccessCommand;
import watch.command.HeartRateIntervalCommand;
import watch.command.PrefixCheckCommand;
import watch.command.ServerAddressCommand;
import watch.command.SetHeartRateRangeCommand;
import watch.command.SetModeCommand;
import watch.command.SetSeatCommand;
import watch.command.SetSpeedCommand;
import watch.command.SetTimeCommand;
import watch.command.SyncTimeCommand;
import app.watch.command.WatchTimeSyncCommand;
import app.watch.command.WatchIntCommand;
import app.watch.command.WatchResetStateCommand;
import watchcommand.WatchRawCommand;
import watch.command.WeatherCommand;
import watch.command.ZoneCheckCommand;

import app.ble.action.SendMatchCodeAction;
import app.ble.action.EcgDataAction;
import app.ble.action.GpsStatusAction;
import app.ble.action.RnStringAction;
import app.ble.action.AckAction;
import app.ble.action.SyncTimeAction;
import app.ble.action.WatchCodeAction;
import app.ble.action.SendMatchCode712Action;
import app.ble.action.WatchTypeAction;

import app.device.settings.HighlandAction;
import watch.command.SetDefaultCommand;
import watch.command.SetTargetCommand;

import bpmcommand.BpmListCommand;
import device.command.BpmPackageCommand;
import device.command.HeartRateListCommand;
import device.command.HourBpmCommand;

import bpm.BpmDayData;
import bpm.BpmFile;

import gps.protocol.CountDataTask;
import gps.protocol.GetFileGpsTask;
import gpsprotocol.GpsLogTask;
import gps.protocol.GpsPackTask;
import gpsprotocol.GpsRecordsSyncTask;
import gpsprotocol.GpsSyncTask;
import gpsprotocol.GpsTypeListTask;
import gpsprotocol.GpsZstateTask;

import gpsentity.CountData;
import gpsentity.GpsFileName;
import gpsentity.GpsCheckinHolder;
import gpsentity.GpsEntityList;
import gpsentity.GpsLogData;
import gpsentity.GpsRecordData;

import app.scale.protocol.HistoryPackageRequest;
import app.scale.protocol.ScaleHistoryRequest;
import app.scale.protocol.ScaleStateRequest;
import stepprotocol.ScaleStepListRequest;

import step.StepDayData;
import step.StepExtraData;
import step.StepFile;

import advance.DeviceDefaultSetAction;
import advance.DeviceNameSetAction;
import uistyle.DeviceSportUiStyleAction;
import training.DeviceTextSettingAction;
import training.DeviceTrainingPlanAction;
import training.DeviceTrainingScopeAction;

import sport.BinaryDataAction;
import sport.BodyTempDataAction;
import sport.LocationSettingAction;
import sport.SportGoalSettingAction;
import sport.SportTargetSettingAction;

import rope.BleSwitchAction;
import rope.RestartDeviceAction;
import rope.RopeDataAction;
import rope.ShortParamAction;
import rope.TimeFormatAction;

import java.util.List;

/**
 * The class has no fields. Every method looks up the connected device again on each call, so two
 * calls made either side of a reconnect can reach the same setting through different message
 * forms.
 */
public final class WatchCommands {

    /**
     * 设置表盘
     */
    public static boolean sendWatchFaceChange(WatchFaceEntity entity, ValueCallback2<Boolean> callback) {
        // Only T8 or band devices get a watch-face message. For any other model the method returns
        // false straight away, no action is built and the callback is never invoked, so the caller
        // must treat false as "nothing was sent".
        BLEDeviceScanResult connectedResult = BLEManager.getInstance().getConnectedDeviceResult();
        if (WatchModelUtils.isT8Device(connectedResult)
                || WatchModelUtils.isBandDevice(connectedResult)) {
            BleAction action;
            // A watch id of 0 selects the colour form, which also carries the foreground id, both
            // colours and the image name. Any other id is sent alone: id 3 becomes
            // WatchFaceAction.create(3), and the entity's colour and image fields are dropped.
            if (entity.getWatchId() == 0) {
                action = WatchFaceAction.createWithColors(entity.getWatchId(),
                        entity.getFgId(),
                        entity.getBgColor(),
                        entity.getFgColor(),
                        entity.getImgName());
            } else {
                action = WatchFaceAction.create(entity.getWatchId());
            }
            // The callback is set on the action before it is handed to sendAsyncCommand. Nearly
            // every method below follows this attach-then-send order. The boolean returned here is
            // BLEManager's answer to the dispatch; the device's result comes later through the
            // callback.
            action.setOnBleRequestCallback(callback);
            return BLEManager.getInstance().sendAsyncCommand(action);
        }
        return false;
    }

    /**
     * 设置表盘样式
     */
    public static boolean sendWatchStyle(int style, ValueCallback2<Boolean> callback) {
        EZLog.d("dev 设置表盘样式 sendDeviceStyle style :" + style);
        BLEDeviceScanResult connectedResult = BLEManager.getInstance().getConnectedDeviceResult();
        // Band-scanned and T8 devices take the keyed branch. Every other model falls through to
        // building an action, so this method has no unsupported-model return of false.
        if (WatchModelUtils.isBandScanned(connectedResult) || WatchModelUtils.isT8Device(connectedResult)) {
            // 发送第三方表盘
            EZLog.d("Syncer 同步第三方表盘 sendDeviceStyle ");
            // The style goes out as a keyed request that carries the callback.
            return BLEManager.getInstance().bindDataCallback(
                    new ActionRequestImpl<>(
                            "set_watch_view_type",
                            Integer.valueOf(style),
                            callback
                    ));
        } else {
            BleAction action;
            // Special devices receive the style number through the generic IntSettingAction and
            // all others through DeviceStyleAction. Both get the int unchanged, with no range
            // check here.
            if (WatchModelUtils.isSpecialDevice(connectedResult)) {
                action = IntSettingAction.create(style);
            } else {
                action = DeviceStyleAction.create(style);
            }
            action.setOnBleRequestCallback(callback);
            return BLEManager.getInstance().sendAsyncCommand(action);
        }
    }

    public static boolean sendWatchId(String name, ValueCallback2<Boolean> callback) {
        EZLog.d("BluetoothLERequest changeWatchId ............... watchId :" + name);
        BLEDeviceScanResult connectedResult = BLEManager.getInstance().getConnectedDeviceResult();
        BleAction action;
        // Special devices are tested before SDK devices. Every other device gets the text
        // command "AID" and the id.
        if (WatchModelUtils.isSpecialDevice(connectedResult)) {
            EZLog.d("BluetoothLERequest changeWatchId ............... ChangeWatchIdCodeCommonAction");
            action = SetDeviceTextAction.create(name);
        } else if (WatchModelUtils.isSupportedSdkDevice(connectedResult)) {
            EZLog.d("BluetoothLERequest changeWatchId ............... ChangeWatchIdCodeAction");
            action = DeviceOperateAction.create(name);
        } else {
            EZLog.d("BluetoothLERequest changeWatchId ............... WatchIdSetAction");
            // For the text form the name is appended directly, so a name of "12" is sent as
            // "AID12", with -1 and "AIDOK" as the other two arguments. The same -1 argument is
            // used wherever only a text is sent, as with ARESET, UUIC1VL and AANCS further down.
            action = WatchRawCommand.create("AID" + name, -1, "AIDOK");
        }
        action.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(action);
    }

    /**
     * No model check is made: SetTimeCommand is built from setKey and key and queued whatever
     * device is connected.
     */
    public static boolean sendWatchIdLegacy(boolean setKey, String key, ValueCallback2<Boolean> callback) {
        BaseCommandTask command = SetTimeCommand.create(setKey, key);
        command.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(command);
    }

    public static boolean requestWatchFaces(ValueCallback2<WatchFaceOuterClass.DeviceWatchFacesPull> callback) {
        // Only T8 devices are asked for their watch-face list. Because the callback is typed with
        // DeviceWatchFacesPull, the reply reaches the caller already parsed; other models get
        // false and no callback.
        if (WatchModelUtils.isT8Device(BLEManager.getInstance().getConnectedDeviceResult())) {
            BaseAction baseAction = WatchFaceListAction.create();
            baseAction.setOnBleRequestCallback(callback);
            return BLEManager.getInstance().sendAsyncCommand(baseAction);
        }
        return false;
    }

    /**
     * 设置设备自定义名称
     */
    public static boolean sendDeviceNameSet(AdvanceSettings.ChangeDeviceNamePush request, ValueCallback2<Boolean> callback) {
        // The prebuilt push is logged and wrapped as it is, with no model check and no change to
        // the name it carries.
        EZLog.d("sendProtoBufDeviceNameSet request :" + request);
        BaseAction baseAction = DeviceNameSetAction.create(request);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendDeviceLapSet(boolean isAutoLap, boolean isDistance, int lapValue, ValueCallback2<Boolean> callback) {
        EZLog.d("sendDeviceLapSet   .......... open  : " + isAutoLap + ",  distanceLap :" + isDistance + ", value :" + lapValue);
        BLEDeviceScanResult connectedResult = BLEManager.getInstance().getConnectedDeviceResult();
        // Two independent flags are used here. isSpecialScale chooses the action class, while
        // isBasicScale decides whether the caller's isAutoLap is honoured. On a non-basic device
        // the third argument is forced to true, so sendDeviceLapSet(false, true, 500, cb) still
        // sends auto-lap as true.
        boolean isSpecialScale = WatchModelUtils.isSpecialDevice(connectedResult);
        boolean isBasicScale = WatchModelUtils.isBasicDevice(connectedResult);
        BleAction baseAction;
        if (isSpecialScale) {
            baseAction = CommonLapAction.create(isDistance, lapValue, isBasicScale ? isAutoLap : true);
        } else {
            baseAction = SetLapAction.create(isDistance, lapValue, isBasicScale ? isAutoLap : true);
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendTypeSetting(int type, ValueCallback2<Boolean> callback) {
        // The int is passed straight to SetModeCommand. sendSmsRemind builds its command from the
        // same factory with its seconds value.
        BleAction commandTask = SetModeCommand.create(type);
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean sendWearWay(boolean isRightHand, ValueCallback2<Boolean> callback) {
        EZLog.d("sendFit829WearWay isRightHand :" + isRightHand);
        // Only Ht8xx devices get the keyed "set_wear_way" request, with the hand flag boxed as a
        // Boolean. For every other model the method returns false and the callback is not called.
        if (WatchModelUtils.isHt8xxDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
            return BLEManager.getInstance().bindDataCallback(
                    new ActionRequestImpl<>("set_wear_way",
                            Boolean.valueOf(isRightHand),
                            callback
                    ));
        }
        return false;
    }

    public static boolean sendUserSex(boolean sex, ValueCallback2<Boolean> callback) {
        // The boolean becomes one letter after the "US" prefix: true gives "USM" and false gives
        // "USF". The numeric argument is fixed at 0, unlike age, weight and height, which carry
        // their value there.
        String value = "US" + (sex ? "M" : "F");
        BaseCommandTask commandTask = WatchRawCommand.create(value, 0, "USOK");
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean sendUserAge(int age, ValueCallback2<Boolean> callback) {
        // Age, weight and height below all use the same shape, a fixed prefix plus the int as the
        // numeric argument. There is no range check, so a negative or very large value reaches
        // WatchRawCommand unchanged.
        BaseCommandTask commandTask = WatchRawCommand.create("UA", age, "UAOK");
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean sendUserWeight(int weight, ValueCallback2<Boolean> callback) {
        // Same pattern as sendUserAge, with the "UW" prefix and the weight as the numeric
        // argument.
        BaseCommandTask commandTask = WatchRawCommand.create("UW", weight, "UWOK");
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean sendUserHeight(int height, ValueCallback2<Boolean> callback) {
        // Same pattern as sendUserAge, with the "UH" prefix and the height as the numeric
        // argument.
        BaseCommandTask commandTask = WatchRawCommand.create("UH", height, "UHOK");
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean sendUserPermission(int value, String text, ValueCallback2<Boolean> callback) {
        // This is the only call in the class that passes both a number and an extra text to
        // WatchRawCommand, through createWithText.
        BaseCommandTask commandTask = WatchRawCommand.createWithText("UP", value, text, "UPOK");
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean sendLsSwitch(ValueCallback2<Boolean> callback) {
        // The method takes no setting from the caller; the numeric argument is fixed at 6.
        BaseCommandTask commandTask = WatchRawCommand.create("LS", 6, "LSOK");
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean sendAccSwitch(boolean open, ValueCallback2<Boolean> callback) {
        // PrefixCheckCommand receives the on/off flag together with a prefix and its "OK" text.
        // The same builder serves the incoming-call ("AP") setting and the non-T8 lost-remind
        // ("AM") setting.
        BaseCommandTask commandTask = PrefixCheckCommand.create(open, "ACC", "ACCOK");
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean sendSt1KmPace(boolean open, ValueCallback2<Boolean> callback) {
        // The flag becomes a suffix letter, "E" when open and "D" when closed, so the texts sent
        // are "ST1KMPACEE" and "ST1KMPACED". The distance form below shares the "ST1KMPACEOK"
        // text.
        BaseCommandTask commandTask = WatchRawCommand.create("ST1KMPACE" + (open ? "E" : "D"), 0, "ST1KMPACEOK");
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean sendSt1KmPaceDistance(boolean open, float distance, ValueCallback2<Boolean> callback) {
        // The value sent defaults to 0, so a closed setting always sends 0 whatever distance was
        // given.
        int meters = 0;
        if (open) {
            // The distance is divided by 0.5 and the int cast truncates toward zero. For example
            // 2.0 gives 4, 1.2 gives 2.4 and then 2, 0.3 gives 0, and -1.0 gives -2.
            float interval = distance / 0.5f;
            meters = (int) interval;
        }
        BaseCommandTask commandTask = WatchRawCommand.create("ST1KMPACED", meters, "ST1KMPACEOK");
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean sendHeartRateIntervalLegacy(int interval, ValueCallback2<Boolean> callback) {
        // No model check and no change to the interval; HeartRateIntervalCommand receives it as
        // given.
        BaseCommandTask commandTask = HeartRateIntervalCommand.create(interval);
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean sendRemindSetting(boolean open, int interval, int startTime, ValueCallback2<Boolean> callback) {
        // The open flag, interval and start time are forwarded unchanged to SetSpeedCommand,
        // whatever model is connected.
        BaseCommandTask commandTask = SetSpeedCommand.create(open, interval, startTime);
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean sendIncomingCallNotify(boolean open, ValueCallback2<Boolean> callback) {
        EZLog.d("dev 来电提示 2");
        // Same PrefixCheckCommand shape as sendAccSwitch, with the "AP" prefix.
        BaseCommandTask commandTask = PrefixCheckCommand.create(open, "AP", "APOK");
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean sendSmsRemind(int second, ValueCallback2<Boolean> callback) {
        // This dispatch is the same as sendTypeSetting's; the seconds value takes the place of the
        // type in SetModeCommand.create.
        BaseCommandTask commandTask = SetModeCommand.create(second);
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean sendLostRemind(boolean isOpen, ValueCallback2<Boolean> callback) {
        // T8 devices get the keyed "device_lost" request. Every other model takes the
        // PrefixCheckCommand branch with the "AM" prefix, so this method never returns false
        // before dispatching.
        if (WatchModelUtils.isT8Device(BLEManager.getInstance().getConnectedDeviceResult())) {
            EZLog.d("Syncer userLostRemind isVPOFitDevice  isOpen :" + isOpen);
            return BLEManager.getInstance().bindDataCallback(
                    new ActionRequestImpl<>("device_lost",
                            Boolean.valueOf(isOpen),
                            callback
                    ));
        } else {
            BaseCommandTask commandTask = PrefixCheckCommand.create(isOpen, "AM", "AMOK");
            commandTask.setOnBleRequestCallback(callback);
            return BLEManager.getInstance().sendAsyncCommand(commandTask);
        }
    }

    public static boolean sendBleSwitch(boolean isOpen, ValueCallback2<Boolean> callback) {
        // BleSwitchAction is built from the flag with no model check.
        BaseCommandTask task = BleSwitchAction.create(isOpen);
        task.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(task);
    }

    public static boolean sendBackgroundColor(int value, ValueCallback2<Boolean> callback) {
        EZLog.d("BluetoothLERequest sendBackgroundColor colorValue :" + value);
        // The colour int goes into a ColorSettingPush of type Type_bg. sendThemeColor differs only
        // in using Type_theme, and both send the value unchanged.
        BleAction action = ColorSettingAction.create(
                Settings.ColorSettingPush.newBuilder()
                        .setType(Settings.ColorSettingType.Type_bg)
                        .setColorValue(value)
                        .build()
        );
        action.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(action);
    }

    public static boolean sendThemeColor(int value, ValueCallback2<Boolean> callback) {
        EZLog.d("BluetoothLERequest sendThemeColor colorValue :" + value);
        BleAction action = ColorSettingAction.create(
                Settings.ColorSettingPush.newBuilder()
                        .setType(Settings.ColorSettingType.Type_theme)
                        .setColorValue(value)
                        .build()
        );
        action.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(action);
    }

    /**
     * 设备配置-页面风格
     */
    public static boolean sendDeviceSportUiStyle(DeviceUiSettings.DeviceSportUIStylePush request, ValueCallback2<Boolean> callback) {
        EZLog.d("sendDeviceSportUIStyle   ..........  request :" + request);
        // The caller's push is wrapped as it is; there is no model check.
        BaseAction baseAction = DeviceSportUiStyleAction.create(request);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    /**
     * 计划配置相关
     */
    public static boolean sendDeviceTrainingPlan(DeviceTrainingPlan.DeviceTrainingPlanPush request, ValueCallback2<Boolean> callback) {
        EZLog.d("dev plan sendDeviceTrainingPlan   ..........  request :" + request);
        // The training-plan push is forwarded as it is, with no model check.
        BaseAction baseAction = DeviceTrainingPlanAction.create(request);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendDeviceTrainingScope(DeviceTrainingPlan.DeviceTrainingScopePush request, ValueCallback2<Boolean> callback) {
        EZLog.d("sendDeviceTrainingPlan   ..........  request :" + request);
        // The training-scope push is forwarded in the same way through DeviceTrainingScopeAction.
        BaseAction baseAction = DeviceTrainingScopeAction.create(request);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendTextSetting(String type, int intValue, boolean openValue, ValueCallback2<Boolean> callback) {
        // The type text, the int and the flag are forwarded to DeviceTextSettingAction unchanged,
        // with no model check.
        BaseAction baseAction = DeviceTextSettingAction.create(type, intValue, openValue);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendRestartDevice(ValueCallback2<Boolean> callback) {
        BLEDeviceScanResult connectedResult = BLEManager.getInstance().getConnectedDeviceResult();
        // The branches are tested in order: Ht8xx (keyed "restart_device" with an empty payload),
        // then 712, special, SDK, and finally the raw "ARESET" text. A device matching more than
        // one predicate takes the first of these.
        if (WatchModelUtils.isHt8xxDevice(connectedResult)) {
            return BLEManager.getInstance().bindDataCallback(
                    new ActionRequestImpl<>("restart_device",
                            "",
                            callback
                    ));
        } else {
            BleAction action;
            if (WatchModelUtils.is712Device(connectedResult)) {
                action = RestartDeviceAction.create();
            } else if (WatchModelUtils.isSpecialDevice(connectedResult)) {
                action = ToggleSettingsAction.create(false);
            } else if (WatchModelUtils.isSupportedSdkDevice(connectedResult)) {
                // SDK devices use DeviceResetAction with false; sendResetDevice builds the same
                // action with true.
                action = DeviceResetAction.create(false);
            } else {
                action = WatchRawCommand.create("ARESET", -1, "ARESETOK");
            }
            action.setOnBleRequestCallback(callback);
            return BLEManager.getInstance().sendAsyncCommand(action);
        }
    }

    public static boolean sendResetDevice(ValueCallback2<Boolean> callback) {
        // Unlike sendRestartDevice, this makes no model check: DeviceResetAction.create(true) is
        // queued for whatever device is connected.
        BleAction action = DeviceResetAction.create(true);
        action.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(action);
    }

    public static boolean sendMdParam(int value, ValueCallback2<Boolean> callback) {
        // Only 0, 1 and 2 are accepted. Any other value, such as 3 or -1, is never sent: the
        // callback is answered with -2 (value false) 50 ms later, and the method returns false.
        if (value >= 0 && value <= 2) {
            return sendShortParam("MD", (short) value, callback);
        }
        scheduleCallback(callback, -2);
        return false;
    }

    public static boolean sendCtParam(int value, ValueCallback2<Boolean> callback) {
        // Negative values are rejected with a delayed -2 answer. There is no upper bound, and the
        // short cast wraps values above 32767; for example 40000 is sent as -25536.
        if (value < 0) {
            scheduleCallback(callback, -2);
            return false;
        }
        return sendShortParam("CT", (short) value, callback);
    }

    public static boolean sendCnParam(int value, ValueCallback2<Boolean> callback) {
        // Same rule as sendCtParam: a negative value gets the delayed -2 answer, and anything
        // above 32767 wraps when it is cast to short.
        if (value < 0) {
            scheduleCallback(callback, -2);
            return false;
        }
        return sendShortParam("CN", (short) value, callback);
    }

    public static boolean sendUserTargetSetting(int targetSport, int targetKcal, int targetStep, int targetDistance, ValueCallback2<Boolean> callback) {
        // The targets are passed in the order sport, kcal, step, distance. sendSportTargetSet and
        // sendSportGoalSetting each use a different order, so each caller must follow the
        // signature it calls.
        BaseCommandTask commandTask = WatchTimeSyncCommand.newTimeSync(targetSport, targetKcal, targetStep, targetDistance);
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    private static boolean sendShortParam(String command, short value, ValueCallback2<Boolean> callback) {
        // This helper only wraps and queues. Range checks belong to its callers: sendMdParam
        // accepts 0 to 2, and sendCtParam and sendCnParam reject negatives.
        BaseCommandTask commandTask = ShortParamAction.create(command, value);
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean sendDisplayMode(int mode, ValueCallback2<Boolean> callback) {
        // The display mode goes out as the numeric argument after the "SDISPLAY" prefix, with no
        // check.
        BaseCommandTask commandTask = WatchRawCommand.create("SDISPLAY", mode, "SDISPLAYOK");
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean sendDefaultBasic(int level, ValueCallback2<Boolean> callback) {
        // SetDefaultCommand is typed to Boolean, so the level is forwarded and the reply arrives
        // as a Boolean.
        BaseCommandTask<Boolean> commandTask = SetDefaultCommand.create(level);
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean requestDeviceLinkName(ValueCallback2<String> callback) {
        BLEDeviceScanResult connectedResult = BLEManager.getInstance().getConnectedDeviceResult();
        BleAction commandTask;
        // The branches run in the order special, SDK, 712, then everything else. Special and SDK
        // devices receive a random-text or random-code pairing action with false;
        // requestDeviceInfoString uses the same two factories with true.
        if (WatchModelUtils.isSpecialDevice(connectedResult)) {
            commandTask = PairCodeSettingsAction.createWithRandomText(false);
        } else if (WatchModelUtils.isSupportedSdkDevice(connectedResult)) {
            commandTask = PairCodeInfoAction.createWithRandomCode(false);
        } else if (WatchModelUtils.is712Device(connectedResult)) {
            commandTask = new AckAction();
        } else {
            commandTask = new RnStringAction();
        }
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean requestDeviceInfoString(ValueCallback2<String> callback) {
        final BLEDeviceScanResult connectedResult = BLEManager.getInstance().getConnectedDeviceResult();
        BleAction commandTask;
        // The branch order matches requestDeviceLinkName, but the flag here is true. The 712 and
        // fallback branches send match-code actions instead of AckAction and RnStringAction.
        if (WatchModelUtils.isSpecialDevice(connectedResult)) {
            commandTask = PairCodeSettingsAction.createWithRandomText(true);
        } else if (WatchModelUtils.isSupportedSdkDevice(connectedResult)) {
            commandTask = PairCodeInfoAction.createWithRandomCode(true);
        } else if (WatchModelUtils.is712Device(connectedResult)) {
            commandTask = new SendMatchCode712Action();
        } else {
            commandTask = new WatchCodeAction();
        }
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean requestDeviceString(ValueCallback2<String> callback) {
        // No model check: SendMatchCodeAction is always used here, whereas the fallback branch of
        // requestDeviceInfoString uses WatchCodeAction.
        BaseCommandTask<String> commandTask = new SendMatchCodeAction();
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean requestSensorValue(ValueCallback2<Integer> callback) {
        // WatchIntCommand takes no input, and its reply is delivered as an Integer.
        BaseCommandTask commandTask = WatchIntCommand.create();
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean requestLegacyEsstate(ValueCallback2<Boolean> callback) {
        // GpsStatusAction is queued with no model check, and its reply is delivered as a Boolean.
        BaseCommandTask<Boolean> commandTask = new GpsStatusAction();
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean requestEcgData(ValueCallback2<ECGData> callback) {
        // The ECG request has no parameters; the callback receives an ECGData value.
        BaseCommandTask commandTask = EcgDataAction.create();
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean sendBinaryData(int type, byte[] data, ValueCallback2<Boolean> callback) {
        // The type and the byte array are forwarded unchanged to BinaryDataAction.
        BleAction baseAction = BinaryDataAction.create(type, data);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    @Deprecated
    public static boolean sendAlarmLegacy(boolean enable, String time, ValueCallback2<Boolean> callback) {
        // The fallback branch of sendAlarmClocks builds this same AccessCommand from the first
        // alarm in the list.
        BaseCommandTask commandTask = AccessCommand.create(enable, time);
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean requestBatteryStatus(ValueCallback2<Boolean> callback) {
        // WatchResetStateCommand takes no input, and the reply is delivered as a Boolean.
        BaseCommandTask<Boolean> commandTask = new WatchResetStateCommand();
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean requestDeviceStatus(ValueCallback2<Boolean> callback) {
        // ZoneCheckCommand takes no input, and the reply is delivered as a Boolean.
        BaseCommandTask<Boolean> commandTask = new ZoneCheckCommand();
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean requestSportRecordsSync(ValueCallback2<Boolean> callback) {
        // GpsTypeListTask is created with no arguments and queued with no model check.
        BaseCommandTask commandTask = GpsTypeListTask.create();
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean requestAgpsState(ValueCallback2<Boolean> callback) {
        // GpsZstateTask is created with no arguments, and the reply is delivered as a Boolean.
        BaseCommandTask commandTask = GpsZstateTask.create();
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean sendSportTargetSet(int targetInstance, int targetSport, int targetStep, int targetKcal, ValueCallback2<Boolean> callback) {
        // The arguments are passed in the order instance, sport, step, kcal. Note the different
        // order in sendUserTargetSetting and sendSportGoalSetting.
        BleAction action = SportTargetSettingAction.create(targetInstance, targetSport, targetStep, targetKcal);
        action.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(action);
    }

    public static boolean sendHeartRateWarning(HrWarningSetEntity entity, ValueCallback2<Boolean> callback) {
        EZLog.d("BluetoothLERequest  userSetHRWarning  : " + entity);
        BLEDeviceScanResult connectedResult = BLEManager.getInstance().getConnectedDeviceResult();
        // Ht8xx and T8 devices receive the whole entity under "set_heart_ctrl". Other models are
        // then tested as special, then SDK, then the legacy form.
        if (WatchModelUtils.isHt8xxDevice(connectedResult) || WatchModelUtils.isT8Device(connectedResult)) {
            return BLEManager.getInstance().bindDataCallback(
                    new ActionRequestImpl<>("set_heart_ctrl",
                            entity,
                            callback
                    ));
        } else {
            BleAction commandTask;
            if (WatchModelUtils.isSpecialDevice(connectedResult)) {
                commandTask = SetHrWarningCommonAction.create(entity);
            } else if (WatchModelUtils.isSupportedSdkDevice(connectedResult)) {
                commandTask = SetHrWarningAction.create(entity);
            } else {
                // The legacy form takes only the open flag and the low and high heart rates from
                // the entity; any other fields it has are not sent.
                commandTask = SetHeartRateRangeCommand.create(entity.isOpen(), entity.getLowHeartRate(), entity.getHighHeartRate());
            }
            commandTask.setOnBleRequestCallback(callback);
            return BLEManager.getInstance().sendAsyncCommand(commandTask);
        }
    }

    public static boolean sendBindDeviceSwitch(boolean openValue, String imeId, ValueCallback2<Boolean> callback) {
        BLEDeviceScanResult connectedResult = BLEManager.getInstance().getConnectedDeviceResult();
        BleAction commandTask;
        if (WatchModelUtils.isSpecialDevice(connectedResult)) {
            // Both protobuf branches strip every ':' from the id, so "AA:BB:CC" is sent as
            // "AABBCC". The legacy ServerAddressCommand receives the id with its colons intact.
            commandTask = SetCommonTextAction.create(openValue, imeId.replace(":", ""));
        } else if (WatchModelUtils.isSupportedSdkDevice(connectedResult)) {
            commandTask = SetBirthdayReminderAction.create(openValue, imeId.replace(":", ""));
        } else {
            commandTask = ServerAddressCommand.create(openValue, imeId);
        }
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean requestDeviceInfo(boolean isNewCopyProtocol, ValueCallback2<DeviceInfo.DeviceInfoPull> callback) {
        BleAction baseAction;
        // Special devices use DeviceInfoOpenAction and all others use DeviceInfoAction. Both take
        // the high-speed flag, which is also written to the file log.
        if (WatchModelUtils.isSpecialDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
            EZLog.dFile("dev 同步 传输模式 BluetoothLERequest NewGetDeviceInfoCodeCommonAction 是否开启高速模式:" + isNewCopyProtocol);
            baseAction = DeviceInfoOpenAction.create(isNewCopyProtocol);
        } else {
            EZLog.dFile("dev 同步 传输模式 BluetoothLERequest NewGetDeviceInfoCodeAction 是否开启高速模式:" + isNewCopyProtocol);
            baseAction = DeviceInfoAction.create(isNewCopyProtocol);
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestDeviceInfoByCode(String code, ValueCallback2<DeviceInfo.DeviceInfoPull> callback) {
        BLEManager.getInstance().getConnectedDeviceResult();
        // The code is passed to GomoreKeyAction unchanged, and the reply is parsed as a
        // DeviceInfoPull.
        BleAction baseAction = GomoreKeyAction.create(code);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestDeviceSettings(ValueCallback2<Settings.GetDeviceSetPull> callback) {
        // GetDeviceSetAction takes no input; the reply arrives as a GetDeviceSetPull.
        BaseAction baseAction = GetDeviceSetAction.create();
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestGomoreDaily(ValueCallback2<StepDay.GomoreDailyPull> callback) {
        // GomoreDailyAction takes no input, and the reply arrives as a GomoreDailyPull.
        BleAction baseAction = GomoreDailyAction.create();
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendDeviceSportConfigTips(DeviceTrainingPlan.SportTipsSettingPush request, ValueCallback2<Boolean> callback) {
        EZLog.d("BluetoothLERequest sendDeviceSportConfigTips   ..........  push :" + request);
        // The tips push is logged and then wrapped as it is, with no model check.
        BleAction baseAction = SportTipsAction.create(request);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    /**
     * 重置所有设备设置项
     */
    public static boolean sendDeviceDefaultSet(AdvanceSettings.DeviceDefaultSetPush request,
                                               ValueCallback2<Boolean> callback) {
        EZLog.d("sendDeviceDefaultSet request :" + request);
        // The caller's DeviceDefaultSetPush is forwarded as it is, with no model check.
        BaseAction baseAction = DeviceDefaultSetAction.create(request);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    /**
     * 同步文件数量
     */
    public static boolean requestFileCount(ValueCallback2<FileCount.FileCountPull> callback) {
        // FileCountAction takes no input. The FileCountPull reply is delivered to the callback.
        BaseAction baseAction = FileCountAction.create();
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    /**
     * 查询历史心率数据
     */
    public static boolean requestHrDayList(int fileId, int fileCount, ValueCallback2<HrDay.HRDayListPull> callback) {
        BleAction baseAction;
        // Special devices page through the list with HrDaySettingsListAction and all others with
        // HrDayListAction. Both take a starting file id and a count.
        if (WatchModelUtils.isSpecialDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
            baseAction = HrDaySettingsListAction.create(fileId, fileCount);
        } else {
            baseAction = HrDayListAction.create(fileId, fileCount);
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    /**
     * 查询某日的历史心率数据
     */
    public static boolean requestHrDayDetail(HrDay.HRDayInfo hrDayInfo, int type, int fileCount, ValueCallback2<HrDay.HRDayDetailPull> callback) {
        // No model branch is made here, unlike requestHrDayList: HrDayDetailAction is used for
        // every device.
        final BaseAction baseAction = HrDayDetailAction.create(hrDayInfo, type, fileCount);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestGpsList(int fileId, int fileCount, ValueCallback2<GpsTime.GPSTimeListPull> callback) {
        BleAction baseAction;
        // The list of GPS records follows the same special/default split as the heart-rate list.
        if (WatchModelUtils.isSpecialDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
            baseAction = GpsTimeSettingsListAction.create(fileId, fileCount);
        } else {
            baseAction = GpsTimeListAction.create(fileId, fileCount);
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestGpsDetail(GpsTime.GPSTimeInfo gpsTimeInfo, int type, int fileCount, ValueCallback2<GpsTime.GPSTimeDetailPull> callback) {
        BleAction baseAction;
        // GPS detail uses the same special/default split, and the record info, type and count are
        // forwarded unchanged.
        if (WatchModelUtils.isSpecialDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
            baseAction = GpsTimeSettingsDetailAction.create(gpsTimeInfo, type, fileCount);
        } else {
            baseAction = GpsTimeDetailAction.create(gpsTimeInfo, type, fileCount);
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestStepDayDetail(StepDay.StepDayInfo stepDayInfo, int fromTime, int periods, ValueCallback2<StepDay.StepDayDetailPull> callback) {
        // StepDayDetailBasicAction is used for every model, with the day info, start time and
        // number of periods.
        BaseAction baseAction = StepDayDetailBasicAction.create(stepDayInfo, fromTime, periods);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestStepDayListPage(int fileId, int fileCount, ValueCallback2<StepDay.StepDayListPull> callback) {
        // Ranged step-day list, with no model branch.
        BleAction baseAction = StepDayRangeListAction.create(fileId, fileCount);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestStepDayDetailSecond(StepDay.StepDayInfo request,
                                                     int index, int count,
                                                     ValueCallback2<StepDay.StepDayDetailPull> callback) {
        // The day info, an index and a count go to StepDayDetailSyncAction.
        BaseAction baseAction = StepDayDetailSyncAction.create(request, index, count);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestStepSummaryList(int fileId, int fileCount, ValueCallback2<StepDay.StepDayListPull> callback) {
        BleAction baseAction;
        // Special devices get StepDayListLatestCommonAction. All others get StepDayPageListAction,
        // the same action that requestStepDayList sends, so on non-special devices the two methods
        // dispatch the same request.
        if (WatchModelUtils.isSpecialDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
            baseAction = StepDayListLatestCommonAction.create(fileId, fileCount);
        } else {
            baseAction = StepDayPageListAction.create(fileId, fileCount);
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestStepDayListTriple(int fileId1, int fileId2, int fileCount, ValueCallback2<StepDay.StepDayListPull> callback) {
        // This is the only step-list request that carries two file ids as well as the count.
        BleAction baseAction = StepDayWindowListAction.create(fileId1, fileId2, fileCount);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestStepDayListRecent(int fileId, int fileCount, ValueCallback2<StepDay.StepDayListPull> callback) {
        // StepDayIndexListAction, with no model branch.
        BleAction baseAction = StepDayIndexListAction.create(fileId, fileCount);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestStepDayListLatest(int fileId, int fileCount, ValueCallback2<StepDay.StepDayListPull> callback) {
        // StepDayListSecondAction, with no model branch.
        BleAction baseAction = StepDayListSecondAction.create(fileId, fileCount);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestStepDayListNew(int fileId, int fileCount, ValueCallback2<StepDay.StepDayListPull> callback) {
        // StepDayListTwoAction, with no model branch.
        BleAction baseAction = StepDayListTwoAction.create(fileId, fileCount);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestStepDayList(int fileId, int fileCount, ValueCallback2<StepDay.StepDayListPull> callback) {
        // StepDayPageListAction is sent unconditionally here, whereas requestStepSummaryList sends
        // it only on non-special devices.
        BleAction baseAction = StepDayPageListAction.create(fileId, fileCount);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestStepDayDetailLatest(StepDay.StepDayInfo stepDayInfo, int fromTime, int periods, ValueCallback2<StepDay.StepDayDetailPull> callback) {
        // This builds the same StepDayDetailAction from the same arguments as
        // requestStepDayDetailRecent.
        BaseAction baseAction = StepDayDetailAction.create(stepDayInfo, fromTime, periods);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestStepDayDetailNew(StepDay.StepDayInfo stepDayInfo, int fromTime, int periods, ValueCallback2<StepDay.StepDayDetailPull> callback) {
        // Same arguments as the other detail requests, sent through StepDayDetailLoggingAction.
        BaseAction baseAction = StepDayDetailLoggingAction.create(stepDayInfo, fromTime, periods);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestStepDayDetailRecent(StepDay.StepDayInfo stepDayInfo, int fromTime, int periods, ValueCallback2<StepDay.StepDayDetailPull> callback) {
        // The action built here is the same as in requestStepDayDetailLatest.
        BaseAction baseAction = StepDayDetailAction.create(stepDayInfo, fromTime, periods);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestStepDayDetailFirst(StepDay.StepDayInfo stepDayInfo, int fromTime, int periods, ValueCallback2<StepDay.StepDayDetailPull> callback) {
        // StepDayDetailFirstAction, with the day info, start time and periods.
        BaseAction baseAction = StepDayDetailFirstAction.create(stepDayInfo, fromTime, periods);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestStepDetailNew(StepDay.StepDayInfo stepDayInfo, int type, int fileCount, int pageSize, ValueCallback2<StepDay.StepDayDetailPull> callback) {
        // This is the only step-detail request that also passes a page size, after type and count.
        BaseAction baseAction = StepDayDetailShortAction.create(stepDayInfo, type, fileCount, pageSize);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestGpsLapList(GpsTime.GPSTimeInfo gpsTimeInfo, int type, int fileCount, ValueCallback2<GpsTime.GPSTimeLapListPull> callback) {
        BleAction baseAction;
        // The fourth argument is fixed at 6. requestGpsTimeLapList fills that slot from its
        // direction parameter, and otherwise makes the same special/default split.
        if (WatchModelUtils.isSpecialDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
            baseAction = GpsTimeLapSettingsAction.create(gpsTimeInfo, type, fileCount, 6);
        } else {
            baseAction = GpsTimeLapListAction.create(gpsTimeInfo, type, fileCount, 6);
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestGpsShortDetail(GpsTime.GPSTimeInfo gpsTimeInfo, int type, int fileCount, ValueCallback2<GpsTime.GPSTimeDetailShortPull> callback) {
        // Short GPS detail, with no model branch.
        final BleAction baseAction = GpsTimeDetailShortAction.create(gpsTimeInfo, type, fileCount);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestGpsDetailShortPage(GpsTime.GPSTimeInfo gpsTimeInfo, int type, int fileCount, int direction, ValueCallback2<GpsTime.GPSTimeDetailShortPull> callback) {
        // Like requestGpsShortDetail, but with an extra direction value passed to the paged
        // action.
        final BleAction baseAction = GpsTimeDetailShortPageAction.create(gpsTimeInfo, type, fileCount, direction);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    /**
     * 查询 GPS简报-暂停信息
     */
    public static boolean requestGpsTimeSuspendList(GpsTime.GPSTimeInfo gpsTimeInfo,
                                                    int type,
                                                    int fileCount,
                                                    ValueCallback2<GpsTime.GPSTimeSupendListPull> callback) {
        BleAction baseAction;
        // Suspend (pause) entries follow the same special/default split as the GPS list and
        // detail.
        if (WatchModelUtils.isSpecialDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
            baseAction = GpsTimeSuspendSettingsAction.create(gpsTimeInfo, type, fileCount);
        } else {
            baseAction = GpsTimeSuspendListAction.create(gpsTimeInfo, type, fileCount);
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    /**
     * 查询 GPS简报-分段信息
     */
    public static boolean requestGpsTimeLapList(GpsTime.GPSTimeInfo gpsTimeInfo,
                                                int type,
                                                int fileCount,
                                                int direction,
                                                ValueCallback2<GpsTime.GPSTimeLapListPull> callback) {
        BleAction baseAction;
        // The caller's direction is forwarded here; requestGpsLapList hardcodes 6 in this
        // position.
        if (WatchModelUtils.isSpecialDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
            baseAction = GpsTimeLapSettingsAction.create(gpsTimeInfo, type, fileCount, direction);
        } else {
            baseAction = GpsTimeLapListAction.create(gpsTimeInfo, type, fileCount, direction);
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    /**
     * 查询 GPS简报-间隔信息
     */
    public static boolean requestGpsTimeIntervalLoopList(GpsTime.GPSTimeInfo gpsTimeInfo,
                                                         int type,
                                                         int fileCount,
                                                         ValueCallback2<GpsTime.IntervalLoopLapListPull> callback) {
        BleAction baseAction;
        // Special devices use IntervalLoopLapListAction and all others IntervalLoopLapAction, each
        // with info, type and count.
        if (WatchModelUtils.isSpecialDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
            baseAction = IntervalLoopLapListAction.create(gpsTimeInfo, type, fileCount);
        } else {
            baseAction = IntervalLoopLapAction.create(gpsTimeInfo, type, fileCount);
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendStringCommand(String command, ValueCallback2<Boolean> callback) {
        // The command text is appended to a fixed prefix, so "ab" goes out as "UUIC1VLab", with -1
        // and "UUIC1OK" as the other arguments.
        BaseCommandTask commandTask = WatchRawCommand.create("UUIC1VL" + command, -1, "UUIC1OK");
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean requestCommonBool(final int valuesCode, ValueCallback2<DeviceCommon.CommonBoolPull> callback) {
        // The values code is passed to SettingsValueAction; the reply arrives as a CommonBoolPull.
        BaseAction baseAction = SettingsValueAction.create(valuesCode);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestCommonSettings(ValueCallback2<DeviceCommon.CommonSettingsPush> callback) {
        BaseAction baseAction = DefaultSettingsAction.create();
        baseAction.setOnBleRequestCallback(callback);
        // This is the only method in the class that dispatches through sendCommand rather than
        // sendAsyncCommand or bindDataCallback.
        return BLEManager.getInstance().sendCommand(baseAction);
    }

    /**
     * 设置天气
     *
     * @param weather 天气内容
     */
    public static boolean sendWeatherInfo(WeatherEntity weather, ValueCallback2<Boolean> callback) {
        BLEDeviceScanResult connectedResult = BLEManager.getInstance().getConnectedDeviceResult();
        // Branches are tested in order: band-scanned, then Ht8xx, then SDK, then the legacy
        // WeatherCommand.
        if (WatchModelUtils.isBandScanned(connectedResult)) {
            EZLog.d("Syncer 同步第三方天气 isDaFitDevice 已同步Dafit天气");
            // On this path the callback is not given to the request, and the bindDataCallback
            // result is not checked. The caller's callback is answered with result 0 (value true)
            // 50 ms later on the main handler, and the method returns true.
            BLEManager.getInstance().bindDataCallback(
                    new ActionRequestImpl<>("set_weather",
                            weather
                    ));
            postDelayedCallback(callback, 0, 50);
            return true;
        }
        if (WatchModelUtils.isHt8xxDevice(connectedResult)) {
            EZLog.d("Syncer 同步第三方天气 is829FitDevice 同步Dafit天气");
            // For Ht8xx devices the callback travels inside the keyed "set_weather" request, so
            // its answer comes from that request.
            return BLEManager.getInstance().bindDataCallback(
                    new ActionRequestImpl<>("set_weather",
                            weather,
                            callback
                    ));
        }
        if (WatchModelUtils.isSupportedSdkDevice(connectedResult)) {
            EZLog.d("** dev weather new WeatherSyncRunnable **");
            // The SDK path posts a WeatherSyncTask, which holds the callback, onto TaskExecutor
            // and returns true at once; the send happens later on that executor.
            TaskExecutor.getInstance().post(new WeatherSyncTask(weather, callback));
            return true;
        }
        // The legacy command takes three model flags. Two of them call connectedResult.getType(),
        // so this path needs a non-null connected result.
        BleAction baseAction = WeatherCommand.create(weather,
                WatchModelUtils.isM3Device(connectedResult),
                WatchModelUtils.is838Model(connectedResult.getType()),
                WatchModelUtils.isBasicWatchFamily(connectedResult.getType()));
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    /**
     * 设置闹钟
     *
     * @param alarmEntityList 闹钟
     */
    public static boolean sendAlarmClocks(List<AlarmEntity> alarmEntityList, ValueCallback2<Boolean> callback) {
        BLEDeviceScanResult connectedResult = BLEManager.getInstance().getConnectedDeviceResult();
        // Branches are tested in order: band-scanned, then Ht8xx or T8, then SDK, then the
        // 957/GroupD/GroupDOrE family, then everything else.
        if (WatchModelUtils.isBandScanned(connectedResult)) {
            EZLog.d("Syncer 同步第三方闹钟 isDaFitDevice 已同步Dafit闹钟");
            BLEManager.getInstance().bindDataCallback(
                    new ActionRequestImpl<>("set_alarm_clock",
                            alarmEntityList
                    ));
            // As with weather, the band request carries no callback and its result is not checked.
            // The caller gets result 0 after 40 ms instead of 50, and the method returns true.
            postDelayedCallback(callback, 0, 40);
            return true;
        } else if (WatchModelUtils.isHt8xxDevice(connectedResult)
                || WatchModelUtils.isT8Device(connectedResult)) {
            EZLog.d("Syncer 同步第三方闹钟 is829FitDevice");
            return BLEManager.getInstance().bindDataCallback(
                    new ActionRequestImpl<>("set_alarm_clock",
                            alarmEntityList,
                            callback
                    ));
        } else {
            BleAction action;
            if (WatchModelUtils.isSupportedSdkDevice(connectedResult)) {
                // SDK devices receive the whole list, together with whether the device is basic.
                action = AlarmListAction.create(alarmEntityList, WatchModelUtils.isBasicDevice(connectedResult));
            } else if (WatchModelUtils.is957Device(connectedResult) || WatchModelUtils.isGroupDDevice(connectedResult) || WatchModelUtils.isGroupDOrEDevice(connectedResult)) {
                // An empty list returns false before anything is queued, and the callback is not
                // invoked on this path.
                if (alarmEntityList.size() == 0) {
                    return false;
                }
                // A non-empty list is handed to AlarmSender on TaskExecutor. The method returns
                // true immediately, and AlarmSender reports through the callback.
                TaskExecutor.getInstance().post(new AlarmSender(alarmEntityList, callback));
                return true;
            } else {
                if (alarmEntityList.size() == 0) {
                    return false;
                }
                // The fallback form holds one alarm, so only the first entry is used. With three
                // alarms, the second and third are not sent; an empty list returns false before
                // this line.
                AlarmEntity alarmEntity = alarmEntityList.get(0);
                action = AccessCommand.create(alarmEntity.isEnable(), alarmEntity.getTime());
            }
            action.setOnBleRequestCallback(callback);
            return BLEManager.getInstance().sendAsyncCommand(action);
        }
    }

    public static boolean sendAgpsData(int year, int month, int day, byte[] data, int offset, int length, Agps.AGPSLocationInfo location, Agps.AgpsFileType type, ValueCallback2<Agps.SetAGPSPull> callback) {
        // The date parts, the byte array with its offset and length, the location and the file
        // type are all forwarded unchanged. The reply arrives as a SetAGPSPull.
        BleAction baseAction = RetryAgpsPushAction.create(year, month, day, data, offset, length, location, type);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestScaleHistory(ValueCallback2<List<ScaleHistoryEntity>> callback) {
        // ScaleHistoryRequest takes no input, and the reply is delivered as a list of
        // ScaleHistoryEntity.
        BaseCommandTask commandTask = ScaleHistoryRequest.create();
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    /**
     * 发送设置时间
     */
    public static boolean sendCurrentTime(ValueCallback2<Boolean> callback) {
        EZLog.dFile("time- userSetTime");
        // The stored 24-hour preference from SPUtils is used, so the device routing is exactly
        // that of sendTimeFormat.
        return sendTimeFormat(SPUtils.is24TimeFormat(), callback);
    }

    public static boolean sendTargetSport(boolean isFollowSport, int sportType, int targetStep, int targetKcal, int targetSport, int targetFloor, ValueCallback2<Boolean> callback) {
        EZLog.d("dev targetSport Syncer setE2SportTarget  targetInstance：" + sportType + ", targetStep :" + targetStep + ", targetKcal :" + targetKcal + ", targetSport :" + targetSport + ", targetFloor:" + targetFloor);
        final BLEDeviceScanResult connectedResult = BLEManager.getInstance().getConnectedDeviceResult();
        // Ht8xx and T8 devices get a TargetEntity built from targetStep, sportType and targetKcal;
        // targetSport and targetFloor are not used on this path.
        if (WatchModelUtils.isHt8xxDevice(connectedResult) || WatchModelUtils.isT8Device(connectedResult)) {
            TargetEntity targetEntity = new TargetEntity(targetStep, sportType, targetKcal);
            return BLEManager.getInstance().bindDataCallback(
                    new ActionRequestImpl<>("target_step",
                            targetEntity,
                            callback
                    ));
        } else {
            // Here the special check is nested inside the SDK check. A special device that is not
            // SDK-supported therefore falls through to the band or legacy branches, unlike the
            // flat order used elsewhere.
            if (WatchModelUtils.isSupportedSdkDevice(connectedResult)) {
                BleAction baseAction;
                if (WatchModelUtils.isSpecialDevice(connectedResult)) {
                    // Special SDK devices send three values. The five-value form, with targetSport
                    // and targetFloor, is only for the other SDK devices.
                    baseAction = SetThreeValuesAction.create(sportType, targetStep, targetKcal);
                } else {
                    baseAction = SetSportTargetAction.create(sportType, targetStep, targetKcal, targetSport, targetFloor);
                }
                baseAction.setOnBleRequestCallback(callback);
                return BLEManager.getInstance().sendAsyncCommand(baseAction);
            } else {
                if (WatchModelUtils.isBandScanned(connectedResult)) {
                    EZLog.d("Syncer 同步第三方目标步数 result ：已同步Dafit目标步数");
                    // Band devices receive only the step target, boxed as an Integer under
                    // "target_step".
                    return BLEManager.getInstance().bindDataCallback(
                            new ActionRequestImpl<>("target_step",
                                    Integer.valueOf(targetStep),
                                    callback
                            ));
                } else {
                    // sportType, the distance in metres, is passed on as kilometres in text, and
                    // sendTargetStep scales it by 10 after parsing. So sportType 5000 becomes "5.0"
                    // and then 50 in SetTargetCommand. targetKcal, targetSport and targetFloor are
                    // not sent on this path.
                    float distance = sportType / 1000.0f;
                    return sendTargetStep(isFollowSport, "" + distance, targetStep, callback);
                }
            }
        }
    }

    public static boolean sendTargetStep(boolean isFollowSport, String distance, int targetStep, ValueCallback2<Boolean> callback) {
        short distanceValue = 0;
        // The distance starts at 0, and any parse failure, including a null or non-numeric text,
        // is caught silently, so the target is still sent with distance 0.
        try {
            // The parsed distance is scaled by 10, truncated to int and then narrowed to short.
            // "5.0" gives 50 and "1.25" gives 12, while "4000" gives 40000, which wraps to -25536
            // in the short.
            distanceValue = (short) (int) (Float.parseFloat(distance) * 10.0F);
        } catch (Exception e) {
        }
        BaseCommandTask commandTask = SetTargetCommand.createWithValue(isFollowSport, distanceValue, targetStep);
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    /**
     * 发送设置24小时制
     */
    public static boolean sendTimeFormat(boolean valueIs24, ValueCallback2<Boolean> callback) {
        BleAction baseAction;
        BLEDeviceScanResult connectedResult = BLEManager.getInstance().getConnectedDeviceResult();
        // Band-scanned, Ht8xx and T8 devices send the flag under "open_24_time_formate". Other
        // models are then tested in the order 712, special, SDK, legacy.
        if (WatchModelUtils.isBandScanned(connectedResult) || WatchModelUtils.isHt8xxDevice(connectedResult) || WatchModelUtils.isT8Device(connectedResult)) {
            EZLog.d("Syncer 同步第三方24小时制");
            return BLEManager.getInstance().bindDataCallback(
                    new ActionRequestImpl<>("open_24_time_formate",
                            Boolean.valueOf(valueIs24),
                            callback
                    ));
        } else if (WatchModelUtils.is712Device(connectedResult)) {
            // TimeFormatAction.create() takes no argument, so valueIs24 is not carried on the 712
            // path.
            baseAction = TimeFormatAction.create();
        } else if (WatchModelUtils.isSpecialDevice(connectedResult)) {
            baseAction = SetCommonTimeAction.create(valueIs24);
        } else if (WatchModelUtils.isSupportedSdkDevice(connectedResult)) {
            if (WatchModelUtils.isR1ArtDevice(connectedResult)) {
                // For R1Art devices the app language decides two extra fields. With "ja"
                // notJaLanguage is 0, so the action gets (valueIs24, false, 0); any other tag
                // gives (valueIs24, true, 1).
                boolean isJaLanguage = "ja".equalsIgnoreCase(MetaDataUtils.getLanguageTag());
                int notJaLanguage = isJaLanguage ? 0 : 1;
                baseAction = SetDeviceTimeAction.createFull(valueIs24, notJaLanguage != 0, notJaLanguage);
            } else {
                baseAction = SetDeviceTimeAction.create(valueIs24);
            }
        } else {
            // The legacy form carries the 24-hour flag and whether the app language is Chinese.
            baseAction = SyncTimeCommand.create(valueIs24, MetaDataUtils.isZhLanguage());
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendHeartRateAuto(int autoSet, int autoSetTime, ValueCallback2<Boolean> callback) {
        // Out-of-range values are replaced by 0, not clamped to the limit. autoSet 20 becomes 0
        // and autoSetTime 300 becomes 0, while 15 and 255 pass; negative values are not checked.
        autoSet = autoSet > 15 ? 0 : autoSet;
        autoSetTime = autoSetTime > 255 ? 0 : autoSetTime;
        BaseCommandTask commandTask = WatchRawCommand.createWithTwoValues("SHEARTAUTO", autoSet, autoSetTime, "SHEARTAUTOTIMEOK");
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean sendHeartRateAutoSwitch(boolean open, ValueCallback2<Boolean> callback) {
        // The open flag maps to 1 or 0, and the time argument is fixed at 13, which passes the 255
        // check in sendHeartRateAuto.
        return sendHeartRateAuto(open ? 1 : 0, 13, callback);
    }

    /**
     * 设置血压警告
     */
    public static boolean sendWarnBloodPressure(WarnBloodPressureEntity entity, ValueCallback2<Boolean> callback) {
        EZLog.d("sendFit829WarnBloodPressure ............. ");
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // Only Ht8xx and T8 devices take the keyed "SET_WARN_BLOOD_PRESSURE" request; all others
        // return false and the callback is not called.
        if (!WatchModelUtils.isHt8xxDevice(result) && !WatchModelUtils.isT8Device(result)) {
            return false;
        }
        return BLEManager.getInstance().bindDataCallback(
                new ActionRequestImpl<>("SET_WARN_BLOOD_PRESSURE",
                        entity,
                        callback
                ));
    }

    /**
     * 设置久坐提醒
     */
    public static boolean sendSedentaryReminder(LongSeatSettings settings, ValueCallback2<Boolean> callback) {
        BLEDeviceScanResult connectedResult = BLEManager.getInstance().getConnectedDeviceResult();
        EZLog.d("setSeatNotify  ........ settings  :" + settings);
        boolean isSeatNotifyEnable = settings.isOpen();
        // Both minute counts are formatted once, before the branch, because the SDK and legacy
        // forms derive their texts from the same strings.
        String startTime = TimeUtils.formatMin(settings.getStartTimeMin());
        String endTime = TimeUtils.formatMin(settings.getEndTimeMin());
        // Band-scanned, Ht8xx and T8 devices receive the whole settings object, not the formatted
        // times.
        if (WatchModelUtils.isBandScanned(connectedResult) || WatchModelUtils.isHt8xxDevice(connectedResult) || WatchModelUtils.isT8Device(connectedResult)) {
            EZLog.d("Syncer 同步第三方久坐提醒 已同步Dafit久坐提醒");
            return BLEManager.getInstance().bindDataCallback(
                    new ActionRequestImpl<>("sedentary_reminder",
                            settings,
                            callback
                    ));
        } else {
            BleAction action;
            if (WatchModelUtils.isSupportedSdkDevice(connectedResult)) {
                if (WatchModelUtils.isSpecialDevice(connectedResult)) {
                    // The SDK forms remove every ':' from the formatted times; if formatMin yields
                    // "08:30", the action gets "0830".
                    action = LongSeatAction.create(isSeatNotifyEnable, startTime.replace(":", ""), endTime.replace(":", ""));
                } else {
                    action = SedentaryReminderAction.create(isSeatNotifyEnable, startTime.replace(":", ""), endTime.replace(":", ""));
                }
            } else {
                // The legacy SetSeatCommand receives the formatted times with any colons left in.
                action = SetSeatCommand.create(isSeatNotifyEnable, startTime, endTime);
            }
            action.setOnBleRequestCallback(callback);
            return BLEManager.getInstance().sendAsyncCommand(action);
        }
    }

    public static boolean sendIntervalTimer(IntervalTimer.SetIntervalTimerPush push, ValueCallback2<Boolean> callback) {
        // The interval-timer push is wrapped unchanged.
        BleAction baseAction = SetIntervalTimerAction.create(push);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendSleepSettingTime(boolean openValue, String sTime, String eTime, ValueCallback2<Boolean> callback) {
        // The flag and both time strings are passed to SleepMonitorAction as given, with no
        // reformatting.
        BleAction baseAction = SleepMonitorAction.create(openValue, sTime, eTime);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    /**
     * 同步时间
     */
    public static boolean requestTimeHolder(ValueCallback2<TimeHolder> callback) {
        // SyncTimeAction takes no input, and the device time arrives as a TimeHolder.
        BaseCommandTask<TimeHolder> baseAction = new SyncTimeAction();
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendRopeDataAction(ValueCallback2<List<RopeEntity>> callback) {
        // RopeDataAction takes no input, and the result is a list of RopeEntity.
        BaseCommandTask commandTask = RopeDataAction.create();
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean requestSleepDataSync(StepFile file, boolean isPaging, ValueCallback2<StepDayData> callback, TransferListener listener) {
        // The file and paging flag describe what to fetch. The transfer listener is set as well as
        // the callback, presumably so the caller can follow a multi-packet transfer.
        final BaseCommandTask request = HistoryPackageRequest.create(file, isPaging);
        request.setOnBleRequestCallback(callback);
        request.setTransferListener(listener);
        return BLEManager.getInstance().sendAsyncCommand(request);
    }

    public static boolean requestSleepSummary(StepFile file, boolean isPaging, ValueCallback2<StepExtraData> callback) {
        // Same file and paging inputs as requestSleepDataSync, but without a transfer listener;
        // the result arrives as StepExtraData.
        final BaseCommandTask request = ScaleStateRequest.create(file, isPaging);
        request.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(request);
    }

    public static boolean requestStepFileList(boolean isPaging, ValueCallback2<List<StepFile>> callback) {
        // Only the paging flag is passed, and the callback receives a list of StepFile.
        BaseCommandTask request = ScaleStepListRequest.create(isPaging);
        request.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(request);
    }

    /**
     * 同步Workout文件
     */
    public static boolean requestWorkoutSync(GpsFileName deviceWorkOut, ValueCallback2<List<GpsCheckinHolder>> callback, TransferListener listener) {
        final BLEDeviceScanResult connectedResult = BLEManager.getInstance().getConnectedDeviceResult();
        GetFileGpsTask fileGpsTask = GetFileGpsTask.create(deviceWorkOut);
        // The long-record flag is only set for known models with a connected result. Otherwise the
        // task is sent with whatever default GetFileGpsTask has.
        if (connectedResult != null) {
            if (DeviceModelUtil.isLongRecordV64Model(connectedResult.getType()) ||
                    DeviceModelUtil.isLongRecordV58Model(connectedResult.getType()) ||
                    WatchModelUtils.isE2FamilyModel(connectedResult.getType()) ||
                    WatchModelUtils.isGroupDModel(connectedResult.getType())) {
                int code;
                try {
                    // The connected device id loses every "v" and "V" and is then parsed as an
                    // int: "V64" gives 64 and "v58" gives 58. An id such as "v1.2" fails to parse,
                    // as does a null id, and yields 0.
                    final String netImeId = BLEManager.getInstance().getConnectedDeviceId().replace("v", "").replace("V", "");
                    code = Integer.parseInt(netImeId);
                } catch (Exception e) {
                    e.printStackTrace();
                    code = 0;
                }
                // 按固件版本号决定是否支持长记录
                if (DeviceModelUtil.isLongRecordV64Model(connectedResult.getType())) {
                    // The thresholds compare the parsed number per model family: V64 models need
                    // 64 or more, V58 models 58 or more, and E2 models 6 or more. A code of 0 from
                    // a failed parse turns long records off for all three.
                    fileGpsTask.setLongRecord(code >= 64);
                } else if (DeviceModelUtil.isLongRecordV58Model(connectedResult.getType())) {
                    fileGpsTask.setLongRecord(code >= 58);
                } else if (WatchModelUtils.isE2FamilyModel(connectedResult.getType())) {
                    fileGpsTask.setLongRecord(code >= 6);
                } else if (WatchModelUtils.isGroupDModel(connectedResult.getType())) {
                    // GroupD models get long records whatever the parsed code, so a parse failure
                    // does not affect them.
                    fileGpsTask.setLongRecord(true);
                }
            }
        }
        // The callback and listener are attached only after the long-record decision, so the task
        // is fully set up before it is queued.
        fileGpsTask.setOnBleRequestCallback(callback);
        fileGpsTask.setTransferListener(listener);
        return BLEManager.getInstance().sendAsyncCommand(fileGpsTask);
    }

    public static boolean sendSportOutcome(GpsFileName deviceWorkOut, CountData countData, ValueCallback2<GpsEntityList> callback, TransferListener listener) {
        // The file name and its CountData go together into GpsPackTask, and progress is reported
        // to the listener.
        final BaseCommandTask gpsPackTask = GpsPackTask.create(deviceWorkOut, countData);
        gpsPackTask.setOnBleRequestCallback(callback);
        gpsPackTask.setTransferListener(listener);
        return BLEManager.getInstance().sendAsyncCommand(gpsPackTask);
    }

    public static boolean requestGpsSync(ValueCallback2<List<GpsFileName>> callback) {
        // The reply is a list of GpsFileName, the type that requestWorkoutSync, requestGpsLog,
        // requestGpsRecords, sendSportOutcome and sendWatchFaceConfig take.
        final BaseCommandTask gpsSyncTask = GpsSyncTask.create();
        gpsSyncTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(gpsSyncTask);
    }

    public static boolean requestGpsLog(GpsFileName deviceWorkOut, ValueCallback2<GpsLogData> callback) {
        // One GPS log is fetched for the given file name, with no model check.
        BaseCommandTask commandTask = GpsLogTask.create(deviceWorkOut);
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean requestGpsRecords(GpsFileName deviceWorkOut, ValueCallback2<GpsRecordData> callback) {
        // Records for one file name are fetched through GpsRecordsSyncTask.
        BaseCommandTask commandTask = GpsRecordsSyncTask.create(deviceWorkOut);
        commandTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(commandTask);
    }

    public static boolean requestWatchType(ValueCallback2<WatchTypeHolder> callback) {
        // WatchTypeAction is built with its no-argument constructor.
        BaseCommandTask<WatchTypeHolder> baseAction = new WatchTypeAction();
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestWatchTypeSubscribed(ValueCallback2<WatchTypeHolder> callback) {
        // The same action as requestWatchType, but constructed with true.
        BaseCommandTask<WatchTypeHolder> baseAction = new WatchTypeAction(true);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendSportGoalSetting(int targetInstance, int targetStep, int targetKcal, int targetSport, ValueCallback2<Boolean> callback) {
        // The arguments are passed in the order instance, step, kcal, sport, which differs from
        // sendSportTargetSet's instance, sport, step, kcal.
        BleAction baseAction = SportGoalSettingAction.create(targetInstance, targetStep, targetKcal, targetSport);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendLocationSetting(double latitude, double longitude, int value, int value1, ValueCallback2<Boolean> callback) {
        // The coordinates and the two ints are forwarded unchanged to LocationSettingAction.
        BleAction baseAction = LocationSettingAction.create(latitude, longitude, value, value1);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestBodyTempData(ValueCallback2<DeviceAgpsTimeEntity> callback) {
        // BodyTempDataAction takes no input, and its reply is typed as DeviceAgpsTimeEntity.
        BleAction baseAction = BodyTempDataAction.create();
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendSportNotifyList(List<Integer> list, ValueCallback2<Boolean> callback) {
        // The list of sport ids is forwarded to SetSportModeListAction as given.
        BleAction baseAction = SetSportModeListAction.create(list);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean requestHourBpm(BpmFile file, ValueCallback2<BpmDayData> callback) {
        // One BpmFile is requested through HourBpmCommand, with no transfer listener.
        BaseCommandTask command = HourBpmCommand.create(file);
        command.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(command);
    }

    public static boolean sendSocialRequestWithRetry(BpmFile file, int type, ValueCallback2<BpmDayData> callback, TransferListener listener) {
        // HeartRateListCommand takes the file and a type, and reports progress to the listener.
        final BaseCommandTask command = HeartRateListCommand.create(file, type);
        command.setOnBleRequestCallback(callback);
        command.setTransferListener(listener);
        return BLEManager.getInstance().sendAsyncCommand(command);
    }

    public static boolean requestHeartRateList(BpmFile file, ValueCallback2<BpmDayData> callback, TransferListener listener) {
        // BpmPackageCommand takes only the file, with both a callback and a listener.
        BaseCommandTask command = BpmPackageCommand.create(file);
        command.setOnBleRequestCallback(callback);
        command.setTransferListener(listener);
        return BLEManager.getInstance().sendAsyncCommand(command);
    }

    public static boolean requestBpmFileList(ValueCallback2<List<BpmFile>> callback) {
        // BpmListCommand takes no input, and the reply is a list of BpmFile.
        BaseCommandTask command = BpmListCommand.create();
        command.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(command);
    }

    private static void scheduleCallback(ValueCallback2<Boolean> callback, int result) {
        // Every call in this class passes -2 here, for rejected MD, CT and CN values, always with
        // a 50 ms delay.
        postDelayedCallback(callback, result, 50);
    }

    private static void postDelayedCallback(final ValueCallback2<Boolean> callback, final int result, int delay) {
        // The answer is posted on BLEManager's main handler after the given delay in milliseconds,
        // so the callback runs on that handler's thread even when the method was called elsewhere.
        // The callback must not be null, because onDelayedCallback calls it directly.
        BLEManager.getMainHandler().postDelayed(() -> onDelayedCallback(callback, result), delay);
    }

    private static void onDelayedCallback(ValueCallback2<Boolean> callback, int result) {
        // The boolean is derived from the code: result 0 gives value true, and -2 gives value
        // false.
        callback.onResult(result, result == 0);
    }

    public static boolean sendWatchFaceConfig(GpsFileName config, boolean enabled, ValueCallback2<CountData> callback) {
        // A null config returns false before a task is created, and the callback is not called.
        if (config == null) {
            return false;
        }
        // CountDataTask takes the file name and the enabled flag; the result is a CountData.
        final BaseCommandTask countDataTask = CountDataTask.create(config, enabled);
        countDataTask.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(countDataTask);
    }

    public static boolean sendGeneralOpen(boolean open, ValueCallback2<Boolean> callback) {
        // GeneralOpenAction with the flag, with no model check. sendTempUnit also uses it for
        // special devices.
        BaseAction baseAction = GeneralOpenAction.create(open);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendDeviceLightSettings(boolean open, int lightValue, ValueCallback2<Boolean> callback) {
        EZLog.d("sendDeviceLightSettings ............. open :" + open + ", lightValue :" + lightValue);
        // Only T8 devices receive a ScreenLightEntity, built from the auto-brightness flag and the
        // brightness value; other models return false.
        if (WatchModelUtils.isT8Device(BLEManager.getInstance().getConnectedDeviceResult())) {
            ScreenLightEntity settings = new ScreenLightEntity();
            settings.setAutoBrightness(open);
            settings.setBrightness(lightValue);
            return BLEManager.getInstance().bindDataCallback(new ActionRequestImpl<>("device_light_settings", settings, callback));
        }
        return false;
    }

    public static boolean sendDeviceVirtualRabbit(int meters, int seconds, ValueCallback2<Boolean> callback) {
        EZLog.d("sendDeviceVirtualRabbit   ..........  meters :" + meters + ", seconds :" + seconds);
        BleAction baseAction;
        // Special devices get the generic PairValueAction and others VirtualRabbitAction, each
        // with meters then seconds.
        if (WatchModelUtils.isSpecialDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
            baseAction = PairValueAction.create(meters, seconds);
        } else {
            baseAction = VirtualRabbitAction.create(meters, seconds);
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendDeviceWearMonitor(boolean open, ValueCallback2<Boolean> callback) {
        // The wear-monitor flag is sent only to T8 devices, boxed as a Boolean; every other model
        // returns false.
        if (WatchModelUtils.isT8Device(BLEManager.getInstance().getConnectedDeviceResult())) {
            return BLEManager.getInstance().bindDataCallback(new ActionRequestImpl<>("device_wear_monitor", Boolean.valueOf(open), callback));
        }
        return false;
    }

    public static boolean sendDoNotDisturb(String startTime, String endTime, boolean enable, ValueCallback2<Boolean> callback) {
        EZLog.d("sendDoNotDisturb startTime :" + startTime + ", endTime :" + endTime + ", enable :" + enable);
        BLEDeviceScanResult connectedResult = BLEManager.getInstance().getConnectedDeviceResult();
        // Ht8xx devices receive only the enable flag, so startTime and endTime are not sent on
        // this path.
        if (WatchModelUtils.isHt8xxDevice(connectedResult)) {
            return BLEManager.getInstance().bindDataCallback(new ActionRequestImpl<>("not_disturb", Boolean.valueOf(enable), callback));
        }
        BleAction baseAction;
        if (WatchModelUtils.isSpecialDevice(connectedResult)) {
            // Special devices use TextPairAction and others DoNotDisturbAction, each with start,
            // end and enable.
            baseAction = TextPairAction.create(startTime, endTime, enable);
        } else {
            baseAction = DoNotDisturbAction.create(startTime, endTime, enable);
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendFindDevice(ValueCallback2<Boolean> callback) {
        EZLog.d("sendFit829FindDevice ............. ");
        // Only Ht8xx devices take "SET_FIND_DEVICE", with an empty text payload; others return
        // false.
        if (WatchModelUtils.isHt8xxDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
            return BLEManager.getInstance().bindDataCallback(new ActionRequestImpl<>("SET_FIND_DEVICE", "", callback));
        }
        return false;
    }

    public static boolean sendMetricUnit(boolean isMetric, ValueCallback2<Boolean> callback) {
        EZLog.d("sendFit829Metric isMetric :" + isMetric);
        // The metric flag is sent only to Ht8xx devices, boxed as a Boolean under
        // "set_metric_unit".
        if (WatchModelUtils.isHt8xxDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
            return BLEManager.getInstance().bindDataCallback(new ActionRequestImpl<>("set_metric_unit", Boolean.valueOf(isMetric), callback));
        }
        return false;
    }

    public static boolean sendStrengthenTest(boolean isOpen, ValueCallback2<Boolean> callback) {
        EZLog.d("sendFit829StrengthenTest isOpen :" + isOpen);
        // Only Ht8xx devices take "set_strengthen_test"; other models return false without a
        // callback.
        if (WatchModelUtils.isHt8xxDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
            return BLEManager.getInstance().bindDataCallback(new ActionRequestImpl<>("set_strengthen_test", Boolean.valueOf(isOpen), callback));
        }
        return false;
    }

    public static boolean sendHrChartLength(boolean open, int timeLength, ValueCallback2<Boolean> callback) {
        EZLog.d("sendHrChartLength open : " + open + " , timeLength :" + timeLength);
        BleAction baseAction;
        // Special devices use HrChartValueAction and others HrChartLengthAction, both with the
        // flag and the time length.
        if (WatchModelUtils.isSpecialDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
            baseAction = HrChartValueAction.create(open, timeLength);
        } else {
            baseAction = HrChartLengthAction.create(open, timeLength);
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendLockScreen(int timeInterval, ValueCallback2<Boolean> callback) {
        EZLog.d("sendLockScreen timeInterVal :" + timeInterval);
        BleAction baseAction;
        // The interval goes to LockScreenValueAction on special devices and to LockScreenAction
        // otherwise.
        if (WatchModelUtils.isSpecialDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
            baseAction = LockScreenValueAction.create(timeInterval);
        } else {
            baseAction = LockScreenAction.create(timeInterval);
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendMensesReminder(String time, String text, boolean enable, ValueCallback2<Boolean> callback) {
        EZLog.d("sendMensesReminder >>> time :" + time + ",text :" + text + " , enable :" + enable);
        BleAction baseAction;
        // Time, text and flag go to the generic TextSettingAction on special devices and to
        // MensesReminderAction otherwise.
        if (WatchModelUtils.isSpecialDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
            baseAction = TextSettingAction.create(time, text, enable);
        } else {
            baseAction = MensesReminderAction.create(time, text, enable);
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendNightSportLight(String startTime, String endTime, boolean enable, ValueCallback2<Boolean> callback) {
        EZLog.d("sendNightSportLight startTime :" + startTime + ", endTime :" + endTime + ", enable :" + enable);
        BleAction baseAction;
        // Special devices use OpenTextSettingAction and others NightRotateAction, with start, end
        // and enable.
        if (WatchModelUtils.isSpecialDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
            baseAction = OpenTextSettingAction.create(startTime, endTime, enable);
        } else {
            baseAction = NightRotateAction.create(startTime, endTime, enable);
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendPowerSaving(boolean open, ValueCallback2<Boolean> callback) {
        EZLog.d("sendPowerSaving open :" + open);
        BLEDeviceScanResult connectedResult = BLEManager.getInstance().getConnectedDeviceResult();
        // T8 devices take the keyed "power_saving" request. All others choose between the toggle
        // action (special devices) and PowerSavingAction.
        if (WatchModelUtils.isT8Device(connectedResult)) {
            return BLEManager.getInstance().bindDataCallback(new ActionRequestImpl<>("power_saving", Boolean.valueOf(open), callback));
        }
        BleAction baseAction;
        if (WatchModelUtils.isSpecialDevice(connectedResult)) {
            baseAction = PowerSaveToggleAction.create(open);
        } else {
            baseAction = PowerSavingAction.create(open);
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendSportLock(boolean open, ValueCallback2<Boolean> callback) {
        EZLog.d("BluetoothLERequest sendSportLock open :" + open);
        // The same SwitchSettingPush shape is used by sendAutoSuspend; only the switch type
        // differs, ST_SportLock here and ST_AutoPause there.
        BleAction action = SwitchSettingAction.create(Settings.SwitchSettingPush.newBuilder()
                .setType(Settings.SwitchType.ST_SportLock)
                .setIsOpen(open)
                .build());
        action.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(action);
    }

    public static boolean sendAutoSuspend(boolean open, ValueCallback2<Boolean> callback) {
        EZLog.d("BluetoothLERequest sendAutoSuspend open :" + open);
        // The switch type is ST_AutoPause, with the same builder as sendSportLock.
        BleAction action = SwitchSettingAction.create(Settings.SwitchSettingPush.newBuilder()
                .setType(Settings.SwitchType.ST_AutoPause)
                .setIsOpen(open)
                .build());
        action.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(action);
    }

    public static boolean sendMensesInfo(MensesInfo info, ValueCallback2<Boolean> callback) {
        EZLog.d("sendVPOMensesReminder ............. mensesInfo :" + info);
        // The menses info object goes only to T8 devices, under "device_menses_info".
        if (WatchModelUtils.isT8Device(BLEManager.getInstance().getConnectedDeviceResult())) {
            return BLEManager.getInstance().bindDataCallback(new ActionRequestImpl<>("device_menses_info", info, callback));
        }
        return false;
    }

    public static boolean sendHandOnScreen(HandOnScreenEntity entity, ValueCallback2<Boolean> callback) {
        EZLog.d("setHandOnScreen handOnScreenEntity :" + entity);
        BLEDeviceScanResult connectedResult = BLEManager.getInstance().getConnectedDeviceResult();
        // Models that are neither Ht8xx nor T8 get a built action; Ht8xx and T8 devices fall to
        // the keyed "hand_on_screen" request at the end, which carries the whole entity.
        if (!WatchModelUtils.isHt8xxDevice(connectedResult) && !WatchModelUtils.isT8Device(connectedResult)) {
            boolean open = entity.isOpen();
            int intervalTime = entity.getIntervalTime();
            BleAction action;
            if (WatchModelUtils.is712Device(connectedResult)) {
                // 712 devices get the "LL" short parameter with the interval alone. The open flag
                // is not sent, and an interval above 32767 wraps in the short cast.
                action = ShortParamAction.create("LL", (short) intervalTime);
            } else if (WatchModelUtils.isSpecialDevice(connectedResult)) {
                // Special devices send open and interval through the generic ValueOpenAction; the
                // rest use HandOnScreenAction.
                action = ValueOpenAction.create(open, intervalTime);
            } else {
                action = HandOnScreenAction.create(open, intervalTime);
            }
            action.setOnBleRequestCallback(callback);
            return BLEManager.getInstance().sendAsyncCommand(action);
        }
        return BLEManager.getInstance().bindDataCallback(new ActionRequestImpl<>("hand_on_screen", entity, callback));
    }

    public static boolean sendDeviceDisplay(List<DisplayNodeEntity> nodeEntityList, ValueCallback2<Boolean> callback) {
        EZLog.d("BluetoothLERequest setNewDeviceDisplay nodeEntityList :" + nodeEntityList);
        // The node list is logged and wrapped as it is, for every model.
        BaseAction baseAction = DisplayNodeAction.create(nodeEntityList);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendHrMonitor(boolean isOpen, int intervalTime, ValueCallback2<Boolean> callback) {
        EZLog.d("setNewHrMonitor isOpen:" + isOpen + ", intervalTime :" + intervalTime);
        BLEDeviceScanResult connectedResult = BLEManager.getInstance().getConnectedDeviceResult();
        if (WatchModelUtils.isBandScanned(connectedResult)) {
            EZLog.d("Syncer 同步第三方全天心率测量 已同步Dafit全天心率测量");
            // intervalTime is not sent on this path.
            return BLEManager.getInstance().bindDataCallback(new ActionRequestImpl<>("auto_measure_heart", Boolean.valueOf(isOpen), callback));
        }
        // Ht8xx devices send the same "auto_measure_heart" key and Boolean as band devices, so
        // intervalTime is dropped here too.
        if (WatchModelUtils.isHt8xxDevice(connectedResult)) {
            EZLog.d("Syncer 同步第三方全天心率测量");
            return BLEManager.getInstance().bindDataCallback(new ActionRequestImpl<>("auto_measure_heart", Boolean.valueOf(isOpen), callback));
        }
        BleAction baseAction;
        // Only the special and default actions carry intervalTime.
        if (WatchModelUtils.isSpecialDevice(connectedResult)) {
            baseAction = HrMonitoringValueAction.create(isOpen, intervalTime);
        } else {
            baseAction = HrMonitoringAction.create(isOpen, intervalTime);
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendNewSportSetting(NewSportSettingEntity entity, ValueCallback2<Boolean> callback) {
        EZLog.d("setNewSportSetting entity :" + entity);
        BleAction baseAction;
        // The whole entity goes to StepLengthSettingAction on special devices and to
        // StepLengthAction otherwise.
        if (WatchModelUtils.isSpecialDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
            baseAction = StepLengthSettingAction.create(entity);
        } else {
            baseAction = StepLengthAction.create(entity);
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendWristSwitch(boolean open, ValueCallback2<Boolean> callback) {
        // OpenSettingAction here is the protobufaction class, named in full because the imported
        // OpenSettingAction from app.device.settings is a different class (used in sendAutoSport).
        // Models that fail isSwitchSupportedDevice return false.
        if (WatchModelUtils.isSwitchSupportedDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
            BaseAction baseAction = com.zalvelio.sportwatch.ble.protocol.protobufaction.OpenSettingAction.createOpen(open);
            baseAction.setOnBleRequestCallback(callback);
            return BLEManager.getInstance().sendAsyncCommand(baseAction);
        }
        return false;
    }

    public static boolean sendTempUnit(boolean isFahrenheit, ValueCallback2<Boolean> callback) {
        EZLog.d("setNewTempUnit isFahrenheit :" + isFahrenheit);
        BLEDeviceScanResult connectedResult = BLEManager.getInstance().getConnectedDeviceResult();
        // Ht8xx devices take the keyed "set_temp_unit" request with a Boolean. Special devices
        // reuse GeneralOpenAction, and others use TempUnitAction.
        if (WatchModelUtils.isHt8xxDevice(connectedResult)) {
            return BLEManager.getInstance().bindDataCallback(new ActionRequestImpl<>("set_temp_unit", Boolean.valueOf(isFahrenheit), callback));
        }
        BleAction baseAction;
        if (WatchModelUtils.isSpecialDevice(connectedResult)) {
            baseAction = GeneralOpenAction.create(isFahrenheit);
        } else {
            baseAction = TempUnitAction.create(isFahrenheit);
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendWaterRemind(boolean isOpen, String startTime, String endTime, int intervalTime, ValueCallback2<Boolean> callback) {
        EZLog.d("setNewWaterRemind isOpen :" + isOpen + ", startTime :" + startTime + ", endTime :" + endTime + ", intervalTime :" + intervalTime);
        BLEDeviceScanResult connectedResult = BLEManager.getInstance().getConnectedDeviceResult();
        if (WatchModelUtils.isHt8xxDevice(connectedResult)) {
            DrinkWaterConfig config = new DrinkWaterConfig();
            config.setEnable(isOpen);
            config.setInterval(intervalTime);
            // Both times must contain ':'. A text without it gives a one-element array, and
            // reading index 1 below throws ArrayIndexOutOfBoundsException before anything is sent.
            String[] startParts = startTime.split(":");
            String[] endParts = endTime.split(":");
            // 时间换算为当天的分钟数
            config.setStart(NumberUtils.getInt(startParts[0]) * 60 + NumberUtils.getInt(startParts[1]));
            // Hours are multiplied by 60 and minutes added, so "22:15" gives 1335.
            config.setEnd(NumberUtils.getInt(endParts[0]) * 60 + NumberUtils.getInt(endParts[1]));
            return BLEManager.getInstance().bindDataCallback(new ActionRequestImpl<>("reminder_drink_water", config, callback));
        }
        BleAction baseAction;
        // Special and default actions receive the original time texts, not minute counts.
        if (WatchModelUtils.isSpecialDevice(connectedResult)) {
            baseAction = TextValueSettingAction.create(isOpen, startTime, endTime, intervalTime);
        } else {
            baseAction = WaterRemindAction.create(isOpen, startTime, endTime, intervalTime);
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendTakePhone(boolean enter, ValueCallback2<Boolean> callback) {
        EZLog.d("enterTakePhone ............. enter :" + enter);
        BLEDeviceScanResult connectedResult = BLEManager.getInstance().getConnectedDeviceResult();
        // Only Ht8xx and T8 devices take "take_phone"; every other model returns false without a
        // callback.
        if (!WatchModelUtils.isHt8xxDevice(connectedResult) && !WatchModelUtils.isT8Device(connectedResult)) {
            return false;
        }
        return BLEManager.getInstance().bindDataCallback(new ActionRequestImpl<>("take_phone", Boolean.valueOf(enter), callback));
    }

    // 旧指令成功后再发送第三方 ANCS 指令
    private static void onAncsResult(ANCSEntity entity, ValueCallback2<Boolean> callback, int result, Boolean value) {
        // Only result 0 from the older command leads to the second command. On that path the
        // caller's callback is attached to the new command, so the caller sees the result of the
        // second send only.
        if (result == 0) {
            // The second text is built from the entity's third-party part; its dispatch result is
            // not returned anywhere.
            BleAction action = WatchRawCommand.create("AANCS1" + entity.getThirdPartAncsOlderCommand(), -1, "AANCS1OK");
            action.setOnBleRequestCallback(callback);
            BLEManager.getInstance().sendAsyncCommand(action);
        } else {
            // Any non-zero result is passed straight to the caller, and no second command is sent.
            callback.onResult(result, value);
        }
    }

    public static boolean sendAncs(ANCSEntity entity, ValueCallback2<Boolean> callback) {
        Log.d("BluetoothLERequest", "ANCSEntity :" + entity);
        BLEDeviceScanResult connectedResult = BLEManager.getInstance().getConnectedDeviceResult();
        if (WatchModelUtils.isBandScanned(connectedResult)) {
            EZLog.d("Syncer 同步第三方ANCS 已同步Dafit ANCS ancsEntity = " + entity);
            // Band devices store the entity in the BleState singleton instead of sending it. The
            // caller gets result 0 after 50 ms, and the method returns true.
            BleState.getInstance().setAncsEntity(entity);
            postDelayedCallback(callback, 0, 50);
            return true;
        }
        // Models that are neither Ht8xx nor T8 build commands here. Ht8xx and T8 devices skip to
        // the keyed "set_ancs" request at the end.
        if (!WatchModelUtils.isHt8xxDevice(connectedResult) && !WatchModelUtils.isT8Device(connectedResult)) {
            BleAction action;
            if (WatchModelUtils.isSpecialDevice(connectedResult)) {
                EZLog.d("dev NewANCSCommonAction");
                action = SetAncsSettingsAction.create(entity);
            } else {
                if (!WatchModelUtils.isSupportedSdkDevice(connectedResult)) {
                    // Non-SDK, non-special devices send the older "AANCS" text built from the
                    // entity.
                    BleAction olderAction = WatchRawCommand.create("AANCS" + entity.getOlderCommand(), -1, "AANCSOK");
                    if (WatchModelUtils.isThirdPartAncsDevice(connectedResult)) {
                        // For third-party ANCS devices the caller's callback is wrapped, so a
                        // successful older command is followed by the "AANCS1" command in
                        // onAncsResult. The value returned to the caller is the first command's
                        // dispatch result.
                        olderAction.setOnBleRequestCallback((ValueCallback2<Boolean>) (result, value) -> onAncsResult(entity, callback, result, value));
                    } else {
                        olderAction.setOnBleRequestCallback(callback);
                    }
                    return BLEManager.getInstance().sendAsyncCommand(olderAction);
                }
                // SDK devices that are not special get SetAncsReminderAction; special devices were
                // handled above with SetAncsSettingsAction.
                action = SetAncsReminderAction.create(entity);
            }
            action.setOnBleRequestCallback(callback);
            return BLEManager.getInstance().sendAsyncCommand(action);
        }
        EZLog.d("Syncer is829FitDevice result ancsEntity" + entity);
        return BLEManager.getInstance().bindDataCallback(new ActionRequestImpl<>("set_ancs", entity, callback));
    }

    public static boolean sendWristRaiseSwitch(boolean open, ValueCallback2<Boolean> callback) {
        // HighlandAction is built from the flag for every model.
        BaseAction baseAction = HighlandAction.create(open);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendMirrorSetting(boolean open, ValueCallback2<Boolean> callback) {
        BleAction baseAction;
        // Special devices use SetCommonSwitchAction and others SetIndicatorSwitchAction, with the
        // same flag.
        if (WatchModelUtils.isSpecialDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
            baseAction = SetCommonSwitchAction.create(open);
        } else {
            baseAction = SetIndicatorSwitchAction.create(open);
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendAutoPageTurning(int timeInterval, ValueCallback2<Boolean> callback) {
        EZLog.d("sendAutoPageTurning timeInterVal :" + timeInterval);
        BleAction baseAction;
        // The interval goes to the generic FirstValueSettingAction on special devices and to
        // AutoPageTurnAction otherwise.
        if (WatchModelUtils.isSpecialDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
            baseAction = FirstValueSettingAction.create(timeInterval);
        } else {
            baseAction = AutoPageTurnAction.create(timeInterval);
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendIndicatorData(Settings.SetIndicatorDataPush push, ValueCallback2<Boolean> callback) {
        // The indicator push is wrapped as it is, with no model check.
        BaseAction baseAction = IndicatorDataAction.create(push);
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendAutoSport(boolean open, ValueCallback2<Boolean> callback) {
        EZLog.d("sendAutoSport open :" + open);
        BleAction baseAction;
        // OpenSettingAction here is the imported app.device.settings class, not the protobufaction
        // one used by sendWristSwitch.
        if (WatchModelUtils.isSpecialDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
            baseAction = OpenSettingAction.create(open);
        } else {
            baseAction = AutoSportAction.create(open);
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendBtnVoice(boolean open, ValueCallback2<Boolean> callback) {
        EZLog.d("sendBtnVoice open :" + open);
        BleAction baseAction;
        // Special devices use VoiceOpenAction and others BtnVoiceAction.
        if (WatchModelUtils.isSpecialDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
            baseAction = VoiceOpenAction.create(open);
        } else {
            baseAction = BtnVoiceAction.create(open);
        }
        baseAction.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(baseAction);
    }

    public static boolean sendDeviceCountDown(boolean open, int countDownSecond, ValueCallback2<Boolean> callback) {
        EZLog.d("sendDeviceCountDown ............. open :" + open + ", countDownSecond :" + countDownSecond);
        // Only T8 devices receive CountDownSettings, built from the flag and the seconds; every
        // other model returns false without a callback.
        if (WatchModelUtils.isT8Device(BLEManager.getInstance().getConnectedDeviceResult())) {
            CountDownSettings settings = new CountDownSettings();
            settings.setOpen(open);
            settings.setCountDownSecond(countDownSecond);
            return BLEManager.getInstance().bindDataCallback(new ActionRequestImpl<>("device_count_down", settings, callback));
        }
        return false;
    }
}
