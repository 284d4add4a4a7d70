/*
 * Shows a pull-to-refresh list of races whose data, loading state and button expansion all come
 * from an injected FindSubViewModel. The view model is injected first in initView, since the
 * scroll listeners and observers registered afterwards use it. Scrolling feeds setOpen, the open
 * LiveData animates the create button's bottom margin, and each race list emission replaces the
 * contents of the list the adapter draws from. Refreshes come from swipes, three event bus
 * channels and one initial call. Row clicks route to registration, result, detail or join screens
 * by race kind and registration status.
 */
package com.zalvelio.sport.archmvvm.ui.main.sub

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import listener.MessageDialogListener
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.ui.RaceResultActivity
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamActDetailActivity
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamCreateActActivity
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamHomePageFragment
import com.zalvelio.sport.archmvvm.ui.race.RaceAdapter
import com.zalvelio.sport.archmvvm.ui.race.RaceRegActivity
import com.zalvelio.sport.archmvvm.utils.ScrollExpandListener
import com.zalvelio.sport.archmvvm.viewmodel.sub.FindSubViewModel
import com.zalvelio.sport.dialog.MessageDialog
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseFragment
import app.di.component.SportFragmentComponent
import decoration.DividerItemDecoration
import kotlinx.android.synthetic.main.fragment_race.*
import javax.inject.Inject
import viewmodel.factory.ActivityModule

