/*
 * Binds one leaderboard entry into a list row. The pageType fixed at construction picks one of two
 * layouts. One shows a rank number, with the top three coloured, and a VO2max figure. The other
 * hides the rank and shows a distance. Both layouts get the avatar, name, gender icon and an
 * invite click that opens a user-info fragment for the entry's id.
 */
package com.zalvelio.sport.archmvvm.ui.agreerun

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.plan.BaseViewHolder
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.sport.R
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.ResourceUtil

class RunnerItemHolder(itemView: View, private val pageType: String) : BaseViewHolder<EzonGroup.Leaderboard>(itemView) {
    private val tvRankOrder: TextView = itemView.findViewById(R.id.tv_rank_order)
    private val ivRankPhoto: ImageView = itemView.findViewById(R.id.iv_rank_photo)
    private val tvUserName: TextView = itemView.findViewById(com.zalvelio.sport.common.R.id.tv_user_name)
    private val ivGender: ImageView = itemView.findViewById(R.id.iv_gender)
    private val tvRankInfo: TextView = itemView.findViewById(R.id.tv_rank_info)
    private val tvInvite: TextView = itemView.findViewById(R.id.tv_invite)

    override fun bindView(data: EzonGroup.Leaderboard, position: Int) {
        // Only this exact page-type string gets the rank layout. Every other pageType takes the
        // distance branch.
        if ("LB_Invitation_Same_Level_Vdot_Max" == pageType) {
            tvRankOrder.setText(data.sn.toString())
            // Ranks 1 to 3 get fixed colours. Any other sn, for example 4, uses the themed title
            // text colour.
            val rankOrderColor = when (data.sn) {
                1 -> ContextCompat.getColor(context, R.color.rank_color_first)
                2 -> ContextCompat.getColor(context, R.color.rank_color_second)
                3 -> ContextCompat.getColor(context, R.color.rank_color_third)

                else -> ResourceUtil.getColorFromAttr(context, R.attr.ezon_title_text_color)
            }
            // The colour is set on every bind, so a reused row never keeps a top-three colour from
            // an earlier entry.
            tvRankOrder.setTextColor(rankOrderColor)
            tvRankOrder.visibility = View.VISIBLE
            // Here col1 goes into the format string as it is, while the distance branch parses it
            // as an integer.
            val vo2max = data.col1
            tvRankInfo.setText(context.getString(R.string.text_vo2max_format, vo2max))
        } else {
            // col1 is parsed with NumberUtils.getInt, passed through formatKMKeepTwoNumber and
            // given a "km" suffix before formatting.
            val km = NumberUtils.getInt(data.col1)
            val km_show = NumberUtils.formatKMKeepTwoNumber(km) + "km"
            tvRankInfo.setText(context.getString(R.string.text_distance_format, km_show))
            tvRankOrder.visibility = View.GONE
        }
        EzonApi.displayUserIcon(data.logo, ivRankPhoto, true)
        tvUserName.text = data.name
        //1:男 2:女
        val genderResId = if ("2" == data.col4) R.mipmap.xingb_mm else R.mipmap.xingb_gg
        ivGender.setImageResource(genderResId)
        // The listener is replaced on each bind, so a tap always uses the id of the entry bound
        // last to this holder.
        tvInvite.setOnClickListener {
            val context = context
            val bundle = Bundle()
            bundle.putLong("userId", data.id)
            FragmentLoaderActivity.show(context, "FRAGMENT_AGREE_RUN_USER_INFO", bundle)
        }
    }

}
