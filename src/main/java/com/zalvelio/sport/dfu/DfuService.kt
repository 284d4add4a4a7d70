/*
 * Configures the Nordic DFU service to use NotificationActivity as its notification target and to
 * run in debug mode.
 */
package com.zalvelio.sport.dfu

import android.app.Activity
import no.nordicsemi.android.dfu.DfuBaseService

class DfuService : DfuBaseService() {
	override fun getNotificationTarget(): Class<out Activity> {
		return NotificationActivity::class.java
	}

	override fun isDebug(): Boolean {
		return true
	}
}
