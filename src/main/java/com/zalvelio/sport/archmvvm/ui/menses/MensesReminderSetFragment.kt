/*
 * Edits a device's menstrual reminder setting, which arrives as a JSON string inside a
 * Device.SettingCell in the fragment arguments. initView injects the view model, decodes that JSON
 * into mensesInfo, and fills three rows: days before, reminder time and reminder text. Tapping a
 * row opens a wheel or input dialog that changes mensesInfo and redraws the rows. Saving writes
 * mensesInfo back into a copy of the cell and uploads it. When the view model then publishes
 * settingCellData, the activity finishes and returns the cell as RESULT_CELL.
 */
package com.zalvelio.sport.archmvvm.ui.menses

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.SingleDeviceSetViewModel
import com.zalvelio.sport.utils.FragmentLauncher
import com.zalvelio.sport.view.LineItemView
import com.zalvelio.sport.view.wheel.extendDialog.Wheel24HourTimePickerDialog
import com.zalvelio.sportwatch.ble.entity.MensesInfo
import com.google.gson.Gson
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import app.di.MiscFeatureComponent
import app.di2.ViewModelModule
import java.util.Calendar
import javax.inject.Inject
import app.ui.pace.SingleValueWheelDialog

@InitLayoutRes(layoutId = R.layout.fragment_menses_remind_set)
class MensesReminderSetFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback, View.OnClickListener {
    lateinit var cell: Device.SettingCell

    @Inject
    lateinit var viewModel: SingleDeviceSetViewModel

    /**
     * Pattern used in showDurationDialog to parse menstrual_remind_time, which is stored as a
     * four-digit "HHmm" string.
     */
    private val format = DateUtils.getFormater("HHmm")
    /**
     * Working copy of the setting. Edits made in the dialogs stay here until onRightClick
     * serialises and uploads them.
     */
    lateinit var mensesInfo: MensesInfo

    override fun buildTitleTopBar(bar: TitleTopBar?) {
        // Both REQUEST_CELL and DEVICE_ID are needed later by initView. If either is missing, the
        // activity is finished, and the return leaves the bar unstyled.
        if (arguments?.containsKey("REQUEST_CELL") != true || !requireArguments().containsKey(
                "DEVICE_ID"
            )
        ) {
            showToast(getString(R.string.no_valid_cell))
            activity!!.finish()
            return
        }
        bar?.apply {
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setTitle(getString(R.string.mens_set))
            titleTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat()
            )
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(getString(R.string.save))
            rightTextView.setTextColor(getColorFromAttr(R.attr.sport_color_run))
            setOnTopBarClickCallback(this@MensesReminderSetFragment)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        MiscFeatureComponent.builder()
            .viewModelModule(ViewModelModule(this))
            .build()
            .inject(this)

        cell = arguments!!.getSerializable("REQUEST_CELL") as Device.SettingCell
        // The device id is set on the view model before any upload that uploadSetting performs.
        viewModel.deviceId = arguments!!.getLong("DEVICE_ID")
        observeToastAndLoading(viewModel)
        // Fires after a successful upload. The emitted cell becomes the activity result, so the
        // caller receives the saved value.
        viewModel.settingCellData.observe(this) {
            val intent = Intent().apply {
                putExtra("RESULT_CELL", it)
            }
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
        }
        requireView().findViewById<LineItemView>(R.id.livRemindPre).setOnClickListener(this)
        requireView().findViewById<LineItemView>(R.id.livRemindTime).setOnClickListener(this)
        requireView().findViewById<LineItemView>(R.id.livRemindText).setOnClickListener(this)
        // The inner value string of the cell holds the MensesInfo JSON, so all rows are read from
        // this object rather than from the cell itself.
        mensesInfo = Gson().fromJson(cell.value.value, MensesInfo::class.java)
        showItem()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 888: result of the custom reminder text input
        if (resultCode == Activity.RESULT_OK && requestCode == 888) {
            // Custom text is saved immediately through onRightClick. Changes to the day count and
            // the time wait for the Save button.
            data?.let {
                mensesInfo.menstrual_remind_info = it.getStringExtra("resultText")
                onRightClick()
            }
        }
    }

