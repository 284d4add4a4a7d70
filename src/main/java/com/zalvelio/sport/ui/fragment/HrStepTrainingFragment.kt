/*
 * Edits the thresholds for a training mode: either an upper and lower heart rate, or a single step
 * frequency, chosen by the integer "type" argument. initView fills the fields from
 * SharedPreferences and attaches wheel pickers that change only the text on screen. onRightClick
 * validates and stores that text, posts a refresh event on the "RunSportViewModelEventChannel"
 * bus, and closes the activity.
 */
package com.zalvelio.sport.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalvelio.sport.R
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.SPUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import kotlinx.android.synthetic.main.fragment_hr_step_training.*
import app.ui.pace.PaceWheelDialog

class HrStepTrainingFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback {
    /**
     * A value other than 0 or 1 matches no branch. In that case initView sets up nothing, and
     * onRightClick stores nothing but still posts the refresh event and closes.
     */
    private var trainingType = 0// 0:心率 1:步频
    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        // buildTitleTopBar and initView both read the same "type" argument. arguments!! throws if
        // the fragment was created without arguments.
        trainingType = arguments!!.getInt("type", 0)
        if (titleTopBar != null) {
            titleTopBar.setTitle(getString(if (trainingType == 0) R.string.com_set_hr else R.string.com_set_step_feq))
            titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            titleTopBar.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            titleTopBar.rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            titleTopBar.setRightText(getString(R.string.save))
            titleTopBar.setOnTopBarClickCallback(this)
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_hr_step_training
    }

    override fun initView(savedInstanceState: Bundle?) {
        val bundle = arguments!!
        trainingType = bundle.getInt("type", 0)
        if (trainingType == 0) {//心率
            parent_input2.visibility = View.VISIBLE
            tv_title1.text = getString(R.string.com_pick_hr_up)
            tv_title2.text = getString(R.string.com_pick_hr_down)
            et_input1.hint = getString(R.string.com_pick_format, getString(R.string.com_pick_hr_up))
            et_input2.hint = getString(R.string.com_pick_format, getString(R.string.com_pick_hr_down))
            // These defaults apply when nothing has been stored yet: 150 for the upper limit and
            // 140 for the lower.
            val hrHigh: Int = SPUtils.readSP("SPEAK_TRANING_MODE_HR_HIGH", 150)
            val hrLow: Int = SPUtils.readSP("SPEAK_TRANING_MODE_HR_LOW", 140)
            et_input1.text = hrHigh.toString()
            et_input2.text = hrLow.toString()
            // The picker opens at the field's current number, or at the stored value if the text
            // isn't numeric. It offers 40 to 220 in steps of 1.
            et_input1.setOnClickListener { v: View? ->
                showNumberPicker(et_input1, NumberUtils.getInt(et_input1.text.toString(), hrHigh), 40, 220, 1)
            }
            et_input2.setOnClickListener { v: View? ->
                showNumberPicker(et_input2, NumberUtils.getInt(et_input2.text.toString(), hrLow), 40, 220, 1)
            }
        } else if (trainingType == 1) {//步频
            parent_input2.visibility = View.GONE
            tv_title1.text = getString(R.string.com_pick_step_feq)
            et_input1.hint = getString(R.string.com_pick_format, getString(R.string.com_pick_step_feq))
            val stepFeq: Int = SPUtils.readSP("SPEAK_TRANING_MODE_STEP", 180)
            et_input1.text = stepFeq.toString()
            // Step frequency uses a range of 140 to 260, moving 5 per wheel step.
            et_input1.setOnClickListener { v: View? ->
                showNumberPicker(et_input1, NumberUtils.getInt(et_input1.text.toString(), stepFeq), 140, 260, 5)
            }
        }
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onRightClick() {
        if (trainingType == 0) {//心率
            // -1 marks text that couldn't be parsed. It triggers a toast with the hint text and
            // cancels the save.
            val inputHigh = NumberUtils.getInt(et_input1.text.toString(), -1)
            val inputLow = NumberUtils.getInt(et_input2.text.toString(), -1)
            if (inputHigh == -1) {
                showToast(getString(R.string.com_pick_format, getString(R.string.com_pick_hr_up)))
                return
            } else if (inputLow == -1) {
                showToast(getString(R.string.com_pick_format, getString(R.string.com_pick_hr_down)))
                return
            } else if (inputHigh <= inputLow) {
                showToast(getString(R.string.com_pick_hr_invalid))
                return
            } else {
                SPUtils.saveSP("SPEAK_TRANING_MODE_HR_HIGH", inputHigh)
                SPUtils.saveSP("SPEAK_TRANING_MODE_HR_LOW", inputLow)
            }
        } else if (trainingType == 1) {//步频
            val inputStepFeq = NumberUtils.getInt(et_input1.text.toString(), -1)
            if (inputStepFeq == -1) {
                showToast(getString(R.string.com_pick_format, getString(R.string.com_pick_step_feq)))
                return
            } else {
                SPUtils.saveSP("SPEAK_TRANING_MODE_STEP", inputStepFeq)
            }
        }
        // Not reached when validation fails, because those branches return early.
        LiveDataEventBus.getInstanceLazy().getDefaultChannel("RunSportViewModelEventChannel").post(LiveDataEventData("EVENT_BUS_KEY_RUN_DATA_TRAINING_REFRESH"))
        onLeftClick()
    }

    override fun onTitileClick() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shows a PaceWheelDialog bounded by min and max, moving scrollValue per step. A selection
     * only rewrites textView, cancelling leaves it as it was, and nothing is stored until
     * onRightClick.
     */
    private fun showNumberPicker(textView: TextView, curentNumber: Int, min: Int, max: Int, scrollValue: Int) {
        val numberPickerDialog = PaceWheelDialog(context, min, max, scrollValue)
        numberPickerDialog.setValue(curentNumber)
        numberPickerDialog.setListener(object : PaceWheelDialog.ResultListener {
            override fun onValueSelected(first: Int) {
                textView.text = first.toString()
            }
            override fun onCancel() {
            }
        })
        numberPickerDialog.show()
    }

    companion object
}
