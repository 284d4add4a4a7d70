/*
 * Pulls stored health history, sleep records and workout records from a watch through the device
 * SDK and turns them into local database rows. Each read starts an asynchronous SDK call and then
 * blocks the sync thread in waitThread until a callback calls notifyWaiters, so steps run one
 * after another. In syncMainData the health read and both health saves finish before the workout
 * read begins. Health records are grouped per day in dailyOriginData and flattened into per-minute
 * strings, and the sleep rows then reuse the heart-rate rows just saved. totalPackets comes from
 * the function-support reply and sets how many days the history reads request.
 */
package app.sync;

import android.text.TextUtils;

import app.ble.listener.DeviceStateListener;
import app.base.DeviceManager;
import app.ble.callback.FullCallback;
import app.ble.callback.HistoryCallbackListener;
import app.ble.callback.DeviceStatusCallbackListener;
import app.ble.callback.MeasureCallback;
import app.entity.CustomSettingData;
import app.util2.ByteUtils;
import app.util2.SportUtils;

import ble.sync.BluetoothSynchronizer;

import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.ble.util.DayUtil;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.BPMCount;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.database.entity.HeartRateEntity;
import cn.zalvelio.www.database.entity.OxygenBPCount;
import cn.zalvelio.www.database.entity.SleepEntity;
import cn.zalvelio.www.database.entity.SportDataEntity;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.database.entity.SportStepEntity;
import cn.zalvelio.www.database.entity.StepCount;

import com.zalvelio.sportwatch.ble.entity.NodeTree;
import com.zalvelio.sportwatch.ble.entity.SettingEntity;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.veepoo.protocol.model.enums.ELanguage;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.MetaDataUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.SPUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import device.data.FunctionList;
import device.data.HrvOriginData;
import device.data.LanguageData;
import device.data.OriginArrayData;
import device.data.OriginData;
import device.data.OriginHalfHourData;
import device.data.PwdData;
import device.data.SleepData;
import device.data.SocialFunctionStatus;
import device.data.Spo2hOriginData;
import device.data.SportData;
import device.data.SportOriginHeadData;
import device.data.TimeData;
import device.data.TreeNode;

/**
 * Blocking, callback-driven syncer. Each SDK read is paired with waitThread, and a matching
 * notifyWaiters in one of its callbacks.
 */
public class VpoFitSyner extends BaseBleSyncer {

    /**
     * Number of stored days requested on each history read, and the denominator for per-batch
     * progress. It starts at 3 and is replaced by the function-support reply in applyUserInfo.
     */
    private int totalPackets = 3;
    /**
     * Step total the watch reports for the current day. It is reset before each health read and
     * used in saveHealthData to top up a day whose minute records sum to less.
     */
    private int todaySteps = 0;
    /**
     * Current day as yyMMdd, set only when the current-step reply arrives; while it is empty no
     * day bucket matches it in saveHealthData.
     */
    private String readSportDate = "";

    /**
     * Formats today as yyMMdd for the sleep date window check.
     */
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("yyMMdd", Locale.US);
                    /**
                     * One entry per workout header; its per-minute items are attached later by CRC
                     * match.
                     */
                    private List<NodeTree> sportDataList = new ArrayList<>();
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    /**
     * Origin records keyed by their date string; a TreeMap, so saveHealthData walks days in key
     * order.
     */
    private Map<String, List<OriginData>> dailyOriginData = new TreeMap<>();
                    /**
                     * Sleep records from either read route, consumed by saveSleepData.
                     */
                    private List<SleepData> sleepDataList = new ArrayList<>();

    public VpoFitSyner(BluetoothSynchronizer ctx, DeviceEntity entity) {
        super(ctx, entity);
    }

    @Override
    protected void prepareData() {
    }

    /**
     * Each helper blocks on waitThread, so the health read and saves complete before the workout
     * read starts.
     */
    @Override
    void syncMainData() {
        EZLog.d("dev 同步 VPOFitSyner .......... performSyncData start");
        this.readHealthData();
        this.readSportData();
        EZLog.d("dev 同步 VPOFitSyner .......... performSyncData done");
    }

