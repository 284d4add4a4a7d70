/*
 * Edits, per sport type, the ordered list of data pages stored as JSON in a Device.SettingCell and
 * hands the edited cell back to the calling activity. initView reads the cell from the
 * REQUEST_CELL argument, and parseDataPageConfig turns it into sportPageSettingConfig, building a
 * default when parsing fails. Each tab selection copies the chosen sport's pages into
 * sportInfoList, the list the RecyclerView shows. Hiding, showing and dragging rows reorder
 * sportInfoList and write a copy back into the config, while style edits come back through
 * onActivityResult. Save serializes the config into a new cell returned as RESULT_CELL.
 */
package com.zalvelio.sport.archmvvm.ui.device.custom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import app.ble.BleManagerProxy
import listener.MessageDialogListener
import cn.zalvelio.www.ble.entity.SportPageConfig
import cn.zalvelio.www.ble.entity.SportPageInfo
import cn.zalvelio.www.ble.entity.SportPageSettingConfig
import cn.zalvelio.www.ble.util.WatchModelUtils
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.common.R
import com.zalvelio.sport.dialog.MessageDialog
import com.zalvelio.sport.view.SlideLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.TitleTopBar
import decoration.DividerItemDecoration
import kotlinx.android.synthetic.main.fragment_sport_page_settings.*
import java.util.Collections

class SportPageSettingFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback {
    /**
     * Set once in initView from the REQUEST_CELL argument; its value string is the JSON source
     * and, on save, the template for the returned cell.
     */
    private lateinit var cell: Device.SettingCell
    /**
     * Set only when a style edit returns RESULT_OK with data; onLeftClick uses it to decide
     * whether to ask before leaving.
     */
    private var hasChanged = false
    /**
     * Assigned in parseDataPageConfig before any read; the edit paths write into the
     * SportPageConfig whose sport_type equals sportType.
     */
    private lateinit var sportPageSettingConfig: SportPageSettingConfig
    /**
     * Sport type whose pages are shown; 0 is the first entry of both sportTypeList variants, so it
     * matches the first tab.
     */
    private var sportType: Int = 0  //默认跑步
    /**
     * Backing list of the adapter. It holds the same SportPageInfo objects as the config's pages,
     * so changing a field on an element changes the config too, while a new order has to be copied
     * back explicitly.
     */
    private val sportInfoList = mutableListOf<SportPageInfo>()
    /**
     * Drag-only helper; dragging starts from the edit icon's long press, not from the row itself.
     */
    private val mItemTouchHelper = ItemTouchHelper(PageSettingChangeCallback())
    /**
     * Index-aligned with titleList: tab i shows titleList[i] and selects sportTypeList[i], so both
     * must be filled in the same order and to the same length.
     */
    private val sportTypeList = mutableListOf<Int>()
    private val titleList = mutableListOf<String>()
    /**
     * Request code for CustomSportPageStyleActivity, matched again in onActivityResult.
     */
    private val request_Code = 222

    override fun fragmentResId(): Int {
        return R.layout.fragment_sport_page_settings
    }

