/*
 * Supplies one page per string in the list, and each page is a new WarmUpItemFragment that is not
 * given its string.
 */
package com.zalvelio.sport.archmvvm.ui.warmup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class WarmUpItemAdapter(
    fm: FragmentManager,
    private val data: List<String>
) : FragmentStatePagerAdapter(fm){

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Fragment {
        return WarmUpItemFragment()
    }

}
