/*
 * Keeps workout (movement) records and daily health data in step with the server. Paged day lists
 * are pulled per data type, each page is turned into database entities on a background executor,
 * and the next page is requested until the server flags the end. Workout details are served from a
 * three-entry memory cache first, then a file cache, then the network, and a server version
 * decides when a cached copy is fetched again. Uploads go through UploadMovementCallback and
 * UploadMetaAppRunCallback, which share the uploading flag and in-progress flow id list held here.
 * init must run before user-info events can reach this object, and release drops the singleton.
 */
package cn.zalvelio.www.http;

import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.LruCache;

import executor.TaskExecutor;

import app.support.MovementConverter;
import app.support.ProtoFileCache;
import app.util2.Logger;

import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.ActivityTimeDayEntity;
import cn.zalvelio.www.database.entity.GoMoreIndexDayDataEntity;
import cn.zalvelio.www.database.entity.GoMoreTrainDataEntity;
import cn.zalvelio.www.database.entity.HRDayDataEntity;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.database.entity.StepDayDataEntity;
import cn.zalvelio.www.database.entity.TemperatureDayDataEntity;
import cn.zalvelio.www.http.task.DataSyncManager;
import cn.zalvelio.www.http.task.LowLevelDataSyncManager;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.StepHr;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.protocbuf.entity.Version;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import com.cyrorio.lib.base.eventbus.LiveDataEventData;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.FileUtil;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.SPUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import callback.DataCallback;

/**
 * Singleton that also listens to the user cache. A new user reloads the volume and starts a full
 * sync, and a user-info error reloads the volume from local data only.
 */
public class MovementSyncManager implements UserCacheManager.UserInfoListener, UserCacheManager.UserInfoErrorListener {

    /** 分页拉取每页条数 */
    private final int pageSize = 20;

    /**
     * Reports how uploadMovementRecord ended. movementId is the server id on success, and 0 when
     * the server returned no id or the upload failed.
     */
    public interface UploadListener {
        /** result: 0=ok, -1=error */
        void onUploadResult(int result, String message, String flowId, long movementId);
    }

    /**
     * data is the cached or downloaded detail when result is 0, and null when a download fails.
     */
    public interface MovementDataListener {
        /** result: 0=ok, -1=error */
        void onResult(int result, String message, Movement.MovementData data);
    }

    /**
     * Same contract as MovementDataListener, for compound workouts; data is null when result is
     * -1.
     */
    public interface CompoundDataListener {
        /** result: 0=ok, -1=error */
        void onCompoundResult(int result, String message, Movement.CompoundMovementData data);
    }

    /**
     * Used by syncMovementList. entity is the saved row whose meta id matched the requested one;
     * it is null on the -1 paths.
     */
    public interface MovementSaveListener {
        /** result: 0=ok, -1=error */
        void onMovementResult(int result, String message, SportMovementEntity entity);
    }

    /**
     * onIndicatorUpdated follows the indicator fetch, onRecoveryUpdated follows a stored recovery
     * time, and onVolumeChanged receives either the merged volume or an empty response when no
     * user is signed in.
     */
    public interface VolumeListener {
        void onIndicatorUpdated();
        void onRecoveryUpdated();
        void onVolumeChanged(Movement.MovementVolumeResponse response);
    }

    /**
     * Driven by notifySyncState, which callbackSyncDown and a successful upload reply call with
     * success true.
     */
    public interface SyncStateListener {
        void onSyncSuccess();
        void onSyncFailure(String message);
    }

    /**
     * response is null when result is -1. A failed request that falls back to a saved file still
     * reports 0.
     */
    public interface MovementCompareListener {
        /** result: 0=ok, -1=error */
        void onCompareResult(int result, Movement.MovementCompareResponse response);
    }

    /**
     * Called by loadAndNotifyMovement only when the detail loads with status 0.
     */
    public interface MovementDetailListener {
        void onMovementDataLoaded(SportMovementEntity entity, Movement.MovementData movement);
    }

    /**
     * Fired once the training-load pages reach their last page, which ends the breathing, stress,
     * stamina and training-load chain.
     */
    public interface TrainingLoadListener {
        void onTrainingLoadSynced();
    }

    /**
     * hasMore is true when the page came back full, as measured against pageSize.
     */
    public interface MovementPageListener {
        void onMovementPage(List<SportMovementEntity> entities, boolean hasMore);
        void onPageError(String message);
    }


    /**
     * Created lazily by getInstance and set back to null by release.
     */
    private static MovementSyncManager instance;

    /**
     * Shared formatter passed to MovementConverter. SimpleDateFormat is not thread safe, so
     * saveSportMovement locks on it.
     */
    private final SimpleDateFormat dateFormat;
    /**
     * Id of the last user handled by onUserInfo, used to ignore repeated notifications for the
     * same user.
     */
    private String cachedUserId;
    /**
     * True from markUploading until clearUploadState. Writes happen under uploadLock, and
     * uploadMovementRecord rejects new uploads while it is set.
     */
    private boolean uploading;
    /**
     * Set by beginDataSync and cleared by onSyncFinished. Here it is only read through
     * isDataSyncing.
     */
    private boolean dataSyncing;
    private final Handler mainHandler;
    private final Object uploadLock;
    /**
     * Only stored and returned here; no method in this class acts on it.
     */
    private boolean needsSync;
    /**
     * Only stored and returned here; no method in this class acts on it.
     */
    private long lastSyncTime;
    /**
     * Flow ids whose upload request has been built but not yet finished. The field is
     * package-private so UploadMovementCallback can test membership, and additions and removals go
     * through listLock.
     */
    final List<String> uploadingFlowIds;
    private final Object listLock;
    /**
     * Keyed by MovementConverter.buildMovementKey and holding at most three details. Entries are
     * refreshed when the server version differs from the cached one.
     */
    private final LruCache<String, Movement.MovementData> movementDataCache;
    private final LruCache<String, Movement.CompoundMovementData> compoundDataCache;
    /**
     * Algorithm version from the server. -1 means not yet known, and while it is -1
     * loadMovementData serves cached copies without a version check.
     */
    private int serverVersion;
    /**
     * Set before the version request and never reset, so requestServerVersion sends at most one
     * request per instance.
     */
    private boolean versionRequested;
    private final List<VolumeListener> volumeListeners;
    private final List<SyncStateListener> syncListeners;
    /**
     * In-memory compare results keyed by user id, filled by syncMovementCompare on success.
     */
    private final Map<String, Movement.MovementCompareResponse> compareResponses;
    /**
     * True while a compare request is in flight. Further calls return early until the reply
     * arrives.
     */
    private boolean compareLoading;
    /**
     * Held weakly, so a listener that has been garbage-collected is skipped by
     * notifyCompareListeners and pruned by removeCompareListener.
     */
    private final List<WeakReference<MovementCompareListener>> compareListeners;
    private TrainingLoadListener trainingLoadListener;
    private MovementDetailListener detailListener;
    /**
     * Owner id stamped on workouts by saveSportMovement. It is refreshed by startDataSync,
     * syncMovementList, uploadMovementRecord and onUserInfo.
     */
    private String userId;
    /**
     * Created in init and cancelled in release; nothing here schedules tasks on it.
     */
    private Timer timer;


    /**
     * Synchronized so that two threads making the first call still build only one instance.
     */
    public static synchronized MovementSyncManager getInstance() {
        if (instance == null) instance = new MovementSyncManager();
        return instance;
    }

