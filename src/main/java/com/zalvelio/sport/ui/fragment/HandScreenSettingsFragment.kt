/*
 * Edits one device setting as a daily time window and saves it through the view model. initView
 * reads the setting cell and device from the arguments, injects the view model, copies option 0
 * and option 1 into startTimeMin and endTimeMin, and then lays out the rows. Tapping a time row
 * opens one shared picker, whose callback writes the chosen minute back into the fragment. Save
 * checks the window, rebuilds the cell's options from the fragment's state and uploads it. The
 * activity only finishes with RESULT_OK once settingCellData emits.
 */
package com.zalvelio.sport.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import cn.zalvelio.www.ble.util.WatchModelUtils
import cn.zalvelio.www.database.entity.DeviceEntity
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.app.AbsRunningApplication
import com.zalvelio.sport.archmvvm.viewmodel.SingleDeviceSetViewModel
import com.zalvelio.sport.common.R
import com.zalvelio.sport.view.LineItemView
import com.zalvelio.sport.view.SwitchView
import com.zalvelio.sport.view.wheel.extendDialog.Wheel24HourTimePickerDialog
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.TimeUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import app.di.DeviceSetComponentImpl
import app.di2.DeviceViewModelModule
import javax.inject.Inject

class HandScreenSettingsFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback {
    @Inject
    lateinit var viewModel: SingleDeviceSetViewModel
    /**
     * Assigned in initView from the arguments. refreshViews and onRightClick read it, so they
     * depend on initView having got past its early returns.
     */
    private lateinit var cell: Device.SettingCell
    private lateinit var deviceEntity: DeviceEntity
    /**
     * Minutes of the day. They start from options 0 and 1, change on each picker selection, and
     * are written back as options 0 and 1 on save.
     */
    private var startTimeMin = 0
    private var endTimeMin = 0

    /**
     * Created on first use and kept. Each showTimePicker call replaces its listener, so the one
     * dialog serves both the start row and the end row.
     */
    private var timePickerDialog: Wheel24HourTimePickerDialog? = null
    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        titleTopBar?.apply {
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(R.string.save)
            setOnTopBarClickCallback(this@HandScreenSettingsFragment)
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_hand_screen
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.apply {
            // If either argument is missing, a toast is shown and the activity finishes before
            // injection or any view setup runs.
            if (!containsKey("REQUEST_CELL") || !containsKey("deviceEntity")) {
                showToast(getString(R.string.no_valid_cell))
                activity?.finish()
                return
            }
            val serializable = getSerializable("REQUEST_CELL")
            deviceEntity = getParcelable("deviceEntity")!!
            // If the argument is not a SettingCell, the screen closes the same way as when an
            // argument is missing.
            cell = serializable as? Device.SettingCell ?: run {
                showToast(getString(R.string.no_valid_cell))
                activity?.finish()
                return
            }
        }
        // Injection has to come before observeLiveData, because that method reads the lateinit
        // viewModel.
        DeviceSetComponentImpl.builder()
            .deviceViewModelModule(DeviceViewModelModule(this))
            .build()
            .inject(this)

        EZLog.d("HandScreenSettingsFragment cell :${cell}")
        titleTopBar?.setTitle(cell.title)
        observeLiveData()
        // The cell must carry at least two options. Option 0 is the start of the window and option
        // 1 is the end.
        startTimeMin = cell.value.getOptions(0).value
        endTimeMin = cell.value.getOptions(1).value
        // Only on this watch model, and only when a third option exists, is the seek bar seeded
        // from option 2 and its row made visible.
        if (WatchModelUtils.isT8Model(deviceEntity.type)){
            if (cell.value.optionsCount>2){
                requireView().findViewById<SeekBar>(R.id.seekBar).progress = cell.value.getOptions(2).value
                requireView().findViewById<LinearLayout>(R.id.parentValue).visibility=View.VISIBLE
            }
        }
        refreshViews()
    }

    /**
     * Applies a picked time to whichever row opened the picker. A row that is not the start row
     * counts as the end row.
     */
    class TimePickCallback(
            private val lineItemView: LineItemView,
            private val fragment: HandScreenSettingsFragment
    ) : Wheel24HourTimePickerDialog.TimeOfDaySelectListener {
        override fun OnCancel() {
        }

        override fun OnSelected(value: Int) {
            if (lineItemView == fragment.requireView().findViewById<LineItemView>(R.id.livStartTime)) {
                fragment.startTimeMin = value
            } else {
                fragment.endTimeMin = value
            }

            // Shows the picked value, formatted by TimeUtils.formatMin, on the row that was
            // tapped, so the label and the field stay in step.
            lineItemView.setLineRightText(TimeUtils.formatMin(value))
        }
    }