    /**
     * Order matters: the config and sportTypeList must exist before the tabs are built and the tab
     * listener indexes sportTypeList. parseDataPageConfig ends with sportTypeChanged while
     * recyclerView.adapter is still null, so that first call only fills sportInfoList, and the
     * adapter set below then shows it.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val bundle = requireArguments()
        // requireArguments throws when the fragment has no arguments, and the cast fails when
        // REQUEST_CELL is absent or is not a SettingCell.
        cell = bundle.getSerializable("REQUEST_CELL") as Device.SettingCell
        parseDataPageConfig()
        tab_layout.setupWithAdapter(TitleFragmentAdapter(childFragmentManager))
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab position maps to a sport type through sportTypeList; for example, on the
                // four-entry list, tab 2 selects type 5.
                sportType = sportTypeList[tab.position]
                sportTypeChanged()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.resources.getDimensionPixelSize(R.dimen.dp46), getColorFromAttr(R.attr.ezon_bg_system_gray)))
        recyclerView.adapter = DataAdapter(sportInfoList, object : ItemFactory<SportPageInfo> {
            override fun layoutId(viewType: Int): Int {
                return R.layout.layout_item_sport_page_settings
            }

            override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<SportPageInfo> {
                return PageItemViewHolder(itemView)
            }
        })
        // Attaching lets startDrag in PageItemViewHolder drive reordering through
        // PageSettingChangeCallback.
        mItemTouchHelper.attachToRecyclerView(recyclerView)
    }

    override fun buildTitleTopBar(topBar: TitleTopBar?) {
        // Without REQUEST_CELL there is nothing to edit, so instead of configuring the bar the
        // screen shows a toast and closes.
        if (arguments?.containsKey("REQUEST_CELL") == true) {
            if (topBar != null) {
                topBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
                topBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
                topBar.setTitle(getString(R.string.sport_page_set))
                topBar.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, topBar.resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat())
                topBar.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
                topBar.setRightText(getString(R.string.save))
                topBar.setOnTopBarClickCallback(this@SportPageSettingFragment)
            }
        } else {
            showToast(getString(R.string.no_valid_cell))
            requireActivity().finish()
        }
    }

    //解析页面配置，解析失败时生成默认配置
    private fun parseDataPageConfig() {
        // The tab set depends on the connected watch: when is939OrLegacyDevice returns true there
        // are thirteen sport types, otherwise four, and the titles added below follow the same
        // order.
        val isNewDevice = WatchModelUtils.is939OrLegacyDevice(BleManagerProxy.getInstance().connectedDevice)
        val appInstance = LibApplication
        if (isNewDevice) {
            sportTypeList.addAll(listOf(0, 3, 10, 2, 4, 8, 1, 11, 12, 13, 14, 5, 15))
            titleList.addAll(
                listOf(
                    appInstance.getString(R.string.run),
                    appInstance.getString(R.string.ride),
                    appInstance.getString(R.string.text_cross_country_run),
                    appInstance.getString(R.string.text_outdoor_swim),
                    appInstance.getString(R.string.swim),
                    appInstance.getString(R.string.climb),
                    appInstance.getString(R.string.walk),
                    appInstance.getString(R.string.indoor_run),
                    appInstance.getString(R.string.text_elliptical),
                    appInstance.getString(R.string.text_spinning),
                    appInstance.getString(R.string.text_yoga),
                    appInstance.getString(R.string.indoor),
                    appInstance.getString(R.string.text_strength)
                )
            )
        } else {
            sportTypeList.addAll(listOf(0, 3, 5, 4))
            titleList.addAll(listOf(appInstance.getString(R.string.run), appInstance.getString(R.string.ride), appInstance.getString(R.string.indoor), appInstance.getString(R.string.swim)))
        }

        var isParseError = false
        // A null or empty stored value, or JSON that Gson cannot parse, falls through to the
        // generated default instead of failing.
        if (!cell.value.value.isNullOrEmpty()) {
            try {
                sportPageSettingConfig = Gson().fromJson(cell.value.value, SportPageSettingConfig::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                isParseError = true
            }
        } else {
            isParseError = true
        }
        if (isParseError) {

            // The default holds one SportPageConfig per entry of sportTypeList, in that order.
            // Each has a leading page, then time and heart-rate pages, a sparring page only for
            // types 0 and 3, and three lettered custom pages.
            val defaultConfig = ArrayList<SportPageConfig>(sportTypeList.size)

            sportTypeList.forEach {
                val pages = mutableListOf<SportPageInfo>()
                when (it) {
                    0 -> {//跑步
                        val typeList = arrayListOf(0, 2, 4, 15)
                        pages.add(SportPageInfo(7, getString(R.string.sport_home), false, true, typeList))
                    }
                    // Types 5 and 2 share a shorter three-value list and a different first
                    // constructor argument.
                    5, 2 -> {
                        val typeList = arrayListOf(0, 25, 15)
                        pages.add(SportPageInfo(3, getString(R.string.sport_home), false, true, typeList))
                    }
                    else -> {
                        // The third value depends on the type: type 3 gives [0, 2, 9, 15], while
                        // type 4 gives [0, 2, 4, 15].
                        val typeList = arrayListOf(0, 2, if (it == 3) 9 else 4, 15)
                        pages.add(SportPageInfo(7, getString(R.string.sport_home), false, true, typeList))
                    }
                }
                pages.add(SportPageInfo(9, getString(R.string.time), false, false))

                pages.add(SportPageInfo(12, getString(R.string.real_bpm), it == 2, false))
                if (it == 0 || it == 3) {
                    pages.add(SportPageInfo(10, getString(R.string.virtual_sparring), false, false))
                }
                pages.add(SportPageInfo(11, getString(R.string.past_2h_bpm), it == 2, false))

                ('A' until 'D').forEach { letter ->
                    val typeValueList = mutableListOf<Int>()
                    // The letters run A, B, C; each branch fills typeValueList and yields the
                    // style that is passed first to SportPageInfo. Example for type 2: A gives [2]
                    // with style 0, B gives [28, 33] with 1, and C gives [29, 31, 32] with 4.
                    val dialStyle = when (letter) {
                        'A' -> {
                            when (it) {
                                5 -> {
                                    typeValueList.add(0)
                                    typeValueList.add(25)
                                }
                                0 -> {//跑步
                                    typeValueList.add(4)
                                }
                                else -> typeValueList.add(if (it == 2 || it == 3) 2 else 4)
                            }
                            if (it == 5) 1 else 0
                        }
                        'B' -> {
                            if (it == 5) {
                                typeValueList.add(18)
                                typeValueList.add(19)
                            } else if (it == 2) {
                                typeValueList.add(28)
                                typeValueList.add(33)
                            } else {
                                typeValueList.add(22)
                                typeValueList.add(25)
                            }
                            1
                        }
                        'C' -> {
                            if (it == 5) {
                                typeValueList.add(16)
                                typeValueList.add(18)
                                typeValueList.add(19)
                            } else if (it == 2) {
                                typeValueList.add(29)
                                typeValueList.add(31)
                                typeValueList.add(32)
                            } else {
                                typeValueList.add(9)
                                typeValueList.add(12)
                                typeValueList.add(13)
                            }
                            4
                        }
                        else -> {
                            typeValueList.add(0)
                            0
                        }
                    }
                    // The letter fills the format argument of define_2h_bpm, so each custom page
                    // gets its own name.
                    pages.add(SportPageInfo(dialStyle, getString(R.string.define_2h_bpm, letter), true, true, typeValueList))
                }

                SportPageConfig(pages, it).also {
                    defaultConfig.add(it)
                }
            }
            sportPageSettingConfig = SportPageSettingConfig(defaultConfig)
        }
        // Sorting runs on both the parsed and the default paths before the first sportTypeChanged,
        // so the rows start in the order sortPageConfig produces.
        sportPageSettingConfig.sortPageConfig()
        sportTypeChanged()
    }

    /**
     * Replaces the shown rows with the pages of the config entry for sportType. If no entry
     * matches, the list stays empty. The elements are shared, not copied.
     */
    private fun sportTypeChanged() {
        sportInfoList.clear()
        sportPageSettingConfig.config.find { it.sport_type == sportType }?.pages?.also {
            sportInfoList.addAll(it)
        }
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Keeps every shown page ahead of the hidden ones: the page is unhidden, removed and
     * reinserted just before the first hidden page, becoming the last shown page. Example: in
     * [home, B, A, X(hidden), Y(hidden)], showing X at 3 first gives [home, B, A, Y]; the first
     * hidden index is 3, so X goes back at 3 as a shown page. With no hidden page left it goes to
     * the end.
     */
    private fun showSelectDataPage(position: Int) {
        val sportInfo = sportInfoList[position]
        sportInfo.isHidePage = false
        sportInfoList.removeAt(position)
        var index = -1
        for (i in sportInfoList.indices) {
            if (sportInfoList[i].isHidePage) {
                index = i
                break
            }
        }
        if (index == -1) {
            sportInfoList.add(sportInfo)
        } else {
            sportInfoList.add(index, sportInfo)
        }
        // pages is replaced with a copy of the list, so the config holds the new order even though
        // sportInfoList stays a separate list.
        sportPageSettingConfig.config.find { it.sport_type == sportType }?.pages = sportInfoList.toMutableList()
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Mirror of showSelectDataPage: the page is marked hidden and reinserted at the start of the
     * hidden block. Example: in [home, A, B, X(hidden)], hiding A at 1 first gives [home, B, X];
     * the first hidden index is 2, so the result is [home, B, A, X].
     */
    private fun hideSelectDataPage(position: Int) {
        val sportInfo = sportInfoList[position]
        sportInfo.isHidePage = true
        sportInfoList.removeAt(position)
        var index = -1
        for (i in sportInfoList.indices) {
            if (sportInfoList[i].isHidePage) {
                index = i
                break
            }
        }
        if (index == -1) {
            sportInfoList.add(sportInfo)
        } else {
            sportInfoList.add(index, sportInfo)
        }
        sportPageSettingConfig.config.find { it.sport_type == sportType }?.pages = sportInfoList.toMutableList()
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Binds one page row. Row 0 stays fixed: it cannot slide, be dragged or be hidden, and it
     * alone shows the arrow.
     */
    private inner class PageItemViewHolder(itemView: View) : BaseViewHolder<SportPageInfo>(itemView) {
        private val parentSlideLayout: SlideLayout = itemView.findViewById(R.id.parentSlideLayout)
        private val layoutContent: LinearLayout = itemView.findViewById(R.id.layoutContent)
        private val tvPageFieldTitle: TextView = itemView.findViewById(R.id.tvPageFieldTitle)
        private val tvPageName: TextView = itemView.findViewById(R.id.tvPageName)
        private val tvHide: TextView = itemView.findViewById(R.id.tvHide)
        private val ivOpe: ImageView = itemView.findViewById(R.id.ivOpe)
        private val ivEdit: ImageView = itemView.findViewById(R.id.ivEdit)
        private val ivArrow: ImageView = itemView.findViewById(R.id.ivArrow)

        override fun bindView(data: SportPageInfo, position: Int) {
            // Only shown rows after the first can slide open to reveal the hide button.
            parentSlideLayout.setSlideable(position != 0 && !data.isHidePage)
            parentSlideLayout.setup(R.id.layoutContent, R.id.tvHide)
            //首项分割
            if (position == 0) {
                ivArrow.visibility = View.VISIBLE
                tvPageFieldTitle.text = getString(R.string.show)
                tvPageFieldTitle.visibility = View.VISIBLE
            } else {
                ivArrow.visibility = View.GONE
                // A section header appears at row 0 and wherever the hidden flag differs from the
                // previous row. With shown pages kept before hidden ones, this gives one Show
                // header and one Hide header.
                if (sportInfoList[position - 1].isHidePage == data.isHidePage) {
                    tvPageFieldTitle.visibility = View.GONE
                } else {
                    tvPageFieldTitle.text = getString(if(data.isHidePage) R.string.hide else R.string.show)
                    tvPageFieldTitle.visibility = View.VISIBLE
                }
            }

            if (position == 0 || data.isHidePage) {
                ivEdit.visibility = View.INVISIBLE
            } else {
                ivEdit.visibility = View.VISIBLE
            }

            tvPageName.text = data.pageName
            if (position == 0) {
                ivEdit.setOnClickListener(null)
                ivEdit.isClickable = false
            } else {
                // Closes any open slide before starting a manual drag, because long-press dragging
                // is turned off in PageSettingChangeCallback.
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
                    // The red icon only opens the slide; hiding itself happens from the revealed
                    // tvHide.
                    ivOpe.setOnClickListener { parentSlideLayout.open() }
                    tvHide.setOnClickListener {
                        parentSlideLayout.close()
                        // The current adapter position is read at click time, because a drag
                        // moves rows without rebinding them.
                        hideSelectDataPage(adapterPosition)
                    }
                } else {
                    ivOpe.setImageResource(R.mipmap.ic_add_green)
                    ivOpe.setOnClickListener { showSelectDataPage(position) }
                }
            }

            if (!data.isHidePage && data.editable) {
                layoutContent.setOnClickListener {
                    // onActivityResult later finds the row by the Extra_Edit_Position it receives,
                    // so the position is read when the click happens.
                    CustomSportPageStyleActivity.show(requireActivity(), adapterPosition, sportType, data.dialStyle, data.typeValueList, request_Code)
                }
            } else {
                layoutContent.isClickable = false
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Updates the edited page in place. Because sportInfoList shares its elements with the
        // config, the new style and values reach the saved JSON without a copy back.
        if (requestCode == request_Code) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    hasChanged = true
                    // A missing position extra defaults to 0, the first row.
                    val position = data.getIntExtra("Extra_Edit_Position", 0)
                    val dialStyle = data.getIntExtra("Extra_Style_Type", 0)
                    val type = data.getIntExtra("Extra_Sport_Type", 0)
                    val typeValueList = data.getIntegerArrayListExtra("Extra_Type_List")

                    sportInfoList[position].apply {
                        // The list is cleared before copying, so a null Extra_Type_List leaves the
                        // page with an empty value list.
                        this@apply.typeValueList.clear()
                        typeValueList?.run {
                            this@apply.typeValueList.addAll(this)
                        }
                        this.dialStyle = dialStyle
                    }
                }
            }
        }
    }

    override fun onLeftClick() {
        // Back leaves at once when no style edit has returned; otherwise a red confirm dialog asks
        // first, and confirming finishes without setting a result.
        if (hasChanged) {
            val messageDialog = MessageDialog(requireActivity())
            messageDialog.setText(getString(R.string.set_un_save_tip))
            messageDialog.setListener(object : MessageDialogListener {
                override fun onEnter() {
                    activity?.finish()
                }

                override fun onCancel() {
                }
            })
            messageDialog.setRedButton(true)
            messageDialog.show()
        } else {
            activity?.finish()
        }
    }

    override fun onRightClick() {
        // Sorted again so the saved order follows sortPageConfig after drags and hides. The JSON
        // then replaces the value inside a rebuilt copy of the original cell, and the builder
        // keeps the cell's other fields.
        sportPageSettingConfig.sortPageConfig()
        val newJson = Gson().toJson(sportPageSettingConfig)
        EZLog.d("newJson : $newJson")

        //使用一个新的值
        val newValue = cell.value.toBuilder().setValue(newJson)

        val newCell = cell.toBuilder().setValue(newValue).build()
        val resultData = Intent()
        // The caller receives the edited cell under RESULT_CELL together with RESULT_OK.
        resultData.putExtra("RESULT_CELL", newCell)
        activity?.apply {
            setResult(Activity.RESULT_OK, resultData)
            finish()
        }
    }

    override fun onTitileClick() {

    }

    /**
     * The pager only supplies tab titles; each page is an empty Fragment, and the single
     * RecyclerView is refilled per tab instead.
     */
    private inner class TitleFragmentAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): androidx.fragment.app.Fragment {
            return Fragment()
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titleList[position]
        }

