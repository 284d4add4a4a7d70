/*
 * Lists SportDataInfo entries as plain text in a RecyclerView, with the newest entry first. After
 * injection, initView attaches a LinearLayoutManager and a LogAdapter, then subscribes to the
 * model's getSportDataCustom events. Each event is prepended to a list that the fragment owns and
 * LogAdapter reads directly. Nothing in this class ever removes entries. The list belongs to the
 * fragment instance, not to its view, so entries survive a view rebuild for as long as the
 * fragment lives.
 */
package com.zalvelio.sport.archmvvm.ui.sport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.SportViewModel
import com.zalvelio.sport.manager.entity.AppSportDataInfo
import com.cyrorio.lib.base.ui.base.BaseFragment
import app.di.SportComponentImpl
import java.util.ArrayList
import javax.inject.Inject
import app.di2.SportModule

class SportLogFragment : BaseFragment() {

    @Inject
    lateinit var model : SportViewModel

    private fun initViewModel() {
        SportComponentImpl
            .builder()
            .module(SportModule(this))
            .build()
            .inject(this)
    }

    override fun fragmentResId(): Int = R.layout.fragment_sport_log

    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        return CreationExtras.Empty
    }

    /**
     * LogAdapter reads this list for both the item count and binding. Every mutation must
     * therefore be followed by a notify call.
     */
    private val data: ArrayList<AppSportDataInfo> = ArrayList()
    private val adapter = LogAdapter()

    override fun initView(savedInstanceState: Bundle?) {

        initViewModel()

        view!!.findViewById<RecyclerView>(R.id.recycleview).layoutManager =
            LinearLayoutManager(this.activity!!.applicationContext)
        view!!.findViewById<RecyclerView>(R.id.recycleview).adapter = adapter

        // Newest entries are shown at the top
        model.getSportDataCustom().observeEvent(this) {
            it?.let {
                // Inserting at index 0 shifts every existing position by one. notifyDataSetChanged
                // rebinds all rows so the positions match the list again.
                data.add(0, it)
                adapter.notifyDataSetChanged()
            }
        }

    }

    /**
     * It is declared inner so it can read the fragment's data list.
     */
    private inner class LogAdapter() :
        RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            viewHolder.bindData(data[position])
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(this@SportLogFragment.activity!!.applicationContext).inflate(
                    R.layout.item_log,
                    viewGroup,
                    false
                )
            )
        }
    }

    private inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * The cast throws if item_log has no TextView with id tv_log.
         */
        val textView: TextView = v.findViewById<View>(R.id.tv_log) as TextView

        internal fun bindData(text: AppSportDataInfo) {
            // The row text is whatever AppSportDataInfo's toString produces.
            textView.text = text.toString()
        }
    }
}
