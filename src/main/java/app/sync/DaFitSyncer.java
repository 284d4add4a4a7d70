/*
 * Pulls step, sleep and heart-rate history from a watch over the shared CRP BLE connection and
 * stores it as per-day StepCount, BPMCount and SleepEntity rows. syncMainData walks numbered
 * stages held in retryCount: time, language and user profile, then today's steps, past steps,
 * heart rate, current sleep and past sleep. Each stage sends a request, blocks in waitThread and
 * pauses 500 ms, while the listener that gets the answer saves it and calls notifyWaiters. Sleep
 * rows are filled from heart rates already stored, and the heart-rate stage comes before both
 * sleep stages. stepCalendar, set in the current-step stage, is moved one day back by each
 * past-step answer.
 */
package app.sync;

import android.text.TextUtils;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.BleState;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.BPMCount;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.database.entity.SleepEntity;
import cn.zalvelio.www.database.entity.StepCount;
import cn.zalvelio.www.http.UserCacheManager;

import com.crrepa.ble.conn.CRPBleConnection;
import com.crrepa.ble.conn.bean.CRPHeartRateInfo;
import com.crrepa.ble.conn.bean.CRPMovementHeartRateInfo;
import com.crrepa.ble.conn.bean.CRPSleepInfo;
import com.crrepa.ble.conn.bean.CRPStepInfo;
import com.crrepa.ble.conn.bean.CRPUserInfo;
import com.crrepa.ble.conn.listener.CRPHeartRateChangeListener;
import com.crrepa.ble.conn.listener.CRPSleepChangeListener;
import com.crrepa.ble.conn.listener.CRPStepChangeListener;
import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sportwatch.ble.entity.ANCSEntity;
import com.zalvelio.sportwatch.ble.entity.SettingEntity;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import app.support.ProtoFileCache;

import ble.sync.BluetoothSynchronizer;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import store.LocalStore;

/**
 * Data arrives through SDK listener callbacks rather than return values, so each sync method pairs
 * a request with waitThread and each data callback ends with notifyWaiters after saving.
 */
public class DaFitSyncer extends BaseBleSyncer {

    /**
     * Taken from the BLEManager singleton; the listeners registered on it in the constructor stay
     * attached to that shared object.
     */
    private CRPBleConnection connection;

    /**
     * The listener fields are instance initializers, so they are already built when this body runs
     * even though they are declared further down.
     */
    public DaFitSyncer(BluetoothSynchronizer bluetoothleConnector, DeviceEntity deviceEntity) {
        super(bluetoothleConnector, deviceEntity);
        EZLog.d("dafit :DaFitServiceSyncer");
        connection = BLEManager.getInstance().getBleConnection();
        connection.setStepChangeListener(stepListener);
        connection.setSleepChangeListener(sleepListener);
        connection.setHeartRateChangeListener(heartRateListener);

        // Runs after the listeners are attached; a reflection failure is only logged, so
        // construction still completes.
        enableSdkFlag();
        EZLog.d("dafit DaFitServiceSyncer ,bluetoothleConnector = , connection = " + connection);
    }

    /**
     * Writes day totals into StepCount rows; the date of each row comes from stepCalendar, not
     * from the callback's index.
     */
    private CRPStepChangeListener stepListener = new CRPStepChangeListener() {
        @Override
        public void onPastStepChange(int index, CRPStepInfo crpStepInfo) {
            EZLog.d("dafit", "onPastStepChange: " + crpStepInfo.getSteps()
                    + ", Calories = " + crpStepInfo.getCalories()
                    + ", Distance = " + crpStepInfo.getDistance());
            // Each answer advances reported progress by 10 points.
            callbackProgress(getProgress() + 10);
            // each past-step callback is one day further back
            stepCalendar.add(Calendar.DATE, -1);
            // Past days are stored as if measured at 23:59, so saveStepData spreads their totals
            // across nearly all 1440 minutes. Requests for index 1 then 2 yield yesterday and the
            // day before, provided syncStepData has set stepCalendar first.
            stepCalendar.set(Calendar.HOUR_OF_DAY, 23);
            stepCalendar.set(Calendar.MINUTE, 59);
            saveStepData(crpStepInfo, stepCalendar.getTime());
            notifyWaiters();
        }

        @Override
        public void onStepChange(CRPStepInfo crpStepInfo) {
            EZLog.d("dafit", "onStepChange step: " + crpStepInfo.getSteps()
                    + ", Calories = " + crpStepInfo.getCalories()
                    + ", Distance = " + crpStepInfo.getDistance());
            callbackProgress(getProgress() + 10);
            // Uses the time captured when syncStepData started, so today's total is spread over
            // the minutes from midnight up to that moment.
            saveStepData(crpStepInfo, stepCalendar.getTime());
            notifyWaiters();
        }
    };

