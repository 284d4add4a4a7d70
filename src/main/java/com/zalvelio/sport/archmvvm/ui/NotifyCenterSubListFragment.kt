/*
 * Shows one class of notification-center messages in a scrolling list. The int passed to
 * newInstance is read back in initView, handed to the injected view model through switchMsgClass,
 * and reused to pick the empty-state text. Each emission of the view model's message LiveData is
 * copied into notifyCenterList, which the adapter holds, and then the adapter is refreshed.
 * Scrolling near the end asks the view model for more, and tapping an item marks it read and opens
 * its actionUrl when one is set.
 */
package com.zalvelio.sport.archmvvm.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.activity.listener.NotifyCenterAdapter
import app.di.NotifyCenterComponentImpl
import app.di2.NotifyCenterModule

import com.zalvelio.protocbuf.entity.EzonMsg
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.NotifyCenterViewModel
import com.zalvelio.sport.manager.route.RouteManager
import com.cyrorio.lib.base.ui.base.BaseFragment

import javax.inject.Inject

class NotifyCenterSubListFragment: BaseFragment(), NotifyCenterAdapter.OnItemClickListener {

    companion object {
        @JvmStatic
        fun newInstance(type: Int): NotifyCenterSubListFragment {
            val args = NotifyCenterSubListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            args.arguments = bundle
            return args
        }
    }

    @Inject
    lateinit var viewModel: NotifyCenterViewModel

    /**
     * The adapter is built on this same list instance, so the observer changes it in place instead
     * of replacing it.
     */
    private val notifyCenterList= arrayListOf<EzonMsg.MsgItem>()
    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var notifyCenterAdapter: NotifyCenterAdapter

    override fun fragmentResId(): Int {
        return R.layout.fragment_notify_center_sub_fragment
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection has to run before viewModel is touched, because it is lateinit and used
        // further down in this method.
        NotifyCenterComponentImpl.builder().module(NotifyCenterModule(this)).build().inject(this)
        mLayoutManager = LinearLayoutManager(context)
        notifyCenterAdapter = NotifyCenterAdapter(notifyCenterList)
        notifyCenterAdapter.setOnItemClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.rv_notify_center_list).let {
            it.adapter= notifyCenterAdapter
            it.layoutManager= mLayoutManager
        }
        requireView().findViewById<RecyclerView>(R.id.rv_notify_center_list).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Load the next page once the list is scrolled near its end
                val lastVisibleItem = mLayoutManager.findLastVisibleItemPosition()
                // Example with 20 items: last visible position 18 gives 18 + 2 = 20, which is not
                // greater than 20, so nothing loads; at position 19, 21 > 20 and loadMore runs.
                // The check runs on every onScrolled call that passes this threshold.
                var totalItemCount = notifyCenterList.size
                if (lastVisibleItem + 2 > totalItemCount) {
                    loadMore()
                }
            }
        })
        // Picks the message class before the LiveData is observed; a missing key gives -1.
        viewModel.switchMsgClass(arguments!!.getInt("type", -1))
        viewModel.getMessageListLiveData().observe(this) {
            // Clearing and refilling keeps the instance shared with the adapter, so
            // notifyDataSetChanged sees the new items.
            notifyCenterList.clear()
            notifyCenterList.addAll(it)
            if (notifyCenterList.isNotEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.rv_notify_center_list).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvNodata).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.iv_no_data).visibility = View.GONE
                notifyCenterAdapter.notifyDataSetChanged()
            } else {
                requireView().findViewById<RecyclerView>(R.id.rv_notify_center_list).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvNodata).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_no_data).visibility = View.VISIBLE
                // Each listed type value chooses its own no-data string; any other value keeps the
                // text already in the layout.
                when (arguments!!.getInt("type", -1)) {
                    14 -> requireView().findViewById<TextView>(R.id.tvNodata).text = getString(R.string.text_no_attome_msg)
                    12 -> requireView().findViewById<TextView>(R.id.tvNodata).text = getString(R.string.text_no_thumb_msg)
                    13 -> requireView().findViewById<TextView>(R.id.tvNodata).text = getString(R.string.text_no_com_msg)
                    30 -> requireView().findViewById<TextView>(R.id.tvNodata).text = getString(R.string.text_no_sis_msg)
                }
            }
        }
    }

    private fun loadMore() {
        viewModel.refreshIfHasMore()
    }

    /**
     * The item is marked read on every tap, and navigation happens only when actionUrl is
     * non-empty.
     */
    override fun onItemClick(msgItem: EzonMsg.MsgItem) {
        viewModel.markMsgRead(msgItem.id)
        if (!TextUtils.isEmpty(msgItem.actionUrl)) {
            RouteManager.Instance.openUrl(requireContext(), msgItem.actionUrl)
        }
    }

}
