/*
 * Pushes satellite assistance files, and a calendar file on some watch models, to the connected
 * watch over BLE as one sync step. run may first send link settings, sync the clock and start a
 * log, then asks the watch for device info with the on flag; that reply gives AGPS support and the
 * file times the watch already holds. Each push method compares a local file's download time with
 * the watch's time: on a match it sends an empty packet or nothing, otherwise it splits the file
 * into chunks and sends each one inside a RetryLoop. The shared syncStatus drives the outer
 * do-while loops (0 first pass, 1 one more pass after a whole-file checksum error, 2 finished).
 * Progress goes to the optional TransferListener, and the final code and result go to the
 * ValueCallback2 before both are cleared.
 */
package agps.sync;

import android.text.TextUtils;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.BleState;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.entity.LocationData;
import cn.zalvelio.www.ble.util.WatchModelUtils;

import com.zalvelio.protocbuf.entity.Agps;
import com.zalvelio.protocbuf.entity.DeviceInfo;
import com.zalvelio.sportwatch.ble.callback.ValueCallback2;
import com.zalvelio.sportwatch.ble.entity.RangeValues;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.ActionDefaults;
import com.cyrorio.lib.base.log.SyncLoger;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.utils.EZLog;

import app.agps.AgpsFileInfo;
import app.agps.AgpsFileManager;
import app.ble.BleManagerProxy;
import app.digest.DigestUtil;
import app.file.WatchCommands;
import store.LocalStore;
import app.transfer.TransferListener;
import app.util2.ByteUtils;
import app.util2.RetryLoop;

import java.util.ArrayList;
import java.util.List;

public class AgpsSyncTask extends BaseSyncRunnable {
    /**
     * Receives (0, result) on success or (-1, -1) when the inherited failed flag is set; it is
     * nulled after the first delivery, so later calls reach nobody.
     */
    private ValueCallback2<Integer> callback;
    /**
     * Held only between startSyncLog and stopSyncLog; null means no log session is open.
     */
    private SyncLoger logger;
    /**
     * Set to 1 when the watch already holds a file with the same time and nothing was transferred,
     * and to 0 after a full transfer; it starts at 0.
     */
    private int result = 0;
    /**
     * Last value passed to the listener, so setProgress skips repeated values.
     */
    private int lastProgress = 0;
    /**
     * Filled only by the on-request in syncAgps; while it is null or reports no AGPS support,
     * every push method finishes at once.
     */
    private DeviceInfo.DeviceInfoPull deviceInfoPull;
    /**
     * Built at most once per task by readyLocationInfo and then reused for every chunk of the AGPS
     * paths; the calendar path sends null instead.
     */
    private Agps.AGPSLocationInfo locationInfo = null;
    /**
     * Pass state for the do-while loops in run and syncCalendarIfNeeded: 0 on the first pass, 1
     * after a checksum error asks for one more pass, 2 once markFinished stops the loop. Progress
     * math also reads the value 1 to place a second pass in the 40–50 band.
     */
    private int syncStatus = 0;
    /**
     * Zero-based index of the chunk being sent; the RetryLoop callbacks read it while the chunk is
     * in flight, so it must only advance after execute returns.
     */
    private int sendFileIndex;
    /**
     * Byte offset in the current file of the chunk being sent; reset to 0 before each file.
     */
    private int sendDataIndex;
    /**
     * Cleared by a whole-file checksum error or a failed chunk; the push methods read it to decide
     * between finishing and another pass, and the loops in run and syncCalendarIfNeeded set it
     * back to true before each pass.
     */
    private boolean fileSendLoop = true;
    // 同步监听回调
    private TransferListener listener;
    /**
     * Set by checkNeedSendEmptyData; when true, a file whose time already matches is followed by
     * an empty packet on some watch models.
     */
    private boolean sendEmptyData = false;

    /**
     * When true, run skips the link settings, log, clock sync, log shutdown and result callback,
     * and only pushes files and notifies the listener.
     */
    private boolean isSyncSucc;

    /**
     * Runs the full sequence, including the clock sync and the result callback, with no progress
     * listener.
     */
    public AgpsSyncTask(ValueCallback2<Integer> callback) {
        this(false, callback);
    }

    /**
     * Same as the three-argument form with no listener, so progress and start/result notices go
     * nowhere.
     */
    public AgpsSyncTask(boolean isSyncSucc, ValueCallback2<Integer> callback) {
        this(isSyncSucc, callback, null);
    }

    /**
     * The listener is optional; every use of it checks for null.
     */
    public AgpsSyncTask(boolean isSyncSucc, ValueCallback2<Integer> callback, TransferListener listener) {
        this.isSyncSucc = isSyncSucc;
        this.callback = callback;
        this.listener = listener;
    }

    /**
     * Opens a log session under the cache log directory, tagged with the user id and the connected
     * device name, or "no name" when the name is empty.
     */
    private void startSyncLog() {
        logger = SyncLoger.getInstance();
        String userId = LocalStore.getInstance().getUserId();
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        logger.start(ConstantValue.DIR_LOG_CACHES, userId, TextUtils.isEmpty(result.getName()) ? "no name" : result.getName(), false);
    }

    /**
     * Finalizes and drops the session, so a second call does nothing.
     */
    private void stopSyncLog() {
        if (logger != null) {
            logger.finalizeParts(false);
            logger = null;
        }
    }

    /**
     * Sends the device info request with the given flag inside a RetryLoop; only the on-request
     * keeps the reply, so deviceInfoPull reflects the state at the start of the sync.
     */
    private void syncAgps(boolean isOn) {
        EZLog.dFile("lyq 同步 Syncer syncAGPS " + (isOn ? "开启" : "关闭") + "高速模式");
        new RetryLoop(2, this, false) {
            // A reply with code 0 counts as a successful attempt; any other code counts as a
            // failed one.
            private void onCallback(boolean isOn,  int code, DeviceInfo.DeviceInfoPull result) {
                if (isOn) {
                    deviceInfoPull = result;
                }
                EZLog.dFile("lyq 同步 Syncer syncAGPS " + (isOn ? "开启" : "关闭") + "高速模式 result ：" + (code == 0));
                onAttemptDone(code == 0);
            }

            @Override
            protected void doWork() {
                final boolean _isOn = isOn;
                final RetryLoop loop = this;
                // The lambda passes the copied flag on, so onCallback stores the reply only when
                // it answers the on-request.
                WatchCommands.requestDeviceInfo(isOn, (code, result) -> onCallback(_isOn, code, result));
            }
        }.execute();

        // After the on-request the listener gets onStart. After the off-request it gets onResult
        // with the current failed.
        notifyStart(isOn);
    }

