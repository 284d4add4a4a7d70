package app.sync;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.LocationEntity;
import cn.zalvelio.www.database.entity.SportDataEntity;
import cn.zalvelio.www.database.entity.SportGroupConvert;
import cn.zalvelio.www.database.entity.SportStepEntity;
import cn.zalvelio.www.database.entity.StepCount;
import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.protocbuf.entity.StepDay;
import com.google.gson.Gson;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.TimeZoneUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import app.util2.SportUtils;

/**
 * Writes watch sync data into the database: sport records (including triathlon summary and
 * sub-items), GPS points and per-minute step points. scanResult, buildSyncKey and exceptionThrown
 * come from AbsBleSyncer.
 */
public class DeviceDataSyncer extends AbsBleSyncer {
    /**
     * Day list read only by the fallback in saveStepList when no stored step counts exist.
     */
    private List<StepDay.StepDayInfo> stepInfos = new ArrayList<>();
    /**
     * Both formats are shared and get their time zone reset on every call, so calls must not
     * overlap. SimpleDateFormat is not thread-safe either.
     */
    private SimpleDateFormat localDateFormat;
    private SimpleDateFormat dayFormat;

    @NonNull
    private LocationEntity buildLocationEntity(String flowId, long time, GpsTime.GPSLocationInfo location) {
        // Minutes are stored so that 600000 units make one degree. The sign follows the degree: 31
        // with 300000 gives 31.5, and -31 with 300000 gives -31.5.
        double lat = location.getLatDegree() < 0 ? location.getLatDegree() - (location.getLatMinute() / 600000.0) : location.getLatDegree() + (location.getLatMinute() / 600000.0);
        double lng = location.getLonDegree() < 0 ? location.getLonDegree() - (location.getLonMinute() / 600000.0) : location.getLonDegree() + (location.getLonMinute() / 600000.0);
        LocationEntity locationEntity = new LocationEntity();
        locationEntity.setTime(time);
        locationEntity.setFlowId(flowId);
        // Models with speed ext data carry speed in extData3, bearing in extData4 and pace in
        // extData5. Accuracy is written as 0 either way.
        if (WatchModelUtils.hasSpeedExtData(scanResult)) {
            GpsTime.ExtData fcExtData = location.getExtData();
            locationEntity.setAccuracy(0);
            locationEntity.setSpeed((float) fcExtData.getExtData3());
            locationEntity.setBearing(fcExtData.getExtData4());
            locationEntity.setCurrentPace((float) (fcExtData.getExtData5()));
            locationEntity.setHasSpeed(1);
        } else {
            locationEntity.setAccuracy(0);
            locationEntity.setBearing(0);
            locationEntity.setSpeed(0.0f);
            locationEntity.setHasSpeed(0);
        }
        locationEntity.setLat(lat);
        locationEntity.setLng(lng);
        // The raw altitude is divided by 10 before storing.
        locationEntity.setAltitude((float) (location.getAltitude() / 10));
        locationEntity.setLocation_type(1);
        locationEntity.setIsPauseLocation(0);
        return locationEntity;
    }


    /**
     * Orders step days by the natural order of their day strings. The other compareStepDay*
     * methods use the same rule.
     */
    private static int compareStepDays2(StepDay.StepDayInfo o1, StepDay.StepDayInfo o2) {
        return o1.getDay().compareTo(o2.getDay());
    }

