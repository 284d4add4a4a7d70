/*
 * Shows a sport-ability level, passed in as a plain Int, on a card with a fixed title and image.
 * initViews caches the views by ID. bindData maps the level to a string resource and sets the
 * text, image and click listener. A tap sends event type 19 to the card host if one exists. The
 * views are nullable and written with safe calls, so any ID that is not found is skipped without
 * error.
 */
package com.zalvelio.sport.archmvvm.widget

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication

class SportAbilityCard : BaseCard("SportAbilityCard") {
    private fun dispatchClickEvent(view: View) {
        CardManager.cardHost?.onEvent(view.context, 19)
    }

    /**
     * Maps -1 to an empty string and 0 through 4 to their own string resources. Every other value,
     * such as 5 or -2, maps to com_gen_text342.
     */
    private fun levelText(level: Int): String {
        return when (level) {
            -1 -> ""
            0 -> LibApplication.getResString(R.string.com_gen_text348)
            1 -> LibApplication.getResString(R.string.com_gen_text347)
            2 -> LibApplication.getResString(R.string.com_gen_text346)
            3 -> LibApplication.getResString(R.string.com_gen_text345)
            4 -> LibApplication.getResString(R.string.com_gen_text343)
            else -> LibApplication.getResString(R.string.com_gen_text342)
        }
    }

    override fun bindData() {
        val level = anyData as Int
        // An empty label, which only -1 produces, leaves the level and subtitle views untouched,
        // so whatever they showed before remains. For any other level, levelText is evaluated
        // twice.
        if (!TextUtils.isEmpty(levelText(level))) {
            home_card_ability_level?.text = levelText(level)
            home_card_ability_sub_text?.text = context.getString(R.string.home_card_gomore_tineng)
        }
        home_card_ability_title?.text = context.getString(R.string.home_card_gomore_sport_ability)
        home_card_ability_iv?.setBackgroundResource(R.mipmap.home_sport_ability)
        view.setOnClickListener {
            dispatchClickEvent(it)
        }
    }

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private var home_card_ability_level: TextView? = null
    private var home_card_ability_title: TextView? = null
    private var home_card_ability_sub_text: TextView? = null
    private var home_card_ability_iv: ImageView? = null

    override fun initViews(view: View) {
        home_card_ability_title = view.findViewById(R.id.home_card_go_more_tv_left_center)
        home_card_ability_level = view.findViewById(R.id.home_card_go_more_ability_tv_right_top_one)
        home_card_ability_sub_text = view.findViewById(R.id.home_card_go_more_ability_tv_right_top_bottom)
        home_card_ability_iv = view.findViewById(R.id.home_card_go_more_img_right)
    }

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_gomore_sport_ability, parent_card, false)
    }
}
