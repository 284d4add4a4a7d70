/*
 * Provides the health-data view model from the host activity's ViewModelProvider, so every screen
 * injected within one activity shares one HealthDataViewModel.
 */
package app.di2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.zalvelio.sport.archmvvm.viewmodel.HealthDataViewModel
import dagger.Module
import dagger.Provides

@Module
class SharedViewModelModule {
    private var fragment: Fragment? = null
    private var fragmentActivity: FragmentActivity? = null

    constructor()

    /**
     * Keeps the fragment rather than its activity, which is read only at injection. The fragment
     * may be passed before it is attached, as long as injection happens after attach.
     */
    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    constructor(fragmentActivity: FragmentActivity) {
        this.fragmentActivity = fragmentActivity
    }

    @Provides
    fun provideFragment(): Fragment? {
        return fragment
    }

    @Provides
    fun provideFragmentActivity(): FragmentActivity? {
        return fragmentActivity
    }

    @Provides
    fun provideHealthDataViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): HealthDataViewModel {
        // Falls back to the fragment's activity. With the no-argument constructor both values are
        // null and the !! throws.
        val factory: ViewModelProvider = fragmentActivity?.let {
            ViewModelProviders.of(fragmentActivity)
        } ?: ViewModelProviders.of(fragment?.activity!!)

        return factory.get(HealthDataViewModel::class.java)
    }


}
