/*
 * Builds the indoor workout detail screen as one vertical list of chart and lap rows. displayData
 * fills infoList with SportChartFillInfo rows in display order, using the inherited movement
 * entity and movement data, and tags each row with a pie type. PieAdapter reads that list by
 * position and uses the pie type as the view type to pick a view holder. It binds each holder with
 * its row plus the shared entity and data, and routes clicks by the same pie type. Offline and
 * online loads both rebuild the whole list through displayData, and initContent gives the
 * RecyclerView its linear layout manager.
 */
package com.zalvelio.sport.archmvvm.ui.data

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.R
import com.zalvelio.sport.manager.sport.SportConstants
import com.zalvelio.sport.ui.LandscapeSportDataActivity
import com.zalvelio.sport.ui.WebActivity
import com.zalvelio.sport.ui.adapter.sportchart.BarChartViewHolder
import com.zalvelio.sport.ui.adapter.sportchart.BaseChartViewHolder
import com.zalvelio.sport.ui.adapter.sportchart.ChartViewHolder
import com.zalvelio.sport.ui.adapter.sportchart.DefaultBgViewHolder
import com.zalvelio.sport.ui.adapter.sportchart.DotChartViewHolder
import com.zalvelio.sport.ui.adapter.sportchart.HrPieViewHolder
import com.zalvelio.sport.ui.adapter.sportchart.IndoorHrInfoViewHolder
import com.zalvelio.sport.ui.adapter.sportchart.LapItemHeaderViewHolder
import com.zalvelio.sport.ui.adapter.sportchart.LapItemViewHolder
import com.zalvelio.sport.ui.adapter.sportchart.PacePieViewHolder
import com.zalvelio.sport.ui.adapter.sportchart.RopeFreqViewHolder
import com.zalvelio.sport.ui.entity.SportChartFillInfo
import com.zalvelio.sport.ui.fragment.IntroduceDialogFragment
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils

/**
 * 运动明细页面
 * 室内运动展示（配速、跳绳【频率】）
 */
class SportDetailInDoorActivity : SportDetailBaseActivity() {

    private var hasHr = false
    private var adapter: PieAdapter = PieAdapter()
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Adapter positions index straight into this list, and getItemCount is its size, so the order
     * rows are added here is the order they appear on screen.
     */
    private val infoList: ArrayList<SportChartFillInfo> = ArrayList()

