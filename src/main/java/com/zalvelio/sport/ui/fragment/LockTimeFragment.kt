/*
 * Shows a list of lock-time options in seconds for one device setting and returns the chosen value
 * to the calling activity. initView reads the SettingCell from the arguments, removes the 0 option
 * for R7 watches and reads the current value into selectedValue. OptionViewHolder uses
 * selectedValue to highlight a row. Tapping a row stores its value, redraws the list and saves at
 * once through onRightClick, which the top bar's save text also calls.
 */
package com.zalvelio.sport.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ble.BleManagerProxy
import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult
import cn.zalvelio.www.ble.util.WatchModelUtils
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import decoration.ColorDividerDecoration
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundResource

class LockTimeFragment : BaseFragment() ,TitleTopBar.OnTopBarClickCallback{
    private var settingCell: Device.SettingCell? = null
    private var selectedValue = 0
    /**
     * Values are seconds; 0 is shown with the close string instead of as a time.
     */
    private var timeOptions: List<Int> = listOf(0, 10, 20, 30, 60)

    /**
     * Reads the setting cell from the arguments and sets up the option list.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val arguments = arguments
        if (arguments != null && arguments.containsKey("REQUEST_CELL")) {
            // A value of another type makes the cast throw, and that case is handled the same as a
            // missing cell.
            settingCell = try {
                arguments.getSerializable("REQUEST_CELL") as Device.SettingCell
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        // With no cell there is nothing to save, so the screen closes.
        if (settingCell == null) {
            showToast(getString(R.string.no_valid_cell))
            val activity:Activity? = activity
            activity?.finish()
            return
        }
        val selectDevice: BLEDeviceScanResult? = BleManagerProxy.getInstance().connectedDevice
        // R7 watches get the list without 0, so they have no close option.
        if (selectDevice != null && WatchModelUtils.isR7Device(selectDevice)) {
            timeOptions = listOf(10, 20, 30, 60)
        }
        val recyclerView = requireView().findViewById<RecyclerView>(
            R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(ColorDividerDecoration(0, getColorFromAttr(R.attr.ezon_bg_system_gray),
            recyclerView.resources.getDimensionPixelOffset(R.dimen.dp1)))
        recyclerView.adapter = DataAdapter<Int>(timeOptions, object : ItemFactory<Int> {
            override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<Int> {
                return OptionViewHolder(itemView)
            }

            override fun layoutId(viewType: Int): Int {
                return R.layout.item_hand_on
            }
        })
        // The stored value is a string, and 5 is the fallback passed to NumberUtils.getInt; a
        // value not in timeOptions highlights no row.
        settingCell?.let { cell ->
            selectedValue = NumberUtils.getInt(cell.value.value, 5)

        }
    }

    /**
     * called when the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        titleTopBar?.run {
            setTitle(getString(R.string.com_lock_set))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(getString(R.string.save))

            setOnTopBarClickCallback(this@LockTimeFragment)
        }
    }

    /**
     * called when the title is clicked.
     */
    override fun onTitileClick() {

    }

    /**
     * called when the  left is clicked.
     */
    override fun onLeftClick() {
        activity?.finish()
    }

    /**
     * called when the  right is clicked.
     */
    override fun onRightClick() {
        // Rebuilds the cell with the selected number as a string (30 becomes "30") and returns it
        // under RESULT_CELL; with no cell nothing happens.
        settingCell?.let { cell ->
            val result = Intent()
            val value = cell.value.toBuilder()
                .setValue(selectedValue.toString())
            val newCell = cell.toBuilder().setValue(value).build()
            result.putExtra("RESULT_CELL", newCell)
            activity?.run {
                setResult(Activity.RESULT_OK, result)
                finish()
            }
        }

    }

    /**
     * retrieves the layout resource id.
     */
    override fun fragmentResId(): Int {
        return R.layout.fragment_hand_on
    }

    private inner class OptionViewHolder(itemView: View) : BaseViewHolder<Int>(itemView) {
        private val timeText: TextView = itemView.findViewById(R.id.tv_time)
        override fun bindView(data: Int, position: Int) {
            // For example, 20 is shown as "20 s".
            timeText.text = if (data == 0) getString(R.string.close) else "$data s"
            // selectedValue is read at bind time, so notifyDataSetChanged is enough to move the
            // highlight.
            if (data == selectedValue) {
                itemView.backgroundColorResource = getColorResIdFromAttr(R.attr.sport_color_run_half)
            } else {
                itemView.backgroundResource = getColorResIdFromAttr(R.attr.ezon_main_bg_color)
            }
            itemView.setOnClickListener { view: View? ->
                selectedValue = data
                val adapter = requireView().findViewById<RecyclerView>(R.id.recyclerView)
                    .adapter
                adapter?.notifyDataSetChanged()
                // A tap saves and closes right away, so picking a row does not need the save text.
                onRightClick()
            }

        }

    }
}
