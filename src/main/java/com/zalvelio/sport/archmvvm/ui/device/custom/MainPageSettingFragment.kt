/*
 * Edits, for one sport type, the order and visibility of sport data pages stored as JSON inside
 * the device setting cell passed in the arguments under "REQUEST_CELL". initView parses that JSON
 * into sportPageSettingConfig and copies the matching entry's pages into sportInfoList. It then
 * binds that list to a RecyclerView whose rows let the user hide, show or drag pages. Hide and
 * show move a page to the slot just before the first hidden page, and a drag writes the new order
 * back into the config. Save serializes the whole config into a copy of the cell and returns it
 * under "RESULT_CELL" with RESULT_OK.
 */
package com.zalvelio.sport.archmvvm.ui.device.custom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory

import cn.zalvelio.www.ble.entity.SportPageInfo
import cn.zalvelio.www.ble.entity.SportPageSettingConfig

import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.common.R
import com.zalvelio.sport.dialog.MessageDialog
import com.zalvelio.sport.view.SlideLayout
import com.google.gson.Gson
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.TitleTopBar

import listener.MessageDialogListener
import decoration.DividerItemDecoration

import java.util.Collections

class MainPageSettingFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback {

    /**
     * Filled by parseDataPageConfig. Its entry for sportType is what sportInfoList mirrors, and
     * onRightClick serializes it whole.
     */
    private lateinit var sportPageSettingConfig: SportPageSettingConfig
    /**
     * Picks which config entry is edited. It is never reassigned in this class, so the entry with
     * sport_type 0 is used.
     */
    private var sportType: Int = 0
    /**
     * Kept so onRightClick can return a copy of the incoming cell with only its inner value string
     * replaced.
     */
    private lateinit var cell: Device.SettingCell
    /**
     * Adapter's backing list, shared by the view holders, the hide/show helpers and the drag
     * callback; each change to it is followed by a notify call.
     */
    private val sportInfoList = mutableListOf<SportPageInfo>()
    /**
     * Drags start only from the edit icon's long press, because isLongPressDragEnabled returns
     * false.
     */
    private val mItemTouchHelper = ItemTouchHelper(PageSettingChangeCallback())
    /**
     * Set only by a successful drag; onLeftClick reads it to decide whether to ask before leaving.
     */
    private var hasChanged = false

