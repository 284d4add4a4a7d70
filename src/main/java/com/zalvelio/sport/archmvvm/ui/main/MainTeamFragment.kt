/*
 * Shows the current user's groups in a pull-to-refresh list, with buttons for the ranking screen,
 * group editing and closing the activity. initView first builds the injector to fill in the view
 * model, then wires up the list, observers and listeners, and finally asks for data. Every reload
 * goes through loadContent: the first call, a swipe, a refresh event with a payload, or a
 * user-change event. The view model's loading state drives the spinner, and its mine data replaces
 * the contents of groupList before the list is told to redraw.
 */
package com.zalvelio.sport.archmvvm.ui.main

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.di.TeamInjectorImpl
import app.di2.EzonTeamViewModelModule
import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamEditActivity
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamHomePageFragment
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamHomeViewModel
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.NumberUtils
import javax.inject.Inject

@InitLayoutRes(layoutId = R.layout.fragment_main_ezon_team)
class MainTeamFragment : BaseFragment(), FragmentLoaderActivity.OnHideTopBarCallable {

    /**
     * Set by injectMainTeamFragment in initView. Reading it before that throws
     * UninitializedPropertyAccessException, so injection must stay the first step.
     */
    @Inject
    lateinit var ezonTeamHomeViewModel: EzonTeamHomeViewModel

    /**
     * Handed to the adapter once and refilled in place by the mineData observer; the reference
     * itself never changes.
     */
    private val groupList: MutableList<EzonGroup.EzonGroupSummaryModel> = ArrayList();

    override fun createViewInit(savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must run before any use of ezonTeamHomeViewModel below.
        TeamInjectorImpl.builder()
            .ezonTeamViewModelModule(
                EzonTeamViewModelModule(this)
            )
            .build().injectMainTeamFragment(this)

        // 排行
        view!!.findViewById<ImageView>(R.id.iv_team_rank).setOnClickListener {
            // Opens the ranking screen in the loader activity, selected by its fragment key
            // string.
            FragmentLoaderActivity.show(activity, "FRAGMENT_EZON_TEAM_ALL");
        }
        // 编辑
        view!!.findViewById<ImageView>(R.id.iv_team_ope).setOnClickListener {
            EzonTeamEditActivity.show(
                it.context
            );
        }
        // Closes the whole hosting activity, not just this fragment.
        view!!.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            requireActivity().finish()
        }
        //我的团队
        view!!.findViewById<RecyclerView>(R.id.rvMyGroupList).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = DataAdapter(
                groupList,
                object :
                    ItemFactory<EzonGroup.EzonGroupSummaryModel> {
                    override fun createViewHolder(
                        itemView: View,
                        viewType: Int
                    ): BaseViewHolder<EzonGroup.EzonGroupSummaryModel> {
                        return EzonGroupViewHolder(itemView);
                    }

                    override fun layoutId(viewType: Int): Int {
                        return R.layout.item_view_ezon_group_info;
                    }
                });
        }

        observeToast(ezonTeamHomeViewModel);
        // Mirrors isLoading onto the swipe spinner, so it also stops a spinner that a manual pull
        // started.
        ezonTeamHomeViewModel.loaddingLiveData.observe(this) {
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                it.isLoading
        }
        // Clearing and then adding replaces the whole list, so a response with no groups empties
        // it. notifyDataSetChanged redraws every row because no item diff is computed.
        ezonTeamHomeViewModel.mineData.observe(this) {
            groupList.clear();
            groupList.addAll(it.listList);
            view!!.findViewById<RecyclerView>(R.id.rvMyGroupList).adapter?.notifyDataSetChanged()
        }
        LiveDataEventBus.instance
            .getChannel("EzonTeamRefreshEventChannel", LiveDataEventData::class.java)
            .observeEvent(this) {
                // Events with a null payload are ignored, while the user-change channel below
                // reloads on any event.
                if (it != null) {
                    loadContent();
                }
            }
        LiveDataEventBus.instance.getChannel("UserChangedEventChannel", String::class.java)
            .observeEvent(this) {
                loadContent();
            }
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setOnRefreshListener {
                loadContent();
            }
        loadContent();

    }

    private fun loadContent() {
        // needLoadEzonTeamData is always false from this screen.
        ezonTeamHomeViewModel.ezonGroupMine(needLoadEzonTeamData = false);
    }

    /**
     * Returns an empty CreationExtras, so anything that asks this fragment for creation extras
     * gets no entries.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        return CreationExtras.Empty;
    }

    /**
     * Declared inner so that bindView can use the fragment for Glide and getString.
     */
    private inner class EzonGroupViewHolder(itemView: View) :
        BaseViewHolder<EzonGroup.EzonGroupSummaryModel>(
            itemView
        ) {
        private val layout_ezon_team: View = itemView.findViewById(R.id.layout_ezon_team);
        private val iv_avatar: ImageView = itemView.findViewById(R.id.iv_avatar);
        private val tv_ezon_group_source: TextView =
            itemView.findViewById(R.id.tv_ezon_group_source);
        private val tv_group_name: TextView = itemView.findViewById(com.zalvelio.sport.common.R.id.tv_group_name);
        private val tv_males_num: TextView = itemView.findViewById(R.id.tv_males_num);
        private val tv_females_num: TextView = itemView.findViewById(R.id.tv_females_num);
        private val tv_group_age: TextView = itemView.findViewById(R.id.tv_group_age);
        private val parent_loc_distance: View = itemView.findViewById(R.id.parent_loc_distance);
        private val tv_loc_distance: TextView = itemView.findViewById(R.id.tv_loc_distance);
        private val tv_loc_city: TextView = itemView.findViewById(R.id.tv_loc_city);
        private val tv_sum_distance: TextView = itemView.findViewById(2131298844);

        @SuppressLint("SetTextI18n")
        override fun bindView(data: EzonGroup.EzonGroupSummaryModel, position: Int) {
            // The source label is hidden for every row in this list.
            tv_ezon_group_source.visibility = View.GONE
            // The Glide request is bound to the fragment, and the image is decoded at 120 by 120
            // pixels with 8 pixel rounded corners.
            Glide.with(this@MainTeamFragment)
                .asBitmap().load(Uri.parse(data.logoPath))
                .apply(
                    RequestOptions.bitmapTransform(RoundedCorners(8))
                        .override(120, 120)
                ).into(iv_avatar);
            tv_group_name.text = data.name
            tv_males_num.text = data.maleNum.toString();
            tv_females_num.text = data.femaleNum.toString();
            // The group age fills the placeholder of the num_month string resource.
            tv_group_age.text = getString(R.string.num_month, data.groupAge);
            parent_loc_distance.visibility = if (data.isShowDistance) View.VISIBLE else View.GONE
            // toInt drops the fraction before formatting, so 1234.9 becomes 1234. The km suffix is
            // added even when the distance container is hidden.
            tv_loc_distance.text = NumberUtils.formatKMKeepTwoNumber(data.distance.toInt()) + "km";
            // Province and city are joined with a middle dot, so A and B give "A·B".
            tv_loc_city.text = data.provinceName + "·" + data.cityName;
            tv_sum_distance.text = NumberUtils.formatKMKeepZeroNumber(data.monthMetres)
            // Opens the group home page by ezonGroupId. The listener is replaced on each bind, so
            // a recycled row opens the group it now shows.
            layout_ezon_team.setOnClickListener {
                EzonTeamHomePageFragment.show(
                    it.context,
                    data.ezonGroupId
                )
            }
        }

    }
}
