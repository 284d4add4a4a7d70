/*
 * The page reads the camp id and the autoJoin flag from its intent, builds its view models through
 * the team injector, wires its views to the camp view model and then asks that view model for the
 * detail. Everything drawn comes back through LiveData observers. An id of 0 stops setup before
 * injection, so nothing is wired or requested then. The autoJoin flag is a local copy that is
 * cleared at its first use, so later detail posts, such as the reload after a join, don't join
 * again.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.TrainingViewModel
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamHomeViewModel
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTrainingCampViewModel
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.ui.base.preload.Preload
import app.di.TeamInjectorImpl
import app.di2.TrainingViewModelModule
import app.di2.EzonTeamViewModelModule
import toast.ToastUtils
import javax.inject.Inject

/**
 * A training camp's home page: its name, slogan, description and member count; the member count
 * opens the member list. The camp detail is preloaded (command 7) under the camp id. A user not in
 * the camp joins it with the join button (a camp just created with autoJoin is joined once its
 * detail has arrived); the detail is then loaded again.
 */
@InitLayoutRes(layoutId = R.layout.activity_training_camp_home_page, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
@Preload(preloadCmdId = [7])
class TrainingCampHomePageActivity : BaseActivity() {

    companion object {
        private const val keyTrainingCampId = "keyTrainingCampId"
        private const val keyAutoJoin = "keyAutoJoin"

        /**
         * Builds the intent that initView reads: the id and the autoJoin flag under the private
         * keys above.
         */
        fun show(context: Context, trainingCampId: Long, autoJoin: Boolean = false) {
            val intent = Intent(context, TrainingCampHomePageActivity::class.java)
            intent.putExtra(keyTrainingCampId, trainingCampId)
            intent.putExtra(keyAutoJoin, autoJoin)
            // The preloader gets the camp id as text in a one-element array; for id 42 the array
            // is ["42"].
            intent.putExtra("EXTRA_PRE_LOADER", arrayOf(trainingCampId.toString()))
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var trainingViewModel: TrainingViewModel

    @Inject
    lateinit var ezonTeamViewModel: EzonTeamHomeViewModel

    @Inject
    lateinit var viewModel: EzonTeamTrainingCampViewModel

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra reads as 0, which is taken to mean no camp: a toast shows and initView
        // returns before injection, so the lateinit view models stay uninitialised.
        val trainingCampId = intent.getLongExtra(keyTrainingCampId, 0)
        if (trainingCampId == 0L) {
            ToastUtils.show(getString(R.string.team_sport_id))
            return
        }
        // A var, because the detail observer clears it after the first automatic join.
        var autoJoin = intent.getBooleanExtra(keyAutoJoin, false)
        // Injection must come first, because every line below uses the injected viewModel.
        TeamInjectorImpl.builder()
            .viewModelModule(EzonTeamViewModelModule(this))
            .setTrainingModule(TrainingViewModelModule(this))
            .build()
            .injectTrainingCampHomePageActivity(this)

        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener { viewModel.refreshTrainingCampDetail() }
        findViewById<TextView>(R.id.tv_camp_members).setOnClickListener { TrainingCampMemberActivity.show(this, trainingCampId) }
        findViewById<TextView>(R.id.tv_camp_join).setOnClickListener { viewModel.joinTrainingCamp() }
        // Each post from the join request reloads the detail, which redraws the join button.
        viewModel.joinCampLiveData.observe(this, { viewModel.refreshTrainingCampDetail() })
        observeToast(viewModel)
        viewModel.loaddingLiveData.observe(this, { data ->
            findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = data.isLoading
        })
        viewModel.campDetailLiveData.observe(this, { detail ->
            titleTopBar?.setTitle(detail.campName)
            findViewById<TextView>(R.id.tv_camp_name).text = detail.campName
            findViewById<TextView>(R.id.tv_camp_slogan).text = detail.slogan
            findViewById<TextView>(R.id.tv_camp_desc).text = detail.descText
            findViewById<TextView>(R.id.tv_camp_members).text = getString(R.string.com_gen_text490, detail.campNum.toString())
            // The button hides when the user's camp is this camp: myTrainingCampId 5 with
            // trainingCampId 5 hides it, and 0 with 5 shows it.
            findViewById<TextView>(R.id.tv_camp_join).visibility = if (detail.myTrainingCampId == detail.trainingCampId) View.GONE else View.VISIBLE
            if (autoJoin) {
                // Cleared before the join starts, so a detail post that arrives during or after
                // the join can't join a second time.
                autoJoin = false
                viewModel.joinTrainingCamp()
            }
        })
        // The detail request reads the id stored here.
        viewModel.setTrainingCampIdAndRefreshMembers(trainingCampId)
        // All observers are in place before this request, so its first result is drawn.
        viewModel.refreshTrainingCampDetail()
    }
}
