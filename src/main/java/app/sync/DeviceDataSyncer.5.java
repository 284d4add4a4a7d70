package app.sync;

import app.util2.ByteUtils;
import app.util2.RetryLoop;
import app.util2.SportUtils;
import app.file.WatchCommands;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.ActivityTimeCount;
import cn.zalvelio.www.database.entity.BPMCount;
import cn.zalvelio.www.database.entity.GoMoreIndexCount;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.protocbuf.entity.HrDay;
import com.zalvelio.protocbuf.entity.StepDay;
import com.google.protobuf.ByteString;
import com.cyrorio.lib.base.utils.EZLog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Pulls per-day activity time, heart rate, sleep index and sport records from the connected watch
 * and stores each day as a comma-separated detail string.
 */
public class DeviceDataSyncer extends AbsBleSyncer {
    private int syncIndex = 0;
    private List<StepDay.StepDayInfo> stepDayInfos = new ArrayList<>();
    private List<StepDay.StepDayInfo> stepDayInfoCache = new ArrayList<>();
    private List<StepDay.StepDayInfo> stepDayInfosToSync = new ArrayList<>();
    private List<StepDay.StepDayDetailPull> stepDetailPulls = new ArrayList<>();
    private List<StepDay.StepDayDetailPull> stepDetailBuffer = new ArrayList<>();
    private List<StepDay.StepDayDetailPull> healthDetailPulls = new ArrayList<>();
    private List<HrDay.HRDayDetailPull> hrDetailPulls = new ArrayList<>();
    private List<GpsTime.GPSLocationInfo> gpsLocationInfos = new ArrayList<>();
    private int fileGetIndex = 0;
    private boolean firstSync = true;

    /**
     * Minutes since local midnight, e.g. 07:30 gives 7*60+30 = 450.
     */
    private int minuteOfDay(Calendar cal) {
        return cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
    }

    private void syncStepDays() {
        // Each day's progress step leaves 5 units of headroom below the maximum and is capped at
        // 2. E.g. max 100, progress 40, 10 days: (100-5-40)/10 = 5.5, so the step is 2.
        float step = Math.min((getMaxProgress() - 5 - getProgress()) / Math.max(1, stepDayInfosToSync.size()), 2.0F);
        for (int i = 0; i < stepDayInfosToSync.size(); i++) {
            StepDay.StepDayInfo info = stepDayInfosToSync.get(i);
            // 时区超出 ±720 分钟的数据跳过
            if (info.getTimeZone() <= 720 && info.getTimeZone() >= -720) {
                syncStepDay(info);
                // Skipped days do not advance progress.
                setProgress(getProgress() + step);
                // A break is checked after every day, so the remaining days stay unsynced.
                if (isSyncBreak()) {
                    return;
                }
            }
        }
    }

