/*
 * Keeps an unfinished sport recoverable across launches. saveTempSport writes a DataRestoreEntity
 * to one fixed-name file on TaskExecutor and stores the pause rows in the database;
 * checkAndShowRestore later reads that file and, if it finds one, shows a restore dialog that
 * can't be dismissed. Confirming passes the entity to the RestoreCallback. Cancelling depends on
 * whether SportTypes.isQualifiedWorkout accepts the sport's time, distance and type: if so, the
 * sport becomes stored movement and data records and a sync starts; if not, the file is simply
 * deleted. One lazily created instance holds the open dialog, which keeps a second one from being
 * shown over it.
 */
package com.zalvelio.sport.manager.sport;

import android.app.Activity;
import android.content.Context;

import analytics.Analytics;
import executor.TaskExecutor;

import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.SportDataEntity;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.database.entity.SportPauseTimeEntity;
import cn.zalvelio.www.http.MovementSyncManager;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.dialog.MessageDialog;
import com.zalvelio.sport.manager.entity.DataRestoreEntity;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.FileUtil;
import com.cyrorio.lib.base.utils.SPUtils;
import com.cyrorio.lib.base.utils.TimeUtils;

import listener.MessageDialogListener;
import app.sport.SportTypes;
import toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 运动恢复管理类
 */
public class SportRestoreManager {

    /**
     * Only read and written through isPendingRestore and setPendingRestore; nothing else in this
     * class looks at it.
     */
    private boolean pendingRestore = false;
    /**
     * Set when the restore dialog is built and cleared at the start of both of its button
     * handlers, so checkAndShowRestore skips only while that dialog is still on screen.
     */
    private MessageDialog restoreDialog;

    private static SportRestoreManager instance;

    private SportRestoreManager() {
    }

    /**
     * Sport type SPORT_FIELD_03 uses its own tracking call, SPORT_FIELD_07 makes no call at all,
     * and every other type uses the general one; startSportTracking branches the same way.
     */
    private void stopSportTracking(int sportType) {
        if (sportType == SportConstants.SPORT_FIELD_03) Analytics.stopField03Tracking();
        else if (sportType != SportConstants.SPORT_FIELD_07) Analytics.stopTracking();
    }

    private void startSportTracking(int sportType) {
        if (sportType == SportConstants.SPORT_FIELD_03) Analytics.startField03Tracking();
        else if (sportType != SportConstants.SPORT_FIELD_07) Analytics.startTracking();
    }

    public static synchronized SportRestoreManager getInstance() {
        if (instance == null) {
            instance = new SportRestoreManager();
        }
        return instance;
    }

    /**
     * The save, read, exists and delete calls all go through this name, so they must keep agreeing
     * on it for a saved sport to be found.
     */
    private String getTempFileName() {
        return "_tempSport_v5";
    }

    /**
     * Rereads the temp file instead of taking the dialog's entity, and returns without saving
     * anything when that read gives null.
     */
    private void saveRestoredSport(Activity activity) {
        DataRestoreEntity entity = getInstance().readTempData(activity);
        if (entity == null) return;

        String flowId = entity.getFlowId();
        entity.getSport_state();
        int sportTimeSec = entity.getSportTimeSec();
        int allStep = 0;
        // Counted steps are real steps less pause steps: for example, 5,200 real and 200 paused
        // give 5,000. With no step data the total stays 0.
        if (entity.getStepTimeData() != null) {
            allStep = entity.getStepTimeData().getRealStep() - entity.getStepTimeData().getPauseStep();
        }
        long startSportTime = entity.getStartSportTime();
        long startSportStartupTime = entity.getStartSportStartupTime();
        long endSportTime = entity.getEndSportTime();
        long endSportStartupTime = entity.getEndSportStartupTime();
        float sportLineDistance = entity.getSportLineDistance();
        int sportType = entity.getSportType();
        entity.getLastPause();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startSportTime);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January becomes 1 here; year, month and day all come
        // from the start time in the default time zone.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        // Both times become 14-digit strings running from year to second in the default time zone;
        // Locale.US keeps the digits ASCII whatever the device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String startTime = simpleDateFormat.format(new Date(startSportTime));
        String endTime = simpleDateFormat.format(new Date(endSportTime));
        SportMovementEntity sportMovementEntity = new SportMovementEntity();
        sportMovementEntity.setFlowId(flowId);
        sportMovementEntity.setStartTimestamp(startSportTime);
        sportMovementEntity.setStartTime(startTime);
        sportMovementEntity.setEndTime(endTime);
        sportMovementEntity.setYear(year);
        sportMovementEntity.setMonth(month);
        sportMovementEntity.setDay(day);
        sportMovementEntity.setDuration(sportTimeSec);
        sportMovementEntity.setTotalSteps(allStep);
        sportMovementEntity.setAvgSteps(allStep / (sportTimeSec / 60));
        // A wall-clock span in whole seconds, kept apart from duration: a start and end 3,600,000
        // ms apart give 3,600 even when sportTimeSec holds a different count.
        sportMovementEntity.setActualDuration((int) ((endSportTime - startSportTime) / 1000));
        // The float distance is truncated, not rounded, so 1234.9 metres is stored as 1234.
        sportMovementEntity.setTotalMetres((int) sportLineDistance);
        sportMovementEntity.setAvgPace(0);

