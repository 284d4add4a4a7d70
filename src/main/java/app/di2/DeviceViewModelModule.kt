/*
 * Supplies Dagger with three view models, each taken from the ViewModelProvider of a host
 * activity, so every injection within that activity gets the instance already stored there. A
 * module is built around either a fragment or an activity. The two host provide methods pass that
 * host to the view-model providers, which use the activity when one was given and otherwise the
 * fragment's activity.
 */
package app.di2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.zalvelio.sport.archmvvm.viewmodel.DeviceDialViewModel
import com.zalvelio.sport.archmvvm.viewmodel.DeviceSetViewModel
import com.zalvelio.sport.archmvvm.viewmodel.SingleDeviceSetViewModel
import dagger.Module
import dagger.Provides

@Module
class DeviceViewModelModule {
    /**
     * Set only by the fragment constructor; stays null when the module is built from an activity
     * or with no arguments.
     */
    private var fragment: Fragment? = null
    private var fragmentActivity: FragmentActivity? = null

    /**
     * Leaves both hosts null, so each view-model provider here throws from fragment?.activity!!.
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
    fun provideSingleDeviceSetViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): SingleDeviceSetViewModel {
        // The let block runs only when an activity was given. Otherwise the elvis falls back to
        // the fragment's activity, which is null before attach or after detach, so injection must
        // happen while the fragment is attached.
        val factory: ViewModelProvider = fragmentActivity?.let {
            ViewModelProviders.of(fragmentActivity)
        } ?: ViewModelProviders.of(fragment?.activity!!)

        // get returns the instance already stored for this activity or creates one. A module built
        // from a fragment therefore still yields the activity-wide instance, not one per fragment.
        return factory.get(SingleDeviceSetViewModel::class.java)
    }

    @Provides
    fun provideDeviceSetViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): DeviceSetViewModel {
        val factory: ViewModelProvider = fragmentActivity?.let {
            ViewModelProviders.of(fragmentActivity)
        } ?: ViewModelProviders.of(fragment?.activity!!)

        return factory.get(DeviceSetViewModel::class.java)
    }

    @Provides
    fun provideDeviceDialViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): DeviceDialViewModel {
        val factory: ViewModelProvider = fragmentActivity?.let {
            ViewModelProviders.of(fragmentActivity)
        } ?: ViewModelProviders.of(fragment?.activity!!)

        return factory.get(DeviceDialViewModel::class.java)
    }
}
