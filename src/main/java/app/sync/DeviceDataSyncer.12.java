package app.sync;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.database.entity.SportPauseTimeEntity;
import cn.zalvelio.www.database.entity.query.GPSLapInfoEntity;
import com.zalvelio.protocbuf.entity.FileCount;
import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.protocbuf.entity.StepDay;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.TimeZoneUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import app.file.WatchCommands;
import app.util2.RetryLoop;
import app.util2.SportUtils;

/**
 * Pulls activity-time records from the watch and stores sport summaries, pauses and laps in the
 * local database.
 */
public class DeviceDataSyncer extends AbsBleSyncer {

    private int retryCount2 = 0;

    /**
     * The empty default reports 0 sport-time files, so syncActivityTime reads nothing until this
     * is replaced.
     */
    private FileCount.FileCountPull fileCountPull = FileCount.FileCountPull.newBuilder().build();

    private List<StepDay.StepDayInfo> stepDayInfos = new ArrayList<>();
    private List<StepDay.StepDayInfo> sleepDayInfos2 = new ArrayList<>();
    private List<StepDay.StepDayInfo> gomoreDayInfos = new ArrayList<>();

    private List<StepDay.StepDayDetailPull> stepDetailPulls = new ArrayList<>();
    private List<StepDay.StepDayDetailPull> detailPullBuffer = new ArrayList<>();
    private List<GpsTime.GPSLocationInfo> gpsLocationInfos = new ArrayList<>();
    private List<GpsTime.GPSSupendInfo> gpsSupendList = new ArrayList<>();

    private int fileGetIndex = 0;

    private SimpleDateFormat localDateFormat;
    private SimpleDateFormat beijingDateFormat;

