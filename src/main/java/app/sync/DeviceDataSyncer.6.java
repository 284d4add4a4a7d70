package app.sync;

import app.file.WatchCommands;
import app.util2.RetryLoop;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.GoMoreDayCount;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.database.entity.query.GPSLapInfoEntity;
import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.protocbuf.entity.HrDay;
import com.zalvelio.protocbuf.entity.StepDay;
import com.cyrorio.lib.base.utils.EZLog;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Pulls per-day detail and GPS sport data from the watch. Each request goes through a RetryLoop. A
 * chunked read stops and saves nothing when a single request fails for good, or when the sync is
 * interrupted.
 */
public class DeviceDataSyncer extends AbsBleSyncer {
    private List<StepDay.StepDayInfo> stepDayInfos = new ArrayList<>();
    private List<StepDay.StepDayInfo> hrDayInfoList = new ArrayList<>();
    private List<StepDay.StepDayInfo> sleepDayInfos2 = new ArrayList<>();
    private List<StepDay.StepDayInfo> dayStepInfos = new ArrayList<>();
    private List<StepDay.StepDayInfo> stepDayList = new ArrayList<>();
    private List<StepDay.StepDayDetailPull> skinDetailPulls = new ArrayList<>();
    private List<StepDay.StepDayDetailPull> stepDetailPulls = new ArrayList<>();
    private List<StepDay.StepDayDetailPull> detailPullBuffer = new ArrayList<>();
    private List<StepDay.StepDayDetailPull> gomoreBikePulls = new ArrayList<>();
    private List<StepDay.StepDayDetailPull> gomoreSwimPulls = new ArrayList<>();
    private List<StepDay.StepDayDetailPull> sleepDetailPulls = new ArrayList<>();
    private List<HrDay.HRDayDetailPull> hrDetailPulls = new ArrayList<>();
    private List<GpsLapEntry> gpsLapEntries = new ArrayList<>();
    private List<GpsTime.IntervalLoopLapInfo> intervalLapList = new ArrayList<>();
    private List<GpsTime.GPSLapInfo> gpsLapInfos = new ArrayList<>();
    private int fileGetIndex = 0;
    private boolean firstSync = true;

    /**
     * Pairs a flow id with one short GPS location.
     */
    private class GpsLocationEntry {
        int flowId;
        GpsTime.GPSLocationInfoShort location;

        GpsLocationEntry(int flowId, GpsTime.GPSLocationInfoShort location) {
            this.flowId = flowId;
            this.location = location;
        }
    }

    /**
     * Pairs a lap with its auto value.
     */
    private class GpsLapEntry {
        int auto;
        GpsTime.GPSLapInfo lapInfo;

        GpsLapEntry(int auto, GpsTime.GPSLapInfo loopLapInfo) {
            this.auto = auto;
            this.lapInfo = loopLapInfo;
        }
    }

