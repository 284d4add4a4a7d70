/*
 * Uploads the user's daily heart-rate records in one request, first fitting each record's
 * comma-separated values to one day's length and, for intervals of 20 or less, averaging them into
 * fewer points. doWork loads all of the user's records, skips those with no detail or a zero
 * device id, builds one TrackHrData per record and then calls awaitLatch, while
 * onUploadBpmResponse calls resumeTask on both outcomes.
 */
package cn.zalvelio.www.http.task

import android.text.TextUtils
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.BPMCount
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.TrackStepHr.Hrs
import com.zalvelio.protocbuf.entity.TrackStepHr.TrackHrData
import com.zalvelio.protocbuf.entity.TrackStepHr.TrackHrRequest
import com.zalvelio.protocbuf.entity.TrackStepHr.TrackHrsResponse
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils

/**
 * 上传 日常心率数据
 */
class UploadTrackBpmTask(userId: String) : DataSyncTask(userId) {


    private fun onUploadBpmResponse(bpmCounts: List<BPMCount>, errorCode: Int, msg: String?, hrsResponse: TrackHrsResponse?) {
        if (errorCode == 0) {
            EZLog.d("日常心率- UploadTrackBPMDataTask SUCCESS")
            // On success the whole loaded list, filtered records included, goes to saveAllAsync;
            // on failure nothing is written.
            DBDaoFactory.bpmCountDao.saveAllAsync(userId, bpmCounts)
        } else {
            EZLog.d("日常心率- UploadTrackBPMDataTask FAIL")

        }
        resumeTask()
    }

    override fun doWork() {
        val bpmCounts = DBDaoFactory.bpmCountDao.loadAllByUser(userId)
        EZLog.d("日常心率-UploadTrackBPMDataTask bpmCounts:$bpmCounts")

        if (bpmCounts.isNotEmpty()) {
            val builder = TrackHrRequest.newBuilder()
            //上传的数据不足一天的长度时，这里手动补位0
            bpmCounts.filter {
                !TextUtils.isEmpty(it.bpmDetail)
            }.filter {
                //步数，心率如果设备信息为0，不上传
                it.deviceId != 0L
            }.forEach { bmpCount ->
                val hrDataBuilder = TrackHrData.newBuilder()
                var bpms = bmpCount.bpmDetail!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // Expected number of points in a day is 86400 divided by the interval, so interval
                // 60 gives 1440; an interval of zero throws here, outside any try.
                var maxLen = (86400 / bmpCount.interval).toInt()
                EZLog.d("UploadTrackBPMDataTask  maxLen :$maxLen  ,bmpCount.interval :" + bmpCount.interval + " , bpms.size :" + bpms.size)
                if (bpms.size != maxLen) {
                    try {
                        // A short day is padded with "0". A longer day is trimmed to the
                        // expected number of points.
                        bpms = if (bpms.size > maxLen) bpms.copyOfRange(0, maxLen) else bpms.plus(Array(maxLen - bpms.size) { "0" })
                    } catch (ex: Exception) {

                        ex.printStackTrace()
                    }
                }
                //原始数据间隔如果不大于20，需要合并为20一个点
                if (bmpCount.interval > 20L) {
                    // With an interval above 20, points are sent one to one, and a value whose
                    // conversion throws is sent as 0.
                    for (i in 0 until bpms.lastIndex + 1) {
                        val hr = bpms[i]
                        try {
                            hrDataBuilder.addList(Hrs.newBuilder().setValue(NumberUtils.getInt(hr)));
                        } catch (e: Exception) {
                            hrDataBuilder.addList(Hrs.newBuilder().setValue(0));
                            e.printStackTrace()
                        }
                    }
                } else {
                    var sum = 0 //合并区间内的心率之和
                    var tempCount = 0 //合并区间内有值的点数
                    // Points per group, by integer division: interval 5 gives 4, and any interval
                    // from 11 to 20 gives 1.
                    val size = (20 / bmpCount.interval).toInt()
                    for (j in 0 until bpms.lastIndex + 1) {
                        val c = NumberUtils.getInt(bpms[j])
                        sum += c
                        // Only positive values count toward the divisor, so zero gaps do not pull
                        // the average down.
                        if (c > 0) {
                            tempCount++
                        }
                        // Example with interval 5: values 60, 0, 62, 64 give a sum of 186 over 3
                        // counted points, so 62 is sent. Points left after the last full group are
                        // never sent.
                        if ((j + 1) % size == 0) {
                            //将合并区间的平均心率添加到builder中
                            hrDataBuilder.addList(Hrs.newBuilder().setValue(if (tempCount == 0) 0 else sum / tempCount))
                            sum = 0
                            tempCount = 0
                        }

                    }

                }

                EZLog.d("UploadTrackBPMDataTask  day:" + bmpCount.day + " hrDataBuilder.listCount :" + hrDataBuilder.listCount);
                hrDataBuilder.timeZone = NumberUtils.getInt(bmpCount.timeZone)
                hrDataBuilder.day = bmpCount.day
                hrDataBuilder.deviceId = bmpCount.deviceId
                builder.addList(hrDataBuilder)
            }
            // When every record was filtered out, no request is sent and there is no call to
            // awaitLatch.
            if (builder.listCount > 0) {
                val request = builder.build()
                EzonApi.uploadHrList(LibApplication.application, request) { errorCode, msg, hrsResponse -> this.onUploadBpmResponse(bpmCounts, errorCode, msg, hrsResponse) }
                awaitLatch()
            }
        }
    }
}
