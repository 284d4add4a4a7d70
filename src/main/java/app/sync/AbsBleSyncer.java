/*
 * Runs one Bluetooth sync session with a connected watch and reports its outcome. runTask prepares
 * shared state (user id, scan result, sync logger, user info, cached device settings). It then
 * syncs time, prepares data, runs the subclass main and specific steps, and, if the link is still
 * usable, pushes weather and device settings. Failure flags accumulate along the way;
 * checkSyncResult maps them to one final callback state and a saved DeviceSyncEntity row. A
 * monitor lock lets resume() block a thread until start() or notifyStateChanged() wakes it.
 */
package app.sync;

import android.text.TextUtils;

import agps.sync.SettingSyncTask;
import app.agps.AgpsFileManager;
import app.file.WatchCommands;
import app.support.ProtoFileCache;
import app.util2.Logger;
import app.util2.RetryLoop;
import app.util2.Session;
import ble.sync.BluetoothSynchronizer;
import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import app.util2.ByteUtils;
import com.zalvelio.sport.utils.HeartRateZoneCalculator;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.database.dao.ActivityTimeCountDao;
import cn.zalvelio.www.database.dao.BpmCountDao;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.dao.GoMoreDayManager;
import cn.zalvelio.www.database.dao.GoMoreIndexCountDao;
import cn.zalvelio.www.database.dao.GoMoreNapCountDao;
import cn.zalvelio.www.database.dao.OxygenBPCountDao;
import cn.zalvelio.www.database.dao.SleepCountManager;
import cn.zalvelio.www.database.dao.StepCountDao;
import cn.zalvelio.www.database.dao.TemperatureCountDao;
import cn.zalvelio.www.database.entity.BPMCount;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.database.entity.MensesComeEntity;
import cn.zalvelio.www.database.entity.StepCount;
import cn.zalvelio.www.database.entity.log.DeviceSyncEntity;
import cn.zalvelio.www.http.EzonApi;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sportwatch.ble.callback.ValueCallback2;
import com.zalvelio.sportwatch.ble.entity.RangeValues;
import com.zalvelio.sportwatch.ble.entity.SettingEntity;
import com.zalvelio.sportwatch.ble.entity.TargetEntity;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.zalvelio.sportwatch.ble.entity.WeatherEntity;
import com.zalvelio.sportwatch.util.VersionUtil;
import com.zalvelio.sportwatch.util.WeatherCache;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.log.SyncLoger;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.SPUtils;