    /**
     * Current sleep is saved with index 0, meaning today's date; past answers pass their request
     * index through to saveSleepData.
     */
    private CRPSleepChangeListener sleepListener = new CRPSleepChangeListener() {
        @Override
        public void onPastSleepChange(int index, CRPSleepInfo sleepInfo) {
            callbackProgress(getProgress() + 10);
            EZLog.d("dafit", "onPastSleepChange: " + sleepInfo.getTotalTime());
            saveSleepData(sleepInfo, index);
            notifyWaiters();
        }

        @Override
        public void onSleepChange(CRPSleepInfo sleepInfo) {
            callbackProgress(getProgress() + 10);
            EZLog.d("dafit", "onSleepChange: " + sleepInfo.getTotalTime());
            saveSleepData(sleepInfo, 0);
            notifyWaiters();
        }
    };

    /**
     * Only the 24-hour result is persisted; the other callbacks are empty, so single measurements
     * and movement results are not stored.
     */
    private CRPHeartRateChangeListener heartRateListener = new CRPHeartRateChangeListener() {

        @Override
        public void onOnceMeasureComplete(int heartRate) {

        }

        @Override
        public void onMeasuring(int heartRate) {

        }

        @Override
        public void onMeasureComplete(CRPHeartRateInfo data) {

        }

        @Override
        public void on24HourMeasureResult(CRPHeartRateInfo data) {
            callbackProgress(getProgress() + 10);
            EZLog.d("lyq dafit on24HourMeasureResult: " + data.getMeasureData().size());
            saveHeartRate(data);
            notifyWaiters();
        }

        @Override
        public void onMovementMeasureResult(List<CRPMovementHeartRateInfo> movementHeartRateInfos) {

        }
    };

