package app.sync;

import android.text.TextUtils;
import app.file.WatchCommands;
import app.util2.ByteUtils;
import app.util2.RetryLoop;
import cn.zalvelio.www.ble.util.DayUtil;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.GoMoreIndexCount;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import com.zalvelio.protocbuf.entity.FileCount;
import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.protocbuf.entity.StepDay;
import com.zalvelio.sportwatch.util.DateFormatUtil;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

// Syncs sleep, step, GPS and GoMore data from the watch.
public class DeviceDataSyncer extends AbsBleSyncer {

    private static final int MAX_FETCH_LIMIT = 5;
    private static final int GPS_STEP_KS = 10;
    private static final int MIN_NUMBER = 50;

    private int retryCount2 = 0;
    private FileCount.FileCountPull fileCountPull = FileCount.FileCountPull.newBuilder().build();

    private List<StepDay.StepDayInfo> stepInfos = new ArrayList<>();
    private List<StepDay.StepDayInfo> stepDayInfos = new ArrayList<>();
    private List<StepDay.StepDayInfo> sleepDayInfos2 = new ArrayList<>();
    private List<StepDay.StepDayInfo> breathingInfos = new ArrayList<>();
    private List<StepDay.StepDayInfo> dayStepInfos = new ArrayList<>();
    private List<StepDay.StepDayInfo> staminaInfos = new ArrayList<>();

    private List<StepDay.StepDayInfo> stepDayInfos2 = new ArrayList<>();
    private List<StepDay.StepDayInfo> gomoreDayInfos = new ArrayList<>();

    private List<StepDay.StepDayInfo> typeOneInfos = new ArrayList<>();
    private List<StepDay.StepDayInfo> stepDayList = new ArrayList<>();
    private List<StepDay.StepDayInfo> typeThreeInfos = new ArrayList<>();
    private List<StepDay.StepDayInfo> needReadSleepDayInfos = new ArrayList<>();

    private List<StepDay.StepDayDetailPull> stepDetailPulls = new ArrayList<>();
    private List<StepDay.StepDayDetailPull> detailPullBuffer = new ArrayList<>();

    private List<GpsTime.GPSLocationInfo> gpsLocationInfos = new ArrayList<>();

    private List<GpsTime.GPSLocationInfoShort> gpsLocationShorts = new ArrayList<>();

    private int fileGetIndex = 0;

    private void syncSummaryList(int dataType) {
        int fileCount = 0;
        int fetchLimit = 0;
        List<StepDay.StepDayInfo> targetList = null;

        long startTs = System.currentTimeMillis();

        fileGetIndex = 0;


        if (dataType == 133) {
            fileCount = fileCountPull.getBreathingCount();
            targetList = breathingInfos;
            targetList.clear();
        } else if (dataType == 135) {
            fileCount = fileCountPull.getStressCount();
            targetList = dayStepInfos;
            targetList.clear();
        } else if (dataType == 137) {
            fileCount = fileCountPull.getStaminaCount();
            targetList = staminaInfos;
            targetList.clear();
        }
        fetchLimit = Math.min(MAX_FETCH_LIMIT, fileCount);
        EZLog.dFile("Gomore-" + " 获取列表个数 FileCount:" + fileCount + " defaultLen:" + fetchLimit);
        clearSingleSyncFail();
        while (fileGetIndex < fileCount && !isSyncBreak()) {
            float per = 10.0F / fileCount;//一个stage

            int remaining = fileCount - fileGetIndex;
            int requestCount = Math.min(remaining, fetchLimit);

            RetryLoop loop = new RetryLoop(0, this, false) {

                @Override
                protected void doWork() {

                    WatchCommands.requestStepDayListTriple(fileGetIndex,
                            requestCount, dataType, (i, type1) -> onListPulled(dataType, requestCount, i, type1));
                }

                private void onListPulled(int dataType, int requestCount, int rc, StepDay.StepDayListPull resp) {
                    EZLog.dFile(rc + "");
                    if (rc == 0) {
                        EZLog.dFile("Gomore-" + " 获取列表数据 回调成功后的列表:" + resp.getListCount());
                        if (dataType == 133) {
                            breathingInfos.addAll(resp.getListList());
                        } else if (dataType == 135) {
                            dayStepInfos.addAll(resp.getListList());
                        } else if (dataType == 137) {
                            staminaInfos.addAll(resp.getListList());
                        }

                        fileGetIndex = fileGetIndex + requestCount;
                    }
                    onAttemptDone(rc == 0);
                }

            };
            loop.execute();
            if (isSingleSyncFailed()) {
                EZLog.dFile("");
                setHighSpeedMode(false, false, false);
                onFileListFail();
                return;
            }
            callbackProgress(getProgress() + per);

        }

        if (dataType == 133) {
            filterStepInfosByType(1, breathingInfos);
            targetList = breathingInfos;
            pullInfoDetails(dataType ,targetList);
        } else if (dataType == 135) {

            filterStepInfosByType(2, dayStepInfos);
            targetList = dayStepInfos;
            pullInfoDetails(dataType ,targetList);
        } else if (dataType == 137) {

            filterStepInfosByType(3, staminaInfos);

            targetList = staminaInfos;
            pullInfoDetails(dataType ,targetList);
        }



        long time = System.currentTimeMillis() - startTs;
        EZLog.dFile("Gomore-" + " 获取列表数据完成 耗时(ms):" + time);
    }

