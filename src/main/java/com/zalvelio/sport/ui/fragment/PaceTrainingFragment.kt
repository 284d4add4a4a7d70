/*
 * Edits the two pace limits for a training mode, kept in SharedPreferences as whole seconds.
 * initView loads both values and shows them through SportFormatter.formatPace. Each field opens a
 * WheelTrainingPacePickerDialog that updates the in-memory value and its text. onRightClick
 * accepts the pair only when lowPace is below highPace, then stores both, posts a refresh event on
 * "RunSportViewModelEventChannel" and closes the activity.
 */
package com.zalvelio.sport.ui.fragment

import android.os.Bundle
import android.view.View
import com.zalvelio.sport.R
import com.zalvelio.sport.utils.SportFormatter
import com.zalvelio.sport.view.wheel.extendDialog.WheelTrainingPacePickerDialog
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.SPUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import kotlinx.android.synthetic.main.fragment_pace_training.*

class PaceTrainingFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback {
    // Both paces are totals in seconds. The dialogs split them with / 60 and % 60, so the default
    // 390 opens as 6 minutes 30 seconds.
    private var highPace = 0
    private var lowPace = 0

    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        if (titleTopBar != null) {
            titleTopBar.setTitle(getString(R.string.com_set_pace))
            titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            titleTopBar.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            titleTopBar.rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            titleTopBar.setRightText(getString(R.string.save))
            titleTopBar.setOnTopBarClickCallback(this)
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_pace_training
    }

    override fun initView(savedInstanceState: Bundle?) {
        highPace = SPUtils.readSP("SPEAK_TRANING_MODE_PACE_HIGH", 390)
        lowPace = SPUtils.readSP("SPEAK_TRANING_MODE_PACE_LOW", 330)
        // The first field shows lowPace and the second shows highPace.
        et_input1.text = SportFormatter.formatPace(lowPace.toFloat()).toString()
        et_input2.text = SportFormatter.formatPace(highPace.toFloat()).toString()
        et_input1.setOnClickListener { v: View? ->
            val paceDialog = WheelTrainingPacePickerDialog(context)
            paceDialog.setListener(object : WheelTrainingPacePickerDialog.PaceSelectListener {
                override fun onSelected(minute: Int, second: Int) {
                    // Joins the wheel values back into seconds; 5 minutes 45 seconds gives 345.
                    // The value stays in memory only until Save.
                    lowPace = minute * 60 + second
                    et_input1.text = SportFormatter.formatPace(lowPace.toFloat()).toString()
                }

                override fun onCancel() {}
            })
            // Seeds the wheels with the current value, so reopening shows the last pick.
            paceDialog.setPace(lowPace / 60, lowPace % 60)
            paceDialog.show()
        }
        et_input2.setOnClickListener { v: View? ->
            val paceDialog = WheelTrainingPacePickerDialog(context)
            paceDialog.setListener(object : WheelTrainingPacePickerDialog.PaceSelectListener {
                override fun onSelected(minute: Int, second: Int) {
                    highPace = minute * 60 + second
                    et_input2.text = SportFormatter.formatPace(highPace.toFloat()).toString()
                }

                override fun onCancel() {}
            })
            paceDialog.setPace(highPace / 60, highPace % 60)
            paceDialog.show()
        }
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onRightClick() {
        // Equal values are also rejected, such as 330 and 330. On rejection nothing is stored and
        // the screen stays open.
        if (lowPace >= highPace) {
            showToast(getString(R.string.com_pick_pace_invalid))
            return
        } else {
            SPUtils.saveSP("SPEAK_TRANING_MODE_PACE_HIGH", highPace)
            SPUtils.saveSP("SPEAK_TRANING_MODE_PACE_LOW", lowPace)
        }
        // Reached only after both values have been stored.
        LiveDataEventBus.getInstanceLazy().getDefaultChannel("RunSportViewModelEventChannel").post(LiveDataEventData("EVENT_BUS_KEY_RUN_DATA_TRAINING_REFRESH"))
        onLeftClick()
    }

    override fun onTitileClick() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
