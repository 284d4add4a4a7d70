/*
 * Uploads a list of files to the connected watch one at a time through DfuManager and then reports
 * one result for the whole task. The worker thread in run checks that every file exists. If the
 * device is ready it lets the main-thread handler build and init the DfuManager, and it waits for
 * that. Then, for each file, it starts the upload and waits again until onSuccess or onError wakes
 * it. The failed flag and fileIndex are shared between the worker loop and these callbacks. Events
 * go out through FileTransmissionListenerHelper, and finishTask releases the manager and calls the
 * callback.
 */
package agps.sync;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.file.DeviceSyncer;
import app.util2.RetryLoop;
import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.WatchModelUtils;

import com.zalvelio.sportwatch.ble.callback.ValueCallback2;
import com.garmetor.wristband2.dfu.DfuCallback;
import com.garmetor.wristband2.dfu.DfuManager;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util2.FileTransmissionListenerHelper;

/**
 * Uploads each file through DfuManager. The worker thread is blocked with awaitSignal until a
 * DfuCallback calls notifyWaiter.
 */
public class DfuUpdateTask extends BaseSyncRunnable implements DfuCallback {
    /**
     * Stays null until the main-thread handler builds it, which happens only for a ready Fit829
     * device; finishTask releases it only when it was created.
     */
    private DfuManager dfuManager;
    private List<String> files = new ArrayList<>();
    /**
     * Shared by run's loop and the report methods, so every start, progress and end event carries
     * the index of the file currently being uploaded.
     */
    private int fileIndex = 0;
    private ValueCallback2<String> callback;
    /**
     * Read by the same index as files, so it needs at least as many entries as there are paths.
     */
    private int[] fileTypes;

    public DfuUpdateTask(List<String> files,  int[] fileTypes, ValueCallback2<String> callback) {
        this.callback = callback;
        this.fileTypes = fileTypes;
        // The paths are copied into this task's own list, so later changes to the caller's list do
        // not change what is uploaded.
        this.files.addAll(files);
    }

    private void reportFileEnd(boolean failed) {
        FileTransmissionListenerHelper.sendFileEnd(BleServiceRegistry.getApplication(), fileIndex, failed);
    }

    private void reportProgress(int p) {
        FileTransmissionListenerHelper.sendFileProgress(BleServiceRegistry.getApplication(), fileIndex, p);
    }

    private void beginFile(int index) {
        fileIndex = index;
        FileTransmissionListenerHelper.sendFileStart(BleServiceRegistry.getApplication(), fileIndex);
    }

    private void reportState(boolean failed) {
        FileTransmissionListenerHelper.sendTaskEnd(BleServiceRegistry.getApplication(), failed);
    }

    private void reportTotalFiles() {
        FileTransmissionListenerHelper.sendTaskStart(BleServiceRegistry.getApplication(), files.size());
    }

    /**
     * Clearing callback after the first call means a second finishTask still sends the task-end
     * event but does not report the result again.
     */
    private void finishTask() {
        if (dfuManager != null) {
            dfuManager.release();
        }
        reportState(isFailed()); // 传输完成
        if (callback != null) {
            callback.onResult(isFailed() ? -1 : 0, failMessage);
        }
        callback = null;
    }

    /**
     * An empty list counts as a failure too, so a task with no files ends with "File not exist"
     * instead of reporting success.
     */
    private boolean checkFilesExist() {
        if (files.isEmpty()) return false;
        for (int i = 0; i < files.size(); i++) {
            String path = files.get(i);
            if (!new File(path).exists()) {
                EZLog.d("文件 " + path + "不存在");
                return false;
            }
        }
        return true;
    }

    /**
     * When the device is not ready, no manager is created and no failure is set here; sendFile's
     * check for index 0 then fails the task before dfuManager is used.
     */
    private void prepareTransfer() {
        if (!checkFilesExist()) {
            failWithMessage("File not exist");
            return;
        }
        if ((!isDisconnected())) {
            BLEDeviceScanResult entity = BLEManager.getInstance().getConnectedDeviceResult();
            if (WatchModelUtils.isFit829(entity)) {
                // DfuManager 需在主线程创建，创建完成后唤醒当前线程
                handler.sendEmptyMessage(0);
                awaitSignal();
            } else {
                failWithMessage("Not support Device");
                return;
            }
        }
        EZLog.d( "NewFit829DfuRunnable checkFilesAndDevice done.... dfuManager : " + dfuManager);
    }

    private boolean isFailed() {
        return failed;
    }

