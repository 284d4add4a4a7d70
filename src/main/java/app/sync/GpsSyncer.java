/*
 * Pulls workout files from a watch and writes them to the local database as sport records, laps,
 * GPS points, pauses, per-minute steps and heart rates. syncMainData runs one stage per pass in a
 * fixed order: watch status, two step stages, heart rate, then workout files and device status.
 * For workouts, the watch's file list is filtered and sorted by start date. Each file's summary,
 * optional log and type data, point lists and checkin lists are then requested one at a time, with
 * each request followed by waitThread() and each callback path ending in notifyWaiters(). Files
 * are gathered into SyncGroup lists and written by insertGpsLocus, which sets the shared flowId,
 * and then by insertGpsCheckin, which tags every lap with that flowId.
 */
package app.sync;

import android.text.TextUtils;

import app.file.WatchCommands;
import gpsentity.CountData;
import gpsentity.GpsFileName;
import gpsentity.GpsCheckinHolder;
import gpsentity.GpsEntity;
import gpsentity.GpsEntityList;
import gpsentity.GpsLogData;
import gpsentity.GpsRecordData;
import app.transfer.TransferListener;
import app.util2.ByteUtils;
import app.util2.SportUtils;

import ble.sync.BluetoothSynchronizer;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.util.DayUtil;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.BPMCount;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.database.entity.HeartRateEntity;
import cn.zalvelio.www.database.entity.LocationEntity;
import cn.zalvelio.www.database.entity.SportDataEntity;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.database.entity.SportPauseTimeEntity;
import cn.zalvelio.www.database.entity.SportStepEntity;
import cn.zalvelio.www.database.entity.StepCount;
import cn.zalvelio.www.database.entity.query.GPSLapInfoEntity;