    /**
     * Reads current steps, then the stored history by one of two routes chosen by watch model,
     * then saves. The L830 route reads sleep and origin data as two calls, with a wait after each.
     * The other route gets both from one statistics call and is released when its progress reaches
     * 1.
     */
    private void readHealthData() {
        todaySteps = 0;
        // The data callback of this read sets todaySteps and readSportDate for use in
        // saveHealthData.
        getSdk().readCurrentSport((code) -> {
            onStepReadResponse(code);
        }, (sportData) -> {
            onSportStepData(sportData);
        });
        this.resume();

        // L830 watches take the two-call route in the else branch; every other model takes this
        // single statistics read.
        if (!WatchModelUtils.isL830Device(scanResult)) {
            EZLog.d("VPOFitSyner not isVPOFit830Device readAllHealthData.....................");
            // In this listener, origin records arrive through onError and sleep records through
            // onData; onResult and onFinish do nothing.
            getSdk().readSportStatistics(new MeasureCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(float progress) {
                    EZLog.d("VPOFitSyner not isVPOFit830Device readAllHealthData onProgress ...... progress  :" + progress);
                    // Maps the read's 0..1 progress onto 5..50 percent; for example 0.5 gives
                    // 27.5.
                    callbackProgress(5f + progress * 45);
                    // Only the exact value 1f releases the wait at the end of readHealthData; a
                    // read that never reports 1f leaves the thread waiting.
                    if (progress == 1f) {
                        notifyWaiters();
                    }
                }

                @Override
                public void onResult(OriginHalfHourData originHalfHourData) {
                }

                @Override
                public void onError(OriginData originData) {
                    EZLog.d("VPOFitSyner not isVPOFit830Device readAllHealthData onOringinFiveMinuteDataChange ...... originData  :" + originData);
                    addOriginData(originData);
                }

                @Override
                public void onData(SleepData sleepData) {
                    EZLog.d("VPOFitSyner not isVPOFit830Device readAllHealthData onSleepDataChange ...... sleepData  :" + sleepData);
                    sleepDataList.add(sleepData);
                }

                @Override
                public void onFinish() {
                }
            }, totalPackets);
        } else {
            //需要分开读 (先读睡眠+数据)
            EZLog.d("VPOFitSyner isVPOFit830Device readSleepData.....................");
            // Sleep is read first with its own wait, so the origin read below starts only after
            // this read has finished.
            getSdk().readSleepDataSimple(new DeviceStateListener() {
                @Override
                public void onStateChanged(int code) {
                    EZLog.d("VPOFitSyner isVPOFit830Device readSleepData onResponse :" + code);
                }
            }, new FullCallback() {
                @Override
                public void onScale(float progress) {
                    EZLog.d("VPOFitSyner isVPOFit830Device readSleepData onSleepProgress ....... v :" + progress);
                    // Sleep progress fills 5..30 percent.
                    callbackProgress(5f + progress * 25f);
                }

                @Override
                public void onName(String mac, int index) {
                }

                @Override
                public void onData(SleepData sleepData) {
                    EZLog.d("VPOFitSyner isVPOFit830Device readSleepData onSleepDataChange .......");
                    sleepDataList.add(sleepData);
                }

                @Override
                public void onFinish() {
                    EZLog.d("VPOFitSyner isVPOFit830Device readSleepData onReadSleepComplete ...... ");
                    // Releases the waitThread call that follows this read.
                    notifyWaiters();
                }
            }, totalPackets);
            this.waitThread();

            EZLog.d("VPOFitSyner isVPOFit830Device readOriginData.....................");
            getSdk().readOriginalData(new DeviceStateListener() {
                @Override
                public void onStateChanged(int code) {
                    EZLog.d("VPOFitSyner isVPOFit830Device readOriginData onResponse :" + code);
                }
            }, new HistoryCallbackListener() {
                  // Counts origin batches received, starting at 1, to derive progress per batch.
                  int pIndex = 1;
                @Override
                public void onFinish() {
                    EZLog.d("VPOFitSyner isVPOFit830Device readOriginData onReadOriginComplete ...... ");
                    notifyWaiters();
                }

                @Override
                public void onProgress(float progress) {
                    EZLog.d("VPOFitSyner isVPOFit830Device readOriginData onReadOriginProgress ...... v  :" + progress);
                    // Origin progress fills 30..55 percent.
                    callbackProgress(30f + progress * 25f);
                }

                @Override
                public void onSleepHistory(List<OriginArrayData> list) {
                    EZLog.d("VPOFitSyner isVPOFit830Device readOriginData onOriginFiveMinuteListDataChange ...... list  :" + list);
                    for (int i = 0; i < list.size(); i++) {
                        VpoFitSyner.this.addOriginData(list.get(i));
                    }
                    // Per-batch share of totalPackets. With 3 packets the second batch gives 2/3,
                    // so the reported value is 30 + 16.67 - 1 = 45.67 percent.
                    float alLPartProgress = pIndex * 1f / (totalPackets * 1f);
                    callbackProgress(30f + alLPartProgress * 25f - 1f);
                    pIndex++;
                }

                // HRV, half-hour and SpO2 data from this read are only logged, never stored.
                @Override
                public void onStepHistory(List<HrvOriginData> list) {
                    EZLog.d("VPOFitSyner isVPOFit830Device readOriginData onOriginHRVOriginListDataChange ...... list  :" + list);
                }

                @Override
                public void onSummary(OriginHalfHourData originHalfHourData) {
                    EZLog.d("VPOFitSyner isVPOFit830Device readOriginData onOriginHalfHourDataChange ...... originHalfHourData  :" + originHalfHourData);

                }

                @Override
                public void onHeartRateHistory(List<Spo2hOriginData> list) {
                    EZLog.d("VPOFitSyner isVPOFit830Device readOriginData onOriginSpo2OriginListDataChange ...... list  :" + list);
                }
            }, totalPackets);
        }
        // Waits for the origin read on the L830 route, or for the whole statistics read on the
        // other route.
        this.waitThread();
        callbackProgress(56f);
        // Health rows must be saved before sleep rows, because saveSleepData pulls per-minute
        // heart rate from the BPM rows written here.
        this.saveHealthData();
        callbackProgress(58f);
        this.saveSleepData();
        callbackProgress(60f);
    }

    /**
     * Reads workout headers and their items, waits for the read to be released, then stores any
     * workouts not yet saved.
     */
    private void readSportData() {
        EZLog.d("VPOFitSyner readSportData.....................");
        getSdk().readSportModeData((code) -> {
            onSportResponse(code);
        }, new DeviceStatusCallbackListener() {
            @Override
            public void onStart() {
                // notifyWaiters is called from onStart of this listener, which releases the
                // waitThread call below.
                EZLog.d("VPOFitSyner readSportData onReadOriginComplete ");
                notifyWaiters();
            }

            @Override
            public void onProgress(float progress) {
                EZLog.d("VPOFitSyner readSportData onReadOriginProgress progress:" + progress);
                // Sport progress fills 60..85 percent.
                callbackProgress(60 + 25 * progress);
            }

            @Override
            public void onStatus(SportOriginHeadData sportModelHeadData) {
                EZLog.d("VPOFitSyner readSportData onHeadChangeListListener  sportModelHeadData :" + sportModelHeadData);
                // Each header becomes a tree with an empty item list, filled by onStatusList.
                sportDataList.add(new NodeTree(sportModelHeadData));
            }

            @Override
            public void onStatusList(List<TreeNode> list) {
                EZLog.d("VPOFitSyner readSportData onItemChangeListListener  sportModelItemData.size :" + list.size());
                // Items are matched by the CRC of the first item in the batch. Every header with
                // that CRC gets the whole batch, and a batch matching no header is dropped.
                if (list.size() > 0) {
                    for (int i = 0; i < sportDataList.size(); i++) {
                        NodeTree tSportModelItem = sportDataList.get(i);
                        if (tSportModelItem.root.getCrc() == list.get(0).getCrc()) {
                            tSportModelItem.items.addAll(list);
                        }
                    }
                }
            }
        });
        this.waitThread();
        saveUnsyncedSports();
    }

    @Override
    protected void runSpecificSync() {
        getSdk().setLanguage((code) -> {
            onLanguageSetResponse(code);
        }, (languageData) -> {
            onLanguageDataChange(languageData);
        }, MetaDataUtils.isZhLanguage() ? ELanguage.CHINA : ELanguage.ENGLISH);
        waitThread();
    }

    @Override
    protected void syncDeviceSettings(List<SettingEntity> list) {
    }

    @Override
    void applyUserInfo(UserInfoEntity userInfoEntity) {
        EZLog.d("VPOFitSyner ......... syncUserField userInfoEntity :" + userInfoEntity);
        getSdk().verifyPassword((code) -> {
            onUserResponse(code);
        }, (pwdData) -> {
            onPwdDataChange(pwdData);
        }, (functionDeviceSupportData) -> {
            onFunctionSupportChange(functionDeviceSupportData);
        }, (functionSocailMsgData) -> {
            onSocialMsgSupportChange(functionSocailMsgData);
        }, (customSettingData) -> {
            onCustomSettingChange(customSettingData);
        }, "0000", SPUtils.is24TimeFormat());
        this.waitThread();
        callbackProgress(5);
    }

    private static void onLanguageSetResponse(int code) {
    }

    private void onLanguageDataChange(LanguageData languageData) {
        EZLog.d("VPOFitSyner ......... settingDeviceLanguage languageData:" + languageData);
        this.notifyWaiters();
    }

    private static void onStepReadResponse(int code) {
    }

    /**
     * Stores the watch's current step total and stamps today as yyMMdd, so saveHealthData knows
     * which day the total belongs to.
     */
    private void onSportStepData(SportData sportData) {
        todaySteps = sportData.getStep();
        readSportDate = DateUtils.getCurrTime("yyMMdd");
        EZLog.d("VPOFitSyner readSportStep sportData :" + sportData + ", readSportDateDate :" + readSportDate);
        this.start();
    }

    private static void onSportResponse(int code) {

    }

    private static void onUserResponse(int code) {
        EZLog.d("VPOFitConnector onResponse  code:" + code);
    }

    private void onPwdDataChange(PwdData pwdData) {
        EZLog.d("VPOFitConnector confirmDevicePwd  onPwdDataChange  pwdData:" + pwdData);
        this.notifyWaiters();
    }

    private void onFunctionSupportChange(FunctionList functionDeviceSupportData) {

        // Stored-days count from the watch, used as the packet count for every later history read.
        totalPackets = functionDeviceSupportData.getStoredDataDays();
        EZLog.d("VPOFitConnector confirmDevicePwd  onFunctionSupportDataChange  functionDeviceSupportData:" + functionDeviceSupportData);
    }

    private static void onSocialMsgSupportChange(SocialFunctionStatus functionSocailMsgData) {
        EZLog.d("VPOFitConnector confirmDevicePwd  onSocialMsgSupportDataChange  functionSocailMsgData:" + functionSocailMsgData);
    }

    private static void onCustomSettingChange(CustomSettingData customSettingData) {
        EZLog.d("VPOFitConnector confirmDevicePwd  OnSettingDataChange  customSettingData:" + customSettingData);
    }

    /**
     * Decides whether a yyMMdd day must be written again. The last stored step day is clamped to
     * today. The day is synced when it is on or after that day, or when no step row with time zone
     * 480 exists for it. Fixed-width yyMMdd strings compare in date order.
     */
    private boolean needSyncDate(String dateDetail) {
        String latestStepDateStr = stepCountDao.queryLastStepDay(userId, String.valueOf((long) deviceEntity.getType_id()), deviceEntity.getUuid());
        String todayStr = ByteUtils.dateFormat("yyMMdd").format(new Date());
        latestStepDateStr = latestStepDateStr.compareTo(todayStr) > 0 ? todayStr : latestStepDateStr;
        boolean isLager = dateDetail.compareTo(latestStepDateStr) >= 0;
        boolean isSync = stepCountDao.existsStepCount(userId, String.valueOf((long) deviceEntity.getType_id()),
                deviceEntity.getUuid(), dateDetail, 480);
        return isLager || !isSync;
    }

    /**
     * For each day that needs syncing, spreads that day's records into per-minute arrays and
     * writes three rows: blood pressure plus oxygen, heart rate, and steps. A minute with no
     * record stays 0, and a later record in the same minute overwrites an earlier one.
     */
    private void saveHealthData() {
        for (String dayDetail : dailyOriginData.keySet()) {
            // Turns a key shaped like yyyy-MM-dd into yyMMdd by removing the dashes and the first
            // two year digits; it relies on that key shape.
            String mDateStr = dayDetail.replace("-", "").substring(2);
            boolean isTodaySport = mDateStr.equals(readSportDate);
            if (!needSyncDate(mDateStr)) {
                continue;
            }
            List<OriginData> originDataList = dailyOriginData.get(dayDetail);
            if (originDataList != null) {
                // 1440 minutes per day. Heart rate keeps three slots per minute, hence 4320.
                int[] stepMinAttr = new int[1440];
                int[] bpmMinAttr = new int[4320];
                int[] minA = new int[1440];
                int[] minB = new int[1440];

                int sumStep = 0;
                double calValue = 0d;
                for (int i = 0; i < originDataList.size(); i++) {
                    OriginData item = originDataList.get(i);
                    calValue += item.getCalValue();
                    // Record time as minute of day, for example 08:30 gives 510; this index is
                    // used for every per-minute array.
                    int stepIdx = toMinuteOfDay(item.getMTime());
                    stepMinAttr[stepIdx] = item.getStepValue();
                    minB[stepIdx] = item.getHighValue();
                    minA[stepIdx] = item.getLowValue();
                    sumStep += item.getStepValue();

                    // The minute's rate fills slots 3m to 3m+2, so minute 510 fills 1530 to 1532;
                    // a rate of 30 or lower is stored as 0.
                    int bpmIdx = stepIdx * 3;
                    bpmMinAttr[bpmIdx] = item.getRateValue() > 30 ? item.getRateValue() : 0;
                    bpmMinAttr[bpmIdx + 1] = item.getRateValue() > 30 ? item.getRateValue() : 0;
                    bpmMinAttr[bpmIdx + 2] = item.getRateValue() > 30 ? item.getRateValue() : 0;
                    EZLog.d("parseHealthDataToSave stepIdx  :" + stepIdx + ",getStepValue :" + item.getStepValue() + ", data :" + item);
                    if (item.getRateValue() > 30) {
                        EZLog.d("parseHealthDataToSave bpmIdx :" + bpmIdx + "-" + (bpmIdx + 2) + ", 心率点大于30 data.getRateValue(): " +item.getRateValue());
                    }
                }
                EZLog.d("parseBloodPressureData 累加步数 sumStep :" + sumStep + ", isToday :" + isTodaySport + ", todaySportData :" + todaySteps);
                // When the watch's live total for today exceeds the summed records, the difference
                // goes into the current minute, capped at 1439. Example: a live 5000 against a
                // summed 4200 at 14:35 adds 800 steps at minute 875.
                if (isTodaySport && todaySteps > sumStep) {
                    EZLog.d("parseBloodPressureData 累加步数 sumStep :" + sumStep + ", todaySportData :" + todaySteps);
                    int offsetStep = todaySteps - sumStep;
                    Calendar cal = Calendar.getInstance();
                    int offsetIdx = Math.min(cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE), 1439);
                    stepMinAttr[offsetIdx] += offsetStep;
                    EZLog.d("parseHealthDataToSave 累加步数 offsetIdx:" + offsetIdx + ",  offsetStep:" + offsetStep);
                }
                StringBuilder sbDetail = new StringBuilder();
                StringBuilder stepDetail = new StringBuilder();
                int countStep = 0;
                // Step detail is 1440 comma-joined values; the trailing comma is cut before
                // saving.
                for (int f = 0; f < 1440; f++) {
                    int stepValue = stepMinAttr[f];
                    countStep += stepValue;
                    stepDetail.append(stepValue).append(",");
                }
                EZLog.d("parseBloodPressureData 最终计算 sumStep :" + countStep);
                for (int b = 0; b < 4320; b++) {
                    sbDetail.append(bpmMinAttr[b]).append(",");
                }
                StringBuilder sbTmp = new StringBuilder();
                StringBuilder oxygenBuilder = new StringBuilder();
                // Blood pressure is stored as "low high" pairs per minute. Oxygen has no source
                // here and is written as 1440 zeros.
                for (int v = 0; v < 1440; v++) {
                    sbTmp.append(minA[v]).append(" ").append(minB[v]).append(",");
                    oxygenBuilder.append("0").append(",");
                }
                EZLog.d("parseBloodPressureData  oxygenDetail :" + oxygenBuilder.substring(0, oxygenBuilder.length() - 1));
                EZLog.d("parseBloodPressureData  dataDetail :" + sbTmp.substring(0, sbTmp.length() - 1));

                // The row carries time zone 480, the oxygen string, the blood pressure string and
                // sync time 0.
                OxygenBPCount oxygenBPCount = new OxygenBPCount(null, deviceEntity.getType_id(), deviceEntity.getDeviceId(),
                        deviceEntity.getUuid(), userId, mDateStr, 480,
                        oxygenBuilder.substring(0, oxygenBuilder.length() - 1), sbTmp.substring(0, sbTmp.length() - 1), 0L);
                DBDaoFactory.getOxygenBPCountDao().saveOxygenBPCount(oxygenBPCount);
                EZLog.d("VPOFitSyner parseHealthDataToSave oxygenBPCount :" + oxygenBPCount);

                BPMCount healthBpmCount = new BPMCount();
                healthBpmCount.setDay(mDateStr);
                healthBpmCount.setTimeZone("480");
                healthBpmCount.setDeviceUUID(deviceEntity.getUuid());
                healthBpmCount.setDeviceTypeId((long) deviceEntity.getType_id());
                healthBpmCount.setDeviceId(deviceEntity.getDeviceId());
                healthBpmCount.setUserId(userId);
                // Interval 20 is stored together with the 4320-slot heart-rate string.
                healthBpmCount.setInterval(20);
                healthBpmCount.setSyncTime(0L);
                if (sbDetail.length() != 0) {
                    healthBpmCount.setBpmDetail(sbDetail.substring(0, sbDetail.length() - 1));
                }
                bpmCountDao.saveBpm(healthBpmCount);
                EZLog.d("VPOFitSyner parseHealthDataToSave bpmCount :" + healthBpmCount);

                StepCount stepCount = new StepCount();
                stepCount.setDeviceUUID(deviceEntity.getUuid());
                stepCount.setDeviceTypeId((long) deviceEntity.getType_id());
                stepCount.setDeviceId(deviceEntity.getDeviceId());
                stepCount.setUserId(userId);
                stepCount.setDay(mDateStr);
                stepCount.setSyncTime(0L);
                // Calories are summed as a double and truncated to an int for both kcal fields.
                stepCount.setKcal((int) calValue);
                stepCount.setTotalKcal((int) calValue);
                stepCount.setTimeZone("480");
                if (stepDetail.length() != 0) {
                    stepCount.setStepDetail(stepDetail.substring(0, stepDetail.length() - 1));
                }
                stepCountDao.saveStepCount(stepCount);
                EZLog.d("VPOFitSyner parseHealthDataToSave stepCount :" + stepCount);
            }
        }
    }

    /**
     * For each sleep record, skips it if it is already stored by start time or if its wake day is
     * outside the allowed window. Otherwise it builds a 5-minute status string and a matching
     * heart-rate string from stored BPM rows, and saves a SleepEntity.
     */
    private void saveSleepData() {
        EZLog.d( "VPOFitSyner parseSleepDataToSave ...... sleepList.size() ：" + sleepDataList.size());
        for (int j = 0; j < sleepDataList.size(); j++) {
            SleepData sleepData = sleepDataList.get(j);
            EZLog.d("VPOFitSyner parseSleepDataToSave ...... sleepData ：" + sleepData);
            // Start time reduced to digits only; this is the key for both the existence check and
            // the saved row.
            String startTimeStr = sleepData.getSleepDown().formatDateTimeSpaced().replace("-", "").replace(" ", "").replace(":", "");
            boolean isExists = DBDaoFactory.getSleepEntityDao().exists(NumberUtils.getLong(userId), deviceEntity.getDeviceId(), startTimeStr, 480);
            if (isExists) {
                continue;
            }
            int startIdxMinu = toMinuteOfDay(sleepData.getSleepDown());
            String endeTimeStr = sleepData.getSleepUp().formatDateTimeSpaced().replace("-", "").replace(" ", "").replace(":", "");
            // Day string built by adding year minus 2000 as a number, then the month-day digits
            // with the dash removed.
            String sleepDownDate = sleepData.getSleepDown().year - 2000 + sleepData.getSleepDown().formatMonthDay().replace("-", "");
            String sleepUpDate = sleepData.getSleepUp().year - 2000 + sleepData.getSleepUp().formatMonthDay().replace("-", "");
            String todayStr = shortDateFormat.format(new Date());
            boolean isValidDate = true;
            // The wake day must lie between DayUtil.getMinSyncDay() and today, compared as
            // strings. If the check throws, the record is kept as valid.
            try {
                if (sleepUpDate.compareTo(DayUtil.getMinSyncDay()) < 0 || sleepUpDate.compareTo(todayStr) > 0) {
                    isValidDate = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            EZLog.d("VPOFitSyner parseSleepDataToSave ...... today :" + todayStr + " , endDay  :" + sleepUpDate + " , validDate ：" + isValidDate);
            if (!isValidDate) continue;
            // Sleep that crosses midnight needs heart rate from both days. A second 4320-slot
            // block is appended after the first, so minute indexes past 1439 land in the second
            // day.
            boolean isCrossDay = !sleepDownDate.equals(sleepUpDate);
            List<BPMCount> list = bpmCountDao.getRange(userId, deviceEntity.getType_id() + "",
                    deviceEntity.getUuid(), sleepDownDate, sleepUpDate, 480);
            StringBuilder dayBpmBuilder = new StringBuilder();
            appendBpmDetail(sleepDownDate, list, dayBpmBuilder);

            if (isCrossDay) {
                appendBpmDetail(sleepUpDate, list, dayBpmBuilder);
            }

            String[] dayBpmAttr = dayBpmBuilder.toString().split(",");
            EZLog.d("parseSleepDataToSave hrMinAttr.length :" + dayBpmAttr.length);

            String data = sleepData.getSleepLine();
            StringBuilder sbStatusDetail = new StringBuilder();
            StringBuilder sbDataDetail = new StringBuilder();
            // Each character of the sleep line covers five minutes: its status is written five
            // times and divIdx advances by 5. Example: sleep down at 23:00 gives startIdxMinu
            // 1380. The 21st character (i=20) then gives minIdx 1480 and valueIdx 4440, which
            // falls in the second day's block.
            for (int i = 0, divIdx = 0; i < data.length(); i++, divIdx += 5) {
                String status = data.substring(i, i + 1);
                sbStatusDetail.append(toSleepStatus(status)).append(",")
                        .append(toSleepStatus(status)).append(",")
                        .append(toSleepStatus(status)).append(",")
                        .append(toSleepStatus(status)).append(",")
                        .append(toSleepStatus(status)).append(",");

                int minIdx = divIdx + startIdxMinu;

                int valueIdx = minIdx * 3;// 这里*3是每分钟三个值

                EZLog.d("parseHealthDataToSave minIdx  :" + minIdx + ",valueIdx :" + valueIdx);
                // Takes the first of the three slots for each of the five minutes, at offsets 0,
                // 3, 6, 9 and 12 from the first minute's slot.
                sbDataDetail.append(dayBpmAttr[valueIdx]).append(",").append(dayBpmAttr[valueIdx + 3])
                        .append(",").append(dayBpmAttr[valueIdx + 6]).append(",")
                        .append(dayBpmAttr[valueIdx + 9]).append(",").append(dayBpmAttr[valueIdx + 12]).append(",");
            }
            // The row stores time zone 480, the status and heart-rate strings with their trailing
            // commas cut, and the watch's sleep quality.
            SleepEntity sleepEntity = new SleepEntity(0, 0, 0, 0, NumberUtils.getLong(userId), deviceEntity.getDeviceId(), startTimeStr, endeTimeStr,
                    480, sbStatusDetail.substring(0, sbStatusDetail.length() - 1),
                    sbDataDetail.substring(0, sbDataDetail.length() - 1), 0L, sleepData.getSleepQuality(),
                    0, 0, 0, 0, 0, null);
            EZLog.d("VPOFitSyner  SleepEntity entity :" + sleepEntity);
            DBDaoFactory.getSleepEntityDao().save(sleepEntity);
        }
    }

    /**
     * Appends exactly 4320 comma-terminated heart-rate values for one day. Values come from the
     * first BPM row whose day matches, padded with 0 when shorter and cut at 4320 when longer.
     * When no row matches or its detail is empty, all 4320 values are zeros. The fixed length
     * keeps the index arithmetic in saveSleepData aligned across two days.
     */
    private void appendBpmDetail(String sleepDownDate, List<BPMCount> list, StringBuilder dayBpmBuilder) {
        BPMCount startCount = null;
        if (list.size() > 0) {
            int s = 0;
            while (s < list.size()) {
                if (sleepDownDate.equals(list.get(s).getDay())) {
                    startCount = list.get(s);
                    // Setting s to the list size ends the loop after the first match.
                    s = list.size();
                }
                s++;
            }
            if (startCount != null) {
                String hrDetailStr = startCount.getBpmDetail();
                if (hrDetailStr != null) {
                    if (!TextUtils.isEmpty(hrDetailStr)) {
                        String[] hrArrayAttr = hrDetailStr.split(",");
                        for (int g = 0; g < 4320; g++) {
                            if (g < hrArrayAttr.length) {
                                dayBpmBuilder.append(hrArrayAttr[g]).append(",");
                            } else {
                                dayBpmBuilder.append("0").append(",");
                            }
                        }
                        return;
                    }
                }
            }
        }
        for (int g = 0; g < 4320; g++) {
            dayBpmBuilder.append("0").append(",");
        }
    }

    /**
     * Maps a sleep-line character: "1" stays "1", while "0" and every other value become "2". The
     * "0" case breaks only out of the switch and reaches the assignment; the labelled break skips
     * it for "1".
     */
    private String toSleepStatus(String status) {
        safeSwitch:
        {
            switch (status) {
                case "0":
                    break;
                case "1":
                    status = "1";
                    break safeSwitch;
            }
            status = "2";
        }
        return status;
    }

    /**
     * Minute of day from hour and minute; 0..1439 for a valid time.
     */
    private int toMinuteOfDay(TimeData timeData) {
        return timeData.hour * 60 + timeData.minute;
    }

    /**
     * Groups a record under its date string. A record later than the list's last one is appended;
     * one at the same or an earlier minute goes to the front, so the list is not kept fully
     * sorted. saveHealthData indexes by minute, so list order does not change the saved arrays.
     */
    private void addOriginData(OriginData historyData) {
        String key = historyData.getDate();
        List<OriginData> list = dailyOriginData.get(key);
        if (list == null) {
            list = new ArrayList<>();
            dailyOriginData.put(key, list);
        }
        boolean isOrder = true;
        if (!list.isEmpty()) {
            OriginData lastData = list.get(list.size() - 1);
            if (toMinuteOfDay(lastData.getMTime()) >= toMinuteOfDay(historyData.getMTime())) {
                isOrder = false;
            }
        }
        if (isOrder) {
            list.add(historyData);
        } else {
            list.add(0, historyData);
        }


    }

    /**
     * Looks up the DeviceManager for the application through getInstance on every call.
     */
    private DeviceManager getSdk() {
        return DeviceManager.getInstance(BleServiceRegistry.getApplication());
    }

    /**
     * Builds the workout key shared by the summary, meta, step and heart-rate rows. It joins
     * device id, date, start time with colons changed to dashes, 480, sport time and sport type
     * with underscores, so two workouts with equal values share an id.
     */
    private String buildFlowId(SportOriginHeadData sportOriginHeadData) {
        return deviceEntity.getDeviceId()
                + "_" + sportOriginHeadData.getDate()
                + "_" + sportOriginHeadData.getStartTime().formatTime().replace(":", "-")
                + "_480_" + sportOriginHeadData.getSportTime()
                + "_" + sportOriginHeadData.getSportType();
    }

    /**
     * Skips workouts that fail SportUtils.hasValidTime, given distance in metres, duration and
     * type 18. A workout is saved only when no stored row has its start time, or the stored row
     * reports needSyncData.
     */
    private void saveUnsyncedSports() {
        EZLog.d("VPOFitSyner readSportData saveSportData sportDataList.size :" + sportDataList.size());
        for (int i = 0; i < sportDataList.size(); i++) {
            NodeTree tSportModelItem = sportDataList.get(i);
            // Header distance times 1000, cast to int, gives metres for the validity check.
            boolean isValidData = SportUtils.hasValidTime((int) (tSportModelItem.root.getDistance() * 1000), tSportModelItem.root.getSportTime(), 18);
            if (!isValidData) continue;
            // 检查该运动数据是否已经同步
            String startDate = tSportModelItem.root.getStartTime().formatDateTimeSpaced().replace("-", "")
                    .replace(" ", "")
                    .replace(":", "");
            SportMovementEntity sportDBEntity = DBDaoFactory.getSportMovementEntityDao().queryByStartTime(userId, deviceEntity.getType_id() + "",
                    deviceEntity.getUuid(), startDate);
            EZLog.d("VPOFitSyner queryWatchData :" + sportDBEntity);
            boolean isNeedSave = sportDBEntity == null || sportDBEntity.needSyncData();
            if (isNeedSave) {
                saveSportMovement(tSportModelItem);
            }
        }
    }


    /**
     * Turns one workout tree into a SportMovementEntity, its per-minute step and heart-rate rows,
     * and then a SportDataEntity. Nothing is written if the start or stop time fails to parse.
     */
    private void saveSportMovement(NodeTree nodeTree) {
        SportOriginHeadData sportModelHeadData = nodeTree.root;
        Date startTimestamp = null, endTimestamp = null;
        try {
            startTimestamp = dateTimeFormat.parse(sportModelHeadData.getStartTime().formatDateTimeSpaced());
            endTimestamp = dateTimeFormat.parse(nodeTree.root.getStopTime().formatDateTimeSpaced());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (startTimestamp == null || endTimestamp == null)
            return;
        String flowId = buildFlowId(sportModelHeadData);
        SportMovementEntity sportMovementEntity = new SportMovementEntity();
        sportMovementEntity.setWatchVer(watchVersion);
        long startTime = startTimestamp.getTime();
        long endTime = endTimestamp.getTime();
        sportMovementEntity.setFlowId(flowId);
        sportMovementEntity.setStartTimestamp(startTime);
        sportMovementEntity.setStartTime(compactDateTimeFormat.format(startTimestamp));
        Calendar cal = Calendar.getInstance();
        cal.setTime(startTimestamp);
        sportMovementEntity.setYear(cal.get(Calendar.YEAR));
        sportMovementEntity.setMonth(cal.get(Calendar.MONTH) + 1);
        sportMovementEntity.setDay(cal.get(Calendar.DAY_OF_MONTH));
        sportMovementEntity.setEndTime(compactDateTimeFormat.format(endTimestamp));
        sportMovementEntity.setDuration(sportModelHeadData.getSportTime());
        // Duration is the sport time alone; actual duration adds the pause time.
        sportMovementEntity.setActualDuration(sportModelHeadData.getSportTime() + sportModelHeadData.getPauseTime());
        sportMovementEntity.setTotalKcals((int) sportModelHeadData.getKcals());
        sportMovementEntity.setTotalSteps(sportModelHeadData.getStepCount());
        sportMovementEntity.setAvgHeartRate(sportModelHeadData.getAverRate());
        sportMovementEntity.setAvgSpeed(0f);
        sportMovementEntity.setAvgPace(0);
        sportMovementEntity.setAvgSteps(0);
        sportMovementEntity.setMaxHeartRate(0);
        sportMovementEntity.setMetaId(0L);
        sportMovementEntity.setUpateTime(0L);
        sportMovementEntity.setUserId(userId);
        sportMovementEntity.setDeleted(0);
        sportMovementEntity.setLocalDeleted(0);
        sportMovementEntity.setSynced(0);
        sportMovementEntity.setDeviceUUID(deviceEntity.getUuid());
        sportMovementEntity.setDeviceTypeId((long) deviceEntity.getType_id());
        // Type 18 and data flag 62 are the same for every workout saved here.
        sportMovementEntity.setSportType(18);
        sportMovementEntity.setDataFlag(62);
        sportMovementEntity.setDataMetricType(cycleSwitch);
        List<TreeNode> itemList = nodeTree.items;
        // Header distance times 1000 is used as metres. A zero distance falls back to steps times
        // the user's step size divided by 100; for example 2000 steps at step size 70 gives 1400.
        float distance = (float) (sportModelHeadData.getDistance() * 1000);
        if (distance == 0) {
            distance = calcDistance(sportModelHeadData.getStepCount(), userInfoEntity.getStep_size() / 100f);
        }
        if (itemList.size() > 0) {
            List<SportStepEntity> stepEntityList = new ArrayList<>();
            List<HeartRateEntity> heartRateEntityList = new ArrayList<>();
            for (int k = 0; k < itemList.size(); k++) {
                TreeNode sportModelOriginItemData = itemList.get(k);
                EZLog.d("VPOFitSyner ............. SportModelOriginItemData  item :" + sportModelOriginItemData);
                // Item time is the start plus its minute offset; offset 3 gives start + 180000 ms.
                long time = startTime + sportModelOriginItemData.getMinuteOffset() * 60 * 1000;
                SportStepEntity sportStepEntity = new SportStepEntity();
                sportStepEntity.setIsPauseLocation(0);
                sportStepEntity.setTime(time);
                sportStepEntity.setSteps(sportModelOriginItemData.getSteps());
                sportStepEntity.setFlowId(flowId);
                stepEntityList.add(sportStepEntity);


                HeartRateEntity heartRateEntity = new HeartRateEntity();
                heartRateEntity.setIsPauseLocation(0);
                heartRateEntity.setValue(sportModelOriginItemData.getHeartRate());
                heartRateEntity.setFlowId(flowId);
                // The first heart-rate sample is placed one second after start instead of at its
                // offset time.
                if (k == 0) {
                    heartRateEntity.setTime(startTime + 1000);
                } else {
                    heartRateEntity.setTime(time);
                }
                heartRateEntityList.add(heartRateEntity);
            }
            EZLog.d("VPOFitSyner ............. SportModelOriginItemData  stepEntityList :" + stepEntityList);
            EZLog.d("VPOFitSyner ............. SportModelOriginItemData  heartRateEntityList :" + heartRateEntityList);
            DBDaoFactory.getSportStepEntityDao().saveSteps(stepEntityList);
            DBDaoFactory.getHeartRateEntityDao().saveHeartRates(heartRateEntityList);
        }
        sportMovementEntity.setTotalMetres((int) distance);

        // The summary row is still saved when the final metres and duration fail the validity
        // check, but it is then flagged deleted both locally and remotely.
        boolean isValidData = SportUtils.hasValidTime(sportMovementEntity.getTotalMetres(), sportMovementEntity.getDuration(), sportMovementEntity.getSportType());
        sportMovementEntity.setIsLocalDeleted(isValidData ? 0 : 1);
        sportMovementEntity.setIsDeleted(isValidData ? 0 : 1);
        DBDaoFactory.getSportMovementEntityDao().save(sportMovementEntity);
        EZLog.dFile("VPOFitSyner 保存摘要数据 saveSummary");
        EZLog.dFile("VPOFitSyner saveSummary sportMovementEntity：" + sportMovementEntity);

        saveSportMeta(sportModelHeadData, distance);
    }

    private float calcDistance(int stepCount, float stepDistance) {
        return stepDistance * stepCount;
    }

    /**
     * Writes the raw-data row for the workout under the same flow id. Its end time is start plus
     * sport time in seconds, not the header's stop time, so pause time is excluded.
     */
    private void saveSportMeta(SportOriginHeadData sportModelHeadData, float distance) {
        String flowId = buildFlowId(sportModelHeadData);
        SportDataEntity sportMetaEntity = new SportDataEntity();
        Date startTimestamp = null, endTimestamp = null;
        try {
            startTimestamp = dateTimeFormat.parse(sportModelHeadData.getStartTime().formatDateTimeSpaced());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (startTimestamp == null)
            return;
        long startTime = startTimestamp.getTime();
        sportMetaEntity.setFlowId(flowId);
        sportMetaEntity.setStartSportTime(startTime);
        sportMetaEntity.setStartSportStartupTime(startTime);
        Calendar cal = Calendar.getInstance();
        cal.setTime(startTimestamp);
        // The final millisecond value replaces the time set on the line above, so only start plus
        // sport time counts.
        cal.setTimeInMillis(startTime + sportModelHeadData.getSportTime() * 1000L);
        endTimestamp = cal.getTime();
        long endTime = endTimestamp.getTime();
        sportMetaEntity.setEndSportStartupTime(endTime);
        sportMetaEntity.setEndSportTime(endTime);

        sportMetaEntity.setSportTimeSec(sportModelHeadData.getSportTime());
        sportMetaEntity.setTimeZone(480);
        sportMetaEntity.setSportLineDistance(distance);
        sportMetaEntity.setSportType(18);
        DBDaoFactory.getSportDataEntityDao().insert(sportMetaEntity);
        EZLog.dFile("VPOFitSyner 保存原始数据 saveMeta");
        EZLog.dFile("VPOFitSyner saveMeta sportMetaEntity：" + sportMetaEntity);
    }

}
