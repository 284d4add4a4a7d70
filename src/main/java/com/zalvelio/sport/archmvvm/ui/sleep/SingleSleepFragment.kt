/*
 * Shows one sleep record, chosen by the "position" argument from the list that SleepViewModel
 * emits. It fills in the times, the minutes and share of each sleep stage, a ring chart,
 * heart-rate figures, quality labels, a stage chart and a list of naps. initView injects
 * viewModel, then lazyLoadData observes the list and calls fillData for every emission. fillData
 * draws the text and ring itself, then hands the heart-rate string to fillHr and the chart data to
 * fillChat. It also clears and refills dataList, which the nested Adapter shows as nap rows. Row
 * clicks go to clickSleep, and range taps on the chart go to the listener set in fillChat.
 */
package com.zalvelio.sport.archmvvm.ui.sleep

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.SleepComponentImpl
import app.di2.ViewModelModule
import cn.zalvelio.www.ble.util.WatchModelUtils
import cn.zalvelio.www.database.entity.GoMoreNapDataEntity
import cn.zalvelio.www.database.entity.SleepEvalEntity
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.SleepOuterClass
import com.zalvelio.sport.archmvvm.viewmodel.sleep.SleepViewModel
import com.zalvelio.sport.common.R
import com.zalvelio.sport.view.SleepChartView
import com.zalvelio.sport.view.SleepDataItem
import com.zalvelio.sport.view.SleepRangeListener
import com.zalvelio.sport.view.sleep.SingleCircleProgressView
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.TimeUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class SingleSleepFragment : BaseFragment(){

    @Inject
    lateinit var viewModel: SleepViewModel

    /**
     * Stored record times use this 14-digit year-to-second pattern; formatTime, fillChat's range
     * listener and the chart tick math all parse with it.
     */
    private val dateTimeFormatter = DateUtils.getFormater("yyyyMMddHHmmss")// 数据中的时间格式

    /**
     * Hour:minute pattern used for every time shown on screen.
     */
    private val timeFormatter = DateUtils.getFormater("HH:mm") // 展示的时候时间格式

    override fun fragmentResId(): Int {
        return R.layout.fragment_single_sleep
    }

    /**
     * Injection must run here, before lazyLoadData reads the lateinit viewModel; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    override fun initView(savedInstanceState: Bundle?) {
        SleepComponentImpl.builder()
            .viewModelModule(ViewModelModule(this))
            .build()
            .inject(this)
    }

    override fun lazyLoadData() {

        EZLog.d("SingleSleepFragment lazyLoadData position : ${arguments?.getInt("position",-1)}")
        // Every new list emission redraws the whole page. The "position" argument must be a valid
        // index into the emitted list; a missing argument yields -1 and list[-1] throws.
        viewModel.observeSleepList().observe(this){list ->
            fillData(list[arguments?.getInt("position",-1)!!])
        }
    }

    /**
     * Draws every widget from one record. Shares are rounded per stage, and one stage takes
     * whatever is left so that the shares total 100; which stage that is depends on the branch
     * below.
     */
    private fun fillData(sleepEvalEntity: SleepEvalEntity){

        var timeStr = formatTime(sleepEvalEntity.startTime) + " - " + formatTime(sleepEvalEntity.endTime)
        requireView().findViewById<TextView>(R.id.tvTime).text = timeStr
        val deviceName = UserCacheManager.getInstance().getDeviceTypeName(sleepEvalEntity.deviceTypeId)
        // On T8-model devices wake time is left out of the total and out of the remainder sums
        // below.
        val isT8 =  WatchModelUtils.isT8Model(deviceName)

        EZLog.d("SingleSleepFragment lazyLoadData fillData  time:  $timeStr" + "  , position :${arguments?.getInt("position",-1)}" )
        //计算百分比
        val sleepTotals = sleepEvalEntity.deepSleepTime + sleepEvalEntity.lightSleepTime + sleepEvalEntity.remTime
        // Example: deep 100, light 200, rem 50, wake 10 gives sleepTotals 350. totalMin is 360 on
        // other devices and 350 on T8.
        val totalMin = sleepTotals + if (isT8) 0 else sleepEvalEntity.wakeupTime

        EZLog.d("xyz 睡眠 deepSleepTime:${sleepEvalEntity.deepSleepTime},lightSleepTime:${sleepEvalEntity.lightSleepTime},wakeupTime:${sleepEvalEntity.wakeupTime},remTime:${sleepEvalEntity.remTime},totalMin:$totalMin,day:${sleepEvalEntity.day}")

        val timeEyeTip = formatMin(sleepEvalEntity.remTime)
        val timeAwakeTip = formatMin(sleepEvalEntity.wakeupTime)
        val timeLightTip = formatMin(sleepEvalEntity.lightSleepTime)
        val timeDeepTip = formatMin(sleepEvalEntity.deepSleepTime)

        var percentEye = 0
        var percentAwake = 0
        var percentLight =0
        var percentDeep = 0

        var percentEyeStr = ""
        var percentAwakeStr = ""
        var percentLightStr = ""
        var percentDeepStr = ""

        // The branch is chosen by which stages have data. With deep > 0, rem, wake and light are
        // rounded and deep is the remainder. With only rem > 0, light is the remainder and deep
        // shows 0. Otherwise only wake is computed, light is the remainder, and rem and deep show
        // 0.
        if(sleepEvalEntity.deepSleepTime> 0) {
            percentEye = formatPercentT(sleepEvalEntity.remTime.toFloat(), totalMin)
            requireView().findViewById<TextView>(R.id.tvEyeTimePercent).text = "${String.format("%d", percentEye)}%"
            percentEyeStr = "$timeEyeTip (${String.format("%d", percentEye)}%)"
            percentAwake = formatPercentT(sleepEvalEntity.wakeupTime.toFloat(), totalMin)
            requireView().findViewById<TextView>(R.id.tvWakeUpTimePercent).text = "${String.format("%d", percentAwake)}%"
            percentAwakeStr = "$timeAwakeTip (${String.format("%d", percentAwake)}%)"
            percentLight = formatPercentT(sleepEvalEntity.lightSleepTime.toFloat(), totalMin)
            requireView().findViewById<TextView>(R.id.tvLightTimePercent).text = "${String.format("%d", percentLight)}%"
            percentLightStr = "$timeLightTip (${String.format("%d", percentLight)}%)"

            // Deep is the remainder, so the shares in the total always add to 100. Example: rem 50, wake
            // 10, light 200, deep 100, total 360 gives 14, 3 and 56, leaving deep at 27 rather
            // than its rounded 28.
            percentDeep = 100 - (if (isT8) 0 else percentAwake) - percentEye - percentLight
            requireView().findViewById<TextView>(R.id.tvDeepTimePercent).text = "$percentDeep%"
            percentDeepStr = "$timeDeepTip ($percentDeep%)"

        }else if(sleepEvalEntity.remTime > 0){
            percentEye = formatPercentT(sleepEvalEntity.remTime.toFloat(), totalMin)
            requireView().findViewById<TextView>(R.id.tvEyeTimePercent).text = "${String.format("%d", percentEye)}%"
            percentEyeStr = "$timeEyeTip (${String.format("%d", percentEye)}%)"
            percentAwake = formatPercentT(sleepEvalEntity.wakeupTime.toFloat(), totalMin)
            requireView().findViewById<TextView>(R.id.tvWakeUpTimePercent).text = "${String.format("%d", percentAwake)}%"
            percentAwakeStr = "$timeAwakeTip (${String.format("%d", percentAwake)}%)"
            // With deep at zero, light takes the rest. Example (not T8): rem 40, wake 20, light
            // 300, total 360 gives rem 11 and wake 6, so light is 83.
            percentLight = 100 - (if (isT8) 0 else percentAwake) - percentEye
            requireView().findViewById<TextView>(R.id.tvLightTimePercent).text = "$percentLight%"
            percentLightStr = "$timeLightTip ($percentLight%)"

            requireView().findViewById<TextView>(R.id.tvDeepTimePercent).text = "0%"
            percentDeepStr = "$timeDeepTip (0%)"
        }else{
            requireView().findViewById<TextView>(R.id.tvEyeTimePercent).text = "0%"
            percentEyeStr = "$timeEyeTip (0%)"

            percentAwake = formatPercentT(sleepEvalEntity.wakeupTime.toFloat(), totalMin)
            requireView().findViewById<TextView>(R.id.tvWakeUpTimePercent).text = "${String.format("%d", percentAwake)}%"
            percentAwakeStr = "$timeAwakeTip (${String.format("%d", percentAwake)}%)"

            // Example (not T8): wake 30, light 300, total 330 gives wake 9 and light 91. On T8
            // light is shown as 100.
            percentLight = 100 - (if (isT8) 0 else percentAwake)
            requireView().findViewById<TextView>(R.id.tvLightTimePercent).text = "$percentLight%"
            percentLightStr = "$timeLightTip ($percentLight%)"

            requireView().findViewById<TextView>(R.id.tvDeepTimePercent).text = "0%"
            percentDeepStr = "$timeDeepTip (0%)"
        }

        // The ring receives the same integers shown in the text. Stages that a branch never
        // computed are passed as 0.
        requireView().findViewById<SingleCircleProgressView>(R.id.sleep_single_circle_progress).setSleepTimes(percentDeep , percentLight , percentEye , percentAwake )

        //静息心率
        if(sleepEvalEntity.restHr == 0){
            requireView().findViewById<LinearLayout>(R.id.sleep_single_lay_rest_hr).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.sleep_single_lay_rest_hr).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.sleep_single_tv_rest_hr).text = if(sleepEvalEntity.restHr==0) "---" else "${sleepEvalEntity.restHr}"
        }

        requireView().findViewById<TextView>(R.id.sleep_single_tv_deep).text = percentDeepStr
        requireView().findViewById<TextView>(R.id.sleep_single_tv_eye).text = percentEyeStr
        requireView().findViewById<TextView>(R.id.sleep_single_tv_light).text = percentLightStr
        requireView().findViewById<TextView>(R.id.sleep_single_tv_awake).text = percentAwakeStr

        // This total includes wake time (except on T8), while tvSleepTotal below shows only deep +
        // light + rem.
        requireView().findViewById<TextView>(R.id.sleep_single_tv_total_time).text = formatMin(totalMin)
        requireView().findViewById<TextView>(R.id.sleep_single_tv_go_sleep).text = formatTime(sleepEvalEntity.startTime)
        requireView().findViewById<TextView>(R.id.sleep_single_tv_awake_time).text = formatTime(sleepEvalEntity.endTime)

        requireView().findViewById<TextView>(R.id.tvSleepTotal).text = formatMin(sleepTotals)

        //睡眠评价结果
        val levelRes = when (sleepEvalEntity.qualityRating) {
            4 -> R.string.sleep_quality_very_good
            3 -> R.string.sleep_quality_good
            2 -> R.string.sleep_quality_middle
            1 -> R.string.sleep_quality_bad
            else -> R.string.sleep_quality_good
        }
        // A record with no rating shows its raw evalResult number here. tvSleepquality below
        // switches its caption to the score text to match.
        requireView().findViewById<TextView>(R.id.tvSleepScore).text = if (sleepEvalEntity.qualityRating == 0) {
            "${sleepEvalEntity.evalResult}"
        } else {
            LibApplication.getString(levelRes)
        }

        // A positive evalResult picks the label by score bucket (65 gives good, 85 gives very
        // good). A zero or negative evalResult uses the rating label from levelRes. Because 0 is
        // handled before the buckets, the first bucket only ever sees 1 to 39.
        requireView().findViewById<TextView>(R.id.sleep_single_tv_sleep_level).text = LibApplication.getString(
            if (sleepEvalEntity.evalResult <= 0) {
                levelRes
            } else {
                when (sleepEvalEntity.evalResult) {
                    in 0..39 -> R.string.sleep_quality_bad
                    in 40..59 -> R.string.sleep_quality_middle
                    in 60..79 -> R.string.sleep_quality_good
                    else -> R.string.sleep_quality_very_good
                }
            }
        )
        requireView().findViewById<TextView>(R.id.tvSleepquality).text = LibApplication.getString(
            if (sleepEvalEntity.qualityRating == 0) {
                 R.string.text_sleep_eval_score
            } else {
                R.string.sleep_quality_result
            }
        )
        requireView().findViewById<TextView>(R.id.tvSleepStart).text = formatTime(sleepEvalEntity.startTime)
        requireView().findViewById<TextView>(R.id.tvSleepEnd).text = formatTime(sleepEvalEntity.endTime)
        fillHr(sleepEvalEntity.hrList)
        fillChat(sleepEvalEntity)

        EZLog.d("SingleSleepFragment lazyLoadData fillData  sleepEvalEntity:  $sleepEvalEntity")
        //时间间隔
        requireView().findViewById<LinearLayout>(R.id.parentDeep).setOnClickListener {
            clickSleep(sleepEvalEntity, 1)
        }
        requireView().findViewById<LinearLayout>(R.id.parentLight).setOnClickListener {
            clickSleep(sleepEvalEntity, 2)
        }
        requireView().findViewById<LinearLayout>(R.id.parentWake).setOnClickListener {
            clickSleep(sleepEvalEntity, 3)
        }
        requireView().findViewById<LinearLayout>(R.id.parentEye).setOnClickListener {
            clickSleep(sleepEvalEntity, 4)
        }


        // 展示小睡数据
        dataList.removeAll(dataList)

        // Naps come stored as serialized protobuf bytes in napList. parseFrom throws
        // InvalidProtocolBufferException if the bytes are malformed, and that exception is not
        // caught here.
        val napList = sleepEvalEntity.napList
        if (napList != null && napList.isNotEmpty()){
            val sleepDetail =SleepOuterClass.Sleep.parseFrom(sleepEvalEntity.napList)
            if (sleepDetail != null) {
                val napBeans = sleepDetail.napListList
                if (napBeans != null) {
                    for (item in napBeans) {
                        val napDataEntity = GoMoreNapDataEntity()

                        // The protobuf id is narrowed with toInt, so values beyond the Int range
                        // wrap.
                        napDataEntity.id = item.id.toInt()
                        napDataEntity.start_time = item.startTime
                        napDataEntity.end_time = item.endTime
                        napDataEntity.deviceId = item.deviceId
                        napDataEntity.timeZone = item.timezone.toString()
                        dataList.add(napDataEntity)
                    }
                }
            }
        }

        // A fresh adapter is built over the same dataList on each fill, so the list reflects only
        // the naps of the current record.
        requireView().findViewById<RecyclerView>(R.id.sleep_view_lv).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.sleep_view_lv).adapter = Adapter(dataList)

    }


    private fun fillChat(sleepEvalEntity: SleepEvalEntity) {
        // The chart reports a range as minute offsets from the record start. Example: start 23:10,
        // startIdx 30, endIdx 95 shows "23:40 - 00:45" after the stage label.
        requireView().findViewById<SleepChartView>(R.id.sleepView).rangeListener = (object : SleepRangeListener {
            override fun onRange(startIdx: Int, endIdx: Int, sleepState: Int) {
                val calendar = Calendar.getInstance()
                calendar.time = dateTimeFormatter.parse(sleepEvalEntity.startTime)

                calendar.add(Calendar.MINUTE, startIdx)
                val start = timeFormatter.format(calendar.time)
                // The start is parsed again because add changed the calendar; without the reset
                // the end would be offset from start + startIdx.
                calendar.time = dateTimeFormatter.parse(sleepEvalEntity.startTime)
                calendar.add(Calendar.MINUTE, endIdx)
                val end = timeFormatter.format(calendar.time)
                requireView().findViewById<TextView>(R.id.tvTime).text = String.format("%s %s - %s", getSleepStrByState(sleepState), start, end)
            }
        })

        // The empty checks are needed because splitting an empty string returns one empty element,
        // not an empty list.
        val sleepQualityList = if (sleepEvalEntity.qualityList.isEmpty()) ArrayList() else sleepEvalEntity.qualityList.split(",")
        val sleepHrList = if (sleepEvalEntity.hrList.isEmpty()) ArrayList() else sleepEvalEntity.hrList.split(",")

        EZLog.d("xyz 睡眠 qualityList.size:${sleepQualityList.size},hrList.size:${sleepHrList.size},sleepEvalEntity.hrList.size:${sleepEvalEntity.hrList}")

        val hrList = sleepHrList.toMutableList()
        val cdDataList = ArrayList<SleepDataItem>()
        for ((i, v) in sleepQualityList.withIndex()) {
            // Each quality value becomes one chart item; its list index is the minute offset that
            // onRange later receives.
            cdDataList.add(SleepDataItem(0, NumberUtils.getInt(v), i))
        }
        requireView().findViewById<SleepChartView>(R.id.sleepView).startTime = DateUtils.formatTime("yyyyMMddHHmmss", "HH:mm", sleepEvalEntity.startTime)
        requireView().findViewById<SleepChartView>(R.id.sleepView).endTime = DateUtils.formatTime("yyyyMMddHHmmss", "HH:mm", sleepEvalEntity.endTime)
        val startMills = TimeUtils.string2Millis(sleepEvalEntity.startTime, "yyyyMMddHHmmss")
        val endMills = TimeUtils.string2Millis(sleepEvalEntity.endTime, "yyyyMMddHHmmss")
        // The span is cut into quarters to give three axis ticks. Example: 23:00 to 07:00 is 8
        // hours, so the ticks fall at 01:00, 03:00 and 05:00.
        val timeGap = (endMills - startMills) / 4
        requireView().findViewById<SleepChartView>(R.id.sleepView).showTimeOne = DateUtils.formatTime("yyyyMMddHHmmss", "HH:mm", TimeUtils.timeStampToTime(startMills + timeGap, "yyyyMMddHHmmss"))
        requireView().findViewById<SleepChartView>(R.id.sleepView).showTimeTwo = DateUtils.formatTime("yyyyMMddHHmmss", "HH:mm", TimeUtils.timeStampToTime(startMills + timeGap * 2, "yyyyMMddHHmmss"))
        requireView().findViewById<SleepChartView>(R.id.sleepView).showTimeThree = DateUtils.formatTime("yyyyMMddHHmmss", "HH:mm", TimeUtils.timeStampToTime(startMills + timeGap * 3, "yyyyMMddHHmmss"))

        // Heart-rate values are passed on as raw strings, unparsed and unfiltered, unlike in
        // fillHr.
        requireView().findViewById<SleepChartView>(R.id.sleepView).setSleepData(cdDataList, hrList)
    }

    //填充心率数据
    private fun fillHr(hrList: String) {
        if (!TextUtils.isEmpty(hrList)) {
            val hrListL: List<Int> = hrList.split(",").map { NumberUtils.getInt(it, 0) }
            val hrListData = hrListL.filter { it > 0 }

            // -1 is used as the marker for "no positive reading". The average of an empty list is
            // NaN, which is checked the same way below.
            val maxHr = hrListData.maxOrNull() ?: -1
            val minHr = hrListData.minOrNull() ?: -1
            val hrAvg = hrListData.average()

            requireView().findViewById<TextView>(R.id.tvUpHr).text = if (maxHr == -1) "---" else "$maxHr"
            requireView().findViewById<TextView>(R.id.tvLowHr).text = if (minHr == -1) "---" else "$minHr"
            requireView().findViewById<TextView>(R.id.tvAvgHr).text = if (hrAvg.isNaN()) "---" else "${hrAvg.toInt()}"
        } else {
            requireView().findViewById<TextView>(R.id.tvLowHr).text = "---"
            requireView().findViewById<TextView>(R.id.tvUpHr).text = "---"
            requireView().findViewById<TextView>(R.id.tvAvgHr).text = "---"
        }
    }

    /**
     * Besides the highlight, this resets tvTime to the full start-end range.
     */
    private fun clickSleep(sleepEvalEntity: SleepEvalEntity, sleepState: Int) {
        requireView().findViewById<SleepChartView>(R.id.sleepView).lightSleepState = sleepState
        var timeStr = "${formatTime(sleepEvalEntity.startTime)} - ${formatTime(sleepEvalEntity.endTime)}"
        requireView().findViewById<TextView>(R.id.tvTime).text = timeStr
    }

    /**
     * Under one hour the R.string.min resource gets the minute count, so 45 gives that string with
     * 45. From one hour up, both parts are zero-padded, so 75 gives "01" and "15".
     */
    private fun formatMin(totalMin: Int): String {
        val hour = totalMin / 60
        val min = totalMin % 60
        return if (hour == 0) {
            getString(R.string.min, totalMin)
        } else {
            val hourStr = if (hour < 10) "0$hour" else "$hour"
            val minStr = if (min < 10) "0$min" else "$min"
            getString(R.string.text_sleep_time_format, hourStr, minStr)
        }
    }

    /**
     * Uses integer division, so the value truncates: 1 of 3 minutes gives 33. A zero total gives
     * 0.
     */
    private fun formatPercent(resId: Int, min: Int, totalMin: Int): String {
        val percent = if (totalMin == 0) 0 else (min * 100) / totalMin
        return "${getString(resId)} $percent%"
    }
    //四舍五入
    private fun formatPercentT(min: Float, totalMin: Int): Int {
        // Rounds half up: 50 of 360 gives 13.89 and then 14. A zero total would make the float
        // division NaN or infinite, so the check on the return line returns 0 instead.
        val tmp =(min * 100) / totalMin
        val tmp2: Int =  Math.round(tmp)
        EZLog.d("xyz 睡眠 deep formatPercentT tmp:$tmp,tmp1:$tmp,tmp2:$tmp2")
        return if (totalMin == 0) 0 else tmp2
    }


    private fun getSleepStrByState(state: Int): String {
        return when (state) {
            1 -> getString(R.string.text_sleep_deep_format)
            2 -> getString(R.string.text_sleep_light_format)
            else -> getString(R.string.text_sleep_wakeup_format)
        }
    }

    /**
     * If parsing fails, the raw string is returned unchanged. An empty time formats the epoch
     * instant in the device's time zone, so the result depends on that zone's offset.
     */
    fun formatTime(time: String): String {
        if (!TextUtils.isEmpty(time)) {
            try {
                return timeFormatter.format(dateTimeFormatter.parse(time))
            } catch (e: ParseException) {
                e.printStackTrace()
                return time
            }
        } else {
            return timeFormatter.format(Date(0))
        }
    }
    /**
     * Shared nap list. fillData empties and refills it before building the adapter. getItemCount
     * reads this field while binding reads itemList, and the two match because fillData passes
     * this same list.
     */
    private var dataList =mutableListOf<GoMoreNapDataEntity>()
    inner class Adapter(private val itemList:List<GoMoreNapDataEntity>): RecyclerView.Adapter<Adapter.ViewHolderR>(){

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: ViewHolderR, position: Int) {
            holder.bind(itemList[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderR {
            val view = layoutInflater.inflate(R.layout.item_nap,parent,false)
            return ViewHolderR(view)
        }

        inner class ViewHolderR(itemView: View) : RecyclerView.ViewHolder(itemView){
            private val tvInterval: TextView = itemView.findViewById<TextView>(R.id.item_nap_tv_interval)
            private val tvTotal: TextView = itemView.findViewById<TextView>(R.id.item_nap_tv_total)

            @Suppress("DEPRECATION")
            fun bind(item: GoMoreNapDataEntity){
                // Nap times use a 10-digit minute pattern, unlike the 14-digit pattern of the
                // record itself.
                val timeS = TimeUtils.string2Millis(item.start_time , "yyMMddHHmm")
                val timeE = TimeUtils.string2Millis(item.end_time , "yyMMddHHmm")

                val interval = timeE - timeS
                // Milliseconds are cut down to whole minutes before formatting. Example: 13:10 to
                // 13:55 gives 45.
                val total = this@SingleSleepFragment.formatMin((interval/1000/60).toInt())

                EZLog.d("timeS:$timeS,timeE:$timeE,interval:$interval")

                val tmpposition= TimeUtils.stampToHourMinute(timeS) + " ~ " + TimeUtils.stampToHourMinute(timeE)


                tvInterval.text = tmpposition
                tvTotal.text = total
            }
        }
    }
}
