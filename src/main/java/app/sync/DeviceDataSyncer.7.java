package app.sync;

import app.file.WatchCommands;
import app.util2.ByteUtils;
import app.util2.RetryLoop;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.GoMoreNapCount;
import cn.zalvelio.www.database.entity.OxygenBPCount;
import cn.zalvelio.www.database.entity.query.GPSLapInfoEntity;
import com.zalvelio.protocbuf.entity.FileCount;
import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.protocbuf.entity.StepDay;
import com.google.protobuf.ByteString;
import com.cyrorio.lib.base.utils.EZLog;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Pulls per-day data from the watch in chunks through RetryLoop and stores it as database rows.
 * Each read checks isSingleSyncFailed and isSyncBreak before going on.
 */
public class DeviceDataSyncer extends AbsBleSyncer {

    private int retryCount2 = 0;
    private FileCount.FileCountPull fileCountPull = FileCount.FileCountPull.newBuilder().build();
    private List<StepDay.StepDayInfo> skinDayInfos = new ArrayList<>();
    private List<StepDay.StepDayInfo> stepDayInfos = new ArrayList<>();
    private List<StepDay.StepDayInfo> sleepDayInfos2 = new ArrayList<>();
    private List<StepDay.StepDayInfo> staminaInfos = new ArrayList<>();
    private List<StepDay.StepDayInfo> pendingDayInfos = new ArrayList<>();
    private List<StepDay.StepDayDetailPull> stepDetailPulls = new ArrayList<>();
    private List<StepDay.StepDayDetailPull> stepDetailPulls2 = new ArrayList<>();
    private List<StepDay.StepDayDetailPull> detailPullBuffer = new ArrayList<>();
    private List<StepDay.StepDayDetailPull> healthDetailPulls = new ArrayList<>();
    private List<GpsTime.GPSLocationInfo> gpsLocationInfos = new ArrayList<>();
    /**
     * Shared read position for the chunked reads. Each sync method resets it before use.
     */
    private int fileGetIndex = 0;
    /**
     * Also serves as the continue flag of the compressed step loop.
     */
    private boolean firstSync = true;

    /**
     * index holds the flag compared with 65 and 48 when rows are built, not a list position.
     */
    private class GpsLocationEntry {
        int index;
        GpsTime.GPSLocationInfoShort location;

        GpsLocationEntry(int index, GpsTime.GPSLocationInfoShort location) {
            this.index = index;
            this.location = location;
        }
    }

    private class GpsLapEntry {
        int autoFlag;
        GpsTime.GPSLapInfo lapInfo;

        GpsLapEntry(int autoFlag, GpsTime.GPSLapInfo lapInfo) {
            this.autoFlag = autoFlag;
            this.lapInfo = lapInfo;
        }
    }