    /**
     * Sleep-monitor cells hide the title and show the switch. With isR7Enabled they also hide both
     * time rows and their divider. Every other cell type hides the switch layout.
     */
    private fun refreshViews() {
        if (cell.type == Device.SettingCellType.SCT_SleepMonitor) {
            requireView().findViewById<TextView>(R.id.livTitle).visibility=View.GONE
            if (AbsRunningApplication.getInstance().isR7Enabled) {
                requireView().findViewById<LineItemView>(R.id.livStartTime).visibility=View.GONE
                requireView().findViewById<LineItemView>(R.id.livEndTime).visibility=View.GONE
                requireView().findViewById<View>(R.id.livTime_line).visibility=View.GONE
            }else {
                requireView().findViewById<LineItemView>(R.id.livStartTime).visibility=View.VISIBLE
                requireView().findViewById<LineItemView>(R.id.livEndTime).visibility=View.VISIBLE
                requireView().findViewById<View>(R.id.livTime_line).visibility=View.VISIBLE
            }
        }
        if (cell.type == Device.SettingCellType.SCT_SleepMonitor) {
            requireView().findViewById<LinearLayout>(R.id.sleeplay).visibility = View.VISIBLE
            val sw = requireView().findViewById<SwitchView>(R.id.sleepswitch)
            sw.setChecked(cell.value.switch, true)
        } else {
            requireView().findViewById<LinearLayout>(R.id.sleeplay).visibility = View.GONE
        }

        requireView().findViewById<LineItemView>(R.id.livStartTime).setLineRightText(TimeUtils.formatMin(startTimeMin))
        requireView().findViewById<LineItemView>(R.id.livEndTime).setLineRightText(TimeUtils.formatMin(endTimeMin))
        // Each row's listener passes its current minute value into showTimePicker.
        requireView().findViewById<LineItemView>(R.id.livStartTime).setOnClickListener(this::onStartTimeClick)
        requireView().findViewById<LineItemView>(R.id.livEndTime).setOnClickListener(this::onEndTimeClick)

    }

    private fun onStartTimeClick(view: View) {
        showTimePicker(startTimeMin, requireView().findViewById(R.id.livStartTime))
    }

    private fun onEndTimeClick(view: View) {
        showTimePicker(endTimeMin, requireView().findViewById(R.id.livEndTime))
    }


    private fun showTimePicker(timeMin: Int, lineItemView: LineItemView) {
        if (timePickerDialog == null) {
            timePickerDialog = Wheel24HourTimePickerDialog(context)
        }
        timePickerDialog?.setHideBottom(false)
        timePickerDialog?.setTime(timeMin)
        timePickerDialog?.setListener(TimePickCallback(lineItemView, this))
        timePickerDialog?.show()
    }

    private fun saveCell(newCell: Device.SettingCell) {
        viewModel.uploadSetting(newCell, true)
    }

    private fun observeLiveData() {
        observeToastAndLoading(viewModel)
        // Finishing is driven by this observer and not by the save call. The result intent carries
        // no extras.
        viewModel.settingCellData.observe(this) {
            finishWithResult(it)
        }
        // Set so the view model has this device's id before any upload.
        viewModel.deviceId = deviceEntity.deviceId
    }

    private fun finishWithResult(cell: Device.SettingCell) {
        val intent = Intent()
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Closes without saving and without setting a result.
     */
    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onRightClick() {
        // Cells other than sleep monitoring need start to be strictly before end. For example, a
        // start of 480 with an end of 480 is rejected.
        if (startTimeMin >= endTimeMin) {
            if (cell.type != Device.SettingCellType.SCT_SleepMonitor) {
                showToast(getString(R.string.com_set_alarm_time_invalid))
                return
            }
        }
        if (cell.type == Device.SettingCellType.SCT_SleepMonitor) {
            // The monitored sleep span may not be empty or longer than 16 hours
            val invalidInterval = if (startTimeMin < endTimeMin) {
                // A window within one day may last at most 960 minutes. For example, 600 to 1200
                // spans 600 minutes, so it is accepted.
                endTimeMin - startTimeMin > 960
            } else {
                // A window that crosses midnight spans 1440 − (start − end) minutes. Start 1320
                // and end 420 gives a difference of 900, which is at least 480, so the 540-minute
                // window passes. Start 1320 and end 1200 gives 120, so it fails. Equal values fail
                // through the first test.
                startTimeMin <= endTimeMin || startTimeMin - endTimeMin < 480
            }
            if (invalidInterval) {
                showToast(getString(R.string.com_set_sleep_monitor_invalid))
                return
            }
        }
        val newCell =
                if (cell.type == Device.SettingCellType.SCT_SleepMonitor) {
                    // Sleep monitoring keeps exactly two options and stores the switch state
                    // alongside them.
                    cell.toBuilder().setValue(
                            cell.value.toBuilder()
                                    .clearOptions()
                                    .setSwitch(requireView().findViewById<SwitchView>(R.id.sleepswitch).isChecked())
                                    .addOptions(Device.SettingCellOption.newBuilder().setValue(startTimeMin))
                                    .addOptions(Device.SettingCellOption.newBuilder().setValue(endTimeMin))
                    ).build()
                } else {
                    // Other cells always get a third option taken from the seek bar, even when its
                    // row stayed hidden.
                    cell.toBuilder().setValue(
                            cell.value.toBuilder()
                                    .clearOptions()
                                    .addOptions(Device.SettingCellOption.newBuilder().setValue(startTimeMin))
                                    .addOptions(Device.SettingCellOption.newBuilder().setValue(endTimeMin))
                                    .addOptions(Device.SettingCellOption.newBuilder().setValue(requireView().findViewById<SeekBar>(R.id.seekBar).progress))
                    ).build()
                }
        // The upload result comes back through settingCellData, which then closes the screen.
        saveCell(newCell)
        EZLog.d("HandScreenSettingsFragment  newCell:$newCell")
    }

    override fun onTitileClick() {

    }

}
