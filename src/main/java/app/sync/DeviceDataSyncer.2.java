package app.sync;

import agps.sync.IndicatorSyncTask;
import app.util2.ByteUtils;
import app.util2.RetryLoop;
import app.support.ProtoFileCache;
import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.DayUtil;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.http.UserCacheManager;
import com.zalvelio.protocbuf.entity.DeviceInfo;
import com.zalvelio.protocbuf.entity.DeviceTrainingPlan;
import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.protocbuf.entity.HrDay;
import com.zalvelio.protocbuf.entity.StepDay;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sportwatch.util.SportConfigHelper;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.FileUtil;
import command.WatchCommand;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Collects per-day summaries from the watch, picks which days still need detail reads, reads GPS
 * laps and suspends, and pushes user targets and training plans.
 */
public class DeviceDataSyncer extends AbsBleSyncer {

    private DeviceInfo.DeviceInfoPull deviceInfoPull;
    private int retryCount2 = 0;

    private List<StepDay.StepDayInfo> skinDayInfos = new ArrayList<>(); // 皮肤
    private List<StepDay.StepDayInfo> oxygenDayInfos = new ArrayList<>(); // 血氧
    private List<StepDay.StepDayInfo> stepDayInfos = new ArrayList<>();
    private List<StepDay.StepDayInfo> sleepDayInfos = new ArrayList<>(); // 睡眠
    private List<StepDay.StepDayInfo> otherDayInfos = new ArrayList<>();
    private List<StepDay.StepDayInfo> stepDayInfosRead = new ArrayList<>();
    private List<StepDay.StepDayInfo> gomoreDayInfos = new ArrayList<>(); // 皮肤
    private List<StepDay.StepDayInfo> pendingList = new ArrayList<>(); // 血氧详情
    private List<StepDay.StepDayInfo> otherDayInfosRead = new ArrayList<>();
    private List<StepDay.StepDayInfo> catNapList = new ArrayList<>(); // 午睡
    private List<StepDay.StepDayDetailPull> stepDayDetailPulls = new ArrayList<>();

    private List<HrDay.HRDayInfo> hrDayInfos = new ArrayList<>(); // 心率
    private List<HrDay.HRDayInfo> hrDayInfosRead = new ArrayList<>();

    private List<SportDataStruct<GpsTime.GPSTimeInfo>> gpsTimeItems = new ArrayList<>();
    private List<GpsLocationEntry> gpsSegments = new ArrayList<>();// GPS分段
    private List<GpsTime.GPSSupendInfo> gpsSupendList = new ArrayList<>(); // 暂停

    private int fileGetIndex = 0;

    /**
     * Pairs one lap point with the tag of the lap read it came from.
     */
    private class GpsLocationEntry {
        int index;
        GpsTime.GPSLocationInfoShort gpsLocationInfo;

        GpsLocationEntry(int i, GpsTime.GPSLocationInfoShort gpsLocationInfoShort) {
            index = i;
            gpsLocationInfo = gpsLocationInfoShort;
        }
    }

