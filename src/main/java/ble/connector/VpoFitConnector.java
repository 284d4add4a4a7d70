/*
 * Drives one watch through a device manager singleton. connectGatt opens the link, and a chain of
 * callbacks then checks the password, pushes the user's body data, reads personalized settings and
 * social reminder status, and at last reports success and starts a battery read that repeats every
 * minute. After that, writeToWatch turns each app request, keyed by its action string, into one
 * device manager call and maps the returned status to true or false on the request callback.
 * Alarms are written as a recursive sequence over two shared instance lists. Values learned while
 * connecting (the metric flag, the OAD flag and the version string) are kept in fields for later
 * requests, and releaseResources undoes the hooks the constructor registers.
 */
package ble.connector;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.encs.entity.ENCSNotification;
import app.util2.ByteUtils;
import com.zalvelio.sport.utils.HeartRateZoneCalculator;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sportwatch.ble.callback.ValueCallback2;
import com.zalvelio.sportwatch.ble.entity.ANCSEntity;
import com.zalvelio.sportwatch.ble.entity.AlarmEntity;
import com.zalvelio.sportwatch.ble.entity.CountDownSettings;
import com.zalvelio.sportwatch.ble.entity.HandOnScreenEntity;
import com.zalvelio.sportwatch.ble.entity.HrWarningSetEntity;
import com.zalvelio.sportwatch.ble.entity.LongSeatSettings;
import com.zalvelio.sportwatch.ble.entity.MensesInfo;
import com.zalvelio.sportwatch.ble.entity.ScreenLightEntity;
import com.zalvelio.sportwatch.ble.entity.TargetEntity;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.zalvelio.sportwatch.ble.entity.VPOCustomSettings;
import com.zalvelio.sportwatch.ble.entity.WarnBloodPressureEntity;
import com.zalvelio.sportwatch.ble.service.CommandReceiver;
import com.zalvelio.sportwatch.util.CallHangUpUtil;
import com.veepoo.protocol.model.enums.EBPStatus;
import com.veepoo.protocol.model.enums.ECameraStatus;
import com.veepoo.protocol.model.enums.ECheckWear;
import com.veepoo.protocol.model.enums.ECustomStatus;
import com.veepoo.protocol.model.enums.EFindDeviceStatus;
import com.veepoo.protocol.model.enums.EFunctionStatus;
import com.veepoo.protocol.model.enums.EHeartWaringStatus;
import com.veepoo.protocol.model.enums.ELongSeatStatus;
import com.veepoo.protocol.model.enums.EMultiAlarmOprate;
import com.veepoo.protocol.model.enums.ENightTurnWristeStatus;
import com.veepoo.protocol.model.enums.EOprateStauts;
import com.veepoo.protocol.model.enums.EPwdStatus;
import com.veepoo.protocol.model.enums.EScreenLight;
import com.veepoo.protocol.model.enums.EScreenLightTime;
import com.veepoo.protocol.model.enums.EScreenStyle;
import com.veepoo.protocol.model.enums.ESex;
import com.veepoo.protocol.model.enums.ESocailMsg;
import com.veepoo.protocol.model.enums.EWomenOprateStatus;
import com.veepoo.protocol.model.enums.EWomenStatus;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.SPUtils;

import app.action.ActionRequest;
import app.ble.callback.ResultCallback;
import client.BluetoothClientManager;
import device.data.PersonInfoData;
import device.data.SocialFunctionStatus;
import device.data.TimeData;
import app.base.DeviceManager;
import app.upgrade.UpgradeCallback;
import app.entity.BpSetting;
import app.entity.CheckWearSetting;
import app.entity.ContentPhoneSetting;
import app.entity.ContentSetting;
import app.entity.ContentSmsSetting;
import app.entity.ContentSocailSetting;
import app.entity.CountDownParams;
import app.entity.FunctionStatusSetting;
import app.entity.HeartWarningParams;
import app.entity.LongSeatSetting;
import app.entity.MultiAlarmData;
import app.entity.NightTurnWristSetting;
import app.entity.ReminderSetting;
import app.entity.ScreenSetting;
import app.entity.WomenSetting;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ble.broadcast.BroadcastSender;

import app.ble.listener.DeviceStateListener;
import app.ble.listener.RawDataCallback;

