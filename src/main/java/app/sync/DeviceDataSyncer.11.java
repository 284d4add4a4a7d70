package app.sync;

import app.util2.SportUtils;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.HeartRateEntity;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import com.zalvelio.protocbuf.entity.GpsTime;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.TimeZoneUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 设备数据同步实现。
 */
public class DeviceDataSyncer extends AbsBleSyncer {
    private SimpleDateFormat localDateFormat;
    private SimpleDateFormat beijingDateFormat;

    /**
     * One heart-rate sample tied to a run by flowId, always stored with pause flag 0.
     */
    private HeartRateEntity buildHeartRateEntity(long time, int value, String flowId) {
        HeartRateEntity heartRateEntity = new HeartRateEntity();
        heartRateEntity.setIsPauseLocation(0);
        heartRateEntity.setTime(time);
        heartRateEntity.setValue(value);
        heartRateEntity.setFlowId(flowId);
        return heartRateEntity;
    }

    /**
     * Builds a sport summary from one watch GPS record, saves it, and returns it. It returns null
     * without saving if the start time cannot be parsed.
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
            // Kept so the end time is computed from the same instant as the start.
            long startSportStartupTime = date.getTime();
            //开始时间戳
            sportMovementEntity.setFlowId(runningFlowId);
            sportMovementEntity.setStartTimestamp(date.getTime());
            // The start and end strings are always written in UTC+8, whatever zone the watch used.
            sportMovementEntity.setStartTime(beijingDateFormat.format(date));
            //分站比赛的flowid
            if (GPSTimeInfo.hasSportGroup()) {
                sportMovementEntity.setCompoundFlowId(GPSTimeInfo.getSportGroup().getFlowId());
            }
            // Calendar.getInstance() uses the device default time zone, not the zone set on
            // localDateFormat. Year, month and day are read in that default zone.
            Calendar calendar = Calendar.getInstance();
            //年月日 是采用 本地启动运动时 本地时间
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so January 0 becomes 1.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            sportMovementEntity.setYear(year);
            sportMovementEntity.setMonth(month);
            sportMovementEntity.setDay(day);
            //结束时间 按北京时间格式化
            calendar.setTimeInMillis(startSportStartupTime + GPSTimeInfo.getActualDuration() * 1000L);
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
            // When the watch reports pace 0, it is derived from duration and total metres.
            sportMovementEntity.setAvgPace(
                    GPSTimeInfo.getAvgPace() == 0 ? SportUtils.calculatePacePerKm(GPSTimeInfo.getDuration(), GPSTimeInfo.getTotalMetres()) : GPSTimeInfo.getAvgPace());
            EZLog.d("lyq 上配速 AvgPace:" + sportMovementEntity.getAvgPace());
        }
        // 平均步频
        sportMovementEntity.setAvgSteps(GPSTimeInfo.getAvgStepFreq());
        // 最大心率
        sportMovementEntity.setMaxHeartRate(GPSTimeInfo.getMaxHr());
        // These records start with meta id 0, update time 0 and synced 0.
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
        // The sport code depends on the watch model as well as the raw type, so scanResult is
        // passed along.
        int sportType = SportUtils.mapSportTypeToCode(GPSTimeInfo.getTypeValue(), scanResult);
        EZLog.d("lyq sportType 同步时 转换后：" + sportType + " 前：" + GPSTimeInfo.getTypeValue());
        sportMovementEntity.setSportType(sportType);
        sportMovementEntity.setDataFlag(0);
        sportMovementEntity.setDataMetricType(cycleSwitch);
        // 701 models always get training data 11.
        if (WatchModelUtils.is701Device(scanResult)) {
            sportMovementEntity.setTrainingData(11);
        }

        // Only these models copy the extended summary fields below. Other models keep just the
        // common fields set above and below.
        if (WatchModelUtils.is959OrLegacyDevice(scanResult)) {
            EZLog.d("lyq 959 摘要数据存本地数据库");
            // For type 33 the count in ExtData25 replaces the step total set earlier.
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
            // ExtData17 is preferred and ExtData21 is used only when it is positive. When both are
            // 0 the max stroke rate is left unset.
            if (GPSTimeInfo.getExtData().getExtData17() > 0) {
                EZLog.d("lyq qq 最大划频(2):" + GPSTimeInfo.getExtData().getExtData17() + ",TypeValue:" + GPSTimeInfo.getTypeValue());
                sportMovementEntity.setMaxStokeRate(GPSTimeInfo.getExtData().getExtData17());//最大划频
            } else if (GPSTimeInfo.getExtData().getExtData21() > 0) {
                EZLog.d("lyq qq 最大划频(1):" + GPSTimeInfo.getExtData().getExtData21() + ",TypeValue:" + GPSTimeInfo.getTypeValue());
                sportMovementEntity.setMaxStokeRate(GPSTimeInfo.getExtData().getExtData21());//最大划频
            }
            // The average stroke rate uses the same rule with ExtData18 and ExtData22.
            if (GPSTimeInfo.getExtData().getExtData18() > 0) {
                sportMovementEntity.setAvgStokeRate(GPSTimeInfo.getExtData().getExtData18());//平均划频
            } else if (GPSTimeInfo.getExtData().getExtData22() > 0) {
                sportMovementEntity.setAvgStokeRate(GPSTimeInfo.getExtData().getExtData22());//平均划频
            }
            sportMovementEntity.setMaxSwolf(GPSTimeInfo.getExtData().getExtData20());//最大swolf
            sportMovementEntity.setAvgSwolf(GPSTimeInfo.getExtData().getExtData19());//平均swolf
            // ExtData21 and ExtData22 are also stored as paddle rates, even when they already
            // filled the stroke rate above.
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
        // validFlag ^ 1 inverts the flag. A valid record (1) gets 0 for both deletion flags, and
        // an invalid one (0) gets 1, so it is saved but marked deleted.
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
        // Every successful build is persisted here before it is returned, including records
        // flagged deleted.
        DBDaoFactory.getSportMovementEntityDao().saveSportMovement(sportMovementEntity);
        EZLog.dFile("Syncer 保存摘要数据 saveSummary");
        EZLog.dFile("lyq GPS 保存摘要数据 959及其他手表 Syncer saveSummary sportMovementEntity：" + sportMovementEntity);
        return sportMovementEntity;
    }

    /**
     * Logs only. Parse errors are caught and printed, but the shared formats' zones stay changed.
     */
    private void logGpsTimeInfo(GpsTime.GPSTimeInfo GPSTimeInfo) {
        // 打印本地启动运动传递过来的时间数据
        Date date;
        try {
            // Integer division: 480 gives 8, and any remainder under 60 is dropped.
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

}