    /**
     * One pass of the single-file AGPS transfer. It ends either by calling markFinished or, after
     * a whole-file checksum error, by raising syncStatus so that run calls it again.
     */
    private void pushAgpsData() {
        // Pass number for the logs only: 1 on the first pass, 2 on the retry pass.
        int syncAgpsTimes = syncStatus + 1;
        EZLog.dFile("Syncer syncAGPS 同步AGPS 第 "+syncAgpsTimes+" 次");
        // No device info or no AGPS support ends the loop in run at once with result left
        // unchanged.
        if (deviceInfoPull == null || !deviceInfoPull.getIsSupportAgps()) {
            markFinished();
            EZLog.dFile("Syncer syncAGPS 同步AGPS 第 "+syncAgpsTimes+" 次结束");
            return;
        }

        int deviceAgpsTime = deviceInfoPull.getAgpsUpdateTime();
        EZLog.dFile("Syncer syncAGPS pushAGPSData deviceInfoPull :" + deviceInfoPull + ",time :" + deviceAgpsTime);
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        String connectedDeviceId = BLEManager.getInstance().getConnectedDeviceId();
        // The watch version is set on the file manager before any file info is read; every push
        // method and checkNeedSendEmptyData keep this order.
        AgpsFileManager.getInstance().setWatchVersion(result, connectedDeviceId);

        // A missing local file info ends the loop without sending anything.
        AgpsFileInfo currentFileInfo = AgpsFileManager.getInstance().getCurrentFileInfo();
        if (currentFileInfo == null) {
            EZLog.dFile("Syncer syncAGPS pushAGPSData fileInfo is null");
            markFinished();
            return;
        }
        // A download time of zero or below is only logged; the comparison below still runs with
        // it.
        if (currentFileInfo.downloadTime <= 0) {
            EZLog.dFile("Syncer syncAGPS pushAGPSData fileInfo.srcDownloadTime :" + currentFileInfo.downloadTime);
        }
        // downloadTime is narrowed to int to compare with the int time reported by the watch.
        int agpsTime = (int) currentFileInfo.downloadTime;
        // Matching times mean the watch already holds this file, so no data is sent.
        if (deviceAgpsTime == agpsTime) {
            EZLog.dFile("Syncer syncAGPS time == agpsTime return");
            // The empty packet goes out only on models accepted by isLegacyOrNewWatchDevice, and
            // only when exactly one of the AGPS and calendar files already matches the watch.
            if (WatchModelUtils.isLegacyOrNewWatchDevice(result) && sendEmptyData) {
                EZLog.dFile("Syncer syncAGPS 发送空包给设备 ");
                int _agpsTime = agpsTime;

                new RetryLoop(2, this, false) {
                    private void onCallback(int code, Agps.SetAGPSPull result) {
                        EZLog.dFile("Syncer syncAGPS pushAGPSData 发送空包 onCallback status ：" + (code == 0));
                        EZLog.dFile("Syncer syncAGPS pushAGPSData 发送空包 onCallback result :" + result);
                        if (code == 0) {
                            onAttemptDone(result.getIsSuc());
                        } else {
                            onAttemptDone(false);
                        }
                    }

                    @Override
                    protected void doWork() {
                        final RetryLoop loop = this;
                        // Empty packet: chunk index 0, zero chunks, the matching time, no bytes,
                        // cache days 7, checksum 0, no location, AGPS type.
                        WatchCommands.sendAgpsData(0, 0,
                                _agpsTime,
                                new byte[0],
                                7,
                                0,
                                null,
                                Agps.AgpsFileType.File_Type_AGPS,
                                (code, result) -> onCallback(code, result));
                    }
                }.execute();
            }
            // Progress jumps straight to the top of the AGPS band, and result 1 tells the caller
            // that nothing was transferred.
            setProgress(50);
            this.result = 1;
            markFinished();
            return;
        }
        // Location info is prepared before the first chunk, because every chunk sends the same
        // locationInfo.
        readyLocationInfo();
        // The file data is looked up with the watch's time, deviceAgpsTime, not with the local
        // file's agpsTime.
        byte[] agpsData = AgpsFileManager.getInstance().getAgpsData(deviceAgpsTime);
        EZLog.dFile("Syncer syncAGPS pushAGPSData deviceInfoPull deviceAgpsTime :" + deviceAgpsTime + ", agpsTime:" + agpsTime + ",agpsData is null :" + (agpsData == null));
        if (agpsData != null) {
            EZLog.dFile("Syncer syncAGPS pushAGPSData agpsData len : " + agpsData.length + ", md5 :" + DigestUtil.md5(agpsData));
            final int cacheDay = AgpsFileManager.getInstance().getAgpsCacheDays();
            int fullCheckSum;
            // Watches that pass isVersionMeets65 get a CRC-16/MODBUS of the whole file, the others
            // get CRC-16/XMODEM; the value is sent with every chunk.
            boolean isNewCrcMethon = WatchModelUtils.isVersionMeets65(BLEManager.getInstance().getConnectedDeviceResult(), connectedDeviceId);
            if(isNewCrcMethon){
                fullCheckSum = ByteUtils.crc16Modbus(agpsData);
            }else {
                fullCheckSum = (int) ByteUtils.crc16Xmodem(agpsData);
            }
            // Both counters restart at 0 so that a retry pass sends the whole file again from the
            // first chunk.
            sendDataIndex = 0;
            sendFileIndex = 0;

            int itemLength = 0;
            // Chunk size: 3000 when the default package size is above 3000, otherwise a
            // model-based multiple. For example, a package size of 244 gives 244*3-20 = 712 on an
            // 840 device and 244*7-20 = 1688 on the 959, 956 and 930 group; other models use 256.
            int singlePackageSize = ActionDefaults.defaultValue;
            if (singlePackageSize > 3000) {
                itemLength = 3000;
            } else {// 根据单包大小和设备型号计算分包长度
                BLEDeviceScanResult cd = BleManagerProxy.getInstance().getConnectedDevice();
                if (WatchModelUtils.is840Device(cd)) {
                    itemLength = singlePackageSize * 3 - 20;
                }else if(WatchModelUtils.is959OrLegacyDevice(cd) || WatchModelUtils.is956Device(cd)|| WatchModelUtils.is930Device(cd)){
                    itemLength = singlePackageSize * 7 - 20;
                }else {
                    itemLength = 256;
                }
            }
            EZLog.dFile("Syncer syncAGPS pushAGPSData cacheDay : " + cacheDay + ", fullCrc :" + fullCheckSum + " itemLength:" + itemLength);

            // Number of chunks, rounded up: 7000 bytes with itemLength 3000 gives 7000/3000 = 2
            // with a remainder, so 3 chunks of 3000, 3000 and 1000 bytes.
            int fileLength = agpsData.length % itemLength == 0 ? agpsData.length / itemLength : agpsData.length / itemLength + 1;
            // Stops at the end of the data or as soon as a callback clears fileSendLoop.
            while (sendDataIndex < agpsData.length && fileSendLoop) {
                // The last chunk may be shorter than itemLength: in the 7000-byte example it reads
                // min(3000, 7000-6000) = 1000 bytes.
                int readLen = Math.min(itemLength, agpsData.length - sendDataIndex);
                byte[] temp = new byte[readLen];
                EZLog.dFile("Syncer syncAGPS pushAGPSData " + " sendFileIndex :" + sendFileIndex + ",sendDataIndex :" + sendDataIndex + ",fileLength :" + fileLength + ",agpsTime:" + agpsTime + ",readLen :" + readLen);

                // Each chunk gets its own array, because the send call takes the bytes of one
                // chunk only.
                System.arraycopy(agpsData, sendDataIndex, temp, 0, readLen);

                // Effectively final copies, so the anonymous RetryLoop can capture these values.
                int finalAgpsTime = agpsTime;
                int finalFileLength = fileLength;
                final int thisReadLen = readLen;
                new RetryLoop(2, this, false) {
                    private void onCallback(int status, Agps.SetAGPSPull result) {
                        EZLog.dFile("Syncer syncAGPS pushAGPSData onCallback status ："+(status==0)
                                + ", sendFileIndex :" + sendFileIndex
                                + ",sendDataIndex :" + sendDataIndex
                                + ",fileLength :" + fileLength
                                + ",agpsTime:" + agpsTime
                                + ",readLen :" + thisReadLen);
                        EZLog.dFile("Syncer syncAGPS pushAGPSData onCallback result :"+result);
                        // Reply handling: status 0 with success advances progress and accepts the
                        // chunk; error type 2 also accepts it but leaves progress alone; error
                        // type 1 (whole-file checksum) ends this pass and stops retrying; any
                        // other error type is a failed attempt that may be retried.
                        if (status == 0) {
                            if (result.getIsSuc()) {
                                updateProgressAfterSend(finalFileLength);
                                onAttemptDone(true);
                                return;
                            } else {
                                if (result.getErrorTypeValue() == 2) {
                                    onAttemptDone(true);
                                    return;
                                } else if (result.getErrorTypeValue() == 1) {//全文件校验错误
                                    EZLog.dFile("Syncer syncAGPS pushAGPSData 全文件校验错误");
                                    fileSendLoop = false;
                                    stopRetrying();
                                }
                            }
                        } else {
                            // A non-zero transport status stops retrying and fails the attempt.
                            stopRetrying();
                        }
                        // Reached by every branch that did not return above, so each reply reports
                        // exactly one result here.
                        onAttemptDone(false);
                    }

                    @Override
                    protected void doWork() {
                        final RetryLoop loop = this;
                        // Reads sendFileIndex when the attempt runs, so a repeated attempt resends
                        // the same chunk index.
                        WatchCommands.sendAgpsData(sendFileIndex,
                                finalFileLength,
                                finalAgpsTime,
                                temp,
                                cacheDay,
                                fullCheckSum,
                                locationInfo,
                                Agps.AgpsFileType.File_Type_AGPS,
                                (status, result) -> onCallback(status, result));
                    }
                }.execute();
                // The inherited failed flag is read right after execute returns; a failed chunk
                // ends the whole loop with no retry pass.
                if (failed) {
                    EZLog.dFile("Syncer syncAGPS 同步AGPS失败 return");
                    fileSendLoop = false;
                    markFinished();
                    return;
                }


                // The offsets advance only after a chunk's RetryLoop has returned without failed.
                sendDataIndex += readLen;
                sendFileIndex += 1;
            }
            // fileSendLoop is still true only if every chunk went through, so the result becomes 0
            // and the loop ends.
            if (fileSendLoop) {
                EZLog.dFile("Syncer syncAGPS AGPS 正常结束");
                markFinished();
                this.result = 0;
            } else {
                EZLog.dFile("Syncer syncAGPS fileSendLoop = false 需要重试");
                // A checksum error on the first pass moves syncStatus from 0 to 1, so run calls
                // this method once more; a second error moves it to 2 and ends the loop.
                syncStatus+=1;
            }
        } else {
            // No data for the watch's time ends the loop without a transfer.
            markFinished();
        }
        EZLog.dFile("Syncer syncAGPS 同步AGPS 第 "+syncAgpsTimes+" 次结束");
    }

