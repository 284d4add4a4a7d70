/*
 * Asks for more data by calling needLoadMore when a RecyclerView with a LinearLayoutManager has
 * scrolled to within two items of its end. It checks when scrolling settles and on scroll
 * callbacks that arrive while idle.
 */
package com.zalvelio.sport.archmvvm.ui.mara.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerViewLoadMoreListener : RecyclerView.OnScrollListener() {

    private var state = RecyclerView.SCROLL_STATE_IDLE
    abstract fun needLoadMore()

    private fun loadMore(recyclerView: RecyclerView) {
        val adapter = recyclerView.adapter
        val layoutManager = recyclerView.layoutManager
        if (adapter != null && layoutManager is LinearLayoutManager) {
            val lastVisiblePosition: Int = layoutManager.findLastVisibleItemPosition()
            // With 20 items, a last visible position of 18 gives 20 >= 20 and triggers; lists of
            // zero or one item never trigger.
            if (adapter.itemCount > 1 &&
                (lastVisiblePosition + 2 >= adapter.itemCount)) {
                needLoadMore()
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        this.state = newState
        if (newState == RecyclerView.SCROLL_STATE_IDLE){
            loadMore(recyclerView)
        }
    }
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (state == RecyclerView.SCROLL_STATE_IDLE){
            loadMore(recyclerView)
        }
    }


}
