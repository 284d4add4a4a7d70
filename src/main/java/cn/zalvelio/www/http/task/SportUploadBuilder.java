/*
 * Turns one recorded workout from the local database into a Movement.MetaAppRun protobuf builder
 * for upload. buildMetaAppRunBuilder handles a single workout or one triathlon sub-item. It reads
 * the first SportDataEntity row for the flow id and calls the DAO delete methods over that row's
 * start and end uptime window. It then reads locations, heart rates, steps, pauses, errors and
 * laps, and copies summary fields and per-sample lists into the builder, with the fields chosen by
 * sport type and device type. buildTriathlonRunBuilder fills the parent summary and triathlon-wide
 * laps, then nests one buildMetaAppRunBuilder result per sub-item; both clean the pause list with
 * removeDuplicatePauses before removeOverlappingPauses and return null when no SportDataEntity row
 * exists.
 */
package cn.zalvelio.www.http.task;

import android.text.TextUtils;

import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.HeartRateEntity;
import cn.zalvelio.www.database.entity.LocationEntity;
import cn.zalvelio.www.database.entity.SportDataEntity;
import cn.zalvelio.www.database.entity.SportErrorEntity;
import cn.zalvelio.www.database.entity.SportGroupConvert;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.database.entity.SportPauseTimeEntity;
import cn.zalvelio.www.database.entity.SportStepEntity;
import cn.zalvelio.www.database.entity.query.GPSLapInfoEntity;
import cn.zalvelio.www.database.entity.query.GoMoreDataEntity;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.Movement;
import com.google.gson.Gson;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so calls share nothing except what the DAO calls read and change in the database;
 * one instance can build any number of workouts in turn.
 */
public class SportUploadBuilder {
    /**
     * Entity getters return boxed values that may be null. These four helpers map null to 0 of the
     * matching primitive type. The protobuf setters below therefore get 0 for a missing value,
     * where direct unboxing would throw a NullPointerException.
     */
    private static double unboxDouble(Double value) {
        return value == null ? 0.0d : value.doubleValue();
    }

    private static float unboxFloat(Float value) {
        return value == null ? 0.0f : value.floatValue();
    }

    private static int unboxInt(Integer value) {
        return value == null ? 0 : value.intValue();
    }

    private static long unboxLong(Long value) {
        return value == null ? 0 : value.longValue();
    }

    /**
     * Marks pauses that overlap another pause and removes them from the caller's list in place. Of
     * each overlapping pair, the strictly longer one is marked, or on equal lengths the second of
     * the pair. Example: A [10,50] and B [20,30]. In pair (A,B), B's start 20 lies inside A, and
     * A's length 40 exceeds B's 10, so A is marked. In pair (B,A), neither of A's ends lies inside
     * B, so nothing is marked. A is removed and B stays.
     */
    private void removeOverlappingPauses(List<SportPauseTimeEntity> pauseList) {
        List<SportPauseTimeEntity> invalidPauses = new ArrayList<>();
        // Every ordered pair is visited in both orders, so a pair is tested once with each pause
        // as the reference interval; this is what catches containment from either side.
        for (int index = 0; index < pauseList.size(); index++) {
            SportPauseTimeEntity pause = pauseList.get(index);
            for (int otherIndex = 0; otherIndex < pauseList.size(); otherIndex++) {
                if (index != otherIndex) {
                    SportPauseTimeEntity otherPause = pauseList.get(otherIndex);
                    long pauseStart = unboxLong(pause.getPauseStartTime());
                    long pauseEnd = unboxLong(pause.getPauseEndTime());
                    long otherPauseStart = unboxLong(otherPause.getPauseStartTime());
                    long otherPauseEnd = unboxLong(otherPause.getPauseEndTime());

                    boolean overlapped = false;
                    // The outer test is the usual intersection check for closed intervals, so
                    // touching ends count, for example [10,20] and [20,30]. The inner test also
                    // needs the other pause's start or end inside this one. A pause that wholly
                    // contains another is therefore caught only in the pass where the container is
                    // the reference.
                    if (pauseEnd >= otherPauseStart && otherPauseEnd >= pauseStart) {
                        if ((otherPauseStart >= pauseStart && otherPauseStart <= pauseEnd) || (otherPauseEnd >= pauseStart && otherPauseEnd <= pauseEnd)) {
                            overlapped = true;
                        }

                        if (overlapped) {
                            SportPauseTimeEntity invalidPauseEntity;
                            // Compares lengths as end minus start after null-to-0 unboxing; a
                            // pause with a null end gets a negative or zero length and so loses to
                            // any real pause.
                            if (pauseEnd - pauseStart > otherPauseEnd - otherPauseStart) {
                                invalidPauseEntity = pause;
                            } else {
                                invalidPauseEntity = otherPause;
                            }
                            invalidPauses.add(invalidPauseEntity);
                        }
                    }
                }
            }
        }

        // Removal happens after both loops so that indices stay stable while scanning. removeAll
        // drops every element equal to a marked one, so an entry marked several times is removed
        // once without error.
        pauseList.removeAll(invalidPauses);
    }

    /**
     * Keeps the first pause for any start time and for any end time, dropping later pauses that
     * share either value with an already kept pause. Example: [10,20], [10,30] and [15,20] in that
     * order. The second shares start 10 and the third shares end 20, so only [10,20] remains.
     */
    private void removeDuplicatePauses(List<SportPauseTimeEntity> pauseList) {
        List<SportPauseTimeEntity> duplicatePauses = new ArrayList<>();
        List<SportPauseTimeEntity> retainPauses = new ArrayList<>();
        for (int index = 0; index < pauseList.size(); index++) {
            SportPauseTimeEntity pause = pauseList.get(index);
            boolean duplicated = false;
            // Checks only against pauses already kept, so list order decides which entry survives;
            // a dropped pause is not used to reject later ones.
            for (int duplicateIndex = 0; duplicateIndex < retainPauses.size(); duplicateIndex++) {
                SportPauseTimeEntity duplicateCheckPauseEntity = retainPauses.get(duplicateIndex);
                if (unboxLong(duplicateCheckPauseEntity.getPauseStartTime()) == unboxLong(pause.getPauseStartTime())
                        || unboxLong(duplicateCheckPauseEntity.getPauseEndTime()) == unboxLong(pause.getPauseEndTime())) {
                    duplicated = true;
                    duplicatePauses.add(pause);
                    break;
                }
            }

            if (!duplicated) {
                retainPauses.add(pause);
            }
        }

        retainPauses.clear();
        // Edits the caller's list in place; the removal is done after the scan so the index loop
        // over pauseList is not disturbed.
        pauseList.removeAll(duplicatePauses);
    }

