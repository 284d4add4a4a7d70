/*
 * Checks a server for newer firmware, downloads the package if needed, checks its MD5 and hands it
 * to UpgradeHelper. checkUpdate starts a thread that runs checkVersion, which fetches version
 * JSON, parses it into a VersionInfo and compares versions segment by segment. It then either
 * reuses a cached zip whose MD5 already matches or downloads a fresh one, and both paths end in
 * verifyAndInstall. Failures reach the UpgradeCallback as numeric onError codes, not as
 * exceptions.
 */
package app.device;

import android.content.Context;
import android.os.Environment;

import app.entity.ReminderSetting;
import app.util.Logger;
import app.util.Md5Utils;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.net.HttpClient;
import org.json.JSONException;
import org.json.JSONObject;
import app.upgrade.callback.DownloadProgressListener;
import app.upgrade.UpgradeCallback;
import app.upgrade.model.VersionInfo;

public class FirmwareUpdater {

    /**
     * Computed once at class load; fileExists creates this directory with a single-level mkdir if
     * it is absent.
     */
    public static final String downloadDir = Environment.getExternalStorageDirectory() + File.separator + "vpsdk" + File.separator;
    private Context context;
    ReminderSetting config;

    UpgradeCallback listener;

    public FirmwareUpdater(Context context, ReminderSetting config, UpgradeCallback listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
    }