public class VpoFitConnector extends BleConnector implements ResultCallback {
    /**
     * Set only when readCustomSettings gets READ_SUCCESS. writeToWatch passes it as the first
     * argument of FunctionStatusSetting for vpo_custom_settings, so it stays false if that read
     * failed or has not run yet.
     */
    private boolean metricEnabled = false;
    /**
     * Empty until confirmDevicePwd fills it with four slash-separated parts. checkVersionAndFile
     * splits it and reads indexes 1 to 3, so that method must run only after the password step has
     * answered.
     */
    private String otaVersion = "";
    /**
     * Copied from the connect callback in connectGatt. It is then read when otaVersion is built
     * and when the OTA check is started.
     */
    private boolean oadModel = false;
    private RawDataCallback connectStatusListener = new RawDataCallback() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            EZLog.d("VPOFitConnector  onConnectStatusChanged macAddress: "+mac +",  status :"+status);
            // Only status 32 reacts, by scheduling a disconnect with no delay; any other status is
            // only logged.
            if (status == 32){
                scheduleDisconnect(0L);
            }
        }
    };
    /**
     * Taken from the scanned device at construction and used as the key for listener registration,
     * connecting and unregistering.
     */
    private String macAddress;
    /**
     * Alarms still to be written, in order. updateAlarmList fills it and updateSingleAlarm
     * consumes it from index 0.
     */
    private List<MultiAlarmData> waitingAlarmList = new ArrayList<>();
    /**
     * Alarms read back from the watch. The first remaining entry lends its alarmId to the next
     * waiting alarm, so existing slots are overwritten before any new alarm is added.
     */
    private List<MultiAlarmData> oldAlarmList = new ArrayList<>();

    /**
     * Registers three hooks on the device manager singleton: the status listener for this MAC, a
     * find-phone handler that broadcasts through BroadcastSender, and this object as reminder
     * listener whose onSuccess and onFailure end the call. releaseResources clears each of them.
     */
    VpoFitConnector(Context context, BLEDeviceScanResult bleDevice) {
        super(context, bleDevice, true);
        macAddress = bleDevice.getDevice().getAddress();
        DeviceManager.getInstance(this.context).sendRawCommand(macAddress, connectStatusListener);
        DeviceManager.getInstance(this.context).setFindPhone(BroadcastSender::sendFindPhone);
        DeviceManager.getInstance(this.context).setReminderListener(this);
    }

    /**
     * Maps each of the twelve boolean flags of the entity to SUPPORT_OPEN when true or
     * SUPPORT_CLOSE when false. The result is what the set_ancs action sends to the watch.
     */
    private SocialFunctionStatus buildAncsConfig(ANCSEntity ancsEntity) {
        EZLog.d("VPOFitConnector buildAncsConfig  .... ancsEntity :"+ancsEntity);
        SocialFunctionStatus msgData = new SocialFunctionStatus();
        msgData.setPhone(ancsEntity.isCallIsOpen() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        msgData.setMsg(ancsEntity.isMsgIsOpen() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        msgData.setQq(ancsEntity.isQQIsOpen() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        msgData.setWechat(ancsEntity.isWechatIsOpen() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        msgData.setLinkedin(ancsEntity.isLinkedInIsOpen() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        msgData.setLine(ancsEntity.isLineIsOpen() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        msgData.setWhatsapp(ancsEntity.isWhatAppIsOpen() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        msgData.setSkype(ancsEntity.isSkypeIsOpen() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        msgData.setTwitter(ancsEntity.isTwitterIsOpen() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        msgData.setFacebook(ancsEntity.isFacebookIsOpen() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        msgData.setInstagram(ancsEntity.isInstagramIsOpen() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        msgData.setOther(ancsEntity.isOthersIsOpen() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
        EZLog.d("VPOFitConnector buildAncsConfig  .... msgData :"+msgData);
        return msgData;
    }


    /**
     * Third step of the connect chain, run after syncUserInfo. The status callback only logs.
     * readAncsSettings is started from the data callback whatever the read status, so a failed
     * read leaves metricEnabled unchanged but still continues the chain.
     */
    private void readCustomSettings() {
        EZLog.d("VPOFitConnector readCustomSettings .................");
        DeviceManager.getInstance(context).readPersonalizedSettings(code -> {
            EZLog.d("VPOFitConnector readCustomSettings onResponse  code:" + code);
        }, customSettingData -> {
            EZLog.d("VPOFitConnector readCustomSetting  customSettingData :"+customSettingData);
            if (customSettingData.getStatus() == ECustomStatus.READ_SUCCESS){
                metricEnabled = customSettingData.isHasMetricSystem();
            }
            readAncsSettings();
        });
    }

    /**
     * Category 1 becomes a phone setting with title and number, and category 4 an SMS setting that
     * also carries the text. Any other category is sent as a social message whose type comes from
     * the package name.
     */
    private ContentSetting buildSocialMessage(ENCSNotification notification) {
        ESocailMsg socialType;
        ContentSetting setting;
        if (notification.getCategoryId() == ByteUtils.toByte(1)) {
            setting = new ContentPhoneSetting(ESocailMsg.PHONE, notification.getTitle(), notification.getPhoneNo());
        } else if (notification.getCategoryId() == ByteUtils.toByte(4)) {
            setting = new ContentSmsSetting(ESocailMsg.SMS, notification.getTitle(), notification.getPhoneNo(),notification.getText());
        } else {
            // The switch compares the exact package string. Eight known package names map to their
            // message types, and any other package falls back to OTHER.
            switch (notification.getPackageName()) {
                case "com.whatsapp":
                    socialType = ESocailMsg.WHATS;
                    break;
                case "jp.naver.line.android":
                    socialType = ESocailMsg.LINE;
                    break;
                case "com.tencent.mm":
                    socialType = ESocailMsg.WECHAT;
                    break;
                case "com.instagram.android":
                    socialType = ESocailMsg.INSTAGRAM;
                    break;
                case "com.twitter.android":
                    socialType = ESocailMsg.TWITTER;
                    break;
                case "com.tencent.mobileqq":
                    socialType = ESocailMsg.QQ;
                    break;
                case "com.facebook.katana":
                    socialType = ESocailMsg.FACEBOOK;
                    break;
                case "com.skype.raider":
                    socialType = ESocailMsg.SKYPE;
                    break;
                default:
                    socialType = ESocailMsg.OTHER;
                    break;
            }

            setting = new ContentSocailSetting(socialType, notification.getTitle(),notification.getText());
        }

        return setting;
    }

    /**
     * Does nothing for a null callback. Otherwise it sends code 0 with true or -1 with false, so a
     * caller can test either argument.
     */
    private void notifyResult(ValueCallback2<Boolean> callback, boolean value) {
        if (callback != null){
            callback.onResult(value ? 0 : -1, value);
        }
    }

    /**
     * Runs the same password call as confirmDevicePwd, but with the 24-hour flag from the request.
     * It reports success only for CHECK_AND_TIME_SUCCESS, CHECK_SUCCESS or SETTING_SUCCESS, and
     * unlike confirmDevicePwd it does not go on to syncUserInfo.
     */
    private void syncTime(DeviceManager deviceManager,ValueCallback2<Boolean> callback,boolean is24){
        EZLog.d("VPOFitConnector syncTime   is24Hour :"+is24);
        deviceManager.verifyPassword(code -> {
            EZLog.d("VPOFitConnector onResponse  code:" + code);
        }, pwdData -> {
            EZLog.d("VPOFitConnector syncTime  onPwdDataChange  pwdData:"+pwdData);
            notifyResult(callback, (pwdData.getStatus() == EPwdStatus.CHECK_AND_TIME_SUCCESS || pwdData.getStatus() == EPwdStatus.CHECK_SUCCESS || pwdData.getStatus() == EPwdStatus.SETTING_SUCCESS));
        }, functionDeviceSupportData -> {
            EZLog.d("VPOFitConnector syncTime  onFunctionSupportDataChange  functionDeviceSupportData:"+functionDeviceSupportData);
        }, functionSocailMsgData -> {
            EZLog.d("VPOFitConnector syncTime  onSocialMsgSupportDataChange  functionSocailMsgData:"+functionSocailMsgData);
        }, customSettingData -> {
            EZLog.d("VPOFitConnector syncTime  OnSettingDataChange  customSettingData:"+customSettingData);
        }, "0000", is24);
    }

    /**
     * First step after the link reports state 0. The 24-hour flag comes from stored preferences.
     * One of the three passing statuses moves on to syncUserInfo; any other status stops the chain
     * here, so notifySuccess is not reached.
     */
    private void confirmDevicePwd() {
        EZLog.d("VPOFitConnector confirmDevicePwd SPUtils.is24TimeFormat() :"+SPUtils.is24TimeFormat());
        DeviceManager.getInstance(context).verifyPassword(code -> {
            EZLog.d("VPOFitConnector onResponse  code:" + code);
        }, pwdData -> {
            EZLog.d("VPOFitConnector confirmDevicePwd  onPwdDataChange  pwdData:"+pwdData);
            if (pwdData.getStatus() == EPwdStatus.CHECK_AND_TIME_SUCCESS || pwdData.getStatus() == EPwdStatus.CHECK_SUCCESS || pwdData.getStatus() == EPwdStatus.SETTING_SUCCESS) {
                syncUserInfo();
            }
            // kept as oadModel/deviceNumber/deviceVersion/deviceTestVersion for the OTA check
            otaVersion = oadModel + "/" + pwdData.getDeviceNumber() + "/" + pwdData.getDeviceVersion() + "/" + pwdData.getDeviceTestVersion();
        }, functionDeviceSupportData -> {
            EZLog.d("VPOFitConnector confirmDevicePwd  onFunctionSupportDataChange  functionDeviceSupportData:"+functionDeviceSupportData);
        }, functionSocailMsgData -> {
            EZLog.d("VPOFitConnector confirmDevicePwd  onSocialMsgSupportDataChange  functionSocailMsgData:"+functionSocailMsgData);
        }, customSettingData -> {
            EZLog.d("VPOFitConnector confirmDevicePwd  OnSettingDataChange  customSettingData:"+customSettingData);
        }, "0000",SPUtils.is24TimeFormat());
    }

    private void syncUserInfo() {
        // Fills PersonInfoData from the cached user profile. A height of 0 falls back to 165 and a
        // weight of 0.0 to 65.0. The weight is truncated to int, so 70.8 becomes 70. Gender male
        // maps to MAN and any other value to WOMEN.
        User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();
        int age = HeartRateZoneCalculator.getAge(userInfo.getBirthday());
        int sex = userInfo.getGender() == User.UserGender.male ? 1 : 0;
        int height = userInfo.getHeight() == 0 ? 165 : userInfo.getHeight();
        int weight = (int) (userInfo.getWeight() == 0.0f ? 65.0f : userInfo.getWeight());
        PersonInfoData personInfoData = new PersonInfoData(sex == 1 ? ESex.MAN : ESex.WOMEN,
                height, weight, age, userInfo.getSettings().getTargetSteps());
        EZLog.d("VPOFitConnector syncUserInfo .................personInfoData :"+personInfoData);
        DeviceManager.getInstance(context).syncPersonInfo(code -> {
            EZLog.d("VPOFitConnector syncUserInfo onResponse  code:" + code);
        }, operateStatus -> {
            EZLog.d("VPOFitConnector syncUserInfo operateStatus:"+operateStatus);
            // readCustomSettings runs for any operate status, so a failed sync still continues the
            // connect chain.
            readCustomSettings();
        }, personInfoData);
    }



    /**
     * Each entry's time must hold a colon: "07:30" splits into hour 7 and minute 30. The repeat
     * type becomes a seven-character day mask through repeatTypeToBits. The two values after it
     * are fixed constants, and the enable flag is copied as is.
     */
    private List<MultiAlarmData> buildAlarmList(List<AlarmEntity> alarmList) {
        List<MultiAlarmData> list = new ArrayList<>();
        for (int i = 0; i < alarmList.size(); i++) {
            AlarmEntity alarmEntity = alarmList.get(i);
            int hour = NumberUtils.getInt(alarmEntity.getTime().split(":")[0]);
            int minute = NumberUtils.getInt(alarmEntity.getTime().split(":")[1]);
            MultiAlarmData alarm2Setting = new MultiAlarmData(hour, minute,
                    repeatTypeToBits(alarmEntity.getRepeatType()), 0, " 0000-00-00", alarmEntity.isEnable());
            list.add(alarm2Setting);
        }
        EZLog.d("VPOFitConnector sendAlarmList ... alarmList : "+list);
        return list;
    }

    /**
     * Reads the watch's alarms first so their ids can be reused. On any operate value other than
     * READ_FAIL both shared lists are replaced and the write sequence starts. On READ_FAIL the
     * request gets false at once and nothing is written.
     */
    private void updateAlarmList(List<AlarmEntity> alarmList,ActionRequest<Boolean> request) {
        DeviceManager deviceManager = DeviceManager.getInstance(context);
        DeviceStateListener listener = code -> EZLog.d("VPOFitConnector updateAlarmList onResponse  code:" + code);
        deviceManager.readAlarms(listener, alarmData -> {
            EZLog.d("VPOFitConnector  SET_ALARM_CLOCK  readAlarm2.... alarmData2 :"+alarmData);
            if (alarmData.getOperate() != EMultiAlarmOprate.READ_FAIL) {
                oldAlarmList.clear();
                oldAlarmList.addAll(alarmData.getSettingList());
                waitingAlarmList.clear();
                waitingAlarmList.addAll(buildAlarmList(alarmList));
                EZLog.d("VPOFitConnector  SET_ALARM_CLOCK  readAlarm2.... oldAlarmSettingsList :"+oldAlarmList +", waitingAlarm2SettingList :"+waitingAlarmList);
                updateSingleAlarm(deviceManager,listener,request);
            } else {
                notifyResult(request.getCallback(),false);
            }
        });
    }

    // one "1"/"0" flag for each day number 1..7 found in the repeat type
    private String repeatTypeToBits(String repeatType){
        // For example, "1,3,5" gives "1010100". contains matches single digits anywhere, so
        // separators and order do not matter, and the result is always seven characters.
        StringBuilder builder = new StringBuilder();
        for (int i = 1; i <= 7; i++){
            String item = String.valueOf(i);
            builder.append(repeatType.contains(item) ? "1" : "0");
        }
        return builder.toString();
    }

    // writes the waiting alarms one at a time, reusing the ids of the alarms already on the watch
    private void updateSingleAlarm(DeviceManager deviceManager,DeviceStateListener listener,ActionRequest<Boolean> request){
        EZLog.d("VPOFitConnector  SET_ALARM_CLOCK .... updateSingleAlarm  waitingAlarm2SettingList.size:"+waitingAlarmList.size() +", oldAlarmSettingsList.size :"+oldAlarmList.size());
        // Trace with two alarms on the watch and three waiting: the first two calls update with
        // the old ids, the third adds a new alarm, and the fourth call finds the waiting list
        // empty and reports true.
        if (waitingAlarmList.size() > 0){
            MultiAlarmData waitingAlarm = waitingAlarmList.get(0);
            if (oldAlarmList.size() > 0){
                // The id is set before the call. Both lists drop their head only after the watch
                // accepts, so SETTING_FAIL leaves them unchanged and ends the sequence with false.
                waitingAlarm.setAlarmId(oldAlarmList.get(0).alarmId);
                deviceManager.updateMultiAlarm(listener, alarmData2 -> {
                    if (alarmData2.getOperate() != EMultiAlarmOprate.SETTING_FAIL) {
                        waitingAlarmList.remove(0);
                        oldAlarmList.remove(0);
                        updateSingleAlarm(deviceManager,listener,request);
                    } else {
                        notifyResult(request.getCallback(),false);
                    }
                }, waitingAlarm);
            }else{
                // No old ids remain, so the alarm is added as new and only the waiting list
                // shrinks.
                deviceManager.addAlarm(listener,alarmData2 -> {
                    if (alarmData2.getOperate() != EMultiAlarmOprate.SETTING_FAIL) {
                        waitingAlarmList.remove(0);
                        updateSingleAlarm(deviceManager,listener,request);
                    } else {
                        notifyResult(request.getCallback(),false);
                    }
                },waitingAlarm);
            }
        }else{
            // Both lists are cleared here so the next request starts from a fresh read, even if
            // old entries were left over.
            waitingAlarmList.clear();
            oldAlarmList.clear();
            notifyResult(request.getCallback(),true);
        }
    }

    @Override
    protected void releaseResources() {
        // Undoes the constructor's registrations. The status listener is removed only when a MAC
        // is known, the find-phone and reminder hooks are set to null, and the watch is asked to
        // disconnect. The disconnect result is only logged.
        EZLog.d("VPOFitConnector clear...................");
        if (!TextUtils.isEmpty(macAddress)){
            BluetoothClientManager.getInstance(context).unregisterConnectStatusListener(macAddress,connectStatusListener);
        }
        DeviceManager.getInstance(context).setFindPhone(null);
        DeviceManager.getInstance(context).setReminderListener(null);
        DeviceManager.getInstance(context).disconnectWatch(code -> {
            EZLog.d("VPOFitConnector clear................... disconnectWatch  code :"+code);
        });
    }

    @Override
    protected void connectGatt(BluetoothDevice bluetoothDevice) {
        // The connect callback records whether the device is in OAD mode. The state callback
        // starts confirmDevicePwd on state 0 and schedules an immediate disconnect on any other
        // state.
        DeviceManager.getInstance(context).connectWithDefaultMode(macAddress, (code, profile, isOadModel) -> {
            oadModel = isOadModel;
            EZLog.d("VPOFitConnector connectDevice  connectState  code :" + code+",isOadModel :"+isOadModel);
        }, state -> {
            EZLog.d("VPOFitConnector connectDevice notifyState  state :" + state);
            if (state == 0){
                confirmDevicePwd();
            }else{
                scheduleDisconnect(0L);
            }
        });
        // The timeout of 30 * 1000 ms, that is 30 seconds, is scheduled right after the connect
        // request, before any callback arrives.
        scheduleConnectTimeout(30 * 1000L);
    }

    @Override
    protected void onDeviceConnectStart() {

    }

    // message 1000 reads the battery and schedules the next read one minute later
    @Override
    protected void handleCustomMessage(Message message) {
        if (message.what == 1000){
            readBatteryValue();
            if (otherHandler != null){
                // Removing queued 1000 messages first keeps a single pending read, even when
                // scheduleBatteryRead posts another one while a delayed message still waits.
                otherHandler.removeMessages(1000);
                otherHandler.sendEmptyMessageDelayed(1000,60 * 1000L);
            }
        }
    }

    @Override
    protected boolean hasHeartRateService(List<BluetoothGattService> gattServices) {
        // Returns false for any service list.
        return false;
    }

    @Override
    protected void onCharacteristicData(int byteResult, int packetType, BluetoothGattCharacteristic characteristic) {

    }


    @Override
    public void onSuccess() {
        // Reached through setReminderListener(this) in the constructor. Both outcomes end the
        // current phone call in the same way.
        CallHangUpUtil.endCall(BleServiceRegistry.getApplication());
    }

    @Override
    public void onFailure() {
        CallHangUpUtil.endCall(BleServiceRegistry.getApplication());
    }

    private void readBatteryValue() {
        EZLog.d("VPOFitConnector performReadBatteryValue.........");
        DeviceManager.getInstance(context).readBattery(code -> {
            EZLog.d("VPOFitConnector performReadBatteryValue......... code :"+code);
            // Any non-zero response code broadcasts -1 as the battery level. A zero code leaves
            // the data callback to send the value.
            if (code != 0){
                BroadcastSender.sendBatteryLevel(device,-1);
            }
        }, batteryData -> {
            EZLog.d("VPOFitConnector performReadBatteryValue......... batteryData :"+batteryData);
            // The reported level is multiplied by 25 and capped at 100: level 3 gives 75, level 4
            // gives 100, and level 5 gives 125, then 100.
            BroadcastSender.sendBatteryLevel(device,Math.min(100,batteryData.getBatteryLevel()*25));
        });
    }

    private void readAncsSettings() {
        EZLog.d("VPOFitConnector readAncsSettings  ..............");
        DeviceManager.getInstance(context).readSocialRemindStatus(code -> {
            EZLog.d("VPOFitConnector readAncsSettings onResponse  code:"+code);
            // Last step of the connect chain. Only response code 0 starts the battery loop and
            // reports success with notifySuccess(0). Other codes are only logged, and the social
            // reminder data itself is only logged too.
            if (code == 0){
                scheduleBatteryRead();
                notifySuccess(0);
            }
        }, functionSocailMsgData -> {
            EZLog.d("VPOFitConnector readAncsSettings  functionSocailMsgData  :"+functionSocailMsgData);
        });
    }

    public void scheduleBatteryRead() {
        // Posts message 1000 at once. handleCustomMessage then reads the battery and reposts the
        // message every minute.
        otherHandler.sendEmptyMessage(1000);
    }


    public String checkVersionAndFile() {
        // The parts are oadModel, device number, device version and test version. Index 0 is not
        // read because the oadModel field is passed directly.
        String[] versionArray = otaVersion.split("/");
        EZLog.d("DeviceSetAdapter ....... checkVersionAndFile  otaVersion : " + otaVersion);
        // The device number at index 1 is parsed to an int. The upgrade callbacks only log, and
        // the method returns otaVersion once runSync returns, without using any callback result.
        DeviceManager.getInstance(context).runSync(new ReminderSetting(getScanResult().getDevice().getAddress(), versionArray[2], versionArray[3], NumberUtils.getInt(versionArray[1]), oadModel),
                new UpgradeCallback() {
                    @Override
                    public void onNewVersion(int deviceType, String version, String description) {
                        EZLog.d("DeviceSetAdapter ....... onNetVersionInfo i :" + deviceType + ", s:" + version + ", s1:" + description);
                    }

                    @Override
                    public void onProgress(float percent) {
                        EZLog.d("DeviceSetAdapter ....... onDownLoadOadFile v:" + percent);
                    }

                    @Override
                    public void onFileReady(String fileName) {
                        EZLog.d("DeviceSetAdapter ....... onCheckSuccess s:" + fileName);
                    }

                    @Override
                    public void onError(int code) {
                        EZLog.d("DeviceSetAdapter ....... onCheckFail i:" + code);
                    }

                    @Override
                    public void onTargetFound(String mac) {
                        EZLog.d("DeviceSetAdapter ....... findOadDevice s:" + mac);
                    }
                });
        return otaVersion;
    }


    /**
     * Dispatches on the exact action string, which mixes upper and lower case, so an action that
     * matches no branch sends nothing and calls no callback. Each branch casts the data to its own
     * fixed type, and a wrong type throws ClassCastException. Most branches report one true or
     * false through notifyResult.
     */
    public void writeToWatch(ActionRequest<Boolean> request) {
        DeviceManager deviceManager = DeviceManager.getInstance(context);
        // The cached profile is read for every action, but only SET_USER_INFO and target_step use
        // it.
        User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();
        EZLog.d("VPOFitConnector writeToWatch action :"+request.action()+", data :"+request.getData());
        DeviceStateListener listener = code -> EZLog.d("VPOFitConnector action :"+request.action()+", onResponse  code:" + code);
        if ("SET_USER_INFO".equals(request.action())){
            UserInfoEntity userInfoEntity = (UserInfoEntity) request.getData();
            // Sex, height, weight and age come from the request, while target steps still come
            // from the cached profile.
            PersonInfoData personInfoData = new PersonInfoData(userInfoEntity.is_male() ? ESex.MAN : ESex.WOMEN,
                    userInfoEntity.getHeight(), userInfoEntity.getWeight(), userInfoEntity.getAge(), userInfo.getSettings().getTargetSteps());
            deviceManager.syncPersonInfo(listener,operateStatus -> {
                notifyResult(request.getCallback(),(operateStatus == EOprateStauts.OPRATE_SUCCESS));
            },personInfoData);
        }else if ("sedentary_reminder".equals(request.action())){
            LongSeatSettings longSeatSettings = (LongSeatSettings) request.getData();
            // Only the open flag comes from the request; the values 8, 0, 18, 0 and 60 are fixed.
            LongSeatSetting longSeatSetting = new LongSeatSetting(8,0,18,0,60,longSeatSettings.isOpen());
            deviceManager.setLongSeat(listener,longSeatSetting,longSeatData -> {
                EZLog.d("VPOFitConnector settingLongSeat  longSeatData :"+longSeatData);
                // Both OPEN_SUCCESS and CLOSE_SUCCESS count as success, so the same check serves
                // turning the reminder on or off.
                notifyResult(request.getCallback(),(longSeatData.getStatus() == ELongSeatStatus.OPEN_SUCCESS || longSeatData.getStatus() == ELongSeatStatus.CLOSE_SUCCESS));
            });
        }else if ("hand_on_screen".equals(request.action())){
            HandOnScreenEntity handOnScreenEntity = (HandOnScreenEntity) request.getData();
            // An interval update sends only the interval time. Otherwise the on/off window is sent
            // instead.
            if (handOnScreenEntity.isUpdateIntervalTime()) {
                deviceManager.setScreenLightTime(listener,screenLightData2 -> {
                    notifyResult(request.getCallback(),(screenLightData2.getStatus() == EScreenLightTime.SETTING_SUCCESS));
                },handOnScreenEntity.getIntervalTime());
            }else{
                TimeData startTime = new TimeData();
                // Start and end are minutes since midnight, split into hour and minute: 1350 gives
                // 22:30 and 480 gives 8:00. The last NightTurnWristSetting argument is a fixed 5.
                startTime.setHour(handOnScreenEntity.getStartTimeMin()/60);
                startTime.setMinute(handOnScreenEntity.getStartTimeMin()%60);
                TimeData endTime = new TimeData();
                endTime.setHour(handOnScreenEntity.getEndTimeMin()/60);
                endTime.setMinute(handOnScreenEntity.getEndTimeMin()%60);
                NightTurnWristSetting nightTurnWristSetting = new NightTurnWristSetting(handOnScreenEntity.isOpen(),startTime,endTime,5);
                deviceManager.setNightTurn(listener,nightTurnData -> {
                    notifyResult(request.getCallback(),(nightTurnData.getOperateStatus() == ENightTurnWristeStatus.SUCCESS));
                },nightTurnWristSetting);
            }
        }else if ("target_step".equals(request.action())){
            TargetEntity targetEntity = (TargetEntity) request.getData();
            // Uses the same defaults as syncUserInfo (height 0 to 165, weight 0.0 to 65.0), but
            // takes the step target from the request instead of the profile.
            int age = HeartRateZoneCalculator.getAge(userInfo.getBirthday());
            int sex = userInfo.getGender() == User.UserGender.male ? 1 : 0;
            int height = userInfo.getHeight() == 0 ? 165 : userInfo.getHeight();
            int weight = (int) (userInfo.getWeight() == 0.0f ? 65.0f : userInfo.getWeight());
            PersonInfoData personInfoData = new PersonInfoData(sex == 1 ? ESex.MAN : ESex.WOMEN,
                    height, weight, age, targetEntity.getStep());
            EZLog.d("VPOFitConnector syncPersonInfo ................. personInfoData:"+personInfoData);
            deviceManager.syncPersonInfo(listener,operateStatus -> {
                notifyResult(request.getCallback(),(operateStatus == EOprateStauts.OPRATE_SUCCESS));
            },personInfoData);
        }else if ("set_heart_ctrl".equals(request.action())){
            HrWarningSetEntity hrWarningSetEntity = (HrWarningSetEntity) request.getData();
            // Only the high rate and the open flag come from the request; the middle value is
            // fixed at 30.
            HeartWarningParams params = new HeartWarningParams(hrWarningSetEntity.getHighHeartRate(),30,hrWarningSetEntity.isOpen());
            deviceManager.setHeartWarning(listener,heartWarningData -> {
                EZLog.d("VPOFitConnector settingHeartWarning  .... heartWaringData :"+heartWarningData);
                notifyResult(request.getCallback(),(heartWarningData.getStatus() == EHeartWaringStatus.OPEN_SUCCESS || heartWarningData.getStatus() == EHeartWaringStatus.CLOSE_SUCCESS));
            },params);
        }else if ("set_ancs".equals(request.action())){
            ANCSEntity ancsEntity = (ANCSEntity) request.getData();
            deviceManager.setSocialRemind(listener,functionSocailMsgData -> {
                EZLog.d("VPOFitConnector onSocialMsgSupportDataChange  .... functionSocailMsgData :"+functionSocailMsgData);
                // Reports true for any returned data without checking it.
                notifyResult(request.getCallback(),true);
            },buildAncsConfig(ancsEntity));
        }else if ("send_notification".equals(request.action())){
            ENCSNotification notification = (ENCSNotification) request.getData();
            ContentSetting setting = buildSocialMessage(notification);
            EZLog.d("VPOFitConnector  sendSocialMsgContent .... notification :"+notification);
            EZLog.d("VPOFitConnector  sendSocialMsgContent .... setting :"+setting);
            // The content is pushed with only the logging listener, so this action never calls the
            // request callback. The same holds for send_notification_done below.
            deviceManager.pushMessageToWatch(listener,setting);
        }else if ("send_notification_done".equals(request.action())){
            deviceManager.handleCallControl(listener);
        }else if ("set_alarm_clock".equals(request.action())){
            // This is an unchecked cast. updateAlarmList reports the result itself, once every
            // alarm is written or one step fails.
            List<AlarmEntity> alarmList = (List<AlarmEntity>) request.getData();
            updateAlarmList(alarmList,request);
        }else if ("SET_WARN_BLOOD_PRESSURE".equals(request.action())){
            WarnBloodPressureEntity warnBloodPressureEntity = (WarnBloodPressureEntity) request.getData();
            // Built from the entity's enable flag and the values of getSbpUp and getDbpLow.
            BpSetting setting = new BpSetting(warnBloodPressureEntity.isEnable(),warnBloodPressureEntity.getSbpUp(),warnBloodPressureEntity.getDbpLow());
            setting.setEnabled(true);
            EZLog.d("VPOFitConnector  settingDetectBP .... setting :"+setting);
            deviceManager.setBpMode(listener,bpSettingData -> {
                // Either SETTING_PRIVATE_SUCCESS or SETTING_NORMAL_SUCCESS counts as success.
                notifyResult(request.getCallback(),(bpSettingData.getStatus() == EBPStatus.SETTING_PRIVATE_SUCCESS || bpSettingData.getStatus() == EBPStatus.SETTING_NORMAL_SUCCESS));
            },setting);
        }else if ("open_24_time_formate".equals(request.action())){
            // The data is unboxed to a boolean and used as the 24-hour flag of a fresh password
            // call.
            syncTime(deviceManager,request.getCallback(),(boolean)request.getData());
        }else if ("vpo_custom_settings".equals(request.action())){
            VPOCustomSettings customSettings = (VPOCustomSettings) request.getData();
            // metricEnabled, read while connecting, is passed first, followed by the request's
            // metric, 24-hour, auto heart and auto bp flags. Three more functions are then set
            // from separate request flags, each mapped to SUPPORT_OPEN or SUPPORT_CLOSE.
            FunctionStatusSetting setting = new FunctionStatusSetting(metricEnabled,customSettings.isMetric(),customSettings.isIs24Hour(),customSettings.isOpenAutoHeartDetect(),customSettings.isOpenAutoBpDetect());
            setting.setExerciseOveruseReminder(customSettings.isOpenStopWatch() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
            setting.setSkinColorFunction(customSettings.isDisconnectReminder() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
            setting.setAutoBpDetect(customSettings.isPhoneLostReminder() ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
            EZLog.d("VPOFitConnector  changeCustomSettings :"+setting);
            deviceManager.setPersonalizedSettings(listener,customSettingData -> {
                notifyResult(request.getCallback(),(customSettingData.getStatus() == ECustomStatus.SETTING_SUCCESS));
            },setting);
        }else if ("take_phone".equals(request.action())){
            boolean isOpen = (boolean) request.getData();
            if (isOpen){
                deviceManager.enterPhotoMode(listener, status -> {
                    EZLog.d("VPOFitConnector  startCamera .... eCameraStatus :"+status);
                    // TAKEPHOTO_CAN broadcasts a command and leaves the callback untouched. Any
                    // other status reports true only for OPEN_SUCCESS.
                    if (status == ECameraStatus.TAKEPHOTO_CAN){
                        CommandReceiver.sendCommandBroadcast();
                    }else{
                        notifyResult(request.getCallback(), (status == ECameraStatus.OPEN_SUCCESS));
                    }
                });
            }else{
                deviceManager.exitPhotoMode(listener, status -> {
                    // Closing reports true only for CLOSE_SUCCESS.
                    notifyResult(request.getCallback(), (status == ECameraStatus.CLOSE_SUCCESS));
                    EZLog.d("VPOFitConnector  stopCamera .... eCameraStatus :"+status);
                });
            }
        }else if ("device_lost".equals(request.action())){
            // The boolean data switches the feature on or off. OPEN_SUCCESS and CLOSE_SUCCESS both
            // count as success.
            deviceManager.setAntiLoss(listener,findDeviceData -> {
                notifyResult(request.getCallback(),(findDeviceData.getStatus() == EFindDeviceStatus.OPEN_SUCCESS ||findDeviceData.getStatus() == EFindDeviceStatus.CLOSE_SUCCESS));
            },(boolean)request.getData());
        }else if ("device_count_down".equals(request.action())){
            CountDownSettings countDownSettings = (CountDownSettings) request.getData();
            // The seconds and the open flag come from the request, and the third argument is fixed
            // true. The callback reports true whatever data returns.
            CountDownParams sendSettings = new CountDownParams(countDownSettings.getCountDownSecond(),countDownSettings.isOpen(),true);
            EZLog.d("VPOFitConnector  settingCountDown .... sendSettings :"+sendSettings);
            deviceManager.setCountDown(listener,sendSettings,countDownData -> {
                EZLog.d("VPOFitConnector  settingCountDown .... countDownData :"+countDownData);
                notifyResult(request.getCallback(),true);
            });
        }else if ("device_light_settings".equals(request.action())){
            ScreenLightEntity lightSettings = (ScreenLightEntity) request.getData();
            // Only the brightness, cast to int, and the auto flag come from the request, with auto
            // mapped to 1 and manual to 2. The values 7, 0, 22, 0 and 2 are fixed.
            ScreenSetting sendSettings = new ScreenSetting(7,0,22,0,(int)lightSettings.getBrightness(),2,(lightSettings.isAutoBrightness() ? 1 : 2));
            EZLog.d("VPOFitConnector  settingScreenLight .... sendSettings :"+sendSettings);
            deviceManager.setScreenLight(listener,screenLightData -> {
                EZLog.d("VPOFitConnector  settingScreenLight .... screenLightData :"+screenLightData);
                notifyResult(request.getCallback(),(screenLightData.getStatus() == EScreenLight.SETTING_SUCCESS));
            },sendSettings);
        }else if ("device_wear_monitor".equals(request.action())){
            CheckWearSetting wearSetting = new CheckWearSetting();
            // The data is unboxed to the open flag. OPEN_SUCCESS and CLOSE_SUCCESS both count as
            // success.
            wearSetting.setOpen((boolean)request.getData());
            EZLog.d("VPOFitConnector  settingCheckWear .... wearSetting :"+wearSetting);
            deviceManager.setWearCheck(listener,checkWearData -> {
                EZLog.d("VPOFitConnector  settingCheckWear .... checkWearData :"+checkWearData);
                notifyResult(request.getCallback(),(checkWearData.getCheckWearState() == ECheckWear.OPEN_SUCCESS || checkWearData.getCheckWearState() == ECheckWear.CLOSE_SUCCESS));
            },wearSetting);
        }else if ("set_watch_view_type".equals(request.action())){
            // The style number is passed through unchanged, and only SETTING_SUCCESS counts as
            // success.
            int style = (int) request.getData();
            EZLog.d("VPOFitConnector  settingScreenStyle .... style :"+style);
            deviceManager.setScreenStyle(listener,screenStyleData -> {
                EZLog.d("VPOFitConnector  settingScreenStyle .... screenStyleData :"+screenStyleData);
                notifyResult(request.getCallback(),(screenStyleData.getStatus() == EScreenStyle.SETTING_SUCCESS));
            },style);
        }else if ("device_menses_info".equals(request.action())){
            MensesInfo info = (MensesInfo) request.getData();
            try {
                // The start date must be in yyyyMMdd form. A parse failure jumps to the catch and
                // reports false without contacting the watch.
                Date menstrualTime = DateUtils.getFormater("yyyyMMdd").parse(info.getMenstrual_time());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(menstrualTime);
                TimeData time = new TimeData();
                time.setYear(calendar.get(Calendar.YEAR));
                // Calendar months count from 0, so March comes back as 2 and is sent as 3.
                time.setMonth(calendar.get(Calendar.MONTH) + 1);
                time.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                // Always sent with status MENES. The days and the interval are copied from the
                // request unchanged.
                WomenSetting setting = new WomenSetting(EWomenStatus.MENES,info.getMenstrual_days(),info.getMenstrual_interval(),time);
                EZLog.d("VPOFitConnector  settingWomenState .... setting :"+setting);
                deviceManager.setWomenMense(listener,womenData -> {
                    EZLog.d("VPOFitConnector  settingWomenState ....  womenData :"+womenData);
                    notifyResult(request.getCallback(),(womenData.getOperateStatus() == EWomenOprateStatus.SETTING_SUCCESS));
                },setting);
            } catch (ParseException e) {
                e.printStackTrace();
                notifyResult(request.getCallback(),false);
            }
        }
    }


}