    /**
     * Reads a day's sleep health entries in chunks and adds each returned pull to
     * healthDetailPulls. A zero count reads nothing.
     */
    private void loadSleepDetails(final StepDay.StepDayInfo dayInfo) {
        EZLog.d("Syncer sleep 睡眠健康 dayInfo:" + dayInfo);
        EZLog.d("Syncer sleep readSingleSleepHealthDetail dayInfo:" + dayInfo);
        healthDetailPulls.clear();
        clearSingleSyncFail();
        int sleepDataCount = dayInfo.getSleepDataCount();
        String str2;
        if (sleepDataCount != 0) {
            final AtomicInteger fileIndex = new AtomicInteger();
            int lengthToRead = 10;
            while (true) {
                int i2 = sleepDataCount % lengthToRead;
                // Every chunk is lengthToRead entries except the last, which takes the remainder.
                // With 25 entries the reads are 10 at 0, 10 at 10, then 5 at 20. With 30 there is
                // no remainder, so all three reads are 10.
                if (i2 == 0 || sleepDataCount - fileIndex.get() >= lengthToRead) {
                    i2 = lengthToRead;
                }
                final int finalLen = i2;
                new RetryLoop(0, this, false) {
                    @Override
                    protected void doPull() {
                        EZLog.d("Syncer readSingleSleepHealthDetail fileGetIndex:" + fileIndex.get() + " 睡眠健康数据总长度：" + dayInfo.getSleepDataCount() + ",去读取的长度:" + finalLen);
                        WatchCommands.getSleepHealthFileDetail(dayInfo, fileIndex.get(), finalLen, (result3, result4) -> {
                            if (result3 == 0) {
                                EZLog.d("dev sync- readSingleSleepHealthDetail success");
                                EZLog.d("Syncer sleep readSingleSleepHealthDetail readSleepHealthDetailList.size：" + result4.getFifthList().size());
                                healthDetailPulls.add(result4);
                                fileIndex.addAndGet(finalLen);
                            } else {
                                EZLog.d("Syncer sleep 睡眠 getSleepHealthFileDetail --- fail---");
                            }
                            onAttemptDone(result3 == 0);
                        });
                    }
                }.execute();
                if (isSingleSyncFailed()) {
                    str2 = "dev sync- readSingleSleepHealthDetail fail return ---";
                    break;
                }
                // Returning here skips the closing log line, which is written only on the empty
                // and failure paths.
                if (fileIndex.get() >= sleepDataCount || isSyncBreak()) {
                    return;
                }
                // i2 equals lengthToRead on every pass but the last, so the chunk size only
                // changes on the final read, after which the loop returns.
                lengthToRead = i2;
            }
        } else {
            str2 = "Syncer sleep readSingleSleepHealthDetail return";
        }
        EZLog.d(str2);
    }


    /**
     * Builds and inserts one lap row per collected entry. The given list is cleared and refilled
     * here.
     */
    private void insertGpsLaps(String str, int i2, List<GpsLapEntry> list2) {
        list2.clear();
        collectLapsByCmd(i2, list2);
        // Laps are ordered by cumulative actual duration so each lap's own time can be taken as
        // the difference from the lap before it.
        Collections.sort(list2, new Comparator<GpsLapEntry>() {
            @Override // java.util.Comparator
            public int compare(GpsLapEntry gpsLapInfo1, GpsLapEntry gpsLapInfo2) {
                return gpsLapInfo1.lapInfo.getActualDuration() - gpsLapInfo2.lapInfo.getActualDuration();
            }
        });
        long j = 0;
        for (int i3 = 0; i3 < list2.size(); i3++) {
            GpsLapEntry gpsLapInfo = list2.get(i3);
            GpsTime.GPSLapInfo gpsLapInfo2 = gpsLapInfo.lapInfo;
            GPSLapInfoEntity gpsLapInfo3 = new GPSLapInfoEntity();
            // Minutes are in units of 1/600000 degree and are applied away from zero. Degree -22
            // with minute 300000 gives -22.5, and degree 22 gives 22.5.
            double latDegree = gpsLapInfo2.getLatDegree() < 0 ? ((double) gpsLapInfo2.getLatDegree()) - (((double) gpsLapInfo2.getLatMinute()) / 600000.0d) : ((double) gpsLapInfo2.getLatDegree()) + (((double) gpsLapInfo2.getLatMinute()) / 600000.0d);
            double lonDegree = gpsLapInfo2.getLonDegree() < 0 ? ((double) gpsLapInfo2.getLonDegree()) - (((double) gpsLapInfo2.getLonMinute()) / 600000.0d) : ((double) gpsLapInfo2.getLonDegree()) + (((double) gpsLapInfo2.getLonMinute()) / 600000.0d);
            gpsLapInfo3.setFlowId(str);
            int i4 = gpsLapInfo.autoFlag;
            // Flag 65 maps to 2, 48 to 0, and any other value to 1, the same mapping
            // insertGpsSegments uses.
            if (i4 == 65) {
                gpsLapInfo3.setAuto(2);
            } else {
                gpsLapInfo3.setAuto(Integer.valueOf(i4 == 48 ? 0 : 1));
            }
            gpsLapInfo3.setLongtitude(lonDegree);
            gpsLapInfo3.setLatitude(latDegree);
            gpsLapInfo3.setAltitude(gpsLapInfo2.getAltitude() / 10);
            gpsLapInfo3.setMetres(gpsLapInfo2.getMetres());
            gpsLapInfo3.setKcal((float) gpsLapInfo2.getKcal());
            gpsLapInfo3.setSteps(gpsLapInfo2.getSteps());
            gpsLapInfo3.setDuration(gpsLapInfo2.getDuration());
            // Cumulative durations 300, 620 and 900 become lap durations 300, 320 and 280. j holds
            // the previous cumulative value and starts at 0.
            long duration = gpsLapInfo2.getActualDuration() - j;
            gpsLapInfo3.setActual_duration(duration);
            gpsLapInfo3.setAvg_pace((long) gpsLapInfo2.getAvgPace());
            gpsLapInfo3.setAvg_hr(gpsLapInfo2.getAvgHr());
            gpsLapInfo3.setAvg_step_freq(gpsLapInfo2.getAvgStepFreq());
            j = gpsLapInfo2.getActualDuration();
            DBDaoFactory.getGpsLapInfoDao().insert(gpsLapInfo3);
            EZLog.d("Syncer GPS分段数据（直接插入）：" + gpsLapInfo3);
        }
    }


