/*
 * Shows a group's training camps in a pull-to-refresh list, and opens a camp's home page when a
 * user with a permitted role taps it. Callers launch it through show, which packs the group id,
 * the role and a preload argument into the intent. initView checks both extras, injects the view
 * model and builds the adapter over trainingCampList, then registers observers and runs the first
 * refresh. Each refresh asks the view model for the group's camp summaries, and the observer stops
 * the spinner, refills the shared list and redraws the adapter. A refresh event on the event bus
 * takes the same path.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.TeamInjectorImpl
import app.di2.EzonTeamViewModelModule
import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import cn.zalvelio.www.http.R.id as HttpViewIds
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupRole
import com.zalvelio.protocbuf.entity.TrainingCamp.TrainingCampSummaryModel
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTrainingCampViewModel
import com.zalvelio.sport.view.TrainingCampInfoView
import com.lxj.xrefreshlayout.XRefreshLayout
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.ui.base.preload.Preload
import toast.ToastUtils
import javax.inject.Inject
import decoration.DividerItemDecoration

@Preload(preloadCmdId = [6])
@InitLayoutRes(layoutId = R.layout.activity_training_camp_list, titleBarId = HttpViewIds.title_bar)
class TrainingCampListActivity : BaseActivity(),XRefreshLayout.OnRefreshListener{

    companion object{
        private const val keyGroupId = "keyGroupId"
        private const val keyEzonGroupRole = "keyEzonGroupRole"
        /**
         * Starts the list for one group; initView needs both the group id and role extras written
         * here, and without them it shows an invalid-param toast and finishes.
         */
        fun show(context: Context, groupId: Long, ezonGroupRole: EzonGroupRole) {
            context.startActivity(Intent(context, TrainingCampListActivity::class.java).apply {
                putExtra(keyGroupId, groupId)
                // The group id is also passed as a one-element string array under
                // EXTRA_PRE_LOADER, besides the long under keyGroupId.
                putExtra("EXTRA_PRE_LOADER", arrayOf(groupId.toString()))
                putExtra(keyEzonGroupRole, ezonGroupRole)
            })
        }
    }

    /**
     * Injected in initView; as a lateinit it throws if read before that, so observers and
     * refreshes must come after injection.
     */
    @Inject
    lateinit var ezonTeamHomeViewModel: EzonTeamTrainingCampViewModel
    /**
     * Read from the intent in initView; the view holder checks it on every tap to decide whether
     * the camp may be opened.
     */
    private lateinit var ezonGroupRole: EzonGroupRole
    /**
     * Stays 0 until initView reads the extra; onRefresh passes it to the view model.
     */
    private var groupId: Long = 0

    /**
     * The adapter wraps this exact list, so results are cleared and added in place rather than
     * assigned as a new list.
     */
    private var trainingCampList = mutableListOf<TrainingCampSummaryModel>()
    private var trainingCampAdapter: DataAdapter<TrainingCampSummaryModel>? = null
    private fun observeLiveData(){
        // A null emission only stops the spinner and keeps the current rows; a non-null one, e.g.
        // three summaries, replaces every row with those three.
        ezonTeamHomeViewModel.campSummariesLiveData.observe(this) {
            findViewById<XRefreshLayout>(R.id.xRefresh).endRefreshing()
            if (it != null) {
                trainingCampList.clear()
                trainingCampList.addAll(it)
                trainingCampAdapter?.notifyDataSetChanged()
            }
        }

        // Other keys on this shared channel are ignored; only the training-camp refresh key
        // reloads the list.
        LiveDataEventBus.getInstanceLazy().run {
            getChannel("EzonTrainingCampRefreshEventChannel", LiveDataEventData::class.java)
                .observeEvent(this@TrainingCampListActivity){
                    if(it?.key == "EVENT_BUS_KEY_REFRESH_TRAINING_CAMP"){
                        onRefresh()
                    }
                }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (intent.hasExtra(keyEzonGroupRole) && intent.hasExtra(keyGroupId)){
            // Injection has to come first, because everything below uses the view model.
            TeamInjectorImpl.builder().ezonTeamViewModelModule(EzonTeamViewModelModule(this)).build().injectTrainingCampListActivity(this)
            findViewById<XRefreshLayout>(R.id.xRefresh).setOnRefreshListener(this)
            // The cast throws if the extra holds something other than an EzonGroupRole.
            ezonGroupRole = intent.getSerializableExtra(keyEzonGroupRole) as EzonGroupRole
            groupId = intent.getLongExtra(keyGroupId, 0)
            trainingCampAdapter = DataAdapter(trainingCampList, object :ItemFactory<TrainingCampSummaryModel>{
                override fun layoutId(viewType: Int): Int = R.layout.item_training_camp_summary
                override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<TrainingCampSummaryModel> {
                    return TrainingCampViewHolder(itemView)
                }
            })
            // The run block is labelled so that this@recyclerview means the RecyclerView when
            // reading its resources; the divider is 1dp high and drawn in the system gray
            // attribute colour.
            findViewById<RecyclerView>(R.id.recycleview_race_list).run recyclerview@{
                layoutManager = LinearLayoutManager(context)
                adapter = trainingCampAdapter
                addItemDecoration(DividerItemDecoration(this@recyclerview.resources.getDimensionPixelSize(R.dimen.dp1),getColorFromAttr(R.attr.ezon_bg_system_gray)))
            }

            // Observers are registered before the first refresh so its result is received.
            observeLiveData()
            onRefresh()
        }else{
            ToastUtils.show(getString(R.string.invalid_param))
            finish()
        }
    }

    override fun onLeftClick() {
        finish()
    }

    /**
     * Called by the pull gesture, by the event bus and once from initView; each call reloads the
     * whole list for groupId.
     */
    override fun onRefresh() {
        ezonTeamHomeViewModel.refreshTrainingCampList(groupId)
    }

    override fun onLoadMore() {

    }

    /**
     * An inner class, so it can read the activity's ezonGroupRole and call its getString.
     */
    private inner class TrainingCampViewHolder(itemView: View) :
        BaseViewHolder<TrainingCampSummaryModel>(itemView) {

        private val trainingCampInfoView: TrainingCampInfoView = itemView.findViewById<View>(R.id.training_camp_view) as TrainingCampInfoView

        override fun bindView(data: TrainingCampSummaryModel, position: Int) {
            trainingCampInfoView.bindSummary(data)
            // The listener is set again on each bind so it captures this row's data; admin,
            // commander and Ezon_Group_Number open the camp by its trainingCampId, and any other
            // role gets a not-a-member toast.
            trainingCampInfoView.setOnClickListener{
                if(ezonGroupRole == EzonGroupRole.Ezon_Group_Admin || ezonGroupRole == EzonGroupRole.Ezon_Group_Commander ||ezonGroupRole == EzonGroupRole.Ezon_Group_Number){
                    TrainingCampHomePageActivity.show(it.context, data.trainingCampId)
                }else{
                    ToastUtils.show(getString(R.string.not_team_member))
                }
            }
        }
    }


}
