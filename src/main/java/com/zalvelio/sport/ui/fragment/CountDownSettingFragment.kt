/*
 * Edits one of two stored rope-training counts, chosen by the integer argument "type": 0 for the
 * count-down time and 1 for the count-down number. Both the title bar and initView read that
 * argument with !!, so the arguments bundle must be present. initView fills the single input with
 * the stored value. Saving checks the entry, writes it back to shared preferences under the same
 * key, posts a refresh event and closes the page.
 */
package com.zalvelio.sport.ui.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.SPUtils
import com.cyrorio.lib.base.widget.TitleTopBar

class CountDownSettingFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback {

    /**
     * Decides both the preference key and the toast text used on save; any value other than 0 is
     * saved under the count-down number key.
     */
    private var fragmentType: Int = 0

    companion object {}


    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        val type = arguments!!.getInt("type", 0)
        fragmentType = type
        titleTopBar?.apply {
            setTitle(if (type == 0) getString(R.string.text_count_down) else getString(R.string.text_count_down_num))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(getString(R.string.save))
            setOnTopBarClickCallback(this@CountDownSettingFragment)
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_rope_mode_value
    }

    override fun initView(savedInstanceState: Bundle?) {
        val type = arguments!!.getInt("type", 0)
        fragmentType = type
        // Maps the type to its preference key while setting the matching label and hint; for any
        // other type the method returns early and the input stays empty.
        val key = when (fragmentType) {
            0 -> {
                requireView().findViewById<TextView>(R.id.tv_title1).setText(getString(R.string.text_count_down))
                requireView().findViewById<AppCompatEditText>(R.id.et_input1).setHint(getString(R.string.text_input_count_down_time))
                "KEY_ROPE_TRANING_MODE_COUNT_DOWN_TIME"
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.tv_title1).setText(getString(R.string.text_count_down_num))
                requireView().findViewById<AppCompatEditText>(R.id.et_input1).setHint(getString(R.string.text_input_count_down_num))
                "KEY_ROPE_TRANING_MODE_COUNT_DOWN_NUM"
            }
            else -> return
        }
        // Reads the saved number for the chosen key, with 300 given as the second argument, and
        // shows it as text.
        val value = SPUtils.readSP(key, 300)
        requireView().findViewById<AppCompatEditText>(R.id.et_input1).setText(value.toString())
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
        val input = requireView().findViewById<AppCompatEditText>(R.id.et_input1).text.toString()
        val value = NumberUtils.getInt(input)
        // Both modes accept values from 10 to 3600
        if (value < 10 || value > 3600) {
            showToast(if (fragmentType == 0) R.string.text_input_count_down_time else R.string.text_input_count_down_num)
        } else {
            val key = if (fragmentType == 0) "KEY_ROPE_TRANING_MODE_COUNT_DOWN_TIME" else "KEY_ROPE_TRANING_MODE_COUNT_DOWN_NUM"
            SPUtils.saveSP(key, value)
            // The event is posted only after the preference write, so the new value is already
            // stored when it is sent.
            LiveDataEventBus.instance.getDefaultChannel("RunSportViewModelEventChannel")
                .post(LiveDataEventData("EVENT_BUS_KEY_ROPE_TRAINING_REFRESH"))
            onLeftClick()
        }
    }
}
