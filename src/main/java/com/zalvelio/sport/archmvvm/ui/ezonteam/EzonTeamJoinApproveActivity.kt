/*
 * Shows a group's pending join requests and lets an admin reject or approve each one, or approve
 * them all. The group id comes in as an intent extra from show. initView checks it, injects
 * EzonTeamManagerViewModel through a Dagger component and stores the id on it before anything uses
 * the view model. observerData then attaches observers for toasts, loading state and the pending
 * list, and only after that asks for the first load. Each emitted list is copied into the shared
 * data list that the inner adapter reads. Every row action is passed back to the view model, which
 * reloads the list.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamManagerViewModel
import com.cyrorio.lib.base.ui.base.BaseActivity
import app.di.TeamInjectorImpl
import decoration.ColorDividerDecoration
import app.di2.EzonTeamViewModelModule
import toast.ToastUtils
import java.text.SimpleDateFormat
import javax.inject.Inject

class EzonTeamJoinApproveActivity : BaseActivity() {

    @Inject
    lateinit var viewModel: EzonTeamManagerViewModel

    companion object{
        /**
         * Intent extra key for the group id, shared by show and initView.
         */
        private const val GroupId = "GroupId"
        @JvmStatic
        fun show(context: Context, groupId:Long) {
            val intent = Intent(context, EzonTeamJoinApproveActivity::class.java)
            intent.putExtra(GroupId, groupId)
            context.startActivity(intent)
        }
    }

    override fun topBarId(): Int {
        return cn.zalvelio.www.http.R.id.title_bar
    }
    /**
     * Backing list for MyAdapter; it is cleared and refilled on every pending-list emission.
     */
    private val data = mutableListOf<EzonGroup.Pending>()
    override fun activityResId(): Int {
        return R.layout.activity_ezon_team_join_approve
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Without the extra the activity finishes before injection, so viewModel is never
        // initialised on this path.
        if(intent.hasExtra(GroupId)==false){
            ToastUtils.showToast(getString(R.string.invalid_group_id))
            finish()
            return
        }

        TeamInjectorImpl.builder()
            .ezonTeamViewModelModule(EzonTeamViewModelModule(this))
            .build()
            .injectEzonTeamJoinApproveActivity(this)
        // 0 is only getLongExtra's default; the extra's presence was checked above.
        viewModel.groupId = intent.getLongExtra(GroupId,0)

        findViewById<RecyclerView>(R.id.recycleview_join).apply {
            layoutManager= LinearLayoutManager(this@EzonTeamJoinApproveActivity)
            // Separates rows with a one-dp line in the system grey theme colour.
            addItemDecoration(
                ColorDividerDecoration(
                    0,
                    getColorFromAttr(R.attr.ezon_bg_system_gray),
                    resources.getDimensionPixelSize(R.dimen.dp1)
                )
            )
            adapter = MyAdapter()
        }
        // A pull-to-refresh reloads the pending list; the spinner is stopped by the loading
        // observer.
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener {
            viewModel.refreshPendingList()
        }
        findViewById<TextView>(R.id.tv_team_pass_all).setOnClickListener {
            viewModel.approveAllPending()
        }
        observerData()
    }

    private fun observerData() {
        viewModel.toastLiveData.observe(this){
            ToastUtils.showToast(it)
        }
        viewModel.loaddingLiveData.observe(this){
            // Loading events drive the swipe spinner, so refreshes started by the view model also
            // show it.
            if(it!=null) {
                findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setRefreshing(it.isLoading)
            }
        }
        // A full reset is used because the whole list is replaced; the pass-all button is hidden
        // when nothing is pending.
        viewModel.getPendingList().observe(this){
            if(it!=null){
                data.clear()
                data.addAll(it)
                findViewById<RecyclerView>(R.id.recycleview_join).adapter?.notifyDataSetChanged()
                findViewById<TextView>(R.id.tv_team_pass_all).visibility = if(data.isEmpty()) View.GONE else View.VISIBLE
            }
        }

        // Runs after the observers are attached, so the first load result updates the screen.
        viewModel.refreshPendingList()
    }

    /**
     * An inner class, so it reads the activity's data list and layoutInflater directly.
     */
    private inner class MyAdapter : RecyclerView.Adapter<ImgViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): ImgViewHolder {
            val view = layoutInflater.inflate(
                R.layout.item_ezon_team_pending_join,
                parent,
                false
            )
            return ImgViewHolder(view)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(viewHolder: ImgViewHolder, position: Int) {
            viewHolder.bindData(data[position])
        }
    }

    /**
     * An inner class, so its click handlers can call the activity's viewModel.
     */
    private inner class ImgViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val iv_user: ImageView = itemView.findViewById(com.zalvelio.sport.common.R.id.iv_user)
        private val iv_user_sex:ImageView = itemView.findViewById(R.id.iv_user_sex)
        private val tv_user_name: TextView = itemView.findViewById(com.zalvelio.sport.common.R.id.tv_user_name)
        private val tv_last_distance: TextView = itemView.findViewById(R.id.tv_last_distance)
        private val tv_time: TextView = itemView.findViewById(R.id.tv_time)
        private val tv_reject: TextView = itemView.findViewById(com.zalvelio.sport.common.R.id.tv_reject)
        private val tv_pass: TextView = itemView.findViewById(R.id.tv_pass)

        fun bindData(pending: EzonGroup.Pending) {
            EzonApi.displayAvatar(pending.userIcon, iv_user, true)
            tv_user_name.setText(pending.userName)
            // Metres become kilometres with two decimals, for example 5230 metres gives "5.23km".
            tv_last_distance.setText(String.format("%.2fkm", pending.totalMetresWeek / 1000f))
            // applyTime is parsed with the compact pattern and shown as year.month.day
            // hour:minute; if parsing fails, the raw string is shown.
            tv_time.setText(runCatching { outFormat.format(format.parse(pending.applyTime)) }.getOrDefault(pending.applyTime))
            // Only female gets the female icon; any other gender value gets the other icon.
            iv_user_sex.setImageResource(if(pending.userGender == User.UserGender.female) R.mipmap.xingb_mm else R.mipmap.xingb_gg)
            // The false flag rejects this request and the true flag below approves it.
            tv_reject.setOnClickListener {
                viewModel.reviewPending(false,pending)
            }
            tv_pass.setOnClickListener {
                viewModel.reviewPending(true,pending)
            }
        }
    }

    /**
     * These formats are activity fields, shared by every row holder.
     */
    private val format = SimpleDateFormat("yyyyMMddHHmmss")
    private val outFormat = SimpleDateFormat("yyyy.MM.dd HH:mm")
}
