/*
 * Serves as the app's Application object. It works out which of the app's processes it is running
 * in, then sets up shared libraries, the image loader, logging and the BLE service registry for
 * that process. markProcessFlags sets the process flags inside onCreate, and the later steps read
 * them, so it must run before the background flush and before BleServiceRegistry.initApp.
 * initTasks runs its start-up work once per process behind a synchronized initStarted guard,
 * whether it is called from onCreate in the main process or from the splash screen through
 * initGlobalTask. Sport data is flushed only in processes counted as sport processes.
 */
package com.zalvelio.sport.app

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.os.Process
import cn.zalvelio.www.ble.BleServiceRegistry
import cn.zalvelio.www.database.app.DatabaseLibApplication
import com.zalvelio.sport.archmvvm.preload.PreloadFactoryImpl
import com.zalvelio.sport.archmvvm.ui.data.SportDetailOutDoorActivity
import com.zalvelio.sport.archmvvm.ui.sleep.SleepViewActivity
import com.zalvelio.sport.manager.common.FeedBackManager
import com.zalvelio.sport.manager.common.FileCopyManager
import com.zalvelio.sport.ui.LoginActivity
import com.zalvelio.sport.ui.MainActivity
import com.zalvelio.sport.ui.SplashActivity
import com.zalvelio.sport.ui.WebActivity
import com.zalvelio.sport.utils.WebShareHandler
import com.zalvelio.sport.devices.findPhone.FindPhoneService
import com.zalvelio.sport.manager.sport.SportService
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.preload.PreLoaderManager
import com.cyrorio.lib.base.utils.EZLog
import com.mob.MobSDK
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import command.CommandActions
import app.notify.EncsNotifier
import startup.AppInitializer
import store.LocalStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EzonRunningApplication : AbsRunningApplication() {
    companion object {
        /**
         * Stored by onCreate; getInstance casts it, so a call made before onCreate finds null and
         * the cast throws.
         */
        private var instance: Application? = null
            private set

        @JvmStatic
        fun getInstance(): EzonRunningApplication = instance as EzonRunningApplication
    }

    override val splashActivityClass: Class<out Activity> = SplashActivity::class.java

    override val mainActivityClass: Class<out Activity> = MainActivity::class.java

    override fun getLoginActivityClass(): Class<out Activity> = LoginActivity::class.java

    /** Set from the main screen's GoMore broadcast. */
    private var gomre = false

    fun setGomre(gomre: Boolean) {
        this.gomre = gomre
    }

    fun getSleepViewActivity(): Class<out Activity> = SleepViewActivity::class.java

    fun getOutdoorDetailActivity(): Class<out Activity> = SportDetailOutDoorActivity::class.java

    private var inSportProcess: Boolean = false
    private var inMainProcess: Boolean = false
    private var inBleProcess: Boolean = false
    private var inChannelProcess: Boolean = false
    /**
     * Set once, under the lock in initTasks, before the start-up work has run; isInitialized
     * reports this flag.
     */
    private var initStarted = false

    // Marks which of the app's processes the current process is
    private fun markProcessFlags() {
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val lStates: List<ActivityManager.RunningAppProcessInfo> = am.runningAppProcesses
        val pid = Process.myPid()

        for (i in lStates.indices) {
            val appProcessInfo = lStates[i]

            if (appProcessInfo.pid != pid) {
                continue
            }
            // The main process, :Sport, :SportDeamon and :BLEService all count as sport processes,
            // so one process can set several flags; for example a process named package:BLEService
            // sets both inSportProcess and inBleProcess.
            if (appProcessInfo.processName == packageName || (appProcessInfo.processName == "${packageName}:Sport") || appProcessInfo.processName == "${packageName}:SportDeamon" || appProcessInfo.processName == "${packageName}:BLEService") {
                inSportProcess = true
            }
            if (appProcessInfo.processName == packageName) {
                inMainProcess = true
            }
            if (appProcessInfo.processName == "${packageName}:BLEService") {
                inBleProcess = true
            }
            if (appProcessInfo.processName == packageName || appProcessInfo.processName == "${packageName}:channel") {
                inChannelProcess = true
            }
        }
    }

    private fun flushSportData() {
        // Only sport processes hold sport data to flush; every other process skips it.
        if (inSportProcess) {
            LocalStore.getInstance().flush()
        }
    }

    fun initTasks(anyway: Boolean): Boolean {
        synchronized(this) {
            // The check and the set share the lock, so only the first caller goes on, and each
            // later caller returns true at once.
            if (initStarted) return true
            initStarted = true
        }
        FileCopyManager.instance.copyFile()

        // With anyway true the flush goes to an IO coroutine and initTasks returns without
        // waiting; otherwise it runs on the caller's thread.
        if (anyway) {
            GlobalScope.launch(Dispatchers.IO) {
                flushSportData()
            }
        } else {
            flushSportData()
        }

        return false
    }

    /** The splash screen's start-up work: false on the first call, true once it has run. */
    fun initGlobalTask(): Boolean = initTasks(false)

    fun isInitialized(): Boolean = initStarted

    /** The outside SDKs that start only once the user has agreed to the privacy terms. */
    fun initSdk() {
        MobSDK.submitPolicyGrantResult(true)
        FeedBackManager.init(this)
    }

    /**
     * The login screen's hook once a user has signed in. It leaves LibApplication's loggedIn flag alone: that flag
     * picks the other app's screens (its login page, no run voice, no medal pages, no splash ad), which this app never sets.
     */
    fun onUserLoggedIn() {
    }

    override fun onCreate() {
        super.onCreate()
        LibApplication.initialize(this)
        instance = this
        AppInitializer.init(this)
        DatabaseLibApplication.setApplication(this)
        // The image loader that about thirty screens and EzonApi display pictures through
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this))
        // Must come before the coroutine below and BleServiceRegistry.initApp, because both read
        // the flags it sets.
        markProcessFlags()

        GlobalScope.launch(Dispatchers.Default) {
            // Processes other than the main one only flush. The main process sets the preload
            // factory first and then runs initTasks, which also flushes, since the main process
            // counts as a sport process.
            if (!inMainProcess) {
                flushSportData()
            } else {
                PreLoaderManager.setCustomPreloadFactory(PreloadFactoryImpl())
                initTasks(false)
            }
        }

        EncsNotifier.getInstance().setPackagePrefix(packageName)
        WebActivity.shareListener = WebShareHandler()
        EZLog.setDebug(isDebug())

        // initApp learns whether this is the BLE process. The find-phone service is registered
        // only there, while the sport service is registered in every process.
        BleServiceRegistry.initApp(this, inBleProcess)
        BleServiceRegistry.registerService("KEY_SPORT_SERVICE", SportService::class.java)
        if (inBleProcess) {
            EZLog.d("查找手机 MyApplication putService FindPhoneService")
            BleServiceRegistry.registerService(CommandActions.KEY_FIND_PHONE_SERVICE, FindPhoneService::class.java)
        }
    }
}
