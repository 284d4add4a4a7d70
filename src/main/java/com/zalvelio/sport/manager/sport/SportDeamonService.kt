/*
 * Runs as a foreground service that keeps SportService alive. onCreate posts the notification,
 * registers a receiver for the two stop actions, and starts SportService and InnerService. Each
 * onStartCommand binds to SportService. When that binding drops, the connection callback restarts
 * and rebinds it unless isStop is set, and otherwise stops this service. isStop is written by the
 * receiver and read by the connection callback. Both run on the main thread, so the order in which
 * they arrive decides whether SportService comes back.
 */
package com.zalvelio.sport.manager.sport

import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Messenger

import androidx.core.content.ContextCompat

import com.cyrorio.lib.base.utils.EZLog

class SportDeamonService : Service() {

    /**
     * This is non-null only while a binding is held. unbindSportService resets it to null, which
     * lets bindToSportService bind again.
     */
    private var serviceConnection: ServiceConnection? = null
    /**
     * It exists only so onBind can return a binder. Its Handler has no handleMessage override, so
     * incoming messages do nothing.
     */
    private var messenger: Messenger? = null

    private var screenReceiver: BroadcastReceiver? = null
    /**
     * ACTION_SPORT_STOP sets this, and nothing in this class clears it.
     */
    private var isStop = false

    private fun bindToSportService() {
        // The null guard stops repeated onStartCommand calls from stacking extra bindings.
        if (serviceConnection == null) {
            EZLog.d("SportDeamon SportDeamonService connection init")
            serviceConnection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    EZLog.d("SportDeamon SportDeamonService onServiceConnected")
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                    // This fires when SportService's process goes away.
                    EZLog.d("SportDeamon SportDeamonService onServiceDisconnected isStop :$isStop")

                    // 未主动停止时重新启动并绑定 SportService
                    unbindSportService()
                    if (!isStop) {
                        startSportService()
                        bindToSportService()
                    } else {
                        stopSelf()
                    }
                }
            }
            // BIND_AUTO_CREATE creates SportService if it is not running. BIND_IMPORTANT raises
            // its priority toward this client's level.
            bindService(Intent(this, SportService::class.java), serviceConnection!!, BIND_IMPORTANT or BIND_AUTO_CREATE)
        }
        EZLog.d("SportDeamon SportDeamonService bindToSportService")
    }

    private fun startInnerService() {
        startService(Intent(this, InnerService::class.java))
        EZLog.d("SportDeamon SportDeamonService startInnerService")

    }

    private fun startSportService() {
        startService(Intent(this, SportService::class.java))
        EZLog.d("SportDeamon SportDeamonService startSportService")
    }


    private fun unbindSportService() {
        EZLog.d("SportDeamon SportDeamonService unbindSportService connection = $serviceConnection")
        // unbindService throws if the connection is not registered. Nulling the field right after
        // keeps a second call from reaching unbindService again.
        if (serviceConnection != null){
            unbindService(serviceConnection!!)
        }
        serviceConnection = null
    }

    override fun onBind(intent: Intent?): IBinder? {
        return messenger?.binder
    }

    override fun onCreate() {
        super.onCreate()
        // Handler() takes the main looper, because onCreate runs on the main thread.
        messenger = Messenger(Handler())
        screenReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // 收到停止运动广播，解绑 SportService 避免其被重启
                if (SportConstants.ACTION_SPORT_STOP == intent.action) {
                    isStop = true
                    EZLog.d("SportDeamon SportDeamonService ACTION_SERVICE_SPORT_STOP screenReceiver isStop = true")
                    // Dropping the binding here means a later disconnect cannot trigger a restart.
                    unbindSportService()
                } else {
                    // 收到退出广播，停止自身服务
                    EZLog.d("SportDeamon SportDeamonService ACTION_SERVICE_SPORT_STOP_EXIT stopSelf")
                    // stopSelf leads to onDestroy, which unbinds and unregisters the receiver.
                    stopSelf()
                }

            }
        }
        // This filter is only a template. Each register call below passes its own copy.
        val intentFilter = IntentFilter(SportConstants.ACTION_SPORT_STOP).apply {
            addAction(SportConstants.ACTION_SPORT_STOP_EXIT)
        }
        // From Android 13 an export flag can be passed, and ContextCompat applies it below.
        // NOT_EXPORTED limits delivery to this app, which matches the package-scoped sends in
        // SportBroadcastSender.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(screenReceiver, IntentFilter(intentFilter), Context.RECEIVER_NOT_EXPORTED)
        } else {
            ContextCompat.registerReceiver(this, screenReceiver, IntentFilter(intentFilter), ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        // Notification id 1003 is shared with InnerService.
        startForeground(1003, SportDeamonBroadcastReceiver.buildNotification(this))

        // Starting SportService as a started service, not only a bound one, keeps it running after
        // unbindSportService.
        startSportService()
        startInnerService()
    }

    override fun onDestroy() {
        super.onDestroy()
        EZLog.d("SportDeamon SportDeamonService onDestroy isStop :$isStop")
        unbindSportService()
        screenReceiver?.let {
            unregisterReceiver(it)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        bindToSportService()
        // START_STICKY makes the system recreate this service after it is killed and call
        // onStartCommand again, which rebinds.
        return START_STICKY
    }

    /**
     * This service posts a notification under the outer service's id 1003. About 100 ms later,
     * stopForeground(true) removes that notification and stopSelf ends the service.
     */
    class InnerService() : Service() {

        private fun stopInnerService() {
            stopForeground(true)
            stopSelf()
        }

        override fun onBind(intent: Intent?): IBinder? {
            return null
        }

        override fun onCreate() {
            super.onCreate()
            EZLog.d("SportDeamon SportDeamonService.InnerService onCreate")
            startForeground(1003, SportDeamonBroadcastReceiver.buildNotification(this))
            // The Handler is bound to the main looper, so stopInnerService runs on the main
            // thread.
            Handler().postDelayed({
                stopInnerService()
            }, 100)
        }

        override fun onDestroy() {
            super.onDestroy()
            EZLog.d("SportDeamon SportDeamonService.InnerService onDestroy")

        }
    }


}
