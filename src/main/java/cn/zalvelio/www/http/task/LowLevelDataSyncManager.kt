/*
 * Runs a fixed chain of fifteen tasks for the cached user, one at a time, stepping through them
 * the same way as DataSyncManager. startTasks queues the tasks, callNextTask submits the head to
 * TaskExecutor, and each onResult removes that head and passes its result on. When the list
 * empties, the future references are cleared and, on the main thread, MovementSyncManager.syncAll
 * is called, so the movement sync follows this chain. An empty user id queues nothing and reports
 * no error.
 */
package cn.zalvelio.www.http.task

import android.text.TextUtils
import cn.zalvelio.www.http.MovementSyncManager
import cn.zalvelio.www.http.UserCacheManager
import executor.TaskExecutor
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.ExceptionUtils
import java.lang.ref.WeakReference
import java.util.Vector
import java.util.concurrent.Future
import kotlin.LazyThreadSafetyMode
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LowLevelDataSyncManager private constructor(): UploadCallback {

    companion object{
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { LowLevelDataSyncManager() }

        /**
         * Exposes the same lazy instance to Java callers as a static method.
         */
        @JvmStatic
        fun getLazyInstance(): LowLevelDataSyncManager = instance
    }

    //数据上传任务
    private val taskList = Vector<DataSyncTask>()

    /**
     * Weak references to submitted futures, kept only so a stale run can be interrupted.
     */
    private val futureRefs = Vector<WeakReference<Future<*>>>()

    private var lastStartTime:Long = 0

    /**
     * A non-init call removes the task that just reported. The new head then gets that task's
     * result before it is submitted.
     */
    private fun callNextTask(init:Boolean,data:Any?){
        if(!init){
            EZLog.d("LowLevelDataSyncManager callNextTask removeAt 0")
            // Shares its lock object with DataSyncManager, since both lock the same enum constant.
            synchronized(LazyThreadSafetyMode.SYNCHRONIZED){
                if(taskList.isNotEmpty()){
                    taskList.removeAt(0)
                }
            }

        }
        EZLog.d("LowLevelDataSyncManager callNextTask init:${init} taskList.size:${taskList.size},data :${data}")
        EZLog.d("Gomore- LowLevelDataSyncManager callNextTask taskList.size:${taskList.size}")
        if(taskList.isNotEmpty()){
            val task = taskList[0]
            task.setListener(this)
            task.onDataReceived(data)
            futureRefs.add(WeakReference(TaskExecutor.getInstance().submit(task)))
        }else{
            // Reached after the last task has reported and removed itself.
            performCallTaskSyncDown()
        }
    }

    private fun callbackSyncDown(){
        EZLog.d("Gomore- 上传数据完成 开始下载---")
        EZLog.d("jd deviceSettings 从 LowLevelDataSyncManager callbackSyncDown")
        MovementSyncManager.getInstance().syncAll()
    }

    private fun cancelPendingTasks(interruptIfRun:Boolean){
        if(interruptIfRun){
            try {
                futureRefs.mapNotNull { it.get() }.filter { !it.isDone }.forEach { it.cancel(true) }
            }catch (e:Exception){
                e.printStackTrace()
                ExceptionUtils.exceptionToLog(e)
            }
        }
        futureRefs.clear()

    }

    /**
     * References are dropped without interruption because the run has ended. The callback is
     * posted to the main dispatcher, so syncAll starts from the main thread.
     */
    private fun performCallTaskSyncDown(){
        cancelPendingTasks(false)
        GlobalScope.launch(Dispatchers.Main ) {
            callbackSyncDown()
        }
    }

    override fun onResult(result: Any?) {
        // Runs on GlobalScope's default dispatcher, unlike the main dispatcher used at completion.
        GlobalScope.launch {
            callNextTask(false, result)
        }
    }

    fun startTasks(){
        val userId = UserCacheManager.getInstance().userId
        EZLog.d("LowLevelDataSyncManager startTasks userId :${userId} ready... taskList.size :${taskList.size}")

        val currentTimeMillis = System.currentTimeMillis()

        synchronized(LazyThreadSafetyMode.SYNCHRONIZED) {
            // An unfinished run older than 180000 ms has its listeners cleared and its futures
            // interrupted, so late results cannot advance a new run. A newer run is left alone.
            if (abs(currentTimeMillis - lastStartTime) > 3 * 60 *1000 ) {
                if( taskList.isNotEmpty() ){
                    taskList.forEach { it.clearListener() }
                    cancelPendingTasks(true)
                    taskList.clear()
                }
            }
        }

        // Unlike DataSyncManager, an empty user id is not reported and the call just ends. A run
        // still in the list also makes this call do nothing.
        if(!TextUtils.isEmpty(userId) && taskList.isEmpty()){
            // Set only when a run starts, so skipped calls do not extend the three-minute window.
            lastStartTime = currentTimeMillis
            EZLog.d("LowLevelDataSyncManager startTasks(首页) userId :${userId} start...")
            // Fifteen tasks in a fixed order; each receives the previous task's result through
            // onDataReceived.
            taskList.add(LogUploadTask(userId))
            taskList.add(UploadSleepTask(userId))
            taskList.add(UploadNapTask(userId))
            taskList.add(SleepDownloadTask(userId))

            taskList.add(UploadTrackBpmTask(userId))  //上传心率
            taskList.add(TrackStepUploadTask(userId))
            taskList.add(UploadBreathRateTask(userId))
            taskList.add(StressUploadTask(userId))
            taskList.add(StaminaUploadTask(userId))
            taskList.add(UploadTrackGoMoreSportAbilityDataTask(userId))
            taskList.add(OxygenBpUploadTask(userId))
            taskList.add(UploadSkinTemperatureTask(userId))
            taskList.add(DistanceUploadTask(userId))
            taskList.add(OxygenBpDownloadTask(userId))
            taskList.add(ActivityTimeUploadTask(userId))
            callNextTask(true,null)
        }

    }

}
