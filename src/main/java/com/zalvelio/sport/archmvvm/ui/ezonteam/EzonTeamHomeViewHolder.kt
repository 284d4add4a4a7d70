/*
 * Binds one leaderboard row of a team ranking list to its views, formatting the row's columns
 * differently for each leaderboard type. The views are looked up once, when the holder is built,
 * and reused on every bind. When liking is enabled, bind reveals the like group, sets its count
 * and icon from the row, and sends like clicks to the optional onLikeListener. setDividerInvisible
 * lets the adapter change the divider's visibility separately from bind.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.entity.LeaderBoardResponseStruct
import com.zalvelio.sport.utils.SportFormatter
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.ResourceUtil

class EzonTeamHomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Read at click time rather than at bind time, so it can be set before or after bind.
     */
    var onLikeListener:OnLikeListener?=null

    /**
     * Receives the row whose like icon was tapped.
     */
    interface OnLikeListener{
        fun onLike(leaderBoard: EzonGroup.Leaderboard)
    }

    private val tv_team_home_rank_order: TextView = itemView.findViewById(R.id.tv_team_home_rank_order)
    private val iv_team_home_rank_photo: ImageView = itemView.findViewById(R.id.iv_team_home_rank_photo)
    private val tv_team_home_name: TextView = itemView.findViewById(com.zalvelio.sport.common.R.id.tv_team_home_name)
    private val tv_team_home_rank_distance: TextView = itemView.findViewById(R.id.tv_team_home_rank_distance)
    private val tv_team_home_rank_pace: TextView = itemView.findViewById(R.id.tv_team_home_rank_pace)
    private val iv_team_rank_divider: View = itemView.findViewById(R.id.iv_team_rank_divider)

    private val item_parent: ConstraintLayout = itemView.findViewById(R.id.item_parent)
    private val parent_data: LinearLayout = itemView.findViewById(R.id.parent_data)
    private val parent_like: LinearLayout = itemView.findViewById(com.zalvelio.sport.common.R.id.parent_like)
    private val iv_like: ImageView = itemView.findViewById(R.id.iv_like)
    private val tv_like_num: TextView = itemView.findViewById(R.id.tv_like_num)

    /**
     * type selects how col1 and col2 are shown; a type matching no branch leaves both text views
     * unchanged. showLike defaults to false, which leaves the like views untouched.
     */
    fun bind(leaderBoard: EzonGroup.Leaderboard, type:String,showLike:Boolean=false) {
        when (type) {
            // Weekly and monthly user boards: col1 gets a "km" suffix, and col2 is parsed as a
            // float and shown through SportFormatter.formatPace.
            LeaderBoardResponseStruct.LB_Group_User_Week,LeaderBoardResponseStruct.LB_Group_User_Month -> {
                tv_team_home_rank_distance.setText("${leaderBoard.col1}km")
                if(!TextUtils.isEmpty(leaderBoard.col2)) {
                    tv_team_home_rank_pace.setText(SportFormatter.formatPace(leaderBoard.col2.toFloat()))
                } else {
                    // An empty col2 clears the pace text instead of trying to parse it.
                    tv_team_home_rank_pace.text = ""
                }
            }
            // For this type the suffix moves to col2, and col1 is shown as it is.
            LeaderBoardResponseStruct.LB_Group_User_Vdot_Month -> {
                tv_team_home_rank_distance.text = leaderBoard.col1
                tv_team_home_rank_pace.text="${leaderBoard.col2}km"
            }
            // Check-in board: col2 equal to "1" shows the done text in the run colour, and any
            // other value shows the not-done text in grey.
            LeaderBoardResponseStruct.LB_EzonGroup_sign-> {
                tv_team_home_rank_distance.text = leaderBoard.col1
                if(leaderBoard.col2 == "1"){
                    tv_team_home_rank_pace.setText(LibApplication.getResString(R.string.text_group_checkin_done))
                    tv_team_home_rank_pace.setTextColor(ResourceUtil.getColorFromAttr(itemView.context, R.attr.sport_color_run))
                } else {
                    tv_team_home_rank_pace.setText(LibApplication.getResString(R.string.text_group_checkin_done_not))
                    tv_team_home_rank_pace.setTextColor(ResourceUtil.getColorFromAttr(itemView.context, R.attr.ezon_text_gray))
                }
            }
        }

        tv_team_home_rank_order.text = "${leaderBoard.sn}"
        // Ranks 1 to 3 get fixed rank colours; every other rank uses the theme's title text
        // colour.
        tv_team_home_rank_order.setTextColor(when (leaderBoard.sn) {
            1 -> itemView.context.resources.getColor(R.color.rank_color_first)
            2 -> itemView.context.resources.getColor(R.color.rank_color_second)
            3 -> itemView.context.resources.getColor(R.color.rank_color_third)
            else -> ResourceUtil.getColorFromAttr(itemView.context, R.attr.ezon_title_text_color)
        })
        // An empty logo falls back to the bundled default photo instead of a network load.
        if (TextUtils.isEmpty(leaderBoard.logo)) {
            iv_team_home_rank_photo.setImageResource(R.mipmap.icon_default_photo)
        } else {
            EzonApi.displayUserIcon(leaderBoard.logo, iv_team_home_rank_photo, true)
        }
        tv_team_home_name.setText(leaderBoard.name)

        if(showLike){
            // col3 is read as the like count, with 0 passed to NumberUtils.getInt as the default.
            showLike(NumberUtils.getInt(leaderBoard.col3, 0))
            // Any non-empty col4 shows the selected like icon.
            if(!TextUtils.isEmpty(leaderBoard.col4)){
                iv_like.setImageResource(R.mipmap.icon_like_select)
            } else {
                iv_like.setImageResource(R.mipmap.icon_like_nor)
            }
            // The listener is replaced on each bind, so the click always reports the row bound
            // last.
            iv_like.setOnClickListener {
                onLikeListener?.onLike(leaderBoard)
            }
        }
    }

    /**
     * Stacks the data area vertically and reveals the like group, which shows the count.
     */
    private fun showLike(number:Int){
        parent_data.orientation = LinearLayout.VERTICAL
        parent_like.visibility = View.VISIBLE
        tv_like_num.text = "$number"
    }

    /**
     * Despite the name, this applies whatever visibility value it is given.
     */
    fun setDividerInvisible(visibility: Int) {
        iv_team_rank_divider.visibility = visibility
    }
}
