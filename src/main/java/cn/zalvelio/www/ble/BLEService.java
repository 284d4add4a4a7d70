/*
 * Keeps a foreground service alive with an ongoing custom notification that shows the connection
 * text, today's watch steps, the phone battery and a sport start/pause button, and it holds a
 * partial wake lock for the service's lifetime. A single receiver, registered in onCreate,
 * dispatches in-app command broadcasts: it forwards requests to other services, updates the fields
 * the notification reads and re-posts the notification under the same id. Unless the vendor check
 * in onCreate rules it out, a single-thread executor checks every 2 seconds that PlaySoundService
 * and the app process are alive. When a matching known device is not ready, that check drives a
 * disconnect and reconnect cycle through a main-thread Handler, and isStopped blocks new cycles
 * for 30 seconds.
 */
package cn.zalvelio.www.ble;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobScheduler;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cn.zalvelio.www.ble.alarm.AlarmService;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.connect.data.SportAction;
import cn.zalvelio.www.ble.entity.LocationData;
import cn.zalvelio.www.http.UserCacheManager;
import cn.zalvelio.www.mqtt.R;

import com.zalvelio.sport.PhoneStepService;
import com.zalvelio.sportwatch.ble.RequestService;
import com.zalvelio.sportwatch.ble.entity.ANCSEntity;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.PermissionUIUtils;
import com.cyrorio.lib.base.utils.SPUtils;

import command.CommandActions;
import app.notify.EncsNotifier;
import ble.broadcast.BroadcastSender;
import store.LocalStore;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 前台服务：维护常驻通知，接收各类广播，并定时检查与手表的蓝牙连接状态
 */