    /**
     * Progress goes straight to the listener. An IOException also leads to verifyAndInstall, so
     * the listener still gets code 15 if no file exists or 16 if the file on disk fails the
     * checksum.
     */
    private void downloadFile(String downloadUrl, String fileName, String fileMD5) {
        Logger.debug("下载服务器文件");
        HttpClient client = new HttpClient(false);
        try {
            client.download(downloadUrl, fileName, new DownloadProgressListener() {
                @Override
                public void onFinish() {
                    Logger.debug("下载完成");
                    verifyAndInstall(fileName, fileMD5);
                }

                @Override
                public void onProgress(float percent) {
                    if (listener != null) {
                        listener.onProgress(percent);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            verifyAndInstall(fileName, fileMD5);
        }
    }


    private void checkVersion(final String version, Map<String, String> paramsMap, boolean dotest) {
        // The request returns the body as a string, so this blocks the thread started by
        // checkUpdate.
        String jsonStr = new HttpClient(dotest).request("Version/GetVersionForSport", paramsMap);
        Logger.debug("jsonStr:" + jsonStr);
        VersionInfo netVersionInfo = parseVersionJson(jsonStr);
        // If any of the five required fields is empty, including after a parse failure, the result
        // is code 13 and no version notice.
        if (isInfoComplete(netVersionInfo)) {
            boolean isVersionNew = isNewerVersion(version, netVersionInfo.getNewVersion());
            // onNewVersion fires for every complete response, even when the server version is not
            // newer. The device type is truncated to an int, so "3" gives 3 and non-numeric text
            // gives 0.
            if(listener != null){
                int deviceType = parseVersionNumber(netVersionInfo.getDeviceType());
                listener.onNewVersion(deviceType, netVersionInfo.getNewVersion(), netVersionInfo.getDes());
            }
            // An equal or older server version, or a null listener, gives code 14.
            if (isVersionNew && listener != null) {
                // With device type "12" and version "1.0.5" the path is downloadDir +
                // "12_1.0.5.zip". A file already there with a matching MD5 skips the download.
                String flie = downloadDir + netVersionInfo.getDeviceType() + "_" + netVersionInfo.getNewVersion() + ".zip";
                String fileMD5 = netVersionInfo.getNewMd5();
                boolean isExists = fileExists(flie) && md5Matches(flie, fileMD5);
                if (!isExists) {
                    downloadFile(netVersionInfo.getNewUrl(), flie, fileMD5);
                } else {
                    verifyAndInstall(flie, fileMD5);
                }
            } else {
                if (listener != null) {
                    listener.onError(14);
                }
            }
        } else {
            Logger.debug("服务器无最新版本");
            if (listener != null) {
                listener.onError(13);
            }
        }
    }

    /**
     * Only compareVersions decides. The concatenated codes are used for logging alone.
     */
    private boolean isNewerVersion(String localStr, String netStr) {
        int localVersion = versionCode(localStr);
        int netVersion = versionCode(netStr);
        boolean isVersionNew = false;
        if (compareVersions(netStr, localStr) > 0) {
            Logger.debug("网络版本大于本地版本，需要更新");
            isVersionNew = true;
        } else {
            Logger.debug("网络版本大于本地版本，不需要更新");
        }
        Logger.debug("localVersion=" + localVersion + ",netVersion=" + netVersion + ",isVersionNew=" + isVersionNew);
        return isVersionNew;
    }

    private boolean isInfoComplete(VersionInfo info) {
        return isNotEmpty(info.getDeviceType()) &&
                isNotEmpty(info.getNewUrl()) &&
                isNotEmpty(info.getNewVersion()) &&
                isNotEmpty(info.getNewSize()) &&
                isNotEmpty(info.getNewMd5());
    }

    private boolean md5Matches(String file, String md5) {
        String localfileMd5 = Md5Utils.getFileMd5(file);
        // Case is ignored, so an upper-case hex digest from the server matches a lower-case local
        // one.
        boolean isMatches = localfileMd5.toLowerCase().equals(md5.toLowerCase());
        if (isMatches) {
            Logger.debug("本地文件MD5一致");
            return true;
        } else {
            Logger.debug("本地文件MD5不一致");
            return false;
        }
    }

    /**
     * Calls onFileReady before starting UpgradeHelper with the same context, config and listener.
     * A missing file gives code 15 and a mismatch gives 16.
     */
    private boolean verifyAndInstall(String fileName, String fileMD5) {
        Logger.debug("校验文件");
        boolean fileExist = fileExists(fileName);
        boolean isGoodFile = false;
        if (fileExist) {
            isGoodFile = md5Matches(fileName, fileMD5);
            if (isGoodFile) {
                Logger.debug("校验文件无误");
                if (listener != null) {
                    listener.onFileReady(fileName);
                }
                new UpgradeHelper(context, config, listener).startVerify();
            } else {
                if (listener != null) {
                    listener.onError(16);
                }
            }
        } else {
            if (listener != null) {
                listener.onError(15);
            }
        }
        return fileExist && isGoodFile;
    }

    /**
     * All six keys are read before any setter runs, so a missing key or malformed JSON leaves
     * every field at its default rather than half filled.
     */
    private VersionInfo parseVersionJson(String jsonStr) {
        VersionInfo info = new VersionInfo();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONObject version3Obj = jsonObject.getJSONObject("Version3");
            String DeviceType = version3Obj.getString("DeviceType");
            String NewVersion = version3Obj.getString("NewVersion");
            String NewMD5 = version3Obj.getString("NewMD5");
            String NewUrl = version3Obj.getString("NewUrl");
            String NewSize = version3Obj.getString("NewSize");
            String Des = version3Obj.getString("Des");
            info.setDeviceType(DeviceType);
            info.setNewVersion(NewVersion);
            info.setNewMd5(NewMD5);
            info.setNewUrl(NewUrl);
            info.setNewSize(NewSize);
            info.setDes(Des);
            Logger.debug(info.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Parses as a float and truncates toward zero, so "2.7" gives 2. Null, empty or unparsable
     * text gives 0 instead of throwing.
     */
    private int parseVersionNumber(String str) {
        int num = 0;
        if (isNotEmpty(str)) {
            try {
                num = (int) Float.valueOf(str).floatValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return num;
    }

    /**
     * Drops the dots and parses the remaining digits as one number, e.g. "1.2.3" gives 123.
     */
    private int versionCode(String str) {
        String versionStr = "";
        String[] strArr = str.split("\\.");
        for (int i = 0; i < strArr.length; i++) {
            versionStr += strArr[i];
        }
        return parseVersionNumber(versionStr);
    }

    /**
     * Compares dot-separated segments numerically from the left and pads the shorter side with
     * zeros. So "1.10" beats "1.9" because 10 > 9, and "1.0" equals "1".
     */
    private int compareVersions(String a, String b) {
        String[] aArr = a.split("\\.");
        String[] bArr = b.split("\\.");
        for (int i = 0; i < Math.max(aArr.length, bArr.length); i++) {
            int aNum = i < aArr.length ? parseVersionNumber(aArr[i]) : 0;
            int bNum = i < bArr.length ? parseVersionNumber(bArr[i]) : 0;
            if (aNum != bNum) {
                return aNum > bNum ? 1 : -1;
            }
        }
        return 0;
    }

    private boolean isNotEmpty(String str) {
        return !(str == null || str.equals(""));
    }

    private boolean fileExists(String fileName) {
        File savedir = new File(downloadDir);
        if (!savedir.exists()) {
            savedir.mkdir();
        }
        File file = new File(fileName);
        boolean isExists = file.exists();
        if (isExists) {
            Logger.debug("本地文件存在文件");
            return true;
        } else {
            Logger.debug("本地文件不存在文件");
            return false;
        }
    }

    /**
     * Parameters are read on the caller's thread. checkVersion, and every callback it triggers
     * directly, runs on a new thread.
     */
    public void checkUpdate() {
        final Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("type", "android");
        paramsMap.put("devicetype", String.valueOf(config.getDeviceType()));
        paramsMap.put("testVersion", config.getTestVersion());
        new Thread() {
            @Override
            public void run() {
                super.run();
                checkVersion(config.getVersion(), paramsMap, config.isTest());
            }
        }.start();
    }

}
