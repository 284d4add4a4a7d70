/*
 * Binds activity entries to cards inflated from one layout and leaves each card's content to
 * ActivitiesViewHolder. With more than one entry the list reports an effectively endless count and
 * wraps positions back onto the entries. Each bind captures the click and close listeners held at
 * that moment, so set them before items are bound.
 */
package app.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.activity.ActivitiesEntity
import app.activity.listener.OnItemClickListener
import app.activity.listener.PositionClickListener
import com.zalvelio.sport.common.R

/**
 * 活动相关adapter
 */

class ActivitiesAdapter(private val context: Context, private val activityEntities: List<ActivitiesEntity>, private val isMonthReport: Boolean) : RecyclerView.Adapter<ActivitiesViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null
    private var closeClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivitiesViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_card_activity_ad, parent, false)
        return ActivitiesViewHolder(view)
    }


    override fun onBindViewHolder(holder: ActivitiesViewHolder, position: Int) {

        if (!isMonthReport) {
            // Modulo maps the large virtual position onto a real entry, e.g. position 7 with 3
            // entries binds entry 1.
            val activitiesEntity = activityEntities[position % activityEntities.size]
            holder.bindEntity(activitiesEntity)

        } else {
            holder.bindEntity()
        }

        holder.itemView.setOnClickListener(PositionClickListener(position % activityEntities.size, onItemClickListener))

        holder.itemView.findViewById<ImageView>(R.id.iv_close_banner).setOnClickListener(PositionClickListener(position % activityEntities.size, closeClickListener))

    }


    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.onItemClickListener = clickListener
    }

    fun setOnCloseClickListener(clickListener: OnItemClickListener) {
        this.closeClickListener = clickListener
    }

    /**
     * With two or more entries the count is Integer.MAX_VALUE, so scrolling seems endless; with
     * one entry or none the real size is used, and an empty list binds nothing, so the modulo
     * never divides by zero.
     */
    override fun getItemCount(): Int {
        return if (activityEntities.size > 1) {
            Integer.MAX_VALUE
        } else {
            activityEntities.size
        }
    }


}
