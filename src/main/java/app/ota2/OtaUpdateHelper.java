/*
 * Runs a firmware update for a connected watch, from the confirm dialog through the device and
 * battery checks, download, unpacking and upload. Confirming the dialog checks that the connected
 * device matches deviceEntity and may read the battery. It then opens a progress dialog and
 * downloads a zip. The zip is either sent whole through the DFU library or unpacked, and a JSON
 * manifest inside it picks the files to send over one of three paths: a file-transmission request,
 * a fit-DFU request, or a queue of DFU library runs with retries. scanResult, device,
 * progressDialog, fileList, pendingFiles, fileIndex and stepNames are set along the way and read
 * by the listeners, and delayed steps run on the main looper through handler. release undoes the
 * connect-listener registration made by the constructors.
 */
package app.ota2;

import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import app.ble.BleManagerProxy;
import app.ble.BluetoothLERequestProxy;
import listener.MessageDialogListener;
import app.support.FileSaver;
import app.util2.FileTransmissionListenerHelper;

import cn.zalvelio.www.ble.ArrayListHolder;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import app.util2.ByteUtils;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.http.EzonApi;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.dfu.DfuService;
import com.zalvelio.sport.dialog.MessageDialog;
import com.zalvelio.sport.dialog.ProgressDialog;
import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.FileUtil;
import com.cyrorio.lib.base.utils.NumberUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements the connect listener so that a connect state of -1 can close the pending confirm
 * dialog.
 */
public class OtaUpdateHelper implements BleManagerProxy.ConnectListener {
    /**
     * Inclusive minimum battery percentage. A reading of 30 lets the update go on, while 29 shows
     * the low-battery tip, which receives this value as both of its format arguments.
     */
    private static final int batteryThreshold = 30;
    private Context context;
    private DeviceEntity deviceEntity;
    /**
     * Set while the confirm dialog is up, so repeated showConfirmDialog calls return early. Either
     * dialog button clears it.
     */
    private boolean dialogShowing;
    /**
     * Comma-separated versions installed on the watch, one per component. Position i is compared
     * with position i of firmwareVersions and skipVersions when choosing manifest files.
     */
    private String currentVersions;
    /**
     * Comma-separated target versions. They also form part of the download file name once V and
     * commas are removed.
     */
    private String firmwareVersions;
    private String updateTip;
    /**
     * Optional comma-separated list. Where the installed version at a position equals the entry
     * here, the manifest's alternate file for that position is tried first.
     */
    private String skipVersions;
    /**
     * Built on the first showConfirmDialog and reused after that. onConnect with state -1 and
     * release both dismiss it and drop the reference.
     */
    private MessageDialog messageDialog;
    /**
     * Bound to the main looper, so every delayed or posted step in this class runs on the main
     * thread.
     */
    private Handler handler;
    /**
     * Id sent with the download request. Zero means downloadFirmware replaces it with the device
     * entity's type id.
     */
    private int otaTypeId;

    /**
     * Captures the current activity as the context for dialogs and DFU, and registers this object
     * as a connect listener. otaTypeId stays 0 here, so the device's own type id is used for the
     * download.
     */
    public OtaUpdateHelper(DeviceEntity deviceEntity, String firmwareVersions, String currentVersions,
                           String skipVersions, String updateTip) {
        dialogShowing = false;
        this.context = ActivityStack.getInstance().getCurrentActivity();
        this.deviceEntity = deviceEntity;
        this.firmwareVersions = firmwareVersions;
        this.currentVersions = currentVersions;
        this.skipVersions = skipVersions;
        this.updateTip = updateTip;
        handler = new Handler(Looper.getMainLooper());

        BleManagerProxy.getInstance().addConnectListener(this);
    }

    /**
     * Same setup as the other constructor, but with an explicit download type id that
     * downloadFirmware uses instead of the device's own.
     */
    public OtaUpdateHelper(int otaTypeId, DeviceEntity deviceEntity, String firmwareVersions, String currentVersions, String skipVersions, String updateTip) {
        dialogShowing = false;
        this.context = ActivityStack.getInstance().getCurrentActivity();
        this.deviceEntity = deviceEntity;
        this.currentVersions = currentVersions;
        this.skipVersions = skipVersions;
        this.firmwareVersions = firmwareVersions;
        this.otaTypeId = otaTypeId;
        this.updateTip = updateTip;
        handler = new Handler(Looper.getMainLooper());

        BleManagerProxy.getInstance().addConnectListener(this);
    }


    /**
     * Battery read for the newer device schemes. Its handler, onBatteryResult, stops the update
     * with a message when the read fails.
     */
    private void checkE2Battery() {
        BleManagerProxy.getInstance().readBattery(scanResult, this::onBatteryResult);
    }


    /**
     * Posts the flag to the named event-bus channel. It is set true when an upload path starts and
     * false when the progress dialog is dismissed.
     */
    private void keepScreenOn(boolean keep) {
        LiveDataEventBus.getInstance().getChannel("MainActivityKeepScreenEventChannel", Boolean.class).post(keep);
    }

