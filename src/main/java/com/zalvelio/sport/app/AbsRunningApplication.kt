package com.zalvelio.sport.app

import android.app.Activity
import android.app.Application
import com.cyrorio.lib.base.app.LibApplication

/**
 * Base of the app's Application class: the process's instance, and what screens and services ask
 * of it (the screens to return to, the card names laid out in this process, the debug flag).
 */
abstract class AbsRunningApplication : Application() {
    companion object {
        private var current: AbsRunningApplication? = null

        /** The running Application; set in onCreate, read before that it throws. */
        @JvmStatic
        fun getInstance(): AbsRunningApplication = current ?: throw UninitializedPropertyAccessException("instance")

        val instance: AbsRunningApplication
            @JvmName("instanceValue") get() = getInstance()

        @JvmStatic
        fun getInstanceHolder(): AbsRunningApplication = getInstance()

        val instanceHolder: AbsRunningApplication
            @JvmName("instanceHolderValue") get() = getInstance()
    }

    /** Card names laid out in this process, by name. */
    val keyValueMap: MutableMap<String, String> = LinkedHashMap()

    /** When set, a sleep-monitor cell hides its time rows. */
    open val isR7Enabled: Boolean = false

    abstract val splashActivityClass: Class<out Activity>

    abstract val mainActivityClass: Class<out Activity>

    abstract fun getLoginActivityClass(): Class<out Activity>

    fun getApplication(): Application = this

    fun isDebug(): Boolean = LibApplication.isDebug()

    override fun onCreate() {
        current = this
        super.onCreate()
    }
}
