/*
 * Turns each watch setting or command into a keyed BroadcastRequest and routes the reply back to
 * the caller's ValueCallback2. A public method picks a request key string and passes its arguments
 * to a private dispatch helper, which builds an anonymous BroadcastRequest: putExtras writes the
 * arguments into an Intent under fixed "type_*" extra names, and configureIntent reads the status
 * and result value out of a reply Intent. When a callback is given, the request is stored in the
 * static actionMap under its request key before send is called. processCallback later matches a
 * reply's "request_key" extra to that entry, hands it the reply once and removes it.
 */
package app.ble;

import android.content.Intent;
import android.os.Parcelable;

import cn.zalvelio.www.ble.ArrayListHolder;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.DeviceTrainingPlan;
import com.zalvelio.protocbuf.entity.DeviceUiSettings;
import com.zalvelio.protocbuf.entity.IntervalTimer;
import com.zalvelio.sportwatch.ble.callback.ValueCallback2;
import com.zalvelio.sportwatch.ble.entity.ANCSEntity;
import com.zalvelio.sportwatch.ble.entity.AlarmEntity;
import com.zalvelio.sportwatch.ble.entity.AlarmEntityList;
import com.zalvelio.sportwatch.ble.entity.DisplayNodeEntity;
import com.zalvelio.sportwatch.ble.entity.DisplayNodeEntityList;
import com.zalvelio.sportwatch.ble.entity.HandOnScreenEntity;
import com.zalvelio.sportwatch.ble.entity.HrWarningSetEntity;
import com.zalvelio.sportwatch.ble.entity.LapSettingEntity;
import com.zalvelio.sportwatch.ble.entity.LongSeatSettings;
import com.zalvelio.sportwatch.ble.entity.MensesInfo;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.zalvelio.sportwatch.ble.entity.VPOCustomSettings;
import com.zalvelio.sportwatch.ble.entity.WarnBloodPressureEntity;
import com.zalvelio.sportwatch.ble.entity.WatchFaceEntity;
import com.zalvelio.sportwatch.ble.entity.WeatherEntity;
import com.cyrorio.lib.base.utils.EZLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 蓝牙通信操作代理类
 *
 */

public final class BluetoothLERequestProxy {

    /**
     * Pending requests keyed by getRequestKey(), shared by every dispatch helper, processCallback
     * and removeAction. Only requests with a non-null callback are stored. A second request under
     * the same key replaces the first, so only the newer callback can receive the reply. An entry
     * leaves the map when its reply is processed or removeAction is called.
     */
    private static Map<String, BroadcastRequest> actionMap = new HashMap<>();

    /**
     * 手机发送设备表盘样式设置到手表
     */
    public static void setDeviceStyle(int style,ValueCallback2<Boolean> callback) {
        EZLog.d("dev 手机发送设备表盘样式设置到手表");
        // The int style is written as "type_int"; the callback later gets the reply's
        // "callback_status" (-1 if absent) and "type_boolean" (false if absent).
        dispatchBooleanAction("setDeviceStyle", callback, style);
    }
    
    /**
     * 同步agps
     */
    public static void syncAgps(ValueCallback2<Integer> callback){
        EZLog.d("dev syncAgps 发出同步agps广播");
        // No values are written; the reply's "type_int" extra is the result, and -1 is passed when
        // it is absent.
        dispatchIntegerAction("syncAgps", callback);
    }

    /**
     * 手表切换运动模式列表
     */
    public static void setSportModeList(List<Integer> sportIds,ValueCallback2<Boolean> callback) {
        // sportIds is copied into an ArrayList by dispatchIntegerListAction.
        dispatchIntegerListAction("setSportModeList", callback, sportIds);
    }

    /**
     * 手机发送运动心跳图表时长到手表
     *
     * @param isOpened      是否开启
     * @param selectedValue 时长
     */
    public static void sendHrChartLength(boolean isOpened, int selectedValue,ValueCallback2<Boolean> callback) {
        // isOpened goes to "type_boolean" and selectedValue to "type_int", because
        // putCallbackExtras sorts values by runtime type.
        dispatchBooleanAction("sendHrChartLength", callback, isOpened, selectedValue);
    }

    /**
     * FIT829同步穿戴方式到手表
     */
    public static void sendFit829WearWay(boolean mIsLeftWearWay,ValueCallback2<Boolean> callback) {
        // The key string "Fit829WearWay" does not match the method name; the key, not the method
        // name, is what identifies this request.
        dispatchBooleanAction("Fit829WearWay", callback, mIsLeftWearWay);
    }