    /**
     * Reads a day's uncompressed step entries. They are inserted only when every chunk succeeded
     * and the sync was not interrupted.
     */
    private void syncStepDetails(final StepDay.StepDayInfo dayInfo) {
        EZLog.d("Sync read Step readSingleStepDetail Not Compress");
        // fileGetIndex is a field rather than a local because the callback lambda advances it.
        // Every method that uses it resets it to 0 first.
        fileGetIndex = 0;
        stepDetailPulls2.clear();
        clearSingleSyncFail();
        // With 1440 entries read in fixed chunks of 180, a full day takes eight successful reads.
        while (fileGetIndex < 1440 && !isSyncBreak()) {
            new RetryLoop(0, this, false) {
                @Override
                protected void doPull() {
                    EZLog.dFile("Syncer step getFileDetail dayInfo.getDay():" + dayInfo.getDay() + ", fileGetIndex :" + fileGetIndex);
                    WatchCommands.getStepFileDetail(dayInfo, fileGetIndex, 180, (result, result2) -> {
                        if (result == 0) {
                            EZLog.d("dev sync- readSingleStepDetail success");
                            EZLog.dFile("Syncer step getE2StepFileDetail result.getList :" + result2.getList());
                            stepDetailPulls2.add(result2);
                            fileGetIndex += 180;
                        }
                        onAttemptDone(result == 0);
                    });
                }
            }.execute();
            if (isSingleSyncFailed()) {
                EZLog.d("dev sync- readSingleStepDetail fail");
                // A failed chunk ends the day without inserting, so partly read step data is not
                // stored.
                return;
            }
        }
        if (!isSyncBreak()) {
            EZLog.dFile("Syncer step insertStepCountData :" + stepDetailPulls2.size());
            if (stepDetailPulls2.size() > 0) {
                insertStepCountData(dayInfo, false);
            }
        }
    }


