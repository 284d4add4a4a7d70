/*
 * Finishes as soon as it is created, so opening it from the DFU notification shows no screen.
 */
package com.zalvelio.sport.dfu

import android.app.Activity
import android.os.Bundle

class NotificationActivity : Activity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		finish()
	}
}
