/*
 * Short-lived service that checks on creation whether sport restore data remains and, if so, logs
 * an app restart and opens the login activity in a new task.
 */
package com.zalvelio.sport.manager.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import analytics.Analytics;

import com.zalvelio.sport.app.AbsRunningApplication;
import com.zalvelio.sport.manager.sport.SportRestoreManager;
import com.cyrorio.lib.base.utils.EZLog;

public class ResumeService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		EZLog.d("ServiceTest ResumeService -> onCreate");
		// Leftover temp data from SportRestoreManager is taken to mean a sport session was cut
		// off.
		boolean justRestart = SportRestoreManager.getInstance().hasTempData(this);
		if (justRestart) {
			restartApp();
		}
		// Stops the service whether or not a restart was started, so it never keeps running.
		stopSelf();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EZLog.d("ServiceTest ResumeService -> onDestroy");
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	private void restartApp(){
		Analytics.onAppRestart();
		
		Intent intent = new Intent(this, AbsRunningApplication.getInstance().getLoginActivityClass());
		// NEW_TASK is required to start an activity from a service context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}


}
