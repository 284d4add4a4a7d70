/*
 * Shows the two-list sport layout and, once its view is set up, injects the view model through a
 * component, initialises it and logs each non-null summed-data value.
 */
package com.zalvelio.sport.archmvvm.ui.main.sub

import androidx.lifecycle.viewmodel.CreationExtras
import android.os.Bundle
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.sub.SubAllSportDataViewModel
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.EZLog
import app.di.component.SubSportDataComponent
import javax.inject.Inject
import viewmodel.factory.AllSportModule

class TestFragment : BaseFragment() {

    @Inject
    lateinit var subAllSportDataViewModel: SubAllSportDataViewModel

    override fun fragmentResId(): Int {
        return R.layout.fragment_sport_two_recyclerview
    }

    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        // Empty extras mean view model factories get no arguments or application from this
        // fragment.
        return CreationExtras.Empty
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection must come first; reading the lateinit field before it throws
        // UninitializedPropertyAccessException.
        SubSportDataComponent.builder().module(AllSportModule(this)).build().injectTest(this)
        subAllSportDataViewModel.initViewModel()
        subAllSportDataViewModel.getSumData().observe(this) {
            it?.let {
                EZLog.d("dev subAllSportDataViewModel:$it")
            }

        }
    }
}
