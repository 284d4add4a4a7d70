/*
 * Runs one AGPS update of the connected watch as a fixed sequence of BLE commands. Each command is
 * sent and then waited on: resume() from the base class blocks until the command's reply callback
 * calls start(). run() reads the scan result and the stored location, sets the time, queries AGPS
 * state and the device's AGPS timestamps, writes the location on some models, uploads the AGPS
 * data and the cal file in chunks, then asks for the cal timestamp. Reply callbacks set the shared
 * failed flag, which the upload steps check before each stage, and finish() reports the outcome
 * once.
 */
package agps.sync;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.BleState;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.entity.LocationData;
import cn.zalvelio.www.ble.util.WatchModelUtils;

import app.agps.AgpsFileInfo;
import app.agps.AgpsFileManager;
import app.file.WatchCommands;
import app.util2.ByteUtils;
import app.util2.RetryLoop;

import com.zalvelio.sportwatch.ble.callback.ValueCallback2;
import com.zalvelio.sportwatch.ble.entity.DeviceAgpsTimeEntity;
import com.zalvelio.sportwatch.ble.entity.RangeValues;
import com.cyrorio.lib.base.utils.EZLog;

public class AgpsSyncRunnable extends BaseSyncRunnable {

    private DeviceAgpsTimeEntity deviceAgpsTime;
    private LocationData locationData;
    private BLEDeviceScanResult scanResult;

    /**
     * The outcome passed on when nothing failed. It stays -11 when no upload ran to its end,
     * becomes 0 after a full upload, and becomes 1 when the device time already equals the file's
     * download time. -14 is set together with failed, so it shows only in the final log line.
     */
    private int resultCode = -11;
    /**
     * Receives (status, result) once from finish() and is then cleared, which also silences
     * reportStatus.
     */
    private ValueCallback2<Integer> callback;

    public AgpsSyncRunnable(ValueCallback2<Integer> result) {
        this.callback = result;
    }

    /**
     * Reply for one cal chunk: failed records whether the code was non-zero, and start() releases
     * the resume() in syncAgpsCal's loop.
     */
    private void onAgpsCalDataWritten(int code, Boolean aBoolean) {
        boolean success = code == 0;
        EZLog.e("AgpsSyncRunnable Syncer writeAGPSCalData result ：" + success);
        failed = !success;
        start();
    }

    /**
     * Reply for the cal header; it wakes the resume() in sendAgpsCalHeader.
     */
    private void onAgpsCalTimestampWritten(int code, Boolean aBoolean) {
        boolean isSuc = code == 0;
        EZLog.d("Syncer writeAGPSCalTimestamp result ：" + isSuc + ", result :" + aBoolean);
        failed = !isSuc;
        start();
    }

    /**
     * Reply for the AGPS header; it wakes the resume() in sendAgpsHeader.
     */
    private void onAgpsTimestampWritten(int code, Boolean writeStatus) {
        boolean isSuc = code == 0;
        EZLog.d("AgpsSyncRunnable Syncer writeAGPSTimestamp result ：" + isSuc + ", result :" + writeStatus);
        failed = !isSuc;
        start();
    }

    /**
     * Reply for one AGPS chunk; it wakes the resume() in syncAgpsData's loop.
     */
    private void onAgpsDataWritten(int code, Boolean aBoolean) {
        boolean success = code == 0;
        EZLog.d("AgpsSyncRunnable Syncer writeAGPSData result ：" + success);
        failed = !success;
        start();
    }

