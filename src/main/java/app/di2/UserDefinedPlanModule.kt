/*
 * Provides only UserDefinedPlanViewModel, looked up exactly as in MainViewModelModule, so either
 * module yields the same instance for a given activity.
 */
package app.di2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.zalvelio.sport.archmvvm.viewmodel.UserDefinedPlanViewModel
import dagger.Module
import dagger.Provides

@Module
class UserDefinedPlanModule {
    private var fragment: Fragment? = null
    private var fragmentActivity: FragmentActivity? = null

    /**
     * Leaves both hosts null, so provideUserDefinedPlanViewModel then throws from the !!.
     */
    constructor()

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
    fun provideUserDefinedPlanViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): UserDefinedPlanViewModel {
        // Example: a module built from activity A takes the let branch and gets A's provider. A
        // module built from a fragment attached to A reaches the same provider through
        // fragment.activity.
        val factory: ViewModelProvider = fragmentActivity?.let {
            ViewModelProviders.of(fragmentActivity)
        } ?: ViewModelProviders.of(fragment?.activity!!)

        return factory.get(UserDefinedPlanViewModel::class.java)
    }
}
