/*
 * Shows a dismissible login prompt card whose label is underlined in full. Tapping the card sends
 * event 0 to the card host, while the close icon posts a detach request naming this card on the
 * event bus.
 */
package com.zalvelio.sport.archmvvm.widget

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.eventbus.LiveDataEventBus

class LoginCardViewHolder : BaseCard("LoginCard") {

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun bindData() {
        val tvLoginReg = view.findViewById<TextView>(R.id.tv_login_reg)
        val loginReg = resources.getString(R.string.text_login_reg)
        val spannableString = SpannableString(loginReg)
        // The span covers the whole string, from 0 to its length, with no flags.
        spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
        tvLoginReg.text = spannableString
        view.setOnClickListener {
            onLoginClick(it)
        }
        view.findViewById<View>(R.id.iv_close).setOnClickListener {
            onCloseClick(it)
        }
    }

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_login, parent_card, false)
    }

    private fun onLoginClick(view: View) {
        // Nothing happens when no cardHost is set.
        CardManager.cardHost?.onEvent(view.context, 0)
    }

    private fun onCloseClick(view: View) {
        // The posted string matches the name this card passes to BaseCard.
        LiveDataEventBus.instance.getDefaultChannel("detachCard").post("LoginCard")
    }

}