import com.zalvelio.sportwatch.ble.callback.ValueCallback2;
import com.zalvelio.sportwatch.ble.protocol.action.entity.WatchTypeHolder;
import com.zalvelio.sportwatch.ble.service.CommandReceiver;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class GpsSyncer extends BaseBleSyncer {

    /**
     * File names reported by the watch, replaced on each successful list request and kept
     * unchanged when the request fails.
     */
    private List<GpsFileName> gpsFileList = new ArrayList<>();
    /**
     * The files from gpsFileList that passed the date, time zone and database checks in
     * buildNeedReadList, sorted by start date; syncGpsFiles walks this list in order.
     */
    private List<SportDataStruct<GpsFileName>> needReadGpsFileList = new ArrayList<>();

    /**
     * Set from the watch type reply (type 1) and passed with every file summary request in
     * syncGpsFiles.
     */
    private boolean indoorMode = false;

    /**
     * Day keys such as 240315 that compare by plain string order; they are used for the sync
     * window, the step and heart rate lookups, and local midnight for heart rate times.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyMMdd", Locale.US);
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    /**
     * Histogram of distances between consecutive checkins, rebuilt on every insertGpsCheckin call.
     */
    private List<DistanceCount> checkinCounts = new ArrayList<>();
    /**
     * Type and log data for the file being processed; both are reset to null before each file and
     * stay null unless the device-specific requests succeed, so they never carry over from an
     * earlier file.
     */
    private GpsRecordData gpsTypeInfo;
    private GpsLogData gpsStepPaceInfo;
    /**
     * Record key in the form deviceId_start_end, built by insertGpsLocus and read by
     * insertGpsCheckin, so laps share their record's key only when the two run in that order.
     */
    private String flowId;

    /**
     * Everything read for one watch file: its name, its count summary, and the point and checkin
     * lists that the transfer callbacks append.
     */
    private class SyncGroup {
        GpsFileName fileHolder;
        CountData countHolder;
        List<GpsEntityList> gpsDataList = new ArrayList();
        List<List<GpsCheckinHolder>> checkinDataLists = new ArrayList();
    }

    /**
     * Asks the watch for its type and GPS state; onGpsStatusResult sets indoorMode or marks the
     * stage failed, and progress moves by 2 only when the sync was not broken.
     */
    private void requestGpsStatus() {
        WatchCommands.requestWatchTypeSubscribed((resultCode, watchTypeInfo) -> onGpsStatusResult(resultCode, watchTypeInfo));
        waitThread();
        if (!isSyncBreak()) {
            callbackProgress(getProgress() + 2.0f);
        }
    }

    /**
     * One histogram bucket: a distance between consecutive checkins and how many times that
     * distance occurred.
     */
    private class DistanceCount {
        int distance;
        int count;

        private DistanceCount(int distance, int count) {
            this.distance = distance;
            this.count = count;
        }
    }

    public GpsSyncer(BluetoothSynchronizer synchronizer, DeviceEntity deviceEntity) {
        super(synchronizer, deviceEntity);
    }

    /**
     * Merges several files into one record by taking one count summary per file, in group order,
     * plus all their point lists and checkin lists, and writes them. insertGpsLocus uses the first
     * summary for start time and time zone and the last one for totals. A null or empty group
     * writes nothing, which lets the final call in syncGpsFiles run even when no group is pending.
     */
    private void insertGpsLocusGroups(List<SyncGroup> nameAndDataHolderList) {
        if (nameAndDataHolderList != null && nameAndDataHolderList.size() != 0) {
            List<CountData> countDataHolderList = new ArrayList();
            List<GpsEntityList> gpsDataHolderList = new ArrayList();
            List<List<GpsCheckinHolder>> checkinDataHolderList = new ArrayList();

            for (int i = 0; i < nameAndDataHolderList.size(); ++i) {
                SyncGroup nameAndDataHolder = (SyncGroup) nameAndDataHolderList.get(i);
                countDataHolderList.add(nameAndDataHolder.countHolder);
                gpsDataHolderList.addAll(nameAndDataHolder.gpsDataList);
                checkinDataHolderList.addAll(nameAndDataHolder.checkinDataLists);
            }

            // Order matters: insertGpsLocus builds flowId, and insertGpsCheckin copies it into
            // every lap.
            this.insertGpsLocus(countDataHolderList, gpsDataHolderList);
            this.insertGpsCheckin(gpsDataHolderList, checkinDataHolderList);
        }
    }

    /**
     * Writes indoor files with their count summaries only; the empty point list means no locations
     * are saved, and no laps are written.
     */
    private void convertIndoorGroups(List<SyncGroup> nameAndDataHolderList) {
        if (nameAndDataHolderList != null && nameAndDataHolderList.size() != 0) {
            List<CountData> countDataHolders = new ArrayList();
            ArrayList gpsDataHolder = new ArrayList();

            for (int i = 0; i < nameAndDataHolderList.size(); ++i) {
                SyncGroup nameAndDataHolder = (SyncGroup) nameAndDataHolderList.get(i);
                countDataHolders.add(nameAndDataHolder.countHolder);
            }

            EZLog.dFile("Syncer convertGroupToGpsLocusForIndoor........");
            this.insertGpsLocus(countDataHolders, gpsDataHolder);
        }
    }

    /**
     * A checkin's total time, its moving duration plus its paused duration; lap rows store this as
     * the actual duration.
     */
    private long getCheckinTimeMillis(GpsCheckinHolder holder) {
        return holder.getDuration() + holder.getPauseDuration();
    }

    /**
     * Minutes since local midnight from HOUR_OF_DAY and MINUTE; for example, 14:35 gives 14*60+35
     * = 875.
     */
    private int getMinuteOfDay(Calendar calendar) {
        return calendar.get(11) * 60 + calendar.get(12);
    }

    /**
     * Writes one lap row per checkin or per merged pair of checkins. It first finds the most
     * frequent distance between consecutive checkins across all lists, then merges a checkin with
     * the next one when the span from the previous lap end to the next checkin equals that
     * distance. Pace, heart rate, altitude and step frequency are stored as 0.
     */
    private void insertGpsCheckin(List<GpsEntityList> gpsDataHolderList, List<List<GpsCheckinHolder>> checkinDataHolderList) {
        EZLog.dFile("Syncer insertGpsCheckin :");
        if (checkinDataHolderList != null && checkinDataHolderList.size() > 0) {
            EZLog.dFile("Syncer checkinDataHolders.size :" + checkinDataHolderList.size());
            // The histogram is a field, so it must be cleared or counts from an earlier record
            // would be added in.
            checkinCounts.clear();
            Iterator iterator = checkinDataHolderList.iterator();

            int index;
            // Cumulative metres of the previous checkin; it is not reset between lists, so the
            // first checkin of a later list is measured from the last checkin of the list before
            // it.
            int last = 0;
            // Counts how often each distance between consecutive checkins occurs
            while (iterator.hasNext()) {
                List checkinList = (List) iterator.next();

                for (index = 0; index < checkinList.size(); ++index) {
                    GpsCheckinHolder first = (GpsCheckinHolder) checkinList.get(index);
                    int distance = first.getTotalMetres() - last;
                    last = first.getTotalMetres();
                    boolean findDistanceCount = false;
                    Iterator countIterator = checkinCounts.iterator();

                    while (countIterator.hasNext()) {
                        DistanceCount distanceCount = (DistanceCount) countIterator.next();
                        if (distanceCount.distance == distance) {
                            ++distanceCount.count;
                            findDistanceCount = true;
                            break;
                        }
                    }

                    if (!findDistanceCount) {
                        checkinCounts.add(new DistanceCount(distance, 1));
                    }
                }
            }

            // Picks the bucket with the highest count; the strict comparison keeps the earliest
            // bucket on a tie, and maxDistance falls back to 0 if no bucket exists.
            DistanceCount maxDistanceCount = null;
            iterator = checkinCounts.iterator();

            DistanceCount distanceCount;
            while (iterator.hasNext()) {
                distanceCount = (DistanceCount) iterator.next();
                if (maxDistanceCount == null || maxDistanceCount.count < distanceCount.count) {
                    maxDistanceCount = distanceCount;
                }
            }

            int maxDistance = maxDistanceCount != null ? maxDistanceCount.distance : 0;
            EZLog.dFile("Syncer insertGpsCheckin maxDistance :" + maxDistance);
            // Flattens all checkin lists into one sequence so that a merge can span the boundary
            // between two files.
            ArrayList allCheckinHolderList = new ArrayList();
            iterator = checkinDataHolderList.iterator();

            while (iterator.hasNext()) {
                List holders = (List) iterator.next();
                allCheckinHolderList.addAll(holders);
            }

            EZLog.d("** aLLCheckinHolderList:" + allCheckinHolderList);
            // From here on, index holds the cumulative metres where the previous emitted lap
            // ended.
            index = 0;

            for (int i = 0; i < allCheckinHolderList.size(); ++i) {
                GpsCheckinHolder checkinHolder = (GpsCheckinHolder) allCheckinHolderList.get(i);
                EZLog.dFile("Syncer insertGpsCheckin checkinHolder :" + checkinHolder);
                checkinHolder.getLocation();
                long time = this.getCheckinTimeMillis(checkinHolder);
                int totalMetres = checkinHolder.getTotalMetres();
                // Distance since the previous lap end; metres is added back below, so the merge
                // test is really next total minus previous lap end.
                int metres = checkinHolder.getTotalMetres() - index;
                int duration = checkinHolder.getDuration();
                GpsCheckinHolder data = checkinHolder;
                GPSLapInfoEntity gpsLapInfoEntity = new GPSLapInfoEntity();
                gpsLapInfoEntity.setFlowId(flowId);
                // Example with totals 500, 1000, 1300 and 1500: the gaps are 500, 500, 300 and
                // 200, so maxDistance is 500. The first two checkins become laps on their own. At
                // 1300, 1500-1300+300 = 500, so the 1300 and 1500 checkins form one lap ending at
                // 1500, and i skips past 1500.
                if (i != allCheckinHolderList.size() - 1) {
                    GpsCheckinHolder nextCheckinHolder = (GpsCheckinHolder) allCheckinHolderList.get(i + 1);
                    // Merges with the next checkin when both together cover the most common lap distance
                    if (nextCheckinHolder.getTotalMetres() - totalMetres + metres == maxDistance) {
                        time += this.getCheckinTimeMillis(nextCheckinHolder);
                        duration += nextCheckinHolder.getDuration();
                        totalMetres = nextCheckinHolder.getTotalMetres();
                        data = nextCheckinHolder;
                        // The lap end moves to the merged checkin, and the extra ++i keeps that
                        // checkin from being written again as its own lap.
                        index = nextCheckinHolder.getTotalMetres();
                        ++i;
                    } else {
                        data = checkinHolder;
                        index = totalMetres;
                    }
                } else {
                    index = totalMetres;
                }

                // The lap's position and kcal come from data, which is the later checkin when two
                // were merged; the metres stored is the cumulative total, not the lap's own
                // distance.
                this.fillGpsLapInfo(gpsLapInfoEntity, time, duration, totalMetres, data);
                gpsLapInfoEntity.setAltitude(0);
                gpsLapInfoEntity.setAvg_pace(0L);
                gpsLapInfoEntity.setAvg_hr(0);
                gpsLapInfoEntity.setAvg_step_freq(0);
                EZLog.dFile("Syncer insertGpsCheckin gpsLapInfoEntity :" + gpsLapInfoEntity);
                DBDaoFactory.getGpsLapInfoDao().insertLap(gpsLapInfoEntity);
            }

        }
    }

    /**
     * Writes one sport record from the merged count summaries and point lists: the movement and
     * data entities, GPS locations and pauses for non-indoor types, and the steps and heart rates
     * cut from the day records for the workout's time span. The count list must not be empty,
     * because the first and last entries are read without a check. A non-indoor record whose last
     * summary shows 0 metres is skipped entirely.
     */
    private void insertGpsLocus(List<CountData> countDataHolderList, List<GpsEntityList> gpsDataHolderList) {
        // Cleared first so that a skipped record leaves flowId empty rather than holding the key
        // of the previous record.
        flowId = "";
        SportMovementEntity movementEntity = new SportMovementEntity();
        movementEntity.setWatchVer(watchVersion);
        SportDataEntity sportDataEntity = new SportDataEntity();
        Integer localDeleted = 0;
        int timeZone = ((CountData) countDataHolderList.get(0)).getNameHolder().getTimeZone();
        long startSecondTimestamp = ((CountData) countDataHolderList.get(0)).getNameHolder().getStartDate().getTime();
        String startDay = dayFormat.format(((CountData) countDataHolderList.get(0)).getNameHolder().getStartDate());
        // Movement type 1 is the indoor run
        int movementTypeValue;
        // Watch sport type 0 maps to 1 and type 2 maps to 2; any other value, or no type data,
        // maps to 0. syncGpsFiles repeats the same mapping to decide how to read the file.
        if (this.gpsTypeInfo != null && this.gpsTypeInfo.getSportType() >= 0) {
            if (this.gpsTypeInfo.getSportType() == 0) {
                movementTypeValue = 1;
            } else if (this.gpsTypeInfo.getSportType() == 2) {
                movementTypeValue = 2;
            } else {
                this.gpsTypeInfo.getSportType();
                movementTypeValue = 0;
            }
        } else {
            movementTypeValue = 0;
        }

        sportDataEntity.setSportType(movementTypeValue);
        movementEntity.setSportType(movementTypeValue);
        EZLog.dFile("Syncer insertGpsLocus movementTypeValue: " + movementTypeValue);
        // Totals come from the last summary; with a multi-file group this is the summary of the
        // latest file.
        CountData lastCountDataHolder = (CountData) countDataHolderList.get(countDataHolderList.size() - 1);
        if (movementTypeValue == 1 || lastCountDataHolder.getTotalMetres() != 0) {
            EZLog.dFile("Syncer insertGpsLocus lastCountDataHolder :" + lastCountDataHolder);
            long totalDuration;
            if (movementTypeValue == 1) {
                totalDuration = (long) (lastCountDataHolder.getTotalSec() * 1000);
            } else {
                // Non-indoor duration in seconds is dataLen*10 on models where isE1Model is true,
                // and totalSec otherwise; it is then multiplied by 1000 to get milliseconds.
                totalDuration = (long) ((WatchModelUtils.isE1Model(deviceEntity.getType()) ? lastCountDataHolder.getDataLen() * 10 : lastCountDataHolder.getTotalSec()) * 1000);
            }

            long endSecondTimestamp = startSecondTimestamp + totalDuration;
            int totalMetres = lastCountDataHolder.getTotalMetres();
            EZLog.dFile("Syncer insertGpsLocus lastCountDataHolder.getTotalSec() :" + lastCountDataHolder.getTotalSec());
            EZLog.dFile("Syncer insertGpsLocus startTimestamp: " + startSecondTimestamp + ",endTimestamp :" + endSecondTimestamp);
            // Example: device abc, start 1700000000000 and duration 1800 s give
            // abc_1700000000000_1700001800000.
            flowId = deviceEntity.getDeviceId() + "_" + startSecondTimestamp + "_" + endSecondTimestamp;
            String endDay = dayFormat.format(new Date(endSecondTimestamp));
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startSecondTimestamp);
            // Minute of day at the start; it is the first index used in the per-minute step array
            // and, multiplied by 3, in the heart rate array.
            int timeStartIndex = this.getMinuteOfDay(calendar);
            Date startTime = calendar.getTime();
            long dayStartMillis = 0L;

            try {
                // Local midnight of the start day; heart rate times are offsets from it. On a
                // parse failure it stays 0.
                dayStartMillis = dayFormat.parse(startDay).getTime();
            } catch (ParseException ex) {
                ex.printStackTrace();
            }

            movementEntity.setFlowId(flowId);
            movementEntity.setStartTimestamp(startTime.getTime());
            movementEntity.setStartTime(timeFormat.format(startTime));
            sportDataEntity.setFlowId(flowId);
            sportDataEntity.setStartSportTime(startTime.getTime());
            sportDataEntity.setStartSportStartupTime(startTime.getTime());
            movementEntity.setYear(calendar.get(1));
            movementEntity.setMonth(calendar.get(2) + 1);
            movementEntity.setDay(calendar.get(5));
            calendar.setTimeInMillis(endSecondTimestamp);
            // End bound for the arrays, exclusive, hence the +1; 1440 is added when the workout
            // crosses midnight. For example, a start at 23:50 (1430) with an end at 00:10 the next
            // day gives 10+1440+1 = 1451.
            int timeEndIndex = (startDay.equals(endDay) ? this.getMinuteOfDay(calendar) : this.getMinuteOfDay(calendar) + 1440) + 1;
            movementEntity.setEndTime(timeFormat.format(calendar.getTime()));
            sportDataEntity.setEndSportStartupTime(calendar.getTimeInMillis());
            sportDataEntity.setEndSportTime(calendar.getTimeInMillis());
            movementEntity.setDuration(lastCountDataHolder.getTotalSec());
            // Stored duration is always totalSec, while the actual duration uses the same
            // model-dependent rule as totalDuration.
            movementEntity.setActualDuration(WatchModelUtils.isE1Model(deviceEntity.getType()) ? lastCountDataHolder.getDataLen() * 10 : lastCountDataHolder.getTotalSec());
            movementEntity.setTotalMetres(totalMetres);
            movementEntity.setTotalKcals(lastCountDataHolder.getTotalKcals());
            float avgSpeedValue = (float) totalMetres / 1000.0F;
            // avgSpeedValue is the distance in km, so the fallback pace is seconds per km; for
            // example, 1800 s over 5000 m gives 360. A positive pace from the watch log takes
            // priority.
            int avgPaceValue = this.gpsStepPaceInfo != null && this.gpsStepPaceInfo.getAvgPace() > 0 ? this.gpsStepPaceInfo.getAvgPace() : (int) ((float) lastCountDataHolder.getTotalSec() / avgSpeedValue);
            movementEntity.setAvgPace(avgPaceValue);
            if (this.gpsStepPaceInfo != null && this.gpsStepPaceInfo.getAvgSpeed() > 0) {
                movementEntity.setAvgSpeed((float) this.gpsStepPaceInfo.getAvgSpeed());
            }

            movementEntity.setMetaId(0L);
            movementEntity.setUpateTime(0L);
            movementEntity.setUserId(userId);
            movementEntity.setDeleted(localDeleted);
            movementEntity.setLocalDeleted(localDeleted);
            movementEntity.setSynced(localDeleted);
            movementEntity.setDeviceUUID(deviceEntity.getUuid());
            movementEntity.setDeviceTypeId((long) deviceEntity.getType_id());
            movementEntity.setMaxHeartRate(lastCountDataHolder.getMaxHeartRate());
            movementEntity.setAvgHeartRate(lastCountDataHolder.getAvgHeartRate());
            // Records that fail the time check are stored but flagged deleted (1); valid records
            // get 0, since isValid ^ 1 flips the bit.
            int isValid = SportUtils.hasValidTime(movementEntity.getTotalMetres(), movementEntity.getDuration(), movementTypeValue) ? 1 : 0;
            movementEntity.setIsLocalDeleted(isValid ^ 1);
            movementEntity.setIsDeleted(isValid ^ 1);
            movementEntity.setDataFlag(62);
            movementEntity.setDataMetricType(cycleSwitch);
            sportDataEntity.setSportTimeSec(lastCountDataHolder.getTotalSec());
            sportDataEntity.setTimeZone(timeZone);
            sportDataEntity.setSportLineDistance((float) totalMetres);
            // Indoor records have no points, so location and pause rows are written only for other
            // types.
            if (movementTypeValue != 1) {
                List<SportPauseTimeEntity> sportPauseTimeEntityList = new ArrayList();
                List<LocationEntity> locationEntityList = new ArrayList();
                long temporaryStartPauseTime = 0L;
                // Counts every point slot, including missing and invalid ones, across all lists of
                // the group, so point times stay on the 10 s grid even across gaps.
                int gpsPointIndex = 0;

                // GPS points are recorded every 10 seconds
                for (GpsEntityList gpsSingleDataHolder : gpsDataHolderList) {
                    List gpsSingleHolderList = gpsSingleDataHolder.getPointList();
                    HashMap gpsPointMap = gpsSingleDataHolder.getPointMap();

                    for (int i = 0; i < gpsSingleHolderList.size(); ++i) {
                        // Points are looked up in the map by their position as a string key; a
                        // missing or invalid entry is skipped but still takes its time slot.
                        GpsEntity gpsPointHolder = (GpsEntity) gpsPointMap.get("" + i);
                        if (gpsPointHolder != null && gpsPointHolder.isValid()) {
                            // Example: the seventh slot (gpsPointIndex 6) is placed at start +
                            // 60000 ms.
                            long gpsPointTime = startSecondTimestamp + (long) (gpsPointIndex * 10 * 1000);
                            locationEntityList.add(this.buildLocationEntity(flowId, gpsPointTime, gpsPointHolder));
                            // A pause opens at the first paused valid point and closes at the next
                            // unpaused valid point; a pause still open after the last point is not
                            // saved.
                            if (!gpsPointHolder.isPause()) {
                                if (temporaryStartPauseTime != 0L) {
                                    SportPauseTimeEntity pauseTimeEntity = new SportPauseTimeEntity();
                                    pauseTimeEntity.setFlowId(flowId);
                                    pauseTimeEntity.setPauseStartTime(temporaryStartPauseTime);
                                    pauseTimeEntity.setPauseEndTime(gpsPointTime);
                                    sportPauseTimeEntityList.add(pauseTimeEntity);
                                    temporaryStartPauseTime = 0L;
                                }
                            } else if (temporaryStartPauseTime == 0L) {
                                temporaryStartPauseTime = gpsPointTime;
                            }
                        }

                        ++gpsPointIndex;
                    }
                }

                // With syncAllData set, the whole track is also logged as lat lng pairs.
                if (this.syncAllData) {
                    EZLog.dFile("startTime :" + movementEntity.getStartTime());
                    StringBuilder sb = new StringBuilder();
                    sb.append("[");

                    for (int i = 0; i < locationEntityList.size(); ++i) {
                        LocationEntity locationEntity = (LocationEntity) locationEntityList.get(i);
                        sb.append(locationEntity.getLat() + " " + locationEntity.getLng() + ",");
                    }

                    sb.append("]");
                    EZLog.dFile(sb.toString());
                }

                // Locations are saved with replaceLocations and pauses with saveSportPauseTimes,
                // both keyed by this record's flowId.
                DBDaoFactory.getLocationEntityDao().replaceLocations(locationEntityList);
                DBDaoFactory.getSportPauseTimeEntityDao().saveSportPauseTimes(sportPauseTimeEntityList);
            }

            // Day records for the start and end day; their detail strings are joined with commas,
            // so indexes past 1440 read on into the later day's values.
            List<StepCount> stepCountList = this.queryStepCounts(startDay, endDay, timeZone);
            List<BPMCount> bpmCountList = this.queryBpmCounts(startDay, endDay, timeZone);
            String stepCountString = "";
            EZLog.dFile("Syncer 截取时间段内的计步片段");
            EZLog.dFile("Syncer step day:" + startDay + ",endDay :" + endDay + ",timeZone:" + timeZone);
            EZLog.dFile("Syncer step stepCount size:" + stepCountList.size());
            EZLog.dFile("Syncer step stepCount lastCountDataHolder first:" + lastCountDataHolder.getFirstNotSportStep());
            EZLog.dFile("Syncer step stepCount lastCountDataHolder last:" + lastCountDataHolder.getLastNotSportStep());
            int dayStepNumber = 0;
            if (stepCountList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                Iterator stepIterator = stepCountList.iterator();

                while (stepIterator.hasNext()) {
                    StepCount stepCount = (StepCount) stepIterator.next();
                    sb.append(stepCount.getStepDetail()).append(",");
                }

                if (sb.length() > 0) {
                    stepCountString = sb.substring(0, sb.length() - 1);
                }

                // Each comma-separated value is one minute's step count, and the array index is
                // the minute since midnight of the start day.
                if (!TextUtils.isEmpty(stepCountString)) {
                    String[] stepIntervalStringArray = stepCountString.split(",");
                    if (stepIntervalStringArray != null) {
                        // True when the workout ends partway through a minute; for example,
                        // totalSec 1830 leaves a 30 s last minute, which is handled as a partial
                        // slot.
                        boolean addLast = lastCountDataHolder.getTotalSec() % 60 != 0;
                        List<SportStepEntity> stepEntityList = new ArrayList();
                        // The loop stops at the array's end if the step data is shorter than the
                        // workout.
                        int max = Math.min(stepIntervalStringArray.length, timeEndIndex);
                        EZLog.dFile("Syncer step stepCount timeStartIndex:" + timeStartIndex + ", max:" + max);

                        // One step value per minute of the day
                        for (int i = timeStartIndex; i < max; ++i) {
                            int step = NumberUtils.getInt(stepIntervalStringArray[i]);
                            // Steps the watch counted before the workout started in the first
                            // minute are removed, with 0 as the floor.
                            if (i == timeStartIndex) {
                                step = Math.max(0, step - lastCountDataHolder.getFirstNotSportStep());
                            }

                            SportStepEntity sportStepEntity = new SportStepEntity();
                            sportStepEntity.setIsPauseLocation(0);
                            long time;
                            // The partial last minute is timed at the workout end and scaled by
                            // how much of that minute the workout covered, measured from the
                            // previous step row.
                            if (addLast && i == max - 1) {
                                EZLog.dFile("Syncer step (addLast && (i == max - 1)) step before: " + step);
                                int lastNotSportStep = lastCountDataHolder.getLastNotSportStep();
                                time = endSecondTimestamp;
                                sportStepEntity.setTime(endSecondTimestamp);
                                EZLog.dFile("Syncer step (addLast && (i == max - 1)) step after: " + step);
                                if (lastNotSportStep == 0) {
                                    if (stepEntityList.size() > 0) {
                                        // Example: 60 steps with the previous row 30000 ms before
                                        // the end gives 60/60*30000/1000 = 30 steps.
                                        step = (int) (step / 60.0F * (endSecondTimestamp - stepEntityList.get(stepEntityList.size() - 1).getTime()) / 1000.0F);
                                    }

                                    EZLog.dFile("Syncer step lastNotSportStep == 0  step: " + step);
                                } else {
                                    // Steps after the workout ended are removed first, with 0 as
                                    // the floor, and the rest is scaled by the elapsed ms over
                                    // 60000; with no earlier row the value is kept unscaled.
                                    step = Math.max(0, step - lastNotSportStep);
                                    if (stepEntityList.size() > 0) {
                                        long lastTime = endSecondTimestamp - stepEntityList.get(stepEntityList.size() - 1).getTime();
                                        if (lastTime != 0L) {
                                            step = (int) (step * lastTime / 60000.0F);
                                        }

                                        EZLog.dFile("Syncer step (addLast && (i == max - 1)) stepEntityList.size() > 0 step : " + step + ", time :" + lastTime);
                                    }
                                }
                            } else {
                                // Full minutes are placed on a one-minute grid from the start; for
                                // example, the third minute (i-timeStartIndex = 2) is at start +
                                // 120000 ms.
                                long stepTime = startSecondTimestamp + (long) (i - timeStartIndex) * 60L * 1000L;
                                sportStepEntity.setTime(stepTime);
                                time = stepTime;
                            }

                            // A minute above 250 steps is still saved, but it sets
                            // exceptionThrown.
                            if (step > 250) {
                                EZLog.dFile("step 步频太高，超过250步");
                                this.exceptionThrown = true;
                            }

                            dayStepNumber += step;
                            sportStepEntity.setSteps(step);
                            sportStepEntity.setFlowId(flowId);
                            stepEntityList.add(sportStepEntity);
                            EZLog.dFile("Syncer step index : " + i + ",time :" + time + ", step:" + step);
                        }

                        DBDaoFactory.getSportStepEntityDao().saveSteps(stepEntityList);
                    }
                }
            }

            // Total steps come from the watch log when it reports a non-zero value, and otherwise
            // from the sum of the per-minute rows.
            movementEntity.setTotalSteps(this.gpsStepPaceInfo != null && this.gpsStepPaceInfo.getTotalSteps() != 0 ? this.gpsStepPaceInfo.getTotalSteps() : dayStepNumber);
            String bpmString = "";
            EZLog.dFile("Syncer 截取时间段内的心率片段");
            EZLog.dFile("Syncer bpm day:" + startDay + ",endDay :" + endDay + ",timeZone:" + timeZone);
            EZLog.dFile("Syncer bpm bpmCountList size:" + bpmCountList.size());
            if (bpmCountList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                Iterator bpmIterator = bpmCountList.iterator();

                while (bpmIterator.hasNext()) {
                    BPMCount bpmCount = (BPMCount) bpmIterator.next();
                    sb.append(bpmCount.getBpmDetail()).append(",");
                }

                if (sb.length() > 0) {
                    bpmString = sb.substring(0, sb.length() - 1);
                }

                if (!TextUtils.isEmpty(bpmString)) {
                    String[] bpmIntervalStringArray = bpmString.split(",");
                    if (bpmIntervalStringArray != null) {
                        List<HeartRateEntity> heartRateEntityList = new ArrayList();
                        // Three heart rate values per minute, one every 20 seconds
                        int max = Math.min(bpmIntervalStringArray.length, timeEndIndex * 3);

                        // Slot i is i*20 s after local midnight; for example, start minute 1430
                        // gives i = 4290, which is 85800 s, or 23:50.
                        for (int i = timeStartIndex * 3; i < max; ++i) {
                            int bpm = NumberUtils.getInt(bpmIntervalStringArray[i]);
                            HeartRateEntity heartRateEntity = new HeartRateEntity();
                            heartRateEntity.setIsPauseLocation(0);
                            heartRateEntity.setTime(dayStartMillis + (long) i * 20L * 1000L);
                            heartRateEntity.setValue(bpm);
                            heartRateEntity.setFlowId(flowId);
                            heartRateEntityList.add(heartRateEntity);
                            EZLog.dFile("bpm heartRateEntity :" + heartRateEntity);
                        }

                        DBDaoFactory.getHeartRateEntityDao().saveHeartRates(heartRateEntityList);
                    }
                }
            }

            EZLog.dFile("Syncer insertGpsLocus sportMovementEntity :" + movementEntity);
            EZLog.dFile("Syncer insertGpsLocus sportMetaEntity :" + sportDataEntity);
            // The movement entity is inserted or replaced, so re-reading a file overwrites the
            // same record, while the data entity is inserted.
            DBDaoFactory.getSportMovementEntityDao().insertOrReplace(movementEntity);
            DBDaoFactory.getSportDataEntityDao().insert(sportDataEntity);
        }
    }

    /**
     * Copies one lap's values into the entity: total time, moving time, cumulative metres, kcal,
     * and the lap point's position. Auto is 0 for a manual lap and 1 otherwise.
     */
    private void fillGpsLapInfo(GPSLapInfoEntity gpsLapInfoEntity, long actualDuration, long duration, int totalMetres, GpsCheckinHolder data) {
        gpsLapInfoEntity.setActual_duration(actualDuration);
        gpsLapInfoEntity.setDuration((int) duration);
        gpsLapInfoEntity.setLongtitude(data.getLapPoint().getLongitude());
        gpsLapInfoEntity.setLatitude(data.getLapPoint().getLatitude());
        gpsLapInfoEntity.setMetres(totalMetres);
        gpsLapInfoEntity.setKcal(data.getKcal());
        gpsLapInfoEntity.setAuto(data.getLapPoint().isManual() ? 0 : 1);
    }

    /**
     * Handles the watch type reply. Every path ends in notifyWaiters so that requestGpsStatus can
     * continue after waitThread.
     */
    private void onGpsStatusResult(int resultCode, WatchTypeHolder watchTypeHolder) {
        if (resultCode == 0) {
            String deviceId = BLEManager.getInstance().getConnectedDeviceId();
            CommandReceiver.sendWatchTypeBroadcast(watchTypeHolder);
            // With GPS on, only a group D device whose numeric id is below 39 continues and sets
            // indoorMode; every other case goes to onGpsOpenFailed. With GPS off, indoorMode is
            // set directly.
            if (watchTypeHolder.isGpsOpen()) {
                // The id with v or V removed is compared as a number.
                if (!WatchModelUtils.isGroupDDevice(this.scanResult) || NumberUtils.getInt(deviceId.replace("v", "").replace("V", "")) >= 39) {
                    onGpsOpenFailed();
                } else {
                    indoorMode = watchTypeHolder.getType() == 1;
                }
            } else {
                indoorMode = watchTypeHolder.getType() == 1;
            }
        } else {
            EZLog.dFile("xyz GseriseSyncer checkGpsStatus resultFail");
            markSingleSyncFail();
        }
        notifyWaiters();
    }

    /**
     * On success the stored list is replaced with the watch's list; on failure the old contents
     * stay and the stage is marked failed.
     */
    private void onGpsFileListResult(int resultCode, List list) {
        if (resultCode == 0) {
            gpsFileList.clear();
            gpsFileList.addAll(list);
        } else {
            EZLog.dFile("xyz GseriseSyncer readWatchGpsFileList resultFail");
            markSingleSyncFail();
        }
        notifyWaiters();
    }

    /**
     * Orders two entries by the start date of their files, earliest first; equal dates return 0,
     * and Collections.sort keeps those in list order.
     */
    private static int compareByFileDate(SportDataStruct cOld, SportDataStruct cNew) {
        if (((GpsFileName) cOld.data).getStartDate().before(((GpsFileName) cNew.data).getStartDate())) {
            return -1;
        } else if (((GpsFileName) cOld.data).getStartDate().after(((GpsFileName) cNew.data).getStartDate())) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Keeps files whose start day lies between the minimum sync day and today, both inclusive, and
     * whose time zone is valid. Among those, it adds a file when syncAllData is set, when no
     * stored record has the same start time, or when the stored record reports needSyncData. The
     * list is then sorted by start date.
     */
    private void buildNeedReadList() {
        String todayZorro = ByteUtils.yyMMddFormat().format(new Date());
        EZLog.dFile("GseriseSyncer-Syncer mWatchGpsFileList.size :" + gpsFileList.size());
        for (int i = 0; i < gpsFileList.size(); i++) {
            GpsFileName gpsNameHolder = gpsFileList.get(i);
            EZLog.dFile("Syncer allgps file holder :" + gpsNameHolder);
            String dayZorro = dayFormat.format(gpsNameHolder.getStartDate());
            // Fixed-width yyMMdd strings compare in date order, so the string comparisons act as
            // date comparisons.
            boolean validDate = dayZorro.compareTo(DayUtil.getMinSyncDay()) >= 0
                    && dayZorro.compareTo(todayZorro) <= 0
                    && isValidTimeZone(gpsNameHolder.getTimeZone());
            EZLog.d("xyz 同步 运动记录 validDate：" + validDate + " day:" + dayZorro + " syncAll:" + syncAllData);
            if (validDate) {
                SportMovementEntity movementEntity = DBDaoFactory.getSportMovementEntityDao().queryByStartTime(
                        userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid(), timeFormat.format(gpsNameHolder.getStartDate()));
                EZLog.d(movementEntity == null ? "xyz 同步 运动记录 movementEntity == null add needReadGpsFileList" : "xyz 同步 运动记录 needSyncData(false:不增加GPSFile列表):" + movementEntity.needSyncData());
                if (syncAllData || movementEntity == null || movementEntity.needSyncData()) {
                    needReadGpsFileList.add(new SportDataStruct(gpsNameHolder, movementEntity));
                }
            }
        }
        if (needReadGpsFileList.size() > 0) {
            Collections.sort(needReadGpsFileList, (cOld, cNew) -> compareByFileDate(cOld, cNew));
        }
    }

    /**
     * Builds a location row from a point's latitude, longitude and altitude; speed, accuracy and
     * bearing are stored as 0.
     */
    private LocationEntity buildLocationEntity(String flowId, long time, GpsEntity gpsItem) {
        double lat = gpsItem.getLatitude();
        double lng = gpsItem.getLongitude();
        LocationEntity locationEntity = new LocationEntity();
        locationEntity.setTime(time);
        locationEntity.setFlowId(flowId);
        locationEntity.setSpeed(0.0F);
        locationEntity.setHasSpeed(0);
        locationEntity.setAccuracy(0);
        locationEntity.setBearing(0);
        locationEntity.setLat(lat);
        locationEntity.setLng(lng);
        locationEntity.setAltitude((float) gpsItem.getAltitude());
        locationEntity.setLocation_type(1);
        locationEntity.setIsPauseLocation(0);
        return locationEntity;
    }

    /**
     * Reads every pending workout file in order and writes it. Each file is read in steps: its
     * count summary, then, on devices where isN957OrDEDevice is true, its log and type data, then
     * for non-indoor types its point lists and checkin lists. A failed step skips the rest of that
     * file. Valid non-indoor files are gathered into groups that are written when a file ends a
     * group or when the time gap to the previous file is too large.
     */
    protected void syncGpsFiles() {
        WatchCommands.requestGpsSync((resultCode, list) -> onGpsFileListResult(resultCode, list));
        waitThread();
        callbackProgress(getProgress() + 1.0f);
        if (!isSyncBreak()) {
            buildNeedReadList();
            sleepMillis(100);
            // Example: 4 pending files give 1.25 progress per summary and per checkin transfer,
            // and 8.75 per point transfer; with 0 files the loop does not run.
            float size = (float) needReadGpsFileList.size();
            EZLog.dFile("GseriseSyncer-Syncer need read gps.size :" + size);
            float dValue = 5.0f / size;
            float eValue = 35.0f / size;
            List<SyncGroup> nameAndDataHolderList = null;

            for (int k = 0; k < size; ++k) {
                SportDataStruct sportDataHolder = (SportDataStruct) needReadGpsFileList.get(k);
                // Final so the anonymous callbacks can fill it; each file gets its own group
                // entry.
                final SyncGroup data = new SyncGroup();
                data.fileHolder = ((GpsFileName) sportDataHolder.data).copy();
                EZLog.dFile("Syncer need read gps :" + data.fileHolder.getFileName());
                // The failure flag is per file, so one failed file does not stop the files after
                // it.
                clearSingleSyncFail();
                WatchCommands.sendWatchFaceConfig(data.fileHolder, indoorMode, new ValueCallback2<CountData>() {
                    @Override
                    public void onResult(int resultCode, CountData countDataHolder) {
                        if (resultCode == 0) {
                            data.countHolder = countDataHolder.copy();
                            EZLog.dFile("GseriseSyncer-Syncer getFileGpsCountData countDataHolder :" + data.countHolder);
                        } else {
                            EZLog.dFile("GseriseSyncer-Syncer getFileGpsCountData resultFail");
                            markSingleSyncFail();
                        }

                        notifyWaiters();
                    }
                });
                waitThread();
                callbackProgress(getProgress() + dValue);
                if (!isSingleSyncFailed()) {
                    // Reset so the type mapping and insertGpsLocus never reuse data from the
                    // previous file when these requests are not made or fail.
                    gpsStepPaceInfo = null;
                    gpsTypeInfo = null;
                    if (WatchModelUtils.isN957OrDEDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
                        WatchCommands.requestGpsLog(data.fileHolder, new ValueCallback2<GpsLogData>() {
                            @Override
                            public void onResult(int resultCode, GpsLogData gpsStepPaceResult) {
                                EZLog.dFile("GSeriseSyncer supportOldGpsSportType getGpsStepPaceData status :" + resultCode + " ,GpsLogData result :" + gpsStepPaceResult + " , dataHolder.gpsNameHolder :" + data.fileHolder);
                                if (resultCode == 0) {
                                    gpsStepPaceInfo = gpsStepPaceResult;
                                }
                                // Both log and type callbacks call start() on every result, and
                                // each request is followed by resume().
                                start();
                            }
                        });
                        resume();
                        WatchCommands.requestGpsRecords(data.fileHolder, new ValueCallback2<GpsRecordData>() {
                            @Override
                            public void onResult(int resultCode, GpsRecordData gpsTypeResult) {
                                EZLog.dFile("GSeriseSyncer supportOldGpsSportType getGpsTypeData status :" + resultCode + " ,GpsRecordData result :" + gpsTypeResult + " , dataHolder.gpsNameHolder :" + data.fileHolder);
                                if (resultCode == 0) {
                                    gpsTypeInfo = gpsTypeResult;
                                }
                                start();
                            }
                        });
                        resume();
                    }
                    int movementTypeValue;

                    // Same type mapping as in insertGpsLocus; type 1 sends the file down the
                    // indoor path.
                    if (gpsTypeInfo != null && gpsTypeInfo.getSportType() >= 0) {
                        if (gpsTypeInfo.getSportType() == 0) {
                            movementTypeValue = 1;
                        } else if (gpsTypeInfo.getSportType() == 2) {
                            movementTypeValue = 2;
                        } else {
                            gpsTypeInfo.getSportType();
                            movementTypeValue = 0;
                        }
                    } else {
                        movementTypeValue = 0;
                    }
                    // A file is read further only when it is indoor or has a non-zero dataLen, and
                    // when syncAllData is set or isValidRecord accepts its metres, seconds and
                    // type; all other files are only logged.
                    if ((movementTypeValue == 1 || data.countHolder.getDataLen() != 0) && (this.syncAllData || SportUtils.isValidRecord(data.countHolder.getTotalMetres(), data.countHolder.getTotalSec(), movementTypeValue, this.scanResult))) {
                        if (movementTypeValue == 1) {
                            EZLog.dFile("GSeriseSyncer-Syncer is MT_IndoorRun_VALUE");
                            // Indoor files are stored alone and at once; no GPS points or checkins
                            // are read for them. The pending list is left untouched.
                            List<SyncGroup> indoorGroupList = new ArrayList();
                            indoorGroupList.add(data);
                            // Indoor files are written at once and do not join the pending group.
                            this.convertIndoorGroups(indoorGroupList);
                            indoorGroupList.clear();
                        } else {
                            sleepMillis(100);
                            final float eBefore = getProgress();
                            // Point transfer progress maps 0..100 onto eValue above the progress
                            // at the start of the transfer.
                            WatchCommands.sendSportOutcome(data.fileHolder, data.countHolder, new ValueCallback2<GpsEntityList>() {
                                @Override
                                public void onResult(int resultCode, GpsEntityList gpsDataHolder) {
                                    if (resultCode == 0) {
                                        data.gpsDataList.add(gpsDataHolder);
                                    } else {
                                        EZLog.dFile("xyz GseriseSyncer getGpsFileData resultFail");
                                        markSingleSyncFail();
                                    }

                                    notifyWaiters();
                                }
                            }, new TransferListener() {
                                @Override
                                public void onProgress(int progress) {
                                    callbackProgress(eBefore + eValue * ((float) progress) / 100.0F);
                                }

                                @Override
                                public void onResult(boolean success) {
                                }

                                @Override
                                public void onStart() {
                                }
                            });
                            waitThread();
                            if (isSingleSyncFailed()) {
                                // A failed transfer skips this file, and the pending group stays
                                // open for later files.
                                continue;
                            }
                            final float dBefore = getProgress();
                            // Checkin transfer progress maps 0..100 onto dValue above its own
                            // starting progress.
                            WatchCommands.requestWorkoutSync(data.fileHolder, new ValueCallback2<List<GpsCheckinHolder>>() {
                                @Override
                                public void onResult(int resultCode, List<GpsCheckinHolder> dataList) {
                                    if (resultCode == 0) {
                                        data.checkinDataLists.add(dataList);
                                    } else {
                                        EZLog.dFile("xyz GseriseSyncer getGpsCheckinData resultFail");
                                        markSingleSyncFail();
                                    }

                                    notifyWaiters();
                                }
                            }, new TransferListener() {
                                @Override
                                public void onProgress(int progress) {
                                    callbackProgress(dBefore + dValue * ((float) progress) / 100.0F);
                                }

                                @Override
                                public void onResult(boolean success) {
                                }

                                @Override
                                public void onStart() {
                                }
                            });
                            waitThread();
                            if (isSingleSyncFailed()) {
                                continue;
                            }
                            // A file with dataLen below 2868, or the last pending file, closes the
                            // group: it joins or replaces the current group, the group is written,
                            // and the pending list is set back to null. Any other file stays
                            // pending so that a later file can join it.
                            EZLog.e("Syncer data len :" + data.countHolder.getDataLen());
                            // Files starting within two minutes of the previous one (after an 8-hour offset) are joined into one record
                            if (data.countHolder.getDataLen() < 2868 || k >= needReadGpsFileList.size() - 1) {
                                EZLog.e("Syncer  bottom if block ");
                                if (nameAndDataHolderList == null) {
                                    EZLog.e("Syncer bottom if block  nameAndDataHolderList == null add and convertGroupToGpsLocus");
                                    nameAndDataHolderList = new ArrayList();
                                } else if (nameAndDataHolderList.size() > 0) {
                                    SyncGroup fileNameHolder = (SyncGroup) nameAndDataHolderList.get(nameAndDataHolderList.size() - 1);
                                    // Example: a previous start at 08:00 and this start at 16:01
                                    // give |8h1m - 8h| = 1 min, which is under 120000 ms, so this
                                    // file joins the group; a 16:05 start would first write the
                                    // old group.
                                    long time = Math.abs(data.fileHolder.getStartDate().getTime() - fileNameHolder.fileHolder.getStartDate().getTime() - 28800000L);
                                    if (time < 120000L) {
                                        EZLog.e("Syncer bottom if block  value=" + time + " < 2 * 60 * 1000 add");
                                    } else {
                                        EZLog.e("Syncer bottom if block  value=" + time + " > 2 * 60 * 1000 convertGroupToGpsLocus  and add");
                                        insertGpsLocusGroups(nameAndDataHolderList);
                                        nameAndDataHolderList.clear();
                                    }
                                } else {
                                    EZLog.e("Syncer bottom if block  nameAndDataHolderList.size = 0  add and convertGroupToGpsLocus");
                                }

                                // The closing file is added last, so its summary supplies the
                                // totals of the merged record.
                                nameAndDataHolderList.add(data);
                                this.insertGpsLocusGroups(nameAndDataHolderList);
                                nameAndDataHolderList.clear();
                                nameAndDataHolderList = null;
                            } else {
                                // A long file either opens a new group or joins the open one; when
                                // the gap is too large, the open group is written first.
                                if (nameAndDataHolderList == null) {
                                    nameAndDataHolderList = new ArrayList();
                                    nameAndDataHolderList.add(data);
                                    EZLog.e("Syncer top if block dataHolder.countDataHolder.getDataLen() >= 2868 && i < needReadGpsFileList.size() - 1 add");
                                } else {
                                    SyncGroup fileNameHolder = (SyncGroup) nameAndDataHolderList.get(nameAndDataHolderList.size() - 1);
                                    long time = Math.abs(data.fileHolder.getStartDate().getTime() - fileNameHolder.fileHolder.getStartDate().getTime() - 28800000L);
                                    if (time < 120000L) {
                                        EZLog.e("Syncer  top if block value=" + time + "  < 2 * 60 * 1000 add");
                                    } else {
                                        EZLog.e("Syncer  top if block value=" + time + "  >= 2 * 60 * 1000 convertGroupToGpsLocus and add");
                                        this.insertGpsLocusGroups(nameAndDataHolderList);
                                        nameAndDataHolderList.clear();
                                    }

                                    nameAndDataHolderList.add(data);
                                }
                            }
                        }

                        sleepMillis(100);
                    } else {
                        EZLog.dFile("Syncer not need read syncAll :" + syncAllData + ",!isValidGPSData gps :" + data.fileHolder.getFileName());
                    }
                }
            }
            // Writes a group still pending after the loop, for example when the files after it
            // were skipped or failed; a null list writes nothing.
            insertGpsLocusGroups(nameAndDataHolderList);
        }
    }

    /**
     * Runs the sync as a sequence of stages indexed by retryCount. After each stage the counter
     * moves on, so the next pass runs the next stage, and a break leaves it pointing at the stage
     * that has not run yet.
     */
    @Override
    void syncMainData() {
        do {
            switch (retryCount) {
                case 0:
                    callbackSyncState(5, null);
                    requestGpsStatus();
                    break;
                case 1:
                    callbackSyncState(5, null);
                    syncSteps();
                    break;
                case 2:
                    callbackSyncState(5, null);
                    syncStep();
                    break;
                case 3:
                    callbackSyncState(5, "");
                    // Heart rate files are synced only when isSyncTypeSupported is true or the
                    // scanned model is one where isE1OnlyModel is true.
                    if (this.isSyncTypeSupported() || WatchModelUtils.isE1OnlyModel(this.scanResult.getType())) {
                        loadBpmFileList();
                        syncBpm();
                    }
                    break;
                case 4:
                    callbackSyncState(5, null);
                    syncGpsFiles();
                    syncDeviceStatus();
                    break;
                // Reached only after the fifth stage (index 4) has run without a break; success is
                // reported and the loop ends.
                default:
                    markSuccess();
                    return;
            }
            ++retryCount;
        } while (!isSyncBreak());
    }

}