    /**
     * Builds and inserts one lap row per collected entry. The given list is cleared and refilled
     * here, so whatever the caller put in it is replaced.
     */
    private void insertGpsSegments(String str, int i, List<GpsLocationEntry> list) {
        EZLog.d("dev 959 分段数据存数据库");
        list.clear();
        collectLap959ByCmd(i, list);
        for (int i3 = 0; i3 < list.size(); i3++) {
            GpsLocationEntry gpsLocationEntry = list.get(i3);
            GpsTime.GPSLocationInfoShort gpsLocationInfo = gpsLocationEntry.location;
            GPSLapInfoEntity gpsLapInfo = new GPSLapInfoEntity();
            gpsLapInfo.setSteps(gpsLocationInfo.getExtData().getExtData25());
            EZLog.d("dev 跳绳 同步分段数据 连跳次数：" + gpsLocationInfo.getExtData().getExtData25());
            // Here the sign comes from a separate flag rather than the degree, so the degree is
            // negated first and the minutes are then subtracted. With the negative flag set,
            // degree 22 and minute 300000 give -22.5.
            double latDegree = gpsLocationInfo.getLatNegative() ? (((double) (gpsLocationInfo.getLatDegree() * -1)) - (((double) gpsLocationInfo.getLatMinute()) / 600000.0d)) : ((double) gpsLocationInfo.getLatDegree()) + (((double) gpsLocationInfo.getLatMinute()) / 600000.0d);
            double lonDegree = gpsLocationInfo.getLonNegative() ? (((double) (gpsLocationInfo.getLonDegree() * -1)) - (((double) gpsLocationInfo.getLonMinute()) / 600000.0d)) : ((double) gpsLocationInfo.getLonDegree()) + (((double) gpsLocationInfo.getLonMinute()) / 600000.0d);
            gpsLapInfo.setFlowId(str);
            int i4 = gpsLocationEntry.index;
            if (i4 == 65) {
                gpsLapInfo.setAuto(2);
            } else if (i4 == 48) {
                gpsLapInfo.setAuto(0);
            } else {
                gpsLapInfo.setAuto(1);
            }
            gpsLapInfo.setLongtitude(lonDegree);
            gpsLapInfo.setLatitude(latDegree);
            gpsLapInfo.setAltitude(gpsLocationInfo.getAltNegative() ? gpsLocationInfo.getAltitude() / 10 : (gpsLocationInfo.getAltitude() / 10) * -1);
            gpsLapInfo.setAvg_hr(gpsLocationInfo.getExtData().getExtData1());
            gpsLapInfo.setAvg_step_freq(gpsLocationInfo.getExtData().getExtData2());
            gpsLapInfo.setMetres(gpsLocationInfo.getExtData().getExtData5());
            gpsLapInfo.setAvg_pace((long) gpsLocationInfo.getExtData().getExtData6());
            gpsLapInfo.setAvg_speed(gpsLocationInfo.getExtData().getExtData7());
            gpsLapInfo.setLap_count(gpsLocationInfo.getExtData().getExtData8());
            gpsLapInfo.setStroke_count(gpsLocationInfo.getExtData().getExtData9());
            gpsLapInfo.setStroke_rate(gpsLocationInfo.getExtData().getExtData10());
            // A positive extData25 replaces the stroke count and rate set just above, so these
            // lines must stay after those setters.
            if ((gpsLocationInfo.getExtData().getExtData25()) > 0) {
                gpsLapInfo.setStroke_count(gpsLocationInfo.getExtData().getExtData25());
                gpsLapInfo.setStroke_rate(gpsLocationInfo.getExtData().getExtData22());
            }
            gpsLapInfo.setSwolf(gpsLocationInfo.getExtData().getExtData11());
            gpsLapInfo.setActual_duration((long) gpsLocationInfo.getExtData().getExtData12());
            gpsLapInfo.setLap_num(gpsLocationInfo.getExtData().getExtData13());
            int extData14 = gpsLocationInfo.getExtData().getExtData14();
            // Maps the watch's state code: 1 to 2, 2 to 0, 3 to 4, 4 to 3, and anything else to 6.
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
            // Maps the style code: 1 to 3, 2 to 1, 3 to 2, 4 to 5, 5 to 6, and anything else to 0.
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
            DBDaoFactory.getGpsLapInfoDao().insert(gpsLapInfo);
        }
    }