    public static void sendWarnBloodPressure(WarnBloodPressureEntity entity,ValueCallback2<Boolean> callback) {
        // The entity is written as "type_Parcel" if it is Parcelable, else as "type_Serializable"
        // if it is Serializable; a null entity writes no extra at all.
        dispatchBooleanAction("FIT829_WARN_BLOOD_PRESSURE", callback, entity);
    }

    public static void sendFit829StrengthenTest(boolean isOn,ValueCallback2<Boolean> callback){
        dispatchBooleanAction("Fit829_Strengthen_Test", callback, isOn);
    }

    /**
     * 找表
     */
    public static void findFit829Device(ValueCallback2<Boolean> callback) {
        // With no values the varargs array is empty, so putExtras adds nothing.
        dispatchBooleanAction("Fit829_Find_Device", callback);
    }

    /**
     * Fit829计量单位
     */
    public static void sendFit829Metric(boolean mIsMetric,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("Fit829Metric", callback, mIsMetric);
    }

    public static void userSetTimeExt(int hour, int minute, int second, int week,ValueCallback2<Boolean> callback) {
        // Integers fill numbered slots in argument order: hour to "type_int", minute to
        // "type_int1", second to "type_int2", week to "type_int3". Reordering the parameters in
        // this call changes which slot each value lands in.
        dispatchBooleanAction("userSetTimeExt", callback, hour, minute, second, week);
    }

    /**
     * 手机同步时间到手表
     */
    public static void userSetTime(ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("userSetTime", callback);
    }

    /**
     * 手机发送Fit829升级请求到手表
     */
    public static void sendFitDfu(ArrayListHolder arrayList, ValueCallback2<String> callback) {
        // The holder travels as a single "type_Parcel" or "type_Serializable" extra, depending on
        // which interface it implements; the result is a String read from "type_String", null when
        // that extra is absent.
        dispatchStringAction("Fit829_Dfu", callback, arrayList);
    }


    /**
     * 手机发送文件到手表
     */
    public static void sendFileTransmission(ArrayListHolder arrayList, ValueCallback2<String> callback) {
        dispatchStringAction("fileTransmission", callback, arrayList);
    }

    /**
     * 手机同步当前运动温度单位
     */
    public static void setNewTempUnit(boolean isCelsius,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("setNewTempUnit", callback, isCelsius);
    }

    /**
     * 手机发送 HandOnScreen 设置到手表
     */
    public static void setHandOnScreen(HandOnScreenEntity handOnScreenEntity,ValueCallback2<Boolean> callback) {
        // Same single-object path as sendWarnBloodPressure: the entity becomes "type_Parcel" or
        // "type_Serializable".
        dispatchBooleanAction("setHandOnScreen", callback, handOnScreenEntity);
    }

    /**
     * 设置 心率监测
     */
    public static void setNewHrMonitor(boolean auraHrSetting,int setting,ValueCallback2<Boolean> callback) {
        // auraHrSetting goes to "type_boolean" and setting to "type_int".
        dispatchBooleanAction("setNewHrMonitor", callback, auraHrSetting, setting);
    }

    /**
     * 设置 心率监测开关
     */
    public static void userSetHeartMonitorSwitch(boolean isOn,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("userSetHeartMonitorSwitch", callback, isOn);
    }

    /**
     * 手机发送心率预警设置到手表
     */
    public static void userSetHRWarning(HrWarningSetEntity entity, ValueCallback2<Boolean> callback, GpsCallback gpsCallback) {
        EZLog.d("BluetoothLERequestProxy  userSetHRWarning  : " + entity);
        // Uses the GPS-aware helper: a reply with status -1 and "gps_status" true calls
        // gpsCallback instead of callback.
        dispatchWithGpsCallback("userSetHRWarning", callback, gpsCallback, entity);
    }

    /**
     * 设置 VPO 自定义配置
     */
    public static void setVpoCustomSettings(VPOCustomSettings vpo,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("setVPOCustomSettings", callback, vpo);
    }

    /**
     * 设置 自动滚屏 setAutoPageTurning
     */
    public static void setAutoPageTurning(int mode,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("setAutoPageTurning", callback, mode);
    }

    /**
     * 手机发送是否开启自动暂停到手表
     */
    public static void sendAutoSuspend(boolean isOff,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("sendAutoSuspend", callback, isOff);
    }

    /**
     * 手机发送是否开启自动公里打点到手表
     */
    public static void userSetAutoKmCheckin(boolean isOn, float distance, ValueCallback2<Boolean> callback, GpsCallback gpsCallback) {
        // distance is a Float; only dispatchWithGpsCallback has a Float branch, so it is written
        // as "type_float".
        dispatchWithGpsCallback("userSetAutoKMCheckin", callback, gpsCallback, isOn, distance);
    }