    /**
     * Uploads only when the device reported its timestamps. It returns early, leaving resultCode
     * unchanged, if an earlier step failed, if no file info or data exists, or if the times match.
     */
    private void syncAgpsData() {
        if (failed) return;
        if (deviceAgpsTime != null) {
            String deviceId = BLEManager.getInstance().getConnectedDeviceId();
            AgpsFileInfo fileInfo = AgpsFileManager.getInstance().setWatchVersion(BLEManager.getInstance().getConnectedDeviceResult(), deviceId).getCurrentFileInfo();
            if (fileInfo == null) {
                EZLog.d("AgpsSyncRunnable Syncer fileInfo == null return");
                return;
            }
            int agpsTime = (int) fileInfo.downloadTime;
            int deviceTime = deviceAgpsTime.getTime();

            EZLog.d("AgpsSyncRunnable Syncer agpsTime :" + agpsTime + " , deviceAgpsTime :" + deviceTime);
            if (deviceTime == agpsTime) {
                EZLog.d("AgpsSyncRunnable Syncer time == agpsTime return");
                resultCode = 1;
                return;
            }
            // The data is looked up by the device's current time, not by the file's download time.
            byte[] agpsData = AgpsFileManager.getInstance().getAgpsData(deviceTime);
            EZLog.d("AgpsSyncRunnable Syncer pushAGPSData Device agpsTime :" + deviceTime + ", agpsTime:" + agpsTime + ",agpsData is null :" + (agpsData == null));
            if (agpsData == null) {
                return;
            }
            // Chunks are 512 bytes on isDOrEDeviceC models and 256 bytes on all others. Only those
            // models get a crc16Modbus checksum in the header; the others get 0.
            int sendLength = WatchModelUtils.isDOrEDeviceC(scanResult) ? 512 : 256;
            int allLength = agpsData.length;
            // Ceiling division: 1300 bytes at 512 per chunk give 2 full chunks plus 1 for the
            // 276-byte remainder, so count is 3.
            int count = allLength / sendLength + ((agpsData.length % sendLength) == 0 ? 0 : 1);
            // The header carries the time, chunk count, total length and checksum, and it is
            // confirmed before any chunk is sent. A failed reply stops the upload.
            sendAgpsHeader(agpsTime, count, allLength, WatchModelUtils.isDOrEDeviceC(scanResult) ? ByteUtils.crc16Modbus(agpsData) : 0);
            if (failed) return;
            int sendDataIndex = 0;
            int sendFileIndex = 0;
            while (sendDataIndex < allLength) {
                int len = Math.min(sendLength, allLength - sendDataIndex);
                // Each buffer is a full chunk in size, so the last one carries zero padding after
                // its len bytes, e.g. 276 data bytes followed by 236 zeros.
                byte[] data = new byte[sendLength];
                EZLog.d("AgpsSyncRunnable Syncer pushAGPSData  sendFileIndex :" + sendFileIndex + ",sendDataIndex :" + sendDataIndex + ",allLength :" + allLength + ",agpsTime:" + agpsTime + ",readLen :" + len);
                System.arraycopy(agpsData, sendDataIndex, data, 0, len);
                // sendFileIndex numbers the chunks from 0. resume() waits for each reply, so only
                // one chunk is in flight at a time, and a failed reply ends the loop before the
                // offset advances.
                WatchCommands.sendBinaryData(sendFileIndex, data, this::onAgpsDataWritten);
                resume();
                if (failed) return;
                sendDataIndex += len;
                sendFileIndex++;
            }
            // Reached only after every chunk was acknowledged.
            resultCode = 0;
        }
    }

