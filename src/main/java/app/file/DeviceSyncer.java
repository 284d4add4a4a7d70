/*
 * Static entry points for talking to the connected watch. Each method takes one of three routes:
 * it builds a protocol action and queues it on the BLEManager singleton, it hands an action
 * request to BLEManager's bindDataCallback, or it submits a task to TaskExecutor. Results arrive
 * later through the supplied ValueCallback2. The boolean returned is what sendAsyncCommand or
 * bindDataCallback returned, or true for executor submissions. syncUserInfo and syncVpoSettings
 * check the connected device's model to choose a route. The other methods send the same thing
 * whatever is connected.
 */
package app.file;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.WatchModelUtils;

import com.zalvelio.protocbuf.entity.CommonDataTrans;
import com.zalvelio.protocbuf.entity.FileTrans;
import com.zalvelio.sportwatch.ble.callback.ValueCallback2;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.zalvelio.sportwatch.ble.entity.VPOCustomSettings;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.SetCommonUserInfoAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.SetUserInfoAction;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.List;

import app.action.ActionRequestImpl;
import app.ble.parser.BleAction;

import commondata.DataTypeSyncAction;
import commondata.FileDataPushAction;
import commondata.FileSummaryAction;

import executor.TaskExecutor;

import filetrans.FileCheckAction;
import filetrans.FileChunkAction;
import filetrans.FileSummaryPushAction;
import filetrans.FileTransEnableAction;

import agps.sync.DfuUpdateTask;
import agps.sync.FileTransferTask;
import agps.sync.IndicatorSyncTask;
import agps.sync.PersonalInfoSyncer;

/**
 * 设备数据同步
 */

public class DeviceSyncer {

    /**
     * 同步通用数据类型到手表
     */
    public static boolean syncDataTrans(List<CommonDataTrans.DataType> masks,ValueCallback2<Integer> callback){
        // Every BLE method here follows the same three steps: build the action, attach the
        // caller's callback so the reply reaches it, then queue the action.
        BleAction request = DataTypeSyncAction.create(masks);
        request.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(request);
    }

    /**
     * 推送通用数据文件信息，回调返回手表的拉取信息
     *
     * @return 是否发送成功
     */
    public static boolean syncFileDataPush(CommonDataTrans.CommonDataFileDataPush content, ValueCallback2<CommonDataTrans.CommonDataFileDataPull> callback){
        // The callback's type is the pull message the watch answers with, not the push content
        // being sent.
        BleAction request = FileDataPushAction.create(content);
        request.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(request);
    }

    /**
     * 获取通用数据文件摘要列表
     */
    public static boolean syncFileSummaries(int index, int count, ValueCallback2<List<CommonDataTrans.CommonDataFileSummary>> callback){
        BleAction request = FileSummaryAction.create(index, count);
        request.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(request);
    }

    /**
     * 文件传输检查
     */
    public static boolean syncFileCheck(ValueCallback2<FileTrans.FileTransmissionCheckPull> callback){
        BleAction request = FileCheckAction.create();
        request.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(request);
    }

    /**
     * 同步文件数据块
     */
    public static boolean syncFileChunk(byte[] data, int bandWidth, ValueCallback2<Boolean> callback){
        // data and bandWidth go to FileChunkAction unchanged; nothing here splits the data.
        BleAction request = FileChunkAction.create(data,bandWidth);
        request.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(request);
    }

    /**
     * 判断当前是否允许文件传输*/
    public static boolean syncFileTransEnable(ValueCallback2<Boolean> callback){
        BleAction request = FileTransEnableAction.create();
        request.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(request);
    }

    /**
     * 推送文件传输摘要，回调返回手表的拉取信息
     */
    public static boolean syncFileSummaryPush(FileTrans.FileTransmissionSummaryPush content, ValueCallback2<FileTrans.FileTransmissionSummaryPull> callback){
        BleAction request = FileSummaryPushAction.create(content);
        request.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().sendAsyncCommand(request);
    }