    override fun displayData() {
        // Cleared first so that a second call, such as an offline load followed by an online one,
        // rebuilds the rows instead of appending duplicates.
        infoList.clear()
        // The summary row with pie type 4 is always at position 0 and is shown by
        // IndoorHrInfoViewHolder, whether or not movement data exists.
        infoList.add(SportChartFillInfo(resources.getString(R.string.text_data_summary),
            4, mSportMovementEntity))
        // Previous auto lap, kept across loop iterations so that each lap's own duration can be
        // taken as a difference.
        var lap: Movement.MovementLap? = null
        EZLog.d("SportDetailInDoorActivity .............. mMovementData :${mMovementData} ")

        if (mMovementData != null) {
            // With heart-rate pie data, the HR chart (2) and HR pie (1) come before the rope rows.
            // Without it, the rope rows come first and the type 7 placeholder follows them, so the
            // same rope checks run in both branches but land at different positions.
            if (mMovementData!!.hrPieList != null && mMovementData!!.hrPieCount > 0) {
                infoList.add(SportChartFillInfo(resources.getString(R.string.text_hr), 2))
                infoList.add(SportChartFillInfo(resources.getString(R.string.text_hr),
                    1,
                    mSportMovementEntity))
                hasHr = true
                showRopeFreq()
                showRopeLap()
            } else {
                showRopeFreq()
                showRopeLap()
                infoList.add(SportChartFillInfo(resources.getString(R.string.text_hr), 7))
            }
            // 游泳
            if( mSportMovementEntity?.sportType == SportConstants.SPORT_FIELD_12
                || mSportMovementEntity?.sportType == SportConstants.SPORT_FIELD_11
                || mSportMovementEntity?.sportType == SportConstants.SPORT_FIELD_13
                || mSportMovementEntity?.sportType == SportConstants.SPORT_FIELD_37
                || mSportMovementEntity?.sportType == SportConstants.SPORT_FIELD_36){
                if(mMovementData!!.cadenceListCount> 0){
                    // An all-zero cadence list gets no chart even when it has entries.
                    if(!NumberUtils.checkListIsAllZero(mMovementData!!.cadenceListList)){
                        if(mMovementData!!.cadenceRangeCount > 0){
                            infoList.add(SportChartFillInfo(resources.getString(R.string.frequency), 9))
                        }
                    }
                }
                if(mMovementData!!.autoLapListCount> 0){
                    if(mMovementData!!.strokeRangeCount > 0){
                        infoList.add(SportChartFillInfo(resources.getString(R.string.frequency_time), 24))
                    }
                }
            }
            // Three of the five types above also get swolf (25) and water temperature (26) bar
            // charts, and each of these needs auto laps plus its own range data.
            if( mSportMovementEntity?.sportType == SportConstants.SPORT_FIELD_12 ||
                mSportMovementEntity?.sportType == SportConstants.SPORT_FIELD_11 ||
                mSportMovementEntity?.sportType == SportConstants.SPORT_FIELD_13){
                if(mMovementData!!.autoLapListCount> 0){
                    if(mMovementData!!.swolfRangeCount > 0){
                        infoList.add(SportChartFillInfo(resources.getString(R.string.swolf_str), 25))
                    }
                }
                if(mMovementData!!.autoLapListCount> 0){
                    if(mMovementData!!.temperatureRangeCount > 0){
                        infoList.add(SportChartFillInfo(resources.getString(R.string.temperature_water), 26))
                    }
                }
            }
            // The pace chart (8) needs all four conditions: pace samples, pace ranges, pace pie
            // entries and at least one nonzero pace value.
            if(mMovementData!!.paceListCount> 0){
                if(mMovementData!!.paceRangeCount > 0){
                    if(mMovementData!!.pacePieList != null && mMovementData!!.pacePieCount > 0){
                        if(!NumberUtils.checkListIsAllZero(mMovementData!!.paceListList)){
                            EZLog.d("lyq sport ———————— 配速 ———————————")
                            infoList.add(SportChartFillInfo(resources.getString(R.string.text_pace), 8))
                        }
                    }

                }
            }

            // Fallback cadence chart under the step-count label. The none check keeps a single
            // type 9 row when showRopeFreq or the block above already added one; for example, a
            // SPORT_FIELD_26 workout with cadence gets only the jump frequency chart.
            if(mMovementData!!.cadenceListCount> 0 && infoList.none { it.pieType == 9 }){
                if(!NumberUtils.checkListIsAllZero(mMovementData!!.cadenceListList)){
                    if(mMovementData!!.cadenceRangeCount > 0){
                        infoList.add(SportChartFillInfo(resources.getString(R.string.text_step_num), 9))
                    }
                }
            }
            // 泳池
            val autoLap = mMovementData!!.autoLapListList.size
            val manualLap = mMovementData!!.lapListCount
            EZLog.d(
                "lyq swim autoLap-size:" + autoLap + ", Lap-size:"
                        + manualLap +  ",intervalLap-size:" +mMovementData!!.intervalLapListList.size)

            // A header row (17) comes before one row (18) per auto lap.
            if (mMovementData!!.autoLapListList != null && mMovementData!!.autoLapListList.size > 0) {
                infoList.add(
                    SportChartFillInfo(resources.getString(R.string.text_data_checkin), 17,
                        mSportMovementEntity)
                )
                // group and lapCount number the laps within each lapGroup. Starting from group 0,
                // lapGroup values 1, 1, 2 give counts 1, 2, 1, and a first lap in group 0 also
                // gets 1 through the increment branch.
                var group = 0
                var lapCount = 0
                for ((index, tempLap) in mMovementData!!.autoLapListList.withIndex()) {
                    if (group != tempLap.lapGroup) {
                        lapCount = 1
                    } else {
                        lapCount++
                    }
                    group = tempLap.lapGroup
                    infoList.add(
                        SportChartFillInfo(resources.getString(R.string.text_data_checkin), 18,
                            mSportMovementEntity, tempLap, lapCount
                        ).apply {
                            this.lapCount = lapCount
                            // Lap durations are treated as running totals. The first lap keeps its
                            // own value and each later lap subtracts the previous lap's, so
                            // durations 60 and 130 give 60 and 70.
                            lapDuration = if (index == 0){
                                tempLap.duration
                            }else{
                                // lap is non-null here because it is assigned at the end of every
                                // earlier iteration.
                                tempLap.duration - lap!!.duration
                            }
                        }
                    )
                    lap = tempLap
                }
            }
        } else {
            // Without movement data, the list holds only the summary row and the type 7
            // placeholder.
            infoList.add(SportChartFillInfo(resources.getString(R.string.text_hr), 7))
        }
        // Attaching the adapter after the list is complete makes the RecyclerView build its rows
        // from the finished infoList.
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
    }

