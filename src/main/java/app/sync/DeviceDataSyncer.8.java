package app.sync;

import android.text.TextUtils;
import app.file.WatchCommands;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.BPMCount;
import cn.zalvelio.www.database.entity.SleepCount;
import cn.zalvelio.www.database.entity.SleepEntity;
import cn.zalvelio.www.database.entity.StepCount;
import cn.zalvelio.www.database.entity.TemperatureCount;
import cn.zalvelio.www.http.UserCacheManager;
import com.zalvelio.protocbuf.entity.FileCount;
import com.zalvelio.protocbuf.entity.StepDay;
import com.zalvelio.sportwatch.util.DateFormatUtil;
import com.google.protobuf.ByteString;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import java.util.ArrayList;
import java.util.List;

import app.util2.ByteUtils;
import app.util2.RetryLoop;

/**
 * 设备数据同步器
 */
public class DeviceDataSyncer extends AbsBleSyncer {

    private int retryCount2 = 0;

    private FileCount.FileCountPull fileCountPull = FileCount.FileCountPull.newBuilder().build();
    private List<StepDay.StepDayInfo> stepDayInfos = new ArrayList<>();
    private List<StepDay.StepDayInfo> sleepDayInfos2 = new ArrayList<>();
    private List<StepDay.StepDayInfo> needReadSleepDayInfos = new ArrayList<>();
    private List<StepDay.StepDayDetailPull> skinDetailPulls = new ArrayList<>();
    private List<StepDay.StepDayDetailPull> stepDetailPulls = new ArrayList<>();
    private List<StepDay.StepDayDetailPull> stepDetailPulls2 = new ArrayList<>();
    private List<StepDay.StepDayDetailPull> healthDetailPulls = new ArrayList<>();
    private List<StepDay.StepDayDetailPull> sleepDetailPulls = new ArrayList<>();
    private int fileGetIndex = 0;