    /**
     * Returns an unbuilt builder so the caller, including buildTriathlonRunBuilder, can nest or
     * extend it before build(). Returns null when the entity or its flow id is null or when no
     * SportDataEntity row exists. Every call first runs the DAO delete methods for the workout's
     * uptime window, so it changes the database as a side effect.
     */
    public Movement.MetaAppRun.Builder buildMetaAppRunBuilder(SportMovementEntity sportMovementEntity) {
        EZLog.d("hzk getMetaAppRunBuilder Triathlon@ upload ---- before ----");
        // Every query below is keyed by flow id, so nothing can be built without one; the null
        // result tells buildTriathlonRunBuilder to skip this sub-item.
        if (sportMovementEntity == null || sportMovementEntity.getFlowId() == null) {
            return null;
        }
        EZLog.d(sportMovementEntity.getFlowId() == null ? "hzk getMetaAppRunBuilder getFlowId == null" : "hzk getMetaAppRunBuilder flowId:" + sportMovementEntity.getFlowId());
        EZLog.d(sportMovementEntity.getDeviceTypeId() == null ? "hzk getMetaAppRunBuilder deviceId == null" : "hzk getMetaAppRunBuilder deviceId:" + sportMovementEntity.getDeviceTypeId());
        EZLog.d(sportMovementEntity.getDeviceUUID() == null ? "hzk getMetaAppRunBuilder uuid == null " : "hzk getMetaAppRunBuilder uuid:" + sportMovementEntity.getDeviceUUID());
        String flowId = sportMovementEntity.getFlowId();
        List<SportDataEntity> sportDataEntityList = DBDaoFactory.getSportDataEntityDao().getByFlowId(flowId);
        int size = sportDataEntityList.size();
        EZLog.d("hzk getMetaAppRunBuilder sportDataEntityList.size:" + size + ",(size == 0  return ----)");
        // An empty data list means there is no start or end uptime to filter by, so the method
        // stops before any delete call is made.
        if (size == 0) {
            return null;
        }
        // Only the first row is used. Its start and end uptimes bound the delete calls, are sent
        // as the run's start and end, and are the cutoff below which location, heart-rate and step
        // samples are skipped.
        SportDataEntity sportDataEntity = sportDataEntityList.get(0);
        EZLog.d("hzk getMetaAppRunBuilder sportDataEntityList.size.get(0):" + sportDataEntity);
        long startSportStartupTime = unboxLong(sportDataEntity.getStartSportStartupTime());
        long endSportStartupTime = unboxLong(sportDataEntity.getEndSportStartupTime());
        EZLog.d("hzk getMetaAppRunBuilder 暂停数据 startSportStartupTime:" + startSportStartupTime + ",endSportStartupTime:" + endSportStartupTime);
        // These five delete calls take the flow id and the same start and end uptimes. They run
        // before the reads below, so the lists that are read reflect whatever the deletes removed.
        DBDaoFactory.getLocationEntityDao().deleteByFlowIdAndTime(flowId, startSportStartupTime, endSportStartupTime);
        DBDaoFactory.getHeartRateEntityDao().deleteHeartRatesInTimeRange(flowId, startSportStartupTime, endSportStartupTime);
        DBDaoFactory.getSportPauseTimeEntityDao().removePauseTimeRange(flowId, startSportStartupTime, endSportStartupTime);
        DBDaoFactory.getSportStepEntityDao().deleteStepsInTimeRange(flowId, startSportStartupTime, endSportStartupTime);
        DBDaoFactory.getSportErrorDao().deleteInRange(flowId, startSportStartupTime, endSportStartupTime);

        List<LocationEntity> locationEntities = DBDaoFactory.getLocationEntityDao().getLocations(flowId);
        List<HeartRateEntity> heartRateEntities = DBDaoFactory.getHeartRateEntityDao().queryHeartRatesByFlowId(flowId);
        List<SportPauseTimeEntity> sportPauseList = DBDaoFactory.getSportPauseTimeEntityDao().getPauseTimes(flowId);
        List<SportStepEntity> sportStepEntities = DBDaoFactory.getSportStepEntityDao().queryMergedSteps(flowId);
        List<SportErrorEntity> sportErrorEntityList = DBDaoFactory.getSportErrorDao().getByFlowId(flowId);

        // A sport type of -1 marks a sub-item whose real type is stored as text in subSportType.
        // Integer.parseInt throws NumberFormatException for null or non-numeric text; nothing here
        // catches it, so the exception reaches the caller. A null sport type leaves sportType at
        // 0.
        int sportType = 0;
        if (sportMovementEntity.getSportType() != null && sportMovementEntity.getSportType().intValue() == -1) {
            sportType = unboxInt(Integer.parseInt(sportMovementEntity.getSubSportType()));
        } else if (sportMovementEntity.getSportType() != null) {
            sportType = sportMovementEntity.getSportType().intValue();
        }
        EZLog.d("hzk getMetaAppRunBuilder 上传时(30:铁三,铁三子项时 5:游泳,2:骑行,0:跑步) 运动类型:" + sportType +
                ",心率个数:" + heartRateEntities.size() + ",计步个数:" + sportStepEntities.size() + ",坐标点个数:" + locationEntities.size()
                + ",暂停数据-个数:" + sportPauseList.size());
        if (locationEntities.size() > 0) {
            EZLog.d("hzk 手机跑 定位开始时间:" + locationEntities.get(0).getTime() + ",定位个数：" + locationEntities.size());
            if (locationEntities.size() >= 2) {
                EZLog.d("hzk 手机跑 定位结束时间:" + locationEntities.get(locationEntities.size() - 1).getTime());
            }
        }
        // Laps are read by this flow id; they become jump laps for type 29 and sign laps for every
        // other type further down.
        List<GPSLapInfoEntity> lapList = DBDaoFactory.getGpsLapInfoDao().queryLapsByFlowId(flowId);
        EZLog.d("hzk getMetaAppRunBuilder 分段个数：" + lapList.size());
        EZLog.d("hzk getMetaAppRunBuilder 有氧值：" + unboxFloat(sportDataEntity.getAerobicTraining()) +
                ",无氧值：" + unboxFloat(sportDataEntity.getAnaerobicTraining()));
        // Null summary fields upload as 0 through the unbox helpers. The float average speed is
        // cast to int, which truncates, so 12.9 becomes 12. Vo2max values are read through
        // floatValue with their own null check, and the data-metric type and the min and max
        // speeds are passed without unboxing.
        Movement.MetaAppRun.Builder metaDataBuilder = Movement.MetaAppRun.newBuilder()
                .setStartTimestamp(unboxLong(sportDataEntity.getStartSportTime()))
                .setTimezoneMinute(unboxInt(sportDataEntity.getTimeZone()))
                .setStartSysUptime(startSportStartupTime)
                .setEndSysUptime(endSportStartupTime)
                .setDuration(unboxInt(sportMovementEntity.getDuration()))
                .setKcal(unboxInt(sportMovementEntity.getTotalKcals()))
                .setOs(Movement.MetaOS.Android)
                .setTypeValue(sportType)
                .setAvgPace(unboxInt(sportMovementEntity.getAvgPace()))
                .setSlowPace(unboxInt(sportDataEntity.getMinPace()))
                .setFastPace(unboxInt(sportDataEntity.getMaxPace()))
                .setSlowSpeed(sportDataEntity.getMinSpeed())
                .setFastSpeed(sportDataEntity.getMaxSpeed())
                .setFlatTypeValue(sportMovementEntity.getDataMetricType())
                .setAvgSpeed((int) unboxFloat(sportMovementEntity.getAvgSpeed()))
                .setMaxPower(unboxInt(sportMovementEntity.getMaxPower()))
                .setAvgPower(unboxInt(sportMovementEntity.getAvgPower()))
                .setAvgSwolf(unboxInt(sportMovementEntity.getAvgSwolf()))
                .setMaxSwolf(unboxInt(sportMovementEntity.getMaxSwolf()))
                .setRecoveryTime(unboxInt(sportMovementEntity.getRecoveryTime()))
                .setAvgStrokeDistance(unboxInt(sportMovementEntity.getAvgStokeDistance()))
                .setMaxStroke(unboxInt(sportMovementEntity.getMaxStokeTimes()))
                .setAvgStroke(unboxInt(sportMovementEntity.getAvgStokeTimes()))
                .setRunway(unboxInt(sportMovementEntity.getRunWay()))
                .setAvgStepSize(unboxInt(sportMovementEntity.getStepSize()))
                .setStaticKcal(unboxInt(sportMovementEntity.getDailyKcal()))
                .setMet(unboxInt(sportMovementEntity.getMetOut()))
                .setFat(unboxInt(sportMovementEntity.getFatOut()))
                .setCarb(unboxInt(sportMovementEntity.getCarbOut()))
                .setAerobic(unboxInt(sportMovementEntity.getAerobic()))
                .setAnaerobic(unboxInt(sportMovementEntity.getAnaerobic()))
                .setTrainingLoad(unboxInt(sportMovementEntity.getTrainingLoad()))
                .setTrainingLoadTrend(unboxInt(sportMovementEntity.getTlTrend()))
                .setTrainingStatus(unboxInt(sportMovementEntity.getTrainingStatus()))
                .setMeanStance(unboxInt(sportMovementEntity.getMeanStance()))
                .setMeanFlight(unboxInt(sportMovementEntity.getMeanFlight()))
                .setAvgVerticalOscillation(unboxInt(sportMovementEntity.getMeanVerticalOscillation()))
                .setVo2Max(sportMovementEntity.getVo2max() == null ? 0.0f : sportMovementEntity.getVo2max().floatValue())
                .setCumulateVo2Max(sportMovementEntity.getLongTermVo2max() == null ? 0.0f : sportMovementEntity.getLongTermVo2max().floatValue())
                .setLactateThresholdHeartRate(unboxInt(sportMovementEntity.getLactateThresholdHeartRate()))   //乳酸阀值心率
                .setLactateThresholdPace(unboxInt(sportMovementEntity.getLactateThresholdPace()))          //乳酸阀值配速
                .setMetMinute(unboxInt(sportMovementEntity.getMetMinute()))
                .setFrontcrawlPer(unboxInt(sportMovementEntity.getFrontcrawlPer()))  //自由式百分比
                .setBreaststrokePer(unboxInt(sportMovementEntity.getBreaststrokePer()))   //蛙泳百分比
                .setBackstrokePer(unboxInt(sportMovementEntity.getBackstrokePer()))     //仰泳百分比
                .setButterflyPer(unboxInt(sportMovementEntity.getButterflyPer()))      //蝶泳百分比
                .setStrokePerLap(unboxInt(sportMovementEntity.getStrokePerLap()))       //每趟划次
                .setSwimDuration(unboxInt(sportMovementEntity.getSwimTime()))      // 游泳时间
                .setPoolLength(unboxInt(sportMovementEntity.getPoolLength()))         //泳池长度
                .setAvgStaBalance(unboxInt(sportMovementEntity.getMeanBalance()));   //平均左右平衡
        // Ordinary workouts take aerobic and anaerobic training effect from the data row, while
        // sub-items with sport type -1 take them from the movement entity. In both cases Math.max
        // clamps negatives to 0, so a stored -1.5 uploads as 0.
        if (sportMovementEntity.getSportType() == null || sportMovementEntity.getSportType().intValue() != -1) {
            metaDataBuilder.setAerobicTe(Math.max(0.0f, unboxFloat(sportDataEntity.getAerobicTraining())));
            metaDataBuilder.setAnaerobicTe(Math.max(0.0f, unboxFloat(sportDataEntity.getAnaerobicTraining())));
        } else {
            metaDataBuilder.setAerobicTe(Math.max(0.0f, unboxFloat(sportMovementEntity.getAerobicTe())));
            metaDataBuilder.setAnaerobicTe(Math.max(0.0f, unboxFloat(sportMovementEntity.getAnaerobicTe())));
        }

        EZLog.d("Gomore- data 上传数据 平均触地时间:" + unboxInt(sportMovementEntity.getMeanStance())
        + ",MetMinute:" + unboxInt(sportMovementEntity.getMetMinute())
        + ",阀值心率:" + unboxInt(sportMovementEntity.getLactateThresholdHeartRate())
        + ",阀值配速:" + unboxInt(sportMovementEntity.getLactateThresholdPace()) + ",恢复时间:" + unboxInt(sportMovementEntity.getRecoveryTime())
        );
        // Maps the stored main swim pose to the protobuf swim type number: 1 to 3, 2 to 1, 3 to 2,
        // 4 to 5, 5 to 6, anything else to 0. With a null pose the field is left unset.
        if (sportMovementEntity.getMainSwimPose() != null) {
            EZLog.d("泳姿- 上传的值:" + sportMovementEntity.getMainSwimPose() + ",时间:" + sportMovementEntity.getStartTime());
            if (sportMovementEntity.getMainSwimPose().intValue() == 1) {
                metaDataBuilder.setMainSwimTypeValue(3);
            } else if (sportMovementEntity.getMainSwimPose().intValue() == 2) {
                metaDataBuilder.setMainSwimTypeValue(1);
            } else if (sportMovementEntity.getMainSwimPose().intValue() == 3) {
                metaDataBuilder.setMainSwimTypeValue(2);
            } else if (sportMovementEntity.getMainSwimPose().intValue() == 4) {
                metaDataBuilder.setMainSwimTypeValue(5);
            }else if (sportMovementEntity.getMainSwimPose().intValue() == 5) {
                metaDataBuilder.setMainSwimTypeValue(6);
            } else {
                metaDataBuilder.setMainSwimTypeValue(0);
            }
        }

        // The cadence source depends on the sport type. Types 5, 4, 17, 36, 35 and 43 use stroke
        // rates, 34 and 33 use the plup rates, and 29 sets only the average, from avgJump. Types
        // 32, 2 and 13 and every other type use average steps and max frequency. The per-point
        // cadence in the location loop follows the same grouping.
        if (sportType == 5 || sportType == 4 || sportType == 17 || sportType == 36 || sportType == 35 || sportType == 43) {
            metaDataBuilder.setMaxCadence(unboxInt(sportMovementEntity.getMaxStokeRate()));
            metaDataBuilder.setAvgCadence(unboxInt(sportMovementEntity.getAvgStokeRate()));
            EZLog.d("hzk qq metaDataBuilder 最大划频:" + unboxInt(sportMovementEntity.getMaxStokeRate()) +
                    ",平均划频:" + unboxInt(sportMovementEntity.getAvgStokeRate()) + ",sportType:" + sportType);
        } else if (sportType == 34 || sportType == 33) {
            metaDataBuilder.setMaxCadence(unboxInt(sportMovementEntity.getMaxPlupRate()));
            metaDataBuilder.setAvgCadence(unboxInt(sportMovementEntity.getAvgPlupRate()));
        } else if (sportType == 32 || sportType == 2 || sportType == 13) {
            metaDataBuilder.setAvgCadence(unboxInt(sportMovementEntity.getAvgSteps()));
            metaDataBuilder.setMaxCadence(unboxInt(sportMovementEntity.getMaxFrequency()));
        } else if (sportType == 29) {
            metaDataBuilder.setAvgCadence(unboxInt(sportMovementEntity.getAvgJump()));
        } else {
            metaDataBuilder.setAvgCadence(unboxInt(sportMovementEntity.getAvgSteps()));
            metaDataBuilder.setMaxCadence(unboxInt(sportMovementEntity.getMaxFrequency()));
            EZLog.d("hzk qq metaDataBuilder 最大步频:" + unboxInt(sportMovementEntity.getMaxFrequency()) +
                    ",平均步频:" + unboxInt(sportMovementEntity.getAvgSteps()) + ",sportType:" + sportType);
        }

        // Type-specific duration and kcal are sent only for types 45 to 50; for other types those
        // builder fields stay at their default.
        if(sportType == 45 || sportType == 46 || sportType == 47 || sportType == 48 || sportType == 49 || sportType == 50){
            metaDataBuilder.setTypeDuration(unboxInt(sportMovementEntity.getSpecificDuration()));
            metaDataBuilder.setTypeKcal(unboxInt(sportMovementEntity.getSpecificKcal()));
        }

        // The four half and full marathon fields are filled only for type 51.
        if (sportType == 51) {
            metaDataBuilder.setHalfMarathonDuration(unboxInt(sportMovementEntity.getHalfMarathonDuration()));
            metaDataBuilder.setHalfMarathonPace(unboxInt(sportMovementEntity.getHalfMarathonPace()));
            metaDataBuilder.setFullMarathonDuration(unboxInt(sportMovementEntity.getFullMarathonDuration()));
            metaDataBuilder.setFullMarathonPace(unboxInt(sportMovementEntity.getFullMarathonPace()));
        }

        // For type 29 the distance is forced to 0 and the summary's total steps become the total
        // jump count. extData1 and extData2 of the data row carry the max consecutive jumps and
        // the suspend count; they are passed unboxed as they are.
        if (sportType == 29) {
            metaDataBuilder.setDistance(0)
                    .setRopeSkippingTotalCnt(unboxInt(sportMovementEntity.getTotalSteps()))
                    .setConsecutiveJumpsMaxCnt(sportDataEntity.getExtData1())
                    .setSuspendCnt(sportDataEntity.getExtData2());
            EZLog.d("hzk 跳绳 上传MetaAppRun 连跳次数：" + sportDataEntity.getExtData1() + ",拌绳次数：" + sportDataEntity.getExtData2());
            //跳绳训练模式
            int trainModel;
            // extData3 picks the training model: 1 sends 9, 2 sends 10, and any other value sends
            // 0.
            if (sportDataEntity.getExtData3() == 1) {
                trainModel = 9;
                metaDataBuilder.setTrainingModelValue(trainModel);
            } else if (sportDataEntity.getExtData3() == 2) {
                trainModel = 10;
                metaDataBuilder.setTrainingModelValue(trainModel);
            } else {
                metaDataBuilder.setTrainingModelValue(0);
            }
        } else {
            // The float line distance is truncated to int, so 1523.8 uploads as 1523. A negative
            // training model is clamped to 0 by Math.max.
            metaDataBuilder.setDistance((int) unboxFloat(sportDataEntity.getSportLineDistance()))
                    .setTrainingModelValue(Math.max(sportDataEntity.getTrainingModel(), 0));
        }

        EZLog.d("hzk getMetaAppRunBuilder Triathlon@ maxHR:" + metaDataBuilder.getMaxHeartRate() +
                ",AvgCadence:" + metaDataBuilder.getAvgCadence() + ",sportType:" + sportType +
                ",dis:" + metaDataBuilder.getDistance());
        // The generic extData fields mean different things by type. For 3, 6 and 7 they are
        // cumulative rise and descent, and for 5, 4 and 17 the dps and the movement's total times
        // as reps. For 24 they are reps and sets, and for type 2 with training model 11 they are
        // total power, rise and descent. The is959 block further down overwrites rise and descent
        // for those devices.
        if (sportType == 3 || sportType == 6 || sportType == 7) {
            metaDataBuilder.setCumulateRising(sportDataEntity.getExtData1());
            metaDataBuilder.setCumulateDescend(sportDataEntity.getExtData2());
        } else if (sportType == 5 || sportType == 4 || sportType == 17) {
            metaDataBuilder.setDps(sportDataEntity.getExtData1());
            metaDataBuilder.setRepsNumber(sportMovementEntity.getTotalTimes());
        } else if (sportType == 24) {
            metaDataBuilder.setRepsNumber(sportDataEntity.getExtData1())
                    .setSetsNumber(sportDataEntity.getExtData2());
        } else if (sportType == 2 && sportDataEntity.getTrainingModel() == 11) {
            metaDataBuilder.setTotalPower(sportDataEntity.getExtData1());
            metaDataBuilder.setCumulateRising(sportDataEntity.getExtData2());
            metaDataBuilder.setCumulateDescend(sportDataEntity.getExtData3());
        }
        // sportGroup holds JSON that Gson maps onto SportGroupConvert; an empty or null string
        // skips the compound block entirely.
        if (!TextUtils.isEmpty(sportDataEntity.getSportGroup())) {
            try {
                SportGroupConvert sportGroups = new Gson().fromJson(sportDataEntity.getSportGroup(), SportGroupConvert.class);

                Movement.UploadCompoundMovement compoundMovement = Movement.UploadCompoundMovement.newBuilder()
                        .setFlowId(sportGroups.getFlow_id())
                        .setFlowIndex(sportGroups.getFlow_index())
                        .setCompoundMovementTypeValue(sportGroups.getSport_group_type())
                        .setTotalDuration(sportGroups.getTotal_duration())
                        .setTotalMetres(sportGroups.getTotal_metres())
                        .setAvgSpeed(sportGroups.getAvg_speed())
                        .setAvgHr(sportGroups.getAvg_hr())
                        .setTotalKcals(sportGroups.getTotal_kcals()).build();

                metaDataBuilder.setUploadCompoundMovement(compoundMovement);
                EZLog.d("hzk getMetaAppRunBuilder 复合运动:" + compoundMovement);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // is959 is true only when a device type id and a non-empty UUID are both present and the
        // id is one of the eight listed values. Further down it changes the source of rise and
        // descent, the lap field set, where heart-rate samples come from, and how the average
        // heart rate is chosen.
        boolean is959 = false;
        // Device type id and UUID are sent together or not at all; a null device type id is also
        // how the code below recognises a phone-recorded workout.
        if (sportMovementEntity.getDeviceTypeId() != null && !TextUtils.isEmpty(sportMovementEntity.getDeviceUUID())) {
            metaDataBuilder.setDeviceTypeId(sportMovementEntity.getDeviceTypeId())
                    .setUuid(sportMovementEntity.getDeviceUUID());
            is959 = sportMovementEntity.getDeviceTypeId().longValue() == 77L
                    || sportMovementEntity.getDeviceTypeId().longValue() == 74L
                    || sportMovementEntity.getDeviceTypeId().longValue() == 79L
                    || sportMovementEntity.getDeviceTypeId().longValue() == 81L
                    || sportMovementEntity.getDeviceTypeId().longValue() == 86L
                    || sportMovementEntity.getDeviceTypeId().longValue() == 90L
                    || sportMovementEntity.getDeviceTypeId().longValue() == 91L
                    || sportMovementEntity.getDeviceTypeId().longValue() == 92L;
        }
        EZLog.d("hzk getMetaAppRunBuilder is959:" + is959);

        // Runs after the sport-type extData block, so for is959 devices addUp and addDown replace
        // any rise and descent set there.
        if (is959) {
            metaDataBuilder.setCumulateRising(unboxInt(sportMovementEntity.getAddUp()));
            metaDataBuilder.setCumulateDescend(unboxInt(sportMovementEntity.getAddDown()));
        }
        // For type 29 the laps become consecutive-jump laps, where a lap's steps count as its jump
        // count, and the sign-lap list is not filled.
        if (sportType == 29) { // 跳绳单项
            List<Movement.MetaConsecutiveJumpsLap> signLapList = new ArrayList<>();
            for (GPSLapInfoEntity info : lapList) {
                int duration = unboxInt(info.getDuration());
                int jumpcount = unboxInt(info.getSteps());
                // A lap with both zero jumps and zero duration carries nothing and is dropped.
                if (jumpcount > 0 || duration > 0) {
                    EZLog.d("hzk 跳绳 上传分段数据 连跳次数：" + jumpcount);
                    Movement.MetaConsecutiveJumpsLap lap = Movement.MetaConsecutiveJumpsLap.newBuilder()
                            .setDuration(duration)
                            .setConsecutiveJumpNumber(jumpcount)
                            .build();
                    signLapList.add(lap);
                }
            }
            // The cjLap list is only touched when at least one lap survived the filter.
            if (!signLapList.isEmpty())
                metaDataBuilder.addAllCjLap(signLapList);
        } else {
            // Every non-jump type gets one MetaLap per lap row. Each lap also gets a sign type and
            // is added in query order.
            List<Movement.MetaLap> signLapList = new ArrayList<>();
            for (GPSLapInfoEntity info : lapList) {
                Movement.MetaLap.Builder lapBuilder;
                // is959 laps additionally carry swolf, intensity, swim stroke, temperature, speed,
                // stroke count and the four stroke percentages; cadence comes from stroke_rate
                // instead of avg_step_freq.
                if (is959) {
                    float speed = 0;
                    try {
                        if (info.getAvg_speed() != null) {
                            // avg_speed is stored in tenths and rounded to two decimals with
                            // HALF_DOWN. Example: 123 gives 12.3f. new BigDecimal of that float
                            // holds its exact binary value 12.30000019..., setScale gives 12.30,
                            // and floatValue returns 12.3. A null avg_speed leaves speed at 0.
                            float avgSpeed = (float) info.getAvg_speed().intValue() / 10f;
                            BigDecimal foodDecimal = new BigDecimal(avgSpeed);
                            speed = foodDecimal.setScale(2, RoundingMode.HALF_DOWN).floatValue();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        speed = 0;
                    }
                    lapBuilder = Movement.MetaLap.newBuilder()
                            .setActualDuration((int) unboxLong(info.getActual_duration()))
                            .setAltitude(unboxInt(info.getAltitude()))
                            .setHr(unboxInt(info.getAvg_hr()))
                            .setKcals((int) unboxFloat(info.getKcal()))
                            .setLatitude(unboxDouble(info.getLatitude()))
                            .setLongitude(unboxDouble(info.getLongtitude()))
                            .setMetres(unboxInt(info.getMetres()))
                            .setSteps(unboxInt(info.getSteps()))
                            .setPace((int) unboxLong(info.getAvg_pace()))
                            .setDuration(unboxInt(info.getDuration()))
                            .setLapGroup(unboxInt(info.getLoop()))
                            .setSwolf(unboxInt(info.getSwolf()))
                            .setIntensity(Movement.IntensityType.forNumber(unboxInt(info.getSportstate())))
                            .setSwimStroke(Movement.SwimStrokeType.forNumber(unboxInt(info.getSwin_style())))
                            .setTemperature(unboxInt(info.getTemperature()))
                            .setSpeed(unboxFloat(speed))
                            .setCadence(unboxInt(info.getStroke_rate()))
                            .setStrokeNumber(unboxInt(info.getStroke_count()))
                            .setFrontcrawlPer(unboxInt(info.getFrontcrawlPer()))
                            .setBreaststrokePer(unboxInt(info.getBreaststrokePer()))
                            .setBackstrokePer(unboxInt(info.getBackstrokePer()))
                            .setButterflyPer(unboxInt(info.getButterflyPer()));
                    EZLog.d("hzk getMetaAppRunBuilder add StrokeNumber lap ---- 959 ----- avgpace:" + unboxLong(info.getAvg_pace()) + ",avgspeed:" + speed);
                } else {
                    // Laps from other devices send cadence from avg_step_freq and only the common
                    // position, effort and timing fields.
                    lapBuilder = Movement.MetaLap.newBuilder()
                            .setActualDuration((int) unboxLong(info.getActual_duration()))
                            .setAltitude(unboxInt(info.getAltitude()))
                            .setCadence(unboxInt(info.getAvg_step_freq()))
                            .setHr(unboxInt(info.getAvg_hr()))
                            .setKcals((int) unboxFloat(info.getKcal()))
                            .setLatitude(unboxDouble(info.getLatitude()))
                            .setLongitude(unboxDouble(info.getLongtitude()))
                            .setMetres(unboxInt(info.getMetres()))
                            .setSteps(unboxInt(info.getSteps()))
                            .setPace((int) unboxLong(info.getAvg_pace()))
                            .setDuration(unboxInt(info.getDuration()))
                            .setLapGroup(unboxInt(info.getLoop()));
                    EZLog.d("hzk getMetaAppRunBuilder add StrokeNumber lap ---- no 959 -----");
                }

                // Maps the lap's auto flag to a sign type: 2 to silent, 3 to interval, 0 to
                // manual, and 1, any other value or null to auto.
                Movement.LapSignType lapSignType;
                if (info.getAuto() != null) {
                    //是否自动打点，用于识别分段 0.手动 1.自动 2. 静默 3.百米划水
                    if (info.getAuto() == 2) {
                        lapSignType = Movement.LapSignType.Sign_slient;
                    } else if (info.getAuto() == 3) {
                        lapSignType = Movement.LapSignType.Sign_Interval;
                    } else if (info.getAuto() == 0) {
                        lapSignType = Movement.LapSignType.Sign_manual;
                    } else {
                        lapSignType = Movement.LapSignType.Sign_auto;
                    }
                } else {
                    lapSignType = Movement.LapSignType.Sign_auto;
                }
                lapBuilder.setSignType(lapSignType);
                EZLog.d("hzk getMetaAppRunBuilderTriathlon Triathlon@ 子项分段的运动类型:" + unboxInt(info.getMovementType()) + ",时长:" + unboxInt(info.getDuration())
                        + ",实际时长:" + unboxLong(info.getActual_duration()));
                signLapList.add(lapBuilder.build());
            }
            EZLog.d("hzk getMetaAppRunBuilder add 增加分段数据 size:" + signLapList.size() + " resultList:" + signLapList);
            metaDataBuilder.addAllSignList(signLapList);
        }

        // Is 1 when the data row's training model is 11, else 0. Despite the name it does not hold
        // a cadence; it only switches how speed and bearing are written for each point below.
        int phoneAvgCadence = sportDataEntity.getTrainingModel() == 11 ? 1 : 0;
        // Track the largest and smallest positive current pace over the kept points. The minimum
        // starts at 10000 so that the first positive pace replaces it.
        float phoneMaxPace = 0;
        float phoneMinPace = 10000;

        for (int i = 0; i < locationEntities.size(); i++) {
            LocationEntity item = locationEntities.get(i);
            // Points recorded before the workout's start uptime are skipped entirely. They add no
            // location, no heart rate and no pace to the trackers.
            if (unboxLong(item.getTime()) < startSportStartupTime) {
                EZLog.d("hzk getMetaAppRunBuilder 坐标点时间小于开始时间 无效点 ———— time:" + unboxLong(item.getTime()) +
                        ",startTime:" + startSportStartupTime);
                continue;
            }

            // For is959 devices heart rate travels with each location point, and zero readings are
            // not sent. The heart-rate table loop below then adds no samples of its own for these
            // devices, so each sample is sent only once.
            if (is959 && item.getHr() != 0) {
                Movement.MetaAppHeartRate.Builder heartRate = Movement.MetaAppHeartRate.newBuilder()
                        .setHeartRate(unboxInt(item.getHr()))
                        .setSysUptime(unboxLong(item.getTime()));
                metaDataBuilder.addHeartRateList(heartRate);
            }

            // Per-point cadence follows the same type grouping as the summary cadence. Types 32, 2
            // and 13 keep 0 here, so no per-point cadence is sent for them.
            int cadence = 0;
            if (sportType == 5 || sportType == 4 || sportType == 17 || sportType == 36
                    || sportType == 35 || sportType == 43) {

                cadence = unboxInt(item.getStroke_rate());
            } else if (sportType == 34 || sportType == 33) {
                cadence = unboxInt(item.getPlup_rate());
            } else if (sportType == 32 || sportType == 2 || sportType == 13) {
                // 不上传坐标点步频，保持为0
            } else if (sportType == 29) {
                cadence = unboxInt(item.getJump_rate());
            } else {
                cadence = unboxInt(item.getStepfrequency());
            }

            Movement.MetaAppLocation.Builder metaAppLocation = Movement.MetaAppLocation.newBuilder();

            // A latitude or longitude of 999 leaves that field unset, so the point goes out
            // without that coordinate rather than with 999.
            if (item.getLat() != 999) {
                metaAppLocation.setLatitude(unboxDouble(item.getLat()));
            }
            if (item.getLng() != 999) {
                metaAppLocation.setLongitude(unboxDouble(item.getLng()));
            }
            // Per-point pace is sent only when a device type id exists; workouts recorded on the
            // phone send none.
            if (sportMovementEntity.getDeviceTypeId() != null) {  //不属于手机跑的上传配速
                metaAppLocation.setPace((int) unboxFloat(item.getCurrentPace()));
            }
            // Speed is set in the branch below, not here.
            metaAppLocation.setAltitude(unboxFloat(item.getAltitude()))
                    .setHAccuracy(unboxInt(item.getAccuracy()))
                    .setSysUptime(unboxLong(item.getTime()))
                    .setStepSize(unboxInt(item.getSteprang()))
                    .setPower(unboxInt(item.getPower()))
                    .setCadence(cadence);

            float speed = unboxFloat(item.getSpeed());
            // With training model 11 the speed goes into the stopwatch speed field and the bearing
            // replaces the power set just above. Otherwise speed and course, from bearing, are
            // sent as usual.
            if (phoneAvgCadence != 0) {
                metaAppLocation.setStopWatchSpeed(speed).setPower(unboxInt(item.getBearing()))
                        .setTemperature(unboxFloat(item.getCurrentPace()));
            } else {
                metaAppLocation.setSpeed(speed).setCourse(unboxInt(item.getBearing()));
            }

            // Only positive paces count. Example: paces 360, 0, 300 and 420 give a max of 420 and
            // a min of 300.
            if (unboxFloat(item.getCurrentPace()) > phoneMaxPace && unboxFloat(item.getCurrentPace()) > 0) {
                phoneMaxPace = item.getCurrentPace();
            }

            if (unboxFloat(item.getCurrentPace()) < phoneMinPace && unboxFloat(item.getCurrentPace()) > 0) {
                phoneMinPace = item.getCurrentPace();
            }

            metaAppLocation.setStance(unboxInt(item.getStance()));
            metaAppLocation.setStaFlightRatio(unboxInt(item.getStaFlightRatio()));
            metaAppLocation.setStaBalance(unboxInt(item.getStaBalance()));
            metaAppLocation.setVerticalOscillation(unboxInt(item.getVerticalOscillation()));
            metaAppLocation.setActiveTypeOut(unboxInt(item.getActiveTypeOut()));

            metaAppLocation.setFrontcrawlPer(unboxInt(item.getFrontcrawlPer()));
            metaAppLocation.setBreaststrokePer(unboxInt(item.getBreaststrokePer()));
            metaAppLocation.setBackstrokePer(unboxInt(item.getBackstrokePer()));
            metaAppLocation.setButterflyPer(unboxInt(item.getButterflyPer()));
            // Uses the same stored-to-protobuf swim type mapping as the main swim pose above; a
            // null swim type leaves the field unset.
            if (item.getSwimType() != null) {
                if (item.getSwimType() == 1) {
                    metaAppLocation.setSwimTypeValue(3);
                } else if (item.getSwimType() == 2) {
                    metaAppLocation.setSwimTypeValue(1);
                } else if (item.getSwimType() == 3) {
                    metaAppLocation.setSwimTypeValue(2);
                } else if (item.getSwimType() == 4) {
                    metaAppLocation.setSwimTypeValue(5);
                }else if (item.getSwimType() == 5) {
                    metaAppLocation.setSwimTypeValue(6);
                } else {
                    metaAppLocation.setSwimTypeValue(0);
                }
            }
            // Stored temperature is an integer in tenths. It is divided by 10 before
            // NumberUtils.getValueOne, so 253 becomes 25.3, and a null temperature sends 0.
            metaAppLocation.setTemperature(item.getTemperature() == null ? 0.0f:NumberUtils.getValueOne(((float) item.getTemperature().intValue())/10.0f));

            metaDataBuilder.addLocList(metaAppLocation);
        }

        // For phone workouts the fast pace set from the data row's max pace is replaced by the
        // smallest positive point pace, so paces 360, 300 and 420 send 300.
        if (sportMovementEntity.getDeviceTypeId() == null) {
            metaDataBuilder.setFastPace((int) phoneMinPace);
            EZLog.d("hzk 手机跑 getMetaAppRunBuilder phoneMaxPace:" + phoneMaxPace + ",phoneMinPace:" + phoneMinPace);
        }
        EZLog.d("hzk getMetaAppRunBuilder add 详情坐标点个数：" + metaDataBuilder.getLocListCount());
        // Each error row in the workout becomes one error span holding its start and end system
        // time.
        for (int i = 0; i < sportErrorEntityList.size(); i++) {
            SportErrorEntity item = sportErrorEntityList.get(i);
            Movement.MetaAppError.Builder mateAppError = Movement.MetaAppError.newBuilder()
                    .setStartSysErrtime(unboxLong(item.getErrorStartTime()))
                    .setEndSysErrtime(unboxLong(item.getErrorEndTime()));
            metaDataBuilder.addErrorList(mateAppError);
        }

        // 心率
        int lastHeartRate = unboxInt(sportMovementEntity.getMaxHeartRate());
        // Count skipped early samples and zero readings for the log. The sum and count of kept
        // readings feed the fallback average.
        int sumCntHeartRate = 0;
        int sumHeartRate = 0;
        int hrTimeOutCount5959 = 0;
        int hrZeroCount = 0;

        // Heart-rate rows come from the table for this flow id. Rows before the start uptime and
        // zero readings are skipped both for the list and for the average.
        for (int i = 0; i < heartRateEntities.size(); i++) {
            HeartRateEntity item = heartRateEntities.get(i);
            if (unboxLong(item.getTime()) < startSportStartupTime) {
                hrTimeOutCount5959++;
                continue;
            }
            if (unboxInt(item.getValue()) == 0) {
                hrZeroCount++;
                continue;
            }

            sumCntHeartRate += 1;
            sumHeartRate += unboxInt(item.getValue());

            // Only non-is959 workouts take heart-rate samples from this table, because is959
            // samples were already added from location points.
            if (!is959) {
                Movement.MetaAppHeartRate.Builder heartRate = Movement.MetaAppHeartRate.newBuilder()
                        .setHeartRate(unboxInt(item.getValue()))
                        .setSysUptime(unboxLong(item.getTime()));
                metaDataBuilder.addHeartRateList(heartRate);
            }
        }
        int avgHeartRate;
        // A summary average, when present, wins over the computed one. Otherwise the kept readings
        // are averaged with integer division, so 120, 130 and 141 sum to 391 and give 130. With no
        // kept readings the average is 0, which avoids dividing by zero.
        if (sportMovementEntity.getAvgHeartRate() != null) {
            avgHeartRate = sportMovementEntity.getAvgHeartRate().intValue();
        } else {
            avgHeartRate = sumCntHeartRate > 0 ? sumHeartRate / sumCntHeartRate : 0;
        }

        EZLog.d("hzk getMetaAppRunBuilder hrTimeOutCount:" + hrTimeOutCount5959 + ",hrZeroCount:" + hrZeroCount + ",sumHeartRateNum:" + sumCntHeartRate +
                ",sumHeartRate:" + sumHeartRate + ",maxHeartRate:" + lastHeartRate + ",avgHeartRate:" + avgHeartRate + ",摘要平均心率:" + sportMovementEntity.getAvgHeartRate());

        // The max heart rate always comes from the summary's max value, not from the samples.
        metaDataBuilder.setMaxHeartRate(lastHeartRate);
        // is959 workouts send only the summary average, or 0 when it is null, and ignore the
        // computed fallback.
        if (is959) {
            metaDataBuilder.setAvgHeartRate(sportMovementEntity.getAvgHeartRate() != null ? sportMovementEntity.getAvgHeartRate().intValue() : 0);
        } else {
            metaDataBuilder.setAvgHeartRate(avgHeartRate);
        }
        // 步数
        EZLog.d("hzk getMetaAppRunBuilder  sportStepEntity  flowId: " + flowId + ", sportStepSize:" + sportStepEntities.size());
        // limit is the index where the current step window begins. sportStepEntityMaxCount is the
        // highest steps-per-minute rate seen over whole-minute windows, and it is computed only
        // for phone workouts.
        int sportStepEntitySumCount = 0;
        int stepTimeOutCount = 0;
        int sportStepLastCount = 0;
        int limit = 0;
        float sportStepEntityMaxCount = 0;
        for (int i = 0; i < sportStepEntities.size(); i++) {
            SportStepEntity sportStepEntity = sportStepEntities.get(i);
            // Step rows before the start uptime are counted for the log and add nothing to the
            // lists, the sum or the max.
            if (unboxLong(sportStepEntity.getTime()) < startSportStartupTime) {
                stepTimeOutCount++;
                continue;
            }
            //app自己计算的最大步频
            if (i > 0 && sportMovementEntity.getDeviceTypeId() == null) {
                // Times are treated as milliseconds and divided by 1000 into whole seconds. The
                // window runs from the row at limit to the current row, and the same row gives 0,
                // which the check below ignores.
                long cycleTime = (sportStepEntity.getTime() - (sportStepEntities.get(limit)).getTime()) / 1000L;//计算时间差 单位 秒
                //按整分钟计算
                if (cycleTime % 60L == 0 && cycleTime != 0) {
                    sportStepLastCount = 0;
                    // Sums the steps of every row from limit through i inclusive. A window only
                    // closes once its span is a whole, nonzero number of minutes.
                    for (int j = limit; j <= i; j++) {
                        sportStepLastCount += sportStepEntities.get(j).getSteps();
                    }
                    if (sportStepLastCount != 0) {
                        // Converts the window's steps to a per-minute rate. Example: rows at 0, 30
                        // and 60 s with 80, 85 and 90 steps. At the 60 s row the span is 60 s, the
                        // sum is 255, and 255 / (60/60) gives a rate of 255.
                        float stepCount = sportStepLastCount / (((float) cycleTime) / 60.0f);
                        if (stepCount > sportStepEntityMaxCount) {
                            sportStepEntityMaxCount = stepCount;
                        }
                    }
                    // The next window starts after the current row, so in the example above limit
                    // becomes 3 and the next rate is measured from index 3.
                    if (i > limit) {
                        limit = i + 1;
                    }
                }
            }
            // Only positive step rows are sent. Type 2 sends them as bicycle cadence samples and
            // every other type as step samples, both with the row's system time.
            if (unboxInt(sportStepEntity.getSteps()) > 0) {
                if (sportType == 2) {
                    Movement.MetaAppBicycleCadence.Builder cadence = Movement.MetaAppBicycleCadence.newBuilder()
                            .setBicycleCadence(unboxInt(sportStepEntity.getSteps()))
                            .setSysUptime(unboxLong(sportStepEntity.getTime()));
                    metaDataBuilder.addBicycleCadenceList(cadence);
                } else {
                    Movement.MetaAppStep.Builder step = Movement.MetaAppStep.newBuilder()
                            .setSteps(unboxInt(sportStepEntity.getSteps())).setSysUptime(unboxLong(sportStepEntity.getTime()));
                    metaDataBuilder.addStepList(step);
                }
                // Only phone workouts sum the list's steps. That sum can replace the summary total
                // in the check further down.
                if (sportMovementEntity.getDeviceTypeId() == null) {
                    sportStepEntitySumCount += unboxInt(sportStepEntity.getSteps());
                }
            }
        }
        float sumAvgCadence = 0;
        //手机跑
        if (sportMovementEntity.getDeviceTypeId() == null) {
            // The average cadence over the whole list needs at least two rows to give a nonzero
            // span.
            if (sportStepEntities.size() >= 2) {
                // Milliseconds are divided by 1000 with integer division before the conversion to
                // minutes, so 185400 ms becomes 185 s, or about 3.083 minutes. The result is used
                // only in the log below.
                float cycleTime = (sportStepEntities.get(sportStepEntities.size() - 1).getTime().longValue() - sportStepEntities.get(0).getTime().longValue()) / 1000L / 60.0f;
                sumAvgCadence = (float) sportStepEntitySumCount / cycleTime;
            }
            EZLog.d("步频问题- 步数列表累计的总步数:" + sportStepEntitySumCount + ",摘要数据的总步数：" + unboxInt(sportMovementEntity.getTotalSteps()) + ",计算的平均步频:" + sumAvgCadence
                    + ",摘要平均步频:" + unboxInt(sportMovementEntity.getAvgSteps()) + ",摘要最大步频:" + unboxInt(sportMovementEntity.getMaxFrequency()) + ",计算出的最大步频:" + sportStepEntityMaxCount);

        }

        EZLog.d("hzk getMetaAppRunBuilder stepTimeOutCount:" + stepTimeOutCount);

        // Starts from the summary total. For phone workouts it can be replaced by the summed list
        // total in the check below.
        int totalSteps = unboxInt(sportMovementEntity.getTotalSteps());
        EZLog.d("hzk getMetaAppRunBuilder add 总划次总步数或总划水次数：" + totalSteps);
        //手机跑且摘要平均步频大于计算出的最大步频时，步频置为0，总步数取步数列表累计值
        if (sportMovementEntity.getDeviceTypeId() == null && (unboxInt(sportMovementEntity.getAvgSteps()) > sportStepEntityMaxCount)) {
            // Example: a phone workout with a summary average of 170 and a computed max rate of
            // 160. Both cadences go out as 0, and the total steps become the list sum rather than
            // the summary value.
            metaDataBuilder.setAvgCadence(0);
            metaDataBuilder.setMaxCadence(0);
            totalSteps = sportStepEntitySumCount;
        }
        // Types 5, 4 and 17 report the total as stroke count; every other type reports it as
        // steps.
        if (sportType == 5 || sportType == 4 || sportType == 17) {
            metaDataBuilder.setTotalStrokeNumber(totalSteps);
        } else {
            metaDataBuilder.setTotalSteps(totalSteps);
        }

        if (sportType == 2) {
            //骑行
            float avgSpeed;
            // The duration is divided by 60, and a zero duration gives 0 and skips the division.
            // Example: a duration of 3600 and 30000 total metres give h = 60 and 30000 / 5 / 60 =
            // 100. The result is truncated to int as the average bicycle cadence.
            float h = (float) unboxInt(sportMovementEntity.getDuration()) / 60.0f;
            if (h == 0) {
                avgSpeed = 0.0f;
            } else {
                // Pedal turns a minute, at 5 m travelled a turn.
                avgSpeed = (float) (unboxInt(sportMovementEntity.getTotalMetres()) / 5.0 / h);
            }
            //计算平均踏频
            metaDataBuilder.setAvgBicycleCadence((int) avgSpeed);
        } else if (sportType == 5 || sportType == 4 || sportType == 17) {
            // For types 5, 4 and 17 the average stroke rate is taken from the summary's average
            // steps field.
            metaDataBuilder.setAvgStrokeRate(unboxInt(sportMovementEntity.getAvgSteps()));
        }

        // An empty or null watch version is not sent, so the field stays at its default.
        if (!TextUtils.isEmpty(sportMovementEntity.getWatchVer())) {
            metaDataBuilder.setWatchVer(sportMovementEntity.getWatchVer());
        }

        // Duplicates are removed first so that pauses sharing a start or end time keep the first
        // listed entry. Reversed, the overlap pass would see them as overlapping and drop the
        // longer one instead.
        removeDuplicatePauses(sportPauseList);
        removeOverlappingPauses(sportPauseList);

        // The cleaned pauses are sent in list order, each as a start and end system uptime.
        for (int i = 0; i < sportPauseList.size(); i++) {
            SportPauseTimeEntity item = sportPauseList.get(i);
            Movement.MetaAppSupend.Builder pauseBuilder = Movement.MetaAppSupend.newBuilder()
                    .setStartSysUptime(unboxLong(item.getPauseStartTime()))
                    .setEndSysUptime(unboxLong(item.getPauseEndTime()));
            metaDataBuilder.addSupendList(pauseBuilder);
            EZLog.d("hzk getMetaAppRunBuilder  暂停数据 pauseBuilder:" + pauseBuilder);
        }

        GoMoreDataEntity goMoreDataEntity = DBDaoFactory.getGoMoreDataEntity().getByFlowId(flowId);
        // GoMore data is attached only when the cached user has a positive GoMore user id and a
        // row exists for this flow id; otherwise the field stays unset.
        if (UserCacheManager.getInstance().getUserInfo().getGomoreUserId() > 0 && goMoreDataEntity != null) {
            Movement.GoMoreDataByApp goMoreDataByApp = Movement.GoMoreDataByApp.newBuilder().setStamina(unboxDouble(goMoreDataEntity.getStamina()))
                    .setAerobic(unboxDouble(goMoreDataEntity.getAerobic())).setAnaerobic(unboxDouble(goMoreDataEntity.getAnaerobic()))
                    .setKcal(unboxDouble(goMoreDataEntity.getKcal())).setDistanceKm(unboxDouble(goMoreDataEntity.getDistanceKm()))
                    .setStaminaRecoverySeconds(unboxInt(goMoreDataEntity.getStaminaRecoverySeconds()))
                    .setTeStamina(unboxFloat(goMoreDataEntity.getTeStamina())).setTeAnaerobic(unboxFloat(goMoreDataEntity.getTeAnaerobic()))
                    .setTeAerobic(unboxFloat(goMoreDataEntity.getTeAerobic())).setVersion(goMoreDataEntity.getVersion())
                    .build();

            metaDataBuilder.setGomoreData(goMoreDataByApp);
        }
        EZLog.d("hzk getMetaAppRunBuilder Triathlon@ upload ---- end完成 ----");
        // Returned unbuilt. buildTriathlonRunBuilder nests it with addSubList, and other callers
        // must call build() themselves.
        return metaDataBuilder;
    }

    /**
     * Builds the parent entry of a triathlon. Its summary comes from the triathlon's movement
     * entity and its laps from every lap row for the triathlon flow id and user. Each sub-item
     * found by triathlon flow id is nested through buildMetaAppRunBuilder, which also runs that
     * sub-item's own delete calls. Returns null when the flow id is null or when no data row
     * exists for it.
     */
    public Movement.MetaAppRun.Builder buildTriathlonRunBuilder(SportMovementEntity sportMovementEntity) {
        EZLog.d("hzk getMetaAppRunBuilderTriathlon Triathlon@ flowId:" + sportMovementEntity.getFlowId() + ",---- start上传铁三数据 -----");
        if (sportMovementEntity.getFlowId() == null) {
            return null;
        }
        // The sub-item query gets the user id, the triathlon flow id and these three sub-sport
        // codes as strings. The raw list is passed as it is.
        ArrayList list = new ArrayList();
        list.add("5");
        list.add("2");
        list.add("0");
        List<SportMovementEntity> subSportList = DBDaoFactory.getSportMovementEntityDao().querySubMovements(sportMovementEntity.getUserId(), sportMovementEntity.getTriathlonFlowId(), list);
        // These laps cover the whole triathlon rather than this flow id. They are the sign laps
        // for every type except 29.
        List<GPSLapInfoEntity> triathlonLapList = DBDaoFactory.getGpsLapInfoDao().queryLapsByTriathlonAndUser(sportMovementEntity.getTriathlonFlowId(), sportMovementEntity.getUserId());
        EZLog.d("hzk getMetaAppRunBuilderTriathlon Triathlon@ 子运动个数:" + subSportList.size() + " 铁三分段数据个数：" + triathlonLapList.size());
        String flowId = sportMovementEntity.getFlowId();
        List<SportDataEntity> sportDataEntityList = DBDaoFactory.getSportDataEntityDao().getByFlowId(flowId);
        int size = sportDataEntityList.size();
        // Stops when no data row exists. The sub-item and lap queries above have already run by
        // then, but no delete call has.
        if (size == 0) {
            return null;
        }
        SportDataEntity sportDataEntity = sportDataEntityList.get(0);
        long startSportStartupTime = unboxLong(sportDataEntity.getStartSportStartupTime());
        long endSportStartupTime = unboxLong(sportDataEntity.getEndSportStartupTime());
        // Runs the same five delete calls as buildMetaAppRunBuilder, over this entry's own window,
        // before the pause and error lists are read.
        DBDaoFactory.getLocationEntityDao().deleteByFlowIdAndTime(flowId, startSportStartupTime, endSportStartupTime);
        DBDaoFactory.getHeartRateEntityDao().deleteHeartRatesInTimeRange(flowId, startSportStartupTime, endSportStartupTime);
        DBDaoFactory.getSportPauseTimeEntityDao().removePauseTimeRange(flowId, startSportStartupTime, endSportStartupTime);
        DBDaoFactory.getSportStepEntityDao().deleteStepsInTimeRange(flowId, startSportStartupTime, endSportStartupTime);
        DBDaoFactory.getSportErrorDao().deleteInRange(flowId, startSportStartupTime, endSportStartupTime);
        DBDaoFactory.getLocationEntityDao().getLocations(flowId);
        DBDaoFactory.getHeartRateEntityDao().queryHeartRatesByFlowId(flowId);
        // Only pauses and errors are kept for the parent entry. Location, heart-rate and step
        // samples are attached by each sub-item's builder in the loop near the end.
        List<SportPauseTimeEntity> sportPauseList = DBDaoFactory.getSportPauseTimeEntityDao().getPauseTimes(flowId);
        DBDaoFactory.getSportStepEntityDao().queryMergedSteps(flowId);
        List<SportErrorEntity> sportErrorEntityList = DBDaoFactory.getSportErrorDao().getByFlowId(flowId);
        // Unlike the sub-item builder there is no -1 case, so the stored type is used as it is and
        // null gives 0.
        int sportType = 0;
        if (sportMovementEntity.getSportType() != null) {
            sportType = sportMovementEntity.getSportType().intValue();
        }
        EZLog.d("hzk getMetaAppRunBuilderTriathlon 运动类型(30为铁三):" + sportType);
        // The flow's own laps are used only for type 29. Every other type takes the triathlon-wide
        // laps read above.
        List<GPSLapInfoEntity> sportGPSLapDb = DBDaoFactory.getGpsLapInfoDao().queryLapsByFlowId(flowId);
        // Like buildMetaAppRunBuilder, the Integer fields here go through unboxInt: average and
        // max heart rate, max and average power, swolf, addUp and addDown. A null value uploads
        // as 0.
        Movement.MetaAppRun.Builder metaDataBuilder = Movement.MetaAppRun.newBuilder()
                .setAvgHeartRate(unboxInt(sportMovementEntity.getAvgHeartRate()))
                .setMaxHeartRate(unboxInt(sportMovementEntity.getMaxHeartRate()))
                .setStartTimestamp(unboxLong(sportDataEntity.getStartSportTime()))
                .setTimezoneMinute(unboxInt(sportDataEntity.getTimeZone()))
                .setStartSysUptime(startSportStartupTime)
                .setEndSysUptime(endSportStartupTime)
                .setDuration(unboxInt(sportMovementEntity.getDuration()))
                .setKcal(unboxInt(sportMovementEntity.getTotalKcals()))
                .setOs(Movement.MetaOS.Android)
                .setAerobicTe(Math.max(0.0f, unboxFloat(sportMovementEntity.getAerobicTe())))
                .setAnaerobicTe(Math.max(0.0f, unboxFloat(sportMovementEntity.getAnaerobicTe())))
                .setTypeValue(sportType)
                .setAvgPace(unboxInt(sportMovementEntity.getAvgPace()))
                .setSlowPace(unboxInt(sportDataEntity.getMinPace()))
                .setFastPace(unboxInt(sportDataEntity.getMaxPace()))
                .setSlowSpeed(sportDataEntity.getMinSpeed())
                .setFastSpeed(sportDataEntity.getMaxSpeed())
                .setFlatTypeValue(sportMovementEntity.getDataMetricType())
                .setAvgSpeed((int) unboxFloat(sportMovementEntity.getAvgSpeed()))
                .setMaxPower(unboxInt(sportMovementEntity.getMaxPower()))
                .setAvgPower(unboxInt(sportMovementEntity.getAvgPower()))
                .setAvgSwolf(unboxInt(sportMovementEntity.getAvgSwolf()))
                .setMaxSwolf(unboxInt(sportMovementEntity.getMaxSwolf()))
                .setCumulateRising(unboxInt(sportMovementEntity.getAddUp()))
                .setCumulateDescend(unboxInt(sportMovementEntity.getAddDown()))
                .setRecoveryTime(unboxInt(sportMovementEntity.getRecoveryTime()))
                .setAvgStrokeDistance(unboxInt(sportMovementEntity.getAvgStokeDistance()) * 1000)
                .setMaxStroke(unboxInt(sportMovementEntity.getMaxStokeTimes()))
                .setAvgStroke(unboxInt(sportMovementEntity.getAvgStokeTimes()))
                .setRunway(unboxInt(sportMovementEntity.getRunWay()))
                .setAvgStepSize(unboxInt(sportMovementEntity.getStepSize()))
                .setStaticKcal(unboxInt(sportMovementEntity.getDailyKcal()))
                .setMet(unboxInt(sportMovementEntity.getMetOut()))
                .setFat(unboxInt(sportMovementEntity.getFatOut()))
                .setCarb(unboxInt(sportMovementEntity.getCarbOut()))
                .setAerobic(unboxInt(sportMovementEntity.getAerobic()))
                .setAnaerobic(unboxInt(sportMovementEntity.getAnaerobic()))
                .setTrainingLoad(unboxInt(sportMovementEntity.getTrainingLoad()))
                .setTrainingLoadTrend(unboxInt(sportMovementEntity.getTlTrend()))
                .setTrainingStatus(unboxInt(sportMovementEntity.getTrainingStatus()))
                .setMeanStance(unboxInt(sportMovementEntity.getMeanStance()))
                .setMeanFlight(unboxInt(sportMovementEntity.getMeanFlight()))
                .setAvgVerticalOscillation(unboxInt(sportMovementEntity.getMeanVerticalOscillation()))
                .setVo2Max(sportMovementEntity.getVo2max() == null ? 0.0f : sportMovementEntity.getVo2max().floatValue())
                .setCumulateVo2Max(sportMovementEntity.getLongTermVo2max() == null ? 0.0f : sportMovementEntity.getLongTermVo2max().floatValue())
                .setLactateThresholdHeartRate(unboxInt(sportMovementEntity.getLactateThresholdHeartRate()))//乳酸阀值心率
                .setLactateThresholdPace(unboxInt(sportMovementEntity.getLactateThresholdPace()))          //乳酸阀值配速
                .setMetMinute(unboxInt(sportMovementEntity.getMetMinute()))
                .setFrontcrawlPer(unboxInt(sportMovementEntity.getFrontcrawlPer()))  //自由式百分比
                .setBreaststrokePer(unboxInt(sportMovementEntity.getBreaststrokePer()))   //蛙泳百分比
                .setBackstrokePer(unboxInt(sportMovementEntity.getBackstrokePer()))     //仰泳百分比
                .setButterflyPer(unboxInt(sportMovementEntity.getButterflyPer()))      //蝶泳百分比
                .setStrokePerLap(unboxInt(sportMovementEntity.getStrokePerLap()))       //每趟划次
                .setSwimDuration(unboxInt(sportMovementEntity.getSwimTime()))      // 游泳时间
                .setPoolLength(unboxInt(sportMovementEntity.getPoolLength()))         //泳池长度
                .setAvgStaBalance(unboxInt(sportMovementEntity.getMeanBalance()));   //平均左右平衡
        // The summary takes heart rates, training effect, and rise and descent from the movement
        // entity directly. Rise and descent can be replaced by the extData block below. Average
        // stroke distance is multiplied by 1000, so a stored 2 uploads as 2000, and the distance
        // is set later from total metres.
        EZLog.d("Triathlon@ 平均左右平衡-上传:" + unboxInt(sportMovementEntity.getMeanBalance())
        );
        // Uses the same swim pose mapping as buildMetaAppRunBuilder; a null pose leaves the field
        // unset.
        if (sportMovementEntity.getMainSwimPose() != null) {
            EZLog.d("泳姿- 铁三概述-:" + sportMovementEntity.getMainSwimPose() + ",时间:" + sportMovementEntity.getStartTime());
            if (sportMovementEntity.getMainSwimPose().intValue() == 1) {
                metaDataBuilder.setMainSwimTypeValue(3);
            } else if (sportMovementEntity.getMainSwimPose().intValue() == 2) {
                metaDataBuilder.setMainSwimTypeValue(1);
            } else if (sportMovementEntity.getMainSwimPose().intValue() == 3) {
                metaDataBuilder.setMainSwimTypeValue(2);
            } else if (sportMovementEntity.getMainSwimPose().intValue() == 4) {
                metaDataBuilder.setMainSwimTypeValue(5);
            }else if (sportMovementEntity.getMainSwimPose().intValue() == 5) {
                metaDataBuilder.setMainSwimTypeValue(6);
            } else {
                metaDataBuilder.setMainSwimTypeValue(0);
            }
        }
        // Same cadence grouping as the sub-item builder except that there is no type 29 branch, so
        // type 29 falls into the default steps and max-frequency case.
        if (sportType == 5 || sportType == 4 || sportType == 17 || sportType == 36
                || sportType == 35 || sportType == 43) {
            metaDataBuilder.setMaxCadence(unboxInt(sportMovementEntity.getMaxStokeRate()));
            metaDataBuilder.setAvgCadence(unboxInt(sportMovementEntity.getAvgStokeRate()));
        } else if (sportType == 34 || sportType == 33) {
            metaDataBuilder.setMaxCadence(unboxInt(sportMovementEntity.getMaxPlupRate()));
            metaDataBuilder.setAvgCadence(unboxInt(sportMovementEntity.getAvgPlupRate()));
        } else if (sportType == 32 || sportType == 2 || sportType == 13) {
            metaDataBuilder.setAvgCadence(unboxInt(sportMovementEntity.getAvgSteps()));
            metaDataBuilder.setMaxCadence(unboxInt(sportMovementEntity.getMaxFrequency()));
        } else {
            metaDataBuilder.setAvgCadence(unboxInt(sportMovementEntity.getAvgSteps()));
            metaDataBuilder.setMaxCadence(unboxInt(sportMovementEntity.getMaxFrequency()));
            EZLog.d("hzk getMetaAppRunBuilderTriathlon Triathlon@ 平均步频:" + unboxInt(sportMovementEntity.getAvgSteps()));
        }
        // Jump-rope fields and the extData3 training model mapping match the sub-item builder.
        if (sportType == 29) {
            metaDataBuilder.setDistance(0)
                    .setRopeSkippingTotalCnt(unboxInt(sportMovementEntity.getTotalSteps()))
                    .setConsecutiveJumpsMaxCnt(sportDataEntity.getExtData1())
                    .setSuspendCnt(sportDataEntity.getExtData2());
            //跳绳训练模式
            int trainModel;
            if (sportDataEntity.getExtData3() == 1) {
                trainModel = 9;
                metaDataBuilder.setTrainingModelValue(trainModel);
            } else if (sportDataEntity.getExtData3() == 2) {
                trainModel = 10;
                metaDataBuilder.setTrainingModelValue(trainModel);
            } else {
                metaDataBuilder.setTrainingModelValue(0);
            }
        } else {
            EZLog.d("hzk getMetaAppRunBuilderTriathlon 训练模式:" + unboxInt(sportDataEntity.getTrainingModel()) + ",距离:" + unboxInt(sportMovementEntity.getTotalMetres()));
            // The distance comes from the summary's total metres rather than the data row's line
            // distance, and a negative training model is clamped to 0.
            metaDataBuilder.setDistance(unboxInt(sportMovementEntity.getTotalMetres()))
                    .setTrainingModelValue(Math.max(sportDataEntity.getTrainingModel(), 0));
        }

        // For the listed types the extData values replace the rise and descent taken from addUp
        // and addDown in the summary.
        if (sportType == 3 || sportType == 6 || sportType == 7) {
            metaDataBuilder.setCumulateRising(sportDataEntity.getExtData1());
            metaDataBuilder.setCumulateDescend(sportDataEntity.getExtData2());
        } else if (sportType == 5 || sportType == 4 || sportType == 17) {
            metaDataBuilder.setDps(sportDataEntity.getExtData1());
            metaDataBuilder.setRepsNumber(sportMovementEntity.getTotalTimes());
        } else if (sportType == 24) {
            metaDataBuilder.setRepsNumber(sportDataEntity.getExtData1())
                    .setSetsNumber(sportDataEntity.getExtData2());
        } else if (sportType == 2 && sportDataEntity.getTrainingModel() == 11) {
            metaDataBuilder.setTotalPower(sportDataEntity.getExtData1());
            metaDataBuilder.setCumulateRising(sportDataEntity.getExtData2());
            metaDataBuilder.setCumulateDescend(sportDataEntity.getExtData3());
        }
        // Same compound-movement parsing as the sub-item builder. A parse or build failure is
        // logged and printed, and the upload continues without that field.
        if (!TextUtils.isEmpty(sportDataEntity.getSportGroup())) {
            try {
                SportGroupConvert sportGroups = new Gson().fromJson(sportDataEntity.getSportGroup(), SportGroupConvert.class);
                Movement.UploadCompoundMovement compoundMovement = Movement.UploadCompoundMovement.newBuilder()
                        .setFlowId(sportGroups.getFlow_id())
                        .setFlowIndex(sportGroups.getFlow_index())
                        .setCompoundMovementTypeValue(sportGroups.getSport_group_type())
                        .setTotalDuration(sportGroups.getTotal_duration())
                        .setTotalMetres(sportGroups.getTotal_metres())
                        .setAvgSpeed(sportGroups.getAvg_speed())
                        .setAvgHr(sportGroups.getAvg_hr())
                        .setTotalKcals(sportGroups.getTotal_kcals()).build();

                metaDataBuilder.setUploadCompoundMovement(compoundMovement);
                EZLog.d("hzk getMetaAppRunBuilderTriathlon 复合运动 compoundMovement:" + compoundMovement);
            } catch (Exception exception) {
                EZLog.d("hzk getMetaAppRunBuilderTriathlon 复合运动 exception:" + exception.toString());
                exception.printStackTrace();
            }
        }
        // Device type id and UUID are sent only together. This builder has no is959 handling, so
        // the device id changes no other field here.
        if (sportMovementEntity.getDeviceTypeId() != null && !TextUtils.isEmpty(sportMovementEntity.getDeviceUUID())) {
            metaDataBuilder.setDeviceTypeId(sportMovementEntity.getDeviceTypeId())
                    .setUuid(sportMovementEntity.getDeviceUUID());
        }
        // Jump laps come from this flow's own laps and use the same nonzero filter as the sub-item
        // builder.
        if (sportType == 29) { // 跳绳单项
            List<Movement.MetaConsecutiveJumpsLap> signLapList = new ArrayList<>();
            for (GPSLapInfoEntity info : sportGPSLapDb) {
                int duration = unboxInt(info.getDuration());
                int jumpcount = unboxInt(info.getSteps());
                if (jumpcount > 0 || duration > 0) {
                    Movement.MetaConsecutiveJumpsLap lap = Movement.MetaConsecutiveJumpsLap.newBuilder()
                                    .setDuration(duration)
                                    .setConsecutiveJumpNumber(jumpcount).build();
                    signLapList.add(lap);
                }
            }
            if (!signLapList.isEmpty())
                metaDataBuilder.addAllCjLap(signLapList);
        } else {
            // Each triathlon-wide lap carries the full set of swim and effort fields and its
            // movement type, so a lap can be attributed to its leg.
            List<Movement.MetaLap> signLapList = new ArrayList<>();
            for (GPSLapInfoEntity info : triathlonLapList) {
                float avgSpeed = 0;
                try {
                    // A null or non-positive avg_speed leaves speed at 0. Otherwise the tenths are
                    // rounded to two decimals with HALF_DOWN, so 125 sends 12.5.
                    int lapAvgSpeed = unboxInt(info.getAvg_speed());
                    if (lapAvgSpeed > 0) {
                        float tempSpeed = (float) info.getAvg_speed().intValue() / 10f;
                        BigDecimal bigDecimal = new BigDecimal(tempSpeed);
                        avgSpeed = bigDecimal.setScale(2, RoundingMode.HALF_DOWN).floatValue();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    avgSpeed = 0;
                }
                Movement.MetaLap.Builder lapBuilder = Movement.MetaLap.newBuilder()
                        .setActualDuration((int) unboxLong(info.getActual_duration()))
                        .setAltitude(unboxInt(info.getAltitude()))
                        .setCadence(unboxInt(info.getAvg_step_freq()))
                        .setHr(unboxInt(info.getAvg_hr()))
                        .setKcals((int) unboxFloat(info.getKcal()))
                        .setLatitude(unboxDouble(info.getLatitude()))
                        .setLongitude(unboxDouble(info.getLongtitude()))
                        .setMetres(unboxInt(info.getMetres()))
                        .setSteps(unboxInt(info.getSteps()))
                        .setPace((int) unboxLong(info.getAvg_pace()))
                        .setDuration(unboxInt(info.getDuration()))
                        .setLapGroup(unboxInt(info.getLoop()))
                        .setSwolf(unboxInt(info.getSwolf()))
                        .setIntensity(Movement.IntensityType.forNumber(unboxInt(info.getSportstate())))
                        .setSwimStroke(Movement.SwimStrokeType.forNumber(unboxInt(info.getSwin_style())))
                        .setTemperature(unboxInt(info.getTemperature()))
                        .setSpeed(unboxFloat(avgSpeed))
                        .setStrokeNumber(unboxInt(info.getStroke_count()))
                        .setType(Movement.MovementType.forNumber(unboxInt(info.getMovementType())))
                        .setFrontcrawlPer(unboxInt(info.getFrontcrawlPer()))
                        .setBreaststrokePer(unboxInt(info.getBreaststrokePer()))
                        .setBackstrokePer(unboxInt(info.getBackstrokePer()))
                        .setButterflyPer(unboxInt(info.getButterflyPer()));
                EZLog.d("hzk getMetaAppRunBuilderTriathlon Triathlon@ 分段的运动类型:" + unboxInt(info.getMovementType()) + ",时长:" + unboxInt(info.getDuration())
                        + ",实际时长:" + unboxLong(info.getActual_duration()));

                // Same auto-flag mapping as the sub-item laps: 2 silent, 3 interval, 0 manual, and
                // null or anything else auto.
                Movement.LapSignType lapSignType;
                if (info.getAuto() == null) {
                    lapSignType = Movement.LapSignType.Sign_auto;
                    lapBuilder.setSignType(lapSignType);
                } else {
                    //是否自动打点，用于识别分段 0.手动 1.自动 2. 静默 3.百米划水
                    if (info.getAuto() == 2) {
                        lapSignType = Movement.LapSignType.Sign_slient;
                        lapBuilder.setSignType(lapSignType);
                    } else if (info.getAuto() == 3) {
                        lapSignType = Movement.LapSignType.Sign_Interval;
                        lapBuilder.setSignType(lapSignType);
                    } else if (info.getAuto() == 0) {
                        lapSignType = Movement.LapSignType.Sign_manual;
                        lapBuilder.setSignType(lapSignType);
                    } else {
                        lapSignType = Movement.LapSignType.Sign_auto;
                        lapBuilder.setSignType(lapSignType);
                    }
                }
                signLapList.add(lapBuilder.build());
            }
            EZLog.d("hzk getMetaAppRunBuilderTriathlon 总的分段的个数:" + signLapList.size());
            metaDataBuilder.addAllSignList(signLapList);
        }

        // Each sub-item is built separately, which runs its own delete calls and adds its own
        // samples. Sub-items that give null, through a missing flow id or data row, are skipped
        // and logged rather than failing the parent.
        for (SportMovementEntity sportMovementEntityItem : subSportList) {
            Movement.MetaAppRun.Builder subMetaAppRunBuilder = buildMetaAppRunBuilder(sportMovementEntityItem);
            if (subMetaAppRunBuilder != null) {
                metaDataBuilder.addSubList(subMetaAppRunBuilder);
                EZLog.d("hzk getMetaAppRunBuilderTriathlon 上传铁三子项(坐标、心率、计步在子项Builder里传) flowId:" + sportMovementEntityItem.getFlowId());
            } else {
                EZLog.d("hzk getMetaAppRunBuilderTriathlon 上传铁三子项(坐标、心率、计步在子项Builder里传) flowId:" + sportMovementEntityItem.getFlowId() + ",子项Builder为空");
            }
        }

        // The parent's error spans come only from errors stored under the triathlon's own flow id.
        for (int i = 0; i < sportErrorEntityList.size(); i++) {
            SportErrorEntity item = sportErrorEntityList.get(i);
            Movement.MetaAppError.Builder mateAppError = Movement.MetaAppError.newBuilder()
                    .setStartSysErrtime(unboxLong(item.getErrorStartTime()))
                    .setEndSysErrtime(unboxLong(item.getErrorEndTime()));
            metaDataBuilder.addErrorList(mateAppError);
        }

        // Total steps come straight from the summary. No list-based replacement happens here,
        // since no step list is read for the parent.
        int totalSteps = unboxInt(sportMovementEntity.getTotalSteps());
        EZLog.d("hzk getMetaAppRunBuilderTriathlon Triathlon@ 总步数或总划水次数：" + totalSteps);
        // Types 5, 4 and 17 report the total as stroke count; every other type reports it as
        // steps.
        if (sportType == 5 || sportType == 4 || sportType == 17) {
            metaDataBuilder.setTotalStrokeNumber(totalSteps);
        } else {
            metaDataBuilder.setTotalSteps(totalSteps);
        }


        if (sportType == 2) {
            //骑行
            float avgSpeed;
            // Same cycling cadence estimate as the sub-item builder: a duration of 3600 and 30000
            // metres give 100, and a zero duration gives 0.
            float h = (float) unboxInt(sportMovementEntity.getDuration()) / 60.0f;
            if (h == 0) {
                avgSpeed = 0.0f;
            } else {
                // Pedal turns a minute, at 5 m travelled a turn.
                avgSpeed = (float) (unboxInt(sportMovementEntity.getTotalMetres()) / 5.0 / h);
            }
            //计算平均踏频
            metaDataBuilder.setAvgBicycleCadence((int) avgSpeed);
        } else if (sportType == 5 || sportType == 4 || sportType == 17) {
            // For types 5, 4 and 17 the average stroke rate is taken from the summary's average
            // steps field.
            metaDataBuilder.setAvgStrokeRate(unboxInt(sportMovementEntity.getAvgSteps()));
        }

        // An empty or null watch version is not sent.
        if (!TextUtils.isEmpty(sportMovementEntity.getWatchVer())) {
            metaDataBuilder.setWatchVer(sportMovementEntity.getWatchVer());
        }

        // Duplicates are removed before overlaps for the same reason as in the sub-item builder:
        // the earliest entry sharing a start or end time is the one kept.
        removeDuplicatePauses(sportPauseList);
        removeOverlappingPauses(sportPauseList);

        // The cleaned parent pauses are sent in list order, each as a start and end system uptime.
        for (int i = 0; i < sportPauseList.size(); i++) {
            SportPauseTimeEntity item = sportPauseList.get(i);
            Movement.MetaAppSupend.Builder pauseBuilder = Movement.MetaAppSupend.newBuilder()
                    .setStartSysUptime(unboxLong(item.getPauseStartTime()))
                    .setEndSysUptime(unboxLong(item.getPauseEndTime()));
            metaDataBuilder.addSupendList(pauseBuilder);
            EZLog.d("hzk getMetaAppRunBuilderTriathlon pauseBuilder:" + pauseBuilder);
        }
        EZLog.d("hzk getMetaAppRunBuilderTriathlon Triathlon@ flowId:" + sportMovementEntity.getFlowId() + ",---- end上传铁三数据 -----");
        // Returned unbuilt with the sub-items already nested; the caller calls build() before
        // upload.
        return metaDataBuilder;
    }
}
