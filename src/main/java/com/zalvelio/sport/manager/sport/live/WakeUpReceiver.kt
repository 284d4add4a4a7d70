/*
 * Starts PhoneStepService when a broadcast arrives and LibApplication reports the app as not
 * alive.
 */
package com.zalvelio.sport.manager.sport.live

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.zalvelio.sport.PhoneStepService
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog

class WakeUpReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        EZLog.d("abc WakeUpReceiver onReceive")
        // While the app is alive nothing is started; if starting the service throws, the exception
        // is printed and the broadcast still completes.
        if(!LibApplication.isAppAlive()){
            try {
                val startIntent = Intent(context, PhoneStepService::class.java)
                context.startService(startIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
