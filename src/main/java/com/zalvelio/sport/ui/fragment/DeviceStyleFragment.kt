/*
 * Lets the user pick one dial style from a grid of images and returns the choice to the calling
 * activity. initView reads a Device.SettingCell from the "REQUEST_CELL" argument and picks one of
 * five fixed image lists based on the connected device. It shows that list in a two-column grid,
 * with the selection taken from the cell's value. StyleViewHolder and onRightClick share
 * selectedIndex: tapping a tile or Save writes it into a copy of the cell, returns that copy as
 * "RESULT_CELL" with RESULT_OK and closes the activity.
 */
package com.zalvelio.sport.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import app.ble.BleManagerProxy
import cn.zalvelio.www.ble.util.WatchModelUtils
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import decoration.GridSpacingDecoration
import kotlinx.android.synthetic.main.fragment_device_style.*
import org.jetbrains.anko.imageResource
import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory

class DeviceStyleFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback {
    /**
     * Cell passed in by the caller. If it is missing or the wrong type, initView shows a toast and
     * finishes the activity. While it is null, onRightClick does nothing.
     */
    private var settingCell: Device.SettingCell? = null
    /**
     * Zero-based position in the list on screen. The same number is written back into the cell as
     * text.
     */
    private var selectedIndex = 0

    /**
     * Each list holds drawable ids. Only the position is stored, so reordering a list changes
     * which image a saved index selects.
     */
    private val defaultStyles = arrayListOf(R.mipmap.img_818bp3, R.mipmap.img_818bp2, R.mipmap.img_818bp1)
    private val watchFaceStyles = arrayListOf(R.mipmap.wf_01_192, R.mipmap.wf_02_192, R.mipmap.wf_03_192, R.mipmap.wf_04_192, R.mipmap.wf_06_192)
    private val watchFaceArtStyles = arrayListOf(R.mipmap.wf_01_192, R.mipmap.wf_02_192, R.mipmap.wf_03_192, R.mipmap.wf_04_192, R.mipmap.wf_06_art_192)
    private val styles918 = arrayListOf(R.mipmap.img_918bp1, R.mipmap.img_918bp2, R.mipmap.img_918bp3)
    private val vpoStyles = arrayListOf(R.mipmap.vpo_style1, R.mipmap.vpo_style2, R.mipmap.vpo_style3, R.mipmap.vpo_style4, R.mipmap.vpo_style5)

    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        titleTopBar?.run {
            setTitle(getString(R.string.com_pick_dial))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(getString(R.string.save))
            setOnTopBarClickCallback(this@DeviceStyleFragment)
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_device_style
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            if (it.containsKey("REQUEST_CELL")) {
                try {
                    // A failed cast is caught and printed, which leaves settingCell null so the
                    // check below closes the screen.
                    settingCell = it.getSerializable("REQUEST_CELL") as Device.SettingCell
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (settingCell == null) {
            showToast(getString(R.string.no_valid_cell))
            activity?.finish()
            return
        }
        swipeLayout.isEnabled = false
        val bleResultInfo = BleManagerProxy.getInstance().getConnectedDevice()
        recyclerView.run {
            layoutManager = GridLayoutManager(context, 2)
            addItemDecoration(GridSpacingDecoration(resources.getDimensionPixelOffset(R.dimen.dp30), resources.getDimensionPixelOffset(R.dimen.dp15), 0))
            // The checks run in order and the first match wins. A device passing several tests
            // gets the earliest list, and defaultStyles is used only when none match.
            val styleList = if (WatchModelUtils.isEz918Device(bleResultInfo)) {
                styles918
            } else if (WatchModelUtils.isT8Device(bleResultInfo)) {
                vpoStyles
            } else if (WatchModelUtils.isR1ArtDevice(bleResultInfo)) {
                watchFaceArtStyles
            } else {
                if (WatchModelUtils.isBasicDevice(bleResultInfo)) watchFaceStyles else defaultStyles
            }
            setAdapter(DataAdapter(styleList, object : ItemFactory<Int> {
                override fun layoutId(viewType: Int): Int {
                    return R.layout.item_device_style
                }

                override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<Int> {
                    return StyleViewHolder(itemView)
                }
            }))
        }
        settingCell?.run {
            // Parses the stored value as the index, falling back to 0 when it isn't a number, so
            // "2" selects the third tile. bindView reads selectedIndex whenever a row is bound.
            selectedIndex = NumberUtils.getInt(value.value, 0)
        }
    }

    private inner class StyleViewHolder(itemView: View) : BaseViewHolder<Int>(itemView) {
        private val iconView = itemView.findViewById<View>(R.id.iv_style) as ImageView
        private val selectIconView = itemView.findViewById<View>(R.id.iv_select) as ImageView
        override fun bindView(data: Int, position: Int) {
            // Only the row whose position equals selectedIndex shows the mark. An index past the
            // end, such as "7" with three tiles, marks none.
            selectIconView.visibility = if (position == selectedIndex) View.VISIBLE else View.INVISIBLE
            iconView.imageResource = data
            itemView.setOnClickListener {
                // Redrawing every row moves the mark. onRightClick then saves at once, so a single
                // tap both selects and closes the screen.
                selectedIndex = position
                recyclerView.adapter?.notifyDataSetChanged()
                onRightClick()
            }
        }
    }

    /**
     * Closes without calling setResult, so the caller receives no RESULT_CELL.
     */
    override fun onLeftClick() {
        activity?.finish()
    }

    /**
     * Copies the cell and writes the index as text into both the subtitle and the inner value;
     * index 1 gives "1" in each. The protobuf builder leaves the original cell unchanged.
     */
    override fun onRightClick() {
        settingCell?.run {
            val intent = Intent()
            val newCell = toBuilder()
                .setSubtitle(selectedIndex.toString())
                .setValue(value.toBuilder().setValue(selectedIndex.toString()))
                .build()
            intent.putExtra("RESULT_CELL", newCell)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
    }

    override fun onTitileClick() {
        //nothing to do
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
