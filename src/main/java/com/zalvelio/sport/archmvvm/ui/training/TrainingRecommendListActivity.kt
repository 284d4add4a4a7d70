/*
 * Shows the recommended training plan screen, hosts a SubTrainingFragment, and reacts to marathon
 * challenge data by opening one of two dialogs. initView must run first: it injects the view model
 * through the training component, then attaches observers, then registers a broadcast receiver.
 * Challenge models arrive on the "MarathonChallengeChannel" event bus channel and go through
 * processTPModelStatus, which picks a dialog by status. A "REFRESH_PLAN" broadcast reloads the
 * recommended plan through the view model. The dialogs and the latest models are kept as fields so
 * later events reuse them.
 */
package com.zalvelio.sport.archmvvm.ui.training

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.TrainingRecommendViewModel
import com.zalvelio.sport.dialog.MaraChallengeDialog
import com.zalvelio.sport.dialog.MaraPrePlanSelectDialog
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.ui.base.preload.Preload
import com.cyrorio.lib.base.utils.EZLog
import app.di.TrainingComponentImpl
import app.di2.TrainingViewModelModule
import toast.ToastUtils
import javax.inject.Inject

@InitLayoutRes(layoutId = R.layout.activity_training_recommend_list, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
@Preload(preloadCmdId = [4])
class TrainingRecommendListActivity : BaseActivity() {
    @Inject
    lateinit var viewModel: TrainingRecommendViewModel
    private var maraChallengeDialog: MaraChallengeDialog? = null
    private var maraPrePlanSelectDialog: MaraPrePlanSelectDialog? = null
    private var latestPrePlanModels: Trainingplan.PreTPModels? = null

    /**
     * Passes false on refresh, unlike the true used for the first load in obseverLiveData. It is
     * registered on the application context in initView and must be unregistered in onDestroy.
     */
    private val refreshPlanReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            EZLog.d("recommendTrainingLiveData- onReceive")
            viewModel.refreshRecommendTrainingPlan(false)

        }
    }

    companion object {
        /**
         * Starts this screen from any context; no extras are needed.
         */
        fun show(context: Context) {
            context.startActivity(Intent(context, TrainingRecommendListActivity::class.java))
        }
    }

    private fun obseverLiveData() {
        // Events are tied to this activity's lifecycle through observeEvent, and null payloads are
        // dropped before dispatch.
        LiveDataEventBus.getInstanceLazy().getChannel("MarathonChallengeChannel", Trainingplan.PreTPModels::class.java).observeEvent(this) {
            if (it != null)
                processTPModelStatus(it)
        }


        viewModel.toastLiveData.observe(this) {
            ToastUtils.showToast(it)
        }
        // Each emission either shows or hides the loading view, based on its isLoading flag.
        viewModel.loaddingLiveData.observe(this) {
            if (it.isLoading)
                showLoading()
            else
                hideLoading()
        }

        // The custom plan entry only becomes visible when the plan carries a capacity evaluation.
        // Clicking it posts that evaluation on the default channel of the same name.
        viewModel.recommendPlan.observe(this) {
            if (it != null && it.hasCapacityEvaluation()) {
                findViewById<TextView>(R.id.tv_custom_plan).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_custom_plan).setOnClickListener { v ->
                    LiveDataEventBus.getInstanceLazy().getDefaultChannel("MarathonChallengeChannel")
                            .post(it.capacityEvaluation)
                }
            }
        }
        // This runs after every observer is attached, so the result of the first load reaches
        // them.
        viewModel.refreshRecommendTrainingPlan(true)
    }

    /**
     * Only three statuses do anything: challenging and unchallenged open the challenge dialog, and
     * challenged_success opens the pre-plan dialog. Every other status is ignored. Each dialog is
     * built once, on first use, and is reused with fresh data later.
     */
    private fun processTPModelStatus(data: Trainingplan.PreTPModels) {
        when (data.status) {
            Trainingplan.PreTPStatus.challenging, Trainingplan.PreTPStatus.unchallenged -> {
                var dialog = maraChallengeDialog
                if (dialog == null) {
                    dialog = MaraChallengeDialog(this)
                    maraChallengeDialog = dialog
                    dialog.setListener(object : MaraChallengeDialog.ChallengeSelectListener {
                        override fun onChallenge(status: Trainingplan.ChallengeStatus) {
                            viewModel.joinChallenge(status)
                        }

                    })
                }

                dialog.setModels(data)
                dialog.show()
            }

            Trainingplan.PreTPStatus.challenged_success -> {
                var dialog = maraPrePlanSelectDialog
                if (dialog == null) {
                    dialog = MaraPrePlanSelectDialog(this)
                    maraPrePlanSelectDialog = dialog
                    dialog.setListener(object : MaraPrePlanSelectDialog.PrePlanSelectListener {
                        override fun onChallengeSelectOnce() {
                            val bundle = Bundle()
                            // This reads latestPrePlanModels when the user clicks. The listener is
                            // created only once, so data captured at creation time would be out of
                            // date.
                            bundle.putSerializable("EXTRA_FRAGMENT_PLAN_EMASTIN_FIT_REPORT", latestPrePlanModels?.fitnessReport)
                            FragmentLoaderActivity.show(this@TrainingRecommendListActivity, "FRAGMENT_PLAN_EMASTIN", bundle)
                        }
                    })
                }
                // This must be stored before the dialog is shown, because the listener above reads
                // it.
                latestPrePlanModels = data
                val testData = data.testData
                maraPrePlanSelectDialog?.setData(testData)
                maraPrePlanSelectDialog?.show()
            }

            else -> {

            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Injection must come first. viewModel is lateinit, and obseverLiveData below would throw
        // if it ran before this.
        TrainingComponentImpl
                .builder()
                .trainingViewModelModule(TrainingViewModelModule(this))
                .build()
                .inject(this)

        showThisFragment(R.id.parent_training_list, SubTrainingFragment.newInstance(20))

        findViewById<TextView>(R.id.tv_team_all_training_camp).setOnClickListener {
            AllTrainingActivity.show(it.context)
        }

        obseverLiveData()
        val filter2 = IntentFilter("REFRESH_PLAN")
        // The register overload that takes flags exists from API 33. RECEIVER_EXPORTED lets
        // broadcasts from outside the app reach the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            applicationContext.registerReceiver(refreshPlanReceiver, filter2, Context.RECEIVER_EXPORTED)
        } else {
            applicationContext.registerReceiver(refreshPlanReceiver, filter2)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from the same application context used for registration. Any other context
        // would not find the receiver.
        applicationContext.unregisterReceiver(refreshPlanReceiver)
    }
}