    private int[] parseDetailArray(List<GoMoreIndexCount> entities){
        String detailStr = entities.get(entities.size()-1).getDetail();
        if(!TextUtils.isEmpty(detailStr)){
            String[] detailTemp = detailStr.split(",");
            int[] detailArray = new int[detailTemp.length];
            try{
                for(int i=0;i<detailTemp.length;i++){

                   if(detailTemp[i].equals("0")){
                       detailArray[i] = 0;
                   }else{
                       detailArray[i] = Integer.parseInt(detailTemp[i]);
                   }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return detailArray;
        }
        return new int[]{};

    }

    private void syncSleepInfos() {
        String date = SleepSyncRecords.getLastSyncDay(userId, deviceEntity.getType_id() + "", deviceEntity.getUuid());
        String todayDay = ByteUtils.dateFormat("").format(new Date());
        EZLog.dFile("Syncer sleep today:" + todayDay);
        boolean compareDate;
        if (date.compareTo(todayDay) > 0) {//数据库的最后一天大于今天
            date = todayDay;
        }
        boolean validDate;
        boolean isDataLenErr;
        boolean isRightTimeFormat;
        for (int i = 0; i < sleepDayInfos2.size(); i++) {
            StepDay.StepDayInfo info = sleepDayInfos2.get(i);
            EZLog.dFile("Syncer sleep 睡眠 info:" + info);
             isRightTimeFormat = true;
            if(!DateFormatUtil.isValidDate("", info.getSleepStartTime())){
                isRightTimeFormat = false;
            }
            Boolean isSleepSave = false;
            String sleepStartTime = "";
            String sleepEndTime = "";
            if(!TextUtils.isEmpty(info.getSleepStartTime())){
                sleepStartTime = DateFormatUtil.formatDate(DateFormatUtil.parseDateToMillis(info.getSleepStartTime(),""),"");
            }
            if(!TextUtils.isEmpty(info.getSleepEndTime())){
                sleepEndTime = DateFormatUtil.formatDate(DateFormatUtil.parseDateToMillis(info.getSleepEndTime(),""),"");
            }
            isSleepSave = DBDaoFactory.getSleepEntityDao().hasSleepInRange(NumberUtils.getLong(userId),deviceEntity.getDeviceId(),sleepStartTime,sleepEndTime,8 * 60);

            EZLog.dFile("Syncer sleep 睡眠开始时间："+sleepStartTime+",睡眠结束时间"+sleepEndTime+""+isSleepSave);

            isDataLenErr = info.getDataLength() <= 0 || info.getDataLength() > Integer.MAX_VALUE;
            validDate = info.getDay().compareTo(DayUtil.getMinDay()) >= 0 && info.getDay().compareTo(todayDay) <= 0 && isValidTimeZone(info.getTimeZone()) ;
            compareDate = info.getDay().compareTo(date) >= 0;
            boolean existData = SleepSyncRecords.hasDayData(userId, deviceEntity.getType_id() + "", deviceEntity.getUuid(), info.getDay(), info.getTimeZone());
            EZLog.dFile("Syncer sleep 睡眠 checkNeedReadSleepInfo date :" + info.getDay() + ",compareDate:" + compareDate + ",existData：" + existData + " validDate:" + validDate + ",isRightTimeFormat:"+isRightTimeFormat + " syncAll:" + syncAllData + " lastDay:" + date + " isDataLenErr:" + isDataLenErr);
            if (validDate && (syncAllData || compareDate || !existData) && !isDataLenErr && !isSleepSave && isRightTimeFormat) {
                needReadSleepDayInfos.add(info);
                EZLog.dFile("Syncer sleep checkNeedReadSleepInfo add -- SleepStartTime:"+info.getSleepStartTime());
            }
        }
        StepDay.StepDayInfo[] infos = new StepDay.StepDayInfo[needReadSleepDayInfos.size()];
        for (int i = 0; i < needReadSleepDayInfos.size(); i++) {
            infos[i] = needReadSleepDayInfos.get(i);
            EZLog.d( "Syncer sleep 需更新:" + needReadSleepDayInfos.get(i));
        }
        if (infos.length > 0)
            Arrays.sort(infos, (info1, info2) -> {
                return compareStepDays2(info1, info2);
            });
        needReadSleepDayInfos.clear();
        Collections.addAll(needReadSleepDayInfos, infos);
    }



    private void pullInfoDetails(int dataType,List<StepDay.StepDayInfo> infos) {
        float per = (getProgressStage70() - MIN_NUMBER / 10 - getProgress()) / Math.max(1
                , infos.size());
        per = Math.min(per, 2f);//最多一个info加2%
        StepDay.StepDayInfo curInfo;
        for (int i = 0; i < infos.size(); i++) {
            curInfo = infos.get(i);

            if (curInfo.getTimeZone() <= 12 * 60 && curInfo.getTimeZone() >= -12 * 60) {
                syncGomoreDetails(dataType,curInfo);
                callbackProgress(getProgress() + per);
                if (isSyncBreak()) {
                    return;
                }
            }
        }
    }

    private int mapTypeReverse(int type) {
        if (type == 0) return 4;
        if (type == 1) return 3;
        if (type == 2) return 2;
        if (type == 3) return 1;
        return 0;
    }

    private void syncStepInfos() {
        String date = StepDao.getLastSyncDay(userId, deviceEntity.getType_id() + "", deviceEntity.getUuid());
        String todayDay = ByteUtils.dateFormat("").format(new Date());
        boolean compareDate;
        if (date.compareTo(todayDay) > 0) {//数据库的最后一天大于今天
            date = todayDay;
        }
        boolean validDate;
        for (int i = 0; i < stepInfos.size(); i++) {
            StepDay.StepDayInfo info = stepInfos.get(i);
            validDate = info.getDay().compareTo(DayUtil.getMinDay()) >= 0 && info.getDay().compareTo(todayDay) <= 0 && isValidTimeZone(info.getTimeZone());
            compareDate = info.getDay().compareTo(date) >= 0;
            boolean existData = StepDao.hasDayData(userId, deviceEntity.getType_id() + "", deviceEntity.getUuid(), info.getDay(), info.getTimeZone());
            EZLog.dFile("Syncer step date :" + info.getDay() + ",compareDate:" + compareDate + ",existData：" + existData);
            if (validDate && (syncAllData || compareDate || !existData)) {
                stepDayInfos2.add(info);
            }
        }
        StepDay.StepDayInfo[] infos = new StepDay.StepDayInfo[stepDayInfos2.size()];
        for (int i = 0; i < stepDayInfos2.size(); i++) {
            infos[i] = stepDayInfos2.get(i);
        }
        if (infos.length > 0)
            Arrays.sort(infos, (info1, info2) -> {
                return compareStepDayInfos(info1, info2);
            });
        stepDayInfos2.clear();
        Collections.addAll(stepDayInfos2, infos);
    }

    private void syncGpsLocations(SportMovementEntity sportMovementEntity, GpsTime.GPSTimeInfo info) {
        EZLog.dFile("Syncer readGpsLocation ... timeInfo:" + info);
        EZLog.dFile("");
        fileGetIndex = 0;
        gpsLocationInfos.clear();
        int defaultLen = WatchModelUtils.isHighRateGpsModel(scanResult)||WatchModelUtils.isHighRateGpsType(scanResult.getType())?info.getLocInterval() * 100:(WatchModelUtils.isMediumRateGpsModel(scanResult)?(info.getLocInterval() * 25):GPS_STEP_KS * info.getLocInterval());

        int maxLen = info.getActualDuration();
        retryCount2 = 0;
        long beginS = System.currentTimeMillis();
        EZLog.d("dev maxLen:" + maxLen + ",isBreak:" + isSyncBreak());
        while (fileGetIndex < maxLen && !isSyncBreak()) {

            int readLength = Math.min(maxLen - fileGetIndex, defaultLen);
            RetryLoop loop = new RetryLoop(0, this, false) {

                @Override
                protected void doWork() {
                    EZLog.dFile("Syncer getE2GPSDetail..... readLength：" + readLength + ",fileGetIndex:" + fileGetIndex);
                    WatchCommands.requestGpsDetail(info, fileGetIndex, readLength, (i, type1) -> onGpsPulled(readLength, i, type1));
                }

                private void onGpsPulled(int requestCount, int rc, GpsTime.GPSTimeDetailPull resp) {
                    if (rc == 0) {
                        EZLog.d( "dev sync- readGpsLocation success");
                        retryCount2++;
                        gpsLocationInfos.addAll(resp.getListList());

                        fileGetIndex = fileGetIndex + requestCount;
                    }
                    onAttemptDone(rc == 0);
                }

            };
            loop.execute();
            if (isSingleSyncFailed()) {
                EZLog.d( "dev sync- readGpsLocation fail");
                markSyncDataError();
                EZLog.dFile("Syncer  数据不完整，需要再次数据 readGpsLocation");
                return;
            }
        }
        long time = (System.currentTimeMillis() - beginS) / 1000;
        EZLog.dFile("dev 同步一条GPS详情 Syncer readGPSTimeDetailList.size:" + gpsLocationInfos.size() + ",一条GPS同步次数：" + retryCount2 + ",读取一条GPS耗时(秒)：" + time + "" + info.getLocInterval());
        if (gpsLocationInfos.size() == 0) {
            return;
        }
        int dataFlag = saveLocations(info);
        sportMovementEntity.updateDataFlag(dataFlag);
        DBDaoFactory.getSportMovementEntityDao().update(sportMovementEntity);
    }

    private int mapTypeIndex(int type) {
        if (type == 0) return 3;
        if (type == 1) return 2;
        if (type == 2) return 1;
        if (type == 3) return 4;
        return 0;
    }

    private void filterStepInfosByType(int dataType, List<StepDay.StepDayInfo> infos) {
        String date = GoMoreIndexRepository.getLastSyncDay(userId, deviceEntity.getType_id() + "", deviceEntity.getUuid(),dataType);
        String todayDay = ByteUtils.dateFormat("").format(new Date());
        boolean compareDate;
        if (date.compareTo(todayDay) > 0) {//数据库的最后一天大于今天
            date = todayDay;
        }
        boolean validDate;
        for (int i = 0; i < infos.size(); i++) {
            StepDay.StepDayInfo info = infos.get(i);
            validDate = info.getDay().compareTo(DayUtil.getMinDay()) >= 0 && info.getDay().compareTo(todayDay) <= 0 && isValidTimeZone(info.getTimeZone());
            compareDate = info.getDay().compareTo(date) >= 0;
            boolean existData = GoMoreIndexRepository.hasDayData(userId, deviceEntity.getType_id() + "", deviceEntity.getUuid(), info.getDay(), info.getTimeZone(), dataType);
            EZLog.dFile("Syncer step date :" + info.getDay() + ",compareDate:" + compareDate + ",existData：" + existData);
            if (validDate && (syncAllData || compareDate || !existData)) {
                if(dataType == 1){
                    typeOneInfos.add(info);
                } else if(dataType == 2){
                    stepDayList.add(info);
                } else if(dataType == 3){
                    typeThreeInfos.add(info);
                }
            }
        }
        if(dataType == 1){
            StepDay.StepDayInfo[] infos2 = new StepDay.StepDayInfo[typeOneInfos.size()];
            for (int i = 0; i < typeOneInfos.size(); i++) {
                infos2[i] = typeOneInfos.get(i);
            }
            if (infos2.length > 0)
                Arrays.sort(infos2, (info1, info2) -> {
                    return compareStepDayList(info1, info2);
                });
            typeOneInfos.clear();
            Collections.addAll(typeOneInfos, infos2);
        } else if(dataType == 2){
            StepDay.StepDayInfo[] infos2 = new StepDay.StepDayInfo[stepDayList.size()];
            for (int i = 0; i < stepDayList.size(); i++) {
                infos2[i] = stepDayList.get(i);
            }
            if (infos2.length > 0)
                Arrays.sort(infos2, (info1, info2) -> {
                    return compareStepDayEntries(info1, info2);
                });
            stepDayList.clear();
            Collections.addAll(stepDayList, infos2);
        } else if(dataType == 3){
            StepDay.StepDayInfo[] infos2 = new StepDay.StepDayInfo[typeThreeInfos.size()];
            for (int i = 0; i < typeThreeInfos.size(); i++) {
                infos2[i] = typeThreeInfos.get(i);
            }
            if (infos2.length > 0)
                Arrays.sort(infos2, (info1, info2) -> {
                    return compareStepDayItems(info1, info2);
                });
            typeThreeInfos.clear();
            Collections.addAll(typeThreeInfos, infos2);
        }

    }

    private void syncGpsLocationsShort(SportMovementEntity sportMovementEntity, GpsTime.GPSTimeInfo info) {
        EZLog.dFile("dev GPS 959 dev Syncer readGpsLocation959 ... timeInfo:" + info);
        EZLog.dFile("");
        fileGetIndex = 0;
        gpsLocationShorts.clear();
        int defaultLen = WatchModelUtils.isHighRateGpsModel(scanResult)||WatchModelUtils.isHighRateGpsType(scanResult.getType())||WatchModelUtils.isBatchGpsModel(scanResult)?(info.getLocInterval() * 50 >70?70:info.getLocInterval() * 50):GPS_STEP_KS * info.getLocInterval();
        int maxLen = info.getActualDuration();
        long beginS = System.currentTimeMillis();
        while (fileGetIndex < maxLen && !isSyncBreak()) {

            int readLength = Math.min(maxLen - fileGetIndex, defaultLen);
            EZLog.dFile("dev GPS 959 同步GPS详情点 maxLen:" + maxLen + " fileGetIndex:" + fileGetIndex + " defaultLen:" + defaultLen + " readLength:" + readLength+",time:"+info.getTime());

            RetryLoop loop = new RetryLoop(0, this, false) {

                @Override
                protected void doWork() {

                    EZLog.dFile("Syncer getE2GPSDetail.....");
                    WatchCommands.requestGpsShortDetail(info, fileGetIndex, readLength, (i, type1) -> onGpsShortPulled(readLength, i, type1));
                }

                private void onGpsShortPulled(int requestCount, int rc, GpsTime.GPSTimeDetailShortPull resp) {
                    EZLog.dFile("dev GPS 959 同步GPS详情点 status:" + rc);
                    if (rc == 0) {
                        EZLog.d("dev GPS 959 dev sync- readGpsLocation959 success");

                        gpsLocationShorts.addAll(resp.getListList());

                        fileGetIndex = fileGetIndex + requestCount;
                    }
                    onAttemptDone(rc == 0);
                }

            };
            loop.execute();
            if (isSingleSyncFailed()) {
                EZLog.d("dev sync- readGpsLocation959 fail");
                markSyncDataError();
                EZLog.dFile("dev GPS Syncer 数据不完整，需要再次数据 readGpsLocation");
                return;
            }
        }
        long time = (System.currentTimeMillis() - beginS) / 1000;
        EZLog.dFile("" + gpsLocationShorts.size() + ",读取一条GPS耗时(秒)：" + time + "" + info.getLocInterval());
        if (gpsLocationShorts.size() == 0) {
            return;
        }
        int dataFlag = saveShortLocations(info);
        sportMovementEntity.updateDataFlag(dataFlag);
        EZLog.dFile("dev GPS 获取坐标详情点 Triathlon 959 同步GPS详情点后(先删除后插入新的子项的摘要数据) sportMovementEntity:" + sportMovementEntity +" 原始获取的GPS详情点size:"+gpsLocationShorts.size());
        DBDaoFactory.getSportMovementEntityDao().update(sportMovementEntity);
    }

    // True for a missing entity, or one whose data flag is set but lacks the given bits.
    private boolean needsDataUpdate(SportMovementEntity sportMovementEntity, int dataFlag) {
        return sportMovementEntity == null
                || sportMovementEntity.getDataFlag() != null && (sportMovementEntity.getDataFlag().intValue() & dataFlag) <= 0;
    }

}