    /**
     * 手机发送海拔设置到手表
     */
    public static void userSetAltitute(int altitude, ValueCallback2<Boolean> callback, GpsCallback gpsCallback) {
        // altitude is the only int, so it lands in "type_int".
        dispatchWithGpsCallback("userSetAltitute", callback, gpsCallback, altitude);
    }

    /**
     * 手机发送 watchid 到手表
     *
     * @param entity 某个watchid
     */
    public static void setWatchId(WatchFaceEntity entity,ValueCallback2<Boolean> callback) {
        // The key here is "setWatchID" with capital ID; the entity goes out as one Parcelable or
        // Serializable extra.
        dispatchBooleanAction("setWatchID", callback, entity);
    }

    /**
     * 手机发送自动运动，isOn是否开启自动运动。
     */
    public static void setAutoSport(boolean isOn,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("setAutoSport", callback, isOn);
    }

    /**
     * 手机发送 手表同步运动课程数据
     */
    public static void sendDeviceTrainingPlan(DeviceTrainingPlan.DeviceTrainingPlanPush mDeviceTrainingPlanPush,ValueCallback2<Boolean> callback) {
        EZLog.d("dev plan sendDeviceTrainingPlan 2");
        dispatchBooleanAction("sendDeviceTrainingPlan", callback, mDeviceTrainingPlanPush);
    }

    public static void sendDeviceTrainingScope(DeviceTrainingPlan.DeviceTrainingScopePush mDeviceTrainingScopePush,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("sendDeviceTrainingScope", callback, mDeviceTrainingScopePush);
    }

    /**
     * 手机发送训练提醒到手表
     */
    public static void sendDeviceTrainingReminder(String text, int value, boolean isOn, ValueCallback2<Boolean> callback) {
        // Slots are filled per type, so text goes to "type_String", value to "type_int" and isOn
        // to "type_boolean"; only the order among values of the same type matters.
        dispatchBooleanAction("sendDeviceTrainingReminder", callback, text, value, isOn);
    }

    /**
     * 手机发送 手表端运动ui配置
     */
    public static void sendDeviceSportUIStyle(DeviceUiSettings.DeviceSportUIStylePush deviceSportUIStylePush,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("sendDeviceSportUIStyle", callback, deviceSportUIStylePush);
    }

    /**
     * 手机发送 设备运动训练课程选项设置到手表
     */
    public static void sendDeviceSportConfigTips(DeviceTrainingPlan.SportTipsSettingPush sportTipsSettingPush,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("sendDeviceSportConfigTips", callback, sportTipsSettingPush);
    }

    /**
     * 手机发送倒计时设置到手表
     */
    public static void sendDeviceCountDown(boolean on, int minute,ValueCallback2<Boolean> callback) {
        // on goes to "type_boolean" and minute to "type_int".
        dispatchBooleanAction("sendDeviceCountDown", callback, on , minute);
    }

    /**
     * c1 页面显示设置
     */
    public static void setC1DeviceUi(String deviceUi,ValueCallback2<Boolean> callback) {
        // The key "userSetC1DeviceUI" differs from the method name; deviceUi is written as
        // "type_String".
        dispatchBooleanAction("userSetC1DeviceUI", callback, deviceUi);
    }

    /**
     * 虚拟兔子
     */
    public static void sendDeviceVirtualRabbit(int hour, int minute,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("sendDeviceVirtualRabbit", callback, hour, minute);
    }

    /**
     * 自定义打圈
     */
    public static void sendDeviceLapSet(LapSettingEntity mDeviceLapSetting,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("sendDeviceLapSet", callback, mDeviceLapSetting);
    }

    /**
     * 点灯
     */
    public static void sendDeviceLightSettings(boolean isOn, int time,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("sendDeviceLightSettings", callback, isOn, time);
    }

    /**
     * 手机发送手表按键音效设置
     *
     * @param isOn 是否开启
     */
    public static void setBtnVoice(boolean isOn,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("setBtnVoice", callback, isOn);
    }

    /**
     * 手机发送主题颜色到手表
     */
    public static void sendThemeColor(int color,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("sendThemeColor", callback, color);
    }

    /**
     * 手机发送背景颜色到手表
     */
    public static void sendBackgroundColor(int color,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("sendBackgroundColor", callback, color);
    }

    /**
     * 手机发送步长设置到手表
     */
    public static void userSetStepLen(int stepLen, String text,ValueCallback2<Boolean> callback) {
        // stepLen becomes "type_int" and text "type_String"; their relative order does not matter
        // since they differ in type.
        dispatchBooleanAction("userSetStepLen", callback, stepLen, text);
    }

