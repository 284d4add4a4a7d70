/*
 * Shows RapidTestDataEntity records in a RecyclerView under collapsible month headers. setItems
 * groups the entities into MonthGroup objects by the year and month parts of their date. Every
 * group starts expanded, and the whole list is redrawn. getItemCount, getItemViewType,
 * onBindViewHolder and the header click handler each walk the groups the same way. They count one
 * row per header plus the items of each expanded group, so all four must stay in step.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.database.entity.RapidTestDataEntity
import com.zalvelio.sport.common.R
import com.zalvelio.sport.utils.TimeFormatUtils
import model.month.MonthGroup

/**
 * onItemClick receives the entity of a tapped record row. Header taps are handled inside the
 * adapter.
 */
class HistoryAdapter(private val onItemClick: (RapidTestDataEntity) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val headerViewType = 0
    private val itemViewType = 1

    /**
     * Flat positions are recomputed from this list on every call, so toggling isExpanded only
     * needs a full notify.
     */
    private var groups: List<MonthGroup> = listOf()
    /**
     * Set by setItems and read by HistoryViewHolder for the device label.
     */
    private var context: Context? = null

    fun setItems(context: Context, items: List<RapidTestDataEntity>) {
        this.context = context
        val yearFormat = context.getString(R.string.com_year_format)
        val monthFormat = context.getString(R.string.com_month_format)
        // groupBy keeps month keys in first-seen order and items in input order. Example: a date
        // Y-M-D gives the key Y + yearFormat + M + monthFormat. A null date makes both parts the
        // text null, and a date without a dash makes get(1) throw.
        groups = items.groupBy {
            val split = it.date?.split("-")
            "${split?.get(0)}$yearFormat${split?.get(1)}$monthFormat"
        }.map { MonthGroup(it.key, true, it.value.toMutableList()) }
        notifyDataSetChanged()
    }

    /**
     * Example: group A is expanded with 3 items and group B is collapsed. That gives rows 0 header
     * A, 1 to 3 items, and 4 header B. For position 4, A's header takes it to 3, 3 is not below 3,
     * so it drops to 0 and B's header matches.
     */
    override fun getItemViewType(position: Int): Int {
        var currentPosition = position
        groups.forEach { group ->
            if (currentPosition == 0) {
                // If the position is the header position, return header view type
                return headerViewType
            }
            currentPosition--
            if (group.isExpanded) {
                if (currentPosition < group.items.size) {
                    // If the position is a child position, return child view type
                    return itemViewType
                }
                currentPosition -= group.items.size
            }
        }
        // Reached only for a position at or past getItemCount.
        throw IllegalArgumentException("Invalid position")
    }

    /**
     * Follows the same walk as getItemViewType, so the casts below match the holder that
     * onCreateViewHolder built.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var currentPosition = position
        groups.forEach { group ->
            if (currentPosition == 0) {
                // If the position is the header position, bind the header view
                (holder as MonthHeaderViewHolder).bind(group)
                return
            }
            currentPosition--
            if (group.isExpanded) {
                if (currentPosition < group.items.size) {
                    // If the position is a child position, bind the child view
                    (holder as HistoryViewHolder).bind(group.items[currentPosition], onItemClick)
                    return
                }
                currentPosition -= group.items.size
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == headerViewType) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_month_header, parent, false)
            MonthHeaderViewHolder(view)
        } else if (viewType == itemViewType) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_rapid_test_history, parent, false)
            HistoryViewHolder(view)
        } else {
            throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * For the example above: 1 + 3 for A, plus 1 for B, gives 5.
     */
    override fun getItemCount(): Int {
        var count = 0
        groups.forEach { group ->
            // headerViewType
            count++
            if (group.isExpanded) {
                count += group.items.size
            }
        }
        return count
    }

    inner class MonthHeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView =
            itemView.findViewById(R.id.tv_month)
        private val expandIcon: ImageView =
            itemView.findViewById(R.id.iv_expand)

        init {
            // Attached once per holder. The row is resolved at click time from adapterPosition, so
            // recycled holders stay correct.
            itemView.setOnClickListener { onHeaderClick(this, this@HistoryAdapter, it) }
        }

        private fun onHeaderClick(
            holder: MonthHeaderViewHolder,
            adapter: HistoryAdapter,
            view: View
        ) {
            var position = holder.adapterPosition
            // NO_POSITION means the holder has no current adapter position, and the click is
            // ignored.
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            // Only headers call this, so the walk reaches 0 exactly at the clicked group. The
            // toggle changes the shared MonthGroup, and the full notify recomputes all counts and
            // types.
            adapter.groups.forEach { group ->
                if (position == 0) {
                    // 点击头部的时候展开或收起
                    group.isExpanded = !group.isExpanded
                    adapter.notifyDataSetChanged()
                    return
                }
                // headerViewType
                position--
                if (group.isExpanded) {
                    position -= group.items.size
                }
            }
        }

        fun bind(model: MonthGroup) {
            titleView.text = model.month
            expandIcon.setImageResource(if (model.isExpanded) R.mipmap.ic_expanded else R.mipmap.ic_collapsed)
        }
    }

    inner class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val timeView: TextView =
            itemView.findViewById(R.id.rapid_history_tv_time)

        private val deviceView: TextView =
            itemView.findViewById(R.id.rapid_history_tv_device)

        fun bind(model: RapidTestDataEntity, onItemClick: (RapidTestDataEntity) -> Unit) {
            // A null testTimestamp leaves the time text empty.
            timeView.text = model.testTimestamp?.let {
                TimeFormatUtils.formatTimestamp(
                    it.toLong(), "yyyy-MM-dd HH:mm"
                )
            }
            // Stays empty until setItems has supplied a context.
            deviceView.text =
                context?.let { String.format(it.getString(R.string.rapid_test_history_device), model.deviceName) }
            // Reattached on every bind so that a recycled row reports its current entity.
            itemView.setOnClickListener {
                onRecordClick(onItemClick, model, it)
            }
        }

        private fun onRecordClick(
            onItemClick: (RapidTestDataEntity) -> Unit,
            model: RapidTestDataEntity,
            view: View
        ) {
            onItemClick(model)
        }
    }
}
