/*
 * Holder that shows a message whose text marks user names with user_name tags. It strips the tags,
 * colours each named span green, and lets the adapter set the top padding while the bottom stays
 * at dp8.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvelio.protocbuf.entity.EzonMsg
import com.zalvelio.sport.R

class EzonMsgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvMsg = itemView.findViewById<TextView>(R.id.tv_msg)

    val dp8 = itemView.context.resources.getDimensionPixelOffset(R.dimen.dp8)

    /**
     * Returns the text without tags and with each tagged name coloured green. If anything throws,
     * it returns what has been built so far: an empty string if the throw came before the plain
     * text was made, otherwise the plain text with the spans set up to that point.
     */
    private fun renderColorName(text: String): SpannableString {
        var spannableString = SpannableString("")
        try {
            // Keys are opening-tag positions and values are closing-tag positions in the raw text,
            // kept in insertion order so the index in the span loop matches the pair's order.
            val map = mutableMapOf<Int, Int>()
            var from = -1
            // A from value of -1 is treated as 0 by indexOf, so the first search starts at the
            // beginning of the text.
            while (text.indexOf("<user_name>", from) > -1 &&
                    text.indexOf("</user_name>", from) > -1) {
                val start = text.indexOf("<user_name>", from)
                val end = text.indexOf("</user_name>", from)
                map[start] = end
                from = end + 1
            }
            val plainText = text.replace("<user_name>", "").replace("</user_name>", "")
            spannableString = SpannableString(plainText)
            // Each removed tag pair shifts later positions by 23 chars (11 for the opening tag, 12 for the closing one)
            map.entries.forEachIndexed { index, mutableEntry ->
                val start = mutableEntry.key
                val end = mutableEntry.value
                // Example: "hi <user_name>Bob</user_name>!" gives start 3 and end 17; the plain
                // text is "hi Bob!" and the span covers 3 to 17-0-11=6, which is "Bob".
                spannableString.setSpan(
                        ForegroundColorSpan(itemView.context.resources.getColor(R.color.green_text)),
                        start - index * 23,
                        end - index * 23 - 11,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        } catch (ignore: Exception) {
        }
        return spannableString
    }

    fun bind(msgItem: EzonMsg.MsgItem) {
        val spanText = renderColorName(msgItem.msgContent)
        tvMsg.text = spanText
    }

    fun setPaddingTop(paddingTop: Int) {
        // Top padding comes from the caller and the bottom padding is always dp8.
        tvMsg.setPadding(0, paddingTop, 0, dp8)
    }
}
