/*
 * Lets the user edit the long-sitting reminder for one device. The setting is a Device.SettingCell
 * passed in the arguments, together with a DeviceEntity whose deviceId tells the injected
 * SingleDeviceSetViewModel which device to use. The start and end times are copied from the cell
 * into minute-of-day fields, changed through a shared 24-hour picker and shown as formatted text.
 * Saving checks that start comes before end, rebuilds the cell's three options and uploads it.
 * When settingCellData emits, the activity is finished.
 */
package com.zalvelio.sport.ui.fragment

import android.os.Bundle
import android.view.View

import cn.zalvelio.www.database.entity.DeviceEntity

import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.archmvvm.viewmodel.SingleDeviceSetViewModel
import com.zalvelio.sport.common.R
import com.zalvelio.sport.view.LineItemView
import com.zalvelio.sport.view.wheel.extendDialog.Wheel24HourTimePickerDialog
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.TimeUtils
import com.cyrorio.lib.base.widget.TitleTopBar

import javax.inject.Inject

import app.di.DeviceSetComponentImpl
import app.di2.DeviceViewModelModule

import kotlinx.android.synthetic.main.fragment_long_seat.*

/**
 * 久坐提醒设置。
 */
class LongSeatSettingsFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback {

    // These are minute-of-day values that the picker edits. They are the copy that gets saved, and
    // the cell only receives them when a new one is built in onRightClick.
    private var startTimeMin = 0
    private var endTimeMin = 0
    // Created on the first picker request and then shared by the start row and the end row.
    private var timePickerDialog: Wheel24HourTimePickerDialog? = null

    @Inject
    lateinit var viewModel: SingleDeviceSetViewModel
    private lateinit var cell: Device.SettingCell
    private lateinit var deviceEntity: DeviceEntity

    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        titleTopBar?.run {
            title = getString(R.string.text_long_seat_reminder)
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(R.string.save)
            setOnTopBarClickCallback(this@LongSeatSettingsFragment)
        }
    }

    override fun fragmentResId(): Int = R.layout.fragment_long_seat

    // If either argument key is missing or the cell argument is not a SettingCell, this shows a
    // toast and finishes the activity before injection.
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            if (!it.containsKey("REQUEST_CELL")
                || !it.containsKey("deviceEntity")
            ) {
                showToast(getString(R.string.no_valid_cell))
                activity?.finish()
                return
            }
            val cellArg = it.getSerializable("REQUEST_CELL")
            deviceEntity = it.getParcelable<DeviceEntity>("deviceEntity")!!
            if (cellArg is Device.SettingCell) cell = cellArg else {
                showToast(getString(R.string.no_valid_cell))
                activity?.finish()
                return
            }
        }
        // Injection has to come before observeLiveData, because that call reads the lateinit
        // viewModel.
        DeviceSetComponentImpl.builder()
            .viewModelModule(DeviceViewModelModule(this))
            .build()
            .inject(this)
        EZLog.d("LongSeatSettingsFragment  cell :$cell")
        titleTopBar?.title = cell.title
        observeLiveData()

        // Option 0 is the lunch-break flag, read from checked, and options 1 and 2 are the start
        // and end minutes, read from value.
        startTimeMin = cell.value.getOptions(1).value
        endTimeMin = cell.value.getOptions(2).value
        setupTimeItems()
    }

    private fun setupTimeItems() {
        livLunchBreak.setSwitchChecked(cell.value.getOptions(0).checked, false)
        livStartTime.setLineRightText(TimeUtils.formatMin(startTimeMin))
        livEndTime.setLineRightText(TimeUtils.formatMin(endTimeMin))

        livStartTime.setOnClickListener { onStartTimeClick(it) }
        livEndTime.setOnClickListener { onEndTimeClick(it) }
    }

    private fun onStartTimeClick(v: View) {
        showTimePicker(startTimeMin, livStartTime)
    }

    private fun onEndTimeClick(v: View) {
        showTimePicker(endTimeMin, livEndTime)
    }

    // The picker opens at the given minute, and its listener is replaced each time so that the
    // selection goes to the row that opened it.
    private fun showTimePicker(timeMin: Int, lineItemView: LineItemView) {
        if (timePickerDialog == null) {
            timePickerDialog = Wheel24HourTimePickerDialog(context)
        }
        timePickerDialog?.setHideBottom(false)
        timePickerDialog?.setTime(timeMin)
        timePickerDialog?.setListener(object : Wheel24HourTimePickerDialog.TimeOfDaySelectListener {
            override fun OnCancel() {
            }

            override fun OnSelected(minuteOfDay: Int) {
                // A reference comparison with livStartTime decides which field is updated, so any
                // other row passed in would be treated as the end time.
                if (lineItemView == livStartTime) {
                    startTimeMin = minuteOfDay
                } else {
                    endTimeMin = minuteOfDay
                }
                lineItemView.setLineRightText(TimeUtils.formatMin(minuteOfDay))
            }
        })
        timePickerDialog?.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    // Start must be strictly earlier than end. For example, 540 to 1080 is saved, while equal
    // values or 1080 to 540 show an error, so a window crossing midnight cannot be saved. The
    // options are rebuilt in the same 0/1/2 order that initView reads.
    override fun onRightClick() {
        if (startTimeMin >= endTimeMin) {
            showToast(getString(R.string.com_set_alarm_time_invalid))
            return
        }
        val newCell = cell.toBuilder()
            .setValue(
                cell.value.toBuilder()
                    .clearOptions()
                    .addOptions(
                        Device.SettingCellOption.newBuilder()
                            .setChecked(livLunchBreak.isSwitchChecked)
                    )
                    .addOptions(
                        Device.SettingCellOption.newBuilder()
                            .setValue(startTimeMin)
                    )
                    .addOptions(Device.SettingCellOption.newBuilder().setValue(endTimeMin))
            )
            .build()
        EZLog.d("LongSeatSettingsFragment  newCell:$newCell")
        saveCell(newCell)
    }

    override fun onTitileClick() {}

    // Closes the screen on any emission, without reading the emitted cell.
    private fun onSaveFinished(newCell: Device.SettingCell?) {
        onLeftClick()
    }

    private fun saveCell(newCell: Device.SettingCell) {
        viewModel.uploadSetting(newCell, true)
    }

    private fun observeLiveData() {
        observeToastAndLoading(viewModel)
        viewModel.settingCellData.observe(this, ::onSaveFinished)
        // The device id is set during initView, before the save button can trigger an upload.
        viewModel.deviceId = deviceEntity.deviceId
    }
}