    /**
     * 运动模式时间控制及运动计划时间同步
     */
    public static void setE2SportTarget(boolean isSts, int paceVal, int distanceVal, int freeDistanceVal, int timeVal, int defnum,ValueCallback2<Boolean> callback) {
        // Worked case: isSts goes to "type_boolean", then the five ints fill every slot in order:
        // paceVal "type_int", distanceVal "type_int1", freeDistanceVal "type_int2", timeVal
        // "type_int3", defnum "type_int4". A sixth int here would be counted but not written.
        dispatchBooleanAction("setE2SportTarget", callback, isSts, paceVal, distanceVal, freeDistanceVal, timeVal, defnum);
    }

    /**
     * 手机发送间歇训练计时设置到手表
     */
    public static void userSetSportIntervalTime(IntervalTimer.SetIntervalTimerPush push,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("userSetSportIntervalTime", callback, push);
    }

    /**
     * GPS和手机时间同步
     */
    public static void setSportTime(boolean mSTS, String mTime,ValueCallback2<Boolean> callback, GpsCallback gpsCallback) {
        // mSTS becomes "type_boolean" and mTime "type_String"; the reply goes through the
        // GPS-status check.
        dispatchWithGpsCallback("setSportTime", callback, gpsCallback, mSTS, mTime);
    }

    public static void enterTakePhone(boolean isSts,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("enterTakePhone", callback, isSts);
    }

    /**
     * 来电提醒
     */
    public static void setCallNotify(boolean isSts,ValueCallback2<Boolean> callback) {
        EZLog.d("dev 来电提示 1");
        // The request key is "userOpenCall", not a name derived from setCallNotify.
        dispatchBooleanAction("userOpenCall", callback, isSts);
    }

    public static void setLockScreen(int isSts,ValueCallback2<Boolean> callback) {
        // Despite the name, isSts is an int, so it is written as "type_int", not "type_boolean".
        dispatchBooleanAction("setLockScreen", callback, isSts);
    }

    /**
     * 手机同步勿扰携带信息
     *
     * @param isSts   勿扰模式是否开启
     */
    public static void setDoNotDisturbAction(String mStart, String mEnd, boolean isSts,ValueCallback2<Boolean> callback) {
        // The two strings take slots in argument order: mStart to "type_String", mEnd to
        // "type_String1"; swapping the arguments swaps the start and end the receiver reads.
        dispatchBooleanAction("setDoNotDisturbAction", callback, mStart, mEnd, isSts);
    }

    /**
     * 手机同步睡眠监测设置
     *
     * @param isSts   是否开启睡眠监测
     */
    public static void setSleepMonitor(boolean isSts, String mStart, String mEnd,ValueCallback2<Boolean> callback) {
        // The boolean comes first here, but strings still fill in order: mStart "type_String",
        // mEnd "type_String1".
        dispatchBooleanAction("setSleepMonitor", callback, isSts, mStart, mEnd);
    }

    /**
     * 手机同步夜跑灯控制
     */
    public static void setNightSportLight(String mStart, String mEnd, boolean isSts,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("setNightSportLight", callback, mStart, mEnd, isSts);
    }

    /**
     * 手机同步手表多屏显示
     */
    public static void setNewDeviceDisplay(List<DisplayNodeEntity> node,ValueCallback2<Boolean> callback) {
        // The list is wrapped in one DisplayNodeEntityList so the whole list travels as a single
        // Parcelable or Serializable extra.
        dispatchBooleanAction("setNewDeviceDisplay", callback, new DisplayNodeEntityList(node));
    }

    /**
     * 手机同步喝水提醒
     */
    public static void setNewWaterRemind(boolean b, String start, String end, int interval,ValueCallback2<Boolean> callback) {
        // b goes to "type_boolean", start to "type_String", end to "type_String1" and interval to
        // "type_int".
        dispatchBooleanAction("setNewWaterRemind", callback, b, start, end, interval);
    }

    public static void setSeatNotify(LongSeatSettings settings,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("setSeatNotify",callback, settings);
    }

    /**
     * 手机同步新闹钟
     */
    public static void userSetNewClock(List<AlarmEntity> node,ValueCallback2<Boolean> callback) {
        // Like the display list, the alarms are wrapped so they travel as one extra.
        dispatchBooleanAction("userSetNewClock", callback, new AlarmEntityList(node));
    }

    /**
     * 发匹配码
     */
    public static void sendMatchCode(ValueCallback2<String> callback) {
        EZLog.d("BluetoothLERequestProxy sendMatchCode..........   actionMap : " + actionMap);
        // Sends no values; the String result comes from the reply's "type_String" extra.
        dispatchPlainStringAction("sendMatchCode", callback);
    }

    /**
     * 清除匹配码
     */
    public static void clearMatchCode(ValueCallback2<String> callback) {
        EZLog.d("BluetoothLERequestProxy clearMatchCode..........   actionMap : " + actionMap);
        dispatchPlainStringAction("clearMatchCode", callback);
    }

