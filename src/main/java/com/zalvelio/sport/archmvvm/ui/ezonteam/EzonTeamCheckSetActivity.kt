/*
 * Edits a team's check-in settings: whether check-in is on, and which of distance, duration and
 * calories count, each with a target. The screen opens through show with the team's EzonGroupInfo,
 * and initView injects the view model and copies the sign setting and team id out of it. addAction
 * then wires the toggles and fills the fields. Tapping the title bar's save text runs
 * onRightClick, which validates the inputs, builds an updated copy of the setting and sends it to
 * the view model; a true save result closes the screen.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamCheckinSetViewModel
import com.zalvelio.sport.view.LineItemView
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.NumberUtils
import app.di.TeamInjectorImpl
import app.di2.EzonTeamViewModelModule
import toast.ToastUtils
import javax.inject.Inject

@InitLayoutRes(layoutId = R.layout.activity_ezon_team_checkin_set, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
class EzonTeamCheckSetActivity : BaseActivity() {
    @Inject
    lateinit var viewModel: EzonTeamCheckinSetViewModel
    /**
     * Copy of the setting from the intent. It supplies the initial field values and is the base
     * that onRightClick rebuilds, so fields this screen does not edit are kept.
     */
    private lateinit var settingInfo: EzonGroup.EzonGroupSignSettingInfo
    private var ezonGroupId = 0L

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra closes the screen before injection, so settingInfo and viewModel stay
        // unset.
        if(!intent.hasExtra(key)){
            finish()
            return
        }
        TeamInjectorImpl.builder()
            .ezonTeamViewModelModule(EzonTeamViewModelModule(this))
            .build().injectEzonTeamCheckSetActivity(this)
        titleTopBar.setRightText(getString(R.string.save))

        // The cast relies on the extra being an EzonGroupInfo, which show puts there.
        with(intent.getSerializableExtra(key) as EzonGroup.EzonGroupInfo){
            settingInfo = signSettingInfo
            ezonGroupId = myEzonGroupId
        }
        observeLiveData()
        addAction()
    }

    private fun observeLiveData(){
        observeToastAndLoading(viewModel)
        // Only a true result closes the screen; on false it stays open with the user's input.
        viewModel.getSaveResult().observe(this) {
            if(it) {
                finish()
            }
        }
    }

    private fun addAction(){
        // Each toggle shows or hides its own input row. The listeners are attached before the
        // stored values are applied at the end of this method, so a CheckBox that is set to
        // checked there fires its listener and reveals its row.
        findViewById<LineItemView>(R.id.liv_group_checkin).setOnSwitchCheckedChangeListener { buttonView, isChecked ->
            findViewById<LinearLayout>(R.id.parent_group_checkin).visibility = if(isChecked) VISIBLE else GONE
        }
        findViewById<CheckBox>(R.id.cb_group_check_distance).setOnCheckedChangeListener { buttonView, isChecked ->
            findViewById<LinearLayout>(R.id.parent_group_checkin_distance).visibility = if(isChecked) VISIBLE else GONE
        }
        findViewById<CheckBox>(R.id.cb_group_check_time).setOnCheckedChangeListener { buttonView, isChecked ->
            findViewById<LinearLayout>(R.id.parent_group_checkin_time).visibility = if(isChecked) VISIBLE else GONE
        }
        findViewById<CheckBox>(R.id.cb_group_check_kcal).setOnCheckedChangeListener { buttonView, isChecked ->
            findViewById<LinearLayout>(R.id.parent_group_checkin_kcal).visibility = if(isChecked) VISIBLE else GONE
        }
        // Distance is stored in metres and shown in kilometres with one decimal; onRightClick
        // converts it back.
        findViewById<TextView>(R.id.et_group_check_distance).text = NumberUtils.formatKMKeepOneNumber(settingInfo.totalMetresSign)
        findViewById<TextView>(R.id.et_group_check_time).text = settingInfo.totalDurationSign.toString()
        findViewById<TextView>(R.id.et_group_check_kcal).text = settingInfo.totalKcalsSign.toString()

        findViewById<LineItemView>(R.id.liv_group_checkin).setSwitch(settingInfo.isTurnSign)
        findViewById<CheckBox>(R.id.cb_group_check_distance).isChecked = settingInfo.isTotalMetresSign
        findViewById<CheckBox>(R.id.cb_group_check_time).isChecked = settingInfo.isTotalDurationSign
        findViewById<CheckBox>(R.id.cb_group_check_kcal).isChecked = settingInfo.isTotalKcalsSign
    }

    override fun onRightClick() {
        var isTurnSign =findViewById<LineItemView>(R.id.liv_group_checkin).isSwitchChecked
        var isTotalMetresSign = findViewById<CheckBox>(R.id.cb_group_check_distance).isChecked
        var isTotalDurationSign = findViewById<CheckBox>(R.id.cb_group_check_time).isChecked
        var isTotalKcalsSign =  findViewById<CheckBox>(R.id.cb_group_check_kcal).isChecked

        val totalMetresSignStr = findViewById<EditText>(R.id.et_group_check_distance).text.toString()
        val totalDurationSignStr = findViewById<EditText>(R.id.et_group_check_time).text.toString()
        val totalKcalsSignStr = findViewById<EditText>(R.id.et_group_check_kcal).text.toString()

        // With check-in on, at least one metric must be chosen.
        if(isTurnSign){
            if(!isTotalMetresSign && !isTotalDurationSign && !isTotalKcalsSign){
                ToastUtils.show(resources.getString(R.string.text_group_checkin_mode_error))
                return
            }
        }
        // Each checked metric is range-checked even when the master switch is off; unchecked ones
        // are not validated.
        var totalMetresSign = NumberUtils.getFloat(totalMetresSignStr)
        if(isTotalMetresSign){
            // Distance is entered in kilometres and must lie between 0.1 and 999.9.
            if(totalMetresSign.toDouble() !in .1 .. 999.9){
                ToastUtils.show(resources.getString(R.string.text_group_checkin_distance_hit))
                return
            }
        }
        val totalDurationSign =  NumberUtils.getInt(totalDurationSignStr)
        if(isTotalDurationSign){
            if(totalDurationSign !in 1 .. 9999){
                ToastUtils.show(resources.getString(R.string.text_group_checkin_time_hit))
                return
            }
        }
        val totalKcalsSign = NumberUtils.getInt(totalKcalsSignStr)
        if(isTotalKcalsSign){
            if( totalKcalsSign !in 1 .. 9999){
                ToastUtils.show(resources.getString(R.string.text_group_checkin_kcal_hit))
                return
            }
        }
        // toBuilder starts from the loaded setting, so only the fields set here change.
        val info = settingInfo.toBuilder().apply {
            setIsTurnSign(isTurnSign)
            setIsTotalMetresSign(isTotalMetresSign)
            setIsTotalDurationSign(isTotalDurationSign)
            setIsTotalKcalsSign(isTotalKcalsSign)

            // Kilometres go back to whole metres, so 5.5 km becomes 5500. Unchecked metrics are
            // stored as 0, and any value typed for them is dropped.
            setTotalMetresSign(if(isTotalMetresSign) (totalMetresSign * 1000).toInt() else 0)
            setTotalDurationSign(if(isTotalDurationSign) totalDurationSign else 0)
            setTotalKcalsSign(if(isTotalKcalsSign) totalKcalsSign else 0)
        }.build()
        viewModel.updateCheckInSetting(ezonGroupId, info)
    }

    companion object {
        private const val key = "settingInfo"

        /**
         * The extra name is written out here as a literal; it must stay equal to key, which
         * initView reads.
         */
        fun show(context: Context, settingInfo: EzonGroup.EzonGroupInfo){
            Intent(context, EzonTeamCheckSetActivity::class.java).apply {
                putExtra("settingInfo", settingInfo)
                context.startActivity(this)
            }
        }
    }
}
