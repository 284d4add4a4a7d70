/*
 * Shows the user's past training plans in a pull-to-refresh list, with a placeholder view when
 * there are none. initView injects the TrainingViewModel first and then subscribes to its LiveData
 * for toasts, the loading state, the history list and the selected plan. The first load and every
 * swipe call refreshTrainingPlanHistoryList. Each result is copied into one shared list that the
 * adapter reads. Tapping a row asks the view model for that plan's mission history, and the plan
 * it then emits opens TrainingDetailActivity in history mode.
 */
package com.zalvelio.sport.archmvvm.ui.training

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.repository.TrainingPlanRepository
import com.zalvelio.sport.archmvvm.viewmodel.TrainingViewModel
import com.zalvelio.sport.view.WaveProgressView
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.DateUtils

import javax.inject.Inject

import app.di.TrainingComponentImpl
import app.di2.TrainingViewModelModule
import cn.zalvelio.www.http.EzonApi
import toast.ToastUtils

/**
 *Description:历史训练记录
 */
class TrainingHistoryActivity() : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Starts the screen with a bare Intent and no extras, because the screen loads all of its data
     * itself.
     */
    companion object {
        @JvmStatic
        fun show(context: Context) {
            context.startActivity(Intent(context, TrainingHistoryActivity::class.java))
        }
    }

    /**
     * Filled by the Dagger component inside initView, so it must not be read before that call.
     */
    @Inject
    lateinit var trainingViewModel: TrainingViewModel

    /**
     * The adapter's only data source. It is refilled in place so the adapter keeps its reference
     * to the same list.
     */
    private val trainingHisotryList = mutableListOf<Trainingplan.TrainingPlan>()

    override fun topBarId(): Int {
        return cn.zalvelio.www.http.R.id.title_bar
    }

    override fun activityResId(): Int {
        return R.layout.activity_training_history
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection has to come first, because each observer below reads the lateinit
        // trainingViewModel, which would throw if it were still unset.
        TrainingComponentImpl.builder().trainingViewModelModule(TrainingViewModelModule(this)).build().inject(this)
        findViewById<RecyclerView>(R.id.recycleview_training_history).let {
            it.layoutManager = LinearLayoutManager(this)
            // This adapter holds no copy of the rows. Its size and items come straight from
            // trainingHisotryList.
            it.adapter = SubTrainingAdapter()
        }
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).let {
            it.setOnRefreshListener(this)
        }
        trainingViewModel.toastLiveData.observe(this) {
            ToastUtils.showToast(it)
        }
        // A null status is ignored. Otherwise the swipe spinner follows isLoading, so a pull stops
        // spinning only when the view model reports that loading is done.
        trainingViewModel.loaddingLiveData.observe(this) {
            it?.let { status ->
                findViewById<SwipeRefreshLayout>(R.id.swipeLayout).let {
                    it.isRefreshing = status.isLoading
                }
            }
        }
        // A non-empty list shows the list, hides the placeholder and redraws every row. An empty
        // list swaps the two views and leaves the old rows hidden but uncleared. A null value
        // changes nothing.
        trainingViewModel.historyPlansData.observe(this) {
            it?.let {
                if(it.isNotEmpty()) {
                    findViewById<SwipeRefreshLayout>(R.id.swipeLayout).let {
                        it.visibility = View.VISIBLE
                    }
                    findViewById<ConstraintLayout>(R.id.parent_no_data).let {
                        it.visibility = View.GONE
                    }

                    trainingHisotryList.clear()
                    trainingHisotryList.addAll(it)
                    findViewById<RecyclerView>(R.id.recycleview_training_history).let {
                        it.adapter?.notifyDataSetChanged()
                    }
                }else {
                    findViewById<ConstraintLayout>(R.id.parent_no_data).let {
                        it.visibility = View.VISIBLE
                    }
                    findViewById<SwipeRefreshLayout>(R.id.swipeLayout).let {
                        it.visibility = View.GONE
                    }
                }
            }
        }

        // Fires after a row tap calls loadPlanMissionHistory, and opens the detail screen with the
        // history plan type.
        trainingViewModel.getCurrentPlanData().observe(this) {
            it?.let {
                TrainingDetailActivity.showCurrentTraning(this,
                    it, TrainingPlanRepository.planTypeHistory)
            }
        }

        // Loads once at start-up so the list fills without a pull.
        trainingViewModel.refreshTrainingPlanHistoryList()
        // The add button only closes this screen and goes back to the previous one.
        findViewById<TextView>(R.id.tv_add_training).setOnClickListener {
            finish()
        }
    }

    /**
     * A swipe reloads through the same call, and the spinner is then cleared by the loading
     * observer.
     */
    override fun onRefresh() {
        trainingViewModel.refreshTrainingPlanHistoryList()
    }



    /**
     * Looks up the row views, the two name colours and the VIP icon once per holder, then reuses
     * them on every bind.
     */
    private inner class SubTrainingViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val iv_training_bg = itemView.findViewById<ImageView>(R.id.iv_training_bg)
        val tv_training_name = itemView.findViewById<TextView>(R.id.tv_training_name)
        val tv_training_des = itemView.findViewById<TextView>(R.id.tv_training_des)
        val tv_progress = itemView.findViewById<TextView>(R.id.tv_progress)
        val iv_medal = itemView.findViewById<ImageView>(R.id.iv_medal)
        val wave_progress = itemView.findViewById<WaveProgressView>(com.zalvelio.sport.common.R.id.wave_progress)
        val tv_training_end_time = itemView.findViewById<TextView>(R.id.tv_training_end_time)
        val colorYellow = resources.getColor(R.color.yellow_distance)
        val colorWhite = this@TrainingHistoryActivity.getColorFromAttr(R.attr.ezon_title_text_color)
        val drawableRight = resources.getDrawable(R.mipmap.icon_vip2)

        fun bindData(trainingHistoryPlan: Trainingplan.TrainingPlan) {
            tv_training_name.text = trainingHistoryPlan.name
            tv_training_des.text = trainingHistoryPlan.summary
            EzonApi.displayImageIfPresent(trainingHistoryPlan.backgroundPic,iv_training_bg,0,false)
            // Both branches set the colour and the icon because holders are recycled, and a VIP
            // row's look would otherwise carry over to a non-VIP plan.
            if(trainingHistoryPlan.isVip!!) {
                tv_training_name.setTextColor(colorYellow)
                // setCompoundDrawables draws nothing without bounds, so the icon is given its own
                // minimum size.
                drawableRight.setBounds(0,0,drawableRight.minimumWidth,drawableRight.minimumHeight)
                tv_training_name.setCompoundDrawables(null,null,drawableRight,null)
            }else {
                tv_training_name.setTextColor(colorWhite)
                tv_training_name.setCompoundDrawables(null,null,null,null)
            }

            // A plan that ended 10 or fewer days ago shows a days-ago label, such as 3 followed by
            // the suffix. From 11 days on, the row shows the start and end times converted from
            // yyyyMMddHHmmss to yyyy.MM.dd.
            val dateDesc = if(trainingHistoryPlan.endToNow!! <= 10) {
                "${trainingHistoryPlan.endToNow}天前"
            }else {
                "${DateUtils.formatTime("yyyyMMddHHmmss", "yyyy.MM.dd", trainingHistoryPlan.startTime)} ~ ${DateUtils.formatTime("yyyyMMddHHmmss", "yyyy.MM.dd", trainingHistoryPlan.endTime)}"
            }
            tv_training_end_time.text = dateDesc

            // The click handler is replaced on each bind so that it captures this row's
            // userTrainingPlanId.
            itemView.setOnClickListener {
                trainingViewModel.loadPlanMissionHistory(trainingHistoryPlan.userTrainingPlanId)
            }

            if(trainingHistoryPlan.completePct!! >= 80.0) {     //训练计划进度达标，展示奖章，隐藏进度条
                iv_medal.visibility = View.VISIBLE
                wave_progress.visibility = View.GONE
                EzonApi.displayImageIfPresent(trainingHistoryPlan.medalPath,iv_medal,0,false)
                // Zeroes the hidden wave so that a recycled holder starts clean.
                wave_progress.setProgress(0f)
            }else {
                iv_medal.visibility = View.GONE
                wave_progress.visibility = View.VISIBLE
                wave_progress.setCircleBgColor(getColorFromAttr(R.attr.ezon_bg_system_gray))
                wave_progress.setWaveColors(getColorFromAttr(R.attr.sport_color_run),getColorFromAttr(R.attr.sport_color_run_half))
                // completePct is a percentage, while the wave takes a fraction, so 45.5 becomes
                // 0.455.
                wave_progress.setProgress(trainingHistoryPlan.completePct.toFloat() / 100)
            }
            // Shown in both branches and truncated by toInt, so 79.9 reads 79%.
            tv_progress.text = "${trainingHistoryPlan.completePct.toInt()}%"
        }

    }

    private inner class SubTrainingAdapter(): RecyclerView.Adapter<SubTrainingViewHolder>() {

        override fun getItemCount(): Int {
            return trainingHisotryList.size
        }

        override fun onBindViewHolder(viewHolder: SubTrainingViewHolder, position: Int) {
            viewHolder.bindData(trainingHisotryList[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): SubTrainingViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            val view = layoutInflater.inflate(R.layout.item_training_history_list,parent,false)
            return SubTrainingViewHolder(view)
        }
    }


}
