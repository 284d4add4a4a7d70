/*
 * Shows a two-column grid of four hard-coded watch dial entries and lets the last one open a
 * separate custom-dial screen. initView fills the dials list and hands it to a DataAdapter. That
 * adapter's ItemFactory inflates item_device_style_838 for every row and wraps it in a
 * DialViewHolder. Each holder binds a dial's name, image and selection state, and its click
 * handler decides by row position. The title bar is styled from theme attributes.
 */
package com.zalvelio.sport.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvelio.sport.archmvvm.entity.Device838Dial
import com.zalvelio.sport.common.R
import com.zalvelio.sport.utils.GlideHelper
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.widget.TitleTopBar
import decoration.GridSpacingDecoration
import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory

class DialStyleFragment : BaseFragment() {


    override fun fragmentResId(): Int = R.layout.fragment_device_style838
    /**
     * Filled in initView and given to the adapter by reference. Only the first entry starts with
     * isSelected true, so at first exactly one row shows the enabled label.
     */
    private val dials = mutableListOf<Device838Dial>()
    override fun initView(savedInstanceState: Bundle?) {
        dials.add(Device838Dial("表盘001", R.mipmap.ic_device_858_diag_1, true))
        dials.add(Device838Dial("表盘002", R.mipmap.ic_device_858_diag_2, false))
        dials.add(Device838Dial("表盘003", R.mipmap.ic_device_858_diag_3, false))
        // This entry reuses the first dial's image resource. Its index 3 is the position that
        // onDialClick checks.
        dials.add(Device838Dial("自定义表盘", R.mipmap.ic_device_858_diag_1, false))
        requireView().findViewById<RecyclerView>(R.id.rv_content).run {
            // Two columns, so the four entries form two rows.
            layoutManager = GridLayoutManager(context,2)
            addItemDecoration(GridSpacingDecoration(resources.getDimensionPixelOffset(R.dimen.dp10), resources.getDimensionPixelOffset(R.dimen.dp15), 0))
            adapter = DataAdapter(dials, object : ItemFactory<Device838Dial> {
                override fun createViewHolder(
                    itemView: View,
                    viewType: Int
                ): BaseViewHolder<Device838Dial> {
                    return DialViewHolder(itemView)
                }

                override fun layoutId(viewType: Int): Int {
                    return R.layout.item_device_style_838
                }

            })
        }
    }

    override fun buildTitleTopBar(bar: TitleTopBar?) {
        // bar is nullable, so the whole styling block is skipped when no top bar is supplied.
        bar?.run {
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            setBackable(true)
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            title = getString(R.string.dial_set)
            leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        }
    }

    /**
     * Nested rather than inner, so it cannot reach fragment members. Everything it binds comes
     * from the Device838Dial and the item view.
     */
    class DialViewHolder(itemView: View): BaseViewHolder<Device838Dial>(itemView){
        private val titleText = itemView.findViewById<View>(R.id.tv_title) as TextView
        private val dialImage = itemView.findViewById<View>(R.id.iv_content) as ImageView
        private val enableText = itemView.findViewById<View>(R.id.tv_enable) as TextView
        override fun bindView(data: Device838Dial, position: Int) {
            // The listener is replaced on every bind, so the captured position always matches the
            // row currently shown in this recycled view.
            itemView.setOnClickListener { onDialClick(position, it) }
            titleText.text = data.name
            GlideHelper.getGlideRequests(context).load(data.url).into(dialImage)
            // The enabled flag and the label text are set together in both branches, so a recycled
            // view never keeps the previous row's state.
            if (data.isSelected){
                enableText.isEnabled = true
                enableText.text = "已启用"
            } else {
                enableText.isEnabled = false
                enableText.text = "启用"
            }
        }

        // Only the last entry (the custom dial) opens another screen
        private fun onDialClick(position: Int, it: View){
            // 3 is the index of the fourth dial added in initView. Reordering or resizing the list
            // means this index must change too.
            if (position == 3){
                FragmentLoaderActivity.show(context,"FRAGMENT_CUSTOM_DIAL_SET_838")
            }
        }

    }

    companion object {

    }
}
