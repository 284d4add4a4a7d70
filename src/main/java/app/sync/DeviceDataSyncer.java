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

/**
 * Syncer for one device entity. It reads the watch's GPS summary list in batches, matches it
 * against stored sport movements to pick records to read, collects step days to read, and switches
 * high-speed mode.
 */
public class DeviceDataSyncer extends AbsBleSyncer {
    private class GpsLocationEntry {
        GPSLocationInfoShort location;
        int index;

        GpsLocationEntry(int index, GPSLocationInfoShort locationInfo) {
            this.index = index;
            this.location = locationInfo;
        }
    }
    private DeviceInfoPull deviceInfoPull;
    private boolean sporting = false;
    private int retryCount2 = 0;
    private boolean gpsSyncing = false;
    private boolean hBand = false;
    /**
     * An empty protobuf message reports a GPS file count of 0 until it is replaced.
     */
    private FileCountPull fileCountPull = FileCountPull.newBuilder().build();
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
    private List<StepDayDetailPull> skinDetailPulls = new ArrayList();
    private List<StepDayDetailPull> stepDetailPulls = new ArrayList();
    private List<StepDayDetailPull> stepDetailPulls2 = new ArrayList();
    private List<StepDayDetailPull> stepDetailBuffer = new ArrayList();
    private List<StepDayDetailPull> detailPullBuffer = new ArrayList();
    private List<StepDayDetailPull> gomoreBikePulls = new ArrayList();
    private List<StepDayDetailPull> gomoreSwimPulls = new ArrayList();
    private List<StepDayDetailPull> healthDetailPulls = new ArrayList();
    private List<StepDayDetailPull> sleepDetailPulls = new ArrayList();
    private List<HRDayInfo> hrDayInfos = new ArrayList();
    private List<HRDayInfo> hrDayInfosRead = new ArrayList();
    private List<HRDayDetailPull> hrDetailPulls = new ArrayList();
    private List<GPSTimeInfo> gpsTimeInfos = new ArrayList();
    private List<SyncPair<GPSTimeInfo>> gpsTimeItems = new ArrayList();
    private List<GPSLocationInfo> gpsLocationInfos = new ArrayList();
    private List<GPSLocationInfoShort> gpsLocationShorts = new ArrayList();
    private List<GpsLocationEntry> gpsSegments = new ArrayList<>();
    private List<GpsLocationEntry> locationItemsRead = new ArrayList<>();
    private List<GpsLapEntry> gpsLapEntries = new ArrayList<>();
    private List<GpsLapEntry> lapItemsRead = new ArrayList<>();
    private List<IntervalLoopLapInfo> intervalLapList = new ArrayList();
    private List<GPSLapInfo> gpsLapInfos = new ArrayList();
    private List<GPSSupendInfo> gpsSupendList = new ArrayList();
    private int fileGetIndex = 0;
    private boolean firstSync = true;
    private SimpleDateFormat beijingDateFormat;
    private SimpleDateFormat dayFormat;
    private SimpleDateFormat localDateFormat;

