/*
 * Shows the training camps recommended for one training plan and steers the user toward creating a
 * team, creating or requesting a camp, or opening an existing camp. The companion show helper
 * starts the activity with the plan id. initView rejects a missing id, injects the view model,
 * requests the list, then wires the observers, swipe-to-refresh and list adapter. Each non-null
 * response replaces the shared data list that the adapter renders, and checkEzonTeamStatus then
 * picks the action button or jumps to the first camp. An event on the team refresh channel also
 * replaces this screen with the camp editor.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp

import listener.MessageDialogListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.di.TeamInjectorImpl
import app.di2.EzonTeamViewModelModule
import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import cn.zalvelio.www.http.R.id as HttpViewIds
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse
import com.zalvelio.protocbuf.entity.TrainingCamp.TrainingCampSummaryModel
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamEditActivity
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTrainingCampViewModel
import com.zalvelio.sport.dialog.MessageDialog
import com.zalvelio.sport.view.TrainingCampInfoView
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.ui.base.preload.Preload
import toast.ToastUtils
import javax.inject.Inject

@Preload(preloadCmdId = [9])
@InitLayoutRes(layoutId = R.layout.activity_training_camp_recommend_list, titleBarId = HttpViewIds.title_bar)
class RecommendTrainingCampActivity : BaseActivity() {

    companion object {
        private const val keyTrainingPlanId = "keyTrainingPlanId"
        /**
         * The plan id travels twice: as a Long under keyTrainingPlanId for initView, and as a
         * one-element string array for the preload command.
         */
        fun show(context: Context, trainingPlanId: Long) {
            val intent = Intent(context, RecommendTrainingCampActivity::class.java)
            intent.putExtra(keyTrainingPlanId, trainingPlanId)
            // arguments handed to the @Preload command
            intent.putExtra("EXTRA_PRE_LOADER", arrayOf(trainingPlanId.toString()))
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var viewModel: EzonTeamTrainingCampViewModel
    /**
     * Zero doubles as "no plan", because getLongExtra falls back to 0 when the extra is absent.
     */
    private var trainingPlanId: Long = 0
    /**
     * The adapter keeps this exact list instance, so updates must mutate it in place with clear
     * and addAll; reassigning it would leave the adapter showing stale rows.
     */
    private val data = mutableListOf<TrainingCampSummaryModel>()

    override fun initView(savedInstanceState: Bundle?) {
        trainingPlanId = intent.getLongExtra(keyTrainingPlanId, 0)
        // A missing id finishes the screen before injection, so viewModel stays uninitialized and
        // no observers are registered on that path.
        if (trainingPlanId == 0L) {
            ToastUtils.show(getString(R.string.team_plan_id))
            finish()
            return
        }
        // Injection must precede any viewModel use below; touching the lateinit property earlier
        // throws UninitializedPropertyAccessException.
        TeamInjectorImpl.builder()
            .ezonTeamViewModelModule(EzonTeamViewModelModule(this))
            .build()
            .injectRecommendTrainingCampActivity(this)
        // The request is issued before observers attach; LiveData hands its latest value to an
        // observer when it becomes active, so an early result still reaches the screen.
        viewModel.refreshRecommendTrainingCampList(trainingPlanId)
        observeLiveData()
        // Pull-to-refresh repeats the same request; the spinner is turned off by the loading
        // observer, not here.
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener { viewModel.refreshRecommendTrainingCampList(trainingPlanId) }


        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = DataAdapter(
            data,
            object : ItemFactory<TrainingCampSummaryModel> {
                override fun layoutId(viewType: Int) = R.layout.item_recommend_training_camp
                override fun createViewHolder(
                    itemView: View,
                    viewType: Int
                ): BaseViewHolder<TrainingCampSummaryModel> {
                    return RecommendTrainingCampViewHodler(
                        itemView
                    )
                }
            })
    }


    private fun observeLiveData() {
        observeToast(viewModel)
        viewModel.loaddingLiveData.observe(this) {
            findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = it.isLoading
        }
        viewModel.recommendCampSummaryLiveData.observe(this) {
            // A null response leaves the current rows and button untouched.
            if (it != null) {
                data.clear()
                data.addAll(it.trainingCampListList)
                findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                checkEzonTeamStatus(it)
            }
        }

        LiveDataEventBus.instance.getChannel("EzonTeamRefreshEventChannel", LiveDataEventData::class.java)
            .observeEvent(this) {
                // The event payload is cast to Long and used as the group id; any other payload
                // type throws ClassCastException.
                EzonTeamTrainingCampEditActivity.show(this, it.data as Long, 0, trainingPlanId, true)
                finish()
            }
    }


    /**
     * Decision tree: myEzonGroupId 0 means the user has no team, so the button offers team
     * creation. With a team and zero camps, admins and commanders get a create-camp button, and
     * everyone else gets a dialog asking the leader. With camps, the button is hidden and the
     * first camp opens.
     */
    private fun checkEzonTeamStatus(resp: GetTrainingCampSummaryListByTypeIdResponse) {
        val tv_recommend_ope = findViewById<TextView>(R.id.tv_recommend_ope)
        if (resp.myEzonGroupId == 0L) {
            tv_recommend_ope.visibility = View.VISIBLE
            tv_recommend_ope.text = getString(R.string.team_create_new)
            tv_recommend_ope.setOnClickListener {
                EzonTeamEditActivity.show(it.context)
            }
        } else {
            if (resp.trainingCampListCount == 0) {
                // only admins and commanders may create a camp; other members ask the team leader
                if (resp.ezonGroupRoleId == EzonGroup.EzonGroupRole.Ezon_Group_Admin
                    || resp.ezonGroupRoleId == EzonGroup.EzonGroupRole.Ezon_Group_Commander
                ) {
                    tv_recommend_ope.visibility = View.VISIBLE
                    tv_recommend_ope.text = getString(R.string.team_create)
                    tv_recommend_ope.setOnClickListener {
                        // Opens the editor for the user's own group with this plan, using the same
                        // arguments as the event-bus path.
                        EzonTeamTrainingCampEditActivity.show(it.context, resp.myEzonGroupId, 0, trainingPlanId, true)
                    }
                } else {
                    tv_recommend_ope.visibility = View.VISIBLE
                    tv_recommend_ope.text = getString(R.string.team_leader_create)
                    tv_recommend_ope.setOnClickListener {
                        val dialog = MessageDialog(this)
                        dialog.setBlueButton(true)
                        dialog.setCancelText(getString(R.string.team_leader_think))
                        dialog.setConfirmText(getString(R.string.team_leader_notice))
                        dialog.setText(getString(R.string.team_leader_tip))
                        dialog.setListener(object : MessageDialogListener {
                            override fun onCancel() {}
                            override fun onEnter() {
                                // Only the confirm button sends the reminder; cancelling closes
                                // the dialog without a request.
                                viewModel.remindLeaderCreateTrainingCamp(resp.myEzonGroupId, trainingPlanId)
                            }
                        })
                        dialog.show()
                    }
                }
            } else {
                tv_recommend_ope.visibility = View.GONE
                if (resp.trainingCampListCount > 0) {
                    // Example: a response with three camps opens the camp at index 0 and finishes
                    // this activity, so the list is never left on screen.
                    TrainingCampHomePageActivity.show(this, resp.trainingCampListList[0].trainingCampId)
                    finish()
                }
            }
        }
    }


    private inner class RecommendTrainingCampViewHodler(itemView: View) :
        BaseViewHolder<TrainingCampSummaryModel>(itemView) {

        override fun bindView(data: TrainingCampSummaryModel, position: Int) {
            // The cast requires the root view of item_recommend_training_camp to be a
            // TrainingCampInfoView; otherwise binding throws ClassCastException.
            val trainingCampInfoView = itemView as TrainingCampInfoView
            trainingCampInfoView.bindSummary(data)
            // The listener is replaced on each bind, so a recycled row opens the camp it currently
            // shows.
            trainingCampInfoView.setOnClickListener {
                TrainingCampHomePageActivity.show(it.context, data.trainingCampId)
            }
        }
    }


}
