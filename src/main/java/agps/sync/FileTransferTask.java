/*
 * Sends a list of files to the connected watch over BLE, one package at a time, using a summary,
 * data and check exchange that DeviceSyncer carries and RetryLoop retries. run picks the package
 * size from the device model, rejects unsupported devices and turns high-speed mode on. For each
 * file it opens a RandomAccessFile, sends a summary and sends packages starting from the index the
 * device asks for. After the packages it asks the device for a check and may resend from a lost
 * index, up to two rounds. The fields summaryPull, checkPull, pointerIndex, packageData and
 * retryCount hold the state of the current file, and resetFileState clears them between files. At
 * the end it turns high-speed mode off, sends the done command on success and calls the callback.
 */
package agps.sync;

import app.file.DeviceSyncer;
import app.file.WatchCommands;
import app.util2.FileTransmissionListenerHelper;
import app.util2.RetryLoop;
import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.BytePacker;
import app.util2.ByteUtils;
import cn.zalvelio.www.ble.util.WatchModelUtils;

import com.zalvelio.protocbuf.entity.DeviceInfo;
import com.zalvelio.protocbuf.entity.FileTrans;
import com.zalvelio.sportwatch.ble.callback.ValueCallback2;
import com.zalvelio.sportwatch.ble.entity.RangeValues;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.ActionDefaults;
import com.cyrorio.lib.base.utils.EZLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class FileTransferTask extends BaseSyncRunnable {
    private List<String> files = new ArrayList<>();
    private int fileIndex = 0;
    private int progress = 0;
    /**
     * Bytes per package, which is also the unit for pointerIndex. The default is 360, run may
     * replace it from the device model, and prepareTransfer may replace it again; the last
     * assignment wins.
     */
    private int packageSize = 360;
    /**
     * Set only when the summary exchange reports status 0. It stays null otherwise, and
     * sendFileData then skips the file.
     */
    private FileTrans.FileTransmissionSummaryPull summaryPull;
    /**
     * Reset to null before each check. A null value after the check means the device gave no
     * usable answer.
     */
    private FileTrans.FileTransmissionCheckPull checkPull;
    private File file;
    private int fileType;
    private byte[] packageData;
    private RandomAccessFile raf;
    /**
     * Index of the next package to send. The byte offset is pointerIndex * packageSize.
     */
    private int pointerIndex = 0;
    /**
     * Counts check rounds for the current file. handleLossRetry sets it to 2 to end the loop in
     * sendFileData.
     */
    private int retryCount = 0;
    private ValueCallback2<String> callback;
    /**
     * Indexed by fileIndex in initRaf, so it needs at least as many entries as there are paths.
     */
    private int[] fileTypes;
    private int fileStatus = 0;

    public FileTransferTask(List<String> files, int[] fileTypes, ValueCallback2<String> callback) {
        this.callback = callback;
        this.fileTypes = fileTypes;
        this.files.addAll(files);
    }

    /**
     * 传输初始化状态，只初始化单个文件的
     */
    private void resetFileState() {
        closeRaf();
        EZLog.d("qrs file clearSingleFileWrite summaryPull = null");
        summaryPull = null;
        checkPull = null;
        pointerIndex = 0;
        packageData = null;
    }

    /**
     * 关闭当前文件
     */
    private void closeRaf() {
        if (raf == null) return;
        try {
            raf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        raf = null;
    }

    private void initRaf(String path) {
        try {
            // If opening the file throws, failWithMessage is called and raf stays null, so
            // sendFileSummary returns at once and the loop in run stops before the next file.
            fileType = fileTypes[fileIndex];
            file = new File(path);
            raf = new RandomAccessFile(file, "r");
            EZLog.d("Syncer initRaf  :file :" + file + ",name:" + file.getName());
        } catch (Exception e) {
            e.printStackTrace();
            failWithMessage(e.getLocalizedMessage());
        }
    }

    /**
     * @return true ：未连接；false：已连接
     */
    private boolean isDisconnected() {
        // 蓝牙是否断开
        return !BLEManager.getInstance().isDeviceReady();
    }

    private boolean isBreakOrFail() {
        return isDisconnected() || failed;
    }

    private void sendAllPackages() {
        // Worked example with packageSize 360 and a 1000-byte file: indexes 0, 1 and 2 are sent,
        // and at index 3 the test 1080 < 1000 is false. A failure breaks out before the increment,
        // so pointerIndex stays on the package that failed.
        while (pointerIndex * packageSize < file.length()) {
            sendPackage(pointerIndex);
            if (isBreakOrFail()) {
                break;
            }
            pointerIndex++;
            EZLog.d("qrs file Syncer 单包发送第" + pointerIndex + "次, pointerIndex * packageSize:" + pointerIndex * packageSize + ",file.length:" + file.length());
        }
        EZLog.d("qrs file while sendData end");
    }

    private void sendFileCheck() {
        checkPull = null;
        // When the device is disconnected this returns with checkPull still null, and
        // handleLossRetry counts that as a failed round.
        if (isDisconnected()) return;
        EZLog.dFile("Syncer sendFileCheck");
        new RetryLoop(this) {
            @Override
            protected void doWork() {
                EZLog.dFile("qrs file Syncer fileTransmissionCheck ");
                // The callback stores the device's reply, and the log after execute reads
                // checkPull straight away.
                DeviceSyncer.syncFileCheck((status, t) -> handleCheckResult(status, t));
            }

            private void handleCheckResult(int status, FileTrans.FileTransmissionCheckPull t) {
                EZLog.dFile("qrs file Syncer fileTransmissionCheck status：" + status);
                boolean isSuc = status == 0;
                if (isSuc) {
                    checkPull = t;
                }
                onAttemptDone(isSuc);
            }
        }.execute();
        EZLog.dFile("Syncer sendFileCheck checkPull :" + checkPull);
    }


    private void sendFileData() {
        EZLog.d("qrs file Syncer sendFileData file :" + file + " , summaryPull:" + summaryPull);
        // With no summary the file is skipped. Only FULL and PART lead to sending; any other type
        // also skips the file without setting failed.
        if (summaryPull == null) return;
        EZLog.dFile("qrs file Syncer sendFileData summaryPull type:" + summaryPull.getSendFileType());
        // With no summary, the file is skipped. Only FULL and PART lead to sending; any other type
        // also skips the file without setting failed.
        if (summaryPull.getSendFileType() != FileTrans.SFT.FULL && summaryPull.getSendFileType() != FileTrans.SFT.PART)
            return;
        if (summaryPull.getSendFileType() == FileTrans.SFT.PART) {
            byte[] bytes = summaryPull.getPartIndexs().toByteArray();
            EZLog.dFile("qrs file Syncer sendFileData summaryPull getPartIndexs bytes:" + ByteUtils.toHexSpaced(bytes));
            // For PART, the first 4 bytes of partIndexs give the package to resume from. With
            // fewer than 4 bytes the file is sent from package 0.
            pointerIndex = (bytes.length >= 4) ? BytePacker.readInt(bytes, 0) : 0;
        } else {
            pointerIndex = 0;
        }
        retryCount = 0;
        // Ceiling division: 1000 bytes at 360 per package gives 1000 / 360 = 2 with a remainder,
        // so 3 packages.
        EZLog.d("qrs file Syncer sendFileData  allPackageNum : " + (file.length() % packageSize != 0 ? (file.length() / packageSize + 1) : (file.length() / packageSize)));
        // Each round sends the remaining packages, asks for a check and acts on the result. A
        // successful check sets retryCount to 2, and a second unsuccessful round calls
        // failWithMessage.
        while (retryCount < 2 && !isBreakOrFail()) {
            EZLog.d("qrs file while Syncer sendFileData ---- singleFileRetry:" + retryCount + " isBreakOrFail:" + isBreakOrFail());
            sendAllPackages();
            EZLog.d("qrs file while sendData finish");
            sendFileCheck();
            EZLog.d("qrs file while sendFileCheck finish");
            handleLossRetry();
            EZLog.d("qrs file while checkLoss finish");
        }
        EZLog.d("qrs file sendFileData while end");
    }

    private void sendFileFinish() {
        // The done command goes out only when still connected, and run calls this only when no
        // failure was recorded.
        if (isDisconnected()) return;
        EZLog.dFile("Syncer sendFileFinish");
        new RetryLoop(this) {
            @Override
            protected void doWork() {
                EZLog.dFile("Syncer fileTransmissionDone");
                DeviceSyncer.syncFileTransEnable(((status, t) -> {
                    boolean isSuc = status == 0;
                    onAttemptDone(isSuc);
                }));
            }
        }.execute();
    }

    private void sendFileSummary() {
        if (raf == null) return;
        if (isDisconnected()) return;
        EZLog.dFile("qrs file Syncer sendFileSummary file :" + file + ",file.len : " + file.length());
        // 发送文件概要信息
        EZLog.dFile("Syncer sendFileSummary RetryRunner");
        new RetryLoop(this) {
            @Override
            protected void doWork() {
                // These 4 bytes are read from the start of the file and become the version
                // string one char per byte. If the read throws, the error is only logged.
                byte[] b = new byte[4];
                long fileLength = file.length();
                try {
                    raf.seek(0);
                    raf.read(b);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < b.length; i++) {
                    sb.append((char) b[i]);
                }
                EZLog.dFile("qrs file Syncer sendFileSummary version sb :" + sb.toString());
                // Package count uses the same ceiling division as sendAllPackages. Both the
                // package index field and the package length field carry this count, and the size
                // is cast to int.
                long imageLength = fileLength % packageSize != 0 ? (fileLength / packageSize + 1) : (fileLength / packageSize);
                FileTrans.FileTransmissionSummaryPush summaryPush = FileTrans.FileTransmissionSummaryPush.newBuilder()
                        .setFileTypeValue(fileType)
                        .setFileName(file.getName())
                        .setFileVersion(sb.toString())
                        .setFilePackageSize(packageSize)
                        .setFilePackageIndex((int) imageLength)
                        .setFilePackageLength((int) imageLength)
                        .setFileSize((int) fileLength)
                        .build();

                EZLog.dFile("qrs file Syncer sendFileSummary fileTransmissionSummary data:" + summaryPush);
                DeviceSyncer.syncFileSummaryPush(summaryPush, (status, t) -> handleSummaryResult(status, t));
            }

            private void handleSummaryResult(int status, FileTrans.FileTransmissionSummaryPull t) {
                EZLog.dFile("qrs file Syncer sendFileSummary fileTransmissionSummary status:" + status + " summaryPull-t:" + t);
                boolean isSuc = status == 0;
                if (isSuc) {
                    EZLog.d("qrs file fileTransmissionSummary summaryPull = t");
                    summaryPull = t;
                }
                onAttemptDone(isSuc);
            }
        }.execute();
    }

    private void sendPackage(int packageNo) {
        // The last package is shorter. For 1000 bytes at 360, package 2 ends at 1080 > 1000, so it
        // gets 1000 % 360 = 280 bytes. A file of exactly 720 bytes gives package 1 a full 360,
        // because 720 is not greater than 720.
        if ((packageNo + 1) * packageSize > file.length()) {
            packageData = new byte[(int) (file.length() % packageSize)];
        } else {
            packageData = new byte[packageSize];
        }
        try {
            // The offset is computed in int arithmetic before seek.
            raf.seek(packageSize * packageNo);
            raf.read(packageData);
            new RetryLoop(this) {
                @Override
                protected void doWork() {
                    EZLog.dFile("qrs file Syncer 单包发送 fileTransmissionData packageNo:" + packageNo + " ,sendSinglePackageData.len :" + packageData.length);
                    DeviceSyncer.syncFileChunk(packageData, packageNo, (status, t) -> handleDataResult(status, t));
                }

                private void handleDataResult(int status, Boolean t) {
                    boolean isSuc = status == 0;
                    onAttemptDone(isSuc);
                }
            }.execute();
            // If seek or read throws, the exception is only logged: no failure is set, no progress
            // is reported, and sendAllPackages moves on to the next index.
            reportProgress(packageNo);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setHighSpeedMode(boolean beOn) {
        // When disconnected, turning the mode on fails the task, but turning it off at the end
        // just returns.
        if (isDisconnected()) {
            if (beOn) {
                failWithMessage("设备未连接");
            }
            return;
        }
        EZLog.dFile("Syncer " + (beOn ? "开启" : "关闭") + "高速模式");
        new RetryLoop(this) {
            @Override
            protected void doWork() {
                WatchCommands.requestDeviceInfo(beOn, (status, pull) -> handleHighSpeedResult(beOn, status, pull));
            }

            private void handleHighSpeedResult(boolean beOn, int status, DeviceInfo.DeviceInfoPull deviceInfoPull) {
                EZLog.dFile("qrs file Syncer " + (beOn ? "开启" : "关闭") + "高速模式 result ：" + (status == 0));
                boolean isSuc = status == 0;
                onAttemptDone(isSuc);
            }
        }.execute();
    }

    private void reportFileEnd(boolean failed) {
        FileTransmissionListenerHelper.sendFileEnd(BleServiceRegistry.getApplication(), fileIndex, failed);
    }

    private void reportProgress(int p) {
        // Percent of bytes covered up to this package. For package 0 of a 1000-byte file at 360 it
        // is 360 * 100 / 1000 = 36, and for the 280-byte package 2 it is (720 + 280) * 100 / 1000
        // = 100. The 100L makes the product long.
        progress = (int) ((p * packageSize + packageData.length) * 100L / file.length());
        FileTransmissionListenerHelper.sendFileProgress(BleServiceRegistry.getApplication(), fileIndex, progress);
    }

    private void beginFile(int index) {
        fileIndex = index;
        progress = 0;
        FileTransmissionListenerHelper.sendFileStart(BleServiceRegistry.getApplication(), fileIndex);
    }

    private void reportState(boolean failed) {
        FileTransmissionListenerHelper.sendTaskEnd(BleServiceRegistry.getApplication(), failed);
    }

    private void reportTotalFiles() {
        FileTransmissionListenerHelper.sendTaskStart(BleServiceRegistry.getApplication(), files.size());
    }

    private void finishTask() {
        // Reports the task end, then the result: -1 with failMessage on failure, 0 on success.
        // Clearing callback keeps the result from being reported twice.
        reportState(failed); // 传输完成
        if (callback != null) {
            callback.onResult(failed ? -1 : 0, failMessage);
        }
        callback = null;
    }

    private boolean checkFilesExist() {
        // An empty list counts as missing, so a task with no files fails instead of reporting
        // success.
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

    private void prepareTransfer() {
        if (!checkFilesExist()) {
            failWithMessage("文件不存在");
            return;
        }
        EZLog.d("qrs file 发送文件存在 isBreak（false继续）：" + isDisconnected());
        if ((!isDisconnected())) {
            BLEDeviceScanResult entity = BLEManager.getInstance().getConnectedDeviceResult();
            // Multi-packet models get 5 * defaultValue - 20. A large-MTU device then overrides
            // this below, because that assignment runs later.
            if (WatchModelUtils.isMultiPacketModel(entity)) {
                packageSize = 5 * ActionDefaults.defaultValue - 20;
            }
            // Only these device families are accepted. The empty branch means "supported". For
            // other devices the package size lines still run, but failed is already set.
            if (WatchModelUtils.isLargeMtuModel(entity)
                    || WatchModelUtils.isProtobufWatch(entity)
                    || WatchModelUtils.isProtobufBand(entity)
                    || WatchModelUtils.isProtobufDevice(entity)) {

            } else {
                failWithMessage("不支持的设备类型");
            }
            if (WatchModelUtils.isLargeMtuModel(entity)) {
                int defaultValue = ActionDefaults.defaultValue;
                // defaultValue * (512 / defaultValue) uses integer division to get the largest
                // multiple of defaultValue not above 512, for defaultValue up to 512. For example,
                // 244 gives 2 * 244 = 488, then 488 - 30 = 458.
                packageSize = Math.min(512, defaultValue * (512 / defaultValue)) - 30;
            }
        }
    }

    // 根据校验结果决定是否从丢包位置重发
    private void handleLossRetry() {
        // With no check reply, pointerIndex is left at the end of the file. The next
        // sendAllPackages pass therefore sends nothing and only asks for another check.
        if (checkPull == null) {
            EZLog.d("qrs file checkPull == null");
            if (++retryCount >= 2) {
                failWithMessage("单个文件重试超过2次");
            }
            return;
        }
        // 丢包检查
        if (checkPull.getIsSuc()) {
            // A clean check ends the loop in sendFileData without a failure by pushing retryCount
            // to the limit.
            retryCount = 2;
        } else {
            byte[] lossingPackage = checkPull.getPartIndexs().toByteArray();
            EZLog.dFile("qrs file Syncer sendLossingPartPackage lossingPackage :" + lossingPackage.length);
            try {
                // Resends start from the first lost index the device reports. If those bytes
                // cannot be read as an int, the file is resent from package 0.
                pointerIndex = BytePacker.readInt(lossingPackage, 0);
                EZLog.dFile("qrs file Syncer sendLossingPartPackage pointerIndex :" + pointerIndex);
            } catch (Exception e) {
                pointerIndex = 0;
                EZLog.dFile("qrs file Syncer sendLossingPartPackage exception :" + e.toString() + ",pointerIndex:" + pointerIndex);
                e.printStackTrace();
            }
            // The first loss allows one resend round; a loss found again on the second round fails
            // the file.
            if (++retryCount >= 2) {
                failWithMessage("单个文件重试超过2次");
            }
        }
    }

    @Override
    public void stop() {
        String msg = "";
        // The message depends on the connection at the moment stop is called.
        if (isDisconnected()) {
            msg = "设备连接断开";
        } else {
            msg = "重试失败";
        }
        failWithMessage(msg);
    }

    @Override
    public void run() {
        EZLog.d("qrs file NewFileTransmissionRunnable run ----");
        // Chooses the starting package size from the high-speed flag. prepareTransfer may replace
        // it, so it must run after this line.
        packageSize = WatchModelUtils.isHighSpeedModel(BLEManager.getInstance().getConnectedDeviceResult()) ? ActionDefaults.defaultValue * 7 - 30 : 360;
        // This call and the one near the end of run differ only in the second value, and they
        // bracket the whole transfer.
        BLEManager.getInstance().sendSportData(new RangeValues.Builder().withSecond(0).withFirst(15000).getEntity());
        long st = System.currentTimeMillis();
        // 需要统计传输文件的总数
        reportTotalFiles();
        prepareTransfer();
        setHighSpeedMode(true);
        try {
            // An interrupt during this one-second pause is only logged, and the file loop still
            // runs.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        EZLog.d("qrs file sendFileData 传输前 需传输文件个数:" + files.size());
        for (int i = 0; i < files.size(); i++) {
            String path = files.get(i);
            // Checked before each file, so one failure or disconnect stops any later files from
            // starting.
            if (isBreakOrFail()) break;
            beginFile(i);
            initRaf(path);
            sendFileSummary();
            EZLog.d("qrs file sendFileData ------------");
            sendFileData();
            EZLog.d("qrs file clearSingleFileWrite ------------");
            // resetFileState closes the file and clears the per-file fields, so the next file's
            // summary, check and pointer start fresh.
            resetFileState(); // 清空状态
            EZLog.d("qrs file callFileTransmissionEnd ------------");
            reportFileEnd(failed);
        }
        EZLog.d("qrs file callFileTransmissionEnd ---- after -------- isBreak:" + isDisconnected() + " isFail:" + failed);
        // Success needs both a live connection and no recorded failure. A disconnect found here is
        // recorded as a failure before the result is reported.
        if (!isDisconnected() && !failed) {
            failMessage = "发送成功";
            sendFileFinish();
            EZLog.d("qrs file 发送成功");
        }else {
            if (isDisconnected()) {
                EZLog.d("qrs file 发送中断开");
                failWithMessage("设备已断开");
            }
        }
        // High-speed mode is turned off on every path that reaches this point, failed or not.
        setHighSpeedMode(false);
        EZLog.d("qrs file 传输文件耗时(ms):" + (System.currentTimeMillis() - st));
        BLEManager.getInstance().sendSportData(new RangeValues.Builder().withSecond(3).withFirst(15000).getEntity());
        EZLog.d("qrs file callbackResult ------------");
        finishTask();
    }
}
