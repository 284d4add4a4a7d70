/*
 * Loads one leaderboard page and shows it in a swipe-to-refresh list; the page type comes from the
 * string passed to newInstance. initView reads that type, injects the view model, registers
 * observers, then builds the adapter over dataList and requests the first load. Pulling down
 * reloads the same type. Each leaderboard emission refills dataList in place, and the adapter
 * holds that list by reference. The emission also switches between the list and a no-data text. On
 * the same-level page the first row uses its own layout and holder, with a link to a separate
 * page.
 */
package com.zalvelio.sport.archmvvm.ui.agreerun

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunFindViewModel
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import app.di.AgreeRunComponentImpl
import javax.inject.Inject
import app.di2.AgreeRunViewModelModule
import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory

@InitLayoutRes(layoutId = R.layout.fragment_find_agree_runner)
class FindAgreeRunnerFragment : BaseFragment() {

    companion object {
        /**
         * This Bundle key holds the page type; newInstance writes it and initView reads it.
         */
        private const val keyPageType = "type"

        fun newInstance(type: String): FindAgreeRunnerFragment {
            return FindAgreeRunnerFragment().apply {
                arguments = Bundle().apply {
                    putString(keyPageType, type)
                }
            }
        }

    }

    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * The adapter shares this list. It is only cleared and refilled, never reassigned, so the
     * adapter keeps seeing the current rows.
     */
    private val dataList = ArrayList<EzonGroup.Leaderboard>()

    @Inject
    lateinit var viewModel: AgreeRunFindViewModel
    /**
     * This fallback applies only when the arguments lack the key.
     */
    private var pageType: String = "LB_Invitation_Same_City_Runner_Distance"

    override fun initView(savedInstanceState: Bundle?) {
        // The arguments must be set, as newInstance does; a fragment created any other way throws
        // here.
        pageType = arguments!!.getString(keyPageType, pageType)

        AgreeRunComponentImpl
            .builder()
            .agreeRunViewModelModule(AgreeRunViewModelModule(this))
            .build()
            .inject(this)

        // Observers are registered after injection because they read viewModel.
        observeLiveData()
        linearLayoutManager = LinearLayoutManager(requireContext())
        view!!.findViewById<RecyclerView>(R.id.rv_rank).apply {
            layoutManager = linearLayoutManager
            adapter = DataAdapter(dataList, object : ItemFactory<EzonGroup.Leaderboard> {
                override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<EzonGroup.Leaderboard> {
                    // Type 1 comes only from viewType below. On the same-level page, position 0
                    // gives type 1 and this holder, while position 3 gives type 0 and a
                    // RunnerItemHolder that receives pageType.
                    return if (viewType == 1){
                        MyRunnerRankItemHolder(itemView)
                    }else{
                        RunnerItemHolder(itemView,pageType)
                    }
                }

                override fun layoutId(viewType: Int): Int {
                    return if (viewType == 1){
                        R.layout.item_find_runner_me
                    }else{
                        R.layout.item_find_runner
                    }
                }

                // On the same-level page the first row shows the user's own entry
                override fun viewType(position: Int): Int {
                    return if (pageType == "LB_Invitation_Same_Level_Vdot_Max" && position == 0){
                      1
                    }else{
                        0
                    }
                }

            })
        }
        // The first load starts as soon as the view is set up. The swipe listener repeats the same
        // call with the same page type.
        viewModel.refreshData(pageType)
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
            .setOnRefreshListener {
                viewModel.refreshData(pageType)
            }
    }

    private fun observeLiveData() {
        observeToast(viewModel)
        viewModel.loaddingLiveData.observe(this) {
            // The swipe spinner mirrors the view model's loading state, so it also shows during
            // the initial load.
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = it.isLoading
        }
        viewModel.leaderboardLiveData.observe(this) {
            dataList.clear()
            dataList.addAll(it)
            // An empty result hides the list and shows the no-data text. The adapter is not
            // notified in that branch.
            if (dataList.isEmpty()) {
                view!!.findViewById<RecyclerView>(R.id.rv_rank).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.tvNodata).visibility = View.VISIBLE
            } else {
                view!!.findViewById<TextView>(R.id.tvNodata).visibility = View.GONE
                view!!.findViewById<RecyclerView>(R.id.rv_rank).visibility = View.VISIBLE
                // All rows are refreshed because the list contents were replaced wholesale.
                view!!.findViewById<RecyclerView>(R.id.rv_rank).adapter?.apply {
                    notifyDataSetChanged()
                }
            }
        }
    }



    /**
     * Binds the user's own row: the avatar, the name, the rank from sn and the VO2max text from
     * col1.
     */
    private inner class MyRunnerRankItemHolder(itemView: View) : BaseViewHolder<EzonGroup.Leaderboard>(itemView) {
        private val ivRankPhoto: ImageView = itemView.findViewById(R.id.iv_rank_photo)
        private val tvUserName: TextView = itemView.findViewById(com.zalvelio.sport.common.R.id.tv_user_name)
        private val tvRankInfo: TextView = itemView.findViewById(R.id.tv_rank_info)
        private val tvVo2max: TextView = itemView.findViewById(R.id.tv_vo2max)
        private val tvRecord: TextView = itemView.findViewById(R.id.tv_record)

        override fun bindView(data: EzonGroup.Leaderboard, position: Int) {
            EzonApi.displayUserIcon(data.logo, ivRankPhoto, true)
            tvUserName.text = data.name
            tvRankInfo.text = getString(R.string.text_rank_format,data.sn.toString())
            tvVo2max.text = getString(R.string.text_vo2max_format,data.col1)
            // Opens the FRAGMENT_AGREE_RUN_MY page through FragmentLoaderActivity. The click
            // listener is set again on every bind.
            tvRecord.setOnClickListener {
                FragmentLoaderActivity.show(getContext(), "FRAGMENT_AGREE_RUN_MY")
            }
        }
    }
}