    /**
     * 省电模式
     */
    public static void setPowerSaving(boolean isOn,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("setPowerSaving", callback, isOn);
    }

    /**
     * 手机同步 穿戴检测到手表
     */
    public static void sendWearMonitor(boolean isOn,ValueCallback2<Boolean> callback) {
        // The key is written in constant style, unlike most keys here; the key string must stay
        // exactly as the receiver expects it.
        dispatchBooleanAction("REQUEST_KEY_SEND_WEAR_MONITOR", callback, isOn);
    }

    /**
     * 不锁屏的运动标志
     *
     * @param isOn 是否开启
     */
    public static void sendSportLock(boolean isOn,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("sendSportLock", callback, isOn);
    }

    /**
     * 手机发送防丢提醒设置到手表
     *
     * @param isOn 是否开启
     */
    public static void setLostRemind(boolean isOn,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("userLostRemind", callback, isOn);
    }

    /**
     * 手机发送用户信息到手表
     */
    public static void syncNewProtoUserEntity(UserInfoEntity entity,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("syncNewProtoUserEntity", callback, entity);
    }

    /**
     * 同步偏好指标到手表
     */
    public static void syncNewIndicator(ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("syncNewIndicator", callback);
    }

    /**
     * 来自手机指令
     * 开始连接程控
     */
    public static void startAppControl(ValueCallback2<Boolean> callback) {
        // No values; the key "appctrlstart" alone identifies the command.
        dispatchBooleanAction("appctrlstart", callback);
    }

    /**
     * 来自手机指令
     * 结束连接程控
     */
    public static void endAppControl(ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("appctrlend", callback);
    }

    /**
     * 重置手表
     */
    public static void resetDevice(ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("resetDevice", callback);
    }

    /**
     * 恢复手表
     */
    public static void restoreDevice(ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("restoreDevice", callback);
    }

    /**
     * 设置是否给自助测量时间
     *
     * @param isOn 是否开启
     */
    public static void userOpenGiveTime(boolean isOn,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("userOpenGiveTime", callback, isOn);
    }

    /**
     * 设置 HighLand 开关
     *
     * @param isOn 是否开启
     */
    public static void userOpenHighLand(boolean isOn,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("userOpenHighLand", callback, isOn);
    }

    /**
     * 设置跳绳模式
     *
     */
    public static void setRopeMode(int ropeMode,ValueCallback2<Boolean> callback) {
        // Rope settings use the Serializable helper: ropeMode is written as "type_int", but the
        // result is read from "type_Serializable" and cast to Boolean, so it is null, not false,
        // when that extra is absent.
        dispatchSerializableAction("REQUEST_KEY_SET_ROPE_MODE", callback, ropeMode);
    }

    /**
     * 设置跳绳倒计时
     */
    public static void setRopeCountDown(int num,ValueCallback2<Boolean> callback) {
        dispatchSerializableAction("REQUEST_KEY_SET_ROPE_COUNT_DOWN", callback, num);
    }

    /**
     * 设置跳绳倒计时数
     */
    public static void setRopeCountDownNum(int num,ValueCallback2<Boolean> callback) {
        dispatchSerializableAction("REQUEST_KEY_SET_ROPE_COUNT_DOWN_NUM", callback, num);
    }

    /**
     * 设置跳绳运动控制
     */
    public static void setRopeSportControl(boolean isOn,ValueCallback2<Boolean> callback) {
        // isOn is written as "type_boolean"; the result still comes from "type_Serializable".
        dispatchSerializableAction("REQUEST_KEY_SET_ROPE_SPORT_CONTROL", callback, isOn);
    }


    /**
     * 设置月经信息
     */
    public static void sendVpoMensesReminder(MensesInfo mensesInfo,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("REQUEST_KEY_SEND_VPO_MENSES_REMINDER", callback, mensesInfo);
    }

    /**
     * 快速测量开始
     */
    public static void rapidTest(ValueCallback2<DeviceCommon.CommonBoolPull> callback) {
        // No values; the reply object is read from "type_Serializable" and cast to CommonBoolPull.
        dispatchSerializableAction("rapidtest", callback);
    }

    /**
     * 快速测量结束
     */
    public static void rapidTestEnd(ValueCallback2<DeviceCommon.CommonBoolPull> callback) {
        dispatchSerializableAction("rapidtestend", callback);
    }

    /**
     * 快速测量记录
     */
    public static void rapidTestAdd(ValueCallback2<DeviceCommon.CommonSettingsPush> callback) {
        // The result type differs from the other two rapid-test calls: the reply's
        // "type_Serializable" extra is cast to CommonSettingsPush.
        dispatchSerializableAction("rapidtestadd", callback);
    }

