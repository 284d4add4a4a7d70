/*
 * Handles a find-phone request: each start posts a notification, sends a broadcast tagged with the
 * find-phone key and starts the ring service that plays the alarm. onCreate builds the channel and
 * notification once, and tapping the notification sends the same broadcast again through a
 * PendingIntent.
 */
package com.zalvelio.sport.devices.findPhone;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;

import command.CommandActions;

public class FindPhoneService extends Service {
	/**
	 * A fixed ID, so repeated starts replace the same notification instead of stacking new ones.
	 */
	private static int notificationId = 1000;
	private static final String CHANNEL_ID = "find_phone";
	private NotificationManager notificationManager;
	private Notification notification;
	/**
	 * The action is prefixed with the package name, which needs the library's application object
	 * to exist when this class loads.
	 */
	public final static String broadcastAction = LibApplication.getApplication().getPackageName() + ".FindPhoneBroadcast";
	
	private Intent createBroadcastIntent(){
		Intent intent = new Intent(broadcastAction);
		Bundle bundle = new Bundle();
		// The bundle maps the find-phone key to itself and travels under the extra name
		// KEY_BUNDLE.
		bundle.putString(CommandActions.KEY_FIND_PHONE, CommandActions.KEY_FIND_PHONE);
		intent.putExtra("KEY_BUNDLE", bundle);
		return intent;
	}
	
	@Override
    public void onCreate() {
        EZLog.d("查找手机 FindPhoneService onCreate ...........");
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; on older versions the channel ID given
        // to the builder has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getResources().getString(R.string.tips_find_myphone), NotificationManager.IMPORTANCE_DEFAULT));
        }
        notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getResources().getString(R.string.app_name_ezon))
                .setContentText(getResources().getString(R.string.tips_find_myphone))
                .setSmallIcon(R.mipmap.ezon_ic)
                .setWhen(System.currentTimeMillis())
                .build();
        
        int flag;
		// FLAG_IMMUTABLE exists from Android M and is required for PendingIntents on newer
		// versions, so it is added from M on.
		if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M){
			flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
		}else {
			flag = PendingIntent.FLAG_UPDATE_CURRENT;
		}
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(this, 0, createBroadcastIntent(), flag);
        notification.contentIntent = mPendingIntent;
        notification.defaults = Notification.DEFAULT_LIGHTS;
        // Auto-cancel removes the notification once the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EZLog.d("查找手机 FindPhoneService onStartCommand ...........");
        // 创建一个通知栏提示
        notificationManager.notify(notificationId, notification);
        // 发送广播
        sendBroadcast(createBroadcastIntent());
		// Starting the ring service while it already runs only calls its onStartCommand again,
		// which resets its repeat count and plays the sound again.
		startService(new Intent(this, RingService.class));
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
