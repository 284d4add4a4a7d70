/*
 * Loads a list of speak entries from EzonApi and shows them as titled rows in a RecyclerView. Each
 * row has a VIP badge. The fragment owns the data list, and the inner adapter and view holders
 * read it directly. A successful response refills that list, reveals the vote button and redraws
 * every row. Tapping a row opens its URL in WebActivity, or for VIP entries without cached user
 * info, opens UserVipActivity instead.
 */
package com.zalvelio.sport.archmvvm.ui.course

import androidx.lifecycle.viewmodel.CreationExtras
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.EzonSpeak
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.ui.uservip.UserVipActivity
import com.zalvelio.sport.ui.WebActivity
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.widget.TitleTopBar
import decoration.ColorDividerDecoration
import kotlinx.android.synthetic.main.fragment_ezon_speak_list.*

class EZONSpeakListFragment : BaseFragment() {
    // Colors and the back icon come from theme attributes, so the bar follows the current theme; a
    // null bar is skipped by the safe call.
    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        titleTopBar?.run {
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setTitle(getString(R.string.ezon_talk))
            titleTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat()
            )
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        }
    }

    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        return CreationExtras.Empty
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_ezon_speak_list
    }

    // Shared backing store for CourseAdapter; it stays empty until the request succeeds, so the
    // list first renders with zero rows.
    private val data = mutableListOf<EzonSpeak.EzonSpeakModel>()
    override fun initView(savedInstanceState: Bundle?) {
        recycleview.run {
            adapter = CourseAdapter()
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                ColorDividerDecoration(
                    resources.getDimensionPixelSize(R.dimen.dp15),
                    getColorFromAttr(R.attr.ezon_bg_system_gray),
                    2
                )
            )
        }
        // The loading indicator is hidden at the start of the callback whatever the result, so a
        // failed request does not leave it spinning.
        showLoading()
        // Throws if the fragment is not attached to an activity when the view is initialised.
        val fragmentActicity = activity!!
        EzonApi.getEzonSpeakList(fragmentActicity) { retCode, errMsg, t ->
            hideLoading()
            // Any non-zero code leaves the list, the vote button and the adapter unchanged.
            if (retCode == 0) {
                // Clearing first makes a repeated load replace the rows instead of appending
                // duplicates.
                data.clear()
                data.addAll(t.speakListList)
                tv_vote.visibility = View.VISIBLE
                tv_vote.setOnClickListener {
                    WebActivity.show(activity, t.voteUrl)
                }
                // A full refresh is used because the whole list was replaced in place.
                recycleview.adapter?.notifyDataSetChanged()
            }
        }
    }

    private inner class CourseAdapter : RecyclerView.Adapter<CourseViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
            val inflate = layoutInflater.inflate(R.layout.item_course_list, parent, false)
            return CourseViewHolder(inflate)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
            holder.bindData(data.get(position))
        }
    }

    private inner class CourseViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The title id is resolved through the http module's R class, unlike the VIP icon id.
         */
        private val tvTitle: TextView = itemView.findViewById<View>(cn.zalvelio.www.http.R.id.tv_title) as TextView
        private val ivVip: ImageView = itemView.findViewById<View>(R.id.iv_vip) as ImageView

        fun bindData(model: EzonSpeak.EzonSpeakModel) {
            tvTitle.text = model.title
            // GONE rather than INVISIBLE, so the badge takes no space on rows that are not VIP.
            ivVip.visibility = if (model.isVip) View.VISIBLE else View.GONE
            itemView.setOnClickListener {
                // A non-VIP row always opens its page. A VIP row opens it only when user info is
                // cached; for example, isVip true with no cached user falls through to the VIP
                // screen.
                if (!model.isVip || model.isVip && UserCacheManager.getInstance().hasUserInfo()) {
                    WebActivity.launch(
                        activity,
                        model.url,
                        false,
                        model.title,
                        "",
                        false
                    )
                } else {
                    UserVipActivity.show(activity)
                }
            }
        }
    }
}