    /**
     * 提交文件传输任务
     * link:文件地址
     * fileType：文件类型
     */
    public static boolean syncFileStrings(List<String> link, int[] fileType, ValueCallback2<String> callback){
        // Returns true as soon as the task is queued. Whether the transfer succeeds shows only
        // through the callback. The link list and fileType array are passed to FileTransferTask as
        // they are.
        TaskExecutor.getInstance().execute(new FileTransferTask(link, fileType, callback));
        return true;
    }

    /**
     * 提交固件升级任务
     */
    public static boolean syncFileNames(List<String> link, int[] fileType, ValueCallback2<String> callback){
        // Same queuing as syncFileStrings, with a DfuUpdateTask: true means queued, not updated.
        TaskExecutor.getInstance().execute(new DfuUpdateTask(link, fileType, callback));
        return true;
    }

    /**
     * 同步VPO自定义设置，仅支持的设备
     */
    public static boolean syncVpoSettings(VPOCustomSettings vpoCustomSettings, ValueCallback2<Boolean> callback){

        BLEDeviceScanResult connectedDeviceResult = BLEManager.getInstance().getConnectedDeviceResult();
        EZLog.d("Syncer setVPOCustomSettings isVPOFitDevice " + " settings :" + vpoCustomSettings);
        // Only T8 models take this route. For any other connected device nothing is sent, the
        // callback is not used, and false is returned.
        if (WatchModelUtils.isT8Device(connectedDeviceResult)) {
            return BLEManager.getInstance().bindDataCallback(new ActionRequestImpl<>("vpo_custom_settings", vpoCustomSettings, callback));
        }
        return false;
    }

    /**
     * 同步多个设置项
     */
    public static boolean syncAdvancedSettings(ValueCallback2<Boolean> callback){
        TaskExecutor.getInstance().execute(new IndicatorSyncTask(callback));
        return true;
    }

    /**
     * 同步个人信息到手表
     */
    public static boolean syncUserInfo(UserInfoEntity userInfoEntity, ValueCallback2<Boolean> callback){

        // Holds the bindDataCallback result for the first branch only; the other branches return
        // directly.
        boolean isSupportedSdk = false;
        BLEDeviceScanResult connectedDeviceResult = BLEManager.getInstance().getConnectedDeviceResult();
        // userInfoEntity.toString() runs here before any branch, so a null entity throws
        // NullPointerException.
        EZLog.d("dev 同步个人信息到手表 Syncer syncUserInfoSet" + " isNewDeviceProtocol :" + WatchModelUtils.isSupportedSdkDevice(connectedDeviceResult) + ",userInfoEntity:" + userInfoEntity.toString());

        // The branches run in order. HT8xx and T8 models use bindDataCallback even if
        // isSupportedSdkDevice would also accept them. Only models that fail that check but pass
        // isSupportedSdkDevice send a direct command. Models that pass neither check get a
        // PersonalInfoSyncer task.
        if (WatchModelUtils.isHt8xxDevice(connectedDeviceResult) ||
                WatchModelUtils.isT8Device(connectedDeviceResult)) {
            isSupportedSdk = BLEManager.getInstance().bindDataCallback(new ActionRequestImpl<>("SET_USER_INFO", userInfoEntity, callback));
        }else if (WatchModelUtils.isSupportedSdkDevice(connectedDeviceResult)) {//支持主动发送协议,优先使用主动发送方式
            BleAction request;
            // Among models that take the direct command, special models get the common user-info
            // action and the rest get the plain one. Both then go through sendAsyncCommand.
            if (WatchModelUtils.isSpecialDevice(connectedDeviceResult)) {
                request = SetCommonUserInfoAction.create(userInfoEntity);
            }else {
                request = SetUserInfoAction.create(userInfoEntity);
            }
            request.setOnBleRequestCallback(callback);
            return BLEManager.getInstance().sendAsyncCommand(request);
        }else {
            // This fallback returns true once the task is queued, whatever the outcome.
            TaskExecutor.getInstance().execute(new PersonalInfoSyncer(userInfoEntity, callback));
            return true;
        }

        return isSupportedSdk;

    }
}