    override fun finish() {
        super.finish()
        // Called after super.finish, so the closing transition uses no enter animation and fades
        // this screen out.
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    override fun activityResId(): Int {
        val activityResId = R.layout.activity_sport_indoor_detail
        EZLog.d("lyq sport 运动详情页 SportDetailInDoorActivity")
        return activityResId
    }

    override fun initContent() {
        // The layout manager stacks the rows vertically; without one, the RecyclerView lays out
        // nothing.
        linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).layoutManager = linearLayoutManager
    }

    /**
     * Both load paths render the same way, and whatever is already in mMovementData and
     * mSportMovementEntity decides the rows.
     */
    override fun loadOfflineData() {
        displayData()
    }

    override fun loadOnlineData() {
        displayData()
    }

    private fun showRopeFreq() {
        // Adds nothing unless both the movement data and the entity exist and the sport type is
        // SPORT_FIELD_26.
        if(mMovementData == null || mSportMovementEntity == null) return
        val sportType = mSportMovementEntity!!.sportType
        if(sportType != null && sportType == SportConstants.SPORT_FIELD_26){
            if(mMovementData!!.cadenceListCount> 0){
                if(!NumberUtils.checkListIsAllZero(mMovementData!!.cadenceListList)){
                    if(mMovementData!!.cadenceRangeCount > 0){
                        // Uses the same three checks as the other cadence charts, but with the
                        // jump frequency label.
                        infoList.add(SportChartFillInfo(resources.getString(R.string.text_data_jump_freq), 9))
                    }
                }
            }
        }
    }

    private fun showRopeLap() {
        // Relies on mMovementData being non-null, which holds at both call sites in displayData.
        val cjLapList = mMovementData!!.cjLapList
        // One continuous-jump row (21, shown by RopeFreqViewHolder) stands for the whole lap list,
        // not one row per lap.
        if (cjLapList != null && cjLapList.size > 0) {
            infoList.add(
                SportChartFillInfo(resources.getString(R.string.text_data_continue_jump), 21,
                    mSportMovementEntity
                )
            )
        }
    }