    /**
     * The same chunked upload for the cal file, run only for models that the WatchModelUtils
     * cal-file check accepts for this device.
     */
    private void syncAgpsCal() {
        if (failed) return;
        String deviceId = BLEManager.getInstance().getConnectedDeviceId();
        if (!WatchModelUtils.isUseSonyAgpsFile(scanResult, deviceId)) return;
        if (deviceAgpsTime != null) {
            AgpsFileInfo fileInfo = AgpsFileManager.getInstance().setWatchVersion(scanResult, deviceId).getSonyCalFileInfo();
            if (fileInfo == null) {
                EZLog.d("AgpsSyncRunnable Syncer agpsCalFile fileInfo == null return");
                return;
            }
            int agpsTime = (int) fileInfo.downloadTime;
            // The device's cal time is only logged; the cal data is sent whenever it exists.
            int deviceAgpsCalTime = deviceAgpsTime.getCalTime();
            EZLog.d("AgpsSyncRunnable Syncer agpsCalTime :" + agpsTime + " , deviceAgpsCalTime :" + deviceAgpsCalTime);
            byte[] agpsData = AgpsFileManager.getInstance().getSonyCalData();
            EZLog.d("AgpsSyncRunnable Syncer syncAgpsCal Device deviceAgpsCalTime :" + deviceAgpsCalTime + ", agpsCalTime:" + agpsTime + ",agpsData is null :" + (agpsData == null));
            if (agpsData == null) {
                return;
            }
            // Fixed 512-byte chunks and a crc16Xmodem checksum, whatever the model.
            int sendLength = 512;
            int allLength = agpsData.length;
            int count = allLength / sendLength + ((agpsData.length % sendLength) == 0 ? 0 : 1);
            sendAgpsCalHeader(agpsTime, count, allLength, ByteUtils.crc16Xmodem(agpsData));
            if (failed) return;
            int sendDataIndex = 0;
            int sendFileIndex = 0;
            while (sendDataIndex < allLength) {
                int len = Math.min(sendLength, allLength - sendDataIndex);
                byte[] data = new byte[sendLength];
                EZLog.e("AgpsSyncRunnable Syncer writeAGPSCalData  sendFileIndex :" + sendFileIndex + ",sendDataIndex :" + sendDataIndex + ",allLength :" + allLength + ",agpsCalTime:" + agpsTime + ",readLen :" + len);
                System.arraycopy(agpsData, sendDataIndex, data, 0, len);
                WatchCommands.sendBinaryData(sendFileIndex, data, (code, aBoolean) -> this.onAgpsCalDataWritten(code, aBoolean));
                resume();
                if (failed) return;
                sendDataIndex += len;
                sendFileIndex++;
            }
            resultCode = 0;
        }
    }

    private void syncTime() {
        EZLog.dFile("AgpsSyncRunnable Syncer 同步时间");
        // Sending the current time is handed to RetryLoop with this runnable as its session. Each
        // reply reports the attempt as done, with success when the code is 0.
        new RetryLoop(this) {
            @Override
            protected void doWork() {
                WatchCommands.sendCurrentTime((code, aBoolean) -> onSyncTimeReply(code, aBoolean));
            }

            private void onSyncTimeReply(int code, Boolean aBoolean) {
                onAttemptDone(code == 0);
            }
        }.execute();
    }

    /**
     * The cal header goes through sendSportGoalSetting and blocks until onAgpsCalTimestampWritten
     * wakes this thread.
     */
    private void sendAgpsCalHeader(int time, int count, int allLength, int crc) {
        WatchCommands.sendSportGoalSetting(time, count, allLength, crc, (code, aBoolean) -> onAgpsCalTimestampWritten(code, aBoolean));
        resume();
    }

    /**
     * Only isDOrEDeviceA models get the location; other models skip this step without waiting.
     * locationData is non-null here because run() checks it first.
     */
    private void writeLocation() {
        if (WatchModelUtils.isDOrEDeviceA(scanResult)) {
            EZLog.d("AgpsSyncRunnable Syncer writeAGPSLocation  写定位信息  locationData :" + locationData);
            WatchCommands.sendLocationSetting(locationData.getLatitude(), locationData.getLongitude(), locationData.getAltitude(), locationData.getTimeZone(),
                    new ValueCallback2<Boolean>() {
                        @Override
                        public void onResult(int code, Boolean aBoolean) {
                            EZLog.d("AgpsSyncRunnable Syncer writeAGPSLocation status ：" + (code == 0) + ", aBoolean :" + aBoolean);
                            // Overwrites failed with this reply's outcome, like the other write
                            // callbacks, so the flag follows the latest reply.
                            failed = (code != 0);
                            start();
                        }
                    });
            resume();
        }
    }

