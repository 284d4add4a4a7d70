/*
 * Shows the menstrual reminder summary for one device setting cell and links to its calendar,
 * reminder and initial-setup screens. buildTitleTopBar checks the arguments, injects both view
 * models, stores the device id and cell, and hands the cell to MensesViewModel. initView does
 * nothing unless that injection happened; otherwise it subscribes to the scope and tips LiveData
 * and wires the click targets. The cell field is the shared state: every click passes it onward,
 * and results from the reminder and init screens replace it.
 */
package com.zalvelio.sport.archmvvm.ui.menses

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.MensesViewModel
import com.zalvelio.sport.archmvvm.viewmodel.SingleDeviceSetViewModel
import com.zalvelio.sport.view.EasyPopup
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.widget.TitleTopBar

import java.util.Calendar

import javax.inject.Inject

import app.ble.BleManagerProxy
import app.di.MiscFeatureComponent
import app.di2.ViewModelModule

import org.jetbrains.anko.backgroundResource

@InitLayoutRes(layoutId = R.layout.fragment_menses_info)
class MensesInfoFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback, View.OnClickListener {

    @Inject
    lateinit var mensesViewModel: MensesViewModel
    @Inject
    lateinit var viewModel: SingleDeviceSetViewModel

    private var morePop: EasyPopup? = null

    /**
     * Set from the arguments in buildTitleTopBar and replaced by the RESULT_CELL of the reminder
     * or init screens; reading it before it is set throws.
     */
    lateinit var cell: Device.SettingCell

    /**
     * The two request codes only need to differ so that onActivityResult can tell which screen
     * returned.
     */
    private val requestCodeSetReminder = 999
    private val requestCodeSetInit = 777

    private fun observeLiveData() {
        observeToastAndLoading(viewModel)

        mensesViewModel.getScopeData().observe(this) {
            // Type 0 maps to the physiological period, 1 to the safety period and 2 to the
            // dangerous period, each with its own background; any other type leaves the panel as
            // it was.
            when (it.type) {
                0 -> {
                    view!!.findViewById<LinearLayout>(R.id.parentInfo).backgroundResource = R.drawable.bg_menses_cycle_r
                    view!!.findViewById<TextView>(R.id.tvArea).text = getString(R.string.physiological_period)
                }
                1 -> {
                    view!!.findViewById<LinearLayout>(R.id.parentInfo).backgroundResource = R.drawable.bg_menses_cycle_fill_g
                    view!!.findViewById<TextView>(R.id.tvArea).text = getString(R.string.safety_period)
                }
                2 -> {
                    view!!.findViewById<LinearLayout>(R.id.parentInfo).backgroundResource = R.drawable.bg_menses_cycle_fill_d
                    view!!.findViewById<TextView>(R.id.tvArea).text = getString(R.string.dangerous_period)
                }
            }
        }

        mensesViewModel.getTipsData().observe(this){
            // the value is a string resource id
            view!!.findViewById<TextView>(R.id.tvTips).setText(it)
        }
    }


    /**
     * Opens the init screen in reset mode with the current cell and device id; its result comes
     * back under requestCodeSetInit.
     */
    private fun showMensesInitSet(){
        val req = Bundle()
        req.putBoolean("isReset",true)
        req.putSerializable("REQUEST_CELL",cell)
        req.putLong("DEVICE_ID",viewModel.deviceId)
        FragmentLoaderActivity.showForResult(requireActivity(), "FRAGMENT_MENSES_REMINDER_INIT",req,requestCodeSetInit)
    }

    private fun showPop() {
        // The popup is built only once and then reused; its two entries open the init reset or the
        // help screen, and each dismisses the popup.
        if (null == morePop) {
            morePop = EasyPopup.create().setContentView(context, R.layout.layout_popup_menses_more)
                    .setFocusAndOutsideEnable(true).setOnViewListener { view, popup ->
                        view.findViewById<View>(R.id.tvMensesSet).setOnClickListener {
                            showMensesInitSet()
                            popup.dismiss()
                        }
                        view.findViewById<View>(R.id.tvMensesHelp).setOnClickListener {
                            FragmentLoaderActivity.show(context,"FRAGMENT_MENSES_DES")
                            popup.dismiss()
                        }
                    }.apply()
        }

        // The popup is anchored to the title bar's right image, the more icon set in
        // buildTitleTopBar.
        morePop?.showAtAnchorView(titleTopBar.rightImageView, 2, 0, 0,
                resources.getDimensionPixelOffset(R.dimen.dp3))
    }

