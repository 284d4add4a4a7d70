/*
 * Holds process-wide state in a companion object: the Application reference, mutable session flags
 * (test server, logged in, background, network) and fixed build-variant answers. Assign the
 * Application through initialize() or the application setter before any resource helper or alias
 * runs, because the getter throws UninitializedPropertyAccessException while the backing field is
 * null. Most functions and properties are aliases that each read one backing field, so callers can
 * use any name. The @JvmName annotations give property getters JVM names that don't collide with
 * functions of the same name.
 */
package com.cyrorio.lib.base.app

import android.app.Application
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.MetaDataUtils

class LibApplication {
    companion object {
        private var isTest:Boolean=false
        private val isDebug: Boolean=false
        /**
         * Renamed on the JVM because the default getter name, isLogEnabled(), would collide with
         * the isLogEnabled() function below.
         */
        @get:JvmName("logEnabled")
        val isLogEnabled: Boolean=true
        /**
         * Computed once, on first read and under a lock, by comparing a meta-data value from
         * MetaDataUtils with a fixed string. The result and the single debug log line then stay
         * for the life of the process.
         */
        @JvmStatic
        val isEzonHealth:Boolean by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            EZLog.d(" lazy  isEzonHealth")
            MetaDataUtils.getApplicationMeta("account_channel_type") == "ezonHealth"
        }
        private var loggedIn:Boolean=false
        private var isBackground:Boolean=false
        private var networkAvailable:Boolean=false

        /**
         * Backing field for application; it stays null until initialize() or the setter runs.
         */
        private var mApplication: Application? = null

        /** Set once by the Application class; read before that it throws. */
        @JvmStatic
        var application: Application
            /**
             * The default getter name getApplication() is already taken by the function below, so
             * the getter is renamed.
             */
            @JvmName("applicationValue")
            get() = mApplication ?: throw UninitializedPropertyAccessException("application")
            set(value) {
                mApplication = value
            }

        @JvmStatic
        fun getApplication(): Application = application

        @JvmStatic
        fun getInstance(): Application = application

        @JvmStatic
        fun isTest():Boolean{
            return isTest
        }
        @JvmStatic
        fun isDebug():Boolean{
            return isDebug
        }
        fun isLogEnabled():Boolean{
            return isLogEnabled
        }
        @JvmStatic
        fun isLoggedIn():Boolean{
            return loggedIn
        }

        @JvmStatic
        @get:JvmName("loggedIn")
        val isLoggedIn: Boolean
            get() = loggedIn
        @JvmStatic
        fun isBackground():Boolean{
            return isBackground
        }
        fun isNetWorkAvilable():Boolean{
            return networkAvailable
        }
        fun setTest(isTest:Boolean){
            this.isTest = isTest;
        }
        fun setLoggedIn(isLoggedIn:Boolean){
            loggedIn = isLoggedIn
        }
        fun setBackground(isBackground:Boolean){
            this.isBackground =isBackground
        }
        fun setNetWorkAvilable(isNetworkAvailable:Boolean){
            networkAvailable = isNetworkAvailable
        }

        @JvmStatic
        fun getColor(id:Int):Int{
            return application.applicationContext.resources.getColor(id)
        }
        @JvmStatic
        fun getResString(id:Int):String{
            return application.getString(id)
        }


        /**
         * Spreads the varargs into Context.getString(id, formatArgs); for a resource "%1$d steps"
         * and any = [5], the result is "5 steps".
         */
        @JvmStatic
        fun getFormattedString(id: Int, vararg any: Any?): String {
            return application.getString(id, *any)
        }


        /**
         * Other names that the callers use for the members above.
         */
        @JvmStatic
        fun initialize(app: Application) {
            application = app
        }

        /**
         * Renamed because the default getter getInstance() would collide with the getInstance()
         * function above.
         */
        @JvmStatic
        @get:JvmName("instanceValue")
        val instance: Application
            get() = application

        @JvmStatic
        fun instance(): Application = application

        /**
         * Renamed because the default getter getApp() would collide with the getApp() function
         * below.
         */
        @JvmStatic
        @get:JvmName("app")
        val app: Application
            get() = application

        @JvmStatic
        fun getApp(): Application = application

        @JvmStatic
        fun getAppContext(): Application = application

        @JvmStatic
        fun getContext(): Application = application

        /** Whether the app's screens are open (an activity on the stack). */
        @JvmStatic
        fun isAppAlive(): Boolean = ActivityStack.getInstance().currentActivity != null

        @JvmStatic
        fun getString(id: Int, vararg any: Any?): String = getFormattedString(id, *any)

        @JvmStatic
        fun string(id: Int): String = getResString(id)

        @JvmStatic
        fun getFormatString(id: Int, vararg any: Any?): String = getFormattedString(id, *any)

        @JvmStatic
        fun formatString(id: Int, vararg any: Any?): String = getFormattedString(id, *any)

        @JvmStatic
        fun formatResString(id: Int, vararg any: Any?): String = getFormattedString(id, *any)

        @JvmStatic
        fun getIsLoggedIn(): Boolean = loggedIn

        @JvmStatic
        fun isNetworkAvailable(): Boolean = networkAvailable

        /**
         * Renamed because the default getter isNetworkAvailable() would collide with the function
         * above.
         */
        @JvmStatic
        @get:JvmName("networkAvailable")
        val isNetworkAvailable: Boolean
            get() = networkAvailable

        /**
         * The build variant: this build is the domestic, full, non-Google, non-health one on the
         * live server, fixed like isDebug.
         */
        private val isOverseasBuild: Boolean = false

        /**
         * Reads the constant isOverseasBuild, so this function and the two aliases below always
         * return false.
         */
        @JvmStatic
        fun isOverseasVersion(): Boolean = isOverseasBuild

        @JvmStatic
        fun isOverseas(): Boolean = isOverseasBuild

        @JvmStatic
        fun isOverseaVersion(): Boolean = isOverseasBuild

        @JvmStatic
        fun isGoogleVersion(): Boolean = false

        @JvmStatic
        fun isEWatch(): Boolean = false

        @JvmStatic
        fun isLiteMode(): Boolean = false

        /**
         * Unlike the fixed variant checks, this follows the mutable isTest flag that setTest()
         * sets.
         */
        @JvmStatic
        fun isTestServer(): Boolean = isTest

        /**
         * Reads the lazy isEzonHealth, so the first read of either property triggers its one
         * meta-data lookup.
         */
        @JvmStatic
        val isHealthVariant: Boolean
            get() = isEzonHealth

        // Intentionally does nothing.
        @JvmStatic
        fun watch(watchedReference: Any){

        }
    }
}
