package app.sync;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.util.DayUtil;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import com.zalvelio.protocbuf.entity.DeviceInfo.DeviceInfoPull;
import com.zalvelio.protocbuf.entity.FileCount.FileCountPull;
import com.zalvelio.protocbuf.entity.GpsTime.GPSLapInfo;
import com.zalvelio.protocbuf.entity.GpsTime.GPSLocationInfo;
import com.zalvelio.protocbuf.entity.GpsTime.GPSLocationInfoShort;
import com.zalvelio.protocbuf.entity.GpsTime.GPSSupendInfo;
import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeInfo;
import com.zalvelio.protocbuf.entity.GpsTime.IntervalLoopLapInfo;
import com.zalvelio.protocbuf.entity.GpsTime.ST;
import com.zalvelio.protocbuf.entity.HrDay.HRDayDetailPull;
import com.zalvelio.protocbuf.entity.HrDay.HRDayInfo;
import com.zalvelio.protocbuf.entity.StepDay.StepDayDetailPull;
import com.zalvelio.protocbuf.entity.StepDay.StepDayInfo;
import com.zalvelio.sportwatch.ble.callback.ValueCallback2;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.SPUtils;
import com.cyrorio.lib.base.utils.TimeZoneUtils;

import ble.sync.BluetoothSynchronizer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.file.WatchCommands;
import app.util2.ByteUtils;
import app.util2.RetryLoop;
import app.util2.SportUtils;
import agps.sync.IndicatorSyncTask;
import app.support.ProtoFileCache;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.http.UserCacheManager;
import com.zalvelio.protocbuf.entity.DeviceInfo;
import com.zalvelio.protocbuf.entity.DeviceTrainingPlan;
import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.protocbuf.entity.HrDay;
import com.zalvelio.protocbuf.entity.StepDay;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sportwatch.util.SportConfigHelper;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.FileUtil;
import java.util.concurrent.atomic.AtomicBoolean;
import android.text.TextUtils;
import cn.zalvelio.www.database.entity.GoMoreIndexCount;
import com.zalvelio.protocbuf.entity.FileCount;
import com.zalvelio.sportwatch.util.DateFormatUtil;
import com.cyrorio.lib.base.utils.NumberUtils;
import java.util.Calendar;
import cn.zalvelio.www.database.entity.ActivityTimeCount;
import cn.zalvelio.www.database.entity.BPMCount;
import com.google.protobuf.ByteString;
import cn.zalvelio.www.database.entity.GoMoreDayCount;
import cn.zalvelio.www.database.entity.query.GPSLapInfoEntity;
import java.util.concurrent.atomic.AtomicInteger;
import cn.zalvelio.www.database.entity.GoMoreNapCount;
import cn.zalvelio.www.database.entity.OxygenBPCount;
import java.util.Comparator;
import cn.zalvelio.www.database.entity.SleepCount;
import cn.zalvelio.www.database.entity.SleepEntity;
import cn.zalvelio.www.database.entity.StepCount;
import cn.zalvelio.www.database.entity.TemperatureCount;
import cn.zalvelio.www.database.entity.HeartRateEntity;
import cn.zalvelio.www.database.entity.LocationEntity;
import cn.zalvelio.www.database.entity.SportStepEntity;
import com.zalvelio.protocbuf.entity.GpsTime.ExtData;
import com.zalvelio.protocbuf.entity.StepDay.StepDayListPull;
import androidx.annotation.NonNull;
import cn.zalvelio.www.database.entity.SportDataEntity;
import cn.zalvelio.www.database.entity.SportGroupConvert;
import com.google.gson.Gson;
import cn.zalvelio.www.database.entity.SportPauseTimeEntity;
import android.content.Intent;
import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.http.track.LoggerUploadManager;
import com.zalvelio.protocbuf.entity.CommonDataTrans;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.zalvelio.sportwatch.util.VersionUtil;
import agps.sync.CommonFileTransmissionTask;
import agps.sync.DeviceInfoSyncTask;
import app.file.DeviceSyncer;
import executor.TaskExecutor;

/**
 * Overrides the base syncer's hooks (prepareData, syncAfterPrepare, syncMainData,
 * syncSpecificData, onSyncDone, closeSyncLoger, applyUserInfo). All intermediate lists, detail
 * buffers and the paging cursor are instance fields, and every stage reuses them, so stages have
 * to run one after another, as syncMainData drives them. Each list-reading stage clears its own
 * raw list before filling it.
 */
public class DeviceDataSyncer extends AbsBleSyncer {
    /**
     * Pairs one short-format location record with the lap command it was read under, so the
     * short-record lap path can keep automatic, manual and whole-kilometre laps in one list
     * (gpsSegments) and split them again by command when writing.
     */
    private class GpsLocationEntry {
        GPSLocationInfoShort location;
        /**
         * Holds the command id (6, 48 or 65), not a list position; collectLap959ByCmd filters on
         * it and insertGpsSegments maps it to the stored auto value.
         */
        int index;

        GpsLocationEntry(int index, GPSLocationInfoShort locationInfo) {
            this.index = index;
            this.location = locationInfo;
        }
    }
    /**
     * Device info from the last successful setHighSpeedMode call that switched the mode on; null
     * until then. requestDeviceInfo and setGomoreKey do nothing while it is null.
     */
    private DeviceInfoPull deviceInfoPull;
    /**
     * Set from the device's isSporting answer in prepareData; a failed query leaves the previous
     * value, which starts as false.
     */
    private boolean sporting = false;
    /**
     * Counts successful detail pages for one workout in syncGpsLocations; it only feeds the timing
     * log.
     */
    private int retryCount2 = 0;
    private boolean gpsSyncing = false;
    private boolean hBand = false;
    /**
     * Starts as an empty message, so every count getter returns the protobuf default 0 until
     * syncFileCount stores the device's answer. The list stages size their paging loops from this
     * object.
     */
    private FileCountPull fileCountPull = FileCountPull.newBuilder().build();
    /**
     * Summary lists come in raw/filtered pairs: skinDayInfos feeds pendingDayInfos, oxygenDayInfos
     * feeds pendingList, stepInfos feeds stepDayInfos2, stepDayInfos feeds stepDayList,
     * sleepDayInfos feeds catNapList, sleepDayInfos2 feeds needReadSleepDayInfos, hrDayInfos feeds
     * hrDayInfosRead, and breathingInfos, dayStepInfos and staminaInfos feed typeOneInfos,
     * stepDayList and typeThreeInfos. The raw list holds what the device reported; the filtered
     * list holds the sorted days whose details are fetched. stepDayList serves both the
     * activity-time and the stress path.
     */
    private List<StepDayInfo> skinDayInfos = new ArrayList();
    private List<StepDayInfo> oxygenDayInfos = new ArrayList();
    private List<StepDayInfo> stepInfos = new ArrayList();
    private List<StepDayInfo> stepDayInfos = new ArrayList();
    private List<StepDayInfo> sleepDayInfos = new ArrayList();
    private List<StepDayInfo> sleepDayInfos2 = new ArrayList();
    private List<StepDayInfo> breathingInfos = new ArrayList();
    private List<StepDayInfo> dayStepInfos = new ArrayList();
    private List<StepDayInfo> staminaInfos = new ArrayList();
    private List<StepDayInfo> pendingDayInfos = new ArrayList();
    private List<StepDayInfo> pendingList = new ArrayList();
    private List<StepDayInfo> stepDayInfos2 = new ArrayList();
    private List<StepDayInfo> stepDayList = new ArrayList();
    private List<StepDayInfo> typeOneInfos = new ArrayList();
    private List<StepDayInfo> gomoreDayInfos = new ArrayList();
    private List<StepDayInfo> typeThreeInfos = new ArrayList();
    private List<StepDayInfo> needReadSleepDayInfos = new ArrayList();
    private List<StepDayInfo> catNapList = new ArrayList();
    /**
     * Detail page buffers, each filled by one reader and emptied by its insert method:
     * skinDetailPulls for skin temperature, stepDetailPulls for oxygen, stepDetailPulls2 for
     * steps, stepDetailBuffer for activity time, detailPullBuffer, gomoreBikePulls and
     * gomoreSwimPulls for type codes 133, 135 and 137, healthDetailPulls for band sleep health
     * data, and sleepDetailPulls for sleep segments.
     */
    private List<StepDayDetailPull> skinDetailPulls = new ArrayList();
    private List<StepDayDetailPull> stepDetailPulls = new ArrayList();
    private List<StepDayDetailPull> stepDetailPulls2 = new ArrayList();
    private List<StepDayDetailPull> stepDetailBuffer = new ArrayList();
    private List<StepDayDetailPull> detailPullBuffer = new ArrayList();
    private List<StepDayDetailPull> gomoreBikePulls = new ArrayList();
    private List<StepDayDetailPull> gomoreSwimPulls = new ArrayList();
    private List<StepDayDetailPull> healthDetailPulls = new ArrayList();
    private List<StepDayDetailPull> sleepDetailPulls = new ArrayList();
    /**
     * hrDayInfos holds the device's heart-rate day list and hrDayInfosRead the sorted days chosen
     * by readBpmDetails; hrDetailPulls buffers one day's detail pages for insertBpmCount.
     * saveHeartRates also scans hrDayInfos to decide whether a missing day counts as a failure.
     */
    private List<HRDayInfo> hrDayInfos = new ArrayList();
    private List<HRDayInfo> hrDayInfosRead = new ArrayList();
    private List<HRDayDetailPull> hrDetailPulls = new ArrayList();
    /**
     * Raw workout summaries from syncGpsData; checkInvalidFullFlags has to read them before
     * checkNeedReadGpsInfo empties the list.
     */
    private List<GPSTimeInfo> gpsTimeInfos = new ArrayList();
    /**
     * Workouts that still need work, each paired with its stored row or null, sorted by start time
     * for readGpsDetails.
     */
    private List<SportDataStruct<GPSTimeInfo>> gpsTimeItems = new ArrayList();
    /**
     * Point buffers for one workout: full records for ordinary watches, short records for
     * 959-style and band devices. Each reader clears its buffer before paging.
     */
    private List<GPSLocationInfo> gpsLocationInfos = new ArrayList();
    private List<GPSLocationInfoShort> gpsLocationShorts = new ArrayList();
    /**
     * gpsSegments collects every lap kind of one workout on the short-record path;
     * locationItemsRead stages one kind's pages and is appended only after that kind's loop ends
     * without a failed page.
     */
    private List<GpsLocationEntry> gpsSegments = new ArrayList<>();
    private List<GpsLocationEntry> locationItemsRead = new ArrayList<>();
    /**
     * Same staging scheme for full lap records: lapItemsRead holds the kind in progress,
     * gpsLapEntries the accumulated kinds.
     */
    private List<GpsLapEntry> gpsLapEntries = new ArrayList<>();
    private List<GpsLapEntry> lapItemsRead = new ArrayList<>();
    /**
     * Per-workout buffers for loop laps, basic-device laps and pauses; each reader clears its
     * buffer and the matching insert or save method reads it.
     */
    private List<IntervalLoopLapInfo> intervalLapList = new ArrayList();
    private List<GPSLapInfo> gpsLapInfos = new ArrayList();
    private List<GPSSupendInfo> gpsSupendList = new ArrayList();
    /**
     * Shared paging cursor. Every reader that uses it resets it to 0 first, and only success
     * callbacks advance it, so a failed attempt asks again from the same offset. Readers run one
     * after another, so each owns the cursor while it pages.
     */
    private int fileGetIndex = 0;
    /**
     * Continuation flag for the compressed detail loops: set true before the loop and recomputed
     * from each successful page, so a failed attempt leaves it true.
     */
    private boolean firstSync = true;
    /**
     * Shared formats: localDateFormat (yyMMddHHmmss) parses watch times, dayFormat (yyMMdd) gives
     * day keys and beijingDateFormat (yyyyMMddHHmmss) writes stored times. Methods set the time
     * zone on the format right before parsing or formatting, since an earlier caller may have left
     * another zone on it.
     */
    private SimpleDateFormat beijingDateFormat;
    private SimpleDateFormat dayFormat;
    private SimpleDateFormat localDateFormat;
    // 睡眠
    private List<StepDay.StepDayInfo> otherDayInfos = new ArrayList<>();
    private List<StepDay.StepDayInfo> stepDayInfosRead = new ArrayList<>();
    // 血氧详情
    private List<StepDay.StepDayInfo> otherDayInfosRead = new ArrayList<>();
    // 午睡
    private List<StepDay.StepDayDetailPull> stepDayDetailPulls = new ArrayList<>();
    /**
     * Largest number of entries asked for in one list page; 12 GPS files are read as pages of 5, 5
     * and 2.
     */
    private static final int MAX_FETCH_LIMIT = 5;
    /**
     * Multiplier for the GPS detail page length on models without a high-rate, medium-rate or
     * batch mode: the page is 10 times the location interval.
     */
    private static final int GPS_STEP_KS = 10;
    /**
     * Used in pullInfoDetails as MIN_NUMBER / 10, which is 5 under integer division, as a margin
     * below the stage's progress ceiling.
     */
    private static final int MIN_NUMBER = 50;
    private int syncIndex = 0;
    private List<StepDay.StepDayInfo> stepDayInfoCache = new ArrayList<>();
    private List<StepDay.StepDayInfo> hrDayInfoList = new ArrayList<>();
    /**
     * Step list caps: 30 files where supportsMoreStepFiles is true, 10 otherwise; syncSteps
     * applies them.
     */
    private static final int STEP_DATA_MAX_COUNT = 30;
    private static final int GET_STEP_FILE_COUNT = 10;
    private int retryCount = 0;
    private SimpleDateFormat localSdf;
    private SimpleDateFormat dateSdf;
    /**
     * Set in sendGomoreSupportBroadcast before high-speed mode is opened; setGomoreKey and the
     * GoMore stages in syncMainData read it.
     */
    private boolean gomoreSupported = false;
    private boolean isHBand = false;