    private fun showItem() {
        requireView().findViewById<LineItemView>(R.id.livRemindPre).setLineRightText(
            getString(
                R.string.mens_before_day,
                mensesInfo.menstrual_remind
            )
        )
        requireView().findViewById<LineItemView>(R.id.livRemindTime).setLineRightText(
            DateUtils.formatTime(
                "HHmm",
                "HH:mm",
                mensesInfo.menstrual_remind_time
            )
        )
        // Text goes in the row detail line, while the other two rows use the right-side text.
        requireView().findViewById<LineItemView>(R.id.livRemindText).setLineDetail(mensesInfo.menstrual_remind_info)
    }

    override fun onTitileClick() {
    }

    override fun onLeftClick() {
        // Leaving this way discards any unsaved edits in mensesInfo.
        activity?.finish()
    }

    override fun onRightClick() {
        val json = Gson().toJson(mensesInfo)
        // Only the JSON string inside the cell's value is replaced. Every other field of the cell
        // is carried over through the builders.
        val newCell = cell.toBuilder().setValue(cell.value.toBuilder().setValue(json)).build()
        viewModel.uploadSetting(newCell, false)
    }

    override fun onClick(v: View) {
        // The day and time rows are matched by view. Any other click, which here is the text row,
        // opens the input dialog with request code 888, and onActivityResult handles its result.
        if (v == requireView().findViewById<LineItemView>(R.id.livRemindPre)) {
            showReminderPreDialog()
        } else if (v == requireView().findViewById<LineItemView>(R.id.livRemindTime)) {
            showDurationDialog()
        } else {
            FragmentLauncher.showInputDialog(
                requireActivity(),
                getString(R.string.com_custom),
                mensesInfo.menstrual_remind_info,
                "text",
                getString(R.string.pls_input_info),
                "",
                6,
                20,
                "",
                888
            )
        }
    }

    private fun showReminderPreDialog() {
        // The wheel offers counts from 1 to 5, shown through the mens_before_day string.
        val dialog = SingleValueWheelDialog(activity, 1, 5)
        dialog.setHideBottom(true)
        dialog.setFormatter { value, _ -> getString(R.string.mens_before_day, value) }
        dialog.setListener(object : SingleValueWheelDialog.SingleValueSelectListener {
            override fun OnSelected(value: Int, index: Int) {
                mensesInfo.menstrual_remind = value
                showItem()
            }

            override fun OnCancel() {}
        })
        // The stored count is shifted down by one. With a wheel that starts at 1, a stored 3 goes
        // in as 2.
        dialog.setCurrentValue(mensesInfo.menstrual_remind - 1)
        dialog.show()
    }

    private fun showDurationDialog() {
        val dialog = Wheel24HourTimePickerDialog(activity)
        dialog.setHideBottom(true)
        dialog.setListener(object : Wheel24HourTimePickerDialog.TimeOfDaySelectListener {
            override fun OnSelected(minuteOfDay: Int) {
                // The dialog reports minutes since midnight. For example, 545 gives hour 9 and min
                // 5, which is stored as "0905".
                val hour = minuteOfDay / 60
                val min = minuteOfDay % 60
                // Stored as "HHmm"
                mensesInfo.menstrual_remind_time = (if (hour < 10) "0$hour" else hour.toString()) + (if (min < 10) "0$min" else min.toString())
                showItem()
            }

            override fun OnCancel() {}
        })
        val calendar = Calendar.getInstance()
        // The stored "HHmm" string is parsed to set the wheel's starting point. "0905" becomes
        // 9*60+5 = 545, the same value OnSelected would produce for that time.
        calendar.setTime(format.parse(mensesInfo.menstrual_remind_time))

        val currentDayMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        dialog.setTime(currentDayMinutes)
        dialog.show()
    }
}
