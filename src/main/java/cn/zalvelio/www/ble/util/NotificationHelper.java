package cn.zalvelio.www.ble.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import cn.zalvelio.www.mqtt.R;

/**
 * Posts the main screen's data-update notices (new sleep data, new sport, watch battery). Tapping
 * one opens the given screen above the main screen, or the main screen when there is none.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "DataUpdateChannel";

    private final Context context;
    private final NotificationManager manager;

    public NotificationHelper(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    this.context.getString(R.string.app_name_ezon), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /** Posts (or replaces) notice notifyId; target may be null. */
    public void send(int notifyId, String title, String content, Class<?> target, Class<?> mainClass) {
        TaskStackBuilder stack = TaskStackBuilder.create(context)
                .addNextIntent(new Intent(context, mainClass));
        if (target != null) {
            stack.addNextIntent(new Intent(context, target));
        }
        PendingIntent pendingIntent = stack.getPendingIntent(notifyId,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ezon_ic)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);
        manager.notify(notifyId, builder.build());
    }
}
