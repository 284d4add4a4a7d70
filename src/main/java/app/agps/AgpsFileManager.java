/*
 * Keeps the AGPS assistance files cached on storage current and hands their bytes to watch sync
 * tasks. setWatchVersion records the connected device and picks the file variant. startCheck then
 * compares local version records (small JSON files holding download time, file name and hash) with
 * the clock, and asks the server for current file info when any record looks stale. Files are
 * downloaded into temp files, renamed into place, and only then is the version record written.
 * Devices for which isNewProtocolDevice holds fetch five constellation files in a fixed chain;
 * others fetch one main file and, under isUseSonyAgpsFile, a calibration file. Checks finish in
 * notifyExistResult, while syncAgps separately starts a background transfer that answers through
 * onResult.
 */
package app.agps;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.http.EzonApi;
import cn.zalvelio.www.http.ResponseCallback;

import com.zalvelio.protocbuf.entity.AgpsLocalSync;
import com.zalvelio.sportwatch.ble.callback.ValueCallback2;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.FileUtil;

import executor.TaskExecutor;
import app.digest.DigestUtil;

import agps.sync.AgpsSyncRunnable;
import agps.sync.AgpsSyncTask;
import agps.sync.BaseSyncRunnable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Process-wide singleton. It also serves as the ValueCallback2 handed to the sync runnables, so
 * their final status comes back through onResult here.
 */
public class AgpsFileManager implements ValueCallback2<Integer> {

    /**
     * Both flags are set only by setWatchVersion and start false. They steer the save file name,
     * version record path, download URL, hash and cache-day count.
     */
    private boolean isUseLongAgpsFile = false;
    private boolean isUseSonyAgpsFile = false;
    /**
     * The device last passed to setWatchVersion. All chip checks (isMtkChip, isSonyChip, the
     * is838Device branches) read this field rather than the live BLE connection.
     */
    private BLEDeviceScanResult scanResult;

    /**
     * Where notifyExistResult delivers its answer. The listener is used once and then cleared; the
     * LiveData is kept.
     */
    private OnAgpsFileExistListener existListener;
    private MutableLiveData<Boolean> existLiveData;
    /**
     * Non-null while a syncAgps run is pending. It acts as the lock that turns away overlapping
     * syncs until onResult clears it.
     */
    private ValueCallback2<Integer> outerCallback;

    /**
     * Counts completed download rounds for the legacy flow; downloadFile gives up once it reaches
     * 3. The five counters below serve the same purpose for each constellation step of the
     * new-protocol chain.
     */
    private int downloadRetry = 0;
    private int beidouRetry = 0;
    private int galileoRetry = 0;
    private int glonassRetry = 0;
    private int gpsRetry = 0;
    private int qzssRetry = 0;

    /**
     * Created lazily by getInstance and never replaced.
     */
    private static AgpsFileManager instance;

    private AgpsFileManager() {

    }

    /**
     * Wall-clock millis at which the pending syncAgps run was accepted. It is used to judge
     * whether that run has been pending for more than three minutes.
     */
    private long lastSyncStartTime = 0;

    /**
     * Synchronized, so concurrent first calls cannot create two instances.
     */
    public static synchronized AgpsFileManager getInstance() {
        if (instance == null) {
            instance = new AgpsFileManager();
        }
        return instance;
    }

    /**
     * Reads the version record for the main file at the path chosen by getVersionFilePath. Returns
     * null when that record is missing or unparsable.
     */
    @Nullable
    public AgpsFileInfo getCurrentFileInfo() {
        return loadFileInfo(getVersionFilePath());
    }

    /**
     * Delivers a sync result to the pending caller at most once. Clearing outerCallback afterwards
     * is what lets the next syncAgps call start, so every exit path of a sync must end here.
     */
    @Override
    public void onResult(int state, Integer result) {
        EZLog.d("AGPSFileManager", "** lyq agps outterCallback != null onCallback status:" + state + ",result:" + result);
        // A null outerCallback means no sync is waiting (or the caller passed null), so the result
        // is only logged.
        if (outerCallback != null) {
            outerCallback.onResult(state, result);
            outerCallback = null;
        }
    }

    public interface OnAgpsFileExistListener {
        void onResult(boolean isExist);
    }

    /**
     * Returns this so it can be chained with setWatchVersion and startCheck. Whichever target is
     * set here is consulted when the current check finishes.
     */
    public AgpsFileManager setOnAgpsFileExistListener(MutableLiveData<Boolean> liveData, OnAgpsFileExistListener listener) {
        EZLog.d("lyq 953 下载结果 setOnAGPSFileExistListener listener is null:" + (listener == null));
        existLiveData = liveData;
        existListener = listener;
        return this;
    }


    /**
     * Must run before startCheck or the data getters, since those read scanResult and the two
     * flags set here. Returns this for chaining.
     */
    public AgpsFileManager setWatchVersion(BLEDeviceScanResult scanResult, String watchVersion) {
        this.scanResult = scanResult;
        isUseLongAgpsFile = WatchModelUtils.checkUseLongAgpsFile(scanResult, watchVersion);
        isUseSonyAgpsFile = WatchModelUtils.checkUseSonyAgpsFile(scanResult, watchVersion);
        EZLog.d("lyq AGPSFileManager setWatchVersion result:" + scanResult + ", watchVersion :" + watchVersion +
                ",isUseLongAgpsFile:" + isUseLongAgpsFile + ",isUseSonyAgpsFile:" + isUseSonyAgpsFile);
        return this;
    }

    /**
     * Decides from local records alone whether server info is needed. Passing 0 as the server time
     * makes needDownloadFile compare each record with the current clock, so any record older than
     * 30 minutes, or any missing file or hash mismatch, triggers a getAgpsLocalSync request.
     */
    public void startCheck() {
        EZLog.d("lyq 953 AGPSFileManager agpslog startCheck isUseLongAgpsFile:" + isUseLongAgpsFile + ", isUseSonyAgpsFile :" + isUseSonyAgpsFile);
        if (isNewProtocolDevice()) {
            // Type codes 2 to 6 select the Beidou, Galileo, GLONASS, GPS and QZSS records inside
            // needDownloadFile.
            boolean beiDouIsUpdate = needDownloadFile(0, 2);
            boolean galileoIsUpdate = needDownloadFile(0, 3);
            boolean glonassIsUpdate = needDownloadFile(0, 4);
            boolean gpsIsUpdate = needDownloadFile(0, 5);
            boolean qzssIsUpdate = needDownloadFile(0, 6);

            EZLog.d("lyq 953 AGPSFileManager(startCheck) BeiDouIsUpdate:" + beiDouIsUpdate + ",GalileoIsUpdate:" + galileoIsUpdate
                    + ",GLONASSIsUpdate:" + glonassIsUpdate + ",GPSIsUpdate:" + gpsIsUpdate + ",QZSSIsUpdate:" + qzssIsUpdate);
            // One stale constellation is enough to fetch server info. The chain started from
            // onNewProtocolSyncResponse then rechecks all five against the server times and
            // downloads only the ones that differ.
            if (beiDouIsUpdate || galileoIsUpdate || glonassIsUpdate || gpsIsUpdate || qzssIsUpdate) {
                EZLog.d("AGPSFileManager needGetFileInfo ......");
                EzonApi.getAgpsLocalSync(LibApplication.getApplication(), (status, msg, response) -> {
                    onNewProtocolSyncResponse(status, msg, response);
                });
            } else {
                // Nothing is stale, so the result is reported straight from the stored files,
                // without a network call.
                notifyExistResult();
            }
        } else {
            // Legacy devices check the main file (type 0) and, only under isUseSonyAgpsFile, the
            // calibration file.
            if (needDownloadFile(0, 0) || needDownloadSonyCalFile(0)) {
                EZLog.d("AGPSFileManager needGetFileInfo ......");
                EzonApi.getAgpsLocalSync(LibApplication.getApplication(), (status, msg, response) -> {
                    onSyncResponse(status, msg, response);
                });
            } else {
                notifyExistResult();
            }
        }

    }

