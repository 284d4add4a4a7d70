/*
 * Fetches a device key from the server and hands it to the watch, reporting the combined outcome
 * through an optional callback. run builds the request from the pulled device info plus the OTA
 * version cached for this user and device, then calls the HTTP API asynchronously. On success it
 * passes the returned key to a watch command. Either failure reports -1 and success reports 0,
 * always with a null value.
 */
package agps.sync;

import android.content.Context;

import cn.zalvelio.www.http.EzonApi;
import cn.zalvelio.www.http.ResponseCallback;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.DeviceInfo;
import com.zalvelio.protocbuf.entity.GomoreKey;
import com.zalvelio.sportwatch.ble.callback.ValueCallback2;
import com.zalvelio.sportwatch.util.VersionUtil;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.SPUtils;

import app.file.WatchCommands;

/**
 * 从服务器获取 Gomore 密钥并设置到手表
 */
public class DeviceInfoSyncTask extends BaseSyncRunnable {
    private Context context;
    private ValueCallback2<Boolean> callback;
    private DeviceInfo.DeviceInfoPull deviceInfo;

    public DeviceInfoSyncTask(Context context, DeviceInfo.DeviceInfoPull deviceInfo, ValueCallback2<Boolean> callback) {
        this.context = context;
        this.callback = callback;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void run() {
        // The cache key joins the current user id and the device uuid, e.g. user 42 and uuid abc
        // give "42_abc", so each user-device pair keeps its own stored OTA version.
        String key = UserCacheManager.getInstance().getUserId() + "_" + deviceInfo.getUuid();
        String otaVer = SPUtils.getOtaVer(key);
        // The serial sent to the server is the device id bytes rendered as hex by
        // bytesToHexReversed.
        String sn = VersionUtil.bytesToHexReversed(deviceInfo.getGomoreDeviceId().toByteArray());
        EZLog.d("dev 同步设备信息 deviceInfoPull:" + deviceInfo + ",otaVer:" + otaVer + ",sn:" + sn);
        GomoreKey.GomoreKeyRequest request = GomoreKey.GomoreKeyRequest.newBuilder()
                .setDeviceType(deviceInfo.getType().name())
                .setDeviceUuid(deviceInfo.getUuid())
                .setDeviceSn(sn)
                .setDeviceVersion(otaVer)
                .build();

        EzonApi.getGomoreKey(context, request, new ResponseCallback<GomoreKey.GomoreKeyResponse>() {

            @Override
            public void onResult(int retcode, String message, GomoreKey.GomoreKeyResponse response) {
                if (0 == retcode) {
                    EZLog.d("dev 同步设备信息 http获取key成功:" + response.getKey());
                    // Runs inside the HTTP callback, so the watch only receives the key after a
                    // successful response; the pull returned by the watch is only logged.
                    WatchCommands.requestDeviceInfoByCode(response.getKey(), new ValueCallback2<DeviceInfo.DeviceInfoPull>() {
                        @Override
                        public void onResult(int code, DeviceInfo.DeviceInfoPull pull) {
                            if (0 == code) {
                                EZLog.d("dev 同步设备信息 设置key成功后的deviceInfoPull:" + pull);
                                if (null != callback) {
                                    callback.onResult(0, null);
                                }
                            } else {
                                EZLog.d("dev 同步设备信息 设置key失败");
                                if (null != callback) {
                                    callback.onResult(-1, null);
                                }
                            }
                        }
                    });

                } else {
                    EZLog.d("dev 同步设备信息 http获取key失败:" + message);
                    if (null != callback) {
                        callback.onResult(-1, null);
                    }
                }
            }
        });
    }
}