        sportMovementEntity.setMetaId(0L);
        sportMovementEntity.setUpateTime(0L);
        sportMovementEntity.setUserId(UserCacheManager.getInstance().getUserId());
        sportMovementEntity.setIsDeleted(0);
        sportMovementEntity.setIsLocalDeleted(0);
        // The new record starts unsynced, and the cancel path that calls this method begins a sync
        // right after it returns.
        sportMovementEntity.setIsSynced(0);
        sportMovementEntity.setSportType(sportType);
        sportMovementEntity.setDataFlag(0x3E);

        SportDataEntity sportDataEntity = new SportDataEntity();
        sportDataEntity.setFlowId(flowId);
        sportDataEntity.setSportTimeSec(sportTimeSec);
        sportDataEntity.setStartSportTime(startSportTime);
        sportDataEntity.setTimeZone(TimeUtils.getTimeZoneMin());
        sportDataEntity.setStartSportStartupTime(startSportStartupTime);
        sportDataEntity.setEndSportStartupTime(endSportStartupTime);
        sportDataEntity.setEndSportTime(endSportTime);
        sportDataEntity.setSportLineDistance(sportLineDistance);
        sportDataEntity.setSportType(sportType);
        sportDataEntity.setAerobicTraining(entity.getAerobicTraining());
        sportDataEntity.setAnaerobicTraining(entity.getAnaerobicTraining());
        // Tracking starts before the row deletions and stops only after the temp file is removed,
        // so it wraps every database write of the save.
        startSportTracking(sportType);

        // The flow's location, heart rate and step rows outside the two startup times are
        // dropped before the records that own them are saved.
        DBDaoFactory.getLocationEntityDao().deleteByFlowIdAndTime(flowId, startSportStartupTime,
                endSportStartupTime);
        DBDaoFactory.getHeartRateEntityDao().deleteHeartRatesInTimeRange(flowId, startSportStartupTime,
                endSportStartupTime);
        DBDaoFactory.getSportStepEntityDao().deleteStepsInTimeRange(flowId, startSportStartupTime,
                endSportStartupTime);

