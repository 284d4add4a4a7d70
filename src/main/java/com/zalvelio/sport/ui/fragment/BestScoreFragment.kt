/*
 * Shows a user's best results in a two-column grid, with optional totals for distance, days, hours
 * and this month's distance above it. initView injects the view model, wires the swipe layout and
 * list, and registers observers before calling onRefresh, so the results of that first request
 * reach the screen. Each bestScoreData emission replaces scoreList, redraws the adapter and
 * refills the totals from userInfo. The adapter and holder are inner classes that read scoreList
 * directly. Tapping the cells at positions 6 and 7 opens web reports for the previous month or
 * year.
 */
package com.zalvelio.sport.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.config.ApiEndpoints
import app.di.MiscFeatureComponent
import app.di2.ViewModelModule

import cn.zalvelio.www.http.UserCacheManager

import analytics.Analytics

import com.zalvelio.protocbuf.entity.EnumerationFile
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.entity.BestScroeDataInfo
import com.zalvelio.sport.archmvvm.viewmodel.CommonViewModel
import com.zalvelio.sport.ui.WebActivity
import com.zalvelio.sport.utils.SportFormatter
import com.zalvelio.sport.view.ChampionView
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import decoration.GridSpacingDecoration

/**
 * Acts as both the title bar callback and the pull-to-refresh listener, so onRefresh runs for the
 * initial load and for each swipe.
 */
