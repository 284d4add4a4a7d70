/*
 * Lets the user choose and order the sports shown on a device menu, using two lists: selected
 * sports and available sports. initView builds the full catalogue from parallel arrays. It then
 * splits the catalogue between the two lists using the sort orders already stored in the incoming
 * REQUEST_CELL. Tapping an item calls back into this fragment, which adds the item to the opposite
 * adapter and refreshes the list labels. Pressing save reads the selected adapter in its current
 * order and returns both the sort orders and the sport ids to the calling activity.
 */
package com.zalvelio.sport.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import cn.zalvelio.www.database.entity.DeviceEntity

import com.alibaba.fastjson.JSON
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.archmvvm.viewmodel.DeviceMainViewModel
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.TitleTopBar

import app.di.DeviceFeatureComponent
import app.di2.ViewModelModule
import app.belbevex.BelbeVexAdapter
import app.belbevex.BelbeVexItem
import app.belbevex.SportSelectAdapter
import app.ui.drag.DragSwipeCallback
import toast.ToastUtils

import javax.inject.Inject

/**
 * Des: 运动顺序
 **/
class SportMenuDelFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback {

    /**
     * Filled by the Dagger component in initView, so it is only usable after initView has run.
     */
    @Inject
    lateinit var viewModel: DeviceMainViewModel

    //已选运动
    private var selectedAdapter: SportSelectAdapter? = null

    //待选运动
    private var availableAdapter: BelbeVexAdapter? = null

    /**
     * Attached to lv1Layout in initView, so dragging a selected row goes through this helper and
     * reorders the selected list.
     */
    private var selectedTouchHelper: ItemTouchHelper? = null
    private var availableTouchHelper: ItemTouchHelper? = null

    /**
     * Read from the "deviceEntity" argument; saveSportsResult does nothing while it is null.
     */
    private var deviceEntity: DeviceEntity? = null

    @BindView(4001)
    lateinit var lv1Layout: RecyclerView
    @BindView(4002)
    lateinit var lv2Layout: RecyclerView
    @BindView(4440)
    lateinit var tvShow: TextView
    @BindView(4240)
    lateinit var tvHide: TextView
    @BindView(3347)
    lateinit var layAddDelItem: LinearLayout

    /**
     * The setting passed in by the caller; its inner value string holds the current selection as a
     * bracketed, comma-separated list of sortOrder values.
     */
    private var requestCell: Device.SettingCell? = null

    /**
     * 所有运动
     */
    private var allItems: MutableList<BelbeVexItem> = ArrayList()

    /**
     * 已选运动
     */
    private var selectedItems: MutableList<BelbeVexItem> = ArrayList()

    /**
     * 待选运动
     */
    private var availableItems: MutableList<BelbeVexItem> = ArrayList()

    private fun startDragSelected(viewHolder: RecyclerView.ViewHolder) {
        selectedTouchHelper?.startDrag(viewHolder)
    }

    private fun startDragAvailable(viewHolder: RecyclerView.ViewHolder) {
        availableTouchHelper?.startDrag(viewHolder)
    }

    /**
     * 保存按钮点击
     */
    fun saveSportsResult() {
        // The adapter's current order, after any drags, decides the order of both output lists;
        // with no adapter yet, saving is skipped.
        val lst = selectedAdapter?.getItems() ?: return
        val sports = ArrayList<Int>()
        val sportsForSync = ArrayList<Int>()
        for (item in lst) {
            sports.add(item.sportId)
            sportsForSync.add(item.sortOrder)
        }

        // An empty selection shows a toast and keeps the screen open instead of returning a
        // result.
        if (sportsForSync.isNotEmpty()) {
            if (deviceEntity != null) {
                // Only sort orders go into the setting value. For example, selecting outdoor run
                // (id 0, order 0) and then indoor run (id 11, order 18) gives "[0,18]".
                val json = JSON.toJSONString(sportsForSync)
                EZLog.d("dev sport sports(json to service):$json")
                // 调试用
                EZLog.d("dev sport sports(json to device):${JSON.toJSONString(sports)}")
                val sportsValue = Device.SettingCellValue.newBuilder().setValue(json).build()
                val settingCell =
                    Device.SettingCell.newBuilder().setTypeValue(80).setValue(sportsValue).build()
                val intent = Intent()
                intent.putExtra("RESULT_CELL", settingCell)
                val sportsList: ArrayList<Int>
                // Both branches produce a new ArrayList with the same ids in the same order; the
                // earlier example yields [0,11] under "DEVICE_SPORTS_MENU".
                val onlySizeOne = sports.size == 1
                if (onlySizeOne) {
                    sportsList = arrayListOf(sports[0])
                } else {
                    sportsList = ArrayList()
                    sportsList.addAll(sports)
                }
                intent.putIntegerArrayListExtra("DEVICE_SPORTS_MENU", sportsList)
                // Sets the result before finishing so the calling activity receives RESULT_OK
                // together with both extras.
                requireActivity().setResult(Activity.RESULT_OK, intent)
                requireActivity().finish()
            }
        } else {
            ToastUtils.show(getString(R.string.no_all_sports))
        }
    }

