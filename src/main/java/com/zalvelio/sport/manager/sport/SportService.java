/*
 * Foreground service that keeps a sport session running and visible. It shows a notification with
 * time plus distance and pace or speed, refreshes it from sport data broadcasts, and opens a lock
 * screen page when the screen turns off. Several means keep it alive: a companion
 * SportDeamonService that is started, bound and rebound after each disconnect, a periodic
 * JobScheduler job that starts this service again, a partial wake lock taken five seconds after
 * creation, and START_STICKY. Clients bind to the ServiceChannel binder. When that channel reports
 * a stop, isStop is set, the stop broadcast is sent and the job is cancelled, and this service's
 * own receiver then unbinds the companion.
 */
package com.zalvelio.sport.manager.sport;

import android.app.Notification;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.manager.entity.AppSportDataInfo;
import com.zalvelio.sport.manager.entity.SportParams;
import com.zalvelio.sport.manager.sport.core.ServiceChannel;
import com.zalvelio.sport.ui.LockScreenActivity;
import com.zalvelio.sport.utils.SportFormatter;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.PermissionUIUtils;

import app.ble.BleManagerProxy;
import app.sport.SportParamsStore;
import store.LocalStore;

public class SportService extends Service implements ServiceChannel.OnStopListener  {
    /**
     * Every startForeground call uses this id, so each refresh replaces the same notification.
     */
    private static int NOTIFY_ID = 1000;

    /**
     * Set once by onStop; after that, screen-on no longer rebuilds the notification and a lost
     * companion binding is not restored.
     */
    private boolean isStop = false;
    private boolean isScreenOn = true;
    private PowerManager.WakeLock mWakeLock;
    private PowerManager mPowerManager;
    private BroadcastReceiver screenReceiver;

    private ServiceChannel channelBuilder;
    private Handler mStartActivityHandler;
    private AppSportDataInfo dataInfo;

    private static final int MSG_END_LOCK = 2;
    private static final int MSG_START_LOCK = 1;
    private static final int MSG_RE_BIND_DEAMON_SERVICE = 4; // 要重新启动服务
    private static final int MSG_ADD_WAKELOCK = 3; // 要加锁
    private ServiceConnection connection;
    /**
     * Id of the periodic restart job; cancelJobTask cancels only this id.
     */
    private int JOB_INFO_ID = 10004;

