/*
 * Reads heart-rate history from the watch in stages and saves it per day. syncMainData steps a
 * stage counter, and its bpm stage loads the file list. For the 017 model family it then calls
 * readDayBpm, which asks the watch for each file's 24-hour summary and collects the replies in
 * dayBpms. readHourData then requests every hour whose summary is positive, buffers the replies in
 * hourMaps, and turns each day into 4320 comma-terminated 20-second averages for saveBpmCount.
 * Each request is followed by waitThread and each callback ends with notifyWaiters, so requests
 * run one after another over the shared dayBpms, hourMaps and failed.
 */
package app.sync;

import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.database.entity.DeviceEntity;

import app.file.WatchCommands;
import app.transfer.TransferListener;
import app.util2.Logger;

import ble.sync.BluetoothSynchronizer;

import com.zalvelio.sportwatch.ble.callback.ValueCallback2;
import com.zalvelio.sportwatch.ble.entity.PairHolder;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bpm.BpmDayData;
import bpm.BpmFile;

/**
 * 手表端心率同步
 */
public class BpmSyncer extends BaseBleSyncer {

    /**
     * Day summaries paired with the file they came from. readDayBpm fills it and readHourData
     * reads it, and only successful replies are added.
     */
    private List<PairHolder<BpmDayData, BpmFile>> dayBpms = new ArrayList<>();                            //每天支持心率
    /**
     * Per-hour replies for the day being read, keyed by the hour index as a string ("0" to "23").
     * Cleared at the start of each day and after a failed hour.
     */
    private Map<String, BpmDayData> hourMaps = new HashMap<>();
    /**
     * Set by an hour request's callback on a non-zero code. Reset for each day and checked after
     * each wait to stop that day's hour loop.
     */
    private boolean failed = false;

    public BpmSyncer(BluetoothSynchronizer synchronizer, DeviceEntity deviceInfo) {
        super(synchronizer, deviceInfo);
    }

    /**
     * Appends exactly 180 values, each followed by a comma, for one hour of per-second samples.
     * Each value is the integer mean of the positive samples in a 20-second window, or 0 when none
     * of the twenty is positive. Example: a window with ten 0s and ten 72s gives 720 / 10 = 72,
     * not 36.
     */
    private void appendHourBpm(int hour, StringBuilder bpms, List<Integer> hourBpm) {
        if (hourBpm == null || hourBpm.size() == 0) {
            for (int i = 0; i < 180; i++) {
                // 3600 seconds / 20
                bpms.append("0,");
            }
        } else {
            int count = 0;
            int validCount = 0;
            int sum = 0;

            // Samples past index 3599 are never read, whatever the list length.
            for (int i = 0; i < 60 * 60; i++) {
                // one average of the non-zero values per 20 seconds
                int bpm = 0;
                // Indices beyond the list count as 0, so a short hour still yields 180 values.
                if (i < hourBpm.size()) {
                    bpm = hourBpm.get(i);
                }
                if (bpm > 0) {
                    sum = sum + bpm;
                    validCount++;
                }
                count++;
                if (count % 20 == 0) {
                    if (validCount != 0) {
                        bpms.append(sum / validCount + ",");
                    } else {
                        bpms.append("0,");
                    }
                    // Reset after each window so sums never mix two windows.
                    sum = 0;
                    validCount = 0;
                    count = 0;
                }
            }
        }
    }

    /**
     * Only for C1 models: sends the switch command and waits for its callback, then goes on
     * whatever code that callback returned.
     */
    private void readScaleBpm() {
        if (WatchModelUtils.isC1Model(deviceEntity.getType())) {
            WatchCommands.sendLsSwitch(new ValueCallback2<Boolean>() {
                @Override
                public void onResult(int code, Boolean data) {
                    notifyWaiters();
                }
            });
            waitThread();
        }
    }

    /**
     * Counts hours whose summary is above zero. These are the hours readHourData requests, and the
     * count divides its per-day progress budget.
     */
    private int countPositiveHours(List<Integer> bpms) {
        int count = 0;
        for (int i = 0; i < bpms.size(); i++) {
            if (bpms.get(i) > 0) {
                count++;
            }
        }
        return count;
    }

