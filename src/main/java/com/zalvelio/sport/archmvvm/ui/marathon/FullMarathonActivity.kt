/*
 * Shows a race's ranking screen: a GPS route image, a header with the completion count and the
 * user's own rank, and a list of ranked runners. show() packs the ids, item name and image path
 * into the intent. initView injects the view model, wires the views and registers the LiveData
 * observers. It then calls loadView either at once or after a shared-element enter transition
 * ends. loadView checks the extras and asks MarathonRaceViewModel for the ranking. The observer
 * rebuilds one header row plus one body row per rank entry, and body rows read their data from
 * userRankInfoModelList by index.
 */
package com.zalvelio.sport.archmvvm.ui.marathon

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.transition.Transition
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.di.component.SportFragmentComponent
import app.plan.EmptyTransitionListener
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.sub.MarathonRaceViewModel
import com.zalvelio.sport.utils.SportFormatter
import com.google.android.material.appbar.AppBarLayout
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.ResourceUtil
import toast.ToastUtils
import javax.inject.Inject
import viewmodel.factory.ActivityModule

class FullMarathonActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    companion object {

        /**
         * Intent extra keys shared by show(), initView, loadView and the row click handler, which
         * all read the same intent.
         */
        private const val KEY_RACE_CALENDAR_ID = "KEY_RACE_CALENDAR_ID"
        private const val KEY_RACE_CALENDAR_ITEM_ID = "KEY_RACE_CALENDAR_ITEM_ID"
        private const val KEY_GPS_PIC_PATH = "KEY_GPS_PIC_PATH"
        private const val KEY_ITEM_NAME = "KEY_ITEM_NAME"
        private const val KEY_SHARED_TRANSITION = "KEY_SHARED_TRANSITION"