    /**
     * Forwards with an empty value array, so the request carries no extras and only the String
     * result matters.
     */
    private static void dispatchPlainStringAction(String key, ValueCallback2<String> callback) {
        dispatchStringAction(key, callback);
    }

    private static <T> void dispatchParcelableAction(String key, ValueCallback2<T> callback) {
        BroadcastRequest requestTest = new BroadcastRequest(key) {
            @Override
            void configureIntent(Intent intent) {
                int status = intent.getIntExtra("callback_status", -1);
                Parcelable parcelable = intent.getParcelableExtra("type_Parcel");
                if (callback != null) {
                    callback.onResult(status, (T) parcelable);
                }
            }

            @Override
            void putExtras(Intent intent) {

            }
        };
        if (callback != null) {
            actionMap.put(requestTest.getRequestKey(), requestTest);
        }
        requestTest.send();
    }

    /**
     * Writes values through putCallbackExtras like the other helpers, but delivers the reply's
     * "type_Serializable" extra as the result, typed as K.
     */
    private static <T, K> void dispatchSerializableAction(String key, ValueCallback2<K> callback, final T... valueArray) {
        BroadcastRequest requestTest = new BroadcastRequest(key) {
            @Override
            void configureIntent(Intent intent) {
                int status = intent.getIntExtra("callback_status", -1);
                // The cast is unchecked because K is erased; a reply of another type shows up only
                // where the callback uses the value, and a missing extra yields null.
                K k = (K) intent.getSerializableExtra("type_Serializable");
                if (callback != null) {
                    callback.onResult(status, k);
                }
            }

            @Override
            void putExtras(Intent intent) {
                putCallbackExtras(intent, valueArray);
            }
        };
        // Without a callback nothing is registered, so a reply for this key invokes nothing.
        if (callback != null) {
            actionMap.put(requestTest.getRequestKey(), requestTest);
        }
        requestTest.send();
    }

    /**
     * Result is the reply's "type_String" extra as is, null when absent.
     */
    private static <T> void dispatchStringAction(String key, ValueCallback2<String> callback, final T... valueArray) {
        BroadcastRequest requestTest = new BroadcastRequest(key) {
            @Override
            void configureIntent(Intent intent) {
                int status = intent.getIntExtra("callback_status", -1);
                String requestKey = intent.getStringExtra("type_String");
                if (callback != null) {
                    callback.onResult(status, requestKey);
                }

            }

            @Override
            void putExtras(Intent intent) {
                putCallbackExtras(intent, valueArray);
            }
        };
        if (callback != null) {
            actionMap.put(requestTest.getRequestKey(), requestTest);
        }
        requestTest.send();
    }

    /**
     * Sends no extras; the reply carries an int result.
     */
    private static void dispatchIntegerAction(String key, ValueCallback2<Integer> callback) {
        BroadcastRequest requestTest = new BroadcastRequest(key) {
            @Override
            void configureIntent(Intent intent) {
                int status = intent.getIntExtra("callback_status", -1);
                // The -1 default makes a missing "type_int" extra indistinguishable from a real -1
                // value.
                Integer integer = intent.getIntExtra("type_int", -1);
                if (callback != null) {
                    callback.onResult(status, integer);
                }
            }

            @Override
            void putExtras(Intent intent) {
            }
        };
        if (callback != null) {
            actionMap.put(requestTest.getRequestKey(), requestTest);
        }
        requestTest.send();
    }

    /**
     * Sends one integer list under "type_int_array" and reads a Boolean result like
     * dispatchBooleanAction.
     */
    private static void dispatchIntegerListAction(String key, ValueCallback2<Boolean> callback, final List<Integer> integers) {
        BroadcastRequest requestTest = new BroadcastRequest(key) {
            @Override
            void configureIntent(Intent intent) {
                int status = intent.getIntExtra("callback_status", -1);
                Boolean isSts = intent.getBooleanExtra("type_boolean", false);
                if (callback != null) {
                    callback.onResult(status, isSts);
                }
            }

            @Override
            void putExtras(Intent intent) {
                // Any List implementation is copied into an ArrayList; null stays null.
                intent.putIntegerArrayListExtra("type_int_array", integers == null ? null : new ArrayList<Integer>(integers));
            }
        };
        if (callback != null) {
            actionMap.put(requestTest.getRequestKey(), requestTest);
        }
        requestTest.send();
    }