    /**
     * 依次发送 File_Type_BeiDou、File_Type_Galileo、File_Type_GLONASS、File_Type_GPS、File_Type_QZSS 文件
     */
    private void pushAgpsFiles() {
        // Sends up to five per-system files in a fixed order, skipping those whose time matches
        // the watch. Any checksum error restarts every file on the next pass, because the counters
        // below are local to the pass.
        int syncAgpsTimes = syncStatus + 1;
        EZLog.dFile("lyq 953 Syncer syncAGPS 同步AGPS 第 "+syncAgpsTimes+" 次");
        // Same guard as pushAgpsData: no device info or no AGPS support ends the loop at once.
        if (deviceInfoPull == null || !deviceInfoPull.getIsSupportAgps()) {
            markFinished();
            EZLog.dFile("lyq 953 Syncer syncAGPS 同步AGPS 第 "+syncAgpsTimes+" 次结束");
            return;
        }

        int deviceAgpsTime = deviceInfoPull.getAgpsUpdateTime();
        EZLog.dFile("lyq 953 Syncer syncAGPS pushAGPSData deviceInfoPull :" + deviceInfoPull + ",time :" + deviceAgpsTime);
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        String connectedDeviceId = BLEManager.getInstance().getConnectedDeviceId();
        AgpsFileManager.getInstance().setWatchVersion(result, connectedDeviceId);

        // The list position decides the file type further down (0 BeiDou, 1 Galileo, 2 GLONASS, 3
        // GPS, 4 QZSS), so the order of these adds must match that mapping.
        List<AgpsFileInfo> fileInfoList = new ArrayList<>();
        fileInfoList.add(AgpsFileManager.getInstance().getBeidouFileInfo());
        fileInfoList.add(AgpsFileManager.getInstance().getGalileoFileInfo());
        fileInfoList.add(AgpsFileManager.getInstance().getGlonassFileInfo());
        fileInfoList.add(AgpsFileManager.getInstance().getGpsFileInfo());
        fileInfoList.add(AgpsFileManager.getInstance().getQzssFileInfo());
        // Both counters are compared with the list size to tell when every file is either current
        // on the watch or sent.
        int sameTimeCount = 0;//文件时间和手表端同步最新时间一致的个数
        int sendCount = 0;//发送文件列表的个数
        long startTime = System.currentTimeMillis();
        for (int i = 0; i < fileInfoList.size(); i++) {
            long every = System.currentTimeMillis();
            AgpsFileInfo currentFileInfo = fileInfoList.get(i);
            // One missing file info ends the whole pass at once, even if earlier files were
            // already sent.
            if (currentFileInfo == null) {
                EZLog.dFile("lyq 953 Syncer syncAGPS pushAGPSData fileInfo is null return");
                markFinished();
                return;
            }
            if (currentFileInfo.downloadTime <= 0) {
                EZLog.dFile("Syncer syncAGPS pushAGPSData fileInfo.srcDownloadTime :" + currentFileInfo.downloadTime);
            }

            int agpsTime = (int) currentFileInfo.downloadTime;

            // Every file is compared with the single AGPS time that the watch reports.
            if (deviceAgpsTime == agpsTime) {
                sameTimeCount+=1;
                if (WatchModelUtils.isLegacyOrNewWatchDevice(result) && sendEmptyData) {
                    EZLog.dFile("Syncer syncAGPS 发送空包给设备 ");
                    int _agpsTime = agpsTime;
                    new RetryLoop(2, this, false) {
                        private void onCallback(int status, Agps.SetAGPSPull result) {
                            EZLog.dFile("lyq 953 Syncer syncAGPS pushAGPSData 发送空包 onCallback status ："+(status==0)+",result:"+result);
                            if (status == 0) {
                                onAttemptDone(result.getIsSuc());
                            } else {
                                onAttemptDone(false);
                            }
                        }
                        @Override
                        protected void doWork() {
                            final RetryLoop loop =  this;
                            WatchCommands.sendAgpsData(0, 0,
                                    _agpsTime,
                                    new byte[0],
                                    7,
                                    0,
                                    null,
                                     Agps.AgpsFileType.File_Type_AGPS,
                                    (status, result1) -> onCallback(status, result1));
                        }
                    }.execute();
                }
                //设置读取进度进度
                setProgress((i+1)*10);
                EZLog.d("lyq 953 Syncer syncAGPS 第("+(i + 1)+")个文件时间一样,总共"+sameTimeCount+"个文件一样时间是一样的,总共需"+fileInfoList.size()+"个文件");
                    // Only when all five files match does the result become 1; a mixed pass is
                    // finished by the check after the loop.
                    if (i == fileInfoList.size() - 1&&sameTimeCount==fileInfoList.size()) {//最后一个文件且所有文件时间都一致认为成功
                    this.result = 1;
                    markFinished();
                }
                // A file that is already current is not read or sent.
                continue;//时间一样，不需要同步
            }
            readyLocationInfo();

            // Unlike pushAgpsData, this path reads the file through its own file info and not by
            // the watch's time.
            byte[] agpsData = AgpsFileManager.getInstance().readAgpsFileData(currentFileInfo);
            EZLog.dFile("lyq 953 Syncer syncAGPS pushAGPSData deviceInfoPull deviceAgpsTime :" + deviceAgpsTime + ", agpsTime:" + agpsTime + ",agpsData文件内容是否为空:" + (agpsData == null));
            if (agpsData != null) {
                EZLog.dFile("lyq 953 Syncer syncAGPS pushAGPSData agpsData len : " + agpsData.length + ", md5 :" + DigestUtil.md5(agpsData));
                // Same CRC choice as pushAgpsData, computed for each file on its own.
                int fullCheckSum = 0;
                boolean isNewCrcMethon = WatchModelUtils.isVersionMeets65(BLEManager.getInstance().getConnectedDeviceResult(), connectedDeviceId);
                if(isNewCrcMethon){
                    fullCheckSum = ByteUtils.crc16Modbus(agpsData);
                }else {
                    fullCheckSum = (int) ByteUtils.crc16Xmodem(agpsData);
                }
                sendDataIndex = 0;
                sendFileIndex = 0;

                // Here the chunk size does not depend on the model: a package size of 244 gives
                // 244*6-20 = 1444; above 3000 it is fixed at 3000.
                int itemLength = 0;
                int singlePackageSize = ActionDefaults.defaultValue;
                if (singlePackageSize > 3000) {
                    itemLength = 3000;
                } else {
                    itemLength = singlePackageSize * 6 - 20;
                }

                // Fixed at 7 here, while pushAgpsData takes the value from
                // AgpsFileManager.getAgpsCacheDays().
                final int cacheDay = 7;
                EZLog.dFile("lyq 953 Syncer syncAGPS pushAGPSData cacheDay : " + cacheDay + ", fullCrc :" + fullCheckSum + " itemLength:" + itemLength+",singlePackageSize:"+singlePackageSize+",i:"+i);

                int fileLength = agpsData.length % itemLength == 0 ? agpsData.length / itemLength : agpsData.length / itemLength + 1;
                // AGPS is only a default; for each of the five list positions it is replaced by
                // that position's system type.
                Agps.AgpsFileType fileType = Agps.AgpsFileType.File_Type_AGPS;
                if (i == 0) {
                    fileType = Agps.AgpsFileType.File_Type_BeiDou;
                } else if (i == 1) {
                    fileType = Agps.AgpsFileType.File_Type_Galileo;
                } else if (i == 2) {
                    fileType = Agps.AgpsFileType.File_Type_GLONASS;
                } else if (i == 3) {
                    fileType = Agps.AgpsFileType.File_Type_GPS;
                } else if (i == 4) {
                    fileType = Agps.AgpsFileType.File_Type_QZSS;
                }
                // sendFileIndex and sendDataIndex were reset for this file, so chunk indexes start
                // at 0 again for each file.
                while (sendDataIndex < agpsData.length && fileSendLoop) {
                    int readLen = Math.min(itemLength, agpsData.length - sendDataIndex);
                    byte[] temp = new byte[readLen];
                    EZLog.dFile("lyq 953 Syncer syncAGPS pushAGPSData " + " sendFileIndex :" + sendFileIndex + ",sendDataIndex :" + sendDataIndex + ",fileLength :" + fileLength + ",agpsTime:" + agpsTime + ",readLen :" + readLen);

                    System.arraycopy(agpsData, sendDataIndex, temp, 0, readLen);

                    // Copies for capture by the anonymous RetryLoop; fileType and fullCheckSum are
                    // reassigned across iterations and could not be captured directly.
                    final int _cacheDay = cacheDay;
                    final int _fullCheckSum = fullCheckSum;
                    final Agps.AgpsFileType _fileType = fileType;
                    final int finalAgpsTime = agpsTime;
                    final int finalFileLength = fileLength;
                    final int thisReadLen = readLen;
                    new RetryLoop(2, this, false) {
                        private void onCallback(int status, Agps.SetAGPSPull result) {
                            EZLog.dFile("lyq 953 Syncer syncAGPS pushAGPSData onCallback result ："+(status==0)
                                            + ", sendFileIndex :" + sendFileIndex
                                            + ",sendDataIndex :" + sendDataIndex
                                            + ",fileLength :" + finalFileLength
                                            + ",agpsTime:" + finalAgpsTime
                                            + ",readLen :" + thisReadLen
                            );
                            // Same reply rules as pushAgpsData: success or error type 2 accepts
                            // the chunk, error type 1 ends the pass, a non-zero status stops
                            // retrying.
                            if (status == 0) {
                                if (result.getIsSuc()) {
                                    updateProgressAfterSend(finalFileLength);
                                    onAttemptDone(true);
                                    return;
                                } else {
                                    if (result.getErrorTypeValue() == 2) {
                                        onAttemptDone(true);
                                        return;
                                    } else if (result.getErrorTypeValue() == 1) {
                                        //全文件校验错误
                                        EZLog.dFile("lyq 953 Syncer syncAGPS pushAGPSData 全文件校验错误");
                                        fileSendLoop = false;
                                        stopRetrying();
                                    }
                                }
                            } else {
                                stopRetrying();
                            }
                            onAttemptDone(false);
                        }

                        @Override
                        protected void doWork() {
                            final RetryLoop loop = this;
                            WatchCommands.sendAgpsData(sendFileIndex,
                                    finalFileLength,
                                    finalAgpsTime,
                                    temp,
                                    _cacheDay,
                                    _fullCheckSum,
                                    locationInfo,
                                    _fileType,
                                    (status, result) -> onCallback(status, result));
                        }
                    }.execute();
                    // A failed chunk ends every remaining file and the outer loop; no retry pass
                    // follows.
                    if (failed) {
                        fileSendLoop = false;
                        markFinished();
                        return;
                    }
                    sendDataIndex += readLen;
                    sendFileIndex += 1;
                }
                // Counts the fully sent file, and finishes with result 0 once sent plus skipped
                // files cover all five.
                if (fileSendLoop) {
                    sendCount += 1;
                    EZLog.d("lyq 953 Syncer syncAGPS 同步到第(" + i + ")个文件 时间相同的文件总个数："+sameTimeCount+",同步的文件个数："+sendCount);
                    if (sendCount+sameTimeCount == fileInfoList.size()) {
                        EZLog.dFile("lyq 953 Syncer syncAGPS AGPS 正常结束 耗时(s)："+(System.currentTimeMillis() - startTime) / 1000);
                        markFinished();
                        this.result = 0;
                    }else {
                        EZLog.d("lyq 953 Syncer syncAGPS 同步到第(" + i + ")个文件 耗时(s)："+(System.currentTimeMillis() - every) / 1000);
                    }
                } else {
                    EZLog.dFile("lyq 953 Syncer syncAGPS fileSendLoop = false 需要重试");
                    // Leaves the file loop so the next pass restarts from the first file.
                    syncStatus+=1;
                    break;
                }
            }
        }
        // syncAgpsTimes is syncStatus+1 from the start, so this is false only when the checksum
        // branch raised syncStatus during this pass. Example: first pass, syncStatus 0 and
        // syncAgpsTimes 1; after an error syncStatus is 1, no finish happens and run loops again.
        if (syncStatus < syncAgpsTimes) {
            markFinished();
        }
        EZLog.dFile("lyq 953 Syncer syncAGPS 同步AGPS 第 "+syncAgpsTimes+" 次结束");
    }

