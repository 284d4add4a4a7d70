/*
 * Shows the details of one race calendar entry. The entry is loaded through the injected view
 * model, which is keyed by the id passed in the launch intent. initView injects dependencies,
 * registers the LiveData observers and only then hands the id to the view model. Each race model
 * that arrives goes to displayInfo, which fills the text fields and adds, reuses or removes one
 * tagged item view per race item, then binds the link clicks and the post-race picture grid.
 * Pull-to-refresh and an event-bus channel both reload the same data. shareMarathonItemPicView
 * carries the tapped item between its click and onResume.
 */
package com.zalvelio.sport.archmvvm.ui.marathon

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalvelio.protocbuf.entity.Race.RaceCalenderItemsModel
import com.zalvelio.protocbuf.entity.Race.RaceCalenderModel
import com.zalvelio.sport.R
import com.zalvelio.sport.app.findChildByTag
import com.zalvelio.sport.app.hasChildWithTag
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostListActivity
import com.zalvelio.sport.archmvvm.ui.training.TrainingDirectActivity
import com.zalvelio.sport.archmvvm.viewmodel.sub.MarathonRaceViewModel
import com.zalvelio.sport.ui.WebActivity
import com.zalvelio.sport.ui.common.ImagePreviewActivity
import com.zalvelio.sport.ui.common.ImagePreviewItem
import com.zalvelio.sport.view.MarathonItemPicView
import com.nostra13.universalimageloader.core.ImageLoader
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.utils.ResourceUtil
import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import app.di.component.SportFragmentComponent
import viewmodel.factory.ActivityModule
import toast.ToastUtils
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_marathon_info_detail.*

class MarathonDetailInfoActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    // Filled by the component in initView; it is lateinit, so any access before injection throws
    // UninitializedPropertyAccessException.
    @Inject
    lateinit var marathonRaceViewModel: MarathonRaceViewModel

    // The item view last tapped; its image is hidden before FullMarathonActivity opens and shown
    // again in onResume.
    private var shareMarathonItemPicView: MarathonItemPicView? = null
    override fun activityResId(): Int {
        return R.layout.activity_marathon_info_detail
    }

    override fun topBarId(): Int {
        return R.id.topbar
    }

    // Backing list for the picture grid adapter, cleared and refilled on every display; the
    // preview click handler reads it at click time, not bind time.
    private val dataList: MutableList<String> = ArrayList()
    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra reads as 0, so the activity closes without injecting or loading
        // anything.
        val raceCalenderId = intent.getLongExtra(MODEL_KEY, 0)
        if (raceCalenderId == 0L) {
            finish()
            return
        }

        // Injection must come before observerLiveData and setRaceId, because both read
        // marathonRaceViewModel.
        val headerComponent = SportFragmentComponent.builder()
            .activityModule(ActivityModule(this))
            .build()
        headerComponent.injectMarathonDetail(this)

        observerLiveData()
        swipeLayout.setOnRefreshListener(this)

        tv_training_plan.setOnClickListener { TrainingDirectActivity.show(this@MarathonDetailInfoActivity) }

        // The race model produced for this id arrives through getRaceCalenderLiveData and drives
        // displayInfo.
        marathonRaceViewModel.setRaceId(raceCalenderId)
    }

    /**
     * 如果缺了http
     */
    private fun appeedHttpPrefix(url: String): String {
        var tmpUrl = url
        if (!TextUtils.isEmpty(tmpUrl) && !tmpUrl.startsWith("http://") && !tmpUrl.startsWith("https://")) {
            tmpUrl = "http://$tmpUrl"
        }
        return tmpUrl
    }

    private fun displayInfo(raceModel: RaceCalenderModel) {
        tv_marathon_name_value.text = raceModel.title
        // Rewrites the raw race date from the yyyyMMdd pattern into the yyyy/MM/dd pattern for
        // display.
        tv_marathon_time_value.text = DateUtils.formatTime(
            "yyyyMMdd",
            "yyyy/MM/dd",
            raceModel.raceDate
        )
        tv_marathon_city_value.text = raceModel.city
        val mpListList: List<RaceCalenderItemsModel> = raceModel.mpListList
        //按赛事列表数据动态添加
        val listData: MutableList<Pair<MarathonItemPicView, RaceCalenderItemsModel>> = ArrayList()
        for (i in mpListList.indices) {
            val calenderItem = mpListList[i]
            val marathonItemPicView: MarathonItemPicView
            // The index-based tag ties each position to one view, so a refresh reuses the existing
            // child instead of appending duplicates.
            val TAG_PIC_VIEW = "ItemPic$i"
            if (parent_marathon_content.hasChildWithTag(TAG_PIC_VIEW)) {
                marathonItemPicView =
                    parent_marathon_content.findChildByTag(TAG_PIC_VIEW) as MarathonItemPicView
            } else {
                marathonItemPicView = MarathonItemPicView(this)
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Only items after the first get a top margin, so there is no gap above the first
                // item.
                if (i > 0) {
                    params.topMargin = marathonItemPicView.resources.getDimensionPixelSize(R.dimen.dp10)
                }
                parent_marathon_content.addView(marathonItemPicView, params)
                marathonItemPicView.tag = TAG_PIC_VIEW
            }
            listData.add(Pair(marathonItemPicView, calenderItem))
        }
        // Item views left over from a longer earlier list are removed.
        var extraIndex = mpListList.size
        // Example: an earlier list of 5 items and a new one of 3 remove ItemPic3 and ItemPic4,
        // stopping at the first index with no tagged child.
        while (parent_marathon_content.hasChildWithTag("ItemPic$extraIndex")) {
            parent_marathon_content.removeView(
                parent_marathon_content.findChildByTag("ItemPic$extraIndex") as View
            )
            extraIndex++
        }
        //数据赋值
        for (pair in listData) {
            pair.first.setRaceCalenderItemsModel(pair.second)
            // Only items with completeNum above zero get a click handler.
            if (pair.second.completeNum > 0) {
                //如果数据有更新，也要重新绑定下事件
                pair.first.setOnClickListener { v ->
                    shareMarathonItemPicView = pair.first
                    pair.first.setImgVisible(View.GONE)
                    // The iv_line view of the tapped item is passed along with the item's gpsPic.
                    FullMarathonActivity.show(
                        this@MarathonDetailInfoActivity,
                        raceModel.raceCalenderId,
                        pair.second.raceCalenderItemId,
                        pair.second.title,
                        v.findViewById(R.id.iv_line),
                        pair.second.gpsPic
                    )
                }
            }
        }
        //赛事链接绑定
        raceModelClick(raceModel)

        //赛后帖
        displayMaraPost(raceModel)
    }

    private fun displayMaraPost(raceModel: RaceCalenderModel) {
        // The post section is shown only when the race model reports haveComplete.
        parent_mara_post.visibility = if (raceModel.haveComplete) View.VISIBLE else View.GONE
        dataList.clear()
        if (raceModel.picturePathList.isNotEmpty()) {
            dataList.addAll(raceModel.picturePathList)
            tv_nopic.visibility = View.GONE
            rv_mara_img.visibility = View.VISIBLE
            rv_mara_img.isNestedScrollingEnabled = false
            // Four vertical staggered columns; a new layout manager and adapter are created on
            // each display.
            rv_mara_img.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
            rv_mara_img.adapter =
                DataAdapter(dataList, object : ItemFactory<String> {
                    override fun createViewHolder(
                        itemView: View,
                        viewType: Int
                    ): BaseViewHolder<String> {
                        return MaraPostViewHolder(itemView)
                    }

                    override fun layoutId(viewType: Int): Int {
                        return R.layout.layout_item_mara_info_img
                    }
                })
        } else {
            // With no picture paths, a no-picture text replaces the grid.
            tv_nopic.visibility = View.VISIBLE
            rv_mara_img.visibility = View.GONE
        }
        // The count label uses picturesCount from the model, not the size of dataList.
        view_mara_post.setLineRightText("${raceModel.picturesCount}张")

    }

    private fun observerLiveData() {
        // Each message from the view model is shown as a toast.
        marathonRaceViewModel.toastLiveData.observe(this) { s: String? ->
            ToastUtils.show(s)
        }

        // The swipe spinner follows the loading status; null statuses are ignored.
        marathonRaceViewModel.loaddingLiveData.observe(this) { status ->
            status?.let { swipeLayout.isRefreshing = status.isLoading
            }
        }

        // Null race models are skipped, so the previous content stays on screen.
        marathonRaceViewModel.getRaceCalenderLiveData().observe(this) { raceModel ->
            raceModel?.let { displayInfo(raceModel) } }

        // Any event on this channel triggers the same reload as a pull-to-refresh.
        LiveDataEventBus.getInstanceLazy()
            .getDefaultChannel("RefreshMaraPostListEventChannel")
            .observeEvent(this) {
                onRefresh()
            }
    }

    override fun onRefresh() {
        // Reloads through the view model; the result comes back via the race calendar observer.
        marathonRaceViewModel.refreshRaceDetail()
    }

    private fun raceModelClick(raceModel: RaceCalenderModel) {
        // One shared listener dispatches on which view was clicked; the three link views open
        // their URL in WebActivity, the post row opens the post list, and any other view does
        // nothing.
        val onClickListener = View.OnClickListener { v: View? ->
            if (v != null) {
                val url: String
                if (v == viewOfficeWeb) {
                    url = raceModel.webUrl
                } else if (v == viewRegWeb) {
                    url = raceModel.regUrl
                } else if (v == viewLineWeb) {
                    url = raceModel.lineUrl
                } else if (v == view_mara_post) {
                    //赛后帖
                    MaraPostListActivity.show(this, raceModel.raceCalenderId)
                    return@OnClickListener
                } else {
                    return@OnClickListener
                }
                WebActivity.startWithSupportH5(this, appeedHttpPrefix(url), false)
            }
        }

        // Re-registered on every display so the listener captures the latest raceModel.
        viewOfficeWeb.setOnClickListener(onClickListener)
        viewRegWeb.setOnClickListener(onClickListener)
        viewLineWeb.setOnClickListener(onClickListener)
        view_mara_post.setOnClickListener(onClickListener)
    }

    private inner class MaraPostViewHolder(itemView: View) : BaseViewHolder<String>(itemView) {

        private val iv_img: ImageView = itemView.findViewById(R.id.iv_img)

        init {
            val screenWidth = DeviceUtils.getScreenWidth(this@MarathonDetailInfoActivity)
            // Side length is (screenWidth − dp25) / 4 − dp5 with integer division; e.g. 1080 px
            // with dp25 = 75 px and dp5 = 15 px gives 1005 / 4 = 251, minus 15 = 236 px square.
            val img_side_length = (screenWidth -
                    resources.getDimensionPixelSize(R.dimen.dp25)) / 4 -
                    resources.getDimensionPixelSize(R.dimen.dp5)
            iv_img.layoutParams = FrameLayout.LayoutParams(img_side_length, img_side_length)
        }

        override fun bindView(data: String, position: Int) {
            // An empty path shows the white_80 colour and sets no click handler.
            if (TextUtils.isEmpty(data)) {
                iv_img.setImageResource(R.color.white_80)
            } else {
                ImageLoader.getInstance().displayImage(
                    data,
                    iv_img,
                    ResourceUtil.getDefaultNotLoadingDisplayImageOptions()
                )
                iv_img.setOnClickListener {
                    // The preview receives every path in dataList and opens at the tapped
                    // position.
                    val listItems: MutableList<ImagePreviewItem> = ArrayList()
                    for (url in dataList) {
                        listItems.add(ImagePreviewItem(url))
                    }
                    ImagePreviewActivity.start(this@MarathonDetailInfoActivity, ArrayList(listItems), position)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Shows again the item image that was hidden when the item was tapped.
        shareMarathonItemPicView?.setImgVisible(View.VISIBLE)
    }

    companion object {
        /**
         * Extra key written by show and read by initView.
         */
        private const val MODEL_KEY = "raceCalenderId"

        @JvmStatic
        @JvmOverloads
        fun show(context: Context, raceCalenderId: Long) {
            val intent = Intent(context, MarathonDetailInfoActivity::class.java)
            intent.putExtra(MODEL_KEY, raceCalenderId)
            context.startActivity(intent)
        }
    }
}