    /**
     * Helper behind most setters: values are written by putCallbackExtras, and the callback
     * receives the reply's status and "type_boolean" flag.
     */
    private static <T> void dispatchBooleanAction(String key, ValueCallback2<Boolean> callback, final T... valueArray) {
        BroadcastRequest requestTest = new BroadcastRequest(key) {
            @Override
            void configureIntent(Intent intent) {
                int status = intent.getIntExtra("callback_status", -1);
                // A reply without "type_boolean" is reported as false, and one without
                // "callback_status" as status -1.
                Boolean isSts = intent.getBooleanExtra("type_boolean", false);
                if (callback != null) {
                    callback.onResult(status, isSts);
                }
            }

            @Override
            void putExtras(Intent intent) {
                putCallbackExtras(intent, valueArray);
            }
        };
        if (callback != null) {
            EZLog.d("dev action.getAction:" + requestTest.getRequestKey());
            // The entry is stored before send so it is already in the map when processCallback
            // handles the reply.
            actionMap.put(requestTest.getRequestKey(), requestTest);
        }
        // The request is sent even with a null callback; it then just has no registered receiver
        // for its reply.
        requestTest.send();
    }

    /**
     * 带GPS状态判断的回调结果
     */
    private static <T> void dispatchWithGpsCallback(String key, ValueCallback2<Boolean> callback, final GpsCallback gpsCallback, final T... valueArray) {
        // Adds a GPS branch to the boolean reply and uses its own extra layout instead of
        // putCallbackExtras.
        BroadcastRequest requestTest = new BroadcastRequest(key) {
            @Override
            void configureIntent(Intent intent) {
                int status = intent.getIntExtra("callback_status", -1);
                // Status -1 is the only case that consults "gps_status"; a reply with no
                // "callback_status" at all also lands here.
                if (status == -1) {
                    // When the reply reports the GPS flag, only gpsCallback is called; callback
                    // receives nothing for this reply.
                    if (intent.getBooleanExtra("gps_status", false)) {
                        if (gpsCallback != null) {
                            gpsCallback.onGpsRequired();
                        }
                    } else {
                        if (callback != null) {
                            // Without the GPS flag, a -1 status is reported as failure with
                            // Boolean.FALSE, not read from "type_boolean".
                            callback.onResult(status, Boolean.FALSE);
                        }
                    }
                } else {
                    Boolean isSts = intent.getBooleanExtra("type_boolean", false);
                    if (callback != null) {
                        callback.onResult(status, isSts);
                    }
                }
            }

            @Override
            void putExtras(Intent intent) {
                // This layout differs from putCallbackExtras: every String goes to "type_String"
                // and every Parcelable or Serializable to a single key, each overwriting the last,
                // and Float gets its own key.
                int index_int = 0;
                for (T value : valueArray) {
                    if (value instanceof String) {
                        intent.putExtra("type_String", (String) value);
                    } else if (value instanceof Boolean) {
                        intent.putExtra("type_boolean", (Boolean) value);
                    } else if (value instanceof Integer) {
                        // The first int goes to "type_int"; every later int goes to "type_int1",
                        // each overwriting the previous, so with three ints only the first and the
                        // last survive.
                        if (index_int == 0) {
                            intent.putExtra("type_int", (Integer) value);
                            index_int++;
                            continue;
                        } else {
                            intent.putExtra("type_int1", (Integer) value);
                        }
                    } else if (value instanceof Float) {
                        // Checked before Parcelable, so a Float becomes "type_float" rather than
                        // falling through to "type_Serializable".
                        intent.putExtra("type_float", (Float) value);
                    } else if (value instanceof Parcelable) {
                        intent.putExtra("type_Parcel", (Parcelable) value);
                    } else if (value instanceof Serializable) {
                        intent.putExtra("type_Serializable", (Serializable) value);
                    }
                }
            }
        };
        if (callback != null) {
            actionMap.put(requestTest.getRequestKey(), requestTest);
        }
        requestTest.send();
    }

    /**
     * 手机发送ANCS 是否开启
     */
    public static void setAncsSettings(ANCSEntity ancsEntity,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("userANCSSet", callback,ancsEntity);
    }

    /**
     * 设置天气
     */
    public static void setWeather(WeatherEntity weatherEntity,ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("userWeatherSet", callback,weatherEntity);
    }

