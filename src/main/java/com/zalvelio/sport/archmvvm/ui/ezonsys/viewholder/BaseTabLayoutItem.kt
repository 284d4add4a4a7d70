/*
 * Base view holder for a paged chart row: a horizontal, snapping list of indicator periods, a tab
 * bar choosing the period length, a period caption and left and right arrows. Subclasses choose
 * the tab set through isDay, the data kind through setDbType and the page view through
 * createSubViewHolder. Binding observes the view model's indicator list under the supplied
 * lifecycle and asks for a load. Each tab change requests a new load, and each result replaces the
 * pages and jumps to the last one. updateTabTitle keeps the caption and arrows in step with the
 * page on screen.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.entity.IndicatorStruct
import com.google.android.material.tabs.TabLayout
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import java.text.SimpleDateFormat
import java.util.Locale

abstract class BaseTabLayoutItem(parent: ViewGroup, lifecycle: Lifecycle) :
    ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ezonsys_radar, parent, false)), TabLayout.OnTabSelectedListener, LifecycleOwner {
    /**
     * These are tab positions as read through type; in isDay mode the tabs are day, week and
     * month, so positions 0 and 2 mean day and month there.
     */
    protected var WEEK_TYPE = 0
        private set
    protected val MONTH_TYPE = 1
    protected val YEAR_TYPE = 2

    private var dataPosition = 0
    private val recycleview = itemView.findViewById<RecyclerView>(R.id.recycleview)
    private val tv_nodata = itemView.findViewById<TextView>(com.zalvelio.sport.common.R.id.tv_nodata)
    private val datas: MutableList<IndicatorStruct> = ArrayList<IndicatorStruct>()
    private val adapter: RadarAdapter
    private val layoutManager: LinearLayoutManager
    private val tvTime : TextView
    private val ivLeft: View
    private val ivRight : View
    private val tabLayout : TabLayout

    /**
     * The host's lifecycle is passed in, so the observer in bindData follows that lifecycle rather
     * than this holder's attachment.
     */
    private val _lifecycle = lifecycle
    override fun getLifecycle(): Lifecycle = _lifecycle

    /**
     * Called from init, so implementations must not rely on the subclass's own properties, which
     * are not yet set at that point.
     */
    abstract fun isDay(): Boolean
    init {
        adapter = RadarAdapter()
        layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        tvTime = itemView.findViewById(R.id.tv_time)
        ivLeft = itemView.findViewById(com.zalvelio.sport.R.id.iv_summary_left)
        ivRight = itemView.findViewById(com.zalvelio.sport.R.id.iv_summary_right)
        tabLayout = itemView.findViewById(com.zalvelio.sport.common.R.id.tab_layout)

        recycleview.layoutManager = layoutManager
        recycleview.adapter = adapter
        // Snaps scrolling so it settles on whole pages, which is why the first visible position is
        // treated as the current page.
        val helper = PagerSnapHelper()
        helper.attachToRecyclerView(recycleview)

        // The first tab added becomes selected, so type starts at 0.
        if (isDay()) {
            tabLayout.addTab(tabLayout.newTab().setText(LibApplication.getString(com.zalvelio.sport.R.string.text_week_sun)))
            tabLayout.addTab(tabLayout.newTab().setText(LibApplication.getString(com.zalvelio.sport.R.string.week)))
            tabLayout.addTab(tabLayout.newTab().setText(LibApplication.getString(com.zalvelio.sport.R.string.month)))
        } else {
            tabLayout.addTab(tabLayout.newTab().setText(LibApplication.getString(com.zalvelio.sport.R.string.week)))
            tabLayout.addTab(tabLayout.newTab().setText(LibApplication.getString(com.zalvelio.sport.R.string.month)))
            tabLayout.addTab(tabLayout.newTab().setText(LibApplication.getString(com.zalvelio.sport.R.string.year)))
        }
        // Moves one page left and updates the caption at once with the target clamped at 0; the
        // idle scroll listener updates it again once scrolling stops.
        ivLeft.setOnClickListener(View.OnClickListener {
            val index = layoutManager.findFirstVisibleItemPosition()
            recycleview.smoothScrollToPosition(index - 1)
            updateTabTitle(Math.max(0, index - 1))
        })
        // Same as the left arrow, but the target is clamped to the last index.
        ivRight.setOnClickListener(View.OnClickListener {
            val index = layoutManager.findFirstVisibleItemPosition()
            recycleview.smoothScrollToPosition(index + 1)
            updateTabTitle(Math.min(datas.size - 1, index + 1))
        })
        recycleview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reacting only on idle updates the caption once per settled page rather than on
                // every frame of a drag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstVisible = layoutManager.findFirstVisibleItemPosition()
                    updateTabTitle(firstVisible)
                }
            }
        })
    }
    /**
     * These arrays are declared after init and so are set after it. The init block may only
     * register listeners that call updateTabTitle later, never call it directly. Each array is
     * indexed by type, with one entry per tab.
     */
    private val CURR_TEXT = arrayOf(LibApplication.getString(com.zalvelio.sport.R.string.this_week), LibApplication.getString(com.zalvelio.sport.R.string.this_month), LibApplication.getString(com.zalvelio.sport.R.string.this_year))
    private val SRC_TEXT_FORMAT = arrayOf("yyyyMMdd", "yyyyMMdd", "yyyyMM")
    private val CURR_TEXT_FORMAT = arrayOf("MM/dd", "yyyy/MM", "yyyy")

    private val CURR_TEXT_T = arrayOf(LibApplication.getString(com.zalvelio.sport.R.string.this_day), LibApplication.getString(com.zalvelio.sport.R.string.this_week), LibApplication.getString(com.zalvelio.sport.R.string.this_month))
    private val SRC_TEXT_FORMAT_T = arrayOf("yyyyMMdd", "yyyyMMdd", "yyyyMMdd")
    private val CURR_TEXT_FORMAT_T = arrayOf("MM/dd", "MM/dd", "yyyy/MM")

    /**
     * The selected tab position, used both as the index into the caption arrays and as the load
     * type.
     */
    protected val type: Int
        get() = tabLayout.selectedTabPosition

    /**
     * Sets the caption and arrows for the page at index. An index outside the list, such as -1 for
     * an empty list, disables both arrows and leaves the caption and visibility untouched. The
     * last index counts as the current period and shows the fixed "this ..." text for the selected
     * tab.
     */
    private fun updateTabTitle(index: Int) {
        if (index < 0 || index >= datas.size) {
            ivRight.isEnabled = false
            ivLeft.isEnabled = false
            return
        }
        if (index == datas.size - 1) {
            //当前日期
            tvTime.text = if (isDay()) CURR_TEXT_T[type] else CURR_TEXT[type]
        } else {
            // In day mode every key is parsed as yyyyMMdd: type 0 shows the first key as MM/dd,
            // type 2 shows it as yyyy/MM, and type 1 shows a range from the first key to the last
            // as MM/dd-MM/dd.
            if (isDay()) {
                val map = datas[index].map
                val srcDateFormat = SimpleDateFormat(SRC_TEXT_FORMAT_T[type], Locale.US)
                val currDateFormat = SimpleDateFormat(CURR_TEXT_FORMAT_T[type], Locale.US)
                try {
                    tvTime.setText(
                        if (type == WEEK_TYPE) {
                            currDateFormat.format(srcDateFormat.parse(map.keys.first()))
                        } else if (type == YEAR_TYPE) {
                            currDateFormat.format(srcDateFormat.parse(map.keys.first()))
                        } else {
                            currDateFormat.format(srcDateFormat.parse(map.keys.first())) + "-" + currDateFormat.format(
                                srcDateFormat.parse(map.keys.last())
                            )
                        }
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                //非当前日期
                val map = datas[index].map
                // In week, month and year mode, type 0 shows a MM/dd range from the first to the
                // last key, type 1 shows a yyyyMMdd key as yyyy/MM, and type 2 shows a yyyyMM key
                // as yyyy.
                val srcDateFormat = SimpleDateFormat(SRC_TEXT_FORMAT[type], Locale.US)
                val currDateFormat = SimpleDateFormat(CURR_TEXT_FORMAT[type], Locale.US)
                try {
                    tvTime.setText(
                        if (type == WEEK_TYPE) {
                            currDateFormat.format(srcDateFormat.parse(map.keys.first())) + "-" + currDateFormat.format(
                                srcDateFormat.parse(map.keys.last())
                            )
                        } else {
                            currDateFormat.format(srcDateFormat.parse(map.keys.first()))
                        }
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Arrow state: a single page hides both arrows, the last page shows only the left one, the
        // first page shows only the right one, and any page in between shows both.
        if (datas.size == 1) {
            ivRight.isEnabled = false
            ivLeft.isEnabled = false
            ivLeft.visibility = View.INVISIBLE
            ivRight.visibility = View.INVISIBLE
        } else if (index == datas.size - 1) {
            ivRight.isEnabled = false
            ivLeft.isEnabled = true
            ivRight.visibility = View.INVISIBLE
            ivLeft.visibility = View.VISIBLE
        } else if (index == 0) {
            ivRight.isEnabled = true
            ivLeft.isEnabled = false
            ivRight.visibility = View.VISIBLE
            ivLeft.visibility = View.INVISIBLE
        } else {
            ivRight.isEnabled = true
            ivLeft.isEnabled = true
            ivLeft.visibility = View.VISIBLE
            ivRight.visibility = View.VISIBLE
        }
    }

    /**
     * The data kind passed together with type to loadIndicators.
     */
    abstract fun setDbType(): Int

    /**
     * The type argument is always 0 here, because RadarAdapter does not override getItemViewType.
     */
    abstract fun createSubViewHolder(parent: ViewGroup, type: Int): TableItemViewHolder

    /**
     * Removing this owner's observers first keeps repeated binds from stacking observers on the
     * same list. A null list is ignored, and null entries are dropped before they replace the
     * pages.
     */
    override fun bindData(data: com.zalvelio.protocbuf.entity.Movement.UserTotalIndicator?) {
        tabLayout.addOnTabSelectedListener(this)
        viewModel.getIndicatorList().removeObservers(this)
        viewModel.getIndicatorList().observe(this, Observer {
            it?.let {
                EZLog.d("bindData size:${it.size}")
                datas.clear()
                datas.addAll(it.filterNotNull())
                adapter.notifyDataSetChanged()
                if (datas.size > 0) {
                    // Opens on the last page, which updateTabTitle treats as the current period.
                    recycleview.scrollToPosition(datas.size - 1)
                    tv_nodata.visibility = View.GONE
                } else {
                    tv_nodata.visibility = View.VISIBLE
                }
                // With an empty list this passes -1, which only disables the arrows.
                updateTabTitle(datas.size - 1)
            }
        })
        // The load result arrives through the observer registered above.
        viewModel.loadIndicators(type, this.setDbType())
    }

    /**
     * Reloads for the newly selected period length; the observer then replaces the pages and moves
     * back to the last one.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        dataPosition = 0
        viewModel.loadIndicators(type, this.setDbType())
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}

    /**
     * Pages are read straight from datas, which bindData's observer refills before calling
     * notifyDataSetChanged.
     */
    private inner class RadarAdapter : RecyclerView.Adapter<TableItemViewHolder>() {
        override fun getItemCount(): Int {
            return datas.size
        }

        override fun onBindViewHolder(viewHolder: TableItemViewHolder, position: Int) {
            val map = datas[position].map

            // preMap is the previous period's map, so position 0 receives null.
            // setBeforeData runs before onDataChange.
            val index = position - 1
            val preMap =
                if (index >= 0 && index < datas.size) datas[position - 1].map else null
            viewHolder.beforeData = (datas[position].preData)
            viewHolder.onDataChange(preMap, map)
        }

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): TableItemViewHolder {
            return createSubViewHolder(parent, type)
        }


    }

}