    /**
     * Starts a background AGPS transfer to the connected watch unless one is already pending.
     * Every outcome reaches a callback with state -1 and a result code, or comes from the runnable
     * later through onResult.
     */
    public void syncAgps(ValueCallback2<Integer> callback) {
        long tempSyncTime = System.currentTimeMillis();
        // Another sync is pending. Example: it was accepted 200,000 ms ago, which exceeds 180,000
        // ms (3 minutes). If a new callback is given, the old pending callback receives -11 and is
        // cleared. This call still returns without starting work, so the caller must try again.
        if (outerCallback != null) {
            long wasteTime = tempSyncTime - lastSyncStartTime;
            EZLog.d("AGPSFileManager", "** lyq agps outterCallback != null interval:" + wasteTime);
            if (wasteTime > 3 * 60 * 1000 && callback != null) {
                onResult(-1, -11);
                EZLog.d("AGPSFileManager", "** lyq agps 超时3分钟 return");
                return;
            }
            // Still within three minutes: the newcomer is told -12 and the pending sync keeps its
            // slot.
            if (callback != null) {
                callback.onResult(-1, -12);
            }

            EZLog.d("AGPSFileManager", "** lyq agps outterCallback != null return");
            return;
        }
        // The slot is taken before any device checks, so each early exit below must pass through
        // onResult to free it again.
        lastSyncStartTime = tempSyncTime;
        outerCallback = callback;
        // This local scanResult comes from the current connection and shadows the field; the field
        // set by setWatchVersion is not updated here.
        BLEDeviceScanResult scanResult = BLEManager.getInstance().getConnectedDeviceResult();
        boolean isConnect = BLEManager.getInstance().isDeviceReady();

        // The device must be ready, known and allowed by WatchModelUtils.isAcceptedByConfig;
        // otherwise the pending callback gets -11.
        if (isConnect && scanResult != null && WatchModelUtils.isAcceptedByConfig(scanResult.getType())) {
            // A device reporting isSporting is refused with -13, and the slot is released at once.
            if (BLEManager.getInstance().isSporting()) {
                onResult(-1, -13);
                EZLog.d("AGPSFileManager", "** lyq syncAgps 设备在运动状态 return");
                return;
            }
            BaseSyncRunnable syncRunnable;
            // The runnable type depends on isSupportedSdkDevice. Both receive this manager as
            // their result callback and run on TaskExecutor, so the answer arrives later, off this
            // call.
            if (WatchModelUtils.isSupportedSdkDevice(scanResult)) {
                EZLog.d("AGPSFileManager", "** lyq syncAgps 开启线程去同步agps NewProtoAgpsSyncRunnable **");
                syncRunnable = new AgpsSyncTask(this);
            } else {
                EZLog.d("AGPSFileManager", "** lyq syncAgps 开启线程去同步agps AgpsSyncRunnable **");
                syncRunnable = new AgpsSyncRunnable(this);
            }
            TaskExecutor.getInstance().execute(syncRunnable);
        } else {
            EZLog.d("AGPSFileManager", "** lyq syncAgps 设备不支持AGPS return");
            onResult(-1, -11);
        }
    }

    /**
     * Selects the five-constellation flow used by startCheck and notifyExistResult.
     */
    public boolean isNewProtocolDevice() {
        return WatchModelUtils.is953Device(scanResult) || WatchModelUtils.isR7Device(scanResult);
    }

