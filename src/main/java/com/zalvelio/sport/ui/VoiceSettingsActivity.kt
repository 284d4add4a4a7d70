/*
 * Shows voice-prompt switches for the sport type and training params that are passed in the intent
 * under the companion keys. Rope-jump sessions see the duration and count switches, while every
 * other type sees the whole-km and training switches. Starting states come from SPUtils, and
 * switch changes flip the matching in-memory flag.
 */
package com.zalvelio.sport.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.zalvelio.sport.common.R
import com.zalvelio.sport.manager.SportTrainningModeParams
import app.sport.SportTypes
import com.zalvelio.sport.view.LineItemView
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.SPUtils

class VoiceSettingsActivity : BaseActivity(), LineItemView.OnSwitchCheckedChangeListener {

    companion object {
        const val SPORT_TYPE_KEY = "SPORT_TYPE_KEY"
        const val SPORT_SPEAK_MODE_TYPE_KEY = "SPORT_SPEAK_MODE_TYPE_KEY"
    }

    /**
     * This stays null until initView reads it from the intent, and falls back to
     * SportTypes.DEFAULT_TYPE when the extra is absent.
     */
    private var sportType: Int ?= null
    private var modeParams : SportTrainningModeParams?  = null  // 强度训练，提示配置
    private var speakTrainingOn : Boolean = false              // 强度训练切换
    private var speakWholeKmOn : Boolean = false               // 整公里切换
    private var durationBroadcastOn: Boolean = false             // 时间提示切换
    private var numberBroadcastOn : Boolean = false              // 计数提示切换

    private fun onWholeKmSwitchChanged(lineView: LineItemView, isOn: Boolean){

    }

    private fun showRopeJumpSettings(){
        findViewById<LinearLayout>(R.id.ll_sport).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_rope_jump).visibility = View.VISIBLE
        durationBroadcastOn = SPUtils.openDurationBroadcast()
        numberBroadcastOn = SPUtils.openNumberBroadcast()
        findViewById<LineItemView>(R.id.v_duration).setSwitch(durationBroadcastOn)
        findViewById<LineItemView>(R.id.v_number).setSwitch(numberBroadcastOn)
    }
    private fun showSportSettings(){
        findViewById<LinearLayout>(R.id.ll_sport).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_rope_jump).visibility = View.GONE

        // Without training params, both switches stay false whatever SPUtils holds.
        if (modeParams != null) {
            speakTrainingOn = (if (sportType == SportTypes.ROPE_JUMP_TYPE) false else SPUtils.openSpeekTraining())

            // Whole-km prompts are forced off for NO_WHOLE_KM_TYPE and rope jump, and otherwise
            // follow SPUtils.openSpeek().
            speakWholeKmOn = (sportType != SportTypes.NO_WHOLE_KM_TYPE
                    && sportType != SportTypes.ROPE_JUMP_TYPE && SPUtils.openSpeek())

        }
        findViewById<LineItemView>(R.id.v_whole_km).setSwitch(speakWholeKmOn)
        findViewById<LineItemView>(R.id.v_train).setSwitch(speakTrainingOn)
    }

    private fun setupView(){
        findViewById<LineItemView>(R.id.v_whole_km).setOnSwitchCheckedChangeListener(this::onWholeKmSwitchChanged)
        if (sportType == SportTypes.ROPE_JUMP_TYPE){
            showRopeJumpSettings()
        }
        else{
            showSportSettings()
        }
    }

    override fun activityResId() = R.layout.activity_voice_settings
    override fun topBarId() = R.id.title_bar
    /**
     * Both intent extras must be read before setupView, because it branches on sportType and
     * modeParams.
     */
    override fun initView(savedInstanceState: Bundle?) {
        sportType = this.intent.getIntExtra(SPORT_TYPE_KEY, SportTypes.DEFAULT_TYPE)
        modeParams = this.intent.getParcelableExtra(SPORT_SPEAK_MODE_TYPE_KEY)
        setupView()
    }

    override fun onLeftClick() {
        super.onLeftClick()

    }

    override fun onCheckedChanged(lineItemView: LineItemView?, isChecked: Boolean) {
        if (lineItemView == null){
            return
        }
        // Each known switch id flips its own flag, and any other id is ignored.
        when(lineItemView.id){
            R.id.v_whole_km -> {speakWholeKmOn = !speakWholeKmOn }
            R.id.v_train -> {speakTrainingOn = !speakTrainingOn }
            R.id.v_duration -> {durationBroadcastOn = !durationBroadcastOn }
            R.id.v_number -> {numberBroadcastOn = !numberBroadcastOn }
        }
    }
}