    private void syncActivityTimeDetail(StepDay.StepDayInfo dayInfo) {
        // Chunk index, buffer and loop flag are per day and must be reset before the first
        // request.
        fileGetIndex = 0;
        stepDetailBuffer.clear();
        firstSync = true;
        int interval = dayInfo.getInterval();
        // Number of samples in a day; an interval of 0 is treated as 600 s, giving 86400/600 = 144
        // slots.
        int maxDataLen = 86400 / (interval == 0 ? 10 * 60 : interval);
        clearSingleSyncFail();
        // Requests chunks until the next index reaches the day's slot count or the device returns
        // an empty chunk.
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
                                // On band devices the chunk length counts two bytes per sample, so
                                // the next index advances by half of it. E.g. rangeIndex 0 with
                                // 288 bytes gives a next index of 144.
                                fileGetIndex = pull.getRangeIndex() + (WatchModelUtils.isBandDevice(scanResult) ? pull.getList().size() / 2 : pull.getList().size());
                                // firstSync is reused as the continue flag. An empty chunk ends
                                // the loop even before maxDataLen is reached.
                                firstSync = fileGetIndex < maxDataLen && pull.getList().size() != 0;
                                onAttemptDone(true);
                            }
                    );
                }
            }.execute();

            // A failed day is abandoned without inserting anything. The buffered chunks are only
            // cleared by the next call.
            if (isSingleSyncFailed()) {
                EZLog.d("lyq sync- readSingleActivityTimeDetailCompress fail");
                return;
            }
        } while (firstSync && !isSyncBreak());

        // A break after a successful chunk also skips the insert, so partial days are never stored
        // here.
        if (isSyncBreak()) {
            return;
        }
        EZLog.dFile("活动计时 insertActivityTimeCountData from Compress :" + stepDetailBuffer.size());
        insertActivityTimeCount(dayInfo, true);
    }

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
            int dayCount = 86400 / (interval == 0 ? 10 * 60 : interval);
            // Compressed data holds two bytes per sample, placed at rangeIndex + j. Slots outside
            // 0..dayCount-1 are dropped and gaps stay 0, so the result always has exactly dayCount
            // values.
            if (cpsData) {
                int[] detailAll = new int[dayCount];
                for (int i = 0; i < stepDetailBuffer.size(); i++) {
                    StepDay.StepDayDetailPull rr = stepDetailBuffer.get(i);
                    ByteString listByte = rr.getList();
                    for (int j = 0; j < (listByte.size() / 2); j++) {
                        int value = ByteUtils.twoBytesToInt(listByte.byteAt(j * 2), listByte.byteAt(j * 2 + 1));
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
                // Uncompressed data is one value per byte, concatenated in pull order without
                // using rangeIndex.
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

        // The buffer is cleared even when decoding threw, so the next day starts empty.
        stepDetailBuffer.clear();
        // Drops the trailing comma. With no values the detail stays unset, but the record is still
        // inserted.
        if (sb.length() != 0)
            activityTimeCount.setActivityTimeDetail(sb.substring(0, sb.length() - 1));
        EZLog.d("lyq 同步 活动计时 day:" + dayInfo.getDay() + ",detail :" + sb);
        activityTimeRepository.insert(activityTimeCount);
    }

    private void insertBpmCount(HrDay.HRDayInfo hrDay, boolean cpsData) {
        EZLog.dFile("Syncer sync insertBpmCountData  dayInfo:" + hrDay);
        // A non-positive interval would make the slot count below divide by zero. The pulls are
        // cleared so they do not leak into the next day.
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
        // E.g. an interval of 60 s gives 1440 slots.
        int dayCount = 86400 / hrDay.getInterval();
        StringBuilder sb = new StringBuilder();
        StringBuilder txDetail = new StringBuilder();
        EZLog.dFile("Syncer sync insertBpmCountData  maxLen:" + dayCount);
        try {
            if (cpsData) {
                // One byte per sample at rangeIndex + j. Out-of-range slots are skipped, and
                // missing slots stay 0.
                int[] detailAll = new int[dayCount];
                int mixValue = 0;
                for (int i = 0; i < hrDetailPulls.size(); i++) {
                    HrDay.HRDayDetailPull rr = hrDetailPulls.get(i);
                    ByteString listByte = rr.getList();
                    for (int j = 0; j < listByte.size(); j++) {
                        int value = ByteUtils.unsignedByte(listByte.byteAt(j));
                        int index = rr.getRangeIndex() + j;
                        if (index < 0 || index >= dayCount) {
                            continue;
                        }
                        detailAll[index] = value;
                        if (value <= 0) {
                            continue;
                        }
                        // Tracks the smallest non-zero value, which is only logged.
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
                    // txDetail lists only non-zero slots as "index:value," and is used only for
                    // logging.
                    if (value != 0) {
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

        // Cleared before insert so each day's pulls are consumed exactly once.
        hrDetailPulls.clear();
        if (sb.length() != 0)
            bpmCount.setBpmDetail(sb.substring(0, sb.length() - 1));
        EZLog.dFile("lyq 同步 心率 Syncer insert bpmCount :" + bpmCount);
        EZLog.dFile("lyq Syncer bmp 同步 心率 Syncer insert txDetail :" + txDetail);
        bpmCountRepository.insert(bpmCount);
    }

    private void readGpsTimeInfo(SportDataStruct<GpsTime.GPSTimeInfo> struct) {
        GpsTime.GPSTimeInfo info = struct.data;
        if (info.getTypeValue() == 4) {
            EZLog.dFile("lyq swim readGPSTimeInfo :" + info);
        }
        SportMovementEntity sportMovementEntity = struct.entity;
        // A record with no entity yet is created here; the triathlon type takes a different
        // creation path.
        if (sportMovementEntity == null) {
            if (info.getType() == GpsTime.ST.Triathlon) {
                sportMovementEntity = saveSportEntities(info);
            } else {
                sportMovementEntity = buildSportEntity(info);
                saveTriathlonSportRecord(info);
            }
        }

        // A null entity skips all detail reads for this record.
        if (sportMovementEntity != null) {
            if (SportUtils.isIndoorMovement(SportUtils.mapSportTypeToCode(info.getTypeValue(), scanResult)) && !WatchModelUtils.is959OrLegacyDevice(scanResult) && !WatchModelUtils.isBandScanned(scanResult)) {
                // 14 is the sum of bits 2, 4 and 8, the same bits tested with needsDataUpdate
                // below.
                sportMovementEntity.updateDataFlag(14);
                DBDaoFactory.getSportMovementEntityDao().update(sportMovementEntity);
                EZLog.dFile("Syncer - 室内运动");
            } else if (SportUtils.isSpecialMovement(SportUtils.mapSportTypeToCode(info.getTypeValue(), scanResult)) && !WatchModelUtils.is959OrLegacyDevice(scanResult) && !WatchModelUtils.isBandScanned(scanResult)) {
                // 10 is the sum of bits 2 and 8. Only bit 4 is then read for this type.
                sportMovementEntity.updateDataFlag(10);
                if (needsDataUpdate(sportMovementEntity, 4)) {
                    clearSingleSyncFail();
                    EZLog.dFile("Syncer - 间歇运动");
                    updateSportEntity(sportMovementEntity, info);
                    // Any failed part marks the sync as errored and returns before the remaining
                    // parts and insertGpsLocusStepAndBpm.
                    if (isSingleSyncFailed()) {
                        markSyncDataError();
                        EZLog.dFile("Syncer  数据不完整，需要再次同步数据 readIntervalLapList");
                        return;
                    }
                }
            } else {
                EZLog.dFile("lyq Syncer - else其他运动");
                if (needsDataUpdate(sportMovementEntity, 2)) {
                    clearSingleSyncFail();
                    EZLog.dFile("lyq Syncer- GPS详情运动");
                    if (!WatchModelUtils.is959OrLegacyDevice(scanResult) && !WatchModelUtils.isBandScanned(scanResult)) {
                        syncGpsLocations(sportMovementEntity, info);
                    } else {
                        // On legacy and band devices, type 32 is read only for sub-types 1, 2 and
                        // 3.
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

            // 701 devices never get the step and heart-rate locus insert.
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
        // Sleep values come from thirdList, one unsigned byte per sample, in pull order.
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
        // With no samples nothing is written.
        if (lstAll.size() > 0) {
            int startTimeMinute = timeStringToMinutes(dayInfo.getSleepStartTime());
            int endTimeMinute = timeStringToMinutes(dayInfo.getSleepEndTime());

            // Guards the division below. E.g. an interval of 60 s gives 1440 slots per day.
            if (dayInfo.getSleepDataInterval() <= 0) {
                EZLog.d("获取睡眠数据- invalid interval:" + dayInfo.getSleepDataInterval());
                return;
            }
            int everyDayCount = 86400 / dayInfo.getSleepDataInterval();
            boolean isValid = false;
            // At most two days of samples are accepted. Otherwise nothing is saved.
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
            // A 10-character time keeps its first 6 characters as the day key, so start and end
            // can be compared for the same day.
            if (dayInfo.getSleepStartTime().length() == 10)
                startTimeTmp = dayInfo.getSleepStartTime().substring(0, dayInfo.getSleepStartTime().length() - 4);
            endTimeTmp = dayInfo.getSleepEndTime();
            if (dayInfo.getSleepEndTime().length() == 10)
                endTimeTmp = dayInfo.getSleepEndTime().substring(0, dayInfo.getSleepEndTime().length() - 4);
            Boolean isOneDay = startTimeTmp.equals(endTimeTmp);
            if (isValid) {
                List<GoMoreIndexCount> icList;
                if (isOneDay) {//是同一天睡眠
                    // The stored day is loaded first so slots not covered by this sleep keep their
                    // earlier values.
                    icList = goMoreIndexRepository.query(userId, 1, endTimeTmp, deviceEntity.getType_id(), deviceEntity.getUuid());
                    if (icList != null && icList.size() > 0) {
                        dayData = parseDetailArray(icList);
                    } else {
                        dayData = new int[everyDayCount];
                        Arrays.fill(dayData, 0);
                    }

                    EZLog.d("获取睡眠数据- everyDayCount:" + everyDayCount + ",dayData.length:" + dayData.length + ",day:" + startTimeTmp);
                    // The last sample lands on endIndex and earlier samples fill backwards. Slots
                    // before index 0 are dropped.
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
                    goMoreIndexRepository.save(gmiCount);
                    EZLog.dFile("获取睡眠数据- 插入呼吸率对象详情(不跨天):" + gmiCount);
                } else {//跨天睡眠
                    icList = goMoreIndexRepository.query(userId, 1, endTimeTmp, deviceEntity.getType_id(), deviceEntity.getUuid());
                    if (icList != null && icList.size() > 0) {
                        dayData = parseDetailArray(icList);
                    } else {
                        dayData = new int[everyDayCount];
                        Arrays.fill(dayData, 0);
                    }
                    EZLog.d("获取睡眠数据- everyDayCount:" + everyDayCount + ",dayData.length:" + dayData.length + ",startTimeTmp:" + startTimeTmp + ",endTimeTmp:" + endTimeTmp);
                    EZLog.d("获取睡眠数据- startIndex:" + ((startTimeMinute * 60) / dayInfo.getSleepDataInterval()) + ",startTimeMinute:" + startTimeMinute + ",getSleepStartTime:" + dayInfo.getSleepStartTime());
                    // E.g. an interval of 60 s with an end time of 07:00 gives endIndex 420*60/60
                    // = 420.
                    int endIndex = (endTimeMinute * 60) / dayInfo.getSleepDataInterval();
                    Boolean isTwoDay = false;
                    // More samples than endIndex means the sleep began on the previous day's
                    // slots.
                    if (lstAll.size() > endIndex) {
                        isTwoDay = true;
                    }
                    EZLog.d("获取睡眠数据- isTwoDay:" + isTwoDay);
                    if (!isTwoDay) {
                        // Here the last sample lands on endIndex - 1, one slot earlier than in the
                        // same-day case.
                        for (int k = 0; k < lstAll.size(); k++) {
                            int index = endIndex - 1 - k;
                            if (index >= 0 && index < dayData.length) {
                                dayData[index] = lstAll.get(lstAll.size() - 1 - k);
                            }
                        }
                    } else {
                        // The last endIndex samples fill slots endIndex-1 down to 0 of the end
                        // day. E.g. 600 samples with endIndex 420 fill slots 419..0.
                        for (int k = 0; k < endIndex; k++) {
                            int index = endIndex - 1 - k;
                            if (index >= 0 && index < dayData.length) {
                                dayData[index] = lstAll.get(lstAll.size() - 1 - k);
                            }
                        }

                        // The remaining samples fill the tail of the start day's record. In the
                        // example above, 180 samples go to slots 1439..1260.
                        List<GoMoreIndexCount> startIcList;
                        //处理入睡当天数据
                        startIcList = goMoreIndexRepository.query(userId, 1, startTimeTmp, deviceEntity.getType_id(), deviceEntity.getUuid());
                        int[] dayDataPlus;
                        if (startIcList != null && startIcList.size() > 0) {
                            dayDataPlus = parseDetailArray(startIcList);
                        } else {
                            dayDataPlus = new int[everyDayCount];
                            Arrays.fill(dayDataPlus, 0);
                        }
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
                        goMoreIndexRepository.save(gmiCount);
                    }
                    // The end day's record is saved in both cross-day cases, after the start day's
                    // record when that one exists.
                    StringBuilder sb = new StringBuilder();
                    for (int j = 0; j < dayData.length; j++) {
                        sb.append(dayData[j]);
                        sb.append(",");
                    }
                    EZLog.d("Syncer sleep 获取睡眠数据- 上一天:" + sb);

                    GoMoreIndexCount gmiCount = new GoMoreIndexCount();
                    gmiCount.setDeviceUUID(deviceEntity.getUuid());
                    gmiCount.setDeviceTypeId(deviceEntity.getType_id());
                    gmiCount.setDeviceId(deviceEntity.getDeviceId());
                    gmiCount.setUserId(userId);
                    gmiCount.setDay(endTimeTmp);
                    gmiCount.setTimeZone("" + dayInfo.getTimeZone());
                    gmiCount.setIndexType(1);
                    gmiCount.setDetail(sb.substring(0, sb.length() - 1));
                    goMoreIndexRepository.save(gmiCount);
                }

            }
        }

    }

}
