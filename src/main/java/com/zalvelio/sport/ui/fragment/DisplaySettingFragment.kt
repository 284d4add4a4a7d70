/*
 * Edits the option list of one device setting cell passed in the arguments and returns the edited
 * cell to the calling activity. initView copies each option into an ItemInfo held in allItems.
 * visibleItems, the list the adapter draws, holds the same objects, so a toggle made through a row
 * also changes allItems. The row of type "F" collapses or expands the rows whose type starts with
 * lowercase "f" by refilling visibleItems, and each change redraws the whole list. Save writes
 * allItems, collapsed rows included, back into a copy of the cell under "RESULT_CELL".
 */
package com.zalvelio.sport.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.R
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.widget.TitleTopBar
import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory

class DisplaySettingFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback {
    private var settingCell: Device.SettingCell? = null
    /**
     * Master list in option order; this order is the order in which options are saved.
     */
    private val allItems = mutableListOf<ItemInfo>()
    /**
     * Rows shown by the adapter; it must be refilled from allItems rather than with copies, or
     * toggles would no longer reach the saved list.
     */
    private val visibleItems = mutableListOf<ItemInfo>()

    override fun fragmentResId(): Int = R.layout.fragment_new_device_display
    override fun initView(bundle: Bundle?) {
        arguments?.run {
            if (containsKey("REQUEST_CELL")) {
                try {
                    // A wrong type is caught here and leaves settingCell null, which the check
                    // below turns into a toast and closing the activity.
                    settingCell = getSerializable("REQUEST_CELL") as Device.SettingCell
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
        settingCell?.run {
            // Case matters: "F" is the parent row, and only types starting with lowercase "f"
            // become sub items.
            allItems.addAll(value.optionsList.map { option ->
                ItemInfo(option.title, option.type, option.type.startsWith("f"), option.checked, option.disabled)
            })
            visibleItems.addAll(allItems)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(context)
            // The adapter keeps this reference to visibleItems, so later changes to the list need
            // only notifyDataSetChanged.
            adapter = DataAdapter(visibleItems, object : ItemFactory<ItemInfo> {
                override fun layoutId(viewType: Int) = R.layout.item_new_device_display
                override fun createViewHolder(
                    itemView: View,
                    viewType: Int,
                ): BaseViewHolder<ItemInfo> = ItemViewHolder2(itemView)

            })
        }

    }

    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        titleTopBar?.run {
            setTitle(getString(R.string.com_device_display_set))

            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(getString(R.string.save))
            setOnTopBarClickCallback(this@DisplaySettingFragment)
        }
    }

    override fun onRightClick() {
        settingCell?.run {
            val intent = Intent()
            // clearOptions keeps the value's other fields and drops the old options, which are
            // rebuilt one for one from allItems in the same order.
            val builder = value.toBuilder().clearOptions()

            allItems.forEach { item ->
                builder.addOptions(
                    Device.SettingCellOption.newBuilder().setTitle(item.text).setType(item.type)
                        .setDisabled(item.disable).setChecked(item.isSelect)
                )
            }
            // toBuilder yields a new message, so the cell read from the arguments is left as it
            // was.
            val cellBuilder = toBuilder().setValue(builder)
            intent.putExtra("RESULT_CELL", cellBuilder.build())
            activity?.run {
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onTitileClick() {

    }

    private inner class ItemViewHolder2(itemView: View) :
        BaseViewHolder<ItemInfo>(itemView) {
        private val checkBox: CheckBox = itemView.findViewById(R.id.checkbox)
        private val arrowIcon: ImageView = itemView.findViewById(R.id.iv_arrow)
        private val parentArrow: View = itemView.findViewById(R.id.parent_arrow)
        private val subContainer: View = itemView.findViewById(R.id.sub)
        private val divider: View = itemView.findViewById(R.id.divider)
        private val topDivider: View = itemView.findViewById(R.id.top_divider)

        override fun bindView(data: ItemInfo, position: Int) {
            checkBox.text = data.text
            checkBox.isChecked = data.isSelect
            checkBox.isEnabled = !data.disable

            subContainer.visibility = if (data.isSubItem) View.VISIBLE else View.GONE

            if (!data.disable) {
                itemView.setOnClickListener { v ->
                    onItemClick(data, v)
                }
            } else {
                itemView.setOnClickListener(null)
                // setOnClickListener marks a view clickable even when given null, so clickable is
                // cleared afterwards.
                itemView.isClickable = false
            }

            // Sub items are only usable while the "F" parent item is selected
            if (data.isSubItem) {
                val firstItem = visibleItems.find { it.type == "F" }
                val isEnabled = firstItem?.isSelect ?: false
                // This overrides the enabled state set above, so a sub row is usable only while
                // "F" is selected and the row itself is not disabled.
                checkBox.isEnabled = isEnabled && !data.disable
                itemView.isClickable = isEnabled && !data.disable
            }

            if (data.type == "F" || data.type == "G") {
                topDivider.visibility = View.VISIBLE
            } else {
                topDivider.visibility = View.GONE
            }

            // The bottom divider is hidden under "E" rows and under the last shown row.
            if (data.type == "E" || position == visibleItems.size - 1) {
                divider.visibility = View.GONE
            } else {
                divider.visibility = View.VISIBLE
            }

            if (data.type == "F") {
                // Whether any sub row is shown tells if the group is expanded: the arrow points
                // down when expanded and right when collapsed.
                val hasSubItems = visibleItems.any { it.isSubItem }

                if (!hasSubItems) {
                    divider.visibility = View.GONE
                    arrowIcon.setImageResource(R.mipmap.ic_line_item_right)
                } else {
                    arrowIcon.setImageResource(R.mipmap.ic_line_item_bottom)
                }

                parentArrow.visibility = View.VISIBLE
                parentArrow.setOnClickListener { v ->
                    refreshVisibleItems(v)
                }
            } else {
                parentArrow.visibility = View.GONE
            }
        }

        private fun onItemClick(data: ItemInfo, v: View) {
            data.isSelect = !data.isSelect

            if (data.isSubItem) {
                // Example: with F, f1 and f2 shown and F and f1 selected, unchecking f1 leaves no
                // sub item selected, so F is unselected too, and the redraw then disables f1 and
                // f2.
                val hasSelectedSubItems = visibleItems.filter { it.isSubItem }.any { it.isSelect }
                if (!hasSelectedSubItems) {
                    visibleItems.find { it.type == "F" }?.isSelect = false
                }
            } else {
                when (data.type) {
                    "F" -> {
                        val hasSelectedSubItems = visibleItems.filter { it.isSubItem }.any { it.isSelect }
                        if (!hasSelectedSubItems && data.isSelect) {
                            // Selecting F with no sub item selected also selects the first shown
                            // sub item; the search covers visibleItems only, so while the group is
                            // collapsed none is picked.
                            visibleItems.find { it.isSubItem }?.isSelect = true
                        }
                    }
                }
            }

            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
        }

        // Collapses the sub items when they are shown, expands them otherwise
        private fun refreshVisibleItems(v: View) {
            val hasSubItems = visibleItems.any { it.isSubItem }

            // newList is allItems itself, not a copy; clearing visibleItems leaves it intact
            // because the two are separate lists.
            val newList = allItems

            visibleItems.clear()

            // Shown sub rows mean the group is expanded, so it collapses to the non-sub rows;
            // otherwise every row is shown again in allItems order.
            if (hasSubItems) {
                visibleItems.addAll(newList.filter { !it.isSubItem })
            } else {
                visibleItems.addAll(newList)
            }

            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Row state for one option; only isSelect changes after creation, and onRightClick writes it
     * back as checked.
     */
    private data class ItemInfo(
        val text: String,
        val type: String,
        val isSubItem: Boolean,
        var isSelect: Boolean,
        val disable: Boolean
    )
}