    /**
     * Reads the GoMore detail for one day in chunks and saves the detail index only if something
     * was collected. fileGetIndex and firstSync are shared fields, so they are reset first.
     */
    private void syncGomoreDetails(int command, StepDay.StepDayInfo stepDayInfo) {
        fileGetIndex = 0;
        firstSync = true;
        clearSingleSyncFail();
        // The detail request command follows the day command it belongs to
        int requestCommand;
        // Commands 133, 135 and 137 each clear their own buffer. Any other command requests with
        // command 0 and stores nothing, so nothing is saved.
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
        // getTotalKcals is the divisor here and must be nonzero. A value of 60 gives 86400 / 60 =
        // 1440 entries for the day.
        final int maxDatalen = 60 * 60 * 24 / (stepDayInfo.getTotalKcals());
        final int pCommand = requestCommand;
        while (firstSync && !isSyncBreak()) {
            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    EZLog.d("Gomore- 准备获取详情  :fileGetIndex  " + fileGetIndex + ",cmd:" + command + ",date:" + stepDayInfo.getDay());
                    WatchCommands.requestStepDayDetailOne(stepDayInfo, fileGetIndex, 0, pCommand, (result, data) -> {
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
                            // The next request starts right after the last entry returned.
                            // Example: rangeIndex 0 with 120 entries gives 120. The loop goes on
                            // only while this is below maxDatalen.
                            fileGetIndex = data.getRangeIndex() + data.getList().size();
                            firstSync = fileGetIndex < maxDatalen;
                            EZLog.d("Gomore- 获取详情 fileGetIndex:" + fileGetIndex + ",cpsLoop:" + firstSync + ",list.size:"
                                    + data.getList().size());
                        }
                        onAttemptDone(result == 0);
                    });
                }
            }.execute();
            // The retries gave up. Return at once without saving the partial buffer.
            if (isSingleSyncFailed()) {
                EZLog.d("dev sync- readSingleGomoreDetailCompress fail");
                return;
            }
        }

        // An interrupted sync discards what has been fetched so far.
        if (isSyncBreak()) return;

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
            // The last argument is true for every device except R7 models.
            saveStepDetailIndex(command, stepDayInfo, !WatchModelUtils.isR7Device(scanResult));
        }
    }

    /**
     * Inserts a day count only when the day carries activity data. The time zone is stored as
     * text.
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
            goMoreDayCountDao.insert(dayCount);
            EZLog.d("Gomore- 插入Gomore activity:" + dayCount);
        }
    }

    /**
     * Reads heart-rate detail uncompressed in fixed chunks of 30 * 6 = 180 entries until a whole
     * day has been requested.
     */
    private void syncHrDetailRaw(HrDay.HRDayInfo hrDayInfo) {
        EZLog.d("Sync read Bpm readSingleHrDetail Not Compress dayInfo : " + hrDayInfo);
        final int bmpReadLength = 30 * 6;
        fileGetIndex = 0;
        hrDetailPulls.clear();
        // One entry per interval over a day. An interval of 60 gives 1440 entries, read as 8
        // requests of 180.
        final int maxDatalen = 60 * 60 * 24 / (hrDayInfo.getInterval());
        clearSingleSyncFail();
        // Checked before each request, so a sync that is already interrupted sends nothing.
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
                            // The index moves by the requested 180 entries, not by the number of
                            // entries returned.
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

        if (hrDetailPulls.size() > 0) {
            // false marks the data as read uncompressed.
            insertBpmCount(hrDayInfo, false);
        }
    }

    /**
     * Inserts laps under one sync key for 6, 48 and 65, starting from a fresh empty list. It
     * always returns 4.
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
     * Reads compressed heart-rate detail. Each reply reports where it starts, and the next request
     * continues from there.
     */
    private void syncHrDetailCompressed(HrDay.HRDayInfo hrDayInfo) {
        EZLog.d("Syncer bmp read Hr readSingleHrDetail Compress  dayInfo : " + hrDayInfo);
        fileGetIndex = 0;
        hrDetailPulls.clear();
        firstSync = true;
        final int maxDatalen = 60 * 60 * 24 / (hrDayInfo.getInterval());
        clearSingleSyncFail();
        // do-while: at least one request is sent even if the sync was already interrupted.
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
            // true marks the data as read compressed.
            insertBpmCount(hrDayInfo, true);
        }
    }

    /**
     * Same shape as insertGpsCheckin, but for location segments. It always returns 4.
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
     * Reads compressed oxygen detail for one day in chunks. A failed request returns without
     * inserting anything.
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
                    WatchCommands.requestStepDetailNew(stepDayInfo, fileGetIndex, 0, (result, data) -> {
                        if (result == 0) {
                            EZLog.d("dev sync- readSingleOxygenDetailCompress success");
                            EZLog.d("Sync read Step Compress readSingleOxygenDetail onCallback :result.getRangeIndex " + data.getRangeIndex() + ", list.size :" + data.getList().size());
                            stepDetailPulls.add(data);
                            fileGetIndex = data.getRangeIndex() + data.getList().size();
                            // The day is capped at 60 * 24 / 10 = 144 entries. An empty reply also
                            // stops the loop.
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

    private void insertGpsLocusStepAndBpm(SportMovementEntity entity, GpsTime.GPSTimeInfo timeInfo) {
        EZLog.dFile("Syncer insertGpsLocusStepAndBpm :" + timeInfo);
        // Bit 4 (16) tracks the step track and bit 5 (32) tracks heart rate. Each bit is set and
        // stored on its own, so one can succeed while the other is retried.
        boolean needStepLocus = needsDataUpdate(entity, 1 << 4);
        boolean saveStepData = false;
        boolean saveBpmData = false;
        if (needStepLocus) {
            boolean ret = saveStepList(timeInfo);
            saveStepData = ret;
            if (!ret) {
                // 代表数据正常
                entity.updateDataFlag(1 << 4);
                DBDaoFactory.getSportMovementDao().update(entity);
            }
        }
        boolean needBpm = needsDataUpdate(entity, 1 << 5);
        if (needBpm) {
            boolean ret = saveHeartRates(timeInfo);
            saveBpmData = ret;
            if (!ret) {
                // 代表数据正常
                entity.updateDataFlag(1 << 5);
                DBDaoFactory.getSportMovementDao().update(entity);
            }
        }
        // If either list was not saved normally, its flag stays unset and the whole sync is marked
        // as having incomplete data.
        if (saveStepData || saveBpmData) {
            markSyncDataError();
            EZLog.dFile("Syncer  数据不完整，需要再次数据 insertGpsLocusStepAndBpm");
        }
    }

    /**
     * Reads compressed skin detail for one day, then saves the temperature data even when no chunk
     * came back.
     */
    private void syncSkinDetailCompressed(StepDay.StepDayInfo stepDayInfo) {
        EZLog.d("Sync read Step Compress readSingleSkinDetail dayInfo:" + stepDayInfo);
        fileGetIndex = 0;
        skinDetailPulls.clear();
        int maxDataLen;
        int totalKcals = stepDayInfo.getTotalKcals();
        if (totalKcals == 0) {
            // A zero value falls back to 60 so the division below cannot be by zero. 86400 / 60
            // gives 1440.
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
                            // Each returned index spans two list entries, so the next index adds
                            // half the list size: rangeIndex 0 with 200 entries gives 100.
                            fileGetIndex = data.getRangeIndex() + data.getList().size() / 2;
                            // An empty reply also ends the loop, so a watch that stops sending
                            // data cannot keep this loop requesting the same index.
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
        saveTemperatureData(stepDayInfo);
    }

    /**
     * Each interval lap becomes a lap row with auto 3. Position, altitude, metres and pace are
     * stored as zero. It always returns 4.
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
            DBDaoFactory.getGpsLapInfoDao().insert(gpsLapInfoEntity);
            EZLog.dFile("Syncer insertIntervalLapList loopLapInfo :" + loopLapInfo);
            EZLog.dFile("Syncer insertIntervalLapList insert gpsLapInfoEntity:" + gpsLapInfoEntity);
        }
        return gpsOpCount;
    }

    /**
     * Reads sleep detail in chunks of 10 up to the data length the day reports.
     */
    private void syncSleepDetailCompressed(StepDay.StepDayInfo stepDayInfo) {
        EZLog.d("Syncer sleep read 睡眠 readSingleStepDetail Compress dayInfo:" + stepDayInfo);
        sleepDetailPulls.clear();
        clearSingleSyncFail();
        final int maxDatalen = stepDayInfo.getDataLength();
        int length = 10;
        // This local counter hides the fileGetIndex field so the callback can advance it from
        // inside the lambda.
        AtomicInteger fileGetIndex = new AtomicInteger();
        do {
            int readLength = length;
            // The last chunk only reads what is left
            if ((maxDatalen % length) != 0 && maxDatalen - fileGetIndex.get() < length) {
                // Example: a data length of 25 is read as 10, 10 and then 25 % 10 = 5, so the last
                // request never goes past the end.
                readLength = maxDatalen % length;
            }
            final int pReadLength = readLength;
            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    EZLog.d("Syncer sleep Compress getE2SleepFileDetail fileGetIndex:" + fileGetIndex.get() + " 睡眠数据总长度：" + stepDayInfo.getDataLength() + ",去读取的长度:" + pReadLength);
                    WatchCommands.requestStepDayDetail(stepDayInfo, fileGetIndex.get(), pReadLength, (result2, data) -> {
                        if (result2 == 0) {
                            EZLog.d("dev sync- readSingleSleepDetailCompress959 success");
                            EZLog.d("Syncer sleep Compress getE2SleepFileDetail onCallback sleep 分段：" + data.getSleepListCount() + ",睡眠分段详情：" + data.getSleepListList());
                            sleepDetailPulls.add(data);
                            fileGetIndex.addAndGet(pReadLength);
                        } else {
                            EZLog.d("Syncer sleep Compress 睡眠 getE2SleepFileDetail --- fail---");
                        }
                        onAttemptDone(result2 == 0);
                    });
                }
            }.execute();
            if (isSingleSyncFailed()) {
                EZLog.d("dev sync- readSingleSleepDetailCompress959 fail");
                EZLog.d("Syncer sleep Compress 睡眠 getE2SleepFileDetail isSingleSyncFail return ---");
                return;
            }
            // Checked after the request, so even a data length of 0 sends one request of 10.
            if (fileGetIndex.get() >= maxDatalen || isSyncBreak()) {
                break;
            }
            // After a short last chunk the loop has already reached the end, so this only matters
            // for full chunks.
            length = readLength;
        } while (true);
        if (isSyncBreak()) return;
        EZLog.dFile("Syncer sleep 睡眠 insertStepCountData from Compress :" + sleepDetailPulls.size());
        // true marks the data as read compressed.
        insertSleepData(stepDayInfo, true);
    }

    /**
     * Stores each GPS lap as a row with auto 3 under the same sync key. It always returns 4.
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
            DBDaoFactory.getGpsLapInfoDao().insert(gpsLapInfoEntity);
            EZLog.dFile("Syncer insertIntervalLapList loopLapInfo :" + gpsLapInfo);
            EZLog.dFile("Syncer insertIntervalLapList insert gpsLapInfoEntity:" + gpsLapInfoEntity);
        }
        return gpsOpCount;
    }

}
