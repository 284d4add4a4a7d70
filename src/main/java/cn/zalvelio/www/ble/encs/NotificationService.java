/*
 * Turns posted and removed system notifications into ENCSNotification objects and broadcasts them
 * inside this app. onNotificationPosted takes a title and text from the ticker or from a fixed
 * fallback, then drops repeats that arrive within 600 ms. Messages from two listed packages are
 * split at a colon into sender and body, and other messages take the app label as title.
 * onNotificationRemoved sends a "remove" record with event id 2. broadcastNotification is static,
 * so it labels packages through the application context and reads a category weight from
 * SocialAppRegistry, which onCreate initializes.
 */
package cn.zalvelio.www.ble.encs;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import app.notify.EncsNotifier;

import cn.zalvelio.www.ble.encs.entity.ENCSNotification;
import app.util2.ByteUtils;
import cn.zalvelio.www.mqtt.R;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;

import app.share.SocialAppRegistry;

public class NotificationService extends NotificationListenerService {

    /**
     * The last accepted ticker, package and time, shared across callbacks and used to drop quick
     * repeats.
     */
    private String lastTitle = "";
    private String lastPackageName = "";
    private long lastPostTime = 0;

    //获取app程序名
    private String getAppLabel(String pkg) {
        // Any lookup failure, such as an uninstalled package, falls back to the generic resource
        // string.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(pkg, 0);
            return packageInfo.applicationInfo.loadLabel(pm).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return LibApplication.getResString(R.string.com_gen_text349);
    }