class RaceFragment : BaseFragment(), RaceAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var subViewModel: FindSubViewModel

    private var raceAdapter: RaceAdapter? = null
    /**
     * The same instance is handed to RaceAdapter, so it is only cleared and refilled in place,
     * never reassigned.
     */
    private val raceInfoList: MutableList<Race.RaceInfo> = mutableListOf()
    /**
     * Kept so a running margin animation can be cancelled before a new one starts or the view goes
     * away.
     */
    private var expandAnimation: ObjectAnimator? = null

    companion object {
        fun newInstance() = RaceFragment()
    }

    override fun fragmentResId() = R.layout.fragment_race

    override fun initView(savedInstanceState: Bundle?) {
        // The component is built from parentFragment, so this fragment must be hosted inside
        // another fragment or the !! throws.
        SportFragmentComponent.builder().setModule(ActivityModule(parentFragment!!)).build()
            .injectRace(this)

        raceAdapter = RaceAdapter(raceInfoList, this)
        recycleViewRace.run {
            layoutManager = LinearLayoutManager(context)
            adapter = raceAdapter
            addItemDecoration(
                DividerItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.dp1),
                    getColorFromAttr(R.attr.ezon_bg_system_gray)
                )
            )
        }
        recycleViewRace.addOnScrollListener(ScrollExpandListener(object : ScrollExpandListener.ExpandListener {
            override fun onExpandChaned(expand: Boolean) {
                subViewModel.setOpen(expand)
            }

        }))
        recycleViewRace.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Accumulates dy within one gesture and resets to 0 at idle, so each scroll is judged
            // on its own travel.
            private var scrollY: Int = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollY = 0
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollY += dy
                // For example, downward steps of 12, 12 and 10 sum to 34, which passes 30 and
                // collapses; the same upward travel reaches -34 and expands.
                if (scrollY > 30) {
                    subViewModel.setOpen(false)
                } else if (scrollY < -30) {
                    subViewModel.setOpen(true)
                }
            }
        })
        swipeLayout.setOnRefreshListener(this)

        iv_race_new.setOnClickListener {
            EzonTeamCreateActActivity.show(it.context)
        }
        observeLiveData()
    }

    override fun onDestroyView() {
        // The update listener writes to iv_race_new, so listeners are removed and the animator
        // cancelled before the view is torn down.
        expandAnimation?.removeAllListeners()
        expandAnimation?.cancel()
        super.onDestroyView()
    }

    override fun onItemClick(position: Int, raceInfo: Race.RaceInfo) {
        // Official races open registration until regStatus is race_success, then open the result
        // screen.
        if (Race.EzonRaceKind.Official_Race == raceInfo.raceType) {
            if (Race.RegLable.race_success != raceInfo.regStatus) {
                RaceRegActivity.show(requireActivity(), raceInfo)
            } else {
                RaceResultActivity.show(requireActivity(), raceInfo)
            }
        } else if (Race.EzonRaceKind.Ezon_Group_Race == raceInfo.raceType
            || Race.EzonRaceKind.Person_Race == raceInfo.raceType
        ) {
            if (Race.RegLable.race_success != raceInfo.regStatus) {
                // An unregistered group race whose role is Ezon_Group_Mass gets a join
                // confirmation; other unregistered group or personal races open the detail screen.
                // Race kinds outside these three do nothing.
                if (Race.EzonRaceKind.Ezon_Group_Race == raceInfo.raceType && EzonGroup.EzonGroupRole.Ezon_Group_Mass == raceInfo.ezonGroupRoleId) {
                    joinRaceInfo(raceInfo)
                } else {
                    EzonTeamActDetailActivity.show(requireActivity(),raceInfo.raceId)
                }
            } else {
                RaceResultActivity.show(requireActivity(), raceInfo)
            }
        }
    }

    override fun onRefresh() {
        subViewModel.refreshRaceList()
    }

    private fun animPostButton(open: Boolean) {
        // Cancelling first keeps two animators from writing the margin at the same time when the
        // open state flips quickly.
        expandAnimation?.cancel()
        // Opening animates from dp25 to dp25 + dp50, and closing runs the same span in reverse.
        expandAnimation = if (open) {
            ObjectAnimator.ofInt(
                this, "ObjectAnimatorUpdateMargin", resources.getDimensionPixelSize(R.dimen.dp25),
                resources.getDimensionPixelSize(R.dimen.dp25) + resources.getDimensionPixelSize(R.dimen.dp50)
            )
        } else {
            ObjectAnimator.ofInt(
                this, "ObjectAnimatorUpdateMargin",
                resources.getDimensionPixelSize(R.dimen.dp25) + resources.getDimensionPixelSize(R.dimen.dp50), resources.getDimensionPixelSize(R.dimen.dp25)
            )
        }
        expandAnimation?.duration = 600
        expandAnimation?.addUpdateListener { setObjectAnimatorUpdateMargin(it.animatedValue as Int) }
        // OvershootInterpolator carries the margin past its target before settling, which gives
        // the button its bounce over the 600 ms.
        expandAnimation?.interpolator = OvershootInterpolator()
        expandAnimation?.start()
    }

    @Keep
    private fun setObjectAnimatorUpdateMargin(margin: Int) {
        // Reassigning layoutParams makes the new margin take effect; layout params of any other
        // type leave the margin unchanged.
        val lp = iv_race_new.layoutParams as? FrameLayout.LayoutParams
        lp?.let {
            it.bottomMargin = margin
            iv_race_new.layoutParams = it
        }
    }

    /**
     * Asks for confirmation and only opens the team home page, with the race's group id and race
     * id, when the user confirms; cancel does nothing.
     */
    private fun joinRaceInfo(raceInfo: Race.RaceInfo) {
        MessageDialog(requireActivity()).run {
            setText(getString(R.string.text_join_race_tips))
            setConfirmText(getString(R.string.sure_join))
            setListener(object : MessageDialogListener {
                override fun onCancel() {
                }

                override fun onEnter() {
                    EzonTeamHomePageFragment.show(
                        requireActivity(),
                        raceInfo.ezonGroupId,
                        raceInfo.raceId
                    )
                }
            })
            show()
        }

    }

    private fun observeLiveData() {
        subViewModel.getOpenLiveData().observe(this) {
            animPostButton(it ?: false)
        }
        subViewModel.loaddingLiveData.observe(this) {
            // A null loading state is treated as not loading, so the spinner stops.
            swipeLayout.isRefreshing = it?.isLoading ?: false
        }
        observeToast(subViewModel)
        subViewModel.getRaceListLiveData().observe(this) {
            // A null list leaves raceInfoList empty after the clear, and the create button becomes
            // visible once any list arrives.
            raceInfoList.clear()
            it?.let { list -> raceInfoList.addAll(list) }
            iv_race_new.setVisibility(View.VISIBLE)
            raceAdapter?.notifyDataSetChanged()
        }

        LiveDataEventBus.instance.getChannel("EzonRaceRefreshEventChannel", LiveDataEventData::class.java)
            .observeEvent(
                this
            ) {
                // Only the listed key triggers a refresh; other keys on the channel are ignored.
                when (it?.key) {
                    "EVENT_BUS_KEY_REFRESH_RACE_LIST" -> {
                        onRefresh()
                    }
                }
            }

        LiveDataEventBus.instance.getChannel("EzonTeamRefreshEventChannel", LiveDataEventData::class.java).observeEvent(
            this
        ) {
            when (it?.key) {
                "EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID" -> {
                    onRefresh()
                }
            }
        }

        // Any user-change event reloads the list regardless of its payload.
        LiveDataEventBus.instance.getChannel("UserChangedEventChannel", String::class.java).observeEvent(this) {
            onRefresh()
        }
        // The initial load runs after every observer and channel is registered.
        onRefresh()
    }
}