import store.LocalStore;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public abstract class AbsBleSyncer implements SyncTask, Session {

    /**
     * Called from prepareData only while isSyncing() is true and userInfoEntity is non-null.
     */
    abstract void applyUserInfo(UserInfoEntity userInfo);

    /**
     * Reached through runSpecificSync, after syncMainData and before weather and settings are
     * sent.
     */
    abstract void syncSpecificData();

    /**
     * Runs after prepareData in runTask; an exception thrown here is caught in runTask and fails
     * the whole sync.
     */
    abstract void syncMainData();

    /**
     * Last subclass hook in prepareData, called before fetchWatchVersion starts its asynchronous
     * read.
     */
    abstract void syncAfterPrepare();

    /**
     * Returns the flag stored by setDone; it gates both applyUserInfo and the device settings
     * push.
     */
    public boolean isSyncing() {
        return syncing;
    }

    @Override
    public void start() {
        // Wakes one thread blocked in waitThread, which is what resume() calls.
        notifyWaiters();
    }

    @Override
    public void resume() {
        // Blocks the calling thread on lock until start(), notifyStateChanged() or another
        // notifyWaiters() call.
        waitThread();
    }

    @Override
    public void pause() {
        // Sends progress state 4 with message "send" only while isActive(), that is, while
        // isSyncBreak() is false.
        if (isActive()) {
            callbackSend();
        }
    }

    protected boolean isMetricEnabled() {
        // Set in prepareSync from WatchModelUtils.isConnectableEntity; this is a different flag
        // from the metric value written into userInfoEntity.
        return metricEnabled;
    }

    /**
     * Fills targetEntity and userInfoEntity, replacing each zero profile field with a fixed
     * default. A user with weight 0 gets 65, stored as 65 * 1000 = 65000. A user with height 0 and
     * step 0 gets height 165 and step 82.
     */
    private void buildUserInfo() {
        syncAllData = SPUtils.isSyncAllDeviceData();
        User.GetUserInfoResponse user = LocalStore.getInstance().getUserInfo();
        // settings
        int targetStep = user.getSettings().getTargetSteps() == 0 ? 5000 : user.getSettings().getTargetSteps();
        int targetDis = user.getSettings().getTargetDistance() == 0 ? 5000 : user.getSettings().getTargetDistance();
        int targetCalorie = user.getSettings().getTargetKcals() == 0 ? 2000 : user.getSettings().getTargetKcals();
        targetEntity = new TargetEntity(targetStep, targetDis, targetCalorie);

        int height = user.getHeight() == 0 ? 165 : user.getHeight();
        // The cast drops the fraction after the default is chosen, so a weight of 72.6 becomes 72
        // and then 72000.
        int weight = (int) (user.getWeight() == 0 ? 65f : user.getWeight());
        int maxHr = user.getHr().getMaxHr() == 0 ? 190 : user.getHr().getMaxHr();
        int restHr = user.getHr().getRestHr() == 0 ? 63 : user.getHr().getRestHr();
        boolean isMale = user.getGender() == User.UserGender.male;
        int step = user.getStep() == 0 ? calcStepLength(user.getGenderValue(), height) : user.getStep();
        // Local value that hides the field of the same name; it depends on scanResult, which
        // prepareSync sets before calling buildUserInfo.
        boolean metricEnabled = scanResult != null ? SPUtils.getMetricStatus(scanResult.getName()) : false;

        userInfoEntity = new UserInfoEntity();
        userInfoEntity.setAge(HeartRateZoneCalculator.getAge(user.getBirthday()));
        userInfoEntity.setHeight(height);
        userInfoEntity.setWeight(weight * 1000);
        userInfoEntity.setIs_male(isMale);
        userInfoEntity.setMax_hr(maxHr);
        userInfoEntity.setStep_size(step);
        userInfoEntity.setRest_hr(restHr);
        userInfoEntity.setMetric(metricEnabled);
        EZLog.dFile("userInfoEntity :" + userInfoEntity + ", targetEntity :" + targetEntity + ",syncAll :" + syncAllData);
    }

    /**
     * Computes 7 * height / 14 in float and truncates, which is half the height: 165 gives 82.5
     * and then 82.
     */
    public static int calcStepLength(int gender, int height) {
        return (int) (7f * height / 14f);
    }

    /**
     * Copies deviceId from the first entry whose uuid and type id both match. The raw list is cast
     * element by element to DeviceEntity. fetchDeviceSetting runs even with no match, and then
     * does nothing because the id is still 0.
     */
    private void bindDeviceId(List deviceList) {
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceEntity device = (DeviceEntity) deviceList.get(i);
            if (device.getUuid().equals(deviceEntity.getUuid()) && device.getType_id() == deviceEntity.getType_id()) {
                deviceEntity.setDeviceId(device.getDeviceId());
                break;
            }
        }
        fetchDeviceSetting();
    }

    private void fetchDeviceSetting() {
        EZLog.dFile("Syncer checkSettingIfNeed 下载 设备设置");
        // Without a server device id there is nothing to request, so the download is skipped.
        if (deviceEntity.getDeviceId() != 0) {
            // Asynchronous; the answer arrives later in onDeviceSettingLoaded, possibly after
            // loadDeviceSetting has already read the cache.
            EzonApi.getDeviceSetting(LibApplication.getApplication(), deviceEntity.getDeviceId(), watchVersion, (code, msg, response) -> onDeviceSettingLoaded(code, msg, response));
        }
    }

    private void onDeviceSettingLoaded(int code, String msg, Device.GetDeviceSettingResponse response) {
        // Only a zero code is saved; any other code leaves the cache as it was.
        if (code == 0) {
            EZLog.dFile("AbsBleSyncer 保存设备设置：" + response);
            // Stored under device type and uuid, the same key loadDeviceSetting and
            // checkDeviceSetting read from.
            ProtoFileCache.saveWithBackup(LibApplication.getApplication(), deviceEntity.getType(), deviceEntity.getUuid(), response);
        }
    }

    /**
     * Rebuilds settingEntities from the cached settings response, switching on each cell's type
     * value. Cell types not listed in the switch are ignored. With no cache the list stays empty,
     * so syncDeviceData sends no settings.
     */
    private void loadDeviceSetting() {
        // Cleared first so that a repeated call does not send duplicate entries.
        settingEntities.clear();
        Device.GetDeviceSettingResponse response = ProtoFileCache.getDeviceSettingsLatest(LibApplication.getApplication(), deviceEntity.getType(), deviceEntity.getUuid());
        if (response != null) {
            //构造时间过滤帮助对象
            DateFormat simpleDateFormat = DateUtils.getFormater("HHmm");
            DateFormat formater = DateUtils.getFormater("HH:mm");
            for (Device.SettingSection settingSection : response.getListList()) {
                //设置项List
                List<Device.SettingCell> cellList = settingSection.getListList();
                for (Device.SettingCell cell : cellList) {
                    switch (cell.getTypeValue()) {
                        case 16:
                        case 17:
                        case 18: {
                            SettingEntity entity = new SettingEntity(cell.getTypeValue());
                            entity.setOpen(cell.getValue().getSwitch());
                            settingEntities.add(entity);
                            break;
                        }
                        case 3:
                        case 9: {
                            boolean isOpen = cell.getValue().getSwitch();
                            try {
                                SettingEntity longSitEntity = new SettingEntity(cell.getTypeValue());
                                longSitEntity.setOpen(isOpen);
                                longSitEntity.setTextValue(formater.format(simpleDateFormat.parse(cell.getValue().getValue())));
                                settingEntities.add(longSitEntity);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        case 19: {
                            // Needs two options; a cell with fewer adds nothing.
                            if (cell.getValue().getOptionsCount() < 2) {
                                break;
                            }
                            boolean firstBool = cell.getValue().getOptions(0).getChecked();
                            boolean secondBool = cell.getValue().getOptions(1).getChecked();
                            int firstValue = cell.getValue().getOptions(0).getValue();
                            int secondValue = cell.getValue().getOptions(1).getValue();
                            // The entity counts as open when either option is checked, and both
                            // option values are kept.
                            boolean isOpen = firstBool || secondBool;
                            SettingEntity hrEntity = new SettingEntity(cell.getTypeValue());
                            hrEntity.setFirstBool(firstBool);
                            hrEntity.setSecondBool(secondBool);
                            hrEntity.setOpen(isOpen);
                            hrEntity.setFirstValue(firstValue);
                            hrEntity.setSecondValue(secondValue);
                            settingEntities.add(hrEntity);
                            break;
                        }
                        case 42:
                            // Type 42 adds no entity; it only sets cycleSwitch, a field subclasses
                            // can read.
                            if (cell.getValue().getSwitch()) {
                                cycleSwitch = 1;
                            } else {
                                cycleSwitch = 0;
                            }
                            break;
                        case 20:
                            // Skipped entirely for devices WatchModelUtils treats as basic.
                            if (!WatchModelUtils.isBasicDevice(scanResult)) {
                                boolean isOpen = cell.getValue().getSwitch();
                                SettingEntity timeEntity = new SettingEntity(cell.getTypeValue());
                                timeEntity.setOpen(isOpen);
                                // The number read by NumberUtils.getInt is multiplied by 60, so a
                                // value of 30 becomes 1800.
                                timeEntity.setFirstValue(NumberUtils.getInt(cell.getValue().getValue(), 2) * 60);
                                settingEntities.add(timeEntity);
                            }

                            break;
                        case 25: {
                            boolean isOpen = cell.getValue().getSwitch();
                            SettingEntity heartRateEntity = new SettingEntity(cell.getTypeValue());
                            heartRateEntity.setOpen(isOpen);
                            heartRateEntity.setFirstValue(NumberUtils.getInt(cell.getValue().getValue(), 1000));
                            settingEntities.add(heartRateEntity);
                            break;
                        }

                        case 2: {
                            boolean isOpen = cell.getValue().getSwitch();
                            SettingEntity noDisturbEntity = new SettingEntity(cell.getTypeValue());
                            noDisturbEntity.setOpen(isOpen);
                            // Only the switch comes from the cell; the start and end texts are
                            // fixed at "10:00" and "17:00".
                            noDisturbEntity.setTextValue("10:00");
                            noDisturbEntity.setTextSecValue("17:00");
                            settingEntities.add(noDisturbEntity);
                            break;
                        }

                        case 32:
                            // May add zero or one entity, depending on the JSON and the stored
                            // records.
                            parseMensesSetting(cell);
                            break;
                    }

                }
            }
        }
        EZLog.dFile("Syncer loadDeviceSetting settingEntityList:" + settingEntities);
    }

    private boolean metricEnabled = false;
    protected DeviceEntity deviceEntity;
    protected String userId;
    protected UserInfoEntity userInfoEntity;
    protected TargetEntity targetEntity;
    /**
     * Receives every progress and failure notification sent by the callback helpers below.
     */
    private BluetoothSynchronizer syncCallback;
    private boolean syncBreak = false;
    private boolean syncSuccess = false;
    /**
     * Sticky failure flag: it is set by markSyncFailed, by notifyStateChanged, and by
     * checkConnectState while the device is sporting, and no code here clears it.
     */
    private boolean syncFailed;
    /**
     * Monitor shared by waitThread and notifyWaiters.
     */
    private Object lock = new Object();
    protected int timeoutMillis = 5000;
    /**
     * Attempt count passed to each RetryLoop, used for both time and weather.
     */
    protected int retryTimes = 3;
    private List<SettingEntity> settingEntities = new ArrayList<>();

    /**
     * Can be cleared by clearSingleSyncFail, unlike syncError, which is set at the same moment and
     * stays set.
     */
    private boolean singleSyncFailed = false;

    /**
     * Once set, the result label reads as a single-command error and the sync log is finalized as
     * failed.
     */
    private boolean syncError = false;

    private long startSyncTime = 0;
    protected BLEDeviceScanResult scanResult;
    protected SyncLoger syncLoger;
    protected boolean exceptionThrown = false;

    /**
     * Turns a success into callback state 10 and labels the saved result as incomplete data.
     */
    private boolean syncDataError = false;

    private float progress;

    private boolean deviceMoving = false;

    // 0: close 1: open
    protected int cycleSwitch = 0;

    /**
     * The order matters. userId must be set before initSyncLoger builds its log path, and
     * scanResult must be set before buildUserInfo reads the metric preference. checkDeviceSetting
     * runs last because it may start asynchronous downloads.
     */
    private void prepareSync() {
        userId = LocalStore.getInstance().getUserId();
        metricEnabled = WatchModelUtils.isConnectableEntity(deviceEntity);
        scanResult = BLEManager.getInstance().getConnectedDeviceResult();
        initSyncLoger();
        buildUserInfo();
        checkDeviceSetting();
    }

    /**
     * Maps flags to a failure state; syncBreak is checked first and gives -3. Within syncFailed, a
     * file list failure gives -5, sporting or movement gives -1, and anything else gives -2. For
     * example, markDeviceMoving sets both deviceMoving and syncFailed, giving -1. With neither
     * syncBreak nor syncFailed set, state stays 0.
     */
    private void notifyFailResult() {
        int state = 0;
        if (syncBreak) {
            state = -3;
        } else if (syncFailed) {
            if (fileListFailed) {
                state = -5;
            } else if (BLEManager.getInstance().isSporting() || deviceMoving) {
                state = -1;
            } else {
                state = -2;
            }
            EZLog.dFile("Syncer notifyFailResult state:" + state);
        }
        callbackSyncFail2(state, null);
    }

    private void initSyncLoger() {
        syncLoger = SyncLoger.getInstance();
        // The log is keyed by user and by type plus "_" plus uuid, so this needs a non-null
        // deviceEntity.
        syncLoger.start(ConstantValue.DIR_LOG_CACHES, userId, deviceEntity.getType() + "_" + deviceEntity.getUuid(), false);
    }

    /**
     * Builds one history row from the outcome flags. On success, incomplete data outranks a
     * command error. On failure, file list failure outranks movement, which outranks
     * disconnection.
     */
    private void saveSyncStatus() {
        boolean isOnline = BLEManager.getInstance().isDeviceReady();
        String syncResult = "";
        if (syncSuccess) {
            if (syncDataError) {
                syncResult = "失败_数据不完整";
            } else if (syncError) {
                syncResult = "失败_个别指令错误";
            } else {
                syncResult = "成功";
            }
        } else if (fileListFailed) {
            syncResult = "失败_文件列表获取";
        } else if (deviceMoving) {
            syncResult = "失败_设备运动中";
        } else {
            if (!isOnline) {
                syncResult = "失败_设备断开";
            } else {
                syncResult = "失败";
            }
        }
        // Elapsed time is measured from the start stamp taken in runTask.
        long time = System.currentTimeMillis() - startSyncTime;
        String typeName = deviceEntity != null ? deviceEntity.getType() : "watch为空";
        String rtc = "";
        // Normalizes the version to start with "V", so "1.2" is saved as "V1.2".
        if (watchVersion.startsWith("V")) {
            rtc = watchVersion;
        } else {
            rtc = "V" + watchVersion;
        }
        DeviceSyncEntity entity = new DeviceSyncEntity(null, "同步", syncResult, time, typeName, rtc, VersionUtil.getCleanVersionName(LibApplication.getApplication()),
                "Android", userId, startSyncTime);
        DBDaoFactory.getDeviceSyncEntityDao().save(entity);
        EZLog.dFile("Syner 保存同步结果saveSyncStatus :" + entity);
    }

    protected void markSyncFailed() {
        // One-way: once failed, the flag stays true for the rest of this instance.
        if (syncFailed) {
            return;
        }
        syncFailed = true;
    }

    protected void markSyncDataError() {
        syncDataError = true;
    }

    /**
     * Also sets syncError, which survives clearSingleSyncFail and marks the final result and log
     * as erroneous.
     */
    protected void markSingleSyncFail() {
        EZLog.dFile("isSingleSyncFail = true");
        singleSyncFailed = true;
        syncError = true;
    }

    /**
     * Reads a JSON setting with defaults of 3 days and "0830". It looks up a period record whose
     * start date equals today's date in yyyyMMdd form. If one exists, it adds a reminder entity
     * dated remind_after_days before that start. Any JSON or date exception drops the setting.
     */
    private void parseMensesSetting(Device.SettingCell cell) {
        String jsonStr = cell.getValue().getValue();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String remindInfo = jsonObject.optString("menstrual_remind_info");
                int remind_after_days = jsonObject.optInt("menstrual_remind", 3);
                String remindTimeStr = jsonObject.optString("menstrual_remind_time", "0830");

                List<MensesComeEntity> mensesListTest = DBDaoFactory.getMensesComeEntityDao().getMensesComes();
                // This loop only logs the stored records; it does not affect the result.
                for (int i = 0; i < mensesListTest.size(); i++) {
                    EZLog.d("mensesSetting  MensesComeEntity : " + mensesListTest.get(i));
                }

                String lastMensesDay = DateUtils.getCurrTime("yyyyMMdd");
                MensesComeEntity mansesEntity = DBDaoFactory.getMensesComeEntityDao().getMensesComeByStartDate(lastMensesDay);
                if (mansesEntity != null) {
                    Calendar lastMensesCalendar = Calendar.getInstance();
                    Date lastMensesDate = DateUtils.getFormater("yyyyMMdd").parse(mansesEntity.getStartDate());
                    lastMensesCalendar.setTime(lastMensesDate);
                    // A negative day of month rolls back into the previous month because Calendar
                    // is lenient by default, so day 2 minus 3 lands near the end of the month
                    // before.
                    lastMensesCalendar.set(Calendar.DAY_OF_MONTH, lastMensesCalendar.get(Calendar.DAY_OF_MONTH) - remind_after_days);//设置为前几天

                    int mouthInt = lastMensesCalendar.get(Calendar.MONTH) + 1;
                    String mouthStr = mouthInt < 10 ? "0" + mouthInt : "" + mouthInt;

                    int dayInt = lastMensesCalendar.get(Calendar.DAY_OF_MONTH);
                    String dayStr = dayInt < 10 ? "0" + dayInt : "" + dayInt;

                    // Month and day are zero-padded to two digits. Month 6, day 7 with the default
                    // time gives "0607" + "0830" = "06070830".
                    String remindTime = mouthStr + dayStr + remindTimeStr;

                    SettingEntity longSitEntity = new SettingEntity(cell.getTypeValue());
                    longSitEntity.setOpen(true);
                    longSitEntity.setTextValue(remindTime);
                    longSitEntity.setTextSecValue(remindInfo);
                    EZLog.d("mensesSetting : " + longSitEntity);
                    settingEntities.add(longSitEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by finishTask, markFileListFail, markDeviceMoving and the exception path in runTask. It
     * fails the sync and wakes any thread waiting on lock.
     */
    public void notifyStateChanged() {
        markSyncFailed();
        notifyWaiters();
    }

    protected void clearSingleSyncFail() {
        singleSyncFailed = false;
    }

    protected float getProgress() {
        return progress;
    }

    /**
     * Clamps progress to 99 and notifies only when its integer part rises above the last reported
     * step. For example, 42.7 gives step 42; if 42 was already reported, nothing is sent. The
     * float is still stored, so later +2 steps keep accumulating.
     */
    protected void callbackProgress(float progress) {
        this.progress = Math.min(progress, 99);
        int step = (int) this.progress;
        if (step > syncProgress) {
            EZLog.dFile("progress callbackProgress :" + progress + ",currState:" + syncState);
            syncProgress = step;
            callbackSyncState(syncState, null);
        }
    }

    @Override
    public boolean isActive() {
        return !isSyncBreak();
    }

    /**
     * Asynchronous: watchVersion is overwritten whenever the callback fires, and saveSyncStatus
     * reads it at the end of runTask.
     */
    protected void fetchWatchVersion() {
        EZLog.dFile("lyq 同步 去请求获取天气");
        BLEManager.getInstance().readOtaVersion(new BLEManager.ResultCallback() {
            @Override
            public void onResult(String watchVer) {
                watchVersion = watchVer;
                EZLog.dFile("Syncer lyq compareVer getWatchVer watchVer :" + watchVer);
            }
        });
    }

    /**
     * Last state passed to any callback, returned by getState; a suppressed failure callback still
     * updates it.
     */
    private int syncState;
    /**
     * Highest whole progress value reported so far, returned by getStep.
     */
    private int syncProgress;
    protected boolean syncAllData = false;
    protected int retryCount = 0;
    protected String watchVersion = "";

    @Override
    public void setDone(boolean done) {
        // Stores the flag that isSyncing() returns.
        syncing = done;
    }

    @Override
    public void finishTask() {
        // checkSyncResult only logs disconnectFailed; the failure itself comes from
        // notifyStateChanged.
        disconnectFailed = true;
        notifyStateChanged();
    }

    @Override
    public int getState() {
        return syncState;
    }

    @Override
    public void release() {
        // Reports progress state 3 with message "retry".
        callbackRetry();
    }

    @Override
    public void stop() {
        EZLog.dFile("lyq AbsBleSyncer resultFail");
        // Marks a single failed command only; it does not stop later steps, because isSyncBreak
        // ignores this flag.
        markSingleSyncFail();
    }

    /**
     * Set on the first failure callback and never reset here, so one instance reports failure to
     * syncCallback at most once.
     */
    private boolean notifyResult = false;
    private boolean syncing;


    /**
     * Always records the state but forwards only the first failure.
     */
    protected void callbackSyncFail2(int state, String message) {
        syncState = state;
        if (notifyResult) {
            EZLog.d("** lyq callbackSyncFail(isSyncing =) isNotifyResult = true return **");
            return;
        } else {
            EZLog.d("** lyq callbackSyncFail(isSyncing =) isNotifyResult = false return **");
            notifyResult = true;
        }
        syncCallback.notifySyncFail(state, message);
    }

    protected void callbackSyncState(int state, String message) {
        syncState = state;
        syncCallback.notifySyncProgress(state, syncProgress, message);
    }

    protected void callbackRetry() {
        syncCallback.notifySyncProgress(3, syncProgress, "retry");
    }

    protected void callbackSend() {
        syncCallback.notifySyncProgress(4, syncProgress, "send");
    }

    /**
     * This and the three checks below ask WatchModelUtils about the device type, so each needs a
     * non-null deviceEntity.
     */
    protected boolean isAgpsSupported() {
        return WatchModelUtils.isAcceptedByConfig(deviceEntity.getType());
    }

    protected boolean isSyncTypeSupported(){
        return WatchModelUtils.isModelInConfig(deviceEntity.getType());
    }

    protected boolean isConfigFeatureSupported() {
        return WatchModelUtils.isSupportedByConfig(deviceEntity.getType());
    }

    protected boolean isWeatherSupported() {
        return WatchModelUtils.isEnabledInConfig(deviceEntity.getType());
    }

    protected void syncTime() {
        // 设备时间
        EZLog.dFile("Syncer 同步时间");
        if (isSyncBreak()) {
            return;
        }
        // Sends the phone's current time, with up to retryTimes attempts; each result reports
        // success as a zero code through onAttemptDone.
        new RetryLoop(retryTimes, this, false) {
            @Override
            protected void doWork() {
                WatchCommands.sendCurrentTime((code, value) -> onTimeSynced(code, value));
            }

            private void onTimeSynced(int code, Boolean value) {
                onAttemptDone(code == 0);
            }
        }.execute();
        // Adds 2 to progress after execute() returns, whatever the outcome.
        callbackProgress(getProgress() + 2);
    }

    /**
     * Drives the whole session. With no device it only records a single failure and goes straight
     * to the result check, which then reports failure. Any exception marks exceptionThrown and
     * fails the sync. checkSyncResult runs in every case. closeSyncLoger runs last, so finalizing
     * sees the final error flags.
     */
    @Override
    public void runTask() {
        startSyncTime = System.currentTimeMillis();
        Logger.logInnerInfo("lyq 同步 AbsBleSyncer doSync() startSyncTime：" + startSyncTime);
        callbackSyncState(2, null);
        if (deviceEntity == null) {
            EZLog.dFile("watch == null");
            userId = LocalStore.getInstance().getUserId();
            markSingleSyncFail();
        } else {
            prepareSync();
            try {

                syncTime();
                prepareData();
                syncMainData();
                runSpecificSync();
                // syncSuccess is set before weather and settings are sent, so failures there only
                // set syncError and do not turn the result into a failure.
                if (!isSyncBreak()) {
                    syncSuccess = true;
                    syncDeviceData();
                    onSyncDone();
                }
            } catch (Exception e) {
                e.printStackTrace();
                exceptionThrown = true;
                notifyStateChanged();
                EZLog.d("lyq 同步 异常");
            }
        }
        checkSyncResult();

        // Only computes and logs the duration; nothing depends on it.
        try {
            long endSyncTime = System.currentTimeMillis();
            long timeDiff = endSyncTime - startSyncTime;
            EZLog.d("lyq 同步 同步流程结束用时(s):" + timeDiff / 1000 + " 开始时间：" + startSyncTime + " 结束时间：" + endSyncTime + " 间隔：" + timeDiff);

        } catch (Exception e) {
            EZLog.d("换算时间异常：" + e.toString());
            e.printStackTrace();
        }

        closeSyncLoger();
    }

    /**
     * Empty hook, reached only when the main steps succeeded, after weather and settings.
     */
    protected void onSyncDone() {

    }

    /**
     * Checks for a break between steps so that a disconnect stops further commands. Settings are
     * pushed only while isSyncing() is true and at least one entry was built.
     */
    private void syncDeviceData() {
        syncWeather();
        if (isSyncBreak()) {
            return;
        }
        loadDeviceSetting();
        if (isSyncBreak()) {
            return;
        }
        if (isSyncing() && settingEntities.size() > 0) {
            syncDeviceSettings(settingEntities);
        }
    }

    /**
     * Overridable wrapper so a subclass can change what runs in place of syncSpecificData.
     */
    protected void runSpecificSync() {
        syncSpecificData();
    }

    protected void prepareData() {
        if (isSyncing()) {
            EZLog.dFile("Syncer syncUserField userInfoEntity :" + userInfoEntity);
            if (userInfoEntity != null) {
                applyUserInfo(userInfoEntity);
            }
            EZLog.dFile("Syncer syncTargetField targetEntity :" + targetEntity);
        }

        EZLog.dFile("lyq 同步 Agps beforeSyncData = " + isAgpsSupported());
        // only whether a token exists is logged, never its value
        EZLog.dFile("Agps beforeSyncData token = " + (TextUtils.isEmpty(UserCacheManager.getInstance().getToken()) ? "" : "***"));
        EZLog.dFile("Agps beforeSyncData Code = " + UserCacheManager.getInstance().getCode());
        EZLog.dFile("Agps beforeSyncData UserId = " + UserCacheManager.getInstance().getUserId());

        // The local watchVersion here holds the connected device id and hides the field of the
        // same name; the existence listeners are passed as null.
        if (isAgpsSupported()) {
            String watchVersion = BLEManager.getInstance().getConnectedDeviceId();
            EZLog.dFile("lyq- 953(startCheck) lyq compareVer Agps watchVersion = " + watchVersion);
            AgpsFileManager.getInstance().setWatchVersion(BLEManager.getInstance().getConnectedDeviceResult(), watchVersion)
                    .setOnAgpsFileExistListener(null
                            , null).startCheck();
        }

        syncAfterPrepare();
        fetchWatchVersion();
    }

    /**
     * On success, reports state 10 if data was incomplete and 0 otherwise. On failure, hands off
     * to notifyFailResult. The history row is saved either way.
     */
    private void checkSyncResult() {

        if (disconnectFailed) {
            EZLog.dFile("AbsBleSyncer 设备连接断开");
        }
        EZLog.dFile("检查结果 AbsBleSyncer isSuccess :" + syncSuccess + ", isDisconnectFail :" + disconnectFailed + ", isSingleSyncFail: " + singleSyncFailed + ", syncDataError :" + syncDataError);
        if (syncSuccess) {
            // 同步成功
            EZLog.d("lyq 同步 同步成功");
            callbackSyncState(syncDataError ? 10 : 0, null);
        } else {
            // 同步失败
            EZLog.d("lyq 同步 同步器同步数据失败(isSyncing =)");
            notifyFailResult();
        }
        saveSyncStatus();
    }

    private boolean disconnectFailed;

    @Override
    public int getStep() {
        return syncProgress;
    }

    /**
     * Acts only when no settings are cached for this type and uuid. An unregistered device (id 0)
     * first loads the bind list to find its id. Both paths fill the cache asynchronously for a
     * later loadDeviceSetting.
     */
    private void checkDeviceSetting() {
        Device.GetDeviceSettingResponse deviceSetting = ProtoFileCache.getDeviceSettingsLatest(LibApplication.getApplication(), deviceEntity.getType(), deviceEntity.getUuid());
        EZLog.dFile("Syncer checkSettingIfNeed settingResponse ：" + deviceSetting);
        if (deviceSetting == null) {
            if (deviceEntity.getDeviceId() == 0) {
                //没有创建设备
                UserCacheManager.getInstance().loadNeedBindDevices(devices -> bindDeviceId(devices));
            } else {
                fetchDeviceSetting();
            }
        }
    }

    protected void syncDeviceSettings(List<SettingEntity> settingEntities) {
        // 同步设备属性设置
        EZLog.dFile("Syncer 同步设备属性设置");
        // The second argument is 0 for SDK-supported devices and 3 otherwise. run() executes on
        // the calling thread, so isSuccess is read after it finishes.
        SettingSyncTask runnable = new SettingSyncTask(settingEntities, WatchModelUtils.isSupportedSdkDevice(scanResult) ? 0 : 3, null);
        runnable.run();
        if (!runnable.isSuccess()) {
            EZLog.dFile("lyq Syncer !runnable.isSuccess()");
            markSingleSyncFail();
        }
    }

    /**
     * Has a side effect: checkConnectState may set syncFailed permanently. A device that is not
     * ready also counts as a break, but without setting any flag.
     */
    protected boolean isSyncBreak() {
        checkConnectState();
        return syncFailed || syncBreak || !BLEManager.getInstance().isDeviceReady();
    }

    private boolean fileListFailed;

    private void checkConnectState() {
        // Once failed, the sporting check is skipped; once sporting is seen, the failure stays.
        if (!syncFailed) {
            syncFailed = BLEManager.getInstance().isSporting();
        }
    }

    protected boolean isSingleSyncFailed() {
        // The log line calls isSyncBreak once and the return calls it again, so the connection
        // state is checked twice.
        EZLog.dFile("sync- isSingleSyncFail:" + singleSyncFailed + ",isBreak:" + isSyncBreak());
        return singleSyncFailed || isSyncBreak();
    }

    protected void markSuccess() {
        syncSuccess = true;
    }

    /**
     * Also fails the sync, which leads to state -5 and the file-list failure label.
     */
    protected void markFileListFail() {
        this.fileListFailed = true;
        notifyStateChanged();
    }

    /**
     * Also fails the sync, which leads to state -1 and the device-moving label.
     */
    protected void markDeviceMoving() {
        this.deviceMoving = true;
        notifyStateChanged();
    }

    /**
     * These getters return fixed progress milestones; subclasses may override them.
     */
    protected int getProgressCap() {
        return 95;
    }

    protected int getProgressStage25() {
        return 25;
    }

    protected int getProgressStage45() {
        return 45;
    }

    protected int getProgressStage50() {
        return 50;
    }

    protected int getProgressStage70() {
        return 70;
    }

    protected int getProgressStage80() {
        return 80;
    }

    protected int getProgressStage90() {
        return 90;
    }

    private void syncWeather() {
        // Does nothing for unsupported types or when no cached weather exists.
        if (!isWeatherSupported()) {
            return;
        }
        WeatherEntity weatherEntity = WeatherCache.readWeatherCache();
        EZLog.dFile("Syncer 同步天气 weatherEntity ：" + weatherEntity);
        if (weatherEntity != null) {
            new RetryLoop(retryTimes, this, false) {
                @Override
                protected void doWork() {
                    WatchCommands.sendWeatherInfo(weatherEntity, new ValueCallback2<Boolean>() {
                        @Override
                        public void onResult(int errorCode, Boolean result) {
                            EZLog.dFile("Syncer 同步天气 result ：" + (errorCode == 0));
                            onAttemptDone(errorCode == 0);
                        }
                    });
                }
            }.execute();
        }
    }

    protected void closeSyncLoger() {
        if (syncLoger != null) {
            // Finalizes as failed if any command error or exception occurred, then drops the
            // reference so a second call does nothing.
            syncLoger.finalizeParts(syncError || exceptionThrown);
            syncLoger = null;
        }
    }

    protected void waitThread() {
        synchronized (lock) {
            try {
                Logger.logInfo("waitThread...........");
                // Waits with no condition check and returns as soon as it is woken; an interrupt
                // is printed and also ends the wait.
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    protected void sendTargetSetting(int timedistance, int distance) {
        int time = timedistance;
        // Distance goes into the first range value and time into the second.
        RangeValues rangeValues = new RangeValues.Builder().withSecond(time).withFirst(distance).getEntity();
        BLEManager.getInstance().sendSportData(rangeValues);
    }

    protected boolean isValidTimeZone(int timeZone) {
        // The value is in minutes: it must lie between -720 and 840 and be a whole number of
        // hours. So 480 passes and 330 fails because 330 % 60 is 30.
        return timeZone >= -720 && timeZone <= 840 && timeZone % 60 == 0;
    }

    protected void sleepMillis(long ms) {
        try {
            // An interrupt is printed and swallowed, so the sleep may end early.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    protected List<StepCount> queryStepCounts(String day, String currTime, int type) {
        // Filters by user, type id as a string and uuid, within the given range and type.
        return stepCountDao.queryStepCountsInRange(userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid(), day, currTime, type);
    }

    protected List<BPMCount> queryBpmCounts(String day, String currTime, int type) {
        return bpmCountDao.getRange(userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid(), day, currTime, type);
    }

    protected void notifyWaiters() {
        synchronized (lock) {
            // notify wakes at most one thread waiting on lock.
            lock.notify();
        }
    }

    /**
     * Each field's type, not its name, tells which DAO it holds; the constructor shows the
     * pairing.
     */
    protected BpmCountDao bpmCountDao;
    protected StepCountDao stepCountDao;
    protected GoMoreIndexCountDao sleepDao;
    protected GoMoreNapCountDao heartRateDao;
    protected GoMoreDayManager workoutDao;
    protected SleepCountManager deviceSettingDao;
    protected OxygenBPCountDao weatherDao;
    protected TemperatureCountDao deviceDao;
    protected ActivityTimeCountDao dataDao;

    /**
     * Keeps the callback and device, then takes one DAO of each kind from DBDaoFactory. The device
     * may be null; runTask checks it before any step that reads it.
     */
    public AbsBleSyncer(BluetoothSynchronizer syncCallback, DeviceEntity watch) {
        this.syncCallback = syncCallback;
        this.deviceEntity = watch;
        this.bpmCountDao = DBDaoFactory.getBpmCountDao();
        this.stepCountDao = DBDaoFactory.getStepCountDao();
        this.sleepDao = DBDaoFactory.getGoMoreIndexCountDao();
        this.heartRateDao = DBDaoFactory.getGoMoreNapCountDao();
        this.workoutDao = DBDaoFactory.getGoMoreDayCountDao();
        this.deviceSettingDao = DBDaoFactory.getSleepCountDao();
        this.weatherDao = DBDaoFactory.getOxygenBPCountDao();
        this.deviceDao = DBDaoFactory.getSkinTemperatureCountDao();
        this.dataDao = DBDaoFactory.getActivityTimeCountDao();
        exceptionThrown = false;
    }
}
