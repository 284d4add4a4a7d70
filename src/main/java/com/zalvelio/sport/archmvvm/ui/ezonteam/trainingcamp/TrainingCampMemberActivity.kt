/*
 * Shows the members of one training camp in a pull-to-refresh list. The camp id arrives as an
 * intent extra, and initView checks it, injects the view model, wires the list and its observers,
 * then asks the view model to load members for that id. The view model's loading state drives the
 * refresh spinner. Each member list it publishes replaces the contents of the data list before the
 * adapter is told to redraw, and each row shows avatar, name, last run time and a gender icon.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.TrainingCamp
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTrainingCampViewModel
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.ui.base.preload.Preload
import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import app.di.TeamInjectorImpl
import app.di2.EzonTeamViewModelModule
import toast.ToastUtils
import javax.inject.Inject

@InitLayoutRes(layoutId = R.layout.activity_ezon_team_training_camp_member, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
@Preload(preloadCmdId = [8])
class TrainingCampMemberActivity : BaseActivity() {

    companion object {
        private const val keyTrainingCampId = "keyTrainingCampId"

        /**
         * Starts the screen for the given camp id; the same id is also passed as a one-element
         * string array under the preloader extra key.
         */
        fun show(context: Context, trainingCampId: Long) {
            val intent = Intent(context, TrainingCampMemberActivity::class.java)
            intent.putExtra(keyTrainingCampId, trainingCampId)
            intent.putExtra("EXTRA_PRE_LOADER", arrayOf(trainingCampId.toString()))
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var viewModel: EzonTeamTrainingCampViewModel

    private val data: MutableList<TrainingCamp.TrainingCampMemberModel> = mutableListOf()

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra reads as 0, so an absent or zero id takes the early exit. That exit
        // returns before injection, so viewModel is never assigned and no list or observer is set
        // up.
        val trainingCampId = intent.getLongExtra(keyTrainingCampId, 0)
        if (trainingCampId == 0L) {
            ToastUtils.show(getString(R.string.team_sport_id))
            return
        }
        // Injection must run before any use of viewModel, since that lateinit property is only
        // filled here.
        TeamInjectorImpl.builder()
            .viewModelModule(EzonTeamViewModelModule(this))
            .build()
            .injectTrainingCampMemberActivity(this)

        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener { viewModel.refreshTrainingCampMemberList() }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@TrainingCampMemberActivity)
            adapter = DataAdapter(
                data,
                object : ItemFactory<TrainingCamp.TrainingCampMemberModel> {
                    override fun layoutId(viewType: Int): Int {
                        return R.layout.item_training_camp_member
                    }

                    override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<TrainingCamp.TrainingCampMemberModel> {
                        return TrainingCampMemberViewHolder(itemView)
                    }
                }
            )
        }
        // Observers are registered before the load is started, so the spinner and list react to
        // the first request.
        observeLiveData()
        viewModel.setTrainingCampIdAndRefreshMembers(trainingCampId)
    }

    private fun observeLiveData() {
        observeToast(viewModel)
        viewModel.loaddingLiveData.observe(this, { data ->
            findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = data.isLoading
        })
        // The list object is kept and only its contents are swapped, so data stays the same
        // instance that was handed to DataAdapter.
        viewModel.campMembersLiveData.observe(this, {
            data.clear()
            data.addAll(it)

            findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
        })
    }

    private inner class TrainingCampMemberViewHolder(itemView: View) : BaseViewHolder<TrainingCamp.TrainingCampMemberModel>(itemView) {
        private val ivUser: ImageView = itemView.findViewById(com.zalvelio.sport.common.R.id.iv_user)
        private val ivUserGender: ImageView = itemView.findViewById(R.id.iv_user_sex)
        private val tvUserName: TextView = itemView.findViewById(com.zalvelio.sport.common.R.id.tv_user_name)
        private val tvLastTime: TextView = itemView.findViewById(R.id.tv_last_time)

        override fun bindView(data: TrainingCamp.TrainingCampMemberModel, position: Int) {
            EzonApi.displayUserIcon(data.userIcon, ivUser, true)
            tvUserName.text = data.userName
            // An empty or null last run time shows three dashes instead.
            tvLastTime.text = if (TextUtils.isEmpty(data.lastRunTime)) "---" else data.lastRunTime
            // Only the female value gets the female icon; every other gender value falls back to
            // the other icon.
            ivUserGender.setImageResource(if (data.userGender == User.UserGender.female) R.mipmap.xingb_mm else R.mipmap.xingb_gg)
        }
    }


}
