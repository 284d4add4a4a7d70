/*
 * An exact alarm fires this receiver, which starts SportService and re-arms the alarm for 600000
 * ms later. This repeats until cancelDeamonAlarm runs. Install and cancel both use the same
 * PendingIntent from getReceiverPendingIntent, so AlarmManager can match the alarm when cancelling
 * it. The companion also builds the ongoing notification that both daemon services pass to
 * startForeground, and its tap action opens the launcher activity.
 */
package com.zalvelio.sport.manager.sport

import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock

import androidx.core.app.AlarmManagerCompat
import androidx.core.app.NotificationCompat

import com.zalvelio.sport.app.AbsRunningApplication
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog

class SportDeamonBroadcastReceiver : BroadcastReceiver() {

    companion object {

        /**
         * Request code 0 and the explicit component must stay the same for install and cancel,
         * because AlarmManager.cancel only removes an alarm whose intent matches. The component
         * names this receiver by a class-name string, so renaming the class means updating the
         * string too.
         */
        private fun getReceiverPendingIntent(context: Context): PendingIntent {
            return PendingIntent.getBroadcast(
                context,
                0,
                Intent().apply {
                    component = ComponentName(LibApplication.getApplication().packageName, "com.zalvelio.sport.manager.sport.SportDeamonBroadcastReceiver")
                },
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
        }

        /**
         * 构造通知
         */
        @JvmStatic
        fun buildNotification(context: Context): Notification {
            // On API 26 and later, the channel id must already exist as a notification channel.
            // setOngoing keeps the notification from being swiped away. setOnlyAlertOnce keeps a
            // re-post under the same id silent.
            val builder: Notification = NotificationCompat.Builder(context, "my_channel_id_02")
                .setContentTitle(LibApplication.getString(R.string.com_gen_text410))
                .setContentText(LibApplication.getString(R.string.com_gen_text411))
                .setSmallIcon(R.mipmap.ezon_ic)
                .setTicker("")
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setWhen(System.currentTimeMillis())
                .build()
            // The content intent is set on the built Notification's field, after build().
            builder.contentIntent = getLauncherPendingIntent(context)

            return builder
        }

        /**
         * 构造启动主界面的PendingIntent
         */
        @JvmStatic
        fun getLauncherPendingIntent(context: Context): PendingIntent {
            // ACTION_MAIN with CATEGORY_LAUNCHER, NEW_TASK and RESET_TASK_IF_NEEDED makes a tap
            // act like the launcher icon. It brings the existing task forward instead of stacking
            // a new copy.
            val notificationIntent = Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(
                    ComponentName(
                        context,
                        AbsRunningApplication.instance.mainActivityClass
                    )
                )
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            return PendingIntent.getActivity(
                context,
                0,
                notificationIntent,
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
        }

        /**
         * 关闭精灵闹钟
         */
        @JvmStatic
        fun cancelDeamonAlarm(context: Context) {
            EZLog.d("SportDeamon SportDeamonBroadcastReceiver cancelDeamonAlarm")
            // Cancelling when no alarm is armed does nothing.
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(getReceiverPendingIntent(context))
        }

        /**
         * 安装精灵闹钟，10 分钟后触发
         */
        @JvmStatic
        fun installDeamonAlarm(context: Context) {
            EZLog.d("SportDeamon SportDeamonBroadcastReceiver installDeamonAlarm")
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // ELAPSED_REALTIME_WAKEUP counts from boot, including sleep, and wakes the device.
            // setExactAndAllowWhileIdle also fires in Doze. Example: if elapsedRealtime is
            // 5,000,000, the alarm fires at 5,600,000. A later install with the same PendingIntent
            // replaces the pending alarm.
            AlarmManagerCompat.setExactAndAllowWhileIdle(
                alarmManager,
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 600000,
                getReceiverPendingIntent(context)
            )
        }

    }

    /**
     * 启动sport服务
     */
    private fun startSportService(context: Context) {
        EZLog.d("SportDeamon SportDeamonBroadcastReceiver startSportService")
        context.startService(Intent(context, SportService::class.java))
        // Re-arming on every firing is what makes the alarm repeat.
        installDeamonAlarm(context)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The framework's context may be null here, so the application instance stands in.
        startSportService(context ?: AbsRunningApplication.instance)
    }
}