    /**
     * One pass of the calendar file transfer, run by syncCalendarIfNeeded. It mirrors pushAgpsData
     * but puts progress in the 50–100 band and never sends location info.
     */
    private void pushCalendarAgps() {
        int syncCalTimes = syncStatus + 1;
        EZLog.dFile("lyq Syncer syncSonyAgpsCal 同步年历文件 第 "+syncCalTimes+" 次");
        if (deviceInfoPull == null || !deviceInfoPull.getIsSupportAgps()) {
            markFinished();
            EZLog.dFile("lyq Syncer syncSonyAgpsCal 同步年历文件 第 "+syncCalTimes+" 次结束");
            return;
        }

        // The calendar uses the watch's separate calendar time, not its AGPS time.
        int deviceCalTime = deviceInfoPull.getGpsCalUpdateTime();
        EZLog.dFile("lyq Syncer syncSonyAgpsCal pushAGPSData deviceInfoPull :" + deviceInfoPull + ",time :" + deviceCalTime);
        String connectedDeviceId = BLEManager.getInstance().getConnectedDeviceId();
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        AgpsFileManager.getInstance().setWatchVersion(result, connectedDeviceId);

        // The watch version was set just above, before the calendar file info is read.
        AgpsFileInfo currentFileInfo = AgpsFileManager.getInstance().getSonyCalFileInfo();
        if (currentFileInfo == null) {
            EZLog.dFile("lyq Syncer syncSonyAgpsCal pushAGPSData fileInfo is null");
            markFinished();
            return;
        }
        if (currentFileInfo.downloadTime <= 0) {
            EZLog.dFile("lyq Syncer syncSonyAgpsCal pushAGPSData fileInfo.srcDownloadTime :" + currentFileInfo.downloadTime);
        }
        int agpsCalTime = (int) currentFileInfo.downloadTime;
        // A matching calendar time means nothing is sent; progress goes to 99 and the result
        // becomes 1, which replaces whatever the AGPS pass left.
        if (deviceCalTime == agpsCalTime) {
            EZLog.dFile("lyq Syncer syncSonyAgpsCal 年历时间一样 return");
            if (WatchModelUtils.isLegacyOrNewWatchDevice(result) && sendEmptyData) {
                EZLog.dFile("lyq Syncer syncSonyAgpsCal 发送空包给设备 ");
                int time = agpsCalTime;
                new RetryLoop(2, this, false) {
                    private void onCallback(int status, Agps.SetAGPSPull result) {
                        EZLog.dFile("Syncer syncSonyAgpsCal pushAGPSData 发送空包 onCallback status ："+(status==0));
                        EZLog.dFile("Syncer syncSonyAgpsCal pushAGPSData 发送空包 onCallback result :"+result);
                        if (status == 0) {
                            onAttemptDone(result.getIsSuc());
                        } else {
                            onAttemptDone(false);
                        }
                    }

                    @Override
                    protected void doWork() {
                        final RetryLoop loop = this;
                        // Same empty-packet form as the AGPS paths, but typed as a calendar file.
                        WatchCommands.sendAgpsData(0,
                                0,
                                time,
                                new byte[0],
                                7,
                                0,
                                null,
                                Agps.AgpsFileType.File_Type_Calender,
                                (status, result) -> onCallback(status, result));
                    }
                }.execute();
            }
            setProgress(99);
            this.result = 1;
            markFinished();
            return;
        }

        // The data is fetched without a time key, unlike getAgpsData in pushAgpsData.
        byte[] agpsData = AgpsFileManager.getInstance().getSonyCalData();
        EZLog.dFile("lyq Syncer syncSonyAgpsCal pushAGPSData deviceInfoPull deviceAgpsTime :" + deviceCalTime + ", agpsTime:" + agpsCalTime + ",agpsData is null :" + (agpsData == null));
        if (agpsData != null) {
            EZLog.dFile("lyq Syncer syncSonyAgpsCal pushAGPSData agpsData len : " + agpsData.length + ", sha256 :" + DigestUtil.sha256(agpsData));
            final int cacheDay = AgpsFileManager.getInstance().getAgpsCacheDays();
            BLEDeviceScanResult cd = BLEManager.getInstance().getConnectedDeviceResult();
            EZLog.d("lyq Syncer syncSonyAgpsCal isNewCrcMethon :" + WatchModelUtils.isVersionMeets65(cd, connectedDeviceId));
            // The calendar always uses CRC-16/MODBUS; the version check above only goes to the
            // log.
            int fullCheckSum = ByteUtils.crc16Modbus(agpsData);

            sendDataIndex = 0;
            sendFileIndex = 0;

            // Same model-based chunk size as pushAgpsData, here taken from BleManagerProxy's
            // connected device.
            int itemLength = 0;
            int singlePackageSize = ActionDefaults.defaultValue;
            if (singlePackageSize > 3000) {
                itemLength = 3000;
            } else {// 根据单包大小和设备型号计算分包长度
                BLEDeviceScanResult connectedDevice = BleManagerProxy.getInstance().getConnectedDevice();
                if (WatchModelUtils.is840Device(connectedDevice)) {
                    itemLength = singlePackageSize * 3 - 20;
                }else if(WatchModelUtils.is959OrLegacyDevice(connectedDevice) || WatchModelUtils.is956Device(connectedDevice)|| WatchModelUtils.is930Device(connectedDevice)){
                    itemLength = singlePackageSize * 7 - 20;
                }else {
                    itemLength = 256;
                }
            }
            EZLog.dFile("lyq Syncer syncSonyAgpsCal pushAGPSData cacheDay : " + cacheDay + ", fullCrc :" + fullCheckSum + " itemLength:" + itemLength);

            // Rounded-up chunk count, as in pushAgpsData.
            int fileLength = agpsData.length % itemLength == 0 ? agpsData.length / itemLength : agpsData.length / itemLength + 1;
            EZLog.dFile("lyq BluetoothleConnector onCharacteristicWrite : syncSonyAgpsCal start agpsTime:" + agpsCalTime);
            while (sendDataIndex < agpsData.length && fileSendLoop) {
                int readLen = Math.min(itemLength, agpsData.length - sendDataIndex);
                byte[] temp = new byte[readLen];
                EZLog.dFile("lyq Syncer syncSonyAgpsCal pushAGPSData " + " sendFileIndex :" + sendFileIndex + ",sendDataIndex :" + sendDataIndex + ",fileLength :" + fileLength + ",agpsTime:" + agpsCalTime + ",readLen :" + readLen);

                System.arraycopy(agpsData, sendDataIndex, temp, 0, readLen);

                int finalAgpsTime = agpsCalTime;
                int finalFileLength = fileLength;
                final int thisReadLen = readLen;
                int finalFullCheckSum = fullCheckSum;
                int finalCacheDay = cacheDay;
                // Each calendar chunk is sent inside its own RetryLoop; the inherited failed flag
                // is read after execute returns.
                new RetryLoop(2, this, false) {
                    private void onCallback(int status, Agps.SetAGPSPull result) {
                        EZLog.dFile("lyq Syncer syncSonyAgpsCal pushAGPSData onCallback status ："+(status==0)
                                        + ", sendFileIndex :" + sendFileIndex
                                        + ",sendDataIndex :" + sendDataIndex
                                        + ",fileLength :" + finalFileLength
                                        + ",agpsTime:" + finalAgpsTime
                                        + ",readLen :" + thisReadLen
                        );
                        EZLog.dFile("lyq Syncer syncSonyAgpsCal pushAGPSData onCallback result:"+ result );
                        if (status == 0) {
                            if (result.getIsSuc()) {
                                // Calendar progress: (index+1)*total/fileLength, plus 40 on a
                                // retry pass, plus 50, capped at 100.
                                updateProgressAfterCalSend(finalFileLength);
                                onAttemptDone(true);
                                return;
                            } else {
                                if (result.getErrorTypeValue() == 2) {
                                    onAttemptDone(true);
                                    return;
                                } else if (result.getErrorTypeValue() == 1) {
                                    //全文件校验错误
                                    EZLog.dFile("lyq Syncer syncSonyAgpsCal pushAGPSData 全文件校验错误");
                                    // A whole-file checksum error ends this pass and asks for one
                                    // more.
                                    fileSendLoop = false;
                                    stopRetrying();
                                    onAttemptDone(false);
                                }else {
                                    EZLog.dFile("lyq Syncer syncSonyAgpsCal pushAGPSData 未知错误");
                                }
                            }
                        } else {
                            stopRetrying();
                        }
                        onAttemptDone(false);
                    }

                    @Override
                    protected void doWork() {
                        // Copies the current chunk index when the attempt starts, so every
                        // repeated attempt sends the same index.
                        final int _sendFileIndex = sendFileIndex;
                        final int _fileLength = fileLength;
                        final int _agpsTime = agpsCalTime;
                        final RetryLoop loop = this;
                        WatchCommands.sendAgpsData(_sendFileIndex,
                                _fileLength,
                                _agpsTime,
                                temp,
                                finalCacheDay,
                                finalFullCheckSum,
                                null,
                                Agps.AgpsFileType.File_Type_Calender,
                                (status, result) -> onCallback(status, result));
                    }
                }.execute();
                EZLog.dFile("lyq Syncer syncSonyAgpsCal pushAGPSData isFail:"+failed);
                // A failed chunk ends the calendar loop with no retry pass.
                if (failed) {
                    fileSendLoop = false;
                    markFinished();
                    return;
                }

                sendDataIndex += readLen;
                sendFileIndex += 1;
            }
            EZLog.dFile("lyq Syncer syncSonyAgpsCal agpsTime:" + agpsCalTime);
            // Every chunk went through: progress goes to 99 and the result becomes 0.
            if (fileSendLoop) {
                setProgress(99);
                EZLog.dFile("lyq Syncer syncSonyAgpsCal 年历文件 正常结束");
                markFinished();
                this.result = 0;
            } else {
                EZLog.dFile("lyq Syncer syncSonyAgpsCal fileSendLoop = false 需要重试");
                // A checksum error on the first pass moves syncStatus from 0 to 1, so
                // syncCalendarIfNeeded calls this method once more.
                syncStatus+=1;
            }
        } else {
            markFinished();
        }
        EZLog.dFile("lyq Syncer syncSonyAgpsCal 同步年历文件 第 "+syncCalTimes+" 次结束");
    }

