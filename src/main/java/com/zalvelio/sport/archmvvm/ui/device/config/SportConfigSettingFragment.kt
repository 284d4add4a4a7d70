/*
 * Lets the user edit a device's per-sport alert settings, which arrive as a JSON list of
 * SportConfig entries inside the value of a Device.SettingCell passed in the fragment arguments.
 * The list is parsed once. The entry at pageModeIndex has its items copied into sportConfigItems,
 * the list the RecyclerView adapter reads, and that copy is redone after each sport pick or picker
 * result. Tapping a row opens a picker screen for result, and onActivityResult writes the returned
 * cells and subtitle into the matching item of the parsed list. Save serializes the whole list
 * back into a copy of the cell and uploads it through the view model; when the view model's
 * settingCellData emits, the same list becomes a SportTipsSettingPush that is sent to the device
 * over Bluetooth.
 */
package com.zalvelio.sport.archmvvm.ui.device.config

import listener.MessageDialogListener
import app.ble.BluetoothLERequestProxy
import app.di.DeviceSetComponentImpl
import app.di2.DeviceViewModelModule
import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import app.ui.pace.TextWheelDialog
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ble.entity.SportConfig
import cn.zalvelio.www.ble.entity.SportConfigItem
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.protocbuf.entity.DeviceTrainingPlan
import com.zalvelio.sport.archmvvm.viewmodel.SingleDeviceSetViewModel
import com.zalvelio.sport.common.R
import com.zalvelio.sport.dialog.MessageDialog
import com.zalvelio.sport.view.LineItemView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import javax.inject.Inject
import decoration.DividerItemDecoration

/**
 * Also serves as the top bar's click callback: the left button asks before discarding edits and
 * the right button saves.
 */
class SportConfigSettingFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback {

    /**
     * Index into sportSettingsConfig of the sport whose items are shown; it starts at the first
     * entry and only the wheel dialog changes it.
     */
    private var pageModeIndex = 0
    /**
     * Backing list handed to DataAdapter, cleared and refilled in place so the adapter keeps the
     * same reference; it holds the same SportConfigItem objects as sportSettingsConfig, not
     * copies.
     */
    private val sportConfigItems: MutableList<SportConfigItem> = mutableListOf()
    /**
     * Setting read from the arguments; its value string carries the JSON, and sendSportConfig
     * builds the uploaded cell from it.
     */
    private lateinit var cell: Device.SettingCell
    private var deviceId: Long = 0

    /**
     * Set when a picker returns a result and cleared when settingCellData emits; it only decides
     * whether leaving shows the discard prompt.
     */
    private var hasChanged = false

    @Inject
    lateinit var viewModel: SingleDeviceSetViewModel

    /**
     * All sports parsed from the cell JSON; edits to every sport collect here, and both the upload
     * and the device push are built from the whole list.
     */
    private var sportSettingsConfig: List<SportConfig> = emptyList()