    @NonNull
    private LocationEntity buildShortLocationEntity(String flowId, long time, GpsTime.GPSLocationInfoShort location) {
        // In the short form the degree is unsigned and a separate flag gives the sign: 31 and
        // 300000 with the flag set gives -31.5. A degree outside ±90 (±180 for longitude) is
        // stored as 999.
        double lat = location.getLatDegree() > 90 || location.getLatDegree() < -90 ? 999 : (location.getLatNegative() ? location.getLatDegree() * -1 - (location.getLatMinute() / 600000.0) : location.getLatDegree() + (location.getLatMinute() / 600000.0));
        double lng = location.getLonDegree() < -180 || location.getLonDegree() > 180 ? 999 : (location.getLonNegative() ? location.getLonDegree() * -1 - (location.getLonMinute() / 600000.0) : location.getLonDegree() + (location.getLonMinute() / 600000.0));
        LocationEntity locationEntity = new LocationEntity();
        locationEntity.setTime(time);
        locationEntity.setFlowId(flowId);
        if (WatchModelUtils.hasSpeedExtData(scanResult)) {
            GpsTime.ExtData fcExtData = location.getExtData();
            locationEntity.setAccuracy(0);
            locationEntity.setSpeed((float) fcExtData.getExtData3());
            locationEntity.setBearing(fcExtData.getExtData4());
            locationEntity.setCurrentPace((float) (fcExtData.getExtData5()));
            locationEntity.setHasSpeed(1);
        } else if (WatchModelUtils.supportsDetailedExtData(scanResult) || WatchModelUtils.supportsDetailedExtDataAlt(scanResult)) {
            GpsTime.ExtData fcExtData = location.getExtData();
            locationEntity.setAccuracy(0);
            locationEntity.setBearing(fcExtData.getExtData4());
            locationEntity.setHr(fcExtData.getExtData1());
            locationEntity.setJump_rate(fcExtData.getExtData26());
            locationEntity.setStepfrequency(fcExtData.getExtData2());
            locationEntity.setSteprang(fcExtData.getExtData3());
            locationEntity.setPower(fcExtData.getExtData4());

            locationEntity.setCurrentPace((float) (fcExtData.getExtData6()));
            locationEntity.setSpeed((float) (fcExtData.getExtData7()));
            locationEntity.setHasSpeed(1);
            locationEntity.setStroke_rate(fcExtData.getExtData10());
            locationEntity.setTemperature(fcExtData.getExtData16());
            locationEntity.setPlup_rate(fcExtData.getExtData10());
            locationEntity.setStance(fcExtData.getMeanStance());
            locationEntity.setStaFlightRatio(fcExtData.getStaFlightRatio());
            locationEntity.setStaBalance(fcExtData.getMeanBalance());
            locationEntity.setVerticalOscillation(fcExtData.getMeanVerticalOscillation());
            //泳姿分析
            locationEntity.setSwimType(fcExtData.getExtData23());
            locationEntity.setFrontcrawlPer(fcExtData.getFrontcrawlPer());
            locationEntity.setBreaststrokePer(fcExtData.getBreaststrokePer());
            locationEntity.setBackstrokePer(fcExtData.getBackstrokePer());
            locationEntity.setButterflyPer(fcExtData.getButterflyPer());
            locationEntity.setActiveTypeOut(fcExtData.getActiveType());
        } else {
            locationEntity.setAccuracy(0);
            locationEntity.setBearing(0);
            locationEntity.setSpeed(0.0f);
            locationEntity.setHasSpeed(0);
        }
        locationEntity.setLat(lat);
        locationEntity.setLng(lng);
        // Altitude is also an unsigned magnitude with its own sign flag.
        locationEntity.setAltitude(location.getAltNegative() ? location.getAltitude() / 10 * -1.0f : (float) (location.getAltitude() / 10));
        locationEntity.setLocation_type(1);
        locationEntity.setIsPauseLocation(0);
        EZLog.d("dev 959 important 同步GPS详情点 保存GPS详情点数据：" + locationEntity);
        return locationEntity;
    }

    private static int compareStepDayInfos(StepDay.StepDayInfo o1, StepDay.StepDayInfo o2) {
        return o1.getDay().compareTo(o2.getDay());
    }