    /**
     * Sends the phone's current time to the watch; any status other than 0 counts as a failed
     * attempt.
     */
    private void syncTime() {
        EZLog.dFile("time- NewProtoAgpsSyncRunnable lyq Syncer syncAGPS 同步时间");
        // Built with 0 where every other loop here passes 2.
        new RetryLoop(0, this, false) {
            private void onCallback(int status, Boolean result) {
                onAttemptDone(status == 0);
            }

            @Override
            protected void doWork() {
                final RetryLoop loop = this;
                WatchCommands.sendCurrentTime((status, result) -> onCallback(status, result));
            }
        }.execute();
    }

    /**
     * Maps calendar chunk progress into 50–100; does nothing without AGPS support.
     */
    private void updateProgressAfterCalSend(int fileLength) {
        if (deviceInfoPull == null || !deviceInfoPull.getIsSupportAgps()) {
            return;
        }
        int index = sendFileIndex;
        int total = 40;
        if (syncStatus == 1) {
            total = 10;
        }

        // sendFileIndex still points at the chunk just confirmed. For example, on the first pass
        // with 10 chunks, the chunk at index 4 gives 5*40/10 = 20, which becomes 70 after the
        // offset.
        int progress = (index + 1) * total / fileLength;
        if (syncStatus == 1) {
            progress += 40;
        }

        // Adds the 50 points of the AGPS band; the cap keeps a retry pass at 100 or below.
        progress = progress + 50;
        progress = Math.min(progress, 100);
        setProgress(progress);
    }

