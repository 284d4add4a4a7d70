/*
 * Builds broadcast action names by prefixing the app's package name and sends the end broadcast.
 * The names are computed when the class loads, so LibApplication's context must already exist.
 */
package com.zalvelio.sport.manager.daemon;

import android.content.Context;
import android.content.Intent;

import com.cyrorio.lib.base.app.LibApplication;

public class DaemonBroadcasts {

	public static final String ACTION_ALIVE = LibApplication.getContext().getPackageName() + ".ACTION_ALIVE";
	public static final String ACTION_END = LibApplication.getContext().getPackageName() + ".ACTION_END";
	public static final String ACTION_RESTART = LibApplication.getContext().getPackageName() + ".ACTION_RESTART";

	/**
	 * Does nothing when the context is null.
	 */
	public static final void sendEndBroadcast(Context context) {
		if (context != null) {
			context.sendBroadcast(new Intent(ACTION_END));
		}
	}
}