        @JvmStatic
        fun show(
            context: Activity,
            raceCalendarId: Long,
            raceCalendarItemId: Long,
            itemName: String,
            imageView: ImageView? = null,
            gpsPicPath: String
        ) {
            val intent = Intent(context, FullMarathonActivity::class.java)
            intent.putExtra(KEY_RACE_CALENDAR_ID, raceCalendarId)
            intent.putExtra(KEY_RACE_CALENDAR_ITEM_ID, raceCalendarItemId)
            intent.putExtra(KEY_GPS_PIC_PATH, gpsPicPath)
            intent.putExtra(KEY_ITEM_NAME, itemName)
            // A passed image view becomes a shared element under the string-resource transition
            // name. The extra flag tells initView to defer loading until that transition finishes.
            if (imageView != null) {
                intent.putExtra(KEY_SHARED_TRANSITION, true)
                val sceneTransitionAnimation: ActivityOptionsCompat =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        context,
                        imageView,
                        ResourceUtil.getString(context, R.string.share_gps_line_img)
                    )
                context.startActivity(intent, sceneTransitionAnimation.toBundle())
                // Setting both animations to 0 removes the default window animation, so only the
                // shared element animates.
                context.overridePendingTransition(0, 0)
            } else {
                context.startActivity(intent)
            }
        }
    }

    @TargetApi(21)
    private fun listenTransition() {
        window.sharedElementEnterTransition.addListener(object : EmptyTransitionListener() {
            override fun onTransitionEnd(transition: Transition?) {
                super.onTransitionEnd(transition)
                loadView()
            }
        })
    }

    /**
     * An id that is absent reads as -1, so an intent without either id or without the picture-path
     * extra shows the parameter-error toast and sends no request.
     */
    private fun loadView(): Boolean {
        val intent = intent
        val raceCalenderId: Long = intent.getLongExtra(KEY_RACE_CALENDAR_ID, -1)
        val raceCalenderItemId: Long = intent.getLongExtra(KEY_RACE_CALENDAR_ITEM_ID, -1)
        if (raceCalenderId == -1L || raceCalenderItemId == -1L || !intent.hasExtra(
                KEY_GPS_PIC_PATH
            )
        ) {
            ToastUtils.showToast(getString(R.string.par_err))
            return false
        }

        // The result is not returned here; it arrives later through the LiveData observed in
        // observeLiveData.
        viewModel.refreshRaceRank(raceCalenderId, raceCalenderItemId)
        return true
    }

    @Inject
    lateinit var viewModel: MarathonRaceViewModel

    /**
     * userRankInfoModelList holds the rank entries that body rows index into, while
     * adapterItemList holds one ViewItem per adapter row. The observer refills both together so
     * their sizes stay in step.
     */
    private var userRankInfoModelList: MutableList<Race.UserRankInfoModel> = mutableListOf()
    private var adapterItemList: MutableList<ViewItem> = mutableListOf()

    /**
     * Adapter view types: HEAD for the single summary row and BODY for each ranked runner.
     */
    private val TYPE_HEAD = -1
    private val TYPE_BODY = 1


    private fun observeLiveData() {
        // Each emission replaces the whole list. For example, a model with 3 rank entries gives
        // adapterItemList = [HEAD(model), BODY, BODY, BODY], so there are 4 rows, and body rows
        // carry no model of their own. A null emission leaves the current list untouched.
        viewModel.getRaceItemsLiveData().observe(this, { data ->
            data?.run {
                adapterItemList.clear()
                adapterItemList.add(ViewItem(TYPE_HEAD, this))

                userRankInfoModelList.clear()
                userRankInfoModelList.addAll(this.rankListList)
                this.rankListList.forEach() {
                    adapterItemList.add(ViewItem(TYPE_BODY))
                }

                // The whole list is rebuilt, so the adapter is told that everything changed rather
                // than given per-item updates.
                userRankInfoAdapter.notifyDataSetChanged()
            }
        })

        // The refresh spinner mirrors the view model's isLoading flag, so it stops once a load
        // reports completion.
        viewModel.loaddingLiveData.observe(this, { data ->
            data?.run {
                findViewById<SwipeRefreshLayout>(R.id.srvFullMarathon).isRefreshing =
                    isLoading
            }

        })


    }

    /**
     * Pull-to-refresh simply repeats the same validated request.
     */
    override fun onRefresh() {
        loadView()
    }

    override fun activityResId(): Int = R.layout.activity_full_marathon
    override fun initView(bundle: Bundle?) {
        // Injection must come first, because observeLiveData and loadView both use the lateinit
        // viewModel.
        SportFragmentComponent.builder().module(ActivityModule(this)).build().injectFullMarathon(this)
        titleTopBar?.titleTextView?.text = intent.getStringExtra(KEY_ITEM_NAME)
        val gpsPicPath = intent.getStringExtra(KEY_GPS_PIC_PATH)
        val ivFullMarathonGps = findViewById<ImageView>(R.id.ivFullMarathonGps)
        // The route image is loaded straight from the intent path, independent of the ranking
        // request, with a deep-gray placeholder option.
        EzonApi.displaySportIcon(
            gpsPicPath,
            ivFullMarathonGps,
            ResourceUtil.newImageOptions(R.color.gray_deep)
        )
        // The adapter is created before observeLiveData runs, since the observer calls
        // notifyDataSetChanged on this lateinit field.
        userRankInfoAdapter = MarathonAdapter()
        val rvFullMarathon = findViewById<RecyclerView>(R.id.rvFullMarathon)
        rvFullMarathon.layoutManager = LinearLayoutManager(this)
        rvFullMarathon.adapter = userRankInfoAdapter

        val srvFullMarathon = findViewById<SwipeRefreshLayout>(R.id.srvFullMarathon)
        srvFullMarathon.setOnRefreshListener(this)

        // Pull-to-refresh is only allowed while the app bar is fully expanded
        findViewById<AppBarLayout>(R.id.ablParent).addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            findViewById<SwipeRefreshLayout>(R.id.srvFullMarathon).isEnabled = verticalOffset >= 0
        }

        observeLiveData()
        // With the shared-transition flag set, loading waits for listenTransition; otherwise it
        // starts immediately.
        if (isKitkatVersionUp && intent.getBooleanExtra(KEY_SHARED_TRANSITION, false)) {
            listenTransition()
        } else {
            loadView()
        }
    }

    override fun topBarId(): Int = cn.zalvelio.www.http.R.id.title_bar


    private inner class MarathonBodyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvFullMarathonNo: TextView = view.findViewById(R.id.tvFullMarathonNo)
        private val ivFullMarathonphoto: ImageView = view.findViewById(R.id.ivFullMarathonphoto)
        private val tvFullMarathonName: TextView = view.findViewById(R.id.tvFullMarathonName)
        private val tvFullMarathonDuration: TextView = view.findViewById(R.id.tvFullMarathonDuration)
        private val tvFullMarathonPace: TextView = view.findViewById(R.id.tvFullMarathonPace)
        private val viewDivider: View = view.findViewById(R.id.view_divider)

        /**
         * position is an index into userRankInfoModelList, one less than the adapter position. The
         * displayed rank is position + 1, and the first three ranks get their own colours. For
         * example, position 0 shows "1 " in the first-place colour, and position 3 shows "4 " in
         * white.
         */
        fun bind(position: Int) {
            tvFullMarathonNo.text = "${position + 1} "
            val color = when (position) {
                0 -> resources.getColor(R.color.rank_color_first)
                1 -> resources.getColor(R.color.rank_color_second)
                2 -> resources.getColor(R.color.rank_color_third)
                else -> {
                    Color.WHITE
                }
            }
            tvFullMarathonNo.setTextColor(color)
            val listSize = userRankInfoModelList.size
            // An index past the rank list draws a blank row with no click action, instead of
            // reading beyond the list.
            if (position >= listSize) {
                EzonApi.displayUserIcon("empty", ivFullMarathonphoto, true)
                tvFullMarathonName.text = ""
                tvFullMarathonDuration.text = ""
                tvFullMarathonPace.text = ""
                itemView.setOnClickListener(null)
            } else {
                userRankInfoModelList[position]?.run {
                    EzonApi.displayUserIcon(this.userIcon, ivFullMarathonphoto, true)
                    tvFullMarathonName.text = this.userName
                    // The first argument is true only when duration exceeds 3600. For example,
                    // 3601 passes true and 3600 passes false, which selects between the two
                    // formats SportFormatter offers.
                    tvFullMarathonDuration.text = SportFormatter.formatHmsOptional(this.duration > 3600, this.duration)
                    tvFullMarathonPace.text = SportFormatter.formatPace(this.avgPace)
                    // The handler reads the ids from the activity intent again and opens
                    // MarathonAnimationActivity with this runner's movementId and 1-based rank.
                    itemView.setOnClickListener {
                        val intent = this@FullMarathonActivity.intent
                        val raceCalenderId = intent.getLongExtra(KEY_RACE_CALENDAR_ID, -1)
                        val raceCalenderItemId =
                            intent.getLongExtra(KEY_RACE_CALENDAR_ITEM_ID, -1)
                        MarathonAnimationActivity.show(
                            this@FullMarathonActivity,
                            raceCalenderId,
                            raceCalenderItemId,
                            this.movementId,
                            position+1
                        )
                    }
                }
            }
            // Blank rows hide their divider, while rows with data show it.
            viewDivider.visibility = if (position >= listSize) View.GONE else View.VISIBLE


        }
    }

    private inner class MarathonHeadViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvFullMarathonCompleteInfo: TextView =
            view.findViewById(R.id.tvFullMarathonComplete)
        private val tvFullMarathonRankInfo: TextView = view.findViewById(R.id.tvFullMarathonRankInfo)

        /**
         * The personal rank line appears only when userRankIdx is above 0, so a value of 0 hides
         * it. The completion count is always shown.
         */
        fun bind(raceCalenderItemsModel: Race.RaceCalenderItemsModel) {
            if (raceCalenderItemsModel.userRankIdx > 0) {
                tvFullMarathonRankInfo.visibility = View.VISIBLE
                tvFullMarathonRankInfo.text =
                    getString(R.string.text_full_marathon_rank_info, raceCalenderItemsModel.userRankIdx)
            }else {
                tvFullMarathonRankInfo.visibility = View.GONE
            }
            tvFullMarathonCompleteInfo.text =
                getString(R.string.text_full_marathon_complete_info, raceCalenderItemsModel.completeNum)
            // The header row never reacts to clicks.
            itemView.setOnClickListener(null)
        }
    }

    /**
     * Only header items carry the race model; body items are placeholders whose data comes from
     * userRankInfoModelList.
     */
    class ViewItem(
        val type: Int,
        val raceCalenderItemsModel: Race.RaceCalenderItemsModel? = null
    )

    private lateinit var userRankInfoAdapter: MarathonAdapter

    private inner class MarathonAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {


        /**
         * There are 0 rows until the first emission, and 1 + the number of rank entries after it.
         */
        override fun getItemCount(): Int = adapterItemList.size

        /**
         * The item id is the row position itself.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getItemViewType(position: Int): Int {
            return adapterItemList[position].type
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Defensive bound check so a stale position never indexes past adapterItemList.
            if (position >= itemCount) return

            val item = adapterItemList[position]

            // A header whose model is null is left unbound; the observer always builds the header
            // with the emitted model.
            if (getItemViewType(position) == TYPE_HEAD) {
                item.raceCalenderItemsModel?.run {
                    (holder as MarathonHeadViewHolder).bind(this)
                }


            } else {
                // The first adapter item is the header, so body rows are shifted by one
                (holder as MarathonBodyViewHolder).bind(position - 1)

            }
        }

        /**
         * The layout is chosen by view type: TYPE_HEAD inflates the header layout, and any other
         * value inflates a ranking row.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return if (viewType == TYPE_HEAD) {
                val view: View = LayoutInflater.from(this@FullMarathonActivity)
                    .inflate(R.layout.item_full_marathon_head, parent, false)
                MarathonHeadViewHolder(view)
            } else {
                val view: View = LayoutInflater.from(this@FullMarathonActivity)
                    .inflate(R.layout.item_full_marathon, parent, false)
                MarathonBodyViewHolder(view)
            }
        }

    }
}
