/*
 * Shows a screen for searching team groups and listing the results. initView first injects both
 * view models through TeamInjectorImpl, and every later step reads those lateinit properties. It
 * then wires the cancel button, the search field and the list, and calls obseverLiveData last.
 * Results from viewModel.groupList are copied into ezonGroupList, which is the list the adapter
 * draws from. Pull-to-refresh and a field emptied of text both restore the group list. The loading
 * observer stops the refresh spinner.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.entity.EzonGroupModelStruct
import com.zalvelio.sport.archmvvm.utils.ScrollExpandListener
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamHomeViewModel
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamSearchViewModel
import com.zalvelio.sport.view.ClearEditText
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.NumberUtils

import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import com.zalvelio.sport.ui.MainActivity
import app.di.TeamInjectorImpl
import app.di2.EzonTeamViewModelModule

import javax.inject.Inject

@InitLayoutRes(layoutId = R.layout.activity_ezon_team_search)
class EzonTeamSearchFragment : BaseFragment() {
    /**
     * Injected in initView. Here it supplies a toast LiveData, and ezonGroupMine(false) is called
     * on it when the list is pulled to refresh.
     */
    @Inject
    lateinit var ezonTeamHomeViewModel: EzonTeamHomeViewModel
    @Inject
    lateinit var viewModel: EzonTeamSearchViewModel
    /**
     * Assigned in initView over ezonGroupList. obseverLiveData runs after that assignment, so the
     * groupList observer never sees this property uninitialised.
     */
    private lateinit var ezonGroupAdapter: DataAdapter<EzonGroupModelStruct>

    companion object {
        @JvmStatic
        fun show(context: Context) {
            // Opens the screen by its registered key. The slide transition is applied only when
            // the context is an Activity, because overridePendingTransition belongs to Activity.
            FragmentLoaderActivity.show(context, "FRAGMENT_EZON_TEAM_SEARCH")
            if (context is Activity) {
                context.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }
    }

    /**
     * The adapter keeps this same list instance. Updates therefore clear and refill it in place
     * instead of assigning a new list.
     */
    private val ezonGroupList = mutableListOf<EzonGroupModelStruct>()

    private fun obseverLiveData() {
        ezonTeamHomeViewModel.toastLiveData.observe(this) {
        }
        // Null states are ignored. When loading ends, the swipe spinner is also stopped, so a
        // refresh started by pulling is cleared here rather than in its own listener.
        viewModel.loaddingLiveData.observe(this) {
            it?.let {
                if (it.isLoading) {
                    showLoading()
                } else {
                    view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setRefreshing(false)
                    hideLoading()
                }
            }
        }
        viewModel.toastLiveData.observe(this) {
            showToast(it)
        }
        // Each emission replaces the whole list and redraws every row. A null emission leaves the
        // current rows as they are.
        viewModel.groupList.observe(this) {
            it?.let {
                ezonGroupList.clear()
                ezonGroupList.addAll(it)
                ezonGroupAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns empty creation extras instead of the fragment's default ones.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras = CreationExtras.Empty

    override fun initView(savedInstanceState: Bundle?) {
        // The module is built from the parent fragment when there is one, and from the activity
        // otherwise. This must run before any use of the injected view models below.
        TeamInjectorImpl.builder().ezonTeamViewModelModule(
            parentFragment?.let {
                EzonTeamViewModelModule(
                    it
                )
            } ?: EzonTeamViewModelModule(requireActivity())).build()
            .injectEzonTeamSearchFragment(
            this)
        view!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            finish()
        }
        // The listener returns true for every editor action, not only search, so all of them are
        // consumed.
        view!!.findViewById<ClearEditText>(R.id.et_search).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val text = view!!.findViewById<ClearEditText>(R.id.et_search).text.toString().trim()
                // An empty query only moves focus back to the field. The search below still runs
                // with the empty string.
                if (TextUtils.isEmpty(text)) {
                    view!!.findViewById<ClearEditText>(R.id.et_search).requestFocus()
                }
                viewModel.searchEzonGroups(text)
            }
            return@setOnEditorActionListener true
        }

        view!!.findViewById<ClearEditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Fires whenever the text becomes empty, whether by deleting characters or by the
            // clear control. For example, deleting "ab" one character at a time restores the list
            // when the length reaches 0.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    viewModel.restoreGroupList()
                }
            }
        })

        // The same row layout and holder are used for every viewType.
        val factory = object : ItemFactory<EzonGroupModelStruct> {
            override fun createViewHolder(
                itemView: View,
                viewType: Int
            ): BaseViewHolder<EzonGroupModelStruct> {
                return EzonGroupViewHolder(itemView)
            }

            override fun layoutId(viewType: Int): Int {
                return R.layout.item_view_ezon_group_info
            }
        }
        ezonGroupAdapter = DataAdapter<EzonGroupModelStruct>(ezonGroupList, factory)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            this.adapter = ezonGroupAdapter
            this.layoutManager = LinearLayoutManager(context)
            // The scroll listener is attached only inside MainActivity. It posts the expand flag
            // to the bottom-bar channel, which is keyed by its channel name.
            if (activity is MainActivity) {
                this.addOnScrollListener(ScrollExpandListener(object : ScrollExpandListener.ExpandListener {
                    override fun onExpandChaned(expand: Boolean) {
                        LiveDataEventBus.getInstanceLazy()
                            .getDefaultChannel("MainActivityBottomBarExpEventChannel").post(expand)
                    }
                }))
            }

        }
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).apply {

            // Restores the list and reloads the user's own groups. The spinner is stopped later by
            // the loading observer.
            this.setOnRefreshListener {
                viewModel.restoreGroupList()
                ezonTeamHomeViewModel.ezonGroupMine(false)
            }
        }
        obseverLiveData()
    }

    /**
     * Declared inner so it can call the fragment's getString and tie Glide requests to the
     * fragment's lifecycle.
     */
    private inner class EzonGroupViewHolder(itemView: View) :
        BaseViewHolder<EzonGroupModelStruct>(itemView) {

        private val layout_ezon_team: View = itemView.findViewById(R.id.layout_ezon_team)
        private val iv_avatar: ImageView = itemView.findViewById(R.id.iv_avatar)
        private val tv_ezon_group_source: TextView = itemView.findViewById(R.id.tv_ezon_group_source)
        private val tv_group_name: TextView = itemView.findViewById(com.zalvelio.sport.common.R.id.tv_group_name)
        private val tv_males_num: TextView = itemView.findViewById(R.id.tv_males_num)
        private val tv_females_num: TextView = itemView.findViewById(R.id.tv_females_num)
        private val tv_group_age: TextView = itemView.findViewById(R.id.tv_group_age)
        private val parent_loc_distance: View = itemView.findViewById(R.id.parent_loc_distance)
        private val tv_loc_distance: TextView = itemView.findViewById(R.id.tv_loc_distance)
        private val tv_loc_city: TextView = itemView.findViewById(R.id.tv_loc_city)
        private val tv_sum_distance: TextView = itemView.findViewById(R.id.tv_sum_distance)

        @SuppressLint("SetTextI18n")
        override fun bindView(data: EzonGroupModelStruct, position: Int) {
            // Only the first row shows the section label. Its text comes from that row's isSearch
            // flag.
            tv_ezon_group_source.setVisibility(if (position == 0) View.VISIBLE else View.GONE)
            tv_ezon_group_source.setText(if (data.isSearch) getString(R.string.search_result) else getString(R.string.for_you_tip))
            // The logo is loaded as a bitmap, resized to 120 by 120 and given 8-pixel rounded
            // corners.
            Glide.with(this@EzonTeamSearchFragment).asBitmap()
                .load(Uri.parse(data.model.logoPath))
                .apply(RequestOptions.bitmapTransform(RoundedCorners(8))
                    .override(120, 120))
                .into(iv_avatar)

            if (data.isSearch) {
                val text = SpannableString(data.model.name);
                val textContent: String = data.model.name
                // Only the first, case-sensitive match is highlighted. For "Runners Club" with
                // search text "Club", the index is 8 and the span covers characters 8 to 12. With
                // empty search text the index is 0 and the span is empty.
                val startindex: Int = textContent.indexOf(data.searchText)
                if (startindex != -1) {
                    text.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(itemView.context,
                                R.color.night_line_item_view_right_text_color)
                        ),
                        startindex,
                        startindex + data.searchText.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    );
                }
                tv_group_name.setText(text)
            } else {
                tv_group_name.setText(data.model.name)
            }

            tv_males_num.setText(data.model.maleNum.toString())
            tv_females_num.setText(data.model.femaleNum.toString())
            tv_group_age.setText(getString(R.string.num_month, data.model.groupAge))
            parent_loc_distance.setVisibility(if (data.model.isShowDistance) View.VISIBLE else View.GONE)
            // The distance is cut to an Int before formatting, so any fractional part is dropped.
            // "km" is then appended.
            tv_loc_distance.setText(NumberUtils.formatKMKeepTwoNumber(data.model.distance.toInt()) + "km");
            // Shows the province and city joined by a middle dot, even when either part is empty.
            tv_loc_city.setText(data.model.provinceName + "·" + data.model.cityName)
            tv_sum_distance.setText(NumberUtils.formatKMKeepZeroNumber(data.model.monthMetres))
            // Tapping the row opens that group's home page by its id.
            layout_ezon_team.setOnClickListener {
                EzonTeamHomePageFragment.show(it.context, data.model.ezonGroupId)
            }
        }
    }
}
