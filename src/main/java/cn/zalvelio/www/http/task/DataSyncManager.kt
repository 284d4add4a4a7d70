/*
 * Runs a fixed chain of sync tasks for the cached user, one at a time. startSyncAll queues the
 * tasks, callNextTask submits the head of the list to TaskExecutor, and each task's onResult
 * removes that head and passes its result to the next task. When the list is empty, completion is
 * reported to MovementSyncManager. taskList and lastStartTime are shared between the calling
 * thread and the coroutines that onResult launches. A start within three minutes of the last one
 * is ignored while tasks remain, and an older unfinished run is cancelled and replaced.
 */
package cn.zalvelio.www.http.task

import android.text.TextUtils
import cn.zalvelio.www.http.MovementSyncManager
import cn.zalvelio.www.http.R
import cn.zalvelio.www.http.UserCacheManager
import executor.TaskExecutor
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.ExceptionUtils
import java.lang.ref.WeakReference
import java.util.Vector
import java.util.concurrent.Future
import kotlin.LazyThreadSafetyMode
import kotlin.math.abs
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DataSyncManager private constructor(): UploadCallback {

    companion object{
        /**
         * The SYNCHRONIZED lazy mode gives concurrent first callers the same single instance.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { DataSyncManager() }
    }

    //数据上传任务
    private val taskList = Vector<DataSyncTask>()

    /**
     * Weak references let finished futures be collected; the list is only used to cancel work
     * during a reset.
     */
    private val futureRefs = Vector<WeakReference<Future<*>>>()

    private var lastStartTime = 0L

    /**
     * init is true only for the first call of a run, when the head has not run yet. Otherwise the
     * head is the task that just reported, and it is removed. data is the previous task's result,
     * or null for the first task.
     */
    private fun callNextTask(init:Boolean,data:Any?){
        if(!init){
            EZLog.d("DataSyncManager callNextTask removeAt 0  taskList.size:${taskList.size}")
            // Locks on the enum constant itself, so this block is serialized with every block that
            // locks the same constant, including those in LowLevelDataSyncManager.
            synchronized(LazyThreadSafetyMode.SYNCHRONIZED){
                if(taskList.isNotEmpty()){
                    taskList.removeAt(0)
                }
            }

        }
        EZLog.d("DataSyncManager callNextTask init:${init} taskList.size:${taskList.size},data :${data}")
        EZLog.d("DataSyncManager callNextTask taskList.size:${taskList.size}")
        if(taskList.isNotEmpty()){
            val task = taskList[0]
            task.setListener(this)
            // The result is handed over before submission so the task already has it when it runs.
            task.onDataReceived(data)
            futureRefs.add(WeakReference(TaskExecutor.getInstance().submit(task)))
        }else{
            // No interrupt is needed because the run is finished, so the references are only
            // dropped.
            cancelPendingTasks(false)
            callbackSyncDown()
        }
    }

    private fun callbackSyncDown(){
        EZLog.d("DataSyncManager callbackSyncDown")
        MovementSyncManager.getInstance().callbackSyncDown()
    }

    private fun notifySyncError(errorTextResId:Int){
        MovementSyncManager.getInstance().notifySyncState(false, LibApplication.getString(errorTextResId))
    }

    /**
     * With interruptIfRun true, each still-referenced future that is not done is cancelled with
     * interruption, and futures already collected are skipped. The list is cleared in both cases.
     */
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

    override fun onResult(result: Any?) {
        // Continues on a coroutine, so the next task is submitted away from the thread of the task
        // that reported.
        GlobalScope.launch {
            callNextTask(false, result)
        }
    }

    fun startSyncAll(){
        val userId = UserCacheManager.getInstance().userId
        EZLog.d("DataSyncManager startSyncAll.............. ready userId :${userId}  taskList.size :${taskList.size}")

        if (TextUtils.isEmpty(userId)) {
            notifySyncError(R.string.hp_invalid_user_id)
            return
        }

        val currentTimeMillis = System.currentTimeMillis()

        synchronized(LazyThreadSafetyMode.SYNCHRONIZED) {
            // 3 * 60 * 1000 is 180000 ms, and lastStartTime starts at 0, so the first call always
            // passes. A call 200000 ms after the last start drops a leftover run, while a call at
            // 60000 ms keeps it and returns below.
            if (abs(currentTimeMillis - lastStartTime) > 3 * 60 *1000 ) {
                if( taskList.isNotEmpty() ){
                    // The cancelled tasks no longer report, so they cannot move the new run on.
                    taskList.forEach { it.clearListener() }
                    cancelPendingTasks(true)
                    taskList.clear()
                }
            }
        }


        if(taskList.isNotEmpty()){
            return
        }
        // Recorded only when a new run is actually queued, so ignored calls do not extend the
        // window.
        lastStartTime = currentTimeMillis


        EZLog.d("DataSyncManager startSyncAll.............. userId :${userId} start")
        // Order matters because each task receives the result of the one before it through
        // onDataReceived.
        taskList.add(DeleteMovementTask(userId))
        taskList.add(UploadSportMetaTask(userId))
        taskList.add(DownloadNewSportMovementDataTask(userId))
        taskList.add(PendingMovementSyncTask(userId))  //多一步
        taskList.add(LastDeviceSportTask(userId))
        taskList.add(DownloadSignsRapidTestDataTask(userId))

        callNextTask(true,null)

    }
}