    /**
     * A static counterpart of getAppLabel that uses the application context, so the static
     * broadcastNotification can call it.
     */
    private static String lookupAppLabel(String pkg) {
        try {
            PackageManager pm = LibApplication.getAppContext().getPackageManager();
            PackageInfo packageInfo = LibApplication.getAppContext().getPackageManager().getPackageInfo(pkg, 0);
            return packageInfo.applicationInfo.loadLabel(pm).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return LibApplication.getResString(R.string.com_gen_text349);
    }

    @Override
    public IBinder onBind(Intent intent) {
        EZLog.d("ENCSManager NotificationService onBind");
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The registry is initialized here because broadcastNotification reads share weights from
        // it for every notification.
        SocialAppRegistry.getInstance().initialize(this);
        EZLog.d("ENCSManager NotificationService Created...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EZLog.d("ENCSManager NotificationService onDestroy...");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        EZLog.d("dev ENCS-msg ENCSManager NotificationService onNotificationPosted... sbn:" + sbn + ", NotificationService :" + this);
        if (sbn == null) {
            return;
        }
        Notification notification = sbn.getNotification();

        long curPostTime = System.currentTimeMillis();
        String pkg = sbn.getPackageName();
        String tricker = null;
        int eventId = 0;
        // getChannelId exists only from API 26. One named channel gets a fixed call text and
        // eventId 1. An empty ticker is replaced for four listed packages, and any other
        // notification with an empty ticker is dropped.
        if (Build.VERSION.SDK_INT >= 26) {//android 8.0以上
            EZLog.d("ENCSManager NotificationService pkg :" + pkg + ",channelId :" + notification.getChannelId() + ", time :" + curPostTime);
            if ("voip_notify_channel_new_id".equals(notification.getChannelId())) {
                tricker = getString(R.string.text_wechat_call);
                eventId = 1;
            } else {
                CharSequence charSequence = notification.tickerText;
                if (TextUtils.isEmpty(charSequence)) {
                    EZLog.d("ENCSManager NotificationService notification.tickerText is null return ----");
                    if (pkg.equals("com.linkedin.android")) {
                        charSequence = "LinkedIn messages";
                    } else if (pkg.equals("jp.naver.line.android")) {
                        charSequence = "Line messages";
                    } else if (pkg.equals("com.whatsapp")) {
                        charSequence = "WhatsApp messages";
                    } else if (pkg.equals("com.skype.raider")) {
                        charSequence = "Skype messages";
                    } else {
                        return;
                    }
                }
                tricker = charSequence.toString();
            }
        } else {// android 8.0以下
            // Before API 26 there is no fallback text, so every notification with an empty ticker
            // is dropped.
            CharSequence charSequence = notification.tickerText;
            if (TextUtils.isEmpty(charSequence)) {
                return;
            }
            tricker = charSequence.toString();
        }

        if (tricker != null) {
            EZLog.d("ENCSManager NotificationService tricker  :" + tricker + ", time :" + curPostTime);
        }
        if (pkg != null) {
            EZLog.d("ENCSManager NotificationService pkg :" + pkg);
        }
        if (lastTitle != null) {
            EZLog.d("ENCSManager NotificationService lastTricker :" + lastTitle + ", lastPostTime :" + lastPostTime);
        }
        if (lastPackageName != null) {
            EZLog.d("ENCSManager NotificationService lastPackageName  :" + lastPackageName);
        }
        // Same ticker and package as the last accepted one within 600 ms counts as a repeat:
        // accepted at 1000, a match at 1400 differs by 400 and is dropped. abs also covers a clock
        // that moved back.
        if (lastTitle != null && lastPackageName != null && lastTitle.equals(tricker) && lastPackageName.equals(pkg) && Math.abs(curPostTime - lastPostTime) < 600) {
            return;
        }
        // Only accepted notifications update this state, so the window is always measured from the
        // last one sent.
        lastTitle = tricker;
        lastPackageName = pkg;
        lastPostTime = curPostTime;

        String title = tricker;// 标题
        // eventId 1 (the call channel) skips splitting for that package. Otherwise an ASCII colon
        // is used if present, else the full-width colon, and a ticker with neither is dropped.
        if ("com.tencent.mobileqq".equals(pkg)
                || ("com.tencent.mm".equals(pkg) && eventId == 0)) {//微信, QQ消息回复
            String separator = ":";
            if (!tricker.contains(":")) {
                separator = "\uff1a";
            }
            if (!tricker.contains(separator))
                return;
            // The split is at the first separator, and the body keeps what follows it, so "Ann:
            // hi" gives title "Ann" and text " hi".
            title = tricker.substring(0, tricker.indexOf(separator));
            tricker = tricker.substring(tricker.indexOf(separator) + 1);//消息内容
            EZLog.d("dev writeToDevice ENCSManager NotificationService qq or wechat title:" + title + ",text:" + tricker + ",pkg:" + sbn.getPackageName());
        } else {
            EZLog.d("dev writeToDevice-no qq or wechat");
            title = getAppLabel(pkg);//标题
        }

        // The event id sent is always 0 here; the local eventId only steers the split above.
        broadcastNotification(title, tricker, pkg, curPostTime, 0);
    }


    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // The one-argument overload only logs; the RankingMap overload below does the work.
        EZLog.d("ENCSManager NotificationService onNotificationRemoved 1 params ");
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap) {
        EZLog.d("ENCSManager NotificationService onNotificationRemoved ");
        super.onNotificationRemoved(sbn, rankingMap);
        if (sbn == null) {
            return;
        }
        Notification notification = sbn.getNotification();
        CharSequence charSequence = notification.tickerText;
        EZLog.d("onNotificationRemoved pkg :" + sbn.getPackageName());
        // A removal without ticker text sends nothing.
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }
        String pkg = sbn.getPackageName();
        String notificationPkg = pkg;
        String tricker = charSequence.toString();
        EZLog.d("dev writeToDevice onNotificationRemoved pkg :" + sbn.getPackageName() + " , tricker  :" + tricker);

        // The title carries the app label, and the text carries the package name rather than the
        // message text.
        broadcastNotification("remove " + getAppLabel(pkg), "remove " + notificationPkg, pkg, System.currentTimeMillis(), 2);
    }

    public static void broadcastNotification(String title, String tricker, String pkg, long curPostTime, int eventId) {
        ENCSNotification notification = new ENCSNotification();
        notification.setTitle(title);
        notification.setText(tricker);
        String value = lookupAppLabel(pkg);
        notification.setAppName(value);

        // The registry's share weight for the package becomes the category byte through
        // ByteUtils.toByte.
        byte pushCategoryId = ByteUtils.toByte(SocialAppRegistry.getInstance().getShareWeight(pkg));
        notification.setCategoryId(pushCategoryId);
        notification.setPackageName(pkg);
        notification.setPostTime(curPostTime);
        notification.setEventId(eventId);

        Intent intent = new Intent(EncsNotifier.notifyAction);
        // setPackage restricts delivery to receivers inside this app's own package.
        intent.setPackage(LibApplication.getAppContext().getPackageName());
        intent.putExtra("ENCSNotification", notification);
        LibApplication.getAppContext().sendBroadcast(intent);
        EZLog.d("dev ENCS NotificationService writeToDevice >>>>>>>>>>> sbn :" + notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }
}