    /**
     * Target of bond removal and DFU runs. downloadFirmware first takes it from the live
     * connection, and startDfu sets it again from scanResult.
     */
    private BluetoothDevice device;
    /**
     * Only state 0 counts as a reading. At or above the threshold the progress dialog opens, below
     * it the formatted low-battery tip appears. Any other state shows a read-failure tip and ends
     * the flow.
     */
    private void onBatteryResult(int state, BLEDeviceScanResult result, String battery) {
        EZLog.d("UserCenterActivity", "readBatteryVersion state:" + state + ",battery:" + battery);
        String tip = "";
        if (state == 0) {
            int batteryint = NumberUtils.getInt(battery);
            if (batteryint >= batteryThreshold) {
                showDfuDialog();
                return;
            }
            tip = LibApplication.getFormattedString(R.string.tip_battery_info, batteryThreshold, batteryThreshold);
        } else {
            tip = LibApplication.getResString(R.string.tip_battery_info1);
        }
        showMessage(tip);
    }

    /**
     * 解压下载的固件包，其余设备直接走旧的 DFU 流程
     *
     * @param zipPath
     */
    private void unzipFirmware(String zipPath) {
        // One test uses deviceEntity's type and the other uses the live scanResult, so scanResult
        // must already be set. onDownloadResult checks it before calling here.
        if (WatchModelUtils.isConfigRecognized(deviceEntity.getType())
                || WatchModelUtils.isHt8xxDevice(scanResult)) {
            // Unpacks into the OTA cache directory. Each callback reports its stage on the
            // progress dialog when one exists.
            FileSaver.unzipAsync(zipPath, ConstantValue.DIR_OTA_CACHES, new FileSaver.UnzipCallback() {


                // Reached through handler.post from onComplete, so it runs on the main thread.
                // Dual-UI models switch to the four-name step list here, before the upload begins,
                // so the dialog titles cover four stages.
                private void onUnzipped(List<String> list) {
                    if (progressDialog != null) {
                        progressDialog.setDetailText(LibApplication.getResString(R.string.ota_update_tip));
                        progressDialog.setTipsText(LibApplication.getResString(R.string.unzip_has_done));
                    }
                    if (WatchModelUtils.hasDualUiImages(deviceEntity.getType())
                            || WatchModelUtils.hasDualUiPackages(deviceEntity.getType())) {
                        stepNames = stepNamesAlt;
                    }
                    startDfu(list);
                }

                @Override
                public void onStart() {
                    if (progressDialog != null) {
                        progressDialog.setTipsText(LibApplication.getResString(R.string.start_unzip_file));
                    }
                }

                @Override
                public void onComplete(List<String> fileList, String name) {
                    EZLog.d("releaseZIPFile releaseZIPFile >>onEnd fileList :" + fileList + ",unZipFolder:" + name);
                    // Holds full paths under the cache directory. Each one is checked for
                    // existence before anything is sent.
                    List<String> otaFileList = new ArrayList<>();
                    String data = "";
                    // Only the first .json file in the unpacked list is read as the manifest. The
                    // other files are reached through the names it lists.
                    for (int i = 0; i< fileList.size(); i++) {
                        String fileName = fileList.get(i);
                        if (fileName.endsWith(".json")) {
                            data = FileSaver.readText(fileName);
                            break;
                        }
                    }

                    // A missing manifest or empty text ends the flow with a data-error message on
                    // the progress dialog.
                    if (TextUtils.isEmpty(data)) {
                        if (progressDialog != null) {
                            progressDialog.postError(LibApplication.getResString(R.string.firmware_file_data_error));
                        }
                        return;
                    }

                    // Partial-OTA models expect exactly ten names. Positions 0 to 4 hold the
                    // regular file for each component, and positions 5 to 9 hold the alternate
                    // file for the same component.
                    boolean has = WatchModelUtils.supportsPartialOta(deviceEntity.getType());
                    try {
                        if (has) {
                            JSONArray json = new JSONArray(data);
                            int length = json.length();
                            // Any other length is rejected, even when the array itself parses.
                            if (length != 10) {
                                if (progressDialog != null) {
                                    progressDialog.postError(LibApplication.getResString(R.string.firmware_file_length_error));
                                }
                                return;
                            }

                            String[] fws = firmwareVersions.split(",");
                            String[] cus = currentVersions.split(",");
                            String[] sus = null;
                            if (!TextUtils.isEmpty(skipVersions)) {
                                sus = skipVersions.split(",");
                            }
                            // Walks the five components and skips one when either version list is
                            // too short or the versions already match. Example: firmware V2,V3,
                            // current V2,V1 and skip list V0,V1. Component 0 is skipped. For
                            // component 1 the current V1 equals the skip entry, so manifest entry
                            // 6 is used, falling back to entry 1 if it is empty. Components 2 to 4
                            // fall outside the lists.
                            for (int i = 0; i < length / 2; i++) {
                                if (fws.length <= i
                                        || cus.length <= i
                                        || fws[i].equals(cus[i])) {
                                    continue;
                                }

                                String otaFile = "";
                                // sus stays null when no skip list was given, so in that case only
                                // the regular entries 0 to 4 are used.
                                if (sus != null
                                        && sus.length > i
                                        && cus[i].equals(sus[i])) {
                                    otaFile = json.getString(i + 5);
                                }
                                if (TextUtils.isEmpty(otaFile)) {
                                    otaFile = json.getString(i);
                                }
                                otaFileList.add(ConstantValue.DIR_OTA_CACHES + otaFile);
                            }
                        } else {
                            // Every entry is used in order. If a folder with the unzip folder name
                            // exists in the cache directory, entries are resolved inside it;
                            // otherwise they are resolved directly under the cache directory.
                            JSONArray json = new JSONArray(data);
                            int length = json.length();
                            for (int i = 0; i< length; i++) {
                                String otaFile = json.getString(i);
                                File file = new File(ConstantValue.DIR_OTA_CACHES + name);
                                EZLog.d("releaseZIPFile exists:" + file.exists() + ",path:" + file.getAbsolutePath());
                                otaFile = file.exists() ? ConstantValue.DIR_OTA_CACHES + name + otaFile : ConstantValue.DIR_OTA_CACHES + otaFile;
                                otaFileList.add(otaFile);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (progressDialog != null) {
                            progressDialog.postError(LibApplication.getResString(R.string.firmware_file_data_error));
                        }
                        return;
                    }
                    EZLog.d("NDFHelper", "releaseZIPFile otaFileList :" + otaFileList);

                    // Stops at the first missing file and names it in the error, so no upload
                    // starts with an incomplete set.
                    for (int i = 0; i < otaFileList.size(); i++) {
                        String item = otaFileList.get(i);
                        if (!FileUtil.existPathFile(item)) {
                            EZLog.e("NDFHelper", "不存在文件 :" + item);
                            if (progressDialog != null) {
                                progressDialog.postError(LibApplication.getFormattedString(R.string.firmware_file_not_exit, item));
                            }

                            return;
                        }
                        EZLog.e("NDFHelper", "存在文件 :" + item);
                    }

                    // Moves the start of the upload onto the main-looper handler, whatever thread
                    // delivered onComplete.
                    handler.post(() -> onUnzipped(otaFileList));
                }

                @Override
                public void onError(String error) {
                    if (progressDialog != null) {
                        progressDialog.postFail();
                        progressDialog.setTipsText(LibApplication.getResString(R.string.file_unzip_fail));
                    }
                }

                @Override
                public void onProgress(int progress) {
                    if (progressDialog != null) {
                        progressDialog.setTipsText(LibApplication.getFormattedString(R.string.unzip_file_ing, progress));
                    }
                }
            });
        } else {
            // The whole downloaded zip becomes a single DFU package.
            startLegacyDfu(zipPath);
        }
    }


    /**
     * Every accepted path reaches this point. A new progress dialog replaces the field each time,
     * and its dismiss listener turns off screen-keep and unregisters all three upload listeners.
     */
    private void showDfuDialog() {
        EZLog.d("dev update ota showDFUDialog ---");
        progressDialog = new ProgressDialog(context);
        progressDialog.setOnDismissListener(dialog -> onProgressDialogDismiss(dialog));
        progressDialog.show();
        progressDialog.setTipsText(LibApplication.getResString(R.string.download_file));
        downloadFirmware();
    }

    /**
     * Builds a fresh dialog with no buttons for each message, separate from the reusable confirm
     * dialog.
     */
    private void showMessage(String message) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setText(message);
        dialog.setButtonsHidden(true);
        dialog.show();
    }

    /**
     * State -1 closes the confirm dialog and drops the reference to it. Every other state is
     * ignored.
     */
    @Override
    public void onConnect(int state, BLEDeviceScanResult result) {
        if (state == -1) {
            if (messageDialog != null) {
                messageDialog.dismiss();
                messageDialog = null;
            }
        }
    }

    /**
     * Null until showDfuDialog runs. Most paths check it for null, while the DFU listeners and the
     * success handlers use it directly.
     */
    ProgressDialog progressDialog;
    /**
     * The connected device, confirmed in checkBattery to match deviceEntity's type and uuid.
     * onDownloadResult checks the match again before sending anything.
     */
    BLEDeviceScanResult scanResult;

    /**
     * Any non-zero state means the download failed. On success the device is rechecked. Models
     * that need a DFU command get it first and unpack in its reply, while the others unpack at
     * once.
     */
    private void onDownloadResult(String zipPath, int state, String msg, String extra) {
        EZLog.d("dev update ota 下载服务器上的ota文件,结果:" + state);
        if (state != 0) {
            if (progressDialog != null) {
                progressDialog.postFail();
                progressDialog.setTipsText(LibApplication.getResString(R.string.file_download_fail));
            }
            return;
        }
        if (scanResult == null || !scanResult.compare(deviceEntity.getType(), deviceEntity.getUuid())) {
            if (progressDialog != null) {
                progressDialog.postFail();
                progressDialog.setTipsText(LibApplication.getResString(R.string.invalid_device));
            }
            return;
        }

        if (!WatchModelUtils.needsDfuCommand(deviceEntity.getType())) {
            unzipFirmware(zipPath);
        } else {
            BleManagerProxy.getInstance().startDfu(scanResult, (dfuState, result, version)
                    -> onDfuCommandResult(zipPath, dfuState, result, version));
        }
    }

    /**
     * Removes the connect listener added by the constructor and closes the confirm dialog. It
     * leaves the progress dialog and any running upload as they are.
     */
    public void release() {
        BleManagerProxy.getInstance().removeConnectListener(this);

        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        context = null;
    }

    /**
     * Clamps the index to the last name, so later files reuse the final label. With three names,
     * index 5 gives stepNames[2]. Math.max keeps max at 0 if the array is empty.
     */
    private String stepName(int index) {
        int max = Math.max(0, stepNames.length - 1);
        return stepNames[Math.min(index, max)];
    }

    /**
     * Reads from the application's resources rather than the stored context, so it does not depend
     * on the captured activity.
     */
    private String getResString(@StringRes int resId) {
        return LibApplication.getApplication().getResources().getString(resId);
    }

    public String formatResString(@StringRes int resId, Object... args) {
        return LibApplication.getApplication().getResources().getString(resId, args);
    }

    /**
     * Ends with a message unless the connected device matches deviceEntity by type and uuid, and
     * stores that device as scanResult for the later steps. With checkLevel false the battery is
     * never read. Otherwise, devices on none of the three newer schemes use the older read, which
     * lets the update continue after a failed read; the rest use the E2 read, which stops on
     * failure.
     */
    private void checkBattery(boolean checkLevel) {
        EZLog.d("dev update ota checkBattery:" + checkLevel);
        BLEDeviceScanResult result = BleManagerProxy.getInstance().getConnectedDevice();
        if (result == null || (!result.compare(deviceEntity.getType(), deviceEntity.getUuid()))) {
            showMessage(LibApplication.getResString(R.string.cur_device_wrong));
            return;
        }
        this.scanResult = result;
        if (!checkLevel) {
            showDfuDialog();
            return;
        }

        if (!WatchModelUtils.isConfigRecognized(deviceEntity.getType())
                && !WatchModelUtils.isHt8xxDevice(scanResult)
                && !WatchModelUtils.usesE2Protocol(scanResult)) {
            EZLog.d("dev update ota startOldProtocolBattery");
            checkOldProtocolBattery();
        } else {
            EZLog.d("dev update ota checkE2Battery");
            checkE2Battery();
        }
    }

    private void checkOldProtocolBattery() {
        // Models that cannot report a battery level skip the check and go straight to the progress
        // dialog.
        if (WatchModelUtils.supportsBatteryRead(scanResult)) {
            BleManagerProxy.getInstance().readBattery(scanResult, this::onOldProtocolBatteryResult);
        } else {
            showDfuDialog();
        }
    }

    /**
     * A failed read (non-zero state) does not block the update. Only a successful reading below
     * the threshold stops it, with the low-battery tip.
     */
    private void onOldProtocolBatteryResult(int state, BLEDeviceScanResult result, String battery) {
        if (state == 0) {
            int currentBattery = NumberUtils.getInt(battery);
            if (currentBattery >= batteryThreshold) {
                showDfuDialog();
                return;
            }
            int value = batteryThreshold;
            String tip = LibApplication.getFormattedString(R.string.tip_battery_info, value, value);
            showMessage(tip);
        } else {
            showDfuDialog();
        }
    }

    /**
     * The dialog cannot be dismissed from outside and is built once. On later calls only its text
     * is refreshed before it is shown again.
     */
    private void showConfirmDialog(String info) {
        if (dialogShowing) {
            return;
        }

        dialogShowing = true;
        if (messageDialog == null) {
            messageDialog = new MessageDialog(context);
            messageDialog.setConfirmText(LibApplication.getResString(R.string.update));
            messageDialog.setTitle(LibApplication.getResString(R.string.update_firewarm));
            messageDialog.setDismissible(false);
            messageDialog.setListener(new MessageDialogListener() {
                @Override
                public void onCancel() {
                    dialogShowing = false;
                }

                @Override
                public void onEnter() {
                    dialogShowing = false;
                    // Example: showUpdateDialog with no tip, on a model without the time notice,
                    // passes an empty string, so the battery level is read. Any non-empty text
                    // skips the level read, but the device match is still checked.
                    boolean checkLevel = TextUtils.isEmpty(info);
                    checkBattery(checkLevel);
                }

            });
        }

        // Empty info uses the text that takes only the current and target versions. Otherwise info
        // is passed as a third format argument.
        if (TextUtils.isEmpty(info)) {
            messageDialog.setText(LibApplication.getFormattedString(R.string.ota_info, currentVersions, firmwareVersions));
        } else {
            messageDialog.setText(LibApplication.getFormattedString(R.string.ota_info1, currentVersions, firmwareVersions, info));
        }

        messageDialog.show();
    }

    /**
     * Builds the extra text from an optional update-time notice line followed by updateTip.
     * Example: with the notice and tip T the message is the notice, a newline, then T. With
     * neither of them it is empty, which makes confirming read the battery.
     */
    public void showUpdateDialog() {
        String message;
        if (!TextUtils.isEmpty(updateTip)) {
            StringBuilder builder = new StringBuilder();
            if (WatchModelUtils.needsOtaTimeNotice(deviceEntity.getType())) {
                builder.append(LibApplication.getResString(R.string.ota_update_time)).append("\n");
            }
            message = builder.append(updateTip).toString();
        } else {
            message = WatchModelUtils.needsOtaTimeNotice(deviceEntity.getType()) ? LibApplication.getResString(R.string.ota_update_time) : "";
        }
        showConfirmDialog(message);
    }

    /**
     * Passes the caller's text through unchanged, so any non-empty text means the battery level is
     * not read when the user confirms.
     */
    public void showUpdateDialogWithTip(String info) {
        showConfirmDialog(info);
    }

    /**
     * 从服务器获取固件，并解压
     */
    private void downloadFirmware() {
        // Takes the device from the live connection. startLegacyDfu uses this value, because
        // startDfu never runs on that path.
        device = BleManagerProxy.getInstance().getConnectedDevice().getDevice();
        // Example: versions V1.2,V3.4 become 1.2,3.4 and then 1.23.4, so the name is the type, an
        // underscore, 1.23.4 and .zip inside the OTA cache directory.
        String fileName = ConstantValue.DIR_OTA_CACHES + deviceEntity.getType() + "_" + firmwareVersions.replace("V","").replace(",","") + ".zip";
        EZLog.d("OTAHelper", "dev update ota downloadFile fileName:" + fileName + " deviceEntity.getType_id:" + deviceEntity.getType_id() + " OTA_URL_TypeId:" + otaTypeId);
        // Stores the fallback in the field, so later downloads by this helper reuse the resolved
        // id.
        if (otaTypeId == 0) {
            otaTypeId = deviceEntity.getType_id();
        }
        // Download runs asynchronously. The result arrives at onDownloadResult together with the
        // local file name.
        EzonApi.getOtaFile(LibApplication.getApplication(), fileName, otaTypeId, (state, msg, extra)
                -> onDownloadResult(fileName, state, msg, extra));
    }

    /**
     * Full list for the current upload, set in startDfu. Its size is the total shown in titles and
     * the divisor for per-file progress shares.
     */
    private List<String> fileList = new ArrayList<>();
    /**
     * Queue for the DFU library path. Its head is the file in flight and is removed when that file
     * completes.
     */
    private List<String> pendingFiles = new ArrayList<>();
    /**
     * Zero-based position of the current file. It picks the step name and the number shown in the
     * title.
     */
    private int fileIndex = 0;
    /**
     * Three stage names, one per file position. stepName clamps positions beyond the last.
     */
    private String[] stepNames = new String[]{
            LibApplication.getResString(R.string.bluetooth_update),
            LibApplication.getResString(R.string.ui_update),
            LibApplication.getResString(R.string.tips_upload_ota)};

    /**
     * Four stage names used for dual-UI models, which send two UI files.
     */
    private String[] stepNamesAlt = new String[]{
            LibApplication.getResString(R.string.bluetooth_update),
            LibApplication.getResString(R.string.ui1_update),
            LibApplication.getResString(R.string.ui2_update),
            LibApplication.getResString(R.string.tips_upload_ota)};


    /**
     * The command's state and version are only logged. Unpacking goes ahead whatever the reply
     * was.
     */
    private void onDfuCommandResult(String filePath, int state, BLEDeviceScanResult result, String version) {
        EZLog.d("OTAHelper", "dev update ota startDfu  state:" + state + ",version:" + version);
        unzipFirmware(filePath);
    }

    /**
     * Turns off screen-keep and unregisters every listener, including ones that were never
     * registered on the path taken.
     */
    private void onProgressDialogDismiss(DialogInterface dialog) {
        keepScreenOn(false);
        DfuServiceListenerHelper.unregisterProgressListener(LibApplication.getApplication(), dfuListener);
        DfuServiceListenerHelper.unregisterProgressListener(LibApplication.getApplication(), dfuListenerRetry);
        FileTransmissionListenerHelper.unregisterListener(LibApplication.getApplication(), otaListener);
    }

    /**
     * Copies files into the queue, so the queue holds its own entries, then starts from the given
     * index.
     */
    private void startDfuQueue(int index, List<String> files) {
        pendingFiles.clear();
        pendingFiles.addAll(files);
        fileIndex = index;
        dfuNextFile();
    }

    /**
     * Always sends the queue head. A retry calls this again with the same head and fileIndex, so
     * the same file is sent again. validating is reset so a flag left from an earlier attempt
     * cannot turn an error into a completion.
     */
    private void dfuNextFile() {
        validating = false;
        int nextFileIndex = fileIndex + 1;
        String path = pendingFiles.get(0);
        String deviceAddress = device.getAddress();
        String deviceName = device.getName();
        EZLog.d("NDFHelper >>>>>>>>>>filePath:" + path + ",address:" + deviceAddress + ",deviceName:" + deviceName);
        if (progressDialog != null) {
            // Example: with three files and fileIndex 1, the title shows the second step name and
            // 2 of 3.
            progressDialog.setTitleText(LibApplication.getFormattedString(R.string.ota_num_info, stepName(fileIndex), nextFileIndex, fileList.size()));
            progressDialog.setTipsText(LibApplication.getFormattedString(R.string.currently_preparing, stepName(fileIndex)));
        }
        performDfu(path, deviceAddress, deviceName);
    }

    /**
     * Set once the DFU library reports firmware validation for the current file. An error after
     * that point is treated as completion of that file.
     */
    private boolean validating = false;

    /**
     * Listener for the queued multi-file DFU path. It advances the queue, retries errors and
     * finishes the whole update.
     */
    private final DfuProgressListener dfuListenerRetry = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnecting(String deviceAddress) {
            progressDialog.setTipsText(getResString(R.string.status_connecting));
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            // Names the next stage while one exists. Example: with three step names and fileIndex
            // 2, nextFileIndex 3 is past the end, so the plain disconnecting text shows.
            int nextFileIndex = fileIndex + 1;
            String tip = nextFileIndex < stepNames.length
                    ? formatResString(R.string.currently_preparing, stepName(nextFileIndex))
                    : getResString(R.string.status_disconnecting);

            progressDialog.setTipsText(tip);
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            EZLog.d("onDfuCompleted >>>>>>>>" + deviceAddress);

            // Resets the retry count for the next file, moves fileIndex on and drops the finished
            // head. More files wait 5 s before the next run; the last file shows 100 and completes
            // after 200 ms.
            retryCount = 0;
            fileIndex += 1;
            if (pendingFiles.size() > 0) {
                pendingFiles.remove(0);
            }

            if (pendingFiles.size() > 0) {
                progressDialog.setProgress(0);
                handler.postDelayed(() -> next(), 5000L);
            } else {
                progressDialog.setTipsText(getResString(R.string.upload_completed));
                progressDialog.setProgress(100);
                handler.postDelayed(() -> finishAll(), 200L);
            }
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            progressDialog.setTipsText(getResString(R.string.status_aborted));
            // An abort is never retried. It fails the dialog and resumes background search.
            handler.postDelayed(() -> {
                progressDialog.postFail();
                restartSearch();
            }, 200L);
        }

        // Runs only after the final file. It clears the device's sync record, completes the dialog
        // and resumes the search.
        private void finishAll() {
            clearDeviceSyncRecord();
            progressDialog.complete();
            restartSearch();
        }

        private void next() {
            dfuNextFile();
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            progressDialog.setProgress(percent);
            progressDialog.setTipsText(formatResString(R.string.uploading_percentage, percent));
            progressDialog.setTipsText((partsTotal > 1) ? formatResString(R.string.status_uploading_part, "" + currentPart, "" + partsTotal) : getResString(R.string.status_uploading));
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            progressDialog.setTipsText(getResString(R.string.status_validating));
            validating = true;
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            progressDialog.setTipsText(getResString(R.string.status_switching_to_dfu));
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            validating = false;
            progressDialog.setTipsText(getResString(R.string.status_starting));
        }

        // Counts attempts for the current file. onDfuCompleted resets it.
        private int retryCount = 0;
        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            // An error that arrives during validation counts as success for this file, and the
            // queue moves on.
            if (validating) {
                onDfuCompleted(deviceAddress);
                return;
            }

            // Allows up to five retries, each 5 s later, while Bluetooth is on. Example: errors 1
            // to 5 each schedule a retry, and error 6 posts fail. Any error while Bluetooth is off
            // fails at once.
            if (BleManagerProxy.getInstance().isBluetoothEnabled()
                    && retryCount < 5) {
                retryCount += 1;
                progressDialog.setProgress(0);
                handler.postDelayed(() -> retry(), 5000L);
            } else {
                handler.postDelayed(() -> fail(message), 200L);
            }
        }

