/*
 * Opens, asks the view model for the user's current training plan, then forwards to either that
 * plan's detail screen or the list of all plans, and closes itself. The view model is injected
 * first. The loading, toast and current-plan observers are registered next, and
 * checkUserTrainingPlanCurrent is called only after that, so the observers are in place when the
 * check reports back.
 */
package com.zalvelio.sport.archmvvm.ui.training

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zalvelio.sport.archmvvm.repository.TrainingPlanRepository
import com.zalvelio.sport.archmvvm.ui.training.plan.UserDefinedPlanOneFragment
import com.zalvelio.sport.archmvvm.viewmodel.TrainingViewModel
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.preload.Preload
import app.di.TrainingComponentImpl
import app.di2.TrainingViewModelModule
import toast.ToastUtils
import javax.inject.Inject

/**
 * 根据当前训练计划跳转到计划详情或全部计划列表
 */
@Preload(preloadCmdId = [3])
class TrainingDirectActivity : BaseActivity() {

    @Inject
    lateinit var trainingViewModel: TrainingViewModel
    override fun changeTheme(): Boolean {
        return false
    }

    companion object {

        @JvmStatic
        fun show(context: Context?) {
            context?.apply {
                startActivity(Intent(context, TrainingDirectActivity::class.java))
                // Zero enter and exit animations let the hop through this screen happen without a
                // visible transition.
                if (context is Activity) context.overridePendingTransition(0, 0)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        TrainingComponentImpl.builder().setModule(TrainingViewModelModule(this)).build().apply { inject(this@TrainingDirectActivity) }
        this@TrainingDirectActivity.trainingViewModel.apply {
            loaddingLiveData.observe(this@TrainingDirectActivity) {
                it?.apply {
                    if (isLoading) {
                        this@TrainingDirectActivity.showLoading()
                    } else {
                        this@TrainingDirectActivity.hideLoading()
                    }
                }
            }
            toastLiveData.observe(this@TrainingDirectActivity) {
                ToastUtils.show(it)
            }
            getCurrentPlanUpdates().observe(this@TrainingDirectActivity) {
                it?.let {
                    // The detail screen opens only when a plan exists and has at least one
                    // mission; a plan with zero missions falls through to AllTrainingActivity.
                    if (it.userTrainingPlanCurrent.userTrainingPlanInfo.hasTrainPlan() && it.userTrainingPlanCurrent.userTrainingMissionListCount > 0) {
                        TrainingDetailActivity.showCurrentTraning(this@TrainingDirectActivity, it, TrainingPlanRepository.planTypeNone)
                    } else {
                        AllTrainingActivity.show(this@TrainingDirectActivity)
                    }
                }
                // Runs on every emission, null included, so the activity finishes even when no
                // screen is opened.
                finish()

                //删除存在的训练计划碎片
                exitSomeFragmentOrActivity(UserDefinedPlanOneFragment::class.java.name)
            }
            checkUserTrainingPlanCurrent()
        }
    }
}
