/*
 * Listens for the app's take-photo broadcast, ignores repeats that arrive within three seconds,
 * and then either calls the registered listener or opens TakePhotoActivity if it is not already in
 * the activity stack. register must run before broadcasts arrive, and unregister only acts once
 * register has been called.
 */
package com.zalvelio.sport.manager.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.cyrorio.lib.base.app.ActivityStack;
import com.zalvelio.sport.ui.TakePhotoActivity;

import command.CommandActions;

public class TakePhotoManager {
	
	private static TakePhotoManager instance;
	
	private boolean registered = false;
	
	private OnTakePhotoListener listener;
	
	private long lastTriggerTime;
	
	public static synchronized TakePhotoManager getInstance() {
		if (instance == null) {
			instance = new TakePhotoManager();
		}
		return instance;
	}
	
	private TakePhotoManager() {
		
	}
	
	
	public void register(Context context) {
		// From API 33 the receiver must declare whether it is exported, so the platform call is
		// used there and ContextCompat below it; both keep the receiver not exported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, new IntentFilter(CommandActions.ACTION_TAKE_PHOTO), Context.RECEIVER_NOT_EXPORTED);
		} else {
			ContextCompat.registerReceiver(context, receiver, new IntentFilter(CommandActions.ACTION_TAKE_PHOTO), ContextCompat.RECEIVER_NOT_EXPORTED);
		}
		registered = true;
	}
	
	public void setListener(OnTakePhotoListener listener) {
		this.listener = listener;
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// lastTriggerTime starts at 0, so the first broadcast always passes. After a trigger
			// at 10000 ms, one at 12500 ms gives 2500 < 3000 and is dropped without updating the
			// time.
			long curTime = System.currentTimeMillis();
			// 3s内不能重复触发
			if (curTime - lastTriggerTime < 3000)
				return;
			lastTriggerTime = curTime;
			handleTakePhoto(context);
		};
	};

	
	/**
	 * A set listener takes precedence; only without one is TakePhotoActivity started.
	 */
	public void handleTakePhoto(Context context) {
		if (listener != null) {
			listener.onTakePhoto();
		} else if (!ActivityStack.getInstance().contains(TakePhotoActivity.class)) {
			Intent intent = new Intent(context, TakePhotoActivity.class);
			context.startActivity(intent);
		}
	}

	public void unregister(Context context) {
		try {
			if (registered) {
				context.unregisterReceiver(receiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public interface OnTakePhotoListener {
		void onTakePhoto();
	}
}