    /**
     * Reads a day's compressed step entries. It requests with a length of 0 and advances by what
     * each reply contains.
     */
    private void syncCompressedStepDetails(final StepDay.StepDayInfo dayInfo) {
        EZLog.d("Sync read Step readSingleStepDetail Compress");
        fileGetIndex = 0;
        stepDetailPulls2.clear();
        // Reset for each day so a value left over from an earlier day is not used.
        firstSync = true;
        // 获取压缩详情
        int interval = dayInfo.getInterval();
        // This is the number of entries in a full day at this interval. An interval of 0 is
        // treated as 60, giving 1440, and an interval of 300 gives 288.
        final int maxDataLen = 86400 / (interval == 0 ? 60 : interval);
        clearSingleSyncFail();
        do {
            new RetryLoop(0, this, false) {
                @Override
                protected void doPull() {
                    EZLog.d("Sync read Step Compress getE2StepFileDetail  :fileGetIndex  " + fileGetIndex + ",maxDataLen:" + maxDataLen);
                    WatchCommands.getStepFileDetail(dayInfo, fileGetIndex, 0, (result, deataPull) -> {
                        if (result == 0) {
                            EZLog.d("dev sync- readSingleStepDetailCompress success");
                            EZLog.d("Sync read Step Compress getE2StepFileDetail onCallback :result.getRangeIndex " + deataPull.getRangeIndex() + ", list.size :" + deataPull.getList().size());
                            stepDetailPulls2.add(deataPull);
                            if (WatchModelUtils.isBandDevice(scanResult)) {
                                // The next index follows the range the watch reported, not a local
                                // count. Band devices advance by half the list length, others by
                                // the full length.
                                fileGetIndex = deataPull.getRangeIndex() + ((deataPull.getList().size()) / 2);
                            } else {
                                fileGetIndex = deataPull.getRangeIndex() + deataPull.getList().size();
                            }
                            // firstSync doubles as the "more to read" flag. Reading stops once the
                            // next index reaches maxDataLen or the watch returns an empty list, so
                            // a short day cannot keep the loop running.
                            firstSync = fileGetIndex < maxDataLen && deataPull.getList().size() != 0;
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

    private void insertGoMoreNap(StepDay.StepDayInfo DayInfo) {
        GoMoreNapCount goMoreNapCount = new GoMoreNapCount();
        goMoreNapCount.setDeviceUUID(DeviceInfo2.getUuid());
        goMoreNapCount.setDeviceTypeId(DeviceInfo2.getType_id());
        goMoreNapCount.setDeviceId(DeviceInfo2.getDeviceId());
        goMoreNapCount.setUserId(userId);
        goMoreNapCount.setDay(DayInfo.getDay());
        // The time zone is stored as its decimal text.
        goMoreNapCount.setTimeZone(DayInfo.getTimeZone() + "");
        goMoreNapCount.setSleep_start_time(DayInfo.getSleepStartTime());
        goMoreNapCount.setSleep_end_time(DayInfo.getSleepEndTime());
        SleepSyncRecord.insertNapCount(goMoreNapCount);
        EZLog.d("Gomore- 插入小睡:" + goMoreNapCount);
    }

    private void syncSkinTemperature() {
        long currentTimeMillis = System.currentTimeMillis();
        EZLog.dFile("Syncer 获取皮肤温度数据");
        int skinTemperatureCount = fileCountPull.getSkinTemperatureCount();
        EZLog.dFile("Syncer 获取皮肤温度数据 个数:" + skinTemperatureCount);
        // The number of files read is capped at 30 for these devices and 10 for others. Files
        // above the cap are never requested.
        int max959Size = WatchModelUtils.is959OrLegacyDevice(scanResult) ? 30 : 10;
        if (skinTemperatureCount > max959Size) {
            skinTemperatureCount = max959Size;
        }
        fileGetIndex = 0;
        skinDayInfos.clear();
        // Files are read in batches of at most 5. A count of 12 is capped to 10 and read as two
        // batches of 5.
        int i1 = Math.min(5, skinTemperatureCount);
        clearSingleSyncFail();
        // With a count of 0 the loop is skipped, but readSkinTemperature, the insert loop and
        // processPendingDays still run.
        while (fileGetIndex < skinTemperatureCount && !isSyncBreak()) {
            // Each batch adds 10/count to progress, so 10 files read in two batches add 1.0 twice.
            float step = 10.0f / ((float) skinTemperatureCount);
            int readLength = Math.min(skinTemperatureCount - fileGetIndex, i1);

            new RetryLoop(0, this, false) {
                @Override
                protected void doPull() {
                    EZLog.dFile("Syncer 皮肤温度 getSkinFileList .... fileGetIndex :" + fileGetIndex + ",readLength:" + readLength);
                    WatchCommands.getSkinFileList(fileGetIndex, readLength, (result, deatPull) -> {
                        if (result == 0) {
                            EZLog.d("dev sync- readSkinData 皮肤温度 success:" + deatPull);
                            skinDayInfos.addAll(deatPull.getListList());
                            fileGetIndex += readLength;
                        }
                        onAttemptDone(result == 0);
                    });
                }
            }.execute();
            // On failure, high speed mode is turned off and the file list failure is reported
            // before returning. Nothing collected so far is inserted.
            if (isSingleSyncFailed()) {
                EZLog.dFile("Syncer 获取皮肤温度数据失败" + "- FileCount:" + skinTemperatureCount + ", size :" + skinDayInfos.size());
                setHighSpeedMode(false, false, false);
                onFileListFail();
                return;
            }
            callbackProgress(getProgress() + step);
        }
        EZLog.dFile("皮肤温度 size:" + skinDayInfos.size());
        for (int i2 = 0; i2 < skinDayInfos.size(); i2++) {
            EZLog.dFile("皮肤温度 info:" + skinDayInfos.get(i2));
        }
        readSkinTemperature();
        for (int i3 = 0; i3 < skinDayInfos.size(); i3++) {
            EZLog.dFile("皮肤温度 need:" + skinDayInfos.get(i3));
            insertGomoreActivity(skinDayInfos.get(i3));
        }
        processPendingDays();
        EZLog.dFile("dev 同步 Syncer 获取皮肤温度数据完成 耗时(s):" + (System.currentTimeMillis() - currentTimeMillis) / 1000L);
    }

    private void insertOxygenCount(StepDay.StepDayInfo dayInfo) {
        EZLog.dFile("获取血氧详情 insertOxygenCountData :" + dayInfo);
        OxygenBPCount oxygenBPCount;
        String str;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            int[] array = new int[144];
            for (int i1 = 0; i1 < stepDetailPulls.size(); i1++) {
                StepDay.StepDayDetailPull stepDayDetailPull = stepDetailPulls.get(i1);
                ByteString list = stepDayDetailPull.getList();
                for (int i2 = 0; i2 < list.size(); i2++) {
                    // Bytes are read unsigned, so each value is 0 to 255.
                    int ii2 = ByteUtils.unsignedByte(list.byteAt(i2));
                    // Each value lands at rangeIndex plus its offset. Anything past slot 143 is
                    // dropped, and slots no chunk covers stay 0.
                    if (stepDayDetailPull.getRangeIndex() + i2 < 144) {
                        array[stepDayDetailPull.getRangeIndex() + i2] = ii2;
                    }
                }
            }
            for (int i3 = 0; i3 < 144; i3++) {
                stringBuilder.append(array[i3]);
                stringBuilder.append(",");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stepDetailPulls2.clear();
        // Drops the trailing comma, so 144 values are joined by 143 separators.
        str = stringBuilder.substring(0, stringBuilder.length() - 1);
        EZLog.dFile("获取血氧详情 finalDetail :" + str);
        oxygenBPCount = new OxygenBPCount(null, DeviceInfo2.getType_id(), DeviceInfo2.getDeviceId(), DeviceInfo2.getUuid(), userId, dayInfo.getDay(), 480, str, "", 0L);
        DBDaoFactory.getOxygenBPCountDao().save(oxygenBPCount);
    }

    private void processPendingDays() {
        // Spreads the progress left below getProgressStage90() - 5 across the pending days, at
        // most 2 per day. A stage value of 90 with progress 60 and 10 days gives 2.5, which is
        // capped to 2. Math.max(1, ...) avoids dividing by zero when the list is empty.
        float perItem = Math.min((getProgressStage90() - 5 - getProgress()) / ((float) Math.max(1, pendingDayInfos.size())), 2.0f);
        for (int i2 = 0; i2 < pendingDayInfos.size(); i2++) {
            StepDay.StepDayInfo dayInfo = pendingDayInfos.get(i2);
            // Days whose time zone is outside -720..720 are skipped and add no progress.
            if (dayInfo.getTimeZone() <= 720 && dayInfo.getTimeZone() >= -720) {
                syncSkinDetailCompressed(dayInfo);
                callbackProgress(getProgress() + perItem);
                if (isSyncBreak()) {
                    return;
                }
            }
        }
    }

}