        override fun getCount(): Int {
            return titleList.size
        }
    }

    /**
     * Reorders rows only by dragging: a drag starts from the edit icon, moves page by page through
     * onMove, and never crosses row 0 or enters the hidden block.
     */
    private inner class PageSettingChangeCallback : ItemTouchHelper.Callback() {
        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Vertical dragging only; the swipe flags are 0, so swiping is disabled.
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val fromPosition = viewHolder.adapterPosition//得到拖动ViewHolder的position
            val toPosition = target.adapterPosition//得到目标ViewHolder的position
            //首项不允许交换或者碰撞到隐藏项
            if (toPosition == 0 || sportInfoList[toPosition].isHidePage) return false
            // Adjacent swaps shift the dragged page one step at a time and keep the rows in
            // between in order. Example: moving from 1 to 3 swaps (1,2) then (2,3), so the page
            // lands at 3 and the two rows below it move up one.
            if (fromPosition < toPosition) {
                //分别把中间所有的item的位置重新交换
                for (i in fromPosition until toPosition) {
                    Collections.swap(sportInfoList, i, i + 1)
                }
            } else {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(sportInfoList, i, i - 1)
                }
            }

            // The reordered list is copied into the config entry, and notifyItemMoved animates the
            // move without rebinding the rows.
            sportPageSettingConfig.config.first { it.sport_type == sportType }.run {
                pages = sportInfoList.toMutableList()
                recyclerView.adapter?.notifyItemMoved(fromPosition, toPosition)
            }

            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }
    }
}
