/*
 * Static text card whose title and description are set once from string resources during
 * construction, and bindData leaves them unchanged.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.R

class TextInfoItem(parent: ViewGroup, titleResId: Int, descriptionResId: Int) :
    ItemViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ezonosys_text_info, parent, false)
    ) {

    init {
        // The title id comes from the http module's R class, while the content id comes from this
        // app's R.
        itemView.findViewById<TextView>(cn.zalvelio.www.http.R.id.tv_title).setText(titleResId)
        // These three descriptions are format strings that take the app name as their argument,
        // and any other resource is set as plain text.
        if (descriptionResId == R.string.power_explain || descriptionResId == R.string.total_run_stamina_desc || descriptionResId == R.string.total_run_start_desc) {
            itemView.findViewById<TextView>(R.id.tv_content)
                .text = parent.resources.getString(
                descriptionResId,
                parent.resources.getString(R.string.app_name_ezon)
            )
        } else {
            itemView.findViewById<TextView>(R.id.tv_content).setText(descriptionResId)
        }
    }

    override fun bindData(userTotalIndicator: Movement.UserTotalIndicator?) {}
}
