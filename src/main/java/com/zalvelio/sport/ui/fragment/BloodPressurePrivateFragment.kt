/*
 * Lets the user edit the blood pressure private mode setting for one device. The setting is a
 * Device.SettingCell passed in the arguments, together with a DeviceEntity whose deviceId tells
 * the injected SingleDeviceSetViewModel which device to use. The switch shows or hides the value
 * rows, and each row opens a shared wheel picker that writes the chosen number back as the row's
 * text. Saving reads both numbers from that text, checks them, builds a new cell and uploads it.
 * When the view model's settingCellData emits, the screen closes.
 */
package com.zalvelio.sport.ui.fragment

import android.os.Bundle
import android.view.View

import cn.zalvelio.www.database.entity.DeviceEntity

import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.archmvvm.viewmodel.SingleDeviceSetViewModel
import com.zalvelio.sport.common.R
import com.zalvelio.sport.view.LineItemView
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar

import javax.inject.Inject

import app.di.DeviceSetComponentImpl
import app.di2.DeviceViewModelModule
import app.ui.pace.SingleValueWheelDialog

import kotlinx.android.synthetic.main.fragment_blood_pressure_private.*

/**
 * 血压保密模式。
 */
class BloodPressurePrivateFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback {

    // Created on the first picker request and then reused for both the systolic and diastolic
    // rows.
    private var valuePickerDialog: SingleValueWheelDialog? = null

    @Inject
    lateinit var viewModel: SingleDeviceSetViewModel
    // Option 0 of the cell value holds systolic, option 1 holds diastolic, and value.switch is the
    // private mode flag.
    private lateinit var cell: Device.SettingCell
    private lateinit var deviceEntity: DeviceEntity

    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        titleTopBar?.run {
            title = getString(R.string.com_hand_on_set)
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(R.string.save)
            setOnTopBarClickCallback(this@BloodPressurePrivateFragment)
        }
    }

    override fun fragmentResId(): Int = R.layout.fragment_blood_pressure_private

    // Finishes the host activity if either argument key is missing or the cell argument is not a
    // SettingCell, returning before injection and any view setup.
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
        EZLog.d("BloodPressurePrivateFragment  cell :$cell")
        titleTopBar?.title = cell.title
        observeLiveData()
        setupBloodPressureViews()
        livSbp.setOnClickListener(::onSbpClick)
        livDbp.setOnClickListener(::onDbpClick)
    }

    private fun setupBloodPressureViews() {
        livBPPrivate.setOnSwitchCheckedChangeListener(::onPrivateSwitchChanged)
        livBPPrivate.setSwitchChecked(cell.value.switch, false)
        livSbp.setLineRightText(cell.value.getOptions(0).value.toString())
        livDbp.setLineRightText(cell.value.getOptions(1).value.toString())
        // The value rows are visible only while private mode is on, both at start and, through the
        // listener below, after each toggle.
        parentValue.visibility = if (cell.value.switch) View.VISIBLE else View.GONE
        livBPPrivate.setOnSwitchCheckedChangeListener(::updateValueVisibility)
    }

    private fun onPrivateSwitchChanged(lineItemView: LineItemView, isChecked: Boolean) {
    }

    private fun updateValueVisibility(v: LineItemView, isChecked: Boolean) {
        parentValue.visibility = if (isChecked) View.VISIBLE else View.GONE
    }

    private fun onSbpClick(v: View) {
        // The row text is the only place the edited number is kept, so it is parsed back here
        // rather than read from a field.
        val value = NumberUtils.getInt(livSbp.getLineRightText())
        showValuePicker(value, livSbp)
    }

    private fun onDbpClick(v: View) {
        val value = NumberUtils.getInt(livDbp.getLineRightText())
        showValuePicker(value, livDbp)
    }

    private fun showValuePicker(value: Int, lineItemView: LineItemView) {
        if (valuePickerDialog == null) {
            valuePickerDialog = SingleValueWheelDialog(context, 30, 230)
        }
        valuePickerDialog?.setHideBottom(false)
        // the wheel starts at 30, so the index is the value minus 30
        valuePickerDialog?.setCurrentValue(value - 30)
        // The listener is installed again on every open, so the shared dialog writes its result
        // into whichever row opened it this time.
        valuePickerDialog?.setListener(object : SingleValueWheelDialog.SingleValueSelectListener {
            override fun OnCancel() {
            }

            override fun OnSelected(value: Int, index: Int) {
                lineItemView.setLineRightText(value.toString())
            }
        })
        valuePickerDialog?.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    // Rejects the entry unless diastolic is strictly below systolic: 120/80 is saved, while 80/80
    // or 70/90 shows an error toast. Options are cleared and then appended as sbp and then dbp,
    // keeping the 0/1 order that setupBloodPressureViews reads.
    override fun onRightClick() {
        val sbp = NumberUtils.getInt(livSbp.getLineRightText())
        val dbp = NumberUtils.getInt(livDbp.getLineRightText())
        if (dbp >= sbp) {
            showToast(getString(R.string.text_blood_pressure_set_error))
            return
        }
        val newCell = cell.toBuilder()
            .setValue(
                cell.value.toBuilder()
                    .setSwitch(livBPPrivate.isSwitchChecked)
                    .clearOptions()
                    .addOptions(Device.SettingCellOption.newBuilder().setValue(sbp))
                    .addOptions(Device.SettingCellOption.newBuilder().setValue(dbp))
            )
            .build()
        EZLog.d("BloodPressurePrivateFragment  newCell:$newCell")
        saveCell(newCell)
    }

    override fun onTitileClick() {}

    // Any emission closes the screen, and the emitted cell is not read.
    private fun onSaveFinished(newCell: Device.SettingCell?) {
        onLeftClick()
    }

    private fun saveCell(newCell: Device.SettingCell) {
        viewModel.uploadSetting(newCell, true)
    }

    private fun observeLiveData() {
        observeToastAndLoading(viewModel)
        // The observer is tied to this fragment's lifecycle, so it stops delivering once the
        // fragment is destroyed.
        viewModel.settingCellData.observe(this, ::onSaveFinished)
        // The device id is set during initView, before the save button can trigger an upload.
        viewModel.deviceId = deviceEntity.deviceId
    }
}
