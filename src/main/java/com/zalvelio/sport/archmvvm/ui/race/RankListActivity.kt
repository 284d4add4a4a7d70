/*
 * Shows a race's ranking list in a RecyclerView with pull-to-refresh. Callers start it through
 * show, which stores the RaceInfo as a serializable extra; initView must read that extra before
 * anything else uses raceInfo. Each successful fetch from EzonApi replaces the shared rankList and
 * tells RankAdapter to redraw. RankViewHolder turns each entry's list position into its displayed
 * rank and fills three value columns according to the race's styleIdValue.
 */
package com.zalvelio.sport.archmvvm.ui.race

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.R.id as HttpViewIds
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.R
import com.zalvelio.sport.utils.SportFormatter
import com.lxj.xrefreshlayout.XRefreshLayout
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.ResourceUtil
import decoration.DividerItemDecoration

class RankListActivity : BaseActivity(), XRefreshLayout.OnRefreshListener {
    companion object {
        private const val KEY_RACE_INFO = "KEY_RACE_INFO"

        /**
         * Entry point for this screen; the extra key written here must match the one initView
         * reads, or the cast there fails.
         */
        fun show(context: Context, raceInfo: Race.RaceInfo) {
            val intent = Intent(context, RankListActivity::class.java)
            intent.putExtra(KEY_RACE_INFO, raceInfo)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in initView; any read before that throws because the property is lateinit.
     */
    private lateinit var raceInfo: Race.RaceInfo

    /**
     * Shared by the fetch callback and the adapter, which reads it directly, so every change must
     * be followed by a notify call.
     */
    private val rankList = mutableListOf<Race.RankingListUserInfo>()
    private lateinit var mAdapter: RankAdapter

    override fun activityResId(): Int = R.layout.activity_rank_list

    override fun topBarId(): Int = HttpViewIds.title_bar

    override fun isTranslucentStatus(): Boolean  = true

    override fun initView(savedInstanceState: Bundle?) {
        // The cast throws if the activity was started without this extra; show always supplies it.
        raceInfo=intent.getSerializableExtra(KEY_RACE_INFO) as Race.RaceInfo
        mAdapter= RankAdapter()
        findViewById<RecyclerView>(R.id.recycleview_rank).run {
            layoutManager=LinearLayoutManager(context)
            adapter=mAdapter

            // Divider between rows, coloured from the theme's gray system background attribute.
            addItemDecoration(DividerItemDecoration(0,getColorFromAttr(R.attr.ezon_bg_system_gray)))
        }
        findViewById<XRefreshLayout>(R.id.layout_refresh).setOnRefreshListener(this)

        // A raceId of 0 skips the first fetch, so the list stays empty until a refresh or a
        // returning result triggers getRankList.
        if(raceInfo.raceId!=0L){
            getRankList()
        }
    }

    /**
     * Reloads the ranking only when request code 1000 returns RESULT_OK; every other result is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && requestCode == 1000) {
            getRankList()
        }
    }

    override fun onRefresh() {
        getRankList()
    }

    override fun onLoadMore() {
    }

    private fun getRankList() {
        showLoading()
        // The race id is passed as an Int. The callback always stops the loading indicator and the
        // refresh spinner, whatever the response.
        EzonApi.instance.getRankingList(this,raceInfo.raceId.toInt()) { data, error, list ->
            hideLoading()
            findViewById<XRefreshLayout>(R.id.layout_refresh).endRefreshing()
            // The list is replaced only when data is 0; on any other value the entries from the
            // previous load stay on screen.
            if (data == 0) {
                rankList.clear()
                rankList.addAll(list.userInfoListList)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    private inner class RankAdapter : RecyclerView.Adapter<RankViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankViewHolder {
            return RankViewHolder(layoutInflater.inflate(R.layout.item_rank_list, parent, false))
        }

        override fun onBindViewHolder(holder: RankViewHolder, position: Int) {
            // Position indexes straight into rankList, so the order the server returns is the
            // order of the displayed ranks.
            holder.bind(position, rankList[position])
        }

        override fun getItemCount(): Int = rankList.size
    }

    private inner class RankViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        private val tv_item_rank_order: TextView = itemview.findViewById(R.id.tv_item_rank_order)
        private val iv_item_rank_photo: ImageView = itemview.findViewById(R.id.iv_item_rank_photo)
        private val tv_item_rank_name: TextView = itemview.findViewById(R.id.tv_item_rank_name)
        private val tv_item_rank_first: TextView = itemview.findViewById(R.id.tv_item_rank_first)
        private val tv_item_rank_second: TextView = itemview.findViewById(R.id.tv_item_rank_second)
        private val tv_item_rank_third: TextView = itemview.findViewById(R.id.tv_item_rank_third)

        fun bind(position: Int, rankUserInfo: Race.RankingListUserInfo) {
            // Ranks are 1-based, so position 0 shows "1".
            tv_item_rank_order.text = (position + 1).toString()

            // Positions 0 to 2 get dedicated podium colors; from position 3 on, the theme's title
            // text color is used.
            val topColor = when (position) {
                0 -> {
                    ContextCompat.getColor(this@RankListActivity, R.color.rank_color_first)
                }
                1 -> {
                    ContextCompat.getColor(this@RankListActivity, R.color.rank_color_second)
                }
                2 -> {
                    ContextCompat.getColor(this@RankListActivity, R.color.rank_color_third)
                }
                else -> {
                    ResourceUtil.getColorFromAttr(this@RankListActivity, R.attr.ezon_title_text_color)
                }
            }
            tv_item_rank_order.setTextColor(topColor)

            EzonApi.displayAvatar(rankUserInfo.userIconPath, iv_item_rank_photo,true)
            tv_item_rank_name.text = rankUserInfo.userNickName

            // Column contents depend on the race style
            when(raceInfo.styleIdValue){
                // Style 0 shows pace, distance and duration. Distance is totalMetres divided by
                // 1000F, so 12345 becomes 12.345 before formatting with a " km" suffix. The flag
                // passed to formatHmsOptional is true only when duration exceeds 3600, so exactly
                // 3600 passes false.
                0->{
                    tv_item_rank_first.text=SportFormatter.formatPace(rankUserInfo.avgPace)
                    tv_item_rank_second.text=NumberUtils.formatKeepOneNumber(rankUserInfo.totalMetres/1000F) +" km"
                    tv_item_rank_third.text=
                        SportFormatter.formatHmsOptional(rankUserInfo.duration > 3600, rankUserInfo.duration.toLong())
                }
                1->{
                    tv_item_rank_first.text=NumberUtils.formatKeepOneNumber(rankUserInfo.totalMetres/1000F) +" km"
                    tv_item_rank_second.text=
                        SportFormatter.formatHmsOptional(rankUserInfo.duration > 3600, rankUserInfo.duration.toLong())
                    // Styles 1, 2 and 3 hide the third column. A style matching no branch leaves
                    // all three views untouched.
                    tv_item_rank_third.visibility=View.GONE
                }
                2,3->{
                    tv_item_rank_first.text=
                        SportFormatter.formatHmsOptional(rankUserInfo.duration > 3600, rankUserInfo.duration.toLong())
                    tv_item_rank_second.text=NumberUtils.formatKeepOneNumber(rankUserInfo.totalMetres/1000F) +" km"
                    tv_item_rank_third.visibility=View.GONE
                }
                4->{
                    // Style 4 leads with the target sign count followed by the 次 suffix, then
                    // distance and duration as in style 0.
                    tv_item_rank_first.text="${rankUserInfo.targetSignCount}次"
                    tv_item_rank_second.text=NumberUtils.formatKeepOneNumber(rankUserInfo.totalMetres/1000F) +" km"
                    tv_item_rank_third.text=
                        SportFormatter.formatHmsOptional(rankUserInfo.duration > 3600, rankUserInfo.duration.toLong())
                }
            }
        }
    }
}
