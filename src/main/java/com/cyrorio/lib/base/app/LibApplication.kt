package com.cyrorio.lib.base.app

import android.app.Application
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.MetaDataUtils

class LibApplication {
    companion object {
        private var isTest:Boolean=false
        /**
         * Fixed values with no setter, unlike isTest, which setTest can change at run time.
         */
        private val isDebug: Boolean=false
        private val isLogEnabled: Boolean=true
        @JvmStatic
        val isEzonHealth:Boolean by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            EZLog.d(" lazy  isEzonHealth")
            MetaDataUtils.getApplicationMeta("account_channel_type") == "ezonHealth"
        }
        private var isLoggedIn:Boolean=false
        private var isBackground:Boolean=false
        private var isNetworkAvailable:Boolean=false

        @JvmStatic
        lateinit var application: Application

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
            return isLoggedIn
        }
        @JvmStatic
        fun isBackground():Boolean{
            return isBackground
        }
        fun isNetWorkAvilable():Boolean{
            return isNetworkAvailable
        }
        fun setTest(isTest:Boolean){
            this.isTest = isTest;
        }
        fun setLoggedIn(isLoggedIn:Boolean){
            this.isLoggedIn = isLoggedIn
        }
        fun setBackground(isBackground:Boolean){
            this.isBackground =isBackground
        }
        fun setNetWorkAvilable(isNetworkAvailable:Boolean){
            this.isNetworkAvailable = isNetworkAvailable
        }

        @JvmStatic
        fun getColor2(id:Int):Int{
            return application.applicationContext.resources.getColor(id)
        }
        @JvmStatic
        fun getString2(id:Int):String{
            return application.getString(id)
        }


        @JvmStatic
        fun getFormattedString(id: Int, vararg any: Any?): String {
            return application.getString(id, *any)
        }


        // Intentionally does nothing.
        @JvmStatic
        fun watch(watchedReference: Any){

        }
    }
}
