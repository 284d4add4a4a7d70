/*
 * Plays a looping alarm sound from the assets as a foreground service while holding a partial wake
 * lock and raising the volume to maximum. onStartCommand takes one of two paths: a STOP_ALARM
 * intent releases the wake lock, mutes and calls stopSelf, while any other start acquires the wake
 * lock once, creates the notification channel, enters the foreground and starts playback. The
 * sound only ends when the service is destroyed, because onDestroy is where the MediaPlayer is
 * stopped and released. Returning START_STICKY asks the system to restart the service if it is
 * killed while ringing.
 */
package cn.zalvelio.www.ble.alarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.cyrorio.lib.base.utils.EZLog;

import java.io.IOException;

import app.audio.VolumeHelper;

public class AlarmService extends Service {
    private MediaPlayer mediaPlayer;
    /**
     * Created and acquired without a timeout on the first start; the stop path and onDestroy
     * release it only while it is held, so releasing twice does not throw.
     */
    private PowerManager.WakeLock wakeLock;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        EZLog.d("查找手机- 报警服务 -onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EZLog.d("查找手机- 报警服务 - onStartCommand");
        //如果是停止闹钟
        if (intent != null && "STOP_ALARM".equals(intent.getAction())) {
            //关闭闹钟
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            // The player is not touched here; it is stopped and released in onDestroy after
            // stopSelf.
            VolumeHelper.mute(this);
            stopSelf();
            return START_NOT_STICKY;
        }

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // A lock that already exists is reused, so repeated start commands do not acquire it
        // again.
        if(wakeLock == null){
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"MyApp::AlarmWakeLock");
            wakeLock.acquire();
        }

        //设置音量到最大
        VolumeHelper.setMaxVolume(this);
        // 创建通知渠道
        createAlarmChannel();

        // 启动前台服务
        Notification notification = new NotificationCompat.Builder(this, "AlarmChannel")
                .setContentTitle("正在响铃")
                .setContentText("报警声正在播放")
                .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                .build();
        // Android 14 and later require a foreground service type here, so media playback is
        // declared; older versions use the two-argument call. Id 1 is reused, so repeated starts
        // update the same notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            Log.d("","查找手机- 播报 1");
        }else {
            startForeground(1, notification);
            Log.d("","查找手机- 播报 2");
        }

        // 播放闹钟声音
        playAlarmSound();

        return START_STICKY;
    }

    private void createAlarmChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id must match the "AlarmChannel" passed to the notification builder; creating a
            // channel whose id already exists does not add a second one, so calling this on every
            // start is harmless.
            NotificationChannel channel = new NotificationChannel(
                    "AlarmChannel", // Channel ID
                    "闹钟频道",      // Channel Name
                    NotificationManager.IMPORTANCE_HIGH
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }

    private void playAlarmSound() {
        // Releases the player from an earlier start, so a repeated command replaces the sound
        // instead of adding a second loop.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            // 播放assets中的音频文件
            AssetFileDescriptor afd = getAssets().openFd("findphone_has_sound.mp3");
            // MediaPlayer allows the caller to close the descriptor as soon as setDataSource
            // returns, and the finally block closes it even if that call throws.
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }

            // USAGE_ALARM plays the sound on the alarm stream rather than the media stream.
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            mediaPlayer.setAudioAttributes(audioAttributes);

            mediaPlayer.setLooping(true);  // 循环播放
            // prepare blocks until the player is ready. An IOException from opening, setting the
            // source or preparing is only printed, which leaves the player unstarted while the
            // service stays in the foreground.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        EZLog.d("查找手机- 报警服务 -发出报警声");
    }
}