    /**
     * Parses a version record written by saveFileInfo. Returns null when the file cannot be read
     * or the JSON fails to parse. A missing downloadTime reads as -1, and missing names or hashes
     * read as empty strings.
     */
    private AgpsFileInfo loadFileInfo(String versionPath) {
        EZLog.d("lyq AGPSFileManager loadThisFileInfo filePath :" + versionPath);
        AgpsFileInfo fileInfo = null;
        try {
            // The bytes are decoded with the platform default charset; saveFileInfo writes them
            // with getBytes() using the same default.
            byte[] contentData = FileUtil.readDataFromSDCard(versionPath);
            if (contentData != null) {
                String content = new String(contentData);
                JSONObject jsonObject = new JSONObject(content);
                long downloadTime = jsonObject.optLong("downloadTime", -1);
                String saveFileName = jsonObject.optString("fileName");
                String md5Code = jsonObject.optString("md5Code");
                fileInfo = new AgpsFileInfo(downloadTime, saveFileName);
                fileInfo.md5Code = md5Code;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EZLog.d("AGPSFileManager loadThisFileInfo result :" + fileInfo);
        return fileInfo;
    }


    /**
     * Returns true when the local copy must be fetched again. fileTime is a server time in
     * seconds, or 0 to mean now. The local copy passes only if its recorded time is at most 30
     * minutes before that reference (never after it), its file exists and, where a hash is used,
     * the hash matches. A missing record, or any exception, also gives true.
     */
    private boolean needDownloadFile(long fileTime, int type) {
        AgpsFileInfo fileInfo;
        // 2 to 6 pick the per-constellation records; any other value, as 0 in the legacy calls,
        // picks the device's main record.
        if (type == 2) {
            fileInfo = getBeidouFileInfo();
        } else if (type == 3) {
            fileInfo = getGalileoFileInfo();
        } else if (type == 4) {
            fileInfo = getGlonassFileInfo();
        } else if (type == 5) {
            fileInfo = getGpsFileInfo();
        } else if (type == 6) {
            fileInfo = getQzssFileInfo();
        } else {
            fileInfo = getCurrentFileInfo();
        }
        if (fileInfo == null) {
            return true;
        }

        // Both timestamps are stored in seconds and turned into milliseconds here before they are
        // compared with each other.
        fileTime = fileTime * 1000;

        String filePath;
        // Example: record time 999,000 s and server time 1,000,000 s give 1,000,000 ms apart,
        // which is within 1,800,000 ms, so the file is kept if present and valid. A record time of
        // 1,000,100 s gives a negative difference, and the file is downloaded again.
        long fileCreateTime = fileInfo.downloadTime * 1000;
        String srcFileName = fileInfo.fileName;
        // On is838Device the main file is stored in two parts with suffixes 0 and 1; only part 0
        // is checked for existence and hash.
        if (WatchModelUtils.is838Device(scanResult)) {
            filePath = ConstantValue.DIR_AGPS_CACHES + File.separator + fileInfo.fileName + "0";
        } else {
            filePath = ConstantValue.DIR_AGPS_CACHES + File.separator + fileInfo.fileName;
        }
        EZLog.d("AGPSFileManager needGetFileInfo fileInfo.srcDownloadTime : " + fileInfo.downloadTime + ",srcFileName :" + srcFileName);
        Calendar mCalendar = Calendar.getInstance();
        try {
            long lastestTime;
            // With fileTime 0 the comparison is against the device clock. This is how startCheck
            // detects records older than 30 minutes without asking the server.
            if (fileTime == 0) {
                lastestTime = mCalendar.getTimeInMillis();
            } else {
                lastestTime = fileTime;
            }
            long time = lastestTime - fileCreateTime;

            EZLog.d("lyq- 953 AGPSFileManager needGetFileInfo lastestTime : " + lastestTime
                    + ",fileTime :" + fileCreateTime + ",offsetTime:" + time + " , existPathFile :" + FileUtil.existPathFile(filePath));
            if (time >= 0 && time <= 30 * 60 * 1000) {//30分钟
                if (!FileUtil.existPathFile(filePath)) {
                    return true;
                }
                // The hash check runs only when a hash is used: under isUseSonyAgpsFile, on
                // MTK-chip devices and on new-protocol devices. For the plain and long variants
                // getAgpsMd5 stores an empty string, so existence alone decides.
                if (isUseSonyAgpsFile || isMtkChip() || isNewProtocolDevice()) {
                    if (!TextUtils.isEmpty(fileInfo.md5Code)) {
                        return !checkFileMd5(fileInfo.md5Code, filePath, true);
                    }
                    return false;
                } else {
                    return false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the time falls outside the window or reading fails, so the file counts as
        // outdated.
        return true;
    }

    /**
     * Same time window as needDownloadFile, but for the calibration file. It compares the almanac
     * download time and checks the hash with SHA-256. It always returns false when
     * isUseSonyAgpsFile is off, so other devices never fetch this file.
     */
    private boolean needDownloadSonyCalFile(long almDownloadTime) {
        if (isUseSonyAgpsFile) {
            AgpsFileInfo fileInfo = getSonyCalFileInfo();
            if (fileInfo == null) {
                return true;
            }

            // Seconds to milliseconds, matching fileCreateTime below; an input of 0 falls back to
            // the current clock.
            almDownloadTime = almDownloadTime * 1000;

            long fileCreateTime = fileInfo.downloadTime * 1000;
            String srcFileName = fileInfo.fileName;
            String filePath = ConstantValue.DIR_AGPS_CACHES + File.separator + srcFileName;
            EZLog.d("AGPSFileManager needGetSonyAgpsCalFile fileInfo.srcDownloadTime : " + fileInfo.downloadTime + ",srcFileName :" + srcFileName);
            Calendar mCalendar = Calendar.getInstance();
            try {
                long lastestTime;
                if (almDownloadTime == 0) {
                    lastestTime = mCalendar.getTimeInMillis();
                } else {
                    lastestTime = almDownloadTime;
                }
                long time = lastestTime - fileCreateTime;
                EZLog.d("AGPSFileManager needGetSonyAgpsCalFile " +
                        "lastestTime : " + lastestTime + ",fileTime :" + fileCreateTime + ", filePath :" + filePath + " , existPathFile :" + FileUtil.existPathFile(filePath));
                if (time >= 0 && time <= 30 * 60 * 1000) {
                    if (!FileUtil.existPathFile(filePath)) {
                        return true;
                    }
                    // Passing false to checkFileMd5 selects SHA-256, matching the getAlmSha value
                    // that downloadFile stores for this file.
                    if (!TextUtils.isEmpty(fileInfo.md5Code)) {
                        return !checkFileMd5(fileInfo.md5Code, filePath, false);
                    }
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }


    /**
     * Writes the JSON record that loadFileInfo reads back, using the keys downloadTime, fileName
     * and md5Code. Missing parent directories are created first. Failures are only printed, and a
     * lost record simply makes the next check download again.
     */
    private void saveFileInfo(AgpsFileInfo fileInfo, String saveFileName) {
        long downloadTime = fileInfo.downloadTime;
        String fileName = fileInfo.fileName;
        String md5Code = fileInfo.md5Code;
        File agpsVersionFile = new File(saveFileName);
        if (agpsVersionFile.getParentFile() != null && !agpsVersionFile.getParentFile().exists()) {
            agpsVersionFile.getParentFile().mkdirs();
        }
        try {
            FileOutputStream outputStream = new FileOutputStream(agpsVersionFile);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("downloadTime", downloadTime);
            jsonObject.put("fileName", fileName);
            jsonObject.put("md5Code", md5Code);
            // The record is written only after the data file was renamed into place, so a record
            // never points at a half-written temp file.
            outputStream.write(jsonObject.toString().getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        EZLog.d("AGPSFileManager saveVersion time:" + downloadTime + ",fileName :" + fileName);
    }

    /**
     * Chooses the server URL for the main file in this order: the isUseSonyAgpsFile variants (a
     * separate URL when isSonyChip), then MTK chips, then the general URL. With isUseLongAgpsFile
     * the query parameter size=7 is appended to the general URL.
     */
    private String getDownloadUrl(AgpsLocalSync.AgpsLocalSyncResponse agpsLocalSyncResponse) {
        String downloadFileUrl;
        if (isUseSonyAgpsFile) {
            if (isSonyChip()) {
                downloadFileUrl = agpsLocalSyncResponse.getSonyAgpsUrl3();
            } else {
                downloadFileUrl = agpsLocalSyncResponse.getSonyAgpsUrl();
            }
        } else if (isMtkChip()) {
            downloadFileUrl = agpsLocalSyncResponse.getMtkAgpsUrl1();
        } else {
            downloadFileUrl = agpsLocalSyncResponse.getAgpsUrl() + (isUseLongAgpsFile ? "&size=7" : "");
        }
        EZLog.d("lyq agpslog DownloadFileUrl:" + downloadFileUrl);
        return downloadFileUrl;
    }


    /**
     * The server timestamp, in seconds, of the main file variant, selected with the same
     * precedence as getDownloadUrl.
     */
    private long getFileDownloadTime(AgpsLocalSync.AgpsLocalSyncResponse agpsLocalSyncResponse) {
        if (isUseSonyAgpsFile) {
            return agpsLocalSyncResponse.getSonyFileDownloadTime();
        } else if (isMtkChip()) {
            return agpsLocalSyncResponse.getMtkFileDownloadTime1();
        }
        return agpsLocalSyncResponse.getFileDownloadTime();
    }

    /**
     * Expected hash for the main file. The general and long variants return an empty string, which
     * tells needDownloadFile and checkFileMd5 callers to rely on existence alone.
     */
    private String getAgpsMd5(AgpsLocalSync.AgpsLocalSyncResponse agpsLocalSyncResponse) {
        if (isUseSonyAgpsFile) {
            if (isSonyChip()) {
                return agpsLocalSyncResponse.getSonyAgpsMd53();
            }
            return agpsLocalSyncResponse.getSonyAgpsMd5();
        } else if (isMtkChip()) {
            return agpsLocalSyncResponse.getMtkAgpsMd51();
        }
        return "";
    }


    /**
     * File name inside DIR_AGPS_CACHES. The order is: isUseSonyAgpsFile (with or without
     * isSonyChip), then isUseLongAgpsFile, then isMtkChip. So a long-file device that is also an
     * MTK chip saves as agps_7.data, while getDownloadUrl tests isMtkChip before the long flag.
     */
    private String getSaveFileName() {
        String saveFileName = "agps"
                + (isUseSonyAgpsFile ? isSonyChip() ? "_sony_3" : "_sony" : isUseLongAgpsFile ? "_7" : isMtkChip() ? "_mtk" : "")
                + ".data";
        EZLog.d("lyq agpslog SaveFileName:" + saveFileName);
        return saveFileName;
    }

    private String getSonyCalFileName() {
        return "agps_sony_cal.data";
    }

    /**
     * Version record path for the main file, chosen with the same precedence as getSaveFileName.
     * The MTK branch further splits is838Device or is840Device from the other MTK models.
     */
    private String getVersionFilePath() {
        String agpsVersionSaveFile = isUseSonyAgpsFile ?
                (isSonyChip() ?
                        ConstantValue.AGPS_VERSION_FILE_PATH_SONY_LONG :
                        ConstantValue.AGPS_VERSION_FILE_PATH_SONY) :
                isUseLongAgpsFile ?
                        ConstantValue.AGPS_VERSION_FILE_PATH_LONG :
                        isMtkChip() ?
                                WatchModelUtils.is838Device(scanResult) || WatchModelUtils.is840Device(scanResult)
                                        ? ConstantValue.AGPS_VERSION_FILE_PATH_MTK_838
                                        : ConstantValue.AGPS_VERSION_FILE_PATH_MTK_3
                                : ConstantValue.AGPS_VERSION_FILE_PATH;
        EZLog.d("lyq agpslog VersionSaveFile:" + agpsVersionSaveFile);
        return agpsVersionSaveFile;
    }


    /**
     * Devices taking the MTK URL, hash and version paths; 838, 839 and 840 also get special
     * handling elsewhere.
     */
    private boolean isMtkChip() {
        return WatchModelUtils.is929CDevice(scanResult) ||
                WatchModelUtils.is930Device(scanResult) ||
                WatchModelUtils.is839Device(scanResult) ||
                WatchModelUtils.is838Device(scanResult) ||
                WatchModelUtils.is840Device(scanResult);
    }

    /**
     * Among isUseSonyAgpsFile devices, these get the _sony_3 name, the separate URL and hash
     * fields, and 3 cache days.
     */
    private boolean isSonyChip() {
        return WatchModelUtils.is929BDevice(scanResult)
                || WatchModelUtils.is929Device(scanResult)
                || WatchModelUtils.isR3Device(scanResult)
                || WatchModelUtils.isT1Device(scanResult);
    }


    /**
     * Returns false when the file can't be opened, the expected hash is empty, or reading fails.
     * The hex comparison ignores case. isMD5 false selects DigestUtil.sha256.
     */
    private boolean checkFileMd5(String fileMd5Code, String fileName, boolean isMD5) {
        // Start time is kept only to log how long reading and hashing took.
        long t = System.currentTimeMillis();
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            // Null when the file cannot be opened, which falls through to the false result below.
            inputStream = FileUtil.getFileInputStreamFromSDCard(fileName);
            if (inputStream != null) {
                byteArrayOutputStream = new ByteArrayOutputStream();
                // The whole file is buffered in memory in 8 KB reads before hashing.
                byte[] buffer = new byte[8192];
                int count;
                while ((count = inputStream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, count);
                }
                byteArrayOutputStream.flush();
                byte[] data = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.close();

                inputStream.close();

                String calFileMd5Code;
                if (isMD5) {
                    calFileMd5Code = DigestUtil.md5(data);
                } else {
                    calFileMd5Code = DigestUtil.sha256(data);
                }

                t = System.currentTimeMillis() - t;

                EZLog.d("lyq-953 AGPSFileManager needGetFileInfo md5Valid :" + isMD5 + " , checkMd5 " +
                        "vfileInfo.md5Code :" + fileMd5Code + ",calFileMd5Code : " + calFileMd5Code + ", calTime :" + t);
                // The empty check keeps a record with no hash from ever counting as a match.
                return !TextUtils.isEmpty(fileMd5Code) && fileMd5Code.equalsIgnoreCase(calFileMd5Code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return false;
    }


    /**
     * One round of the legacy download loop. Each download callback increments downloadRetry and
     * calls this method again. The method stops when nothing is needed any more or after three
     * rounds, and then reports through notifyExistResult. A successful download is confirmed by
     * the following call, which finds the fresh record within the window and the hash matching.
     */
    private void downloadFile(AgpsLocalSync.AgpsLocalSyncResponse agpsLocalSyncResponse) {
        // Both checks use the server's timestamps rather than the clock, so a server file newer
        // than 30 minutes past the local record forces a fresh download.
        boolean needGetAgpsFile = needDownloadFile(getFileDownloadTime(agpsLocalSyncResponse), 0);
        boolean needGetSonyAgpsCalFile = needDownloadSonyCalFile(agpsLocalSyncResponse.getAlmDownloadTime());
        EZLog.d("lyq AGPSFileManager downloadFile agpsResp :" + agpsLocalSyncResponse + " downloadRetry:" + downloadRetry
                + " needGetApgsFile:" + needGetAgpsFile + " needGetSonyAgpsCalFile:" + needGetSonyAgpsCalFile);
        // && binds tighter than ||, so this reads as (nothing needed) or (three rounds done).
        // downloadRetry is reset so the next startCheck gets its full three rounds.
        if (!needGetAgpsFile && !needGetSonyAgpsCalFile || downloadRetry >= 3) {
            downloadRetry = 0;
            notifyExistResult();
        } else {
            AgpsFileInfo agpsFileInfo = new AgpsFileInfo();
            String saveFileName;
            String agpsVersionSaveFile;

            List<String> urls = new ArrayList<>();
            // The main file takes priority. The calibration file is fetched only in a round where
            // the main file is already current, so both may take two rounds out of the three.
            if (needGetAgpsFile) {
                //需要更新agps
                saveFileName = getSaveFileName();
                agpsVersionSaveFile = getVersionFilePath();
                agpsFileInfo.downloadTime = getFileDownloadTime(agpsLocalSyncResponse);
                agpsFileInfo.fileName = saveFileName;
                agpsFileInfo.md5Code = getAgpsMd5(agpsLocalSyncResponse);
                // is838Device devices fetch the main file as two parts from two MTK URLs; they are
                // saved with suffixes 0 and 1 and joined again by readAgpsFileData.
                if (WatchModelUtils.is838Device(scanResult)) {
                    urls.add(agpsLocalSyncResponse.getMtkAgpsUrl1());
                    urls.add(agpsLocalSyncResponse.getMtkAgpsUrl2());
                } else {
                    urls.add(getDownloadUrl(agpsLocalSyncResponse));
                }
            } else {
                //只需要更新agps_cal.data文件，也是单独的sonySOC才会有此文件
                saveFileName = getSonyCalFileName();
                agpsVersionSaveFile = ConstantValue.AGPS_VERSION_FILE_PATH_SONY_CAL;
                agpsFileInfo.downloadTime = agpsLocalSyncResponse.getAlmDownloadTime();
                agpsFileInfo.fileName = saveFileName;
                agpsFileInfo.md5Code = agpsLocalSyncResponse.getAlmSha();
                urls.add(agpsLocalSyncResponse.getAlmFileName());
            }
            String finalAgpsVersionSaveFile = agpsVersionSaveFile;
            // With one URL the download goes to name_temp and is renamed on success, so a failed
            // or partial download never replaces the current file.
            if (urls.size() == 1) {
                FileUtil.deleteFile(new File(saveFileName));
                File saveFile = new File(ConstantValue.DIR_AGPS_CACHES, saveFileName + "_temp");
                if (saveFile.exists()) {
                    saveFile.delete();
                }
                EZLog.d("lyq AGPSFileManager agpslog downloadFile fileInfo:" + agpsFileInfo + ",  url.size :" + urls.size());
                // The response lambda captures this round's file info and response, so the
                // callback can write the record and start the next round.
                EzonApi.downloadFileByUrl(LibApplication.getApplication(), urls.get(0), saveFile.getAbsolutePath(), (status, msg, data) -> {
                    onSingleFileDownloaded(saveFile, agpsFileInfo, finalAgpsVersionSaveFile, agpsLocalSyncResponse, status, msg, data);
                });
            } else {
                // Counts finished part downloads, successful or not, so exactly one callback, the
                // one that completes the set, continues the loop.
                AtomicInteger atomicInteger = new AtomicInteger();
                //分两个文件下载
                for (int i = 0; i < urls.size(); i++) {
                    FileUtil.deleteFile(new File(saveFileName + i));
                    // Each part downloads to its own temp file name_tempN and is renamed to nameN
                    // on success.
                    File saveFile = new File(ConstantValue.DIR_AGPS_CACHES, saveFileName + "_temp" + i);
                    if (saveFile.exists()) {
                        saveFile.delete();
                    }
                    EZLog.d("lyq AGPSFileManager agpslog downloadFile fileInfo:" + agpsFileInfo + ",  url.size :" + urls.size());
                    int index = i;
                    EzonApi.downloadFileByUrl(LibApplication.getApplication(), urls.get(i), saveFile.getAbsolutePath(), new ResponseCallback<String>() {
                        @Override
                        public void onResult(int status, String msg, String data) {
                            dispatchMultiDownload(AgpsFileManager.this, atomicInteger, saveFile, agpsFileInfo, index, urls, finalAgpsVersionSaveFile, agpsLocalSyncResponse, status, msg, data);
                        }
                    });
                }
            }
        }
    }

    /**
     * Static forwarder used by the anonymous ResponseCallback to reach the private
     * onMultiFileDownloaded.
     */
    public static void dispatchMultiDownload(AgpsFileManager agpsFileManager, AtomicInteger atomicInteger, File saveFile, AgpsFileInfo agpsFileInfo, int index, List<String> urls, String finalAgpsVersionSaveFile, AgpsLocalSync.AgpsLocalSyncResponse agpsLocalSyncResponse, int status, String msg, String data) {
        agpsFileManager.onMultiFileDownloaded(atomicInteger, saveFile, agpsFileInfo, index, urls, finalAgpsVersionSaveFile, agpsLocalSyncResponse, status, msg, data);
    }

    /**
     * Works out whether usable AGPS files are on storage and reports it. For new-protocol devices,
     * all five constellation files must exist and match their stored MD5. For other devices a
     * readable record is enough, except that isUseSonyAgpsFile and MTK chips also require the MD5
     * to match.
     */
    private void notifyExistResult() {
        boolean isExist = false;
        // Each missing record leaves its flag false, so a single absent constellation makes the
        // whole result false.
        if (isNewProtocolDevice()) {
            AgpsFileInfo vfileInfo_beidou = loadFileInfo(ConstantValue.AGPS_VERSION_FILE_PATH_BEIDOU);
            AgpsFileInfo vfileInfo_galileo = loadFileInfo(ConstantValue.AGPS_VERSION_FILE_PATH_GALILEO);
            AgpsFileInfo vfileInfo_glonass = loadFileInfo(ConstantValue.AGPS_VERSION_FILE_PATH_GLONASS);
            AgpsFileInfo vfileInfo_gps = loadFileInfo(ConstantValue.AGPS_VERSION_FILE_PATH_GPS);
            AgpsFileInfo vfileInfo_qzss = loadFileInfo(ConstantValue.AGPS_VERSION_FILE_PATH_QZSS);

            boolean isExistBeidou = false;
            boolean isExistGalileo = false;
            boolean isExistGlonass = false;
            boolean isExistGps = false;
            boolean isExistQzss = false;

            if (vfileInfo_beidou != null) {
                isExistBeidou = checkFileMd5(vfileInfo_beidou.md5Code, ConstantValue.DIR_AGPS_CACHES + File.separator + vfileInfo_beidou.fileName, true);
            }
            if (vfileInfo_galileo != null) {
                isExistGalileo = checkFileMd5(vfileInfo_galileo.md5Code, ConstantValue.DIR_AGPS_CACHES + File.separator + vfileInfo_galileo.fileName, true);
            }
            if (vfileInfo_glonass != null) {
                isExistGlonass = checkFileMd5(vfileInfo_glonass.md5Code, ConstantValue.DIR_AGPS_CACHES + File.separator + vfileInfo_glonass.fileName, true);
            }
            if (vfileInfo_gps != null) {
                isExistGps = checkFileMd5(vfileInfo_gps.md5Code, ConstantValue.DIR_AGPS_CACHES + File.separator + vfileInfo_gps.fileName, true);
            }
            if (vfileInfo_qzss != null) {
                isExistQzss = checkFileMd5(vfileInfo_qzss.md5Code, ConstantValue.DIR_AGPS_CACHES + File.separator + vfileInfo_qzss.fileName, true);
            }

            // Example: four files verified but the GPS hash mismatched gives false.
            if (isExistBeidou && isExistGalileo && isExistGlonass && isExistGps && isExistQzss) {
                isExist = true;
            }

            EZLog.d("lyq- 953 AGPSFileManager 下载文件最终结果 isExist :" + isExist + "," +
                    "isExistBeidou:" + isExistBeidou + "," +
                    "isExistGalileo:" + isExistGalileo + "," +
                    "isExistGlonass:" + isExistGlonass + "," +
                    "isExistGps:" + isExistGps + "," +
                    "isExistQzss:" + isExistQzss);
        } else {
            // A missing main record leaves isExist false.
            AgpsFileInfo vfileInfo = getCurrentFileInfo();
            if (vfileInfo != null) {
                //读取保存的数据
                isExist = true;
                // The plain and long variants report true without reading the data file. For
                // is838Device only part 0 is hashed.
                if (isUseSonyAgpsFile || isMtkChip()) {
                    isExist = WatchModelUtils.is838Device(scanResult)
                            ? checkFileMd5(vfileInfo.md5Code, ConstantValue.DIR_AGPS_CACHES + File.separator + vfileInfo.fileName + "0", true)
                            : checkFileMd5(vfileInfo.md5Code, ConstantValue.DIR_AGPS_CACHES + File.separator + vfileInfo.fileName, true);
                }
                EZLog.d("AGPSFileManager agpslog read saveVersion time:" + vfileInfo.downloadTime + ",fileName :"
                        + vfileInfo.fileName + ",isExist :" + isExist);
            }
        }
        // The listener is one-shot and cleared after use. Without a listener, existLiveData is
        // given false through postValue, whatever isExist is.
        if (existListener != null) {
            EZLog.d("lyq 953 下载结果 isExist：" + isExist);
            existListener.onResult(isExist);
            existListener = null;
        } else {
            EZLog.d("lyq 953 下载结果 listener == null");
            if (existLiveData != null) {
                EZLog.d("lyq 953 下载结果 listener == null liveData post false");
                existLiveData.postValue(false);
            }
        }
    }


    /**
     * Returns the main file bytes for the current record, or null without one.
     */
    public byte[] getAgpsData(int agpscachedays) {
        AgpsFileInfo vfileInfo = getCurrentFileInfo();
        return readAgpsFileData(vfileInfo);
    }

    /**
     * Days of validity reported for the cached file. Neither flag set: is838Device, is840Device or
     * is839Device gives 6, other MTK chips stay at 3, and non-MTK gives 1. With either flag set,
     * isSonyChip keeps 3 and everything else gets 7.
     */
    public int getAgpsCacheDays() {
        int cacheDays = 3;
        if (!isUseLongAgpsFile && !isUseSonyAgpsFile) {
            if (isMtkChip()) {
                if (WatchModelUtils.is838Device(scanResult) || WatchModelUtils.is840Device(scanResult) || WatchModelUtils.is839Device(scanResult)) {
                    cacheDays = 6;
                }
            } else {
                cacheDays = 1;
            }
        } else if (!isSonyChip()) {
            cacheDays = 7;
        }
        EZLog.d("lyq agpslog AgpsCacheDay:" + cacheDays);
        return cacheDays;
    }

    /**
     * Each of these getters loads one fixed version record path and returns null when that record
     * is absent or unreadable.
     */
    @Nullable
    public AgpsFileInfo getBeidouFileInfo() {
        return loadFileInfo(ConstantValue.AGPS_VERSION_FILE_PATH_BEIDOU);
    }

    @Nullable
    public AgpsFileInfo getGpsFileInfo() {
        return loadFileInfo(ConstantValue.AGPS_VERSION_FILE_PATH_GPS);
    }

    @Nullable
    public AgpsFileInfo getGalileoFileInfo() {
        return loadFileInfo(ConstantValue.AGPS_VERSION_FILE_PATH_GALILEO);
    }

    @Nullable
    public AgpsFileInfo getGlonassFileInfo() {
        return loadFileInfo(ConstantValue.AGPS_VERSION_FILE_PATH_GLONASS);
    }

    @Nullable
    public AgpsFileInfo getQzssFileInfo() {
        return loadFileInfo(ConstantValue.AGPS_VERSION_FILE_PATH_QZSS);
    }

    @Nullable
    public AgpsFileInfo getSonyCalFileInfo() {
        return loadFileInfo(ConstantValue.AGPS_VERSION_FILE_PATH_SONY_CAL);
    }

    /**
     * Calibration file bytes for the isUseSonyAgpsFile variant, or null when no record exists.
     */
    public byte[] getSonyCalData() {
        AgpsFileInfo sonyCalFileInfo = getSonyCalFileInfo();
        return readAgpsFileData(sonyCalFileInfo);
    }

    /**
     * 从本地读取AGPS数据
     */
    public byte[] readAgpsFileData(AgpsFileInfo agpsFileInfo) {
        // A null record yields null, and so does a file that FileUtil cannot read.
        if (agpsFileInfo == null) {
            return null;
        }
        EZLog.d("AGPSFileManager agpslog 同步agps时取的数据 getAGPSFileData fileInfo : " + agpsFileInfo.fileName + ", " + agpsFileInfo.downloadTime);
        // is838Device stores the main file in two parts. Both must be readable, or the result is
        // null rather than half the data.
        if (WatchModelUtils.is838Device(scanResult)) {
            byte[] bytes1 = FileUtil.readDataFromSDCard(ConstantValue.DIR_AGPS_CACHES + File.separator + agpsFileInfo.fileName + "0");
            byte[] bytes2 = FileUtil.readDataFromSDCard(ConstantValue.DIR_AGPS_CACHES + File.separator + agpsFileInfo.fileName + "1");
            if (bytes1 == null || bytes2 == null) {
                return null;
            }
            // Part 0 comes first and part 1 follows; for parts of 100 and 60 bytes the result is
            // 160 bytes, with part 1 starting at offset 100.
            byte[] allBytes = new byte[bytes1.length + bytes2.length];
            System.arraycopy(bytes1,0,allBytes,0,bytes1.length);
            System.arraycopy(bytes2,0,allBytes,bytes1.length,bytes2.length);
            return allBytes;
        }
        return FileUtil.readDataFromSDCard(ConstantValue.DIR_AGPS_CACHES + File.separator + agpsFileInfo.fileName);
    }

    /**
     * Completion of a single-URL legacy download.
     */
    private void onSingleFileDownloaded(File saveFile, AgpsFileInfo agpsFileInfo, String agpsVersionSaveFile, AgpsLocalSync.AgpsLocalSyncResponse agpsLocalSyncResponse, int status, String msg, String data) {
        EZLog.d("AGPSFileManager agpslog downloadAGpsFile status1 :" + status);
        // The record is written only when the download succeeded and the temp file was renamed
        // over the final name.
        if (status == 0 && saveFile.renameTo(new File(ConstantValue.DIR_AGPS_CACHES, agpsFileInfo.fileName))) {
            saveFileInfo(agpsFileInfo, agpsVersionSaveFile);
        }
        // Counted as a round whatever the outcome. downloadFile then decides whether to retry,
        // fetch the calibration file or report.
        downloadRetry++;
        downloadFile(agpsLocalSyncResponse);
    }

    /**
     * Completion of one part of a two-part download.
     */
    private void onMultiFileDownloaded(AtomicInteger atomicInteger, File saveFile, AgpsFileInfo agpsFileInfo, int index, List<String> urls, String agpsVersionSaveFile, AgpsLocalSync.AgpsLocalSyncResponse agpsLocalSyncResponse, int status, String msg, String data) {
        EZLog.d("AGPSFileManager agpslog downloadAGpsFile status12:" + status);
        atomicInteger.getAndIncrement();
        // The record is written by the callback that completes the set, and only if its own part
        // downloaded and was renamed.
        if (status == 0 && saveFile.renameTo(new File(ConstantValue.DIR_AGPS_CACHES, agpsFileInfo.fileName + index))) {
            if (atomicInteger.get() == urls.size()) {
                saveFileInfo(agpsFileInfo, agpsVersionSaveFile);
            }
        }
        // Only the last callback advances the loop, so the next round starts once, after both
        // parts have answered.
        if (atomicInteger.get() == urls.size()) {
            downloadRetry++;
            downloadFile(agpsLocalSyncResponse);
        }
    }

    /**
     * Server info for the five-constellation flow. Success starts the chain at Beidou; a failed
     * request is reported straight from whatever is stored.
     */
    private void onNewProtocolSyncResponse(int status, String msg, AgpsLocalSync.AgpsLocalSyncResponse agpsLocalSyncResponse) {
        EZLog.d("AGPSFileManager agpsLocalSyncResponse :" + agpsLocalSyncResponse + ", status :" + status);
        if (status == 0) {
            downloadRetry = 0;
            downloadBeidou(agpsLocalSyncResponse);
        } else {
            notifyExistResult();
        }
    }

    /**
     * Server info for the legacy flow. Success starts a fresh three-round download loop; failure
     * reports from stored files.
     */
    private void onSyncResponse(int status, String msg, AgpsLocalSync.AgpsLocalSyncResponse agpsLocalSyncResponse) {
        EZLog.d("AGPSFileManager agpsLocalSyncResponse :" + agpsLocalSyncResponse + ", status :" + status);
        if (status == 0) {//获取到服务器版本信息
            downloadRetry = 0;
            downloadFile(agpsLocalSyncResponse);
        } else {
            notifyExistResult();
        }
    }

    /**
     * Beidou is the first of the five steps. Success saves its record and moves on to Galileo, and
     * a failed status retries Beidou. When the status is success but the rename fails, no further
     * step is started.
     */
    private void onBeidouDownloaded(File saveFile, AgpsFileInfo agpsFileInfo, String agpsVersionSaveFile, AgpsLocalSync.AgpsLocalSyncResponse agpsLocalSyncResponse, int status, String msg, String data) {
        if (status == 0) {
            if (saveFile.renameTo(new File(ConstantValue.DIR_AGPS_CACHES, agpsFileInfo.fileName))) {
                saveFileInfo(agpsFileInfo, agpsVersionSaveFile);
                beidouRetry = 0;
                EZLog.d("lyq- 953 AGPSFileManager 下载beidou成功 version:" + agpsVersionSaveFile);
                downloadGalileo(agpsLocalSyncResponse);
            }
        } else {
            // downloadBeidou gives up after three failed attempts and reports through
            // notifyExistResult.
            beidouRetry++;
            downloadBeidou(agpsLocalSyncResponse);
        }
    }

    /**
     * The third chain step: success advances to GPS, and a failed status retries GLONASS.
     */
    private void onGlonassDownloaded(File saveFile, AgpsFileInfo agpsFileInfo, String agpsVersionSaveFile, AgpsLocalSync.AgpsLocalSyncResponse agpsLocalSyncResponse, int status, String msg, String data) {
        if (status == 0) {
            if (saveFile.renameTo(new File(ConstantValue.DIR_AGPS_CACHES, agpsFileInfo.fileName))) {
                saveFileInfo(agpsFileInfo, agpsVersionSaveFile);
                glonassRetry = 0;
                EZLog.d("lyq- 953 AGPSFileManager 下载glonass成功  version:" + agpsVersionSaveFile);
                downloadGps(agpsLocalSyncResponse);
            }
        } else {
            glonassRetry++;
            downloadGlonass(agpsLocalSyncResponse);
        }
    }

    /**
     * The fourth chain step: success advances to QZSS, and a failed status retries GPS.
     */
    private void onGpsDownloaded(File saveFile, AgpsFileInfo agpsFileInfo, String agpsVersionSaveFile, AgpsLocalSync.AgpsLocalSyncResponse agpsLocalSyncResponse, int status, String msg, String data) {
        if (status == 0) {
            if (saveFile.renameTo(new File(ConstantValue.DIR_AGPS_CACHES, agpsFileInfo.fileName))) {
                saveFileInfo(agpsFileInfo, agpsVersionSaveFile);
                gpsRetry = 0;
                EZLog.d("lyq- 953 AGPSFileManager 下载gps成功  version:" + agpsVersionSaveFile);
                downloadQzss(agpsLocalSyncResponse);
            }
        } else {
            gpsRetry++;
            downloadGps(agpsLocalSyncResponse);
        }
    }

    /**
     * The second chain step: success advances to GLONASS, and a failed status retries Galileo.
     */
    private void onGalileoDownloaded(File saveFile, AgpsFileInfo agpsFileInfo, String agpsVersionSaveFile, AgpsLocalSync.AgpsLocalSyncResponse agpsLocalSyncResponse, int status, String msg, String data) {
        if (status == 0) {
            if (saveFile.renameTo(new File(ConstantValue.DIR_AGPS_CACHES, agpsFileInfo.fileName))) {
                saveFileInfo(agpsFileInfo, agpsVersionSaveFile);
                galileoRetry = 0;
                EZLog.d("lyq- 953 AGPSFileManager 下载galileo成功 version:" + agpsVersionSaveFile);
                downloadGlonass(agpsLocalSyncResponse);
            }
        } else {
            galileoRetry++;
            downloadGalileo(agpsLocalSyncResponse);
        }
    }

    /**
     * The last chain step. Success saves the QZSS record and reports the combined result, and a
     * failed status retries QZSS.
     */
    private void onQzssDownloaded(File saveFile, AgpsFileInfo agpsFileInfo, String agpsVersionSaveFile, AgpsLocalSync.AgpsLocalSyncResponse agpsLocalSyncResponse, int status, String msg, String data) {
        if (status == 0) {
            if (saveFile.renameTo(new File(ConstantValue.DIR_AGPS_CACHES, agpsFileInfo.fileName))) {
                saveFileInfo(agpsFileInfo, agpsVersionSaveFile);
                qzssRetry = 0;
                EZLog.d("lyq- 953 AGPSFileManager 下载qzss成功  version:" + agpsVersionSaveFile);
                // This is where a chain that downloaded through to the end reports, after all five
                // records are on storage.
                notifyExistResult();
            }
        } else {
            qzssRetry++;
            downloadQzss(agpsLocalSyncResponse);
        }
    }

    /**
     * Head of the chain Beidou, Galileo, GLONASS, GPS, QZSS. Each step compares its record with
     * that constellation's server time. It downloads when needed, or else resets its retry counter
     * and moves to the next step.
     */
    private void downloadBeidou(AgpsLocalSync.AgpsLocalSyncResponse agpsLocalSyncResponse) {
        //检查是否要下载BEIDOU文件
        boolean needDownload = needDownloadFile(agpsLocalSyncResponse.getBeiDou7().getTime(), 2);
        EZLog.d("lyq- 953 AGPSFileManager 是否需要下载Beidou:" + needDownload);
        if (needDownload) {
            // Three failed Beidou attempts stop the whole chain. The counter is reset for the next
            // run and the partial result is reported.
            if (beidouRetry >= 3) {
                beidouRetry = 0;
                notifyExistResult();
            } else {
                AgpsFileInfo agpsFileInfo = new AgpsFileInfo();
                String saveFileName;
                String agpsVersionSaveFile;

                List<String> urls = new ArrayList<>();

                //需要更新agps
                saveFileName = "agps_beidou_7.data";
                agpsVersionSaveFile = ConstantValue.AGPS_VERSION_FILE_PATH_BEIDOU;
                agpsFileInfo.downloadTime = agpsLocalSyncResponse.getBeiDou7().getTime();
                agpsFileInfo.fileName = saveFileName;
                agpsFileInfo.md5Code = agpsLocalSyncResponse.getBeiDou7().getMd5();

                urls.add(agpsLocalSyncResponse.getBeiDou7().getUrl());

                String finalAgpsVersionSaveFile = agpsVersionSaveFile;
                if (urls.size() == 1) {
                    // Downloads go to a temp name first so an interrupted transfer leaves the
                    // previous Beidou file in place.
                    File saveFile = new File(ConstantValue.DIR_AGPS_CACHES, saveFileName + "_temp");
                    if (saveFile.exists()) {
                        saveFile.delete();
                    }
                    EZLog.d("lyq- 953 AGPSFileManager 准备下载beidou");
                    // The server hash stored in agpsFileInfo is written with the record after the
                    // rename, and is later checked as MD5 by needDownloadFile and
                    // notifyExistResult.
                    EzonApi.downloadFileByUrl(LibApplication.getApplication(), urls.get(0), saveFile.getAbsolutePath(), (status, msg, data) -> {
                        onBeidouDownloaded(saveFile, agpsFileInfo, finalAgpsVersionSaveFile, agpsLocalSyncResponse, status, msg, data);
                    });
                }
            }
        } else {
            // Beidou is current, so the chain goes on without a download.
            beidouRetry = 0;
            downloadGalileo(agpsLocalSyncResponse);
        }
    }

    /**
     * Same pattern as downloadBeidou for Galileo, whose server field getter is getGalieo7. Three
     * failures stop the chain; a current file passes on to GLONASS.
     */
    private void downloadGalileo(AgpsLocalSync.AgpsLocalSyncResponse agpsLocalSyncResponse) {
        //检查是否要下载Galileo文件
        boolean needDownload = needDownloadFile(agpsLocalSyncResponse.getGalieo7().getTime(), 3);
        EZLog.d("lyq- 953 AGPSFileManager 是否需要下载Galileo:" + needDownload);
        if (needDownload) {
            if (galileoRetry >= 3) {
                galileoRetry = 0;
                notifyExistResult();
            } else {
                AgpsFileInfo agpsFileInfo = new AgpsFileInfo();
                String saveFileName;
                String agpsVersionSaveFile;

                List<String> urls = new ArrayList<>();

                //需要更新agps
                saveFileName = "agps_galileo_7.data";
                agpsVersionSaveFile = ConstantValue.AGPS_VERSION_FILE_PATH_GALILEO;
                agpsFileInfo.downloadTime = agpsLocalSyncResponse.getGalieo7().getTime();
                agpsFileInfo.fileName = saveFileName;
                agpsFileInfo.md5Code = agpsLocalSyncResponse.getGalieo7().getMd5();

                urls.add(agpsLocalSyncResponse.getGalieo7().getUrl());

                String finalAgpsVersionSaveFile = agpsVersionSaveFile;
                if (urls.size() == 1) {
                    File saveFile = new File(ConstantValue.DIR_AGPS_CACHES, saveFileName + "_temp");
                    if (saveFile.exists()) {
                        saveFile.delete();
                    }
                    EZLog.d("lyq- 953 AGPSFileManager 准备下载galileo");
                    EzonApi.downloadFileByUrl(LibApplication.getApplication(), urls.get(0), saveFile.getAbsolutePath(), (status, msg, data) -> {
                        onGalileoDownloaded(saveFile, agpsFileInfo, finalAgpsVersionSaveFile, agpsLocalSyncResponse, status, msg, data);
                    });
                }
            }
        } else {
            galileoRetry = 0;
            downloadGlonass(agpsLocalSyncResponse);
        }
    }

    /**
     * Same pattern for GLONASS. Three failures stop the chain; a current file passes on to GPS.
     */
    private void downloadGlonass(AgpsLocalSync.AgpsLocalSyncResponse agpsLocalSyncResponse) {
        //检查是否要下载glonass文件
        boolean needDownload = needDownloadFile(agpsLocalSyncResponse.getGlonass7().getTime(), 4);
        EZLog.d("lyq- 953 AGPSFileManager 是否需要下载GLONASS:" + needDownload);
        if (needDownload) {
            if (glonassRetry >= 3) {
                glonassRetry = 0;
                notifyExistResult();
            } else {
                AgpsFileInfo agpsFileInfo = new AgpsFileInfo();
                String saveFileName;
                String agpsVersionSaveFile;

                List<String> urls = new ArrayList<>();

                //需要更新agps
                saveFileName = "agps_glonass_7.data";
                agpsVersionSaveFile = ConstantValue.AGPS_VERSION_FILE_PATH_GLONASS;
                agpsFileInfo.downloadTime = agpsLocalSyncResponse.getGlonass7().getTime();
                agpsFileInfo.fileName = saveFileName;
                agpsFileInfo.md5Code = agpsLocalSyncResponse.getGlonass7().getMd5();

                urls.add(agpsLocalSyncResponse.getGlonass7().getUrl());

                String finalAgpsVersionSaveFile = agpsVersionSaveFile;
                if (urls.size() == 1) {
                    File saveFile = new File(ConstantValue.DIR_AGPS_CACHES, saveFileName + "_temp");
                    if (saveFile.exists()) {
                        saveFile.delete();
                    }
                    EZLog.d("lyq- 953 AGPSFileManager 准备下载glonass");
                    EzonApi.downloadFileByUrl(LibApplication.getApplication(), urls.get(0), saveFile.getAbsolutePath(), (status, msg, data) -> {
                        onGlonassDownloaded(saveFile, agpsFileInfo, finalAgpsVersionSaveFile, agpsLocalSyncResponse, status, msg, data);
                    });
                }
            }
        } else {
            glonassRetry = 0;
            downloadGps(agpsLocalSyncResponse);
        }
    }

    /**
     * Same pattern for GPS. Three failures stop the chain; a current file passes on to QZSS.
     */
    private void downloadGps(AgpsLocalSync.AgpsLocalSyncResponse agpsLocalSyncResponse) {
        //检查是否要下载gps文件
        boolean needDownload = needDownloadFile(agpsLocalSyncResponse.getGps7().getTime(), 5);
        EZLog.d("lyq- 953 AGPSFileManager 是否需要下载GPS:" + needDownload);
        if (needDownload) {
            if (gpsRetry >= 3) {
                gpsRetry = 0;
                notifyExistResult();
            } else {
                AgpsFileInfo agpsFileInfo = new AgpsFileInfo();
                String saveFileName;
                String agpsVersionSaveFile;

                List<String> urls = new ArrayList<>();

                //需要更新agps
                saveFileName = "agps_gps_7.data";
                agpsVersionSaveFile = ConstantValue.AGPS_VERSION_FILE_PATH_GPS;
                agpsFileInfo.downloadTime = agpsLocalSyncResponse.getGps7().getTime();
                agpsFileInfo.fileName = saveFileName;
                agpsFileInfo.md5Code = agpsLocalSyncResponse.getGps7().getMd5();

                urls.add(agpsLocalSyncResponse.getGps7().getUrl());

                String finalAgpsVersionSaveFile = agpsVersionSaveFile;
                if (urls.size() == 1) {
                    File saveFile = new File(ConstantValue.DIR_AGPS_CACHES, saveFileName + "_temp");
                    if (saveFile.exists()) {
                        saveFile.delete();
                    }
                    EZLog.d("lyq- 953 AGPSFileManager 准备下载gps");
                    EzonApi.downloadFileByUrl(LibApplication.getApplication(), urls.get(0), saveFile.getAbsolutePath(), (status, msg, data) -> {
                        onGpsDownloaded(saveFile, agpsFileInfo, finalAgpsVersionSaveFile, agpsLocalSyncResponse, status, msg, data);
                    });
                }
            }
        } else {
            gpsRetry = 0;
            downloadQzss(agpsLocalSyncResponse);
        }
    }

    /**
     * Last step of the chain. Whether the QZSS file is current or gives up after three failures,
     * the chain ends in notifyExistResult.
     */
    private void downloadQzss(AgpsLocalSync.AgpsLocalSyncResponse agpsLocalSyncResponse) {
        //检查是否要下载QZSS文件
        boolean needDownload = needDownloadFile(agpsLocalSyncResponse.getQzss7().getTime(), 6);
        EZLog.d("lyq- 953 AGPSFileManager 是否需要下载QZSS:" + needDownload);
        if (needDownload) {
            if (qzssRetry >= 3) {
                qzssRetry = 0;
                notifyExistResult();
            } else {
                AgpsFileInfo agpsFileInfo = new AgpsFileInfo();
                String saveFileName;
                String agpsVersionSaveFile;

                List<String> urls = new ArrayList<>();

                //需要更新agps
                saveFileName = "agps_qzss_7.data";
                agpsVersionSaveFile = ConstantValue.AGPS_VERSION_FILE_PATH_QZSS;
                agpsFileInfo.downloadTime = agpsLocalSyncResponse.getQzss7().getTime();
                agpsFileInfo.fileName = saveFileName;
                agpsFileInfo.md5Code = agpsLocalSyncResponse.getQzss7().getMd5();

                urls.add(agpsLocalSyncResponse.getQzss7().getUrl());

                String finalAgpsVersionSaveFile = agpsVersionSaveFile;
                if (urls.size() == 1) {
                    FileUtil.deleteFile(new File(saveFileName));
                    File saveFile = new File(ConstantValue.DIR_AGPS_CACHES, saveFileName + "_temp");
                    if (saveFile.exists()) {
                        saveFile.delete();
                    }
                    EZLog.d("lyq- 953 AGPSFileManager 准备下载qzss");
                    EzonApi.downloadFileByUrl(LibApplication.getApplication(), urls.get(0), saveFile.getAbsolutePath(), (status, msg, data) -> {
                        onQzssDownloaded(saveFile, agpsFileInfo, finalAgpsVersionSaveFile, agpsLocalSyncResponse, status, msg, data);
                    });
                }
            }
        } else {
            // Nothing left to download, so the combined result of all five files is reported.
            qzssRetry = 0;
            notifyExistResult();
        }
    }

}
