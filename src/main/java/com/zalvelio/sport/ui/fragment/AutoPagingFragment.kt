/*
 * Lets the user pick one of four paging intervals for a device setting cell passed in the
 * arguments, and returns the edited cell to the calling activity. initView unpacks the cell,
 * builds a one-column list of the intervals and reads the current choice into selectedValue, which
 * each row consults when it binds. Tapping a row stores the new choice, redraws the list and goes
 * straight to onRightClick, so a tap both selects and saves. The Save button in the top bar does
 * the same with the current choice.
 */
package com.zalvelio.sport.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import decoration.ColorDividerDecoration
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundResource

class AutoPagingFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback {

    private var cell: Device.SettingCell? = null
    /**
     * Intervals in seconds, shown in this order; 0 is labelled with the close string instead of a
     * time.
     */
    private val timeOptions = listOf(0, 2, 4, 6)
    /**
     * Holds the chosen interval as a number; if the cell's value matches none of the options, no
     * row is highlighted until the user taps one.
     */
    private var selectedValue = 0

    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        titleTopBar?.apply {
            setTitle(getString(R.string.com_auto_paging))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(getString(R.string.save))
            setOnTopBarClickCallback(this@AutoPagingFragment)
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_hand_on
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            if (it.containsKey("REQUEST_CELL")) {
                try {
                    // A value of another type makes the cast throw; the exception is only printed,
                    // so cell stays null and the check below closes the page.
                    cell = it.getSerializable("REQUEST_CELL") as Device.SettingCell
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (cell == null) {
            showToast(getString(R.string.no_valid_cell))
            activity?.finish()
            return
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val manager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = manager
        val dividerDecoration = ColorDividerDecoration(
            0,
            getColorFromAttr(R.attr.ezon_bg_system_gray),
            recyclerView.resources.getDimensionPixelOffset(R.dimen.dp1)
        )
        recyclerView.addItemDecoration(dividerDecoration)

        val timeAdapter = DataAdapter(
            timeOptions,
            object : ItemFactory<Int> {
                override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<Int> {
                    return TimeViewHolder(itemView)
                }

                override fun layoutId(viewType: Int): Int {
                    return R.layout.item_hand_on
                }
            }
        )
        recyclerView.adapter = timeAdapter
        // The cell's value is stored as text, so it is parsed here, with 5 passed to
        // NumberUtils.getInt as its second argument; rows read selectedValue when they bind.
        cell?.let {
            selectedValue = NumberUtils.getInt(it.value.value, 5)
        }
    }

    private inner class TimeViewHolder(itemView: View) : BaseViewHolder<Int>(itemView) {
        private val timeView: TextView = itemView.findViewById<View>(R.id.tv_time) as TextView
        override fun bindView(data: Int, position: Int) {
            timeView.text = if (data == 0) getString(R.string.close) else data.toString() + "s"
            // Compares against the shared selectedValue, so after notifyDataSetChanged only the
            // chosen row keeps the highlight colour.
            if (data == selectedValue) {
                itemView.backgroundColorResource = getColorResIdFromAttr(R.attr.sport_color_run_half)
            } else {
                itemView.backgroundResource = getColorResIdFromAttr(R.attr.ezon_main_bg_color)
            }
            itemView.setOnClickListener {
                onItemClick(data, it)
            }
        }

        private fun onItemClick(data: Int, v: View) {
            selectedValue = data
            // Rebinds every row so the old highlight is cleared before the page closes.
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
            onRightClick()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onTitileClick() {
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    /**
     * Copies the incoming cell and replaces only its inner value with the chosen number as a
     * string, so 4 becomes "4"; every other field is kept. The result goes back under RESULT_CELL
     * with RESULT_OK, and then the activity finishes.
     */
    override fun onRightClick() {
        cell?.let {
            val data = Intent()
            val newCell = it.toBuilder()
                .setValue(
                    it.value.toBuilder()
                        .setValue(
                            selectedValue.toString()
                        )
                )
                .build()
            data.putExtra("RESULT_CELL", newCell)
            activity?.apply {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }
}
