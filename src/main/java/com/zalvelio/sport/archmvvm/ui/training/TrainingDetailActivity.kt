/*
 * Shows one training plan as a week-by-week list and lets the user act on it through dialogs and
 * other screens. One companion launcher passes a current-plan response with a plan type; the other
 * passes a plan whose detail the view model loads. initView injects the TrainingViewModel, gives
 * it the intent data, then observes its LiveData streams. Those streams refill the list, set up
 * the header for the plan type, open a web page or the edit screen, and close screens. Click
 * handlers only call the view model or open dialogs, so every result comes back through those
 * observers.
 */
package com.zalvelio.sport.archmvvm.ui.training

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.sport.R
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.archmvvm.repository.TrainingPlanRepository
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.RecommendTrainingCampDirectActivity
import com.zalvelio.sport.archmvvm.viewmodel.TrainingViewModel
import com.zalvelio.sport.dialog.MessageDialog
import com.zalvelio.sport.dialog.PushupDialog
import com.zalvelio.sport.dialog.TrainingConfimDialog
import com.zalvelio.sport.manager.route.HomeHierarchyData
import com.zalvelio.sport.manager.route.PageHierarchyManager
import com.zalvelio.sport.ui.WebActivity
import com.zalvelio.sport.view.TrainingDetailLayout
import com.zalvelio.sport.view.utils.TopSmoothScroller
import com.cyrorio.lib.base.app.ActivityStack
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import app.chart.format.TrainingWeek
import app.di.TrainingComponentImpl
import app.di2.TrainingViewModelModule
import listener.MessageDialogListener
import toast.ToastUtils
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The annotation supplies the layout, the title bar and a translucent status bar; this class is
 * also the item-click listener for the adapter's week rows.
 */
@InitLayoutRes(layoutId = R.layout.activity_training_detail, titleBarId = cn.zalvelio.www.http.R.id.title_bar, translucentStatusBar = true)
class TrainingDetailActivity: BaseActivity(), TrainingDetailLayout.OnItemClickListener {

    companion object {

        /**
         * Intent extra keys, read back in initView, onItemClick's type checks and onRightClick.
         */
        private const val TRAINING_CURRENT_RESPONSE = "TRAINING_CURRENT_RESPONSE"
        private const val TRAINING_PLAN = "TRAINING_PLAN"
        private const val TRAIN_TYPE = "TRAIN_TYPE"
        private const val TRAIN_SHOW_ALL = "TRAIN_SHOW_ALL"

        /**
         * Matched in onActivityResult to reload the current plan after EditTrainingPlanActivity
         * returns.
         */
        private const val REQUEST_CODE_EDIT_PLAN = 1200

        /**
         * Only this launcher sets TRAINING_CURRENT_RESPONSE, and that extra is what sends initView
         * down the current-response branch. trainType then chooses the header layout and whether
         * auto-scroll runs.
         */
        fun showCurrentTraning(context: Context,
                               userTrainingPlanCurrentResponse: Trainingplan.UserTrainingPlanCurrentResponse,
                               trainType: Int) {
            val intent = Intent(context, TrainingDetailActivity::class.java)
            intent.putExtra(TRAINING_CURRENT_RESPONSE, userTrainingPlanCurrentResponse)
            intent.putExtra(TRAIN_TYPE, trainType)
            context.startActivity(intent)
        }

        /**
         * No current response is put here, so initView loads the plan through
         * loadTrainingPlanDetail. TRAIN_TYPE is always planTypeCurrent. showAllTraining sets the
         * title bar's right text and what onRightClick does.
         */
        fun showTrainingMissionList(context: Context, trainingPlan: Trainingplan.TrainingPlan, showAllTraining: Boolean = false) {
            val intent = Intent(context, TrainingDetailActivity::class.java)
            intent.putExtra(TRAIN_TYPE, TrainingPlanRepository.planTypeCurrent)
            intent.putExtra(TRAINING_PLAN, trainingPlan)
            intent.putExtra(TRAIN_SHOW_ALL, showAllTraining)
            context.startActivity(intent)
        }
    }

    /**
     * Filled by the injection at the start of initView; every observer and click handler below
     * needs it to be set first.
     */
    @Inject
    lateinit var trainingViewModel: TrainingViewModel