        // Both records carry the same flowId as the trimmed rows. The temp file is deleted only
        // after both saves, so if a save throws, the exception escapes before deleteTempData and
        // the file is still there for the next check.
        DBDaoFactory.getSportMovementEntityDao().save(sportMovementEntity);
        DBDaoFactory.getSportDataEntityDao().save(sportDataEntity);
        deleteTempData(activity);
        stopSportTracking(sportType);
    }

    /**
     * A confirm opens the FRAGMENT_PERMISSION_SET screen and a cancel does nothing; the dialog
     * can't be dismissed any other way.
     */
    private void showPermissionDialog(Activity activity) {
        MessageDialog permissionDialog = new MessageDialog(activity);
        permissionDialog.setDismissible(false);
        permissionDialog.setCancelText(LibApplication.getResString(R.string.text_cancel));
        permissionDialog.setConfirmText(LibApplication.getResString(R.string.com_gen_text404));
        permissionDialog.setText(LibApplication.getResString(R.string.com_gen_text405));
        permissionDialog.setListener(new MessageDialogListener() {
            @Override
            public void onEnter() {
                FragmentLoaderActivity.show(activity, "FRAGMENT_PERMISSION_SET");
            }

            @Override
            public void onCancel() {
            }
        });
        permissionDialog.show();
    }

    private void showRestoreDialog(Activity activity, DataRestoreEntity entity, RestoreCallback callback) {
        restoreDialog = new MessageDialog(activity);
        restoreDialog.setDismissible(false);
        // Computed once when the dialog is built, this value picks both the cancel button's text
        // and what the cancel handler does, so the label and the action always match.
        boolean qualified = SportTypes.isQualifiedWorkout(entity.getSportTimeSec(),
                entity.getSportLineDistance(), entity.getSportType());
        restoreDialog.setCancelText(
                LibApplication.getResString(qualified ? R.string.text_sport_stop :
                        R.string.com_gen_text406));
        restoreDialog.setConfirmText(
                LibApplication.getResString(R.string.com_gen_text407));
        restoreDialog.setTitle(LibApplication.getResString(R.string.com_gen_text408));
        restoreDialog.setText(LibApplication.getResString(R.string.com_gen_text409));
        restoreDialog.setListener(new MessageDialogListener() {
            @Override
            public void onEnter() {
                // Cleared before either branch so that this dialog no longer blocks a later
                // checkAndShowRestore.
                restoreDialog = null;
                // When the current startup time is below the saved end startup time, the sport
                // isn't resumed. The cancel handler runs instead, saving a qualified sport or
                // deleting the file, and then the expired toast appears.
                if (TimeUtils.getStartupTime() < entity.getEndSportStartupTime()) {
                    onCancel();
                    ToastUtils.show(R.string.com_gen_text376);
                    Analytics.onRestoreExpired();
                } else {
                    // With a null callback, confirming does nothing more, and the temp file stays
                    // for the next check.
                    if (callback != null) {
                        Analytics.onRestoreContinue();
                        callback.onRestoreConfirmed(entity);
                    }
                }
            }

            @Override
            public void onCancel() {
                Analytics.onRestoreCancel();
                restoreDialog = null;
                if (qualified) {
                    saveRestoredSport(activity);
                    // The sync starts only on the qualified path, after saveRestoredSport has
                    // stored the records; beginDataSync is called before startDataSync.
                    MovementSyncManager.getInstance().beginDataSync();
                    MovementSyncManager.getInstance().startDataSync();
                } else {
                    // An unqualified sport leaves no record; its temp file is simply deleted.
                    deleteTempData(activity);
                }
            }
        });
        Analytics.onRestoreDialogShow();
        restoreDialog.show();
    }

    /**
     * 从文件中删除运动的临时数据
     */
    public void deleteTempData(Context context) {
        FileUtil.deleteFileIfExist(context, getTempFileName());
        EZLog.d("deleteTempData......................... ");
    }

    public DataRestoreEntity readTempData(Context context) {
        return (DataRestoreEntity) FileUtil.readFile(context,
                getTempFileName());
    }

    public boolean hasTempData(Context context) {
        return FileUtil.existFile(context, getTempFileName());
    }

    public boolean isPendingRestore() {
        return pendingRestore;
    }

    /**
     * Returns at once; the file write and the pause save run later on TaskExecutor using the same
     * entity and list objects, so changes a caller makes to them afterwards can reach what is
     * written.
     */
    public void saveTempSport(final Context context, final DataRestoreEntity entity,
                              final List<SportPauseTimeEntity> pauseTimes) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                FileUtil.saveFile(context, getTempFileName(), entity);
                DBDaoFactory.getSportPauseTimeEntityDao().saveSportPauseTimes(pauseTimes);
                EZLog.d("saveTempSport.........................");
            }
        });
    }

    public void setPendingRestore(boolean pendingRestore) {
        this.pendingRestore = pendingRestore;
    }

    /**
     * 检查并显示运动恢复对话框
     */
    public void checkAndShowRestore(Activity activity, RestoreCallback callback) {
        // Returns while a restore dialog is on screen, so repeated calls don't stack dialogs.
        if (restoreDialog != null && restoreDialog.isShowing()) {
            return;
        }
        SportRestoreManager manager = SportRestoreManager.getInstance();
        DataRestoreEntity entity = manager.readTempData(activity);
        if (entity != null) {
            showRestoreDialog(activity, entity, callback);
            // The permission dialog is shown once, after the restore dialog. The flag is set
            // before showing, so a later check skips it even if that dialog was cancelled.
            if (!SPUtils.hasExceptionDialogShow()) {
                SPUtils.setExceptionDialogShow();
                showPermissionDialog(activity);
            }
        } else {
            // With no saved sport found, the stored sport status is set back to false.
            SPUtils.saveSportStatus(false);
        }
    }

    public interface RestoreCallback {
        void onRestoreConfirmed(DataRestoreEntity entity);
    }
}