public class BLEService extends Service {
    /**
     * Built from the application's package name when the class is first loaded, so
     * BleServiceRegistry must already hold the application by then. The notification's button
     * sends this action and actionReceiver receives it.
     */
    private static final String startServiceAction = BleServiceRegistry.getApplication().getPackageName() + ".ble.StartService";
    /**
     * Public so other components can broadcast the sport state; actionReceiver reads
     * EXTRA_SPORT_STATE from it and redraws the button icon.
     */
    public static final String sportStateAction = BleServiceRegistry.getApplication().getPackageName() + ".ACTION_SERVICE_SPORT_STATE";
    /**
     * Shared by startForeground and every notify call, so each update replaces the one ongoing
     * notification instead of adding another.
     */
    private final int notificationId = 1009;
    private BroadcastReceiver extraReceiver;
    /**
     * Last device seen as connected. It is written on the executor thread and read by the
     * main-thread handler, hence volatile. It keeps its value after a disconnect so the handler
     * can reconnect to it.
     */
    private volatile BLEDeviceScanResult targetDevice;
    /**
     * Created only in onCreate and only when the vendor check allows; shut down in onDestroy.
     */
    private ScheduledExecutorService executor;
    private String lastNotifyInfo = "";//当前通知信息
    private int watchStep = 0;//当前手表步数
    private int phonePowerPercent = 100;//当前手机电量百分比
    /**
     * Decides both the button icon and what a tap does: open the app while sporting, otherwise
     * start the sport service.
     */
    private boolean isAppSporting = false;//判断是否运动中
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;//电源锁
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (CommandActions.ACTION_REQUEST_SERVICE.equals(action)) {
                Intent serviceIntent = new Intent(context, RequestService.class);
                // Copies every extra from the broadcast so RequestService sees the same request
                // data.
                serviceIntent.putExtras(intent);
                context.startService(serviceIntent);
            } else if (CommandActions.ACTION_NOTIFICATION_INFO.equals(action)) {
                //连接情况通知
                if (intent.hasExtra("notification_info")
                        && BLEManager.getInstance().isBluetoothEnabled()) {
                    lastNotifyInfo = intent.getStringExtra("notification_info");
                }
                //步数或者手机电量改变通知
                if (intent.hasExtra("notification_value_changed")) {
                    int valueChangedType = intent.getIntExtra("notification_value_changed",
                            0);
                    // Type 0, also the default when the value is missing, re-reads the watch step
                    // from SPUtils for the current user. Any other value re-reads only the phone
                    // battery percent; for example, 1 refreshes the battery field and leaves
                    // watchStep as it was.
                    if (valueChangedType == 0) {
                        watchStep = SPUtils.getTodayWatchStep(UserCacheManager.getInstance().getUserId());
                    } else {
                        phonePowerPercent = PhoneStepService.getRecoveryPercent();
                    }
                }
                EZLog.d("BLEService .... RequestConstant.ACTION_NOTIFICATION_INFO .... lastNotifyInfo  :" + lastNotifyInfo);
                // Re-posted even when neither extra is present, which just redraws with current
                // values, including the state icon read from BLEManager.
                NotificationManagerCompat.from(context).notify(notificationId, buildNotification());
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                EZLog.d("BLEService .... BluetoothAdapter.ACTION_STATE_CHANGED ....");
                onBluetoothStateChanged();
            } else if (startServiceAction.equals(action)) {
                EZLog.d("BLEService .... ACTION_START_SERVICE ....");
                // Sent by the notification's button: while a sport is running a tap brings the app
                // forward, otherwise it starts the sport service.
                if (isAppSporting) {
                    launchApp();
                } else {
                    startSportService();
                }
            } else if (sportStateAction.equals(action)) {
                // Defaults to false when the extra is absent, so a bare broadcast resets the
                // button to its start icon.
                isAppSporting = intent.getBooleanExtra(
                        "EXTRA_SPORT_STATE", false);
                EZLog.d("BLEService .... ACTION_SERVICE_SPORT_STATE .... isAppSporting  :" + isAppSporting);
                NotificationManagerCompat.from(context).notify(notificationId, buildNotification());
            } else if (CommandActions.ACTION_LOCATION.equals(action)) {
                EZLog.d("lyq location receive");
                // Each extra is optional and handled on its own; a broadcast may carry location,
                // notice data, both or neither.
                if (intent.hasExtra("locationData")) {
                    LocationData locationData = intent.getParcelableExtra("locationData");
                    BleState.getInstance().setLocation(locationData);
                }

                if (intent.hasExtra("thirdNoticeData")) {
                    ANCSEntity thirdNoticeData = intent.getParcelableExtra("thirdNoticeData");
                    BleState.getInstance().setAncsEntity(thirdNoticeData);
                }
            } else if (CommandActions.ACTION_FIND_PHONE.equals(action)) {
                EZLog.d("查找手机 BLEService 收到FindPhoneService的ACTION");
                // The service class is looked up by the action string itself; if nothing is
                // registered under it, the broadcast is ignored.
                Class serviceClass = BleServiceRegistry.getService(action);
                if (serviceClass == null) {
                    return;
                }
                EZLog.d("查找手机 MAP没有FindPhoneService startService FindPhoneService");
                Intent findPhoneIntent = new Intent(context, serviceClass);
                BLEService.this.startService(findPhoneIntent);
            } else if ("RequestConstant.ACTION_ALARM".equals(action)) {
                EZLog.d("查找手机- 收到报警广播 - 开启");
                startAlarmService(context);
            } else if ("RequestConstant.ACTION_ALARM_STOP".equals(action)) {
                EZLog.d("查找手机- 收到报警广播 - 关闭");
                stopAlarmService(context);
            }
        }
    };
    /**
     * Opens the app's launcher activity from the notification body. Request code 0 plus
     * FLAG_UPDATE_CURRENT makes each rebuild reuse and update the same PendingIntent.
     * FLAG_IMMUTABLE is added from API 23, where it first exists.
     */
    private PendingIntent buildContentIntent() {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        Intent intent = new Intent(Intent.ACTION_MAIN);
        ComponentName cn = new ComponentName(getPackageName(), launchIntent.getComponent().getClassName());
        intent.setComponent(cn);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        int requestCode = 0;
        int requestFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23)
            requestFlag |= PendingIntent.FLAG_IMMUTABLE;

        return PendingIntent.getActivity(this, requestCode, intent, requestFlag);
    }
    /**
     * Broadcast of startServiceAction for the button. It reaches actionReceiver in this same
     * service, which chooses between launchApp and startSportService.
     */
    private PendingIntent buildStartPendingIntent() {
        Intent intent = new Intent(startServiceAction);
        int requestCode = 0;
        int requestFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23)
            requestFlag |= PendingIntent.FLAG_IMMUTABLE;
        return PendingIntent.getBroadcast(this, requestCode, intent, requestFlag);
    }
    /**
     * Cancels the JobScheduler job with id 10009; JobScheduler ignores the call if no such job is
     * pending.
     */
    private void cancelTimerJob() {
        JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        jobScheduler.cancel(10009);
        EZLog.d("--- cancelTimerJobServiceTask ---");
    }

    /**
     * When Bluetooth comes on, BLEManager is asked to schedule a new search. When it goes off, the
     * state text is replaced and startForeground is called again with the same id, which refreshes
     * the existing notification.
     */
    private void onBluetoothStateChanged() {
        if (BLEManager.getInstance().isBluetoothEnabled()) {
            EZLog.d("BLEService .... readyResearch ....");
            BLEManager.getInstance().scheduleSearchRetry();
        } else {
            lastNotifyInfo = LibApplication.getResString(R.string.text_invalid_ble);
            startForeground(notificationId, buildNotification());
        }
    }
    /**
     * Matches running services by fully qualified class name; the 2-second check uses it to decide
     * whether PlaySoundService must be started.
     */
    private boolean isServiceRunning(Context context, Class serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.getClassName().equals(serviceClass.getName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Masks out the size bits of screenLayout; large and extra-large screens both compare as at
     * least LARGE and count as tablets.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    /**
     * Clears the field after releasing, so a second call does nothing.
     */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();//释放锁，启用系统休眠
            EZLog.d("lyq mWakeLock.release()");
            wakeLock = null;
        }
    }
    /**
     * Releases any lock already held first, so repeated calls leave only one lock held. The
     * partial lock keeps the CPU running with the screen off and is taken without a timeout, so it
     * lasts until releaseWakeLock runs in onDestroy.
     */
    private void acquireWakeLock() {
        releaseWakeLock();
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            if (wakeLock != null) {
                wakeLock.acquire();
                EZLog.d("lyq mWakeLock.acquire()");
            }
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        EZLog.d("lyq onBind BLEService");
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        EZLog.d("SplashActivity lyq privacy 同步 startBLEService (ENCSManager NotificationService)BLEService onCreate(蓝牙问题-) onDevices 为了发广播给BLEManagerProxy");
        //申请电源锁
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        //获取电源锁
        acquireWakeLock();
        //获取当前手机的电量，单位是%
        phonePowerPercent = PhoneStepService.getRecoveryPercent();
        // Steps are only read when a user id is cached; otherwise watchStep stays 0.
        if (!TextUtils.isEmpty(UserCacheManager.getInstance().getUserId())) {
            //获取当前手表的实时步数
            watchStep = SPUtils.getTodayWatchStep(UserCacheManager.getInstance().getUserId());
        }
        lastNotifyInfo = LibApplication.getResString(R.string.device_yet_connect);
        EZLog.d("BLEService- 调用startForegroundService后必须5秒内启动startForeground");
        startForeground(notificationId, buildNotification());
        EZLog.d("BLEService- startForeground");
        // Every action handled by actionReceiver is added here. On API 33 and later the receiver
        // is registered as not exported, so broadcasts from other apps are not delivered to it.
        IntentFilter commandFilter = new IntentFilter();
        commandFilter.addAction(CommandActions.ACTION_FIND_PHONE);
        commandFilter.addAction(CommandActions.ACTION_REQUEST_SERVICE);
        commandFilter.addAction(CommandActions.ACTION_LOCATION);
        commandFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        commandFilter.addAction(CommandActions.ACTION_NOTIFICATION_INFO);
        commandFilter.addAction(sportStateAction);
        commandFilter.addAction(startServiceAction);
        commandFilter.addAction("RequestConstant.ACTION_ALARM_STOP");
        commandFilter.addAction("RequestConstant.ACTION_ALARM");
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(actionReceiver, commandFilter, Context.RECEIVER_NOT_EXPORTED);
        }else {
            registerReceiver(actionReceiver, commandFilter);
        }
        EZLog.d("lyq location registerReceiver");
        LocalStore.getInstance().start();
        BLEManager.getInstance().registerReceiver(this);
        // The notifier is initialised only outside lite mode, while onDestroy releases it in
        // either case.
        if (!LibApplication.isLiteMode()) {
            EncsNotifier.getInstance().initService();
        }
        // 用线程池定时检查PlaySoundService是否在运行，以及设备连接状态
        boolean isLowerHonor = PermissionUIUtils.isHONOR() && Build.VERSION.SDK_INT >= 35;
        if (executor == null && !isLowerHonor) {
            final BLEService self = BLEService.this;
            // 每2秒执行一次检查
            executor = new ScheduledThreadPoolExecutor(1);
            EZLog.d("--- ScheduledThreadPoolExecutor ---");
            executor.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    // 判断PlaySoundService的服务是否在运行，以及用户是否已经登录
                    boolean serviceRunning = isServiceRunning(self, PlaySoundService.class);
                    boolean isLogin = UserCacheManager.getInstance().hasBindingAccount();
                    if (!serviceRunning && isLogin) {
                        // start PlaySoundService 启动服务
                        Intent intent = new Intent(self, PlaySoundService.class);
                        self.startService(intent);
                        EZLog.d("PlaySoundService startService run");
                    }
                    // 判断com.ezon.sport进程是否在运行
                    boolean appRunning = isProcessRunning(getApplicationContext(), "com.zalvelio.sport");
                    if (!appRunning) {
                        EZLog.d("lyq BLEService-- stopSelf");
                        stopSelf();
                        handler.sendEmptyMessage(1);
                    }
                    // While a disconnect and reconnect cycle is in progress nothing below runs, so
                    // only one cycle is pending at a time.
                    if (isStopped) return;
                    BLEDeviceScanResult connectedDeviceResult = BLEManager.getInstance().getConnectedDeviceResult();
                    // The target only changes when BLEManager reports a connected device, so after
                    // a disconnect the previous target is kept.
                    if (connectedDeviceResult != null) {
                        targetDevice = connectedDeviceResult;
                    }
                    boolean matchesChangeDevice = false;

                    if (targetDevice != null) {
                        // An empty stored change-device value accepts any target; otherwise the
                        // stored value must equal the target's UUID.
                        String changeDevice = SPUtils.getChangeDevice(UserCacheManager.getInstance().getUserId());
                        matchesChangeDevice = TextUtils.isEmpty(changeDevice) || changeDevice.equals(targetDevice.getUUid());
                    }

                    // True when BLEManager reports no ready device while a target is known and
                    // matches the stored change device.
                    boolean deviceReady = !BLEManager.getInstance().isDeviceReady() &&
                            targetDevice != null && matchesChangeDevice;

                    // Trace: if a check at time 0 meets these conditions with at least one device
                    // counted, the handler disconnects at 0, reconnects at 2 s and clears
                    // isStopped at 30 s. Checks in between stop at the isStopped test, so the next
                    // cycle can only begin with a check after 30 s.
                    if (deviceReady && BLEManager.getInstance().getDeviceCount() > 0) {
                        isStopped = true;
                        handler.sendEmptyMessage(1);
                        handler.sendEmptyMessageDelayed(2, 2000);
                        handler.sendEmptyMessageDelayed(3, 30 * 1000);
                    }
                }
            }, 0, 2, TimeUnit.SECONDS);
        }
    }
    // 1:断开目标设备 2:重新连接目标设备 3:允许再次检查
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main looper, so the BLEManager calls happen on the main thread even
            // though the executor posts the messages. Message 1 can also come from the process
            // check before any target has been seen, hence the null checks.
            switch (msg.what) {
                case 1:
                    if (targetDevice != null) {
                        EZLog.d("lyq-BLEService-- 断连:" + targetDevice.getName());
                        BLEManager.getInstance().disconnectLater(targetDevice, false);
                    }
                    break;
                case 2:
                    if (targetDevice != null) {
                        EZLog.d("lyq-BLEService 连接 -----：" + targetDevice.getName());
                        BLEManager.getInstance().connectAuto(targetDevice);
                    }
                    break;
                case 3:
                    EZLog.d("lyq-BLEService onCreate isStop = false");
                    isStopped = false;
                    break;

            }
        }
    };
    // 断开重连流程进行中时为true
    private volatile boolean isStopped = false;
    /**
     * Drops queued handler messages so that a delayed reconnect or isStopped reset cannot fire
     * after destruction, after cancelling the job, freeing the wake lock and stopping the
     * executor. It then unregisters the receivers and stops LocalStore.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EncsNotifier.release();
        //取消任务
        cancelTimerJob();
        //释放掉电源锁
        releaseWakeLock();
        powerManager = null;
        if (executor != null) {
            // shutdownNow cancels the repeating check and interrupts one that is running.
            executor.shutdownNow();
        }
        handler.removeCallbacksAndMessages(null);
        if (extraReceiver != null) {
            unregisterReceiver(extraReceiver);
        }
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }
        BLEManager.getInstance().unregisterReceiver(this);
        LocalStore.getInstance().stop();
        EZLog.d("lyq BLEManager - BLEService (蓝牙问题-) (ENCSManager NotificationService)BLEService onDestroy");
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EZLog.d("lyq 同步 startBLEService BLEService onStartCommand (蓝牙问题-) flags:" + flags);
        LocalStore.getInstance().start();
        BLEManager.getInstance().registerReceiver(this);
        BroadcastSender.sendServiceStarted();
        if (PermissionUIUtils.isHONOR() && Build.VERSION.SDK_INT >= 35) {
            return START_NOT_STICKY;
        }
        return START_STICKY;
    }
    @Override
    public boolean onUnbind(Intent intent) {
        EZLog.d("lyq onUnbind BLEService");
        return super.onUnbind(intent);
    }

    /**
     * Compares the exact process name with each running app process; a null ActivityManager or
     * process list gives false.
     */
    public boolean isProcessRunning(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.processName.equals(processName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * From API 26 the alarm service is started as a foreground service, which lets it start while
     * the app is in the background; the started service must then call startForeground itself.
     */
    private void startAlarmService(Context context) {
        Intent serviceIntent = new Intent(context, AlarmService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }
    /**
     * Builds the same launcher intent as the notification body. FLAG_ACTIVITY_NEW_TASK is needed
     * to start an activity from a service context. Any exception, such as a missing launch intent,
     * is caught and only printed.
     */
    private void launchApp() {
        try {
            Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(getPackageName());
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cn = new ComponentName(getPackageName(), launchIntentForPackage.getComponent().getClassName());
            intent.setComponent(cn);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Looks up the sport service class under KEY_SPORT_SERVICE and starts it, as a foreground
     * service from API 26. The SportAction(1) broadcast is sent afterwards in every case, even
     * when no class is registered or the start throws.
     */
    private void startSportService() {
        try {
            Class serviceClass = BleServiceRegistry.getService("KEY_SPORT_SERVICE");
            if (serviceClass != null) {
                Intent sportServiceIntent = new Intent(this, serviceClass);
                sportServiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(sportServiceIntent);
                } else {
                    startService(sportServiceIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        BroadcastSender.sendSportAction(new SportAction(1));
    }
    /**
     * Delivers the STOP_ALARM action to AlarmService through onStartCommand, using a plain start
     * rather than a foreground start.
     */
    private void stopAlarmService(Context context) {
        Intent serviceIntent = new Intent(context, AlarmService.class);
        serviceIntent.setAction("STOP_ALARM");
        startService(serviceIntent);
    }
    /**
     * Reads lastNotifyInfo, watchStep, phonePowerPercent and isAppSporting at build time, so
     * callers must update those fields first. The layout, and whether the view goes into the big
     * or the normal content slot, depend on PermissionUIUtils device checks and isTablet.
     */
    private Notification buildNotification() {
        EZLog.d("isHuawei:" + PermissionUIUtils.isHuawei() + ",isSamsung:" + PermissionUIUtils.isSamsung() + ",isTablet:" + isTablet(this) + ",isHONOR:" + PermissionUIUtils.isHONOR());
        RemoteViews views = new RemoteViews(getPackageName(), PermissionUIUtils.isHuawei() || PermissionUIUtils.isSamsung() ? R.layout.layout_ble_service_notify : R.layout.layout_ble_service_notify_common);
        views.setImageViewResource(R.id.ivIcon, getApplicationInfo().icon);
        views.setTextViewText(R.id.tvName, getApplicationInfo().loadLabel(getPackageManager()));
        // The state icon comes from BLEManager when the notification is built, not from a field.
        views.setImageViewResource(R.id.ivState, BLEManager.getInstance().isDeviceReady() ? R.mipmap.ic_notify_connected : R.mipmap.ic_notify_dis_connected);
        views.setTextViewText(R.id.tvState, lastNotifyInfo);
        views.setTextViewText(R.id.tvStepValue, LibApplication.formatResString(R.string.text_value_step_format, watchStep));
        views.setTextViewText(R.id.tvPowerValue, phonePowerPercent + "%");
        // In lite mode the button is only hidden; its icon and click intent are still set.
        if (LibApplication.isLiteMode()) {
            views.setViewVisibility(R.id.ivGo, View.INVISIBLE);
        }
        views.setImageViewResource(R.id.ivGo, isAppSporting ?
                R.mipmap.icon_sport_notify_pause : R.mipmap.icon_sport_notify_go);
        views.setOnClickPendingIntent(R.id.ivGo, buildStartPendingIntent());
        Notification notification;
        NotificationCompat.Builder notificationBuilder;
        if (isTablet(this) || PermissionUIUtils.isSamsung() || PermissionUIUtils.isVivo()) {
            notificationBuilder= new NotificationCompat.Builder(this, "my_channel_id_01").setCustomBigContentView(views);
        } else {
            notificationBuilder= new NotificationCompat.Builder(this, "my_channel_id_01").setCustomContentView(views);
        }
        // setOnlyAlertOnce stops re-posts under the same id from alerting again, and setOngoing
        // stops the user from swiping the notification away. On API 26 and later the channel id
        // must already exist, or the notification is not shown.
        notification = notificationBuilder.setSmallIcon(R.mipmap.ezon_ic)
                .setTicker("")
                .setOnlyAlertOnce(true)
                .setShowWhen(true)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setOngoing(true)
                .setWhen(System.currentTimeMillis())
                .build();
        // contentIntent is set on the built Notification rather than through the builder.
        notification.contentIntent = buildContentIntent();
        return notification;
    }
}