    /**
     * 发送 AGPS 分包后更新进度，最大为 50
     *
     * @param fileLength
     */
    private void updateProgressAfterSend(int fileLength) {
        // Progress is only reported while the device info says AGPS is supported.
        if (deviceInfoPull == null || !deviceInfoPull.getIsSupportAgps()) {
            return;
        }
        int index = sendFileIndex;
        int total = 40;
        if (syncStatus == 1) {
            total = 10;
        }

        // First pass: 40 points spread over the chunks, so with 10 chunks index 9 gives 10*40/10 =
        // 40. Retry pass: 10 points on top of 40, so index 4 gives 5*10/10 + 40 = 45.
        int progress = (index + 1) * total / fileLength;
        if (syncStatus == 1) {
            progress += 40;
        }
        // Keeps the AGPS transfer at or below 50, leaving the rest to the calendar.
        progress = Math.min(progress, 50);
        setProgress(progress);
    }

    /**
     * Without a listener nothing is reported, and lastProgress keeps its old value.
     */
    private void setProgress(int progress) {
        // 仅在当前进度不等于当前已设置的进度时回调进度值
        if (listener != null && lastProgress != progress) {
            listener.onProgress(progress);
            lastProgress = progress;
        }
    }

    /**
     * true reports the start; false reports the end, with success being the inverse of the
     * inherited failed flag at that moment.
     */
    private void notifyStart(boolean start) {
        if (listener != null) {
            if (start) {
                listener.onStart();
            } else {
                listener.onResult(!failed);
            }
        }
    }