    /**
     * Builds the BPMCount detail string: each reading is followed by 14 zeros, giving 15
     * comma-separated slots per reading. For readings [70, 72] the string starts '70,0,...,0,72,'
     * and the trailing comma is then cut off. The day key is the yyMMdd form of the start measure
     * time.
     */
    private void saveHeartRate(CRPHeartRateInfo data) {
        List<Integer> hrList = data.getMeasureData();
        long createTime = data.getStartMeasureTime();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < hrList.size(); i++) {
            stringBuilder.append(hrList.get(i)).append(",");
            for (int j = 0; j < 14; j++) {
                stringBuilder.append(0).append(",");
            }
        }
        String sleepStage = stringBuilder.toString();
        String savedBPM = sleepStage.substring(0, sleepStage.length() - 1);
        String day = DateUtils.getPatternTime("yyMMdd", new Date(createTime));
        BPMCount bpmCount = new BPMCount();
        bpmCount.setDay(day);
        // The time zone is the fixed string "480" on every row, the same value saveStepData writes
        // and saveSleepData queries with.
        bpmCount.setTimeZone("480");
        bpmCount.setDeviceUUID(deviceEntity.getUuid());
        bpmCount.setBpmDetail(savedBPM);
        bpmCount.setDeviceTypeId(deviceEntity.getType_id());
        bpmCount.setDeviceId(deviceEntity.getDeviceId());
        bpmCount.setUserId(userId);
        bpmCount.setBpmDetail(savedBPM);
        bpmCountDao.saveBpm(bpmCount);
        EZLog.d("dafit bpmCount :" + bpmCount);
    }

    /**
     * Set by syncStepData to the moment the step sync began; onPastStepChange mutates it in place,
     * so it must be non-null before any step callback arrives.
     */
    private Calendar stepCalendar;

    /**
     * Turns one day total into 1440 per-minute counts spread evenly from midnight to the minute of
     * itemDate, so the counts add back up to the total.
     */
    private void saveStepData(CRPStepInfo stepInfo, Date itemDate) {

        String day = DateUtils.getPatternTime("yyMMdd", itemDate);
        String startHour = DateUtils.getPatternTime("HH:mm", itemDate).split(":")[0];
        String startMinute = DateUtils.getPatternTime("HH:mm", itemDate).split(":")[1];

        // Minutes since midnight at itemDate, at least 1 so the division below never uses zero;
        // 00:00 gives 1 and 23:59 gives 1439.
        int targetMinute = Math.max(1, Integer.parseInt(startHour) * 60 + Integer.parseInt(startMinute));

        StepCount stepCount = new StepCount();
        stepCount.setDeviceUUID(deviceEntity.getUuid());
        stepCount.setDeviceTypeId(deviceEntity.getType_id());
        stepCount.setDeviceId(deviceEntity.getDeviceId());
        stepCount.setUserId(userId);
        stepCount.setDay(day);
        stepCount.setTimeZone("480");
        int totalCount = stepInfo.getSteps();
        int kCal = stepInfo.getCalories();
        stepCount.setKcal(kCal);
        stepCount.setTotalKcal(kCal);
        // Splits the total so the first 'minutes' minutes get one step more than the rest.
        // Example: 3000 steps over 1439 minutes gives floor 2, remainder 122, cnt 3 and minutes
        // 122; 122 x 3 + 1317 x 2 = 3000. Zero steps make every slot 0.
        int tmpDo = totalCount % targetMinute;
        int floor = totalCount / targetMinute;
        int cnt;
        int minutes;
        if (tmpDo == 0) {
            cnt = floor;
            minutes = targetMinute;
        } else {
            cnt = floor + 1;
            // Simplifies to totalCount - targetMinute * floor, the remainder, so exactly that many
            // minutes carry the extra step.
            minutes = targetMinute - (targetMinute * cnt - totalCount);
        }

        StringBuilder sbStepStr = new StringBuilder();
        // Minutes from targetMinute to the end of the day are filled with 0, so the string always
        // has 1440 entries.
        for (int i = 0; i < 1440; i++) {
            int tmpStep;
            if (i < minutes)
                tmpStep = cnt;
            else if (i < targetMinute)
                tmpStep = floor;
            else
                tmpStep = 0;

            try {
                sbStepStr.append(tmpStep).append(",");
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        // Drops the trailing comma before storing.
        if (sbStepStr.length() != 0) {
            String stepDetailInfo = sbStepStr.substring(0, sbStepStr.length() - 1);
            stepCount.setStepDetail(stepDetailInfo);
        }
        EZLog.d("dafit step :" + stepCount);
        stepCountDao.saveStepCount(stepCount);
    }

    /**
     * Builds one SleepEntity per session: a per-minute stage string and a matching per-minute
     * heart-rate string taken from BPMCount rows saved earlier. index 3 and 4 date the session two
     * and three days back; any other value, including 0 for current sleep, uses today. Sessions
     * without details are skipped.
     */
    private void saveSleepData(CRPSleepInfo sleepInfo, int index) {

        List<CRPSleepInfo.DetailBean> detailBeanList = sleepInfo.getDetails();

        if (detailBeanList == null || detailBeanList.isEmpty())
            return;
        Calendar calendar = Calendar.getInstance();
        if (index == 3) {
            calendar.add(Calendar.DATE, -2);
        } else if (index == 4) {
            calendar.add(Calendar.DATE, -3);
        }
        String startDay = DateUtils.getFormater("yyyyMMdd").format(calendar.getTime());
        // Clock strings like '23:10' become '2310' and are later joined with the day and '00'
        // seconds into yyyyMMddHHmmss timestamps.
        String startHourMi = detailBeanList.get(0).getStartTime().replace(":", "");
        String endHourMi = detailBeanList.get(detailBeanList.size() - 1).getEndTime().replace(":", "");
        int startMin = toMinutes(detailBeanList.get(0).getStartTime());
        int endMin = toMinutes(detailBeanList.get(detailBeanList.size() - 1).getEndTime());
        boolean crossDay = false;
        // If the last segment ends earlier in the clock day than the first starts, the session
        // crossed midnight and started on the previous day.
        if (endMin < startMin) {
            calendar.add(Calendar.DATE, -1);
            startDay = DateUtils.getFormater("yyyyMMdd").format(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
            crossDay = true; // 是否跨天
        }
        // Example: first segment starts 23:10 (1390) and last ends 06:40 (400); since 400 < 1390
        // the start day moves one day back while the end day stays on the index day.
        String endDay = DateUtils.getFormater("yyyyMMdd").format(calendar.getTime());
        String sleepStartTime = startDay + startHourMi + "00";
        String sleepEndTime = endDay + endHourMi + "00";
        // The range query takes yyMMdd days, hence dropping the century digits from both dates;
        // 480 matches the time zone written by saveHeartRate.
        List<BPMCount> bpmCountList = bpmCountDao.getRange(userId, "" + deviceEntity.getType_id(), deviceEntity.getUuid(), startDay.substring(2), endDay.substring(2), 480);

        StringBuilder sbHrStr = new StringBuilder();
        // hrAttr holds one value per minute from midnight of the start day; for a session crossing
        // midnight the end day's 1440 values follow, so indices 1440 to 2879 address the second
        // day.
        appendDayBpm(startDay, bpmCountList, sbHrStr);
        if (crossDay)
            appendDayBpm(endDay, bpmCountList, sbHrStr);
        String[] hrAttr = sbHrStr.toString().split(",");

        StringBuilder sbTypeStr = new StringBuilder();
        StringBuilder sbSleepHrStr = new StringBuilder();
        for (int i = 0; i < detailBeanList.size(); i++) {
            CRPSleepInfo.DetailBean detailBean = detailBeanList.get(i);
            int minuteStart = toMinutes(detailBean.getStartTime());
            int minuteEnd = toMinutes(detailBean.getEndTime());
            // Times earlier than the session start belong to the next day and are shifted by 1440
            // minutes; with a 23:10 start, a 01:00-02:00 segment becomes 1500-1560, which points
            // into the appended end-day block.
            if (minuteStart < startMin)
                minuteStart += 1440;
            if (minuteEnd < startMin)
                minuteEnd += 1440;
            for (int j = minuteStart; j < minuteEnd; j++) {
                // Segment type 2 is stored as 1, type 1 as 2, and every other type as 3, one entry
                // per minute of the segment.
                int tmpType = detailBean.getType() == 2 ? 1 : (detailBean.getType() == 1 ? 2 : 3);
                sbTypeStr.append(tmpType).append(",");

                // Minutes beyond the assembled heart-rate array are written as 0, keeping both
                // strings the same length, one value per minute.
                if (j < hrAttr.length) {
                    if (NumberUtils.getInt(hrAttr[j]) == 0) {
                        // fall back to the latest non-zero heart rate within the previous 10 minutes
                        int tmpHr = 0;
                        for (int k = j; k >= Math.max(0, j - 10); k--) {
                            if (NumberUtils.getInt(hrAttr[k]) > 0) {
                                tmpHr = NumberUtils.getInt(hrAttr[k]);
                                break;
                            }
                        }
                        sbSleepHrStr.append(tmpHr).append(",");
                    } else {
                        sbSleepHrStr.append(hrAttr[j]).append(",");
                    }
                } else
                    sbSleepHrStr.append("0").append(",");
            }
        }
        String qStr = sbTypeStr.toString();
        String[] qAttr = qStr.split(",");
        String hrStr = sbSleepHrStr.toString();
        String[] hrAttr2 = hrStr.split(",");

        EZLog.d("DaFitServiceSyncer ............ qAttr.length :" + qAttr.length + ", hrAttr.length :" + hrAttr2.length);

        // Zeros and null fill the other fields; the user id comes from UserCacheManager instead of
        // the userId field used for the BPM query, and trailing commas are cut from both strings.
        SleepEntity sleepEntity = new SleepEntity(0, 0, 0, 0,
                NumberUtils.getLong(UserCacheManager.getInstance().getUserId()),
                deviceEntity.getDeviceId(),
                sleepStartTime,
                sleepEndTime,
                480,
                sbTypeStr.substring(0, sbTypeStr.length() - 1),
                sbSleepHrStr.substring(0, sbSleepHrStr.length() - 1),
                0L, 0, 0, 0, 0, 0, 0, null);

        DBDaoFactory.getSleepEntityDao().save(sleepEntity);
    }

    /**
     * Appends exactly 1440 per-minute heart rates for one yyyyMMdd day. The matching BPMCount is
     * the first whose yyMMdd day, prefixed with '20', equals the day. With an empty list, no match
     * or empty detail, 1440 zeros are appended instead.
     */
    private void appendDayBpm(String day, List<BPMCount> bpmCountL, StringBuilder sbHrStr) {

        BPMCount bpmCountEntity = null;
        boolean getDefault = false;
        if (bpmCountL.size() > 0) {
            for (int i = 0; i < bpmCountL.size(); i++) {
                if (day.equals("20" + bpmCountL.get(i).getDay())) {
                    bpmCountEntity = bpmCountL.get(i);
                    break;
                }
            }
            if (bpmCountEntity != null) {
                String bpmDetail = bpmCountEntity.getBpmDetail();
                if (!TextUtils.isEmpty(bpmDetail)) {
                    String[] bpmDetailArray = bpmDetail.split(",");
                    int totalBpmVal = 0;
                    int count = 0;
                    int index = 0;
                    // Reads 3 x 1440 detail slots, treating missing ones as 0, and emits the
                    // average of the non-zero values in each group of three. Example: slots 60, 0,
                    // 66 give (60 + 66) / 2 = 63; three zeros give 0.
                    for (int j = 0; j < 3 * 1440; j++) {
                        int tmpBpm = NumberUtils.getInt(j < bpmDetailArray.length ? bpmDetailArray[j] : "0");
                        if (tmpBpm > 0) {
                            totalBpmVal += tmpBpm;
                            count++;
                        }

                        index++;
                        if (index % 3 == 0) {// every 60seconds
                            sbHrStr.append(count == 0 ? 0 : totalBpmVal / count).append(",");
                            totalBpmVal = 0;
                            count = 0;
                        }
                    }
                } else
                    getDefault = true;
            } else
                getDefault = true;
        } else
            getDefault = true;

        if (getDefault) {
            for (int j = 0; j < 24 * 60; j++) {
                sbHrStr.append("" + 0).append(",");
            }
        }
    }

    /**
     * Parses 'HH:mm' into minutes since midnight, e.g. '06:40' gives 400.
     */
    private int toMinutes(String time) {
        String[] attrs = time.split(":");
        return NumberUtils.getInt(attrs[0]) * 60 + NumberUtils.getInt(attrs[1]);
    }

    /**
     * Requests past-sleep indices 3 and 4, which saveSleepData dates two and three days back; each
     * request waits for its callback before the next is sent.
     */
    private void syncPastSleepData() {
        // 同步过去睡眠数据
        connection.syncPastSleep((byte) 3);
        waitThread();
        sleepMillis(500);
        connection.syncPastSleep((byte) 4);
        waitThread();
        sleepMillis(500);
    }

    /**
     * Sends index 1 then 2; the order matters because onPastStepChange ignores the index and just
     * steps stepCalendar back one day per answer.
     */
    private void syncPastStepData() {
        // 同步昨天前天运动数据
        connection.syncPastStep((byte) 1);
        waitThread();
        sleepMillis(500);
        connection.syncPastStep((byte) 2);
        waitThread();
        sleepMillis(500);
    }

    /**
     * Today's sleep is answered by onSleepChange and saved with index 0.
     */
    private void syncCurrentSleep() {
        connection.syncSleep();
        waitThread();
        sleepMillis(500);
    }

    /**
     * Reads the latest cached device-setting response and, if any setting cell has type value 5,
     * creates one ANCSEntity and hands it to BleState. The instanceof check on the Object holder
     * means at most one entity per call, however many such cells exist; with no cached response
     * nothing is set.
     */
    private void loadDeviceSetting() {
        Object ancsEntity = new Object();
        Device.GetDeviceSettingResponse response = ProtoFileCache.getDeviceSettingsLatest(LibApplication.getApplication(), deviceEntity.getType(), deviceEntity.getUuid());

        if (response != null) {
            List<Device.SettingSection> _sections = response.getListList();
            for (Device.SettingSection section : _sections) {
                List<Device.SettingCell> cellList = section.getListList();
                for (Device.SettingCell cell : cellList) {
                    if (cell.getTypeValue() == 5) {
                        if (!(ancsEntity instanceof ANCSEntity)) {
                            ancsEntity = new ANCSEntity();
                            BleState.getInstance().setAncsEntity((ANCSEntity) ancsEntity);
                            EZLog.d("dafit ancsEntity = " + ancsEntity);
                        }
                    }
                }
            }
        }
        EZLog.dFile("dafit loadDeviceSetting settingEntityList:" + ancsEntity);
    }

    /**
     * Age is the current year minus the year parsed from a yyyyMMdd birth date; month and day are
     * not considered.
     */
    private static int getAge(String birth) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        return year - Integer.parseInt(DateUtils.formatTime("yyyyMMdd", "yyyy", birth));
    }

    /**
     * An empty birthday falls back to '19890101'.
     */
    private int getAgeOrDefault(String birthday) {
        return getAge(TextUtils.isEmpty(birthday) ? "19890101" : birthday);
    }

    @Override
    protected void prepareData() {

    }

    /**
     * Today's heart rate, then past heart rate, each followed by waitThread and a 500 ms pause;
     * results arrive through heartRateListener.
     */
    private void syncHeartRateData() {
        // 同步今天心率数据
        connection.queryTodayHeartRate(1);
        waitThread();
        sleepMillis(500);
        // 同步过去心率数据
        connection.queryPastHeartRate();
        waitThread();
        sleepMillis(500);
    }

    private void syncStepData() {
        // Captured before the request, so step callbacks have a non-null reference date.
        stepCalendar = Calendar.getInstance();
        // 同步计步数据
        connection.syncStep();
        waitThread();
        sleepMillis(500);
    }

    /**
     * Sends the profile with fallbacks for zero values: weight 65, height 165, target 5000 steps.
     * Gender maps male to 0 and any other value to 1. These sends do not wait for a callback.
     */
    private void sendUserProfile() {
        User.GetUserInfoResponse usrInfo = LocalStore.getInstance().getUserInfoResponse();
        // The cast to int drops any fractional weight.
        final int weight = (int) (usrInfo.getWeight() == 0 ? 65f : usrInfo.getWeight());//单位千克
        final int height = usrInfo.getHeight() == 0 ? 165 : usrInfo.getHeight();//厘米
        final int gender = usrInfo.getGender() == User.UserGender.male ? 0 : 1;// 0-male
        final int age = getAgeOrDefault(usrInfo.getBirthday());
        final int defaultTarget = usrInfo.getSettings().getTargetSteps() == 0 ? 5000 : usrInfo.getSettings().getTargetSteps();
        EZLog.d("dafit flowIndex = " + retryCount + ",DaFitServiceSyncer  sendUserInfo weight = " + weight + ",height = " + height + ", sex = " + gender + ",age = " + age + ",targetSteps = " + defaultTarget);
        CRPUserInfo userInfo = new CRPUserInfo(weight, height, gender, age);
        // 开始心率定时检测
        connection.openTimingMeasureHeartRate(1);
        // 设置用户信息
        connection.sendUserInfo(userInfo);
        // 设置默认目标步数
        connection.sendGoalSteps(defaultTarget);
        callbackProgress(getProgress() + 10);
    }

    /**
     * A Chinese default locale sends version 0 and language 1; any other locale sends version 1
     * and language 0.
     */
    private void sendLanguageSettings() {
        if (Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage())) {
            // 设置设备语言
            connection.sendDeviceVersion((byte) 0);
            connection.sendDeviceLanguage((byte) 1);
        } else {
            connection.sendDeviceVersion((byte) 1);
            connection.sendDeviceLanguage((byte) 0);
        }
    }

    @Override
    void applyUserInfo(UserInfoEntity u) {

    }

    /**
     * retryCount serves as the stage index: stages 0 to 6 run in order, each loop turn increments
     * it, and the loop stops early once isSyncBreak returns true. A value past 6 calls markSuccess
     * and returns. Stage 4 only reports sync state and sends no request.
     */
    @Override
    void syncMainData() {
        do {
            switch (retryCount) {
                case 0: {
                    // 同步时间
                    connection.syncTime();
                    callbackSyncState(5, null);
                    // 同步语言设置
                    sendLanguageSettings();
                    // 发送用户信息
                    sendUserProfile();
                    // 同步配置
                    loadDeviceSetting();
                    EZLog.d("lyq dafit performSyncData 0 ---");
                }
                break;
                case 1: {
                    callbackSyncState(5, null);
                    // 同步计步数据
                    syncStepData();
                    EZLog.d("lyq dafit performSyncData 1 ---");
                }
                break;
                case 2: {
                    callbackSyncState(5, null);
                    // 同步昨天前天运动数据
                    syncPastStepData();
                    EZLog.d("lyq dafit performSyncData 2 ---");
                }
                break;
                case 3: {
                    callbackSyncState(5, null);
                    // 同步今天过去心率数据
                    syncHeartRateData();
                    EZLog.d("lyq dafit performSyncData 3 ---");
                }
                break;
                case 4: {
                    callbackSyncState(5, null);
                    EZLog.d("lyq dafit performSyncData 4 ---");
                }
                break;
                case 5: {
                    callbackSyncState(5, null);
                    // 同步睡眠数据
                    syncCurrentSleep();
                    EZLog.d("lyq dafit performSyncData 5 ---");
                }
                break;
                case 6: {
                    callbackSyncState(5, null);
                    // 同步过去睡眠数据
                    syncPastSleepData();
                    EZLog.d("lyq dafit performSyncData 6 ---");
                }
                break;
                default: {
                    EZLog.d("lyq dafit performSyncData callbackSuccess");
                    markSuccess();
                    return;
                }
            }
            // Incremented only after a stage's work completes, so the stored value names the next
            // stage to run.
            ++retryCount;
        } while (!isSyncBreak());
    }

    @Override
    protected void runSpecificSync() {
        EZLog.d("lyq dafit afterSyncData");
    }

    // sets the SDK's static flag "a" via reflection
    private void enableSdkFlag() {
        Field field;
        try {
            // Names the SDK's internal class directly; getDeclaredField and set throw if the field
            // is absent, not static or not boolean, and the catch below absorbs that.
            Class<?> c = com.crrepa.ble.b.c_2.class;
            field = c.getDeclaredField("a");
            EZLog.d("DaFitServiceSyncer ........ field :" + field);
            EZLog.d("DaFitServiceSyncer ........ field.name :" + field.getName() +  ", type :" + field.getType());
            field.setAccessible(true);
            field.set(null, true);
        } catch (Exception e) {
            // Failures are only printed, so the syncer carries on without the flag.
            e.printStackTrace();
        }
    }

    @Override
    protected void syncDeviceSettings(List<SettingEntity> settingEntities) {

    }
}
