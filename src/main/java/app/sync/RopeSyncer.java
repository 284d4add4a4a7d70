/*
 * Reads jump-rope sessions from a watch and stores each as a SportMovementEntity plus
 * SportDataEntity pair. syncMainData sends the rope-data request and blocks in waitThread until
 * onRopeDataReady has added the returned records to ropeEntities. The list is then sorted by start
 * time, filtered by day and saved through syncRopeEntities, after which syncTime is called.
 * Progress is reported at 15, then 60 rising while saving, then 90.
 */
package app.sync;

import cn.zalvelio.www.ble.util.DayUtil;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.database.entity.SportDataEntity;
import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.zalvelio.sportwatch.ble.protocol.action.entity.RopeEntity;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.TimeUtils;

import app.file.WatchCommands;

import app.util2.ByteUtils;

import ble.sync.BluetoothSynchronizer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import store.LocalStore;

public class RopeSyncer extends BaseBleSyncer {
    /**
     * Shared between the request callback and the saving loop; nothing in this class clears it.
     */
    private List<RopeEntity> ropeEntities = new ArrayList<>();

    public RopeSyncer(BluetoothSynchronizer bluetoothleConnector, DeviceEntity deviceEntity) {
        super(bluetoothleConnector, deviceEntity);
        // Locale.US keeps the digits fixed; dayFormat gives the yyMMdd day used for range checks,
        // dateTimeFormat the yyyyMMddHHmmss key used to look up and store sessions.
        dayFormat = new SimpleDateFormat("yyMMdd", Locale.US);
        dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    }

    @Override
    protected void prepareData() {
    }

    @Override
    protected int getProgressStage45() {
        return 90;
    }

    @Override
    protected int getProgressStage25() {
        return 40;
    }

    private void syncRopeEntities() {
        String currentDay = ByteUtils.yyMMddFormat().format(new Date());
        // Splits 30 progress points over the sessions with integer division; 4 sessions give 7
        // each, so progress goes 60, 67, 74, 81 before syncMainData reports 90.
        int deltaProgress = ropeEntities.isEmpty() ? 15 : 30 / ropeEntities.size();
        for (int ropeIndex = 0; ropeIndex < ropeEntities.size(); ++ropeIndex) {
            RopeEntity ropeEntity = ropeEntities.get(ropeIndex);
            Date startDate = new Date(ropeEntity.getStartTimestamp());
            String day = dayFormat.format(startDate);
            // yyMMdd strings compare in date order, so a session is kept only if its day lies
            // between DayUtil.getMinSyncDay() and today inclusive.
            boolean needStored = day.compareTo(DayUtil.getMinSyncDay()) >= 0 && day.compareTo(currentDay) <= 0;
            EZLog.dFile("Syncer Rope712Syncer RopeEntity :" + ropeEntity + ", day :" + day + ", validDate :" + needStored);
            if (needStored) {
                SportMovementEntity movementEntity = DBDaoFactory.getSportMovementEntityDao().querySportMovement(userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid(), dateTimeFormat.format(startDate));
                EZLog.dFile("Syncer Rope712Syncer movementEntity :" + movementEntity);
                // An existing row with the same start time is rewritten only when syncAllData is
                // set or the row reports needSyncData; otherwise it is only logged.
                if (syncAllData || movementEntity == null || movementEntity.needSyncData()) {
                    saveRopeData(ropeEntity);
                } else {
                    EZLog.d("Syncer Rope712Syncer 时间为：" + formatTime((long)movementEntity.getStartTimestamp(), "yyyy-MM-dd HH:mm:ss") + ",同步不保存数据 -----");
                }
            }
            callbackProgress(ropeIndex * deltaProgress + 60);
        }
    }

    @Override
    void syncMainData() {
        EZLog.d("lyq 同步 Rope712Syncer performSyncData");
        callbackProgress(15);
        WatchCommands.sendRopeDataAction((resultCode, dataList) -> {
            onRopeDataReady(resultCode, dataList);
        });
        // Returns once onRopeDataReady calls notifyWaiters, which it does on success and failure
        // alike.
        waitThread();
        callbackProgress(60);
        EZLog.d("Rope712Syncer .... ropeDataList.size : " + ropeEntities.size());
        if(ropeEntities.size() > 0){
            // Sorting by start timestamp makes syncRopeEntities save sessions oldest first.
            Collections.sort(ropeEntities, (o1, o2) -> compareByStartTime(o1, o2));
        }
        for(int i=0; i<ropeEntities.size(); i++){
            EZLog.d("Rope712Syncer .... RopeEntity : " + ropeEntities.get(i) + ",time:"+formatTime((long)ropeEntities.get(i).getStartTimestamp(), "yyyy-MM-dd HH:mm:ss"));
        }
        syncRopeEntities();
        callbackProgress(90);
        syncTime();
    }

