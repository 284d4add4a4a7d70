package app.sync;
import android.text.TextUtils;

import app.file.WatchCommands;
import app.util2.ByteUtils;
import app.util2.RetryLoop;
import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.BPMCount;
import cn.zalvelio.www.database.entity.GoMoreIndexCount;
import cn.zalvelio.www.database.entity.HeartRateEntity;
import cn.zalvelio.www.database.entity.LocationEntity;
import cn.zalvelio.www.database.entity.SportStepEntity;
import cn.zalvelio.www.http.UserCacheManager;
import com.zalvelio.protocbuf.entity.FileCount.FileCountPull;
import com.zalvelio.protocbuf.entity.GpsTime.ExtData;
import com.zalvelio.protocbuf.entity.GpsTime.GPSLocationInfo;
import com.zalvelio.protocbuf.entity.GpsTime.GPSLocationInfoShort;
import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeInfo;
import com.zalvelio.protocbuf.entity.HrDay.HRDayInfo;
import com.zalvelio.protocbuf.entity.StepDay.StepDayDetailPull;
import com.zalvelio.protocbuf.entity.StepDay.StepDayInfo;
import com.zalvelio.protocbuf.entity.StepDay.StepDayListPull;
import com.google.protobuf.ByteString;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.SPUtils;
import com.cyrorio.lib.base.utils.TimeZoneUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Reads step, heart rate and GPS records from the connected watch and stores them through the
 * DAOs.
 */
public class DeviceDataSyncer extends AbsBleSyncer {

    private static final int STEP_DATA_MAX_COUNT = 30;
    private static final int GET_STEP_FILE_COUNT = 10;
    private boolean sporting = false;
    private int retryCount = 0;
    private FileCountPull fileCountPull = FileCountPull.newBuilder().build();
    private List<StepDayInfo> stepInfos = new ArrayList<>();
    private List<StepDayInfo> stepDayInfos = new ArrayList<>();
    private List<StepDayInfo> sleepDayInfos2 = new ArrayList<>();
    private List<StepDayInfo> stepDayInfos2 = new ArrayList<>();
    private List<StepDayInfo> needReadSleepDayInfos = new ArrayList<>();
    private List<StepDayDetailPull> stepDetailPulls = new ArrayList<>();
    private List<StepDayDetailPull> detailPullBuffer = new ArrayList<>();
    private List<StepDayDetailPull> gomoreBikePulls = new ArrayList<>();
    private List<StepDayDetailPull> gomoreSwimPulls = new ArrayList<>();
    private List<HRDayInfo> hrDayInfos = new ArrayList<>();
    private List<GPSLocationInfo> gpsLocationInfos = new ArrayList<>();
    private List<GPSLocationInfoShort> gpsLocationShorts = new ArrayList<>();
    private int fileGetIndex = 0;
    private SimpleDateFormat localSdf;
    private SimpleDateFormat dateSdf;