    /**
     * The AGPS header goes through sendSportTargetSet and blocks until onAgpsTimestampWritten
     * wakes this thread.
     */
    private void sendAgpsHeader(int agpsTime, int count, int allLength, int crc) {
        WatchCommands.sendSportTargetSet(agpsTime, count, allLength, crc, (code, writeStatus) -> onAgpsTimestampWritten(code, writeStatus));
        resume();
    }

    /**
     * Reports (-1, -1) when failed, otherwise (0, resultCode). It then nulls the callback, so the
     * result is delivered once.
     */
    private void finish() {
        if (callback != null) {
            callback.onResult(failed ? -1 : 0, !failed ? resultCode : -1);
        }
        callback = null;
    }

    /**
     * Sends a progress value only while a callback is still set. That is why run() sends 3 before
     * finish(), not after.
     */
    private void reportStatus(int status) {
        if (callback != null) {
            // The first value is status * 1000, e.g. status 5 becomes 5000.
            RangeValues value = new RangeValues.Builder().withSecond(3).withFirst(status * 1000).getEntity();
            BLEManager.getInstance().sendSportData(value);
        }
    }

    private void requestAgpsTimestamp() {
        // The reply carries the device's AGPS timestamps, which both uploads need.
        WatchCommands.requestBodyTempData((code, deviceAgpsTimeEntity) -> onAgpsTimestampReceived(code, deviceAgpsTimeEntity));
        resume();
    }

    private void requestAgpsCalTimestamp() {
        // The reply content is ignored; the callback only wakes this thread.
        WatchCommands.requestSportRecordsSync((code, aBoolean) -> onCalTimestampReply(code, aBoolean));
        resume();
    }

    private void requestAgpsState() {
        // The reply content is ignored; the callback only wakes this thread.
        WatchCommands.requestAgpsState((code, aBoolean) -> onAgpsStateReply(code, aBoolean));
        resume();
    }

    /**
     * A valid reply stores the entity. Otherwise deviceAgpsTime keeps its old value, which is null
     * on the first run, so both uploads are skipped.
     */
    private void onAgpsTimestampReceived(int code, DeviceAgpsTimeEntity deviceAgpsTimeEntity) {
        EZLog.dFile("AgpsSyncRunnable Syncer getAGPSTimestamp result ：" + (code == 0) + ", deviceAgpsTimeEntity :" + deviceAgpsTimeEntity);
        if (code == 0 && deviceAgpsTimeEntity != null) {
            deviceAgpsTime = deviceAgpsTimeEntity;
        } else {
            failed = false;
        }
        start();
    }

    private void onCalTimestampReply(int code, Boolean aBoolean) {
        start();
    }

    private void onAgpsStateReply(int code, Boolean aBoolean) {
        start();
    }

    @Override
    public void run() {
        reportStatus(5);
        EZLog.dFile("AgpsSyncRunnable agpslog 同步AGPS");

        // scanResult is read once here and used by every model check in the later steps.
        scanResult = BLEManager.getInstance().getConnectedDeviceResult();
        locationData = BleState.getInstance().getLocation();
        EZLog.dFile("AgpsSyncRunnable 同步AGPS locationData :" + locationData);
        // Without a stored location, nothing is sent to the watch except the two progress reports.
        if (locationData == null) {
            failed = true;
            resultCode = -14;
        } else {
            // Every step here blocks until its reply, except syncTime, whose waiting lies with
            // RetryLoop. The timestamp request must come before the uploads because both read
            // deviceAgpsTime.
            syncTime();
            requestAgpsState();
            requestAgpsTimestamp();
            writeLocation();

            syncAgpsData();
            syncAgpsCal();
            EZLog.dFile("AgpsSyncRunnable 同步AGPS getDataEnd");
            requestAgpsCalTimestamp();
        }

        reportStatus(3);
        finish();
        EZLog.dFile("AgpsSyncRunnable agps 同步AGPS 完成 isFail :" + failed + " , resultInt:" + resultCode);
    }
}