    /**
     * Locale.US keeps digit parsing and formatting independent of the user's locale. The three
     * patterns match the watch's time strings, the day keys, and the stored full timestamps.
     */
    public DeviceDataSyncer(BluetoothSynchronizer syncer, DeviceEntity deviceEntity) {
        super(syncer, deviceEntity);
        this.localDateFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.US);
        this.dayFormat = new SimpleDateFormat("yyMMdd", Locale.US);
        this.beijingDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    }

    /**
     * Reconciles workout rows returned by queryFullFlagMovements with the summaries just read from
     * the device. A stored row whose flowId matches no current summary's buildSyncKey is kept with
     * its flag updated by 62 when it has required or interval data, and deleted by flowId
     * otherwise.
     */
    private void checkInvalidFullFlags() {
        EZLog.d("lyq Triathlon checkInvalidFullFlagData ------ before --------");
        // Query is scoped to this user, device type id and device uuid, so rows from other devices
        // are never touched.
        List<SportMovementEntity> sportMovements = DBDaoFactory.getSportMovementEntityDao().queryFullFlagMovements(userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid());
        List<SportMovementEntity> needDeleteSportMovements = new ArrayList();
        for (int i = 0; i < sportMovements.size(); i++) {
            SportMovementEntity sportMovementEntity = sportMovements.get(i);
            boolean hasSameSportFlowId = false;
            int j = 0;
            // Linear search over gpsTimeInfos; the scan stops at the first summary whose key
            // equals the row's flowId, and that row is then left alone.
            while (true) {
                if (j >= this.gpsTimeInfos.size()) {
                    break;
                } else if (buildSyncKey(this.gpsTimeInfos.get(j)).equals(sportMovementEntity.getFlowId())) {
                    EZLog.d("lyq Triathlon checkInvalidFullFlagData 有相同的FlowId 不往数据库插入记录");
                    hasSameSportFlowId = true;
                    break;
                } else {
                    j++;
                }
            }
            if (!hasSameSportFlowId) {
                EZLog.d("lyq Triathlon checkInvalidFullFlagData 没有有相同的FlowId");
                needDeleteSportMovements.add(sportMovementEntity);
            }
        }
        // The database changes happen in a second pass, after the whole match scan has finished.
        int i = 0;
        while (i < needDeleteSportMovements.size()) {
            SportMovementEntity tempSportMovementEntity = needDeleteSportMovements.get(i);
            if (tempSportMovementEntity.isHaveRequireData()) {
                tempSportMovementEntity.updateDataFlag(62);
                DBDaoFactory.getSportMovementEntityDao().insertOrReplace(tempSportMovementEntity);
                EZLog.d("lyq Triathlon checkInvalidFullFlagData 没有有相同的FlowId 插入记录 isHaveRequireData");
            } else if (tempSportMovementEntity.isHaveIntervalData()) {
                tempSportMovementEntity.updateDataFlag(62);
                DBDaoFactory.getSportMovementEntityDao().insertOrReplace(tempSportMovementEntity);
                EZLog.d("lyq Triathlon checkInvalidFullFlagData 没有有相同的FlowId 插入记录 isHaveIntervalData");
            } else {
                DBDaoFactory.getSportMovementEntityDao().deleteByFlowId(tempSportMovementEntity.getFlowId());
                EZLog.d("lyq Triathlon checkInvalidFullFlagData 没有有相同的FlowId 删除记录");
            }
            i++;
        }
        EZLog.d("lyq Triathlon checkInvalidFullFlagData ------ after --------");
    }

    /**
     * Reads the GPS workout summary list, prunes stale stored rows, picks the workouts that still
     * need data and fetches their details. A failed page marks the file list failed and returns
     * before any workout is processed, so a partial list never reaches checkNeedReadGpsInfo.
     */
    private void syncGpsData() {
        long start = System.currentTimeMillis();
        final int gpsFileCount = this.fileCountPull.getGpsFileCount();
        EZLog.dFile("Syncer 开始获取GPS数据 gpsFileCount:" + gpsFileCount);
        this.fileGetIndex = 0;
        this.gpsTimeInfos.clear();
        // Page size is the smaller of 5 and the file count; with 3 files one page of 3 is read.
        int everTimeCount = Math.min(MAX_FETCH_LIMIT, gpsFileCount);
        clearSingleSyncFail();
        // Reads the GPS file list in batches of at most five entries
        while (this.fileGetIndex < gpsFileCount && !isSyncBreak()) {
            // Remaining files capped by the page size; 12 files give pages of 5, 5 and 2, moving
            // fileGetIndex to 5, 10 and 12.
            final int getLength = Math.min(gpsFileCount - this.fileGetIndex, everTimeCount);
            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    EZLog.dFile("Syncer getE2GPSFileList.....");
                    // Asks for getLength summaries starting at the cursor; the callback appends
                    // them to gpsTimeInfos.
                    WatchCommands.requestGpsList(DeviceDataSyncer.this.fileGetIndex, getLength, (status, result) -> {
                        if (status == 0) {
                            EZLog.d("lyq sync- readGPSData success");
                            EZLog.d("lyq GPS Triathlon Syncer 获取GPS摘要数据列表 status:" + status + " getListList:" + result.getListList().toString() + " 文件个数:" + result.getListList().size());
                            DeviceDataSyncer.this.gpsTimeInfos.addAll(result.getListList());
                            // The cursor moves only on status 0; a failed attempt keeps it, so the
                            // retry asks for the same page.
                            DeviceDataSyncer.this.fileGetIndex = DeviceDataSyncer.this.fileGetIndex + getLength;
                        }
                        onAttemptDone(status == 0);
                    });
                }
            }.execute();
            // isSingleSyncFailed is read after execute() returns, so the code relies on the
            // attempt having finished by then; the same holds for every paged reader below.
            if (isSingleSyncFailed()) {
                EZLog.d("lyq sync- readGPSData fail");
                EZLog.dFile("Syncer 获取GPS时间文件列表失败- isSingleSyncFail gpsFileCount:" + gpsFileCount + ", size :" + this.gpsTimeInfos.size());
                markFileListFail();
                return;
            }
            // Each successful page adds a fixed 2 to progress.
            callbackProgress(getProgress() + 2.0f);
        }
        // Order matters: checkInvalidFullFlags matches against gpsTimeInfos, which
        // checkNeedReadGpsInfo empties, and readGpsDetails works from the gpsTimeItems that
        // checkNeedReadGpsInfo builds.
        checkInvalidFullFlags();
        checkNeedReadGpsInfo();
        readGpsDetails();
        long end = System.currentTimeMillis();
        EZLog.dFile("lyq 同步 Syncer 获取GPS数据完成 耗时(s):" + ((end - start) / 1000));
    }

    /**
     * Returns 1 for GPS models and 0 otherwise; saveStepList uses it as a minute offset into the
     * step detail.
     */
    private int hasGpsCapability() {
        return WatchModelUtils.isGpsModel(this.scanResult) ? 1 : 0;
    }

    /**
     * Chooses the activity-time days to fetch from stepDayInfos into stepDayList, oldest first.
     * minDate is the last stored day, capped at today so a future date in the database does not
     * hide today's entry.
     */
    private void collectPendingDays() {
        String minDate;
        String lastSyncDay = this.dataDao.getLatestDay(this.userId, String.valueOf(this.deviceEntity.getType_id()), this.deviceEntity.getUuid());
        String maxDate = ByteUtils.dateFormat("yyMMdd").format(new Date());
        if (lastSyncDay.compareTo(maxDate) > 0) {
            minDate = maxDate;
        } else {
            minDate = lastSyncDay;
        }
        for (int i = 0; i < this.stepDayInfos.size(); i++) {
            StepDayInfo item = this.stepDayInfos.get(i);
            // True means the entry is usable: its day lies between the minimum sync day and today
            // and its time zone passes isValidTimeZone. Day strings are yyMMdd, so string order
            // equals date order.
            boolean isInvalidDate = item.getDay().compareTo(DayUtil.getMinSyncDay()) >= 0 && item.getDay().compareTo(maxDate) <= 0 && isValidTimeZone(item.getTimeZone());
            boolean compareDate = item.getDay().compareTo(minDate) >= 0;
            // The stored-row test is per day and per time zone, so the same day reported under a
            // new zone counts as missing.
            boolean existData = this.dataDao.hasActivityTimeCount(this.userId, String.valueOf(this.deviceEntity.getType_id()), this.deviceEntity.getUuid(), item.getDay(), String.valueOf(item.getTimeZone()));
            EZLog.dFile("Syncer activity time date :" + item.getDay() + ",compareDate:" + compareDate + ",existData：" + existData);
            if (isInvalidDate) {
                // A usable day is fetched when a full resync is requested, when it is on or after
                // minDate, or when no activity-time row exists for that day and zone. Example:
                // last stored 240310, today 240315; 240312 is fetched, 240305 only if its row is
                // missing.
                if (this.syncAllData || compareDate || !existData) {
                    this.stepDayList.add(item);
                }
            }
        }
        // Copies to an array, sorts ascending by day string and refills the list, so details are
        // read oldest first.
        StepDayInfo[] dayInfoForSort = new StepDayInfo[this.stepDayList.size()];
        for (int i = 0; i < this.stepDayList.size(); i++) {
            dayInfoForSort[i] = this.stepDayList.get(i);
        }
        if (dayInfoForSort.length > 0) {
            Arrays.sort(dayInfoForSort, (o1, o2) -> compareStepDays(o1, o2));
        }
        this.stepDayList.clear();
        Collections.addAll(this.stepDayList, dayInfoForSort);
    }

    /**
     * Reads the automatic, manual and whole-kilometre laps of one full-record workout, then writes
     * them and updates the row's data flag. Only the automatic lap read decides whether anything
     * is written; the manual and kilometre results are logged only.
     */
    private void insertLapData(SportMovementEntity sportEntity, GPSTimeInfo timeInfo) {
        this.gpsLapEntries.clear();
        int lapCount = timeInfo.getLapCount();
        int manualLapCount = timeInfo.getManualLapCount();
        int kmLapCount = timeInfo.getKmLapCount();
        EZLog.dFile("lyq getMetaAppRunBuilderSyncer lapCount :" + lapCount + ",manualLapCount :" + manualLapCount + ",kmLapCount :" + kmLapCount);
        boolean hasSuccess = true;
        if (lapCount != 0) {
            // hasSuccess stays true when the automatic lap count is 0, so a workout with only
            // manual or kilometre laps is still written.
            hasSuccess = readGpsLapsByCmd(timeInfo, lapCount, 6);
            EZLog.d("Syncer insertGpsCheckin --------- Lap hasSuccess：" + hasSuccess);
        }
        if (manualLapCount != 0) {
            boolean manualOk = readGpsLapsByCmd(timeInfo, manualLapCount, 48);
            EZLog.d("Syncer insertGpsCheckin --------- manualLap hasSuccess：" + hasSuccess + ",cacheRead:" + manualOk);
        }
        // Kilometre laps are not requested on models where isNoKmLapModel is true, even when the
        // summary reports some.
        if (kmLapCount != 0 && !WatchModelUtils.isNoKmLapModel(this.scanResult)) {
            boolean lapOk = readGpsLapsByCmd(timeInfo, kmLapCount, 65);
            EZLog.d("Syncer insertGpsCheckin --------- kmLap hasSuccess：" + hasSuccess + ",cacheRead:" + lapOk);
        }
        EZLog.d("Syncer insertGpsCheckin --------- hasSuccess：" + hasSuccess);
        // The loop below only logs; rows are written by insertGpsCheckin, which returns 4, the bit
        // readGpsTimeInfo tests with needsDataUpdate before reading laps again.
        if (hasSuccess) {
            for (int i = 0; i < this.gpsLapEntries.size(); i++) {
                GpsLapEntry gpsLapTypeInfo = this.gpsLapEntries.get(i);
                if (gpsLapTypeInfo.autoFlag == 6) {
                    EZLog.dFile("Syncer 插入GPS分段数据 item :" + gpsLapTypeInfo.lapInfo);
                } else if (gpsLapTypeInfo.autoFlag == 48) {
                    EZLog.dFile("Syncer 插入GPS手动分段数据 item :" + gpsLapTypeInfo.lapInfo);
                } else if (gpsLapTypeInfo.autoFlag == 65) {
                    EZLog.dFile("Syncer 插入GPS整公里分段数据 item :" + gpsLapTypeInfo.lapInfo);
                }
            }
            // insertOrReplace writes the row with the updated flag, so the laps of this workout
            // are not read on the next pass.
            sportEntity.updateDataFlag(insertGpsCheckin(timeInfo));
            DBDaoFactory.getSportMovementEntityDao().insertOrReplace(sportEntity);
        }
    }

    /**
     * Asks the device to switch high-speed mode on or off and, when switching on succeeds, keeps
     * the returned device info. needSetGomoreKey and showResultDialog are both true only in the
     * call from syncAfterPrepare; every other call passes false, so the band heart-rate handling
     * and the key check run only from there.
     */
    private void setHighSpeedMode(final boolean hsOpen, final boolean needSetGomoreKey, final boolean showResultDialog) {
        new RetryLoop(0, this, false) {
            @Override
            protected void doWork() {
                EZLog.dFile("lyq 同步 Syncer NewProtoBufBleSyncer " + (hsOpen ? "开启" : "关闭") + " 高速模式 wait result");
                // hsOpen is passed through to requestDeviceInfo; the same command both switches
                // the mode and returns the device info used below.
                WatchCommands.requestDeviceInfo(hsOpen, (status, result) -> {
                    EZLog.dFile("lyq 同步 Syncer NewProtoBufBleSyncer " + (!hsOpen ? "关闭" : "开启") + " 高速模式结果(0==succees)：" + status);
                    if (status == 0) {
                        if (showResultDialog) {
                            EZLog.d("hrCtrl- 心率开关:" + result.getHeartRateSwitch() + ",IsSportPage:" + SPUtils.getIsSportPage() + ",手环是否是刚连接:" + BLEManager.getInstance().isHeartRateConnected());
                        }
                        // Band-only step, and only when the call has showResultDialog set and the
                        // BLE manager reports isHeartRateConnected; the marker is cleared
                        // afterwards whether or not the channel was switched off.
                        if (WatchModelUtils.isBandScanned(DeviceDataSyncer.this.scanResult) && showResultDialog && BLEManager.getInstance().isHeartRateConnected()) {
                            // Close the heart-rate channel when not on the sport page
                            if (result.getHeartRateSwitch() && !SPUtils.getIsSportPage()) {
                                WatchCommands.sendWristSwitch(false, new ValueCallback2<Boolean>() {
                                    @Override
                                    public void onResult(int status, Boolean result) {
                                        if (status == 0) {
                                            EZLog.d("hrCtrl- 关闭心率通道成功 set hrOpen false");
                                        }
                                    }
                                });
                            }
                            BLEManager.getInstance().clearHrConnected();
                        }
                    }
                    // Only a successful opening call stores the result, so deviceInfoPull reflects
                    // the info returned when high-speed mode was last switched on.
                    if (status == 0 && hsOpen) {
                        DeviceDataSyncer.this.deviceInfoPull = result;
                        EZLog.dFile("lyq 同步 Syncer NewProtoBufBleSyncer isNeedKey:" + needSetGomoreKey);
                        if (needSetGomoreKey) {
                            EZLog.dFile("lyq 同步 Syncer NewProtoBufBleSyncer deviceInfoPull:" + String.valueOf(DeviceDataSyncer.this.deviceInfoPull));
                            DeviceDataSyncer.this.setGomoreKey();
                        }
                    }
                    EZLog.dFile("Syncer " + (!hsOpen ? "关闭" : "开启") + "高速模式 status ：" + (status == 0) + ", result :" + result);
                    // The attempt's outcome is the device's status alone; the band and key steps
                    // above do not change it.
                    onAttemptDone(status == 0);
                });
            }
        }.execute();
    }

    /**
     * Moves each summary worth reading into gpsTimeItems together with its stored row, then
     * empties gpsTimeInfos and sorts gpsTimeItems by start time. A summary qualifies when its zone
     * is valid, its local day lies between the minimum sync day and today, SportUtils.hasValidTime
     * accepts its distance and duration, and it has no row, a row needing sync, or a full resync
     * is requested.
     */
    private void checkNeedReadGpsInfo() {
        EZLog.d("lyq Triathlon checkNeedReadGPSInfo ----- before ---- gpsTimeListPullList.size:" + this.gpsTimeInfos.size());
        String nowDate = this.dayFormat.format(new Date());
        for (int i = 0; i < this.gpsTimeInfos.size(); i++) {
            GPSTimeInfo item = this.gpsTimeInfos.get(i);
            if (item.getType() == ST.Triathlon) {
                EZLog.dFile("Syncer- checkNeedReadGPSInfo .... GPSTimeInfo:" + item);
            }
            // Logging only, but it also sets the zones of localDateFormat and beijingDateFormat;
            // the next lines set the zone again before parsing.
            logGpsTimeInfo(item);
            boolean needRead = false;
            String day = "";
            // An invalid zone leaves needRead false, so the summary is skipped without a lookup.
            if (isValidTimeZone(item.getTimeZone())) {
                try {
                    // TimeZoneUtils receives timeZone / 60: 480 gives 8, and 330 gives 5 under
                    // integer division.
                    TimeZoneUtils.setTimeZone(this.localDateFormat, item.getTimeZone() / 60);
                    day = this.dayFormat.format(this.localDateFormat.parse(item.getTime()));
                    needRead = day.compareTo(DayUtil.getMinSyncDay()) >= 0 && day.compareTo(nowDate) <= 0;
                } catch (ParseException ex) {
                    ex.printStackTrace();
                    // If the time cannot be parsed, the raw yyMMddHHmmss string is compared with
                    // the bounds padded by 000000; for example 240312083000 lies between
                    // 240310000000 and 240315000000 and is read.
                    needRead = item.getTime().compareTo(DayUtil.getMinSyncDay() + "000000") >= 0 && item.getTime().compareTo(nowDate + "000000") <= 0;
                }
            }
            EZLog.dFile("Syncer checkNeedReadGPSInfo lapCount :" + item.getLapCount() + ",manualLapCount :" + item.getManualLapCount() + ",kmLapCount :" + item.getKmLapCount() + ", loopLapCount :" + item.getLoopLapCount());
            // The device type value is mapped to the app's sport code, which hasValidTime needs to
            // judge distance and duration.
            int sportCode = SportUtils.mapSportTypeToCode(item.getTypeValue(), this.scanResult);
            if (SportUtils.hasValidTime(item.getTotalMetres(), item.getDuration(), sportCode) && needRead) {
                // The row is looked up by the start time string formatGpsTime builds, which is the
                // stored start time format.
                SportMovementEntity sportMovementEntity = DBDaoFactory.getSportMovementEntityDao().querySportMovement(this.userId, String.valueOf(this.deviceEntity.getType_id()), this.deviceEntity.getUuid(), formatGpsTime(item));
                // True when no row exists or the row reports needSyncData; the next test also
                // admits every summary during a full resync.
                boolean hasDbRecord = sportMovementEntity == null || sportMovementEntity.needSyncData();
                if (this.syncAllData || sportMovementEntity == null || hasDbRecord) {
                    this.gpsTimeItems.add(new SportDataStruct<>(item, sportMovementEntity));
                    EZLog.d("lyq Triathlon needReadGPSTimeInfoList.add 数据库没有且需要同步的加入");
                }
            }
        }
        this.gpsTimeInfos.clear();
        // Sorted ascending by the raw time string; yyMMddHHmmss strings of equal length sort in
        // time order.
        Collections.sort(this.gpsTimeItems, (o1, o2) -> compareTimeInfoPairs(o1, o2));
        EZLog.d("lyq GPS Triathlon@ checkNeedReadGPSInfo ----- after ----needReadGPSTimeInfoList.size:" + this.gpsTimeItems.size());
    }

    /**
     * Pairs one full lap record with the command it came from; autoFlag is that command id (6, 48
     * or 65), which insertGpsLaps maps to the stored auto value.
     */
    private class GpsLapEntry {
        int autoFlag;
        GPSLapInfo lapInfo;

        GpsLapEntry(int flag, GPSLapInfo lapInfo2) {
            this.autoFlag = flag;
            this.lapInfo = lapInfo2;
        }
    }

    /**
     * Short-record counterpart of insertLapData for 959-style and band devices. It reads the three
     * lap kinds into gpsSegments, and only the automatic kind's result gates the write; on success
     * syncGpsSegments stores each kind and the row is saved with the returned flag.
     */
    private void insertGpsSegments(SportMovementEntity movementEntity, GpsTime.GPSTimeInfo gpsTimeInfo) {
        gpsSegments.clear();
        int lapCount = gpsTimeInfo.getLapCount();
        int manualLapCount = gpsTimeInfo.getManualLapCount();
        int kmLapCount = gpsTimeInfo.getKmLapCount();
        EZLog.dFile("dev GPS Triathlon Syncer lapCount :" + lapCount + ",manualLapCount :" +
                manualLapCount +
                ",kmLapCount :" + kmLapCount + ",TypeValue:" + gpsTimeInfo.getTypeValue() + ",SubTypeValue:" + gpsTimeInfo.getSubTypeValue());
        boolean isSuccess = true;
        if (lapCount != 0) {
            // isSuccess stays true when there are no automatic laps, so the other kinds are still
            // written.
            isSuccess = readLap959ByCmd(gpsTimeInfo, lapCount, 6);
        }

        if (manualLapCount != 0) {
            readLap959ByCmd(gpsTimeInfo, manualLapCount, 48);
        }
        if (kmLapCount != 0) {
            readLap959ByCmd(gpsTimeInfo, kmLapCount, 65);
        }
        EZLog.d("Syncer insertGpsCheckin --------- hasSuccess：" + isSuccess);
        if (isSuccess) {
            for (int i = 0; i < gpsSegments.size(); i++) {
                GpsLocationEntry gpsLocationEntry = gpsSegments.get(i);
                if (gpsLocationEntry.index == 6) {
                    EZLog.dFile("Syncer 插入GPS分段数据 item :" + gpsLocationEntry.location);
                } else if (gpsLocationEntry.index == 48) {
                    EZLog.dFile("Syncer 插入GPS手动分段数据 item :" + gpsLocationEntry.location);
                } else if (gpsLocationEntry.index == 65) {
                    EZLog.dFile("Syncer 插入GPS整公里分段数据 item :" + gpsLocationEntry.location);
                }

            }
            // syncGpsSegments returns 4, the same bit readGpsTimeInfo tests before reading laps.
            int dataFlag = syncGpsSegments(gpsTimeInfo);
            movementEntity.updateDataFlag(dataFlag);
            DBDaoFactory.getSportMovementEntityDao().save(movementEntity);
            EZLog.dFile("dev Triathlon 959 改变摘要数据里的数据标识为GPS_LAP");

        }
    }

    /**
     * Runs IndicatorSyncTask only when an opening setHighSpeedMode call has stored device info;
     * otherwise it returns at once.
     */
    private void requestDeviceInfo() {
        if (deviceInfoPull == null) {
            return;
        }
        new IndicatorSyncTask().run();


    }

    // 同步心率详情
    private void readBpmDetails() {
        // lastReadDate >= fetchedDate && 时区存在 , 说明以前读到过 , 不需要读
        String lastReadDate = bpmCountDao.getLastDay(userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid());
        // Selects the heart-rate days to fetch into hrDayInfosRead, oldest first. lastReadDate is
        // the last stored BPM day capped at today; a valid day is kept when a full resync is
        // requested, when it is on or after that date, or when no BPM row exists for its day and
        // zone.
        String tempNode = ByteUtils.dateFormat("yyMMdd").format(new Date());


        if (lastReadDate.compareTo(tempNode) > 0) {
            lastReadDate = tempNode;
        }
        for (int i = 0; i < hrDayInfos.size(); i++) {
            HrDay.HRDayInfo info = hrDayInfos.get(i);
            boolean validDate = (info.getDay().compareTo(DayUtil.getMinSyncDay()) >= 0 && info.getDay().compareTo(tempNode) <= 0)
                    && isValidTimeZone(info.getTimeZone());
            boolean compareDate = info.getDay().compareTo(lastReadDate) >= 0;
            // The existence test is per day and time zone, matching the key insertBpmCount writes.
            boolean existData = bpmCountDao.exists(userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid(), info.getDay(), info.getTimeZone());
            EZLog.dFile("Syncer readData bpmDetail-bmp userId :" + userId + "," +
                    "typeId :" + deviceEntity.getType_id() + ", uuid :" + deviceEntity.getUuid() +
                    " , day :" + info.getDay() + ",timeZone :" + info.getTimeZone() +
                    ",compareDate:" + compareDate + ",existData:" + existData +
                    ",validDate:" + validDate + ",syncAll:" + syncAllData + ",final:" + (syncAllData || compareDate || !existData));
            // Days outside the sync window or with an invalid zone are skipped before the fetch
            // decision.
            if (!validDate) {
                continue;
            }
            if (syncAllData || compareDate || !existData) {
                EZLog.dFile("Syncer readData bpmDetail info :" + info);
                hrDayInfosRead.add(info);

            }
        }


        // Sorted by day string so syncHrDetails reads older days first; the loop after the sort
        // only logs.
        HrDay.HRDayInfo[] dates = new HrDay.HRDayInfo[hrDayInfosRead.size()];
        for (int i = 0; i < hrDayInfosRead.size(); i++) {
            dates[i] = hrDayInfosRead.get(i);
        }
        if (dates.length > 0) {
            Arrays.sort(dates, (o1, o2) -> {
                return compareHrDays(o1, o2);
            });
        }
        hrDayInfosRead.clear();
        Collections.addAll(hrDayInfosRead, dates);
        for (int i = 0; i < dates.length; i++) {
            HrDay.HRDayInfo hrDayInfo = dates[i];
            EZLog.dFile("Syncer readData bpmDetail needRead :" + hrDayInfo);
        }
    }

    //  同步GPS暂停
    private void readGpsSupend(SportMovementEntity movementEntity, GpsTime.GPSTimeInfo mTimeInfo) {
        // Reads the pause list of one workout in pages of up to 20 and saves it. A failed page
        // marks a data error and returns before saveSuspendList, so the row's flag is not updated.
        // With a pause count of 0 the empty list is still saved and the flag 8 is still applied.
        fileGetIndex = 0;
        gpsSupendList.clear();
        int supendCount = mTimeInfo.getSupendCount();
        EZLog.dFile("Syncer 获取GPS暂停数据");
        EZLog.dFile("Syncer supendCount 暂停数据 :" + supendCount);
        if (supendCount > 0) {
            int maxReadCount = 20;
            // Example: 45 pauses are read as pages of 20, 20 and 5.
            int readLengthMax = Math.min(maxReadCount, supendCount);
            clearSingleSyncFail();
            while (fileGetIndex < supendCount && !isSyncBreak()) {
                final int readLength = Math.min((supendCount - fileGetIndex), readLengthMax);
                new RetryLoop(0, this, false) {
                    @Override
                    protected void doWork() {
                        EZLog.dFile("Syncer getE2GPSSupend..... :fileGetIndex" + fileGetIndex + ",readLength :" + readLength + ",supendCount:" + supendCount);

                        WatchCommands.requestGpsTimeSuspendList(mTimeInfo, fileGetIndex, readLength, (code, gpsTimeSupendListPullStruct) -> {
                            if (code == 0) {
                                EZLog.dFile("Syncer 暂停数据 列表详情:" + gpsTimeSupendListPullStruct.getListList());
                                gpsSupendList.addAll(gpsTimeSupendListPullStruct.getListList());
                                // The cursor advances only in the success branch, so a failed page
                                // is asked for again at the same offset.
                                fileGetIndex += readLength;
                                onAttemptDone(true);
                            } else {
                                onAttemptDone(false);
                            }
                        });
                    }
                }.execute();
                if (isSingleSyncFailed()) {
                    markSyncDataError();
                    EZLog.dFile("Syncer  数据不完整，需要再次数据 readGPSSupendList");
                    return;
                }
            }

        }
        // saveSuspendList returns 8, the bit readGpsTimeInfo tests before reading pauses, or 0
        // when the start time cannot be parsed.
        int dataFlag = saveSuspendList(mTimeInfo);
        movementEntity.updateDataFlag(dataFlag);
        DBDaoFactory.getSportMovementEntityDao().save(movementEntity);
    }

    // 发送训练计划
    private void sendDeviceTrainingPlan() {
        // Pushes the cached training plan to 937C devices when one is cached, and the training
        // scope from SportConfigHelper to 937D devices. Both checks use the BLE manager's
        // connected device, not this syncer's scanResult field.
        DeviceTrainingPlan.DeviceTrainingPlanPush trainingPlan = ProtoFileCache.getTrainingPlan(BLEManager.getApplication(), UserCacheManager.getInstance().getUserId());
        BLEDeviceScanResult bleDeviceScanResult = BLEManager.getInstance().getConnectedDeviceResult();
        // Without a cached plan nothing is sent, even to a 937C device.
        if (trainingPlan != null && WatchModelUtils.isWatchDevice937C(bleDeviceScanResult)) {
            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    EZLog.d("dev plan sendDeviceTrainingPlan");
                    WatchCommands.sendDeviceTrainingPlan(trainingPlan, (code, aBoolean) -> {
                        if (code == 0) {
                            onAttemptDone(true);
                        } else {
                            onAttemptDone(false);
                        }
                    });
                }
            }.execute();

        }
        // Independent of the plan branch; a device matching both checks would receive both pushes.
        if (WatchModelUtils.isWatchDevice937D(bleDeviceScanResult)) {
            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    WatchCommands.sendDeviceTrainingScope(SportConfigHelper.getTrainingScopePush(), (code, aBoolean) -> {
                        if (code == 0)
                            onAttemptDone(true);
                        else
                            onAttemptDone(false);
                    });
                }
            }.execute();
        }
    }

    // 午睡
    private void readSleepNaps() {
        // lastReadDate >= fetchedDate && 时区存在 , 说明以前读到过 , 不需要读
        String lastReadDate = heartRateDao.getNapDay(userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid());
        // Selects nap entries from sleepDayInfos into catNapList, oldest first. tempNode is
        // yyMMddHHmm, so a yyMMdd day compares as its prefix: 240315 sorts below 2403151230
        // because a shorter equal prefix sorts first, which keeps today's entries inside the upper
        // bound.
        String tempNode = ByteUtils.dateFormat("yyMMddHHmm").format(new Date());
        EZLog.dFile("Syncer sleep today:" + tempNode);
        if (lastReadDate.compareTo(tempNode) > 0) {
            lastReadDate = tempNode;
        }
        for (int i = 0; i < sleepDayInfos.size(); i++) {
            StepDay.StepDayInfo info = sleepDayInfos.get(i);
            // Entries pass only when their sleep start time parses as yyMMddHHmm; this check is
            // applied after the date and existence tests.
            boolean isValid = com.zalvelio.sportwatch.util.DateFormatUtil.isValidDate("yyMMddHHmm", info.getSleepStartTime());
            boolean validDate = (info.getDay().compareTo(DayUtil.getMinSyncDay()) >= 0 && info.getDay().compareTo(tempNode) <= 0)
                    && isValidTimeZone(info.getTimeZone());
            boolean compareDate = info.getDay().compareTo(lastReadDate) >= 0;
            // The stored-nap test is per day and time zone.
            boolean existData = heartRateDao.hasNapCount(userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid(), info.getDay(), info.getTimeZone());

            EZLog.dFile("Syncer nap date :" + info.getDay() + ",compareDate:" + compareDate + ",existData：" + existData + ",isRightTimeFormat:" + isValid + ",lastDay:" + lastReadDate);
            if (!validDate) {
                continue;
            }
            if (syncAllData || compareDate || !existData) {
                if (isValid) {
                    catNapList.add(info);
                }
            }

        }
        StepDay.StepDayInfo[] dates = new StepDay.StepDayInfo[catNapList.size()];
        for (int i = 0; i < catNapList.size(); i++) {
            dates[i] = catNapList.get(i);
        }
        if (dates.length > 0) {
            // Sorted ascending by day, so naps are stored oldest first.
            Arrays.sort(dates, (o1, o2) -> compareStepDaysAsc(o1, o2));
        }
        catNapList.clear();
        Collections.addAll(catNapList, dates);
    }

    // 同步GPS详情
    private void readGpsDetails() {
        // Fetches details for each workout in gpsTimeItems inside high-speed mode, which is opened
        // before the loop and closed after it.
        EZLog.d("dev 同步 传输模式 GPS详情 -- start --");
        float start = getProgress();
        // Spreads progress up to 85 over the workouts, at least 2 each. Example: progress 40 with
        // 9 workouts gives 5 per workout; with 30 workouts it gives 1.5, raised to 2.
        float singleProgress = (85f - start) / Math.max(1, gpsTimeItems.size());
        singleProgress = Math.max(singleProgress, 2f);
        EZLog.dFile("Syncer progress gps singleProgress :" + singleProgress);
        setHighSpeedMode(true, false, false);
        for (int i = 0; i < gpsTimeItems.size(); i++) {
            SportDataStruct<GpsTime.GPSTimeInfo> item = gpsTimeItems.get(i);
            // Each workout is read fully before the next; break requests are checked inside the
            // readers, not in this loop.
            readGpsTimeInfo(item);
            callbackProgress(getProgress() + singleProgress);
        }
        EZLog.d("dev 同步 传输模式 GPS详情 -- end --");
        setHighSpeedMode(false, false, false);
    }

    // 发送用户设置 目标步数，里程，运动时长，卡路里
    private void sendUserSettings() {
        // Sends the distance, step, calorie, sport-time and floor targets from the cached user
        // settings; without cached user info nothing is sent.
        if (UserCacheManager.getInstance().getUserInfo() == null) {
            return;
        }
        new RetryLoop(0, this, false) {
            @Override
            protected void doWork() {
                User.UserSettings userSettings = UserCacheManager.getInstance().getUserInfo().getSettings();
                // The first argument is passed as true on every call from here; the callback's
                // code alone decides the attempt's outcome.
                WatchCommands.sendTargetSport(true, userSettings.getTargetDistance(), userSettings.getTargetSteps(), userSettings.getTargetKcals(), userSettings.getTargetSport(), userSettings.getTargetFloors(), (code, aBoolean) -> {
                    onAttemptDone(code == 0);
                });
            }
        }.execute();

    }

    //血氧详情
    private void readOxygenDetails() {
        // lastReadDate >= fetchedDate && 时区存在 , 说明以前读到过 , 不需要读
        String lastReadDate = weatherDao.getLatestDay(userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid());
        // Selects oxygen days from oxygenDayInfos into pendingList, oldest first: valid day and
        // zone, then full resync, a day on or after the last stored day, or no stored oxygen row.
        String tempNode = ByteUtils.dateFormat("yyMMdd").format(new Date());

        if (lastReadDate.compareTo(tempNode) > 0) {
            lastReadDate = tempNode;
        }
        for (int i = 0; i < oxygenDayInfos.size(); i++) {
            StepDay.StepDayInfo info = oxygenDayInfos.get(i);
            boolean validDate = (info.getDay().compareTo(DayUtil.getMinSyncDay()) >= 0 && info.getDay().compareTo(tempNode) <= 0)
                    && isValidTimeZone(info.getTimeZone());
            boolean compareDate = info.getDay().compareTo(lastReadDate) >= 0;
            // The existence test uses the day and time zone of the entry.
            boolean existData = weatherDao.hasOxygenBPCount(userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid(), info.getDay(), info.getTimeZone());

            EZLog.dFile("Syncer oxygen date :" + info.getDay() + ",compareDate:" + compareDate + ",existData：" + existData);
            if (!validDate) {
                continue;
            }
            if (syncAllData || compareDate || !existData) {
                pendingList.add(info);
            }

        }
        StepDay.StepDayInfo[] dates = new StepDay.StepDayInfo[pendingList.size()];
        for (int i = 0; i < pendingList.size(); i++) {
            dates[i] = pendingList.get(i);
        }
        if (dates.length > 0) {
            Arrays.sort(dates, (o1, o2) -> compareStepDaysOrder(o1, o2));
        }
        pendingList.clear();
        Collections.addAll(pendingList, dates);
        EZLog.d("血氧 需要去获取详情个数:" + pendingList.size());
    }

    /**
     * Requests the GoMore daily summary and saves it to a file named after the user id with the
     * suffix _GomoreData.v4. Every callback sets isHasNext to false, so the loop ends after one
     * attempt whose callback has run; a failed attempt ends the method through isSingleSyncFailed.
     */
    private void readGomoreDaily() {
        clearSingleSyncFail();
        AtomicBoolean isHasNext = new AtomicBoolean(true);
        do {
            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    EZLog.d("Gomore- 准备获取Gomore日常");
                    WatchCommands.requestGomoreDaily((code, gomoreDailyPullStruct) -> {
                        EZLog.d("Gomore- 准备获取Gomore日常 返回 status:" + code);
                        isHasNext.set(false);
                        if (code == 0) {
                            // The file is written only on code 0, so a failed read keeps the
                            // previous file.
                            FileUtil.saveGomoreData(
                                    LibApplication.getApplication(),
                                    userId + "_GomoreData.v4",
                                    gomoreDailyPullStruct
                            );

                            EZLog.d("Gomore- 准备获取Gomore日常 保存proto GomoreData-RecoveryTime:" + gomoreDailyPullStruct.getRecoveryTime());

                        }
                        onAttemptDone(code == 0);
                    });

                }
            }.execute();
            if (isSingleSyncFailed()) {
                EZLog.d("Gomore- 获取Gomore日常 fail");
                return;
            }
        } while (isHasNext.get() && !isSyncBreak());


    }

    // 取 yyMMddHHmm 时间串中的小时和分钟, 换算成分钟数
    private int parseMinutes(String startTime) {
        // Expects at least 10 characters: hours are characters 6-7 and minutes 8-9. Example:
        // 2403152230 gives 22 × 60 + 30 = 1350; a shorter string throws.
        String startHour = startTime.substring(6, 8);
        String startMinute = startTime.substring(8, 10);
        int startHourInt = Integer.parseInt(startHour);
        int startMinuteInt = Integer.parseInt(startMinute);
        return 60 * startHourInt + startMinuteInt;
    }

    // 皮肤温度
    private void readSkinTemperature() {
        // Selects skin-temperature days from skinDayInfos into pendingDayInfos, oldest first,
        // using the last stored day from deviceDao capped at today and the usual day, zone and
        // stored-row tests.
        String lastReadDate = deviceDao.getLastDay(userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid());
        String tempNode = ByteUtils.dateFormat("yyMMdd").format(new Date());

        if (lastReadDate.compareTo(tempNode) > 0) {
            lastReadDate = tempNode;
        }
        for (int i = 0; i < skinDayInfos.size(); i++) {
            StepDay.StepDayInfo info = skinDayInfos.get(i);
            boolean validDate = (info.getDay().compareTo(DayUtil.getMinSyncDay()) >= 0 && info.getDay().compareTo(tempNode) <= 0)
                    && isValidTimeZone(info.getTimeZone());
            boolean compareDate = info.getDay().compareTo(lastReadDate) >= 0;
            // The zone goes into the existence test as a string, the form the temperature table is
            // queried with.
            boolean existData = deviceDao.exists(userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid(), info.getDay(), "" + info.getTimeZone());
            EZLog.dFile("Syncer skin date :" + info.getDay() + ",compareDate:" + compareDate + ",existData：" + existData);
            if (!validDate) {
                continue;
            }
            if (syncAllData || compareDate || !existData) {
                // Skin temperature days to read are collected in pendingDayInfos, which
                // processPendingDays reads; skinDayInfos holds the input.
                pendingDayInfos.add(info);
            }

        }
        StepDay.StepDayInfo[] dates = new StepDay.StepDayInfo[pendingDayInfos.size()];
        for (int i = 0; i < pendingDayInfos.size(); i++) {
            dates[i] = pendingDayInfos.get(i);
        }
        if (dates.length > 0) {
            Arrays.sort(dates, (o1, o2) -> compareStepDaysSort(o1, o2));
        }
        pendingDayInfos.clear();

        Collections.addAll(pendingDayInfos, dates);
        EZLog.d("皮肤温度 需要去获取详情个数:" + pendingDayInfos.size());
    }

    /**
     * Reads one GoMore list (133 breathing rate, 135 stress, 137 stamina, as chosen in
     * syncMainData) in pages of up to 5, filters it by index type and fetches the chosen days'
     * details. Any other type code leaves fileCount at 0 and targetList null, so nothing is read
     * or fetched.
     */
    private void syncSummaryList(int dataType) {
        int fileCount = 0;
        int fetchLimit = 0;
        List<StepDay.StepDayInfo> targetList = null;

        long startTs = System.currentTimeMillis();

        fileGetIndex = 0;


        // Type code picks the count getter and the raw list, which is cleared before the paging
        // loop.
        if (dataType == 133) {
            fileCount = fileCountPull.getBreathingCount();
            targetList = breathingInfos;
            targetList.clear();
        } else if (dataType == 135) {
            fileCount = fileCountPull.getStressCount();
            targetList = dayStepInfos;
            targetList.clear();
        } else if (dataType == 137) {
            fileCount = fileCountPull.getStaminaCount();
            targetList = staminaInfos;
            targetList.clear();
        }
        // Page size is at most 5; with 0 files the loop below never starts.
        fetchLimit = Math.min(MAX_FETCH_LIMIT, fileCount);
        EZLog.dFile("Gomore-" + " 获取列表个数 FileCount:" + fileCount + " defaultLen:" + fetchLimit);
        clearSingleSyncFail();
        while (fileGetIndex < fileCount && !isSyncBreak()) {
            // Each page adds 10 / fileCount to progress; with 0 files this division is never
            // reached because the loop does not start.
            float per = 10.0F / fileCount;//一个stage

            int remaining = fileCount - fileGetIndex;
            int requestCount = Math.min(remaining, fetchLimit);

            RetryLoop loop = new RetryLoop(0, this, false) {

                @Override
                protected void doWork() {

                    WatchCommands.requestStepDayListTriple(fileGetIndex,
                            requestCount, dataType, (rc, resp) -> onListPulled(dataType, requestCount, rc, resp));
                }

                // Routes the page into the raw list for its type and advances the cursor only on
                // success.
                private void onListPulled(int dataType, int requestCount, int rc, StepDay.StepDayListPull resp) {
                    EZLog.dFile(rc + "");
                    if (rc == 0) {
                        EZLog.dFile("Gomore-" + " 获取列表数据 回调成功后的列表:" + resp.getListCount());
                        if (dataType == 133) {
                            breathingInfos.addAll(resp.getListList());
                        } else if (dataType == 135) {
                            dayStepInfos.addAll(resp.getListList());
                        } else if (dataType == 137) {
                            staminaInfos.addAll(resp.getListList());
                        }

                        fileGetIndex = fileGetIndex + requestCount;
                    }
                    onAttemptDone(rc == 0);
                }

            };
            loop.execute();
            // A failed page closes high-speed mode, marks the file list failed and returns without
            // filtering or fetching.
            if (isSingleSyncFailed()) {
                EZLog.dFile("");
                setHighSpeedMode(false, false, false);
                markFileListFail();
                return;
            }
            callbackProgress(getProgress() + per);

        }

        // Type codes map to index types 1, 2 and 3; the filtered list for type 2 is stepDayList,
        // which the activity-time stage also fills.
        if (dataType == 133) {
            filterStepInfosByType(1, breathingInfos);
            targetList = typeOneInfos;
            pullInfoDetails(dataType ,targetList);
        } else if (dataType == 135) {

            filterStepInfosByType(2, dayStepInfos);
            targetList = stepDayList;
            pullInfoDetails(dataType ,targetList);
        } else if (dataType == 137) {

            filterStepInfosByType(3, staminaInfos);

            targetList = typeThreeInfos;
            pullInfoDetails(dataType ,targetList);
        }



        long time = System.currentTimeMillis() - startTs;
        EZLog.dFile("Gomore-" + " 获取列表数据完成 耗时(ms):" + time);
    }

    /**
     * Parses the newest stored index row's comma detail into ints. The caller must pass a
     * non-empty list, since the last element is read. A value that fails to parse stops the loop,
     * and that slot and every later one keep 0. An empty detail gives an empty array.
     */
    private int[] parseDetailArray(List<GoMoreIndexCount> entities){
        String detailStr = entities.get(entities.size()-1).getDetail();
        if(!TextUtils.isEmpty(detailStr)){
            String[] detailTemp = detailStr.split(",");
            int[] detailArray = new int[detailTemp.length];
            try{
                for(int i=0;i<detailTemp.length;i++){

                   // Literal "0" entries are set directly; every other piece goes through
                   // Integer.parseInt.
                   if(detailTemp[i].equals("0")){
                       detailArray[i] = 0;
                   }else{
                       detailArray[i] = Integer.parseInt(detailTemp[i]);
                   }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return detailArray;
        }
        return new int[]{};

    }

    /**
     * Selects sleep days from sleepDayInfos2 into needReadSleepDayInfos, oldest first. Besides the
     * day, zone and stored-row tests, an entry needs a positive data length, a yyMMddHHmm start
     * time, and no sleep entity already stored in its converted start/end range.
     */
    private void syncSleepInfos() {
        String date = deviceSettingDao.getLatestDay(userId, deviceEntity.getType_id() + "", deviceEntity.getUuid());
        String todayDay = ByteUtils.dateFormat("yyMMdd").format(new Date());
        EZLog.dFile("Syncer sleep today:" + todayDay);
        boolean compareDate;
        if (date.compareTo(todayDay) > 0) {//数据库的最后一天大于今天
            date = todayDay;
        }
        boolean validDate;
        boolean isDataLenErr;
        boolean isRightTimeFormat;
        for (int i = 0; i < sleepDayInfos2.size(); i++) {
            StepDay.StepDayInfo info = sleepDayInfos2.get(i);
            EZLog.dFile("Syncer sleep 睡眠 info:" + info);
             isRightTimeFormat = true;
            if(!DateFormatUtil.isValidDate("yyMMddHHmm", info.getSleepStartTime())){
                isRightTimeFormat = false;
            }
            Boolean isSleepSave = false;
            String sleepStartTime = "";
            String sleepEndTime = "";
            if(!TextUtils.isEmpty(info.getSleepStartTime())){
                // Start and end are rewritten from yyMMddHHmm to yyyyMMddHHmmss to match the sleep
                // entity table; empty inputs stay empty strings.
                sleepStartTime = DateFormatUtil.formatDate(DateFormatUtil.parseDateToMillis(info.getSleepStartTime(),"yyMMddHHmm"),"yyyyMMddHHmmss");
            }
            if(!TextUtils.isEmpty(info.getSleepEndTime())){
                sleepEndTime = DateFormatUtil.formatDate(DateFormatUtil.parseDateToMillis(info.getSleepEndTime(),"yyMMddHHmm"),"yyyyMMddHHmmss");
            }
            // Queried by numeric user id and device id with the converted times; a hit excludes
            // the entry from fetching.
            isSleepSave = DBDaoFactory.getSleepEntityDao().existsInRange(NumberUtils.getLong(userId),deviceEntity.getDeviceId(),sleepStartTime,sleepEndTime,8 * 60);

            EZLog.dFile("Syncer sleep 睡眠开始时间："+sleepStartTime+",睡眠结束时间"+sleepEndTime+""+isSleepSave);

            // Entries with a data length of 0 or less are excluded, which keeps
            // syncSleepDetailCompressed from working with an empty total.
            isDataLenErr = info.getDataLength() <= 0 || info.getDataLength() > Integer.MAX_VALUE;
            validDate = info.getDay().compareTo(DayUtil.getMinSyncDay()) >= 0 && info.getDay().compareTo(todayDay) <= 0 && isValidTimeZone(info.getTimeZone()) ;
            compareDate = info.getDay().compareTo(date) >= 0;
            boolean existData = deviceSettingDao.exists(userId, deviceEntity.getType_id() + "", deviceEntity.getUuid(), info.getDay(), info.getTimeZone());
            EZLog.dFile("Syncer sleep 睡眠 checkNeedReadSleepInfo date :" + info.getDay() + ",compareDate:" + compareDate + ",existData：" + existData + " validDate:" + validDate + ",isRightTimeFormat:"+isRightTimeFormat + " syncAll:" + syncAllData + " lastDay:" + date + " isDataLenErr:" + isDataLenErr);
            // All five conditions must hold for an entry to be fetched.
            if (validDate && (syncAllData || compareDate || !existData) && !isDataLenErr && !isSleepSave && isRightTimeFormat) {
                needReadSleepDayInfos.add(info);
                EZLog.dFile("Syncer sleep checkNeedReadSleepInfo add -- SleepStartTime:"+info.getSleepStartTime());
            }
        }
        StepDay.StepDayInfo[] infos = new StepDay.StepDayInfo[needReadSleepDayInfos.size()];
        for (int i = 0; i < needReadSleepDayInfos.size(); i++) {
            infos[i] = needReadSleepDayInfos.get(i);
            EZLog.d( "Syncer sleep 需更新:" + needReadSleepDayInfos.get(i));
        }
        if (infos.length > 0)
            Arrays.sort(infos, (info1, info2) -> {
                return compareStepDays2(info1, info2);
            });
        needReadSleepDayInfos.clear();
        Collections.addAll(needReadSleepDayInfos, infos);
    }



    /**
     * Fetches detail for each chosen day of one GoMore list, skipping days whose zone lies outside
     * ±720 minutes and stopping when a break is requested.
     */
    private void pullInfoDetails(int dataType,List<StepDay.StepDayInfo> infos) {
        // Example: a stage-70 ceiling of 70, current progress 50 and 5 days give (70 − 5 − 50) / 5
        // = 3 per day before the cap below.
        float per = (getProgressStage70() - MIN_NUMBER / 10 - getProgress()) / Math.max(1
                , infos.size());
        per = Math.min(per, 2f);//最多一个info加2%
        StepDay.StepDayInfo curInfo;
        for (int i = 0; i < infos.size(); i++) {
            curInfo = infos.get(i);

            if (curInfo.getTimeZone() <= 12 * 60 && curInfo.getTimeZone() >= -12 * 60) {
                syncGomoreDetails(dataType,curInfo);
                callbackProgress(getProgress() + per);
                if (isSyncBreak()) {
                    return;
                }
            }
        }
    }

    /**
     * Maps the device's sleep evaluation result to the stored value: 0 → 4, 1 → 3, 2 → 2, 3 → 1,
     * anything else → 0.
     */
    private int mapTypeReverse(int type) {
        if (type == 0) return 4;
        if (type == 1) return 3;
        if (type == 2) return 2;
        if (type == 3) return 1;
        return 0;
    }

    /**
     * Selects step days from stepInfos into stepDayInfos2, oldest first, using the last stored
     * step day capped at today and the usual day, zone and stored-row tests.
     */
    private void syncStepInfos() {
        String date = stepCountDao.queryLastStepDay(userId, deviceEntity.getType_id() + "", deviceEntity.getUuid());
        String todayDay = ByteUtils.dateFormat("yyMMdd").format(new Date());
        boolean compareDate;
        if (date.compareTo(todayDay) > 0) {//数据库的最后一天大于今天
            date = todayDay;
        }
        boolean validDate;
        for (int i = 0; i < stepInfos.size(); i++) {
            StepDay.StepDayInfo info = stepInfos.get(i);
            validDate = info.getDay().compareTo(DayUtil.getMinSyncDay()) >= 0 && info.getDay().compareTo(todayDay) <= 0 && isValidTimeZone(info.getTimeZone());
            compareDate = info.getDay().compareTo(date) >= 0;
            boolean existData = stepCountDao.existsStepCount(userId, deviceEntity.getType_id() + "", deviceEntity.getUuid(), info.getDay(), info.getTimeZone());
            EZLog.dFile("Syncer step date :" + info.getDay() + ",compareDate:" + compareDate + ",existData：" + existData);
            // A valid day is taken on a full resync, on or after the last stored day, or when its
            // step row is missing.
            if (validDate && (syncAllData || compareDate || !existData)) {
                stepDayInfos2.add(info);
            }
        }
        StepDay.StepDayInfo[] infos = new StepDay.StepDayInfo[stepDayInfos2.size()];
        for (int i = 0; i < stepDayInfos2.size(); i++) {
            infos[i] = stepDayInfos2.get(i);
        }
        if (infos.length > 0)
            Arrays.sort(infos, (info1, info2) -> {
                return compareStepDayInfos(info1, info2);
            });
        stepDayInfos2.clear();
        Collections.addAll(stepDayInfos2, infos);
    }

    /**
     * Reads every full GPS point of one workout in pages and stores them. The loop is bounded by
     * the workout's actual duration; a failed page marks a data error and returns without storing,
     * and a workout with no points returns without touching the data flag.
     */
    private void syncGpsLocations(SportMovementEntity sportMovementEntity, GpsTime.GPSTimeInfo info) {
        EZLog.dFile("Syncer readGpsLocation ... timeInfo:" + info);
        EZLog.dFile("");
        fileGetIndex = 0;
        gpsLocationInfos.clear();
        // Page length depends on the model: 100 × location interval for high-rate models or types,
        // 25 × for medium-rate ones, else 10 ×. With an interval of 2 that is 200, 50 or 20 points
        // per request.
        int defaultLen = WatchModelUtils.isHighRateGpsModel(scanResult)||WatchModelUtils.isHighRateGpsType(scanResult.getType())?info.getLocInterval() * 100:(WatchModelUtils.isMediumRateGpsModel(scanResult)?(info.getLocInterval() * 25):GPS_STEP_KS * info.getLocInterval());

        int maxLen = info.getActualDuration();
        retryCount2 = 0;
        long beginS = System.currentTimeMillis();
        EZLog.d("dev maxLen:" + maxLen + ",isBreak:" + isSyncBreak());
        while (fileGetIndex < maxLen && !isSyncBreak()) {

            // The last page is shortened: a duration of 130 with a page of 50 gives 50, 50 and 30.
            int readLength = Math.min(maxLen - fileGetIndex, defaultLen);
            RetryLoop loop = new RetryLoop(0, this, false) {

                @Override
                protected void doWork() {
                    EZLog.dFile("Syncer getE2GPSDetail..... readLength：" + readLength + ",fileGetIndex:" + fileGetIndex);
                    WatchCommands.requestGpsDetail(info, fileGetIndex, readLength, (rc, resp) -> onGpsPulled(readLength, rc, resp));
                }

                private void onGpsPulled(int requestCount, int rc, GpsTime.GPSTimeDetailPull resp) {
                    if (rc == 0) {
                        EZLog.d( "dev sync- readGpsLocation success");
                        retryCount2++;
                        gpsLocationInfos.addAll(resp.getListList());

                        // Cursor advances by the requested count on success, not by the number of
                        // records returned.
                        fileGetIndex = fileGetIndex + requestCount;
                    }
                    onAttemptDone(rc == 0);
                }

            };
            loop.execute();
            // Failure leaves gpsLocationInfos partly filled, but it is cleared at the start of the
            // next workout's read.
            if (isSingleSyncFailed()) {
                EZLog.d( "dev sync- readGpsLocation fail");
                markSyncDataError();
                EZLog.dFile("Syncer  数据不完整，需要再次数据 readGpsLocation");
                return;
            }
        }
        long time = (System.currentTimeMillis() - beginS) / 1000;
        EZLog.dFile("dev 同步一条GPS详情 Syncer readGPSTimeDetailList.size:" + gpsLocationInfos.size() + ",一条GPS同步次数：" + retryCount2 + ",读取一条GPS耗时(秒)：" + time + "" + info.getLocInterval());
        if (gpsLocationInfos.size() == 0) {
            return;
        }
        // saveLocations returns 2, 50 on 701 devices, or 0 when the start time cannot be parsed;
        // the value is passed to updateDataFlag and the row updated.
        int dataFlag = saveLocations(info);
        sportMovementEntity.updateDataFlag(dataFlag);
        DBDaoFactory.getSportMovementEntityDao().update(sportMovementEntity);
    }

    /**
     * Maps a sleep segment state to the stored stage code: 0 → 3, 1 → 2, 2 → 1, 3 → 4, anything
     * else → 0. insertSleepData adds the minutes mapped to 4 to remTimes.
     */
    private int mapTypeIndex(int type) {
        if (type == 0) return 3;
        if (type == 1) return 2;
        if (type == 2) return 1;
        if (type == 3) return 4;
        return 0;
    }

    /**
     * Filters one GoMore list for index type 1, 2 or 3 into typeOneInfos, stepDayList or
     * typeThreeInfos, then sorts that target list by day. The last stored day and the existence
     * test are both taken per index type.
     */
    private void filterStepInfosByType(int dataType, List<StepDay.StepDayInfo> infos) {
        String date = sleepDao.getIndexDay(userId, deviceEntity.getType_id() + "", deviceEntity.getUuid(),dataType);
        String todayDay = ByteUtils.dateFormat("yyMMdd").format(new Date());
        boolean compareDate;
        if (date.compareTo(todayDay) > 0) {//数据库的最后一天大于今天
            date = todayDay;
        }
        boolean validDate;
        for (int i = 0; i < infos.size(); i++) {
            StepDay.StepDayInfo info = infos.get(i);
            validDate = info.getDay().compareTo(DayUtil.getMinSyncDay()) >= 0 && info.getDay().compareTo(todayDay) <= 0 && isValidTimeZone(info.getTimeZone());
            compareDate = info.getDay().compareTo(date) >= 0;
            // Existence is checked for the same day, zone and index type the detail reader later
            // writes.
            boolean existData = sleepDao.hasIndexCount(userId, deviceEntity.getType_id() + "", deviceEntity.getUuid(), info.getDay(), info.getTimeZone(), dataType);
            EZLog.dFile("Syncer step date :" + info.getDay() + ",compareDate:" + compareDate + ",existData：" + existData);
            if (validDate && (syncAllData || compareDate || !existData)) {
                if(dataType == 1){
                    typeOneInfos.add(info);
                } else if(dataType == 2){
                    stepDayList.add(info);
                } else if(dataType == 3){
                    typeThreeInfos.add(info);
                }
            }
        }
        // Only the list for the requested type is sorted; the other two are left as they are.
        if(dataType == 1){
            StepDay.StepDayInfo[] sortedInfos = new StepDay.StepDayInfo[typeOneInfos.size()];
            for (int i = 0; i < typeOneInfos.size(); i++) {
                sortedInfos[i] = typeOneInfos.get(i);
            }
            if (sortedInfos.length > 0)
                Arrays.sort(sortedInfos, (info1, info2) -> {
                    return compareStepDayList(info1, info2);
                });
            typeOneInfos.clear();
            Collections.addAll(typeOneInfos, sortedInfos);
        } else if(dataType == 2){
            StepDay.StepDayInfo[] sortedInfos = new StepDay.StepDayInfo[stepDayList.size()];
            for (int i = 0; i < stepDayList.size(); i++) {
                sortedInfos[i] = stepDayList.get(i);
            }
            if (sortedInfos.length > 0)
                Arrays.sort(sortedInfos, (info1, info2) -> {
                    return compareStepDayEntries(info1, info2);
                });
            stepDayList.clear();
            Collections.addAll(stepDayList, sortedInfos);
        } else if(dataType == 3){
            StepDay.StepDayInfo[] sortedInfos = new StepDay.StepDayInfo[typeThreeInfos.size()];
            for (int i = 0; i < typeThreeInfos.size(); i++) {
                sortedInfos[i] = typeThreeInfos.get(i);
            }
            if (sortedInfos.length > 0)
                Arrays.sort(sortedInfos, (info1, info2) -> {
                    return compareStepDayItems(info1, info2);
                });
            typeThreeInfos.clear();
            Collections.addAll(typeThreeInfos, sortedInfos);
        }

    }

    /**
     * Short-record counterpart of syncGpsLocations for 959-style and band devices, with the same
     * loop bound, cursor handling and failure handling.
     */
    private void syncGpsLocationsShort(SportMovementEntity sportMovementEntity, GpsTime.GPSTimeInfo info) {
        EZLog.dFile("dev GPS 959 dev Syncer readGpsLocation959 ... timeInfo:" + info);
        EZLog.dFile("");
        fileGetIndex = 0;
        gpsLocationShorts.clear();
        // High-rate, high-rate-type and batch models read 50 × location interval points per
        // request, capped at 70: an interval of 1 gives 50, an interval of 2 gives 100 capped to
        // 70. Other models read 10 × interval.
        int defaultLen = WatchModelUtils.isHighRateGpsModel(scanResult)||WatchModelUtils.isHighRateGpsType(scanResult.getType())||WatchModelUtils.isBatchGpsModel(scanResult)?(info.getLocInterval() * 50 >70?70:info.getLocInterval() * 50):GPS_STEP_KS * info.getLocInterval();
        int maxLen = info.getActualDuration();
        long beginS = System.currentTimeMillis();
        while (fileGetIndex < maxLen && !isSyncBreak()) {

            int readLength = Math.min(maxLen - fileGetIndex, defaultLen);
            EZLog.dFile("dev GPS 959 同步GPS详情点 maxLen:" + maxLen + " fileGetIndex:" + fileGetIndex + " defaultLen:" + defaultLen + " readLength:" + readLength+",time:"+info.getTime());

            RetryLoop loop = new RetryLoop(0, this, false) {

                @Override
                protected void doWork() {

                    EZLog.dFile("Syncer getE2GPSDetail.....");
                    WatchCommands.requestGpsShortDetail(info, fileGetIndex, readLength, (rc, resp) -> onGpsShortPulled(readLength, rc, resp));
                }

                private void onGpsShortPulled(int requestCount, int rc, GpsTime.GPSTimeDetailShortPull resp) {
                    EZLog.dFile("dev GPS 959 同步GPS详情点 status:" + rc);
                    if (rc == 0) {
                        EZLog.d("dev GPS 959 dev sync- readGpsLocation959 success");

                        gpsLocationShorts.addAll(resp.getListList());

                        // The cursor advances by the requested count on success.
                        fileGetIndex = fileGetIndex + requestCount;
                    }
                    onAttemptDone(rc == 0);
                }

            };
            loop.execute();
            if (isSingleSyncFailed()) {
                EZLog.d("dev sync- readGpsLocation959 fail");
                markSyncDataError();
                EZLog.dFile("dev GPS Syncer 数据不完整，需要再次数据 readGpsLocation");
                return;
            }
        }
        long time = (System.currentTimeMillis() - beginS) / 1000;
        EZLog.dFile("" + gpsLocationShorts.size() + ",读取一条GPS耗时(秒)：" + time + "" + info.getLocInterval());
        // A workout with no short points returns without changing its data flag.
        if (gpsLocationShorts.size() == 0) {
            return;
        }
        // saveShortLocations returns 2, or 0 when the start time cannot be parsed.
        int dataFlag = saveShortLocations(info);
        sportMovementEntity.updateDataFlag(dataFlag);
        EZLog.dFile("dev GPS 获取坐标详情点 Triathlon 959 同步GPS详情点后(先删除后插入新的子项的摘要数据) sportMovementEntity:" + sportMovementEntity +" 原始获取的GPS详情点size:"+gpsLocationShorts.size());
        DBDaoFactory.getSportMovementEntityDao().update(sportMovementEntity);
    }

    // True for a missing entity, or one whose data flag is set but lacks the given bits.
    private boolean needsDataUpdate(SportMovementEntity sportMovementEntity, int dataFlag) {
        // A non-null entity with a null flag gives false, because && binds tighter than ||.
        // Example: flag 6 tested with 4 gives 6 & 4 = 4, so false; flag 2 tested with 4 gives 0,
        // so true.
        return sportMovementEntity == null
                || sportMovementEntity.getDataFlag() != null && (sportMovementEntity.getDataFlag().intValue() & dataFlag) <= 0;
    }
    /**
     * Parses the workout start in the record's own zone and formats it with the zone set to 8 as
     * yyyyMMddHHmmss, the form used to look up the stored row. If parsing fails, "20" is prefixed
     * to the raw string instead, e.g. 240315083000 becomes 20240315083000.
     */
    private String formatGpsTime(GpsTime.GPSTimeInfo gpsTimeInfo) {
        try {
            TimeZoneUtils.setTimeZone(this.localDateFormat, gpsTimeInfo.getTimeZone() / 60);
            TimeZoneUtils.setTimeZone(this.beijingDateFormat, 8);
            return this.beijingDateFormat.format(this.localDateFormat.parse(gpsTimeInfo.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            return "20" + gpsTimeInfo.getTime();
        }
    }
    /**
     * Fetches detail for each chosen heart-rate day, skipping zones beyond ±720 minutes.
     * needsAgpsForDevice, given the connected device and watch version, chooses between the
     * compressed reader and the fixed-page reader.
     */
    private void syncHrDetails() {
        // Progress per day is (stage-45 ceiling − 5 − current) / days, at most 2.
        float singleProgress = Math.min((getProgressStage45() - 5 - getProgress()) / Math.max(1, this.hrDayInfosRead.size()), 2.0f);
        EZLog.dFile("progress hr singleProgress :" + singleProgress);
        for (int i = 0; i < this.hrDayInfosRead.size(); i++) {
            HrDay.HRDayInfo dayInfo = this.hrDayInfosRead.get(i);
            if (dayInfo.getTimeZone() > 720 || dayInfo.getTimeZone() < -720) {
                EZLog.dFile("Syncer start readHrDetail invalide(无效日期) dayInfo :" + dayInfo);
            } else {
                EZLog.dFile("Syncer start readHrDetail dayInfo :" + dayInfo + ", watchVer:" + this.watchVersion);
                if (WatchModelUtils.needsAgpsForDevice(BLEManager.getInstance().getConnectedDeviceResult(), this.watchVersion)) {
                    syncHrDetailCompressed(dayInfo);
                } else {
                    syncHrDetailRaw(dayInfo);
                }
                // Progress and the break check happen only for days that were read, not for
                // skipped zones.
                callbackProgress(getProgress() + singleProgress);
                if (isSyncBreak()) {
                    return;
                }
            }
        }
    }
    /**
     * Fetches the per-category file counts that the later stages read. A failure marks the file
     * list failed and leaves fileCountPull as it was.
     */
    private void syncFileCount() {
        EZLog.dFile("Syncer 获取文件个数");
        clearSingleSyncFail();
        new RetryLoop(0, this, false) {
            private void onFileCountPulled(int status, FileCount.FileCountPull pull) {
                EZLog.dFile("dev 同步 Syncer getE2FileCount status :" + status);
                if (status == 0) {
                    // The whole message is replaced on success, so every count comes from the same
                    // device answer.
                    fileCountPull = pull;
                    EZLog.d("dev sync- getFileInfo success");
                }
                onAttemptDone(status == 0);
            }

            @Override
            protected void doWork() {
                WatchCommands.requestFileCount((status, pull) -> onFileCountPulled(status, pull));
            }
        }.execute();
        if (isSingleSyncFailed()) {
            EZLog.d("dev sync- getFileInfo fail");
            EZLog.dFile("Syncer 获取文件个数 失败-");
            markFileListFail();
            return;
        }
        EZLog.dFile("Syncer getFileInfo 获取文件个数 完成 fileCountPull :" + this.fileCountPull);
        // Adds 3 to progress, reached only after a successful read.
        callbackProgress(((float) getProgress()) + 3.0f);
    }

    /**
     * Reads a workout's interval loop laps into intervalLapList in pages of up to 5; returns false
     * on a failed page and true otherwise, including when a break request stops the loop early.
     */
    private boolean readIntervalLapList(final GpsTime.GPSTimeInfo timeInfo, final int lapCount) {
        this.intervalLapList.clear();
        this.fileGetIndex = 0;
        int defaultLen = Math.min(MAX_FETCH_LIMIT, lapCount);
        clearSingleSyncFail();
        while (this.fileGetIndex < lapCount && !isSyncBreak()) {
            final int readLength = Math.min(lapCount - this.fileGetIndex, defaultLen);
            new RetryLoop(0, this, false) {
                private void onIntervalLapPulled(int readLength, int status, GpsTime.IntervalLoopLapListPull pull) {
                    EZLog.dFile("Syncer getIntervalLoopLap..... :status：" + status + ",fileGetIndex :" + DeviceDataSyncer.this.fileGetIndex + ",readGPSTimeLapList.size():" + DeviceDataSyncer.this.gpsLapEntries.size());
                    if (status == 0) {
                        DeviceDataSyncer.this.intervalLapList.addAll(pull.getListList());
                        // The cursor advances by the requested length on success only.
                        DeviceDataSyncer.this.fileGetIndex = DeviceDataSyncer.this.fileGetIndex + readLength;
                    }
                    onAttemptDone(status == 0);
                }

                @Override
                protected void doWork() {
                    EZLog.dFile("Syncer getIntervalLoopLap..... :fileGetIndex：" + DeviceDataSyncer.this.fileGetIndex + ",readLength :" + readLength + ",lapCount:" + lapCount);
                    WatchCommands.requestGpsTimeIntervalLoopList(timeInfo, DeviceDataSyncer.this.fileGetIndex, readLength,
                            (status, pull) -> onIntervalLapPulled(readLength, status, pull));
                }
            }.execute();
            if (isSingleSyncFailed()) {
                return false;
            }
        }
        return true;
    }
    /**
     * Workout key used as flowId for rows, laps, points, steps and heart rates: device id, start
     * time string, zone minutes and total metres joined by underscores, e.g.
     * D1_240315083000_480_5200.
     */
    private String buildSyncKey(GpsTime.GPSTimeInfo timeInfo) {
        return deviceEntity.getDeviceId() + "_" + timeInfo.getTime() + "_" + timeInfo.getTimeZone() + "_" + timeInfo.getTotalMetres();
    }

    /**
     * Same paging as readIntervalLapList, but for basic devices, filling gpsLapInfos through the
     * GPS lap list command.
     */
    private boolean readGpsTimeLapList(final GpsTime.GPSTimeInfo timeInfo, final int lapCount) {
        this.gpsLapInfos.clear();
        this.fileGetIndex = 0;
        int defaultLen = Math.min(MAX_FETCH_LIMIT, lapCount);
        clearSingleSyncFail();
        while (this.fileGetIndex < lapCount && !isSyncBreak()) {
            final int readLength = Math.min(lapCount - this.fileGetIndex, defaultLen);
            new RetryLoop(0, this, false) {
                private void onGpsTimeLapPulled(int readLength, int status, GpsTime.GPSTimeLapListPull pull) {
                    EZLog.dFile("Syncer getIntervalLoopLap..... :status：" + status + ",fileGetIndex :" + DeviceDataSyncer.this.fileGetIndex + ",readGPSTimeLapList.size():" + DeviceDataSyncer.this.gpsLapEntries.size());
                    if (status == 0) {
                        DeviceDataSyncer.this.gpsLapInfos.addAll(pull.getListList());
                        DeviceDataSyncer.this.fileGetIndex = DeviceDataSyncer.this.fileGetIndex + readLength;
                    }
                    onAttemptDone(status == 0);
                }

                @Override
                protected void doWork() {
                    EZLog.dFile("Syncer getIntervalLoopLap..... :fileGetIndex：" + DeviceDataSyncer.this.fileGetIndex + ",readLength :" + readLength + ",lapCount:" + lapCount);
                    WatchCommands.requestGpsLapList(timeInfo, DeviceDataSyncer.this.fileGetIndex, readLength,
                            (status, pull) -> onGpsTimeLapPulled(readLength, status, pull));
                }
            }.execute();
            if (isSingleSyncFailed()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Key for the triathlon total row: device id, group flowId, zone and group metres, ending in
     * _Triathron.
     */
    private String buildTriathlonKey(GpsTime.GPSTimeInfo timeInfo) {
        return deviceEntity.getDeviceId() + "_" + timeInfo.getSportGroup().getFlowId() + "_" + timeInfo.getTimeZone() + "_" + timeInfo.getSportGroup().getTotalMetres() + "_Triathron";
    }

    /**
     * Loop-lap handling for interval sports. A loop lap count of 0 counts as success, so the
     * insert step still runs and the row receives the flag returned by it (4).
     */
    private void updateSportEntity(SportMovementEntity sportMovementEntity, GpsTime.GPSTimeInfo timeInfo) {
        boolean isLapValid;
        int loopLapCount = timeInfo.getLoopLapCount();
        EZLog.dFile("Syncer loopLapCount :" + loopLapCount);

        if(loopLapCount != 0 ){
            // Basic devices use the GPS lap list command; all others use the interval loop list.
            if (WatchModelUtils.isBasicDevice(scanResult)) {
                isLapValid = readGpsTimeLapList(timeInfo, loopLapCount);
            } else {
                isLapValid = readIntervalLapList(timeInfo, loopLapCount);
            }
        } else {
            isLapValid = true;
        }

        int insertedCount;
        if (isLapValid) {
            // The same device test picks the insert method, so each reader pairs with the buffer
            // its insert method reads.
            if (WatchModelUtils.isBasicDevice(scanResult)) {
                insertedCount = insertGpsLapList(timeInfo);
            } else {
                insertedCount = insertIntervalLapList(timeInfo);
            }
            sportMovementEntity.updateDataFlag(insertedCount);
            DBDaoFactory.getSportMovementEntityDao().update(sportMovementEntity);
        }
    }

    /**
     * Adds every entry read with the given command id to result, keeping read order.
     */
    private void collectLapsByCmd(int cmdId, List<GpsLapEntry> result) {
        for (int i = 0; i < this.gpsLapEntries.size(); i++) {
            GpsLapEntry entry = this.gpsLapEntries.get(i);
            if (entry.autoFlag == cmdId) {
                result.add(entry);
            }
        }
    }

    /**
     * Reads one lap kind (6 automatic, 48 manual, 65 whole kilometre) for a workout in pages of up
     * to 5. Pages go to lapItemsRead and are appended to gpsLapEntries once the loop ends without
     * a failed page, so a failed kind adds nothing; kinds read earlier stay in gpsLapEntries.
     */
    private boolean readGpsLapsByCmd(final GpsTime.GPSTimeInfo timeInfo, final int lapCount, final int cmdId) {
        if (cmdId == 6) {
            EZLog.dFile("Syncer 获取GPS分段数据 timeInfo:" + timeInfo);
        } else if (cmdId == 48) {
            EZLog.dFile("Syncer 获取GPS手动分段数据 timeInfo:" + timeInfo);
        } else if (cmdId == 65) {
            EZLog.dFile("Syncer 获取GPS整公里分段数据 timeInfo:" + timeInfo);
        }
        this.fileGetIndex = 0;
        int defaultLen = Math.min(MAX_FETCH_LIMIT, lapCount);
        clearSingleSyncFail();
        // Clearing the staging list here keeps pages of a previous kind from being appended twice.
        this.lapItemsRead.clear();
        while (this.fileGetIndex < lapCount && !isSyncBreak()) {
            final int readLength = Math.min(lapCount - this.fileGetIndex, defaultLen);
            new RetryLoop(0, this, false) {
                private void onGpsLapPulled(int readLength, int cmd, int status, GpsTime.GPSTimeLapListPull pull) {
                    EZLog.d("Syncer 获取GPS分段数据 status:" + status + ",cmdId(6:GPS分段(自动签到),48:手动分段,65:整公里分段(静默签到)):" + cmd + ",size:" + pull.getListCount());
                    EZLog.dFile("Syncer 获取GPS getE2GPSLap..... :status：" + status + ",fileGetIndex :" + DeviceDataSyncer.this.fileGetIndex + ",readGPSTimeLapList.size():" + DeviceDataSyncer.this.gpsLapEntries.size());
                    boolean fileListFailed = false;
                    if (status == 0) {
                        for (int i = 0; i < pull.getListCount(); i++) {
                            // Each record is tagged with the command it was requested under, which
                            // later decides its auto value.
                            DeviceDataSyncer.this.lapItemsRead.add(new GpsLapEntry(cmd, pull.getList(i)));
                        }
                        DeviceDataSyncer.this.fileGetIndex = DeviceDataSyncer.this.fileGetIndex + readLength;
                    }
                    onAttemptDone(status == 0 ? true : fileListFailed);
                }

                @Override
                protected void doWork() {
                    EZLog.dFile("Syncer getE2GPSLap..... :fileGetIndex：" + DeviceDataSyncer.this.fileGetIndex + ",readLength :" + readLength + ",lapCount:" + lapCount + ",cmdId :" + cmdId);
                    WatchCommands.requestGpsTimeLapList(timeInfo, DeviceDataSyncer.this.fileGetIndex, readLength, cmdId,
                            (status, pull) -> onGpsLapPulled(readLength, cmdId, status, pull));
                }
            }.execute();
            if (isSingleSyncFailed()) {
                EZLog.d("Syncer 分段数据 命令获取失败 return false");
                return false;
            }
        }
        // Only reached after the paging loop has ended without a failed page.
        this.gpsLapEntries.addAll(this.lapItemsRead);
        EZLog.d("Syncer 分段数据 size：" + this.gpsLapEntries.size() + ",cmdId:" + cmdId);
        return true;
    }

    /**
     * Same as collectLapsByCmd, for gpsSegments.
     */
    private void collectLap959ByCmd(int cmdId, List<GpsLocationEntry> result) {
        for (int i = 0; i < this.gpsSegments.size(); i++) {
            GpsLocationEntry entry = this.gpsSegments.get(i);
            if (entry.index == cmdId) {
                result.add(entry);
            }
        }
    }

    /**
     * Short-record counterpart of readGpsLapsByCmd: laps arrive as short location records through
     * requestGpsDetailShortPage, are staged in locationItemsRead and appended to gpsSegments after
     * the loop.
     */
    private boolean readLap959ByCmd(final GpsTime.GPSTimeInfo timeInfo, final int lapCount, final int cmdId) {
        if (cmdId == 6) {
            EZLog.dFile("dev 959 读取分段 Syncer 获取GPS分段数据");
        } else if (cmdId == 48) {
            EZLog.dFile("dev 959 读取分段 Syncer 获取GPS手动分段数据");
        } else if (cmdId == 65) {
            EZLog.dFile("dev 959 读取分段 Syncer 获取GPS整公里分段数据");
        }
        this.fileGetIndex = 0;
        int defaultLen = Math.min(MAX_FETCH_LIMIT, lapCount);
        clearSingleSyncFail();
        this.locationItemsRead.clear();
        while (this.fileGetIndex < lapCount && !isSyncBreak()) {
            final int readLength = Math.min(lapCount - this.fileGetIndex, defaultLen);
            new RetryLoop(0, this, false) {
                private void onLap959Pulled(int cmd, GpsTime.GPSTimeInfo timeInfo, int readLength, int status, GpsTime.GPSTimeDetailShortPull pull) {
                    EZLog.dFile("dev Syncer 分段 getE2GPSLap..... :status：" + status + ",cmdId:" + cmd + ",fileGetIndex :" + DeviceDataSyncer.this.fileGetIndex + ",readGPSTimeLapList959.size():" + DeviceDataSyncer.this.gpsSegments.size());
                    boolean fileListFailed = false;
                    if (status == 0) {
                        for (int i = 0; i < pull.getListCount(); i++) {
                            DeviceDataSyncer.this.locationItemsRead.add(new GpsLocationEntry(cmd, pull.getList(i)));
                            EZLog.d("dev 959 读取分段 time：" + timeInfo.getTime() + ",list(" + i + "):" + pull.getList(i));
                        }
                        DeviceDataSyncer.this.fileGetIndex = DeviceDataSyncer.this.fileGetIndex + readLength;
                    }
                    onAttemptDone(status == 0 ? true : fileListFailed);
                }

                @Override
                protected void doWork() {
                    EZLog.dFile("Syncer getE2GPSLap..... :fileGetIndex：" + DeviceDataSyncer.this.fileGetIndex + ",readLength :" + readLength + ",lapCount:" + lapCount + ",cmdId :" + cmdId);
                    WatchCommands.requestGpsDetailShortPage(timeInfo, DeviceDataSyncer.this.fileGetIndex, readLength, cmdId,
                            (status, pull) -> onLap959Pulled(cmdId, timeInfo, readLength, status, pull));
                }
            }.execute();
            if (isSingleSyncFailed()) {
                return false;
            }
        }
        // Appended even if a break request ended the loop early, since only a failed page returns
        // before this point.
        this.gpsSegments.addAll(this.locationItemsRead);
        EZLog.d("dev Triathlon 用命令读取子项的分段数据(累加) size：" + this.gpsSegments.size());
        return true;
    }

    /**
     * Start of a workout in epoch milliseconds, parsed in the record's own zone; -1 on a parse
     * failure, which saveLocations, saveShortLocations and saveSuspendList turn into a flag value
     * of 0.
     */
    private long parseGpsTimeMillis(GpsTime.GPSTimeInfo gpsTimeInfo) {
        try {
            TimeZoneUtils.setTimeZone(this.localDateFormat, gpsTimeInfo.getTimeZone() / 60);
            return this.localDateFormat.parse(gpsTimeInfo.getTime()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }
    /**
     * Reads the nap list in pages of up to 5 into sleepDayInfos, filters it with readSleepNaps and
     * stores one nap row per chosen entry. No detail pages are fetched for naps.
     */
    private void syncCatNapData() {
        long startTime = System.currentTimeMillis();
        EZLog.dFile("Gomore- 获取小睡数据");
        int sleepFileCount = this.fileCountPull.getCatNapCount();
        this.fileGetIndex = 0;
        this.sleepDayInfos.clear();
        int defaultLen = Math.min(MAX_FETCH_LIMIT, sleepFileCount);
        EZLog.dFile("Gomore- 获取小睡数据 sleepFileCount:" + sleepFileCount + " defaultLen:" + defaultLen);
        clearSingleSyncFail();
        while (this.fileGetIndex < sleepFileCount && !isSyncBreak()) {
            // Each page adds 10 / file count; with 4 files that is 2.5 per page.
            float singleProgress = 10.0f / ((float) sleepFileCount);
            final int readLength = Math.min(sleepFileCount - this.fileGetIndex, defaultLen);
            new RetryLoop(0, this, false) {
                private void onNapChunkRead(int readLength, int status, StepDay.StepDayListPull pull) {
                    EZLog.dFile("Gomore- 获取小睡详情 status:" + status);
                    if (status == 0) {
                        EZLog.d("Gomore- 获取小睡列表 success");
                        EZLog.dFile("Syncer sleep 获取小睡列表 回调成功后的列表:" + pull.getListCount());
                        DeviceDataSyncer.this.sleepDayInfos.addAll(pull.getListList());
                        DeviceDataSyncer.this.fileGetIndex = DeviceDataSyncer.this.fileGetIndex + readLength;
                    }
                    onAttemptDone(status == 0);
                }

                @Override
                protected void doWork() {
                    EZLog.dFile("Gomore- 获取小睡详情 readLength:" + readLength);
                    WatchCommands.requestStepSummaryList(DeviceDataSyncer.this.fileGetIndex, readLength,
                            (status, pull) -> onNapChunkRead(readLength, status, pull));
                }
            }.execute();
            // A failed page closes high-speed mode, marks the file list failed and returns before
            // any nap is stored.
            if (isSingleSyncFailed()) {
                EZLog.d("Gomore- readNapData fail");
                EZLog.dFile("Gomore- 获取小睡数据失败- isSingleSyncFail fileCount:" + sleepFileCount + ", size :" + this.sleepDayInfos.size());
                setHighSpeedMode(false, false, false);
                markFileListFail();
                return;
            }
            callbackProgress(((float) getProgress()) + singleProgress);
        }
        // readSleepNaps must run after the list is complete; it builds catNapList from
        // sleepDayInfos.
        readSleepNaps();
        for (int i = 0; i < this.catNapList.size(); i++) {
            insertGoMoreNap(this.catNapList.get(i));
        }
        EZLog.dFile("dev 同步 Syncer 获取小睡数据完成 耗时(ms):" + (System.currentTimeMillis() - startTime));
    }

    /**
     * Slot index of a time of day for samples spaced interval seconds apart. slotsPerHour is 60 /
     * interval, the number of slots in one minute: interval 20 gives 3, so 10:05:40 maps to 10 ×
     * 60 × 3 + 5 × 3 + 40 / 20 = 1817 of 86400 / 20 = 4320 slots.
     */
    private int calcTimeSlot(Calendar activeTime, int interval) {
        int hours = activeTime.get(Calendar.HOUR_OF_DAY);
        int minutes = activeTime.get(Calendar.MINUTE);
        int seconds = activeTime.get(Calendar.SECOND);
        int slotsPerHour = 60 / interval;
        return (hours * 60 * slotsPerHour) + (minutes * slotsPerHour) + (seconds / interval);
    }

    /**
     * Oxygen stage for HBand devices: reads the list (capped at 30 files on 959 or legacy models,
     * 10 otherwise), picks days with readOxygenDetails, stores each day's activity summary, then
     * fetches the per-day details through syncStepDays.
     */
    private void syncOxygenData() {
        long startTime = System.currentTimeMillis();
        EZLog.dFile("Syncer 获取血氧数据");
        int oxygenFileCount = this.fileCountPull.getOxygenFileCount();
        EZLog.dFile("Syncer 获取血氧数据 个数:" + oxygenFileCount);
        // The cap is applied before paging, so only the first files in device order are read.
        int limitCount = WatchModelUtils.is959OrLegacyDevice(scanResult) ? 30 : 10;
        if (oxygenFileCount > limitCount) {
            oxygenFileCount = limitCount;
        }
        this.fileGetIndex = 0;
        this.oxygenDayInfos.clear();
        int defaultLen = Math.min(MAX_FETCH_LIMIT, oxygenFileCount);
        clearSingleSyncFail();
        while (this.fileGetIndex < oxygenFileCount && !isSyncBreak()) {
            float singleProgress = 10.0f / ((float) oxygenFileCount);
            final int readLength = Math.min(oxygenFileCount - this.fileGetIndex, defaultLen);
            new RetryLoop(0, this, false) {
                private void onOxygenChunkRead(int readLength, int status, StepDay.StepDayListPull pull) {
                    if (status == 0) {
                        EZLog.d("dev sync- readOxygenData 血氧 success:" + pull);
                        DeviceDataSyncer.this.oxygenDayInfos.addAll(pull.getListList());
                        DeviceDataSyncer.this.fileGetIndex = DeviceDataSyncer.this.fileGetIndex + readLength;
                    }
                    onAttemptDone(status == 0);
                }

                @Override
                protected void doWork() {
                    EZLog.dFile("Syncer 血氧 getOxygenFileList .... fileGetIndex :" + DeviceDataSyncer.this.fileGetIndex + ",readLength:" + readLength);
                    WatchCommands.requestStepDayListNew(DeviceDataSyncer.this.fileGetIndex, readLength,
                            (status, pull) -> onOxygenChunkRead(readLength, status, pull));
                }
            }.execute();
            if (isSingleSyncFailed()) {
                EZLog.d("dev sync- readOxygenData fail");
                EZLog.dFile("Syncer 获取血氧数据失败- isSingleSyncFail oxygenFileCount:" + oxygenFileCount + ", size :" + this.oxygenDayInfos.size());
                setHighSpeedMode(false, false, false);
                markFileListFail();
                return;
            }
            callbackProgress(((float) getProgress()) + singleProgress);
        }
        EZLog.dFile("oxygen 血氧 size:" + this.oxygenDayInfos.size());
        for (int i = 0; i < this.oxygenDayInfos.size(); i++) {
            EZLog.dFile("oxygen 血氧 info:" + this.oxygenDayInfos.get(i));
        }
        // readOxygenDetails turns oxygenDayInfos into the sorted pendingList used by both loops
        // after it.
        readOxygenDetails();
        for (int i = 0; i < this.pendingList.size(); i++) {
            EZLog.dFile("oxygen need:" + String.valueOf(this.pendingList.get(i)));
            insertGomoreActivity(this.pendingList.get(i));
        }
        syncStepDays();
        EZLog.dFile("dev 同步 Syncer 获取血氧数据完成 耗时(s):" + ((System.currentTimeMillis() - startTime) / 1000));
    }

    /**
     * Minutes since midnight in the calendar's zone, e.g. 10:05 gives 605.
     */
    private int minuteOfDay(Calendar cal) {
        return cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
    }

    /**
     * Reads oxygen details for each chosen day in pendingList, skipping zones beyond ±720 minutes;
     * progress per day is (cap − 5 − current) / days, at most 2.
     */
    private void syncStepDays() {
        float step = Math.min((getProgressCap() - 5 - getProgress()) / Math.max(1, pendingList.size()), 2.0F);
        for (int i = 0; i < pendingList.size(); i++) {
            StepDay.StepDayInfo info = pendingList.get(i);
            // 时区超出 ±720 分钟的数据跳过
            if (info.getTimeZone() <= 720 && info.getTimeZone() >= -720) {
                syncOxygenDetailCompressed(info);
                callbackProgress(getProgress() + step);
                if (isSyncBreak()) {
                    return;
                }
            }
        }
    }

    /**
     * Reads one day's activity-time detail in compressed form: each request asks with length 0,
     * and the reply's range index and byte count tell where the next request starts. The loop
     * stops once the index reaches the day's slot count or a page comes back empty; a failed page
     * or a break request leaves the day unsaved.
     */
    private void syncActivityTimeDetail(StepDay.StepDayInfo dayInfo) {
        fileGetIndex = 0;
        stepDetailBuffer.clear();
        firstSync = true;
        int interval = dayInfo.getInterval();
        // Slots per day are 86400 / interval seconds, with 600 used when the device sends 0: 0
        // gives 144 and 300 gives 288.
        int maxDataLen = 86400 / (interval == 0 ? 10 * 60 : interval);
        clearSingleSyncFail();
        do {
            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    EZLog.d("活动计时 readSingleActivityTimeDetailCompress fileGetIndex  " + fileGetIndex + ",maxDataLen:" + maxDataLen);
                    WatchCommands.requestStepDayDetailRecent(dayInfo, fileGetIndex, 0, (s, pull) -> {
                                if (s != 0) {
                                    onAttemptDone(false);
                                    return;
                                }
                                EZLog.d("活动计时 readSingleActivityTimeDetailCompress onCallback :result.getRangeIndex " + pull.getRangeIndex() + ", list.size :" + pull.getList().size());
                                stepDetailBuffer.add(pull);
                                // Bands send two bytes per value, so 40 bytes advance the index by
                                // 20; other devices advance by the byte count.
                                fileGetIndex = pull.getRangeIndex() + (WatchModelUtils.isBandDevice(scanResult) ? pull.getList().size() / 2 : pull.getList().size());
                                // An empty page ends the loop even below the slot count, so a
                                // device with nothing more to send cannot keep it running.
                                firstSync = fileGetIndex < maxDataLen && pull.getList().size() != 0;
                                onAttemptDone(true);
                            }
                    );
                }
            }.execute();

            if (isSingleSyncFailed()) {
                EZLog.d("lyq sync- readSingleActivityTimeDetailCompress fail");
                return;
            }
        } while (firstSync && !isSyncBreak());

        // A break request skips the insert, dropping the pages read so far.
        if (isSyncBreak()) {
            return;
        }
        EZLog.dFile("活动计时 insertActivityTimeCountData from Compress :" + stepDetailBuffer.size());
        insertActivityTimeCount(dayInfo, true);
    }

    /**
     * Flattens stepDetailBuffer into one activity-time row for the day and saves it. Compressed
     * data is decoded as two-byte values placed at range index plus position in an array of one
     * slot per interval; uncompressed data is appended byte by byte as unsigned values.
     */
    private void insertActivityTimeCount(StepDay.StepDayInfo dayInfo, boolean cpsData) {
        ActivityTimeCount activityTimeCount = new ActivityTimeCount();
        activityTimeCount.setDeviceUUID(deviceEntity.getUuid());
        activityTimeCount.setDeviceTypeId(deviceEntity.getType_id());
        activityTimeCount.setDeviceId(deviceEntity.getDeviceId());
        activityTimeCount.setUserId(userId);
        activityTimeCount.setDay(dayInfo.getDay());
        activityTimeCount.setTimeZone("" + dayInfo.getTimeZone());
        StringBuilder sb = new StringBuilder();
        try {
            EZLog.dFile("Syncer step cpsData :" + cpsData);
            int interval = dayInfo.getInterval();
            // Same slot count as the reader: 86400 / interval, 600 when 0 is sent.
            int dayCount = 86400 / (interval == 0 ? 10 * 60 : interval);
            if (cpsData) {
                int[] detailAll = new int[dayCount];
                for (int i = 0; i < stepDetailBuffer.size(); i++) {
                    StepDay.StepDayDetailPull rr = stepDetailBuffer.get(i);
                    ByteString listByte = rr.getList();
                    for (int j = 0; j < (listByte.size() / 2); j++) {
                        int value = ByteUtils.twoBytesToInt(listByte.byteAt(j * 2), listByte.byteAt(j * 2 + 1));
                        // Values outside the day's slot range are dropped, so a stray range index
                        // cannot run past the array.
                        if (rr.getRangeIndex() + j >= 0 && rr.getRangeIndex() + j < dayCount) {
                            detailAll[rr.getRangeIndex() + j] = value;
                        }
                    }
                }
                for (int i = 0; i < dayCount; i++) {
                    sb.append(detailAll[i]);
                    sb.append(",");
                }
            } else {
                for (int i = 0; i < stepDetailBuffer.size(); i++) {
                    ByteString listByte = stepDetailBuffer.get(i).getList();
                    for (int j = 0; j < listByte.size(); j++) {
                        sb.append(ByteUtils.unsignedByte(listByte.byteAt(j)));
                        sb.append(",");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The buffer is emptied here, so the next day starts clean even when decoding threw; the
        // trailing comma is removed only when something was written.
        stepDetailBuffer.clear();
        if (sb.length() != 0)
            activityTimeCount.setActivityTimeDetail(sb.substring(0, sb.length() - 1));
        EZLog.d("lyq 同步 活动计时 day:" + dayInfo.getDay() + ",detail :" + sb);
        dataDao.saveActivityTimeCount(activityTimeCount);
    }

    /**
     * Builds and saves the BPM row for one heart-rate day from hrDetailPulls. An interval of 0 or
     * less returns early after emptying the buffer, since the interval is the divisor for the
     * day's slot count.
     */
    private void insertBpmCount(HrDay.HRDayInfo hrDay, boolean cpsData) {
        EZLog.dFile("Syncer sync insertBpmCountData  dayInfo:" + hrDay);
        if (hrDay.getInterval() <= 0) {
            EZLog.dFile("Syncer sync insertBpmCountData  invalid interval:" + hrDay.getInterval());
            hrDetailPulls.clear();
            return;
        }
        //心率详情
        BPMCount bpmCount = new BPMCount();
        bpmCount.setDay(hrDay.getDay());
        bpmCount.setTimeZone("" + hrDay.getTimeZone());
        bpmCount.setDeviceUUID(deviceEntity.getUuid());
        bpmCount.setDeviceTypeId(deviceEntity.getType_id());
        bpmCount.setDeviceId(deviceEntity.getDeviceId());
        bpmCount.setUserId(userId);
        bpmCount.setInterval(hrDay.getInterval());
        // Example: interval 20 gives 86400 / 20 = 4320 slots.
        int dayCount = 86400 / hrDay.getInterval();
        StringBuilder sb = new StringBuilder();
        StringBuilder txDetail = new StringBuilder();
        EZLog.dFile("Syncer sync insertBpmCountData  maxLen:" + dayCount);
        try {
            if (cpsData) {
                int[] detailAll = new int[dayCount];
                int mixValue = 0;
                for (int i = 0; i < hrDetailPulls.size(); i++) {
                    HrDay.HRDayDetailPull rr = hrDetailPulls.get(i);
                    ByteString listByte = rr.getList();
                    for (int j = 0; j < listByte.size(); j++) {
                        int value = ByteUtils.unsignedByte(listByte.byteAt(j));
                        int index = rr.getRangeIndex() + j;
                        // Slots outside the day are skipped, so out-of-range pages cannot run past
                        // the array.
                        if (index < 0 || index >= dayCount) {
                            continue;
                        }
                        detailAll[index] = value;
                        if (value <= 0) {
                            continue;
                        }
                        // Tracks the smallest positive value, which is only logged.
                        if (mixValue == 0) {
                            mixValue = value;
                        } else {
                            mixValue = Math.min(value, mixValue);
                        }
                    }
                }

                EZLog.d("Syncer sync insertBpmCountData   minHr :" + mixValue);
                for (int i = 0; i < dayCount; i++) {
                    int value = detailAll[i];
                    if (value != 0) {
                        // txDetail keeps index:value pairs for non-zero slots, a sparse form
                        // written only to the log.
                        txDetail.append(i + ":");
                        txDetail.append(value + ",");
                    }
                    sb.append(value);
                    sb.append(",");
                }
            } else {
                for (int i = 0; i < hrDetailPulls.size(); i++) {
                    ByteString listByte = hrDetailPulls.get(i).getList();
                    for (int j = 0; j < listByte.size(); j++) {
                        int value = ByteUtils.unsignedByte(listByte.byteAt(j));
                        if (value != 0) {
                            txDetail.append(i + ":");
                            txDetail.append(value + ",");
                        }

                        sb.append(value);
                        sb.append(",");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The buffer is emptied before saving, so each day starts with no leftover pages.
        hrDetailPulls.clear();
        if (sb.length() != 0)
            bpmCount.setBpmDetail(sb.substring(0, sb.length() - 1));
        EZLog.dFile("lyq 同步 心率 Syncer insert bpmCount :" + bpmCount);
        EZLog.dFile("lyq Syncer bmp 同步 心率 Syncer insert txDetail :" + txDetail);
        bpmCountDao.saveBpm(bpmCount);
    }

    /**
     * Fetches and stores everything still missing for one workout. Without a stored row, a
     * triathlon summary goes through saveSportEntities and any other through buildSportEntity plus
     * saveTriathlonSportRecord; a null row (parse failure, or a triathlon part outside sub-types 1
     * to 3) ends here. The row's data-flag bits then decide which parts are read, and a failed
     * part marks a data error and returns, which also skips the step and heart-rate pass.
     */
    private void readGpsTimeInfo(SportDataStruct<GpsTime.GPSTimeInfo> struct) {
        GpsTime.GPSTimeInfo info = struct.data;
        if (info.getTypeValue() == 4) {
            EZLog.dFile("lyq swim readGPSTimeInfo :" + info);
        }
        SportMovementEntity sportMovementEntity = struct.entity;
        if (sportMovementEntity == null) {
            if (info.getType() == GpsTime.ST.Triathlon) {
                sportMovementEntity = saveSportEntities(info);
            } else {
                sportMovementEntity = buildSportEntity(info);
                // The SportDataEntity is written after the summary row for every non-triathlon
                // workout, even when buildSportEntity returned null.
                saveTriathlonSportRecord(info);
            }
        }

        if (sportMovementEntity != null) {
            // Indoor sports on devices other than 959-style and bands receive flag 14, which is 2
            // | 4 | 8, the bit values the outdoor branch tests before reading points, laps and
            // pauses; no detail is read for them here.
            if (SportUtils.isIndoorMovement(SportUtils.mapSportTypeToCode(info.getTypeValue(), scanResult)) && !WatchModelUtils.is959OrLegacyDevice(scanResult) && !WatchModelUtils.isBandScanned(scanResult)) {
                sportMovementEntity.updateDataFlag(14);
                DBDaoFactory.getSportMovementEntityDao().update(sportMovementEntity);
                EZLog.dFile("Syncer - 室内运动");
            } else if (SportUtils.isSpecialMovement(SportUtils.mapSportTypeToCode(info.getTypeValue(), scanResult)) && !WatchModelUtils.is959OrLegacyDevice(scanResult) && !WatchModelUtils.isBandScanned(scanResult)) {
                // Interval sports receive 10 (2 | 8), then read loop laps only while bit 4 is
                // missing.
                sportMovementEntity.updateDataFlag(10);
                if (needsDataUpdate(sportMovementEntity, 4)) {
                    clearSingleSyncFail();
                    EZLog.dFile("Syncer - 间歇运动");
                    updateSportEntity(sportMovementEntity, info);
                    // The failure flag was cleared right before the lap read, so this reflects
                    // only that read.
                    if (isSingleSyncFailed()) {
                        markSyncDataError();
                        EZLog.dFile("Syncer  数据不完整，需要再次同步数据 readIntervalLapList");
                        return;
                    }
                }
            } else {
                EZLog.dFile("lyq Syncer - else其他运动");
                // Bit 2 missing: read points, the full form for ordinary watches and the short
                // form for 959-style and band devices.
                if (needsDataUpdate(sportMovementEntity, 2)) {
                    clearSingleSyncFail();
                    EZLog.dFile("lyq Syncer- GPS详情运动");
                    if (!WatchModelUtils.is959OrLegacyDevice(scanResult) && !WatchModelUtils.isBandScanned(scanResult)) {
                        syncGpsLocations(sportMovementEntity, info);
                    } else {
                        // For type 32 only sub-types 1, 2 and 3 have points to read; other type-32
                        // entries are skipped. The same gate applies to the laps below.
                        if (info.getTypeValue() != 32 ||
                                info.getSubTypeValue() == 1 ||
                                info.getSubTypeValue() == 2 ||
                                info.getSubTypeValue() == 3) {
                            syncGpsLocationsShort(sportMovementEntity, info);
                        }
                    }

                    if (isSingleSyncFailed()) {
                        markSyncDataError();
                        EZLog.dFile("lyq Syncer  数据不完整，需要再次数据 readGpsLocation");
                        return;
                    }
                }

                // Bit 4 missing: read laps through the full or short path, with the same device
                // split as the points.
                if (needsDataUpdate(sportMovementEntity, 4)) {
                    clearSingleSyncFail();
                    EZLog.dFile("lyq Syncer - 分段运动");
                    if (!WatchModelUtils.is959OrLegacyDevice(scanResult) && !WatchModelUtils.isBandScanned(scanResult)) {
                        insertLapData(sportMovementEntity, info);
                    } else {
                        if (info.getTypeValue() != 32 ||
                                info.getSubTypeValue() == 1 ||
                                info.getSubTypeValue() == 2 ||
                                info.getSubTypeValue() == 3)
                            insertGpsSegments(sportMovementEntity, info);
                    }

                    if (isSingleSyncFailed()) {
                        markSyncDataError();
                        EZLog.dFile("lyq Syncer  数据不完整，需要再次数据 readGPSLapList");
                        return;
                    }
                }

                // Bit 8 missing: read pauses.
                if (needsDataUpdate(sportMovementEntity, 8)) {
                    clearSingleSyncFail();
                    EZLog.dFile("lyq Syncer - 延时运动");
                    readGpsSupend(sportMovementEntity, info);
                    if (isSingleSyncFailed()) {
                        markSyncDataError();
                        EZLog.dFile("lyq Syncer  数据不完整，需要再次数据 readGPSSupendList");
                        return;
                    }
                }
            }

            // 701 devices get step and heart-rate samples from the point ext data in
            // saveLocations, so the day-based step and heart-rate pass is skipped for them.
            if (!WatchModelUtils.is701Device(scanResult)) {
                insertGpsLocusStepAndBpm(sportMovementEntity, info);
            }
        } else {
            EZLog.dFile("lyq Triathlon sportMovementEntity == null return");
        }
    }

    /**
     * 睡眠数据单独处理
     */
    private void syncSleepData(StepDay.StepDayInfo dayInfo) {
        // Builds breathing-index rows (index type 1) for a band sleep session from the third list
        // in healthDetailPulls. Samples are placed backwards from the wake-up slot into the stored
        // day array, merging with any existing row; a session that crosses midnight is split
        // between the start day and the end day.
        List<StepDay.StepDayDetailPull> rspBeanAll = healthDetailPulls;
        List<Integer> lstAll = new ArrayList<>();
        try {
            for (int j = 0; j < rspBeanAll.size(); j++) {
                ByteString listByte2 = rspBeanAll.get(j).getThirdList();
                for (int k = 0; k < listByte2.size(); k++) {
                    lstAll.add(ByteUtils.unsignedByte(listByte2.byteAt(k)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (lstAll.size() > 0) {
            // Minutes of day for sleep start and wake-up, taken from the 10-character time
            // strings.
            int startTimeMinute = parseMinutes(dayInfo.getSleepStartTime());
            int endTimeMinute = parseMinutes(dayInfo.getSleepEndTime());

            // A non-positive interval returns before the slot count is computed, since it is the
            // divisor.
            if (dayInfo.getSleepDataInterval() <= 0) {
                EZLog.d("获取睡眠数据- invalid interval:" + dayInfo.getSleepDataInterval());
                return;
            }
            // Slots per day; an interval of 60 gives 1440.
            int everyDayCount = 86400 / dayInfo.getSleepDataInterval();
            boolean isValid = false;
            // More than two days of samples is rejected and nothing is written.
            if (lstAll.size() <= everyDayCount * 2) {
                isValid = true;
            } else {
                isValid = false;
            }
            EZLog.d("获取睡眠数据- isValid:" + isValid + ",everyDayCount:" + everyDayCount + ",lstAll.size:" + lstAll.size());
            int[] dayData;
            String startTimeTmp;
            String endTimeTmp;
            startTimeTmp = dayInfo.getSleepStartTime();
            // Day keys are the first six characters (yyMMdd) of a 10-character yyMMddHHmm time.
            if (dayInfo.getSleepStartTime().length() == 10)
                startTimeTmp = dayInfo.getSleepStartTime().substring(0, dayInfo.getSleepStartTime().length() - 4);
            endTimeTmp = dayInfo.getSleepEndTime();
            if (dayInfo.getSleepEndTime().length() == 10)
                endTimeTmp = dayInfo.getSleepEndTime().substring(0, dayInfo.getSleepEndTime().length() - 4);
            Boolean isOneDay = startTimeTmp.equals(endTimeTmp);
            if (isValid) {
                List<GoMoreIndexCount> icList;
                if (isOneDay) {//是同一天睡眠
                    // Starts from the stored detail for that day, so values outside this session
                    // are kept; otherwise from a zeroed array.
                    icList = sleepDao.queryIndexCounts(userId, 1, endTimeTmp, deviceEntity.getType_id(), deviceEntity.getUuid());
                    if (icList != null && icList.size() > 0) {
                        dayData = parseDetailArray(icList);
                    } else {
                        dayData = new int[everyDayCount];
                        Arrays.fill(dayData, 0);
                    }

                    EZLog.d("获取睡眠数据- everyDayCount:" + everyDayCount + ",dayData.length:" + dayData.length + ",day:" + startTimeTmp);
                    // Same-day case: the last sample goes to slot endIndex, the one before to
                    // endIndex − 1, and so on. Example with interval 60: waking at 07:00 gives 420
                    // × 60 / 60 = 420.
                    int endIndex = (endTimeMinute * 60) / dayInfo.getSleepDataInterval();
                    for (int k = 0; k < lstAll.size(); k++) {
                        int index = endIndex - k;
                        if (index >= 0 && index < dayData.length) {
                            dayData[index] = lstAll.get(lstAll.size() - 1 - k);
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    for (int j = 0; j < dayData.length; j++) {
                        sb.append(dayData[j]);
                        sb.append(",");
                    }

                    GoMoreIndexCount gmiCount = new GoMoreIndexCount();
                    gmiCount.setDeviceUUID(deviceEntity.getUuid());
                    gmiCount.setDeviceTypeId(deviceEntity.getType_id());
                    gmiCount.setDeviceId(deviceEntity.getDeviceId());
                    gmiCount.setUserId(userId);
                    gmiCount.setDay(startTimeTmp);
                    gmiCount.setTimeZone("" + dayInfo.getTimeZone());
                    gmiCount.setIndexType(1);
                    gmiCount.setDetail(sb.substring(0, sb.length() - 1));
                    sleepDao.saveIndexCount(gmiCount);
                    EZLog.dFile("获取睡眠数据- 插入呼吸率对象详情(不跨天):" + gmiCount);
                } else {//跨天睡眠
                    icList = sleepDao.queryIndexCounts(userId, 1, endTimeTmp, deviceEntity.getType_id(), deviceEntity.getUuid());
                    if (icList != null && icList.size() > 0) {
                        dayData = parseDetailArray(icList);
                    } else {
                        dayData = new int[everyDayCount];
                        Arrays.fill(dayData, 0);
                    }
                    EZLog.d("获取睡眠数据- everyDayCount:" + everyDayCount + ",dayData.length:" + dayData.length + ",startTimeTmp:" + startTimeTmp + ",endTimeTmp:" + endTimeTmp);
                    EZLog.d("获取睡眠数据- startIndex:" + ((startTimeMinute * 60) / dayInfo.getSleepDataInterval()) + ",startTimeMinute:" + startTimeMinute + ",getSleepStartTime:" + dayInfo.getSleepStartTime());
                    int endIndex = (endTimeMinute * 60) / dayInfo.getSleepDataInterval();
                    Boolean isTwoDay = false;
                    // More samples than slots before waking means the session started on the
                    // previous day.
                    if (lstAll.size() > endIndex) {
                        isTwoDay = true;
                    }
                    EZLog.d("获取睡眠数据- isTwoDay:" + isTwoDay);
                    if (!isTwoDay) {
                        for (int k = 0; k < lstAll.size(); k++) {
                            int index = endIndex - 1 - k;
                            if (index >= 0 && index < dayData.length) {
                                dayData[index] = lstAll.get(lstAll.size() - 1 - k);
                            }
                        }
                    } else {
                        // Example, interval 60, waking 07:00, 600 samples: the last 420 fill
                        // end-day slots 0 to 419, and the first 180 fill start-day slots 1259 to
                        // 1439.
                        for (int k = 0; k < endIndex; k++) {
                            int index = endIndex - 1 - k;
                            if (index >= 0 && index < dayData.length) {
                                dayData[index] = lstAll.get(lstAll.size() - 1 - k);
                            }
                        }

                        List<GoMoreIndexCount> startIcList;
                        //处理入睡当天数据
                        startIcList = sleepDao.queryIndexCounts(userId, 1, startTimeTmp, deviceEntity.getType_id(), deviceEntity.getUuid());
                        int[] dayDataPlus;
                        if (startIcList != null && startIcList.size() > 0) {
                            dayDataPlus = parseDetailArray(startIcList);
                        } else {
                            dayDataPlus = new int[everyDayCount];
                            Arrays.fill(dayDataPlus, 0);
                        }
                        // The remaining samples are written backwards from the last slot of the
                        // start day.
                        for (int k = 0; k < lstAll.size() - endIndex; k++) {
                            int index = dayDataPlus.length - 1 - k;
                            if (index >= 0 && index < dayDataPlus.length) {
                                dayDataPlus[index] = lstAll.get(lstAll.size() - endIndex - 1 - k);
                            }
                        }
                        EZLog.d("Syncer sleep 获取睡眠数据- everyDayCount:" + everyDayCount + ",dayDataPlus.length:" + dayDataPlus.length + ",endTimeTmp:" + endTimeTmp + ",endIndex:" + endIndex + ",lstAll.size:" + lstAll.size());
                        StringBuilder sb = new StringBuilder();
                        for (int j = 0; j < dayDataPlus.length; j++) {
                            sb.append(dayDataPlus[j]);
                            sb.append(",");
                        }
                        EZLog.d("Syncer sleep 获取睡眠数据- 下一天:" + sb);

                        GoMoreIndexCount gmiCount = new GoMoreIndexCount();
                        gmiCount.setDeviceUUID(deviceEntity.getUuid());
                        gmiCount.setDeviceTypeId(deviceEntity.getType_id());
                        gmiCount.setDeviceId(deviceEntity.getDeviceId());
                        gmiCount.setUserId(userId);
                        gmiCount.setDay(startTimeTmp);
                        gmiCount.setTimeZone("" + dayInfo.getTimeZone());
                        gmiCount.setIndexType(1);
                        gmiCount.setDetail(sb.substring(0, sb.length() - 1));
                        sleepDao.saveIndexCount(gmiCount);
                    }
                    StringBuilder sb = new StringBuilder();
                    for (int j = 0; j < dayData.length; j++) {
                        sb.append(dayData[j]);
                        sb.append(",");
                    }
                    EZLog.d("Syncer sleep 获取睡眠数据- 上一天:" + sb);

                    // The end-day row is saved in every cross-day case, after the start-day row
                    // when the session spanned two days.
                    GoMoreIndexCount gmiCount = new GoMoreIndexCount();
                    gmiCount.setDeviceUUID(deviceEntity.getUuid());
                    gmiCount.setDeviceTypeId(deviceEntity.getType_id());
                    gmiCount.setDeviceId(deviceEntity.getDeviceId());
                    gmiCount.setUserId(userId);
                    gmiCount.setDay(endTimeTmp);
                    gmiCount.setTimeZone("" + dayInfo.getTimeZone());
                    gmiCount.setIndexType(1);
                    gmiCount.setDetail(sb.substring(0, sb.length() - 1));
                    sleepDao.saveIndexCount(gmiCount);
                }

            }
        }

    }

    /**
     * Reads one day's detail for a GoMore list type in compressed pages and stores it through
     * saveStepDetailIndex. Each type has its own buffer, cleared here, and the detail command is
     * the list command plus one.
     */
    private void syncGomoreDetails(int command, StepDay.StepDayInfo stepDayInfo) {
        fileGetIndex = 0;
        firstSync = true;
        clearSingleSyncFail();
        // The detail request command follows the day command it belongs to
        int requestCommand;
        switch (command) {
            case 133:
                detailPullBuffer.clear();
                requestCommand = 134;
                break;
            case 135:
                gomoreBikePulls.clear();
                requestCommand = 136;
                break;
            case 137:
                gomoreSwimPulls.clear();
                requestCommand = 138;
                break;
            default:
                requestCommand = 0;
                break;
        }
        // getTotalKcals is the divisor here; a zero value falls back to 60. A value of 60 gives
        // 86400 / 60 = 1440 entries for the day.
        final int maxDatalen = 60 * 60 * 24 / (stepDayInfo.getTotalKcals() == 0 ? 60 : stepDayInfo.getTotalKcals());
        final int pCommand = requestCommand;
        while (firstSync && !isSyncBreak()) {
            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    EZLog.d("Gomore- 准备获取详情  :fileGetIndex  " + fileGetIndex + ",cmd:" + command + ",date:" + stepDayInfo.getDay());
                    WatchCommands.requestStepDetailNew(stepDayInfo, fileGetIndex, 0, pCommand, (result, data) -> {
                        if (result == 0) {
                            EZLog.d("Gomore- 获取详情 success onCallback :result.getRangeIndex " + data.getRangeIndex() + ", list.size :"
                                    + data.getList().size() + ",cmd:" + command + ",date:" + stepDayInfo.getDay());
                            if (command == 133) {
                                detailPullBuffer.add(data);
                            } else if (command == 135) {
                                gomoreBikePulls.add(data);
                            } else if (command == 137) {
                                gomoreSwimPulls.add(data);
                            }
                            // The next request starts right after the returned run, one slot per
                            // byte.
                            fileGetIndex = data.getRangeIndex() + data.getList().size();
                            firstSync = fileGetIndex < maxDatalen;
                            EZLog.d("Gomore- 获取详情 fileGetIndex:" + fileGetIndex + ",cpsLoop:" + firstSync + ",list.size:"
                                    + data.getList().size());
                        }
                        onAttemptDone(result == 0);
                    });
                }
            }.execute();
            // A failed page returns without storing, leaving the pages read so far in the buffer
            // until the next call clears it.
            if (isSingleSyncFailed()) {
                EZLog.d("dev sync- readSingleGomoreDetailCompress fail");
                return;
            }
        }

        if (isSyncBreak()) return;

        // Only a non-empty buffer is stored.
        boolean ret = false;
        switch (command) {
            case 133:
                if (detailPullBuffer.size() > 0) {
                    ret = true;
                }
                break;
            case 135:
                if (gomoreBikePulls.size() > 0) {
                    ret = true;
                }
                break;
            case 137:
                if (gomoreSwimPulls.size() > 0) {
                    ret = true;
                }
                break;
        }

        if (ret) {
            // The compressed decoding is used for every model except R7.
            saveStepDetailIndex(command, stepDayInfo, !WatchModelUtils.isR7Device(scanResult));
        }
    }

    /**
     * Stores the GoMore activity summary carried in a day entry as a GoMoreDayCount; entries
     * without one are skipped.
     */
    private void insertGomoreActivity(StepDay.StepDayInfo stepDayInfo) {
        if (stepDayInfo.hasActivity()) {
            GoMoreDayCount dayCount = new GoMoreDayCount();
            dayCount.setDeviceUUID(deviceEntity.getUuid());
            dayCount.setDeviceTypeId(deviceEntity.getType_id());
            dayCount.setDeviceId(deviceEntity.getDeviceId());
            dayCount.setUserId(userId);
            dayCount.setDay(stepDayInfo.getDay());
            dayCount.setTimeZone("" + stepDayInfo.getTimeZone());
            dayCount.setDistance(stepDayInfo.getActivity().getDistance());
            dayCount.setMet(stepDayInfo.getActivity().getMet());
            dayCount.setFatKcalPer(stepDayInfo.getActivity().getFatKcalPer());
            dayCount.setCarKcalPer(stepDayInfo.getActivity().getCarKcalPer());
            dayCount.setMet_minute(stepDayInfo.getActivity().getMetMinute());
            workoutDao.save(dayCount);
            EZLog.d("Gomore- 插入Gomore activity:" + dayCount);
        }
    }

    /**
     * Reads one heart-rate day in fixed pages of 180 values until the day's slot count is reached.
     * A failed page or a break request leaves the day unsaved.
     */
    private void syncHrDetailRaw(HrDay.HRDayInfo hrDayInfo) {
        EZLog.d("Sync read Bpm readSingleHrDetail Not Compress dayInfo : " + hrDayInfo);
        final int bmpReadLength = 30 * 6;
        fileGetIndex = 0;
        hrDetailPulls.clear();
        // Example: interval 20 gives 4320 values, read in 24 pages of 180.
        final int maxDatalen = 60 * 60 * 24 / (hrDayInfo.getInterval());
        clearSingleSyncFail();
        while (fileGetIndex < maxDatalen && !isSyncBreak()) {
            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    EZLog.dFile("Syncer getE2HrFileDetail .... fileGetIndex :" + fileGetIndex + ",readLength:" + bmpReadLength + ",maxLen :" + maxDatalen + ",day :" + hrDayInfo.getDay());
                    WatchCommands.requestHrDayDetail(hrDayInfo, fileGetIndex, bmpReadLength, (result, data) -> {
                        if (result == 0) {
                            EZLog.d("dev sync- readSingleHrDetail success");
                            EZLog.dFile("Syncer step readSingleHrDetail result :" + data);
                            hrDetailPulls.add(data);
                            // The cursor advances by the fixed page length, not by the bytes
                            // returned.
                            fileGetIndex += bmpReadLength;
                        }
                        onAttemptDone(result == 0);
                    });
                }
            }.execute();
            if (isSingleSyncFailed()) {
                EZLog.d("dev sync- readSingleHrDetail fail");
                return;
            }
        }

        // 如果同步中断了，则丢弃已经获取的数据
        if (isSyncBreak()) return;

        // Stores the day only when at least one page arrived.
        if (hrDetailPulls.size() > 0) {
            insertBpmCount(hrDayInfo, false);
        }
    }

    /**
     * Writes the three full-record lap kinds of a workout in command order 6, 48, 65, reusing one
     * list, and returns 4 for the row's data flag.
     */
    private int insertGpsCheckin(GpsTime.GPSTimeInfo timeInfo) {
        EZLog.dFile("Syncer insertGpsCheckin :" + timeInfo);
        EZLog.dFile("Syncer readGPSTimeLapList :" + gpsLapEntries.size());
        List<GpsLapEntry> readGPSLapInfoList = new ArrayList<>();
        int gpsOpCount = 4;
        String syncKey = buildSyncKey(timeInfo);
        insertGpsLaps(syncKey, 6, readGPSLapInfoList);
        insertGpsLaps(syncKey, 48, readGPSLapInfoList);
        insertGpsLaps(syncKey, 65, readGPSLapInfoList);
        return gpsOpCount;
    }

    /**
     * Compressed counterpart of syncHrDetailRaw: each request asks with length 0, and the reply's
     * range index plus byte count gives the next start; the loop stops at the day's slot count.
     */
    private void syncHrDetailCompressed(HrDay.HRDayInfo hrDayInfo) {
        EZLog.d("Syncer bmp read Hr readSingleHrDetail Compress  dayInfo : " + hrDayInfo);
        fileGetIndex = 0;
        hrDetailPulls.clear();
        firstSync = true;
        final int maxDatalen = 60 * 60 * 24 / (hrDayInfo.getInterval());
        clearSingleSyncFail();
        do {
            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    EZLog.dFile("Syncer read Hr Compress getE2HrFileDetail .... day :" + hrDayInfo.getDay() + ", fileGetIndex :" + fileGetIndex);
                    WatchCommands.requestHrDayDetail(hrDayInfo, fileGetIndex, 0, (result, data) -> {
                        if (result == 0) {
                            EZLog.d("dev sync- readSingleHrDetailCompress success");
                            EZLog.d("Syncer read Hr Compress getE2HrFileDetail onCallback :result.getRangeIndex  " + data.getRangeIndex() + ", list.size:" + data.getList().size());
                            hrDetailPulls.add(data);
                            // One heart-rate value per byte, so the index advances by the byte
                            // count.
                            fileGetIndex = data.getRangeIndex() + data.getList().size();
                            firstSync = fileGetIndex < maxDatalen;
                        }
                        onAttemptDone(result == 0);
                    });
                }
            }.execute();
            if (isSingleSyncFailed()) {
                EZLog.d("dev sync- readSingleHrDetailCompress fail");
                return;
            }
        } while (firstSync && !isSyncBreak());

        // 如果同步中断了，则丢弃已经获取的数据
        if (isSyncBreak()) return;

        EZLog.dFile("Syncer read Hr insertBpmCountData from Compress :" + hrDetailPulls.size());
        if (hrDetailPulls.size() > 0) {
            insertBpmCount(hrDayInfo, true);
        }
    }

    /**
     * Writes the three short-record lap kinds in command order 6, 48, 65 and returns 4.
     */
    private int syncGpsSegments(GpsTime.GPSTimeInfo timeInfo) {
        EZLog.d("dev Triathlon 959 去获取分段数据 timeInfo:" + timeInfo);
        List<GpsLocationEntry> readGPSLocationList = new ArrayList<>();
        int gpsOpCount = 4;
        String syncKey = buildSyncKey(timeInfo);
        insertGpsSegments(syncKey, 6, readGPSLocationList);
        insertGpsSegments(syncKey, 48, readGPSLocationList);
        insertGpsSegments(syncKey, 65, readGPSLocationList);
        return gpsOpCount;
    }

    /**
     * Reads one oxygen day in compressed pages until 144 slots (60 × 24 / 10) are covered or a
     * page comes back empty, then stores it with insertOxygenCount.
     */
    private void syncOxygenDetailCompressed(StepDay.StepDayInfo stepDayInfo) {
        EZLog.d("Sync read Step readSingleOxygenDetail Compress");
        fileGetIndex = 0;
        stepDetailPulls.clear();
        firstSync = true;
        clearSingleSyncFail();
        do {

            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    EZLog.d("Sync read Step Compress readSingleOxygenDetail  :fileGetIndex  " + fileGetIndex);
                    WatchCommands.requestStepDayDetailFirst(stepDayInfo, fileGetIndex, 0, (result, data) -> {
                        if (result == 0) {
                            EZLog.d("dev sync- readSingleOxygenDetailCompress success");
                            EZLog.d("Sync read Step Compress readSingleOxygenDetail onCallback :result.getRangeIndex " + data.getRangeIndex() + ", list.size :" + data.getList().size());
                            stepDetailPulls.add(data);
                            fileGetIndex = data.getRangeIndex() + data.getList().size();
                            // 60 × 24 / 10 is 144, one slot per ten minutes; an empty page also
                            // ends the loop.
                            firstSync = fileGetIndex < 60 * 24 / 10 && data.getList().size() != 0;
                        }
                        onAttemptDone(result == 0);
                    });
                }
            }.execute();
            if (isSingleSyncFailed()) {
                EZLog.d("dev sync- readSingleOxygenDetailCompress fail");
                return;
            }
        } while (firstSync && !isSyncBreak());

        if (isSyncBreak()) return;

        if (stepDetailPulls.size() > 0) {
            EZLog.dFile("Syncer step insertOxygenCountData from Compress :" + stepDetailPulls.size());
            insertOxygenCount(stepDayInfo);
        }
    }

    /**
     * Cuts the workout's steps and heart rates out of the day records. Each part runs only while
     * its bit (16 or 32) is missing, and the bit is set only when the part reports no failure;
     * either failure marks a data error, so its bit stays clear.
     */
    private void insertGpsLocusStepAndBpm(SportMovementEntity entity, GpsTime.GPSTimeInfo timeInfo) {
        EZLog.dFile("Syncer insertGpsLocusStepAndBpm :" + timeInfo);
        boolean needStepLocus = needsDataUpdate(entity, 1 << 4);
        boolean saveStepData = false;
        boolean saveBpmData = false;
        if (needStepLocus) {
            // saveStepList returns true when the data counts as missing, so the bit is set on
            // false.
            boolean ret = saveStepList(timeInfo);
            saveStepData = ret;
            if (!ret) {
                // 代表数据正常
                entity.updateDataFlag(1 << 4);
                DBDaoFactory.getSportMovementEntityDao().update(entity);
            }
        }
        boolean needBpm = needsDataUpdate(entity, 1 << 5);
        if (needBpm) {
            boolean ret = saveHeartRates(timeInfo);
            saveBpmData = ret;
            if (!ret) {
                // 代表数据正常
                entity.updateDataFlag(1 << 5);
                DBDaoFactory.getSportMovementEntityDao().update(entity);
            }
        }
        // Both parts run before the error is marked, so a step failure does not stop the
        // heart-rate part.
        if (saveStepData || saveBpmData) {
            markSyncDataError();
            EZLog.dFile("Syncer  数据不完整，需要再次数据 insertGpsLocusStepAndBpm");
        }
    }

    /**
     * Reads one skin-temperature day in compressed pages of two-byte values and stores it. The
     * slot count uses getTotalKcals as the divisor with 60 as the fallback, so 600 gives 144
     * slots.
     */
    private void syncSkinDetailCompressed(StepDay.StepDayInfo stepDayInfo) {
        EZLog.d("Sync read Step Compress readSingleSkinDetail dayInfo:" + stepDayInfo);
        fileGetIndex = 0;
        skinDetailPulls.clear();
        int maxDataLen;
        int totalKcals = stepDayInfo.getTotalKcals();
        if (totalKcals == 0) {
            totalKcals = 60;
        }else{
            totalKcals = stepDayInfo.getTotalKcals();
        }
        maxDataLen = 60 * 60 * 24 / (totalKcals);
        firstSync = true;
        clearSingleSyncFail();
        do {
            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    EZLog.d("Sync read Step Compress readSingleSkinDetail  :fileGetIndex  " + fileGetIndex + ",maxDataLen:" + maxDataLen);
                    WatchCommands.requestStepDayDetailNew(stepDayInfo, fileGetIndex, 0, (result, data) -> {
                        if (result == 0) {
                            EZLog.d("dev sync- readSingleSkinDetailCompress success");
                            EZLog.d("Sync read Step Compress readSingleSkinDetail onCallback :result.getRangeIndex " + data.getRangeIndex() + ", list.size :" + data.getList().size());
                            skinDetailPulls.add(data);
                            // Two bytes per value, so the next index is the range index plus half
                            // the byte count.
                            fileGetIndex = data.getRangeIndex() + data.getList().size() / 2;
                            firstSync = fileGetIndex < maxDataLen && data.getList().size() != 0;
                        }
                        onAttemptDone(result == 0);
                    });
                }
            }.execute();
            if (isSingleSyncFailed()) {
                EZLog.d("dev sync- readSingleSkinDetailCompress fail");
                return;
            }
        } while (firstSync && !isSyncBreak());

        if (isSyncBreak()) return;

        EZLog.dFile("Syncer step insertSkinCountData from Compress :" + skinDetailPulls.size());
        // Saved even when no page arrived; saveTemperatureData then writes 144 zeros.
        saveTemperatureData(stepDayInfo);
    }

    /**
     * Writes one lap row per loop lap under the workout key, with auto value 3 and zero
     * coordinates, and returns 4 for the data flag.
     */
    private int insertIntervalLapList(GpsTime.GPSTimeInfo timeInfo) {
        int gpsOpCount = 4;
        String syncKey = buildSyncKey(timeInfo);
        EZLog.dFile("Syncer insertIntervalLapList readIntervalLapList.size:" + intervalLapList.size());
        Integer zero = 0;
        for (int i = 0; i < intervalLapList.size(); i++) {
            GpsTime.IntervalLoopLapInfo loopLapInfo = intervalLapList.get(i);
            GPSLapInfoEntity gpsLapInfoEntity = new GPSLapInfoEntity();
            gpsLapInfoEntity.setFlowId(syncKey);
            gpsLapInfoEntity.setAuto(3);
            gpsLapInfoEntity.setLongtitude(0.0);
            gpsLapInfoEntity.setLatitude(0.0);
            gpsLapInfoEntity.setAltitude(zero);
            gpsLapInfoEntity.setMetres(zero);
            gpsLapInfoEntity.setKcal((float) loopLapInfo.getKcal());
            gpsLapInfoEntity.setSteps(loopLapInfo.getTotalSteps());
            gpsLapInfoEntity.setDuration(loopLapInfo.getDuration());
            gpsLapInfoEntity.setActual_duration((long) loopLapInfo.getActualDuration());
            gpsLapInfoEntity.setAvg_pace(0L);
            gpsLapInfoEntity.setAvg_hr(loopLapInfo.getAvgHr());
            gpsLapInfoEntity.setAvg_step_freq(loopLapInfo.getAvgStepFreq());
            gpsLapInfoEntity.setLoop(loopLapInfo.getLoop());
            gpsLapInfoEntity.setSegment(loopLapInfo.getSegment());
            DBDaoFactory.getGpsLapInfoDao().insertLap(gpsLapInfoEntity);
            EZLog.dFile("Syncer insertIntervalLapList loopLapInfo :" + loopLapInfo);
            EZLog.dFile("Syncer insertIntervalLapList insert gpsLapInfoEntity:" + gpsLapInfoEntity);
        }
        return gpsOpCount;
    }

    /**
     * Reads the sleep segment detail of one day in chunks of 10 and stores it with
     * insertSleepData. It keeps its own AtomicInteger index, so fileGetIndex is untouched.
     */
    private void syncSleepDetailCompressed(StepDay.StepDayInfo stepDayInfo) {
        EZLog.d("Syncer sleep read 睡眠 readSingleStepDetail Compress dayInfo:" + stepDayInfo);
        sleepDetailPulls.clear();
        clearSingleSyncFail();
        // Positive here, since syncSleepInfos drops entries whose data length is 0 or less.
        final int maxDatalen = stepDayInfo.getDataLength();
        int length = 10;
        AtomicInteger fileGetIndex = new AtomicInteger();
        do {
            int readLength = length;
            // The last chunk only reads what is left
            if ((maxDatalen % length) != 0 && maxDatalen - fileGetIndex.get() < length) {
                readLength = maxDatalen % length;
            }
            final int pReadLength = readLength;
            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    EZLog.d("Syncer sleep Compress getE2SleepFileDetail fileGetIndex:" + fileGetIndex.get() + " 睡眠数据总长度：" + stepDayInfo.getDataLength() + ",去读取的长度:" + pReadLength);
                    WatchCommands.requestStepDayDetail(stepDayInfo, fileGetIndex.get(), pReadLength, (status, data) -> {
                        if (status == 0) {
                            EZLog.d("dev sync- readSingleSleepDetailCompress959 success");
                            EZLog.d("Syncer sleep Compress getE2SleepFileDetail onCallback sleep 分段：" + data.getSleepListCount() + ",睡眠分段详情：" + data.getSleepListList());
                            sleepDetailPulls.add(data);
                            // The index advances by the requested length on success; a failed
                            // attempt retries the same chunk.
                            fileGetIndex.addAndGet(pReadLength);
                        } else {
                            EZLog.d("Syncer sleep Compress 睡眠 getE2SleepFileDetail --- fail---");
                        }
                        onAttemptDone(status == 0);
                    });
                }
            }.execute();
            if (isSingleSyncFailed()) {
                EZLog.d("dev sync- readSingleSleepDetailCompress959 fail");
                EZLog.d("Syncer sleep Compress 睡眠 getE2SleepFileDetail isSingleSyncFail return ---");
                return;
            }
            // Stops once the whole length is read or a break is requested.
            if (fileGetIndex.get() >= maxDatalen || isSyncBreak()) {
                break;
            }
            length = readLength;
        } while (true);
        // A break request drops the chunks read so far without storing.
        if (isSyncBreak()) return;
        EZLog.dFile("Syncer sleep 睡眠 insertStepCountData from Compress :" + sleepDetailPulls.size());
        insertSleepData(stepDayInfo, true);
    }

    /**
     * Writes one lap row per basic-device lap under the workout key with auto value 3 and returns
     * 4.
     */
    private int insertGpsLapList(GpsTime.GPSTimeInfo timeInfo) {
        int gpsOpCount = 4;
        String syncKey = buildSyncKey(timeInfo);
        EZLog.dFile("Syncer insertIntervalLapList readIntervalLapList.size:" + gpsLapInfos.size());
        Integer zero = 0;
        for (int i = 0; i < gpsLapInfos.size(); i++) {
            GpsTime.GPSLapInfo gpsLapInfo = gpsLapInfos.get(i);
            GPSLapInfoEntity gpsLapInfoEntity = new GPSLapInfoEntity();
            gpsLapInfoEntity.setFlowId(syncKey);
            gpsLapInfoEntity.setAuto(3);
            gpsLapInfoEntity.setLongtitude(0.0);
            gpsLapInfoEntity.setLatitude(0.0);
            gpsLapInfoEntity.setAltitude(zero);
            gpsLapInfoEntity.setMetres(zero);
            gpsLapInfoEntity.setKcal((float) gpsLapInfo.getLatDegree());
            gpsLapInfoEntity.setSteps(gpsLapInfo.getLatMinute());
            gpsLapInfoEntity.setDuration(gpsLapInfo.getAltitude());
            gpsLapInfoEntity.setActual_duration((long) gpsLapInfo.getMetres());
            gpsLapInfoEntity.setAvg_pace(0L);
            gpsLapInfoEntity.setAvg_hr(gpsLapInfo.getKcal());
            gpsLapInfoEntity.setAvg_step_freq(gpsLapInfo.getSteps());
            gpsLapInfoEntity.setLoop(gpsLapInfo.getLonDegree());
            gpsLapInfoEntity.setSegment(gpsLapInfo.getLonMinute());
            DBDaoFactory.getGpsLapInfoDao().insertLap(gpsLapInfoEntity);
            EZLog.dFile("Syncer insertIntervalLapList loopLapInfo :" + gpsLapInfo);
            EZLog.dFile("Syncer insertIntervalLapList insert gpsLapInfoEntity:" + gpsLapInfoEntity);
        }
        return gpsOpCount;
    }

    /**
     * Reads the band's sleep health data for one day into healthDetailPulls in chunks of 10, the
     * last chunk shortened; syncSleepData and insertSleepData read that buffer. A count of 0 reads
     * nothing.
     */
    private void loadSleepDetails(final StepDay.StepDayInfo dayInfo) {
        EZLog.d("Syncer sleep 睡眠健康 dayInfo:" + dayInfo);
        EZLog.d("Syncer sleep readSingleSleepHealthDetail dayInfo:" + dayInfo);
        healthDetailPulls.clear();
        clearSingleSyncFail();
        int sleepDataCount = dayInfo.getSleepDataCount();
        String exitLog;
        if (sleepDataCount != 0) {
            final AtomicInteger fileIndex = new AtomicInteger();
            int lengthToRead = 10;
            while (true) {
                // Example: a count of 25 gives chunks of 10, 10 and 5; the remainder is used only
                // once fewer than 10 values are left.
                int chunkLength = sleepDataCount % lengthToRead;
                if (chunkLength == 0 || sleepDataCount - fileIndex.get() >= lengthToRead) {
                    chunkLength = lengthToRead;
                }
                final int finalLen = chunkLength;
                new RetryLoop(0, this, false) {
                    @Override
                    protected void doWork() {
                        EZLog.d("Syncer readSingleSleepHealthDetail fileGetIndex:" + fileIndex.get() + " 睡眠健康数据总长度：" + dayInfo.getSleepDataCount() + ",去读取的长度:" + finalLen);
                        WatchCommands.requestStepDayDetail(dayInfo, fileIndex.get(), finalLen, (status, pull) -> {
                            if (status == 0) {
                                EZLog.d("dev sync- readSingleSleepHealthDetail success");
                                EZLog.d("Syncer sleep readSingleSleepHealthDetail readSleepHealthDetailList.size：" + pull.getFifthList().size());
                                healthDetailPulls.add(pull);
                                fileIndex.addAndGet(finalLen);
                            } else {
                                EZLog.d("Syncer sleep 睡眠 getSleepHealthFileDetail --- fail---");
                            }
                            onAttemptDone(status == 0);
                        });
                    }
                }.execute();
                if (isSingleSyncFailed()) {
                    exitLog = "dev sync- readSingleSleepHealthDetail fail return ---";
                    break;
                }
                // Normal end: the method returns without the exit log once every chunk is read or
                // a break is requested.
                if (fileIndex.get() >= sleepDataCount || isSyncBreak()) {
                    return;
                }
                // chunkLength equals lengthToRead on every pass but the last, so the chunk size only
                // changes on the final read, after which the loop returns.
                lengthToRead = chunkLength;
            }
        } else {
            exitLog = "Syncer sleep readSingleSleepHealthDetail return";
        }
        EZLog.d(exitLog);
    }


    /**
     * Writes one lap kind from gpsLapEntries, ordered by cumulative actual duration, converting
     * coordinates to degrees and cumulative durations to per-lap durations.
     */
    private void insertGpsLaps(String flowId, int cmdId, List<GpsLapEntry> laps) {
        laps.clear();
        collectLapsByCmd(cmdId, laps);
        // Sorting matters because the per-lap duration below is the difference to the previous
        // lap.
        Collections.sort(laps, new Comparator<GpsLapEntry>() {
            @Override // java.util.Comparator
            public int compare(GpsLapEntry lap1, GpsLapEntry lap2) {
                return lap1.lapInfo.getActualDuration() - lap2.lapInfo.getActualDuration();
            }
        });
        long j = 0;
        for (int i = 0; i < laps.size(); i++) {
            GpsLapEntry lapEntry = laps.get(i);
            GpsTime.GPSLapInfo lapInfo = lapEntry.lapInfo;
            GPSLapInfoEntity lapEntity = new GPSLapInfoEntity();
            // Degrees plus minute / 600000 with the sign of the degree part: 31 and 123456 give
            // 31.20576, −31 and 123456 give −31.20576.
            double latDegree = lapInfo.getLatDegree() < 0 ? ((double) lapInfo.getLatDegree()) - (((double) lapInfo.getLatMinute()) / 600000.0d) : ((double) lapInfo.getLatDegree()) + (((double) lapInfo.getLatMinute()) / 600000.0d);
            double lonDegree = lapInfo.getLonDegree() < 0 ? ((double) lapInfo.getLonDegree()) - (((double) lapInfo.getLonMinute()) / 600000.0d) : ((double) lapInfo.getLonDegree()) + (((double) lapInfo.getLonMinute()) / 600000.0d);
            lapEntity.setFlowId(flowId);
            int autoFlag = lapEntry.autoFlag;
            // Command ids become stored auto values: 65 → 2, 48 → 0, 6 → 1.
            if (autoFlag == 65) {
                lapEntity.setAuto(2);
            } else {
                lapEntity.setAuto(Integer.valueOf(autoFlag == 48 ? 0 : 1));
            }
            lapEntity.setLongtitude(lonDegree);
            lapEntity.setLatitude(latDegree);
            // Altitude arrives in tenths and is divided by 10 with integer division.
            lapEntity.setAltitude(lapInfo.getAltitude() / 10);
            lapEntity.setMetres(lapInfo.getMetres());
            lapEntity.setKcal((float) lapInfo.getKcal());
            lapEntity.setSteps(lapInfo.getSteps());
            lapEntity.setDuration(lapInfo.getDuration());
            // Example: cumulative durations 300, 610 and 900 give laps of 300, 310 and 290.
            long duration = lapInfo.getActualDuration() - j;
            lapEntity.setActual_duration(duration);
            lapEntity.setAvg_pace((long) lapInfo.getAvgPace());
            lapEntity.setAvg_hr(lapInfo.getAvgHr());
            lapEntity.setAvg_step_freq(lapInfo.getAvgStepFreq());
            j = lapInfo.getActualDuration();
            DBDaoFactory.getGpsLapInfoDao().insertLap(lapEntity);
            EZLog.d("Syncer GPS分段数据（直接插入）：" + lapEntity);
        }
    }


    /**
     * Uncompressed step reader: fixed pages of 180 values until 1440 are read (8 pages), then
     * stored as one day.
     */
    private void syncStepDetails(final StepDay.StepDayInfo dayInfo) {
        EZLog.d("Sync read Step readSingleStepDetail Not Compress");
        fileGetIndex = 0;
        stepDetailPulls2.clear();
        clearSingleSyncFail();
        while (fileGetIndex < 1440 && !isSyncBreak()) {
            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    EZLog.dFile("Syncer step getFileDetail dayInfo.getDay():" + dayInfo.getDay() + ", fileGetIndex :" + fileGetIndex);
                    WatchCommands.requestStepDayDetailSecond(dayInfo, fileGetIndex, 180, (status, pull) -> {
                        if (status == 0) {
                            EZLog.d("dev sync- readSingleStepDetail success");
                            EZLog.dFile("Syncer step getE2StepFileDetail result.getList :" + pull.getList());
                            stepDetailPulls2.add(pull);
                            fileGetIndex += 180;
                        }
                        onAttemptDone(status == 0);
                    });
                }
            }.execute();
            if (isSingleSyncFailed()) {
                EZLog.d("dev sync- readSingleStepDetail fail");
                return;
            }
        }
        // A break request drops the pages read so far.
        if (!isSyncBreak()) {
            EZLog.dFile("Syncer step insertStepCountData :" + stepDetailPulls2.size());
            if (stepDetailPulls2.size() > 0) {
                insertStepCountData(dayInfo, false);
            }
        }
    }


    /**
     * Writes one short-record lap kind. Coordinates use separate negative flags, and several
     * ExtData fields are copied as lap values; sport-state and swim-style codes are mapped onto
     * stored values.
     */
    private void insertGpsSegments(String flowId, int cmdId, List<GpsLocationEntry> list) {
        EZLog.d("dev 959 分段数据存数据库");
        list.clear();
        collectLap959ByCmd(cmdId, list);
        for (int i = 0; i < list.size(); i++) {
            GpsLocationEntry gpsLocationEntry = list.get(i);
            GpsTime.GPSLocationInfoShort gpsLocationInfo = gpsLocationEntry.location;
            GPSLapInfoEntity gpsLapInfo = new GPSLapInfoEntity();
            gpsLapInfo.setSteps(gpsLocationInfo.getExtData().getExtData25());
            EZLog.d("dev 跳绳 同步分段数据 连跳次数：" + gpsLocationInfo.getExtData().getExtData25());
            // The sign comes from getLatNegative/getLonNegative, not the degree value: degree 31,
            // minute 123456 and the flag set give −31.20576.
            double latDegree = gpsLocationInfo.getLatNegative() ? (((double) (gpsLocationInfo.getLatDegree() * -1)) - (((double) gpsLocationInfo.getLatMinute()) / 600000.0d)) : ((double) gpsLocationInfo.getLatDegree()) + (((double) gpsLocationInfo.getLatMinute()) / 600000.0d);
            double lonDegree = gpsLocationInfo.getLonNegative() ? (((double) (gpsLocationInfo.getLonDegree() * -1)) - (((double) gpsLocationInfo.getLonMinute()) / 600000.0d)) : ((double) gpsLocationInfo.getLonDegree()) + (((double) gpsLocationInfo.getLonMinute()) / 600000.0d);
            gpsLapInfo.setFlowId(flowId);
            int entryCmdId = gpsLocationEntry.index;
            // Command ids become auto values: 65 → 2, 48 → 0, anything else → 1.
            if (entryCmdId == 65) {
                gpsLapInfo.setAuto(2);
            } else if (entryCmdId == 48) {
                gpsLapInfo.setAuto(0);
            } else {
                gpsLapInfo.setAuto(1);
            }
            gpsLapInfo.setLongtitude(lonDegree);
            gpsLapInfo.setLatitude(latDegree);
            // Altitude in tenths, divided by 10 with integer division and negated when its flag is
            // set.
            gpsLapInfo.setAltitude(gpsLocationInfo.getAltNegative() ? (gpsLocationInfo.getAltitude() / 10) * -1 : gpsLocationInfo.getAltitude() / 10);
            gpsLapInfo.setAvg_hr(gpsLocationInfo.getExtData().getExtData1());
            gpsLapInfo.setAvg_step_freq(gpsLocationInfo.getExtData().getExtData2());
            gpsLapInfo.setMetres(gpsLocationInfo.getExtData().getExtData5());
            gpsLapInfo.setAvg_pace((long) gpsLocationInfo.getExtData().getExtData6());
            gpsLapInfo.setAvg_speed(gpsLocationInfo.getExtData().getExtData7());
            gpsLapInfo.setLap_count(gpsLocationInfo.getExtData().getExtData8());
            gpsLapInfo.setStroke_count(gpsLocationInfo.getExtData().getExtData9());
            gpsLapInfo.setStroke_rate(gpsLocationInfo.getExtData().getExtData10());
            // When extData25 is positive it replaces the stroke count, and extData22 replaces the
            // stroke rate.
            if ((gpsLocationInfo.getExtData().getExtData25()) > 0) {
                gpsLapInfo.setStroke_count(gpsLocationInfo.getExtData().getExtData25());
                gpsLapInfo.setStroke_rate(gpsLocationInfo.getExtData().getExtData22());
            }
            gpsLapInfo.setSwolf(gpsLocationInfo.getExtData().getExtData11());
            gpsLapInfo.setActual_duration((long) gpsLocationInfo.getExtData().getExtData12());
            gpsLapInfo.setLap_num(gpsLocationInfo.getExtData().getExtData13());
            int extData14 = gpsLocationInfo.getExtData().getExtData14();
            // State mapping: 1 → 2, 2 → 0, 3 → 4, 4 → 3, anything else → 6.
            if (extData14 == 1) {
                gpsLapInfo.setSportstate(2);
            } else if (extData14 == 2) {
                gpsLapInfo.setSportstate(0);
            } else {
                gpsLapInfo.setSportstate(extData14 == 3 ? 4 : extData14 == 4 ? 3 : 6);
            }
            gpsLapInfo.setDuration(gpsLocationInfo.getExtData().getExtData15());
            int extData23 = gpsLocationInfo.getExtData().getExtData23();
            EZLog.d("dev intensity 同步时分段中的运动强度：" + extData14 + " swimStyle:" + extData23);
            // Swim style mapping: 1 → 3, 2 → 1, 3 → 2, 4 → 5, 5 → 6, anything else → 0;
            // saveSportEntities uses the same table.
            if (extData23 == 1) {
                gpsLapInfo.setSwin_style(3);
            } else if (extData23 == 2) {
                gpsLapInfo.setSwin_style(1);
            } else if (extData23 == 3) {
                gpsLapInfo.setSwin_style(2);
            } else if (extData23 == 4) {
                gpsLapInfo.setSwin_style(5);
            } else if (extData23 != 5) {
                gpsLapInfo.setSwin_style(0);
            } else {
                gpsLapInfo.setSwin_style(6);
            }
            gpsLapInfo.setTemperature(gpsLocationInfo.getExtData().getExtData16());
            gpsLapInfo.setFrontcrawlPer(gpsLocationInfo.getExtData().getFrontcrawlPer());
            gpsLapInfo.setBreaststrokePer(gpsLocationInfo.getExtData().getBreaststrokePer());
            gpsLapInfo.setBackstrokePer(gpsLocationInfo.getExtData().getBackstrokePer());
            gpsLapInfo.setButterflyPer(gpsLocationInfo.getExtData().getButterflyPer());
            gpsLapInfo.setCntSwing(gpsLocationInfo.getExtData().getCntSwing());
            gpsLapInfo.setCntFore(gpsLocationInfo.getExtData().getCntFore());
            gpsLapInfo.setCntBack(gpsLocationInfo.getExtData().getCntBack());
            EZLog.d("dev add StrokeNumber sync 划次:" + gpsLocationInfo.getExtData().getExtData9() + " Temperature：" + gpsLocationInfo.getExtData().getExtData16() + " swolf:" + gpsLocationInfo.getExtData().getExtData11() + ",-- avgpace:" + gpsLocationInfo.getExtData().getExtData6() + ",avgspeed:" + gpsLocationInfo.getExtData().getExtData7());
            EZLog.d("dev GPS 获取并保存分段数据 Triathlon 959 保存子项的GPS分段数据（直接插入）：" + gpsLapInfo);
            DBDaoFactory.getGpsLapInfoDao().insertLap(gpsLapInfo);
        }
    }

    /**
     * Compressed step reader: stops once the index reaches the day's slot count or a page is
     * empty, then stores the day unless a break was requested.
     */
    private void syncCompressedStepDetails(final StepDay.StepDayInfo dayInfo) {
        EZLog.d("Sync read Step readSingleStepDetail Compress");
        fileGetIndex = 0;
        stepDetailPulls2.clear();
        firstSync = true;
        // 获取压缩详情
        int interval = dayInfo.getInterval();
        // Slot count 86400 / interval, 60 when the device sends 0: both 0 and 60 give 1440, 600
        // gives 144.
        final int maxDataLen = 86400 / (interval == 0 ? 60 : interval);
        clearSingleSyncFail();
        do {
            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    EZLog.d("Sync read Step Compress getE2StepFileDetail  :fileGetIndex  " + fileGetIndex + ",maxDataLen:" + maxDataLen);
                    WatchCommands.requestStepDayDetailSecond(dayInfo, fileGetIndex, 0, (result, pull) -> {
                        if (result == 0) {
                            EZLog.d("dev sync- readSingleStepDetailCompress success");
                            EZLog.d("Sync read Step Compress getE2StepFileDetail onCallback :result.getRangeIndex " + pull.getRangeIndex() + ", list.size :" + pull.getList().size());
                            stepDetailPulls2.add(pull);
                            // Bands send two bytes per step value, so they advance by half the
                            // byte count.
                            if (WatchModelUtils.isBandDevice(scanResult)) {
                                fileGetIndex = pull.getRangeIndex() + ((pull.getList().size()) / 2);
                            } else {
                                fileGetIndex = pull.getRangeIndex() + pull.getList().size();
                            }
                            firstSync = fileGetIndex < maxDataLen && pull.getList().size() != 0;
                        }
                        onAttemptDone(result == 0);
                    });
                }
            }.execute();
            if (isSingleSyncFailed()) {
                EZLog.d("dev sync- readSingleStepDetailCompress fail");
                return;
            }
        } while (firstSync && !isSyncBreak());
        if (!isSyncBreak()) {
            EZLog.dFile("Syncer step insertStepCountData from Compress :" + stepDetailPulls2.size());
            if (stepDetailPulls2.size() > 0) {
                insertStepCountData(dayInfo, true);
            }
        }
    }

    /**
     * Stores one nap entry with its raw start and end strings.
     */
    private void insertGoMoreNap(StepDay.StepDayInfo DayInfo) {
        GoMoreNapCount goMoreNapCount = new GoMoreNapCount();
        goMoreNapCount.setDeviceUUID(deviceEntity.getUuid());
        goMoreNapCount.setDeviceTypeId(deviceEntity.getType_id());
        goMoreNapCount.setDeviceId(deviceEntity.getDeviceId());
        goMoreNapCount.setUserId(userId);
        goMoreNapCount.setDay(DayInfo.getDay());
        goMoreNapCount.setTimeZone(DayInfo.getTimeZone() + "");
        goMoreNapCount.setSleep_start_time(DayInfo.getSleepStartTime());
        goMoreNapCount.setSleep_end_time(DayInfo.getSleepEndTime());
        heartRateDao.saveNapCount(goMoreNapCount);
        EZLog.d("Gomore- 插入小睡:" + goMoreNapCount);
    }

    /**
     * Skin-temperature stage for HBand devices: list capped at 30 files on 959 or legacy models
     * and 10 otherwise, day filter, activity summaries, then per-day details through
     * processPendingDays.
     */
    private void syncSkinTemperature() {
        long currentTimeMillis = System.currentTimeMillis();
        EZLog.dFile("Syncer 获取皮肤温度数据");
        int skinTemperatureCount = fileCountPull.getSkinTemperatureCount();
        EZLog.dFile("Syncer 获取皮肤温度数据 个数:" + skinTemperatureCount);
        int max959Size = WatchModelUtils.is959OrLegacyDevice(scanResult) ? 30 : 10;
        if (skinTemperatureCount > max959Size) {
            skinTemperatureCount = max959Size;
        }
        fileGetIndex = 0;
        skinDayInfos.clear();
        int defaultLen = Math.min(MAX_FETCH_LIMIT, skinTemperatureCount);
        clearSingleSyncFail();
        while (fileGetIndex < skinTemperatureCount && !isSyncBreak()) {
            float step = 10.0f / ((float) skinTemperatureCount);
            int readLength = Math.min(skinTemperatureCount - fileGetIndex, defaultLen);

            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    EZLog.dFile("Syncer 皮肤温度 getSkinFileList .... fileGetIndex :" + fileGetIndex + ",readLength:" + readLength);
                    WatchCommands.requestStepDayListLatest(fileGetIndex, readLength, (result, pull) -> {
                        if (result == 0) {
                            EZLog.d("dev sync- readSkinData 皮肤温度 success:" + pull);
                            skinDayInfos.addAll(pull.getListList());
                            // The cursor advances by the requested count on success only.
                            fileGetIndex += readLength;
                        }
                        onAttemptDone(result == 0);
                    });
                }
            }.execute();
            // A failed page closes high-speed mode, marks the file list failed and returns before
            // filtering.
            if (isSingleSyncFailed()) {
                EZLog.dFile("Syncer 获取皮肤温度数据失败" + "- FileCount:" + skinTemperatureCount + ", size :" + skinDayInfos.size());
                setHighSpeedMode(false, false, false);
                markFileListFail();
                return;
            }
            callbackProgress(getProgress() + step);
        }
        EZLog.dFile("皮肤温度 size:" + skinDayInfos.size());
        for (int i = 0; i < skinDayInfos.size(); i++) {
            EZLog.dFile("皮肤温度 info:" + skinDayInfos.get(i));
        }
        // readSkinTemperature builds pendingDayInfos, which the loop and processPendingDays both
        // read.
        readSkinTemperature();
        for (int i = 0; i < pendingDayInfos.size(); i++) {
            EZLog.dFile("皮肤温度 need:" + pendingDayInfos.get(i));
            insertGomoreActivity(pendingDayInfos.get(i));
        }
        processPendingDays();
        EZLog.dFile("dev 同步 Syncer 获取皮肤温度数据完成 耗时(s):" + (System.currentTimeMillis() - currentTimeMillis) / 1000L);
    }

    /**
     * Flattens stepDetailPulls into 144 one-byte slots and saves the oxygen row for the day.
     */
    private void insertOxygenCount(StepDay.StepDayInfo dayInfo) {
        EZLog.dFile("获取血氧详情 insertOxygenCountData :" + dayInfo);
        OxygenBPCount oxygenBPCount;
        String finalDetail;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            int[] array = new int[144];
            for (int i = 0; i < stepDetailPulls.size(); i++) {
                StepDay.StepDayDetailPull stepDayDetailPull = stepDetailPulls.get(i);
                ByteString list = stepDayDetailPull.getList();
                for (int j = 0; j < list.size(); j++) {
                    int value = ByteUtils.unsignedByte(list.byteAt(j));
                    // Slots past 144 are dropped; a later page for the same slot overwrites an
                    // earlier one.
                    if (stepDayDetailPull.getRangeIndex() + j < 144) {
                        array[stepDayDetailPull.getRangeIndex() + j] = value;
                    }
                }
            }
            for (int i = 0; i < 144; i++) {
                stringBuilder.append(array[i]);
                stringBuilder.append(",");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stepDetailPulls2.clear();
        finalDetail = stringBuilder.substring(0, stringBuilder.length() - 1);
        EZLog.dFile("获取血氧详情 finalDetail :" + finalDetail);
        oxygenBPCount = new OxygenBPCount(null, deviceEntity.getType_id(), deviceEntity.getDeviceId(), deviceEntity.getUuid(), userId, dayInfo.getDay(), 480, finalDetail, "", 0L);
        DBDaoFactory.getOxygenBPCountDao().saveOxygenBPCount(oxygenBPCount);
    }

    /**
     * Reads skin-temperature details for each chosen day, skipping zones beyond ±720 minutes;
     * progress per day is (stage-90 ceiling − 5 − current) / days, at most 2.
     */
    private void processPendingDays() {
        float perItem = Math.min((getProgressStage90() - 5 - getProgress()) / ((float) Math.max(1, pendingDayInfos.size())), 2.0f);
        for (int i = 0; i < pendingDayInfos.size(); i++) {
            StepDay.StepDayInfo dayInfo = pendingDayInfos.get(i);
            if (dayInfo.getTimeZone() <= 720 && dayInfo.getTimeZone() >= -720) {
                syncSkinDetailCompressed(dayInfo);
                callbackProgress(getProgress() + perItem);
                if (isSyncBreak()) {
                    return;
                }
            }
        }
    }

    /**
     * Decodes skinDetailPulls as two-byte values into 144 slots and saves one temperature row for
     * the day; the buffer is emptied before the row is built.
     */
    private void saveTemperatureData(StepDay.StepDayInfo info) {
        EZLog.dFile(info+ "");
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // 每10分钟一个皮肤温度值
            int[] skinTemperatureArr = new int[1440 / 10];
            for (int i = 0; i < skinDetailPulls.size(); i++) {
                StepDay.StepDayDetailPull stepDayDetailPull = skinDetailPulls.get(i);
                EZLog.d("readSkinDetailList[" + i + "],pull.list.size:" + stepDayDetailPull.getList().size() + ",RangeIndex:" + stepDayDetailPull.getRangeIndex());
                ByteString byteList = stepDayDetailPull.getList();
                for (int idx2 = 0; idx2 < byteList.size() / 2; idx2++) {
                    int temperatureValue = ByteUtils.twoBytesToInt(byteList.byteAt(idx2 * 2), byteList.byteAt(idx2 * 2 + 1));
                    // Values beyond slot 143 are skipped.
                    if (stepDayDetailPull.getRangeIndex() + idx2 >= (1440 / 10)) {
                        continue;
                    }
                    skinTemperatureArr[stepDayDetailPull.getRangeIndex() + idx2] = temperatureValue;
                }
            }
            for (int i = 0; i < skinTemperatureArr.length; i++) {
                stringBuilder.append(skinTemperatureArr[i]).append(",");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        skinDetailPulls.clear();
        String temperatureDetailString = stringBuilder.substring(0, stringBuilder.length() - 1);
        EZLog.dFile(temperatureDetailString + "");
        TemperatureCount temperatureCount = new TemperatureCount();
        temperatureCount.setDeviceTypeId(deviceEntity.getType_id());
        temperatureCount.setDeviceId(deviceEntity.getDeviceId());
        temperatureCount.setDeviceUUID(deviceEntity.getUuid());
        temperatureCount.setUserId(userId);
        temperatureCount.setDay(info.getDay());
        temperatureCount.setTimeZone("480");
        temperatureCount.setDetail(temperatureDetailString);
        temperatureCount.setSyncTime(0L);
        DBDaoFactory.getSkinTemperatureCountDao().saveTemperature(temperatureCount);
    }


    /**
     * 按照文件数分批同步睡眠数据。
     */
    private void syncSleepData() {
        // Sleep stage: reads the sleep list in pages of up to 5 into sleepDayInfos2, picks days
        // with syncSleepInfos and fetches them with syncSleepDayInfos.
        long start = System.currentTimeMillis();
        EZLog.dFile("");
        final int sleepFileCount = fileCountPull.getSleepFileCount();
        fileGetIndex = 0;
        sleepDayInfos2.clear();
        int defaultLen = Math.min(MAX_FETCH_LIMIT, sleepFileCount);
        EZLog.dFile("Syncer sleep sleepFileCount:" + sleepFileCount + " defaultLen:" + defaultLen);
        clearSingleSyncFail();
        while (fileGetIndex < sleepFileCount) {
            if (isSyncBreak()) break;
            // Each page adds 10 / file count to progress.
            final float preStageProgress = 10.0f / sleepFileCount;
            final int batch = Math.min(sleepFileCount - fileGetIndex, defaultLen);
            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    EZLog.dFile(batch + "");
                    WatchCommands.requestStepDayListPage(fileGetIndex, batch, (code, pull) -> {
                        EZLog.dFile(code + "");
                        if (code == 0) {
                            EZLog.d("dev sync- readSleepData success");
                            EZLog.dFile("Syncer sleep " + "回调成功后的列表:" + pull.getListCount());
                            sleepDayInfos2.addAll(pull.getListList());
                            fileGetIndex += batch;
                        }
                        onAttemptDone(code == 0);
                    });
                }
            }.execute();
            // A failed page closes high-speed mode, marks the file list failed and returns before
            // any day is picked.
            if (isSingleSyncFailed()) {
                EZLog.d("dev sync- readSleepData fail");
                EZLog.dFile(sleepFileCount + ", size :" + sleepDayInfos2.size());
                setHighSpeedMode(false, false, false);
                markFileListFail();
                return;
            }
            callbackProgress(getProgress() + preStageProgress);
        }
        for (int i = 0; i < sleepDayInfos2.size(); i++) {
            EZLog.d("Syncer sleep DayInfo:" + sleepDayInfos2.get(i));
        }
        // syncSleepInfos must run first; it builds needReadSleepDayInfos, which syncSleepDayInfos
        // walks.
        syncSleepInfos();
        EZLog.dFile("Syncer sleep 睡眠 needReadSleepDayInfoList.size:" + needReadSleepDayInfos.size());
        syncSleepDayInfos();
        EZLog.dFile((System.currentTimeMillis() - start) + "");
    }


    /**
     * Builds the stored sleep records for one day from sleepDetailPulls: a per-minute stage string
     * in a SleepCount row, then a SleepEntity with start and end times, stage totals, an
     * evaluation code and a per-minute heart-rate string.
     */
    private void insertSleepData(StepDay.StepDayInfo info, boolean isSpecialModel) {
        EZLog.dFile("Syncer sleep 插入当天睡眠数据-开始:" + info);
        int kcals = 0;
        // Special models store the total kcals divided by 10; others store it as reported.
        if (WatchModelUtils.isSpecialModel(scanResult.getType())) {
            kcals = info.getTotalKcals() / 10;
        } else {
            kcals = info.getTotalKcals();
        }
        int lastTypeInt = 0;
        int remTimes = 0;
        StringBuilder builder = new StringBuilder();

        try {
            int cacheTime = 0;
            // The stage string starts at the sleep start minute; with no start time it starts at
            // 0.
            if (!TextUtils.isEmpty(info.getSleepStartTime())) {
                cacheTime = parseMinutes(info.getSleepStartTime());
            }
            // 每分钟一个睡眠状态
            for (int i = 0; i < sleepDetailPulls.size(); i++) {
                List<StepDay.SleepSegment> sleepSegmentList = sleepDetailPulls.get(i).getSleepListList();
                for (int j = 0; j < sleepSegmentList.size(); j++) {
                    StepDay.SleepSegment sleepSegment = sleepSegmentList.get(j);

                    // Each segment becomes one stage code per minute. Example: state 0 for 3
                    // minutes then state 3 for 2 minutes gives 3,3,3,4,4 and adds 2 to remTimes.
                    lastTypeInt = mapTypeIndex(sleepSegment.getState());
                    int nowTime = cacheTime + sleepSegment.getDuration();
                    if (lastTypeInt == 4) {
                        remTimes += sleepSegment.getDuration();
                    }
                    while (cacheTime < nowTime) {
                        builder.append(lastTypeInt).append(",");
                        cacheTime++;
                    }
                    cacheTime = nowTime;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The buffer is emptied before saving, so the next day starts clean.
        sleepDetailPulls.clear();
        String sleepDetail = "";
        if (builder.length() != 0) {
            sleepDetail = builder.substring(0, builder.length() - 1);
        }
        // The day, zone and stage string go to the sleep-count table first; the detailed entity
        // follows below.
        SleepCount sleepCount = new SleepCount(deviceEntity.getType_id(), deviceEntity.getDeviceId(), deviceEntity.getUuid(), userId,
                info.getDay(), info.getTimeZone() + "", sleepDetail, 0L, kcals, info.getDayTotalKcals(), null);
        EZLog.dFile("Syncer sleep insert:" + sleepCount);
        deviceSettingDao.saveSleep(sleepCount);
        // yyMMdd keys for the BPM query, cut from 10-character start and end strings.
        String startTime = info.getSleepStartTime();
        if (info.getSleepStartTime().length() == 10) {
            startTime = info.getSleepStartTime().substring(0, info.getSleepStartTime().length() - 4);
        } else {
            startTime = info.getSleepStartTime();
        }
        String endTime = info.getSleepEndTime();
        if (info.getSleepEndTime().length() == 10) {
            endTime = info.getSleepEndTime().substring(0, info.getSleepEndTime().length() - 4);
        } else {
            endTime = info.getSleepEndTime();
        }
        EZLog.dFile("dev 同步 睡眠 取样心率 startTime:" + startTime + ",endTime:" + endTime);
        //数据库取样心率
        List<BPMCount> bpmCounts = queryBpmCounts(startTime, endTime, 480);

        EZLog.dFile("dev 同步 睡眠 Syncer getDay:" + info.getDay() + "" + bpmCounts.size());
        int startTimeMinute = parseMinutes(info.getSleepStartTime());
        int endTimeMinute = parseMinutes(info.getSleepEndTime());
        StringBuffer hrBuffer = new StringBuffer();
        //取样心率 bpmCount表
        //处理心率的
        if (bpmCounts.size() > 0 && !WatchModelUtils.isBandDevice(scanResult)) {
            // One BPM row: when the night crosses into a second day the start is moved to 0, and
            // samples from the start to the wake-up slot are averaged per minute.
            if (bpmCounts.size() == 1) {
                String bpmDetail1 = bpmCounts.get(0).getBpmDetail();
                // Samples per minute: an interval of 20 gives 3.
                int timeInterval1 = (int) (60L / bpmCounts.get(0).getInterval());
                int hrStartSecond1;
                if (!startTime.equals(endTime)) {
                    EZLog.d("" + startTime + "" + endTime + "" + startTime + "的手表心率为空");
                    hrStartSecond1 = 0;
                    startTimeMinute = 0;
                } else {
                    hrStartSecond1 = timeInterval1 * startTimeMinute;
                }
                int hrEndSecond1 = timeInterval1 * endTimeMinute;

                String[] hrArray = bpmDetail1.split(",");
                String[] hrDestAll = new String[endTimeMinute - startTimeMinute];

                int hrSum2 = 0;
                int hrCount2 = 0;
                int hrForIndex = 0;
                for (int index = 0; index < hrArray.length; index++) {
                    // Only samples between the start and end sample index, both included, take
                    // part.
                    if (index >= hrStartSecond1 && index <= hrEndSecond1) {
                        int hr = Integer.parseInt(hrArray[index]);
                        if (hr > 0) {
                            hrSum2 += hr;
                            hrCount2++;
                        }
                        // A minute's average counts only positive samples: 60, 0 and 63 average to
                        // 61. A minute with none gives 0.
                        if ((index + 1) % timeInterval1 == 0) {
                            hrForIndex++;
                            int avgHr = (hrSum2 == 0 && hrCount2 == 0) ? 0 : hrSum2 / hrCount2;
                            hrBuffer.append(avgHr + ",");
                            hrSum2 = 0;
                            hrCount2 = 0;
                        }
                    }
                }
                EZLog.d("dev 睡眠 hr.size = 1 hrDestAll.size:" + hrDestAll.length + "" + hrBuffer.toString() + "" + hrForIndex);
            } else if (bpmCounts.size() == 2) {
                String bpmDetail1 = bpmCounts.get(0).getBpmDetail();
                int timeInterval1 = (int) (60L / bpmCounts.get(0).getInterval());
                String[] hrArray1 = bpmDetail1.split(",");
                int hrStartSecond1Final1 = timeInterval1 * startTimeMinute;

                // Example with interval 20 and sleep at 23:00: start sample 3 × 1380 = 4140,
                // leaving 4320 − 4140 = 180 samples from the first day.
                int hrLength1 = hrArray1.length - hrStartSecond1Final1;
                String[] hrDest1 = new String[hrLength1];

                EZLog.d("dev 睡眠 startTimeMinute:" + startTimeMinute + ",hrArray1.length:" + hrArray1.length + ",hrStartSecond1Final1:" + hrStartSecond1Final1);
                //截取第一天入睡到24点的数据
                System.arraycopy(hrArray1, hrStartSecond1Final1, hrDest1, 0, hrLength1);//第一天的数据
                EZLog.d("dev 睡眠 hrDest1.length:" + hrDest1.length);
                String bpmDetail2 = bpmCounts.get(1).getBpmDetail();
                int timeInterval2 = (int) (60L / bpmCounts.get(1).getInterval());
                String[] hrArray2 = bpmDetail2.split(",");
                // Example: waking at 07:00 with interval 20 takes 3 × 420 = 1260 samples from the
                // second day.
                int hrEndSecond1Final2 = timeInterval2 * endTimeMinute;
                String[] hrDest2 = new String[hrEndSecond1Final2];
                EZLog.d("dev 睡眠 hrArray2.length:" + hrArray2.length + ",endTimeMinute:" + endTimeMinute);
                //截取第二天 24 到 起床的时间点
                System.arraycopy(hrArray2, 0, hrDest2, 0, hrEndSecond1Final2);
                EZLog.d("dev 睡眠 hrDest2.length:" + hrDest2.length);
                String[] hrDestAll = new String[hrLength1 + hrEndSecond1Final2];

                System.arraycopy(hrDest1, 0, hrDestAll, 0, hrLength1);
                System.arraycopy(hrDest2, 0, hrDestAll, hrLength1, hrEndSecond1Final2);
                EZLog.d("dev 睡眠 hrDestAll.length:" + hrDestAll.length);

                int hrSum = 0;
                int hrCount = 0;
                for (int index = 0; index < hrDestAll.length; index++) {
                    int hr = Integer.parseInt(hrDestAll[index]);
                    if (hr > 0) {
                        hrSum += hr;
                        hrCount++;
                    }
                    if ((index + 1) % timeInterval1 == 0) {
                        int avgHr = (hrSum == 0 && hrCount == 0) ? 0 : hrSum / hrCount;
                        hrBuffer.append(avgHr + ",");
                        hrSum = 0;
                        hrCount = 0;
                    }
                }
                EZLog.d("" + hrBuffer.toString());
            }


        }
        String hrTxFinal = "";
        //如果表是手环处理手环的心率
        if (WatchModelUtils.isBandDevice(scanResult)) {
            // Bands use the raw fifth-list bytes in healthDetailPulls, read earlier by
            // loadSleepDetails, instead of the BPM table.
            StringBuilder hrTxBuffer = new StringBuilder();
            for (int i = 0; i < healthDetailPulls.size(); i++) {
                ByteString hrTxByteString = healthDetailPulls.get(i).getFifthList();
                for (int index = 0; index < hrTxByteString.size(); index++) {
                    hrTxBuffer.append(hrTxByteString.byteAt(index) + ",");
                }
            }
            if (hrTxBuffer.length() > 0) {
                hrTxFinal = hrTxBuffer.substring(0, hrTxBuffer.length() - 1);
            }
        } else {
            //手表设备
            if (hrBuffer.length() != 0) {
                hrTxFinal = hrBuffer.substring(0, hrBuffer.length() - 1);
            }
        }
        EZLog.d("readSleepHealthDetailList-hrTxFinal:" + hrTxFinal);

        // Start and end are stored as yyyyMMddHHmmss; empty inputs stay empty strings.
        String SleepStartTime = "";
        if (!TextUtils.isEmpty(info.getSleepStartTime())) {
            EZLog.d("Syncer sleep 睡眠 SleepStartTime:" + info.getSleepStartTime());
            SleepStartTime = DateFormatUtil.formatDate(DateFormatUtil.parseDateToMillis(info.getSleepStartTime(), "yyMMddHHmm"), "yyyyMMddHHmmss");
        }

        String SleepEndTime = "";
        if (!TextUtils.isEmpty(info.getSleepEndTime())) {
            EZLog.d("Syncer sleep 睡眠 SleepEndTime:" + info.getSleepEndTime());
            SleepEndTime = DateFormatUtil.formatDate(DateFormatUtil.parseDateToMillis(info.getSleepEndTime(), "yyMMddHHmm"), "yyyyMMddHHmmss");
        }
        EZLog.dFile("dev 同步 睡眠 Syncer sleep dayInfo.getDay:" + info.getDay() + " getSleepTime:" + info.getSleepTime() + " getSleepTimeNoWake:" + info.getSleepTimeNoWake() + " startTimeStr:" + SleepStartTime + " endTimeStr:" + SleepEndTime + ",HrRest:" + info.getHrRest());

        // REM time comes from the device when positive, otherwise from the minutes counted above;
        // the evaluation code goes through mapTypeReverse.
        SleepEntity sleepEntity = new SleepEntity(info.getDeepSleepTime(), info.getLightSleepTime(), info.getWakeupTime(), mapTypeReverse(info.getEvalResult()),
                NumberUtils.getLong(UserCacheManager.getInstance().getUserId()), deviceEntity.getDeviceId(),
                SleepStartTime, SleepEndTime, 480, sleepDetail, hrTxFinal, 0L, 0, info.getRemTime() > 0 ? info.getRemTime() : remTimes, info.getScore(), info.getHrRest(), info.getSleepHrv(), info.getSleepDataInterval(), null);
        DBDaoFactory.getSleepEntityDao().save(sleepEntity);

        EZLog.dFile("Syncer sleep 插入当天睡眠数据-结束:" + info);
    }

    /**
     * Fetches detail for each chosen sleep day, skipping zones beyond ±12 hours. Progress per day
     * is (stage-50 ceiling − 5 − current) / days, at most 2.
     */
    private void syncSleepDayInfos() {
        int count = needReadSleepDayInfos.size();
        float preStageProgress = (getProgressStage50() - 5 - getProgress()) / Math.max(1, count);
        preStageProgress = Math.min(preStageProgress, 2);
        for (int i = 0; i < needReadSleepDayInfos.size(); i++) {
            StepDay.StepDayInfo dayInfo = needReadSleepDayInfos.get(i);
            // 跳过超出 ±12 小时的时区
            if (dayInfo.getTimeZone() > 12 * 60 || dayInfo.getTimeZone() < -12 * 60) {
                continue;
            }
            EZLog.d("NewProtoBufBleSyncer", "Sleep watchVer:" + watchVersion);
            // For bands, health data is loaded and turned into breathing rows first, because
            // insertSleepData, reached through syncSleepDetailCompressed, reads the same
            // healthDetailPulls for heart rate.
            if (WatchModelUtils.isBandDevice(scanResult)) {
                loadSleepDetails(dayInfo);
                syncSleepData(dayInfo);
            }
            syncSleepDetailCompressed(dayInfo);
            callbackProgress(getProgress() + preStageProgress);
            if (isSyncBreak()) {
                break;
            }
        }
    }

    /**
     * Builds and saves one step-count row for the day from stepDetailPulls2; kcals come from the
     * total, the day total or the total divided by 10, depending on the model.
     */
    private void insertStepCountData(StepDay.StepDayInfo dayInfo, boolean isCompressData) {
        EZLog.dFile( "Syncer step sync insertStepCountData :" + dayInfo);
        StepCount stepCount = new StepCount();
        stepCount.setDeviceUUID(deviceEntity.getUuid());
        stepCount.setDeviceTypeId(deviceEntity.getType_id());
        stepCount.setDeviceId(deviceEntity.getDeviceId());
        stepCount.setUserId(userId);
        stepCount.setDay(dayInfo.getDay());
        int kcals = 0;
        if (WatchModelUtils.isSpecialModel(scanResult.getType())) {
            kcals = dayInfo.getTotalKcals() / 10;
        } else if (WatchModelUtils.is959OrLegacyDevice(scanResult)) {
            kcals = dayInfo.getDayTotalKcals();
        } else {
            kcals = dayInfo.getTotalKcals();
        }
        stepCount.setKcal(kcals);

        stepCount.setTotalKcal(dayInfo.getDayTotalKcals());
        stepCount.setTimeZone(dayInfo.getTimeZone() + "");
        StringBuilder stringBuilder = new StringBuilder();
        int sumStepCount = 0;
        try {
            int tempValue;
            EZLog.dFile( "Syncer step cpsData :" + isCompressData);
            // Slot count 86400 / interval, 60 when the device sends 0.
            int size = 24 * 60 * 60 / (dayInfo.getInterval() == 0 ? 60 : dayInfo.getInterval());
            if (isCompressData) {
                int[] dataArr = new int[size];
                for (int i = 0; i < stepDetailPulls2.size(); i++) {
                    StepDay.StepDayDetailPull stepDayDetailPull = stepDetailPulls2.get(i);
                    ByteString byteList = stepDayDetailPull.getList();
                    // Bands use two bytes per value, other devices one unsigned byte; values
                    // beyond the slot count are dropped.
                    if (WatchModelUtils.isBandDevice(scanResult)) {
                        for (int idx = 0; idx < byteList.size() / 2; idx++) {
                            tempValue = ByteUtils.twoBytesToInt(byteList.byteAt(idx * 2), byteList.byteAt(idx * 2 + 1));
                            if (stepDayDetailPull.getRangeIndex() + idx >= size) {
                                continue;
                            }
                            dataArr[stepDayDetailPull.getRangeIndex() + idx] = tempValue;
                        }
                    } else {
                        for (int idx = 0; idx < byteList.size(); idx++) {
                            tempValue = ByteUtils.unsignedByte(byteList.byteAt(idx));
                            if (stepDayDetailPull.getRangeIndex() + idx >= size) {
                                continue;
                            }
                            dataArr[stepDayDetailPull.getRangeIndex() + idx] = tempValue;
                        }
                    }
                }
                // The summed steps are only logged; the row stores the per-slot string.
                for (int idx = 0; idx < size; idx++) {
                    tempValue = dataArr[idx];
                    sumStepCount += tempValue;
                    stringBuilder.append(tempValue).append(",");
                }
            } else {
                for (int i = 0; i < stepDetailPulls2.size(); i++) {
                    StepDay.StepDayDetailPull stepDayDetailPull = stepDetailPulls2.get(i);
                    ByteString byteList = stepDayDetailPull.getList();
                    for (int idx = 0; idx < byteList.size(); idx++) {
                        tempValue = ByteUtils.unsignedByte(byteList.byteAt(idx));
                        sumStepCount += tempValue;
                        stringBuilder.append(tempValue).append(",");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The buffer is emptied before saving, so the next day starts clean.
        stepDetailPulls2.clear();
        if (stringBuilder.length() != 0) {
            stepCount.setStepDetail(stringBuilder.substring(0, stringBuilder.length() - 1));
        }
        EZLog.dFile(stepCount + "");
        EZLog.dFile(sumStepCount + ",day:" + dayInfo.getDay());
        EZLog.dFile("dev 同步 计步 Syncer insert stepDetail :" + stringBuilder);
        stepCountDao.saveStepCount(stepCount);
    }

    /**
     * Step stage: reads the step list (at most 30 or 10 files), picks days, stores their activity
     * summaries, then fetches per-day details.
     */
    private void syncSteps() {
        long startTime = System.currentTimeMillis();
        EZLog.dFile("Syncer \u83b7\u53d6\u8ba1\u6b65\u6570\u636e");
        int stepFileCount = fileCountPull.getStepFileCount();
        EZLog.dFile("Syncer \u83b7\u53d6\u8ba1\u6b65\u6570\u636e stepFileCount:" + stepFileCount);
        int maxCount = STEP_DATA_MAX_COUNT;
        if (!WatchModelUtils.supportsMoreStepFiles(scanResult)) {
            maxCount = GET_STEP_FILE_COUNT;
        }
        // The cap applies before paging, so only the first files in device order are read.
        stepFileCount = Math.min(stepFileCount, maxCount);
        fileGetIndex = 0;
        stepInfos.clear();
        int limit = Math.min(MAX_FETCH_LIMIT, stepFileCount);
        clearSingleSyncFail();
        while (fileGetIndex < stepFileCount && !isSyncBreak()) {
            float progressUnit = 10f / stepFileCount;
            int fileSize = Math.min(stepFileCount - fileGetIndex, limit);
            new RetryLoop(0, this, false) {

                private void onChunkRead(int fileSize, int respCode, StepDayListPull listPull) {
                    boolean success = false;
                    if (respCode == 0) {
                        EZLog.d("lyq sync- readStepData success");
                        stepInfos.addAll(listPull.getListList());
                        // The cursor advances by the requested count on success only.
                        fileGetIndex += fileSize;
                        success = true;
                    }
                    onAttemptDone(success);
                }

                @Override
                protected void doWork() {
                    EZLog.dFile("Syncer getE2StepFileList .... fileGetIndex :" + fileGetIndex + ",readLength:" + fileSize);
                    WatchCommands.requestStepDayList(fileGetIndex, fileSize, (code, msg) -> {
                        onChunkRead(fileSize, code, msg);
                    });
                }
            }.execute();
            // A failed page closes high-speed mode, marks the file list failed and returns before
            // filtering.
            if (isSingleSyncFailed()) {
                EZLog.d("lyq sync- readStepData fail");
                EZLog.dFile("Syncer \u83b7\u53d6\u8ba1\u6b65\u6570\u636e\u5931\u8d25- isSingleSyncFail " + "stepFileCount:" + stepFileCount + ", size :" + stepInfos.size());
                setHighSpeedMode(false, false, false);
                markFileListFail();
                return;
            }
            callbackProgress(getProgress() + progressUnit);
        }
        for (int i = 0; i < stepInfos.size(); i++) {
            StepDayInfo stepDayInfo = stepInfos.get(i);
            EZLog.dFile("step kal :" + stepDayInfo.getTotalKcals() + ",info:" + stepDayInfo);
        }
        // syncStepInfos must run first; it builds stepDayInfos2, which the summary loop and
        // syncStepDetails both read.
        syncStepInfos();
        for (int i = 0; i < stepDayInfos2.size(); i++) {
            EZLog.dFile("step need:" + stepDayInfos2.get(i));
            insertGomoreActivity(stepDayInfos2.get(i));
        }
        syncStepDetails();
        EZLog.dFile("lyq \u540c\u6b65 Syncer \u83b7\u53d6\u8ba1\u6b65\u6570\u636e\u5b8c\u6210 \u8017\u65f6(s):" + (System.currentTimeMillis() - startTime) / 1000);
    }

    /**
     * Flattens one GoMore type's detail buffer into a GoMoreIndexCount row with index type 1, 2 or
     * 3. The compressed form fills 144 slots by range index; the uncompressed form appends bytes
     * in order. totalInfo, the sum of the values, is only logged.
     */
    private void saveStepDetailIndex(int detailType, StepDayInfo stepDayInfo, boolean compressed) {
        GoMoreIndexCount gomoreIndex = new GoMoreIndexCount();
        gomoreIndex.setDeviceUUID(deviceEntity.getUuid());
        gomoreIndex.setDeviceTypeId(deviceEntity.getType_id());
        gomoreIndex.setDeviceId(deviceEntity.getDeviceId());
        gomoreIndex.setUserId(userId);
        gomoreIndex.setDay(stepDayInfo.getDay());
        gomoreIndex.setTimeZone(String.valueOf(stepDayInfo.getTimeZone()));
        List<StepDayDetailPull> pulls = null;
        if (detailType == 133) {
            gomoreIndex.setIndexType(1);
            pulls = detailPullBuffer;
        } else if (detailType == 135) {
            gomoreIndex.setIndexType(2);
            pulls = gomoreBikePulls;
        } else if (detailType == 137) {
            gomoreIndex.setIndexType(3);
            pulls = gomoreSwimPulls;
        }
        int totalInfo = 0;
        StringBuilder sb = new StringBuilder();
        try {
            if (!pulls.isEmpty()) {
                if (compressed) {
                    int[] bytes = new int[144];
                    for (int i = 0; i < pulls.size(); i++) {
                        StepDayDetailPull detailPull = pulls.get(i);
                        ByteString bs = detailPull.getList();
                        for (int j = 0; j < bs.size(); j++) {
                            int unsignedByte = ByteUtils.unsignedByte(bs.byteAt(j));
                            // Compressed bytes past slot 143 are dropped.
                            if (detailPull.getRangeIndex() + j < 144) {
                                bytes[detailPull.getRangeIndex() + j] = unsignedByte;
                            }
                        }
                    }
                    for (int i = 0; i < 144; i++) {
                        int unsignedByte = bytes[i];
                        totalInfo += unsignedByte;
                        sb.append(unsignedByte);
                        sb.append(",");
                    }
                } else {
                    for (int i = 0; i < pulls.size(); i++) {
                        ByteString bs = pulls.get(i).getList();
                        for (int j = 0; j < bs.size(); j++) {
                            int unsignedByte = ByteUtils.unsignedByte(bs.byteAt(j));
                            totalInfo += unsignedByte;
                            sb.append(unsignedByte);
                            sb.append(",");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The type's buffer is emptied before saving, so the next day starts clean.
        if (detailType == 133) {
            detailPullBuffer.clear();
        } else if (detailType == 135) {
            gomoreBikePulls.clear();
        } else if (detailType == 137) {
            gomoreSwimPulls.clear();
        }
        if (sb.length() != 0) {
            gomoreIndex.setDetail(sb.substring(0, sb.length() - 1));
        }
        EZLog.dFile("Gomore- \u6570\u636e\u8be6\u60c5 day:" + stepDayInfo.getDay() + ",totalInfo:" + totalInfo + ",Detail:" + sb);
        sleepDao.saveIndexCount(gomoreIndex);
        EZLog.dFile("Gomore- \u6570\u636e\u8be6\u60c5 \u63d2\u5165 \u5bf9\u8c61\u8be6\u60c5:" + gomoreIndex);
    }

    /**
     * Fetches step details for each chosen day, skipping zones beyond ±720 minutes, with the
     * compressed or fixed-page reader as needsAgpsForDevice decides for the connected device and
     * watch version.
     */
    private void syncStepDetails() {
        // Progress per day is (stage-25 ceiling − 5 − current) / days, at most 2.
        float progressUnit = Math.min((getProgressStage25() - 5 - getProgress()) / Math.max(1, stepDayInfos2.size()), 2);
        for (int i = 0; i < stepDayInfos2.size(); i++) {
            StepDayInfo stepDayInfo = stepDayInfos2.get(i);
            if (stepDayInfo.getTimeZone() <= 720 && stepDayInfo.getTimeZone() >= -720) {
                EZLog.d("NewProtoBufBleSyncer-", "watchVer:" + watchVersion);
                boolean isCompress = WatchModelUtils.needsAgpsForDevice(BLEManager.getInstance().getConnectedDeviceResult(), watchVersion);
                EZLog.dFile("NewProtoBufBleSyncer-Syncer start readStepDetail " + "dayInfo :" + stepDayInfo + ", watchVer:" + watchVersion + ",isCompress:" + isCompress);
                if (isCompress) {
                    EZLog.d("NewProtoBufBleSyncer-", "** lyq readStepDetail Compress **");
                    syncCompressedStepDetails(stepDayInfo);
                } else {
                    EZLog.d("NewProtoBufBleSyncer-", "** lyq readStepDetail noCompress **");
                    syncStepDetails(stepDayInfo);
                }
                callbackProgress(getProgress() + progressUnit);
                if (isSyncBreak()) {
                    return;
                }
            }
        }
    }

    /**
     * Orders day entries by their yyMMdd string, ascending; the other compare helpers below do the
     * same for their lists.
     */
    private static int compareStepDays(StepDayInfo a, StepDayInfo b) {
        return a.getDay().compareTo(b.getDay());
    }

    /**
     * Records the device firmware version under userId_deviceUuid in preferences; any exception is
     * logged and ignored.
     */
    private void saveOtaVersion() {
        try {
            BLEDeviceScanResult scanResult = BLEManager.getInstance().getConnectedDeviceResult();
            String otaKey = UserCacheManager.getInstance().getUserId() + "_" + scanResult.getUUid();
            String currentVer = BLEManager.getInstance().getDeviceVersion();
            SPUtils.setOtaVer(otaKey, currentVer);
            EZLog.d("lyq deviceSettings- device- otaKey-save:" + otaKey + ",otaVer:" + currentVer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders workouts by their raw start time string, ascending.
     */
    private static int compareTimeInfoPairs(SportDataStruct a, SportDataStruct b) {
        GPSTimeInfo ai = (GPSTimeInfo) a.data;
        GPSTimeInfo bi = (GPSTimeInfo) b.data;
        return ai.getTime().compareTo(bi.getTime());
    }

    /**
     * Cuts the workout's heart-rate samples out of the stored BPM rows and saves them as
     * HeartRateEntity rows under the workout key. Returns true when the data counts as missing: a
     * parse error, an empty detail, an exception, or no BPM row while the device list reports that
     * day.
     */
    private boolean saveHeartRates(GPSTimeInfo gpsTimeInfo) {
        boolean readyFail = false;
        EZLog.dFile("Syncer call saveBpmList");
        String flowId = buildSyncKey(gpsTimeInfo);
        long startTime;
        String day;
        long startTimeMill;
        String endDay;
        List<BPMCount> bpmCountList;
        int interval;
        int timeHrStartIndex;
        int timeHrEndIndex;
        try {
            TimeZoneUtils.setTimeZone(localDateFormat, gpsTimeInfo.getTimeZone() / 60);
            TimeZoneUtils.setTimeZone(dayFormat, gpsTimeInfo.getTimeZone() / 60);
            Date date = localDateFormat.parse(gpsTimeInfo.getTime());
            startTime = date.getTime();
            day = dayFormat.format(date);
            // Midnight of the start day in the record's zone; slot timestamps are offsets from it.
            startTimeMill = dayFormat.parse(day).getTime();
            long durTime = gpsTimeInfo.getActualDuration() * 1000L;
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(startTime + durTime);
            long timeMill = instance.getTimeInMillis();
            endDay = dayFormat.format(instance.getTime());
            bpmCountList = new ArrayList<>(queryBpmCounts(day, endDay, gpsTimeInfo.getTimeZone()));
            // The first row's sample interval, 20 seconds when no row exists.
            interval = bpmCountList.size() > 0 ? (int) bpmCountList.get(0).getInterval() : 20;
            EZLog.dFile("Syncer saveBpmList " + "interval  : " + interval);
            instance.setTime(date);
            timeHrStartIndex = calcTimeSlot(instance, interval);
            instance.setTimeInMillis(startTime + durTime);
            // A workout past midnight gets an end slot in the second day: the first day's slot
            // count plus the end slot. Example, interval 20: ending at 00:10 next day gives 4320 +
            // 30 = 4350.
            timeHrEndIndex = day.equals(endDay) ? calcTimeSlot(instance, interval) : 86400 / interval + calcTimeSlot(instance, interval);
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
        boolean isHasBpm = bpmCountDao.exists(userId, String.valueOf(deviceEntity.getType_id()),
                deviceEntity.getUuid(), day, gpsTimeInfo.getTimeZone());
        EZLog.dFile("Syncer saveBpmList bpm" + " userId :" + userId + ",typeId :" + deviceEntity.getType_id() +
                ",uuid :" + deviceEntity.getUuid() + ", timeZone :" + gpsTimeInfo.getTimeZone() +
                ", day :" + day + ",endDay :" + endDay + ",existData\uff1a" + isHasBpm);
        EZLog.dFile("\u622a\u53d6\u65f6\u95f4\u6bb5\u5185\u7684\u5fc3\u7387\u7247\u6bb5");
        EZLog.dFile("bpm bpmCountList size:" + bpmCountList.size());
        try {
            // The day rows are joined in query order into one comma string, so second-day slots
            // follow the first day's.
            if (bpmCountList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (BPMCount bpmCount : bpmCountList) {
                    sb.append(bpmCount.getBpmDetail());
                    EZLog.dFile("bpm bpmCount:" + bpmCount);
                    sb.append(",");
                }
                String bpmDetail = "";
                if (sb.length() > 0) {
                    bpmDetail = sb.substring(0, sb.length() - 1);
                }
                EZLog.dFile("bpm bpmDetail:" + bpmDetail);
                if (!TextUtils.isEmpty(bpmDetail)) {
                    String[] pieces = bpmDetail.split(",");
                    List<HeartRateEntity> heartRateEntityList = new ArrayList<>();
                    // The loop stops at the joined array's last index even if the workout ends
                    // later.
                    int max = Math.min(pieces.length - 1, timeHrEndIndex);
                    EZLog.dFile("bpm bpmCount startTime :" + gpsTimeInfo.getTime() + ", timeHrStartIndex :" + timeHrStartIndex + ",timeHrEndIndex :" + timeHrEndIndex + ",max :" + max);
                    // The slot just before the start, when positive, is saved at the exact start
                    // time so the series begins at the workout start.
                    int prev = Math.max(0, timeHrStartIndex - 1);
                    int bpm = NumberUtils.getInt(pieces[prev]);
                    if (bpm > 0) {
                        heartRateEntityList.add(buildHeartRateEntity(startTime, bpm, flowId));
                    }
                    for (int i = timeHrStartIndex; i <= max; i++) {
                        int slotBpm = NumberUtils.getInt(pieces[i]);
                        // Each slot is stamped at its last second: slot i ends at midnight + (i +
                        // 1) × interval − 1 s. Example, interval 20, slot 1817: 1818 × 20 s is
                        // 10:06:00, stamped 10:05:59.
                        HeartRateEntity heartRateEntity = buildHeartRateEntity((i + 1) * interval * 1000L + startTimeMill - 1000L, slotBpm, flowId);
                        heartRateEntityList.add(heartRateEntity);
                        EZLog.dFile("bpm bpmCount index :" + i + ", bpmTime :" + heartRateEntity.getTime() + ", bpm :" + slotBpm);
                    }
                    DBDaoFactory.getHeartRateEntityDao().saveHeartRates(heartRateEntityList);
                    EZLog.dFile("bpm heartRateEntityList:" + heartRateEntityList.size());
                } else {
                    readyFail = true;
                }
            } else {
                // an error while searching the day list does not mark the sync as failed
                try {
                    // No BPM row: it fails only when the device's heart-rate list has an entry for
                    // this day and zone.
                    for (int i = 0; i < hrDayInfos.size(); i++) {
                        HRDayInfo hrDayInfo = hrDayInfos.get(i);
                        if (hrDayInfo.getDay().equals(day) && hrDayInfo.getTimeZone() == gpsTimeInfo.getTimeZone()) {
                            EZLog.dFile("\u8bbe\u5907\u5217\u8868\u4e2d\u6709\u5f53\u5929\u7684\u5fc3\u7387\u6570\u636e\uff0c\u4f46\u662fGPS\u53c8\u6ca1\u6709\u53d6\u5230");
                            readyFail = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            readyFail = true;
        }
        return readyFail;
    }

    private static int compareHrDays(HRDayInfo a, HRDayInfo b) {
        return a.getDay().compareTo(b.getDay());
    }

    /**
     * Converts the buffered full points into location rows and replaces them for the workout;
     * points outside ±90 latitude or ±180 longitude degrees are skipped. On 701 devices ext-data
     * steps and heart rates are saved too and 50 is returned, otherwise 2.
     */
    private int saveLocations(GPSTimeInfo gpsTimeInfo) {
        int resultCode;
        String flowId = buildSyncKey(gpsTimeInfo);
        long startTimeMill = parseGpsTimeMillis(gpsTimeInfo);
        if (startTimeMill == -1L) {
            return 0;
        }
        EZLog.dFile("\u63d2\u5165\u8f68\u8ff9\u6570\u636e");
        List<LocationEntity> locationEntityList = new ArrayList<>();
        List<SportStepEntity> sportStepEntities = new ArrayList<>();
        List<HeartRateEntity> sportHeartRateEntities = new ArrayList<>();
        int invalidCount = 0;
        for (int i = 0; i < gpsLocationInfos.size(); i++) {
            GPSLocationInfo gpsLocationInfo = gpsLocationInfos.get(i);
            if (gpsLocationInfo.getLatDegree() <= 90 && gpsLocationInfo.getLatDegree() >= -90
                    && gpsLocationInfo.getLonDegree() >= -180 && gpsLocationInfo.getLonDegree() <= 180) {
                // Point time is start + i × location interval, with i the index in the full
                // buffer, so skipped points leave a gap instead of shifting later ones.
                LocationEntity locationEntity = buildLocationEntity(flowId, startTimeMill + (gpsTimeInfo.getLocInterval() * i * 1000L), gpsLocationInfo);
                locationEntityList.add(locationEntity);
                saveExtData(flowId, startTimeMill + (gpsTimeInfo.getLocInterval() * i * 1000L), gpsTimeInfo, sportStepEntities, sportHeartRateEntities, gpsLocationInfo);
                if (i < 100) {
                    EZLog.dFile("\u524d100\u4e2a\u70b9\u7b2c" + i + "\u4e2a\u70b9,entity :" + locationEntity);
                    EZLog.dFile("gpsLocation :" + gpsLocationInfo);
                }
                // Points with a zero or null coordinate are counted; five or more are logged as a
                // failure.
                if (locationEntity.getLng() == null || locationEntity.getLng() == 0 ||
                        locationEntity.getLat() == null || locationEntity.getLat() == 0) {
                    invalidCount++;
                }
            } else {
                EZLog.dFile("\u7b2c" + i + "\u4e2a\u70b9\u65e0\u6548..........\u4e0d\u5728\u8303\u56f4\u5185 ");
                EZLog.dFile("gpsLocation :" + gpsLocationInfo);
            }
        }
        if (invalidCount >= 5) {
            EZLog.dFile("lyq \u8d85\u8fc7\u4e865\u4e2a\u70b9\u7684\u5750\u6807\u70b9\u90fd\u662f0 readyFail");
            markSingleSyncFail();
            clearSingleSyncFail();
        }
        EZLog.dFile("gps\u70b9\u603b\u4e2a\u6570 locationEntityList size :" + locationEntityList.size());
        DBDaoFactory.getLocationEntityDao().replaceLocations(locationEntityList);
        // 50 contains the bits 2, 16 and 32.
        if (WatchModelUtils.is701Device(scanResult)) {
            if (!sportHeartRateEntities.isEmpty()) {
                DBDaoFactory.getHeartRateEntityDao().saveHeartRates(sportHeartRateEntities);
            }
            if (!sportStepEntities.isEmpty()) {
                DBDaoFactory.getSportStepEntityDao().saveSteps(sportStepEntities);
            }
            resultCode = 50;
        } else {
            resultCode = 2;
        }
        return resultCode;
    }

    private static int compareStepDaysAsc(StepDayInfo a, StepDayInfo b) {
        return a.getDay().compareTo(b.getDay());
    }

    /**
     * Short-record counterpart of saveLocations; nothing is filtered here, since
     * buildShortLocationEntity replaces out-of-range coordinates with 999. Returns 2, or 0 on a
     * parse failure.
     */
    private int saveShortLocations(GPSTimeInfo gpsTimeInfo) {
        EZLog.d("lyq GPS 959-\u8be6\u60c5\u6570\u636e\u5b58\u6570\u636e\u5e93");
        String flowId = buildSyncKey(gpsTimeInfo);
        long startTimeMill = parseGpsTimeMillis(gpsTimeInfo);
        if (startTimeMill == -1L) {
            return 0;
        }
        EZLog.dFile("\u63d2\u5165\u8f68\u8ff9\u6570\u636e");
        List<LocationEntity> shortLocationEntityList = new ArrayList<>();
        EZLog.dFile("lyq GPS 959- time:" + gpsTimeInfo.getTime() + ",\u8be6\u60c5\u70b9\u4e2a\u6570:" + gpsLocationShorts.size());
        int invalidCount = 0;
        for (int i = 0; i < gpsLocationShorts.size(); i++) {
            GPSLocationInfoShort gpsLocationInfo = gpsLocationShorts.get(i);
            // Point time is start + i × location interval, one step per record.
            LocationEntity locationEntity = buildShortLocationEntity(flowId, startTimeMill + (gpsTimeInfo.getLocInterval() * i * 1000L), gpsLocationInfo);
            shortLocationEntityList.add(locationEntity);
            if (i < 100) {
                EZLog.dFile("lyq GPS 959 \u524d100\u4e2a\u70b9\u7b2c" + i + "\u4e2a\u70b9,entity :" + locationEntity);
                EZLog.dFile("lyq GPS 959 gpsLocation :" + gpsLocationInfo);
            }
            if (locationEntity.getLng() == null || locationEntity.getLng() == 0 ||
                    locationEntity.getLat() == null || locationEntity.getLat() == 0) {
                invalidCount++;
            }
        }
        if (invalidCount >= 5) {
            EZLog.dFile("lyq GPS 959- \u8d85\u8fc7\u4e865\u4e2a\u70b9\u7684\u5750\u6807\u70b9\u90fd\u662f0 readyFail ----");
            markSingleSyncFail();
            clearSingleSyncFail();
        }
        EZLog.dFile("lyq GPS 959- \u6570\u636e\u5e93\u4fdd\u5b58gps\u70b9\u603b\u4e2a\u6570 \u6709\u6548\u7684\u5750\u6807\u70b9\u4e2a\u6570 locationEntityList size :" + shortLocationEntityList.size());
        DBDaoFactory.getLocationEntityDao().replaceLocations(shortLocationEntityList);
        return 2;
    }

    private static int compareStepDaysOrder(StepDayInfo a, StepDayInfo b) {
        return a.getDay().compareTo(b.getDay());
    }

    /**
     * 701 devices only: positive ext-data steps, divided by the location interval, become a step
     * sample, and a positive ext heart rate becomes a heart-rate sample, both stamped with the
     * point time.
     */
    private void saveExtData(String flowId, long time, GPSTimeInfo gpsTimeInfo, List<SportStepEntity> sportStepEntities,
                             List<HeartRateEntity> sportHeartRateEntities, GPSLocationInfo gpsLocationInfo) {
        if (WatchModelUtils.is701Device(scanResult)) {
            ExtData extData = gpsLocationInfo.getExtData();
            if (extData.getExtData2() > 0) {
                SportStepEntity sportStepEntity = new SportStepEntity();
                sportStepEntity.setIsPauseLocation(0);
                sportStepEntity.setTime(time);
                sportStepEntity.setSteps(extData.getExtData2() / gpsTimeInfo.getLocInterval());
                sportStepEntity.setFlowId(flowId);
                sportStepEntities.add(sportStepEntity);
            }
            if (extData.getExtData1() > 0) {
                HeartRateEntity heartRateEntity = buildHeartRateEntity(time, extData.getExtData1(), flowId);
                sportHeartRateEntities.add(heartRateEntity);
            }
        }
    }

    private static int compareStepDaysSort(StepDayInfo a, StepDayInfo b) {
        return a.getDay().compareTo(b.getDay());
    }

    /**
     * Builds a location row from a full point: degrees plus minute / 600000 with the sign of the
     * degree part, altitude divided by 10. Speed, bearing and pace come from ext data only on
     * models where hasSpeedExtData is true.
     */
    @NonNull
    private LocationEntity buildLocationEntity(String flowId, long time, GpsTime.GPSLocationInfo location) {
        double lat = location.getLatDegree() < 0 ? location.getLatDegree() - (location.getLatMinute() / 600000.0) : location.getLatDegree() + (location.getLatMinute() / 600000.0);
        double lng = location.getLonDegree() < 0 ? location.getLonDegree() - (location.getLonMinute() / 600000.0) : location.getLonDegree() + (location.getLonMinute() / 600000.0);
        LocationEntity locationEntity = new LocationEntity();
        locationEntity.setTime(time);
        locationEntity.setFlowId(flowId);
        if (WatchModelUtils.hasSpeedExtData(scanResult)) {
            GpsTime.ExtData fcExtData = location.getExtData();
            locationEntity.setAccuracy(0);
            locationEntity.setSpeed((float) fcExtData.getExtData3());
            locationEntity.setBearing(fcExtData.getExtData4());
            locationEntity.setCurrentPace((float) (fcExtData.getExtData5()));
            locationEntity.setHasSpeed(1);
        } else {
            locationEntity.setAccuracy(0);
            locationEntity.setBearing(0);
            locationEntity.setSpeed(0.0f);
            locationEntity.setHasSpeed(0);
        }
        locationEntity.setLat(lat);
        locationEntity.setLng(lng);
        locationEntity.setAltitude((float) (location.getAltitude() / 10));
        locationEntity.setLocation_type(1);
        locationEntity.setIsPauseLocation(0);
        return locationEntity;
    }


    private static int compareStepDays2(StepDay.StepDayInfo o1, StepDay.StepDayInfo o2) {
        return o1.getDay().compareTo(o2.getDay());
    }

    /**
     * Builds a location row from a short point. Out-of-range degrees become 999, the sign comes
     * from the negative flags, and models with detailed ext data receive many extra per-point
     * fields from ExtData.
     */
    @NonNull
    private LocationEntity buildShortLocationEntity(String flowId, long time, GpsTime.GPSLocationInfoShort location) {
        // Example: degree 95 gives 999; degree 31, minute 123456 with the flag set gives
        // −31.20576.
        double lat = location.getLatDegree() > 90 || location.getLatDegree() < -90 ? 999 : (location.getLatNegative() ? location.getLatDegree() * -1 - (location.getLatMinute() / 600000.0) : location.getLatDegree() + (location.getLatMinute() / 600000.0));
        double lng = location.getLonDegree() < -180 || location.getLonDegree() > 180 ? 999 : (location.getLonNegative() ? location.getLonDegree() * -1 - (location.getLonMinute() / 600000.0) : location.getLonDegree() + (location.getLonMinute() / 600000.0));
        LocationEntity locationEntity = new LocationEntity();
        locationEntity.setTime(time);
        locationEntity.setFlowId(flowId);
        if (WatchModelUtils.hasSpeedExtData(scanResult)) {
            GpsTime.ExtData fcExtData = location.getExtData();
            locationEntity.setAccuracy(0);
            locationEntity.setSpeed((float) fcExtData.getExtData3());
            locationEntity.setBearing(fcExtData.getExtData4());
            locationEntity.setCurrentPace((float) (fcExtData.getExtData5()));
            locationEntity.setHasSpeed(1);
        } else if (WatchModelUtils.supportsDetailedExtData(scanResult) || WatchModelUtils.supportsDetailedExtDataAlt(scanResult)) {
            GpsTime.ExtData fcExtData = location.getExtData();
            locationEntity.setAccuracy(0);
            locationEntity.setBearing(fcExtData.getExtData4());
            locationEntity.setHr(fcExtData.getExtData1());
            locationEntity.setJump_rate(fcExtData.getExtData26());
            locationEntity.setStepfrequency(fcExtData.getExtData2());
            locationEntity.setSteprang(fcExtData.getExtData3());
            locationEntity.setPower(fcExtData.getExtData4());

            locationEntity.setCurrentPace((float) (fcExtData.getExtData6()));
            locationEntity.setSpeed((float) (fcExtData.getExtData7()));
            locationEntity.setHasSpeed(1);
            locationEntity.setStroke_rate(fcExtData.getExtData10());
            locationEntity.setTemperature(fcExtData.getExtData16());
            locationEntity.setPlup_rate(fcExtData.getExtData10());
            locationEntity.setStance(fcExtData.getMeanStance());
            locationEntity.setStaFlightRatio(fcExtData.getStaFlightRatio());
            locationEntity.setStaBalance(fcExtData.getMeanBalance());
            locationEntity.setVerticalOscillation(fcExtData.getMeanVerticalOscillation());
            //泳姿分析
            locationEntity.setSwimType(fcExtData.getExtData23());
            locationEntity.setFrontcrawlPer(fcExtData.getFrontcrawlPer());
            locationEntity.setBreaststrokePer(fcExtData.getBreaststrokePer());
            locationEntity.setBackstrokePer(fcExtData.getBackstrokePer());
            locationEntity.setButterflyPer(fcExtData.getButterflyPer());
            locationEntity.setActiveTypeOut(fcExtData.getActiveType());
        } else {
            locationEntity.setAccuracy(0);
            locationEntity.setBearing(0);
            locationEntity.setSpeed(0.0f);
            locationEntity.setHasSpeed(0);
        }
        locationEntity.setLat(lat);
        locationEntity.setLng(lng);
        // Altitude is divided by 10 in integer arithmetic and negated when the flag is set: 1234
        // with the flag gives −123.
        locationEntity.setAltitude(location.getAltNegative() ? location.getAltitude() / 10 * -1.0f : (float) (location.getAltitude() / 10));
        locationEntity.setLocation_type(1);
        locationEntity.setIsPauseLocation(0);
        EZLog.d("dev 959 important 同步GPS详情点 保存GPS详情点数据：" + locationEntity);
        return locationEntity;
    }

    private static int compareStepDayInfos(StepDay.StepDayInfo o1, StepDay.StepDayInfo o2) {
        return o1.getDay().compareTo(o2.getDay());
    }

    //    铁三运动记录保存接口
    private void saveTriathlonSportRecord(GpsTime.GPSTimeInfo timeInfo) {
        // Builds and saves a SportDataEntity for a non-triathlon workout from its summary: start
        // and end times, totals, speeds and paces, sport group and ext data. readGpsTimeInfo calls
        // it right after buildSportEntity; a parse failure returns without saving.
        String flowId = buildSyncKey(timeInfo);
        EZLog.dFile("dev Triathlon " + "save SportDataEntity" + " 创建运动记录" + " --- before " + "flowId:" + flowId);
        SportDataEntity sportDataEntity = new SportDataEntity();
        try {
            TimeZoneUtils.setTimeZone(localDateFormat, timeInfo.getTimeZone() / 60);
            Date date = localDateFormat.parse(timeInfo.getTime());
            long time = date.getTime();

            sportDataEntity.setFlowId(flowId);
            sportDataEntity.setStartSportTime(time);
            sportDataEntity.setStartSportStartupTime(time);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // End time is the start plus the actual duration in seconds.
            calendar.setTimeInMillis(time + timeInfo.getActualDuration() * 1000L);
            long endTime = calendar.getTimeInMillis();
            sportDataEntity.setEndSportStartupTime(endTime);
            sportDataEntity.setEndSportTime(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        sportDataEntity.setSportTimeSec(timeInfo.getDuration());
        sportDataEntity.setTimeZone(timeInfo.getTimeZone());
        sportDataEntity.setSportLineDistance((float) timeInfo.getTotalMetres());
        sportDataEntity.setSportType(SportUtils.mapSportTypeToCode(timeInfo.getTypeValue(), scanResult));
        sportDataEntity.setMaxSpeed(timeInfo.getMaxSpeed());
        sportDataEntity.setMaxPace(timeInfo.getMaxPace());
        sportDataEntity.setMinPace(timeInfo.getMinPace());
        sportDataEntity.setMinSpeed(timeInfo.getMinSpeed());

        if (timeInfo.hasSportGroup()) {
            GpsTime.SportGroup sportGroup = timeInfo.getSportGroup();
            // The stored sub-type is at least TRIATHLON_COVERT's number.
            SportGroupConvert sportGroupConvert = new SportGroupConvert(sportGroup.getFlowId(), sportGroup.getFlowIndex(), Math.max(GpsTime.SportGroupSubType.TRIATHLON_COVERT.getNumber(), timeInfo.getSubTypeValue()), sportGroup.getTotalDuration(), sportGroup.getTotalMetres(), sportGroup.getAvgSpeed(), sportGroup.getAvgHr(), sportGroup.getTotalKcals());
            sportDataEntity.setSportGroup(new Gson().toJson(sportGroupConvert));
        }
        if (timeInfo.hasExtData()) {
            // For type 33 the first two ext values are the max jump and stop count instead of
            // extData1 and extData2.
            if (timeInfo.getTypeValue() == 33) {
                EZLog.d("dev 959 跳绳最多连跳 暂无数据----");
                sportDataEntity.setExtData1(timeInfo.getExtData().getMaxJump());
                sportDataEntity.setExtData2(timeInfo.getExtData().getStops());
                EZLog.d("dev 跳绳 同步SportDataEntity 连跳次数：" + sportDataEntity.getExtData1() + ",拌绳次数：" + sportDataEntity.getExtData2());
            } else {
                sportDataEntity.setExtData1(timeInfo.getExtData().getExtData1());
                sportDataEntity.setExtData2(timeInfo.getExtData().getExtData2());
            }
            sportDataEntity.setExtData3(timeInfo.getExtData().getExtData3());
            sportDataEntity.setExtData4(timeInfo.getExtData().getExtData4());
            sportDataEntity.setExtData5(timeInfo.getExtData().getExtData5());
            sportDataEntity.setAerobicTraining(timeInfo.getExtData().getAerobicTe());
            sportDataEntity.setAnaerobicTraining(timeInfo.getExtData().getAnaerobicTe());
            EZLog.d("dev 非铁三-有氧值:" + timeInfo.getExtData().getAerobicTe() + ",无氧值:" + timeInfo.getExtData().getAnaerobicTe());
        }
        DBDaoFactory.getSportDataEntityDao().save(sportDataEntity);
        EZLog.dFile("dev Triathlon " + "save SportDataEntity" + " 创建运动记录" + " --- after " + "flowId:" + flowId);
        EZLog.dFile("Syncer 保存原始数据 saveMeta");

        EZLog.dFile("dev GPS 保存运动记录 Syncer saveMeta sportMetaEntity：" + sportDataEntity);
    }


    private static int compareStepDayList(StepDay.StepDayInfo o1, StepDay.StepDayInfo o2) {
        return o1.getDay().compareTo(o2.getDay());
    }

    //        铁三总概述子项目运动记录保存接口
    private void saveTriathlonSubItemRecord(GpsTime.GPSTimeInfo timeInfo) {
        // Same fields as saveTriathlonSportRecord without the type-33 case; saveSportEntities
        // calls it for each triathlon part.
        String flowId = buildSyncKey(timeInfo);
        EZLog.dFile("dev Triathlon " + "save SportDataEntity" + " 创建铁三子项运动记录" + " --- before " + "flowId:" + flowId);
        SportDataEntity sportDataEntity = new SportDataEntity();
        try {
            TimeZoneUtils.setTimeZone(localDateFormat, timeInfo.getTimeZone() / 60);
            Date date = localDateFormat.parse(timeInfo.getTime());
            long time = date.getTime();

            sportDataEntity.setFlowId(flowId);
            sportDataEntity.setStartSportTime(time);
            sportDataEntity.setStartSportStartupTime(time);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.setTimeInMillis(time + timeInfo.getActualDuration() * 1000L);
            long endTime = calendar.getTimeInMillis();
            sportDataEntity.setEndSportStartupTime(endTime);
            sportDataEntity.setEndSportTime(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        sportDataEntity.setSportTimeSec(timeInfo.getDuration());
        sportDataEntity.setTimeZone(timeInfo.getTimeZone());
        sportDataEntity.setSportLineDistance((float) timeInfo.getTotalMetres());
        sportDataEntity.setSportType(SportUtils.mapSportTypeToCode(timeInfo.getTypeValue(), scanResult));
        sportDataEntity.setMaxSpeed(timeInfo.getMaxSpeed());
        sportDataEntity.setMaxPace(timeInfo.getMaxPace());
        sportDataEntity.setMinPace(timeInfo.getMinPace());
        sportDataEntity.setMinSpeed(timeInfo.getMinSpeed());

        if (timeInfo.hasSportGroup()) {
            GpsTime.SportGroup sportGroup = timeInfo.getSportGroup();
            SportGroupConvert sportGroupConvert = new SportGroupConvert(sportGroup.getFlowId(), sportGroup.getFlowIndex(), Math.max(GpsTime.SportGroupSubType.TRIATHLON_COVERT.getNumber(), timeInfo.getSubTypeValue()), sportGroup.getTotalDuration(), sportGroup.getTotalMetres(), sportGroup.getAvgSpeed(), sportGroup.getAvgHr(), sportGroup.getTotalKcals());
            sportDataEntity.setSportGroup(new Gson().toJson(sportGroupConvert));
        }
        if (timeInfo.hasExtData()) {
            sportDataEntity.setExtData1(timeInfo.getExtData().getExtData1());
            sportDataEntity.setExtData2(timeInfo.getExtData().getExtData2());
            sportDataEntity.setExtData3(timeInfo.getExtData().getExtData3());
            sportDataEntity.setExtData4(timeInfo.getExtData().getExtData4());
            sportDataEntity.setExtData5(timeInfo.getExtData().getExtData5());
            sportDataEntity.setAerobicTraining(timeInfo.getExtData().getAerobicTe());
            sportDataEntity.setAnaerobicTraining(timeInfo.getExtData().getAnaerobicTe());
            EZLog.d("dev 铁三-有氧值:" + timeInfo.getExtData().getAerobicTe() + ",无氧值:" + timeInfo.getExtData().getAnaerobicTe());
        }
        DBDaoFactory.getSportDataEntityDao().save(sportDataEntity);
        EZLog.dFile("dev Triathlon " + "save SportDataEntity" + " 创建铁三子项运动记录" + " --- after " + "flowId:" + flowId);
        EZLog.dFile("Syncer 保存原始数据 saveMeta");
        EZLog.dFile("Syncer saveMeta sportMetaEntity：" + sportDataEntity);
    }

    private static int compareStepDayEntries(StepDay.StepDayInfo o1, StepDay.StepDayInfo o2) {
        return o1.getDay().compareTo(o2.getDay());
    }

    /**
     * Saves the SportDataEntity for a triathlon total: start time parsed from the group's flowId,
     * end at start plus durationSec, sport type mapped from 32, and distance from the group total.
     */
    private void saveTriathlonSummaryRecord(GpsTime.GPSTimeInfo timeInfo, String flowId, String startTime, int durationSec) {
        EZLog.dFile("dev Triathlon " + "保存总概述的运动记录" + "SportDataEntity" + " --- before");
        SportDataEntity sportDataEntity = new SportDataEntity();
        try {
            TimeZoneUtils.setTimeZone(localDateFormat, timeInfo.getTimeZone() / 60);
            Date date = localDateFormat.parse(startTime);
            long startSportTime = date.getTime();
            sportDataEntity.setFlowId(flowId);
            sportDataEntity.setStartSportTime(startSportTime);
            sportDataEntity.setStartSportStartupTime(startSportTime);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.setTimeInMillis(startSportTime + durationSec * 1000L);
            long endTime = calendar.getTimeInMillis();
            sportDataEntity.setEndSportStartupTime(endTime);
            sportDataEntity.setEndSportTime(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        sportDataEntity.setSportType(SportUtils.mapSportTypeToCode(32, scanResult));
        if (timeInfo.hasSportGroup()) {
            GpsTime.SportGroup sportGroup = timeInfo.getSportGroup();
            SportGroupConvert sportGroupConvert = new SportGroupConvert(sportGroup.getFlowId(), sportGroup.getFlowIndex(), Math.max(GpsTime.SportGroupSubType.TRIATHLON_COVERT.getNumber(), timeInfo.getSubTypeValue()), sportGroup.getTotalDuration(), sportGroup.getTotalMetres(), sportGroup.getAvgSpeed(), sportGroup.getAvgHr(), sportGroup.getTotalKcals());
            sportDataEntity.setSportGroup(new Gson().toJson(sportGroupConvert));
            sportDataEntity.setSportLineDistance((float) sportGroup.getTotalMetres());
        }
        if (timeInfo.hasExtData()) {
            sportDataEntity.setExtData1(timeInfo.getExtData().getExtData1());
            sportDataEntity.setExtData2(timeInfo.getExtData().getExtData2());
            sportDataEntity.setExtData3(timeInfo.getExtData().getExtData3());
            sportDataEntity.setExtData4(timeInfo.getExtData().getExtData4());
            sportDataEntity.setExtData5(timeInfo.getExtData().getExtData5());
        }
        DBDaoFactory.getSportDataEntityDao().save(sportDataEntity);
        EZLog.dFile("dev Triathlon " + "保存总概述的运动记录" + " SportDataEntity" + " --- after " + "flowId:" + flowId);
        EZLog.dFile("Syncer 保存原始数据 saveMeta");
        EZLog.dFile("Syncer saveMeta sportMetaEntity：" + sportDataEntity);
    }

    private static int compareStepDayItems(StepDay.StepDayInfo o1, StepDay.StepDayInfo o2) {
        return o1.getDay().compareTo(o2.getDay());
    }

    /**
     * Cuts the workout's per-minute steps out of stored step rows and saves them as
     * SportStepEntity rows. Returns true when the data counts as missing: a parse error, an empty
     * detail, or no step row although the device list reports that day.
     */
    private boolean saveStepList(GpsTime.GPSTimeInfo timeInfo) {
        EZLog.dFile("Syncer call saveStepList");
        String flowId = buildSyncKey(timeInfo);
        // 1 on GPS models, 0 otherwise; it shifts the start and end indices below.
        int minuteOffset = hasGpsCapability();
        String startDay;
        String endDay;
        long startTime;
        int timeStartIndex;
        int timeEndIndex;
        long endTime;
        try {
            TimeZoneUtils.setTimeZone(localDateFormat, timeInfo.getTimeZone() / 60);
            TimeZoneUtils.setTimeZone(dayFormat, timeInfo.getTimeZone() / 60);
            Date startDate = localDateFormat.parse(timeInfo.getTime());
            long startTimeTemp = startDate.getTime();
            startDay = dayFormat.format(startDate);
            startTime = dayFormat.parse(startDay).getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            // Example with offset 0: a start at 10:05:30 gives index 605; a 30-minute workout ends
            // at 10:35:30, index 635.
            timeStartIndex = minuteOfDay(calendar) + minuteOffset;
            calendar.setTimeInMillis(startTimeTemp + timeInfo.getActualDuration() * 1000L);
            endTime = calendar.getTimeInMillis();
            endDay = dayFormat.format(calendar.getTime());
            // Past midnight the end index moves into the second day's part of the joined string:
            // ending at 00:10 gives 10 + 1440 = 1450.
            if (startDay.equals(endDay)) {
                timeEndIndex = minuteOfDay(calendar) + minuteOffset;
            } else {
                timeEndIndex = minuteOfDay(calendar) + 24 * 60;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
        timeEndIndex += minuteOffset;
        List<StepCount> stepCountList = queryStepCounts(startDay, endDay, timeInfo.getTimeZone());
        EZLog.dFile("截取时间段内的计步片段");
        EZLog.dFile("Syncer " + "timeInfo :" + timeInfo.toString());
        EZLog.dFile("step day:" + startDay + ",endDay :" + endDay + ",timeZone:" + timeInfo.getTimeZone());
        EZLog.dFile("step stepCount size:" + stepCountList.size());
        if (stepCountList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (StepCount stepCount : stepCountList) {
                EZLog.dFile("step stepCount:" + stepCount);
                stringBuilder.append(stepCount.getStepDetail()).append(",");
            }
            String stepDetail = stringBuilder.length() > 0 ? stringBuilder.substring(0, stringBuilder.length() - 1) : "";
            EZLog.dFile("step stepDetail[:" + stepDetail + "]");
            if (!TextUtils.isEmpty(stepDetail)) {
                String[] steps = stepDetail.split(",");
                List<SportStepEntity> stepEntityList = new ArrayList<>();
                // The loop stops at the joined array's last index even if the workout ends later.
                int max = Math.min(steps.length - 1, timeEndIndex);
                EZLog.dFile("step stepCount startTime :" + timeInfo.getTime() + ", timeStartIndex :" + timeStartIndex + ",timeEndIndex :" + timeEndIndex + ",max :" + max + ",steps.length :" + steps.length);
                boolean isContinue = false;
                long lastTime = 0;
                for (int i = timeStartIndex; i <= max; i++) {
                    int step = NumberUtils.getInt(steps[i]);
                    SportStepEntity sportStepEntity = new SportStepEntity();
                    // Timestamp is the end of the minute: with offset 0, index 605 gives 10:06.
                    // With offset 1 the index is one higher and the +1 is dropped, which gives the
                    // same clock time.
                    long time = startTime + (i + (minuteOffset > 0 ? 0 : 1)) * 60L * 1000L; //这一分钟的结束时刻
                    // The first minute subtracts the device's firstSteps; the minute that reaches
                    // past the end takes lastSteps and ends the loop. Negative results become 0
                    // below.
                    if (i == timeStartIndex) {
                        step -= timeInfo.getFirstSteps();
                    } else if (time > endTime) {
                        step = timeInfo.getLastSteps();
                        isContinue = true;
                    }
                    sportStepEntity.setIsPauseLocation(0);
                    sportStepEntity.setTime(Math.min(time, endTime));
                    sportStepEntity.setSteps(Math.max(0, step));
                    sportStepEntity.setFlowId(flowId);
                    stepEntityList.add(sportStepEntity);

                    //两个临近的计步点，折算成每分钟步数，超过250步视为异常
                    if (lastTime != 0 && sportStepEntity.getTime() != null) {
                        long timeInterval_min = sportStepEntity.getTime() - lastTime;
                        // Example: 300 steps over 60000 ms is 300 per minute, above 250, so
                        // exceptionThrown is set; the samples are still saved.
                        if ((timeInterval_min != 0 && (step * 60000L / timeInterval_min) > 250L) || (timeInterval_min == 0 && step > 250)) {
                            EZLog.dFile("step " + "步频太高，超过250步");
                            exceptionThrown = true;
                        }
                    }
                    lastTime = sportStepEntity.getTime();
                    EZLog.dFile("step stepCount index :" + i + ", stepTime :" + sportStepEntity.getTime() + ", step :" + step);
                    if (isContinue) {
                        break;
                    }
                }

                DBDaoFactory.getSportStepEntityDao().saveSteps(stepEntityList);
                EZLog.dFile("step stepEntityList:" + stepEntityList.size());
            } else {
                return true;
            }
        } else {
            // No step row: it fails only when the device's step list has an entry for this day and
            // zone.
            for (int i = 0; i < stepInfos.size(); i++) {
                StepDay.StepDayInfo stepDayInfo = stepInfos.get(i);
                if (stepDayInfo.getDay().equals(startDay) && stepDayInfo.getTimeZone() == timeInfo.getTimeZone()) {
                    EZLog.dFile("设备列表中有当天的计步数据，但是GPS又没有取到");
                    return true;
                }
            }
        }
        return false;
    }

    private HeartRateEntity buildHeartRateEntity(long time, int value, String flowId) {
        HeartRateEntity heartRateEntity = new HeartRateEntity();
        heartRateEntity.setIsPauseLocation(0);
        heartRateEntity.setTime(time);
        heartRateEntity.setValue(value);
        heartRateEntity.setFlowId(flowId);
        return heartRateEntity;
    }

    /**
     * Builds and saves the SportMovementEntity summary row for a non-triathlon workout with data
     * flag 0, so every part is read afterwards. Start and end times are formatted with the zone
     * set to 8, and 959 or legacy devices add many ext-data fields. Returns null when the start
     * time cannot be parsed, which makes readGpsTimeInfo skip the workout.
     */
    private SportMovementEntity buildSportEntity(GpsTime.GPSTimeInfo GPSTimeInfo) {
        String runningFlowId = buildSyncKey(GPSTimeInfo);
        SportMovementEntity sportMovementEntity = new SportMovementEntity();
        //有氧训练效果
        sportMovementEntity.setHasOxygen((int) (100 * GPSTimeInfo.getExtData().getAerobicTe()));
        //无氧训练效果
        sportMovementEntity.setNoOxygen((int) (100 * GPSTimeInfo.getExtData().getAnaerobicTe()));
        sportMovementEntity.setWatchVer(watchVersion);
        Date date = null;
        try {
            // 本地
            TimeZoneUtils.setTimeZone(localDateFormat, GPSTimeInfo.getTimeZone() / 60);
            //北京时间
            TimeZoneUtils.setTimeZone(beijingDateFormat, 8);
            //启动时间点为当地时间
            date = localDateFormat.parse(GPSTimeInfo.getTime());
            long startSportStartupTime = date.getTime();
            //开始时间戳
            sportMovementEntity.setFlowId(runningFlowId);
            sportMovementEntity.setStartTimestamp(date.getTime());
            sportMovementEntity.setStartTime(beijingDateFormat.format(date));
            //分站比赛的flowid
            if (GPSTimeInfo.hasSportGroup()) {
                sportMovementEntity.setCompoundFlowId(GPSTimeInfo.getSportGroup().getFlowId());
            }
            Calendar calendar = Calendar.getInstance();
            //年月日 是采用 本地启动运动时 本地时间
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            sportMovementEntity.setYear(year);
            sportMovementEntity.setMonth(month);
            sportMovementEntity.setDay(day);
            //结束时间 按北京时间格式化
            calendar.setTimeInMillis(startSportStartupTime + GPSTimeInfo.getActualDuration() * 1000L);
            // End time is start plus the actual duration, in the same offset-8 format as the
            // start.
            String dateTime = beijingDateFormat.format(calendar.getTime());
            sportMovementEntity.setEndTime(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        sportMovementEntity.setDuration(GPSTimeInfo.getDuration());
        sportMovementEntity.setActualDuration(GPSTimeInfo.getActualDuration());
        // 距离
        sportMovementEntity.setTotalMetres(GPSTimeInfo.getTotalMetres());
        //消耗卡路里
        sportMovementEntity.setTotalKcals(GPSTimeInfo.getTotalKcals());
        EZLog.d("lyq TotalKcals:" + GPSTimeInfo.getTotalKcals());
        sportMovementEntity.setTotalSteps(GPSTimeInfo.getTotalSteps());
        // 平均心率
        sportMovementEntity.setAvgHeartRate(GPSTimeInfo.getAvgHr());
        sportMovementEntity.setAvgSpeed((float) GPSTimeInfo.getAvgSpeed());
        /** 平均配速 */
        if (SportUtils.isSpecialMovement(SportUtils.mapSportTypeToCode(GPSTimeInfo.getTypeValue(), scanResult))) {
            sportMovementEntity.setAvgPace(0);
            EZLog.d("lyq 上配速 setAvgPace(0)");
        } else {
            if (GPSTimeInfo.getAvgPace() == 0) {
                EZLog.d("lyq 上配速 算平均配速");
            }
            sportMovementEntity.setAvgPace(
                    GPSTimeInfo.getAvgPace() == 0 ? SportUtils.calculatePacePerKm(GPSTimeInfo.getDuration(), GPSTimeInfo.getTotalMetres()) : GPSTimeInfo.getAvgPace());
            EZLog.d("lyq 上配速 AvgPace:" + sportMovementEntity.getAvgPace());
        }
        // 平均步频
        sportMovementEntity.setAvgSteps(GPSTimeInfo.getAvgStepFreq());
        // 最大心率
        sportMovementEntity.setMaxHeartRate(GPSTimeInfo.getMaxHr());
        sportMovementEntity.setMetaId(0L);
        sportMovementEntity.setUpateTime(0L);
        sportMovementEntity.setUserId(userId);
        //是否删除
        sportMovementEntity.setDeleted(0);
        //本地删除标志
        sportMovementEntity.setLocalDeleted(0);
        sportMovementEntity.setSynced(0);
        sportMovementEntity.setDeviceUUID(deviceEntity.getUuid());
        sportMovementEntity.setDeviceTypeId((long) deviceEntity.getType_id());
        int sportType = SportUtils.mapSportTypeToCode(GPSTimeInfo.getTypeValue(), scanResult);
        EZLog.d("lyq sportType 同步时 转换后：" + sportType + " 前：" + GPSTimeInfo.getTypeValue());
        sportMovementEntity.setSportType(sportType);
        // Flag 0 means no part is stored yet, so needsDataUpdate reports every bit as missing.
        sportMovementEntity.setDataFlag(0);
        sportMovementEntity.setDataMetricType(cycleSwitch);
        if (WatchModelUtils.is701Device(scanResult)) {
            sportMovementEntity.setTrainingData(11);
        }

        if (WatchModelUtils.is959OrLegacyDevice(scanResult)) {
            EZLog.d("lyq 959 摘要数据存本地数据库");
            // Type 33 takes its total count and jump fields from ext data; types 19 to 22 take the
            // total from extData25.
            if (GPSTimeInfo.getTypeValue() == 33) {
                EZLog.d("lyq 959 跳绳总数：" + GPSTimeInfo.getExtData().getExtData25());
                sportMovementEntity.setTotalSteps(GPSTimeInfo.getExtData().getExtData25());
                sportMovementEntity.setStops(GPSTimeInfo.getExtData().getStops());
                sportMovementEntity.setAvgJump(GPSTimeInfo.getExtData().getAvgJump());
                sportMovementEntity.setMaxJump(GPSTimeInfo.getExtData().getMaxJump());
            } else {
                int totalSteps = GPSTimeInfo.getTotalSteps();
                // 这些运动类型的总数取自总划次
                if (GPSTimeInfo.getTypeValue() == 21
                        || GPSTimeInfo.getTypeValue() == 22
                        || GPSTimeInfo.getTypeValue() == 19
                        || GPSTimeInfo.getTypeValue() == 20) {
                    EZLog.d("lyq 总划次：" + GPSTimeInfo.getExtData().getExtData25());
                    totalSteps = GPSTimeInfo.getExtData().getExtData25();
                }
                sportMovementEntity.setTotalSteps(totalSteps);
            }
            sportMovementEntity.setMaxFrequency(GPSTimeInfo.getExtData().getExtData14());//最大跑步频率
            sportMovementEntity.setTotalTimes(GPSTimeInfo.getExtData().getExtData3());//上趟数
            EZLog.d("lyq 上趟数:" + sportMovementEntity.getTotalTimes());
            sportMovementEntity.setMaxPace(GPSTimeInfo.getMaxPace());//最大配速
            sportMovementEntity.setMaxSpeed(GPSTimeInfo.getMaxSpeed());//最大速度
            sportMovementEntity.setMaxPower(GPSTimeInfo.getExtData().getExtData8());//最大功率
            sportMovementEntity.setAvgPower(GPSTimeInfo.getExtData().getExtData6());//平均功率
            EZLog.d("lyq step 同步平均步幅:" + GPSTimeInfo.getExtData().getExtData9());
            sportMovementEntity.setStepSize(GPSTimeInfo.getExtData().getExtData9());//平均步幅
            sportMovementEntity.setAddUp(GPSTimeInfo.getExtData().getExtData1());//总爬升
            sportMovementEntity.setAddDown(GPSTimeInfo.getExtData().getExtData2());//总下降
            sportMovementEntity.setRecoveryTime(GPSTimeInfo.getExtData().getExtData10());//恢复时间
            sportMovementEntity.setMaxStokeTimes(GPSTimeInfo.getExtData().getExtData11());//最大趟数
            sportMovementEntity.setAvgStokeTimes(GPSTimeInfo.getExtData().getExtData16());//平均趟数
            EZLog.d("lyq qq sportValue:" + GPSTimeInfo.getTypeValue());
            EZLog.d("lyq qq 最大划频:" + GPSTimeInfo.getExtData().getExtData17() + ",平均划频:" + GPSTimeInfo.getExtData().getExtData18());
            EZLog.d("lyq qq 最大桨频:" + GPSTimeInfo.getExtData().getExtData21() + ",平均桨频:" + GPSTimeInfo.getExtData().getExtData22());
            // Stroke rate prefers extData17 and extData18 and falls back to extData21 and
            // extData22 when those are 0.
            if (GPSTimeInfo.getExtData().getExtData17() > 0) {
                EZLog.d("lyq qq 最大划频(2):" + GPSTimeInfo.getExtData().getExtData17() + ",TypeValue:" + GPSTimeInfo.getTypeValue());
                sportMovementEntity.setMaxStokeRate(GPSTimeInfo.getExtData().getExtData17());//最大划频
            } else if (GPSTimeInfo.getExtData().getExtData21() > 0) {
                EZLog.d("lyq qq 最大划频(1):" + GPSTimeInfo.getExtData().getExtData21() + ",TypeValue:" + GPSTimeInfo.getTypeValue());
                sportMovementEntity.setMaxStokeRate(GPSTimeInfo.getExtData().getExtData21());//最大划频
            }
            if (GPSTimeInfo.getExtData().getExtData18() > 0) {
                sportMovementEntity.setAvgStokeRate(GPSTimeInfo.getExtData().getExtData18());//平均划频
            } else if (GPSTimeInfo.getExtData().getExtData22() > 0) {
                sportMovementEntity.setAvgStokeRate(GPSTimeInfo.getExtData().getExtData22());//平均划频
            }
            sportMovementEntity.setMaxSwolf(GPSTimeInfo.getExtData().getExtData20());//最大swolf
            sportMovementEntity.setAvgSwolf(GPSTimeInfo.getExtData().getExtData19());//平均swolf
            sportMovementEntity.setMaxPlupRate(GPSTimeInfo.getExtData().getExtData21());//最大桨频
            sportMovementEntity.setAvgPlupRate(GPSTimeInfo.getExtData().getExtData22());//平均桨频
            sportMovementEntity.setAvgStokeDistance(GPSTimeInfo.getExtData().getExtData15());//平均划距
            sportMovementEntity.setRemainPower(GPSTimeInfo.getExtData().getExtData24());
            sportMovementEntity.setRemainPower(GPSTimeInfo.getExtData().getExtData13());
            sportMovementEntity.setFinishTrainPlan(GPSTimeInfo.getExtData().getExtData27() ? 1 : 0);
            sportMovementEntity.setHalfMarathonDuration(GPSTimeInfo.getExtData().getHalfMarathonDuration());//半程马拉松估测
            sportMovementEntity.setFullMarathonDuration(GPSTimeInfo.getExtData().getFullMarathonDuration());//全程马拉松估测
            sportMovementEntity.setHalfMarathonPace(GPSTimeInfo.getExtData().getHalfMarathonPace());//半程马拉松估测配速
            sportMovementEntity.setFullMarathonPace(GPSTimeInfo.getExtData().getFullMarathonPace());//全程马拉松估测配速
            sportMovementEntity.setSpecificDuration(GPSTimeInfo.getExtData().getSpecificDuration());//指定距离估测时长
            sportMovementEntity.setSpecificKcal(GPSTimeInfo.getExtData().getSpecificKcal());//指定距离估测千卡
        }
        // 无效的运动记录标记为删除
        int validFlag = SportUtils.hasValidTime(sportMovementEntity.getTotalMetres(), sportMovementEntity.getDuration(), sportMovementEntity.getSportType()) ? 1 : 0;
        // validFlag ^ 1 turns 1 into 0 and 0 into 1, so a workout without valid time is stored
        // already marked deleted.
        sportMovementEntity.setIsLocalDeleted(validFlag ^ 1);
        sportMovementEntity.setIsDeleted(validFlag ^ 1);
        sportMovementEntity.setMainSwimPose(GPSTimeInfo.getExtData().getExtData23());
        sportMovementEntity.setDailyKcal(GPSTimeInfo.getExtData().getDailyKcal());
        sportMovementEntity.setTrainingLoad(GPSTimeInfo.getExtData().getTrainingLoad());
        sportMovementEntity.setTlTrend(GPSTimeInfo.getExtData().getTlTrend());
        sportMovementEntity.setTrainingStatus(GPSTimeInfo.getExtData().getTrainingStatus());
        sportMovementEntity.setMetOut(GPSTimeInfo.getExtData().getMetOut());
        sportMovementEntity.setFatOut(GPSTimeInfo.getExtData().getFatOut());
        sportMovementEntity.setCarbOut(GPSTimeInfo.getExtData().getCarbOut());
        sportMovementEntity.setAerobic(GPSTimeInfo.getExtData().getAerobic());
        sportMovementEntity.setAnaerobic(GPSTimeInfo.getExtData().getAnaerobic());
        sportMovementEntity.setMeanStance(GPSTimeInfo.getExtData().getMeanStance());
        sportMovementEntity.setMeanFlight(GPSTimeInfo.getExtData().getMeanFlight());
        sportMovementEntity.setMeanVerticalOscillation(GPSTimeInfo.getExtData().getMeanVerticalOscillation());
        sportMovementEntity.setMeanBalance(GPSTimeInfo.getExtData().getMeanBalance());
        sportMovementEntity.setAerobicEfficiency(GPSTimeInfo.getExtData().getAerobicEfficiency());//有氧效率
        sportMovementEntity.setAnaerobicEfficiency(GPSTimeInfo.getExtData().getAnaerobicEfficiency());//无氧效率
        sportMovementEntity.setVerticalRatio(GPSTimeInfo.getExtData().getVerticalRatio());//垂直比例
        sportMovementEntity.setLeftHand(GPSTimeInfo.getExtData().getLeftHand() ? 1 : 0);//是否左手
        sportMovementEntity.setActiveType(GPSTimeInfo.getExtData().getActiveType());
        sportMovementEntity.setFrontcrawlPer(GPSTimeInfo.getExtData().getFrontcrawlPer());
        sportMovementEntity.setBreaststrokePer(GPSTimeInfo.getExtData().getBreaststrokePer());
        sportMovementEntity.setBackstrokePer(GPSTimeInfo.getExtData().getBackstrokePer());
        sportMovementEntity.setButterflyPer(GPSTimeInfo.getExtData().getButterflyPer());
        sportMovementEntity.setSwimUpdateStatus(GPSTimeInfo.getExtData().getSwimUpdateStatus());
        sportMovementEntity.setStrokePerLap(GPSTimeInfo.getExtData().getStrokePerLap());
        sportMovementEntity.setSwimTime(GPSTimeInfo.getExtData().getSwimTime());
        sportMovementEntity.setPoolLength(GPSTimeInfo.getExtData().getPoolLength());
        sportMovementEntity.setCntSwing(GPSTimeInfo.getExtData().getCntSwing());
        sportMovementEntity.setCntFore(GPSTimeInfo.getExtData().getCntFore());
        sportMovementEntity.setCntBack(GPSTimeInfo.getExtData().getCntBack());
        sportMovementEntity.setAvgCnt(GPSTimeInfo.getExtData().getAvgCnt());
        sportMovementEntity.setStaFlightRatio(GPSTimeInfo.getExtData().getStaFlightRatio());
        sportMovementEntity.setMetMinute(GPSTimeInfo.getExtData().getMetMinute()); //MET分钟数据
        //Gomore 数据
        sportMovementEntity.setVo2max(GPSTimeInfo.getExtData().getVo2Max());
        sportMovementEntity.setLongTermVo2max(GPSTimeInfo.getExtData().getLongTermVo2Max());
        sportMovementEntity.setLactateThresholdHeartRate(GPSTimeInfo.getExtData().getLactateThresholdHeartRate());
        sportMovementEntity.setLactateThresholdPace(GPSTimeInfo.getExtData().getLactateThresholdPace());
        EZLog.d("Gomore- data 时间:" + (GPSTimeInfo.getTime()) + ",平均锄地时间:" + GPSTimeInfo.getExtData().getMeanStance() + ",MetMinute:" + GPSTimeInfo.getExtData().getMetMinute() + ",恢复时间:" + GPSTimeInfo.getExtData().getExtData10() +
                ",阀值心率:" + GPSTimeInfo.getExtData().getLactateThresholdHeartRate() + ",阀值配速:" + GPSTimeInfo.getExtData().getLactateThresholdPace()
                + ",主泳姿:" + GPSTimeInfo.getExtData().getExtData23());
        DBDaoFactory.getSportMovementEntityDao().saveSportMovement(sportMovementEntity);
        EZLog.dFile("Syncer 保存摘要数据 saveSummary");
        EZLog.dFile("lyq GPS 保存摘要数据 959及其他手表 Syncer saveSummary sportMovementEntity：" + sportMovementEntity);
        return sportMovementEntity;
    }

    /**
     * Logs the start time in the record's zone and with the zone set to 8; it also leaves both
     * shared formats set to those zones.
     */
    private void logGpsTimeInfo(GpsTime.GPSTimeInfo GPSTimeInfo) {
        // 打印本地启动运动传递过来的时间数据
        Date date;
        try {
            int timeZone = GPSTimeInfo.getTimeZone() / 60;
            TimeZoneUtils.setTimeZone(localDateFormat, timeZone);
            //转换北京的时区
            TimeZoneUtils.setTimeZone(beijingDateFormat, 8);
            date = localDateFormat.parse(GPSTimeInfo.getTime());
            String outStart = beijingDateFormat.format(date);
            EZLog.dFile("printGPSTime " + "timeZone : " + timeZone + ",startSportStartupTime :" + date.getTime() + ", outStart:" + outStart);
        } catch (Exception parseException) {
            parseException.printStackTrace();
        }
    }

    /**
     * Stores the rows for one triathlon summary. The total row, its SportDataEntity and the
     * transition laps are written only when no row exists yet for the triathlon key. Each part
     * with sub-type 1, 2 or 3 then gets its own row and SportDataEntity, and every part gets a lap
     * row. Returns the part's row for sub-types 1 to 3, or null otherwise or on a parse error.
     */
    private SportMovementEntity saveSportEntities(GpsTime.GPSTimeInfo timeInfo) {
        // 铁三索引项记录
        EZLog.d("kxm Triathlon@ timeInfo:" + timeInfo);
        SportMovementEntity sportMovementEntityTotal = new SportMovementEntity();
        try {
            if (timeInfo.hasSportGroup()) {
                String triathlonFlowId = buildTriathlonKey(timeInfo);
                List<SportMovementEntity> triathlonItemLst = DBDaoFactory.getSportMovementEntityDao().queryByUserAndFlowId(userId, triathlonFlowId);
                EZLog.d("kxm Triathlon@ 铁三总摘要记录 triathlonItemLst.size:" + triathlonItemLst.size());
                if (triathlonItemLst.size() == 0) {
                    sportMovementEntityTotal.setWatchVer(watchVersion);

                    TimeZoneUtils.setTimeZone(localDateFormat, timeInfo.getTimeZone() / 60);
                    TimeZoneUtils.setTimeZone(beijingDateFormat, 8);

                    // The group's flowId is parsed as the total's start time.
                    Date date = localDateFormat.parse(timeInfo.getSportGroup().getFlowId());
                    long startTime = date.getTime();
                    sportMovementEntityTotal.setFlowId(triathlonFlowId);
                    sportMovementEntityTotal.setStartTimestamp(date.getTime());
                    sportMovementEntityTotal.setStartTime(beijingDateFormat.format(date));

                    GpsTime.SportGroup sportGroup = timeInfo.getSportGroup();
                    sportMovementEntityTotal.setTriathlonFlowId(sportGroup.getFlowId());
                    sportMovementEntityTotal.setTotalMetres(sportGroup.getTotalMetres());
                    sportMovementEntityTotal.setTotalKcals(sportGroup.getTotalKcals());
                    sportMovementEntityTotal.setAvgHeartRate(sportGroup.getAvgHr());
                    // Durations above 72 hours (259200 s) are stored as 1.
                    int duration = sportGroup.getTotalDuration() > 72 * 60 * 60 ? 1 : sportGroup.getTotalDuration();
                    sportMovementEntityTotal.setDuration(duration);
                    sportMovementEntityTotal.setAvgSpeed((float) sportGroup.getAvgSpeed());
                    EZLog.d("kxm xx sync Duration:" + sportGroup.getTotalDuration() + ",avgHr:" + sportGroup.getAvgHr());

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    sportMovementEntityTotal.setYear(calendar.get(Calendar.YEAR));
                    sportMovementEntityTotal.setMonth(calendar.get(Calendar.MONTH) + 1);
                    sportMovementEntityTotal.setDay(calendar.get(Calendar.DAY_OF_MONTH));


                    long endTime = startTime + sportGroup.getTotalDuration() * 1000L;
                    calendar.setTimeInMillis(endTime);
                    sportMovementEntityTotal.setEndTime(beijingDateFormat.format(calendar.getTime()));

                    sportMovementEntityTotal.setSportType(SportUtils.mapSportTypeToCode(timeInfo.getTypeValue(), scanResult));
                    sportMovementEntityTotal.setSubSportType("-1");
                    sportMovementEntityTotal.setMetaId(0L);
                    sportMovementEntityTotal.setUpateTime(0L);
                    sportMovementEntityTotal.setDataFlag(0);
                    sportMovementEntityTotal.setUserId(userId);
                    sportMovementEntityTotal.setDeviceUUID(deviceEntity.getUuid());
                    sportMovementEntityTotal.setDeviceTypeId((long) deviceEntity.getType_id());

                    sportMovementEntityTotal.setIsLocalDeleted(0);
                    sportMovementEntityTotal.setIsDeleted(0);
                    sportMovementEntityTotal.setIsSynced(0);

                    sportMovementEntityTotal.setAddUp(timeInfo.getExtData().getExtData1());
                    sportMovementEntityTotal.setAddDown(timeInfo.getExtData().getExtData2());

                    sportMovementEntityTotal.setDailyKcal(sportGroup.getDailyKcal());
                    sportMovementEntityTotal.setMetOut(sportGroup.getMetOut());
                    sportMovementEntityTotal.setFatOut(sportGroup.getFatOut());
                    sportMovementEntityTotal.setCarbOut(sportGroup.getCarbOut());
                    sportMovementEntityTotal.setAerobicTe(sportGroup.getAerobicTe());
                    sportMovementEntityTotal.setAnaerobicTe(sportGroup.getAnaerobicTe());
                    sportMovementEntityTotal.setRecoveryTime(sportGroup.getRecoveryTime());
                    sportMovementEntityTotal.setAerobic(sportGroup.getAerobic());
                    sportMovementEntityTotal.setAnaerobic(sportGroup.getAnaerobic());

                    sportMovementEntityTotal.setLeftHand(sportGroup.getLeftHand()?1:0);
                    sportMovementEntityTotal.setTrainingLoad(sportGroup.getTrainingLoad());
                    sportMovementEntityTotal.setTlTrend(sportGroup.getTlTrend());
                    sportMovementEntityTotal.setTrainingStatus(sportGroup.getTrainingStatus());

                    sportMovementEntityTotal.setMetMinute(sportGroup.getMetMinute());

                    DBDaoFactory.getSportMovementEntityDao().insertOrUpdate(sportMovementEntityTotal);

                    EZLog.d("kxm Triathlon@ 插入总概述摘要数据 sportMovementEntityTotal:" + sportMovementEntityTotal);

                    // The summary record uses the same parsed group start and the group's total
                    // duration.
                    saveTriathlonSummaryRecord(timeInfo, triathlonFlowId, timeInfo.getSportGroup().getFlowId(), timeInfo.getSportGroup().getTotalDuration());

                    //换项分段数据
                    List<Integer> covertTimeListList = timeInfo.getSportGroup().getCovertTimeListList();

                    GPSLapInfoEntity triathlonLapEntity;
                    // One transition lap per entry in the group's list, at group indices 2, 4, 6
                    // and so on; an existing lap at that index is deleted first, so a rerun does
                    // not duplicate it.
                    for (int i = 0; i < covertTimeListList.size(); i++) {
                        triathlonLapEntity = new GPSLapInfoEntity();

                        triathlonLapEntity.setTriathlonFlowId(timeInfo.getSportGroup().getFlowId());
                        triathlonLapEntity.setTriathlonFlowIndex((i + 1) * 2);
                        triathlonLapEntity.setFlowId(userId);

                        triathlonLapEntity.setSportstate(5);
                        triathlonLapEntity.setSwin_style(0);
                        triathlonLapEntity.setMovementType(255);
                        int lapDuration = covertTimeListList.get(i) > 72 * 60 * 60 ? 1 : covertTimeListList.get(i);
                        triathlonLapEntity.setDuration(lapDuration);

                        DBDaoFactory.getGpsLapInfoDao().deleteLapByIndex(timeInfo.getSportGroup().getFlowId(), (i + 1) * 2);
                        DBDaoFactory.getGpsLapInfoDao().insertLap(triathlonLapEntity);
                        EZLog.d("kxm Triathlon@ 保存换项分段数据 flowId:" + triathlonLapEntity.getFlowId());
                    }
                } else {
                    EZLog.d("kxm Triathlon@ 不插入总摘要记录");
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        // 子项GPS记录
        int subType = timeInfo.getSubTypeValue();
        SportMovementEntity sportMovementEntity = new SportMovementEntity();

        // Part rows use sport type −1 with a sub sport type string: 1 → 5, 2 → 2, 3 → 0.
        if (subType == 1 || subType == 2 || subType == 3) {
            String subFlowId = buildSyncKey(timeInfo);
            sportMovementEntity.setWatchVer(watchVersion);

            try {
                TimeZoneUtils.setTimeZone(localDateFormat, timeInfo.getTimeZone() / 60);
                TimeZoneUtils.setTimeZone(beijingDateFormat, 8);

                Date date = localDateFormat.parse(timeInfo.getTime());
                long startTime = date.getTime();
                sportMovementEntity.setFlowId(subFlowId);
                sportMovementEntity.setStartTimestamp(date.getTime());
                sportMovementEntity.setStartTime(beijingDateFormat.format(date));

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                sportMovementEntity.setYear(calendar.get(Calendar.YEAR));
                sportMovementEntity.setMonth(calendar.get(Calendar.MONTH) + 1);
                sportMovementEntity.setDay(calendar.get(Calendar.DAY_OF_MONTH));

                long endTime = startTime + timeInfo.getActualDuration() * 1000L;
                calendar.setTimeInMillis(endTime);
                sportMovementEntity.setEndTime(beijingDateFormat.format(calendar.getTime()));


            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
            sportMovementEntity.setAerobicTe(timeInfo.getExtData().getAerobicTe());
            sportMovementEntity.setAnaerobicTe(timeInfo.getExtData().getAnaerobicTe());

            // Same 72-hour clamp as the total row.
            int duration = timeInfo.getDuration() > 72 * 60 * 60 ? 1 : timeInfo.getDuration();
            sportMovementEntity.setDuration(duration);
            sportMovementEntity.setActualDuration(timeInfo.getActualDuration());
            sportMovementEntity.setTotalMetres(timeInfo.getTotalMetres());
            sportMovementEntity.setTotalKcals(timeInfo.getTotalKcals());
            sportMovementEntity.setTotalSteps(timeInfo.getTotalSteps());
            sportMovementEntity.setAvgHeartRate(timeInfo.getAvgHr());
            sportMovementEntity.setAvgSpeed((float) timeInfo.getAvgSpeed());

            int mapSportType = SportUtils.mapSportTypeToCode(timeInfo.getTypeValue(), scanResult);
            if(SportUtils.isSpecialMovement(mapSportType)){
                sportMovementEntity.setAvgPace(0);
            }else{
                int avgPace = timeInfo.getAvgPace() == 0 ? SportUtils.calculatePacePerKm(timeInfo.getDuration(), timeInfo.getTotalMetres()) : timeInfo.getAvgPace();
                sportMovementEntity.setAvgPace(avgPace);
            }

            sportMovementEntity.setAvgSteps(timeInfo.getAvgStepFreq());
            sportMovementEntity.setMaxHeartRate(timeInfo.getMaxHr());
            sportMovementEntity.setMetaId(0L);
            sportMovementEntity.setUpateTime(0L);
            sportMovementEntity.setUserId(userId);
            sportMovementEntity.setDeleted(0);
            sportMovementEntity.setLocalDeleted(0);
            sportMovementEntity.setSynced(0);
            sportMovementEntity.setDeviceUUID(deviceEntity.getUuid());
            sportMovementEntity.setDeviceTypeId((long) deviceEntity.getType_id());
            sportMovementEntity.setSportType(-1);

            if (subType == 1) {
                sportMovementEntity.setSubSportType("5");
            } else if (subType == 2) {
                sportMovementEntity.setSubSportType("2");
            } else if (subType == 3) {
                sportMovementEntity.setSubSportType("0");
            }
            sportMovementEntity.setDataFlag(0);
            sportMovementEntity.setDataMetricType(cycleSwitch);
            sportMovementEntity.setTriathlonFlowId(timeInfo.getSportGroup().getFlowId());
            sportMovementEntity.setMaxFrequency(timeInfo.getExtData().getExtData14());
            sportMovementEntity.setTotalTimes(timeInfo.getExtData().getExtData3());
            sportMovementEntity.setMaxPace(timeInfo.getMaxPace());
            sportMovementEntity.setMaxSpeed(timeInfo.getMaxSpeed());
            sportMovementEntity.setMaxPower(timeInfo.getExtData().getExtData8());


            // Average power above 1000000 is stored as 0; vo2max further down gets the same
            // treatment.
            if (timeInfo.getExtData().getExtData6() > 1000000) {
                sportMovementEntity.setAvgPower(0);
            } else {
                sportMovementEntity.setAvgPower(timeInfo.getExtData().getExtData6());
            }

            sportMovementEntity.setStepSize(timeInfo.getExtData().getExtData9());
            sportMovementEntity.setAddUp(timeInfo.getExtData().getExtData1());
            sportMovementEntity.setAddDown(timeInfo.getExtData().getExtData2());
            sportMovementEntity.setRecoveryTime(timeInfo.getExtData().getExtData10());
            sportMovementEntity.setMaxStokeTimes(timeInfo.getExtData().getExtData11());

            sportMovementEntity.setAvgStokeTimes(timeInfo.getExtData().getExtData16());
            sportMovementEntity.setMaxStokeRate(timeInfo.getExtData().getExtData17());
            sportMovementEntity.setAvgStokeRate(timeInfo.getExtData().getExtData18());
            sportMovementEntity.setMaxSwolf(timeInfo.getExtData().getExtData20());
            sportMovementEntity.setAvgSwolf(timeInfo.getExtData().getExtData19());
            sportMovementEntity.setMaxPlupRate(timeInfo.getExtData().getExtData21());
            sportMovementEntity.setAvgPlupRate(timeInfo.getExtData().getExtData22());
            sportMovementEntity.setAvgStokeDistance(timeInfo.getExtData().getExtData15());
            sportMovementEntity.setRemainPower(timeInfo.getExtData().getExtData24());
            sportMovementEntity.setRemainPower(timeInfo.getExtData().getExtData13());

            // Records without valid distance/duration are marked as deleted
            boolean hasValidTime = SportUtils.hasValidTime(sportMovementEntity.getTotalMetres(),
                    sportMovementEntity.getDuration(), sportMovementEntity.getSportType());
            // Parts without valid time are stored already marked deleted.
            sportMovementEntity.setIsLocalDeleted(hasValidTime ? 0 : 1);
            sportMovementEntity.setIsDeleted(hasValidTime ? 0 : 1);
            sportMovementEntity.setMainSwimPose(timeInfo.getExtData().getExtData23());

            sportMovementEntity.setDailyKcal(timeInfo.getExtData().getDailyKcal());
            sportMovementEntity.setTrainingLoad(timeInfo.getExtData().getTrainingLoad());
            sportMovementEntity.setTlTrend(timeInfo.getExtData().getTlTrend());
            sportMovementEntity.setTrainingStatus(timeInfo.getExtData().getTrainingStatus());
            sportMovementEntity.setMetOut(timeInfo.getExtData().getMetOut());
            sportMovementEntity.setFatOut(timeInfo.getExtData().getFatOut());
            sportMovementEntity.setCarbOut(timeInfo.getExtData().getCarbOut());

            sportMovementEntity.setAerobic(timeInfo.getExtData().getAerobic());
            sportMovementEntity.setAnaerobic(timeInfo.getExtData().getAnaerobic());
            sportMovementEntity.setMeanStance(timeInfo.getExtData().getMeanStance());
            sportMovementEntity.setMeanFlight(timeInfo.getExtData().getMeanFlight());
            sportMovementEntity.setMeanVerticalOscillation(timeInfo.getExtData().getMeanVerticalOscillation());

            sportMovementEntity.setMeanBalance(timeInfo.getExtData().getMeanBalance());
            sportMovementEntity.setAerobicEfficiency(timeInfo.getExtData().getAerobicEfficiency());
            sportMovementEntity.setAnaerobicEfficiency(timeInfo.getExtData().getAnaerobicEfficiency());
            sportMovementEntity.setVerticalRatio(timeInfo.getExtData().getVerticalRatio());

            sportMovementEntity.setLeftHand(timeInfo.getExtData().getLeftHand()?1:0);
            sportMovementEntity.setActiveType(timeInfo.getExtData().getActiveType());
            sportMovementEntity.setFrontcrawlPer(timeInfo.getExtData().getFrontcrawlPer());
            sportMovementEntity.setBreaststrokePer(timeInfo.getExtData().getBreaststrokePer());
            sportMovementEntity.setBackstrokePer(timeInfo.getExtData().getBackstrokePer());
            sportMovementEntity.setButterflyPer(timeInfo.getExtData().getButterflyPer());

            sportMovementEntity.setSwimUpdateStatus(timeInfo.getExtData().getSwimUpdateStatus());
            sportMovementEntity.setStrokePerLap(timeInfo.getExtData().getStrokePerLap());
            sportMovementEntity.setSwimTime(timeInfo.getExtData().getSwimTime());
            sportMovementEntity.setPoolLength(timeInfo.getExtData().getPoolLength());
            sportMovementEntity.setCntSwing(timeInfo.getExtData().getCntSwing());
            sportMovementEntity.setCntFore(timeInfo.getExtData().getCntFore());
            sportMovementEntity.setCntBack(timeInfo.getExtData().getCntBack());
            sportMovementEntity.setAvgCnt(timeInfo.getExtData().getAvgCnt());
            sportMovementEntity.setStaFlightRatio(timeInfo.getExtData().getStaFlightRatio());
            sportMovementEntity.setMetMinute(timeInfo.getExtData().getMetMinute());

            sportMovementEntity.setVo2max(timeInfo.getExtData().getVo2Max() > 1000000 ? 0 : timeInfo.getExtData().getVo2Max());
            sportMovementEntity.setLongTermVo2max(timeInfo.getExtData().getLongTermVo2Max());
            sportMovementEntity.setLactateThresholdHeartRate(timeInfo.getExtData().getLactateThresholdHeartRate());
            sportMovementEntity.setLactateThresholdPace(timeInfo.getExtData().getLactateThresholdPace());

            DBDaoFactory.getSportMovementEntityDao().insertOrUpdate(sportMovementEntity);
            EZLog.d("kxm Triathlon@ 保存子项的摘要数据 flowId：" + sportMovementEntity.getFlowId());

            saveTriathlonSubItemRecord(timeInfo);

        }
        // Every part, including sub-types other than 1 to 3, gets a lap row at its group index
        // with movement type 5, 2, 0 or 255 and the same swim style table as insertGpsSegments.
        GPSLapInfoEntity triathlonLapEntity = new GPSLapInfoEntity();
        triathlonLapEntity.setTriathlonFlowId(timeInfo.getSportGroup().getFlowId());
        triathlonLapEntity.setTriathlonFlowIndex(timeInfo.getSportGroup().getFlowIndex());
        triathlonLapEntity.setFlowId(userId);

        //运动类型，子类型使用
        if (timeInfo.getSubTypeValue() == 1) {
            triathlonLapEntity.setMovementType(5);
        } else if (timeInfo.getSubTypeValue() == 2) {
            triathlonLapEntity.setMovementType(2);
        } else if (timeInfo.getSubTypeValue() == 3) {
            triathlonLapEntity.setMovementType(0);
        } else {
            triathlonLapEntity.setMovementType(255);
        }
        triathlonLapEntity.setMetres(timeInfo.getTotalMetres());
        triathlonLapEntity.setKcal((float) timeInfo.getTotalKcals());
        triathlonLapEntity.setDuration(timeInfo.getDuration());
        triathlonLapEntity.setActual_duration((long) timeInfo.getActualDuration());
        triathlonLapEntity.setAvg_pace((long) timeInfo.getAvgPace());
        triathlonLapEntity.setAvg_speed(timeInfo.getAvgSpeed());
        triathlonLapEntity.setAvg_hr(timeInfo.getAvgHr());
        triathlonLapEntity.setSportstate(0);
        // Maps the watch's swim pose code to the lap swim style
        triathlonLapEntity.setSwin_style(timeInfo.getExtData().getExtData23() == 1 ?
                3 : timeInfo.getExtData().getExtData23() == 2 ? 1 :
                timeInfo.getExtData().getExtData23() == 3 ? 2 :
                        timeInfo.getExtData().getExtData23() == 4 ? 5 :
                                timeInfo.getExtData().getExtData23() == 5 ? 6 : 0);

        DBDaoFactory.getGpsLapInfoDao().insertLap(triathlonLapEntity);

        EZLog.d("kxm Triathlon@ 保存子项分段数据 flowId:" + triathlonLapEntity.getFlowId() + ",subType:" + subType);


        if (subType == 1 || subType == 2 || subType == 3) {
            return sportMovementEntity;
        }

        return null;
    }

    /**
     * Activity-time stage for HBand devices: list capped at 30 files on 959 or legacy models and
     * 10 otherwise, day filter through collectPendingDays, then per-day details.
     */
    private void syncActivityTime() {
        long startTime = System.currentTimeMillis();

        EZLog.dFile("Syncer 获取活动计时数据");

        int activityTimeFileCount = fileCountPull.getSportTimeCount();

        EZLog.dFile("Syncer 获取活动计时数据 activityTimeFileCount:" + activityTimeFileCount);

        final int MAX_COUNT;
        if (WatchModelUtils.is959OrLegacyDevice(scanResult)) {
            MAX_COUNT = 30;
        } else {
            MAX_COUNT = 10;
        }
        if (activityTimeFileCount > MAX_COUNT) {
            activityTimeFileCount = MAX_COUNT;
        }

        fileGetIndex = 0;
        stepDayInfos.clear();
        // stepDayList is emptied here as well, since collectPendingDays appends to it.
        stepDayList.clear();

        int readLength = Math.min(MAX_FETCH_LIMIT, activityTimeFileCount);

        clearSingleSyncFail();

        while (fileGetIndex < activityTimeFileCount && !isSyncBreak()) {
            float stepProgress = 10.0f / activityTimeFileCount;
            int finalReadLength = Math.min(activityTimeFileCount - fileGetIndex, readLength);
            new RetryLoop(0, this, false) {
                private void onChunkRead(int count, int status, final StepDay.StepDayListPull pull) {
                    if (status == 0) {
                        EZLog.d("kxm sync- readActivityTimeData success");
                        stepDayInfos.addAll(pull.getListList());
                        // The cursor advances by the requested count on success only.
                        fileGetIndex += count;
                    }
                    onAttemptDone(status == 0);
                }

                @Override
                protected void doWork() {
                    EZLog.dFile("Syncer getActivityTimeFileList .... fileGetIndex :" + fileGetIndex + ",readLength:" + finalReadLength);
                    WatchCommands.requestStepDayListRecent(fileGetIndex, finalReadLength,
                            (status, pull) -> onChunkRead(finalReadLength, status, pull));
                }
            }.execute();

            // A failed page closes high-speed mode, marks the file list failed and returns before
            // filtering.
            if (isSingleSyncFailed()) {
                EZLog.d("kxm sync- readActivityTimeData fail");
                EZLog.dFile("Syncer 获取活动计时数据失败- isSingleSyncFail activityTimeFileCount:" + activityTimeFileCount + ", size :" + stepDayInfos.size());
                setHighSpeedMode(false, false, false);
                markFileListFail();
                return;
            }

            callbackProgress(getProgress() + stepProgress);
        }

        collectPendingDays();

        for (StepDay.StepDayInfo dayInfo : stepDayList) {
            EZLog.dFile("活动计时 need:" + dayInfo);
        }

        readActivityTimeDetails();

        EZLog.dFile("kxm 同步 Syncer 活动计时数据完成 耗时(s):" + (System.currentTimeMillis() - startTime) / 1000);
    }

    /**
     * Converts the buffered pauses to absolute times, start + seconds × 1000: a pause from 120 to
     * 180 s becomes start + 120000 to start + 180000 ms. Returns 8 for the data flag, or 0 when
     * the start cannot be parsed.
     */
    private int saveSuspendList(GpsTime.GPSTimeInfo timeInfo) {
        String flowId = buildSyncKey(timeInfo);
        long startTime = parseGpsTimeMillis(timeInfo);
        if (startTime == -1) {
            return 0;
        }

        List<SportPauseTimeEntity> savePauseTimeEntityList = new ArrayList<>();
        EZLog.dFile("saveSuppendList startTimestamp : " + startTime + ", readGPSTimeSupendList.size :" + gpsSupendList.size() + " , timeInfo: " + timeInfo);
        for (int j = 0; j < gpsSupendList.size(); j++) {
            GpsTime.GPSSupendInfo supendInfo = gpsSupendList.get(j);
            SportPauseTimeEntity sportPauseTimeEntity = new SportPauseTimeEntity();
            sportPauseTimeEntity.setFlowId(flowId);
            sportPauseTimeEntity.setPauseStartTime(startTime + supendInfo.getStartActualDuration() * 1000L);
            sportPauseTimeEntity.setPauseEndTime(startTime + supendInfo.getEndActualDuration() * 1000L);
            savePauseTimeEntityList.add(sportPauseTimeEntity);
            EZLog.dFile("saveSuppendList sportPauseTimeEntity : " + sportPauseTimeEntity);
        }
        DBDaoFactory.getSportPauseTimeEntityDao().saveSportPauseTimes(savePauseTimeEntityList);

        gpsLocationInfos.clear();

        return 8;
    }

    /**
     * Fetches activity-time details for the chosen days. Only the compressed reader is called, so
     * on devices where needsAgpsForDevice is false the days are passed over, though progress still
     * advances.
     */
    private void readActivityTimeDetails() {
        // Progress per day is (cap − 5 − current) / days, at most 2.
        float stepProgress = Math.min(((getProgressCap() - 5) - getProgress()) / Math.max(1, stepDayList.size()), 2.0f);
        for (int i = 0; i < stepDayList.size(); i++) {

            StepDay.StepDayInfo dayInfo = stepDayList.get(i);

            if (dayInfo.getTimeZone() > 12 * 60 || dayInfo.getTimeZone() < -12 * 60) {
                continue;
            }

            EZLog.d("NewProtoBufBleSyncer-", "watchVer:" + watchVersion);
            boolean isCompress = WatchModelUtils.needsAgpsForDevice(BLEManager.getInstance().getConnectedDeviceResult(), watchVersion);
            EZLog.dFile("NewProtoBufBleSyncer-" + "Syncer start readActivityTimeDetail dayInfo :" + dayInfo + ", watchVer:" + watchVersion + ",isCompress:" + isCompress);
            if (isCompress) {
                EZLog.d("NewProtoBufBleSyncer-", "** kxm readActivityTimeDetail Compress **");
                syncActivityTimeDetail(dayInfo);
            }
            callbackProgress(getProgress() + stepProgress);
            if (isSyncBreak()) {
                return;
            }
        }
    }

    /**
     * Records whether the connected device is an HBand and supports GoMore, saves the firmware
     * version and broadcasts the GoMore flag. It has to run before setHighSpeedMode(true, true,
     * true), because setGomoreKey reads gomoreSupported.
     */
    private void sendGomoreSupportBroadcast() {
        isHBand = WatchModelUtils.isHBandDevice(BLEManager.getInstance().getConnectedDeviceResult());
        gomoreSupported = BLEManager.getInstance().isGomoreSupported();
        saveOtaVersion();
        Intent intent=new Intent("R7_SURPORT_GOMORE");
        intent.putExtra("isGomre",gomoreSupported);
        BleServiceRegistry.getApplication().sendBroadcast(intent);
        EZLog.d("dbg sendBroadcast isR7SurportGomore:" + gomoreSupported + ",isHBand-:" + isHBand);
    }

    /**
     * 心率数据 处理
     */
    private void syncHeartRate() {
        // Heart-rate stage: reads the list (30 files on models that support sleep sync, 10
        // otherwise), picks days with readBpmDetails and fetches them with syncHrDetails. A failed
        // page marks the file list failed without closing high-speed mode.
        final long starTime=System.currentTimeMillis();
        int fileCount;
        int deviceFileCount = fileCountPull.getHrFileCount();
        EZLog.dFile("Syncer bmp 获取心率数据 hrFileCount:" + deviceFileCount);
        int defaultFileCount = WatchModelUtils.supportsSleepSync(scanResult) ? 30 : 10;
        fileCount = Math.min(deviceFileCount, defaultFileCount);
        fileGetIndex = 0;
        hrDayInfos.clear();
        int pageSize = Math.min(MAX_FETCH_LIMIT, fileCount);
        clearSingleSyncFail();

        while (fileGetIndex < fileCount && !isSyncBreak()) {
            // Each page adds 10 / file count to progress.
            float weight = 10.0F / fileCount;
            final int filesNumber = Math.min(fileCount - fileGetIndex, pageSize);
            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    EZLog.dFile("Syncer getE2HRFileList .... fileGetIndex :" + fileGetIndex + ",readLength:" + filesNumber);
                    int startIndex = fileGetIndex;
                    WatchCommands.requestHrDayList(startIndex, filesNumber, (code, result) -> {
                        if (code == 0) {
                            EZLog.d("dbg sync- readBPMData success");
                            hrDayInfos.addAll(result.getListList());
                            fileGetIndex += filesNumber;
                        }
                        onAttemptDone(code == 0);
                    });
                }
            }.execute();
            if (isSingleSyncFailed()) {
                EZLog.d("dbg sync- readBPMData fail");
                EZLog.dFile("Syncer 获取心率数据失败- isSingleSyncFail hrFileCount:" + fileCount + ", size :" + hrDayInfos.size());
                markFileListFail();
                return;
            }
            callbackProgress(getProgress() + weight);
        }
        EZLog.d("Syncer bmp hrDayListPullList.size:" + hrDayInfos.size());

        for (int i = 0; i < hrDayInfos.size(); i++) {
            EZLog.dFile("Syncer bmp hr day info:" + hrDayInfos.get(i));
        }

        // readBpmDetails must run first; it builds hrDayInfosRead, which syncHrDetails walks.
        readBpmDetails();
        syncHrDetails();
        long second=(System.currentTimeMillis()-starTime)/1000L;
        EZLog.dFile("dbg 同步 Syncer 获取心率数据完成 耗时(s):"+second);

    }


    /**
     * On R7 devices with GoMore support, submits a DeviceInfoSyncTask when the device info's key
     * is empty or its reversed hex form starts with FFFFFF; the task's callback ignores the
     * result.
     */
    private void setGomoreKey() {
        EZLog.d("dbg 同步 Syncer NewProtoBufBleSyncer setGomoreKey isR7SurportGomore:" + gomoreSupported + ",isR7:" + WatchModelUtils.isR7Device(scanResult));
        if (WatchModelUtils.isR7Device(scanResult)&&gomoreSupported) {
            DeviceInfo.DeviceInfoPull pull = deviceInfoPull;
            if (pull != null && (TextUtils.isEmpty(pull.getGomoreKey().toString())
                    || !TextUtils.isEmpty(deviceInfoPull.getGomoreKey().toString())
                    && VersionUtil.bytesToHexReversed(deviceInfoPull.getGomoreKey().toByteArray()).startsWith("FFFFFF"))) {
                DeviceInfoSyncTask deviceInfoSyncTask = new DeviceInfoSyncTask(LibApplication.getApplication(), deviceInfoPull, new ValueCallback2<Boolean>() {

                    @Override
                    public void onResult(int code, Boolean result) {
                    }
                });
                TaskExecutor.getInstance().submit(deviceInfoSyncTask);
            }
        }
    }

    /**
     * Runs after the data stages: closes high-speed mode, then, unless a break was requested, runs
     * the indicator task and adds 1 to progress.
     */
    @Override
    void syncSpecificData() {
        EZLog.dFile("dbg 同步 NewProtoBufBleSyncer doAfterSyncData");
        setHighSpeedMode(false, false, false);
        if (!isSyncBreak()) {
            requestDeviceInfo();
            callbackProgress(getProgress() + 1);
        }
    }

    /**
     * Runs before the data stages: broadcasts GoMore support, sends target setting 3 with the
     * current timeout, opens high-speed mode with the band and key checks, and adds 5 to progress.
     * The broadcast comes first because it sets gomoreSupported.
     */
    @Override
    void syncAfterPrepare() {
        EZLog.dFile("dbg 同步 NewProtoBufBleSyncer doBeforeSyncData");
        sendGomoreSupportBroadcast();
        retryTimes = 0;
        sendTargetSetting(3, timeoutMillis);
        setHighSpeedMode(true, true, true);
        callbackProgress(getProgress() + 5);
    }


    /**
     * Runs at the end: pushes the training plan and user targets, then, on models that support it,
     * pulls the device exception files and uploads them when the transfer reports code 0. The
     * transfer task's run() is called directly.
     */
    @Override
    protected void onSyncDone() {
        EZLog.dFile("NewProtoBufBleSyncer lastSync");
        sendDeviceTrainingPlan();
        sendUserSettings();
        if (WatchModelUtils.supportsExceptionLog(scanResult) || WatchModelUtils.supportsExceptionLogByType(scanResult.getType())) {
            {
                EZLog.d("日志-异常设备日志 - start 开线程去同步设备异常文件");
                CommonDataTrans.DataType[] dataTypes = new CommonDataTrans.DataType[]
                        {CommonDataTrans.DataType.Exception};
                new CommonFileTransmissionTask(Arrays.asList(dataTypes),
                        new ValueCallback2<List<String>>() {
                            @Override
                            public void onResult(int code, List<String> result) {
                                EZLog.d("日志-异常设备日志 - end 开线程去同步设备异常文件 status:" + code);
                                if (code == 0) {
                                    LoggerUploadManager.getInstance().uploadDeviceException();
                                }
                            }
                        }).run();
            }
        }
    }


    /**
     * Stage machine keyed by retryCount: each pass runs the stage for the current value, then
     * increments it; values past 12 mark success and return. retryCount is a field, so a second
     * call on this instance continues from the stage reached. Only a break request ends the loop
     * early.
     */
    @Override
    void syncMainData() {
        while (true) {
            if (isSyncBreak()) {
                return;
            }
            switch (retryCount) {
                case 0:
                    EZLog.d("dbg 同步 NewProtoBufBleSyncer 去获取文件");
                    callbackSyncState(5, null);
                    // Stage 0 has no model check; the later list stages read the counts it stores.
                    syncFileCount();
                    break;
                case 1://获取计步
                    EZLog.d("dbg 同步 NewProtoBufBleSyncer 去获取计步");
                    EZLog.dFile("hasStep() :" + isSyncTypeSupported());
                    if (isSyncTypeSupported()) {
                        syncSteps();
                    }
                    break;
                case 2://获取心率
                    EZLog.d("dbg 同步 NewProtoBufBleSyncer 去获取心率");
                    EZLog.dFile("Syncer hasHeartRate():" + isSyncTypeSupported());
                    if (isSyncTypeSupported()) {
                        syncHeartRate();
                    }
                    break;
                case 3://获取Gps
                    if (!WatchModelUtils.isHBandDevice(scanResult)) {
                        EZLog.d("dbg 同步 NewProtoBufBleSyncer 去获取GPS");
                        syncGpsData();
                    }
                    break;
                case 4://获取睡眠
                    EZLog.d("dbg 同步 NewProtoBufBleSyncer 去获取Sleep");
                    if (WatchModelUtils.supportsSleepSync(scanResult) || WatchModelUtils.isHBandDevice(scanResult)) {
                        syncSleepData();
                    }
                    break;
                case 5: {
                    if (WatchModelUtils.supportsSleepSync(scanResult) || WatchModelUtils.isHBandDevice(scanResult)) {
                        EZLog.d("dbg 同步 NewProtoBufBleSyncer 去获取小睡列表");
                        syncCatNapData();
                    }
                }
                break;
                case 6://gomore日常
                case 7://呼吸率
                case 8://压力
                case 9://体力
                    // Stages 6 to 9 run on R7 devices with GoMore support or on HBand devices;
                    // stage 7 additionally needs R7 with GoMore support.
                    if (WatchModelUtils.isR7Device(scanResult)&&gomoreSupported||WatchModelUtils.isHBandDevice(scanResult)) {
                        if (retryCount == 6) {
                            EZLog.d("dbg 同步 NewProtoBufBleSyncer Gomore-去获取gomore日常");
                            readGomoreDaily();
                        } else if (retryCount == 7 && WatchModelUtils.isR7Device(scanResult) && gomoreSupported) {
                            EZLog.d("dbg 同步 NewProtoBufBleSyncer Gomore-去获取呼吸率");
                            // 0x85, 0x87 and 0x89 are 133, 135 and 137, the type codes
                            // syncSummaryList switches on.
                            syncSummaryList(0x85);
                        } else if (retryCount == 8) {
                            EZLog.d("dbg 同步 NewProtoBufBleSyncer Gomore-去获取压力");
                            syncSummaryList(0x87);
                        } else if (retryCount == 9) {
                            EZLog.d("dbg 同步 NewProtoBufBleSyncer Gomore-去获取体力");
                            syncSummaryList(0x89);
                        }
                    }
                    break;
                case 10://血氧
                    // Oxygen, skin temperature and activity time run only on HBand devices.
                    if (WatchModelUtils.isHBandDevice(scanResult)) {
                        syncOxygenData();
                    }
                    break;
                case 11://皮温
                    if (WatchModelUtils.isHBandDevice(scanResult)) {
                        syncSkinTemperature();
                    }
                    break;
                case 12://活动时间
                    if (WatchModelUtils.isHBandDevice(scanResult)) {
                        syncActivityTime();
                    }
                    break;
                default:
                    EZLog.d("dbg 同步 NewProtoBufBleSyncer 回调callbackSuccess");
                    markSuccess();
                    return;
            }
            retryCount++;
            EZLog.d("Gomore- flowIndex:" + retryCount);
        }
    }


    /**
     * Sends target setting 3 again after the base class closes its logger.
     */
    @Override
    protected void closeSyncLoger() {
        super.closeSyncLoger();
        sendTargetSetting(3, timeoutMillis);
    }

    /**
     * On models that report sport state, asks the device whether a workout is running; if so,
     * marks the device moving and skips the base preparation. A failed query leaves sporting
     * unchanged.
     */
    @Override
    protected void prepareData() {
        if (WatchModelUtils.supportsSportStateQuery(deviceEntity.getType())) {
            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    WatchCommands.requestDeviceInfo(false, (code, result) -> {
                        if (code == 0) {
                            sporting = result.getIsSporting();
                            EZLog.d("dbg beforeSyncData-success");
                        }
                        EZLog.dFile("Syncer isSport " + sporting + " , 高速模式 status ：" + (code == 0) + ", result :" + result);
                        onAttemptDone(code == 0);
                    });
                }
            }.execute();
            if (sporting) {
                EZLog.d("dbg beforeSyncData-fail");
                markDeviceMoving();
                return;
            }
        }
        super.prepareData();
    }

    /**
     * Sends the user profile to the device through DeviceSyncer.syncUserInfo inside a RetryLoop;
     * the outcome is only logged and reported to the loop.
     */
    @Override
    void applyUserInfo(UserInfoEntity userInfoEntity) {
        EZLog.dFile("同步用户个人属性 userInfoEntity：" + userInfoEntity);
        new RetryLoop(0, this, false) {
            @Override
            protected void doWork() {
                DeviceSyncer.syncUserInfo(userInfoEntity, (code, result) -> {
                    EZLog.dFile("同步用户个人属性 result ：" + (code == 0));
                    onAttemptDone(code == 0);
                });
            }
        }.execute();
    }
}
