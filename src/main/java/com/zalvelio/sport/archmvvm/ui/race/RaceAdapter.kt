/*
 * Binds each race in the given list to an inflated row and passes row taps, with their position
 * and race, to an optional listener. The adapter only reads the list it is handed, so the caller
 * must notify it after changing that list.
 */
package com.zalvelio.sport.archmvvm.ui.race

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.R

import java.lang.ref.WeakReference

class RaceAdapter(private val raceInfoList: List<Race.RaceInfo>, listener: OnItemClickListener? = null) : RecyclerView.Adapter<RaceViewHolder>() {

    /**
     * Held through a weak reference, so the adapter does not keep the listener reachable; once it
     * is collected, taps do nothing.
     */
    private val onItemClickListener: WeakReference<OnItemClickListener>? = listener?.let { WeakReference(listener) }

    interface OnItemClickListener {
        fun onItemClick(position: Int, raceInfo: Race.RaceInfo)
    }

    override fun getItemCount(): Int = raceInfoList.size

    override fun onBindViewHolder(holder: RaceViewHolder, position: Int) {
        val raceInfo = raceInfoList[position]
        holder.bind(raceInfo, position)
        holder.itemView.setOnClickListener {
            // The position is captured at bind time, and the listener is looked up again on each
            // tap.
            onItemClickListener?.get()?.onItemClick(position, raceInfo)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RaceViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_race_view_holder, parent, false)
        return RaceViewHolder(itemView)
    }

}
