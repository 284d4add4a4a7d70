/*
 * Moves workout records between the protobuf MovementData form and the SportMovementEntity
 * database form, and rebuilds a record from its sub-records. fillSportEntity copies summary and
 * top-level values into an entity supplied by the caller. mergeMovementData builds a new
 * MovementData: location and heart-rate series, distance, duration and maximum heart rate come
 * from the sub-records, and almost everything else comes from the base record.
 * findSubMovementByType picks the first sub-record whose type matches a numeric string. No state
 * is shared between calls; each method reads its arguments and returns a result.
 */
package com.zalvelio.sport.utils;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.utils.EZLog;

public class MovementEntityConverter {

    /**
     * Writes into the passed entity and returns that same instance, so callers may ignore the
     * return value or chain on it.
     */
    public static SportMovementEntity fillSportEntity(SportMovementEntity sportMovementEntity, Movement.MovementData mMovementData) {
    	sportMovementEntity.setMetaId(mMovementData.getSummary().getMetaId());
    	String endTime = "";
        // Type value 30 keeps the start timestamp and start time as they are and is the only case
        // that fills the end time.
        if (mMovementData.getSummary().getTypeValue() == 30) {
        	sportMovementEntity.setStartTimestamp(mMovementData.getSummary().getStartTimestamp());
        	sportMovementEntity.setStartTime(mMovementData.getSummary().getStartTime());
        	endTime = mMovementData.getSummary().getEndTime();
        } else {
        	// 其他类型的时间戳以秒为单位
        	sportMovementEntity.setStartTimestamp(mMovementData.getSummary().getStartTimestamp() * 1000L);
        	// The start time string is rebuilt from the millisecond value as yyyyMMddHHmmss in the
        	// device's default zone and locale.
        	sportMovementEntity.setStartTime(TimeFormatUtils.formatTimestamp(mMovementData.getSummary().getStartTimestamp() * 1000L,"yyyyMMddHHmmss"));
        }
    	// Every type other than 30 gets an empty end time.
    	sportMovementEntity.setEndTime(endTime);
    	sportMovementEntity.setDuration(mMovementData.getSummary().getDuration());
    	sportMovementEntity.setActualDuration(mMovementData.getSummary().getActualDuration());
    	sportMovementEntity.setTotalMetres(mMovementData.getSummary().getTotalMetres());
    	sportMovementEntity.setTotalSteps(mMovementData.getSummary().getTotalSteps());
    	sportMovementEntity.setTotalKcals(mMovementData.getSummary().getTotalKcals());
    	sportMovementEntity.setAvgHeartRate(mMovementData.getSummary().getAvgHeartRate());
    	// Maximum heart rate comes from the top-level MovementData, not from its summary, unlike
    	// the average.
    	sportMovementEntity.setMaxHeartRate(mMovementData.getMaxHeart());
    	sportMovementEntity.setAvgSpeed(mMovementData.getSummary().getAvgSpeed());
    	sportMovementEntity.setAvgPace(mMovementData.getSummary().getAvgPace());
    	// The summary's average cadence is reused as the average for steps, stroke rate and the
    	// plup rate below.
    	sportMovementEntity.setAvgSteps(mMovementData.getSummary().getAvgCadence());
    	sportMovementEntity.setStepSize(mMovementData.getSummary().getStepSize());
    	sportMovementEntity.setSportType(mMovementData.getSummary().getTypeValue());
    	// These casts narrow values to int before storing them.
    	sportMovementEntity.setMaxSpeed((int)mMovementData.getFastSpeed());
    	sportMovementEntity.setMaxPace(mMovementData.getFastPace());
    	sportMovementEntity.setMaxPower(mMovementData.getMaxPower());
    	sportMovementEntity.setAvgPower(mMovementData.getAvgPower());
    	// The top-level maximum cadence fills maxFrequency, maxStokeRate and maxPlupRate alike.
    	sportMovementEntity.setMaxFrequency(mMovementData.getMaxCadence());
    	sportMovementEntity.setAddUp((int)mMovementData.getAltitudeUp());
    	sportMovementEntity.setAddDown((int)mMovementData.getAltitudeDown());
    	sportMovementEntity.setHasOxygen((int)mMovementData.getAerobicTe());
    	sportMovementEntity.setNoOxygen((int)mMovementData.getAnaerobicTe());
    	sportMovementEntity.setTotalTimes(mMovementData.getRepsNumber());
    	sportMovementEntity.setMaxStokeTimes(mMovementData.getMaxStroke());
    	sportMovementEntity.setAvgStokeTimes(mMovementData.getAvgStroke());
    	sportMovementEntity.setMaxStokeRate(mMovementData.getMaxCadence());
    	sportMovementEntity.setAvgStokeRate(mMovementData.getSummary().getAvgCadence());
    	sportMovementEntity.setAvgStokeDistance(mMovementData.getAvgStrokeDistance());
    	sportMovementEntity.setMaxSwolf(mMovementData.getMaxSwolf());
    	sportMovementEntity.setAvgSwolf(mMovementData.getAvgSwolf());
    	sportMovementEntity.setMaxPlupRate(mMovementData.getMaxCadence());
    	sportMovementEntity.setAvgPlupRate(mMovementData.getSummary().getAvgCadence());
    	EZLog.d("dev CheckinPageFragment MovementData转SportMovementEntity SportType:"+sportMovementEntity.getSportType());
        return sportMovementEntity;
    }
    
    
    /**
     * Returns a new message and leaves the input unchanged; reassigning the parameter at the end
     * affects only the local reference.
     */
    public static Movement.MovementData mergeMovementData(Movement.MovementData baseMovementData) {
    	Movement.MovementData.Builder subMovementDataBuilder = Movement.MovementData.newBuilder();
    	
    	int totalMetres = 0;
    	int duration = 0;
    	int avgHeart = 0;
    	int totalHeart = 0;
    	int maxHeart = 0;
    	
    	// 雷达图
		subMovementDataBuilder.addAllRadar(baseMovementData.getRadarList());
		// The sub-records are visited in list order, so the concatenated series keep that order;
		// with no sub-records, distance, duration and maximum heart rate all stay 0.
		for (int i = 0; i < baseMovementData.getSubListList().size(); i++) {
			Movement.MovementData mb = baseMovementData.getSubList(i);
			subMovementDataBuilder.addAllLocList(mb.getLocListList());
			subMovementDataBuilder.addAllHrRange(mb.getHrRangeList());
			subMovementDataBuilder.addAllHrCountList(mb.getHrCountListList());
			subMovementDataBuilder.addAllHrList(mb.getHrListList());
			subMovementDataBuilder.addAllHrRealCountList(mb.getHrRealCountListList());

			totalMetres += mb.getSummary().getTotalMetres();

			// totalHeart counts heart-rate samples and avgHeart first holds their sum; the two
			// become an average only further down.
			totalHeart += mb.getHrListCount();
			for (Integer hr : mb.getHrListList()) {
				avgHeart += hr.intValue();
			}
			// Durations of zero or below are skipped so they cannot reduce the total.
			if (mb.getSummary().getDuration() > 0) {
				duration += mb.getSummary().getDuration();
			}
			if (mb.getMaxHeart() > maxHeart) {
				maxHeart = mb.getMaxHeart();
			}
		}
		Movement.MovementInfo.Builder summary = Movement.MovementInfo
				.newBuilder();
		// The larger of the base distance and the summed sub-record distance wins; base 5000 and
		// sub-records 3000 + 2500 = 5500 give 5500.
		summary.setTotalMetres(baseMovementData.getSummary().getTotalMetres() > totalMetres ? baseMovementData
				.getSummary().getTotalMetres() : totalMetres);
		summary.setId(baseMovementData.getSummary().getId());

		summary.setMetaId(baseMovementData.getSummary().getMetaId());
		summary.setStartTime(baseMovementData.getSummary().getStartTime());
		summary.setEndTime(baseMovementData.getSummary().getEndTime());
		summary.setActualDuration(baseMovementData.getSummary()
				.getActualDuration());
		summary.setTotalSteps(baseMovementData.getSummary().getTotalSteps());
		// Duration is the sub-record sum alone; the base summary's duration is not used.
		summary.setDuration(duration);
		summary.setTotalKcals(baseMovementData.getSummary().getTotalKcals());
		// The average is computed only when the base has no positive average and samples exist,
		// which also keeps the division below clear of a zero count.
		if (baseMovementData.getSummary().getAvgHeartRate() <= 0
				&& avgHeart != 0 && totalHeart != 0) {
			// Integer division truncates; samples 120, 130 and 141 sum to 391, and 391 / 3 gives
			// 130.
			avgHeart = avgHeart / totalHeart;
			summary.setAvgHeartRate(avgHeart);
		} else {
			summary.setAvgHeartRate(baseMovementData.getSummary()
					.getAvgHeartRate());
		}
		summary.setAvgSpeed(baseMovementData.getSummary().getAvgSpeed());
		summary.setAvgPace(baseMovementData.getSummary().getAvgPace());
		summary.setAvgCadence(baseMovementData.getSummary().getAvgCadence());
		summary.setStepSize(baseMovementData.getSummary().getStepSize());
		summary.setIconPath(baseMovementData.getSummary().getIconPath());
		summary.setUpdateTime(baseMovementData.getSummary().getUpdateTime());
		summary.setIconPath(baseMovementData.getSummary().getIconPath());
		summary.setIsDelete(baseMovementData.getSummary().getIsDelete());
		summary.setDeviceTypeId(baseMovementData.getSummary().getDeviceTypeId());
		summary.setType(baseMovementData.getSummary().getType());
		summary.setUuid(baseMovementData.getSummary().getUuid());
		summary.setIsTrainPlanData(baseMovementData.getSummary()
				.getIsTrainPlanData());
		summary.setStartTimestamp(baseMovementData.getSummary()
				.getStartTimestamp());
		summary.setDeviceId(baseMovementData.getSummary().getDeviceId());

		summary.setTimezoneMinute(baseMovementData.getSummary().getTimezoneMinute());
		summary.setIsValid(baseMovementData.getSummary().getIsValid());
		summary.setNickName(baseMovementData.getSummary().getNickName());
		summary.setTrainingModel(baseMovementData.getSummary().getTrainingModel());

		summary.setTotalStrokeNumber(baseMovementData.getSummary()
				.getTotalStrokeNumber());

		summary.setUserIcon(baseMovementData.getSummary().getUserIcon());

		summary.setFlatType(baseMovementData.getSummary().getFlatType());
		summary.setRopeSkippingTotalCnt(baseMovementData.getSummary()
				.getRopeSkippingTotalCnt());
		summary.setConsecutiveJumpsMaxCnt(baseMovementData.getSummary()
				.getConsecutiveJumpsMaxCnt());
		summary.setMet(baseMovementData.getSummary().getMet());
		summary.setMetMinute(baseMovementData.getSummary().getMetMinute());
		summary.setFat(baseMovementData.getSummary().getFat());
		summary.setCarb(baseMovementData.getSummary().getCarb());
		
		summary.setAerobic(baseMovementData.getSummary().getAerobic());
		summary.setAnaerobic(baseMovementData.getSummary().getAnaerobic());
		summary.setTrainingLoad(baseMovementData.getSummary().getTrainingLoad());
		summary.setTrainingLoadTrend(baseMovementData.getSummary().getTrainingLoadTrend());
		summary.setTrainingStatus(baseMovementData.getSummary().getTrainingStatus());
		summary.setLactateThresholdHeartRate(baseMovementData.getSummary().getLactateThresholdHeartRate());
		summary.setLactateThresholdPace(baseMovementData.getSummary().getLactateThresholdPace());
		summary.setRecoveryTime(baseMovementData.getSummary().getRecoveryTime());
		
		

		summary.build();
		// Setting the summary from its builder stores a built copy, so later changes to summary
		// would not reach this message.
		subMovementDataBuilder.setSummary(summary);
		
		subMovementDataBuilder.addAllPaceList(baseMovementData.getPaceListList());
		subMovementDataBuilder.addAllCadenceList(baseMovementData.getCadenceListList());
		subMovementDataBuilder.addAllAltitudeList(baseMovementData.getAltitudeListList());
		subMovementDataBuilder.addAllLapList(baseMovementData.getLapListList());
		subMovementDataBuilder.addAllPacePie(baseMovementData.getPacePieList());
		subMovementDataBuilder.addAllStepPie(baseMovementData.getStepPieList());
		subMovementDataBuilder.addAllAltitudePie(baseMovementData.getAltitudePieList());
		subMovementDataBuilder.addAllPaceRange(baseMovementData.getPaceRangeList());
		subMovementDataBuilder.addAllCadenceRange(baseMovementData.getCadenceRangeList());
		subMovementDataBuilder.setCurveRenderInterval(baseMovementData.getCurveRenderInterval());

		subMovementDataBuilder.setAddr(baseMovementData.getAddr());

		subMovementDataBuilder.addAllAltitudeRange(baseMovementData.getAltitudeRangeList());
		subMovementDataBuilder.setHrDistribution(baseMovementData.getHrDistribution());
		subMovementDataBuilder.setRunPower(baseMovementData.getRunPower());
		subMovementDataBuilder.setWillPower(baseMovementData.getWillPower());
		subMovementDataBuilder.addAllMedallist(baseMovementData.getMedallistList());
		subMovementDataBuilder.setVer(baseMovementData.getVer());
		subMovementDataBuilder.setAerobicTe(baseMovementData.getAerobicTe());
		subMovementDataBuilder.setAnaerobicTe(baseMovementData.getAnaerobicTe());
		subMovementDataBuilder.addAllAutoLapList(baseMovementData.getAutoLapListList());
		subMovementDataBuilder.addAllManuLapList(baseMovementData.getManuLapListList());
		subMovementDataBuilder.setGomoreUserId(baseMovementData.getGomoreUserId());
		subMovementDataBuilder.setIsExistGoMoreData(baseMovementData.getIsExistGoMoreData());
		subMovementDataBuilder.setAnalyzeData(baseMovementData.getAnalyzeData());
		subMovementDataBuilder.setFastPace(baseMovementData.getFastPace());
		// The merged maximum heart rate replaces the base value, even when it is 0 because there
		// are no sub-records.
		subMovementDataBuilder.setMaxHeart(maxHeart);
		subMovementDataBuilder.setMaxCadence(baseMovementData.getMaxCadence());
		subMovementDataBuilder.addAllSpeedList(baseMovementData.getSpeedListList());
		subMovementDataBuilder.setFastSpeed(baseMovementData.getFastSpeed());
		subMovementDataBuilder.setAvgPower(baseMovementData.getAvgPower());
		subMovementDataBuilder.setMaxPower(baseMovementData.getMaxPower());
		subMovementDataBuilder.addAllSpeedRange(baseMovementData.getSpeedRangeList());
		subMovementDataBuilder.setDeviceCustomName(baseMovementData.getDeviceCustomName());
		subMovementDataBuilder.addAllSlientLapList(baseMovementData.getSlientLapListList());
		subMovementDataBuilder.setUnVipAnalyzeData(baseMovementData.getUnVipAnalyzeData());
		subMovementDataBuilder.setTpPopup(baseMovementData.getTpPopup());
		subMovementDataBuilder.setRcPopup(baseMovementData.getRcPopup());
		subMovementDataBuilder.addAllIntervalLapList(baseMovementData.getIntervalLapListList());
		subMovementDataBuilder.setRPopup(baseMovementData.getRPopup());
		subMovementDataBuilder.setDps(baseMovementData.getDps());
		subMovementDataBuilder.setTotalStrokeNumber(baseMovementData.getTotalStrokeNumber());
		subMovementDataBuilder.setAltitudeMax(baseMovementData.getAltitudeMax());
		subMovementDataBuilder.setAltitudeMin(baseMovementData.getAltitudeMin());
		subMovementDataBuilder.setAltitudeAvg(baseMovementData.getAltitudeAvg());
		subMovementDataBuilder.addAllBicycleCadenceList(baseMovementData.getBicycleCadenceListList());
		subMovementDataBuilder.setMaxBicycleCadence(baseMovementData.getMaxBicycleCadence());
		subMovementDataBuilder.setAvgBicycleCadence(baseMovementData.getAvgBicycleCadence());
		subMovementDataBuilder.setAvgSwolf(baseMovementData.getAvgSwolf());
		subMovementDataBuilder.setAvgStrokeRate(baseMovementData.getAvgStrokeRate());
		subMovementDataBuilder.setSlowSpeed(baseMovementData.getSlowSpeed());
		subMovementDataBuilder.setSlowPace(baseMovementData.getSlowPace());

		subMovementDataBuilder.setRepsNumber(baseMovementData.getRepsNumber());
		subMovementDataBuilder.setSetsNumber(baseMovementData.getSetsNumber());
		subMovementDataBuilder.setFlatType(baseMovementData.getFlatType());
		subMovementDataBuilder.setRopeSkippingTotalCnt(baseMovementData.getRopeSkippingTotalCnt());
		subMovementDataBuilder.setConsecutiveJumpsMaxCnt(baseMovementData.getConsecutiveJumpsMaxCnt());
		subMovementDataBuilder.setSuspendCnt(baseMovementData.getSuspendCnt());
		subMovementDataBuilder.addAllCjLap(baseMovementData.getCjLapList());
		
		subMovementDataBuilder.setTotalPower(baseMovementData.getTotalPower());
		subMovementDataBuilder.setAltitudeUp(baseMovementData.getAltitudeUp());
		subMovementDataBuilder.setAltitudeDown(baseMovementData.getAltitudeDown());
		
		subMovementDataBuilder.addAllGpsExtractList(baseMovementData.getGpsExtractListList());

		subMovementDataBuilder.addAllStepSizeList(baseMovementData.getStepSizeListList());
		subMovementDataBuilder.addAllPowerList(baseMovementData.getPowerListList());
		subMovementDataBuilder.addAllStepSizeRange(baseMovementData.getStepSizeRangeList());
		subMovementDataBuilder.addAllPowerRange(baseMovementData.getPowerRangeList());
		subMovementDataBuilder.addAllStrokeRange(baseMovementData.getStrokeRangeList());
		subMovementDataBuilder.addAllSwolfRange(baseMovementData.getSwolfRangeList());
		subMovementDataBuilder.addAllTemperatureRange(baseMovementData.getTemperatureRangeList());
		subMovementDataBuilder.setMaxStepSize(baseMovementData.getMaxStepSize());
		subMovementDataBuilder.setMaxStroke(baseMovementData.getMaxStroke());
		subMovementDataBuilder.setAvgStroke(baseMovementData.getAvgStroke());
		subMovementDataBuilder.setMaxSwolf(baseMovementData.getMaxSwolf());
		subMovementDataBuilder.setAvgStrokeDistance(baseMovementData.getAvgStrokeDistance());
		// The sub-records stay attached, so the merged message still carries the data it was built
		// from.
		subMovementDataBuilder.addAllSubList(baseMovementData.getSubListList());
		
		
		
		baseMovementData = subMovementDataBuilder.build();
    	return baseMovementData;
    }
    
    
    /**
     * Returns the first sub-record whose summary type equals the parsed number, or null when none
     * matches.
     */
    public static Movement.MovementData findSubMovementByType(Movement.MovementData movementData, String type) {
        try {
            // A null or non-numeric type throws here and is caught below, which yields null.
            int typeValue = Integer.parseInt(type);
            for (int i = 0; i < movementData.getSubListCount(); i++) {
                Movement.MovementData mb = movementData.getSubList(i);
                if (mb.getSummary().getTypeValue() == typeValue) {
                    return mb;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