    @Override
    protected void runSpecificSync() {
    }

    /**
     * A non-zero result code marks the sync as failed and adds nothing; the raw list's elements
     * are later read as RopeEntity.
     */
    private void onRopeDataReady(int resultCode, List dataList) {
        if (resultCode == 0) {
            ropeEntities.addAll(dataList);
        } else {
            EZLog.dFile("lyq Rope712Syncer readyFail");
            markSingleSyncFail();
        }
        notifyWaiters();
    }

    private static int compareByStartTime(RopeEntity o1, RopeEntity o2) {
        return Long.compare(o1.getStartTimestamp(), o2.getStartTimestamp());
    }

    /**
     * getSportTime is treated as seconds, so the end time is start plus duration x 1000 ms. The
     * flow id repeats the start timestamp on both sides of an underscore and links the two rows.
     */
    private void saveRopeData(RopeEntity ropeEntity) {
        long startTime = ropeEntity.getStartTimestamp();
        int duration = ropeEntity.getSportTime();
        long endTime = (long)duration * 1000L + startTime;
        String sportId = String.valueOf(startTime + "_" + startTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        SportMovementEntity movement = new SportMovementEntity();
        movement.setFlowId(sportId);
        movement.setStartTimestamp(startTime);
        movement.setStartTime(dateTimeFormat.format(new Date(startTime)));
        movement.setEndTime(dateTimeFormat.format(new Date(endTime)));
        movement.setYear(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, hence the +1.
        movement.setMonth(calendar.get(Calendar.MONTH) + 1);
        movement.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        movement.setDuration(duration);
        movement.setActualDuration(duration);
        // Calories = weight / 1000 x jumps x factor / 4000, with 6.1735 for male users and 5.8296
        // otherwise, truncated to int. Example: weight 60000, 1000 jumps, male gives 60 x 1000 x
        // 6.1735 / 4000 = 92.6, stored as 92.
        movement.setTotalKcals((int)(userInfoEntity.getWeight() / 1000.0F * (float)ropeEntity.getTotalJump() * (userInfoEntity.is_male() ? 6.1735F : 5.8296F) / 4000.0F));
        movement.setTotalMetres(ropeEntity.getTotalJump());
        movement.setTotalSteps(ropeEntity.getTotalJump());
        // jumps per minute
        movement.setAvgSteps(duration == 0 ? 0 : (int)((float)ropeEntity.getTotalJump() / ((float)duration / 60.0F)));
        movement.setAvgPace(ropeEntity.getMaxComboJump());
        movement.setMetaId(0L);
        movement.setUpateTime(0L);
        movement.setUserId(LocalStore.getInstance().getUserId());
        movement.setIsDeleted(0);
        movement.setIsLocalDeleted(0);
        movement.setIsSynced(0);
        // Sport type 29 and data flag 62 are fixed for every rope session, and type 29 is repeated
        // on the SportDataEntity.
        movement.setSportType(29);
        movement.setDataFlag(62);
        movement.setAvgHeartRate(0);
        SportDataEntity data = new SportDataEntity();
        data.setFlowId(sportId);
        data.setSportTimeSec(duration);
        data.setStartSportTime(startTime);
        data.setTimeZone(TimeUtils.getTimeZoneMin());
        data.setStartSportStartupTime(startTime);
        data.setEndSportStartupTime(endTime);
        data.setEndSportTime(endTime);
        data.setSportLineDistance((float) ropeEntity.getTotalJump());
        data.setSportType(29);
        data.setAerobicTraining(0.0F);
        data.setAnaerobicTraining(0.0F);
        data.setExtData1(ropeEntity.getMaxComboJump());
        data.setExtData2(ropeEntity.getBreakJump());
        data.setExtData3(ropeEntity.getSportMode());
        movement.setDeviceTypeId((long) deviceEntity.getType_id());
        movement.setDeviceUUID(deviceEntity.getUuid());
        DBDaoFactory.getSportMovementEntityDao().saveSportMovement(movement);
        DBDaoFactory.getSportDataEntityDao().save(data);

        EZLog.dFile("Syncer Rope712Syncer saveRopeData sportMovementEntity :" + movement);
        EZLog.dFile("Syncer Rope712Syncer saveRopeData sportDataEntity :" + data);
    }

    private SimpleDateFormat dayFormat;
    private SimpleDateFormat dateTimeFormat;

    /**
     * Builds a fresh formatter in the default locale on each call, unlike the US-locale fields.
     */
    public String formatTime(long timestamp, String format) {
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date);
    }
}