    private void syncSteps() {
        long startTime = System.currentTimeMillis();
        EZLog.dFile("Syncer \u83b7\u53d6\u8ba1\u6b65\u6570\u636e");
        int stepFileCount = fileCountPull.getStepFileCount();
        EZLog.dFile("Syncer \u83b7\u53d6\u8ba1\u6b65\u6570\u636e stepFileCount:" + stepFileCount);
        int maxCount = STEP_DATA_MAX_COUNT;
        if (!WatchModelUtils.supportsMoreStepFiles(scanResult)) {
            maxCount = GET_STEP_FILE_COUNT;
        }
        // The device count is capped at 30 files, or 10 when the model does not support more.
        // Reads go in chunks of at most 5, so 12 files are read as 5, 5 and 2.
        stepFileCount = Math.min(stepFileCount, maxCount);
        fileGetIndex = 0;
        stepInfos.clear();
        int limit = Math.min(5, stepFileCount);
        // Cleared first so a failure flag left by an earlier step does not end this loop.
        clearSingleSyncFail();
        while (fileGetIndex < stepFileCount && !isSyncBreak()) {
            // Computed inside the loop, so it is never evaluated when stepFileCount is 0.
            float progressUnit = 10f / stepFileCount;
            int fileSize = Math.min(stepFileCount - fileGetIndex, limit);
            new RetryLoop(0, this, false) {

                private void onChunkRead(int fileSize, int respCode, StepDayListPull listPull) {
                    boolean success = false;
                    if (respCode == 0) {
                        EZLog.d("lyq sync- readStepData success");
                        stepInfos.addAll(listPull.getListList());
                        // Advances by the requested chunk length, not by the number of entries
                        // returned. A failed read leaves the index unchanged, so the next pass
                        // asks for the same range.
                        fileGetIndex += fileSize;
                        success = true;
                    }
                    onAttemptDone(success);
                }

                @Override
                protected void doPull() {
                    EZLog.dFile("Syncer getE2StepFileList .... fileGetIndex :" + fileGetIndex + ",readLength:" + fileSize);
                    WatchCommands.requestStepDayListSecond(fileGetIndex, fileSize, (code, msg) -> {
                        onChunkRead(fileSize, code, msg);
                    });
                }
            }.execute();
            // On failure the method returns before syncStepInfos, so no partial step list is
            // processed.
            if (isSingleSyncFailed()) {
                EZLog.d("lyq sync- readStepData fail");
                EZLog.dFile("Syncer \u83b7\u53d6\u8ba1\u6b65\u6570\u636e\u5931\u8d25- isSingleSyncFail " + "stepFileCount:" + stepFileCount + ", size :" + stepInfos.size());
                setHighSpeedMode(false, false, false);
                onFileListFail();
                return;
            }
            syncGetProgress(syncGetProgress() + progressUnit);
        }
        for (int i = 0; i < stepInfos.size(); i++) {
            StepDayInfo stepDayInfo = stepInfos.get(i);
            EZLog.dFile("step kal :" + stepDayInfo.getTotalKcals() + ",info:" + stepDayInfo);
        }
        syncStepInfos();
        // The Gomore activities for stepDayInfos2 are inserted before the step details are read
        // for the same list.
        for (int i = 0; i < stepDayInfos2.size(); i++) {
            EZLog.dFile("step need:" + stepDayInfos2.get(i));
            insertGomoreActivity(stepDayInfos2.get(i));
        }
        syncStepDetails();
        EZLog.dFile("lyq \u540c\u6b65 Syncer \u83b7\u53d6\u8ba1\u6b65\u6570\u636e\u5b8c\u6210 \u8017\u65f6(s):" + (System.currentTimeMillis() - startTime) / 1000);
    }