    /**
     * Closes the screen with a toast when "REQUEST_CELL" is absent; otherwise styles the bar and
     * routes its clicks to this fragment.
     */
    override fun buildTitleTopBar(topBar: TitleTopBar?) {
        if (arguments?.containsKey("REQUEST_CELL") != true) {
            showToast(getString(R.string.no_valid_cell))
            finish()
            return
        }
        topBar?.apply {
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat())
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(getString(R.string.save))
            setOnTopBarClickCallback(this@MainPageSettingFragment)
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_main_page_settings
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Throws if the argument is missing or is not a Device.SettingCell.
        val cell = arguments!!.getSerializable("REQUEST_CELL") as Device.SettingCell
        this.cell = cell
        titleTopBar?.setTitle(getString(R.string.sport_page_set))
        // Fills sportInfoList before any adapter exists, so the notify inside sportTypeChanged
        // finds no adapter and the adapter below starts with the filled list.
        parseDataPageConfig()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(DividerItemDecoration(resources.getDimensionPixelSize(R.dimen.dp46), getColorFromAttr(R.attr.ezon_bg_system_gray)))
            adapter =
                DataAdapter(sportInfoList, object : ItemFactory<SportPageInfo> {
                    override fun layoutId(viewType: Int): Int {
                        return R.layout.layout_item_sport_page_settings
                    }

                    override fun createViewHolder(
                        itemView: View,
                        viewType: Int
                    ): BaseViewHolder<SportPageInfo> {
                        return PageItemViewHolder(itemView)
                    }

                })
        }
        mItemTouchHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Re-sorts the config, serializes it with Gson, and nests the JSON via two builders: the outer
     * keeps the cell's other fields, and the inner replaces only the value's string.
     */
    override fun onRightClick() {
        sportPageSettingConfig.sortPageConfig()
        val newJson = Gson().toJson(sportPageSettingConfig)
        EZLog.d("newJson : $newJson")
        val result =
            this.cell.toBuilder().setValue(this.cell.value.toBuilder().setValue(newJson)).build()
        val data = Intent()
        data.putExtra("RESULT_CELL", result)
        // When the fragment is detached, activity is null and no result is set.
        activity?.run {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * Because only drags set hasChanged, hide and show edits alone close the screen without the
     * prompt.
     */
    override fun onLeftClick() {
        if (hasChanged) {
            MessageDialog(requireActivity()).apply {
                setText(getString(R.string.set_un_save_tip))
                setListener(object : MessageDialogListener {
                    override fun onCancel() {
                    }

                    // Confirming finishes the activity without setting a result, so edits are
                    // dropped; cancel does nothing here.
                    override fun onEnter() {
                        activity?.finish()
                    }
                })
                setRedButton(true)
            }.show()
        } else {
            activity?.finish()
        }

    }

    override fun onTitileClick() {
    }

    private fun parseDataPageConfig() {
        // With empty or unparsable JSON the config is not assigned here, and the screen is closed
        // before it is read.
        val json = cell.value.value
        // Null or empty JSON skips parsing and falls through to the check below.
        if (!TextUtils.isEmpty(json)) {
            try {
                sportPageSettingConfig = Gson().fromJson(json, SportPageSettingConfig::class.java)
            } catch (e: Exception) {
                // Parse errors are only printed; the isInitialized check turns them into a toast
                // and close.
                e.printStackTrace()
            }
        }
        if (!::sportPageSettingConfig.isInitialized) {
            showToast(getString(R.string.no_valid_cell))
            finish()
            return
        }
        sportPageSettingConfig.sortPageConfig()
        sportTypeChanged()
    }


    /**
     * Rebuilds sportInfoList from the first entry whose sport_type equals sportType; with no match
     * or null pages the list stays empty. The list holds the same SportPageInfo objects as the
     * config, so flipping isHidePage on a row also changes the config.
     */
    private fun sportTypeChanged() {
        sportInfoList.clear()
        sportPageSettingConfig.config.firstOrNull { sportType == it.sport_type }?.let {
            it.pages?.let { pages ->
                sportInfoList.addAll(pages)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
    }


    /**
     * Row 0 is fixed: it cannot slide, shows no edit handle, and has a gray, non-clickable
     * operator icon. Every other row gets hide or show actions according to isHidePage.
     */
    private inner class PageItemViewHolder(itemView: View) :
        BaseViewHolder<SportPageInfo>(itemView) {
        private val ivOpe: ImageView = itemView.findViewById(R.id.ivOpe)
        private val ivArrow: ImageView = itemView.findViewById(R.id.ivArrow)
        private val tvPageFieldTitle: TextView = itemView.findViewById(R.id.tvPageFieldTitle)
        private val tvHide: TextView = itemView.findViewById(R.id.tvHide)
        private val tvPageName: TextView = itemView.findViewById(R.id.tvPageName)
        private val ivEdit: ImageView = itemView.findViewById(R.id.ivEdit)
        private val layoutContent: LinearLayout = itemView.findViewById(R.id.layoutContent)
        private val parentSlideLayout: SlideLayout = itemView.findViewById(R.id.parentSlideLayout)
        override fun bindView(data: SportPageInfo, position: Int) {
            // Only visible rows after the first can slide open to reveal tvHide.
            parentSlideLayout.setSlideable(!(position == 0 || data.isHidePage))
            parentSlideLayout.setup(R.id.layoutContent, R.id.tvHide)
            if (position == 0) {
                ivArrow.visibility = View.VISIBLE
                tvPageFieldTitle.text = getString(R.string.show)
                tvPageFieldTitle.visibility = View.VISIBLE
            } else {
                ivArrow.visibility = View.GONE
                //判断是否该显示title
                if (sportInfoList[position - 1].isHidePage == data.isHidePage) {
                    tvPageFieldTitle.visibility = View.GONE
                } else {
                    if (data.isHidePage) {
                        tvPageFieldTitle.text = getString(R.string.hide)
                    } else {
                        tvPageFieldTitle.text = getString(R.string.show)
                    }
                    tvPageFieldTitle.visibility = View.VISIBLE
                }
            }
            if (position == 0 || data.isHidePage) {
                // INVISIBLE keeps the icon's space in the layout while hiding it.
                ivEdit.visibility = View.INVISIBLE
            } else {
                ivEdit.visibility = View.VISIBLE
            }
            tvPageName.text = data.pageName

            if (position == 0) {
                ivEdit.setOnClickListener(null)
                ivEdit.isClickable = false
            } else {
                // Closes any open slide before starting a manual drag with this holder.
                ivEdit.setOnLongClickListener {
                    parentSlideLayout.close()
                    mItemTouchHelper.startDrag(this)
                    true
                }
            }

            if (position == 0) {
                ivOpe.setImageResource(R.mipmap.ic_reduce_gray)
                ivOpe.isClickable = false
            } else {
                if (!data.isHidePage) {
                    ivOpe.setImageResource(R.mipmap.ic_reduce_red)
                    // The red minus opens the slide to reveal tvHide, and tapping that hides the
                    // page.
                    ivOpe.setOnClickListener {
                        parentSlideLayout.open()
                    }
                    tvHide.setOnClickListener {
                        parentSlideLayout.close()
                        // Reads adapterPosition at click time, since rows move after binding;
                        // NO_POSITION, seen while a layout is pending, is ignored.
                        val pos = adapterPosition
                        if (pos != RecyclerView.NO_POSITION) hideSelectDataPage(pos)
                    }
                } else {
                    ivOpe.setImageResource(R.mipmap.ic_add_green)
                    ivOpe.setOnClickListener {
                        val pos = adapterPosition
                        if (pos != RecyclerView.NO_POSITION) showSelectDataPage(pos)
                    }
                }
            }
            layoutContent.isClickable = false
        }
    }


    // Moves the page in front of the first hidden page, or to the end if none is hidden
    private fun hideSelectDataPage(position: Int) {
        // Example: with [A, B, C(h), D(h)], hiding B at 1 removes it to give [A, C, D], finds the
        // first hidden page at 1, and gives [A, B(h), C, D], so the "hide" header moves above B.
        val item = sportInfoList[position]
        item.isHidePage = true
        sportInfoList.removeAt(position)
        var insertIndex = sportInfoList.indexOfFirst { it.isHidePage }
        if (insertIndex == -1) {
            sportInfoList.add(item)
        } else {
            sportInfoList.add(insertIndex, item)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
    }

    /**
     * Example: with [A, B, C(h), D(h)], showing D at 3 removes it to give [A, B, C], finds the
     * first hidden page at 2, and gives [A, B, D, C]; the page lands at the end of the visible
     * group.
     */
    private fun showSelectDataPage(position: Int) {
        val item = sportInfoList[position]
        item.isHidePage = false
        sportInfoList.removeAt(position)
        var insertIndex = sportInfoList.indexOfFirst { it.isHidePage }
        if (insertIndex == -1) {
            sportInfoList.add(item)
        } else {
            sportInfoList.add(insertIndex, item)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
    }

    /**
     * Allows vertical drag only, with no swipe.
     */
    private inner class PageSettingChangeCallback : ItemTouchHelper.Callback() {
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            val swipeFlags = 0
            return makeMovementFlags(dragFlags, swipeFlags)
        }

        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        override fun onMove(
            recyclerView: RecyclerView,
            source: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPosition = source.adapterPosition
            val toPosition = target.adapterPosition
            // Drops onto row 0 or onto a hidden row are refused, so a drag cannot move a page into
            // the first slot or into the hidden group.
            if (toPosition == 0 || sportInfoList[toPosition].isHidePage) {
                return false
            }
            // 更新数据源
            if (fromPosition < toPosition) {
                // Adjacent swaps shift the rows in between: moving from 1 to 3 on [A, B, C, D]
                // gives [A, C, D, B].
                for (i in fromPosition until toPosition) {
                    Collections.swap(sportInfoList, i, i + 1)
                }
            } else {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(sportInfoList, i, i - 1)
                }
            }
            // first cannot fail here, because rows exist only when sportTypeChanged found an entry
            // with the same sportType.
            val sportPageConfig =
                sportPageSettingConfig.config.first { it.sport_type == sportType }
            sportPageConfig.let {
                // Gives the config a copy of the list in its new order.
                it.pages = ArrayList(sportInfoList)
                recyclerView.adapter?.notifyItemMoved(fromPosition, toPosition)
                hasChanged = true
                return true
            }

        }

        /**
         * Never called, since no swipe flags are set.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }
    }
}