    /**
     * The back action finishes without setting a result, so any edits are dropped.
     */
    override fun onLeftClick() {
        requireActivity().finish()
    }

    override fun onTitileClick() {}

    override fun onRightClick() {
        // The right text of the top bar is the save action, so saving depends on this callback.
        saveSportsResult()
    }

    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)

        // Assumes the base class always passes a non-null bar; a null bar would throw here.
        titleTopBar!!.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))

        titleTopBar.title = getString(R.string.sport_order_title)
        titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
        titleTopBar.titleTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat()
        )
        titleTopBar.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.rightTextView.visibility = View.VISIBLE
        titleTopBar.rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.rightTextView.text = getString(R.string.watch_save)
        // Routes the left, title and right clicks to this fragment's callback methods.
        titleTopBar.setOnTopBarClickCallback(this)
    }

    override fun fragmentResId(): Int {
        // This layout must contain the RecyclerViews and views bound by the @BindView ids above.
        return R.layout.fragment_sport_two_recyclerview
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection runs first so that viewModel is set before anything else in the fragment can
        // use it.
        DeviceFeatureComponent.builder().viewModelModule(ViewModelModule(this)).build().inject(this)

        deviceEntity = requireArguments().getParcelable("deviceEntity")
        // Either argument may be absent; a missing REQUEST_CELL makes every sport start as
        // selected.
        requestCell =
            requireArguments().getSerializable("REQUEST_CELL") as Device.SettingCell?

        allItems = ArrayList()
        // sports, icons, sportIds and sortOrders are read by the same index i, so an entry added
        // to one must be added at the same position in all four. Index 8, for example, pairs
        // run_indoor with icon_ydsnp, id 11 and order 18.
        val sports = arrayOf(
            getString(R.string.run_outdoor),
            getString(R.string.run_outdoor_interval),
            getString(R.string.outdoor_cardio),
            getString(R.string.outdoor_relaxation),
            getString(R.string.outdoor_progression),
            getString(R.string.run_field_free),
            getString(R.string.run_field_interval),
            getString(R.string.outdoor_marathon),

            getString(R.string.run_indoor),
            getString(R.string.run_indoor_interval),
            getString(R.string.indoor_cardio),
            getString(R.string.indoor_relaxation),
            getString(R.string.indoor_progression),
            getString(R.string.text_sport_treadmill),

            getString(R.string.ride_free),
            getString(R.string.ride_outdoor_interval),
            getString(R.string.text_indoor_swim),
            getString(R.string.text_outdoor_swim),
            getString(R.string.compound_data),
            getString(R.string.compound_boating),
            getString(R.string.boating_machine),
            getString(R.string.compound_rowing),
            getString(R.string.text_sport_rope_jump),
            getString(R.string.text_cross_country_run),
            getString(R.string.climb),
            getString(R.string.walk),
            getString(R.string.riptede_boating),
            getString(R.string.riptede_rowing),
            getString(R.string.xunlian_plan)
        )

        val icons = intArrayOf(
            R.mipmap.icon_ydpaobu, R.mipmap.icon_ydhwjxp, R.mipmap.icon_hwrz, R.mipmap.icon_hwjy, R.mipmap.icon_hwjj,
            R.mipmap.icon_ydccp, R.mipmap.icon_ydccjxp, R.mipmap.icon_mls,
            R.mipmap.icon_ydsnp, R.mipmap.icon_ydsnjxp, R.mipmap.icon_snrz, R.mipmap.icon_snjy, R.mipmap.icon_snjj, R.mipmap.icon_ydshinei,
            R.mipmap.icon_ydqixing, R.mipmap.icon_ydjxqx, R.mipmap.icon_ydsnyouy, R.mipmap.icon_ydyouyong, R.mipmap.icon_ydtiesan,
            R.mipmap.icon_ydyyhuac, R.mipmap.icon_ydyyhcj, R.mipmap.icon_ydst, R.mipmap.icon_ydts, R.mipmap.icon_ydyyp, R.mipmap.icon_yddengshan,
            R.mipmap.icon_tubu, R.mipmap.icon_ydyyjlhuac, R.mipmap.icon_ydjlst, R.mipmap.icon_yundjh
        )
        // sportId is the value returned to the device menu, and sortOrder is the value stored in
        // the setting and matched when the screen loads.
        val sportIds = intArrayOf(0, 27, 37, 38, 39, 17, 29, 43, 11, 28, 40, 41, 42, 35, 3, 31, 4, 2, 32, 21, 34, 19, 33, 10, 8, 1, 22, 20, 36)
        val sortOrders = intArrayOf(0, 39, 48, 49, 50, 31, 41, 51, 18, 40, 45, 46, 47, 28, 2, 42, 4, 5, 30, 35, 43, 33, 29, 3, 6, 7, 36, 34, 44)

        for (i in sportIds.indices) {
            val item = BelbeVexItem()

            // These five sports are marked as not deletable. Every other item keeps whatever
            // default BelbeVexItem gives it.
            if (sportIds[i] == 0) {
                item.isDeletable = false//室外跑步，默认必选
            } else if (sportIds[i] == 11) {
                item.isDeletable = false//室内跑步，默认必选
            } else if (sportIds[i] == 3) {
                item.isDeletable = false//室外骑行，默认必选
            } else if (sportIds[i] == 10) {
                item.isDeletable = false//越野跑，默认必选
            } else if (sportIds[i] == 36) {
                item.isDeletable = false//训练计划，默认必选
            }
            item.iconRes = icons[i]
            item.name = sports[i]
            item.sportId = sportIds[i]
            item.sortOrder = sortOrders[i]
            allItems.add(item)
        }

        // 先全部放入待选
        availableItems.addAll(allItems)
        // 先看看设备上原本的是什么
        val curSports = requestCell?.value?.value
        // A null or empty stored value means nothing was saved yet, so the else branch selects the
        // whole catalogue.
        if (!curSports.isNullOrEmpty()) {
            EZLog.d("dev sport curSports：$curSports")
            // Strips the brackets and splits on commas. "[0,18]" becomes ["0","18"], which selects
            // outdoor run and then indoor run in that order.
            val split = curSports.replace("[", "").replace("]", "").split(",")
            if (split.isNotEmpty()) {
                for (str in split) {
                    // Matches on sortOrder, not on sportId; a value that matches no catalogue item
                    // is skipped.
                    val toList = allItems.filter {
                        it.sortOrder == str.toInt()
                    }
                    if (toList.isNotEmpty()) {
                        val belbeVexItem = toList[0]
                        selectedItems.add(belbeVexItem)
                        // Each matched item leaves the available list, so after the loop available
                        // holds only the sports that were not stored.
                        availableItems.remove(belbeVexItem)
                    }
                }
            }
        } else {
            // Clears the available list so no sport appears in both lists.
            selectedItems.addAll(allItems)
            availableItems.clear()
        }
        EZLog.d("dev sport allDelLst.size：" + selectedItems.size + ",allAddLst.size:" + availableItems.size)
        // 已选
        selectedAdapter = SportSelectAdapter(activity, {
            startDragSelected(it)
        }, { position, belbeVexItem ->
            // 已选item点击后，放到“待选”
            onSelectedItemAdded(position, belbeVexItem)
        })
        // Loads the items in their stored order, which is also the order saveSportsResult will
        // read back if nothing is dragged.
        selectedAdapter!!.addItems(selectedItems)
        lv1Layout.adapter = selectedAdapter
        val layoutManager = LinearLayoutManager(activity)
        lv1Layout.layoutManager = layoutManager
        // 已选
        selectedTouchHelper = ItemTouchHelper(DragSwipeCallback(selectedAdapter))
        selectedTouchHelper!!.attachToRecyclerView(lv1Layout)

        // 待选
        availableAdapter = BelbeVexAdapter(activity, {
            startDragAvailable(it)
        }, { position, belbeVexItem ->
            // “待选”item点击后，放到“已选”
            onAvailableItemAdded(position, belbeVexItem);
        })
        // Items here are in catalogue order, not stored order, because they were removed from a
        // copy of allItems.
        availableAdapter!!.addItems(availableItems)
        lv2Layout.adapter = availableAdapter
        lv2Layout.layoutManager = LinearLayoutManager(activity)

        // 个数为0不显示
        tvHide.visibility = if (availableAdapter?.getItems()?.isEmpty() == true) View.GONE else View.VISIBLE
    }

    /**
     * 待选运动加入已选，点击
     */
    private fun onAvailableItemAdded(position: Int, belbeVexItem: BelbeVexItem) {
        // 已选加，待选减
        selectedAdapter!!.addItem(belbeVexItem)
        // 个数为0不显示
        tvHide.visibility = if (availableAdapter?.getItems()?.isEmpty() == true) View.GONE else View.VISIBLE
        // Both labels are checked after every move, because either list can become empty depending
        // on which item moved.
        tvShow.visibility = if (selectedAdapter?.getItems()?.isEmpty() == true) View.GONE else View.VISIBLE
    }

    /**
     * selected移除，
     */
    private fun onSelectedItemAdded(position: Int, belbeVexItem: BelbeVexItem) {
        // 待选加，已选减
        availableAdapter!!.addItem(belbeVexItem)
        // 个数为0不显示
        tvHide.visibility = if (availableAdapter?.getItems()?.isEmpty() == true) View.GONE else View.VISIBLE
        // Mirrors onAvailableItemAdded in the opposite direction, so a tapped item can move back
        // and forth between the two lists.
        tvShow.visibility = if (selectedAdapter?.getItems()?.isEmpty() == true) View.GONE else View.VISIBLE
    }

}