    //    铁三运动记录保存接口
    private void saveTriathlonSportRecord(GpsTime.GPSTimeInfo timeInfo) {
        // The flow id from buildSyncKey ties this record to the GPS and step points saved under
        // the same key.
        String flowId = buildSyncKey(timeInfo);
        EZLog.dFile("dev Triathlon " + "save SportDataEntity" + " 创建运动记录" + " --- before " + "flowId:" + flowId);
        SportDataEntity sportDataEntity = new SportDataEntity();
        try {
            // The zone must be applied before parsing because the format is shared. The value is
            // divided by 60 first, so 480 becomes 8.
            TimeZoneUtils.setTimeZone(localDateFormat, timeInfo.getTimeZone() / 60);
            Date date = localDateFormat.parse(timeInfo.getTime());
            long time = date.getTime();

            sportDataEntity.setFlowId(flowId);
            sportDataEntity.setStartSportTime(time);
            sportDataEntity.setStartSportStartupTime(time);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // 1000L keeps the math in long so long durations do not overflow int. actualDuration
            // 3600 puts the end 3,600,000 ms after the start.
            calendar.setTimeInMillis(time + timeInfo.getActualDuration() * 1000L);
            long endTime = calendar.getTimeInMillis();
            sportDataEntity.setEndSportStartupTime(endTime);
            sportDataEntity.setEndSportTime(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        // Sport seconds come from getDuration, while the end time above uses getActualDuration.
        sportDataEntity.setSportTimeSec(timeInfo.getDuration());
        sportDataEntity.setTimeZone(timeInfo.getTimeZone());
        sportDataEntity.setSportLineDistance((float) timeInfo.getTotalMetres());
        sportDataEntity.setSportType(SportUtils.toSportType(timeInfo.getTypeValue(), scanResult));
        sportDataEntity.setMaxSpeed(timeInfo.getMaxSpeed());
        sportDataEntity.setMaxPace(timeInfo.getMaxPace());
        sportDataEntity.setMinPace(timeInfo.getMinPace());
        sportDataEntity.setMinSpeed(timeInfo.getMinSpeed());

        if (timeInfo.hasSportGroup()) {
            GpsTime.SportGroup sportGroup = timeInfo.getSportGroup();
            // The subtype stored in the group JSON is never below TRIATHLON_COVERT's number.
            SportGroupConvert sportGroupConvert = new SportGroupConvert(sportGroup.getFlowId(), sportGroup.getFlowIndex(), Math.max(GpsTime.SportGroupSubType.TRIATHLON_COVERT.getNumber(), timeInfo.getSubTypeValue()), sportGroup.getTotalDuration(), sportGroup.getTotalMetres(), sportGroup.getAvgSpeed(), sportGroup.getAvgHr(), sportGroup.getTotalKcals());
            sportDataEntity.setSportGroup(new Gson().toJson(sportGroupConvert));
        }
        if (timeInfo.hasExtData()) {
            // For type value 33 the first two ext slots hold max consecutive jumps and stops
            // instead of extData1 and extData2.
            if (timeInfo.getTypeValue() == 33) {
                EZLog.d("dev 959 跳绳最多连跳 暂无数据----");
                sportDataEntity.setExtData1(timeInfo.getExtData().getMaxJump());
                sportDataEntity.setExtData2(timeInfo.getExtData().getStops());
                EZLog.d("dev 跳绳 同步SportDataEntity 连跳次数：" + sportDataEntity.getExtData1() + ",拌绳次数：" + sportDataEntity.getExtData2());
            } else {
                sportDataEntity.setExtData1(timeInfo.getExtData().getExtData1());
                sportDataEntity.setExtData2(timeInfo.getExtData().getExtData2());
            }
            sportDataEntity.setExtData3(timeInfo.getExtData().getExtData3());
            sportDataEntity.setExtData4(timeInfo.getExtData().getExtData4());
            sportDataEntity.setExtData5(timeInfo.getExtData().getExtData5());
            sportDataEntity.setAerobicTraining(timeInfo.getExtData().getAerobicTe());
            sportDataEntity.setAnaerobicTraining(timeInfo.getExtData().getAnaerobicTe());
            EZLog.d("dev 非铁三-有氧值:" + timeInfo.getExtData().getAerobicTe() + ",无氧值:" + timeInfo.getExtData().getAnaerobicTe());
        }
        DBDaoFactory.getSportDataEntityDao().save(sportDataEntity);
        EZLog.dFile("dev Triathlon " + "save SportDataEntity" + " 创建运动记录" + " --- after " + "flowId:" + flowId);
        EZLog.dFile("Syncer 保存原始数据 saveMeta");

        EZLog.dFile("dev GPS 保存运动记录 Syncer saveMeta sportMetaEntity：" + sportDataEntity);
    }


    private static int compareStepDayList(StepDay.StepDayInfo o1, StepDay.StepDayInfo o2) {
        return o1.getDay().compareTo(o2.getDay());
    }

    //        铁三总概述子项目运动记录保存接口
    private void saveTriathlonSubItemRecord(GpsTime.GPSTimeInfo timeInfo) {
        // Same as saveTriathlonSportRecord, without the type 33 special case.
        String flowId = buildSyncKey(timeInfo);
        EZLog.dFile("dev Triathlon " + "save SportDataEntity" + " 创建铁三子项运动记录" + " --- before " + "flowId:" + flowId);
        SportDataEntity sportDataEntity = new SportDataEntity();
        try {
            TimeZoneUtils.setTimeZone(localDateFormat, timeInfo.getTimeZone() / 60);
            Date date = localDateFormat.parse(timeInfo.getTime());
            long time = date.getTime();

            sportDataEntity.setFlowId(flowId);
            sportDataEntity.setStartSportTime(time);
            sportDataEntity.setStartSportStartupTime(time);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.setTimeInMillis(time + timeInfo.getActualDuration() * 1000L);
            long endTime = calendar.getTimeInMillis();
            sportDataEntity.setEndSportStartupTime(endTime);
            sportDataEntity.setEndSportTime(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        sportDataEntity.setSportTimeSec(timeInfo.getDuration());
        sportDataEntity.setTimeZone(timeInfo.getTimeZone());
        sportDataEntity.setSportLineDistance((float) timeInfo.getTotalMetres());
        sportDataEntity.setSportType(SportUtils.toSportType(timeInfo.getTypeValue(), scanResult));
        sportDataEntity.setMaxSpeed(timeInfo.getMaxSpeed());
        sportDataEntity.setMaxPace(timeInfo.getMaxPace());
        sportDataEntity.setMinPace(timeInfo.getMinPace());
        sportDataEntity.setMinSpeed(timeInfo.getMinSpeed());

        if (timeInfo.hasSportGroup()) {
            GpsTime.SportGroup sportGroup = timeInfo.getSportGroup();
            SportGroupConvert sportGroupConvert = new SportGroupConvert(sportGroup.getFlowId(), sportGroup.getFlowIndex(), Math.max(GpsTime.SportGroupSubType.TRIATHLON_COVERT.getNumber(), timeInfo.getSubTypeValue()), sportGroup.getTotalDuration(), sportGroup.getTotalMetres(), sportGroup.getAvgSpeed(), sportGroup.getAvgHr(), sportGroup.getTotalKcals());
            sportDataEntity.setSportGroup(new Gson().toJson(sportGroupConvert));
        }
        if (timeInfo.hasExtData()) {
            sportDataEntity.setExtData1(timeInfo.getExtData().getExtData1());
            sportDataEntity.setExtData2(timeInfo.getExtData().getExtData2());
            sportDataEntity.setExtData3(timeInfo.getExtData().getExtData3());
            sportDataEntity.setExtData4(timeInfo.getExtData().getExtData4());
            sportDataEntity.setExtData5(timeInfo.getExtData().getExtData5());
            sportDataEntity.setAerobicTraining(timeInfo.getExtData().getAerobicTe());
            sportDataEntity.setAnaerobicTraining(timeInfo.getExtData().getAnaerobicTe());
            EZLog.d("dev 铁三-有氧值:" + timeInfo.getExtData().getAerobicTe() + ",无氧值:" + timeInfo.getExtData().getAnaerobicTe());
        }
        DBDaoFactory.getSportDataEntityDao().save(sportDataEntity);
        EZLog.dFile("dev Triathlon " + "save SportDataEntity" + " 创建铁三子项运动记录" + " --- after " + "flowId:" + flowId);
        EZLog.dFile("Syncer 保存原始数据 saveMeta");
        EZLog.dFile("Syncer saveMeta sportMetaEntity：" + sportDataEntity);
    }

    private static int compareStepDayEntries(StepDay.StepDayInfo o1, StepDay.StepDayInfo o2) {
        return o1.getDay().compareTo(o2.getDay());
    }

    /**
     * Start and duration come from the arguments, not from timeInfo. timeInfo only supplies the
     * zone, the group and the ext data.
     */
    private void saveTriathlonSummaryRecord(GpsTime.GPSTimeInfo timeInfo, String flowId, String startTime, int durationSec) {
        EZLog.dFile("dev Triathlon " + "保存总概述的运动记录" + "SportDataEntity" + " --- before");
        SportDataEntity sportDataEntity = new SportDataEntity();
        try {
            TimeZoneUtils.setTimeZone(localDateFormat, timeInfo.getTimeZone() / 60);
            Date date = localDateFormat.parse(startTime);
            long startSportTime = date.getTime();
            sportDataEntity.setFlowId(flowId);
            sportDataEntity.setStartSportTime(startSportTime);
            sportDataEntity.setStartSportStartupTime(startSportTime);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.setTimeInMillis(startSportTime + durationSec * 1000L);
            long endTime = calendar.getTimeInMillis();
            sportDataEntity.setEndSportStartupTime(endTime);
            sportDataEntity.setEndSportTime(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        // The summary is always stored with the sport type converted from 32, whatever timeInfo's
        // type is.
        sportDataEntity.setSportType(SportUtils.toSportType(32, scanResult));
        if (timeInfo.hasSportGroup()) {
            GpsTime.SportGroup sportGroup = timeInfo.getSportGroup();
            SportGroupConvert sportGroupConvert = new SportGroupConvert(sportGroup.getFlowId(), sportGroup.getFlowIndex(), Math.max(GpsTime.SportGroupSubType.TRIATHLON_COVERT.getNumber(), timeInfo.getSubTypeValue()), sportGroup.getTotalDuration(), sportGroup.getTotalMetres(), sportGroup.getAvgSpeed(), sportGroup.getAvgHr(), sportGroup.getTotalKcals());
            sportDataEntity.setSportGroup(new Gson().toJson(sportGroupConvert));
            // Distance is only set when a sport group is present.
            sportDataEntity.setSportLineDistance((float) sportGroup.getTotalMetres());
        }
        if (timeInfo.hasExtData()) {
            sportDataEntity.setExtData1(timeInfo.getExtData().getExtData1());
            sportDataEntity.setExtData2(timeInfo.getExtData().getExtData2());
            sportDataEntity.setExtData3(timeInfo.getExtData().getExtData3());
            sportDataEntity.setExtData4(timeInfo.getExtData().getExtData4());
            sportDataEntity.setExtData5(timeInfo.getExtData().getExtData5());
        }
        DBDaoFactory.getSportDataEntityDao().save(sportDataEntity);
        EZLog.dFile("dev Triathlon " + "保存总概述的运动记录" + " SportDataEntity" + " --- after " + "flowId:" + flowId);
        EZLog.dFile("Syncer 保存原始数据 saveMeta");
        EZLog.dFile("Syncer saveMeta sportMetaEntity：" + sportDataEntity);
    }

    private static int compareStepDayItems(StepDay.StepDayInfo o1, StepDay.StepDayInfo o2) {
        return o1.getDay().compareTo(o2.getDay());
    }

    /**
     * Builds per-minute step points for the workout from stored step details. Returns true when
     * the start time fails to parse, when the details are empty, or when the device's day list
     * holds the start day in the same zone but nothing was stored. Otherwise it returns false.
     */
    private boolean saveStepList(GpsTime.GPSTimeInfo timeInfo) {
        EZLog.dFile("Syncer call saveStepList");
        String flowId = buildSyncKey(timeInfo);
        // The int from hasGpsCapability() is used as a minute offset on the step indexes.
        int minuteOffset = hasGpsCapability();
        String startDay;
        String endDay;
        long startTime;
        int timeStartIndex;
        int timeEndIndex;
        long endTime;
        try {
            TimeZoneUtils.setTimeZone(localDateFormat, timeInfo.getTimeZone() / 60);
            TimeZoneUtils.setTimeZone(dayFormat, timeInfo.getTimeZone() / 60);
            Date startDate = localDateFormat.parse(timeInfo.getTime());
            long startTimeTemp = startDate.getTime();
            startDay = dayFormat.format(startDate);
            // Formatting and re-parsing gives local midnight of the start day, which is the base
            // time for every step point.
            startTime = dayFormat.parse(startDay).getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            timeStartIndex = minuteOfDay(calendar) + minuteOffset;
            calendar.setTimeInMillis(startTimeTemp + timeInfo.getActualDuration() * 1000L);
            endTime = calendar.getTimeInMillis();
            endDay = dayFormat.format(calendar.getTime());
            if (startDay.equals(endDay)) {
                timeEndIndex = minuteOfDay(calendar) + minuteOffset;
            } else {
                // When the workout crosses midnight, the end index points into the second day's
                // details. With a start at 23:50 and an end at 00:10, the indexes are 1430 and
                // 10+1440=1450. This relies on each day holding one entry per minute.
                timeEndIndex = minuteOfDay(calendar) + 24 * 60;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
        timeEndIndex += minuteOffset;
        // Details are joined in the order the query returns them, so the two days must come back
        // start day first.
        List<StepCount> stepCountList = queryStepCounts(startDay, endDay, timeInfo.getTimeZone());
        EZLog.dFile("截取时间段内的计步片段");
        EZLog.dFile("Syncer " + "timeInfo :" + timeInfo.toString());
        EZLog.dFile("step day:" + startDay + ",endDay :" + endDay + ",timeZone:" + timeInfo.getTimeZone());
        EZLog.dFile("step stepCount size:" + stepCountList.size());
        if (stepCountList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (StepCount stepCount : stepCountList) {
                EZLog.dFile("step stepCount:" + stepCount);
                stringBuilder.append(stepCount.getStepDetail()).append(",");
            }
            // Drops the trailing comma left by the join loop.
            String stepDetail = stringBuilder.length() > 0 ? stringBuilder.substring(0, stringBuilder.length() - 1) : "";
            EZLog.dFile("step stepDetail[:" + stepDetail + "]");
            if (!TextUtils.isEmpty(stepDetail)) {
                String[] steps = stepDetail.split(",");
                List<SportStepEntity> stepEntityList = new ArrayList<>();
                // Caps the end at the last available entry so a short detail string cannot be read
                // past its end.
                int max = Math.min(steps.length - 1, timeEndIndex);
                EZLog.dFile("step stepCount startTime :" + timeInfo.getTime() + ", timeStartIndex :" + timeStartIndex + ",timeEndIndex :" + timeEndIndex + ",max :" + max + ",steps.length :" + steps.length);
                boolean isContinue = false;
                long lastTime = 0;
                for (int i = timeStartIndex; i <= max; i++) {
                    int step = NumberUtils.getInt(steps[i]);
                    SportStepEntity sportStepEntity = new SportStepEntity();
                    // Entry i covers minute i of the day, so its point is stamped at that minute's
                    // end. With offset 0 and i=600 that is 10:01. A positive offset has already
                    // shifted the index, so 1 is not added.
                    long time = startTime + (i + (minuteOffset > 0 ? 0 : 1)) * 60L * 1000L; //这一分钟的结束时刻
                    if (i == timeStartIndex) {
                        // Steps taken in the first minute before the workout began are removed.
                        step -= timeInfo.getFirstSteps();
                    } else if (time > endTime) {
                        // The first minute that ends after the workout uses the device's
                        // last-steps count, and the loop stops after saving it.
                        step = timeInfo.getLastSteps();
                        isContinue = true;
                    }
                    sportStepEntity.setIsPauseLocation(0);
                    // The final point's time is clamped to the workout end.
                    sportStepEntity.setTime(Math.min(time, endTime));
                    // A negative count, such as after subtracting first steps, is stored as 0.
                    sportStepEntity.setSteps(Math.max(0, step));
                    sportStepEntity.setFlowId(flowId);
                    stepEntityList.add(sportStepEntity);

                    //两个临近的计步点，折算成每分钟步数，超过250步视为异常
                    if (lastTime != 0 && sportStepEntity.getTime() != null) {
                        long timeInterval_min = sportStepEntity.getTime() - lastTime;
                        // The check converts steps to a per-minute rate, so 300 steps over 60000
                        // ms is 300 and 50 steps over 20000 ms is 150. Above 250, exceptionThrown
                        // is set but the points are still saved. A zero interval compares the raw
                        // count. The first point is never checked because lastTime starts at 0.
                        if ((timeInterval_min != 0 && (step * 60000L / timeInterval_min) > 250L) || (timeInterval_min == 0 && step > 250)) {
                            EZLog.dFile("step " + "步频太高，超过250步");
                            exceptionThrown = true;
                        }
                    }
                    lastTime = sportStepEntity.getTime();
                    EZLog.dFile("step stepCount index :" + i + ", stepTime :" + sportStepEntity.getTime() + ", step :" + step);
                    if (isContinue) {
                        break;
                    }
                }

                DBDaoFactory.getSportStepEntityDao().save(stepEntityList);
                EZLog.dFile("step stepEntityList:" + stepEntityList.size());
            } else {
                return true;
            }
        } else {
            // With no stored counts, a matching day and zone in the device list means the steps
            // should exist but were not found.
            for (int i = 0; i < stepInfos.size(); i++) {
                StepDay.StepDayInfo stepDayInfo = stepInfos.get(i);
                if (stepDayInfo.getDay().equals(startDay) && stepDayInfo.getTimeZone() == timeInfo.getTimeZone()) {
                    EZLog.dFile("设备列表中有当天的计步数据，但是GPS又没有取到");
                    return true;
                }
            }
        }
        return false;
    }
}
