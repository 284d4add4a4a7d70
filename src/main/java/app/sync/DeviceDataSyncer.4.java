package app.sync;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import com.zalvelio.protocbuf.entity.FileCount;
import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.protocbuf.entity.HrDay;
import com.zalvelio.protocbuf.entity.StepDay;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.TimeZoneUtils;

import app.file.WatchCommands;
import app.util2.RetryLoop;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DeviceDataSyncer extends AbsBleSyncer {
    private int retryCount2 = 0;
    /**
     * Starts as an empty built message, so the count getters read zero instead of failing before a
     * pull succeeds.
     */
    private FileCount.FileCountPull fileCountPull = FileCount.FileCountPull.newBuilder().build();
    private List<StepDay.StepDayInfo> oxygenDayInfos = new ArrayList();
    private List<StepDay.StepDayInfo> stepInfos = new ArrayList();
    private List<StepDay.StepDayInfo> stepDayInfos = new ArrayList();
    private List<StepDay.StepDayInfo> sleepDayInfos = new ArrayList();
    private List<StepDay.StepDayInfo> sleepDayInfos2 = new ArrayList();
    private List<StepDay.StepDayInfo> pendingList = new ArrayList();
    private List<StepDay.StepDayInfo> catNapList = new ArrayList();
    private List<StepDay.StepDayDetailPull> stepDetailPulls = new ArrayList();
    private List<StepDay.StepDayDetailPull> detailPullBuffer = new ArrayList();
    private List<HrDay.HRDayInfo> hrDayInfosRead = new ArrayList();
    private List<GpsLocationEntry> gpsSegments = new ArrayList();
    private List<GpsLocationEntry> locationItemsRead = new ArrayList();
    private List<GpsLapEntry> gpsLapEntries = new ArrayList();
    private List<GpsLapEntry> lapItemsRead = new ArrayList();
    private List<GpsTime.IntervalLoopLapInfo> intervalLapList = new ArrayList();
    private List<GpsTime.GPSLapInfo> gpsLapInfos = new ArrayList();
    private int fileGetIndex = 0;
    private SimpleDateFormat localDateFormat;
    private SimpleDateFormat beijingDateFormat;

    // Lap read from the watch, tagged with the command id it was read with
    private class GpsLapEntry {
        int autoFlag;
        GpsTime.GPSLapInfo lapInfo;

        GpsLapEntry(int autoFlag, GpsTime.GPSLapInfo lapInfo) {
            this.autoFlag = autoFlag;
            this.lapInfo = lapInfo;
        }
    }

    // Location point read from the watch, tagged with the command id it was read with
    private class GpsLocationEntry {
        int index;
        GpsTime.GPSLocationInfoShort location;

        GpsLocationEntry(int index, GpsTime.GPSLocationInfoShort location) {
            this.index = index;
            this.location = location;
        }
    }
    /**
     * Reads the watch time in the watch's own zone and re-renders it at UTC+8. The zone arrives in
     * minutes, and integer division by 60 gives whole hours, e.g. 480 gives 8. Both formats are
     * shared fields whose zone is reset on every call, so each call must set both zones before it
     * parses.
     */
    private String formatGpsTime(GpsTime.GPSTimeInfo gpsTimeInfo) {
        try {
            TimeZoneUtils.setTimeZone(this.localDateFormat, gpsTimeInfo.getTimeZone() / 60);
            TimeZoneUtils.setTimeZone(this.beijingDateFormat, 8);
            return this.beijingDateFormat.format(this.localDateFormat.parse(gpsTimeInfo.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the raw watch string is returned with "20" put in front, so
            // callers get text in a different shape from the formatted result.
            return "20" + gpsTimeInfo.getTime();
        }
    }
    private void syncHrDetails() {
        // Shares the remaining progress up to stage minus 5 across the days, with at most 2 per
        // day. For example, with a stage of 45 and progress at 20, 10 days get 2 each, while 4
        // days would get 5 each, capped to 2. Math.max(1, …) keeps an empty list from dividing by
        // zero.
        float singleProgress = Math.min((getProgressStage45() - 5 - getProgress()) / Math.max(1, this.hrDayInfosRead.size()), 2.0f);
        EZLog.dFile("progress hr singleProgress :" + singleProgress);
        for (int i = 0; i < this.hrDayInfosRead.size(); i++) {
            HrDay.HRDayInfo dayInfo = this.hrDayInfosRead.get(i);
            // A zone beyond ±720 minutes (±12 h) marks the day as invalid. Such a day is skipped
            // and adds no progress.
            if (dayInfo.getTimeZone() > 720 || dayInfo.getTimeZone() < -720) {
                EZLog.dFile("Syncer start readHrDetail invalide(无效日期) dayInfo :" + dayInfo);
            } else {
                EZLog.dFile("Syncer start readHrDetail dayInfo :" + dayInfo + ", watchVer:" + this.watchVersion);
                if (WatchModelUtils.needsAgpsForDevice(BLEManager.getInstance().getConnectedDeviceResult(), this.watchVersion)) {
                    syncHrDetailCompressed(dayInfo);
                } else {
                    syncHrDetailRaw(dayInfo);
                }
                callbackProgress(getProgress() + singleProgress);
                // The break check runs after each day, so a stop takes effect between days and
                // never partway through one.
                if (isSyncBreak()) {
                    return;
                }
            }
        }
    }
    private void syncFileCount() {
        EZLog.dFile("Syncer 获取文件个数");
        // Clears any failure flag left by an earlier step so it cannot end this step.
        clearSingleSyncFail();
        new RetryLoop(0, this, false) {
            private void onFileCountPulled(int status, FileCount.FileCountPull pull) {
                EZLog.dFile("dev 同步 Syncer getE2FileCount status :" + status);
                if (status == 0) {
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
        // The code below reads the result right after execute(), so it relies on execute()
        // returning only once the attempts are done.
        if (this.fileCountPull == null) {
            EZLog.d("dev sync- getFileInfo fail");
            EZLog.dFile("Syncer 获取文件个数 失败-");
            onFileListFail();
            return;
        }
        EZLog.dFile("Syncer getFileInfo 获取文件个数 完成 fileCountPull :" + this.fileCountPull);
        callbackProgress(((float) getProgress()) + 3.0f);
    }

    /**
     * Replaces intervalLapList with this session's laps. The chunking and offset rules are the
     * same as in readGpsLapsByCmd, and the list may be partial if the sync breaks.
     */
    private boolean readIntervalLapList(final GpsTime.GPSTimeInfo timeInfo, final int lapCount) {
        this.intervalLapList.clear();
        this.fileGetIndex = 0;
        int defaultLen = Math.min(5, lapCount);
        clearSingleSyncFail();
        while (this.fileGetIndex < lapCount && !isSyncBreak()) {
            final int readLength = Math.min(lapCount - this.fileGetIndex, defaultLen);
            new RetryLoop(0, this, false) {
                private void onIntervalLapPulled(int readLength, int status, GpsTime.IntervalLoopLapListPull pull) {
                    EZLog.dFile("Syncer getIntervalLoopLap..... :status：" + status + ",fileGetIndex :" + DeviceDataSyncer.this.fileGetIndex + ",readGPSTimeLapList.size():" + DeviceDataSyncer.this.gpsLapEntries.size());
                    if (status == 0) {
                        DeviceDataSyncer.this.intervalLapList.addAll(pull.getListList());
                        DeviceDataSyncer.this.fileGetIndex = DeviceDataSyncer.this.fileGetIndex + readLength;
                    }
                    onAttemptDone(status == 0);
                }

                @Override
                protected void doWork() {
                    EZLog.dFile("Syncer getIntervalLoopLap..... :fileGetIndex：" + DeviceDataSyncer.this.fileGetIndex + ",readLength :" + readLength + ",lapCount:" + lapCount);
                    WatchCommands.requestIntervalLoopLapList(timeInfo, DeviceDataSyncer.this.fileGetIndex, readLength,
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
     * Two sessions that share device, start time, zone and distance produce the same key.
     */
    private String buildSyncKey(GpsTime.GPSTimeInfo timeInfo) {
        return DeviceHolder.getDeviceId() + "_" + timeInfo.getTime() + "_" + timeInfo.getTimeZone() + "_" + timeInfo.getTotalMetres();
    }

    /**
     * GPS-lap counterpart of readIntervalLapList. It clears gpsLapInfos and fills it in chunks of
     * at most 5.
     */
    private boolean readGpsTimeLapList(final GpsTime.GPSTimeInfo timeInfo, final int lapCount) {
        this.gpsLapInfos.clear();
        this.fileGetIndex = 0;
        int defaultLen = Math.min(5, lapCount);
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
     * Uses the sport group's flow id and total distance. The suffix keeps these keys apart from
     * the ones built by buildSyncKey.
     */
    private String buildTriathlonKey(GpsTime.GPSTimeInfo timeInfo) {
        return DeviceHolder.getDeviceId() + "_" + timeInfo.getSportGroup().getFlowId() + "_" + timeInfo.getTimeZone() + "_" + timeInfo.getSportGroup().getTotalMetres() + "_Triathron";
    }

    /**
     * The lap format depends on the device. The same isBasicDevice check picks both the reader and
     * the inserter, so the list that is inserted is the one that was read. When the read fails,
     * the entity is left as it was.
     */
    private void updateSportEntity(SportMovementEntity sportMovementEntity, GpsTime.GPSTimeInfo timeInfo) {
        boolean isLapValid;
        int loopLapCount = timeInfo.getLoopLapCount();
        EZLog.dFile("Syncer loopLapCount :" + loopLapCount);

        // A loop lap count of 0 reads nothing and is treated as a successful read.
        if(loopLapCount != 0 ){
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
            if (WatchModelUtils.isBasicDevice(scanResult)) {
                insertedCount = insertGpsLapList(timeInfo);
            } else {
                insertedCount = insertIntervalLapList(timeInfo);
            }
            sportMovementEntity.updateDataFlag(insertedCount);
            DBDaoFactory.getSportMovementEntityDao().update(sportMovementEntity);
        }
    }

    private void collectLapsByCmd(int cmdId, List<GpsLapEntry> result) {
        for (int i = 0; i < this.gpsLapEntries.size(); i++) {
            GpsLapEntry entry = this.gpsLapEntries.get(i);
            if (entry.autoFlag == cmdId) {
                result.add(entry);
            }
        }
    }

    private boolean readGpsLapsByCmd(final GpsTime.GPSTimeInfo timeInfo, final int lapCount, final int cmdId) {
        // Only 6, 48 and 65 get a log line. Any other id is still requested the same way.
        if (cmdId == 6) {
            EZLog.dFile("Syncer 获取GPS分段数据 timeInfo:" + timeInfo);
        } else if (cmdId == 48) {
            EZLog.dFile("Syncer 获取GPS手动分段数据 timeInfo:" + timeInfo);
        } else if (cmdId == 65) {
            EZLog.dFile("Syncer 获取GPS整公里分段数据 timeInfo:" + timeInfo);
        }
        // fileGetIndex is one field shared by every chunked reader in this class, so these readers
        // must run one after another and never interleave.
        this.fileGetIndex = 0;
        int defaultLen = Math.min(5, lapCount);
        clearSingleSyncFail();
        this.lapItemsRead.clear();
        // Reads in chunks of at most 5 and moves the offset only on success, so a retry asks again
        // from the same offset. For example, 12 laps are read as 5, 5 and 2. A count of 0 skips
        // the loop. A sync break ends the loop early, and the method still returns true.
        while (this.fileGetIndex < lapCount && !isSyncBreak()) {
            final int readLength = Math.min(lapCount - this.fileGetIndex, defaultLen);
            new RetryLoop(0, this, false) {
                private void onGpsLapPulled(int readLength, int cmd, int status, GpsTime.GPSTimeLapListPull pull) {
                    EZLog.d("Syncer 获取GPS分段数据 status:" + status + ",cmdId(6:GPS分段(自动签到),48:手动分段,65:整公里分段(静默签到)):" + cmd + ",size:" + pull.getListCount());
                    EZLog.dFile("Syncer 获取GPS getE2GPSLap..... :status：" + status + ",fileGetIndex :" + DeviceDataSyncer.this.fileGetIndex + ",readGPSTimeLapList.size():" + DeviceDataSyncer.this.gpsLapEntries.size());
                    boolean fileListFailed = false;
                    if (status == 0) {
                        for (int i = 0; i < pull.getListCount(); i++) {
                            DeviceDataSyncer.this.lapItemsRead.add(new GpsLapEntry(cmd, pull.getList(i)));
                        }
                        DeviceDataSyncer.this.fileGetIndex = DeviceDataSyncer.this.fileGetIndex + readLength;
                    }
                    onAttemptDone(status == 0 ? true : fileListFailed);
                }

                @Override
                protected void doWork() {
                    EZLog.dFile("Syncer getE2GPSLap..... :fileGetIndex：" + DeviceDataSyncer.this.fileGetIndex + ",readLength :" + readLength + ",lapCount:" + lapCount + ",cmdId :" + cmdId);
                    final int i = cmdId;
                    WatchCommands.requestGpsTimeLapList(timeInfo, DeviceDataSyncer.this.fileGetIndex, readLength, cmdId,
                            (status, pull) -> onGpsLapPulled(readLength, i, status, pull));
                }
            }.execute();
            if (isSingleSyncFailed()) {
                EZLog.d("Syncer 分段数据 命令获取失败 return false");
                return false;
            }
        }
        // Chunks are collected in lapItemsRead and appended only after every chunk has arrived, so
        // a failed command adds nothing. gpsLapEntries is not cleared here and keeps adding up
        // across command ids. collectLapsByCmd separates the results again by that tag.
        this.gpsLapEntries.addAll(this.lapItemsRead);
        EZLog.d("Syncer 分段数据 size：" + this.gpsLapEntries.size() + ",cmdId:" + cmdId);
        return true;
    }

    private void collectLap959ByCmd(int cmdId, List<GpsLocationEntry> result) {
        for (int i = 0; i < this.gpsSegments.size(); i++) {
            GpsLocationEntry entry = this.gpsSegments.get(i);
            // index holds the command id the point was read with, not a position.
            if (entry.index == cmdId) {
                result.add(entry);
            }
        }
    }

    private boolean readLap959ByCmd(final GpsTime.GPSTimeInfo timeInfo, final int lapCount, final int cmdId) {
        if (cmdId == 6) {
            EZLog.dFile("dev 959 读取分段 Syncer 获取GPS分段数据");
        } else if (cmdId == 48) {
            EZLog.dFile("dev 959 读取分段 Syncer 获取GPS手动分段数据");
        } else if (cmdId == 65) {
            EZLog.dFile("dev 959 读取分段 Syncer 获取GPS整公里分段数据");
        }
        this.fileGetIndex = 0;
        int defaultLen = Math.min(5, lapCount);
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
                    final int i = cmdId;
                    WatchCommands.requestGpsTimeDetailShort(timeInfo, DeviceDataSyncer.this.fileGetIndex, readLength, cmdId,
                            (status, pull) -> onLap959Pulled(i, timeInfo, readLength, status, pull));
                }
            }.execute();
            if (isSingleSyncFailed()) {
                return false;
            }
        }
        // Same rule as the lap reader: the results are added to gpsSegments only when every chunk
        // for this command succeeded. The list adds up across calls and is filtered later by the
        // command-id tag.
        this.gpsSegments.addAll(this.locationItemsRead);
        EZLog.d("dev Triathlon 用命令读取子项的分段数据(累加) size：" + this.gpsSegments.size());
        return true;
    }

    /**
     * Returns epoch milliseconds for the watch-local time, or -1 when the string does not parse,
     * so callers must check for -1 before using it as a time.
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
    private void syncCatNapData() {
        long startTime = System.currentTimeMillis();
        EZLog.dFile("Gomore- 获取小睡数据");
        int sleepFileCount = this.fileCountPull.getCatNapCount();
        this.fileGetIndex = 0;
        this.sleepDayInfos.clear();
        int defaultLen = Math.min(5, sleepFileCount);
        EZLog.dFile("Gomore- 获取小睡数据 sleepFileCount:" + sleepFileCount + " defaultLen:" + defaultLen);
        clearSingleSyncFail();
        while (this.fileGetIndex < sleepFileCount && !isSyncBreak()) {
            // Computed inside the loop, which runs only when the count is above zero, so there is
            // no division by zero. The amount is added once per chunk, e.g. 12 files in 3 chunks
            // add 2.5 in total.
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
            // On failure, high-speed mode is turned off and nothing from the partial read is
            // inserted.
            if (isSingleSyncFailed()) {
                EZLog.d("Gomore- readNapData fail");
                EZLog.dFile("Gomore- 获取小睡数据失败- isSingleSyncFail fileCount:" + sleepFileCount + ", size :" + this.sleepDayInfos.size());
                setHighSpeedMode(false, false, false);
                onFileListFail();
                return;
            }
            callbackProgress(((float) getProgress()) + singleProgress);
        }
        // Naps are inserted only after the chunk loop ends, whether every chunk was read or the
        // sync broke.
        readSleepNaps();
        for (int i = 0; i < this.catNapList.size(); i++) {
            insertGoMoreNap(this.catNapList.get(i));
        }
        EZLog.dFile("dev 同步 Syncer 获取小睡数据完成 耗时(ms):" + (System.currentTimeMillis() - startTime));
    }

    /**
     * interval must not be zero, because 60 / 0 throws ArithmeticException.
     */
    private int calcTimeSlot(Calendar activeTime, int interval) {
        int hours = activeTime.get(Calendar.HOUR_OF_DAY);
        int minutes = activeTime.get(Calendar.MINUTE);
        int seconds = activeTime.get(Calendar.SECOND);
        int slotsPerHour = 60 / interval;
        return (hours * 60 * slotsPerHour) + (minutes * slotsPerHour) + (seconds / interval);
    }

    private void syncOxygenData() {
        long startTime = System.currentTimeMillis();
        EZLog.dFile("Syncer 获取血氧数据");
        int oxygenFileCount = this.fileCountPull.getOxygenFileCount();
        EZLog.dFile("Syncer 获取血氧数据 个数:" + oxygenFileCount);
        // Limits how many oxygen files are requested: 30 on 959 or legacy devices and 10 on
        // others. Reading starts at index 0, so only the first files in the watch's order are
        // fetched.
        int limitCount = WatchModelUtils.is959OrLegacyDevice(scanResult) ? 30 : 10;
        if (oxygenFileCount > limitCount) {
            oxygenFileCount = limitCount;
        }
        this.fileGetIndex = 0;
        this.oxygenDayInfos.clear();
        int defaultLen = Math.min(5, oxygenFileCount);
        clearSingleSyncFail();
        while (this.fileGetIndex < oxygenFileCount && !isSyncBreak()) {
            // Same per-chunk progress rule as the nap reader, e.g. a count of 10 read in 2 chunks
            // adds 2 per chunk.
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
                onFileListFail();
                return;
            }
            callbackProgress(((float) getProgress()) + singleProgress);
        }
        EZLog.dFile("oxygen 血氧 size:" + this.oxygenDayInfos.size());
        for (int i = 0; i < this.oxygenDayInfos.size(); i++) {
            EZLog.dFile("oxygen 血氧 info:" + ((StepDay.StepDayInfo) this.oxygenDayInfos.get(i)));
        }
        readOxygenDetails();
        for (int i2 = 0; i2 < this.pendingList.size(); i2++) {
            EZLog.dFile("oxygen need:" + String.valueOf(this.pendingList.get(i2)));
            insertGomoreActivity(this.pendingList.get(i2));
        }
        processStepDayInfos();
        // The time is reported in whole seconds through integer division, while the nap reader
        // reports milliseconds.
        EZLog.dFile("dev 同步 Syncer 获取血氧数据完成 耗时(s):" + ((System.currentTimeMillis() - startTime) / 1000));
    }
}