    @Override
    public void onCreate() {
        super.onCreate();
        EZLog.d(SportService.class.getSimpleName(), "SplashActivity lyq 手机跑 onCreate-SportService");
        // Main-thread handler that runs the delayed work of this service: lock screen start and
        // finish, wake lock install, companion rebind, and what 9999, which raises the volume.
        mStartActivityHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_START_LOCK) {
                    LockScreenActivity.startLockScreen(getApplication(), dataInfo); // 启动页面
                } else if (msg.what == MSG_END_LOCK) {
                    LockScreenActivity.finishLockScreen(); // 结束页面
                } else if (msg.what == MSG_ADD_WAKELOCK) {
                    installWakeLock();
                } else if (msg.what == MSG_RE_BIND_DEAMON_SERVICE) {
                    rebindDeamonService();
                } else if(msg.what == 9999){
                    increaseAudio();
                }
            }
        };
        // The receiver object must exist before registerReceiver registers it, and dataInfo must
        // be set before buildNotification reads its sport type for startForeground.
        initScreenReceiver();
        registerReceiver();
        LocalStore.getInstance().init();
        initChannelBuilder();
        initDataInfo();
        startForeground(NOTIFY_ID, buildNotification());
        startDeamonService();
        mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // onDestroy removes all pending messages, so a service destroyed within five seconds never
        // takes the wake lock.
        mStartActivityHandler.sendEmptyMessageDelayed(MSG_ADD_WAKELOCK, 5 * 1000);
    }

    private void initScreenReceiver() {
        screenReceiver = new BroadcastReceiver() {
            // Starts at -1 so the first data broadcast brings it to 0 and refreshes the
            // notification; after that every fifth broadcast does, so broadcasts 1, 6 and 11
            // refresh.
            private int actionCounter = -1;

            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (SportConstants.ACTION_NOTIFICATION_SPORT_DATA.equals(action)) {
                    AppSportDataInfo data = intent.getParcelableExtra("KEY_EXTRA_APP_SPORT_DATA");
                    // dataInfo is replaced on every broadcast, even when the notification is not
                    // refreshed, so the next refresh or screen-on shows the latest values; a
                    // missing extra makes it null and skips refreshes.
                    dataInfo = data;

                    if (++actionCounter % 5 == 0) {
                        actionCounter = 0;
                        if (isScreenOn && dataInfo != null) {
                            Notification notification = buildNotification();
                            startForeground(NOTIFY_ID, notification);
                        }
                    }
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    EZLog.d("lyq 手机跑 监听到暗屏广播");
                    isScreenOn = false;
                    // When isVivo is false the lock page is queued here on screen off, and
                    // otherwise on ACTION_USER_PRESENT below; removing the pending message first
                    // means repeated broadcasts within 200 ms start the page once.
                    if (!PermissionUIUtils.isVivo()) {
                        mStartActivityHandler.removeMessages(MSG_START_LOCK);
                        mStartActivityHandler.sendEmptyMessageDelayed(MSG_START_LOCK, 200); // 锁屏结束前推出activity
                    }
                    // 唤醒
                    SportDeamonBroadcastReceiver.installDeamonAlarm(context.getApplicationContext());

                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    if (PermissionUIUtils.isVivo()) { // 这里特殊处理一下
                        EZLog.d("lyq 手机跑 监听到ACTION_USER_PRESENT");
                        mStartActivityHandler.removeMessages(MSG_START_LOCK);
                        mStartActivityHandler.sendEmptyMessageDelayed(MSG_START_LOCK, 200); // 锁屏结束前推出activity
                    }
                } else if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                    EZLog.d("lyq 手机跑 监听到亮屏广播");
                    isScreenOn = true;
                    // The notification is rebuilt only while the session is running and data
                    // exists.
                    if (dataInfo != null && !isStop) {
                        Notification notification = buildNotification();
                        startForeground(NOTIFY_ID, notification);
                    }
                    // The alarm installed on screen off is cancelled once the screen is on again.
                    SportDeamonBroadcastReceiver.cancelDeamonAlarm(context.getApplicationContext());
                } else if (SportConstants.ACTION_SPORT_STOP.equals(action)) {
                    EZLog.d("SportDeamon SportService ACTION_SERVICE_SPORT_STOP");
                    // The stop broadcast sent by onStop arrives here; isStop is already true by
                    // then, so a later rebindDeamonService unbinds without binding again.
                    unbindToDeamonService();
                } else if (SportConstants.ACTION_SPORT_STOP_EXIT.equals(action)) {
                    EZLog.d("SportDeamon SportService ACTION_SERVICE_SPORT_STOP_EXIT");
                    stopSelf();
                }
            }
        };
    }


    /**
     * 增加音量：铃声模式设为正常，媒体音量调到最大
     */
    private void increaseAudio() {
        final AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        EZLog.d("SplashActivity lyq SoundPool" + " maxVolume:" + maxVolume);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
    }

    private void rebindDeamonService() {
        // Unbinding and clearing the connection makes bindToDeamonService create a new binding
        // instead of skipping.
        unbindToDeamonService();
        // Once the session has stopped, the companion stays unbound.
        if (!isStop) {
            startDeamonService();
            bindToDeamonService();
        }
    }

    private void installJobDeamonServiceTask() {
        int JOB_PERIOD_TIME = 5 * 60 * 1000;

        int osVersion = Build.VERSION.SDK_INT;

        JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if(jobScheduler!=null){
            //must clear jobScheduler.
            jobScheduler.cancelAll();
            // cancelAll removes every job this app has scheduled, not only this one, so repeated
            // onStartCommand calls leave a single copy of the restart job.
            JobInfo.Builder builder = new JobInfo.Builder(JOB_INFO_ID,
                    new ComponentName(this, JobDeamonService.class));
            // JOB_PERIOD_TIME is 300000 ms, so from Android N the job runs every 900000 ms (15
            // minutes) with a 5-minute flex window, and on older versions every 5 minutes.
            if (osVersion >= Build.VERSION_CODES.N) {
                builder.setPeriodic(JOB_PERIOD_TIME * 3, JOB_PERIOD_TIME);
            } else {
                builder.setPeriodic(JOB_PERIOD_TIME);
            }

            // Failed runs are retried with an exponential backoff that starts at 30 seconds.
            builder.setBackoffCriteria(1000 * 30,JobInfo.BACKOFF_POLICY_EXPONENTIAL);
            jobScheduler.schedule(builder.build());
        }
        EZLog.d("SportDeamon SportService perform installJobDeamonServiceTask");
    }

    private void cancelJobTask(){
        JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            jobScheduler.cancel(JOB_INFO_ID);
        }
    }

    /**
     * Binds only when no connection exists, so repeated onStartCommand calls do not stack
     * bindings; each disconnect replaces any pending rebind with one 50 ms later.
     */
    private void bindToDeamonService() {

        if (connection == null) {
            connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    EZLog.d("SportDeamon SportService onServiceConnected");
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    EZLog.d("SportDeamon SportService onServiceDisconnected isStop :" + isStop);
                    if (mStartActivityHandler != null) {
                        mStartActivityHandler.removeMessages(MSG_RE_BIND_DEAMON_SERVICE);
                        mStartActivityHandler.sendEmptyMessageDelayed(MSG_RE_BIND_DEAMON_SERVICE, 50);
                    }
                }
            };
            Intent intent = new Intent(this, SportDeamonService.class);
            bindService(intent, connection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
            EZLog.d("SportDeamon SportService perform bindToDeamonService");
        }

        EZLog.d("SportDeamon SportService bindToDeamonService");
    }

    private void unbindToDeamonService() {
        EZLog.d("SportDeamon SportService unbindToDeamonService connection :" + connection);
        if (connection != null) {
            unbindService(connection);
            connection = null;
        }
    }

    private void startDeamonService() {
        EZLog.d("SportDeamon SportService startDeamonService");
        Intent intent = new Intent(this, SportDeamonService.class);
        startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        EZLog.d(SportService.class.getSimpleName(), "onBind");
        // Every client binds to the same ServiceChannel binder made in onCreate.
        return channelBuilder.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        EZLog.d(SportService.class.getSimpleName(), "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EZLog.d("SportDeamon SportService onStartCommand");
        // Each start, including restarts from JobDeamonService, binds the companion if needed and
        // schedules the restart job again.
        bindToDeamonService();
        //这里重新定时启动服务
        installJobDeamonServiceTask();
        // START_STICKY asks the system to recreate the service after it has been killed.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EZLog.d(SportService.class.getSimpleName(), "lyq 手机跑 onDestroy");
        BleManagerProxy.getInstance().destroy();
        unbindToDeamonService();
        // Bluetooth auto-connect, turned off in registerReceiver for the life of the service, is
        // turned back on here.
        BleManagerProxy.getInstance().setAutoConnectEnabled(true);
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }

        if (mStartActivityHandler != null) {
            // Dropping all pending messages keeps a delayed lock screen, wake lock or rebind from
            // running after destroy.
            mStartActivityHandler.removeCallbacksAndMessages(null);
            mStartActivityHandler = null;
        }
        releaseWakeLock();
        mPowerManager = null;
        if (channelBuilder != null) {
            channelBuilder.release();
            channelBuilder = null;
        }
        EZLog.d(SportService.class.getSimpleName(), "onDestroy");
    }

    private void installWakeLock() {
        // Releasing first keeps at most one lock held when this runs again.
        releaseWakeLock();
        if (mPowerManager != null) {
            // A partial wake lock keeps the CPU running while the screen is off; the class name is
            // used as its tag.
            mWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            if (mWakeLock != null) {
                mWakeLock.acquire();
                EZLog.d("lyq 手机跑 mWakeLock.acquire()");
            }
        }

    }

    private void releaseWakeLock() {
        if (mWakeLock != null) {
            mWakeLock.release();
            EZLog.d("lyq 手机跑 mWakeLock.release()");
            mWakeLock = null;
        }
    }

    private void initChannelBuilder() {
        EZLog.d("lyq ServiceChannelBuilder(类似运动有关的处理类、比例踏频节拍器、心率、步频范围实时判断)");
        channelBuilder = new ServiceChannel();
        channelBuilder.setStopListener(this);
    }

    private void initDataInfo() {
        SportParams sportParams = SportParamsStore.loadSportParams(this, LocalStore.getInstance().getSportParamsKey());
        // Starts with zeroed values and the stored sport type, so the first startForeground in
        // onCreate can build a notification before any data broadcast arrives.
        dataInfo = new AppSportDataInfo(0, 0, 0, "", 0, 0, true);
        dataInfo.setSportType(sportParams.getSportType());
    }

    @Override
    public void onStop() {
        EZLog.d(SportService.class.getSimpleName(), "lyq 手机跑 onStop");
        // Cancels every notification of this app, then marks the session stopped so screen-on no
        // longer rebuilds one.
        NotificationManagerCompat.from(this).cancelAll();
        isStop = true;
        // This service's own receiver also gets this broadcast and unbinds the companion in
        // response.
        sendBroadcast(new Intent(SportConstants.ACTION_SPORT_STOP));
        cancelJobTask();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(SportConstants.ACTION_NOTIFICATION_SPORT_DATA);
        filter.addAction(SportConstants.ACTION_SPORT_STOP);
        filter.addAction(SportConstants.ACTION_SPORT_STOP_EXIT);
        // From API 33 the export flag is passed, and RECEIVER_NOT_EXPORTED keeps other apps from
        // sending these actions to it; system screen broadcasts still arrive.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(screenReceiver, filter,
                    Context.RECEIVER_NOT_EXPORTED);
        }else{
            registerReceiver(screenReceiver, filter);
        }

        // Auto-connect stays off while this service runs, and onDestroy turns it back on.
        BleManagerProxy.getInstance().setAutoConnectEnabled(false);
        BleManagerProxy.getInstance().registerReceiver();
    }

    private Notification buildNotification() {
        RemoteViews collapsedView = null;
        // Sport types SPORT_FIELD_03, 06 and 08 show pace, SPORT_FIELD_07 shows speed derived from
        // pace, and any other type uses the indoor layout with time only.
        if (dataInfo.getSportType() == SportConstants.SPORT_FIELD_03 ||
                dataInfo.getSportType() == SportConstants.SPORT_FIELD_06 ||
                dataInfo.getSportType() == SportConstants.SPORT_FIELD_08) {
            collapsedView = new RemoteViews(getPackageName(), R.layout.layout_sport_notify);
            collapsedView.setImageViewResource(R.id.iv_notify_icon, getApplicationInfo().icon);
            collapsedView.setTextViewText(R.id.tv_notify_time, SportFormatter.formatHms(dataInfo.getTime()));
            // The distance is cut to an int before it is formatted, so any fraction is dropped.
            collapsedView.setTextViewText(R.id.tv_notify_dis, NumberUtils.formatKeepTwoNumber((int) dataInfo.getDistance()));
            collapsedView.setTextViewText(R.id.tv_notify_pace, SportFormatter.formatMinSec(dataInfo.getPace(), true, true));
        } else if (dataInfo.getSportType() == SportConstants.SPORT_FIELD_07) {
            collapsedView = new RemoteViews(getPackageName(), R.layout.layout_sport_notify);
            collapsedView.setImageViewResource(R.id.iv_notify_icon, getApplicationInfo().icon);
            collapsedView.setTextViewText(R.id.tv_notify_time, SportFormatter.formatHms(dataInfo.getTime()));
            collapsedView.setTextViewText(R.id.tv_notify_dis, NumberUtils.formatKeepTwoNumber((int) dataInfo.getDistance()));
            float speed = SportFormatter.paceToSpeed(dataInfo.getPace());
            // Speeds below 1 are shown as --- instead of a number.
            if (speed < 1) {
                collapsedView.setTextViewText(R.id.tv_notify_pace, "---");
            } else {
                collapsedView.setTextViewText(R.id.tv_notify_pace, NumberUtils.formatKeepOneNumber(speed) + " km/h");
            }
            collapsedView.setTextViewText(R.id.tv_notify_text, LibApplication.getResString(R.string.text_speed));
        } else {
            collapsedView = new RemoteViews(getPackageName(), R.layout.layout_sport_notify_indoor);
            collapsedView.setImageViewResource(R.id.iv_notify_icon, getApplicationInfo().icon);
            collapsedView.setTextViewText(R.id.tv_notify_time, SportFormatter.formatHms(dataInfo.getTime()));
        }

        String CHANNEL_ONE_ID = "my_channel_id_01";
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
                .setCustomContentView(collapsedView)
                .setSmallIcon(R.mipmap.ezon_ic)
                .setTicker("")
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .setPriority(4)
                .setOngoing(true)
                .setVisibility(1)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle() {
                })

                .setWhen(System.currentTimeMillis())
                .build();

        // Tapping the notification fires the launcher PendingIntent from
        // SportDeamonBroadcastReceiver.
        notification.contentIntent = SportDeamonBroadcastReceiver.getLauncherPendingIntent(SportService.this);
        return notification;

    }
}