    /**
     * Sends the outcome once and then drops both callback and listener, so later progress or
     * result calls go nowhere.
     */
    private void invokeResultCallback() {
        if (callback != null) {
            EZLog.d("lyq 953 同步 agps callbackResult isFail:" + failed+",resultInt:" + result);
            // On failure both values are -1; on success the code is 0 and the second value is
            // result (1 already current, 0 transferred).
            callback.onResult(failed ? -1 : 0, !failed ? result : -1);
        }
        // Cleared even when callback was already null, so the method can safely run more than
        // once.
        callback = null;
        listener = null;
    }

    /**
     * Sets sendEmptyData only when both the AGPS and calendar file infos exist and exactly one of
     * their times matches the watch.
     */
    private void checkNeedSendEmptyData() {
        if (deviceInfoPull != null && deviceInfoPull.getIsSupportAgps()) {
            BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
            String mConnectedDeviceId = BLEManager.getInstance().getConnectedDeviceId();
            AgpsFileManager.getInstance().setWatchVersion(result, mConnectedDeviceId);
            AgpsFileInfo currentFileInfo = AgpsFileManager.getInstance().getCurrentFileInfo();
            AgpsFileInfo currentSonyCalFileInfo = AgpsFileManager.getInstance().getSonyCalFileInfo();
            if (currentFileInfo != null && currentSonyCalFileInfo != null) {
                // Both download times are narrowed to int to match the int times in the device
                // info.
                int agpsTime = (int) currentFileInfo.downloadTime;
                int agpsCalTime = (int) currentSonyCalFileInfo.downloadTime;
                //AGPS 与年历文件中只有一个和设备时间一致时需要发送空包
                if (
                        agpsTime == deviceInfoPull.getAgpsUpdateTime()
                                && agpsCalTime != deviceInfoPull.getGpsCalUpdateTime()
                                || (agpsTime != deviceInfoPull.getAgpsUpdateTime() && agpsCalTime == deviceInfoPull.getGpsCalUpdateTime()
                        )) {
                    // Because && binds tighter than ||, the test is (AGPS matches and calendar
                    // differs) or (AGPS differs and calendar matches). Both matching or both
                    // differing leaves the flag false.
                    sendEmptyData = true;
                }
            }
        }
        EZLog.d("lyq Syncer checkNeedSendEmptyData 是否需要发送空包 sendEmptyData :" + sendEmptyData);
    }

