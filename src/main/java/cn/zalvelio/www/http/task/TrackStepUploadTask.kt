/*
 * Uploads the user's stored daily step records as one TrackStepsRequest, carrying each day's
 * calories alongside the step values from its detail string. doWork builds the request, sends it,
 * then calls awaitLatch. When the code is zero, the companion handler saves the loaded records
 * through saveStepCountsAsync and posts any non-empty response content as a toast-message event on
 * the main view-model channel. It then calls resumeTask.
 */
package cn.zalvelio.www.http.task

import android.text.TextUtils
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.StepCount
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.TrackStepHr
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils

class TrackStepUploadTask(userId: String) : DataSyncTask(userId) {

    override fun doWork() {
        val stepCounts = DBDaoFactory.stepCountDao.queryStepCounts(userId)
        EZLog.d("UploadTrackStepDataTask stepCounts:$stepCounts")
        if (stepCounts.isEmpty()) return

        val stepRequestBuilder = TrackStepHr.TrackStepsRequest.newBuilder()
        // This is the sum of every step value added to the request and is used only in the log
        // line before sending; for details "100,200," and "50" it reaches 350.
        var totalStep = 0
        for (stepCount in stepCounts) {
            // Records with no detail string or a deviceId of 0 are skipped, though stepCounts
            // stays whole for the success handler.
            if (TextUtils.isEmpty(stepCount.stepDetail) || stepCount.deviceId == 0L) continue

            val trackStepsDataBuilder = buildTrackStepsDataBuilder(stepCount)
            // 本次日的所有步数
            val stepDetailArray = stepCount.stepDetail!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (i in stepDetailArray.indices) {
                val step = NumberUtils.getInt(stepDetailArray[i])
                totalStep += step
                trackStepsDataBuilder.addList(TrackStepHr.Steps.newBuilder().setValue(step))
            }
            stepRequestBuilder.addList(trackStepsDataBuilder)
        }
        if (stepRequestBuilder.listCount > 0) {
            EZLog.d("UploadTrackStepDataTask  ..... stepRequestBuilder.listCount(首页步数问题)  .... ${stepRequestBuilder.listCount}  totalStep :$totalStep ")
            EzonApi.uploadStepList(
                context = LibApplication.instance,
                setting = stepRequestBuilder.build(),
                callback = {code, _, res ->
                    handleStepsUploadResponse(this, stepCounts, code, res)
                })
            awaitLatch()
        }
    }

    /**
     * Copies the day header fields; the caller appends the step values afterwards.
     */
    private fun buildTrackStepsDataBuilder(stepCount: StepCount): TrackStepHr.TrackStepsData.Builder {
        val r = TrackStepHr.TrackStepsData.newBuilder()
        r.timeZone = NumberUtils.getInt(stepCount.timeZone)
        r.day = stepCount.day
        r.deviceId = stepCount.deviceId
        r.dayKcal = stepCount.kcal
        r.totalKcal = stepCount.totalKcal
        return r
    }

    companion object {
        private fun handleStepsUploadResponse(task: TrackStepUploadTask,
                                      stepCounts: List<StepCount>,
                                      code: Int, res: TrackStepHr.TrackStepsResponse?) {
            if (code == 0) {
                EZLog.d("UploadTrackStepDataTask  ..... SUCCESS(首页步数问题)")
                DBDaoFactory.stepCountDao.saveStepCountsAsync(task.userId, stepCounts)
                // Only non-empty content is posted, using the channel and key strings exactly as
                // written here.
                if (!TextUtils.isEmpty(res!!.content)) {
                    LiveDataEventBus.instance.getDefaultChannel("MainViewModelEventChannel")
                        .post(LiveDataEventData("EVENT_BUS_KEY_TOAST_MSG", res.content))
                }

            }
            task.resumeTask()
        }
    }
}