    private inner class PieAdapter : RecyclerView.Adapter<BaseChartViewHolder>() {
        override fun getItemViewType(position: Int): Int {
            // The pie type doubles as the view type, so rows of the same type share recycled
            // holders.
            return infoList[position].pieType
        }

        // The view type is the pie type of the fill info at that position
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseChartViewHolder {
            // Any type not listed here falls back to the lap item holder.
            val baseChartViewHolder: BaseChartViewHolder = when (viewType) {
                17 -> LapItemHeaderViewHolder(
                    LayoutInflater.from(this@SportDetailInDoorActivity)
                        .inflate(R.layout.layout_item_lap, parent, false)
                )
                18 -> LapItemViewHolder(
                    LayoutInflater.from(this@SportDetailInDoorActivity)
                        .inflate(R.layout.layout_item_lap, parent, false)
                )
                // The three bar chart kinds share one layout and one holder class, told apart by
                // the viewType passed in.
                24, 25, 26 -> BarChartViewHolder(
                    LayoutInflater.from(this@SportDetailInDoorActivity)
                        .inflate(R.layout.item_layout_sport_bar_chart, parent, false),
                    viewType, false
                )
                9 -> DotChartViewHolder(
                    LayoutInflater.from(this@SportDetailInDoorActivity)
                        .inflate(R.layout.item_layout_sport_dot_chart, parent, false),
                    viewType, false
                )
                8, 2 -> ChartViewHolder(
                    LayoutInflater.from(this@SportDetailInDoorActivity)
                        .inflate(R.layout.item_layout_sport_hr_chart, parent, false),
                    viewType, viewType == 2 || viewType != SportConstants.PLAIN_CHART_TYPE
                )
                4-> IndoorHrInfoViewHolder(
                    LayoutInflater.from(this@SportDetailInDoorActivity)
                        .inflate(R.layout.item_layout_indoor_hr_info, parent, false)
                )
                1 -> HrPieViewHolder(
                    LayoutInflater.from(this@SportDetailInDoorActivity)
                        .inflate(R.layout.item_layout_sport_hr, parent, false)
                )
                21 -> RopeFreqViewHolder(
                    LayoutInflater.from(this@SportDetailInDoorActivity)
                        .inflate(R.layout.item_layout_sport_rope_freq, parent, false)
                )
                7 -> DefaultBgViewHolder(
                    LayoutInflater.from(this@SportDetailInDoorActivity)
                        .inflate(R.layout.item_layout_default_bg, parent, false)
                )
                0 -> PacePieViewHolder(
                    LayoutInflater.from(this@SportDetailInDoorActivity)
                        .inflate(R.layout.item_layout_sport_pace, parent, false)
                )
                else -> LapItemViewHolder(
                    LayoutInflater.from(this@SportDetailInDoorActivity)
                        .inflate(R.layout.layout_item_lap, parent, false)
                )
            }
            return baseChartViewHolder
        }

        override fun onBindViewHolder(holder: BaseChartViewHolder, position: Int) {
            (holder as? HrPieViewHolder)?.setIndicatorHidden(false)
            val fillInfo = infoList[position]
            holder.bind(position, fillInfo, mSportMovementEntity, mMovementData)
            holder.setItemClickListener {
                // Only types 7, 2, 8 and 9 react to item clicks. Type 7 opens the heart-rate help
                // page, and the chart types open the landscape view for their own type; other rows
                // ignore clicks.
                when (fillInfo.pieType) {
                    7 -> {
                        WebActivity.show(this@SportDetailInDoorActivity,
                            WebActivity.HR_HELP)
                    }
                    2,
                    8,
                    9 -> {
                        LandscapeSportDataActivity.launch(this@SportDetailInDoorActivity, mSportMovementEntity, fillInfo.pieType)
                    }
                }
            }
            holder.setIntroduceClickListener {
                showIntroduceFragment(fillInfo.pieType)
            }
            // Runs on every bind, after both click listeners have been set.
            holder.initOnce()
        }

        private fun showIntroduceFragment(type: Int) {
            IntroduceDialogFragment.show(this@SportDetailInDoorActivity,
                R.string.hr_explain_indoor)
        }

        override fun getItemCount(): Int {
            return infoList.size
        }
    }
}