    private boolean isDisconnected() {
        // 蓝牙是否断开，或已失败
        return !BLEManager.getInstance().isDeviceReady() || failed;
    }

    /**
     * Created with the task and bound to the main looper, so handleMessage runs on the main thread
     * while the worker thread is blocked in awaitSignal.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                dfuManager = new DfuManager(LibApplication.getApplication());
                EZLog.d( "NewFit829DfuRunnable checkFilesAndDevice done.... new DfuManager ");
                dfuManager.setDfuCallback(DfuUpdateTask.this);
                EZLog.d( "NewFit829DfuRunnable checkFilesAndDevice done.... setDfuCallback ");
                dfuManager.init();
                EZLog.d( "NewFit829DfuRunnable checkFilesAndDevice done.... init ");
                notifyWaiter();
            }
        }
    };

    private void sendFile(int index) {
        String file = files.get(index);
        EZLog.d( "NewFit829DfuRunnable sendFileData index : " + index + " , file :" + file);
        // The connection is checked here only for the first file; later files go straight to
        // dfuManager.start.
        if (isDisconnected() && index == 0) {
            EZLog.d( "NewFit829DfuRunnable sendFileData isBreakOrFail .....");
            failWithMessage("Device disconnect");
            return;
        }
        beginFile(index);
        // A file type of 0 is passed as true, and any other value is passed as false.
        dfuManager.start(file, fileTypes[index] == 0);
        EZLog.d( "NewFit829DfuRunnable sendFileData DfuManager start .....");
        // Released by onSuccess or onError. onError sets failed before it wakes this thread.
        awaitSignal(); // 锁定当前线程，直到dfu传输完成。再往下执行
        EZLog.d( "NewFit829DfuRunnable sendFileData DfuManager done .....");
        reportFileEnd(failed);
    }

    private void sendFileFinish() {
        if (isFailed()) return;
        EZLog.dFile("NewFit829DfuRunnable sendFileFinish");
        new RetryLoop(this) {
            @Override
            protected void doWork() {
                EZLog.dFile("NewFit829DfuRunnable fileTransmissionDone");
                DeviceSyncer.syncFileTransEnable(((status, t) -> {
                    boolean isSuc = status == 0;
                    onAttemptDone(isSuc);
                }));
            }
        }.execute();
    }

    @Override
    public void stop() {
        // The text depends on whether failed is already set, and failWithMessage then records it
        // for finishTask.
        String msg = isFailed() ? "设备连接断开" : "重试失败";
        failWithMessage(msg);
    }

    @Override
    public void onError(int errorType, int errorCode) {
        failMessage = "Upload Fail" + " errorType :" + errorType + ", errorCode :" + errorCode;
        EZLog.d( "NewFit829DfuRunnable DfuManager onError  errorType:" + errorType + ", errorCode :" + errorCode);
        EZLog.d( "NewFit829DfuRunnable DfuManager DFU_PROCESS ：4, NOT_READY :2147483646, STARTUP_FAILED :2147483645");
        // This must be set before notifyWaiter, so reportFileEnd and the loop in run see the
        // failure.
        failed = true;
        notifyWaiter(); // 唤醒当前线程
    }

    @Override
    public void onProgressChanged(int progress) {
        reportProgress(progress);
    }

    @Override
    public void onStateChanged(int state, boolean iUpgrade) {
        EZLog.d( "NewFit829DfuRunnable DfuManager onStateChanged :" + state);
    }

    @Override
    public void onSuccess() {
        EZLog.d( "NewFit829DfuRunnable DfuManager onSuccess ");
        // A stop or an error recorded while this file was sent stays, so the loop in run ends.
        notifyWaiter(); // 唤醒当前线程
    }

    @Override
    public void run() {
        long st = System.currentTimeMillis();
        // 需要统计传输文件的总数
        reportTotalFiles();
        prepareTransfer();
        EZLog.d( "NewFit829DfuRunnable sendFileData start ..... isFail :" + failed);
        // The loop stops before the next file once failed is set. With three files and an error on
        // the second, indexes 0 and 1 are sent and index 2 is never started.
        while (!isFailed() && fileIndex < files.size()) {
            sendFile(fileIndex);
            fileIndex++;
        }
        EZLog.d( "NewFit829DfuRunnable sendFileData done .....");
        // Only a run with no failure sets the success text and sends the final transfer-done
        // command.
        if (!isFailed()) {
            failMessage = "发送成功";
            sendFileFinish();
        }
        EZLog.d( "useTime :" + (System.currentTimeMillis() - st));
        finishTask();
    }
}