    /**
     * Sends the calendar only after a successful AGPS stage, and only on models accepted by
     * isUseSonyAgpsFile.
     */
    private void syncCalendarIfNeeded() {
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        String connectedDeviceId = BLEManager.getInstance().getConnectedDeviceId();
        EZLog.d("lyq AGPS agpslog 是否需要发年历文件：" + WatchModelUtils.isUseSonyAgpsFile(result, connectedDeviceId)+",isFail:"+failed);
        // Once the inherited failed flag is set, neither the calendar transfer nor the final
        // progress 100 happens.
        if (failed) {
            return;
        }
        // Resets syncStatus, which the AGPS loop left at 2, so the calendar loop gets its own
        // first pass and one possible retry.
        if (WatchModelUtils.isUseSonyAgpsFile(result, connectedDeviceId)) {
            syncStatus = 0;
            do {
                fileSendLoop = true;
                pushCalendarAgps();

            } while (syncStatus < 2);
        }else {
            // Without a calendar step the AGPS band ends at 50, so progress jumps to 100 here.
            setProgress(100);
        }
    }

    /**
     * 2 is the value at which both do-while loops stop.
     */
    private void markFinished() {
        syncStatus = 2;
    }

    /**
     * Builds locationInfo from the last known location once; later calls keep the first value, and
     * nothing is built while no location is known.
     */
    private void readyLocationInfo() {
        LocationData locationData = BleState.getInstance().getLocation();
        EZLog.dFile("readyLocationInfo lyq Syncer syncAGPS readyLocationInfo locationData :" + locationData);
        if (locationData != null && locationInfo == null) {
            // The integer part of each coordinate is the degree field and the absolute fractional
            // part times 600000 is the minute field: latitude 31.5 gives 31 and 300000, and -31.5
            // gives -31 and 300000.
            locationInfo = Agps.AGPSLocationInfo.newBuilder()
                    .setLatDegree((int) locationData.getLatitude())
                    .setLatMinute((int) (Math.abs(locationData.getLatitude() - (int) locationData.getLatitude()) * 600000.0))
                    .setLonDegree((int) locationData.getLongitude())
                    .setLonMinute((int) (Math.abs(locationData.getLongitude() - (int) locationData.getLongitude()) * 600000.0))
                    .setTimezone(locationData.getTimeZone())
                    .setCurrTime((int) locationData.getTime())
                    .build();
        }
        EZLog.dFile("readyLocationInfo locationInfo :" + locationInfo);
    }

    /**
     * Runs the whole sync on the calling thread. An exception anywhere still delivers the result
     * callback, but skips the off-request and the log shutdown.
     */
    @Override
    public void run() {
        try {
            EZLog.d("lyq 同步 agpslog 传输模式 同步AGPS -- start --");
            long startMillis = System.currentTimeMillis();
                // Only a full run, not one marked as already synced, sends link settings, opens
                // the log and sends the time.
                if (!isSyncSucc) {
                    // Passes 5000 as the first value and 3 as the second to sendSportData before
                    // any transfer starts.
                    RangeValues rangeValues = new RangeValues.Builder()
                            .withSecond(3)
                            .withFirst(5000)
                            .getEntity();
                    BLEManager.getInstance().sendSportData(rangeValues);
                    startSyncLog();
                    syncTime();
                }
                // Must come before checkNeedSendEmptyData and the push methods, which all read the
                // deviceInfoPull stored here.
                syncAgps(true);
                // Decides sendEmptyData once, before any pass runs.
                checkNeedSendEmptyData();
                readyLocationInfo();
                // Each pass either ends the loop with markFinished or raises syncStatus by one, so
                // there are at most two passes.
                syncStatus = 0;
                do {
                    fileSendLoop = true;
                    // New-protocol devices get the five per-system files; others get the single
                    // AGPS file.
                    if (AgpsFileManager.getInstance().isNewProtocolDevice()) {//是否是新协议AGPS版本
                        pushAgpsFiles();
                    } else {
                        pushAgpsData();
                    }
                } while (syncStatus < 2);

                // Runs after the AGPS loop has finished, and uses syncStatus again for its own
                // loop.
                syncCalendarIfNeeded();

            // The off-request's reply is not stored; notifyStart(false) then reports the end to
            // the listener.
            syncAgps(false);
            EZLog.d("lyq 同步 agpslog 同步 isSyncRun:" +isSyncSucc);
            // Tasks marked as already synced never reach invokeResultCallback on this path.
            if (!isSyncSucc) {
                stopSyncLog();
                invokeResultCallback();
            }
            EZLog.d("lyq 同步 agpslog 传输模式 同步AGPS -- end -- 耗时(s)："+(System.currentTimeMillis() - startMillis) / 1000);
        } catch (Exception e) {
            EZLog.d("lyq 同步 agpslog 同步AGPS isFail:"+failed+",Exception:"+e.toString());
            // Delivers whatever the inherited failed flag and result held when the exception was
            // thrown, then clears the callbacks.
            invokeResultCallback();
            e.printStackTrace();
        }
    }

}