    /**
     * Writes each value under a key chosen by its runtime type and, for Strings and Integers, by
     * how many of that type came before it. Null values match no instanceof check and are skipped
     * without using a slot.
     */
    private static <T> void putCallbackExtras(Intent intent, T... valueArray) {
        int index_int = 0;
        int index_String = 0;
        for (T value : valueArray) {
            if (value instanceof String) {
                // Only two String slots exist: a third String is counted but not written.
                if (index_String == 0) {
                    intent.putExtra("type_String", (String) value);
                } else if (index_String == 1) {
                    intent.putExtra("type_String1", (String) value);
                }
                index_String++;
            } else if (value instanceof Boolean) {
                // There is a single boolean key, so with two booleans the later one overwrites the
                // earlier.
                intent.putExtra("type_boolean", (Boolean) value);
            } else if (value instanceof Integer) {
                // Five int slots, "type_int" through "type_int4"; a sixth or later int is counted
                // but dropped.
                if (index_int == 0) {
                    intent.putExtra("type_int", (Integer) value);
                } else if (index_int == 1) {
                    intent.putExtra("type_int1", (Integer) value);
                } else if (index_int == 2) {
                    intent.putExtra("type_int2", (Integer) value);
                } else if (index_int == 3) {
                    intent.putExtra("type_int3", (Integer) value);
                } else if (index_int == 4) {
                    intent.putExtra("type_int4", (Integer) value);
                }
                index_int++;
            } else if (value instanceof Parcelable) {
                intent.putExtra("type_Parcel", (Parcelable) value);
            } else if (value instanceof Serializable) {
                intent.putExtra("type_Serializable", (Serializable) value);
            }
        }
    }

    /*
     * Settings cells of the newer watches. Each goes out under its own request key with its values;
     * RequestService has no command for these keys, so, as for any key it does not know, no reply
     * comes back.
     */

    public static void setWristWakeSwitch(boolean isOn, ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("setWristWakeSwitch", callback, isOn);
    }

    public static void setIntervalReminder(boolean isOn, int minutes, ValueCallback2<Boolean> callback) {
        // isOn is written as "type_boolean" and minutes as "type_int".
        dispatchBooleanAction("setIntervalReminder", callback, isOn, minutes);
    }

    public static void setVibrationLevel(boolean isOn, int level, ValueCallback2<Boolean> callback) {
        // isOn is written as "type_boolean" and level as "type_int".
        dispatchBooleanAction("setVibrationLevel", callback, isOn, level);
    }

    public static void setSpo2Monitor(boolean isOn, ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("setSpo2Monitor", callback, isOn);
    }

    public static void setHrvMonitor(boolean isOn, ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("setHrvMonitor", callback, isOn);
    }

    public static void setBacklightSwitch(boolean isOn, ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("setBacklightSwitch", callback, isOn);
    }

    public static void setFontSize(int size, ValueCallback2<Boolean> callback) {
        // size is the only value and is written as "type_int".
        dispatchBooleanAction("setFontSize", callback, size);
    }

    public static void setVibrateSwitch(boolean isOn, ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("setVibrateSwitch", callback, isOn);
    }

    public static void setStandNotice(boolean isOn, ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("setStandNotice", callback, isOn);
    }

    public static void setSleepNotice(boolean isOn, String start, String end, int value, ValueCallback2<Boolean> callback) {
        // Worked case: isOn goes to "type_boolean", start to "type_String", end to "type_String1"
        // and value to "type_int".
        dispatchBooleanAction("setSleepNotice", callback, isOn, start, end, value);
    }

    public static void userSetTrainingReminder(boolean isOn, ValueCallback2<Boolean> callback) {
        dispatchBooleanAction("userSetTrainingReminder", callback, isOn);
    }

    public static void setGpsMode(int mode, ValueCallback2<Boolean> callback, GpsCallback gpsCallback) {
        // Uses the GPS-aware helper, so a reply with status -1 and "gps_status" true reaches
        // gpsCallback; mode is written as "type_int".
        dispatchWithGpsCallback("setGpsMode", callback, gpsCallback, mode);
    }


    /**
     * Entry point for replies: the reply Intent's "request_key" picks the pending request, whose
     * configureIntent decodes the result and calls the user's callback.
     */
    public static void processCallback(Intent intent) {
        String key = intent.getStringExtra("request_key");
        EZLog.d("dev action processCallback.......... before key :" + key + ",  actionMap : " + actionMap);
        // A key with no registered request, including a missing "request_key" extra, leads to no
        // callback; the remove below is then a no-op.
        if (actionMap.containsKey(key)) {
            BroadcastRequest action = actionMap.get(key);
            if (action != null) {
                action.configureIntent(intent);
            }
        }
        // Removal happens whether or not a request was found, so each registered request is
        // invoked at most once and a repeated reply with the same key finds nothing.
        actionMap.remove(key);
        EZLog.d("processCallback.......... after key :" + key + ",  actionMap : " + actionMap);
    }

    /**
     * Drops a pending request so that a later reply for this key calls no callback.
     */
    public static void removeAction(String key) {
        actionMap.remove(key);
    }

    /**
     * Called instead of the result callback when a GPS-aware request's reply has status -1 and
     * "gps_status" set.
     */
    public interface GpsCallback {
        void onGpsRequired();
    }

}
