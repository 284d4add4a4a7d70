/*
 * Provides the sport-type view model from the host activity's ViewModelProvider, using the same
 * fragment-or-activity host pair as the other modules in this package.
 */
package app.di2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.zalvelio.sport.archmvvm.viewmodel.SportTypeViewModel
import dagger.Module
import dagger.Provides

@Module
class FragmentContextModule {
    private var fragment: Fragment? = null
    private var fragmentActivity: FragmentActivity? = null

    /**
     * With no host, provideSportTypeViewModel always throws.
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
    fun provideSportTypeViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): SportTypeViewModel {
        // With the activity constructor the view model is scoped to that activity. With the
        // fragment constructor it is scoped to the fragment's activity, so sibling fragments share
        // one SportTypeViewModel.
        val factory: ViewModelProvider = fragmentActivity?.let {
            ViewModelProviders.of(fragmentActivity)
        } ?: ViewModelProviders.of(fragment?.activity!!)

        return factory.get(SportTypeViewModel::class.java)
    }
}
