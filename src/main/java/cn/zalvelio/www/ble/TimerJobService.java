/*
 * Runs a periodic scheduled job that keeps BLE background work going. Each run starts
 * PlaySoundService if it is not running and an account is bound, and stops the service and queues
 * a disconnect when a fixed process name is not found. It then schedules a reconnect of the last
 * connected device if BLEManager reports the device is not ready. The reconnect is a timed chain
 * on a main-looper Handler: message 1 disconnects, message 2 connects after 2 s, and message 3
 * clears the connecting flag after 30 s. onStartJob always returns false, so the job counts as
 * finished when the method returns.
 */
package cn.zalvelio.www.ble;

import android.app.ActivityManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.SPUtils;

import java.util.List;

@RequiresApi(api = 21)
public class TimerJobService extends JobService {
    /**
     * Updated only when BLEManager returns a non-null device, so the previous device stays the
     * reconnect target when none is reported.
     */
    private BLEDeviceScanResult connectedDevice;
    /**
     * Set when a reconnect chain is scheduled and cleared by message 3; while true, onStartJob
     * returns before the reconnect checks, so overlapping runs do not queue a second chain.
     */
    private boolean connecting = false;

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        EZLog.d("SyncJobService", "JobService 执行一次周期任务:" + System.currentTimeMillis());
        boolean playSoundLive = isServiceRunning(this,PlaySoundService.class); //PlaySoundService 是否在运行
        boolean isLogin = UserCacheManager.getInstance().hasBindingAccount(); //是否登陆
        if(!playSoundLive && isLogin){
            Intent intent = new Intent(this , PlaySoundService.class);
            startService(intent);
            EZLog.d("PlaySoundService startService run");
        }

        // When the process is absent the job stops and queues a disconnect, but this call does not
        // return and still goes on to the reconnect checks below.
        Boolean isAppRunning =  isProcessRunning(this, "com.zalvelio.sport");
        EZLog.d("lyq BLEService-- isAppRunning:" + isAppRunning + ",playServiceLive:" + playSoundLive + ",isLogin:"+isLogin);
        if(!isAppRunning) {
            EZLog.d("lyq BLEService-- stopSelf");
            stopSelf();
            handler.sendEmptyMessage(1);
        }

        if(connecting) return false;

        BLEDeviceScanResult tempDevice = BLEManager.getInstance().getConnectedDeviceResult();
        if(tempDevice != null){ connectedDevice = tempDevice; }

        // 未指定切换设备，或切换设备就是当前设备时才重连
        boolean isMustReConnect = false;
        if (connectedDevice != null) {
            String changeDevice = SPUtils.getChangeDevice(UserCacheManager.getInstance().getUserId());
            // Example: stored change device "ABC" and device UUID "ABC" gives true; stored "XYZ"
            // gives false; nothing stored gives true.
            isMustReConnect = TextUtils.isEmpty(changeDevice) || changeDevice.equals(connectedDevice.getUUid());
        }
        if(!BLEManager.getInstance().isDeviceReady() && connectedDevice != null && isMustReConnect) {

            // With no devices counted, connecting stays false, so the next run checks again.
            if(BLEManager.getInstance().getDeviceCount() <= 0) return false;

            // Disconnect now, connect 2 s later, and keep further attempts blocked for 30 s.
            connecting = true;
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessageDelayed(2, 2000);
            handler.sendEmptyMessageDelayed(3,30 * 1000);
        }
        return false;
    }

    @Override
    public boolean onStopJob(final JobParameters jobParameters) {
        EZLog.d("SyncJobService", "JobService onStopJob:" + System.currentTimeMillis());
        return false;
    }

    /**
     * Bound to the main looper, so the BLEManager calls from messages 1 and 2 run on the main
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                if(connectedDevice != null) {
                    EZLog.d("lyq-BLEService--" + " 断连:" + connectedDevice.getName());
                    BLEManager.getInstance().disconnectLater(connectedDevice, false);
                }
            }else if(msg.what == 2){
                if(connectedDevice != null) {
                    EZLog.d("lyq-BLEService" + " 连接 -----：" + connectedDevice.getName());
                    BLEManager.getInstance().connectAuto(connectedDevice);
                }
            }else if(msg.what == 3){
                EZLog.d("lyq-BLEService onCreate" + " isStop = false");
                connecting = false;
            }
        }
    };

    /**
     * Matches running services by exact class name and returns false for an empty list; from
     * Android O this API reports only the caller's own services, which covers PlaySoundService in
     * this package.
     */
    private boolean isServiceRunning(Context mContext,Class className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size()>0)) {
            return false;
        }
        for (int i=0; i<serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className.getName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * True only for an exact process-name match; a missing ActivityManager or a null process list
     * both count as not running.
     */
    public boolean isProcessRunning(Context ctx, String processName) {

        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        if (procInfos == null) return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
            if (appProcess.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }
}
