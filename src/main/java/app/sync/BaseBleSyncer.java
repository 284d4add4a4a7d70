/*
 * Reads step and heart-rate day files from a connected watch and stores each day as a StepCount or
 * BPMCount row, and also pushes the user's body settings to the watch. Every watch request is
 * asynchronous: its callback stores the result in a field or marks a single-sync failure, then
 * calls notifyWaiters while the syncing thread blocks in waitThread, so requests run strictly one
 * after another. File lists are fetched first (syncSteps, loadBpmFileList), filtered against rows
 * already stored and sorted oldest first; syncStep and syncBpm then read each listed day and save
 * it. The fields stepData, stepExtraData and bpmData carry the latest day's data from a callback
 * to the save methods, and progress is advanced through callbackProgress between steps.
 */
package app.sync;

import step.StepDayData;
import step.StepExtraData;
import step.StepFile;

import cn.zalvelio.www.ble.util.DayUtil;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.database.entity.BPMCount;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.database.entity.StepCount;

import com.zalvelio.sportwatch.ble.callback.ValueCallback2;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.cyrorio.lib.base.utils.EZLog;

import app.file.WatchCommands;
import app.transfer.TransferListener;
import app.util2.ByteUtils;
import app.util2.RetryLoop;
import ble.sync.BluetoothSynchronizer;
import bpm.BpmDayData;
import bpm.BpmFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseBleSyncer extends AbsBleSyncer {
    /**
     * Day detail delivered by requestSleepDataSync in syncStep and read by saveStepCount; replaced
     * on each successful read.
     */
    private StepDayData stepData;
    /**
     * Summary for types where isNotC1Nor017 is true; syncStep sets it to null for other types so
     * saveStepCount does not require it.
     */
    private StepExtraData stepExtraData;
    /**
     * Day files to read: first filled from the device list, then filtered and reordered by date
     * before syncStep walks it.
     */
    private List<StepFile> stepList = new ArrayList<>();
    /**
     * Reset to null before each day's request in syncBpm, so a day is saved only when that request
     * delivered data.
     */
    protected BpmDayData bpmData;
    /**
     * Heart-rate day files to read, filled by loadBpmFileList and consumed in order by syncBpm.
     */
    protected List<BpmFile> bpmList = new ArrayList<>();

    public BaseBleSyncer(BluetoothSynchronizer synchronizer, DeviceEntity deviceEntity) {
        super(synchronizer, deviceEntity);
    }

    /**
     * 构造心率数据
     */
    private StringBuilder buildBpmDetail() {
        // Walks the string keys "0" to "239" in order, appending every value followed by a comma;
        // a missing key adds 18 zeros instead. For example, if only key "0" holds [60,61], the
        // result starts "60,61,0,0,". The trailing comma is left for saveBpmCount to trim, and an
        // exception returns whatever was built so far.
        Map<String, List<Integer>> heatValues = this.bpmData.getBpmMap();
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        try {
            while (i < 240) {
                List<Integer> list = heatValues.get(i + "");
                if (list != null) {
                    for (int j = 0; j < list.size(); j++) {
                        stringBuilder.append(list.get(j).intValue());
                        stringBuilder.append(",");
                    }
                } else {
                    for (int j = 0; j < 18; j++) {
                        stringBuilder.append("0,");
                    }
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder;
    }

    /**
     * 保存睡眠及计步
     */
    private void saveStepCount(StepFile d) {
        // Nothing is saved without day data, or when the type needs a summary (isNotC1Nor017) and
        // none was read.
        if (stepData == null || (WatchModelUtils.isNotC1Nor017(deviceEntity.getType()) && stepExtraData == null)) {
            return;
        }
        StepCount stepCount = new StepCount();
        stepCount.setDeviceUUID(deviceEntity.getUuid());
        stepCount.setDeviceTypeId(deviceEntity.getType_id());
        stepCount.setDeviceId(deviceEntity.getDeviceId());
        stepCount.setUserId(userId);
        stepCount.setDay(d.getDay());
        stepCount.setTimeZone(d.getTimeZone() + "");

        HashMap<String, List<Integer>> stepFileData = this.stepData.getDetailMap();
        StringBuilder stringBuilder = new StringBuilder();
        // Keys "0" to "79" are read in order; a missing key is padded with 18 zeros, so with no
        // data at all the detail holds 80 × 18 = 1440 zeros.
        Integer i = 0;
        try {
            while (i < 80) {
                List<Integer> list = stepFileData.get(i + "");
                if (list == null) {
                    list = new ArrayList();
                    for (int j = 0; j < 18; j++) {
                        list.add(Integer.valueOf(0));
                    }
                }
                for (int j = 0; j < list.size(); j++) {
                    stringBuilder.append(list.get(j).intValue());
                    stringBuilder.append(",");
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The length check keeps substring from being called with an end of -1; the final trailing
        // comma is dropped.
        if (stringBuilder.length() != 0) {
            stepCount.setStepDetail(stringBuilder.substring(0, stringBuilder.length() - 1));
        }
        EZLog.e("step :" + stepCount);
        EZLog.dFile("Syncer insert step:" + stepCount);

        stepCountDao.saveStepCount(stepCount);
    }

    /**
     * The subclass is chosen from the device type alone: types accepted by isAcceptedBySdk get
     * GpsSyncer, all others BpmSyncer.
     */
    public static BaseBleSyncer createSyncer(BluetoothSynchronizer synchronizer, DeviceEntity deviceEntity) {
        if (WatchModelUtils.isAcceptedBySdk(deviceEntity.getType())) {
            return new GpsSyncer(synchronizer, deviceEntity);
        } else {
            return new BpmSyncer(synchronizer, deviceEntity);
        }
    }

    /**
     * Keeps a file only when its day lies between DayUtil.getMinSyncDay() and today with a valid
     * time zone, and either syncAllData is set, the day is on or after the last stored day, or no
     * row exists for that day and zone. Days are yyMMdd strings, so string comparison orders them
     * like dates.
     */
    private void filterBpmList() {
        String lastDay = bpmCountDao.getLastDay(userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid());
        String today = ByteUtils.yyMMddFormat().format(new Date());
        // A stored last day later than today is capped to today, so today's file still passes the
        // on-or-after test.
        lastDay = lastDay.compareTo(today) > 0 ? today : lastDay;

        EZLog.dFile("Syncer bpm lastDay:" + lastDay);

        // All rows are loaded only to be written to the log.
        List<BPMCount> all = bpmCountDao.loadAll(userId);
        for (BPMCount b : all) {
            EZLog.dFile("Syncer bpm count:" + b);
        }

        List<BpmFile> newBpmList = new ArrayList<>();
        for (int i = 0; i < this.bpmList.size(); i++) {
            BpmFile stepFileNeedReadHolder = this.bpmList.get(i);
            boolean available = stepFileNeedReadHolder.getDay().compareTo(DayUtil.getMinSyncDay()) >= 0 && stepFileNeedReadHolder.getDay().compareTo(today) <= 0 && isValidTimeZone(stepFileNeedReadHolder.getTimeZone());
            boolean compareDate = stepFileNeedReadHolder.getDay().compareTo(lastDay) >= 0;
            boolean existData = bpmCountDao.exists(userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid(), stepFileNeedReadHolder.getDay(), stepFileNeedReadHolder.getTimeZone());
            EZLog.dFile("Syncer bpm date :" + stepFileNeedReadHolder.getDay() + ",compareDate:" + compareDate + ",existData：" + existData);

            if (available && (this.syncAllData || compareDate || !existData)) {
                newBpmList.add(stepFileNeedReadHolder);
            }
        }

        // The same list object is refilled rather than replaced, so other holders of bpmList see
        // the filtered contents.
        this.bpmList.clear();
        this.bpmList.addAll(newBpmList);
        EZLog.dFile("Syncer bpmList:" + this.bpmList);
    }

    /**
     * Applies the same day-range, time-zone and already-stored rules as filterBpmList, checked
     * against the step table.
     */
    private void filterStepList() {
        List<StepFile> newStepList = new ArrayList<>();
        String lastDay = stepCountDao.queryLastStepDay(userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid());
        String today = ByteUtils.yyMMddFormat().format(new Date());
        lastDay = lastDay.compareTo(today) > 0 ? today : lastDay;
        EZLog.dFile("Syncer step lastDay:" + lastDay);

        List<StepCount> all = stepCountDao.queryStepCountsForUser(userId);
        for (StepCount s : all) {
            EZLog.dFile("Syncer step count:" + s);
        }

        for (int i = 0; i < this.stepList.size(); i++) {
            StepFile stepFileNeedReadHolder = this.stepList.get(i);
            boolean available = stepFileNeedReadHolder.getDay().compareTo(DayUtil.getMinSyncDay()) >= 0 && stepFileNeedReadHolder.getDay().compareTo(today) <= 0 && isValidTimeZone(stepFileNeedReadHolder.getTimeZone());
            boolean compareDate = stepFileNeedReadHolder.getDay().compareTo(lastDay) >= 0;
            boolean existData = stepCountDao.existsStepCount(userId, String.valueOf(deviceEntity.getType_id()), deviceEntity.getUuid(), stepFileNeedReadHolder.getDay(), stepFileNeedReadHolder.getTimeZone());
            EZLog.dFile("Syncer step date :" + stepFileNeedReadHolder.getDay() + ",compareDate:" + compareDate + ",existData：" + existData);

            if (available && (this.syncAllData || compareDate || !existData)) {
                newStepList.add(stepFileNeedReadHolder);
            }
        }
        stepList.clear();
        stepList.addAll(newStepList);
        EZLog.dFile("Syncer stepList:" + this.stepList);
    }

    /**
     * Copies the list into an array and sorts it ascending by getDate(); Arrays.sort on objects is
     * stable, so files with equal dates keep their list order.
     */
    private BpmFile[] sortedBpmArray() {
        BpmFile[] sortedBpmFiles = new BpmFile[bpmList.size()];
        for (int i = 0; i < bpmList.size(); i++) {
            sortedBpmFiles[i] = bpmList.get(i);
        }

        if (sortedBpmFiles.length > 0) {
            Arrays.sort(sortedBpmFiles, new Comparator<BpmFile>() {
                @Override
                public int compare(BpmFile lhs, BpmFile rhs) {
                    if (lhs.getDate().before(rhs.getDate())) {
                        return -1;
                    } else if (lhs.getDate().after(rhs.getDate())) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        }
        return sortedBpmFiles;
    }

    /**
     * Same copy-and-sort as sortedBpmArray, giving syncStep the oldest day first.
     */
    private StepFile[] sortedStepArray() {
        StepFile[] sortedStepFiles = new StepFile[stepList.size()];
        for (int i = 0; i < stepList.size(); i++) {
            sortedStepFiles[i] = stepList.get(i);
        }

        if (sortedStepFiles.length > 0) {
            Arrays.sort(sortedStepFiles, new Comparator<StepFile>() {
                @Override
                public int compare(StepFile lhs, StepFile rhs) {
                    if (lhs.getDate().before(rhs.getDate())) {
                        return -1;
                    } else if (lhs.getDate().after(rhs.getDate())) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        }
        return sortedStepFiles;
    }

    @Override
    protected void closeSyncLoger() {
        super.closeSyncLoger();
        // After the base close, target setting 3 is sent with the shared timeoutMillis.
        sendTargetSetting(3, timeoutMillis);
    }

    @Override
    void syncAfterPrepare() {

    }

    @Override
    void applyUserInfo(final UserInfoEntity userInfoEntity) {
        EZLog.e("Syncer 同步用户个人属性 userInfoEntity："+userInfoEntity);
        final int height = userInfoEntity.getHeight();
        // Integer division truncates, so 70500 becomes 70.
        final int weight = userInfoEntity.getWeight() / 1000;
        // The value from getStep_size is what sendUserPermission receives below.
        final int avgSleepRate = userInfoEntity.getStep_size();
        final boolean male = userInfoEntity.is_male();
        final int age = userInfoEntity.getAge();

        new RetryLoop(this) {

            @Override
            protected void doWork() {
                WatchCommands.sendUserHeight(height, (code,  data)->{
                    onAttemptDone(code == 0);
                });
            }
        }.execute();

        callbackProgress(getProgress() + 0.5F);
        if (isSyncBreak()) {
            return;
        }

        new RetryLoop(this) {

            @Override
            protected void doWork() {
                WatchCommands.sendUserWeight(weight, (code,  data)->{
                    onAttemptDone(code == 0);
                });
            }
        }.execute();

        callbackProgress(getProgress() + 0.5F);
        if (isSyncBreak()) {
            return;
        }

        new RetryLoop(this) {

            @Override
            protected void doWork() {
                WatchCommands.sendUserSex(male, (code,  data)->{
                    onAttemptDone(code == 0);
                });
            }
        }.execute();

        callbackProgress(getProgress() + 0.5F);
        if (isSyncBreak()) {
            return;
        }

        new RetryLoop(this) {

            @Override
            protected void doWork() {
                // Types that pass isGroupDModel get a flag chosen from isMetric(); all others send
                // an empty flag.
                String flag = "";
                if (WatchModelUtils.isGroupDModel(deviceEntity.getType())) {
                    flag = userInfoEntity.isMetric() ? "MI" : "KM";
                }
                WatchCommands.sendUserPermission(avgSleepRate, flag, (code,  data)->{
                    onAttemptDone(code == 0);
                });
            }
        }.execute();

        callbackProgress(getProgress() + 0.5F);
        if (isSyncBreak()) {
            return;
        }

        // Age is sent for every type except those matching isE1OnlyModel, which also skip that
        // progress step.
        if(!WatchModelUtils.isE1OnlyModel(deviceEntity.getType())){
            new RetryLoop(this) {

                @Override
                protected void doWork() {
                    WatchCommands.sendUserAge(age,(code, data)->{
                        onAttemptDone(code == 0);
                    });
                }
            }.execute();

            callbackProgress(getProgress() + 0.5F);
        }

        EZLog.e("Syncer 同步用户个人属性 完成");
    }

    /**
     * GPS开关关闭时，回调fail
     */
    protected void onGpsOpenFailed() {
        // Both the single-step and the overall failure flags are set before failure is reported
        // with code -1.
        EZLog.dFile("dev BaseBleSyncer callbackFailGpsOpen resultFail");
        markSingleSyncFail();
        markSyncFailed();
        callbackSyncFail2(-1, null);
    }

    protected void syncSteps() {
        // Clearing first means a failed list request leaves nothing to read.
        stepList.clear();
        callbackProgress(getProgress() + 1.0F);
        if (isSyncBreak()) return;
        // Cleared just before the request, so the check after waitThread reflects only this
        // request.
        clearSingleSyncFail();
        WatchCommands.requestStepFileList(isMetricEnabled(), new ValueCallback2<List<StepFile>>() {
            @Override
            public void onResult(int code,  List<StepFile> list) {
                if (code == 0) {
                    stepList.clear();
                    stepList.addAll(list);
                } else {
                    EZLog.dFile("dev BaseBleSyncer getStepFileList resultFail");
                    markSingleSyncFail();
                }
                // Called on both branches, so the thread blocked in waitThread resumes whether or
                // not the request succeeded.
                BaseBleSyncer.this.notifyWaiters();
            }
        });
        waitThread();
        callbackProgress(getProgress() + 1.0F);

        if (isSingleSyncFailed()) return;

        sleepMillis(100);

        filterStepList();
        EZLog.dFile("Syncer after stepList size :" + stepList.size());

        // The contents are swapped for the date-sorted array so syncStep reads the oldest day
        // first.
        if (stepList.size() > 0) {
            StepFile[] needReadHolders = sortedStepArray();
            EZLog.dFile("Syncer needReadHolders.length : " + needReadHolders.length);
            stepList.clear();
            Collections.addAll(stepList, needReadHolders);
        }
    }

    protected void syncDeviceStatus() {
        // The reply's code and value are ignored; the call only blocks until the watch answers.
        WatchCommands.requestDeviceStatus(new ValueCallback2<Boolean>() {
            @Override
            public void onResult(int code, Boolean data) {
                BaseBleSyncer.this.notifyWaiters();
            }
        });
        waitThread();
    }

    protected void syncTimeSettings() {
        // As with syncDeviceStatus, only the wait matters; the reply is not checked.
        WatchCommands.sendCurrentTime(new ValueCallback2<Boolean>() {
            @Override
            public void onResult(int code, Boolean data) {
                BaseBleSyncer.this.notifyWaiters();
            }
        });
        waitThread();
    }

    protected void saveBpmCount(BpmFile d, StringBuilder sb) {
        // An empty detail saves nothing.
        if (sb.length() == 0) {
            return;
        }
        BPMCount bpmCount = new BPMCount();
        bpmCount.setDay(d.getDay());
        bpmCount.setTimeZone(d.getTimeZone() + "");
        bpmCount.setDeviceTypeId(deviceEntity.getType_id());
        bpmCount.setDeviceUUID(deviceEntity.getUuid());
        bpmCount.setDeviceId(deviceEntity.getDeviceId());
        bpmCount.setUserId(userId);
        // Every row stores a fixed interval of 20.
        bpmCount.setInterval(20L);
        // Only a trailing comma is trimmed, as left by buildBpmDetail.
        boolean endsWith = sb.toString().endsWith(",");
        int length = endsWith ? sb.length() - 1 : sb.length();
        bpmCount.setBpmDetail(sb.substring(0, length));
        bpmCountDao.saveBpm(bpmCount);
        EZLog.e("bpmCount :" + bpmCount);
        EZLog.dFile("Syncer instert bpmCount:" + bpmCount);
    }

    /**
     * Spreads the progress between the current value and getProgressStage45() across the files.
     * Example: current 30, target 45, 10 files gives need 15, item 15 − 10/2 = 10 and sub-item
     * 1.0, so each file's transfer progress of 0–100 adds 0 to 1. With an empty list the float
     * division yields a non-finite value, but the loop then never runs.
     */
    protected void syncBpm() {
        sleepMillis(100);
        float progress_all = getProgressStage45();
        float current_max_progress = getProgress();
        float progress_need_spend = progress_all - current_max_progress;
        float should_read_bpm_count = bpmList.size();
        float progress_item = progress_need_spend - (should_read_bpm_count / 2.0f);
        float progress_sub_item = progress_item / should_read_bpm_count;
        EZLog.dFile("Syncer need readBpm :" + bpmList.size());

        for (int i = 0; i < bpmList.size(); i++) {
            // The base is taken per file, so onProgress reports within that file's share instead
            // of adding up.
            float progress_current_max_item = getProgress();
            final BpmFile f = bpmList.get(i);
            EZLog.dFile("Syncer need readBPMDay :" + f.getDay());
            bpmData = null;
            clearSingleSyncFail();
            WatchCommands.requestHeartRateList(f, new ValueCallback2<BpmDayData>() {
                @Override
                public void onResult(int code,  BpmDayData data) {
                    if (code == 0) {
                        BaseBleSyncer.this.bpmData = data;
                    } else {
                        EZLog.dFile("dev BaseBleSyncer readBpmData getBPMFileData resultFail");
                        markSingleSyncFail();
                    }
                    BaseBleSyncer.this.notifyWaiters();
                }
            }, new TransferListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onResult(boolean result) {

                }

                @Override
                public void onProgress(int progress) {
                    callbackProgress(progress_current_max_item + ((progress_sub_item * progress) / 100.0f));
                }
            });
            waitThread();
            // A failed day is skipped and the loop moves to the next file.
            if (isSingleSyncFailed()) {
                continue;
            }
            if (bpmData != null) {
                saveBpmCount(f, buildBpmDetail());
            }

            sleepMillis(100);
        }
    }

    /**
     * Fetches the heart-rate file list, waits for the reply, then filters and sorts it in the same
     * way syncSteps does for steps. On failure it returns before filtering, leaving bpmList as it
     * was.
     */
    protected void loadBpmFileList() {
        clearSingleSyncFail();
        EZLog.dFile("Syncer readBpmFileList");
        WatchCommands.requestBpmFileList(new ValueCallback2<List<BpmFile>>() {
            @Override
            public void onResult(int code,  List<BpmFile> list) {
                if (code == 0) {
                    bpmList.clear();
                    bpmList.addAll(list);
                } else {
                    EZLog.dFile("dev BaseBleSyncer readBpmFileList resultFail");
                    markSingleSyncFail();
                }
                BaseBleSyncer.this.notifyWaiters();
            }
        });

        waitThread();
        callbackProgress(getProgress() + 1.0F);

        if (isSingleSyncFailed()) return;

        filterBpmList();
        EZLog.dFile("Syncer after bpmList size :" + bpmList.size());

        if (bpmList.size() > 0) {
            BpmFile[] needReadHolders = sortedBpmArray();
            EZLog.dFile("Syncer needReadHolders.length : " + needReadHolders.length);
            bpmList.clear();
            Collections.addAll(bpmList, needReadHolders);
        }

    }

    /**
     * Reads each listed day's detail and, for isNotC1Nor017 types, its summary, then saves the
     * day. The early return on an empty list avoids dividing by zero. Example: current 15, target
     * 25, 4 files gives need 10, item 10 − 4/2 = 8 and item_sub 2, so each transfer maps 0–100
     * onto 0–2 and a read summary adds another 0.5.
     */
    protected void syncStep() {
        float readStep = stepList.size();
        EZLog.dFile("Syncer stepList size :" + readStep);
        if (readStep == 0) {
            return;
        }

        float progress_all = getProgressStage25();
        float current_max_progress = getProgress();
        float progress_need_spend = progress_all - current_max_progress;
        float item = progress_need_spend - (readStep / 2.0f);
        float item_sub = item / readStep;
        EZLog.dFile("Syncer need readStep :" + stepList.size());

        for (int i = 0; i < stepList.size(); i++) {
            float progress_current_max_item = getProgress();
            StepFile stepFile = stepList.get(i);
            EZLog.dFile("Syncer need readDay :" + stepFile.getDay());

            clearSingleSyncFail();
            WatchCommands.requestSleepDataSync(stepFile, isMetricEnabled(), new ValueCallback2<StepDayData>() {
                @Override
                public void onResult(int code,  StepDayData data) {
                    if (code == 0) {
                        BaseBleSyncer.this.stepData = data;
                    } else {
                        EZLog.dFile("dev BaseBleSyncer readStepData resultFail 1");
                        markSingleSyncFail();
                    }
                    BaseBleSyncer.this.notifyWaiters();
                }
            }, new TransferListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onResult(boolean result) {

                }

                @Override
                public void onProgress(int progress) {
                    callbackProgress(progress_current_max_item + (item_sub * progress / 100.0f));
                }
            });

            waitThread();
            // If the detail read fails, the summary and save for that day are skipped.
            if (isSingleSyncFailed()) {
                continue;
            }

            // The failure flag is still clear at this point because the detail read succeeded, so
            // the check below reflects only the summary request.
            if (WatchModelUtils.isNotC1Nor017(deviceEntity.getType())) {
                WatchCommands.requestSleepSummary(stepFile, isMetricEnabled(), new ValueCallback2<StepExtraData>() {
                    @Override
                    public void onResult(int code,  StepExtraData data) {
                        if (code == 0) {
                            BaseBleSyncer.this.stepExtraData = data;
                        } else {
                            EZLog.dFile("dev BaseBleSyncer readStepData resultFail 2");
                            markSingleSyncFail();
                        }
                        BaseBleSyncer.this.notifyWaiters();
                    }
                });
                waitThread();
                callbackProgress(getProgress() + 0.5f);
                if (isSingleSyncFailed()) {
                    continue;
                }
            } else {
                stepExtraData = null;
            }

            saveStepCount(stepFile);

            sleepMillis(100);

        }


    }

    @Override
    void syncSpecificData() {
        if (isSyncing() && isAgpsSupported() && !WatchModelUtils.isGroupDDevice(scanResult)) {
            WatchModelUtils.isGroupDOrEDevice(scanResult);
        }
        // Target setting 0 is sent with the shared timeoutMillis.
        sendTargetSetting(0, timeoutMillis);
    }
}
