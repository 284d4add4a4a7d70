/*
 * Edits one countdown setting of a device: the setting cell and the device entity come in through
 * the fragment arguments, and the screen shows an on/off switch plus an hours-minutes-seconds
 * value. Choosing a time in the wheel dialog rebuilds the local cell with the new total in
 * seconds. Tapping save copies the current switch state into that cell and uploads it through the
 * injected view model. When the view model emits a setting cell, the screen closes. The arguments
 * must be read and the view model injected before the observers and views are bound, because both
 * use the cell and the device id.
 */
package com.zalvelio.sport.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import cn.zalvelio.www.database.entity.DeviceEntity
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.archmvvm.viewmodel.SingleDeviceSetViewModel
import com.zalvelio.sport.common.R
import com.zalvelio.sport.utils.SportFormatter
import com.zalvelio.sport.view.LineItemView
import com.zalvelio.sport.view.wheel.extendDialog.WheelHourMinuteSecondPickerDialog
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import app.di.DeviceSetComponentImpl
import javax.inject.Inject
import app.di2.DeviceViewModelModule

class DeviceCountDownSettingFragment : BaseFragment(),TitleTopBar.OnTopBarClickCallback {
    @Inject lateinit var viewModel:SingleDeviceSetViewModel
    /**
     * Working copy of the setting. It is immutable, so every edit replaces it with a rebuilt copy
     * made through toBuilder.
     */
    private lateinit var cell: Device.SettingCell
    private lateinit var deviceEntity: DeviceEntity

    override fun buildTitleTopBar(bar: TitleTopBar?) {
        super.buildTitleTopBar(bar)
        bar?.run {
            setTitle(getString(R.string.com_hand_on_set))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
            setRightText(R.string.save)
            setOnTopBarClickCallback(this@DeviceCountDownSettingFragment)
        }

    }

    override fun fragmentResId(): Int {return R.layout.fragment_count_down}

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            // Both keys are required. The return exits initView itself because let is inline, so
            // injection and binding are skipped when the activity is finishing.
            if (!it.containsKey("REQUEST_CELL") || !it.containsKey("deviceEntity")) {
                showToast(getString(R.string.no_valid_cell))
                activity?.finish()
                return
            }else{
                val cell_t = it.getSerializable("REQUEST_CELL")
                deviceEntity = it.getParcelable<DeviceEntity>("deviceEntity")!!
                // The serialized object is accepted only if it really is a SettingCell. Any other
                // type closes the screen just like a missing key.
                if(cell_t is Device.SettingCell){
                    cell = cell_t
                }else{
                    showToast(getString(R.string.no_valid_cell))
                    activity?.finish()
                    return
                }
            }
        }

        // Inject the view model
        DeviceSetComponentImpl.builder()
            .deviceViewModelModule(DeviceViewModelModule(this))
            .build().inject(this)

        EZLog.d("CountDownSettingFragment  cell :${cell}")
        titleTopBar?.setTitle(cell.title)
        // Must follow injection and the reading of deviceEntity, since it hands
        // deviceEntity.deviceId to the view model.
        observeLiveData()
        bindViews()

        requireView().findViewById<LineItemView>(R.id.livCountDownValue).setOnClickListener { v -> onCountDownValueClick(v) }
    }


    private fun onCountDownValueClick(view:View){
        // The value is held as a string of total seconds. For example, 3725 splits into 3725/3600
        // = 1 hour, 3725/60 = 62 then 62 rem 60 = 2 minutes, and 3725 rem 60 = 5 seconds.
        val time_seconds = NumberUtils.getInt(cell.value.value)

        showTimePicker(time_seconds.div(60*60),time_seconds.div(60).rem(60),time_seconds.rem(60))
    }

    /**
     * Created on the first tap and reused for later ones.
     */
    private var timePickerDialog: WheelHourMinuteSecondPickerDialog? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun bindViews() {
        // Detach the real listener while the initial switch state is applied
        requireView().findViewById<LineItemView>(R.id.livCountDown).setOnSwitchCheckedChangeListener { livi, aBoolean -> onSwitchNoop(livi, aBoolean) }

        requireView().findViewById<LineItemView>(R.id.livCountDown).setSwitchChecked(cell.value.switch, false)

        requireView().findViewById<LineItemView>(R.id.livCountDownValue).setLineRightText(SportFormatter.formatHmsOptional(true,NumberUtils.getInt(cell.value.value)))

        // The duration row is shown only while the stored switch is on.
        requireView().findViewById<LinearLayout>(R.id.parentValue).visibility = if(cell.value.switch) View.VISIBLE else View.GONE


        requireView().findViewById<LineItemView>(R.id.livCountDown).setOnSwitchCheckedChangeListener { livi, aBoolean -> onCountDownSwitched(livi, aBoolean) }
    }

    private fun onSwitchNoop(livi: LineItemView, aBoolean: Boolean) {
    }

    private fun onCountDownSwitched(view: LineItemView, switchOn: Boolean) {
        // This changes only visibility. The switch state is read back from the view when saving,
        // not stored in cell here.
        requireView().findViewById<LinearLayout>(R.id.parentValue).visibility = if(switchOn) View.VISIBLE else View.GONE
    }
    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onRightClick() {
        // A total of zero seconds is refused before anything is uploaded.
        if(NumberUtils.getInt(cell.value.value)==0){
            showToast(getString(R.string.text_invalid_countdown))
            return
        }
        // The value already holds any picker choice. Only the switch is taken from the view at
        // this point.
        val newCell = cell.toBuilder()
            .setValue(cell.value.toBuilder()
                .setSwitch(requireView().findViewById<LineItemView>(R.id.livCountDown).isSwitchChecked))
            .build()
        EZLog.d("CountDownSettingFragment  newCell:${newCell}")
        saveCell(newCell)

    }

    override fun onTitileClick() {
    }

    private fun onCellObserved(cell:Device.SettingCell) {
        // Any emitted cell is treated as a finished save, and the screen closes.
        onLeftClick()
    }

    private fun showTimePicker(hour: Int, minute: Int, second: Int){
        if (timePickerDialog == null) {
            timePickerDialog = WheelHourMinuteSecondPickerDialog(context)
        }
        timePickerDialog?.setHideBottom(false)

        // The dialog is reset to the current value and given a fresh listener on every open, so a
        // reused dialog never keeps an old time.
        timePickerDialog?.setTime(hour,minute,second)
        timePickerDialog?.setListener(object : WheelHourMinuteSecondPickerDialog.HmsSelectListener {
            override fun OnCancel() {

            }

            override fun OnSelected(hour: Int, minute: Int, second: Int) {
                // Converts back to total seconds. For example, 1 h 2 min 5 s gives 3600 + 120 + 5
                // = 3725, which is stored as the string "3725".
                val seconds_cal = hour*60*60+minute*60+second
                cell = cell.toBuilder()
                    .setValue(cell.value.toBuilder().setValue(seconds_cal.toString()))
                    .build()

                requireView().findViewById<LineItemView>(R.id.livCountDownValue).setLineRightText(SportFormatter.formatHmsOptional(true,NumberUtils.getInt(cell.value.value)))


            }
        })
        timePickerDialog?.show()
    }


    private fun saveCell(cell:Device.SettingCell){
        viewModel.uploadSetting(cell,true)
    }

    private fun observeLiveData() {
        observeToastAndLoading(viewModel)
        // The fragment is the lifecycle owner, so emissions are delivered only while it is active.
        viewModel.settingCellData.observe(this){
            onCellObserved(it)
        }
        viewModel.deviceId = deviceEntity.deviceId
    }
}
