/*
 * Shows the user's recent sport load trend as a status word, a description and an icon, all chosen
 * from the sportLoadData of a Movement.UserTotalIndicator.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.R
import com.cyrorio.lib.base.app.LibApplication
import org.jetbrains.anko.imageResource

class SportLoadStatusItem(parent: ViewGroup): ItemViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_ezonsys_sport_load_status, parent, false)) {

    private val tv_status:TextView = itemView.findViewById(R.id.tv_status)
    private val tv_status_des:TextView = itemView.findViewById(R.id.tv_status_des)
    private val iv_status:ImageView = itemView.findViewById(R.id.iv_status)

    /**
     * A null indicator returns early, so the views keep whatever text and icon they were last
     * given.
     */
    override fun bindData(userTotalIndicator: Movement.UserTotalIndicator?) {
        if(userTotalIndicator == null) return
        val data = userTotalIndicator.sportLoadData

        // Codes 1, 2 and 3 map to smaller, suitable and larger loads, each with its own string
        // pair and icon.
        when(data.recentlySportLoadChangeValue) {
            //负荷变小
            1 -> {
                tv_status.text = LibApplication.getString(R.string.smaller)
                tv_status_des.text = LibApplication.getString(R.string.tip_train)
                iv_status.imageResource = R.mipmap.ic_sport_load_less
            }

            //负荷合适
            2 -> {
                tv_status.text = LibApplication.getString(R.string.suitable)
                tv_status_des.text = LibApplication.getString(R.string.best_train_state)
                iv_status.imageResource = R.mipmap.ic_sport_load_nice
            }

            //负荷变大
            3 -> {
                tv_status.text = LibApplication.getString(R.string.larger)
                tv_status_des.text = LibApplication.getString(R.string.care_injure)
                iv_status.imageResource = R.mipmap.ic_sport_load_larger
            }

            // Code 5 shares the "no" status text and the no-data icon with the default branch. The
            // two differ only in the description string.
            5 -> {
                tv_status.text = LibApplication.getString(R.string.text_no)
                tv_status_des.text = LibApplication.getString(R.string.cal_one_sport)
                iv_status.imageResource = R.mipmap.ic_sport_load_nodata
            }

            else -> {
                // Every code not matched above, including 0 and negative values, lands here.
                tv_status.text = LibApplication.getString(R.string.text_no)
                tv_status_des.text = LibApplication.getString(R.string.cal_two_sport)
                iv_status.imageResource = R.mipmap.ic_sport_load_nodata
            }
        }
    }
}
