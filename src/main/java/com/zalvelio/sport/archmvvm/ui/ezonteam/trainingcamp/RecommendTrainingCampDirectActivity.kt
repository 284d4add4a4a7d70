/*
 * Turns a training-plan id into the right destination screen. The activity reads the id from its
 * intent, injects the view model, asks it for the camp summary for that plan and routes on the
 * response. If the user has joined no camp yet, it shows one dialog whose text and confirm action
 * depend on the user's group role and whether they belong to a group. Otherwise it forwards to the
 * recommended camp list or to a camp home page, then closes itself.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.TrainingCamp
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamEditActivity
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTrainingCampViewModel
import com.zalvelio.sport.dialog.MessageDialog
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.preload.Preload
import app.di.TeamInjectorImpl
import listener.MessageDialogListener
import app.di2.EzonTeamViewModelModule
import toast.ToastUtils
import javax.inject.Inject

/**
 * 训练营一步到位
 */
@Preload(preloadCmdId = [9])
class RecommendTrainingCampDirectActivity : BaseActivity() {

    companion object {

        /**
         * 参数
         */
        private const val keyTrainingPlanId = "keyTrainingPlanId"

        /**
         * 显示
         *
         * @param context 上下文
         */
        fun show(context: Context, trainingPlanId: Long) {
            val intent = Intent(context, RecommendTrainingCampDirectActivity::class.java)
            intent.putExtra(keyTrainingPlanId, trainingPlanId)
            // The same id also goes into a second extra as a one-element string array. initView
            // never reads that extra; only the first one is used here.
            intent.putExtra("EXTRA_PRE_LOADER", arrayOf(trainingPlanId.toString()))
            context.startActivity(intent)
        }
    }

    /**
     * 参数
     */
    private var trainingPlanId: Long = 0

    /**
     * viewModel
     */
    @Inject
    lateinit var viewModel: EzonTeamTrainingCampViewModel

    /**
     * 当前弹窗
     */
    private var messageDialog: MessageDialog? = null

    override fun changeTheme(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        trainingPlanId = intent.getLongExtra(keyTrainingPlanId, 0)
        // 0 is both the default for a missing extra and the rejected value, so a launch without
        // show() stops here, before injection and loading.
        if (trainingPlanId == 0L) {
            ToastUtils.show(getString(R.string.team_plan_id))
            finish()
            return
        }

        // 注入训练营Viewmodel
        TeamInjectorImpl.builder().ezonTeamViewModelModule(EzonTeamViewModelModule(this)).build().injectRecommendTrainingCampDirectActivity(this)

        // 刷新数据
        viewModel.refreshRecommendTrainingCampList(trainingPlanId)

        // 观察数据
        observeLiveData()
    }

    /**
     * 检查训练营状态
     */
    private fun checkEzonTeamStatus(resp: TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse) {
        // An empty camp list means the user has not joined a camp for this plan. The branches
        // below only pick the dialog texts, the auto-dismiss flag and the confirm action, and then
        // share one dialog call.
        if (resp.trainingCampListCount == 0) {
            // 没有参加过训练营
            var certainText = ""
            var cancelText: String? = ""
            var nextText = ""
            var clickAndClose = true
            var callEnter: (() -> Unit)? = null
            // Admins and commanders are sent to the camp edit screen for their group, with
            // autoJoinCreateTrainingCamp set.
            if (resp.ezonGroupRoleId == EzonGroup.EzonGroupRole.Ezon_Group_Admin || resp.ezonGroupRoleId == EzonGroup.EzonGroupRole.Ezon_Group_Commander) {
                // 管理员
                certainText = getString(R.string.team_leader_tip_notice)
                nextText = getString(R.string.team_create)
                cancelText = getString(R.string.team_leader_think)
                callEnter = {
                    //   跳转到训练营编辑页面
                    EzonTeamTrainingCampEditActivity.show(this, resp.myEzonGroupId, trainingPlanId = trainingPlanId, autoJoinCreateTrainingCamp = true)
                    finish()
                }
            } else {
                if (resp.myEzonGroupId != 0L) {
                    // 有小队
                    certainText = getString(R.string.team_leader_tip)
                    cancelText = getString(R.string.team_leader_think)
                    nextText = getString(R.string.team_leader_notice)
                    // For group members the dialog stays open after confirm while the reminder
                    // request runs. A true value on leaderRemindLiveData later dismisses the
                    // dialog and finishes the activity.
                    clickAndClose = false
                    callEnter = {
                        viewModel.remindLeaderCreateTrainingCamp(resp.myEzonGroupId, trainingPlanId)
                    }
                } else {
                    // 没有小队
                    certainText = getString(R.string.team_leader_plan_notice)
                    nextText = getString(R.string.team_create_new)
                    cancelText = getString(R.string.team_leader_think)
                    callEnter = {
                        //   跳转到小队编辑页面
                        EzonTeamEditActivity.show(this)
                        finish()
                    }
                }
            }

            opeMessageDialog(certainText, nextText, cancelText, clickAndClose, callEnter)

        } else {
            // 已经参加过，找到对应的训练营，跳转到训练营页面
            if (resp.myEzonGroupId == 0L) {
                // A user with no group sees the recommended camps for the plan. A user in a group
                // opens the first listed camp; index 0 exists because this branch needs a non-zero
                // count.
                RecommendTrainingCampActivity.show(this, trainingPlanId)
            } else {
                TrainingCampHomePageActivity.show(this, resp.trainingCampListList[0].trainingCampId)
            }
            finish()
        }
    }

    /**
     * 观察数据
     */
    private fun observeLiveData() {
        observeToast(viewModel)
        viewModel.loaddingLiveData.observe(this) {
            if (it.isLoading) showLoading() else hideLoading()
        }
        // A null summary closes the screen with no dialog and no navigation.
        viewModel.recommendCampSummaryLiveData.observe(this) {
            if (it != null) {
                checkEzonTeamStatus(it)
            } else {
                finish()
            }
        }
        viewModel.leaderRemindLiveData.observe(this) {
            // Only true acts here; false or null leave the dialog open, so the user can confirm
            // again or cancel.
            if (it == true) {
                messageDialog?.dismiss()
                finish()
            }
        }
    }

    /**
     * 弹窗
     */
    private fun opeMessageDialog(text: String, nextText: String, cancelText: String? = null, clickAndClose: Boolean = true, callEnter: (() -> Unit)? = null) {
        val dialog = MessageDialog(this)
        messageDialog = dialog
        dialog.setText(text)
        dialog.setAutoDismiss(clickAndClose)
        // An empty or null cancel text hides the buttons through setButtonsHidden. Each branch of
        // checkEzonTeamStatus sets a cancel text.
        if (!TextUtils.isEmpty(cancelText)) {
            dialog.setCancelText(cancelText)
        } else {
            dialog.setButtonsHidden(true)
        }
        dialog.setConfirmText(nextText)
        dialog.setBlueButton(true)
        dialog.setListener(object : MessageDialogListener {
            override fun onCancel() {
                // When auto-dismiss is off, the dialog does not close by itself, so cancel
                // dismisses it by hand before finishing.
                if (!clickAndClose) dialog.dismiss()
                finish()
            }

            override fun onEnter() {
                callEnter?.invoke()
            }
        })
        dialog.show()
    }
}
