/*
 * Edits a device's screen-brightness setting cell with a switch for automatic change and a seek
 * bar for a manual level, which is hidden while the switch is on. initView requires both the cell
 * and a DeviceEntity in the arguments, injects the view model, then wires the observers before the
 * controls. Saving builds a new cell from the controls and passes it to the view model's upload.
 * The page closes only when the view model publishes on settingCellData, not right after the Save
 * tap.
 */
package com.zalvelio.sport.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.lifecycle.Observer
import cn.zalvelio.www.database.entity.DeviceEntity
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.archmvvm.viewmodel.SingleDeviceSetViewModel
import com.zalvelio.sport.common.R
import com.zalvelio.sport.view.LineItemView
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.TitleTopBar
import app.di.DeviceSetComponentImpl
import app.di2.DeviceViewModelModule
import javax.inject.Inject

class ScreenBrightnessFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback {

    /**
     * Set in initView from the REQUEST_CELL argument and read by every later method, so nothing
     * may use it before initView runs.
     */
    private lateinit var cell: Device.SettingCell
    private lateinit var deviceEntity: DeviceEntity

    @Inject
    lateinit var viewModel: SingleDeviceSetViewModel


    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        titleTopBar?.apply {
            setTitle(getString(R.string.com_hand_on_set))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(R.string.save)
            setOnTopBarClickCallback(this@ScreenBrightnessFragment)
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_screen_brightness
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            // Both keys must exist; a missing one closes the page before the view model is
            // injected.
            if (!it.containsKey("REQUEST_CELL") || !it.containsKey("deviceEntity")) {
                showToast(getString(R.string.no_valid_cell))
                activity?.finish()
                return
            }
            val data = it.getSerializable("REQUEST_CELL")
            deviceEntity = it.getParcelable("deviceEntity")!!
            if (data !is Device.SettingCell) {
                showToast(getString(R.string.no_valid_cell))
                activity?.finish()
                return
            }
            cell = data
        }
        // Injection must come before observeLiveData, which reads the lateinit viewModel.
        DeviceSetComponentImpl.builder()
            .deviceViewModelModule(DeviceViewModelModule(this))
            .build()
            .inject(this)
        EZLog.d("ScreenBrightnessFragment  cell :${cell}")
        // Replaces the fixed title set in buildTitleTopBar with the cell's own title.
        titleTopBar?.setTitle(cell.title)
        observeLiveData()
        setupControls()
    }

    private fun setupControls() {
        requireView().findViewById<LineItemView>(R.id.livAutoChange).apply {
            val checked = cell.value.switch
            setSwitchChecked(checked, false)
            val seekBar = requireView().findViewById<SeekBar>(R.id.seekBar)
            // The level comes from the first option; getOptions(0) throws if the cell has no
            // options.
            seekBar.progress = cell.value.getOptions(0).value
            requireView().findViewById<LinearLayout>(R.id.parentValue).visibility = if (cell.value.switch) View.GONE else View.VISIBLE
            // Toggling only changes visibility; nothing is stored until Save is tapped.
            setOnSwitchCheckedChangeListener { view, isChecked ->
                updateValueVisibility(view, isChecked)
            }
        }
    }

    private fun updateValueVisibility(view: LineItemView, isChecked: Boolean) {
        requireView().findViewById<LinearLayout>(R.id.parentValue).visibility = if (isChecked) View.GONE else View.VISIBLE
    }

    // The view model reports the updated cell once it is saved; close the page
    private fun onCellLoaded(cell: Device.SettingCell?) {
        onLeftClick()
    }


    private fun saveCell(cell: Device.SettingCell) {
        viewModel.uploadSetting(cell, true)
    }


    private fun observeLiveData() {
        observeToastAndLoading(viewModel)
        // The emitted cell is not read; any value, even null, reaches onCellLoaded.
        viewModel.settingCellData.observe(this, Observer {
            onCellLoaded(it)
        })
        // Copies the device id from the arguments onto the view model.
        viewModel.deviceId = deviceEntity.deviceId
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onTitileClick() {
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onRightClick() {
        val checked = requireView().findViewById<LineItemView>(R.id.livAutoChange).isSwitchChecked()
        val progress = requireView().findViewById<SeekBar>(R.id.seekBar).progress
        // Clears all options and adds back one, a copy of option 0 with its value set to the seek
        // bar progress, so any further options are dropped. For example, switch off and progress
        // 40 give a cell whose switch is false and whose single option has value 40.
        val newCell: Device.SettingCell = cell.toBuilder().setValue(
            cell.value
                .toBuilder()
                .setSwitch(checked).clearOptions()
                .addOptions(
                    cell.value.getOptions(
                        0
                    ).toBuilder()
                        .setValue(progress)
                        .build()
                )
        ).build()
        EZLog.d("ScreenBrightnessFragment  newCell:${newCell}")
        // uploadSetting gets true as its second argument; the page stays open until
        // settingCellData emits.
        saveCell(newCell)
    }
}