    private void insertGpsSegments(SportMovementEntity movementEntity, GpsTime.GPSTimeInfo gpsTimeInfo) {
        gpsSegments.clear();
        int lapCount = gpsTimeInfo.getLapCount();
        int manualLapCount = gpsTimeInfo.getManualLapCount();
        int kmLapCount = gpsTimeInfo.getKmLapCount();
        EZLog.dFile("dev GPS Triathlon Syncer lapCount :" + lapCount + ",manualLapCount :" +
                manualLapCount +
                ",kmLapCount :" + kmLapCount + ",TypeValue:" + gpsTimeInfo.getTypeValue() + ",SubTypeValue:" + gpsTimeInfo.getSubTypeValue());
        boolean isSuccess = true;
        // isSuccess starts true, so when lapCount is 0 the segments are still saved. Only the
        // lapCount read decides isSuccess; the manual and km lap reads do not change it.
        if (lapCount != 0) {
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
                // These are the same tags passed to readLap959ByCmd above. This loop only logs,
                // and saving happens in syncGpsSegments.
                if (gpsLocationEntry.index == 6) {
                    EZLog.dFile("Syncer 插入GPS分段数据 item :" + gpsLocationEntry.gpsLocationInfo);
                } else if (gpsLocationEntry.index == 48) {
                    EZLog.dFile("Syncer 插入GPS手动分段数据 item :" + gpsLocationEntry.gpsLocationInfo);
                } else if (gpsLocationEntry.index == 65) {
                    EZLog.dFile("Syncer 插入GPS整公里分段数据 item :" + gpsLocationEntry.gpsLocationInfo);
                }

            }
            // The data flag returned by syncGpsSegments is stored on the movement entity, which is
            // then saved.
            int dataFlag = syncGpsSegments(gpsTimeInfo);
            movementEntity.updateDataFlag(dataFlag);
            DBDaoFactory.getInstance().saveSportMovementEntity(movementEntity);
            EZLog.dFile("dev Triathlon 959 改变摘要数据里的数据标识为GPS_LAP");

        }
    }

    /**
     * Nothing is requested until a device info pull has been received.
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
        String lastReadDate = HrDetailRecord.getLastReadDate(userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid());
        String tempNode = ByteUtils.getDateFormat("yyMMdd").format(new Date());


        // A stored last-read date later than today is pulled back to today, so today's entry still
        // passes compareDate. The strings compare correctly because yyMMdd has a fixed width, e.g.
        // "240305" < "240310".
        if (lastReadDate.compareTo(tempNode) > 0) {
            lastReadDate = tempNode;
        }
        for (int i = 0; i < hrDayInfos.size(); i++) {
            HrDay.HRDayInfo info = hrDayInfos.get(i);
            // The day must lie between the earliest sync day and today, inclusive, and carry a
            // valid time zone. Entries that fail this are skipped even when syncAllData is set.
            boolean validDate = (info.getDay().compareTo(DayUtil.getEarliestSyncDay()) >= 0 && info.getDay().compareTo(tempNode) <= 0)
                    && isValidTimeZone(info.getTimeZone());
            boolean compareDate = info.getDay().compareTo(lastReadDate) >= 0;
            boolean existData = HrDetailRecord.hasData(userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid(), info.getDay(), info.getTimeZone());
            EZLog.dFile("Syncer readData bpmDetail-bmp userId :" + userId + "," +
                    "typeId :" + deviceEntity.getType_id() + ", uuid :" + deviceEntity.getUuid() +
                    " , day :" + info.getDay() + ",timeZone :" + info.getTimeZone() +
                    ",compareDate:" + compareDate + ",existData:" + existData +
                    ",validDate:" + validDate + ",syncAll:" + syncAllData + ",final:" + (syncAllData || compareDate || !existData));
            if (!validDate) {
                continue;
            }
            // A day is read when syncing everything, when it falls on or after the last read day
            // (so the last read day is read again), or when nothing is stored for that day and
            // time zone.
            if (syncAllData || compareDate || !existData) {
                EZLog.dFile("Syncer readData bpmDetail info :" + info);
                hrDayInfosRead.add(info);

            }
        }


        // The list is copied into an array, sorted with compareHrDays, and then the list is
        // refilled in that order.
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
        // fileGetIndex is a field so the callback lambda can advance it; it is reset for each GPS
        // record.
        fileGetIndex = 0;
        gpsSupendList.clear();
        int supendCount = mTimeInfo.getSupendCount();
        EZLog.dFile("Syncer 获取GPS暂停数据");
        EZLog.dFile("Syncer supendCount 暂停数据 :" + supendCount);
        if (supendCount > 0) {
            int maxReadCount = 20;
            // Suspend entries are read in batches of at most 20. For example, supendCount 45 reads
            // 20, then 20, then 5.
            int readLengthMax = Math.min(maxReadCount, supendCount);
            clearSingleSyncFail();
            while (fileGetIndex < supendCount && !isSyncBreak()) {
                final int readLength = Math.min((supendCount - fileGetIndex), readLengthMax);
                new RetryLoop(0, this, false) {
                    @Override
                    protected void doWork() {
                        EZLog.dFile("Syncer getE2GPSSupend..... :fileGetIndex" + fileGetIndex + ",readLength :" + readLength + ",supendCount:" + supendCount);

                        WatchCommand.getGpsSupendList(mTimeInfo, fileGetIndex, readLength, (e, gpsTimeSupendListPullStruct) -> {
                            if (e == 0) {
                                EZLog.dFile("Syncer 暂停数据 列表详情:" + gpsTimeSupendListPullStruct.getListList());
                                gpsSupendList.addAll(gpsTimeSupendListPullStruct.getListList());
                                // The read position moves only after a successful response, so a
                                // failed attempt asks for the same batch again.
                                fileGetIndex += readLength;
                                onAttemptDone(true);
                            } else {
                                onAttemptDone(false);
                            }
                        });
                    }
                }.execute();
                // Returning here skips saveSuspendList and the entity update, so a partial suspend
                // list is never stored.
                if (isSingleSyncFailed()) {
                    markSyncDataError();
                    EZLog.dFile("Syncer  数据不完整，需要再次数据 readGPSSupendList");
                    return;
                }
            }

        }
        int dataFlag = saveSuspendList(mTimeInfo);
        movementEntity.updateDataFlag(dataFlag);
        DBDaoFactory.getInstance().saveSportMovementEntity(movementEntity);
    }

    // 发送训练计划
    private void sendDeviceTrainingPlan() {
        DeviceTrainingPlan.DeviceTrainingPlanPush trainingPlan = ProtoFileCache.getTrainingPlan(BLEManager.getApplication(), UserCacheManager.getInstance().getUserId());
        BLEDeviceScanResult bleDeviceScanResult = BLEManager.getInstance().getConnectedDeviceResult();
        // The training plan is pushed only when a cached plan exists and the connected watch
        // matches 937C. The 937D check below is independent, so a device matching both receives
        // both pushes.
        if (trainingPlan != null && WatchModelUtils.isWatchDevice937C(bleDeviceScanResult)) {
            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    EZLog.d("dev plan sendDeviceTrainingPlan");
                    WatchCommand.pushTrainingPlan(trainingPlan, (e, aBoolean) -> {
                        if (e == 0) {
                            onAttemptDone(true);
                        } else {
                            onAttemptDone(false);
                        }
                    });
                }
            }.execute();

        }
        if (WatchModelUtils.isWatchDevice937D(bleDeviceScanResult)) {
            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    WatchCommand.pushTrainingScope(SportConfigHelper.getTrainingScopePush(), (e, aBoolean) -> {
                        if (e == 0)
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
        String lastReadDate = NapRecord.getLastReadDate(userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid());
        // Today here includes hour and minute (yyMMddHHmm), unlike the yyMMdd used by the heart
        // rate, oxygen and skin readers.
        String tempNode = ByteUtils.getDateFormat("yyMMddHHmm").format(new Date());
        EZLog.dFile("Syncer sleep today:" + tempNode);
        if (lastReadDate.compareTo(tempNode) > 0) {
            lastReadDate = tempNode;
        }
        for (int i = 0; i < sleepDayInfos.size(); i++) {
            StepDay.StepDayInfo info = sleepDayInfos.get(i);
            // A nap whose start time does not parse as yyMMddHHmm is never queued, even when
            // syncAllData is set.
            boolean isValid = com.zalvelio.sportwatch.util.DateFormatUtil.isValidDate("yyMMddHHmm", info.getSleepStartTime());
            boolean validDate = (info.getDay().compareTo(DayUtil.getEarliestSyncDay()) >= 0 && info.getDay().compareTo(tempNode) <= 0)
                    && isValidTimeZone(info.getTimeZone());
            boolean compareDate = info.getDay().compareTo(lastReadDate) >= 0;
            boolean existData = NapRecord.hasData(userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid(), info.getDay(), info.getTimeZone());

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
            // Naps are queued in the order given by compareStepDaysAsc.
            Arrays.sort(dates, (o1, o2) -> compareStepDaysAsc(o1, o2));
        }
        catNapList.clear();
        Collections.addAll(catNapList, dates);
    }

    // 同步GPS详情
    private void readGpsDetails() {
        EZLog.d("dev 同步 传输模式 GPS详情 -- start --");
        float start = getProgress();
        // Progress up to 85 is shared evenly across the GPS items, with at least 2 per item.
        // Math.max(1, ...) avoids dividing by zero when the list is empty. For example, start 45
        // with 8 items gives 5 each. Start 80 with 10 items gives 0.5, which is raised to 2, so
        // progress can climb past 85.
        float singleProgress = (85f - start) / Math.max(1, gpsTimeItems.size());
        singleProgress = Math.max(singleProgress, 2f);
        EZLog.dFile("Syncer progress gps singleProgress :" + singleProgress);
        // High speed mode is switched on once around the whole GPS loop and switched off after it,
        // not per item.
        setHighSpeedMode(true, false, false);
        for (int i = 0; i < gpsTimeItems.size(); i++) {
            SportDataStruct<GpsTime.GPSTimeInfo> item = gpsTimeItems.get(i);
            readGpsTimeInfo(item);
            callbackProgress(getProgress() + singleProgress);
        }
        EZLog.d("dev 同步 传输模式 GPS详情 -- end --");
        setHighSpeedMode(false, false, false);
    }

    // 发送用户设置 目标步数，里程，运动时长，卡路里
    private void sendUserSettings() {
        // Without user info no targets are sent. Each attempt reads the settings again inside
        // doWork.
        if (UserCacheManager.getInstance().getUserInfo() == null) {
            return;
        }
        new RetryLoop(0, this, false) {
            @Override
            protected void doWork() {
                User.UserSettings userSettings = UserCacheManager.getInstance().getUserInfo().getSettings();
                WatchCommand.pushUserTargets(true, userSettings.getTargetDistance(), userSettings.getTargetSteps(), userSettings.getTargetKcals(), userSettings.getTargetSport(), userSettings.getTargetFloors(), (e, aBoolean) -> {
                    onAttemptDone(e == 0);
                });
            }
        }.execute();

    }

    //血氧详情
    private void readOxygenDetails() {
        // lastReadDate >= fetchedDate && 时区存在 , 说明以前读到过 , 不需要读
        String lastReadDate = OxygenRecord.getLastReadDate(userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid());
        String tempNode = ByteUtils.getDateFormat("yyMMdd").format(new Date());

        if (lastReadDate.compareTo(tempNode) > 0) {
            lastReadDate = tempNode;
        }
        for (int i = 0; i < oxygenDayInfos.size(); i++) {
            StepDay.StepDayInfo info = oxygenDayInfos.get(i);
            boolean validDate = (info.getDay().compareTo(DayUtil.getEarliestSyncDay()) >= 0 && info.getDay().compareTo(tempNode) <= 0)
                    && isValidTimeZone(info.getTimeZone());
            boolean compareDate = info.getDay().compareTo(lastReadDate) >= 0;
            boolean existData = OxygenRecord.hasData(userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid(), info.getDay(), info.getTimeZone());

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
            // Oxygen days are queued in the order given by compareStepDaysOrder.
            Arrays.sort(dates, (o1, o2) -> compareStepDaysOrder(o1, o2));
        }
        pendingList.clear();
        Collections.addAll(pendingList, dates);
        EZLog.d("血氧 需要去获取详情个数:" + pendingList.size());
    }

    private void readGomoreDaily() {
        clearSingleSyncFail();
        // Every response, success or failure, sets this to false, so the loop stops after the
        // first answered request. It is an AtomicBoolean because the callback lambda writes it,
        // and a captured local must be effectively final.
        AtomicBoolean isHasNext = new AtomicBoolean(true);
        do {
            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    EZLog.d("Gomore- 准备获取Gomore日常");
                    WatchCommand.getGomoreDaily((e, gomoreDailyPullStruct) -> {
                        EZLog.d("Gomore- 准备获取Gomore日常 返回 status:" + e);
                        isHasNext.set(false);
                        if (e == 0) {
                            FileUtil.saveGomoreData(
                                    LibApplication.getApplication(),
                                    userId + "_GomoreData.v4",
                                    gomoreDailyPullStruct
                            );

                            EZLog.d("Gomore- 准备获取Gomore日常 保存proto GomoreData-RecoveryTime:" + gomoreDailyPullStruct.getRecoveryTime());

                        }
                        onAttemptDone(e == 0);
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
        // Takes the hour and minute from a yyMMddHHmm string. For example, "2403051430" gives 14 *
        // 60 + 30 = 870. A string shorter than 10 characters throws
        // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        String startHour = startTime.substring(6, 8);
        String startMinute = startTime.substring(8, 10);
        int startHourInt = Integer.parseInt(startHour);
        int startMinuteInt = Integer.parseInt(startMinute);
        return 60 * startHourInt + startMinuteInt;
    }

    // 皮肤温度
    private void readSkinTemperature() {
        String lastReadDate = SkinTemperatureRecord.getLastReadDate(userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid());
        String tempNode = ByteUtils.getDateFormat("yyMMdd").format(new Date());

        if (lastReadDate.compareTo(tempNode) > 0) {
            lastReadDate = tempNode;
        }
        for (int i = 0; i < skinDayInfos.size(); i++) {
            StepDay.StepDayInfo info = skinDayInfos.get(i);
            boolean validDate = (info.getDay().compareTo(DayUtil.getEarliestSyncDay()) >= 0 && info.getDay().compareTo(tempNode) <= 0)
                    && isValidTimeZone(info.getTimeZone());
            boolean compareDate = info.getDay().compareTo(lastReadDate) >= 0;
            // Unlike the other readers, this record lookup takes the time zone as a string.
            boolean existData = SkinTemperatureRecord.hasData(userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid(), info.getDay(), "" + info.getTimeZone());
            EZLog.dFile("Syncer skin date :" + info.getDay() + ",compareDate:" + compareDate + ",existData：" + existData);
            if (!validDate) {
                continue;
            }
            if (syncAllData || compareDate || !existData) {
                // Skin temperature days to read are collected in gomoreDayInfos, not in
                // skinDayInfos, which holds the input.
                gomoreDayInfos.add(info);
            }

        }
        StepDay.StepDayInfo[] dates = new StepDay.StepDayInfo[gomoreDayInfos.size()];
        for (int i = 0; i < gomoreDayInfos.size(); i++) {
            dates[i] = gomoreDayInfos.get(i);
        }
        if (dates.length > 0) {
            // The queue is ordered by compareStepDaysSort, which is a different comparator from
            // the oxygen and nap queues.
            Arrays.sort(dates, (o1, o2) -> compareStepDaysSort(o1, o2));
        }
        gomoreDayInfos.clear();

        Collections.addAll(gomoreDayInfos, dates);
        EZLog.d("皮肤温度 需要去获取详情个数:" + gomoreDayInfos.size());
    }

}
