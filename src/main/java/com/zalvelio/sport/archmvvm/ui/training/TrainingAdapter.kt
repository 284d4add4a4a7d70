/*
 * Feeds a list of TrainingWeek items to a RecyclerView with two kinds of row, chosen by each
 * item's itemType: 0 gives a week title row, and any other value gives a training detail row. A
 * detail row plays its entry animation the first time its position is bound and binds without
 * animation after that. The optional click listener is attached to detail rows only.
 */
package com.zalvelio.sport.archmvvm.ui.training

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalvelio.sport.R
import com.zalvelio.sport.view.TrainingDetailLayout
import app.chart.format.TrainingWeek

class TrainingAdapter(private val context: Context, private var list: List<TrainingWeek>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var listener: TrainingDetailLayout.OnItemClickListener
    /**
     * Positions that have already played their entry animation; entries are added here and never
     * removed.
     */
    private val animIndexList = mutableListOf<Int>()

    override fun getItemCount() = list.size
    override fun getItemViewType(position: Int): Int {
        return list[position].itemType
    }

    val isListenerInit: Boolean
        get() = ::listener.isInitialized

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TrainingWeekTitleViewHolder) {
            holder.bind(position, list)
        } else if (holder is TrainingViewHolder) {
            if (!animIndexList.contains(position)) {
                animIndexList.add(position)
                holder.anim(position, list)
            } else {
                holder.bind(position, list)
            }
            // setListener may never be called, so the lateinit field is checked before use.
            if (isListenerInit) holder.setOnItemClickListener(listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        holder = if (viewType == 0) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_training_detail_title, parent, false)
            TrainingWeekTitleViewHolder(view, context)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_training_detail, parent, false)
            TrainingViewHolder(view, context)
        }
        return holder
    }

    fun setListener(listener: TrainingDetailLayout.OnItemClickListener) {
        this.listener = listener
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stops any running entry animation so the view is not still animating when it is reused.
        holder.itemView.clearAnimation()
    }
}