    override fun buildTitleTopBar(bar: TitleTopBar?) {
        // Both the cell and the device id must be present; otherwise the user sees a toast and the
        // activity finishes without any injection.
        if(arguments?.containsKey("REQUEST_CELL") == true
            && arguments?.containsKey("DEVICE_ID") == true){
            bar?.run {
                setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
                setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
                setTitle(getString(R.string.menstrual_reminder))
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat());
                titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
                setRightImage(getColorResIdFromAttr(R.attr.icon_more))
                setOnTopBarClickCallback(this@MensesInfoFragment)
            }
            // inject the view models once the arguments are known to be valid
            MiscFeatureComponent.builder()
                .module(ViewModelModule(this))
                .build().inject(this)
            viewModel.deviceId = arguments!!.getLong("DEVICE_ID", 0)
            // The cast throws if the value stored under REQUEST_CELL is not a Device.SettingCell.
            cell = arguments!!.getSerializable("REQUEST_CELL") as Device.SettingCell

            // Hands the starting cell to the view model; later results only replace the local
            // field, and only the init result also calls refreshMenses.
            mensesViewModel.applySettingCell(cell)
        }else{
            showToast(getString(R.string.no_valid_cell))
            activity!!.finish()

        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // mensesViewModel is injected only on the valid-arguments branch of buildTitleTopBar;
        // without this check, the lateinit access in observeLiveData would throw.
        if (!this::mensesViewModel.isInitialized) return
        observeLiveData()

        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so March gives 2 and is shown as month 3.
        val curMonth = calendar.get(Calendar.MONTH) + 1
        view!!.findViewById<TextView>(R.id.tvMonth).text = getString(R.string.num_month, curMonth)
        view!!.findViewById<TextView>(R.id.tvDate).text = calendar.get(Calendar.DAY_OF_MONTH).toString()

        view!!.findViewById<TextView>(R.id.tvCalendar).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.parentInfo).setOnClickListener(this)
        BleManagerProxy.getInstance().connectedDevice
        view!!.findViewById<TextView>(R.id.tvReminder).setOnClickListener(this)
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK, and null data, leave cell unchanged.
        if(resultCode == Activity.RESULT_OK){
            when(requestCode){
                // A reminder change only updates the cell passed to later screens, while an init
                // reset also refreshes the menses data.
                requestCodeSetReminder -> {
                    data?.run {
                        cell = getSerializableExtra("RESULT_CELL") as Device.SettingCell
                    }
                }
                requestCodeSetInit -> {
                    data?.run {
                        cell = getSerializableExtra("RESULT_CELL") as Device.SettingCell
                        mensesViewModel.refreshMenses()
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {
        // Each click bundles the latest cell, so changes returned by earlier results reach the
        // next screen.
        val req = Bundle()
        req.putSerializable("REQUEST_CELL",cell)
        req.putLong("DEVICE_ID",viewModel.deviceId)
        when (v) {
            // Views are matched by equality: the calendar label and the info panel both open the
            // calendar, and any other registered view, here only tvReminder, opens the reminder
            // setting for a result.
            view!!.findViewById<TextView>(R.id.tvCalendar),view!!.findViewById<LinearLayout>(R.id.parentInfo) -> {
                FragmentLoaderActivity.show(context,"FRAGMENT_MENSES_CAL",req)
            }
            else -> {
                FragmentLoaderActivity.showForResult(requireActivity(), "FRAGMENT_MENSES_REMINDER_SET",req,requestCodeSetReminder)
            }
        }
    }

    /**
     * Back finishes the host activity, and the right icon opens the more popup.
     */
    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onRightClick() {
        showPop()
    }

    override fun onTitileClick() {
    }

}
