/*
 * Prepares preload tasks before an activity starts and hands their LiveData to whoever asks for
 * them later. preparePreload reads the Preload annotation on the intent's target class and, for
 * each command id, asks the current factory for a LiveData. Each result is stored in a shared
 * SparseArray keyed by that id, and getPreloadTask takes it back out. A custom factory must be set
 * before preparePreload runs, because the default factory returns null and so nothing is stored.
 */
package com.cyrorio.lib.base.ui.base.preload

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.SparseArray
import androidx.lifecycle.LiveData
import com.cyrorio.lib.base.app.LibApplication
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 为活动添加注解 @Preload
 *
 * 在跳转活动之前，添加
 * PreLoaderManager.preparePreload(intent)
 */
class PreLoaderManager private constructor() {

    companion object {
        val Instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PreLoaderManager() }

        @JvmStatic
        fun <T> getPreloadTask(taskCmdId: Int, vararg params: String): T? {
            return Instance.getTask(taskCmdId,*params)
        }

        /**
         * 初始化预加载任务
         * @param context Context
         * @param intent Intent
         */
        @JvmStatic
        @JvmOverloads
        fun preparePreload(intent: Intent, context: Context? = null) {
            // Any exception, such as an unknown class name, is printed and the remaining ids are
            // skipped.
            try {
                val cls = intent.component?.let { Class.forName(it.className) }
                val anno = cls?.getAnnotation(Preload::class.java)
                anno?.let {
                    val ids = intent.getStringArrayExtra(PreloadExtra.EXTRA_PRE_LOADER)
                    ids?.let {
                        // Extras pair with command ids by position. For ids [1,2,3] and extras
                        // ["a"], id 1 gets "a" while ids 2 and 3 get no params, and surplus extras
                        // are ignored.
                        var index = 0
                        anno.preloadCmdId.forEach { id ->
                            if(index < it.size){
                                Instance.newPreLoadTask(id,context,it[index])
                            }else{
                                Instance.newPreLoadTask(id,context)
                            }
                            ++index
                        }
                    } ?: kotlin.run {
                        // When the intent carries no extras, every id starts without params.
                        anno.preloadCmdId.forEach { id->
                            Instance.newPreLoadTask(id,context)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 设置自定义预加载工厂
         * @param factory IPreLoaderFactory
         */
        fun setCustomPreloadFactory(factory: IPreLoaderFactory){
            Instance.mPreLoadFactory = factory
        }
    }

    var mPreLoadFactory: IPreLoaderFactory = DefaultPreloadFactory()

    private val mContext: Application = LibApplication.instance
    private val mTask = SparseArray<LiveData<*>>()

    private inner class DefaultPreloadFactory: IPreLoaderFactory {
        override fun onCreate(taskCmdId: Int, context: Context, vararg params: String?): LiveData<*>? {
            return null
        }
    }

    private fun <T> getTask(taskCmdId: Int, vararg params: String): T? {
        // A task that was not prepared earlier is created on demand with the application context.
        if (mTask.indexOfKey(taskCmdId) < 0) {
            newPreLoadTask(taskCmdId, null, *params)
        }
        val task: LiveData<*>? = mTask.get(taskCmdId)
        // The task is removed on read, so a second call for the same id creates a fresh task.
        mTask.remove(taskCmdId)
        // Returns null when the factory produced nothing for this id.
        return task as? T
    }

    private fun newPreLoadTask(taskCmdId: Int, context: Context? = null, vararg params: String) {
        // Without a given context the application instance is passed, and a null result leaves any
        // earlier task for this id in place.
        val task  = mPreLoadFactory.onCreate(taskCmdId,context ?: mContext,*params)
        task?.let {
            mTask.put(taskCmdId, task)
        }
    }
}
