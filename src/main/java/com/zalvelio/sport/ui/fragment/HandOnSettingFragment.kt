/*
 * Lets the user choose a wrist-raise screen-on time for a device setting cell passed in the
 * "REQUEST_CELL" argument, then returns the edited cell as "RESULT_CELL". The list of choices
 * depends on which watch model the connected device matches, and formatLabel turns each stored
 * value into its display text. Tapping a row sets selectedValue, redraws every row and calls
 * onRightClick at once, so one tap both saves and closes the screen. The Save action in the title
 * bar also goes through onRightClick.
 */
package com.zalvelio.sport.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory

import cn.zalvelio.www.ble.util.WatchModelUtils

import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar

import app.ble.BleManagerProxy

import decoration.ColorDividerDecoration

import org.jetbrains.anko.backgroundColorResource

/**
 * 抬手亮屏时间设置
 * 1) 701:
 *      5s、10s、20s、30s、1min、1d，（其后屏幕常亮）
 * 2) T8：
 *      3s、5s、10s、15s、20s、30s
 * 3) 712：
 *      关闭，10s、20s、常亮
 * 4）其他：
 *      5s、10s、20s、30s、1min
 */
class HandOnSettingFragment : BaseFragment(), TitleTopBar.TopBarClickCallback {

    /**
     * Holds the raw option value (seconds, or an index for the 712 list); it is written back into
     * the cell as a string.
     */
    private var selectedValue: Int = 0
    private var settingCell: Device.SettingCell? = null
    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        if (titleTopBar != null) {
            titleTopBar.setTitle(getString(R.string.com_hand_on_set))
            titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            val rightView = titleTopBar.rightTextView
            rightView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            titleTopBar.setRightText(getString(R.string.save))
            titleTopBar.setOnTopBarClickCallback(this)
        }
    }

    override fun fragmentResId(): Int = R.layout.fragment_hand_on

    override fun initView(savedInstanceState: Bundle?) {
        // 接收传递过来的数据
        val arguments = arguments
        // A failed cast is caught and settingCell stays null, which takes the exit path below.
        if(arguments != null && arguments.containsKey("REQUEST_CELL")) {
            try {
                settingCell = arguments.getSerializable("REQUEST_CELL") as Device.SettingCell
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Without a cell nothing can be saved, so the screen shows a toast, finishes, and returns
        // before the list is built.
        if(settingCell == null) {
            showToast(getString(R.string.no_valid_cell))
            activity?.finish()
            return
        }
        val times = when {
            // The checks run in order, so the first matching model wins. For 712 the values are
            // indexes that formatLabel maps to labels, not seconds.
            WatchModelUtils.isT8Device(scanResult) -> listOf(
                3, 5, 10, 15, 20, 30
            )
            WatchModelUtils.is712Device(scanResult) -> listOf(
                0, 1, 2, 3
            )
            WatchModelUtils.is701Device(scanResult) -> listOf(
                5,
                10,
                20,
                30,
                60, 86400
            )
            else -> listOf(5,10,20,30,60)
        }
        // 加载Recycleview数据
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(ColorDividerDecoration(0, getColorFromAttr(R.attr.ezon_bg_system_gray), recyclerView.resources.getDimensionPixelOffset(R.dimen.dp1)))
        recyclerView.adapter = DataAdapter(times, object : ItemFactory<Int> {
            override fun layoutId(viewType: Int): Int = R.layout.item_hand_on

            override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<Int> =
                TimeOptionHolder(itemView)
        })
        // times[1] is passed as the fallback, and each list has at least two entries.
        selectedValue = NumberUtils.getInt(settingCell?.value?.value, times[1])
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    /**
     * Copies the cell, setting the subtitle to the label and the value to the raw number. For
     * example, choosing index 2 on a 712 gives the subtitle "20s" with the value "2". Nothing is
     * returned when there is no activity.
     */
    override fun onRightClick() {
        settingCell?.let {
            val intent = Intent()
            intent.putExtra("RESULT_CELL", it.toBuilder()
                    .setSubtitle(formatLabel(selectedValue))
                    .setValue(it.value.toBuilder().setValue(selectedValue.toString()))
                    .build())
            activity?.let { activity ->
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }

    override fun onTitileClick() {
    }

    /**
     * For 712 devices: 0 is closed, 1 and 2 are 10s and 20s, and any other value is always-on.
     * Elsewhere, 86400 on a 701 is always-on, and every other value is shown as seconds, e.g. 60
     * becomes "60s".
     */
    private fun formatLabel(data: Int): String {
        if (WatchModelUtils.is712Device(scanResult)) {
            return when (data) {
                0 -> {
                    resources.getString(R.string.close)
                }
                1 -> {
                    10.toString() + "s"
                }
                2 -> {
                    20.toString() + "s"
                }
                else -> {
                    resources.getString(R.string.text_device_light_ever)
                }
            }
        }
        return if (WatchModelUtils.is701Device(scanResult) && data == 86400) {
            resources.getString(R.string.text_device_light_ever)
        } else {
            data.toString() + "s"
        }
    }

    /**
     * Property initializers run when the fragment is constructed, so the connected device is read
     * once then and not re-read later.
     */
    private val scanResult = BleManagerProxy.getInstance().connectedDevice

    private inner class TimeOptionHolder(itemView: View) :
        BaseViewHolder<Int>(itemView) {
        private val timeView = itemView.findViewById<TextView>(R.id.tv_time)
        override fun bindView(data: Int, position: Int) {
            timeView.text = formatLabel(data)
            // The selected row gets the highlight colour; all others get the main background,
            // which clears the highlight from reused views.
            if (data == selectedValue) {
                itemView.backgroundColorResource = getColorResIdFromAttr(R.attr.sport_color_run_half)
            } else {
                itemView.setBackgroundResource(getColorResIdFromAttr(R.attr.ezon_main_bg_color))
            }
            // Rebinding all rows moves the highlight, then onRightClick saves and finishes right
            // away.
            itemView.setOnClickListener {
                selectedValue = data
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                onRightClick()
            }
        }
    }
}