    private lateinit var adapter: TrainingAdapter;
    /**
     * The observer clears and refills this list in place instead of replacing it. onItemClick
     * searches the same list to find the tapped day.
     */
    private var adapterDataList = mutableListOf<TrainingWeek>();

    override fun initView(savedInstanceState: Bundle?) {
        // Injection must run before any use of trainingViewModel below.
        TrainingComponentImpl.builder()
            .trainingViewModelModule(TrainingViewModelModule(this))
            .build()
            .inject(this)
        val showAllPlan = intent.getBooleanExtra(TRAIN_SHOW_ALL, false)
        if (showAllPlan) {
            titleTopBar.setRightText(getString(R.string.all_plan))
        }
        adapter = TrainingAdapter(this, adapterDataList)
        adapter.setListener(this)
        findViewById<RecyclerView>(R.id.rv_training_detail).also {
            it.adapter = adapter;
            it.layoutManager = LinearLayoutManager(this);
        }
        // The response is read with getSerializableExtra and cast, so a launcher must store that
        // exact type under this key.
        if (intent.hasExtra(TRAINING_CURRENT_RESPONSE)) {
            val userTrainingPlanCurrentResponse = intent.getSerializableExtra(TRAINING_CURRENT_RESPONSE) as Trainingplan.UserTrainingPlanCurrentResponse;
            val typeDef = TrainingPlanRepository
            // If no type was passed, planTypeNone is the default, which is the type that gets
            // auto-scroll and the add-image header.
            val planType = intent.getIntExtra(TRAIN_TYPE, typeDef.planTypeNone)
            val typedPlanResponse = TrainingPlanRepository.TypedPlanResponse(planType, userTrainingPlanCurrentResponse);
            trainingViewModel.setTrainingTypeData(typedPlanResponse)
            // The boolean is true only for history plans.
            trainingViewModel.setCurrentTrainingPlan(userTrainingPlanCurrentResponse, planType== typeDef.planTypeHistory)
        } else {
            val trainingPlain = intent.getSerializableExtra(TRAINING_PLAN) as Trainingplan.TrainingPlan
            trainingViewModel.loadTrainingPlanDetail(trainingPlain)
        }
        // Created once and reused for every later scroll; only its targetPosition changes.
        val scroller = TopSmoothScroller(this)

        trainingViewModel.getPlanState().observe(this) {
            it?.let {state ->
                adapterDataList.clear();
                adapterDataList.addAll(state.dataList);
                adapter.notifyDataSetChanged();
                // This read defaults to -1, while the earlier read defaults to planTypeNone.
                val planType = intent.getIntExtra(TRAIN_TYPE, -1);
                val typeDef = TrainingPlanRepository
                //最近一份训练计划
                if (planType == typeDef.planTypeNone) {
                    val position = state.targetPosition
                    if (position != -1) {
                        lifecycleScope.launch {
                            // Waits 500 ms after notifyDataSetChanged before starting the smooth
                            // scroll.
                            delay(500)
                            withMainContext {
                                val layoutManager = findViewById<RecyclerView>(R.id.rv_training_detail).layoutManager;
                                // Maps the state's position to an adapter row, for example
                                // targetPosition 3 gives row 3 * 2 + 1 = 7.
                                scroller.targetPosition = (position * 2 + 1);
                                layoutManager?.startSmoothScroll(scroller);
                            }
                        }
                    }
                }

            }
        }

        // Completes the close flow started in showCloseConfirmDialog: a successful close finishes
        // this screen.
        trainingViewModel.getCloseResponseLiveData().observe(this) {
            if (it.isSuccess) {
                finish();
            }
        }

        trainingViewModel.toastLiveData.observe(this) {
            ToastUtils.showToast(it)
        }
        //当前的训练计划
        trainingViewModel.getTrainingTypeData().observe(this) {
            // The type data sets the header. The sport button is hidden first, and only the
            // planTypeNone branch shows it again through initCurrentPlan.
            it?.let {
                val currentUserTrainingPlanResponse = it.userTrainingPlanCurrentResponse
                val currentUserTrainingPlan = currentUserTrainingPlanResponse.userTrainingPlanCurrent
                findViewById<TextView>(R.id.sbv_sport).visibility = View.GONE
                // History plans truncate the percentage with toInt, so 66.6 shows as 66%; the
                // planTypeNone branch rounds with Math.round and shows 67%.
                if (it.planType == TrainingPlanRepository.planTypeHistory) {
                    val trainingPlan = currentUserTrainingPlan.userTrainingPlanInfo.trainPlan;
                    findViewById<TextView>(R.id.tv_complete_pct).text =
                        "${currentUserTrainingPlan.completePct.toInt()}%";
                    titleTopBar.setTitle(trainingPlan.name);
                    titleTopBar.setRightImage(0)
                } else if (it.planType == TrainingPlanRepository.planTypeCurrent) {
                    titleTopBar.setTitle("")
                    titleTopBar.setRightImage(0)
                    findViewById<TextView>(R.id.tv_detail_name).text =
                        currentUserTrainingPlan.userTrainingPlanInfo.trainPlan.name
                    findViewById<LinearLayout>(R.id.parent_complete).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_detail_name).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_choose_plan).visibility = View.VISIBLE
                    return@observe
                } else if (it.planType == TrainingPlanRepository.planTypeNone) {
                    initCurrentPlan();
                    val trainingPlan = currentUserTrainingPlan.userTrainingPlanInfo.trainPlan;
                    findViewById<TextView>(R.id.tv_complete_pct).text = "${Math.round(currentUserTrainingPlan.completePct)}%";
                    titleTopBar.setTitle(trainingPlan.name);
                    titleTopBar.setRightImage(getColorResIdFromAttr(R.attr.ic_train_add))
                } else {
                    return@observe
                }
                // Reached only by the history and planTypeNone branches: show the completion block
                // and hide the name and choose-plan views.
                findViewById<LinearLayout>(R.id.parent_complete).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_detail_name).visibility = View.GONE
                findViewById<TextView>(R.id.tv_choose_plan).visibility = View.GONE
            }
        }

        // Filled after onClick calls updateDescUrl; a null value opens nothing.
        trainingViewModel.getDescUrlLiveData().observe(this) {
            if(it != null){
                WebActivity.show(this, it);
            }
        }

        // Filled by loadRecent7DayPlan from the right-button dialog. The edit screen's OK result
        // comes back in onActivityResult.
        trainingViewModel.recentPartPlan.observe(this) {
            it?.let { currentTrainingPlan ->
                EditTrainingPlanActivity.show(this, currentTrainingPlan, REQUEST_CODE_EDIT_PLAN);
            }
        }

        // A true result, after restartTrainingPlan, asks ActivityStack to finish by this class's
        // simple name and exits AllTrainingActivity and TrainingRecommendListActivity by full
        // name.
        trainingViewModel.getCreateResult().observe(this) {
            if(it == true) {
                ActivityStack.getInstance().finishActivity(TrainingDetailActivity::class.java.simpleName)
                exitSomeFragmentOrActivity(AllTrainingActivity::class.java.name, TrainingRecommendListActivity::class.java.name);
            }
        }
    }

    /**
     * Reloads only when the result is RESULT_OK and the request code is REQUEST_CODE_EDIT_PLAN;
     * the new data reaches the screen through the observers in initView.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_EDIT_PLAN) {
                trainingViewModel.loadCurrentTrainingPlan();
            }
        }
    }

    /**
     * Called on every planTypeNone type update, so the click listener is set again each time; a
     * click adds a HomeHierarchyData entry to PageHierarchyManager.
     */
    private fun initCurrentPlan() {
        findViewById<TextView>(R.id.sbv_sport).visibility = View.VISIBLE
        findViewById<TextView>(R.id.sbv_sport).setOnClickListener { v ->
            PageHierarchyManager.Instance.addHierarchy(HomeHierarchyData("EVENT_BUS_KEY_HOME_HIERARCHY", 2));
        }
    }

    /**
     * Bound by ButterKnife. The combo and description rows share updateDescUrl, passing true only
     * for the combo row.
     */
    @OnClick(R.id.combo_parent, R.id.desc_parent, R.id.tv_choose_plan)
    fun onClick(v: View) {
        when (v.id) {
            R.id.combo_parent, R.id.desc_parent -> trainingViewModel.updateDescUrl(v.id == R.id.combo_parent)
            R.id.tv_choose_plan -> showChoosePlanDialog();
        }

    }

    /**
     * Looks only at title rows (itemType 1) whose title_week equals weekTitle. A matching row must
     * have a non-null trainingDetailWeekDataList, or the !! throws. The loops do not stop at the
     * first match, so every matching day opens a detail screen.
     */
    override fun onItemClick(weekTitle: String, weekDay: String) {
        for (currentTitleWeek in adapterDataList) {
            if (currentTitleWeek.itemType == 1 && currentTitleWeek.title_week.equals(
                    weekTitle
                )
            ) {
                val trainingDetailWeekDataList = currentTitleWeek.trainingDetailWeekDataList!!
                for (currentTrainingDetailWeekData in trainingDetailWeekDataList) {
                    //点击事件後详情
                    if (weekDay == currentTrainingDetailWeekData.weekday) {
                        // Current-type plans pass the inner trainingMission; other types pass the
                        // whole userTrainingMission.
                        if (trainingViewModel.getTrainingType() == TrainingPlanRepository.planTypeCurrent) {
                            var trainingMission = currentTrainingDetailWeekData.userTrainingMission.trainingMission;
                            TrainingMissionDetailActivity.show(this, trainingMission);
                        } else {
                            TrainingMissionDetailActivity.show(
                                this,
                                currentTrainingDetailWeekData.userTrainingMission
                            );
                        }
                    }
                }
            }
        }
    }

    /**
     * In show-all mode the right button opens AllTrainingActivity directly. Otherwise a dialog
     * offers: edit the last 7 days, all plans, history, and finish the plan, which asks for
     * confirmation first.
     */
    override fun onRightClick() {
        if (intent.getBooleanExtra(TRAIN_SHOW_ALL, false)) {
            AllTrainingActivity.show(this);
        } else {
            PushupDialog(this).also {
                it.setPositiveButton(getString(R.string.edit_last_7_plan)) {
                    trainingViewModel.loadRecent7DayPlan();
                }
                it.setNormalButton(getString(R.string.all_plan)) {
                    AllTrainingActivity.show(this)
                }
                it.setNegativeButton(getString(R.string.train_his)) {
                    TrainingHistoryActivity.show(this);
                }
                it.setNegativeEnabled(true)
                it.setCancelButton(getString(R.string.train_finish_plan)) {
                    showCloseConfirmDialog();
                }
            }.show()
        }
    }

    /**
     * If confirmed, opens the camp screen with the view model's current plan id; cancelling does
     * nothing.
     */
    private fun recommendTrainingCamp() {
        MessageDialog(this).also {
            it.setText(getString(R.string.join_plan_tip))
            it.setConfirmText(getString(R.string.join_now))
            it.setCancelText(getString(R.string.join_no))
            it.setBlueButton(true)
            it.setListener(object : MessageDialogListener {
                override fun onCancel() {}
                override fun onEnter() {
                    RecommendTrainingCampDirectActivity.show(this@TrainingDetailActivity, trainingViewModel.getCurrentTrainingPlanId())
                }
            })
        }.show()
    }

    /**
     * Maps the dialog's choice to a start date: 0 is today, 1 is tomorrow, 2 is next Monday, and
     * any other value falls back to today. The result comes back through getCreateResult.
     */
    private fun showChoosePlanDialog() {
        TrainingConfimDialog(this).also {
            it.setTitle(getString(R.string.join_chose_time))
            it.setConfirmCallback(object : TrainingConfimDialog.ConfirmCallback {
                override fun onEnter(planType: Int) {
                    val startDateType = when (planType) {
                        0 -> Trainingplan.TrainingPlanStartDate.today
                        1 -> Trainingplan.TrainingPlanStartDate.tomorrow
                        2 -> Trainingplan.TrainingPlanStartDate.next_monday
                        else -> Trainingplan.TrainingPlanStartDate.today
                    }
                    trainingViewModel.restartTrainingPlan(startDateType)
                }

                override fun onCancel() {}
            })
        }.show()
    }

    /**
     * Only a confirm calls closeCurrentTrainingPlan. Its result goes to getCloseResponseLiveData,
     * whose observer finishes this screen on success.
     */
    private fun showCloseConfirmDialog() {
        MessageDialog(this).also {
            it.setText(getString(R.string.if_finish_plan))
            it.setConfirmText(getString(R.string.text_sure))
            it.setCancelText(getString(R.string.text_cancel))
            it.setListener(object : MessageDialogListener {
                override fun onCancel() {}
                override fun onEnter() {
                    trainingViewModel.closeCurrentTrainingPlan();
                }
            })
        }.show();
    }
}
