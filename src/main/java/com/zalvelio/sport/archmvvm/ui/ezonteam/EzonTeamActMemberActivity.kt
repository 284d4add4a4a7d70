/*
 * Shows the members of one race in a four-column grid, loaded by the injected view model from the
 * race id passed in through show. initView checks for that extra, injects the view model, then
 * observes its toast, loading and member-list streams. Each new list replaces the contents of
 * dataList, which the adapter reads directly, so the grid is redrawn with notifyDataSetChanged.
 * Pull-to-refresh and the search box feed back into the view model, and an empty list toggles both
 * a no-data label and the search bar.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam

import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamActInfoViewModel
import com.cyrorio.lib.base.ui.base.BaseActivity
import app.di.TeamInjectorImpl
import app.di2.EzonTeamViewModelModule
import toast.ToastUtils
import javax.inject.Inject

class EzonTeamActMemberActivity : BaseActivity() {
    
    /**
     * Filled by the injector in initView; because it is lateinit, reading it before that call
     * throws.
     */
    @Inject
    lateinit var viewModel: EzonTeamActInfoViewModel
    
    /**
     * Shared by reference with the DataAdapter and changed only in the member-list observer, which
     * clears and refills it so the adapter keeps the same instance.
     */
    private val dataList = mutableListOf<User.UserCommonInfo>()

    override fun initView(savedInstanceState: Bundle?) {
        titleTopBar.apply {
            clipToPadding = false
            fitsSystemWindows = false
        }
        // Returning here skips injection, so nothing below may touch viewModel when the race id is
        // missing.
        if(!intent.hasExtra(KEY_RACE_ID)){
            ToastUtils.show(getString(R.string.invalid_game))
            finish()
            return
        }
        // Injection has to come before the observers and the load call below, which all go through
        // viewModel.
        TeamInjectorImpl.builder()
            .ezonTeamViewModelModule(EzonTeamViewModelModule(this))
            .build().injectEzonTeamActMemberActivity(this)

        viewModel.toastLiveData.observe(this) {
            ToastUtils.show(it)
        }
        // One loading state drives both the swipe spinner and the loading dialog, so a manual
        // refresh and the first load look the same.
        viewModel.loaddingLiveData.observe(this) {
            it?.let {
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = it.isLoading
                if(it.isLoading) showLoading() else hideLoading()
            }
        }

        // The -1 default is not reached, because the extra was checked above.
        viewModel.loadMemberList(intent.getLongExtra(KEY_RACE_ID, -1L))

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = GridLayoutManager(this@EzonTeamActMemberActivity, 4)
            adapter = DataAdapter(dataList, object : ItemFactory<User.UserCommonInfo> {
                override fun layoutId(viewType: Int): Int {
                    return R.layout.item_race_member
                }

                override fun createViewHolder(
                    convertView: View,
                    viewType: Int
                ): BaseViewHolder<User.UserCommonInfo> {
                   return MemberInfoViewHolder(convertView)
                }
            })
        }
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            viewModel.refreshMemberList()
        }
        viewModel.getMemberList().observe(this) {
            it?.let {
                dataList.clear()
                dataList.addAll(it)
                findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                findViewById<TextView>(R.id.tv_nodata).visibility = if(dataList.isEmpty()) VISIBLE else GONE
                // The search bar is hidden only when the list is empty and no search text is set.
                // If a search returns nothing, the bar stays visible so the text can be edited;
                // INVISIBLE keeps its space in the layout.
                if(dataList.isEmpty() && TextUtils.isEmpty(viewModel.searchText)) findViewById<LinearLayout>(R.id.parent_search).visibility = INVISIBLE
                else findViewById<LinearLayout>(R.id.parent_search).visibility = VISIBLE
            }
        }
        findViewById<EditText>(R.id.et_search).addTextChangedListener( object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            // Each keystroke only stores the text in the view model; no reload is started here.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewModel.searchText = s.toString()
            }
        })
    }

    override fun activityResId(): Int {
        return R.layout.activity_ezon_team_act_member
    }

    override fun topBarId(): Int {
        return cn.zalvelio.www.http.R.id.title_bar
    }

    private inner class MemberInfoViewHolder(itemView: View) :
        BaseViewHolder<User.UserCommonInfo>(itemView) {

        private val iv_img: ImageView = itemView.findViewById<View>(R.id.iv_img) as ImageView
        private val tv_name: TextView = itemView.findViewById<View>(R.id.tv_name) as TextView

        /**
         * Called for each cell; shows the nickname and hands the small icon path to EzonApi to
         * load into the image view.
         */
        override fun bindView(data: User.UserCommonInfo, position: Int) {
            tv_name.text = data.nickName
            EzonApi.displayUserIcon(data.smallPath, iv_img, true)
        }

    }
    
    companion object {
        private const val KEY_RACE_ID = "KEY_RACE_ID"
        /**
         * The race id is read back under the same key in initView.
         */
        fun show(context: Context, raceId: Long){
            Intent(context, EzonTeamActMemberActivity::class.java).run {
                putExtra(KEY_RACE_ID, raceId)
                context.startActivity(this)
            }
        }
    }
}