        // Appends the library's error message to the failure text.
        private void fail(String message) {
            progressDialog.setTipsText(getResString(R.string.upload_fail) + message);
            progressDialog.postFail();
            restartSearch();
        }

        private void retry() {
            dfuNextFile();
        }
    };

    /**
     * Listener for the single-package legacy path. There is no queue and no retry, and any error
     * fails after 200 ms.
     */
    private final DfuProgressListener dfuListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnecting(String deviceAddress) {
            progressDialog.setTipsText(getResString(R.string.status_connecting));
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            progressDialog.setTipsText(getResString(R.string.status_disconnecting));
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            progressDialog.setTipsText(getResString(R.string.upload_completed));
            progressDialog.setProgress(100);
            handler.postDelayed(() -> finish(), 200L);
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            progressDialog.setTipsText(getResString(R.string.status_aborted));
            handler.postDelayed(() -> closeAborted(), 200L);
        }

        private void finish() {
            progressDialog.complete();
            clearDeviceSyncRecord();
            restartSearch();
        }

        private void closeAborted() {
            progressDialog.postFail();
            restartSearch();
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            progressDialog.setProgress(percent);
            progressDialog.setTipsText(formatResString(R.string.uploading_percentage, percent));
            progressDialog.setTipsText((partsTotal > 1) ?
                    formatResString(R.string.status_uploading_part, "" + currentPart, "" + partsTotal) :
                    getResString(R.string.status_uploading));
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            progressDialog.setTipsText(getResString(R.string.status_validating));
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            progressDialog.setTipsText(getResString(R.string.status_switching_to_dfu));
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            progressDialog.setTipsText(getResString(R.string.status_starting));
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            handler.postDelayed(() -> fail(message), 200L);
        }

        private void fail(String message) {
            progressDialog.setTipsText(getResString(R.string.upload_fail) + message);
            progressDialog.postFail();
            restartSearch();
        }
    };

    /**
     * Shared by both file-transmission paths. It turns per-file progress into one overall
     * percentage.
     */
    private final FileTransmissionListenerHelper.FileTransmissionListener otaListener = new FileTransmissionListenerHelper.FileTransmissionListener() {
        private int taskFileSize = 0;

        // 单个文件在总进度中所占的百分比
        private int partPercent(int index) {
            // Example: on HT8xx devices file 1 gets 90 and every other file 5. On other models
            // with three files, each gets 100 / 3 = 33 by integer division.
            int average = 100 / fileList.size();
            return WatchModelUtils.isHt8xxDevice(scanResult) ? index == 1 ? 90 : 5 : average;
        }

        // Sums the shares of all files before index. Example: HT8xx index 2 gives 5 + 90 = 95.
        private int donePercent(int index) {
            int sum = 0;
            for (int i = 0; i < index; i++) {
                sum += partPercent(i);
            }
            return sum;
        }

        @Override
        public void onFileEnd(int index, boolean result) {
            EZLog.d("OTAHelper -- 1 -- FileTransmissionListenerHelper onFileTransmissionEnd fileIndex:" + index
                    + ", result :" + result);
        }

        @Override
        public void onFileProgress(int index, int progress) {
            EZLog.d("OTAHelper -- 1 -- FileTransmissionListenerHelper onFileTransmissionProgress fileIndex:" + index
                    + ", singleFileProgress :" + progress);
            if (progressDialog != null) {
                int part = partPercent(index);
                // Capped at 99, so only the final success callback shows 100. Example: HT8xx file
                // 1 at 50% gives 5 + 50 * 90 / 100 = 50. On other models with three files, file 2
                // at 100% gives 66 + 33 = 99.
                int percent = Math.min(donePercent(index) + progress * part / 100, 99);
                progressDialog.setProgress(percent);
                progressDialog.setTipsText(formatResString(R.string.uploading_percentage, percent));
                progressDialog.setTipsText(getResString(R.string.status_uploading));
            }
        }

        @Override
        public void onTaskStart(int fileSize) {
            EZLog.d("OTAHelper -- 1 -- FileTransmissionListenerHelper onFileTransmissionTaskStart fileSize:" + fileSize);
            taskFileSize = fileSize;
        }

        @Override
        public void onFileStart(int index) {
            EZLog.d("OTAHelper -- 1 -- FileTransmissionListenerHelper onFileTransmissionStart fileIndex:" + index);
            // Models that hide this tip keep whatever title and text were last shown.
            if (progressDialog != null && !WatchModelUtils.hidesPrepareTip(scanResult)) {
                progressDialog.setTitleText(LibApplication.getResString(R.string.tips_upload_ota));
                progressDialog.setTipsText(LibApplication.getFormattedString(R.string.currently_preparing, stepName(index)));
            }
        }

        @Override
        public void onTaskEnd(boolean result) {
            EZLog.d("OTAHelper -- 1 -- FileTransmissionListenerHelper onFileTransmissionTaskEnd result :" + result);
        }
    };

    /**
     * Starts the upload once the files are unpacked. Auto search stops and the list is copied into
     * fileList before a path is chosen: file-transmission models first, then HT8xx, then the DFU
     * library queue. Only the queue path registers dfuListenerRetry.
     */
    private void startDfu(List<String> files) {
        EZLog.d("OTAHelper fileList :" + files);
        BleManagerProxy.getInstance().stopAutoSearch();
        device = scanResult.getDevice();
        fileList.clear();
        fileList.addAll(files);

        if (WatchModelUtils.supportsFileTransmission(scanResult)) {
            startFileTransmissionDfu(files);
            return;
        }

        if (WatchModelUtils.isHt8xxDevice(scanResult)) {
            start829FileTransmissionDfu(files);
            return;
        }

        //keep show
        keepScreenOn(true);
        // Registered before prepareDfu schedules the first run, so the first file's callbacks
        // reach it.
        DfuServiceListenerHelper.registerProgressListener(LibApplication.getApplication(), dfuListenerRetry);
        prepareDfu();
    }

    /**
     * Models that need a reset get a reset request, a waiting tip at 2 s, the start tip at 8 s and
     * the queue start at 10 s. Other models drop the bond at once, show the start tip at 3 s and
     * start at 5 s.
     */
    private void prepareDfu() {
        boolean isFD = WatchModelUtils.needsResetBeforeDfu(BleManagerProxy.getInstance().getConnectedDevice());
        int startTipDelay;
        int dfuDelay;
        if (isFD) {
            BluetoothLERequestProxy.resetDevice((state, battery)
                    -> onResetResult(state, battery));
            dfuDelay = 10000;
            handler.postDelayed(() -> showWaitingOtaTip(), 2000L);
            startTipDelay = 8000;
        } else {
            if (ByteUtils.isBonded(device)) {
                ByteUtils.removeBond(device);
            }
            dfuDelay = 5000;
            startTipDelay = 3000;
        }
        handler.postDelayed(() -> showUpdateStartTip(), startTipDelay);
        handler.postDelayed(() -> startQueuedDfu(), dfuDelay);
    }


    /**
     * The reset reply only triggers bond removal. Its state and battery values are ignored.
     */
    private void onResetResult(int state, Boolean battery) {
        if (ByteUtils.isBonded(device)) {
            ByteUtils.removeBond(device);
        }
    }

    private void showWaitingOtaTip() {
        if (progressDialog != null) {
            progressDialog.setTipsText(LibApplication.getResString(R.string.text_waiting_ota));
        }
    }

    private void showUpdateStartTip() {
        if (progressDialog != null) {
            progressDialog.setTipsText(LibApplication.getResString(R.string.update_too_start));
        }
    }

    /**
     * Always starts from the first file, with the full list that startDfu stored.
     */
    private void startQueuedDfu() {
        startDfuQueue(0, fileList);
    }

    /**
     * The upload finish and failure paths call this to resume the background scan that the upload
     * paths stopped. It also cancels notification id 283 when the service is available.
     */
    private void restartSearch() {
        BleManagerProxy.getInstance().startBackgroundSearch();
        NotificationManager manager = (NotificationManager) LibApplication.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(283);
        }
    }

    /**
     * Sends all files in one request, each with type 0. Per-file progress comes through
     * otaListener and the overall outcome through onFileTransmissionResult.
     */
    private void startFileTransmissionDfu(List<String> files) {
        EZLog.d("OTAHelper startFileTransmissionDfu");
        ArrayList<String> filePaths = new ArrayList<>(files);
        fileIndex = 0;
        if (progressDialog != null) {
            progressDialog.setTitleText(LibApplication.getResString(R.string.tips_upload_ota));
            progressDialog.setTipsText(LibApplication.getFormattedString(R.string.currently_preparing, stepName(fileIndex)));
        }

        //keep show
        keepScreenOn(true);
        FileTransmissionListenerHelper.registerListener(LibApplication.getApplication(), otaListener);

        int[] types = new int[filePaths.size()];
        for (int i = 0; i< filePaths.size(); i++) {
            types[i] = 0;
        }
        BluetoothLERequestProxy.sendFileTransmission(new ArrayListHolder(filePaths, types), (status, info)
                -> onFileTransmissionResult(filePaths, status, info));
    }

    private void onFileTransmissionResult(ArrayList<String> filePaths, int status, String info) {
        EZLog.d("dev update ota sendFileTransmission status:" + status + ",要传输的文件个数:" + filePaths.size());
        // Only status 0 means success. Failure reports on the dialog and resumes the search only
        // when a progress dialog exists.
        if (status == 0) {
            progressDialog.setTipsText(getResString(R.string.upload_completed));
            progressDialog.setProgress(100);
            handler.postDelayed(() -> finishFileTransfer(), 200L);
        } else {
            if (progressDialog != null) {
                progressDialog.setTipsText(getResString(R.string.upload_fail));
                progressDialog.postFail();
                restartSearch();
            }
        }
    }

    /**
     * Clears the sync record first, then completes the dialog and resumes the search.
     */
    private void finishFileTransfer() {
        clearDeviceSyncRecord();
        progressDialog.complete();
        restartSearch();
    }

    /**
     * HT8xx path. It works like the file-transmission path, but the file at index 1 gets type 1,
     * the same index that partPercent weights at 90%; every other file gets type 0. A single-file
     * list has no type-1 entry.
     */
    private void start829FileTransmissionDfu(List<String> files) {
        EZLog.d("OTAHelper start829FileTransmissionDfu........... ");
        BleManagerProxy.getInstance().stopAutoSearch();
        ArrayList<String> filePaths = new ArrayList<>(files);
        fileIndex = 0;
        if (progressDialog != null) {
            progressDialog.setTitleText(LibApplication.getResString(R.string.tips_upload_ota));
            progressDialog.setTipsText(LibApplication.getFormattedString(R.string.currently_preparing, stepName(fileIndex)));
        }

        //keep show
        keepScreenOn(true);
        FileTransmissionListenerHelper.registerListener(LibApplication.getApplication(), otaListener);

        int[] types = new int[filePaths.size()];
        for (int i = 0; i < filePaths.size(); i++) {
            if (i == 1) {
                types[i] = 1;
            } else {
                types[i] = 0;
            }
        }

        BluetoothLERequestProxy.sendFitDfu(new ArrayListHolder(filePaths, types),
                (status, info) -> onFitTransferResult(status, info));
    }

    /**
     * Failure text includes the transfer's info after a space. Success finishes after 200 ms, as
     * on the other paths.
     */
    private void onFitTransferResult(int status, String info) {
        EZLog.d("OTAHelper sendFit829FileTransmission........... status :" + status);
        if (status == 0) {
            progressDialog.setTipsText(getResString(R.string.upload_completed));
            progressDialog.setProgress(100);
            handler.postDelayed(() -> finishFitTransfer(), 200L);
        } else {
            if (progressDialog != null) {
                progressDialog.setTipsText(getResString(R.string.upload_fail) + " " + info);
                progressDialog.postFail();
                restartSearch();
            }
        }
    }

    private void finishFitTransfer() {
        clearDeviceSyncRecord();
        progressDialog.complete();
        restartSearch();
    }

    /**
     * The record key is the device type, an underscore and the uuid. It is cleared only after a
     * successful upload.
     */
    private void clearDeviceSyncRecord() {
        BleManagerProxy.getInstance().clearSyncRecord(deviceEntity.getType() + "_" + deviceEntity.getUuid());
    }

    /**
     * Sends the downloaded zip itself as one package, with dfuListener reporting progress and
     * outcome.
     */
    private void startLegacyDfu(String path) {
        int dfuDelay = 1000;
        int startTipDelay = 1000;
        if (WatchModelUtils.needsOtaWait(deviceEntity.getType())) {
            // The lambda is posted while dfuDelay is still 1000, so the waiting tip shows after 1 s.
            // With the wait, the start tip shows at 4 s and DFU begins at 5 s. Without it, the
            // start tip and DFU both run at 1 s.
            handler.postDelayed(() -> showLegacyWaitingTip(), dfuDelay);
            startTipDelay = 4000;
            dfuDelay = 5000;
        }
        handler.postDelayed(() -> showLegacyStartTip(), startTipDelay);
        BleManagerProxy.getInstance().stopAutoSearch();
        DfuServiceListenerHelper.registerProgressListener(LibApplication.getApplication(), dfuListener);
        // Drops the bond on device, which was taken from the connection in downloadFirmware.
        ByteUtils.removeBond(device);
        handler.postDelayed(() -> startDfuOnDevice(path), dfuDelay);
    }

    private void showLegacyWaitingTip() {
        if (progressDialog != null) {
            progressDialog.setTipsText(LibApplication.getResString(R.string.text_waiting_ota));
        }
    }

    private void showLegacyStartTip() {
        if (progressDialog != null) {
            progressDialog.setTipsText(LibApplication.getResString(R.string.update_too_start));
        }
    }

    /**
     * Reads the device address and name when the delayed run fires, not when it was scheduled.
     */
    private void startDfuOnDevice(String path) {
        performDfu(path, device.getAddress(), device.getName());
    }

    /**
     * Builds a DFU library request for one zip. Packet receipt notifications come after every 8
     * packets, the service runs in the foreground with its notification disabled, and the bond is
     * kept and not restored. The service starts with the context captured at construction.
     */
    private void performDfu(String path, String address, String name) {
        EZLog.d("performDfu address:"+address+",name :"+name);
        final DfuServiceInitiator starter = new DfuServiceInitiator(address)
                .setDeviceName(name)
                .setPacketsReceiptNotificationsEnabled(true)
                .setPacketsReceiptNotificationsValue(8)
                .setForeground(true)
                .setRestoreBond(false)
                .setKeepBond(true);

        File file = new File(path);
        starter.setZip(Uri.fromFile(file), file.getAbsolutePath());
        starter.setDisableNotification(true)
                .start(context, DfuService.class);
    }

}
