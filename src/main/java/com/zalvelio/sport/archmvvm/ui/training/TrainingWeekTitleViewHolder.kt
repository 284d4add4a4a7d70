/*
 * Binds the header row of a training week: it shows the week title, a weekly summary link and the
 * training count view. The link and count views are shown or hidden according to the week's data.
 */
package com.zalvelio.sport.archmvvm.ui.training

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chart.format.TrainingWeek
import com.zalvelio.sport.R
import com.zalvelio.sport.manager.route.RouteManager
import com.cyrorio.lib.base.app.LibApplication

class TrainingWeekTitleViewHolder(
    itemView: View,
    val context: Context
) : RecyclerView.ViewHolder(itemView) {
    private val tv_week_index: TextView = itemView.findViewById(R.id.tv_week_index)
    private val tv_week_summary: TextView = itemView.findViewById(R.id.tv_week_summary)
    private val tv_training_num: TextView = itemView.findViewById(R.id.tv_training_num)


    /**
     * Rows are recycled, so every branch below sets visibility explicitly. Otherwise a row would
     * keep the state from its previous binding.
     */
    fun bind(position: Int, list: List<TrainingWeek>) {
        val week = list[position]
        tv_week_index.setText(week.title_week)

        // A null or empty URL hides the summary link. When a URL is present, a click opens it
        // through RouteManager, using the localized week summary string as the title.
        if (!TextUtils.isEmpty(week.weeklySummaryUrl)) {
            tv_week_summary.visibility = View.VISIBLE
            tv_week_summary.setOnClickListener {
                RouteManager.Instance.startUrl(
                    this@TrainingWeekTitleViewHolder.context,
                    week.weeklySummaryUrl,
                    LibApplication.getResString(R.string.week_summary)
                )
            }
        } else {
            tv_week_summary.visibility = View.GONE
        }

        // Only a positive training count shows the view; zero or a negative count hides it.
        if (week.weeklyTrainingNumber > 0) {
            tv_training_num.visibility = View.VISIBLE
            tv_training_num.setText("")
        } else {
            tv_training_num.visibility = View.GONE
        }
    }

}