    /**
     * Saves one GPS time record. It writes the group total when the record has a sport group and
     * no total exists yet, then a sub-item summary for subtypes 1–3, then a lap row. It returns
     * the sub-item summary, or null for other subtypes or on a parse failure.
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
                // The group total is written only while no row with this key exists. Every
                // sub-item of a group carries the same group, so the total is created once.
                if (triathlonItemLst.size() == 0) {
                    sportMovementEntityTotal.setWatchVer(watchVersion);

                    // The watch reports the zone in minutes and this takes whole hours by integer
                    // division: 480 gives 8. The shared formats are re-zoned before every parse so
                    // no earlier record's zone carries over.
                    TimeZoneUtils.setTimeZone(localDateFormat, timeInfo.getTimeZone() / 60);
                    // Start and end strings are always written in UTC+8, whatever the record's own
                    // zone; only the start timestamp is zone-independent.
                    TimeZoneUtils.setTimeZone(beijingDateFormat, 8);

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
                    // Durations over 72 hours (259200 s) are stored as 1.
                    int duration = sportGroup.getTotalDuration() > 72 * 60 * 60 ? 1 : sportGroup.getTotalDuration();
                    sportMovementEntityTotal.setDuration(duration);
                    sportMovementEntityTotal.setAvgSpeed((float) sportGroup.getAvgSpeed());
                    EZLog.d("kxm xx sync Duration:" + sportGroup.getTotalDuration() + ",avgHr:" + sportGroup.getAvgHr());

                    // Calendar.getInstance uses the phone's default zone, so year, month and day
                    // follow the phone's zone, not the record's zone or UTC+8.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    sportMovementEntityTotal.setYear(calendar.get(Calendar.YEAR));
                    sportMovementEntityTotal.setMonth(calendar.get(Calendar.MONTH) + 1);
                    sportMovementEntityTotal.setDay(calendar.get(Calendar.DAY_OF_MONTH));


                    // End time adds the raw total duration, not the clamped value, so a group over
                    // 72 hours still gets its real end time while its duration is stored as 1.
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
                    sportMovementEntityTotal.setDeviceTypeId(deviceEntity.getType_id());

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

                    saveTriathlonSummaryRecord(timeInfo, triathlonFlowId, timeInfo.getSportGroup().getFlowId(), timeInfo.getSportGroup().getTotalDuration());

                    //换项分段数据
                    List<Integer> covertTimeListList = timeInfo.getSportGroup().getCovertTimeListList();

                    GPSLapInfoEntity triathlonLapEntity;
                    for (int i = 0; i < covertTimeListList.size(); i++) {
                        triathlonLapEntity = new GPSLapInfoEntity();

                        triathlonLapEntity.setTriathlonFlowId(timeInfo.getSportGroup().getFlowId());
                        // Transition laps take the even indices 2, 4, 6, … in list order.
                        triathlonLapEntity.setTriathlonFlowIndex((i + 1) * 2);
                        triathlonLapEntity.setFlowId(userId);

                        triathlonLapEntity.setSportstate(5);
                        triathlonLapEntity.setSwin_style(0);
                        triathlonLapEntity.setMovementType(255);
                        int lapDuration = covertTimeListList.get(i) > 72 * 60 * 60 ? 1 : covertTimeListList.get(i);
                        triathlonLapEntity.setDuration(lapDuration);

                        // Deleting by group and index first makes a re-sync replace the transition
                        // lap instead of adding a second one.
                        DBDaoFactory.getGpsLapInfoDao().deleteByTriathlonFlowIndex(timeInfo.getSportGroup().getFlowId(), (i + 1) * 2);
                        DBDaoFactory.getGpsLapInfoDao().insertOrUpdate(triathlonLapEntity);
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

                // The end time comes from actualDuration, not from the duration field.
                long endTime = startTime + timeInfo.getActualDuration() * 1000L;
                calendar.setTimeInMillis(endTime);
                sportMovementEntity.setEndTime(beijingDateFormat.format(calendar.getTime()));


            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
            sportMovementEntity.setAerobicTe(timeInfo.getExtData().getAerobicTe());
            sportMovementEntity.setAnaerobicTe(timeInfo.getExtData().getAnaerobicTe());

            // The same 72-hour clamp applies here, while actualDuration is stored unclamped and
            // drives the end time above.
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
                // When the watch sends a pace of 0, pace is derived from duration and distance.
                // Special movements always store 0.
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
            sportMovementEntity.setDeviceTypeId(deviceEntity.getType_id());
            // Sub-items are stored with sport type -1, and the validity check below receives that
            // value.
            sportMovementEntity.setSportType(-1);

            // Subtype codes 1, 2 and 3 map to sub-sport "5", "2" and "0". This is the same mapping
            // as the lap movement type below.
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


            // Values above 1,000,000 are stored as 0.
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

            // Same 1,000,000 threshold as average power.
            sportMovementEntity.setVo2max(timeInfo.getExtData().getVo2Max() > 1000000 ? 0 : timeInfo.getExtData().getVo2Max());
            sportMovementEntity.setLongTermVo2max(timeInfo.getExtData().getLongTermVo2Max());
            sportMovementEntity.setLactateThresholdHeartRate(timeInfo.getExtData().getLactateThresholdHeartRate());
            sportMovementEntity.setLactateThresholdPace(timeInfo.getExtData().getLactateThresholdPace());

            DBDaoFactory.getSportMovementEntityDao().insertOrUpdate(sportMovementEntity);
            EZLog.d("kxm Triathlon@ 保存子项的摘要数据 flowId：" + sportMovementEntity.getFlowId());

            saveTriathlonSubItemRecord(timeInfo);

        }
        // A lap row is written for every record, including subtypes outside 1–3, which get
        // movement type 255.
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
        triathlonLapEntity.setActual_duration(timeInfo.getActualDuration());
        triathlonLapEntity.setAvg_pace(timeInfo.getAvgPace());
        triathlonLapEntity.setAvg_speed(timeInfo.getAvgSpeed());
        triathlonLapEntity.setAvg_hr(timeInfo.getAvgHr());
        triathlonLapEntity.setSportstate(0);
        // Maps the watch's swim pose code to the lap swim style
        triathlonLapEntity.setSwin_style(timeInfo.getExtData().getExtData23() == 1 ?
                3 : timeInfo.getExtData().getExtData23() == 2 ? 1 :
                timeInfo.getExtData().getExtData23() == 3 ? 2 :
                        timeInfo.getExtData().getExtData23() == 4 ? 5 :
                                timeInfo.getExtData().getExtData23() == 5 ? 6 : 0);

        DBDaoFactory.getGpsLapInfoDao().insertOrUpdate(triathlonLapEntity);

        EZLog.d("kxm Triathlon@ 保存子项分段数据 flowId:" + triathlonLapEntity.getFlowId() + ",subType:" + subType);


        // Returns the sub-item summary only for subtypes 1–3; every other subtype returns null
        // even though its lap was saved.
        if (subType == 1 || subType == 2 || subType == 3) {
            return sportMovementEntity;
        }

        return null;
    }

    private void syncActivityTime() {
        long startTime = System.currentTimeMillis();

        EZLog.dFile("Syncer 获取活动计时数据");

        int activityTimeFileCount = fileCountPull.getSportTimeCount();

        EZLog.dFile("Syncer 获取活动计时数据 activityTimeFileCount:" + activityTimeFileCount);

        // At most 30 records are read from 959 or legacy devices and 10 from others; any above the
        // cap are never read.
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

        // Reads in chunks of up to 5. For example, 7 files are read as 5 then 2.
        int readLength = Math.min(5, activityTimeFileCount);

        // Clears the failure flag so a failure from an earlier stage doesn't end this loop at
        // once.
        clearSingleSyncFail();

        // A sync break stops the loop early but still goes on to the detail read below.
        while (fileGetIndex < activityTimeFileCount && !isSyncBreak()) {
            // Progress is added once per chunk, not per file. With 10 files in chunks of 5, each
            // of the two chunks adds 1.0, for 2.0 in total.
            float stepProgress = 10.0f / activityTimeFileCount;
            // The last chunk shrinks to what is left. A final copy is needed because the lambda
            // captures it.
            int finalReadLength = Math.min(activityTimeFileCount - fileGetIndex, readLength);
            new RetryLoop(0, this, false) {
                private void onChunkRead(int count, int status, final StepDay.StepDayListPull pull) {
                    if (status == 0) {
                        EZLog.d("kxm sync- readActivityTimeData success");
                        stepDayInfos.addAll(pull.getListList());
                        // The read index only advances on a successful reply, so a failed attempt
                        // asks again for the same offset.
                        fileGetIndex += count;
                    }
                    onAttemptDone(status == 0);
                }

                @Override
                protected void doPull() {
                    EZLog.dFile("Syncer getActivityTimeFileList .... fileGetIndex :" + fileGetIndex + ",readLength:" + finalReadLength);
                    WatchCommands.requestSportTimeList(fileGetIndex, finalReadLength,
                            (status, pull) -> onChunkRead(finalReadLength, status, pull));
                }
            }.execute();

            // On failure, high-speed mode is turned off and the file-list failure is reported.
            // Details are never read in this case.
            if (isSingleSyncFailed()) {
                EZLog.d("kxm sync- readActivityTimeData fail");
                EZLog.dFile("Syncer 获取活动计时数据失败- isSingleSyncFail activityTimeFileCount:" + activityTimeFileCount + ", size :" + stepDayInfos.size());
                setHighSpeedMode(false, false, false);
                onFileListFail();
                return;
            }

            callbackProgress(getProgress() + stepProgress);
        }

        collectPendingDays();

        for (StepDay.StepDayInfo dayInfo : gomoreDayInfos) {
            EZLog.dFile("活动计时 need:" + dayInfo);
        }

        readActivityTimeDetails();

        EZLog.dFile("kxm 同步 Syncer 活动计时数据完成 耗时(s):" + (System.currentTimeMillis() - startTime) / 1000);
    }

    /**
     * Saves the pause intervals for one record as absolute times. Returns 0 when the start time
     * can't be parsed, with nothing saved, and 8 otherwise.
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
            // Offsets are seconds from the start: 600 gives start + 600000 ms.
            sportPauseTimeEntity.setPauseStartTime(startTime + supendInfo.getStartActualDuration() * 1000L);
            sportPauseTimeEntity.setPauseEndTime(startTime + supendInfo.getEndActualDuration() * 1000L);
            savePauseTimeEntityList.add(sportPauseTimeEntity);
            EZLog.dFile("saveSuppendList sportPauseTimeEntity : " + sportPauseTimeEntity);
        }
        // The batch insert runs even when the pause list is empty.
        DBDaoFactory.getSportPauseTimeEntityDao().insertAll(savePauseTimeEntityList);

        gpsLocationInfos.clear();

        return 8;
    }

    private void readActivityTimeDetails() {
        // Spreads what is left below the cap minus 5 over the pending days, at most 2 per day. For
        // example, cap 90, progress 40 and 10 days gives 4.5, held at 2. The max(1, …) keeps an
        // empty list from dividing by zero.
        float stepProgress = Math.min(((getProgressCap() - 5) - getProgress()) / Math.max(1, gomoreDayInfos.size()), 2.0f);
        for (int i = 0; i < gomoreDayInfos.size(); i++) {

            StepDay.StepDayInfo dayInfo = gomoreDayInfos.get(i);

            // Days whose zone lies outside ±720 minutes (±12 h) are skipped and add no progress.
            if (dayInfo.getTimeZone() > 12 * 60 || dayInfo.getTimeZone() < -12 * 60) {
                continue;
            }

            EZLog.d("NewProtoBufBleSyncer-", "watchVer:" + watchVersion);
            boolean isCompress = WatchModelUtils.needsAgpsForDevice(BLEManager.getInstance().getConnectedDeviceResult(), watchVersion);
            EZLog.dFile("NewProtoBufBleSyncer-" + "Syncer start readActivityTimeDetail dayInfo :" + dayInfo + ", watchVer:" + watchVersion + ",isCompress:" + isCompress);
            // Details are read only for devices that need it. Other days just advance progress.
            if (isCompress) {
                EZLog.d("NewProtoBufBleSyncer-", "** kxm readActivityTimeDetail Compress **");
                syncActivityTimeDetail(dayInfo);
            }
            callbackProgress(getProgress() + stepProgress);
            // The break is checked after each day, so the current day's read finishes first.
            if (isSyncBreak()) {
                return;
            }
        }
    }

}
