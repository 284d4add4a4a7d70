/*
 * Declares a warm-up page whose layout is bound through the InitLayoutRes annotation, and its
 * initView does nothing.
 */
package com.zalvelio.sport.archmvvm.ui.warmup

import android.os.Bundle
import com.zalvelio.sport.R
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.InitLayoutRes

@InitLayoutRes(layoutId = R.layout.fragment_warmup_item)
class WarmUpItemFragment : BaseFragment() {

    override fun initView(savedInstanceState: Bundle?) {
    }
}