    private void saveTemperatureData(StepDay.StepDayInfo info) {
        EZLog.dFile(info+ "");
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // 每10分钟一个皮肤温度值
            int[] skinTemperatureArr = new int[1440 / 10];
            for (int i = 0; i < skinDetailPulls.size(); i++) {
                StepDay.StepDayDetailPull stepDayDetailPull = skinDetailPulls.get(i);
                EZLog.d("readSkinDetailList[" + i + "],pull.list.size:" + stepDayDetailPull.getList().size() + ",RangeIndex:" + stepDayDetailPull.getRangeIndex());
                ByteString byteList = stepDayDetailPull.getList();
                for (int idx2 = 0; idx2 < byteList.size() / 2; idx2++) {
                    int temperatureValue = ByteUtils.twoBytesToInt(byteList.byteAt(idx2 * 2), byteList.byteAt(idx2 * 2 + 1));
                    if (stepDayDetailPull.getRangeIndex() + idx2 >= (1440 / 10)) {
                        continue;
                    }
                    skinTemperatureArr[stepDayDetailPull.getRangeIndex() + idx2] = temperatureValue;
                }
            }
            for (int i = 0; i < skinTemperatureArr.length; i++) {
                stringBuilder.append(skinTemperatureArr[i]).append(",");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        skinDetailPulls.clear();
        String temperatureDetailString = stringBuilder.substring(0, stringBuilder.length() - 1);
        EZLog.dFile(temperatureDetailString + "");
        TemperatureCount temperatureCount = new TemperatureCount();
        temperatureCount.setDeviceTypeId(deviceEntity.getType_id());
        temperatureCount.setDeviceId(deviceEntity.getDeviceId());
        temperatureCount.setDeviceUUID(deviceEntity.getUuid());
        temperatureCount.setUserId(userId);
        temperatureCount.setDay(info.getDay());
        temperatureCount.setTimeZone("480");
        temperatureCount.setDetail(temperatureDetailString);
        temperatureCount.setSyncTime(0L);
        DBDaoFactory.getSkinTemperatureCountDao().saveOrUpdate(temperatureCount);
    }


    /**
     * 按照文件数分批同步睡眠数据。
     */
    private void syncSleepData() {
        long start = System.currentTimeMillis();
        EZLog.dFile("");
        final int sleepFileCount = fileCountPull.getSleepFileCount();
        fileGetIndex = 0;
        sleepDayInfos2.clear();
        int defaultLen = Math.min(5, sleepFileCount);
        EZLog.dFile("Syncer sleep sleepFileCount:" + sleepFileCount + " defaultLen:" + defaultLen);
        clearSingleSyncFail();
        while (fileGetIndex < sleepFileCount) {
            if (isSyncBreak()) break;
            final float preStageProgress = 10.0f / sleepFileCount;
            int len = Math.min(sleepFileCount - fileGetIndex, defaultLen);
            final int batch = len;
            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    EZLog.dFile(batch + "");
                    WatchCommands.requestStepDayListPage(fileGetIndex, batch, (code, pull) -> {
                        EZLog.dFile(code + "");
                        if (code == 0) {
                            EZLog.d("dev sync- readSleepData success");
                            EZLog.dFile("Syncer sleep " + "回调成功后的列表:" + pull.getListCount());
                            sleepDayInfos2.addAll(pull.getListList());
                            fileGetIndex += batch;
                        }
                        onAttemptDone(code == 0);
                    });
                }
            }.execute();
            if (isSingleSyncFailed()) {
                EZLog.d("dev sync- readSleepData fail");
                EZLog.dFile(sleepFileCount + ", size :" + sleepDayInfos2.size());
                setHighSpeedMode(false, false, false);
                onFileListFail();
                return;
            }
            callbackProgress(getProgress() + preStageProgress);
        }
        for (int i = 0; i < sleepDayInfos2.size(); i++) {
            EZLog.d("Syncer sleep DayInfo:" + sleepDayInfos2.get(i));
        }
        syncSleepInfos();
        EZLog.dFile("Syncer sleep 睡眠 needReadSleepDayInfoList.size:" + needReadSleepDayInfos.size());
        syncSleepDayInfos();
        EZLog.dFile((System.currentTimeMillis() - start) + "");
    }


    private void insertSleepData(StepDay.StepDayInfo info, boolean isSpecialModel) {
        EZLog.dFile("Syncer sleep 插入当天睡眠数据-开始:" + info);
        int kcals = 0;
        if (WatchModelUtils.isSpecialModel(scanResult.getType())) {
            kcals = info.getTotalKcals() / 10;
        } else {
            kcals = info.getTotalKcals();
        }
        int lastTypeInt = 0;
        int remTimes = 0;
        StringBuilder builder = new StringBuilder();

        try {
            int cacheTime = 0;
            if (!TextUtils.isEmpty(info.getSleepStartTime())) {
                cacheTime = parseMinutes(info.getSleepStartTime());
            }
            // 每分钟一个睡眠状态
            for (int i = 0; i < sleepDetailPulls.size(); i++) {
                List<StepDay.SleepSegment> sleepSegmentList = sleepDetailPulls.get(i).getSleepListList();
                for (int j = 0; j < sleepSegmentList.size(); j++) {
                    StepDay.SleepSegment sleepSegment = sleepSegmentList.get(j);

                    lastTypeInt = mapTypeIndex(sleepSegment.getState());
                    int nowTime = cacheTime + sleepSegment.getDuration();
                    if (lastTypeInt == 4) {
                        remTimes += sleepSegment.getDuration();
                    }
                    while (cacheTime < nowTime) {
                        builder.append(lastTypeInt).append(",");
                        cacheTime++;
                    }
                    cacheTime = nowTime;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        sleepDetailPulls.clear();
        String sleepDetail = "";
        if (builder.length() != 0) {
            sleepDetail = builder.substring(0, builder.length() - 1);
        }
        SleepCount sleepCount = new SleepCount(deviceEntity.getType_id(), deviceEntity.getDeviceId(), deviceEntity.getUuid(), userId,
                info.getDay(), info.getTimeZone() + "", sleepDetail, 0L, kcals, info.getDayTotalKcals(), null);
        EZLog.dFile("Syncer sleep insert:" + sleepCount);
        sleepCountDao.insert(sleepCount);
        String startTime = info.getSleepStartTime();
        if (info.getSleepStartTime().length() == 10) {
            startTime = info.getSleepStartTime().substring(0, info.getSleepStartTime().length() - 4);
        } else {
            startTime = info.getSleepStartTime();
        }
        String endTime = info.getSleepEndTime();
        if (info.getSleepEndTime().length() == 10) {
            endTime = info.getSleepEndTime().substring(0, info.getSleepEndTime().length() - 4);
        } else {
            endTime = info.getSleepEndTime();
        }
        EZLog.dFile("dev 同步 睡眠 取样心率 startTime:" + startTime + ",endTime:" + endTime);
        //数据库取样心率
        List<BPMCount> bpmCounts = queryBpmCounts(startTime, endTime, 480);

        EZLog.dFile("dev 同步 睡眠 Syncer getDay:" + info.getDay() + "" + bpmCounts.size());
        int startTimeMinute = parseMinutes(info.getSleepStartTime());
        int endTimeMinute = parseMinutes(info.getSleepEndTime());
        StringBuffer hrBuffer = new StringBuffer();
        //取样心率 bpmCount表
        //处理心率的
        if (bpmCounts.size() > 0 && !WatchModelUtils.isBandDevice(scanResult)) {
            if (bpmCounts.size() == 1) {
                String bpmDetail1 = bpmCounts.get(0).getBpmDetail();
                int timeInterval1 = (int) (60L / bpmCounts.get(0).getInterval());
                int hrStartSecond1;
                if (!startTime.equals(endTime)) {
                    EZLog.d("" + startTime + "" + endTime + "" + startTime + "的手表心率为空");
                    hrStartSecond1 = 0;
                    startTimeMinute = 0;
                } else {
                    hrStartSecond1 = timeInterval1 * startTimeMinute;
                }
                int hrEndSecond1 = timeInterval1 * endTimeMinute;

                String[] hrArray = bpmDetail1.split(",");
                String[] hrDestAll = new String[endTimeMinute - startTimeMinute];

                int hrSum2 = 0;
                int hrCount2 = 0;
                int hrForIndex = 0;
                for (int index = 0; index < hrArray.length; index++) {
                    if (index >= hrStartSecond1 && index <= hrEndSecond1) {
                        int hr = Integer.parseInt(hrArray[index]);
                        if (hr > 0) {
                            hrSum2 += hr;
                            hrCount2++;
                        }
                        if ((index + 1) % timeInterval1 == 0) {
                            hrForIndex++;
                            int avgHr = (hrSum2 == 0 && hrCount2 == 0) ? 0 : hrSum2 / hrCount2;
                            hrBuffer.append(avgHr + ",");
                            hrSum2 = 0;
                            hrCount2 = 0;
                        }
                    }
                }
                EZLog.d("dev 睡眠 hr.size = 1 hrDestAll.size:" + hrDestAll.length + "" + hrBuffer.toString() + "" + hrForIndex);
            } else if (bpmCounts.size() == 2) {
                String bpmDetail1 = bpmCounts.get(0).getBpmDetail();
                int timeInterval1 = (int) (60L / bpmCounts.get(0).getInterval());
                String[] hrArray1 = bpmDetail1.split(",");
                int hrStartSecond1Final1 = timeInterval1 * startTimeMinute;

                int hrLength1 = hrArray1.length - hrStartSecond1Final1;
                String[] hrDest1 = new String[hrLength1];

                EZLog.d("dev 睡眠 startTimeMinute:" + startTimeMinute + ",hrArray1.length:" + hrArray1.length + ",hrStartSecond1Final1:" + hrStartSecond1Final1);
                //截取第一天入睡到24点的数据
                System.arraycopy(hrArray1, hrStartSecond1Final1, hrDest1, 0, hrLength1);//第一天的数据
                EZLog.d("dev 睡眠 hrDest1.length:" + hrDest1.length);
                String bpmDetail2 = bpmCounts.get(1).getBpmDetail();
                int timeInterval2 = (int) (60L / bpmCounts.get(1).getInterval());
                String[] hrArray2 = bpmDetail2.split(",");
                int hrEndSecond1Final2 = timeInterval2 * endTimeMinute;
                String[] hrDest2 = new String[hrEndSecond1Final2];
                EZLog.d("dev 睡眠 hrArray2.length:" + hrArray2.length + ",endTimeMinute:" + endTimeMinute);
                //截取第二天 24 到 起床的时间点
                System.arraycopy(hrArray2, 0, hrDest2, 0, hrEndSecond1Final2);
                EZLog.d("dev 睡眠 hrDest2.length:" + hrDest2.length);
                String[] hrDestAll = new String[hrLength1 + hrEndSecond1Final2];

                System.arraycopy(hrDest1, 0, hrDestAll, 0, hrLength1);
                System.arraycopy(hrDest2, 0, hrDestAll, hrLength1, hrEndSecond1Final2);
                EZLog.d("dev 睡眠 hrDestAll.length:" + hrDestAll.length);

                int hrSum = 0;
                int hrCount = 0;
                for (int index = 0; index < hrDestAll.length; index++) {
                    int hr = Integer.parseInt(hrDestAll[index]);
                    if (hr > 0) {
                        hrSum += hr;
                        hrCount++;
                    }
                    if ((index + 1) % timeInterval1 == 0) {
                        int avgHr = (hrSum == 0 && hrCount == 0) ? 0 : hrSum / hrCount;
                        hrBuffer.append(avgHr + ",");
                        hrSum = 0;
                        hrCount = 0;
                    }
                }
                EZLog.d("" + hrBuffer.toString());
            }


        }
        String hrTxFinal = "";
        //如果表是手环处理手环的心率
        if (WatchModelUtils.isBandDevice(scanResult)) {
            StringBuilder hrTxBuffer = new StringBuilder();
            for (int i = 0; i < healthDetailPulls.size(); i++) {
                ByteString hrTxByteString = healthDetailPulls.get(i).getFifthList();
                for (int index = 0; index < hrTxByteString.size(); index++) {
                    hrTxBuffer.append(hrTxByteString.byteAt(index) + ",");
                }
            }
            if (hrTxBuffer.length() > 0) {
                hrTxFinal = hrTxBuffer.substring(0, hrTxBuffer.length() - 1);
            }
        } else {
            //手表设备
            if (hrBuffer.length() != 0) {
                hrTxFinal = hrBuffer.substring(0, hrBuffer.length() - 1);
            }
        }
        EZLog.d("readSleepHealthDetailList-hrTxFinal:" + hrTxFinal);

        String SleepStartTime = "";
        if (!TextUtils.isEmpty(info.getSleepStartTime())) {
            EZLog.d("Syncer sleep 睡眠 SleepStartTime:" + info.getSleepStartTime());
            SleepStartTime = DateFormatUtil.formatDate(DateFormatUtil.parseDateToMillis(info.getSleepStartTime(), ""), "");
        }

        String SleepEndTime = "";
        if (!TextUtils.isEmpty(info.getSleepEndTime())) {
            EZLog.d("Syncer sleep 睡眠 SleepEndTime:" + info.getSleepEndTime());
            SleepEndTime = DateFormatUtil.formatDate(DateFormatUtil.parseDateToMillis(info.getSleepEndTime(), ""), "");
        }
        EZLog.dFile("dev 同步 睡眠 Syncer sleep dayInfo.getDay:" + info.getDay() + " getSleepTime:" + info.getSleepTime() + " getSleepTimeNoWake:" + info.getSleepTimeNoWake() + " startTimeStr:" + SleepStartTime + " endTimeStr:" + SleepEndTime + ",HrRest:" + info.getHrRest());

        SleepEntity sleepEntity = new SleepEntity(info.getDeepSleepTime(), info.getLightSleepTime(), info.getWakeupTime(), mapTypeReverse(info.getEvalResult()),
                NumberUtils.getLong(UserCacheManager.getInstance().getUserId()), deviceEntity.getDeviceId(),
                SleepStartTime, SleepEndTime, 480, sleepDetail, hrTxFinal, 0L, 0, info.getRemTime() > 0 ? info.getRemTime() : remTimes, info.getScore(), info.getHrRest(), info.getSleepHrv(), info.getSleepDataInterval(), null);
        DBDaoFactory.getSleepEntityDao().insert(sleepEntity);

        EZLog.dFile("Syncer sleep 插入当天睡眠数据-结束:" + info);
    }

    private void syncSleepDayInfos() {
        int count = needReadSleepDayInfos.size();
        float preStageProgress = (getProgressStage50() - 5 - getProgress()) / Math.max(1, count);
        preStageProgress = Math.min(preStageProgress, 2);
        for (int i = 0; i < needReadSleepDayInfos.size(); i++) {
            StepDay.StepDayInfo dayInfo = needReadSleepDayInfos.get(i);
            // 跳过超出 ±12 小时的时区
            if (dayInfo.getTimeZone() > 12 * 60 || dayInfo.getTimeZone() < -12 * 60) {
                continue;
            }
            EZLog.d("NewProtoBufBleSyncer", "Sleep watchVer:" + watchVersion);
            if (WatchModelUtils.isBandDevice(scanResult)) {
                loadSleepDetails(dayInfo);
                syncBandHealthDetail(dayInfo);
            }
            syncSleepDetailCompressed(dayInfo);
            callbackProgress(getProgress() + preStageProgress);
            if (isSyncBreak()) {
                break;
            }
        }
    }

    private void insertStepCountData(StepDay.StepDayInfo dayInfo, boolean isCompressData) {
        EZLog.dFile( "Syncer step sync insertStepCountData :" + dayInfo);
        StepCount stepCount = new StepCount();
        stepCount.setDeviceUUID(deviceEntity.getUuid());
        stepCount.setDeviceTypeId(deviceEntity.getType_id());
        stepCount.setDeviceId(deviceEntity.getDeviceId());
        stepCount.setUserId(userId);
        stepCount.setDay(dayInfo.getDay());
        int kcals = 0;
        if (WatchModelUtils.isSpecialModel(scanResult.getType())) {
            kcals = dayInfo.getTotalKcals() / 10;
        } else if (WatchModelUtils.is959OrLegacyDevice(scanResult)) {
            kcals = dayInfo.getDayTotalKcals();
        } else {
            kcals = dayInfo.getTotalKcals();
        }
        stepCount.setKcal(kcals);

        stepCount.setTotalKcal(dayInfo.getDayTotalKcals());
        stepCount.setTimeZone(dayInfo.getTimeZone() + "");
        StringBuilder stringBuilder = new StringBuilder();
        int sumStepCount = 0;
        try {
            int tempValue;
            EZLog.dFile( "Syncer step cpsData :" + isCompressData);
            int size = 24 * 60 * 60 / (dayInfo.getInterval() == 0 ? 60 : dayInfo.getInterval());
            if (isCompressData) {
                int[] dataArr = new int[size];
                for (int i = 0; i < stepDetailPulls2.size(); i++) {
                    StepDay.StepDayDetailPull stepDayDetailPull = stepDetailPulls2.get(i);
                    ByteString byteList = stepDayDetailPull.getList();
                    if (WatchModelUtils.isBandDevice(scanResult)) {
                        for (int idx = 0; idx < byteList.size() / 2; idx++) {
                            tempValue = ByteUtils.twoBytesToInt(byteList.byteAt(idx * 2), byteList.byteAt(idx * 2 + 1));
                            if (stepDayDetailPull.getRangeIndex() + idx >= size) {
                                continue;
                            }
                            dataArr[stepDayDetailPull.getRangeIndex() + idx] = tempValue;
                        }
                    } else {
                        for (int idx = 0; idx < byteList.size(); idx++) {
                            tempValue = ByteUtils.unsignedByte(byteList.byteAt(idx));
                            if (stepDayDetailPull.getRangeIndex() + idx >= size) {
                                continue;
                            }
                            dataArr[stepDayDetailPull.getRangeIndex() + idx] = tempValue;
                        }
                    }
                }
                for (int idx = 0; idx < size; idx++) {
                    tempValue = dataArr[idx];
                    sumStepCount += tempValue;
                    stringBuilder.append(tempValue).append(",");
                }
            } else {
                for (int i = 0; i < stepDetailPulls2.size(); i++) {
                    StepDay.StepDayDetailPull stepDayDetailPull = stepDetailPulls2.get(i);
                    ByteString byteList = stepDayDetailPull.getList();
                    for (int idx = 0; idx < byteList.size(); idx++) {
                        tempValue = ByteUtils.unsignedByte(byteList.byteAt(idx));
                        sumStepCount += tempValue;
                        stringBuilder.append(tempValue).append(",");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        stepDetailPulls2.clear();
        if (stringBuilder.length() != 0) {
            stepCount.setStepDetail(stringBuilder.substring(0, stringBuilder.length() - 1));
        }
        EZLog.dFile(stepCount + "");
        EZLog.dFile(sumStepCount + ",day:" + dayInfo.getDay());
        EZLog.dFile("dev 同步 计步 Syncer insert stepDetail :" + stringBuilder);
        stepCountDao.saveOrUpdate(stepCount);
    }

}
