/*
 * Binds one training plan to a list row: name, summary, an optional usage count, a VIP trailing
 * icon, a fixed plan-viewing lock area and a background image. The holder looks up its views and
 * the VIP drawable once, when it is built. On each call, bindData resets visibility, text, colours
 * and compound drawables, so a recycled row shows nothing left over from an earlier plan. Tapping
 * the row opens the plan's mission list through TrainingDetailActivity.
 */
package com.zalvelio.sport.archmvvm.ui.training

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.sport.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.ResourceUtil
import org.jetbrains.anko.textColorResource

class SubTrainingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val iv_training_bg = itemView.findViewById<ImageView>(R.id.iv_training_bg)
    private val iv_lock = itemView.findViewById<ImageView>(R.id.iv_lock)
    private val tv_training_name = itemView.findViewById<TextView>(R.id.tv_training_name)
    private val tv_training_num = itemView.findViewById<TextView>(R.id.tv_training_num)
    private val tv_lock = itemView.findViewById<TextView>(R.id.tv_lock)
    private val tv_training_des = itemView.findViewById<TextView>(R.id.tv_training_des)
    private val parent_lock_cover = itemView.findViewById<View>(R.id.parent_lock_cover)
    private val parent_lock_view = itemView.findViewById<View>(R.id.parent_lock_view)
    /**
     * Resolved once per holder from the icon_vip1 theme attribute and reused by every bind of this
     * holder.
     */
    private val drawableRight = itemView.context.resources.getDrawable(ResourceUtil.getColorResIdFromAttr(itemView.context, R.attr.icon_vip1))

    fun bindData(trainingPlan: Trainingplan.TrainingPlan, isRecommend: Boolean) {

        tv_training_name.text = trainingPlan.name
        tv_training_des.text = trainingPlan.summary
        // The count shows only on the recommend tab and only for a positive usingNum; for example,
        // usingNum 0 or a non-recommend tab hides it with GONE, so it takes no space.
        if (trainingPlan.usingNum > 0 && isRecommend) {
            tv_training_num.visibility = View.VISIBLE
            tv_training_num.text = LibApplication.getFormatString(R.string.train_num, trainingPlan.usingNum)
        } else {
            tv_training_num.visibility = View.GONE
        }

        parent_lock_cover.alpha = 0.5f
        if (trainingPlan.isVip) {
            tv_training_name.textColorResource = R.color.white
            // setCompoundDrawables draws with the drawable's own bounds, so a dp20-by-dp20 box is
            // set first.
            drawableRight.setBounds(0, 0, itemView.context.resources.getDimensionPixelSize(R.dimen.dp20), itemView.context.resources.getDimensionPixelSize(R.dimen.dp20))
            drawableRight.alpha = 0
            tv_training_name.setCompoundDrawables(null, null, drawableRight, null)
        } else {
            tv_training_name.textColorResource = R.color.white
            tv_training_name.setCompoundDrawables(null, null, null, null)
        }

        // Every row gets the unlocked look, whatever the plan.
        parent_lock_view.setBackgroundResource(R.drawable.bg_training_unlock)
        iv_lock.setImageResource(ResourceUtil.getColorResIdFromAttr(itemView.context, R.attr.icon_plan_look))
        tv_lock.text = LibApplication.getString(R.string.look_plan)
        tv_lock.textColorResource = ResourceUtil.getColorResIdFromAttr(tv_lock.context, R.attr.sport_color_run)


        // Set again on each bind so that a recycled row opens the plan it shows now.
        itemView.setOnClickListener {
            TrainingDetailActivity.showTrainingMissionList(it.context, trainingPlan)
        }

        EzonApi.displayImageIfPresent(trainingPlan.backgroundPic, iv_training_bg, 0, false)
    }
}
