/*
 * Supplies a NotifyCenterViewModel to a Dagger graph; the held fragment and activity are published
 * as bindings, which Dagger passes back into the provider method as parameters.
 */
package app.di2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.zalvelio.sport.archmvvm.viewmodel.NotifyCenterViewModel

import dagger.Module
import dagger.Provides

@Module
class NotifyCenterModule {

    private var fragmentActivity: FragmentActivity? = null
    private var fragment: Fragment? = null

    constructor()

    constructor(fragment: Fragment) : this() {
        this.fragment = fragment
    }

    @Provides
    fun getFragment(): Fragment? {
        return fragment
    }

    @Provides
    fun getFragmentActivity(): FragmentActivity? {
        return fragmentActivity
    }

    @Provides
    fun provideNotifyCenterViewModel(
        fragment: Fragment?,
        fragmentActivity: FragmentActivity?
    ): NotifyCenterViewModel {
        // Scoping to the fragment itself, not its host activity, gives each fragment its own
        // instance, which survives configuration changes but is not shared with sibling fragments.
        return if (fragmentActivity != null) ViewModelProviders.of(fragmentActivity)
            .get(NotifyCenterViewModel::class.java)
        else ViewModelProviders.of(fragment!!).get(NotifyCenterViewModel::class.java)
    }
}