    public DeviceDataSyncer(BluetoothSynchronizer syncer, DeviceEntity deviceEntity) {
        super(syncer, deviceEntity);
        // Locale.US keeps the digits of the formatted dates ASCII. These formats are shared
        // instance fields, and localDateFormat's zone is reset per record.
        this.localDateFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.US);
        this.dayFormat = new SimpleDateFormat("yyMMdd", Locale.US);
        this.beijingDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    }

    /**
     * Full-flag movements of this user and device whose flow id matches no buildSyncKey of the
     * current GPS list are treated as stale. If gpsTimeInfos is empty (for example when the file
     * count is 0), every such movement counts as unmatched.
     */
    private void checkInvalidFullFlags() {
        EZLog.d("lyq Triathlon checkInvalidFullFlagData ------ before --------");
        List<SportMovementEntity> sportMovements = DBDaoFactory.getSportMovementEntityDao().queryFullFlagMovements(userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid());
        List<SportMovementEntity> needDeleteSportMovements = new ArrayList();
        for (int i = 0; i < sportMovements.size(); i++) {
            SportMovementEntity sportMovementEntity = sportMovements.get(i);
            boolean hasSameSportFlowId = false;
            int j = 0;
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
        int i2 = 0;
        while (i2 < needDeleteSportMovements.size()) {
            SportMovementEntity tempSportMovementEntity = needDeleteSportMovements.get(i2);
            // A stale record that still holds required or interval data is kept and given data
            // flag 62. Only records with neither are deleted by flow id.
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
            i2++;
        }
        EZLog.d("lyq Triathlon checkInvalidFullFlagData ------ after --------");
    }

    private void syncGpsData() {
        long start = System.currentTimeMillis();
        final int gpsFileCount = this.fileCountPull.getGpsFileCount();
        EZLog.dFile("Syncer 开始获取GPS数据 gpsFileCount:" + gpsFileCount);
        this.fileGetIndex = 0;
        this.gpsTimeInfos.clear();
        int everTimeCount = Math.min(5, gpsFileCount);
        clearSingleSyncFail();
        // Reads the GPS file list in batches of at most five entries
        while (this.fileGetIndex < gpsFileCount && !isSyncBreak()) {
            // Batch sizes for 12 files are 5, 5 and 2. With a count of 0 the loop never runs and
            // no list request is sent.
            final int getLength = Math.min(gpsFileCount - this.fileGetIndex, everTimeCount);
            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    EZLog.dFile("Syncer getE2GPSFileList.....");
                    WatchCommands.requestGpsList(DeviceDataSyncer.this.fileGetIndex, getLength, (status, result) -> {
                        if (status == 0) {
                            EZLog.d("lyq sync- readGPSData success");
                            EZLog.d("lyq GPS Triathlon Syncer 获取GPS摘要数据列表 status:" + status + " getListList:" + result.getListList().toString() + " 文件个数:" + result.getListList().size());
                            DeviceDataSyncer.this.gpsTimeInfos.addAll(result.getListList());
                            // The index moves only on success, so a retried attempt asks for the
                            // same window again instead of skipping files.
                            DeviceDataSyncer.this.fileGetIndex = DeviceDataSyncer.this.fileGetIndex + getLength;
                        }
                        onAttemptDone(status == 0);
                    });
                }
            }.execute();
            // On failure the method returns before the stale-record check and the detail reads,
            // leaving gpsTimeInfos with only the batches read so far.
            if (isSingleSyncFailed()) {
                EZLog.d("lyq sync- readGPSData fail");
                EZLog.dFile("Syncer 获取GPS时间文件列表失败- isSingleSyncFail gpsFileCount:" + gpsFileCount + ", size :" + this.gpsTimeInfos.size());
                onFileListFail();
                return;
            }
            callbackProgress(getProgress() + 2.0f);
        }
        // This must run before checkNeedReadGpsInfo, which clears gpsTimeInfos at its end. Run
        // afterwards, no flow id would match, and every full-flag movement would be deleted or
        // re-flagged.
        checkInvalidFullFlags();
        checkNeedReadGpsInfo();
        readGpsDetails();
        long end = System.currentTimeMillis();
        EZLog.dFile("lyq 同步 Syncer 获取GPS数据完成 耗时(s):" + ((end - start) / 1000));
    }

    /**
     * Returns 1 for GPS models and 0 otherwise, not a boolean.
     */
    private int hasGpsCapability() {
        return WatchModelUtils.isGpsModel(this.scanResult) ? 1 : 0;
    }

    private void collectPendingDays() {
        String minDate;
        String minDate2 = this.activityTimeRepository.getLastSyncDay(this.userId, String.valueOf(this.deviceEntity.getType_id()), this.deviceEntity.getUuid());
        String maxDate = ByteUtils.dateFormat("yyMMdd").format(new Date());
        // A last sync day later than today is clamped to today. getLastSyncDay must not return
        // null, or compareTo throws.
        if (minDate2.compareTo(maxDate) > 0) {
            minDate = maxDate;
        } else {
            minDate = minDate2;
        }
        for (int i = 0; i < this.stepDayInfos.size(); i++) {
            StepDayInfo item = this.stepDayInfos.get(i);
            // Days are fixed-width yyMMdd strings, so string order equals date order, e.g.
            // "240131" before "240201". The day must lie between the minimum sync day and today
            // and carry a valid time zone.
            boolean isInvalidDate = item.getDay().compareTo(DayUtil.getMinSyncDay()) >= 0 && item.getDay().compareTo(maxDate) <= 0 && isValidTimeZone(item.getTimeZone());
            boolean compareDate = item.getDay().compareTo(minDate) >= 0;
            boolean existData = this.activityTimeRepository.hasDayData(this.userId, String.valueOf(this.deviceEntity.getType_id()), this.deviceEntity.getUuid(), item.getDay(), String.valueOf(item.getTimeZone()));
            EZLog.dFile("Syncer activity time date :" + item.getDay() + ",compareDate:" + compareDate + ",existData：" + existData);
            if (isInvalidDate) {
                // A day in range is taken on a full sync, when it is on or after the last sync
                // day, or when no data is stored for that day and zone.
                if (this.syncAllData || compareDate || !existData) {
                    this.stepDayList.add(item);
                }
            }
        }
        // stepDayList is not cleared first, so entries already in it are sorted together with the
        // new ones.
        StepDayInfo[] dayInfoForSort = new StepDayInfo[this.stepDayList.size()];
        for (int i2 = 0; i2 < this.stepDayList.size(); i2++) {
            dayInfoForSort[i2] = this.stepDayList.get(i2);
        }
        if (dayInfoForSort.length > 0) {
            Arrays.sort(dayInfoForSort, (o1, o2) -> compareStepDays(o1, o2));
        }
        this.stepDayList.clear();
        Collections.addAll(this.stepDayList, dayInfoForSort);
    }

    private void insertLapData(SportMovementEntity sportEntity, GPSTimeInfo timeInfo) {
        // Cleared first so lap entries left over from a previous record are not logged for this
        // one.
        this.gpsLapEntries.clear();
        int lapCount = timeInfo.getLapCount();
        int manualLapCount = timeInfo.getManualLapCount();
        int kmLapCount = timeInfo.getKmLapCount();
        EZLog.dFile("lyq getMetaAppRunBuilderSyncer lapCount :" + lapCount + ",manualLapCount :" + manualLapCount + ",kmLapCount :" + kmLapCount);
        boolean hasSuccess = true;
        // Only the result of this read decides whether the record is written. Manual and kilometre
        // lap results are logged but never block the insert. With a lap count of 0, hasSuccess
        // stays true.
        if (lapCount != 0) {
            hasSuccess = readGpsLapsByCmd(timeInfo, lapCount, 6);
            EZLog.d("Syncer insertGpsCheckin --------- Lap hasSuccess：" + hasSuccess);
        }
        if (manualLapCount != 0) {
            boolean manualOk = readGpsLapsByCmd(timeInfo, manualLapCount, 48);
            EZLog.d("Syncer insertGpsCheckin --------- manualLap hasSuccess：" + hasSuccess + ",cacheRead:" + manualOk);
        }
        // Kilometre laps are not requested on models reported by isNoKmLapModel, even when the
        // summary counts them.
        if (kmLapCount != 0 && !WatchModelUtils.isNoKmLapModel(this.scanResult)) {
            boolean lapOk = readGpsLapsByCmd(timeInfo, kmLapCount, 65);
            EZLog.d("Syncer insertGpsCheckin --------- kmLap hasSuccess：" + hasSuccess + ",cacheRead:" + lapOk);
        }
        EZLog.d("Syncer insertGpsCheckin --------- hasSuccess：" + hasSuccess);
        if (hasSuccess) {
            // The flags checked here are the same values passed to readGpsLapsByCmd above. Other
            // flags are not logged.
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
            // The data flag comes from insertGpsCheckin and the entity is stored only when the lap
            // read succeeded.
            sportEntity.updateDataFlag(insertGpsCheckin(timeInfo));
            DBDaoFactory.getSportMovementEntityDao().insertOrReplace(sportEntity);
        }
    }

    private void setHighSpeedMode(final boolean hsOpen, final boolean needSetGomoreKey, final boolean showResultDialog) {
        new RetryLoop(0, this, false) {
            @Override
            protected void doWork() {
                EZLog.dFile("lyq 同步 Syncer NewProtoBufBleSyncer " + (hsOpen ? "开启" : "关闭") + " 高速模式 wait result");
                WatchCommands.requestDeviceInfo(hsOpen, (status, result) -> {
                    EZLog.dFile("lyq 同步 Syncer NewProtoBufBleSyncer " + (!hsOpen ? "关闭" : "开启") + " 高速模式结果(0==succees)：" + status);
                    if (status == 0) {
                        if (showResultDialog) {
                            EZLog.d("hrCtrl- 心率开关:" + result.getHeartRateSwitch() + ",IsSportPage:" + SPUtils.getIsSportPage() + ",手环是否是刚连接:" + BLEManager.getInstance().isHeartRateConnected());
                        }
                        // Applies only on band models, when a result dialog was requested and a
                        // heart-rate connection is marked.
                        if (WatchModelUtils.isBandModel(DeviceDataSyncer.this.scanResult) && showResultDialog && BLEManager.getInstance().isHeartRateConnected()) {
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
                            // The connected mark is cleared whether or not the heart-rate channel
                            // had to be closed.
                            BLEManager.getInstance().clearHrConnected();
                        }
                    }
                    // deviceInfoPull is replaced only by a successful open. Closing high-speed
                    // mode leaves the previous value.
                    if (status == 0 && hsOpen) {
                        DeviceDataSyncer.this.deviceInfoPull = result;
                        EZLog.dFile("lyq 同步 Syncer NewProtoBufBleSyncer isNeedKey:" + needSetGomoreKey);
                        if (needSetGomoreKey) {
                            EZLog.dFile("lyq 同步 Syncer NewProtoBufBleSyncer deviceInfoPull:" + String.valueOf(DeviceDataSyncer.this.deviceInfoPull));
                            DeviceDataSyncer.this.setGomoreKey();
                        }
                    }
                    EZLog.dFile("Syncer " + (!hsOpen ? "关闭" : "开启") + "高速模式 status ：" + (status == 0) + ", result :" + result);
                    // The attempt is reported only after setGomoreKey has been called, so the key
                    // step finishes inside the same attempt.
                    onAttemptDone(status == 0);
                });
            }
        }.execute();
    }

    private void checkNeedReadGpsInfo() {
        EZLog.d("lyq Triathlon checkNeedReadGPSInfo ----- before ---- gpsTimeListPullList.size:" + this.gpsTimeInfos.size());
        String nowDate = this.dayFormat.format(new Date());
        for (int i = 0; i < this.gpsTimeInfos.size(); i++) {
            GPSTimeInfo item = this.gpsTimeInfos.get(i);
            if (item.getType() == ST.Triathlon) {
                EZLog.dFile("Syncer- checkNeedReadGPSInfo .... GPSTimeInfo:" + item);
            }
            logGpsTimeInfo(item);
            boolean needRead = false;
            String day = "";
            // A record with an invalid time zone keeps needRead false and is never read.
            if (isValidTimeZone(item.getTimeZone())) {
                try {
                    // Integer division, so 480 becomes 8 and any remainder under 60 is dropped.
                    // The zone of the shared localDateFormat is changed for every record.
                    TimeZoneUtils.setTimeZone(this.localDateFormat, item.getTimeZone() / 60);
                    // The time is parsed in the record's zone but formatted in dayFormat's own
                    // zone, the same zone nowDate uses, so both sides of the comparison agree.
                    day = this.dayFormat.format(this.localDateFormat.parse(item.getTime()));
                    needRead = day.compareTo(DayUtil.getMinSyncDay()) >= 0 && day.compareTo(nowDate) <= 0;
                } catch (ParseException ex) {
                    ex.printStackTrace();
                    // The fallback compares raw strings and assumes getTime() has the 12-digit
                    // yyMMddHHmmss layout. Its upper bound is today's midnight, so only times up
                    // to 000000 of today pass.
                    needRead = item.getTime().compareTo(DayUtil.getMinSyncDay() + "000000") >= 0 && item.getTime().compareTo(nowDate + "000000") <= 0;
                }
            }
            EZLog.dFile("Syncer checkNeedReadGPSInfo lapCount :" + item.getLapCount() + ",manualLapCount :" + item.getManualLapCount() + ",kmLapCount :" + item.getKmLapCount() + ", loopLapCount :" + item.getLoopLapCount());
            int sportCode = SportUtils.mapSportTypeToCode(item.getTypeValue(), this.scanResult);
            if (SportUtils.hasValidTime(item.getTotalMetres(), item.getDuration(), sportCode) && needRead) {
                SportMovementEntity sportMovementEntity = DBDaoFactory.getSportMovementEntityDao().querySportMovement(this.userId, String.valueOf(this.deviceEntity.getType_id()), this.deviceEntity.getUuid(), formatGpsTime(item));
                // This is true when there is no stored record or the stored one still needs data.
                // An item is therefore skipped only when a stored record exists, needs no sync,
                // and syncAllData is off.
                boolean hasDbRecord = sportMovementEntity == null || sportMovementEntity.needSyncData();
                if (this.syncAllData || sportMovementEntity == null || hasDbRecord) {
                    // The stored entity travels with the summary and may be null.
                    this.gpsTimeItems.add(new SyncPair<>(item, sportMovementEntity));
                    EZLog.d("lyq Triathlon needReadGPSTimeInfoList.add 数据库没有且需要同步的加入");
                }
            }
        }
        // Only gpsTimeInfos is emptied here. gpsTimeItems is not cleared by this method, so new
        // pairs join any earlier content before the sort.
        this.gpsTimeInfos.clear();
        Collections.sort(this.gpsTimeItems, (o1, o2) -> compareTimeInfoPairs(o1, o2));
        EZLog.d("lyq GPS Triathlon@ checkNeedReadGPSInfo ----- after ----needReadGPSTimeInfoList.size:" + this.gpsTimeItems.size());
    }

    /**
     * autoFlag holds the lap kind value passed to readGpsLapsByCmd: 6, 48 or 65.
     */
    private class GpsLapEntry {
        int autoFlag;
        GPSLapInfo lapInfo;

        GpsLapEntry(int flag, GPSLapInfo lapInfo2) {
            this.autoFlag = flag;
            this.lapInfo = lapInfo2;
        }
    }
}
