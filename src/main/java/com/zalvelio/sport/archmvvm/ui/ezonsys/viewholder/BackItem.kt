/*
 * Binds a back row whose click either calls backEzonSystem on EzonSystemAxisActivity or finishes
 * any other hosting activity.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zalvelio.sport.archmvvm.ui.ezonsys.EzonSystemAxisActivity
import com.zalvelio.sport.common.R

class BackItem(parent: ViewGroup) : ItemViewHolder(LayoutInflater.from(parent.context).inflate(com.zalvelio.sport.R.layout.item_back_ezonsystem,parent, false)) {
    private val parent_back = itemView.findViewById<LinearLayout>(R.id.parent_back)

    /**
     * The data argument is ignored; binding only sets the click listener again.
     */
    override fun bindData(data: com.zalvelio.protocbuf.entity.Movement.UserTotalIndicator?) {
        parent_back.setOnClickListener {
            val c = context
            // The specific activity is checked first because it is also an Activity and would
            // otherwise just be finished.
            if(c is EzonSystemAxisActivity){
                c.backEzonSystem()
            }else if(c is Activity){
                c.finish()
            }
        }
    }
}
