/*
 * Adapter that shows EzonMsg.MsgItem rows, inflating item_msg for each and leaving text and
 * spacing to EzonMsgViewHolder.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalvelio.protocbuf.entity.EzonMsg
import com.zalvelio.sport.R

class EzonMsgAdapter(
        val context: Context, 
        var list: List<EzonMsg.MsgItem>
) : RecyclerView.Adapter<EzonMsgViewHolder>() {

    val dp7 = context.resources.getDimensionPixelOffset(R.dimen.dp7)

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: EzonMsgViewHolder, position: Int) {
        holder.bind(list[position])
        // The first row gets no top padding and each later row gets dp7, so space appears only
        // between messages.
        holder.setPaddingTop(if(position == 0) 0 else dp7)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EzonMsgViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_msg, parent, false)
        return EzonMsgViewHolder(view)
    }

}