    private void saveStepDetailIndex(int detailType, StepDayInfo stepDayInfo, boolean compressed) {
        GoMoreIndexCount gomoreIndex = new GoMoreIndexCount();
        gomoreIndex.setDeviceUUID(deviceEntity.getUuid());
        gomoreIndex.setDeviceTypeId(deviceEntity.getType_id());
        gomoreIndex.setDeviceId(deviceEntity.getDeviceId());
        gomoreIndex.setUserId(userId);
        gomoreIndex.setDay(stepDayInfo.getDay());
        gomoreIndex.setTimeZone(String.valueOf(stepDayInfo.getTimeZone()));
        // Only 133, 135 and 137 pick a buffer. Any other type leaves pulls null, the exception is
        // caught below, and a record without detail is still inserted.
        List<StepDayDetailPull> pulls = null;
        if (detailType == 133) {
            gomoreIndex.setIndexType(1);
            pulls = detailPullBuffer;
        } else if (detailType == 135) {
            gomoreIndex.setIndexType(2);
            pulls = gomoreBikePulls;
        } else if (detailType == 137) {
            gomoreIndex.setIndexType(3);
            pulls = gomoreSwimPulls;
        }
        int totalInfo = 0;
        StringBuilder sb = new StringBuilder();
        try {
            if (!pulls.isEmpty()) {
                if (compressed) {
                    // The compressed form always yields 144 values. Slots no pull reaches stay 0
                    // and still count.
                    int[] bytes = new int[144];
                    for (int i = 0; i < pulls.size(); i++) {
                        StepDayDetailPull detailPull = pulls.get(i);
                        ByteString bs = detailPull.getList();
                        for (int i2 = 0; i2 < bs.size(); i2++) {
                            int unsignedByte = ByteUtils.unsignedByte(bs.byteAt(i2));
                            // Each pull writes its bytes from its own range index on, and bytes
                            // that would land at slot 144 or beyond are dropped. For example,
                            // range index 140 with 6 bytes fills slots 140 to 143 and drops 2. A
                            // later pull overwrites slots an earlier one already set.
                            if (detailPull.getRangeIndex() + i2 < 144) {
                                bytes[detailPull.getRangeIndex() + i2] = unsignedByte;
                            }
                        }
                    }
                    for (int i = 0; i < 144; i++) {
                        int unsignedByte = bytes[i];
                        totalInfo += unsignedByte;
                        sb.append(unsignedByte);
                        sb.append(",");
                    }
                } else {
                    for (int i = 0; i < pulls.size(); i++) {
                        ByteString bs = pulls.get(i).getList();
                        for (int i2 = 0; i2 < bs.size(); i2++) {
                            int unsignedByte = ByteUtils.unsignedByte(bs.byteAt(i2));
                            // In uncompressed form the bytes are joined in pull order and no range
                            // index is used, so the detail length is the sum of all pull sizes.
                            totalInfo += unsignedByte;
                            sb.append(unsignedByte);
                            sb.append(",");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The buffer is cleared even after an exception, so the next day starts with an empty
        // buffer.
        if (detailType == 133) {
            detailPullBuffer.clear();
        } else if (detailType == 135) {
            gomoreBikePulls.clear();
        } else if (detailType == 137) {
            gomoreSwimPulls.clear();
        }
        // The trailing comma is cut. With no bytes, the detail is left unset.
        if (sb.length() != 0) {
            gomoreIndex.setDetail(sb.substring(0, sb.length() - 1));
        }
        EZLog.dFile("Gomore- \u6570\u636e\u8be6\u60c5 day:" + stepDayInfo.getDay() + ",totalInfo:" + totalInfo + ",Detail:" + sb);
        sleepDao.insert(gomoreIndex);
        EZLog.dFile("Gomore- \u6570\u636e\u8be6\u60c5 \u63d2\u5165 \u5bf9\u8c61\u8be6\u60c5:" + gomoreIndex);
    }

    private void syncStepDetails() {
        // The remaining progress budget is split across days, with at most 2 per day. The divisor
        // is at least 1. For example, a budget of 25 - 5 - 10 over 4 days gives 2.5, capped to 2.
        float progressUnit = Math.min((getSyncProgress25() - 5 - syncGetProgress()) / Math.max(1, stepDayInfos2.size()), 2);
        for (int i = 0; i < stepDayInfos2.size(); i++) {
            StepDayInfo stepDayInfo = stepDayInfos2.get(i);
            // Days whose time zone is outside -720..720 are skipped and add no progress.
            if (stepDayInfo.getTimeZone() <= 720 && stepDayInfo.getTimeZone() >= -720) {
                EZLog.d("NewProtoBufBleSyncer-", "watchVer:" + watchVersion);
                boolean isCompress = WatchModelUtils.needsAgpsForDevice(BLEManager.getInstance().getConnectedDeviceResult(), watchVersion);
                EZLog.dFile("NewProtoBufBleSyncer-Syncer start readStepDetail " + "dayInfo :" + stepDayInfo + ", watchVer:" + watchVersion + ",isCompress:" + isCompress);
                if (isCompress) {
                    EZLog.d("NewProtoBufBleSyncer-", "** lyq readStepDetail Compress **");
                    syncCompressedStepDetails(stepDayInfo);
                } else {
                    EZLog.d("NewProtoBufBleSyncer-", "** lyq readStepDetail noCompress **");
                    syncStepDetails(stepDayInfo);
                }
                syncGetProgress(syncGetProgress() + progressUnit);
                // Checked after each day, so a break stops before the next day's read.
                if (isSyncBreak()) {
                    return;
                }
            }
        }
    }

    /**
     * This compares day strings as text, so the order is chronological only while every day string
     * has the same fixed-width format.
     */
    private static int compareStepDays(StepDayInfo a, StepDayInfo b) {
        return a.getDay().compareTo(b.getDay());
    }

    private void saveOtaVersion() {
        try {
            BLEDeviceScanResult scanResult = BLEManager.getInstance().getConnectedDeviceResult();
            // The stored version is keyed by user id and device UUID, so each user and watch pair
            // keeps its own value.
            String otaKey = UserCacheManager.getInstance().getUserId() + "_" + scanResult.getUUid();
            String currentVer = BLEManager.getInstance().getDeviceVersion();
            SPUtils.setOtaVer(otaKey, currentVer);
            EZLog.d("lyq deviceSettings- device- otaKey-save:" + otaKey + ",otaVer:" + currentVer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int compareTimeInfoPairs(SportDataStruct a, SportDataStruct b) {
        // Both data values must be GPSTimeInfo, or the cast throws.
        GPSTimeInfo ai = (GPSTimeInfo) a.data;
        GPSTimeInfo bi = (GPSTimeInfo) b.data;
        return ai.getTime().compareTo(bi.getTime());
    }

    /**
     * Returns true when the heart rate data for this activity counts as failed, and false
     * otherwise.
     */
    private boolean saveHeartRates(GPSTimeInfo gpsTimeInfo) {
        boolean readyFail = false;
        EZLog.dFile("Syncer call saveBpmList");
        String flowId = buildSyncKey(gpsTimeInfo);
        long startTime;
        String day;
        long startTimeMill;
        String endDay;
        List<BPMCount> bpmCountList;
        int interval;
        int timeHrStartIndex;
        int timeHrEndIndex;
        try {
            // Both formats are set to the activity's time zone divided by 60, so day, start and
            // midnight are all local to the activity.
            TimeZoneUtils.setTimeZone(localSdf, gpsTimeInfo.getTimeZone() / 60);
            TimeZoneUtils.setTimeZone(dateSdf, gpsTimeInfo.getTimeZone() / 60);
            Date date = localSdf.parse(gpsTimeInfo.getTime());
            startTime = date.getTime();
            day = dateSdf.format(date);
            // Local midnight of the start day, used as the base for every slot timestamp.
            startTimeMill = dateSdf.parse(day).getTime();
            long durTime = gpsTimeInfo.getActualDuration() * 1000L;
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(startTime + durTime);
            long timeMill = instance.getTimeInMillis();
            endDay = dateSdf.format(instance.getTime());
            bpmCountList = new ArrayList<>(queryBpmCounts(day, endDay, gpsTimeInfo.getTimeZone()));
            // The first count's interval applies to all joined days. It falls back to 20 when
            // there are no counts.
            interval = bpmCountList.size() > 0 ? (int) bpmCountList.get(0).getInterval() : 20;
            EZLog.dFile("Syncer saveBpmList " + "interval  : " + interval);
            instance.setTime(date);
            timeHrStartIndex = calcTimeSlot(instance, interval);
            instance.setTimeInMillis(startTime + durTime);
            // If the activity ends on the next day, the end index adds one whole day of slots.
            // With interval 20 that is 86400 / 20 = 4320, so ending at slot 30 of the next day
            // gives 4350. This works because the BPM details are joined from day through endDay.
            timeHrEndIndex = day.equals(endDay) ? calcTimeSlot(instance, interval) : 86400 / interval + calcTimeSlot(instance, interval);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable activity time counts as failed.
            return true;
        }
        boolean isHasBpm = bpmCountDao.hasBpmData(userId, String.valueOf(deviceEntity.getType_id()),
                deviceEntity.getUuid(), day, gpsTimeInfo.getTimeZone());
        EZLog.dFile("Syncer saveBpmList bpm" + " userId :" + userId + ",typeId :" + deviceEntity.getType_id() +
                ",uuid :" + deviceEntity.getUuid() + ", timeZone :" + gpsTimeInfo.getTimeZone() +
                ", day :" + day + ",endDay :" + endDay + ",existData\uff1a" + isHasBpm);
        EZLog.dFile("\u622a\u53d6\u65f6\u95f4\u6bb5\u5185\u7684\u5fc3\u7387\u7247\u6bb5");
        EZLog.dFile("bpm bpmCountList size:" + bpmCountList.size());
        try {
            if (bpmCountList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (BPMCount bpmCount : bpmCountList) {
                    sb.append(bpmCount.getBpmDetail());
                    EZLog.dFile("bpm bpmCount:" + bpmCount);
                    sb.append(",");
                }
                String bpmDetail = "";
                if (sb.length() > 0) {
                    bpmDetail = sb.substring(0, sb.length() - 1);
                }
                EZLog.dFile("bpm bpmDetail:" + bpmDetail);
                if (!TextUtils.isEmpty(bpmDetail)) {
                    String[] pieces = bpmDetail.split(",");
                    List<HeartRateEntity> heartRateEntityList = new ArrayList<>();
                    // Clamped so the loop never reads past the joined samples. A start index past
                    // the end still reaches pieces[prev] and throws, which the outer catch turns
                    // into a failure.
                    int max = Math.min(pieces.length - 1, timeHrEndIndex);
                    EZLog.dFile("bpm bpmCount startTime :" + gpsTimeInfo.getTime() + ", timeHrStartIndex :" + timeHrStartIndex + ",timeHrEndIndex :" + timeHrEndIndex + ",max :" + max);
                    // The sample just before the start slot is stored at the exact start time, and
                    // only if it is above 0. At start index 0 the slot-0 sample is used.
                    int prev = Math.max(0, timeHrStartIndex - 1);
                    int bpm = NumberUtils.getInt(pieces[prev]);
                    if (bpm > 0) {
                        heartRateEntityList.add(createHeartRateEntity(startTime, bpm, flowId));
                    }
                    for (int i = timeHrStartIndex; i <= max; i++) {
                        int bpm1 = NumberUtils.getInt(pieces[i]);
                        // Each slot is stamped one second before its end, counted from local
                        // midnight. With interval 20, slot 0 is 19000 ms after midnight and slot 1
                        // is 39000 ms.
                        HeartRateEntity heartRateEntity = createHeartRateEntity((i + 1) * interval * 1000L + startTimeMill - 1000L, bpm1, flowId);
                        heartRateEntityList.add(heartRateEntity);
                        EZLog.dFile("bpm bpmCount index :" + i + ", bpmTime :" + heartRateEntity.getTime() + ", bpm :" + bpm1);
                    }
                    DBDaoFactory.getHeartRateDao().insertAll(heartRateEntityList);
                    EZLog.dFile("bpm heartRateEntityList:" + heartRateEntityList.size());
                } else {
                    // A joined detail that is empty counts as failed.
                    readyFail = true;
                }
            } else {
                // an error while searching the day list does not mark the sync as failed
                try {
                    for (int i = 0; i < hrDayInfos.size(); i++) {
                        HRDayInfo hrDayInfo = hrDayInfos.get(i);
                        if (hrDayInfo.getDay().equals(day) && hrDayInfo.getTimeZone() == gpsTimeInfo.getTimeZone()) {
                            EZLog.dFile("\u8bbe\u5907\u5217\u8868\u4e2d\u6709\u5f53\u5929\u7684\u5fc3\u7387\u6570\u636e\uff0c\u4f46\u662fGPS\u53c8\u6ca1\u6709\u53d6\u5230");
                            readyFail = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            readyFail = true;
        }
        return readyFail;
    }

    private static int compareHrDays(HRDayInfo a, HRDayInfo b) {
        return a.getDay().compareTo(b.getDay());
    }

    private int saveLocations(GPSTimeInfo gpsTimeInfo) {
        int resultCode;
        String flowId = buildSyncKey(gpsTimeInfo);
        long startTimeMill = parseGpsTimeMillis(gpsTimeInfo);
        // An unparsable start time stores nothing and returns 0.
        if (startTimeMill == -1L) {
            return 0;
        }
        EZLog.dFile("\u63d2\u5165\u8f68\u8ff9\u6570\u636e");
        List<LocationEntity> locationEntityList = new ArrayList<>();
        List<SportStepEntity> sportStepEntities = new ArrayList<>();
        List<HeartRateEntity> sportHeartRateEntities = new ArrayList<>();
        int invalidCount = 0;
        for (int i = 0; i < gpsLocationInfos.size(); i++) {
            GPSLocationInfo gpsLocationInfo = gpsLocationInfos.get(i);
            if (gpsLocationInfo.getLatDegree() <= 90 && gpsLocationInfo.getLatDegree() >= -90
                    && gpsLocationInfo.getLonDegree() >= -180 && gpsLocationInfo.getLonDegree() <= 180) {
                // The timestamp uses the point's position i, including skipped points, so later
                // points keep their place in time. With interval 2 and i = 10 it is start + 20000
                // ms.
                LocationEntity locationEntity = buildLocationEntity(flowId, startTimeMill + (gpsTimeInfo.getLocInterval() * i * 1000L), gpsLocationInfo);
                locationEntityList.add(locationEntity);
                saveExtData(flowId, startTimeMill + (gpsTimeInfo.getLocInterval() * i * 1000L), gpsTimeInfo, sportStepEntities, sportHeartRateEntities, gpsLocationInfo);
                // Only the first 100 points are logged, to keep the log file bounded.
                if (i < 100) {
                    EZLog.dFile("\u524d100\u4e2a\u70b9\u7b2c" + i + "\u4e2a\u70b9,entity :" + locationEntity);
                    EZLog.dFile("gpsLocation :" + gpsLocationInfo);
                }
                if (locationEntity.getLng() == null || locationEntity.getLng() == 0 ||
                        locationEntity.getLat() == null || locationEntity.getLat() == 0) {
                    invalidCount++;
                }
            } else {
                EZLog.dFile("\u7b2c" + i + "\u4e2a\u70b9\u65e0\u6548..........\u4e0d\u5728\u8303\u56f4\u5185 ");
                EZLog.dFile("gpsLocation :" + gpsLocationInfo);
            }
        }
        if (invalidCount >= 5) {
            EZLog.dFile("lyq \u8d85\u8fc7\u4e865\u4e2a\u70b9\u7684\u5750\u6807\u70b9\u90fd\u662f0 readyFail");
            markSingleSyncFail();
            clearSingleSyncFail();
        }
        EZLog.dFile("gps\u70b9\u603b\u4e2a\u6570 locationEntityList size :" + locationEntityList.size());
        DBDaoFactory.getLocationDao().insertAll(locationEntityList);
        if (WatchModelUtils.is701Device(scanResult)) {
            if (!sportHeartRateEntities.isEmpty()) {
                DBDaoFactory.getHeartRateDao().insertAll(sportHeartRateEntities);
            }
            if (!sportStepEntities.isEmpty()) {
                DBDaoFactory.getSportStepDao().insertAll(sportStepEntities);
            }
            // Returns 50 when the extra step and heart rate rows were also written, and 2
            // otherwise.
            resultCode = 50;
        } else {
            resultCode = 2;
        }
        return resultCode;
    }

    private static int compareStepDaysAsc(StepDayInfo a, StepDayInfo b) {
        return a.getDay().compareTo(b.getDay());
    }

    private int saveShortLocations(GPSTimeInfo gpsTimeInfo) {
        EZLog.d("lyq GPS 959-\u8be6\u60c5\u6570\u636e\u5b58\u6570\u636e\u5e93");
        String flowId = buildSyncKey(gpsTimeInfo);
        long startTimeMill = parseGpsTimeMillis(gpsTimeInfo);
        if (startTimeMill == -1L) {
            return 0;
        }
        EZLog.dFile("\u63d2\u5165\u8f68\u8ff9\u6570\u636e");
        List<LocationEntity> shortLocationEntityList = new ArrayList<>();
        EZLog.dFile("lyq GPS 959- time:" + gpsTimeInfo.getTime() + ",\u8be6\u60c5\u70b9\u4e2a\u6570:" + gpsLocationShorts.size());
        int invalidCount = 0;
        for (int i = 0; i < gpsLocationShorts.size(); i++) {
            GPSLocationInfoShort gpsLocationInfo = gpsLocationShorts.get(i);
            // Unlike full points, short points get no coordinate range check. Every point is
            // stored.
            LocationEntity locationEntity = buildShortLocationEntity(flowId, startTimeMill + (gpsTimeInfo.getLocInterval() * i * 1000L), gpsLocationInfo);
            shortLocationEntityList.add(locationEntity);
            if (i < 100) {
                EZLog.dFile("lyq GPS 959 \u524d100\u4e2a\u70b9\u7b2c" + i + "\u4e2a\u70b9,entity :" + locationEntity);
                EZLog.dFile("lyq GPS 959 gpsLocation :" + gpsLocationInfo);
            }
            if (locationEntity.getLng() == null || locationEntity.getLng() == 0 ||
                    locationEntity.getLat() == null || locationEntity.getLat() == 0) {
                invalidCount++;
            }
        }
        if (invalidCount >= 5) {
            EZLog.dFile("lyq GPS 959- \u8d85\u8fc7\u4e865\u4e2a\u70b9\u7684\u5750\u6807\u70b9\u90fd\u662f0 readyFail ----");
            markSingleSyncFail();
            clearSingleSyncFail();
        }
        EZLog.dFile("lyq GPS 959- \u6570\u636e\u5e93\u4fdd\u5b58gps\u70b9\u603b\u4e2a\u6570 \u6709\u6548\u7684\u5750\u6807\u70b9\u4e2a\u6570 locationEntityList size :" + shortLocationEntityList.size());
        DBDaoFactory.getLocationDao().insertAll(shortLocationEntityList);
        return 2;
    }

    private static int compareStepDaysOrder(StepDayInfo a, StepDayInfo b) {
        return a.getDay().compareTo(b.getDay());
    }

    private void saveExtData(String flowId, long time, GPSTimeInfo gpsTimeInfo, List<SportStepEntity> sportStepEntities,
                             List<HeartRateEntity> sportHeartRateEntities, GPSLocationInfo gpsLocationInfo) {
        if (WatchModelUtils.is701Device(scanResult)) {
            ExtData extData = gpsLocationInfo.getExtData();
            if (extData.getExtData2() > 0) {
                SportStepEntity sportStepEntity = new SportStepEntity();
                sportStepEntity.setIsPauseLocation(0);
                sportStepEntity.setTime(time);
                // The point's step value is divided by the location interval. Points whose value
                // is 0 or less produce no step row.
                sportStepEntity.setSteps(extData.getExtData2() / gpsTimeInfo.getLocInterval());
                sportStepEntity.setFlowId(flowId);
                sportStepEntities.add(sportStepEntity);
            }
            // A heart rate row is added only when the value is above 0.
            if (extData.getExtData1() > 0) {
                HeartRateEntity heartRateEntity = createHeartRateEntity(time, extData.getExtData1(), flowId);
                sportHeartRateEntities.add(heartRateEntity);
            }
        }
    }

    private static int compareStepDaysSort(StepDayInfo a, StepDayInfo b) {
        return a.getDay().compareTo(b.getDay());
    }
}