class BestScoreFragment : BaseFragment(), TitleTopBar.TopBarClickCallback,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from the "userId" argument and defaulting to 0; only onRefresh sends it, inside the
     * request it builds when userInfo is set.
     */
    private var userId = 0L

    @Inject
    lateinit var viewModel: CommonViewModel

    /**
     * Backing data for the adapter and holders; it is cleared and refilled in place, so the
     * adapter keeps pointing at the same list.
     */
    private val scoreList = mutableListOf<BestScroeDataInfo>()
    private val adapter = BestScoreAdapter()

    override fun buildTitleTopBar(titleTopBar: TitleTopBar) {
        // A missing argument and a missing Bundle both give 0.
        userId = arguments?.getLong("userId",0) ?: 0
        titleTopBar.setTitle(R.string.best_score)
        titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
        titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
        // A non-zero userId blanks the right-hand title text.
        if(userId != 0L) {
            titleTopBar.setRightText("")
        }
    }

    override fun fragmentResId(): Int
    = R.layout.fragment_best_score

    override fun initView(savedInstanceState: Bundle?) {
        MiscFeatureComponent.builder()
            .viewModelModule(ViewModelModule(this))
            .build()
            .inject(this)

        // A missing or wrongly typed "userInfo" argument leaves this null, which hides the totals
        // and makes onRefresh use the no-argument request.
        userInfo = arguments?.getSerializable("userInfo") as? User.UserCommonInfo
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
            .setOnRefreshListener(this)
        requireView().findViewById<RecyclerView>(R.id.rv_best_score).run {
            adapter = this@BestScoreFragment.adapter
            layoutManager = GridLayoutManager(context, 2)
            // The spacing decoration uses dp5 between cells; the second argument is 0.
            addItemDecoration(GridSpacingDecoration(resources.getDimensionPixelSize(R.dimen.dp5), 0))
        }
        viewModel.toastLiveData.observe(this) {
            showToast(it)
        }
        // The swipe spinner and the loading dialog both follow isLoading; null emissions are
        // ignored.
        viewModel.loaddingLiveData.observe(this) {
            if (it != null) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
                    .isRefreshing = it.isLoading
                if (it.isLoading) showLoading() else hideLoading()
            }
        }
        // A null list leaves the previous items on screen. The totals are still refilled from
        // userInfo on every emission, including null ones.
        viewModel.bestScoreData.observe(this) { list ->
            list?.let {
                scoreList.clear()
                scoreList.addAll(it)

                adapter.notifyDataSetChanged()
            }
            userInfo?.let {
                loadData(it)
            }
        }

        // Runs after every observer is registered, so the first result updates the grid.
        onRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onRightClick() {
    }

    override fun onTitileClick() {
    }

    private var userInfo: User.UserCommonInfo? = null
    /**
     * Fills the four total fields and then shows the header row that holds them.
     */
    private fun loadData(userInfo: User.UserCommonInfo) {
        requireView().findViewById<TextView>(R.id.tvSumDistance).text = NumberUtils.formatKMKeepTwoNumber(userInfo.totalMetres)
        requireView().findViewById<TextView>(R.id.tvSumDay).text = userInfo.totalDays.toString()
        requireView().findViewById<TextView>(R.id.tvSumHour).text = NumberUtils.formatKeepOneNumber(userInfo.totalHours.toInt())
        requireView().findViewById<TextView>(R.id.tvSumDistanceMonth).text = NumberUtils.formatKMKeepOneNumber(userInfo.currentMonthMetres)
        requireView().findViewById<LinearLayout>(R.id.parent_head).visibility = View.VISIBLE
    }

    /**
     * With userInfo set, the request carries userId and the invitation scenario; otherwise the
     * view model's no-argument refresh is used.
     */
    override fun onRefresh() {
        if(userInfo != null) {
            val request = User.UserBestPerformanceRequest.newBuilder()
                .setNeededScenarios(EnumerationFile.ScenariosWhereDataIsNeeded.NEEDED_SCENARIOS_INVITATION)
                .setUserId(userId).build()
            viewModel.refreshBestScore(request)
        } else {
            viewModel.refreshBestScore()
        }
    }

    /**
     * Binds each row by index into scoreList, and sets a click listener on every bind.
     */
    private inner class BestScoreAdapter : RecyclerView.Adapter<BestScoreViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BestScoreViewHolder {
            val itemView = layoutInflater.inflate(R.layout.item_best_score, parent, false)
            return BestScoreViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: BestScoreViewHolder, position: Int) {
            holder.bind(position)
            // The listener captures the bound position. Only positions 6 and 7 do anything; other
            // taps are ignored.
            holder.itemView.setOnClickListener {
                when (position) {
                    7 -> {
                        Analytics.track()
                        // Steps back one year from now, so the annual report URL gets the previous
                        // year as a four-digit string.
                        val c = Calendar.getInstance()
                        c.add(Calendar.YEAR, -1)
                        val timeStr = SimpleDateFormat("yyyy", Locale.US).format(c.time)
                        WebActivity.start(context, ApiEndpoints.getAnnualReportUrl(UserCacheManager.getInstance().userId, timeStr), UserCacheManager.getInstance().nickName + getString(R.string.de_sport_report_year), "")
                    }
                    6 -> {
                        Analytics.track()
                        val c = Calendar.getInstance()
                        // Steps back one month. Calendar handles the year change, so from January
                        // this gives December of the previous year. Appending "01" turns "yyyyMM"
                        // into a first-of-month string such as yyyy0301.
                        c.add(Calendar.MONTH, -1)
                        val timeStr =
                            SimpleDateFormat("yyyyMM", Locale.US).format(c.time) + "01"
                        WebActivity.start(context, ApiEndpoints.getMonthReportUrl(UserCacheManager.getInstance().userId, timeStr), UserCacheManager.getInstance().nickName + getString(R.string.de_sport_report), "")
                    }
                    else -> {
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return scoreList.size
        }
    }

    /**
     * Views are looked up once per holder. The champion view's id comes from the common module's R
     * class.
     */
    private inner class BestScoreViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val timeText = itemView.findViewById<TextView>(R.id.tv_score_time)
        private val titleText = itemView.findViewById<TextView>(R.id.tv_score_title)
        private val contentText = itemView.findViewById<TextView>(R.id.tv_score_content)
        private val championView = itemView.findViewById<ChampionView>(com.zalvelio.sport.common.R.id.championView)

        fun bind(position: Int) {
            // The row's data comes from scoreList, not from the adapter, so this index must stay
            // in range of scoreList.
            val info = scoreList[position]
            val model = info.model
            // A null model leaves the texts as they were from the recycled view; only the champion
            // animation is updated.
            model?.let {
                timeText.setText(it.completeTime)
                titleText.setText(it.performanceName)
                // "---" is shown when bestResult is 0 for types 1–6, and for any type not listed
                // below.
                var value = "---"
                when (it.performanceTypeValue) {
                    1, 2, 3, 4, 6 -> {
                        if (it.bestResult != 0) {
                            // Types 1, 2, 3, 4 and 6 treat bestResult as a duration; type 5 treats
                            // it as a distance and appends "km".
                            value = SportFormatter.formatHmsOptional(true, it.bestResult)
                        }
                    }
                    5 -> {
                        if (it.bestResult != 0) {
                            value = NumberUtils.formatKMKeepOneNumber(it.bestResult) + "km"
                        }
                    }
                    7 -> {
                        // 上个月，个位数月份前补0
                        val c = Calendar.getInstance()
                        c.add(Calendar.MONTH, -1)
                        val formatShow = SimpleDateFormat("yyyy" + getString(R.string.com_year_format), Locale.US)
                        val formatShow1 = SimpleDateFormat("MM", Locale.US)
                        // "MM" is zero-padded, but toInt removes the padding, so months 1–9 get
                        // the "0" added back. For example, "03" becomes 3, needZero is true, and
                        // the text ends in "03" plus the month suffix. For "11", nothing is added.
                        val checkMonth = formatShow1.format(c.time).toInt()
                        val needZero = checkMonth in 1..9
                        val timeStr = formatShow.format(c.time)
                        val month = formatShow1.format(c.time).toInt()
                        val monthFormat = getString(R.string.com_month_format)
                        val otherStringBuilder = StringBuilder()
                        otherStringBuilder.append(timeStr)
                        if (needZero) otherStringBuilder.append("0")
                        otherStringBuilder.append(month)
                        otherStringBuilder.append(monthFormat)
                        value = otherStringBuilder.toString()
                    }
                    8 -> {
                        // 去年
                        val c = Calendar.getInstance()
                        // Type 8 shows the previous year followed by the year suffix string.
                        c.add(Calendar.YEAR, -1)
                        value =
                            SimpleDateFormat("yyyy" + getString(R.string.com_year_format), Locale.US).format(c.time)
                    }
                    else ->{

                    }
                }
                contentText.text = value
            }
            // Animation state is set on every bind, so a recycled view does not keep animating for
            // an item without new data.
            if (info.haveNewData) {
                championView.startAnim()
            } else {
                championView.stop()
            }
        }
    }
}
