/*
 * Lets the user pick one color for a device setting cell passed in the arguments, and returns the
 * updated cell to the calling activity. initView reads the cell, chooses the theme or background
 * color array, takes the cell's value as the selected index and binds the list. selectedIndex is
 * shared by the ColorViewHolders, which highlight the matching row, and by onRightClick, which
 * builds the result. Both a row tap and the save action end in onRightClick, which sets RESULT_OK
 * with RESULT_CELL and finishes.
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
import decoration.ColorDividerDecoration
import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundResource

class ThemeColorFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback {
    override fun fragmentResId(): Int = R.layout.fragment_hand_on
    /**
     * Stays null if the argument is missing or the cast fails. In that case initView shows a toast
     * and finishes the activity.
     */
    private var cell: Device.SettingCell? = null
    private val colors = mutableListOf<String>()
    /**
     * Index into colors. It is written back into the cell's value as a decimal string, e.g.
     * picking the third row stores "2".
     */
    private var selectedIndex = 0

    override fun buildTitleTopBar(bar: TitleTopBar?) {
        super.buildTitleTopBar(bar)
        bar?.run {
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(getString(R.string.save))
            // Routes the top bar's left and right taps to onLeftClick and onRightClick below.
            setOnTopBarClickCallback(this@ThemeColorFragment)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.run {
            if (containsKey("REQUEST_CELL")) {
                // A value of the wrong type makes the cast throw. The exception is only printed
                // and cell stays null.
                try {
                    cell = (getSerializable("REQUEST_CELL") as Device.SettingCell)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (cell == null) {
            showToast(getString(R.string.no_valid_cell))
            activity?.finish()
            // Returning here stops before colors is filled and the list is bound.
            return
        }
        arguments!!.run {
            // A missing key defaults to the theme array. Any other type value, including an
            // unknown string, selects the background array.
            val type = getString("KEY_DEVICE_COLOR_TYPE", "VALUE_DEVICE_COLOR_TYPE_THEME")
            val list = when (type) {
                "VALUE_DEVICE_COLOR_TYPE_THEME" -> {
                    resources.getStringArray(R.array.array_theme_color).toList()
                }
                else -> {
                    resources.getStringArray(R.array.array_background_color).toList()
                }
            }
            colors.addAll(list)
        }
        cell?.run {
            // The cell's stored value is read as the initially highlighted row, with 0 passed as
            // the default.
            selectedIndex = NumberUtils.getInt(value.value, 0)
            titleTopBar?.title = title
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(ColorDividerDecoration(0, getColorFromAttr(R.attr.ezon_bg_system_gray), resources.getDimensionPixelOffset(R.dimen.dp1)))
            adapter = DataAdapter(colors, object : ItemFactory<String> {
                override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<String> {
                    return ColorViewHolder(itemView)
                }

                override fun layoutId(viewType: Int): Int {
                    return R.layout.item_hand_on
                }
            })
        }
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onRightClick() {
        cell?.run {
            val intent = Intent()
            // The chosen color's label goes into the subtitle, while the value keeps the index.
            // Example: index 1 gives subtitle colors[1] and value "1".
            intent.putExtra("RESULT_CELL",
                    toBuilder()
                            .setSubtitle(colors[selectedIndex])
                            .setValue(value.toBuilder().setValue(selectedIndex.toString()))
                            .build()
            )
            // The caller gets RESULT_CELL only through this setResult before finish. With no
            // attached activity, nothing is returned.
            activity?.run {
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onTitileClick() {

    }


    /**
     * Inner so it can read and write the fragment's selectedIndex and call onRightClick.
     */
    inner class ColorViewHolder(itemView: View) : BaseViewHolder<String>(itemView) {
        private val nameText = itemView.findViewById<View>(R.id.tv_time) as TextView
        override fun bindView(data: String, position: Int) {
            nameText.text = data
            // Both branches set the background, so a recycled row never keeps a stale highlight.
            if (position == selectedIndex) {
                itemView.backgroundColorResource = getColorResIdFromAttr(R.attr.sport_color_run_half)
            } else {
                itemView.backgroundResource = getColorResIdFromAttr(R.attr.ezon_main_bg_color)
            }
            itemView.setOnClickListener { onColorClick(position, it) }
        }

        // Selecting a color returns it immediately as the result
        private fun onColorClick(position: Int, @Suppress("UNUSED_PARAMETER") it: View?) {
            selectedIndex = position
            // Rebinds every row, so the old highlight is cleared and the new one drawn before the
            // result is sent.
            requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
                adapter?.notifyDataSetChanged()
            }
            onRightClick()
        }
    }
}
