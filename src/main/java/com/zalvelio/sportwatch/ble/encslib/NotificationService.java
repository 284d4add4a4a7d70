/*
 * Listens to posted system notifications and keeps only those from packages the social-app
 * registry supports. Each kept notification becomes an ENCSNotification, which is broadcast inside
 * this app. The registry is initialised in onCreate, before any notification is handled, and it
 * supplies each package's display name and category weight. Title and body come from the ticker
 * text, split at the first colon. Removals are ignored.
 */
package com.zalvelio.sportwatch.ble.encslib;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import cn.zalvelio.www.ble.encs.entity.ENCSNotification;

import encs.EncsNotifyManager;

import app.share.SocialAppRegistry;

import app.util2.ByteUtils;

public class NotificationService extends NotificationListenerService {

	@Override
	public IBinder onBind(Intent intent) {
		return super.onBind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// Asks the system to recreate the service after it is killed, so notification listening
		// resumes.
		return START_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SocialAppRegistry.getInstance().initialize(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		if (sbn == null) {
			return;
		}

		// A failure while parsing one notification is printed and swallowed, so it cannot escape
		// the listener callback.
		try {
			handleNotification(sbn);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification arg0) {

	}

	private void handleNotification(StatusBarNotification sbn) {
		Notification notification = sbn.getNotification();
		if (notification == null) {
			return;
		}
		String pack = sbn.getPackageName();
		if (!SocialAppRegistry.getInstance().isSupported(pack)) {
			return;
		}

		CharSequence text = notification.tickerText;
		String pkgName = sbn.getPackageName();
		// With no ticker text there is nothing to split, so the registry's display name becomes
		// the title and a fixed placeholder becomes the body.
		if (TextUtils.isEmpty(text)) {
			postNotification(SocialAppRegistry.getInstance().getDisplayName(pkgName), "新消息", pkgName,
					System.currentTimeMillis());
			return;
		}

		String textContent = text.toString();
		String title;
		String content = textContent;
		// Ticker text in the form "sender:message" (ASCII or full-width colon)
		if (textContent.contains(":") || textContent.contains("：")) {
			String flag = ":";
			// The full-width colon wins when both kinds appear, and the split is at its first
			// occurrence: "ab:c:d" gives title "ab" and body "c:d". Any space after the colon
			// stays in the body.
			if (textContent.contains("：")) {
				flag = "：";
			}
			title = textContent.substring(0, textContent.indexOf(flag));
			content = textContent.substring(textContent.indexOf(flag) + 1);
		} else {
			title = SocialAppRegistry.getInstance().getDisplayName(pkgName);
		}
		// The time stamped is the moment of forwarding, not the notification's own post time.
		postNotification(title, content, pkgName, System.currentTimeMillis());
	}

	private void postNotification(String title, String content, String pkgName, long postTime) {
		ENCSNotification item = new ENCSNotification();
		item.setTitle(title);
		item.setText(content);
		// The title doubles as the phone number field.
		item.setPhoneNo(title);
		item.setCategoryId(ByteUtils.toByte(SocialAppRegistry.getInstance().getShareWeight(pkgName)));
		item.setPackageName(pkgName);
		item.setPostTime(postTime);

		// The action prefix is set to this app's package before the broadcast intent is built.
		EncsNotifyManager.getInstance().setActionPrefix(getPackageName());

		Intent intent = new Intent(EncsNotifyManager.notifyAction);
		// Restricting the intent to this app's package keeps the broadcast from reaching other
		// apps.
		intent.setPackage(getPackageName());
		intent.putExtra("KEY_ENCS_NOTIFY_PACKAGE", item);
		sendBroadcast(intent);

	}
}