    private void readHourData() {
        EZLog.dFile("read017HourData  " + dayBpms.size());
        // Progress budget per day is what is left below 99, minus half a point per day, split
        // evenly. Example: progress 40 with 4 days gives (99 - 40 - 2) / 4 = 14.25.
        float each = 1.0f * (99 - getProgress() - dayBpms.size() / 2f) / dayBpms.size();
        for (int i = 0; i < dayBpms.size(); i++) {
            PairHolder<BpmDayData, BpmFile> pair = dayBpms.get(i);
            BpmDayData bpmDayData = pair.getLeft();
            BpmFile bpmFile = pair.getRight();
            //小时的,一天有24个小时,每个小时代表的心率
            List<Integer> hourBpmList = bpmDayData.getHourBpmList();

            Logger.logInfo("need readBpm :" + bpmList.size() + ", hourBpmList.size() = " + hourBpmList.size() + ", size = " + (float) dayBpms.size() + ",read date:" + bpmFile.getDate());
            // A day whose summary does not have exactly 24 entries is skipped and does not advance
            // progress.
            if (hourBpmList.size() == 24) {
                hourMaps.clear();
                failed = false;
                EZLog.dFile("ready read hour ");
                int hasSymbolCount = countPositiveHours(hourBpmList);
                if (hasSymbolCount != 0) {
                    // Each requested hour gets an equal slice of the day's budget, e.g. 14.25 over
                    // 3 hours is 4.75 points.
                    float progress45 = each / hasSymbolCount;
                    for (int idx = 0; idx < hourBpmList.size(); idx++) {
                        if (hourBpmList.get(idx) > 0) {
                            //读取有心率数据的那个小时
                            float baseProgress = this.getProgress();
                            // A copy of idx that the callback can capture, since idx itself
                            // changes in the loop.
                            int hourIndex = idx;
                            WatchCommands.sendSocialRequestWithRetry(bpmFile, idx,
                                    new ValueCallback2<BpmDayData>() {
                                        @Override
                                        public void onResult(int code, BpmDayData data) {
                                            if (code == 0) {
                                                hourMaps.put(String.valueOf(hourIndex), data);
                                            } else {
                                                markSingleSyncFail();
                                                failed = true;
                                            }
                                            notifyWaiters();
                                        }
                                    },
                                    new TransferListener() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onProgress(int progress) {
                                            callbackProgress(baseProgress + progress * progress45 / 100);
                                        }


                                        @Override
                                        public void onResult(boolean isOK) {

                                        }
                                    });
                            // Waits for the callback's notifyWaiters before moving on, so hourMaps
                            // and failed are up to date when checked here.
                            waitThread();
                            if (failed) {
                                // One failed hour discards every hour already read for this day,
                                // so nothing is saved for it.
                                hourMaps.clear();
                                break;
                            }
                        }
                    }
                    EZLog.d("Syncer hoursMap size:" + hourMaps.size() + ", hours :" + hourMaps);
                    if (hourMaps.size() > 0) {
                        StringBuilder bpms = new StringBuilder();
                        // Walks all 24 hours in order so each hour keeps its position in the
                        // string. Hours with a zero summary or no stored reply get 180 zeros.
                        for (int idx = 0; idx < hourBpmList.size(); idx++) {
                            if (hourBpmList.get(idx) > 0) {
                                String key = String.valueOf(idx);
                                BpmDayData hourData = hourMaps.get(key);
                                if (hourData != null) {
                                    Map historyMap = hourData.getBpmMap();
                                    // The hour's per-second samples come from the entry under key
                                    // "0" of its bpm map.
                                    List<Integer> hourBpmTotal = (List<Integer>) historyMap.get("0");
                                    appendHourBpm(idx, bpms, hourBpmTotal);
                                    continue;
                                }
                            }
                            appendHourBpm(idx, bpms, null);
                        }
                        saveBpmCount(bpmFile, bpms);
                    }
                } else {
                    // A day with no positive hours uses up its whole budget at once.
                    this.callbackProgress(this.getProgress() + each);
                }
            }
        }
    }

    @Override
    protected int getProgressStage45() {
        return 90;
    }

    @Override
    protected int getProgressStage25() {
        return 40;
    }

    /**
     * 读取心率信息
     */
    protected void readDayBpm() {
        sleepMillis(500);
        EZLog.dFile("need readBpm :" + bpmList.size());
        // Emptied so days collected by an earlier call are not read again.
        dayBpms.clear();
        for (int i = 0; i < bpmList.size(); i++) {
            final BpmFile bpmFile = bpmList.get(i);
            EZLog.dFile("need readBPMDay :" + bpmFile.getDate());
            // One request per file, each awaited before the next. A failed day is marked and left
            // out of dayBpms.
            WatchCommands.requestHourBpm(bpmFile,
                    new ValueCallback2<BpmDayData>() {
                        @Override
                        public void onResult(int errorCode, BpmDayData data) {
                            if (errorCode == 0) {
                                //蓝牙读取有心率的每天的数据
                                dayBpms.add(new PairHolder<>(data, bpmFile));
                            } else {
                                markSingleSyncFail();
                            }
                            notifyWaiters();
                        }
                    });
            waitThread();
            isSingleSyncFailed();
        }

        // Logging only: prints each collected day's hour summary before the hour reads start.
        for (int i = 0; i < dayBpms.size(); i++) {
            PairHolder<BpmDayData, BpmFile> pair = dayBpms.get(i);
            BpmDayData bpmDayData = pair.getLeft();
            BpmFile bpmFile = pair.getRight();

            List<Integer> hourBpmList = bpmDayData.getHourBpmList();

            Logger.logInfo("read017BpmData need readBpm date : " + bpmFile.getDate() + ", hourBpmList.size() = " + hourBpmList.size() + ",hourBpmList :" + hourBpmList);
        }
        readHourData();
    }

    /**
     * Runs one stage per pass, chosen by retryCount, and advances the counter afterwards. The
     * break check comes after a stage, so the stage at the current counter always runs once. Stage
     * 2 sends 017 models down the day and hour path and other models to syncBpm. The stage after
     * that runs the C1 step, device status and markSuccess, then returns.
     */
    @Override
    void syncMainData() {
        do {
            switch (retryCount) {
                case 0:
                    syncTimeSettings();
                    callbackSyncState(5, null);
                    syncSteps();
                    break;
                case 1:
                    callbackSyncState(5, null);
                    if (isSyncTypeSupported())
                        syncStep();
                    break;
                case 2:
                    callbackSyncState(5, "");
                    if (isSyncTypeSupported()) {
                        loadBpmFileList();
                        if (WatchModelUtils.is017Model(deviceEntity.getType()))
                            readDayBpm();
                        else
                            syncBpm();
                    }
                    break;
                default:
                    readScaleBpm();
                    syncDeviceStatus();
                    markSuccess();
                    return;
            }
            retryCount++;
        } while (!isSyncBreak());
    }
}
