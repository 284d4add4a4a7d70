/*
 * Binds one training week row: it fills a TrainingDetailLayout and drives a ProgressView from a
 * TrainingWeek. bind and anim set the same data in the same order. The only difference is the last
 * call: bind redraws the progress directly, while anim animates it. Item clicks are handed
 * straight to the detail layout.
 */
package com.zalvelio.sport.archmvvm.ui.training

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chart.format.TrainingWeek
import com.zalvelio.sport.R
import com.zalvelio.sport.view.ProgressView
import com.zalvelio.sport.view.TrainingDetailLayout

class TrainingViewHolder(
    itemView: View,
    val context: Context
) : RecyclerView.ViewHolder(itemView) {
    private val item_training_test: TrainingDetailLayout = itemView.findViewById(R.id.item_training_test)
    private val progressView_training_item: ProgressView = itemView.findViewById(R.id.progressView_training_item)

    fun setOnItemClickListener( onItemClickListener :TrainingDetailLayout.OnItemClickListener) {
        item_training_test.setOnItemClickListener(onItemClickListener)
    }

    /**
     * position indexes straight into list, so it must be in range.
     */
    fun bind(position: Int,list: List<TrainingWeek>) {
        item_training_test.setData(list[position])

        // The total is the number of day entries, and the current value is completeIndex. For
        // example, five entries with completeIndex 3 give setTotalPercent(5) and setPercent(3).
        // Both use !!, so a null list or index throws. All setters run before updateProgress so
        // the redraw sees the new values.
        progressView_training_item.setTotalPercent(list[position].trainingDetailWeekDataList!!.size)
        progressView_training_item.setPercent(list[position].completeIndex!!)
        progressView_training_item.setCompleteIndexList(list[position].completeIndexList)
        progressView_training_item.updateProgress()

    }

    fun anim(position: Int,list: List<TrainingWeek>) {
        item_training_test.setData(list[position])

        progressView_training_item.setTotalPercent(list[position].trainingDetailWeekDataList!!.size)
        progressView_training_item.setPercent(list[position].completeIndex!!)
        progressView_training_item.setCompleteIndexList(list[position].completeIndexList)
        // Uses the same values as bind, but shows them with animation instead of an instant
        // redraw.
        progressView_training_item.animateProgress()

    }
}
