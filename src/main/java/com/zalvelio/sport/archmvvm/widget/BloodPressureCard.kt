/*
 * Renders one day's blood pressure on a home-screen card as average systolic and diastolic values,
 * or as a no-data state. The record passed in as anyData holds the day's readings as a
 * comma-separated string of space-separated pairs. bindData filters those pairs through
 * SBPItemValid, then sums and averages them. It fills the views that initViews looked up in the
 * layout inflated by createCardView. Tapping the card opens BloodPressureActivity for the record's
 * date, or with an empty date when no values were shown.
 */
package com.zalvelio.sport.archmvvm.widget

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity
import com.zalvelio.sport.archmvvm.ui.oxygenbp.BloodPressureActivity
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.TimeUtils
import org.jetbrains.anko.textSizeDimen

/**
 * 血压数据卡片
 */
class BloodPressureCard:BaseCard("BPDataCard") {
    private var titleText: TextView? = null
    private var dateText: TextView? = null
    private var systolicText: TextView? = null
    private var diastolicText: TextView? = null

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun initViews(view: View) {
        titleText = view.findViewById(R.id.home_card_bp_tv_left_top)
        dateText = view.findViewById(R.id.home_card_bp_tv_left_bottom)
        systolicText = view.findViewById(R.id.home_card_bp_tv_right_top_two)
        diastolicText = view.findViewById(R.id.home_card_bp_tv_right_bottom_two)
        dateText!!.visibility = View.VISIBLE
    }

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_bp, parent_card, false)
    }

    /**
     * Sets both value views to the no-data string with normal weight and 14dp size, undoing the
     * bold 18dp style of the data path, so the card's look matches whichever branch ran last.
     */
    private fun showNoData(tvSbpValue: TextView,tvDbpValue: TextView) {
        tvSbpValue.text = context.getString(R.string.text_no_data)
        tvSbpValue.paint.isFakeBoldText = false
        tvSbpValue.textSizeDimen = R.dimen.dp14
        tvDbpValue.text = context.getString(R.string.text_no_data)
        tvDbpValue.paint.isFakeBoldText = false
        tvDbpValue.textSizeDimen = R.dimen.dp14
    }

    private fun openBloodPressure(targetDate: String, view: View) {
        BloodPressureActivity.show(context, targetDate = targetDate)
    }

    override fun bindData() {
        val dayHistory = anyData as OxygenBPDayDataEntity
        titleText?.text = context.getString(R.string.text_blood_pressure)
        var targetDate = ""

        var showData: Boolean = false
        // Only an id of exactly -1 skips the readings; a null id is still parsed.
        if(dayHistory.id == null || dayHistory.id != -1) {
            val dayDetail = dayHistory.bloodPressureMinData
            if(dayDetail != null && !TextUtils.isEmpty(dayDetail)) {
                var dbpTotal = 0
                var abpTotal = 0
                var totalNum = 0
                // Each entry must be two fields that both read as positive numbers; for example
                // "80 120,0 0,x" keeps only "80 120".
                val dayDetailList = dayDetail.split(",").filter { SBPItemValid(it) }
                for(minItem in dayDetailList) {
                    val sbpItem = minItem.split(" ")
                    // Always true after the filter, so every kept entry counts once.
                    if(sbpItem.size == 2) {
                        dbpTotal += NumberUtils.getInt(sbpItem[0], 0)
                        abpTotal += NumberUtils.getInt(sbpItem[1], 0)
                        totalNum += 1
                    }
                }
                // Example: "80 120,90 130" gives totals of 170 and 250 over 2 entries, so the
                // diastolic view shows 85 and the systolic view shows 125, with integer division
                // dropping any remainder.
                if(dbpTotal > 0 && totalNum >0) {
                    showData = true
                    targetDate = dayHistory.date
                    dateText!!.visibility = View.VISIBLE
                    // The record date is parsed as yyyyMMdd into milliseconds, then formatted for
                    // display.
                    dateText!!.text = TimeUtils.timeStampToDateTime(TimeUtils.string2Millis(dayHistory.date, "yyyyMMdd"), true, "")
                    systolicText!!.paint.isFakeBoldText = true
                    diastolicText!!.paint.isFakeBoldText = true
                    systolicText!!.text = ("${abpTotal/totalNum}")
                    diastolicText!!.text = ("${dbpTotal/totalNum}")
                    systolicText!!.textSizeDimen = R.dimen.dp18
                    diastolicText!!.textSizeDimen = R.dimen.dp18
                }
            }
        }

        if (!showData) {
            dateText!!.visibility = View.GONE
            showNoData(systolicText!!,diastolicText!!)
        }

        // targetDate stays empty unless averages were shown, so the activity opens without a date
        // in the no-data case.
        view.setOnClickListener {
            openBloodPressure(targetDate, it)
        }
    }

    /**
     * Returns true only for an item that splits on single spaces into exactly two parts, each read
     * by NumberUtils.getInt with 0 as fallback and each above zero.
     */
    private fun SBPItemValid(item: String): Boolean {
        val sbpItem = item.split(" ")
        if(sbpItem.size == 2) {
            if((NumberUtils.getInt(sbpItem[0], 0) > 0) && (NumberUtils.getInt(sbpItem[1], 0)> 0)) {
                return true
            }
        }

        return false
    }
}
