package app.sync;

import android.content.Intent;
import android.text.TextUtils;
import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.http.track.LoggerUploadManager;

import com.zalvelio.protocbuf.entity.CommonDataTrans;
import com.zalvelio.protocbuf.entity.DeviceInfo;
import com.zalvelio.protocbuf.entity.FileCount;
import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.protocbuf.entity.HrDay;
import com.zalvelio.protocbuf.entity.StepDay;
import com.zalvelio.sportwatch.ble.callback.ValueCallback2;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.zalvelio.sportwatch.util.VersionUtil;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;

import agps.sync.CommonFileTransmissionTask;
import agps.sync.DeviceInfoSyncTask;
import app.file.DeviceSyncer;
import app.file.WatchCommands;
import app.util2.RetryLoop;
import tasks.TaskExecutor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceDataSyncer extends AbsBleSyncer {
    private DeviceInfo.DeviceInfoPull deviceInfoPull;
    private boolean sporting = false;

    private int retryCount2 = 0;

    private boolean gomoreSupported = false;
    private boolean isHBand = false;
    /**
     * Starts as an empty message so counts read as 0 until syncFileCount replaces it.
     */
    private FileCount.FileCountPull fileCountPull=FileCount.FileCountPull.newBuilder().build();

    private List<StepDay.StepDayInfo> skinDayInfos = new ArrayList<>();
    private List<StepDay.StepDayInfo> stepDayInfos = new ArrayList<StepDay.StepDayInfo>();
    private List<StepDay.StepDayInfo> sleepDayInfos2 = new ArrayList<StepDay.StepDayInfo>();
    private List<StepDay.StepDayInfo> pendingList = new ArrayList<StepDay.StepDayInfo>();
    private List<StepDay.StepDayInfo> stepDayList = new ArrayList<StepDay.StepDayInfo>();


    private List<StepDay.StepDayDetailPull> skinDetailPulls = new ArrayList<>();
    private List<StepDay.StepDayDetailPull> stepDetailPulls = new ArrayList<>();
    private List<StepDay.StepDayDetailPull> stepDetailPulls2 = new ArrayList<>();
    private List<StepDay.StepDayDetailPull> detailPullBuffer = new ArrayList<StepDay.StepDayDetailPull>();
    private List<HrDay.HRDayInfo> hrDayInfos= new ArrayList<>();
    /*文件同步的起点*/
    private int fileGetIndex = 0;

    private void sendGomoreSupportBroadcast() {
        // These flags are cached for later steps: setGomoreKey and steps 6 to 9 of syncMainData
        // rely on gomoreSupported.
        isHBand = WatchModelUtils.isHBandDevice(BLEManager.getInstance().getConnectedDevice());
        gomoreSupported = BLEManager.getInstance().isGomoreSupported();
        saveOtaVersion();
        Intent intent=new Intent("R7_SURPORT_GOMORE");
        // Receivers must use this exact extra key.
        intent.putExtra("isGomre",gomoreSupported);
        BleServiceRegistry.getApplication().sendBroadcast(intent);
        EZLog.d("dbg sendBroadcast isR7SurportGomore:" + gomoreSupported + ",isHBand-:" + isHBand);
    }

    /**
     * 心率数据 处理
     */
    private void syncHeartRate() {
        final long starTime=System.currentTimeMillis();
        int fileCount;
        int deviceFileCount = fileCountPull.getHrFileCount();
        EZLog.dFile("Syncer bmp 获取心率数据 hrFileCount:" + deviceFileCount);
        // Sleep-capable models keep up to 30 heart-rate day files, others 10; the device count is
        // clamped to that, so 45 files on a sleep model yields 30.
        int defaultFileCount = WatchModelUtils.supportsSleepSync(scanResult) ? 30 : 10;
        fileCount = Math.min(deviceFileCount, defaultFileCount);
        fileGetIndex = 0;
        hrDayInfos.clear();
        // Files are read in pages of at most 5. For 12 files that is pages of 5, 5 and 2. With 0
        // files the loop is skipped, but the detail reads below still run.
        int pageSize = Math.min(5, fileCount);
        clearSingleSyncFail();

        while (fileGetIndex < fileCount && !isSyncBreak()) {
            final int tempLength = fileCount;
            // Progress grows by 10/fileCount per page, not per file, so 12 files in 3 pages add
            // about 2.5 in total.
            float weight = 10.0F / tempLength;
            final int filesNumber = Math.min(fileCount - fileGetIndex, pageSize);
            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    EZLog.dFile("Syncer getE2HRFileList .... fileGetIndex :" + fileGetIndex + ",readLength:" + filesNumber);
                    // Captured before the request because the callback moves fileGetIndex forward.
                    int startIndex = fileGetIndex;
                    WatchCommands.requestHrDayList(startIndex, filesNumber, (code, result) -> {
                        if (code == 0) {
                            EZLog.d("dbg sync- readBPMData success");
                            hrDayInfos.addAll(result.getListList());
                            // The index only advances on success, so a failed page that does not
                            // end the sync is asked for again from the same start.
                            fileGetIndex += filesNumber;
                        }
                        onAttemptDone(code == 0);
                    });
                }
            }.execute();
            // A page that stays failed drops the whole heart-rate step; the detail reads below are
            // skipped.
            if (isSingleSyncFailed()) {
                EZLog.d("dbg sync- readBPMData fail");
                EZLog.dFile("Syncer 获取心率数据失败- isSingleSyncFail hrFileCount:" + fileCount + ", size :" + hrDayInfos.size());
                onFileListFail();
                return;
            }
            callbackProgress(getProgress() + weight);
        }
        EZLog.d("Syncer bmp hrDayListPullList.size:" + hrDayInfos.size());

        for (int i = 0; i < hrDayInfos.size(); i++) {
            EZLog.dFile("Syncer bmp hr day info:" + hrDayInfos.get(i));
        }

        readBpmDetails();
        syncHrDetails();
        long second=(System.currentTimeMillis()-starTime)/1000L;
        EZLog.dFile("dbg 同步 Syncer 获取心率数据完成 耗时(s):"+second);

    }


    private void setGomoreKey() {
        EZLog.d("dbg 同步 Syncer NewProtoBufBleSyncer setGomoreKey isR7SurportGomore:" + gomoreSupported + ",isR7:" + WatchModelUtils.isR7(scanResult));
        // Only R7 watches that report Gomore support get here. The flag is set in
        // sendGomoreSupportBroadcast, so that must run first.
        if (WatchModelUtils.isR7(scanResult)&&gomoreSupported) {
            DeviceInfo.DeviceInfoPull pull = deviceInfoPull;
            // The device info is pushed back only when the key is empty or its reversed hex starts
            // with FFFFFF. The task's result is ignored.
            if (pull != null && (TextUtils.isEmpty(pull.getGomoreKey().toString())
                    || !TextUtils.isEmpty(deviceInfoPull.getGomoreKey().toString())
                    && VersionUtil.bytesToHexReversed(deviceInfoPull.getGomoreKey().toByteArray()).startsWith("FFFFFF"))) {
                DeviceInfoSyncTask deviceInfoSyncTask = new DeviceInfoSyncTask(LibApplication.getApplication(), deviceInfoPull, new ValueCallback2<Boolean>() {

                    @Override
                    public void onResult(int code, Boolean result) {
                    }
                });
                TaskExecutor.getInstance().submit(deviceInfoSyncTask);
            }
        }
    }

    @Override
    void syncSpecificData() {
        EZLog.dFile("dbg 同步 NewProtoBufBleSyncer doAfterSyncData");
        // High-speed mode, switched on in syncAfterPrepare, is switched off before the device info
        // request.
        setHighSpeedMode(false, false, false);
        if (!isSyncBreak()) {
            requestDeviceInfo();
            callbackProgress(getProgress() + 1);
        }
    }

    @Override
    void syncAfterPrepare() {
        EZLog.dFile("dbg 同步 NewProtoBufBleSyncer doBeforeSyncData");
        sendGomoreSupportBroadcast();
        // The retry counter is reset before the target setting so that retries left over from an
        // earlier run are not counted.
        retryTimes = 0;
        sendTargetSetting(3, timeoutMillis);
        setHighSpeedMode(true, true, true);
        callbackProgress(getProgress() + 5);
    }

    private class GpsLapEntry {
        int autoFlag;
        GpsTime.GPSLapInfo lapInfo;

        GpsLapEntry(int flag, GpsTime.GPSLapInfo info) {
            autoFlag = flag;
            lapInfo = info;
        }
    }

    private class GpsLocationEntry {
        int index;
        GpsTime.GPSLocationInfoShort location;

        GpsLocationEntry(int index, GpsTime.GPSLocationInfoShort loc) {
            this.index = index;
            location = loc;
        }
    }


    @Override
    protected void onSyncDone() {
        EZLog.dFile("NewProtoBufBleSyncer lastSync");
        sendDeviceTrainingPlan();
        sendUserSettings();
        if (WatchModelUtils.supportsExceptionLog(scanResult) || WatchModelUtils.supportsExceptionLogByType(scanResult.getType())) {
            {
                EZLog.d("日志-异常设备日志 - start 开线程去同步设备异常文件");
                CommonDataTrans.DataType[] dataTypes = new CommonDataTrans.DataType[]
                        {CommonDataTrans.DataType.Exception};
                new CommonFileTransmissionTask(Arrays.asList(dataTypes),
                        new ValueCallback2<Object>() {
                            @Override
                            public void onResult(int code, Object result) {
                                EZLog.d("日志-异常设备日志 - end 开线程去同步设备异常文件 status:" + code);
                                // The exception log is uploaded only after the device files have
                                // arrived with code 0.
                                if (code == 0) {
                                    LoggerUploadManager.getInstance().uploadDeviceException();
                                }
                            }
                        }).run();
            }
        }
    }


    @Override
    void syncMainData() {
        // retryCount is used here as a step index. Each pass runs one step and then moves to the
        // next, whether that step ran, was skipped or failed. Past step 12 the default branch
        // reports success and ends the loop.
        while (true) {
            // A break is checked before every step, so a stop request takes effect between steps.
            if (isSyncBreak()) {
                return;
            }
            switch (retryCount) {
                case 0:
                    EZLog.d("dbg 同步 NewProtoBufBleSyncer 去获取文件");
                    callbackSyncState(5, null);
                    // Step 0 fills fileCountPull, which the later steps read.
                    syncFileCount();
                    break;
                case 1://获取计步
                    EZLog.d("dbg 同步 NewProtoBufBleSyncer 去获取计步");
                    EZLog.dFile("hasStep() :" + hasStep());
                    if (hasStep()) {
                        syncSteps();
                    }
                    break;
                case 2://获取心率
                    EZLog.d("dbg 同步 NewProtoBufBleSyncer 去获取心率");
                    EZLog.dFile("Syncer hasHeartRate():" + hasHeartRate());
                    if (hasHeartRate()) {
                        syncHeartRate();
                    }
                    break;
                case 3://获取Gps
                    if (!WatchModelUtils.isHBandDevice(scanResult)) {
                        EZLog.d("dbg 同步 NewProtoBufBleSyncer 去获取GPS");
                        syncGpsData();
                    }
                    break;
                case 4://获取睡眠
                    EZLog.d("dbg 同步 NewProtoBufBleSyncer 去获取Sleep");
                    if (WatchModelUtils.supportsSleepSync(scanResult) || WatchModelUtils.isHBandDevice(scanResult)) {
                        syncSleepData();
                    }
                    break;
                case 5: {
                    if (WatchModelUtils.supportsSleepSync(scanResult) || WatchModelUtils.isHBandDevice(scanResult)) {
                        EZLog.d("dbg 同步 NewProtoBufBleSyncer 去获取小睡列表");
                        syncCatNapData();
                    }
                }
                break;
                case 6://gomore日常
                case 7://呼吸率
                case 8://压力
                case 9://体力
                    // Steps 6 to 9 share one guard for Gomore-capable R7 or HBand. Respiration (7)
                    // also needs R7 with Gomore, so HBand devices skip it.
                    if (WatchModelUtils.isR7(scanResult)&&gomoreSupported||WatchModelUtils.isHBandDevice(scanResult)) {
                        if (retryCount == 6) {
                            EZLog.d("dbg 同步 NewProtoBufBleSyncer Gomore-去获取gomore日常");
                            readGomoreDaily();
                        } else if (retryCount == 7 && WatchModelUtils.isR7(scanResult) && gomoreSupported) {
                            EZLog.d("dbg 同步 NewProtoBufBleSyncer Gomore-去获取呼吸率");
                            syncSummaryList(0x85);
                        } else if (retryCount == 8) {
                            EZLog.d("dbg 同步 NewProtoBufBleSyncer Gomore-去获取压力");
                            syncSummaryList(0x87);
                        } else if (retryCount == 9) {
                            EZLog.d("dbg 同步 NewProtoBufBleSyncer Gomore-去获取体力");
                            syncSummaryList(0x89);
                        }
                    }
                    break;
                case 10://血氧
                    if (WatchModelUtils.isHBandDevice(scanResult)) {
                        syncOxygenData();
                    }
                    break;
                case 11://皮温
                    if (WatchModelUtils.isHBandDevice(scanResult)) {
                        syncSkinTemperature();
                    }
                    break;
                case 12://活动时间
                    if (WatchModelUtils.isHBandDevice(scanResult)) {
                        syncActivityTime();
                    }
                    break;
                default:
                    EZLog.d("dbg 同步 NewProtoBufBleSyncer 回调callbackSuccess");
                    callbackDataSuccess();
                    return;
            }
            retryCount++;
            EZLog.d("Gomore- flowIndex:" + retryCount);
        }
    }


    @Override
    protected void closeSyncLoger() {
        super.closeSyncLoger();
        // The target setting is sent again once the sync log is closed.
        sendTargetSetting(3, timeoutMillis);
    }

    @Override
    protected void prepareData() {
        if (WatchModelUtils.supportsSportStateQuery(deviceEntity.getType())) {
            new RetryLoop(0, this, false) {
                @Override
                protected void doWork() {
                    WatchCommands.requestDeviceInfo(false, (code, result) -> {
                        if (code == 0) {
                            // sporting only changes on a successful reply; if every attempt fails
                            // it keeps its last value.
                            sporting = result.getIsSporting();
                            EZLog.d("dbg beforeSyncData-success");
                        }
                        EZLog.dFile("Syncer isSport " + sporting + " , 高速模式 status ：" + (code == 0) + ", result :" + result);
                        onAttemptDone(code == 0);
                    });
                }
            }.execute();
            // While the device is in a workout the sync stops here, and the base preparation is
            // not run.
            if (sporting) {
                EZLog.d("dbg beforeSyncData-fail");
                onDeviceMoving();
                return;
            }
        }
        super.prepareData();
    }

    @Override
    void applyUserInfo(UserInfoEntity userInfoEntity) {
        EZLog.dFile("同步用户个人属性 userInfoEntity：" + userInfoEntity);
        // The attempt counts as done only when the device answers with code 0.
        new RetryLoop(0, this, false) {
            @Override
            protected void doWork() {
                DeviceSyncer.syncUserInfo(userInfoEntity, (code, result) -> {
                    EZLog.dFile("同步用户个人属性 result ：" + (code == 0));
                    onAttemptDone(code == 0);
                });
            }
        }.execute();
    }
}