    private MovementSyncManager() {
        dateFormat = DateUtils.getFormater("yyyyMMddHHmmss");
        uploading = false;
        dataSyncing = false;
        // Bound to the main looper, so anything passed to postToMain runs on the UI thread
        // whichever thread queued it.
        mainHandler = new Handler(LibApplication.getApplication().getMainLooper());
        uploadLock = new Object();
        needsSync = false;
        lastSyncTime = 0L;
        uploadingFlowIds = Collections.synchronizedList(new ArrayList<>());
        listLock = new Object();
        // Capacity counts entries, not bytes, so only the three most recently used details stay in
        // memory.
        movementDataCache = new LruCache<>(3);
        compoundDataCache = new LruCache<>(3);
        // Starts unknown, which makes the first cache hit in loadMovementData trigger
        // requestServerVersion.
        serverVersion = -1;
        versionRequested = false;
        volumeListeners = new ArrayList<>();
        syncListeners = Collections.synchronizedList(new ArrayList<>());
        compareResponses = new HashMap<>();
        compareLoading = false;
        compareListeners = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * Every caller passes a user id, so the file name is the user id followed by
     * "_movementCompare".
     */
    private String getCompareCacheKey(String movementList) {
        return movementList + "_movementCompare";
    }

    /**
     * Called with a user id, so the volume file is named per user, for example id 42 gives
     * "42_volume".
     */
    private String getVolumeCacheKey(String movementList) {
        return movementList + "_volume";
    }

    /**
     * An empty id never counts as cached, so a signed-out call always goes on to the network path.
     */
    private boolean hasCompareCache(String flowId) {
        return !TextUtils.isEmpty(flowId) && this.compareResponses.containsKey(flowId);
    }

    /**
     * Any difference counts, including a cached version that is higher than the server's.
     */
    private boolean isVersionChanged(int versionServer) {
        return versionServer != this.serverVersion;
    }

    /**
     * Called from the upload reply once a flow has been sent successfully.
     */
    final void removeUploadingFlowId(String itemVirtual) {
        synchronized (listLock) {
            uploadingFlowIds.remove(itemVirtual);
        }
    }

    /**
     * Deletes the local workout row and every per-flow child table once the server has accepted
     * the upload. movementId is not used for the deletion.
     */
    final void removeUploadedMovement(String itemVirtual, long movementId) {
        DBDaoFactory.getSportMovementEntityDao().deleteByFlowId(itemVirtual);
        clearUserDbTables(itemVirtual);
    }

    /**
     * Counterpart of beginDataSync, called from callbackSyncDown.
     */
    public void onSyncFinished() {
        dataSyncing = false;
    }

    /**
     * Runs on the TaskExecutor. The converted page is written in one DAO call before the page
     * callback asks for more.
     */
    private void saveActivityTimeData(String userId, StepHr.GetActivityTimeListResponse getActivityTimeListResponse, SyncPageCallback interval) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override public void run() {
                String currentUserId = UserCacheManager.getInstance().getUserId();
                // Skips the page when no user is signed in or the signed-in user is not the one
                // the request was made for. The page callback is then not called, so paging for
                // this type stops.
                if (TextUtils.isEmpty(currentUserId) || !TextUtils.isEmpty(currentUserId) && !currentUserId.equals(userId)) return;
                List<StepHr.DayInfoData> dayInfoDataList = getActivityTimeListResponse.getListList();
                List<ActivityTimeDayEntity> entities = new ArrayList<>();
                for (int i = 0; i < dayInfoDataList.size(); i++) {
                    StepHr.DayInfoData dayInfoData = dayInfoDataList.get(i);
                    ActivityTimeDayEntity entity = new ActivityTimeDayEntity();
                    entity.setUid(currentUserId);
                    // Prefixes "20" to the server's day string, as the step and heart-rate savers
                    // also do.
                    entity.setDate("20" + dayInfoData.getDay());
                    entity.setServerId(String.valueOf(dayInfoData.getId()));
                    entity.setUpdate_time(System.currentTimeMillis());

                    int activityTimeTotal = 0;
                    StringBuilder hourActivityTimeListBuilder = new StringBuilder();
                    List<Integer> dataList = dayInfoData.getDataList();
                    for (int j = 0; j < dataList.size(); j++) {
                        int second = dataList.get(j);
                        // Each hourly value arrives in seconds and is rounded up to whole minutes:
                        // 61 s gives 2, 120 s gives 2 and 0 s gives 0.
                        int time = (int) Math.ceil(second / 60f);//计算小时的活动量秒转分钟
                        activityTimeTotal += time;

                        // Values are separated by commas with none after the last, so [61, 120, 0]
                        // is stored as "2,2,0" with a total value of 4.
                        if (j == dataList.size() - 1) {
                            hourActivityTimeListBuilder.append(time);
                        } else {
                            hourActivityTimeListBuilder.append(time + ",");
                        }
                    }
                    EZLog.d("下载活动计时详情:" + hourActivityTimeListBuilder);
                    entity.setHour_activity_time_list(hourActivityTimeListBuilder.toString());
                    // The day value is the sum of the rounded per-hour minutes, not the raw
                    // seconds divided once.
                    entity.setValue(activityTimeTotal);

                    entities.add(entity);
                }

                DBDaoFactory.getActivityTimeDataEntityDao().saveActivityTimeDays(entities);

                // Passes the server's end flag to the page callback, which decides whether another
                // page is requested.
                if (interval != null) interval.onPageResult(getActivityTimeListResponse.getIsEnd());
            }
        });
    }

    /**
     * Stores breathing-rate days as index type 1. Unlike the other savers, it also derives year,
     * month and day fields and a daily average.
     */
    private void saveBreathingRateData(String userId, StepHr.GetBreathingRateDayListResponse getBreathingRateDayListResponse, SyncPageCallback interval) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override public void run() {

                String currentUserId = UserCacheManager.getInstance().getUserId();
                if (TextUtils.isEmpty(currentUserId) || !TextUtils.isEmpty(currentUserId) && !currentUserId.equals(userId)) {
                    return;
                }

                List<StepHr.DayInfoData> dayInfoDataList = getBreathingRateDayListResponse.getListList();
                List<GoMoreIndexDayDataEntity> entities = new ArrayList<>();
                for (int i = 0; i < dayInfoDataList.size(); i++) {
                    StepHr.DayInfoData dayInfoData = dayInfoDataList.get(i);
                    GoMoreIndexDayDataEntity entity = new GoMoreIndexDayDataEntity();
                    entity.setIndex_type(1); // 1.呼吸率、 2.压力、3.体力
                    entity.setUid(currentUserId);
                    // Kept without the "20" prefix here; the prefix is added only to the parsed
                    // year below.
                    entity.setDate(dayInfoData.getDay());

                    if (!TextUtils.isEmpty(dayInfoData.getDay())) {
                        // The six-character day is split into positions 0-2, 2-4 and 4-6. A
                        // shorter or non-numeric string throws, the exception is caught, and those
                        // three fields stay unset while the rest of the entity is still saved.
                        try {
                            entity.setYear(Integer.parseInt("20" + dayInfoData.getDay().substring(0, 2)));
                            entity.setMonth(Integer.parseInt(dayInfoData.getDay().substring(2, 4)));
                            entity.setDay(Integer.parseInt(dayInfoData.getDay().substring(4, 6)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    entity.setServerId(String.valueOf(dayInfoData.getId()));
                    entity.setUpdate_time(dayInfoData.getUpdateTime());

                    int oneDayAllValue = 0;
                    int oneDayValueCount = 0;
                    int hasValue = 0;
                    StringBuilder detail = new StringBuilder();
                    List<Integer> dataList = dayInfoData.getDataList();
                    // Builds a comma-separated detail of every value, zeros included, while the
                    // average below counts only positive readings.
                    for (int j = 0; j < dataList.size(); j++) {
                        if (j == dataList.size() - 1) {
                            detail.append(dataList.get(j));
                        } else {
                            detail.append(dataList.get(j) + ",");
                        }
                        // Zero and negative values count as no reading, so they add neither to the
                        // sum nor to the count.
                        if (dataList.get(j) > 0) {
                            oneDayAllValue += dataList.get(j);
                            oneDayValueCount++;
                            hasValue = 1;
                        }

                        if (dataList.get(j) > 0 && j == dataList.size() - 1) {
                            EZLog.d("Gomore- day:" + dayInfoData.getDay() + " 下载呼吸率entity[" + j + "]:" + dataList.get(j));
                        }
                    }
                    // No average is set for a day without readings, which also keeps the count
                    // below from being zero.
                    if (oneDayAllValue > 0) {
                        // Floor of the mean of the positive readings: [12, 0, 15] gives a sum of
                        // 27 over 2 readings, which is 13.5 and is stored as 13.
                        int avgValue = (int) Math.floor(oneDayAllValue / (oneDayValueCount * 1.0f));
                        entity.setAvgValue(avgValue);
                    }
                    // 1 when at least one reading was positive, otherwise 0.
                    entity.setHasValue(hasValue);
                    entity.setDetail_list(detail.toString());

                    entities.add(entity);
                }

                DBDaoFactory.getGoMoreIndexDayDataEntityDao().saveAllDayData(entities);

                if (interval != null) interval.onPageResult(getBreathingRateDayListResponse.getIsEnd());
            }
        });
    }

    /**
     * Stores stamina days as index type 3. The detail and hasValue are built as for breathing
     * rate, but no average or split date fields are set.
     */
    private void saveStaminaData(String userId, StepHr.GetStaminaDayListResponse getStaminaDayListResponse, SyncPageCallback interval) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override public void run() {

                String currentUserId = UserCacheManager.getInstance().getUserId();
                if (TextUtils.isEmpty(currentUserId) || !TextUtils.isEmpty(currentUserId) && !currentUserId.equals(userId))
                    return;

                List<StepHr.DayInfoData> dayInfoDataList = getStaminaDayListResponse.getListList();
                List<GoMoreIndexDayDataEntity> entities = new ArrayList<>();
                for (int i = 0; i < dayInfoDataList.size(); i++) {
                    StepHr.DayInfoData dayInfoData = dayInfoDataList.get(i);
                    GoMoreIndexDayDataEntity entity = new GoMoreIndexDayDataEntity();
                    entity.setIndex_type(3); // 1.呼吸率、 2.压力、3.体力
                    entity.setUid(currentUserId);
                    entity.setDate(dayInfoData.getDay());
                    entity.setServerId(String.valueOf(dayInfoData.getId()));
                    entity.setUpdate_time(dayInfoData.getUpdateTime());

                    StringBuilder detail = new StringBuilder();
                    int hasValue = 0;
                    List<Integer> dataList = dayInfoData.getDataList();
                    for (int j = 0; j < dataList.size(); j++) {
                        if (j == dataList.size() - 1) {
                            detail.append(dataList.get(j));
                        } else {
                            detail.append(dataList.get(j) + ",");
                        }
                        if (dataList.get(j) > 0) {
                            hasValue = 1;
                        }

                        if (dataList.get(j) > 0 && j == dataList.size() - 1) {
                            EZLog.d("Gomore- day:" + dayInfoData.getDay() + " 下载体力entity[" + j + "]:" + dataList.get(j));
                        }
                    }

                    entity.setHasValue(hasValue);
                    entity.setDetail_list(detail.toString());

                    EZLog.d("Gomore- 下载体力entity:" + entity);

                    entities.add(entity);
                }

                DBDaoFactory.getGoMoreIndexDayDataEntityDao().saveAllDayData(entities);

                if (interval != null) interval.onPageResult(getStaminaDayListResponse.getIsEnd());
            }
        });
    }

    /**
     * Stores stress days as index type 2, in the same shape as stamina.
     */
    private void saveStressData(String userId, StepHr.GetStressDayListResponse getStressDayListResponse, SyncPageCallback interval) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override public void run() {

                String currentUserId = UserCacheManager.getInstance().getUserId();
                if (TextUtils.isEmpty(currentUserId) || !TextUtils.isEmpty(currentUserId) && !currentUserId.equals(userId))
                    return;

                List<StepHr.DayInfoData> dayInfoDataList = getStressDayListResponse.getListList();
                List<GoMoreIndexDayDataEntity> entities = new ArrayList<>();
                for (int i = 0; i < dayInfoDataList.size(); i++) {
                    StepHr.DayInfoData dayInfoData = dayInfoDataList.get(i);
                    GoMoreIndexDayDataEntity entity = new GoMoreIndexDayDataEntity();
                    entity.setIndex_type(2); // 1.呼吸率、 2.压力、3.体力
                    entity.setUid(currentUserId);
                    entity.setDate(dayInfoData.getDay());
                    entity.setServerId(String.valueOf(dayInfoData.getId()));
                    entity.setUpdate_time(dayInfoData.getUpdateTime());

                    StringBuilder detail = new StringBuilder();
                    int hasValue = 0;
                    List<Integer> dataList = dayInfoData.getDataList();
                    for (int j = 0; j < dataList.size(); j++) {
                        if (j == dataList.size() - 1) {
                            detail.append(dataList.get(j));
                        } else {
                            detail.append(dataList.get(j) + ",");
                        }
                        if (dataList.get(j) > 0) {
                            hasValue = 1;
                        }

                        if (dataList.get(j) > 0 && j == dataList.size() - 1) {
                            EZLog.d("Gomore- day:" + dayInfoData.getDay() + " 下载压力entity[" + j + "]:" + dataList.get(j));
                        }
                    }

                    entity.setHasValue(hasValue);
                    entity.setDetail_list(detail.toString());


                    entities.add(entity);
                }

                DBDaoFactory.getGoMoreIndexDayDataEntityDao().saveAllDayData(entities);

                if (interval != null) interval.onPageResult(getStressDayListResponse.getIsEnd());
            }
        });
    }

    /**
     * Copies load, status and trend for each day unchanged into training-load rows.
     */
    private void saveTrainingLoadData(String userId, StepHr.GetTrainingLoadDayListResponse getTrainingLoadDayListResponse, SyncPageCallback interval) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override public void run() {

                String currentUserId = UserCacheManager.getInstance().getUserId();
                if (TextUtils.isEmpty(currentUserId) || !TextUtils.isEmpty(currentUserId) && !currentUserId.equals(userId))
                    return;

                List<StepHr.TrainingLoadDayInfo> dayInfoDataList = getTrainingLoadDayListResponse.getListList();
                EZLog.d("Gomore- 下载训练负荷 size:" + getTrainingLoadDayListResponse.getListCount());
                List<GoMoreTrainDataEntity> entities = new ArrayList<>();
                for (int i = 0; i < dayInfoDataList.size(); i++) {
                    StepHr.TrainingLoadDayInfo dayInfoData = dayInfoDataList.get(i);
                    GoMoreTrainDataEntity entity = new GoMoreTrainDataEntity();
                    entity.setUid(currentUserId);
                    entity.setDate(dayInfoData.getDay());
                    entity.setServerId(String.valueOf(dayInfoData.getId()));
                    entity.setUpdate_time(dayInfoData.getUpdateTime());

                    entity.setLoad(dayInfoData.getLoad());
                    entity.setStatus(dayInfoData.getStatus());
                    entity.setTrend(dayInfoData.getTrend());


                    EZLog.d("Gomore- 下载训练负荷entity:" + entity);
                    entities.add(entity);
                }

                DBDaoFactory.getGoMoreTrainDataEntityDao().saveTrainDataList(entities);

                if (interval != null)
                    interval.onPageResult(getTrainingLoadDayListResponse.getIsEnd());
            }
        });
    }

    /**
     * Unlike the other savers, this one still calls back on a user mismatch, with isLast false,
     * before returning.
     */
    private void saveHeartRateData(String userId, StepHr.HRDayListResponse hrDayListResponse, final SyncPageCallback interval) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override public void run() {

                String currentUserId = UserCacheManager.getInstance().getUserId();
                if (TextUtils.isEmpty(currentUserId) || !TextUtils.isEmpty(currentUserId) && !currentUserId.equals(userId)) {
                    if (interval != null) interval.onPageResult(false);
                    return;
                }

                List<StepHr.HRDayInfoData> hrDayInfos = hrDayListResponse.getListList();
                Logger.logInnerInfo("dev 心率 获取到需要同步的心率 hrDayInfos.size:" + hrDayInfos.size());
                List<HRDayDataEntity> entities = new ArrayList<>();
                for (int i = 0; i < hrDayInfos.size(); i++) {
                    StepHr.HRDayInfoData dayInfoData = hrDayInfos.get(i);
                    HRDayDataEntity hrDayDataEntity = new HRDayDataEntity();

                    StringBuilder minDataBuilder = new StringBuilder();
                    int avg = dayInfoData.getHr();
                    List<StepHr.HRMinuteInfo> list = dayInfoData.getMinuteHrListList();
                    // Per-minute readings arrive sparsely as (index, value) pairs and are keyed by
                    // minute of day.
                    SparseIntArray minHr = new SparseIntArray();
                    for(int j = 0; j < list.size(); j ++) {
                        StepHr.HRMinuteInfo hrMinuteInfo = list.get(j);
                        minHr.put(hrMinuteInfo.getIndex(),hrMinuteInfo.getValue());
                    }
                    // One slot per minute of a day, 24 × 60 = 1440.
                    int MINUTE_COUNT = 24 * 60;
                    boolean isAllZero = true;
                    // Minutes with no reading become 0, so {0:60, 2:72} gives "60,0,72,0,…" with
                    // exactly 1440 values.
                    for (int j = 0; j < MINUTE_COUNT; j++) {
                        int value = minHr.get(j, 0);
                        if(value> 0) isAllZero = false;
                        minDataBuilder.append(value);
                        minDataBuilder.append(",");
                    }

                    // The all-zero flag is used only for this log line.
                    EZLog.d("日常心率- day:" + dayInfoData.getDay() + ",download hr is all zero:" + isAllZero);

                    // Converts the boolean delete flag to the 1/0 the entity stores.
                    hrDayDataEntity.setIsDeleted(dayInfoData.getIsDelete()?1:0);

                    hrDayDataEntity.setDate("20" + dayInfoData.getDay());
                    hrDayDataEntity.setValue(avg);
                    hrDayDataEntity.setServerId(String.valueOf(dayInfoData.getId()));
                    hrDayDataEntity.setUpdate_time(dayInfoData.getUpdateTime());
                    // Removes the trailing comma. The builder always holds 1440 entries, so it is
                    // never empty here.
                    hrDayDataEntity.setMinDatas(minDataBuilder.substring(0, minDataBuilder.length() - 1));
                    hrDayDataEntity.setUid(currentUserId);

                    entities.add(hrDayDataEntity);
                }

                DBDaoFactory.getHrDayDataEntityDao().saveHrDayDataList(entities);

                if (interval != null) interval.onPageResult(hrDayListResponse.getIsEnd());
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread. It stamps the field userId, not a freshly read
     * one, on the converted row and saves it.
     */
    private SportMovementEntity saveSportMovement(Movement.MovementInfo movementInfo) {
        SportMovementEntity movementEntity;
        // Guards the shared formatter, since this runs both on executor threads and on network
        // callback threads.
        synchronized (dateFormat) {
            movementEntity = MovementConverter.toEntity(dateFormat, userId, movementInfo);
        }
        DBDaoFactory.getSportMovementEntityDao().saveEntity(movementEntity);
        return movementEntity;
    }

    /**
     * Stores skin temperature twice: the raw values in originDetail, and the change between
     * neighbouring values in detail.
     */
    private void saveSkinTempData(String userId, StepHr.GetSkinTempDayListResponse getSkinTempDayListResponse, SyncPageCallback interval) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override public void run() {

                String currentUserId = UserCacheManager.getInstance().getUserId();
                if (TextUtils.isEmpty(currentUserId) || !TextUtils.isEmpty(currentUserId) && !currentUserId.equals(userId))
                    return;

                List<StepHr.DayInfoIntData> dayInfoDataList = getSkinTempDayListResponse.getListList();
                List<TemperatureDayDataEntity> entities = new ArrayList<>();
                for (int i = 0; i < dayInfoDataList.size(); i++) {
                    StepHr.DayInfoIntData dayInfoData = dayInfoDataList.get(i);
                    TemperatureDayDataEntity entity = new TemperatureDayDataEntity();
                    entity.setUid(currentUserId);
                    entity.setDate(dayInfoData.getDay());
                    entity.setServerId(String.valueOf(dayInfoData.getId()));
                    entity.setUpdate_time(dayInfoData.getUpdateTime());

                    StringBuilder detail = new StringBuilder();
                    StringBuilder originDetail = new StringBuilder();
                    List<Integer> dataList = dayInfoData.getDataList();
                    for (int j = 0; j < dataList.size(); j++) {
                        if (j == dataList.size() - 1) {
                            originDetail.append(dataList.get(j));
                        } else {
                            originDetail.append(dataList.get(j) + ",");
                        }
                        // The first slot has no predecessor, so it always gets the 999 marker.
                        if (j == 0) {
                            detail.append("999");
                        } else {
                            // A zero on either side means a missing reading, so 999 marks that no
                            // change can be computed.
                            if (dataList.get(j - 1) == 0 || dataList.get(j) == 0) {
                                detail.append(",999");
                            } else {
                                // The change is taken in tenths: [365, 367, 0] gives 999, then
                                // (367 − 365) / 10 = 0.2 formatted by NumberUtils, then 999.
                                float diff = (dataList.get(j) - dataList.get(j - 1)) / 10f;
                                detail.append("," + NumberUtils.getValueOneT(diff));
                            }
                        }
                    }
                    EZLog.d("下载的皮肤温度详情:" + originDetail);
                    entity.setOriginDetail(originDetail.toString());
                    entity.setDetail(detail.toString());


                    entities.add(entity);
                }

                DBDaoFactory.getSkinTemperatureDataEntityDao().saveAll(entities);

                if (interval != null) interval.onPageResult(getSkinTempDayListResponse.getIsEnd());
            }
        });
    }

    /**
     * The check and the add run under one lock, so a flow id is listed at most once.
     */
    final void addUploadingFlowId(String itemVirtual) {
        synchronized (listLock) {
            if (!uploadingFlowIds.contains(itemVirtual)) {
                uploadingFlowIds.add(itemVirtual);
            }
        }
    }

    /**
     * Converts step days into a fixed 24-hour list together with total steps, calories and the
     * hide and delete flags.
     */
    private void saveStepData(String userId, StepHr.StepDayListResponse stepDayListResponse, final SyncPageCallback interval) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override public void run() {

                String currentUserId = UserCacheManager.getInstance().getUserId();
                if (TextUtils.isEmpty(currentUserId) || !TextUtils.isEmpty(currentUserId) && !currentUserId.equals(userId))
                    return;

                List<StepHr.StepDayInfoData> stepDayInfos = stepDayListResponse.getListList();
                List<StepDayDataEntity> entities = new ArrayList<>();
                for (int i = 0; i < stepDayInfos.size(); i++) {
                    StepHr.StepDayInfoData dayInfoData = stepDayInfos.get(i);
                    StepDayDataEntity stepDayDataEntity = new StepDayDataEntity();

                    StringBuilder builder = new StringBuilder();
                    List<Integer> hourStepList = dayInfoData.getHourStepListList();
                    // Pads missing hours with 0 and ignores entries beyond 24, so [100, 200, 50]
                    // becomes "100,200,50,0,…" with 24 values.
                    for (int j = 0; j < 24; j++) {
                        if (j < hourStepList.size()) {
                            builder.append(hourStepList.get(j));

                        } else {
                            builder.append("0");
                        }
                        builder.append(",");
                    }

                    stepDayDataEntity.setHiddenDetail(dayInfoData.getIsHideDetail());

                    stepDayDataEntity.setIsDeleted(dayInfoData.getIsDelete()?1:0);

                    stepDayDataEntity.setDate("20" + dayInfoData.getDay());
                    stepDayDataEntity.setValue(dayInfoData.getSteps());
                    stepDayDataEntity.setServerId(String.valueOf(dayInfoData.getId()));
                    stepDayDataEntity.setUpdate_time(dayInfoData.getUpdateTime());
                    // Removes the trailing comma; with 24 appended values the builder is never
                    // empty.
                    stepDayDataEntity.setHour_step_list(builder.substring(0, builder.length() - 1));
                    stepDayDataEntity.setUid(currentUserId);
                    stepDayDataEntity.setKcal(dayInfoData.getDayKcal());

                    entities.add(stepDayDataEntity);
                }

                DBDaoFactory.getStepDayDataEntityDao().saveStepDays(entities);

                if (interval != null) interval.onPageResult(stepDayListResponse.getIsEnd());
            }
        });
    }

    /**
     * Iterates by index over a plain list, so listeners must be added and removed on the same
     * thread that notifies them.
     */
    private void notifyListenersRefresh() {
        for (int i = 0; i < this.volumeListeners.size(); i++) {
            this.volumeListeners.get(i).onIndicatorUpdated();
        }
    }

    /**
     * Cleared references are skipped but left in the list; removeCompareListener prunes them.
     */
    private void notifyCompareListeners(int result, Movement.MovementCompareResponse response) {
        for (int i = 0; i < this.compareListeners.size(); i++) {
            WeakReference<MovementCompareListener> listenerRef = this.compareListeners.get(i);
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onCompareResult(result, response);
            }
        }
    }

    private void notifyRecoveryListeners() {
        for (int i = 0; i < this.volumeListeners.size(); i++) {
            this.volumeListeners.get(i).onRecoveryUpdated();
        }
    }

    private void notifyVolumeChanged(Movement.MovementVolumeResponse response) {
        for (int i = 0; i < this.volumeListeners.size(); i++) {
            this.volumeListeners.get(i).onVolumeChanged(response);
        }
    }

    /**
     * Uses the current user id and the same key format that loadMovementData reads, so the on-disk
     * detail for that workout is removed.
     */
    private void deleteMovementFile(long iconId) {
        String userId = UserCacheManager.getInstance().getUserId();
        String fileName = MovementConverter.buildMovementKey(userId, iconId);
        FileUtil.deleteMovementData(LibApplication.getApplication(), fileName);
    }

    /**
     * Deletes each per-flow child table, such as locations, heart rates, pauses, steps, errors,
     * sport data and laps, for one flow id.
     */
    private void clearUserDbTables(String flowId) {
        DBDaoFactory.getLocationEntityDao().deleteByFlowId(flowId);
        DBDaoFactory.getHeartRateEntityDao().deleteHeartRatesByFlowId(flowId);
        DBDaoFactory.getSportPauseTimeEntityDao().deletePauseTimes(flowId);
        DBDaoFactory.getSportStepEntityDao().deleteStepsByFlowId(flowId);
        DBDaoFactory.getSportErrorDao().deleteByFlow(flowId);
        DBDaoFactory.getSportDataEntityDao().deleteByFlowId(flowId);
        DBDaoFactory.getGpsLapInfoDao().deleteLapsByFlowId(flowId);
    }

    /**
     * Called once per saved page with the server's end flag. The sync methods use it to request
     * the next page or to move on to the next data type.
     */
    private interface SyncPageCallback {
        void onPageResult(boolean isLast);
    }

    /**
     * Third step of the index chain: breathing rate, then stress, then stamina, then training
     * load. A failed request still moves on to training load, so one failing type does not stop
     * the types after it.
     */
    private void syncStaminaData() {
        EZLog.d("Gomore- 下载 体力 -- 1 ---");
        String userId = UserCacheManager.getInstance().getUserId();
        // The cursor is read before the user check. With an empty id the method returns before any
        // request is made.
        long last = DBDaoFactory.getGoMoreIndexDayDataEntityDao().getDayDataCount(userId, 3);
        if (TextUtils.isEmpty(userId)) return;
        EZLog.d("Gomore- 下载 体力 -- 2 ---");
        EzonApi.getStaminaDayList(LibApplication.getApplication(), last, new ResponseCallback<StepHr.GetStaminaDayListResponse>() {
            @Override
            public void onResult(int code, String msg, StepHr.GetStaminaDayListResponse result) {
                if (code == 0) {
                    EZLog.d("Gomore- 下载 体力 SUCCESS");
                    saveStaminaData(userId, result, new SyncPageCallback() {
                        @Override
                        public void onPageResult(boolean isLast) {
                            if (isLast) {
                                syncTrainingLoadData();
                            } else {
                                syncStaminaData();
                            }
                        }
                    });
                } else {
                    EZLog.d("Gomore- 下载 体力 FAIL");
                    syncTrainingLoadData();
                }
            }
        });
    }

    /**
     * Stores the running-distance response per user in the proto file cache; a failure is ignored.
     * A successful upload reply calls this.
     */
    public void syncFitDistance() {
        String currUserId = UserCacheManager.getInstance().getUserId();
        if (TextUtils.isEmpty(currUserId)) return;

        EzonApi.getRunningDistance(DatabaseLibApplication.getApplication(), new ResponseCallback<Movement.FitDistanceResponse>() {
            @Override
            public void onResult(int code, String message, Movement.FitDistanceResponse response) {
                if (code == 0) {
                    ProtoFileCache.saveFitDistance(DatabaseLibApplication.getApplication(), currUserId, response);
                }
            }
        });
    }

    /**
     * Second step of the index chain. The last page or a failure moves on to stamina, and any
     * other page requests stress again.
     */
    private void syncStressData() {
        String userId = UserCacheManager.getInstance().getUserId();
        long last = DBDaoFactory.getGoMoreIndexDayDataEntityDao().getDayDataCount(userId, 2);
        if (TextUtils.isEmpty(userId)) return;
        EzonApi.getStressDayList(LibApplication.getApplication(), last, new ResponseCallback<StepHr.GetStressDayListResponse>() {
            @Override
            public void onResult(int code, String msg, StepHr.GetStressDayListResponse result) {
                if (code == 0) {
                    EZLog.d("Gomore- 下载 压力 SUCCESS");
                    saveStressData(userId, result, new SyncPageCallback() {
                        @Override
                        public void onPageResult(boolean isLast) {
                            EZLog.d("Gomore- 下载 压力 SUCCESS-isEnd:" + isLast);
                            if (isLast) {
                                syncStaminaData();
                            } else {
                                syncStressData();
                            }
                        }
                    });
                } else {
                    EZLog.d("Gomore- 下载 压力 FAIL");
                    syncStaminaData();
                }
            }
        });
    }

    /**
     * Last step of the index chain. The listener is told only after the final page, and a failed
     * request just logs, so the listener is then not called.
     */
    private void syncTrainingLoadData() {
        String userId = UserCacheManager.getInstance().getUserId();
        long last = DBDaoFactory.getGoMoreTrainDataEntityDao().getTrainDataCount(userId);
        if (TextUtils.isEmpty(userId)) return;
        EzonApi.getTrainingLoadDayList(LibApplication.getApplication(), last, new ResponseCallback<StepHr.GetTrainingLoadDayListResponse>() {
            @Override
            public void onResult(int code, String msg, StepHr.GetTrainingLoadDayListResponse result) {
                if (code == 0) {
                    EZLog.d("Gomore- 下载 训练负荷 SUCCESS");
                    saveTrainingLoadData(userId, result, new SyncPageCallback() {
                        @Override
                        public void onPageResult(boolean isLast) {
                            EZLog.d("Gomore- 下载 训练负荷 isEnd:" + isLast);
                            if (isLast) {
                                if (trainingLoadListener != null) {
                                    EZLog.d("Gomore- 下载 训练负荷 onData ---");
                                    trainingLoadListener.onTrainingLoadSynced();
                                }
                            } else {
                                syncTrainingLoadData();
                            }
                        }
                    });
                } else {
                    EZLog.d("Gomore- 下载 训练负荷 FAIL");
                }
            }
        });
    }

    public void syncSportVolume() {
        requestSportVolume();
    }

    /**
     * Sends an empty volume request. On success the reply is cached to the user's volume file
     * before local data is merged.
     */
    private void requestSportVolume() {
        Movement.MovementVolumeRequest movementVolumeRequest = Movement.MovementVolumeRequest.newBuilder()
                .build();
        EzonApi.getMovementVolume(LibApplication.getApplication(), movementVolumeRequest, new ResponseCallback<Movement.MovementVolumeResponse>() {
            @Override
            public void onResult(int code, String msg, Movement.MovementVolumeResponse result) {
                EZLog.d("synSportVolume status :" + code + ", (movement/volume-首页步数问题)Response :" + result);
                if (code == 0) {
                    String userId = UserCacheManager.getInstance().getUserId();
                    // With no user the reply is not saved, and the method returns before the
                    // reload and recovery sync below.
                    if (TextUtils.isEmpty(userId)) return;

                    String fileName = getVolumeCacheKey(userId);
                    FileUtil.saveMovementVolume(LibApplication.getApplication(), fileName, result);
                }

                EZLog.d("首页步数问题 本地今日数据与服务器的数据是否需要重新组合:" + true);
                EZLog.d("首页步数问题 reload-loadLocalVolume");
                // Runs after success and failure alike, so listeners still get a value built from
                // the file cache and local distances, and the recovery time is refreshed too.
                loadVolume();
                syncRecoveryTime();
            }
        });
    }

    /**
     * Requires the DAO to deliver at least two values, indoor at index 0 and outdoor at index 1.
     * The file is read on the DAO callback thread, and the merge and notification happen on the
     * main thread.
     */
    private void syncDistanceVolume(String userId, String fileName) {
        DBDaoFactory.getSportMovementEntityDao().queryDistanceList(userId, new DataCallback<List<Float>>() {
            @Override public void onDataLoaded(List<Float> data) {
                Movement.MovementVolumeResponse volumeResponseCache = FileUtil.readMovementVolume(LibApplication.getApplication(), fileName);
                EZLog.d("dev syncDistance volumeResponseCache(本地缓存数据-首页步数问题):" + volumeResponseCache);
                postToMain(new Runnable() {
                    @Override public void run() {
                        int serverIndoor = data.get(0).intValue();
                        float serverOutdoor = data.get(1);

                        Movement.MovementVolumeResponse response = null;
                        if (volumeResponseCache != null) {
                            // Local values are added to the cached server totals: local indoor 3
                            // plus cached 5 gives 8, and local outdoor 2.5 plus cached 10.0 gives
                            // 12.5. Ride distance and duration are copied from the cache alone.
                            int indoorTotal = serverIndoor + volumeResponseCache.getIndoorTotal();
                            float outdoorTotal = serverOutdoor + (volumeResponseCache.getOutdoorTotal());
                            float outdoorRide = 0;
                            outdoorRide += volumeResponseCache.getOutdoorRide();
                            int totalDuration = 0;
                            totalDuration += volumeResponseCache.getTotalDuration();
                            response = volumeResponseCache.toBuilder()
                                    .setIndoorTotal(indoorTotal)
                                    .setOutdoorTotal(outdoorTotal)
                                    .setOutdoorRide(outdoorRide)
                                    .setTotalDuration(totalDuration)
                                    .build();
                        } else {
                            // Without a cached server reply only the local distances are reported,
                            // with ride and duration set to 0.
                            response = Movement.MovementVolumeResponse.newBuilder()
                                    .setIndoorTotal(serverIndoor)
                                    .setOutdoorTotal(serverOutdoor)
                                    .setOutdoorRide(0)
                                    .setTotalDuration(0)
                                    .build();
                        }

                        notifyVolumeChanged(response);
                    }
                }, 0);
            }
        });
    }

    /**
     * Refreshes the cached user id before DataSyncManager starts, since saveSportMovement stamps
     * rows with that field.
     */
    public void startDataSync() {
        userId = UserCacheManager.getInstance().getUserId();
        DataSyncManager.Companion.getInstance().startSyncAll();
    }

    /**
     * The caller is answered before the data is cached. Memory and file caches are written only on
     * success, and a failure passes null.
     */
    private void downloadCompoundMovement(long iconId, String key, CompoundDataListener callback) {
        EzonApi.getCompoundMovementDetail(LibApplication.getApplication(), iconId, new ResponseCallback<Movement.GetCompoundMovementDetailResponse>() {
            @Override public void onResult(int code, String msg, Movement.GetCompoundMovementDetailResponse result) {
                if (code == 0) {
                    Movement.CompoundMovementData data = result.getData();
                    if (callback != null) callback.onCompoundResult(0, "", data);
                    compoundDataCache.put(key, data);
                    FileUtil.saveMovementCompoundData(LibApplication.getApplication(), key, data);
                } else {
                    if (callback != null) callback.onCompoundResult(-1, msg, null);
                }
            }
        });
    }

    private void markUploading() {
        synchronized (uploadLock) {
            this.uploading = true;
        }
    }

    /**
     * Clears the whole in-progress list, not only the flow that finished, together with the
     * uploading flag.
     */
    final void clearUploadState() {
        synchronized (uploadLock) {
            this.uploading = false;
            uploadingFlowIds.clear();
        }
    }

    /**
     * Sends the caller's version (the cached one, or 0 when there was none) with the id. The first
     * entry of the reply is taken, so a success must carry at least one item.
     */
    private void downloadSingleMovement(long iconId, int serverVersion, String key, MovementDataListener callback) {
        EZLog.d("dev move downloadSingleMovementData movementInfoId:" + iconId + " ver:" + serverVersion + " fileName: " + key);
        Movement.MovementDataRequest request = Movement.MovementDataRequest.newBuilder()
                .addVer(Movement.version.newBuilder().setVersion(serverVersion))
                .addIdList(iconId)
                .build();
        EzonApi.getMovementData(LibApplication.getApplication(), request, new ResponseCallback<Movement.MovementDataResponse>() {
            @Override public void onResult(int code, String msg, Movement.MovementDataResponse result) {
                if (code == 0) {
                    Movement.MovementData data = result.getList(0);
                    if (callback != null) callback.onResult(0, "", data);
                    movementDataCache.put(key, data);
                    FileUtil.saveMovementData(LibApplication.getApplication(), key, data);
                } else {
                    if (callback != null) {
                        String message = msg;
                        // When the server message contains the sport_id_on_zero resource text, the
                        // caller gets the net_is_normal string instead.
                        if (message.contains(LibApplication.getApplication().getString(R.string.sport_id_on_zero))) {
                            message = LibApplication.getApplication().getString(R.string.net_is_normal);
                        }
                        callback.onResult(-1, message, null);
                    }
                }
            }
        });
    }

    /**
     * Second step of the step chain. Pages are requested until the last one, and nothing follows
     * it.
     */
    private void syncHrData() {
        EZLog.d("startSyncStepHrData ----- download HrData");
        String userId = UserCacheManager.getInstance().getUserId();
        long last = DBDaoFactory.getHrDayDataEntityDao().queryLastHrUpdateTime(userId);
        if (TextUtils.isEmpty(userId)) return;

        EzonApi.getHrList(LibApplication.getApplication(), last, new ResponseCallback<StepHr.HRDayListResponse>() {
            @Override
            public void onResult(int code, String msg, StepHr.HRDayListResponse result) {
                if (code == 0) {
                    EZLog.d("startSyncStepHrData ----- download HrData SUCCESS");
                    saveHeartRateData(userId, result, new SyncPageCallback() {
                        @Override
                        public void onPageResult(boolean isLast) {
                            if (!isLast) {
                                syncHrData();
                            }
                        }
                    });
                } else {
                    EZLog.d("startSyncStepHrData ----- download HrData FAIL");
                }
            }
        });
    }

    /**
     * Saves the recovery hours, rounded down (12.7 becomes 12), together with the stamina percent
     * and the visit time in preferences, then notifies recovery listeners.
     */
    private void syncRecoveryTime() {
        EzonApi.getRecoveryTime(LibApplication.getApplication(), new ResponseCallback<Movement.BeforeRunPowerResponse>() {
            @Override public void onResult(int code, String message, Movement.BeforeRunPowerResponse beforeRunPowerResponse) {
                EZLog.d("syncRecoveryTime .............. beforeRunPowerResponse :" + beforeRunPowerResponse + ",status:" + code);
                if (code == 0) {
                    int time = (int) Math.floor(beforeRunPowerResponse.getRecoveryTime());
                    SPUtils.saveRecoveryTime(time);
                    SPUtils.saveRecoveryPercent(beforeRunPowerResponse.getStaminaPer());
                    SPUtils.saveRecoveryVisitTime(System.currentTimeMillis());
                    notifyRecoveryListeners();
                }

                // The indicator is fetched whatever the recovery status was, and refresh listeners
                // are notified whatever the indicator status was.
                EZONSystemTotalDataManager.getInstance().fetchIndicator(new ResponseCallback<Movement.UserTotalIndicatorResponse>() {
                    @Override public void onResult(int status, String message, Movement.UserTotalIndicatorResponse userTotalIndicatorResponse) {
                        EZLog.d("syncRecoveryTime .............. userTotalIndicatorResponse :" + userTotalIndicatorResponse + ",status:" + status);
                        notifyListenersRefresh();
                    }
                });
            }
        });
    }

    private void postToMain(Runnable runnable) {
        postToMain(runnable, 0L);
    }

    /**
     * A delay of 0 or less posts immediately.
     */
    private void postToMain(Runnable runnable, long delay) {
        if (delay > 0L) {
            mainHandler.postDelayed(runnable, delay);
        } else {
            mainHandler.post(runnable);
        }
    }

    public void refreshRecoveryTime() {
        syncRecoveryTime();
    }

    /**
     * Also drops collected references. The index steps back after each removal so the element that
     * shifts into that slot is still checked.
     */
    public void removeCompareListener(MovementCompareListener listener) {
        for (int i = 0; i < compareListeners.size(); i++) {
            WeakReference<MovementCompareListener> listenerRef = this.compareListeners.get(i);
            if (listenerRef.get() == null) {
                this.compareListeners.remove(listenerRef);
                i--;
            } else if (listenerRef.get() != null && listenerRef.get() == listener) {
                this.compareListeners.remove(listenerRef);
                i--;
            }
        }
    }

    public void removeVolumeListener(VolumeListener listener) {
        this.volumeListeners.remove(listener);
    }

    public void removeSyncListener(SyncStateListener listener) {
        this.syncListeners.remove(listener);
    }

    /**
     * Compares by identity on the live referents, so adding the same listener twice keeps a single
     * weak reference.
     */
    public void addCompareListener(MovementCompareListener listener) {
        boolean isExist = false;
        for (int i = 0; i < compareListeners.size(); i++) {
            WeakReference<MovementCompareListener> listenerRef = this.compareListeners.get(i);
            if (listenerRef.get() != null && listenerRef.get() == listener) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            compareListeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Uses the list's equals-based contains, so a listener is registered at most once.
     */
    public void addVolumeListener(VolumeListener listener) {
        if (!this.volumeListeners.contains(listener)) {
            this.volumeListeners.add(listener);
        }
    }

    public void addSyncListener(SyncStateListener listener) {
        if (!this.syncListeners.contains(listener)) {
            this.syncListeners.add(listener);
        }
    }

    public void setTrainingLoadListener(TrainingLoadListener listener) {
        this.trainingLoadListener = listener;
    }

    public void setDetailListener(MovementDetailListener listener) {
        this.detailListener = listener;
    }

    public void setNeedsSync(boolean needsSync) {
        this.needsSync = needsSync;
    }

    /**
     * Clears the syncing flag, posts the home training refresh event, tells sync listeners about
     * success, and only then starts the low-level sync tasks.
     */
    public void callbackSyncDown() {
        EZLog.d("DataSyncAndLoaderManager callbackSyncDown");

        onSyncFinished();
        LiveDataEventBus.Companion.getInstance().getDefaultChannel("MainViewModelEventChannel").post(new LiveDataEventData("EVENT_BUS_KEY_HOME_TRAINING_REFRESH", ""));
        notifySyncState(true, "");
        EZLog.d("DataSyncAndLoaderManager callbackSyncDown ready LowLevelDataSyncManager startTasks before");
        LowLevelDataSyncManager.Companion.getInstance().startTasks();
        EZLog.d("DataSyncAndLoaderManager callbackSyncDown ready LowLevelDataSyncManager startTasks after");
    }

    public void setLastSyncTime(long syncTime) {
        this.lastSyncTime = syncTime;
    }

    /**
     * Calls each listener synchronously on the caller's thread.
     */
    public void notifySyncState(boolean success, String message) {
        for (int i = 0; i < this.syncListeners.size(); i++) {
            SyncStateListener listener = this.syncListeners.get(i);
            if (success) {
                listener.onSyncSuccess();
            } else {
                listener.onSyncFailure(message);
            }
        }
    }

    /**
     * Standalone chain: it keeps requesting pages until the last one, and a failure only logs.
     */
    public void syncActivityTime() {
        String userId = UserCacheManager.getInstance().getUserId();
        long last = DBDaoFactory.getActivityTimeDataEntityDao().getLatestTimestamp(userId);
        if (TextUtils.isEmpty(userId)) return;

        EzonApi.getActivityTimeList(LibApplication.getApplication(), last, new ResponseCallback<StepHr.GetActivityTimeListResponse>() {
            @Override
            public void onResult(int code, String msg, StepHr.GetActivityTimeListResponse result) {
                if (code == 0) {
                    EZLog.d("下载 活动时间 SUCCESS SIZE:" + result.getListList().size());
                    saveActivityTimeData(userId, result, new SyncPageCallback() {
                        @Override
                        public void onPageResult(boolean isLast) {
                            if (!isLast) {
                                syncActivityTime();
                            }
                        }
                    });
                } else {
                    EZLog.d("下载 活动时间 FAIL");
                }
            }
        });
    }

    /**
     * First step of the index chain. Unlike its siblings it checks the user before any DAO read.
     */
    public void syncBreathingRate() {
        String userId = UserCacheManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) return;

        boolean isClear = SPUtils.getDB();
        // When breathing data exists and the preference flag is unset, the user's stored index
        // data is cleared once and the flag is set. The cursor below is read after this, so the
        // pull starts from what is left.
        if (!TextUtils.isEmpty(DBDaoFactory.getGoMoreIndexDayDataEntityDao().getLatestDate(userId, 1)) && !isClear) {
            DBDaoFactory.getGoMoreIndexDayDataEntityDao().clearDayData(userId);
            EZLog.d("startSyncBreathData 删除表数据");
            SPUtils.setDB(true);
        }

        long last = DBDaoFactory.getGoMoreIndexDayDataEntityDao().getDayDataCount(userId, 1);
        EzonApi.getBreathingRateDayList(LibApplication.getApplication(), last, new ResponseCallback<StepHr.GetBreathingRateDayListResponse>() {
            @Override
            public void onResult(int code, String msg, StepHr.GetBreathingRateDayListResponse result) {
                if (code == 0) {
                    EZLog.d("Gomore- 下载 呼吸率 SUCCESS");
                    saveBreathingRateData(userId, result, new SyncPageCallback() {
                        @Override
                        public void onPageResult(boolean isLast) {
                            if (isLast) {
                                syncStressData();
                            } else {
                                syncBreathingRate();
                            }
                        }
                    });
                } else {
                    EZLog.d("Gomore- 下载 呼吸率 FAIL");
                    syncStressData();
                }
            }
        });
    }

    /**
     * Standalone chain, like activity time: it keeps requesting pages until the last one.
     */
    public void syncSkinTemp() {
        String userId = UserCacheManager.getInstance().getUserId();
        long last = DBDaoFactory.getSkinTemperatureDataEntityDao().getLatestUpdateTime(userId);
        if (TextUtils.isEmpty(userId)) return;

        EzonApi.getSkinTempDayList(LibApplication.getApplication(), last, new ResponseCallback<StepHr.GetSkinTempDayListResponse>() {
            @Override
            public void onResult(int code, String msg, StepHr.GetSkinTempDayListResponse result) {
                if (code == 0) {
                    EZLog.d("下载 皮肤温度 SUCCESS SIZE:" + result.getListList().size());
                    saveSkinTempData(userId, result, new SyncPageCallback() {
                        @Override
                        public void onPageResult(boolean isLast) {
                            if (!isLast) {
                                syncSkinTemp();
                            }
                        }
                    });
                } else {
                    EZLog.d("下载 皮肤温度 FAIL");
                }
            }
        });
    }

    /**
     * Removes a workout row and all its per-flow child rows by flow id.
     */
    public void clearUserData(String flowId) {
        DBDaoFactory.getSportMovementEntityDao().deleteByFlowId(flowId);
        clearUserDbTables(flowId);
    }

    /**
     * Unregisters from the user cache, clears listeners and upload state, and cancels the timer.
     * Nulling the instance makes the next getInstance build a fresh manager, which then needs init
     * again.
     */
    public void release() {
        UserCacheManager.getInstance().removeUserInfoListener(this);
        UserCacheManager.getInstance().removeUserInfoErrorListener(this);
        compareListeners.clear();
        syncListeners.clear();
        clearUploadState();

        userId = null;
        cachedUserId = null;

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        instance = null;
    }

    /**
     * Start of the step chain. The last page or a failure moves on to heart rate, and any other
     * page requests steps again.
     */
    public void syncStepData() {
        EZLog.d("startSyncStepHrData -----");
        String userId = UserCacheManager.getInstance().getUserId();
        long last = DBDaoFactory.getStepDayDataEntityDao().queryLastStepUpdateTime(userId);
        if (TextUtils.isEmpty(userId)) return;
        EZLog.d("startSyncStepHrData ----- download stepData");
        EzonApi.getStepDayList(LibApplication.getApplication(), last, new ResponseCallback<StepHr.StepDayListResponse>() {
            @Override
            public void onResult(int status, String msg, StepHr.StepDayListResponse result) {
                if (status == 0) {
                    EZLog.d("startSyncStepHrData ----- download stepData SUCCESS");
                    saveStepData(userId, result, new SyncPageCallback() {
                        @Override
                        public void onPageResult(boolean isLast) {
                            if (isLast) {
                                syncHrData();
                            } else {
                                syncStepData();
                            }
                        }
                    });
                } else {
                    EZLog.d("startSyncStepHrData ----- download stepData FAIL");
                    syncHrData();
                }
            }
        });
    }

    @Override
    public void onUserInfoError() {
        EZLog.d("首页步数问题 onUserInfoFailure-loadLocalVolume");
        // Falls back to the locally cached volume when user info cannot be loaded.
        loadVolume();
    }

    /**
     * Loads the detail through the normal cache path. A failure is not reported to the detail
     * listener.
     */
    public void loadAndNotifyMovement(final SportMovementEntity entity) {
        EZLog.d("dev move DataSyncAndLoaderManager");
        loadMovementData(entity.getServerIdd(), new MovementDataListener() {
            @Override
            public void onResult(int status, String msg, Movement.MovementData movement) {
                EZLog.d("dev move DataSyncAndLoaderManager status:" + status);
                if (status == 0) {
                    if (detailListener != null) {
                        detailListener.onMovementDataLoaded(entity, movement);
                    }
                }
            }
        });
    }

    /**
     * Pulls workouts ten at a time from the DB's last update time, and looks for the workout whose
     * meta id equals lastTime. A lastTime of 0 turns the search off.
     */
    public void syncMovementList(long lastTime, MovementSaveListener listener) {
        userId = UserCacheManager.getInstance().getUserId();
        long syncTime = DBDaoFactory.getSportMovementEntityDao().getLastUpdateTime(userId);
        Movement.MovementListRequest request = Movement.MovementListRequest.newBuilder()
                .setCount(10)
                .setIsPull(true)
                .setUpdateTime(syncTime)
                .build();
        EzonApi.getMovementList(LibApplication.getApplication(), request, new ResponseCallback<Movement.MovementListResponse>() {
            @Override public void onResult(int status, String msg, Movement.MovementListResponse response) {
                if (status == 0) {
                    List<Movement.MovementInfo> list = response.getListList();
                    SportMovementEntity sportEntity = null;
                    boolean isLatestMovement = false;
                    for (int i = 0; i < list.size(); i++) {
                        Movement.MovementInfo item = list.get(i);
                        // Saved on the network callback thread; saveSportMovement locks the
                        // formatter itself.
                        SportMovementEntity entity = saveSportMovement(item);
                        // Deletes the cached detail file, so the next load of this workout cannot
                        // take its detail from disk.
                        deleteMovementFile(item.getId());
                        if (lastTime != 0 && item.getMetaId() == lastTime) {
                            isLatestMovement = true;
                            sportEntity = entity;
                        }
                    }

                    // The listener is told as soon as the page holding the match is saved.
                    if (isLatestMovement) {
                        if (listener != null) {
                            listener.onMovementResult(0, msg, sportEntity);
                        }
                    }

                    if (!response.getIsEnd()) {
                        // After a match, paging continues with lastTime 0 and no listener, so the
                        // listener is told at most once.
                        if (isLatestMovement) {
                            syncMovementList(0, null);
                        } else {
                            syncMovementList(lastTime, listener);
                        }
                    } else {
                        // On the last page the volume is refreshed. If the match was not in this
                        // page, the listener still present here is told the data was not
                        // downloaded.
                        syncSportVolume();
                        if (!isLatestMovement) {
                            if (listener != null)
                                listener.onMovementResult(-1, LibApplication.getResString(R.string.hp_data_not_download), null);
                        }
                    }
                } else {
                    if (listener != null) listener.onMovementResult(-1, msg, null);
                }
            }
        });
    }

    /**
     * Requests a page of pageSize workouts with isPull false from the last pull time. The page is
     * saved on the executor and the result is delivered on the main thread.
     */
    public void loadMovementPage(final MovementPageListener listener) {
        String currentUserId = UserCacheManager.getInstance().getUserId();
        long startTime = DBDaoFactory.getSportMovementEntityDao().getLastPullTime(currentUserId);
        Movement.MovementListRequest request = Movement.MovementListRequest.newBuilder()
                .setCount(pageSize)
                .setIsPull(false)
                .setUpdateTime(startTime)
                .build();
        EzonApi.getMovementList(LibApplication.getApplication(), request, new ResponseCallback<Movement.MovementListResponse>() {
            @Override public void onResult(int status, String msg, Movement.MovementListResponse response) {
                if (status == 0) {
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override public void run() {
                            List<Movement.MovementInfo> list = response.getListList();
                            final List<SportMovementEntity> entities = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                Movement.MovementInfo item = list.get(i);
                                SportMovementEntity entity = saveSportMovement(item);
                                entities.add(entity);
                                deleteMovementFile(item.getId());
                            }

                            postToMain(new Runnable() {
                                @Override public void run() {
                                    // A full page counts as having more, so exactly 20 items
                                    // reports true even if nothing follows.
                                    if (listener != null)
                                        listener.onMovementPage(entities, list.size() >= pageSize);
                                }
                            });
                        }
                    });
                } else {
                    // Unlike a successful page, errors reach the listener on the network callback
                    // thread.
                    if (listener != null) listener.onPageError(msg);
                }
            }
        });
    }

    public void beginDataSync() {
        this.dataSyncing = true;
    }

    public void requestServerVersion() {
        // A request already sent, whether it succeeded or not, is never repeated. After a failure
        // serverVersion stays -1.
        if (versionRequested) return;
        versionRequested = true;
        EzonApi.getAlgorithmVersion(LibApplication.getApplication(), new ResponseCallback<Version.VersionResponse>() {
            @Override public void onResult(int status, String msg, Version.VersionResponse result) {
                versionRequested = true;
                if (status == 0) {
                    serverVersion = result.getVer();
                }
            }
        });
    }

    /**
     * Starts separate asynchronous chains: volume with recovery, steps then heart rate, the
     * four-step index chain, skin temperature, and activity time. They finish in no fixed order.
     */
    public void syncAll() {
        requestSportVolume();
        UserCacheManager.getInstance().reloadNeedBindDevices();

        syncStepData();
        syncBreathingRate();

        syncSkinTemp();
        syncActivityTime();
    }

    /**
     * Reads the newest stored workout for the current user straight from the DAO.
     */
    public SportMovementEntity getLatestMovement() {
        String currentUserId = UserCacheManager.getInstance().getUserId();
        return DBDaoFactory.getSportMovementEntityDao().getLatestMovement(currentUserId);
    }

    public long getLastSyncTime() {
        return this.lastSyncTime;
    }

    public void init() {
        // A timer is created only when none exists, so repeated init keeps the same one.
        if (timer == null) {
            timer = new Timer();
        }
        UserCacheManager.getInstance().addUserInfoListener(true, this);
        UserCacheManager.getInstance().addUserInfoErrorListener(this);
    }

    @Override
    public void onUserInfo(User.GetUserInfoResponse result) {
        // Null means there is no user. Ids are cleared and listeners get an empty volume.
        if (result == null) {
            this.userId = null;
            this.cachedUserId = null;
            notifyVolumeChanged(Movement.MovementVolumeResponse.newBuilder().build());
            return;
        }

        // Repeated info for the user already handled is ignored, so a full sync starts only when
        // the user changes.
        if (!TextUtils.isEmpty(this.cachedUserId)) {
            String currentUid = String.valueOf(result.getId());
            if (this.cachedUserId.equals(currentUid)) return;
        }

        this.userId = UserCacheManager.getInstance().getUserId();
        this.cachedUserId = UserCacheManager.getInstance().getUserId();
        loadVolume();
        startDataSync();
    }

    public boolean isDataSyncing() {
        return this.dataSyncing;
    }

    public boolean isNeedsSync() {
        return this.needsSync;
    }

    /**
     * Looks in memory, then the file cache, then the network. Unlike loadMovementData, no version
     * check is made.
     */
    public void getCompoundMovement(long iconId, CompoundDataListener callback) {
        String userId = UserCacheManager.getInstance().getUserId();
        String key = MovementConverter.buildCompoundKey(userId, iconId);

        Movement.CompoundMovementData cache = this.compoundDataCache.get(key);
        if (cache != null) {
            this.compoundDataCache.put(key, cache);
            if (callback != null) callback.onCompoundResult(0, "", cache);
            return;
        }

        Movement.CompoundMovementData cacheFile = FileUtil.readCompoundMovementData(LibApplication.getApplication(), key);
        if (cacheFile == null) {
            downloadCompoundMovement(iconId, key, callback);
        } else {
            this.compoundDataCache.put(key, cacheFile);
            if (callback != null) callback.onCompoundResult(0, "", cacheFile);
        }
    }

    /**
     * With no user, listeners get an empty volume. Otherwise local distances are merged with the
     * cached server volume.
     */
    public void loadVolume() {
        String userId = UserCacheManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            notifyVolumeChanged(Movement.MovementVolumeResponse.newBuilder().build());
            return;
        }

        String fileName = getVolumeCacheKey(userId);
        syncDistanceVolume(userId, fileName);
    }

    /**
     * A cached result for this user is sent only if listeners exist. A call made while a request
     * is in flight returns and relies on that request's notification.
     */
    public void syncMovementCompare() {
        String userId = UserCacheManager.getInstance().getUserId();
        if (hasCompareCache(userId)) {
            if (compareListeners.size() > 0)
                notifyCompareListeners(0, compareResponses.get(userId));
            return;
        }
        if (compareLoading) return;
        compareLoading = true;
        EzonApi.getMovementCompare(LibApplication.getApplication(), new ResponseCallback<Movement.MovementCompareResponse>() {
            @Override public void onResult(int status, String msg, Movement.MovementCompareResponse response) {
                compareLoading = false;
                if (status == 0) {
                    compareResponses.put(userId, response);
                    notifyCompareListeners(status, response);

                    String fileName = getCompareCacheKey(userId);
                    FileUtil.saveMovementCompare(LibApplication.getApplication(), fileName, response);
                } else {
                    // On failure a previously saved file is reported as success. Listeners get -1
                    // with null only when there is no saved file.
                    String fileName = getCompareCacheKey(userId);
                    boolean existFile = FileUtil.existFile(LibApplication.getApplication(), fileName);
                    if (existFile) {
                        Movement.MovementCompareResponse compareResponseTemp = FileUtil.readMovementCompare(LibApplication.getApplication(), fileName);
                        notifyCompareListeners(0, compareResponseTemp);
                    } else {
                        notifyCompareListeners(-1, null);
                    }
                }
            }
        });
    }

    /**
     * Looks in memory, then the file cache, then the network. A cached copy is served when the
     * server version is unknown or equals the cached version, and a different version triggers a
     * download.
     */
    public void loadMovementData(long iconId, MovementDataListener callback) {
        EZLog.d("dev move loadMovementData");
        String userId = UserCacheManager.getInstance().getUserId();
        String key = MovementConverter.buildMovementKey(userId, iconId);

        Movement.MovementData cache = this.movementDataCache.get(key);
        if (cache != null) {
            int version = cache.getVer().getVersion();

            // The version is unknown, so it is requested and the cached copy is served meanwhile.
            if (this.serverVersion == -1) {
                requestServerVersion();
                if (callback != null) callback.onResult(0, "", cache);
                return;
            } else if (isVersionChanged(version)) {
                // For example, cached version 3 against server version 4 downloads again, sending
                // 3. The callback then gets the download's result.
                downloadSingleMovement(iconId, version, key, callback);
            } else {
                if (callback != null) callback.onResult(0, "", cache);
            }
            return;
        }

        Movement.MovementData cacheFile = FileUtil.readMovementData(LibApplication.getApplication(), key);
        // Stays 0 when no file exists, and that 0 is what the download sends.
        int cacheVersion = 0;
        if (cacheFile != null) {
            cacheVersion = cacheFile.getVer().getVersion();
            if (serverVersion == -1) {
                requestServerVersion();
                // The file copy is promoted into memory so the next load of this key skips the
                // disk.
                this.movementDataCache.put(key, cacheFile);
                if (callback != null) callback.onResult(0, "", cacheFile);
                return;
            } else if (!isVersionChanged(cacheVersion)) {
                this.movementDataCache.put(key, cacheFile);
                if (callback != null) callback.onResult(0, "", cacheFile);
                return;
            }
        }
        downloadSingleMovement(iconId, cacheVersion, key, callback);
    }

    /**
     * Deletes by workout id only; userId is not used.
     */
    public void deleteMovementRecord(String userId, long movementId) {
        DBDaoFactory.getSportMovementEntityDao().deleteById(movementId);
    }

    /**
     * Checks run in order: user id, then flow id, then an upload already in progress. Each failed
     * check reports -1 with flow id and id 0 and starts nothing.
     */
    public void uploadMovementRecord(final String flowId, final UploadListener listener) {
        EZLog.d("dev 上传运动记录");
        this.userId = UserCacheManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            if (listener != null)
                listener.onUploadResult(-1, LibApplication.getResString(R.string.hp_invalid_user_id), flowId, 0);
            return;
        }
        if (TextUtils.isEmpty(flowId)) {
            if (listener != null)
                listener.onUploadResult(-1, LibApplication.getResString(R.string.hp_invalid_data_id), flowId, 0);
            return;
        }
        if (this.uploading) {
            if (listener != null)
                listener.onUploadResult(-1, LibApplication.getResString(R.string.hp_data_syncing), flowId, 0);
            return;
        }

        // Set before the DB query. Every path in the two upload callbacks clears it again.
        this.markUploading();

        EZLog.d("dev 上传运动记录 从数据库查询运动数据后上传到服务器 start");
        DBDaoFactory.getSportMovementEntityDao().queryUploadList(userId, flowId, new UploadMovementCallback(this, flowId, listener));
    }
}