    /**
     * Config is parsed before the adapter is attached, so the notify in modeChanged finds no
     * adapter and does nothing; the adapter created afterwards reads the already filled
     * sportConfigItems.
     */
    override fun initView(savedInstanceState: Bundle?) {

        // 注入
        DeviceSetComponentImpl.builder()
            .deviceViewModelModule(DeviceViewModelModule(this))
            .build()
            .inject(this)

        // A missing id falls back to 0; buildTitleTopBar finishes the screen when either argument
        // key is absent.
        deviceId = arguments!!.getLong("DEVICE_ID", 0)
        cell = arguments!!.getSerializable("REQUEST_CELL") as Device.SettingCell
        titleTopBar?.setTitle(cell.title)

        observerLiveData()

        // Fills sportConfigItems for the first sport, or closes the screen if the JSON cannot be
        // used.
        parseDataPageConfig()

        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(
                DividerItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.dp46),
                    getColorFromAttr(R.attr.ezon_bg_system_gray)
                )
            )
            // Every row uses one layout and PageItemViewHolder, whatever the viewType.
            adapter = DataAdapter(
                sportConfigItems,
                object : ItemFactory<SportConfigItem> {
                    override fun createViewHolder(
                        itemView: View,
                        viewType: Int
                    ): BaseViewHolder<SportConfigItem> {
                        return PageItemViewHolder(
                            itemView
                        )
                    }

                    override fun layoutId(viewType: Int): Int {
                        return R.layout.layout_item_sport_config_settings
                    }
                })
        }

        view!!.findViewById<LineItemView>(R.id.livMod).setOnClickListener {
            pickMode()
        }
    }

    /**
     * Replaces sportConfigItems with the current sport's items, shows that sport's name in the
     * sport row and redraws the whole list. With an empty parsed list the index throws
     * IndexOutOfBoundsException, which the call from parseDataPageConfig catches.
     */
    private fun modeChanged() {
        sportConfigItems.clear()
        sportConfigItems.addAll(sportSettingsConfig[pageModeIndex].items)

        view!!.findViewById<LineItemView>(R.id.livMod)
            .setLineRightText(getTypeNameByMovementTypeId(sportSettingsConfig[pageModeIndex].movement_type_id))
        val adapter = (view!!.findViewById<RecyclerView>(R.id.recyclerView)).adapter
        adapter?.notifyDataSetChanged()
    }

    /**
     * Maps the numeric movement_type_id string to a display name; for example "21" gives the
     * spinning text, while ids outside 0 to 7 and 20 to 25 give an empty string. buildPush maps
     * the same ids to device sport codes.
     */
    private fun getTypeNameByMovementTypeId(movementTypeId: String): String {
        return when (NumberUtils.getInt(movementTypeId)) {
            0 -> getString(R.string.out_sport)
            1 -> getString(R.string.indoor_run)
            2 -> getString(R.string.ride)
            3 -> getString(R.string.text_cross_country_run)
            4 -> getString(R.string.text_indoor_swim)
            5 -> getString(R.string.text_outdoor_swim)
            6 -> getString(R.string.climb)
            7 -> getString(R.string.walk)
            20 -> getString(R.string.text_elliptical)
            21 -> getString(R.string.text_spinning)
            22 -> getString(R.string.text_yoga)
            23 -> getString(R.string.text_fit)
            24 -> getString(R.string.text_strength)
            25 -> getString(R.string.text_second)
            else -> ""
        }

    }

    /**
     * Each emission of settingCellData clears the edit flag and pushes the current config to the
     * device.
     */
    private fun observerLiveData() {
        observeToastAndLoading(viewModel)
        viewModel.settingCellData.observe(this) {
            hasChanged = false
            syncToDevice()
        }

        viewModel.deviceId = deviceId
    }

    /**
     * An empty value leaves sportSettingsConfig empty and the list blank without closing. Any
     * failure while parsing or while showing the first sport, an empty JSON array included, shows
     * a toast and finishes the screen.
     */
    private fun parseDataPageConfig() {
        val value = cell.value.value

        if (!TextUtils.isEmpty(value)) {
            try {
                sportSettingsConfig =
                    Gson().fromJson(value, object : TypeToken<List<SportConfig>>() {}.type)
                modeChanged()
            } catch (e: Exception) {
                e.printStackTrace()
                showToast(getString(R.string.no_valid_cell))
                finish()
            }
        }
    }

    /**
     * Wheel entries are built from sportSettingsConfig in order, so the selected index is a direct
     * index into that list; cancelling keeps the current sport.
     */
    private fun pickMode() {
        val model = TextWheelDialog(
            context,
            sportSettingsConfig.map { getTypeNameByMovementTypeId(it.movement_type_id) }
                .toTypedArray()
        )
        model.setCurrentItem(pageModeIndex)
        model.setListener(object : TextWheelDialog.TextSelectListener {
            override fun OnCancel() {

            }

            override fun OnSelected(index: Int) {

                // Qualified because this inside the listener object would refer to the listener.
                this@SportConfigSettingFragment.pageModeIndex = index

                modeChanged()

            }
        })
        model.show()
    }

    /**
     * Saves every sport, not just the one shown: the whole list is serialized to JSON and set as
     * the value of a new cell built from cell through toBuilder.
     */
    private fun sendSportConfig() {
        val sportConfig = sportSettingsConfig

        val gson = Gson()

        val config = gson.toJson(sportConfig)

        val resultCell = cell.toBuilder()
            .setValue(cell.value.toBuilder().setValue(config).build()).build()

        EZLog.d(" resultCell  : $resultCell")

        // The device push is not sent here; syncToDevice runs only when settingCellData emits.
        viewModel.uploadSetting(resultCell, true)

    }

    /**
     * Guards the argument keys that initView reads with !!: if either key is missing, the screen
     * shows a toast and finishes without configuring the bar.
     */
    override fun buildTitleTopBar(topBar: TitleTopBar?) {
        if (arguments == null || !arguments!!.containsKey("REQUEST_CELL") || !arguments!!.containsKey(
                "DEVICE_ID"
            )
        ) {
            showToast(getString(R.string.no_valid_cell))
            finish()
            return
        }

        topBar?.apply {
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            // The right text is the save action handled by onRightClick.
            setRightText(getString(R.string.save))
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,topBar.resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat())
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setOnTopBarClickCallback(this@SportConfigSettingFragment)
        }
    }

    /**
     * Handles the result of any picker launched from clickItem, without checking requestCode. The
     * returned item is matched by type within the current sport only, and its cells and subtitle
     * are copied onto the stored object that sportConfigItems shares, so modeChanged redraws the
     * edited row. hasChanged is set even when no item matches.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            hasChanged = true

            // The picker returns a SportConfigItem under the same key that clickItem used to send
            // it.
            val item = data.getSerializableExtra("KEY_CONFIG_ITEM") as SportConfigItem

            val sportConfig =
                sportSettingsConfig[pageModeIndex].items.firstOrNull { si -> si.type == item.type }
            sportConfig?.let { cur ->
                cur.cells = item.cells
                cur.sub_title = item.sub_title
            }

            modeChanged()


        }
    }

    /**
     * With unsaved edits, ask before leaving; otherwise close at once.
     */
    override fun onLeftClick() {
        if (hasChanged) {
            showChangeTipsDialog()
        } else {
            finish()
        }
    }

    override fun onTitileClick() {

    }

    override fun onRightClick() {
        sendSportConfig()
    }

    /**
     * Item type keys as they appear in the JSON; row titles, the picker choice in clickItem and
     * buildPush all switch on these strings.
     */
    companion object {
        const val Type_Name_Bicycle_Cadence = "bicycle_cadence"
        const val Type_Name_Hr = "hr"
        const val Type_Name_Feq = "feq"
        const val Type_Name_Kcal = "kcal"
        const val Type_Name_Pace = "pace"
        const val Type_Name_Sign = "sign"
        const val Type_Name_Time = "time"
        const val Type_Name_3DSpeed = "3DSpeed"
        const val Type_Name_Climb = "climb"
        const val Type_Name_Speed = "speed"
        const val Type_Name_Distance = "distance"
        const val Type_Name_Cadence = "cadence"
        const val Type_Name_VirtualPracticePartner = "virtualPracticePartner"

        /**
         * Returns the display title for a type key; an unknown key leaves res at 0 and yields an
         * empty string.
         */
        @JvmStatic
        fun getNameByType(type: String): String {

            var res = 0

            when (type) {
                Type_Name_Bicycle_Cadence -> res = R.string.text_bicycle_cadence
                Type_Name_Hr -> res = R.string.text_hr
                Type_Name_Feq -> res = R.string.frequency
                Type_Name_Kcal -> res = R.string.text_kcal
                Type_Name_Pace -> res = R.string.text_pace
                Type_Name_Sign -> res = R.string.text_group_checkin_do
                Type_Name_Time -> res = R.string.time
                Type_Name_3DSpeed -> res = R.string.text_speed_3d
                Type_Name_Climb -> res = R.string.text_speed_climb
                Type_Name_Speed -> res = R.string.text_speed
                Type_Name_Distance -> res = R.string.text_distance
                Type_Name_Cadence -> res = R.string.text_step_num
                Type_Name_VirtualPracticePartner -> res = R.string.virtual_sparring
            }
            return if (res == 0) "" else LibApplication.getResString(res)
        }

        /**
         * Unit suffix for a type key: speed and 3DSpeed share km/h, while pace, time, sign, feq,
         * climb, the partner and unknown keys get an empty string.
         */
        @JvmStatic
        fun getUnitByType(type: String): String {
            when (type) {
                Type_Name_Bicycle_Cadence -> return "rpm"
                Type_Name_Hr -> return "bpm"
                Type_Name_Kcal -> return "kcal"
                Type_Name_Speed,
                Type_Name_3DSpeed -> return "km/h"
                Type_Name_Distance -> return "km"
                Type_Name_Cadence -> return "spm"
                else -> return ""
            }
        }
    }


    /**
     * Inner so that it can call requireActivity on the fragment.
     */
    private inner class PageItemViewHolder(itemView: View) : BaseViewHolder<SportConfigItem>(itemView) {

        private val lineItemView = itemView.findViewById<View>(R.id.lineItemView) as LineItemView
        private val divider = itemView.findViewById<View>(R.id.divider) as View

        /**
         * Shows the title from the type key and the stored sub_title; the divider is visible only
         * under the sign row.
         */
        override fun bindView(data: SportConfigItem, position: Int) {
            lineItemView.setShowType(4)
            lineItemView.setLineTitle(getNameByType(data.type))
            lineItemView.setLineRightText(data.sub_title)

            itemView.setOnClickListener { clickItem(data) }

            divider.visibility = if (data.type == Type_Name_Sign) View.VISIBLE else View.GONE

        }

        /**
         * Opens the partner, lap or general picker according to the type key and passes the item
         * under KEY_CONFIG_ITEM. All three use request code 100 and return to onActivityResult.
         */
        private fun clickItem(data: SportConfigItem) {
            val bundle = Bundle().apply {
                putSerializable("KEY_CONFIG_ITEM", data)
            }
            if (data.type == Type_Name_VirtualPracticePartner) {
                FragmentLoaderActivity.showForResult(requireActivity(),"FRAGMENT_PARTNER_PICK", bundle, 100)
            } else if (data.type == Type_Name_Sign) {
                FragmentLoaderActivity.showForResult(requireActivity(),"FRAGMENT_LAP_PICK", bundle, 100)
            } else {
                FragmentLoaderActivity.showForResult(requireActivity(),"FRAGMENT_CONFIG_PICK", bundle, 100)
            }

        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_sport_config_settings
    }

    /**
     * Enter finishes and drops unsaved edits; cancel does nothing and keeps the screen open.
     */
    private fun showChangeTipsDialog() {
        val dialog = MessageDialog(requireActivity())
        dialog.setText(getString(R.string.text_exit_tips))
        dialog.setListener(object : MessageDialogListener {
            override fun onEnter() {
                finish()
            }

            override fun onCancel() {
            }
        })
        dialog.show()
    }

    /**
     * Turns every item of every sport into one ScopeRange, so two sports with five items each
     * yield ten ranges. Each range gets the device sport code derived from movement_type_id, plus
     * a tip type code, high and low values and their on flags, all chosen by item type and read
     * from the item's cells.
     */
    private fun buildPush(): DeviceTrainingPlan.SportTipsSettingPush {

        val rangeList = sportSettingsConfig.map {
            it.movement_type_id to it.items
        }.flatMap {pair ->
            pair.second.map { scope ->

                val cells = scope.cells
                // Movement ids map to device sport codes, for example "2" to 3 and "20" to 12; an
                // id not listed leaves sportTypeValue at the builder default.
                val builder = DeviceTrainingPlan.ScopeRange.newBuilder()
                    .apply {
                        // movement_type_id 转为设备运动类型
                        when (NumberUtils.getInt(pair.first)) {
                            // 增加运动类型
                            0 -> this.sportTypeValue = 0
                            1 -> this.sportTypeValue = 11
                            2 ->  this.sportTypeValue = 3
                            3 -> this.sportTypeValue = 10
                            4 -> this.sportTypeValue = 4
                            5 -> this.sportTypeValue = 2
                            6 -> this.sportTypeValue = 8
                            7 -> this.sportTypeValue = 1
                            // 椭圆机
                            20 -> this.sportTypeValue = 12
                            // 动感单车
                            21 -> this.sportTypeValue = 13
                            // 瑜伽
                            22 -> this.sportTypeValue = 14
                            // 健身
                            23 -> this.sportTypeValue = 5
                            // 力量
                            24 -> this.sportTypeValue = 15
                            // 秒表
                            25 -> this.sportTypeValue = 7
                        }

                        // Two-cell types need at least two cells and one-cell types at least one,
                        // or the index throws. For most two-cell types cells[0] is the upper bound
                        // and cells[1] the lower. Types not listed keep default tip fields but are
                        // still added to the push.
                        when (scope.type) {
                            // 校验指标
                            Type_Name_Hr  //心率
                            -> {
                                this.tipsDataTypeValue = 0
                                this.highValue = NumberUtils.getInt(cells[0].cell_value)
                                this.isHighOpen = cells[0].enable
                                this.lowValue = NumberUtils.getInt(cells[1].cell_value)
                                this.isOpen = cells[1].enable
                            }
                            Type_Name_Pace //配速
                            -> {
                                this.tipsDataTypeValue = 1
                                // Pace reverses the order: the second cell gives the high value
                                // and the first the low.
                                this.highValue = NumberUtils.getInt(cells[1].cell_value)
                                this.isHighOpen = cells[1].enable
                                this.lowValue = NumberUtils.getInt(cells[0].cell_value)
                                this.isOpen = cells[0].enable
                            }
                            Type_Name_Cadence //步频
                            -> {
                                this.tipsDataTypeValue = 2
                                this.highValue = NumberUtils.getInt(cells[0].cell_value)
                                this.isHighOpen = cells[0].enable
                                this.lowValue = NumberUtils.getInt(cells[1].cell_value)
                                this.isOpen = cells[1].enable

                            }
                            Type_Name_Time // 用时
                            -> {
                                this.tipsDataTypeValue = 3
                                // Single-threshold types fill only lowValue and isOpen.
                                this.lowValue = NumberUtils.getInt(cells[0].cell_value)
                                this.isOpen = cells[0].enable

                            }
                            Type_Name_Distance //公里
                            -> {
                                this.tipsDataTypeValue = 4
                                this.lowValue = NumberUtils.getInt(cells[0].cell_value)
                                this.isOpen = cells[0].enable

                            }
                            Type_Name_Kcal // 卡路里
                            -> {
                                this.tipsDataTypeValue = 5
                                this.lowValue = NumberUtils.getInt(cells[0].cell_value)
                                this.isOpen = cells[0].enable

                            }
                            Type_Name_Speed
                            -> {
                                this.tipsDataTypeValue = 6
                                // Speed values are scaled by 1000 before sending, so a cell of
                                // "12" becomes 12000; 3DSpeed below is sent unscaled.
                                this.highValue = NumberUtils.getInt(cells[0].cell_value) * 1000
                                this.isHighOpen = cells[0].enable
                                this.lowValue = NumberUtils.getInt(cells[1].cell_value) * 1000
                                this.isOpen = cells[1].enable
                            }
                            Type_Name_Bicycle_Cadence
                            -> {
                                this.tipsDataTypeValue = 7
                                this.highValue = NumberUtils.getInt(cells[0].cell_value)
                                this.isHighOpen = cells[0].enable
                                this.lowValue = NumberUtils.getInt(cells[1].cell_value)
                                this.isOpen = cells[1].enable
                            }
                            Type_Name_Feq
                            -> {
                                this.tipsDataTypeValue = 8
                                this.highValue = NumberUtils.getInt(cells[0].cell_value)
                                this.isHighOpen = cells[0].enable
                                this.lowValue = NumberUtils.getInt(cells[1].cell_value)
                                this.isOpen = cells[1].enable
                            }
                            Type_Name_3DSpeed
                            -> {
                                this.tipsDataTypeValue = 9
                                this.highValue = NumberUtils.getInt(cells[0].cell_value)
                                this.isHighOpen = cells[0].enable
                                this.lowValue = NumberUtils.getInt(cells[1].cell_value)
                                this.isOpen = cells[1].enable
                            }
                            Type_Name_Climb
                            -> {
                                this.tipsDataTypeValue = 10
                                this.lowValue = NumberUtils.getInt(cells[0].cell_value)
                                this.isOpen = cells[0].enable
                            }

                            Type_Name_VirtualPracticePartner // 虚拟陪练
                            -> {
                                this.tipsDataTypeValue = 13
                                // The partner range ignores the cells' enable flags and always
                                // turns both bounds on.
                                this.highValue =
                                    NumberUtils.getInt(cells[0].cell_value)
                                this.isOpen = true
                                this.isHighOpen = true
                                this.lowValue =
                                    NumberUtils.getInt(cells[1].cell_value)
                            }

                            Type_Name_Sign
                            -> {

                                // The sign value is parsed as a float and truncated, so a parsed
                                // 2.5 is sent as 2. The first cell's flag picks tip type 12 when
                                // on and 11 when off, and the range is always open.
                                val sub1 = NumberUtils.getFloat(cells[0].cell_value)
                                if (cells[0].enable) {
                                    this.tipsDataTypeValue = 12
                                } else {
                                    this.tipsDataTypeValue = 11
                                }

                                this.isOpen = true

                                this.lowValue = sub1.toInt()
                            }

                            else -> {

                            }

                        }
                    }
                val build = builder.build()
                return@map build
            }
        }

        EZLog.d("SportConfigSettingFragment sendDeviceSportConfigTips rangeList.size : ${rangeList.size}")

        val push = DeviceTrainingPlan.SportTipsSettingPush.newBuilder()
            .addAllRangeSettings(rangeList)
            .build()


        return push
    }

    /**
     * Sends a push built from the current list; the callback's status code is shown as a toast.
     */
    private fun syncToDevice() {
        val push = buildPush()

        EZLog.d("SportConfigSettingFragment sendDeviceSportConfigTips push  : $push")

        BluetoothLERequestProxy.sendDeviceSportConfigTips(push) { status, _ -> showSyncResultToast(status) }

    }

    /**
     * Status 0 shows success, -3 shows the text_device_sport message, and any other status shows
     * failure.
     */
    private fun showSyncResultToast(status: Int) {
        val appString = when (status) {
            0 -> LibApplication.getResString(R.string.sync_suc)
            -3 -> LibApplication.getResString(R.string.text_device_sport)
            else -> LibApplication.getResString(R.string.sync_fail)
        }
        showToast(appString)
    }

    /**
     * Removes the proxy action registered under the same name as the send call in syncToDevice.
     */
    override fun onDestroy() {
        super.onDestroy()
        BluetoothLERequestProxy.removeAction("sendDeviceSportConfigTips")
    }
}
