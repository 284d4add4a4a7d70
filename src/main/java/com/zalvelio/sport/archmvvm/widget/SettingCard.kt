/*
 * Shows a settings entry card; a click opens FragmentLoaderActivity with the card-setting fragment
 * key.
 */
package com.zalvelio.sport.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity

class SettingCard : BaseCard("SettingCard") {
    override fun bindData() {
        view.setOnClickListener { openSettings(it) }
    }

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(
                R.layout.home_card_setting, parent_card, false)
    }

    private fun openSettings(view: View) {
        FragmentLoaderActivity.show(view.context, "FRAGMENT_CARD_SETTING")
    }

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the card is full width and its height
        // follows the layout's content.
        return LinearLayout.LayoutParams(-1, -2)
    }
}
